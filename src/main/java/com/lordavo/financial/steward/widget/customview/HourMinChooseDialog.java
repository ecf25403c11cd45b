/*
 * Wraps a 24-hour TimePicker in an AlertDialog and connects its buttons to the caller's listener.
 * Confirm formats the picked time, cancel only closes, and an optional neutral button reports a
 * close. The listener is captured at construction, so it must be non-null whenever confirm or the
 * close button can be pressed.
 */
package com.lordavo.financial.steward.widget.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.lordavo.financial.steward.R;

import java.util.Locale;

/**
 * Picks a time of day (24h). Confirm reports it as "HH:mm:ss"; the optional close button reports
 * a close.
 */
public class HourMinChooseDialog extends AlertDialog {

    public interface onTimeSetListener {
        void onClickCloseButton();

        void onClickConfirmButton(String time);
    }

    public final TimePicker timePicker;

    public HourMinChooseDialog(Context context, boolean showCloseButton, final onTimeSetListener listener) {
        super(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        setView(timePicker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Seconds are always 00, and Locale.US keeps the digits ASCII; 7 h 5 min becomes
                // "07:05:00".
                listener.onClickConfirmButton(String.format(Locale.US, "%02d:%02d:00",
                        timePicker.getHour(), timePicker.getMinute()));
            }
        });
        // A null listener makes cancel only dismiss the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        // Without this flag the dialog has just two buttons, and onClickCloseButton is never
        // called.
        if (showCloseButton) {
            setButton(BUTTON_NEUTRAL, context.getString(R.string.close), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onClickCloseButton();
                }
            });
        }
    }
}
