/*
 * Loads an existing goods SPU and its SKU groups, lets the user edit them, and posts the result
 * back as an SPU update. loadDatas reads the business unit and SPU identifiers from the arguments
 * and starts a load watchdog, and requestDatas fires two requests (SPU detail and SKU attribute
 * groups) whose answers onSuccess can take in either order. Text watchers, upload callbacks,
 * adapter row callbacks and EventBus events from child pages write into shared state such as
 * attributesListBeen, lists, data and mSelectSignList. Most of these changes end in Verify, which
 * enables the bottom bar's first button only when every check passes. The index fields position,
 * SpuPosition and SkuPosition remember which row opened a child page, so the event that page sends
 * back is applied to that row.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePurposeBean;
import com.synelio.common.bean.ChoosePurposeEvent;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.ModifyAddBarCodeAdapter;
import com.synelio.resource_center.adapter.createobject.ModifyMultiEntryRecyclerAdapter;
import com.synelio.resource_center.adapter.createobject.ModifySkuListAdapter;
import com.synelio.resource_center.adapter.createobject.MultiEntryRecyclerAdapter;
import com.synelio.resource_center.adapter.createobject.SkuListAdapter;
import com.synelio.resource_center.bean.createwarehouseorganization.SelectLabelBean;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.bean.goods.SelectSpuDetailBean;
import com.synelio.resource_center.bean.goods.SkuDetailBean;
import com.synelio.resource_center.bean.goods.SpecialBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.commodityinformation.AddSkuEvent;
import com.synelio.resource_center.eventbus_event.commodityinformation.DeleteSkuEvent;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectSignBackEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.SelectUnitEvent;
import com.synelio.resource_center.fragment.createwarehouseorganization.SelectSignFragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Acts as the listener for the upload layout, the description counter, the SKU group adapter and
 * the attribute row adapter, so all of their callbacks land in the methods below and share this
 * fragment's fields.
 */
public class ModificationOfCommodityInformationFragment extends BaseTitleFragment implements View.OnClickListener, CustomUploadLayout.OnUploadResultListener, CustomUploadLayout.OnItemRemoveListener, CountTextLayout.EditTextListener, SkuListAdapter.OnItemclickListener, MultiEntryRecyclerAdapter.OnItemclickListener, MultiEntryRecyclerAdapter.OnMultipleItemclickListener {
    /**
     * Request codes passed to httpPost and matched against what in onSuccess. Any other code falls
     * to the special-value branch, which only acts on codes recorded in codeList (row position +
     * 10), so these values below 10 never collide with a recorded code.
     */
    public static final int GET_SKU_ATTRIBUTE_GROUP = 2;
    public static final int SELECT_SPU_DETAIL = 3;
    public static final int UPDATE_SPU_DETAIL = 4;
    public static final int EXISTED_CODE = 5;
    /**
     * Upper bound on the trimmed goods name; a name of 81 characters puts the name field into its
     * wrong state, which Verify then rejects.
     */
    private int MAX_LENGTH = 80;
    private TextInputLayout mTilName;
    private TextInputLayout mTilCode;
    private EditText mProductCode;
    private EditText mGoodsName;
    private TextView mTvCategory;
    private RelativeLayout mRlCategory;
    private RelativeLayout mRlCompany;
    private EditText mDescribe;
    private RelativeLayout rlLabel;
    private TextView mTvlabelName;
    private CountTextLayout mCountTextLayout;
    private CustomUploadLayout mUploadLayout;
    private TextView mTvUnit;
    private RecyclerView mRvContent;
    private RecyclerView mCodeContent;
    //表示名称、编码输入框及附图是否被修改过
    private boolean isName;
    private boolean isCode;
    private boolean isUpload;
    /**
     * Result of the last local rule check on the product code. It starts true, turns false when
     * the code is empty or fails a rule, and also gates the server existence check on focus loss.
     */
    private boolean codeValid = true;
    /**
     * Server answer to the existence check: true when the answer code is "0", false otherwise.
     * Verify requires it to be true.
     */
    private boolean flag = true;
    /**
     * Images shown in the upload layout, in send order; index 0 is sent as the primary image.
     * Filled from the SPU detail, then replaced as a whole by the upload callbacks.
     */
    private List<FileUploadBean.DataBean> data = new ArrayList<>();
    /**
     * Category of the SPU, set from the SPU detail or a category pick; Verify requires it to be
     * non-empty.
     */
    public String categoryUkid;
    public String metaCategoryUkid;
    private String spuName;
    private String spuCode;
    private String mUnitName;
    private String mUnitUkid;
    private String introduction;
    private String signName = "";
    private boolean isIntro;
    /**
     * Set true whenever labels come back from the label selector, even as an empty list, and then
     * counts as an unsaved change in isOnback.
     */
    private boolean isLaber = false;
    /**
     * Maps an attribute row position to the view that opened the linkage page; the code 9
     * GoodsEvent writes the returned "parent/child" text into that view.
     */
    private Map map = new LinkedHashMap();
    /**
     * Row index of the attribute row that last opened the linkage or multi-select page; the
     * returning events read it to find their row.
     */
    private int position;
    /**
     * Labels attached to the SPU. Seeded from the SPU detail, replaced by SelectSignBackEvent,
     * passed to the selector for preselection, and sent as labelMapList on submit.
     */
    private ArrayList<SelectLabelBean.ListBean> mSelectSignList = new ArrayList<>();
    private LinearLayout mLlAdd;
    private RelativeLayout mRlAdd;
    private TextView mTvAdd;

    private Map<Integer, ModifyAddBarCodeAdapter.ViewHolder> mHolderMap = new LinkedHashMap<>();

    //    是否走PC导入流程
    public boolean isToPcImport;
    //    业务单位code
    public String ownerUkid;
    //    上一步操作Ukid
    public String operationUkid;

    //    商品SPU的Ukid
    private String definedUkid;
    //    SKU分组列表
    private ArrayList<SkuDetailBean> lists;
    //    单位转换是否变化
    private boolean isUnitChange;
    //    是否有属性变化
    private boolean isSpu;
    private boolean isSku;
    private boolean isDelete;
    private boolean isAdd;
    /**
     * Returned by isBackReturn. It becomes true once both load requests have succeeded, or after a
     * SKU is added or deleted.
     */
    private boolean isBack = false;
    //唯一识别标识
    private List<String> failIdentifyCodes = new ArrayList<>();

    /**
     * Adapter for the SPU attribute rows; it reports picker, linkage, multi-select and text-entry
     * rows back through the listener methods of this fragment.
     */
    private ModifyMultiEntryRecyclerAdapter adapter;
    /**
     * SPU attribute rows from the detail response, shared with the row adapter. Row callbacks
     * write values into these objects in place, and submit reads them back, so row indexes must
     * stay aligned with the adapter's positions.
     */
    private ArrayList<AttributesListBean> attributesListBeen;
    /**
     * Request codes sent by onRollerCallback, each being row position + 10. onSuccess scans this
     * list to recognise a picker option response.
     */
    private List<Integer> codeList = new ArrayList<>();
    /**
     * Picker options per attribute row, keyed by row position (request code − 10); onRollerClick
     * reads them to fill its dialog.
     */
    private Map specialBeanMap = new LinkedHashMap();
    //    多选属性的选择结果
    private List<ChoosePurposeBean> mPurposeData;
    /**
     * Maps a multi-select row position to its TextView, so the selection summary can be written
     * back when the result event arrives.
     */
    private Map mPurposeMap = new LinkedHashMap<>();
    /**
     * Last multi-select result per row position. When a row is reopened, this list is passed
     * instead of rebuilding the choice from the stored value.
     */
    private Map<Integer, List<ChoosePurposeBean>> mListResult = new HashMap<>();
    //    SKU列表适配器
    private ModifySkuListAdapter mAdapter;
    /**
     * Category attribute with classify == 1; each SKU group carries one of its values.
     * noClassifyBean holds the other attribute, whose values identify the SKUs inside a group.
     * Both must be set before new groups or SKUs can be added.
     */
    private SkuDetailBean.ClassifyAttributeItemBean classifyBean;
    private SkuDetailBean.ClassifyAttributeItemBean noClassifyBean;
    /**
     * Ordered rules for the product code, built in loadDatas; the code watcher stops at the first
     * rule that fails.
     */
    private List<AttributesListBean.ValidateRulesBean> mProductCodeRules;
    /**
     * Number keyboard dialog last created by a keyboard-input row; the confirm callback dismisses
     * whichever dialog this field holds at that moment.
     */
    private Dialog dialog;
    private PopupWindow popupWindow;
    /**
     * Load watchdog started in loadDatas and cancelled in onDestroy.
     */
    private CountDownTimer mLoadTimer;
    /**
     * Group index and SKU index of the last tapped group or SKU; both stay -1 until a row is
     * tapped. GoodsEvent code 11, AddSkuEvent and DeleteSkuEvent all act at these indexes.
     */
    private int SpuPosition = -1;
    private int SkuPosition = -1;
    /**
     * Identifiers of all SKUs in the groups: collected on load, extended by AddSkuEvent, shrunk by
     * DeleteSkuEvent, and deduplicated through removeSame.
     */
    private List<String> skuUkid = new ArrayList<>();
    /**
     * Success flags for the SPU and SKU requests, reset by requestDatas. Each response handler
     * reads the other flag to decide whether the loading view may hide and the bottom bar may
     * show.
     */
    protected boolean showSpu;
    protected boolean showSku;

    @Override
    public int getContentId() {
        return R.layout.modification_of_commodity_information;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Binds the views and wires the click listeners. It also sets up the bottom bar, whose first
     * button submits the edited SPU.
     */
    @Override
    public void initView(View view) {
        mRlAdd = (RelativeLayout) findView(view, R.id.rl_add_sb);
        mLlAdd = (LinearLayout) findView(view, R.id.ll_add_sb);
        mTvAdd = (TextView) findView(view, R.id.tv_add);
        rlLabel = (RelativeLayout) findView(view, R.id.rl_category_of_goods_label);
        mTvlabelName = (TextView) findView(view, R.id.text_category_label);

        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        mCodeContent = (RecyclerView) view.findViewById(R.id.rv_code_content);
        // Both lists need a layout manager before onSuccess sets their adapters, or RecyclerView
        // lays out nothing.
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mCodeContent.setLayoutManager(new LinearLayoutManager(mActivity));

        mUploadLayout = (CustomUploadLayout) findView(view, R.id.custom_upload_layout);
        mTvUnit = (TextView) findView(view, R.id.tv_unit);
        mDescribe = (EditText) findView(view, R.id.edt_goods_describe);
        mCountTextLayout = (CountTextLayout) findView(view, R.id.ctl_goods_describe);
        mGoodsName = (EditText) findView(view, R.id.edt_good_name);
        mProductCode = (EditText) findView(view, R.id.product_code);

        mTilName = (TextInputLayout) findView(view, R.id.goods_name_new);
        mTilCode = (TextInputLayout) findView(view, R.id.textip_product_code);
        mTvCategory = (TextView) findView(view, R.id.text_category);
        mRlCategory = (RelativeLayout) findView(view, R.id.rl_category_of_goods);
        mRlCompany = (RelativeLayout) findView(view, R.id.rl_company_of_goods);

        mRlCategory.setOnClickListener(this);
        mRlCompany.setOnClickListener(this);
        mCountTextLayout.setEditTextListener(this);
        // The bar's position click builds the whole update payload from the current form state.
        // Verify decides whether the button can be pressed at all.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                Map map = new HashMap();
                List list = new ArrayList();
                //图片列表
                for (int i = 0; i < data.size(); i++) {
                    Map urlMap = new HashMap();
                    // Only the first image in data is sent with primary "1". For example, three
                    // images are sent as "1", "0", "0", in data order.
                    if (i == 0) {
                        //第一张为主图
                        urlMap.put("primary", "1");
                        urlMap.put("url", data.get(i).getFullPath());
                    } else {
                        urlMap.put("primary", "0");
                        urlMap.put("url", data.get(i).getFullPath());
                    }
                    list.add(urlMap);
                }

                List labelMapList = new ArrayList();
                // Each selected label is sent as a name and ukid pair; with no labels an empty
                // list is sent.
                if (mSelectSignList != null && mSelectSignList.size() > 0) {
                    for (int i = 0; i < mSelectSignList.size(); i++) {
                        Map urlMap = new HashMap();
                        urlMap.put("labelName", mSelectSignList.get(i).getLabelName());
                        urlMap.put("labelUkid", mSelectSignList.get(i).getLabelUkid());
                        labelMapList.add(urlMap);
                    }
                }


                List spuList = new ArrayList();
                // Each SPU attribute row is sent with the value and unit it holds now, which the
                // row callbacks have written into the shared beans.
                for (int i = 0; i < attributesListBeen.size(); i++) {
                    Map spuMap = new HashMap();
                    spuMap.put("attributeUkid", attributesListBeen.get(i).getAttributeUkid());
                    spuMap.put("attributeValue", attributesListBeen.get(i).getAttributeValue());
                    spuMap.put("unitName", attributesListBeen.get(i).getUnitName());
                    spuMap.put("unitUkid", attributesListBeen.get(i).getUnitUkid());
                    spuList.add(spuMap);
                }

                map.put("definedUkid", definedUkid);
                map.put("businessUnitId", ownerUkid);
                map.put("categoryUkid", categoryUkid);
                map.put("definedUkid", definedUkid);
                // Description, code and name are sent trimmed, which matches the trimmed checks in
                // Verify and the watchers.
                map.put("introduction", mDescribe.getText().toString().trim());
                map.put("spuCode", mProductCode.getText().toString().trim());
                map.put("spuName", mGoodsName.getText().toString().trim());
                map.put("spuUrlMapList", list);
                map.put("labelMapList", labelMapList);
                map.put("attributeItems", spuList);

                // The answer comes back to onSuccess as UPDATE_SPU_DETAIL.
                httpPost("router/api?method=createGood.updateSpuDetail&version=1.0.0", map, UPDATE_SPU_DETAIL, true, "");
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_sel_rule_complete));
        //调用输入框全屏时候的完成
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.edt_good_name, R.id.product_code});
    }

    /**
     * Starts the watchdog, reads the incoming arguments, and attaches the listeners that need
     * ownerUkid or the code rules. It then builds the two product-code rules.
     */
    @Override
    protected void loadDatas() {
        //请求数据异常处理
        mLoadTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Runs once, 20 seconds after start (ticks every second do nothing). The error
                // view and its retry button appear only when neither request has succeeded; if one
                // has, the timer ends silently. Retry calls requestDatas, which resets both flags.
                if (!showSpu && !showSku) {
                    mLoadingView.showSystemView(setSystemMsg(), false);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showProgressView(false);
                            requestDatas();
                        }
                    });
                }
            }
        }.start();
        //读取传入的参数
        Bundle bundle = getArguments();
        // The argument source is chosen in order: a to-do task bean gives the owner and the
        // operation; otherwise a function bean gives the owner; otherwise plain strings give the
        // owner and definedUkid. Any exception is swallowed and leaves these fields as they were.
        try {
            //            从待办事宜传递过来的数据
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            if (taskBean != null) {
                ownerUkid = taskBean.getBelongBusiness();
                operationUkid = taskBean.getCardUkid();
            } else {
                //            从功能灯塔传递过来的数据
                CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                if (mBean != null) {
                    ownerUkid = mBean.getBusinessId();
                } else {
                    ownerUkid = bundle.getString("businessUnitId");
                    definedUkid = bundle.getString("definedUkid");
                }
            }
        } catch (Exception e) {

        }

        // Opens the label selector with the current labels so they show preselected; the chosen
        // labels return through SelectSignBackEvent.
        rlLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSignFragment selectSignFragment = new SelectSignFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitUkid", ownerUkid);
                if (mSelectSignList != null) {
                    bundle.putSerializable("mSelectSignList", mSelectSignList);
                }
                selectSignFragment.setArguments(bundle);
                pushFragment(selectSignFragment, true);
            }
        });
        mUploadLayout.setOnUploadResultListener(this);
        mUploadLayout.setOnItemRemoveListener(this);

        // When the code field loses focus and the code passed its local rules, the server is asked
        // whether the code exists for this issuer. The answer sets flag in onSuccess under
        // EXISTED_CODE.
        mProductCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && codeValid) {
                    Map map = new HashMap();
                    map.put("identifyCode", mProductCode.getText().toString().trim());
                    map.put("issueParty", ownerUkid);
                    map.put("definedUkid", definedUkid);
                    map.put("identifyType", "SALE");
                    httpPost("router/api?method=RsDefined.existedCode&version=1.0.0", map, EXISTED_CODE);
                }
            }
        });
        // Pattern.matches requires the whole code to match each rule. The first rule accepts 0 to
        // 30 characters of any kind. The second accepts one or more letters, digits, the listed
        // slash and bracket characters or whitespace. For example, "AB12(3)" passes both; a
        // 31-character code fails the first with its hint, and "AB#1" fails the second.
        mProductCodeRules = new ArrayList<>();
        AttributesListBean.ValidateRulesBean mProductCoderulesBean = new AttributesListBean.ValidateRulesBean();
        mProductCoderulesBean.setRuleFormula("[\\s\\S]{0,30}$");
        mProductCoderulesBean.setFailedHints(getString(R.string.the_length_of_the_article_number));
        AttributesListBean.ValidateRulesBean mProductCoderulesBeanrules = new AttributesListBean.ValidateRulesBean();
        mProductCoderulesBeanrules.setRuleFormula("^[a-zA-Z0-9-/()（）\\s]+$");
        mProductCoderulesBeanrules.setFailedHints(getString(R.string.do_not_enter_special_symbols));
        mProductCodeRules.add(mProductCoderulesBean);
        mProductCodeRules.add(mProductCoderulesBeanrules);

        // Opens the new-group page only when both the classify and non-classify attributes are
        // known; otherwise the tap does nothing. The new groups return as GoodsEvent code 12.
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NewSpecificationsFragment classifyFragment = new NewSpecificationsFragment();
                    Bundle bundle = new Bundle();
                    if (classifyBean != null && noClassifyBean != null) {
                        bundle.putSerializable("data", lists);
                        bundle.putSerializable("classify", classifyBean);
                        bundle.putSerializable("noClassify", noClassifyBean);
                        classifyFragment.setArguments(bundle);
                        pushFragment(classifyFragment, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Clears both success flags before firing the two requests, so the visibility logic in
     * onSuccess starts over on a retry.
     */
    @Override
    public void requestDatas() {
        showSpu = false;
        showSku = false;
        selectSpu();
        selectSKu();
    }

    /**
     * Asks for the SKU groups of this SPU; the answer is handled under GET_SKU_ATTRIBUTE_GROUP.
     */
    private void selectSKu() {
        Map map = new HashMap();
        map.put("ownerUkid", ownerUkid);
        map.put("spuUkid", definedUkid);
        httpPost("router/api?method=createGood.getSkuAttributeGroup&version=1.0.0", map, GET_SKU_ATTRIBUTE_GROUP);
    }

    /**
     * Asks for the SPU detail; the answer is handled under SELECT_SPU_DETAIL.
     */
    private void selectSpu() {
        Map map = new HashMap();
        map.put("businessUnitId", ownerUkid);
        map.put("spuUkid", definedUkid);
        httpPost("router/api?method=createGood.selectSpuDetail&version=1.0.0", map, SELECT_SPU_DETAIL);
    }

    /**
     * Handles category picks and multi-select results. Verify runs at the end whatever the event
     * type.
     */
    public void onEventMainThread(Object event) {
        // A finished category pick pops one page per level of the picked category; for example, a
        // level-3 category pops three pages.
        if (event instanceof CategoryEvent && "finish".equals(((CategoryEvent) event).getForm())) {
            //根据分类返回的级别监听
            for (int i = 0; i < Integer.parseInt(((CategoryEvent) event).getMsg().getLevel()); i++) {
                popFragment();
            }
            //新增如果是手动录入和pc导入两种方式的话，要做区分
            if (isToPcImport) {
                // Import path: posts the picked category to the import tool with request code 1
                // instead of changing this form.
                Map<String, Object> map = new HashMap<>();
                map.put("businessUnitId", ownerUkid);
                map.put("templateType", getString(R.string.resouce_goods));
                map.put("categoryUkid", ((CategoryEvent) event).getMsg().getCategoryUkid());
                // The previous operation is sent only when a task bean supplied a non-empty card
                // ukid.
                if (operationUkid != null && !operationUkid.isEmpty()) {
                    map.put("previousOperationUkid", operationUkid);
                }
                httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, 1, true, "");
            } else {
                // Manual path: the shown name is the stored level name plus "/" plus the picked
                // name. For example, "Food" and "Fruit" show "Food/Fruit", and that name is stored
                // back for later pages.
                String levelName = sp.getValue("levelName");
                String nameAdd = levelName + "/" + ((CategoryEvent) event).getMsg().getName();
                sp.putValue("CategoryOfGoodsName", nameAdd);
                mTvCategory.setText(nameAdd);
                categoryUkid = ((CategoryEvent) event).getMsg().getCategoryUkid();
                metaCategoryUkid = ((CategoryEvent) event).getMsg().getMetaCategoryUkid();
            }
        } else if (!(event instanceof SelectUnitEvent) && event instanceof ChoosePurposeEvent) {

            //            多选属性页面返回的结果
            isSpu = true;
            // A multi-select result marks the SPU as edited. The result is written to the row
            // given by the event's position, while the summary text goes to the view stored under
            // this.position.
            int position = ((ChoosePurposeEvent) event).getPosition();
            mPurposeData = ((ChoosePurposeEvent) event).getData();
            TextView purpose = (TextView) mPurposeMap.get(this.position);
            // Summary text: no choice shows the select prompt, one choice shows its alias, and
            // more show the prefix, the count and the suffix.
            if (mPurposeData.size() == 0) {
                purpose.setText(getString(R.string.resource_plase_select));
            } else if (mPurposeData.size() == 1) {
                purpose.setText(mPurposeData.get(0).getValueAlias());
            } else {
                purpose.setText(getString(R.string.action_bar_selected) + mPurposeData.size() + getString(R.string.item_item));
            }
            mListResult.put(position, mPurposeData);

            // Values and aliases are joined with ";" and no trailing separator. For example, a, b,
            // c become "a;b;c", which onMultipleClick splits again on ";".
            StringBuilder attributeValue = new StringBuilder();
            StringBuilder attributeValueAlias = new StringBuilder();
            for (int i = 0; i < mPurposeData.size(); i++) {
                if (i == mPurposeData.size() - 1) {
                    attributeValue.append(mPurposeData.get(i).getValue());
                    attributeValueAlias.append(mPurposeData.get(i).getValueAlias());
                } else {
                    attributeValue.append(mPurposeData.get(i).getValue()).append(";");
                    attributeValueAlias.append(mPurposeData.get(i).getValueAlias()).append(";");
                }
            }
            attributesListBeen.get(position).setAttributeValue(attributeValue.toString());
            attributesListBeen.get(position).setAttributeValueAlias(attributeValueAlias.toString());
        }
        Verify();
    }


    //编码字符匹配
    public boolean stringFilter(String str) throws PatternSyntaxException {
        // Accepts zero to thirty of the allowed characters as the whole string, so an empty string
        // matches; the possessive quantifier gives back no characters.
        String regEx = "^[a-zA-Z0-9-/()（）\\s]{0,30}+$";
        return Pattern.matches(regEx, str);
    }

    // 输入空格不去除的匹配方法
    public boolean stringFilter(String str, String regEx) throws Exception {
        // Tests the whole input against a rule, so a rule without anchors still covers the entire
        // string. A malformed rule throws PatternSyntaxException, and every caller here catches it
        // and treats the input as valid.
        return Pattern.matches(regEx, str);
    }

    /**
     * Tells the base fragment whether back handling may proceed; it reflects isBack.
     */
    @Override
    protected boolean isBackReturn() {
        return isBack;
    }

    /**
     * With any unsaved edit (see isOnback), a confirm dialog appears and only its confirm button
     * pops the page; the cancel listener is null. Without edits the page pops at once.
     */
    @Override
    protected void onBackPressed() {
        if (isOnback()) {
            DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_igt_return_confirm),
                    getString(R.string.dialog_will_you_continue_to_return), getString(R.string.resource_center_back),
                    getString(R.string.resource_return_wait), new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String str) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, null);
        } else {
            popFragment();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.modify_goods);
    }

    /**
     * Cancels the watchdog so onFinish cannot touch the loading view after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (mLoadTimer != null) {
            mLoadTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Routes each answer by its request code. Both load branches first adjust the loading view and
     * the bottom bar using the other request's flag, so the screen only fully shows once both have
     * succeeded.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Code "0" means the product code is free. Any other answer shows the server message as a
        // toast and on the code field, clears flag, and so keeps the submit button disabled.
        if (what == EXISTED_CODE) {
            if (TextUtils.equals("0", commonClass.getCode())) {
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
        } else if (what == UPDATE_SPU_DETAIL) {
            // A successful update posts GoodsEvent(10) for any listening page and then leaves; a
            // failure only shows the server message.
            if (TextUtils.equals("0", commonClass.getCode())) {
                toast(getString(R.string.resource_defend_success));
                EventBus.getDefault().post(new GoodsEvent(10));
                popFragment();
            } else {
                toast(commonClass.getMsg());
            }
        } else if (what == SELECT_SPU_DETAIL) {
            // If the SKU answer came first (showSku true), the loading view hides and the bar
            // shows now; otherwise both wait for the SKU branch. This runs even when this answer
            // failed.
            mLoadingView.setVisibility(showSku ? View.GONE : View.VISIBLE);
            mBaseBottomActionBar.setVisibility(showSku ? View.VISIBLE : View.GONE);
            mLoadingView.showProgressView(false);
            //商品属性上面内容
            if (TextUtils.equals("0", commonClass.getCode())) {
                // Marked before parsing, so a later SKU answer hides the loading view even if
                // filling the form below throws.
                showSpu = true;
                SelectSpuDetailBean bean = JSON.parseObject(commonClass.getData().toString(), SelectSpuDetailBean.class);
                try {
                    // True only if the SKU answer already succeeded.
                    isBack = showSku;
                    spuName = bean.getSpuName();
                    mUnitName = bean.getUnitName();
                    mUnitUkid = bean.getUnitUkid();
                    mGoodsName.setText(spuName);
                    mTilName.updateHint();
                    // The watcher is attached after setText, so filling in the loaded name does
                    // not set isName and does not count as an unsaved edit.
                    mGoodsName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            isName = true;
                            if (s != null && s.toString().trim().length() > 0) {
                                // The limit is applied to trimmed text: 81 characters marks the
                                // field wrong. An empty name stays in the normal state, and Verify
                                // rejects it separately.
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

                    spuCode = bean.getSpuCode();
                    mProductCode.setText(spuCode);
                    mTilCode.updateHint();
                    mProductCode.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            isCode = true;
                            if (s != null && s.toString().trim().length() > 0) {
                                //                        按商品编码规则逐条验证
                                if (mProductCodeRules != null && mProductCodeRules.size() > 0) {
                                    // Rules run in list order. On the first failure, its hint is
                                    // shown and the method returns with codeValid false; if every
                                    // rule passes, the field ends in the normal state.
                                    for (int i = 0; i < mProductCodeRules.size(); i++) {
                                        try {
                                            codeValid = stringFilter(s.toString().trim(), mProductCodeRules.get(i).getRuleFormula());
                                            if (!codeValid) {
                                                mTilCode.setStateWrong(mProductCodeRules.get(i).getFailedHints());
                                                return;
                                            } else {
                                                mTilCode.setStateNormal();
                                            }
                                        } catch (Exception e) {
                                            // A rule that throws leaves codeValid at its previous
                                            // value and shows the normal state.
                                            mTilCode.setStateNormal();
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // An empty code is invalid but shown without an error; Verify
                                // rejects it through both codeValid and its own emptiness check.
                                codeValid = false;
                                mTilCode.setStateNormal();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            Verify();
                        }
                    });

                    // Stored under the same key the manual category path writes, so the pages that
                    // read it see the loaded category.
                    sp.putValue("CategoryOfGoodsName", bean.getCategoryName());
                    mTvCategory.setText(bean.getCategoryName());
                    categoryUkid = bean.getCategoryUkid();
                    mTvUnit.setText(mUnitName);

                    introduction = bean.getIntroduction();
                    mDescribe.setText(introduction);
                    // Only marks the description as edited. The length warning comes from
                    // textChangedListener through the count layout.
                    mDescribe.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            isIntro = true;
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    List<SelectSpuDetailBean.LabelMapListBean> labelMapList = bean.getLabelMapList();
                    // Loaded labels are added to mSelectSignList, so the selector and the submit
                    // payload both start from them.
                    if (labelMapList != null && labelMapList.size() > 0) {
                        for (int i = 0; i < labelMapList.size(); i++) {
                            SelectLabelBean.ListBean listBean = new SelectLabelBean.ListBean();
                            listBean.setLabelName(labelMapList.get(i).getLabelName());
                            listBean.setLabelUkid(labelMapList.get(i).getLabelUkid());
                            mSelectSignList.add(listBean);
                        }
                    }
                    // Joins the label names with "/" for display; for example, labels A, B, C show
                    // "A/B/C". With no labels the select prompt shows.
                    signName = "";
                    if (mSelectSignList.size() > 0) {
                        for (int i = 0; i < mSelectSignList.size(); i++) {
                            if (i < mSelectSignList.size() - 1) {
                                signName = signName + mSelectSignList.get(i).getLabelName() + "/";
                            } else {
                                signName = signName + mSelectSignList.get(i).getLabelName();
                            }
                        }
                        mTvlabelName.setText(signName);

                    } else {
                        isLaber = false;
                        mTvlabelName.setText(mActivity.getString(R.string.resource_plase_select));
                    }


                    List<SelectSpuDetailBean.SpuUrlMapListBean> spuUrlMapList = bean.getSpuUrlMapList();
                    if (spuUrlMapList != null && spuUrlMapList.size() > 0) {
                        // The loaded image URLs become upload entries in data and are handed to
                        // the upload layout, so new uploads and removals start from them.
                        FileUploadBean uploadBean = new FileUploadBean();
                        // With more than one image, any entry marked primary "1" is moved to the
                        // front, so it is sent back as the main image. With one image the
                        // server order is kept.
                        if (spuUrlMapList.size() > 1) {
                            for (int i = 0; i < spuUrlMapList.size(); i++) {
                                if (spuUrlMapList.get(i).getPrimary().equals("1")) {
                                    SelectSpuDetailBean.SpuUrlMapListBean spuUrlMapListBean = spuUrlMapList.get(i);
                                    spuUrlMapList.remove(i);
                                    spuUrlMapList.add(0, spuUrlMapListBean);
                                }
                            }
                        }
                        // Entries are appended in the reordered list order, which fixes which
                        // image is sent as primary on submit.
                        for (int i = 0; i < spuUrlMapList.size(); i++) {
                            FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                            dataBean.setFullPath(spuUrlMapList.get(i).getUrl());
                            data.add(dataBean);
                        }
                        uploadBean.setData(data);
                        mUploadLayout.setFileUploadBean(uploadBean);
                    }


//                    商品属性SPU集合
                    attributesListBeen = bean.getAttributeItems();
                    // The adapter gets the same list object, so in-place edits made through its
                    // rows are what the submit payload reads.
                    adapter = new ModifyMultiEntryRecyclerAdapter(attributesListBeen, mActivity);
                    adapter.setOnItemClickListener(this);
                    adapter.setOnMultipleItemClickListener(this);
                    mRvContent.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A failed SPU answer leaves the form empty and skips Verify.
                return;
            }
            Verify();
        } else if (what == GET_SKU_ATTRIBUTE_GROUP) {
            // Mirror of the SPU branch: the loading view hides and the bar shows only if the SPU
            // answer already succeeded.
            mLoadingView.setVisibility(showSpu ? View.GONE : View.VISIBLE);
            mLoadingView.showProgressView(false);
            mBaseBottomActionBar.setVisibility(showSpu ? View.VISIBLE : View.GONE);
            if (TextUtils.equals("0", commonClass.getCode())) {
                showSku = true;
                isBack = showSpu;
                // A parse failure leaves both arrays null, so no groups are shown and the
                // add-group label keeps its layout text.
                JSONArray AttributeItems = null;
                JSONArray AttributeGroup = null;
                try {
                    JSONObject dataJson = JSON.parseObject(commonClass.getData().toString());
                    AttributeItems = dataJson.getJSONArray("categoryAttributeItems");
                    AttributeGroup = dataJson.getJSONArray("classifyAttributeGroup");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every SKU identifier of every group is collected into skuUkid before the group
                // adapter is set.
                if (AttributeGroup != null && AttributeGroup.size() > 0) {
                    lists = (ArrayList<SkuDetailBean>) JSON.parseArray(AttributeGroup.toString(), SkuDetailBean.class);
                    for (int i = 0; i < lists.size(); i++) {
                        List<SkuDetailBean.SkuListBean> skuList = lists.get(i).getSkuList();
                        for (int j = 0; j < skuList.size(); j++) {
                            skuUkid.add(skuList.get(j).getSkuUkid());
                        }
                    }
                    mAdapter = new ModifySkuListAdapter(mActivity, lists);
                    mAdapter.setOnItemClickListener(this);
                    mCodeContent.setAdapter(mAdapter);

                }

                //                规格列表二级联动判断
                if (AttributeItems != null && AttributeItems.size() > 0) {
                    // Attributes with classify == 1 become classifyBean and all others
                    // noClassifyBean; if several of one kind exist, the last one wins.
                    List<SkuDetailBean.ClassifyAttributeItemBean> classifyAttributeItemBeen = JSON.parseArray(AttributeItems.toString(), SkuDetailBean.ClassifyAttributeItemBean.class);
                    if (classifyAttributeItemBeen != null && classifyAttributeItemBeen.size() > 0) {
                        for (int i = 0; i < classifyAttributeItemBeen.size(); i++) {
                            if (classifyAttributeItemBeen.get(i).getClassify() == 1) {
                                classifyBean = classifyAttributeItemBeen.get(i);
                            } else {
                                noClassifyBean = classifyAttributeItemBeen.get(i);
                            }

                        }
                    }
                    if (classifyBean != null && noClassifyBean != null) {
                        // The add-group label is built from fixed text around the two attribute
                        // names, and only when both are known.
                        mTvAdd.setText("增加" + classifyBean.getAttributeName() + "及" + noClassifyBean.getAttributeName());
                    }
                }
                // At 10 or more groups the add-group row is hidden; for example, 10 loaded groups
                // hide it at once.
                if (lists != null && lists.size() >= 10) {
                    mRlAdd.setVisibility(View.GONE);
                }
                Verify();
            }

        } else {
            // Picker option answer: if what was recorded by onRollerCallback, the options are
            // stored under what − 10, the row position. For example, code 12 is stored for row 2.
            for (int i = 0; i < codeList.size(); i++) {
                if (codeList.get(i) == what) {
                    List<SpecialBean> specialBeen = JSON.parseArray(commonClass.getData().toString(), SpecialBean.class);
                    specialBeanMap.put(what - 10, specialBeen);
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_category_of_goods || i != R.id.rl_company_of_goods) {
        }
    }

    /**
     * A new upload replaces data with the layout's full list and counts as an edit.
     */
    @Override
    public void onUploadResult(FileUploadBean fileUploadBean) {
        isUpload = true;
        data = fileUploadBean.getData();
        Verify();
    }

    /**
     * After a removal, data is reread from the upload layout so it matches what is shown.
     */
    @Override
    public void onItemRemove(int position) {
        isUpload = true;
        data = mUploadLayout.getTotalDataFileUploadList();
        Verify();
    }

    /**
     * 是否可以点击完成按钮的验证
     */
    private void Verify() {
        // All must hold: non-empty code and name, the code and name fields reporting a false
        // state, codeValid, flag, a category, at least one image path, a description within its
        // count, every required attribute filled, and every SKU having an identifier.
        if (!TextUtils.isEmpty(mProductCode.getText().toString().trim()) &&
                !TextUtils.isEmpty(mGoodsName.getText().toString().trim()) &&
                !mTilCode.getState() && codeValid && flag && !TextUtils.isEmpty(categoryUkid) && isPic() &&
                !mCountTextLayout.isCountOverFlow() && !mTilName.getState() &&
                VerifyAll() && isComplete()
                ) {
//            可以点击完成
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }

    }

    /**
     * Fails as soon as a required row has an empty value. If the scan throws, for example while
     * attributesListBeen is still null, it counts as passing.
     */
    private boolean VerifyAll() {
        try {
            for (int i = 0; i < attributesListBeen.size(); i++) {
                String attributeValue = attributesListBeen.get(i).getAttributeValue();
                if (isRequired(i) && TextUtils.isEmpty(attributeValue)) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    //    判断是否是必选
    private boolean isRequired(int i) {
        // The first condition of type "1" decides: value "1" means required, any other value means
        // not required. With no conditions, or none of type "1", the row is optional. For example,
        // [{type "2"}, {type "1", value "1"}] is required.
        List<AttributesListBean.ConstraintConditionsBean> conditions = attributesListBeen.get(i).getConstraintConditions();
        if (conditions != null && conditions.size() > 0) {
            for (int j = 0; j < conditions.size(); j++) {
                if ("1".equals(conditions.get(j).getConstraintType())) {
                    if ("0".equals(conditions.get(j).getConstraintValue())) {
                        return false;
                    } else {
                        return "1".equals(conditions.get(j).getConstraintValue());
                    }
                }
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * 蓝牙扫描结果的返回
     *
     * @param scanResultEvent
     */
    public void onEventMainThread(BluetoothScanResultEvent scanResultEvent) {
        if (peekFragment() instanceof ModificationOfCommodityInformationFragment) {
        }
    }

    /**
     * Handles SKU additions to one group (code 11), new groups (code 12), and linkage results
     * (code 9).
     */
    public void onEventMainThread(GoodsEvent event) {
        // The data is a list of non-classify values chosen for the group at SpuPosition, which
        // onAddClickListener set.
        if (event.getCode() == 11) {
            //            监听是第一层点击的确定时获取的值
            List<String> addTwoList = (List<String>) event.getData();
            for (int i = 0; i < addTwoList.size(); i++) {
                SkuDetailBean.SkuListBean skuListBean = new SkuDetailBean.SkuListBean();
                List<SkuDetailBean.SkuListBean.AttributeItemsBean> attributeItemsitemsBeanList = new ArrayList<>();
                SkuDetailBean.SkuListBean.AttributeItemsBean itemsBeanTwo = new SkuDetailBean.SkuListBean.AttributeItemsBean();
                itemsBeanTwo.setAttributeUkid(noClassifyBean.getAttributeUkid());
                itemsBeanTwo.setAttributeValue(addTwoList.get(i));
                attributeItemsitemsBeanList.add(itemsBeanTwo);
                skuListBean.setAttributeItems(attributeItemsitemsBeanList);
                // Each new SKU carries only the non-classify attribute and no identifier, so
                // isComplete keeps submit disabled until AddSkuEvent gives each one an identifier.
                lists.get(SpuPosition).getSkuList().add(skuListBean);
            }
            mAdapter.notifyDataSetChanged();
            Verify();
        }
        // "one" holds new classify values and "two" non-classify values; each classify value
        // becomes a group holding one SKU per non-classify value. For example, 2 and 3 values give
        // 2 groups of 3 SKUs each.
        if (event.getCode() == 12) {
            //            增加新的规格分组
            Map map = (Map) event.getData();
            List<String> stringOne = (List<String>) map.get("one");
            List<String> stringTwo = (List<String>) map.get("two");
            for (int i = 0; i < stringOne.size(); i++) {
                SkuDetailBean rsDefinedsBean = new SkuDetailBean();
                SkuDetailBean.ClassifyAttributeItemBean classifyAttributeItemBean = new SkuDetailBean.ClassifyAttributeItemBean();
                classifyAttributeItemBean.setAttributeUkid(classifyBean.getAttributeUkid());
                classifyAttributeItemBean.setAttributeValue(stringOne.get(i));
                classifyAttributeItemBean.setAttributeName(classifyBean.getAttributeName());
                rsDefinedsBean.setClassifyAttributeItem(classifyAttributeItemBean);
                List<SkuDetailBean.SkuListBean> skuList = new ArrayList<>();
                for (int j = 0; j < stringTwo.size(); j++) {
                    SkuDetailBean.SkuListBean skuListBean = new SkuDetailBean.SkuListBean();
                    List<SkuDetailBean.SkuListBean.AttributeItemsBean> attributeItemsitemsBeanList = new ArrayList<>();
                    SkuDetailBean.SkuListBean.AttributeItemsBean itemsBeanTwo = new SkuDetailBean.SkuListBean.AttributeItemsBean();
                    itemsBeanTwo.setAttributeUkid(noClassifyBean.getAttributeUkid());
                    itemsBeanTwo.setAttributeValue(stringTwo.get(j));
                    itemsBeanTwo.setAttributeName(noClassifyBean.getAttributeName());
                    attributeItemsitemsBeanList.add(itemsBeanTwo);
                    skuListBean.setAttributeItems(attributeItemsitemsBeanList);
                    skuList.add(skuListBean);
                }
                rsDefinedsBean.setSkuList(skuList);
                // When no groups existed before, the list and adapter are created here with the
                // first new group.
                if (lists == null) {
                    lists = new ArrayList<>();
                    lists.add(rsDefinedsBean);
                    mAdapter = new ModifySkuListAdapter(mActivity, lists);
                    mAdapter.setOnItemClickListener(this);
                    mCodeContent.setAdapter(mAdapter);

                } else {
                    lists.add(rsDefinedsBean);
                }

            }
            // The same 10-group cap as on load hides the add-group row.
            if (lists != null && lists.size() >= 10) {
                mRlAdd.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
            Verify();
        }
        // Applied only while this page is on top. The parent value goes to the row at position,
        // the child value to that row's first child, and the row view shows "parent/child".
        if (event.getCode() == 9) {
            if (peekFragment() instanceof ModificationOfCommodityInformationFragment) {
                String mIsParentValue = (String) event.getData();
                String mIsChildrenValue = event.getMsg();
                TextView textView = (TextView) map.get(position);
                textView.setText(mIsParentValue + "/" + mIsChildrenValue);

                attributesListBeen.get(position).setAttributeValue(mIsParentValue);
                // Assumes the row has at least one child, as onSpreadClick also does when it opens
                // the linkage page.
                attributesListBeen.get(position).getChildren().get(0).setAttributeValue(mIsChildrenValue);
                Verify();
            }
        }
    }

    /**
     * Replaces the labels with the selector's result and marks them edited, even when the result
     * is empty. Verify is not called here.
     */
    public void onEventMainThread(SelectSignBackEvent selectSignBackEvent) {
        isLaber = true;
        mSelectSignList = selectSignBackEvent.getBeanArrayList();
        signName = "";
        if (mSelectSignList.size() > 0) {
            for (int i = 0; i < mSelectSignList.size(); i++) {
                if (i < mSelectSignList.size() - 1) {
                    // Joined with a different separator from the one used on load.
                    signName = signName + mSelectSignList.get(i).getLabelName() + "、";
                } else {
                    signName = signName + mSelectSignList.get(i).getLabelName();
                }
            }
            mTvlabelName.setText(signName);
        } else {
            mTvlabelName.setText(mActivity.getString(R.string.resource_plase_select));
        }

    }

    /**
     * Deletes the SKU at SpuPosition/SkuPosition and removes its identifier from skuUkid when it
     * has one. A group emptied by this is removed as well; for example, deleting the only SKU of
     * group 1 removes group 1.
     */
    public void onEventMainThread(DeleteSkuEvent event) {
        isBack = true;
        if (!TextUtils.isEmpty(lists.get(SpuPosition).getSkuList().get(SkuPosition).getSkuUkid())) {
            skuUkid.remove(lists.get(SpuPosition).getSkuList().get(SkuPosition).getSkuUkid());
        }
        lists.get(SpuPosition).getSkuList().remove(SkuPosition);
        if (lists.get(SpuPosition).getSkuList().size() == 0) {
            lists.remove(SpuPosition);
        }
        mAdapter.notifyDataSetChanged();
        Verify();
    }

    /**
     * True when there are no groups, or when every SKU in every group has a non-empty identifier.
     */
    public boolean isComplete() {
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                List<SkuDetailBean.SkuListBean> skuList = lists.get(i).getSkuList();
                for (int j = 0; j < skuList.size(); j++) {
                    if (TextUtils.isEmpty(skuList.get(j).getSkuUkid())) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return true;
        }

    }

    /**
     * Applies the saved SKU data to the tapped SKU. The first identifier of the event becomes that
     * SKU's identifier, and all of them are merged into skuUkid.
     */
    public void onEventMainThread(AddSkuEvent event) {
        isBack = true;
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setSkuCode(event.getSkuCode());
        List<String> mUkid = event.getSkuUkid();
        skuUkid.addAll(mUkid);
        // Deduplicates through a HashSet, so skuUkid loses its order here.
        skuUkid = removeSame(skuUkid);
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setSkuUkid(mUkid.get(0));
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setSkuUrl(event.getSkuUrl());
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setUnitName(event.getUnitName());
        lists.get(SpuPosition).getSkuList().get(SkuPosition).setUnitUkid(event.getUnitUkid());
        mAdapter.notifyDataSetChanged();
        Verify();
    }

    /**
     * Copies the distinct strings in HashSet iteration order; for example, [a, b, a] gives a and b
     * in no fixed order. An empty list gives an empty list.
     */
    private List<String> removeSame(List<String> list) {
        Set<String> set = new HashSet<String>();
        set.addAll(list);
        List<String> listSingle = new ArrayList<String>();

        for (String s : set) {
            listSingle.add(s);
        }
        return listSingle;
    }

    /**
     * 判断是否添加了附图，
     */
    private boolean isPic() {
        mUploadLayout.getTotalDataFileUploadList();
        // Passes when any entry in data has a non-empty path; a null or empty list fails.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i).getFullPath())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * 描述文本输入框监听
     *
     * @param s
     */
    @Override
    public void textChangedListener(CharSequence s) {
        // More than 255 characters shows the length warning, so 256 is rejected and 255 accepted.
        // Verify then reads the overflow from the count layout.
        if (s != null && s.toString().length() > 0) {
            if (s.length() > 255) {
                mCountTextLayout.setTextWarnings(getString(R.string.text_length_error));
            } else {
                mCountTextLayout.clearTextWarnings();
            }
        } else {
            mCountTextLayout.clearTextWarnings();
        }

        Verify();
    }


    /**
     * Prefetches the picker options for a row, using request code position + 10 so onSuccess can
     * file the answer by row; for example, row 0 uses code 10.
     */
    @Override
    public void onRollerCallback(View view, int position) {
        codeList.add(position + 10);
        Map map = new HashMap();
        map.put("ownerUkid", ownerUkid);
        map.put("relationUkid", attributesListBeen.get(position).getAttributeRelationUkid());
        httpPost("router/api?method=special.get&version=1.0.0", map, position + 10);
    }


    /**
     * Shows the options prefetched for this row. If they have not arrived, the null list throws
     * and is caught, so no dialog opens. The chosen index stores the option's value in the row,
     * while the view shows its alias.
     */
    @Override
    public void onRollerClick(final View view, final int position) {
        try {
            final List<SpecialBean> specialBeen = (List<SpecialBean>) specialBeanMap.get(position);
            final List<String> dataList = new ArrayList<>();
            for (int i = 0; i < specialBeen.size(); i++) {
                dataList.add(specialBeen.get(i).getValueAlias());
            }
            new ChoosePickerDialog.Builder(getActivity())
                    .setTitle(attributesListBeen.get(position).getAttributeName())
                    .setData(dataList)
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String itemValue, int pos) {
                            isSpu = true;
                            // Marks the SPU as edited.
                            attributesListBeen.get(position).setAttributeValue(specialBeen.get(pos).getValue());
                            ((TextView) view).setText(itemValue);
                            Verify();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Remembers the row and its view for the code 9 GoodsEvent, then opens the linkage page.
     * Reading the first child's name requires at least one child, otherwise nothing opens.
     */
    @Override
    public void onSpreadClick(View view, int position) {
        this.position = position;
        map.put(position, view);
        try {
            AttributesListBean bean = attributesListBeen.get(position);
            SpreadLinkageFragment linkageFragment = new SpreadLinkageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("attributeName", bean.getAttributeName());
            bundle.putString("attributeChildrenName", bean.getChildren().get(0).getAttributeName());
            bundle.putString("relationUkid", bean.getAttributeRelationUkid());
            // The child relation ukid is optional; if it is missing, the page still opens without
            // it.
            try {
                bundle.putString("ChildrenRelationUkid", bean.getChildren().get(0).getAttributeRelationUkid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            linkageFragment.setArguments(bundle);
            pushFragment(linkageFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Validates a text attribute row on every change and writes the result into that row's bean,
     * which Verify and submit read.
     */
    @Override
    public void bindEditText(final TextInputLayout inputLayout, EditText et, final int position) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isSpu = true;
                if (s != null && s.toString().length() > 0) {
                    List<AttributesListBean.ValidateRulesBean> validateRules = attributesListBeen.get(position).getValidateRules();

                    if (validateRules != null && validateRules.size() > 0) {

                        for (int i = 0; i < validateRules.size(); i++) {
                            try {
                                // Rules are tested on the untrimmed text, but the value is stored
                                // trimmed.
                                boolean flag = stringFilter(s.toString(), validateRules.get(i).getRuleFormula());
                                if (!flag) {
                                    inputLayout.setStateWrong(validateRules.get(i).getFailedHints());
                                    // A failing rule clears the stored value, so a required row
                                    // keeps submit disabled until the text passes.
                                    attributesListBeen.get(position).setAttributeValue("");
                                    return;
                                } else {
                                    inputLayout.setStateNormal();
                                    attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                                }
                            } catch (Exception e) {
                                // A rule that throws counts as passing, and the text is stored.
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
                    inputLayout.setStateNormal();
                    attributesListBeen.get(position).setAttributeValue("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Verify();
            }
        });

    }

    /**
     * Suppresses the system keyboard and shows a number keyboard dialog on each focus gain. Text
     * confirmed there is set on the field, which fires the bindEditText watcher.
     */
    @Override
    public void bindEditTextKeyboardInput(final TextInputLayout inputLayout, final EditText et, final int position) {
        //禁止系统输入
        hideSystemKeyboard(et);
        //绑定编辑键盘
        bindEditText(inputLayout, et, position);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //禁止系统输入
                    hideSystemKeyboard(et);
                    // A new dialog is built on every focus gain and starts from the field's
                    // current trimmed text.
                    dialog = new KeyboardTools.Builder(mActivity)
                            .initKeyboardType(VirtualKeyBoardView.NUMBER) //设置键盘类型
                            .isTouchHide(true) //非键盘区点击是否隐藏键盘
                            .isShowDeleteIcon(false) //是否显示删除按钮
                            .setText(et.getText().toString().trim()) //设置已经存在的值
                            .isShowContentBar(true) //设置是否显示头部的编辑区域
                            .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                @Override
                                public void onConfirm(String string) {
                                    // An empty confirmation clears the field; otherwise the cursor
                                    // moves to the end of the new text.
                                    if (!TextUtils.isEmpty(string)) {
                                        et.setText(string);
                                        et.setSelection(string.length());
                                    } else {
                                        et.setText("");
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();

                }
            }
        });
    }

    /**
     * Remembers the group index so the GoodsEvent code 11 that comes back adds SKUs to this group.
     */
    @Override
    public void onAddClickListener(int pos) {
        SpuPosition = pos;
        try {
            AddSpecifiCationsClassifyFragment classifyFragment = new AddSpecifiCationsClassifyFragment();
            Bundle bundle = new Bundle();
            SkuDetailBean skuDetailBean = lists.get(SpuPosition);
            bundle.putSerializable("data", skuDetailBean);
            bundle.putSerializable("noClassify", noClassifyBean);
            classifyFragment.setArguments(bundle);
            pushFragment(classifyFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the group and SKU indexes for the AddSkuEvent or DeleteSkuEvent this page will
     * send. It passes the group's classify attribute and the SKU itself.
     */
    @Override
    public void onItemClickListener(View view, int val, final int finalI) {
        SpuPosition = val;
        SkuPosition = finalI;
        String classifyAttributeUkid = lists.get(val).getClassifyAttributeItem().getAttributeUkid();
        String classifyAttributeValue = lists.get(val).getClassifyAttributeItem().getAttributeValue();
        SkuDetailBean.SkuListBean skuListBean = lists.get(val).getSkuList().get(finalI);
        Bundle bundle = new Bundle();
        bundle.putString("AttributeUkid", classifyAttributeUkid);
        bundle.putString("AttributeValue", classifyAttributeValue);
        bundle.putString("categoryUkid", categoryUkid);
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putString("spuUkid", definedUkid);
        bundle.putSerializable("data", skuListBean);
        bundle.putString("deleteType", "LOGICAL");
        SkuDetailsFragment skuDetailsFragment = new SkuDetailsFragment();
        skuDetailsFragment.setArguments(bundle);
        pushFragment(skuDetailsFragment, true);

    }

    /**
     * True after any edit of name, code, images, description, labels or SPU attributes; this
     * decides whether back asks for confirmation.
     */
    private boolean isOnback() {
        return isName || isCode || isUpload || isIntro || isLaber || isSpu;
    }


    /**
     * Moves focus to the first EditText after the focused view, in the SKU list's downward focus
     * order, and puts the cursor at its end. If nothing there has focus, or the focused view is
     * the last, nothing moves.
     */
    public void next() {
        boolean isThis = false;

        View current = mCodeContent.findFocus();
        final ArrayList<View> views = mCodeContent.getFocusables(View.FOCUS_DOWN);
        for (final View view : views) {
            if (view instanceof EditText && isThis) {
                view.setFocusableInTouchMode(true);
                view.setFocusable(true);
                view.requestFocus();
                ((EditText) view).setSelection(((EditText) view).getText().length());
                break;
            }
            if (current == view) {
                isThis = true;
            }
        }
    }


    /**
     * Sets the window to keep the soft keyboard hidden, then turns off the keyboard-on-focus
     * behaviour of each field by reflection.
     */
    public void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> clazz = EditText.class;
            try {
                Method method = clazz.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Both method names are tried, and a name the running platform lacks throws and is
                // caught, so at most one of the two takes effect.
                Method method2 = clazz.getMethod("setSoftInputShownOnFocus", boolean.class);
                method2.setAccessible(true);
                method2.invoke(mNumber[i], false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Remembers the row and its view for the ChoosePurposeEvent reply, then opens the multi-select
     * page with the row's current choice.
     */
    @Override
    public void onMultipleClick(View view, final int position) {
        this.position = position;
        mPurposeMap.put(position, view);
        try {
            AttributesListBean bean = attributesListBeen.get(position);
            ChooseAttributeMultipleFragment choosePurposeFragment = new ChooseAttributeMultipleFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("title", bean.getAttributeName());
            bundle.putString("relationUkid", bean.getAttributeRelationUkid());
//            判断用户是否本地已经保存了此数据
            if (!mListResult.containsKey(position)) {
                List<ChoosePurposeBean> purposeBeen = new ArrayList<>();
                String s = attributesListBeen.get(position).getAttributeValue();
                // A stored value is split on ";" into checked choices whose value and alias are
                // the same; for example, "a;b" gives two checked items. An empty value, or one
                // equal to the fixed literal tested here, sends no preselection.
                if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, "请选择")) {
                    List<String> strings = Arrays.asList(s.split(";"));
                    for (int i = 0; i < strings.size(); i++) {
                        ChoosePurposeBean choosePurposeBean = new ChoosePurposeBean();
                        choosePurposeBean.setChecked(true);
                        choosePurposeBean.setValue(strings.get(i));
                        choosePurposeBean.setValueAlias(strings.get(i));
                        purposeBeen.add(choosePurposeBean);
                    }
                    bundle.putSerializable("data", (Serializable) purposeBeen);
                }
            } else {
                // Otherwise the result chosen earlier for this same position is passed on.
                bundle.putSerializable("data", (Serializable) mListResult.get(position));
            }
            choosePurposeFragment.setArguments(bundle);
            pushFragment(choosePurposeFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
