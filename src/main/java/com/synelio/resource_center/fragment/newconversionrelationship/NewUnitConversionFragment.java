/*
 * Provides the form for creating a new unit conversion relation. requestDatas makes sure the
 * shared minimum-unit and conversion-unit lists in ResourceCommon exist, resolves the business id,
 * and checks the create permission while the StateLayout shows progress. Each unit row pushes a
 * chooser fragment. The chooser results come back as EventBus events, which rewrite the row texts.
 * Each row's TextWatcher recomputes one of three validity flags, and the create button is enabled
 * only when all three hold. Create pushes NewUnitConversionDetailFragment with the name and both
 * lists. A NewUnitSuccessBackEvent resets the form for another entry.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;
import com.synelio.resource_center.common.ResourceCommon;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.NewUnitConversionEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.NewUnitSuccessBackEvent;
import com.synelio.resource_center.fragment.maintenanceunit.NewUnitFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description :新增单位转换关系
 */
@Route(path = "/ResourceCenter/NewUnitConversionFragment")
public class NewUnitConversionFragment extends BaseFragment implements View.OnClickListener{
    //用于判断是否拥有创建新的单位转换关系权限
    private Map<String , String> mMapPermission;
    /**
     * Switches between progress, content, system-error and network-error views for the permission
     * check.
     */
    private StateLayout mStateLayout;
    //新的单位转换
    private TextInputLayout mTilInputunitName;
    private ClearEditText mCleInputunitName;
    //最小单位名称
    private RelativeLayout mRlMinunit;
    private TextView mTvMinunit;

    //换后单位名称
    private RelativeLayout mRlConversionUnit;
    private TextView mTvConversionUnit;
    //创建按钮
    private StateButton mBtCreateConversionRule;
    //视图
    private View mView;
    //仓库or企业的ukid
    private String mBusinessId;
    /**
     * The three flags are written by MyTextWatcher and by the event handlers; the create button is
     * enabled only when all are true.
     */
    private boolean isUnitNameOk;
    private boolean isMinUnitOk;
    private boolean isConversionUnitOk;
    //卡片按钮跳转过来的
    private int mCardDesk;
    //已选单位的初始列表
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mChoosedMinUnitList;
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mChoosedConversionUnitList;
    /**
     * Created anew on each row click; the fields just keep the latest instance.
     */
    private ChooseMinUnitFragment mChooseMinUnitFragment;
    private ChooseConversionAfterUnitFragment mChooseConversionAfterUnitFragment;

    /**
     * 获取是否拥有新增权限网络回调
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    try {
                        // Code "0" reveals the form; any other code shows the system-error view
                        // with a retry.
                        if ("0".equals(commonClass.getCode())) {
                            mStateLayout.showContentView();
                        } else {

                            mStateLayout.showSystemView(true);
                            mStateLayout.setSystemListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry shows progress again and repeats the same permission
                                    // request.
                                    mStateLayout.showProgressView(true);
                                    getIsHasPermission();
                                }
                            });

                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // A failed request shows the network-error view with the same retry path.
            mStateLayout.showNetworkView(true);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(true);
                    getIsHasPermission();
                }
            });
        }

        // Nothing to close here: the StateLayout progress view is replaced by onSucceed or
        // onFailed.
        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events reach this fragment for its
        // whole lifetime, not only while its view is on top.
        EventBus.getDefault().register(this);//注册eventbus
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_new_unit_conversion,container,false);
        initView();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解注册eventbus
        // Nulls the shared lists so the next flow starts from fresh ones.
        ResourceCommon.getInstance().setChoosedConversionUnit(null);
        ResourceCommon.getInstance().setChoosedMinUnit(null);
    }

    @Override
    public void setTitle() {
        if(peekFragment() instanceof NewUnitConversionFragment){
            mActivity.setTitle(mActivity.getResources().getString(R.string.resource_new_conversion));
            Common.getInstance().setCardName(getString(R.string.resource_new_conversion));
        }
    }


    @Override
    public void requestDatas() {
        mChoosedMinUnitList = new ArrayList<>();
        // Empty lists are installed only when the shared ones are null, so selections already in
        // ResourceCommon are kept.
        if(ResourceCommon.getInstance().getChoosedMinUnit()==null){
            ResourceCommon.getInstance().setChoosedMinUnit(mChoosedMinUnitList);
        }
        mChoosedConversionUnitList = new ArrayList<>();
        if(ResourceCommon.getInstance().getChoosedConversionUnit()==null){
            ResourceCommon.getInstance().setChoosedConversionUnit(mChoosedConversionUnitList);
        }
        if(getArguments()!=null) {
            // A card-desk task argument takes precedence over ownerUkid; if neither is present,
            // mBusinessId stays null.
            if (getArguments().getSerializable("key_card_desk_function_details")!=null) {
                CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                if (!TextUtils.isEmpty(taskBean.getBusinessId())) {
                    mBusinessId = taskBean.getBusinessId();
                }
                // The "from" int is later forwarded as "cardDesk", which
                // DefendUnitConversionSuccessFragment treats as card-desk when it equals 1.
                mCardDesk = getArguments().getInt("from");
            } else if (!TextUtils.isEmpty(getArguments().getString("ownerUkid"))) {
                mBusinessId = getArguments().getString("ownerUkid");
            }
        }
        mMapPermission = new HashMap<>();
        getIsHasPermission();
    }

    /**
     * 是否拥有新建单位转换关系的权限
     */
    private void getIsHasPermission(){
        // The map is reused across retries; put overwrites the same three keys, so it never grows.
        mMapPermission.put("cardType","C");
        mMapPermission.put("operationType","CREATE_UNIT_CONVERSION_RELATION");
        mMapPermission.put("businessId",mBusinessId);
        NoHttpUtils.httpPost("router/api?method=auth.checkAuthority&version=1.0.0", mMapPermission, mOnResponseListener, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_min_unit) {
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid",mBusinessId);
            // The minimum-unit chooser receives the conversion units chosen so far under
            // removeUnitUkids; the conversion chooser below receives the chosen minimum units
            // instead.
            bundle.putParcelableArrayList("removeUnitUkids",ResourceCommon.getInstance().getChoosedConversionUnit());
            mChooseMinUnitFragment = new ChooseMinUnitFragment();
            mChooseMinUnitFragment.setArguments(bundle);
            pushFragment(mChooseMinUnitFragment);
        } else if (id == R.id.rl_conversion_unit) {
            Bundle bundlex = new Bundle();
            bundlex.putString("from","NewUnitConversionFragment");
            bundlex.putString("ownerUkid",mBusinessId);
            bundlex.putParcelableArrayList("removeUnitUkids",ResourceCommon.getInstance().getChoosedMinUnit());
            mChooseConversionAfterUnitFragment = new ChooseConversionAfterUnitFragment();
            mChooseConversionAfterUnitFragment.setArguments(bundlex);
            pushFragment(mChooseConversionAfterUnitFragment);
        } else if (id == R.id.bt_create_conversion_rule) {
            // The name is checked trimmed here, which catches whitespace-only input that the
            // watcher accepts (see onTextChanged).
            if(!TextUtils.isEmpty(mCleInputunitName.getText().toString().trim())) {
                Bundle bundley = new Bundle();
                bundley.putString("InputunitName", mCleInputunitName.getText().toString().trim());
                bundley.putString("ownerUkid", mBusinessId);
                bundley.putString("from","NewUnitConversionFragment");
                // Both lists are passed as the shared ResourceCommon objects.
                bundley.putParcelableArrayList("minUnitList",ResourceCommon.getInstance().getChoosedMinUnit());
                bundley.putParcelableArrayList("conversionUnitList",ResourceCommon.getInstance().getChoosedConversionUnit());
                bundley.putInt("cardDesk",mCardDesk);
                NewUnitConversionDetailFragment newUnitConversionDetailFragment = new NewUnitConversionDetailFragment();
                newUnitConversionDetailFragment.setArguments(bundley);
                pushFragment(newUnitConversionDetailFragment);
            }else{
                mTilInputunitName.setStateWrong(mActivity.getString(R.string.resource_name_not));
            }
        }
    }

    /**
     * 选择单位后信息回显
     * @param newUnitConversionEvent
     */
    public void onEventMainThread(NewUnitConversionEvent newUnitConversionEvent){
        // Setting the row text fires its watcher, which updates isMinUnitOk; an empty selection
        // leaves the text unchanged.
        if("ChooseMinUnitFragmentChild".equals(newUnitConversionEvent.getFrom())){
            if (ResourceCommon.getInstance().getChoosedMinUnit() !=null && ResourceCommon.getInstance().getChoosedMinUnit().size() > 0) {
                mTvMinunit.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
            }
        }else if("ChooseConversionAfterUnitFragment".equals(newUnitConversionEvent.getFrom())){
            // Names are joined with "、" and no trailing separator: units A, B, C become "A、B、C".
            conversionUnit = "";
            if (ResourceCommon.getInstance().getChoosedConversionUnit()!=null && ResourceCommon.getInstance().getChoosedConversionUnit().size() > 0) {
                for(int i = 0 ; i < ResourceCommon.getInstance().getChoosedConversionUnit().size(); i ++) {
                    if(i == ResourceCommon.getInstance().getChoosedConversionUnit().size() - 1){
                        conversionUnit = conversionUnit + ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName();
                    }else{
                        conversionUnit = conversionUnit + ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName() +"、";

                    }
                }
                mTvConversionUnit.setText(conversionUnit);
            }else{
                // With nothing chosen, the row returns to the placeholder text, and the flag is
                // also cleared directly.
                mTvConversionUnit.setText(mActivity.getResources().getString(R.string.resource_plase_select));
                isConversionUnitOk = false;
            }
        }
    }

    /**
     * 创建单位转换规则成功后调用的方法
     * @param newUnitSuccessBackEvent
     */
    public void onEventMainThread(NewUnitSuccessBackEvent newUnitSuccessBackEvent){
        // Each setText fires the matching watcher; the flags are then forced false and the button
        // disabled, whatever the watchers computed.
        mCleInputunitName.setText("");
        mTilInputunitName.updateHint();
        mTvConversionUnit.setText(mActivity.getResources().getString(R.string.resource_plase_select));
        mTvMinunit.setText(mActivity.getResources().getString(R.string.resource_plase_select));
        // clear() requires both shared lists to be non-null, as requestDatas ensures.
        ResourceCommon.getInstance().getChoosedConversionUnit().clear();
        ResourceCommon.getInstance().getChoosedMinUnit().clear();
        isUnitNameOk = false;
        isMinUnitOk = false;
        isConversionUnitOk = false;
        mBtCreateConversionRule.setEnabled(false);
    }


    /**
     * Scratch buffer for the joined conversion-unit names; it is reset at the start of each
     * conversion event.
     */
    private String conversionUnit = "";

    private void initView() {
        mStateLayout = (StateLayout)findView(mView, R.id.sl_layout);
        mTilInputunitName = (TextInputLayout)findView(mView,R.id.til_input_unit_name);
        mCleInputunitName = (ClearEditText)findView(mView,R.id.cet_input_unit_name);
        mRlMinunit = (RelativeLayout)findView(mView,R.id.rl_min_unit);
        mTvMinunit = (TextView)findView(mView,R.id.tv_min_unit);
        mRlConversionUnit = (RelativeLayout)findView(mView,R.id.rl_conversion_unit);
        mTvConversionUnit = (TextView)findView(mView,R.id.tv_conversion_unit);
        mBtCreateConversionRule = (StateButton)findView(mView,R.id.bt_create_conversion_rule);

        mRlMinunit.setOnClickListener(this);
        mRlConversionUnit.setOnClickListener(this);
        mBtCreateConversionRule.setOnClickListener(this);

        // One watcher class serves all three views; the id passed in selects which flag it
        // recomputes.
        mTvMinunit.addTextChangedListener(new MyTextWatcher(R.id.tv_min_unit));
        mTvConversionUnit.addTextChangedListener(new MyTextWatcher(R.id.tv_conversion_unit));
        mCleInputunitName.addTextChangedListener(new MyTextWatcher(R.id.cet_input_unit_name));
        //先显示正在加载
        mStateLayout.showProgressView(true);
    }

    private class MyTextWatcher implements TextWatcher {
        private int mId;

        MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Recomputes only this view's flag, then sets the button from all three flags.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mId == R.id.tv_min_unit) {//最小单位
                if(TextUtils.isEmpty(mTvMinunit.getText())){
                    isMinUnitOk = false;
                }else{
                    // The placeholder text counts as no selection.
                    if (mActivity.getResources().getString(R.string.resource_plase_select).equals(mTvMinunit.getText().toString())) {
                        isMinUnitOk = false;
                    } else {
                        isMinUnitOk = true;
                    }
                }
            } else if (mId == R.id.tv_conversion_unit) {//转化后的单位名
                if(TextUtils.isEmpty(mTvConversionUnit.getText())){
                    isConversionUnitOk = false;
                }else{
                    if (mActivity.getResources().getString(R.string.resource_plase_select).equals(mTvConversionUnit.getText().toString())) {
                        isConversionUnitOk = false;
                    } else {
                        isConversionUnitOk = true;
                    }
                }
            } else if (mId == R.id.cet_input_unit_name) {//转化后的新单位名称
                // Length is measured untrimmed; for example, 11 characters triggers the warning,
                // while 10 passes.
                if (mCleInputunitName.getText().toString().length() > 10){//长度大于10就给出警告
                    isUnitNameOk = false;
                    mTilInputunitName.setStateWrong(mActivity.getResources().getString(R.string.resource_wrong_input_new_unit_name));
                }else if(!NewUnitFragment.checkMarkRule(mCleInputunitName.getText().toString().trim(),"^[^〔〕]+$") && mCleInputunitName.getText().toString().trim().length() > 0) {//名字不能包含〔〕
                    isUnitNameOk = false;
                    mTilInputunitName.setStateWrong(getString(R.string.resource_system_no_use));
                }else {
                    // The emptiness test is untrimmed: two spaces give length 2, so isUnitNameOk
                    // becomes true, and only the trimmed check in onClick then rejects the name.
                    if (mCleInputunitName.getText().toString().length() == 0) {
                        isUnitNameOk = false;
                        mTilInputunitName.setStateNormal();
                    } else {
                        isUnitNameOk = true;
                        mTilInputunitName.setStateNormal();
                    }
                }
            }
            if(isUnitNameOk&&isMinUnitOk&&isConversionUnitOk){
                mBtCreateConversionRule.setEnabled(true);
            }else{
                mBtCreateConversionRule.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
