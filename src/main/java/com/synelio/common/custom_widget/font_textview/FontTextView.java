/*
 * Text view that, in each constructor, applies the typeface held on the application instance, so
 * every instance shares one font.
 */
package com.synelio.common.custom_widget.font_textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.synelio.common.activity.base.BaseApplication;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        super(context);

        setTypeFace();
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setTypeFace();
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTypeFace();
    }
    public void setTypeFace() {
        Typeface typeface = BaseApplication.getApplicationInstance().TYPE_FACE;
        // When no typeface is set on the application, the view keeps its default font.
        if(typeface != null){
            this.setTypeface(BaseApplication.getApplicationInstance().TYPE_FACE);
        }
    }
}
