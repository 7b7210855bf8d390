/*
 * Shows the web address where an import is carried out, lets the user share it through QQ or
 * WeChat, and waits for import progress events. The URL and type code come from the arguments in
 * onViewCreated, which also registers with EventBus. A StartImportEvent replaces this screen with
 * DurationTimeFragment and passes on the cost time, URL and type code. A PushImportEvent goes
 * straight to ImportSuccessFragment instead. Both handlers act only while this fragment is on top.
 */
package com.synelio.contract.convert_to_pc;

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
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.PushImportEvent;
import com.synelio.common.eventbus_event.StartImportEvent;
import com.synelio.common.tools.ApkTools;
import com.synelio.contract.bean.PushImportBean;
import com.synelio.contract.bean.ShortUrlBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

/**
 * 显示操作网址并等待导入开始的界面
 */

@Route(path = "/contract/ImportHaveSortFragment")
public class ImportHaveSortFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mWechatIv;
    private TextView mWebAddressTv;
    private String mTitle;
    GetImportToolIndexBean bean;
    private String mUrl;
    private ShortUrlBean mShortUrlBean;
    private long mOperationUkid;
    @Override
    public void setTitle() {
        // Same fallback as the other screens: the Chinese heading for a known type code, otherwise
        // the resource title.
        if (peekFragment() instanceof ImportHaveSortFragment) {
            if (!TextUtils.isEmpty(mTitle)&&!TextUtils.isEmpty(getZhString(mTitle))) {
                mActivity.setTitle(getZhString(mTitle));
            } else {
                mActivity.setTitle(R.string.import_with_sort_title);
            }
        }
    }
    /**
     * Exact-match lookup of the type code; any other value yields "". It must not be called with
     * null.
     */
    private String getZhString(String eng){
        String zhString="";
        if(eng.equals("IMPORT_TOOL")){
            zhString="导入设备信息";
        }else if(eng.equals("IMPORT_GOODS")){
            zhString="导入商品信息";
        }else if(eng.equals("IMPORT_RS_STORE")){
            zhString="导入仓储信息";
        }else if(eng.equals("IMPORT_RS_LABOUR")){
            zhString="导入劳务信息";
        }else if(eng.equals("IMPORT_RS_SALE")){
            zhString="导入供货信息";
        }else if(eng.equals("IMPORT_RS_TRANSPORT")){
            zhString="导入运输信息";
        }
        return zhString;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bulk_import_has_sort_fragment_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mWebAddressTv= (TextView) view.findViewById(R.id.web_address_tv);
        mWechatIv= (ImageView) view.findViewById(R.id.share_wechat_iv);
        view.findViewById(R.id.share_qq_iv).setOnClickListener(this);
        mWechatIv.setOnClickListener(this);
        // When WeChat is not installed its icon is hidden, leaving only the QQ share.
        if (!ApkTools.isWeixinInstall(mActivity)) {
            mWechatIv.setVisibility(View.GONE);
        }
        if(getArguments()!=null){
            // The value is cast straight to GetImportToolIndexBean. Its getUrl is the only source
            // of mUrl, so without it mUrl stays null and sharing does nothing.
            if(getArguments().getSerializable("key_intent_import_tool")!=null){
                bean = (GetImportToolIndexBean) getArguments().getSerializable("key_intent_import_tool");
                if(bean!=null&&bean.getUrl()!=null){
                    //接收上一页面传过来的短连接,进行修改UI页面
                    String url=bean.getUrl();
                    mUrl =url ;
                    mWebAddressTv.setText("操作网址："+ mUrl);
                }
            }
        }
        if(getArguments()!=null){
            if(getArguments().getString("key_intent_import_type")!=null){
                mTitle = getArguments().getString("key_intent_import_type");
            }
        }


    }

    @Override
    public void requestDatas() {

    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_qq_iv) {
            // The null guard skips sharing when no URL was received.
            if(mUrl!=null){
                // mUrl is passed in both the first and last URL positions, with empty strings
                // between them.
                Common.getInstance().shareQQ(mActivity, mUrl, "", "", mUrl);
            }
        } else if (v.getId() == R.id.share_wechat_iv) {
            if(mUrl!=null){
                Common.getInstance().shareWeixinTextMoment(mActivity, mUrl);
            }
        }
    }
    public void onEventMainThread(PushImportEvent importEvent){
        // Only the fragment on top of the stack turns the push result into navigation.
        if(peekFragment() instanceof ImportHaveSortFragment){
            PushImportBean pushImportBean= JSON.parseObject(importEvent.getResult(),PushImportBean.class);
            if(pushImportBean!=null&&pushImportBean.getMsg()!=null){
                Bundle bundle=new Bundle();
                if(!TextUtils.isEmpty(pushImportBean.getMsg().getPushImportCount())){
                    bundle.putLong("key_intent_import_tool_push_click",Long.valueOf(pushImportBean.getMsg().getPushImportCount()));
                }
                // mTitle may be null here. Bundle stores the null, and ImportSuccessFragment
                // checks for null before using the value.
                bundle.putString("key_intent_import_type",mTitle);
                ImportSuccessFragment importSuccessFragment=new ImportSuccessFragment();
                importSuccessFragment.setArguments(bundle);
                popFragment();
                pushFragment(importSuccessFragment);
            }
        }
    }

    public void onEventMainThread(StartImportEvent importEvent){
        if(peekFragment() instanceof ImportHaveSortFragment){
            // The start payload is parsed with the same PushImportBean class. Its costTime becomes
            // DurationTimeFragment's starting second count, and an empty value makes that screen
            // start from 0.
            PushImportBean mStartImportBean=JSON.parseObject(importEvent.getResult(),PushImportBean.class);
            if(mStartImportBean!=null&&mStartImportBean.getMsg()!=null){
                Bundle bundle=new Bundle();
                if(!TextUtils.isEmpty(mStartImportBean.getMsg().getCostTime())) {
                    bundle.putLong("key_bundle_push_to_duratitime",Long.valueOf(mStartImportBean.getMsg().getCostTime()));
                }
                //传短连接地址
                bundle.putString("key_pc_import_unify_short_url",mUrl);
                // The type code is forwarded so the timer and success screens keep the same
                // heading.
                bundle.putString("key_intent_import_type",mTitle);
                DurationTimeFragment durationTimeFragment=new DurationTimeFragment();
                durationTimeFragment.setArguments(bundle);
                // Pop then push, so the timer screen takes this screen's place on the stack.
                popFragment();
                pushFragment(durationTimeFragment);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onViewCreated, so no further events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
