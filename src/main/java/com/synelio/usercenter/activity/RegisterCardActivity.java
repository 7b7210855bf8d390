/*
 * Hosts the card-registration flow as a stack of fragments in R.id.container, under a shared title
 * bar and a submit button. Child fragments drive this shared chrome through pushFragment,
 * popFragment, setTitle, the button colour setters and hideShowTitle. Back navigation works the
 * same from the title back icon and the system back key. It pops a fragment while more than one is
 * stacked, posts "back" on the default EventBus when exactly one remains, and finishes the
 * activity when none is stacked. The submit button does no work itself; it posts
 * "RegisterCardActivity" for subscribers to handle.
 */
package com.synelio.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.usercenter.R;

import de.greenrobot.event.EventBus;

import java.util.Stack;

/**
 * 注册卡片页面
 */
@Route(path = "/UserCenter/RegisterCardActivity")
public class RegisterCardActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Mirrors the fragments added through pushFragment, in push order, and is kept in step with
     * the FragmentManager back stack so that both are popped together.
     */
    private Stack<Fragment> mBackStack;
    private TextView mFgTitleText;
    private ImageView mFgBackBtn;
    private RelativeLayout mRlTitle;
    private StateButton mBtSubmit;
    /**
     * Starts true; hideShowTitle flips it on every call, and restoreTitle sets it back to true.
     */
    private boolean isShow = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_card);
        initView();
        initEvent();
    }
    public void hideBack() {
        mFgBackBtn.setVisibility(View.INVISIBLE);
    }
    public void showBack() {
        mFgBackBtn.setVisibility(View.VISIBLE);
    }
    private void initView() {
        mFgTitleText = (TextView) findView(R.id.fragment_title_text);
        mFgBackBtn = (ImageView) findView(R.id.fragment_back_bt);
        mRlTitle = (RelativeLayout) findView(R.id.rl_title);
        mBtSubmit = (StateButton) findView(R.id.bt_submit);
        mBtSubmit.setOnClickListener(this);
        mBackStack = new Stack<>();
    }

    private void initEvent() {
        mFgBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mFgBackBtn) {
            if (mBackStack.size() > 1) {
                popFragment();
            } else if (mBackStack.size() == 1) {
                // With one fragment left, the decision goes to subscribers of "back", so the first
                // fragment is never popped here.
                EventBus.getDefault().post("back");
            } else {
                finishActivity();
            }
        } else if (v == mBtSubmit) {
            EventBus.getDefault().post("RegisterCardActivity");
        }
    }

    @Override
    public void onBackPressed() {
        if (mBackStack.size() > 1) {
            popFragment();
        } else if (mBackStack.size() == 1) {
            EventBus.getDefault().post("back");
        } else {
            finishActivity();
        }
    }

    public void pushFragment(Fragment fg) {
        // 回退栈管理
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        trans.add(R.id.container, fg);
        trans.addToBackStack("registerBackStack");
        // commitAllowingStateLoss lets the push go through even after the activity state has been
        // saved, but the transaction may then be lost if the activity is restored.
        trans.commitAllowingStateLoss();
        // 记录该fragment
        mBackStack.push(fg);
    }

    public void popFragment() {
        // 回退栈管理
        FragmentManager fm = getSupportFragmentManager();
        // popBackStackImmediate synchronously undoes the latest addToBackStack entry. The fragment
        // on top of mBackStack, the same one that entry added, is then popped and removed
        // explicitly.
        fm.popBackStackImmediate();
        Fragment fg = mBackStack.pop();
        FragmentTransaction trans = fm.beginTransaction();
        trans.remove(fg);
        trans.commitAllowingStateLoss();
        // A Handler on the calling thread's looper sends a broadcast with action "title" 300 ms
        // after the pop.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("title");
                sendBroadcast(intent);
            }
        }, 300);
    }

    public Fragment peekFragment() {
        // Returns null instead of throwing EmptyStackException when nothing has been pushed.
        return mBackStack.size() > 0 ? mBackStack.peek() : null;
    }

    @Override
    public void setTitle(CharSequence text) {
        mFgTitleText.setText(text);
    }

    @Override
    public void setTitle(int resource) {
        mFgTitleText.setText(resource);
    }

    public void setBnt1ReadyColor() {
        mBtSubmit.setNormalBackgroundColor(getResources().getColor(R.color.blue_cc337cff));
        mBtSubmit.setNormalTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        mBtSubmit.setPressedBackgroundColor(getResources().getColor(R.color.common_color_c1cur_2e6fe6));
        mBtSubmit.setPressedTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
    }

    public void setBnt1UnReadyColor() {
        mBtSubmit.setNormalBackgroundColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
        mBtSubmit.setNormalTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
        mBtSubmit.setPressedBackgroundColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
        mBtSubmit.setPressedTextColor(getResources().getColor(R.color.common_color_c3_ffffff));
    }

    /**
     * The title is hidden and the submit button shown only when isShow and flag are both true;
     * every other call shows the title and hides the button. Both branches flip isShow. For
     * example, starting from true, hideShowTitle(true) hides the title and leaves isShow false,
     * and a second hideShowTitle(true) shows the title again and sets isShow back to true.
     */
    public void hideShowTitle(boolean flag) {
        if (isShow && flag) {
            mRlTitle.setVisibility(View.INVISIBLE);
            mBtSubmit.setVisibility(View.VISIBLE);
            isShow = isShow ? false : true;
        } else {
            mRlTitle.setVisibility(View.VISIBLE);
            mBtSubmit.setVisibility(View.INVISIBLE);
            isShow = isShow ? false : true;
        }
    }

    /**
     * Unlike hideShowTitle, this sets the shown state directly, whatever the current flag is.
     */
    public void restoreTitle(){
        mRlTitle.setVisibility(View.VISIBLE);
        mBtSubmit.setVisibility(View.INVISIBLE);
        isShow = true;

    }

}
