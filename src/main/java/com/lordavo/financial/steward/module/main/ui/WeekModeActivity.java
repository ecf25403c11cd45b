/*
 * Edits a device's weekly timed-location setting: a time of day plus the weekdays it applies to.
 * initView builds a fixed list whose row index doubles as a day number (time row 0, Monday 1
 * through Sunday 7, tips row 8). initData asks the presenter for the current setting, and
 * showWeekLocationConfig fills the rows. Saving encodes the enabled rows as a digit string, while
 * closing sends an empty time and week. The presenter answers through onConfigSaved, which closes
 * the screen.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.WeekModeAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.DeviceConfigItem;
import com.lordavo.financial.steward.bean.WeekLocationConfigRsp;
import com.lordavo.financial.steward.module.main.presenter.WeekLocationPresenter;
import com.lordavo.financial.steward.module.main.view.WeekLocationView;
import com.lordavo.financial.steward.util.LogUtils;
import com.lordavo.financial.steward.util.TimeUtils;
import com.lordavo.financial.steward.widget.customview.HourMinChooseDialog;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_device_config,
        toolbarTitle = R.string.week_mode
)
public class WeekModeActivity extends BaseActivity implements AdapterView.OnItemClickListener, WeekModeAdapter.OnItemSwitchListener, WeekLocationView {
    private static final String TAG = WeekModeActivity.class.getSimpleName();
    @Bind(R.id.config_list)
    ListView mListView;

    @Bind(R.id.save_btn)
    Button mSaveBtn;
    @Bind(R.id.close_btn)
    Button mCloseBtn;

    private WeekModeAdapter adapter;
    private List<DeviceConfigItem> items = new ArrayList<>();
    private String weekTime;
    /**
     * A row's position in this array is the digit written to and read from the week string, so
     * reordering it changes what saved settings mean.
     */
    private int itemTitleIds[] = {
            R.string.checkIn_time,
            R.string.Monday,
            R.string.Tuesday,
            R.string.Wednesday,
            R.string.Thursday,
            R.string.Friday,
            R.string.Saturday,
            R.string.Sunday,
            R.string.timing_config_tips
    };


    private void showTimePicker(final int position) {
        HourMinChooseDialog hourMinChooseDialog = new HourMinChooseDialog(this, false, new HourMinChooseDialog.onTimeSetListener() {
            @Override
            public void onClickConfirmButton(String time) {
                // weekTime is both the text shown in the time row and the value onClickSave sends.
                weekTime = TimeUtils.formatDate("HH:mm:ss", "HH:mm", time);
                items.get(position).setContent(weekTime);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClickCloseButton() {

            }
        });

        hourMinChooseDialog.show();
    }

    /**
     * Each character is one row index, e.g. "135" enables Monday, Wednesday and Friday; index 0,
     * indexes beyond the list and non-digit characters are skipped. Rows are only ever enabled
     * here, never disabled.
     */
    private void parseWeekDays(String week) {
        if(TextUtils.isEmpty(week))
            return;
        for(int i=0;i<week.length();i++) {
            try {
                int position = Integer.parseInt(String.valueOf(week.charAt(i)));
                LogUtils.debug(TAG, "position = " + position);
                if(position > 0 && position < items.size())
                    items.get(position).setEnable(true);
            } catch (NumberFormatException e) {
                LogUtils.error(TAG, " the char is not a number  char =  " + week.charAt(i));
            }
        }
    }

    @Override
    public void onItemSwitch(int position, boolean checked) {
        // The adapter reports the row's position, which is also the digit onClickSave writes for
        // that day.
        items.get(position).setEnable(checked);
    }

    @Override
    public void showWeekLocationConfig(WeekLocationConfigRsp response) {
        // Only the time row and the Monday row match a case; the Monday case parses the whole week
        // string, so one pass sets every day.
        for(DeviceConfigItem item : items) {
            switch (item.getTitleId()) {
                case R.string.checkIn_time:
                    // weekTime is kept even when empty, and onClickSave then refuses to save until
                    // a time is picked.
                    weekTime = response.getWeekLocationTime();
                    if(!TextUtils.isEmpty(weekTime))
                        item.setContent(weekTime);
                    break;
                case R.string.Monday:
                    parseWeekDays(response.getWeek());
                    break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigSaved(String message) {
        showToast(message);
        // A saved configuration closes the screen after the message; errors come through showMessage.
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();

    }

    @Override
    protected void initView() {
        mSaveBtn.setVisibility(View.VISIBLE);
        mCloseBtn.setVisibility(View.VISIBLE);
        for(int titleId : itemTitleIds) {
            DeviceConfigItem item = new DeviceConfigItem();
            item.setTitleId(titleId);
            // The time row shows the close label until a fetched or picked time replaces it.
            if(titleId == R.string.checkIn_time) {
                item.setContent(getString(R.string.close));
            }
            items.add(item);
        }
        adapter = new WeekModeAdapter(this, items, this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // deviceId defaults to 0 when none is stored.
        this.deviceId = loginPreferences.getInt("device_id", 0);
        ((WeekLocationPresenter) presenter).fetchConfig(deviceId);

        mListView.setOnItemClickListener(this);
    }

    @OnClick(R.id.close_btn)
    public void onClickClose(){
        // An empty time and an empty week together form the close request.
        WeekLocationConfigRsp response = new WeekLocationConfigRsp();
        response.setWeekLocationTime("");
        response.setWeek("");
        LogUtils.debug(TAG, "time = " + response.getWeekLocationTime() + "..week = " + response.getWeek());
        ((WeekLocationPresenter) presenter).saveConfig(deviceId, response);

    }

    @OnClick(R.id.save_btn)
    public void onClickSave(){
        if(TextUtils.isEmpty(weekTime)) {
            showToast("请设置时间");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Appends each enabled row's index in list order, e.g. Monday and Friday enabled give
        // "15".
        for(int i=0;i<items.size();i++) {
            if(items.get(i).isEnable()) {
                builder.append(i);
            }
        }
        // No enabled row yields an empty string, which is refused.
        if(TextUtils.isEmpty(builder.toString())) {
            showToast("请选择星期");
            return;
        }
        WeekLocationConfigRsp response = new WeekLocationConfigRsp();
        response.setWeekLocationTime(weekTime);
        response.setWeek(builder.toString());
        LogUtils.debug(TAG, "time = " + weekTime + "..week = " + builder.toString());
        ((WeekLocationPresenter) presenter).saveConfig(deviceId, response);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceConfigItem item = adapter.getConfigItem(position);
        // Only the time row opens a picker; taps on other rows do nothing here.
        switch (item.getTitleId()) {
            case R.string.checkIn_time:
                showTimePicker(position);
                break;
        }
    }

    /**
     * The casts to WeekLocationPresenter in initData and the click handlers rely on
     * createPresenter returning this type.
     */
    protected WeekLocationPresenter buildPresenter() {
        return new WeekLocationPresenter();
    }
}
