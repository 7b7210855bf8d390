/*
 * Shows a looping wait animation while the putaway route is planned, then moves on when a pushed
 * result arrives. initView starts the frame animation and stores the businessId argument, and
 * onDestroy stops the animation. onEventMainThread reads an operationUkid out of the event's
 * nested JSON and pushes PlanLocationFragment with both ids.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.fragment.NoWifiMatchHorFragment;
import com.synelio.warehouse.R;

/**
 * Describe: 规划上架路线，显示等待动画，等待推送的上架路线后进入规划库位页面
 */
public class PlanRouteFragment extends BaseHorScreenFragment {

    private ImageView mWaitingImg;
    private AnimationDrawable mAnimationDrawable;

    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.fragment_plan_route;
    }

    @Override
    public void initView(View view) {
        mWaitingImg = (ImageView) findView(view, R.id.iv_waiting);
        setNormalText(getString(R.string.warehouse_scan_container_hint));
        setKeyboardIsEnabled(false);
        setMunePopIsEnable(false);
        //获取帧动画
        mAnimationDrawable = (AnimationDrawable) mWaitingImg.getDrawable();
        // getDrawable may return null, so this guard and the one in onDestroy skip the animation
        // in that case.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    public void onEventMainThread(Object event) {
        // Acts only for CardDeskRefreshEvent, and only while this fragment is on top (compared by
        // hash code) or a NoWifiMatchHorFragment covers it.
        if ((this.peekFragment().hashCode() == this.hashCode() || this.peekFragment() instanceof NoWifiMatchHorFragment) && event != null && event instanceof CardDeskRefreshEvent) {
            String msg = ((CardDeskRefreshEvent) event).getMsg();
            // The payload is JSON inside JSON: the event text's msg field holds another JSON
            // string, so {"msg":"{\"operationUkid\":\"OP1\"}"} yields OP1.
            String body = JSONObject.parseObject(msg).getString("msg");
            String operationUkid = JSONObject.parseObject(body).getString("operationUkid");

            // An empty or missing operationUkid leaves the page waiting for a later event.
            if (!TextUtils.isEmpty(operationUkid)) {
                PlanLocationFragment planLocationFragment = new PlanLocationFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessId", mBusinessId);
                bundle.putString("operationUkid", operationUkid);
                planLocationFragment.setArguments(bundle);
                pushFragment(planLocationFragment);
            }
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }
}
