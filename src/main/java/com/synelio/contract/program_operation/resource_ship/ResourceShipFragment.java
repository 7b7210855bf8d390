/*
 * Shows one page of customers inside the resource pager, where ResourceShipViewPagerFragment shows
 * 5 per page. When the enter animation is created, it reads the full bean, its page index and the
 * page size from the arguments, and copies that page's customers into listBeen. The adapter is
 * created in a posted runnable so it can use the list's measured height. Tapping a row opens
 * SelectCustomerFragment for that customer, and a ResourceShipCheckEvent refreshes the list.
 */
package com.synelio.contract.program_operation.resource_ship;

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
import com.synelio.contract.event.ResourceShipCheckEvent;
import com.synelio.contract.program_operation.MyListView;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源配置页面
 */
public class ResourceShipFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ResourceShipAdapter mResourceShipAdapter;
    private CustomerAndResBean mBean;
    private MyListView myListView;
    private List<ResourceShipBean> resourceShipBeanList = new ArrayList<>();
    /**
     * Holds only the customers of this page, not the whole bean.
     */
    private List<CustomerAndResListBean> listBeen = new ArrayList<>();
    int pageNum;
    int CurrentPosition;
    /**
     * True only on the first page (index 0); it is passed to the adapter.
     */
    private boolean isNumOne;
    List<CustomerAndResListBean.Customers> mResourceShipCheckedList = new ArrayList<>();

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ResourceShipFragment) {
            mActivity.setTitle(R.string.associate_customers_with_resources);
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
        EventBus.getDefault().register(this);
        TextView mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mTitleTv.setText(R.string.contract_string_select_client_server_ship);
        myListView = (MyListView) view.findViewById(R.id.resource_ship_lv);
        myListView.setOnItemClickListener(this);
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Data is loaded here, on entering, because requestDatas is empty. Returning null applies
        // no custom animation.
        if (enter) {
            if (getArguments() != null) {
                CurrentPosition = getArguments().getInt("key_bundle_position");
                if (CurrentPosition == 0) {
                    isNumOne = true;
                } else {
                    isNumOne = false;
                }
                mBean = (CustomerAndResBean) getArguments().getSerializable("key_bundle_view_pager_data");
                pageNum = getArguments().getInt("key_bundle_pagenum");
                listBeen.clear();
                // Takes indices from page*size up to (page+1)*size, skipping any beyond the list.
                // Example: size 5, page 2 with 12 customers adds only indices 10 and 11.
                for (int i = CurrentPosition * pageNum; i < (CurrentPosition + 1) * pageNum; i++) {
                    if (i >= 0 && i < mBean.getListBeen().size()) {
                        listBeen.add(mBean.getListBeen().get(i));
                    }
                }
            }
            //防止listview获取不准确
            myListView.post(new Runnable() {
                @Override
                public void run() {
                    int height = myListView.getHeight();
                    mResourceShipAdapter = new ResourceShipAdapter(listBeen, mActivity, height, isNumOne);
                    myListView.setAdapter(mResourceShipAdapter);
                }
            });

        }
        return null;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The absolute customer index is page*size+row; for example, page 1, size 5, row 3 gives
        // 8. A customer with no items gets an empty bundle, but SelectCustomerFragment is still
        // opened.
        if (mBean.getListBeen().get(CurrentPosition * pageNum + position).getList().size() > 0) {
            bundle.putSerializable("key_bundle_para_data", (Serializable) mBean.getListBeen().get(CurrentPosition * pageNum + position).getList());
            bundle.putInt("key_bundle_customer_position", CurrentPosition * pageNum + position);
        }
        SelectCustomerFragment selectCustomerFragment = new SelectCustomerFragment();
        selectCustomerFragment.setArguments(bundle);
        pushFragment(selectCustomerFragment);
    }


    /**
     * Redraws the list once a customer's selection has been posted back.
     */
    public void onEventMainThread(ResourceShipCheckEvent resourceShipEvent) {
        int position = resourceShipEvent.getPosition();
        List<CustomerAndResListBean.Customers> list = resourceShipEvent.getResourceShipList();
        List<CustomerAndResListBean.Customers> customerList = mBean.getListBeen().get(position).getList();
        mResourceShipAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
