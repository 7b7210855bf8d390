/*
 * Renders one Weex page chosen by the "where" extra, inside a native frame that has a back button
 * and a title. onCreate builds a WXSDKInstance, passes "where" both as page name and as an option,
 * and adds the serialized function card, when present, as initial data. The SDK then calls
 * onViewCreated with the rendered view, or onException on failure, and onDestroy tells the
 * instance the activity is gone.
 */
package com.synelio.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.common.Common;
import com.synelio.common.constant.Constant;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex 页面：参数 "where" 为页面名（FeedBack 意见反馈、createRelation 建立业务关系、reviseRelation 修改业务关系），
 * 渲染 web 根目录下的 weex/&lt;where&gt;.js；功能卡片（key_card_desk_function_details）作为页面的初始数据。
 */
@Route(path = "/CommonLib/WeexPageActivity")
public class WeexPageActivity extends BaseActivity implements IWXRenderListener {

    private FrameLayout mContainer;
    private WXSDKInstance mInstance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_page);
        // Registers with Common's list of Weex page activities, besides the list BaseActivity
        // already joins.
        Common.getInstance().addWeexPageActivity(this);
        mContainer = findView(R.id.weex_page_container);
        Bundle bundle = getBundle();
        // Without extras, "where" is null and the title falls back to the feedback text.
        String where = bundle == null ? null : bundle.getString("where");
        ((TextView) findView(R.id.weex_page_title)).setText(titleOf(where));
        findView(R.id.weex_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<String, Object> options = new HashMap<>();
        options.put("where", where);
        // The card is read as a Serializable and, when present, turned into a JSON string by
        // fastjson for the page's initial data; without it the page gets null.
        Object card = bundle == null ? null : bundle.getSerializable(Constant.KEY_CARD_DESK_FUNCTION_DETAILS);
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        // The script URL is built from the page name under the web root; for where "FeedBack" it
        // is the web root's weex/FeedBack.js. APPEND_ASYNC renders asynchronously, so the view
        // arrives later through onViewCreated.
        mInstance.renderByUrl(where, Common.getInstance().getWebUrl("weex/" + where + ".js"), options,
                card == null ? null : JSON.toJSONString(card), WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * Any value other than the two relation names, null included, gets the feedback title.
     */
    private int titleOf(String where) {
        if ("createRelation".equals(where)) {
            return R.string.weex_page_create_relation;
        } else if ("reviseRelation".equals(where)) {
            return R.string.weex_page_revise_relation;
        }
        return R.string.weex_page_feedback;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The container is emptied first so it only ever holds the latest rendered view.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Every render error shows the same toast; the error code and message are not shown.
        toast(R.string.weex_page_load_failed);
    }

    @Override
    protected void onDestroy() {
        if (mInstance != null) {
            // The instance exists only once onCreate has run; the check skips teardown when it was
            // never built.
            mInstance.onActivityDestroy();
        }
        super.onDestroy();
    }
}
