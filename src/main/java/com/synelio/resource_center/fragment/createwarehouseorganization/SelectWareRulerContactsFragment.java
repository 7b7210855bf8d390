/*
 * A contact picker built on BaseContactsFragment. When a contact is chosen here, or in the search
 * screen it pushes, the contact is handed back through a SelectWareRulerContractsEvent after the
 * picker screens are popped.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.bean.ContactsBean;
import com.synelio.common.fragment.BaseContactsFragment;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectWareRulerContractsEvent;

import de.greenrobot.event.EventBus;

public class SelectWareRulerContactsFragment extends BaseContactsFragment {
    @Override
    public void initView(View view) {
        super.initView(view);
        setType(2);
    }

    @Override
    public void onRadioItemClickListener(int position, View view, ContactsBean contactBean) {
        super.onRadioItemClickListener(position, view, contactBean);
        popFragment();
        EventBus.getDefault().post(new SelectWareRulerContractsEvent(contactBean));
    }

    @Override
    public void searchClick(Bundle bundle) {
        super.searchClick(bundle);
        // The search screen receives the base class's bundle and pops twice on a pick, so it
        // removes this screen as well.
        SelectWareRulerContactsSearchFragment selectWareRulerContactsSearchFragment = new SelectWareRulerContactsSearchFragment();
        selectWareRulerContactsSearchFragment.setArguments(bundle);
        pushFragment(selectWareRulerContactsSearchFragment);
    }
}
