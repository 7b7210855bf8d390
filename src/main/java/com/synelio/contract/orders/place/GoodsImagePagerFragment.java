/*
 * One pager page. It builds a full-size, centre-cropped ImageView in code and, when the arguments
 * carry a non-null "url", hands that image to ImageloaderUtils.displayImg to load. With no
 * arguments or no url the page is an empty ImageView.
 */
package com.synelio.contract.orders.place;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synelio.common.tools.ImageloaderUtils;

/**
 * 商品详情图片轮播的一页：显示参数 "url" 的图片（"position"/"imageList" 为其在整组中的位置与整组）。
 */
public class GoodsImagePagerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bundle bundle = getArguments();
        // Both checks are needed: getArguments is null when no arguments were set, and getString
        // gives null for a missing key.
        if (bundle != null && bundle.getString("url") != null) {
            ImageloaderUtils.displayImg(bundle.getString("url"), imageView);
        }
        return imageView;
    }
}
