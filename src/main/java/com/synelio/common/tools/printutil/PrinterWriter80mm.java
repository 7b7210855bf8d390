/*
 * Wraps text at 48 half-width columns per line, which is 24 Chinese characters.
 */
package com.synelio.common.tools.printutil;

/**
 * 80mm 纸宽：每行 48 个半角字符
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int paperWidth, int lineSpacing) {
        super(paperWidth, lineSpacing);
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }
}
