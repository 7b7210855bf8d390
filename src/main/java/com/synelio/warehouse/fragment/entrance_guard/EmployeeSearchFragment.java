/*
 * Searches a person list, passed in as the "dataBean" argument, by name and lets the user toggle a
 * selected flag on each match. The matches are the same objects as those in the full list, so a
 * toggle in the results also marks the entry in dataBean. When the search is cancelled, the person
 * ids of all selected entries in the full list are posted on the EventBus as a MsgUserIdname
 * event.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.view.View;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能块：搜索页面
 */
public class EmployeeSearchFragment extends BaseSearchFragment {

    private View mRootView;
    private ListView list;
    private List<ContactsVonBean> dataBean = new ArrayList<>();
    private List<ContactsVonBean> beanlist = new ArrayList<>();
    private EmployeeSearchadapter mAdapter;
    private List<String> userid = new ArrayList<>();


    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.warehouse_employee_search_data_fragment, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSearchHint(getString(R.string.res_warehouse_search_the_employee_device_to_search));
        setSaveHis(true);
        dataBean = (List<ContactsVonBean>) getArguments().getSerializable("dataBean");

        list = findView(mRootView, R.id.lv_content);

    }

    @Override
    protected void onCancelPress() {
        super.onCancelPress();
        // Scans the full list rather than only the latest matches, so selections made during
        // earlier searches are included.
        for (int i = 0; i < dataBean.size(); i++) {
            if (dataBean.get(i).isSelect()) {
                userid.add(dataBean.get(i).getPersonId());

            }
        }

        EventBus.getDefault().post(new MsgUserIdname(userid));

    }

    /**
     * 搜索按钮按下的监听
     *
     * @param searchValue
     */
    @Override
    public void onSearchKeyDown(String searchValue) {
        beanlist.clear();
        for (int i = 0; i < dataBean.size(); i++) {
            // Case-sensitive substring match on the person name; an empty search text matches
            // everyone.
            if (dataBean.get(i).getPersonName().contains(searchValue)) {
                beanlist.add(dataBean.get(i));
            }

        }

        // With no matches, the bottom action bar is hidden and its button disabled; both come back
        // on the next non-empty result.
        if (beanlist.size() == 0) {
            showEmptyResult(getString(R.string.contacts_search_empty), false);
            showBottomActionBar(false);
            setBottomBtEnable(false);
        } else {
            mAdapter = new EmployeeSearchadapter(mActivity, beanlist);
            list.setAdapter(mAdapter);
            showSearchResult();
            mAdapter.notifyDataSetChanged();
            mAdapter.setOnItemClickListener(new EmployeeSearchadapter.OnItemClickListener() {
                @Override
                public void ItemClickListener(final int position, View view, ContactsVonBean data) {
                    // Flips the flag on the shared object, then redraws so the row's select icon
                    // follows the change.
                    data.setSelect(!data.isSelect());
                    mAdapter.notifyDataSetChanged();

                }
            });
            showBottomActionBar(true);
            setBottomBtEnable(true);

        }
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
