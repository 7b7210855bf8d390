/*
 * Shows one page of units that can be picked as a conversion target for an owner, and marks the
 * ones already chosen. Requests start from onCreateAnimation on enter: initData copies the
 * arguments into fields, then getConversionUnit posts the owner id, page query, excluded ids and
 * optional search text, and mOnResponseListener turns the reply into a new adapter. initView must
 * have run in onCreateView first, since both the request and the reply touch mStateLayout and the
 * list. ChooseMinUnitUpEvent over the default EventBus, registered from onCreate to onDestroy,
 * shows or hides the create-unit button.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.newconversionrelationship.ChooseConversionAfterUnitAdapter;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;
import com.synelio.resource_center.common.ResourceCommon;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.ChooseMinUnitUpEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.NewUnitConversionEvent;
import com.synelio.resource_center.fragment.maintenanceunit.NewUnitFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseConversionAfterUnitFragmentChild extends BaseFragment implements View.OnClickListener {
    private View mView;
    private NewUnitConversionEvent mNewUnitConversionEvent;
    /**
     * Raw list of unit ids rebuilt from mRemoveUnitUkids before each request and sent as
     * removeUnitUkids.
     */
    private ArrayList mUnitUkidList;
    private StateLayout mStateLayout;
    private String mSearchName;
    private ListView mLvChooseConversionAfterUnit;
    private String mCancle;
    /**
     * Units chosen earlier, passed in through arguments; used to preselect rows only when the
     * caller is NewUnitConversionFragment with search text or a cancel value.
     */
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mConversionUnitList;
    /**
     * True while the create-unit button is visible; flipped on every show or hide in
     * onEventMainThread.
     */
    private boolean isShow;
    private RelativeLayout mRlElse;
    /**
     * Same LayoutParams object held by mRlElse, so its margins are changed in place and then
     * reapplied.
     */
    private RelativeLayout.LayoutParams mParams;
    private StateButton mBtNnewCreateUnit;
    private String mOwnerUkid;
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mRemoveUnitUkids;
    private String mFrom;
    /**
     * Page index sent in the query; stays 0 unless arguments pass a page, as Bundle.getInt returns
     * 0 for a missing key.
     */
    private int mPage = 0;

    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_choose_conversion_after_unit_child, container, false);
        initView();
        return mView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Data loads only when the entering animation is created, not on exit.
        if (enter) {
            initData();
        }
        return null;
    }

    private void initData() {
        mNewUnitConversionEvent = new NewUnitConversionEvent();
        mUnitUkidList = new ArrayList();
        Bundle bundle = getArguments();
        // All four keys must be present or none of the arguments are read, leaving owner, search
        // text and lists null while the request is still sent; cancle and page are optional.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("ownerUkid")) && (ArrayList) bundle.getParcelableArrayList("removeUnitUkids") != null
                && (ArrayList) bundle.getParcelableArrayList("conversionUnitList") != null && !TextUtils.isEmpty(bundle.getString("from"))) {
            mFrom = bundle.getString("from");
            mPage = bundle.getInt("page");
            mCancle = bundle.getString("cancle");
            mOwnerUkid = bundle.getString("ownerUkid");
            mSearchName = bundle.getString("searchText");
            mRemoveUnitUkids = bundle.getParcelableArrayList("removeUnitUkids");
            mConversionUnitList = bundle.getParcelableArrayList("conversionUnitList");
        }

        getConversionUnit();
    }

    /**
     * 获取选择合算单位
     */
    private void getConversionUnit() {
        Map<String, Object> selectConversionUnitMap = new HashMap<String, Object>();
        selectConversionUnitMap.put("ownerUkid", mOwnerUkid);
        QueryBean queryBean = new QueryBean();
        queryBean.setPage(mPage);
        queryBean.setSize(10);
        selectConversionUnitMap.put("query", queryBean);
        // mUnitUkidList is cleared first, so each request sends the ids once.
        mUnitUkidList.clear();
        if (mRemoveUnitUkids != null && mRemoveUnitUkids.size() > 0) {
            for (int i = 0; i < mRemoveUnitUkids.size(); i++) {
                mUnitUkidList.add(mRemoveUnitUkids.get(i).getUnitUkid());
            }
        }
        selectConversionUnitMap.put("removeUnitUkids", mUnitUkidList);
        if (!TextUtils.isEmpty(mSearchName)) {
            selectConversionUnitMap.put("searchKeyName", mSearchName);
        }
        // Margins are 11, 5, 11 and 0 dp (left, top, right, bottom), matching the hidden-button
        // layout used in onEventMainThread.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5)
                , ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
        mStateLayout.showProgressView(true);
        // Request code 0 goes to mOnResponseListener, which both the first load and the retry in
        // onFailed use.
        NoHttpUtils.httpPost("router/api?method=CmUnit.selectUnitNames&version=1.0.0", selectConversionUnitMap, mOnResponseListener, 0);
    }

    /**
     * Shared by every request from this fragment; it replaces the list's adapter on each
     * successful reply instead of appending rows.
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // Content view is shown before parsing, so the progress view also goes away when the
            // code is not "0" or parsing throws.
            mStateLayout.showContentView();
            try {
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    ChooseConversionClickAfterUnitBean chooseConversionAfterUnitBean = JSON.parseObject(commonClass.getData().toString(), ChooseConversionClickAfterUnitBean.class);
                    if (chooseConversionAfterUnitBean != null && chooseConversionAfterUnitBean.getList() != null) {
                        List<ChooseConversionClickAfterUnitBean.ListBean> cmUnitReturnList = chooseConversionAfterUnitBean.getList();
                        // Select flags are only ever set to true here, never cleared, so a unit
                        // matching either source below stays selected.
                        for (int i = 0; i < cmUnitReturnList.size(); i++) {
                            // First source: the arguments' conversion list, used only when opened
                            // from NewUnitConversionFragment with a search or cancel value;
                            // without one, rows are marked from the shared selection alone.
                            if (("NewUnitConversionFragment".equals(mFrom) && !TextUtils.isEmpty(mSearchName))
                                    || ("NewUnitConversionFragment".equals(mFrom) && !TextUtils.isEmpty(mCancle))) {
                                if (mConversionUnitList != null && mConversionUnitList.size() > 0) {
                                    for (int j = 0; j < mConversionUnitList.size(); j++) {
                                        if (cmUnitReturnList.get(i).getUnitUkid() == mConversionUnitList.get(j).getUnitUkid()) {
                                            cmUnitReturnList.get(i).setSelectFlag(true);
                                        }
                                    }
                                }
                            }
                            // Second source: the selection held in ResourceCommon, where an entry
                            // counts only if its unit name is non-empty. Example: returned ids A,
                            // B, C with shared entries B (named) and C (empty name) marks only B.
                            if (ResourceCommon.getInstance().getChoosedConversionUnit() != null && ResourceCommon.getInstance().getChoosedConversionUnit().size() > 0) {
                                for (int j = 0; j < ResourceCommon.getInstance().getChoosedConversionUnit().size(); j++) {
                                    if ((cmUnitReturnList.get(i).getUnitUkid() == ResourceCommon.getInstance().getChoosedConversionUnit().get(j).getUnitUkid())
                                            && !TextUtils.isEmpty(ResourceCommon.getInstance().getChoosedConversionUnit().get(j).getUnitName())) {
                                        cmUnitReturnList.get(i).setSelectFlag(true);
                                    }
                                }
                            }

                        }
                        // A new adapter built from the marked list replaces whatever the list
                        // showed before.
                        ChooseConversionAfterUnitAdapter chooseConversionAfterUnitAdapter = new ChooseConversionAfterUnitAdapter(mActivity,
                                cmUnitReturnList, mLvChooseConversionAfterUnit, mFrom);
                        mLvChooseConversionAfterUnit.setAdapter(chooseConversionAfterUnitAdapter);
                    }
                }
            } catch (Exception e) {
                // Any parse or data error is only logged; the list keeps its previous adapter.
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Shows the network-error view with the same margins as the progress view; tapping it
            // shows progress and reruns getConversionUnit with the current fields.
            mStateLayout.showNetworkView(true);
            mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5)
                    , ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(true);
                    getConversionUnit();
                }
            });
        }

        @Override
        public void onFinish(int what) {
        }
    };

    @Override
    public void onClick(View v) {
        // Opens NewUnitFragment for the same owner, with refresh set to true.
        if (v.getId() == R.id.bt_new_create_unit) {
            NewUnitFragment newUnitFragment = new NewUnitFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", mOwnerUkid);
            bundle.putBoolean("refresh",true);
            newUnitFragment.setArguments(bundle);
            pushFragment(newUnitFragment);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 创建合算单位隐藏显示
     */
    public void onEventMainThread(ChooseMinUnitUpEvent event) {
        // A non-slip event toggles the button: shown gets hidden, hidden gets shown. Two such
        // events in a row show and then hide it.
        if (!event.isSlip()) {
            if (!isShow) {
                mBtNnewCreateUnit.setVisibility(View.VISIBLE);
                // A 36 dp bottom margin on rl_else keeps room below the list for the now-visible
                // button.
                mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5)
                        , ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                mRlElse.setLayoutParams(mParams);
                isShow = !isShow;
            } else {
                mBtNnewCreateUnit.setVisibility(View.GONE);
                mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5)
                        , ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
                mRlElse.setLayoutParams(mParams);
                isShow = !isShow;
            }

        } else {
            // A slip event, posted when the pager page changes, only ever hides the button and
            // does nothing when it is already hidden.
            if (event.isSlip()) {
                if (isShow) {
                    mBtNnewCreateUnit.setVisibility(View.GONE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5)
                            , ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
                    mRlElse.setLayoutParams(mParams);
                    isShow = !isShow;
                }
            }

        }
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        // The params are kept so the margin changes in onEventMainThread edit the same object.
        mParams = (RelativeLayout.LayoutParams) mRlElse.getLayoutParams();
        mLvChooseConversionAfterUnit = (ListView) findView(mView, R.id.lv_choose_conversion_after_unit);
        mBtNnewCreateUnit = (StateButton) findView(mView, R.id.bt_new_create_unit);
        mBtNnewCreateUnit.setOnClickListener(this);
    }
}
