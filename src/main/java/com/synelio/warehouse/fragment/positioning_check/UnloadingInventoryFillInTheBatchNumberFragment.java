/*
 * Lets the operator pick which batch of a scanned item is being counted, then routes to the next
 * step of the unloading count. initView reads every value from the argument Bundle, shows up to
 * three batch numbers as rows, and offers a fourth row that opens a full batch list. A selection
 * stores its index in inppsition and goes through dialogbtn. If the batch has several production
 * dates, the production-date screen opens. Otherwise checkGoodsHttp asks the server whether the
 * goods exist, and a confirmed answer opens the quantity screen. Each step writes into this
 * fragment's own Bundle and hands that same Bundle on.
 */
package com.synelio.warehouse.fragment.positioning_check;

import android.app.Dialog;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.warehouseunload.UnloadEvent;
import com.synelio.warehouse.fragment.positioning_check.adapter.ScavengInventoryAdapter;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryOnbeachBean;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryPointShopnuberBean;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The dialog and keyboard callbacks it implements have empty bodies, so only the menu and click
 * listeners do work.
 */
public class UnloadingInventoryFillInTheBatchNumberFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnDialogCilckListener, BaseHorScreenFragment.OnKeyBoardConfirmListener,View.OnClickListener
{
    // 当前选中的批次位置
    private int inppsition;
    //最底层布局
    private LinearLayout commodityonew,commoditytwo,commoditythree,commodityfour;
    //页面产品名称
    private TextView productone,producttwo,productthree,barcodeone;
    //查看框
    private HorDrawLayoutDialog.Builder builder;
    /**
     * initView replaces this with the bean's own batch list, so its size drives how many rows
     * viewinfo shows.
     */
    private List<InventoryOnbeachBean.BatchEntity> inventoryOnbeachlist=new ArrayList<>();
    /**
     * Batch numbers in the same order as inventoryOnbeachBean.getBatch(), so a position picked in
     * the side list is also a valid index into the batch list.
     */
    private List<String> batchlist=new ArrayList<>();
    //适配器
    private ScavengInventoryAdapter mAdapter;

    private TextView attribute,specifi;
    // 是否显示操作按钮
    private boolean isviewbutton = true;
    /**
     * Read from the arguments and written back unchanged before every navigation, so the value
     * passes through this screen untouched.
     */
    private int overmap;
    //判断是否扫描
    private boolean isScan;
    // 主页面
    private boolean isCurFragment;
    private ImageView showimgivew;
    //商品信息
    private InventoryPointShopnuberBean.ObjectInfoListEntity shopnuberBean;
    /**
     * Shown as the second text of the error state when the server returns one of the error codes
     * in onSuccess.
     */
    private String curCode;
    private String itemUkid;
    private String groupUkid;
    //    批次号
    private String batchNo;
    //自动补全条形码
    private String goodsdate;
    //    作业单id
    private String operationUkid;
    // 业务单元的id
    private String mBusinessId;

    private InventoryOnbeachBean inventoryOnbeachBean;







    private String ownerUkid;

    /**
     * Starts as the incoming argument and is overwritten by checkGoodsHttp with the selected
     * batch's first production date before popufragment forwards it.
     */
    private String productionDate;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fine_inventory_secondary_protection_goods_fragment;
    }

    @Override
    public void initView(View view) {
        setMunePopIsEnable(false);
        productone = (TextView) findView(view, R.id.product_name_textview_one);
        producttwo = (TextView) findView(view, R.id.product_name_textview_two);
        productthree = (TextView) findView(view, R.id.product_name_textview_three);
        barcodeone = (TextView) findView(view, R.id.barcode_textview);
        // getArguments() must be non-null and hold these keys, because every later navigation
        // writes back into this same Bundle.
        shopnuberBean = (InventoryPointShopnuberBean.ObjectInfoListEntity) getArguments().getSerializable("unloadBeanlist");
        inventoryOnbeachBean = (InventoryOnbeachBean) getArguments().getSerializable("inventoryOnbeachBean");
        groupUkid = getArguments().getString("groupUkid");
        goodsdate = getArguments().getString("goodsdate");
        itemUkid = getArguments().getString("itemUkid");
        ownerUkid = getArguments().getString("ownerUkid");
        overmap = getArguments().getInt("overmap");
        operationUkid = getArguments().getString("operationUkid");
        mBusinessId = getArguments().getString("mBusinessId");
        batchNo=getArguments().getString("batchNo");
        productionDate =getArguments().getString("productionDate");
        commodityonew = (LinearLayout) findView(view,R.id.commodity_linerlayout_one);
        commoditytwo = (LinearLayout) findView(view,R.id.commodity_linerlayout_two);
        commoditythree = (LinearLayout) findView(view,R.id.commodity_linerlayout_three);
        commodityfour = (LinearLayout) findView(view,R.id.commodity_linerlayout_four);
        commodityonew.setOnClickListener(this);
        commoditytwo.setOnClickListener(this);
        commoditythree.setOnClickListener(this);
        commodityfour.setOnClickListener(this);
        // The loop reads getBatch() again in index order, so batchlist and the batch list stay
        // aligned position for position.
        inventoryOnbeachlist=inventoryOnbeachBean.getBatch();
        for (int i = 0; i < inventoryOnbeachlist.size(); i++) {
            batchlist.add(inventoryOnbeachBean.getBatch().get(i).getBatchNo());
        }
        // Speaks the choose-batch prompt through the shared speech instance as soon as the view is
        // built.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_choose_batch));
        setKeyboardIsEnabled(false);
        infoview();
        isCurFragment = true;
        setOnMenuPopListener(this);
    }
    // 添加界面数据
    private void infoview() {
        barcodeone.setText(""+goodsdate);
        // The row layout depends only on the batch count, so it must run after
        // inventoryOnbeachlist has been assigned.
        viewinfo(inventoryOnbeachlist.size());
    }

    // 根据传进来的参数显示几个条列表
    private void viewinfo(int size) {
        // For example, two batches show rows one and two, keep row three's space as INVISIBLE and
        // remove the list row. Three batches fill all three rows and hide the list row.
        if (size==2){
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.INVISIBLE);
            commodityfour.setVisibility(View.GONE);
            // Only Resources.NotFoundException is caught here. Any other exception from the list
            // lookups propagates to the caller.
            try {
                productone.setText(inventoryOnbeachBean.getBatch().get(0).getBatchNo());
                producttwo.setText(inventoryOnbeachBean.getBatch().get(1).getBatchNo());
            } catch (Resources.NotFoundException e) {
            }
        }else if (  size==3){
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.VISIBLE);
            commodityfour.setVisibility(View.GONE);
            try {
                productone.setText(inventoryOnbeachBean.getBatch().get(0).getBatchNo());
                producttwo.setText(inventoryOnbeachBean.getBatch().get(1).getBatchNo());
                productthree.setText(inventoryOnbeachBean.getBatch().get(2).getBatchNo());

            } catch (Resources.NotFoundException e) {
            }
        }else {
            // Any other count, for example five batches, fills the first two rows and shows row
            // four. Row four opens showSideDialog with the full batchlist, where batches three to
            // five can be chosen.
            commodityonew.setVisibility(View.VISIBLE);
            commoditytwo.setVisibility(View.VISIBLE);
            commoditythree.setVisibility(View.GONE);
            commodityfour.setVisibility(View.VISIBLE);

            try {
                productone.setText(inventoryOnbeachBean.getBatch().get(0).getBatchNo());
                producttwo.setText(inventoryOnbeachBean.getBatch().get(1).getBatchNo());
            } catch (Resources.NotFoundException e) {
            }
        }
    }
    // 页面跳转接口
    private void shipfragment(int i) {
        // Mode 1 is used for batches with several production dates. Mode 2 asks the server to
        // check the goods first. Any other value only shows an input-error toast.
        if (i==1){
            // 先跳转到UnloadingInventoryFillInTheDateOfProductionFragment
            batchNo=inventoryOnbeachBean.getBatch().get(inppsition).getBatchNo();
            // The values go into this fragment's own argument Bundle, which is then given to the
            // next fragment. Keys already present from earlier screens, such as productionDate,
            // are carried along too.
            getArguments().putString("goodsdate", goodsdate);
            getArguments().putString("operationUkid", operationUkid);
            getArguments().putString("mBusinessId", mBusinessId);
            getArguments().putString("batchNo",batchNo);
            getArguments().putString("ownerUkid",ownerUkid);
            getArguments().putString("itemUkid", itemUkid);
            getArguments().putString("groupUkid", groupUkid);
            getArguments().putInt("overmap",overmap);
            getArguments().putSerializable("unloadBeanlist", shopnuberBean);
            getArguments().putSerializable("inventoryOnbeachBean", inventoryOnbeachBean);
            // The chosen batch entity travels separately from the whole bean, so the next screen
            // does not need the index.
            getArguments().putSerializable("inventoryOnbeachBeanone",(Serializable) inventoryOnbeachBean.getBatch().get(inppsition));
            UnloadingInventoryFillInTheDateOfProductionFragment unloadingFillInTheDateOfProductionFragment = new UnloadingInventoryFillInTheDateOfProductionFragment();
            // setArguments receives the same Bundle instance, not a copy. Later writes by either
            // fragment are visible to both.
            unloadingFillInTheDateOfProductionFragment.setArguments(getArguments());
            pushFragment(unloadingFillInTheDateOfProductionFragment);
        }else if (i==2){
            // 判断是不是存在点货容器中

            checkGoodsHttp();

        }else{
            toast("输入有误");
        }
    }
    // 判断是不是存在点货容器中
    private void checkGoodsHttp() {
        // Only a batch with a single production date reaches this method through dialogbtn, so the
        // first date entry is taken as that batch's date.
        productionDate = inventoryOnbeachBean.getBatch().get(inppsition).getProductionDates().get(0).getBatchTime();
        batchNo=inventoryOnbeachBean.getBatch().get(inppsition).getBatchNo();
        HashMap<String, Object> pasen = new HashMap<String, Object>();
        pasen.put("productionDate", productionDate);
        pasen.put("batchNo", batchNo);
        pasen.put("groupUkid", groupUkid);
        pasen.put("itemUkid", itemUkid);
        // The reply is handled by onResponseListener, which decides between the quantity screen
        // and the confirm dialog.
        NoHttpUtils.httpPost("router/api?method=designateStockCountService.checkGoods&version=1.0.0", pasen, onResponseListener, 0);
    }
    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A missing response or an empty code is ignored silently, with no sound or message.
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        switch (commonClass.getCode()) {
            case "0":
                playRightAudio();
                // A success code plays the confirmation sound before the data check, so the sound
                // plays even when the data is empty. Codes outside the listed ones do nothing.
                if (StringUtils.isNullString(commonClass.getData().toString())) {

                    return;
                }
                break;
            case "4010110":
            case "4020015":
            case "4020016":
                playWrongAudio();
                showErrorState(commonClass.getMsg(), curCode);
                break;
        }
    }

    @Override
    protected void onBackPressed() {
        // isScan starts false and nothing in this class sets it, so back navigation pops the
        // fragment unless isScan is changed elsewhere.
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
        // isviewbutton starts true and is not changed in this class. The menu therefore opens
        // whenever the base class calls this listener.
        if(isviewbutton) {
            // Without a work order id the menu has two items, with the task item omitted. Only
            // position 0, which opens the Bluetooth ring settings screen, does anything.
            if (operationUkid == null) {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                        }
                        dialog.dismiss();
                    }
                },
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues));
            } else {
                BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        // Position 0 opens Bluetooth settings, position 1 only closes the menu,
                        // and position 2 opens the scan list for the current work order.
                        if (position == 0) {
                            Fragment fragment = new WarehouseBlueFragment();
                            pushFragment(fragment);
                        } else if (position == 1) {
                        } else if (position == 2) {
                            if (operationUkid == null) {
                                showErrorState("错误提示", "没有完成任务");
                            } else {
                                // The scan list screen gets this screen's whole argument Bundle,
                                // with operationUkid written in again.
                                getArguments().putString("operationUkid", operationUkid);
                                UnloadingInventoryScavengingListFragment unloadingInventoryScavengingListFragment = new UnloadingInventoryScavengingListFragment();
                                unloadingInventoryScavengingListFragment.setArguments(getArguments());
                                pushFragment(unloadingInventoryScavengingListFragment);
                            }
                        }
                        dialog.dismiss();
                    }
                },
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blues),
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_confirm_btn1), R.drawable.warehouse_over_blues),
                        new BottomDialogViewBean(mHorScreenActivity.getString(R.string.warehouse_task), R.drawable.warehouse_task_imgview));
            }

        }
    }

    /**
     * On code "0" it opens the number-of-points screen. On code "4010518" it asks the server to
     * empty the group for this business unit.
     */
    private NoHttpUtils.OnResponseListener onCheckListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                getArguments().putString("groupUkid", groupUkid);
                getArguments().putString("mBusinessId", mBusinessId);
                getArguments().putInt("overmap", overmap);
                UnloadingInventoryNumberOfPointsFragment unloadingInventoryNumberOfPointsFragment = new UnloadingInventoryNumberOfPointsFragment();
                unloadingInventoryNumberOfPointsFragment.setArguments(getArguments());
                pushFragment(unloadingInventoryNumberOfPointsFragment);
            }else if (TextUtils.equals("4010518", commonClass.getCode())) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("businessUnitId", mBusinessId);
                hashMap.put("groupUkid", groupUkid);
                // The emptyGroup result is handled by onOnNullListener, which only shows the
                // server message.
                NoHttpUtils.httpPost("router/api?method=designateStockCountService.emptyGroup&version=1.0.0", hashMap, onOnNullListener, 0);
            }

        }
        @Override
        public void onFailed(String result, int what) {
        }
        @Override
        public void onFinish(int what) {

        }
    };
    private NoHttpUtils.OnResponseListener onOnNullListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // The server message is toasted whatever the result code.
            toast(commonClass.getMsg());
        }
        @Override
        public void onFailed(String result, int what) {
        }
        @Override
        public void onFinish(int what) {
        }
    };

    @Override
    public boolean isDataExchange() {
        return  true;
    }
    // 网络接口回调
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Code "0" means the goods were found, so the quantity screen opens directly. Code
            // "4010604" first asks the operator to confirm recording the batch. Other codes are
            // ignored.
            if (TextUtils.equals("0", commonClass.getCode())) {
                popufragment();
            }else if (TextUtils.equals("4010604", commonClass.getCode())) {
                dialogbtns(commonClass.getMsg());
            }
        }
        @Override
        public void onFailed(String result, int what) {
            // On a network failure only the failure text is toasted, and the screen stays on the
            // batch choice.
            toast(result);
        }
        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Only an UnloadEvent whose message is "WarehouseOrderFragment" marks this fragment as current
     * again. Every other event is ignored.
     */
    public void onEvent(Object event) {
        if (event == null)
        {
            return;
        }
        if (event instanceof UnloadEvent)
        {
            UnloadEvent unloadEvent = (UnloadEvent) event;
            if ("WarehouseOrderFragment".equals(unloadEvent.getMsg()))
            {
                isCurFragment = true;
            }
        }
    }

    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent bluetoothScanResultEvent) {

    }
    @Override
    public void onClick(View view) {
        try {
            // Rows one to three map to batch indexes 0 to 2. Row four opens the list of all
            // batches instead of choosing one.
            if (view.getId() == R.id.commodity_linerlayout_four) {
                showSideDialog();
            } else if (view.getId() == R.id.commodity_linerlayout_one) {
                dialogbtn(0);
            } else if (view.getId() == R.id.commodity_linerlayout_two) {
                dialogbtn(1);
            } else if (view.getId() == R.id.commodity_linerlayout_three) {
                dialogbtn(2);
            }
        } catch (Resources.NotFoundException ignored) {
        }
    }
    private void showSideDialog() {
        // A new list view and adapter are built on every call, using the current batchlist.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_scavengin_item_input_goods, null);
        ListView mList = (ListView) view.findViewById(R.id.list_view);
        mAdapter = new ScavengInventoryAdapter(mHorScreenActivity,batchlist);
        mList.setAdapter(mAdapter);
        // The dialog is built and the list view added only on the first call. Later calls reshow
        // the existing dialog with the view it already holds.
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            builder.setTitle(getString(R.string.warehouse_choose_batch_no)).setWidth(325).setStateLayout(false).setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                @Override
                public void onReload() {

                }
            }).create().show();
            builder.addView(view);
        } else {
            builder.show();
        }
        // The list position is the batch index because batchlist follows getBatch() order. The
        // dialog is dismissed after the selection is handled.
        mAdapter.setOnItemClickListener(new ScavengInventoryAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int position, View view, String data) {
              dialogbtn(position);
                builder.dismiss();
            }
        });
    }

    /**
     * inppsition must be set first because shipfragment, checkGoodsHttp and popufragment all read
     * the selected batch through it.
     */
    private void dialogbtn(int position ) {
        inppsition=position;
        // For example, a batch with two production dates goes to the production-date screen to
        // choose one. A batch with a single date goes straight to the server check.
        if (inventoryOnbeachBean.getBatch().get(inppsition).getProductionDates().size()>1){
            shipfragment(1);
        }else {
            shipfragment(2);
        }
    }
    // 弹出框
    private void dialogbtns(String msg) {
        // Shown when the server reports the batch is not recorded in the target container. Cancel
        // only closes the dialog and leaves the choice screen open.
        new CustomDialog.Builder(mActivity)
                .setTitle(getString(R.string.warehouse_confirm_equals_goods))
                .setContent("该批次没有记录在目标容器中。确认记录后，系统会把该批次记录在内，确定继续记录？")
                .setCancelBtnText(getString(R.string.warehouse_record_no_desc))
                .setConfirmBtnText(getString(R.string.warehouse_record_yes_desc))
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                     // Confirming continues exactly as a successful check would, opening the
                     // quantity screen with the same arguments.
                     popufragment();
                        dialog.dismiss();
                    }
                }).create()
                .show();
    }
    /**
     * Depends on batchNo and productionDate having been set by checkGoodsHttp for the batch at
     * inppsition.
     */
    private void popufragment() {
        getArguments().putString("goodsdate", goodsdate);
        getArguments().putString("operationUkid", operationUkid);
        getArguments().putString("mBusinessId", mBusinessId);
        getArguments().putString("batchNo",batchNo);
        getArguments().putString("groupUkid", groupUkid);
        getArguments().putString("ownerUkid",ownerUkid);
        getArguments().putString("itemUkid", itemUkid);
        getArguments().putInt("overmap",overmap);
        // Unlike shipfragment, this path forwards the resolved production date, because the
        // quantity screen is reached without a date-choice step.
        getArguments().putString("productionDate", productionDate);

        getArguments().putSerializable("unloadBeanlist", shopnuberBean);
        getArguments().putSerializable("inventoryOnbeachBean", inventoryOnbeachBean);
        // The selected batch entity is stored as well, so the quantity screen knows which batch it
        // is for.
        getArguments().putSerializable("inventoryOnbeachBeanone",(Serializable) inventoryOnbeachBean.getBatch().get(inppsition));

        UnloadingInventoryFillInQuantityFragment unloadingFillInQuantityFragment = new UnloadingInventoryFillInQuantityFragment();
        unloadingFillInQuantityFragment.setArguments(getArguments());
        pushFragment(unloadingFillInQuantityFragment);
    }
}
