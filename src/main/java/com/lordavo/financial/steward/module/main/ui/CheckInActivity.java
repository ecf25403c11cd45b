/*
 * Edits a device's timed check-in settings, shown as two rows: time and interval. initData reads
 * the device id from preferences and has the presenter fetch the settings, which come back through
 * showCheckIn to fill the rows. Tapping a row opens a time picker or an interval dialog that
 * rewrites that row. Save builds a DeviceCheckIn from the time row's text and the chosen interval
 * in seconds, then submits it. onCheckInFinished closes the screen.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.DeviceConfigItem;
import com.lordavo.financial.steward.module.main.presenter.DeviceCheckInPresenter;
import com.lordavo.financial.steward.module.main.view.CheckInView;
import com.lordavo.financial.steward.util.TimeUtils;
import com.lordavo.financial.steward.widget.customview.HourMinChooseDialog;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_device_config,
        toolbarTitle = R.string.timing_location
)
public class CheckInActivity extends BaseActivity implements AdapterView.OnItemClickListener, CheckInView {

    @Bind(R.id.config_list)
    ListView mListView;
    @Bind(R.id.save_btn)
    Button mSaveBtn;

    private CheckInAdapter checkInAdapter;
    private List<DeviceConfigItem> configItems = new ArrayList<>();
    /**
     * Rows are created in this order, and onClickSave reads configItems.get(0) as the time, so the
     * time title must stay first.
     */
    private int[] configTitleIds = {R.string.checkIn_time, R.string.checkIn_interval}; // 生成item标题
    /**
     * Interval choices in hours. The dialog's labels and selectedIntervalIndex use the same
     * indexes, and Save sends the hours times 3600 seconds.
     */
    private int[] intervalHours = {1, 2, 3, 4, 6, 8, 12, 24};
    /**
     * Set by the interval picker and by a load, so Save sends the interval the row shows.
     */
    private int selectedIntervalIndex; // 当前所选的时间间隔


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        mSaveBtn.setVisibility(View.VISIBLE);
        // 生成item标题
        for (int titleId : configTitleIds) {
            DeviceConfigItem configItem = new DeviceConfigItem();
            configItem.setTitleId(titleId);
            // Each row shows the no_data text until showCheckIn or a picker replaces it.
            configItem.setContent(getString(R.string.no_data));
            configItems.add(configItem);
        }

        checkInAdapter = new CheckInAdapter(this, configItems);
        mListView.setAdapter(checkInAdapter);
    }

    @Override
    protected void initData() {
        // deviceId is not declared in this class. It is read from the "device_id" preference that
        // CarListActivity writes when a car is tapped, or 0 if none is saved.
        deviceId = loginPreferences.getInt("device_id", 0);
        ((DeviceCheckInPresenter) presenter).fetchCheckIn(deviceId);

        mListView.setOnItemClickListener(this);
    }

    @OnClick(R.id.save_btn)
    public void onClickSave(){
        DeviceCheckIn checkIn = new DeviceCheckIn();
        checkIn.setCheckInDate(configItems.get(0).getContent());
        // For example, index 4 is 6 hours, so the frequency sent is 21600 seconds.
        checkIn.setFrequency(intervalHours[selectedIntervalIndex] * 3600);
        ((DeviceCheckInPresenter) presenter).submitCheckIn(deviceId, checkIn);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceConfigItem configItem = checkInAdapter.getConfigItem(position);
        // Rows are told apart by title id, not by position.
        switch (configItem.getTitleId()) {
            case R.string.checkIn_time:
                showTimePicker(position);
                break;
            case R.string.checkIn_interval:
                showIntervalPicker(position);
                break;
        }
    }

    @Override
    public void showCheckIn(DeviceCheckIn checkIn) {
        for (DeviceConfigItem configItem : configItems) {
            String content;
            switch (configItem.getTitleId()) {
                case R.string.checkIn_time:
                    content = checkIn.getCheckInDate();
                    break;
                case R.string.checkIn_interval:
                    // The label uses integer division, so 5400 seconds shows as 1 hour. The loop
                    // updates selectedIntervalIndex only on an exact match: 21600 sets index 4,
                    // while 5400 matches nothing and leaves the earlier choice for Save.
                    content = String.format(getString(R.string.checkIn_interval_unit), checkIn.getFrequency() / 3600);
                    for (int i = 0; i < intervalHours.length; i++) {
                        if (intervalHours[i] * 3600 == checkIn.getFrequency()) {
                            selectedIntervalIndex = i;
                        }
                    }
                    break;
                default:
                    // Rows with any other title keep their content.
                    continue;
            }
            configItem.setContent(content);
        }
        checkInAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCheckInFinished() {
        // Closes the screen once the presenter reports the submission done.
        finish();
    }


    // 弹出时间选择器
    private void showTimePicker(final int position) {
        new HourMinChooseDialog(this, false, new HourMinChooseDialog.onTimeSetListener() {
            @Override
            public void onClickConfirmButton(String time) {
                // The picked time is reformatted between the two patterns, and Save later sends
                // this row text unchanged as the check-in date.
                String newTime = TimeUtils.formatDate("HH:mm:ss", "HH:mm", time);
                configItems.get(position).setContent(newTime);
                checkInAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickCloseButton() {

            }
        }).show();
    }

    // 弹出时距选择器
    private void showIntervalPicker(final int position) {
        String[] intervals = new String[intervalHours.length];
        for (int i = 0; i < intervalHours.length; i++) {
            // Labels are built in intervalHours order, so the dialog's which value is directly an
            // index into intervalHours.
            intervals[i] = intervalHours[i] + " 小时";
        }

        // A tapped choice becomes selectedIntervalIndex only on confirm; cancel keeps the shown one.
        final int[] choice = {selectedIntervalIndex};
        new AlertDialog.Builder(this)
                .setTitle(R.string.checkIn_interval_choose)
                .setSingleChoiceItems(intervals, selectedIntervalIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choice[0] = which;
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIntervalIndex = choice[0];
                        String content = String.format(getString(R.string.checkIn_interval_unit),intervalHours[selectedIntervalIndex]);
                        checkInAdapter.getConfigItem(position).setContent(content);
                        checkInAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }


    protected DeviceCheckInPresenter newPresenter() {
        return new DeviceCheckInPresenter();
    }
}
