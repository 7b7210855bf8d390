/*
 * Lists the units that can be picked as the minimum measurement unit of a conversion. It fetches
 * one page of ten from CmUnit.selectUnitNames, leaving out the units passed in as already chosen.
 * onCreateView binds the views, then initData reads the arguments and calls getMinUnit, whose
 * response listener fills the list and wires up item clicks. Picking a row makes it the only entry
 * in ResourceCommon's chosen-min-unit list, posts a NewUnitConversionEvent and pops this fragment.
 * ChooseMinUnitUpEvent toggles a button that pushes NewUnitFragment for the same owner.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.newconversionrelationship.ChooseMinUnitAdapter;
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

/**
 * 功能描述：单位转换：点击转换名称之后选择计量最小单位的Fragment
 */

public class ChooseMinUnitFragmentChild extends BaseFragment implements View.OnClickListener {

    private View mView;
    private StateLayout mStateLayout;
    private ListView mLvMinUnit;
    private String mOwnerUkid;
    private String mSearchName;
    private RelativeLayout mRlElse;
    private RelativeLayout.LayoutParams mParams;
    private StateButton mBtNnewCreateUnit;
    private int mPage;
    private NewUnitConversionEvent mNewUnitConversionEvent;
    /**
     * Raw list of Long ukids sent as "removeUnitUkids"; getMinUnit rebuilds it on every request.
     */
    private ArrayList mUnitUkidList;
    /**
     * Rows to exclude from the query, taken from the "removeUnitUkids" argument; may stay null
     * when the arguments are incomplete.
     */
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mRemoveUnitUkids;
    /**
     * True while the create-unit button is visible; every branch in onEventMainThread that changes
     * the button also flips this flag.
     */
    private boolean isShow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_choose_min_unit_child, container, false);
        // initView must run first because getMinUnit, reached through initData, uses mStateLayout.
        initView();
        initData();
        return mView;
    }

    private void initData() {
        mNewUnitConversionEvent = new NewUnitConversionEvent();
        mUnitUkidList = new ArrayList();
        Bundle bundle = getArguments();
        // All four arguments are read only when ownerUkid is non-empty and the removed list is
        // present. Otherwise mPage stays 0, the owner and search name stay null, and the request
        // below is still sent.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("ownerUkid")) && (ArrayList) bundle.getParcelableArrayList("removeUnitUkids") != null) {
            mPage = bundle.getInt("page");
            mOwnerUkid = bundle.getString("ownerUkid");
            mSearchName = bundle.getString("searchKeyName");
            mRemoveUnitUkids = bundle.getParcelableArrayList("removeUnitUkids");
        }
        getMinUnit();
    }

    private void getMinUnit() {
        Map<String, Object> selectMinUnitMap = new HashMap<>();
        selectMinUnitMap.put("ownerUkid", mOwnerUkid);
        QueryBean queryBean = new QueryBean();
        queryBean.setPage(mPage);
        // Page size is fixed at 10; only the page number comes from the arguments.
        queryBean.setSize(10);
        selectMinUnitMap.put("query", queryBean);

        //当前选择的单位免检
        mUnitUkidList.clear();
        // The list is cleared just above, so a retry from the network view does not send each
        // excluded ukid twice.
        if (mRemoveUnitUkids != null && mRemoveUnitUkids.size() > 0) {
            for (int i = 0; i < mRemoveUnitUkids.size(); i++) {
                // Each excluded row contributes its unit ukid as a Long, so the request carries
                // numbers rather than row objects.
                mUnitUkidList.add(Long.valueOf(mRemoveUnitUkids.get(i).getUnitUkid()));
            }
        }

        selectMinUnitMap.put("removeUnitUkids", mUnitUkidList);
        // The search key is sent only when non-empty, so a blank search returns the unfiltered
        // page.
        if (!TextUtils.isEmpty(mSearchName)) {
            selectMinUnitMap.put("searchKeyName", mSearchName);
        }

        // Margins of 11, 5, 11 and 0 dp, matching the margins used on failure and when the create
        // button is hidden.
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11),
                ConvertUtils.dip2px(mActivity, 5),
                ConvertUtils.dip2px(mActivity, 11),
                ConvertUtils.dip2px(mActivity, 0));
        mStateLayout.showProgressView(true);
        // Request code 0; the result arrives in mOnResponseListener.
        NoHttpUtils.httpPost("router/api?method=CmUnit.selectUnitNames&version=1.0.0", selectMinUnitMap, mOnResponseListener, 0);
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        // The layout params object is kept so onEventMainThread can change the bottom margin of
        // rl_else later.
        mParams = (RelativeLayout.LayoutParams) mRlElse.getLayoutParams();
        mLvMinUnit = (ListView) findView(mView, R.id.lv_min_unit);
        mBtNnewCreateUnit = (StateButton) findView(mView, R.id.bt_new_create_unit);
        mBtNnewCreateUnit.setOnClickListener(this);
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack.
        if (peekFragment() instanceof ChooseMinUnitFragmentChild) {
            mActivity.setTitle(mActivity.getResources().getString(R.string.resource_choose_min_unit));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom transition animation from this method.
        return null;
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {

            // Only code "0" fills the list. Other codes show nothing extra, and the content view
            // is shown either way.
            mStateLayout.showContentView();
            if ("0".equals(commonClass.getCode())) {
                // Missing data, a failed parse or a null list returns early and leaves the
                // previous adapter in place.
                if (commonClass.getData() == null) return;
                String data = commonClass.getData().toString();
                final ChooseConversionClickAfterUnitBean chooseMinUnitBean = JSON.parseObject(data, ChooseConversionClickAfterUnitBean.class);
                if (chooseMinUnitBean == null || chooseMinUnitBean.getList() == null)
                    return;
                final List<ChooseConversionClickAfterUnitBean.ListBean> cmUnitReturnList = chooseMinUnitBean.getList();
                // A new adapter replaces the old one on each successful load, so a retry shows
                // only the latest page.
                final ChooseMinUnitAdapter chooseMinUnitAdapter = new ChooseMinUnitAdapter(mActivity, cmUnitReturnList, mLvMinUnit);
                mLvMinUnit.setAdapter(chooseMinUnitAdapter);

                //ListView item 点击事件
                mLvMinUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A click is ignored when the row has no name or when the shared
                        // chosen-unit list is null.
                        if (!TextUtils.isEmpty(cmUnitReturnList.get(position).getUnitName())
                                && ResourceCommon.getInstance().getChoosedMinUnit() != null) {
                            // Clearing before adding keeps exactly one chosen minimum unit in the
                            // shared list.
                            ResourceCommon.getInstance().getChoosedMinUnit().clear();
                            ResourceCommon.getInstance().getChoosedMinUnit().add(cmUnitReturnList.get(position));
                            mNewUnitConversionEvent.setFrom("ChooseMinUnitFragmentChild");
                            // The same event instance is reused; its "from" tag tells receivers
                            // that the choice came from this screen.
                            EventBus.getDefault().post(mNewUnitConversionEvent);
                            // The event is posted before popping, so listeners see the new choice
                            // as this fragment leaves.
                            popFragment();
                        }

                    }
                });
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failure shows the network view with the usual margins; tapping it re-runs
            // getMinUnit with the same arguments.
            mStateLayout.showNetworkView(true);
            mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11),
                    ConvertUtils.dip2px(mActivity, 5),
                    ConvertUtils.dip2px(mActivity, 11),
                    ConvertUtils.dip2px(mActivity, 0));
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMinUnit();
                }
            });
        }

        @Override
        public void onFinish(int what) {
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_new_create_unit) {
            NewUnitFragment newUnitFragment = new NewUnitFragment();
            Bundle bundle = new Bundle();
            // The new unit is created for the same owner whose units are listed here.
            bundle.putString("ownerUkid", mOwnerUkid);
            //点击新建单位之后跳转fragment是刷新页面
            bundle.putBoolean("refresh", true);
            newUnitFragment.setArguments(bundle);
            pushFragment(newUnitFragment);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events arrive for as long as the
        // fragment exists, not only while its view does.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ChooseMinUnitUpEvent chooseMinUnitUpEvent) {
        // A tap toggles the button. A slip hides it only when it is shown, and a slip while it is
        // hidden does nothing. Example: tap shows it, slip hides it, a second slip is ignored.
        if (!chooseMinUnitUpEvent.isSlip()) {
            //点击
            if (!isShow) {
                mBtNnewCreateUnit.setVisibility(View.VISIBLE);
                // The 36 dp bottom margin leaves room under the list for the now-visible button.
                mParams.setMargins(ConvertUtils.dip2px(mActivity, 11),
                        ConvertUtils.dip2px(mActivity, 5),
                        ConvertUtils.dip2px(mActivity, 11),
                        ConvertUtils.dip2px(mActivity, 36));
                mRlElse.setLayoutParams(mParams);
                isShow = !isShow;
            } else {
                mBtNnewCreateUnit.setVisibility(View.GONE);
                // The bottom margin returns to 0 once the button is gone.
                mParams.setMargins(ConvertUtils.dip2px(mActivity, 11),
                        ConvertUtils.dip2px(mActivity, 5),
                        ConvertUtils.dip2px(mActivity, 11),
                        ConvertUtils.dip2px(mActivity, 0));
                mRlElse.setLayoutParams(mParams);
                isShow = !isShow;
            }
        } else if (chooseMinUnitUpEvent.isSlip() && isShow) {
            // A slip reaches here only while the button is shown, so the flip below always sets
            // isShow to false.
            mBtNnewCreateUnit.setVisibility(View.GONE);
            mParams.setMargins(ConvertUtils.dip2px(mActivity, 11),
                    ConvertUtils.dip2px(mActivity, 5),
                    ConvertUtils.dip2px(mActivity, 11),
                    ConvertUtils.dip2px(mActivity, 0));
            mRlElse.setLayoutParams(mParams);
            isShow = !isShow;
        }
    }
}
