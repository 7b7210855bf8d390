/*
 * Invite-details screen for the triangle chain flow. Tapping an invitee in the inherited grid
 * opens a confirm dialog, and confirming replaces this screen with a TCSuccessFragment of type
 * TYPE_ADDRESS. The success screen's arguments carry the chosen bean plus manageType, buId and
 * from, which are copied from this fragment's own arguments. The dialog callbacks run after the
 * click, so they read the shared mInviteDetailsBean field that was set at click time.
 */
package com.synelio.usercenter.fragment.chain_triangles;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.share.ShareContent;
import com.synelio.common.tools.DialogTools;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;
import com.synelio.usercenter.constant.UserCenterConstant;
import com.synelio.usercenter.fragment.invite.InviteDetailsFragment;

import java.util.List;

/**
 * 功能描述：邀请详情页面
 */

public class TCInviteDetailsFragment extends InviteDetailsFragment {

    private ShareContent content;
    private BaseApplication application;
    private Dialog mDialog;
    private int currentSendType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = BaseApplication.getApplicationInstance();
        Bundle bundle = getArguments();
        // get shareContent
        if (bundle.getParcelable("content") != null) {
            content = (ShareContent) bundle.getParcelable("content");
        }
    }

    @Override
    public void adapterListener(final List<InviteInfoResponseBean.InviteDetailsBean> inviteDetailList) {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mInviteDetailsBean = inviteDetailList.get(position);
                String type = getArguments().getString("manageType");
                String inventoryType = "";
                // A manageType of "regulator" puts the administer word into the dialog message;
                // every other value uses the supervisory word.
                if (type.equals("regulator")) {
                    inventoryType = getResources().getString(R.string.administer);
                } else {
                    inventoryType = getResources().getString(R.string.supervisory);
                }
                // The message is tc_address_book_msg, then the role word, then
                // tc_address_book_msg2.
                DialogTools.getInstance().showTCDialog(getActivity(), "", getString(R.string.tc_address_book_msg)
                                + inventoryType + getString(R.string.tc_address_book_msg2),
                        getResources().getString(R.string.set), getResources().getString(R.string.un_set), new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String name) {
                                TCSuccessFragment tcSuccessFragment = new TCSuccessFragment();
                                Bundle b = new Bundle();
                                b.putInt("type", UserCenterConstant.TYPE_ADDRESS);
                                b.putSerializable("bean", mInviteDetailsBean);
                                b.putSerializable("from", getArguments().getInt("from", 0));
                                b.putString("manageType",
                                        getArguments().getString("manageType"));
                                b.putString("inviteeId",mInviteDetailsBean.getInviteeId());
                                b.putString("buId", getArguments().getString("buId"));
                                tcSuccessFragment.setArguments(b);
                                // Popping before the push removes this details screen from the
                                // stack, so going back from the success screen skips it; the
                                // dialog is dismissed only after the push.
                                popFragment();
                                ((BaseCardDeskActivity) getActivity()).pushFragment(tcSuccessFragment);
                                dialog.dismiss();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                // Cancel only closes the dialog; nothing is pushed, and the stored
                                // bean is left as it is.
                                dialog.dismiss();
                            }
                        });
            }
        });

    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack, the same guard the
        // other triangle chain screens use.
        if (peekFragment() instanceof TCInviteDetailsFragment) {
            mActivity.setTitle(getResources().getString(R.string.set_triangular_management));
        }

    }

}
