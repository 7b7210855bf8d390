/*
 * Creates a new goods label on the server. The trimmed name and the stored businessId are posted
 * to label.insertLabel under request code INSERT_LABER, and onSuccess handles the reply. On code
 * "0" the returned label is parsed, marked selected, broadcast on the default EventBus as a
 * GoodsEvent and as a RulesEvent tagged "notify", and then the fragment pops itself. Any other
 * code shows the server message if there is one. init must run before loadDatas, because the click
 * listener reads the field that init assigns.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class GoodsLabelAddaFragment extends ResourceCenterParentFragment {


    /**
     * Request code passed to httpPost and matched in onSuccess to recognise this reply.
     */
    public static final int INSERT_LABER = 1;//添加标签
    private EditText mEtText;
    private AutoClickButton mBtn;


    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_label_add_a;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof GoodsLabelAddaFragment) {
            mActivity.setTitle(getString(R.string.good_add_a_leble));
        }
    }

    @Override
    protected void init(View view) {
        mBtn = (AutoClickButton) findView(view, R.id.confirm_btn);
        mEtText = (EditText) findView(view, R.id.set_rule_name);
        mBtn.bindEditText(mEtText);
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.set_rule_name});
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> body = new HashMap<>();
                // Trimming means a name of only spaces goes out as an empty string.
                body.put("labelName", mEtText.getText().toString().trim());
                body.put("businessId", sp.getValue("businessId"));
                httpPost("router/api?method=label.insertLabel&version=1.0.0", body, INSERT_LABER, true, "");

            }
        });
    }


    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case INSERT_LABER:
                // Success is the code string "0", and TextUtils.equals returns false rather than
                // throwing when the code is null.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    GoodsSelectLabelBean.ListBean listBean = JSON.parseObject(commonClass.getData().toString(), GoodsSelectLabelBean.ListBean.class);
                    // The new label is flagged selected before the broadcast, so both events carry
                    // it already in the chosen state.
                    listBean.setSelect(true);
                    EventBus.getDefault().post(new GoodsEvent(1, listBean));
                    EventBus.getDefault().post(new RulesEvent(1, listBean, "notify"));
                    // Popping only in the success branch keeps the screen open after a failure, so
                    // the user can change the name and retry.
                    popFragment();
                } else {
                    if (!TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
                break;
        }

    }


}
