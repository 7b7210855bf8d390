/*
 * A screen for editing one existing task allocation rule, built on SetRulesFragment, which owns
 * the shared form fields and views. On load it queries the rule by taskAllocationUkid and fills
 * the form from the reply. It then lets the user save the edited rule or delete it through the
 * activity's two title buttons, each behind a confirm dialog. onSuccess sorts every reply by its
 * request code. A success pops back and pushes a result page. Code 60011 shows the message and
 * leaves after a delay through popLater, while the other failures show a warning.
 */
package com.synelio.resource_center.fragment.rules;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.rules.StocksBean;
import com.synelio.resource_center.bean.rules.TaskDetailedRule;
import com.synelio.resource_center.bean.rules.TaskUnitBean;
import com.synelio.resource_center.eventbus_event.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 编辑任务规则
 */
public class EditSetRulesFragment extends SetRulesFragment implements View.OnClickListener, DialogTools.ConfirmListener {

    /**
     * Set in loadDatas and applied by setTitle, so the title is only available once loadDatas has
     * run.
     */
    private String mTitle;
    /**
     * 查询任务配置规则接口请求
     */
    public static final int QUERY_TASK_ALLOCATION_RULE = 2;
    /**
     * 删除任务配置规则接口请求
     */
    public static final int DELETE_TASK_ALLOCATION_RULE = 4;
    /**
     * 修改分单规则
     */
    public static final int UPDATE_TASK_ALLOCATION_RULE = 5;

    /**
     * Filled from the first loaded rule by the query reply; the update request body does not read
     * these three.
     */
    private String operatorName;
    private String operatorType;
    private String valueName;

    /**
     * Read from the arguments. When false, every exit path pops one extra fragment, so two pages
     * are left instead of one.
     */
    private boolean isFunction;
    /**
     * Runs the delayed pops from popLater; onDestroy clears it.
     */
    private final Handler mHandler = new Handler();


    /**
     * Request codes matched only in onActivityResult, so SELECT_TASK sharing the value 2 with
     * QUERY_TASK_ALLOCATION_RULE does not clash with the network codes in onSuccess.
     */
    private static final int SELECT_APPLICATION_OBJECTS = 1;
    private static final int SELECT_TASK = 2;

    @Override
    protected void init(View view) {
        mLoadingView.setVisibility(view.VISIBLE);
        Bundle bundle = getArguments();
        // The arguments bundle must be present. These fields are assigned before super.init runs,
        // so they already hold the passed values during it.
        taskAllocationUkid = bundle.getString("taskAllocationUkid");
        isFunction = bundle.getBoolean("isFunction");
        businessId = bundle.getString("businessId");
        applyBusinessList = bundle.getStringArrayList("applyBusinessId");

        super.init(view);
        // Assigned after super.init, so it replaces any rule title the parent set there.
        ruleTitle = getString(R.string.edit_rule_name);

        // The three section headers are painted in filled colours with white text, and the
        // edit-mode icons are set below, because this screen opens with every section already
        // chosen.
        mTextObject.setBackgroundColor(getResources().getColor(R.color.common_color_c12_836fdb));
        mTask.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
        mDistributionMode.setBackgroundColor(getResources().getColor(R.color.common_color_c13_23c0b1));
        tvobject.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        tvtask.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        tvallocation.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));

        imageobject.setImageResource(R.drawable.resource_object_icon_object);
        imagetask.setImageResource(R.drawable.icon_task);
        imgallocation.setImageResource(R.drawable.icon_allocation);
        ((BaseCardDeskActivity) mActivity).setTitleBt1Text(getString(R.string.button_text_save));
        ((BaseCardDeskActivity) mActivity).setTitleBt2Text(getString(R.string.edit_photo_delete));
    }

    /**
     * Wires the editable sections to this fragment's onClick. The operator section gets a null
     * listener, so it cannot be changed while editing.
     */
    @Override
    protected void loadDatas() {
        mTitle = getString(R.string.edit_task_rule);
        mTextRuleName.setOnClickListener(this);
        mTextObject.setOnClickListener(this);
        mTask.setOnClickListener(this);
        mOperator.setOnClickListener(null);
        mDistributionMode.setOnClickListener(this);
        mRuleScroll.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
            }

            @Override
            public void onDownPull() {
                // Each down-pull flips between showing title buttons 1 (save) and 2 (delete) and
                // hiding them. The click handlers set isShow back to true after hiding, so the
                // next pull shows them again.
                if (isShow) {
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    ((BaseCardDeskActivity) mActivity).showTitleBt2();
                } else {
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                isShow = !isShow;
            }
        });

    }

    /**
     * Save button: once confirmed, it sends the update request, whose reply arrives in onSuccess
     * as UPDATE_TASK_ALLOCATION_RULE.
     */
    @Override
    public void titleBt1Click() {
        // The title buttons belong to the activity, so a click is ignored unless this fragment is
        // on top of the stack.
        if (peekFragment() instanceof EditSetRulesFragment) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
            // Hiding the buttons and resetting isShow means the next down-pull shows them again.
            isShow = true;
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, null,
                    getString(R.string.resource_dialog_update), true, new DialogTools.ConfirmListener() {

                        //                        重写确定事件
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String blank) {

                            updateTaskAllocationRule();
                            dialog.dismiss();

                        }
                    }, "确定", "不了");
        }
    }


    /**
     * Delete button: it follows the same guard and confirm flow as save, then sends the delete
     * request.
     */
    @Override
    public void titleBt2Click() {
        if (peekFragment() instanceof EditSetRulesFragment) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
            isShow = true;
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, null,
                    getString(R.string.resource_dialog_delete), true, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String blank) {
                            deleteTaskAllocationRule();
                            dialog.dismiss();
                        }
                    }, "确定", "不了");
        }
    }

    /**
     * The request body is assembled from fields the parent form keeps up to date. The stock
     * selection goes out as applyBusinessList, and the strategy, the maximum task count, the name
     * and the rule id are nested under cfTaskAllocate.
     */
    protected void updateTaskAllocationRule() {

        Map<String, Object> map = new HashMap<>();
        map.put("applyBusinessList", StockesTypes);
        map.put("businessId", businessId);

        Map<String, Object> cfTaskAllocate = new HashMap<>();
        cfTaskAllocate.put("allocateTactics", allocateTactics);
        cfTaskAllocate.put("maxTaskNum", maxTaskNum);
        cfTaskAllocate.put("ruleName", mRuleName);
        cfTaskAllocate.put("taskAllocateUkid", taskAllocationUkid);


        map.put("cfTaskAllocate", cfTaskAllocate);

        ArrayList<Map<String, Object>> conditions = new ArrayList<>();


        // There is always exactly one condition, with fixed codes, whatever the query loaded into
        // conditionCode and valueCode.
        Map<String, Object> createControns = new HashMap<>();
        createControns.put("conditionCode", "is_work");
        createControns.put("valueCode", "yes_work");
        conditions.add(createControns);


        map.put("conditions", conditions);
        // The operator type is sent as the fixed literal HUMAN, not from the operatorType field.
        map.put("operatorType", "HUMAN");

        map.put("taskTypes", taskTypes);

        String url = "router/api?method=taskAllocate.updateTaskAllocationRule&version=1.0.0";
        httpPost(url, map, UPDATE_TASK_ALLOCATION_RULE, true, "");
    }

    /**
     * Only the business id and the rule id are needed. The reply is handled under
     * DELETE_TASK_ALLOCATION_RULE.
     */
    @Override
    protected void deleteTaskAllocationRule() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("taskAllocateUkid", taskAllocationUkid);
        String url = "router/api?method=taskAllocate.deleteTaskAllocationRule&version=1.0.0";
        httpPost(url, map, DELETE_TASK_ALLOCATION_RULE, true, "");
    }


    /**
     * 设置标题栏
     */
    @Override
    public void setTitle() {
        // The title is applied only while this page is on top, so a page pushed above it keeps its
        // own title.
        if (peekFragment() instanceof EditSetRulesFragment) {
            mActivity.setTitle(mTitle);
        }
    }

    /**
     * Loads the rule for taskAllocationUkid. The reply fills the form in the
     * QUERY_TASK_ALLOCATION_RULE branch of onSuccess.
     */
    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("taskAllocationUkid", taskAllocationUkid);
        String url = "router/api?method=taskAllocate.queryTaskAllocationRule&version=1.0.0";
        httpPost(url, map, QUERY_TASK_ALLOCATION_RULE, true, null);
    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_APPLICATION_OBJECTS:
                break;

            case SELECT_TASK:


                break;

        }

    }

    /**
     * 网络请求后获取数据
     *
     * @param result
     * @param what
     */
    @Override
    public void onSuccess(CommonClass result, int what) {
        // A result code of "0" means success. 60010 and 60011 get their own handling, and any
        // other code shows the server message in a warning that this fragment dismisses.
        switch (what) {
            case DELETE_TASK_ALLOCATION_RULE:
                if (TextUtils.equals("0", result.getCode())) {
                    // With isFunction false this pops twice, otherwise once. The success page is
                    // then pushed on whatever remains.
                    if (!isFunction) {
                        popFragment();
                    }
                    popFragment();
                    ConfigurationSuccessFragment SuccessFragment = new ConfigurationSuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("success", "DELETE");
                    // The success page is told which action finished, DELETE here and UPDATE in
                    // the update branch.
                    SuccessFragment.setArguments(bundle);
                    pushFragment(SuccessFragment);
                    // Event 6 is posted on success and on 60011, so listeners refresh after the
                    // rule changed or disappeared.
                    EventBus.getDefault().post(new Event<>(6));
                } else if (TextUtils.equals("60011", result.getCode())) {
                    EventBus.getDefault().post(new Event<>(6));
                    toastAtTop(result.getMsg());
                    popLater();
                } else {
                    DialogTools.getInstance().showCustomWarning(mActivity,
                            getString(R.string.dialog_1_title), result.getMsg(), false,
                            EditSetRulesFragment.this);
                }
                break;
            case UPDATE_TASK_ALLOCATION_RULE:
                if (TextUtils.equals("0", result.getCode())) {
                    if (!isFunction) {
                        popFragment();
                    }
                    popFragment();
                    ConfigurationSuccessFragment SuccessFragment = new ConfigurationSuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("success", "UPDATE");
                    SuccessFragment.setArguments(bundle);
                    pushFragment(SuccessFragment);
                    EventBus.getDefault().post(new Event<>(6));
                } else if (TextUtils.equals("60010", result.getCode())) {
                    DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.dialog_1_title),
                            result.getMsg(), false, new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String blank) {
                                    dialog.dismiss();
                                    SelectTaskParentFragment selectTaskParentFragment = new SelectTaskParentFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("businessId",businessId);
                                    bundle.putParcelableArrayList("mSelectTasksListBean", mTasksListBean);
                                    selectTaskParentFragment.setArguments(bundle);
                                    pushFragment(selectTaskParentFragment);
                                }
                            });
                } else if (TextUtils.equals("60011", result.getCode())) {
                    EventBus.getDefault().post(new Event<>(6));
                    toastAtTop(result.getMsg());
                    popLater();
                } else {
                    DialogTools.getInstance().showCustomWarning(mActivity,
                            getString(R.string.dialog_1_title), result.getMsg(), false,
                            EditSetRulesFragment.this);
                }
                break;
            case QUERY_TASK_ALLOCATION_RULE:
                if (TextUtils.equals("0", result.getCode())) {
                    // The reply data is parsed as one TaskDetailedRule. businessId is overwritten
                    // with the rule's own business.
                    TaskDetailedRule taskDetailedRule = JSON.parseObject(result.getData().toString(), TaskDetailedRule.class);
                    businessId = taskDetailedRule.getBelongBusinessUkid();
                    ruleName.setText(taskDetailedRule.getRuleName());
                    mRuleName = taskDetailedRule.getRuleName();
                    List<TaskDetailedRule.TaskTypesBean> task;
                    task = taskDetailedRule.getTaskTypes();
                    String taskJson = JSON.toJSONString(task);
                    // Task types and stocks are converted to the parent's list bean types by a
                    // JSON round trip: serialise, then parse as the target class. total keeps the
                    // task count.
                    mTasksListBean = (ArrayList<TaskUnitBean.DataBean.ListBean>) JSON.parseArray(taskJson, TaskUnitBean.DataBean.ListBean.class);
                    total = mTasksListBean.size();
                    setTask(mTasksListBean);
                    List<TaskDetailedRule.StockListBean> warehouse;
                    warehouse = taskDetailedRule.getStockList();
                    String stockList = JSON.toJSONString(warehouse);
                    Log.d("warehouseString", stockList);
                    mStocksListBean = (ArrayList<StocksBean.ListBean>) JSON.parseArray(stockList, StocksBean.ListBean.class);
                    setStock(mStocksListBean);
                    List<TaskDetailedRule.RulesBean> rules;
                    rules = taskDetailedRule.getRules();
                    // Only the first rule entry is used. An empty rules list makes get(0) throw
                    // IndexOutOfBoundsException.
                    operatorType = rules.get(0).getOperatorCode();
                    operatorName = rules.get(0).getOperator();
                    conditionCode = rules.get(0).getConditionCode();
                    valueCode = rules.get(0).getItemCode();
                    valueName = rules.get(0).getItemName();
                    // The task maximum becomes a string by concatenation, for example 20 gives
                    // "20". The summary then reads the tactic name, "、饱和度≤", and that number, such
                    // as "X、饱和度≤20".
                    maxTaskNum = taskDetailedRule.getTaskMaxNum() + "";
                    allocateTactics = taskDetailedRule.getAllocateTacticsCode();
                    allocateTacticsName = taskDetailedRule.getAllocateTactics();
                    tvallocation.setText(allocateTacticsName + "、饱和度≤" + maxTaskNum);
                } else if (TextUtils.equals("60011", result.getCode())) {
                    // The rule is gone: all editing and the pull gesture are switched off, the
                    // message is shown over the form, and the page closes after 2500 ms.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mTextRuleName.setOnClickListener(null);
                    mTextObject.setOnClickListener(null);
                    mTask.setOnClickListener(null);
                    mOperator.setOnClickListener(null);
                    mDistributionMode.setOnClickListener(null);
                    mRuleScroll.setOnPullListener(null);
                    EventBus.getDefault().post(new Event<>(6));
                    mLoadingView.showSystemView(result.getMsg(), true);
                    popLater();
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(true);
                        }
                    });
                } else {
                    // Any other failure also locks the form, but the retry listener calls
                    // requestDatas again. A later success fills the form, though it does not
                    // restore these listeners.
                    mTextRuleName.setOnClickListener(null);
                    mTextObject.setOnClickListener(null);
                    mTask.setOnClickListener(null);
                    mOperator.setOnClickListener(null);
                    mDistributionMode.setOnClickListener(null);
                    mRuleScroll.setOnPullListener(null);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showSystemView(true);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(true);
                            requestDatas();
                        }
                    });
                }
                break;

            case 6:
                ArrayList<TaskDetailedRule> demo = (ArrayList<TaskDetailedRule>) JSON.parseArray(result.getData().toString(), TaskDetailedRule.class);
                break;
            // Code 3 gives feedback only on failure, as a toast; a success does nothing.
            case 3:
                if (!TextUtils.equals("0", result.getCode())) {
                    toast(result.getMsg());
                }
                break;
        }
    }

    /**
     * Draws a fixed row of mCount task cells that share the RecyclerView's width.
     */
    class RuleAdapter extends android.support.v7.widget.RecyclerView.Adapter<RuleAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return mCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rule_task_item, viewGroup, false);
            ViewHolder viewHolder;
            android.support.v7.widget.RecyclerView.LayoutParams layoutParams = (android.support.v7.widget.RecyclerView.LayoutParams) view.getLayoutParams();
            // The width is split evenly after a 5 dp gap between neighbours. For example, with
            // width 1000 px, 3 items and 5 dp = 15 px, the result is (1000 − 2·15) / 3 = 323 px.
            // mRecyclerView must already be laid out, or its width is 0.
            layoutParams.width = (mRecyclerView.getWidth() - (getItemCount() - 1) * ConvertUtils.dip2px(mActivity, 5F)) / getItemCount();
            view.setLayoutParams(layoutParams);
            viewHolder = new ViewHolder(view);
            viewHolder.mTxtTaskName = (TextView) view.findViewById(R.id.task_name);
            viewHolder.mTxtNumber = (TextView) view.findViewById(R.id.task_num);
            viewHolder.mImag = (ImageView) view.findViewById(R.id.task_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Every position shows the same two literal texts; position is not read.
            viewHolder.mTxtTaskName.setText("退货");
            viewHolder.mTxtNumber.setText("退货点数");
        }

        public class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
            TextView mTxtTaskName;
            TextView mTxtNumber;
            ImageView mImag;

            public ViewHolder(View contentView) {
                super(contentView);

            }
        }

    }

    /**
     * After 2500 ms makes the same pops as on success, only while this page is on top. The pops
     * are dropped when this page is destroyed.
     */
    private void popLater() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If another fragment has been pushed above this one, the delayed pops are
                // skipped, so a page the user opened meanwhile is not closed.
                if (peekFragment() != EditSetRulesFragment.this) {
                    return;
                }
                if (!isFunction) {
                    popFragment();
                }
                popFragment();
            }
        }, 2500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any pending popLater run before the fragment goes away. The title buttons are
        // then put back to the edit label and hidden for the page underneath.
        mHandler.removeCallbacksAndMessages(null);
        ((BaseCardDeskActivity) mActivity).setTitleBt1Text(getString(R.string.edit_button));
        ((BaseCardDeskActivity) mActivity).hideTitleBt();

        EventBus.getDefault().unregister(this);

    }


    /**
     * This fragment is the listener for the general warning dialogs in onSuccess; confirming only
     * dismisses them.
     */
    @Override
    public void setConfirmListener(Dialog dialog, View view, String blank) {
        dialog.dismiss();
    }
}
