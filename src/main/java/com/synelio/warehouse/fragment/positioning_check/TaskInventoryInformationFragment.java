/*
 * Shows the target of a designated stock-count task, which is a storage location, a ground stack
 * or a container, and makes the operator scan or type its code to confirm it. initView reads the
 * task and business ids from the arguments, binds the views, hides all three layouts and requests
 * the task details. The response sets groupCode and containerType, reveals the matching layout and
 * speaks a prompt. Each scan or keyboard entry is normalised and compared with groupCode in
 * coback. A match pushes UnloadingInventoryOfGoodsFragment with the ids added to the passed-on
 * arguments; a mismatch shows an error specific to the type. The title menu offers only the
 * scanner ring settings.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.positioning_check.bean.GroupUkidBean;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryInformationBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.HashMap;

@Route(path = "/WarehouseCenter/TaskInventoryInformationFragment")
public class TaskInventoryInformationFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    /**
     * Task details from getCheckOperation; the fields copied from it drive the layout choice and
     * the scan check.
     */
    private InventoryInformationBean inventoryInformationBean;
    private static final int CHECK_STORAGE_POINT_CODE = 85;
    /**
     * 扫描货架状态码*/
    private static final int SCAN_GOOD_SHELF_CODE = 1;
    /**
     * 当前页面是否显示*/
    private boolean isCurFragment;

    private Integer overmap;//判断扫描的二维码
    private String errormessger;//错误信息
    private String operationUkid;//任务id
    private String mBusinessId;//业务id
    /**
     * Expected code for every scan. It stays null until the details arrive, so any scan made
     * before then fails the comparison in coback and shows an error.
     */
    private String groupUkid;//容器id
    private String groupCode;//容器code
    /**
     * In onSucceed, 3 selects the location layout and 1 the ground-stack layout; 2 and any other
     * value select the container layout.
     */
    private int containerType;//盘点类型
    private String containerUrl;//容器图标
    private String ownerUkid = "";
    private boolean isviewbutton = true;//是否显示头部设置按钮
    private String curCode;
    /**
     * Decides in onBackPressed whether leaving needs a confirmation dialog.
     */
    private boolean isScan;//是否开始扫描
    private ImageView showimgivew;//容器显示imageview
    private GroupUkidBean groupUkidString;//容器编码请求的对象
    private TextView oneregion;//显示区域
    private LinearLayout onelinerlayout;//显示库位的布局
    private TextView oneonegooddate;//显示库位码
    private TextView onerowtextview;//显示行号
    private TextView onecolumntextview;//显示列号
    private TextView onegridtextview;//显示格号
    private TextView onelayertextview;//显示层号
    private LinearLayout twolinerlayout;//地堆显示布局
    private TextView twogooddate;//区域码
    private TextView tworegion;//区域名称
    private TextView twonuber;//地堆码
    private LinearLayout threelinerlayout;//容器显示布局
    private TextView threegooddate;//容器码。
    private TextView threenuber;//容器码。


    @Override
    public int getContentId() {
        return R.layout.warehouse_task_inventory_information_fragment;
    }

    @Override
    public void initView(View view) {
        isCurFragment = true;
        setErrorText(getString(R.string.warehouse_order_error_ts));
        //初始化头部扩展按钮
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        // The task bean supplies cardUkid as the operation id, and the function bean supplies
        // taskTypeUkid instead. If both are missing, the exception is caught, the ids stay null
        // and the details request below posts a null operationUkid.
        try{
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (taskBean != null){
                operationUkid = taskBean.getCardUkid();
                mBusinessId = taskBean.getBelongBusiness();
            }else{
                CardDeskFunctionResponseBean.TaskBean function = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                operationUkid = function.getTaskTypeUkid();
                mBusinessId = function.getBusinessId();
            }
        }catch (Exception e){

        }

        /**容器显示imageview*/
        showimgivew = (ImageView) findView(view, R.id.id_imgview_btn_view);
        /**显示区域*/
        oneregion = (TextView) findView(view, R.id.one_region_textview);
        /**显示库位的布局*/
        onelinerlayout = (LinearLayout) findView(view, R.id.show_library_position_linerlayout_one);
        /**显示库位码*/
        oneonegooddate = (TextView) findView(view, R.id.one_good_date_textview);
        //显示行号
        onerowtextview = (TextView) findView(view, R.id.one_row_textview);
        //显示列号
        onecolumntextview = (TextView) findView(view, R.id.one_column_textview);
        //显示格号
        onegridtextview = (TextView) findView(view, R.id.one_grid_textview);
        //显示层号
        onelayertextview = (TextView) findView(view, R.id.one_layer_textview);
        /**地堆显示布局*/
        twolinerlayout = (LinearLayout) findView(view, R.id.show_library_position_linerlayout_two);
        /**区域码*/
        twogooddate = (TextView) findView(view, R.id.two_good_date_textview);
        /**区域名称*/
        tworegion = (TextView) findView(view, R.id.two_region_textview);
        /**地堆码*/
        twonuber = (TextView) findView(view, R.id.two_nuber_textview);
        /**容器布局*/
        threelinerlayout = (LinearLayout) findView(view, R.id.show_library_position_linerlayout_three);
        /**容器码。*/
        threegooddate = (TextView) findView(view, R.id.three_good_textview);
        //容器显示编码
        threenuber = (TextView) findView(view, R.id.three_nuber_textview);
        //初始隐藏所有布局
        onelinerlayout.setVisibility(View.GONE);
        // All three layouts start hidden; only a successful details response reveals one, so a
        // failed request leaves the area blank.
        twolinerlayout.setVisibility(View.GONE);
        threelinerlayout.setVisibility(View.GONE);
        // Requested after the views are bound, because the response handler writes into them.
        httpInfoDate();
        // Keyboard entries get the same trim and space stripping as Bluetooth scans, then the same
        // check in coback.
        setOnKeyBoardConfirmListener(new OnKeyBoardConfirmListener() {
            @Override
            public void confirmClickLitener(String keyBoardNum) {
                String result = keyBoardNum.trim();
                if (!TextUtils.isEmpty(result)) {
                    result = result.replaceAll(" ", "");
                    coback(result);
                }
            }
        });
    }


    /**
     * 请求详情的数据
     */
    private void httpInfoDate() {
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("operationUkid", operationUkid);
        // Sent through NoHttpUtils with its own listener rather than httpPost, so this reply goes
        // to onOperationUkidListener and not to onSuccess.
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.getCheckOperation&version=1.0.0", pasen, onOperationUkidListener, 0);
    }

    //请求成功显示任务详情的监听
    private NoHttpUtils.OnResponseListener onOperationUkidListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                /**请求成功返回的对象*/
                inventoryInformationBean = JSON.parseObject(commonClass.getData().toString(), InventoryInformationBean.class);
                // The server's operation id replaces the one read from the arguments and is the
                // value forwarded in pushGoodShelfFragment.
                operationUkid = inventoryInformationBean.getOperationUkid();//任务id
                groupUkid = inventoryInformationBean.getGroupUkid();//容器id
                groupCode = inventoryInformationBean.getGroupCode();//容器code
                containerType = inventoryInformationBean.getContainerType();
                // The image loads only when a URL is present; otherwise the image view is left
                // unchanged.
                if (inventoryInformationBean.getContainerUrl() != null) {
                    containerUrl = inventoryInformationBean.getContainerUrl();
                    ImageloaderUtils.displayImg(containerUrl, showimgivew, 281f, 281f, true);
                }
                if (containerType == 3) {
                    /**库位动碰*/
                    setNormalText(getString(R.string.warehouse_ware_cede));
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_kagu_or_location));
                    onelinerlayout.setVisibility(View.VISIBLE);
                    twolinerlayout.setVisibility(View.GONE);
                    threelinerlayout.setVisibility(View.GONE);
                    // The label is the description, then "码:", then the code. For example,
                    // description "库位" and code "A-01" give "库位码:A-01".
                    oneonegooddate.setText(inventoryInformationBean.getContainerDes()+"码:"+inventoryInformationBean.getGroupCode());
                    // Concatenating with "" turns each value into text, so a null value shows as
                    // the word null.
                    onerowtextview.setText(""+inventoryInformationBean.getStorageLine());
                    onecolumntextview.setText(""+inventoryInformationBean.getStorageRow());
                    onegridtextview.setText(""+inventoryInformationBean.getStorageLattic());
                    onelayertextview.setText(""+inventoryInformationBean.getStorageFloor());
                    oneregion.setText(""+inventoryInformationBean.getAreaName());
                } else if (containerType == 1) {
                    /**地堆动碰*/
                    setNormalText("扫描/输入地堆码");
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_billober_or_location));
                    onelinerlayout.setVisibility(View.GONE);
                    twolinerlayout.setVisibility(View.VISIBLE);
                    threelinerlayout.setVisibility(View.GONE);
                    twogooddate.setText("区域码:"+inventoryInformationBean.getAreaCode());
                    tworegion.setText(""+ inventoryInformationBean.getAreaName());
                    twonuber.setText(""+inventoryInformationBean.getGroupCode());
                } else {
                    /**容器动碰*/
                    setNormalText("扫描/输入容器码");
                    XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_scan_container_voice));
                    onelinerlayout.setVisibility(View.GONE);
                    twolinerlayout.setVisibility(View.GONE);
                    threelinerlayout.setVisibility(View.VISIBLE);
                    threegooddate.setText("容器码:"+inventoryInformationBean.getGroupCode());
                    threenuber.setText(""+ inventoryInformationBean.getGroupCode());
                }
            } else {
                // On the first load groupCode is still null here, so the error shows only the
                // message.
                showErrorState(commonClass.getMsg(),groupCode);
            }
        }

        // Failure and finish do nothing, so after a network failure the layouts stay hidden and
        // every scan is rejected.
        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // A null response or a null code is ignored without sound or message.
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        switch (commonClass.getCode()) {
            // Code "0" only plays the success sound.
            case "0":
                /**请求成功*/
                playRightAudio();
                if (StringUtils.isNullString(commonClass.getData().toString())) {
                }
                break;
            // These three codes play the error sound and show the message with curCode; any other
            // code does nothing.
            case "4010110":
            case "4020015":
            case "4020016":
                playWrongAudio();
                showErrorState(commonClass.getMsg(),curCode);
                break;
        }
    }


    @Override
    protected void onBackPressed() {
        // When isScan is false the screen closes at once. Otherwise the back dialog appears, and
        // its confirm closes the screen through dialogConfirmClick.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

    /**
     * 确认退出扫描弹窗按钮回调
     */
    @Override
    public void dialogConfirmClick() {
        mHorScreenActivity.popFragment();
    }

    /**
     * 取消退出扫描弹窗按钮回调
     */
    @Override
    public void dialogCancelClick() {

    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {

    }


    /**
     * 标题菜单点击监听
     */
    @Override
    public void menuPopListener() {
        // The menu has one item, so every position opens the scanner ring settings.
        if (isviewbutton == true) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                        @Override
                        public void clickListener(int position, Dialog dialog, View view) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                            dialog.dismiss();
                        }
                    }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable
                                    .warehouse_set_blues)
            );
        }
    }

    /**
     * Only an UnloadEvent whose message is exactly "WarehouseOrderFragment" marks this screen as
     * current; any other object is ignored.
     */
    public void onEvent(Object o) {
        if (o == null) return;
        if (o instanceof UnloadEvent) {
            UnloadEvent unloadRefreshEvent = (UnloadEvent) o;
            String msg = unloadRefreshEvent.getMsg();
            if ("WarehouseOrderFragment".equals(msg)) {
                isCurFragment = true;
            }
        }
    }

    //蓝牙
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent e) {
        // Same normalisation as keyboard input: trim, strip every space and skip blank results.
        String result = e.getMsg().trim();
        if (!TextUtils.isEmpty(result)) {
            result = result.replaceAll(" ", "");
            coback(result);
        }
    }
    /**
     *扫描或输入的编码校验回调
     */

    private void coback(String result) {
        // The message follows containerType: 1 is ground stack, 3 is location, and 2 or any other
        // value is container.
        if (containerType == 1) {
            errormessger = "地堆码错误";
        } else if (containerType == 2) {
            errormessger = "容器码错误";
        }else if(containerType==3){
            errormessger = "库位码错误";
        }else{
            errormessger = "容器码错误";
        }
        // Exact, case-sensitive match, so with groupCode "B12" a scan of "b12" is rejected.
        if (!result.equals(groupCode)) {
            showErrorState(errormessger,result);
        } else {
            pushGoodShelfFragment();
        }
    }

    private void pushGoodShelfFragment() {
        //库位库存盘点页面
        overmap = SCAN_GOOD_SHELF_CODE;
        // The ids are added to this screen's own arguments, and that Bundle becomes the next
        // screen's arguments, so the next screen also keeps the keys this one was opened with.
        getArguments().putString("groupUkid", groupUkid);
        getArguments().putString("operationUkid", operationUkid);
        getArguments().putString("mBusinessId", mBusinessId);//业务id
        getArguments().putInt("overmap", overmap);//判断扫描的二维码
        UnloadingInventoryOfGoodsFragment unloadingInventoryOfGoodsFragment = new UnloadingInventoryOfGoodsFragment();
        unloadingInventoryOfGoodsFragment.setArguments(getArguments());
        pushFragment(unloadingInventoryOfGoodsFragment);
    }
}
