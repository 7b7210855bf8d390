/*
 * Shows the goods already placed in the current operation as a list, using the paging and refresh
 * support of BaseHorizontalRefreshFragment. requestDatas posts goodsInGroup with opType "from",
 * the operation id from ParameterBean, page 1 and the base page size. onRefreshCallback parses the
 * reply, puts the done/total count in the bottom bar, and then either rebuilds the list with a
 * header spacer or appends to it.
 */
package com.synelio.warehouse.fragment.tally.putaway;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.tally.TaskOverviewAdapter;
import com.synelio.warehouse.bean.tally.GoodsInGroupBean;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.fragment.tally.BaseHorizontalRefreshFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskOverviewFragment extends BaseHorizontalRefreshFragment {
    private TaskOverviewAdapter mCodeAdapter;
    /**
     * Created once in the constructor and handed to the adapter; a refresh clears and refills this
     * same list rather than replacing it.
     */
    private ArrayList<GoodsInGroupBean.ListBean> mDataList;

    public TaskOverviewFragment() {
        mDataList = new ArrayList<>();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_task_overview);
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap();
        map.put("opType", "from");
        map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());

        // The page number is fixed at 1 in this request.
        map.put("page", 1);
        map.put("pageSize", mPageSizi);
        httpPost("router/api?method=goodsNeaten.goodsInGroup&version=1.0.0", map);
    }

    @Override
    public void onRefreshCallback(CommonClass commonClass, boolean isRefresh) {
        GoodsInGroupBean codeBean = JSON.parseObject(commonClass.getData().toString(), GoodsInGroupBean.class);
        List<GoodsInGroupBean.ListBean> list = codeBean.getList();

        mBottomActionBar.setVisibility(View.VISIBLE);
        mBottomActionBar.initializeActionBar(mHorScreenActivity, 0);
        mBottomActionBar.setImgStyle(2);
        // For example, didQty 3 and totalQty 10 give "3/10件".
        mBottomActionBar.setLeftText(codeBean.getDidQty() + "/" + codeBean.getTotalQty() + "件");

        // A refresh builds a new adapter behind a 10 dp spacer view; loading more appends to
        // mDataList and notifies the merge adapter created by an earlier refresh.
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(list);
            mCodeAdapter = new TaskOverviewAdapter(mActivity, mDataList, false);
            TextView headView = new TextView(mActivity);
            headView.setHeight(ConvertUtils.dip2px(mActivity, 10));
            headView.setBackgroundColor(getResources().getColor(com.synelio.common.R.color.common_color_c10_f5f5f5));
            mMergeAdapter = new MergeAdapter();
            mMergeAdapter.addView(headView);
            mMergeAdapter.addAdapter(mCodeAdapter);
            mListView.setAdapter(mMergeAdapter);

        } else {
            mDataList.addAll(list);
            mMergeAdapter.notifyDataSetChanged();
        }
    }
}
