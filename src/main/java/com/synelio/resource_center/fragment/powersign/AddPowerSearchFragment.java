/*
 * Searches for authority items that can still be linked to a tag and lets the user pick them.
 * requestDatas copies the caller's arguments into fields. onSearchKeyDown, onRefresh and onLoad
 * all build their request through getRequestMap. onSuccess either replaces the list with a first
 * page or appends a further page, and advances page after each non-empty response. Picked ids and
 * names live in two parallel lists, mAddList and mAddNameList, which item taps keep in step,
 * setItemSelected mirrors onto the loaded rows, and cancel posts back as an AddBackToCreateEvent.
 */
package com.synelio.resource_center.fragment.powersign;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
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

public class AddPowerSearchFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, AddPowerAdapter.onItemSelectedClickListener {

    /**
     * Request codes that onSuccess switches on: 0 replaces the list with a fresh first page, 1
     * appends a further page.
     */
    private static final int NOT_RELATED_AUTHORITY = 0;
    private static final int NOT_RELATED_AUTHORITY_MORE = 1;
    private CustomSwipeRefreshLayout mCsReflesh;
    private ListView mLvAddPower;
    private String mBusinessId;
    /**
     * Ids sent to the server as relatedIds in every request; this fragment never changes them.
     */
    private ArrayList<String> mSelectedList;
    private ArrayList<String> mSelectedNameList;
    /**
     * Ids the user has picked here; index i matches index i of mAddNameList, and both are null
     * unless the caller passed them as arguments.
     */
    private ArrayList<String> mAddList;
    private ArrayList<AddPowerBean.ListBean> mResultDatas;
    private AddPowerAdapter mAddPowerAdapter;
    /**
     * Request map reused by every getRequestMap call; it is created in requestDatas, and only when
     * arguments exist.
     */
    private Map<String, Object> mMap;
    private String mSearchValue;
    /**
     * Next page for onLoad; a new search or refresh resets it to 1 and each non-empty response
     * bumps it, so it is 2 once the first page has loaded.
     */
    private int page = 1;
    private ManageSignBean.ListBean mListBean;
    private String mTagType;
    private ArrayList<ManageSignBean.ListBean.RelatedItemsBean> mRelatedItemsList;
    private ArrayList<String> mAddNameList;

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.fragment_add_power, null);
    }

    @Override
    public void initView() {
        mCsReflesh = (CustomSwipeRefreshLayout) $(R.id.cs_reflesh);
        mLvAddPower = (ListView) $(R.id.lv_add_power);
        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.res_sign_search_hint));
        showBottomActionBar(true);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);
    }

    @Override
    public void onSearchKeyDown(String s) {
        mSearchValue = s;
        // A new search starts again from page 1 with the typed text kept in mSearchValue for later
        // refresh and load-more calls.
        page = 1;
        httpPost("router/api?method=authTag.listNotRelatedAuAuthorityItems&version=1.0.0", getRequestMap(1, 20), NOT_RELATED_AUTHORITY, false, null);
    }

    @Override
    public void requestDatas() {
        // The result list is created even without arguments, so onSuccess can always clear and
        // fill it.
        mResultDatas = new ArrayList<AddPowerBean.ListBean>();
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
            mSelectedList = getArguments().getStringArrayList("selectedList");
            mSelectedNameList = getArguments().getStringArrayList("selectedNameList");
            mAddList = getArguments().getStringArrayList("addList");
            mAddNameList = getArguments().getStringArrayList("addNameList");
            mListBean = (ManageSignBean.ListBean) getArguments().getSerializable("manageSignBean");
            mTagType = getArguments().getString("tagType");
            if (null != mListBean) {
                mRelatedItemsList = (ArrayList<ManageSignBean.ListBean.RelatedItemsBean>) mListBean.getRelatedItems();
            }
            mMap = new HashMap<String, Object>();
        }
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        // Any response ends the refresh or load-more indicator, including errors.
        mCsReflesh.onRefreshComplete();
        try {
            switch (requestCode) {
                case NOT_RELATED_AUTHORITY:
                    // Only code "0" counts as success; any other code shows the server message
                    // when it has one.
                    if (null != result && "0".equals(result.getCode())) {
                        AddPowerBean addPowerBean = JSON.parseObject(result.getData().toString(), AddPowerBean.class);
                        ArrayList<AddPowerBean.ListBean> list = addPowerBean.getList();
                        if (null != list && list.size() > 0) {
                            mResultDatas.clear();
                            mResultDatas.addAll(list);
                            // A new adapter is built for every first page, and it has to exist
                            // before setItemSelected, which notifies it.
                            mAddPowerAdapter = new AddPowerAdapter(mActivity, mResultDatas);
                            mLvAddPower.setAdapter(mAddPowerAdapter);
                            setItemSelected();
                            mAddPowerAdapter.setOnItemSelectedClickListener(this);
                            // page moves from 1 to 2 here, so the next onLoad asks for page 2.
                            page++;
                            setBottomBtEnable(true);
                        } else {
                            // An empty first page leaves mResultDatas as it was and shows the
                            // empty-result view instead.
                            showEmptyResult("", false);
                        }
                    } else {
                        if (null != result && !TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                    break;
                case NOT_RELATED_AUTHORITY_MORE:
                    if (null != result && "0".equals(result.getCode()) && null != result.getData()) {
                        AddPowerBean addPowerBean = JSON.parseObject(result.getData().toString(), AddPowerBean.class);
                        if (null != addPowerBean.getList() && !addPowerBean.getList().isEmpty()) {
                            // Appends to mResultDatas, the list given to the adapter on the first
                            // page; setItemSelected then notifies the adapter.
                            mResultDatas.addAll(addPowerBean.getList());
                            setItemSelected();
                            page++;
                        } else {
                            // An empty further page tells the layout there is no more data and
                            // leaves page unchanged.
                            mCsReflesh.setNoMoreData();
                        }
                    } else {
                        if (null != result && !TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or updating the list is logged and otherwise ignored.
            LogUtils.showLog(e.toString());
        }
    }

    /**
     * Marks each loaded row whose relaContentId appears in mAddList, so picks survive paging and
     * new searches. It only ever sets the flag to true and leaves the rows untouched when mAddList
     * is null. Example: mAddList [a, c] with rows a, b, c leaves a and c selected.
     */
    private void setItemSelected() {
            for (int j = 0; j < mResultDatas.size(); j++) {
                if (mAddList != null) {
                    for (int k = 0; k < mAddList.size(); k++) {
                        if (mResultDatas.get(j).getRelaContentId().equals(mAddList.get(k))) {
                            mResultDatas.get(j).setSelected(true);
                        }
                    }
                }
            }
        mAddPowerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCancelPress() {
        super.onCancelPress();
        // Hands the picked ids and names back as an AddBackToCreateEvent, the type taken by the
        // onEventMainThread handlers of ConnectedPowerFragment and CreatePowerSignFragment.
        EventBus.getDefault().post(new AddBackToCreateEvent(mAddList, mAddNameList));
    }

    @Override
    public void itemSelectedClickListener(AddPowerBean.ListBean listBean) {
        // Toggles the row flag either way. The id and name lists change only when both are
        // non-null, and they change at the same index, so they stay paired.
        if (listBean.isSelected()) {
            listBean.setSelected(false);
            if (null != mAddList && null != mAddNameList) {
                // After each hit the loop steps back one index, so the element shifted into slot i
                // is checked too and every copy of the id goes; for example [a, b, a] without a
                // becomes [b].
                for (int i = 0; i < mAddList.size(); i++) {
                    if (mAddList.get(i).equals(listBean.getRelaContentId())) {
                        mAddList.remove(i);
                        mAddNameList.remove(i);
                        i--;
                    }
                }
            }
        } else {
            listBean.setSelected(true);
            if (null != mAddList && null != mAddNameList) {
                // Selecting appends with no duplicate check.
                mAddList.add(listBean.getRelaContentId());
                mAddNameList.add(listBean.getRelaContentName());
            }
        }
        mAddPowerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current search text and replaces the list.
        page = 1;
        httpPost("router/api?method=authTag.listNotRelatedAuAuthorityItems&version=1.0.0", getRequestMap(1, 20), NOT_RELATED_AUTHORITY);
    }

    @Override
    public void onLoad() {
        // Asks for the page stored in page, which onSuccess advances only after a non-empty
        // result.
        httpPost("router/api?method=authTag.listNotRelatedAuAuthorityItems&version=1.0.0", getRequestMap(page, 20), NOT_RELATED_AUTHORITY_MORE);
    }

    /**
     * Fills the shared mMap, overwriting the keys from the previous call, and returns that same
     * map object.
     */
    private Map<String, Object> getRequestMap(int page, int pageSize) {
        mMap.put("businessId", mBusinessId);
        mMap.put("providerType", "USERCENTER");

        QueryBean query = new QueryBean();
        query.setPage(page);
        // The query's page size is fixed at 20.
        query.setSize(20L);

        QueryBean.Params params = new QueryBean.Params();
        // mSearchValue stays null until the first search, so a refresh before any search sends a
        // null query text.
        params.setQuery(mSearchValue);
        query.setParams(params);

        mMap.put("query", query);

        // With a tag bean, the tag's own id and type are sent. Without one, only the tagType
        // argument is sent and no tagId key is added.
        if (null != mListBean) {
            mMap.put("tagId", mListBean.getTagId());
            mMap.put("tagType", mListBean.getTagType());
        } else {
            mMap.put("tagType", mTagType);
        }
        mMap.put("relatedIds", mSelectedList);

        return mMap;
    }
}
