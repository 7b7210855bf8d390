/*
 * Keeps a checked flag and swaps between two drawables to show it; every constructor starts on the
 * unselected image to match the false default.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.synelio.common.R;

/**
 * An image that shows a checked or unchecked box; the owner sets the state with setChecked.
 */
public class ImageViewCheckBox extends AppCompatImageView implements Checkable {

    private boolean mChecked = false;

    public ImageViewCheckBox(Context context) {
        super(context);
        setImageResource(R.drawable.unselected);
    }

    public ImageViewCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.unselected);
    }

    public ImageViewCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.unselected);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // The image always follows the flag; toggle goes through here, so the two never drift
        // apart.
        setImageResource(checked ? R.drawable.selected : R.drawable.unselected);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
