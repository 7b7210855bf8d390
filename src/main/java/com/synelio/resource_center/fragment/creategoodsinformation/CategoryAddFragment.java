/*
 * Collects a name for a new sub-category, validates it on every keystroke, and sends it to the
 * server as a child of the category passed in the arguments. initView reads the parent bean and
 * owner id, and loadDatas builds two local validation rules and wires the text watcher and the
 * button. The button posts an insert request tagged INSERT_CATEGORY. onSuccess turns the server
 * reply into a category bean, closes the page and broadcasts the bean with a finishAdd event.
 */
package com.synelio.resource_center.fragment.creategoodsinformation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.AttributesListBean;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.bean.goods.GoodAddCategoryBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 子分类添加页面
 */

public class CategoryAddFragment extends BaseTitleFragment {

    private TextInputLayout mTextLayout;
    private Button mBtn;
    private EditText mEtText;
    /**
     * Request code passed to httpPost and matched in onSuccess to recognise the insert reply.
     */
    public static final int INSERT_CATEGORY = 1;
    /**
     * Parent category read from the bean argument; while it is null, clicking the button sends
     * nothing.
     */
    private CategoryBean.EmptyIdentifierBean bean;
    private String ownerUkid;
    /**
     * Built locally in loadDatas rather than read from the arguments, and checked in list order on
     * every text change.
     */
    private List<AttributesListBean.ValidateRulesBean> validateRules;

    @Override
    public int getContentId() {
        return R.layout.fragment_goods_add_category_name;
    }

    @Override
    public void initView(View view) {
        mBtn = (Button) findView(view, R.id.bt_next);
        mTextLayout = (TextInputLayout) findView(view, R.id.text_layout);
        mEtText = (EditText) findView(view, R.id.set_rule_name);
        ((BaseActivity) mActivity).hideSoftByEditViewIds(R.id.set_rule_name);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bean = bundle.getParcelable("bean");
            ownerUkid = bundle.getString("ownerUkid");
        }


    }

    @Override
    protected void loadDatas() {
        validateRules = new ArrayList<>();
        AttributesListBean.ValidateRulesBean rulesBean = new AttributesListBean.ValidateRulesBean();
        // Pattern.matches needs a full match, so this accepts at most 10 characters of any kind;
        // "abcdefghijk", with 11 characters, fails here and shows the length hint first.
        rulesBean.setRuleFormula("[\\s\\S]{0,10}$");
        rulesBean.setFailedHints(getString(R.string.category_name_wrong_new));
        AttributesListBean.ValidateRulesBean rules = new AttributesListBean.ValidateRulesBean();
        // Allows only ASCII letters, digits and characters in the CJK unified ideograph range; a
        // space or punctuation mark, as in "ab c", fails.
        rules.setRuleFormula("^[a-zA-Z0-9\u4E00-\u9FA5]+$");
        rules.setFailedHints("不可输入特殊符号");
        validateRules.add(rulesBean);
        validateRules.add(rules);
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables the button and clears the error state.
                if (s != null && s.toString().length() > 0) {
                    if (validateRules != null) {
                        if (validateRules.size() > 0) {
                            for (int i = 0; i < validateRules.size(); i++) {
                                try {
                                    boolean flag = stringFilter(s.toString(), validateRules.get(i).getRuleFormula());
                                    if (!flag) {
                                        mBtn.setEnabled(false);
                                        mTextLayout.setStateWrong(validateRules.get(i).getFailedHints());
                                        return;
                                    }

                                    // The button is enabled after each rule passes, but a later
                                    // failing rule disables it again and returns, so it ends
                                    // enabled only when every rule matched.
                                    mTextLayout.setStateNormal();
                                    mBtn.setEnabled(true);
                                } catch (Exception e) {
                                    // A rule that throws resets the error display but leaves the
                                    // button as the previous rule set it.
                                    mTextLayout.setStateNormal();
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                } else {
                    mBtn.setEnabled(false);
                    mTextLayout.setStateNormal();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The text is trimmed here, but the character rule already rejects spaces, so
                    // trimming changes nothing for input that enabled the button.
                    map.put("categoryName", mEtText.getText().toString().trim());
                    map.put("categoryTreeId", bean.getCategoryTreeUkid());
                    map.put("businessId", ownerUkid);
                    map.put("parentMetaCategoryUkid", bean.getMetaCategoryUkid());
                    LogUtils.showInfoLog("INSERT_CATEGORY:" + INSERT_CATEGORY);
                    // The reply arrives in onSuccess with what equal to INSERT_CATEGORY.
                    httpPost("router/api?method=category.insertCategory&version=1.0.0", map, INSERT_CATEGORY, true, "");
                }
            }
        });

    }

    /**
     * Same full-string regex check as elsewhere; a malformed pattern throws and is caught by the
     * text watcher.
     */
    public boolean stringFilter(String str, String regEx) throws Exception {
        return Pattern.matches(regEx, str);
    }


    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.add_category);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (INSERT_CATEGORY == what) {
            // Code "0" marks success; any other code shows the server's message and keeps the page
            // open.
            if (TextUtils.equals("0", commonClass.getCode())) {
                try {
                    // The new node is built from the reply, with its child count fixed at "0" and
                    // its name taken again from the input; if parsing or any setter throws, the
                    // exception is dropped, the page stays and no event is posted.
                    GoodAddCategoryBean.DataBean goodAddCategoryBean = JSON.parseObject(commonClass.getData().toString(), GoodAddCategoryBean.DataBean.class);
                    CategoryBean.EmptyIdentifierBean emptyIdentifierBean = new CategoryBean.EmptyIdentifierBean();
                    emptyIdentifierBean.setCategoryTreeUkid(goodAddCategoryBean.getCategoryTreeUkid());
                    emptyIdentifierBean.setCategoryUkid(goodAddCategoryBean.getCategoryUkid());
                    emptyIdentifierBean.setChildNodeCount("0");
                    emptyIdentifierBean.setLeafNode(goodAddCategoryBean.getLeafNode());
                    emptyIdentifierBean.setLevel(goodAddCategoryBean.getLevel());
                    emptyIdentifierBean.setMetaCategoryUkid(goodAddCategoryBean.getMetaCategoryUkid());
                    emptyIdentifierBean.setName(mEtText.getText().toString().trim());
                    emptyIdentifierBean.setSource(goodAddCategoryBean.getSource());
                    emptyIdentifierBean.setParentMetaCategoryUkid(goodAddCategoryBean.getParentMetaCategoryUkid());
                    // The page is closed, and the finishAdd event then carries the new node to
                    // CategoryEvent subscribers.
                    popFragment();
                    EventBus.getDefault().post(new CategoryEvent<>(emptyIdentifierBean, "finishAdd"));
                } catch (Exception e) {
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }
}
