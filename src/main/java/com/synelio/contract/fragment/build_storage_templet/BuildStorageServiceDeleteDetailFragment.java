/*
 * Shows one page of the warehouse template list inside the pager built by
 * BuildStorageServiceDeletePagerFragment. initData takes the paging parameters and the preloaded
 * list from the pager's bundle. setHeight shows that list once a row height has been measured.
 * loadDetails fetches the page again with request code 100005, and loadSuccess shows the parsed
 * result. Each row can open the template's detail fragment or, after a confirmation dialog, delete
 * the template. A successful delete posts BuildStorageDeleteDataRequestEvent so the pager reloads.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.build_delete_storage_contract.BuildStorageDeleteMainAdapter;
import com.synelio.contract.bean.build_storage_bean.BuildStorageDeleteTempletBean;
import com.synelio.contract.event.build_storage_templet.BuildStorageDeleteDataRequestEvent;
import com.synelio.contract.orders.CommonBasePagerDetailsFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BuildStorageServiceDeleteDetailFragment extends CommonBasePagerDetailsFragment {
    /**
     * Set by measuedSuccess and passed to every adapter built in showData. It is 0 until measuring
     * has finished.
     */
    private int lineHeight;
    private String page;
    private String size;
    private String sort;
    private String buid;
    private String searchKey;
    private int currentPage;
    private Context mContext;
    /**
     * Starts as the list handed over in initData and is replaced by each list parsed in
     * loadSuccess.
     */
    private ArrayList<BuildStorageDeleteTempletBean.ListBean> lists;
    private List<BuildStorageDeleteTempletBean.ListBean> selectBeanList = new LinkedList<>();
    private BuildStorageDeleteMainAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base class divider is removed before a plain vertical LinearLayoutManager is set.
        mRvContent.removeItemDecoration(simpleDividerItemDecoration);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // The pager puts the business id under "buid". loadDetails sends it as "buId".
        buid = getArguments().getString("buid");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the layout manager in onActivityCreated, which runs after onAttach.
        mContext = context;
    }

    @Override
    protected void loadSuccess(String data, int what) {
        // Only the 100005 reply from loadDetails is handled here.
        if (what == 100005) {
            BuildStorageDeleteTempletBean goodsSelectLabelBean = JSON.parseObject(data, BuildStorageDeleteTempletBean.class);
            lists = goodsSelectLabelBean.getList();
            // showData builds a new adapter each time, replacing the one already set.
            showData(lists);
        }
    }

    @Override
    protected void loadError(String errorInfo) {

    }

    @Override
    protected void initData(ArrayList<? extends Parcelable> dataList, Bundle bundle) {
        // The pager stores these values as strings. They are sent back unchanged in loadDetails.
        page = bundle.getString("page");
        size = bundle.getString("size");
        sort = bundle.getString("sort");
        currentPage = bundle.getInt("page");
        searchKey = bundle.getString("name");
        // The cast expects the pager's list, which holds ListBean elements from the same response
        // type.
        lists = (ArrayList<BuildStorageDeleteTempletBean.ListBean>) dataList;
    }

    @Override
    protected void loadDetails() {
        String url = "router/api?method=pbWhTemplateService.getWhTemplate&version=1.0.0";
        Map<String, Object> params = new HashMap<>();
        params.put("buId", buid);
        params.put("name", searchKey);
        params.put("sort", sort);
        params.put("page", currentPage);
        params.put("size", size);
        // The result comes back through loadSuccess with code 100005.
        loadData(url, params, 100005);
    }

    public void showData(final ArrayList<BuildStorageDeleteTempletBean.ListBean> lists) {
        mAdapter = new BuildStorageDeleteMainAdapter(mActivity, lists, lineHeight);
        mAdapter.setItemClickListener(new BuildStorageDeleteMainAdapter.ItemClickListener() {
            @Override
            public void detailClick(BuildStorageDeleteTempletBean.ListBean bean) {
                BuildStorageDeleteTempletMainFragment mainFragment = new BuildStorageDeleteTempletMainFragment();
                Bundle mainbundle = new Bundle();
                mainbundle.putString("whTemplateUkid", bean.getWhTemplateUkid());
                mainFragment.setArguments(mainbundle);
                pushFragment(mainFragment);
            }

            @Override
            public void delieteListener(final BuildStorageDeleteTempletBean.ListBean bean) {
                DialogTools.getInstance().showTCDialog(mActivity, mActivity.getResources()
                        .getString(R.string.permission_promote_txt),
                        mActivity.getResources().getString(R.string.contract_build_delete_returnbtn),
                        mActivity.getResources().getString(R.string.contract_build_delete_returnbtn_sure),
                        mActivity.getResources().getString(R.string.contract_think_about),
                        new DialogTools.ConfirmListener() {

                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String userInput) {
                                dialog.dismiss();
                                deleteData(bean.getWhTemplateUkid());
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        mRvContent.setAdapter(mAdapter);
    }

    public void deleteData(String whTemplateUkid) {
        String url = "router/api?method=pbWhTemplateService.deleteTemplate&version=1.0.0";
        Map<String, Object> params = new HashMap<>();
        params.put("whTemplateUkid", whTemplateUkid);
        // The progress dialog opened here is closed in onFinish, whatever the outcome.
        showProgressDialog();
        NoHttpUtils.httpPost(url, params, myOnresponse, 100006);
    }

    NoHttpUtils.OnResponseListener myOnresponse = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (what == 100006) {
                // Success needs code "0" and non-null data. Only then is the toast shown and the
                // reload event posted. Other codes show the server message.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        toastAtTop("删除成功");
                        // The pager fragment receives this event and reloads the list while it is
                        // on top.
                        EventBus.getDefault().post(new BuildStorageDeleteDataRequestEvent());
                    }
                } else {
                    toast("" + commonClass.getMsg());
                }
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }
    };

    @Override
    protected void measuedSuccess(int lineHeight) {
        this.lineHeight = lineHeight;
        setHeight();
    }

    public void setHeight() {
        isMeasured = true;
        // The preloaded list is shown only when no adapter exists yet, the fragment is added and
        // currentPage is 1.
        if (mAdapter == null && isAdded() && currentPage == 1) {
            showData(lists);
        }
    }

    /**
     * Returns 0 for strings StringUtils.isNullString accepts and for non-numeric text. For
     * example, "12" gives 12 and "abc" gives 0. Other throwables are rethrown.
     */
    public int parseInt(String string) {
        int i = 0;
        try {
            if (StringUtils.isNullString(string)) {
                return i;
            }
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return i;
        } catch (Throwable th) {
            throw th;
        }
    }
}
