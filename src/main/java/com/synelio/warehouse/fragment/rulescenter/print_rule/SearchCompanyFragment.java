/*
 * Filters a company list passed in the "itemOwnersLists" argument by a typed keyword and lets the
 * user tick companies in the result. initView reads the full list into mData and puts an adapter
 * over the initially empty searchData, below a 10dp spacer row. Each search refills searchData
 * with the entries whose owner name contains the keyword, then getEchoData restores ticks from
 * mCheckedMap. onChecked toggles one result row and keeps mCheckedMap, keyed by owner ukid, in
 * step with it. Cancelling pops the fragment and posts the map in a SelectedCompanyEvent, while an
 * incoming SelectedCompanyEvent replaces the map and re-flags the full list.
 */
package com.synelio.warehouse.fragment.rulescenter.print_rule;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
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

public class SearchCompanyFragment extends BaseSearchFragment implements CompanyAdapter.onCheckedListener {
    private ListView printListView;
    private CompanyAdapter companyAdapter;
    private MergeAdapter mergeAdapter;
    private List<PrintModelBean.ItemOwnersList> mData;
    private String mStorageNo;
    /**
     * Selected owners keyed by getItemOwnerUkid(); as a LinkedHashMap it iterates in insertion
     * order, so the posted map lists companies in the order they were first ticked.
     */
    private Map<String, PrintModelBean.ItemOwnersList> mCheckedMap = new LinkedHashMap<String, PrintModelBean.ItemOwnersList>();
    /**
     * Set once the "data" argument has been copied into mCheckedMap, so later searches keep the
     * ticks made since then instead of reloading the argument.
     */
    private boolean mEchoLoaded;
    /**
     * Root of the inflated search layout; initView looks up the list inside it, so
     * getSearchContentView has to run before initView.
     */
    private View view;
    /**
     * 存储经过搜索后的数据
     */
    private List<PrintModelBean.ItemOwnersList> searchData;

    @Override
    public View getSearchContentView() {
        view = View.inflate(getActivity(), R.layout.choosecompany_search, null);
        return view;
    }


    @Override
    public void initView() {
        // The adapter is handed this list, and onSearchKeyDown refills it in place rather than
        // replacing it, then notifies the adapter.
        searchData = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onSearchKeyDown depends on this list, since it reads mData.size() directly on every
            // search.
            mData = (List<PrintModelBean.ItemOwnersList>) getArguments().getSerializable("itemOwnersLists");
        }
        setSaveHis(true);
        printListView = (ListView) findView(view, R.id.choosecompany_search_lv);
        mergeAdapter = new MergeAdapter();
        // A 10dp spacer row in the page background colour is added to the MergeAdapter first, so
        // it sits above the company rows.
        TextView tv = new TextView(mActivity);
        tv.setHeight(ConvertUtils.dip2px(mActivity, 10));
        tv.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        mergeAdapter.addView(tv);
        companyAdapter = new CompanyAdapter(mActivity, searchData, false);
        companyAdapter.setOnCheckedListener(this);
        mergeAdapter.addAdapter(companyAdapter);
        printListView.setAdapter(mergeAdapter);

    }

    @Override
    public void onSearchKeyDown(String s) {
        mStorageNo = s;
        if (searchData != null) {
            searchData.clear();
        }
        for (int i = 0; i < mData.size(); i++) {
            // Case-sensitive substring test on the owner name: the keyword "Ltd" matches "Acme
            // Ltd" but not "acme ltd", and an empty keyword matches every entry. Matched entries
            // are the same objects as in mData, not copies.
            if (mData.get(i).getItemOwnerName().contains(mStorageNo)) {
                searchData.add(mData.get(i));
            }
        }
        companyAdapter.notifyDataSetChanged();
        if (searchData == null || searchData.size() <= 0) {
            showEmptyResult(null, false);
        } else {
            //展示内容页面、展示底下按钮
            showSearchResult();
            showBottomActionBar(true);
            setBottomBtEnable(true);
        }
        // Runs after every search. It loads mCheckedMap from the "data" argument on the first
        // search only, then sets the result's checked flags from mCheckedMap.
        getEchoData();
    }

    //回显逻辑
    private void getEchoData() {
        // Without a "data" argument the echo step does nothing, so the row flags come only from
        // onChecked and onEventMainThread.
        if ((getArguments() != null) && (getArguments().getSerializable("data") != null)) {
            if (!mEchoLoaded) {
                mCheckedMap.clear();
                mCheckedMap.putAll((Map<String, PrintModelBean.ItemOwnersList>) getArguments().getSerializable("data"));
                mEchoLoaded = true;
            }
            // With an empty map the flags already on the entries are left unchanged and only the
            // list is redrawn.
            if (mCheckedMap.size() == 0) {
                companyAdapter.notifyDataSetChanged();
            } else {
                // Each entry of the current result is flagged from map membership, so a company
                // ticked under one keyword shows as ticked again when a later keyword matches it.
                for (int i = 0; i < searchData.size(); i++) {
                    if (mCheckedMap.containsKey(searchData.get(i).getItemOwnerUkid())) {
                        searchData.get(i).setChecked(true);
                    } else {
                        searchData.get(i).setChecked(false);
                    }
                    companyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onCancelPress() {
        // Pops first, then posts the selection as this search page left it.
        onBackPressed();
        EventBus.getDefault().post(new SelectedCompanyEvent(mCheckedMap));
    }

    @Override
    protected void onBackPressed() {
        popFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int type) {

    }

    /**
     * Runs on the main thread and acts only while a SearchCompanyFragment is the top fragment and
     * the event carries a map. It then clears every flag in mData, replaces mCheckedMap with the
     * event's map and re-flags the mData entries whose ukid is a key.
     */
    public void onEventMainThread(SelectedCompanyEvent event) {
        if ((peekFragment() instanceof SearchCompanyFragment)) {
            if (event != null) {
                if (event.getmChooseBean() != null) {
                    // Clears the full list rather than only the result; searchData holds the same
                    // objects, so the visible rows change as well.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    mCheckedMap.clear();
                    mCheckedMap.putAll(event.getmChooseBean());
                    if (mCheckedMap.size() == 0) {
                        companyAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            if (mCheckedMap.containsKey(mData.get(i).getItemOwnerUkid())) {
                                mData.get(i).setChecked(true);
                            } else {
                                mData.get(i).setChecked(false);
                            }
                        }
                        companyAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onChecked(int position) {
        // position indexes searchData. Unticking removes the row's ukid from the map, while
        // ticking stores the row under its ukid and replaces any entry that already has that ukid.
        if (searchData.get(position).isChecked()) {
            if (mCheckedMap.containsKey(searchData.get(position).getItemOwnerUkid())) {
                mCheckedMap.remove(searchData.get(position).getItemOwnerUkid());
            }
            searchData.get(position).setChecked(false);
        } else {
            searchData.get(position).setChecked(true);
            if (!mCheckedMap.containsKey(searchData.get(position))) {
                mCheckedMap.put(searchData.get(position).getItemOwnerUkid(), searchData.get(position));
            }
        }
        companyAdapter.notifyDataSetChanged();
    }
}
