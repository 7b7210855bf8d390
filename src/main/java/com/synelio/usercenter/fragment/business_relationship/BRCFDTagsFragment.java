/*
 * Lists a business's tags as swipeable grid pages and lets the user toggle a working selection
 * that is handed back by event. requestDatas fetches page 1 at 27 tags per page, and the
 * response's total decides how many BRCFDTagsListFragment pages are built. Each page receives the
 * original tags, the selection list newTagIds and the query keys. A tap on a page comes back
 * through onButtonClicked, which recounts newTagIds in the title and shows or hides the confirm
 * button. Confirming posts the selection as a BREvent and pops this fragment, and a BRTagsEvent
 * naming this class reloads page 1.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.business_relationship.BRCFDTagsBean;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileDetailBean;
import com.synelio.usercenter.eventbus_event.BREvent;
import com.synelio.usercenter.eventbus_event.BRTagsEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRCFDTagsFragment extends BaseFragment implements BRCFDTagsListFragment.OnButtonClickedListener {


    private CustomViewPagerInternal mCustomViewPagerInternal;//内置viewPager
    private SelectPermissionPagerAdapter mViewPagerAdapter;//viewPager适配器
    private ElasticScrollView mElasticScrollView;
    private List<Fragment> mFragmentList;//每页fragment
    private List<FilterBean> mFilterList;//筛选数据
    private CirclePageIndicator mCirclePagerIndicator;

    private Button mBtnDistribute;

    private StateLayout mStateLayout;

    /**
     * Tags from the "tags" argument; they seed newTagIds and are passed unchanged to the update
     * screen.
     */
    private ArrayList<BRCustomerFileDetailBean.TagsBean> tagIds;

    private String tagBusinessUkid;
    private String tagType;
    private BRCFDTagsBean bean;
    private ArrayList<BRCustomerFileDetailBean.TagsBean> newTagIds; //编辑弹窗中选择的所有tags

    /**
     * Handles only request code 0; any other code falls through to the default branch and is
     * ignored.
     */
    private NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass mJsonBean, int what) {

            switch (what) {
                case 0:
                    // Needs code "0" and non-null data; anything else is handled as a failure.
                    // An empty list shows the empty view, and tapping it reloads page 1.
                    if (TextUtils.equals("0", mJsonBean.getCode()) && mJsonBean.getData() != null) {

                        bean = JSON.parseObject(mJsonBean.getData().toString(), BRCFDTagsBean.class);
                        if (bean.getList().size() == 0) {
                            mStateLayout.showEmptyView(getString(R.string.user_br_no_data), true);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    searchCmTagByBusinessUkid(1);
                                }
                            });
                        } else {
                            mStateLayout.showContentView();
                            mFragmentList.clear();

                            int totalPage; //默认总页数
                            // Ceiling division: for total 30 and size 27, 30 / 27 gives 1 with
                            // remainder 3, so totalPage becomes 2. A size of 0 would raise an
                            // ArithmeticException.
                            totalPage = bean.getTotal() / bean.getSize();
                            if (bean.getTotal() % bean.getSize() != 0) {
                                totalPage = totalPage + 1;
                            }
                            // Page numbers start at 1. Every page fragment gets the page-1 bean,
                            // but only page 1 displays it; the other pages request their own data.
                            for (int i = 0; i < totalPage; i++) {
                                BRCFDTagsListFragment fragment = BRCFDTagsListFragment.newInstance(i + 1, bean, tagBusinessUkid, tagIds, newTagIds, tagType);
                                fragment.setOnButtonClickedListener(BRCFDTagsFragment.this);
                                mFragmentList.add(fragment);
                            }

                            // Old page views are cleared and a new adapter replaces the earlier
                            // one, so a reload starts from the new page list.
                            mCustomViewPagerInternal.removeAllViews();
                            mViewPagerAdapter = new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                            mCustomViewPagerInternal.setAdapter(mViewPagerAdapter);
                            // The indicator is bound after the adapter is set so that its dots
                            // match the new page count.
                            mCirclePagerIndicator.setViewPager(mCustomViewPagerInternal);
                        }
                        // Runs for both empty and non-empty results, so the title count and the
                        // button always match the current selection.
                        refreshButtonState();
                    } else {
                        onFailed(mJsonBean.getMsg(), what);
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailed(String error, int what) {
            ToastUtils.showToast(error);
            // Uses the same empty view as an empty result, so a failed load can also be retried
            // with a tap.
            mStateLayout.showEmptyView(getString(R.string.user_br_no_data), true);
            mStateLayout.setEmptyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchCmTagByBusinessUkid(1);
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Runs after success or failure. A failed load shows the error and the empty view,
            // and tapping it reloads page 1.
            dismissProgressDialog();
        }
    };
    /**
     * Flipped on each downward pull; true means the title buttons were configured on this pull.
     */
    private boolean isShowBtn = false;

    @Override
    public void setTitle() {

        // The title changes only while this fragment is on top of the stack. With three tags
        // selected, it reads the resource text followed by "(3)".
        if (peekFragment() instanceof BRCFDTagsFragment) {

            if (newTagIds.size() > 0) {
                mActivity.setTitle(String.format(getString(R.string.user_br_select_tags) + "(%d)", newTagIds.size()));
            } else {
                mActivity.setTitle(getString(R.string.user_br_select_tags));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so onEventMainThread gets BRTagsEvent posts for
        // the fragment's whole lifetime.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            tagBusinessUkid = bundle.getString("tagBusinessUkid");
            tagIds = bundle.getParcelableArrayList("tags");
            tagType = bundle.getString("tagType");

        }

        // Builds new TagsBean objects that carry only the id and name, so toggling the working
        // selection never changes the entries in tagIds. The inner class needs an outer
        // BRCustomerFileDetailBean instance to be created.
        newTagIds = new ArrayList<>();
        for (BRCustomerFileDetailBean.TagsBean oldTag : tagIds) {
            BRCustomerFileDetailBean quest = new BRCustomerFileDetailBean();
            BRCustomerFileDetailBean.TagsBean newTag = quest.new TagsBean();
            newTag.setTagId(oldTag.getTagId());
            newTag.setTagName(oldTag.getTagName());
            newTagIds.add(newTag);
        }
        mFragmentList = new ArrayList<>();
        mFilterList = new ArrayList<>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        mElasticScrollView = $(R.id.esv);
        mBtnDistribute = $(R.id.btn_distribute);
        mStateLayout = $(R.id.slt);
        // The loading view stays until the first response swaps in the content or the empty view.
        mStateLayout.showProgressView(true);

        mBtnDistribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Posts the whole working selection to subscribers, then leaves the screen.
                BREvent event = new BREvent(BREvent.TAGS);
                event.setTagsBeenList(newTagIds);
                EventBus.getDefault().post(event);

                popFragment();

            }
        });


        mBtnDistribute.setText(getString(R.string.user_sure));
        cardDeskOption();
    }

    /**
     * Wires the pull gesture to the host activity's title buttons; the casts require the host to
     * be a BaseCardDeskActivity.
     */
    private void cardDeskOption() {

        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {

                // Every pull calls downPull_3, but the two title buttons are shown and labelled
                // only on pulls that set isShowBtn to true.
                isShowBtn = !isShowBtn;
                if (isShowBtn) {
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    ((BaseCardDeskActivity) mActivity).showTitleBt2();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Text(getString(R.string.user_br_update_tags));
                    ((BaseCardDeskActivity) mActivity).setTitleBt2Text(getString(R.string.user_br_add_tags));
                    ((BaseCardDeskActivity) mActivity).downPull_3();
                } else {
                    ((BaseCardDeskActivity) mActivity).downPull_3();
                }

            }

            @Override
            public void onUpPull() {

            }
        });
    }

    @Override
    public void requestDatas() {
        searchCmTagByBusinessUkid(1);

    }

    /**
     * Requests one page with a fixed size of 27, which is nine rows of the three-column grid. The
     * response always comes back to onResponseListener as code 0.
     */
    private void searchCmTagByBusinessUkid(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("tagType", tagType);
        map.put("tagBusinessUkid", tagBusinessUkid);
        map.put("page", page);
        map.put("size", 27);
        NoHttpUtils.httpPost("router/api?method=cmTagService.searchCmTagByBusinessUkid&version=1.0.0&t=1111", map, onResponseListener, 0);

    }

    /**
     * Called by a page fragment after it has toggled a tag.
     */
    @Override
    public void onButtonClicked() {

        refreshButtonState();
    }

    private void refreshButtonState() {
        if (newTagIds.size() > 0) {
            mActivity.setTitle(String.format(getString(R.string.user_br_select_tags) + "(%d)", newTagIds.size()));
        } else {
            mActivity.setTitle(getString(R.string.user_br_select_tags));
        }
        // INVISIBLE, not GONE, so the button keeps its space in the layout while hidden.
        mBtnDistribute.setVisibility(newTagIds.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void titleBt1Click() {

        // Opens the update screen with the original tagIds, not the working selection, and only
        // when this fragment is on top.
        if (peekFragment() instanceof BRCFDTagsFragment) {

            BRCFDTagsUpdateFragment fragment = new BRCFDTagsUpdateFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tagBusinessUkid", tagBusinessUkid);
            bundle.putParcelableArrayList("tagIds", tagIds);
            bundle.putString("tagType", tagType);
            fragment.setArguments(bundle);
            pushFragment(fragment);
        }
    }

    @Override
    public void titleBt2Click() {

        if (peekFragment() instanceof BRCFDTagsFragment) {

            BRAddTagsFragment fragment = new BRAddTagsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("from", BRAddTagsFragment.FROM_ADD);
            bundle.putString("tagBusinessUkid", tagBusinessUkid);
            bundle.putString("tagParentUkid", null);
            bundle.putString("tagType", tagType);
            fragment.setArguments(bundle);
            pushFragment(fragment);
        }

    }

    /**
     * EventBus calls this on the main thread for each posted BRTagsEvent. Only an event whose
     * message equals this class's simple name reloads page 1, which rebuilds all pages.
     */
    public void onEventMainThread(BRTagsEvent event) {

        String msg = event.getMsg();
        if ("BRCFDTagsFragment".equals(msg)) {
            searchCmTagByBusinessUkid(1);
        }

    }

}
