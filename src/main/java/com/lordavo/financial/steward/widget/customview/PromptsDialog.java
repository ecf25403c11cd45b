/*
 * Shows a titled message with confirm and cancel buttons that share one click handler. The handler
 * calls onConfirm for the positive button and onCancel for any other button. The listener is read
 * at click time, so setListener must run before a button is pressed, and it can be swapped between
 * shows.
 */
package com.lordavo.financial.steward.widget.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lordavo.financial.steward.R;

/**
 * A confirm/cancel prompt; its buttons report to the PromptListener.
 */
public class PromptsDialog extends AlertDialog {

    public interface PromptListener {
        void onConfirm();

        void onCancel();
    }

    private PromptListener listener;

    public PromptsDialog(Context context) {
        super(context);
        // A title and a message are set up front, so setTitle/setMessage after show() still appear.
        setTitle(R.string.prompts);
        setMessage("");
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == BUTTON_POSITIVE) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        };
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), click);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), click);
    }

    public void setListener(PromptListener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        dismiss();
    }
}
