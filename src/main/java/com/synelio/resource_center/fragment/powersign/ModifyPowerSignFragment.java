/*
 * Edits or deletes one existing tag. loadDatas fills the name field and the related-item count
 * from the ManageSignBean.ListBean argument and copies its related ids and names into two parallel
 * lists. The name field's TextWatcher checks the text and enables or disables the save button at
 * bottom-bar index 1. Save posts tagManage.addOrUpdateTag, and delete posts tagManage.deleteTag
 * after a confirm dialog; on a "0" code either one pops this screen and posts ReFreshManageEvent.
 * The choose row passes the selected lists to ConnectedPowerFragment or AddPowerFragment, and
 * AddBackToCreateEvent refreshes the count label from mSelectedList.
 */
package com.synelio.resource_center.fragment.powersign;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.powersign.ManageSignBean;
import com.synelio.resource_center.eventbus_event.powersign.AddBackToCreateEvent;
import com.synelio.resource_center.eventbus_event.powersign.ReFreshManageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModifyPowerSignFragment extends BaseTitleFragment implements View.OnClickListener, TextWatcher {

    private RelativeLayout mRlChoose;
    private TextView mTvChoose;
    private TextInputLayout mTilSignName;
    private ClearEditText mCetSignName;

    private String mBusinessId;
    /**
     * Related content ids of the tag, kept index-aligned with mSelectedNameList so that entry i of
     * each list describes the same item.
     */
    private ArrayList<String> mSelectedList;
    private ArrayList<String> mSelectedNameList;
    /**
     * The tag being edited. When it is absent, save sends only the business id, provider type and
     * name, and delete sends no tag id.
     */
    private ManageSignBean.ListBean mListBean;
    private String mTagType;

    /**
     * Request codes are returned as the what argument of onSuccess. Both success paths behave
     * alike apart from the toast text.
     */
    private static final int ADD_OR_UPDATE_TAG = 0;
    private static final int DELETE_TAG = 1;

    @Override
    public int getContentId() {
        return R.layout.fragment_modify_power_sign;
    }

    @Override
    public void initView(View view) {
        mTilSignName = (TextInputLayout) findView(view, R.id.til_sign_name);
        mCetSignName = (ClearEditText) findView(view, R.id.cet_sign_name);
        mTvChoose = (TextView) findView(view, R.id.tv_choose);
        mRlChoose = (RelativeLayout) findView(view, R.id.rl_choose);

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            /**
             * Position 0 deletes the tag, position 1 saves it.
             */
            @Override
            public void onPositionClick(int position) {
                if (position == 0) {
                    showDelDialog();
                } else if (position == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("businessId", mBusinessId);
                    map.put("providerType", "USERCENTER");

                    // Tag id and tag type come from the bean, not from mTagType. The related ids
                    // are the current contents of mSelectedList.
                    if (mListBean != null) {
                        map.put("relatedIds", mSelectedList);
                        map.put("tagId", mListBean.getTagId());
                        map.put("tagType", mListBean.getTagType());
                    }
                    // The name is trimmed before sending, matching the trimmed text that
                    // onTextChanged checks.
                    map.put("tagName", mCetSignName.getText().toString().trim());

                    httpPost("router/api?method=tagManage.addOrUpdateTag&version=1.0.0", map, ADD_OR_UPDATE_TAG, true, null);
                }
            }
        }, mActivity.getString(R.string.res_del_sign), mActivity.getString(R.string.res_save));

        mRlChoose.setOnClickListener(this);
        mCetSignName.addTextChangedListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_modify_sign);
    }

    @Override
    protected void loadDatas() {
        // Both lists are created fresh here, so the fill below always starts from empty lists.
        mSelectedList = new ArrayList<>();
        mSelectedNameList = new ArrayList<>();

        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
            mListBean = (ManageSignBean.ListBean) getArguments().getSerializable("manageSignBean");
            mTagType = getArguments().getString("tagType");

            if (mListBean != null) {
                mCetSignName.setText(mListBean.getTagName());
                if (mListBean.getRelatedItems() != null) {
                    // The label shows the bean's related-item count, so 4 items give "4" followed
                    // by the res_item suffix; a null list shows 0.
                    mTvChoose.setText(mListBean.getRelatedItems().size() + mActivity.getString(R.string.res_item));
                } else {
                    mTvChoose.setText("0" + mActivity.getString(R.string.res_item));
                }

                if (mListBean != null) {
                    if (mListBean.getRelatedItems() != null && mSelectedList.size() == 0) {
                        // The id and the name of each related item are added in the same loop so
                        // the two lists stay aligned.
                        for (int i = 0; i < mListBean.getRelatedItems().size(); i++) {
                            mSelectedList.add(mListBean.getRelatedItems().get(i).getRelaContentId());
                            mSelectedNameList.add(mListBean.getRelatedItems().get(i).getRelaContentName());
                        }
                    }
                }
            }
        }
    }

    private void showDelDialog() {
        new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.res_center_seled_goods_confirm_del))
                .setContent(mActivity.getString(R.string.res_del_content_sign))
                .setCancelBtnText(mActivity.getString(R.string.res_center_seled_goods_undel))
                .setConfirmBtnText(mActivity.getString(R.string.res_center_seled_goods_del))
                .setOnlyTouchHide(false)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick(CustomDialog customDialog, View v) {
                        customDialog.dismiss();
                    }
                })
                .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(CustomDialog customDialog, View v) {
                        // The dialog is dismissed before the delete request is sent; cancelling
                        // only dismisses it.
                        customDialog.dismiss();

                        Map<String, Object> map = new HashMap<>();
                        map.put("businessId", mBusinessId);
                        map.put("providerType", "USERCENTER");

                        if (mListBean != null) {
                            map.put("tagId", mListBean.getTagId());
                            map.put("tagType", mListBean.getTagType());
                        }
                        httpPost("router/api?method=tagManage.deleteTag&version=1.0.0", map, DELETE_TAG, true, null);
                    }
                }).create().show();
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        switch (what) {
            case ADD_OR_UPDATE_TAG:
                try {
                    if (result != null && "0".equals(result.getCode())) {
                        // After success the screen is popped, and ReFreshManageEvent makes
                        // ManagePowerSignFragment reload from page 1.
                        toast(mActivity.getString(R.string.update_success));
                        popFragment();
                        EventBus.getDefault().post(new ReFreshManageEvent());
                    } else {
                        if (null != result && !TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case DELETE_TAG:
                try {
                    if (result != null && "0".equals(result.getCode())) {
                        toast(mActivity.getString(R.string.res_center_delete_success));
                        popFragment();
                        EventBus.getDefault().post(new ReFreshManageEvent());
                    } else {
                        if (null != result && !TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_choose) {
            Bundle bundle = new Bundle();
            // The "from" marker tells the next screen which fragment opened it.
            bundle.putString("from", "ModifyPowerSignFragment");
            bundle.putString("businessId", mBusinessId);
            bundle.putSerializable("manageSignBean", mListBean);
            bundle.putString("tagType", mTagType);

            // With at least one selected item the connected list screen opens; with none the add
            // screen opens directly. Both screens get the same ids and names.
            if (mSelectedList.size() > 0) {
                bundle.putStringArrayList("selectedList", mSelectedList);
                bundle.putStringArrayList("selectedNameList", mSelectedNameList);
                ConnectedPowerFragment connectedPowerFragment = new ConnectedPowerFragment();
                connectedPowerFragment.setArguments(bundle);
                pushFragment(connectedPowerFragment, true);
            } else {
                bundle.putStringArrayList("selectedList", mSelectedList);
                bundle.putStringArrayList("selectedNameList", mSelectedNameList);
                AddPowerFragment addPowerFragment = new AddPowerFragment();
                addPowerFragment.setArguments(bundle);
                pushFragment(addPowerFragment, true);
            }
        }
    }

    public void onEventMainThread(AddBackToCreateEvent addBackToCreateEvent) {
        // Reads mSelectedList when the event arrives. An empty list shows the choose prompt
        // instead of a count.
        if (mSelectedList.size() > 0) {
            mTvChoose.setText(mSelectedList.size() + mActivity.getString(R.string.res_item));
        } else {
            mTvChoose.setText(mActivity.getString(R.string.res_center_paste_tag_choose_ts));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // These rules apply to the trimmed text. Empty text keeps the normal state but disables
        // save. More than 8 characters shows the too-long error. Text of 8 or fewer characters
        // must pass CheckUtils.checkName. For example, "abcdefghi" trims to 9 characters, so save
        // is disabled.
        if (!TextUtils.isEmpty(s)) {
            if (s.toString().trim().length() <= 8) {
                if (CheckUtils.checkName(s.toString().trim())) {
                    mTilSignName.setStateNormal();
                    mBaseBottomActionBar.getBtn(1).setEnabled(true);
                } else {
                    mTilSignName.setStateWrong(mActivity.getString(R.string.res_wrong_name));
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                }
            } else {
                mTilSignName.setStateWrong(mActivity.getString(R.string.res_long_wrong_name));
                mBaseBottomActionBar.getBtn(1).setEnabled(false);
            }
        } else {
            mTilSignName.setStateNormal();
            mBaseBottomActionBar.getBtn(1).setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
