/*
 * Shows an incoming business-relationship invitation and sends back the user's accept or refuse
 * answer. requestDatas posts getInviteInfo with the task taken from the arguments under
 * "key_card_desk_task_details". The shared listener handles that reply as request 0: it parses it
 * into bean and fills the views. The dial, unit-picker, refuse and finish clicks all read bean.
 * Refuse and finish set isAgree and call inviteResult, and its reply (request 1) pushes
 * BRInviteFriendsSuccessFragment with the inviter's details. invitedBuId is sent with the answer;
 * it comes from the single unit in the reply or from the picker.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.business_relationship.BRInviteFriendsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：邀请好友
 */
@Route(path = "/UserCenter/BRInviteFriendsFragment")
public class BRInviteFriendsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView and searched by initView, which runs from onActivityCreated, so
     * every view field is only set after that callback.
     */
    private View mView;
    private StateLayout mStateLayout;
    private ImageView mIconIv;
    private TextView mCompanyTv;
    private TextView mEtCompanyPhoneTv;
    private TextView mNameTv;
    private TextView mCallTv;
    private ImageView mPhoneIv;
    private TextView mAddressTv;
    private TextView mAddressDetailTv;
    private Button mTurnDownBtn;
    private Button mFinishBtn;
    private TextView mBusinessTv;
    private RelativeLayout mBusinessRl;
    private TextView mBusinessSelectTv;
    private TextView mContentTitleTv;
    /**
     * Set to "REFUSE" or "AGRESS" just before inviteResult; the same value goes to the success
     * fragment, which compares it with "AGRESS".
     */
    private String isAgree;
    /**
     * Unit id sent with the answer: 0 when the reply lists no units, the only unit's id when it
     * lists one, and the picked unit's id when it lists several.
     */
    private int invitedBuId;
    /**
     * Null until the info request succeeds; each click branch does nothing while it is null.
     */
    private BRInviteFriendsBean bean;

    /**
     * One listener serves both requests; what is 0 for getInviteInfo and 1 for inviteResult.
     */
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // Only code "0" with non-null data fills the screen; any other reply shows the
                    // server message as a toast.
                    if (TextUtils.equals("0", commonClass.getCode()) && commonClass.getData() != null) {
                        bean = JSON.parseObject(commonClass.getData()
                                .toString(), BRInviteFriendsBean.class);
                        ImageloaderUtils.displayCircleImage(bean.getInviterBuLogoUrl(),
                                mIconIv);
                        mCompanyTv.setText(bean.getInviterBuName());
                        String phone ;
                        // An 11-character contact is split 3-4-4, e.g. "12345678901" becomes
                        // "123-4567-8901"; a 12-character one is split after 4, e.g.
                        // "123456789012" becomes "1234-56789012"; other lengths are shown
                        // unchanged.
                        if (bean.getInviterBuContact().length() == 11) {
                            phone = bean.getInviterBuContact().substring(0, 3) + "-" + bean
                                    .getInviterBuContact().substring(3, 7) + "-"
                                    + bean.getInviterBuContact().substring(7);
                        } else if (bean.getInviterBuContact().length() == 12) {
                            phone = bean.getInviterBuContact().substring(0, 4) + "-" + bean
                                    .getInviterBuContact().substring(4);
                        }else{
                            phone= bean.getInviterBuContact();
                        }
                        mEtCompanyPhoneTv.setText(phone);
                        mNameTv.setText(bean.getInviterUserName());
                        // Province and city are joined with no separator.
                        mAddressTv.setText(bean.getInviterBuProvince() + bean
                                .getInviterBuCity());
                        // Area, street and address are appended only when non-empty, so missing
                        // parts leave no gap.
                        String address = "";
                        if (!TextUtils.isEmpty(bean.getInviterBuArea())) {
                            address = address + bean.getInviterBuArea();
                        }
                        if (!TextUtils.isEmpty(bean.getInviterBuStreet())) {
                            address = address + bean.getInviterBuStreet();
                        }
                        if (!TextUtils.isEmpty(bean.getInviterBuAddress())) {
                            address = address + bean.getInviterBuAddress();
                        }
                        mAddressDetailTv.setText(address);

                        // With several units the picker row is shown and finish stays disabled
                        // until onSelected re-enables it; with one unit it is chosen
                        // automatically; with a null or empty list the id falls back to 0.
                        if (bean.getBuIds()!=null&&bean.getBuIds().size() > 1) {
                            mBusinessRl.setVisibility(View.VISIBLE);
                            mBusinessTv.setVisibility(View.GONE);
                            mFinishBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                            mFinishBtn.setEnabled(false);
                        } else if (bean.getBuIds()!=null&&bean.getBuIds().size
                                () == 1) {
                            mBusinessTv.setText(getString(R.string.user_br_my_unit)+bean.getBuIds().get(0).getBuName());
                            invitedBuId = bean.getBuIds().get(0).getBuId();
                            mBusinessRl.setVisibility(View.GONE);
                            mBusinessTv.setVisibility(View.VISIBLE);
                        } else {
                            mBusinessTv.setText(getString(R.string.user_br_my_unit));
                            invitedBuId =0;
                            mBusinessRl.setVisibility(View.GONE);
                            mBusinessTv.setVisibility(View.VISIBLE);
                        }
                        // inviteType is compared with the localized br_customer and br_supplier
                        // strings; any other value leaves the title text unchanged.
                        if (getString(R.string.br_customer).equals(bean
                                .getInviteType())) {
                            mContentTitleTv.setText(getString(R.string.user_br_invite_you_become_his)+getResources().getString
                                    (R.string
                                    .br_customer));
                        } else if (getString(R.string.br_supplier).equals
                                (bean.getInviteType())) {
                            mContentTitleTv.setText(getString(R.string.user_br_invite_you_become_his)+getResources().getString
                                    (R.string
                                            .br_supplier));
                        }
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
                case 1:
                    // bean is non-null here because inviteResult is only reached from click
                    // branches that require it; its inviter fields and isAgree become the success
                    // fragment's arguments.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        BRInviteFriendsSuccessFragment brInviteFriendsSuccessFragment = new
                                BRInviteFriendsSuccessFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("isAgree", isAgree);
                        bundle.putString("inviterBuName", bean.getInviterBuName());
                        bundle.putString("inviterUserName", bean.getInviterUserName());
                        bundle.putString("inviteType", bean.getInviteType());
                        brInviteFriendsSuccessFragment.setArguments(bundle);
                        pushFragment(brInviteFriendsSuccessFragment);
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int what) {
            // Failures from either request are logged and shown as the raw result text.
            Log.d("ContentValues", result);
            ToastUtils.showToast(result);
        }

        @Override
        public void onFinish(int what) {
            // Runs after both requests: it replaces the progress view shown in initView and closes
            // the dialog opened by inviteResult.
            mStateLayout.showContentView();
            dismissProgressDialog();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.fragment_br_invite_friends, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        mStateLayout = (StateLayout) mView.findViewById(R.id.sl_layout);
        // The loading view stays up until the first response reaches onFinish.
        mStateLayout.showProgressView(false);

        mIconIv = (ImageView) mView.findViewById(R.id.icon_iv);
        mCompanyTv = (TextView) mView.findViewById(R.id.company_tv);
        mEtCompanyPhoneTv = (TextView) mView.findViewById(R.id.et_company_phone_tv);
        mNameTv = (TextView) mView.findViewById(R.id.name_tv);
        mCallTv = (TextView) mView.findViewById(R.id.call_tv);
        mPhoneIv = (ImageView) mView.findViewById(R.id.phone_iv);
        mAddressTv = (TextView) mView.findViewById(R.id.address_tv);
        mAddressDetailTv = (TextView) mView.findViewById(R.id.address_detail_tv);
        mTurnDownBtn = (Button) mView.findViewById(R.id.turn_down_btn);
        mFinishBtn = (Button) mView.findViewById(R.id.finish_btn);
        mBusinessRl = (RelativeLayout) mView.findViewById(R.id.business_rl);
        mBusinessSelectTv = (TextView) mView.findViewById(R.id.business_select_tv);
        mBusinessTv = (TextView) mView.findViewById(R.id.business_tv);
        mContentTitleTv = (TextView) mView.findViewById(R.id.content_title_tv);
    }

    private void initEvent() {
        mCallTv.setOnClickListener(this);
        mPhoneIv.setOnClickListener(this);
        mBusinessRl.setOnClickListener(this);
        mTurnDownBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dials the inviter's personal contact, not the company number shown above; ACTION_DIAL
        // only opens the dialer and places no call.
        if (id == R.id.call_tv || id == R.id.phone_iv) {
            if (bean != null) {
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + bean.getInviterUserContact()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (id == R.id.business_rl) {
            if (bean == null) return;
            // The picker reports the chosen name, so this map turns it back into an id; with
            // duplicate names the later unit overwrites the earlier one, and either pick yields
            // the last id. This row is only visible when more than one unit was returned.
            final Map<String,Integer> map = new HashMap<>();
            List<String> list = new ArrayList<>();
            for (BRInviteFriendsBean.BuIdsBean buIdsBean : bean.getBuIds()) {
                map.put(buIdsBean.getBuName(),buIdsBean.getBuId());
                list.add(buIdsBean.getBuName());
            }
            ChoosePickerDialog.Builder builder = new ChoosePickerDialog.Builder(mActivity)
                    .setData(list)
                    .setTitle(getString(R.string.user_br_select_screen))
                    .setOnDataSelectedListener(new ChoosePickerDialog
                            .OnSelectedListener() { // 选中后的回调
                        @Override
                        public void onSelected(String itemValue,int position) {
                            mBusinessSelectTv.setText(itemValue);
                            // The selected name always comes from the same list that filled the
                            // map, so the lookup finds an Integer, which is unboxed into the int
                            // field.
                            invitedBuId = map.get(itemValue);
                            mFinishBtn.setBackground(getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                            mFinishBtn.setEnabled(true);
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
            builder.create().show();
        } else if (id == R.id.turn_down_btn) {
            if (bean == null)
                return;
            // Only the confirm button sends the refusal; the dismiss button just closes the
            // dialog.
            DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.user_br_hint),
                    getString(R.string.user_br_sure_refused)+bean.getInviterBuName()+getString(R.string.user_br_their_quest_establish_invitation)
                    , getString(R.string.user_br_sure_refused_1), getString(R.string.user_br_think), new DialogTools
                            .ConfirmListener() {

                        @Override
                        public void setConfirmListener(Dialog dialog, View v, String data) {
                            isAgree = "REFUSE";
                            inviteResult();
                            dialog.dismiss();
                        }
                    }, new DialogTools.DismissListener() {

                        @Override
                        public void setDismissListener(Dialog dialog, View v) {
                            dialog.dismiss();
                        }
                    });
        } else if (id == R.id.finish_btn) {
            if (bean == null)
                return;
            // Accepting needs no confirmation; when several units exist this button is enabled
            // only after one is picked.
            isAgree = "AGRESS";
            inviteResult();
        }

    }

    @Override
    public void setTitle() {
        // The title is set only when this fragment is on top of the stack.
        if (peekFragment() instanceof BRInviteFriendsFragment) {
            mActivity.setTitle(getString(R.string.user_br_invite_frends));
        }
    }

    @Override
    public void requestDatas() {
        getInviteInfo();
    }

    private void getInviteInfo() {
        // Both requests read the task from the arguments and send its card ukid as taskId.
        CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean
                .TaskBean) getArguments().getSerializable("key_card_desk_task_details");
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskBean.getCardUkid());
        NoHttpUtils.httpPost(
                "router/api?method=businessRelation.getInviteInfo&version=1.0.0",
                map,
                onResponseListener, 0);
    }
    /**
     * Sends invitedBuId, isAgree and taskId as request 1, then shows a progress dialog that
     * onFinish dismisses.
     */
    private void inviteResult() {
        CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean
                .TaskBean) getArguments().getSerializable("key_card_desk_task_details");
        Map<String, Object> map = new HashMap<>();
        map.put("invitedBuId", invitedBuId);
        map.put("isAgree", isAgree);
        map.put("taskId", taskBean.getCardUkid());
        NoHttpUtils.httpPost(
                "router/api?method=businessRelation.inviteResult&version=1.0.0",
                map,
                onResponseListener, 1);
        showProgressDialog();
    }
}
