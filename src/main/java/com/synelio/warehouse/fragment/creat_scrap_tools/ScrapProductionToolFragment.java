/*
 * Scraps production tools one code at a time. initView first sends an authority check and takes
 * the owner id from the arguments, using card-desk details when present. It then registers the
 * keyboard, dialog and menu listeners and builds a menu whose only entry is Bluetooth setup. Each
 * code from the Bluetooth scanner or the keyboard is trimmed, stripped of spaces and posted to the
 * scrap endpoint with the owner id. The first successful scrap adds a second menu entry that opens
 * the completion screen.
 */
package com.synelio.warehouse.fragment.creat_scrap_tools;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完成本地扫码固定资产报废
 */

@Route(path = "/warehouse/ScrapProductionToolFragment")
public class ScrapProductionToolFragment extends BaseHorScreenFragment implements
        BaseHorScreenFragment.OnKeyBoardConfirmListener,
        BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnMenuPopListener {
    private final int REQUEST_COMMON_CHECK = 300;
    /**
     * Menu entries in display order. menuPopListener switches on the tapped index, so index 0 must
     * stay Bluetooth setup and index 1 is the finish entry once it has been added.
     */
    private List<BottomDialogViewBean> mBottomDialogBeanList;
    /**
     * Goes from 0 to 1 on the first successful scrap and then stays at 1, so the finish entry is
     * appended once however many scraps succeed.
     */
    private int i = 0;
    private String codeString;
    /**
     * Last cleaned code received from either input path.
     */
    private String goodsdate;
    /**
     * Request codes that onSuccess switches on: LOAD_DATA for scrap results and BIAOLOAD_DATA for
     * the authority check.
     */
    private static final int LOAD_DATA = 100;
    private static final int BIAOLOAD_DATA = 200;
    private String veryover = "no";
    /**
     * Code of the request in flight; a failure shows it again next to the server message.
     */
    private String identifyCode;
    /**
     * Owner sent with every scrap request.
     */
    private String ownerUkid;

    @Override
    public int getContentId() {
        return R.layout.warehouse_discarded_production_fragment;
    }
    @Override
    public void initView(View view) {
        setNormalText(getString(R.string.warehouse_input_production_tool_code));
        // The authority check reads only values from the Common singleton, so it can run before
        // the arguments are read.
        commonCheck();
        // Arguments must exist here. These two values are only starting points that the card-desk
        // details below may replace.
        ownerUkid = getArguments().getString("ownerUkid");
        veryover = getArguments().getString("veryover");
        // Task details take precedence over function details. Any exception while reading them,
        // such as missing function details, is swallowed and leaves ownerUkid as read from the
        // plain argument.
        try {
            CardDeskTaskResponseBean.TaskBean taskDetails = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (taskDetails != null) {
                ownerUkid = taskDetails.getBelongBusiness();
            } else {
                CardDeskFunctionResponseBean.TaskBean functionDetails = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                ownerUkid = functionDetails.getBusinessId();
            }
        } catch (Exception E) {
        }
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        /**
         * 设置键盘监听事件
         */
        setOnKeyBoardConfirmListener(this);
        mBottomDialogBeanList = new ArrayList<BottomDialogViewBean>();
        // Index 0: Bluetooth ring setup.
        mBottomDialogBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));

    }
    @Override
    public void requestDatas() {
        super.requestDatas();
    }
    @Override
    public CharSequence getTitle() {
        return null;
    }
    @Override
    public void onSuccess(CommonClass model, int requestCode) {
        switch (requestCode) {
            case LOAD_DATA:
                if (model.getCode().equals("0")) {
                    toast("" + getString(R.string.warehouse_scrapping_success));
                    showCorrectState(getString(R.string.warehouse_tool_code), "");
                    // Only the first success appends the finish entry, which becomes index 1.
                    if (i == 0) {
                        mBottomDialogBeanList.add(new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues));
                        i++;
                    }
                } else {
                    showErrorState(model.getMsg(), identifyCode);
                }
                break;
            case BIAOLOAD_DATA:
                // A passed check triggers a spoken prompt to scan a tool code. A failed check gets
                // no feedback here.
                if (model.getCode().equals("0")) {
                    XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_input_scrap_tool_code));
                }
                break;
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        String trim = event.getMsg().trim();
        if (!TextUtils.isEmpty(trim)) {
            // Inner spaces are removed as well, so " AB 12 " becomes "AB12" before it is sent.
            trim = trim.replaceAll(" ", "");
            goodsdate = trim ;
            scanResult(trim);
        }
    }

    /**
     * 键盘确定点击事件,可输入商品码、标签码或包装条码
     */
    @Override
    public void confirmClickLitener(String data) {
        String trim = data.trim();
        if (!TextUtils.isEmpty(trim)) {
            trim = trim.replaceAll(" ", "");
            goodsdate = trim ;
            scanResult(goodsdate);
        }
    }

    /**
     * 通过扫描报废生产工具
     * <p>
     * scanCode 扫描的识别码
     */
    public  void scanResult(String scanCode) {
        // The code is stored before the request so that the error state can show the rejected
        // code.
        identifyCode = scanCode;
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("identifyCode", scanCode);//扫码的商品码或产品码
        paraMap.put("ownerUkid", ownerUkid);
        httpPost("router/api?method=productionReality.scrapProdTools&version=1.0.0", paraMap, LOAD_DATA, true, null);
    }

    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void menuPopListener() {

        // The array is sized to the list, so toArray fills it and no new array is needed.
        BottomDialogViewBean[] beanArray = new BottomDialogViewBean[mBottomDialogBeanList.size()];
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                // These indexes follow the order in mBottomDialogBeanList. Index 1 exists only
                // after the first successful scrap.
                if (position == 0) {
                    //跳转蓝牙连接界面
                    Fragment fragment = new WarehouseBlueFragment();
                    pushFragment(fragment);
                    dialog.dismiss();
                } else if (position == 1) {
                    //完成，跳转完成界面
                    ScrapProductionOverFreagment fragment = new ScrapProductionOverFreagment();
                    pushFragment(fragment);
                    dialog.dismiss();
                }

            }
        }, mBottomDialogBeanList.toArray(beanArray));
    }

    /**
     * 权限校验
     */
    private void commonCheck() {
        // Business id, card type and operation type all come from the Common singleton, not from
        // this screen's arguments.
        Map paraMap = new HashMap<>();
        paraMap.put("businessId", Common.getInstance().getBusinessId());
        paraMap.put("cardType", Common.getInstance().getCardType());//工作中心卡片类型
        paraMap.put("operationType", Common.getInstance().getOperationType());//作业功能操作类型
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", paraMap, BIAOLOAD_DATA, false, null);

    }


}
