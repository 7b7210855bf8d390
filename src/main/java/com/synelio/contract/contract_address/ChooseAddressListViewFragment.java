/*
 * Shows one page of the address list and lets the user pick an address from it. When it animates
 * in, onCreateAnimation reads the page index, page size and full AddressListBean from the
 * arguments. It copies that page's slice into list and flags the entry whose ukid matches the
 * passed ukid as selected. Once the ListView has been laid out, it sets the adapter. A tap marks
 * the row in the adapter, pops this fragment and posts a ChooseAddressEvent with the tapped
 * address on EventBus.
 */
package com.synelio.contract.contract_address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.ChooseAddressAdapter;
import com.synelio.contract.bean.AddressListBean;
import com.synelio.contract.event.ChooseAddressEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址fragment
 */

public class ChooseAddressListViewFragment extends BaseFragment {
    private ListView mListView;
    /**
     * Holds only the current page's entries, so a ListView position indexes straight into it. It
     * is cleared and refilled whenever an entering transition finds bean data in the arguments.
     */
    private List<AddressListBean.ListBean> list = new ArrayList<>();
    /**
     * Created inside the runnable posted to mListView, so it is still null until the ListView has
     * been measured.
     */
    private ChooseAddressAdapter chooseAddressAdapter;
    private int mHeight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choose_address_listview_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.choose_lv);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped row in the adapter and redraws it before the fragment is
                // popped.
                chooseAddressAdapter.setSelectPosition(position);
                chooseAddressAdapter.notifyDataSetChanged();
                popFragment();
                // The position is relative to this page's slice, not to the full address list.
                EventBus.getDefault().post(new ChooseAddressEvent(list.get(position)));
            }
        });


    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Page data is loaded here rather than in onViewCreated, and only on the entering
        // transition with a serialized bean present. Returning null supplies no custom Animation.
        if (enter && getArguments() != null && getArguments().getSerializable("key_bundle_view_pager_data") != null) {
            AddressListBean listBean = (AddressListBean) getArguments().getSerializable("key_bundle_view_pager_data");
            String mAddressUkid = null;
            if (listBean != null) {
                mAddressUkid = listBean.getmAddressUkid();
            }
            int position = getArguments().getInt("key_bundle_position");
            int pageNum = getArguments().getInt("key_bundle_pagenum");
            list.clear();
            // Example: position 2 and pageNum 7 give i from 14 to 20. With 17 addresses only
            // indices 14, 15 and 16 pass the bounds check and are added.
            for (int i = position * pageNum; i < (position + 1) * pageNum; i++) {
                if (listBean != null && i >= 0 && i < listBean.getList().size()) {                              //取当前页的地址
                    // Only runs when a ukid was passed. The matching entry's selected flag is set
                    // on the bean's own list entry, not on a copy made here.
                    if (StringUtils.isNoneNullString(mAddressUkid) && mAddressUkid.equals(listBean.getList().get(i).getAddressCommonUkid())) {             //与传入的地址ukid相同的地址标记为选中
                        listBean.getList().get(i).setSelected(true);
                    }
                    list.add(listBean.getList().get(i));

                }
            }
            // Posting defers the work until after layout, so getHeight returns the measured
            // height. Example: height 1000 and bottom padding 30 give the adapter 950.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    chooseAddressAdapter = new ChooseAddressAdapter(list, mActivity, mListView.getHeight() - mListView.getPaddingBottom() - 20);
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
}
