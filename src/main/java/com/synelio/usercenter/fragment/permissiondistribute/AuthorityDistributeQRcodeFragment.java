/*
 * Shows the QR code that a permission-distribution process hands back, then uses EventBus to track
 * how many people scan it. onCreate reads the arguments and registers for events, onViewCreated
 * binds and fills the views, and onDestroy undoes the registration. Each AuthScanEvent is parsed
 * and counted only when its process id matches this fragment's. The count drives the counter text,
 * the failure link and the two finishing buttons. The contact and invite entries push further
 * fragments that carry the same process data.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.eventbus_event.AuthScanEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.QRCodeUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.AuthProcessUkidBean;
import com.synelio.usercenter.bean.authoritydistribute.AuthorityDistributeItemBean;
import com.synelio.usercenter.bean.authoritydistribute.BatchAuthBean;
import com.synelio.usercenter.bean.authoritydistribute.ScanCodeMsgBean;
import com.synelio.usercenter.fragment.contacts.PermissionContactsFragment;
import com.synelio.usercenter.fragment.invite.InviteRegisterFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AuthorityDistributeQRcodeFragment extends BaseFragment {


    /**
     * Process data from the arguments: it supplies processId, the show flag for the contact entry
     * and the qrCode text drawn as the bitmap.
     */
    private AuthProcessUkidBean mAuthProcessUkid;
    private String mBusinessUnitId;
    private ArrayList<AuthorityDistributeItemBean> mSelectedUserBeanList;

    private ImageView mIvQRcode;
    private View mLlContact;
    private View mLlInviteDistribute;
    private View mFlContact;
    private View mFlInviteDistribute;
    private View mBtnDistributeOther;
    private View mBtnBack;
    private TextView mTvPeopleNum;
    private TextView mTvFailDetail;
    /**
     * Copy of mAuthProcessUkid.processId, compared with every scan event and passed on to the
     * fail-detail and invite screens.
     */
    private String mProcessId;
    /**
     * Number of scan events whose process id matched; starts at 0 and only grows while this
     * instance lives.
     */
    private int mPeopleNumber;

    /**
     * Packs the three inputs into the argument bundle under the keys that onCreate reads back, so
     * they survive re-creation of the fragment.
     */
    public static AuthorityDistributeQRcodeFragment newInstance(AuthProcessUkidBean authProcessUkidBean,String businessUnitId,ArrayList<AuthorityDistributeItemBean> selectedDataList){
        AuthorityDistributeQRcodeFragment fragment = new AuthorityDistributeQRcodeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_auth_process_ukid", authProcessUkidBean);
        bundle.putString("key_business_unit_id", businessUnitId);
        bundle.putParcelableArrayList("KEY_AUTHORITY_ITEM_BEAN", selectedDataList);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void requestDatas() {

    }

    /**
     * Because of the onEventMainThread name, EventBus calls this on the main thread, so the views
     * can be touched directly.
     */
    public void onEventMainThread(AuthScanEvent event){

    /**
     * 可以根据返回值相应的展示界面
     * 首先判断发送的id 和 返回的id是否一致
     * 根据返回值展示界面
     */
        LogUtils.showInfoLog("event.getMsg() = " + event.getMsg());
        ScanCodeMsgBean scanCodeMsgBean = JSON.parseObject(event.getMsg(), ScanCodeMsgBean.class);
        // An event for this fragment's process that reports hasFail reveals the failure link.
        // Nothing here hides it again.
        if(scanCodeMsgBean.msg.hasFail&&TextUtils.equals(String.valueOf(mProcessId), scanCodeMsgBean.msg.processId)&&mTvFailDetail.getVisibility()!=View.VISIBLE){
            mTvFailDetail.setVisibility(View.VISIBLE);
        }
        // Events for other processes are not counted, but the text below is still rewritten with
        // the current total; for example two matching events and one foreign event show 2.
        if(TextUtils.equals(String.valueOf(mProcessId), scanCodeMsgBean.msg.processId)){
            mPeopleNumber++;
        }
        mTvPeopleNum.setText(String.format("已有%d人通过扫码获得权限",mPeopleNumber));

        // The finishing buttons appear once the first matching scan arrives; every later event
        // sets the back listener again, replacing the earlier one.
        if(mPeopleNumber>0) {
            mBtnDistributeOther.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.VISIBLE);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back posts clear_back_stack, so the CardDeskEvent subscriber unwinds the
                    // stack instead of this fragment popping only itself.
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }
            });
        }
    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the activity title, so an instance that is
        // covered does not overwrite the title of the visible screen.
        if (peekFragment() instanceof AuthorityDistributeQRcodeFragment) {

            mActivity.setTitle("权限分配");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a repeated onCreate on the same instance from registering
        // twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAuthProcessUkid = bundle.getParcelable("key_auth_process_ukid");
            mProcessId = mAuthProcessUkid.processId;
            mBusinessUnitId = bundle.getString("key_business_unit_id");
            mSelectedUserBeanList = bundle.getParcelableArrayList("KEY_AUTHORITY_ITEM_BEAN");
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mIvQRcode = (ImageView) $(R.id.iv_qr_code);
        mLlContact = $(R.id.ll_contact);
        mLlInviteDistribute = $(R.id.ll_invite_distribute);
        mFlContact = $(R.id.fl_contact);
        mFlInviteDistribute = $(R.id.fl_invite_distribute);
        mBtnDistributeOther = $(R.id.btn_distribute_other);
        mBtnDistributeOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops only this fragment, returning to the previous screen so the user can
                // distribute again.
                popFragment();
            }
        });
        mBtnBack = $(R.id.btn_back);
        mTvPeopleNum = (TextView) $(R.id.tv_people_num);
        mTvFailDetail = (TextView) $(R.id.tv_fail_detail);
        mTvFailDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen for this process id, with 0 as the second argument.
                pushFragment(AuthorityDistributeAuserDetailPageFragment.newInstance(mProcessId, 0));
            }
        });
        // The contact entry's visibility follows the show flag; without process data the layout
        // default stays.
        if(mAuthProcessUkid!=null) {
            mFlContact.setVisibility(mAuthProcessUkid.show?View.VISIBLE:View.GONE);
        }
        mLlContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAuthProcessUkid!=null){
                    PermissionContactsFragment fragment = new PermissionContactsFragment();
                    Bundle bundle = new Bundle();
                    // The batch bean bundles the business unit, the process and the selected
                    // users, so the contacts screen continues the same distribution.
                    bundle.putParcelable("key_batch_auth", new BatchAuthBean(mBusinessUnitId,mAuthProcessUkid,mSelectedUserBeanList));
                    fragment.setArguments(bundle);
                    pushFragment(fragment,true);
                }
            }
        });
        mLlInviteDistribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The invite screen gets only the process id string, not the whole bean, although
                // the key name is the one used for the bean elsewhere.
                bundle.putString("key_auth_process_ukid",mProcessId);
                InviteRegisterFragment fragment = new InviteRegisterFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment,true);
            }
        });
        // Without process data the image stays empty; otherwise QRCodeUtils encodes the qrCode
        // string into a bitmap.
        if(mAuthProcessUkid!=null) {
            // 根据回传的数据创建二维码
            Bitmap bitmap = QRCodeUtils.createQRCode(mAuthProcessUkid.qrCode);
            mIvQRcode.setImageBitmap(bitmap);
        }

    }
}
