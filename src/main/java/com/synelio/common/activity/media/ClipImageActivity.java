/*
 * Crops the image at the path given by intent to a centred square, capped at MAX_SIZE per side,
 * and writes it as a JPEG in the cache directory. The new path comes back with RESULT_OK under the
 * same extra key. onCreate decodes the full bitmap into mBitmap once and finishes with
 * RESULT_CANCELED if that fails, so clip() can rely on mBitmap being non-null. A failed save shows
 * a toast and keeps the screen open.
 */
package com.synelio.common.activity.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：把 extra "key_select_image_path" 指向的图片裁成居中的正方形，保存后以 RESULT_OK 返回新路径
 * （同一个 extra）。
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used for both the input and the output path. Its value matches
     * SelectImageActivity.KEY_SELECT_IMAGE_PATH, which lets that activity send the path in and
     * read the result back.
     */
    public static final String KEY_SELECT_IMAGE_PATH = "key_select_image_path";
    /** 裁剪结果的最大边长 */
    private static final int MAX_SIZE = 1080;

    private Bitmap mBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frags_activity_clip_image);
        String path = getIntent().getStringExtra(KEY_SELECT_IMAGE_PATH);
        if (path != null) {
            mBitmap = BitmapFactory.decodeFile(path);
        }
        // Covers both a missing extra and an undecodable file. The return skips view setup, so no
        // click handlers are registered.
        if (mBitmap == null) {
            toast(R.string.frags_clip_failed);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_clip_image)).setImageBitmap(mBitmap);
        findViewById(R.id.btn_clip_cancel).setOnClickListener(this);
        findViewById(R.id.btn_clip_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clip_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btn_clip_confirm) {
            String path = clip();
            if (path == null) {
                toast(R.string.frags_clip_failed);
                // The screen stays open so the user can retry or cancel.
                return;
            }
            Intent data = new Intent();
            data.putExtra(KEY_SELECT_IMAGE_PATH, path);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 居中裁成正方形并保存为 jpg，返回保存的路径，失败返回 null
     */
    private String clip() {
        // The square's side is the shorter edge, and the offsets centre it. Example: 4000x3000
        // gives size 3000, x offset (4000-3000)/2 = 500 and y offset 0; since 3000 > 1080, it is
        // then scaled to 1080x1080.
        int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - size) / 2, (mBitmap.getHeight() - size) / 2, size, size);
        if (size > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        // The timestamp in the name gives each crop its own file in the app cache.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Only an exception while opening or writing the stream yields null, which onClick
            // turns into a toast.
            return null;
        } finally {
            // The stream is closed on both the success and failure paths; an error while closing
            // is ignored and does not change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
