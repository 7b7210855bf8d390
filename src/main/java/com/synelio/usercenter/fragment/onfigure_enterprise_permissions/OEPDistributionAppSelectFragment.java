/*
 * Loads the system app list from sys.listSystemApps and shows it through
 * OEPDistributionSelectAppAdapter. The arguments supply "mBusinessId" and a string list
 * "businessUnitIds". The ids go to the adapter's constructor, and the business id is set after the
 * adapter is attached. Each successful response builds a new adapter from the full list; there is
 * no paging or refresh.
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPDistributionSelectAppAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OEPDistributionAppSelectFragment extends BaseTitleFragment {
    private ListView mListView;
    private List<SelectAppBean> bean;
    private OEPDistributionSelectAppAdapter adapter;
    private String mBusinessId;
    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_select_app;
    }

    @Override
    public void initView(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.list_view);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        mBusinessId = getArguments().getString("mBusinessId");
        listSystemApps();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.distributed_select_app);
    }

    private void listSystemApps(){
        Map<String, Object> map = new HashMap<String, Object>();
        String URL = "router/api?method=sys.listSystemApps&version=1.0.0";
        // The parameter map stays empty: the app list does not depend on the business, and request
        // code 0 marks the response.
        httpPost(URL, map, 0,false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch(what){
            case 0:
                // A code other than "0" leaves the list as it was.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    bean = JSON.parseArray(commonClass.getData().toString(),
                            SelectAppBean.class);
                    // The business unit id list comes straight from this fragment's arguments into
                    // the adapter.
                    adapter = new OEPDistributionSelectAppAdapter(mActivity,bean,getArguments().getStringArrayList("businessUnitIds"));
                    mListView.setAdapter(adapter);
                    adapter.setBusinessId(mBusinessId);
                }
                break;
            default:
                break;
        }
    }


}
