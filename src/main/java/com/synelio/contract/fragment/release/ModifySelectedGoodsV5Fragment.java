/*
 * Shows and edits the goods selected for one resource, named by the pbUkid and buId arguments,
 * with the type fixed to "4". Pages from getSelectProductList fill selectedBeanList. Goods added
 * in this session arrive through ModifyAddGoodsEvent, are kept in newList and shown ahead of the
 * loaded rows. onSuccess handles each response by its request code (0 list, 1 delete, 4 publish, 5
 * count, 6 confirm check, 7 back check). onEventMainThread handles delete, price, refresh and add
 * events, and both keep the two lists, the first-item flags and goodsCount in step. Confirming, or
 * leaving after adding goods, first asks getSkuNumByQtyOrPriceIsZero for a count, then publishes
 * with publishResourceItem, whose success pops the fragment.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.contract.adapter.selectbrand.ModifySelectedGoodsAdapter;
import com.synelio.contract.bean.GoodsCountBean;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;
import com.synelio.contract.bean.brandrelease.SelectGoodsBean;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.DeleteReleaseGoodsEvent;
import com.synelio.contract.event.DeleteSelectGoodsRefreshEvent;
import com.synelio.contract.event.ModifyAddGoodsEvent;
import com.synelio.contract.event.SelectedGoodsRefreshEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Function: 编辑选中商品列表
 */
public class ModifySelectedGoodsV5Fragment extends BaseTitleFragment {

    /**
     * Next page to ask for on load-more. Each list response sets it to the returned page plus one,
     * so after page 1 arrives a load-more asks for page 2.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    /**
     * Page sent by pull-to-refresh, the first load and every reload after a delete or refresh
     * event, so those responses start the list again.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    /**
     * Rows handed to the adapter. The adapter keeps this same instance, so it is only changed in
     * place and never reassigned.
     */
    private ArrayList<ReviewReleaseGoodsBean.ListBean> selectedBeanList = new ArrayList<>();
    /**
     * Goods added in this session through ModifyAddGoodsEvent. They are put back at the top of the
     * rows after each list response, and those with no price count as unsaved.
     */
    private ArrayList<ReviewReleaseGoodsBean.ListBean> newList;
    private ModifySelectedGoodsAdapter selectedGoodsAdapter;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private BottomActionBar mConfirm;
    private LinearLayout mEmpty;
    private String pbUkid, type, buId, productTempUkid, productUkid, deleteProductUkid;
    /**
     * isRefresh tells the next list response to clear the rows instead of appending. isFristEnter
     * picks the empty-state text. isModify makes the back key run the check with request code 7.
     */
    private boolean isRefresh, isFristEnter, isModify = false;
    private TextView mEmptyTextView;
    private Bundle bundle;
    /**
     * The goods count worked out from the last list response, kept in step as goods are added or
     * removed here.
     */
    private int goodsCount;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_goods;
    }

    @Override
    public void initView(View view) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view
                .findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) view
                .findViewById(R.id.confirm_btn);
        mEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mEmptyTextView = (TextView) view.findViewById(R.id.activity_state_empty_textview);
        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            // The type is always "4" here and is written back into the bundle. The add fragment
            // and the adapter receive this bundle and so see the same type.
            type = "4";
            bundle.putString("type", type);
        }
        newList = new ArrayList<>();
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Position 0 opens the add screen with the shared bundle. Goods picked there come
                // back as a ModifyAddGoodsEvent.
                if (position == 0) {
                    ModifyAddGoodsFragment fragment = new ModifyAddGoodsFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else if (position == 1) {
                    boolean dontSetData = false;
                    for (int i = 0; i < selectedBeanList.size(); i++) {
                        // Only a row with both prices null blocks the submit. A row with just one
                        // of them set passes this check.
                        if (selectedBeanList.get(i).getMaxPrice() == null && selectedBeanList.get(i).getMinPrice() == null) {
                            dontSetData = true;
                            break;
                        }
                    }
                    if (dontSetData) {
                        toast("当前有未设置商品，请先设置");
                        return;
                    }
                    //提交
                    Map<String, Object> commitMap = new HashMap<>();
                    commitMap.put("pbUkid", pbUkid);
                    commitMap.put("type", type);
                    // Request code 6. Its response either publishes at once or first asks the user
                    // to confirm.
                    httpPost("router/api?method=pbResource.getSkuNumByQtyOrPriceIsZero&version=1.0.0", commitMap, 6, true, "");
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, getString(R.string.contract_add_brand_goods), getString(R.string.sure));
        mConfirm.setImgStyle(2);
        mConfirm.getBtn(0).setEnabled(true);
        // Shows a count of 0 until the first list response replaces it.
        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), 0));
        //下拉刷新
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh re-requests page 1 and sets isRefresh, so the response replaces the
                // loaded rows instead of adding to them.
                isRefresh = true;
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
            }
        });
        //上拉加载
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more appends. It sends the page worked out from the previous response.
                isRefresh = false;
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                        getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
            }
        });
        mConfirm.setImgStyle(2);
    }

    @Override
    public void requestDatas() {
        initListViewData();
    }

    private void initListViewData() {
        // Marks the first load, so an empty result shows the first-entry text. The event handlers
        // clear this flag, so a list emptied later shows the other text.
        isFristEnter = true;
        httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
    }

    /**
     * 编辑资源内容要传的值
     *
     * @param page 当前页
     */
    private Map<String, Object> getStringObjectMap(int page) {
        // Builds the body shared by every getSelectProductList call. Only the page number differs
        // from call to call.
        Map<String, Object> maps = new HashMap<>();
        maps.put("buId", buId);
        maps.put("pbUkid", pbUkid);
        maps.put("page", page);
        maps.put("rsName", "");
        maps.put("size", RELEASEGOODS_PAGE_SIZE);
        maps.put("type", type);
        return maps;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.cotract_selected_goods);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Every branch runs inside this try. An exception thrown while parsing or updating views
        // is caught and dropped, so the screen keeps its current state.
        try {
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    // The spinner is stopped before the code is checked, so a failed list request
                    // also ends the refresh or load animation.
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReviewReleaseGoodsBean reviewReleaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReviewReleaseGoodsBean.class);
                    // This empty path is taken when the list is null, or when the total is 0 and
                    // nothing was added here. If the total is 0 but added goods exist, the else
                    // branch runs instead, so those goods stay visible. If the list is null but
                    // the total is, say, 5, the empty view is hidden and the list stays shown.
                    if (reviewReleaseGoodsBean.getList() == null || (reviewReleaseGoodsBean.getTotal() == 0 && newList.isEmpty())) {
                        mEmpty.setVisibility(reviewReleaseGoodsBean.getTotal() == 0 ? View.VISIBLE : View.GONE);
                        if (mEmpty.getVisibility() == View.VISIBLE) {
                            mRefreshSwipyLayout.setVisibility(View.GONE);
                            if (isFristEnter) {
                                mEmptyTextView.setText(R.string.selected_tips);
                            } else {
                                mEmptyTextView.setText(R.string.clear_selected_tips);
                            }

                            mConfirm.getBtn(0).setEnabled(true);
                        } else {
                            mRefreshSwipyLayout.setVisibility(View.VISIBLE);
                            mConfirm.getBtn(0).setEnabled(true);
                        }
                        goodsCount = 0;
                        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), 0));
                    } else {
                        if (isRefresh) {
                            selectedBeanList.clear();
                        }
                        // Uses the page the server reports rather than the one requested. This
                        // keeps load-more in step even after a refresh.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = reviewReleaseGoodsBean.getPage() + 1;
                        selectedBeanList.addAll(reviewReleaseGoodsBean.getList());
                        // An empty page is treated as the end of the data, and further load-more
                        // is stopped.
                        if (reviewReleaseGoodsBean.getList().size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        // Clears every first-item flag before setting them again below. It also
                        // drops the loaded row whose productUkid was last priced through
                        // SelectedGoodsRefreshEvent. Its productTempUkid is remembered, so the
                        // matching newList entry shown above it can carry that value.
                        for (int i = 0; i < selectedBeanList.size(); i++) {
                            selectedBeanList.get(i).setFristItem(false);
                            if (!TextUtils.isEmpty(productUkid) && productUkid.equals(selectedBeanList.get(i).getProductUkid())) {
                                productTempUkid = selectedBeanList.get(i).getProductTempUkid();
                                selectedBeanList.remove(i);

                            }
                        }
                        // The added goods are put back only when the rows lack some of them, as
                        // judged by ListBean equality. Each one is inserted at index 0, so they
                        // end up in reverse order: newList [A, B] gives rows [B, A, loaded…].
                        if (!selectedBeanList.containsAll(newList)) {
                            for (int i = 0; i < newList.size(); i++) {
                                if (!TextUtils.isEmpty(productUkid) && productUkid.equals(newList.get(i).getProductUkid())) {
                                    newList.get(i).setProductTempUkid(productTempUkid);
                                }
                                selectedBeanList.add(0, newList.get(i));
                            }
                        }
                        // The first row gets the first-item flag when it is an added good. The row
                        // at index newList.size() also gets it, which is the first loaded row
                        // after the added block. With 2 added goods, that is index 2.
                        if (selectedBeanList.size() > 0 && selectedBeanList.get(0).isAdd()) {
                            selectedBeanList.get(0).setFristItem(true);
                        }
                        if (newList.size() > 0) {
                            if (selectedBeanList.size() > newList.size()) {
                                selectedBeanList.get(newList.size()).setFristItem(true);
                            }
                        } else {
                            // With no added goods, no row is flagged. This also undoes the flag
                            // that may have just been set on index 0.
                            for (ReviewReleaseGoodsBean.ListBean listBean : selectedBeanList) {
                                listBean.setFristItem(false);
                            }
                        }
                        mConfirm.getBtn(0).setEnabled(true);
                        // The count is the server total plus the goods added here and not yet in
                        // that total. An added product with a price is saved, so it is already in
                        // the total. For example, a total of 15 plus 2 unpriced added goods gives 17.
                        int unsavedCount = 0;
                        for (ReviewReleaseGoodsBean.ListBean listBean : newList) {
                            if (listBean.getMinPrice() == null && listBean.getMaxPrice() == null) {
                                unsavedCount++;
                            }
                        }
                        goodsCount = reviewReleaseGoodsBean.getTotal() + unsavedCount;
                        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), goodsCount));
                        // The first response that has rows creates the adapter. Later responses
                        // only notify it.
                        showRows();
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // After a server delete, the next list response must replace the rows and show
                    // the later empty-state text.
                    isRefresh = true;
                    isFristEnter = false;
                    for (int i = 0; i < newList.size(); i++) {
                        // Removes the first newList entry with the deleted productUkid. The count
                        // and the re-added rows then no longer include it.
                        if (newList.get(i).getProductUkid().equals(deleteProductUkid)) {
                            newList.remove(i);
                            break;
                        }
                    }
                    // Reloads page 1 so the rows match the server after the delete.
                    httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                            getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
                    Map<String, String> skuMap = new HashMap<>();
                    skuMap.put("pbUkid", pbUkid);
                    skuMap.put("type", type);
                    // Request code 5 asks for the selected-product count, which is then sent to
                    // other subscribers.
                    httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", skuMap, 5);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 4) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Request code 4 is the publish. It is sent from the confirm path and from
                    // every back-dialog confirm, and only its success leaves this screen.
                    popFragment();
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 5) {

                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsCountBean goodsCountBean = JSON.parseObject(commonClass.getData().toString(), GoodsCountBean.class);
                    // Other subscribers get the server's productSkuNum with operate way 1. This
                    // screen's own label keeps the count worked out locally.
                    CountEvent countEvent = new CountEvent(goodsCountBean.getProductSkuNum());
                    countEvent.setItemOperateWay(1);
                    EventBus.getDefault().post(countEvent);
                    // After a delete, the count shown is the one worked out from the last list
                    // response.
                    mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), goodsCount));

                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 6) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The server's answer is read as a text count. "0" publishes straight away.
                    // Any other value is put into the confirm message, and the publish waits for
                    // the user to confirm.
                    String data = JSON.parseObject(commonClass.getData().toString(), String.class);
                    if ("0".equals(data)) {
                        Map<String, Object> commitMap = new HashMap<>();
                        commitMap.put("pbUkid", pbUkid);
                        commitMap.put("type", type);
                        httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", commitMap, 4, true, "");
                    } else {
                        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_confrim_commit),
                                String.format(getString(R.string.contract_confrim_commit_tips), data), false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View v, String arg) {
                                        dialog.dismiss();
                                        Map<String, Object> commitMap = new HashMap<>();
                                        commitMap.put("pbUkid", pbUkid);
                                        commitMap.put("type", type);
                                        httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", commitMap, 4, true, "");
                                    }
                                }, getString(R.string.contract_confrim_commit_btn), getString(R.string.contract_confrim_dont_commit));
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 7) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // stringM is the server's count as text. stringN is how many added goods still
                    // have neither price set. The four branches below cover each mix of zero and
                    // non-zero.
                    String stringM = JSON.parseObject(commonClass.getData().toString(), String.class);
                    int stringN = 0;
                    for (int i = 0; i < newList.size(); i++) {
                        if (newList.get(i).getMinPrice() == null && newList.get(i).getMaxPrice() == null) {
                            stringN++;
                        }
                    }
                    //m==0,n==0
                    if ("0".equals(stringM) && stringN == 0) {
                        // Both counts are zero, so the screen closes without publishing.
                        popFragment();
                    }//m==0n!=0
                    else if ("0".equals(stringM) && stringN != 0) {
                        // The message says the listed goods will be submitted on return and that
                        // the stringN unpriced goods will be dropped. Confirming publishes with
                        // request code 4.
                        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_string_confirm_cancel_text),
                                "返回时将为您提交列表中的商品，" + stringN + "个商品未设置（未设置商品将被剔除），确认继续返回吗？", false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View v, String arg) {
                                        dialog.dismiss();
                                        Map<String, Object> commitMap = new HashMap<>();
                                        commitMap.put("pbUkid", pbUkid);
                                        commitMap.put("type", type);
                                        httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", commitMap, 4, true, "");
                                    }
                                }, getString(R.string.contract_string_cancel_text), getString(R.string.release_object_dont_back));
                    }//m!=0n=0
                    else if (!"0".equals(stringM) && stringN == 0) {
                        // The message reports the stringM goods whose stock or price is 0.
                        // Confirming publishes, as in the branch above.
                        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_string_confirm_cancel_text),
                                "返回时将为您提交列表中的商品，当前有" + stringM + "个商品库存或价格为0，确认继续返回吗？", false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View v, String arg) {
                                        dialog.dismiss();
                                        Map<String, Object> commitMap = new HashMap<>();
                                        commitMap.put("pbUkid", pbUkid);
                                        commitMap.put("type", type);
                                        httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", commitMap, 4, true, "");
                                    }
                                }, getString(R.string.contract_string_cancel_text), getString(R.string.release_object_dont_back));
                    }//m!=0n!=0
                    else if (!"0".equals(stringM) && stringN != 0) {
                        // The message gives both counts. Confirming publishes the same way.
                        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_string_confirm_cancel_text),
                                "返回时将为您提交列表中的商品，当前有" + stringM + "个商品库存或价格为0," + stringN + "个商品未设置（未设置商品将被剔除），确认继续返回吗？", false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View v, String arg) {
                                        dialog.dismiss();
                                        Map<String, Object> commitMap = new HashMap<>();
                                        commitMap.put("pbUkid", pbUkid);
                                        commitMap.put("type", type);
                                        httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", commitMap, 4, true, "");
                                    }
                                }, getString(R.string.contract_string_cancel_text), getString(R.string.release_object_dont_back));
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * 商品删除、设置价格、添加等事件回调
     */
    public void onEventMainThread(Object event) {
        // An item with an empty productTempUkid is handled locally. Any other item is deleted on
        // the server first, and the rows reload once that succeeds.
        if (event instanceof DeleteReleaseGoodsEvent) {
            String productTempUkid = ((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductTempUkid();
            deleteProductUkid = ((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductUkid();
            if (TextUtils.isEmpty(productTempUkid)) {
                // The loop goes on after a removal, so it calls notifyDataSetChanged each time it
                // finds a row with that productUkid.
                for (int i = 0; i < selectedBeanList.size(); i++) {
                    if (selectedBeanList.get(i).getProductUkid().equals(((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductUkid())) {
                        selectedBeanList.remove(i);
                        if (selectedBeanList.size() > 0 && selectedBeanList.get(0).isAdd()) {
                            selectedBeanList.get(0).setFristItem(true);
                        }
                        selectedGoodsAdapter.notifyDataSetChanged();
                    }
                }
                for (int i = 0; i < newList.size(); i++) {
                    if (newList.get(i).getProductUkid().equals(((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductUkid())) {
                        newList.remove(i);
                        // The count drops only when the removed good was one added here. That
                        // covers the first newList match only.
                        goodsCount--;
                        break;
                    }
                }
                // Resets the first-item flags in the same way as the list response: index 0 if it
                // is an added good, then the first row after the added block.
                for (int i = 0; i < selectedBeanList.size(); i++) {
                    selectedBeanList.get(i).setFristItem(false);
                }
                if (selectedBeanList.size() > 0 && selectedBeanList.get(0).isAdd()) {
                    selectedBeanList.get(0).setFristItem(true);
                }
                if (newList.size() > 0 && selectedBeanList.size() > newList.size()) {
                    selectedBeanList.get(newList.size()).setFristItem(true);
                }
                mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), goodsCount));
            } else {
                Map<String, Object> dataStringObjectMap = new HashMap<>();
                dataStringObjectMap.put("productTempUkid", productTempUkid);
                dataStringObjectMap.put("type", type);
                // Request code 1. Its success removes the good from newList and reloads the rows.
                httpPost("router/api?method=pbResource.deleteProduct&version=1.0.0", dataStringObjectMap, 1, true, "");
            }
        } else if (event instanceof SelectedGoodsRefreshEvent) {
            isRefresh = true;
            isFristEnter = false;
            // These values are kept for the next list response. That response drops the loaded
            // copy of this product and passes its productTempUkid to the added entry.
            productTempUkid = ((SelectedGoodsRefreshEvent) event).getBundle().getString("productTempUkid");
            productUkid = ((SelectedGoodsRefreshEvent) event).getBundle().getString("productUkid");
            for (int i = 0; i < newList.size(); i++) {
                if (newList.get(i).getProductUkid().equals(productUkid)) {
                    // The new prices are copied into both lists. The added good then stops
                    // counting as unset in the submit check, the back check and the count.
                    newList.get(i).setMinPrice(((SelectedGoodsRefreshEvent) event).getMsg().getMinPrice());
                    newList.get(i).setMaxPrice(((SelectedGoodsRefreshEvent) event).getMsg().getMaxPrice());
                }
            }
            for (int i = 0; i < selectedBeanList.size(); i++) {
                if (selectedBeanList.get(i).getProductUkid().equals(productUkid)) {
                    selectedBeanList.get(i).setMinPrice(((SelectedGoodsRefreshEvent) event).getMsg().getMinPrice());
                    selectedBeanList.get(i).setMaxPrice(((SelectedGoodsRefreshEvent) event).getMsg().getMaxPrice());
                }
            }
            selectedGoodsAdapter.notifyDataSetChanged();
        } else if (event instanceof DeleteSelectGoodsRefreshEvent) {
            isRefresh = true;
            isFristEnter = false;
            // Reloads from page 1 and replaces the rows.
            httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0",
                    getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
        } else if (event instanceof ModifyAddGoodsEvent) {
            // From now on, the back key checks with the server before leaving.
            isModify = true;
            ArrayList<SelectGoodsBean.ListBean> newSelectedList = ((ModifyAddGoodsEvent) event).getMsg();
            for (int i = 0; i < newSelectedList.size(); i++) {
                ReviewReleaseGoodsBean.ListBean listBean = new ReviewReleaseGoodsBean.ListBean();
                // The quantity is turned into text, because ListBean keeps it as a string.
                listBean.setQty(newSelectedList.get(i).getQty() + "");
                listBean.setName(newSelectedList.get(i).getName());
                listBean.setImg(newSelectedList.get(i).getImg());
                listBean.setMarque(newSelectedList.get(i).getMarque());
                listBean.setAdd(true);
                listBean.setFristItem(false);
                listBean.setPbUkid(newSelectedList.get(i).getPbUkid());
                listBean.setProductTempUkid(newSelectedList.get(i).getProductTempUkid());
                listBean.setProductUkid(newSelectedList.get(i).getProductUkid());
                // Duplicates are judged by ListBean equality. Only goods that are new to newList
                // raise goodsCount, so picking the same good twice does not count it twice.
                if (!newList.contains(listBean)) {
                    newList.add(listBean);
                    goodsCount++;
                }
                if (!selectedBeanList.contains(listBean)) {
                    // New rows go to the top. Each one is inserted at index 0, so the last picked
                    // good ends up first.
                    selectedBeanList.add(0, listBean);
                }
            }
            for (int i = 0; i < selectedBeanList.size(); i++) {
                selectedBeanList.get(i).setFristItem(false);
            }
            if (selectedBeanList.size() > 0 && selectedBeanList.get(0).isAdd()) {
                selectedBeanList.get(0).setFristItem(true);
            }
            if (newList.size() > 0 && selectedBeanList.size() > newList.size()) {
                selectedBeanList.get(newList.size()).setFristItem(true);
            }
            mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), goodsCount));
            // The adapter may not exist yet when goods are added before any loaded rows. showRows
            // creates it in that case.
            showRows();
            // Added goods always make the list visible, even if the server list was empty.
            mEmpty.setVisibility(View.GONE);
            mRefreshSwipyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter keeps the same list instance. It is built the first time there are rows to
     * show; later changes to that list in place only notify it.
     */
    private void showRows() {
        if (selectedGoodsAdapter == null) {
            selectedGoodsAdapter = new ModifySelectedGoodsAdapter(mActivity, selectedBeanList, bundle);
            mListView.setAdapter(selectedGoodsAdapter);
        } else {
            selectedGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is only created once there are rows to show, so it may still be null here.
        if (selectedGoodsAdapter != null) {
            selectedGoodsAdapter.dissPop();
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Without added goods the screen just closes. With added goods it first asks the server
        // for a count with request code 7, and that response decides whether a dialog is shown.
        if (isModify) {
            Map<String, Object> commitMap = new HashMap<>();
            commitMap.put("pbUkid", pbUkid);
            commitMap.put("type", type);
            httpPost("router/api?method=pbResource.getSkuNumByQtyOrPriceIsZero&version=1.0.0", commitMap, 7, true, "");
        } else {
            popFragment();
        }
    }
}
