/*
 * Collects the first step of creating a goods item (images, name, code, category and description),
 * checks them as the user types, and saves them through createGood.addOrUpdateSpu before pushing
 * the second-step fragment. loadDatas reads the owner and task ids from the arguments and installs
 * the watchers and the two code-format rules. Every watcher, upload callback, event and server
 * reply funnels into Verify, which alone decides whether the next button is enabled. Category
 * choices come back as event-bus events, and isToPcImport decides whether a choice fills the form
 * or starts the computer-import flow. A back press with any input filled asks for confirmation and
 * deletes the in-progress spu before leaving.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.CategorySingleEvent;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.SelectUnitEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/***
 * （第一步）完善货品的基本资料
 **/
@Route(path = "/ResourceCenter/CreateGoodsFragment")
public class StepsFirstToFillBasicInformationFragment extends BaseTitleFragment
        implements View.OnClickListener, CustomUploadLayout.OnUploadResultListener,
        CustomUploadLayout.OnItemRemoveListener, CountTextLayout.EditTextListener {
    /**
     * Upload widget for the goods images; this fragment listens for its upload results and
     * removals, and the uploaded files end up in data.
     */
    private CustomUploadLayout mUploadLayout;
    private TextView mTvUnit;
    private EditText mDescribe;
    private CountTextLayout mCountTextLayout;
    private EditText mGoodsName;
    private EditText mProductCode;
    private RelativeLayout mRlCategory, mRlCompany;
    private TextInputLayout mTilName, mTilCode;
    private TextView mTvCategory;

    Button btNext;//下一步
    Button btToPC;//去电脑端完善信息

    public String ownerUkid;//当前用户的businessUkid,必须
    public String operationUkid;//当前用户分配到操作的ukid,必须
    public String metaCategoryUkid;//主分类ukid
    public String categoryUkid;//分类ukid
    private String mUnitUkid;//单位id
    private String mUnitName;//单位名称
    private String mUnitGroupUkid;//计量单位组id
    private String mUnitGroupName;//计量单位组名称
    /**
     * Uploaded files, replaced wholesale by each onUploadResult; null until the first upload, so
     * isPic reports no picture before then, and the first entry is sent as the primary image.
     */
    private List<FileUploadBean.DataBean> data;
    /**
     * Id returned by a successful addOrUpdateSpu call; null before that, then sent with the next
     * save, with the code uniqueness check and as spuUkid when deleting on back.
     */
    private String definedUkid;
    /**
     * Limit for the trimmed goods name: 80 characters keeps the field normal, 81 marks it wrong.
     */
    private int MAX_LENGTH = 80;
    /**
     * Result of the format rules for the current code: set to false on an empty code or on the
     * first failing rule, and it gates both the uniqueness request on focus loss and Verify.
     */
    private boolean formatValid = false;//编码判断是否合格
    /**
     * Filled in loadDatas with a length rule and a character rule, checked in list order by the
     * code watcher.
     */
    private List<AttributesListBean.ValidateRulesBean> validateRules;//编码格式限制

    /**
     * Request codes passed to httpPost and matched in onSuccess and onFail to tell which reply
     * arrived.
     */
    public static final int DELETE_PROGESS_SPU = 2;//删除spu流水 createGood.deleteProgessSpu
    public static final int GOTO_IMPORT_TOOL_INDEX = 3;//去电脑版导入importTool.gotoImportToolIndexNew
    public static final int ADD_OR_UPDATESPU = 4;//新增或修改spu createGood.addOrUpdateSpu
    public static final int EXISTED_CODE = 5;//编码校验 RsDefined.existedCode
    /**
     * Server uniqueness result for the code; every edit of the code resets it, so a fresh
     * existedCode success (code "0") is needed before next can be enabled again.
     */
    private boolean flag = false;//货品编码的校验
    /**
     * Chooses what a finished category pick means: true when the pick was started from the
     * computer-import dialog, false when started from the category row.
     */
    public boolean isToPcImport;

    @Override
    public int getContentId() {
        return R.layout.steps_first_to_fill_basic_information;
    }

    @Override
    public void initView(View view) {
        mUploadLayout = findView(view, R.id.custom_upload_layout);
        mTvUnit = findView(view, R.id.tv_unit);
        mDescribe = findView(view, R.id.edt_goods_describe);
        mCountTextLayout = findView(view, R.id.ctl_goods_describe);
        mGoodsName = findView(view, R.id.edt_good_name);
        mProductCode = findView(view, R.id.product_code);
        mTilName = findView(view, R.id.goods_name_new);
        mTilCode = findView(view, R.id.textip_product_code);
        mTvCategory = findView(view, R.id.text_category);

        mRlCategory = findView(view, R.id.rl_category_of_goods);
        mRlCompany = findView(view, R.id.rl_company_of_goods);
        mRlCategory.setOnClickListener(this);
        mRlCompany.setOnClickListener(this);
        btToPC = findView(view, R.id.pc_import);
        btNext = findView(view, R.id.next);
        // Description edits arrive in textChangedListener for the 255-character warning.
        mCountTextLayout.setEditTextListener(this);
        //创建货品下一步点击
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request body: one map per uploaded file, with "primary" set to "1" only for the
                // first; three uploads give 1, 0, 0.
                Map<String, Object> map = new HashMap<>();
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    Map<String, String> map1 = new HashMap<>();
                    if (i == 0) {
                        map1.put("primary", "1");
                        map1.put("url", data.get(i).getFullPath());
                    } else {
                        map1.put("primary", "0");
                        map1.put("url", data.get(i).getFullPath());
                    }
                    list.add(map1);
                }
                // definedUkid is null on the first submission and holds the id from an earlier
                // save afterwards.
                map.put("businessUnitId", ownerUkid);
                map.put("categoryUkid", categoryUkid);
                map.put("definedUkid", definedUkid);
                map.put("introduction", mDescribe.getText().toString().trim());
                map.put("spuCode", mProductCode.getText().toString().trim());
                map.put("spuName", mGoodsName.getText().toString().trim());
                map.put("spuUrlMapList", list);

                // The reply is handled under ADD_OR_UPDATESPU in onSuccess, which pushes the
                // second step on code "0".
                httpPost("router/api?method=createGood.addOrUpdateSpu&version=1.0.0", map, ADD_OR_UPDATESPU, true, "");
            }
        });
        //到电脑端完善信息
        btToPC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog with only a confirm listener; cancelling passes null and
                // does nothing here.
                DialogTools.getInstance().showTCDialog(getContext(),
                        getString(R.string.confirm_to_import_computer),
                        getString(R.string.dialog_pc_import_to_return),
                        getString(R.string.resource_tip_pc_import),
                        getString(R.string.resource_tip_keep_homepage),
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String s) {
                                dialog.dismiss();
                                //判断分类ukid是不是为空
                                if (!TextUtils.isEmpty(categoryUkid)) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("businessUnitId", ownerUkid);
                                    map.put("templateType", getString(R.string.resouce_goods));
                                    map.put("categoryUkid", categoryUkid);
                                    // previousOperationUkid is sent only when the fragment was
                                    // opened from a task card, the only place operationUkid is
                                    // set.
                                    if (operationUkid != null && !operationUkid.isEmpty()) {
                                        map.put("previousOperationUkid", operationUkid);
                                    }
                                    httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, GOTO_IMPORT_TOOL_INDEX, true, "");
                                } else {
                                    //跳导入到选择分类页面
                                    isToPcImport = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ownerUkid", ownerUkid);
                                    SelectionCommodityCategoriesFagment chooseCategoryFagment = new SelectionCommodityCategoriesFagment();
                                    chooseCategoryFagment.setArguments(bundle);
                                    pushFragment(chooseCategoryFagment, true);
                                }
                            }
                        }, null);
            }
        });
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.edt_good_name, R.id.product_code});
    }

    @Override
    public void requestDatas() {
        // The authority check runs only when no task card supplied an operationUkid; its request
        // code 10 has no named constant here.
        if (TextUtils.isEmpty(operationUkid)) {
            Common.getInstance().setCardName(mActivity.getString(R.string.create_goods));
            Map<String, Object> map = new HashMap<>();
            map.put("businessId", ownerUkid);
            map.put("cardType", "C");
            map.put("operationType", "CREATE_H_GOODS");
            httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, 10,
                    false, "");
        }
    }

    /**
     * Event-bus handler; every branch ends in Verify so the next button reflects any new category.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof CategoryEvent) {
            // Only "finish" category events act; popFragmentTo closes the picker screens and
            // returns the stack to this fragment.
            if ("finish".equals(((CategoryEvent) event).getForm())) {
                popFragmentTo("StepsFirstToFillBasicInformationFragment");
                //如果进的是pc导入流程走下面流程
                if (isToPcImport) {
                    // Import branch: keeps the chosen ids and posts the same import request the
                    // dialog posts when a category already exists.
                    categoryUkid = ((CategoryEvent) event).getMsg().getCategoryUkid();
                    metaCategoryUkid = ((CategoryEvent) event).getMsg().getMetaCategoryUkid();
                    Map<String, Object> map = new HashMap<>();
                    map.put("businessUnitId", ownerUkid);
                    map.put("templateType", getString(R.string.resouce_goods));
                    map.put("categoryUkid", ((CategoryEvent) event).getMsg().getCategoryUkid());
                    if (operationUkid != null && !operationUkid.isEmpty()) {
                        map.put("previousOperationUkid", operationUkid);
                    }
                    httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, GOTO_IMPORT_TOOL_INDEX, true, "");
                } else {
                    // Builds the displayed path from the level map in its iteration order: the
                    // key-2 entry is added without a slash and the others with one, so {2: "Food",
                    // 3: "Snacks"} plus the picked name "Chips" gives "Food/Snacks/Chips".
                    Map<Integer, String> map = (Map<Integer, String>) ((CategoryEvent) event).getData();
                    String levelName = "";
                    for (Map.Entry<Integer, String> entry : map.entrySet()) {
                        if (entry.getKey() == 2) {
                            levelName += entry.getValue();
                        } else {
                            levelName += "/" + entry.getValue();
                        }
                    }
                    levelName = levelName + "/" + ((CategoryEvent) event).getMsg().getName();
                    // The path is also stored under "CategoryOfGoodsName" besides being shown.
                    sp.putValue("CategoryOfGoodsName", levelName);
                    mTvCategory.setText(levelName);
                    categoryUkid = ((CategoryEvent) event).getMsg().getCategoryUkid();
                    metaCategoryUkid = ((CategoryEvent) event).getMsg().getMetaCategoryUkid();
                }
            }
        } else if (event instanceof SelectUnitEvent) {
            //单位选择EventBus，不做处理
        } else if (event instanceof CategorySingleEvent) {
            //CategorySingleEvent分类选择eventBus
            ((CategorySingleEvent) event).getCategoryUkid();
            ((CategorySingleEvent) event).getCategoryName();
            ((CategorySingleEvent) event).getCategoryHierarchyNama();
            // Only the shown text changes here; categoryUkid stays as it was, so Verify's category
            // check still depends on a CategoryEvent.
            mTvCategory.setText(((CategorySingleEvent) event).getCategoryHierarchyNama());
            LogUtils.showInfoLog("CategorySingleEvent" + ((CategorySingleEvent) event).getCategoryUkid() + "  " + ((CategorySingleEvent) event).getCategoryHierarchyNama() + "  " + ((CategorySingleEvent) event).getCategoryName());
        }
        Verify();
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void loadDatas() {
        // The owner comes from the task card bean first, then the function bean, then the
        // "businessUnitId" string; any exception, such as from missing arguments, is swallowed and
        // leaves the ids unset.
        Bundle bundle = getArguments();
        try {
            //获取卡片任务信息
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean)
                    bundle.getSerializable("key_card_desk_task_details");
            if (taskBean != null) {
                ownerUkid = taskBean.getBelongBusiness();
                // Only a task card gives operationUkid, which skips the authority check in
                // requestDatas and adds previousOperationUkid to import requests.
                operationUkid = taskBean.getCardUkid();
                //隐藏加载控件
                mLoadingView.setVisibility(View.GONE);
            } else {
                //CD卡片信息bean
                CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean)
                        bundle.getSerializable("key_card_desk_function_details");
                if (mBean != null) {
                    ownerUkid = mBean.getBusinessId();
                } else {
                    ownerUkid = bundle.getString("businessUnitId");
                }
            }
        } catch (Exception e) {

        }

        // Upload results and removals both re-run Verify through the callbacks below.
        mUploadLayout.setOnUploadResultListener(this);
        mUploadLayout.setOnItemRemoveListener(this);
        //货品名称
        mGoodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the trimmed length is checked: blank or up to 80 characters is normal,
                // longer is wrong, and Verify reads that state.
                if (s != null && s.toString().trim().length() > 0) {
                    if (s.toString().trim().length() > MAX_LENGTH) {
                        mTilName.setStateWrong();
                    } else {
                        mTilName.setStateNormal();
                    }
                } else {
                    mTilName.setStateNormal();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Verify();
            }
        });
        //货品编码焦点失去
        mProductCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Uniqueness is checked only when focus leaves the field and the format rules
                // passed; the reply sets flag under EXISTED_CODE.
                if (!hasFocus) {
                    //在编码校验合格的情况下，焦点失去校验编码的唯一性
                    if (formatValid) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("identifyCode", mProductCode.getText().toString().trim());
                        map.put("issueParty", ownerUkid);
                        map.put("definedUkid", definedUkid);
                        map.put("identifyType", "SALE");
                        httpPost("router/api?method=RsDefined.existedCode&version=1.0.0", map, EXISTED_CODE);
                    }

                }
            }
        });
        //编码
        mProductCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates the earlier uniqueness result until focus leaves again.
                flag = false;
                if (s != null && s.toString().trim().length() > 0) {
                    // Rules run in list order and the first failure disables next, shows that
                    // rule's hint and returns; afterTextChanged still runs Verify. For "AB@12" the
                    // length rule passes and the character rule fails with the special-symbols
                    // hint.
                    if (validateRules != null && validateRules.size() > 0) {
                        for (int i = 0; i < validateRules.size(); i++) {
                            try {//匹配格式是否合格
                                formatValid = stringFilter(s.toString().trim(), validateRules.get(i).getRuleFormula());
                                if (!formatValid) {
                                    btNext.setEnabled(false);
                                    mTilCode.setStateWrong(validateRules.get(i).getFailedHints());
                                    return;
                                } else {
                                    mTilCode.setStateNormal();
                                }
                            } catch (Exception e) {
                                mTilCode.setStateNormal();
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // An empty code is neither shown as wrong nor treated as valid.
                    btNext.setEnabled(false);
                    formatValid = false;
                    mTilCode.setStateNormal();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Verify();
            }
        });
        //编码格式校验规则
        validateRules = new ArrayList<>();
        AttributesListBean.ValidateRulesBean bean = new AttributesListBean.ValidateRulesBean();
        bean.setRuleFormula("[\\s\\S]{0,30}$");
        bean.setFailedHints(getString(R.string.the_length_of_the_article_number));
        AttributesListBean.ValidateRulesBean bean1 = new AttributesListBean.ValidateRulesBean();
        bean1.setRuleFormula("^[a-zA-Z0-9-/()（）\\s]+$");
        bean1.setFailedHints(getString(R.string.do_not_enter_special_symbols));
        validateRules.add(bean);
        validateRules.add(bean1);
    }

    /**
     * Compiles regEx on every call and needs a full-string match; an invalid pattern throws
     * PatternSyntaxException, which the code watcher catches.
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        boolean flag = false;
        flag = Pattern.matches(regEx, str);
        return flag;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // With nothing entered the page pops at once; otherwise confirming posts deleteProgessSpu,
        // and the pop happens in onSuccess or onFail for that code, so the page leaves whether or
        // not the delete succeeds.
        if (isOnback()) {
            popFragment();
        } else {
            DialogTools.getInstance().showTCDialog(getContext(),
                    getString(R.string.resource_igt_return_confirm),
                    getString(R.string.dialog_will_you_continue_to_return),
                    getString(R.string.resource_center_back),
                    getString(R.string.resource_return_wait),
                    new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String s) {
                            Map<String, Object> map = new HashMap<>();
                            if (!TextUtils.isEmpty(definedUkid)) {
                                map.put("spuUkid", definedUkid);
                            }
                            httpPost("router/api?method=createGood.deleteProgessSpu&version=1.0.0", map, DELETE_PROGESS_SPU);
                            dialog.dismiss();
                        }
                    }, null);
        }


    }


    /**
     * 判断页面是否未填写任何信息
     */
    private boolean isOnback() {
        // Lengths are not trimmed here, so a name of just one space already counts as entered; any
        // one of the five inputs being present blocks the direct pop.
        if (mGoodsName.getText() != null && mGoodsName.getText().toString().length() > 0) {
            return false;
        } else if (mProductCode.getText() != null && mProductCode.getText().toString().length() > 0) {
            return false;
        } else if (!TextUtils.isEmpty(categoryUkid)) {
            return false;
        } else if (isPic()) {
            return false;
        } else if (mDescribe.getText() != null && mDescribe.getText().toString().length() > 0) {
            return false;
        }
        return true;
    }


    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.create_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Code "0" in the reply means success for every request handled here; other codes show the
        // server message.
        switch (what) {
            case DELETE_PROGESS_SPU: {
                popFragment();
            }
            break;
            case GOTO_IMPORT_TOOL_INDEX: {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // The reply data is turned back into text and parsed with fastjson into
                        // the import index bean.
                        GetImportToolIndexBean getImportToolIndexBean = JSON.parseObject(commonClass.getData().toString(), GetImportToolIndexBean.class);
                        if (getImportToolIndexBean != null) {
                            Bundle bundle = new Bundle();
                            // A synthetic import-goods task card built from the reply's operation
                            // id and passed to the import fragment under the same key loadDatas
                            // reads.
                            CardDeskTaskResponseBean.TaskBean mTaskbean = new CardDeskTaskResponseBean.TaskBean();//创建任务
                            mTaskbean.setBelongBusiness(ownerUkid);//设置货主
                            mTaskbean.setTaskType("IMPORT_GOODS");//任务类型导入货品
                            mTaskbean.setCardUkid(String.valueOf(getImportToolIndexBean.getOperationUkid()));
                            mTaskbean.setCardName(getString(R.string.import_goods));
                            bundle.putSerializable("key_card_desk_task_details", mTaskbean);
                            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                            pcImportUnifyFragment.setArguments(bundle);
                            pushFragment(pcImportUnifyFragment, true);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
            break;
            case ADD_OR_UPDATESPU: {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The save's reply data becomes the spu id by string concatenation, so a null
                    // data would become the text "null".
                    definedUkid = commonClass.getData() + "";
                    StepsSecondSettingPropertiesAndLabelsFragment myFragment = new StepsSecondSettingPropertiesAndLabelsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ownerUkid", ownerUkid);
                    bundle.putString("categoryUkid", categoryUkid);
                    bundle.putString("operationUkid", operationUkid);
                    bundle.putString("spuUkid", definedUkid);
                    myFragment.setArguments(bundle);
                    pushFragment(myFragment, true);
                } else {
                    if (commonClass != null) {
                        toast(commonClass.getMsg());
                    }
                }
            }
            break;
            case EXISTED_CODE: {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Only code "0" marks the code unique; any other reply shows its message on
                    // the field and clears flag, and Verify re-runs in both cases.
                    flag = true;
                } else {
                    try {
                        toast(commonClass.getMsg());
                        mTilCode.setStateWrong(commonClass.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = false;
                }
                Verify();
            }
            break;
        }
    }

    @Override
    protected void onFail(String s, int type) {
        // Only the delete request has failure handling, so back still leaves the page; other
        // failures do nothing here.
        switch (type) {
            case DELETE_PROGESS_SPU:
                popFragment();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_category_of_goods) {
            // Choosing from the category row fills the form instead of starting an import.
            isToPcImport = false;
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            SelectionCommodityCategoriesFagment chooseCategoryFagment = new SelectionCommodityCategoriesFagment();
            chooseCategoryFagment.setArguments(bundle);
            pushFragment(chooseCategoryFagment, true);
        } else if (id == R.id.rl_company_of_goods) {
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            // Passes the current unit and group ids so the unit picker can show what is already
            // selected.
            bundle.putString("unitUkid", mUnitUkid);
            bundle.putString("unitGroupUkid", mUnitGroupUkid);
            SelectUnitFragment selectUnitFragment = new SelectUnitFragment();
            selectUnitFragment.setArguments(bundle);
            pushFragment(selectUnitFragment, true);
        }
    }

    @Override
    public void onUploadResult(FileUploadBean fileUploadBean) {
        // Each upload result replaces the whole list, so data reflects the widget's latest
        // reported set.
        data = fileUploadBean.getData();
        Verify();
    }

    @Override
    public void onItemRemove(int count) {
        // Removal only re-runs Verify; data itself is not changed here.
        Verify();
    }

    private void Verify() {
        // Next is enabled only when name and code are non-blank, neither field is in the wrong
        // state, the code passed the format rules and the uniqueness check, a category id is set,
        // at least one image has a path, and the description is within its count.
        if (!TextUtils.isEmpty(mProductCode.getText().toString().trim()) && !TextUtils.isEmpty(mGoodsName.getText().toString().trim())
                && !mTilCode.getState() && formatValid && flag && !TextUtils.isEmpty(categoryUkid)
                && isPic() && !mCountTextLayout.isCountOverFlow() && mGoodsName.getText() != null
                && mGoodsName.getText().toString().length() > 0 && !mTilName.getState()) {
            btNext.setEnabled(true);
        } else {
            btNext.setEnabled(false);
        }
    }

    private boolean isPic() {
        // True as soon as any uploaded entry has a non-empty full path; a null list or only empty
        // paths gives false.
        if (data != null) {
            for (int j = 0; j < data.size(); j++) {
                if (!TextUtils.isEmpty(data.get(j).getFullPath())) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void textChangedListener(CharSequence s) {
        if (s != null && s.toString().length() > 0) {
            // The raw description length is checked: 256 characters shows the warning and 255
            // clears it, while Verify reads the overflow through isCountOverFlow.
            if (s.length() > 255) {
                mCountTextLayout.setTextWarnings(getString(R.string.over_count_msg));
            } else {
                mCountTextLayout.clearTextWarnings();
            }
        } else {
            mCountTextLayout.clearTextWarnings();
        }
        Verify();
    }
}
