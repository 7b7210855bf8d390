/*
 * Displays the currently bound email taken from the email argument, with a button that opens
 * NoBindEmailFragment to bind a different address. The same arguments are handed on, so
 * NoBindEmailFragment sees the email and its back handler pops only once, returning here.
 */
package com.synelio.usercenter.fragment.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;

/**
 * 已绑定邮箱界面
 */

public class HasBindEmailFragment extends BaseTitleFragment {
    private TextView mEmailTxt;
    private Button mBindBtn;

    @Override
    public int getContentId() {
        return R.layout.fragment_has_bind_email;
    }

    @Override
    public void initView(View view) {
        mEmailTxt = (TextView) findView(view, R.id.tv_email);
        mBindBtn = (Button) findView(view, R.id.btn_bind);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        // A missing bundle leaves the email text as the layout defines it, but the button still
        // works.
        if (bundle != null) {
            String email = bundle.getString("email");
            mEmailTxt.setText(email);
        }
        mBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoBindEmailFragment noBindEmailFragment = new NoBindEmailFragment();
                // Reusing this fragment's arguments is what carries "email" into
                // NoBindEmailFragment.
                noBindEmailFragment.setArguments(getArguments());
                pushFragment(noBindEmailFragment, true);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_bind_email);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        popFragment();
        // Back calls popFragment twice rather than once.
        popFragment();
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {

    }
}
