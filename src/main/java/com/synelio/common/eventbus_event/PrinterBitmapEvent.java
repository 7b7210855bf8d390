package com.synelio.common.eventbus_event;

import android.graphics.Bitmap;

/**
 * Asks the printer service to print an image.
 */
public class PrinterBitmapEvent {
    private Bitmap bitmap;

    public PrinterBitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
