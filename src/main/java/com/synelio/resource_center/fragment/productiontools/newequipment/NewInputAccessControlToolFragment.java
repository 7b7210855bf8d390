/*
 * Collects the details of a new tool: a name, a warehouse and one value for each attribute of the
 * category. Once they are valid and the server confirms the name is unused, it passes them on to
 * NewInputAccessControlCodeFragment. The arguments supply the category and owner ids, and
 * requestDatas loads the attribute list, which builds one row per attribute. The warehouse list
 * and each attribute's values are fetched only when their row is tapped. Every response arrives in
 * onSuccess, dispatched by request code, and each input change calls checkNextStep to enable or
 * disable Next.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePickBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.TextTitle;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.bean.goods.SpecialBean;
import com.synelio.resource_center.bean.productiontools.SaveItemBean;
import com.synelio.resource_center.bean.productiontools.WarehouseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewInputAccessControlToolFragment extends BaseTitleFragment {
    //分类名称
    private TextView mCategoryTxt;
    //名字
    private ClearEditText mNameEdt;
    private TextInputLayout mNameLayout;
    //仓库
    private TextTitle mWarehouseTitle;
    //属性集合
    private LinearLayout mAttributeLayout;
    /**
     * Placeholder subtitle that a row keeps until something is chosen; checkNextStep compares row
     * subtitles with it to tell whether a choice was made.
     */
    private String mPlsChooseTxt;
    /**
     * Fixed request codes 0 to 2. Attribute-value requests use the attribute index plus 20, so
     * their codes start at 20 and never collide with these.
     */
    private static final int REQUEST_GET_ATTRIBUTE_LIST = 0;
    private static final int REQUEST_GET_WAREHOUSE_LIST = 1;
    private static final int REQUEST_CHECK_NAME_DUPLICATED = 2;

    private String mCategoryUkid;
    private String mCategoryName;
    private String mBusinessId;
    /**
     * Ukid of the chosen warehouse, set from the picker and written into the saved item.
     */
    private String mStockId;

    //仓库集合
    private List<WarehouseBean.ListBean> mWarehouseBeanList;
    /**
     * Names shown in the warehouse picker. They are rebuilt in the same order as
     * mWarehouseBeanList, so a picked position selects the matching warehouse bean.
     */
    private List<String> mWarehouseNameList;
    /**
     * Attributes of the category, in the same order as the rows in mAttributeLayout; chosen values
     * are stored back into these beans and read by generateSaveItemBean.
     */
    private List<AttributesListBean> mAttributesListBean;
    /**
     * Every attribute-value request code sent, with one entry per tap, so repeated taps on a row
     * add duplicates.
     */
    private List<Integer> mRequestCodeList = new ArrayList<>();
    /**
     * Most recently fetched value list for each attribute index, replaced by each new response for
     * that index.
     */
    private Map<Integer, List<SpecialBean>> mSpecialBeanMap = new LinkedHashMap<>();
    /**
     * Scratch reference reused for each entry while generateSaveItemBean builds the attribute
     * list.
     */
    private SaveItemBean.AttributeBean mAttributeBean;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_new_input_access_control_tool;
    }

    @Override
    public void initView(View view) {
        mCategoryTxt = (TextView) findView(view, R.id.tv_category);
        mNameLayout = (TextInputLayout) findView(view, R.id.til_name);
        mNameEdt = (ClearEditText) findView(view, R.id.cet_name);
        mWarehouseTitle = (TextTitle) findView(view, R.id.tt_warehouse);
        mAttributeLayout = (LinearLayout) findView(view, R.id.ll_attribute);
        mWarehouseNameList = new ArrayList<>();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryName = bundle.getString("categoryname");
            mCategoryUkid = bundle.getString("categoryUkid");
            mBusinessId = bundle.getString("businessId");
        }
        // Must be set before any row is created with this placeholder text, because checkNextStep
        // compares subtitles with this exact string.
        mPlsChooseTxt = mActivity.getString(R.string.res_delete_print_template_please_choose);
        mCategoryTxt.setText(mActivity.getString(R.string.resource_new_igt_category) + mCategoryName);

        //设置仓库选择
        mWarehouseTitle.setNoToggleTextTitle(0, mActivity.getString(R.string.res_access_control_warehouse)
                , mActivity.getString(R.string.res_delete_print_template_please_choose), 3, true, new TextTitle.OnTitleClickListener() {
                    @Override
                    public void onClick(boolean... is) {
                        // The warehouse list is requested again on every tap, and the picker opens
                        // from the response handler rather than here.
                        getWarehouseList();
                    }
                }, false);
        //下一步的bottom处理
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                // Next does not move on directly: the name is first checked by the server, and the
                // next fragment is pushed from onSuccess.
                checkNameDuplicated();
            }
        }, getString(R.string.res_input_generation_nextstep));
        // Next starts disabled and is only enabled later through checkNextStep.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);

        //设置名称edit输入监听
        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name shows no error, although Next stays disabled for it. A name of 1
                // to 10 characters must pass checkName, and a longer one is always marked wrong.
                // For example, "钻机A1" passes, "Drill 1" fails because of its space, and any
                // 11-character name fails.
                String name = mNameEdt.getText().toString();
                int len = name.length();
                if (len == 0) {
                    mNameLayout.setStateNormal();
                } else if (len <= 10) {
                    if (checkName(name)) {
                        mNameLayout.setStateNormal();
                    } else {
                        mNameLayout.setStateWrong(mActivity.getString(R.string.res_access_control_name_wrong));
                    }
                } else {
                    mNameLayout.setStateWrong(mActivity.getString(R.string.res_access_control_name_wrong));
                }
                // Runs after every edit so that Next follows the name's validity.
                checkNextStep();
            }
        });
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Only a non-blank name triggers the confirmation; a chosen warehouse or attribute value
        // on its own does not stop an immediate return.
        if (StringUtils.isNoneNullString(mNameEdt.getText().toString().trim())) {
            new CustomDialog.Builder(mActivity)
                    .setConfirmBtnText(mActivity.getString(R.string.res_return))
                    .setCancelBtnText(mActivity.getString(R.string.res_do_not_return))
                    .setTitle(mActivity.getString(R.string.res_confirm_back_title))
                    .setOnOutHide(true)
                    .setContent(mActivity.getString(R.string.res_dialog_will_you_continue_to_return))
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog customDialog, View v) {
                            customDialog.dismiss();
                            popFragment();
                        }
                    }).setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                @Override
                public void onCancelClick(CustomDialog cancelDialog, View v) {
                    cancelDialog.dismiss();
                }
            }).create().show();
        } else {
            popFragment();
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_input_generation_tool_name);
    }

    @Override
    public void onSuccess(CommonClass info, int what) {
        switch (what) {
            case REQUEST_GET_ATTRIBUTE_LIST:
                // "0" is the success code checked by every handler here.
                if ("0".equals(info.getCode())) {
                    // The bottom bar holding Next is shown only when the attribute list loads and
                    // is hidden when that request fails.
                    mBaseBottomActionBar.setVisibility(View.VISIBLE);
                    mAttributesListBean = JSON.parseArray(info.getData().toString(), AttributesListBean.class);
                    if (mAttributesListBean != null && mAttributesListBean.size() > 0) {
                        for (int i = 0; i < mAttributesListBean.size(); i++) {
                            // The captured index ties the row's tap to its attribute and becomes
                            // the value request code through getSpecialList.
                            final int position = i;
                            // The last row passes false as the final argument of
                            // setNoToggleTextTitle and all the other rows pass true; otherwise the
                            // two branches build the same row.
                            if (i == mAttributesListBean.size() - 1) {
                                TextTitle toolsTitle = new TextTitle(mActivity);
                                toolsTitle.setNoToggleTextTitle(0, mAttributesListBean.get(i).getAttributeName() + "*",
                                        mPlsChooseTxt, 3, true, new TextTitle.OnTitleClickListener() {
                                            @Override
                                            public void onClick(boolean... is) {
                                                getSpecialList(position);
                                            }
                                        }, false);
                                // Rows are added in list order, so child i of mAttributeLayout is
                                // attribute i; showAttributeDialog and checkNextStep rely on this.
                                mAttributeLayout.addView(toolsTitle);
                            } else {
                                TextTitle toolsTitle = new TextTitle(mActivity);
                                toolsTitle.setNoToggleTextTitle(0, mAttributesListBean.get(i).getAttributeName() + "*",
                                        mPlsChooseTxt, 3, true, new TextTitle.OnTitleClickListener() {
                                            @Override
                                            public void onClick(boolean... is) {
                                                getSpecialList(position);
                                            }
                                        }, true);
                                mAttributeLayout.addView(toolsTitle);
                            }

                        }
                    }
                } else {
                    mBaseBottomActionBar.setVisibility(View.GONE);
                }
                break;
            case REQUEST_GET_WAREHOUSE_LIST:
                if ("0".equals(info.getCode())) {
                    if (info.getData() == null) {
                        return;
                    }
                    WarehouseBean warehouseBean = JSON.parseObject(info.getData().toString(), WarehouseBean.class);
                    if (warehouseBean == null) {
                        return;
                    }
                    mWarehouseBeanList = warehouseBean.getList();
                    // The name list is cleared and refilled on each response so that picker
                    // positions stay aligned with the current mWarehouseBeanList.
                    if (mWarehouseBeanList != null) {
                        mWarehouseNameList.clear();
                        for (int i = 0; i < mWarehouseBeanList.size(); i++) {
                            mWarehouseNameList.add(mWarehouseBeanList.get(i).getName());
                        }
                        new ChoosePickerDialog.Builder(mActivity)
                                .setTitle(getString(R.string.resource_select_wharehouse))
                                .setData(mWarehouseNameList)
                                .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                    @Override
                                    public void onSelected(String itemValue, int position) {
                                        mWarehouseTitle.setSubTitle(itemValue, mActivity.getResources()
                                                .getColor(R.color.common_color_c7_96999e));
                                        // The picked position indexes the name list, which lines
                                        // up with mWarehouseBeanList.
                                        mStockId = mWarehouseBeanList.get(position).getAbstractObjectUkid();
                                        checkNextStep();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).create().show();
                    }
                } else {
                    toast(info.getMsg());
                }
                break;
            case REQUEST_CHECK_NAME_DUPLICATED:
                if ("0".equals(info.getCode())) {
                    if (info.getData() == null) {
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(info.getData().toString());
                    // A true flag means the name is already in use for this business.
                    boolean isNameDuplicated = jsonObject.getBoolean("flag");
                    if (isNameDuplicated) {
                        // The error is shown on the name field and the screen stays where it is.
                        mNameLayout.setStateWrong(mActivity.getString(R.string.res_access_control_name_same));
                    } else {
                        NewInputAccessControlCodeFragment fragment = new NewInputAccessControlCodeFragment();
                        // The bean is put into this fragment's own arguments bundle, which is then
                        // handed to the next fragment, so it also receives categoryname,
                        // categoryUkid and businessId.
                        getArguments().putParcelable("imAbstractObject", generateSaveItemBean());
                        fragment.setArguments(getArguments());

                        pushFragment(fragment, true);
                    }
                } else {
                    toast(info.getMsg());
                }
                break;
            // Any other code is an attribute-value response. For example, code 22 was sent by
            // getSpecialList(2), so its list is stored under index 2 and shown for attribute 2.
            default:
                if (info.getData() == null) {
                    return;
                }
                // Only codes recorded by getSpecialList are stored; a code sent several times
                // matches several entries and puts the same list again.
                for (int i = 0; i < mRequestCodeList.size(); i++) {
                    if (mRequestCodeList.get(i) == what) {
                        List<SpecialBean> specialBeanList = JSON.parseArray(info.getData().toString(), SpecialBean.class);
                        if (specialBeanList == null) {
                            return;
                        }
                        mSpecialBeanMap.put(what - 20, specialBeanList);
                    }
                }
                // The dialog reads its values from the map entry stored just above.
                showAttributeDialog(what - 20);
                break;
        }
    }

    @Override
    public void requestDatas() {
        getAttributeList();
    }

    /**
     * 获取属性集合
     */
    private void getAttributeList() {

        // Attributes are looked up by category and owner ukid.
        Map<String,Object> map=new HashMap<>();
        map.put("categoryUkid", mCategoryUkid);
        map.put("ownerUkid", mBusinessId);
        httpPost("router/api?method=Relation.selectRelation&version=1.0.0", map, REQUEST_GET_ATTRIBUTE_LIST, false, null);
    }

    /**
     * 获取仓库
     */
    private void getWarehouseList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ownerUkid", mBusinessId);
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("size", -1);
        params.put("query", queryMap);
        params.put("type", "H_STOCK");
        httpPost("router/api?method=ImAbstractObject.selectImAbstractObjects&version=1.0.0", params, REQUEST_GET_WAREHOUSE_LIST
                , true, null);
    }

    /**
     * 获取属性可选值，请求码为 position + 20
     */
    private void getSpecialList(int position) {
        // The code is recorded before sending so that onSuccess recognises the response as an
        // attribute-value reply.
        mRequestCodeList.add(position + 20);
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkid", mBusinessId);
        // Values are requested for the attribute's relation ukid under the current owner.
        map.put("relationUkid", mAttributesListBean.get(position).getAttributeRelationUkid());
        httpPost("router/api?method=special.get&version=1.0.0", map, position + 20, true, null);
    }

    /**
     * 检查名称重复
     */
    private void checkNameDuplicated() {
        Map<String, Object> params = new HashMap<String, Object>();
        //工具名称
        params.put("toolName", mNameEdt.getText().toString().trim());
        //企业id
        params.put("businessUnitId", mBusinessId);
        httpPost("router/api?method=imAbstractObject.existToolsName&version=1.0.0", params, REQUEST_CHECK_NAME_DUPLICATED
                , true, null);
    }

    /**
     * 显示选择属性值
     */
    private void showAttributeDialog(final int position) {
        // Expects onSuccess to have stored a list under this index just before calling.
        List<SpecialBean> specialBeans = mSpecialBeanMap.get(position);
        List<ChoosePickBean> choosePickBeans = new ArrayList<>();
        for (int i = 0; i < specialBeans.size(); i++) {
            ChoosePickBean bean = new ChoosePickBean();
            // The picker shows each value's alias and keeps the whole SpecialBean as content,
            // which is read back on selection.
            bean.setName(specialBeans.get(i).getValueAlias());
            bean.setContent(specialBeans.get(i));
            choosePickBeans.add(bean);
        }

        new ChoosePickerDialog.Builder(getActivity())
                .setTitle(mAttributesListBean.get(position).getAttributeName())
                .setDataBean(choosePickBeans)
                .setOnBeanSelectedListener(new ChoosePickerDialog.OnBeanSelectedListener() {
                    @Override
                    public void onSelected(ChoosePickBean itemValue, int index) {
                        if (itemValue != null) {
                            SpecialBean specialBean = (SpecialBean) itemValue.getContent();
                            if (specialBean == null) {
                                return;
                            }
                            // Both the value and its alias are stored on the attribute bean for
                            // generateSaveItemBean. The row's subtitle then changes from the
                            // placeholder, so checkNextStep counts the row as chosen.
                            mAttributesListBean.get(position).setAttributeValue(specialBean.getValue());
                            mAttributesListBean.get(position).setAttributeValueAlias(specialBean.getValueAlias());
                            ((TextTitle) mAttributeLayout.getChildAt(position)).setSubTitle(specialBean.getValueAlias(),
                                    mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                            checkNextStep();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create().show();
    }

    /**
     * 检查下一步按钮是否可用
     */
    private void checkNextStep() {
        // Next is enabled only when the name is non-blank, the name layout state is false, a
        // warehouse is chosen and every attribute row has a value. The first row failing any of
        // these disables it and stops. With no attribute rows, once the attribute list has loaded,
        // only the name and warehouse decide.
        int count = mAttributeLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (!StringUtils.isNoneNullString(mNameEdt.getText().toString().trim()) || mNameLayout.getState()
                    || mPlsChooseTxt.equals(mWarehouseTitle.getSubTitle())
                    || mPlsChooseTxt.equals(((TextTitle) mAttributeLayout.getChildAt(i)).getSubTitle())) {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
                return;
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }
        }
        // With no rows and a null attribute list, the list has not loaded yet, so the button is
        // left as it is. A loaded but empty list lets Next depend on the name and warehouse alone.
        if (count == 0 && mAttributesListBean != null) {
            mBaseBottomActionBar.getBtn(0).setEnabled(StringUtils.isNoneNullString(mNameEdt.getText().toString().trim())
                    && !mNameLayout.getState() && !mPlsChooseTxt.equals(mWarehouseTitle.getSubTitle()));
        }
    }


    /**
     * 生成要保存的设备信息
     */
    private SaveItemBean generateSaveItemBean() {
        SaveItemBean saveItemBean = new SaveItemBean();
        //设备名称
        saveItemBean.setName(mNameEdt.getText().toString());
        //所属仓库
        saveItemBean.setStockId(mStockId);
        //属性
        ArrayList<SaveItemBean.AttributeBean> list = new ArrayList<>();
        // Only attributes with a chosen value are written. Each one is followed directly by a bean
        // for its first child, if it has children. For example, attributes [A chosen with children
        // [C, D], B not chosen] give [A, C].
        if (mAttributesListBean != null && mAttributesListBean.size() > 0) {
            for (int i = 0; i < mAttributesListBean.size(); i++) {
                if (!TextUtils.isEmpty(mAttributesListBean.get(i).getAttributeValue())) {
                    mAttributeBean = new SaveItemBean.AttributeBean();
                    // Appending "" turns the attribute ukid into a String.
                    mAttributeBean.setAttributeUkid(mAttributesListBean.get(i).getAttributeUkid() + "");
                    mAttributeBean.setAttributeValue(mAttributesListBean.get(i).getAttributeValue());
                    mAttributeBean.setRelationUkid(mAttributesListBean.get(i).getRelationUkid());
                    // The alias and unit fields are set only when they are non-empty; otherwise
                    // they keep the new bean's defaults.
                    if (!TextUtils.isEmpty(mAttributesListBean.get(i).getAttributeValueAlias())) {
                        mAttributeBean.setAttributeValueAlias(mAttributesListBean.get(i).getAttributeValueAlias());
                    }
                    if (!TextUtils.isEmpty(mAttributesListBean.get(i).getUnitName())) {
                        mAttributeBean.setUnitName(mAttributesListBean.get(i).getUnitName());
                    }
                    if (!TextUtils.isEmpty(mAttributesListBean.get(i).getUnitUkid())) {
                        mAttributeBean.setUnitUkid(mAttributesListBean.get(i).getUnitUkid());
                    }
                    List<AttributesListBean> children = mAttributesListBean.get(i).getChildren();
                    list.add(mAttributeBean);
                    if (children != null && children.size() > 0) {
                        mAttributeBean = new SaveItemBean.AttributeBean();
                        // The child's value comes from the child bean as loaded; the value picker
                        // on this screen sets only the parent's value.
                        mAttributeBean.setAttributeUkid(children.get(0).getAttributeUkid() + "");
                        mAttributeBean.setAttributeValue(children.get(0).getAttributeValue());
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
                        list.add(mAttributeBean);
                    }
                }
            }
        }
        saveItemBean.setAttributeList(list);
        //分类
        ArrayList<SaveItemBean.CategoryBean> categoryList = new ArrayList<>();
        SaveItemBean.CategoryBean categoryBean = new SaveItemBean.CategoryBean();
        //分类唯一标识
        categoryBean.setCategoryUkid(mCategoryUkid);
        categoryList.add(categoryBean);
        saveItemBean.setCategoryList(categoryList);
        //类型
        saveItemBean.setType("H_TOOLS");
        //ownerUkid
        saveItemBean.setOwnerUkid(mBusinessId);
        return saveItemBean;
    }


    private boolean checkName(String name) {
        String regx = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        if (StringUtils.isNoneNullString(name) && name.matches(regx)) {
            return true;
        }
        return false;
    }

}
