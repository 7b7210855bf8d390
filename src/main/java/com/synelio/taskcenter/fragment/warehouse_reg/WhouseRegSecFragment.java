/*
 * Collects the second step of a warehouse storage registration: goods owner, carrier, quantity,
 * unit, plate number and driver contact. It submits these together with the bill data and three
 * uploaded image paths passed in the fragment arguments. Every selection and text change is
 * written into the synchronized paramMap, and a background WatcherRunnable polls that map to
 * enable the complete button once all required values are present. Units are fetched on start and
 * a default is chosen off the UI thread, while owner and carrier picks come back as EventBus
 * events from the list fragments this one pushes. Completing runs a local plate check, then a
 * server plate check, then the save call, each started from the previous step's result.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ThreadUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.BillBean;
import com.synelio.taskcenter.bean.ChooseCarriageBean;
import com.synelio.taskcenter.bean.ChooseOwnerResponseBean;
import com.synelio.taskcenter.bean.KeyBoardItemBean;
import com.synelio.taskcenter.bean.MediaBean;
import com.synelio.taskcenter.bean.StorageRegistBean;
import com.synelio.taskcenter.bean.UnitBean;
import com.synelio.taskcenter.custom_view.CarNumDialog;
import com.synelio.taskcenter.eventbus_event.CarriageEvent;
import com.synelio.taskcenter.eventbus_event.OwnerEvent;
import com.synelio.taskcenter.interfaces.XmlParse;
import com.synelio.taskcenter.interfaces.impl.DomParse;
import com.synelio.taskcenter.tools.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click, custom focus and popup child listener for its own views. Lifecycle order
 * matters: onActivityCreated builds all state and starts the watcher thread, and onDestroy stops
 * that thread and unregisters from EventBus.
 */
public class WhouseRegSecFragment extends BaseFragment implements
        View.OnClickListener, ClearEditText.onMyFocusChangeListener, EasyPopupWindow.ChildClickListener {
    private RelativeLayout idWareSecOwnerRl;
    private ImageView idWareSecNameIv;
    private TextView idWareSecNameTv;
    private RelativeLayout idWareSecCarryRl;
    private ImageView idWareSecCarryIv;
    private TextView idWareSecCarryTv;
    private RelativeLayout idWareSecGoodsRl;
    private TextView idWareSecGoodsTsTv;
    private TextView idWareSecGoodsTv;
    private TextView idWareSecGoodsNumTv;
    private ImageView idWareSecGoodsIv;
    private TextView idWareSecCarTsTv;
    private ClearEditText idWareSecCarEt;
    private RelativeLayout idWareSecCarRl;
    private TextView idWareSecCarTv;
    private TextView idWareSecDriverTsTv;
    private ClearEditText idWareSecDriverEt;
    private TextView idWareSecDriPhoneTsTv;
    private ClearEditText idWareSecDriPhoneEt;
    private TextView idWareSecPreStepTv;
    private TextView idWareSecCompleteTv;

    /**
     * Set on the UI thread once the complete button is enabled, so the watcher stops enabling it
     * again. It is cleared by clearNextBt, which lets the watcher enable the button again after
     * the plate is emptied and refilled.
     */
    private volatile boolean isComplete;
    /**
     * 判断线程是否已经结束
     */
    private volatile boolean isReady;

    /**
     * Request identifiers passed as what to NoHttpUtils.httpPost and compared in onSucceed to
     * route each response. The two unit codes hit the same endpoint, but only the second one opens
     * the picker afterwards.
     */
    private static final int REQUEST_GOODS_UNIT_CODE = 0x0014;
    private static final int REQUEST_GOODS_UNIT_TWICE_CODE = 0x0015;
    private static final int REQUEST_CHECK_NUM_CODE = 0x0016;
    private static final int REQUEST_SAVE_WHOUSE_REGIST = 0x0017;

    /**
     * Result code that marks a successful response; any other code takes the error branch of each
     * request.
     */
    private static final String REQUEST_SUCCESS_CODE = "0";

    /**
     * Keys into paramMap. The watcher needs every key except the two driver keys before it enables
     * completion, and saveDataRequest reads them back when it fills the bean.
     */
    private static final String POSITION_CARRIAGE = "carriage";
    private static final String POSITION_CAR_NUM_FIRST = "carNoFirst";
    private static final String POSITION_CAR_NUM_SEC = "carNoSec";
    private static final String POSITION_DRIVER_NAME = "driverName";
    private static final String POSITION_DRIVER_PHONE = "driverPhone";
    private static final String POSITION_GOODS_NUM = "qty";
    private static final String POSITION_OWNER = "ownerName";
    private static final String POSITION_UNIT = "unit";

    /**
     * Holds the quantity keyboard popup so the confirm listener can dismiss it; each call to
     * showGoodsNumPop replaces it.
     */
    private EasyPopupWindow mEasyPopupWindow;

    /**
     * Driver names longer than this get the warning text; saveDataRequest checks the same limit
     * with a literal 20.
     */
    private static final int NAME_MAX_LENGTH = 20;
    private static final int CAR_NUM_MAX_LENGTH_LIMIT = 7;//车牌号输入的最大长度限制
    private static final int PHONE_LENGTH_LIMIT = 11;//手机最大长度限制

    //车牌省份简称的选中位置
    private int selection = 2;

    /**
     * Display names of units, kept in the same order as unitBeanList so that one picker position
     * indexes both lists.
     */
    private List<String> goodsUnitList;
    /**
     * Holds at most one entry, under DEFAULT_UNIT_MAP, for the unit named "箱". If several units
     * carry that name, the last one in the list wins.
     */
    private Map<String, UnitBean> defaultUnitMap;

    private static final String DEFAULT_UNIT_MAP = "default_map";
    //省份简称键盘数据
    private List<KeyBoardItemBean> keyBoardItems;
    //车牌；货主名称
    private String carNum;
    /**
     * Filled from OwnerEvent with the display name and passed to the success screen; it stays
     * empty until an owner is chosen.
     */
    private String ownerName = "";
    /**
     * 上个页面传过来的作业点标识
     */
    private String jobPointUkid;
    /**
     * 当前页面的主要参数
     */
    private Map<Object, Object> paramMap;
    /**
     * 将提交的图片数据封装在List中
     */
    private List<MediaBean> mediaList;
    /**
     * 提交数据的封装bean
     */
    private StorageRegistBean storageRegistBean;

    /**
     * Last unit list parsed from either unit response; the unit picker's selected position indexes
     * into it.
     */
    private List<UnitBean> unitBeanList;

    /**
     * Reused for every save request; each call of saveDataRequest overwrites its four keys.
     */
    private Map<String, Object> requestMap;

    /**
     * 车牌号是否超过最大长度
     */
    private boolean isCarNoMax = false;
    /**
     * 检查线程启动的runnable
     */
    private Runnable watcherRunnable;
    /**
     * Inflated afresh each time the plate prefix dialog opens.
     */
    private View keyBoardView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_center_warehouse_reg_secstep, container, false);
    }

    /**
     * All setup happens here: it reads the arguments, binds views and listeners, seeds the default
     * plate prefix, fetches units and starts the watcher thread, which keeps polling until
     * onDestroy.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Guarded so that running this again does not register the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isReady = false;
        isComplete = false;
        // Synchronized because the watcher thread reads it while UI callbacks and event handlers
        // write it.
        paramMap = Collections.synchronizedMap(new HashMap<Object, Object>());
        requestMap = new HashMap<>();
        defaultUnitMap = new HashMap<>(); //单位为“箱”的默认单位
        storageRegistBean = new StorageRegistBean();
        mediaList = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without arguments the bill fields and mediaList stay empty, but the save still sends
        // them.
        if (null != bundle) {
            BillBean billBean = (BillBean) bundle.get(getString(R.string.whouse_reg_billUnit));
            jobPointUkid = bundle.getString("jobPointUkid");
            storageRegistBean.setBillType(billBean != null ? billBean.getCode() : "");
            storageRegistBean.setBillTypeName(billBean != null ? billBean.getName() : "");
            storageRegistBean.setBusinessNo((String) bundle.get(getString(R.string.whouse_reg_billNum)));
            storageRegistBean.setRegistTime((String) bundle.get(getString(R.string.whouse_reg_dateTime)));

            // Precondition: each of the three image entries must be present in the arguments,
            // because getPath is called on the result with no null check.
            FileUploadBean.DataBean filePath1 = (FileUploadBean.DataBean) bundle.getSerializable(getString(R.string.whouse_reg_img1));
            MediaBean mediaBean1 = new MediaBean();
            mediaBean1.setMediaName(getString(R.string.whouse_reg_billimg));
            mediaBean1.setRelatedUrl(filePath1.getPath());

            // The order of the adds fixes the order of mediaList in the save request: the img1,
            // img2 and img3 argument entries, in that order.
            mediaList.add(mediaBean1);

            FileUploadBean.DataBean filePath2 = (FileUploadBean.DataBean) bundle.getSerializable(getString(R.string.whouse_reg_img2));
            MediaBean mediaBean2 = new MediaBean();
            mediaBean2.setMediaName(getString(R.string.whouse_reg_carimg));
            mediaBean2.setRelatedUrl(filePath2.getPath());

            mediaList.add(mediaBean2);

            FileUploadBean.DataBean filePath3 = (FileUploadBean.DataBean) bundle.getSerializable(getString(R.string.whouse_reg_img3));
            MediaBean mediaBean3 = new MediaBean();
            mediaBean3.setMediaName(getString(R.string.whouse_reg_cargoodsimg));
            mediaBean3.setRelatedUrl(filePath3.getPath());

            mediaList.add(mediaBean3);
            System.out.println(mediaList);
        }
        idWareSecOwnerRl = (RelativeLayout) $(R.id.idWareSecOwnerRl);//货物所属人选择
        idWareSecNameIv = (ImageView) $(R.id.idWareSecNameIv);
        idWareSecNameTv = (TextView) $(R.id.idWareSecNameTv);

        idWareSecCarryRl = (RelativeLayout) $(R.id.idWareSecCarryRl);//承运商选择
        idWareSecCarryIv = (ImageView) $(R.id.idWareSecCarryIv);
        idWareSecCarryTv = (TextView) $(R.id.idWareSecCarryTv);

        idWareSecGoodsTsTv = (TextView) $(R.id.idWareSecGoodsTsTv);
        idWareSecGoodsIv = (ImageView) $(R.id.idWareSecGoodsIv);

        idWareSecGoodsRl = (RelativeLayout) $(R.id.idWareSecGoodsRl);//货物数量单位
        idWareSecGoodsTv = (TextView) $(R.id.idWareSecGoodsTv);
        idWareSecGoodsNumTv = (TextView) $(R.id.idWareSecGoodsNumTv);

        idWareSecCarTsTv = (TextView) $(R.id.idWareSecCarTsTv);
        idWareSecCarEt = (ClearEditText) $(R.id.idWareSecCarEt);
        idWareSecCarRl = (RelativeLayout) $(R.id.idWareSecCarRl);
        idWareSecCarTv = (TextView) $(R.id.idWareSecCarTv);

        idWareSecDriverTsTv = (TextView) $(R.id.idWareSecDriverTsTv);
        idWareSecDriverEt = (ClearEditText) $(R.id.idWareSecDriverEt);

        idWareSecDriPhoneTsTv = (TextView) $(R.id.idWareSecDriPhoneTsTv);
        idWareSecDriPhoneEt = (ClearEditText) $(R.id.idWareSecDriPhoneEt);

        idWareSecPreStepTv = (TextView) $(R.id.idWareSecPreStepTv);
        idWareSecCompleteTv = (TextView) $(R.id.idWareSecCompleteTv);

        //设置点击事件
        idWareSecOwnerRl.setOnClickListener(this);
        idWareSecCarryRl.setOnClickListener(this);
        idWareSecGoodsRl.setOnClickListener(this);
        idWareSecPreStepTv.setOnClickListener(this);
        idWareSecCarRl.setOnClickListener(this);
        idWareSecGoodsNumTv.setOnClickListener(this);
        idWareSecCompleteTv.setOnClickListener(this);
        // Completion stays disabled until the watcher finds every required value.
        idWareSecCompleteTv.setClickable(false);
        /**
         * 设置各输入框的监听事件
         */
        addTextWatcher();
        //焦点变化监听
        idWareSecCarEt.setOnMyFocusChangeListener(this);
        idWareSecDriverEt.setOnMyFocusChangeListener(this);
        idWareSecDriPhoneEt.setOnMyFocusChangeListener(this);

        goodsUnitList = new ArrayList<>();

        // Seeds the plate prefix with the default string, so the watcher's carNoFirst check can
        // pass even if the prefix dialog is never opened.
        paramMap.put("carNoFirst", getString(R.string.warehouse_reg_carnum_firstdefault));
        // First unit load. On success DataHandleRunnable preselects a default unit; on failure the
        // list stays empty, so opening the unit picker fetches the units again.
        requestData(REQUEST_GOODS_UNIT_CODE, "router/api?method=cmUnitService.getUnits&version=1.0.0", new HashMap<String, Object>());

        watcherRunnable = new WatcherRunnable();
        // Runs a polling loop until isReady is set in onDestroy.
        ThreadUtils.newThread(watcherRunnable);
    }

    /**
     * Each watcher copies its field into paramMap on every change and switches the field's hint
     * label between its normal and warning text and color.
     */
    private void addTextWatcher() {
        idWareSecCarEt.addTextChangedListener(new TextWatcher() {
            private String beforeText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String afterText = s.toString();
                //限制输入车牌的个数
                if (s.length() > CAR_NUM_MAX_LENGTH_LIMIT) {
                    isCarNoMax = true;
                    idWareSecCarTsTv.setText(R.string.whouse_reg_carnum_max);
                    idWareSecCarTsTv.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                } else {
                    isCarNoMax = false;
                    idWareSecCarTsTv.setText(R.string.warehouse_reg_enternum);
                    idWareSecCarTsTv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                }
                // Only the first character is checked here, through ValidateUtil.isFirstCarNo; the
                // full plate check happens in checkAndRequest.
                if (afterText.length() >= 1) {
                    if (!isCarNoMax) {
                        String firstNum = afterText.substring(0, 1);
                        if (!ValidateUtil.isFirstCarNo(firstNum)) {
                            idWareSecCarTsTv.setText(R.string.whouse_reg_firstname_limit);
                            idWareSecCarTsTv.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                        } else {
                            idWareSecCarTsTv.setText(R.string.warehouse_reg_enternum);
                            idWareSecCarTsTv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                        }
                    }
                }
                // Stored even when too long or invalid; validity is only enforced when completing.
                paramMap.put("carNoSec", s.toString());
                // Emptying the field disables completion and resets isComplete. Because carNoSec
                // is now empty, the watcher cannot enable the button again until text is entered.
                if (StringUtils.isNullString(s.toString())) {
                    clearNextBt();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        idWareSecDriverEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制司机名称输入的个数
                if (s.toString().length() > NAME_MAX_LENGTH) {
                    idWareSecDriverTsTv.setText(R.string.whouse_reg_limit_name);
                    idWareSecDriverTsTv.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                } else {
                    idWareSecDriverTsTv.setText(getString(R.string.warehouse_reg_drivername));
                    idWareSecDriverTsTv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                }
                paramMap.put("driverName", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        idWareSecDriPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any length other than eleven, including an empty field, shows the phone warning,
                // but an empty phone is still accepted at save time.
                if (s.toString().length() != PHONE_LENGTH_LIMIT) {
                    idWareSecDriPhoneTsTv.setTextColor(getResources().getColor(R.color.common_color_c11_fe502e));
                    idWareSecDriPhoneTsTv.setText(R.string.whouse_reg_limit_phone);
                } else {
                    idWareSecDriPhoneTsTv.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                    idWareSecDriPhoneTsTv.setText(R.string.warehouse_reg_drivernum);
                }
                paramMap.put("driverPhone", s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Returns the button to its disabled look. isComplete must be cleared as well, or the watcher
     * would never enable the button again.
     */
    private void clearNextBt() {
        isComplete = false;
        idWareSecCompleteTv.setClickable(false);
        idWareSecCompleteTv.setBackground(getResources().getDrawable(R.drawable.task_center_nextbt_background));
    }


    /**
     * @param what 方法请求的标识
     * @param url  接口地址
     * @param map  请求参数
     */
    private void requestData(final int what, String url, Map<String, Object> map) {
        //判断是否有网络连接
        if (!NetUtils.isHttpConnected(mActivity)) {
            // When offline, only a toast is shown; the post below is still sent, and onFailed
            // toasts any failure text.
            toast(getString(R.string.warehouse_reg_no_network));
        }
        // All four requests share this listener, and the what passed in comes back in onSucceed to
        // select the branch. A null result or null data is ignored without feedback.
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass result, int what) {
                // Exceptions from parsing are caught here and only printed, as are exceptions from
                // follow-up calls made inside, such as saveDataRequest.
                try {
                    if (result != null && result.getData() != null) {
                        if (REQUEST_GOODS_UNIT_CODE == what) {
                            if (REQUEST_SUCCESS_CODE.equals(result.getCode())) {
                                unitBeanList = JSONObject.parseArray(result.getData().toString(), UnitBean.class);
                                if (unitBeanList != null && !unitBeanList.isEmpty()) {
                                    // The default unit is chosen on a worker thread, which then
                                    // posts back to the UI thread to fill the list.
                                    ThreadUtils.newThread(new DataHandleRunnable(unitBeanList));
                                }
                            }
                        } else if (REQUEST_GOODS_UNIT_TWICE_CODE == what) {
                            if (!REQUEST_SUCCESS_CODE.equals(result.getCode())) {
                                toast(getString(R.string.warehouse_reg_getgoodsunit_error));
                            } else {
                                unitBeanList = JSONObject.parseArray(result.getData().toString(), UnitBean.class);
                                if (unitBeanList != null && !unitBeanList.isEmpty()) {
                                    // Rebuilt in the order of unitBeanList, so picker positions
                                    // match indexes in that list.
                                    goodsUnitList.clear();
                                    for (UnitBean unitBean : unitBeanList) {
                                        goodsUnitList.add(StringUtils.isNullString(unitBean.getUnitName()) ? "" : unitBean.getUnitName());
                                    }
                                    //显示货物单位列表弹框
                                    showGoodsUnitDialog();
                                } else {
                                    toast(getString(R.string.warehouse_reg_getgoodsunit_error));
                                }
                            }
                        } else if (REQUEST_CHECK_NUM_CODE == what) {
                            if (!REQUEST_SUCCESS_CODE.equals(result.getCode())) {
                                toast(getString(R.string.whouse_reg_checkcarnum_failed));
                            } else {
                                //请求储入库登记API
                                saveDataRequest();
                            }
                        } else if (REQUEST_SAVE_WHOUSE_REGIST == what) {
                            if (!REQUEST_SUCCESS_CODE.equals(result.getCode())) {
                                toast(getString(R.string.whouse_reg_save_error));
                            } else {
                                String qty = (String) paramMap.get(POSITION_GOODS_NUM);
                                String driverName = (String) paramMap.get(POSITION_DRIVER_NAME);
                                String driverPhone = (String) paramMap.get(POSITION_DRIVER_PHONE);
                                // getBrandName is called on this with no null check, so a carrier
                                // must have been chosen before the save.
                                ChooseCarriageBean.Carriage carriage = (ChooseCarriageBean.Carriage) paramMap.get(POSITION_CARRIAGE);
                                Fragment fragment = new WhouseRegSuccessFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("owner", ownerName);
                                bundle.putString("dateTime", storageRegistBean.getRegistTime());
                                bundle.putString("billTypeName", storageRegistBean.getBillTypeName());
                                bundle.putString("billNum", storageRegistBean.getBusinessNo());
                                bundle.putString("carriage", carriage.getBrandName());
                                bundle.putString("carNo", storageRegistBean.getCarNo());
                                bundle.putString("driverName", driverName);
                                bundle.putString("driverPhone", driverPhone);
                                bundle.putString("jobPointUkid", jobPointUkid);
                                fragment.setArguments(bundle);
                                // Pops two fragments, this one and the one beneath it, before
                                // pushing the success fragment with the summary bundle.
                                popFragment();
                                popFragment();
                                pushFragment(fragment);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result, int what) {
                // Empty failure messages are dropped without any feedback.
                if (!StringUtils.isNullString(result)) {
                    toast(result);
                }
            }

            @Override
            public void onFinish(int what) {
            }
        }, what);
    }

    @Override
    public void onClick(View v) {
        if (R.id.idWareSecOwnerRl == v.getId()) {//选择货物所属人界面
            pushToChooseOwner();
        } else if (R.id.idWareSecCarryRl == v.getId()) {//选择承运商表格
            pushToChooseCarriage();
        } else if (R.id.idWareSecGoodsNumTv == v.getId()) {//显示输入数量的键盘
            // The soft keyboard is hidden first so it does not stay over the quantity keyboard or
            // the unit picker.
            hideInput(v);
            showGoodsNumPop();
        } else if (R.id.idWareSecGoodsRl == v.getId()) {//显示货品单元列表的对话框
            hideInput(v);
            showGoodsUnitDialog();
        } else if (R.id.idWareSecCarRl == v.getId()) {//显示车牌省份简称对话框
            showCarNumDialog(v);
        } else if (R.id.idWareSecCompleteTv == v.getId()) {//检查车牌并提交
            checkAndRequest();
        } else if (R.id.idWareSecPreStepTv == v.getId()) {//点击上一步，直接回退
            popFragment();
        }
    }

    /**
     * 跳转到选择货品所有人的列表
     */
    private void pushToChooseOwner() {
        // Passes the current owner's business unit id, or an empty string, to the owner list; the
        // new choice comes back as an OwnerEvent.
        ChooseOwnerResponseBean.ListBean cnee = (ChooseOwnerResponseBean.ListBean) paramMap.get(POSITION_OWNER);
        //储存传过去的数据
        String selBusId = "";
        if (cnee != null) {
            if (!StringUtils.isNullString(cnee.getBusinessUnitId())) {
                selBusId = cnee.getBusinessUnitId();
            }
        }
        Fragment fragment = new ChooseOwnerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobPointUkid", jobPointUkid);
        bundle.putString("selBusId", selBusId);
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

    /**
     * 跳转到选择承运商的列表
     */
    private void pushToChooseCarriage() {
        // Same pattern for carriers: the current brand id goes out, and the choice comes back as a
        // CarriageEvent.
        ChooseCarriageBean.Carriage carriage = (ChooseCarriageBean.Carriage) paramMap.get(POSITION_CARRIAGE);
        String brandUkid = "";
        if (carriage != null) {
            brandUkid = carriage.getBrandUkid();
        }
        Fragment fragment = new ChooseCarriageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selBrandUkid", brandUkid);
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }

    /**
     * 请求检查车牌的合理性
     */
    private void checkAndRequest() {
        Map<String, Object> checkCarNumMap = new HashMap<String, Object>();
        String carNumFirst = (String) paramMap.get("carNoFirst");
        String carNumSec = (String) paramMap.get("carNoSec");
        boolean isValid = true;
        // An empty second part skips the local check, so carNoFirst alone is sent to the server
        // check.
        if (!StringUtils.isNullString(carNumSec)) {
            isValid = ValidateUtil.isCarNo(carNumSec);
        }
        if (!isValid) {
            toast(getString(R.string.whouse_reg_checkcarnum_failed));
        } else {
            // Worked case: if carNoSec is "ab123" and passes isCarNo, carNum becomes carNoFirst
            // followed by "AB123". It is kept in a field because saveDataRequest, called later
            // from the check response, writes it into the bean.
            carNum = carNumFirst + (StringUtils.isNullString(carNumSec) ? "" : carNumSec.toUpperCase());
            checkCarNumMap.put("carNumber", carNum);
            requestData(REQUEST_CHECK_NUM_CODE, "router/api?method=swStorageRegistService.checkCarNumber&version=1.0.0", checkCarNumMap);
        }
    }

    /**
     * 请求保存储入库登记的入口
     */
    private void saveDataRequest() {
        String qty = (String) paramMap.get(POSITION_GOODS_NUM);
        String driverName = (String) paramMap.get(POSITION_DRIVER_NAME);
        String driverPhone = (String) paramMap.get(POSITION_DRIVER_PHONE);
        // A non-empty phone must pass checkCellPhone; an empty one is saved as an empty string.
        if (!StringUtils.isNullString(driverPhone) && driverPhone.length() > 0 && !ValidateUtil.checkCellPhone(driverPhone)) {
            toast(getString(R.string.whouse_reg_phone_error));
        } else if (!StringUtils.isNullString(driverName) && driverName.length() > 20) {
            toast(getString(R.string.whouse_reg_limit_name));
        } else {
            UnitBean unitBean = (UnitBean) paramMap.get(POSITION_UNIT);
            ChooseOwnerResponseBean.ListBean ownerBean = (ChooseOwnerResponseBean.ListBean) paramMap.get(POSITION_OWNER);
            ChooseCarriageBean.Carriage carriage = (ChooseCarriageBean.Carriage) paramMap.get(POSITION_CARRIAGE);
            // Quantity arrives from the keyboard as text: "12.5" gives 12.5 and an absent value
            // gives 0. The brand id below is parsed as a long, and a non-numeric id throws into
            // the catch block of onSucceed.
            storageRegistBean.setQty(StringUtils.isNullString(qty) ? 0 : Double.parseDouble(qty));
            storageRegistBean.setContactName(StringUtils.isNullString(driverName) ? "" : driverName);
            storageRegistBean.setContactPhone(StringUtils.isNullString(driverPhone) ? "" : driverPhone);
            storageRegistBean.setExpressBrandUkid(carriage == null ? 0 : (StringUtils.isNullString(carriage.getBrandUkid()) ? 0 : Long.parseLong(carriage.getBrandUkid())));
            storageRegistBean.setUnitName(unitBean == null ? "" : (StringUtils.isNullString(unitBean.getUnitName()) ? "" : unitBean.getUnitName()));
            // A unit ukid of 0 means no unit was selected.
            storageRegistBean.setUnitUkid(unitBean != null ? unitBean.getUnitUkid() : 0);
            storageRegistBean.setCarNo(StringUtils.isNullString(carNum) ? "" : carNum);
            storageRegistBean.setOwnerUkid(ownerBean == null ? "" : (StringUtils.isNullString(ownerBean.getBusinessUnitId()) ? "" : ownerBean.getBusinessUnitId()));
            // The bean and mediaList go into the map as objects; NoHttpUtils handles how they are
            // sent.
            requestMap.put("swStorageRegist", storageRegistBean);
            requestMap.put("userId", sp.getValue("sp_user_id"));
            requestMap.put("mediaList", mediaList);
            requestMap.put("jobPointUkid", jobPointUkid);
            requestData(REQUEST_SAVE_WHOUSE_REGIST, "router/api?method=swStorageRegistService.saveTsStorageRegist&version=1.0.0", requestMap);
        }
    }

    /**
     * 显示输入商品数量键盘
     */
    private void showGoodsNumPop() {
        // The hint label is shown while the keyboard is open; onDismiss hides it again if no
        // quantity was entered.
        idWareSecGoodsTsTv.setVisibility(View.VISIBLE);
        View contentView = View.inflate(mActivity, R.layout.popupwindow_inputboard_layout, null);
        VirtualKeyboardView currentKbView = (VirtualKeyboardView) contentView.findViewById(R.id.number);
        currentKbView.isShowContentBar(true);
        // Read as a whole match, this accepts a non-zero leading digit with up to four more
        // digits, or a lone 0, either optionally followed by a dot and at most one decimal digit.
        // So "12345.6" and "0.5" match, while "123456" and "1.25" do not.
        String regex = "(^[1-9][0-9]{0,4}(\\.[0-9]{0,1})?)|(^0(\\.[0-9]{0,1})?)";
        currentKbView.setRegex(regex);
        currentKbView.setOnInputDataConfirmListener(new VirtualKeyboardView.OnInputDataConfirmListener() {
            @Override
            public void InputDataConfirm(String content) {
                // An empty confirmation keeps the popup open and shows an error toast.
                if (StringUtils.isNullString(content)) {
                    toast(getString(R.string.warehouse_reg_error_goodsnum));
                } else {
                    mEasyPopupWindow.dismiss();
                    idWareSecGoodsTsTv.setVisibility(View.VISIBLE);
                    idWareSecGoodsNumTv.setTextColor(Color.parseColor("#000000"));
                    idWareSecGoodsNumTv.setText(StringUtils.isNullString(content) ? "" : content);
                    // Stored as raw text; saveDataRequest parses it as a double.
                    paramMap.put(POSITION_GOODS_NUM, content);
                }
            }
        });

        // Touching outside dismisses the popup, which also runs the dismiss listener below.
        mEasyPopupWindow = new EasyPopupWindow.Builder(mActivity)
                .setView(contentView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundAlpha(0.7f)
                .setAnim(R.style.anim_menu_bottom_bar)
                .setAnim(com.synelio.common.R.style.anim_menu_bottom_bar)
                .setOutsideTouchHide(true)
                .setOnChildClickListener(this)
                .create();
        mEasyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Compares the shown text with the placeholder to decide whether a quantity was
                // entered.
                if (getString(R.string.warehouse_reg_entergoodsnum).equals(idWareSecGoodsNumTv.getText().toString().trim())) {
                    idWareSecGoodsTsTv.setVisibility(View.INVISIBLE);
                } else {
                    idWareSecGoodsTsTv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Shown at the bottom edge of the activity's content view.
        mEasyPopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 商品单位列表显示
     */
    private void showGoodsUnitDialog() {
        // An empty list means the first unit load failed or has not returned yet, so the units are
        // fetched again and the picker opens from that response.
        if (goodsUnitList == null || goodsUnitList.isEmpty()) {
            requestData(REQUEST_GOODS_UNIT_TWICE_CODE, "router/api?method=cmUnitService.getUnits&version=1.0.0", new HashMap<String, Object>());
        } else {
            ChoosePickerDialog dialog = new ChoosePickerDialog.Builder(mActivity)
                    .setData(goodsUnitList)
                    .setTitle(getString(R.string.warehouse_reg_pick_bill))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String selectedContent, int selectedPosition) {
                            idWareSecGoodsTv.setText(selectedContent);
                            // Relies on goodsUnitList and unitBeanList sharing the same order, so
                            // picker position n is entry n of unitBeanList.
                            paramMap.put("unit", unitBeanList.get(selectedPosition));
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * 显示车牌省份简称的对话框
     */
    private void showCarNumDialog(View view) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        try {
            // Key data is parsed from the province.xml asset each time the dialog opens, and the
            // stream is closed in finally even if parsing fails.
            keyBoardView = LayoutInflater.from(mActivity).inflate(R.layout.task_center_carnum_keyboard, null);
            XmlParse<KeyBoardItemBean> xmlParse = new DomParse();
            InputStream is = mActivity.getAssets().open("province.xml");
            try {
                keyBoardItems = xmlParse.parse(is);
            } finally {
                is.close();
            }
            CarNumDialog dialog = new CarNumDialog.Builder(mActivity)
                    .setContentView(keyBoardView)
                    .setData(keyBoardItems)
                    .setSelection(selection)
                    .setOnDataSelectedListener(new CarNumDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String selectedContent, int selectedPosition) {
                            // An empty selection shows the default plate text, but the empty value
                            // is still stored, which stops the watcher from enabling completion.
                            idWareSecCarTv.setText(StringUtils.isNullString(selectedContent) ? getString(R.string.warehouse_reg_default_carnum) : selectedContent);
                            selection = selectedPosition;
                            paramMap.put(POSITION_CAR_NUM_FIRST, selectedContent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each hint label stays visible while its field has focus or holds non-blank text.
        if (view.getId() == R.id.idWareSecCarEt) {
            idWareSecCarTsTv.setVisibility(hasFocus || !StringUtils.isNullString(idWareSecCarEt.getText().toString().trim()) ? View.VISIBLE : View.INVISIBLE);
        } else if (view.getId() == R.id.idWareSecDriverEt) {
            idWareSecDriverTsTv.setVisibility(hasFocus || !StringUtils.isNullString(idWareSecDriverEt.getText().toString().trim()) ? View.VISIBLE : View.INVISIBLE);
        } else if (view.getId() == R.id.idWareSecDriPhoneEt) {
            idWareSecDriPhoneTsTv.setVisibility(hasFocus || !StringUtils.isNullString(idWareSecDriPhoneEt.getText().toString().trim()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * EventBus calls this on the main thread for posted events. Only CarriageEvent and OwnerEvent
     * are handled; each stores the picked bean in paramMap, which can complete the watcher's
     * conditions.
     */
    public void onEventMainThread(Object obj) {
        if (obj instanceof CarriageEvent) {
            CarriageEvent carriageEvent = (CarriageEvent) obj;
            if (carriageEvent.getCarriage() != null) {
                idWareSecCarryTv.setText(StringUtils.isNullString(carriageEvent.getCarriage().getBrandName()) ? "" : carriageEvent.getCarriage().getBrandName());
                paramMap.put(POSITION_CARRIAGE, carriageEvent.getCarriage());
            }
        } else if (obj instanceof OwnerEvent) {
            OwnerEvent ownerEvent = (OwnerEvent) obj;
            // ownerName is kept separately because the success bundle needs the display name,
            // while paramMap keeps the bean for its business unit id.
            if (null != ownerEvent && ownerEvent.getOwnerBean() != null) {
                ownerName = StringUtils.isNullString(ownerEvent.getOwnerBean().getBusinessUnitName()) ? "" : ownerEvent.getOwnerBean().getBusinessUnitName();
                idWareSecNameTv.setText(StringUtils.isNullString(ownerEvent.getOwnerBean().getBusinessUnitName()) ? "" : ownerEvent.getOwnerBean().getBusinessUnitName());
                paramMap.put(POSITION_OWNER, ownerEvent.getOwnerBean());
            }
        }
    }

    /**
     * Setting isReady ends the watcher loop at its next check; nulling the runnable field does not
     * stop the thread by itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 退出时，通知线程安全结束
         */
        isReady = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (watcherRunnable != null) {
            watcherRunnable = null;
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void getChildView(int layoutId, View view) {

    }

    @Override
    public void setTitle() {
        // The title is only set when this fragment is on top of the stack.
        if (peekFragment() instanceof WhouseRegSecFragment) {
            mActivity.setTitle(getString(R.string.warehouse_reg_title));
        }
    }


    private void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Picks the default unit off the UI thread, then posts filling the list and the preselection
     * back to the UI thread.
     */
    class DataHandleRunnable implements Runnable {
        private List<UnitBean> unitBeans;

        public DataHandleRunnable(List<UnitBean> unitBeans) {
            this.unitBeans = unitBeans;
        }

        @Override
        public void run() {
            final List<String> unitNames = new ArrayList<>();
            for (UnitBean unitBean : unitBeans) {
                // A unit named "箱" becomes the default; otherwise the first unit in the list is
                // used.
                if ("箱".equals(unitBean.getUnitName())) {
                    defaultUnitMap.put(DEFAULT_UNIT_MAP, unitBean);
                }
                unitNames.add(StringUtils.isNullString(unitBean.getUnitName()) ? "" : unitBean.getUnitName());
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Filled only when empty, so a list already built by the second unit request
                    // is not duplicated.
                    if (goodsUnitList.isEmpty()) {
                        goodsUnitList.addAll(unitNames);
                    }
                    if (defaultUnitMap.containsKey(DEFAULT_UNIT_MAP) && defaultUnitMap.get(DEFAULT_UNIT_MAP) != null) {
                        idWareSecGoodsTv.setText(defaultUnitMap.get(DEFAULT_UNIT_MAP).getUnitName());
                        paramMap.put("unit", defaultUnitMap.get(DEFAULT_UNIT_MAP));
                    } else {
                        if (goodsUnitList != null && !goodsUnitList.isEmpty()) {
                            idWareSecGoodsTv.setText(goodsUnitList.get(0));
                            // Falls back to the first bean, matching the first name shown from
                            // goodsUnitList.
                            paramMap.put("unit", unitBeans.get(0));
                        }
                    }
                }
            });
        }
    }

    /**
     * Loops until isReady is set. It checks that the plate prefix, plate text and quantity are
     * non-empty and that owner, unit and carrier are set; driver name and phone are not required.
     */
    class WatcherRunnable implements Runnable {

        @Override
        public void run() {
            try {
                while (!isReady) {
                    if (paramMap.containsKey(POSITION_CAR_NUM_FIRST) && !StringUtils.isNullString((String) paramMap.get(POSITION_CAR_NUM_FIRST)) &&
                            paramMap.containsKey(POSITION_CAR_NUM_SEC) && !StringUtils.isNullString((String) paramMap.get(POSITION_CAR_NUM_SEC)) &&
                            paramMap.containsKey(POSITION_GOODS_NUM) && !StringUtils.isNullString((String) paramMap.get(POSITION_GOODS_NUM)) &&
                            paramMap.containsKey(POSITION_OWNER) && paramMap.get(POSITION_OWNER) != null &&
                            paramMap.containsKey(POSITION_UNIT) && paramMap.get(POSITION_UNIT) != null &&
                            paramMap.containsKey(POSITION_CARRIAGE) && paramMap.get(POSITION_CARRIAGE) != null &&
                            !isComplete) {
                        // Logs the collected values each time it enables completion.
                        LogUtils.showErrLog(paramMap.toString());
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                idWareSecCompleteTv.setClickable(true);
                                idWareSecCompleteTv.setBackground(getResources().getDrawable(R.drawable.task_center_nextbt_background_blue));
                                // isComplete only changes when this posted runnable runs, so the
                                // loop can post it more than once before that; every run sets the
                                // same enabled state.
                                isComplete = true;
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
