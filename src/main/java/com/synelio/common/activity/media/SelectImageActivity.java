/*
 * Grid picker for one gallery image. onCreate queries MediaStore once into mPaths, newest modified
 * first, and the GridView shows them. A tap goes to onImageSelected, which either returns the path
 * at once or, when the clip extra is true, starts ClipImageActivity and forwards its reply through
 * onActivityResult. Both routes end in returnPath with RESULT_OK. Back returns RESULT_CANCELED,
 * and a cancelled crop leaves this screen open.
 */
package com.synelio.common.activity.media;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.tools.ImageloaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择一张图片，以 RESULT_OK 返回图片路径（extra "key_select_image_path"）。
 * extra "key_select_image_clip" 为 true 时先进入 ClipImageActivity 裁剪，返回裁剪后的路径。
 */
public class SelectImageActivity extends BaseActivity {

    /**
     * Same string as ClipImageActivity's key, so one extra name serves the request to the cropper,
     * its reply and this activity's own result.
     */
    public static final String KEY_SELECT_IMAGE_PATH = "key_select_image_path";
    public static final String KEY_SELECT_IMAGE_CLIP = "key_select_image_clip";
    /**
     * The only request code; onActivityResult ignores all others.
     */
    private static final int REQUEST_CLIP = 1;

    private final List<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frags_activity_select_image);
        findViewById(R.id.tv_select_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Must run before the adapter is set and before the empty-hint check, because both read
        // mPaths.
        loadImages();
        GridView gridView = (GridView) findViewById(R.id.gv_images);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageSelected(mPaths.get(position));
            }
        });
        // The empty hint also shows after a permission failure, since mPaths then stays empty.
        findViewById(R.id.tv_select_image_empty).setVisibility(mPaths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 按时间倒序读取相册中的图片
     */
    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the DATA column (the file path) is requested, so column 0 is the path.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // The query may return null; the loop then adds nothing.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    mPaths.add(path);
                }
            }
        } catch (SecurityException e) {
            // On a missing storage permission, mPaths keeps whatever was read so far and a toast
            // explains why.
            toast(R.string.frags_select_image_no_permission);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void onImageSelected(String path) {
        // Read from this activity's launch intent at tap time.
        if (getIntent().getBooleanExtra(KEY_SELECT_IMAGE_CLIP, false)) {
            Intent intent = new Intent(this, ClipImageActivity.class);
            intent.putExtra(KEY_SELECT_IMAGE_PATH, path);
            startActivityForResult(intent, REQUEST_CLIP);
        } else {
            returnPath(path);
        }
    }

    private void returnPath(String path) {
        Intent data = new Intent();
        data.putExtra(KEY_SELECT_IMAGE_PATH, path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop that carries data returns; a cancel or a failure keeps the grid
        // open for another pick.
        if (requestCode == REQUEST_CLIP && resultCode == RESULT_OK && data != null) {
            returnPath(data.getStringExtra(KEY_SELECT_IMAGE_PATH));
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Size and scale type are set only when a new view is made; recycled views keep them.
            // The height is a third of the grid's measured width (1080 px gives 360), or
            // WRAP_CONTENT before the grid is measured.
            ImageView imageView = (ImageView) view;
            if (imageView == null) {
                imageView = new ImageView(SelectImageActivity.this);
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageloaderUtils.displayImg("file://" + mPaths.get(position), imageView);
            return imageView;
        }
    }
}
