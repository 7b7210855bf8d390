/*
 * Shows a paged list of devices for one job point and lets the user switch each device's
 * circulation flag. requestDatas reads the job point id from the arguments and asks for page 1;
 * pull-to-refresh restarts at page 1 and load-more asks for the current page, with every reply
 * routed through onSuccess by its request code. A switch tap from the adapter remembers the row
 * and its image, posts the opposite flag, and onSuccess flips the image and bean only after the
 * server reports status "0". The search screen builds the same request and, when it closes, posts
 * an event that reloads this list.
 */
package com.synelio.taskcenter.fragment.job_point.conn_remove_product;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.conn_remove_product.SetDeviceAttriAdapter;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.BaseQueryBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.SaveCategoryBean;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.SetDeviceAttriBean;
import com.synelio.taskcenter.eventbus_event.conn_remove_product.SetDeviceAttriSearchBackEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetDecviceAttributeFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, SetDeviceAttriAdapter.ToggleClickListener {

    private ListView mLvSetDeviceAttribute;
    private CustomSwipeRefreshLayout mCsReflesh;
    private BottomActionBar mBac;
    private ArrayList<SetDeviceAttriBean.ListBean> mResultDatas;
    /**
     * Request codes passed to httpPost and handed back as what in onSuccess, where they pick the
     * branch that parses the reply.
     */
    private final int GET_DEVICE_CIRCULATION = 0;
    private final int GET_DEVICE_CIRCULATION_MORE = 1;
    private final int SAVE_POINT_CATEGORY = 2;

    private SetDeviceAttriAdapter mSetDeviceAttriAdapter;
    /**
     * Next page for onLoad to ask for; each non-empty page that is shown adds one, so after the
     * first page of 20 it is 2.
     */
    private int page = 1;
    private String mJobPointUkid;
    /**
     * Request body for the save call, reused across taps; each tap overwrites its keys.
     */
    private Map<String, String> mMapChangeToggle;

    private SetDeviceAttriBean.ListBean mClickBean;//当前正在操作的bean

    /**
     * Switch image of the row tapped last; with mClickBean it is the single row a
     * SAVE_POINT_CATEGORY reply updates, so the reply always applies to the row tapped last.
     */
    private ImageView mClickToggle;

    @Override
    public int getContentId() {
        return R.layout.fragment_set_device_attribute;
    }

    @Override
    public void initView(View view) {
        showSearch();

        mLvSetDeviceAttribute = (ListView) findView(view, R.id.lv_set_device_attribute);
        mCsReflesh = (CustomSwipeRefreshLayout) findView(view, R.id.cs_reflesh);
        mCsReflesh.setOnPullRefreshListener(this);
        mCsReflesh.setOnLoadListener(this);

        mBac = (BottomActionBar) findView(view, R.id.bac);
        // The dialog callback does nothing; tapping the bottom button at any index just leaves
        // this screen.
        mBac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(final int index, Dialog dialog, View popwindow_item_goodsdetail) {

            }

            @Override
            public void onPositionClick(int index) {
                popFragment();
            }
        }, mActivity.getString(R.string.warehouse_reg_sec_complete));

        mBac.getBtn(0).setEnabled(true);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_set_device);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The list and the toggle map are made here, before the first request, because onSuccess
        // and changeToggle write into them.
        mResultDatas = new ArrayList<>();
        // The id is taken only when present and non-empty; otherwise it stays null and is sent as
        // null in every request.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("jobPointUkid"))) {
            mJobPointUkid = getArguments().getString("jobPointUkid");
        }
        mMapChangeToggle = new HashMap<>();
        getDevice();
    }

    /**
     * Loads the first 20 devices without touching page, which is still 1 on a fresh screen.
     */
    private void getDevice() {
        String url = "router/api?method=jbJobPointProductionRelation.getDeviceCirculation&version=1.0.0";
        httpPost(url, getRequestMap(1, 20), GET_DEVICE_CIRCULATION, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any reply stops the pull spinner before its branch runs, so a failed or thrown branch
        // still ends it.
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
                            // A non-empty first page replaces the list and builds a new adapter,
                            // which is what marks for the load branch that a first page exists; an
                            // empty page shows the empty view and leaves page at 1.
                            if (result != null && result.size() > 0) {
                                mResultDatas.clear();
                                mResultDatas.addAll(result);
                                mSetDeviceAttriAdapter = new SetDeviceAttriAdapter(mActivity, mResultDatas);
                                mSetDeviceAttriAdapter.setChangeToggleListener(this);
                                mLvSetDeviceAttribute.setAdapter(mSetDeviceAttriAdapter);
                                page++;
                            } else {
                                mLoadingView.setVisibility(View.VISIBLE);
                                mLoadingView.showEmptyView(false);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
                case GET_DEVICE_CIRCULATION_MORE:
                    if (null == mSetDeviceAttriAdapter) {
                        // No first page was shown yet, so page is still 1 and this is a first page.
                        onSuccess(commonClass, GET_DEVICE_CIRCULATION);
                        // Ends the load-more state once the reply has been handled as a first
                        // page.
                        mCsReflesh.onRefreshComplete();
                        break;
                    }
                    // Later pages are appended to the same list and the adapter redraws; an empty
                    // page marks that there is nothing more to load.
                    if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        SetDeviceAttriBean setDeviceAttriBean = JSON.parseObject(commonClass.getData().toString(), SetDeviceAttriBean.class);
                        if (setDeviceAttriBean.getList() != null && !(setDeviceAttriBean.getList().isEmpty())) {
                            mResultDatas.addAll(setDeviceAttriBean.getList());
                            mSetDeviceAttriAdapter.notifyDataSetChanged();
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
                    // Code "0" only means the request went through; the body's status must also be
                    // "0" before the switch changes, otherwise the server's message is shown in a
                    // dialog and the row stays as it was.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            SaveCategoryBean saveCategoryBean = JSON.parseObject(commonClass.getData().toString(), SaveCategoryBean.class);
                            if (!"0".equals(saveCategoryBean.getStatus())) {
                                showCanNotSaveDialog(saveCategoryBean.getMsg());
                            } else {
                                // The bean's flag still holds the state from before the tap, so it
                                // is flipped here: for example a "1" row was sent as "0", and on
                                // success its image turns to close_switch and its flag to "0".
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
            LogUtils.showLog(e.toString());
        }
    }

    /**
     * Shows a one-button dialog with the server's reason for refusing the change; the button only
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
    public void onRefresh() {
        // Restarts paging and clears a no-more-data mark left by an earlier load, then asks for
        // page 1 again.
        page = 1;
        mCsReflesh.setHaveMoreData();
        String url = "router/api?method=jbJobPointProductionRelation.getDeviceCirculation&version=1.0.0";
        httpPost(url, getRequestMap(1, 20), GET_DEVICE_CIRCULATION);
    }

    /**
     * Asks for the page held in page; only a shown non-empty page moves it on, so a failed load
     * asks for the same page next time.
     */
    @Override
    public void onLoad() {
        String url = "router/api?method=jbJobPointProductionRelation.getDeviceCirculation&version=1.0.0";
        httpPost(url, getRequestMap(page, 20), GET_DEVICE_CIRCULATION_MORE);
    }


    /**
     * Builds the list query: an empty name filter, page and size in a BaseQueryBean, and the job
     * point id from the field. The page parameter hides the field of the same name.
     */
    private Map<String, Object> getRequestMap(int page, int pagesize) {
        Map<String, Object> map = new HashMap<>();
        map.put("abstractName", "");

        BaseQueryBean baseQueryBean = new BaseQueryBean();
        baseQueryBean.setPage(page);
        baseQueryBean.setSize(pagesize);

        map.put("baseQuery", baseQueryBean);
        map.put("jobPointUkid", mJobPointUkid);
        return map;
    }

    /**
     * Opens the search screen for the same job point, passing the id under the same key this
     * screen reads it from.
     */
    @Override
    public void searchClick() {
        super.searchClick();
        Bundle bundle = new Bundle();
        bundle.putString("jobPointUkid", mJobPointUkid);
        SetDeviceAttriSreachFragment setDeviceAttriSreachFragment = new SetDeviceAttriSreachFragment();
        setDeviceAttriSreachFragment.setArguments(bundle);
        pushFragment(setDeviceAttriSreachFragment, true);
    }

    /**
     * Delivered on the main thread when the search screen posts its back event; reloads from page
     * 1 so that switches changed there show here.
     */
    public void onEventMainThread(SetDeviceAttriSearchBackEvent event) {
        onRefresh();

    }

    /**
     * Called by the adapter when a row's switch is tapped. It sends the opposite of the row's
     * current flag, "1" becoming "0" and "0" becoming "1", and leaves the bean and image alone
     * until onSuccess confirms.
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
}
