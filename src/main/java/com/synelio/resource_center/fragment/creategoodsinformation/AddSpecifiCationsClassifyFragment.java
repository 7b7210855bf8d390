/*
 * Lets the user type several comma-separated values for one goods attribute, checks them as they
 * are typed, and sends the accepted list back through EventBus when the bottom button is pressed.
 * loadDatas reads the SKU bean and the attribute bean from the arguments, works out how many
 * values may still be added, and attaches listeners to both input layouts. The first field's
 * listener rebuilds the strings field on each change. It enables the button only when every value
 * passes the emptiness, rule, duplicate and count checks, and the button's click posts that same
 * field. The second field only shows warnings and never changes the button.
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

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新增分类
 */
public class AddSpecifiCationsClassifyFragment extends BaseTitleFragment {

    private CountTextLayout mCtlOne;
    private CountTextLayout mCtlTwo;
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTitle;
    private TextView mOneDescribe;
    private EditText mTextOne;
    private EditText mTextTwo;
    private TextView mTwoDescribe;
    /**
     * Latest split and trimmed values from the first field, rebuilt on every non-blank change; it
     * can hold values that failed a check, but then the button is disabled and cannot post them.
     */
    private List<String> strings;
    private BottomActionBar bottomActionBar;
    private SkuDetailBean.ClassifyAttributeItemBean noClassifyBean;
    private SkuDetailBean skuDetailBean;
    /**
     * Number of values the user may still add: it starts at 10 and loadDatas lowers it by the SKU
     * entries already present, so 3 existing entries leave 7.
     */
    private int num = 10;
    /**
     * Regex rules from the attribute bean that each entered value must fully match; if the bean
     * has none or reading them throws, this stays null and overLength lets every value pass.
     */
    private List<SkuDetailBean.ClassifyAttributeItemBean.ValidateRulesBean> validateRules;


    @Override
    public int getContentId() {
        return R.layout.add_steps_third_to_fill_specification_fragment;
    }

    @Override
    public void initView(View view) {
        mTvOne = (TextView) findView(view, R.id.tv_one);
        mTvTwo = (TextView) findView(view, R.id.tv_two);
        mTitle = (TextView) findView(view, R.id.title);
        mOneDescribe = (TextView) findView(view, R.id.one_describe);
        mTwoDescribe = (TextView) findView(view, R.id.two_describe);
        mCtlOne = (CountTextLayout) findView(view, R.id.ctl_goods_specification_one);
        mCtlTwo = (CountTextLayout) findView(view, R.id.ctl_goods_specification_two);
        mTextOne = (EditText) findView(view, R.id.edt_goods_specification_one);
        mTextTwo = (EditText) findView(view, R.id.edt_goods_specification_two);
        bottomActionBar = (BottomActionBar) findView(view, R.id.bottom_action);
        bottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog progressDialog, View ivBottomLoading) {

            }

            @Override
            public void onPositionClick(int position) {
                // Event code 11 carries the current strings list; this runs only while the button
                // is enabled, which the first field's listener allows only after the latest parse
                // passed every check.
                EventBus.getDefault().post(new GoodsEvent<>(11, strings));
                popFragment();
            }
        }, getString(R.string.complete));
        // Starts disabled so nothing can be posted before the first field has held a valid entry.
        bottomActionBar.getBtn(0).setEnabled(false);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            skuDetailBean = (SkuDetailBean) bundle.getSerializable("data");
            noClassifyBean = (SkuDetailBean.ClassifyAttributeItemBean) bundle.getSerializable("noClassify");
            try {
                // If the SKU bean or its list is missing, the exception is caught, num stays 10
                // and the hint text keeps whatever the layout set.
                num = 10 - skuDetailBean.getSkuList().size();
                mOneDescribe.setText(getString(R.string.also_you_can_add) + num + getString(R.string.each_please_use_commas));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                validateRules = noClassifyBean.getValidateRules();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvOne.setText(noClassifyBean.getAttributeName());
            if (!TextUtils.isEmpty(noClassifyBean.getUnitName())) {
                mTvOne.setText(noClassifyBean.getAttributeName() + "(" + noClassifyBean.getUnitName() + ")");
            }
            mTitle.setText(skuDetailBean.getClassifyAttributeItem().getAttributeName() + ": " + skuDetailBean.getClassifyAttributeItem().getAttributeValue());
            if (noClassifyBean != null) {
                mTextOne.setHint(getString(R.string.add_classify_input) + noClassifyBean.getAttributeName());
                mTitleText.setText(getString(R.string.add_text) + noClassifyBean.getAttributeName());

            }
        }

        mCtlOne.setEditTextListener(new CountTextLayout.EditTextListener() {
            @Override
            public void textChangedListener(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // Turns ASCII commas into full-width ones so both separators split the same
                    // way: "a, b,c" becomes ["a"," b","c"], and the loop below trims each item in
                    // place, which Arrays.asList allows because set keeps the size.
                    String reStr = s.toString().trim().replace(",", "，");
                    Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                    p.matcher(reStr);
                    // String.split drops trailing empty pieces, so "a,b," gives two values and
                    // passes, while an inner gap such as "a,,b" leaves an empty item and disables
                    // the button below.
                    strings = Arrays.asList(reStr.split("，"));
                    //判断是否有空的数据
                    for (int i = 0; i < strings.size(); i++) {
                        strings.set(i, strings.get(i).trim());
                        if (strings.get(i).equals("")) {
                            bottomActionBar.getBtn(0).setEnabled(false);
                            return;
                        }
                    }
                    // Runs the validateRules regexes over every value; when one fails, overLength
                    // has already shown that rule's hint as the warning.
                    if (overLength(strings, 25)) {
                        bottomActionBar.getBtn(0).setEnabled(false);
                        return;
                    }
                    if (isRepeat(strings)) {
                        bottomActionBar.getBtn(0).setEnabled(false);
                        mCtlOne.setTextWarnings(getString(R.string.have_duplicate) + mTvOne.getText().toString());
                        return;
                    }
                    //判断属性种类是否超过可添加的数量
                    if (moreThanKinds(strings, num)) {
                        // Reached only when all values are non-empty, pass every rule and are
                        // distinct; with num at 7, entering 8 values lands here.
                        bottomActionBar.getBtn(0).setEnabled(false);
                        try {
                            mCtlOne.setTextWarnings(noClassifyBean.getAttributeName() + getString(R.string.not_more_than_10_kinds));
                        } catch (Exception e) {
                            // Falls back to the bare message when the attribute name cannot be
                            // read from the bean.
                            mCtlOne.setTextWarnings(getString(R.string.not_more_than_10_kinds));
                            e.printStackTrace();
                        }
                    } else {
                        // All checks passed, so the current strings list may now be posted.
                        bottomActionBar.getBtn(0).setEnabled(true);
                    }
                } else {
                    // Blank or whitespace-only input disables the button but leaves strings as it
                    // was.
                    bottomActionBar.getBtn(0).setEnabled(false);
                }

            }
        });
        mCtlTwo.setEditTextListener(new CountTextLayout.EditTextListener() {
            @Override
            public void textChangedListener(CharSequence s) {
                // Unlike the first field, spaces are removed everywhere, even inside values, and
                // empty items are not checked; this list is local and never reaches the posted
                // event.
                List<String> strings = Arrays.asList(s.toString().replace(",", "，").replace(" ", "").split("，"));
                // Only warnings are set here, and the count check takes precedence over
                // duplicates; the bottom button stays as the first field left it.
                if (moreThanKinds(strings, num)) {
                    mCtlTwo.setTextWarnings(mTvTwo.getText().toString() + getString(R.string.not_more_than_10_kinds));
                } else if (isRepeat(strings)) {
                    mCtlTwo.setTextWarnings(getString(R.string.have_duplicate) + mTvTwo.getText().toString());
                }
            }
        });
    }

    /**
     * Returns true at the first value that does not fully match some rule, after disabling the
     * button and showing that rule's hint; a rule whose check throws, such as a malformed pattern,
     * is skipped and counts as passed.
     */
    private boolean overLength(List<String> strings, int length) {
        for (int i = 0; i < strings.size(); i++) {
            if (validateRules != null) {
                if (validateRules.size() > 0) {
                    for (int j = 0; j < validateRules.size(); j++) {
                        try {
                            if (!stringFilter(strings.get(i).toString(), validateRules.get(j).getRuleFormula())) {
                                bottomActionBar.getBtn(0).setEnabled(false);
                                mCtlOne.setTextWarnings(validateRules.get(j).getFailedHints());
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }


    //重复
    private boolean isRepeat(List<String> strings) {
        // Compares every pair with equals, so matching is exact and case-sensitive after the
        // caller's trimming; break leaves only the inner loop, but once the flag is true it stays
        // true.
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

    //属性是否大于某一个数值
    private boolean moreThanKinds(List<String> strings, int kinds) {
        // True only when the count is strictly greater, so exactly kinds values are still allowed.
        boolean flag = false;
        if (strings.size() > kinds) {
            flag = true;
        }
        return flag;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.create_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }

    @Override
    protected void onBackPressed() {
        // Asks for confirmation before leaving; only the confirm callback dismisses the dialog and
        // pops the fragment, and no cancel listener is passed.
        DialogTools.getInstance().showTCDialog(getContext(),
                getString(R.string.resource_igt_return_confirm),
                getString(R.string.dialog_will_you_continue_to_return),
                getString(R.string.resource_center_back), getString(R.string.resource_return_wait),
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String input) {
                        dialog.dismiss();
                        popFragment();
                    }
                }, null);
    }

    /**
     * Pattern.matches compiles regEx on every call and needs the whole string to match, not just a
     * part; a malformed pattern throws PatternSyntaxException, which the callers catch.
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        return Pattern.matches(regEx, str);
    }
}
