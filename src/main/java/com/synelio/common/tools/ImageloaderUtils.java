/*
 * Wraps the Universal-Image-Loader singleton to show remote images in ImageViews with
 * placeholders, a fixed decode size, height scaling, or circle and rounded-corner shapes. Every
 * static helper either calls getImageLoader, which initialises the shared loader on first use from
 * the application instance, or takes a loader the caller supplies. baseOptions is the common base
 * for every option set built here: memory and disk caching, EXIF orientation and RGB_565 bitmaps.
 * AnimateFirstDisplayListener keeps a process-wide list of URIs already faded in.
 */
package com.synelio.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseApplication;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 网络图片加载（Universal-Image-Loader），首次使用时用应用 Context 初始化。
 */
public class ImageloaderUtils {
    /**
     * Corner radius in dp for displayRoundImg; it is converted to pixels for each call from the
     * view's context.
     */
    private static final int ROUND_RADIUS_DP = 6;

    /**
     * 返回已初始化的 ImageLoader
     */
    public static ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        Context context = BaseApplication.getApplicationInstance();
        // Init happens only once per process. If no application instance exists yet, the loader is
        // returned uninitialised and the next call tries again.
        if (!loader.isInited() && context != null) {
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(initImageLoaderOption(R.drawable.tools_image_placeholder,
                            R.drawable.tools_image_placeholder))
                    .build());
        }
        return loader;
    }

    private static DisplayImageOptions.Builder baseOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 加载中/地址为空/加载失败时分别显示 emptyRes、emptyRes、errorRes
     */
    public static DisplayImageOptions initImageLoaderOption(int emptyRes, int errorRes) {
        return baseOptions()
                .showImageOnLoading(emptyRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(errorRes)
                .build();
    }

    /**
     * 不设置占位图：加载前保留 ImageView 原有的图片
     */
    public static DisplayImageOptions initImageLoaderOptionNoEmptyError() {
        return baseOptions().build();
    }

    private static DisplayImageOptions defaultOptions() {
        return initImageLoaderOption(R.drawable.tools_image_placeholder, R.drawable.tools_image_placeholder);
    }

    public static void displayImg(String url, ImageView imageView) {
        getImageLoader().displayImage(url, imageView, defaultOptions());
    }

    public static void displayImg(ImageLoader imageLoader, String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView, defaultOptions());
    }

    public static void displayImg(ImageLoader imageLoader, String url, ImageView imageView,
                                  DisplayImageOptions options, ImageLoadingListener listener) {
        imageLoader.displayImage(url, imageView, options, listener);
    }

    /**
     * 按 width x height（px）解码图片；showStub 为 true 时加载中和失败显示占位图，为 false 时保留原图
     */
    public static void displayImg(String url, ImageView imageView, float width, float height, boolean showStub) {
        DisplayImageOptions options = showStub ? defaultOptions() : initImageLoaderOptionNoEmptyError();
        // The cast truncates, and each side is at least 1 px, so 99.7 becomes 99 and 0 becomes 1.
        ImageSize size = new ImageSize(Math.max(1, (int) width), Math.max(1, (int) height));
        getImageLoader().displayImage(url, new ImageViewAware(imageView), options, size, null, null);
    }

    /**
     * 加载完成后把 ImageView 的高设为 宽 x scale
     */
    public static void dislayImgByScale(String url, ImageView imageView, final float scale, boolean showStub) {
        DisplayImageOptions options = showStub ? defaultOptions() : initImageLoaderOptionNoEmptyError();
        getImageLoader().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Skipped when the view has not been laid out yet (width 0), leaving its height
                // unchanged.
                if (view != null && view.getWidth() > 0) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    if (lp != null) {
                        // Example: width 300 px with scale 0.5 sets height 150 px.
                        lp.height = (int) (view.getWidth() * scale);
                        view.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    public static void displayCircleImage(String url, ImageView imageView) {
        DisplayImageOptions options = baseOptions()
                .showImageOnLoading(R.drawable.tools_image_placeholder)
                .showImageForEmptyUri(R.drawable.tools_image_placeholder)
                .showImageOnFail(R.drawable.tools_image_placeholder)
                .displayer(new CircleBitmapDisplayer())
                .build();
        getImageLoader().displayImage(url, imageView, options);
    }

    public static void displayRoundImg(String url, ImageView imageView) {
        displayRoundImg(getImageLoader(), url, imageView);
    }

    public static void displayRoundImg(ImageLoader imageLoader, String url, ImageView imageView) {
        // ConvertUtils.dip2px turns the 6 dp radius into pixels for this view's display.
        int radius = ConvertUtils.dip2px(imageView.getContext(), ROUND_RADIUS_DP);
        DisplayImageOptions options = baseOptions()
                .showImageOnLoading(R.drawable.tools_image_placeholder)
                .showImageForEmptyUri(R.drawable.tools_image_placeholder)
                .showImageOnFail(R.drawable.tools_image_placeholder)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
        imageLoader.displayImage(url, imageView, options);
    }

    /**
     * 图片第一次显示时淡入
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and shared by every listener instance; it grows by one entry per distinct URI and
         * is never cleared, so each URI fades in only once per process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && view instanceof ImageView) {
                if (!displayedImages.contains(imageUri)) {
                    // Fades the view in over 500 ms on the first successful load of each URI only.
                    FadeInBitmapDisplayer.animate(view, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
