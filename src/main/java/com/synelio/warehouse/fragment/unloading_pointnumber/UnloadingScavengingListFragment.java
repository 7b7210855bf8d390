/*
 * Lists the documents of one unloading point page by page and opens the next screen for the tapped
 * one. initView reads jobPointUkid and, from whichever task bean the arguments carry, the
 * operation and business ids, then requests page 1. Scrolling to the bottom requests the next
 * page. Each non-empty page is appended to the list shared with ScavengingAdapter. Tapping an item
 * posts createTransform, copies the item's fields into this fragment's own arguments Bundle, and
 * pushes UnloadingFineSecondaryProtectionGoodsFragment with that same Bundle.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.ListEntitybean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnloadPointNumberServiceBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//扫一个扫码列表

@Route(path = "/warehouse/UnloadingScavengingListFragment")
public class UnloadingScavengingListFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener {
    private RecyclerView mrecyclerview;
    private ScavengingAdapter scavengingAdapter;//列表的adapter
    /**
     * The adapter gets this list by reference, so appending here is what shows new rows; nothing
     * in this class clears it.
     */
    List<UnloadPointNumberServiceBean.ListEntity> list = new ArrayList<>();//适配器内部的list
    /**
     * Page of the latest request; each bottom scroll adds 1 before asking, so the first scroll
     * requests page 2.
     */
    private int page = 1;  //先置为1
    /**
     * Sent to the server as a string, not a number.
     */
    private String size = "20";
    private String curCode;
    private boolean isCurFragment;
    private boolean isScan;
    /**
     * Request code of the page query; onSuccess parses and appends the page only for this code.
     */
    private final int SVCD_DOIC_DKVIKE = 600;//http 返回
    private final int VECD_DOID_ADDABLE = 500;//点击进入下个界面接口返回
    private final static int CHECK_STORAGE_POINT_CODE = 0x55;
    private final int VECD_VOID_FANDVOID = 500;

    private String jobPointUkid;//卸货点ukid
    private String operationUkid;
    private String mBusinessId;
    private UnloadPointNumberServiceBean bean;
    private boolean isviewbutton = true;//查看设备
    private ListEntitybean listEntitybean;//点击的哪一个
    private int opostion;//带过去的item位置
    private int initialScrollDone = 0; // 初始滚动标记，0 表示未完成，1 表示已完成

    @Override
    public int getContentId() {
        return R.layout.warehouse_scavenging_lists_fragment;
    }

    @Override
    public void initView(View view) {
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_scavenging_list));
        mrecyclerview = (RecyclerView) findView(view, R.id.scavenging_list_view);
        scavengingAdapter = new ScavengingAdapter(list);
        ShowTopAndHideBottomBar();
        HideBottomBar();

        // The callback reads jobPointUkid when it fires, so it sees the value assigned further
        // down in initView.
        mrecyclerview.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                page++;
                httpdata(jobPointUkid, page);
                super.onBottom();
            }
        });
        jobPointUkid = getArguments().getString("jobPointUkid");
        // The first bean key is tried, then the second. Any exception in the block leaves
        // operationUkid and mBusinessId null; one example is a null second bean or a bean of the
        // wrong type, and the screen still loads.
        try {
            //老勾单
            CardDeskTaskResponseBean.TaskBean detailsBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (detailsBean != null) {
                operationUkid = detailsBean.getCardUkid();
                mBusinessId = detailsBean.getBelongBusiness();
            } else {//新勾单
                CardDeskFunctionResponseBean.TaskBean detailsBean1 = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                operationUkid = detailsBean1.getTaskTypeUkid();
                mBusinessId = detailsBean1.getBusinessId();
            }
        } catch (Exception e) {
        }
        if (jobPointUkid != null) {
            httpdata(jobPointUkid, page);
        } else {
            toast("对不起没有数据");
        }
        isCurFragment = true;
        setNormalText(getString(R.string.warehouse_order_normal_ts));
        setErrorText(getString(R.string.warehouse_order_error_ts));
        setOnMenuPopListener(this);
        setOnDialogCilckListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    //     获取二查列表
    private void httpdata(String jobPointUkid, int page) {
        // Paging is nested under baseQuery; page 2 sends {baseQuery:{page:2,size:"20"},
        // jobPointUkid:...}.
        HashMap<String, Object> httpOne = new HashMap<>();
        HashMap<String, Object> httStwo = new HashMap<>();
        httStwo.put("page", page);
        httStwo.put("size", size);
        httpOne.put("baseQuery", httStwo);
        httpOne.put("jobPointUkid", jobPointUkid);
        this.httpPost("router/api?method=unLoadCountingService.getSwStorageByJobPoint&version=1.0.0", httpOne, SVCD_DOIC_DKVIKE, false, "");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_infview_zheaoyou);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        // Replies with no result or an empty code are dropped, whatever the request code.
        if (result == null || StringUtils.isNullString(result.getCode())) {
            return;
        }
        switch (what) {
            case SVCD_DOIC_DKVIKE:
                if (TextUtils.equals("0", result.getCode())) {
                    // The response data is turned back into JSON text and parsed into the page
                    // bean.
                    bean = JSON.parseObject(result.getData().toString(), UnloadPointNumberServiceBean.class);
                    if (bean.getList().size() != 0) {
                        for (int i = 0; i < bean.getList().size(); i++) {
                            list.add(bean.getList().get(i));
                        }
                        // Layout manager and adapter are set again for every non-empty page before
                        // the refresh.
                        mrecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                        mrecyclerview.setAdapter(scavengingAdapter);
                        scavengingAdapter.notifyDataSetChanged();
                        // The first page scrolls to the top. Later pages scroll to the last row of
                        // the previous page: with 20 rows held and 20 new ones appended,
                        // list.size() is 40 and the position is 40 - 20 - 1 = 19.
                        if (initialScrollDone == 0) {
                            mrecyclerview.scrollToPosition(0);
                            initialScrollDone = 1;
                        } else {
                            mrecyclerview.scrollToPosition(list.size() - bean.getList().size() - 1);
                        }
                    }
                    // The listener is set again on every "0" page reply, even an empty one, and
                    // each time it replaces the previous one with the same behaviour.
                    scavengingAdapter.setOnItemClickListener(new ScavengingAdapter.OnItemClickListener() {
                        @Override
                        public void ItemClickListener(int position, View view, UnloadPointNumberServiceBean.ListEntity listEntity) {
                            HashMap<String, Object> http = new HashMap<>();
                            http.put("billType", "" + listEntity.getBillType());
                            http.put("storageUkid", "" + listEntity.getStorageUkid());//单据ukid
                            // createTransform is posted and navigation follows at once without
                            // waiting; a reply code other than "0" only toasts, through the
                            // VECD_DOID_ADDABLE case.
                            httpPost("router/api?method=unLoadCountingService.createTransform&version=1.0.0", http, VECD_DOID_ADDABLE, false, "");
                            listEntitybean = new ListEntitybean();
                            //点这一个传这一个相当于传递本实体
                            listEntitybean.setBillType(listEntity.getBillType());//绑定一个单据类型
                            listEntitybean.setCreateTime(listEntity.getCreateTime());//创建时间
                            listEntitybean.setOwnerId(listEntity.getOwnerId());//制单人
                            listEntitybean.setOwnerName(listEntity.getOwnerName());//制单人名称
                            listEntitybean.setStorageNo(listEntity.getStorageNo());//单据号
                            listEntitybean.setStorageUkid(listEntity.getStorageUkid());//单据ukid
                            UnloadingFineSecondaryProtectionGoodsFragment unloadingScavengingPalletFragment = new UnloadingFineSecondaryProtectionGoodsFragment();
                            // The fragment's own arguments Bundle is written into and handed on.
                            // The next screen therefore sees jobPointUkid and the task beans as
                            // well as these keys, with ownerUkid holding the same value as
                            // jobPointUkid.
                            getArguments().putString("storageUkid", "" + listEntity.getStorageUkid());
                            getArguments().putString("ownerUkid", jobPointUkid);//卸货点ukid
                            getArguments().putString("billType", "" + listEntity.getBillType());//单据类型
                            getArguments().putString("ownerId", "" + listEntity.getOwnerId());//制单人ID
                            getArguments().putString("operationUkid", operationUkid);
                            getArguments().putString("mBusinessId", mBusinessId);
                            getArguments().putSerializable("onedate", listEntitybean);
                            unloadingScavengingPalletFragment.setArguments(getArguments());
                            pushFragment(unloadingScavengingPalletFragment);
                        }
                    });
                }
                break;
            case VECD_DOID_ADDABLE:
                if (!TextUtils.equals("0", result.getCode())) {
                    toast(result.getMsg());
                }
                break;
        }
    }

    /**
     * show back dialog
     */
    @Override
    protected void onBackPressed() {
        // isScan is not set anywhere in this class, so back pops the fragment; showBackDialog runs
        // only if isScan were true.
        if (!isScan) {
            mHorScreenActivity.popFragment();
        } else {
            showBackDialog();
        }
    }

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
    public void menuPopListener() {
        // isviewbutton starts true and this class does not change it, so the menu always opens.
        if (isviewbutton) {
            BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    Fragment BlueFragment = new WarehouseBlueFragment();//查看设备
                    pushFragment(BlueFragment);
                    dialog.dismiss();
                }
            }, new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues));
        }
    }

    public void onEvent(Object object) {
        // Only an UnloadEvent whose message is "WarehouseOrderFragment" marks this fragment
        // current again; every other object is ignored.
        if (object != null && object instanceof UnloadEvent) {
            UnloadEvent unloadEvent = (UnloadEvent) object;
            if ("WarehouseOrderFragment".equals(unloadEvent.getMsg())) {
                isCurFragment = true;
            }
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bEvent) {

    }
}
