/*
 * Edits one SKU on a single screen. It shows two attribute values taken from the arguments, an
 * image held by the upload layout, a unit picked on another screen, a bar code checked against two
 * regular expressions, and a list of material attributes loaded from the server and drawn by the
 * adapter. Each edit sets a dirty flag, then calls VerifyAll and changeStatus to decide whether
 * Save is enabled. Save posts addSkuList when there is no skuUkid and updateSku otherwise, and on
 * success it posts an AddSkuEvent and pops the screen. Answers from child screens arrive as
 * EventBus events, and every network reply is routed through onSuccess by its request flag.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePurposeBean;
import com.synelio.common.bean.ChoosePurposeEvent;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.ModifyMultiEntryRecyclerAdapter;
import com.synelio.resource_center.adapter.createobject.MultiEntryRecyclerAdapter;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.bean.goods.SelectUnitResponseBean;
import com.synelio.resource_center.bean.goods.SkuDetailBean;
import com.synelio.resource_center.bean.goods.SkuRsDefinedsBean;
import com.synelio.resource_center.bean.goods.SpecialBean;
import com.synelio.resource_center.bean.goods.addSkuListBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.commodityinformation.AddSkuEvent;
import com.synelio.resource_center.eventbus_event.commodityinformation.DeleteSkuEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.SelectUnitEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Sku详情
 */
public class SkuDetailsFragment extends BaseTitleFragment implements View.OnClickListener, CustomUploadLayout.OnUploadResultListener, CustomUploadLayout.OnItemRemoveListener, MultiEntryRecyclerAdapter.OnItemclickListener, MultiEntryRecyclerAdapter.OnMultipleItemclickListener {

    /**
     * Request flags passed to httpPost and handed back to onSuccess. Requests for special values
     * use position + 10, so their flags (10 and up) never collide with 0 to 3.
     */
    public static final int DELETE_SKU = 1;
    public static final int ADD_SKULIST = 2;
    public static final int UPDATE_SKU = 3;
    public static final int SELECT_RELATION = 0;

    private CustomUploadLayout mUploadLayout;
    private TextView mTvUnit, attributeOne, attributeTwo;
    private RelativeLayout mRlCompany;
    private RecyclerView mRvContent;
    private EditText mEdtBarCode;
    private TextInputLayout mTilBarCode;
    private List<AttributesListBean> attributesListBeen;
    /**
     * Attribute rows drawn by the adapter. Each row's attributeValue is what gets sent on save and
     * what VerifyAll checks for required rows.
     */
    private String categoryUkid, spuUkid, classifyAttributeUkid, classifyAttributeValue, deleteType,
            mUnitUkid, mUnitName;
    public String ownerUkid;
    private String skuUkid;
    private String skuUrl;
    private List<FileUploadBean.DataBean> data;
    private Button mBtDelete, mBtSave;
    private ModifyMultiEntryRecyclerAdapter adapter;
    private SkuDetailBean.SkuListBean skuBean;
    private List<AttributesListBean.ValidateRulesBean> vedt_good_namealidateRules;
    /**
     * Flags of the special.get requests already issued. onSuccess uses this list to recognise
     * their replies.
     */
    private List<Integer> codeList = new ArrayList<>();
    /**
     * Choice lists for picker rows, keyed by attribute position (flag minus 10) and filled by
     * onSuccess.
     */
    private Map specialBeanMap = new LinkedHashMap();
    /**
     * Bar code rules built at the end of loadDatas and read by the bar code watcher each time the
     * text changes.
     */
    private List<AttributesListBean.ValidateRulesBean> validateRules;
    /**
     * Every input layout that can block saving, with the bar code field first. changeStatus
     * disables Save if any of them reports getState() true.
     */
    private ArrayList<TextInputLayout> mAllTextInput = new ArrayList<>();
    private Dialog dialog;
    /**
     * Dirty flags for bar code, unit, attributes and image. They are set on change and not reset
     * here. isOnback reads them to decide whether leaving needs a confirmation.
     */
    private boolean isUnit, isSku, isCode, isUpload;
    /**
     * Attribute position to the view that opened the linkage screen. The GoodsEvent handler writes
     * the chosen text back into that view.
     */
    private Map map = new LinkedHashMap();
    /**
     * Position of the row last opened through onSpreadClick or onMultipleClick. The event handlers
     * use it to find the view to update.
     */
    private int position;
    private List<EditText> mEditList = new ArrayList<>();
    private List<ChoosePurposeBean> mPurposeData;//多选用途
    /**
     * Position to the view that opened the multi-select screen.
     */
    private Map mPurposeMap = new LinkedHashMap();//多选用途
    /**
     * Last multi-select result per position. It is handed back to the selection screen so earlier
     * picks show as preselected.
     */
    private Map<Integer, List<ChoosePurposeBean>> mListResult = new HashMap<>();//多选结果

    @Override
    public int getContentId() {
        return R.layout.sku_details_fragment;
    }

    @Override
    public void initView(View view) {
        mUploadLayout = (CustomUploadLayout) findView(view, R.id.custom_upload_layout);
        mTvUnit = (TextView) findView(view, R.id.tv_unit);
        mRlCompany = (RelativeLayout) findView(view, R.id.rl_company_of_goods);
        mRlCompany.setOnClickListener(this);
        attributeOne = (TextView) findView(view, R.id.attribute_one);
        attributeTwo = (TextView) findView(view, R.id.attribute_two);
        mRvContent = (RecyclerView) findView(view, R.id.rv_content);
        mTilBarCode = (TextInputLayout) findView(view, R.id.goods_name_new);
        mEdtBarCode = (EditText) findView(view, R.id.edt_good_name);
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mBtDelete = (Button) findView(view, R.id.bt_delete);
        mBtSave = (Button) findView(view, R.id.bt_save);
        mBtDelete.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mUploadLayout.setOnUploadResultListener(this);
        mUploadLayout.setOnItemRemoveListener(this);
        // The bar code layout goes in first so changeStatus covers it as well as the attribute
        // inputs added later by bindEditText.
        mAllTextInput.add(mTilBarCode);

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Confirmation is asked only when at least one dirty flag is set; otherwise the screen
        // pops at once.
        if (isOnback()) {
            DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_igt_return_confirm),
                    getString(R.string.dialog_will_you_continue_to_return), getString(R.string.resource_center_back), getString(R.string.resource_return_wait), new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String content) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, null);
        } else {
            popFragment();
        }
    }

    private boolean isOnback() {
        return isCode || isUnit || isSku || isUpload;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }


    @Override
    protected void loadDatas() {
        // Reads the arguments. Without a "data" SKU, skuUkid, skuUrl and the unit stay null, so
        // Save takes the add path.
        Bundle bundle = getArguments();
        if (bundle != null) {
            classifyAttributeUkid = bundle.getString("AttributeUkid");
            classifyAttributeValue = bundle.getString("AttributeValue");
            categoryUkid = bundle.getString("categoryUkid");
            ownerUkid = bundle.getString("ownerUkid");
            spuUkid = bundle.getString("spuUkid");
            deleteType = bundle.getString("deleteType");
            skuBean = (SkuDetailBean.SkuListBean) bundle.getSerializable("data");
            if (skuBean != null) {
                skuUkid = skuBean.getSkuUkid();
                skuUrl = skuBean.getSkuUrl();
                // Requires the SKU to carry at least one attribute item; the first item's value
                // fills the second attribute label.
                attributeTwo.setText(skuBean.getAttributeItems().get(0).getAttributeValue());
                mUnitName = skuBean.getUnitName();
                mUnitUkid = skuBean.getUnitUkid();
                if (!TextUtils.isEmpty(mUnitName)) {
                    mTvUnit.setText(mUnitName);
                }

                if (!TextUtils.isEmpty(skuBean.getSkuCode())) {
                    // The text is set before the watcher below is attached, so prefilling does not
                    // mark the bar code dirty or run the rules.
                    mEdtBarCode.setText(skuBean.getSkuCode());
                    // Restores the normal state and hint so the prefilled code is not shown as an
                    // error.
                    mTilBarCode.setStateNormal(mEdtBarCode.getHint());
                    mTilBarCode.updateHint();
                }
            }

            mEdtBarCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit marks the bar code dirty, even one that leaves the text unchanged
                    // in meaning.
                    isCode = true;
                    if (s != null && s.toString().length() > 0) {
                        // Rules are checked in order. The first failure disables Save, shows that
                        // rule's hint and stops; a pass resets the field to normal. Example:
                        // "AB-12" passes both rules, while "AB 12" fails the second because of the
                        // space.
                        if (validateRules != null && validateRules.size() > 0) {
                            for (int i = 0; i < validateRules.size(); i++) {
                                try {
                                    boolean flag = stringFilter(s.toString(), validateRules.get(i).getRuleFormula());
                                    if (!flag) {
                                        mBtSave.setEnabled(false);
                                        mTilBarCode.setStateWrong(validateRules.get(i).getFailedHints());
                                        break;
                                    } else {
                                        mTilBarCode.setStateNormal();
                                    }
                                } catch (Exception e) {
                                    // A rule that throws, such as a bad pattern, is treated as a
                                    // pass.
                                    mTilBarCode.setStateNormal();
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else {
                        // Empty text disables Save without showing an error on the field.
                        mBtSave.setEnabled(false);
                        mTilBarCode.setStateNormal();
                    }
                    // VerifyAll only disables. changeStatus is the step that can turn Save back on
                    // once all checks pass.
                    if (VerifyAll()) {
                        changeStatus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            attributeOne.setText(classifyAttributeValue);
        }
        // An existing image URL is wrapped in a one-entry FileUploadBean so the upload layout can
        // show it. Otherwise the layout is cleared.
        if (!TextUtils.isEmpty(skuUrl)) {
            FileUploadBean fileUploadBean = new FileUploadBean();
            List<FileUploadBean.DataBean> beenList = new ArrayList<>();
            FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
            dataBean.setFullPath(skuUrl);
            beenList.add(dataBean);
            fileUploadBean.setData(beenList);
            mUploadLayout.setFileUploadBean(fileUploadBean);
        } else {
            mUploadLayout.setFileUploadBean(null);
        }
        // Both rules share one failure hint. The first accepts at most 30 characters of any kind,
        // because Pattern.matches must match the whole string, so a 31-character code fails. The
        // second allows only letters, digits and hyphens.
        validateRules = new ArrayList<>();
        AttributesListBean.ValidateRulesBean validateRulesBean = new AttributesListBean.ValidateRulesBean();
        validateRulesBean.setRuleFormula("[\\s\\S]{0,30}$");
        validateRulesBean.setFailedHints(getString(R.string.bar_code_rules));

        AttributesListBean.ValidateRulesBean validateRulesBean2 = new AttributesListBean.ValidateRulesBean();
        validateRulesBean2.setRuleFormula("^[a-zA-Z0-9-]+$");
        validateRulesBean2.setFailedHints(getString(R.string.bar_code_rules));
        validateRules.add(validateRulesBean);
        validateRules.add(validateRulesBean2);

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.sku_details);
    }

    @Override
    public void requestDatas() {
        // When the attributes are already loaded, for example when the view is rebuilt after a
        // child screen, the adapter is recreated from them with no network call.
        if (attributesListBeen != null && !attributesListBeen.isEmpty()) {
            adapter = new ModifyMultiEntryRecyclerAdapter(attributesListBeen, mActivity);
            adapter.setOnItemClickListener(this);
            adapter.setOnMultipleItemClickListener(this);
            mRvContent.setAdapter(adapter);
            if (VerifyAll()) {
                changeStatus();
            }
            mLoadingView.setVisibility(View.GONE);
        } else {
            Map map = new HashMap();
            List<String> attributeTypeList = new ArrayList<String>();
            attributeTypeList.add("MATERIAL");
            map.put("ownerUkid", ownerUkid);
            map.put("attributeTypeList", attributeTypeList);
            // An existing SKU asks for attributes linked to the SKU itself (RESOURCE with
            // skuUkid). A new one asks for those of its category (CATEGORY with categoryUkid).
            map.put("relationType", TextUtils.isEmpty(skuUkid) ? "CATEGORY" : "RESOURCE");
            map.put("relationUkid", TextUtils.isEmpty(skuUkid) ? categoryUkid : skuUkid);
            httpPost("router/api?method=attributeRelation.listAttributesWithRulesAndConstraints&version=1.0.0", map, SELECT_RELATION, false, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int flag) {
        if (flag == SELECT_RELATION) {
            try {
                // A parse failure is caught and printed. The adapter is then not replaced.
                attributesListBeen = JSON.parseArray(commonClass.getData().toString(), AttributesListBean.class);
                adapter = new ModifyMultiEntryRecyclerAdapter(attributesListBeen, mActivity);
                adapter.setOnItemClickListener(this);
                adapter.setOnMultipleItemClickListener(this);
                mRvContent.setAdapter(adapter);
                if (VerifyAll()) {
                    changeStatus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (flag == DELETE_SKU) {
            // A code of "0" means success. Any other code is shown as a toast.
            if (TextUtils.equals("0", commonClass.getCode())) {
                EventBus.getDefault().post(new DeleteSkuEvent());
                popFragment();
            } else {
                toast(commonClass.getMsg());
            }
        } else if (flag == ADD_SKULIST) {
            // A success reply can still carry identifyCodeException entries. When it does, the
            // first entry's message is shown on the bar code field and the screen stays open.
            if (TextUtils.equals("0", commonClass.getCode())) {
                if (commonClass.getData() != null) {
                    addSkuListBean addSkuListBean1 = JSON.parseObject(commonClass.getData().toString(), com.synelio.resource_center.bean.goods.addSkuListBean.class);
                    List<addSkuListBean.IdentifyCodeExceptionBean> identifyCodeException = addSkuListBean1.getIdentifyCodeException();
                    if (identifyCodeException != null && identifyCodeException.size() > 0) {
                        toast(commonClass.getMsg());
                        addSkuListBean.IdentifyCodeExceptionBean exceptionBean = identifyCodeException.get(0);
                        String exceptionMsg = exceptionBean.getExceptionMsg();
                        mTilBarCode.setStateWrong(exceptionMsg);
                    } else {
                        // With no exception entries, the new SKU ukids and the current unit, code
                        // and image are posted for the listening screen. A "0" reply without data
                        // does nothing.
                        List<String> skuUkids = addSkuListBean1.getSkuUkids();
                        AddSkuEvent skuEvent = new AddSkuEvent();
                        skuEvent.setUnitUkid(mUnitUkid);
                        skuEvent.setUnitName(mUnitName);
                        skuEvent.setSkuCode(mEdtBarCode.getText().toString().trim());
                        skuEvent.setSkuUkid(skuUkids);
                        skuEvent.setSkuUrl(TextUtils.isEmpty(skuUrl) ? null : skuUrl);
                        EventBus.getDefault().post(skuEvent);
                        popFragment();
                    }
                }

            } else if (TextUtils.equals("5010324", commonClass.getCode()) || TextUtils.equals("5010342", commonClass.getCode()) || TextUtils.equals("5010325", commonClass.getCode())) {
                mTilBarCode.setStateWrong(commonClass.getMsg());
            } else {
                toast(commonClass.getMsg());
            }
        } else if (flag == UPDATE_SKU) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // An update reports the existing skuUkid as a one-item list, in the same event
                // shape as an add.
                ArrayList<String> skuUkids = new ArrayList<>();
                skuUkids.add(skuUkid);
                AddSkuEvent skuEvent = new AddSkuEvent();
                skuEvent.setUnitUkid(mUnitUkid);
                skuEvent.setUnitName(mUnitName);
                skuEvent.setSkuCode(mEdtBarCode.getText().toString().trim());
                skuEvent.setSkuUkid(skuUkids);
                skuEvent.setSkuUrl(TextUtils.isEmpty(skuUrl) ? null : skuUrl);
                EventBus.getDefault().post(skuEvent);
                popFragment();
            } else if (TextUtils.equals("5010324", commonClass.getCode()) || TextUtils.equals("5010342", commonClass.getCode()) || TextUtils.equals("5010325", commonClass.getCode())) {
                mTilBarCode.setStateWrong(commonClass.getMsg());
            } else {
                toast(commonClass.getMsg());
            }
        } else {
            // Any other flag is checked against the special.get flags sent so far. Example:
            // position 3 was requested with flag 13, so its choices are stored under key 3. A
            // repeated flag stores the same list again.
            for (int i = 0; i < codeList.size(); i++) {
                if (codeList.get(i) == flag) {
                    List<SpecialBean> specialBeen = JSON.parseArray(commonClass.getData().toString(), SpecialBean.class);
                    specialBeanMap.put(flag - 10, specialBeen);
                }
            }
        }
    }

    /**
     * Only SelectUnitEvent is acted on here; other events fall through.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof SelectUnitEvent) {
            SelectUnitResponseBean.UnitDetailsBean unitDetailsBean = ((SelectUnitEvent) event).getUnitDetailsBean();
            isUnit = true;
            if (unitDetailsBean != null) {
                mUnitName = unitDetailsBean.getUnitName();
                mUnitUkid = unitDetailsBean.getUnitUkid();
            } else {
                // A null unit clears the ukid but keeps the old name and label, and VerifyAll then
                // blocks Save.
                mUnitUkid = "";
            }
            if (!TextUtils.isEmpty(mUnitUkid)) {
                mTvUnit.setText(mUnitName);
            }
            if (VerifyAll()) {
                changeStatus();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fast-click guard drops repeated taps, so one tap cannot open two screens or send two
        // requests.
        if (Common.getInstance().isNotFastClick()) {
            if (id == R.id.rl_company_of_goods) {//单位
                Bundle bundle = new Bundle();
                bundle.putString("ownerUkid", ownerUkid);
                SelectUnitFragment selectUnitFragment = new SelectUnitFragment();
                selectUnitFragment.setArguments(bundle);
                pushFragment(selectUnitFragment, true);
            } else if (id == R.id.bt_delete) {//删除商品
                ConfirmDeleteDialog();
            } else if (id == R.id.bt_save) {//保存商品
                // No skuUkid means the SKU has never been saved, so Save creates it rather than
                // updating it.
                if (TextUtils.isEmpty(skuUkid)) {
                    addSku();
                } else {
                    updateSku();
                }
            }
        }
    }

    private void updateSku() {
        // Builds one SKU entry. Its attribute items go in this order: the classify attribute from
        // the arguments, the SKU's first own attribute, then every loaded row with its current
        // value, which may be empty or null.
        ArrayList<SkuRsDefinedsBean> skuRsDefineds = new ArrayList<>();
        SkuRsDefinedsBean definedsBean = new SkuRsDefinedsBean();
        definedsBean.setSkuCode(mEdtBarCode.getText().toString().trim());
        definedsBean.setSkuUrl(TextUtils.isEmpty(skuUrl) ? null : skuUrl);
        definedsBean.setSkuUkid(skuUkid);
        definedsBean.setUnitUkid(mUnitUkid);
        List<SkuRsDefinedsBean.AttributeItemsBean> attributeItems = new ArrayList<>();

        SkuRsDefinedsBean.AttributeItemsBean itemsBeanOne = new SkuRsDefinedsBean.AttributeItemsBean();
        itemsBeanOne.setAttributeUkid(classifyAttributeUkid);
        itemsBeanOne.setAttributeValue(classifyAttributeValue);
        attributeItems.add(itemsBeanOne);

        SkuRsDefinedsBean.AttributeItemsBean itemsBeanTwo = new SkuRsDefinedsBean.AttributeItemsBean();
        // Requires skuBean to be non-null with at least one attribute item.
        itemsBeanTwo.setAttributeUkid(skuBean.getAttributeItems().get(0).getAttributeUkid());
        itemsBeanTwo.setAttributeValue(skuBean.getAttributeItems().get(0).getAttributeValue());
        attributeItems.add(itemsBeanTwo);


        if (attributesListBeen != null && attributesListBeen.size() > 0) { //判断属性集合
            for (int i = 0; i < attributesListBeen.size(); i++) {
                String attributeValue = attributesListBeen.get(i).getAttributeValue();

                SkuRsDefinedsBean.AttributeItemsBean itemsBean = new SkuRsDefinedsBean.AttributeItemsBean();
                itemsBean.setAttributeUkid(attributesListBeen.get(i).getAttributeUkid());
                itemsBean.setAttributeValue(attributeValue);
                attributeItems.add(itemsBean);

            }
        }

        definedsBean.setAttributeItems(attributeItems);
        skuRsDefineds.add(definedsBean);

        Map map = new HashMap();
        map.put("businessUnitId", ownerUkid);
        map.put("categoryUkid", categoryUkid);
        map.put("spuUkid", spuUkid);
        map.put("skuRsDefineds", skuRsDefineds);
        httpPost("router/api?method=createGood.updateSku&version=1.0.0", map, UPDATE_SKU, true, "");

    }

    private void addSku() {
        ArrayList<SkuRsDefinedsBean> skuRsDefineds = new ArrayList<>();
        SkuRsDefinedsBean definedsBean = new SkuRsDefinedsBean();
        definedsBean.setSkuCode(mEdtBarCode.getText().toString().trim());
        definedsBean.setSkuUrl(TextUtils.isEmpty(skuUrl) ? null : skuUrl);
        // deleteType must be non-null here. "PHYSICAL" makes the new SKU "PROGRESS"; any other
        // value makes it "VALID".
        definedsBean.setStatus(deleteType.equals("PHYSICAL") ? "PROGRESS" : "VALID");
        definedsBean.setUnitUkid(mUnitUkid);

        List<SkuRsDefinedsBean.AttributeItemsBean> attributeItems = new ArrayList<>();

        SkuRsDefinedsBean.AttributeItemsBean itemsBeanOne = new SkuRsDefinedsBean.AttributeItemsBean();
        itemsBeanOne.setAttributeUkid(classifyAttributeUkid);
        itemsBeanOne.setAttributeValue(classifyAttributeValue);
        attributeItems.add(itemsBeanOne);

        SkuRsDefinedsBean.AttributeItemsBean itemsBeanTwo = new SkuRsDefinedsBean.AttributeItemsBean();
        // Same precondition as in updateSku: skuBean and its first attribute item must exist.
        itemsBeanTwo.setAttributeUkid(skuBean.getAttributeItems().get(0).getAttributeUkid());
        itemsBeanTwo.setAttributeValue(skuBean.getAttributeItems().get(0).getAttributeValue());
        attributeItems.add(itemsBeanTwo);


        if (attributesListBeen != null && attributesListBeen.size() > 0) { //判断属性集合
            for (int i = 0; i < attributesListBeen.size(); i++) {
                String attributeValue = attributesListBeen.get(i).getAttributeValue();

                SkuRsDefinedsBean.AttributeItemsBean itemsBean = new SkuRsDefinedsBean.AttributeItemsBean();
                itemsBean.setAttributeUkid(attributesListBeen.get(i).getAttributeUkid());
                itemsBean.setAttributeValue(attributeValue);
                attributeItems.add(itemsBean);

            }
        }

        definedsBean.setAttributeItems(attributeItems);
        skuRsDefineds.add(definedsBean);

        Map map = new HashMap();
        map.put("businessUnitId", ownerUkid);
        map.put("categoryUkid", categoryUkid);
        map.put("spuUkid", spuUkid);
        map.put("skuRsDefineds", skuRsDefineds);
        // No skuUkid is set on the entry; the server's reply supplies the new ukids.
        httpPost("router/api?method=createGood.addSkuList&version=1.0.0", map, ADD_SKULIST, true, "");

    }


    public void ConfirmDeleteDialog() {
        new CustomDialog.Builder(mActivity).setTitle(getString(R.string.confirm_delete))
                .setContent(getString(R.string.confirm_to_remove_the_sku)).setCancelBtnText(R.string.confirm_delete_cancel)
                .setConfirmBtnText(R.string.confirm_delete_confirm).setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog dialog, View v) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View v) {
                dialog.dismiss();
                // An unsaved SKU is dropped only by posting DeleteSkuEvent. A saved one is deleted
                // on the server first, and the event is posted after success in onSuccess.
                if (TextUtils.isEmpty(skuUkid)) {
                    EventBus.getDefault().post(new DeleteSkuEvent());
                    popFragment();
                } else {
                    DeleteSku();
                }
            }
        }).create().show();
    }

    public void DeleteSku() {
        List<String> ukids = new ArrayList<>();
        ukids.add(skuUkid);
        Map map = new HashMap();
        // The deleteType from the arguments is passed straight through to the delete request.
        map.put("deleteType", deleteType);
        map.put("skuUkids", ukids);
        map.put("ownerUkid", ownerUkid);
        map.put("spuUkid", spuUkid);
        httpPost("router/api?method=createGood.deleteSku&version=1.0.0", map, DELETE_SKU, true, "");
    }


    @Override
    public void onUploadResult(FileUploadBean fileUploadBean) {
        isUpload = true;
        // Keeps the uploaded list for onItemRemove. skuUrl takes the first entry's path when any
        // entry has a non-empty path, and becomes "" otherwise.
        data = fileUploadBean.getData();
        if (isPic()) {
            skuUrl = data.get(0).getFullPath();
        } else {
            skuUrl = "";
        }
    }

    @Override
    public void onItemRemove(int position) {
        // Re-evaluates skuUrl from the list kept by onUploadResult; the removed position is not
        // used.
        isUpload = true;
        if (isPic()) {
            skuUrl = data.get(0).getFullPath();
        } else {
            skuUrl = "";
        }
    }

    /**
     * True when the kept list has at least one entry with a non-empty path. It is false for a null
     * or empty list.
     */
    private boolean isPic() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i).getFullPath())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onRollerCallback(View view, int position) {
        // Records flag position + 10 before sending, so onSuccess can match the reply and store it
        // under key position.
        codeList.add(position + 10);
        Map map = new HashMap();
        map.put("ownerUkid", ownerUkid);
        map.put("relationUkid", attributesListBeen.get(position).getAttributeRelationUkid());
        httpPost("router/api?method=special.get&version=1.0.0", map, position + 10);
    }

    @Override
    public void onRollerClick(final View view, final int position) {
        try {
            // Uses the cached choices for this row. If they have not arrived yet, the list is
            // null, the exception is caught and no picker opens.
            final List<SpecialBean> specialBeen = (List<SpecialBean>) specialBeanMap.get(position);
            List<String> dataList = new ArrayList<>();
            for (int i = 0; i < specialBeen.size(); i++) {
                dataList.add(specialBeen.get(i).getValueAlias());
            }
            new ChoosePickerDialog.Builder(getActivity()).setTitle(attributesListBeen.get(position).getAttributeName())
                    .setData(dataList).setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                @Override
                public void onSelected(String string, int index) {
                    isSku = true;
                    // The row stores the choice's value, while the view shows the alias the picker
                    // returned.
                    attributesListBeen.get(position).setAttributeValue(specialBeen.get(index).getValue());
                    ((TextView) view).setText(string);
                    if (VerifyAll()) {
                        changeStatus();
                    }
                }

                @Override
                public void onCancel() {
                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSpreadClick(View v, int position) {
        // Position and view are remembered for the GoodsEvent that the linkage screen sends back.
        this.position = position;
        map.put(position, v);
        try {
            AttributesListBean attributesListBean = attributesListBeen.get(position);
            SpreadLinkageFragment linkageFragment = new SpreadLinkageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("attributeName", attributesListBean.getAttributeName());
            // A row without children throws here, and the outer catch keeps the linkage screen
            // from opening.
            bundle.putString("attributeChildrenName", attributesListBean.getChildren().get(0).getAttributeName());
            bundle.putString("relationUkid", attributesListBean.getAttributeRelationUkid());
            // The child relation ukid is optional. Its failure is caught separately so the screen
            // still opens.
            try {
                bundle.putString("ChildrenRelationUkid", attributesListBean.getChildren().get(0).getAttributeRelationUkid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            linkageFragment.setArguments(bundle);
            pushFragment(linkageFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void bindEditText(final TextInputLayout inputLayout, final EditText et, final int position) {
        // Each call appends, so binding the same field again adds it to both lists again.
        mEditList.add(et);
        mAllTextInput.add(inputLayout);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isSku = true;
                if (s != null && s.toString().length() > 0) {
                    // Rules come from the row itself and are checked in order. A failure clears
                    // the row's value, so VerifyAll sees a required row as empty; a pass stores
                    // the trimmed text.
                    List<AttributesListBean.ValidateRulesBean> validateRules = attributesListBeen.get(position).getValidateRules();
                    if (validateRules != null && validateRules.size() > 0) {
                        for (int i = 0; i < validateRules.size(); i++) {
                            try {
                                boolean flag = stringFilter(s.toString(), validateRules.get(i).getRuleFormula());
                                if (!flag) {
                                    mBtSave.setEnabled(false);
                                    inputLayout.setStateWrong(validateRules.get(i).getFailedHints());
                                    attributesListBeen.get(position).setAttributeValue("");
                                    break;
                                } else {
                                    inputLayout.setStateNormal();
                                    attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                                }
                            } catch (Exception e) {
                                // A rule that throws counts as a pass and stores the text.
                                inputLayout.setStateNormal();
                                attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                                e.printStackTrace();
                            }
                        }

                    } else {
                        inputLayout.setStateNormal();
                        attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                    }
                } else {
                    // Empty text clears the row's value and disables Save without flagging the
                    // field.
                    mBtSave.setEnabled(false);
                    inputLayout.setStateNormal();
                    attributesListBeen.get(position).setAttributeValue("");
                }
                if (VerifyAll()) {
                    changeStatus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void bindEditTextKeyboardInput(final TextInputLayout inputLayout, final EditText et, final int position) {
        bindEditText(inputLayout, et, position);
        // The system keyboard is suppressed so that only the virtual number keyboard below edits
        // this field.
        hideSystemKeyboard(et);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideSystemKeyboard(et);
                    // On focus, opens a number keyboard prefilled with the trimmed text. The
                    // dialog field keeps only the latest one.
                    dialog = new KeyboardTools.Builder(mActivity)
                            .initKeyboardType(VirtualKeyBoardView.NUMBER)
                            .isTouchHide(true)
                            .isShowDeleteIcon(false)
                            .setText(et.getText().toString().trim()).isShowContentBar(true)
                            .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                @Override
                                public void onConfirm(String content) {
                                    isSku = true;
                                    if (!TextUtils.isEmpty(content)) {
                                        // Writing into the field fires the watcher attached by
                                        // bindEditText, which validates the value and stores it in
                                        // the row.
                                        et.setText(content);
                                        et.setSelection(content.length());
                                    } else {
                                        et.setText("");
                                    }
                                    dialog.dismiss();

                                }
                            }).create();
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onMultipleClick(View view, final int position) {
        this.position = position;
        mPurposeMap.put(position, view);
        try {
            AttributesListBean attributesListBean = attributesListBeen.get(position);
            ChooseAttributeMultipleFragment choosePurposeFragment = new ChooseAttributeMultipleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("title", attributesListBean.getAttributeName());
            bundle.putString("relationUkid", attributesListBean.getAttributeRelationUkid());
            // Passes this position's previous selection, if any, so the selection screen opens
            // with it ticked.
            for (Map.Entry<Integer, List<ChoosePurposeBean>> entry : mListResult.entrySet()) {
                if (entry.getKey().equals(position)) {
                    bundle.putSerializable("data", (Serializable) entry.getValue());
                }
            }
            choosePurposeFragment.setArguments(bundle);
            pushFragment(choosePurposeFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 校验必填项
     *
     * @return
     */
    private boolean VerifyAll() {
        // Save stays blocked when any required row is empty, no unit is chosen, or the bar code is
        // empty or flagged. Any exception, such as the list still being null before loading, also
        // returns false.
        try {
            for (int i = 0; i < attributesListBeen.size(); i++) {
                String attributeValue = attributesListBeen.get(i).getAttributeValue();
                if (isRequired(i)) {
                    if (TextUtils.isEmpty(attributeValue)) {
                        mBtSave.setEnabled(false);
                        return false;
                    }
                }
            }
            if (TextUtils.isEmpty(mUnitUkid)) {
                mBtSave.setEnabled(false);
                return false;
            }
            if (TextUtils.isEmpty(mEdtBarCode.getText().toString().trim()) ||
                    mTilBarCode.getState()) {
                mBtSave.setEnabled(false);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            mBtSave.setEnabled(false);
            return false;
        }
        return true;
    }

    /**
     * The first constraint of type "1" decides. A value of "1" means required, and any other value
     * means not required. A row with no such constraint, or with no constraints at all, is not
     * required.
     */
    private boolean isRequired(int i) {
        List<AttributesListBean.ConstraintConditionsBean> constraintConditions = attributesListBeen.get(i).getConstraintConditions();
        if (constraintConditions != null && constraintConditions.size() > 0) {
            for (int j = 0; j < constraintConditions.size(); j++) {
                if ("1".equals(constraintConditions.get(j).getConstraintType())) { //1代表是否必填的约束类型
                    if ("0".equals(constraintConditions.get(j).getConstraintValue())) { //0代表否
                        return false;
                    } else { //1代表是
                        return "1".equals(constraintConditions.get(j).getConstraintValue());
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    private void changeStatus() {
        // Save is enabled only when no registered input layout reports getState() true.
        for (int i = 0; i < mAllTextInput.size(); i++) {
            if (mAllTextInput.get(i).getState()) {
                mBtSave.setEnabled(false);
                return;
            }
        }
        mBtSave.setEnabled(true);
    }

    public void onEventMainThread(GoodsEvent event) {
        // Acts only on code 9 while this fragment is on top. The data holds the parent value and
        // the message holds the child value.
        if (peekFragment() instanceof SkuDetailsFragment && event.getCode() == 9) {
            isSku = true;
            String mIsParentValue = (String) event.getData();
            String mIsChildrenValue = event.getMsg();
            TextView textView = (TextView) map.get(position);
            // The view saved by onSpreadClick for the current position shows "parent/child", while
            // the row and its first child store the two values separately.
            textView.setText(mIsParentValue + "/" + mIsChildrenValue);
            attributesListBeen.get(position).setAttributeValue(mIsParentValue);
            attributesListBeen.get(position).getChildren().get(0).setAttributeValue(mIsChildrenValue);
            if (VerifyAll()) {
                changeStatus();
            }
        }
    }

    /**
     * 获取多选字段
     *
     * @param event
     */
    public void onEventMainThread(ChoosePurposeEvent event) {
        // The label view is looked up by the field position, while the result is stored under the
        // event's position.
        isSku = true;
        int mPosition = event.getPosition();
        mPurposeData = event.getData();
        TextView tvView = (TextView) mPurposeMap.get(position);
        // The label shows the prompt for no choice, the alias for one choice, and the selected
        // text plus the count for two or more.
        if (mPurposeData.size() == 0) {
            tvView.setText(getString(R.string.resource_plase_select));
        } else if (mPurposeData.size() == 1) {
            tvView.setText(mPurposeData.get(0).getValueAlias());
        } else {
            tvView.setText(getString(R.string.action_bar_selected) + mPurposeData.size() + getString(R.string.item_item));
        }
        mListResult.put(mPosition, mPurposeData);
        StringBuilder cmd = new StringBuilder();
        StringBuilder cmds = new StringBuilder();

        // Joins values and aliases with ";" and no trailing separator. Example: values A, B, C
        // become "A;B;C".
        for (int i = 0; i < mPurposeData.size(); i++) {
            if (i == mPurposeData.size() - 1) {
                cmd.append(mPurposeData.get(i).getValue());
                cmds.append(mPurposeData.get(i).getValueAlias());
            } else {
                cmd.append(mPurposeData.get(i).getValue()).append(";");
                cmds.append(mPurposeData.get(i).getValueAlias()).append(";");
            }
        }
        attributesListBeen.get(mPosition).setAttributeValue(cmd.toString());
        attributesListBeen.get(mPosition).setAttributeValueAlias(cmds.toString());
        if (VerifyAll()) {
            changeStatus();
        }

    }

    /**
     * true 的话即可以匹配上， false 则匹配不上
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        // Pattern.matches needs the whole string to match. A malformed pattern throws, and the
        // callers treat that as a pass.
        return Pattern.matches(regEx, str);
    }

    /**
     * 实例化的方式Method的方式调用setShowSoftInputOnFocus()方法禁用系统自带键盘
     */
    public void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            //设置系统键盘不弹出
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            try {
                // The two method names are tried in separate try blocks, so a missing one does not
                // stop the other; failures are only printed.
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
