/*
 * GridView that reports a touch released over empty space, where no item sits, to an optional
 * listener. Without a listener it behaves as a plain GridView. With a listener, an up event at a
 * point that maps to no item still goes through the normal GridView handling first, and then the
 * listener's return value decides whether the event counts as consumed.
 */
package com.synelio.warehouse.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

public class ClannadGridView extends GridView {


    public ClannadGridView(Context context) {
        super(context);
    }

    public ClannadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClannadGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Null means no listener, which makes onTouchEvent fall back entirely to GridView handling.
     */
    private OnTouchInvalidPositionListener mTouchInvalidPosListener = null;

    public interface OnTouchInvalidPositionListener {
        /**
         * 触摸抬起位置没有子 view 时回调
         *
         * @param motionEvent 触摸事件的 action
         * @return 是否消费该事件
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    /**
     * 设置触摸位置事件监听
     *
     * @param listener 监听
     */
    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = true;
        if (mTouchInvalidPosListener == null) {
            flag = super.onTouchEvent(ev);
        } else {
            if (isEnabled()) {
                //获得当前触摸的 x，y 的位置
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                // pointToPosition(x, y) 如果向当前 x,y 的位置没有 child view 则返回AdapterView.INVALID_POSITION
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pointToPosition(x, y) == AdapterView.INVALID_POSITION) {
                    // Calling the parent first lets the grid finish its own handling of this up
                    // event before the listener runs. For example, releasing below the last item
                    // of a short grid gives INVALID_POSITION and lands here.
                    super.onTouchEvent(ev);
                    flag = mTouchInvalidPosListener.onTouchInvalidPosition(ev.getActionMasked());
                } else {
                    flag = super.onTouchEvent(ev);
                }
            } else {
                // A disabled view still consumes the event if it is clickable
                if (isClickable() || isLongClickable()) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }
}
