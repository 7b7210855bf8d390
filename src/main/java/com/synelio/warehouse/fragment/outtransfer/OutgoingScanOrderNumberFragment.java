/*
 * Takes an outbound order barcode from a Bluetooth scanner or the on-screen keyboard and posts it
 * with the job point and business ids. On success it opens the transfer confirm screen with the
 * parsed order. The title menu opens either the scanner ring settings or a request for the full
 * outbound list, which opens the handed-over goods screen. requestDatas must run before any scan,
 * because it loads jobPointUkid and mBusinessId from the arguments and registers the listeners.
 * Both responses reach onSuccess by request code, and each writes extra keys into this fragment's
 * own arguments Bundle before passing that Bundle on to the next fragment.
 */
package com.synelio.warehouse.fragment.outtransfer;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/WarehouseCenter/OutgoingScanOrderNumberFragment")
public class OutgoingScanOrderNumberFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnKeyBoardConfirmListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnMenuPopListener {
    private String jobPointUkid;//作业点ukid
    private String mBusinessId;//业务id
    /**
     * Latest scanned or typed code after spaces are stripped.
     */
    private String goodsdate;
    /**
     * Full outbound list from the BIAOLOAD_DATA response; null when that response carried no data.
     */
    private List<ListAllOutStorgeBean> listAllOutStorgeBean;
    /**
     * Order id from the scan response, also copied into the arguments for the confirm screen.
     */
    private long outboundOrderUkid;
    /**
     * Barcode of the latest scan request, shown beside the server message when either request
     * fails; null if nothing has been scanned yet.
     */
    private String codeString;


    /**
     * Request codes passed to httpPost and matched again in onSuccess, so each response is routed
     * to its own branch.
     */
    private final int LOAD_DATA = 100;
    private final int BIAOLOAD_DATA = 200;

    @Override
    public int getContentId() {
        return R.layout.fragment_outgoing_scan_order_number;
    }


    @Override
    public void initView(View view) {
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_outgoing_text));
        setNormalText(getString(R.string.warehouse_scan_num_normal));
        // getArguments() must be non-null here, since it is read without a check.
        jobPointUkid = getArguments().getString("jobPointUkid");
        // The task details take precedence, and the function details are read only when the task
        // bean is absent. If both are missing, function is null and the call throws. The catch
        // leaves mBusinessId null, and it is then posted as null.
        try{
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (taskBean != null){
                mBusinessId = taskBean.getBelongBusiness();
            }else{
                CardDeskFunctionResponseBean.TaskBean function = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                mBusinessId = function.getBusinessId();
            }
        }catch (Exception e){

        }
        // Without these registrations the menu, dialog and keyboard callbacks below never reach
        // this fragment.
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case LOAD_DATA:
                // Code "0" is success; any other code shows the server message together with the
                // scanned barcode.
                if (commonClass.getCode().equals("0")) {
                    /** 扫出库单号返回数据 */
                    OutGoingBean outGoingBean = JSON.parseObject(commonClass.getData().toString(), OutGoingBean.class);
                    outboundOrderUkid = outGoingBean.getOutboundOrderUkid();
                    // These keys go into this fragment's own arguments, so the confirm screen also
                    // receives every key this screen was opened with.
                    getArguments().putLong("outboundOrderUkid", outboundOrderUkid);
                    getArguments().putString("jobPointUkid", jobPointUkid);//作业点ukid
                    getArguments().putString("businessId",mBusinessId);
                    getArguments().putSerializable("outGoingBean", outGoingBean);

                    OutGoingTransferConfirmFragment outGoingTransferConfirmFragment = new OutGoingTransferConfirmFragment();
                    outGoingTransferConfirmFragment.setArguments(getArguments());
                    pushFragment(outGoingTransferConfirmFragment);

                } else {
                    showErrorState(commonClass.getMsg(),codeString);
                }
                break;
            case BIAOLOAD_DATA:
                if (commonClass.getCode().equals("0")) {
                    /** 全部列表返回的数据 */
                    if (commonClass.getData() != null) {
                        listAllOutStorgeBean = JSON.parseArray(commonClass.getData().toString(), ListAllOutStorgeBean.class);
                    } else {
                        listAllOutStorgeBean = null;
                    }
                    //跳转交接货物页面
                    getArguments().putSerializable("dataalllist", (Serializable) listAllOutStorgeBean);
                    OutgoingHandedOverToTheGoodsFragment outgoingHandedOverToTheGoodsFragment = new OutgoingHandedOverToTheGoodsFragment();
                    outgoingHandedOverToTheGoodsFragment.setArguments(getArguments());
                    pushFragment(outgoingHandedOverToTheGoodsFragment);
                } else {
                    showErrorState(commonClass.getMsg(),codeString);
                }
                break;
        }

    }

    //蓝牙扫描返回结果
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        // Trimmed, then every space removed, so " AB 12 " becomes "AB12"; a blank scan sends no
        // request.
        String result = event.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            result = result.replaceAll(" ", "");
            goodsdate = result;
            scanResult(result);
        }
    }

    /**
     * 键盘输入确认
     */
    public void confirmClickLitener(String keyBoardNum) {
        // Same normalisation as the Bluetooth path, so both inputs send identical barcodes.
        String result = keyBoardNum.trim();
        if (!TextUtils.isEmpty(result)) {
            result = result.replaceAll(" ", "");
            goodsdate = result;
            scanResult(goodsdate);
        }
    }

    /**
     * 根据条码联网请求获取数据
     * @param barCode
     */
    public void scanResult(String barCode) {
        // Saved before posting so the error branch of onSuccess can show which code failed.
        codeString = barCode;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("jobPointId", jobPointUkid);
        map.put("businessId",mBusinessId);
        map.put("barCode", barCode);
        httpPost("router/api?method=unout.scanOutSid&version=1.0.0", map, LOAD_DATA, true, null);
    }

    @Override
    public void dialogConfirmClick() {

    }

    @Override
    public void dialogCancelClick() {

    }

    /**
     * 标题菜单点击监听
     */
    @Override
    public void menuPopListener() {
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        // Positions follow the order of the BottomDialogViewBean items below: 0 is
                        // ring settings and 1 is handed-over goods.
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                            dialog.dismiss();
                        } else if (position == 1) {
                            //http请求全部列表接口
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("jobPointId", jobPointUkid);
                            map.put("businessId", mBusinessId);
                            // The reply arrives in onSuccess under BIAOLOAD_DATA, which opens the
                            // handed-over goods screen.
                            httpPost("router/api?method=unout.listAllOutStorage&version=1.0.0", map, BIAOLOAD_DATA, true, null);
                            dialog.dismiss();

                        }
                    }
                }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable
                                .warehouse_set_blues),
                new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_handed_over_the_goods), R.drawable
                                .warehouse_task_imgview)
        );

    }

}
