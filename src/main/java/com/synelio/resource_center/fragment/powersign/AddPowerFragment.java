/*
 * Lists authority items not yet related to a tag, fetched page by page from
 * authTag.listNotRelatedAuAuthorityItems, and lets the user tick items to add. loadDatas reads the
 * caller's arguments: business id, ids and names already selected, the tag bean or tag type, and
 * the caller's name. requestDatas and onRefresh load page 1 under NOT_RELATED_AUTHORITY, onLoad
 * appends further pages under NOT_RELATED_AUTHORITY_MORE, and onSuccess dispatches on that tag.
 * Ticked ids and names collect in mAddList and mAddNameList at matching indexes. Confirming
 * appends them to the selected lists, posts an AddBackToCreateEvent and pops. The search button
 * passes the same state to AddPowerSearchFragment.
 */
package com.synelio.resource_center.fragment.powersign;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.powersign.AddPowerAdapter;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.bean.powersign.AddPowerBean;
import com.synelio.resource_center.bean.powersign.ManageSignBean;
import com.synelio.resource_center.eventbus_event.powersign.AddBackToCreateEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddPowerFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, AddPowerAdapter.onItemSelectedClickListener {


    private CustomSwipeRefreshLayout mCsReflesh;
    private ListView mLvAddPower;
    private String mBusinessId;
    /**
     * Ids selected before this screen opened. Every request sends them as relatedIds, and on
     * confirm this screen's picks are appended after them.
     */
    private ArrayList<String> mSelectedList;
    private ArrayList<AddPowerBean.ListBean> mResultDatas;
    /**
     * mAddList and mAddNameList hold the id and the name of each item ticked here at the same
     * index. mSelectedNameList runs parallel to mSelectedList.
     */
    private ArrayList<String> mAddList, mAddNameList, mSelectedNameList;
    private AddPowerAdapter mAddPowerAdapter;
    private Map<String, Object> mMap;
    /**
     * Next page for onLoad to fetch. It is incremented after each non-empty page, so once page 1
     * has loaded it is 2.
     */
    private int page = 1;
    /**
     * Number of items ticked on this screen. It drives the bottom bar text and whether the confirm
     * button is enabled.
     */
    private int mSelectedNum = 0;
    /**
     * Request tags passed to httpPost. onSuccess switches on them to either replace the list or
     * append to it.
     */
    private static final int NOT_RELATED_AUTHORITY = 0;
    private static final int NOT_RELATED_AUTHORITY_MORE = 1;
    private ArrayList<ManageSignBean.ListBean.RelatedItemsBean> mRelatedItemsList;
    private ManageSignBean.ListBean mListBean;
    private String mTagType, mFrom;

    @Override
    public int getContentId() {
        return R.layout.fragment_add_power;
    }

    @Override
    public void initView(View view) {
        mCsReflesh = (CustomSwipeRefreshLayout) findView(view, R.id.cs_reflesh);
        mLvAddPower = (ListView) findView(view, R.id.lv_add_power);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                // This screen's picks are appended after the earlier selection, so the event
                // carries both old and new ids with their names.
                mSelectedList.addAll(mAddList);
                mSelectedNameList.addAll(mAddNameList);
                // The three recognised callers get the same event. Any other mFrom value posts
                // nothing, but the fragment still pops.
                if ("CreatePowerSignFragment".equals(mFrom)) {
                    EventBus.getDefault().post(new AddBackToCreateEvent(mSelectedList, mSelectedNameList));
                } else if ("ConnectedPowerFragment".equals(mFrom)) {
                    EventBus.getDefault().post(new AddBackToCreateEvent(mSelectedList, mSelectedNameList));
                } else if ("ModifyPowerSignFragment".equals(mFrom)) {
                    EventBus.getDefault().post(new AddBackToCreateEvent(mSelectedList, mSelectedNameList));
                }
                popFragment();
            }
        }, mActivity.getString(R.string.res_ensure_add));
        mBaseBottomActionBar.setImgStyle(1);
        // The count reads mSelectedNum, which starts at 0, so the confirm button starts disabled.
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.res_have_add_num), mSelectedNum + ""));
        if (mSelectedNum == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
        showSearch();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_add_power);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void loadDatas() {
        // mAddList and mAddNameList are created only inside this check. Without arguments they
        // stay null, and the selection handler then skips its list updates.
        if (getArguments() != null) {
            mFrom = getArguments().getString("from");
            mBusinessId = getArguments().getString("businessId");
            mSelectedList = getArguments().getStringArrayList("selectedList");
            mSelectedNameList = getArguments().getStringArrayList("selectedNameList");
            mListBean = (ManageSignBean.ListBean) getArguments().getSerializable("manageSignBean");
            mTagType = getArguments().getString("tagType");
            if (mListBean != null) {
                mRelatedItemsList = (ArrayList<ManageSignBean.ListBean.RelatedItemsBean>) mListBean.getRelatedItems();
            }
            mAddList = new ArrayList<>();
            mAddNameList = new ArrayList<>();
        }
    }

    @Override
    public void requestDatas() {
        mResultDatas = new ArrayList<>();
        // mMap must exist before getRequestMap writes into it. Page 1 is then requested under
        // NOT_RELATED_AUTHORITY.
        mMap = new HashMap<>();
        //未关联权限点
        httpPost("router/api?method=authTag.listNotRelatedAuAuthorityItems&version=1.0.0", getRequestMap(1, 20), NOT_RELATED_AUTHORITY, false, null);
    }

    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        // Both the earlier selection and this screen's picks are handed on, so ticks made here
        // carry over into the search screen.
        bundle.putStringArrayList("selectedList", mSelectedList);
        bundle.putStringArrayList("selectedNameList", mSelectedNameList);
        bundle.putStringArrayList("addList", mAddList);
        bundle.putStringArrayList("addNameList", mAddNameList);
        bundle.putString("tagType", mTagType);
        if (mListBean != null) {
            bundle.putSerializable("manageSignBean", mListBean);
        }
        AddPowerSearchFragment fragment = new AddPowerSearchFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops a pull-to-refresh spinner for replies of either tag.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.setRefreshing(false);
        }
        switch (what) {
            case NOT_RELATED_AUTHORITY:
                try {
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        AddPowerBean addPowerBean = JSON.parseObject(commonClass.getData().toString(), AddPowerBean.class);
                        ArrayList<AddPowerBean.ListBean> list = addPowerBean.getList();
                        // A non-empty first page replaces the rows and builds a new adapter, and
                        // page moves from 1 to 2. An empty page shows the empty state instead.
                        if (list != null && list.size() > 0) {
                            mResultDatas.clear();
                            mResultDatas.addAll(list);
                            mAddPowerAdapter = new AddPowerAdapter(mActivity, mResultDatas);
                            mLvAddPower.setAdapter(mAddPowerAdapter);
                            mAddPowerAdapter.setOnItemSelectedClickListener(this);
                            page++;
                            // New rows arrive unticked. This re-marks those whose ids are already
                            // in mAddList.
                            setItemSelected();
                        } else {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.state_empty), false);
                        }
                    } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure on the first page is logged and shown as the empty state.
                    LogUtils.showLog(e.toString());
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(mActivity.getString(R.string.state_empty), false);
                }
                break;
            case NOT_RELATED_AUTHORITY_MORE:
                //未关联权限点加载更多
                mCsReflesh.onRefreshComplete();
                try {
                    if (commonClass != null && "0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        AddPowerBean addPowerBean = JSON.parseObject(commonClass.getData().toString(), AddPowerBean.class);
                        // A non-empty page is appended and page advances, for example from 2 to 3.
                        // An empty page marks the list as having no more data.
                        if (addPowerBean.getList() != null && !addPowerBean.getList().isEmpty()) {
                            mResultDatas.addAll(addPowerBean.getList());
                            mAddPowerAdapter.notifyDataSetChanged();
                            page++;
                            setItemSelected();
                        } else {
                            mCsReflesh.setNoMoreData();
                        }
                    } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void itemSelectedClickListener(AddPowerBean.ListBean listBean) {
        // Tapping toggles the row. Unticking removes the id, while ticking appends its id and name
        // at the same index.
        if (listBean.isSelected()) {
            listBean.setSelected(false);
            if (mAddList != null && mAddNameList != null) {
                // Every occurrence of the id is removed, together with the name at the same index.
                // The i-- re-checks the slot the next element shifts into. For example, [a, b, a]
                // with id a ends as [b].
                for (int i = 0; i < mAddList.size(); i++) {
                    if (listBean.getRelaContentId().equals(mAddList.get(i))) {
                        mAddList.remove(i);
                        mAddNameList.remove(i);
                        i--;
                    }
                }
                // After removal the count is taken from the list size rather than decremented.
                mSelectedNum = mAddList.size();
            }
        } else {
            listBean.setSelected(true);
            if (mAddList != null && mAddNameList != null) {
                mAddList.add(listBean.getRelaContentId());
                mAddNameList.add(listBean.getRelaContentName());
                mSelectedNum++;
            }
        }
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.res_have_add_num), mSelectedNum + ""));
        // Confirm is enabled only while at least one item is ticked here.
        if (mSelectedNum == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }
        mAddPowerAdapter.notifyDataSetChanged();
    }

    /**
     * When EventBus delivers an AddBackToCreateEvent on the main thread, the visible rows are
     * re-marked from mAddList.
     */
    public void onEventMainThread(AddBackToCreateEvent event) {
        setItemSelected();
    }

    private void setItemSelected() {
        // Each row is cleared first, then ticked only if its relaContentId appears in mAddList.
        // The cost is rows times picks.
        for (int i = 0; i < mResultDatas.size(); i++) {
            mResultDatas.get(i).setSelected(false);
            if (mAddList != null) {
                for (int j = 0; j < mAddList.size(); j++) {
                    if (mResultDatas.get(i).getRelaContentId().equals(mAddList.get(j))) {
                        mResultDatas.get(i).setSelected(true);
                    }
                }
            }
        }
        // The count is reset to the size of mAddList so the bar agrees with the rows just marked.
        mSelectedNum = mAddList.size();
        mBaseBottomActionBar.setLeftText(String.format(mActivity.getString(R.string.res_have_add_num), mSelectedNum + ""));
        if (mSelectedNum == 0) {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        }
        mAddPowerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets paging. The NOT_RELATED_AUTHORITY handler then replaces the rows and sets page to
        // 2.
        page = 1;
        //未关联权限点
        httpPost("router/api?method=authTag.listNotRelatedAuAuthorityItems&version=1.0.0", getRequestMap(1, 20), NOT_RELATED_AUTHORITY);
    }

    /**
     * Requests the current value of page, which the last successful load already moved past the
     * pages shown.
     */
    @Override
    public void onLoad() {
        //未关联权限点
        httpPost("router/api?method=authTag.listNotRelatedAuAuthorityItems&version=1.0.0", getRequestMap(page, 20), NOT_RELATED_AUTHORITY_MORE);
    }

    private Map<String, Object> getRequestMap(int page, int pageSize) {
        // Writes into the shared mMap on every call. query carries the page number and a size of
        // 20. With a tag bean, its tagId and tagType are sent; otherwise only mTagType is sent.
        // The earlier selection goes as relatedIds.
        mMap.put("businessId", mBusinessId);
        mMap.put("providerType", "USERCENTER");
        QueryBean query = new QueryBean();
        query.setPage(page);
        query.setSize(20L);
        mMap.put("query", query);
        if (mListBean != null) {
            mMap.put("tagId", mListBean.getTagId());
            mMap.put("tagType", mListBean.getTagType());
        } else {
            mMap.put("tagType", mTagType);
        }
        mMap.put("relatedIds", mSelectedList);
        return mMap;
    }
}
