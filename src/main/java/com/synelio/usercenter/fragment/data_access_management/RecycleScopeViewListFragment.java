/*
 * Shows one page of the tag list. It takes its page number and the full tag list from the
 * arguments, displays that page's slice in a RecyclerView, and turns adapter callbacks into events
 * for RecycleScopeViewFragment. Selecting a whole tag posts an empty item list, which the parent
 * reads as "all items"; deselecting posts the tag alone; tapping a tag's detail pushes
 * RecycleScopeViewDetailFragment. When the parent posts a "RecycleScopeViewListFragment" event,
 * the adapter receives the parent's static selectBeanMap and redraws. The adapter is built only
 * after the first layout pass, so it gets the measured RecyclerView height.
 */
package com.synelio.usercenter.fragment.data_access_management;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.RecycleScopeViewAdapter;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewBean;
import com.synelio.usercenter.bean.data_access_management.RecycleScopeViewDetailBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecycleScopeViewListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private RecycleScopeViewAdapter mRvAdapter;
    private ArrayList<DistributionScopeViewBean> mDataList;
    private int page;
    /**
     * Must equal the page size the parent passes to setData (9); otherwise the slices would not
     * line up with the pages.
     */
    private int size = 9;
    private String businessUnitId;
    private String userId;

    /**
     * Holds the last tag reported by the adapter. listReceiveDataAuthorityItem and the response
     * listener read its tag id and item count, so one onBackAll call must come before them.
     */
    private DistributionScopeViewBean mDistributionScopeViewBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The page number is 1-based, because the slice starts at (page - 1) * size.
            page = bundle.getInt("page");
            //监听到滑动后拿到的当页数据，根据集合的长度，适配归纳
            mDataList = bundle.getParcelableArrayList("dataList");
            businessUnitId = bundle.getString("businessUnitId");
            userId = bundle.getString("userId");
        }
        // Registration lets onEventMainThread receive refresh events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribution_scope_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = $(R.id.rv);
        int endCount;
        // The end index is capped at the list length. With 20 tags, page 3 gives start 18 and end
        // min(27, 20) = 20, so two rows; page 1 gives 0 to 9.
        if (page * size > mDataList.size()) {
            endCount = mDataList.size();
        } else {
            endCount = page * size;
        }
        // subList returns a view backed by mDataList. It is final so the layout listener can
        // capture it.
        final List<DistributionScopeViewBean> list = mDataList.subList((page - 1) * size, endCount);
        // The height is measured only after layout. The listener removes itself after the first
        // pass, so the adapter is created once.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new RecycleScopeViewAdapter(mRecyclerView.getMeasuredHeight(), mActivity, list, new RecycleScopeViewAdapter.OnBackListener() {
                    @Override
                    public void onBackAll(boolean isSelectedAll, DistributionScopeViewBean distributionScopeViewBean) {
                        if (isSelectedAll) {
                            mDistributionScopeViewBean = distributionScopeViewBean;
                            DistributionSVDEvent event = new DistributionSVDEvent("RecycleScopeViewFragment");
                            event.setTagUkid(mDistributionScopeViewBean.getTagUkid());
                            ArrayList<RecycleScopeViewDetailBean.ListBean> beanList = new ArrayList<>();
                            // An empty item list makes the parent store the tag as fully selected.
                            event.setmDataListRecycle(beanList);
                            EventBus.getDefault().post(event);
                        } else {
                            mDistributionScopeViewBean = distributionScopeViewBean;
                            DistributionSVDEvent event = new DistributionSVDEvent("RecycleScopeViewFragment");
                            event.setTagUkid(mDistributionScopeViewBean.getTagUkid());
                            // The parent removes the tag's entry before it looks at the item list,
                            // so this event clears the tag's selection unless an item list is
                            // attached.
                            event.setmDataList(null);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onBackDetail(int itemCount, String tagUkid) {
                        //数据项详情页
                        RecycleScopeViewDetailFragment fragment = new RecycleScopeViewDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessUnitId", businessUnitId);
                        bundle.putString("tagUkid", tagUkid);
                        // The detail page gets the tag id and item count together with the unit
                        // and user, so it can load that tag's items.
                        bundle.putInt("itemCount", itemCount);
                        bundle.putString("userId", userId);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);
                    }
                });
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setAdapter(mRvAdapter);
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Loads when the fragment transition starts. Returning null keeps the default animation.
        requestDatas();
        return null;
    }

    /**
     * 查询标签下的数据项
     */
    private void listReceiveDataAuthorityItem() {
        Map map = new HashMap();
        map.put("page",1);
        // Asks for page 1 with a size equal to the tag's itemCount, so all of the tag's items come
        // back in one response.
        map.put("size",mDistributionScopeViewBean.getItemCount());
        map.put("businessUnitId", businessUnitId);
        map.put("tagUkid", mDistributionScopeViewBean.getTagUkid());
        map.put("selectedUserId", userId);
        NoHttpUtils.httpPost("router/api?method=dataAuth.listReceiveDataAuthorityItem&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, onResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Only code "0" counts as success; any other response posts nothing.
                    if (commonClass.getCode() != null && commonClass.getCode().equals("0")) {
                        RecycleScopeViewDetailBean recycleScopeViewDetailBean = JSON.parseObject(commonClass.getData().toString(), RecycleScopeViewDetailBean.class);
                        //发送数据项list
                        DistributionSVDEvent event = new DistributionSVDEvent("RecycleScopeViewFragment");
                        event.setTagUkid(mDistributionScopeViewBean.getTagUkid());
                        // Forwarded to the parent, which stores the list as [] when its length
                        // equals the tag's itemCount.
                        ArrayList<RecycleScopeViewDetailBean.ListBean> mDataListRecycle = (ArrayList<RecycleScopeViewDetailBean.ListBean>) recycleScopeViewDetailBean.getList();
                        event.setmDataListRecycle(mDataListRecycle);
                        EventBus.getDefault().post(event);
                    }
                    break;

            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {
        }
    };

    /**
     * 选中的回收权限变化后刷新列表
     */
    public void onEventMainThread(DistributionSVDEvent event) {
        if (event.getMsg().equals("RecycleScopeViewListFragment")) {
            //数据项adapter刷新
            mRvAdapter.setSelectBeanMap(RecycleScopeViewFragment.selectBeanMap);
            mRvAdapter.notifyDataSetChanged();
        }
    }

}
