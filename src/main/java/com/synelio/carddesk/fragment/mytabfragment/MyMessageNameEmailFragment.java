/*
 * Shows the bound email and a masked phone number taken from the fragment arguments, and opens
 * MyMessageChangeEmailFragment so the user can change the email. The current email is kept in a
 * field. The fragment registers with EventBus while building the view and unregisters in
 * onDestroy. When a CardDeskMyEmailChangeEvent arrives, it replaces the shown email, so the next
 * change request starts from the new address.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.eventbus_event.CardDeskMyEmailChangeEvent;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.rsa.StringUtils;

import de.greenrobot.event.EventBus;

//名称和邮箱

public class MyMessageNameEmailFragment extends BaseFragment implements View.OnClickListener {

    private StateButton mDeskMyMessageChangebutton;
    private ElasticScrollView mElasticScroll;
    private View v;
    private TextView mDeskMyMessageEmailTxt;
    /**
     * Current email. It starts as the "email" argument and is replaced by each change event before
     * being handed to the change screen.
     */
    private String email;
    private TextView mPhoneTxt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_desk_my_message_nameemail, container, false);
        initView(v);
        return v;
    }


    public void initView(View view) {
        // Views are looked up through the field v rather than the parameter, so onCreateView must
        // assign v before calling this.
        mDeskMyMessageChangebutton = (StateButton) v.findViewById(R.id.desk_my_message_changebutton);
        mDeskMyMessageChangebutton.setOnClickListener(this);
        mElasticScroll = (ElasticScrollView) v.findViewById(R.id.elastic_scroll);
        mDeskMyMessageEmailTxt = (TextView) v.findViewById(R.id.desk_my_message_email_txt);
        mPhoneTxt = (TextView) v.findViewById(R.id.desk_my_message_phone_txt);
        mDeskMyMessageEmailTxt.setText(getString(R.string.taskdesk_my_message_email_pre) + getArguments().getString("email"));

        // The phone line is left as laid out when the "phone" argument is null or empty according
        // to StringUtils.isNullString.
        if (!StringUtils.isNullString(getArguments().getString("phone"))) {
            // The regex masks the middle four of eleven consecutive digits, so "12345678901"
            // becomes "123****8901". Shorter digit runs do not match and are shown unchanged.
            mPhoneTxt.setText(getString(R.string.taskdesk_my_message_phone_pre) + getArguments().getString("phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }

        EventBus.getDefault().register(this);
        email = getArguments().getString("email");


    }

    @Override
    public void setTitle() {
        // Sets the title only when peekFragment() returns this fragment type.
        if (peekFragment() instanceof MyMessageNameEmailFragment) {
            mActivity.setTitle(getString(R.string.taskdesk_my_changebinder));
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.desk_my_message_changebutton) {
            Bundle bundle = new Bundle();
            // The "" + prefix turns a null email into the text "null" instead of passing null.
            bundle.putString("email", "" + email);
            MyMessageChangeEmailFragment fragment = new MyMessageChangeEmailFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment);
        }
    }

    /**
     * Under greenrobot EventBus, a method with this name receives posted events on the main
     * thread. Because the parameter is Object, every posted type arrives here, so the handler
     * filters first by peekFragment() and then by event type.
     */
    public void onEventMainThread(Object o) {
        //判断收到的广播对应的界面是否还活着
        if (peekFragment() instanceof MyMessageNameEmailFragment) {
            if (o instanceof CardDeskMyEmailChangeEvent) {
                CardDeskMyEmailChangeEvent event = (CardDeskMyEmailChangeEvent) o;
                mDeskMyMessageEmailTxt.setText(getString(R.string.taskdesk_my_message_email_pre) + event.getMsg());
                // Stored so that onClick passes the updated email to the next change screen.
                email = event.getMsg();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
