/*
 * Pads two- to five-character labels with hidden placeholder characters so that, when a
 * placeholder is as wide as the other characters, each label spans six character widths. formatStr
 * inserts the placeholders and stores the original length in a static field, which formatText
 * reads right afterwards to choose the placeholder scale.
 */
package com.synelio.contract.fragment.documents;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 调整文本缩进
 */

public class AlignedTextUtils {


private static int textLength = 0;
private static double multiple = 0.00 ;
private static SpannableString spannableString;

public static String formatStr(String string){
    if (TextUtils.isEmpty(string)){
        return "";
    }
    textLength = string.length();
    if (textLength < 6){
        StringBuilder placehold = new StringBuilder(string);
        // 在每两个字符之间插入占位字符
        for (int i = textLength-1 ; i>0; i--){
            // Inserting from the end backwards keeps the earlier indices valid, e.g. "abc" becomes
            // "ab正c" and then "a正b正c".
            placehold.insert(i,"正");
        }
        string = placehold.toString();
    }
    return string;
}
public static SpannableString formatText(String string){
    if (TextUtils.isEmpty(string)){
        return null;
    }
    string = formatStr(string);
    // The length tested here is the original one set by formatStr. One-character and six-character
    // texts return null, and longer texts come back with no spans because the loop below only runs
    // for lengths under six.
    if (textLength < 2 || textLength == 6){
        return null;
    }
    spannableString = new SpannableString(string);
    // A text of n characters gets n−1 placeholders, and each scale makes them add up to 6−n
    // widths: 2 gives 1×4, 3 gives 2×1.5, 4 gives 3×2/3, and 5 gives 4×0.25.
    switch (textLength){
        case 2:
            multiple = 4;
            break;
        case 3:
            multiple = 1.5;
            break;
        case 4:
            multiple = 2 /3.000;
            break;
        case 5:
            multiple = 0.25;
            break;
    }
    // 占位字符缩放并设为透明
    for (int i = 1; textLength < 6 && i < string.length() ; i = i+2){
        // Placeholders sit at the odd indices; a zero alpha hides them while the scaled size still
        // reserves their width.
        spannableString.setSpan(new RelativeSizeSpan((float) multiple), i,i+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0x00000000), i,i+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    }
    return spannableString;
}


}
