/*
 * Edits or deletes one goods tag. The text box is validated on every change; the bottom bar's
 * first button asks to delete and the second saves the new name. Saving sends label.updateLabel
 * with the typed name, and deleting sends label.deleteLabel after a confirm dialog. onSuccess
 * tells the two replies apart by request code and on success opens ChangeTagSucFragment with an
 * isDel flag. tagName is set only by the text watcher, so it holds whatever was last typed.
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
import android.widget.TextView;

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

/**
 * 标签管理里面点击标签进入的变更标签页面
 *
 * @文件名 ChangeTagFragment.java
 */
public class ChangeTagFragment extends BaseTitleFragment {

    private ClearEditText idChangeTagClearEt;

    private TextView idChangeTagCountTv;

    private TextInputLayout idChangeTagTextLayout;

    private Button conButton;

    // 标签名字
    private String tagName;

    // 标签数量
    private Long count;

    // 个人UKID
    private String ownerUkid;

    private Long tagUkid;

    // 原始标签名字
    private String origTagName;

    private static final int UPDATE_TAG_REQUEST_CODE = 69;

    private static final int DEL_TAG_REQUEST_CODE = 70;

    @Override
    public int getContentId() {
        return R.layout.res_center_change_tag;
    }

    @Override
    public void initView(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
            // Bundle.getLong yields 0 when the count or tagUkid key is absent.
            count = bundle.getLong("count");
            tagUkid = bundle.getLong("tagUkid");
            origTagName = bundle.getString("origTagName");
        }

        idChangeTagClearEt = (ClearEditText) $(R.id.idChangeTagClearEt);
        idChangeTagCountTv = (TextView) $(R.id.idChangeTagCountTv);

        // The original name is set before the watcher is added, so this does not run checkData or
        // fill tagName; confirm stays disabled until the user edits the text.
        idChangeTagClearEt.setText(origTagName);
        idChangeTagTextLayout = (TextInputLayout) $(R.id.idChangeTagTextLayout);
        idChangeTagTextLayout.setStateNormal();

        // Formats the count into the hint string resource.
        idChangeTagCountTv.setText(StringUtils.getResourceStr(mActivity, R.string.res_center_change_tag_ts, count));

        // 添加输入框监听
        idChangeTagClearEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String tmpString = s.toString();
                tagName = tmpString;
                // Each edit stores the text and reruns validation, which is the only place the
                // confirm button gets enabled.
                checkData(tmpString);

            }
        });

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // Button positions follow the order of the label arguments: position 0 is delete and
        // position 1 is confirm.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {

            @Override
            public void onPositionClick(int position) {

                if (position == 0) {
                    delTagDialog();
                } else {
                    updateTag();
                }

            }

            @Override
            public void clickListener(int position, Dialog dialog, View convertView) {

            }
        }, mActivity.getString(R.string.res_center_change_tag_del), mActivity.getString(R.string.res_center_change_tag_con));
        mBaseBottomActionBar.setImgStyle(-1);

        Button delBtn = mBaseBottomActionBar.getBtn(0);
        conButton = mBaseBottomActionBar.getBtn(1);

        conButton.setEnabled(false);
        delBtn.setBackground(getResources().getDrawable(R.drawable.new_btn_white_bg_black_selector));
        // The four values are passed as normal, pressed, focused and disabled colours, in
        // createColorStateList's parameter order.
        delBtn.setTextColor(createColorStateList(-12236466, -15592425, -15592425, -2762788));
    }

    private void updateTag() {
        httpPost("router/api?method=label.updateLabel&version=1.0.0", getRequestMap(), UPDATE_TAG_REQUEST_CODE);
    }

    /**
     * Update body: tagType is fixed at "2", and the user id is read from shared preferences under
     * "sp_user_id".
     */
    private Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("ownerUkid", ownerUkid);
        map.put("tagType", "2");
        map.put("tagName", tagName);
        map.put("tagUkid", tagUkid);
        map.put("userId", sp.getValue("sp_user_id"));

        return map;
    }

    private void delTagDialog() {

        DialogTools.getInstance().showTCDialog(mActivity, mActivity.getString(R.string.res_center_seled_goods_confirm_del),
                mActivity.getString(R.string.res_center_change_tag_del_dialog_ts),
                mActivity.getString(R.string.res_center_seled_goods_del),
                mActivity.getString(R.string.res_center_seled_goods_undel), new DialogTools.ConfirmListener() {

                    @Override
                    public void setConfirmListener(Dialog dialog, View v, String inputMsg) {
                        // The dialog is closed before the delete request, whose body carries only
                        // the tag id.
                        dialog.dismiss();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("tagUkid", tagUkid);

                        httpPost("router/api?method=label.deleteLabel&version=1.0.0", map, DEL_TAG_REQUEST_CODE);
                    }
                }, new DialogTools.DismissListener() {

                    @Override
                    public void setDismissListener(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_change_tag_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Replies with no code are dropped silently, with no message shown.
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }

        if ("0".equals(commonClass.getCode())) {
            if (what == UPDATE_TAG_REQUEST_CODE) {

                Bundle bundle = new Bundle();
                bundle.putString("tagName", tagName);
                bundle.putBoolean("isDel", false);

                Fragment tagSucFragment = new ChangeTagSucFragment();
                tagSucFragment.setArguments(bundle);

                pushFragment(tagSucFragment, true);
            } else if (what == DEL_TAG_REQUEST_CODE) {

                Bundle bundle = new Bundle();
                bundle.putString("tagName", tagName);
                bundle.putBoolean("isDel", true);
                // This second put replaces the typed name, so after a delete the success page
                // shows the original tag name.
                bundle.putString("tagName", origTagName);

                Fragment tagSucFragment = new ChangeTagSucFragment();
                tagSucFragment.setArguments(bundle);

                pushFragment(tagSucFragment, true);
            }
        } else {

            if (!StringUtils.isNullString(commonClass.getMsg())) {
                toast(commonClass.getMsg());
            }

        }
    }

    /**
     * Builds a colour list in which the first matching state wins. Pressed and enabled use
     * pressed; enabled and focused use focused; enabled alone uses normal; focused while disabled
     * uses focused; window focus uses unable; anything else falls back to normal. For example, a
     * disabled button in a focused window matches only the fifth entry and shows the unable
     * colour.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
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

    /**
     * Enables confirm only for names that isNullString accepts, that have at most 9 characters and
     * that contain no ASCII or full-width comma or semicolon. For example, a 10-character name
     * shows the too-long error, and "a,b" shows the bad-character error.
     */
    private void checkData(String tmpString) {

        // 判断非空
        if (!StringUtils.isNullString(tmpString)) {

            if (tmpString.length() > 9) {
                idChangeTagTextLayout.setStateWrong(getString(R.string.res_center_create_tag_wrong_moretv));
                conButton.setEnabled(false);
            } else {

                if (tmpString.contains(",") || tmpString.contains(";") || tmpString.contains("，")
                        || tmpString.contains("；")) {
                    idChangeTagTextLayout.setStateWrong(getString(R.string.res_center_create_tag_wrong_contains));
                    conButton.setEnabled(false);
                } else {
                    idChangeTagTextLayout.setStateNormal();
                    conButton.setEnabled(true);
                }
            }

        } else {
            // Empty input disables confirm without changing the layout's error state.
            conButton.setEnabled(false);
        }
    }
}
