/*
 * Shows an animated waiting screen while a batch publish is processed, then replaces itself with
 * the selected-goods screen once a matching push message arrives. initView reads buId, pbUkid,
 * type, isModify and isTask from the arguments. onEventMainThread passes the same values on to a
 * new SelectedGoodsFragment, adding isLoadding set to true. The confirm button skips the wait and
 * posts a clear_back_stack CardDeskEvent.
 */
package com.synelio.contract.fragment.release;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.MessageCenterPushBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.MessageCenterReceivedEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

public class ReleaseBatchesLoaddingFragment extends BaseTitleFragment implements View.OnClickListener{
    private String mBuId;
    private String mPbUkid;
    private String mType;
    private boolean isModify;//是否是修改批号
    private boolean isTask;//是否是任务发布
    private ImageView mImgLoadding;
    private TextView mTvLoaddingText;
    private TextView mTvLoaddingDesc;
    private Button mBtnConfirmBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_batches_loadding;
    }

    @Override
    public void initView(View view) {
        mImgLoadding = $(R.id.loading_iv);
        mTvLoaddingText = $(R.id.tv_loadding_text);
        mTvLoaddingDesc = $(R.id.tv_loadding_desc);
        mBtnConfirmBtn = $(R.id.btn_confirm);
        hideBackBt();
        // The arguments are read without a null check, so the fragment must be created with a
        // Bundle; a missing string key gives null and a missing boolean key gives false.
        Bundle bundle= getArguments();
        mBuId=bundle.getString("buId");
        mPbUkid=bundle.getString("pbUkid");
        mType=bundle.getString("type");
        isModify=bundle.getBoolean("isModify");
        isTask=bundle.getBoolean("isTask");
        mBtnConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        AnimationDrawable animationDrawable;
        // The cast only works if the loading_iv image in the layout holds an AnimationDrawable;
        // any other drawable throws ClassCastException before the animation starts.
        Drawable drawable = mImgLoadding.getDrawable();
        animationDrawable = (AnimationDrawable) drawable;
        animationDrawable.start();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_batches_goods_select_brand_loadding);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    public void onEventMainThread(MessageCenterReceivedEvent receivedEvent){//收到推送调用
        // Acts only when peekFragment returns an instance of this class, so pushes received while
        // another screen is on top are ignored.
        if (peekFragment() instanceof ReleaseBatchesLoaddingFragment){
            MessageCenterPushBean messageCenterPushBean= JSON.parseObject(receivedEvent.getMsg(), MessageCenterPushBean.class);
            // A null parsed bean, a null msg or a null feature ends handling with no navigation.
            if (messageCenterPushBean==null||messageCenterPushBean.getMsg()==null||messageCenterPushBean.getMsg().getFeature()==null){
                return;
            }
            MessageCenterPushBean.MsgBean.FeatureBean featureBean=messageCenterPushBean.getMsg().getFeature();
            // Only these two operation types lead on to the goods list; every other push type is
            // ignored.
            if ("PUBLISH_RESOURCE".equals(featureBean.getOperationType())||"PUBLISH_RESOURCE_MODIFY_BATCH".equals(featureBean.getOperationType())) {
                    // This waiting screen is popped first, so the goods list takes its place
                    // instead of sitting above it.
                    popFragment();
                    SelectedGoodsFragment selectedGoodsFragment = new SelectedGoodsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("pbUkid", mPbUkid);
                    bundle.putString("buId", mBuId);
                    bundle.putString("type", mType);
                    bundle.putBoolean("isModify", isModify);
                    bundle.putBoolean("isLoadding", true);
                    bundle.putBoolean("isTask", isTask);
                    selectedGoodsFragment.setArguments(bundle);
                    pushFragment(selectedGoodsFragment, true);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_confirm==v.getId()){
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }
}
