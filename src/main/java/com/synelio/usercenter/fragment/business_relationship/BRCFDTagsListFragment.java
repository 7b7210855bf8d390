/*
 * Displays one page of tags in a three-column grid and toggles each tapped tag in or out of the
 * selection list it was given. newInstance packs the page number, the page-1 data, the query keys
 * and both tag lists into arguments, and onCreate unpacks them. Page 1 builds its grid at once
 * from that data. Any other page first requests its own data and builds the grid when the response
 * arrives. Each toggle notifies the host through OnButtonClickedListener and then redraws the
 * grid.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.SpaceItemDecoration;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.BRCFDTagsAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCFDTagsBean;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BRCFDTagsListFragment extends BaseFragment {

    private BRCFDTagsAdapter mRvAdapter;
    private int page;
    private RecyclerView mRecyclerView;
    private BRCFDTagsBean mDataList;
    private OnButtonClickedListener mButtonClickedListener;
    private String tagBusinessUkid;
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds;
    private ArrayList<BRCustomerFileDetailBean.TagsBean> newTagIds;

    private String tagType;

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        this.mButtonClickedListener = onButtonClickedListener;
    }

    /**
     * Serves only pages after the first. On success, mDataList is replaced with that page's data
     * before the grid is built.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass mJsonBean, int what) {

            switch (what) {
                case 0:
                    if (TextUtils.equals("0", mJsonBean.getCode())) {
                        mDataList = JSON.parseObject(mJsonBean.getData().toString(), BRCFDTagsBean.class);
                        initData();

                    } else {
                        // A non-zero code only shows the message, so the grid for this page is
                        // never built.
                        ToastUtils.showToast(mJsonBean.getMsg());
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            ToastUtils.showToast(error);
        }

        @Override
        public void onFinish(int what) {

            dismissProgressDialog();

        }
    };

    /**
     * page starts at 1; bean holds the page-1 data and is displayed only when page is 1.
     */
    public static BRCFDTagsListFragment newInstance(int page, BRCFDTagsBean bean, String tagBusinessUkid,
                                                    ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds,
                                                    ArrayList<BRCustomerFileDetailBean.TagsBean> newTagIds, String tagType) {

        BRCFDTagsListFragment fragment = new BRCFDTagsListFragment();
        Bundle args = new Bundle();
        args.putParcelable("tags", bean);
        args.putInt("page", page);
        args.putString("tagBusinessUkid", tagBusinessUkid);
        args.putParcelableArrayList("tagIds", tagIds);
        args.putParcelableArrayList("newTagIds", newTagIds);
        args.putString("tagType", tagType);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mDataList = args.getParcelable("tags");
            page = args.getInt("page");
            tagBusinessUkid = args.getString("tagBusinessUkid");
            tagIds = args.getParcelableArrayList("tagIds");
            newTagIds = args.getParcelableArrayList("newTagIds");
            tagType = args.getString("tagType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Page 1 needs no request because the host has already fetched it.
        if (page == 1) {
            initData();
        } else {
            searchCmTagByBusinessUkid(page);
        }
    }

    /**
     * Sets up the grid, then waits for the first global layout so the adapter can be built with
     * the RecyclerView's laid-out height.
     */
    private void initData() {
        mRecyclerView = $(R.id.rv);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is read inside the layout callback because getHeight returns 0 before
                // layout.
                mRvAdapter = new BRCFDTagsAdapter(mDataList, mRecyclerView.getHeight(), newTagIds);
                mRvAdapter.setOnItemClickListener(new BRCFDTagsAdapter.OnItemClickListener() {

                    @Override
                    public void onButtonClicked(int viewPosition) {

                        // viewPosition indexes this page's list, so it maps directly to the tapped
                        // tag's data.
                        BRCFDTagsBean.ListBean data = mDataList.getList().get(viewPosition);
                        BRCustomerFileDetailBean.TagsBean distributeTag = null;
                        // Scans the whole selection; if several entries match, the last one is
                        // kept and only that one is removed.
                        for (BRCustomerFileDetailBean.TagsBean tag : newTagIds
                                ) {
                            if (tag.getTagId().equals(data.getTagUkid())) {
                                distributeTag = tag;
                            }
                        }
                        // Toggle: a tag already in the selection is removed; otherwise a new entry
                        // is added, with "" + turning the tag id into a String.
                        if (distributeTag != null) {
                            newTagIds.remove(distributeTag);
                        } else {
                            BRCustomerFileDetailBean quest = new BRCustomerFileDetailBean();
                            BRCustomerFileDetailBean.TagsBean tagsBean = quest.new TagsBean();

                            tagsBean.setTagId("" + data.getTagUkid());
                            tagsBean.setTagName(data.getTagName());
                            newTagIds.add(tagsBean);
                        }

                        // The host is notified first. The grid then redraws through the adapter,
                        // which was built with newTagIds, so it shows the new selected state.
                        if (mButtonClickedListener != null)
                            mButtonClickedListener.onButtonClicked();
                        mRvAdapter.notifyDataSetChanged();
                    }
                });
                mRecyclerView.setAdapter(mRvAdapter);
                // 只在首次布局时创建适配器
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    @Override
    public void requestDatas() {


    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * Same query as the host's, 27 tags per page under request code 0, but for this fragment's
     * page.
     */
    private void searchCmTagByBusinessUkid(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagType", tagType);
        map.put("tagBusinessUkid", tagBusinessUkid);
        map.put("page", page);
        map.put("size", 27);
        NoHttpUtils.httpPost("router/api?method=cmTagService.searchCmTagByBusinessUkid&version=1.0.0&t=1111", map, onResponseListener, 0);

    }

    public interface OnButtonClickedListener {
        void onButtonClicked();
    }
}
