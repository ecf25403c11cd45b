/*
 * Shows a list of device settings chosen by the stored device type, and fills each row's text from
 * configuration delivered to showDeviceConfig. initView builds the rows, the adapter and the fence
 * radius table. initData reads the device id and attaches the click listener. onResume and
 * onHiddenChanged ask the presenter for fresh config whenever the fragment becomes visible.
 * Clicking a row opens that setting's screen; the fence row instead opens a radius dialog, which
 * saves the choice through the presenter. fenceIndex is shared between showDeviceConfig, which
 * sets it, and the dialog, which preselects it and updates it on confirm.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.DeviceConfigAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.base.BaseFragment;
import com.lordavo.financial.steward.bean.DeviceConfigItem;
import com.lordavo.financial.steward.bean.DeviceConfigRsp;
import com.lordavo.financial.steward.module.main.presenter.DeviceConfigPresenter;
import com.lordavo.financial.steward.module.main.view.DeviceConfigView;
import com.lordavo.financial.steward.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_device_config,
        toolbarTitle = R.string.setting
)
public class DeviceConfigFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        DeviceConfigView {

    /**
     * Rows in display order, built once in initView; showDeviceConfig rewrites their content in
     * place, and the adapter is built on this same list.
     */
    private List<DeviceConfigItem> items = new ArrayList<>();
    /**
     * Row titles offered to device types 18 and 181; the timing row is further filtered by serial
     * number.
     */
    private int[] locationItems = new int[]{R.string.timing_location, R.string.tracking_mode,
            R.string.electric_fence};
    /**
     * Row titles offered to device types 160 and 170.
     */
    private int[] modeItems = new int[]{R.string.timing_mode, R.string.week_mode,
            R.string.alarm_clock_mode};

    @Bind(R.id.config_list)
    ListView mListView;

    private DeviceConfigAdapter adapter;
    /**
     * Radius table from resources; entry 0 is always labelled as "close" in the dialog, whatever
     * its value.
     */
    private int[] fenceRadii;
    /**
     * Index into fenceRadii that the dialog preselects. It must be a valid index when the dialog
     * opens, because the confirm button reads fenceRadii[fenceIndex].
     */
    private int fenceIndex;

    private static final String TAG = DeviceConfigFragment.class.getSimpleName();

    @Override
    protected void initView() {
        deviceType = loginPrefs.getInt("device_type", 0);
        String cardNum = loginPrefs.getString("serial_number", "");
        // Any device type not listed gets no rows, so the list stays empty and clicks never
        // happen.
        switch (deviceType) {
            case 18:
            case 181:
                // Reads the first three characters of the serial number as a number; a serial
                // that does not start with three digits counts as below 718.
                for (int item : locationItems) {
                    // timing location is offered only for serial numbers whose prefix is 718 or above
                    if (item != R.string.timing_location
                            || cardNum.matches("\\d{3}.*") && Integer.valueOf(cardNum.substring(0, 3)) >= 718) {
                        // Rows are added in the array's order, so the order of locationItems is
                        // the order shown.
                        addItem(item);
                    }
                }
                break;
            case 160:
            case 170:
                for (int item : modeItems) {
                    addItem(item);
                }
                break;

        }
        // The adapter is created only after all rows are added.
        adapter = new DeviceConfigAdapter(getActivity(), items);
        mListView.setAdapter(adapter);
        // Loaded here, so showFenceDialog and the fence case of showDeviceConfig rely on initView
        // having run first.
        fenceRadii = getResources().getIntArray(R.array.fence_radius);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when no id is stored; the same id is used for both fetching and saving
        // config.
        deviceId = loginPrefs.getInt("device_id", 0);
        LogUtils.log(TAG, "device id = " + deviceId);
        mListView.setOnItemClickListener(this);
    }

    /**
     * createPresenter returns whatever this builds. The rest of the class casts presenter to
     * DeviceConfigPresenter, so an override must return that type or a subclass.
     */
    protected DeviceConfigPresenter newPresenter() {
        return new DeviceConfigPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Each new row shows the "close" text until showDeviceConfig replaces it.
     */
    private void addItem(int titleRes) {
        DeviceConfigItem item = new DeviceConfigItem();
        item.setTitleId(titleRes);
        item.setContent(getString(R.string.close));
        items.add(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stays null for the fence row and for any unmatched title, so nothing is navigated to in
        // those cases.
        Class<?> clazz = null;
        DeviceConfigItem item = adapter.getConfigItem(position);
        int titleRes = item.getTitleId();
        switch (titleRes) {
            case R.string.timing_location:
                clazz = CheckInActivity.class;
                break;
            case R.string.tracking_mode:
                clazz = TrackModeActivity.class;
                break;
            case R.string.electric_fence:
                // The fence row opens a dialog in place of a screen and leaves clazz null.
                showFenceDialog();
                break;
            case R.string.week_mode:
                clazz = WeekModeActivity.class;
                break;
            case R.string.alarm_clock_mode:
                clazz = AlarmClockModeActivity.class;
                break;
            case R.string.timing_mode:
                clazz = TimingModeActivity.class;
                break;
        }
        if (clazz != null) {
            navigateTo(clazz);
        }
    }

    /**
     * Offers one choice per entry of fenceRadii, preselecting fenceIndex, which showDeviceConfig
     * sets from the server's radius, or from the default radius setting when the fence is off.
     */
    private void showFenceDialog() {
        // This local array shadows the items field; it holds only dialog labels. With fenceRadii
        // {0, 100, 200} the labels are "close", "100 米", "200 米".
        String[] items = new String[fenceRadii.length];
        for (int i = 0; i < fenceRadii.length; i++) {
            if (i == 0) {
                items[i] = getString(R.string.close);
            } else {
                items[i] = fenceRadii[i] + " 米";
            }

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.fence_radius_choose);
        // Only records the choice; nothing is sent, nor fenceIndex changed, until the positive
        // button is pressed.
        final int[] choice = {fenceIndex};
        // Opens with fenceIndex preselected, so it reflects the last server value or the last
        // confirmed choice.
        builder.setSingleChoiceItems(items, fenceIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                choice[0] = which;
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirmed index is kept, so reopening the dialog starts on it even before
                // new config arrives. Choosing entry 0 saves fenceRadii[0].
                fenceIndex = choice[0];
                ((DeviceConfigPresenter) presenter).saveConfig(deviceId, fenceRadii[fenceIndex]);
            }
        });
        // Cancel discards the choice; fenceIndex and the saved radius stay unchanged.
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public void showDeviceConfig(DeviceConfigRsp.DeviceConfigBean config) {
        String msg;
        // Only rows present in items are updated; a row whose title matches no case keeps its
        // previous text.
        for (DeviceConfigItem item : items) {
            switch (item.getTitleId()) {
                case R.string.alarm_clock_mode:
                    if (!TextUtils.isEmpty(config.getAlarmClock())) {
                        msg = config.getAlarmClock();
                    } else {
                        msg = getString(R.string.close);
                    }
                    item.setContent(msg);
                    break;
                case R.string.electric_fence:
                    // A status of 0 means the fence is off; the dialog then opens on the default
                    // radius chosen in settings.
                    if (config.getDefenseStatus() == 0) {
                        fenceIndex = loginPrefs.getInt("fence_radius", 0);
                        msg = getString(R.string.close);
                        item.setContent(msg);
                    } else {
                        // The shown radius is the server's value, even when it matches no entry in
                        // fenceRadii.
                        msg = String.format(getString(R.string.fence_radius_show),
                                config.getDefenseRadius());
                        item.setContent(msg);
                        // fenceIndex is left unchanged when no entry equals the server radius. If
                        // several entries match, the last one wins.
                        for (int i = 0; i < fenceRadii.length; i++) {
                            if (fenceRadii[i] == config.getDefenseRadius()) {
                                fenceIndex = i;
                            }
                        }
                    }
                    break;
                case R.string.tracking_mode:
                    // Both dates are required; if either is empty, the row shows "close" and the
                    // interval is ignored.
                    if (!TextUtils.isEmpty(config.getBeginDate())
                            && !TextUtils.isEmpty(config.getEndDate())) {
                        int timeRes = R.string.track_time_s;
                        int interval = config.getInterval();
                        // Intervals up to 60 use the seconds format. Larger ones switch to the
                        // minutes format with integer division, so 90 becomes 1 and the remaining
                        // 30 is dropped.
                        if (config.getInterval() > 60) {
                            timeRes = R.string.track_time_m;
                            interval = interval / 60;
                        }
                        msg = String.format(getString(timeRes),
                                config.getBeginDate(), config.getEndDate(), interval);
                    } else {
                        msg = getString(R.string.close);
                    }
                    item.setContent(msg);
                    break;
                case R.string.timing_location:
                    if (!TextUtils.isEmpty(config.getCheckInDate())) {
                        // Frequency is divided by 3600 with integer division, so 7200 shows 2 and
                        // any value below 3600 shows 0.
                        msg = String.format(getString(R.string.check_in_config),
                                config.getCheckInDate(), config.getFrequency() / 3600);
                    } else {
                        msg = getString(R.string.close);
                    }
                    item.setContent(msg);
                    break;
                case R.string.week_mode:
                    String week = config.getWeek();
                    // Only a non-empty week string reaches weekToChinese, which also needs at
                    // least one digit from 1 to 7 in it.
                    if (!TextUtils.isEmpty(week)) {
                        msg = String.format(getString(R.string.week_mode_config),
                                weekToChinese(week), config.getWeekLocationTime());
                    } else {
                        msg = getString(R.string.close);
                    }
                    item.setContent(msg);
                    break;
                case R.string.timing_mode:
                    int interval = config.getTimingInterval();
                    // Zero or negative means off. A positive value is split into quotient and
                    // remainder by 60, so 150 gives 2 and 30.
                    if (interval > 0) {
                        msg = String.format(getString(R.string.timing_interval_unit),
                                interval / 60,
                                interval % 60);
                    } else {
                        msg = getString(R.string.close);
                    }
                    item.setContent(msg);
            }
        }
        // A single refresh after all rows are rewritten.
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps each character '1' to '7' to its weekday character followed by a full-width comma and
     * skips any other character, then drops the last comma. For example, "135" becomes "一，三，五". If
     * no character matches, the builder is empty and substring(0, -1) throws.
     */
    private String weekToChinese(String week) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < week.length(); i++) {
            char c = week.charAt(i);
            switch (c) {
                case '1':
                    builder.append("一，");
                    break;
                case '2':
                    builder.append("二，");
                    break;
                case '3':
                    builder.append("三，");
                    break;
                case '4':
                    builder.append("四，");
                    break;
                case '5':
                    builder.append("五，");
                    break;
                case '6':
                    builder.append("六，");
                    break;
                case '7':
                    builder.append("日，");
                    break;
            }
        }
        String str = builder.toString();
        str = str.substring(0, str.length() - 1);
        return str;
    }

    /**
     * Refetches each time the fragment is shown again, which onResume does not cover when only its
     * visibility changes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((DeviceConfigPresenter) presenter).fetchConfig(deviceId);
        }
    }

    /**
     * Fetches only while visible, so a fragment resumed in the hidden state waits for
     * onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            ((DeviceConfigPresenter) presenter).fetchConfig(deviceId);
        }
    }
}
