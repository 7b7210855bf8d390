/*
 * A form for creating a tag: a name field plus a choice of linked authority items, saved with one
 * tagManage.addOrUpdateTag request. The save button stays disabled until onTextChanged accepts the
 * name. onClick opens AddPowerFragment when nothing is chosen, or ConnectedPowerFragment to review
 * a non-empty choice. onEventMainThread redraws the choice count when an AddBackToCreateEvent
 * arrives, and a successful save opens CreateSignSuccessFragment with the chosen ids, then resets
 * the form and empties both lists.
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
import com.synelio.resource_center.R;
import com.synelio.resource_center.eventbus_event.powersign.AddBackToCreateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreatePowerSignFragment extends BaseTitleFragment implements View.OnClickListener, TextWatcher {

    /**
     * Request code that onSuccess handles.
     */
    private static final int ADD_OR_UPDATE_TAG = 0;
    private TextView mTvChoose;
    /**
     * Ids chosen for the tag, sent as relatedIds. loadDatas creates the list empty, and
     * mSelectedNameList holds the matching names at the same indexes.
     */
    private ArrayList<String> mSelectedList;
    private String mBusinessId;
    private ClearEditText mCetSignName;
    private TextInputLayout mTilSignName;
    private ArrayList<String> mSelectedNameList;
    private String mTagType;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_power_sign;
    }

    @Override
    public void initView(View mBaseView) {
        mTilSignName = (TextInputLayout) findView(mBaseView, R.id.til_sign_name);
        mCetSignName = (ClearEditText) findView(mBaseView, R.id.cet_sign_name);
        mTvChoose = (TextView) findView(mBaseView, R.id.tv_choose);
        RelativeLayout rlChoose = (RelativeLayout) findView(mBaseView, R.id.rl_choose);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Save builds the request from the current field values and trims the name, so "
                // abc " is sent as "abc".
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("businessId", mBusinessId);
                map.put("providerType", "USERCENTER");
                map.put("relatedIds", mSelectedList);
                map.put("tagName", mCetSignName.getText().toString().trim());
                map.put("tagType", mTagType);
                CreatePowerSignFragment.this.httpPost("router/api?method=tagManage.addOrUpdateTag&version=1.0.0", map, ADD_OR_UPDATE_TAG, true, null);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_save));
        // Save starts disabled; only onTextChanged enables it, once a valid name has been typed.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        rlChoose.setOnClickListener(this);
        mCetSignName.addTextChangedListener(this);
    }

    @Override
    protected void loadDatas() {
        // Both lists are created even without arguments, so onEventMainThread can read the size.
        mSelectedList = new ArrayList<String>();
        mSelectedNameList = new ArrayList<String>();
        if (getArguments() != null) {
            mBusinessId = getArguments().getString("businessId");
            mTagType = getArguments().getString("tagType");
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_create_power_sign);
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        try {
            switch (requestCode) {
                case ADD_OR_UPDATE_TAG:
                    // Only code "0" is success; any other code shows the server message if there
                    // is one.
                    if (null != result && "0".equals(result.getCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("businessId", mBusinessId);
                        bundle.putStringArrayList("selectedList", mSelectedList);
                        // The count is taken before the lists are cleared below, so with 3 chosen
                        // ids selectCount is 3.
                        bundle.putInt("selectCount", mSelectedList.size());
                        bundle.putString("tagType", mTagType);
                        mTvChoose.setText("");
                        // Clearing the field fires onTextChanged with empty text, which disables
                        // save again.
                        mCetSignName.setText("");
                        mCetSignName.clearFocus();
                        mTilSignName.setStateNormal();
                        CreateSignSuccessFragment createSignSuccessFragment = new CreateSignSuccessFragment();
                        createSignSuccessFragment.setArguments(bundle);
                        pushFragment(createSignSuccessFragment, true);
                        // The lists are emptied after the success screen is pushed, so the next
                        // tag starts with no choice.
                        if (null != mSelectedList) {
                            mSelectedList.clear();
                        }
                        if (null != mSelectedNameList) {
                            mSelectedNameList.clear();
                        }
                    } else {
                        if (null != result && null != result && !TextUtils.isEmpty(result.getMsg())) {
                            toast(result.getMsg());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception during handling is logged and otherwise ignored.
            LogUtils.showLog(e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_choose) {
            // With no choice yet, the tap goes straight to picking; otherwise it opens the review
            // list, which can add more. Both screens get the same bundle keys and from value.
            if (mSelectedList == null || mSelectedList.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "CreatePowerSignFragment");
                bundle.putString("businessId", mBusinessId);
                bundle.putStringArrayList("selectedList", mSelectedList);
                bundle.putStringArrayList("selectedNameList", mSelectedNameList);
                bundle.putString("tagType", mTagType);
                AddPowerFragment addPowerFragment = new AddPowerFragment();
                addPowerFragment.setArguments(bundle);
                pushFragment(addPowerFragment, true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("from", "CreatePowerSignFragment");
                bundle.putString("businessId", mBusinessId);
                bundle.putStringArrayList("selectedList", mSelectedList);
                bundle.putStringArrayList("selectedNameList", mSelectedNameList);
                bundle.putString("tagType", mTagType);
                ConnectedPowerFragment connectedPowerFragment = new ConnectedPowerFragment();
                connectedPowerFragment.setArguments(bundle);
                pushFragment(connectedPowerFragment, true);
            }
        }
    }

    //创建标签删除添加选中项
    public void onEventMainThread(AddBackToCreateEvent backToCreateEvent) {
        // The text uses this fragment's own mSelectedList size, not the lists in the event. Two
        // ids show "2" followed by the res_item text, and none shows the prompt text.
        if (mSelectedList.size() > 0) {
            mTvChoose.setText(mSelectedList.size() + mActivity.getString(R.string.res_item));
        } else {
            mTvChoose.setText(mActivity.getString(R.string.res_center_paste_tag_choose_ts));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Checks the trimmed name on each change. Empty text restores the normal state with save
     * disabled, more than 8 characters shows the too-long error, and otherwise
     * CheckUtils.checkName decides. Example: a 9-character name fails on length before checkName
     * runs.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text is not empty here, so it goes on to the length check with a trimmed
        // length of 0 and then to checkName.
        if (!TextUtils.isEmpty(s)) {
            if (s.toString().trim().length() <= 8) {
                if (CheckUtils.checkName(s.toString().trim())) {
                    mTilSignName.setStateNormal();
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                } else {
                    mTilSignName.setStateWrong(mActivity.getString(R.string.res_wrong_name));
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                }
            } else {
                mTilSignName.setStateWrong(mActivity.getString(R.string.res_long_wrong_name));
                mBaseBottomActionBar.getBtn(0).setEnabled(false);
            }
        } else {
            mTilSignName.setStateNormal();
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
