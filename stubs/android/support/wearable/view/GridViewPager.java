package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the wearable library's GridViewPager: a small working pager that shows the
 * adapter's page at its current row and column. A sideways swipe moves to the next or previous
 * column, an upward or downward one to the next or previous row, within the adapter's counts.
 */
public class GridViewPager extends FrameLayout {
    private final int touchSlop;
    private u adapter;
    private Object page;
    private int row;
    private int column;
    private int scrollState;
    private float downX;
    private float downY;

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the first page of the new adapter in place of the page of the old one. */
    public void setAdapter(u newAdapter) {
        if (page != null) {
            adapter.a(this, row, column, page);
            adapter.a(this);
        }
        adapter = newAdapter;
        row = 0;
        column = 0;
        e();
    }

    void setScrollState(int state) {
        scrollState = state;
    }

    /** Makes the page at the current row and column. */
    void e() {
        page = adapter.a() > 0 && adapter.a(row) > 0 ? adapter.b(this, row, column) : null;
        adapter.a(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && page != null && scrollState == 0) {
            // Pages change only when the finger lifts, one step per swipe with no dragging or
            // animation, while the wearable library's GridViewPager moves its pages with the
            // finger.
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.abs(dx) > Math.max(Math.abs(dy), touchSlop)) {
                moveTo(row, column + (dx < 0 ? 1 : -1));
            } else if (Math.abs(dy) > touchSlop) {
                moveTo(row + (dy < 0 ? 1 : -1), column);
            }
        }
        return true;
    }

    private void moveTo(int newRow, int newColumn) {
        newRow = r.a(newRow, 0, adapter.a() - 1);
        newColumn = r.a(newColumn, 0, adapter.a(newRow) - 1);
        if (newRow != row || newColumn != column) {
            setScrollState(2);
            adapter.a(this, row, column, page);
            row = newRow;
            column = newColumn;
            post(new y(this));
        }
    }
}
