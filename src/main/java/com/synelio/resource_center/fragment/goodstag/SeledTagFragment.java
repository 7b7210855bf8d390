/*
 * Lists the goods chosen for tagging and leads on to tag selection. initView copies cacheDataMap
 * (goods id to goods bean) into a list in insertion order and hands both the list and the map to
 * SeledTagAdapter. The adapter calls back onNumChanged, which reads the map's size to update the
 * bottom bar count and button. The bottom button forwards the goods map and ownerUkid to
 * ChooseTagFragment, and going back posts a refresh event for the previous page.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.pastetag.SeledTagAdapter;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;
import com.synelio.resource_center.eventbus_event.convertgoods.GroupRefreshEvent;
import com.synelio.resource_center.eventbus_event.convertgoods.SplitRefreshEvent;
import com.synelio.resource_center.eventbus_event.pastetag.PasteTagRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SeledTagFragment extends BaseTitleFragment implements SeledTagAdapter.OnItemNumChangedListener {
    //已选标签列表
    private ListView idSeledLv;
    //底部
    private BottomActionBar idSeledActionBar;
    //无内容提示
    private RelativeLayout idSeledNoContentRl;
    //适配器对象
    private SeledTagAdapter adapter;
    //列表数据
    private List<PasteTagGoodsBean.TagGoodsBean> mDatas;
    //所添加商品的缓存数据
    private LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean> cacheDataMap;
    private String ownerUkid;
    //底部按钮
    private Button pasteButton;

    @Override
    public void initView(View currentView) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments or a missing map fall back to an empty map, so the list starts
            // empty and the no-content hint shows.
            cacheDataMap = (LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean>) bundle.getSerializable("cacheDataMap");
            ownerUkid = bundle.getString("ownerUkid");
        }
        if(cacheDataMap==null){
            cacheDataMap=new LinkedHashMap<>();
        }

        mDatas = new ArrayList<>();
        // The list follows the map's insertion order, so goods appear in the order they were
        // added.
        for (Long key : cacheDataMap.keySet()) {
            mDatas.add(cacheDataMap.get(key));
        }

        idSeledLv = (ListView) $(R.id.idSeledLv);
        idSeledActionBar = (BottomActionBar) $(R.id.idSeledActionBar);
        idSeledNoContentRl = (RelativeLayout) $(R.id.idSeledNoContentRl);
        //底部选择
        idSeledActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int source) {
                //进入选择标签页面
                EventBus.getDefault().post(new GroupRefreshEvent("refresh"));
                EventBus.getDefault().post(new SplitRefreshEvent("refresh"));
                Bundle bundle = new Bundle();
                bundle.putString("ownerUkid", ownerUkid);
                bundle.putSerializable("cacheDataMap", cacheDataMap);
                Fragment fragment = new ChooseTagFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }
        }, mActivity.getString(R.string.res_center_selected_paste_tag));
        idSeledActionBar.setImgStyle(2);
        // The count badge shows how many goods are in the map.
        idSeledActionBar.setCount(cacheDataMap != null && !cacheDataMap.isEmpty() ? cacheDataMap.size() : 0);
        //为列表设置适配器
        adapter = new SeledTagAdapter(mActivity, mDatas, cacheDataMap);
        adapter.setOnItemNumChangedListener(this);
        idSeledLv.setAdapter(adapter);
        pasteButton = idSeledActionBar.getBtn(0);
        // With nothing selected, the hint shows and the button that leads to tag selection is
        // disabled.
        if (cacheDataMap.size() == 0) {
            idSeledNoContentRl.setVisibility(View.VISIBLE);
            idSeledActionBar.getBtn(0).setEnabled(false);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        popFragment();
        EventBus.getDefault().post(new PasteTagRefreshEvent("refresh"));
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_seled_tag_goods);
    }


    @Override
    public int getContentId() {
        return R.layout.res_center_seled_tag_goods_fragment;
    }

    @Override
    public void onNumChanged() {
        // An empty map shows the hint, sets the count to zero and disables the button. Otherwise
        // the count becomes the map size and the button is enabled.
        if (cacheDataMap == null || cacheDataMap.isEmpty()) {
            idSeledNoContentRl.setVisibility(View.VISIBLE);
            idSeledActionBar.setCount(0);
            pasteButton.setEnabled(false);
        } else {
            idSeledActionBar.setCount(cacheDataMap.size());
            pasteButton.setEnabled(true);
        }
    }

    @Override
    public void onSuccess(final CommonClass commonClass, int what) {

    }
}
