/*
 * Runs the pick step in which the whole card's goods are taken at once. loadDatas reads the card
 * id and the current step from the arguments, speaks the step's voice text, and shows either a
 * take-container toggle or the plain layout. confirmListener posts pickUpGoods.submitShop with
 * isAll set, plus a takeContainer flag that comes from the toggle. onSuccess then parses the next
 * StepInfoAllBean and pushes the matching screen, passing the same "cardUkid" and
 * "stepInfoAllBean" keys on. A separate CAN_NOT_FIND branch sends the picker to a work-area, shelf
 * or finish screen instead.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepick.StepInfoAllBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Function:全部取货
 */
public class AllTakeFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnConfirmListener,View.OnClickListener,BaseHorScreenFragment.OnMenuPopListener {
    /**
     * Request codes passed to httpPost; onSuccess switches on them to tell replies apart.
     */
    private static final int CAN_NOT_FIND = 1;
    private static final int SUB_PICKED_GOOD = 0;
    private String mCardUkid;
    private LinearLayout mLlTakeContainer;
    private TextView mTvAllTakeName;
    private TextView mTvAllTakeCode;
    private TextView mTvContainerGood;
    private TextView mTvAllGood;
    private StepInfoAllBean mStepInfoAllBean;
    /**
     * Created in requestDatas and refilled by each confirmListener call, so confirm must not run
     * before requestDatas.
     */
    private Map<String,Object> mSubmitPickedGoodMap;
    /**
     * Copied from the step. When false, takeContainer is always sent as false, whatever the toggle
     * shows.
     */
    private boolean mIsTakeContainer;
    /**
     * True means the container-with-goods option is selected, and that is the default each time
     * the fragment is created.
     */
    private boolean isFirstSelected =true;
    /**
     * Holds only the card id under "cardUkid".
     */
    private Map<String, String> mMapNotFind;
    private LinearLayout mLlNotTakeContainer;


    @Override
    public int getContentId() {
        return R.layout.fragment_all_take;
    }

    @Override
    public void initView(View view) {
        mLlTakeContainer = (LinearLayout) findView(view,R.id.ll_take_container);

        mTvAllTakeName = (TextView) findView(view,R.id.tv_all_take_name);
        mTvAllTakeCode = (TextView) findView(view,R.id.tv_all_take_code);
        mTvContainerGood = (TextView) findView(view,R.id.tv_contain_good);
        mTvAllGood = (TextView) findView(view,R.id.tv_all_good);
        mLlNotTakeContainer = (LinearLayout) findView(view,R.id.ll_not_take_container);
        mTvContainerGood.setOnClickListener(this);
        mTvAllGood.setOnClickListener(this);
        // Shows the confirm state before the listeners are set, so the confirm action reaches
        // confirmListener once the view is set up.
        showConfirmState();
        setOnConfirmListener(this);
        setOnMenuPopListener(this);

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }
    @Override
    protected void loadDatas() {
        // Reads the keys that this fragment also writes into the bundles of the screens it opens,
        // so the same step data format flows along the pick chain.
        if(getArguments()!=null){
            mCardUkid = getArguments().getString("cardUkid");
            mStepInfoAllBean = (StepInfoAllBean) getArguments().getSerializable("stepInfoAllBean");
    }
        if(mStepInfoAllBean!=null){
            XunfeiSpeekUtils.getInstance(). init(mHorScreenActivity).speak(mStepInfoAllBean.getVoice());
            StepInfoAllBean.StepInfoBean stepInfoBean = mStepInfoAllBean.getStepInfo();
            if(stepInfoBean!=null){
                mIsTakeContainer = stepInfoBean.isTakeContainer();
                // When a container may be taken, the toggle row is shown with the step name plus a
                // full-width colon and the combination code. The container option starts pressed
                // and disabled to match isFirstSelected being true.
                if(stepInfoBean.isTakeContainer()){
                    mLlTakeContainer.setVisibility(View.VISIBLE);
                    mLlNotTakeContainer.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(stepInfoBean.getName())){
                        mTvAllTakeName.setText(stepInfoBean.getName()+"：");
                    }
                    mTvAllTakeCode.setText(stepInfoBean.getCombinationCode());
                    mTvContainerGood.setBackground(mHorScreenActivity.getResources().getDrawable(R.drawable.comb_shape_pressed));
                    mTvAllGood.setBackground(mHorScreenActivity.getResources().getDrawable(R.drawable.comb_shape));
                    mTvContainerGood.setEnabled(false);
                    mTvAllGood.setEnabled(true);
                }else{
                    mLlTakeContainer.setVisibility(View.GONE);
                    mLlNotTakeContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void requestDatas() {
        // Builds fresh maps. The not-found map is seeded with the card id already read in
        // loadDatas.
        mMapNotFind = new HashMap<>();
        mMapNotFind.put("cardUkid", mCardUkid);
        mSubmitPickedGoodMap = new HashMap<>();
    }
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case SUB_PICKED_GOOD:
                try {
                    // A null reply, or one whose code is not "0", shows the server message if
                    // there is one and stops without navigating.
                    if (commonClass == null || !"0".equals(commonClass.getCode())) {
                        if(commonClass!=null&&!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                        break;
                    }
                    // A successful reply with no data leaves the screen unchanged.
                    if (commonClass.getData() != null) {
                        StepInfoAllBean data = JSON.parseObject(commonClass.getData().toString(), StepInfoAllBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cardUkid", mCardUkid);
                        bundle.putSerializable("stepInfoAllBean", data);

                        if(data!=null){

                            playRightAudio();
                            // SHOP and CONVERT_SHOP go to the goods scan and CONTAINER goes to
                            // container placement. Only the CONTAINER path posts
                            // CardDeskRefreshEvent. Any other step code plays the sound but stays
                            // here.
                            if("SHOP".equals(data.getStepCode())||"CONVERT_SHOP".equals(data.getStepCode())){
                                ScanGoodFragmentNew scanGoodFragment = new ScanGoodFragmentNew();
                                scanGoodFragment.setArguments(bundle);
                                pushFragment(scanGoodFragment);
                            }else if("CONTAINER".equals(data.getStepCode())){
                                PutContainerFragmentNew putContainerFragment = new PutContainerFragmentNew();
                                putContainerFragment.setArguments(bundle);
                                pushFragment(putContainerFragment);
                                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                            }                    }
                    }

                } catch (Exception e) {
                    // A parse or navigation failure is only logged, so the picker stays on this
                    // screen and can confirm again.
                    LogUtils.showLog(e.toString());
                }
                break;
            // Handles the reply for an item that could not be found.
            case CAN_NOT_FIND:
                try {
                    if (commonClass == null || !"0".equals(commonClass.getCode())) {
                        if(!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                        break;
                    }
                    if (commonClass.getData() != null) {
                        // The submit-error toast is shown before the next step is parsed, so the
                        // picker sees it even when navigation follows.
                        toast(mHorScreenActivity.getString(R.string.warehouse_submit_error));
                        StepInfoAllBean data = JSON.parseObject(commonClass.getData().toString(), StepInfoAllBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cardUkid", mCardUkid);
                        bundle.putSerializable("stepInfoAllBean", data);

                        if(data!=null){
                            //异常码：WORK_AREA, GOODS_SHELVES
                            playRightAudio();
                            // WORK_AREA opens the collect-position screen and GOODS_SHELVES opens
                            // the shelf scan. Each posts CardDeskRefreshEvent, and other codes
                            // leave the screen as it is.
                            if("WORK_AREA".equals(data.getStepCode())){
                                PutCollectPositionFragment putCollectPositionFragment = new PutCollectPositionFragment();
                                putCollectPositionFragment.setArguments(bundle);
                                pushFragment(putCollectPositionFragment);
                                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                            }else if("GOODS_SHELVES".equals(data.getStepCode())){
                                ScanGoodShelfFragment scanGoodShelfFragment = new ScanGoodShelfFragment();
                                scanGoodShelfFragment.setArguments(bundle);
                                pushFragment(scanGoodShelfFragment);
                                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                            }
                        }
                    }else {
                        // In this branch, success with no data is taken to mean the card is fully
                        // picked.
                        playRightAudio();
                        //这里就是全部取完啦，去完成界面！
                        PickFinishFragment pickFinishFragment = new PickFinishFragment();
                        pushFragment(pickFinishFragment);

                    }

                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void confirmListener() {
        // Taking everything means no single item is named, so all item fields are sent as null.
        // takeContainer is true only when the step allows a container and the first option is
        // selected.
        mSubmitPickedGoodMap.put("cardUkid",mCardUkid);
        mSubmitPickedGoodMap.put("isAll",true);
        mSubmitPickedGoodMap.put("itemCode",null);
        mSubmitPickedGoodMap.put("itemNumber",null);
        mSubmitPickedGoodMap.put("itemUkid",null);
        mSubmitPickedGoodMap.put("itemUnitUkid",null);


        // For example, with isTakeContainer true and one tap on the all-goods option,
        // isFirstSelected becomes false and takeContainer is sent as false.
        if(mIsTakeContainer){
            if(isFirstSelected){
                mSubmitPickedGoodMap.put("takeContainer",true);
            }else{
                mSubmitPickedGoodMap.put("takeContainer",false);
            }
        }else{
            mSubmitPickedGoodMap.put("takeContainer",false);
        }
        httpPost("router/api?method=pickUpGoods.submitShop&version=1.0.0", mSubmitPickedGoodMap, SUB_PICKED_GOOD, true, null);
    }

    @Override
    public void onClick(View v) {
        // Both options share this handler. The selected option is disabled and gets no clicks, so
        // each click comes from the other option and flipping the flag moves the selection to it.
        isFirstSelected = !isFirstSelected;
        if(isFirstSelected){
            mTvContainerGood.setBackground(mHorScreenActivity.getResources().getDrawable(R.drawable.comb_shape_pressed));
            mTvAllGood.setBackground(mHorScreenActivity.getResources().getDrawable(R.drawable.comb_shape));
            mTvContainerGood.setEnabled(false);
            mTvAllGood.setEnabled(true);
        }else{
            mTvContainerGood.setBackground(mHorScreenActivity.getResources().getDrawable(R.drawable.comb_shape));
            mTvAllGood.setBackground(mHorScreenActivity.getResources().getDrawable(R.drawable.comb_shape_pressed));
            mTvContainerGood.setEnabled(true);
            mTvAllGood.setEnabled(false);
        }
    }

    @Override
    public void menuPopListener() {
        // The menu's only entry, position 0, opens Bluetooth settings, and the dialog is dismissed
        // after any item is tapped.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View contentView) {
                if(position == 0){
                    pushBlueFragment();
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    //设置蓝牙界面
    private void pushBlueFragment() {
        WarehouseBlueFragment fragment = new WarehouseBlueFragment();
        pushFragment(fragment);
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }
}
