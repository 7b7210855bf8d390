/*
 * Shows the screen that closes a scan-and-count run: it speaks a prompt and shows the counted
 * quantity taken from the arguments. It offers two actions. Complete posts a desk refresh event
 * and finishes the host activity. Continue pushes the secondary protection goods fragment with the
 * same argument Bundle. The inveview argument decides whether Continue is shown. Server replies
 * are split by result code into success and error sounds, with an error state for known failure
 * codes.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import de.greenrobot.event.EventBus;

/**
 *
 * 类描述：扫码点数完成后显示该页面
 *
 */

public class UnloadingCompleteNumberOfPointsFragment extends BaseHorScreenFragment implements
        BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnDialogCilckListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener {

    private static final int CHECK_STORAGE_POINT_CODE = 0x55;
    /**
     * 完成
     */
    private TextView complete;
    /**
     * 当前点数code
     */
    private String curCode;
    /**
     * 点数完成
     */
    private TextView dianshu;
    /**
     * 分类二次保护
     */
    private TextView continuepoints;
    /**
     * Set true in initView and again by a matching UnloadEvent.
     */
    private boolean isCurFragment;
    /*记录扫描，用于判断是否需要弹框*/
    private boolean isScan;
    /*供应商业务id*/
    private String mBusinessId;

    /*收货单类型*/
    private String billType;
    /*货主id*/
    private String ownerUkid;
    private String ownerId;
    /*暂存点ukid*/
    private String storageUkid = "";
    /*收货单ukid*/
    private Long operationUkid;

    private String inveview ;

    private String qualityName;

    @Override
    public int getContentId() {
        return R.layout.warehouse_complete_unloading_number_of_oints_fragment;
    }
    /**
     * Gates the menu in menuPopListener and stays true.
     */
    private boolean  isviewbutton=true;
    private TextView over,gogo;
    @Override
    public void initView(View view) {
        // The prompt is spoken as soon as the view is set up.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).
                speak(getString(R.string.warehouse_complete_number_of_points_code));
        over = findView(view, R.id.textview_complete);
        gogo = findView(view, R.id.textview_continue_points);
        dianshu=findView(view, R.id.dianshu_over);
        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_order_normal_ts));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
        HideBottomBar();
        /*获取暂存点ukid*/
        storageUkid = getArguments().getString("storageUkid");
        // 获取收货单ukid
        operationUkid = getArguments().getLong("operationUkid");
        // 获取货主ukid
        ownerUkid = getArguments().getString("ownerUkid");
        // 货主id
        ownerId = getArguments().getString("ownerId");
        /*收货单类型*/
        billType = getArguments().getString("billType");
         /*供应商业务id*/
        mBusinessId = getArguments().getString("mBusinessId");
         //控制二次保护显示隐藏
        inveview=getArguments().getString("inveview");

        //点数完成时多少箱数
        qualityName=getArguments().getString("qualityName");
        //设置点数完成时多少箱数

        dianshu.setText(qualityName +getString(R.string.warehouse_scan_point_number_complete));

        // With no inveview, the Continue button keeps the visibility from the layout; any value
        // other than "VISIBLE" hides it.
        if (inveview!=null){
            if (inveview.equals("VISIBLE")){
                gogo.setVisibility(View.VISIBLE);
            }else {
                gogo.setVisibility(View.GONE);
            }
        }
        over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成刷新桌面数据
                EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                finishHorActivity();
            }
        });
        gogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These writes put back the values read in initView into the same Bundle, which
                // then becomes the next fragment's arguments. That Bundle is shared, not copied,
                // so both fragments see the same keys.
                getArguments().putString("storageUkid",storageUkid);
                getArguments().putString("ownerUkid",ownerUkid);
                getArguments().putString("billType",billType);
                getArguments().putString("ownerId",ownerId);
                getArguments().putLong("operationUkid",operationUkid);
                getArguments().putString("mBusinessId",mBusinessId);
                UnloadingFineSecondaryProtectionGoodsFragment unloadingFineSecondaryProtectionGoodsFragment =new UnloadingFineSecondaryProtectionGoodsFragment();
                unloadingFineSecondaryProtectionGoodsFragment.setArguments(getArguments());
                pushFragment(unloadingFineSecondaryProtectionGoodsFragment);
            }
        });

    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * These three callbacks are registered in initView but do nothing on this screen.
     */
    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }

    @Override
    public void onSuccess(CommonClass data, int tag) {
        // Code "0" plays the success sound. The three listed codes play the error sound and show
        // the server message with curCode. Any other code, or a null or empty code, is ignored.
        if (data != null && !StringUtils.isNullString(data.getCode())) {
            switch (data.getCode()) {
                case "0":
                    playRightAudio();
                    if (StringUtils.isNullString(data.getData().toString())) {
                    }
                    break;
                case "4010110":
                case "4020015":
                case "4020016":
                    playWrongAudio();
                    showErrorState(data.getMsg(), curCode);
                    break;
            }
        }
    }




    @Override
    protected void onBackPressed() {
        // When isScan is false, back just pops this fragment; otherwise a confirmation dialog is
        // shown first.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {

    }

    @Override
    public void menuPopListener() {
        if (isviewbutton){
            // The click handler ignores position, so both menu entries push WarehouseBlueFragment
            // and dismiss the menu.
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    Fragment fragment =new WarehouseBlueFragment();
                    pushFragment(fragment);
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                    new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_set_blues));
        }

    }

    /**
     * 接收eventbus传回的数据
     *
     * @param event
     */
    public void onEvent(Object event) {
        // Only an UnloadEvent whose message is exactly "WarehouseOrderFragment" marks this as the
        // current fragment; every other event is ignored.
        if (event != null && event instanceof UnloadEvent
                && "WarehouseOrderFragment".equals(((UnloadEvent) event).getMsg())) {
            isCurFragment = true;
        }
    }

}
