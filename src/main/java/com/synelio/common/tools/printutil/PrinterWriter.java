/*
 * Builds one ESC/POS byte stream in memory. Each segment starts with a printer reset and a line
 * spacing command, then takes alignment commands and wrapped GBK text. A subclass supplies the
 * characters per line used for wrapping. getDataAndReset returns the segment and starts a new one,
 * while getDataAndClose appends a paper feed and returns the last segment.
 */
package com.synelio.common.tools.printutil;

import com.synelio.common.tools.print.GPrinterCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 组装一次打印的 ESC/POS 数据。文字按 GBK 编码，按纸宽折行（汉字占两个字符宽）。
 * 新建或 getDataAndReset 后，数据以初始化指令开头并设置行距。
 */
public abstract class PrinterWriter {
    private static final Charset GBK = Charset.forName("GBK");

    private final int paperWidth;
    private final int lineSpacing;
    private ByteArrayOutputStream buffer;

    /**
     * @param paperWidth  纸宽（毫米）
     * @param lineSpacing 行距（点，0-255）
     */
    public PrinterWriter(int paperWidth, int lineSpacing) {
        this.paperWidth = paperWidth;
        // Clamped to one unsigned byte because the spacing command takes a single byte: 300
        // becomes 255 and -5 becomes 0.
        this.lineSpacing = Math.max(0, Math.min(255, lineSpacing));
        init();
    }

    /**
     * 每行可打印的字符数（半角）
     */
    protected abstract int getLineWidth();

    public int getPaperWidth() {
        return paperWidth;
    }

    private void init() {
        buffer = new ByteArrayOutputStream();
        write(GPrinterCommand.reset);
        // ESC 3 n：行距 n 点
        write(new byte[]{0x1B, 0x33, (byte) lineSpacing});
    }

    private void write(byte[] bytes) {
        buffer.write(bytes, 0, bytes.length);
    }

    public void setAlignCenter() {
        write(GPrinterCommand.alignCenter);
    }

    /**
     * 打印文字：按行宽折行，每行以换行结束
     */
    public void print(String text) throws IOException {
        if (text == null) {
            return;
        }
        int width = getLineWidth();
        // The -1 limit keeps trailing empty pieces, so "a\n" prints "a" and then a blank line.
        for (String line : text.split("\n", -1)) {
            StringBuilder current = new StringBuilder();
            int used = 0;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                // ASCII counts as one column and every other char as two, the width of a
                // full-width Chinese character.
                int w = c < 0x80 ? 1 : 2;
                // Breaks before a character that would overflow: with width 32, 31 ASCII letters
                // followed by a Chinese character put that character on the next line.
                if (used + w > width) {
                    write(current.toString().getBytes(GBK));
                    write(GPrinterCommand.print);
                    current.setLength(0);
                    used = 0;
                }
                current.append(c);
                used += w;
            }
            // Writes the remainder even when it is empty, so an empty line still prints as a bare
            // line feed.
            write(current.toString().getBytes(GBK));
            write(GPrinterCommand.print);
        }
    }

    /**
     * 取出已组装的数据，并重新开始一段（以初始化指令开头）
     */
    public byte[] getDataAndReset() {
        byte[] data = buffer.toByteArray();
        // The next segment again begins with the reset and line spacing commands.
        init();
        return data;
    }

    /**
     * 走纸后取出全部数据，写入器不再使用
     */
    public byte[] getDataAndClose() throws IOException {
        write(GPrinterCommand.feedLines);
        byte[] data = buffer.toByteArray();
        buffer.close();
        return data;
    }
}
