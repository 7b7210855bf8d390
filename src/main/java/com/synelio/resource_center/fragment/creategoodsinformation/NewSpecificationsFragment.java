/*
 * Collects comma-separated values for two attributes of a goods item, checks them as they are
 * typed, and hands both lists back through the event bus. loadDatas reads the existing SKU list
 * and the two attribute beans from the arguments, fills in labels, hints and the title, and
 * attaches a text listener to each field. Each listener parses its field into a list and runs the
 * attribute's validation rules and count checks. It records the outcome in the flags one and two.
 * The complete button is enabled only while both flags are true; pressing it posts both lists and
 * pops the fragment.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.SkuDetailBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 新建规格
 */

public class NewSpecificationsFragment extends BaseTitleFragment {

    private TextView mOneDescribe, mTwoDescribe;
    /**
     * classifyBean supplies the name, unit and rules for the first field; noClassifyBean supplies
     * those for the second.
     */
    private SkuDetailBean.ClassifyAttributeItemBean classifyBean, noClassifyBean;
    private ArrayList<SkuDetailBean> lists;
    /**
     * Latest parsed items of the first and second field. The complete button posts these lists, so
     * they hold the trimmed values from the last edit.
     */
    private List<String> strings, stringList;
    private String AttributeNameOne,AttributeNameTwo;
    private CountTextLayout mCtlOne, mCtlTwo;
    private EditText mTextOne, mTextTwo;
    private List<SkuDetailBean.ClassifyAttributeItemBean.ValidateRulesBean> mOneValidateRules;
    private List<SkuDetailBean.ClassifyAttributeItemBean.ValidateRulesBean> mTwoValidateRules;
    /**
     * Scratch reference that overLength points at the rule list of whichever field it is checking.
     */
    private List<SkuDetailBean.ClassifyAttributeItemBean.ValidateRulesBean> mCurrentValidateRules;
    private BottomActionBar bottomActionBar;
    private TextView mTvOne, mTvTwo;
    /**
     * How many values the first field may still take: 10 minus the number of SKUs already passed
     * in. For example, 3 existing SKUs leave 7.
     */
    private int num = 10;

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.create_goods);
    }

    @Override
    public int getContentId() {
        return R.layout.add_new_specifications_fragment;
    }

    @Override
    public void initView(View inflate) {
        mTvOne = findView(inflate, R.id.tv_one);
        mTvTwo = findView(inflate, R.id.tv_two);
        mOneDescribe = findView(inflate, R.id.one_describe);
        mTwoDescribe = findView(inflate, R.id.two_describe);
        mCtlOne = findView(inflate, R.id.ctl_goods_specification_one);
        mCtlTwo = findView(inflate, R.id.ctl_goods_specification_two);
        mTextOne = findView(inflate, R.id.edt_goods_specification_one);
        mTextTwo = findView(inflate, R.id.edt_goods_specification_two);
        bottomActionBar = findView(inflate, R.id.bottom_action);
        bottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {


            @Override
            public void onPositionClick(int i) {
                // The receiver gets the parsed lists under the keys "one" and "two". The button is
                // enabled only when the latest parse of both fields passed, so these are accepted
                // lists.
                Map map = new HashMap();
                map.put("one", strings);
                map.put("two", stringList);
                EventBus.getDefault().post(new GoodsEvent(12, map));
                popFragment();
            }

            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }
        }, getString(R.string.complete));


        // The button starts disabled because neither field has been validated yet; the listeners
        // enable it only when both pass.
        bottomActionBar.getBtn(0).setEnabled(false);
    }

    @Override
    protected void loadDatas() {

        Bundle bundle = getArguments();
        if (bundle != null) {

            lists = (ArrayList<SkuDetailBean>) bundle.getSerializable("data");
            classifyBean = (SkuDetailBean.ClassifyAttributeItemBean) bundle.getSerializable("classify");
            noClassifyBean = (SkuDetailBean.ClassifyAttributeItemBean) bundle.getSerializable("noClassify");

            try {
                mOneValidateRules = classifyBean.getValidateRules();
                mTwoValidateRules = noClassifyBean.getValidateRules();
                AttributeNameOne = classifyBean.getAttributeName();
                AttributeNameTwo = noClassifyBean.getAttributeName();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (lists != null && lists.size() > 0) {

                // With ten or more existing SKUs, num becomes zero or negative, so any non-empty
                // entry in the first field fails the count check.
                num = 10 - lists.size();
            } else {
                num = 10;
            }

            mOneDescribe.setText(getString(R.string.add_the_most) + num + getString(R.string.each_please_use_commas));

            mTvOne.setText(AttributeNameOne);
            // A unit name, when present, is appended in parentheses to the label. For example, a
            // name "Weight" with unit "kg" shows "Weight(kg)".
            if (!TextUtils.isEmpty(classifyBean.getUnitName())){
                mTvOne.setText(AttributeNameOne+"("+classifyBean.getUnitName()+")");
            }
            mTvTwo.setText(AttributeNameTwo);
            if (!TextUtils.isEmpty(noClassifyBean.getUnitName())){
                mTvTwo.setText(AttributeNameTwo+"("+noClassifyBean.getUnitName()+")");
            }
            mTextOne.setHint(getString(R.string.add_classify_input) + AttributeNameOne);
            mTextTwo.setHint(getString(R.string.add_classify_input) + AttributeNameTwo);
            mTitleText.setText(getString(R.string.add_text)+AttributeNameOne+getString(R.string.and)+AttributeNameTwo);
        }


        mCtlOne.setEditTextListener(new CountTextLayout.EditTextListener() {
            @Override
            public void textChangedListener(CharSequence charSequence) {

                if (!TextUtils.isEmpty(charSequence.toString().trim())) {

                    // ASCII commas are turned into full-width ones, so a single split on the
                    // full-width comma accepts both separators. For example, "红, 蓝，绿" becomes
                    // three items.
                    String reStr = charSequence.toString().trim().replace(",", "，");
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    p.matcher(reStr);
                    // String.split drops trailing empty strings, so "a，b，" yields two items, while
                    // an empty middle item as in "a，，b" is caught by the blank check below.
                    // Arrays.asList gives a fixed-size list, which still allows set for trimming
                    // in place.
                    strings = Arrays.asList(reStr.split("，"));
                    for (int i = 0; i < strings.size(); i++) {
                        strings.set(i, strings.get(i).trim());
                        // A blank item disables the button without showing a warning text.
                        if (strings.get(i).equals("")) {
                            bottomActionBar.getBtn(0).setEnabled(false);
                            one = false;
                            return;
                        }
                    }

                    // The rule, duplicate and count checks run in this order, and each returns on
                    // failure, so only the first failing check shows its warning. overLength
                    // writes its own warning from the failing rule.
                    if (overLength(strings, 1)) {
                        bottomActionBar.getBtn(0).setEnabled(false);
                        one = false;
                        return;
                    }
                    if (isRepeat(strings)) {
                        bottomActionBar.getBtn(0).setEnabled(false);
                        one = false;
                        mCtlOne.setTextWarnings(getString(R.string.have_duplicate) + AttributeNameOne);
                        return;
                    }

                    if (moreThanKinds(strings, num)) {
                        bottomActionBar.getBtn(0).setEnabled(false);
                        one = false;
                        mCtlOne.setTextWarnings(AttributeNameOne+getString(R.string.not_more_than)+num+ getString(R.string.seed));
                        return;
                    }
                    one = true;

                    // Enabling also needs the other field's flag. The second listener mirrors
                    // this, so whichever field becomes valid last turns the button on.
                    if (two) {
                        bottomActionBar.getBtn(0).setEnabled(true);
                    }
                } else {
                    one = false;
                    bottomActionBar.getBtn(0).setEnabled(false);
                }


            }
        });
        mCtlTwo.setEditTextListener(new CountTextLayout.EditTextListener() {
            @Override
            public void textChangedListener(CharSequence charSequence) {

                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    // As in the first field, the whole text is trimmed first, so a trailing
                    // separator followed by spaces leaves no blank last item.
                    String reStr = charSequence.toString().trim().replace(",", "，");
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    p.matcher(reStr);

                    stringList = Arrays.asList(reStr.split("，"));
                    for (int i = 0; i < stringList.size(); i++) {
                        stringList.set(i, stringList.get(i).trim());
                        if (stringList.get(i).equals("")) {
                            bottomActionBar.getBtn(0).setEnabled(false);
                            two = false;
                            return;
                        }
                    }

                    // Passing 2 makes overLength use the second attribute's rules and warning
                    // area.
                    if (overLength(stringList, 2)) {
                        bottomActionBar.getBtn(0).setEnabled(false);
                        two = false;
                        return;
                    }

                    // This field has no duplicate check, and its limit is a fixed 10 rather than
                    // num.
                    if (moreThanKinds(stringList, 10)) {
                        bottomActionBar.getBtn(0).setEnabled(false);
                        two = false;
                        mCtlTwo.setTextWarnings(AttributeNameTwo+getString(R.string.not_more_than_10_kinds));
                        return;
                    }
                    two = true;
                    if (one) {
                        bottomActionBar.getBtn(0).setEnabled(true);
                    }
                } else {

                    bottomActionBar.getBtn(0).setEnabled(false);
                    two = false;
                }
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }


    @Override
    protected void onBackPressed() {

        // Leaving with both fields blank needs no confirmation. Otherwise a dialog asks first, and
        // its confirm button dismisses it and pops the fragment.
        if (TextUtils.isEmpty(mTextOne.getText().toString().trim()) && TextUtils.isEmpty(mTextTwo.getText().toString().trim())) {

            popFragment();
        } else {
            DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_igt_return_confirm),
                    getString(R.string.dialog_will_you_continue_to_return),
                    getString(R.string.resource_center_back),
                    getString(R.string.resource_return_wait),
                    new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View view, String s) {
                            dialog.dismiss();
                            popFragment();
                        }
                    }, null);
        }

    }


    /**
     * 按校验规则验证字符串，有不符合的返回true
     *
     * @param strings
     * @param length 1为第一个属性，其他为第二个属性
     * @return
     */
    private boolean overLength(List<String> strings, int length) {
        // length only selects the field: 1 means the first attribute, and any other value means
        // the second.
        if (length == 1) {
            mCurrentValidateRules = mOneValidateRules;
        } else {

            mCurrentValidateRules = mTwoValidateRules;
        }
        // Every item is tested against every rule. The first item–rule pair that fails disables
        // the button, clears that field's flag, shows the rule's failed hint and returns true.
        // With a null or empty rule list the result is false.
        for (int i = 0; i < strings.size(); i++) {
            if (mCurrentValidateRules != null && mCurrentValidateRules.size() > 0) {
                for (int j = 0; j < mCurrentValidateRules.size(); j++) {
                    try {
                        if (!stringFilter(strings.get(i).toString(), mCurrentValidateRules.get(j).getRuleFormula())) {
                            bottomActionBar.getBtn(0).setEnabled(false);
                            if (length == 1) {
                                one = false;
                                mCtlOne.setTextWarnings(mCurrentValidateRules.get(j).getFailedHints());
                            } else {
                                two = false;
                                mCtlTwo.setTextWarnings(mCurrentValidateRules.get(j).getFailedHints());
                            }
                            return true;
                        }
                    } catch (Exception e) {
                        // A rule whose formula cannot be evaluated, such as a malformed regular
                        // expression, throws inside the try. The error is printed and that rule
                        // counts as passed.
                        e.printStackTrace();
                    }
                }
            }
        }

        return false;
    }


    /**
     * 判断是否重复
     *
     * @param strings
     * @return
     */
    private boolean isRepeat(List<String> strings) {
        // Compares every pair once with equals, so matching is exact and case-sensitive. For
        // example, [a, b, a] gives true, while a one-item list gives false because the outer loop
        // never runs.
        boolean flag = false;
        for (int i = 0; i < strings.size() - 1; i++) {
            for (int j = i + 1; j < strings.size(); j++) {
                if (strings.get(i).equals(strings.get(j))) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * 是否超过指定的种类数
     *
     * @param strings
     * @param kinds
     * @return
     */
    private boolean moreThanKinds(List<String> strings, int kinds) {
        // True only when the count is strictly greater than the limit. For example, 7 items with a
        // limit of 7 pass and 8 fail.
        boolean flag = false;
        if (strings.size() > kinds) {
            flag = true;
        }
        return flag;
    }

    /**
     * Validity flags for the first and second field. Each is false until its listener accepts the
     * field, and overLength also clears them.
     */
    boolean one, two;

    /**
     * 字符串是否完全匹配正则
     *
     * @param str
     * @param regEx
     * @return
     * @throws Exception
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        // Pattern.matches requires the whole string to match. For example, a formula "[0-9]{1,3}"
        // accepts "12" but not "12a". A malformed formula raises PatternSyntaxException.
        return Pattern.matches(regEx, str);
    }
}
