/*
 * Shows a supplier cooperation invitation attached to a card desk task and sends the user's agree
 * or refuse answer. loadDatas takes the task id from the arguments, requestDatas fetches the
 * invite info for it, and onSuccess parses the reply, fills the views through fillData and
 * attaches the agree and reject handlers. With several businesses a ChooseBusinessEvent replaces
 * mBusinessList and enables agree once one is checked. Each button sets mType before rejectOrAgree
 * sends the answer, and the result branch of onSuccess reads mType again to either open the
 * success screen or post a back-stack clear event.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.virtual_business.SupplierInviteInfoResponseBean;
import com.synelio.usercenter.eventbus_event.ChooseBusinessEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/UserCenter/CheckCooperationInvitedFragment")
public class CheckCooperationInvitedFragment extends BaseTitleFragment {
    //tag
    private static final int REQUEST_GET_INVITE_INFO = 0;
    /**
     * Request tags passed to httpPost and returned as what in onSuccess to pick the branch.
     */
    private static final int REQUEST_INVITE_RESULT = 1;
    //控件
    private ImageView mLogoImg;
    private TextView mCompanyTxt;
    private TextView mMobileTxt;
    private TextView mOperatorTxt;
    private TextView mContactTxt;
    private TextView mAddressTxt;
    private TextView mLabelTxt;
    private RelativeLayout mBusinessLayout;
    private TextView mBusinessTxt;
    private TextView mChooseTxt;
    private Button mRejectBtn;
    private Button mAgreeBtn;
    //网络请求数据
    private SupplierInviteInfoResponseBean mSupplierInviteInfoResponseBean;
    //点击事件type
    private String mType;
    /**
     * Card id of the task, sent as taskId with both requests.
     */
    private String mTaskId;
    //业务列表
    private List<SupplierInviteInfoResponseBean.BuIdsBean> mBusinessList;
    private List<SupplierInviteInfoResponseBean.BuIdsBean> mCheckBusinessList;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_check_cooperation_invited;
    }

    @Override
    public void initView(View view) {
        mLogoImg = (ImageView) findView(view, R.id.iv_logo);
        mCompanyTxt = (TextView) findView(view, R.id.tv_company);
        mMobileTxt = (TextView) findView(view, R.id.tv_mobile);
        mOperatorTxt = (TextView) findView(view, R.id.tv_operator);
        mContactTxt = (TextView) findView(view, R.id.tv_contact);
        mAddressTxt = (TextView) findView(view, R.id.tv_address);
        mLabelTxt = (TextView) findView(view, R.id.tv_label);
        mBusinessLayout = (RelativeLayout) findView(view, R.id.rl_business);
        mBusinessTxt = (TextView) findView(view, R.id.tv_business);
        mChooseTxt = (TextView) findView(view, R.id.tv_choose);
        mRejectBtn = (Button) findView(view, R.id.btn_reject);
        mAgreeBtn = (Button) findView(view, R.id.btn_agree);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The task arrives as a Serializable under "key_card_desk_task_details"; without it
            // mTaskId stays null and is put into the request as null.
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            if (taskBean != null) {
                mTaskId = taskBean.getCardUkid();
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_supplier_invite);
    }

    @Override
    public void requestDatas() {
        // Sends mTaskId, so it relies on loadDatas having run first.
        getSupplierInvitedInfo();
    }

    /**
     * EventBus delivers this on the main thread; it acts only when peekFragment() returns this
     * class, and counts checked businesses to set the agree button and chooser text. With three
     * businesses and two checked, agree is enabled and the count format gets 2.
     */
    public void onEventMainThread(ChooseBusinessEvent event) {
        if (peekFragment() instanceof CheckCooperationInvitedFragment) {
            mBusinessList = event.getBusinessList();
            List<SupplierInviteInfoResponseBean.BuIdsBean> checkBusinessList = new ArrayList<>();
            for (SupplierInviteInfoResponseBean.BuIdsBean buIdsBean : mBusinessList) {
                if (buIdsBean.isCheck()) {
                    checkBusinessList.add(buIdsBean);
                }
            }
            if (checkBusinessList.size() == 0) {
                mAgreeBtn.setEnabled(false);
                mChooseTxt.setText(mActivity.getString(R.string.user_center_virtual_business_pls_choose));
            } else {
                mAgreeBtn.setEnabled(true);
                mChooseTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_choose_count), checkBusinessList.size()));
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_INVITE_INFO: {
                // The data payload is parsed as one object; a missing buIds list becomes an empty
                // list so later size checks never meet null.
                mSupplierInviteInfoResponseBean = JSON.parseObject(commonClass.getData().toString(), SupplierInviteInfoResponseBean.class);
                if (mSupplierInviteInfoResponseBean != null) {
                    mBusinessList = mSupplierInviteInfoResponseBean.getBuIds() != null ? mSupplierInviteInfoResponseBean.getBuIds() : new ArrayList<SupplierInviteInfoResponseBean.BuIdsBean>();
                    fillData();
                } else {
                    // Returning here skips attaching the button handlers below.
                    return;
                }
            }
            break;

            case REQUEST_INVITE_RESULT: {
                // A code of "0" means the server took the answer; otherwise only its message is
                // shown.
                if ("0".equals(commonClass.getCode())) {
                    if ("AGREE".equals(mType)) {
                        //成功页面
                        CheckCooperationSuccessFragment checkCooperationSuccessFragment = new CheckCooperationSuccessFragment();
                        // Counts the items whose check flag is set, or the single business, which is always sent.
                        List<SupplierInviteInfoResponseBean.BuIdsBean> checkBusinessList = new ArrayList<>();
                        for (SupplierInviteInfoResponseBean.BuIdsBean buIdsBean : mBusinessList) {
                            if (buIdsBean.isCheck() || mBusinessList.size() == 1) {
                                checkBusinessList.add(buIdsBean);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("count", checkBusinessList.size());
                        // The success screen gets the agreed business count, the inviter's name
                        // and the invite type.
                        bundle.putString("businessName", mSupplierInviteInfoResponseBean.getInviterBuName());
                        bundle.putString("type", mSupplierInviteInfoResponseBean.getInviteType());
                        checkCooperationSuccessFragment.setArguments(bundle);
                        pushFragment(checkCooperationSuccessFragment, true);
                    } else if ("REFUSE".equals(mType)) {
                        // Refusing posts a CardDeskEvent asking to clear the back stack instead of
                        // opening another screen.
                        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
            break;
            default:
                break;
        }
        //拒绝
        mRejectBtn.setOnClickListener(new View.OnClickListener() {
            // Reject first asks for confirmation; only confirm sets mType to REFUSE and sends the
            // answer, while cancel just closes the dialog.
            @Override
            public void onClick(View v) {
                //弹框
                new CustomDialog.Builder(mActivity)
                        .setConfirmBtnText(mActivity.getString(R.string.user_center_virtual_business_invite_result_confirm))
                        .setCancelBtnText(mActivity.getString(R.string.user_center_virtual_business_invite_result_cancel))
                        .setTitle(mActivity.getString(R.string.user_center_virtual_business_invite_result_title))
                        .setOnOutHide(true)
                        .setContent(mActivity.getString(R.string.user_center_virtual_business_invite_result_content))
                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                                mType = "REFUSE";
                                rejectOrAgree();
                            }
                        })
                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onCancelClick(CustomDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // Both handlers are attached again after every response of either tag, replacing the
        // previous listeners; agree sends at once, without a dialog.
        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = "AGREE";
                rejectOrAgree();
            }
        });
    }

    /**
     * 获取供应商邀请信息
     * 请求ID 0
     */
    private void getSupplierInvitedInfo() {
        // Sends only the task id; the reply comes back to onSuccess tagged
        // REQUEST_GET_INVITE_INFO.
        Map<String, String> map = new HashMap<>();
        map.put("taskId", mTaskId);
        httpPost("router/api?method=businessRelation.getInviteInfo&version=1.0.0", map, REQUEST_GET_INVITE_INFO, false, null);
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // The logo is loaded only when the URL passes StringUtils.isNoneNullString; otherwise the
        // layout's image stays.
        if (StringUtils.isNoneNullString(mSupplierInviteInfoResponseBean.getInviterBuLogoUrl())) {
            ImageloaderUtils.displayImg(mSupplierInviteInfoResponseBean.getInviterBuLogoUrl(), mLogoImg);
        }
        mCompanyTxt.setText(mSupplierInviteInfoResponseBean.getInviterBuName());
        // A contact that passes CheckUtils.isMobile gets hyphens; the second index already counts
        // the first hyphen, so "13812345678" becomes "138-1234-5678". Other contacts are shown
        // unchanged.
        if (CheckUtils.isMobile(mSupplierInviteInfoResponseBean.getInviterBuContact())) {
            StringBuilder stringBuilder = new StringBuilder(mSupplierInviteInfoResponseBean.getInviterBuContact());
            stringBuilder.insert(3, "-").insert(8, "-");
            mMobileTxt.setText(stringBuilder.toString());
        } else {
            mMobileTxt.setText(mSupplierInviteInfoResponseBean.getInviterBuContact());
        }
        mOperatorTxt.setText(mActivity.getString(R.string.user_center_virtual_business_operator) + mSupplierInviteInfoResponseBean.getInviterUserName());
        //打电话
        mContactTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the raw, unhyphenated contact filled in; the
                // user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mSupplierInviteInfoResponseBean.getInviterBuContact()));
                startActivity(intent);
            }
        });
        mAddressTxt.setText(mActivity.getString(R.string.user_center_virtual_business_address) + mSupplierInviteInfoResponseBean.getInviterBuAddress());
        mLabelTxt.setText(String.format(mActivity.getString(R.string.user_center_virtual_business_invite_label), mSupplierInviteInfoResponseBean.getInviteType()));
        // An empty list changes nothing here, so the agree button keeps its layout state. One
        // business is shown by name and can be agreed to at once; more than one shows the chooser
        // and disables agree until a ChooseBusinessEvent reports a checked item.
        if (mBusinessList != null && mBusinessList.size() > 0) {
            if (mBusinessList.size() == 1) {
                mBusinessTxt.setVisibility(View.VISIBLE);
                mChooseTxt.setVisibility(View.GONE);
                mBusinessTxt.setText(mBusinessList.get(0).getBuName());
                mAgreeBtn.setEnabled(true);
            } else {
                mBusinessTxt.setVisibility(View.GONE);
                mChooseTxt.setVisibility(View.VISIBLE);
                mAgreeBtn.setEnabled(false);
                mBusinessLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChooseBusinessListFragment chooseBusinessListFragment = new ChooseBusinessListFragment();
                        Bundle bundle = new Bundle();
                        // The current list, with any earlier check flags, goes to the selection
                        // screen under "key_business_list".
                        bundle.putSerializable("key_business_list", (Serializable) mBusinessList);
                        chooseBusinessListFragment.setArguments(bundle);
                        pushFragment(chooseBusinessListFragment, true);
                    }
                });
            }
        }
    }

    /**
     * 同意or拒绝
     */
    private void rejectOrAgree() {
        Map<String, Object> map = new HashMap<>();
        List<String> invitedBuIdList = new ArrayList<>();
        // A single business is always sent, whatever its check flag; otherwise only checked ones
        // go. Agree is enabled only with at least one checked, but refuse from a longer list with
        // none checked sends an empty list.
        if (mBusinessList.size() == 1) {
            invitedBuIdList.add(mBusinessList.get(0).getBuId());
        } else {
            for (SupplierInviteInfoResponseBean.BuIdsBean buIdsBean : mBusinessList) {
                if (buIdsBean.isCheck()) {
                    invitedBuIdList.add(buIdsBean.getBuId());
                }
            }
        }
        map.put("invitedBuIds", invitedBuIdList);
        // isAgree carries mType itself, "AGREE" or "REFUSE", not a boolean.
        map.put("isAgree", mType);
        map.put("taskId", mTaskId);
        httpPost("router/api?method=businessRelation.inviteResult&version=1.0.0", map, REQUEST_INVITE_RESULT, true, null);
    }
}
