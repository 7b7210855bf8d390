/*
 * Wraps text at 32 half-width columns per line, which is 16 Chinese characters.
 */
package com.synelio.common.tools.printutil;

/**
 * 58mm 纸宽：每行 32 个半角字符
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int paperWidth, int lineSpacing) {
        super(paperWidth, lineSpacing);
    }

    @Override
    protected int getLineWidth() {
        return 32;
    }
}
