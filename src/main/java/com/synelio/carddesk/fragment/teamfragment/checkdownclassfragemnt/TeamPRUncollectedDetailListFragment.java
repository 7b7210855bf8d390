/*
 * Shows one page of detail rows in a vertical RecyclerView, taking them only from its arguments.
 * newInstance copies the rows into the argument bundle; onCreate reads them back into mDataList;
 * onViewCreated hands that list to the adapter. setTitle and requestDatas are empty, so the page
 * never fetches data or changes the title bar.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.teamadapter.TeamPRUncollectedDetailAdapter;
import com.synelio.carddesk.bean.teambean.RecyclePowerBean;
import com.synelio.common.activity.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 未回收权限明细的一页：逐行显示人员名与失败原因。
 */
public class TeamPRUncollectedDetailListFragment extends BaseFragment {

    private List<RecyclePowerBean.DetailsBean> mDataList;

    /**
     * @param page 页码（从"1"开始）
     * @param list 本页的明细
     */
    public static TeamPRUncollectedDetailListFragment newInstance(String page, List<RecyclePowerBean.DetailsBean> list) {
        TeamPRUncollectedDetailListFragment fragment = new TeamPRUncollectedDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        // The rows are copied into an ArrayList of Parcelable because the bundle stores only
        // parcelable lists. A null list is stored as null, not as an empty list.
        bundle.putParcelableArrayList("details", list == null ? null : new ArrayList<Parcelable>(list));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The list is read in onCreate, before any view exists. Without arguments, mDataList
            // stays null and that null goes to the adapter.
            mDataList = getArguments().getParcelableArrayList("details");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, because the fragment manager attaches
        // the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_list_distribute_authority_team, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the very list read from the arguments. Each fragment holds the rows of
        // one page only.
        recyclerView.setAdapter(new TeamPRUncollectedDetailAdapter(mDataList));
    }

    /**
     * Left empty, so showing this page leaves the host's title bar as it is.
     */
    @Override
    public void setTitle() {
    }

    @Override
    public void requestDatas() {
    }
}
