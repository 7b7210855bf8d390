/*
 * Shows a paged list of the goods already selected for one batch, identified by pbUkid and type,
 * and drives removal, clearing and final submission of that batch. Every server request goes
 * through httpPost with an integer task code, and onSuccess branches on that code: 0 loads a page
 * of the list, 1 follows a single removal, 2 follows clearing everything, 3 and 4 follow
 * submission, 5 refreshes counts and 6 checks for zero quantity or price before submitting.
 * Requests start from the bottom action bar, the pull-refresh and load-more listeners, EventBus
 * events and the back key. The isRefresh and isDelete flags are set before a request and read when
 * its task 0 response arrives. Several results post a CountEvent so that other screens can update
 * their counts.
 */
package com.synelio.contract.fragment.quick_release;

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
import com.synelio.contract.fragment.release.ReleaseBatchesFinishFragment;
import com.synelio.contract.fragment.release.ReleaseBatchesGoodsFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 已选品牌
 */

public class QuickReleaseSelectedBrandFragment extends BaseTitleFragment {
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    private BottomActionBar mConfirm;
    private SelectedGoodsAdapter selectedGoodsAdapter;
    private LinearLayout mEmpty;
    private TextView mEmptyTextView;
    /**
     * Page to ask for on the next load-more; each non-empty list response sets it to the returned
     * page plus one, and clearing all resets it to 1.
     */
    private int RELEASEGOODS_GOODS_CURRRENT_PAGE = 1;
    /**
     * First page, used by the initial load and by every refresh; it is never reassigned.
     */
    private int RELEASEGOODS_GOODS_START_PAGE = 1;
    private int RELEASEGOODS_PAGE_SIZE = 20;
    /**
     * Backing list handed to SelectedGoodsAdapter as the same instance, so it is only cleared or
     * appended in place and then notifyDataSetChanged is called.
     */
    private ArrayList<ReviewReleaseGoodsBean.ListBean> selectedBeanList = new ArrayList<>();

    /**
     * True before a refresh and false before a load-more; read by the task 0 branch to decide
     * whether the returned page replaces the rows or is appended to them.
     */
    private boolean isRefresh;
    /**
     * Id of the row most recently removed through a DeleteReleaseGoodsEvent, sent to
     * deleteProduct.
     */
    private String productTempUkid;
    private String pbUkid;
    private String buId;
    //区分是发布上架还是仓库寄存
    private String type;
    //是否是修改基础商品信息
    private boolean isModify;
    //是否默认打开任务
    private boolean isTask;
    /**
     * Arguments kept whole so they can be handed to SelectedGoodsAdapter when it is first created.
     */
    private Bundle bundle;
    private boolean isLoadding;
    //是否显示清空的空列表
    private boolean isDelete;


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
        bundle = getArguments();
        // With no arguments the ids stay null and every flag stays false.
        if (bundle != null) {
            pbUkid = bundle.getString("pbUkid");
            buId = bundle.getString("buId");
            type = bundle.getString("type");
            isModify = bundle.getBoolean("isModify");
            isTask = bundle.getBoolean("isTask");
            isLoadding = bundle.getBoolean("isLoadding");
        }

        // Starting false means an empty first load shows selected_tips rather than the text used
        // after removals.
        isDelete = false;
        //底部弹出
        ArrayList<String> btnName = new ArrayList<>();
        btnName.add(getString(R.string.contract_add_brand_goods));
        btnName.add(getString(R.string.sure));
        // onPositionClick receives the two inline buttons in btnName order (0 add goods, 1
        // confirm). clickListener receives the dialog entries in the order of the three
        // BottomDialogViewBean arguments (0 confirm, 1 add goods, 2 clear), so the same action has
        // a different index on each path.
        mConfirm.initializeActionBar(mActivity, 3, new BottomActionBar.OnClickListener() {
                    @Override
                    public void onPositionClick(int position) {
                        if (position == 0) {
                            // Opens the goods picker with toAdd set so more goods can be added to
                            // this batch; buId is passed under the key ownerId.
                            ReleaseBatchesGoodsFragment batchesGoodsFragment = new ReleaseBatchesGoodsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("ownerId", buId);
                            bundle.putString("pbUkid", pbUkid);
                            bundle.putString("type", type);
                            bundle.putBoolean("isModify", isModify);
                            bundle.putBoolean("isTask", isTask);
                            bundle.putBoolean("toAdd", true);
                            batchesGoodsFragment.setArguments(bundle);
                            pushFragment(batchesGoodsFragment, true);
                        } else if (position == 1) {
                            // Confirm does not submit directly; it first asks how many SKUs have
                            // zero quantity or price (task 6), and that result either submits or
                            // asks the user.
                            Map<String, Object> map = new HashMap<>();
                            map.put("pbUkid", pbUkid);
                            map.put("type", type);
                            httpPost("router/api?method=pbResource.getSkuNumByQtyOrPriceIsZero&version=1.0.0", map, 6, true, "");
                        }
                    }

                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        // The menu is dismissed before any action, so it is already closed when
                        // the clear confirmation appears.
                        dialog.dismiss();
                        if (position == 2) {
                            // Clearing needs a second confirmation; only the confirm button sends
                            // deleteAllProduct (task 2).
                            DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_confrim_clear),
                                    getString(R.string.release_batches_claer_tips), false, new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View view, String text) {
                                            dialog.dismiss();
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("pbUkid", pbUkid);
                                            httpPost("router/api?method=pbResource.deleteAllProduct&version=1.0.0", map, 2, true, "");
                                        }
                                    }, getString(R.string.contract_clear), getString(R.string.dont_clear));
                        } else if (position == 1) {
                            ReleaseBatchesGoodsFragment batchesGoodsFragment = new ReleaseBatchesGoodsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("ownerId", buId);
                            bundle.putString("pbUkid", pbUkid);
                            bundle.putString("type", type);
                            bundle.putBoolean("isModify", isModify);
                            bundle.putBoolean("isTask", isTask);
                            bundle.putBoolean("toAdd", true);
                            batchesGoodsFragment.setArguments(bundle);
                            pushFragment(batchesGoodsFragment, true);
                        } else if (position == 0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("pbUkid", pbUkid);
                            map.put("type", type);
                            httpPost("router/api?method=pbResource.getSkuNumByQtyOrPriceIsZero&version=1.0.0", map, 6, true, "");

                        }
                    }
                }, btnName, new BottomDialogViewBean(R.drawable.contract_sure, getString(R.string.sure)),
                new BottomDialogViewBean(R.drawable.contract_add_goods, getString(R.string.contract_add_brand_goods)),
                new BottomDialogViewBean(R.drawable.contract_clear_goods, getString(R.string.contract_confrim_clear_goods)));
        // Confirm stays disabled until a list response with content arrives, while add goods is
        // usable at once.
        mConfirm.getBtn(1).setEnabled(false);
        mConfirm.getBtn(0).setEnabled(true);
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                // A refresh always reloads the first page and flags isRefresh so the response
                // replaces the current rows.
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
            }
        });
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                // Load-more asks for the page stored from the last response and appends, e.g.
                // after page 2 arrives it requests page 3.
                httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_CURRRENT_PAGE), 0);
            }
        });
        mConfirm.setImgStyle(2);
    }

    @Override
    public void requestDatas() {
        initListViewData();
    }

    /**
     * Initial load of page 1; isRefresh is still false, but the list is empty, so appending gives
     * the same result as replacing.
     */
    private void initListViewData() {
        //加载已选商品
        httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0, false, "");
    }

    /**
     * Builds the list query shared by every getSelectProductList call; only the page number
     * varies, and size is always 20.
     */
    private Map<String, Object> getStringObjectMap(int page) {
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
    public void onSuccess(CommonClass result, int taskType) {
        try {
            //已加载商品列表
            if (taskType == 0) {
                // The refresh indicator is stopped first, whatever the response code or content.
                if (null != mRefreshSwipyLayout) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", result.getCode())) {
                    ReviewReleaseGoodsBean businessListBeans = JSON.parseObject(result.getData().toString(),
                            ReviewReleaseGoodsBean.class);
                    //有内容
                    if (businessListBeans.getList() != null && businessListBeans.getTotal() != 0) {
                        // On a refresh the old rows are dropped first so the first page replaces
                        // them.
                        if (isRefresh) {
                            selectedBeanList.clear();

                        }
                        RELEASEGOODS_GOODS_CURRRENT_PAGE = businessListBeans.getPage() + 1;
                        // An empty page with a non-zero total means the previous page was the
                        // last; setNoMoreData stops further loading and addAll then adds nothing.
                        if (businessListBeans.getList().size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();

                        }
                        selectedBeanList.addAll(businessListBeans.getList());
                        mEmpty.setVisibility(View.GONE);
                        mRefreshSwipyLayout.setVisibility(View.VISIBLE);
                        mConfirm.getBtn(1).setEnabled(true);
                        mConfirm.getBtn(2).setVisibility(View.VISIBLE);
                        // The label shows the server's total, not the number of rows loaded so
                        // far.
                        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), businessListBeans.getTotal()));
                        // The adapter is created once, bound to the shared list and the arguments;
                        // later responses only notify it.
                        if (selectedGoodsAdapter == null) {
                            selectedGoodsAdapter = new SelectedGoodsAdapter(mActivity, selectedBeanList, bundle);
                            mListView.setAdapter(selectedGoodsAdapter);
                        } else {
                            selectedGoodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Reached when the list is null or the total is zero. The empty view shows
                        // only for a zero total; a null list with a non-zero total keeps the list,
                        // confirm and clear active.
                        mEmpty.setVisibility(businessListBeans.getTotal() == 0 ? View.VISIBLE : View.GONE);
                        //空列表默认显示
                        if (mEmpty.getVisibility() == View.VISIBLE) {
                            // isDelete picks the text only: clear_selected_tips once a removal has
                            // happened, selected_tips otherwise. Both cases hide the list, disable
                            // confirm and hide the clear entry.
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
                        // The count label is reset to 0 on every path through this branch.
                        mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), 0));
                    }
                } else {
                    toast(result.getMsg());
                }
            } else if (taskType == 1) {//移除商品
                if (TextUtils.equals("0", result.getCode())) {
                    // Sets the flags, then reloads page 1 and fetches counts (task 5) as two
                    // separate requests whose responses may arrive in either order. isDelete stays
                    // true until a clear-all succeeds, so any later empty list uses the cleared
                    // text.
                    isRefresh = true;
                    isDelete=true;
                    httpPost("router/api?method=pbResource.getSelectProductList&version=1.0.0", getStringObjectMap(RELEASEGOODS_GOODS_START_PAGE), 0);
                    Map<String, String> tempMap = new HashMap<>();
                    tempMap.put("pbUkid", pbUkid);
                    tempMap.put("type", type);
                    //商品已移除重新返回移动后的商品数量
                    httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", tempMap, 5);
                } else {
                    toast(result.getMsg());
                }
            } else if (taskType == 2) {//清除全部
                if (TextUtils.equals("0", result.getCode())) {
                    // Clear-all is applied locally without reloading: rows emptied, page reset to
                    // 1, empty view shown with the cleared text.
                    selectedBeanList.clear();
                    // Reset so a later empty load, e.g. after goods are added and removed again,
                    // starts from selected_tips until another removal.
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
                    //清空所有商品
                    CountEvent countEvent = new CountEvent(selectedBeanList.size());
                    countEvent.setItemOperateWay(2);
                    EventBus.getDefault().post(countEvent);
                } else {
                    toast(result.getMsg());
                }

            } else if (taskType == 3) {//上架商品提交
                if (TextUtils.equals("0", result.getCode())) {
                    // The screen is popped before the returned count is parsed; if parsing throws,
                    // the pop has happened but no CountEvent is posted.
                    popFragment();
                    int count = JSON.parseObject(result.getData().toString(),
                            int.class);

                    CountEvent countEvent = new CountEvent(count);
                    countEvent.setItemOperateWay(1);
                    EventBus.getDefault().post(countEvent);
                } else {
                    toast(result.getMsg());
                }
            } else if (taskType == 4) {//basic modify
                if (TextUtils.equals("0", result.getCode())) {
                    // After a basic-info modification this screen is replaced by the finish
                    // screen.
                    popFragment();
                    ReleaseBatchesFinishFragment finishFragment = new ReleaseBatchesFinishFragment();
                    pushFragment(finishFragment, true);
                } else {
                    toast(result.getMsg());
                }
            } else if (taskType == 5) {//已选品牌 商品数量
                if (TextUtils.equals("0", result.getCode())) {
                    // Two different counts come back: productSkuNum is broadcast to other screens
                    // while productNum is shown on the label.
                    GoodsCountBean countBean = JSON.parseObject(result.getData().toString(),
                            GoodsCountBean.class);
                    CountEvent countEvent2 = new CountEvent(countBean.getProductSkuNum());
                    countEvent2.setItemOperateWay(1);
                    EventBus.getDefault().post(countEvent2);
                    mConfirm.setLeftText(String.format(getString(R.string.contract_goods_count), countBean.getProductNum()));
                } else {
                    toast(result.getMsg());
                }
            } else if (taskType == 6) {//数量或价格为零的商品数
                if (TextUtils.equals("0", result.getCode())) {
                    // The data is parsed as a string; exactly "0" submits at once, any other value
                    // goes into the prompt text and submits only on confirm. isModify chooses
                    // batchModifyConfirm (task 4) over publishResourceItem (task 3).
                    String count = JSON.parseObject(result.getData().toString(),
                            String.class);
                    if ("0".equals(count)) {
                        //提交
                        Map<String, Object> map = new HashMap<>();
                        map.put("pbUkid", pbUkid);
                        map.put("type", type);
                        if (isModify) {
                            httpPost("router/api?method=pbResource.batchModifyConfirm&version=1.0.0", map, 4, true, "");
                        } else {
                            httpPost("router/api?method=pbResource.publishResourceItem&version=1.0.0", map, 3, true, "");
                        }
                    } else {
                        DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_confrim_commit),
                                String.format(getString(R.string.contract_confrim_commit_tips), count), false, new DialogTools.ConfirmListener() {
                                    @Override
                                    public void setConfirmListener(Dialog dialog, View view, String text) {
                                        dialog.dismiss();
                                        Map<String, Object> map = new HashMap<>();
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
                    toast(result.getMsg());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * EventBus subscriber taking Object, so every event posted on the bus reaches it; only three
     * event types act and the rest are ignored.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof DeleteReleaseGoodsEvent) {
            // A row's removal asks the server to delete that one product (task 1); its response
            // then reloads the list and the counts.
            productTempUkid = ((DeleteReleaseGoodsEvent) event).getBusinessListBean().getProductTempUkid();
            Map<String, Object> map = new HashMap<>();
            map.put("productTempUkid", productTempUkid);
            map.put("type", type);
            httpPost("router/api?method=pbResource.deleteProduct&version=1.0.0", map, 1, true, "");
        } else if (event instanceof SelectedGoodsRefreshEvent) {
            // Both refresh events reload page 1 and replace the rows; unlike a removal they leave
            // isDelete unchanged.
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
        if (isTask) {
            popFragment();
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("pbUkid", pbUkid);
            tempMap.put("type", type);
            //重新获取已选商品数量
            httpPost("router/api?method=pbResource.getSelectProductNum&version=1.0.0", tempMap, 5);
        } else if (isModify) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        } else {
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_string_confirm_cancel_text),
                    getString(R.string.release_batches_back_tips), false, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String text) {
                            dialog.dismiss();
                            popFragment();
                            Map<String, Object> map = new HashMap<>();
                            map.put("pbUkid", pbUkid);
                            httpPost("router/api?method=pbResource.deleteAllProduct&version=1.0.0", map, 2, true, "");
                        }
                    }, getString(R.string.contract_string_cancel_text), getString(R.string.release_object_dont_back));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedGoodsAdapter != null) {
            selectedGoodsAdapter.dissPop();
        }
    }
}
