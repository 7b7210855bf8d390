/*
 * A grid that cannot be scrolled by dragging and that passes on a release only when the finger
 * lifts over the same cell it went down on. The cell under the down event is stored and compared
 * on up or cancel; otherwise the pressed highlight is cleared and the event is consumed, so no
 * item click fires.
 */
package com.synelio.contract.program_operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class CustomDisGridView extends GridView {
    public CustomDisGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomDisGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDisGridView(Context context) {
        super(context);
    }

    /**
     * Cell under the finger at ACTION_DOWN; pointToPosition returns INVALID_POSITION when the
     * touch is between or outside cells.
     */
    private int mPosition;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                return super.dispatchTouchEvent(ev);

            case MotionEvent.ACTION_MOVE:
                // Moves are swallowed so the grid does not scroll
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Lifting over another cell clears the press highlight and returns without calling
                // super, so the grid never sees the release and does not click either cell.
                if (position != mPosition) {
                    setPressed(false);
                    invalidate();
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
        }
        // Actions not handled above, such as extra pointers, reach the grid unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
