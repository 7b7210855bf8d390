/*
 * Shows the selected tools of a job unit as a list of rows (name, count, unit), filled either from
 * a list passed in the fragment arguments or from a server request. initView picks the source.
 * With a "data" argument it copies the items, takes the title from the first one and drops items
 * whose count is zero or less. Without that argument it posts a detail request with flag 0, and
 * onSuccess turns the returned factors into the same row type. Both paths refill mData in place
 * and then call notifyDataSetChanged on the adapter built over it. With no arguments at all, only
 * an empty view with a retry handler is shown.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.optimize_logic.SelectedToolsAdapter;
import com.synelio.taskcenter.bean.optimize_logic.CheckToolsInfoBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseProductionBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 已勾选工具的fragment
 */

public class SelectedToolsFragment extends BaseTitleFragment {

    private ListView mLv;
    /**
     * Passed to the adapter when it is built and never reassigned; every update clears, fills or
     * trims this same list before the adapter is notified.
     */
    private List<ChooseProductionBean.ListBean> mData = new ArrayList<>();
    private SelectedToolsAdapter selectedToolsAdapter;
    private String mJobPointUkid;//跳转工作点的UKid

    @Override
    public int getContentId() {
        return R.layout.fragment_selected_server_fragment;
    }

    @Override
    public void initView(View contentView) {
        mLv = (ListView) contentView.findViewById(R.id.lv);

        // The header is added before any adapter is set, which older ListView versions require, so
        // the divider sits above the first row.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.item_listview_line_head_view_layout, null);//添加一个顶部的分割line
        mLv.addHeaderView(headView);


        // Without arguments no adapter is created and no request is sent; tapping the empty view
        // calls requestDatas as the retry path.
        if (getArguments() == null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(false);
            mLoadingView.setEmptyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDatas();
                }
            });
        } else {
            // The adapter is created only in this branch, and the only request in this class is
            // sent from this branch after it, so onSuccess finds the adapter set.
            selectedToolsAdapter = new SelectedToolsAdapter(mData, mActivity);
            mLv.setAdapter(selectedToolsAdapter);
            if (getArguments().getSerializable("data") != null) {
                mData.clear();
                mData.addAll((Collection<? extends ChooseProductionBean.ListBean>) getArguments().getSerializable("data"));
                if (mData != null && mData.size() > 0) {
                    // The first item's title, when non-empty, becomes the screen title; getTitle
                    // returns null, so the text is written to mTitleText directly.
                    if (StringUtils.isNoneNullString(mData.get(0).getTitle())) {
                        mTitleText.setText(mData.get(0).getTitle());
                    }
                }
                // Uses the iterator's remove to drop entries during the loop. Counts are parsed as
                // long: with counts "3", "0" and "-1", only the "3" row stays.
                for (Iterator<ChooseProductionBean.ListBean> iterator = mData.iterator(); iterator.hasNext(); ) {
                    ChooseProductionBean.ListBean listBean = iterator.next();
                    if (listBean != null && (StringUtils.isNoneNullString(listBean.getCount()))) {
                        if (Long.valueOf(listBean.getCount()) <= 0) {
                            iterator.remove();
                        }
                    }
                }
                selectedToolsAdapter.notifyDataSetChanged();
            } else {//没有选择的时候请求接口
                // If jobUkid is missing the field stays unset, so the request carries a null
                // jbUnitUkid.
                if (getArguments() != null && getArguments().getString("jobUkid") != null) {
                    mJobPointUkid = getArguments().getString("jobUkid");
                }
                Map map = new HashMap();
                map.put("jbUnitUkid", mJobPointUkid);
                httpPost("router/api?method=createJobPointNew.getJbUnitDetail&version=1.0.0", map, 0, false, "");
            }

        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int flag) {
        switch (flag) {
            case 0:
                // A null response or null data shows the system error view; a code other than "0"
                // with data present changes nothing on screen.
                if (commonClass != null && commonClass.getData() != null) {
                    if (commonClass.getCode() != null) {
                        if (commonClass.getCode().equals("0")) {
                            CheckToolsInfoBean checkToolsInfoBean =
                                    JSON.parseObject(commonClass.getData().toString(), CheckToolsInfoBean.class);
                            // Only a non-empty factor list replaces the rows; an empty or missing
                            // list shows the empty view and leaves mData as it was.
                            if (checkToolsInfoBean != null && checkToolsInfoBean.getJbUnitFactors() != null && !checkToolsInfoBean.getJbUnitFactors().isEmpty()) {
                                mData.clear();
                                if (StringUtils.isNoneNullString(checkToolsInfoBean.getJbUnitName())) {
                                    mTitleText.setText(checkToolsInfoBean.getJbUnitName());
                                }

                                // Each factor becomes one row, with name, count and unit copied
                                // only when they pass isNoneNullString. Unlike the argument path,
                                // rows with a zero count are not removed here.
                                for (int i = 0; i < checkToolsInfoBean.getJbUnitFactors().size(); i++) {
                                    ChooseProductionBean.ListBean listBean = new ChooseProductionBean.ListBean();
                                    if (StringUtils.isNoneNullString(checkToolsInfoBean.getJbUnitFactors().get(i).getMemberName())) {
                                        listBean.setName(checkToolsInfoBean.getJbUnitFactors().get(i).getMemberName());
                                    }
                                    if (StringUtils.isNoneNullString(checkToolsInfoBean.getJbUnitFactors().get(i).getMemberNum())) {
                                        listBean.setCount(checkToolsInfoBean.getJbUnitFactors().get(i).getMemberNum());
                                    }
                                    if (StringUtils.isNoneNullString(checkToolsInfoBean.getJbUnitFactors().get(i).getMenberNumUnit())) {
                                        listBean.setUnitName(checkToolsInfoBean.getJbUnitFactors().get(i).getMenberNumUnit());
                                    }
                                    mData.add(listBean);
                                }
                                selectedToolsAdapter.notifyDataSetChanged();
                            } else {
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(false);
                            }

                        }
                    }
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showSystemView(false);
                }

                break;
            default:
                break;
        }
    }
}
