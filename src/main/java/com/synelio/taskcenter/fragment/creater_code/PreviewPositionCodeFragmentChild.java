/*
 * Shows one page of position codes in a grid inside the parent pager. onCreateView finds the state
 * layout and grid first, then initData reads the page number and rule id from the arguments and
 * getPreviewCode posts a request for that page while showing a progress view. The response
 * listener fills the grid through a PreviewPositionCodeAdapter, or shows a system or network error
 * view whose click resends the same request. onFinish restores the content view unless an error
 * view was shown for that request.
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
import com.synelio.taskcenter.adapter.PreviewPositionCodeAdapter;
import com.synelio.taskcenter.bean.PreviewWareCodeBean;
import com.synelio.taskcenter.bean.QueryWareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreviewPositionCodeFragmentChild extends BaseFragment {

    private View mView;
    private GridView mGridView;
    private StateLayout mStateLayout;
    /**
     * Page number from the "page" argument; Bundle.getInt returns 0 when the key is absent.
     */
    private int mPage;
    private long mDataCodeRuleUkid;
    /**
     * Request body reused on every retry; getPreviewCode overwrites both keys, so a retry sends
     * the same rule id and page.
     */
    private Map<String, Object> mCodeMap;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_preview_warehouse_code_child, container, false);
        // initView must run before initData, because getPreviewCode uses mStateLayout at once.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        // Without arguments no request is sent and mCodeMap stays null.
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
        query.setPage(mPage);
        // 15 items per page matches the page size the parent pager was given.
        query.setSize(15);
        mCodeMap.put("query", query);
        // The margins are given in dp and converted to pixels for the current screen density.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(getActivity(), 11), ConvertUtils.dip2px(getActivity(), 5), ConvertUtils.dip2px(getActivity(), 11), 0);
        mStateLayout.showProgressView(true);
        // The trailing 0 is the request code handed back as what in the callbacks, which do not
        // check it.
        NoHttpUtils.httpPost("router/api?method=ImportDataCode.paginationDataCode&version=1.0.0", mCodeMap, mOnResponseListener, 0);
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
     * As a field initializer it exists before onCreateView runs, so getPreviewCode can always pass
     * it.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by either error path and read and cleared in onFinish.
        private boolean mLoadError;


        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            try {
                // Code "0" with non-null data is the only success case; any other code shows the
                // server message.
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    PreviewWareCodeBean model = JSON.parseObject(commonClass.getData().toString(), PreviewWareCodeBean.class);
                    // A null list leaves the grid's current adapter unchanged.
                    if (model.getList() != null) {
                        ArrayList<PreviewWareCodeBean.ListBean> listBean = (ArrayList<PreviewWareCodeBean.ListBean>) model.getList();
                        PreviewPositionCodeAdapter adapter = new PreviewPositionCodeAdapter(mActivity, listBean, mGridView);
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
                // A parse or cast failure is only logged; mLoadError stays false, so onFinish
                // still shows the content view.
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String error, int what) {
            mLoadError = true;
            // The retry listener calls getPreviewCode again, which shows the progress view and
            // reposts the request.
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
            // Switches back to the content view once the request finishes, unless an error view was
            // just shown.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            // Clearing the flag here lets the next request start from a clean state.
            mLoadError = false;
        }
    };

}
