package com.synelio.common.custom_widget.tips;

/**
 * The kinds of TipsText, each with its text colour and background colour.
 */
public enum ColorTypeEnum {
    GENERAL(0xFF405EC1, 0xFFEDF1FC),
    IMPORTANT(0xFFFF8A00, 0xFFFFF4E5),
    WARNING(0xFFFE502E, 0xFFFFEDE9);

    private final int mTextColor;
    private final int mBackgroundColor;

    ColorTypeEnum(int textColor, int backgroundColor) {
        mTextColor = textColor;
        mBackgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }
}
