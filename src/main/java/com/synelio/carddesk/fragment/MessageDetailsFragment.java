/*
 * Shows one page of function cards in a grid and routes a tapped card to the screen for its task
 * type. On activity creation it reads the paging, sort, keyword and tag settings from its
 * arguments, then posts one desktop request. A reply with code "0" replaces stableList with the
 * returned tasks, sizes the rows so that seven fill the free height, and binds the adapter and the
 * click listener. Other codes and network failures show an error view, and tapping it repeats the
 * same request. onFinish switches to the content only while the progress view is still up.
 */
package com.synelio.carddesk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.MessageDetailsAdapter;
import com.synelio.carddesk.constant.MessageRouterConstant;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.fragment.CommonBridgeWebViewFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ScreenUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MessageDetailsFragment extends BaseFragment {
    //请求稳定卡片
    private static final int REQUEST_GET_STABLE_CARD = 10004;

    private View mRootView;
    private StateLayout mStateLayout;
    private GridView mGridView;

    /**
     * gridview 一页显示的个数
     */
    private int limitNum = 14;
    /**
     * 当前排序方式
     */


    private String currentOrderSort = "";

    /**
     * 当前的页码
     */
    private int pageNum = 1;

    /**
     * Argument keys a caller sets before attaching this fragment; initView reads all five from the
     * arguments bundle.
     */
    public static final String KEY_LIMIT = "limit";
    public static final String KEY_PAGENUM = "pagenum";
    public static final String KEY_ORDERSORT = "ordersort";
    public static final String KEY_SEARCHTEXT = "searchtext";
    public static final String KEY_TAG_LIST = "taglist";//标签


    /**
     * Selected tag list from KEY_TAG_LIST, sent as "taskTags".
     */
    private LinkedList<String> taskList;

    private String searchText;

    private MessageDetailsAdapter mAdapter;
    /**
     * Starts as an empty list in initView and is replaced by the reply's tasks. The click handler
     * indexes into this same list, so its positions match the adapter's rows.
     */
    private List<CardDeskMessageStableCardBean.TasksBean> stableList;

    private CardDeskMessageStableCardBean stableCardBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_message_details, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initData because getStableCard uses mStateLayout and the values
        // read from the arguments.
        initView();
        initData();
    }

    /**
     * Both hooks are left empty; loading starts from onActivityCreated instead.
     */
    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    /**
     * Returning null leaves the fragment transition to the framework default.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mRootView, R.id.message_gridview_layout);
        mGridView = (GridView) findView(mRootView, R.id.message_gridview);

        // When arguments exist, every value is replaced. A missing int key reads as 0 under
        // Bundle.getInt, so the defaults 14 and 1 hold only when there are no arguments at all.
        Bundle bundle = getArguments();
        if (bundle != null) {
            limitNum = bundle.getInt(KEY_LIMIT);
            pageNum = bundle.getInt(KEY_PAGENUM);
            currentOrderSort = bundle.getString(KEY_ORDERSORT);
            searchText = bundle.getString(KEY_SEARCHTEXT);
            taskList = (LinkedList) bundle.getSerializable(KEY_TAG_LIST);
        }

        stableList = new LinkedList<>();

    }

    private void initData() {
        getStableCard();
    }


    private void getStableCard() {
        mStateLayout.showProgressView(false);
        Map<String, Object> dataMap = new HashMap<>();
        // Action type "I" matches the card type later stored in Common when a card is opened.
        dataMap.put("actionType", "I");
        // 搜索的关键字
        dataMap.put("searchText", searchText);
        // 选中的标签id(数组)
        if (taskList == null || taskList.size() == 0) {
            // An empty or missing tag list is sent as an explicit null rather than as an empty
            // array.
            dataMap.put("taskTags", null);
        } else {
            dataMap.put("taskTags", taskList);
        }
        // 选中的卡片所属组织
        dataMap.put("buId", null);
        //每页个数
        dataMap.put("limit", "" + limitNum);
        //  第几页
        dataMap.put("page", "" + pageNum);
        // 正序倒序 desc
        dataMap.put("orderSort", "" + currentOrderSort);
        // Sorting is always by creation time. The direction comes from currentOrderSort, which the
        // line above joins onto an empty string, so a null value is sent as the text "null".
        dataMap.put("orderType", "CREATE_TIME");

        // The reply comes back on mOnResponseListener with the same request code.
        NoHttpUtils.httpPost("router/api?method=taskDesktop.getFunctionCardDesktop&version=3.1.4", dataMap, mOnResponseListener, REQUEST_GET_STABLE_CARD);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonResponse, int what) {
            switch (what) {
                case REQUEST_GET_STABLE_CARD:
                    if (commonResponse.getData() != null) {
                        // Only code "0" builds the grid; any other code falls through to the error
                        // view below.
                        if ("0".equals(commonResponse.getCode())) {
                            stableCardBean = JSON.parseObject(commonResponse.getData().toString(), CardDeskMessageStableCardBean.class);
                            // The reply's tasks become the list that the adapter and the click
                            // handler share.
                            stableList = stableCardBean.getTasks();

                            int screenHeight = ScreenUtils.getScreenHeight(mActivity);// 获取手机的高度
                            int statusBarHeight = ScreenUtils.getStatusHeight(mActivity);// 状态栏的高度
                            //获取每一行的高度
                            int lineHeight = (screenHeight - statusBarHeight - ConvertUtils.dip2px(mActivity, 144)) / 7;

                            // Row height is the screen height, minus the status bar and minus
                            // dip2px(144), split into 7. Example: with a 1920-pixel screen, a
                            // 72-pixel status bar and 432 from dip2px, each row gets
                            // (1920-72-432)/7 = 202 pixels, because integer division drops the
                            // remainder.
                            mAdapter = new MessageDetailsAdapter(mActivity, stableList, lineHeight);
                            mGridView.setAdapter(mAdapter);
                            mGridView.clearAnimation();
                            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (Common.getInstance().isNotFastClick()) {
                                        // Name, type and redirect URL are read from the tapped
                                        // position; the task type alone decides where the card
                                        // goes.
                                        String taskName = stableList.get(position).getTaskName();
                                        String taskType = stableList.get(position).getTaskType();
                                        String taskUrl = stableList.get(position).getRedirectUrl();
                                        // goPath maps the task type to a fragment, or gives null
                                        // when the type has no screen.
                                        Fragment pathFragment = MessageRouterConstant.goPath(taskType);
                                        if (pathFragment != null) {
                                            // The card data is passed to dealData and setBundle
                                            // before the fragment is pushed.
                                            MessageRouterConstant.dealData(stableCardBean, stableList.get(position));
                                            MessageRouterConstant.setBundle(pathFragment, stableList.get(position));
                                            //以下类型的卡片以 pushFragment(fragment, true) 打开
                                            if ("PUBLISH_RESOURCE_INFO".equals(taskType) ||
                                                    "WH_INFO_AUTH".equals(taskType) ||
                                                    "CHECK_JOB_POINT".equals(taskType) ||
                                                    "STORAGE_REGIST_INFO".equals(taskType) ||
                                                    "STORAGE_INFORMATION".equals(taskType) ||
                                                    "MESSAGE_MANAGE".equals(taskType) ||
                                                    "PROD_TOOLS_INFO".equals(taskType) ||
                                                    "APPROVAL_INFO".equals(taskType) ||
                                                    "GOODS_STOCK_INFO".equals(taskType) ||
                                                    "NET_WORK_MONIT".equals(taskType) ||
                                                    "TEMPORARY_WORK_ATTENDANCE".equals(taskType) ||
                                                    "GROUP_CASUAL_WORKER".equals(taskType)) {
                                                // The task types listed above open through
                                                // pushFragment with true; every other routed type
                                                // uses the plain overload.
                                                pushFragment(pathFragment, true);
                                            } else {
                                                pushFragment(pathFragment);
                                            }
                                            // After any routed push, Common records the card name,
                                            // card type "I", the task type as operation type and a
                                            // null business id.
                                            Common.getInstance().setCardName(taskName);
                                            Common.getInstance().setCardType("I");
                                            Common.getInstance().setOperationType(taskType);
                                            Common.getInstance().setBusinessId(null);

                                        } else {
                                            // With no fragment, only INDUSTRY_EXHIBITION opens
                                            // something: a web page with the card's URL, and its
                                            // name as the title. Any other unrouted type does
                                            // nothing.
                                            if ("INDUSTRY_EXHIBITION".equals(taskType)) { // 行业展会
                                                //加载网页
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", taskUrl);
                                                bundle.putString("title", taskName);
                                                bundle.putBoolean("hideProgress", true);
                                                CommonBridgeWebViewFragment commonBridgeWebViewFragment = new CommonBridgeWebViewFragment();
                                                commonBridgeWebViewFragment.setArguments(bundle);
                                                pushFragment(commonBridgeWebViewFragment);
                                            }
                                        }
                                    }

                                }
                            });
                        } else {
                            // A non-zero code shows the server message, and a tap on it repeats
                            // the same request.
                            mStateLayout.showSystemView(commonResponse.getMsg(), true);
                            mStateLayout.setSystemListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The progress view is shown again before retrying, so
                                    // onFinish can switch back to the content when the reply
                                    // arrives.
                                    mStateLayout.showProgressView(true);
                                    getStableCard();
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
        public void onFailed(String exception, int what) {
            // Any transport failure shows the network view, and a tap on it repeats the request
            // with the same parameters.
            mStateLayout.showNetworkView(true);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(true);
                    getStableCard();
                }
            });
        }

        @Override
        public void onFinish(int what) {

            // Runs after success or failure alike and switches to the content only while the
            // progress view is still showing.
            if (mStateLayout.isProgressShown()) {
                mStateLayout.showContentView();
            }

        }
    };
}
