/*
 * Shows the goods that share one scanned goods code, lets the user pick one, then asks the server
 * for its batch and quality and moves on to the next step. initView reads the goods list from the
 * "data" argument and fills two or three cards, or two cards plus a "show all" entry for any other
 * list size. Tapping a card, or a row in the side drawer, stores the item's ukid and media url in
 * the ParameterBean singleton and posts the batch query. onSuccess branches on how many batches,
 * production dates and quality states come back. It either pushes a chooser fragment or posts the
 * quality query and then pushes ConfirmAmountFragment. The quality query reads itemUkid, mBatchNo
 * and the ParameterBean batch time, so a selection and the batch reply must come first.
 */
package com.synelio.warehouse.fragment.tally;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.dialog.HorDrawLayoutDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.tally.ChooseGoddsAdapter;
import com.synelio.warehouse.bean.tally.BatchNoBean;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.bean.tally.QualityBean;
import com.synelio.warehouse.bean.tally.ScanGoodsCodeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一扫多品
 */

public class OneYardAndManyGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, View.OnClickListener, ChooseGoddsAdapter.OnItemClickListener {
    private TextView mGoodsCode;
    private RelativeLayout mContainerOne;
    private RelativeLayout mContainerTwo;
    private RelativeLayout mContainerThree;
    private FrameLayout mContainerAll;
    private TextView mTitleOne;
    private TextView mTitleTwo;
    private TextView mTitleThree;
    private TextView mSpecificationOne;
    private TextView mSpecificationTwo;
    private TextView mSpecificationThree;
    private TextView mAmountOne;
    private TextView mAmountTwo;
    private TextView mAmountThree;
    private ImageView imgOne;
    private ImageView imgTwo;
    private ImageView imgThree;
    /**
     * Request tag passed to httpPost for the batch query (queryFromSubItemInGroup) and matched in
     * onSuccess.
     */
    public static final int CODE = 0x01;
    /**
     * Request tag for the quality query (queryFromItemQualityInGroup), despite its name; onSuccess
     * routes replies with this tag to the quality branch.
     */
    public static final int QUERY_FROM_SUBITEM_IN_GROUP = 0x02;
    /**
     * Ukid of the item last picked by card or drawer row; queryFromItemQualityInGroup sends it, so
     * it must be set before the batch reply arrives.
     */
    private String itemUkid;
    /**
     * Goods list from the "data" argument; stays null without arguments, in which case no card is
     * filled, and onClick indexes straight into it.
     */
    private ArrayList<ScanGoodsCodeBean> scanGoodsCodeBeen;
    /**
     * Batch number taken from a single-batch reply, or null when there is no batch; sent as
     * "batchNo" in the quality query.
     */
    private String mBatchNo;
    private ChooseGoddsAdapter adapter;
    /**
     * Drawer dialog builder, created on the first showSideDialog call and reused afterwards.
     */
    private HorDrawLayoutDialog.Builder builder;

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back press asks for confirmation through the base class dialog instead of leaving at
        // once.
        showBackDialog();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.warehouse_one_yard_and_goods;
    }

    @Override
    public void initView(View view) {
        // Sets the shared back flag; SelectingOperationFragment sets it to false again.
        ParameterBean.getsInstance().setBack(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            scanGoodsCodeBeen = (ArrayList<ScanGoodsCodeBean>) bundle.getSerializable("data");
        }
        //语音播报
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_goods));
        //货品码
        mGoodsCode = (TextView) findView(view, R.id.goods_code);
        // The goods code comes from ParameterBean, so the scanning screen must have stored it
        // before this fragment is shown.
        mGoodsCode.setText(getResources().getString(R.string.warehouse_abnormal_goods_code) + ParameterBean.getsInstance().getGoodsCode());
        //商品框
        mContainerOne = (RelativeLayout) findView(view, R.id.container_one);
        mContainerTwo = (RelativeLayout) findView(view, R.id.container_two);
        mContainerThree = (RelativeLayout) findView(view, R.id.container_three);
        mContainerAll = (FrameLayout) findView(view, R.id.show_all);
        //查看详情
        imgOne = (ImageView) findView(view, R.id.img_details);
        imgTwo = (ImageView) findView(view, R.id.img_details_two);
        imgThree = (ImageView) findView(view, R.id.img_details_three);
        //标题
        mTitleOne = (TextView) findView(view, R.id.title_one);
        mTitleTwo = (TextView) findView(view, R.id.title_two);
        mTitleThree = (TextView) findView(view, R.id.title_three);
        //规格
        mSpecificationOne = (TextView) findView(view, R.id.specification_one);
        mSpecificationTwo = (TextView) findView(view, R.id.specification_two);
        mSpecificationThree = (TextView) findView(view, R.id.specification_three);
        //数量
        mAmountOne = (TextView) findView(view, R.id.amount_one);
        mAmountTwo = (TextView) findView(view, R.id.amount_two);
        mAmountThree = (TextView) findView(view, R.id.amount_three);
        //点击控件
        mContainerOne.setOnClickListener(this);
        mContainerTwo.setOnClickListener(this);
        mContainerThree.setOnClickListener(this);
        mContainerAll.setOnClickListener(this);
        //详情查看
        imgOne.setOnClickListener(this);
        imgTwo.setOnClickListener(this);
        imgThree.setOnClickListener(this);
        //去除键盘
        setKeyboardIsEnabled(false);
        //获取蓝牙设置的监听
        setOnMenuPopListener(this);

        // Card layout depends on list size: with 2 goods the third card is INVISIBLE and keeps its
        // space, with 3 all cards show, and any other size shows two cards, hides the third with
        // GONE and reveals the "show all" entry.
        if (scanGoodsCodeBeen != null && !scanGoodsCodeBeen.isEmpty()) {
            if (scanGoodsCodeBeen.size() == 2) {
                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.INVISIBLE);
                mTitleOne.setText(scanGoodsCodeBeen.get(0).getName());
                mTitleTwo.setText(scanGoodsCodeBeen.get(1).getName());
                try {
                    // Attribute 0 is shown as the specification and attribute 1 as the amount.
                    // With a single attribute, get(1) throws and the catch leaves the
                    // specification set but the amount at its layout default.
                    ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationListOne = scanGoodsCodeBeen.get(0).getCmAttributeRelationList();
                    if (cmAttributeRelationListOne != null && !cmAttributeRelationListOne.isEmpty()) {
                        mSpecificationOne.setText(cmAttributeRelationListOne.get(0).getAttributeValue());
                        mAmountOne.setText(cmAttributeRelationListOne.get(1).getAttributeValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationListTwo = scanGoodsCodeBeen.get(1).getCmAttributeRelationList();
                    if (cmAttributeRelationListTwo != null && !cmAttributeRelationListTwo.isEmpty()) {
                        mSpecificationTwo.setText(cmAttributeRelationListTwo.get(0).getAttributeValue());
                        mAmountTwo.setText(cmAttributeRelationListTwo.get(1).getAttributeValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (scanGoodsCodeBeen.size() == 3) {
                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.VISIBLE);
                mTitleOne.setText(scanGoodsCodeBeen.get(0).getName());
                mTitleTwo.setText(scanGoodsCodeBeen.get(1).getName());
                mTitleThree.setText(scanGoodsCodeBeen.get(2).getName());
                try {
                    ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationListOne = scanGoodsCodeBeen.get(0).getCmAttributeRelationList();
                    if (cmAttributeRelationListOne != null && !cmAttributeRelationListOne.isEmpty()) {
                        mSpecificationOne.setText(cmAttributeRelationListOne.get(0).getAttributeValue());
                        mAmountOne.setText(cmAttributeRelationListOne.get(1).getAttributeValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationListTwo = scanGoodsCodeBeen.get(1).getCmAttributeRelationList();
                    if (cmAttributeRelationListTwo != null && !cmAttributeRelationListTwo.isEmpty()) {
                        mSpecificationTwo.setText(cmAttributeRelationListTwo.get(0).getAttributeValue());
                        mAmountTwo.setText(cmAttributeRelationListTwo.get(1).getAttributeValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationListThree = scanGoodsCodeBeen.get(2).getCmAttributeRelationList();
                    if (cmAttributeRelationListThree != null && !cmAttributeRelationListThree.isEmpty()) {
                        mSpecificationThree.setText(cmAttributeRelationListThree.get(0).getAttributeValue());
                        mAmountThree.setText(cmAttributeRelationListThree.get(1).getAttributeValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.GONE);
                mContainerAll.setVisibility(View.VISIBLE);
                // Only the first two goods are previewed here; the rest are reachable through the
                // show_all drawer.
                mTitleOne.setText(scanGoodsCodeBeen.get(0).getName());
                mTitleTwo.setText(scanGoodsCodeBeen.get(1).getName());
                try {
                    ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationListOne = scanGoodsCodeBeen.get(0).getCmAttributeRelationList();
                    if (cmAttributeRelationListOne != null && !cmAttributeRelationListOne.isEmpty()) {
                        mSpecificationOne.setText(cmAttributeRelationListOne.get(0).getAttributeValue());
                        mAmountOne.setText(cmAttributeRelationListOne.get(1).getAttributeValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationListTwo = scanGoodsCodeBeen.get(1).getCmAttributeRelationList();
                    if (cmAttributeRelationListTwo != null && !cmAttributeRelationListTwo.isEmpty()) {
                        mSpecificationTwo.setText(cmAttributeRelationListTwo.get(0).getAttributeValue());
                        mAmountTwo.setText(cmAttributeRelationListTwo.get(1).getAttributeValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A null result gets a generic toast whatever the request tag; for a non-null result, code
        // "0" means success and any other code toasts the server message.
        if (commonClass == null) {
            toast("系统异常");
        } else if (what == CODE) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // The data field is turned to its string form and parsed with fastjson into
                // BatchNoBean.
                BatchNoBean batchNoBean = JSON.parseObject(commonClass.getData().toString(), BatchNoBean.class);
                //批次情况
                List<BatchNoBean.BatchBean> batchNos = batchNoBean.getBatch();
                // Exactly one batch is taken without asking; its number is stored both here and in
                // ParameterBean for later screens.
                if (batchNos != null && !batchNos.isEmpty() && batchNos.size() == 1) {
                    BatchNoBean.BatchBean batchNo = batchNos.get(0);
                    mBatchNo = batchNo.getBatchNo();
                    ParameterBean.getsInstance().setBatchNo(mBatchNo);
                    //生产日期的情况
                    ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> productionDates = batchNo.getProductionDates();
                    // A single production date is taken directly, and none goes to the quality
                    // query without a batch time. Several hand the date list to
                    // ChooseTheDateFragment.
                    if (productionDates != null && !productionDates.isEmpty() && productionDates.size() == 1) {
                        // Example: one batch with production dates [d1] stores d1 as batch time
                        // and queries quality at once; with [d1, d2] it pushes
                        // ChooseTheDateFragment instead and no quality query is sent from here.
                        ParameterBean.getsInstance().setBatchTime(productionDates.get(0).getBatchTime());
                        //生产日期只有一个，直接根据物品ukid去查询质量状况
                        queryFromItemQualityInGroup();
                    } else if (productionDates == null || productionDates.isEmpty()) {
                        ParameterBean.getsInstance().setBatchTime(null);
                        queryFromItemQualityInGroup();
                    } else {
                        ChooseTheDateFragment chooseTheDateFragment = new ChooseTheDateFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", productionDates);
                        chooseTheDateFragment.setArguments(bundle);
                        pushFragment(chooseTheDateFragment);
                    }
                } else if ((batchNos != null && batchNos.isEmpty()) || batchNos == null) {
                    mBatchNo = null;
                    ParameterBean.getsInstance().setBatchNo(null);
                    ParameterBean.getsInstance().setBatchTime(null);
                    //没有批次，直接查询质量状况
                    queryFromItemQualityInGroup();
                } else {
                    // Several batches: the whole parsed BatchNoBean goes to ChooseBatchFragment,
                    // which handles the choice from there.
                    ChooseBatchFragment chooseBatchFragment = new ChooseBatchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", batchNoBean);
                    chooseBatchFragment.setArguments(bundle);
                    pushFragment(chooseBatchFragment);
                }
            } else {
                toast(commonClass.getMsg());
            }
        } else if (what == QUERY_FROM_SUBITEM_IN_GROUP) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // The data field is parsed as a JSON array of QualityBean.
                ArrayList<QualityBean> qualityBeen = (ArrayList<QualityBean>) JSON.parseArray(commonClass.getData().toString(), QualityBean.class);
                // One quality state: its ukid is stored in ParameterBean and the amount screen
                // opens directly.
                if (qualityBeen != null && qualityBeen.size() == 1) {
                    //传递质量状况的id
                    ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
                    pushFragment(new ConfirmAmountFragment());
                } else if (qualityBeen != null && qualityBeen.size() > 1) {
                    // Several quality states: the list is handed to ChooseQualityFragment under
                    // "data".
                    ChooseQualityFragment qualityFragment = new ChooseQualityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", qualityBeen);
                    qualityFragment.setArguments(bundle);
                    pushFragment(qualityFragment);
                } else if ((qualityBeen != null && qualityBeen.isEmpty()) || qualityBeen == null) {
                    // An empty or null list opens the amount screen without storing a quality
                    // ukid.
                    pushFragment(new ConfirmAmountFragment());
                } else {
                    toast(commonClass.getMsg());
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    //menu点击
    @Override
    public void menuPopListener() {
        // Menu with one entry; position 0 routes to the bluetooth settings fragment by path, and
        // the dialog closes on any tap.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0)
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                dialog.dismiss();
            }
        }, new BottomDialogViewBean(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue));
    }

    /**
     * Bluetooth scan results are ignored on this screen.
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent event) {

    }

    //详情dialog
    private void detailsDialog(String title, String PropertyOne, String PropertyTwo) {
        // Confirm-only dialog that hides on touch, showing the card's title, specification and
        // amount text.
        new CustomDialog.Builder(getActivity())
                .setOnlyTouchHide(true)
                .setOnlyConfirmTitleText(title)
                .setOnlyConfirmContentText(PropertyOne)
                .setOnlySpecificationsText(PropertyTwo)
                .createOnlyConfirms().show();
    }

    @Override
    public void onClick(View v) {
        // Cards 1 to 3 map to list indexes 0 to 2. Each tap stores media url and item ukid before
        // posting the batch query, whose reply drives onSuccess. The detail icons only read the
        // text already on their card.
        int id = v.getId();
        if (id == R.id.container_one) {
            itemUkid = scanGoodsCodeBeen.get(0).getAbstractObjectUkid();
            ParameterBean.getsInstance().setMediaUrl(scanGoodsCodeBeen.get(0).getMediaUrl());
            ParameterBean.getsInstance().setItemUkid(itemUkid);
            //根据物品的ukid去查询批次
            queryFromSubItemInGroup(itemUkid);
        } else if (id == R.id.container_two) {
            itemUkid = scanGoodsCodeBeen.get(1).getAbstractObjectUkid();
            ParameterBean.getsInstance().setMediaUrl(scanGoodsCodeBeen.get(1).getMediaUrl());
            ParameterBean.getsInstance().setItemUkid(itemUkid);
            queryFromSubItemInGroup(itemUkid);
        } else if (id == R.id.container_three) {
            itemUkid = scanGoodsCodeBeen.get(2).getAbstractObjectUkid();
            ParameterBean.getsInstance().setMediaUrl(scanGoodsCodeBeen.get(2).getMediaUrl());
            ParameterBean.getsInstance().setItemUkid(itemUkid);
            queryFromSubItemInGroup(itemUkid);
        } else if (id == R.id.show_all) {
            showSideDialog();
        } else if (id == R.id.img_details) {
            detailsDialog(mTitleOne.getText().toString(), mSpecificationOne.getText().toString(), mAmountOne.getText().toString());
        } else if (id == R.id.img_details_two) {
            detailsDialog(mTitleTwo.getText().toString(), mSpecificationTwo.getText().toString(), mAmountTwo.getText().toString());
        } else if (id == R.id.img_details_three) {
            detailsDialog(mTitleThree.getText().toString(), mSpecificationThree.getText().toString(), mAmountThree.getText().toString());
        }
    }
    private void showSideDialog() {
        // A fresh list view and adapter are built on each call; on the first call the list view is
        // added to the new drawer after it is shown.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools, null);
        ListView mList = (ListView) view.findViewById(R.id.lv_tools);

        adapter = new ChooseGoddsAdapter(mHorScreenActivity, R.layout.warehouse_item_select_goods, scanGoodsCodeBeen);
        adapter.setmOnItemClickListener(this);
        mList.setAdapter(adapter);

        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            // The drawer is titled, given a width of 325 and a reload listener that does nothing,
            // then created and shown once; later calls just reshow it.
            builder.setTitle(getString(R.string.warehouse_choose_products)).setStateLayout(false).setWidth(325)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {
                        }
                    }).create().show();
            builder.addView(view);
        } else {
            builder.show();
        }
    }

    @Override
    public void OnItemClick(ScanGoodsCodeBean warehouseBossBean) {
        if (builder != null) {
            builder.dismiss();
        }
        itemUkid = warehouseBossBean.getAbstractObjectUkid();
        ParameterBean.getsInstance().setMediaUrl(warehouseBossBean.getMediaUrl());
        ParameterBean.getsInstance().setItemUkid(itemUkid);
        queryFromSubItemInGroup(itemUkid);
    }

    //根据子物品ukid查询
    private void queryFromSubItemInGroup(String itemUkid) {
        // Posts the picked item ukid with the group ukid from ParameterBean, tagged CODE so the
        // reply lands in the batch branch of onSuccess.
        Map map = new HashMap();
        map.put("itemUkid", itemUkid);
        map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
        httpPost("router/api?method=goodsNeaten.queryFromSubItemInGroup&version=1.0.0", map, CODE, true, "");

    }

    //根据物品ukid去查询质量状况
    private void queryFromItemQualityInGroup() {
        // Combines the batch number kept here, the batch time in ParameterBean, the group ukid and
        // the last picked itemUkid. The reply is tagged QUERY_FROM_SUBITEM_IN_GROUP.
        Map map = new HashMap();
        map.put("batchNo", mBatchNo);
        map.put("batchTime", ParameterBean.getsInstance().getBatchTime());
        map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
        map.put("itemUkid", itemUkid);
        httpPost("router/api?method=goodsNeaten.queryFromItemQualityInGroup&version=1.0.0", map, QUERY_FROM_SUBITEM_IN_GROUP, true, "");
    }

}
