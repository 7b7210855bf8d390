package com.synelio.common.weex.adapter;

import android.widget.ImageView;

import com.synelio.common.tools.ImageloaderUtils;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Loads the images of Weex pages with the app's own image loader.
 */
public class WeexImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        ImageloaderUtils.displayImg(url, view);
    }
}
