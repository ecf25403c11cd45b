/*
 * Stacks a hint text, a DatePicker and a 24-hour TimePicker in a vertical box inside a ScrollView,
 * with both pickers preset from a Unix time given in seconds. On confirm the picked moment goes to
 * the listener as a fixed-width string, and cancel only dismisses. The pickers are public, so
 * callers can read or reset them after construction.
 */
package com.lordavo.financial.steward.widget.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lordavo.financial.steward.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and a time, starting at midTimeSeconds, with the allowed range shown as a hint.
 * Confirm reports "yyyy-MM-dd HH:mm:00", which TrackModeActivity reads both as "yyyy-MM-dd HH:mm"
 * and, for the end date, as "yyyy-MM-dd HH:mm:ss".
 */
public class TraceDateDialog extends AlertDialog {

    public interface onTimeSetListener {
        void onClickConfirmButton(String date);
    }

    public final DatePicker datePicker;
    public final TimePicker timePicker;

    public TraceDateDialog(Context context, int titleResId, long midTimeSeconds, String rangeText,
                           final onTimeSetListener listener) {
        super(context);
        setTitle(titleResId);
        Calendar calendar = Calendar.getInstance();
        // Converts seconds to milliseconds in long arithmetic; the fields read below follow the
        // device's default time zone.
        calendar.setTimeInMillis(midTimeSeconds * 1000);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, 0);
        TextView hint = new TextView(context);
        hint.setText(rangeText);
        box.addView(hint);
        datePicker = new DatePicker(context);
        // Calendar and DatePicker both count months from 0, so the month passes straight through.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        box.addView(datePicker);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        box.addView(timePicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(box);
        // The ScrollView lets a short screen reach the time picker below the date picker.
        setView(scroll);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The month gets +1 to return to 1..12, and seconds are fixed at 00; month index
                // 2, day 5 and 9:07 give "-03-05 09:07:00" after the year.
                listener.onClickConfirmButton(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute()));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
    }
}
