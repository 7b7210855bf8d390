/*
 * Fills the shared notice layout with the no-permission heading and hint, and repeats the heading
 * through setNormalText. It turns off the keyboard and the menu popup through the base setters,
 * returns a null title, and does nothing in onSuccess.
 */
package com.synelio.common.fragment;

import android.view.View;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;

/**
 * 横屏作业：当前账号没有此操作的权限时由 HorScreenActivity 压入的提示页。
 */
public class NoPermissionHorFragment extends BaseHorScreenFragment {

    @Override
    public int getContentId() {
        return R.layout.frags_fragment_hor_notice;
    }

    @Override
    public void initView(View view) {
        ((TextView) findView(view, R.id.tv_hor_notice)).setText(R.string.frags_no_permission);
        ((TextView) findView(view, R.id.tv_hor_notice_hint)).setText(R.string.frags_no_permission_hint);
        // setNormalText receives the same string as the notice heading.
        setNormalText(getString(R.string.frags_no_permission));
        setKeyboardIsEnabled(false);
        setMunePopIsEnable(false);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
    }
}
