// Stand-in for the ultra-ptr fork's PtrFrameLayout: holds one content view; a vertical pull starts refresh (down) or load more (up).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    private PtrHandler2 handler;
    private boolean running;
    private boolean dragging;
    private float startY;
    private final int touchSlop;
    private final int threshold;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 48 dp pull triggers, unlike the library, where it depends on the header height.
        threshold = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler2 handler) {
        this.handler = handler;
    }

    /** Refresh (or load more) is complete; a new pull may start. */
    public void refreshComplete() {
        // Only clears the flag; unlike the library, nothing scrolls back with an animation.
        running = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        if (handler == null || running || Math.abs(dy) <= touchSlop) {
            return false;
        }
        return dy > 0 ? handler.checkCanDoRefresh(this, content(), null) : handler.checkCanDoLoadMore(this, content(), null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = canPull(ev.getY() - startY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(dy);
                }
                if (dragging && content != null) {
                    // Only the content moves, at half the finger distance; no header is shown.
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release(dy);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content != null) {
                    content.setTranslationY(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void release(float dy) {
        if (Math.abs(dy) < threshold || running) {
            return;
        }
        if (dy > 0 && handler.checkCanDoRefresh(this, content(), null)) {
            running = true;
            handler.onRefreshBegin(this);
        } else if (dy < 0 && handler.checkCanDoLoadMore(this, content(), null)) {
            running = true;
            handler.onLoadMoreBegin(this);
        }
    }
}
