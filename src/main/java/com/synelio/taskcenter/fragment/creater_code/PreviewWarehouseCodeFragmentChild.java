/*
 * Shows a single page of warehouse codes in a grid within the parent pager. onCreateView finds the
 * state layout and grid, then initData reads the page number and rule id and getPreviewCode posts
 * a request for that page behind a progress view. On success the listener builds a
 * PreviewWareCodeAdapter for the grid. On a server or network error it shows an error view whose
 * click sends the same request again. onFinish shows the content view only when no error view was
 * shown for that request.
 */
package com.synelio.taskcenter.fragment.creater_code;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.PreviewWareCodeAdapter;
import com.synelio.taskcenter.bean.PreviewWareCodeBean;
import com.synelio.taskcenter.bean.QueryWareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreviewWarehouseCodeFragmentChild extends BaseFragment {

    private View mView;
    private GridView mGridView;
    private ArrayList<PreviewWareCodeBean> mData;
    private StateLayout mStateLayout;
    /**
     * Page from the "page" argument, 0 if the key is missing.
     */
    private int mPage;
    private ArrayList<PreviewWareCodeBean> mItemData;
    private long mDataCodeRuleUkid;
    /**
     * Body shared by the first request and every retry; both keys are overwritten each time
     * getPreviewCode runs.
     */
    private Map<String, Object> mCodeMap;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_preview_warehouse_code_child, container, false);
        // The views must be found before initData, because the request step uses mStateLayout
        // straight away.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        // When there are no arguments nothing is requested and mCodeMap is left null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mPage = bundle.getInt("page");
            bundle.getParcelableArrayList("dataList");
            mDataCodeRuleUkid = bundle.getLong("dataCodeRuleUkid");
            mCodeMap = new HashMap<>();
            getPreviewCode();

        }
    }

    private void getPreviewCode() {
        mCodeMap.put("dataCodeRuleUkid", mDataCodeRuleUkid);
        QueryWareBean query = new QueryWareBean();
        // Page size 15 matches the size the parent pager splits the total by.
        query.setSize(15);
        query.setPage(mPage);
        mCodeMap.put("query", query);
        // The dp values are converted to pixels so the margins scale with screen density.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(getActivity(), 11), ConvertUtils.dip2px(getActivity(), 5), ConvertUtils.dip2px(getActivity(), 11), 0);
        mStateLayout.showProgressView(true);
        // The request code 0 returns as what in the callbacks and is not checked there.
        NoHttpUtils.httpPost("router/api?method=ImportDataCode.paginationDataCode&version=1.0.0", mCodeMap, mOnResponseListener, 0);
        LogUtils.showLog("子类请求");
    }


    private void initView() {
        mStateLayout = findView(mView, R.id.sl_layout);
        mGridView = findView(mView, R.id.gv);
    }


    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
    }

    // No transition animation for the pager pages
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * A field initializer, so the listener is ready before the first getPreviewCode call.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Raised by either error path so that onFinish does not replace the error view with the
        // content view.
        private boolean mLoadError;


        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            try {
                // Success requires code "0" and non-null data; anything else shows the server
                // message in a system view.
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    PreviewWareCodeBean model = JSON.parseObject(commonClass.getData().toString(), PreviewWareCodeBean.class);
                    // If the list is null the grid keeps whatever adapter it already had.
                    if (model.getList() != null) {
                        ArrayList<PreviewWareCodeBean.ListBean> listBean = (ArrayList<PreviewWareCodeBean.ListBean>) model.getList();
                        PreviewWareCodeAdapter adapter = new PreviewWareCodeAdapter(mActivity, listBean, mGridView);
                        mGridView.setAdapter(adapter);
                    }
                } else {
                    mLoadError = true;
                    mStateLayout.showSystemView(commonClass.getMsg(), true);
                    mStateLayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPreviewCode();
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions are only logged; with mLoadError still false, onFinish shows the
                // content view.
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String error, int what) {
            mLoadError = true;
            // Tapping the network view reruns getPreviewCode, which shows progress and reposts the
            // same body.
            mStateLayout.showNetworkView(true);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPreviewCode();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Returns to the content view when the request finishes, unless an error view was just
            // shown.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            // The reset makes each request decide the final view on its own.
            mLoadError = false;
        }
    };

}
