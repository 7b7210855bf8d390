/*
 * Waits for the server to finish generating a device-code batch and then shows the result. It
 * makes no requests of its own. initViews starts a loading animation, and the switch to the
 * success state happens only in onEventMainThread, when a message-center event of type
 * PRODUCE_DATA_CODE arrives while this fragment is on top. The success state shows the count, the
 * download URL and a share icon for each supported share app that is installed. The detail row
 * passes the same owner and operation ids on to DeviceNumInputProductToolFragment, while the
 * finish button and the back key both post a clear_back_stack CardDeskEvent.
 */
package com.synelio.resource_center.fragment.createdevicenum;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.MessageCenterPushBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.MessageCenterReceivedEvent;
import com.synelio.common.tools.ApkTools;
import com.synelio.resource_center.R;

import de.greenrobot.event.EventBus;

@Route(path = "/ResourceCenter/DeviceNumResultFragment")
public class DeviceNumResultFragment extends BaseTitleFragment implements View.OnClickListener {

    private ImageView device_num_loading_and_loaded_img;
    private TextView device_num_loading_and_loaded_tx;
    private TextView device_num_loading_and_loaded_warn;
    private RelativeLayout load_rl1;
    private RelativeLayout load_rl2;
    private LinearLayout load_l3;
    private TextView device_num_success_tx;
    private TextView device_num_loaded_pc_url_tx;
    private LinearLayout net_warn_lin;
    private ImageView share_qq_iv;
    private ImageView share_wechat_iv;
    private Button device_num_result_finish;
    private AnimationDrawable mAnim;//设置动画
    private String mOwnerUkid;//业主UKID
    private String create_devicenum_ukid;
    /**
     * Download URL from the success event; it stays null until then, so share taps before that do
     * nothing.
     */
    private String mUrl;

    @Override
    public int getContentId() {
        return R.layout.fragment_creat_device_num_result;
    }

    @Override
    public void initView(View viewRoot) {
        // The title back button is hidden, so leaving goes through the finish button or the back
        // key, both handled below.
        hideBackBt();
        initViews(viewRoot);
    }

    private void initViews(View viewRoot) {
        if (getArguments() != null) {

            mOwnerUkid = getArguments().getString("ownerUkid");
            create_devicenum_ukid = getArguments().getString("operationUkid");
        }

        device_num_loading_and_loaded_img = (ImageView) findView(viewRoot, R.id.device_num_loading_and_loaded_img);
        // The cast below needs this drawable to be an AnimationDrawable; otherwise it throws
        // ClassCastException.
        device_num_loading_and_loaded_img.setImageResource(R.drawable.common_step_loading);
        mAnim = (AnimationDrawable) device_num_loading_and_loaded_img.getDrawable();
        if (mAnim != null) {
            mAnim.start();
        }

        device_num_loading_and_loaded_tx = (TextView) findView(viewRoot, R.id.device_num_loading_and_loaded_tx);
        device_num_loading_and_loaded_warn = (TextView) findView(viewRoot, R.id.device_num_loading_and_loaded_warn);
        load_rl1 = (RelativeLayout) findView(viewRoot, R.id.load_rl1);
        load_rl2 = (RelativeLayout) findView(viewRoot, R.id.load_rl2);
        load_l3 = (LinearLayout) findView(viewRoot, R.id.load_l3);
        device_num_success_tx = (TextView) findView(viewRoot, R.id.device_num_success_tx);
        device_num_loaded_pc_url_tx = (TextView) findView(viewRoot, R.id.device_num_loaded_pc_url_tx);
        net_warn_lin = (LinearLayout) findView(viewRoot, R.id.net_warn_lin);
        share_qq_iv = (ImageView) findView(viewRoot, R.id.share_qq_iv);
        share_wechat_iv = (ImageView) findView(viewRoot, R.id.share_wechat_iv);
        device_num_result_finish = (Button) findView(viewRoot, R.id.device_num_result_finish);


        // Only the detail row, the two share icons and the finish button react to clicks.
        load_rl1.setOnClickListener(this);
        share_qq_iv.setOnClickListener(this);
        share_wechat_iv.setOnClickListener(this);
        device_num_result_finish.setOnClickListener(this);
    }

    /**
     * 标题初始化
     */
    @Override
    public CharSequence getTitle() {
        return getString(R.string.create_device_num_result);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass data, int taskType) {
        // This screen sends no requests, so there is no tag to handle.
        switch (taskType) {
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.load_rl1) {
            // Opens the batch detail list with the ids this screen received.
            DeviceNumInputProductToolFragment deviceNumInputProductToolFragment = new DeviceNumInputProductToolFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", mOwnerUkid);
            bundle.putString("operationUkid", create_devicenum_ukid);
            deviceNumInputProductToolFragment.setArguments(bundle);
            pushFragment(deviceNumInputProductToolFragment, true);
        } else if (v.getId() == R.id.share_qq_iv) {
            if (mUrl != null) {
                Common.getInstance().shareQQ(mActivity, mUrl, "", "", mUrl);
            }
        } else if (v.getId() == R.id.share_wechat_iv) {
            if (mUrl != null) {
                Common.getInstance().shareWeixinFriend(mActivity, mUrl, "", "", mUrl);
            }
        } else if (v.getId() == R.id.device_num_result_finish) {
            // Posts the same event as the back key; the clearing itself is done by whatever
            // subscribes to CardDeskEvent.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }

    }

    //返回键接管
    @Override
    protected boolean isBackReturn() {
        // Returning true pairs with the onBackPressed override below, which posts clear_back_stack
        // just as the finish button does.
        return true;
    }

    @Override
    protected void onBackPressed() {
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread for each posted event of
     * the parameter type, so the views can be updated directly here.
     */
    public void onEventMainThread(MessageCenterReceivedEvent event) {

        //如果最上层界面是设备码成功界面，就刷新界面
        if (peekFragment() instanceof DeviceNumResultFragment) {
            // The event text is parsed with fastjson; a missing message, msg or feature ends
            // handling without any change.
            MessageCenterPushBean messageCenterPushBean = JSON.parseObject(event.getMsg(), MessageCenterPushBean.class);
            if (messageCenterPushBean == null) {
                return;
            }

            if (messageCenterPushBean.getMsg() == null) {
                return;
            }
            MessageCenterPushBean.MsgBean.FeatureBean featureBean = messageCenterPushBean.getMsg().getFeature();
            if (featureBean == null) {
                return;
            }
            //数据码生成完成
            if ("PRODUCE_DATA_CODE".equals(featureBean.getOperationType())) {
                mAnim.stop();
                device_num_loading_and_loaded_img.setImageResource(R.drawable.icon_group_goods_seled);
                device_num_loading_and_loaded_tx.setText(mActivity.getString(R.string.create_device_num_success) + "");
                device_num_loading_and_loaded_warn.setText(mActivity.getString(R.string.create_device_num_look_load) + "");
                load_rl1.setVisibility(View.VISIBLE);
                load_rl2.setVisibility(View.VISIBLE);
                // The count from the event is followed by a unit string, so a count of 20 shows as
                // 20 plus that suffix.
                device_num_success_tx.setText(featureBean.getDataCodeCount() + mActivity.getString(R.string.create_device_num_num));
                device_num_loaded_pc_url_tx.setText(featureBean.getUrl());

                //当前显示的url
                mUrl = device_num_loaded_pc_url_tx.getText().toString();

                // Each share icon appears only if its app is installed, and the row holding the
                // icons is shown when at least one is; with neither installed, both stay as the
                // layout left them.
                if (ApkTools.isQQInstall(mActivity)) {
                    net_warn_lin.setVisibility(View.VISIBLE);
                    share_qq_iv.setVisibility(View.VISIBLE);
                }

                if (ApkTools.isWeixinInstall(mActivity)) {
                    net_warn_lin.setVisibility(View.VISIBLE);
                    share_wechat_iv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
