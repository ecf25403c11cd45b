// Stand-in for the ultra-ptr fork's default handler checks: can the content be pulled down or up.
package in.srain.cube.views.ptr;

import android.view.View;

public class PtrDefaultHandler2 {

    /** Pull down is allowed when the content cannot scroll further up. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    /** Pull up is allowed when the content cannot scroll further down. */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
