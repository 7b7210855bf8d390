/*
 * Edits a rule that has an on/off switch and three mutually exclusive options, loading the saved
 * setting from the rule center and posting it back on save. requestDatas reads bussinessId and
 * type from the arguments and requests the current values. onSuccess applies the response to the
 * three option rows and the switch. The bottom save button sends the chosen option code together
 * with state "1" or "0". The click and toggle handlers keep the selection flags and the change
 * flags current, and onBackPressed uses those flags to either leave at once or ask for
 * confirmation first.
 */
package com.synelio.warehouse.fragment.rulescenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.togglebutton.ToggleButton;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.rulescenter.GetSetedValueBean;
import com.synelio.warehouse.bean.rulescenter.ParamListBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:出库
 */
public class OutPutStoreHouseFragment extends BaseTitleFragment implements ToggleButton.OnToggleChanged,View.OnClickListener{
    /**
     * Request codes passed to httpPost and handed back as what in onSuccess, which switches on
     * them to tell the load response apart from the save response.
     */
    private static final int GET_EDIT_VALVE = 0x00;
    //更新规则详情
    private static final int UPDATE_RULE_PARAM = 0x01;
    private ToggleButton mBtToggle;
    /**是否开启出库规则*/
    private boolean isToggleOpen;
    /**
     * Holds the option sent on the last save; it is rebuilt from the selection flags on every save
     * click.
     */
    private ParamListBean mParamListBean;
    /**接收上一级页面传过来的busiinessID**/
    private String mBusinsessId;
    /**接收上一级页面传过来的type**/
    private String mType;
    /**第一种情况是否被选中*/
    private boolean isFirstSelected=true;
    /**
     * Together with isFirstSelected, exactly one of the three flags is true after any row click or
     * applied value, since every such path sets all three at once; the first option is the default
     * before anything is loaded.
     */
    private boolean isSecondSelected=false;
    private boolean isThirdSelected=false;
    private ImageView mFirstIv,mSecondIv,mThirdIv;
    private TextView mFirstTv,mSecondTv,mThirdTv;
    private RelativeLayout mFirstRl,mSecondRl,mThirdRl;
    //获取已经添加过的数据
    private Map<String, String> mGetEditValueMap;
    /**
     * Snapshots of the texts of mViews, taken by getBeforeValues and contrastValues; no view is
     * ever added to mViews in this class, so both lists stay empty.
     */
    ArrayList<String> mBeforeValues, mAfterValues;
    ArrayList<TextView> mViews;
    /**
     * Unsaved-change markers read by onBackPressed. isSelectedChanged becomes true when a row
     * other than the current one is clicked and then stays true. isToggleChange flips on every
     * toggle event, so switching on and back off leaves it false again; it also decides whether
     * the save response shows a toast.
     */
    private boolean isSelectedChanged=false,isToggleChange=false;

    @Override
    public int getContentId() {
        return R.layout.output_storehouse;
    }

    @Override
    public void initView(View view) {
        mFirstIv= (ImageView) view.findViewById(R.id.iv_first);
        mFirstTv= (TextView) view.findViewById(R.id.tv_first);
        mSecondIv= (ImageView) view.findViewById(R.id.iv_second);
        mSecondTv= (TextView) view.findViewById(R.id.tv_second);
        mThirdIv= (ImageView) view.findViewById(R.id.iv_third);
        mThirdTv= (TextView) view.findViewById(R.id.tv_third);
        mBtToggle = (ToggleButton) view.findViewById(R.id.output_toggle_btn);
        mFirstRl = (RelativeLayout) view.findViewById(R.id.rl_first);
        mSecondRl = (RelativeLayout) view.findViewById(R.id.rl_second);
        mThirdRl = (RelativeLayout) view.findViewById(R.id.rl_third);
        mBtToggle.setOnToggleChanged(this);
        mFirstRl.setOnClickListener(this);
        mSecondRl.setOnClickListener(this);
        mThirdRl.setOnClickListener(this);
        // The single bottom button saves: it sends bussinessId, type, a one-element paramList
        // holding the chosen option code, and the switch state.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("bussinessId", mBusinsessId);
                // Option codes do not follow row order: the first row sends "1", the second "3"
                // and the third "2". The load path in onSuccess uses the same mapping, so both
                // must change together; for example, with the middle row chosen the list holds one
                // bean with value "3".
                if (isFirstSelected){
                    mParamListBean = new ParamListBean(null,"1");
                }else if (isSecondSelected){
                    mParamListBean = new ParamListBean(null,"3");
                }else if (isThirdSelected){
                    mParamListBean = new ParamListBean(null,"2");
                }
                ArrayList<ParamListBean> list = new ArrayList<>();
                list.add(mParamListBean);
                map.put("paramList",list);
                // state is "1" when the switch is on and "0" when it is off; onSuccess reads the
                // saved rule's state with the same encoding.
                if (isToggleOpen){
                    map.put("state","1");
                }else {
                    map.put("state","0");
                }
                map.put("type",mType);
                httpPost("router/api?method=addParamOfRule.upsertRuleParam&version=1.0.0", map, UPDATE_RULE_PARAM,true,null);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        },mActivity.getString(R.string.warehouse_save));
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_edit_rule);
    }

    @Override
    public void requestDatas() {
        // The request map is created even without arguments, but the ids are read and the load
        // request is sent only when arguments exist; otherwise the page keeps its defaults.
        mGetEditValueMap=new HashMap<>();
        if (getArguments() != null) {
            mBusinsessId = getArguments().getString("bussinessId");
            mType=getArguments().getString("type");
            getEditValue();
        }
        // Takes the first snapshot of the compared texts; onSuccess takes it again once the loaded
        // values are on screen.
        getBeforeValues();
    }
    private void getEditValue() {
        mGetEditValueMap.put("bussinessId", mBusinsessId);
        mGetEditValueMap.put("type", mType);
        httpPost("router/api?method=rulecenter.getRuleValueList&version=1.0.0", mGetEditValueMap, GET_EDIT_VALVE,false,null);

    }
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case GET_EDIT_VALVE://获取规则详情
                try {
                    // The save bar is made visible before parsing, so it appears even when the
                    // response body fails to parse.
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    GetSetedValueBean getSetedValueBean=JSON.parseObject(commonClass.getData().toString(), GetSetedValueBean.class);
                    if (getSetedValueBean != null) {
                        List<GetSetedValueBean.ParamListBean> lists=getSetedValueBean.getParamList();
                        // Only the first paramList entry is used. An empty or missing list leaves
                        // the selection as it was, and any unrecognised value falls back to the
                        // first option; for example, "5" selects the first row.
                        if (lists!=null&&lists.size()>0){
                            GetSetedValueBean.ParamListBean entity=lists.get(0);
                            if ("1".equals(entity.getValue())){
                                showFirstSelected();
                            }else if ("3".equals(entity.getValue())){
                                showSecondSelected();
                            }else if ("2".equals(entity.getValue())){
                                showThirdSelected();
                            }else {
                                showFirstSelected();
                            }
                        }
                        // isToggleOpen is assigned alongside the widget so that a save made
                        // without touching the switch sends the loaded state back.
                        if ("1".equals(getSetedValueBean.getState())) {
                            mBtToggle.setToggleOn();
                            isToggleOpen=true;
                        }else {
                            mBtToggle.setToggleOff();
                            isToggleOpen=false;
                        }
                        // Re-snapshots after the loaded values are applied, so they become the
                        // baseline for contrastValues.
                        getBeforeValues();
                    }
                }catch (Exception e){
                    // Any parse or view error is only logged, and the page keeps whatever state it
                    // had reached.
                    LogUtils.showLog(e.toString());
                }
                break;
            case UPDATE_RULE_PARAM:
                try {
                    // Code "0" marks success. The toast appears only when the switch was changed
                    // an odd number of times, and it names the resulting state. The page then
                    // closes and posts a refresh event tagged RefleshWareOperaRuleFragment. On any
                    // other code the server message is shown if present, and the page stays open.
                    if ("0".equals(commonClass.getCode())) {
                        if (isToggleOpen){
                            if (isToggleChange){
                                toast(mActivity.getString(R.string.warehouse_has_started));
                            }
                        }else {
                            if (isToggleChange){
                                toast(mActivity.getString(R.string.warehouse_has_stopped));
                            }
                        }
                        popFragment();
                        EventBus.getDefault().post(new EditEvent("RefleshWareOperaRuleFragment"));
                    }else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())){
                            toast(commonClass.getMsg());
                        }
                    }
                }catch (Exception e){
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // wasSelected must be computed before the flags are reassigned, or the clicked row would
        // always look already selected. Clicking the row that is already chosen leaves
        // isSelectedChanged as it was. Choosing another row sets it, and returning to the original
        // row later does not clear it.
        boolean wasSelected=(view.getId()==R.id.rl_first&&isFirstSelected)||(view.getId()==R.id.rl_second&&isSecondSelected)||(view.getId()==R.id.rl_third&&isThirdSelected);
        if (view.getId()==R.id.rl_first) {
            isFirstSelected=true;
            isSecondSelected=false;
            isThirdSelected=false;
        }else if (view.getId()==R.id.rl_second) {
            isFirstSelected=false;
            isSecondSelected=true;
            isThirdSelected=false;
        }else if (view.getId()==R.id.rl_third) {
            isFirstSelected=false;
            isSecondSelected=false;
            isThirdSelected=true;
        }
        // The id check keeps clicks on any other view from touching the change flag or redrawing
        // the rows.
        if (view.getId()==R.id.rl_first||view.getId()==R.id.rl_second||view.getId()==R.id.rl_third){
            isSelectedChanged=isSelectedChanged||!wasSelected;
            showSelectedResult();
        }
    }

    /**
     * Redraws all three rows from the flags: the selected row gets the pressed single-choice icon
     * and dark text, and the others get the unchecked icon and grey text.
     */
    private void showSelectedResult() {
        if (isFirstSelected){
            mFirstIv.setImageResource(R.drawable.common_icon_single_choose_pressed);
            mFirstTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
        }else {
            mFirstIv.setImageResource(R.drawable.common_icon_check_choose_btn);
            mFirstTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
        }
        if (isSecondSelected){
            mSecondIv.setImageResource(R.drawable.common_icon_single_choose_pressed);
            mSecondTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
        }else {
            mSecondIv.setImageResource(R.drawable.common_icon_check_choose_btn);
            mSecondTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
        }
        if (isThirdSelected){
            mThirdIv.setImageResource(R.drawable.common_icon_single_choose_pressed);
            mThirdTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
        }else {
            mThirdIv.setImageResource(R.drawable.common_icon_check_choose_btn);
            mThirdTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
        }
    }
    /**
     * Sets the flags and icons for one option in a single step when loaded values are applied;
     * unlike onClick, it leaves isSelectedChanged untouched.
     */
    private void showFirstSelected() {
        isFirstSelected=true;
        isSecondSelected=false;
        isThirdSelected=false;
        mFirstIv.setImageResource(R.drawable.common_icon_single_choose_pressed);
        mFirstTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
        mSecondIv.setImageResource(R.drawable.common_icon_check_choose_btn);
        mSecondTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
        mThirdIv.setImageResource(R.drawable.common_icon_check_choose_btn);
        mThirdTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
    }
    private void showSecondSelected() {
        isFirstSelected=false;
        isSecondSelected=true;
        isThirdSelected=false;
        mFirstIv.setImageResource(R.drawable.common_icon_check_choose_btn);
        mFirstTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
        mSecondIv.setImageResource(R.drawable.common_icon_single_choose_pressed);
        mSecondTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
        mThirdIv.setImageResource(R.drawable.common_icon_check_choose_btn);
        mThirdTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
    }
    private void showThirdSelected() {
        isFirstSelected=false;
        isSecondSelected=false;
        isThirdSelected=true;
        mFirstIv.setImageResource(R.drawable.common_icon_check_choose_btn);
        mFirstTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
        mSecondIv.setImageResource(R.drawable.common_icon_check_choose_btn);
        mSecondTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_c5_45494e));
        mThirdIv.setImageResource(R.drawable.common_icon_single_choose_pressed);
        mThirdTv.setTextColor(mActivity.getResources().getColor(R.color.common_color_121417));
    }

    @Override
    public void onToggle(boolean on) {
        // Flipped rather than set, so an even number of toggles counts as no change; isToggleOpen
        // simply follows the latest position.
        isToggleChange=!isToggleChange;
        if (on) {
            isToggleOpen=true;
        }else {
            isToggleOpen=false;
        }
    }
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // contrastValues returns true here because mViews is empty, so leaving without a prompt
        // depends only on the two change flags. Only this unprompted path posts the refresh event;
        // leaving through the dialog does not.
        if (contrastValues()&&!isToggleChange&&!isSelectedChanged){
            popFragment();
            EventBus.getDefault().post(new EditEvent("RefleshWareOperaRuleFragment"));
        }else {
            showConfirmDialog();
        }

    }

    /**
     * Discard dialog: the cancel button only closes the dialog and keeps the page, while the
     * confirm button closes it and pops the fragment without saving.
     */
    private void showConfirmDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warehouse_string_confirm_cancel_text))
                .setContent(mActivity.getString(R.string.release_batches_back_tips))
                .setCancelBtnText(mActivity.getString(R.string.release_object_dont_back))
                .setConfirmBtnText(mActivity.getString(R.string.contract_string_cancel_text))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        popFragment();
                    }
                })
                .create()
                .show();
    }
    /**
     * Resets the compared views and both snapshots, then records the current texts; since no view
     * is added here, the recorded list is empty.
     */
    private void getBeforeValues() {
        mViews = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();
        mBeforeValues = getTextValues(mViews);
    }

    /**
     * Returns the trimmed text of each view in list order, so index i of the result belongs to
     * views.get(i).
     */
    private ArrayList<String> getTextValues(ArrayList<TextView> views) {
        ArrayList<String> valuesList = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            String value =views.get(i).getText().toString().trim();
            valuesList.add(value);
        }
        return valuesList;
    }

    /**
     * Re-reads the texts and compares them index by index with the earlier snapshot, returning
     * false at the first difference; both lists come from the same mViews, so their lengths match.
     */
    public boolean contrastValues() {
        mAfterValues = getTextValues(mViews);
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                return false;
            }
        }
        return true;
    }
}
