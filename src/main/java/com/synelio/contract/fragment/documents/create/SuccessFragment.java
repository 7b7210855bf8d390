/*
 * Shows the result screen after a document is created, with the back button hidden. A task stored
 * under "key_card_desk_task_details" in the arguments shows only btn_complete_; without one, the
 * ll_next layout is shown instead. Every button posts CardDeskEvent "clear_back_stack".
 * btn_complete also opens a new creation screen: TransferFragment when type is "40", otherwise
 * ChooseSupplierFragment. It passes on the function details from this screen's arguments.
 */
package com.synelio.contract.fragment.documents.create;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

public class SuccessFragment extends BaseTitleFragment {


    private TextView mNext;
    private TextView mComlete,mComlete_;
    private LinearLayout mLL;
    /**
     * Non-null only when this screen was opened from the task list; it is used only to choose
     * which buttons are visible.
     */
    private CardDeskTaskResponseBean.TaskBean continueBean;
    private Bundle bundle;
    private String type;
    @Override
    public int getContentId() {
        return R.layout.contract_fragment_documents_success;
    }

    @Override
    public void initView(final View view) {

        //获得控件id
        mNext= (TextView) view.findViewById(R.id.btn_next);
        mLL= (LinearLayout) view.findViewById(R.id.ll_next);
        mComlete= (TextView) view.findViewById(R.id.btn_complete);
        mComlete_= (TextView) view.findViewById(R.id.btn_complete_);

        //隐藏返回按钮
        hideBackBt();

        //接收任务列表传递的值
        bundle = getArguments();



        // Without arguments neither visibility call runs, so both views keep the layout's default
        // visibility.
        if (bundle != null) {
            type=bundle.getString("type");
            continueBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            //从任务列表进入的创建结果界面
            if (continueBean != null) {
                mComlete_.setVisibility(View.VISIBLE);
                mLL.setVisibility(View.GONE);
            } else {
                //从工作台进入的创建结果界面
                mLL.setVisibility(View.VISIBLE);
                mComlete_.setVisibility(View.GONE);
            }
        }

        //点击后清空返回栈并重新进入创建页面
        mComlete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clear request is posted first, and the new creation screen is pushed after
                // it.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                Bundle b=new Bundle();
                // The function details are read from this screen's arguments, or are null without
                // them, and are stored under the same key so the new screen finds them.
                CardDeskFunctionResponseBean.TaskBean mBean = bundle == null ? null : (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                b.putSerializable("key_card_desk_function_details", mBean);
                // The string comparison puts a null type into the supplier branch.
                if ("40".equals(type)) {
                    TransferFragment transferFragment=new TransferFragment();
                   transferFragment.setArguments(b);
                    pushFragment(transferFragment,true);
                }else {
                    ChooseSupplierFragment chooseSupplierFragment = new ChooseSupplierFragment();
                    chooseSupplierFragment.setArguments(b);
                    pushFragment(chooseSupplierFragment, true);
                }
            }
        });

        //点击后清空返回栈
        mNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // btn_next only asks for the back stack to be cleared and opens nothing itself.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });

        //点击完成
        mComlete_.setOnClickListener(new  View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // btn_complete_ acts the same as btn_next and only clears the back stack.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }


    @Override
    public CharSequence getTitle() {
        return "创建结果";
    }
    /**
     * This screen sends no requests, so the response callback has nothing to handle.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
