/*
 * Shown when no card desk type could be found for permission distribution. While it is visible it
 * hides the host activity's back button and restores it in onDestroy. Both calls cast mActivity to
 * BaseCardDeskActivity, so the host must be one. requestDatas reads the "type" argument and an
 * optional "content" text. The button then builds arguments for AuthorityDistributePagerFragment
 * according to "type", posts a clear_back_stack event and pushes that fragment.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

/**
 * <pre>
 *     desc   : 权限分配没找到卡台类型
 * </pre>
 */

public class PermissionAddressNotFoundFragment extends BaseFragment {
    private Button mNotFoundBtn;
    private TextView mTvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_permission_notfound, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The button gets its listener in requestDatas, not here.
        mNotFoundBtn = $(R.id.btn_select_other_distribute);
        mTvContent = $(R.id.tv_desc);
        ((BaseCardDeskActivity) mActivity).hideBackBt();
    }

    /**
     * Restores the back button that onViewCreated hid.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showBackBt();
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof PermissionAddressNotFoundFragment) {
            mActivity.setTitle(R.string.receiver_permission);
        }
    }

    @Override
    public void requestDatas() {
        // The business unit id is read from sp under "key_business_unit_id" and is used only by
        // the "distribution" branch.
        final String mBusinessUnitId = sp.getValue("key_business_unit_id");
        Bundle arguments = getArguments();
        if (arguments != null) {
            final String type = arguments.getString("type");
            // Without a "type" argument the button gets no listener and does nothing.
            if (type != null) {
                String content = arguments.getString("content");
                // Without "content" the layout's own text stays.
                if (content != null)
                    mTvContent.setText(content);
                // Final copy so the click listener can read the person fields of the arguments.
                final Bundle finalArguments = arguments;
                mNotFoundBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // "distribution" wraps the business unit id in a TaskBean;
                        // "CheckDownClassFragment" forwards the person name, user id, unit id and
                        // a marker string; any other type pushes the pager with an empty bundle.
                        switch (type) {
                            case "distribution":
                                CardDeskFunctionResponseBean.TaskBean bean = new CardDeskFunctionResponseBean.TaskBean();
                                bean.setBusinessId(mBusinessUnitId);
                                bundle.putSerializable("key_card_desk_function_details", bean);
                                break;
                            case "CheckDownClassFragment":
                                bundle.putString("personName", finalArguments.getString("personName"));
                                bundle.putString("userId", finalArguments.getString("userId"));
                                bundle.putString("buId", finalArguments.getString("buId"));
                                bundle.putString("CheckDownClassFragment", "CheckDownClassFragment");
                                break;
                            default:
                                break;
                        }
                        AuthorityDistributePagerFragment fragment = new AuthorityDistributePagerFragment();
                        fragment.setArguments(bundle);
                        // The clear_back_stack event is posted before the new fragment is pushed.
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                        pushFragment(fragment);
                    }
                });
            }
        }

    }
}
