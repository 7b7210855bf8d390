/*
 * Shows one page of a leader's subordinates in a grid and opens CheckDownClassFragment for a
 * tapped item. onCreateView binds the views, then initData builds the request map from "page" and
 * "authorizerId" and calls getDownClass. On success a DownClassInfoAdapter fills the grid, and
 * each tap passes the tapped bean with the leader's face URL, name and id to
 * CheckDownClassFragment. The request is sent even without arguments, with an empty map. Errors
 * switch the state layout to a system or network view whose retry calls getDownClass.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.teamadapter.DownClassInfoAdapter;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下属的组名详情页的Fragment
 */

public class DownClassFragmentChild extends BaseFragment {

    private View mView;
    private StateLayout mStateLayout;
    private GridView mGridView;

    private Map<String, Object> mDownClassMap;
    /**
     * One bundle, created in initData, serves every item click: each click overwrites the same
     * four keys and sets this same Bundle object as the new fragment's arguments.
     */
    private Bundle mToCheckDownBundle;
    /**
     * Bundle.getInt returns 0 when "page" is missing.
     */
    private int mPage;
    private String mAuthorizerId, mLeadFaceUrl, mLeadName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_down_class_child, container, false);
        initView();
        initData();
        return mView;
    }

    /**
     * HTTP返回的Listener
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            CardDeskGroupGetGroupBean cardDeskGroupGetGroupBean;
            switch (what) {
                case 0:
                    try {
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            // Clearing the state layout's click listener stops a tap from
                            // re-running the request that the error branch attached earlier.
                            mStateLayout.showContentView();
                            mStateLayout.setOnClickListener(null);
                            cardDeskGroupGetGroupBean = JSON.parseObject(commonClass.getData().toString(), CardDeskGroupGetGroupBean.class);
                            if (cardDeskGroupGetGroupBean.getList() != null) {
                                final List<CardDeskGroupGetGroupBean.ListBean> downClassInfoBeanList = cardDeskGroupGetGroupBean.getList();

                                DownClassInfoAdapter downClassInfoAdapter = new DownClassInfoAdapter(mActivity, downClassInfoBeanList);
                                mGridView.setAdapter(downClassInfoAdapter);


                                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        CheckDownClassFragment checkDownClassFragment = new CheckDownClassFragment();
                                        // The cast assumes ListBean is Parcelable; position
                                        // indexes the same list given to this adapter, so a grid
                                        // cell and its bean line up.
                                        mToCheckDownBundle.putParcelable("bean", (Parcelable) downClassInfoBeanList.get(position));
                                        mToCheckDownBundle.putString("leadFaceUrl",mLeadFaceUrl);
                                        mToCheckDownBundle.putString("leadName",mLeadName);
                                        // The authorizer id is forwarded under the key "userId".
                                        mToCheckDownBundle.putString("userId",mAuthorizerId);
                                        checkDownClassFragment.setArguments(mToCheckDownBundle);
                                        pushFragment(checkDownClassFragment);
                                    }
                                });
                            }
                        } else {
                            // Reached for a non-zero code and also for code "0" with null data;
                            // the retry is put on the whole state layout through
                            // setOnClickListener, and a later success clears it.
                            mStateLayout.showSystemView(commonClass.getMsg(),false);
                            mStateLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getDownClass();
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Network failures show the network view, whose retry sends mDownClassMap again
            // through getDownClass.
            mStateLayout.showNetworkView(false);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDownClass();
                }
            });
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private void initData() {
        // Both are created before the argument check, so neither is null when getDownClass posts
        // the request or an item is clicked.
        mToCheckDownBundle = new Bundle();
        mDownClassMap = new HashMap<>();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            //这个是在横向滑动翻页所需要的
            mPage = bundle.getInt("page");
            mAuthorizerId = bundle.getString("authorizerId");
            mLeadFaceUrl = bundle.getString("leadFaceUrl");
            mLeadName = bundle.getString("leadName");

            mDownClassMap.put("authorizerId", mAuthorizerId);
            mDownClassMap.put("page", mPage);
            // Size 9 matches the per-page count DownClassFragment gives setData, so each child
            // covers exactly one pager page.
            mDownClassMap.put("size", 9);
        }
        getDownClass();

    }

    /**
     * 从网络获取下属信息
     */
    private void getDownClass() {
        /*设置状态布局的容器内每一个内容View的Margin，四个参数分别是Left,Top,Right,Bottom*/
        mStateLayout.setAllContentViewMargin(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 0));
        /*显示等待状态*/
        mStateLayout.showProgressView(true);
        // Request id 0 routes the reply to case 0 in the listener.
        NoHttpUtils.httpPost("router/api?method=teamService.getDownInfo&version=1.0.0", mDownClassMap, mOnResponseListener, 0);
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mGridView = (GridView) findView(mView, R.id.gv);

    }

    @Override
    public void setTitle() {

    }

    /**
     * Left empty because loading already starts from onCreateView through initData.
     */
    @Override
    public void requestDatas() {

    }



    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }


}
