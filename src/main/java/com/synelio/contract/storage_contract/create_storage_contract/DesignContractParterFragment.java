/*
 * Shows a paged list of customer-type relation companies for the business unit passed in as
 * "buId", so the user can pick the design party when drafting a contract. requestDatas reads the
 * id and sends the first request. Pull-to-refresh, search and cancel-search all resend the same
 * request through requestHttp; search and cancel only do so while this fragment is on top of the
 * stack. The reply, tagged 0, is parsed in onLoadSuccess and passed to the base class's setData
 * together with the child fragment class name and a bundle holding buId and the search text, so
 * each page is built by DesignContractParterFragmentChild.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.contract.bean.storage_contract_bean.DesignContractParterBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:起草合同选择设计甲方,待办
 */
public class DesignContractParterFragment extends CommonBasePagerFragment {

    /**
     * Stays null when the arguments lack a non-empty "buId", and is then sent as null in the
     * request map.
     */
    private String mBusinessId; //代表BusinessId
    private String mSearchName = ""; //代表搜索内容

    @Override
    public void setTitle() {
        // The title is only set while this fragment is on top, so pushed fragments keep their own
        // titles.
        if (peekFragment() instanceof DesignContractParterFragment) {
            mActivity.setTitle(R.string.contract_design_contract_parter);
        }
    }

    //initData
    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("buId"))) {
            mBusinessId = getArguments().getString("buId");
        }

        //第一次请求数据
        requestHttp();

    }

    //请求网络数据
    private void requestHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mBusinessId); //代表businessId
        map.put("orderSort", "DESC"); //排序类型（排序方式：DESC 降序， ASC  升序）
        map.put("orderType", "related_time"); //排序字段（关系时间：RELATED_TIME）
        // The page is fixed at 1 here, and the size of 7 must match the page size later given to
        // setData.
        map.put("page", 1); //page丢弃
        map.put("size", 7); //1页7条
        map.put("relationType", "CUSTOMER"); //关系公司类型（关系公司类型： 客户：CUSTOMER ；供应商：SUPPLIER ）
        map.put("searchText", mSearchName); //建立关系公司名称(模糊搜索)

        // The tag 0 must match the case handled in onLoadSuccess.
        loadData("router/api?method=businessRelation.getRelationBusinessUnitList&version=1.0.0", map, 0);
    }

    //下拉刷新
    @Override
    public void onRefreshListener() {

        requestHttp();

    }

    //接口请求成功时调用
    @Override
    public void onLoadSuccess(String data, int what) {

        try {

            switch (what) {
                case 0: {
                    DesignContractParterBean bean = JSON.parseObject(data, DesignContractParterBean.class);

                    // A total of 0 picks the empty view, and the message depends on the search
                    // state: an empty mSearchName shows the no-party text, otherwise the
                    // no-search-result text.
                    int total = bean.getTotal(); //获取总条数,通过此方法再次判断是否有数据
                    if (total == 0) {
                        if (TextUtils.isEmpty(mSearchName)) {
                            mStateLayout.showEmptyView(mActivity.getResources().getString(R.string.contract_no_jia), true);
                        } else {
                            mStateLayout.showEmptyView(mActivity.getResources().getString(R.string.invite_search_no_result), true);
                        }
                    } else {

                        // If the list is not an ArrayList, the cast throws and the outer catch
                        // only logs the error, so nothing is shown.
                        ArrayList<DesignContractParterBean.BusinessListBean> list = (ArrayList<DesignContractParterBean.BusinessListBean>) bean.getBusinessList();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("buId", mBusinessId);
                        bundle1.putString("searchText", mSearchName); //传递搜索的内容
                        //数据填充到父类的adapter
                        try {
                            // The class name string must equal the child's fully qualified name.
                            // The bundle makes every child page repeat the same buId and search
                            // query.
                            setData(total, //数据总条数
                                    7, //每页显示的数量
                                    "com.synelio.contract.storage_contract.create_storage_contract.DesignContractParterFragmentChild", //子fragment的拦截路径
                                    bundle1, //bundle
                                    list); //数据源
                        } catch (Exception e) {
                            LogUtils.showLog(e.toString());
                        }
                    }

                }
                break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Any failure while parsing or showing the reply is only logged, and the state layout
            // is left as it was.
            LogUtils.showLog(e.toString());
        }

    }

    //加载数据错误时调用,此处无用
    @Override
    public void onLoadError(String errorInfo) {

    }

    //下拉刷新拉时,隐藏筛选和排序按钮
    @Override
    public void onDownPull() {
        // These casts require the host activity to be a BaseCardDeskActivity.
        super.onDownPull();
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        ((BaseCardDeskActivity) mActivity).hideSortBt();
    }

    //搜索时调用
    @Override
    public void searchNoRealTimeClick(String mInputTx) {
        super.searchNoRealTimeClick(mInputTx);

        //只有当前的父fragment打开时调用
        if (peekFragment() instanceof DesignContractParterFragment) {
            // The text is stored before the request so that later refreshes and child pages reuse
            // it.
            mSearchName = mInputTx;
            requestHttp();
        }

    }

    //取消搜索时调用
    @Override
    public void cancelClick() {
        super.cancelClick();

        //只有当前的父fragment打开时调用
        if (peekFragment() instanceof DesignContractParterFragment) {
            // It is reset to "" rather than null, because the empty-view choice in onLoadSuccess
            // tests it with TextUtils.isEmpty.
            mSearchName = "";
            requestHttp();
        }

    }

    //fragment被销毁时调用
    @Override
    public void onDestroy() {
        // Clears the activity's search box so the text does not carry over to the next screen.
        super.onDestroy();

        ((BaseCardDeskActivity) mActivity).clearSearchInput();

    }
}
