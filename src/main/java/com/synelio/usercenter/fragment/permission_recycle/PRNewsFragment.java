/*
 * Shows the permission-recycle notice page. It inflates a layout and sets the notice title only
 * when this fragment is on top of the fragment stack. In requestDatas it looks up the state
 * layout, the name text, the button row and the two buttons, but no data or click listeners are
 * attached to them here.
 */
package com.synelio.usercenter.fragment.permission_recycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.usercenter.R;

public class PRNewsFragment extends BaseFragment implements View.OnClickListener {
    private TextView mNameTv;
    private Button mPrFinishBtn;
    private LinearLayout mPrSuccessBtnLl;
    private View mView;
    private StateLayout mSlt;
    private Button mPrNextBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fields stay null until requestDatas looks the views up.
        mView = View.inflate(getActivity(), R.layout.fragment_triangulation_chain, null);
        return mView;
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void setTitle() {
        if (peekFragment() instanceof PRNewsFragment) {
            mActivity.setTitle(getResources().getString(R.string.user_pr_notice));
        }
    }

    @Override
    public void requestDatas() {
        mSlt = (StateLayout) mView.findViewById(R.id.slt);
        mNameTv = (TextView) mView.findViewById(R.id.name_tv);
        mPrSuccessBtnLl = (LinearLayout) mView.findViewById(R.id.pr_success_btn_ll);
        mPrNextBtn = (Button) mView.findViewById(R.id.pr_next_btn);
        mPrFinishBtn = (Button) mView.findViewById(R.id.pr_finish_btn);
    }
}
