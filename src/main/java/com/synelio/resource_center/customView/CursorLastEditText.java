/*
 * An edit text that moves the cursor to the end whenever the selection changes, so the cursor
 * cannot be left inside the text.
 */
package com.synelio.resource_center.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CursorLastEditText extends AppCompatEditText{
    public CursorLastEditText(Context context) {
        super(context);
    }

    public CursorLastEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart,int selEnd){
        String s = getText().toString();
        int length = s.length();
        // Empty text is left alone, since the cursor can only be at position 0.
        if (length>0){
            setSelection(length);
        }
    }
}
