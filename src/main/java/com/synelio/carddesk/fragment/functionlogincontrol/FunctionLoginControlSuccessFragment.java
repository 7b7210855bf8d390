/*
 * Confirmation screen shown after a login-control change. initView reads total, buId, name and
 * type from the arguments. It picks the message text by type, registers with EventBus and hides
 * the host activity's back button. onDestroy restores the button and unregisters. The continue
 * button pops only this fragment, while the return button clears the whole back stack through
 * BaseCardDeskActivity.
 */
package com.synelio.carddesk.fragment.functionlogincontrol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.eventbus_event.BackListenerEvent;

import de.greenrobot.event.EventBus;

public class FunctionLoginControlSuccessFragment extends BaseFragment implements View.OnClickListener {

    private int total;
    private String buId;
    private String name;
    private String type;
    private View mRootView;
    private StateButton mGroupLoginControlSuccessContinueStatebutton;
    private TextView successTxt;
    private StateButton mGroupLoginControlSuccessReturnStatebutton;


    public FunctionLoginControlSuccessFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_group_login_control_success, container, false);
        // initView runs here, inside onCreateView, so the arguments must already be set when the
        // view is built.
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setTitle() {
        if (this.peekFragment() instanceof FunctionLoginControlSuccessFragment) {
            mActivity.setTitle(getString(R.string.teamdesk_login_control));
        }
    }

    @Override
    public void requestDatas() {

    }

    public void initView() {
        mGroupLoginControlSuccessContinueStatebutton = (StateButton) mRootView.findViewById(R.id.group_login_control_success_continue_statebutton);
        successTxt = (TextView) mRootView.findViewById(R.id.group_login_control_success_txt);
        mGroupLoginControlSuccessReturnStatebutton = (StateButton) mRootView.findViewById(R.id.group_login_control_success_return_statebutton);
        mGroupLoginControlSuccessReturnStatebutton.setOnClickListener(this);
        mGroupLoginControlSuccessContinueStatebutton.setOnClickListener(this);
        // getArguments is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        total = getArguments().getInt("total");
        buId = getArguments().getString("buId");
        name = getArguments().getString("name");
        type=getArguments().getString("type");
        // Type "1" selects the "open" message; any other value, including null, selects the "stop"
        // message, since the literal is the receiver of equals.
        if("1".equals(type)){
            successTxt.setText(getString(R.string.teamdesk_login_control_stoplogin_success_open)+"");
        }else{
            successTxt.setText(getString(R.string.teamdesk_login_control_stoplogin_success_stop)+"");
        }
        // Registration pairs with unregister in onDestroy. The cast on the next line requires the
        // host activity to be a BaseCardDeskActivity, or it throws ClassCastException.
        EventBus.getDefault().register(this);
       ((BaseCardDeskActivity)mActivity).hideBackBt();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Continue returns to the screen directly below; return clears every fragment on the back
        // stack.
        if (id == R.id.group_login_control_success_continue_statebutton) {
            popFragment();
        } else if (id == R.id.group_login_control_success_return_statebutton) {
            ((BaseCardDeskActivity)mActivity).cleanBackStack();
        }
    }


    @Override
    public void onDestroy() {
        // Restores the back button hidden in initView, before unregistering from EventBus.
        super.onDestroy();
        ((BaseCardDeskActivity)mActivity).showBackBt();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this on the main thread for each posted BackListenerEvent while registered;
     * getMsg must be non-null, because equals is called on it.
     */
    public void onEventMainThread(BackListenerEvent eventbus) {
        if (eventbus.getMsg().equals("FunctionLoginControlSuccessFragment")) {
        }
    }

}
