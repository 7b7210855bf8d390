/*
 * Lets the user edit a list of shelf-life rules and save them, with a switch that turns the rule
 * set on or off. Loading takes two requests in order: requestDatas fetches the shelf-life options,
 * and only after they parse does it fetch the rows already saved. Those rows live in mParamList,
 * which the rows adapter shares and which every picker, keyboard and delete callback changes in
 * place before notifying the merge adapter. A copy taken at load time, together with the switch
 * flags, lets the back button tell whether anything changed. Saving posts every row plus the
 * switch state, and the screen closes when the server replies with code "0".
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopBubbleUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.QualityChangeRuleEditAdapter;
import com.synelio.warehouse.bean.rulescenter.GetGoodsTimeBean;
import com.synelio.warehouse.bean.rulescenter.GetSetedValueBean;
import com.synelio.warehouse.bean.rulescenter.ParamListBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时效状态变更规则编辑页面
 */
public class QualityChangeRuleEditFragment extends BaseTitleFragment implements View.OnClickListener, ToggleButton.OnToggleChanged, QualityChangeRuleEditAdapter.onMulClickListener {
    /**
     * Request codes passed to httpPost and matched in onSuccess and onFail to tell the three calls
     * apart.
     */
    private static final int GET_EDIT_VALVE = 0;
    private static final int UPDATE_RULE_PARAM = 1;
    private static final int GOOD_TIME = 2;
    private ListView mLvQualityChangeEdit;
    private Dialog keyboardDialog;
    /**
     * Shelf-life options from the GOOD_TIME reply. A row's condition node is a position in this
     * list, both when the picker sets it and when the load step looks up a row's limit.
     */
    private List<GetGoodsTimeBean> mGetGoodsTimelist;
    /**
     * Orders rows by their condition node read as a number. It is built in requestDatas.
     */
    private Comparator<GetSetedValueBean.ParamListBean> mComparator;

    ArrayList<TextView> mViews;
    ArrayList<String> mAfterValues;
    ArrayList<String> mBeforeValues;
    private ImageView mBtToggle;
    private Button mBtAdd;
    private TextView mTvAddNum;
    private ImageView mIvAsk;
    /**
     * Live rows shown by the rows adapter. Every add, edit and delete changes this list directly,
     * and saving sends it.
     */
    private ArrayList<GetSetedValueBean.ParamListBean> mParamList;
    /**
     * Copies of the rows as loaded, holding node, value and looked-up limit. onBackPressed
     * compares against them.
     */
    private ArrayList<GetSetedValueBean.ParamListBean> mParamListBefore;
    private String mBusinsessId;
    private String mContractBussinessId;
    private String mType;
    /**
     * Switch state that will be sent on save, as "1" when true and "0" when false.
     */
    private boolean isToggleOpen = false;
    /**
     * Flips on each tap of the switch, so after two taps it is false again. It marks whether the
     * switch differs from the loaded state.
     */
    private boolean isToggleChange = false;
    /**
     * Row count at load time. The back check uses it to spot rows added or deleted.
     */
    private int paramListSizeBefore = 0;
    private Map<String, String> mGetEditValueMap;
    private MergeAdapter mMergeAdapter;
    private View mViewAdd, mViewAddBottom;
    private QualityChangeRuleEditAdapter mQualityChangeRuleEditAdapter;
    private GetSetedValueBean mGetSetedValueBean;
    /**
     * Tells the picker callback whether the chosen bean is new and must be appended (true), or is
     * an existing row being edited in place (false).
     */
    private boolean isAdd = false;
    /**
     * Set during one picker selection when the chosen option is already used by a row. It is reset
     * before that selection finishes.
     */
    private boolean isTimeHaved;

    @Override
    public int getContentId() {
        return R.layout.fragment_quality_change_rule_edit;
    }

    @Override
    public void initView(View view) {
        mLvQualityChangeEdit = (ListView) findView(view, R.id.lv_quality_change_edit);

        // The bottom bar's only button is the save button. The keyboard, picker and delete
        // callbacks later enable or disable it through getBtn(0).
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int i) {
                // The request body holds both ids, the rows, the switch state and the type. Each
                // row is copied to a ParamListBean with only its condition node and value, so the
                // looked-up limit is not sent.
                Map<String, Object> map = new HashMap<>();
                map.put("bussinessId", mBusinsessId);
                map.put("contractBussinessId", mContractBussinessId);
                ArrayList<ParamListBean> paramList = new ArrayList<>();
                paramList.clear();
                for (int j = 0; j < mParamList.size(); j++) {
                    ParamListBean paramListBean = new ParamListBean(mParamList.get(j).getConditionNode(), mParamList.get(j).getValue());
                    paramList.add(paramListBean);
                }
                map.put("paramList", paramList);
                if (isToggleOpen) {
                    map.put("state", "1");
                } else {
                    map.put("state", "0");
                }
                map.put("type", mType);
                httpPost("router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0", map, UPDATE_RULE_PARAM, true, null);

            }

            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.warehouse_save));
    }


    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_edit_rule);
    }


    @Override
    protected boolean isShowProgress() {
        return super.isShowProgress();
    }

    @Override
    public void requestDatas() {
        // These are created before the arguments are read, so the later load and snapshot steps
        // can use them even when no arguments were passed. With no arguments, no request starts at
        // all.
        mParamListBefore = new ArrayList<>();
        mGetEditValueMap = new HashMap<>();
        if (null != getArguments()) {
            mBusinsessId = getArguments().getString("bussinessId");
            mContractBussinessId = getArguments().getString("contractBussinessId");
            mType = getArguments().getString("type");
            // Only the options request starts here. The saved rows are requested from its success
            // branch, so the options are always parsed before the rows are built.
            getGoodsTime();
        }

        mComparator = new Comparator<GetSetedValueBean.ParamListBean>() {
            @Override
            public int compare(GetSetedValueBean.ParamListBean o1, GetSetedValueBean.ParamListBean o2) {
                // If either node is empty, or parsing throws, compare returns 1. Otherwise it
                // returns the numeric difference: nodes "3" and "1" give 2, so "1" sorts first.
                int flag = 1;
                try {
                    if (!TextUtils.isEmpty(o1.getConditionNode()) && !TextUtils.isEmpty(o2.getConditionNode())) {
                        flag = Integer.parseInt(o1.getConditionNode()) - Integer.parseInt(o2.getConditionNode());
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                return flag;
            }

        };
    }

    /**
     * 获取时效列表
     */
    private void getGoodsTime() {
        httpPost("router/api?method=rulecenter.listShelfLife&version=1.0.0", null, GOOD_TIME, false, null);
    }

    /**
     * 查询时效列表剩保天数列表
     */
    private void getEditValue() {
        // put overwrites the same three keys, so a retry through the loading view sends an
        // identical body.
        mGetEditValueMap.put("bussinessId", mBusinsessId);
        mGetEditValueMap.put("contractBussinessId", mContractBussinessId);
        mGetEditValueMap.put("type", mType);
        httpPost("router/api?method=rulecenter.getRuleValueList&version=1.0.0", mGetEditValueMap, GET_EDIT_VALVE);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int whichRequest) {
        switch (whichRequest) {
            case GET_EDIT_VALVE:
                try {
                    if (null != commonClass && "0".equals(commonClass.getCode())) {
                        // Success with no data shows the empty view, and the list adapter is never
                        // set.
                        if (null == commonClass.getData()) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(setEmptyMsg(), false);
                            return;
                        } else {
                            mBaseBottomActionBar.setVisibility(View.VISIBLE);
                            // The list is one merge adapter built in order: a header with the add
                            // button, row count and help icon, then the rows adapter, then a
                            // footer holding the switch. It is rebuilt on every successful load.
                            mMergeAdapter = new MergeAdapter();
                            mViewAdd = LayoutInflater.from(mActivity).inflate(R.layout.ware_quality_change_add, null);
                            mIvAsk = (ImageView) mViewAdd.findViewById(R.id.iv_ask);
                            mIvAsk.setOnClickListener(this);
                            mTvAddNum = (TextView) mViewAdd.findViewById(R.id.tv_add_num);
                            // The count starts at "0" and is replaced once the rows are parsed.
                            mTvAddNum.setText(String.format(mActivity.getResources().getString(R.string.warehouse_close_to_no_good), "0"));
                            mBtAdd = (Button) mViewAdd.findViewById(R.id.bt_add);
                            mBtAdd.setOnClickListener(this);
                            mMergeAdapter.addView(mViewAdd);

                            mViewAddBottom = LayoutInflater.from(mActivity).inflate(R.layout.ware_quality_change_add_bottom, null);
                            mBtToggle = (ImageView) mViewAddBottom.findViewById(R.id.bt_toggle);
                            mBtToggle.setOnClickListener(this);
                            mGetSetedValueBean = JSON.parseObject(commonClass.getData().toString(), GetSetedValueBean.class);
                            if (null != mGetSetedValueBean) {
                                mParamList = (ArrayList<GetSetedValueBean.ParamListBean>) mGetSetedValueBean.getParamList();
                                // With no saved rows, the screen starts from an empty list with
                                // the switch off and disabled.
                                if (null == mParamList) {
                                    mParamList = new ArrayList<>();
                                    mBtToggle.setImageResource(R.drawable.close_switch);
                                    isToggleOpen = false;
                                    mBtToggle.setEnabled(false);
                                }
                                if (null != mParamList) {
                                    paramListSizeBefore = mParamList.size();
                                    if (null != mParamListBefore) {
                                        mParamListBefore.clear();
                                        // Builds fresh beans instead of keeping references,
                                        // because the live rows are edited in place and would
                                        // otherwise change the snapshot too.
                                        for (int i = 0; i < mParamList.size(); i++) {
                                            GetSetedValueBean.ParamListBean paramListBean = new GetSetedValueBean.ParamListBean();
                                            paramListBean.setConditionNode(mParamList.get(i).getConditionNode());
                                            paramListBean.setValue(mParamList.get(i).getValue());
                                            if (null != mGetGoodsTimelist && mGetGoodsTimelist.size() > 0 && !TextUtils.isEmpty(mParamList.get(i).getConditionNode())) {
                                                // The limit is found by using the condition node as
                                                // a position in the options list. For example, node
                                                // "2" takes the limit of the third option. Any
                                                // exception thrown inside this block is only logged.
                                                paramListBean.setLimitNum(mGetGoodsTimelist.get(Integer.parseInt(mParamList.get(i).getConditionNode())).getLimit());
                                            }
                                            mParamListBefore.add(paramListBean);
                                        }
                                    }
                                    mTvAddNum.setText(String.format(mActivity.getResources().getString(R.string.warehouse_close_to_no_good), "" + mParamList.size()));
                                    // The rows adapter is attached only once the options list has
                                    // loaded, since it shows option data for each row.
                                    if (null != mGetGoodsTimelist) {
                                        mQualityChangeRuleEditAdapter = new QualityChangeRuleEditAdapter(mActivity, mParamList, mGetGoodsTimelist);
                                        mMergeAdapter.addAdapter(mQualityChangeRuleEditAdapter);
                                        mQualityChangeRuleEditAdapter.setOnMulClickListener(this);
                                    }
                                    // The switch reflects the server state only when rows exist.
                                    // An empty rule set always starts off and locked.
                                    if (mParamList.size() > 0) {
                                        if ("1".equals(mGetSetedValueBean.getState())) {//启用
                                            mBtToggle.setImageResource(R.drawable.open_switch);
                                            isToggleOpen = true;
                                        } else {//禁用
                                            mBtToggle.setImageResource(R.drawable.close_switch);
                                            isToggleOpen = false;
                                        }
                                    } else {
                                        mBtToggle.setEnabled(false);
                                        mBtToggle.setImageResource(R.drawable.close_switch);
                                        isToggleOpen = false;
                                    }

                                    // Five rows is the cap: at five, the add button is disabled,
                                    // and below five it is enabled again.
                                    if (mParamList.size() == 5) {
                                        mBtAdd.setEnabled(false);
                                    } else {
                                        mBtAdd.setEnabled(true);
                                    }

                                }

                            }
                            // The footer is added after the rows, so the switch sits below the
                            // last row.
                            mMergeAdapter.addView(mViewAddBottom);
                            mLvQualityChangeEdit.setAdapter(mMergeAdapter);
                        }
                    } else {
                        // A reply whose code is not "0" shows the system view. Its retry reloads
                        // only the rows and keeps the options already fetched.
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showSystemView(setSystemMsg(), false);
                        mLoadingView.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(false);
                                getEditValue();
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case UPDATE_RULE_PARAM:
                try {
                    if (null != commonClass && "0".equals(commonClass.getCode())) {
                        // The start or stop message appears only when the switch was changed on
                        // this screen. Then the fragment closes.
                        if (isToggleChange) {
                            if (isToggleOpen) {
                                toast(mActivity.getString(R.string.warehouse_has_started));
                            } else {
                                toast(mActivity.getString(R.string.warehouse_has_stopped));
                            }
                        }
                        popFragment();
                    } else {
                        // Server rejection keeps the user on the screen and shows the server's
                        // message, if it sent one.
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case GOOD_TIME:
                try {
                    if (null != commonClass && "0".equals(commonClass.getCode())) {
                        if (null != commonClass.getData()) {
                            // Loading the rows is chained here, so a failed or empty options reply
                            // leaves the row list unloaded.
                            mGetGoodsTimelist = JSON.parseArray(commonClass.getData().toString(), GetGoodsTimeBean.class);
                            getEditValue();
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    protected void onFail(String fail, int whichRequest) {
        switch (whichRequest) {
            // Only a failed row load gets a network view with a retry. Failures of the save and of
            // the options call leave the screen unchanged.
            case GET_EDIT_VALVE:
                mLoadingView.showNetworkView(false);
                mLoadingView.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.showProgressView(false);
                        getEditValue();
                    }
                });
                break;
            case UPDATE_RULE_PARAM:
                break;
            case GOOD_TIME:
                break;
        }
    }

    @Override
    public void onDelete(int position, GetSetedValueBean.ParamListBean paramListBean) {
        // The adapter position starts at 0, and the delete prompt shows it counting from 1, so row
        // 0 appears as "1".
        showEnsureDel(position + 1, paramListBean);
    }

    @Override
    public void onChooseTime(int position, GetSetedValueBean.ParamListBean paramListBeans) {
        if (null != mGetGoodsTimelist && mGetGoodsTimelist.size() > 0) {
            // The picker result is written into this existing row rather than appended.
            isAdd = false;
            showBottomDialog(position, mGetGoodsTimelist, paramListBeans);
        }
    }

    @Override
    public void onInPutDay(int position, GetSetedValueBean.ParamListBean paramListBean) {
        showKeyBoard(position, paramListBean);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_add) {
            if (null != mGetGoodsTimelist && mGetGoodsTimelist.size() > 0) {
                // A blank bean is only appended after a free option is picked. Cancelling the
                // picker adds nothing.
                GetSetedValueBean.ParamListBean paramListBean = new GetSetedValueBean.ParamListBean("", "", "");
                isAdd = true;
                showBottomDialog(10, mGetGoodsTimelist, paramListBean);
            }
        } else if (id == R.id.iv_ask) {
            PopBubbleUtils.showRightUpPop(mIvAsk, mActivity, mActivity.getString(R.string.warehouse_quality_period_less_time), 20, 10);
        } else if (id == R.id.bt_toggle) {
            // Only the flags and the image change here. Nothing is sent until save.
            isToggleChange = !isToggleChange;
            isToggleOpen = !isToggleOpen;
            if (isToggleOpen) {
                mBtToggle.setImageResource(R.drawable.open_switch);
            } else {
                mBtToggle.setImageResource(R.drawable.close_switch);
            }
        }
    }

    @Override
    public void onToggle(boolean on) {

    }

    /**
     * 保质期选择弹框
     */
    private void showBottomDialog(final int currentNode, final List<GetGoodsTimeBean> list, final GetSetedValueBean.ParamListBean paramListBean) {
        // Picker labels are the option messages in list order, so the selected position is also
        // the option's index in list.
        List<String> lists = new ArrayList<>();
        lists.clear();
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                lists.add(list.get(i).getMessage());
            }

        }
        new ChoosePickerDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_good_quality_period))
                .setData(lists)
                .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String itemValue, int position) {
                        if (null != mParamList) {
                            for (int i = 0; i < mParamList.size(); i++) {
                                // An option counts as taken when its rule code equals the
                                // condition node of any current row.
                                if (list.get(position).getRuleCode().equals(mParamList.get(i).getConditionNode())) {
                                    isTimeHaved = true;
                                }
                            }
                        }
                        if (isTimeHaved) {
                            // For a taken option, the warning appears only when there are more
                            // rows than the selected position and the option's limit differs from
                            // the bean's limit. Either way the row is left unchanged.
                            if (null != list && null != mParamList && mParamList.size() > position) {
                                if (null != paramListBean) {
                                    if (!list.get(position).getLimit().equals(paramListBean.getLimitNum()))
                                        toast(mActivity.getString(R.string.warehouse_have_monition));
                                }
                            }
                            // Cleared here because the flag is a field and would otherwise block
                            // the next selection.
                            isTimeHaved = false;
                        } else {
                            // The node is stored as the picker index. For example, choosing the
                            // third entry stores "2" together with that option's limit.
                            paramListBean.setConditionNode(position + "");
                            paramListBean.setLimitNum(list.get(position).getLimit());
                            if (isAdd) {
                                mParamList.add(paramListBean);
                            }
                            // Rows are kept sorted by node, so a newly added row moves to its
                            // numeric place rather than staying at the end.
                            if (mParamList.size() > 1) {
                                Collections.sort(mParamList, mComparator);
                            }
                            mMergeAdapter.notifyDataSetChanged();
                            // Re-checks save, because a new limit can make an existing value too
                            // large, or a new row can have no value yet.
                            mBaseBottomActionBar.getBtn(0).setEnabled(isSaveBntEnable());
                            mTvAddNum.setText(String.format(mActivity.getResources().getString(R.string.warehouse_close_to_no_good), "" + mParamList.size()));
                            if (null != mParamList && mParamList.size() > 0) {
                                mBtToggle.setEnabled(true);
                                // The switch is set from the state saved on the server, flipped
                                // if it was switched here, whenever a row is added or changed.
                                if (null != mGetSetedValueBean && "1".equals(mGetSetedValueBean.getState()) != isToggleChange) {//启用
                                    mBtToggle.setImageResource(R.drawable.open_switch);
                                    isToggleOpen = true;
                                } else {//禁用
                                    mBtToggle.setImageResource(R.drawable.close_switch);
                                    isToggleOpen = false;
                                }
                                if (mParamList.size() == 5) {
                                    mBtAdd.setEnabled(false);
                                } else {
                                    mBtAdd.setEnabled(true);
                                }
                            } else {
                                mBtToggle.setImageResource(R.drawable.close_switch);
                                isToggleOpen = false;
                                mBtToggle.setEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create()
                .show();
    }

    private void showKeyBoard(int type, final GetSetedValueBean.ParamListBean paramListBean) {
        // Opens a numeric keyboard prefilled with the row's current value. The confirmed text
        // becomes the row's value.
        keyboardDialog = new KeyboardTools.Builder(mActivity)
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .isTouchHide(true)
                .isShowDeleteIcon(false)
                .setText(paramListBean.getValue())
                .isShowContentBar(true)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        // An empty entry changes nothing and just closes the keyboard.
                        if (!TextUtils.isEmpty(value)) {
                            if ("0".equals(value)) {
                                paramListBean.setValue("1");
                                toast(mActivity.getString(R.string.warehouse_lest_no_percent));
                            } else if (TextUtils.isEmpty(value.replaceAll("^(0+)", ""))) {
                                paramListBean.setValue("1");
                                toast(mActivity.getString(R.string.warehouse_lest_no_percent));
                            } else {
                                paramListBean.setValue(value.replaceAll("^(0+)", ""));
                            }
                            mMergeAdapter.notifyDataSetChanged();
                            mBaseBottomActionBar.getBtn(0).setEnabled(isSaveBntEnable());
                        }

                        // The keyboard is closed on every confirm, whether or not a value was
                        // stored.
                        if (null != keyboardDialog && keyboardDialog.isShowing()) {
                            keyboardDialog.dismiss();
                        }
                    }
                })
                .create();
        keyboardDialog.show();
    }

    /**
     * 返回确认
     */
    private void showConfirmDialog() {
        // Confirming closes the fragment and drops all unsaved edits. Cancelling keeps the user on
        // the screen.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_string_confirm_cancel_text))
                .setContent(mActivity.getString(R.string.release_batches_back_tips))
                .setCancelBtnText(mActivity.getString(R.string.release_object_dont_back))
                .setConfirmBtnText(mActivity.getString(R.string.contract_string_cancel_text))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View which) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View which) {
                        dialog.dismiss();
                        popFragment();
                    }
                })
                .create()
                .show();

    }

    /**
     * 删除条目确认
     *
     * @param position 删除条目的序号
     */
    private void showEnsureDel(int position, final GetSetedValueBean.ParamListBean paramListBean) {
        // position is only the 1-based number shown in the message. The row itself is found by the
        // bean.
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_ensure_del_title))
                .setContent(String.format(mActivity.getString(R.string.warehouse_ensure_del_content), "" + position))
                .setCancelBtnText(mActivity.getString(R.string.warehouse_station_delete_cancel))
                .setConfirmBtnText(mActivity.getString(R.string.warehouse_station_delete_confirm))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View which) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View which) {
                        dialog.dismiss();
                        if (null != mParamList) {
                            // Removes the row by equality with the bean the adapter passed, not by
                            // index.
                            mParamList.remove(paramListBean);
                            if (mParamList.size() > 0) {
                                mBtToggle.setEnabled(true);
                                // As with adding, the switch keeps the state chosen here.
                                if (null != mGetSetedValueBean && "1".equals(mGetSetedValueBean.getState()) != isToggleChange) {//启用
                                    mBtToggle.setImageResource(R.drawable.open_switch);
                                    isToggleOpen = true;
                                } else {//禁用
                                    mBtToggle.setImageResource(R.drawable.close_switch);
                                    isToggleOpen = false;
                                }
                                if (mParamList.size() == 5) {
                                    mBtAdd.setEnabled(false);
                                } else {
                                    mBtAdd.setEnabled(true);
                                }
                            } else {
                                // Removing the last row turns the switch off and locks it, but an
                                // empty list can still be saved.
                                mBtToggle.setEnabled(false);
                                mBtToggle.setImageResource(R.drawable.close_switch);
                                isToggleOpen = false;
                            }
                            mMergeAdapter.notifyDataSetChanged();
                            mTvAddNum.setText(String.format(mActivity.getResources().getString(R.string.warehouse_close_to_no_good), "" + mParamList.size()));

                            // Deleting the only invalid row can re-enable save.
                            mBaseBottomActionBar.getBtn(0).setEnabled(isSaveBntEnable());
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 判断是否可保存
     */
    private boolean isSaveBntEnable() {

        try {
            if (null != mParamList) {
                // An empty list counts as savable, so every row can be removed and an empty rule
                // set saved.
                if (mParamList.size() == 0) {
                    return true;
                }

                for (int i = 0; i < mParamList.size(); i++) {
                    // Any row without a value blocks saving.
                    if (TextUtils.isEmpty(mParamList.get(i).getValue())) {
                        return false;
                    }
                    if (!TextUtils.isEmpty(mParamList.get(i).getValue()) && !TextUtils.isEmpty(mParamList.get(i).getLimitNum())) {
                        // Values are compared as numbers against the option's limit. For example,
                        // value 40 with limit 30 blocks save, while 30 with limit 30 passes.
                        if (Long.parseLong(mParamList.get(i).getValue()) > Long.parseLong(mParamList.get(i).getLimitNum())) {
                            return false;
                        }
                    }
                }


            }
        } catch (Exception e) {
            // A value or limit that fails to parse is logged and falls through to the final true,
            // so save stays enabled.
            LogUtils.showLog(e.toString());
        }
        return true;
    }


    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        if (null != mParamList) {
            // A row count different from the loaded one, or a switch changed an odd number of
            // times, asks for confirmation before leaving.
            if (mParamList.size() == paramListSizeBefore) {
                if (isToggleChange) {
                    showConfirmDialog();
                } else {
                    if (null != mParamListBefore && mParamList.size() > 0 && mParamListBefore.size() > 0) {
                        // The first row that has both a limit and a value decides. If it matches
                        // the snapshot row at the same index in both limit and value, the screen
                        // closes; otherwise the prompt appears. If no row has both filled, the
                        // screen closes after the last index.
                        for (int i = 0; i < mParamListBefore.size(); i++) {
                            if (!TextUtils.isEmpty(mParamList.get(i).getLimitNum()) && (!TextUtils.isEmpty(mParamList.get(i).getValue()))) {
                                if (mParamList.get(i).getLimitNum().equals(mParamListBefore.get(i).getLimitNum()) && mParamList.get(i).getValue().equals(mParamListBefore.get(i).getValue())) {
                                    popFragment();
                                } else {
                                    showConfirmDialog();
                                }
                                break;
                            } else if (i == mParamListBefore.size() - 1) {
                                popFragment();
                            }
                        }
                    } else {
                        popFragment();
                    }
                }
            } else {
                showConfirmDialog();
            }
        } else {
            // If the rows never loaded, there is nothing to lose, so back closes at once.
            popFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A refresh EditEvent is posted on the default EventBus every time the fragment is
        // destroyed, whether or not a save happened.
        EventBus.getDefault().post(new EditEvent("refresh"));
    }

}
