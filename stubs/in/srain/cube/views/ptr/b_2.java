// Stand-in for the ultra-ptr fork's default handler checks (called b_2): can the content be pulled down or up.
package in.srain.cube.views.ptr;

import android.view.View;

public class b_2 {

    /** Pull down is allowed when the content cannot scroll further up. */
    public static boolean a_(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    /** Pull up is allowed when the content cannot scroll further down. */
    public static boolean c(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(1);
    }
}
