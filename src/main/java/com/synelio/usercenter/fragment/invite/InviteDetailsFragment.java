/*
 * Shows one page of invitees in a grid, filtered by the mobile, name, status set and sort order
 * passed in the arguments. Tapping an entry opens a bottom popup of contact and review actions.
 * Each entering transition calls getInviteInfo, and the shared listener handles the reply: it
 * sizes the grid cells after layout, installs the item click handler and rebuilds the list of
 * status-0 entries. A tap stores the entry in mInviteDetailsBean and its index within that list,
 * and the popup buttons then use these to dial, open WeChat or push ReviewInviteeFragment. The
 * empty, server-error and network-failure states each offer a retry that repeats the same query.
 */
package com.synelio.usercenter.fragment.invite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ApkTools;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.InviteDetailsAdapter;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;
import com.synelio.usercenter.fragment.review.ReviewInviteeFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InviteDetailsFragment extends BaseFragment implements EasyPopupWindow.ChildClickListener, View.OnClickListener{
    private View mRootView;
    private StateLayout mStateLayout;
    /**
     * Query filters copied from the arguments and reused unchanged by every retry. An empty mobile
     * or name is left out of the request.
     */
    private String mMobile, mName, mSort;
    /**
     * Status codes to filter on; they are sent as inviteeList only when the set is non-null and
     * non-empty.
     */
    private Set<Integer> mStatusSet;
    /**
     * Page index sent as-is; it stays 0 when there are no arguments or the key is absent.
     */
    private int mPage = 0;
    protected GridView mGridView;
    private InviteDetailsAdapter mAdapter;
    /**
     * mInviteCheckList holds only the entries with status code 0, in page order. It is rebuilt on
     * each successful load and handed to the review screen.
     */
    private List<InviteInfoResponseBean.InviteDetailsBean> mInviteRegisterList, mInviteCheckList;
    protected EasyPopupWindow mEasyPopupWindow;
    /**
     * The entry tapped last; the dial button reads its mobile, so the item click handler must set
     * it before the popup opens.
     */
    protected InviteInfoResponseBean.InviteDetailsBean mInviteDetailsBean;
    /**
     * Passed through unchanged to ReviewInviteeFragment.
     */
    private int mInviteFrom;
    /**
     * Index of the tapped entry within mInviteCheckList, used as the review screen's starting
     * position.
     */
    private int mInviteCheckPosition;
    private static final int REQUEST_GET_INVITE_INFO = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_invite_details, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Every entering transition reloads the query with a fixed page size of 9, which every
        // retry repeats.
        if (enter) {
            getInviteInfo(mMobile, mName, mStatusSet, mPage, 9, mSort);
        }
        return null;
    }

    private void initView(){
        mStateLayout = (StateLayout) findView(mRootView, R.id.sl_layout);
        mGridView = (GridView) findView(mRootView, R.id.gv_details);

        Bundle bundle = getArguments();
        if (bundle != null){
            mMobile  = bundle.getString("key_invite_mobile");
            mName = bundle.getString("key_invite_name");
            // Unchecked cast: the stored Serializable must be a Set, otherwise this throws
            // ClassCastException.
            mStatusSet = (Set<Integer>) bundle.getSerializable("key_invite_status");
            mSort = bundle.getString("key_invite_sort");
            mPage = bundle.getInt("key_invite_page");
            mInviteFrom = bundle.getInt("key_invite_from");
        }

        // Both lists are created empty here, so filterCheckList and the review button always have
        // a list to work with.
        mInviteRegisterList = new ArrayList<>();
        mInviteCheckList = new ArrayList<>();
    }

    private void initEvent(){

    }

    @Override
    public void getChildView(int layoutId, View view) {
        // Called when a popup inflates its layout. The review button may be absent from the
        // inflated layout, so it is wired only when found, while the other three buttons are used
        // directly.
        Button callPhone = (Button) findView(view, R.id.btn_call_phone);
        Button wechatContact = (Button) findView(view, R.id.btn_wechat_contact);
        Button checkRegister = (Button) findView(view, R.id.btn_check_register);
        Button cancel = (Button) findView(view, R.id.btn_cancel);

        callPhone.setOnClickListener(this);
        wechatContact.setOnClickListener(this);
        if (checkRegister != null){
            checkRegister.setOnClickListener(this);
        }
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_call_phone) {
            // ACTION_DIAL only pre-fills the dialer with the tapped invitee's number, so no call
            // permission is involved.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mInviteDetailsBean.getInviteeMobile()));
            startActivity(intent);
        } else if (id == R.id.btn_wechat_contact) {
            if (!ApkTools.isWeixinInstall(mActivity)){
                toast(R.string.wechat_not_installed);
            }else {
                ApkTools.launchWechat(mActivity);
            }
        } else if (id == R.id.btn_check_register) {
            // The review screen receives the whole status-0 list plus the starting index, so it
            // can step through those entries. The Serializable cast holds because the list is an
            // ArrayList.
            ReviewInviteeFragment reviewInviteeFragment = new ReviewInviteeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_invite_check_list", (Serializable) mInviteCheckList);
            bundle.putInt("key_invite_check_position", mInviteCheckPosition);
            bundle.putInt("key_invite_check_from", mInviteFrom);
            reviewInviteeFragment.setArguments(bundle);
            pushFragment(reviewInviteeFragment);
        } else if (id == R.id.btn_cancel) {
        }
        // Every button, cancel included, closes the popup once its own action is done.
        if (mEasyPopupWindow != null && mEasyPopupWindow.isShowing()){
            mEasyPopupWindow.dismiss();
        }
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    private void getInviteInfo(String mobile, String name, Set<Integer> statusSet, int page, int size, String sort){
        // The spinner shows until the listener swaps in the content, empty, system or network
        // view.
        mStateLayout.showProgressView(false);
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(mobile)){
            params.put("inviteeMobile", mobile);
        }
        if (!TextUtils.isEmpty(name)){
            params.put("inviteeName", name);
        }

        // An empty status set is left out of the request rather than sent empty.
        if(statusSet != null && statusSet.size()>0){
            params.put("inviteeList", statusSet);
        }
        params.put("page", page);
        params.put("size", size);
        // The sort value is always sent, even when the argument was absent and it is null.
        params.put("sort", sort);

        NoHttpUtils.httpPost("router/api?method=usercenter.user.getInviteInfos&version=1.0.0", params, mOnResponseListener, REQUEST_GET_INVITE_INFO);
    }

    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int whatCode) {
            switch (whatCode){
                case REQUEST_GET_INVITE_INFO:
                    if ("0".equals(commonClass.getCode())){
                        // A null data object, or one that fails to parse into a bean, shows the
                        // empty view with a retry of the same query. The break leaves the switch
                        // early.
                        if (commonClass.getData() == null){
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getInviteInfo(mMobile, mName, mStatusSet, mPage, 9, mSort);
                                }
                            });
                            break;
                        }
                        InviteInfoResponseBean inviteInfoResponseBean = JSON.parseObject(commonClass.getData().toString(), InviteInfoResponseBean.class);
                        if (inviteInfoResponseBean == null){
                            mStateLayout.showEmptyView(false);
                            mStateLayout.setEmptyListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mStateLayout.showProgressView(false);
                                    getInviteInfo(mMobile, mName, mStatusSet, mPage, 9, mSort);
                                }
                            });
                            break;
                        }
                        final List<InviteInfoResponseBean.InviteDetailsBean> inviteDetailList = inviteInfoResponseBean.getList();
                        // The grid's measured height is not final until layout, so the adapter is
                        // built in a global layout listener. The listener removes itself first so
                        // later layouts do not rebuild the adapter.
                        final ViewTreeObserver viewTreeObserver = mGridView.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                                // 按可用高度平分出每个格子的高度
                                int colHeight = (mGridView.getMeasuredHeight() - mGridView.getPaddingTop() - mGridView.getPaddingBottom() - mGridView.getVerticalSpacing() * (mGridView.getNumColumns() - 1)) / mGridView.getNumColumns();
                                mAdapter = new InviteDetailsAdapter(mActivity, inviteDetailList, colHeight);
                                mGridView.setAdapter(mAdapter);
                            }
                        });

                        // The click handler and the status-0 list both use the same entry objects
                        // from this response, which lets the reference comparison in
                        // getCurrentPositionInCheckList find them.
                        adapterListener(inviteDetailList);
                        filterCheckList(inviteDetailList);
                        // The content view shows at once; the grid fills only after the next
                        // layout pass attaches the adapter.
                        mStateLayout.showContentView();
                    }else {
                        // A non-zero code shows the server message with a retry. The retry relies
                        // on getInviteInfo itself to bring the spinner back.
                        mStateLayout.showSystemView(commonClass.getMsg(), false);
                        mStateLayout.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getInviteInfo(mMobile, mName, mStatusSet, mPage, 9, mSort);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String result, int whatCode) {
            // A transport failure shows the network view, and its retry repeats the same query.
            mStateLayout.showNetworkView(false);
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(false);
                    getInviteInfo(mMobile, mName, mStatusSet, mPage, 9, mSort);
                }
            });
        }

        @Override
        public void onFinish(int whatCode) {
        }
    };

    public void adapterListener(final List<InviteInfoResponseBean.InviteDetailsBean> inviteDetailList){
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mInviteDetailsBean = inviteDetailList.get(position);
                // Entries with status code 0 get the to-be-checked popup and have their index
                // recorded. Every other status gets the has-checked popup.
                if (mInviteDetailsBean.getInviteeStatus().getInviteeStatusCode() == 0){
                    mInviteCheckPosition = getCurrentPositionInCheckList(mInviteDetailsBean);
                    // The popup is anchored to the activity's content root and reports back to
                    // this fragment through getChildView and onClick.
                    mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.invite_to_be_check_popupwindow, mActivity, mActivity.findViewById(android.R.id.content), true, InviteDetailsFragment.this);
                } else {
                    mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.invite_has_checked_popupwindow, mActivity, mActivity.findViewById(android.R.id.content), true, InviteDetailsFragment.this);
                }
            }
        });
    }

    /**
     * Matches by reference, not equals, and returns 0 when nothing matches. Example: if the page
     * statuses are [1, 0, 2, 0], the status-0 list is [entry 1, entry 3], so tapping entry 3
     * returns 1.
     */
    private int getCurrentPositionInCheckList(InviteInfoResponseBean.InviteDetailsBean inviteCheckBean){
        for (int i = 0; i < mInviteCheckList.size(); i++){
            InviteInfoResponseBean.InviteDetailsBean inviteBean = mInviteCheckList.get(i);
            if (inviteCheckBean == inviteBean){
                return i;
            }
        }
        return 0;
    }

    private void filterCheckList(List<InviteInfoResponseBean.InviteDetailsBean> inviteDetailsList){
        // Cleared first so a reload replaces the previous page's entries instead of adding to
        // them.
        mInviteCheckList.clear();
        for (int i = 0; i < inviteDetailsList.size(); i++){
            InviteInfoResponseBean.InviteDetailsBean inviteBean = inviteDetailsList.get(i);
            if (inviteBean.getInviteeStatus().getInviteeStatusCode() == 0){
                mInviteCheckList.add(inviteBean);
            }
        }
    }
}
