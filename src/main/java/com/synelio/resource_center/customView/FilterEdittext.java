/*
 * Each constructor calls init, which appends an InputFilter that drops unwanted characters from
 * every insertion before it reaches the text. addFilter appends to the existing filter array
 * rather than replacing it, so XML filters keep working and subclasses such as
 * FilterDecimalEdittext can stack their own filters after this one.
 */
package com.synelio.resource_center.customView;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that refuses emoji and other characters outside the basic plane (surrogate pairs),
 * which the backend cannot store.
 */
public class FilterEdittext extends EditText {

    public FilterEdittext(Context context) {
        super(context);
        init();
    }

    public FilterEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Private, so a subclass init with the same name does not override it; both run.
     */
    private void init() {
        addFilter(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Stays null while every char is fine, and null tells the framework to accept the
                // source unchanged, spans included.
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Rejects each half of a surrogate pair (so any character outside the basic
                    // plane) and BMP chars of category OTHER_SYMBOL.
                    boolean bad = Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
                    if (bad && kept == null) {
                        // On the first bad char, copies the good prefix start..i; the bad char
                        // itself is never added.
                        kept = new StringBuilder(source.subSequence(start, i));
                    } else if (!bad && kept != null) {
                        // Example: "a😀b" gives "a" at the first surrogate, skips the second and
                        // appends 'b', returning "ab".
                        kept.append(c);
                    }
                }
                // A returned string replaces the insertion; as a plain String it carries no spans.
                return kept == null ? null : kept.toString();
            }
        });
    }

    /** Adds a filter after the ones already set (e.g. android:maxLength). */
    protected void addFilter(InputFilter filter) {
        // Holds any filters set from XML, such as android:maxLength.
        InputFilter[] old = getFilters();
        // One slot longer, because setFilters replaces the whole array.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        setFilters(filters);
    }
}
