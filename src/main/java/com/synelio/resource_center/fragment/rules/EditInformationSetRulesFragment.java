/*
 * Loads one task allocation rule from the server, shows it, and lets the user save changes to it
 * or delete it. requestDatas posts the query. onSuccess dispatches every response by its request
 * code and copies the returned rule into fields inherited from SetRulesFragment, which
 * updateTaskAllocationRule later sends back. The isFunction argument picks between an editable
 * card, where title button 1 saves, and a read-only card, where it opens EditSetRulesFragment.
 * Title buttons belong to the host activity, so each click handler first checks that this card is
 * on top. A pull-down on the scroll view shows or hides the title buttons.
 */
package com.synelio.resource_center.fragment.rules;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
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
import com.synelio.common.common.Common;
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

/**
 * Card for an existing rule. It fills the inherited rule fields from the query response and reuses
 * them when building the update request.
 */
public class EditInformationSetRulesFragment extends SetRulesFragment implements View.OnClickListener, DialogTools.ConfirmListener {
    /**
     * Request codes passed to httpPost as its third argument and switched on in onSuccess to tell
     * the responses apart.
     */
    public static final int QUERY_TASK_ALLOCATION_RULE = 0x02;
    public static final int DELETE_TASK_ALLOCATION_RULE = 0x04;
    public static final int UPDATE_TASK_ALLOCATION_RULE = 0x05;
    private static final int SELECT_APPLICATION_OBJECTS = 1;
    private static final int SELECT_TASK = 2;

    //编辑规则
    private boolean isFunction;
    private String mTitle;
    private String operatorName;
    private String operatorType;
    private boolean isShowDialo = true;
    /**
     * Created with the fragment and bound to the looper of the thread that constructs it. popLater
     * posts to it, and onDestroy clears it.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void init(View view) {
        mLoadingView.setVisibility(View.VISIBLE);
        // getArguments() must not be null. The creator must supply taskAllocationUkid, isFunction,
        // businessId and applyBusinessId, the same keys titleBt1Click puts for
        // EditSetRulesFragment. A missing isFunction reads as false, which gives the read-only
        // mode.
        Bundle bundle = this.getArguments();
        taskAllocationUkid = bundle.getString("taskAllocationUkid");
        isFunction = bundle.getBoolean("isFunction");
        businessId = bundle.getString("businessId");
        applyBusinessList = bundle.getStringArrayList("applyBusinessId");

        super.init(view);
        ruleTitle = getString(R.string.edit_rule_name);
        // All three section headers get filled backgrounds with white text and their icons, in
        // both modes.
        mTextObject.setBackgroundColor(getResources().getColor(R.color.common_color_c12_836fdb));
        mTask.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
        mDistributionMode.setBackgroundColor(getResources().getColor(R.color.common_color_c13_23c0b1));
        tvobject.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        tvtask.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        tvallocation.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        imageobject.setImageResource(R.drawable.resource_object_icon_object);
        imagetask.setImageResource(R.drawable.icon_task);
        imgallocation.setImageResource(R.drawable.icon_allocation);
        ((BaseCardDeskActivity) mActivity).setTitleBt1Text(isFunction ? getString(R.string.button_text_save) : getString(R.string.edit_button));
        ((BaseCardDeskActivity) mActivity).setTitleBt2Text(getString(R.string.edit_photo_delete));
    }

    @Override
    protected void loadDatas() {
        // isFunction decides whether the rule name, object, task and distribution sections respond
        // to clicks. The operator section is never clickable in either mode.
        if (isFunction) {
            mTitle = getString(R.string.edit_task_rule);//编辑规则
            mTextRuleName.setOnClickListener(this);
            mTextObject.setOnClickListener(this);
            mTask.setOnClickListener(this);
            mOperator.setOnClickListener(null);
            mDistributionMode.setOnClickListener(this);
        } else {
            mTitle = getString(R.string.configuring_task_rules);
            mTextRuleName.setOnClickListener(null);
            mTextObject.setOnClickListener(null);
            mTask.setOnClickListener(null);
            mOperator.setOnClickListener(null);
            mDistributionMode.setOnClickListener(null);
        }
        // Each downward pull alternates between showing a title button and hiding both. isShow
        // starts the cycle, and the click handlers reset it to true so the next pull shows the
        // button again.
        mRuleScroll.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                if (isShow) {
                    // In editable mode the pull reveals button 2 (delete). In read-only mode it
                    // reveals button 1 (edit).
                    if (isFunction)
                        ((BaseCardDeskActivity) mActivity).showTitleBt2();
                    else
                        ((BaseCardDeskActivity) mActivity).showTitleBt1();
                } else
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                isShow = !isShow;
            }

            @Override
            public void onUpPull() {
            }
        });
    }

    @Override
    public void titleBt1Click() {
        // The activity's title buttons are shared by every card on the stack, so the click is
        // ignored unless this card is the top one.
        if (peekFragment() instanceof EditInformationSetRulesFragment) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
            isShow = true;
            if (isFunction) {
                // Nothing is sent until the user confirms. Only the confirm button calls
                // updateTaskAllocationRule and then closes the dialog.
                DialogTools.getInstance().showCustomDialogPrompt(mActivity, null, getString(R.string.resource_dialog_update), true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String str) {
                        updateTaskAllocationRule();
                        dialog.dismiss();
                    }
                }, getString(R.string.resource_confirm), getString(R.string.resource_center_no));
            } else {
                // The shared Common singleton gets the card name, type, operation type and
                // business id before the next card is pushed. Whatever reads them then sees this
                // rule's context.
                Common.getInstance().setCardName(getString(R.string.edit_task_rule));
                Common.getInstance().setCardType("C");
                Common.getInstance().setOperationType("MODIFY_ASSIGN_TASK_RULE");
                Common.getInstance().setBusinessId(businessId);
                EditSetRulesFragment editSetRulesFragment = new EditSetRulesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("taskAllocationUkid", taskAllocationUkid);
                bundle.putString("businessId", businessId);
                bundle.putStringArrayList("applyBusinessId", applyBusinessList);
                // The pushed editor is always opened with isFunction false, whatever mode this
                // card is in.
                bundle.putBoolean("isFunction", false);
                editSetRulesFragment.setArguments(bundle);
                pushFragment(editSetRulesFragment);
            }
        }
    }

    @Override
    public void titleBt2Click() {
        if (peekFragment() instanceof EditInformationSetRulesFragment) {
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
            isShow = true;
            // Deletion also waits for confirmation. The response comes back through onSuccess as
            // DELETE_TASK_ALLOCATION_RULE.
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, null, getString(R.string.resource_dialog_delete), true, new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View view, String str) {
                    deleteTaskAllocationRule();
                    dialog.dismiss();
                }
            }, getString(R.string.resource_confirm), getString(R.string.resource_center_no));
        }
    }

    /**
     * 更新规则
     */
    protected void updateTaskAllocationRule() {
        // Builds the update body from the values loaded or changed on this card. applyBusinessList
        // is filled from StockesTypes, and the nested cfTaskAllocate map carries tactics,
        // saturation, name and rule id.
        Map<String, Object> obj = new HashMap<>();
        obj.put("applyBusinessList", StockesTypes);

        obj.put("businessId", businessId);
        Map<String, Object> cfTaskAllocate = new HashMap<>();
        cfTaskAllocate.put("allocateTactics", allocateTactics);
        cfTaskAllocate.put("maxTaskNum", maxTaskNum);
        cfTaskAllocate.put("ruleName", mRuleName);
        cfTaskAllocate.put("taskAllocateUkid", taskAllocationUkid);
        obj.put("cfTaskAllocate", cfTaskAllocate);
        ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
        // The request always holds one fixed condition, is_work/yes_work, and operatorType HUMAN.
        // The conditionCode, valueCode and operatorType read in onSuccess are not put into this
        // request.
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("conditionCode", "is_work");
        conditions.put("valueCode", "yes_work");
        arrayList.add(conditions);
        obj.put("conditions", arrayList);
        obj.put("operatorType", "HUMAN");
        obj.put("taskTypes", taskTypes);
        httpPost("router/api?method=taskAllocate.updateTaskAllocationRule&version=1.0.0", obj, UPDATE_TASK_ALLOCATION_RULE, true, "");
    }

    /**
     * 删除某个任务分配规则信息
     */
    @Override
    protected void deleteTaskAllocationRule() {
        // Identifies the rule by businessId and taskAllocationUkid only. businessId may already
        // have been replaced by the query response.
        Map<String, Object> obj = new HashMap<>();
        obj.put("businessId", businessId);
        obj.put("taskAllocateUkid", taskAllocationUkid);
        httpPost("router/api?method=taskAllocate.deleteTaskAllocationRule&version=1.0.0", obj, DELETE_TASK_ALLOCATION_RULE, true, "");
    }

    @Override
    public void setTitle() {
        // setTitle only takes effect for the top card, and mTitle is only set once loadDatas has
        // run.
        if (peekFragment() instanceof EditInformationSetRulesFragment)
            mActivity.setTitle(mTitle);

    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        // The request key is taskAllocationUkid, while update and delete send the same id as
        // taskAllocateUkid.
        map.put("taskAllocationUkid", taskAllocationUkid);
        httpPost("router/api?method=taskAllocate.queryTaskAllocationRule&version=1.0.0", map, QUERY_TASK_ALLOCATION_RULE, true, null);

    }

    @Override
    public void onReLoad(int what) {

    }

    private String valueName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only SELECT_APPLICATION_OBJECTS is matched, and no case does more than leave the switch.
        switch (requestCode) {
            case SELECT_APPLICATION_OBJECTS:
                break;
            default:
                return;
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case QUERY_TASK_ALLOCATION_RULE://查询任务分配规则信息
                // A code of "0" means success. Only then is getData() parsed as a
                // TaskDetailedRule.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    TaskDetailedRule taskDetailedRule = JSON.parseObject(commonClass.getData().toString(), TaskDetailedRule.class);
                    // The rule's owning business overwrites the businessId taken from the
                    // arguments, so later update and delete requests use the server's value.
                    businessId = taskDetailedRule.getBelongBusinessUkid();
                    ruleName.setText(taskDetailedRule.getRuleName());
                    mRuleName = taskDetailedRule.getRuleName();
                    List<TaskDetailedRule.TaskTypesBean> stockList = taskDetailedRule.getTaskTypes();
                    // Converts between bean types by writing the task list to JSON and reading it
                    // back as ListBean objects. fastjson maps fields by name, so only fields whose
                    // names match carry over. Stock entries are converted the same way below.
                    String list = JSON.toJSONString(stockList);
                    mTasksListBean = (ArrayList<TaskUnitBean.DataBean.ListBean>) JSON.parseArray(list, TaskUnitBean.DataBean.ListBean.class);
                    // total is set to the number of loaded tasks, for example 3 for three task
                    // types.
                    total = mTasksListBean.size();
                    setTask(mTasksListBean);
                    List<TaskDetailedRule.StockListBean> stockListBean = taskDetailedRule.getStockList();
                    String stocks = JSON.toJSONString(stockListBean);
                    Log.d("warehouseString", stocks);
                    mStocksListBean = (ArrayList<StocksBean.ListBean>) JSON.parseArray(stocks, StocksBean.ListBean.class);
                    setStock(mStocksListBean);
                    List<TaskDetailedRule.RulesBean> rules = taskDetailedRule.getRules();
                    // Only the first entry of rules is read. It supplies the operator, condition
                    // and item values.
                    operatorType = rules.get(0).getOperatorCode();
                    operatorName = rules.get(0).getOperator();
                    conditionCode = rules.get(0).getConditionCode();
                    valueCode = rules.get(0).getItemCode();
                    valueName = rules.get(0).getItemName();
                    // The numeric maximum becomes a string by concatenation, for example 20
                    // becomes "20", so it can go straight into the label and the update request.
                    maxTaskNum = taskDetailedRule.getTaskMaxNum() + "";
                    allocateTactics = taskDetailedRule.getAllocateTacticsCode();
                    allocateTacticsName = taskDetailedRule.getAllocateTactics();
                    // The label joins the tactics name, the "、" separator, the saturation label
                    // and the maximum, for example name、label20.
                    tvallocation.setText(allocateTacticsName + "、" + getString(R.string.resource_center_saturation) + maxTaskNum);
                } else if (TextUtils.equals("60011", commonClass.getCode())) {//规则不存在
                    // For code "60011" the card is frozen: every section and the pull gesture stop
                    // responding. An Event built with 6 is posted, the server message is shown,
                    // and the card pops itself after a delay. Its retry button only shows the
                    // progress view.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mTextRuleName.setOnClickListener(null);
                    mTextObject.setOnClickListener(null);
                    mTask.setOnClickListener(null);
                    mOperator.setOnClickListener(null);
                    mDistributionMode.setOnClickListener(null);
                    mRuleScroll.setOnPullListener(null);
                    EventBus.getDefault().post(new Event(6));
                    mLoadingView.showSystemView(commonClass.getMsg(), true);
                    popLater();
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLoadingView.showProgressView(true);
                        }
                    });
                } else {
                    // Any other code shows the system view. Its retry button shows progress and
                    // calls requestDatas again, so the user can retry as often as needed.
                    mRuleScroll.setOnPullListener(null);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showSystemView(true);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLoadingView.showProgressView(true);
                            requestDatas();
                        }
                    });
                }
                break;
            case 3:
                // Only a failure code produces a toast with the server message.
                if (!TextUtils.equals("0", commonClass.getCode())) {
                    toast(commonClass.getMsg());
                }
                break;
            case DELETE_TASK_ALLOCATION_RULE://删除某个任务分配规则信息
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Two pops remove this card and the card beneath it before the success card
                    // with "DELETE" is pushed. An update removes only this card.
                    popFragment();
                    popFragment();
                    ConfigurationSuccessFragment configurationSuccessFragment = new ConfigurationSuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("success", "DELETE");
                    configurationSuccessFragment.setArguments(bundle);
                    pushFragment(configurationSuccessFragment);
                    EventBus.getDefault().post(new Event(6));
                } else if (TextUtils.equals("60011", commonClass.getCode())) {
                    EventBus.getDefault().post(new Event(6));
                    toastAtTop(commonClass.getMsg());
                    popLater();
                } else {
                    // Other failure codes show a warning whose confirm callback is this fragment's
                    // setConfirmListener, which only dismisses the dialog.
                    DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.dialog_1_title), commonClass.getMsg(), false, this);
                }
                break;
            case UPDATE_TASK_ALLOCATION_RULE://修改某个任务分配规则信息
                if (TextUtils.equals("0", commonClass.getCode())) {
                    popFragment();
                    ConfigurationSuccessFragment configurationSuccessFragment = new ConfigurationSuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("success", "UPDATE");
                    configurationSuccessFragment.setArguments(bundle);
                    pushFragment(configurationSuccessFragment);
                    EventBus.getDefault().post(new Event(6));
                } else if (TextUtils.equals("60010", commonClass.getCode())) {
                    DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.dialog_1_title), commonClass.getMsg(), false, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String str) {
                            dialog.dismiss();
                            SelectTaskParentFragment taskPragment = new SelectTaskParentFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("businessId", businessId);
                            bundle.putParcelableArrayList("mSelectTasksListBean", mTasksListBean);
                            taskPragment.setArguments(bundle);
                            pushFragment(taskPragment);
                        }
                    });
                } else if (TextUtils.equals("60011", commonClass.getCode())) {
                    // Handled the same way as the delete response for this code: event, toast at
                    // the top, then a delayed pop.
                    EventBus.getDefault().post(new Event(6));
                    toastAtTop(commonClass.getMsg());
                    popLater();
                } else {
                    DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.dialog_1_title), commonClass.getMsg(), false, this);
                }
                break;
            case 6:
                ArrayList<TaskDetailedRule> itemList = (ArrayList<TaskDetailedRule>) JSON.parseArray(commonClass.getData().toString(), TaskDetailedRule.class);
                break;
            default:
                break;
        }

    }

    /**
     * Pops this card after 2500 ms, only while it is on top. The pop is dropped when this card is
     * destroyed.
     */
    private void popLater() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Compares by identity, so the pop is skipped when another card was pushed on top
                // during the 2500 ms.
                if (peekFragment() == EditInformationSetRulesFragment.this)
                    popFragment();
            }
        }, 2500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears the task that popLater queued. Without this, it could call popFragment on a
        // destroyed card.
        mHandler.removeCallbacksAndMessages(null);
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lays out mCount task tiles across the width of mRecyclerView.
     */
    class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rule_task_item, viewGroup, false);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Width is split evenly after subtracting a 5 dp gap between neighbours. For example,
            // with a 1000 px list, 3 items and 5 dp equal to 10 px, each tile is (1000 - 2*10) / 3
            // = 326 px after integer division.
            lp.width = (mRecyclerView.getWidth() - (getItemCount() - 1) * ConvertUtils.dip2px(mActivity, 5)) / getItemCount();
            view.setLayoutParams(lp);
            ViewHolder holder = new ViewHolder(view);
            holder.mTxtTaskName = (TextView) view.findViewById(R.id.task_name);
            holder.mTxtNumber = (TextView) view.findViewById(R.id.task_num);
            holder.mImag = (ImageView) view.findViewById(R.id.task_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Every row shows the same two fixed strings, whatever its position.
            viewHolder.mTxtTaskName.setText("退货");
            viewHolder.mTxtNumber.setText("退货点数");

        }

        @Override
        public int getItemCount() {
            return mCount;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTxtTaskName, mTxtNumber;
            ImageView mImag;

            public ViewHolder(View arg0) {
                super(arg0);

            }
        }
    }

    /**
     * Confirm callback for the warning dialogs opened from onSuccess with this as the listener. It
     * only closes the dialog and keeps the card where it is.
     */
    @Override
    public void setConfirmListener(Dialog dialog, View view, String str) {
        dialog.dismiss();
    }
}
