/*
 * Shows the device settings screen as a list of SetItem rows and turns row taps into dialogs for
 * the fence radius, the check-in schedule and timed tracking. Each dialog's confirm button sends
 * the choice through MainPresenter with the deviceId read from login prefs. The presenter answers
 * through the MainView callbacks: showCheckIn and showTraceStatus rewrite row subtitles, and the
 * on...Set callbacks reload state and show a toast. The trace dialogs and the date picker share
 * startTime, startDateView, endDateView and traceIntervalIndex, so each newly opened trace dialog
 * takes over those fields.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.SetItemAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseFragment;
import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.DeviceCheckIn;
import com.lordavo.financial.steward.bean.SetItem;
import com.lordavo.financial.steward.bean.TraceStatus;
import com.lordavo.financial.steward.bean.UserInfo;
import com.lordavo.financial.steward.util.DateUtils;
import com.lordavo.financial.steward.util.LogUtils;
import com.lordavo.financial.steward.module.main.presenter.MainPresenter;
import com.lordavo.financial.steward.module.main.view.MainView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_setting,
        toolbarTitle = R.string.setting
)
public class DeviceSetFragment extends BaseFragment implements SetItemAdapter.OnToggleListener,
        MainView {
    private static final String TAG = "DeviceSetFragment";

    @Bind(R.id.device_set_list)
    ListView mSetListView;

    /**
     * Created in initData; the show callbacks call notifyDataSetChanged on it, so it must exist
     * before the presenter answers.
     */
    private SetItemAdapter adapter;
    /**
     * Rows shown in the list. They are built from the device_set array plus a tracking row, and
     * showCheckIn appends a check-in row the first time it finds none.
     */
    private List<SetItem> setItems = new ArrayList<>();

    /**
     * Last status from showTraceStatus; interval 0 means no timed trace is set. Tapping the
     * tracking row does nothing while this is null.
     */
    private TraceStatus traceStatus;
    /**
     * Views of the most recently opened trace dialog; showDateTimeDialog writes picked times into
     * them.
     */
    private TextView startDateView, endDateView;
    /**
     * Unix seconds. It anchors the valid windows: a start up to seven days (604800 s) after it,
     * and an end from 15 minutes (900 s) to one day (86400 s) after it.
     */
    private long startTime;  // 选择的开始时间

    /**
     * Set by showUserInfo; the trace dialog reads its serial number, so that dialog needs it
     * loaded first.
     */
    private UserInfo userInfo;

    /**
     * Last check-in settings from showCheckIn; the check-in dialog reads their date and frequency
     * when it opens.
     */
    private DeviceCheckIn checkIn;
    private TextView checkInDateView;
    /**
     * Index into the check_in_interval array, kept in step with the spinner by its selection
     * listener.
     */
    private int checkInIndex = 0;  // 报到频次时间索引
    /**
     * Applied before the saved frequency is matched, so it stays selected only when no interval
     * matches.
     */
    private int checkInDefaultIndex = 3;  // 默认选项

    /**
     * One label per fence_radius entry, in the same order, so a label's index is also the radius
     * index.
     */
    private String[] fenceRadiusLabels;
    /**
     * Spinner position in whichever interval array a trace dialog uses. It is shared by
     * showTraceDialog and showTraceResetDialog and starts at position 3.
     */
    private int traceIntervalIndex = 3;

    /**
     * Index into the fence_radius array, loaded from and saved to the fence_radius pref.
     */
    private int fenceRadiusIndex;

    /**
     * 支持重置追踪的序列号前五位最小值
     */
    private int serialPrefixLimitFive = 71802;
    /**
     * 718 版本
     */
    private int serialPrefixLimitThree = 718;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so the presenter type is chosen in one overridable place.
        return newPresenter();
    }

    /**
     * Saves the settings, then updates every row titled with the check-in string, or appends one
     * if none exists. Frequency is in seconds and is shown as whole hours by integer division,
     * e.g. 5400 becomes 1.
     */
    @Override
    public void showCheckIn(DeviceCheckIn checkIn) {
        this.checkIn = checkIn;
        int size = setItems.size();
        boolean isExist = false;
        for (int i = 0; i < size; i++) {
            if (setItems.get(i).getTitle().equals(getString(R.string.checkinfrequence))) {
                setItems.get(i).setSubtitle(this.checkIn.getCheckInDate() + "/" + this.checkIn.getFrequency() / 3600 + "小时");
                isExist = true;
            }
        }
        if (!isExist) {
            SetItem item = new SetItem();
            item.setTitle(getResources().getString(R.string.checkinfrequence));
            String checkInDate = this.checkIn.getCheckInDate();
            // Only a newly added row shows a placeholder for an empty date; the update path above
            // writes the date as it is.
            item.setSubtitle((this.checkIn.getCheckInDate().isEmpty() ? "请设置签到时间" : checkInDate) + "/" + this.checkIn.getFrequency() / 3600 + "小时");
            setItems.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the tracking row's subtitle changes: interval 0 gives the not-set text, and any other
     * value gives the set text.
     */
    @Override
    public void showTraceStatus(TraceStatus traceStatus) {
        this.traceStatus = traceStatus;
        int interval = traceStatus.getInterval();
        int size = setItems.size();
        for (int i = 0; i < size; i++) {
            if (setItems.get(i).getTitle().equals(getString(R.string.timing_tracking))) {
                if (interval == 0) {
                    setItems.get(i).setSubtitle("未设定");
                } else {
                    setItems.get(i).setSubtitle("已设定");
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Acts only when the default-fence toggle turns on, resending the radius at the saved index (0
     * if none is saved); turning it off sends nothing.
     */
    @Override
    public void onToggle(String title, boolean isChecked) {
        // 默认电子围栏
        if (title.equals(getString(R.string.default_fence_radius)) && isChecked) {
            int[] radiusArr = getResources().getIntArray(R.array.fence_radius);
            int index = loginPrefs.getInt("fence_radius", 0);
            ((MainPresenter) presenter).setFence(radiusArr[index], deviceId);
        }
    }

    @Override
    protected void initView() {
        // These ids come from the login prefs and default to 0 when missing; later presenter calls
        // use deviceId.
        userId = loginPrefs.getInt("user_id", 0);
        deviceId = loginPrefs.getInt("device_id", 0);
        fenceRadiusIndex = loginPrefs.getInt("fence_radius", 0);
        // Each label is the radius value with a metres suffix, e.g. a value of 500 gives "500米".
        int[] radiusArr = getResources().getIntArray(R.array.fence_radius);
        fenceRadiusLabels = new String[radiusArr.length];
        for (int i = 0; i < radiusArr.length; i++)
            fenceRadiusLabels[i] = radiusArr[i] + "米";
    }

    @Override
    protected void initData() {
        // Rows come from the device_set array in its order; the tracking row is always added last.
        for (String title : getResources().getStringArray(R.array.device_set)) {
            SetItem item = new SetItem();
            item.setTitle(title);
            setItems.add(item);
        }
        SetItem trackingItem = new SetItem();
        trackingItem.setTitle(getString(R.string.timing_tracking));
        setItems.add(trackingItem);
        // The adapter takes this fragment as its toggle listener, which routes toggles to
        // onToggle.
        adapter = new SetItemAdapter(getActivity(), setItems, this);
        // locateUser is asked for this device with the cached user list only once the list and
        // adapter are in place.
        mSetListView.setAdapter(adapter);
        ((MainPresenter) presenter).locateUser(deviceId, getCachedUserList());
    }

    @Override
    public void showError(String msg) {
        // 显示错误信息
        showToast(msg);
    }

    /**
     * Overridable factory used by createPresenter; every cast to MainPresenter in this class
     * relies on it returning one.
     */
    protected MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onFenceSet() {
        showToast(getString(R.string.set_success));
    }

    /**
     * Reloads the check-in settings so that showCheckIn refreshes the row subtitle with what was
     * saved.
     */
    @Override
    public void onCheckInSet() {
        ((MainPresenter) presenter).getCheckIn(deviceId);
        showToast(getString(R.string.set_success));
    }

    /**
     * Reloads the trace status so the tracking row and the next trace dialog reflect the new
     * schedule.
     */
    @Override
    public void onTraceSet() {
        ((MainPresenter) presenter).getTrace(deviceId);
        showToast(getString(R.string.set_success));
    }

    /**
     * Reloads the trace status after a cancel, as onTraceSet does, before showing its own toast.
     */
    @Override
    public void onTraceCancelled() {
        ((MainPresenter) presenter).getTrace(deviceId);
        showToast("已取消追踪");
    }

    /**
     * Refreshes trace and check-in state each time the fragment becomes visible again, rather than
     * in onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((MainPresenter) presenter).getTrace(deviceId);
            ((MainPresenter) presenter).getCheckIn(deviceId);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks for a date and minute and checks it against startTime. The start title accepts times
     * from startTime up to seven days later, moves startTime there and resets the end to 15
     * minutes after it. Any other title is treated as the end and changes only the end view. A
     * time outside the window shows an error dialog and changes nothing.
     */
    private void showDateTimeDialog(final String title, final String msg) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        View view = View.inflate(getActivity(), R.layout.dialog_date_picker, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        TextView msgView = (TextView) view.findViewById(R.id.dialog_msg);
        timePicker.setIs24HourView(true);
        msgView.setText(msg);
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months count from 0, so 1 is added. Each part is zero-padded to fit
                // the yyyy-MM-dd HH:mm pattern parsed next, e.g. hour 9 becomes 09.
                int month = datePicker.getMonth() + 1;
                String initDateTimeStr = datePicker.getYear() + "-"
                        + String.format("%02d", month) + "-"
                        + String.format("%02d", datePicker.getDayOfMonth()) + " "
                        + String.format("%02d", timePicker.getCurrentHour()) + ":"
                        + String.format("%02d", timePicker.getCurrentMinute());
                long time = DateUtils.parseToSeconds(initDateTimeStr, "yyyy-MM-dd HH:mm");
                if (title.equals(getString(R.string.select_start_date))) {
                    // Because an accepted start becomes the new startTime, a later start pick can
                    // never go earlier than the last accepted one. Example: startTime 1000 accepts
                    // 1000 through 605800.
                    if (time >= startTime && time <= (startTime + 604800)) {
                        startTime = time;
                        startDateView.setText(initDateTimeStr);
                        endDateView.setText(DateUtils.formatTimestamp(startTime + 900, "yyyy-MM-dd HH:mm"));
                        return;
                    }
                } else if (time <= (startTime + 86400) && time >= (startTime + 900)) {
                    endDateView.setText(initDateTimeStr);
                    return;
                }
                // Reached only when the chosen branch rejected the time, since both success paths
                // return.
                showErrorDialog("设置无效，请按照提示范围设置！");
            }

        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Single-choice list of radius labels that opens at fenceRadiusIndex. The items must line up
     * with the fence_radius array, because the chosen index is used on both.
     */
    private void showFenceRadiusDialog(String[] items, String title) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // The choice is only held in memory until confirm saves it to prefs and sends it; cancel
        // restores the saved choice.
        builder.setSingleChoiceItems(items, fenceRadiusIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                fenceRadiusIndex = which;
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = loginPrefs.edit();
                editor.putInt("fence_radius", fenceRadiusIndex);
                editor.apply();
                // The index picks the radius value sent to the presenter; prefs keep the index,
                // not the value.
                int[] radiusArr = getResources().getIntArray(R.array.fence_radius);
                ((MainPresenter) presenter).setFence(radiusArr[fenceRadiusIndex], deviceId);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel discards the in-dialog choice by reloading the saved index.
                fenceRadiusIndex = loginPrefs.getInt("fence_radius", 0);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Check-in dialog with a time field that opens showTimePickerDialog and a spinner of
     * frequencies. The field starts from checkIn as it stands when the dialog opens, so checkIn
     * must already be loaded. Confirm sends the time text and the interval at checkInIndex.
     */
    private void showCheckInDialog(String title) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View checkInView = View.inflate(getActivity(), R.layout.dialog_check_in, null);
        builder.setView(checkInView);
        builder.setTitle(title);
        // Kept in a field so that showTimePickerDialog can write the picked time back into it.
        checkInDateView = (TextView) checkInView.findViewById(R.id.date_start);
        checkInDateView.setText(checkIn.getCheckInDate());
        checkInDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(getString(R.string.select_start_date));
            }
        });

        Spinner spinner = (Spinner) checkInView.findViewById(R.id.spinner);
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item);
        // Labels and values are parallel arrays: spinner position i means intervals[i].
        String[] levels = getResources().getStringArray(R.array.check_in_str);
        final int[] intervals = getResources().getIntArray(R.array.check_in_interval);
        int length = levels.length;
        for (int i = 0; i < length; i++) {
            adapter.add(levels[i]);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d(TAG, "OnItemSelectedListener ....position = " + position);
                checkInIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setAdapter(adapter);
        // The default position is applied first, then replaced by the last interval equal to the
        // saved frequency, if any.
        spinner.setSelection(checkInDefaultIndex, true);
        for (int i = 0; i < intervals.length; i++) {
            if (intervals[i] == checkIn.getFrequency()) {
                spinner.setSelection(i, true);
                checkInIndex = i;
            }
        }

        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The time is sent as shown: either a picked HH:mm or whatever checkIn supplied if
                // the picker was never used.
                String time = checkInDateView.getText().toString().trim();
                LogUtils.d(TAG, "setPositiveButton......" + checkInIndex + "....." + intervals[checkInIndex]);
                ((MainPresenter) presenter).setCheckIn(deviceId, time, intervals[checkInIndex]);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Time-only picker: the date picker is hidden, and confirm writes a zero-padded HH:mm into the
     * check-in time field.
     */
    private void showTimePickerDialog(final String title) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        View view = View.inflate(getActivity(), R.layout.dialog_date_picker, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        TextView msgView = (TextView) view.findViewById(R.id.dialog_msg);
        timePicker.setIs24HourView(true);
        datePicker.setVisibility(View.GONE);
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String initDateTimeStr = String.format("%02d", timePicker.getCurrentHour()) + ":"
                        + String.format("%02d", timePicker.getCurrentMinute());
                checkInDateView.setText(initDateTimeStr);
            }

        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Alert with one button that only dismisses it; used for rejected date picks.
     */
    private void showErrorDialog(String msg) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(msg);
        builder.setTitle(getString(R.string.prompts));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Builds the timed-trace dialog from traceStatus and userInfo, both of which must be loaded.
     * With interval 0 the user picks a window and an interval, and confirm starts a trace;
     * otherwise the fields are locked and confirm cancels the running trace. A reset button is
     * added when the trace is underway and the serial allows it.
     */
    private void showTraceDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_trace_set, null);
        builder.setView(view);
        startDateView = (TextView) view.findViewById(R.id.date_start);
        endDateView = (TextView) view.findViewById(R.id.date_end);
        String strTime = traceStatus.getBeginDate();
        if (TextUtils.isEmpty(strTime)) {  // 追踪时间为空，自动设置
            strTime = loginPrefs.getString("last_gps_at", null);
            long time = System.currentTimeMillis() / 1000;
            if (strTime != null) time = DateUtils.parseToSeconds(strTime, "yyyy-MM-dd HH:mm:ss");
            // Without a saved GPS time the base is now. The base is moved forward by whole days
            // past now, plus two minutes. Example: base B and now B+1.5 days gives (1+1) days, so
            // B+2 days+120 s; with no saved fix the result is now+1 day+120 s.
            time = time + ((System.currentTimeMillis() / 1000 - time) / 86400 + 1) * 86400 + 2 * 60;
            startTime = time;
            startDateView.setText(DateUtils.formatTimestamp(startTime, "yyyy-MM-dd HH:mm"));
            endDateView.setText(DateUtils.formatTimestamp(startTime + 900, "yyyy-MM-dd HH:mm"));
        } else {
            // A saved trace is shown as stored, and its begin date becomes startTime for the date
            // pickers.
            startTime = DateUtils.parseToSeconds(traceStatus.getBeginDate(), "yyyy-MM-dd HH:mm");
            startDateView.setText(traceStatus.getBeginDate());
            endDateView.setText(traceStatus.getEndDate());
        }

        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item);
        String[] spinnerTime;
        // The check needs three leading digits. A serial starting 715 is below
        // serialPrefixLimitThree and gets the standard arrays, as does a serial without three
        // leading digits.
        final int[] intervals;
        // 判断标签编号是否采用718方案
        if (userInfo.getSerialNumber().matches("\\d{3}.*")
                && Integer.valueOf(userInfo.getSerialNumber().substring(0, 3)) >= serialPrefixLimitThree) {
            spinnerTime = getResources().getStringArray(R.array.trace_interval_str_718);
            intervals = getResources().getIntArray(R.array.trace_interval_718);
        } else {
            spinnerTime = getResources().getStringArray(R.array.trace_interval_str);
            intervals = getResources().getIntArray(R.array.trace_interval);
        }

        int length = spinnerTime.length;
        for (int i = 0; i < length; i++) {
            adapter.add(spinnerTime[i]);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d(TAG, "OnItemSelectedListener ....position = " + position);
                traceIntervalIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setAdapter(adapter);
        // The previous or default position is selected first, then replaced by the last interval
        // equal to the current one.
        spinner.setSelection(traceIntervalIndex, true);
        for (int i = 0; i < intervals.length; i++) {
            if (intervals[i] == traceStatus.getInterval()) {
                spinner.setSelection(i, true);
                traceIntervalIndex = i;
            }
        }
        // Interval 0 is the not-set state; only then do the date views open pickers whose messages
        // state the valid start and end windows.
        if (traceStatus.getInterval() == 0) {
            builder.setTitle(R.string.set_trace_time);
            startDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msg = "有效设置范围：\n" +
                            DateUtils.formatTimestamp(startTime, "yyyy-MM-dd HH:mm") + "至"
                            + DateUtils.formatTimestamp(startTime + 604800, "yyyy-MM-dd HH:mm");
                    showDateTimeDialog(getString(R.string.select_start_date), msg);
                }
            });
            endDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msg = "有效设置范围：\n" +
                            DateUtils.formatTimestamp(startTime + 900, "yyyy-MM-dd HH:mm") + "至"
                            + DateUtils.formatTimestamp(startTime + 86400, "yyyy-MM-dd HH:mm");
                    showDateTimeDialog(getString(R.string.select_end_date), msg);
                }
            });
        } else {
            // A set trace cannot be edited here; the dialog only offers to cancel it, plus the
            // reset button below when allowed.
            builder.setTitle(R.string.cancel_trace_time_or_not);
            startDateView.setEnabled(false);
            endDateView.setEnabled(false);
            spinner.setEnabled(false);
        }
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (traceStatus.getInterval() == 0) {
                    String beginDate = startDateView.getText().toString().trim();
                    String endDate = endDateView.getText().toString().trim();
                    // Blank date text stops the request and shows the failure toast instead.
                    if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                        ((MainPresenter) presenter).setTrace(beginDate, endDate, intervals[traceIntervalIndex], deviceId);
                    } else {
                        showToast(getString(R.string.set_failed));
                    }
                } else {
                    ((MainPresenter) presenter).cancelTrace(deviceId);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Reset appears only if the trace has begun, ends more than five minutes from now, and the
        // serial's first five digits are at or above serialPrefixLimitFive. Example: a trace that
        // began ten minutes ago and ends in three minutes fails the end check.
        long timeCurrent = System.currentTimeMillis() / 1000;
        // 显示启动重置按钮
        if (!TextUtils.isEmpty(traceStatus.getBeginDate())
                && timeCurrent > DateUtils.parseToSeconds(traceStatus.getBeginDate(), "yyyy-MM-dd HH:mm")
                && timeCurrent + 5 * 60 < DateUtils.parseToSeconds(traceStatus.getEndDate(), "yyyy-MM-dd HH:mm")
                && userInfo.getSerialNumber().matches("\\d{5}.*")
                && Integer.valueOf(userInfo.getSerialNumber().substring(0, 5)) >= serialPrefixLimitFive) {
            builder.setNeutralButton(getString(R.string.resetting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showTraceResetDialog();
                }
            });
        }
        builder.show();
    }

    /**
     * launch trace again handle by user request
     */
    private void showTraceResetDialog() {
        // Fills in a fresh window from now to 15 minutes after and always uses the 718 interval
        // arrays. It reuses startDateView, endDateView and startTime, so the date pickers check
        // against this new start.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_trace_set, null);
        builder.setView(view);
        startDateView = (TextView) view.findViewById(R.id.date_start);
        endDateView = (TextView) view.findViewById(R.id.date_end);
        startTime = System.currentTimeMillis() / 1000;
        String start = DateUtils.formatTimestamp(startTime, "yyyy-MM-dd HH:mm");
        String end = DateUtils.formatTimestamp(startTime + 900, "yyyy-MM-dd HH:mm");
        startDateView.setText(start);
        endDateView.setText(end);
        Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item);
        String[] spinnerTime = getResources().getStringArray(R.array.trace_interval_str_718);
        final int[] intervals = getResources().getIntArray(R.array.trace_interval_718);
        int length = spinnerTime.length;
        for (int i = 0; i < length; i++) {
            adapter.add(spinnerTime[i]);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.d(TAG, "OnItemSelectedListener ....position = " + position);
                traceIntervalIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setAdapter(adapter);
        // traceIntervalIndex carries over from the previous trace dialog, then is replaced by the
        // position of the current interval if the 718 array holds it.
        spinner.setSelection(traceIntervalIndex, true);
        for (int i = 0; i < intervals.length; i++) {
            if (intervals[i] == traceStatus.getInterval()) {
                spinner.setSelection(i, true);
                traceIntervalIndex = i;
            }
        }

        builder.setTitle(R.string.reset_trace_time);
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "有效设置范围：\n" +
                        DateUtils.formatTimestamp(startTime, "yyyy-MM-dd HH:mm") + "至"
                        + DateUtils.formatTimestamp(startTime + 604800, "yyyy-MM-dd HH:mm");
                showDateTimeDialog(getString(R.string.select_start_date), msg);
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "有效设置范围：\n" +
                        DateUtils.formatTimestamp(startTime + 900, "yyyy-MM-dd HH:mm") + "至"
                        + DateUtils.formatTimestamp(startTime + 86400, "yyyy-MM-dd HH:mm");
                showDateTimeDialog(getString(R.string.select_end_date), msg);
            }
        });

        // Confirm always starts a trace with the shown window; unlike the main trace dialog it
        // never cancels.
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String beginDate = startDateView.getText().toString().trim();
                String endDate = endDateView.getText().toString().trim();
                if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                    ((MainPresenter) presenter).setTrace(beginDate, endDate, intervals[traceIntervalIndex], deviceId);
                } else {
                    showToast(getString(R.string.set_failed));
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 设置项点击
     */
    @OnItemClick(R.id.device_set_list)
    void onSetItemClick(int position) {
        // Rows are matched by title, not by position, so row order does not matter; other titles
        // do nothing.
        if (adapter.getSetItem(position).getTitle().equals(getString(R.string.electric_fence))) {
            showFenceRadiusDialog(fenceRadiusLabels, getString(R.string.default_fence_radius));
        } else if (adapter.getSetItem(position).getTitle().equals(getString(R.string.timing_tracking))) {
            // Tracking waits for showTraceStatus; taps before that are ignored.
            if (traceStatus == null) return;
            showTraceDialog();
        } else if (adapter.getSetItem(position).getTitle().equals(getString(R.string.checkinfrequence))) {
            ((MainPresenter) presenter).getCheckIn(deviceId);
            // getCheckIn is requested first, and the dialog reads whatever checkIn holds at the
            // moment it opens.
            showCheckInDialog(getString(R.string.checkinfrequence));
        }
    }

}
