/*
 * Loads the system app list with a single POST and shows it in a list. Tapping an app opens the
 * permission selection for revocation and passes it the chosen app and the business id. The
 * response comes back through onSuccess under request code 0, and the list is built only when the
 * response code is "0".
 */
package com.synelio.usercenter.fragment.onfigure_enterprise_permissions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.OEPRevokeSelectAppAdapter;
import com.synelio.usercenter.bean.onfigure_enterprise_permissions.SelectAppBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OEPRevokeAppSelectFragment extends BaseTitleFragment {

    private ListView mListView;
    private OEPRevokeSelectAppAdapter adapter;
    private String mBusinessId;
    private List<SelectAppBean> bean;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_oep_distribution_select_app;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.list_view);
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

    /**
     * The parameter map is empty because the method name and version travel in the URL query.
     * Request code 0 is what routes the reply to case 0 in onSuccess.
     */
    private void listSystemApps() {
        Map<String, Object> params = new HashMap<>();
        String url = "router/api?method=sys.listSystemApps&version=1.0.0";
        httpPost(url, params, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // Any other code leaves the list without an adapter, so nothing is shown or
                // clickable.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The data's string form is parsed by fastjson into SelectAppBean objects and
                    // kept in a field so the click listener can index it later.
                    bean = JSON.parseArray(commonClass.getData().toString(), SelectAppBean.class);
                    adapter = new OEPRevokeSelectAppAdapter(mActivity, bean);
                    mListView.setAdapter(adapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            OEPRevokePermissionsSelectFragment fragment = new OEPRevokePermissionsSelectFragment();
                            Bundle bundle = new Bundle();
                            // The tapped position indexes bean directly, which matches the adapter
                            // rows because the list has no header views. The cast requires
                            // SelectAppBean to be Serializable.
                            bundle.putSerializable("appVersionBean", (Serializable) bean.get(position));
                            bundle.putString("mBusinessId", mBusinessId);
                            fragment.setArguments(bundle);
                            pushFragment(fragment, true);
                        }
                    });
                }
                break;
        }
    }

}
