/*
 * First step of changing the bound mobile number. It shows the number from the "mobile" argument,
 * and its bind button pushes BindMobileStep2Fragment with the same arguments. Back is overridden
 * to pop twice.
 */
package com.synelio.usercenter.fragment.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;

public class BindMobileStep1Fragment extends BaseTitleFragment {

    private TextView mMobileTxt;
    private Button mBindBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_bind_mobile_step1;
    }

    @Override
    public void initView(View view) {
        mMobileTxt = (TextView) findView(view, R.id.tv_mobile);
        mBindBtn = (Button) findView(view, R.id.btn_bind);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String mobile = bundle.getString("mobile");
            mMobileTxt.setText(mobile);
        }
        mBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BindMobileStep2Fragment step2Fragment = new BindMobileStep2Fragment();
                step2Fragment.setArguments(getArguments());
                pushFragment(step2Fragment, true);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_bind_mobile);
    }

    /**
     * Returning true lets this fragment handle back through its own onBackPressed.
     */
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The two pops remove this screen and the one beneath it, which in this flow is the
        // password check. Back therefore returns to the screen that started the check instead of
        // asking for the password again.
        popFragment();
        popFragment();
    }

    /**
     * Left empty because this screen sends no requests.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
