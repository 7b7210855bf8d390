/*
 * Shows one page of supplier groups inside a pager. When the fragment enters, it reads its page
 * index, the page size and the full data bean from its arguments, and copies that page's slice
 * into listBeen. It builds the adapter after the list has been measured. Tapping a row opens
 * SelectResourceFactorViewPagerFragment with that group's item list and its index in the full
 * list. While registered with EventBus, check events redraw the rows.
 */
package com.synelio.contract.program_operation.resource_factor_ship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.adapter.ResourceShipAdapter;
import com.synelio.contract.bean.CustomerAndResBean;
import com.synelio.contract.bean.CustomerAndResListBean;
import com.synelio.contract.bean.ResourceShipBean;
import com.synelio.contract.event.ResourceFactorShipCheckEvent;
import com.synelio.contract.program_operation.MyListView;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResourceFactorShipFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private List<ResourceShipBean> resourceShipBeanList = new ArrayList<>();
    private CustomerAndResBean mBean;
    private List<CustomerAndResListBean> listBeen = new ArrayList<>();
    private ResourceShipAdapter mResourceShipAdapter;
    private MyListView myListView;
    /**
     * Rows per page, read from the key_bundle_pagenum argument.
     */
    int pageNum;
    /**
     * True only on page 0; it is handed to the adapter.
     */
    private boolean isNumOne;
    /**
     * Page index; multiplied by pageNum, it turns a row on this page into an index in the full
     * list.
     */
    int CurrentPosition;
    List<CustomerAndResListBean.Customers> mResourceShipCheckedList = new ArrayList<>();

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ResourceFactorShipFragment) {
            mActivity.setTitle(R.string.associate_resource_factor_with_supply);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.resource_ship_upgrade_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy; without it, onEventMainThread is never called.
        EventBus.getDefault().register(this);
        myListView = (MyListView) view.findViewById(R.id.resource_ship_lv);
        TextView mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mTitleTv.setText(R.string.contract_string_select_supplier_and_rescource_ship);
        myListView.setOnItemClickListener(this);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Data is loaded here, each time the fragment enters, rather than in requestDatas;
        // listBeen is cleared first so a repeated entry does not duplicate rows.
        if (enter) {
            if (getArguments() != null) {
                CurrentPosition = getArguments().getInt("key_bundle_position");
                if (CurrentPosition == 0) {
                    isNumOne = true;
                } else {
                    isNumOne = false;
                }
                mBean = ((CustomerAndResBean) (getArguments().getSerializable("key_bundle_view_pager_data")));
                pageNum = getArguments().getInt("key_bundle_pagenum");
                listBeen.clear();
                // Example: pageNum 5 on page 2 covers indices 10 to 14; with only 12 groups, the
                // bounds check keeps just 10 and 11.
                for (int i = CurrentPosition * pageNum; i < (CurrentPosition + 1) * pageNum; i++) {
                    if (i >= 0 && i < mBean.getListBeen().size()) {
                        listBeen.add(mBean.getListBeen().get(i));
                    }
                }
            }

            // Posted so the height is read once the list has been laid out, not during creation,
            // when it would still be 0.
            myListView.post(new Runnable() {
                @Override
                public void run() {
                    int mheight = myListView.getHeight();
                    // mResourceShipAdapter stays null until this runnable runs, so
                    // onEventMainThread depends on it having run.
                    mResourceShipAdapter = new ResourceShipAdapter(listBeen, mActivity, mheight, isNumOne);

                    myListView.setAdapter(mResourceShipAdapter);
                }
            });

        }
        // Returning null supplies no custom animation; the method serves only as the entry hook.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Row 3 on page 2 with pageNum 5 maps to group 13. If that group has no items, the bundle
        // stays empty and the selection fragment is still pushed.
        if (mBean.getListBeen().get(CurrentPosition * pageNum + position).getList().size() > 0) {
            bundle.putSerializable("key_bundle_para_data", (Serializable) (mBean.getListBeen().get(CurrentPosition * pageNum + position).getList()));
            bundle.putInt("key_bundle_customer_position", CurrentPosition * pageNum + position);
        }
        SelectResourceFactorViewPagerFragment selectCustomerFragment = new SelectResourceFactorViewPagerFragment();
        selectCustomerFragment.setArguments(bundle);
        pushFragment(selectCustomerFragment);
    }

    /*
    监听ViewPager页面刷新事件
     */
    public void onEventMainThread(ResourceFactorShipCheckEvent resourceShipEvent) {
        // The event's position and list are read but not kept; the handler only redraws the rows
        // from the adapter's current data.
        int position = resourceShipEvent.getPosition();
        resourceShipEvent.getResourceShipList();
        mBean.getListBeen().get(position).getList();
        /*更新列表数据*/
        mResourceShipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
