/*
 * Loads one page of successful distribution records for a process and lists them in a
 * RecyclerView. onCreate takes the page and process id from the arguments, and onViewCreated posts
 * the cardAuth.getSuccessDetail request. The shared listener then builds the adapter when the
 * reply code is "0" and shows the server message as a toast otherwise.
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
import com.synelio.usercenter.adapter.AuthorityDistributeAllDetailRvAdapter;
import com.synelio.usercenter.bean.authoritydistribute.GetSuccessDetailResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorityDistributeSuccessDetailListFragment extends BaseFragment {

    private static final String KEY_PAGE = "key_page";
    private static final String KEY_PROCESS_ID = "key_process_id";
    private RecyclerView mRecyclerView;
    private AuthorityDistributeAllDetailRvAdapter mRvAdapter;
    /**
     * Page number kept as a string; when it is empty or absent, no request is sent and the list
     * stays blank.
     */
    private String page;
    private List<GetSuccessDetailResponseBean.ListBean> mDataList;
    private String mProcessId;

    public static AuthorityDistributeSuccessDetailListFragment newInstance(String page,String processId){
        AuthorityDistributeSuccessDetailListFragment fragment = new AuthorityDistributeSuccessDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE,page);
        bundle.putString(KEY_PROCESS_ID,processId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            page = bundle.getString(KEY_PAGE);
            mProcessId = bundle.getString(KEY_PROCESS_ID);
        }
        // Starts empty so the field is non-null before any reply arrives; a successful reply
        // replaces it with the response list.
        mDataList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_list_detail_distribute_authority,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) $(R.id.rv);

        if(!TextUtils.isEmpty(page)) {
            Map<String, Object> params = new HashMap<>();
            params.put("page",page);
            params.put("processId",mProcessId);
            // Each request asks for ten records of the given page.
            params.put("size",10);
            // Request code 0 is what routes the reply into case 0 of mResponseListener.
            NoHttpUtils.httpPost("router/api?method=cardAuth.getSuccessDetail&version=1.0.0", params, mResponseListener, 0);
        }
    }

    /**
     * Shared reply handler that handles only request code 0; onFailed and onFinish do nothing, so
     * a network error leaves the list empty and shows no message.
     */
    private NoHttpUtils.OnResponseListener mResponseListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            switch (what) {
                case 0:
                    if(TextUtils.equals("0",commonClass.getCode())){
                        String dataStr = commonClass.getData().toString();
                        GetSuccessDetailResponseBean responseBean = JSON.parseObject(dataStr,GetSuccessDetailResponseBean.class);
                        mDataList = responseBean.list;
                        // The layout manager and a new adapter are set on each successful reply
                        // rather than in onViewCreated, so the RecyclerView has no adapter until
                        // data arrives.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        mRvAdapter = new AuthorityDistributeAllDetailRvAdapter(mDataList);
                        mRecyclerView.setAdapter(mRvAdapter);
                    }else{
                        ToastUtils.showToast(commonClass.getMsg());
                    }
                    break;
            }
        }
        @Override
        public void onFailed(String error, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {

    }
}
