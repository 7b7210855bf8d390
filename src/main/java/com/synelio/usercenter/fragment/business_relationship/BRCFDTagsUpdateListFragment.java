/*
 * Shows one page of a business unit's tags in a three-column grid inside the pager built by
 * BRCFDTagsUpdateFragment. Page 1 draws the bean handed over in its arguments. Any other page
 * requests its own page of 27 tags and draws it on success. The adapter is built only after the
 * first layout pass, because it takes the RecyclerView's height. Tapping a tag notifies an
 * optional OnButtonClickedListener and pushes BRAddTagsFragment in update mode with that tag's
 * fields.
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
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.BRCFDTagsUpdateAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCFDTagsBean;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BRCFDTagsUpdateListFragment extends BaseFragment {

    private String tagBusinessUkid;
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds;
    private String tagType;

    /**
     * Optional: it stays null unless setOnButtonClickedListener is called, and taps check for
     * null.
     */
    private OnButtonClickedListener mButtonClickedListener;

    private RecyclerView mRecyclerView;
    private BRCFDTagsUpdateAdapter mRvAdapter;
    /**
     * The tags shown on this page: the parent's page-1 bean at first, replaced by this page's own
     * response when page is above 1.
     */
    private BRCFDTagsBean mDataList;
    /**
     * A 1-based page number, sent as "page" in the request.
     */
    private int page;

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        mButtonClickedListener = onButtonClickedListener;
    }

    public interface OnButtonClickedListener {
        void onButtonClicked();
    }

    /**
     * The bean is stored under "tags" and the existing tags under "tagIds"; onCreate reads the
     * same keys back.
     */
    public static BRCFDTagsUpdateListFragment newInstance(int page, BRCFDTagsBean bean, String tagBusinessUkid, ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds, String tagType) {
        BRCFDTagsUpdateListFragment fragment = new BRCFDTagsUpdateListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tags", bean);
        bundle.putInt("page", page);
        bundle.putString("tagBusinessUkid", tagBusinessUkid);
        bundle.putParcelableArrayList("tagIds", tagIds);
        bundle.putString("tagType", tagType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataList = bundle.getParcelable("tags");
            // getInt returns 0 when "page" is absent. That takes the request path in
            // onViewCreated, since only 1 selects initData.
            page = bundle.getInt("page");
            tagBusinessUkid = bundle.getString("tagBusinessUkid");
            tagIds = bundle.getParcelableArrayList("tagIds");
            tagType = bundle.getString("tagType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only page 1 already has its data. Other pages show nothing until their request succeeds
        // and calls initData.
        if (page == 1) {
            initData();
        } else {
            searchCmTagByBusinessUkid(page);
        }
    }

    private void initData() {
        mRecyclerView = $(R.id.rv);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter takes the RecyclerView's measured height, which is 0 before layout, so
        // creating it waits for the first global layout.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new BRCFDTagsUpdateAdapter(mDataList, mRecyclerView.getHeight(), tagIds);
                mRvAdapter.setOnItemClickListener(new BRCFDTagsUpdateAdapter.OnItemClickListener() {
                    @Override
                    public void onButtonClicked(int position) {
                        // position indexes into mDataList's list, so it must fall inside the list
                        // the adapter was built from.
                        BRCFDTagsBean.ListBean listBean = mDataList.getList().get(position);

                        if (null != mButtonClickedListener) {
                            mButtonClickedListener.onButtonClicked();
                        }
                        BRAddTagsFragment brAddTagsFragment = new BRAddTagsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("from", BRAddTagsFragment.FROM_UPDATE);
                        // Concatenating with "" turns each value into a String, so a null field
                        // becomes the text "null".
                        bundle.putString("tagUkid", listBean.getTagUkid() + "");
                        bundle.putString("tagName", listBean.getTagName() + "");
                        bundle.putString("tagType", listBean.getTagType() + "");
                        bundle.putString("tagBusinessUkid", tagBusinessUkid);

                        brAddTagsFragment.setArguments(bundle);

                        // BRAddTagsFragment goes on top of the stack, and notifyDataSetChanged
                        // then redraws every item of this grid.
                        pushFragment(brAddTagsFragment);
                        mRvAdapter.notifyDataSetChanged();
                    }
                });
                mRecyclerView.setAdapter(mRvAdapter);
                // Removed after the first pass so that later layouts don't build a new adapter and
                // reset the grid.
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
        // Returning null gives no animation from this fragment for its transitions, in place of
        // whatever BaseFragment returns.
        return null;
    }

    private void searchCmTagByBusinessUkid(int page) {
        // Uses the same parameters and the same size 27 as the parent's request, so this page
        // number selects the slice the parent's page count was computed for.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tagType", tagType);
        map.put("tagBusinessUkid", tagBusinessUkid);
        map.put("page", page);
        map.put("size", 27);
        NoHttpUtils.httpPost("router/api?method=cmTagService.searchCmTagByBusinessUkid&version=1.0.0&t=1111", map,
                onResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // On code "0" the parsed data replaces mDataList, and initData adds the layout
                    // listener that builds the adapter from it.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        mDataList = JSON.parseObject(commonClass.getData().toString(), BRCFDTagsBean.class);
                        initData();
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String content, int what) {
            // A failure only shows a toast, so the grid for this page stays empty.
            ToastUtils.showToast(content);

        }

        @Override
        public void onFinish(int what) {
            // Runs after both success and failure.
            dismissProgressDialog();
        }
    };
}
