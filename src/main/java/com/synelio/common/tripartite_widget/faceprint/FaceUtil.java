package com.synelio.common.tripartite_widget.faceprint;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.synelio.common.tools.LogUtils;

import java.io.File;

/**
 * Face photo helpers: crop a taken photo to a square and find where the result is kept.
 */
public class FaceUtil {

    /** Request code of the crop; the fragment gets the result in onActivityResult under it. */
    public static final int REQUEST_CROP_IMAGE = 3;
    /** Name of the cropped picture in the images folder. */
    public static final String CROP_RESULT_NAME = "press_result.jpg";

    private static final String FILE_PROVIDER = "com.synelio.common.fileProvider1";

    private FaceUtil() {
    }

    /**
     * Opens the system cropper on uri for a square picture, written to
     * getImagePath(context, "press_result.jpg"); the result comes to fragment with request code 3.
     */
    public static void cropPicture(Fragment fragment, Uri uri) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        File output = getImagePath(context, CROP_RESULT_NAME);
        if (output.exists()) {
            output.delete();
        }
        Uri outputUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, FILE_PROVIDER, output)
                : Uri.fromFile(output);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The output uri needs the write grant too, which goes with the intent's clip data.
        ClipData clip = ClipData.newRawUri(CROP_RESULT_NAME, outputUri);
        clip.addItem(new ClipData.Item(uri));
        intent.setClipData(clip);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        try {
            fragment.startActivityForResult(intent, REQUEST_CROP_IMAGE);
        } catch (ActivityNotFoundException e) {
            LogUtils.showErrLog("FaceUtil: no image cropper: " + e.getMessage());
        }
    }

    /** The file name in the app's images folder (created when missing). */
    public static File getImagePath(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
