/*
 * Loads one page of team groups for a person, shows them in a grid, and opens a detail fragment
 * chosen from the tapped group's role fields. initView reads page and personName from the
 * arguments and starts getAllGroupMes. Its response listener parses the reply into stableList and
 * only then calls initData, which builds the adapter and the click routing. The state layout shows
 * progress while the request runs, a retry view on a non-zero code, and the content once the
 * request finishes.
 */
package com.synelio.carddesk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.GroupDetailsAdapter;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt.CheckDownClassFragment;
import com.synelio.carddesk.fragment.teamfragment.checkupclassfragment.CheckUpClassFragment;
import com.synelio.carddesk.fragment.teamfragment.createrfragment.CreaterLookCreaterFragment;
import com.synelio.carddesk.fragment.teamfragment.createrfragment.CreaterLookManagerFragment;
import com.synelio.carddesk.fragment.teamfragment.createrfragment.CreaterLookWatcherFragment;
import com.synelio.carddesk.fragment.teamfragment.managerfragment.ManagerLookCreaterFragment;
import com.synelio.carddesk.fragment.teamfragment.managerfragment.ManagerLookManagerFragment;
import com.synelio.carddesk.fragment.teamfragment.managerfragment.ManagerLookWatcherFragment;
import com.synelio.carddesk.fragment.teamfragment.watcherfragment.WatcherLookCreaterFragment;
import com.synelio.carddesk.fragment.teamfragment.watcherfragment.WatcherLookManagerFragment;
import com.synelio.carddesk.fragment.teamfragment.watcherfragment.WatcherLookWatcherFragment;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GroupDetailsFragment extends BaseFragment {
    private View mRootView;
    /**
     * Replaced by the server's list on each successful reply; initData builds the adapter over
     * whatever list this holds when it runs.
     */
    private List<CardDeskGroupGetGroupBean.ListBean> stableList;
    private GridView mGroupGridview;
    private GroupDetailsAdapter mAdapter;
    private StateLayout mGroupGridviewLayout;
    private static final String CREATOR = "creator";
    private static final String SUPERVISO = "supervisor";
    private static final String REGULATOR = "regulator";
    private static final String DOWN = "down";
    private static final String UP = "up";
    /* 分页 */
    private int page;
    /**
     * Fixed page size, sent as size with every request.
     */
    private int pageSize = 10;
    /* 人员名称 */
    private String personName;
    /* 请求码 */
    private static final int REQUEST_GETGROUPMESSAGE = 100005;
    /* 返回信息 */
    private CardDeskGroupGetGroupBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_group_details, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void setTitle() {

    }


    @Override
    public void requestDatas() {
    }

    private void initView() {
        mGroupGridview = (GridView) mRootView.findViewById(R.id.group_gridview);
        mGroupGridviewLayout = (StateLayout) mRootView.findViewById(R.id.group_gridview_layout);
        stableList = new LinkedList<>();
        // getArguments must not be null here, because page and personName are read from it without
        // a check; a missing page key reads as 0.
        page = getArguments().getInt("page");
        personName = getArguments().getString("personName");
        getAllGroupMes();
    }

    /* 数据 */
    private void initData() {
        mAdapter = new GroupDetailsAdapter(mActivity, stableList);
        // The listener gets the tapped group, passes it on as the Parcelable argument bean, and
        // pushes the matching detail fragment.
        mAdapter.setGridviewClicklistener(new GroupDetailsAdapter.GridviewClicklistener() {
            @Override
            public void click(CardDeskGroupGetGroupBean.ListBean bean) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", bean);
                // The up and down card types take precedence over the role matrix. Any other card
                // type is routed by the business unit role first and the card role second.
                if (UP.equals(bean.getCardManagerType())) {
                    CheckUpClassFragment fragment = new CheckUpClassFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                } else if (DOWN.equals(bean.getCardManagerType())) {
                    CheckDownClassFragment fragment = new CheckDownClassFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                } else {
                    // A String switch throws NullPointerException on null, so getBuIdManagerType
                    // must not be null here. Example: role regulator with card type creator opens
                    // ManagerLookCreaterFragment; any pair not listed opens nothing.
                    switch (bean.getBuIdManagerType()) {
                        case CREATOR:
                            if (CREATOR.equals(bean.getCardManagerType())) {
                                CreaterLookCreaterFragment fragment = new CreaterLookCreaterFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (REGULATOR.equals(bean.getCardManagerType())) {
                                CreaterLookManagerFragment fragment = new CreaterLookManagerFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (SUPERVISO.equals(bean.getCardManagerType())) {
                                CreaterLookWatcherFragment fragment = new CreaterLookWatcherFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            }
                            break;
                        case REGULATOR:
                            if (CREATOR.equals(bean.getCardManagerType())) {
                                ManagerLookCreaterFragment fragment = new ManagerLookCreaterFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (REGULATOR.equals(bean.getCardManagerType())) {
                                ManagerLookManagerFragment fragment = new ManagerLookManagerFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (SUPERVISO.equals(bean.getCardManagerType())) {
                                ManagerLookWatcherFragment fragment = new ManagerLookWatcherFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            }
                            break;
                        case SUPERVISO:
                            if (CREATOR.equals(bean.getCardManagerType())) {
                                WatcherLookCreaterFragment fragment = new WatcherLookCreaterFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (REGULATOR.equals(bean.getCardManagerType())) {
                                WatcherLookManagerFragment fragment = new WatcherLookManagerFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            } else if (SUPERVISO.equals(bean.getCardManagerType())) {
                                WatcherLookWatcherFragment fragment = new WatcherLookWatcherFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mGroupGridview.setAdapter(mAdapter);
    }


    /* 获取小组信息 */
    public void getAllGroupMes() {
        // Progress is shown before every request, retries included, and cleared in onFinish.
        mGroupGridviewLayout.showProgressView(false);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // A null or empty name is sent as an empty string, so the key is always present.
        if (TextUtils.isEmpty(personName)) {
            map.put("personName", "");
        } else {
            map.put("personName", personName);
        }
        map.put("size", pageSize);
        NoHttpUtils.httpPost("router/api?method=teamService.getTeamInfo&version=1.0.0", map, myOnresponse, REQUEST_GETGROUPMESSAGE);
    }

    NoHttpUtils.OnResponseListener myOnresponse = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commomResult, int what) {
            switch (what) {
                case REQUEST_GETGROUPMESSAGE:
                    // A null data field skips all handling, leaving only onFinish to change the
                    // view.
                    if (commomResult.getData() != null) {
                        if ("0".equals(commomResult.getCode())) {
                            bean = JSON.parseObject(commomResult.getData().toString(), CardDeskGroupGetGroupBean.class);
                            // The adapter is created only after the list arrives; each successful
                            // reply builds a new one over the new list.
                            stableList = bean.getList();
                            initData();
                        } else {
                            // A non-zero code shows the server message in the state layout, with a
                            // retry listener that repeats the same request.
                            mGroupGridviewLayout.showSystemView(commomResult.getMsg() + "", true);
                            mGroupGridviewLayout.setSystemListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getAllGroupMes();
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String errorMsg, int what) {

        }

        @Override
        public void onFinish(int what) {
            // Content is shown only while the progress view is still up, so the call is skipped
            // when another state is already showing.
            if (mGroupGridviewLayout.isProgressShown()) {
                mGroupGridviewLayout.showContentView();
            }
        }
    };

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation from this fragment for its transitions.
        return null;
    }
}
