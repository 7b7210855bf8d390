/*
 * Shows the tags found for one business unit as a set of swipeable pages with a circle indicator.
 * requestDatas fetches page 1 with 27 tags per page. From the total in that response it builds one
 * BRCFDTagsUpdateListFragment per page and hands them to the pager through
 * SelectPermissionPagerAdapter. A BRTagsEvent naming this class repeats that fetch. A
 * BackListenerEvent naming it asks BRCFDTagsFragment to refresh, and then this fragment pops
 * itself. The fragment stays registered with the default EventBus from onCreate to onDestroy.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCFDTagsBean;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;
import com.synelio.usercenter.eventbus_event.BRTagsEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRCFDTagsUpdateFragment extends BaseFragment implements BRCFDTagsListFragment.OnButtonClickedListener {

    //标签的业务ukid
    private String tagBusinessUkid;
    //已有标签
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds;
    //标签类型
    private String tagType;


    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private SelectPermissionPagerAdapter mViewPagerAdapter;
    private List<Fragment> mFragmentList;
    private StateLayout mStateLayout;

    public static BRCFDTagsUpdateFragment newInstance(String businessUnitId) {
        BRCFDTagsUpdateFragment fragment = new BRCFDTagsUpdateFragment();
        Bundle args = new Bundle();
        args.putString("tagBusinessUkid", businessUnitId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops register from being called for a subscriber that is already
        // registered, which EventBus rejects. greenrobot EventBus delivers events to the
        // onEventMainThread methods below on the main thread, going by their names.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // newInstance stores only tagBusinessUkid. "tags" and "tagType" are read here as well and
        // stay null unless the arguments bundle holds them.
        if (null != getArguments()) {
            Bundle bundle = getArguments();
            tagBusinessUkid = bundle.getString("tagBusinessUkid");
            tagIds = bundle.getParcelableArrayList("tags");
            tagType = bundle.getString("tagType");
        }
        // Created once and reused by every response, which clears it before rebuilding the pages.
        mFragmentList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so this fragment stops receiving BRTagsEvent
        // and BackListenerEvent once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCustomViewPagerInternal = $(R.id.cvpi);
        mCirclePagerIndicator = $(R.id.cpi);
        mStateLayout = $(R.id.slt);

        // The progress view stays up until a response or a failure switches to the content view.
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns an instance of this class, so a fragment
        // on top of it keeps its own title.
        if (peekFragment() instanceof BRCFDTagsUpdateFragment) {
            mActivity.setTitle(getString(R.string.user_br_update_tags));
        }
    }

    @Override
    public void requestDatas() {
        // Always starts at page 1; each later page is fetched by its own list fragment.
        searchCmTagByBusinessUkid(1);
    }


    /**
     * 筛选已有标签
     *
     * @param page 请求页数
     */
    private void searchCmTagByBusinessUkid(int page) {
        // Size 27 matches the list fragment's own request, so a page number picks the same slice
        // of tags in both. The what value 0 routes the response to case 0 in onResponseListener.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tagType", tagType);
        map.put("tagBusinessUkid", tagBusinessUkid);
        map.put("page", page);
        map.put("size", 27);
        NoHttpUtils.httpPost("router/api?method=cmTagService.searchCmTagByBusinessUkid&version=1.0.0&t=1111", map,
                onResponseListener, 0);
    }

    /**
     * Shared by every request from this fragment; onSucceed acts only on what == 0.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Success means code "0" with non-null data. Any other response goes to
                    // onFailed with the server message.
                    if (TextUtils.equals("0", commonClass.getCode()) && null != commonClass.getData()) {
                        mStateLayout.showContentView();
                        bean = JSON.parseObject(commonClass.getData().toString(), BRCFDTagsBean.class);
                        mFragmentList.clear();
                        // The page count is the total divided by the page size, rounded up. A
                        // total of 60 with size 27 gives 60/27 = 2 with remainder 6, so 3 pages. A
                        // total of 54 gives exactly 2, and a total of 0 gives no pages.
                        int pages = bean.getTotal() / bean.getSize();
                        if (bean.getTotal() % bean.getSize() != 0) {
                            pages++;
                        }
                        for (int i = 0; i < pages; i++) {
                            // Every page receives the page-1 bean. The page-1 fragment shows it
                            // directly; the others use their own page number to request their own
                            // slice.
                            Fragment listFragment = BRCFDTagsUpdateListFragment.newInstance(i + 1, bean, tagBusinessUkid, tagIds, tagType);
                            mFragmentList.add(listFragment);
                        }
                        // Clears the child views left by the earlier adapter before a refresh sets
                        // a new one.
                        mCustomViewPagerInternal.removeAllViews();
                        mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                        mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                        // The indicator is bound again after each new adapter so its dots follow
                        // the rebuilt pages.
                        mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                    } else {
                        onFailed(commonClass.getMsg(), what);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String content, int what) {
            // Also reached from onSucceed's else branch, with the server message as content.
            mStateLayout.showContentView();
            ToastUtils.showToast(content);
        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }
    };

    /**
     * The last parsed first-page response; each successful refresh replaces it.
     */
    private BRCFDTagsBean bean;

    @Override
    public void onButtonClicked() {

    }

    /**
     * Posted by others with this class's simple name as msg. It reloads from page 1, which
     * rebuilds every page.
     */
    public void onEventMainThread(BRTagsEvent event) {
        String msg = event.getMsg();
        if (BRCFDTagsUpdateFragment.class.getSimpleName().equals(msg)) {
            searchCmTagByBusinessUkid(1);
        }
    }

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // A BackListenerEvent carrying this class's name makes BRCFDTagsFragment reload, through a
        // BRTagsEvent addressed to it. That event is posted before this fragment pops itself.
        if (backListenerEvent.getMsg().equals(BRCFDTagsUpdateFragment.class.getSimpleName())) {
            EventBus.getDefault().post(new BRTagsEvent(BRCFDTagsFragment.class.getSimpleName()));
            popFragment();
        }
    }
}
