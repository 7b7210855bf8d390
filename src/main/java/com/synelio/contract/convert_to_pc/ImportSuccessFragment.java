/*
 * Final screen of the import flow, showing how many records were imported. The count and type code
 * arrive as arguments from DurationTimeFragment or ImportHaveSortFragment. The type code selects
 * the title through the same mapping those screens use. The acknowledge button posts the event
 * that clears the back stack.
 */
package com.synelio.contract.convert_to_pc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.eventbus_event.CardDeskEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

/**
 * 推送成功之后的页面，显示几条数据
 */

@Route(path = "/contract/ImportSuccessFragment")
public class ImportSuccessFragment extends BaseFragment implements View.OnClickListener {
    private String mTitle;

    @Override
    public void setTitle() {
        // An unknown or missing type code falls back to the resource title.
        if (peekFragment() instanceof ImportSuccessFragment) {
            if (!TextUtils.isEmpty(mTitle)&&!TextUtils.isEmpty(getZhString(mTitle))) {
                mActivity.setTitle(getZhString(mTitle));
            } else {
                mActivity.setTitle(R.string.import_with_sort_title);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.import_success_fragment_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView mImportNumTv= (TextView) view.findViewById(R.id.num_tv);
        view.findViewById(R.id.know_btn).setOnClickListener(this);
        view.findViewById(R.id.next_btn).setOnClickListener(this);
        if(getArguments()!=null){
            // Bundle.getLong returns 0 when no count was passed, so the text then reads 0 records.
            // %1$s prints the long as plain text.
            mImportNumTv.setText(String.format("本次共导入%1$s条数据",getArguments().getLong("key_intent_import_tool_push_click")));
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
        if(v.getId()==R.id.know_btn){
            // Posts the same "clear_back_stack" event as the confirm button on the timer screen.
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }else if(v.getId()==R.id.next_btn){

        }

    }

    /**
     * Exact-match mapping of type code to Chinese heading; any other code returns "".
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
}
