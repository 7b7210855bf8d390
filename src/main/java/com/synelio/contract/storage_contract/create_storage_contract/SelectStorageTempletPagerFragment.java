/*
 * Lists the storage contract templates for the business taken from the task passed in the
 * arguments, fetched one page of seven at a time. Each reload goes through requestHttp with the
 * current name filter (mName) and sort order (mSort). Those two fields change through the search
 * box, search cancel, the sort popup, pull-to-refresh and a ContractReFlashEvent. onLoadSuccess
 * parses the reply and hands the list and request context to the paging base class, which shows
 * SelectStorageTempletDetailsFragment pages.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.contract.bean.CreateContractTemplateBean;
import com.synelio.contract.event.build_storage_templet.ContractReFlashEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/contract/SelectStorageTempletPagerFragment")
public class SelectStorageTempletPagerFragment extends CommonBasePagerFragment {
    private static final String SORT_ASC = "create_time asc";
    private static final String SORT_DESC = "create_time desc";
    /**
     * Request code passed to loadData; the base class does not hand it back here, since
     * onLoadSuccess ignores its what argument.
     */
    private static final int LOAD_CONTRACT_TEMPLATE = 1;
    private String mSort;
    /**
     * Popup index of the current sort choice; 2 is create time descending, which matches the
     * SORT_DESC that requestDatas sets first.
     */
    private int mSortPosition = 2;
    private String mName;
    private String mBuid;
    private String mTaskName;
    @Override
    public void requestDatas() {
        super.requestDatas();
        //注册eventbus事件
        EventBus.getDefault().register(this);
        //隐藏筛选
        ((BaseCardDeskActivity)mActivity).hideFilterBt();
        //获取传过来的buid
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
        // With no task in the arguments there is no business id to query, so the empty view is
        // shown and no request is made.
        if (taskBean == null) {
            mStateLayout.showEmptyView(false);
        } else {
            mBuid = taskBean.getBusinessId();
            mTaskName = taskBean.getTaskName();
            //默认按创建时间倒序
            mSort = SORT_DESC;
            //请求数据
            requestHttp(mName, mSort);
        }
    }

    /**
     * The parameters shadow the fields of the same names, so callers pass the fields in
     * explicitly; mBuid is always read from the field. The page size of 7 must match the 7 given
     * to setData in onLoadSuccess.
     */
    public void requestHttp(String mName, String mSort) {
        Map<String, Object> params = new HashMap<>();
        params.put("buId", mBuid);
        params.put("name", mName);
        params.put("page", "1");
        params.put("size", "7");
        params.put("sort", mSort);
        //获取详情数据
        loadData("router/api?method=pbWhTemplateService.getWhTemplate&version=1.0.0", params, LOAD_CONTRACT_TEMPLATE);
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name; only events
     * flagged isDrawUpReflash reload the list.
     */
    public void onEventMainThread(ContractReFlashEvent event){
        if (event.isDrawUpReflash()){
            requestHttp(mName, mSort);
        }
    }

    /**
     * 下拉刷新时调用
     */
    @Override
    public void onRefreshListener() {
        requestHttp(mName,mSort);
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        // A null reply is ignored, so the previous state view stays on screen.
        if (data != null) {
            CreateContractTemplateBean dataBean = JSON.parseObject(data, CreateContractTemplateBean.class);
            //获取List总条数
            int total = dataBean.getTotal();
            //获取每个List的详细信息
            ArrayList<CreateContractTemplateBean.ListBean> list = dataBean.getList();
            // Carries the current query and task context to each detail page built from
            // SelectStorageTempletDetailsFragment.
            Bundle bundle = new Bundle();
            bundle.putString("sort", mSort);
            bundle.putString("name", mName);
            bundle.putString("buId", mBuid);
            bundle.putString("taskName",mTaskName);
            try {
                setData(total, 7, SelectStorageTempletDetailsFragment.class.getName(), bundle, list);
                // The no-template empty view appears only when no search text is entered, so an
                // empty search result does not get this message.
                if (list == null || list.size() == 0) {
                    if (TextUtils.isEmpty(mSearchText)) {
                        mStateLayout.showEmptyView(getString(R.string.contract_no_template), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mStateLayout.showSystemView(false);
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        mStateLayout.showNetworkView(errorInfo, false);
    }

    /**
     * 搜索实时调用
     *
     * @param text 搜索框输入的内容
     */
    @Override
    public void textNoRealChanged(String text) {
        // Reacts only while this fragment is on top, so typing in a pushed child page does not
        // reload this list.
        if (peekFragment() instanceof SelectStorageTempletPagerFragment) {
            super.textNoRealChanged(text);
            mName = text;
            //网络请求
            requestHttp(mName, mSort);
        }
    }

    @Override
    public void setTitle() {
        super.setTitle();
        mActivity.setTitle(R.string.select_storage_template);
    }

    @Override
    public void sortClick(View v) {
        super.sortClick(v);
        showSortPopWindow(v);
    }

    /**
     * 搜索取消时调用
     */
    @Override
    public void cancelClick() {
        // Clearing mName drops the name filter, so the reload returns all templates in the current
        // sort order.
        if (peekFragment() instanceof SelectStorageTempletPagerFragment) {
            super.cancelClick();
            mName = null;
            //网络请求
            requestHttp(mName, mSort);
        }
    }


    public void showSortPopWindow(View view) {

        // The choices are a blank entry, then create time newest first and oldest first. Position
        // 2 maps to descending and 3 to ascending; any other position keeps the previous mSort but
        // still reloads.
        PopUpUtils.showBubbleInviteSort(mActivity, view, mSortPosition, new PopUpUtils.OnChoiceListener() {
            @Override
            public void onChoice(int position) {
                mSortPosition = position;
                //默认创建时间
                if (2 == position) {
                    mSort = SORT_DESC;

                } else if (3 == position) {
                    mSort = SORT_ASC;
                }
                //请求数据
                requestHttp(mName, mSort);
            }
        }, "", getString(R.string.update_near_far), getString(R.string.update_far_near));
    }
}
