/*
 * Lets the user tick business units from the list passed in under "key_business_list", shown below
 * a 10dp spacer. Ticks are read from each bean's isCheck flag. The confirm button is enabled only
 * while at least one bean is checked, and this is re-evaluated after every item click. Confirm and
 * back both pop this page and post a ChooseBusinessEvent carrying the same list, so the earlier
 * screen reads the selection from the beans' flags.
 */
package com.synelio.usercenter.fragment.virtual_business;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.ChooseBusinessAdapter;
import com.synelio.usercenter.bean.virtual_business.SupplierInviteInfoResponseBean;
import com.synelio.usercenter.eventbus_event.ChooseBusinessEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 选择业务单元列表
 */
public class ChooseBusinessListFragment extends BaseTitleFragment {

    private ChooseBusinessAdapter mAdapter;
    private MergeAdapter mMergeAdapter;

    /**
     * The list is shared with the adapter and returned in the event. It must be present, because
     * isChecked iterates it without a null check.
     */
    private List<SupplierInviteInfoResponseBean.BuIdsBean> mBusinessList;

    private ListView mListView;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_business_list;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_content);
        mMergeAdapter = new MergeAdapter();

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int flag, Dialog dialog, View view) {
            }

            @Override
            public void onPositionClick(int position) {
                // The page is popped before the event is posted; the event still carries
                // mBusinessList.
                popFragment();
                EventBus.getDefault().post(new ChooseBusinessEvent(mBusinessList));
            }
        }, mActivity.getString(R.string.confirm));
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessList = (List<SupplierInviteInfoResponseBean.BuIdsBean>) bundle.getSerializable("key_business_list");
        }

        TextView textView = new TextView(mActivity);
        textView.setHeight(ConvertUtils.dip2px(mActivity, 10));
        textView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(textView);

        mAdapter = new ChooseBusinessAdapter(mActivity, R.layout.item_choose_business, mBusinessList);
        mMergeAdapter.addAdapter(mAdapter);
        mListView.setAdapter(mMergeAdapter);

        // The starting state follows the incoming flags, so a list that already has a checked bean
        // opens with confirm enabled.
        if (isChecked()) {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
        mAdapter.setOnItemClickListener(new ChooseBusinessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // After each click, unchecking the last checked bean disables confirm, and
                // checking any bean enables it.
                if (isChecked()) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                } else {
                    mBaseBottomActionBar.getBtn(0).setEnabled(false);
                }
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.user_center_virtual_business_choose_business);
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    public void onSuccess(CommonClass result, int what) {

    }

    @Override
    protected void onBackPressed() {
        // Back posts the same event as confirm, so ticks made here are passed on rather than
        // discarded.
        popFragment();
        EventBus.getDefault().post(new ChooseBusinessEvent(mBusinessList));
    }
    /**
     * 是否选中
     *
     * @return true:选中  false:未选中
     */
    private boolean isChecked() {
        // The loop stops at the first checked bean. An empty list returns false, which leaves
        // confirm disabled.
        boolean flag = false;
        for (SupplierInviteInfoResponseBean.BuIdsBean bean : mBusinessList) {
            if (bean.isCheck()) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
