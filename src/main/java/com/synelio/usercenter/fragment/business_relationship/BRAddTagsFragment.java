/*
 * Form fragment that saves one tag name through a POST. On success it closes itself and posts a
 * BRTagsEvent naming the page to reload. onCreate reads the arguments before super.onCreate.
 * initView enables the button only for non-blank text and pre-fills the current name in update
 * mode. onClick builds the request from the trimmed text and the stored ids, choosing the update
 * or add endpoint by mFrom. onSuccess handles only the save request id.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;
import com.synelio.usercenter.constant.UserCenterConstant;
import com.synelio.usercenter.eventbus_event.BRTagsEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增或修改客户/供应商档案标签。"from" 为 FROM_ADD 时按 tagBusinessUkid、tagParentUkid、tagType
 * 新增；为 FROM_UPDATE 时按 tagUkid 改名。保存成功后通知来源页面刷新并返回。
 */
public class BRAddTagsFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * Any value other than FROM_UPDATE, including a missing argument, takes the add path in
     * onClick and the add-side target in onSuccess.
     */
    public static final int FROM_ADD = 1;
    public static final int FROM_UPDATE = 2;
    /**
     * Request id passed to httpPost and matched in onSuccess, so callbacks for other ids are
     * ignored.
     */
    private static final int REQUEST_SAVE_TAG = 0;

    private EditText mTagNameEdt;
    private Button mSureBtn;
    private int mFrom;
    private String mTagUkid;
    private String mTagName;
    private String mTagType;
    private String mTagBusinessUkid;
    private String mTagParentUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_br_add_tags;
    }

    @Override
    public CharSequence getTitle() {
        return getString(mFrom == FROM_UPDATE ? R.string.ucrest_br_update_tag : R.string.ucrest_br_add_tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to FROM_ADD when the key is absent. The string keys stay null if absent and
            // are then put into the request map as null values.
            mFrom = bundle.getInt("from", FROM_ADD);
            mTagUkid = bundle.getString("tagUkid");
            mTagName = bundle.getString("tagName");
            mTagType = bundle.getString("tagType");
            mTagBusinessUkid = bundle.getString("tagBusinessUkid");
            mTagParentUkid = bundle.getString("tagParentUkid");
        }
        // Runs after the arguments are read, so mode and ids are already set for any base-class
        // step that runs during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mTagNameEdt = (EditText) view.findViewById(R.id.et_tag_name);
        mSureBtn = (Button) view.findViewById(R.id.btn_sure);
        mSureBtn.setOnClickListener(this);
        mTagNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims before measuring, so a name of only spaces keeps the button disabled; for
                // example, "  " gives length 0.
                boolean enable = s.toString().trim().length() > 0;
                mSureBtn.setEnabled(enable);
                mSureBtn.setBackgroundResource(enable ? R.drawable.common_btn1_press_shape : R.drawable.common_btn1_noclick_shape);
            }
        });
        // Setting the text fires the watcher above, which enables the button. In add mode, or with
        // no current name, the button keeps its layout state until the user types.
        if (mFrom == FROM_UPDATE && !TextUtils.isEmpty(mTagName)) {
            mTagNameEdt.setText(mTagName);
            // Puts the cursor at the end, so typing continues after the existing name.
            mTagNameEdt.setSelection(mTagNameEdt.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            Map<String, Object> map = new HashMap<>();
            // Uses the same trim as the watcher, so the saved name has no leading or trailing
            // spaces.
            map.put("tagName", mTagNameEdt.getText().toString().trim());
            map.put("tagType", mTagType);
            map.put("tagBusinessUkid", mTagBusinessUkid);
            // Update sends tagUkid and no parent, while add sends tagParentUkid and no tagUkid.
            // Both send tagType and tagBusinessUkid.
            if (mFrom == FROM_UPDATE) {
                map.put("tagUkid", mTagUkid);
                httpPost(UserCenterConstant.UPDATE_CM_TAG, map, REQUEST_SAVE_TAG, true, null);
            } else {
                map.put("tagParentUkid", mTagParentUkid);
                httpPost(UserCenterConstant.ADD_CM_TAG, map, REQUEST_SAVE_TAG, true, null);
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == REQUEST_SAVE_TAG) {
            // Only code "0" counts as saved. Any other code shows the server message and leaves
            // the form open for another try.
            if ("0".equals(commonClass.getCode())) {
                // 新增来自标签选择页，修改来自标签管理页：通知对应页面重新加载
                String target = mFrom == FROM_UPDATE ? BRCFDTagsUpdateFragment.class.getSimpleName()
                        : BRCFDTagsFragment.class.getSimpleName();
                // The page closes first, then the event goes out. Receivers match its msg against
                // their own simple class name.
                popFragment();
                EventBus.getDefault().post(new BRTagsEvent(target));
            } else {
                toast(commonClass.getMsg());
            }
        }
    }
}
