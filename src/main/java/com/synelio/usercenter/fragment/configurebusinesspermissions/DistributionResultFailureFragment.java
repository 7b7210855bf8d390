/*
 * Shows the outcome of an interrupted distribution or reclaim. initView reads "type" to choose the
 * heading texts (1 gives the back texts). It reads the reply's status to choose the button: "3"
 * labels it for picking another unit and "2" for closing. The button and the back key share one
 * action: flag 3 pops this screen and posts RefreshAuthEvent so the list below reloads, flag 2
 * posts CardDeskEvent to clear the back stack, and any other flag does nothing.
 */
package com.synelio.usercenter.fragment.configurebusinesspermissions;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.AlloOrReceiveAuthBean;
import com.synelio.usercenter.eventbus_event.RefreshAuthEvent;

import de.greenrobot.event.EventBus;

/**
 * 分配，回收 中断fragment
 */

public class DistributionResultFailureFragment extends BaseTitleFragment {

    private TextView mDescription;
    private Button mBtnConfrim;
    private int type;
    private TextView mType;
    // 0，默认判断状态,用于点返回键的回调
    private int mFlag = 0;

    @Override
    public int getContentId() {
        return R.layout.fragment_distribution_result_failure;
    }

    @Override
    public void initView(View view) {
        // Both this title bar's back button and the activity's are hidden, leaving the confirm
        // button and the back key.
        hideBackBt();
        mDescription = (TextView) $(R.id.tv_description);
        mType = (TextView) $(R.id.tv_type);
        mBtnConfrim = (Button) $(R.id.btn_confirm);
        mBtnConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 回到主页或者返回业务员列表
                if (mFlag == 3) {
                    //跳转到选择业务员列表界面
                    popFragment();
                    EventBus.getDefault().post(new RefreshAuthEvent("refresh"));
                } else if (mFlag == 2) {
                    //跳转到主页
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }
            }
        });

        ((BaseCardDeskActivity) mActivity).hideBackBt();

        if (getArguments() != null) {
            type = getArguments().getInt("type");
            if (type == 1) {
                mType.setText(R.string.usercenter_interrupt_back);
                mTitleText.setText(getString(R.string.usercenter_distribution_result_back_title));
            } else {
                mType.setText(R.string.usercenter_interrupt_distribution);
                mTitleText.setText(getString(R.string.usercenter_distribution_result));
            }
            AlloOrReceiveAuthBean alloOrReceiveAuthBean = getArguments().getParcelable("data");
            if (alloOrReceiveAuthBean != null) {
                String status = alloOrReceiveAuthBean.getStatus();
                // A blank description shows as empty text.
                mDescription.setText(StringUtils.isNullString(alloOrReceiveAuthBean.getDescription()) ? "" : alloOrReceiveAuthBean.getDescription());
                if (status.equals("3")) {
                    mBtnConfrim.setText(R.string.usercenter_go_select_other_distribution);
                    mFlag = 3;
                } else if (status.equals("2")) {
                    mBtnConfrim.setText(R.string.usercenter_close);
                    mFlag = 2;
                }
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Same action as the confirm button.
     */
    @Override
    protected void onBackPressed() {
        // 回到主页或者返回业务员列表
        if (mFlag == 3) {
            //跳转到选择业务员列表界面
            popFragment();
            EventBus.getDefault().post(new RefreshAuthEvent("refresh"));
        } else if (mFlag == 2) {
            //跳转到主页
            EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
        }
    }

    @Override
    public void onSuccess(CommonClass result, int what) {

    }

}
