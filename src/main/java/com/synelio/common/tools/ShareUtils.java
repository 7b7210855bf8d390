/*
 * Hands text to other apps: an SMS composer through an implicit intent, and the system clipboard.
 */
package com.synelio.common.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 分享：发短信、复制到剪贴板
 */
public class ShareUtils {

    /**
     * 打开短信编辑界面，收件人和内容已填好
     */
    public static void sendMessage(Context context, String phoneNum, String message) {
        // A null number gives a bare smsto: URI, which leaves the recipient for the user to fill
        // in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNum == null ? "" : phoneNum)));
        intent.putExtra("sms_body", message);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 复制到剪贴板并提示
     */
    public static void copyContent(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast appears only when the clipboard service was obtained and the clip was set.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("content", content));
            ToastUtils.showToast("已复制");
        }
    }
}
