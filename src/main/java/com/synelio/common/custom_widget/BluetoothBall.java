/*
 * A fixed-size round view filled with the task_blue colour that passes its clicks to the listener
 * set with setBallClickListener; with no listener set, a click does nothing.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.synelio.common.R;

/**
 * The small round Bluetooth button at the top of the landscape screens. A click calls
 * {@link onBallClickListener#onBallClick()}.
 */
public class BluetoothBall extends View {

    private static final int BALL_SIZE_DP = 36;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onBallClickListener mListener;

    public BluetoothBall(Context context) {
        this(context, null);
    }

    public BluetoothBall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BluetoothBall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(getResources().getColor(R.color.task_blue));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBallClick();
                }
            }
        });
    }

    public void setBallClickListener(onBallClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 36 dp square, for example 108 px at density 3.0; resolveSize lets an exact or
        // smaller parent spec override this size.
        int size = (int) (BALL_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred and its radius is half the shorter side, so a view stretched to
        // 100 by 60 px draws a disc of 30 px radius.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
    }

    public interface onBallClickListener {
        void onBallClick();
    }
}
