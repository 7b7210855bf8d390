/*
 * Builds an InputFilter that caps text by weight instead of character count: a char below 128
 * weighs one and any other char weighs two. The filter first weighs the text that remains after
 * the replaced range is removed, rejects the edit if that alone is over the limit, and otherwise
 * keeps the longest prefix of the incoming text that fits.
 */
package com.synelio.usercenter.tools;

import android.text.InputFilter;
import android.text.Spanned;

public class UserCenterCheckUtils {
    /**
     * Static and shared by every filter this class builds; each filter call overwrites it with the
     * text it accepted.
     */
    public static CharSequence mCharSequence;

    //限制最大的字符长度,并且非ASCII字符(如汉字)算两个字符
    public static InputFilter limitLength(final int maxCharacter) {
        InputFilter lengthFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int dindex = 0;
                int count = 0;
                // dindex is advanced before the check, so the char at dindex-1 is skipped when it
                // lies in [dstart, dend), the range being replaced. The loop can stop early once
                // the limit is passed, which is all the next check needs.
                while (count <= maxCharacter && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (dindex > dstart && dindex <= dend) {
                        continue;
                    }
                    //判断是否是ASCII字符
                    if (c < 128) {
                        count++;
                    } else {
                        count = count + 2;
                    }
                }

                if (count > maxCharacter) {
                    //已有内容超过最大数量时,不接受新输入
                    return "";
                }

                // The source is weighed from index 0 up to its full length. With a limit of 10,
                // existing weight 9 and source "a汉": 'a' makes 10, '汉' makes 12, the loop stops
                // with sindex 2, which drops to 1, so only "a" is kept.
                int sindex = 0;
                while (count <= maxCharacter && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count++;
                    } else {
                        count = count + 2;
                    }
                }
                //超过最大字数时去掉最后一个字符
                if (count > maxCharacter) {
                    sindex--;
                }
                mCharSequence = source.subSequence(0, sindex);
                return mCharSequence;
            }
        };
        return lengthFilter;

    }

}
