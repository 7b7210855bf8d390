/*
 * Replaces the loader of PreviewImageActivity to show images by url from an UploadType list, with
 * a one-based start position. Empty urls are skipped, and each url goes through toUri as remote,
 * so a url without a scheme is kept unchanged.
 */
package com.synelio.common.activity.media;

import android.text.TextUtils;

import com.synelio.common.bean.media.UploadType;

import java.util.List;

/**
 * 图片大图预览（按 url）。extras：key_preview_image_list（UploadType 列表，显示 url）、
 * key_preview_start_position（起始图片，从 1 开始）。
 */
public class CustomPreviewImageActivity extends PreviewImageActivity {

    public static final String KEY_PREVIEW_IMAGE_LIST = "key_preview_image_list";
    public static final String KEY_PREVIEW_START_POSITION = "key_preview_start_position";

    @Override
    protected int loadImages(List<String> uris) {
        List<UploadType> list = (List<UploadType>) getIntent().getSerializableExtra(KEY_PREVIEW_IMAGE_LIST);
        if (list != null) {
            for (UploadType type : list) {
                if (!TextUtils.isEmpty(type.getUrl())) {
                    uris.add(toUri(type.getUrl(), true));
                }
            }
        }
        // Converts to zero-based, so the default 1 gives 0. The number indexes the filtered uris,
        // not the original list, and onCreate resets out-of-range results to 0.
        return getIntent().getIntExtra(KEY_PREVIEW_START_POSITION, 1) - 1;
    }
}
