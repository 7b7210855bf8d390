/*
 * Lists one page of entries from the getAuthFailDetail endpoint in a vertical RecyclerView. The
 * parent pager creates it through newInstance with a 1-based page string, the process id and the
 * type, and onCreate reads them back. onViewCreated posts the page request right away instead of
 * waiting for requestDatas. A response with code "0" supplies the list for a new adapter. Any
 * other code shows its message, and a failed request leaves the list blank.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.AuthorityDistributeFailDetailRvAdapter;
import com.synelio.usercenter.bean.authoritydistribute.GetFailDetailResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorityDistributeFailDetailListFragment extends BaseFragment {
    /**
     * 1-based page number as a string. When it is empty or null, onViewCreated sends no request.
     */
    private String page;
    private static final String KEY_PAGE = "key_page";
    private static final String KEY_PROCESS_ID = "key_process_id";
    private static final String KEY_TYPE = "key_type";
    private String mProcessId;
    /**
     * Entry type of the parent pager, so each page lists the entries the parent counted.
     */
    private int type;
    private RecyclerView mRecyclerView;
    private AuthorityDistributeFailDetailRvAdapter mRvAdapter;
    /**
     * Starts empty and is replaced by the parsed list when a response with code 0 arrives.
     */
    private List<GetFailDetailResponseBean.ListBean> mDataList;

    private NoHttpUtils.OnResponseListener mResponseListener = new NoHttpUtils.OnResponseListener() {
        // A failed request shows nothing, so the RecyclerView keeps no adapter and stays blank.
        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    if (TextUtils.equals("0", commonClass.getCode())) {

                        String data = commonClass.getData().toString();
                        GetFailDetailResponseBean bean = JSON.parseObject(data, GetFailDetailResponseBean.class);
                        mDataList = bean.list;
                        mRvAdapter = new AuthorityDistributeFailDetailRvAdapter(mDataList);
                        // The layout manager and adapter are set only here, once data exists.
                        // Before that the RecyclerView has neither.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        mRecyclerView.setAdapter(mRvAdapter);
                    } else {
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }

        @Override
        public void onFinish(int what) {

        }
    };

    public static AuthorityDistributeFailDetailListFragment newInstance(String page, String processId, int type) {
        AuthorityDistributeFailDetailListFragment fragment = new AuthorityDistributeFailDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE, page);
        bundle.putString(KEY_PROCESS_ID, processId);
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // These keys match the ones written in newInstance. Without arguments, page and the
        // process id stay null and type stays 0, so no request is sent.
        if (bundle != null) {
            page = bundle.getString(KEY_PAGE);
            mProcessId = bundle.getString(KEY_PROCESS_ID);
            type = bundle.getInt(KEY_TYPE);
        }
        mDataList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_detail_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = $(R.id.rv);

        // The page is requested here as soon as the view exists, because requestDatas does nothing
        // in this class.
        if (!TextUtils.isEmpty(page)) {
            Map<String, Object> map = new HashMap<>();
            // The page is sent as the string received from the parent, for example "3" for the
            // third page.
            map.put("page", page);
            map.put("processId", mProcessId);
            // With a size of 8, page "3" asks for the third block of eight, which matches the
            // parent's count of pages.
            map.put("size", AuthorityDistributeFailAuthDetailPageFragment.PAGE_SIZE);
            // Same type as the parent, whose total gave the page count.
            map.put("type", type);
            NoHttpUtils.httpPost("router/api?method=cardAuth.getAuthFailDetail&version=1.0.0", map, mResponseListener, 0);
        }
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }
}
