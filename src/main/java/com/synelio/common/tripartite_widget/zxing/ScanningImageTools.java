package com.synelio.common.tripartite_widget.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code (or barcode) from a picture file, and repairs text that the decoder read in the
 * wrong character set.
 */
public class ScanningImageTools {

    /** Longest side the picture is scaled down to before decoding. */
    private static final int MAX_SIDE = 1024;

    private ScanningImageTools() {
    }

    /**
     * Decodes the picture at path on a worker thread; callBack gets the result there, or null when
     * the file can't be read or holds no code.
     */
    public static void scanningImage(final String path, final IZCodeCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    result = decode(path);
                } catch (RuntimeException e) {
                    result = null;
                }
                if (callBack != null) {
                    callBack.ZCodeCallBackUi(result);
                }
            }
        }, "scan-image").start();
    }

    private static Result decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            // A plain threshold sometimes reads what the local one misses.
        }
        try {
            return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Text decoded as ISO-8859-1 that is really UTF-8 or GBK is read again in that set; other text
     * comes back as it is.
     */
    public static String recode(String str) {
        if (str == null) {
            return null;
        }
        Charset latin1 = Charset.forName("ISO-8859-1");
        boolean hasHigh = false;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 0x7F) {
                hasHigh = true;
                break;
            }
        }
        if (!hasHigh || !latin1.newEncoder().canEncode(str)) {
            return str;
        }
        byte[] bytes = str.getBytes(latin1);
        for (String name : new String[]{"UTF-8", "GBK"}) {
            try {
                return Charset.forName(name).newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                // Try the next character set.
            }
        }
        return str;
    }

    public interface IZCodeCallBack {
        void ZCodeCallBackUi(Result result);
    }
}
