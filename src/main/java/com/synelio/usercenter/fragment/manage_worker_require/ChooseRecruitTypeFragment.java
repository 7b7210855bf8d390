/*
 * Lets the user choose between starting and receiving recruitment demands, and opens the matching
 * list. initView reads a TaskBean passed under "key_card_desk_function_details". onClick passes
 * that bean on under the same key to StartRecruitListFragment or ReceiveRecruitListFragment. The
 * fragment is registered as an ARouter route.
 */
package com.synelio.usercenter.fragment.manage_worker_require;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;

@Route(path = "/UserCenter/ChooseRecruitTypeFragment")
public class ChooseRecruitTypeFragment extends BaseTitleFragment implements View.OnClickListener {
    private RelativeLayout mStartItem;
    private RelativeLayout mReceiveItem;
    /**
     * Stays null when no arguments or no bean were passed, and is then forwarded as null.
     */
    CardDeskFunctionResponseBean.TaskBean mPassdata = null;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_retruit_type;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if(bundle != null) {
            mPassdata = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
        }
        mStartItem = (RelativeLayout) findView(view, R.id.rl_start_recruit_item);
        mReceiveItem = (RelativeLayout) findView(view, R.id.rl_receive_recruit_item);
        mReceiveItem.setOnClickListener(this);
        mStartItem.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_choose_recruit_type);
    }

    /**
     * Left empty, since this screen sends no requests of its own.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View v) {
        // Both branches build a new Bundle holding the same bean and push the chosen fragment, so
        // either list gets identical context.
        if (v.getId() == R.id.rl_start_recruit_item) {
            StartRecruitListFragment sF = new StartRecruitListFragment();
            Bundle startB = new Bundle();
            startB.putSerializable("key_card_desk_function_details", mPassdata);
            sF.setArguments(startB);
            pushFragment(sF, true);
        } else if (v.getId() == R.id.rl_receive_recruit_item) {
            ReceiveRecruitListFragment sF = new ReceiveRecruitListFragment();
            Bundle startB = new Bundle();
            startB.putSerializable("key_card_desk_function_details", mPassdata);
            sF.setArguments(startB);
            pushFragment(sF, true);
        }
    }

}
