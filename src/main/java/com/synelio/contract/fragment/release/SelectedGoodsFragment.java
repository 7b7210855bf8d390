/*
 * Shows the goods already selected for one release batch, identified by pbUkid, as a paged,
 * pull-to-refresh list, and lets the user add more, delete one, clear all, or submit the batch.
 * Every server call goes through httpPost with a numeric dataType, and onSuccess branches on that
 * number: 0 loads the list, 1 deletes one item, 2 clears all, 3 publishes, 4 confirms a
 * modification, 5 fetches counts and 6 checks for zero price or quantity. Submitting is a two-step
 * chain: the zero check (6) runs first, then publish (3) or modify-confirm (4), chosen by
 * isModify. Single deletes come in as DeleteReleaseGoodsEvent through EventBus, and counts go out
 * as CountEvent.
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
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.DialogTools;
import com.synelio.contract.adapter.selectbrand.SelectedGoodsAdapter;
import com.synelio.contract.bean.GoodsCountBean;
import com.synelio.contract.bean.ReviewReleaseGoodsBean;
import com.synelio.contract.event.CountEvent;
import com.synelio.contract.event.DeleteReleaseGoodsEvent;
import com.synelio.contract.event.DeleteSelectGoodsRefreshEvent;
import com.synelio.contract.event.SelectedGoodsRefreshEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已选/发布货品
 */

public class SelectedGoodsFragment extends BaseTitleFragment {
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private BottomActionBar mConfirm;
    private LinearLayout mEmpty;
    /**
     * Set after a successful single delete so that an empty reload shows the "cleared" tip instead
     * of the "nothing selected" tip. A successful clear-all resets it to false.
     */
    private boolean isDelete;
    /**
     * Decides whether the next dataType 0 response replaces selectedBeanList (true, first page) or
     * is appended to it (false, load more).
     */
    private boolean isRefresh;
    private String pbUkid, buId, type, productTempUkid;
    /**
     * Kept so the same arguments can be handed to SelectedGoodsAdapter when it is created.
     */
    private Bundle bundle;
    private SelectedGoodsAdapter selectedGoodsAdapter;
    /**
     * The page to ask for on the next load-more. It is rewritten from the page the server returns,
     * not counted locally.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    /**
     * Sent as "size" with every list request.
     */
    private int RELEASEGOODS_PAGE_SIZE = 20;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private ArrayList<ReviewReleaseGoodsBean.ListBean> selectedBeanList = new ArrayList();
    /**
     * When true, submitting calls batchModifyConfirm (dataType 4) instead of publishResourceItem
     * (dataType 3), and back posts a clear_back_stack event.
     */
    private boolean isModify;
    private TextView mEmptyTextView;
    /**
     * When true, back pops right away and requests the counts (dataType 5), with no confirmation
     * dialog.
     */
    private boolean isTask, isLoadding;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_goods;
    }

    @Override
    public void initView(View view) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        mEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mEmptyTextView = (TextView) view.findViewById(R.id.activity_state_empty_textview);

        // Any key absent from the arguments stays null or false.
        bundle = getArguments();
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            type = bundle.getString("type");
            isModify = bundle.getBoolean("isModify");
            isTask = bundle.getBoolean("isTask");
            isLoadding = bundle.getBoolean("isLoadding");
        }
        isDelete = false;
        // Labels for the two bar buttons in positions 0 and 1, matched by the p == 0 and p == 1
        // branches of onPositionClick.
        ArrayList<String> btnName = new ArrayList<>();
        btnName.add(getString(R.string.contract_add_brand_goods));
        btnName.add(getString(R.string.sure));
        // The three BottomDialogViewBean entries below are in the order sure, add goods, clear
        // goods, which matches p == 0, 1 and 2 in clickListener.
        mConfirm.initializeActionBar(mActivity, 3, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int p) {

                // Opens the goods picker in add mode. The picker gets this fragment's buId under
                // the key "ownerId".
                if (p == 0) {
                    ReleaseBatchesGoodsFragment fragment = new ReleaseBatchesGoodsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ownerId", buId);
                    bundle.putString("pbUkid", pbUkid);
                    bundle.putString("type", type);
                    bundle.putBoolean("isModify", isModify);
                    bundle.putBoolean("isTask", isTask);
                    bundle.putBoolean("toAdd", true);
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else if (p == 1) {
                    // Submitting starts with a zero price or quantity check. Its reply goes to
                    // dataType 6, which then decides whether to publish directly or ask first.
                    Map<String, Object> map = new HashMap();
                    map.put("pbUkid", pbUkid);
                    map.put("type", type);
                    httpPost("router/api?method=pbResource.getSkuNumByQtyOrPriceIsZero&version=1.0.0", map, 6, true, "");
                }
            }

            @Override
            public void clickListener(int p, Dialog dialog, View view) {
                // The bottom dialog is closed before any branch runs, including a p value that
                // matches no branch.
                dialog.dismiss();
                if (p == 2) {
                    // Clearing everything needs a second confirmation. Only the confirm button
                    // sends deleteAllProduct, whose reply is handled as dataType 2.
                    DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_confrim_clear), getString(R.string.release_batches_claer_tips),
                            false, new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String ownerId) {
                                    dialog.dismiss();
                                    Map<String, Object> map = new HashMap();
                                    map.put("pbUkid", pbUkid);
                                    httpPost("router/api?method=pbResource.deleteAllProduct&version=1.0.0", map, 2, true, "");
                                }
                            }, getString(R.string.contract_clear), getString(R.string.dont_clear));
                } else if (p == 1) {
                    ReleaseBatchesGoodsFragment fragment = new ReleaseBatchesGoodsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ownerId", buId);
                    bundle.putString("pbUkid", pbUkid);
                    bundle.putString("type", type);
                    bundle.putBoolean("isModify", isModify);
                    bundle.putBoolean("isTask", isTask);
                    bundle.putBoolean("toAdd", true);
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else if (p == 0) {
                    //弹确认商品框
                    Map<String, Object> map = new HashMap();
                    map.put("pbUkid", pbUkid);
                    map.put("type", type);
                    httpPost("router/api?method=pbResource.getSkuNumByQtyOrPriceIsZero&version=1.0.0", map, 6, true, "");
                }
            }
        }, btnName, new BottomDialogViewBean(R.drawable.contract_sure, getString(R.string.sure)),
                new BottomDialogViewBean(R.drawable.contract_add_goods, getString(R.string.contract_add_brand_goods)),
                new BottomDialogViewBean(R.drawable.contract_clear_goods, getString(R.string.contract_confrim_clear_goods))
        );

        // The second bar button starts disabled. It is enabled only once a dataType 0 reply brings
        // a non-empty list.
        mConfirm.getBtn(1).setEnabled(false);
        mConfirm.getBtn(0).setEnabled(true);
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks for the start page and sets isRefresh, so the reply
                // replaces the list.
                isRefresh = true;
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
            }
        });
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for RELEASEGOODS_GOODS_CURRRENT_PAGE with isRefresh false, so the
                // reply is appended.
                isRefresh = false;
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
            }
        });
        mConfirm.setImgStyle(2);
    }

    @Override
    public void requestDatas() {
        initListViewData();
    }

    private void initListViewData() {
        // First load of the start page. isRefresh is still false here, but the list is empty at
        // this point, so appending gives the same result.
        httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0, false, "");
    }

    /**
     * Builds the list request body. Only "page" changes between calls, "size" is the fixed page
     * size, and rsName is sent as an empty string.
     */
    private Map<String, Object> getStringObjectMap(int goodsStartPage) {
        Map<String, Object> map = new HashMap();
        map.put("buId", buId);
        map.put("pbUkid", pbUkid);
        map.put("page", goodsStartPage);
        map.put("rsName", "");
        map.put("size", RELEASEGOODS_PAGE_SIZE);
        map.put("type", type);
        return map;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.cotract_selected_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int dataType) {
        // Any exception thrown while handling a reply is caught here, so the rest of the branch is
        // skipped with no message shown.
        try {
            if (dataType == 0) {
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                // In every branch below, a code of "0" is the success case. Any other code toasts
                // the server message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReviewReleaseGoodsBean reviewReleaseGoodsBean = JSON.parseObject(commonClass.getData().toString(), ReviewReleaseGoodsBean.class);
                    // The list is shown only when it is non-null and total is non-zero. A null
                    // list or a zero total goes to the empty-state branch.
                    if (reviewReleaseGoodsBean.getList() != null && reviewReleaseGoodsBean.getTotal() != 0) {
                        if (isRefresh) {
                            selectedBeanList.clear();
                        }
                        // For example, a reply for page 2 makes the next load-more ask for page 3.
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = reviewReleaseGoodsBean.getPage() + 1;
                        // A page that comes back empty while total is still non-zero means the end
                        // has been reached, so further load-more is stopped.
                        if (reviewReleaseGoodsBean.getList().size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        selectedBeanList.addAll(reviewReleaseGoodsBean.getList());
                        mEmpty.setVisibility(View.GONE);
                        mRefreshSwipyLayout.setVisibility(View.VISIBLE);
                        mConfirm.getBtn(1).setEnabled(true);
                        mConfirm.getBtn(2).setVisibility(View.VISIBLE);
                        // The count label shows the server's total, not the number of rows loaded
                        // so far.
                        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), reviewReleaseGoodsBean.getTotal()));

                        // The adapter is built on the first non-empty reply. Later replies only
                        // change selectedBeanList in place, so notifyDataSetChanged is enough.
                        if (selectedGoodsAdapter == null) {
                            selectedGoodsAdapter = new SelectedGoodsAdapter(mActivity, selectedBeanList, bundle);
                            mListView.setAdapter(selectedGoodsAdapter);
                        } else {
                            selectedGoodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The empty view is shown only when total is zero. With a non-zero total
                        // but a null list, the list area stays visible and only the label is reset
                        // to 0.
                        mEmpty.setVisibility(reviewReleaseGoodsBean.getTotal() == 0 ? View.VISIBLE : View.GONE);
                        if (mEmpty.getVisibility() == View.VISIBLE) {
                            // Both paths hide the list and disable submit. They differ only in the
                            // tip text, which depends on whether a delete caused the empty result.
                            if (isDelete) {
                                mRefreshSwipyLayout.setVisibility(View.GONE);
                                mEmptyTextView.setText(R.string.clear_selected_tips);
                                mConfirm.getBtn(1).setEnabled(false);
                                mConfirm.getBtn(2).setVisibility(View.GONE);
                            } else {
                                mRefreshSwipyLayout.setVisibility(View.GONE);
                                mEmptyTextView.setText(R.string.selected_tips);
                                mConfirm.getBtn(1).setEnabled(false);
                                mConfirm.getBtn(2).setVisibility(View.GONE);
                            }
                        } else {
                            mRefreshSwipyLayout.setVisibility(View.VISIBLE);
                            mConfirm.getBtn(1).setEnabled(true);
                            mConfirm.getBtn(2).setVisibility(View.VISIBLE);
                        }
                        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), 0));
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (dataType == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // After a single delete, the first page is reloaded to replace the list, and
                    // isDelete is set so an empty result shows the cleared tip. The counts are
                    // then fetched as dataType 5.
                    isRefresh = true;
                    isDelete = true;
                    httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
                    Map<String, String> map = new HashMap();
                    map.put("pbUkid", pbUkid);
                    map.put("type", type);
                    httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", map, 5);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (dataType == 2) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // A clear-all success updates the screen locally with no reload. The list is
                    // emptied, paging returns to 1, and the empty state is shown.
                    selectedBeanList.clear();
                    isDelete = false;
                    if (selectedGoodsAdapter != null) {
                        selectedGoodsAdapter.notifyDataSetChanged();
                    }
                    RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
                    mEmpty.setVisibility(View.VISIBLE);
                    mRefreshSwipyLayout.setVisibility(View.GONE);
                    mEmptyTextView.setText(R.string.clear_selected_tips);
                    mConfirm.getBtn(1).setEnabled(false);
                    mConfirm.getBtn(2).setVisibility(View.GONE);
                    mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), 0));

                    // selectedBeanList was just cleared, so the event carries 0. Its operate way
                    // is 2, while publish and count replies use 1.
                    CountEvent countEvent = new CountEvent(selectedBeanList.size());
                    countEvent.setItemOperateWay(2);
                    EventBus.getDefault().post(countEvent);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (dataType == 3) {
                // 发布操作
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // After a publish succeeds, the screen is closed and the reply data, parsed as
                    // an int, is broadcast as the new count.
                    popFragment();
                    int count = JSON.parseObject(commonClass.getData().toString(), int.class);
                    CountEvent countEvent = new CountEvent(count);
                    countEvent.setItemOperateWay(1);
                    EventBus.getDefault().post(countEvent);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (dataType == 4) {
                //修改-确认
                if (TextUtils.equals("0", commonClass.getCode())) {
                    //修改成功，跳转到完成页
                    popFragment();
                    // After a modify-confirm succeeds, this screen is replaced by the finish
                    // screen.
                    pushFragment(new ReleaseBatchesFinishFragment(), true);
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (dataType == 5) {
                // 获取选择货品种数
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The SKU count goes out through CountEvent, and the product count is shown on
                    // the bar label.
                    GoodsCountBean goodsCountBean = JSON.parseObject(commonClass.getData().toString(), GoodsCountBean.class);
                    CountEvent countEvent = new CountEvent(goodsCountBean.getProductSkuNum());
                    countEvent.setItemOperateWay(1);
                    EventBus.getDefault().post(countEvent);
                    mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), goodsCountBean.getProductNum()));
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (dataType == 6) {
                //是否存在价格或数量为0
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The reply is the number of items with zero price or quantity, as a string.
                    // Only exactly "0" submits at once. Any other value, for example "3", opens a
                    // dialog that shows that number.
                    String count = JSON.parseObject(commonClass.getData().toString(), String.class);
                    if ("0".equals(count)) {
                        Map<String, Object> map = new HashMap();
                        map.put("pbUkid", pbUkid);
                        map.put("type", type);
                        if (isModify) {
                            httpPost("router/api?method=pbResource.batchModifyConfirm&version=1.0.0", map, 4, true, "");
                        } else {
                            httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", map, 3, true, "");
                        }
                    } else {
                        // Confirming this dialog sends the same publish or modify request as the
                        // direct path above. Declining sends nothing.
                        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_confrim_commit), String.format(getString(R.string.contract_confrim_commit_tips), count),
                                false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String ownerId) {
                                        dialog.dismiss();
                                        Map<String, Object> map = new HashMap();
                                        map.put("pbUkid", pbUkid);
                                        map.put("type", type);
                                        if (isModify) {
                                            httpPost("router/api?method=pbResource.batchModifyConfirm&version=1.0.0", map, 4, true, "");
                                        } else {
                                            httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", map, 3, true, "");
                                        }
                                    }
                                }, getString(R.string.contract_confrim_commit_btn), getString(R.string.contract_confrim_dont_commit));
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除货品，刷新列表
     */
    public void onEventMainThread(Object event) {
        // Deleting one item sends its productTempUkid with dataType 1. The reload and count
        // refresh happen only after that reply succeeds.
        if (event instanceof DeleteReleaseGoodsEvent) {
            productTempUkid = ((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductTempUkid();
            Map<String, Object> map = new HashMap();
            map.put("productTempUkid", productTempUkid);
            map.put("type", type);
            httpPost("router/api?method=pbResource.deleteProduct&version=1.0.0", map, 1, true, "");
        } else if (event instanceof SelectedGoodsRefreshEvent) {
            // SelectedGoodsRefreshEvent and DeleteSelectGoodsRefreshEvent are handled the same
            // way: the start page is reloaded to replace the list.
            isRefresh = true;
            httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
        } else if (event instanceof DeleteSelectGoodsRefreshEvent) {
            isRefresh = true;
            httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back has three paths. Task mode pops and requests the counts. Modify mode posts
        // clear_back_stack. Otherwise, a confirmation dialog pops this screen and deletes all
        // selected goods through deleteAllProduct (dataType 2).
        if (isTask) {
            popFragment();
            Map<String, String> map = new HashMap();
            map.put("pbUkid", pbUkid);
            map.put("type", type);
            httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", map, 5);
        } else if (isModify) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else {
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_string_confirm_cancel_text), getString(R.string.release_batches_back_tips),
                    false, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String ownerId) {
                            dialog.dismiss();
                            popFragment();
                            Map<String, Object> map = new HashMap();
                            map.put("pbUkid", pbUkid);
                            httpPost("router/api?method=pbResource.deleteAllProduct&version=1.0.0", map, 2, true, "");
                        }
                    }, getString(R.string.contract_string_cancel_text), getString(R.string.release_object_dont_back));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after the first non-empty list reply, so the null check is
        // needed when no goods were ever shown.
        if (selectedGoodsAdapter != null) {
            selectedGoodsAdapter.dissPop();
        }
    }
}
