/*
 * Reads the task bean from the arguments and, on requestDatas, posts the task's id, business unit
 * and task type to the gateway. It shows the returned url, which the QQ and WeChat icons then
 * share. Two EventBus events move the user on from this page: each handler parses the pushed JSON,
 * builds a bundle, pops this fragment and pushes the next route. Both handlers and setTitle act
 * only while peekFragment() returns an instance of this class.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.ConvertToPcBean;
import com.synelio.common.common.Common;
import com.synelio.common.constant.Constant;
import com.synelio.common.eventbus_event.PushImportEvent;
import com.synelio.common.eventbus_event.StartImportEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ApkTools;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一的“到电脑端操作”页面：用任务卡片（key_card_desk_task_details）向服务端换取电脑端的操作网址并显示，
 * 可分享到 QQ / 微信。电脑端开始导入（StartImportEvent）后进入计时页，导入完成（PushImportEvent）后进入导入成功页。
 */
@Route(path = Constant.CONVERT_PC_IMPORT_UNIFY_FRAGMENT)
public class PcImportUnifyFragment extends BaseFragment implements View.OnClickListener, NoHttpUtils.OnResponseListener {

    /**
     * The what code of the only request; onSucceed ignores replies carrying any other code.
     */
    private static final int GET_SHORT_URL = 0;

    private TextView mNameTv;
    private TextView mWebAddressTv;
    private CardDeskTaskResponseBean.TaskBean mTaskBean;
    private ConvertToPcBean mPcBean;
    private String mUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frags_fragment_pc_import_unify, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens each time the view is created; the check stops a recreated view
        // from registering the same instance twice, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mNameTv = (TextView) view.findViewById(R.id.tv_pc_import_name);
        mWebAddressTv = (TextView) view.findViewById(R.id.web_address_tv);
        ImageView wechatIv = (ImageView) view.findViewById(R.id.share_wechat_iv);
        view.findViewById(R.id.share_qq_iv).setOnClickListener(this);
        wechatIv.setOnClickListener(this);
        // The WeChat icon is hidden when that app is not installed, while the QQ icon is always
        // shown.
        if (!ApkTools.isWeixinInstall(mActivity)) {
            wechatIv.setVisibility(View.GONE);
        }
        if (getArguments() != null) {
            mTaskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable(Constant.KEY_CARD_DESK_TASK_DETAILS);
        }
        if (mTaskBean != null) {
            mNameTv.setText(mTaskBean.getCardName());
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof PcImportUnifyFragment) {
            // Falls back to the generic title when the card name is missing or empty.
            if (mTaskBean != null && !TextUtils.isEmpty(mTaskBean.getCardName())) {
                mActivity.setTitle(mTaskBean.getCardName());
            } else {
                mActivity.setTitle(R.string.frags_pc_import_title);
            }
        }
    }

    @Override
    public void requestDatas() {
        // Without a task bean no request is sent, so the address text and mUrl stay unset.
        if (mTaskBean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("operationUkid", mTaskBean.getCardUkid());
        map.put("businessUnitId", mTaskBean.getBelongBusiness());
        map.put("templateType", mTaskBean.getTaskType());
        // The dialog is dismissed in onFinish, which NoHttpUtils.httpPost calls after success,
        // after failure and in the no-network case alike.
        showProgressDialog();
        NoHttpUtils.httpPost(Constant.PC_IMPORT_UNIFY_METHOD, map, this, GET_SHORT_URL);
    }

    @Override
    public void onSucceed(CommonClass commonClass, int what) {
        if (what == GET_SHORT_URL) {
            if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                // data is turned back into text and parsed again as ConvertToPcBean. An empty url
                // leaves both the address text and mUrl unchanged.
                mPcBean = JSON.parseObject(commonClass.getData().toString(), ConvertToPcBean.class);
                if (mPcBean != null && !TextUtils.isEmpty(mPcBean.getUrl())) {
                    mUrl = mPcBean.getUrl();
                    mWebAddressTv.setText(getString(R.string.frags_pc_import_address) + mUrl);
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onFailed(String failMsg, int what) {
        toast(failMsg);
    }

    @Override
    public void onFinish(int what) {
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // Until a url has arrived, both share icons do nothing.
        if (mUrl == null) {
            return;
        }
        if (v.getId() == R.id.share_qq_iv) {
            Common.getInstance().shareQQ(mActivity, mUrl, "", "", mUrl);
        } else if (v.getId() == R.id.share_wechat_iv) {
            Common.getInstance().shareWeixinTextMoment(mActivity, mUrl);
        }
    }

    private String getImportType() {
        // Prefers the template type the server returned, falls back to the task's own type, and
        // gives null when neither exists.
        if (mPcBean != null && !TextUtils.isEmpty(mPcBean.getTemplateType())) {
            return mPcBean.getTemplateType();
        }
        return mTaskBean == null ? null : mTaskBean.getTaskType();
    }

    /**
     * 推送内容形如 {"msg":{...}}，取出 msg 对象
     */
    private JSONObject parseMsg(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Example: {"msg":{"timeCost":"90"}} yields the inner object; a push without "msg" yields
        // null, and the event is then ignored.
        JSONObject object = JSON.parseObject(result);
        return object == null ? null : object.getJSONObject("msg");
    }

    /**
     * 电脑端已开始导入：进入计时页
     */
    public void onEventMainThread(StartImportEvent event) {
        if (peekFragment() instanceof PcImportUnifyFragment) {
            JSONObject msg = parseMsg(event.getResult());
            if (msg != null) {
                Bundle bundle = new Bundle();
                // timeCost is copied only when present, so the timing page gets no duration key if
                // the push omitted it; mUrl may still be null at this point.
                if (!TextUtils.isEmpty(msg.getString("timeCost"))) {
                    bundle.putLong("key_bundle_push_to_duratitime", msg.getLongValue("timeCost"));
                }
                bundle.putString(Constant.KEY_PC_IMPORT_UNIFY_SHORT_URL, mUrl);
                bundle.putString(Constant.KEY_INTENT_IMPORT_TYPE, getImportType());
                // Popping before pushing replaces this page on the stack, so going back does not
                // return here.
                popFragment();
                pushFragment(Constant.PATH_DURATION_TIME, bundle);
            }
        }
    }

    /**
     * 导入完成：进入导入成功页
     */
    public void onEventMainThread(PushImportEvent event) {
        if (peekFragment() instanceof PcImportUnifyFragment) {
            JSONObject msg = parseMsg(event.getResult());
            if (msg != null) {
                Bundle bundle = new Bundle();
                // Same pattern as above: the import count is copied only when the push carried
                // one.
                if (!TextUtils.isEmpty(msg.getString("pushImportCount"))) {
                    bundle.putLong(Constant.KEY_INTENT_IMPORT_TOOL_PUSH_CLICK, msg.getLongValue("pushImportCount"));
                }
                bundle.putString(Constant.KEY_INTENT_IMPORT_TYPE, getImportType());
                popFragment();
                pushFragment(Constant.PATH_IMPORT_SUCCESS, bundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; without it the bus would keep a reference
        // to the destroyed fragment and keep delivering to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
