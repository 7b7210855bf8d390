/*
 * Form for naming a new tag for the owner passed in as "ownerUkid". Every edit runs checkData,
 * which enables the confirm button only for a non-empty name of at most 9 characters that has no
 * ASCII or full-width comma or semicolon; the clear icon disables the button again. Confirm calls
 * requestToCreate to post the trimmed name with tag type "2". A "0" reply opens
 * CreateTagSucFragment with that name, and any other code shows the server message as a toast.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;

import java.util.HashMap;
import java.util.Map;

public class CreateTagFragment extends BaseTitleFragment {
    private TextInputLayout idCreateTagTextLayout;
    private ClearEditText idCreateTagClearEt;
    /**
     * Request code 68 marks the save-label request; onSuccess does not check it, because this
     * fragment sends no other request.
     */
    private static final int CREATE_TAG_REQUEST_CODE = 68;
    private String ownerUkid;
    private Button conButton;

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_create_tag_title);
    }

    @Override
    public int getContentId() {
        return R.layout.res_center_create_tag;
    }

    @Override
    public void initView(View mFragmentView) {
        idCreateTagTextLayout = $(R.id.idCreateTagTextLayout);
        idCreateTagClearEt = $(R.id.idCreateTagClearEt);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
        }

        idCreateTagClearEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                checkData(content);
            }
        });

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // This is a single-button bar, so any position click saves and the handler ignores id.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int id) {
                //保存标签
                requestToCreate();
            }

            @Override
            public void clickListener(int id, Dialog mDialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_change_tag_con));

        // Confirm starts disabled until checkData accepts some text.
        conButton = mBaseBottomActionBar.getBtn(0);
        conButton.setEnabled(false);

        //监听点击清空按钮
        idCreateTagClearEt.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing resets the error state and disables confirm directly, without relying
                // on checkData.
                conButton.setEnabled(false);
                idCreateTagTextLayout.setStateNormal();
            }
        });
    }

    //创建标签
    public void requestToCreate() {
        httpPost("router/api?method=label.saveLabel&version=1.0.0", getRequestMap(), CREATE_TAG_REQUEST_CODE);
    }

    /**
     * The name is trimmed here, but checkData tests the untrimmed text: "  ab  " passes and "ab"
     * is sent, while nine characters plus a trailing space fail the length check.
     */
    private Map<String, Object> getRequestMap() {
        Map<String, Object> paramas = new HashMap<>();
        paramas.put("ownerUkid", ownerUkid);
        // "2" matches the default tagType that ChooseTagFragment queries with.
        paramas.put("tagType", "2");
        paramas.put("tagName", idCreateTagClearEt.getText().toString().trim());
        paramas.put("userId", sp.getValue("sp_user_id"));
        return paramas;
    }

    @Override
    public void onSuccess(CommonClass bean, int requestCode) {
        if (bean == null || StringUtils.isNullString(bean.getCode())) {
            return;
        }

        if ("0".equals(bean.getCode())) {
            Bundle bundle = new Bundle();
            // The name shown on the success screen is read again from the field and trimmed, the
            // same way as in the request.
            bundle.putString("tagName", idCreateTagClearEt.getText().toString().trim());
            Fragment mFragment = new CreateTagSucFragment();
            mFragment.setArguments(bundle);
            pushFragment(mFragment, true);

        } else {
            if (!StringUtils.isNullString(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    /**
     * Rules are checked in order, with length first: "a,b,c,d,e,f" (11 characters) shows the
     * too-long message rather than the separator one. Length counts UTF-16 chars, so each Chinese
     * character counts as one.
     */
    private void checkData(String content) {
        if (StringUtils.isNullString(content)) {
            conButton.setEnabled(false);
        } else {
            //不能超过9个字
            if (content.length() > 9) {
                idCreateTagTextLayout.setStateWrong(getString(R.string.res_center_create_tag_wrong_moretv));
                conButton.setEnabled(false);
            } else if (content.contains(",") || content.contains(";") || content.contains("，") || content.contains("；")) {
                idCreateTagTextLayout.setStateWrong(getString(R.string.res_center_create_tag_wrong_contains));
                conButton.setEnabled(false);
            } else {
                idCreateTagTextLayout.setStateNormal();
                conButton.setEnabled(true);
            }

        }

    }

    //删除标签dialog
    private void delTagDialog() {
        DialogTools.getInstance().showTCDialog(mActivity, mActivity.getString(R.string.res_center_seled_goods_confirm_del),
                mActivity.getString(R.string.res_center_change_tag_del_dialog_ts), mActivity.getString(R.string.res_center_seled_goods_del), mActivity.getString(R.string.res_center_seled_goods_undel),
                new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog mDialog, View mView, String tag) {
                        mDialog.dismiss();
                        Fragment mFragment = new ChangeTagSucFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("tagName", "就是卡好地方");
                        bundle.putBoolean("isDel", true);
                        mFragment.setArguments(bundle);
                        pushFragment(mFragment, true);
                    }
                }, new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog mDialog, View mView) {
                        mDialog.dismiss();
                    }
                });
    }

    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused,
                normal, focused,
                unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;

    }
}
