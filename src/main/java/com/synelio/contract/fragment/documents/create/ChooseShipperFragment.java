/*
 * Shows a paged list of cargo owners (title "选择货主") for one business unit, fetched from the
 * getWaOwnerIdsByBuId endpoint, and opens ChooseGoodsFragment once a row is tapped.
 * Pull-to-refresh restarts at page 1 and replaces the rows, load-more requests the next page and
 * appends, and every list request reports back with code 0, which onSuccess merges into
 * tagBeanList. If a TransferChangeBean has reached the argument Bundle, a tap first compares the
 * chosen owner and the Bundle's org ids with it. Any difference posts updateTransferId with code
 * 1, sometimes after a confirmation dialog. A successful code-1 reply rebroadcasts the bean and
 * opens the goods screen.
 */
package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.contract.adapter.documents.ShipperAdapter;
import com.synelio.contract.bean.TransferChangeBean;
import com.synelio.contract.bean.documents.ShipperBean;
import com.synelio.contract.event.documents.TransferChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：选择货主
 */
public class ChooseShipperFragment extends ChooseSupplierFragment {

    /**
     * Created on the first non-empty page. Later pages only call notifyDataSetChanged on it.
     */
    private ShipperAdapter adapter;
    private Bundle bundle;
    /**
     * First page number, used by pull-to-refresh.
     */
    private int START_PAGE = 1;
    /**
     * Next page number for load-more. It starts at 1 and goes up only when a page returns rows, so
     * after the first 20 rows it is 2 and load-more asks for page 2.
     */
    private int CURRENT_PAGE = 1;
    /**
     * True only after a pull-to-refresh, so that the next successful reply clears the old rows
     * before adding new ones. Load-more sets it false so rows append.
     */
    private boolean isRefresh;
    /**
     * Read from the arguments and sent as buId. It is also forwarded as businessId to the goods
     * screen.
     */
    private String businessUnitId;
    private String type;
    /**
     * Rows from every page loaded so far, in order. Item clicks index into it by list position.
     */
    private ArrayList<ShipperBean.ListBean> tagBeanList = new ArrayList<>();
    /**
     * Non-null once a TransferChangeEvent has arrived. A tap then follows the update path instead
     * of going straight to goods selection.
     */
    private TransferChangeBean transferChangeBean;
    /**
     * Remembers the tapped row so that the asynchronous code-1 reply can build the goods screen's
     * arguments after the update.
     */
    private String shipperBusinessUnitId;
    private String shipperName;

    @Override
    public void initView(View view) {
        super.initView(view);
        showSearch();
        // This Bundle, or a copy of it, is later handed on as the arguments of the next fragment,
        // so keys written below carry over to what the next screen receives.
        bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
        }

        // Refresh resets CURRENT_PAGE to 1 before requesting, so the increment on success leaves
        // it at 2 again.
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                CURRENT_PAGE = 1;
                httpPagingRequest(START_PAGE);
            }
        });

        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // CURRENT_PAGE already points one past the last page that returned rows.
                isRefresh = false;
                httpPagingRequest(CURRENT_PAGE);
            }

        });

        mTitleText.setText("选择货主");
    }

    @Override
    public CharSequence getTitle() {
        return "选择货主";
    }

    @Override
    public void requestDatas() {

        // Same query as httpPagingRequest for page 1, but sent through the five-argument httpPost.
        // Both report with code 0, so onSuccess handles the first load like a page. isRefresh is
        // still false here, but the list is empty anyway.
        Map<String, Object> map = new HashMap<>();
        map.put("buId", businessUnitId);
        map.put("search", "");
        map.put("page", 1);
        map.put("size", 20);
        map.put("sort", "");
        httpPost("router/api?method=manualOrderService.getWaOwnerIdsByBuId&version=1.0.0", map, 0, false, "");
    }

    private void httpPagingRequest(int page) {

        Map<String, Object> map = new HashMap<>();
        map.put("buId", businessUnitId);
        map.put("search", "");
        map.put("page", page);
        // The page size of 20 must match the `< 20` end-of-data check in onSuccess.
        map.put("size", 20);
        map.put("sort", "");
        httpPost("router/api?method=manualOrderService.getWaOwnerIdsByBuId&version=1.0.0", map, 0);
    }

    @Override
    public void searchClick() {
        SearchChooseShipperFragment searchChooseTransferFragment = new SearchChooseShipperFragment();
        // These keys are written into the shared Bundle before it is copied, so the search screen
        // and any later copies all carry them.
        bundle.putSerializable("businessUnitId", businessUnitId);
        bundle.putSerializable("type", type);
        searchChooseTransferFragment.setArguments(new Bundle(bundle));
        pushFragment(searchChooseTransferFragment, true);
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof TransferChangeEvent) {
            // Kept both in the field and in the Bundle. The click handler re-reads the Bundle
            // copy, so that copy decides which path a tap takes.
            transferChangeBean = ((TransferChangeEvent) event).getTransferChangeBean();
            bundle.putSerializable("transferChangeBean",transferChangeBean);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            // Code 0 is a list page and code 1 is the result of updateTransferId. Other codes are
            // ignored.
            if (what == 0) {
                if (null != mRefreshSwipyLayout) {
                    // The spinner stops on every code-0 reply, whether it succeeded or failed.
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // data is turned into a string and parsed as JSON into ShipperBean.
                    ShipperBean transferBean = JSON.parseObject(commonClass.getData().toString(), ShipperBean.class);
                    if (transferBean != null && transferBean.getList() != null && !transferBean.getList().isEmpty()) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        CURRENT_PAGE++;
                        // A short page marks the end. For example, 13 rows stop further loading.
                        // With exactly 20 rows the end is found by one more request that comes
                        // back empty, in the else branch below.
                        if (transferBean.getList().size() < 20) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(transferBean.getList());
                        if (tagBeanList.isEmpty()) {
                            showEmptyView();
                        } else {
                            if (adapter == null) {
                                adapter = new ShipperAdapter(mActivity, tagBeanList);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The listener is set again on each page. It reads tagBeanList when a
                            // row is tapped, so it always sees the current rows.
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    shipperBusinessUnitId = tagBeanList.get(position).getBusinessUnitId();
                                    shipperName = tagBeanList.get(position).getBusinessUnitName();
                                    // Re-read from the Bundle. Null here means the ordinary flow
                                    // with no update, handled at the bottom.
                                    transferChangeBean = (TransferChangeBean) bundle.getSerializable("transferChangeBean");
                                    final String shippingOrgId = bundle.getString("shippingOrgId");
                                    final String receiveOrgId = bundle.getString("receiveOrgId");
                                    // Becomes true only when the owner or the shipping org differs
                                    // from the bean. A change to the receiving org alone never
                                    // brings up the dialog.
                                    boolean isChange = false;
                                    if(transferChangeBean != null) {
                                        final Map<String, Object> map = new HashMap<>();
                                        map.put("contractUkid", transferChangeBean.getContractUkid());
                                        if (!tagBeanList.get(position).getBusinessUnitId().equals(transferChangeBean.getDemanderBusinessId())){
                                            map.put("demanderBusinessId",tagBeanList.get(position).getBusinessUnitId());
                                            isChange = true;
                                        }
                                        if (shippingOrgId != null && !shippingOrgId.equals(transferChangeBean.getShippingOrgId())){
                                            map.put("shippingOrgId",shippingOrgId);
                                            isChange = true;
                                        }
                                        // 货主或调出方变化时需用户确认后再更新任务
                                        if (isChange){
                                            // Example: the bean's demanderBusinessId is A and the
                                            // user taps B, so the dialog shows. On "更新" the map is
                                            // filled again (repeat puts just overwrite) and the
                                            // receiving org is added if it changed. The bean is
                                            // updated locally before the post so that a successful
                                            // code 1 broadcasts the new values.
                                            DialogTools.getInstance().showTCDialog(getContext(), "确认更新任务", "调出方或货主发生修改，更新任务会删除原任\n务的信息，是否需要更新？", "更新", "不更新", new DialogTools.ConfirmListener() {
                                                @Override
                                                public void setConfirmListener(Dialog dialog, View view, String input) {
                                                    dialog.dismiss();
                                                    if (receiveOrgId != null && !receiveOrgId.equals(transferChangeBean.getReceiveOrgId())) {
                                                        map.put("receiveOrgId", receiveOrgId);
                                                    }
                                                    if (shippingOrgId != null && !shippingOrgId.equals(transferChangeBean.getShippingOrgId())) {
                                                        map.put("shippingOrgId", shippingOrgId);
                                                    }
                                                    if (!tagBeanList.get(position).getBusinessUnitId().equals(transferChangeBean.getDemanderBusinessId())){
                                                        map.put("demanderBusinessId",tagBeanList.get(position).getBusinessUnitId());
                                                    }
                                                    transferChangeBean.setShippingOrgId(shippingOrgId);
                                                    transferChangeBean.setReceiveOrgId(receiveOrgId);
                                                    transferChangeBean.setDemanderBusinessId(shipperBusinessUnitId);
                                                    transferChangeBean.setContractUkid(transferChangeBean.getContractUkid());
                                                    httpPost("router/api?method=manualOrderService.updateTransferId&version=1.0.0", map, 1, true, "");
                                                }
                                            }, null);
                                        } else {
                                            // Here the owner and the shipping org match the bean.
                                            // Only a different receiving org leads to an update,
                                            // and it is sent without asking.
                                            if (receiveOrgId != null && !receiveOrgId.equals(transferChangeBean.getReceiveOrgId())) {
                                                map.put("receiveOrgId", receiveOrgId);
                                                transferChangeBean.setShippingOrgId(shippingOrgId);
                                                transferChangeBean.setReceiveOrgId(receiveOrgId);
                                                transferChangeBean.setDemanderBusinessId(shipperBusinessUnitId);
                                                transferChangeBean.setContractUkid(transferChangeBean.getContractUkid());
                                                httpPost("router/api?method=manualOrderService.updateTransferId&version=1.0.0", map, 1, true, "");
                                            } else {
                                                // Nothing differs from the bean, so the goods screen
                                                // opens directly. contractUkid is added to a copy of
                                                // the Bundle.
                                                ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                                                Bundle goodsArgs = new Bundle(bundle);
                                                goodsArgs.putString("businessUnitId", tagBeanList.get(position).getBusinessUnitId());
                                                goodsArgs.putString("businessId", businessUnitId);
                                                goodsArgs.putString("contractUkid", transferChangeBean.getContractUkid());
                                                goodsArgs.putString("shipperName", tagBeanList.get(position).getBusinessUnitName());
                                                // The goods screen always receives type "40",
                                                // whichever path leads there.
                                                goodsArgs.putString("type", "40");
                                                chooseGoodsFragment.setArguments(goodsArgs);
                                                pushFragment(chooseGoodsFragment, true);
                                            }

                                        }
                                    } else {
                                        // No bean, so this is plain creation. The arguments are
                                        // the same as above without contractUkid.
                                        ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                                        Bundle goodsArgs = new Bundle(bundle);
                                        goodsArgs.putString("businessUnitId", tagBeanList.get(position).getBusinessUnitId());
                                        goodsArgs.putString("businessId", businessUnitId);
                                        goodsArgs.putString("shipperName", tagBeanList.get(position).getBusinessUnitName());
                                        goodsArgs.putString("type", "40");
                                        chooseGoodsFragment.setArguments(goodsArgs);
                                        pushFragment(chooseGoodsFragment, true);
                                    }

                                }
                            });
                        }
                    } else {
                        // An empty page after a refresh clears the old rows and notifies the
                        // adapter so that they disappear. After load-more the rows are kept, and
                        // the end is marked unless the list is empty.
                        if (isRefresh) {
                            tagBeanList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (tagBeanList.isEmpty()) {
                            showEmptyView();
                        } else {
                            // Example: 40 rows are loaded and load-more asks for page 3, which
                            // comes back empty. The rows are kept and loading stops.
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                    }
                } else {
                    // A code other than "0" shows the server's message and leaves the list
                    // unchanged.
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                if (TextUtils.equals("0",commonClass.getCode())){
                    // The bean, already holding the new ids, is broadcast before navigating. The
                    // goods arguments use the remembered shipper fields because the tapped
                    // position is not available in this reply.
                    EventBus.getDefault().post(new TransferChangeEvent(transferChangeBean));
                    ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                    Bundle goodsArgs = new Bundle(bundle);
                    goodsArgs.putString("businessUnitId", shipperBusinessUnitId);
                    goodsArgs.putString("businessId", businessUnitId);
                    goodsArgs.putString("shipperName", shipperName);
                    goodsArgs.putString("contractUkid", transferChangeBean.getContractUkid());
                    goodsArgs.putString("type", "40");
                    chooseGoodsFragment.setArguments(goodsArgs);
                    pushFragment(chooseGoodsFragment, true);
                } else {
                    // A failed update shows the message and stays on the list. The bean has
                    // already been changed locally.
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {

        }
    }
}
