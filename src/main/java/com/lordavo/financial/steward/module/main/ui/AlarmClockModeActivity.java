/*
 * Lets the user set alarm times for a device in five list rows, each holding either a time or the
 * close text. initView builds the rows and the adapter, and initData asks the presenter for the
 * stored config, which comes back through showAlarmClockConfig. Tapping a row opens a time picker
 * that edits that row in place. Saving joins the set times into one comma-separated string, and
 * closing sends an empty one; onConfigSaved ends the screen.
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
import com.lordavo.financial.steward.adapter.TimingModeAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.bean.AlarmClockConfigRsp;
import com.lordavo.financial.steward.bean.DeviceConfigItem;
import com.lordavo.financial.steward.module.main.presenter.AlarmClockPresenter;
import com.lordavo.financial.steward.module.main.view.AlarmClockView;
import com.lordavo.financial.steward.util.LogUtils;
import com.lordavo.financial.steward.util.TimeUtils;
import com.lordavo.financial.steward.widget.customview.HourMinChooseDialog;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_alarm_clock,
        toolbarTitle = R.string.alarm_clock_mode
)
public class AlarmClockModeActivity extends BaseActivity<AlarmClockView, AlarmClockPresenter> implements
        AdapterView.OnItemClickListener, AlarmClockView {
    private static final String logTag = "AlarmClockModeActivity";
    @Bind(R.id.config_list)
    ListView mListView;
    @Bind(R.id.save_btn)
    Button mSaveBtn;
    @Bind(R.id.close_btn)
    Button mCloseBtn;

    private List<DeviceConfigItem> configItems = new ArrayList<>();
    private TimingModeAdapter timingAdapter;
    /**
     * Each entry becomes one row, and this order is the order in which rows are filled on load and
     * joined on save.
     */
    private int[] groupTitles = {R.string.first_group, R.string.second_group, R.string.third_group,
            R.string.fourth_group, R.string.timing_config_tips};

    /**
     * The picker edits the row at position in place. Choosing close resets the row to the close
     * text, which save later skips.
     */
    private void showHourMinPicker(final int position) {
        HourMinChooseDialog hourMinDialog = new HourMinChooseDialog(
                AlarmClockModeActivity.this, true,
                new HourMinChooseDialog.onTimeSetListener() {
                    @Override
                    public void onClickCloseButton() {
                        configItems.get(position).setContent(getString(R.string.close));
                        timingAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onClickConfirmButton(String time) {
                        // Reformats the picked time between these two patterns before it becomes
                        // the row's content.
                        String clock = TimeUtils.formatDate("HH:mm:ss", "HH:mm", time);
                        configItems.get(position).setContent(clock);
                        timingAdapter.notifyDataSetChanged();
                    }
                });
        hourMinDialog.show();
    }

    @Override
    protected AlarmClockPresenter createPresenter() {
        return new AlarmClockPresenter();
    }

    @Override
    protected void initView() {
        mSaveBtn.setVisibility(View.VISIBLE);
        mCloseBtn.setVisibility(View.VISIBLE);
        // Every row starts as close, so a row counts as set only once a time is picked or loaded.
        for (int title : groupTitles) {
            DeviceConfigItem item = new DeviceConfigItem();
            item.setTitleId(title);
            item.setContent(getString(R.string.close));
            configItems.add(item);
        }
        timingAdapter = new TimingModeAdapter(this, configItems);
        mListView.setAdapter(timingAdapter);
    }

    @Override
    protected void initData() {
        // The device id from login preferences is passed to both fetch and save; 0 is used when
        // none is stored.
        deviceId = loginPreferences.getInt("device_id", 0);
        // The stored alarms arrive later through showAlarmClockConfig, which relies on the adapter
        // built in initView.
        presenter.fetchConfig(deviceId);
        mListView.setOnItemClickListener(this);
    }

    @OnClick(R.id.save_btn)
    public void onClickSave() {
        // Rows still reading close are skipped. For example, the rows 07:30, close, 12:00, close,
        // close build 07:30,12:00, and the trailing comma is then cut to give 07:30,12:00.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < configItems.size(); i++) {
            if (!getString(R.string.close).equals(configItems.get(i).getContent())) {
                builder.append(configItems.get(i).getContent());
                builder.append(",");
            }
        }
        String alarmClock = builder.toString();
        LogUtils.log(logTag, "alarm clocks = " + alarmClock);
        // With no row set the string is empty, so a toast asks for an alarm and nothing is sent.
        // This also keeps the substring below from running on an empty string.
        if (TextUtils.isEmpty(alarmClock)) {
            showToast("请设置闹钟");
            return;
        }
        alarmClock = alarmClock.substring(0, alarmClock.length() - 1);
        presenter.saveAlarm(deviceId, alarmClock);
    }

    @OnClick(R.id.close_btn)
    public void onClickClose() {
        // Sends an empty alarm list, whatever the rows currently show.
        presenter.saveAlarm(deviceId, "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showHourMinPicker(position);
    }

    @Override
    public void showAlarmClockConfig(AlarmClockConfigRsp rsp) {
        // A null or empty value leaves every row as it is and only refreshes the list.
        if (!TextUtils.isEmpty(rsp.getAlarmClock())) {
            // Values fill rows from index 0 in order, so saved times come back packed at the top.
            // For example, 07:30,12:00 sets rows 0 and 1 and leaves the rest unchanged.
            String[] alarmClocks = rsp.getAlarmClock().split("[,]");
            for (int i = 0; i < alarmClocks.length; i++) {
                configItems.get(i).setContent(alarmClocks[i]);
            }
        }
        timingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigSaved(String msg) {
        // Errors come through showMessage and leave the screen open.
        showToast(msg);
        finish();
    }
}
