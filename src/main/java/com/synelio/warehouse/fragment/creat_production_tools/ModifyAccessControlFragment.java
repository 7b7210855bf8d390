/*
 * Edits an existing object's name and attributes and submits the result to a server router API.
 * requestDatas sends getToolInfo first; its response fills the name field, keeps the parsed
 * attribute list and builds one tappable row per attribute. Tapping a row fetches that attribute's
 * choices under a request code of position plus 20. onSuccess caches those choices by position and
 * opens a picker, and the selection is written back into the shared attribute list. The finish
 * button sends generateSaveItemBean's payload: a "0" reply code opens the success screen, and any
 * other code shows the server message.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePickBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.TextTitle;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 修改门禁卡
 */
public class ModifyAccessControlFragment extends BaseTitleFragment {
    private TextInputLayout mNameLayout;
    private ClearEditText mNameEdt;
    private LinearLayout mAttributeLayout;
    /**
     * Attribute entries from the detail response. Row views, the picker and the save payload all
     * address them by the same index, and picker choices overwrite their value and alias in place.
     */
    private List<NewModifyAttributesListBean.AttributeListEntity> mAbstractObjectAttributeList;
    /**
     * Parsed detail response; generateSaveItemBean reads its category, so finishing needs this to
     * be set.
     */
    private NewModifyAttributesListBean mNewModifyAttributesListBean;
    /**
     * Scratch holder reused by generateSaveItemBean while it builds each attribute entry.
     */
    private ModifySaveItemBean.AttributeBean mAttributeBean;

    /**
     * Identifiers and name come from the fragment arguments and stay null when no arguments were
     * given.
     */
    private String mAbstractObjectUkid;
    private String mOwnerUkid;
    private String mAbstractObjectName;

    /**
     * Fixed codes for the two main requests. Choice-list requests use position plus 20 instead, so
     * attribute 0 gets 20 and never collides with these.
     */
    private static final int REQUEST_GET_TOOL_INFO = 0;
    private static final int REQUEST_UPDATE_TOOL_INFO = 1;
    /**
     * Every choice-list request code issued so far, one added per row tap, so repeated taps on one
     * row add the same code again.
     */
    private List<Integer> mRequestCodeList = new ArrayList<>();

    /**
     * Choice lists keyed by attribute position; a later fetch for the same row replaces the
     * earlier list.
     */
    private Map<Integer, List<ModifySpecialBean>> mSpecialBeanMap = new LinkedHashMap<>();


    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_modify_access_control;
    }

    @Override
    public void initView(View rootView) {
        mNameLayout = findView(rootView, R.id.til_name);
        mNameEdt = findView(rootView, R.id.cet_name);
        mAttributeLayout = findView(rootView, R.id.ll_attribute);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAbstractObjectUkid = bundle.getString("abstractObjectUkid");
            mOwnerUkid = bundle.getString("ownerUkid");
            mAbstractObjectName = bundle.getString("abstractObjectName");
        }

        // A single finish button is registered; pressing it goes straight to finishModify, and the
        // dialog callback does nothing.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                finishModify();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }
        }, getString(R.string.res_finish));

        // The button starts enabled, before any text change has run checkFinish.
        mBaseBottomActionBar.getBtn(0).setEnabled(true);

        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit. A trimmed name longer than 10 characters marks the layout
                // wrong, and an empty or shorter name resets it; for example "  abc  " trims to 3
                // characters and shows normal.
                String name = mNameEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    if (name.length() > 10) {
                        mNameLayout.setStateWrong(getString(R.string.warehouse_igt_name_more_wrong));
                    } else {
                        mNameLayout.setStateNormal();
                    }
                } else {
                    mNameLayout.setStateNormal();
                }
                // Called after the layout state is set, so the button reflects this edit's
                // validation.
                checkFinish();
            }
        });


    }

    @Override
    public void requestDatas() {
        // Only the detail request is sent up front; choice lists are fetched lazily when a row is
        // tapped.
        getToolInfo();
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_modify_production_tools);
    }

    @Override
    public void onSuccess(CommonClass data, int requestCode) {
        switch (requestCode) {
            case REQUEST_GET_TOOL_INFO:
                // The bottom bar is shown only once the detail has loaded.
                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                mNameEdt.setText(mAbstractObjectName);
                // The name comes from the arguments, not from the response. Attribute rows are
                // built only when both the parsed bean and its list are non-null.
                mNewModifyAttributesListBean = JSON.parseObject(data.getData().toString(), NewModifyAttributesListBean.class);
                if (mNewModifyAttributesListBean != null) {
                    mAbstractObjectAttributeList = mNewModifyAttributesListBean.getAttributeList();
                    if (mAbstractObjectAttributeList != null) {
                        generateAttributeList();
                    }
                }
                break;
            case REQUEST_UPDATE_TOOL_INFO:
                // Only "0" counts as success; the pushed success fragment gets an empty bundle.
                if ("0".equals(data.getCode())) {
                    SuccessfulOperationFragment fragment = new SuccessfulOperationFragment();
                    Bundle bundle = new Bundle();
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);

                } else {
                    toast(data.getMsg());
                }
                break;
            default:
                // Any other code is a choice-list reply; with no data nothing is cached and no
                // picker opens.
                if (data.getData() == null) {
                    return;
                } else {
                    // Matches the code against the issued list, and subtracting 20 gives back the
                    // row position; for example, code 23 is stored under key 3. A null parse
                    // result returns before the picker opens.
                    for (int i = 0; i < mRequestCodeList.size(); i++) {
                        if (mRequestCodeList.get(i) == requestCode) {
                            List<ModifySpecialBean> specialBeanList = JSON.parseArray(data.getData().toString(), ModifySpecialBean.class);
                            if (specialBeanList == null) {
                                return;
                            }
                            mSpecialBeanMap.put(requestCode - 20, specialBeanList);
                        }
                    }
                    // Opens the picker for that position, using the list cached under it.
                    showAttributeDialog(requestCode - 20);
                }
                break;
        }
    }


    /**
     * 获取门禁卡信息
     */
    private void getToolInfo() {
        // Posted under REQUEST_GET_TOOL_INFO, whose reply onSuccess turns into the name field and
        // attribute rows.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("abstractObjectUkid", mAbstractObjectUkid);
        objectMap.put("ownerUkid", mOwnerUkid);
        httpPost("router/api?method=imAbstractObject.selectItemDetailForEdit&version=1.0.0", objectMap, REQUEST_GET_TOOL_INFO, false, null);
    }

    /**
     * 获取特殊属性列表
     */
    private void getSpecialList(int position) {
        // The offset of 20 keeps every row's code above the two fixed request codes, and onSuccess
        // subtracts it back to find the row.
        mRequestCodeList.add(position + 20);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("ownerUkid", mOwnerUkid);
        // The relation id comes from getAttributeRelationUkid of the tapped attribute, while the
        // save payload uses getRelationUkid.
        objectMap.put("relationUkid", mAbstractObjectAttributeList.get(position).getAttributeRelationUkid());

        httpPost("router/api?method=special.get&version=1.0.0", objectMap, position + 20, true, null);
    }

    /**
     * 完成修改
     */
    private void finishModify() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("imAbstractObject", generateSaveItemBean());
        // The payload pairs the built object with a fixed card type; the reply arrives under
        // REQUEST_UPDATE_TOOL_INFO.
        objectMap.put("cardType", "UPDATE_H_TOOLS");
        httpPost("router/api?method=item.updateAbstractObject&version=1.0.0", objectMap, REQUEST_UPDATE_TOOL_INFO, true, null);
    }

    /**
     * 创建属性列表
     */
    private void generateAttributeList() {
        // Rows are appended in list order, so child i of the attribute layout is the row for
        // attribute i. showAttributeDialog depends on this as long as the layout holds nothing
        // else.
        for (int i = 0; i < mAbstractObjectAttributeList.size(); i++) {
            final int position = i;
            // The last row differs from the others only in the final argument, false instead of
            // true. Each row's click fetches choices for its captured position.
            if (i == mAbstractObjectAttributeList.size() - 1) {
                TextTitle attributeText = new TextTitle(mActivity);
                attributeText.setNoToggleTextTitle(0, mAbstractObjectAttributeList.get(i).getAttributeName(),
                        mAbstractObjectAttributeList.get(i).getAttributeValue(), 3, true, new TextTitle.OnTitleClickListener() {
                            @Override
                            public void onClick(boolean... isChoose) {
                                getSpecialList(position);
                            }
                        }, false);
                mAttributeLayout.addView(attributeText);
            } else {
                TextTitle attributeText = new TextTitle(mActivity);
                attributeText.setNoToggleTextTitle(0, mAbstractObjectAttributeList.get(i).getAttributeName(),
                        mAbstractObjectAttributeList.get(i).getAttributeValue(), 3, true, new TextTitle.OnTitleClickListener() {
                            @Override
                            public void onClick(boolean... isChoose) {
                                getSpecialList(position);
                            }
                        }, true);
                mAttributeLayout.addView(attributeText);
            }
        }
    }

    /**
     * 包装修改完成上传的数据
     */
    private ModifySaveItemBean generateSaveItemBean() {
        ModifySaveItemBean modifySaveItemBean = new ModifySaveItemBean();
        // Uses the edit text as typed, untrimmed, while validation checks the trimmed text.
        modifySaveItemBean.setName(mNameEdt.getText().toString());
        // mAbstractObjectUkid must be numeric text, since Long.parseLong throws
        // NumberFormatException on null or non-digit input.
        modifySaveItemBean.setAbstractObjectUkid(Long.parseLong(mAbstractObjectUkid));

        ArrayList<ModifySaveItemBean.AttributeBean> attributeBeanArrayList = new ArrayList<>();
        if (mAbstractObjectAttributeList != null) {
            if (mAbstractObjectAttributeList.size() > 0) {
                for (int i = 0; i < mAbstractObjectAttributeList.size(); i++) {
                    // Attributes with an empty value are left out of the payload; each other
                    // attribute adds exactly one entry.
                    if (!TextUtils.isEmpty(mAbstractObjectAttributeList.get(i).getAttributeValue())) {
                        mAttributeBean = new ModifySaveItemBean.AttributeBean();
                        mAttributeBean.setAttributeUkid(mAbstractObjectAttributeList.get(i).getAttributeUkid());
                        mAttributeBean.setAttributeValue(mAbstractObjectAttributeList.get(i).getAttributeValue());
                        mAttributeBean.setRelationUkid(mAbstractObjectAttributeList.get(i).getRelationUkid());

                        // Alias and unit fields are set only when non-empty, so empty ones stay at
                        // the bean's defaults.
                        if (!TextUtils.isEmpty(mAbstractObjectAttributeList.get(i).getAttributeValueAlias())) {
                            mAttributeBean.setAttributeValueAlias(mAbstractObjectAttributeList.get(i).getAttributeValueAlias());
                        }
                        if (!TextUtils.isEmpty(mAbstractObjectAttributeList.get(i).getUnitName())) {
                            mAttributeBean.setUnitName(mAbstractObjectAttributeList.get(i).getUnitName());
                        }
                        if (!TextUtils.isEmpty(mAbstractObjectAttributeList.get(i).getUnitUkid())) {
                            mAttributeBean.setUnitUkid(mAbstractObjectAttributeList.get(i).getUnitUkid());
                        }

                        // The entry built above is replaced by a fresh copy read from the same
                        // list index, and only this copy is added to the list.
                        List<NewModifyAttributesListBean.AttributeListEntity> attributeListEntity = mAbstractObjectAttributeList;
                        if (attributeListEntity != null) {
                            if (attributeListEntity.size() > 0) {
                                mAttributeBean = new ModifySaveItemBean.AttributeBean();
                                mAttributeBean.setAttributeUkid(attributeListEntity.get(i).getAttributeUkid());
                                mAttributeBean.setAttributeValue(attributeListEntity.get(i).getAttributeValue());
                                mAttributeBean.setRelationUkid(attributeListEntity.get(i).getRelationUkid());

                                if (!TextUtils.isEmpty(attributeListEntity.get(i).getAttributeValueAlias())) {
                                    mAttributeBean.setAttributeValueAlias(attributeListEntity.get(i).getAttributeValueAlias());
                                }
                                if (!TextUtils.isEmpty(attributeListEntity.get(i).getUnitName())) {
                                    mAttributeBean.setUnitName(attributeListEntity.get(i).getUnitName());
                                }
                                if (!TextUtils.isEmpty(attributeListEntity.get(i).getUnitUkid())) {
                                    mAttributeBean.setUnitUkid(attributeListEntity.get(i).getUnitUkid());
                                }
                                attributeBeanArrayList.add(mAttributeBean);
                            }
                        }
                    }
                }
            }
        }
        modifySaveItemBean.setAttributeList(attributeBeanArrayList);

        ArrayList<ModifySaveItemBean.CategoryBean> categoryBeanArrayList = new ArrayList<>();

        ModifySaveItemBean.CategoryBean categoryBean = new ModifySaveItemBean.CategoryBean();
        // Exactly one category entry, taken from the detail response; this dereference needs the
        // detail to have loaded.
        categoryBean.setCategoryUkid(mNewModifyAttributesListBean.getCategory().getCategoryUkid());
        categoryBeanArrayList.add(categoryBean);
        modifySaveItemBean.setCategoryList(categoryBeanArrayList);

        // Type is fixed to the tool type, and the owner is the one passed in the arguments.
        modifySaveItemBean.setType("H_TOOLS");
        modifySaveItemBean.setOwnerUkid(mOwnerUkid);
        return modifySaveItemBean;
    }

    /**
     * 根据属性位置取对应的特殊属性列表并弹出选择框
     */
    private void showAttributeDialog(final int requestCode) {
        List<ModifySpecialBean> list = mSpecialBeanMap.get(requestCode);
        List<ChoosePickBean> choosePickBeanList = new ArrayList<ChoosePickBean>();
        // Each choice displays its value alias and carries the whole bean as content, so the
        // selection callback can read both value and alias.
        for (int i = 0; i < list.size(); i++) {
            ChoosePickBean choosePickBean = new ChoosePickBean();
            choosePickBean.setName(list.get(i).getValueAlias());
            choosePickBean.setContent(list.get(i));
            choosePickBeanList.add(choosePickBean);
        }
        // The title is the attribute name at the same position the choice list was cached under.
        new ChoosePickerDialog.Builder(getActivity())
                .setTitle(mAbstractObjectAttributeList.get(requestCode).getAttributeName())
                .setDataBean(choosePickBeanList)
                .setOnBeanSelectedListener(new ChoosePickerDialog.OnBeanSelectedListener() {
                    @Override
                    public void onSelected(ChoosePickBean value, int position) {
                        if (value != null) {

                            ModifySpecialBean modifySpecialBean = (ModifySpecialBean) value.getContent();
                            if (modifySpecialBean != null) {
                                // Row lookup by child index relies on generateAttributeList having
                                // added rows in list order.
                                TextTitle textTitle = (TextTitle) mAttributeLayout.getChildAt(requestCode);

                                textTitle.setSubTitle(modifySpecialBean.getValueAlias(), mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                                // The choice goes into the attribute too, so generateSaveItemBean
                                // sends it on Finish.
                                mAbstractObjectAttributeList.get(requestCode).setAttributeValue(modifySpecialBean.getValue());
                                mAbstractObjectAttributeList.get(requestCode).setAttributeValueAlias(modifySpecialBean.getValueAlias());
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create().show();
    }

    /**
     * 检查可否点击
     */
    private void checkFinish() {
        // Enabled only when the trimmed name passes StringUtils.isNoneNullString and the name
        // layout's getState() is false; a blank name disables the button regardless of the layout
        // state.
        if (StringUtils.isNoneNullString(mNameEdt.getText().toString().trim())) {
            if (!mNameLayout.getState()) {

                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            } else {
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            }
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }
}
