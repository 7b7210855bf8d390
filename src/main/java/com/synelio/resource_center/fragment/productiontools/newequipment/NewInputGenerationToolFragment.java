/*
 * Collects the data for a new tool record: a name, one uploaded picture, a unit, a warehouse when
 * the tool code calls for one, and a server-defined list of attribute rows. initView reads the
 * arguments, wires up the views and takes a snapshot of the starting texts, while requestDatas
 * fetches the warehouses and the attribute relations; every reply comes back through onSuccess and
 * is told apart by its request code. The attribute rows are drawn by MultiEntryRecyclerAdapter,
 * whose callbacks and the picker fragments' events write the chosen values into
 * attributesListBeen. After every change setButtonState decides whether the bottom button is
 * enabled. That button either saves the item directly or passes a built SaveItemBean on to
 * NewEquipmentFragment.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePickBean;
import com.synelio.common.bean.ChoosePurposeBean;
import com.synelio.common.bean.ChoosePurposeEvent;
import com.synelio.common.bean.SelectEquipUnitBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.SelectEquipUnitEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.createobject.MultiEntryRecyclerAdapter;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.bean.goods.RequestBean;
import com.synelio.resource_center.bean.goods.SpecialBean;
import com.synelio.resource_center.bean.productiontools.SaveItemBean;
import com.synelio.resource_center.bean.productiontools.WarehouseBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.fragment.creategoodsinformation.SpreadLinkageFragment;
import com.synelio.resource_center.fragment.productiontools.ImportAssetBarCodeSuccessFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as the click handler for the unit and warehouse rows and as the listener for every row type
 * of MultiEntryRecyclerAdapter, so all row input ends up in this fragment's fields.
 */
public class NewInputGenerationToolFragment extends BaseTitleFragment implements View.OnClickListener, MultiEntryRecyclerAdapter.OnItemclickListener, MultiEntryRecyclerAdapter.OnMultipleItemclickListener {
    private BottomActionBar mBottomActionBar;
    private String mCategoryName;
    private String mCategoryUkid;
    private String mToolImgUrl;
    private String mToolImgName;
    private CustomUploadLayout mUploadLayout;
    private TextView mTvCategory;
    private TextView mSelectUnit, mSelectWarseHouse;
    private ClearEditText mNameEditText;
    private TextInputLayout mNameInputLayout;
    private RecyclerView mRvContent;
    private MultiEntryRecyclerAdapter adapter;
    /**
     * Attribute rows parsed from response 2, or null until that reply arrives. Each row's
     * attributeValue holds the value that will be saved, and an empty value counts as unfilled in
     * VerifyAll and generateSaveItemBean.
     */
    private List<AttributesListBean> attributesListBeen;
    //    名称是否有效
    private boolean isName = false;
    /**
     * Maps a row position to the view clicked in onSpreadClick, so the GoodsEvent reply can write
     * the chosen parent/child text back into that same view.
     */
    private Map map = new LinkedHashMap();
    /**
     * Maps a row position to the List<SpecialBean> options loaded for that row. It is filled in
     * the default branch of onSuccess and read by onRollerClick.
     */
    private Map specialBeanMap = new LinkedHashMap();
    /**
     * Request codes issued by onRollerCallback, always a row position plus 20. The default branch
     * of onSuccess accepts a reply only if its code appears here.
     */
    private List<Integer> codeList = new ArrayList<>();
    /**
     * Input layouts of every bound text row. setButtonState keeps the button disabled while any of
     * them returns true from getState().
     */
    private ArrayList<TextInputLayout> mAllTextInput = new ArrayList<>();
    /**
     * Edit texts of every bound text row. backVerify reads them to detect typed input that has not
     * been saved.
     */
    private List<EditText> mEditList = new ArrayList<>();
    /**
     * Maps a row position to the view clicked in onMultipleClick, so the ChoosePurposeEvent reply
     * can show the selection summary there.
     */
    private Map mPurposeMap = new LinkedHashMap();
    /**
     * Tool code taken from the arguments. It decides whether the warehouse row is shown, what the
     * bottom button does, and setButtonState leaves the button untouched when it is empty.
     */
    private String mCode;
    private LinearLayout mWarehouseLayout;
    private LinearLayout mWarehouseUnitLayout;
    /**
     * Warehouse names, kept in the same order as mSelectWarehouseList so that an index picked in
     * the dialog also indexes the warehouse beans.
     */
    private List<String> mSelectWareHouseData;
    private String mBusinessId;
    //    选择单位的id
    private String mUnitUkid;
    //    选择仓库的id
    private String mStockId;
    private List<WarehouseBean.ListBean> mSelectWarehouseList;
    /**
     * Scratch holder that generateSaveItemBean reuses for each attribute entry it builds.
     */
    private SaveItemBean.AttributeBean mAttributeBean;
    /**
     * Row position most recently opened through onSpreadClick or onMultipleClick. The event
     * handlers use it to find the view to update after the picker fragment returns.
     */
    private int position;
    private String mOperationUkid;
    private String mName;
    private List<ChoosePurposeBean> mPurposeData;
    /**
     * Last purpose selection per row position. It is handed back to ChoosePurposeFragment so that
     * a reopened picker can show what was chosen before.
     */
    private Map<Integer, List<ChoosePurposeBean>> mListResult = new HashMap<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_new_input_generation_tool;

    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.resource_input_generation_tool_name);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        // Argument keys expected from the caller: category name and ukid, business id, operation
        // ukid and the tool code.
        if (getArguments() != null) {
            mCategoryName = getArguments().getString("categoryname");
            mBusinessId = getArguments().getString("businessId");
            mOperationUkid = getArguments().getString("operationUkid");
            mCategoryUkid = getArguments().getString("categoryUkid");
            mCode = getArguments().getString("code");
        }
        // The views must be found first, because getBeforeValues reads their texts for the
        // back-press comparison.
        initView();
        getBeforeValues();
    }

    @Override
    public void requestDatas() {
        // Both requests run independently: warehouses come back as reply 0 and attribute relations
        // as reply 2.
        requestHttpWareHouse();
        requestHttpAttribute();
    }

    private void requestHttpAttribute() {
        Map map = new HashMap<>();
        map.put("categoryUkid", mCategoryUkid);
        map.put("ownerUkid", mBusinessId);
        // Reply code 2 builds the attribute rows in onSuccess.
        httpPost("router/api?method=Relation.selectRelation&version=1.0.0", map, 2, false, "");
    }

    private void requestHttpWareHouse() {
        Map<String, Object> map = new HashMap<>();
        //                businessId
        map.put("ownerUkid", mBusinessId);
        //        查询所有
        Map queryMap = new HashMap<>();
        queryMap.put("size", -1);
        map.put("query", queryMap);
        map.put("type", "H_STOCK");
        // Reply code 0 fills the warehouse picker data.
        httpPost("router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0", map, 0);
    }

    /**
     * Asks the server whether the trimmed tool name already exists for this business unit; the
     * answer comes back as reply code 1.
     */
    public void requestHttpName() {
        String toolName = mNameEditText.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("toolName", toolName);
//        企业Id businessUnitId
        map.put("businessUnitId", mBusinessId);
        httpPost("router/api?method=imAbstractObject.existToolsName&version=1.0.0", map, 1);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Reply codes are 0 for warehouses, 1 for the name check, 2 for the attribute rows, 3 for
        // the save, and any code of 20 or more for one row's option list.
        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    //请求成功数据
                    mSelectWarehouseList.clear();
                    WarehouseBean warehouseBean = JSON.parseObject(commonClass.getData().toString(), WarehouseBean.class);
                    // The list field is replaced by the parsed list, and each name is then
                    // appended to mSelectWareHouseData in the same order.
                    mSelectWarehouseList = warehouseBean.getList();
                    for (int i = 0; i < mSelectWarehouseList.size(); i++) {
                        mSelectWareHouseData.add(mSelectWarehouseList.get(i).getName());
                    }
                }
                break;
            case 1:
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    //请求成功数据
                    JSONObject js = (JSONObject) JSONObject.parse(commonClass.getData().toString());
                    // A flag of true means the name is already taken, so the name is marked
                    // invalid. A flag of false changes nothing and leaves isName as the text
                    // watcher set it.
                    boolean flag = js.getBoolean("flag");
                    //判断数据是否重复
                    if (flag) {
                        mNameInputLayout.setStateWrong(getString(R.string.resource_igt_name_exist));
                        isName = false;
                        setButtonState();
                    }

                }
                break;
            case 2:
                try {
                    if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        //请求成功数据
                        attributesListBeen = JSON.parseArray(commonClass.getData().toString(), AttributesListBean.class);
                        if (attributesListBeen != null && attributesListBeen.size() > 0) {
                            for (AttributesListBean bean : attributesListBeen) {
                                // Every row starts with an empty value, so required rows stay
                                // unfilled until the user enters or picks something.
                                bean.setAttributeValue("");
                            }
                            // The adapter is created only for a non-empty list, so with no
                            // attributes the RecyclerView has no adapter and VerifyAll passes
                            // trivially.
                            adapter = new MultiEntryRecyclerAdapter(attributesListBeen, mActivity);
                            adapter.setOnItemClickListener(this);
                            adapter.setOnMultipleItemClickListener(this);
                            mRvContent.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // On success, moves on to ImportAssetBarCodeSuccessFragment with the business id
                // and the entered name; on failure, shows the server's message.
                if ("0".equals(commonClass.getCode())) {
                    ImportAssetBarCodeSuccessFragment nextFragment = new ImportAssetBarCodeSuccessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("businessId", mBusinessId);
                    bundle.putString("name", mName);
                    nextFragment.setArguments(bundle);
                    pushFragment(nextFragment, true);
                } else {
                    toast(commonClass.getMsg());
                }

                break;
            default:
                // Subtracting 20 gives back the row position used to build the request code. For
                // example, row 3 asks with code 23 and its options are stored under key 3, which
                // is the key onRollerClick reads.
                for (int i = 0; i < codeList.size(); i++) {
                    if (codeList.get(i) == what && "0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                        List<SpecialBean> specialBeen = JSON.parseArray(commonClass.getData().toString(), SpecialBean.class);
                        specialBeanMap.put(what - 20, specialBeen);
                    }
                }
                break;
        }
    }

    private void initView() {
        mTvCategory = (TextView) $(R.id.tv_category_name);
        if (!TextUtils.isEmpty(mCategoryName)) {
            mTvCategory.setText(mCategoryName);
        }
        //名字的相关实例化
        mNameInputLayout = (TextInputLayout) $(R.id.til_tool_name);
        //图片实例化
        mUploadLayout = (CustomUploadLayout) $(R.id.cul_upload_picture);
        //实例化工具名称的
        mNameEditText = (ClearEditText) $(R.id.cet_tool_name);
//单位中选择单位的
        mSelectUnit = (TextView) $(R.id.tv_unit);
        mSelectWarseHouse = (TextView) $(R.id.tv_select_warhouse);
        //底部
        mBottomActionBar = (BottomActionBar) $(R.id.bottom_action);
//      中间部分
        mRvContent = (RecyclerView) $(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        mSelectWareHouseData = new ArrayList<>();
        mSelectWarehouseList = new ArrayList<>();
        mWarehouseUnitLayout = (LinearLayout) $(R.id.ll_warehouse_unit);
        mWarehouseLayout = (LinearLayout) $(R.id.ll_department_warhouse);
        mWarehouseLayout.setOnClickListener(this);
        $(R.id.ll_department_unit).setOnClickListener(this);
        // For these three codes the warehouse row is hidden and the button saves at once. For
        // every other code the warehouse row is shown and the button moves to a next-step screen.
        if ("LT_SHELVES".equals(mCode) || "PT_HEAP".equals(mCode) || "PT_WORKBENCH".equals(mCode)) {
            mWarehouseLayout.setVisibility(View.GONE);
            //去掉单位区域的顶部间距
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWarehouseUnitLayout.getLayoutParams();
            // Removes the top margin of the unit area, since the warehouse row above it is hidden.
            layoutParams.topMargin = 0;
            mWarehouseUnitLayout.setLayoutParams(layoutParams);
            mBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    //                    完成
                    if (Common.getInstance().isNotFastClick()) {
                        // Posts the save request; the result arrives as reply code 3.
                        finishNewTool();
                    }
                }

                @Override
                public void clickListener(int position, Dialog dlg, View v) {

                }
            }, getString(R.string.res_finish));
        } else {
            mWarehouseLayout.setVisibility(View.VISIBLE);
            mBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    if (Common.getInstance().isNotFastClick()) {
                        //                    下一步
                        NewEquipmentFragment newEquipmentfragment = new NewEquipmentFragment();
                        Bundle bundle = new Bundle();
                        // The full payload built so far travels as a Parcelable to
                        // NewEquipmentFragment, together with the displayed unit text.
                        bundle.putParcelable("imAbstractObject", generateSaveItemBean());
                        bundle.putString("businessId", mBusinessId);
                        bundle.putString("categoryname", mCategoryName);
                        bundle.putString("code", mCode);
                        bundle.putString("unit", mSelectUnit.getText().toString());
                        newEquipmentfragment.setArguments(bundle);
                        pushFragment(newEquipmentfragment, true);
                    }
                }

                @Override
                public void clickListener(int position, Dialog dlg, View v) {

                }
            }, getString(R.string.res_input_generation_nextstep));
        }
        // The button starts disabled and is turned on only by setButtonState once all of its
        // checks pass.
        mBottomActionBar.getBtn(0).setEnabled(false);
        mUploadLayout.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // Removing the picture clears both its URL and its name, so the payload no longer
                // refers to the removed file, and the button is disabled.
                mToolImgUrl = null;
                mToolImgName = null;
                mBottomActionBar.getBtn(0).setEnabled(false);
            }
        });
        //      图片上传成功的处理
        mUploadLayout.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileBean) {
                List<FileUploadBean.DataBean> list = fileBean.getData();
                // URL and name are taken only when the upload reply holds exactly one file;
                // otherwise the earlier values stay in place.
                if (list.size() == 1) {
                    mToolImgUrl = list.get(0).getFullPath();
                    mToolImgName = list.get(0).getName();
                }
                setButtonState();
            }
        });
        // One watcher class serves all three views and tells them apart by id. Only the name id
        // gets extra validation, and all three recheck the button state after every change.
        mNameEditText.addTextChangedListener(new MyTextWatcher(R.id.cet_tool_name));
        mSelectUnit.addTextChangedListener(new MyTextWatcher(R.id.tv_unit));
        mSelectWarseHouse.addTextChangedListener(new MyTextWatcher(R.id.tv_select_warhouse));
        //        输入框监听
        mNameEditText.setOnMyFocusChangeListener(new ClearEditText.onMyFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The duplicate-name check runs when the name field loses focus and holds text. It
                // can only set isName to false; the next edit sets it again through MyTextWatcher.
                if (!hasFocus) {
                    //没有焦点
                    int length = mNameEditText.getText().toString().length();
                    if (length > 0) {
                        //      请求接口，是否重复
                        requestHttpName();
                    }

                } else {
                    //有焦点调用
                    mNameInputLayout.updateLabelState();
                }
            }
        });

    }

    /**
     * Called by the adapter for a picker row: it registers code position + 20 and fetches that
     * row's options. For example, row 0 asks with code 20.
     */
    @Override
    public void onRollerCallback(View view, int position) {
        codeList.add(position + 20);
        Map map = new HashMap<>();
        map.put("ownerUkid", mBusinessId);
        String attributeRelationUkid = attributesListBeen.get(position).getAttributeRelationUkid();
        map.put("relationUkid", attributeRelationUkid);
        httpPost("router/api?method=special.get&version=1.0.0", map, position + 20);

    }

    /**
     * Opens a picker built from the options cached for this row. If those options have not arrived
     * yet, the map lookup yields null and the exception that follows is caught, so no dialog
     * opens.
     */
    @Override
    public void onRollerClick(final View view, final int position) {
        String title = "";
        if (attributesListBeen != null) {
            title = attributesListBeen.get(position).getAttributeName();
        }
        try {
            List<SpecialBean> specialBeen = (List<SpecialBean>) specialBeanMap.get(position);
            List<ChoosePickBean> dataList = new ArrayList<ChoosePickBean>();
            for (int i = 0; i < specialBeen.size(); i++) {
                ChoosePickBean bean = new ChoosePickBean();
                bean.setName(specialBeen.get(i).getValueAlias());
                bean.setContent(specialBeen.get(i));
                dataList.add(bean);

            }
            ChoosePickerDialog dialog = new ChoosePickerDialog.Builder(getActivity()).setTitle(title).setDataBean(dataList).setOnBeanSelectedListener(new ChoosePickerDialog.OnBeanSelectedListener() {
                @Override
                public void onSelected(ChoosePickBean itemValue, int position1) {
                    if (itemValue != null) {
                        SpecialBean bean = (SpecialBean) itemValue.getContent();
                        if (bean != null) {
//                            能运行当前行代码，说明一定是选中了一个
                            attributesListBeen.get(position).setAttributeValue(bean.getValue());
                            //数据别名，也就是屏幕上展示的值
                            attributesListBeen.get(position).setAttributeValueAlias(bean.getValueAlias());
                            ((TextView) view).setText(bean.getValueAlias());
                            setButtonState();
                        }
                    }
                }

                @Override
                public void onCancel() {
                }
            }).create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSpreadClick(View view, final int position) {
        // Remembers the row and its view, because the selection comes back later as a GoodsEvent
        // with code 9.
        this.position = position;
        map.put(position, view);
        try {
            final AttributesListBean bean = attributesListBeen.get(position);
            SpreadLinkageFragment mSpreadLinkageFragment;
            mSpreadLinkageFragment = new SpreadLinkageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", mBusinessId);
            bundle.putString("attributeName", bean.getAttributeName());
            // Only the first child is passed. If the row has no children, this throws and the
            // outer catch skips opening the fragment.
            bundle.putString("attributeChildrenName", bean.getChildren().get(0).getAttributeName());
            bundle.putString("relationUkid", bean.getAttributeRelationUkid());
            try {
                bundle.putString("ChildrenRelationUkid", bean.getChildren().get(0).getAttributeRelationUkid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSpreadLinkageFragment.setArguments(bundle);
            pushFragment(mSpreadLinkageFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMultipleClick(View view, int position) {
        // Remembers the row and its view, because the selection comes back later as a
        // ChoosePurposeEvent.
        this.position = position;
        mPurposeMap.put(position, view);
        try {
            AttributesListBean bean = attributesListBeen.get(position);
            ChoosePurposeFragment mChoosePurposeFragment = new ChoosePurposeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("ownerUkid", mBusinessId);
            bundle.putString("relationUkid", bean.getAttributeRelationUkid());
            // Finds any earlier selection for this row and passes it as "data"; a row chosen for
            // the first time passes none.
            for (Map.Entry<Integer, List<ChoosePurposeBean>> entry : mListResult.entrySet()) {
                if (entry.getKey().equals(position)) {
                    bundle.putSerializable("data", (Serializable) entry.getValue());
                }
            }
            mChoosePurposeFragment.setArguments(bundle);
            pushFragment(mChoosePurposeFragment, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindEditText(final TextInputLayout inputLayout, EditText editText, final int position) {
        mEditList.add(editText);
        mAllTextInput.add(inputLayout);
        //监听input框
        editText.addTextChangedListener(new TextWatcher() {
            //            在s中 从start开始后的count个字符 将被长度为after的新的文本所替换
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //            用于替换的新的文本s从start开始，长度为count
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().length() > 0) {
                    List<AttributesListBean.ValidateRulesBean> rulesBeans = attributesListBeen.get(position).getValidateRules();
                    if (rulesBeans != null && rulesBeans.size() > 0) {
                        for (int i = 0; i < rulesBeans.size(); i++) {
                            try {
                                boolean isMatch = stringFilter(s.toString(), rulesBeans.get(i).getRuleFormula());
                                if (isMatch) {
                                    inputLayout.setStateNormal();
                                    attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                                } else {
                                    mBottomActionBar.getBtn(0).setEnabled(false);
                                    inputLayout.setStateWrong(rulesBeans.get(i).getFailedHints());
                                    attributesListBeen.get(position).setAttributeValue("");
                                    break;
                                }
                            } catch (Exception e) {
                                inputLayout.setStateNormal();
                                attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                                e.printStackTrace();
                            }
                        }
                    } else {
                        attributesListBeen.get(position).setAttributeValue(s.toString().trim());
                    }
                } else {
                    // Empty text clears the row's value and its error display, and blocks the
                    // button until a later check allows it.
                    mBottomActionBar.getBtn(0).setEnabled(false);
                    inputLayout.setStateNormal();
                    attributesListBeen.get(position).setAttributeValue("");

                }
                // Runs after every keystroke, so the button follows the latest row value.
                setButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void bindEditTextKeyboardInput(TextInputLayout inputLayout, EditText editText, int position) {

    }

    /**
     * Pattern.matches requires the whole string to match, so for example the regex \d{3} accepts
     * "123" but not "1234". An invalid regex throws, and the caller then treats the rule as
     * passed.
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        boolean b = Pattern.matches(regEx, str);
        return b;
    }

    //    设置按钮状态
    private void setButtonState() {
        String unit = mSelectUnit.getText().toString().trim();
        if (mWarehouseLayout.getVisibility() == View.VISIBLE) {
            String warseHouse = mSelectWarseHouse.getText().toString().trim();
            if (!TextUtils.isEmpty(mCode)) {
                if (!StringUtils.isNoneNullString(mToolImgUrl)) {
                    mBottomActionBar.getBtn(0).setEnabled(false);
                } else {
                    if (!"PT_WEIGHING_MACHINE".equals(mCode) && !"NT_PRINTER".equals(mCode)) {
                        if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(unit) && !TextUtils.isEmpty(warseHouse) && isName) {
                            // If VerifyAll fails, it disables the button itself, so there is no
                            // else branch here.
                            if (VerifyAll()) {
                                for (int i = 0; i < mAllTextInput.size(); i++) {
                                    if (mAllTextInput.get(i).getState()) {
                                        mBottomActionBar.getBtn(0).setEnabled(false);
                                        return;
                                    }
                                }
                                mBottomActionBar.getBtn(0).setEnabled(true);
                            }
                        } else {
                            mBottomActionBar.getBtn(0).setEnabled(false);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(unit) && !TextUtils.isEmpty(warseHouse) && isName) {
                            if (VerifyAll()) {
                                for (int i = 0; i < mAllTextInput.size(); i++) {
                                    if (mAllTextInput.get(i).getState()) {
                                        mBottomActionBar.getBtn(0).setEnabled(false);
                                        return;
                                    }
                                }
                                mBottomActionBar.getBtn(0).setEnabled(true);
                            }
                        } else {
                            mBottomActionBar.getBtn(0).setEnabled(false);
                        }
                    }
                }
            }
        } else {
            // Same checks as above, but without the warehouse text, because the warehouse row is
            // hidden.
            if (!TextUtils.isEmpty(mCode)) {
                if (!StringUtils.isNoneNullString(mToolImgUrl)) {
                    mBottomActionBar.getBtn(0).setEnabled(false);
                } else {
                    if (!"PT_WEIGHING_MACHINE".equals(mCode) && !"NT_PRINTER".equals(mCode)) {
                        if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(unit) && isName) {
                            if (VerifyAll()) {
                                for (int i = 0; i < mAllTextInput.size(); i++) {
                                    if (mAllTextInput.get(i).getState()) {
                                        mBottomActionBar.getBtn(0).setEnabled(false);
                                        return;
                                    }
                                }
                                mBottomActionBar.getBtn(0).setEnabled(true);
                            }
                        } else {
                            mBottomActionBar.getBtn(0).setEnabled(false);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(unit) && isName) {
                            if (VerifyAll()) {
                                for (int i = 0; i < mAllTextInput.size(); i++) {
                                    if (mAllTextInput.get(i).getState()) {
                                        mBottomActionBar.getBtn(0).setEnabled(false);
                                        return;
                                    }
                                }
                                mBottomActionBar.getBtn(0).setEnabled(true);
                            }
                        } else {
                            mBottomActionBar.getBtn(0).setEnabled(false);
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_department_unit) {
            // Uses this class's own 1500 ms guard, not the shared Common one used by the warehouse
            // row.
            if (!isNotFastClick()) {
                return;
            }
            SelectEquipUnitFragment mSelectEquipUnitFragment = new SelectEquipUnitFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", mBusinessId);
            bundle.putString("unitUkid", mUnitUkid);
            mSelectEquipUnitFragment.setArguments(bundle);
            pushFragment(mSelectEquipUnitFragment, true);
        } else if (id == R.id.ll_department_warhouse) {
//                没仓库的时候提示去创建仓库
            if (mSelectWareHouseData != null && mSelectWareHouseData.size() > 0) {
                if (!Common.getInstance().isNotFastClick()) {
                    return;
                }
                ChoosePickerDialog dialog = new ChoosePickerDialog.Builder(getActivity()).setTitle(getString(R.string.resource_select_wharehouse)).setData(mSelectWareHouseData).setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String itemValue, int position) {
                        mSelectWarseHouse.setText(itemValue);
                        // The picked index is valid for mSelectWarehouseList because both lists
                        // were filled in the same order.
                        mStockId = mSelectWarehouseList.get(position).getAbstractObjectUkid();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create();
                dialog.show();
            } else {
                DialogTools.getInstance().showCustomWarning(getActivity(), getString(R.string.resource_ipt_tip_warehouse), getString(R.string.resource_ipt_tip_create_wharehouse), getString(R.string.resource_center_know), true, null);
            }
        }
        // The picked unit or warehouse arrives later and sets its TextView's text, which fires
        // MyTextWatcher and rechecks the button state again.
        setButtonState();
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
//       没有改动时直接返回
        boolean value = contrastValues();
        // The screen pops at once only when the name, unit and warehouse texts match the opening
        // snapshot, no picture URL is held, and every attribute text field is empty. Otherwise a
        // confirmation dialog asks before leaving.
        boolean verify = backVerify();
        if (value && verify) {
            popFragment();
        } else {
//确认后退出
            DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.resource_igt_return_confirm), getString(R.string.resource_return_confirm),
                    getString(R.string.resource_return), getString(R.string.resource_return_wait), new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String s) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View v) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Receives the results of the picker fragments pushed from this screen: a unit, a parent/child
     * pair (GoodsEvent with code 9), or a purpose selection.
     */
    public void onEventMainThread(Object obj) {
        if (obj instanceof SelectEquipUnitEvent) {
//选择单位
            SelectEquipUnitBean.UnitDetailsBean selectEquipUnitBean = ((SelectEquipUnitEvent) obj).getSelectEquipUnitBean();
            if (selectEquipUnitBean != null) {
                mUnitUkid = selectEquipUnitBean.getUnitUkid();
                // The unit id is saved with the item. Setting the text also fires MyTextWatcher,
                // which rechecks the button state.
                mSelectUnit.setText(selectEquipUnitBean.getUnitName());
            }
        } else if (obj instanceof GoodsEvent) {
//选择分层分列的
            int code = ((GoodsEvent) obj).getCode();
            if (code == 9) {
                String mIsParentValue = (String) ((GoodsEvent) obj).getData();
                String mIsChildrenValue = ((GoodsEvent) obj).getMsg();
                TextView textView = (TextView) map.get(position);
                // The row shows "parent/child", while the parent value goes on the row and the
                // child value on its first child.
                textView.setText(mIsParentValue + "/" + mIsChildrenValue);
                attributesListBeen.get(position).setAttributeValue(mIsParentValue);
                attributesListBeen.get(position).getChildren().get(0).setAttributeValue(mIsChildrenValue);
                setButtonState();
            }
        } else if (obj instanceof ChoosePurposeEvent) {
//选择用途的
            int position = ((ChoosePurposeEvent) obj).getPosition();
            mPurposeData = ((ChoosePurposeEvent) obj).getData();
            TextView purpose = (TextView) mPurposeMap.get(this.position);
            if (mPurposeData != null) {
                // With more than one choice, the row shows a formatted count; with a single
                // choice, it shows that choice's alias.
                if (mPurposeData.size() > 1) {
                    purpose.setText(String.format(getString(R.string.res_center_have_select_count), mPurposeData.size()));
                } else {
                    purpose.setText(mPurposeData.get(0).getValueAlias());
                }
            }
            mListResult.put(position, mPurposeData);
            StringBuilder mIsParentValue = new StringBuilder();
            StringBuilder mIsParentValueAlias = new StringBuilder();
            // Joins values and aliases with ";" and leaves no trailing separator. For example,
            // values a, b, c become "a;b;c".
            for (int i = 0; i < mPurposeData.size(); i++) {
                if (i == mPurposeData.size() - 1) {
                    mIsParentValue.append(mPurposeData.get(i).getValue());
                    mIsParentValueAlias.append(mPurposeData.get(i).getValueAlias());

                } else {
                    mIsParentValue.append(mPurposeData.get(i).getValue()).append(";");
                    mIsParentValueAlias.append(mPurposeData.get(i).getValueAlias()).append(";");

                }
            }
            attributesListBeen.get(position).setAttributeValue(mIsParentValue.toString());
            attributesListBeen.get(position).setAttributeValueAlias(mIsParentValueAlias.toString());
            setButtonState();
        }
    }

    /**
     * Time of the last accepted click; it starts at 0, so the very first click always passes.
     */
    long lastClickTime = 0L;

    /**
     * Accepts a click only if at least 1500 ms have passed since the last accepted one. For
     * example, with an accepted click at t=10000, a click at 11000 is rejected and one at 11600 is
     * accepted and becomes the new reference.
     */
    public boolean isNotFastClick() {
        boolean flag = false;
        //得到当前系统的时间
        long curClickTime = System.currentTimeMillis();
        //防止过快点击
        if ((curClickTime - lastClickTime) >= 1500) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    /**
     * Text watcher tagged with a view id, so one class can serve the name, unit and warehouse
     * views.
     */
    class MyTextWatcher implements TextWatcher {

        private int mId;

        public MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mId == R.id.cet_tool_name) {
                //                名字输入框改变先拿到输入框的名字
                mName = mNameEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(mName)) {
                    //如果名字不是空的的话
                    if (mName.length() > 10) {
                        mNameInputLayout.setStateWrong(getString(R.string.resource_igt_name_more_wrong));
                        mBottomActionBar.getBtn(0).setEnabled(false);
                        isName = false;
                    } else {
                        mNameInputLayout.setStateNormal();
                        isName = true;
                    }

                } else {
//                        为空的时候恢复正常状态
                    mNameInputLayout.setStateNormal();
                    isName = false;
                    mBottomActionBar.getBtn(0).setEnabled(false);
                }
            }

            // Runs for every watched view, so a new unit or warehouse text also rechecks the
            // button.
            setButtonState();
        }
    }

    /**
     * Texts of the name, unit and warehouse views when the screen opened, and their texts at
     * back-press time, compared by position.
     */
    ArrayList<String> mBeforeValues;
    ArrayList<String> mAfterValues;
    ArrayList<TextView> mViews;

    /**
     * Takes the snapshot right after the views are set up, before any server reply or user input.
     */
    private void getBeforeValues() {
        mViews = new ArrayList<TextView>();
        mBeforeValues = new ArrayList<String>();
        mAfterValues = new ArrayList<String>();
        mViews.add(mNameEditText);
        mViews.add(mSelectUnit);
        mViews.add(mSelectWarseHouse);
        // mBeforeValues is replaced by a fresh list holding the three trimmed texts in view order.
        mBeforeValues = getTextValues(mViews);
    }

    private ArrayList<String> getTextValues(ArrayList<TextView> list) {
        ArrayList<String> values = new ArrayList<>();
        String value;
        for (int i = 0; i < list.size(); i++) {
            value = list.get(i).getText().toString().trim();
            values.add(value);
        }
        return values;
    }

    /**
     * Returns true only if each of the three trimmed texts still equals its opening value; the
     * first difference ends the loop.
     */
    public boolean contrastValues() {
        boolean flag = true;
        mAfterValues = getTextValues(mViews);
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    //    保存完成按钮，验证
    private boolean VerifyAll() {
        if (attributesListBeen == null) {
            return true;
        }
        for (int i = 0; i < attributesListBeen.size(); i++) {
            String attributeValue = attributesListBeen.get(i).getAttributeValue();
            if (isRequired(i)) {
//必填项
                if (TextUtils.isEmpty(attributeValue)) {
                    mBottomActionBar.getBtn(0).setEnabled(false);
                    return false;
                }
            }
        }
        return true;
    }

    //        返回时是否有未保存的输入
    private boolean backVerify() {
        if (StringUtils.isNoneNullString(mToolImgUrl)) {
            return false;
        }
        for (int i = 0; i < mEditList.size(); i++) {
            String attributeValue = mEditList.get(i).getText().toString().trim();
            if (!TextUtils.isEmpty(attributeValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first constraint of type "1" decides the result: value "1" makes the row required, and
     * any other value makes it optional. For example, [{type "2"}, {type "1", value "1"}] is
     * required, while no constraints or no type-"1" constraint means optional.
     */
    private boolean isRequired(int position) {
        List<AttributesListBean.ConstraintConditionsBean> constraintConditions = attributesListBeen.get(position).getConstraintConditions();
        if (constraintConditions != null && constraintConditions.size() > 0) {
            for (int i = 0; i < constraintConditions.size(); i++) {
                if ("1".equals(constraintConditions.get(i).getConstraintType())) {
                    if ("0".equals(constraintConditions.get(i).getConstraintValue())) {
                        return false;
                    } else {
                        return "1".equals(constraintConditions.get(i).getConstraintValue());
                    }
                }
            }
        } else {
            return false;
        }
        return false;
    }

    //    完成保存
    private void finishNewTool() {
        Map<String, Object> map = new HashMap<>();
        map.put("imAbstractObject", generateSaveItemBean());
        httpPost("router/api?method=asset.saveItemAndBatchRealityItem&version=1.0.0", map, 3, true, null);
    }

    /**
     * Builds the payload from the current state: name, a single media entry (built even when no
     * picture is set), stock and unit ids, the attribute entries, the category, type and owner.
     * Only rows with a non-empty value are included, and each is followed by an entry for its
     * first child, if it has children.
     */
    private SaveItemBean generateSaveItemBean() {
        SaveItemBean bean = new SaveItemBean();
//       名称
        String name = mNameEditText.getText().toString().trim();
        bean.setName(name);
//        图片
        ArrayList<RequestBean> arrayList = new ArrayList<>();
        RequestBean mediaBean = new RequestBean();
//        name
        mediaBean.setMediaName(mToolImgName);
//        类型
        mediaBean.setMediaType("0");
//        服务地址
        mediaBean.setRelatedUrl(mToolImgUrl);
        arrayList.add(mediaBean);
        bean.setMediaList(arrayList);
//     仓库，隐藏的值
        bean.setStockId(mStockId);
//单位，隐藏的值
        bean.setUnitUkid(mUnitUkid);
//动态属性列表
        ArrayList<SaveItemBean.AttributeBean> attributeBeanArrayList = new ArrayList<>();
        if (attributesListBeen != null && attributesListBeen.size() > 0) {
            for (int i = 0; i < attributesListBeen.size(); i++) {
                if (!TextUtils.isEmpty(attributesListBeen.get(i).getAttributeValue())) {
                    // A new holder is created for each row, so entries already in the list are not
                    // overwritten.
                    mAttributeBean = new SaveItemBean.AttributeBean();
//     mUkId
                    mAttributeBean.setAttributeUkid(attributesListBeen.get(i).getAttributeUkid() + "");
//                        values
                    mAttributeBean.setAttributeValue(attributesListBeen.get(i).getAttributeValue());
//       relationUkid
                    mAttributeBean.setRelationUkid(attributesListBeen.get(i).getRelationUkid());
                    if (!TextUtils.isEmpty(attributesListBeen.get(i).getAttributeValueAlias())) {
                        mAttributeBean.setAttributeValueAlias(attributesListBeen.get(i).getAttributeValueAlias());
                    }
                    if (!TextUtils.isEmpty(attributesListBeen.get(i).getUnitName())) {
                        mAttributeBean.setUnitName(attributesListBeen.get(i).getUnitName());
                    }
                    if (!TextUtils.isEmpty(attributesListBeen.get(i).getUnitUkid())) {
                        mAttributeBean.setUnitUkid(attributesListBeen.get(i).getUnitUkid());
                    }
                    List<AttributesListBean> children = attributesListBeen.get(i).getChildren();
                    // The parent entry is added before its child's entry, so each child directly
                    // follows its parent in the list.
                    attributeBeanArrayList.add(mAttributeBean);
                    if (children != null && children.size() > 0) {
//                    对儿子数组处理
                        mAttributeBean = new SaveItemBean.AttributeBean();
//     mUkId
                        mAttributeBean.setAttributeUkid(children.get(0).getAttributeUkid() + "");
//                        values
                        mAttributeBean.setAttributeValue(children.get(0).getAttributeValue());
//       relationUkid
                        mAttributeBean.setRelationUkid(children.get(0).getRelationUkid());
                        if (!TextUtils.isEmpty(children.get(0).getAttributeValueAlias())) {
                            mAttributeBean.setAttributeValueAlias(children.get(0).getAttributeValueAlias());
                        }
                        if (!TextUtils.isEmpty(children.get(0).getUnitName())) {
                            mAttributeBean.setUnitName(children.get(0).getUnitName());
                        }
                        if (!TextUtils.isEmpty(children.get(0).getUnitUkid())) {
                            mAttributeBean.setUnitUkid(children.get(0).getUnitUkid());
                        }
                        attributeBeanArrayList.add(mAttributeBean);
                    }

                }
            }
        }
        bean.setAttributeList(attributeBeanArrayList);
//    分类
        ArrayList<SaveItemBean.CategoryBean> categoryBeanArrayList = new ArrayList<>();
        SaveItemBean.CategoryBean categoryBean = new SaveItemBean.CategoryBean();
        categoryBean.setCategoryUkid(mCategoryUkid);
        categoryBeanArrayList.add(categoryBean);
        bean.setCategoryList(categoryBeanArrayList);
//        类型 H_TOOLS
        bean.setType("H_TOOLS");
        bean.setOwnerUkid(mBusinessId);
        return bean;
    }
}
