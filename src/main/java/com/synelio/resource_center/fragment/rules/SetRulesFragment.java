/*
 * Drives a form for creating a task allocation rule for one business. The rows for name, apply
 * objects, task types and allocation mode each push a child fragment, and those screens send their
 * choices back as RulesEvent objects. onEventMainThread stores those choices in fields and echoes
 * them into the row texts. requestDatas asks the server for the business's distributable stocks,
 * and onSuccess recolors the rows when some exist or otherwise shows a dialog that pops this
 * fragment. A save button in the activity title, toggled by down pulls on the scroll view, runs
 * titleBt1Click, which checks the stored fields in a fixed order and, after confirmation, posts
 * them through addTaskAllocationRule.
 */
package com.synelio.resource_center.fragment.rules;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.rules.AllocationConditionBean;
import com.synelio.resource_center.bean.rules.OperatorTypeBean;
import com.synelio.resource_center.bean.rules.StocksBean;
import com.synelio.resource_center.bean.rules.TaskDetailedRule;
import com.synelio.resource_center.bean.rules.TaskUnitBean;
import com.synelio.resource_center.eventbus_event.RulesEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter path under which this fragment can be looked up and created.
 */
@Route(path = "/ResourceCenter/SetRulesFragment")
public class SetRulesFragment extends ResourceCenterParentFragment implements View.OnClickListener, DialogTools.ConfirmListener {


    protected ImageView imageobject;
    protected ImageView imagetask;
    protected ImageView imgallocation;
    /**
     * Read and written only by YScrollDetector: it starts true and becomes false after the first
     * scroll that moves more sideways than vertically.
     */
    protected boolean iScanScroll = true;
    protected TextView ruleName;
    /**
     * Item count for RuleAdapter, also used as the divisor when RuleAdapter sizes its item width.
     */
    protected int mCount;
    protected View mTextRuleName;
    protected View mTextObject;
    protected RuleAdapter mAdapter;
    protected ElasticScrollView mRuleScroll;
    protected RecyclerView mRecyclerView;
    protected TextView tvallocation;
    protected TextView tvoperator;
    protected String operatorName;
    protected ImageView imgoperator;
    protected String mRuleName;
    protected TextView tvtask;
    protected TextView tvobject;
    /**
     * Action unit type codes, rebuilt in place by setTask and sent as "taskTypes" when the rule is
     * added.
     */
    protected ArrayList<String> taskTypes = new ArrayList<>();
    /**
     * Stock ukids of the chosen apply objects, replaced by setStock and sent as
     * "applyBusinessList" when the rule is added.
     */
    protected ArrayList<String> StockesTypes = new ArrayList<>();
    protected String ruleTitle;
    /**
     * Default value sent in the single condition entry until a code-4 event with a selected
     * condition value replaces it.
     */
    protected String valueCode = "yes_work";
    protected String allocateTactics;
    /**
     * Default operator type sent with the rule until a code-4 event carries a selected operator
     * type.
     */
    protected String operatorType = "HUMAN";
    /**
     * Kept as the string from a code-5 event's message and sent unparsed as "maxTaskNum".
     */
    protected String maxTaskNum;
    /**
     * Default condition code paired with valueCode; any code-4 event that carries conditions
     * overwrites it.
     */
    protected String conditionCode = "is_work";
    protected View mTask;
    protected View mDistributionMode;
    protected View mOperator;
    protected String allocateTacticsName;
    /**
     * Empty until loadDatas finds arguments, then the business the rule and the stock query belong
     * to.
     */
    protected String businessId = "";
    protected String valueName;
    /**
     * Holds the single businessId added in loadDatas and is sent as "businessIdList" by
     * requestDatas; it stays empty when there are no arguments.
     */
    private ArrayList<String> businessIdList = new ArrayList<>();
    /*应用对象列表*/
    protected ArrayList<String> applyBusinessList;
    protected List<StocksBean.ListBean> stockList;
    /**
     * Total stock count from the stocks response, forwarded to SelectObjectFragment.
     */
    protected int total;
    /*应用对象列表*/
    protected ArrayList<StocksBean.ListBean> mStocksListBean = new ArrayList<>();
    /**
     * Chosen task units. A code-3 "RULE_TASK" event replaces this list, it seeds the task
     * selection screen, and saving requires it to be non-empty.
     */
    protected ArrayList<TaskUnitBean.DataBean.ListBean> mTasksListBean = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_save;
    }
    /**
     * Read only by the QUERY_TASK_ALLOCATION_RULE branch of onSuccess, which joins its entries
     * into the apply-object text.
     */
    protected List<Number> businessIds ;
    /**
     * Passed to the name screen as "ruleUkid" and sent by deleteTaskAllocationRule as
     * "taskAllocateUkid".
     */
    protected String taskAllocationUkid;
    /**
     * Request codes: httpPost is given one of these as `what`, and onSuccess switches on the same
     * value to tell which request a response answers.
     */
    public static final int QUERY_TASK_ALLOCATION_RULE = 2;
    public static final int ADD_TASK_ALLOCATION_RULE = 3;
    public static final int DELETE_TASK_ALLOCATION_RULE = 4;
    public static final int UPDATE_TASK_ALLOCATION_RULE = 5;
    public static final int QUERY_TASK_ALLOCATION_RULEALL = 6;
    public static final int GET_DISTRIBUT_ABLE_STOCKS = 7;

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the parent register this fragment for events, which is how
        // onEventMainThread receives RulesEvent objects from the child screens.
        return true;
    }

    @Override
    protected void init(View view) {
        ruleName = (TextView) findView(view, R.id.rule_name);
        mRecyclerView = (RecyclerView) findView(view, R.id.recy_sava_rule);

        mTextRuleName = findView(view, R.id.rl_rule_name);
        mTask = findView(view, R.id.rl_task);
        mTextObject = findView(view, R.id.rl_rule_object);
        mOperator = findView(view, R.id.rl_operator);
        mDistributionMode = findView(view, R.id.rl_allocation);
        mRuleScroll = (ElasticScrollView) findView(view, R.id.rule_scroll);
        //分配方式
        tvallocation = (TextView) view.findViewById(R.id.tv_allocation);
        imgallocation = (ImageView) view.findViewById(R.id.img_allocation);
        //操作者
        tvoperator = (TextView) view.findViewById(R.id.tv_operator);
        imgoperator = (ImageView) view.findViewById(R.id.img_operator);
        //任务类型
        tvtask = (TextView) view.findViewById(R.id.tv_task);
        imagetask = (ImageView) view.findViewById(R.id.image_task);
        //应用对象
        tvobject = (TextView) view.findViewById(R.id.tv_object);
        imageobject = (ImageView) view.findViewById(R.id.rule_image_object);


    }

    @Override
    protected void loadDatas() {
        // The business id comes preferably from a serialized TaskBean under
        // "key_card_desk_function_details" and otherwise from the plain "businessId" string.
        // Without arguments, businessId stays "" and businessIdList stays empty.
        Bundle bundle = getArguments();

        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean mTaskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable(
                    "key_card_desk_function_details");
            if (mTaskBean != null) {
                businessId = mTaskBean.getBusinessId();
            } else {
                businessId = bundle.getString("businessId");
            }
            businessIdList.add(businessId);
        }

        // Passed to the rule name screen as "RuleTitle".
        ruleTitle = getString(R.string.new_rule_name);

        mTextRuleName.setOnClickListener(this);
        mTextObject.setOnClickListener(this);
        mTask.setOnClickListener(this);
        // The operator row gets no listener, and onClick has no branch for it, so tapping it does
        // nothing.
        mOperator.setOnClickListener(null);
        mDistributionMode.setOnClickListener(this);

        // Each downward pull flips isShow, which decides whether the title save button appears.
        mRuleScroll.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {


                // isShow is tested before it is flipped. Starting from true, the first pull shows
                // the button and sets isShow false, the next pull hides it and sets isShow true,
                // and so on.
                if (isShow) {
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Text(getString(R.string.button_text_save));
                } else {
                    //隐藏title右侧按钮
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                isShow = !isShow;
            }

            @Override
            public void onUpPull() {

            }
        });

    }


    @Override
    public void titleBt1Click() {
        // Acts only when peekFragment() returns an instance of this class, because the activity's
        // title button is not tied to this fragment.
        if (peekFragment() instanceof SetRulesFragment) {
            //隐藏title右侧按钮
            ((BaseCardDeskActivity) mActivity).hideTitleBt();
            // Reset so the next down pull shows the save button again.
            isShow = true;
            // Checks run in the same order as Verification: name, apply objects, task types,
            // allocation mode. Only the first missing item is reported, and its warning uses this
            // fragment's setConfirmListener, which just dismisses the dialog.
            if (TextUtils.isEmpty(mRuleName)) {
                DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.resource_center_prompt),
                        getString(R.string.please_complete_the_setup), getString(R.string.resource_center_know), false, this);
            } else if (mStocksListBean.size() == 0) {
                DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.resource_center_prompt),
                        getString(R.string.application_object_is_not_set), getString(R.string.resource_center_know), false, this);
            } else if (mTasksListBean.size() == 0) {
                DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.resource_center_prompt),
                        getString(R.string.task_type_is_not_set), getString(R.string.resource_center_know), false, this);
            } else if (TextUtils.isEmpty(allocateTacticsName)) {
                DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.resource_center_prompt),
                        getString(R.string.allocation_is_not_set), getString(R.string.resource_center_know), false, this);
            } else {
                // Only after the user confirms is the rule posted; the dialog is dismissed after
                // the request is started.
                DialogTools.getInstance().showCustomDialogPrompt(mActivity, null, getString(R.string.resource_dialog_update), true, new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String str) {
                        addTaskAllocationRule();
                        dialog.dismiss();
                    }
                }, "确定", "不了");
            }
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof SetRulesFragment) {
            mActivity.setTitle(getString(R.string.add_set_rules_name));
        }
    }

    @Override
    public void requestDatas() {
        // The query sends businessIdList plus a baseQuery asking for page 1 with size 1, sorted by
        // update time descending. onSuccess uses the returned list only to test for emptiness and
        // collect ukids, and takes the count from the response's total.
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("page", 1);
        paramMap1.put("size", 1);
        paramMap1.put("sort", "UPDATE_TIME DESC");

        paramMap.put("businessIdList", businessIdList);
        paramMap.put("baseQuery", paramMap1);
        // Passing true asks httpPost for its loading indication, and GET_DISTRIBUT_ABLE_STOCKS
        // routes the reply to the stock branch of onSuccess.
        httpPost("router/api?method=taskAllocate.getDistributableStocks&version=1.0.0&t=now()", paramMap, GET_DISTRIBUT_ABLE_STOCKS, true, "");
    }

    /*新增规则*/
    protected void addTaskAllocationRule() {

        // Request body shape: {applyBusinessList, businessId, cfTaskAllocate:{allocateTactics,
        // maxTaskNum, ruleName}, conditions:[{conditionCode, valueCode}], operatorType,
        // taskTypes}, built entirely from the fields the events filled in.
        Map<String, Object> obj = new HashMap<>();
        obj.put("applyBusinessList", StockesTypes);
        obj.put("businessId", businessId);

        Map<String, Object> cfTaskAllocate = new HashMap<>();
        cfTaskAllocate.put("allocateTactics", allocateTactics);
        cfTaskAllocate.put("maxTaskNum", maxTaskNum);
        cfTaskAllocate.put("ruleName", mRuleName);
        obj.put("cfTaskAllocate", cfTaskAllocate);

        // The conditions array always holds exactly one entry, taken from the current
        // conditionCode and valueCode.
        ArrayList<Map<String, Object>> arrayList = new ArrayList<>();
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("conditionCode", conditionCode);
        conditions.put("valueCode", valueCode);
        arrayList.add(conditions);
        obj.put("conditions", arrayList);
        obj.put("operatorType", operatorType);
        obj.put("taskTypes", taskTypes);


        // Success or error codes come back in onSuccess under ADD_TASK_ALLOCATION_RULE.
        httpPost("router/api?method=taskAllocate.addTaskAllocationRule&version=1.0.0", obj, ADD_TASK_ALLOCATION_RULE, true, "请求中……");

    }

    /*删除规则*/
    protected void deleteTaskAllocationRule() {
        // Identifies the rule to remove by businessId and taskAllocationUkid.
        Map<String, Object> obj = new HashMap<>();
        obj.put("businessId", businessId);
        obj.put("taskAllocateUkid", taskAllocationUkid);
        httpPost("router/api?method=taskAllocate.deleteTaskAllocationRule&version=1.0.0", obj, DELETE_TASK_ALLOCATION_RULE, true, "");

    }

    /*跳转到各项设置页面*/
    @Override
    public void onClick(View v) {
        //隐藏title右侧按钮
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        isShow = true;
        int id = v.getId();
        if (id == R.id.rl_rule_name) {

            // Each branch hands the current state to the child screen so it can show what is
            // already chosen; the child's choice returns later as a RulesEvent.
            SetRuleNameFragment setRuleNameFragment = new SetRuleNameFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mRuleName", mRuleName);
            bundle.putString("RuleTitle", ruleTitle);
            bundle.putString("businessId", businessId);
            bundle.putString("ruleUkid", taskAllocationUkid);
            setRuleNameFragment.setArguments(bundle);
            pushFragment(setRuleNameFragment);

        } else if (id == R.id.rl_rule_object) {
            SelectObjectFragment selectObjectFragment = new SelectObjectFragment();
            Bundle bundleStocks = new Bundle();
            bundleStocks.putString("businessId", businessId);
            bundleStocks.putInt("total", total);
            // The current selection and the total from the stocks query go to the object screen.
            bundleStocks.putParcelableArrayList("mStocksListBean", mStocksListBean);
            selectObjectFragment.setArguments(bundleStocks);
            pushFragment(selectObjectFragment);
        } else if (id == R.id.rl_task) {
            SelectTaskParentFragment selectTaskParentFragment = new SelectTaskParentFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("businessId", businessId);
            bundle2.putParcelableArrayList("mSelectTasksListBean", mTasksListBean);
            selectTaskParentFragment.setArguments(bundle2);
            pushFragment(selectTaskParentFragment);
        } else if (id == R.id.rl_allocation) {
            SetDistributionModeFragment setDistributionModeFragment = new SetDistributionModeFragment();
            Bundle bundle3 = new Bundle();
            // The allocation screen receives the current tactics code, name and max task number
            // wrapped in one OperatorTypeBean under "data".
            OperatorTypeBean operatorTypeBean = new OperatorTypeBean();
            operatorTypeBean.setCode(allocateTactics);
            operatorTypeBean.setName(allocateTacticsName);
            operatorTypeBean.setMaxTaskNum(maxTaskNum);
            bundle3.putParcelable("data", operatorTypeBean);
            setDistributionModeFragment.setArguments(bundle3);
            pushFragment(setDistributionModeFragment);
        }
    }

    /**
     * Event codes: 1 with msg "RULE_NAME" sets the name; 4 carries operator and condition choices;
     * 5 carries the allocation mode; 3 carries task or stock lists depending on msg. For codes 1
     * and 3 the message must be non-null, and every branch casts getData() to the type it expects.
     */
    public void onEventMainThread(RulesEvent event) {
        switch (event.getCode()) {
            case 1:
                if (event.getMsg().equals("RULE_NAME")) {
                    ruleName.setText((String) event.getData());
                    mRuleName = (String) event.getData();
                }
                break;
            case 4:
                // Code 4 expects a Map holding an AllocationConditionBean list under "conditions"
                // and an OperatorTypeBean list under "typeBeen"; either may be absent.
                Map<String, Object> objectMap = (Map<String, Object>) event.getData();
                ArrayList<AllocationConditionBean> allocationConditionBeens = (ArrayList<AllocationConditionBean>) objectMap.get("conditions");
                ArrayList<OperatorTypeBean> operatorTypeBeens = (ArrayList<OperatorTypeBean>) objectMap.get("typeBeen");

                if (operatorTypeBeens != null) {
                    // The first selected operator type wins. If none is selected, operatorType and
                    // operatorName keep their earlier values.
                    for (int i = 0; i < operatorTypeBeens.size(); i++) {
                        if (operatorTypeBeens.get(i).isSelect()) {
                            operatorType = operatorTypeBeens.get(i).getCode();
                            operatorName = operatorTypeBeens.get(i).getName();
                            break;
                        }
                    }
                }

                if (allocationConditionBeens != null) {
                    // conditionCode is overwritten for every condition, so the last condition's
                    // code is kept. valueCode and valueName come from the first selected value of
                    // the last condition that has one.
                    for (int i = 0; i < allocationConditionBeens.size(); i++) {
                        List<AllocationConditionBean.ConditionValuesBean> conditionValuesBeens1 = allocationConditionBeens.get(i).getConditionValues();
                        conditionCode = allocationConditionBeens.get(i).getConditionCode();
                        for (int j = 0; j < conditionValuesBeens1.size(); j++) {
                            if (conditionValuesBeens1.get(j).isSelect()) {
                                valueCode = conditionValuesBeens1.get(j).getValueCode();
                                valueName = conditionValuesBeens1.get(j).getValueName();
                                break;
                            }
                        }
                    }
                }
                LogUtils.showInfoLog("operatorType:" + operatorType + "operatorName:" + operatorName);
                tvoperator.setText(operatorName + "、" + valueName);
                break;
            case 5:
                // For code 5 the data is the chosen mode and the message carries the max task
                // number. For example, name "N" and message "5" produce the label "N、", the fixed
                // saturation text and then 5.
                OperatorTypeBean operatorTypeBean = (OperatorTypeBean) event.getData();
                allocateTactics = operatorTypeBean.getCode();
                maxTaskNum = event.getMsg();
                allocateTacticsName = operatorTypeBean.getName();

                tvallocation.setText(allocateTacticsName + "、饱和度≤" + maxTaskNum);
                break;
            case 3:
                if (event.getMsg().equals("RULE_TASK")) {
                    //改变
                    mTasksListBean = new ArrayList<>();
                    ArrayList<TaskUnitBean.DataBean.ListBean> data = (ArrayList<TaskUnitBean.DataBean.ListBean>) event.getData();
                    mTasksListBean.addAll(data);
                    setTask(mTasksListBean);
                } else if (event.getMsg().equals("RULE_STOCKS")) {
                    // The stock branch works like the task branch: a new list holds the event's
                    // items, and setStock then rebuilds StockesTypes and the object text.
                    mStocksListBean = new ArrayList<>();
                    ArrayList<StocksBean.ListBean> data = (ArrayList<StocksBean.ListBean>) event.getData();
                    mStocksListBean.addAll(data);
                    setStock(mStocksListBean);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Joins stock names with "、" and collects their ukids in the same order. For example, stocks A
     * and B give the text "A、B" and ukids [ukidA, ukidB]. An empty list empties StockesTypes but
     * leaves the old text shown.
     */
    public void setStock(List<StocksBean.ListBean> listBeen) {
        StockesTypes = new ArrayList<>();
        StringBuffer task = new StringBuffer();
        for (int i = 0; i < listBeen.size(); i++) {
            if (i == listBeen.size() - 1) {
                task.append(listBeen.get(i).getStockName());
            } else {
                task.append(listBeen.get(i).getStockName() + "、");
            }
            StockesTypes.add(listBeen.get(i).getStockUkid());
        }
        if (task.length() > 0) {
            tvobject.setText(task);
        }
    }

    /**
     * Same joining as setStock, except that taskTypes is cleared in place rather than replaced.
     * For example, units X, Y, Z give "X、Y、Z", and an empty list keeps the previous text.
     */
    public void setTask(List<TaskUnitBean.DataBean.ListBean> SelectDatas) {
        taskTypes.clear();
        StringBuffer task = new StringBuffer();
        for (int i = 0; i < SelectDatas.size(); i++) {
            if (i == SelectDatas.size() - 1) {
                task.append(SelectDatas.get(i).getAcitonUnitName());
            } else {
                task.append(SelectDatas.get(i).getAcitonUnitName() + "、");
            }
            taskTypes.add(SelectDatas.get(i).getAcitonUnitType());
        }
        if (task.length() > 0) {
            tvtask.setText(task);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {
            case QUERY_TASK_ALLOCATION_RULE:
                // A code of "0" means success; any other code leaves the screen unchanged for this
                // request.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    TaskDetailedRule mTaskDetailedRule =
                            JSON.parseObject(commonClass.getData().toString(), TaskDetailedRule.class);

                    ruleName.setText(mTaskDetailedRule.getRuleName());
                    //应用对象
                    StringBuffer bId = new StringBuffer();
                    for (int i = 0; i < businessIds.size(); i++) {
                        if (i == businessIds.size() - 1) {
                            bId.append(businessIds.get(i));
                        } else {
                            bId.append(businessIds.get(i) + "、");
                        }
                    }
                    if (bId.length() > 0) {
                        tvobject.setText(bId);
                    }


                    List<TaskDetailedRule.TaskTypesBean> mTaskTypesBeans = mTaskDetailedRule.getTaskTypes();
                    StringBuffer taskType = new StringBuffer();
                    for (int i = 0; i < mTaskTypesBeans.size(); i++) {
                        if (i == mTaskTypesBeans.size() - 1) {
                        } else {
                        }

                    }
                    tvtask.setText(taskType);

                    List<TaskDetailedRule.RulesBean> rulesBeen = mTaskDetailedRule.getRules();

                    StringBuffer rul = new StringBuffer();
                    // Only rules with a non-null operator are listed, one per line as
                    // "operator、itemCode", and the operator row keeps its old text when none
                    // qualify.
                    for (int i = 0; i < rulesBeen.size(); i++) {
                        if (rulesBeen.get(i).getOperator() != null) {
                            rul.append(rulesBeen.get(i).getOperator() + "、" + rulesBeen.get(i).getItemCode() + "\n");
                        }
                    }
                    if (rul.length() > 0) {
                        tvoperator.setText(rul);
                    }
                    // Allocation text is the tactics, "、", the saturation label and the task max
                    // number, in that order.
                    tvallocation.setText(mTaskDetailedRule.getAllocateTactics() + "、" + getString(R.string.resource_center_saturation) + mTaskDetailedRule.getTaskMaxNum());
                }
                break;
            case ADD_TASK_ALLOCATION_RULE:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // On success this form is popped first, so the success screen pushed next
                    // replaces it and receives the businessId.
                    popFragment();

                    ConfigurationSuccessFragment configurationSuccessFragment = new ConfigurationSuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("success", "success");
                    bundle.putString("businessId", businessId);
                    configurationSuccessFragment.setArguments(bundle);
                    pushFragment(configurationSuccessFragment);
                } else if (TextUtils.equals("60010", commonClass.getCode())) {
                    DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.dialog_1_title), commonClass.getMsg(), false, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String input) {

                            dialog.dismiss();
                            SelectTaskParentFragment selectTaskParentFragment = new SelectTaskParentFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("businessId", businessId);
                            bundle2.putParcelableArrayList("mSelectTasksListBean", mTasksListBean);
                            selectTaskParentFragment.setArguments(bundle2);
                            pushFragment(selectTaskParentFragment);

                        }
                    });
                } else {
                    // Any other code shows the server message with the shared dismiss-only
                    // listener.
                    DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.resource_center_prompt), commonClass.getMsg(), getString(R.string.resource_center_know), false, this);
                }
                break;
            case QUERY_TASK_ALLOCATION_RULEALL:
                List<TaskDetailedRule> mList = JSON.parseArray(commonClass.getData().toString(), TaskDetailedRule.class);
                break;
            case GET_DISTRIBUT_ABLE_STOCKS:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The stocks payload is parsed with fastjson into a StocksBean whose list and
                    // total drive the branches below.
                    StocksBean stocksBean = JSON.parseObject(commonClass.getData().toString(), StocksBean.class);
                    stockList = stocksBean.getList();
                    //判断返回该业务下库位对象数量
                    if (stockList != null && stockList.size() > 0) {

                        //改变样式
                        ChangeState();
                        total = stocksBean.getTotal();
                        //赋值应用对象列表
                        applyBusinessList = new ArrayList<>();
                        for (int i = 0; i < stockList.size(); i++) {
                            applyBusinessList.add(stockList.get(i).getStockUkid());
                        }

                    } else {
                        // An empty stock list and a non-"0" code lead to the same dialog, and
                        // dismissing it pops this fragment, so no rule can be built for that
                        // business.
                        DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.unable_to_build), getString(R.string.resource_center_unable_to_build), getString(R.string.resource_center_ok), false, new DialogTools.OnDismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View v) {
                                popFragment();
                            }
                        }, null);

                    }
                } else {
                    DialogTools.getInstance().showCustomWarning(mActivity, getString(R.string.unable_to_build), getString(R.string.resource_center_unable_to_build), getString(R.string.resource_center_ok), false, new DialogTools.OnDismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View v) {
                            popFragment();
                        }
                    }, null);
                }
                break;

            default:
                break;
        }
    }


    /**
     * True only when all four items checked by titleBt1Click are set: a non-empty name, at least
     * one apply object, at least one task, and an allocation mode name.
     */
    private boolean Verification() {
        return !TextUtils.isEmpty(mRuleName) && mStocksListBean.size() > 0 && mTasksListBean.size() > 0 && !TextUtils.isEmpty(allocateTacticsName);
    }

    /**
     * Switches the apply-object, task and allocation rows to their colored backgrounds, white text
     * and row icons. The name and operator rows are left as they are.
     */
    private void ChangeState() {
        mTextObject.setBackgroundColor(getResources().getColor(R.color.common_color_c12_836fdb));
        mTask.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
        mDistributionMode.setBackgroundColor(getResources().getColor(R.color.common_color_c13_23c0b1));

        tvobject.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        tvtask.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        tvallocation.setTextColor(getResources().getColor(R.color.common_color_c3_ffffff));

        imageobject.setImageResource(R.drawable.resource_object_icon_object);
        imagetask.setImageResource(R.drawable.icon_task);
        imgallocation.setImageResource(R.drawable.icon_allocation);
    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onDestroy() {
        // Hides the title button when the fragment is destroyed, so it does not stay on the
        // activity after this form is gone.
        super.onDestroy();
        //隐藏title右侧按钮
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
    }

    @Override
    public void setConfirmListener(Dialog dialog, View v, String str) {
        // Shared listener for the warnings in this class; it only closes the dialog.
        dialog.dismiss();

    }

    /*滑动监听*/
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        //滑动的时候执行此方法
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent
                e2, float distanceX, float distanceY) {
            // 当不记录滑行轨迹时，判断是否为y轴方向的滑动
            if (iScanScroll) {
                // Equal distances count as vertical because the test is >=.
                if (java.lang.Math.abs(distanceY) >= java.lang.Math.abs(distanceX)) {
                    iScanScroll = true;
                } else {
                    iScanScroll = false;
                }
            }

            // 记录滑行轨迹，动作为按下时
            if (iScanScroll && e1.getAction() == MotionEvent.ACTION_DOWN) {


            }
            // The return value reports whether the scroll was handled, which happens only while
            // the gesture is still treated as vertical.
            return iScanScroll;
        }
    }


    /*rv间距*/
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, applied as the left offset.
         */
        int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 除第一个item外，左侧留出间距
            if (parent.getChildAdapterPosition(view) != 0)
                outRect.left = mSpace;
        }
    }

    /*rv adapter*/
    class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return mCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mActivity).inflate(R.layout.rule_task_item, parent, false);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Width equals (recycler width minus (count - 1) gaps) divided by count, using integer
            // division. For example, a 1000px width, 3 items and a 10px gap give (1000 - 20) / 3 =
            // 326px. The RecyclerView must already be laid out for its width to be non-zero.
            params.width = ((mRecyclerView.getWidth() - ((getItemCount() - 1) * ConvertUtils.dip2px(mActivity, 5.0f))) / getItemCount());

            view.setLayoutParams(params);
            ViewHolder viewHolder = new ViewHolder(view);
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
            viewHolder.mTxtTaskName.setText("退货");
            viewHolder.mTxtNumber.setText("退货点数");

        }

        /**
         * The view references are assigned by onCreateViewHolder after construction, not by this
         * constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImag;
            TextView mTxtTaskName;
            TextView mTxtNumber;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
