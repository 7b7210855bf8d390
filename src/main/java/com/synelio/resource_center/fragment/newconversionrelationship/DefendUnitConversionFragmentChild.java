/*
 * Shows one page of unit conversion groups for an owner, where each row can open its details or be
 * deleted. getDefendUnitGroup posts CmUnitGroup.selectUnitGroups as request 0, and deleteItem
 * posts CmUnitGroup.deleteUnitGroup as request 1. One listener tells the two apart by request
 * code. After a successful delete the fragment posts a RefleshDataEvent carrying the group's ukid.
 * The adapter reports each popup it shows so that onDestroyView can dismiss it.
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
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.newconversionrelationship.DefendUnitConversionUnitAdapter;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.bean.newconversionrelationship.DefendUnitConversionBean;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.RefleshDataEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：单位转换：定义单位转换关系
 */

public class DefendUnitConversionFragmentChild extends BaseFragment {

    private StateLayout mStateLayout;
    private View mView;
    private ListView mLvDefineUnit;
    private String mOwnerUkid;
    /**
     * Page number from the arguments; it is 0 when the arguments are missing or ownerUkid is
     * empty.
     */
    private int mPage;
    private DefendUnitConversionUnitAdapter mDefendUnitConversionUnitAdapter;
    private List<DefendUnitConversionBean.ListBean> mList;
    private PopupWindow mPopupWindow;
    /**
     * Ukid of the group being deleted, kept so the delete response can put it into the refresh
     * event.
     */
    private long mUnitGroupUkid;
    private RefleshDataEvent mRefleshDataEvent;
    private int mCardDesk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_defend_unit_conversion_child, container, false);
        initView();
        initData();
        return mView;
    }

    private void initData() {
        mRefleshDataEvent = new RefleshDataEvent();
        Bundle bundle = getArguments();
        // Page, owner and cardDesk are read only when ownerUkid is non-empty; the request is sent
        // either way.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("ownerUkid"))) {
            mPage = bundle.getInt("page");
            mOwnerUkid = bundle.getString("ownerUkid");
            mCardDesk = bundle.getInt("cardDesk");
        }
        getDefendUnitGroup();
    }

    private void getDefendUnitGroup() {
        Map<String, Object> defendUnitMap = new HashMap<>();
        defendUnitMap.put("ownerUkid", mOwnerUkid);
        QueryBean queryBean = new QueryBean();
        queryBean.setPage(mPage);
        // Size 7 matches the parent pager's page size, so each child page shows its own slice.
        queryBean.setSize(7);
        defendUnitMap.put("query", queryBean);
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11),
                ConvertUtils.dip2px(mActivity, 5),
                ConvertUtils.dip2px(mActivity, 11),
                ConvertUtils.dip2px(mActivity, 0));
        mStateLayout.showProgressView(true);
        // Request code 0 marks a list load for the shared listener.
        NoHttpUtils.httpPost("router/api?method=CmUnitGroup.selectUnitGroups&version=1.0.0", defendUnitMap, mOnResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // The request code picks the handler: 0 for the group list, 1 for the delete result.
            switch (what) {
                case 0:
                    //获取分组成功
                    try {
                        if ("0".equals(commonClass.getCode())) {
                            // Missing data or a null list returns early; onFinish then swaps the
                            // progress view for the content view.
                            if (commonClass.getData() == null) return;
                            String data = commonClass.getData().toString();
                            DefendUnitConversionBean defendUnitConversionBean = JSON.parseObject(data, DefendUnitConversionBean.class);
                            if (defendUnitConversionBean == null || defendUnitConversionBean.getList() == null)
                                return;
                            mList = defendUnitConversionBean.getList();
                            // Each successful load builds a new adapter over the new list,
                            // replacing the old one.
                            mDefendUnitConversionUnitAdapter = new DefendUnitConversionUnitAdapter(mActivity, mList, mLvDefineUnit);
                            mLvDefineUnit.setAdapter(mDefendUnitConversionUnitAdapter);
                            mDefendUnitConversionUnitAdapter.setItemClickListener(new DefendUnitConversionUnitAdapter.ItemClickListener() {
                                @Override
                                public void popShowListener(PopupWindow popupWindow) {
                                    // The latest popup is kept so it can be dismissed when the
                                    // view is destroyed.
                                    mPopupWindow = popupWindow;
                                }

                                @Override
                                public void detailClick(DefendUnitConversionBean.ListBean unitGroupUkid) {
                                    Bundle bundle = new Bundle();
                                    // The detail page receives the whole row as a Parcelable, plus
                                    // the owner and the source screen.
                                    bundle.putParcelable("defendBean", unitGroupUkid);
                                    bundle.putString("ownerUkid", mOwnerUkid);
                                    bundle.putInt("cardDesk", mCardDesk);
                                    NewUnitConversionDetailFragment newUnitConversionDetailFragment = new NewUnitConversionDetailFragment();
                                    newUnitConversionDetailFragment.setArguments(bundle);
                                    pushFragment(newUnitConversionDetailFragment);
                                }

                                @Override
                                public void delieteListener(DefendUnitConversionBean.ListBean unitGroupUkid) {
                                    // The ukid is stored before the request so the response
                                    // handler can report which group was removed.
                                    mUnitGroupUkid = unitGroupUkid.getUnitGroupUkid();
                                    deleteItem(mUnitGroupUkid);
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 1:
                    try {
                        //删除单位组
                        if ("0".equals(commonClass.getCode())) {
                            // The server message is shown only when non-empty, on success and on
                            // failure alike.
                            if (!TextUtils.isEmpty(commonClass.getMsg())) {
                                toast(commonClass.getMsg());
                            }
                            // The list here is not changed directly; the posted event makes the
                            // parent pager reload its first page.
                            mRefleshDataEvent.setUkid(mUnitGroupUkid);
                            EventBus.getDefault().post(mRefleshDataEvent);
                        } else {
                            //失败
                            if (!TextUtils.isEmpty(commonClass.getMsg())) {
                                toast(commonClass.getMsg());
                            }

                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failure shows the network view with the usual margins; tapping it reloads the list
            // only, even if the failed request was a delete.
            mStateLayout.showNetworkView(true);
            mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11),
                    ConvertUtils.dip2px(mActivity, 5),
                    ConvertUtils.dip2px(mActivity, 11),
                    ConvertUtils.dip2px(mActivity, 0));
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDefendUnitGroup();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Runs after both kinds of request. It closes the delete progress dialog and, if the
            // list progress view is still showing, replaces it with the content view.
            dismissProgressDialog();
            if (mStateLayout.isProgressShown()) {
                mStateLayout.showContentView();
            }
        }
    };

    private void deleteItem(long unitGroupUkid) {
        Map<String, Object> map = new HashMap<>();
        map.put("unitGroupUkid", unitGroupUkid);
        // A dialog is used instead of the state layout, so the list stays visible while the delete
        // runs.
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=CmUnitGroup.deleteUnitGroup&version=1.0.0", map, mOnResponseListener, 1);
    }


    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_state);
        mLvDefineUnit = (ListView) findView(mView, R.id.lv_defend_unit);
    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack.
        if (peekFragment() instanceof DefendUnitConversionFragmentChild) {
            mActivity.setTitle(mActivity.getResources().getString(R.string.resource_defend_unit_conversion));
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPopupWindow != null) {
            //页面销毁时popup可能还在显示，需要关闭
            mPopupWindow.dismiss();
        }
    }
}
