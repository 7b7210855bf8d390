/*
 * Turns a Drawable into a Bitmap and rotates a Bitmap through a Matrix; both methods are stateless
 * and always build a new bitmap, except when a BitmapDrawable already holds one.
 */
package com.synelio.common.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 把 Drawable 画成 Bitmap（无固有尺寸时为 1x1）
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly rather than redrawn, so the caller
        // gets the same object the drawable uses.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as ColorDrawable, report -1; clamping to 1
        // keeps createBitmap from receiving a zero or negative size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds overwrites the drawable's existing bounds as a side effect.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 按角度（顺时针）旋转图片
     */
    public static Bitmap rotateImage(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // createBitmap with a matrix sizes the result to the rotated bounds, so 90 degrees on a
        // 100x50 bitmap gives 50x100; true turns on filtering. The source bitmap is left
        // untouched.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
