// Stand-in for the ultra-ptr fork's refresh/load-more handler (called d): pull down refreshes, pull up loads more.
package in.srain.cube.views.ptr;

import android.view.View;

public interface d {
    /** Load more begins. */
    void a(PtrFrameLayout frame);

    /** Whether load more may start. */
    boolean a(PtrFrameLayout frame, View content, View header);

    /** Refresh begins. */
    void b(PtrFrameLayout frame);

    /** Whether refresh may start. */
    boolean b(PtrFrameLayout frame, View content, View header);
}
