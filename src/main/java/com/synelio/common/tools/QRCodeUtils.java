/*
 * Turns text into bitmaps: QR codes through the zxing QRCodeWriter, and a plain image of centered
 * text. createQRCode copies the encoder's BitMatrix into an ARGB pixel array, one pixel per matrix
 * cell, and then into a new Bitmap. The other overload and createPicByIv only choose the size.
 * createPicByIv falls back to the default size while the view has not been laid out.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public class QRCodeUtils {
    /**
     * Side length in px, used when no size is given or the ImageView has no width yet.
     */
    private static final int DEFAULT_SIZE = 500;

    public static Bitmap createQRCode(String content) {
        return createQRCode(content, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    /**
     * 生成 width x height 的黑白二维码，内容为空或编码失败时返回 null
     */
    public static Bitmap createQRCode(String content, int width, int height) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content such as Chinese be encoded. A margin of 1 keeps the
            // border around the code narrow.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: the pixel for column x of row y sits at y * width + x, the layout
            // setPixels expects with stride width. Example: with width 500, column 3 of row 2 is
            // index 1003.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            LogUtils.showErrLog(e.toString());
            return null;
        }
    }

    /**
     * 按 ImageView 的尺寸生成二维码（尚未布局时用默认尺寸），并设置到 ImageView
     */
    public static Bitmap createPicByIv(String content, ImageView iv) {
        int w = iv.getWidth() > 0 ? iv.getWidth() : DEFAULT_SIZE;
        // An unmeasured height falls back to the width so the code stays square. Example: width
        // 300 and height 0 give 300 x 300.
        int h = iv.getHeight() > 0 ? iv.getHeight() : w;
        Bitmap bitmap = createQRCode(content, w, h);
        // A null bitmap, as with empty content, is set too and clears the ImageView.
        iv.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * 把编号文字居中画成 width x height 的白底图片
     */
    public static Bitmap creatCodeBitmap(String text, int width, int height, Context context) {
        // Sizes are clamped to at least 1 px because Bitmap.createBitmap rejects zero or negative
        // dimensions.
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The text size is 80% of the image height.
        paint.setTextSize(h * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the glyphs vertically. Ascent is negative and descent is positive, so
        // subtracting their mean from the mid-line places the baseline where the text's visual
        // middle lands at h / 2.
        float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text == null ? "" : text, w / 2f, baseline, paint);
        return bitmap;
    }
}
