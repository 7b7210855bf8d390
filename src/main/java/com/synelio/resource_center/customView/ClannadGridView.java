/*
 * A GridView that reports a finger lifted over empty space, where no item lies, to an optional
 * listener. Without a listener it behaves as a plain GridView; with one, onTouchEvent checks each
 * ACTION_UP with pointToPosition.
 */
package com.synelio.resource_center.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ClannadGridView extends GridView {

    OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int motionEvent);
    }

    public ClannadGridView(Context context) {
        super(context);
    }

    public ClannadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClannadGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener set, every event falls back to the standard grid handling.
        if (mTouchInvalidPosListener == null) {
            return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            int motionPosition = pointToPosition(x, y);
            // The grid still runs its own handling for the lift first, then the listener's return
            // value decides whether the event counts as consumed. The action passed to the
            // listener is always ACTION_UP here.
            if (motionPosition == INVALID_POSITION) {
                super.onTouchEvent(event);
                return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
            }
        }
        return super.onTouchEvent(event);
    }

}
