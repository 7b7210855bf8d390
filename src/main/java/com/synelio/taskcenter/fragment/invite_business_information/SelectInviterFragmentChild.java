/*
 * Loads one page of an inviter ranking for a period chosen on an earlier screen, shows it in a
 * grid, and opens a detail screen for the tapped inviter. onActivityCreated binds the views and
 * then runs initData. initData reads the time range, page, order bean and filter beans from the
 * fragment arguments, works out which period combination is present, and fills the shared request
 * map and filter list. getSelectInviterChild then posts that map. The response listener fills the
 * grid, switches the state layout between progress, error and content, and sets retry listeners
 * that call getSelectInviterChild again.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.SelectInviterChildAdapter;
import com.synelio.taskcenter.bean.InviteRankFilterBean;
import com.synelio.taskcenter.bean.InviteRankOrderBean;
import com.synelio.taskcenter.bean.InviterRankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectInviterFragmentChild extends BaseFragment {
    private View mView;
    private StateLayout mStateLayout;
    private GridView mGridView;
    /**
     * Fragment arguments, read once in initData; the period fields below are all copied out of it.
     */
    private Bundle mSelectInviteBundle;
    /**
     * Replaced by each successful response; the item click handler reads this field at tap time,
     * so positions always refer to the latest page shown.
     */
    private List<InviterRankBean.ListBean> mSelectInviteChildList;
    /**
     * Raw request body posted to the server; initData sets dataSet once, and getSelectInviterChild
     * re-puts the other keys on every call, including retries.
     */
    private Map mInviteRankingMap;
    /**
     * Filters sent as the request's filters value; when mInviteRankFilterBean7 is supplied it
     * comes first, then bean 1 and the period-specific beans.
     */
    private List<InviteRankFilterBean> mInviteRankFilterList;
    /**
     * Set only when both startTime and endTime are present in the arguments; otherwise both stay
     * null and null is forwarded on item click.
     */
    private String mStartTime;
    private String mEndTime;
    private InviteRankOrderBean mInviteRankOrderBean;
    private List<InviteRankOrderBean> mOrderList;
    /**
     * Filter beans are kept as fields so the click handler can forward the same ones to the detail
     * screen.
     */
    private InviteRankFilterBean mMInviteRankFilterBean1;
    private InviteRankFilterBean mMInviteRankFilterBean2;
    private InviteRankFilterBean mMInviteRankFilterBean3;
    private InviteRankFilterBean mMInviteRankFilterBean4;
    private InviteRankFilterBean mMInviteRankFilterBean5;
    private InviteRankFilterBean mMInviteRankFilterBean6;
    private InviteRankFilterBean mInviteRankFilterBean7;
    private List<String> mSelectsList;//要查询的属性
    /**
     * Page number from the arguments; stays 0 if no period combination matched in initData.
     */
    private int mPage;
    /**
     * Since the checks in initData form an else-if chain, at most one of these four flags is set;
     * the click handler uses it to choose which filter beans to forward.
     */
    private boolean isDay;
    private boolean isWeek;
    private boolean isMonth;
    private boolean isYear;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_select_inviter_child, container, false);
        return mView;
    }

    /**
     * Left empty; this child fragment sets no title.
     */
    @Override
    public void setTitle() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData ends with a request that calls
        // mStateLayout.showProgressView.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void requestDatas() {
    }

    private void initView() {
        mStateLayout = (StateLayout)findView(mView,R.id.sl_state);
        mGridView = (GridView)findView(mView,R.id.gv_resourse);
    }

    private void initData() {
        mInviteRankFilterList = new ArrayList<>();
        mInviteRankingMap = new HashMap();
        // The select columns are built before the arguments are read, so they are ready whatever
        // branch is taken below.
        getSelectsList(); // 获取查询属性
        //判断邀约筛选进来选择的是自定义时间，还是具体时间
        mSelectInviteBundle = getArguments();
        if (mSelectInviteBundle != null) {
            // Both values are needed; if only one is supplied, neither is kept.
            if (mSelectInviteBundle.getString("startTime") != null && mSelectInviteBundle.getString("endTime") != null) {
                mStartTime = mSelectInviteBundle.getString("startTime");
                mEndTime = mSelectInviteBundle.getString("endTime");
            }
        }
        if (mSelectInviteBundle != null) {
            // The branches are tried in order day, week, month, year, and the first match wins:
            // for example, arguments holding beans 1, 2 and 5 are treated as a day query, and bean
            // 5 is ignored.
            if (mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null &&
                    mSelectInviteBundle.getSerializable("mInviteRankFilterBean2") != null) {
                isDay = true;
                mPage = mSelectInviteBundle.getInt("page");
                mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean2 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean2");
                mInviteRankOrderBean = (InviteRankOrderBean) mSelectInviteBundle.getSerializable("mInviteRankOrderBean");
                // Wraps the order bean from the arguments in a one-element list for the request's
                // orders value.
                getInviteRankOrderBean("asc");
                // Cleared before adding, so bean 7 (when present) is the first filter; with bean 7
                // this gives [7, 1, 2].
                mInviteRankFilterList.clear();
                if (mSelectInviteBundle.getSerializable("mInviteRankFilterBean7") != null) {
                    mInviteRankFilterBean7 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean7");
                    mInviteRankFilterList.add(mInviteRankFilterBean7);
                }
                mInviteRankFilterList.add(mMInviteRankFilterBean1);
                mInviteRankFilterList.add(mMInviteRankFilterBean2);
                mInviteRankingMap.put("dataSet", "inviter_day"); //存放当前查询按钮的类型
            } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null &&
                    mSelectInviteBundle.getSerializable("mInviteRankFilterBean3") != null &&
                    mSelectInviteBundle.getSerializable("mInviteRankFilterBean4") != null) {
                isWeek=true;
                mPage = mSelectInviteBundle.getInt("page");
                mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean3 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean3");
                mMInviteRankFilterBean4 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean4");
                mInviteRankOrderBean = (InviteRankOrderBean) mSelectInviteBundle.getSerializable("mInviteRankOrderBean");
                getInviteRankOrderBean("asc");
                mInviteRankFilterList.clear();
                if (mSelectInviteBundle.getSerializable("mInviteRankFilterBean7") != null) {
                    mInviteRankFilterBean7 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean7");
                    mInviteRankFilterList.add(mInviteRankFilterBean7);
                }
                // Week example: with bean 7 supplied, the filters become [7, 1, 3, 4].
                mInviteRankFilterList.add(mMInviteRankFilterBean1);
                mInviteRankFilterList.add(mMInviteRankFilterBean3);
                mInviteRankFilterList.add(mMInviteRankFilterBean4);
                mInviteRankingMap.put("dataSet", "inviter_week");
            } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null &&
                    mSelectInviteBundle.getSerializable("mInviteRankFilterBean5") != null) {
                isMonth=true;
                mPage = mSelectInviteBundle.getInt("page");
                mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean5 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean5");
                mInviteRankOrderBean = (InviteRankOrderBean) mSelectInviteBundle.getSerializable("mInviteRankOrderBean");
                getInviteRankOrderBean("asc");
                mInviteRankFilterList.clear();
                if (mSelectInviteBundle.getSerializable("mInviteRankFilterBean7") != null) {
                    mInviteRankFilterBean7 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean7");
                    mInviteRankFilterList.add(mInviteRankFilterBean7);
                }
                mInviteRankFilterList.add(mMInviteRankFilterBean1);
                mInviteRankFilterList.add(mMInviteRankFilterBean5);
                mInviteRankingMap.put("dataSet", "inviter_month");
            } else if (mSelectInviteBundle != null && mSelectInviteBundle.getSerializable("mInviteRankFilterBean1") != null &&
                    mSelectInviteBundle.getSerializable("mInviteRankFilterBean6") != null) {
                isYear=true;
                mPage = mSelectInviteBundle.getInt("page");
                mMInviteRankFilterBean1 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean1");
                mMInviteRankFilterBean6 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean6");
                mInviteRankOrderBean = (InviteRankOrderBean) mSelectInviteBundle.getSerializable("mInviteRankOrderBean");
                getInviteRankOrderBean("asc");
                mInviteRankFilterList.clear();
                if (mSelectInviteBundle.getSerializable("mInviteRankFilterBean7") != null) {
                    mInviteRankFilterBean7 = (InviteRankFilterBean) mSelectInviteBundle.getSerializable("mInviteRankFilterBean7");
                    mInviteRankFilterList.add(mInviteRankFilterBean7);
                }
                mInviteRankFilterList.add(mMInviteRankFilterBean1);
                mInviteRankFilterList.add(mMInviteRankFilterBean6);
                mInviteRankingMap.put("dataSet", "inviter_year");
            }
        }
        // Runs even when no branch matched; in that case no dataSet key is set, orders is still
        // null and page is 0.
        getSelectInviterChild();
    }

    //网络请求
    private void getSelectInviterChild() {
        // Filters, orders and selects are put as list objects; the map is posted as is on every
        // call, so a retry resends the same query and page.
        mInviteRankingMap.put("filters", mInviteRankFilterList);//存放当前查询的条件
        mInviteRankingMap.put("ifCount", "true");
        mInviteRankingMap.put("ifDistinct", "true");
        mInviteRankingMap.put("page", mPage);//存放主页请求数据的页数
        mInviteRankingMap.put("size", 9);//每页请求的数据条数
        mInviteRankingMap.put("orders", mOrderList);//存放主页返回数据的顺倒序
        mInviteRankingMap.put("selects", mSelectsList);
        // The progress view is shown before posting; onFinish replaces it with the content view
        // unless an error view was shown.
        mStateLayout.showProgressView(false);
        // The request code 0 passed here is the value that onSucceed's switch matches in case 0.
        NoHttpUtils.httpPost("router/api?method=bi.getData&version=1.0.0", mInviteRankingMap, mOnResponseListener, 0);
    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by either error path so onFinish does not cover the error view with the content
        // view.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass response, int what) {
            try {
                switch (what) {
                    case 0:
                        // Only a code of "0" with non-null data counts as success; any other code
                        // shows the server message through the system view.
                        if ("0".equals(response.getCode()) && response.getData() != null) {
                            InviterRankBean inviterRankBean = JSON.parseObject(response.getData().toString(), InviterRankBean.class);
                            if (inviterRankBean != null) {
                                if (inviterRankBean.getList() != null) {
                                    mSelectInviteChildList = inviterRankBean.getList();
                                    // A new adapter is created for each successful response,
                                    // replacing any earlier one.
                                    SelectInviterChildAdapter selectInviterChildAdapter = new SelectInviterChildAdapter(mActivity, mSelectInviteChildList, mGridView);
                                    mGridView.setAdapter(selectInviterChildAdapter);
                                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Bundle bundle = new Bundle();
                                            // The tapped position is read from
                                            // mSelectInviteChildList, the list from the latest
                                            // response that the adapter also shows.
                                            bundle.putInt("inviterId", mSelectInviteChildList.get(position).getInviterId());
                                            bundle.putString("InviterName", mSelectInviteChildList.get(position).getInviterName());
                                            bundle.putString("startTime", mStartTime);
                                            bundle.putString("endTime", mEndTime);
                                            // Only the beans for the matched period are forwarded;
                                            // bean 7 and the order bean are not put into this
                                            // bundle.
                                            if(isDay){
                                                bundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
                                                bundle.putSerializable("mInviteRankFilterBean2", mMInviteRankFilterBean2);
                                            }else  if(isWeek){
                                                bundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
                                                bundle.putSerializable("mInviteRankFilterBean3", mMInviteRankFilterBean3);
                                                bundle.putSerializable("mInviteRankFilterBean4", mMInviteRankFilterBean4);
                                            }else if(isMonth){
                                                bundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
                                                bundle.putSerializable("mInviteRankFilterBean5", mMInviteRankFilterBean5);
                                            }else if(isYear){
                                                bundle.putSerializable("mInviteRankFilterBean1", mMInviteRankFilterBean1);
                                                bundle.putSerializable("mInviteRankFilterBean6", mMInviteRankFilterBean6);
                                            }
                                            // Opens the detail screen by its route path, using the
                                            // bundle built above.
                                            pushFragment("/taskCenter/InviteSuccessFragment",bundle);
                                        }
                                    });
                                }
                            }
                            break;
                        } else {
                            // Flagging the error keeps the system view on screen, because onFinish
                            // runs after this callback.
                            mLoadError = true;
                            mStateLayout.showSystemView(response.getMsg(), false);
                            // Tapping the state layout retries with the same request map.
                            mStateLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getSelectInviterChild();
                                }
                            });
                            break;
                        }
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception, such as a JSON parse failure, is only logged; mLoadError is not
                // set, so onFinish still shows the content view.
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String message, int what) {
            mLoadError = true;
            // Shows the network error view; its retry listener resends the same request map.
            mStateLayout.showNetworkView(false);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSelectInviterChild();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // The content view is shown when the request finishes, unless an error view was just
            // shown.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            // Reset after each request so that the next request starts without an error flag.
            mLoadError = false;
        }
    };

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null lets the fragment manager fall back to any animation resource it was
        // given.
        return null;
    }

    // 添加排序方式
    private void getInviteRankOrderBean(String order) {
        // A new list is built on each call; it holds only the order bean read from the arguments,
        // which can be null if the caller did not supply one.
        mOrderList = new ArrayList<>();
        mOrderList.add(mInviteRankOrderBean);
    }

    // 查询属性list
    private void getSelectsList() {
        // Columns requested from the server for each ranking row, sent as the request's selects
        // value.
        mSelectsList = new ArrayList<>();
        mSelectsList.add("inviter_id");
        mSelectsList.add("inviter_name");
        mSelectsList.add("register_qty");
        mSelectsList.add("inviter_url");
        mSelectsList.add("invite_ranking");
    }
}
