/*
 * Searches the devices of one job point by name and lets the user switch each result's circulation
 * flag. A search key stores the text and asks for page 1; pull-to-refresh and load-more reuse that
 * text, and all replies come back through onSuccess keyed by request code. A switch tap remembers
 * the row and image, posts the opposite flag and flips them only when the server confirms. Leaving
 * by back or cancel pops this screen and posts an event so the list underneath reloads.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.SetDeviceAttriSearchAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.BaseQueryBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.SaveCategoryBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.SetDeviceAttriBean;
import com.synelio.taskcenter.eventbus_event.conn_remove_product.SetDeviceAttriSearchBackEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetDeviceAttriSreachFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, SetDeviceAttriSearchAdapter.ToggleClickListener {
    /**
     * Last submitted search text; every later refresh and load sends it as the name filter until a
     * new key replaces it.
     */
    private String searchValue;
    private ListView mLvSetDeviceAttribute;
    private CustomSwipeRefreshLayout mCsReflesh;
    private ArrayList<SetDeviceAttriBean.ListBean> mResultDatas;
    /**
     * Request codes handed back as what in onSuccess to choose the branch.
     */
    private final int GET_DEVICE_CIRCULATION = 0;
    private final int GET_DEVICE_CIRCULATION_MORE = 1;
    private final int SAVE_POINT_CATEGORY = 2;
    private SetDeviceAttriSearchAdapter mSetDeviceAttriSearchAdapter;
    /**
     * Next page for load-more; a new search resets it to 1 and each shown non-empty page adds one.
     */
    private int page = 1;
    private String mJobPointUkid;
    private Map<String, String> mMapChangeToggle;

    /**
     * Row and switch image of the last tap; the save reply is applied to these, so it reaches
     * whichever row was tapped last.
     */
    private SetDeviceAttriBean.ListBean mClickBean;
    private ImageView mClickToggle;

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.fragment_set_device_attribute_search, null);
    }

    @Override
    public void initView() {
        mLvSetDeviceAttribute = (ListView) $(R.id.lv_set_device_attribute);
        mCsReflesh = (CustomSwipeRefreshLayout) $(R.id.cs_reflesh);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);

        // Made here because search replies and taps write into them; the job point id is taken
        // only when non-empty, else it stays null.
        mResultDatas = new ArrayList<>();
        setSaveHis(true);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("jobPointUkid"))) {
            mJobPointUkid = getArguments().getString("jobPointUkid");
        }
        mMapChangeToggle = new HashMap<>();
    }

    public void loadDatas() {

    }

    /**
     * Starts a fresh search: stores the key, resets paging and asks for the first 20 matches.
     */
    @Override
    public void onSearchKeyDown(String key) {
        searchValue = key;
        page = 1;
        String url = "router/api?method=jbJobPointProductionRelation.getDeviceCirculation&version=1.0.0";
        httpPost(url, getRequestMap(1, 20), GET_DEVICE_CIRCULATION, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Stops the pull spinner for any reply before the branch runs, so a thrown branch does not
        // leave it spinning.
        if (mCsReflesh.isRefreshing()) {
            mCsReflesh.onRefreshComplete();
        }
        try {
            switch (what) {
                case GET_DEVICE_CIRCULATION:
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            SetDeviceAttriBean setDeviceAttriBean = JSON.parseObject(commonClass.getData().toString(), SetDeviceAttriBean.class);
                            ArrayList<SetDeviceAttriBean.ListBean> result = (ArrayList<SetDeviceAttriBean.ListBean>) setDeviceAttriBean.getList();
                            // A non-empty page replaces the results with a new adapter and moves
                            // page to 2; an empty one shows the empty-result view instead.
                            if (result != null && result.size() > 0) {
                                mResultDatas.clear();
                                mResultDatas.addAll(result);
                                mSetDeviceAttriSearchAdapter = new SetDeviceAttriSearchAdapter(mActivity, mResultDatas);
                                mSetDeviceAttriSearchAdapter.setChangeToggleListener(this);
                                mLvSetDeviceAttribute.setAdapter(mSetDeviceAttriSearchAdapter);
                                page++;
                            } else {
                                showEmptyResult("", false);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
                case GET_DEVICE_CIRCULATION_MORE:
                    if ("0".equals(commonClass.getCode())) {
                        // A null data here ends in the catch below, which ends the load.
                        SetDeviceAttriBean setDeviceAttriBean = JSON.parseObject(commonClass.getData().toString(), SetDeviceAttriBean.class);
                        // Matches are appended and redrawn; an empty page marks that nothing more
                        // can be loaded.
                        if (setDeviceAttriBean.getList() != null && !(setDeviceAttriBean.getList().isEmpty())) {
                            mResultDatas.addAll(setDeviceAttriBean.getList());
                            mSetDeviceAttriSearchAdapter.notifyDataSetChanged();
                            mCsReflesh.onRefreshComplete();
                            page++;
                        } else {
                            mCsReflesh.onRefreshComplete();
                            mCsReflesh.setNoMoreData();
                        }
                    } else {
                        mCsReflesh.onRefreshComplete();
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
                case SAVE_POINT_CATEGORY:
                    // The switch changes only when both the request code and the body's status are
                    // "0"; any other status shows the server's message in a dialog.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            SaveCategoryBean saveCategoryBean = JSON.parseObject(commonClass.getData().toString(), SaveCategoryBean.class);
                            if (!"0".equals(saveCategoryBean.getStatus())) {
                                showCanNotSaveDialog(saveCategoryBean.getMsg());
                            } else {
                                // The bean still holds the flag from before the tap, so a "1" row,
                                // sent as "0", turns to close_switch and "0" here.
                                if ("1".equals(mClickBean.getCirculationFlag())) {
                                    mClickToggle.setImageResource(R.drawable.close_switch);
                                    mClickBean.setCirculationFlag("0");
                                    if (!TextUtils.isEmpty(saveCategoryBean.getMsg())) {
                                        toast(saveCategoryBean.getMsg());
                                    }
                                } else if ("0".equals(mClickBean.getCirculationFlag())) {
                                    mClickToggle.setImageResource(R.drawable.open_switch);
                                    mClickBean.setCirculationFlag("1");
                                    if (!TextUtils.isEmpty(saveCategoryBean.getMsg())) {
                                        toast(saveCategoryBean.getMsg());
                                    }
                                }
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Only a load-more needs ending here, since a pull spinner was already stopped above;
            // other errors are just logged.
            if (what == GET_DEVICE_CIRCULATION_MORE) {
                mCsReflesh.onRefreshComplete();
            }
            LogUtils.showLog(e.toString());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 with the stored search text.
        page = 1;
        String url = "router/api?method=jbJobPointProductionRelation.getDeviceCirculation&version=1.0.0";
        httpPost(url, getRequestMap(page, 20), GET_DEVICE_CIRCULATION);
    }

    /**
     * Asks for the current page with the same search text.
     */
    @Override
    public void onLoad() {
        String url = "router/api?method=jbJobPointProductionRelation.getDeviceCirculation&version=1.0.0";
        httpPost(url, getRequestMap(page, 20), GET_DEVICE_CIRCULATION_MORE);
    }


    /**
     * Builds the query with the search text as name filter, page and size in a BaseQueryBean, and
     * the job point id; it matches the list screen's query except for the name.
     */
    private Map<String, Object> getRequestMap(int page, int pagesize) {
        Map<String, Object> map = new HashMap<>();
        map.put("abstractName", searchValue);

        BaseQueryBean baseQueryBean = new BaseQueryBean();
        baseQueryBean.setPage(page);
        baseQueryBean.setSize(pagesize);

        map.put("baseQuery", baseQueryBean);
        map.put("jobPointUkid", mJobPointUkid);
        return map;
    }

    /**
     * Called by the adapter on a switch tap; sends the opposite of the current flag and waits for
     * onSuccess before changing the row.
     */
    @Override
    public void changeToggle(SetDeviceAttriBean.ListBean clickBean, ImageView toggle) {
        mClickBean = clickBean;
        mClickToggle = toggle;
        mMapChangeToggle.put("abstractUkid", mClickBean.getAbstractUkid());

        if ("1".equals(clickBean.getCirculationFlag())) {
            mMapChangeToggle.put("circulationFlag", "0");
        } else if ("0".equals(clickBean.getCirculationFlag())) {
            mMapChangeToggle.put("circulationFlag", "1");
        }
        mMapChangeToggle.put("jobPointUkid", mJobPointUkid);
        String url = "router/api?method=jbJobPointProductionRelation.saveJobPointCategory&version=1.0.0";
        httpPost(url, mMapChangeToggle, SAVE_POINT_CATEGORY, true, null);
    }

    /**
     * One-button dialog carrying the server's reason for refusing the change; the button only
     * closes it.
     */
    private void showCanNotSaveDialog(String content) {
        CustomDialog customDialog = new CustomDialog.Builder(mActivity)
                .setOnlyConfirmTitleText(mActivity.getString(R.string.task_set_device_title))
                .setOnlyConfirmContentText(content)
                .setOnlyConfirmBtnText(mActivity.getString(R.string.whouse_reg_iknow))
                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {

                    @Override
                    public void onOnlyConfirmClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                }).createOnlyConfirm();
        customDialog.show();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Pops this screen, then posts the back event that makes the device list reload from page 1.
     */
    @Override
    protected void onBackPressed() {
        popFragment();
        EventBus.getDefault().post(new SetDeviceAttriSearchBackEvent());
    }

    /**
     * Cancel leaves the same way as back, so the list below is reloaded too.
     */
    @Override
    protected void onCancelPress() {
        onBackPressed();
    }
}
