/*
 * Drives a form that either creates a business unit or edits an existing one, chosen by the
 * integer argument "flag" (1 creates, 2 edits). getTitle reads the arguments into fields, initView
 * wires the widgets and text watchers, and in edit mode requestDatas fetches the record so setInfo
 * can fill the form and getBeforeValues can snapshot it for the back-press check. Logo and licence
 * images go through a permission request, a picker, camera or clipper activity and
 * onActivityResult into uploadPhoto, whose returned server path is kept in businessUnitIcon or
 * businessLicense according to phoneFlag. The location comes back from MapActivity, and the bottom
 * action bar button submits all collected fields through httpPost, with the responses handled in
 * onSuccess by request code.
 */
package com.synelio.usercenter.fragment.businessunit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.activity.map.MapActivity;
import com.synelio.common.activity.media.ClipImageActivity;
import com.synelio.common.activity.media.SelectImageActivity;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.common.Common;
import com.synelio.common.constant.Constant;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.FileUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.SharedPreferencesHelper;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.BusinessunitInfo;
import com.synelio.usercenter.eventbus_event.CreateBusinessEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Function:创建登陆和修改企业
 */
@Route(path = "/UserCenter/CreateBusinessUnitFragment")
public class CreateBusinessUnitFragment extends BaseTitleFragment implements View.OnClickListener,
        EasyPopupWindow.ChildClickListener, PermissionUtils.PermissionCallbacks {
    private LinearLayout mCreateLayout1;
    private LinearLayout mCreateLayout2;
    private LinearLayout mCreateFinashLayout;
    private ImageView mImgHelp;
    private ImageView mImgLogo;
    private ClearEditText mCompanyName;
    private ClearEditText mCompanyPhone;
    private TextInputLayout mNameLayout;
    private TextInputLayout mPhoneLayout;
    private RelativeLayout mLlocation;
    private TextView mLocationAddress;
    private EditText mLocationDetialAddress;
    private ImageView mImgUploadLincense;
    private TextView mLogoTxt;
    private TextView mLicenseTxt;
    private TextView mTvShopName;
    private Button mBtnCreate;
    private Button mBtnCreateSuccess;
    private View mRootView;
    private EasyPopupWindow mEasyPopupWindow;
    /**
     * The image-source bottom sheet; onClick dismisses it whenever it is showing, so any of its
     * buttons closes it.
     */
    private EasyPopupWindow mSelectPhonePopupWindow;
    private View PopItemView;
    // 请求字段
    private static final int REQUEST_CREATE_BUSINESSUNIT_CODE = 0;
    /**
     * These codes are shared between permission requests, startActivityForResult and httpPost: 0,
     * 6 and 7 tag network calls read back in onSuccess, while 1 to 5 tag permission or activity
     * results.
     */
    private static final int REQUEST_MEDIA_SELECT_IMAGE = 1;
    private static final int REQUEST_MEDIA_SELECT_IMAGE_GALLERY = 2;
    private static final int REQUEST_UPLOAD_IMAGE_CAMERA = 3;
    private static final int REQUEST_UPLOAD_IMAGE_GALLERY = 4;
    private static final int MAPREQUEST_CODE = 5;
    private static final int REQUST_UPDATA_BUSINESSNUIT_CODE = 6;
    private static final int REQUST_MODIFY_BUSINESS_UNIT = 7;

    /**
     * Camera capture needs both entries; onPermissionsGranted goes ahead only when the granted
     * list is as long as this array.
     */
    private String[] camreaPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] takePhonePermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Server path from the last successful upload; copied into businessUnitIcon or businessLicense
     * depending on phoneFlag.
     */
    private String uploadUrl = "";
    /**
     * Local path of the picked or clipped image, decoded with BitmapFactory for the preview once
     * the upload succeeds.
     */
    private String imagePath = "";
    private String businessLicense = ""; //营业执照
    private String businessUnitIcon = ""; //图标Icon
    /**
     * area, city, province and latitudeLongitude have no input widgets; only the map result or
     * setInfo sets them, and they are sent as they stand on submit, so they remain empty strings
     * until one of those runs.
     */
    private String area = "";
    private String businessUnitName = "";
    private String city = "";
    private String detailedAddress = "";
    private String latitudeLongitude = "";
    private String mobilePhone = "";
    private String province = "";
    /**
     * 1 for create, 2 for edit, read from the "flag" argument in getTitle; any other value leaves
     * both the submit button and the back press without an action.
     */
    private int mType;
    private int phoneFlag = 0; //0代表无操作1代表logo2代表营业执照3代表拍照营业执照
    /**
     * Id of the unit being edited; comes from the "businessId" argument or, when that is empty,
     * from the card-desk task bean in initView.
     */
    private String mBusinessId;
    /**
     * Set by the text watchers and read by setButtonState, so the button stays disabled while any
     * field is invalid, even when all fields are filled.
     */
    private boolean isErrorName = false;
    private boolean isErrorPhone = false;
    private boolean isErrorLocation = false;
    private FileUtils mFileUtils;
    /**
     * Target file of the last camera capture; the REQUEST_UPLOAD_IMAGE_CAMERA result reads this
     * file instead of the returned Intent, because the camera writes to the EXTRA_OUTPUT URI.
     */
    private File mFile;
    /**
     * Becomes true after a successful create; from then on, onBackPressed in create mode no longer
     * calls popFragment.
     */
    private boolean mIsFinsh = false;
    /**
     * Non-empty for a virtual downstream customer or supplier; it adds isFictitious and owner to
     * the submitted map (and inviteType on create) and changes titles and toasts.
     */
    private String mInviteType;
    private String mOwnerId;
    /**
     * Trimmed texts of mViews, kept in matching index order: captured after the edit record loads,
     * then again on back press.
     */
    ArrayList<String> mBeforeValues;
    ArrayList<String> mAfterValues;
    ArrayList<TextView> mViews;
    SharedPreferencesHelper sp;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_business_unit;
    }

    @Override
    public void initView(View mRootView) {
        this.mRootView = mRootView;
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Reads the three editable fields at click time; the other values in itemmap were
                // filled earlier by the map result, the uploads or setInfo.
                businessUnitName = mCompanyName.getText().toString().trim();
                mobilePhone = mCompanyPhone.getText().toString().trim();
                detailedAddress = mLocationDetialAddress.getText().toString().trim();
                //创建提交企业信息
                Map<String, Object> map = new HashMap<>();
                // Declared final so the confirm-dialog callback below can post it in edit mode.
                final Map<String, String> itemmap = new HashMap<>();
                itemmap.put("area", area);
                itemmap.put("businessLicense", businessLicense);
                itemmap.put("businessUnitIcon", businessUnitIcon);
                itemmap.put("businessUnitName", businessUnitName);
                itemmap.put("city", city);
                itemmap.put("detailedAddress", detailedAddress);
                itemmap.put("latitudeLongitude", latitudeLongitude);
                itemmap.put("mobilePhone", mobilePhone);
                itemmap.put("province", province);
                if (mType == 1) {
                    //创建新的公司
                    if (Common.getInstance().isNotFastClick()) {
                        // In create mode itemmap is nested under businessUnitInfo; because the
                        // outer map holds a reference to it, the invite entries added just after
                        // still reach the request.
                        map.put("cardUkid", null);
                        map.put("type", "function");
                        map.put("businessUnitInfo", itemmap);
                        //创建下线公司
                        if (!TextUtils.isEmpty(mInviteType)) {
                            itemmap.put("inviteType", mInviteType);
                            itemmap.put("isFictitious", "1");  //1代表创建虚拟企业
                            itemmap.put("owner", mOwnerId);   //客户或供应商id
                        }
                        httpPost("router/api?method=businessUnits.createBusinessUnit&version=1.0.0", map, REQUEST_CREATE_BUSINESSUNIT_CODE, true, getString(R.string.user_center_createbuniess));
                    }
                } else if (mType == 2) {
                    //更新公司
                    itemmap.put("businessUnitId", mBusinessId);
                    if (!TextUtils.isEmpty(mInviteType)) {   //区分虚拟编辑和实在编辑
                        itemmap.put("isFictitious", "1");  //1代表创建虚拟企业
                        itemmap.put("owner", mOwnerId);   //客户或供应商id
                    }
                    // Saving waits for confirmation: the confirm button posts the modify request,
                    // while the other button closes the screen without saving anything.
                    DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.user_center_confrim_save_tips),
                            getString(R.string.user_center_confrim_save_content_tips), getString(R.string.user_br_save),
                            getString(R.string.user_center_unsave), new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String selectId) {
                                    dialog.dismiss();
                                    httpPost("router/api?method=business.modifyBusinessUnit&version=1.0.0", itemmap, REQUST_MODIFY_BUSINESS_UNIT, true, getString(R.string.user_center_savebuniess));
                                }
                            }, new DialogTools.DismissListener() {
                                @Override
                                public void setDismissListener(Dialog dialog, View view) {
                                    dialog.dismiss();
                                    popFragment();
                                }
                            });
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {
            }
        }, mActivity.getString(R.string.business_unit_create));

        // The bar's first button is the submit button; it starts disabled and is enabled only
        // through the text watchers and setButtonState.
        mBtnCreate = mBaseBottomActionBar.getBtn(0);
        mBtnCreate.setEnabled(false);
        // Calls the private overload that finds the child views; it has to run after mBtnCreate is
        // assigned because the watchers it installs use that button.
        initView();
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.et_company_name, R.id.et_company_phone, R.id.location_detial_address});
    }

    private void initView() {
        mImgHelp = $(R.id.img_help);
        mImgLogo = $(R.id.img_company_logo);
        mCompanyName = $(R.id.et_company_name);
        mCompanyPhone = $(R.id.et_company_phone);
        mNameLayout = $(R.id.name_input_layout);
        mPhoneLayout = $(R.id.phone_input_layout);
        mLlocation = $(R.id.ll_location);
        mLocationAddress = $(R.id.location_address);
        mLocationDetialAddress = $(R.id.location_detial_address);
        mImgUploadLincense = $(R.id.img_upload);
        mLogoTxt = $(R.id.tv_logo);
        mLicenseTxt = $(R.id.tv_license);
        mTvShopName = $(R.id.tv_shopname);
        mBtnCreateSuccess = $(R.id.btn_create_success);
        mCreateLayout1 = $(R.id.ll_create1);
        mCreateLayout2 = $(R.id.ll_create2);
        mCreateFinashLayout = $(R.id.ll_create_finish);
        sp = new SharedPreferencesHelper(getActivity());

        mFileUtils = new FileUtils();

        mImgHelp.setOnClickListener(this);
        mImgLogo.setOnClickListener(this);
        mBtnCreateSuccess.setOnClickListener(this);
        mLlocation.setOnClickListener(this);
        mImgUploadLincense.setOnClickListener(this);


        mCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //限制公司名称最多输入20个字符，并过滤空格
                InputFilter filter = new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence src, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        LogUtils.showInfoLog(src.toString() + start + end);
                        if (dstart < 20) {
                            if ((" ").equals(src)) {
                                return "";
                            }
                            return null;
                        } else {
                            return "";
                        }
                    }
                };
                mCompanyName.setFilters(new InputFilter[]{filter});
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String companyStr = mCompanyName.getText().toString().trim();
                int lenth = companyStr.length();
                // Evaluates as (allowed characters and at most 20) or empty. An empty name is not
                // flagged here, but setButtonState still disables the button; "ab-c" fails the
                // regex and shows the error text.
                if (checkNameMark(companyStr) && companyStr.length() <= 20 || lenth <= 0) {
                    isErrorName = false;
                    mNameLayout.setStateNormal();
                } else {
                    isErrorName = true;
                    mNameLayout.setStateWrong(getString(R.string.usercenter_tips_name));
                    mBtnCreate.setEnabled(false);
                }
                setButtonState();
            }
        });

        mCompanyPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String companyPhone = mCompanyPhone.getText().toString().trim();
                // Accepted lengths after trimming are 7 to 12, plus empty: 6 or 13 characters flag
                // an error, while an empty field clears the error and is left to setButtonState to
                // block.
                if (companyPhone.length() > 12 || (companyPhone.length() < 7 && companyPhone.length() > 0)) {
                    isErrorPhone = true;
                    mPhoneLayout.setStateWrong(getString(R.string.center_tips_phone));
                    mBtnCreate.setEnabled(false);
                } else {
                    isErrorPhone = false;
                    mPhoneLayout.setStateNormal();
                }
                setButtonState();
            }
        });

        mLocationDetialAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String locationDetialAddress = mLocationDetialAddress.getText().toString().trim();
                //详细地址最多50个字，超过就不能提交
                if (locationDetialAddress.length() > 50) {
                    isErrorLocation = true;
                    mBtnCreate.setEnabled(false);
                } else {
                    isErrorLocation = false;
                    // This enable is provisional; setButtonState runs next and disables the button
                    // again if any other field is empty or invalid.
                    mBtnCreate.setEnabled(true);
                }
                setButtonState();
            }
        });


        // Inflated once and reused by both the first-run bubble and the help-icon click.
        PopItemView = View.inflate(getActivity(), R.layout.pop_up_create_businessunit, null);

        // In edit mode the operation context is stored in the Common singleton as card type C with
        // MODIFY_BUSINESS_UNIT; otherwise a business id may come from the card-desk task bean in
        // the arguments.
        if (!TextUtils.isEmpty(mBusinessId)) {
            Common.getInstance().setCardType("C");
            Common.getInstance().setOperationType("MODIFY_BUSINESS_UNIT");
            Common.getInstance().setBusinessId(mBusinessId);
        } else {
            CardDeskFunctionResponseBean.TaskBean mCardDeskFunctionResponseBean;
            mCardDeskFunctionResponseBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            if (mCardDeskFunctionResponseBean != null) {
                mBusinessId = mCardDeskFunctionResponseBean.getBusinessId();
            }
        }
        if (mType == 1) {//创建公司或创建虚拟下线公司
            mActivity.setTitle(getString(R.string.create_company_info));
            mBtnCreate.setText(getString(R.string.business_unit_create));
            //气泡提示
            mImgHelp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The bubble appears only on first open: the "businessunit" preference
                    // defaults to true and is written false after showing. The listener removes
                    // itself, so this runs once, on a layout pass where getLocationOnScreen
                    // returns placed coordinates.
                    boolean isFirstOpen = sp.getBooleanValue("businessunit", true);
                    if (isFirstOpen) {
                        mEasyPopupWindow = new EasyPopupWindow.Builder(getActivity())
                                .setView(PopItemView)
                                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dip2px(getActivity(), 310))
                                .setOutsideTouchHide(true)
                                .setBackgroundAlpha(0.6f)
                                .create();

                        int[] loc = new int[2];
                        mImgHelp.getLocationOnScreen(loc);
                        mEasyPopupWindow.setAnimationStyle(R.style.pop_anim_by_create_businessunit);
                        // Anchored top-right with a 34 px horizontal offset, 20 px below the help
                        // icon's bottom edge; for example, an icon top of 200 and a height of 48
                        // give y = 268.
                        mEasyPopupWindow.showAtLocation(mImgHelp, Gravity.TOP | Gravity.RIGHT, 34, loc[1] + mImgHelp.getHeight() + 20);
                        sp.putBooleanValue("businessunit", false);
                    }
                    mImgHelp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        } else if (mType == 2) {
            mActivity.setTitle(getString(R.string.update_company_info));
            mBtnCreate.setText(getString(R.string.user_br_save));
            mImgHelp.setVisibility(View.GONE);
            // Edit mode shows the loading view, because the form is filled only after requestDatas
            // fetches the record.
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showProgressView(true);
            mNameLayout.setStateNormal();
            mPhoneLayout.setStateNormal();
        }
    }

    @Override
    public CharSequence getTitle() {
        // The argument fields are assigned here, so the methods that branch on mType or
        // mInviteType rely on the title having been requested before them.
        if (getArguments() != null) {
            mType = getArguments().getInt("flag");
            mBusinessId = getArguments().getString("businessId");
            mOwnerId = getArguments().getString("ownerId");
            mInviteType = getArguments().getString("inviteType");
        }
        String title = "";
        // Create titles tell CUSTOMER and SUPPLIER invites apart; edit titles recognise only
        // CUSTOMER_AND_SUPPLIER, and other types fall back to the plain titles. An mType other
        // than 1 or 2 gives an empty title.
        if (mType == 1) {
            if ("CUSTOMER".equals(mInviteType)) {
                title = mActivity.getString(R.string.user_center_virtual_business_create_offline_customer);
            } else if ("SUPPLIER".equals(mInviteType)) {
                title = mActivity.getString(R.string.user_center_virtual_business_create_offline_supplier);
            } else {
                title = mActivity.getString(R.string.create_company_info);
            }
        } else if (mType == 2) {
            if ("CUSTOMER_AND_SUPPLIER".equals(mInviteType)) {
                title = mActivity.getString(R.string.user_center_virtual_business_modify_offline_business);
            } else {
                title = mActivity.getString(R.string.update_company_info);
            }
        }
        return title;
    }

    @Override
    public void requestDatas() {
        // Only edit mode needs the stored record.
        if (mType == 2) {
            requestUpdataUnit(mBusinessId);
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Create mode leaves only while not finished; after a successful create, popFragment has
        // already been called in onSuccess.
        if (mType == 1) {
            if (!mIsFinsh) {
                popFragment();
            }
        } else if (mType == 2) {
            boolean value;
            // mViews exists only after the record was loaded and snapshotted; before that there is
            // nothing to compare, so the screen closes directly. Unchanged values close at once,
            // changed ones ask for confirmation, and dismissing the dialog keeps the form open.
            if (mViews != null && mViews.size() > 0) {
                value = contrastValues();
                if (value) {
                    popFragment();
                } else {
                    DialogTools.getInstance().showTCDialog(getActivity(),
                            getString(R.string.user_confirm_back_title),
                            getString(R.string.user_center_sencond_confirm_context),
                            getString(R.string.user_center_sendcond_confirm_return),
                            getString(R.string.user_center_sendcond_confirm_unreturn),
                            new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View view, String selectId) {
                                    dialog.dismiss();
                                    popFragment();
                                }
                            }, new DialogTools.DismissListener() {

                                @Override
                                public void setDismissListener(Dialog dialog, View view) {
                                    dialog.dismiss();

                                }
                            });
                }
            } else {
                popFragment();
            }
        }

    }

    /**
     * 公司名称校验
     */
    public static boolean checkNameMark(String name) {
        String regexTwo = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";     //只允许字母、数字和汉字
        Pattern.compile(regexTwo);
        // Matches the whole string, so a single other character such as a space, a hyphen or
        // full-width punctuation fails it, and the empty string fails because of the +. The CJK
        // range is U+4E00 to U+9FA5.
        boolean m2 = Pattern.matches(regexTwo, name);
        return m2;
    }

    private void setButtonState() {
        String name = mCompanyName.getText().toString().trim();
        String phone = mCompanyPhone.getText().toString().trim();
        String location = mLocationDetialAddress.getText().toString().trim();
        String address = mLocationAddress.getText().toString().trim();
        // All four texts must be non-empty, the region text must differ from the
        // user_br_pls_select string, meaning a location was picked or loaded, and no error flag
        // may be set.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
                || mActivity.getString(R.string.user_br_pls_select).equals(address)
                || TextUtils.isEmpty(location) || isErrorPhone || isErrorName || isErrorLocation) {
            mBtnCreate.setEnabled(false);
        } else {
            mBtnCreate.setEnabled(true);
        }

    }


    private void requestCheckAuthority(String businessUnitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessUnitId);
        map.put("cardType", "C");
        map.put("operationType", "CREATE_BUSINESS_UNIT");
        httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, 8, false, "");
    }

    @Override
    public void onSuccess(CommonClass data, int whichRequest) {
        switch (whichRequest) {
            case REQUEST_CREATE_BUSINESSUNIT_CODE: //创建企业
                // Response code "0" is treated as success in every branch here; any other code
                // shows the server message instead.
                if ("0".equals(data.getCode())) {
                    if (!TextUtils.isEmpty(mInviteType)) {
                        toast(R.string.user_center_virtual_business_create_success);
                    } else {
                        toast(R.string.user_center_business_create_success);
                    }
                    popFragment();
                    // Set after popFragment so that onBackPressed ignores later back presses.
                    mIsFinsh = true;

                } else {
                    toast(data.getMsg());
                }
                break;
            case REQUST_UPDATA_BUSINESSNUIT_CODE: //获取更新企业的信息
                if ("0".equals(data.getCode())) {
                    if (data.getData() != null) {
                        BusinessunitInfo mBusinessunitInfo;
                        // getData is turned back into text with toString and parsed by fastjson
                        // into BusinessunitInfo.
                        mBusinessunitInfo = JSON.parseObject(data.getData().toString(), BusinessunitInfo.class);
                        if (mBusinessunitInfo != null) {
                            setInfo(mBusinessunitInfo);
                            // The snapshot is taken after setInfo so the before-values hold the
                            // loaded record; taken earlier, every loaded field would count as a
                            // change on back press.
                            getBeforeValues();
                        }
                    }
                } else {
                    toast(data.getMsg());
                }
                break;
            case REQUST_MODIFY_BUSINESS_UNIT://修改企业信息
                if ("0".equals(data.getCode())) {
                    toast(getString(R.string.user_br_save_success));
                    // Virtual units return to the previous screen and post a CreateBusinessEvent;
                    // a real unit stays here and posts a CardDeskEvent with "clear_back_stack".
                    if (!TextUtils.isEmpty(mInviteType)) {
                        //修改区返回并刷新页面
                        popFragment();
                        EventBus.getDefault().post(new CreateBusinessEvent(""));
                    } else {
                        //首页选择了C端有企业进入更新企业，修改企业成功之后应该刷新主页卡片
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    }
                } else {
                    toast(data.getMsg());
                }

                break;
            default:
                break;
        }
    }


    @Override
    public void onReLoad(int whichRequest) {
        // Retries the record fetch for whichever request code failed.
        requestUpdataUnit(mBusinessId);
    }

    private void setInfo(BusinessunitInfo mBusinessunitInfo) {

        try {
            // The hidden submit fields are copied first, so a later save resends the stored
            // location and images unchanged.
            this.area = mBusinessunitInfo.getArea();
            this.city = mBusinessunitInfo.getCity();
            this.province = mBusinessunitInfo.getProvince();
            this.businessUnitIcon = mBusinessunitInfo.getBusinessUnitIcon();
            this.businessLicense = mBusinessunitInfo.getBusinessLicense();
            this.latitudeLongitude = mBusinessunitInfo.getLatitudeLongitude();
            //通用描点加载,防止闪屏和加载不出来的现象
            String companyIcon = mBusinessunitInfo.getBusinessUnitIcon();
            if (!TextUtils.isEmpty(companyIcon)) {
                mImgLogo.setBackgroundResource(R.color.common_color_c9_ebecee_percent16);
                mImgLogo.setImageResource(R.drawable.picture_no);
                ImageloaderUtils.displayImg(companyIcon, mImgLogo);

                mLogoTxt.setText(mActivity.getString(R.string.user_br_business_logo));
            }
            if (!TextUtils.isEmpty(mBusinessunitInfo.getBusinessLicense())) {
                mImgUploadLincense.setBackgroundResource(R.color.common_color_c9_ebecee_percent16);
                mImgUploadLincense.setImageResource(R.drawable.picture_no);
                ImageloaderUtils.displayImg(ImageloaderUtils.getImageLoader(), mBusinessunitInfo.getBusinessLicense(), mImgUploadLincense, ImageloaderUtils.initImageLoaderOptionNoEmptyError(), new ImageloaderUtils.AnimateFirstDisplayListener());
                mLicenseTxt.setText(mActivity.getString(R.string.user_br_business_license));

            }
            // Setting the text fires the watchers, so the error flags and button state are
            // recomputed from the loaded values; strings that StringUtils.isNullString flags
            // become empty text.
            mCompanyName.setText(StringUtils.isNullString(mBusinessunitInfo.getBusinessUnitName()) ? "" : mBusinessunitInfo.getBusinessUnitName());
            mCompanyPhone.setText(StringUtils.isNullString(mBusinessunitInfo.getMobilePhone()) ? "" : mBusinessunitInfo.getMobilePhone());
            // Shows province, city and area joined with no separator; for example, "A", "B" and
            // "C" display as "ABC".
            mLocationAddress.setText((StringUtils.isNullString(mBusinessunitInfo.getProvince()) ? "" : mBusinessunitInfo.getProvince())
                    + (StringUtils.isNullString(mBusinessunitInfo.getCity()) ? "" : mBusinessunitInfo.getCity())
                    + (StringUtils.isNullString(mBusinessunitInfo.getArea()) ? "" : mBusinessunitInfo.getArea()));
            mLocationDetialAddress.setText(StringUtils.isNullString(mBusinessunitInfo.getDetailedAddress()) ? "" : mBusinessunitInfo.getDetailedAddress());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************************
     * 以下为更新企业的处理方法
     *************************************/
    private void requestUpdataUnit(String businessUnitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        // The response arrives in onSuccess under REQUST_UPDATA_BUSINESSNUIT_CODE, where it fills
        // the form.
        httpPost("router/api?method=businessUnits.getBusinessUnitInfo&version=1.0.0", map, REQUST_UPDATA_BUSINESSNUIT_CODE, false, "");
    }

    @Override
    public void onClick(View view) {
        if (mSelectPhonePopupWindow != null && mSelectPhonePopupWindow.isShowing()) {//当popwindow选择取消或其他位置时，隐藏popwindow
            mSelectPhonePopupWindow.dismiss();
        }
        int id = view.getId();
        if (id == R.id.img_help) { //弹出公司信息提示
            mEasyPopupWindow = new EasyPopupWindow.Builder(getActivity())
                    .setView(PopItemView)
                    .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dip2px(getActivity(), 310))
                    .setOutsideTouchHide(true)
                    .create();

            final int[] loc = new int[2];
            mImgHelp.getLocationOnScreen(loc);

            //设置动画
            mEasyPopupWindow.setAnimationStyle(R.style.pop_anim_by_create_businessunit);
            mEasyPopupWindow.showAtLocation(mImgHelp, Gravity.TOP | Gravity.RIGHT, 34, loc[1] + mImgHelp.getHeight() + 20);
        } else if (id == R.id.img_company_logo) { //选择添加公司logo
            // phoneFlag 1 marks a logo pick; the gallery permission code is reused, and
            // onPermissionsGranted picks the activity result code from this flag.
            phoneFlag = 1;
            PermissionUtils.requestPermissions(this, takePhonePermission, REQUEST_MEDIA_SELECT_IMAGE_GALLERY);
        } else if (id == R.id.btn_create) { //创建和保存
        } else if (id == R.id.btn_create_success) { //完成创建企业或者修改企业
            if (Common.getInstance().isNotFastClick()) {
                popFragment();
            }
        } else if (id == R.id.ll_location) { //选择定位地址
            // The chosen place returns as MAPREQUEST_CODE carrying a NearAddressBean under
            // "address_bean".
            startActivityForResult(new Intent(getContext(), MapActivity.class), MAPREQUEST_CODE);
        } else if (id == R.id.img_upload) { //选择上传营业认证
            // Shows the bottom sheet whose buttons getChildView wires back to this method, which
            // is why the dismiss at the top closes it on any choice.
            mSelectPhonePopupWindow = PopUpUtils.showPopUpBottom(R.layout.upload_image_popupwindow, getActivity(), mRootView, false, this);
        } else if (id == R.id.btn_take_photo) { //拍照
            // Cleared before the camera launches; onResume sets it back to true.
            Constant.isTakePhotoFinished = false;
            phoneFlag = 3;
            PermissionUtils.requestPermissions(this, camreaPermission, REQUEST_MEDIA_SELECT_IMAGE);
        } else if (id == R.id.btn_gallery) { //从相册中选择照片
            phoneFlag = 2;
            PermissionUtils.requestPermissions(this, takePhonePermission, REQUEST_MEDIA_SELECT_IMAGE_GALLERY);
        } else if (id == R.id.btn_cancel) { //取消
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Constant.isTakePhotoFinished = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            List<String> list;
            switch (requestCode) {
                case REQUEST_MEDIA_SELECT_IMAGE:
                    // Logo picked in SelectImageActivity (phoneFlag 1); uploaded under
                    // REQUEST_MEDIA_SELECT_IMAGE, which selects the avatar endpoint in
                    // uploadPhoto.
                    if (data != null) {
                        imagePath = data.getStringExtra("key_select_image_path");
                        list = new ArrayList<>();
                        list.add(imagePath);
                        uploadPhoto(list, REQUEST_MEDIA_SELECT_IMAGE);
                    }
                    break;
                case REQUEST_MEDIA_SELECT_IMAGE_GALLERY:
                    if (data != null) {
                        imagePath = data.getStringExtra("key_select_image_path");
                        list = new ArrayList<>();
                        list.add(imagePath);
                        uploadPhoto(list, REQUEST_MEDIA_SELECT_IMAGE_GALLERY);
                    }
                    break;
                case REQUEST_UPLOAD_IMAGE_CAMERA:
                    // The camera writes straight to mFile, so the photo is passed on to
                    // ClipImageActivity, whose result comes back as REQUEST_UPLOAD_IMAGE_GALLERY.
                    if (mFile != null) {
                        Intent intent = new Intent(getActivity(), ClipImageActivity.class);
                        intent.putExtra("key_select_image_path", mFile.getAbsolutePath());
                        startActivityForResult(intent, REQUEST_UPLOAD_IMAGE_GALLERY);
                    }
                    break;
                case REQUEST_UPLOAD_IMAGE_GALLERY:
                    if (data != null) {
                        imagePath = data.getStringExtra("key_select_image_path");
                        list = new ArrayList<>();
                        list.add(imagePath);
                        // The clipped camera photo is uploaded as a licence through the buprofile
                        // endpoint.
                        uploadPhoto(list, REQUEST_MEDIA_SELECT_IMAGE_GALLERY);
                    }
                    break;
                case MAPREQUEST_CODE:
                    NearAddressBean mNearAddressBean = (NearAddressBean) data.getSerializableExtra("address_bean");

                    if (mNearAddressBean != null) {
                        // The region text is province, city and county joined; county is stored as
                        // area, and the detailed address is prefilled from the map, which also
                        // fires its watcher.
                        String addressAll = mNearAddressBean.getProvince() + mNearAddressBean.getCity() + mNearAddressBean.getCounty();
                        area = mNearAddressBean.getCounty();
                        city = mNearAddressBean.getCity();
                        detailedAddress = mNearAddressBean.getAddress();
                        province = mNearAddressBean.getProvince();
                        // Coordinates are stored as the x and y offsets joined by a colon; for
                        // example, 120.1 and 30.2 give "120.1:30.2".
                        latitudeLongitude = mNearAddressBean.getxOffset() + ":" + mNearAddressBean.getyOffset();
                        mLocationAddress.setText(addressAll);
                        mLocationDetialAddress.setText(mNearAddressBean.getAddress());
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void uploadPhoto(List<String> list, int cameraOrPhoto) {
        showProgressDialog(getString(R.string.upload_pic));
        String url;
        if (cameraOrPhoto == REQUEST_MEDIA_SELECT_IMAGE_GALLERY) {//营业执照上传
            url = "uploads?type=buprofile&version=1.0.0";
        } else {//企业logo上传
            url = "uploads?type=avatar&version=1.0.0";
        }
        NoHttpUtils.httpUploadFileRequest(url, list, new NoHttpUtils.OnFileUploadListener() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onCancel(int what) {
            }

            @Override
            public void onProgress(int what, int progress) {
            }

            @Override
            public void onFinish(int what) {
            }

            @Override
            public void onError(int what, Exception exception) {
            }
        }, new NoHttpUtils.OnFileUploadResultListener() {
            @Override
            public void onSucceed(int what, FileUploadBean fileUploadBean) {
                if ("0".equals(fileUploadBean.getCode())) {
                    if (fileUploadBean.getData() != null && fileUploadBean.getData().size() > 0) {
                        // Only the first returned path is used; a missing or empty list leaves
                        // uploadUrl and the fields unchanged.
                        uploadUrl = fileUploadBean.getData().get(0).getPath();
                        if (!TextUtils.isEmpty(imagePath)) {
                            // phoneFlag, set when the source was chosen, decides the target: 1 the
                            // logo, 2 a gallery licence, 3 a camera licence. The preview is
                            // decoded from the local file rather than fetched from uploadUrl.
                            if (phoneFlag == 1) {
                                businessUnitIcon = uploadUrl;
                                mImgLogo.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                            } else if (phoneFlag == 2) {
                                businessLicense = uploadUrl;
                                mImgUploadLincense.setImageBitmap(BitmapFactory.decodeFile(imagePath));

                            } else if (phoneFlag == 3) {
                                businessLicense = uploadUrl;
                                mImgUploadLincense.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                            }
                        }
                    }
                } else {
                    toast(fileUploadBean.getMsg());
                }
                // The progress dialog is closed after a success or a non-zero code here, and also
                // in onFailed below.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(int what, FileUploadBean fileUploadBean) {
                ToastUtils.showToast(getString(R.string.upload_pic_fail));
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void getChildView(int position, View v) {
        // Receives the inflated popup; each of its buttons routes to onClick, which first
        // dismisses the popup.
        Button takePhoto = (Button) v.findViewById(R.id.btn_take_photo);
        Button gallery = (Button) v.findViewById(R.id.btn_gallery);
        Button cancel = (Button) v.findViewById(R.id.btn_cancel);
        takePhoto.setOnClickListener(this);
        gallery.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Goes ahead only when every permission in the requested array was granted; a partial
        // grant does nothing here.
        if (requestCode == REQUEST_MEDIA_SELECT_IMAGE && perms.size() == camreaPermission.length) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is IMG_ followed by the capture time formatted as yyyyMMdd_HHmmss.
            mFile = mFileUtils.getImagesFile("IMG_" + DateUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".jpg");
            Uri photoUri;
            if (Build.VERSION.SDK_INT >= 24) {
                photoUri = FileProvider.getUriForFile(getActivity(), "com.synelio.common.fileProvider1", mFile);
            } else {
                photoUri = Uri.fromFile(mFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_UPLOAD_IMAGE_CAMERA);
        } else if (requestCode == REQUEST_MEDIA_SELECT_IMAGE_GALLERY && perms.size() == takePhonePermission.length) {
            Intent intent = new Intent(getActivity(), SelectImageActivity.class);
            // The picker's result code carries the purpose: logo picks return as
            // REQUEST_MEDIA_SELECT_IMAGE and licence picks as REQUEST_MEDIA_SELECT_IMAGE_GALLERY,
            // both with clipping requested.
            if (phoneFlag == 1) {
                intent.putExtra("key_select_image_clip", true);
                startActivityForResult(intent, REQUEST_MEDIA_SELECT_IMAGE);
            } else if (phoneFlag == 2) {
                intent.putExtra("key_select_image_clip", true);
                startActivityForResult(intent, REQUEST_MEDIA_SELECT_IMAGE_GALLERY);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whether partial or full, goes to PermissionUtils's dialog.
        PermissionUtils.permissionDialog(getActivity(), perms, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionUtils, which reports back through
        // onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    private void getBeforeValues() {// 获取编辑前的信息
        mViews = new ArrayList<TextView>();
        mBeforeValues = new ArrayList<String>();
        mAfterValues = new ArrayList<String>();

        // 数据
        mViews.add(mCompanyName);
        // Order matters, because contrastValues compares the before and after values by index.
        mViews.add(mCompanyPhone);
        mViews.add(mLocationAddress);
        mViews.add(mLocationDetialAddress);

        // 获取数据
        mBeforeValues = getTextValues(mViews);
    }

    private ArrayList<String> getTextValues(ArrayList<TextView> views) { // 获取所有的值
        ArrayList<String> valuesList = new ArrayList<String>();
        for (int i = 0; i < views.size(); i++) {
            // Values are trimmed, so whitespace added or removed at either end does not count as a
            // change.
            String value = views.get(i).getText().toString().trim();
            valuesList.add(value);
        }
        return valuesList;
    }

    public boolean contrastValues() { // 对比编辑前后的值 false 为数据改变 true 则未变化
        mAfterValues = getTextValues(mViews);

        for (int i = 0; i < mBeforeValues.size(); i++) {
            // Returns false at the first differing field; for example, a phone changed from
            // 1234567 to 1234568 stops the loop at index 1.
            if (!(mBeforeValues.get(i).equals(mAfterValues.get(i)))) {
                return false;
            }
        }
        return true;

    }

}
