/*
 * Shows one page of a list of distribution scope entries in a RecyclerView, cutting that page out
 * of the full list passed in through the arguments. The adapter is built only after the first
 * layout pass, so it can be given the RecyclerView's measured height. Adapter callbacks either
 * post a DistributionSVDEvent tagged "DistributionScopeViewFragment" with the entry's tag id, or
 * open a detail fragment for one tag. The fragment also listens for events with that tag and
 * refreshes its adapter from the static selectBeanMap of DistributionScopeViewFragment. For that
 * it stays registered on the default EventBus from onCreate until onDestroy.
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
import com.synelio.usercenter.adapter.DistributionScopeViewAdapter;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewBean;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewDetailBean;
import com.synelio.usercenter.eventbus_event.DistributionSVDEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionScopeViewListFragment extends BaseFragment {

    /**
     * 1-based page number from the arguments; page 1 covers items 0 to 8.
     */
    private int page;
    /**
     * Items per page; it has to match the page size used to split the list, or the page slices
     * overlap or leave gaps.
     */
    private int size = 9;
    private ArrayList<DistributionScopeViewBean> mDataList;
    private DistributionScopeViewAdapter mRvAdapter;
    private RecyclerView mRecyclerView;
    private String businessUnitId;
    /**
     * Entry last reported by onBackAll; listDataAuthorityItem and the response listener both read
     * its tag id, so onBackAll must run before either of them.
     */
    private DistributionScopeViewBean mDistributionScopeViewBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getInt("page");
            mDataList = bundle.getParcelableArrayList("dataList");
            businessUnitId = bundle.getString("businessUnitId");

        }
        // Registering here lets onEventMainThread receive events before any view exists; onDestroy
        // undoes it.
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
        mRecyclerView = (RecyclerView) $(R.id.rv);
        int endCount;
        //进行数据集合分割。处理上一层round之后的结果，需要展现分页
        if (page * size > mDataList.size()) {
            endCount = mDataList.size();
        } else {
            endCount = page * size;
        }
        // subList returns a view backed by mDataList, so mDataList must not be changed
        // structurally while this page is shown.
        final List<DistributionScopeViewBean> list = mDataList.subList((page - 1) * size, endCount);
        // The measured height is still 0 before layout, so the adapter is created inside this
        // one-shot listener instead of directly.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new DistributionScopeViewAdapter(mRecyclerView.getMeasuredHeight(), mActivity, list, new DistributionScopeViewAdapter.OnBackListener() {
                    @Override
                    public void onBackAll(boolean isSelectedAll, DistributionScopeViewBean distributionScopeViewBean) {
                        // Both branches store the entry and post the same event; they differ only
                        // in the list, which is empty when all are selected and null otherwise.
                        if (isSelectedAll) {//全选状态
                            mDistributionScopeViewBean = distributionScopeViewBean;
                            DistributionSVDEvent event = new DistributionSVDEvent("DistributionScopeViewFragment");
                            event.setTagUkid(mDistributionScopeViewBean.getTagUkid());
                            event.setmDataList(new ArrayList<>());
                            EventBus.getDefault().post(event);
                        } else {//非全选状态
                            mDistributionScopeViewBean = distributionScopeViewBean;
                            DistributionSVDEvent event = new DistributionSVDEvent("DistributionScopeViewFragment");
                            event.setTagUkid(mDistributionScopeViewBean.getTagUkid());
                            event.setmDataList(null);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onBackDetail(int itemCount, String tagUkid) {
                        // Passes the business unit, tag id and item count so the detail page can
                        // make its own request for that tag.
                        DistributionScopeViewDetailFragment fragment = new DistributionScopeViewDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("businessUnitId", businessUnitId);
                        bundle.putString("tagUkid", tagUkid);
                        bundle.putInt("itemCount", itemCount);
                        fragment.setArguments(bundle);
                        pushFragment(fragment);
                    }
                });
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                //设置适配器
                mRecyclerView.setAdapter(mRvAdapter);
                // Without removing the listener, every later layout pass would build a new adapter
                // and drop the current one.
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
        // requestDatas is empty here, so this only returns null, which leaves the default
        // transition in place.
        requestDatas();
        return null;
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Only the code "0" is handled; any other code, and every failure, posts
                    // nothing.
                    if ("0".equals(commonClass.getCode())) {
                        DistributionScopeViewDetailBean bean = JSON.parseObject(commonClass.getData().toString(), DistributionScopeViewDetailBean.class);
                        DistributionSVDEvent event = new DistributionSVDEvent("DistributionScopeViewFragment");
                        // Uses the entry stored by onBackAll, so the posted list is matched to the
                        // tag that was selected.
                        event.setTagUkid(mDistributionScopeViewBean.getTagUkid());
                        event.setmDataList((ArrayList) bean.getList());
                        EventBus.getDefault().post(event);
                    }
                    break;

                default:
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
     * Asks for page 1 with a size equal to the entry's item count, so that all of its items come
     * back in one response; request id 0 sends the reply to case 0 above.
     */
    private void listDataAuthorityItem() {
        final Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("size", mDistributionScopeViewBean.getItemCount());
        map.put("businessUnitId", businessUnitId);
        map.put("tagUkid", mDistributionScopeViewBean.getTagUkid());
        NoHttpUtils.httpPost("router/api?method=dataAuth.listDataAuthorityItem&version=1.0.0&t=134333333&w_appid=wh_iphone_1.0", map, onResponseListener, 0);
    }

    public void onEventMainThread(DistributionSVDEvent event) {
        // The fragment also receives events it posts itself, since they carry the same tag.
        // mRvAdapter is only set after the first layout pass.
        if (event.getMsg().equals("DistributionScopeViewFragment")) {
            mRvAdapter.setSelectBeanMap(DistributionScopeViewFragment.selectBeanMap);
            mRvAdapter.notifyDataSetChanged();
        }
    }
}
