/*
 * Shows one page of a business unit's people and lets the user stop or allow login for one of
 * them. The page number, unit id and name filter come from the fragment arguments. requestDatas
 * posts the query with a page size of seven, and each reply gets a fresh adapter wired to the row
 * listener. A row click stores the chosen person, type and display name, then opens a confirmation
 * dialog. Confirming posts the pause-login request, and a "0" reply replaces this fragment with a
 * success screen that receives the unit id, name and type.
 */
package com.synelio.carddesk.fragment.functionlogincontrol;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.functionlogincontrol.FunctionLoginControlAdapter;
import com.synelio.carddesk.bean.CardDeskGroupResponseBean;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FunctionLoginControlSearchresultFragment extends BaseFragment {
    private View mRootView;
    private RecyclerView mGroupLoginControlSearchresultRecycleview;
    private StateLayout mGroupLoginControlSearchresultStatelayout;
    /**
     * Page size sent as "size", the same value the search screen uses for its first-page request.
     */
    private int pageSize = 7;
    private String buId;
    private String name;
    private String type;
    private String personId;
    private FunctionLoginControlAdapter adapter;
    private FunctionLoginControlAdapter.StateOnclickListener listener;
    public static final int REQUEST_ALLPEOPLE = 10004;
    public static final int REQUEST_ALLPEOPLE_STOP = 10005;
    /**
     * Page to request, taken from the "page" argument; getInt gives 0 when the key is absent.
     */
    private int page;
    /**
     * Display name of the clicked person, used only in the dialog text.
     */
    private String name1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_group_login_control_searchresult, container, false);

        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setTitle() {

        // The title is set without checking which fragment is on top.
        mActivity.setTitle(getString(R.string.teamdesk_login_control));
    }


    @Override
    public void requestDatas() {
        getAllPeople();
    }

    private void initView(View mRootView) {
        mGroupLoginControlSearchresultRecycleview = (RecyclerView) mRootView.findViewById(R.id.group_login_control_searchresult_recycleview);
        mGroupLoginControlSearchresultRecycleview.setLayoutManager(new LinearLayoutManager(mActivity));
        mGroupLoginControlSearchresultStatelayout = (StateLayout) mRootView.findViewById(R.id.group_login_control_searchresult_statelayout);
        // Row callback: all three fields must be filled before showDialog runs, because both the
        // dialog text and stopLogin read them.
        listener = new FunctionLoginControlAdapter.StateOnclickListener() {
            @Override
            public void click(String personid, String type1, String userName) {
                personId = personid;
                type = type1;
                name1 = userName;
                showDialog();
            }
        };

        page = getArguments().getInt("page");
        buId = getArguments().getString("buId");
        name = getArguments().getString("name");
    }

    /**
     * 请求全部的人员
     */
    public void getAllPeople() {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        // Prefixing with "" turns a null name into the text "null".
        map.put("name", "" + name);
        map.put("page", page);
        map.put("size", pageSize);
        NoHttpUtils.httpPost("router/api?method=teamService.getCmUserInfoByBuId&version=1.0.0", map, myOnresponse, REQUEST_ALLPEOPLE);
        showProgressDialog();
    }

    public void stopLogin() {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", buId);
        // pauseUserId and type come from the last clicked row; type is the same value that chose
        // the dialog's wording.
        map.put("pauseUserId", "" + personId);

        map.put("type", type);
        NoHttpUtils.httpPost("router/api?method=teamService.pauseLogin&version=1.0.0", map, myOnresponse, REQUEST_ALLPEOPLE_STOP);
        showProgressDialog();
    }


    NoHttpUtils.OnResponseListener myOnresponse = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case REQUEST_ALLPEOPLE:
                    if (commonClass.getData() != null) {
                        if ("0".equals(commonClass.getCode())) {
                            CardDeskGroupResponseBean bean = JSON.parseObject(commonClass.getData().toString(), CardDeskGroupResponseBean.class);
                            ArrayList<CardDeskGroupResponseBean.ArrayListBean> list = bean.getList();
                            // A new adapter per reply replaces the rows, and the shared listener
                            // sends row clicks back to this fragment.
                            adapter = new FunctionLoginControlAdapter(mActivity, listener, list);
                            mGroupLoginControlSearchresultRecycleview.setAdapter(adapter);
                        } else {
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
                case REQUEST_ALLPEOPLE_STOP:
                    // On a "0" reply, this result page is popped first and then the success screen
                    // is pushed, with total 0 and a null bean in place of search data.
                    if ("0".equals(commonClass.getCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("total", 0);
                        bundle.putParcelable("bean", null);
                        bundle.putString("buId", buId);
                        bundle.putString("name", name);
                        bundle.putString("type", type);
                        FunctionLoginControlSuccessFragment fragment = new FunctionLoginControlSuccessFragment();
                        fragment.setArguments(bundle);
                        popFragment();
                        pushFragment(fragment);
                    } else {
                        toast(commonClass.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(String msg, int what) {


        }

        @Override
        public void onFinish(int what) {
            dismissProgressDialog();
        }
    };


    /**
     * 禁止登录
     */
    private void showDialog() {
        String yes = getString(R.string.teamdesk_login_control_stoplogin);
        // Example: type "0" gives the stop-login wording; any other value, including null, which
        // becomes "null", gives the allow-login wording. The first assignment to yes is always
        // replaced.
        if ("0".equals("" + type)) {//0禁止1允许
            yes = getString(R.string.teamdesk_login_control_stoplogin);
        } else {
            yes = getString(R.string.teamdesk_login_control_login);
        }
        // The prompt format receives the person's display name twice.
        String content = String.format(getString(R.string.teamdesk_login_control_stoplogin_promote), name1,name1);
        // The same wording serves as the dialog title and the confirm button. Confirming calls
        // stopLogin and then dismisses the dialog, and the second button carries the think-again
        // text.
        DialogTools.getInstance().showCustomDialogPrompt(mActivity, "" + yes, "" + content, false, new DialogTools.ConfirmListener() {
            @Override
            public void setConfirmListener(Dialog dialog, View view, String input) {
                stopLogin();
                dialog.dismiss();
            }
        }, "" + yes, "" + getString(R.string.teamdesk_login_control_stoplogin_thinkagain));
    }
}
