/*
 * Loads one page of customer relation companies and lets the user pick one. onCreateView binds the
 * views, then initData reads page, buId and searchText from the arguments and calls
 * getDesignParter, which shows a progress view and posts the request to mOnResponseListener. On
 * success the list is bound to a ListView. Tapping an entry that has a non-empty id and name
 * stores the id in ContractCommon, posts a DrawUpContractEvent carrying the name on EventBus, and
 * pops this fragment. On failure a network view appears, and clicking it retries the request.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.adapter.storage_contract_adapter.DesignContractParterAdapter;
import com.synelio.contract.bean.storage_contract_bean.DesignContractParterBean;
import com.synelio.contract.common.ContractCommon;
import com.synelio.contract.event.DrawUpContractEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:起草仓储合同,选择设计甲方子fragment
 */
public class DesignContractParterFragmentChild extends BaseFragment {

    /**
     * Taken from the "page" argument; it is 0 when the arguments are skipped in initData.
     */
    private int mPage;
    private String mBusinessId;
    private String mSearchName;

    private View mView;
    private StateLayout mStateLayout;
    private ListView mLvDesignParter;
    private DrawUpContractEvent mDrawUpContractEvent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because getDesignParter uses mStateLayout and the
        // request callbacks use the ListView.
        mView = inflater.inflate(R.layout.fragment_design_contract_parter_child, container, false);

        initView();

        initData();

        return mView;
    }

    //initData
    private void initData() {

        // A single event object is reused, so every tap posts the same instance with its name
        // overwritten.
        mDrawUpContractEvent = new DrawUpContractEvent();

        Bundle bundle = getArguments();
        // All three fields are read only when buId is non-empty. Otherwise mPage stays 0 and the
        // strings stay null.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("buId"))) {

            mPage = bundle.getInt("page");
            mBusinessId = bundle.getString("buId");
            mSearchName = bundle.getString("searchText");
        }

        //获取设计甲方列表
        getDesignParter();

    }

    //获取设计甲方列表
    private void getDesignParter() {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mBusinessId); //代表businessId
        map.put("orderSort", "DESC"); //排序类型（排序方式：DESC 降序， ASC  升序）
        map.put("orderType", "related_time"); //排序字段（关系时间：RELATED_TIME）
        map.put("page", mPage);
        map.put("size", 7); //1页7条
        map.put("relationType", "CUSTOMER"); //关系公司类型（关系公司类型： 客户：CUSTOMER ；供应商：SUPPLIER ）
        // The search text is only sent when it is non-empty, unlike the parent fragment, which
        // always sends it.
        if (!TextUtils.isEmpty(mSearchName)) {
            map.put("searchText", mSearchName);
        }

        // Margins of 11, 5, 11 and 0 dp are converted to pixels before the progress view is shown.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
        mStateLayout.showProgressView(true);
        // The tag 0 is passed but not checked by the listener.
        NoHttpUtils.httpPost("router/api?method=businessRelation.getRelationBusinessUnitList&version=1.0.0", map, mOnResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set in onFailed so that onFinish, which runs after it for the same request, keeps the
        // network view instead of switching to the content view. onFinish then clears it for the
        // next request.
        private boolean mShowingError;

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // A reply only counts as success when its code is "0" and its data is non-null.
            // Otherwise no adapter is set, but onFinish still shows the content view.
            if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                DesignContractParterBean bean = JSON.parseObject(commonClass.getData().toString(), DesignContractParterBean.class);
                if (bean != null && bean.getBusinessList() != null) {
                    //获取设计甲方列表相关数据成功
                    final List<DesignContractParterBean.BusinessListBean> businessList = bean.getBusinessList();
                    final DesignContractParterAdapter adapter = new DesignContractParterAdapter(mActivity, businessList, mLvDesignParter);
                    mLvDesignParter.setAdapter(adapter);

                    //点击item
                    mLvDesignParter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Entries missing either the id or the name ignore taps.
                            if (!TextUtils.isEmpty(businessList.get(position).getBuId()) && !TextUtils.isEmpty(businessList.get(position).getBuName())) {
                                //将BuId存储到单例
                                ContractCommon.getInstance().setDemanderBusinessId(businessList.get(position).getBuId());

                                //将甲方名称存储到事件对象
                                mDrawUpContractEvent.setContractParterName(businessList.get(position).getBuName());

                                // Subscribers receive only the name in the event; the chosen id
                                // must be read from the ContractCommon singleton.
                                EventBus.getDefault().post(mDrawUpContractEvent);

                                //移除当前fragment
                                popFragment();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onFailed(String result, int what) {
            mShowingError = true;
            mStateLayout.showNetworkView(true);
            // These are the same margins used while loading, so the error view lines up with the
            // content.
            mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));

            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新请求设计甲方列表
                    getDesignParter();
                }
            });

        }

        @Override
        public void onFinish(int what) {
            // Reached after either callback; it shows the content view only when no error view was
            // just put up.
            if (!mShowingError) {
                mStateLayout.showContentView();
            }
            mShowingError = false;
        }
    };

    private void initView() {
        // findView is given the inflated root, so these lookups only work after onCreateView has
        // inflated mView.
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mLvDesignParter = (ListView) findView(mView, R.id.lv_design_parter);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

}
