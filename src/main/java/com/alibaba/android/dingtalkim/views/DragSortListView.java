/*
 * Turns a press on a row's handle view into a drag. onTouchEvent records the row under the press,
 * swallows moves so the list does not scroll, and on release reports the old and new positions to
 * the DropListener. onHandle decides whether a press is on a handle, and a press anywhere else
 * gets the usual list behaviour. No row is drawn as moving.
 */
package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows move by dragging their handle: a press on a row's handle view picks the row,
 * and the release over another row drops it there (the drop listener moves the item).
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private int dragHandleViewId;
    private DropListener dropListener;
    /**
     * The list position picked on press, or INVALID_POSITION while no drag is in progress.
     */
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragHandleViewId(int id) {
        this.dragHandleViewId = id;
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = onHandle(x, y) ? pointToPosition(x, y) : INVALID_POSITION;
                if (dragFrom != INVALID_POSITION) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragFrom != INVALID_POSITION) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragFrom != INVALID_POSITION) {
                    int to = pointToPosition(x, y);
                    int from = dragFrom;
                    dragFrom = INVALID_POSITION;
                    if (to != INVALID_POSITION && to != from && dropListener != null) {
                        // Positions are reported without the header rows: with one header, a drag
                        // from list position 3 to 5 gives drop(2, 4). A release on the same row or
                        // outside any row reports nothing, but the release is still consumed.
                        dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without a drop.
                dragFrom = INVALID_POSITION;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean onHandle(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        // getChildAt counts only visible children, so the list position is shifted by the first
        // visible one.
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragHandleViewId);
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return false;
        }
        int[] rowAt = new int[2];
        int[] handleAt = new int[2];
        row.getLocationInWindow(rowAt);
        handle.getLocationInWindow(handleAt);
        // The handle's window offset from its row, plus the row's place in the list, puts the
        // handle in the list's coordinates, where x and y are. E.g. a row at top 200 whose handle
        // sits 30 px lower in the window gives top 230.
        int left = handleAt[0] - rowAt[0] + row.getLeft();
        int top = handleAt[1] - rowAt[1] + row.getTop();
        return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
    }
}
