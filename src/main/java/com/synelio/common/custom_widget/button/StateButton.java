/*
 * Builds the button's look from colours. Each change of a colour or the radii rebuilds a
 * StateListDrawable background of rounded GradientDrawables and a ColorStateList for the text,
 * both in the order unable, pressed, normal. The constructor sets stroke width and radii from the
 * screen density, reads any StateButton attributes over the field defaults, then draws once. Every
 * setter stores its value and redraws the part it touches.
 */
package com.synelio.common.custom_widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.synelio.common.R;

/**
 * A button drawn from colours: background, stroke and text colour each for the normal, pressed
 * and unable (disabled) state, with rounded corners. Each setter redraws at once; a layout sets
 * them with the StateButton attributes (sbNormalBackgroundColor ...), the rest keep the defaults.
 */
public class StateButton extends AppCompatButton {

    /**
     * Default colours, kept wherever the layout gives no matching attribute and no setter is
     * called.
     */
    private int mNormalBackgroundColor = Color.parseColor("#405EC1");
    private int mPressedBackgroundColor = Color.parseColor("#2F4A9E");
    private int mUnableBackgroundColor = Color.parseColor("#D5D7DC");
    /**
     * Strokes are transparent by default, so the outline stays invisible until a stroke colour is
     * set.
     */
    private int mNormalStrokeColor = Color.TRANSPARENT;
    private int mPressedStrokeColor = Color.TRANSPARENT;
    private int mUnableStrokeColor = Color.TRANSPARENT;
    private int mNormalTextColor = Color.WHITE;
    private int mPressedTextColor = Color.WHITE;
    private int mUnableTextColor = Color.WHITE;
    /**
     * Stroke width in px, set from the density in the constructor.
     */
    private int mStrokeWidth;
    private float[] mRadii;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // One dp, but at least 1 px: density 0.75 rounds to 1 and density 3 gives 3.
        mStrokeWidth = Math.max(1, Math.round(density));
        float r = 3 * density;
        // 3 dp on every corner; GradientDrawable takes an x and a y radius per corner, hence eight
        // values.
        mRadii = new float[]{r, r, r, r, r, r, r, r};
        if (attrs != null) {
            // Each attribute missing from the layout keeps the field's current value, and the
            // TypedArray is recycled after the reads.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateButton);
            mNormalBackgroundColor = a.getColor(R.styleable.StateButton_sbNormalBackgroundColor, mNormalBackgroundColor);
            mPressedBackgroundColor = a.getColor(R.styleable.StateButton_sbPressedBackgroundColor, mPressedBackgroundColor);
            mUnableBackgroundColor = a.getColor(R.styleable.StateButton_sbUnableBackgroundColor, mUnableBackgroundColor);
            mNormalStrokeColor = a.getColor(R.styleable.StateButton_sbNormalStrokeColor, mNormalStrokeColor);
            mPressedStrokeColor = a.getColor(R.styleable.StateButton_sbPressedStrokeColor, mPressedStrokeColor);
            mNormalTextColor = a.getColor(R.styleable.StateButton_sbNormalTextColor, mNormalTextColor);
            mPressedTextColor = a.getColor(R.styleable.StateButton_sbPressedTextColor, mPressedTextColor);
            a.recycle();
        }
        setGravity(Gravity.CENTER);
        updateBackground();
        updateTextColor();
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        d.setCornerRadii(mRadii);
        d.setStroke(mStrokeWidth, stroke);
        return d;
    }

    private void updateBackground() {
        StateListDrawable bg = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches. Disabled is therefore tested
        // first, so a disabled button keeps its unable look even when pressed, and the empty set
        // comes last as the catch-all normal look.
        bg.addState(new int[]{-android.R.attr.state_enabled}, shape(mUnableBackgroundColor, mUnableStrokeColor));
        bg.addState(new int[]{android.R.attr.state_pressed}, shape(mPressedBackgroundColor, mPressedStrokeColor));
        bg.addState(new int[]{}, shape(mNormalBackgroundColor, mNormalStrokeColor));
        setBackgroundDrawable(bg);
    }

    private void updateTextColor() {
        // Same order as the background: unable, pressed, then the empty set for normal.
        super.setTextColor(new ColorStateList(new int[][]{
                {-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{mUnableTextColor, mPressedTextColor, mNormalTextColor}));
    }

    /** Sets the text colour of the normal and pressed states. */
    @Override
    public void setTextColor(int color) {
        // The unable text colour is left unchanged.
        mNormalTextColor = color;
        mPressedTextColor = color;
        updateTextColor();
    }

    public void setNormalTextColor(int color) {
        mNormalTextColor = color;
        updateTextColor();
    }

    public void setPressedTextColor(int color) {
        mPressedTextColor = color;
        updateTextColor();
    }

    public void setNormalBackgroundColor(int color) {
        mNormalBackgroundColor = color;
        updateBackground();
    }

    public void setPressedBackgroundColor(int color) {
        mPressedBackgroundColor = color;
        updateBackground();
    }

    public void setUnableBackgroundColor(int color) {
        mUnableBackgroundColor = color;
        updateBackground();
    }

    public void setNormalStrokeColor(int color) {
        mNormalStrokeColor = color;
        updateBackground();
    }

    public void setPressedStrokeColor(int color) {
        mPressedStrokeColor = color;
        updateBackground();
    }

    /** Corner radii in px, in GradientDrawable order (top-left, top-right, bottom-right, bottom-left pairs). */
    public void setRadius(float[] radii) {
        // Every later redraw also uses this array.
        mRadii = radii;
        updateBackground();
    }
}
