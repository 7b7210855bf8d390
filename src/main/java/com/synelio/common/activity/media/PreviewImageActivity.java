/*
 * Full-screen swipe pager for a list of images. onCreate calls the overridable loadImages to fill
 * mUris and get a start index, then sets an adapter that creates one ImageView per page and loads
 * it through ImageloaderUtils. Page changes update an "n/total" label. Tapping an image finishes
 * unless the forbid-click extra is true, and the back view always finishes.
 */
package com.synelio.common.activity.media;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.constant.Constant;
import com.synelio.common.tools.ImageloaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片大图预览，左右滑动切换。extras：key_upload_list（UploadType 列表，按 path 显示，path 为空的项不显示）、
 * key_upload_position（起始位置）、key_photo_view_prefix（"http" 表示 path 是网络地址，否则为本地文件）、
 * key_forbid_click（为 true 时点击图片不关闭页面）。
 */
public class PreviewImageActivity extends BaseActivity {

    /**
     * Filled once by loadImages before the adapter is set. The adapter and the index label both
     * read it, so changing it later would need the adapter to be notified.
     */
    private final List<String> mUris = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView mIndexTv;
    private boolean mForbidClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frags_activity_preview_image);
        mViewPager = (ViewPager) findViewById(R.id.vp_preview);
        mIndexTv = (TextView) findViewById(R.id.tv_preview_index);
        findViewById(R.id.tv_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before any page exists, because each page's click handler checks it.
        mForbidClick = getIntent().getBooleanExtra(Constant.KEY_FORBID_CLICK, false);
        int start = loadImages(mUris);
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Also covers an empty list: with size 0 every start is invalid, so it becomes 0 and
        // showIndex shows an empty label.
        if (start < 0 || start >= mUris.size()) {
            start = 0;
        }
        mViewPager.setCurrentItem(start, false);
        // Called directly because the page-change listener is not notified when the current item
        // does not change, as with start 0.
        showIndex(start);
    }

    /**
     * 从 intent 中读取要显示的图片地址，返回起始位置
     */
    protected int loadImages(List<String> uris) {
        List<UploadType> list = (List<UploadType>) getIntent().getSerializableExtra(Constant.KEY_UPLOAD_LIST);
        String prefix = getIntent().getStringExtra(Constant.KEY_PHOTO_VIEW_PREFIX);
        // This position indexes the original list, including items with empty paths.
        int position = getIntent().getIntExtra(Constant.kEY_UPLOAD_POSITION, 0);
        int start = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getPath();
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                // Maps the original index to the filtered one. For list [a, "", c] and position 2,
                // c is the second uri added, so start is 1. If the item at position has an empty
                // path, start stays 0.
                if (i == position) {
                    start = uris.size();
                }
                // The prefix extra applies to the whole list, and only the exact value "http"
                // marks paths as remote.
                uris.add(toUri(path, "http".equals(prefix)));
            }
        }
        return start;
    }

    /**
     * 网络地址原样使用，本地文件加 file:// 前缀
     */
    protected static String toUri(String path, boolean isRemote) {
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")) {
            return path;
        }
        return isRemote ? path : "file://" + path;
    }

    private void showIndex(int position) {
        // Shown one-based; position 0 of 3 gives "1/3".
        mIndexTv.setText(mUris.isEmpty() ? "" : (position + 1) + "/" + mUris.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageloaderUtils.displayImg(mUris.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mForbidClick) {
                        finish();
                    }
                }
            });
            // Added to the container before it is returned; destroyItem removes the same view.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
