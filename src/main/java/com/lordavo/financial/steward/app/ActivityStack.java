/*
 * Keeps a static stack of live BaseActivity instances so the whole app can be finished at once;
 * init must run before any push, because the stack starts null.
 */
package com.lordavo.financial.steward.app;

import android.content.Context;

import com.lordavo.financial.steward.base.BaseActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static Stack<BaseActivity> activities;

    public static void init(Context context) {
        activities = new Stack<>();
    }

    public static void push(BaseActivity activity) {
        activities.add(activity);
    }

    public static void remove(BaseActivity activity) {
        if (activity != null)
            activities.remove(activity);
    }

    //退出应用程序
    public static void finishAll() {
        // Activities already finishing are skipped, then the stack is emptied; a later remove for
        // an activity no longer held simply does nothing.
        Iterator<BaseActivity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            BaseActivity next = iterator.next();
            if (!next.isFinishing())
                next.finish();
        }
        activities.clear();
    }
}
