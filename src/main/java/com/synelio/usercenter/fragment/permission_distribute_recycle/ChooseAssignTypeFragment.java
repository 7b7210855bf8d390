/*
 * Lets the user choose how to assign permissions: face to face by QR code, or by picking contacts.
 * onClick creates the matching fragment, gives it this fragment's own arguments and pushes it.
 * That way the process bean received here reaches either path.
 */
package com.synelio.usercenter.fragment.permission_distribute_recycle;

import android.view.View;
import android.widget.LinearLayout;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;

/**
 * @PackageName:com.synelio.usercenter.fragment.permission_distribute
 * @ClassName: ChooseAssignTypeFragment
 * @Description: 分配方式
 */

public class ChooseAssignTypeFragment extends BaseTitleFragment implements View.OnClickListener {
    private LinearLayout mF2fLayout;
    private LinearLayout mContactLayout;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_assign_type;
    }

    @Override
    public void initView(View view) {
        mF2fLayout = (LinearLayout) findView(view, R.id.ll_f2f);
        mContactLayout = (LinearLayout) findView(view, R.id.ll_contact);
    }

    @Override
    protected void loadDatas() {
        mF2fLayout.setOnClickListener(this);
        mContactLayout.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_choose_distribute_type);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_f2f) {
            AssignF2FFragment f2fFragment = new AssignF2FFragment();
            // Forwards the arguments unchanged; AssignF2FFragment reads "authProcessBean" from
            // them for its QR code and process id.
            f2fFragment.setArguments(getArguments());
            pushFragment(f2fFragment, true);
        } else if (id == R.id.ll_contact) {
            ChooseAssignerFragment assignerFragment = new ChooseAssignerFragment();
            // The contact picker reads the same "authProcessBean" to get the user, business and
            // process ids it sends.
            assignerFragment.setArguments(getArguments());
            pushFragment(assignerFragment, true);
        }

    }
}
