/*
 * Collects the two lists of specification values for a new goods item. requestDatas posts for the
 * category's SELL attributes, and onSuccess picks the attribute with classify "1" for the first
 * field and "0" for the second, keeping each one's name, id and validation rules. Each field's
 * text listener splits the input into values, validates them, and sets the one or two flag; Next
 * is enabled only after a passing check when the other flag is already true. Next forwards both
 * lists and the attribute data to the fourth step, while the PC import button posts to the import
 * tool and opens the import fragment on success.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.customView.AutoClickButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * project:StepsThirdToFillSpecificationsOfTheGoodsFragment
 * description:
 * <p>创建商品第三步添加规格</p>
 */
public class StepsThirdToFillSpecificationsOfTheGoodsFragment extends BaseTitleFragment {
    /**
     * Labels for the two fields; onSuccess fills them with the attribute name, followed by the
     * unit in parentheses when one exists.
     */
    private TextView mTvOne;
    private TextView mTvTwo;
    private CountTextLayout mCtlOne;
    private CountTextLayout mCtlTwo;
    /**
     * Disabled in initView and re-enabled only from the field listeners, so it gates the move to
     * the fourth step.
     */
    private AutoClickButton btNext;
    /**
     * businessUnitId, categoryUkid, spuUkid and operationUkid come from the fragment arguments in
     * loadDatas and are passed unchanged to the next step or to the requests.
     */
    private String businessUnitId;
    private String categoryUkid;
    private String spuUkid;
    /**
     * Attribute ids taken from the SELECT_RELATION response; they stay null until that response
     * has been parsed.
     */
    private String attributeUkidOne;
    private String attributeUkidTwo;
    //规格属性名
    private String attributeOneName;

    private String attributeTwoName;
    //属性一二填写的值
    private EditText mTextOne;
    private EditText mTextTwo;

    private Button btPcImport;
    /**
     * Full parsed attribute list from the SELECT_RELATION response, kept only as the source for
     * the fields below.
     */
    private List<AttributesListBean> attributesListBeen;
    /**
     * Regex rules for each field; every typed value must fully match every rule's formula, checked
     * through stringFilter.
     */
    private List<AttributesListBean.ValidateRulesBean> mOneValidateRules;
    private List<AttributesListBean.ValidateRulesBean> mTwoValidateRules;
    /**
     * Sent as previousOperationUkid in the import request only when it is non-empty.
     */
    private String operationUkid;
    /**
     * Last parsed values of the first and second field; they are fixed-size lists from
     * Arrays.asList, so elements can be replaced in place but not added or removed.
     */
    private List<String> strings;
    private List<String> stringList;

    /**
     * Request codes passed to httpPost and received back as whichRequest in onSuccess to pick the
     * response branch.
     */
    public static final int SELECT_RELATION = 0;
    public static final int GOTO_IMPORT_TOOL_INDEX = 3;

    @Override
    public int getContentId() {
        return R.layout.steps_third_to_fill_specification_fragment;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        mTvOne = (TextView) findView(view, R.id.tv_one);
        mTvTwo = (TextView) findView(view, R.id.tv_two);
        mCtlOne = (CountTextLayout) findView(view, R.id.ctl_goods_specification_one);
        mCtlTwo = (CountTextLayout) findView(view, R.id.ctl_goods_specification_two);
        mTextOne = (EditText) findView(view, R.id.edt_goods_specification_one);
        mTextTwo = (EditText) findView(view, R.id.edt_goods_specification_two);
        btNext = (AutoClickButton) findView(view, R.id.bt_next);
        btNext.setEnabled(false);
        btPcImport = (Button) findView(view, R.id.pc_import);
        btPcImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.confirm_to_import_computer),
                        getString(R.string.dialog_pc_import_to_return),
                        getString(R.string.resource_tip_pc_import), getString(R.string.resource_tip_keep_homepage),
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view1, String message) {
                                dialog.dismiss();
                                // Without a category id no request is sent, and confirming only
                                // closes the dialog.
                                if (!TextUtils.isEmpty(categoryUkid)) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("businessUnitId", businessUnitId);
                                    map.put("templateType", getString(R.string.resouce_goods));
                                    map.put("categoryUkid", categoryUkid);
                                    if (operationUkid != null && !operationUkid.isEmpty()) {
                                        map.put("previousOperationUkid", operationUkid);
                                    }
                                    // The response is handled in the GOTO_IMPORT_TOOL_INDEX branch
                                    // of onSuccess.
                                    httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, GOTO_IMPORT_TOOL_INDEX, true, "");
                                }


                            }
                        }, null);
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only while the button is enabled, which requires both listeners to have
                // parsed their lists, so strings and stringList are set here.
                StepsFourthAddBarCodeImagesFragment stepsFourthAddBarCodeImagesFragment = new StepsFourthAddBarCodeImagesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("businessUnitId", businessUnitId);
                bundle.putString("categoryUkid", categoryUkid);
                bundle.putString("operationUkid", operationUkid);
                bundle.putString("spuUkid", spuUkid);
                bundle.putString("attributeUkidOne", attributeUkidOne);
                bundle.putString("attributeUkidTwo", attributeUkidTwo);
                bundle.putString("AttributeNameOne", attributeOneName);
                bundle.putString("AttributeNameTwo", attributeTwoName);
                // putStringArrayList needs an ArrayList, so the Arrays.asList views are copied
                // into new ArrayLists.
                ArrayList<String> attributeOnes = new ArrayList<String>(strings);
                ArrayList<String> attributeTwos = new ArrayList<String>(stringList);
                bundle.putStringArrayList("attributeOne", attributeOnes);
                bundle.putStringArrayList("attributeTwo", attributeTwos);
                stepsFourthAddBarCodeImagesFragment.setArguments(bundle);
                pushFragment(stepsFourthAddBarCodeImagesFragment, true);

            }
        });
    }

    //判断是否有超过指定长度的
    private boolean overLength(List<String> list, int number) {
        // Scans the whole list with no early exit and returns true if any element is longer than
        // number characters.
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).length() > number) {
                flag = true;
            }
        }
        return flag;
    }

    //判断是否有重复
    private boolean isRepeat(List<String> list) {
        // Compares every pair i<j; break only leaves the inner loop. Example: ["S","M","S"]
        // matches at i=0, j=2 and returns true. A list of zero or one element skips the outer loop
        // and returns false.
        boolean flag = false;
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).equals(list.get(j))) {
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * True only when the list has more than number entries; with 10, a list of 10 passes and a
     * list of 11 fails.
     */
    private boolean moreThanKinds(List<String> list, int number) {
        boolean flag = false;
        if (list.size() > number) {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void loadDatas() {
        // Arguments are read before the listeners are attached, so the ids are set by the time any
        // input is validated.
        if (getArguments() != null) {
            businessUnitId = getArguments().getString("businessUnitId");
            categoryUkid = getArguments().getString("categoryUkid");
            spuUkid = getArguments().getString("spuUkid");
            operationUkid = getArguments().getString("operationUkid");
        }
        mCtlOne.setEditTextListener(new CountTextLayout.EditTextListener() {
            @Override
            public void textChangedListener(final CharSequence text) {


                if (!TextUtils.isEmpty(text.toString().trim())) {
                    // Turns ASCII commas into full-width commas and removes line breaks, so either
                    // comma works as a separator. Example: "S, M，L" becomes "S， M，L" and splits to
                    // ["S"," M","L"], which the loop below trims to ["S","M","L"].
                    String reStr = text.toString().trim().replace(",", "，").replaceAll("\r|\n", "");
                    strings = Arrays.asList(reStr.split("，"));

                    // An empty value in the middle, as in "S，，M", disables Next without a warning.
                    // split drops trailing empty strings, so "S，M，" yields just two values.
                    for (int i = 0; i < strings.size(); i++) {
                        strings.set(i, strings.get(i).trim());
                        if (strings.get(i).equals("")) {
                            btNext.setEnabled(false);
                            one = false;
                            return;
                        }
                    }


                    // Counts the raw text, separators and spaces included, so 1000 or more
                    // characters are rejected.
                    if (text.length() > 999) {
                        btNext.setEnabled(false);
                        mCtlOne.setTextWarnings(getResources().getString(R.string.over_count_msg));
                        one = false;
                        return;
                    }
                    // Duplicates are checked after trimming, so "S" and " S" count as the same
                    // value.
                    if (isRepeat(strings)) {
                        btNext.setEnabled(false);
                        mCtlOne.setTextWarnings(getString(R.string.have_duplicate) + attributeOneName);
                        one = false;
                        return;
                    }

                    // Checks every value against every rule; the first failing pair shows that
                    // rule's hint and stops. A rule whose formula fails to compile throws, is
                    // printed, and is skipped as if it had passed.
                    for (int i = 0; i < strings.size(); i++) {
                        if (mOneValidateRules != null && mOneValidateRules.size() > 0) {
                            for (int l = 0; l < mOneValidateRules.size(); l++) {
                                try {
                                    boolean isSuccess = stringFilter(strings.get(i), mOneValidateRules.get(l).getRuleFormula());
                                    if (!isSuccess) {
                                        one = false;
                                        //输入错误提示
                                        btNext.setEnabled(false);
                                        mCtlOne.setTextWarnings(mOneValidateRules.get(l).getFailedHints());
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    }


                    // More than 10 values is rejected; otherwise this field is marked valid and
                    // Next is enabled only if the second field is already valid.
                    if (moreThanKinds(strings, 10)) {
                        btNext.setEnabled(false);
                        one = false;
                        mCtlOne.setTextWarnings(attributeOneName + getString(R.string.not_more_than_10_kinds_of));
                    } else {
                        one = true;
                        if (two) {
                            btNext.setEnabled(true);
                        }
                    }

                } else {
                    // Blank or whitespace-only text clears the flag without setting a warning.
                    one = false;
                    btNext.setEnabled(false);
                }
            }
        });

        mCtlTwo.setEditTextListener(new CountTextLayout.EditTextListener() {
            @Override
            public void textChangedListener(CharSequence text) {


                if (!TextUtils.isEmpty(text.toString().trim())) {
                    // As in the first field, the text is trimmed before splitting. The
                    // per-value trim below removes the remaining outer whitespace.
                    String reStr = text.toString().trim().replace(",", "，").replaceAll("\r|\n", "");
                    // Split and trimmed in the same way as the first field; the result replaces
                    // stringList, which Next forwards as attributeTwo.
                    stringList = Arrays.asList(reStr.split("，"));

                    for (int i = 0; i < stringList.size(); i++) {
                        stringList.set(i, stringList.get(i).trim());
                        // As in the first field, an empty middle value disables Next silently, and
                        // trailing empties are already dropped by split.
                        if (stringList.get(i).equals("")) {
                            btNext.setEnabled(false);
                            two = false;
                            return;
                        }
                    }

                    // The same 999-character limit on the raw text as in the first field.
                    if (text.length() > 999) {
                        btNext.setEnabled(false);
                        two = false;
                        mCtlTwo.setTextWarnings(getResources().getString(R.string.over_count_msg));
                        return;
                    }

                    // Same rule loop as the first field, using the second attribute's rules and
                    // hints; a formula that fails to compile is skipped.
                    for (int i = 0; i < stringList.size(); i++) {
                        if (mTwoValidateRules != null && mTwoValidateRules.size() > 0) {
                            for (int k = 0; k < mTwoValidateRules.size(); k++) {
                                try {
                                    boolean isSuccess = stringFilter(stringList.get(i), mTwoValidateRules.get(k).getRuleFormula());
                                    if (!isSuccess) {
                                        two = false;
                                        btNext.setEnabled(false);
                                        mCtlTwo.setTextWarnings(mTwoValidateRules.get(k).getFailedHints());
                                        return;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    // More than 10 values is rejected; otherwise Next is enabled only if the first
                    // field's flag is already true.
                    if (moreThanKinds(stringList, 10)) {
                        btNext.setEnabled(false);
                        two = false;
                        mCtlTwo.setTextWarnings(attributeTwoName + getString(R.string.not_more_than_10_kinds_of));
                    } else {
                        two = true;
                        if (one) {
                            btNext.setEnabled(true);
                        }
                    }
                } else {
                    btNext.setEnabled(false);
                    two = false;

                }

            }
        });

    }

    @Override
    public void requestDatas() {

        // Asks for the SELL attributes related to the category owned by the business unit; the
        // result is handled in the SELECT_RELATION branch.
        Map<String, Object> m = new HashMap<String, Object>();
        List<String> list = new ArrayList<String>();
        list.add("SELL");
        m.put("ownerUkid", businessUnitId);
        m.put("relationType", "CATEGORY");
        m.put("attributeTypeList", list);
        m.put("relationUkid", categoryUkid);
        httpPost("router/api?method=attributeRelation.listAttributesWithRulesAndConstraints&version=1.0.0", m, SELECT_RELATION, false, "");
    }

    //属性一、二是否填写有效
    boolean one;
    /**
     * Both start false; a listener sets its own flag and enables Next only when the other flag is
     * also true, and any failing check disables Next again.
     */
    boolean two;

    @Override
    protected boolean isBackReturn() {
        return true;
    }


    @Override
    protected void onBackPressed() {
        // Leaves at once when both inputs are blank; otherwise the user must confirm before typed
        // values are discarded.
        if (TextUtils.isEmpty(mTextOne.getText().toString().trim()) && TextUtils.isEmpty(mTextTwo.getText().toString().trim())) {
            popFragment();
        } else {
            DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_igt_return_confirm),
                    getString(R.string.dialog_will_you_continue_to_return),
                    getString(R.string.resource_center_back), getString(R.string.resource_return_wait),
                    new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String message) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, null);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.create_goods);
    }

    @Override
    public void onSuccess(CommonClass result, int whichRequest) {

        switch (whichRequest) {
            case SELECT_RELATION:
                try {

                    // Any parse or access error is caught and printed, leaving labels, ids and
                    // rules unchanged.
                    attributesListBeen = JSON.parseArray(result.getData().toString(), AttributesListBean.class);

                    if (attributesListBeen != null) {
                        for (int i = 0; i < attributesListBeen.size(); i++) {
                            String classify = attributesListBeen.get(i).getClassify();
                            if (!TextUtils.isEmpty(classify)) {
                                // Classify "1" feeds the first field and "0" the second; other
                                // values are ignored, and if several attributes share a classify,
                                // the last one wins.
                                if (classify.equals("1")) {
                                    attributeOneName = attributesListBeen.get(i).getAttributeName();
                                    mTvOne.setText(attributeOneName);
                                    if (!TextUtils.isEmpty(attributesListBeen.get(i).getUnitName())) {
                                        // Example: name "Color" with unit "cm" gives the label
                                        // "Color(cm)".
                                        mTvOne.setText(attributeOneName + "(" + attributesListBeen.get(i).getUnitName() + ")");
                                    }

                                    attributeUkidOne = attributesListBeen.get(i).getAttributeUkid();
                                    mOneValidateRules = attributesListBeen.get(i).getValidateRules();
                                }

                                if (classify.equals("0")) {
                                    attributeTwoName = attributesListBeen.get(i).getAttributeName();
                                    mTvTwo.setText(attributeTwoName);
                                    if (!TextUtils.isEmpty(attributesListBeen.get(i).getUnitName())) {
                                        mTvTwo.setText(attributeTwoName + "(" + attributesListBeen.get(i).getUnitName() + ")");
                                    }
                                    attributeUkidTwo = attributesListBeen.get(i).getAttributeUkid();
                                    mTwoValidateRules = attributesListBeen.get(i).getValidateRules();
                                }

                            }


                        }
                        // Hints are set even when no matching attribute was found, using whatever
                        // name value is held at that point.
                        mTextOne.setHint(getString(R.string.add_classify_input) + attributeOneName);
                        mTextTwo.setHint(getString(R.string.add_classify_input) + attributeTwoName);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GOTO_IMPORT_TOOL_INDEX:
                // Code "0" means success; any other code shows the server message as a toast.
                String code = result.getCode();
                if (TextUtils.equals("0", code)) {
                    if (result.getData() != null) {
                        GetImportToolIndexBean importToolIndexBean = com.alibaba.fastjson.JSON.parseObject(result.getData().toString(), GetImportToolIndexBean.class);
                        if (importToolIndexBean != null) {
                            Bundle bundle = new Bundle();
                            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                            taskBean.setBelongBusiness(businessUnitId);
                            taskBean.setTaskType("IMPORT_GOODS");
                            // The operation id returned by the import tool becomes the card id of
                            // the task bean handed to the import fragment.
                            taskBean.setCardUkid(String.valueOf(importToolIndexBean.getOperationUkid()));
                            taskBean.setCardName(getString(R.string.import_goods));
                            bundle.putSerializable("key_card_desk_task_details", taskBean);
                            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                            pcImportUnifyFragment.setArguments(bundle);
                            pushFragment(pcImportUnifyFragment, true);
                        }
                    }
                } else {
                    String msg = result.getMsg();
                    toast(msg);
                }
                break;
        }
    }

    /**
     * Pattern.matches requires the whole string to match. Example: the formula "\\d+" accepts "12"
     * and rejects "12a". An invalid formula throws, and the listeners catch and print that
     * exception.
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        boolean isMatche = Pattern.matches(regEx, str);
        return isMatche;
    }


}
