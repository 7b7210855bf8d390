/*
 * Stand-in written for this project (not the Weex SDK): how the renderer loads an image into a
 * view.
 */
package com.taobao.weex.adapter;

import android.widget.ImageView;

public interface IWXImgLoaderAdapter {

    void setImage(String url, ImageView view);
}
