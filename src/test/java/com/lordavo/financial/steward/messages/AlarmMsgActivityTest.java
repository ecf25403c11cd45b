/*
 * Drives AlarmMsgActivity's pull-to-refresh list against TestServer. drag() synthesises a touch
 * gesture on the pull layout, and pullUp() first scrolls to the end so the gesture reads as a
 * load-more rather than a scroll. The tests wait on the list's row count and on server call
 * counts. They check that loads append in order, that a pull-down reloads the first page, and that
 * a failed pull still leaves the list ready to be pulled again.
 */
package com.lordavo.financial.steward.messages;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.TestServer;
import com.lordavo.financial.steward.module.main.ui.AlarmMsgActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TraceServer;

/** The alarm message list pages through GetMessageList by pulling the list. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMsgActivityTest {

    /** A vertical drag on the pull layout, from y0 to y1. */
    static void drag(PtrClassicFrameLayout ptr, float y0, float y1) {
        // All events share down time t. The moves come in five steps 10 ms apart, so a drag from
        // 400 to 100 passes y = 340, 280, 220, 160 and 100, and then lifts at 60 ms.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 5; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 5, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    /** Scrolls to the end of the list, then drags up. */
    static void pullUp(ListView list, PtrClassicFrameLayout ptr) {
        list.setSelection(list.getCount() - 1);
        // Waits until the list can no longer scroll down, so the drag that follows is taken as a
        // pull at the end.
        TestServer.waitFor(() -> !list.canScrollVertically(1));
        drag(ptr, 400, 100);
    }

    @Test
    public void pagesLoadReloadAndAppend() {
        TestServer.login();
        AlarmMsgActivity activity = Robolectric.buildActivity(AlarmMsgActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.alarm_messages);
        PtrClassicFrameLayout ptr = activity.findViewById(R.id.ptr_classic_header_rotate_view);
        // The first page gives 10 rows. The next pull adds 10 more, and the one after adds only 5.
        TestServer.waitFor(() -> list.getCount() == 10);

        pullUp(list, ptr);
        TestServer.waitFor(() -> list.getCount() == 20);
        pullUp(list, ptr);
        TestServer.waitFor(() -> list.getCount() == 25);
        // Each page continues where the last ended: the times shown run strictly newest first.
        String previous = "9";
        for (int i = 0; i < 25; i++) {
            TextView time = list.getAdapter().getView(i, null, list).findViewById(R.id.alarm_time);
            assertTrue(time.getText().toString().compareTo(previous) < 0);
            previous = time.getText().toString();
        }

        list.setSelection(0);
        TestServer.waitFor(() -> !list.canScrollVertically(-1));
        // A downward drag from the top reloads, and the list falls back to the first page's 10
        // rows.
        drag(ptr, 100, 400);
        TestServer.waitFor(() -> list.getCount() == 10);
    }

    @Test
    public void failedPullEndsSoTheListCanBePulledAgain() {
        TraceServer server = TestServer.start();
        TestServer.login();
        AlarmMsgActivity activity = Robolectric.buildActivity(AlarmMsgActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.alarm_messages);
        PtrClassicFrameLayout ptr = activity.findViewById(R.id.ptr_classic_header_rotate_view);
        TestServer.waitFor(() -> list.getCount() == 10);
        // Sending requests to proxy port 1 makes the pull fail with the unreachable toast. The
        // finally block calls TestServer.start() again before the next pull is counted.
        System.setProperty("http.proxyPort", "1");
        try {
            drag(ptr, 100, 400);
            TestServer.waitFor(() -> "网络不可达".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServer.start();
        }
        // The count is read after the failure, so the next pull must add exactly one
        // GetMessageList call. That shows the failed pull ended its refresh state.
        int loads = server.calls("GetMessageList");
        drag(ptr, 100, 400);
        TestServer.waitFor(() -> server.calls("GetMessageList") == loads + 1);
    }
}
