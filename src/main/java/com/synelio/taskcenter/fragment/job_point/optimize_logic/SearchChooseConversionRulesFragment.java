/*
 * Lets the user search and multi-select conversion rules for a set of owners and returns the
 * selection over EventBus. requestRegionHttp asks for pages of 20, newest first. onSuccess either
 * replaces or extends mData and then re-applies the checked flags from mCheckedMap. mCheckedMap is
 * seeded once from the "data" argument, kept in step by onChecked and by incoming
 * SelectedConversionEvents, and posted back in a SelectedConversionEvent when the screen is left.
 * mPage, mIsPullRefesh and mIsSilence together decide whether a response replaces or appends rows
 * and whether an empty result shows the empty view.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.optimize_logic.ChooseConversionAdapter;
import com.synelio.taskcenter.bean.optimize_logic.ChooseConversionBean;
import com.synelio.taskcenter.eventbus_event.SelectedConversionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:选择转换规则页面
 */
public class SearchChooseConversionRulesFragment extends BaseSearchFragment implements ChooseConversionAdapter.onCheckedListener {


    private ListView mLv;
    /**
     * These owner ids come from the "ownerUkids" argument and are sent unchanged in every request.
     */
    private List<String> mOwnerUkids;
    private ChooseConversionAdapter mChooseConversionAdapter;
    private List<ChooseConversionBean.ListBean> mData;

    //记录已选中的map
    private Map<String, ChooseConversionBean.ListBean> mCheckedMap = new HashMap<>();
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by pull-refresh and load-more and cleared by a new search, so gesture requests use the
     * silent httpPost overload while search results still show the empty view.
     */
    private boolean mIsSilence = false;
    /**
     * When true, the next successful page replaces mData. When false, the page is appended and
     * checked for being the last one.
     */
    private boolean mIsPullRefesh = true;
    /**
     * This is the next page to request. It is incremented on every response with code "0": the
     * first load asks for page 1 and leaves 2, so a load-more then asks for page 2 and leaves 3.
     */
    private int mPage = 1;
    /**
     * This makes sure the "data" argument seeds mCheckedMap only once, so later pages and searches
     * do not overwrite the user's changes with the original selection.
     */
    private boolean mEchoLoaded = false;
    private StateLayout mStateLayout;
    /**
     * This is the current search text, empty at first. Pull-refresh and load-more reuse it so they
     * stay within the same search.
     */
    private String rsName = "";

    @Override
    public View getSearchContentView() {
        View view;
        view = View.inflate(getActivity(), R.layout.fragment_search_choose_conversion_fragment, null);
        return view;
    }

    public void searchClick() {
        super.searchClick();
    }

    /**
     * 回显选中的item
     */
    private void getEchoData() {
        // All syncing here depends on the "data" argument. Without it, the item flags are left
        // exactly as the server beans set them.
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            if (!mEchoLoaded) {
                mCheckedMap.clear();
                mCheckedMap.putAll((Map<String, ChooseConversionBean.ListBean>) getArguments().getSerializable("data"));
                mEchoLoaded = true;
            }
            // With an empty map, the item flags are left untouched and only the adapter is
            // refreshed.
            if (mCheckedMap.size() == 0) {
                mChooseConversionAdapter.notifyDataSetChanged();
            } else {
                // Every item's flag is reset from map membership, so an item arriving on a later
                // page shows as checked if it was chosen earlier.
                for (int i = 0; i < mData.size(); i++) {
                    if (mCheckedMap.containsKey(mData.get(i).getItemTransformUkid())) {
                        mData.get(i).setChecked(true);
                    } else {
                        mData.get(i).setChecked(false);
                    }
                }
                mChooseConversionAdapter.notifyDataSetChanged();
            }
        }
    }

    public void initView() {
        setSaveHis(true);

        mSwipeRefreshLayout = $(R.id.swipe_refresh_layout);
        mLv = $(R.id.lv);
        mStateLayout = getStateLayout();

        mData = new ArrayList<>();
        if (getArguments() != null) {
            mOwnerUkids = (List<String>) getArguments().getSerializable("ownerUkids");
        }


        mChooseConversionAdapter = new ChooseConversionAdapter(mData, mActivity);
        mChooseConversionAdapter.setOnCheckedListener(this);
        View headView = mActivity.getLayoutInflater().inflate(R.layout.item_listview_line_head_view_layout, null);
        // The header row is added before setAdapter, which older Android versions require for
        // header views.
        mLv.addHeaderView(headView);
        mLv.setAdapter(mChooseConversionAdapter);

        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 silently and keeps the current search text.
                mIsPullRefesh = true;
                mIsSilence = true;
                mPage = 1;
                requestRegionHttp(mOwnerUkids, rsName, mPage);
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more leaves mPage as it is, because it already points at the page after the
                // last one received.
                mIsPullRefesh = false;
                mIsSilence = true;
                requestRegionHttp(mOwnerUkids, rsName, mPage);
            }
        });
    }

    public void loadDatas() {
        // The first load relies on the field defaults: replace mode, not silent, page 1, empty
        // search text.
        requestRegionHttp(mOwnerUkids, rsName, mPage);
    }

    public void onSearchKeyDown(String searchValue) {
        // A new search restarts at page 1 in replace mode and is not silent, so an empty result
        // shows the empty view.
        mIsPullRefesh = true;
        mIsSilence = false;
        rsName = searchValue;
        mPage = 1;
        requestRegionHttp(mOwnerUkids, rsName, mPage);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }


    @Override
    protected void onCancelPress() {
        onBackPressed();
    }

    /**
     * Both back and cancel go through here, posting the current mCheckedMap with all edits made on
     * this screen.
     */
    protected void onBackPressed() {
        popFragment();
        EventBus.getDefault().post(new SelectedConversionEvent(mCheckedMap));
    }

    /**
     * The page size of 20 sent here matches the 20-row last-page check in onSuccess.
     */
    private void requestRegionHttp(List<String> ownerUkids, String transformname, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkids", ownerUkids);
        map.put("transformName", transformname);
        Map query = new HashMap();
        query.put("size", 20);
        query.put("page", page);
        query.put("sort", "create_time desc");
        map.put("query", query);

        if (mIsSilence) {
            httpPost("router/api?method=itemTransform.queryItemToItemByOwners&version=1.0.0", map, 0);
        } else {
            httpPost("router/api?method=itemTransform.queryItemToItemByOwners&version=1.0.0", map, 0, false, "");
        }
    }

    public void onSuccess(CommonClass commonClass, int what) {
        // The refresh or load indicator is stopped before anything else, whatever the response
        // contains.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.onRefreshComplete();
        }
        ChooseConversionBean chooseConversionBean;

        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    showBottomActionBar(true);
                    // The page counter advances on any code "0" response, even one whose list
                    // turns out to be empty.
                    mPage++;
                    if (commonClass.getData() != null) {
                        setBottomBtEnable(true);
                        chooseConversionBean = JSON.parseObject(commonClass.getData().toString(), ChooseConversionBean.class);
                        if (chooseConversionBean != null) {
                            List<ChooseConversionBean.ListBean> listBeen = chooseConversionBean.getList();
                            if (listBeen != null && listBeen.size() > 0) {
                                mStateLayout.setVisibility(View.GONE);
                                // In append mode, fewer than 20 rows marks the last page. For
                                // example, 13 rows on page 3 calls setNoMoreData, and the 13 rows
                                // are still appended.
                                if (!mIsPullRefesh) {
                                    if (listBeen.size() < 20) {
                                        mSwipeRefreshLayout.setNoMoreData();
                                    }
                                } else {
                                    mData.clear();
                                }
                                mData.addAll(chooseConversionBean.getList());
                                mChooseConversionAdapter.notifyDataSetChanged();
                                //回显复选框选中
                                getEchoData();
                            } else {
                                // An empty or null list leaves mData unchanged. During a silent
                                // refresh, the old rows stay visible instead of the empty view.
                                if (!mIsSilence) {
                                    showEmptyResult(null, false);
                                }
                            }
                        }
                    }
                } else {
                    // On a non-"0" code, only the message is shown. mPage and mData stay as they
                    // were.
                    toast(commonClass.getMsg());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onFail(int code) {
        // The page counter is not touched on failure, so the next load-more asks for the same page
        // again.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * 接收eventbus事件，刷新页面
     */
    public void onEventMainThread(SelectedConversionEvent event) {
        // The event is applied only while this fragment is on top of the fragment stack.
        if (peekFragment() instanceof SearchChooseConversionRulesFragment) {
            if (event != null && event.getmChooseBean() != null) {
                // All flags are cleared and the map is replaced wholesale by the event's map, so
                // the event's selection overrides the local one entirely.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(false);
                }
                mCheckedMap.clear();
                mCheckedMap.putAll(event.getmChooseBean());
                if (mCheckedMap.size() == 0) {
                    mChooseConversionAdapter.notifyDataSetChanged();
                } else {
                    for (int j = 0; j < mData.size(); j++) {
                        if (mCheckedMap.containsKey(mData.get(j).getItemTransformUkid())) {
                            mData.get(j).setChecked(true);
                        } else {
                            mData.get(j).setChecked(false);
                        }
                    }
                    mChooseConversionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 切换该项的选中状态，并同步到mCheckedMap
     */
    @Override
    public void onChecked(int position) {
        // This toggles the row. Unchecking removes its item transform ukid from the map, and
        // checking stores the bean under that ukid.
        if (mData.get(position).isChecked()) {
            if (mCheckedMap.containsKey(mData.get(position).getItemTransformUkid())) {
                mCheckedMap.remove(mData.get(position).getItemTransformUkid());
            }
            mData.get(position).setChecked(false);
        } else {
            mData.get(position).setChecked(true);
            if (!mCheckedMap.containsKey(mData.get(position))) {
                mCheckedMap.put(mData.get(position).getItemTransformUkid(), mData.get(position));
            }
        }
        mChooseConversionAdapter.notifyDataSetChanged();
    }
}
