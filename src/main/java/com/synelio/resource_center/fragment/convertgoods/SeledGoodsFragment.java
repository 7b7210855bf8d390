/*
 * Lists the goods that currently have a non-zero selected quantity in the cacheDataMap argument,
 * and lets the adapter change those quantities. The adapter receives both the filtered list and
 * the map. It reports changes through onNumChanged, which switches between the list and the
 * no-content view and enables or disables the confirm button. Confirming and pressing back both
 * pop this screen and post a group refresh event and a split refresh event.
 */
package com.synelio.resource_center.fragment.convertgoods;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.convertgoods.SeledGoodsAdapter;
import com.synelio.resource_center.bean.convertgoods.BrowseGoodsBean;
import com.synelio.resource_center.eventbus_event.convertgoods.GroupRefreshEvent;
import com.synelio.resource_center.eventbus_event.convertgoods.SplitRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SeledGoodsFragment extends BaseTitleFragment implements SeledGoodsAdapter.OnNumChangeListener {

    private ListView idSeledLv;
    private BottomActionBar idSeledActionBar;
    private RelativeLayout idSeledNoContentRl;

    private List<BrowseGoodsBean.ListBean> mDatas;
    private SeledGoodsAdapter adapter;
    //缓存数据集合
    private LinkedHashMap<String, BrowseGoodsBean.ListBean> cacheDataMap;

    @Override
    public void initView(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            cacheDataMap = (LinkedHashMap<String, BrowseGoodsBean.ListBean>) bundle.getSerializable("cacheDataMap");
        }
        // Falls back to an empty map when the argument is missing, so the loop below and the
        // adapter never get null.
        if (cacheDataMap == null) {
            cacheDataMap = new LinkedHashMap<>();
        }
        mDatas = new ArrayList<>();
        //将已选商品加入mDatas，与cacheDataMap关联在一起
        for (String key : cacheDataMap.keySet()) {
            // Goods with selNum 0 stay in the map but are not listed.
            if (cacheDataMap.get(key).getSelNum() != 0) {
                mDatas.add(cacheDataMap.get(key));
            }
        }

        idSeledLv = (ListView) $(R.id.idSeledLv);
        idSeledActionBar = (BottomActionBar) $(R.id.idSeledActionBar);
        idSeledNoContentRl = (RelativeLayout) $(R.id.idSeledNoContentRl);

        idSeledActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {

                // Confirming does the same as back: it pops the screen, then posts both a
                // GroupRefreshEvent and a SplitRefreshEvent.
                popFragment();
                EventBus.getDefault().post(new GroupRefreshEvent("refresh"));
                EventBus.getDefault().post(new SplitRefreshEvent("refresh"));
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_browse_confirm));

        // The adapter is given the map as well as the list, so quantity changes made through it
        // can reach the map.
        adapter = new SeledGoodsAdapter(mActivity, mDatas, cacheDataMap);
        adapter.setOnNumChangeListener(this);
        idSeledLv.setAdapter(adapter);
    }

    @Override
    public void onNumChanged() {
        Button button = idSeledActionBar.getBtn(0);
        // Emptiness is judged on cacheDataMap, not on mDatas, so the list stays shown while the
        // map holds any entry, even one with quantity 0.
        if (cacheDataMap == null || cacheDataMap.isEmpty()) {
            //表中无数据
            idSeledLv.setVisibility(View.GONE);
            idSeledNoContentRl.setVisibility(View.VISIBLE);
            // With nothing left to confirm, the button is disabled.
            button.setEnabled(false);
        } else {
            idSeledLv.setVisibility(View.VISIBLE);
            idSeledNoContentRl.setVisibility(View.GONE);
            button.setEnabled(true);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        popFragment();
        EventBus.getDefault().post(new GroupRefreshEvent("refresh"));
        EventBus.getDefault().post(new SplitRefreshEvent("refresh"));

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public int getContentId() {
        return R.layout.res_center_seled_goods_fragment;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_seled_goods);
    }
}
