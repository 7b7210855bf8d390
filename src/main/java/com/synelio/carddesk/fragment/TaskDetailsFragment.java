/*
 * Shows one page of desk task cards in a grid, loaded from the server with the sort, type, search
 * text, tags and page passed in the fragment arguments. All four requests post through NoHttpUtils
 * with the same listener: loading the list, marking a card read, asking where an import should go,
 * and deleting a card. The request constant passed as what decides which switch branch handles
 * each reply. The mTaskDetailsBean field carries the card picked by a tap, a long press or an
 * "import_resource" broadcast over to the follow-up request, so it must be set before
 * updateTaskStatus, importItemResource or deleteTask runs. The broadcast receiver is registered in
 * onActivityCreated and unregistered in onDestroy.
 */
package com.synelio.carddesk.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.TaskDetailsAdapter;
import com.synelio.carddesk.utils.TaskRouterUtils;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gets its arguments, views and receiver in onActivityCreated and reloads the list from
 * onCreateAnimation each time it enters.
 */
public class TaskDetailsFragment extends BaseFragment {

    /**
     * Request tags run 0 to 3, each one higher than the last, so they stay distinct case labels in
     * the shared listener's switch; a new request should chain from REQUEST_DELETE_TASK and get
     * its own case.
     */
    private static final int REQUEST_GET_TASK_INFO = 0;
    private static final int REQUEST_UPDATE_TASK_STATUS = REQUEST_GET_TASK_INFO + 1;
    private static final int REQUEST_IMPORT_ITEM_RESOURCE = REQUEST_UPDATE_TASK_STATUS + 1;
    private static final int REQUEST_DELETE_TASK = REQUEST_IMPORT_ITEM_RESOURCE + 1;
    // 所展示的任务筛选
    private String mOrderSort, mOrderType;
    // 搜索
    private String mSearchText;
    // 任务标签
    private Set<String> mTaskTagSet;
    // 页码，每页数量
    private int mPage = 0 , mLimit = 9;

    /**
     * Set in onCreateView; initView looks up the state layout and grid inside it, so it must
     * already hold the inflated view by then.
     */
    private View mRootView;

    /**
     * Switches between the progress, empty, system, network and content views; each non-content
     * state gets a click listener that shows progress again and reruns getTaskInfo.
     */
    private StateLayout mStateLayout;
    private GridView mGridView;
    /**
     * Replaced by a new adapter on every successful list load rather than updated in place, so
     * both click listeners are attached again each time.
     */
    private TaskDetailsAdapter mAdapter;

    /**
     * Registered in initView and unregistered in onDestroy, both through mActivity.
     */
    private ImportResourceReceiver mImportResourceReceiver;

    /**
     * Overwritten by each tap, long press and import broadcast; the delete confirmation and the
     * import reply read it later, so they act on whichever card was chosen last.
     */
    private CardDeskTaskResponseBean.TaskBean mTaskDetailsBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_task_details, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Loads the task list only when the fragment plays an entering transition, not when it
        // leaves; returning null supplies no custom animation here and leaves that to the fragment
        // manager.
        if (enter) {
            getTaskInfo();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播
        mActivity.unregisterReceiver(mImportResourceReceiver);
    }

    @Override
    public void setTitle() {

    }

    /**
     * Left empty; the list is fetched by getTaskInfo from onCreateAnimation instead.
     */
    @Override
    public void requestDatas() {

    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mRootView, R.id.sl_layout);
        mGridView = (GridView) findView(mRootView, R.id.gv_details);
        // 获取Bundle数据
        final Bundle bundle = getArguments();
        // Without arguments the filters and search text stay null and mPage keeps 0; with
        // arguments, any missing key gives null for the strings and the tag set, and 0 for the
        // page, since getInt defaults to 0.
        if (bundle != null) {
            mOrderSort = bundle.getString("key_task_order_sort");
            mOrderType = bundle.getString("key_task_order_type");
            mSearchText = bundle.getString("key_task_search_text");
            // Unchecked cast: the tag set is stored as a Serializable, so its element type is not
            // checked at runtime.
            mTaskTagSet = (Set<String>) bundle.getSerializable("key_task_tag_set");
            mPage = bundle.getInt("key_task_page");
        }

        // 广播注册，系统支持时（Android 13 起）不对其他应用开放
        IntentFilter intentFilter = new IntentFilter("import_resource");
        mImportResourceReceiver = new ImportResourceReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            mActivity.registerReceiver(mImportResourceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mImportResourceReceiver, intentFilter);
        }
    }

    private void initEvent() {

    }

    /**
     * 获取任务列表
     */
    private void getTaskInfo() {
        // Shows the progress view first; the reply then replaces it with the content, empty,
        // system or network view.
        mStateLayout.showProgressView(false);

        // mLimit is fixed at 9 and mPage comes from the arguments, so this fragment always asks
        // for the same page; missing filters go in as null values, which HashMap accepts.
        Map<String, Object> params = new HashMap<>();
        params.put("limit", mLimit);
        params.put("page", mPage);
        params.put("orderSort", mOrderSort);
        params.put("orderType", mOrderType);
        params.put("searchText", mSearchText);
        params.put("taskTags", mTaskTagSet);
        NoHttpUtils.httpPost("router/api?method=taskDesktop.getTaskCardDesktop&version=1.0.0", params, mOnResponseListener, REQUEST_GET_TASK_INFO);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Each branch treats code "0" as success; any other code is handled as a server-side
        // failure for that request.
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_GET_TASK_INFO:
                    if ("0".equals(commonClass.getCode())) {
                        // Null data and a parse that yields null both show the empty view, whose
                        // retry reloads the same page with the same filters.
                        if (commonClass.getData() == null) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getTaskInfo();
                                }
                            });
                            return;
                        }
                        // The data object is turned back into a JSON string and parsed by fastjson
                        // into the response bean.
                        final CardDeskTaskResponseBean cardDeskTaskResponseBean = JSON.parseObject(commonClass.getData().toString(), CardDeskTaskResponseBean.class);
                        if (cardDeskTaskResponseBean == null) {
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getTaskInfo();
                                }
                            });
                            return;
                        }
                        mStateLayout.showContentView();
                        final List<CardDeskTaskResponseBean.TaskBean> taskDetailsList = cardDeskTaskResponseBean.getTasks();
                        // Deferred with post until the grid has been laid out; before the first
                        // measure getMeasuredHeight returns 0, and with a 72 px margin that would
                        // give (0 - 72) / 3 = -24.
                        mGridView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 每个Item的高度
                                int itemHeight = (mGridView.getMeasuredHeight() - ConvertUtils.dip2px(mActivity, 24.0F)) / 3;
                                // For a 1000 px tall grid where dip2px returns 72, itemHeight is
                                // (1000 - 72) / 3 = 309 by integer division, a third of the height
                                // left after the margin.
                                mAdapter = new TaskDetailsAdapter(mActivity, taskDetailsList, itemHeight);
                                mGridView.setAdapter(mAdapter);
                                // 长按事件
                                mAdapter.setOnLongClickListener(new TaskDetailsAdapter.OnLongClickListener() {
                                    @Override
                                    public void onLongClick(int position) {
                                        // The position indexes the list captured when this adapter
                                        // was built, the same list the adapter was given.
                                        mTaskDetailsBean = taskDetailsList.get(position);
                                        // canCancel "1" offers transfer, delete and cancel; any
                                        // other value, null included, offers only transfer and
                                        // cancel. The switch takes position 0 as transfer and 1 as
                                        // delete, matching the order of the BottomDialogBean
                                        // arguments.
                                        if ("1".equals(mTaskDetailsBean.getCanCancel())) {
                                            // 展示底部dialog布局
                                            BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                                                @Override
                                                public void onClick(int position, Dialog dialog) {
                                                    // Dismissed first for every choice, so the cancel
                                                    // entry needs no case of its own.
                                                    dialog.dismiss();
                                                    switch (position) {
                                                        case 0:
                                                            // 转派
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("key_card_desk_task_details", mTaskDetailsBean);
                                                            // Passes the chosen card to the transfer contacts
                                                            // fragment under "key_card_desk_task_details".
                                                            pushFragment("/UserCenter/TaskTransferContactsFragment", bundle, true);
                                                            break;
                                                        case 1:
                                                            // 删除
                                                            new CustomDialog.Builder(mActivity)
                                                                    .setConfirmBtnText(
                                                                            mActivity.getString(R.string.task_delete_ok))
                                                                    .setCancelBtnText(
                                                                            mActivity.getString(R.string.task_delete_cancel))
                                                                    .setTitle(
                                                                            mActivity.getString(R.string.task_delete_confirm))
                                                                    .setOnOutHide(true)
                                                                    .setContent(
                                                                            mActivity.getString(R.string.task_delete_content))
                                                                    .setOnConfirmListener(
                                                                            new CustomDialog.OnConfirmClickListener() {
                                                                                @Override
                                                                                public void onConfirmClick(CustomDialog dialog, View view) {
                                                                                    // Deleting starts only after this confirmation, and
                                                                                    // deleteTask reads mTaskDetailsBean at that moment.
                                                                                    dialog.dismiss();
                                                                                    deleteTask();
                                                                                }
                                                                            }
                                                                    )
                                                                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                                                        @Override
                                                                        public void onCancelClick(
                                                                                CustomDialog dialog, View view) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    })
                                                                    .create().show();
                                                            break;
                                                    }
                                                }
                                            }, new BottomDialogBean(mActivity.getString(R.string.transfer)), new BottomDialogBean(mActivity.getString(R.string.delete)), new BottomDialogBean(mActivity.getString(R.string.edit_photo_cancel)));
                                        } else {
                                            // 展示底部dialog布局
                                            BottomDialogTools.showBottomDialogText(mActivity, true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                                                @Override
                                                public void onClick(int position, Dialog dialog) {
                                                    dialog.dismiss();
                                                    // This popup lists only transfer and cancel, so
                                                    // position 1 is cancel and matches no case.
                                                    switch (position) {
                                                        case 0:
                                                            // 转派
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("key_card_desk_task_details", mTaskDetailsBean);
                                                            pushFragment("/UserCenter/TaskTransferContactsFragment", bundle, true);
                                                            break;
                                                    }
                                                }
                                            }, new BottomDialogBean(mActivity.getString(R.string.transfer)), new BottomDialogBean(mActivity.getString(R.string.edit_photo_cancel)));
                                        }

                                        // Sent after either popup opens, whether or not the card
                                        // can be cancelled.
                                        Intent intent = new Intent("hideNavigation");
                                        mActivity.sendBroadcast(intent);
                                    }
                                });

                                mAdapter.setOnItemClickListener(new TaskDetailsAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The tap is handled only when isNotFastClick returns
                                        // true; otherwise nothing happens.
                                        if (Common.getInstance().isNotFastClick()) {
                                            mTaskDetailsBean = taskDetailsList.get(position);
                                            // The read flag is flipped and the grid redrawn before
                                            // the server call, and only for cards still at "0";
                                            // cards already read send no update. updateTaskStatus
                                            // reads mTaskDetailsBean, so the assignment above must
                                            // come first.
                                            if ("0".equals(mTaskDetailsBean.getIsClicked())) {
                                                // 更改为已读单据
                                                mTaskDetailsBean.setIsClicked("1");
                                                // 通知Adapter进行刷新
                                                mAdapter.notifyDataSetChanged();
                                                updateTaskStatus();
                                            }

                                            String taskName = mTaskDetailsBean.getCardName();
                                            String taskType = mTaskDetailsBean.getTaskType();
                                            String businessId = mTaskDetailsBean.getBelongBusiness();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("key_card_desk_task_details", mTaskDetailsBean);
                                            // The cast needs the hosting activity to be a
                                            // BaseCardDeskActivity; any other host throws
                                            // ClassCastException here.
                                            TaskRouterUtils.goTask((BaseCardDeskActivity) mActivity, taskType, bundle);
                                            // 将单据的名字与类型保存到Common
                                            Common.getInstance().setCardName(taskName);
                                            // The card type is the fixed "O" for every card opened
                                            // from this grid, while the operation type is the
                                            // card's own task type.
                                            Common.getInstance().setCardType("O");
                                            Common.getInstance().setOperationType(taskType);
                                            Common.getInstance().setBusinessId(businessId);
                                        }

                                    }
                                });
                            }
                        });

                    } else {
                        // A non-zero code shows the server's message in the system view, with a
                        // retry that reloads the list.
                        mStateLayout.showSystemView(commonClass.getMsg(), false);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mStateLayout.showProgressView(false);
                                getTaskInfo();
                            }
                        });
                    }
                    break;
                case REQUEST_UPDATE_TASK_STATUS:
                    // The reply changes nothing on screen; the read flag was already set locally
                    // before the request was sent.
                    if ("0".equals(commonClass.getCode())) {

                    }
                    break;
                case REQUEST_IMPORT_ITEM_RESOURCE:
                    // Gives up silently when the code is not "0" or no data came back; no view
                    // state changes.
                    if (!"0".equals(commonClass.getCode()) || commonClass.getData() == null) {
                        break;
                    }
                    String importResource = commonClass.getData().toString();
                    final GetImportToolIndexBean getImportToolIndexBean = JSON.parseObject(importResource, GetImportToolIndexBean.class);
                    if (getImportToolIndexBean != null) {
                        // pageType is compared as a long. 1 opens the sorted import page and 2
                        // opens the duration time page; both get the task type under
                        // "key_intent_import_type", and the bean goes under a key that differs per
                        // page. Any other value opens nothing.
                        if (getImportToolIndexBean.getPageType() == 1L) {
                            // 进入导入序列页面
                            Bundle bundle = new Bundle();
                            bundle.putString("key_intent_import_type", mTaskDetailsBean.getTaskType());
                            bundle.putSerializable("key_intent_import_tool", getImportToolIndexBean);
                            pushFragment("/contract/ImportHaveSortFragment", bundle);
                        } else if (getImportToolIndexBean.getPageType() == 2L) {
                            // 进入设置时间页面
                            Bundle bundle = new Bundle();
                            bundle.putString("key_intent_import_type", mTaskDetailsBean.getTaskType());
                            bundle.putSerializable("key_intent_import_time", getImportToolIndexBean);
                            pushFragment("/contract/DurationTimeFragment", bundle);
                        }
                    }
                    break;
                case REQUEST_DELETE_TASK:
                    // On success the list reloads with the same filters and page, which shows the
                    // progress view again.
                    if ("0".equals(commonClass.getCode())) {
                        getTaskInfo();
                    } else {
                        // On failure the current grid stays as it is and a one-button dialog shows
                        // the server's message.
                        new CustomDialog.Builder(mActivity)
                                .setOnlyConfirmTitleText(
                                        mActivity.getString(R.string.task_delete_fail))
                                .setOnlyTouchHide(true)
                                .setOnlyConfirmContentText(commonClass.getMsg())
                                .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                    @Override
                                    public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                })
                                .createOnlyConfirm().show();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Only a failed task list replaces the grid; the other requests leave it shown.
            if (what != REQUEST_GET_TASK_INFO) {
                return;
            }
            mStateLayout.showNetworkView(false);
            // The network view's retry shows progress and requests the list again.
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(false);
                    getTaskInfo();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // Runs after every request, so the dialog opened by deleteTask closes whether the
            // delete succeeded or failed; the other requests open no dialog of their own.
            dismissProgressDialog();
        }
    };

    /**
     * 将单据更改为已读单据请求
     */
    public void updateTaskStatus() {
        // Public, but it reads mTaskDetailsBean, so a card must be selected first; the card's ukid
        // is sent as operationUkid.
        Map<String, Object> params = new HashMap<>();
        params.put("operationUkid", mTaskDetailsBean.getCardUkid());
        NoHttpUtils.httpPost("router/api?method=TsOperationService.updateClickStatus&version=1.0.0", params, mOnResponseListener, REQUEST_UPDATE_TASK_STATUS);
    }

    /**
     * 进入设置导入导出页面
     */
    private void importItemResource() {
        // Reached only from the import broadcast; it sends the card's business unit and ukid, and
        // the reply's pageType picks which import page to push.
        Map<String, Object> params = new HashMap<>();
        params.put("businessUnitId", mTaskDetailsBean.getBelongBusiness());
        params.put("operationUkid", mTaskDetailsBean.getCardUkid());
        NoHttpUtils.httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", params, mOnResponseListener, REQUEST_IMPORT_ITEM_RESOURCE);
    }

    /**
     * 删除任务
     */
    private void deleteTask() {
        // 展示等待框
        showProgressDialog();
        // Paired with showProgressDialog above: the dialog is closed in the listener's onFinish
        // once the reply or failure arrives.
        Map<String, Object> params = new HashMap<>();
        params.put("operationUkid", mTaskDetailsBean.getCardUkid());
        NoHttpUtils.httpPost("router/api?method=taskDesktop.delOperationCard&version=1.0.0", params, mOnResponseListener, REQUEST_DELETE_TASK);
    }

    /**
     * 设置监听广播
     */
    private class ImportResourceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // abortBroadcast stops an ordered broadcast from reaching lower-priority receivers.
            abortBroadcast();
            String action = intent.getAction();
            if ("import_resource".equals(action)) {
                // 获取Bundle
                Bundle bundle = intent.getExtras();
                // Replaces the selected card with the one carried by the broadcast, so the import
                // request and the page pushed from its reply both use that card rather than the
                // last one tapped.
                mTaskDetailsBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                importItemResource();
            }

        }
    }

}
