/*
 * Stand-in written for this project (not ShareSDK) for one sharing target (an app on the
 * device). No sharing app is installed, so every share ends in onError, unless a test's own call
 * installs the target with ShareSDK.setClientInstalled(name, true); then the share is recorded
 * (getLastShareParams) and ends in onComplete. The outcome is delivered on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public void share(final ShareParams params) {
        final boolean installed = ShareSDK.isClientInstalled(getName());
        if (installed) {
            lastShareParams = params;
        }
        final PlatformActionListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    current.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    current.onError(Platform.this, ACTION_SHARE,
                            new IllegalStateException(getName() + " client is not installed"));
                }
            }
        });
    }

    /** What to share; each setter stores one named value. */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public Object get(String key) {
            return values.get(key);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImageArray(String[] imageArray) {
            values.put("imageArray", imageArray);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
