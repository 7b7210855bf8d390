/*
 * Shows the tags attached to a business relationship as pages in a pager. requestDatas posts
 * cmTagService.searchCmTagByBusinessUkid with the tag type, business id, page 1 and size 27. The
 * shared onResponseListener parses the reply into BRCFDTagsBean and keeps only entries whose
 * tagUkid matches a tag passed in "tags". It then creates one BRCFCDTagsListFragment per page
 * computed from total and size, each given the same filtered bean. A failure, a non-zero code or
 * an empty list shows an empty view whose click repeats the page-1 request.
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
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCFDTagsBean;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRCFCDTagsFragment extends BaseFragment {

    private CustomViewPagerInternal mCustomViewPagerInternal;
    private CirclePageIndicator mCirclePagerIndicator;
    private StateLayout mStateLayout;
    private List<Fragment> mFragmentList;
    private SelectPermissionPagerAdapter mViewPagerAdapter;
    private List<FilterBean> mFilterList;

    /**
     * The last parsed response; its list is replaced by the filtered entries before being handed
     * to every page.
     */
    private BRCFDTagsBean bean;
    private String tagBusinessUkid;

    /**
     * Tags passed by the caller; only server entries whose tagUkid equals one of their tag ids are
     * shown.
     */
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds;
    private String tagType;

    /**
     * Sets only "tagBusinessUkid"; the "tags" list and "relationType" read in onCreate are not put
     * in this bundle.
     */
    public static BRCFCDTagsFragment newInstance(String businessUnitId) {
        BRCFCDTagsFragment fragment = new BRCFCDTagsFragment();
        Bundle args = new Bundle();
        args.putString("tagBusinessUkid", businessUnitId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            tagBusinessUkid = bundle.getString("tagBusinessUkid");
            tagIds = bundle.getParcelableArrayList("tags");
            // "relationType" may be absent. CUSTOMER maps to BU_REL_CUS and SUPPLIER to
            // BU_REL_SUP. Any other value, or none, leaves tagType null.
            if("CUSTOMER".equals(bundle.getString("relationType"))){
                tagType = "BU_REL_CUS";
            }else if("SUPPLIER".equals(bundle.getString("relationType"))){
                tagType = "BU_REL_SUP";
            }
        }

        // Created once per instance; each successful response clears mFragmentList and refills it.
        mFragmentList = new ArrayList<>();
        mFilterList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mCustomViewPagerInternal = (CustomViewPagerInternal) $(R.id.cvpi);
        mCirclePagerIndicator = (CirclePageIndicator) $(R.id.cpi);
        mStateLayout = (StateLayout) $(R.id.slt);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof BRCFCDTagsFragment) {
            mActivity.setTitle(getString(R.string.user_br_tags));
        }
    }

    @Override
    public void requestDatas() {
        searchCmTagByBusinessUkid(1);
    }

    /**
     * The page number is sent as given; every call in this class asks for page 1.
     */
    private void searchCmTagByBusinessUkid(int page) {
        mStateLayout.showProgressView(true);
        Map<String, Object> map = new HashMap<>();
        map.put("tagType", tagType);
        map.put("tagBusinessUkid", tagBusinessUkid);
        map.put("page", page);
        // The page count below comes from the total and size in the server reply, not from this
        // value.
        map.put("size", 27);
        NoHttpUtils.httpPost("router/api?method=cmTagService.searchCmTagByBusinessUkid&version=1.0.0&t=1111", map, onResponseListener, 0);
    }

    private void showRetryView(String message) {
        mStateLayout.showEmptyView(message, true);
        mStateLayout.setEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCmTagByBusinessUkid(1);
            }
        });
    }

    private boolean isShowBtn = false;
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Content is shown only for code "0" with non-null data; anything else toasts
                    // the server message and shows the retry view.
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                        mStateLayout.showContentView();
                        bean = JSON.parseObject(commonClass.getData().toString(), BRCFDTagsBean.class);
                        // An empty server list goes straight to the retry view without touching
                        // the pager.
                        if (bean.getList().size() != 0) {
                            //填充viewPager里视图
                            mFragmentList.clear();
                            List<BRCFDTagsBean.ListBean> myList = new ArrayList<>();
                            // Outer loop over the passed tags, so the kept entries follow their
                            // order; a tag id passed twice adds its matching entry twice.
                            for (BRCustomerFileDetailBean.TagsBean tagsBean : tagIds){
                                for (BRCFDTagsBean.ListBean listBean :bean.getList()) {
                                    if(tagsBean.getTagId().equals(listBean.getTagUkid())){
                                        myList.add(listBean);
                                    }
                                }
                            }
                            bean.setList(myList);
                            // Ceiling division of total by size: total 30 and size 27 give 1 + 1 =
                            // 2 pages, total 27 gives 1, and total 0 gives none.
                            int pages = bean.getTotal() / bean.getSize() + ((bean.getTotal() % bean.getSize()) == 0 ? 0 : 1);
                            //设置viewpager填充数据
                            for (int i = 0; i < pages; i++) {
                                // Each page gets its 1-based number plus the same bean, business
                                // id and tag type.
                                Fragment list1 = BRCFCDTagsListFragment.newInstance(i + 1,bean,tagBusinessUkid,tagType);
                                mFragmentList.add(list1);
                            }
                            // Existing page views are removed before the new adapter is set, so
                            // pages from an earlier response are not left in the pager.
                            mCustomViewPagerInternal.removeAllViews();
                            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                        } else {
                            showRetryView(getString(R.string.user_br_no_data));
                        }
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                        showRetryView(getString(R.string.user_br_no_data));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String message, int what) {
            // The failure message is shown in the empty view, and a click retries page 1.
            showRetryView(message);
        }

        @Override
        public void onFinish(int what) {
            // Unlike the salesman fragment, the dialog is dismissed after every request, whatever
            // its what value.
            dismissProgressDialog();
        }
    };
}
