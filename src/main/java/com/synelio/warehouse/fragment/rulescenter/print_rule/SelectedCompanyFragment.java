/*
 * Shows the companies already selected, read as a ukid-keyed map from the "data" argument, and
 * lets the user remove them one at a time. initView copies the map into mCheckedMap, turns it into
 * the list mData in map order and shows it below a 10dp spacer with the check boxes hidden. A long
 * press on a row opens a delete menu for that row. Each delete removes the row's ukid from the map
 * and rebuilds mData from it, so the list and the map keep the same order. The confirm button pops
 * two fragments and Back pops one, and both post the remaining map in a SelectedCompanyEvent.
 */
package com.synelio.warehouse.fragment.rulescenter.print_rule;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.rulerscenter.print_rule.CompanyAdapter;
import com.synelio.warehouse.bean.rulescenter.print_rule.PrintModelBean;
import com.synelio.warehouse.eventbus_event.rulescenter.SelectedCompanyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectedCompanyFragment extends BaseTitleFragment {
    private ListView mSelectedLvCompany;
    /**
     * The LinkedHashMap's insertion order is what convertMapToList follows, so list index i always
     * matches the i-th map entry.
     */
    private Map<String, PrintModelBean.ItemOwnersList> mCheckedMap = new LinkedHashMap<String, PrintModelBean.ItemOwnersList>();
    private MenuPopupWindow mMenuPopupWindow;
    /**
     * Rebuilt from mCheckedMap instead of being edited directly; the adapter is given this
     * instance, so it is cleared and refilled in place.
     */
    private List<PrintModelBean.ItemOwnersList> mData = new ArrayList<>();
    //处理数据，过增加一个头部view，去除分割线，调整headerview高到达一样的效果
    private MergeAdapter mMergeAdapter;
    private CompanyAdapter companyAdapter;

    @Override
    public int getContentId() {
        return R.layout.company_selected_list;
    }

    @Override
    public void initView(View rootView) {

        mSelectedLvCompany = (ListView) findView(rootView, R.id.company_selected_lv);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                // Confirm pops two fragments, then posts the map as it stands after any deletes.
                popFragment(2);
                EventBus.getDefault().post(new SelectedCompanyEvent(mCheckedMap));
            }
        },mActivity.getString(R.string.warehouse_company_sure));
        //通过bundle获取传入的数据，并显示
        if((getArguments() != null) && (getArguments().getSerializable("data") != null)){
            mCheckedMap.clear();
            mCheckedMap.putAll((Map<String, PrintModelBean.ItemOwnersList>) getArguments().getSerializable("data"));
            // An empty map shows the empty view and returns before the adapter and the long-press
            // menu are set up.
            if(mCheckedMap.isEmpty()){
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
                return;
            }
        }
        // Also reached with an empty map when no "data" argument was passed; in that case the list
        // is built empty and the empty view is not shown.
        mData.clear();
        mData.addAll(convertMapToList(mCheckedMap));

        mMergeAdapter = new MergeAdapter();
        TextView tv = new TextView(mActivity);
        tv.setHeight(ConvertUtils.dip2px(mActivity,10));
        tv.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mMergeAdapter.addView(tv);
        companyAdapter = new CompanyAdapter(mActivity,mData,true);
        companyAdapter.setCheckVisibile(false);
        mMergeAdapter.addAdapter(companyAdapter);
        mSelectedLvCompany.setAdapter(mMergeAdapter);
        companyAdapter.setOnLongItemClickListener(new CompanyAdapter.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(final int position, View item) {
                mMenuPopupWindow = new MenuPopupWindow.Builder(mActivity)
                        .setIsDelete(true)
                        .setView(item)
                        .setPaddingVertical(ConvertUtils.dip2px(mActivity, 4))
                        .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                            @Override
                            public void onDelete(View view) {
                                //根据item的position找到这一项,取到unkid，去map里面进行删除
                                String unkid = convertMapToList(mCheckedMap).get(position).getItemOwnerUkid();
                                mCheckedMap.remove(unkid);
                                mData.clear();
                                mData.addAll(convertMapToList(mCheckedMap));
                                companyAdapter.notifyDataSetChanged();
                                // After the last delete the empty view replaces the list and
                                // confirm button 0 is disabled; Back still posts the now empty
                                // map.
                                if(mCheckedMap.isEmpty()){
                                    mLoadingView.setVisibility(View.VISIBLE);
                                    mLoadingView.showEmptyView(        mActivity.getString(R.string.warehouse_delete_all_company), false);
                                    mBaseBottomActionBar.getBtn(0).setEnabled(false);

                                }
                            }
                        })
                        .create();
            }
        });
    }

    /**
     * 将map转化成list
     * @param map
     * @return
     */
    private List<PrintModelBean.ItemOwnersList> convertMapToList(Map<String, PrintModelBean.ItemOwnersList> map){
        // Iterates the keys and looks each value up again, so the list follows the map's key
        // order; a key mapped to null adds a null element.
        List<PrintModelBean.ItemOwnersList> list = new ArrayList<>();
        for (Object o : map.keySet()) {
            String key = o.toString();
            PrintModelBean.ItemOwnersList itemOwnersList = map.get(key);
            list.add(itemOwnersList);
        }
        return list;
    }


    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back pops only one fragment, unlike confirm, but it still posts the edited map, so
        // removals are reported either way.
        popFragment();
        EventBus.getDefault().post(new SelectedCompanyEvent(mCheckedMap));
    }

    @Override
    public void onSuccess(CommonClass commonBean, int requestCode) {

    }

    /**
     * 设置页面的title
     */
    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_selected_company);
    }
}
