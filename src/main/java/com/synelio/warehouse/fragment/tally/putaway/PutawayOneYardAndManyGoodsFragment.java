/*
 * Lets the operator pick one item among several goods that share a scanned code, then walks that
 * item through batch, storage-rule, production-date and quality steps on the server until it
 * reaches amount confirmation. initView fills up to three cards from the goods list in the
 * arguments. A card tap or a pick from the side list stores the item's ids in the shared
 * ParameterBean singleton and posts the batch query. onSuccess routes each reply by its request
 * code, either posting the next request or pushing a chooser or confirm screen. Later screens and
 * the request maps read batch, date and quality values from ParameterBean.
 */
package com.synelio.warehouse.fragment.tally.putaway;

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
import com.synelio.warehouse.eventbus_event.tally.TallyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that is the click listener for the cards, the detail icons, the side-list items and the
 * menu, so every user choice ends in onClick, OnItemClick or menuPopListener.
 */
public class PutawayOneYardAndManyGoodsFragment extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, View.OnClickListener, ChooseGoddsAdapter.OnItemClickListener {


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
    /**
     * Request code for the queryToSubItemInGroup call; onSuccess parses its reply as a batch list.
     */
    public static final int CODE = 1;

    /**
     * Batch number sent with both the storage-rule and the quality requests; set to null when the
     * server returns no batches.
     */
    private String mBatchNo;
    /**
     * The batch taken when exactly one was returned; the CHECK_STORAGE_RULE branch reads its
     * production dates, and only the single-batch branch assigns it.
     */
    private BatchNoBean.BatchBean batchNo;
    /**
     * Id of the chosen item, set on every card tap or list pick and sent again with the
     * storage-rule and quality requests.
     */
    private String itemUkid;
    /**
     * Goods read from the "data" argument; card one, two and three show list positions 0, 1 and 2.
     */
    private ArrayList<ScanGoodsCodeBean> scanGoodsCodeBeen;
    /**
     * Request code that tags the queryToItemQualityInGroup reply, which onSuccess parses as a
     * quality list.
     */
    public static final int QUERY_FROM_SUBITEM_IN_GROUP = 2;
    public static final int CHECK_STORAGE_RULE = 3;
    private ChooseGoddsAdapter adapter;
    private ImageView imgOne;
    private ImageView imgTwo;
    private ImageView imgThree;
    /**
     * Side-drawer builder, created on the first showSideDialog call and kept so later calls only
     * show it again.
     */
    private HorDrawLayoutDialog.Builder builder;

    @Override
    public int getContentId() {
        return R.layout.warehouse_one_yard_and_goods;

    }

    @Override
    public void initView(View view) {
        // Sets the back flag on the shared ParameterBean as soon as this screen builds its view.
        ParameterBean.getsInstance().setBack(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast of the serialized list; with no arguments the field stays null and no
            // card text is filled.
            scanGoodsCodeBeen = (ArrayList<ScanGoodsCodeBean>) bundle.getSerializable("data");
        }
        // Speaks the confirm-the-goods prompt aloud when the screen opens.
        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(getString(R.string.warehouse_confirm_the_goods));
        mGoodsCode = (TextView) findView(view, R.id.goods_code);
        // Shows the scanned goods code from ParameterBean after the label text.
        mGoodsCode.setText(getResources().getString(R.string.warehouse_abnormal_goods_code) + ParameterBean.getsInstance().getGoodsCode());
        mContainerOne = (RelativeLayout) findView(view, R.id.container_one);
        mContainerTwo = (RelativeLayout) findView(view, R.id.container_two);
        mContainerThree = (RelativeLayout) findView(view, R.id.container_three);
        mContainerAll = (FrameLayout) findView(view, R.id.show_all);

        imgOne = (ImageView) findView(view, R.id.img_details);
        imgTwo = (ImageView) findView(view, R.id.img_details_two);
        imgThree = (ImageView) findView(view, R.id.img_details_three);

        mTitleOne = (TextView) findView(view, R.id.title_one);
        mTitleTwo = (TextView) findView(view, R.id.title_two);
        mTitleThree = (TextView) findView(view, R.id.title_three);
        mSpecificationOne = (TextView) findView(view, R.id.specification_one);
        mSpecificationTwo = (TextView) findView(view, R.id.specification_two);
        mSpecificationThree = (TextView) findView(view, R.id.specification_three);
        mAmountOne = (TextView) findView(view, R.id.amount_one);
        mAmountTwo = (TextView) findView(view, R.id.amount_two);
        mAmountThree = (TextView) findView(view, R.id.amount_three);
        mContainerOne.setOnClickListener(this);
        mContainerTwo.setOnClickListener(this);
        mContainerThree.setOnClickListener(this);
        mContainerAll.setOnClickListener(this);

        imgOne.setOnClickListener(this);
        imgTwo.setOnClickListener(this);
        imgThree.setOnClickListener(this);

        setKeyboardIsEnabled(false);
        setOnMenuPopListener(this);
        // The list size picks the layout: two items show two cards and keep the third invisible
        // but in place, three show all cards, and any other size shows the first two cards plus
        // the show-all entry with the third card GONE.
        if (scanGoodsCodeBeen != null && !scanGoodsCodeBeen.isEmpty()) {
            if (scanGoodsCodeBeen.size() == 2) {
                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.INVISIBLE);
                mTitleOne.setText(scanGoodsCodeBeen.get(0).getName());
                mTitleTwo.setText(scanGoodsCodeBeen.get(1).getName());
                try {
                    // Attribute 0 fills the specification and attribute 1 the amount; with only
                    // one attribute, get(1) throws after the specification is set, the catch
                    // absorbs it, and the amount keeps its layout text.
                    ArrayList<ScanGoodsCodeBean.CmAttributeRelationListBean> cmAttributeRelationListOne = scanGoodsCodeBeen.get(0).getCmAttributeRelationList();
                    if (cmAttributeRelationListOne != null && !cmAttributeRelationListOne.isEmpty()) {
                        mSpecificationOne.setText(cmAttributeRelationListOne.get(0).getAttributeValue());
                        mAmountOne.setText(cmAttributeRelationListOne.get(1).getAttributeValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each card has its own try block, so a bad attribute list on one item does not
                // stop the other cards from filling.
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
                //大于等于4个一码多货
                mContainerOne.setVisibility(View.VISIBLE);
                mContainerTwo.setVisibility(View.VISIBLE);
                mContainerThree.setVisibility(View.GONE);
                mContainerAll.setVisibility(View.VISIBLE);
                // In this branch only the first two items get cards; every item, these two
                // included, can be reached through the show-all drawer.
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
    protected boolean isBackReturn() {
        // Returning true makes back presses come to onBackPressed below instead of leaving
        // directly.
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back asks for confirmation through the base class dialog rather than popping the screen.
        showBackDialog();
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A null reply shows a toast and stops; no request is re-sent.
        if (commonClass == null) {
            toast("系统异常");
        } else {
            if (what == CODE) {
                // The server marks success with code "0"; any other code shows the error state
                // with the message and the goods code.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Example: data with one batch whose production dates hold two entries stores
                    // that batch, checks the storage rule, and, with no quality chosen yet, pushes
                    // the date chooser.
                    BatchNoBean batchNoBean = JSON.parseObject(commonClass.getData().toString(), BatchNoBean.class);
                    List<BatchNoBean.BatchBean> batchNos = batchNoBean.getBatch();
                    // Exactly one batch is taken without asking: its number goes to ParameterBean
                    // and the storage rule is checked. An empty or null list skips the batch and
                    // goes straight to the quality query, with the batch cleared. Several
                    // batches open the batch chooser with the whole parsed bean.
                    if (batchNos != null && !batchNos.isEmpty() && batchNos.size() == 1) {
                        batchNo = batchNos.get(0);
                        mBatchNo = batchNo.getBatchNo();
                        ParameterBean.getsInstance().setBatchNo(mBatchNo);
                        checkStorageRule();
                    } else if ((batchNos != null && batchNos.isEmpty()) || batchNos == null) {
                        mBatchNo = null;
                        ParameterBean.getsInstance().setBatchNo(null);
                        ParameterBean.getsInstance().setBatchTime(null);
                        queryFromItemQualityInGroup();
                    } else {
                        PutawayChooseBatchFragment chooseBatchFragment = new PutawayChooseBatchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", batchNoBean);
                        chooseBatchFragment.setArguments(bundle);
                        pushFragment(chooseBatchFragment);
                    }
                } else {
                    // The error state is shown with the server's message next to the scanned goods
                    // code.
                    showErrorState(commonClass.getMsg(), ParameterBean.getsInstance().getGoodsCode());
                }
            } else if (what == CHECK_STORAGE_RULE) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // An empty quality id marks the first pass, before any quality was chosen; a
                    // filled one means the quality step already ran, so success moves to amount
                    // confirmation.
                    if (TextUtils.isEmpty(ParameterBean.getsInstance().getQualityUkid())) {
                        // Reads the production dates of the batch kept in the single-batch branch
                        // of the CODE reply.
                        ArrayList<BatchNoBean.BatchBean.ProductionDatesBean> productionDates = batchNo.getProductionDates();
                        // A single production date is taken automatically before the quality
                        // query, and a null or empty list goes to the query as well. Several
                        // dates open the date chooser, which receives the list as it is.
                        if (productionDates != null && !productionDates.isEmpty() && productionDates.size() == 1) {
                            ParameterBean.getsInstance().setBatchTime(productionDates.get(0).getBatchTime());
                            queryFromItemQualityInGroup();
                        } else if (productionDates == null || productionDates.isEmpty()) {
                            queryFromItemQualityInGroup();
                        } else {
                            PutawayChooseTheDateFragment chooseTheDateFragment = new PutawayChooseTheDateFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", productionDates);
                            chooseTheDateFragment.setArguments(bundle);
                            pushFragment(chooseTheDateFragment);
                        }
                    } else {
                        // A successful rule check after the quality was stored goes straight to
                        // amount confirmation.
                        pushFragment(new PutawayConfirmAmountFragment());
                    }
                } else {
                    // A failed rule check posts a TallyEvent carrying the server message, with 1
                    // when no quality is chosen yet and 0 when one is.
                    if (TextUtils.isEmpty(ParameterBean.getsInstance().getQualityUkid())) {
                        EventBus.getDefault().post(new TallyEvent(1, commonClass.getMsg()));
                    } else {
                        EventBus.getDefault().post(new TallyEvent(0, commonClass.getMsg()));
                    }

                }
            } else if (what == QUERY_FROM_SUBITEM_IN_GROUP) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The data is parsed as a list of qualities for the chosen item, batch and
                    // date.
                    ArrayList<QualityBean> qualityBeen = (ArrayList<QualityBean>) JSON.parseArray(commonClass.getData().toString(), QualityBean.class);
                    // One quality is stored in ParameterBean and the storage rule is checked
                    // again; with the quality id now filled, a successful reply goes to amount
                    // confirmation.
                    if (qualityBeen != null && qualityBeen.size() == 1) {
                        ParameterBean.getsInstance().setQualityUkid(qualityBeen.get(0).getQualityUkid());
                        checkStorageRule();
                    } else if (qualityBeen != null && qualityBeen.size() > 1) {
                        PutawayChooseQualityFragment qualityFragment = new PutawayChooseQualityFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", qualityBeen);
                        qualityFragment.setArguments(bundle);
                        pushFragment(qualityFragment);
                    } else if ((qualityBeen != null && qualityBeen.isEmpty()) || qualityBeen == null) {
                        pushFragment(new PutawayConfirmAmountFragment());
                    } else {
                        showErrorState(commonClass.getMsg(), ParameterBean.getsInstance().getGoodsCode());

                    }
                } else {
                    // A non-zero code from the quality query shows the error state, as in the
                    // batch branch.
                    showErrorState(commonClass.getMsg(), ParameterBean.getsInstance().getGoodsCode());

                }
            }
        }

    }

    /**
     * 菜单弹出回调
     */
    @Override
    public void menuPopListener() {
        // The two menu entries are passed in order, so position 0 is the ring-management route and
        // any other position opens the task overview; the dialog closes after either.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {
                if (position == 0) {
                    mHorScreenActivity.pushFragment("/WarehouseCenter/WareHouseBlueFragment", null);
                } else {
                    pushFragment(new TaskOverviewFragment());
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue), new BottomDialogViewBean<>(getString(R.string.warehouse_task_overview), R.drawable.warehouse_task_all));
    }

    /**
     * The body is empty, so Bluetooth scan results do nothing on this screen.
     */
    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent scanResultEvent) {

    }


    /**
     * 描述：确认框
     *
     * @param title       title
     * @param PropertyOne
     * @param PropertyTwo
     */
    private void detailsDialog(String title, String PropertyOne, String PropertyTwo) {
        // Shows the given name, specification and amount in a confirm-only dialog.
        final CustomDialog dialog;
        dialog = new CustomDialog.Builder(getActivity())
                .setOnlyTouchHide(true)
                .setOnlyConfirmTitleText(title)
                .setOnlyConfirmContentText(PropertyOne)
                .setOnlySpecificationsText(PropertyTwo)
                .createOnlyConfirms();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.container_one) {
            // Card taps copy the item's media URL, id and owner id into ParameterBean before the
            // batch query, because later screens and requests read them from there.
            itemUkid = scanGoodsCodeBeen.get(0).getAbstractObjectUkid();
            ParameterBean.getsInstance().setMediaUrl(scanGoodsCodeBeen.get(0).getMediaUrl());
            ParameterBean.getsInstance().setItemUkid(itemUkid);
            ParameterBean.getsInstance().setOwnerUkid(scanGoodsCodeBeen.get(0).getOwnerUkid());
            queryFromSubItemInGroup(itemUkid);
        } else if (id == R.id.container_two) {
            itemUkid = scanGoodsCodeBeen.get(1).getAbstractObjectUkid();
            ParameterBean.getsInstance().setMediaUrl(scanGoodsCodeBeen.get(1).getMediaUrl());
            ParameterBean.getsInstance().setItemUkid(itemUkid);
            ParameterBean.getsInstance().setOwnerUkid(scanGoodsCodeBeen.get(1).getOwnerUkid());
            queryFromSubItemInGroup(itemUkid);
        } else if (id == R.id.container_three) {
            itemUkid = scanGoodsCodeBeen.get(2).getAbstractObjectUkid();
            ParameterBean.getsInstance().setMediaUrl(scanGoodsCodeBeen.get(2).getMediaUrl());
            ParameterBean.getsInstance().setItemUkid(itemUkid);
            ParameterBean.getsInstance().setOwnerUkid(scanGoodsCodeBeen.get(2).getOwnerUkid());
            queryFromSubItemInGroup(itemUkid);
        } else if (id == R.id.show_all) {
            // The show-all entry opens the side drawer listing every scanned item.
            showSideDialog();
        } else if (id == R.id.img_details) {
            // The detail icons pass the card's current texts, so a card whose attributes failed to
            // load shows blank or layout values.
            detailsDialog(mTitleOne.getText().toString(), mSpecificationOne.getText().toString(), mAmountOne.getText().toString());
        } else if (id == R.id.img_details_two) {
            detailsDialog(mTitleTwo.getText().toString(), mSpecificationTwo.getText().toString(), mAmountTwo.getText().toString());
        } else if (id == R.id.img_details_three) {
            detailsDialog(mTitleThree.getText().toString(), mSpecificationThree.getText().toString(), mAmountThree.getText().toString());
        }
    }

    private void showSideDialog() {
        // Inflates a new list view and adapter over the full goods list on every call.
        View view = LayoutInflater.from(mHorScreenActivity).inflate(R.layout.warehouse_list_item_preparetion_tools, null);
        ListView mList = (ListView) view.findViewById(R.id.lv_tools);
        adapter = new ChooseGoddsAdapter(mHorScreenActivity, R.layout.warehouse_item_select_goods, scanGoodsCodeBeen);
        adapter.setmOnItemClickListener(this);
        mList.setAdapter(adapter);
        // The drawer is built, shown and given the list view only once; later calls re-show the
        // existing builder.
        if (builder == null) {
            builder = new HorDrawLayoutDialog.Builder(mHorScreenActivity);
            // Fixed width of 325 with the state layout off; the reload listener is empty, so a
            // refresh request does nothing.
            builder.setTitle(getString(R.string.warehouse_choose_products))
                    .setStateLayout(false)
                    .setWidth(325)
                    .setOnRefreshListener(new HorDrawLayoutDialog.Builder.OnReloadListener() {
                        @Override
                        public void onReload() {

                        }
                    })
                    .create()
                    .show();
            // The list view is added after create and show have run on the builder.
            builder.addView(view);
        } else {
            builder.show();
        }

    }

    @Override
    public void OnItemClick(ScanGoodsCodeBean warehouseBossBean) {
        // Closes the drawer before the selection is handled.
        if (builder != null) {
            builder.dismiss();
        }
        // Stores the picked item's media URL, id and owner id the same way a card tap does, then
        // posts the batch query.
        itemUkid = warehouseBossBean.getAbstractObjectUkid();
        ParameterBean.getsInstance().setMediaUrl(warehouseBossBean.getMediaUrl());
        ParameterBean.getsInstance().setItemUkid(itemUkid);
        ParameterBean.getsInstance().setOwnerUkid(warehouseBossBean.getOwnerUkid());
        queryFromSubItemInGroup(itemUkid);
    }

    private void checkStorageRule() {
        // Builds the storage-rule request from the current batch, the chosen item and the values
        // held in ParameterBean; the reply returns to onSuccess as CHECK_STORAGE_RULE.
        Map map = new HashMap<>();
        map.put("batchNo", mBatchNo);
        // batchTime is always sent as null in this request, while the quality request sends the
        // stored date.
        map.put("batchTime", null);
        map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
        map.put("itemUkid", itemUkid);
        // On the first pass this quality id is still empty; after a single quality is stored it
        // carries that id.
        map.put("qualityUkid", ParameterBean.getsInstance().getQualityUkid());
        map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        httpPost("router/api?method=goodsNeaten.checkStorageRule&version=1.0.0", map, CHECK_STORAGE_RULE, true, "");

    }

    private void queryFromSubItemInGroup(String itemUkid) {
        // Sends the chosen item with the group and operation ids; the reply arrives tagged CODE
        // and is parsed as the item's batches.
        Map map = new HashMap<>();
        map.put("itemUkid", itemUkid);
        map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
        map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        httpPost("router/api?method=goodsNeaten.queryToSubItemInGroup&version=1.0.0", map, CODE, true, "");
    }

    private void queryFromItemQualityInGroup() {
        // Asks for the item's qualities under the current batch and date, both null when no batch
        // or date applied; the reply is tagged QUERY_FROM_SUBITEM_IN_GROUP.
        Map map = new HashMap<>();
        map.put("batchNo", mBatchNo);
        map.put("batchTime", ParameterBean.getsInstance().getBatchTime());
        map.put("groupUkid", ParameterBean.getsInstance().getGroupUkid());
        map.put("itemUkid", itemUkid);
        map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        httpPost("router/api?method=goodsNeaten.queryToItemQualityInGroup&version=1.0.0", map, QUERY_FROM_SUBITEM_IN_GROUP, true, "");

    }


}
