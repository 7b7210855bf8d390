/*
 * Third step of a job point wizard, where the user picks move regions or a working area and,
 * optionally, conversion rules. initView reads a warehouse DataBean and a servers map from the
 * arguments. It uses the DataBean's isMove and isRule flags to show either the start/end region
 * rows or the single working-area row. Choices come back from a floor/area dialog, which is fed by
 * two HTTP requests (what 2 and 3), or from events posted to onEventMainThread. Each choice fills
 * the shared mSaveJobPoint request bean and a summary TextView, and setButtonState enables Next
 * from which of those TextViews hold text. Next posts the bean (what 1) and, on code "0", pushes
 * the fourth step with the same DataBean.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.address_dialog.CustomSelectBean;
import com.synelio.common.custom_widget.address_dialog.CustomSelectDialog;
import com.synelio.common.custom_widget.address_dialog.DataProvider;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.optimize_logic.ChooseAreaBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseConversionBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseServerBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseWarehouseBean;
import com.synelio.taskcenter.bean.optimize_logic.JobPointMapBean;
import com.synelio.taskcenter.bean.optimize_logic.MapAreaBean;
import com.synelio.taskcenter.bean.optimize_logic.SaveJobPointQuestionBean;
import com.synelio.taskcenter.eventbus_event.BackRefreshAreaCountEvent;
import com.synelio.taskcenter.eventbus_event.BackRefreshConversionCountEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this fragment under the given path in the ARouter route table so it can be looked up
 * by path.
 */
@Route(path = "/taskCenter/CreateThridStepFragment")
public class CreateThridStepFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Clickable row that opens the conversion-rule chooser; onClick routes it by its view id.
     */
    private LinearLayout mLlConversionRules;
    private LinearLayout mLlStartMoveRegion;
    private LinearLayout mLlEndMoveRegion;
    /**
     * Shown only when isRule is 1, following the visibility mapping in initView.
     */
    private LinearLayout mLlMoveBlock;
    private LinearLayout mLlWorkingArea;
    private BottomActionBar mBottomActionBar;
    /**
     * The four summary TextViews are the state that setButtonState and onBackPressed read: a row
     * counts as filled as soon as its text is non-empty.
     */
    private TextView mRules;
    private TextView mStartRegions;
    private TextView mEndRegions;
    private LinearLayout mLlOperationArea;
    private TextView mWorkArea;
    /**
     * Last floor and area picked in the working-area dialog. They are handed back to the dialog to
     * preselect, and together they form the start position.
     */
    private CustomSelectBean mEchoFirstBean;
    private CustomSelectBean mEchoTwoBean;
    /**
     * Holds the receiver from the most recent provideData call, and onSuccess sends the what 2 and
     * 3 responses to it. Only the latest dialog level is answered, and with no dialog opened the
     * responses are dropped.
     */
    private DataProvider.DataReceiver mReceiver;//弹窗选择楼层和区域监听

    @Override
    public int getContentId() {
        return R.layout.fragment_create_thrid_step;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.taskcenter_create_second_step_title);
    }

    @Override
    public void initView(View view) {
        // The views are looked up first because setButtonState, called at the end of this method,
        // reads their text.
        mBottomActionBar = ((BottomActionBar) view.findViewById(R.id.bottom_action));
        mLlConversionRules = ((LinearLayout) view.findViewById(R.id.ll_use_conversion_rules));
        mLlStartMoveRegion = ((LinearLayout) view.findViewById(R.id.ll_start_move_region));
        mLlEndMoveRegion = ((LinearLayout) view.findViewById(R.id.ll_end_move_region));
        mLlMoveBlock = ((LinearLayout) view.findViewById(R.id.ll_move_block));
        mLlWorkingArea = ((LinearLayout) view.findViewById(R.id.ll_working_area));
        mRules = ((TextView) view.findViewById(R.id.tv_rules));
        mStartRegions = ((TextView) view.findViewById(R.id.tv_start_regions));
        mEndRegions = ((TextView) view.findViewById(R.id.tv_end_regions));
        mLlOperationArea = ((LinearLayout) view.findViewById(R.id.ll_operation_area));
        mWorkArea = ((TextView) view.findViewById(R.id.tv_working_area));
        // A fresh request bean and fresh maps are made each time initView runs, so selections from
        // an earlier view are not kept.
        mSaveJobPoint = new SaveJobPointQuestionBean();
        mConverisionMap = new HashMap<>();
        mAreaMap = new HashMap<>();
        if (getArguments() != null) {
            // Unchecked casts. The keys "Params" and "servers" match the keys this fragment itself
            // uses when it passes data to the next fragments.
            mDataBean = (ChooseWarehouseBean.DataBean) getArguments().getSerializable("Params");
            mServersMap = (Map<String, ChooseServerBean.Servers>) getArguments().getSerializable("servers");
        }

        // Without a DataBean both flags keep their default 0, no visibility is changed, and
        // setButtonState then treats the screen as the working-area mode.
        if (mDataBean != null) {
            mIsMove = mDataBean.getIsMove();
            mIsRule = mDataBean.getIsRule();
            // Only the four 0/1 combinations are handled. A flag value such as 2 matches no branch
            // here or in setButtonState, so the layout defaults and the button's initial state
            // stay.
            if (mIsMove == 1 && mIsRule == 1) {
                mLlOperationArea.setVisibility(View.VISIBLE);
                mLlWorkingArea.setVisibility(View.GONE);
                mLlMoveBlock.setVisibility(View.VISIBLE);
            } else if (mIsMove == 1 && mIsRule == 0) {
                mLlOperationArea.setVisibility(View.VISIBLE);
                mLlWorkingArea.setVisibility(View.GONE);
                mLlMoveBlock.setVisibility(View.GONE);
            } else if (mIsMove == 0 && mIsRule == 0) {
                mLlOperationArea.setVisibility(View.GONE);
                mLlWorkingArea.setVisibility(View.VISIBLE);
                mLlMoveBlock.setVisibility(View.GONE);
            } else if (mIsMove == 0 && mIsRule == 1) {
                mLlOperationArea.setVisibility(View.GONE);
                mLlWorkingArea.setVisibility(View.VISIBLE);
                mLlMoveBlock.setVisibility(View.VISIBLE);
            }
        }
        // The job point id is copied from the arguments when a DataBean was passed.
        if (mDataBean != null) {
            mSaveJobPoint.setJobPointUkid(mDataBean.getmJobPointUkid());
        }
        mLlStartMoveRegion.setOnClickListener(this);
        mLlEndMoveRegion.setOnClickListener(this);
        mLlConversionRules.setOnClickListener(this);
        mLlWorkingArea.setOnClickListener(this);
        // Builds a bar with one button labelled Next. getBtn(0) in setButtonState refers to that
        // button.
        mBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view1) {
            }

            @Override
            public void onPositionClick(int position) {

                // isNotFastClick filters out rapid repeated taps, so a quick double tap does not
                // post the save twice.
                if (Common.getInstance().isNotFastClick()) {
                    requestSaveJobPointHttp();
                }
            }
        }, getString(R.string.task_enter_work_code_next));
        // Sets the button from whatever text the summary views hold right after inflation.
        setButtonState();
    }

    /**
     * Nothing is loaded up front: data arrives only through the dialog requests and the back
     * events.
     */
    @Override
    public void requestDatas() {

    }

    /**
     * Sends the four parts of mSaveJobPoint as they stand, and parts never set go out as null. In
     * the working-area modes nothing here sets endPosition, because only an area event with a flag
     * other than 1 fills it.
     */
    private void requestSaveJobPointHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("endPosition", mSaveJobPoint.getEndPosition());
        map.put("startPosition", mSaveJobPoint.getStartPosition());
        map.put("jobPointUkid", mSaveJobPoint.getJobPointUkid());
        map.put("rules", mSaveJobPoint.getRules());
        // Request id 1 routes the response to the save branch of onSuccess.
        httpPost("router/api?method=createJobPointNew.saveJobPointQuestion&version=1.0.0", map, 1, true, "");
    }

    /**
     * Request body shared by the dialog listener, the event handler and requestSaveJobPointHttp.
     */
    private SaveJobPointQuestionBean mSaveJobPoint;

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The what value matches the id passed to httpPost: 1 is the save, 2 the floor list, 3 the
        // area list.
        if (what == 1) {//保存点位问题
            if ("0".equals(commonClass.getCode())) {

                CreateFourthStepFragment createFourthStepFragment = new CreateFourthStepFragment();
                Bundle bundle = new Bundle();
                // Only the DataBean is forwarded to the fourth step; the servers map and the
                // selections stay here.
                bundle.putSerializable("Params", mDataBean);
                createFourthStepFragment.setArguments(bundle);
                pushFragment(createFourthStepFragment, true);
            } else if ("2010035".equals(commonClass.getCode())) {

                CustomDialog customDialog = new CustomDialog.Builder(getActivity())
                        .setOnlyConfirmTitleText("区域冲突")
                        .setOnlyConfirmContentText(commonClass.getMsg())
                        .setOnlyConfirmBtnText("好的")
                        .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                            @Override
                            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                dialog.cancel();
                            }
                        }).createOnlyConfirm();
                customDialog.show();
            } else {
                // Any other code just shows the server message as a toast.
                toast(commonClass.getMsg());
            }
        } else if (what == 2) {//请求楼层数据
            if (mReceiver != null) {
                // Any non-empty code is accepted here, not only "0", as long as data is present.
                // The data string is parsed as a JSON array of floors.
                if(commonClass != null && !StringUtils.isNullString(commonClass.getCode()) && commonClass.getData() != null){
                    List<JobPointMapBean> list = JSON.parseArray(commonClass.getData().toString(), JobPointMapBean.class);
                    if(list != null && list.size() > 0){
                        List<CustomSelectBean> selectBeanList = new ArrayList<>();
                        for(int i = 0;i < list.size();i++){
                            CustomSelectBean customSelectBean = new CustomSelectBean<>();
                            // Name and id are copied only when non-empty. An entry without them is
                            // still added, so the list keeps one item per floor returned.
                            if(StringUtils.isNoneNullString(list.get(i).getName())){
                                customSelectBean.setName(list.get(i).getName());
                            }
                            if(StringUtils.isNoneNullString(list.get(i).getMapUkid())){
                                customSelectBean.setId(list.get(i).getMapUkid());
                            }
                            selectBeanList.add(customSelectBean);
                        }
                        mReceiver.send(selectBeanList);
                    }else{
                        // An empty list or missing data is reported to the dialog as null rather
                        // than as an empty list.
                        mReceiver.send(null);
                    }
                }else{
                    mReceiver.send(null);
                }
            }
        } else if (what == 3) {//请求区域数据
            if (mReceiver != null) {
                if(commonClass != null && !StringUtils.isNullString(commonClass.getCode()) && commonClass.getData() != null){
                    // Unlike the floor response, the area data is a JSON object whose list field
                    // holds the areas.
                    MapAreaBean bean = JSON.parseObject(commonClass.getData().toString(), MapAreaBean.class);
                    if(bean != null && bean.getList() != null && bean.getList().size() > 0){
                        List<CustomSelectBean> selectBeanList = new ArrayList<>();
                        for(int i = 0;i < bean.getList().size();i++){
                            CustomSelectBean customSelectBean = new CustomSelectBean<>();
                            if(StringUtils.isNoneNullString(bean.getList().get(i).getName())){
                                customSelectBean.setName(bean.getList().get(i).getName());
                            }
                            if(StringUtils.isNoneNullString(bean.getList().get(i).getMapAreaUkid())){
                                customSelectBean.setId(bean.getList().get(i).getMapAreaUkid());
                            }
                            selectBeanList.add(customSelectBean);
                        }
                        mReceiver.send(selectBeanList);
                    }else{
                        mReceiver.send(null);
                    }
                }else{
                    mReceiver.send(null);
                }
            }
        }
    }

    /**
     * Warehouse/job point data from the "Params" argument; it stays null when the arguments lack
     * it.
     */
    private ChooseWarehouseBean.DataBean mDataBean;
    /**
     * Enables Next when every row that the current mode shows is filled. Example: isMove 1, isRule
     * 0, start "共2个区域", end empty gives disabled. The event handlers always write a count text, so
     * even a count of 0 leaves the text non-empty and counts as filled.
     */
    public void setButtonState() {
        String rules = mRules.getText().toString();
        String startRegions = mStartRegions.getText().toString();
        String endRegions = mEndRegions.getText().toString();
        String workArea = mWorkArea.getText().toString();

        if (mIsMove == 1 && mIsRule == 1) {
            if (!TextUtils.isEmpty(startRegions) && !TextUtils.isEmpty(endRegions) && !TextUtils.isEmpty(rules)) {
                mBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mBottomActionBar.getBtn(0).setEnabled(false);
            }
        } else if (mIsMove == 1 && mIsRule == 0) {
            if (!TextUtils.isEmpty(startRegions) && !TextUtils.isEmpty(endRegions)) {
                mBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mBottomActionBar.getBtn(0).setEnabled(false);
            }
        } else if (mIsMove == 0 && mIsRule == 0) {
            if (!TextUtils.isEmpty(workArea)) {
                mBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mBottomActionBar.getBtn(0).setEnabled(false);
            }
        } else if (mIsMove == 0 && mIsRule == 1) {
            if (!TextUtils.isEmpty(workArea) && !TextUtils.isEmpty(rules)) {
                mBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mBottomActionBar.getBtn(0).setEnabled(false);
            }
        }

    }

    /**
     * Both flags default to 0 until initView copies them from the DataBean.
     */
    private int mIsMove;
    private int mIsRule;
    /**
     * Servers map from the arguments, forwarded unchanged to the conversion-rule chooser.
     */
    private Map<String, ChooseServerBean.Servers> mServersMap;
    /**
     * Current rule selection keyed by string. It is passed to the chooser as "data" and replaced
     * wholesale by each conversion event.
     */
    private Map<String, ChooseConversionBean.ListBean> mConverisionMap;
    /**
     * Area selection from the latest area event. Start and end events share this field, so it
     * always reflects the most recent side.
     */
    private Map<String, ChooseAreaBean.ListBean> mAreaMap;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start_move_region) {
            SelectFloorFragment startFragment = new SelectFloorFragment();
            Bundle startBundle = new Bundle();
            // Flag 1 marks the start side. onEventMainThread treats a returned flag of 1 as start
            // and any other value as end.
            startBundle.putInt("flag", 1);
            startBundle.putSerializable("Params", mDataBean);
            startFragment.setArguments(startBundle);
            pushFragment(startFragment, true);

        } else if (id == R.id.ll_end_move_region) {
            SelectFloorFragment endFragment = new SelectFloorFragment();
            Bundle endBundle = new Bundle();
            endBundle.putInt("flag", 2);
            endBundle.putSerializable("Params", mDataBean);
            endFragment.setArguments(endBundle);
            pushFragment(endFragment, true);

        } else if (id == R.id.ll_use_conversion_rules) {//使用换算规则
            ChooseConversionRulesFragment fragment = new ChooseConversionRulesFragment();
            Bundle bundle = new Bundle();
            // The casts rely on the maps being Serializable. HashMap is, and mServersMap may be
            // null if the arguments lacked it.
            bundle.putSerializable("servers", (Serializable) mServersMap);
            bundle.putSerializable("data", (Serializable) mConverisionMap);
            fragment.setArguments(bundle);
            pushFragment(fragment, true);

        } else if (id == R.id.ll_working_area) {
            // Two-level dialog: level 1 lists floors and level 2 lists the areas of the chosen
            // floor. The echo beans preselect the previous choice.
            new CustomSelectDialog.Builder(mActivity)
                    .setDeep(2)
                    .setEchoFirstBean(mEchoFirstBean)
                    .setEchoSecondBean(mEchoTwoBean)
                    .setTitleOne("选择楼层")
                    .setTitleTwo("选择区域")
                    .setDataProvider(new DataProvider() {
                        @Override
                        public void provideData(int currentDeep, String preId, DataProvider.DataReceiver dataReceiver) {
                            // The receiver is stored before the request is sent so that onSuccess
                            // can answer this level.
                            mReceiver = dataReceiver;
                            switch (currentDeep) {
                                case 1: //一级
                                    Map<String, Object> paramsMap = new HashMap();
                                    if(mDataBean != null) {
                                        // Without a DataBean the floor request goes out with an
                                        // empty parameter map.
                                        paramsMap.put("warehouseUkid", mDataBean.getStockUkid());
                                    }
                                    httpPost("router/api?method=GsMap.selectByWarehouseUkid&version=1.0.0", paramsMap, 2);
                                    break;

                                case 2: //二级
                                    Map<String, Object> paramsMaps = new HashMap();
                                    Map<String,String> queryMap = new HashMap<>();
                                    // Page, size and sort are sent as strings inside a nested
                                    // "query" map, exactly as written.
                                    queryMap.put("page", "1");
                                    queryMap.put("size", "-1");
                                    queryMap.put("sort", "CONVERT( name USING gbk )");
                                    // preId is the id chosen at level 1, which is the mapUkid
                                    // taken from the floor response.
                                    paramsMaps.put("mapUkid", preId);
                                    paramsMaps.put("query", queryMap);
                                    httpPost("router/api?method=GsMapArea.selectByMapUkid&version=1.0.0", paramsMaps, 3);
                                    break;

                            }
                        }
                    })
                    .setSelectListener(new CustomSelectDialog.SelectionListener() {
                        @Override
                        public void setSelection(CustomSelectBean oneBean, CustomSelectBean twoBean, CustomSelectBean threeBean, CustomSelectBean fourBean) {
                            // Only non-null beans overwrite the echo fields, so a level left
                            // unchosen keeps its earlier pick.
                            if (oneBean != null) {
                                mEchoFirstBean = oneBean;
                            }
                            if (twoBean != null) {
                                mEchoTwoBean = twoBean;
                            }
                            // Both levels are needed. Example: floor "1F" and area "A" give a
                            // start position with floor 1F and one move area A, and the
                            // working-area text "1F A".
                            if(mEchoFirstBean != null && mEchoTwoBean != null){
                                SaveJobPointQuestionBean.StartPositionBean mStartPosition = new SaveJobPointQuestionBean.StartPositionBean();
                                mStartPosition.setFloorId(mEchoFirstBean.getId());
                                mStartPosition.setFloorName(mEchoFirstBean.getName());
                                SaveJobPointQuestionBean.StartPositionBean.MoveAreaBean moveAreaBean = new SaveJobPointQuestionBean.StartPositionBean.MoveAreaBean();
                                moveAreaBean.setAreaName(mEchoTwoBean.getName());
                                moveAreaBean.setAreaId(mEchoTwoBean.getId());
                                List<SaveJobPointQuestionBean.StartPositionBean.MoveAreaBean> list = new ArrayList<>();
                                list.add(moveAreaBean);
                                mStartPosition.setMoveArea(list);
                                // Replaces any start position set earlier by an area event.
                                mSaveJobPoint.setStartPosition(mStartPosition);
                                mWorkArea.setText(mEchoFirstBean.getName() + " " + mEchoTwoBean.getName());
                                setButtonState();
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Event-bus handler. It acts only while this fragment is on top of the stack, so events that
     * arrive while another fragment is showing are ignored.
     */
    public void onEventMainThread(Object object) {
        if (peekFragment() instanceof CreateThridStepFragment) {
            if (object instanceof BackRefreshAreaCountEvent) {
                mAreaMap = ((BackRefreshAreaCountEvent) object).getMap();
                int flag = ((BackRefreshAreaCountEvent) object).getFlag();
                SaveJobPointQuestionBean.StartPositionBean floorBean = ((BackRefreshAreaCountEvent) object).getFloorBean();
                if (flag == 1) {//起始
                    // The row shows only the count of selected areas, e.g. three entries give
                    // "共3个区域".
                    mStartRegions.setText("共" + mAreaMap.size() + "个区域");
                    // A null floor bean keeps the earlier start position. If there is none, the
                    // area list built below is not stored.
                    if (floorBean != null) {
                        mSaveJobPoint.setStartPosition(floorBean);
                    }
                    ArrayList<SaveJobPointQuestionBean.StartPositionBean.MoveAreaBean> areaBeenList = new ArrayList<>();
                    for (Map.Entry<String, ChooseAreaBean.ListBean> beanEntry : mAreaMap.entrySet()) {
                        SaveJobPointQuestionBean.StartPositionBean.MoveAreaBean areaBean = new SaveJobPointQuestionBean.StartPositionBean.MoveAreaBean();
                        areaBean.setAreaId(beanEntry.getValue().getMapAreaUkid());
                        areaBean.setAreaName(beanEntry.getValue().getName());
                        areaBeenList.add(areaBean);
                    }
                    // The list is set once after the loop, so an empty map clears the earlier
                    // move areas.
                    if (mSaveJobPoint.getStartPosition() != null) {
                        mSaveJobPoint.getStartPosition().setMoveArea(areaBeenList);
                    }
                } else {//终点
                    mEndRegions.setText("共" + mAreaMap.size() + "个区域");
                    if (floorBean != null) {
                        // The end position copies only the floor id and name from the start-typed
                        // floor bean, then receives its own area list below.
                        SaveJobPointQuestionBean.EndPositionBean endPositionBean = new SaveJobPointQuestionBean.EndPositionBean();
                        endPositionBean.setFloorId(floorBean.getFloorId());
                        endPositionBean.setFloorName(floorBean.getFloorName());
                        mSaveJobPoint.setEndPosition(endPositionBean);
                    }
                    ArrayList<SaveJobPointQuestionBean.EndPositionBean.MoveAreaBean> areaBeenList = new ArrayList<>();
                    for (Map.Entry<String, ChooseAreaBean.ListBean> beanEntry : mAreaMap.entrySet()) {
                        SaveJobPointQuestionBean.EndPositionBean.MoveAreaBean areaBean = new SaveJobPointQuestionBean.EndPositionBean.MoveAreaBean();
                        areaBean.setAreaId(beanEntry.getValue().getMapAreaUkid());
                        areaBean.setAreaName(beanEntry.getValue().getName());
                        areaBeenList.add(areaBean);
                    }
                    // As with the start side, the list is set after the loop, so an empty map
                    // clears the earlier move areas.
                    if (mSaveJobPoint.getEndPosition() != null) {
                        mSaveJobPoint.getEndPosition().setMoveArea(areaBeenList);
                    }
                }
                setButtonState();

            } else if (object instanceof BackRefreshConversionCountEvent) {
                // The whole rule map is replaced, and the row text shows its size.
                mConverisionMap = ((BackRefreshConversionCountEvent) object).getMap();
                mRules.setText("共" + mConverisionMap.size() + "条规则");
                // The button is updated before the rule list is built because it depends only on
                // the text.
                setButtonState();

                ArrayList<SaveJobPointQuestionBean.RulesBean> rulesBeanList = new ArrayList<>();
                for (Map.Entry<String, ChooseConversionBean.ListBean> beanEntry : mConverisionMap.entrySet()) {
                    SaveJobPointQuestionBean.RulesBean rulesBean = new SaveJobPointQuestionBean.RulesBean();
                    // Each selected rule becomes one RulesBean carrying its owner, transform id
                    // and transform name.
                    rulesBean.setBusinessUnitId(beanEntry.getValue().getOwnerUkid());
                    rulesBean.setRuleId(beanEntry.getValue().getItemTransformUkid());
                    rulesBean.setRuleName(beanEntry.getValue().getTransformName());
                    rulesBeanList.add(rulesBean);
                }
                // As with the areas, the list is set after the loop, so an empty map clears the
                // previously set rules.
                mSaveJobPoint.setRules(rulesBeanList);
            }

        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Leaves at once only when every row the current mode uses is empty; any filled row asks
        // first. Example: isMove 1, isRule 1 with only rules filled shows the dialog.
        boolean isEmpty = true;
        String rules = mRules.getText().toString();
        String startRegions = mStartRegions.getText().toString();
        String endRegions = mEndRegions.getText().toString();
        String workArea = mWorkArea.getText().toString();

        if (mIsMove == 1 && mIsRule == 1) {
            if (TextUtils.isEmpty(startRegions) && TextUtils.isEmpty(endRegions) && TextUtils.isEmpty(rules)) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else if (mIsMove == 1 && mIsRule == 0) {
            if (TextUtils.isEmpty(startRegions) && TextUtils.isEmpty(endRegions)) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else if (mIsMove == 0 && mIsRule == 0) {
            if (TextUtils.isEmpty(workArea)) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else if (mIsMove == 0 && mIsRule == 1) {

            if (TextUtils.isEmpty(workArea) && TextUtils.isEmpty(rules)) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        }
        if (isEmpty) {
            // Pops without saving; the selections live only in this fragment.
            popFragment();
        } else {
            // Cancel only dismisses the dialog. Confirm dismisses it and then pops, discarding the
            // selections.
            new CustomDialog.Builder(mActivity)
                    .setTitle("确认返回")
                    .setContent("返回将不保存当前数据，是否继续\n返回？")
                    .setCancelBtnText("不返回")
                    .setConfirmBtnText("返回")
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(CustomDialog dialog, View view) {
                    dialog.dismiss();
                    popFragment();
                }
            })
                    .create()
                    .show();
        }
    }
}
