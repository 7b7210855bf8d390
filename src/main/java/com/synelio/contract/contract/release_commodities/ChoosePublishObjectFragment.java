/*
 * Lets the user choose which related customer businesses a published resource goes to. Pages of
 * business units load with request code 0. On any page not loaded by pull-to-refresh, rows whose
 * buId is in the publishData argument are preselected. A row tap arrives as a VerifyEvent, which
 * posts a check with code 1. If the reply's num is "0" the row joins selectList directly;
 * otherwise it joins only after a confirm dialog. Cancel, delete, refresh and add events keep
 * selectList, the row flags in tagBeanList and the bottom bar's count and enabled state in step.
 * Confirm posts the chosen buIds with code 2. On success it posts a PublishEvent with the returned
 * strings and pops this screen.
 */
package com.synelio.contract.contract.release_commodities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.contract.adapter.release_commodities.ReleaseObjectAdapter;
import com.synelio.contract.bean.AddPublishObjEvent;
import com.synelio.contract.bean.RefreshEvent;
import com.synelio.contract.bean.VerifyPublishBean;
import com.synelio.contract.bean.release_supply.ReleaseObjectBean;
import com.synelio.contract.event.CancelSelectEvent;
import com.synelio.contract.event.DelectSelectEvent;
import com.synelio.contract.event.PublishEvent;
import com.synelio.contract.event.SearchReleaseObjectEvent;
import com.synelio.contract.event.VerifyEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MoudleName: contract
 * Describe: 发布资源发布对象选择页面
 */
public class ChoosePublishObjectFragment extends BaseTitleFragment {
    private int PUBLISHOBJECT_GOODS_START_PAGE = 1;
    /**
     * Next page for load-more; set from the reply's own page number plus one.
     */
    private int PUBLISHOBJECT_GOODS_CURRRENT_PAGE = 1;
    private ListView mListView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    /**
     * Rows shown so far, handed to the adapter so that notifyDataSetChanged redraws them.
     */
    private ArrayList<ReleaseObjectBean.BusinessListBean> tagBeanList = new ArrayList<>();
    private Bundle bundle;
    /**
     * Current selection; stored in the bundle under "selectList" before the review or search
     * screen is pushed.
     */
    private ArrayList<ReleaseObjectBean.BusinessListBean> selectList = new ArrayList<>();
    /**
     * buIds to preselect, read from the arguments; null when absent, which skips preselection.
     */
    private ArrayList<String> publishData;
    /**
     * buIds from publishData already applied as a preselection, so a page arriving again does
     * not apply them a second time.
     */
    private ArrayList<String> appliedPublishData = new ArrayList<>();
    /**
     * The row named by the last VerifyEvent; the code 1 reply and its dialog add this object.
     */
    private ReleaseObjectBean.BusinessListBean currentBusinessListBean;
    private BottomActionBar mConfirm;
    /**
     * Set only by pull-to-refresh (true) and load-more (false), so the first load through
     * requestDatas runs with false and goes through preselection.
     */
    private boolean isRefresh;
    private ReleaseObjectAdapter releaseObjectAdapter;

    @Override
    public int getContentId() {
        return R.layout.release_publish_object;
    }

    @Override
    public void initView(View view) {
        showSearch();
        bundle = getArguments();
        // Views and listeners are only set up when arguments exist.
        if (bundle != null) {
            publishData = bundle.getStringArrayList("publishData");

            mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
            mListView = (ListView) view.findViewById(R.id.list_view);
            mConfirm = (BottomActionBar) view.findViewById(R.id.confirm_btn);
            // Clicking the single action button submits the selection through requestData.
            mConfirm.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    //调接口，关闭当前页面
                    requestData();
                }

                @Override
                public void clickListener(int position, Dialog dialog, View v) {

                }

            }, getString(R.string.sure));
            mConfirm.setImgStyle(1);
            // The left view opens the review screen with the current selection in the bundle.
            mConfirm.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bundle.putSerializable("selectList", selectList);
                    ReviewPublishObjectFragment fragment = new ReviewPublishObjectFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                }
            });
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    httpPagingRequest(true, PUBLISHOBJECT_GOODS_START_PAGE);
                }
            });
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    httpPagingRequest(true, PUBLISHOBJECT_GOODS_CURRRENT_PAGE);
                }
            });
        }


    }

    /**
     * Collects the buIds of selectList in selection order and posts them with pbUkid from the
     * arguments under request code 2.
     */
    private void requestData() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            arrayList.add(selectList.get(i).getBuId());
        }


        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("pbUkid", bundle.getString("pbUkid"));
        objectMap.put("oBuIds", arrayList);
        objectMap.put("pbObjectType", "1");
        httpPost("router/api?method=pbResource.savePublishObject&version=1.0.0", objectMap, 2, true, "");
    }


    /**
     * Both branches use request code 0, empty search text and the "unselected" query type;
     * isShowDialog only picks the httpPost overload.
     */
    private void httpPagingRequest(boolean isShowDialog, int start) {
        if (isShowDialog) {
            httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0", getStringObjectMap(start, "", "unselected"), 0);
        } else {
            httpPost("router/api?method=businessRelation.getRelationBusinessUnitListByPublish&version=1.0.0", getStringObjectMap(start, "", "unselected"), 0, false, "");
        }
    }

    @Override
    protected void onFail(String url, int requestCode) {
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    @Override
    public void requestDatas() {
        // Initial load of the first page through the overload that passes false.
        httpPagingRequest(false, PUBLISHOBJECT_GOODS_START_PAGE);
    }

    /**
     * 组织参数
     */
    @NonNull
    private Map<String, Object> getStringObjectMap(int start, String searchValue, String queryType) {
        // Builds {buId, baseQuery: {orderBy, sort, size, page, params: {queryType, relationType,
        // searchText}}}; here the page size goes as the string "20".
        Map<String, Object> paramsMap = new HashMap<>();

        Map<String, Object> baseQuery = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        baseQuery.put("orderBy", "related_time");
        baseQuery.put("sort", "DESC");
        baseQuery.put("size", "20");
        baseQuery.put("page", start);

        params.put("queryType", queryType);
        params.put("relationType", "CUSTOMER");
        params.put("searchText", searchValue);

        baseQuery.put("params", params);

        paramsMap.put("buId", bundle.getString("buId"));
        paramsMap.put("baseQuery", baseQuery);
        return paramsMap;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.select_object);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // The spinner is stopped for replies to every request code.
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
        try {
            if (requestCode == 0) {
                // Only code "0" is handled as success; any other code shows the server message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ReleaseObjectBean releaseObjectBean = JSON.parseObject(commonClass.getData().toString(), ReleaseObjectBean.class);

                    // A null business list leaves the rows, the page counter and the selection
                    // unchanged.
                    if (releaseObjectBean.getBusinessList() != null) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        // An empty page marks the end of the data, but the counter still advances
                        // from the reply's page.
                        if (releaseObjectBean.getBusinessList().size() == 0) {
                            mRefreshSwipyLayout.setNoMoreData();//没有更多数据
                        }
                        PUBLISHOBJECT_GOODS_CURRRENT_PAGE = releaseObjectBean.getPage() + 1;
                        if (!isRefresh) {
                            // Example: publishData [A, B] and a page holding B adds B to
                            // selectList, flags it and records B in appliedPublishData, so a later
                            // page holding B again does not add it a second time.
                            if (publishData != null) {
                                for (int i = 0; i < publishData.size(); i++) {
                                    for (int j = 0; j < releaseObjectBean.getBusinessList().size(); j++) {
                                        if (publishData.get(i).equals(releaseObjectBean.getBusinessList().get(j).getBuId())
                                                && !appliedPublishData.contains(publishData.get(i))) {
                                            appliedPublishData.add(publishData.get(i));
                                            selectList.add(releaseObjectBean.getBusinessList().get(j));
                                            releaseObjectBean.getBusinessList().get(j).setSelect(true);
                                        }
                                    }
                                }
                                if (selectList.size() > 0) {
                                    mConfirm.setCount(selectList.size());
                                }
                            }
                        }

                        // Submitting and reviewing are enabled only while at least one business is
                        // selected.
                        mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                        mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
                        // Flags rows on the new page whose buId is already selected, so choices
                        // made on earlier pages or elsewhere show on freshly loaded rows.
                        if (selectList.size() > 0) {
                            for (int i = 0; i < selectList.size(); i++) {
                                for (int j = 0; j < releaseObjectBean.getBusinessList().size(); j++) {
                                    if (selectList.get(i).getBuId().equals(releaseObjectBean.getBusinessList().get(j).getBuId())) {
                                        releaseObjectBean.getBusinessList().get(j).setSelect(true);
                                    }
                                }
                            }
                        }

                        // Rows are appended only after their flags are set, so the adapter draws
                        // them with the right state.
                        tagBeanList.addAll(releaseObjectBean.getBusinessList());
                        if (releaseObjectAdapter == null) {
                            releaseObjectAdapter = new ReleaseObjectAdapter(mActivity, tagBeanList);
                            mListView.setAdapter(releaseObjectAdapter);
                        } else {
                            releaseObjectAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (requestCode == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    VerifyPublishBean.DataBean dataBean = JSON.parseObject(commonClass.getData().toString(), VerifyPublishBean.DataBean.class);
                    if (dataBean != null) {
                        String num = dataBean.getNum();
                        // Any num other than "0" asks the user to confirm before the business is
                        // added.
                        if ("0".equals(num)) {
                            // The contains check keeps a business from being added twice when the
                            // same row is verified again.
                            if (!selectList.contains(currentBusinessListBean)) {
                                selectList.add(currentBusinessListBean);
                            }
                            mConfirm.setCount(selectList.size());
                            mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                            mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
                            // Only the first row with a matching buId is flagged; if none matches,
                            // the adapter is not notified.
                            for (int i = 0; i < tagBeanList.size(); i++) {
                                if (currentBusinessListBean.getBuId().equals(tagBeanList.get(i).getBuId())) {
                                    tagBeanList.get(i).setSelect(true);
                                    releaseObjectAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        } else {
                            // The dialog names the business, and its confirm action repeats the
                            // direct-add steps above.
                            DialogTools.getInstance().showCustomDialogPrompt(mActivity, getString(R.string.contract_confirm_add)
                                    , String.format(getString(R.string.contract_publish_obj_tips), currentBusinessListBean.getBuName()), false
                                    , new DialogTools.ConfirmListener() {
                                        @Override
                                        public void setConfirmListener(Dialog dialog, View v, String message) {
                                            dialog.dismiss();
                                            if (!selectList.contains(currentBusinessListBean)) {
                                                selectList.add(currentBusinessListBean);
                                            }
                                            mConfirm.setCount(selectList.size());
                                            mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                                            mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
                                            for (int i = 0; i < tagBeanList.size(); i++) {
                                                if (currentBusinessListBean.getBuId().equals(tagBeanList.get(i).getBuId())) {
                                                    tagBeanList.get(i).setSelect(true);
                                                    releaseObjectAdapter.notifyDataSetChanged();
                                                    return;
                                                }
                                            }
                                        }
                                    }, getString(R.string.release_object_add)
                                    , getString(R.string.release_object_dont_add));
                        }
                    }

                } else {
                    toast(commonClass.getMsg());
                }
            } else if (requestCode == 2) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The reply data is read as a list of strings, and the screen is popped only
                    // when parsing yields a list.
                    List<String> strings = JSON.parseArray(commonClass.getData().toString(), String.class);
                    if (strings != null) {
                        EventBus.getDefault().post(new PublishEvent((ArrayList<String>) strings));
                        popFragment();
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void searchClick() {//点击搜索框
        SearchReleaseObjectFragment fragment = new SearchReleaseObjectFragment();
        // The search screen receives the same bundle with the current selection.
        bundle.putSerializable("selectList", selectList);
        fragment.setArguments(bundle);
        pushFragment(fragment, true);

    }

    public void onEventMainThread(Object event) {
        if (event instanceof VerifyEvent) {
            // VerifyEvent is only acted on when peekFragment() returns an instance of this class.
            if (peekFragment() instanceof ChoosePublishObjectFragment) {
                currentBusinessListBean = ((VerifyEvent) event).getBusinessListBean();
                // The verify request carries the owner buId, the tapped business's buId and object
                // type "1", under request code 1.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("buId", bundle.getString("buId"));
                params.put("oBuId", currentBusinessListBean.getBuId());
                params.put("pbObjectType", "1");
                httpPost("router/api?method=pbResource.verifyIsPublish&version=1.0.0", params, 1, true, "");

            }

        } else if (event instanceof CancelSelectEvent) {//取消选定调用此方法
            if (peekFragment() instanceof ChoosePublishObjectFragment) {
                // Removes the first selected entry with the event's buId, updates the bar, unflags
                // the first matching row and stops; if nothing matches, nothing changes.
                for (int i = 0; i < selectList.size(); i++) {
                    if (((CancelSelectEvent) event).getBusinessListBean().getBuId().equals(selectList.get(i).getBuId())) {
                        selectList.remove(i);
                        mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                        mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
                        mConfirm.setCount(selectList.size());
                        for (int j = 0; j < tagBeanList.size(); j++) {
                            if (((CancelSelectEvent) event).getBusinessListBean().getBuId().equals(tagBeanList.get(j).getBuId())) {
                                tagBeanList.get(j).setSelect(false);
                                break;
                            }
                        }
                        releaseObjectAdapter.notifyDataSetChanged();
                        return;
                    }

                }
            }
        } else if (event instanceof DelectSelectEvent) {
            // Same removal as for CancelSelectEvent, but handled whatever peekFragment() returns.
            for (int i = 0; i < selectList.size(); i++) {
                if (((DelectSelectEvent) event).getBusinessListBean().getBuId().equals(selectList.get(i).getBuId())) {
                    selectList.remove(i);
                    mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
                    mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
                    mConfirm.setCount(selectList.size());
                    for (int j = 0; j < tagBeanList.size(); j++) {
                        if (((DelectSelectEvent) event).getBusinessListBean().getBuId().equals(tagBeanList.get(j).getBuId())) {
                            tagBeanList.get(j).setSelect(false);
                            break;
                        }
                    }
                    releaseObjectAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (event instanceof SearchReleaseObjectEvent) {
            // Only redraws the rows, whose flags may have been changed elsewhere.
            if (releaseObjectAdapter != null) {
                releaseObjectAdapter.notifyDataSetChanged();
            }

        } else if (event instanceof RefreshEvent) {
            // The message holds a buId, and only that row's flag is cleared here; selectList
            // itself is not changed.
            mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
            mConfirm.setCount(selectList.size());

            for (int j = 0; j < tagBeanList.size(); j++) {
                if (((RefreshEvent) event).getMsg().equals(tagBeanList.get(j).getBuId())) {
                    tagBeanList.get(j).setSelect(false);
                    break;
                }
            }
            releaseObjectAdapter.notifyDataSetChanged();
        } else if (event instanceof AddPublishObjEvent) {
            // The message holds a buId; the first matching row is flagged and the bar is refreshed
            // from selectList.
            mConfirm.setCount(selectList.size());
            mConfirm.getBtn(0).setEnabled(selectList.size() == 0 ? false : true);
            mConfirm.setLeftViewEnable(selectList.size() == 0 ? false : true);
            for (int i = 0; i < tagBeanList.size(); i++) {
                if (((AddPublishObjEvent) event).getMsg().equals(tagBeanList.get(i).getBuId())) {
                    tagBeanList.get(i).setSelect(true);
                    releaseObjectAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

}
