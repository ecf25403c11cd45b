// Stand-in for the ultra-ptr fork's refresh/load-more handler: pull down refreshes, pull up loads more.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 {
    /** Load more begins. */
    void onLoadMoreBegin(PtrFrameLayout frame);

    /** Whether load more may start. */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /** Refresh begins. */
    void onRefreshBegin(PtrFrameLayout frame);

    /** Whether refresh may start. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
}
