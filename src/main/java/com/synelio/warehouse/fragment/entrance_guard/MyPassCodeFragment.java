/*
 * Shows the user's access QR code. It requests the code from the server with a business id read
 * from the fragment arguments and renders the returned data into an image view. A fresh code is
 * requested when data is first requested, on a tap of the image, on a user auth event, and from a
 * chronometer tick once five minutes have passed since the last refresh. Server result codes and
 * scan events then switch among three panels through showview, or dim the current code.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.ACSScanEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.UserAuthEvent;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 我的门禁
 */
@Route(path = "/warehouse/MyPassCodeFragment")
public class MyPassCodeFragment extends BaseTitleFragment {

    private LinearLayout backgroundview;
    private TextView fillin;
    private TextView error;
    private Chronometer chronometer;
    private RelativeLayout dimensionalcode;
    private TextView failed;
    private RelativeLayout failure;
    private LinearLayout display;
    /**
     * Request code for the QR request: openthedate passes it to httpPost, and onSuccess matches on
     * it to pick the response branch.
     */
    private final int SELECT_OUT_BOUND = 365;
    /**
     * Elapsed-realtime mark of the last refresh in milliseconds; 0 means not yet set, and the
     * first chronometer tick replaces it with the chronometer base.
     */
    private long end = 0;
    private String conndn;

    private ImageView mQrCodeImg;

    /**
     * Business id sent as buId with every QR request; it stays null if initView could not read it
     * from the arguments.
     */
    private String ownerUkid;

    @Override
    public int getContentId() {
        return R.layout.warehouse_access_my_pass_code_fragment;
    }

    @Override
    public void initView(View view) {

        // Prefers the task bean and falls back to the function bean only when the task bean is
        // absent. Any failure here, such as missing arguments, a wrong type or a null fallback
        // bean, is swallowed, which leaves ownerUkid null.
        try {
            CardDeskTaskResponseBean.TaskBean temp = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (temp != null) {
                ownerUkid = temp.getBelongBusiness();
            } else {
                CardDeskFunctionResponseBean.TaskBean temp2 = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                ownerUkid = temp2.getBusinessId();
            }
        } catch (Exception e) {

        }
        setScreenBrightness(204);
        fillin = (TextView) $(R.id.warehouse_fill_in);
        error = (TextView) $(R.id.warehouse_textview_showview);
        chronometer = (Chronometer) findView(view, R.id.chronometer);
        dimensionalcode = (RelativeLayout) $(R.id.scavenging_failure);
        failed = (TextView) $(R.id.failed_id);
        failure = (RelativeLayout) $(R.id.failure_interface);
        display = (LinearLayout) $(R.id.display_two_dimensional_code_interface);
        // Opens the auth info form; onSuccess makes this button visible only for the 2011030
        // response.
        fillin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                pushFragment("/carddesk/MyMessageFillInAuthInfoFragment", bundle, true);
            }
        });
        // Setting the base to now means the refresh interval is measured from when the view is
        // built.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        backgroundview = (LinearLayout) findView(view, R.id.background_bitmap_view);
        mQrCodeImg = (ImageView) findView(view, R.id.iv_qr_code);
        mQrCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap restarts the five-minute window and requests a fresh code, and it clears
                // the dimmed failed state set by a 112 scan result.
                end = SystemClock.elapsedRealtime();
                openthedate();
                mQrCodeImg.setAlpha(1f);
                failed.setVisibility(View.GONE);
            }
        });
        // 每隔5分钟自动刷新二维码
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer ch) {
                long now = SystemClock.elapsedRealtime();
                // The first tick seeds end from the base, so the first automatic refresh comes
                // five minutes after initView.
                if (end == 0) {
                    end = ch.getBase();
                }
                // 300000 ms is five minutes. For example, with end at 1000, a tick at 301001 gives
                // 300001, which triggers a refresh and moves end to 301001.
                if (now - end > 300000) {
                    end = now;
                    openthedate();
                }
            }
        });
    }

    /**
     * 显示
     *
     * @param viewtype
     */
    private void showview(int viewtype) {
        // 1 shows the scavenging_failure layout, 2 the QR display and 3 the no-permission panel;
        // any other value leaves visibility unchanged.
        if (viewtype == 1) {
            dimensionalcode.setVisibility(View.VISIBLE);
            failure.setVisibility(View.GONE);
            display.setVisibility(View.GONE);
        } else if (viewtype == 2) {
            dimensionalcode.setVisibility(View.GONE);
            failure.setVisibility(View.GONE);
            display.setVisibility(View.VISIBLE);
        } else if (viewtype == 3) {
            //无权限
            dimensionalcode.setVisibility(View.GONE);
            failure.setVisibility(View.VISIBLE);
            display.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestDatas() {
        openthedate();
    }


    /**
     * 用户二维码
     */
    private void openthedate() {
        // Each call posts a new request, and the response comes back to onSuccess under
        // SELECT_OUT_BOUND.
        HashMap<String, Object> param = new HashMap<>();
        param.put("buId", ownerUkid);
        httpPost("router/api?method=cmAcsAuthorityService.generateQrCode&version=1.0.0", param, SELECT_OUT_BOUND, true, null);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_warehouse_my_pass_code);
    }

    @Override
    public void onSuccess(CommonClass json, int requestCode) {
        switch (requestCode) {
            case SELECT_OUT_BOUND:
                // Code 0 carries the QR content in data; its toString() is rendered to a bitmap,
                // and the image is reset to full alpha with the failed text hidden.
                if (json.getCode().equals("0")) {
                    mQrCodeImg.setAlpha(1f);
                    failed.setVisibility(View.GONE);
                    showview(2);
                    mQrCodeImg.setImageBitmap(QRCodeUtils.createQRCode(json.getData().toString()));
                } else if (json.getCode().equals("2011030")) {
                    showview(3);
                    error.setText(json.getMsg());
                    fillin.setVisibility(View.VISIBLE);
                } else if (json.getCode().equals("2011027")) {
                    showview(3);
                    fillin.setVisibility(View.GONE);
                    error.setText(getText(R.string.res_warehouse_no_access_rights));
                } else if (json.getCode().equals("2011026")) {
                    showview(3);
                    fillin.setVisibility(View.GONE);
                    error.setText(getText(R.string.res_warehouse_no_access_devices));
                } else {
                    // Other codes only toast and leave the current panel unchanged; appending an
                    // empty string turns a null message into the text null.
                    toast(json.getMsg() + "");
                }
                break;
        }
    }


    // 用户认证变更时刷新二维码，并处理门禁扫码结果
    public void onEventMainThread(Object event) {
        // A user auth change re-requests the code, so the shown code follows the latest auth
        // state.
        if (event instanceof UserAuthEvent) {
            openthedate();
        } else if (event instanceof ACSScanEvent) {
            String msg = ((ACSScanEvent) event).getMsg();
            // The scan result arrives as JSON text in the event message and is parsed into
            // MsgAcssCanBean, and its msg value picks the reaction.
            MsgAcssCanBean msgAcssCanBean = JSON.parseObject(msg, MsgAcssCanBean.class);
            if (msgAcssCanBean.getMsg().equals("1")) {
                toast("扫码成功");
                // On a successful scan, an event asks the card desk to clear its back stack.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));

            } else if (msgAcssCanBean.getMsg().equals("113")) {
                showview(1);
            } else if (msgAcssCanBean.getMsg().equals("112")) {
                // 112 dims the code to 20% opacity and shows the failed text until a tap refreshes
                // it; msg values other than 1, 113 and 112 are ignored.
                mQrCodeImg.setAlpha((float) 0.2);
                failed.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onBackPressed() {
        // Stopping the chronometer ends the tick callbacks, so no more timed refresh requests are
        // sent after leaving.
        chronometer.stop();
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        chronometer.stop();
        super.onDestroy();
    }
}
