/*
 * Lists the goods already recorded for the current operation, fetched from goodsInGroup with
 * opType "to". requestDatas posts page 1 with the inherited page size. onRefreshCallback receives
 * each response with an isRefresh flag. It updates the bottom bar's done/total count, then either
 * rebuilds the list adapter or appends to the existing list.
 */
package com.synelio.warehouse.fragment.tally;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.R;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.adapter.tally.TaskOverviewAdapter;
import com.synelio.warehouse.bean.tally.GoodsInGroupBean;
import com.synelio.warehouse.bean.tally.ParameterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已上架商品
 */
public class HastheShelvesGoodsFragment extends BaseHorizontalRefreshFragment {
    private TaskOverviewAdapter mCodeAdapter;

    /**
     * Backing list shared with TaskOverviewAdapter; a refresh clears it and a load-more appends to
     * it.
     */
    private ArrayList<GoodsInGroupBean.ListBean> mDataList = new ArrayList<>();

    @Override
    public void onRefreshCallback(CommonClass commonClass, boolean isRefresh) {
        GoodsInGroupBean goodsInGroupBean = JSON.parseObject(commonClass.getData().toString(), GoodsInGroupBean.class);
        List<GoodsInGroupBean.ListBean> list = goodsInGroupBean.getList();

        mBottomActionBar.setVisibility(View.VISIBLE);
        mBottomActionBar.initializeActionBar(mHorScreenActivity,0);
        mBottomActionBar.setImgStyle(2);
        // For example, didQty 3 and totalQty 10 show "3/10件".
        mBottomActionBar.setLeftText(goodsInGroupBean.getDidQty()+"/"+goodsInGroupBean.getTotalQty()+"件");

        // A refresh builds a fresh MergeAdapter with a 10 dp spacer view above the goods adapter
        // and sets it on the list.
        if(isRefresh){
            mDataList.clear();
            mDataList.addAll(list);
            mCodeAdapter = new TaskOverviewAdapter(mActivity,mDataList,true);
            TextView textView = new TextView(mActivity);
            textView.setHeight(ConvertUtils.dip2px(mActivity, 10f));
            textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
            mMergeAdapter = new MergeAdapter();

            mMergeAdapter.addView(textView);
            mMergeAdapter.addAdapter(mCodeAdapter);
            mListView.setAdapter(mMergeAdapter);
        }else {
            // Appending uses the MergeAdapter built during an earlier refresh, so a refresh must
            // have run first.
            mDataList.addAll(list);
            mMergeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public CharSequence getTitle() {
        return getString(com.synelio.warehouse.R.string.warehouse_hasthe_shelves_goods);
    }

    @Override
    public void requestDatas() {
        Map<String,Object> map = new HashMap<>();
        map.put("opType","to");
        map.put("operationUkid", ParameterBean.getsInstance().getOperationUkid());
        // This method always asks for page 1.
        map.put("page",1);
        map.put("pageSize",mPageSizi);
        httpPost("router/api?method=goodsNeaten.goodsInGroup&version=1.0.0",map);
    }
}
