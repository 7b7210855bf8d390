/*
 * Shows a screen, reached through the ARouter path /UserCenter/BRAddFriendsFragment, where the
 * user picks whether to add a supplier or a customer. It reads the task passed in its arguments
 * and asks the checkAuthority API for permission while a progress view is shown. Once that request
 * succeeds it reveals the two buttons; on failure it shows a system view whose click sends the
 * check again. Either button pushes BRAddFriendsContactsFragment with the task's business id and
 * task type id plus the chosen relation type.
 */
package com.synelio.usercenter.fragment.business_relationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.fragment.contacts.BRAddFriendsContactsFragment;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/UserCenter/BRAddFriendsFragment")
public class BRAddFriendsSelectRelationFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private StateLayout mStateLayout;
    private Button mSupplierBtn;
    private Button mCustomerBtn;
    //初始化传递的参数
    private CardDeskFunctionResponseBean.TaskBean mTaskBean;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent and kept in mView, where initView looks up its
        // children.
        mView = View.inflate(getActivity(), R.layout.fragment_br_add_friends_select_relation, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData fills mTaskBean, which checkPermission and both button handlers dereference, so
        // they depend on this call having run.
        initView();
        initData();
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof BRAddFriendsSelectRelationFragment) {
            mActivity.setTitle(getString(R.string.user_br_add_friends));
        }
    }

    private void initView() {
        mStateLayout = (StateLayout) mView.findViewById(R.id.slt);
        // The progress view shows from the start until the permission request succeeds.
        mStateLayout.showProgressView(false);
        mSupplierBtn = (Button) mView.findViewById(R.id.supplier_btn);
        mCustomerBtn = (Button) mView.findViewById(R.id.customer_btn);
        mSupplierBtn.setOnClickListener(this);
        mCustomerBtn.setOnClickListener(this);
    }

    private void initData() {
        //获取传递的参数
        mTaskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
    }

    @Override
    public void requestDatas() {
        //获取数据
        checkPermission();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches build the same bundle and differ only in relationType, SUPPLIER or
        // CUSTOMER.
        if (id == R.id.supplier_btn) {
            BRAddFriendsContactsFragment mBRAddFriendsContactsFragment = new BRAddFriendsContactsFragment();
            Bundle supplierBundle = new Bundle();
            supplierBundle.putString("buId", mTaskBean.getBusinessId());
            supplierBundle.putString("taskTypeUkid", mTaskBean.getTaskTypeUkid());
            supplierBundle.putString("relationType", "SUPPLIER");
            mBRAddFriendsContactsFragment.setArguments(supplierBundle);
            pushFragment(mBRAddFriendsContactsFragment, true);
        } else if (id == R.id.customer_btn) {
            BRAddFriendsContactsFragment mBRAddFriendsContactsFragment1 = new BRAddFriendsContactsFragment();
            Bundle customerBundle = new Bundle();
            customerBundle.putString("buId", mTaskBean.getBusinessId());

            customerBundle.putString("taskTypeUkid", mTaskBean.getTaskTypeUkid());
            customerBundle.putString("relationType", "CUSTOMER");
            mBRAddFriendsContactsFragment1.setArguments(customerBundle);
            pushFragment(mBRAddFriendsContactsFragment1, true);
        }
    }

    private void checkPermission() {
        Map map = new HashMap<>();
        // businessId and operationType come from the task bean, and cardType is the fixed value C.
        map.put("businessId", mTaskBean.getBusinessId());
        map.put("cardType", "C");
        map.put("operationType", mTaskBean.getTaskType());
        final String url = "router/api?method=auth.checkAuthority&version=1.0.0";
        // The reply goes to onResponseListener, which does not check the request id.
        NoHttpUtils.httpPost(url, map, onResponseListener, 0);
    }

    NoHttpUtils.OnResponseListener onResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass response, int what) {
            // Replaces the progress view with the buttons on any successful reply; the reply's
            // code is not read here.
            mStateLayout.showContentView();
        }

        @Override
        public void onFailed(String result, int what) {
            // Shows the system view and attaches a retry: each click shows the progress view again
            // and repeats checkPermission, whose reply runs this listener once more.
            mStateLayout.showSystemView(false);
            mStateLayout.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(false);
                    checkPermission();
                }
            });
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
