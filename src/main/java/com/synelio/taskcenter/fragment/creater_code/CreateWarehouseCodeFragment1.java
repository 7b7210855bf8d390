/*
 * Collects a warehouse-code rule from five numeric fields (start and end floor, start and end
 * grid, and a group start) and sends it to the server, which returns a rule id. The fields are
 * edited through an in-app number keyboard instead of the system keyboard. Focus, click and text
 * listeners work together: they show or hide that keyboard, mark fields as wrong and enable the
 * confirm button. A single response listener handles the three requests by their request code: 0
 * loads the warehouse name and stockId, 1 creates the rule and swaps this screen for the preview,
 * and 2 opens the import screen. requestDatas must run before any click handling, because it
 * creates the map, bundle and preview fragment that later steps reuse.
 */
package com.synelio.taskcenter.fragment.creater_code;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.FloorBean;
import com.synelio.taskcenter.bean.GroupBean;
import com.synelio.taskcenter.bean.LatticeBean;
import com.synelio.taskcenter.bean.MobileToPcBean;
import com.synelio.taskcenter.bean.WareHouseNameTaskBean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建库位码--填写库位码规则
 */
@Route(path = "/taskCenter/CreateWarehouseCodeFragment1")
public class CreateWarehouseCodeFragment1 extends BaseFragment implements View.OnClickListener, TextWatcher, ClearEditText.onMyFocusChangeListener {
    private View mView;
    private TextInputLayout mTilStartFloor;
    private TextInputLayout mTilEndFloor;
    private TextInputLayout mTilStartGrid;
    private TextInputLayout mTilEndGrid;
    private TextInputLayout mTilGroup;
    private ElasticScrollView mElasticScrollView;
    private StateLayout mStateLayout;
    private RelativeLayout mLlElse;
    private TextView mTvWareName;
    private ClearEditText mCetStartFloor;
    private ClearEditText mCetEndFloor;
    private ClearEditText mCetStartGrid;
    private ClearEditText mCetEndGrid;
    private ClearEditText mCetGroup;
    private StateButton mBtSure;
    private VirtualKeyboardView mNumKeyBoard;
    private PreviewWarehouseCodeFragment mPreviewWarehouseCodeFragment;
    private Bundle mToCreateCodeBundle;
    private WareHouseNameTaskBean mWareHouseNameTaskBean;
    /**
     * Toggled on every upward pull. False means the import button is hidden and the bottom margin
     * is 36dp; true means it is shown and the margin is 59dp.
     */
    private boolean isShow;//显导入货位按钮的标识
    /**
     * The LayoutParams object of mLlElse itself, changed in place and reassigned so that margin
     * changes take effect.
     */
    private RelativeLayout.LayoutParams mParams;
    private String mBelongBusiness;
    private String mCardUkid;
    private long mDataCodeRuleUkid;
    private String mWarehouseName;
    /**
     * Filled only when the warehouse-name response succeeds, and later read by both the create
     * request and the import request.
     */
    private String mStockId;
    /**
     * Raw map reused for every warehouse-name request, including retries; put overwrites the same
     * key each time.
     */
    private Map mCreateCodeMap;
    private StateButton mBtImport;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_warehouse_code_task, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run first, since initData uses the scroll view, keyboard, layout params
        // and import button that it looks up.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // The progress view stays until onFinish of the warehouse-name request shows the content,
        // or until onFailed shows the network view.
        mStateLayout.showProgressView(true);
        //弹性控件监听
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                //往下拉时
            }

            // Each upward pull hides the keyboard and flips the import button. For example, the
            // first pull shows the button with a 59dp bottom margin, and the second hides it and
            // restores 36dp.
            @Override
            public void onUpPull() {
                //往上拉时
                if (mNumKeyBoard.getVisibility() == View.VISIBLE) {
                    mNumKeyBoard.setVisibility(View.GONE);
                }
                if (!isShow) {
                    mBtImport.setVisibility(View.VISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11.0F), ConvertUtils.dip2px(mActivity, 5.0F), ConvertUtils.dip2px(mActivity, 11.0F), ConvertUtils.dip2px(mActivity, 59.0F));
                    mLlElse.setLayoutParams(mParams);
                    isShow = !isShow;
                } else {
                    mBtImport.setVisibility(View.GONE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11.0F), ConvertUtils.dip2px(mActivity, 5.0F), ConvertUtils.dip2px(mActivity, 11.0F), ConvertUtils.dip2px(mActivity, 36.0F));
                    mLlElse.setLayoutParams(mParams);
                    isShow = !isShow;
                }
            }
        });
    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top of the stack, so a pushed screen's
        // title is not overwritten.
        if (peekFragment() instanceof CreateWarehouseCodeFragment1) {
            mActivity.setTitle(R.string.create_ware_codes);
        }
    }

    @Override
    public void requestDatas() {
        // The task passed in under this key supplies the business id and the card ukid that the
        // warehouse-name request needs.
        if (getArguments() != null) {
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            mBelongBusiness = taskBean.getBelongBusiness();
            mCardUkid = taskBean.getCardUkid();
        }
        // Created once here and reused when the create request succeeds, which fills this bundle
        // and attaches it to this preview instance.
        mPreviewWarehouseCodeFragment = new PreviewWarehouseCodeFragment();
        mToCreateCodeBundle = new Bundle();
        mCreateCodeMap = new HashMap();
        getWareHouseName();
    }

    //获取仓库名称
    private void getWareHouseName() {
        // The card ukid is sent as a long. Request code 0 routes the reply to case 0 of
        // mOnResponseListener.
        mCreateCodeMap.put("operationUkid", Long.parseLong(mCardUkid));
        NoHttpUtils.httpPost("router/api?method=CreateDataCode.getWarehouseName&version=1.0.0", mCreateCodeMap, mOnResponseListener, 0);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A click anywhere except the five fields clears their focus, which fires onFocusChange
        // with hasFocus false and runs the per-field validation.
        if (i != R.id.cet_start_floor && i != R.id.cet_end_floor && i != R.id.cet_start_grid && i != R.id.cet_end_grid && i != R.id.cet_group) {
            mCetStartFloor.clearFocus();
            mCetEndFloor.clearFocus();
            mCetStartGrid.clearFocus();
            mCetEndGrid.clearFocus();
            mCetGroup.clearFocus();
        }
        if (i == R.id.ll_else) {
            canSeeToNoSee();
        } else if (i == R.id.cet_start_floor) {
            noSeeToCanSee();
        } else if (i == R.id.cet_end_floor) {
            noSeeToCanSee();
        } else if (i == R.id.cet_start_grid) {
            noSeeToCanSee();
        } else if (i == R.id.cet_end_grid) {
            noSeeToCanSee();
        } else if (i == R.id.cet_group) {
            noSeeToCanSee();
        } else if (i == R.id.bt_sure) {
            // Hides the keyboard, then checks every field against isPositiveInteger before
            // comparing ranges. The group has only a start value, so it takes part in no range
            // check.
            canSeeToNoSee();
            if (!isPositiveInteger(mCetStartFloor.getText().toString().trim()) || !isPositiveInteger(mCetEndFloor.getText().toString().trim())
                    || !isPositiveInteger(mCetStartGrid.getText().toString().trim()) || !isPositiveInteger(mCetEndGrid.getText().toString().trim())
                    || !isPositiveInteger(mCetGroup.getText().toString().trim())) {
                toast(mActivity.getResources().getString(R.string.no_rule_text));
                return;
            }
            try {
                // Start must not exceed end for both floor and grid. For example, floor 3 to 2
                // shows ent_no_start, while 2 to 2 passes.
                if (Integer.parseInt(mCetStartFloor.getText().toString().trim()) <= Integer.parseInt(mCetEndFloor.getText().toString().trim()))
                    if (Integer.parseInt(mCetStartGrid.getText().toString().trim()) <= Integer.parseInt(mCetEndGrid.getText().toString().trim()))
                        getReadCreateCode();
                    else toast(mActivity.getResources().getString(R.string.ent_no_start));
                else toast(mActivity.getResources().getString(R.string.ent_no_start));
            } catch (NumberFormatException e) {
                // Reached when a value passes the regex but overflows int, for example
                // "9999999999", which matches [1-9]\d* but fails Integer.parseInt.
                toast(mActivity.getResources().getString(R.string.no_rule_text));
            }
        }else if (i==R.id.bt_import){
            //导入货位
            if (!mActivity.getResources().getString(R.string.select_warehouse).equals(mTvWareName.getText().toString().trim())) {
                mobileToPc();
            } else {
                toast(mActivity.getResources().getString(R.string.please_select_warehouse));
            }
        }
    }

    /**
     * Sends business id, stockId and the displayed warehouse name. Request code 2 routes the reply
     * to the branch that opens the import screen.
     */
    private void mobileToPc() {
        Map<String, Object> mobileToPcMap = new HashMap<>();
        mobileToPcMap.put("businessUnitId", Long.parseLong(mBelongBusiness));
        mobileToPcMap.put("stockId", Long.parseLong(mStockId));
        mobileToPcMap.put("warehouseName", mTvWareName.getText().toString().trim());
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=CreateDataCode.gotoImportDataCodeIndex&version=1.0.0", mobileToPcMap, mOnResponseListener, 2);
    }

    //获取生成的货位码
    private void getReadCreateCode() {
        // Wraps the field values in floor, group and lattice beans. Request code 1 routes the
        // reply to the branch that reads the new rule id and opens the preview.
        Map<String, Object> createCodeMap = new HashMap<>();
        //楼层
        FloorBean floorBean = new FloorBean();
        floorBean.setFloorDataBegin(Integer.parseInt(mCetStartFloor.getText().toString().trim()));
        floorBean.setFloorDataEnd(Integer.parseInt(mCetEndFloor.getText().toString().trim()));
        //库位组
        GroupBean groupBean = new GroupBean();
        groupBean.setGroupDataBegin(Integer.parseInt(mCetGroup.getText().toString().trim()));
        //库位
        LatticeBean latticeBean = new LatticeBean();
        latticeBean.setLatticeDataBegin(Integer.parseInt(mCetStartGrid.getText().toString().trim()));
        latticeBean.setLatticeDataEnd(Integer.parseInt(mCetEndGrid.getText().toString().trim()));

        createCodeMap.put("dataType", 0);
        createCodeMap.put("floor", floorBean);
        createCodeMap.put("group", groupBean);
        createCodeMap.put("lattice", latticeBean);
        createCodeMap.put("ownerUkid", Long.parseLong(mBelongBusiness));
        createCodeMap.put("stockId", mStockId);
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=CreateDataCodeService.createDataCode&version=1.0.0", createCodeMap, mOnResponseListener, 1);
    }

    /**
     * Changes visibility only when the keyboard is currently shown.
     */
    private void canSeeToNoSee() {
        if (mNumKeyBoard.getVisibility() == View.VISIBLE) {
            mNumKeyBoard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the keyboard only when it is GONE, so a keyboard that is INVISIBLE is left unchanged.
     */
    private void noSeeToCanSee() {
        if (mNumKeyBoard.getVisibility() == View.GONE) {
            mNumKeyBoard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Enables the confirm button only when all five fields are non-empty after trimming. Format is
     * not checked here, so a field marked wrong on blur can be re-enabled by the next edit, and
     * the full check happens on click.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(mCetStartFloor.getText().toString().trim())
                && !TextUtils.isEmpty(mCetEndFloor.getText().toString().trim())
                && !TextUtils.isEmpty(mCetStartGrid.getText().toString().trim())
                && !TextUtils.isEmpty(mCetEndGrid.getText().toString().trim())
                && !TextUtils.isEmpty(mCetGroup.getText().toString().trim()))
            mBtSure.setEnabled(true);
        else
            mBtSure.setEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Gaining focus shows the number keyboard and points it at that field. Losing focus with
     * non-empty text marks the field normal if it is a positive integer, otherwise wrong with the
     * confirm button disabled. Empty text on blur leaves the field's state unchanged.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int i = view.getId();
        if (i == R.id.cet_start_floor) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) view);
            } else {
                if (!TextUtils.isEmpty(mCetStartFloor.getText().toString().trim())) {
                    if (isPositiveInteger(mCetStartFloor.getText().toString().trim())) {
                        mTilStartFloor.setStateNormal();
                    } else {
                        mTilStartFloor.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                        mBtSure.setEnabled(false);
                    }
                }
            }
        } else if (i == R.id.cet_end_floor) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) view);
            } else {
                if (!TextUtils.isEmpty(mCetEndFloor.getText().toString().trim())) {
                    if (isPositiveInteger(mCetEndFloor.getText().toString().trim())) {
                        mTilEndFloor.setStateNormal();
                    } else {
                        mTilEndFloor.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                        mBtSure.setEnabled(false);
                    }
                }
            }
        } else if (i == R.id.cet_start_grid) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) view);
            } else {
                if (!TextUtils.isEmpty(mCetStartGrid.getText().toString().trim())) {
                    if (isPositiveInteger(mCetStartGrid.getText().toString().trim())) {
                        mTilStartGrid.setStateNormal();
                    } else {
                        mTilStartGrid.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                        mBtSure.setEnabled(false);
                    }
                }
            }
        } else if (i == R.id.cet_end_grid) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) view);
            } else {
                if (!TextUtils.isEmpty(mCetEndGrid.getText().toString().trim())) {
                    if (isPositiveInteger(mCetEndGrid.getText().toString().trim())) {
                        mTilEndGrid.setStateNormal();
                    } else {
                        mTilEndGrid.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                        mBtSure.setEnabled(false);
                    }
                }
            }
        } else if (i == R.id.cet_group) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) view);
            } else {
                if (!TextUtils.isEmpty(mCetGroup.getText().toString().trim())) {
                    if (isPositiveInteger(mCetGroup.getText().toString().trim())) {
                        mTilGroup.setStateNormal();
                    } else {
                        mTilGroup.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                        mBtSure.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * One instance serves all three requests. The what argument is the request code passed to
     * httpPost and selects the branch.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set only when the warehouse-name request fails, so that onFinish leaves the network view
        // visible. onFinish resets it after every request.
        private boolean mLoadError;


        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            // 此处将三种状态的请求进行统一处理
            try {
                // Any exception from parsing, casting or navigation is caught below and only
                // logged, so the user sees no message in that case.
                switch (what) {
                    //getWareHouseName
                    case 0:
                        // Success requires code "0" and non-null data. A non-success reply shows
                        // the server message if there is one.
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            mWareHouseNameTaskBean = JSON.parseObject(commonClass.getData().toString(), WareHouseNameTaskBean.class);
                            // The name and stockId are stored only when both are non-empty;
                            // otherwise the label keeps its previous text and mStockId stays
                            // unset.
                            if (mWareHouseNameTaskBean != null && !TextUtils.isEmpty(mWareHouseNameTaskBean.getWarehouseName()) && !TextUtils.isEmpty(mWareHouseNameTaskBean.getStockId())) {
                                mWarehouseName = mWareHouseNameTaskBean.getWarehouseName();
                                mStockId = mWareHouseNameTaskBean.getStockId();
                                mTvWareName.setText(mWarehouseName);
                            }
                        } else if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                        break;
                    //getReadCreateCode
                    case 1:
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            // The data is expected to be a Long. Any other type throws
                            // ClassCastException, which is caught and logged, and no navigation
                            // happens.
                            mDataCodeRuleUkid = (Long) commonClass.getData();
                            mToCreateCodeBundle.putLong("dataCodeRuleUkid", mDataCodeRuleUkid);
                            mToCreateCodeBundle.putString("from", "task");
                            mPreviewWarehouseCodeFragment.setArguments(mToCreateCodeBundle);
                            // Popping before pushing replaces this screen, so going back from the
                            // preview skips the rule form.
                            popFragment();
                            pushFragment(mPreviewWarehouseCodeFragment);
                        }
                        break;
                    case 2:
                        if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                            MobileToPcBean mobileToPcBean = JSON.parseObject(commonClass.getData().toString(), MobileToPcBean.class);
                            long operationUkid = mobileToPcBean.getOperationUkid();
                            //跳转PC
                            PcImportUnifyFragment pcImportUnifyFragment=new PcImportUnifyFragment();
                            Bundle bundle=new Bundle();
                            //封装一个TaskBean，供导入界面使用
                            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                            taskBean.setBelongBusiness(mBelongBusiness);
                            taskBean.setCardUkid(operationUkid+"");
                            taskBean.setCardName(mActivity.getResources().getString(R.string.import_ware_code));
                            taskBean.setTaskType("CREATE_IMPORT_CODE");
                            bundle.putSerializable("key_card_desk_task_details", taskBean);
                            pcImportUnifyFragment.setArguments(bundle);
                            pushFragment(pcImportUnifyFragment,true);
                        }
                        break;
                }

            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }

        }

        @Override
        public void onFailed(String error, int what) {
            // Only a failure of the warehouse-name request changes the screen. Failures of
            // requests 1 and 2 only reach onFinish, which closes the progress dialog.
            switch (what) {
                //getWareHouseName
                case 0:
                    mLoadError = true;
                    mStateLayout.showNetworkView(true);
                    // Tapping the network view retries: it shows the progress view and reissues
                    // the request with the same map.
                    mStateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mStateLayout.showProgressView(true);
                            getWareHouseName();
                        }
                    });
                    break;
            }
        }

        // Runs after both success and failure, so it is the one place where the progress dialog is
        // dismissed.
        @Override
        public void onFinish(int what) {
            // 当一个请求结束，无论成功还是失败都会调用这里。
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
            dismissProgressDialog();
        }
    };

    private void initView() {
        mTilStartFloor = (TextInputLayout) findView(mView, R.id.til_start_floor);
        mTilEndFloor = (TextInputLayout) findView(mView, R.id.til_end_floor);
        mTilStartGrid = (TextInputLayout) findView(mView, R.id.til_start_grid);
        mTilEndGrid = (TextInputLayout) findView(mView, R.id.til_end_grid);
        mTilGroup = (TextInputLayout) findView(mView, R.id.til_group);
        mElasticScrollView = (ElasticScrollView) findView(mView, R.id.esv_elastic);
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mLlElse = (RelativeLayout) findView(mView, R.id.ll_else);
        // Must be read after mLlElse is found; onUpPull later edits these params in place.
        mParams = (RelativeLayout.LayoutParams) (mLlElse.getLayoutParams());
        mTvWareName = (TextView) findView(mView, R.id.tv_ware_name);
        mCetStartFloor = (ClearEditText) findView(mView, R.id.cet_start_floor);
        mCetEndFloor = (ClearEditText) findView(mView, R.id.cet_end_floor);
        mCetStartGrid = (ClearEditText) findView(mView, R.id.cet_start_grid);
        mCetEndGrid = (ClearEditText) findView(mView, R.id.cet_end_grid);
        mCetGroup = (ClearEditText) findView(mView, R.id.cet_group);
        mBtSure = (StateButton) findView(mView, R.id.bt_sure);
        mNumKeyBoard = (VirtualKeyboardView) findView(mView, R.id.number);
        // The keyboard's confirm key hides it and clears focus on every field, which triggers the
        // blur validation in onFocusChange.
        mNumKeyBoard.setOnConfirmListener(new VirtualKeyboardView.OnConfirmListener() {
            @Override
            public void confirm() {
                mNumKeyBoard.setVisibility(View.GONE);
                mCetStartFloor.clearFocus();
                mCetEndFloor.clearFocus();
                mCetStartGrid.clearFocus();
                mCetEndGrid.clearFocus();
                mCetGroup.clearFocus();
            }
        });
        mBtImport = (StateButton) findView(mView, R.id.bt_import);
        mLlElse.setOnClickListener(this);
        mCetStartFloor.setOnClickListener(this);
        mCetEndFloor.setOnClickListener(this);
        mCetStartGrid.setOnClickListener(this);
        mCetEndGrid.setOnClickListener(this);
        mCetGroup.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mCetStartFloor.addTextChangedListener(this);
        mCetEndFloor.addTextChangedListener(this);
        mCetStartGrid.addTextChangedListener(this);
        mCetEndGrid.addTextChangedListener(this);
        mCetGroup.addTextChangedListener(this);
        // Changes to the warehouse label also re-run the enable check for the confirm button.
        mTvWareName.addTextChangedListener(this);
        mCetStartFloor.setOnMyFocusChangeListener(this);
        mCetEndFloor.setOnMyFocusChangeListener(this);
        mCetStartGrid.setOnMyFocusChangeListener(this);
        mCetEndGrid.setOnMyFocusChangeListener(this);
        mCetGroup.setOnMyFocusChangeListener(this);
        mBtImport.setOnClickListener(this);
        //获取焦点去掉打开系统键盘的操作
        hideSystemKeyboard(mCetStartFloor, mCetEndFloor, mCetStartGrid, mCetEndGrid, mCetGroup);
    }

    /**
     * On API 10 and below, the input type is set to none. Above that, the window's soft input is
     * kept hidden and each field's show-on-focus flag is turned off by reflection.
     */
    private void hideSystemKeyboard(EditText... edittexts) {
        for (int i = 0; i < edittexts.length; i++) {
            if (Build.VERSION.SDK_INT <= 10) {
                edittexts[i].setInputType(InputType.TYPE_NULL);
            } else {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = null;
                try {
                    // setShowSoftInputOnFocus is looked up by reflection. If the lookup or call
                    // fails, the exception is printed and the loop continues.
                    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(edittexts[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Tries the alternative method name in a separate try block, so a failure of the
                // first lookup does not skip this one.
                try {
                    setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(edittexts[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches the whole string against a non-zero leading digit. For example, "12" passes, while
     * "0", "012", "", "-3" and "1.5" fail.
     */
    private boolean isPositiveInteger(String number) {
        //0除外的正整数
        String regExp = "[1-9]\\d*";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(number);
        return m.matches();
    }
}
