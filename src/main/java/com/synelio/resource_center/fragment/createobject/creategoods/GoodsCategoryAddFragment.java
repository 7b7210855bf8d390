/*
 * Form that creates a new category beneath the category passed in arguments. The typed name is
 * sent with that category's tree id and meta category id, plus the "ownerUkid" argument as
 * businessId, to category.insertCategory. On code "0" the response is turned into a
 * CategoryBean.EmptyIdentifierBean and posted as a CategoryEvent "finishAdd"; any other code shows
 * the server message as a toast.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.bean.goods.GoodAddCategoryBean;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：新建类目
 */
public class GoodsCategoryAddFragment extends ResourceCenterParentFragment {
    public static final int INSERT_CATEGORY = 1;
    private AutoClickButton mBtn;
    private EditText mEtText;
    /**
     * Parent category from the "bean" argument; without it the button does nothing.
     */
    private CategoryBean.EmptyIdentifierBean bean;
    private String ownerUkid;

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_add_category;
    }

    @Override
    protected void init(View view) {
        // bindEditText ties the button's state to the name field.
        mBtn = (AutoClickButton) findView(view, R.id.confirm_btn);
        mEtText = (EditText) findView(view, R.id.set_rule_name);
        // 自动控制按钮的 状态 和 提示框
        mBtn.bindEditText(mEtText);
        ((BaseActivity) mActivity).hideSoftByEditViewIds(new int[]{R.id.set_rule_name});
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both values are read in init, before the click listener set in loadDatas can use
            // them.
            bean = bundle.getParcelable("bean");
            ownerUkid = bundle.getString("ownerUkid");
        }
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    Map<String, Object> datas = new HashMap<>();
                    // The name is trimmed here and again when the result is built, so request and
                    // event carry the same text.
                    datas.put("categoryName", mEtText.getText().toString().trim());
                    datas.put("categoryTreeId", bean.getCategoryTreeUkid());
                    datas.put("businessId", ownerUkid);
                    datas.put("parentMetaCategoryUkid", bean.getMetaCategoryUkid());
                    LogUtils.showInfoLog("INSERT_CATEGORY:" + INSERT_CATEGORY);
                    // Request code INSERT_CATEGORY lets onSuccess recognise this response.
                    httpPost("router/api?method=category.insertCategory&version=1.0.0", datas, INSERT_CATEGORY, true, "");
                }
            }
        });
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof GoodsCategoryAddFragment) {
            mActivity.setTitle(getString(R.string.add_category));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass result, int mode) {
        if (INSERT_CATEGORY == mode) {
            if (TextUtils.equals("0", result.getCode())) {
                try {
                    GoodAddCategoryBean.DataBean dataBean = JSON.parseObject(result.getData()
                            .toString(), GoodAddCategoryBean.DataBean.class);
                    // Builds the node from server fields, but takes the name from the field as
                    // typed.
                    CategoryBean.EmptyIdentifierBean emptyIdentifierBean = new CategoryBean
                            .EmptyIdentifierBean();
                    emptyIdentifierBean.setCategoryTreeUkid(dataBean.getCategoryTreeUkid());
                    emptyIdentifierBean.setCategoryUkid(dataBean.getCategoryUkid());
                    // A newly created category has no children, so the count starts at "0".
                    emptyIdentifierBean.setChildNodeCount("0");
                    emptyIdentifierBean.setLeafNode(dataBean.getLeafNode());
                    emptyIdentifierBean.setLevel(dataBean.getLevel());
                    emptyIdentifierBean.setMetaCategoryUkid(dataBean.getMetaCategoryUkid());
                    emptyIdentifierBean.setName(mEtText.getText().toString().trim());
                    emptyIdentifierBean.setSource(dataBean.getSource());
                    emptyIdentifierBean.setParentMetaCategoryUkid(dataBean
                            .getParentMetaCategoryUkid());
                    //通知类目添加完成
                    EventBus.getDefault().post(new CategoryEvent<>(emptyIdentifierBean,
                            "finishAdd"));
                } catch (Exception e) {
                }
            } else {
                toast(result.getMsg());
            }
        }
    }

    @Override
    public void onReLoad(int requestCode) {

    }
}
