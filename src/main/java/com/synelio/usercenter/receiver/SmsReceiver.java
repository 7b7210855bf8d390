/*
 * Pulls a verification code out of an incoming SMS and passes it to the listener held in the
 * static field. onReceive checks the action, joins the message parts into one body, and runs
 * getCode. It then calls the listener only when both a code and a listener exist.
 */
package com.synelio.usercenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.synelio.common.custom_widget.CodeEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码接收器：收到 android.provider.Telephony.SMS_RECEIVED 时，从短信正文中取出
 * 验证码（CodeEditText.CODE_LENGTH 位数字），交给最近一次设置的监听（填入验证码输入框）。
 * 系统按清单中的声明创建接收器实例，所以监听保存在静态字段里，由页面 new 出的实例设置。
 */
public class SmsReceiver extends BroadcastReceiver {
    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * The lookbehind and lookahead reject digits that sit next to other digits, so only a run
     * exactly CODE_LENGTH long matches. For example, with a length of 6, "code 123456." gives
     * "123456". "1234567" gives no match, not "123456" and not "234567".
     */
    private static final Pattern CODE_PATTERN =
            Pattern.compile("(?<!\\d)(\\d{" + CodeEditText.CODE_LENGTH + "})(?!\\d)");

    private static OnMessageReceivedListener sListener;

    /**
     * This writes the shared static field, so calling it on any instance replaces the listener for
     * all instances. Passing null stops delivery.
     */
    public void setOnMessageReceivedListener(OnMessageReceivedListener listener) {
        sListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        // getMessagesFromIntent turns the intent's PDUs into messages. A long SMS arrives as
        // several parts.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // Parts are appended in order, so a code split across a part boundary is still found. Null
        // parts and null bodies are skipped.
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String code = getCode(body.toString());
        // With no listener set, the extracted code is dropped.
        if (code != null && sListener != null) {
            sListener.onReceived(code);
        }
    }

    /**
     * 取短信正文中第一组验证码位数的数字，没有时返回 null
     */
    private static String getCode(String body) {
        Matcher matcher = CODE_PATTERN.matcher(body);
        // find returns the first match in the body. Group 1 is the digit run without its
        // surroundings.
        return matcher.find() ? matcher.group(1) : null;
    }

    public interface OnMessageReceivedListener {
        void onReceived(String code);
    }
}
