/*
 * Edits a device's tracking schedule: a start time, an end time, and a location interval chosen
 * from fixed options. initData asks TrackPresenter for the current state, which arrives in
 * showTraceStatus; that method fills the rows, records beginDate, endDate and intervalIndex, and
 * may hide Save to lock editing. Row taps open date dialogs or an interval picker that write the
 * chosen text back into configItems, and the end-time picker needs a start time confirmed first.
 * Save rebuilds a TraceStatus from the row texts and sends it, Close asks the presenter to cancel
 * tracking, and onTraceFinished ends the screen.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.CheckInAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.DeviceConfigItem;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.module.main.presenter.TrackPresenter;
import com.lordavo.financial.steward.module.main.view.TraceView;
import com.lordavo.financial.steward.util.DateUtils;
import com.lordavo.financial.steward.util.LogUtils;
import com.lordavo.financial.steward.util.TimeUtils;
import com.lordavo.financial.steward.widget.customview.TraceDateDialog;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.fragment_device_config, toolbarTitle = R.string.tracking_mode)
public class TrackModeActivity extends BaseActivity implements AdapterView.OnItemClickListener, TraceView {

    private static final String TAG = TrackModeActivity.class.getSimpleName();

    @Bind(R.id.config_list)
    ListView mListView;
    @Bind(R.id.close_btn)
    Button mCloseBtn;
    @Bind(R.id.save_btn)
    Button mSaveBtn;

    private List<DeviceConfigItem> configItems = new ArrayList<>();
    /**
     * This is the row order; showEndDateDialog reads the start time from index 0, so the start row
     * must stay first.
     */
    private int[] titleIds = new int[] {R.string.tracking_start_time, R.string.tracking_end_time,
            R.string.tracking_location_interval};

    private CheckInAdapter adapter;

    /**
     * Index into intervalOptions; the default 3 selects 120, and Save sends
     * intervalOptions[intervalIndex][0].
     */
    private int intervalIndex = 3;
    /**
     * Each pair is an interval value and the string id of its label; the last four, 600 to 3600,
     * are offered only when the serial prefix is 718 or higher.
     */
    private int[][] intervalOptions = {{15, R.string.trace_interval_15S}, {30, R.string.trace_interval_30S},
            {60, R.string.trace_interval_1M}, {120, R.string.trace_interval_2M},
            {240, R.string.trace_interval_4M}, {600, R.string.trace_interval_10M},
            {1200, R.string.trace_interval_20M}, {1800, R.string.trace_interval_30M},
            {3600, R.string.trace_interval_60M}};
    /**
     * beginDate is set by showStartDateDialog or showTraceStatus, and endDate by showEndDateDialog
     * or showTraceStatus; the date confirm check parses them as the lower bound of the allowed
     * range.
     */
    private String beginDate;
    private String endDate;

    /**
     * Set only when a start is confirmed in the date dialog; until then the end row will not open,
     * even if the server supplied a start.
     */
    private boolean beginSelected;

    protected TrackPresenter newPresenter() {
        return new TrackPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        // Only Save is shown at first; showTraceStatus reveals Close once a start date comes back.
        mSaveBtn.setVisibility(View.VISIBLE);
        for (int titleId : titleIds) {
            DeviceConfigItem item = new DeviceConfigItem();
            item.setTitleId(titleId);
            // Every row starts with the close text, which onClickSave treats as unset and skips.
            item.setContent(getString(R.string.close));
            configItems.add(item);
        }
        adapter = new CheckInAdapter(this, configItems);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        deviceId = loginPreferences.getInt("device_id", 0);
        ((TrackPresenter) presenter).fetchConfig(deviceId);
        mListView.setOnItemClickListener(this);
    }

    /**
     * This only asks the presenter to cancel; the screen stays open until onTraceFinished.
     */
    @OnClick(R.id.close_btn)
    public void onClickClose() {
        ((TrackPresenter) presenter).cancelTrack(deviceId);
    }

    @OnClick(R.id.save_btn)
    public void onClickSave() {
        TraceStatus status = new TraceStatus();
        // Rows still showing the close text add nothing to the status, so the checks below reject
        // a save with any row unset.
        for (DeviceConfigItem item : configItems) {
            if (item.getContent().equals(getString(R.string.close))) {
                continue;
            }
            switch (item.getTitleId()) {
                case R.string.tracking_start_time:
                    status.setBeginDate(item.getContent());
                    break;
                case R.string.tracking_end_time:
                    status.setEndDate(item.getContent());
                    break;
                case R.string.tracking_location_interval:
                    // The interval comes from intervalIndex, not from the row text; the picker and
                    // showTraceStatus set both together.
                    status.setInterval(intervalOptions[intervalIndex][0]);
                    break;
            }
        }
        LogUtils.debug(TAG, "begin = " + status.getBeginDate() + ".." +
                "end = " + status.getEndDate() + ".." +
                "interval = " + status.getInterval());
        // The checks run in row order, so only the first missing value is reported.
        if (TextUtils.isEmpty(status.getBeginDate())) {
            showToast("请设置开始时间");
            return;
        }
        if (TextUtils.isEmpty(status.getEndDate())) {
            showToast("请设置结束时间");
            return;
        }
        if (status.getInterval() == 0) {
            showToast("请设置定位间隔");
            return;
        }

        ((TrackPresenter) presenter).saveConfig(deviceId, status);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When showTraceStatus has hidden Save, the whole list becomes read-only.
        if (mSaveBtn.getVisibility() == View.GONE) {
            return;
        }
        switch (adapter.getConfigItem(position).getTitleId()) {
            case R.string.tracking_start_time:
                showStartDateDialog(adapter.getConfigItem(position).getTitleId(), position);
                break;
            case R.string.tracking_end_time:
                if (!beginSelected) {
                    showToast("请先设置开始时间");
                    return;
                }
                showEndDateDialog(adapter.getConfigItem(position).getTitleId(), position);
                break;
            case R.string.tracking_location_interval:
                showIntervalDialog(position);
                break;
            default:
                break;
        }
    }

    private void showStartDateDialog(final int titleId, final int position) {
        // get current time
        long startTime = System.currentTimeMillis() / 1000;
        String lastGpsDate = loginPreferences.getString("last_gps_at", "");

        if (TextUtils.isEmpty(lastGpsDate)) {
            showToast("设备定位异常无法追踪！");
            return;
        }

        // Only a start with no beginDate yet is computed from the GPS time; otherwise the current
        // time is offered and beginDate is replaced by it.
        if (TextUtils.isEmpty(beginDate)) {
            LogUtils.debug(TAG, "...lastGpsDate = " + lastGpsDate);
            String nowHm = TimeUtils.getNowFormatted("HH:mm");  // 现在的时间
            String lastUpdateT = TimeUtils.formatDate("yyyy-MM-dd HH:mm:ss", "HH:mm", lastGpsDate);
            LogUtils.info(TAG, "d = " + lastUpdateT + "...lastGpsDate = " + lastGpsDate);

            long gpsT = DateUtils.parseToSeconds(lastUpdateT, "HH:mm");  // gps时间
            long nowT = DateUtils.parseToSeconds(nowHm, "HH:mm");
            LogUtils.debug(TAG, "nowT = " + nowT + "...gpsT = " + gpsT);
            // The start is the next occurrence of the last fix's clock time, plus five minutes.
            // Example: at 10:00 with a fix at 09:30, now - 1800 + 86400 gives tomorrow 09:30 and
            // then 09:35; with a fix at 11:00 it gives today 11:05.
            if (gpsT >= nowT) {
                startTime = (System.currentTimeMillis() / 1000) - nowT + gpsT;
            } else {
                startTime = (System.currentTimeMillis() / 1000) - (nowT - gpsT) + 24 * 60 * 60;
            }
            startTime += 5 * 60;
        }
        // The chosen start becomes beginDate, the lower bound for the confirm check, and the range
        // text spans seven days from it.
        beginDate = DateUtils.formatTimestamp(startTime, "yyyy-MM-dd HH:mm");
        LogUtils.debug(TAG, "startDate = " + beginDate);
        showTraceDateDialog(titleId, startTime, String.format(getString(R.string.trace_set_range),
                DateUtils.formatTimestamp(startTime, "yyyy-MM-dd HH:mm"),
                DateUtils.formatTimestamp(startTime + 7 * 24 * 60 * 60, "yyyy-MM-dd HH:mm")), position);
    }

    /**
     * Shared by both date rows: titleId picks the range check that runs on confirm, and position
     * is the row that receives the picked text.
     */
    private void showTraceDateDialog(final int titleId, long midTime, String content, final int position) {

        final TraceDateDialog traceDateDialog = new TraceDateDialog(this, titleId, midTime,
                content, new TraceDateDialog.onTimeSetListener() {

                    @Override
                    public void onClickConfirmButton(String date) {
                        long selT = DateUtils.parseToSeconds(date, "yyyy-MM-dd HH:mm");  // 选中的时间
                        long defST;     // 开始时间
                        switch (titleId) {
                            case R.string.tracking_start_time:
                                defST = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd HH:mm");
                                LogUtils.debug(TAG, "onClickConfirmButton selT = " + selT + "...defST = " + defST);
                                long defET = defST + 7 * 24 * 60 * 60;    // 结束时间
                                LogUtils.debug(TAG, "onClickConfirmButton selT = " + selT + "...defST = " + defET);
                                // A start is accepted only within seven days after beginDate, both
                                // ends included.
                                if (selT < defST || selT > defET) {
                                    showToast("时间超出设置范围");
                                    return;
                                }
                                // Only a start accepted here unlocks the end row.
                                beginSelected = true;
                                break;
                            case R.string.tracking_end_time:
                                defST = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd HH:mm");
                                LogUtils.debug(TAG, "onClickConfirmButton selT = " + selT + "...defST = " + defST);
                                // endDate is 15 minutes after the start, so this window ends
                                // exactly 24 hours after the start. Example: start 08:00, end
                                // allowed from 08:15 to 08:00 the next day.
                                defET = defST + 24 * 60 * 60 - 15 * 60;
                                if (selT < defST || selT > defET) {
                                    showToast("时间超出设置范围");
                                    return;
                                }
                                break;
                        }

                        // The date text is stored exactly as picked, and Save later sends this
                        // text.
                        configItems.get(position).setContent(date);
                        adapter.notifyDataSetChanged();
                    }
                });
        traceDateDialog.show();
    }

    private void showEndDateDialog(final int titleId, final int position) {
        // the end date starts 15 minutes after the chosen begin date
        long endTime = DateUtils.parseToSeconds(configItems.get(0).getContent(), "yyyy-MM-dd HH:mm:ss") + 15 * 60;
        // A parse result of zero, an unparsable start, leaves only the 15 minutes, and no dialog
        // opens.
        if (endTime == 15 * 60) {
            return;
        }
        // endDate becomes the lower bound of the end-time check in showTraceDateDialog.
        endDate = DateUtils.formatTimestamp(endTime, "yyyy-MM-dd HH:mm");
        showTraceDateDialog(titleId, endTime, String.format(getString(R.string.trace_set_range),
                DateUtils.formatTimestamp(endTime, "yyyy-MM-dd HH:mm"),
                DateUtils.formatTimestamp(endTime + 24 * 60 * 60 - 15 * 60, "yyyy-MM-dd HH:mm")), position);
    }

    private void showIntervalDialog(final int position) {
        String serialNumber = loginPreferences.getString("serial_number", "");
        // A serial that does not start with three digits counts as a prefix below 718.
        int serialPrefix = serialNumber.matches("\\d{3}.*") ? Integer.valueOf(serialNumber.substring(0, 3)) : 0;
        // serial prefixes below 718 offer only the shorter intervals
        final String[] items = new String[serialPrefix >= 718 ? intervalOptions.length : intervalOptions.length - 4];
        // Labels come from the first items.length options, so a picker index maps directly to
        // intervalOptions.
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(intervalOptions[i][1]);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tracking_location_interval);
        // A tapped choice is held here and becomes intervalIndex only on confirm, so a cancelled
        // dialog leaves the interval the row shows.
        final int[] choice = {intervalIndex};
        builder.setSingleChoiceItems(items, intervalIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                choice[0] = which;
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row text and intervalIndex change together, so Save sends the value the row
                // shows.
                intervalIndex = choice[0];
                configItems.get(position).setContent(items[intervalIndex]);
                adapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public void showTraceStatus(TraceStatus status) {
        // Only non-empty dates and a non-zero interval overwrite a row; other rows keep their
        // current text.
        for (DeviceConfigItem item : configItems) {
            switch (item.getTitleId()) {
                case R.string.tracking_start_time:
                    if (!TextUtils.isEmpty(status.getBeginDate())) {
                        beginDate = status.getBeginDate();
                        item.setContent(beginDate);
                        // Close appears only once a start date is known.
                        mCloseBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.string.tracking_end_time:
                    // The end row is filled whenever the reply has a begin date, and takes
                    // whatever end date the reply carries.
                    if (!TextUtils.isEmpty(status.getBeginDate())) {
                        endDate = status.getEndDate();
                        item.setContent(endDate);
                    }
                    break;
                case R.string.tracking_location_interval:
                    if (status.getInterval() == 0) {
                        break;
                    }
                    // An interval matching no option leaves the row and intervalIndex as they
                    // were; a match sets both, so Save sends the interval the row shows.
                    for (int i = 0; i < intervalOptions.length; i++) {
                        if (status.getInterval() == intervalOptions[i][0]) {
                            item.setContent(getString(intervalOptions[i][1]));
                            intervalIndex = i;
                        }
                    }
                    break;
            }
        }
        adapter.notifyDataSetChanged();

        // The lock check needs both dates; without them Save stays visible.
        if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        // Example: with begin 08:00, end 20:00 and now 12:00 on the same day, Save stays only for
        // serials starting 71802 or higher; at 21:00 it is hidden for every serial.
        long nowT = System.currentTimeMillis() / 1000;
        long beginT = DateUtils.parseToSeconds(beginDate, "yyyy-MM-dd HH:mm:ss");
        long endT = DateUtils.parseToSeconds(endDate, "yyyy-MM-dd HH:mm:ss");
        String serialNumber = loginPreferences.getString("serial_number", "");
        // Editing is disabled outside the active window or for serials whose first five digits are
        // below 71802, or that do not start with five digits.
        if (nowT <= beginT || nowT >= endT || !serialNumber.matches("\\d{5}.*")
                || Integer.valueOf(serialNumber.substring(0, 5)) < 71802) {
            mSaveBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTraceFinished() {
        finish();
    }
}
