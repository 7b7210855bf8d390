/*
 * Shows the details of a card-desk invite and lets the user accept it with a typed code or reject
 * it. The task bean from the arguments supplies the cardUkid used by both the detail fetch in
 * requestDatas and the rejection. All three requests share one response listener that routes on
 * the request constant. A successful detail fetch fills the avatar and name, while a successful
 * accept or reject posts a clear_back_stack CardDeskEvent on EventBus. The state layout starts on
 * its progress view and switches to content when a request finishes.
 */
package com.synelio.usercenter.fragment.invite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CodeEditText;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.AgreeAcceptInviteResponseBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 接受邀请，邀请信息详情界面
 */

@Route(path = "/UserCenter/Agree2AcceptInviteFragment")
public class Agree2AcceptInviteFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Inflated root that every findView lookup in initView searches, so onCreateView must have run
     * first.
     */
    private View mRootView;
    private View mRootLayout;
    private StateLayout mStateLayout;
    private ImageView mHeadImg;
    private TextView mNameTxt;
    private CodeEditText mCodeEdt;
    private  Button mCancelBtn, mSureBtn;
    /**
     * Set only in initData from the arguments and stays null without them. requestDatas and
     * rejectInvite both read its cardUkid.
     */
    private CardDeskTaskResponseBean.TaskBean mTaskDetailsBean;

    /**
     * Passed as the what code of each post so the shared listener can tell the responses apart;
     * the three values must stay distinct.
     */
    private static final int REQUEST_GET_ACCEPT_INVITE = 0;
    private static final int REQUEST_REJECT_AGREE_INVITE = 1;
    private static final int REQUEST_ACCEPT_AGREE_INVITE = 2;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_agree_2_accept_invite, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up first because initEvent attaches listeners to them; initData only
        // reads the arguments.
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        mRootLayout = findView(mRootView, R.id.rl_root);
        mStateLayout = (StateLayout) findView(mRootView, R.id.sl_layout);
        // 初始化时显示加载界面
        mStateLayout.showProgressView(false);

        mHeadImg = (ImageView) findView(mRootView, R.id.iv_head);
        mNameTxt = (TextView) findView(mRootView, R.id.tv_name);
        mCodeEdt = (CodeEditText) findView(mRootView, R.id.et_code);
        mCancelBtn = (Button) findView(mRootView, R.id.btn_cancel);
        mSureBtn = (Button) findView(mRootView, R.id.btn_sure);
    }

    private void initData(){
        Bundle bundle = getArguments();
        if (bundle != null){
            mTaskDetailsBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
        }
    }

    private void initEvent(){
        // A tap on the blank root area closes the soft keyboard that the code field opens.
        mRootLayout.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_root) {
            hideSoftKeyBoard(mRootLayout);
        } else if (id == R.id.btn_cancel) {
            rejectInvite();
        } else if (id == R.id.btn_sure) {
            acceptInvite();
        }
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top, so a fragment pushed over it keeps
        // its own title.
        if (peekFragment() instanceof Agree2AcceptInviteFragment ){
            mActivity.setTitle(R.string.agree_invite);
        }
    }

    @Override
    public void requestDatas() {
        // Fetches the inviter's avatar and name for this card; the reply is handled under
        // REQUEST_GET_ACCEPT_INVITE.
        Map<String, Object> params = new HashMap<>();
        params.put("cardUkid", mTaskDetailsBean.getCardUkid());
        NoHttpUtils.httpPost("router/api?method=usercenter.user.getAcceptInvite&version=1.0.0", params, mOnResponseListener, REQUEST_GET_ACCEPT_INVITE);
    }

    private void rejectInvite(){
        // The waiting dialog blocks the screen until the listener's onFinish dismisses it.
        showProgressDialog(getString(R.string.waiting));
        Map<String, Object> params = new HashMap<>();
        params.put("cardUkid", mTaskDetailsBean.getCardUkid());
        NoHttpUtils.httpPost("router/api?method=usercenter.user.rejectAgreeInvite&version=1.0.0", params, mOnResponseListener, REQUEST_REJECT_AGREE_INVITE);
    }

    private void acceptInvite(){
        showProgressDialog(getString(R.string.waiting));
        Map<String, Object> params = new HashMap<>();
        // Accepting checks the entered code as codeType "1" and sends no cardUkid. The text is
        // trimmed so stray spaces from typing do not change the code.
        params.put("codeType", "1");
        params.put("inviteCode", mCodeEdt.getText().toString().trim());
        NoHttpUtils.httpPost("router/api?method=usercenter.register.checkInviteCode&version=1.0.0", params, mOnResponseListener, REQUEST_ACCEPT_AGREE_INVITE);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int whatCode) {
            switch (whatCode){
                case REQUEST_GET_ACCEPT_INVITE:
                    // In every branch, a code of "0" counts as success; any other code shows the
                    // server's msg as a toast.
                    if ("0".equals(commonClass.getCode())){
                        if (commonClass.getData()!= null){
                            // The data object is turned back into a JSON string and parsed into
                            // the bean. When data is null nothing is filled in, but onFinish still
                            // reveals the content view.
                            AgreeAcceptInviteResponseBean acceptInviteBean = JSON.parseObject(commonClass.getData().toString(), AgreeAcceptInviteResponseBean.class);
                            if (acceptInviteBean != null){
                                // The avatar is drawn round, with 80 dp converted to pixels for
                                // the current screen.
                                BaseApplication.getApplicationInstance().displayRoundImgPixel(acceptInviteBean.getFaceUrl(), mHeadImg, ConvertUtils.dip2px(mActivity, 80.0F));
                                mNameTxt.setText(acceptInviteBean.getInviteName());
                            }
                        }
                    }else {
                        toast(commonClass.getMsg());
                    }
                    break;
                case REQUEST_REJECT_AGREE_INVITE:
                    if ("0".equals(commonClass.getCode())){
                        // Success is reported only by posting an event carrying
                        // "clear_back_stack"; whatever leaves this screen happens in that event's
                        // subscribers.
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    }else {
                        toast(commonClass.getMsg());
                    }
                    break;
                case REQUEST_ACCEPT_AGREE_INVITE:
                    if ("0".equals(commonClass.getCode())){
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    }else {
                        toast(commonClass.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int whatCode) {
            // A failure only toasts; the dialog and the progress view are cleared in onFinish.
            toast(result);
        }

        @Override
        public void onFinish(int whatCode) {
            // This has no branch on whatCode, so even a failed detail fetch replaces the spinner
            // with the content view.
            mStateLayout.showContentView();
            dismissProgressDialog();
        }
    };
}
