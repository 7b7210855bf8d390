/*
 * Shows one scanned goods item during packaging review and reports further scans, keypad codes and
 * manual quantity edits to the server. Its views are the item image, code, up to two attribute
 * values, and actual versus planned quantity. Codes arrive through onEventScan or the keyboard
 * confirm and go through scanToGo, which may open the shortage dialog, request a mark code, or
 * post a goods scan with request code 0; manual edits post with code 1. onSuccess routes responses
 * by request code, either redrawing the item or moving on to container screens when the quantity
 * is complete. mIsPrint picks the bottom-menu array and what menu item 3 and the confirm code do;
 * PackageMarkedEvent sets it and a successful goods response clears it.
 */
package com.synelio.warehouse.fragment.warehousepackage;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepackage.ScanGoodsBean;
import com.synelio.warehouse.eventbus_event.PackageMarkedEvent;
import com.synelio.warehouse.eventbus_event.PackageRefreshEvent;
import com.synelio.warehouse.fragment.warehousepackage.inferior.WarehouseInferiorContainerFragment;
import com.synelio.warehouse.fragment.warehousepackage.less.WarehouseGoodsLessFragment;
import com.synelio.warehouse.fragment.warehousepackage.multi.WarehouseMultiContainerFragment;
import com.synelio.warehouse.fragment.warehousepackage.shippingmark.ScanShippingMarkFragment;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.CustomBottomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品信息界面
 */

public class WarehouseGoodsDetailFragment extends WarehousePackageBaseFragment implements
        BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnMenuPopListener,
        BaseHorScreenFragment.OnKeyBoardConfirmListener, CustomBottomDialog.onItemClickListener,View.OnClickListener {
    private FontTextView mEditCountTv;
    /**
     * Planned quantity from the latest goods data; onClick rejects manual entries above it.
     */
    private long mPlantTotalCount;
    private TextView mGoodsDesTv;
    /**
     * Total surplus quantity, updated only in setValue, and handed to WarehouseGoodsLessFragment
     * when the shortage dialog is confirmed.
     */
    private long mContainerLessCount;
    /**
     * Set only from server responses, not from the initial bean, so it stays null until a goods
     * response carries a non-empty code; sendRefreshRequest sends it as goodsCode.
     */
    private String mGoodsCode;
    /**
     * 商品code
     */
    private TextView mGoodsCodeTitleTv;
    private FontTextView mTotalCountTv;
    private TextView mDesTv2;
    /**
     * 离站请求标识码
     */
    private static final int LEAVE_WORK_STATION_REQUEST_CODE = 4;
    /**
     * 刷新goods请求标识码
     */
    private static final int REFRESH_PACKAGE_REQUEST_CODE = 5;
    /**
     * 打印唛头请求标识码
     */
    private static final int PRINT_MARK_CODE_REQUEST_CODE = 2;
    private static final int PACKAGE_FINISH_REQUEST_CODE = 3;
    /**
     * 离站确认弹窗
     */
    private CustomDialog mLeaveDialog;
    /**
     * 当前的商品code
     */
    private String mCurrentGoodsCode = "";
    /**
     * The three ids below come from the arguments, are sent with most requests and are passed on
     * to every fragment pushed from here.
     */
    private String mJobPointUkid;
    private String mOwnerUkid;
    private String mOperationUkid;
    /**
     * Decides where a successful leave request returns: backToDeskTop when true, otherwise
     * backToSpFragment.
     */
    private boolean isTaskCard;

    /**
     * The Bundle keys must match those read in initView; note that isTaskCard is stored under
     * "isTask".
     */
    public static WarehouseGoodsDetailFragment newInstance(boolean isPrint,ScanGoodsBean warehousePackageGoodsDeatilBean,
                                                           String jobPointUkid,String ownerUkid,String operationUkid, boolean isTaskCard) {
        Bundle args = new Bundle();
        args.putBoolean("isPrint", isPrint);
        args.putString("jobPointUkid",jobPointUkid);
        args.putString("ownerUkid",ownerUkid);
        args.putString("operationUkid",operationUkid);
        args.putSerializable("goodsBean", warehousePackageGoodsDeatilBean);
        args.putBoolean("isTask", isTaskCard);
        WarehouseGoodsDetailFragment fragment = new WarehouseGoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Menu shown before a mark is printed; onItemClick switches on position, so entries must keep
     * this order, with index 3 requesting a mark code.
     */
    private BottomDialogViewBean[] BottomDialogViewBean = {
            new BottomDialogViewBean<>("管理指环", R.drawable.warehouse_set_blue),
            new BottomDialogViewBean<>("次品提报", R.drawable.warehouse_bad_good),
            new BottomDialogViewBean<>("多/错料提报", R.drawable.warehouse_more_good),
            new BottomDialogViewBean<>("打印唛头", R.drawable.warehouse_printe_selector),
            new BottomDialogViewBean<>("离开", R.drawable.warehouse_leave_selector),};

    /**
     * Menu shown after PackageMarkedEvent reports a mark; same order as the other array except
     * index 3, which opens the shortage dialog.
     */
    private BottomDialogViewBean[] isPrintedBean = {
            new BottomDialogViewBean<>("管理指环", R.drawable.warehouse_set_blue),
            new BottomDialogViewBean<>("次品提报", R.drawable.warehouse_bad_good),
            new BottomDialogViewBean<>("多/错料提报", R.drawable.warehouse_more_good),
            new BottomDialogViewBean<>("完成", R.drawable.warehouse_hand_finish),
            new BottomDialogViewBean<>("离开", R.drawable.warehouse_leave_selector),};
    private ImageView mIv;
    private boolean mIsPrint;
    private ScanGoodsBean mGoodsBean;
    private CustomDialog customDialog;
    /**
     * Keypad dialog kept in a field so its own confirm callback can dismiss it.
     */
    Dialog dialog;

    @Override
    public int getContentId() {
        return R.layout.warehouse_goods_detail_fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Confirming only sends the leave request; navigation happens later in onSuccess, and only
        // when the server returns code "0".
        mLeaveDialog = new CustomDialog.Builder(mActivity).setTitle(mHorScreenActivity.getString(R.string.warehouse_confirm_leave_title))
                .setContent(mHorScreenActivity.getString(R.string.warehouse_leave_dialog_content))
                .setCancelBtnText(mHorScreenActivity.getString(R.string.warehouse_leave_cancel_btn))
                .setConfirmBtnText(mHorScreenActivity.getString(R.string.warehouse_leave_confirm_btn))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        sendQuickWorkStationRequest();
                        dialog.dismiss();
                    }
                }).create();
        // Views must be bound before setValue runs below, since setValue writes into them.
        mGoodsCodeTitleTv = (TextView) view.findViewById(R.id.goods_code_title_tv);
        mGoodsDesTv = (TextView) view.findViewById(R.id.goods_des_tv);
        mEditCountTv = (FontTextView) view.findViewById(R.id.edit_count_tv);
        mTotalCountTv = (FontTextView) view.findViewById(R.id.total_count_tv);
        mIv = (ImageView) view.findViewById(R.id.iv_icon);
        mDesTv2 = (TextView) view.findViewById(R.id.des_tv2);
        mEditCountTv.setOnClickListener(this);
        setOnDialogCilckListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        setNormalText(getString(R.string.warehouse_scan_goods_code));
        // An empty id argument leaves the matching field null rather than storing an empty string.
        if (getArguments() != null) {
            mIsPrint = getArguments().getBoolean("isPrint");
            if (getArguments().getSerializable("goodsBean") != null) {
                mGoodsBean = (ScanGoodsBean) getArguments().getSerializable("goodsBean");
                setValue(mGoodsBean);
            }
            this.isTaskCard = getArguments().getBoolean("isTask");
            if (StringUtils.isNoneNullString(getArguments().getString("jobPointUkid"))) {
                mJobPointUkid = getArguments().getString("jobPointUkid");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("ownerUkid"))) {
                mOwnerUkid = getArguments().getString("ownerUkid");
            }
            if (StringUtils.isNoneNullString(getArguments().getString("operationUkid"))) {
                mOperationUkid = getArguments().getString("operationUkid");
            }
        }
        // Must follow reading isPrint from the arguments so the menu matches the mark state.
        if (mIsPrint) {
            mBuilder.setData(isPrintedBean);
        } else {
            mBuilder.setData(BottomDialogViewBean);
        }
        // Shortage confirmation: confirming opens WarehouseGoodsLessFragment with the surplus
        // count last set by setValue.
        customDialog = new CustomDialog.Builder(mActivity).setTitle(mHorScreenActivity.getString(R.string.warehouse_less_goods_title))
                .setContent(mHorScreenActivity.getString(R.string.warehouse_less_goods_content_need_update))
                .setCancelBtnText(mHorScreenActivity.getString(R.string.warehouse_commit_un_confirm))
                .setConfirmBtnText(mHorScreenActivity.getString(R.string.warehouse_commit_confirm))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        pushFragment(WarehouseGoodsLessFragment.newInstance(mContainerLessCount, mJobPointUkid, mOwnerUkid, mOperationUkid, isTaskCard));
                    }
                })
                .create();
    }

    /**
     * 发送离站快速请求
     */
    private void sendQuickWorkStationRequest() {
        // Posts an empty parameter map; the result comes back to onSuccess under
        // LEAVE_WORK_STATION_REQUEST_CODE.
        httpPost("router/api?method=StartToWork.leaveWorkStation&version=1.0.0", new HashMap<String, Object>(), LEAVE_WORK_STATION_REQUEST_CODE, true, "");
    }


    /**
     * 设置值
     */
    private void setValue(ScanGoodsBean mGoodsBean) {
        mPlantTotalCount = mGoodsBean.getPlanQty();
        if (StringUtils.isNoneNullString(mGoodsBean.getMediaUrl())) {
            // Asks for a 250dp square crop, converted to pixels for this screen.
            String url = Common.getInstance().resizeCropImgUrl(mGoodsBean.getMediaUrl(), ConvertUtils.dip2px(mHorScreenActivity, 250), ConvertUtils.dip2px(mHorScreenActivity, 250));
            BaseApplication.getApplicationInstance().displayImg(url, mIv);
        }
        mGoodsCodeTitleTv.setText(StringUtils.getResourceStr(mActivity, R.string.warehouse_package_goods_title, mGoodsBean.getGoodsCode()));
        mContainerLessCount = mGoodsBean.getTotalSurplusQty();
        if (mGoodsBean.getAttribute().size() > 0) {
            ScanGoodsBean.GoodsAttribute attribute = mGoodsBean.getAttribute().get(0);
            mGoodsDesTv.setText(attribute.getAttributeValue());
            if (mGoodsBean.getAttribute().size() > 1 && mGoodsBean.getAttribute().get(1) != null) {
                mDesTv2.setText(mGoodsBean.getAttribute().get(1).getAttributeValue());
            }

        }
        if (StringUtils.isNoneNullString(mGoodsBean.getGoodsCode())) {
            mCurrentGoodsCode = mGoodsBean.getGoodsCode();
        }
        mEditCountTv.setText(mGoodsBean.getActualQty() + "");
        mTotalCountTv.setText("/" + mGoodsBean.getPlanQty());
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onItemClick(int position, Dialog dialog, View view) {
        switch (position) {
            case 0:
                WarehouseBlueFragment warehouseBlueFragment = new WarehouseBlueFragment();
                pushFragment(warehouseBlueFragment);
                break;
            case 1:
                pushFragment(WarehouseInferiorContainerFragment.newInstance(3,mJobPointUkid,mOwnerUkid,mOperationUkid, isTaskCard));
                break;
            case 2:
                pushFragment(WarehouseMultiContainerFragment.newInstance(mJobPointUkid,mOwnerUkid, 1,mOperationUkid, isTaskCard));
                break;
            case 3:
                // In the printed state the action is the shortage dialog; otherwise a mark code is
                // requested and its success opens ScanShippingMarkFragment.
                if (mIsPrint) {
                    customDialog.show();
                } else {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("jobPointUkid",mJobPointUkid);
                    paramsMap.put("ownerUkid",mOwnerUkid);
                    httpPost("router/api?method=packagingReview.scanMarkCode&version=1.0.0", paramsMap, PRINT_MARK_CODE_REQUEST_CODE, true, "");
                }
                break;
            case 4:
                mLeaveDialog.show();
                break;
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case PRINT_MARK_CODE_REQUEST_CODE:
                if (commonClass != null && commonClass.getCode() != null && commonClass.getCode().equals("0")) {
                    playRightAudio();
                    pushFragment(ScanShippingMarkFragment.newInstance(mJobPointUkid,mOwnerUkid));
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            // Scan, manual entry and refresh responses all carry the current goods data and share
            // one handling path.
            case 0:
            case 1:
            case REFRESH_PACKAGE_REQUEST_CODE:
                if (commonClass.getData() != null && commonClass.getCode() != null && commonClass.getCode().equals("0")) {
                    ScanGoodsBean goodsBean = JSON.parseObject(commonClass.getData()
                            .toString(), ScanGoodsBean.class);
                    if (goodsBean != null) {
                        mPlantTotalCount = goodsBean.getPlanQty();
                        // Any new goods data drops back to the unprinted state and menu.
                        mIsPrint = false;
                        mBuilder.setData(BottomDialogViewBean);
                        if (StringUtils.isNoneNullString(goodsBean.getGoodsCode())) {
                            mGoodsCode = goodsBean.getGoodsCode();
                        }
                        // Quantity complete: plan 10 and actual 10 with surplus 0 goes to
                        // container scanning; with surplus 4 it goes to
                        // WarehouseContainerCountLeftFragment with 4. A partial quantity just
                        // redraws through setValue.
                        if (goodsBean.getPlanQty() == goodsBean.getActualQty()) {
                            showCorrectState(getString(R.string.warehouse_scan_goods_code), mCurrentGoodsCode);
                            playRightAudio();
                            if (goodsBean.getTotalSurplusQty() == 0) {

                                pushFragment(WarehouseScanContainerFragment.newInstance(mIsPrint,mJobPointUkid,mOwnerUkid,mOperationUkid,isTaskCard));

                            } else {
                                pushFragment(WarehouseContainerCountLeftFragment.newInstance(mIsPrint, goodsBean.getTotalSurplusQty(), mJobPointUkid, mOwnerUkid, mOperationUkid, isTaskCard));
                            }
                        } else {
                            playRightAudio();
                            showCorrectState(getString(R.string.warehouse_scan_goods_code), mCurrentGoodsCode);
                            setValue(goodsBean);
                        }
                    } else {
                        // showErrorState displays the server message next to the code last scanned
                        // or entered.
                        showErrorState(commonClass.getMsg(), mCurrentGoodsCode);
                    }
                } else {
                    showErrorState(commonClass.getMsg(), mCurrentGoodsCode);
                }
                break;
            case LEAVE_WORK_STATION_REQUEST_CODE:
                // A failed leave request stays on this screen and shows a toast; a null response
                // shows nothing.
                if (commonClass != null && commonClass.getCode() != null && commonClass.getCode().equals("0")) {
                    if (isTaskCard) {
                        backToDeskTop();
                    } else {
                        backToSpFragment();
                    }
                } else {
                    if(commonClass!=null){
                        toast(commonClass.getMsg());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onEventScan(BluetoothScanResultEvent event) {
        if (peekFragment() instanceof WarehouseGoodsDetailFragment) {
            scanToGo(event.getMsg(), false);
        }
    }

    @Override
    public void dialogConfirmClick() {
        //离站
        popBackTo("ScanStationFragment", false);

    }

    @Override
    public void dialogCancelClick() {
    }

    @Override
    public void menuPopListener() {
        mBuilder.create().show();
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // 键盘的确定，当成扫描码进行数据传递
        if (!StringUtils.isNullString(keyBoardNum)) {
            scanToGo(keyBoardNum, false);
        }
    }

    /**
     * Both callers here pass isInput false, so goods scans always send quantity 1 with type
     * "scanCode". The stored confirm code opens the shortage dialog only in the printed state, and
     * the stored mark code requests a mark only when unprinted. In the other state either code is
     * posted as a goods code. msg must be non-null.
     */
    private void scanToGo(String msg, boolean isInput) {
        // 这里是一开始打印好唛头，二次扫描出现的结果就是这个了。
        if (msg.equals(sp.getValue("sp_confirm"))&&mIsPrint) {
            customDialog.show();
        } else if (msg.equals(sp.getValue("sp_mark"))&&!mIsPrint) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("jobPointUkid",mJobPointUkid);
            paramsMap.put("ownerUkid",mOwnerUkid);
            httpPost("router/api?method=packagingReview.scanMarkCode&version=1.0.0", paramsMap, PRINT_MARK_CODE_REQUEST_CODE, true, "");
        } else {
            if (StringUtils.isNoneNullString(msg)) {
                // Stored before the request so the success or error state shows the code just
                // sent.
                mCurrentGoodsCode = msg;
            }
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("goodsCode", msg);
            if (isInput) {
                paramsMap.put("goodsQty", mEditCountTv.getText().toString());
                paramsMap.put("type", "manual");
            } else {
                paramsMap.put("type", "scanCode");
                paramsMap.put("goodsQty", 1);
            }
            paramsMap.put("jobPointUkid",mJobPointUkid);
            paramsMap.put("ownerUkid",mOwnerUkid);
            httpPost("router/api?method=packagingReview.scanGoodsCode&version=1.0.0", paramsMap, 0, true, "");
        }
    }


    /**
     * Events are ignored unless this fragment is on top. A marked event switches to the printed
     * menu. A refresh event reloads the goods data.
     */
    public void onEventMainThread(Object event) {
        if (event == null) {
            return;
        }
        // 只有是自己页面打印了mark后才进行回调
        if (peekFragment() instanceof WarehouseGoodsDetailFragment) {
            if (event instanceof PackageMarkedEvent) {
                if (((PackageMarkedEvent) event).isMarked()) {
                    mBuilder.setData(isPrintedBean);
                    mIsPrint = true;
                }
            } else if (event instanceof PackageRefreshEvent) {
                sendRefreshRequest();
            }
        }
    }

    /**
     * 刷新
     */
    private void sendRefreshRequest() {
        // Uses the code from the last server response; its reply goes through the same onSuccess
        // path as scans.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsCode",mGoodsCode);
        map.put("jobPointUkid",mJobPointUkid);
        map.put("ownerUkid",mOwnerUkid);
        httpPost("router/api?method=packagingReview.getContainerInfo&version=1.0.0", map, REFRESH_PACKAGE_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_count_tv) {
            // Keypad for a manual quantity. With plan 10, entering 12 shows a toast and leaves the
            // keypad open. Entering 1500 shows a toast and closes it. Entering 5 posts quantity 5
            // with request code 1 and closes it. Empty input just closes.
            dialog = KeyboardUtil.showKeyboardContent(mActivity, true, VirtualKeyBoardView.NUMBER, true, new VirtualKeyBoardView.OnContentDataConfirmListener() {
                @Override
                public void onConfirm(String content) {
                    if (!TextUtils.isEmpty(content)) {
                        if (Long.valueOf(content) > 999) {
                            toast(R.string.warehouse_goods_count_not_big_999);
                            WarehouseGoodsDetailFragment.this.dialog.dismiss();
                            return;
                        } else if (Long.valueOf(content) > mPlantTotalCount) {
                            toast(R.string.warehouse_goods_count_not_bigger_plant_cout);
                            return;
                        }
                        if (StringUtils.isNullString(content)) {
                            return;
                        }
                        Map<String, Object> paramsMap = new HashMap<>();
                        // Sends the code last scanned or shown, not mGoodsCode.
                        paramsMap.put("goodsCode", mCurrentGoodsCode);
                        paramsMap.put("goodsQty", Long.valueOf(content));
                        paramsMap.put("type", "manual");
                        paramsMap.put("jobPointUkid", mJobPointUkid);
                        paramsMap.put("ownerUkid", mOwnerUkid);
                        httpPost("router/api?method=packagingReview.scanGoodsCode&version=1.0.0", paramsMap, 1, true, "");
                    }
                    WarehouseGoodsDetailFragment.this.dialog.dismiss();
                }
            });
        }
    }
}
