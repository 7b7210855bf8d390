/*
 * Shows the list of selected goods passed in under the "data" argument and lets the user delete
 * entries or move on to add more. A long press on a row, reported by ShowSelectGoodsAdapter
 * through longClick, opens a popup with a delete button placed over that row. Deleting removes the
 * item from mSelectList, which is the same list the adapter displays, then updates the bottom bar
 * count and refreshes the list. It also posts a BrandReleaseEvent so other pages refresh, and
 * shows the empty view once nothing is left. The bottom bar button pushes
 * SelectGoodsSearchFragment with the current list and the two ids. requestDatas reads views bound
 * in initView, so initView has to run first.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.contract.adapter.selectbrand.ShowSelectGoodsAdapter;
import com.synelio.contract.bean.brandrelease.BrandReleaseEvent;
import com.synelio.contract.bean.brandrelease.SelectGoodsBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShowSelectGoodsFragment extends BaseTitleFragment implements ShowSelectGoodsAdapter.OnLongClickListener {

    private ListView mLvContent;
    private BottomActionBar mBottonActionBar;
    private ArrayList<SelectGoodsBean.ListBean> mSelectList;//选择的商品
    private ShowSelectGoodsAdapter mAdapter;
    private StateLayout mStateLayout;
    /**
     * Read from the arguments and forwarded unchanged to SelectGoodsSearchFragment; this class
     * does nothing else with either id.
     */
    private String mBuid;
    private String mPbUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_show_select_goods;
    }

    @Override
    public void initView(View view) {
        // A clickable view consumes the taps it receives, so taps on the empty background are not
        // delivered to views underneath it.
        LinearLayout mLlBkg = (LinearLayout) $(R.id.ll_bkg);
        mLvContent = (ListView) $(R.id.lv_content);
        mBottonActionBar = (BottomActionBar) $(R.id.botton_action_bar);
        mStateLayout = (StateLayout) $(R.id.state_layout);
        mLlBkg.setClickable(true);

        mBottonActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                //获取最新的已勾选商品，传给下个页面
                SelectGoodsSearchFragment fragment = new SelectGoodsSearchFragment();
                Bundle bundle = new Bundle();
                // The list goes out under the key "select", not "data", so the next page reads it
                // under a different key than this page does.
                bundle.putSerializable("select", mSelectList);
                bundle.putString("buId", mBuid);
                bundle.putString("pbUkid", mPbUkid);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.release_batches_goods_next_add));
        mBottonActionBar.setImgStyle(2);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        Bundle bundle = getArguments();
        // The cast is unchecked. If "data" is absent, mSelectList stays null, no adapter is set
        // and setCount is skipped.
        mSelectList = (ArrayList<SelectGoodsBean.ListBean>) bundle.getSerializable("data");
        mBuid = bundle.getString("buId");
        mPbUkid = bundle.getString("pbUkid");
        if (mSelectList != null) {
            mAdapter = new ShowSelectGoodsAdapter(mSelectList, mActivity);
            mAdapter.setLongClickListener(this);
            mLvContent.setAdapter(mAdapter);

            // The bottom bar count starts at the list size, for example 3 for three preselected
            // goods.
            setCount();
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_batches_goods_show_select);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void longClick(View view, SelectGoodsBean.ListBean bean, final int position) {
        // The position comes from the adapter and is captured by the popup's delete handler, which
        // uses it later as a list index.
        showPopupWindow(view, position);
    }

    private void showPopupWindow(View view, final int position) {
        int loc[] = new int[2];
        // loc receives the row's top-left corner in window coordinates, which showAtLocation below
        // uses to place the popup over the row.
        view.getLocationInWindow(loc);
        View popupView = View.inflate(mActivity, com.synelio.common.R.layout.view_select_goods_delete, null);
        // The popup is as wide as the row and 20 pixels shorter, so a 120-pixel row gets a
        // 100-pixel popup.
        final PopupWindow popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight() - 20);

        TextView mTvDelete = (TextView) popupView.findViewById(com.synelio.common.R.id.tv_btn_text);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by index using the position captured when the popup opened, so the
                // adapter's list, which is this same object, loses the row too.
                mSelectList.remove(position);//删除操作
                popupWindow.dismiss();
                //刷新底部操作栏的数量
                setCount();
                // Tells the adapter its list shrank so the removed row disappears.
                mAdapter.notifyDataSetChanged();
                //刷新其他页面的数据
                BrandReleaseEvent event = new BrandReleaseEvent();
                event.setSelectGoodsList(mSelectList);
                event.setMsg("refreshSelectGoodsList");//刷新选择商品列表
                EventBus.getDefault().post(event);
                //将已选列表传给搜索页面，刷新搜索列表上的“已选”
                event.setMsg("SelectGoodsSearchFragment");
                EventBus.getDefault().post(event);

                // An empty list replaces the content with the empty-state message; any other size
                // hides the state layout again.
                if (mSelectList.size() == 0) {
                    mStateLayout.setVisibility(View.VISIBLE);
                    mStateLayout.showEmptyView(getString(R.string.release_batches_goods_null_info), false);
                } else {
                    mStateLayout.setVisibility(View.GONE);
                }
            }
        });
        // Lets the popup receive touch events that land outside its own window.
        popupWindow.setOutsideTouchable(true);
        //设置显示位置
        int x = loc[0];
        int y = loc[1];
        // With TOP|LEFT gravity, x and y are offsets from the window's top-left corner, so the
        // popup lands on the long-pressed row.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }

    public void setCount() {
        // Requires a non-null mSelectList; every call in this class comes after the list has been
        // set.
        mBottonActionBar.setCount(mSelectList.size());
    }

}
