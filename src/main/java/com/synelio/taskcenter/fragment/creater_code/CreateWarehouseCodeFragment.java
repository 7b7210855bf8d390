/*
 * Collects a warehouse choice plus floor, lattice and group numbers on a fragment screen, then
 * posts them to create warehouse codes or to start an import from PC. requestDatas prepares the
 * shared maps, bundle and preview fragment and starts a permission check. onActivityCreated wires
 * the views, an on-screen number keyboard and a pull listener. Every HTTP call shares
 * mOnResponseListener, whose request code (0 warehouse list, 1 code creation, 2 import, 3
 * permission) picks the branch that handles the reply. The picked warehouse is tracked by index
 * across the parallel lists mList and mWareNameList, and its id is then stored in
 * mAbstractObjectUkid.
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
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.FloorBean;
import com.synelio.taskcenter.bean.GroupBean;
import com.synelio.taskcenter.bean.LatticeBean;
import com.synelio.taskcenter.bean.MobileToPcBean;
import com.synelio.taskcenter.bean.QueryWareBean;
import com.synelio.taskcenter.bean.WareHouseNameBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function: 创建仓库编码
 * 当isShow为false时上拉显示btImport按钮
 * showEndPop():弹出选择仓库弹窗
 * getWareHouseName():获取仓库接口调用
 * getReadCreateCode():生成编码接口调用
 * 点击确定按钮，跳转预览仓库编码
 *
 * @name CreateWarehouseCodeFragment
 */
@Route(path = "/taskCenter/CreateWarehouseCodeFragment")
public class CreateWarehouseCodeFragment extends BaseFragment implements View.OnClickListener, TextWatcher, ClearEditText.onMyFocusChangeListener {

    /**
     * Root view inflated in onCreateView; every findView call in initView searches inside it, so
     * initView must run after inflation.
     */
    private View mView;

    /**
     * 楼层起始数字输入框
     */
    private TextInputLayout mTilStartFloor;
    private TextInputLayout mTilEndFloor;
    private TextInputLayout mTilStartGrid;
    private TextInputLayout mTilEndGrid;
    private TextInputLayout mTilGroup;
    private ElasticScrollView mElasticScrollView;
    private StateLayout mStateLayout;
    /**
     * 输入区域布局，上拉时调整底部边距
     */
    private RelativeLayout mLlElse;
    /**
     * The same LayoutParams object that mLlElse already holds; the pull listener changes its
     * margins and then passes it back with setLayoutParams so the new margins take effect.
     */
    private RelativeLayout.LayoutParams mParams;
    /**
     * 仓库名称
     */
    private RelativeLayout mElWareName;
    private TextView mTvWareName;
    private List<String> mTestList;
    private ClearEditText mCetStartFloor;
    private ClearEditText mCetEndFloor;
    private ClearEditText mCetStartGrid;
    private ClearEditText mCetEndGrid;
    private ClearEditText mCetGroup;
    private StateButton mBtSure;
    private VirtualKeyboardView mNumKeyBoard;
    private StateButton mBtImport;

    /**
     * True while the import button is shown. Each upward pull flips it, so the button alternates
     * between shown and hidden.
     */
    private boolean isShow;
    /**
     * Reused request body for the warehouse list query. It is created in requestDatas, so the
     * warehouse row must not be tapped before that runs.
     */
    private Map<String, Object> mCreateCodeMap;
    /**
     * Business id taken from the fragment arguments. It is parsed with Long.parseLong for the
     * list, creation and import requests, so it must hold a decimal number by then.
     */
    private String mBusinessId;
    /**
     * Created once in requestDatas and later given its arguments and pushed when code creation
     * succeeds.
     */
    private PreviewWarehouseCodeFragment mPreviewWarehouseCodeFragment;
    private long mDataCodeRuleUkid;
    private Bundle mToCreateCodeBundle;
    /**
     * Body of the permission request. Every retry puts the same three keys again, so each retry
     * sends an identical body.
     */
    private Map<String, String> mMapPermission;
    private String mTaskTypeUkid;
    /**
     * Id of the picked warehouse. It stays 0 until the picker sets it, and it is sent as stockId.
     */
    private long mAbstractObjectUkid;
    /**
     * Warehouse beans from the last list reply. Index i here matches index i in mWareNameList,
     * which lets the picker turn a chosen index into an id.
     */
    private List<WareHouseNameBean.ListBean> mList;
    /**
     * Picker labels. The list is created in initData, and its being non-empty is what lets a tap
     * reuse it instead of fetching again.
     */
    private List<String> mWareNameList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_warehouse_code, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because initData uses mElasticScrollView, mNumKeyBoard and
        // mParams, which initView sets.
        initView();
        initData();
    }

    /**
     * 获取仓库名
     */
    private void getWareHouseName() {
        // Writes into the shared mCreateCodeMap, so each call overwrites the keys the previous
        // call set. The reply arrives with code 0.
        mCreateCodeMap.put("ownerUkid", Long.parseLong(mBusinessId));
        QueryWareBean queryWareBean = new QueryWareBean();
        queryWareBean.setSize(-1);
        mCreateCodeMap.put("query", queryWareBean);
        mCreateCodeMap.put("type", "H_STOCK");
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0", mCreateCodeMap, mOnResponseListener, 0);
    }


    /**
     * 弹出仓库选择框
     */
    private void showEndPop() {
        // The dialog lists mWareNameList in order, so the index it reports matches the same
        // position in mList.
        ChoosePickerDialog.Builder builder = new ChoosePickerDialog.Builder(mActivity)
                .setData(mWareNameList)
                .setTitle(getString(R.string.choose_warehouse))
                .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String itemValue, int itemIndex) {
                        // Setting this text also fires the TextWatcher, so onTextChanged checks
                        // again whether the confirm button can be enabled.
                        mTvWareName.setText(mWareNameList.get(itemIndex));
                        mAbstractObjectUkid = mList.get(itemIndex).getAbstractObjectUkid();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        builder.create().show();
    }

    /**
     * 从PC导入
     */
    private void mobileToPc() {
        // Uses a fresh map rather than mCreateCodeMap, so no warehouse query keys leak into this
        // request. The reply arrives with code 2.
        Map<String, Object> mobileToPcMap = new HashMap<>();
        mobileToPcMap.put("businessUnitId", Long.parseLong(mBusinessId));
        // Holds whatever the picker last stored. The import button only gets here once the label
        // no longer shows the placeholder text.
        mobileToPcMap.put("stockId", mAbstractObjectUkid);
        mobileToPcMap.put("warehouseName", mTvWareName.getText().toString().trim());
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=CreateDataCode.gotoImportDataCodeIndex&version=1.0.0", mobileToPcMap, mOnResponseListener, 2);
    }

    /**
     * Function:
     * ViewListener
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on any control other than the five number fields takes focus off all of them, so
        // none stays focused once the user moves on.
        if (id != R.id.cet_start_floor && id != R.id.cet_end_floor && id != R.id.cet_start_grid
                && id != R.id.cet_end_grid && id != R.id.cet_group) {
            mCetStartFloor.clearFocus();
            mCetEndFloor.clearFocus();
            mCetStartGrid.clearFocus();
            mCetEndGrid.clearFocus();
            mCetGroup.clearFocus();
        }
        if (id == R.id.ll_else) {
            canSeeToNoSee();
        } else if (id == R.id.rl_warehouse_name) {
            canSeeToNoSee();
            // A filled list is reused to open the picker right away. Otherwise the list is
            // fetched, and the code 0 reply opens the picker.
            if (mWareNameList != null && mWareNameList.size() > 0) {
                showEndPop();
            } else {
                getWareHouseName();
            }
        } else if (id == R.id.cet_start_floor) {
            noSeeToCanSee();
        } else if (id == R.id.cet_end_floor) {
            noSeeToCanSee();
        } else if (id == R.id.cet_start_grid) {
            noSeeToCanSee();
        } else if (id == R.id.cet_end_grid) {
            noSeeToCanSee();
        } else if (id == R.id.cet_group) {
            noSeeToCanSee();
        } else if (id == R.id.bt_sure) {
            canSeeToNoSee();
            // Each field must match isPositiveInteger. For example, "0", "012", "1.5" or an empty
            // field all fail and show the rule toast.
            if (!isPositiveInteger(mCetStartFloor.getText().toString().trim()) || !isPositiveInteger(mCetEndFloor.getText().toString().trim())
                    || !isPositiveInteger(mCetStartGrid.getText().toString().trim()) || !isPositiveInteger(mCetEndGrid.getText().toString().trim())
                    || !isPositiveInteger(mCetGroup.getText().toString().trim())) {
                toast(mActivity.getResources().getString(R.string.no_rule_text));
                return;
            }
            // A value can pass the regex yet not fit in an int, for example "99999999999".
            // Integer.parseInt then throws, and the catch shows the same rule toast.
            try {
                // A start may equal its end, but may not be larger. Floors 3 to 1 are rejected,
                // floors 2 to 2 go ahead. The group value is not compared here.
                if (Integer.parseInt(mCetStartFloor.getText().toString().trim()) > Integer.parseInt(mCetEndFloor.getText().toString().trim()) || Integer.parseInt(mCetStartGrid.getText().toString().trim()) > Integer.parseInt(mCetEndGrid.getText().toString().trim())) {
                    toast(mActivity.getResources().getString(R.string.ent_no_start));
                } else {
                    getReadCreateCode();
                }
            } catch (NumberFormatException e) {
                toast(mActivity.getResources().getString(R.string.no_rule_text));
            }
        } else if (id == R.id.bt_import) {
            // The label is compared against the placeholder text to tell whether a warehouse has
            // been picked. No separate flag is kept.
            if (!mActivity.getResources().getString(R.string.select_warehouse).equals(mTvWareName.getText().toString().trim())) {
                mobileToPc();
            } else {
                toast(mActivity.getResources().getString(R.string.please_select_warehouse));
            }
        }
    }

    /**
     * 生成编码读取接口调用
     */
    private void getReadCreateCode() {
        // Parses the five fields again straight from the text. The floor and lattice values each
        // get a begin and an end, but the group gets only a begin. The reply arrives with code 1.
        Map<String, Object> readCreateCodeMap = new HashMap<>();
        FloorBean floorBean = new FloorBean();
        floorBean.setFloorDataBegin(Integer.parseInt(mCetStartFloor.getText().toString().trim()));
        floorBean.setFloorDataEnd(Integer.parseInt(mCetEndFloor.getText().toString().trim()));
        GroupBean groupBean = new GroupBean();
        groupBean.setGroupDataBegin(Integer.parseInt(mCetGroup.getText().toString().trim()));
        LatticeBean latticeBean = new LatticeBean();
        latticeBean.setLatticeDataBegin(Integer.parseInt(mCetStartGrid.getText().toString().trim()));
        latticeBean.setLatticeDataEnd(Integer.parseInt(mCetEndGrid.getText().toString().trim()));
        readCreateCodeMap.put("dataType", 0);
        readCreateCodeMap.put("floor", floorBean);
        readCreateCodeMap.put("group", groupBean);
        readCreateCodeMap.put("lattice", latticeBean);
        readCreateCodeMap.put("ownerUkid", Long.parseLong(mBusinessId));
        readCreateCodeMap.put("stockId", mAbstractObjectUkid);
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=CreateDataCodeService.createDataCode&version=1.0.0", readCreateCodeMap, mOnResponseListener, 1);
    }


    /**
     * 隐藏数字键盘
     */
    private void canSeeToNoSee() {
        // Only switches to GONE when the keyboard is currently VISIBLE, so calling it while the
        // keyboard is hidden does nothing.
        if (mNumKeyBoard.getVisibility() == View.VISIBLE) {
            mNumKeyBoard.setVisibility(View.GONE);
        }
    }

    /**
     * 显示数字键盘
     */
    private void noSeeToCanSee() {
        // Only switches from GONE, so a keyboard that is already showing is left as it is.
        if (mNumKeyBoard.getVisibility() == View.GONE) {
            mNumKeyBoard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Function:
     * InitData
     */
    private void initData() {
        // Must exist before any code 0 reply, because that branch appends names to it without
        // checking for null.
        mWareNameList = new ArrayList<>();
        mElasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {
                if (mNumKeyBoard.getVisibility() == View.VISIBLE) {
                    mNumKeyBoard.setVisibility(View.GONE);
                }
                // The first upward pull shows the import button and sets the bottom margin of
                // mLlElse to 59dp to make room for it. The next pull hides the button and restores
                // a 36dp margin. The side and top margins stay at 11dp and 5dp.
                if (!isShow) {
                    mBtImport.setVisibility(View.VISIBLE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 59));
                    mLlElse.setLayoutParams(mParams);
                    // Flips isShow: false becomes true here, and in the else branch true becomes
                    // false.
                    isShow = !isShow ? true : false;

                } else {
                    mBtImport.setVisibility(View.GONE);
                    mParams.setMargins(ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 5), ConvertUtils.dip2px(mActivity, 11), ConvertUtils.dip2px(mActivity, 36));
                    mLlElse.setLayoutParams(mParams);
                    isShow = !isShow ? true : false;
                }

            }

            @Override
            public void onDownPull() {
            }
        });

    }


    /**
     * Function:
     * InitView
     */
    private void initView() {
        mTilStartFloor = findView(mView, R.id.til_start_floor);
        mTilEndFloor = findView(mView, R.id.til_end_floor);
        mTilStartGrid = findView(mView, R.id.til_start_grid);
        mTilEndGrid = findView(mView, R.id.til_end_grid);
        mTilGroup = findView(mView, R.id.til_group);
        mElasticScrollView = findView(mView, R.id.esv_elastic);
        mStateLayout = findView(mView, R.id.sl_layout);
        mLlElse = findView(mView, R.id.ll_else);
        mParams = (RelativeLayout.LayoutParams) mLlElse.getLayoutParams();
        mElWareName = findView(mView, R.id.rl_warehouse_name);
        mTvWareName = findView(mView, R.id.tv_ware_name);
        mCetStartFloor = findView(mView, R.id.cet_start_floor);
        mCetEndFloor = findView(mView, R.id.cet_end_floor);
        mCetStartGrid = findView(mView, R.id.cet_start_grid);
        mCetEndGrid = findView(mView, R.id.cet_end_grid);
        mCetGroup = findView(mView, R.id.cet_group);
        mBtSure = findView(mView, R.id.bt_sure);
        mNumKeyBoard = findView(mView, R.id.number);
        // Pressing confirm on the number keyboard hides it and takes focus off all five fields,
        // the same as tapping outside them.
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
        mBtImport = findView(mView, R.id.bt_import);
        //设置点击监听
        mLlElse.setOnClickListener(this);
        mElWareName.setOnClickListener(this);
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
        // The warehouse label is watched as well, so picking a warehouse can enable the confirm
        // button even if no number field changes.
        mTvWareName.addTextChangedListener(this);
        mCetStartFloor.setOnMyFocusChangeListener(this);
        mCetEndFloor.setOnMyFocusChangeListener(this);
        mCetStartGrid.setOnMyFocusChangeListener(this);
        mCetEndGrid.setOnMyFocusChangeListener(this);
        mCetGroup.setOnMyFocusChangeListener(this);
        mBtImport.setOnClickListener(this);
        // Keeps the system keyboard from opening on these five fields, so only the custom number
        // keyboard is used to type into them.
        hideSystemKeyboard(mCetStartFloor, mCetEndFloor, mCetStartGrid, mCetEndGrid, mCetGroup);

        // Content stays behind a progress view until the permission reply with code 3 either shows
        // it or switches to an error view.
        mStateLayout.showProgressView(true);

    }

    /**
     * 网络请求回调
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // The what value is the request code passed to httpPost: 0 for the warehouse list, 1 for
        // code creation, 2 for the import, and 3 for the permission check.
        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                case 0:
                    try {
                        //仓库名
                        if ("0".equals(response.getCode()) && response.getData() != null) {
                            // Any exception in this branch, such as bad JSON, is caught and logged
                            // only. The progress dialog is still dismissed in onFinish.
                            WareHouseNameBean wareHouseNameBean = JSON.parseObject(response.getData().toString(), WareHouseNameBean.class);
                            if (wareHouseNameBean != null && wareHouseNameBean.getList() != null) {
                                mList = wareHouseNameBean.getList();
                                // Appends names in the same order as mList, which keeps the index
                                // mapping the picker depends on.
                                for (int i = 0; i < mList.size(); i++) {
                                    mWareNameList.add(mList.get(i).getName());
                                }
                                if (mWareNameList.size() > 0) {
                                    showEndPop();
                                } else {
                                    // An empty list shows a dialog with a single confirm button,
                                    // with setOnlyTouchHide(false). Its button only dismisses the
                                    // dialog.
                                    CustomDialog customDialog = new CustomDialog.Builder(mActivity)
                                            .setOnlyConfirmTitleText(mActivity.getString(R.string.task_no_ware_title))
                                            .setOnlyConfirmContentText(mActivity.getString(R.string.task_no_ware_content))
                                            .setOnlyConfirmBtnText(mActivity.getString(R.string.whouse_reg_iknow))
                                            .setOnlyTouchHide(false)
                                            .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                                                @Override
                                                public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                                                    dialog.dismiss();
                                                }
                                            }).createOnlyConfirm();
                                    customDialog.show();
                                }

                            }
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 1:
                    try {
                        //生成编码后跳转预览
                        if ("0".equals(response.getCode()) && response.getData() != null) {
                            // Casts the reply data straight to Long. Any other data type throws,
                            // and the catch below logs it without opening the preview.
                            mDataCodeRuleUkid = (Long) response.getData();
                            mToCreateCodeBundle.putLong("dataCodeRuleUkid", mDataCodeRuleUkid);
                            mToCreateCodeBundle.putString("from", "function");
                            mPreviewWarehouseCodeFragment.setArguments(mToCreateCodeBundle);
                            // popFragment is called before pushFragment, so the preview is pushed
                            // in place of this screen.
                            popFragment();
                            pushFragment(mPreviewWarehouseCodeFragment);

                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 2:
                    try {
                        if ("0".equals(response.getCode()) && response.getData() != null) {
                            MobileToPcBean mobileToPcBean = JSON.parseObject(response.getData().toString(), MobileToPcBean.class);
                            // The id from the reply is carried as the card id, as a string, inside
                            // a TaskBean handed to PcImportUnifyFragment under the key
                            // "key_card_desk_task_details".
                            long operationUkid = mobileToPcBean.getOperationUkid();
                            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                            Bundle toPcBundle = new Bundle();
                            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                            taskBean.setBelongBusiness(mBusinessId);
                            taskBean.setCardUkid(operationUkid + "");
                            taskBean.setCardName(mActivity.getResources().getString(R.string.import_ware_code));
                            taskBean.setTaskType("CREATE_IMPORT_CODE");
                            toPcBundle.putSerializable("key_card_desk_task_details", taskBean);
                            pcImportUnifyFragment.setArguments(toPcBundle);
                            pushFragment(pcImportUnifyFragment, true);
                        }
                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 3:
                    try {
                        // Both "0" and "97" count as success and reveal the form. Any other code
                        // shows the system error view with a tap-to-retry.
                        if ("0".equals(response.getCode()) || "97".equals(response.getCode())) {
                            mStateLayout.showContentView();
                        } else {
                            // The retry shows the progress view again and repeats the permission
                            // request, and its reply comes back through this same case.
                            mStateLayout.showSystemView(true);
                            mStateLayout.setSystemListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
        public void onFailed(String error, int what) {
            // Every failed request shows the error toast. Only a failed permission check also
            // switches the page to the network error view with a retry.
            toast(error);
            if (what == 3) {
                mStateLayout.showNetworkView(true);
                mStateLayout.setNetworkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStateLayout.showProgressView(true);
                        getIsHasPermission();
                    }
                });
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs after every request. The permission check never calls showProgressDialog and
            // uses the state layout's progress view instead.
            dismissProgressDialog();
        }
    };

    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
        // Only sets the activity title when peekFragment returns this fragment.
        if (peekFragment() instanceof CreateWarehouseCodeFragment) {
            mActivity.setTitle(R.string.create_ware_codes);
        }
    }

    /**
     * 初始化请求数据
     */
    @Override
    public void requestDatas() {
        // With no arguments, mTaskTypeUkid and mBusinessId stay null. The maps, the bundle and the
        // preview fragment are still created, and the permission check still runs.
        if (getArguments() != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().
                    getSerializable("key_card_desk_function_details");
            mTaskTypeUkid = taskBean.getTaskTypeUkid();
            mBusinessId = taskBean.getBusinessId();
        }
        mPreviewWarehouseCodeFragment = new PreviewWarehouseCodeFragment();
        mToCreateCodeBundle = new Bundle();
        mCreateCodeMap = new HashMap<>();
        mMapPermission = new HashMap<>();
        // Runs after all the containers above exist. Its reply, with code 3, decides whether the
        // form is shown.
        getIsHasPermission();
    }

    /**
     * 获取权限
     */
    private void getIsHasPermission() {
        // Uses put on the same map, so a retry replaces these values instead of adding to them.
        mMapPermission.put("cardType", "C");
        mMapPermission.put("operationType", "CREATE_STORAGE_CODE");
        mMapPermission.put("businessId", mBusinessId);
        NoHttpUtils.httpPost("router/api?method=auth.checkAuthority&version=1.0.0", mMapPermission, mOnResponseListener, 3);
    }

    /**
     * 隐藏系统键盘
     *
     * @param editTexts
     */
    private void hideSystemKeyboard(EditText... editTexts) {
        for (int i = 0; i < editTexts.length; i++) {
            // On API level 10 and below, each field gets InputType.TYPE_NULL. Above that, the
            // window's soft input mode is set, and each field's show-on-focus flag is switched off
            // by reflection.
            if (Build.VERSION.SDK_INT <= 10) {
                editTexts[i].setInputType(InputType.TYPE_NULL);
            } else {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                try {
                    // Two method names are tried in turn. A name the platform lacks throws, and
                    // the stack trace is only printed, so whichever method exists is the one that
                    // applies.
                    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editTexts[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editTexts[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables confirm only when all five fields hold non-blank text and the warehouse label
        // differs from the placeholder. Any change to a watched view checks all of them again, not
        // just the one that changed.
        if (!TextUtils.isEmpty(mCetStartFloor.getText().toString().trim()) && !TextUtils.isEmpty(mCetEndFloor.getText().toString().trim()) && !TextUtils.isEmpty(mCetStartGrid.getText().toString().trim()) && !TextUtils.isEmpty(mCetEndGrid.getText().toString().trim()) && !TextUtils.isEmpty(mCetGroup.getText().toString().trim()) && !mActivity.getResources().getString(R.string.select_warehouse).equals(mTvWareName.getText().toString().trim())) {
            mBtSure.setEnabled(true);
        } else {
            mBtSure.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Function:EditText焦点变化，获得焦点时显示数字键盘，失去焦点时校验输入
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        // Each of the five fields follows the same pattern. On gaining focus, the number keyboard
        // is shown and set to type into that field. On losing focus, non-empty text is checked
        // with isPositiveInteger.
        if (id == R.id.cet_start_floor) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
            } else {
                // Empty text leaves the field's state as it was, so a field that was marked wrong
                // and then cleared keeps its wrong state.
                if (!TextUtils.isEmpty(mCetStartFloor.getText().toString().trim())) {
                    if (isPositiveInteger(mCetStartFloor.getText().toString().trim())) {
                        mTilStartFloor.setStateNormal();
                    } else {
                        mTilStartFloor.setStateWrong(mActivity.getResources().getString(R.string.no_rule_text));
                        // Marks the field wrong and disables confirm. The next text change runs
                        // onTextChanged, which can enable confirm again, because it only checks
                        // for non-empty fields.
                        mBtSure.setEnabled(false);
                    }
                }
            }
        } else if (id == R.id.cet_end_floor) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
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
        } else if (id == R.id.cet_start_grid) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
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
        } else if (id == R.id.cet_end_grid) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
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
        } else if (id == R.id.cet_group) {
            if (hasFocus) {
                noSeeToCanSee();
                mNumKeyBoard.setEditText((ClearEditText) v);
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

    private boolean isPositiveInteger(String content) {
        // Matches a whole string made of a non-zero digit and then any digits. For example, "7"
        // and "120" pass, while "0", "05", "-3" and "" fail. No upper limit is checked here.
        String regex = "[1-9]\\d*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

}
