/*
 * Shows and edits the three management roles (creator, administrator and supervisor) of one
 * business unit. The unit is looked up either by the card id from a card-desk task (`from` == 0)
 * or by a buId passed in the arguments. Every request posts to the shared `onResponseListener`
 * with a request code, and that listener fills the views, the `managerUserInfoBean` field and the
 * static `hasAT`/`hasSV` flags. Tapping a role label opens `TCChooseSetFragment`, after a confirm
 * dialog if the role is already filled. A paged guide dialog explains the screen, and EventBus
 * events trigger a reload or a back-stack clear.
 */
package com.synelio.usercenter.fragment.chain_triangles;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.share.ShareItem;
import com.synelio.common.custom_widget.share.SharePopuwindow;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.TCEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.AnimationUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.SharedPreferencesHelper;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.chain_triangles.ManagerUserInfoBean;
import com.synelio.usercenter.bean.chain_triangles.SendInviteBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/UserCenter/TriangulationChainFragment")
public class TriangulationChainFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mTcFrontll;
    private View mView;
    private SharePopuwindow popuwindow;
    private SharedPreferencesHelper sp;
    private LinearLayout mIcFlopLL;
    private RelativeLayout mCardRl;
    private CircleImageView mIconIv;
    private TextView mTcTitleSingleLineTv;
    private CircleImageView mTcCreatorIv;
    private TextView mTcAdministratorTv;
    private CircleImageView mTcAdministratorIv;
    private TextView mTcSupervisorTv;
    private CircleImageView mTcSupervisorIv;
    private TextView mAdministratorName;
    private TextView mSupervisorName;
    /**
     * Tags of share-popup items; only `comit_tag` is read here, when the request-2 response
     * switches that item's display state.
     */
    final int wechat_tag = 1001;
    final int f2f_tag = 1002;
    final int msg_tag = 1003;
    final int comit_tag = 1004;
    /**
     * Role codes: sent to the server as `authType` and passed to child fragments. Any value other
     * than `CODE_ADMINISTRATOR` is treated as the supervisor when naming the role.
     */
    final int CODE_ADMINISTRATOR = 20;
    final int CODE_SUPERVISOR = 21;
    /**
     * Parsed result of request 0. The click handlers and `startChooseSet` read it without a null
     * check, so they rely on that request having succeeded.
     */
    ManagerUserInfoBean managerUserInfoBean;
    /**
     * Role chosen by the last label tap; it is read later by `startChooseSet`, `sendInvite` and
     * the request-3 response.
     */
    int authType;
    /**
     * Invite channel read when the request-3 response arrives: 1 shares to a WeChat friend, 2
     * opens the SMS app, 3 pushes the face-to-face fragment.
     */
    int inviteType;
    private String cardUkid;
    private Button mLookTcExplainBtn;
    /**
     * With `from` == 0 this comes from the manager-info response; otherwise it is taken from the
     * arguments in `requestDatas`.
     */
    String buId;
    /**
     * 0 means the unit is identified by the card-desk task's card id; any other value means a buId
     * argument. Only `setTitle` assigns it, from the arguments.
     */
    private int from;
    /**
     * Static, so the flags outlive this instance and `hasAT_SV` can read them from anywhere. A
     * role counts as filled when it has a user id or a pending invite id.
     */
    public static boolean hasAT;
    public static boolean hasSV;
    /**
     * Counts taps in the guide dialog from 1 to 4; the fifth tap resets it to 1, so reopening the
     * guide starts from the first page again.
     */
    int pageIndex = 1;//Tc说明页页码
    /**
     * The `what` code identifies the request: `getManagerUserInfo` posts 0, `sendInvite` posts 3
     * and `assignManager` posts 4. Each case treats the string code "0" as success.
     */
    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int what) {
            switch (what) {
                //得到管理id
                case 0:
                    // Success needs both code "0" and non-null data; any other response falls to
                    // the else branch, which makes both role labels unclickable.
                    if (TextUtils.equals("0", response.getCode()) && response.getData() != null) {
                        managerUserInfoBean = JSON.parseObject(response.getData().toString(), ManagerUserInfoBean.class);
                        String buName = managerUserInfoBean.getBuName().toString().trim();
                        if (managerUserInfoBean.getBuUrl() != null) {
                            url2Drawable(managerUserInfoBean.getBuUrl(), mIconIv);
                        }
                        // buId is filled from the response only in card-id mode. In the other mode
                        // it already came from the arguments, and overwriting it here would
                        // replace that value.
                        if (from == 0) {
                            buId = Integer.toString(managerUserInfoBean.getBuId());
                        }
                        mTcTitleSingleLineTv.setVisibility(View.VISIBLE);

                        mTcTitleSingleLineTv.setText(buName);
                        if (managerUserInfoBean.getCreator() != null && managerUserInfoBean.getCreator().getFaceUrl() != null) {
                            String creatorFaceUrl = managerUserInfoBean.getCreator().getFaceUrl().toString();
                            url2Drawable(creatorFaceUrl, mTcCreatorIv);
                        }
                        // A role is treated as filled when either a user id or an invite id
                        // exists, so a person who has been invited but has not yet accepted also
                        // sets `hasAT`.
                        if (managerUserInfoBean.getRegulator() != null && (managerUserInfoBean.getRegulator().getUserId() != null || managerUserInfoBean.getRegulator().getInviteUkid() != null)) {
                            hasAT = true;
                            //管理员名字
                            if (managerUserInfoBean.getRegulator().getName() != null && !managerUserInfoBean.getRegulator().getName().toString().isEmpty()) {
                                // The name is appended after a full-width colon; without a name
                                // only the role title is shown.
                                mAdministratorName.setText(getString(R.string.administrator) +
                                        "：" + managerUserInfoBean.getRegulator().getName().toString());
                            } else {
                                mAdministratorName.setText(getString(R.string.administrator));
                            }
                            //管理员交接状态
                            if (managerUserInfoBean.getRegulator().getStatus() != null && !managerUserInfoBean.getRegulator().getStatus().toString().isEmpty()) {
                                mTcAdministratorTv.setText(managerUserInfoBean.getRegulator().getStatus().toString());
                                // A status equal to 更换中 gets the blue head background; any other
                                // non-empty status gets the plain one. An empty or null status
                                // clears the label text.
                                if (managerUserInfoBean.getRegulator().getStatus().toString().equals("更换中")) {
                                    mTcAdministratorTv.setBackground(getResources().getDrawable(R.drawable.shape_head_blue_tc));
                                } else {
                                    mTcAdministratorTv.setBackground(getResources().getDrawable(R.drawable.shape_head_tc));
                                }
                            } else {
                                mTcAdministratorTv.setText("");
                            }
                            //管理员头像
                            if (managerUserInfoBean.getRegulator() != null && managerUserInfoBean.getRegulator().getFaceUrl() != null) {
                                String regulatorFaceUrl = managerUserInfoBean.getRegulator().getFaceUrl().toString();
                                url2Drawable(regulatorFaceUrl, mTcAdministratorIv);
                            }
                        } else {
                            // With no administrator, the label is left clickable so the user can
                            // choose one.
                            hasAT = false;
                            mTcAdministratorTv.setClickable(true);
                        }
                        // The supervisor branch mirrors the administrator branch above, writing
                        // `hasSV` and the supervisor views.
                        if (managerUserInfoBean.getSupervisor() != null && (managerUserInfoBean.getSupervisor().getUserId() != null || managerUserInfoBean.getSupervisor().getInviteUkid() != null)) {
                            hasSV = true;
                            //监督员名字
                            if (managerUserInfoBean.getSupervisor().getName() != null && !managerUserInfoBean.getSupervisor().getName().toString().isEmpty()) {
                                mSupervisorName.setText(getString(R.string.supervisor) +
                                        "：" + managerUserInfoBean.getSupervisor().getName().toString());
                            } else {
                                mSupervisorName.setText(getString(R.string.supervisor));
                            }
                            //监督员交接状态
                            if (managerUserInfoBean.getSupervisor().getStatus() != null && !managerUserInfoBean.getSupervisor().getStatus().toString().isEmpty()) {
                                mTcSupervisorTv.setText(managerUserInfoBean.getSupervisor().getStatus().toString());
                                if (managerUserInfoBean.getSupervisor().getStatus().toString().equals("更换中")) {
                                    mTcSupervisorTv.setBackground(getResources().getDrawable(R.drawable.shape_head_blue_tc));
                                } else {
                                    mTcSupervisorTv.setBackground(getResources().getDrawable(R.drawable.shape_head_tc));
                                }
                            } else {
                                mTcSupervisorTv.setText("");
                            }
                            //监督员头像
                            if (managerUserInfoBean.getSupervisor() != null && managerUserInfoBean.getSupervisor().getFaceUrl() != null) {
                                String supervisorFaceUrl = managerUserInfoBean.getSupervisor().getFaceUrl();
                                url2Drawable(supervisorFaceUrl, mTcSupervisorIv);
                            }
                        } else {
                            hasSV = false;
                            mTcSupervisorTv.setClickable(true);
                        }
                    } else {
                        // Without valid data `startChooseSet` has nothing to read, so both role
                        // labels are made unclickable.
                        mTcAdministratorTv.setClickable(false);
                        mTcSupervisorTv.setClickable(false);
                    }
                    break;
                //取消管理人员任命
                case 1:
                    // The `manageType` in the response data decides which role is reset to the
                    // placeholder image and the "click to choose" text, and its flag is cleared.
                    if (TextUtils.equals("0", response.getCode()) && response.getData() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData().toString());

                            if ("regulator".equals(jsonObject.getString("manageType"))) {
                                hasAT = false;

                                mTcAdministratorTv.setText(getResources().getString(R.string.click_choice));
                                mTcAdministratorIv.setImageDrawable(getResources().getDrawable(R.drawable.tc_image_background));
                                mTcAdministratorTv.setClickable(true);
                            } else if ("supervisor".equals(jsonObject.getString("manageType"))) {
                                hasSV = false;

                                mTcSupervisorTv.setText(getResources().getString(R.string.click_choice));
                                mTcSupervisorIv.setImageDrawable(getResources().getDrawable(R.drawable.tc_image_background));
                                mTcSupervisorTv.setClickable(true);

                            }
                        } catch (JSONException e) {
                            // Malformed data is only logged, and the views keep their previous
                            // state.
                            e.printStackTrace();
                        }
                    }
                    break;
                //获取分享内容
                case 2:
                    // Code "0" shows the content of the `comit_tag` share item, 70019 hides it,
                    // and any other code leaves it unchanged.
                    if (TextUtils.equals("0", response.getCode())) {
                        popuwindow.changeShowType(comit_tag, ShareItem.TypeState.CONTENT);
                    } else if (TextUtils.equals("70019", response.getCode())) {
                        popuwindow.changeShowType(comit_tag, ShareItem.TypeState.NONE);
                    }
                    break;
                //得到邀请码，邀请链接
                case 3:
                    if (TextUtils.equals("0", response.getCode())) {
                        // `inviteType` decides the channel; any other value does nothing with the
                        // parsed invite.
                        SendInviteBean sendInviteBean = com.alibaba.fastjson.JSONObject.parseObject(response.getData().toString(), SendInviteBean.class);
                        if (inviteType == 1) {
                            String authName;
                            if (authType == CODE_ADMINISTRATOR) {
                                authName = getResources().getString(R.string.administrator);
                            } else {
                                authName = getResources().getString(R.string.supervisor);
                            }

                            // The title is the "invitation appointed" text plus the role name. The
                            // body joins the unit name, the creator name and the role name through
                            // fixed string resources. The image URL and link come from the invite
                            // response.
                            Common.getInstance().shareWeixinFriend(
                                    getActivity(),
                                    getResources().getString(R.string.invitation_appointed) + authName,
                                    managerUserInfoBean.getBuName() + getResources().getString(R.string.the) +
                                            managerUserInfoBean.getCreator().getName() + getResources().getString(R.string.will) +
                                            authName + getResources().getString(R.string.give_you),
                                    sendInviteBean.getImageUrl(),
                                    sendInviteBean.getInviteUrl());
                        } else if (inviteType == 2) {
                            // An empty recipient makes the URI plain `smsto:`, so the SMS app
                            // opens with the body filled in and the user picks the recipient.
                            sendSMS("", sendInviteBean.getSmsContent());
                        } else if (inviteType == 3) {
                            // The face-to-face fragment gets the invite code and URL, together
                            // with the role and the mode, so it can show the invite for that role.
                            TCF2FFragment mInstance=new TCF2FFragment();
                            Bundle bundle=new Bundle();
                            bundle.putString("inviteCode",sendInviteBean.getInviteCode());
                            bundle.putString("inviteUrl",sendInviteBean.getInviteUrl());
                            bundle.putInt("authType",authType);
                            bundle.putInt("from",from);
                            mInstance.setArguments(bundle);
                            pushFragment(mInstance);
                        }
                    }
                    break;
                case 4:
                    // After a successful self-assignment, the manager info is reloaded so the
                    // labels and flags show the new holder.
                    if (TextUtils.equals("0", response.getCode())) {
                        getManagerUserInfo();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String response, int what) {
            // Failures are only logged; `onFinish` still dismisses the progress dialog.
            Log.d("ContentValues", response);
        }

        @Override
        public void onFinish(int what) {
            // Every request shows a progress dialog right after posting, and this hides it whether
            // the request succeeded or failed.
            dismissProgressDialog();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in `mView`, because `initView` looks up every child
        // view through it.
        mView = View.inflate(getActivity(), R.layout.fragment_triangulation_chain, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are bound and their listeners set only once the activity exists, after
        // `onCreateView` has filled `mView`.
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        mCardRl = (RelativeLayout) mView.findViewById(R.id.card_rl);
        mTcFrontll = (LinearLayout) mView.findViewById(R.id.tc_front_ll);
        mIconIv = (CircleImageView) mView.findViewById(R.id.icon_civ);
        mLookTcExplainBtn = (Button) mView.findViewById(R.id.look_tc_explain_btn);
        mIcFlopLL = (LinearLayout) mView.findViewById(R.id.tc_flip_ll);
        mTcTitleSingleLineTv = (TextView) mView.findViewById(R.id.tc_title_singleLine_tv);
        mTcCreatorIv = (CircleImageView) mView.findViewById(R.id.tc_creator_iv);
        mTcAdministratorTv = (TextView) mView.findViewById(R.id.tc_administrator_tv);
        mTcAdministratorIv = (CircleImageView) mView.findViewById(R.id.tc_administrator_iv);
        mAdministratorName = (TextView) mView.findViewById(R.id.administrator_name);
        mTcSupervisorTv = (TextView) mView.findViewById(R.id.tc_supervisor_tv);
        mTcSupervisorIv = (CircleImageView) mView.findViewById(R.id.tc_supervisor_iv);
        mSupervisorName = (TextView) mView.findViewById(R.id.supervisor_name);
    }

    private void initEvent() {
        mLookTcExplainBtn.setOnClickListener(this);
        mIcFlopLL.setOnClickListener(this);
        mTcAdministratorTv.setOnClickListener(this);
        mTcSupervisorTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tc_flip_ll) {
            // The flip area animates the card container between its front layout and the
            // explanation button.
            AnimationUtils.cardTransAnims(mCardRl, mTcFrontll, mLookTcExplainBtn, null);
        } else if (id == R.id.tc_administrator_tv) {
            // The role is recorded before branching, so `startChooseSet` and any later invite
            // request use the role that was tapped.
            authType = CODE_ADMINISTRATOR;
            // An already filled role first needs confirmation in a re-elect dialog; an empty role
            // goes straight to the choose screen.
            if (hasAT) {
                DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.sure_reelect), getResources().getString(R.string.sure_undo_managers),
                        getResources().getString(R.string.reelect),
                        getResources().getString(R.string.un_reelect), new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String result) {
                                boolean isShowMe = true;
                                // `isShowMe` is false when the creator already holds the role. For
                                // example, with creator id 7 and regulator id 7 the choose screen
                                // gets false.
                                if (managerUserInfoBean.getCreator().getUserId().equals(managerUserInfoBean.getRegulator().getUserId())) {
                                    isShowMe = false;
                                }
                                startChooseSet(isShowMe);
                                dialog.dismiss();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
            } else {
                boolean isShowMe = true;
                // The regulator may be null when no one holds the role, hence the extra check here
                // that the dialog branch does not need.
                if (managerUserInfoBean.getRegulator() != null && managerUserInfoBean.getCreator().getUserId().equals(managerUserInfoBean.getRegulator().getUserId())) {
                    isShowMe = false;
                }
                startChooseSet(isShowMe);
            }
        } else if (id == R.id.tc_supervisor_tv) {
            // The supervisor label follows the same flow as the administrator label, with
            // `CODE_SUPERVISOR` and `hasSV`.
            authType = CODE_SUPERVISOR;
            if (hasSV) {
                DialogTools.getInstance().showTCDialog(getActivity(), getString(R.string.sure_reelect), getResources().getString(R.string.sure_undo_monitoring),
                        getResources().getString(R.string.reelect),
                        getResources().getString(R.string.un_reelect), new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String result) {
                                boolean isShowMe = true;
                                if (managerUserInfoBean.getCreator().getUserId().equals(managerUserInfoBean.getSupervisor().getUserId())) {
                                    isShowMe = false;
                                }
                                startChooseSet(isShowMe);
                                dialog.dismiss();
                            }
                        }, new DialogTools.DismissListener() {
                            @Override
                            public void setDismissListener(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
            } else {
                boolean isShowMe = true;
                if (managerUserInfoBean.getSupervisor() != null && managerUserInfoBean.getCreator().getUserId().equals(managerUserInfoBean.getSupervisor().getUserId())) {
                    isShowMe = false;
                }
                startChooseSet(isShowMe);
            }
        } else if (id == R.id.look_tc_explain_btn) {
            // The explanation button reopens the same paged guide that first-time users see
            // automatically.
            showDialog();
        }
    }

    @Override
    public void setTitle() {
        // Only runs when this fragment is on top of the stack. `from` defaults to 0 when the
        // arguments lack it. `requestDatas` and `getManagerUserInfo` branch on `from`, so it must
        // be set before they run.
        if (peekFragment() instanceof TriangulationChainFragment) {
            if (getArguments() != null) {
                from = getArguments().getInt("from", 0);
            }
            mActivity.setTitle(getResources().getString(R.string.set_triangular_management));
        }
    }

    @Override
    public void requestDatas() {
        // Resets all three avatars to the placeholder, so images from an earlier load do not stay
        // visible while the new one is pending.
        mTcAdministratorIv.setImageResource(R.drawable.tc_image_background);
        mTcCreatorIv.setImageResource(R.drawable.tc_image_background);
        mTcSupervisorIv.setImageResource(R.drawable.tc_image_background);


        // Paired with the unregister in `onDestroy`; it lets this fragment receive `TCEvent` and
        // `BackListenerEvent`.
        EventBus.getDefault().register(this);

        // In card-id mode the arguments must hold the task bean under this key, because its card
        // id is read without a null check.
        CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
        if (from == 0) {
            cardUkid = taskBean.getCardUkid();
        } else {
            buId = getArguments().getString("buId");
        }


        sp = new SharedPreferencesHelper(getActivity());
        // The guide opens automatically only in card-id mode and only until its last page has been
        // tapped through, which stores the flag.
        if (!sp.getBooleanValue("isTcShowed", false) && from == 0) {
            showDialog();
        }

        // The initial load; its request-0 response fills the views and `managerUserInfoBean`.
        getManagerUserInfo();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in `requestDatas`, so events are not delivered to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the choose screen for the current `authType`. It needs `managerUserInfoBean` with a
     * creator, which it reads for the unit name and the creator name.
     */
    private void startChooseSet(boolean isShowMe) {
        TCChooseSetFragment fragment = new TCChooseSetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("authType", authType);
        bundle.putString("buId", buId);
        bundle.putInt("from", from);
        bundle.putString("buName", managerUserInfoBean.getBuName());
        bundle.putString("creatorName", managerUserInfoBean.getCreator().getName());
        bundle.putBoolean("isShowMe", isShowMe);
        fragment.setArguments(bundle);
        pushFragment(fragment);
    }


    /**
     * Shows the front side of the card again, hides the explanation button, then opens a
     * transparent full-screen dialog that each tap moves to the next guide page.
     */
    private void showDialog() {
        mTcFrontll.setVisibility(View.VISIBLE);
        mLookTcExplainBtn.setVisibility(View.GONE);

        final Dialog dialog = new Dialog(mActivity, R.style.Transparent);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.tc_dialog);

        dialog.show();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View dview = inflater.inflate(R.layout.dialog_tc_boot, null);
        final View view = dview.findViewById(R.id.tc_boot_v);
        WindowManager wm = mActivity.getWindowManager();
        Display d = wm.getDefaultDisplay();
        // The content is sized to the full display, so the guide overlay covers the whole screen.
        int width = d.getWidth();
        int height = d.getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                width, height);
        dialog.setContentView(dview, params);
        dview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: starting at 1, the first tap gives 2 and background `tc_bg_1`, the next
                // gives 3 and `tc_bg_2`, then 4 and `tc_bg_3`. The fifth tap gives 5, which resets
                // the index, dismisses the dialog and stores `isTcShowed`.
                pageIndex++;
                switch (pageIndex) {
                    case 2:
                        view.setBackground(getResources().getDrawable(R.drawable.tc_bg_1));
                        break;
                    case 3:
                        view.setBackground(getResources().getDrawable(R.drawable.tc_bg_2));
                        break;
                    case 4:
                        view.setBackground(getResources().getDrawable(R.drawable.tc_bg_3));
                        break;
                    case 5:
                        pageIndex = 1;
                        dialog.dismiss();
                        sp.putBooleanValue("isTcShowed", true);
                        break;
                }
            }
        });
    }

    /**
     * Looks up the unit by card id or by buId, depending on `from`, and posts as request 0 so the
     * listener's first case handles the reply.
     */
    private void getManagerUserInfo() {
        Map<String, Object> params = new HashMap<>();
        if (from == 0) {
            params.put("cardUkid", cardUkid);
        } else {
            params.put("buId", buId);
        }

        NoHttpUtils.httpPost("router/api?method=usercenter.manager.getManagerUserInfo&version=1.0.0", params, onResponseListener, 0);

        showProgressDialog();
    }

    /**
     * Posts the role, the unit and the channel as request 3; the listener then shares, opens SMS
     * or pushes the face-to-face fragment.
     */
    private void sendInvite() {
        Map<String, Object> params = new HashMap<>();
        params.put("authType", authType);
        params.put("buId", buId);
        params.put("inviteType", inviteType);
        NoHttpUtils.httpPost("router/api?method=usercenter.user.sendInvite&version=1.0.0", params, onResponseListener, 3);
        showProgressDialog();
    }

    /**
     * Assigns the given role to the current user (`assignType` "oneself") as request 4, whose
     * success reloads the manager info.
     */
    private void assignManager(String manageType) {
        Map<String, Object> params = new HashMap<>();
        params.put("assignType", "oneself");
        params.put("buId", buId);
        params.put("manageType", manageType);
        NoHttpUtils.httpPost("router/api?method=usercenter.manager.assignManager&version=1.0.0", params, onResponseListener, 4);
        showProgressDialog();
    }

    private void url2Drawable(String urls, ImageView mImageView) {
        // Hands loading and display of the image to the application-wide image loader.
        BaseApplication.getApplicationInstance().displayImg(urls, mImageView);
    }


    private void sendSMS(String smsto, String smsBody) {

        // `ACTION_SENDTO` with an `smsto:` URI sends the intent to messaging apps, and the
        // `sms_body` extra fills in the message text.
        Uri smsToUri = Uri.parse("smsto:" + smsto);

        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);

        intent.putExtra("sms_body", smsBody);

        startActivity(intent);
    }


    /**
     * A `TCEvent` posted elsewhere reloads the manager info on the main thread, for example after
     * a change made in a child fragment.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(TCEvent event) {
        getManagerUserInfo();
    }

    /**
     * True only when both `hasAT` and `hasSV` are set. Because they are static, it reflects the
     * most recent load by any instance.
     */
    public static boolean hasAT_SV() {
        if (hasAT == true && hasSV == true) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BackListenerEvent event) {
        // Reacts only to a back event whose message names this fragment, and asks the card desk to
        // clear its back stack.
        if (event.getMsg().equals("TriangulationChainFragment")) {
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }
}
