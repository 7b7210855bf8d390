/*
 * Shows the publishing objects passed in as "selectList", lets the user remove them, and saves the
 * remaining ones. The list is copied into tagBeanList, which the adapter displays. A
 * DeleteReleaseObjectEvent removes the matching entry, updates the count and passes the removal on
 * as DelectSelectEvent. Confirm sends the remaining buIds under tag 2, and on success the returned
 * strings are posted as a PublishEvent before two screens are popped.
 */
package com.synelio.contract.contract.release_commodities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.contract.adapter.release_commodities.ReviewObjectAdapter;
import com.synelio.contract.bean.release_supply.ReleaseObjectBean;
import com.synelio.contract.event.DelectSelectEvent;
import com.synelio.contract.event.DeleteReleaseObjectEvent;
import com.synelio.contract.event.PublishEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewPublishObjectFragment extends BaseTitleFragment {
    private BottomActionBar mConfirm;
    private ListView mListView;
    private ReviewObjectAdapter releaseObjectAdapter;
    /**
     * Shared with the adapter, so removing from this list and calling notifyDataSetChanged updates
     * the rows.
     */
    private ArrayList<ReleaseObjectBean.BusinessListBean> tagBeanList = new ArrayList<ReleaseObjectBean.BusinessListBean>();
    private ArrayList<ReleaseObjectBean.BusinessListBean> selectList;
    private Bundle bundle;

    @Override
    public int getContentId() {
        return R.layout.review_publish_object;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.list_view);
        mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
        mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
               requestData();
            }
        }, getString(R.string.sure));
        mConfirm.setImgStyle(2);
        bundle=getArguments();
        if (bundle!=null){
            // Raw cast of the serialized argument; when it is missing the list stays empty.
            selectList=(ArrayList) bundle.getSerializable("selectList");
            if (selectList != null) {
                tagBeanList.addAll(selectList);
            }
            // An empty selection shows the empty view instead of a blank list.
            if (tagBeanList.size()==0){
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
            }
            mConfirm.setCount(tagBeanList.size());
            // Built only once, over the copied list.
            if (releaseObjectAdapter == null) {
                releaseObjectAdapter = new ReviewObjectAdapter(mActivity, tagBeanList);
                mListView.setAdapter(releaseObjectAdapter);
            }
        }
    }

    /**
     * Sends every remaining buId in list order under the batch's pbUkid, with pbObjectType fixed
     * to "1"; it reads the id from the arguments kept in initView.
     */
    private void requestData() {
        ArrayList<String> obuIds=new ArrayList<>();
        for (int i=0;i<tagBeanList.size();i++){
            obuIds.add(tagBeanList.get(i).getBuId());
        }
        Map<String,Object> map=new HashMap<>();
        map.put("pbUkid",bundle.getString("pbUkid"));
        map.put("oBuIds",obuIds);
        map.put("pbObjectType","1");
        httpPost("router/api?method=pbResource.savePublishObject&version=1.0.0", map,2,true,"");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.selected_publish_object);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what==2){
            if (TextUtils.equals("0",commonClass.getCode())){
                // The data is parsed as a list of strings; a null parse result leaves the screen
                // open and posts nothing.
                List<String> dataBean =JSON.parseArray(commonClass.getData().toString(),String.class);
                if (dataBean!=null){
                    EventBus.getDefault().post(new PublishEvent((ArrayList)dataBean));
                    popFragment();
                    // Two pops leave both this screen and the one below it.
                    popFragment();
                }
            }else{
                toast(commonClass.getMsg());
            }
        }
    }

    /**
     * Removes the first entry whose buId matches the event, then stops; the break also avoids
     * walking on after the list has shifted. Each removal updates the count and shows the empty
     * view when the last entry goes.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof DeleteReleaseObjectEvent) {
            if (tagBeanList != null) {
                for (int i = 0; i < tagBeanList.size(); i++) {
                    if (((DeleteReleaseObjectEvent) event).getBusinessListBean().getBuId().equals(tagBeanList.get(i).getBuId())) {
                        tagBeanList.remove(i);
                        if (tagBeanList.size()==0){
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }
                        mConfirm.setCount(tagBeanList.size());
                        // Passes the same bean on so other screens can clear their own selection
                        // of it.
                        EventBus.getDefault().post(new DelectSelectEvent(((DeleteReleaseObjectEvent) event).getBusinessListBean()));
                        releaseObjectAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only if arguments were present, hence the check before calling
        // dissPop.
        if (releaseObjectAdapter!=null) {
            releaseObjectAdapter.dissPop();
        }
    }
}
