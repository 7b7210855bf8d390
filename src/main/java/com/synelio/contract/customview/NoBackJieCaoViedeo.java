/*
 * A JCVideoPlayerStandard player that, right after the superclass constructor builds its views,
 * hides the thumbnail image, the back buttons and the fullscreen button by setting each to GONE,
 * so none of them takes layout space.
 */
package com.synelio.contract.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class NoBackJieCaoViedeo extends JCVideoPlayerStandard {
    public NoBackJieCaoViedeo(Context context) {
        super(context);
        // The hide calls must follow super(...), because the inherited view fields are only
        // assigned while the superclass sets up its layout.
        hideBackButton();
        hideFullScreenButton();
    }

    public NoBackJieCaoViedeo(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideBackButton();
        hideFullScreenButton();
    }

    /**
     * 隐藏界面上的返回按钮，包括缩小窗口的返回按钮
     */
    private void hideBackButton() {
        // Each inherited view is null-checked before it is hidden, so a layout that lacks one of
        // them is skipped rather than failing.
        if (thumbImageView != null)
            thumbImageView.setVisibility(View.GONE);
        if (backButton != null)
            backButton.setVisibility(View.GONE);
        if (tinyBackImageView != null)
            tinyBackImageView.setVisibility(View.GONE);
    }

    /**
     * 隐藏全屏那个按钮
     */
    private void hideFullScreenButton() {
        if (fullscreenButton != null)
            fullscreenButton.setVisibility(View.GONE);
    }
}
