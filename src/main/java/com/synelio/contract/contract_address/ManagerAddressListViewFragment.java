/*
 * Shows one page of addresses on the address-management screen, with per-row actions.
 * onCreateAnimation copies the page's slice and the demand id from the arguments, then builds the
 * adapter in manager mode once the ListView has been laid out. A long press, or the adapter's more
 * button, opens a popup over the row offering set-default, edit and delete; set-default is hidden
 * for the address that is already default. Set-default and delete post cmAddress.editAddress as
 * requests 1 and 2. On code "0", onSuccess posts a RefreshShoppCardEvent, which
 * ManagerAddressViewPagerFragment answers by reloading. Edit pushes UpdateAddressFragment with the
 * chosen address.
 */
package com.synelio.contract.contract_address;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.contract.adapter.ChooseAddressAdapter;
import com.synelio.contract.bean.AddressListBean;
import com.synelio.contract.contract.TheParentFragment;
import com.synelio.contract.event.RefreshShoppCardEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理地址的fragment
 */

public class ManagerAddressListViewFragment extends TheParentFragment {
    private ListView mListView;
    /**
     * Entries of the current page only; positions from the ListView, the adapter callback and the
     * popup all index into it.
     */
    private List<AddressListBean.ListBean> list = new ArrayList<>();
    private ChooseAddressAdapter chooseAddressAdapter;
    /**
     * Taken from the bean in onCreateAnimation and sent with every edit request and to the edit
     * screen.
     */
    private String demanId;                        //地址的demanId
    private int mHeight;
    /**
     * Kept in a field so onDestroy can dismiss it; each new popup replaces the reference.
     */
    private PopupWindow popupWindow;    //地址操作弹框


    @Override
    protected int getContentId() {
        return R.layout.choose_address_listview_layout;
    }

    @Override
    protected void init(View view) {
        // Built on the layout from getContentId, the same one the choose-address page uses.
        mListView = (ListView) view.findViewById(R.id.choose_lv);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // isDefault "1" marks the default address, which gets no set-default option.
                if (list.get(position).getIsDefault().equals("1")) {                        //默认地址不显示设为默认选项
                    shwoPopupWindow(view, position, false);
                } else {                              //其他都显示
                    shwoPopupWindow(view, position, true);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
            AddressListBean listBean = (AddressListBean) getArguments().getSerializable("key_bundle_view_pager_data");
            demanId = listBean.getDemanId();

            int position = getArguments().getInt("key_bundle_position");                               //选中第几个ViewPager
            int pageNum = getArguments().getInt("key_bundle_pagenum");                              //每个ViewPager里面放几个地址信息
            list.clear();
            // Example: position 1 and pageNum 7 take indices 7 to 13. Indices past the end of the
            // list are skipped, so the last page may hold fewer than 7.
            for (int i = position * pageNum; i < (position + 1) * pageNum; i++) {
                if (i >= 0 && i < listBean.getList().size()) {                              //取当前页的地址
                    list.add(listBean.getList().get(i));

                }
            }
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout so the measured height is known. The adapter gets that
                    // height minus bottom padding and 20, for example 1000 - 30 - 20 = 950.
                    chooseAddressAdapter = new ChooseAddressAdapter(list, mActivity, mListView.getHeight() - mListView.getPaddingBottom() - 20);
                    chooseAddressAdapter.setIsManager(true);                                           //显示在管理地址界面
                    // The more button in each row opens the same popup as a long press, with the
                    // same default check.
                    chooseAddressAdapter.setOnMoreClickListner(new ChooseAddressAdapter.onMoreClickListener() {
                        @Override
                        public void onMore(View view, int position) {
                            if (list.get(position).getIsDefault().equals("1")) {                        //默认地址不显示设为默认选项
                                shwoPopupWindow(view, position, false);
                            } else {                              //其他都显示
                                shwoPopupWindow(view, position, true);
                            }
                        }
                    });
                    mListView.setAdapter(chooseAddressAdapter);
                }
            });
        }

        return null;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }

    /**
     * 若编辑地址请求成功，通知刷新地址信息
     *
     * @param commonClass 返回结果
     * @param what        标记
     */

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // what 1 is set-default and what 2 is delete; both also require code "0". Any other code
        // or request id posts nothing, so the list is not reloaded.
        if (what == 1 || what == 2) {           //编辑地址，删除地址请求成功
            if (commonClass.getCode().equals("0")) {                 //更新地址成功
                EventBus.getDefault().post(new RefreshShoppCardEvent("refresh", 0.0, 0));

            }
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    /**
     * 出现popupWindow
     *
     * @param view             View  popupWindow依附的控件
     * @param position         要修改的收货地址的位置
     * @param isShowDefaultBtn 是否显示设为默认按钮
     */

    private void shwoPopupWindow(View view, final int position, boolean isShowDefaultBtn) {
        int location[] = new int[2];
        // Window coordinates are what showAtLocation below expects, so the popup lands over the
        // pressed row.
        view.getLocationInWindow(location);                      //获取在窗口内的坐标
        View popupView = View.inflate(mActivity, R.layout.address_item_popupwindow_layout, null);
        // Sized to the row, 20 px shorter than it.
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight() - 20);
        // A background drawable is set so touches outside can dismiss the popup; transparent keeps
        // the row visible beneath.
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        FrameLayout mChangeTimeLayout = (FrameLayout) popupView.findViewById(R.id.change_time_layout);
        FrameLayout mChangePayLayout = (FrameLayout) popupView.findViewById(R.id.change_pay_layout);
        FrameLayout mDeleteLayout = (FrameLayout) popupView.findViewById(R.id.delete_layout);
        // change_time_layout serves as the set-default button here.
        if (isShowDefaultBtn) {
            mChangeTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mChangeTimeLayout.setVisibility(View.GONE);
        }
        mChangeTimeLayout.setOnClickListener(new View.OnClickListener() {           //设为默认按钮
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                // position is the index in this page's list, captured when the popup was opened.
                map.put("addressCommonUkid", list.get(position).getAddressCommonUkid());
                map.put("isDefault", "1");
                map.put("type", "default");
                map.put("demandId", demanId);
                httpPost("router/api?method=cmAddress.editAddress&version=1.0.0", map, 1, true, mActivity.getResources().getString(R.string.contract_string_request_in_process));
                popupWindow.dismiss();
            }
        });
        mChangePayLayout.setOnClickListener(new View.OnClickListener() {                          //编辑按钮
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole address entry is passed so the edit screen can show it.
                bundle.putSerializable("key_edit_address_list_dao", list.get(position));             //编辑地址界面要显示的地址
                bundle.putString("key_constract_place_order_demanid", demanId);               //请求服务器需要的参数
                bundle.putString("isDefault", list.get(position).getIsDefault());               //是否是默认地址
                UpdateAddressFragment updateAddressFragment = new UpdateAddressFragment();
                updateAddressFragment.setArguments(bundle);
                pushFragment(updateAddressFragment);
                popupWindow.dismiss();
            }
        });
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {                                 //删除按钮
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("addressCommonUkid", list.get(position).getAddressCommonUkid());
                map.put("type", "delete");
                map.put("demandId", demanId);
                // The same endpoint as set-default, told apart by type "delete" and by request id
                // 2.
                httpPost("router/api?method=cmAddress.editAddress&version=1.0.0", map, 2, true, mActivity.getResources().getString(R.string.contract_string_request_in_process));
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        // TOP|LEFT with the row's window coordinates lays the popup over the row itself.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);

    }

    /**
     * fragment销毁时，popupWindow消失
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a popup still showing, so it does not outlive this fragment.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
