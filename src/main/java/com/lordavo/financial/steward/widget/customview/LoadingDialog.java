/*
 * Builds a dialog with no title entirely in code: a padded row holding a spinner and a fixed text.
 * showDialog and dismissDialog only call show and dismiss.
 */
package com.lordavo.financial.steward.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A plain dialog with a spinner and a short text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels; on a density-2.0 screen pad is 32 px, and the cast truncates
        // any fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        text.setText("加载中...");
        box.addView(text);
        setContentView(box);
        // Touches outside the dialog do not dismiss it, while back can still cancel it because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
