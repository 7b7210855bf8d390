/*
 * Entry page for permission distribution that lets the user pick a business unit before opening
 * AuthorityDistributePagerFragment. requestDatas posts a request for the user's business units.
 * Its listener parses a "0" response into a list of unit names and a name-to-id map. The button
 * opens a picker over those names and pushes the distribution pager with the id of the chosen
 * name. Until the response arrives the picker shows an empty list.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.authoritydistribute.BusinessUnitIdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 权限分配假入口页面
 * </pre>
 */
@Route(path = "/UserCenter/FakeAuthorityEntranceFragment")
public class FakeAuthorityEntranceFragment extends BaseFragment {
    private View mBtn;
    private List<BusinessUnitIdBean> mBusinessUnitIdBeanList;
    /**
     * Unit names in response order; this is the picker's data.
     */
    private List<String> mStringList;
    /**
     * Maps each unit name to its id; when two units share a name, the later id wins.
     */
    private HashMap<String, String> mNameAndIdMap;
    public FakeAuthorityEntranceFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static FakeAuthorityEntranceFragment newInstance() {
        FakeAuthorityEntranceFragment fragment = new FakeAuthorityEntranceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Created in onCreate so they exist before the response callback or a button click can
        // touch them.
        mStringList = new ArrayList<>();
        mNameAndIdMap = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_entrance_authority_fake, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBtn = $(R.id.btn);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ChoosePickerDialog.Builder(mActivity)
                        .setData(mStringList)
                        .setTitle("选择业务单位")
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selectedData, int position) {
                                // The selected name is looked up in the map; a name with no entry
                                // passes null as the id.
                                AuthorityDistributePagerFragment fragment = AuthorityDistributePagerFragment.newInstance(mNameAndIdMap.get(selectedData));
                                pushFragment(fragment);
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof FakeAuthorityEntranceFragment) {
            mActivity.setTitle("权限分配假入口");
        }
    }

    /**
     * Only what 0, the request sent by requestDatas, is handled; other request codes are ignored.
     */
    private NoHttpUtils.OnResponseListener mResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    // A non-"0" code shows the server's message as a toast and leaves the lists
                    // unchanged.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        LogUtils.showInfoLog("commonClass = " + commonClass.getData().toString());
                        mBusinessUnitIdBeanList = JSON.parseArray(commonClass.getData().toString(), BusinessUnitIdBean.class);
                        // New entries are appended to the existing list, and nothing here ever
                        // clears it.
                        for (BusinessUnitIdBean bean : mBusinessUnitIdBeanList) {
                            mStringList.add(bean.buName);
                            mNameAndIdMap.put(bean.buName, bean.buId);
                        }
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String exception, int what) {
            // An empty error text shows a generic toast; any other error text is only logged.
            if (TextUtils.isEmpty(exception)) {
                Toast.makeText(mActivity, "服务器挂了", Toast.LENGTH_SHORT).show();
            } else {
                LogUtils.showErrLog(exception);
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public void requestDatas() {

        Map<String,String> params = new HashMap<>();
        // The only parameter is "data", and its value is null.
        params.put("data",null);
        // Request code 0 routes the response to case 0 of mResponseListener.
        NoHttpUtils.httpPost("router/api?method=business.getBusinessUnitsByUserId&version=1.0.0",params, mResponseListener,0);
    }

}
