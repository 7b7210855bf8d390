/*
 * Guides a bulk import: the user picks a template type from a list passed in the arguments, and an
 * importTool.gotoImportToolIndex request returns a URL. The fragment shows that URL and can share
 * it through QQ or WeChat. The field bean links the network callback to the share buttons. The
 * fragment is registered with EventBus from onViewCreated until onDestroy. While it is on top of
 * the fragment stack, incoming import push events open ImportSuccessFragment or
 * DurationTimeFragment.
 */
package com.synelio.contract.convert_to_pc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.eventbus_event.PushImportEvent;
import com.synelio.common.eventbus_event.StartImportEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.contract.bean.PushImportBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快速导入工具
 */
@Route(path = "/contract/BulkImportFragment")
public class BulkImportFragment extends BaseFragment implements View.OnClickListener {

    /**
     * GET_TYPE_REQUEST_CODE is passed with the type request, and onSucceed checks it before
     * handling the response.
     */
    public static final int GET_TYPE_REQUEST_CODE = 0, GET_SHORT_URL_CODE = 1;
    private TextView mSelectSortTv;

    private TextView mWebAddressTv;
    private ImageView mShareQQiv;
    private ImageView mShareWechatIv;
    private LinearLayout mUnselectSortLayout;
    private LinearLayout mSelectSortLayout;

    /**
     * Template type names from the arguments. While this is null, tapping the selector does
     * nothing.
     */
    private List<String> mTypeBean;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Holds the latest successful type response. The bean read in onViewCreated is a local
     * variable, so this field stays null until a type request returns data. Until it has a URL,
     * both share buttons do nothing.
     */
    private GetImportToolIndexBean bean;

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof BulkImportFragment){
            mActivity.setTitle(R.string.unselect_sort_title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bulk_import_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistering in onDestroy. Without it, the
        // onEventMainThread handlers below receive nothing.
        EventBus.getDefault().register(this);
        mSelectSortTv = (TextView) view.findViewById(R.id.selection_sort_tv);
        mWebAddressTv = (TextView) view.findViewById(R.id.web_address_tv);
        mShareQQiv = (ImageView) view.findViewById(R.id.share_qq_iv);
        mShareWechatIv = (ImageView) view.findViewById(R.id.share_wechat_iv);
        mUnselectSortLayout = (LinearLayout) view.findViewById(R.id.unselect_sort_layout);
        // Starts with the unselected layout visible. The two layouts swap once a URL arrives.
        mUnselectSortLayout.setVisibility(View.VISIBLE);
        mSelectSortLayout = (LinearLayout) view.findViewById(R.id.select_sort_layout);
        mSelectSortLayout.setVisibility(View.GONE);
        mShareQQiv.setOnClickListener(this);
        mShareWechatIv.setOnClickListener(this);
        mSelectSortTv.setOnClickListener(this);
        if (getArguments() != null && getArguments().getSerializable("key_intent_import_tool_bean") != null){
            GetImportToolIndexBean bean = (GetImportToolIndexBean) getArguments().getSerializable("key_intent_import_tool_bean");
            if (bean != null && bean.getTemplateTypeList() != null) {
                mTypeBean = bean.getTemplateTypeList();
            }
        }

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.selection_sort_tv) {    //选择导入的分类
                if (mTypeBean != null) {
                    new ChoosePickerDialog.Builder(mActivity)
                            .setData(mTypeBean)
                            .setTitle("导入的分类")
                            .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String type, int dataPosition) {
                                    // The label shows the chosen type before the request runs, so
                                    // it changes even if the request later fails.
                                    mSelectSortTv.setText(type);
                                    // Each selection sends a fresh request with a fixed
                                    // businessUnitId, the chosen type and a null operationUkid.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("businessUnitId", 10002018);
                                    map.put("templateType", type);
                                    map.put("operationUkid", null);
                                    NoHttpUtils.httpPost("router/api?method=importTool.gotoImportToolIndex&version=1.0.0", map, new NoHttpUtils.OnResponseListener() {
                                        @Override
                                        public void onSucceed(CommonClass op, int requestCode) {
                                            // The layouts swap and the URL is shown only when the
                                            // response parses to a bean with a URL. Failures leave
                                            // the previous state in place.
                                            if (requestCode == GET_TYPE_REQUEST_CODE && op != null && op.getData() != null) {
                                                bean = JSON.parseObject(op.getData().toString(), GetImportToolIndexBean.class);
                                                if (bean != null && bean.getUrl() != null){
                                                    mUnselectSortLayout.setVisibility(View.GONE);
                                                    mSelectSortLayout.setVisibility(View.VISIBLE);
                                                    mWebAddressTv.setText("操作网址：" + bean.getUrl());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(String failMsg, int requestCode) {

                                        }

                                        @Override
                                        public void onFinish(int requestCode) {

                                        }
                                    }, GET_TYPE_REQUEST_CODE);
                                }

                                @Override
                                public void onCancel() {
                                }
                            })
                            .create()
                            .show();
                }
        } else if (id == R.id.share_qq_iv) {  //QQ分享
                if (bean != null && bean.getUrl() != null){
                    // Passes the URL in the second and last argument positions, with two empty
                    // strings between them.
                    Common.getInstance().shareQQ(mActivity, bean.getUrl(), "", "", bean.getUrl());
                }
        } else if (id == R.id.share_wechat_iv) {  //微信分享
                if (bean != null && bean.getUrl() != null){
                    Common.getInstance().shareWeixinTextMoment(mActivity, bean.getUrl());
                }
        }
    }

    public void onEventMainThread(PushImportEvent pushImportEvent) {
        // Events that arrive while another fragment is on top are ignored.
        if (peekFragment() instanceof BulkImportFragment){
            PushImportBean pushImportBean = JSON.parseObject(pushImportEvent.getResult(), PushImportBean.class);
            if (pushImportBean != null && pushImportBean.getMsg() != null){
                //推送的导入数量
                Bundle bundle = new Bundle();
                // The count is added only when it is non-empty. Long.valueOf throws
                // NumberFormatException on text that is not a decimal number.
                if (!TextUtils.isEmpty(pushImportBean.getMsg().getPushImportCount())) {
                    bundle.putLong("key_intent_import_tool_push_click", Long.valueOf(pushImportBean.getMsg().getPushImportCount()));
                }
                ImportSuccessFragment fragment = new ImportSuccessFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        }
    }

    public void onEventMainThread(StartImportEvent startImportEvent){
        if (peekFragment() instanceof BulkImportFragment){
            PushImportBean mStartImportBean = JSON.parseObject(startImportEvent.getResult(), PushImportBean.class);
            if (mStartImportBean != null && mStartImportBean.getMsg() != null){
                //导入耗时
                Bundle bundle = new Bundle();
                // The import duration is passed to DurationTimeFragment under this key.
                bundle.putLong("key_bundle_push_to_duratitime", Long.valueOf(mStartImportBean.getMsg().getCostTime()));
                DurationTimeFragment fragment = new DurationTimeFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
