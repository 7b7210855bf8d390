package com.synelio.common.tools.print;

/**
 * ESC/POS 打印机指令
 */
public class GPrinterCommand {
    /** ESC @：初始化打印机，清除缓冲区和之前的设置 */
    public static final byte[] reset = {0x1B, 0x40};
    /** LF：打印缓冲区内容并走纸一行 */
    public static final byte[] print = {0x0A};
    /** ESC a n：对齐方式，0 左、1 中、2 右 */
    public static final byte[] alignLeft = {0x1B, 0x61, 0x00};
    public static final byte[] alignCenter = {0x1B, 0x61, 0x01};
    /** ESC d n：打印并走纸 n 行 */
    public static final byte[] feedLines = {0x1B, 0x64, 0x04};
}
