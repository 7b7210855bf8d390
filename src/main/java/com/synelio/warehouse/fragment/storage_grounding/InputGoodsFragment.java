/*
 * Drives the container-recording step of putaway. It loads the job point's area list, records each
 * container code entered by keyboard or Bluetooth scan with the server, and then submits the
 * chosen areas together with every recorded container. Each request goes through httpPost with a
 * request code (0 record, 1 complete, 2 area list, 5 remove), and onSuccess switches on that same
 * code, so the two must stay paired. mContainercode holds the last entered code and is read when
 * replies arrive, while mCodeList and mContainerUkidList grow and shrink together. A successful
 * completion pushes PlanRouteFragment with the business id.
 */
package com.synelio.warehouse.fragment.storage_grounding;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.CustomBottomDialog;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.storage_grounding.InputGoodsAdapter;
import com.synelio.warehouse.bean.storage_grounding.InputGoodsBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 入库上架
 */
@Route(path = "/WarehouseCenter/InputGoodsFragment")
public class InputGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {

    /**
     * Bottom menu builder; its entries are swapped for the current ones in menuPopListener each
     * time the menu opens.
     */
    private CustomBottomDialog.Builder mBuilder;
    /**
     * Menu entries behind mBuilder; the click position maps straight to an action, so the order
     * matters: 0 ring, 1 area, 2 complete.
     */
    private List<BottomDialogViewBean> mDataList;
    //已输入集合
    private List<String> mCodeList;
    /**
     * Server ukids of the recorded containers, index-aligned with mCodeList: an entry is added and
     * removed at the same index in both lists, and both lists are sent together on completion.
     */
    private List<String> mContainerUkidList;
    private FontTextView mFtCount;
    /**
     * Container count shown in mFtCount; replaced by the server's containerNum after recording a
     * container or loading areas, and decremented locally after a removal.
     */
    private int mCount = 0;
    /**
     * Last code entered by keyboard or scan; the record and remove reply handlers read this field,
     * not the value that was posted.
     */
    private String mContainercode;
    private InputGoodsAdapter mAdapter;
    /**
     * Area rows from the server; each row's checked flag is what the side dialog and the
     * completion request read.
     */
    private List<InputGoodsBean.AreaListBean> mData;
    /**
     * Area ids sent on completion; filled with every area after loading, then narrowed to the
     * checked rows by the side dialog confirm and by requestHttpCompleteRecord.
     */
    private List<String> mAreaIdList;
    private String mBusinessId;
    private String mJobPointUkid;
    private HorDrawLayoutDialog.Builder builder;
    /**
     * Request code for removeContainer, kept apart from 0, 1 and 2 so onSuccess can tell the
     * replies apart.
     */
    private final int CODE_REMOVE_CONTAINER = 5;

    @Override
    public int getContentId() {
        return R.layout.fragment_input_goods;
    }

    @Override
    public void initView(View view) {
        mFtCount=(FontTextView)findView(view,R.id.ft_count);
        // Speaks the warehouse_scan_wait_container prompt through the shared speech helper as soon
        // as the view is built.
        XunfeiSpeekUtils.getInstance().init(getActivity())
                .speak(getString(R.string.warehouse_scan_wait_container));
        setNormalText(getString(R.string.warehouse_container_cede));
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
        mCodeList = new ArrayList<>();
        mDataList = new ArrayList<>();
        mDataList.add(new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
        mDataList.add(new BottomDialogViewBean<>(getString(R.string.warehouse_set_area), R.drawable.warehouse_set_area));
        mContainerUkidList = new ArrayList<String>();
        mAreaIdList = new ArrayList<String>();
        mData = new ArrayList<>();
        mBuilder = new CustomBottomDialog.Builder(mActivity)
                .setData(mDataList)
                .isTouchHide(true);
        // With a task bean, businessId comes from the bean and jobPointUkid from the arguments,
        // and each non-empty value is also saved in sp; without a bean, both are read as string
        // arguments and nothing is saved.
        if (getArguments() != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (taskBean!=null){
                mBusinessId=taskBean.getBusinessId();
                mJobPointUkid=getArguments().getString("jobPointUkid");
                if (!TextUtils.isEmpty(mJobPointUkid)){
                    sp.putValue("jobPointUkid",mJobPointUkid);
                }
                if (!TextUtils.isEmpty(mBusinessId)){
                    sp.putValue("businessId",mBusinessId);
                }
            }else {
                mBusinessId = getArguments().getString("businessId");
                mJobPointUkid = getArguments().getString("jobPointUkid");
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Loading the area list is the only request made on data load; container requests wait for
     * input.
     */
    @Override
    public void requestDatas() {
        requestGetAreaList();
    }

    /**
     * Posts one container code with the business id and job point; the reply is handled as request
     * code 0.
     */
    private void requestHttpInputGoods(String containercode) {
        Map map = new HashMap();
        map.put("businessId", mBusinessId);
        map.put("containerCode", containercode);
        map.put("jbJobPoint", mJobPointUkid);
        httpPost("router/api?method=putawayService.recordContainer&version=1.0.0",
                map, 0, true, "");
    }

    private void requestHttpCompleteRecord() {
        // Rebuilds the area ids from the rows checked right now, so loaded but unchecked areas are
        // not sent, and with nothing checked an empty list goes out. The reply is handled as
        // request code 1.
        mAreaIdList.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                mAreaIdList.add(mData.get(i).getAreaId());
            }
        }
        Map map = new HashMap<>();
        map.put("areaIdList", mAreaIdList);
        map.put("businessId", mBusinessId);
        map.put("containerCodeList", mCodeList);
        map.put("containerUkidList", mContainerUkidList);
        map.put("jbJobPoint", mJobPointUkid);
        httpPost("router/api?method=putawayService.completeRecord&version=1.0.0",
                map, 1, true, "");
    }

    /**
     * 获取区域列表
     */
    private void requestGetAreaList() {
        // Fetches the job point's areas and container count; the reply is handled as request code
        // 2, which replaces mData.
        Map map = new HashMap<>();
        map.put("jbJobPoint", mJobPointUkid);
        httpPost("router/api?method=putawayService.getAreaList&version=1.0.0",
                map, 2);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            // Record reply: on code 0 the count is replaced by containerNum, and the code is
            // appended unless it is already recorded. Example: after A and B are recorded,
            // entering A again opens the remove dialog and plays the duplicate message, while
            // entering C appends C and its ukid at index 2.
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        JSONObject object = JSONObject.parseObject(
                                commonClass.getData().toString());
                        String containerUkid = object.getString("containerUkid");
                        mCount = object.getInteger("containerNum");
                        // A duplicate only opens the remove dialog; mCount has already been set
                        // from the reply either way.
                        if (mCodeList != null && mCodeList.size() > 0) {
                            if (mCodeList.contains(mContainercode)) {
                                removeContainerDialog();
                                playWrongAudio(getString(R.string.warehouse_container_code_duplication));
                            } else {
                                showCorrectState(getString(R.string.warehouse_storage_container_code), mContainercode);
                                mCodeList.add(mContainercode);
                                mContainerUkidList.add(containerUkid);
                            }
                        } else {
                            showCorrectState(getString(R.string.warehouse_storage_container_code), mContainercode);
                            mCodeList.add(mContainercode);
                            mContainerUkidList.add(containerUkid);
                        }
                        mFtCount.setText("" + mCount);
                    }
                } else if ("4010159".equals(commonClass.getCode())) {
                    // Each listed non-zero server code shows its own error message against
                    // mContainercode, one of them opens the remove dialog instead, and any other
                    // code toasts the server message.
                    showErrorState(getString(R.string.warehouse_not_valid_pending_container), mContainercode);
                } else if ("4010160".equals(commonClass.getCode())) {
                    removeContainerDialog();
                    playWrongAudio();
                } else if ("4010124".equals(commonClass.getCode())) {
                    showErrorState(getString(R.string.warehouse_container_occupied), mContainercode);
                } else if ("4010162".equals(commonClass.getCode())) {
                    showErrorState(getString(R.string.warehouse_please_sweep_the_container_yard), mContainercode);
                } else if ("4010163".equals(commonClass.getCode())) {
                    toast(commonClass.getMsg());
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case 1:
                // Completion reply: on success the route planning screen is pushed with only the
                // business id.
                if ("0".equals(commonClass.getCode())) {
                    PlanRouteFragment planRouteFragment = new PlanRouteFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("businessId",mBusinessId);
                    planRouteFragment.setArguments(arguments);
                    pushFragment(planRouteFragment);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case 2:
                // Area list reply: mData is replaced by the server list and mAreaIdList is
                // refilled with every area id.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        mData.clear();
                        mAreaIdList.clear();
                        InputGoodsBean inputGoodsBean = JSON.parseObject(commonClass.getData().toString(),
                                InputGoodsBean.class);
                        // When the data parses to null, mData stays the list cleared just above
                        // and the count is left unchanged.
                        if (inputGoodsBean != null) {
                            mData = inputGoodsBean.getAreaList();
                            mCount = inputGoodsBean.getContainerNum();
                            mFtCount.setText("" + mCount);
                        }
                        for (int i = 0; i < mData.size(); i++) {
                            mAreaIdList.add(mData.get(i).getAreaId());
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case CODE_REMOVE_CONTAINER:
                if ("0".equals(commonClass.getCode())) {
                    // Remove reply: the count drops by one, and the code's entry is taken out of
                    // both lists at the same index so they stay aligned.
                    mCount--;
                    if (mCodeList != null && mCodeList.size() > 0) {
                        int i = mCodeList.indexOf(mContainercode);
                        // the removed container may not have been entered in this session
                        if (i >= 0) {
                            mCodeList.remove(i);
                            mContainerUkidList.remove(i);
                        }
                    }
                    // The count is clamped at 0; otherwise the screen shows the last code still
                    // recorded, or the normal state if this session recorded none. Example: with
                    // [A, B] and a count of 2, removing B leaves a count of 1 and shows A.
                    if (mCount <= 0) {
                        mCount = 0;
                        showNormalState();
                    }else {
                        if (mCodeList != null && mCodeList.size() > 0){
                            String removeString = mCodeList.get(mCodeList.size() - 1);
                            showCorrectStateNoVice(getString(R.string.warehouse_storage_container_code), removeString);
                        }else {
                            showNormalState();
                        }
                    }
                    mFtCount.setText("" + mCount);
                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void menuPopListener() {
        // The listener is attached and the dialog created before the entries are refreshed;
        // updateAll then swaps in the entries for the current count.
        mBuilder.setOnClickListener(new CustomBottomDialog.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                // Positions follow mDataList order; position 2 exists only when the third entry
                // was added.
                switch (position) {
                    case 0:
                        Fragment fragment = new WarehouseBlueFragment();
                        pushFragment(fragment);
                        break;
                    case 1:
                        showSideDialog();
                        break;
                    case 2:
                        requestHttpCompleteRecord();
                        break;
                    default:
                        break;
                }
            }
        }).create();
        mDataList.clear();
        // Complete is offered only once at least one container is counted, so position 2 cannot be
        // tapped with a zero count.
        if (mCount > 0) {
            mDataList.add(new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
            mDataList.add(new BottomDialogViewBean<>(getString(R.string.warehouse_set_area), R.drawable.warehouse_set_area));
            mDataList.add(new BottomDialogViewBean<>(getString(R.string.complete), R.drawable.warehouse_hand_finish));
        } else {
            mDataList.add(new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
            mDataList.add(new BottomDialogViewBean<>(getString(R.string.warehouse_set_area), R.drawable.warehouse_set_area));
        }
        mBuilder.updateAll(mDataList);
    }

    private void showSideDialog() {
        // Builds a new picker view and adapter on each open, but over the same mData rows, so
        // checks made here carry into the completion request.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_input_goods, null);
        ListView mList = (ListView) view.findViewById(R.id.list_view);
        TextView mBtnConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        // Confirm starts disabled and is enabled only when some area is already checked; the
        // adapter also receives the button along with the rows.
        mBtnConfirm.setEnabled(false);
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                mBtnConfirm.setEnabled(true);
                break;
            }
        }
        mAdapter = new InputGoodsAdapter(mHorScreenActivity, mData, mBtnConfirm);
        mList.setAdapter(mAdapter);
        // The drawer dialog and its content view are created on every open so that they show the
        // current area list.
        builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
        builder.setTitle(getString(R.string.warehouse_select_area)).setWidth(325)
                .setStateLayout(false)
                .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                    @Override
                    public void onReload() {

                    }
                }).create().show();
        builder.addView(view);
        // On confirm the selected ids are rebuilt from the checked rows; requestHttpCompleteRecord
        // rebuilds them again, so the checked flags are what is finally sent.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                mAreaIdList.clear();
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isChecked()) {
                        mAreaIdList.add(mData.get(i).getAreaId());
                    }
                }
            }
        });
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        // Empty keyboard input is ignored; otherwise it becomes the current container code and is
        // recorded.
        if (!TextUtils.isEmpty(keyBoardNum)) {
            mContainercode=keyBoardNum;
            requestHttpInputGoods(mContainercode);
        }
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {
        if (event != null) {
            mContainercode = event.getMsg();
            // A scan equal to the value saved under sp_confirm acts as the finish trigger: with
            // containers recorded it completes the record, and with none it is posted as an
            // ordinary container code.
            String spConfirm = sp.getValue("sp_confirm");
            if (spConfirm.equals(mContainercode)) {
                //处理确认事件
                if (mCodeList != null && mCodeList.size() > 0) {
                    requestHttpCompleteRecord();
                } else {
                    requestHttpInputGoods(mContainercode);
                }
            } else {
                //处理蓝牙码的事件
                requestHttpInputGoods(mContainercode);
            }
        }
    }

    /**
     * Posts mContainercode for removal; the reply arrives as CODE_REMOVE_CONTAINER, and its
     * handler looks up this same code in mCodeList.
     */
    private void removeContainer() {
        Map map = new HashMap();
        map.put("businessId", mBusinessId);
        map.put("containerCode", mContainercode);
        httpPost("router/api?method=putawayService.removeContainer&version=1.0.0",
                map, CODE_REMOVE_CONTAINER, true, "");
    }

    /**
     * Confirm removes the container held in mContainercode when the dialog opened; cancel only
     * closes the dialog.
     */
    protected void removeContainerDialog() {
        // Captured so that confirm can write it back into mContainercode before removeContainer
        // reads it, even if another code was entered while the dialog was open.
        final String containerCode = mContainercode;
        new CustomDialog.Builder(mHorScreenActivity)
                .setTitle(getString(R.string.warehouse_remove_container))
                .setContent(getString(R.string.warehouse_remove_container_content))
                .setCancelBtnText(R.string.warehouse_warehouse_not_remove)
                .setConfirmBtnText(R.string.warehouse_warehouse_remove)
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        mContainercode = containerCode;
                        removeContainer();
                    }
                })
                .create()
                .show();
    }
}
