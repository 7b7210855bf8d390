/*
 * Lists the floors of a warehouse for choosing a main-map partition. initView reads the warehouse
 * bean from "Params" and an int "flag" and starts a MergeAdapter with a spacer row. requestDatas
 * posts the warehouse's stock ukid. onSuccess parses the returned array into SelectFloorBean rows
 * and adds a SelectFloorAdapter, which receives mFlag, after the spacer. An empty list shows the
 * empty view instead.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.optimize_logic.SelectFloorAdapter;
import com.synelio.taskcenter.bean.optimize_logic.ChooseWarehouseBean;
import com.synelio.taskcenter.bean.optimize_logic.SelectFloorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:主图分区选择楼层
 */
public class SelectFloorFragment extends BaseTitleFragment {
    private List<SelectFloorBean> mRangeBeanList;
    private ListView mListView;
    private MergeAdapter mMergeAdapter;
    private ChooseWarehouseBean.DataBean mDataBean;
    /**
     * This value is only handed through to SelectFloorAdapter; nothing in this file reads it
     * otherwise.
     */
    private int mFlag;

    @Override
    public int getContentId() {
        return R.layout.fragment_select_floor;
    }

    @Override
    public void initView(View view) {
        mListView = $(R.id.list_view);
        if (getArguments() != null) {
            // The key is "Params" with a capital P, so callers must use exactly that spelling.
            mDataBean = (ChooseWarehouseBean.DataBean) getArguments().getSerializable("Params");
            mFlag = getArguments().getInt("flag");
        }
        mRangeBeanList = new ArrayList<>();
        mMergeAdapter = new MergeAdapter();
        //在列表顶部加入一条间隔
        LinearLayout addHeadLayout = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        // The spacer is added before any floor adapter, so it always stays the first row of the
        // list.
        mMergeAdapter.addView(addHeadLayout);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.taskcenter_select_floor_title);
    }

    @Override
    public void requestDatas() {
        requestFloorHttp();
    }

    private void requestFloorHttp() {
        Map<String, Object> map = new HashMap<>();
        // This needs mDataBean to be non-null; a missing "Params" argument leaves it null and this
        // line then fails.
        map.put("warehouseUkid", mDataBean.getStockUkid());
        httpPost("router/api?method=GsMap.selectByWarehouseUkid&version=1.0.0", map, 0, false, "");
    }

    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // The data is parsed as a JSON array of floor objects, not as a single
                        // object.
                        mRangeBeanList = JSON.parseArray(commonClass.getData().toString(), SelectFloorBean.class);
                        if (mRangeBeanList != null && mRangeBeanList.size() > 0) {
                            mMergeAdapter.addAdapter(new SelectFloorAdapter(mRangeBeanList, getActivity(), mFlag));
                            // The list gets its adapter only once floors arrive, so it stays
                            // without one until the first non-empty response.
                            mListView.setAdapter(mMergeAdapter);
                        } else {
                            // An empty array shows the inherited loading view's empty state, while
                            // null data changes nothing on screen.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;

            default:
                break;
        }
    }

}
