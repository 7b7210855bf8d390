/*
 * Lets the user pick a warehouse for a cut-order rule and then opens the common-rule screen for
 * it. initView reads a task bean from the arguments and keeps its business id. It also builds a
 * merge adapter: a spacer header followed by the warehouse rows. requestDatas posts
 * stockRule.getStockOrzList with that id. onSuccess fills the rows or shows a message that depends
 * on the inner code. Tapping a row opens ComUsedRuleFragment with type "8" and that row's business
 * unit and org ids.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.GetWareHouseAdapter;
import com.synelio.warehouse.bean.rulescenter.GetWareHouseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/WarehouseCenter/CutOrderChooseWareFragment")
public class CutOrderChooseWareFragment extends BaseTitleFragment {
    /**
     * Request code that ties the request in requestDatas to its case in onSuccess.
     */
    private static final int GET_WAREHOUSE = 0;
    private ListView mLvChooseWare;
    private GetWareHouseBean.ObjectBeanList getWareHouseBean;
    private List<GetWareHouseBean.ObjectBeanList.GetWareHouseBeanList> getWareHouseBeanListList;
    private GetWareHouseAdapter getWareHouseAdapter;
    private GetWareHouseBean object;
    private String buid;
    /**
     * Combines the spacer header and the warehouse adapter into one ListView adapter.
     */
    private MergeAdapter mergeAdapter = null;

    @Override
    public int getContentId() {
        return R.layout.fragment_cut_order_choose_ware;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // The list, the ListView and the adapters are created only when arguments exist. Without
        // them these fields stay null.
        if (bundle != null) {
            getWareHouseBeanListList = new ArrayList<>();
            // Reads the task under the key "key_card_desk_function_details". The next line calls
            // it without a null check, so this argument must be present.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            buid = taskBean.getBusinessId();
            mLvChooseWare = (ListView) findView(view, R.id.lv_choose_ware);
            mergeAdapter = new MergeAdapter();
            // A spacer header built with 10 and a grey background colour, added before the rows so
            // it scrolls with them.
            LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
            mergeAdapter.addView(listview_head);

            getWareHouseAdapter = new GetWareHouseAdapter(mActivity, R.layout.item_get_ware_house, getWareHouseBeanListList);
            mergeAdapter.addAdapter(getWareHouseAdapter);
            mLvChooseWare.setAdapter(mergeAdapter);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_choose_ware);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        Map<String, Object> mGetWareHouseMap = new HashMap<>();
        mGetWareHouseMap.put("bussinessId", buid);
        // buid comes from the task bean read in initView.
        httpPost("router/api?method=stockRule.getStockOrzList&version=1.0.0", mGetWareHouseMap, GET_WAREHOUSE, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_WAREHOUSE:
                // The outer code "0" means the call succeeded. The inner object code then picks
                // the screen: "3" lists warehouses, while "2", "1" and "0" each show their own
                // empty message. Any other inner code leaves the list cleared.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (getWareHouseBeanListList != null) {
                            // The old rows are cleared and shown as gone before parsing. Because
                            // of this, an inner code other than "3" never leaves rows from an
                            // earlier load on screen.
                            getWareHouseBeanListList.clear();
                            getWareHouseAdapter.notifyDataSetChanged();
                        }
                        object = JSON.parseObject(commonClass.getData().toString(),
                                GetWareHouseBean.class);
                        if ("3".equals(object.getCode())) {
                            getWareHouseBean = object.getObject();
                            // The server's list is appended to the adapter's list in place, so the
                            // adapter shown in the merge adapter picks it up.
                            getWareHouseBeanListList.addAll(getWareHouseBean.getList());
                            if (getWareHouseBeanListList != null && getWareHouseBeanListList.size() > 0) {
                                getWareHouseAdapter.notifyDataSetChanged();
                            } else {
                                // Inner code "3" with no warehouses falls back to the base class's
                                // generic empty view instead of one of the coded messages.
                                showEmptyView();
                            }
                            // Replaced on each code "3" response. Each tap builds a fresh fragment
                            // from the tapped row.
                            getWareHouseAdapter.setOnListItemClick(new GetWareHouseAdapter.OnListItemClick() {
                                @Override
                                public void onItemClick(GetWareHouseBean.ObjectBeanList.GetWareHouseBeanList getWareHouseBeanList) {
                                    if (Common.getInstance().isNotFastClick()) {
                                        if (getWareHouseBeanList != null) {
                                            ComUsedRuleFragment comUsedRuleFragment = new ComUsedRuleFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("businsessId", getWareHouseBeanList.getBusinessUnitId());
                                            bundle.putString("stockId", getWareHouseBeanList.getOrgId());
                                            // Type "8" is the value the rule search screen maps to
                                            // CutOrderRuleEditFragment.
                                            bundle.putString("type", "8");
                                            comUsedRuleFragment.setArguments(bundle);
                                            pushFragment(comUsedRuleFragment, true);
                                        }
                                    }
                                }
                            });
                        } else if ("2".equals(object.getCode())) {
                            // Codes "2", "1" and "0" make the loading view visible with their own
                            // string. Only "0" also swaps in the no_ware image.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.warehouse_cutorder_2), false);
                        } else if ("1".equals(object.getCode())) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.warehouse_cutorder_1), false);
                        } else if ("0".equals(object.getCode())) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.warehouse_cutorder_0), false);
                            mLoadingView.getEmptyImageView().setImageResource(R.drawable.no_ware);
                        }
                    }
                } else {
                    // Any outer code other than "0" only shows the server message, and the list is
                    // left as it was.
                    toast(commonClass.getMsg());
                }
                break;
        }
    }
}
