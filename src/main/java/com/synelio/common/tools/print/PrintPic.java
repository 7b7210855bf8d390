/*
 * Converts a bitmap into one ESC/POS raster command. init keeps the given bitmap on the shared
 * instance, scaled down to at most 384 dots wide. printDraw then packs each pixel row into bytes
 * of eight dots, leftmost dot in the highest bit, where a set bit prints black. init must come
 * before printDraw, and the bitmap is kept until the next init.
 */
package com.synelio.common.tools.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * 把图片转成 ESC/POS 光栅位图指令（GS v 0）：灰度低于阈值的点打印为黑点。
 * 共享实例，先 init 再 printDraw。
 */
public class PrintPic {
    /** 58mm 打印机每行的点数，宽图按此等比缩小 */
    private static final int MAX_WIDTH = 384;
    /**
     * Gray values below 128 print black, and 128 and above stay white.
     */
    private static final int THRESHOLD = 128;

    private static PrintPic sInstance;
    private Bitmap mBitmap;

    public static synchronized PrintPic getInstance() {
        if (sInstance == null) {
            sInstance = new PrintPic();
        }
        return sInstance;
    }

    public void init(Bitmap bitmap) {
        if (bitmap != null && bitmap.getWidth() > MAX_WIDTH) {
            // Keeps the aspect ratio with integer math, so 768x200 becomes 384x100. The floor of 1
            // stops a very flat image from scaling to zero height.
            int height = Math.max(1, bitmap.getHeight() * MAX_WIDTH / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, MAX_WIDTH, height, true);
        }
        mBitmap = bitmap;
    }

    /**
     * 生成 GS v 0 指令；未 init 时返回空数组
     */
    public byte[] printDraw() {
        if (mBitmap == null) {
            return new byte[0];
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // Rounds up so a partial last byte holds the leftover dots: 100 dots wide gives 13 bytes,
        // and the last 4 bits of the final byte stay 0.
        int bytesPerLine = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(0x00);
        // Width in bytes, then height in dots, each as two bytes with the low byte first.
        out.write(bytesPerLine & 0xFF);
        out.write((bytesPerLine >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            mBitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int b = 0; b < bytesPerLine; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width && isBlack(row[x])) {
                        value |= 0x80 >> bit;
                    }
                }
                out.write(value);
            }
        }
        return out.toByteArray();
    }

    private static boolean isBlack(int pixel) {
        // Mostly transparent pixels print white, whatever their color.
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        // Weighted luminance in integer math: pure red gives 255*299/1000 = 76, which is below the
        // threshold and prints black.
        int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        return gray < THRESHOLD;
    }
}
