/*
 * Confirms a successful creation by showing the name passed in the arguments. Build another pushes
 * a fresh BuildStorageTempletMainFragment carrying the same buid, and finish clears the activity's
 * back stack.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.button.StateButton;

import contract.synelio.com.contract.R;

/**
 * 创建成功页
 */
public class BuildStorageSuccessFragment extends BaseFragment implements View.OnClickListener {

    private View mRootView;
    private TextView mContractBuildStorageSuccessNametxt;
    private String name;
    private String buid;
    private StateButton mContractBuildStorageSuccessBuildanothorBtn;
    private StateButton mContractBuildStorageSuccessFinishBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView= inflater.inflate(R.layout.fragment_build_storage_success, container, false);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void setTitle() {
        // The title is set only when this page is on top, so it does not overwrite the title of a
        // fragment pushed above it.
        if(peekFragment() instanceof  BuildStorageSuccessFragment){
            ((BaseCardDeskActivity)mActivity).setTitle(getString(R.string.contract_build_storage_success));
        }
    }

    @Override
    public void requestDatas() {

    }

    private void initView(View v){
        // The name is shown in the view with the ..._buildanothor_txt id; name and buid come from
        // the arguments, which must be set or getArguments() returns null and this throws.
        mContractBuildStorageSuccessNametxt=(TextView)v.findViewById(R.id.contract_build_storage_success_buildanothor_txt);
        mContractBuildStorageSuccessBuildanothorBtn=(StateButton)v.findViewById(R.id.contract_build_storage_success_buildanothor_btn);
        mContractBuildStorageSuccessFinishBtn=(StateButton)v.findViewById(R.id.contract_build_storage_success_finish_btn);
        mContractBuildStorageSuccessBuildanothorBtn.setOnClickListener(this);
        mContractBuildStorageSuccessFinishBtn.setOnClickListener(this);
        name=getArguments().getString("name");
        buid=getArguments().getString("buid");
        mContractBuildStorageSuccessNametxt.setText(name);
    }

    @Override
    public void onClick(View v) {
        // Build another keeps this page on the stack below the new one, while finish clears the
        // whole back stack through the activity.
        int id= v.getId();
        if (id == R.id.contract_build_storage_success_buildanothor_btn) {//再建一个入库单
            BuildStorageTempletMainFragment fragmentNext = new BuildStorageTempletMainFragment();
            // Only buid is passed on to the new page; name is not.
            Bundle bundle=new Bundle();
            bundle.putString("buid",buid);
            fragmentNext.setArguments(bundle);
            pushFragment(fragmentNext);
        } else if (id == R.id.contract_build_storage_success_finish_btn) {//完成
            ((BaseCardDeskActivity)mActivity).cleanBackStack();
        }
    }
}
