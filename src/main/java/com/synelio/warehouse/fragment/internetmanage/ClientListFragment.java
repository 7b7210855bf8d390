/*
 * Loads the router's guest clients with the listGuests method and shows them in a ListView;
 * tapping a row opens ClientDetailFragment for that row's bean. loadDatas creates the backing list
 * and requestDatas sends the first request. onSuccess parses the data array with fastjson and
 * either refreshes the adapter or shows the empty view. A RefreshClientListEvent sends the same
 * request again, with the fourth httpPost argument true instead of false.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.internetmanage.ClientListAdapter;
import com.synelio.warehouse.bean.internetmanage.ClientListBean;
import com.synelio.warehouse.eventbus_event.internetmanage.RefreshClientListEvent;

import java.util.ArrayList;

/**
 * Description :客户列表
 */

public class ClientListFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener{

    /**
     * Request code that onSuccess switches on; any other `what` is ignored.
     */
    private static final int GET_CLIENT_LIST=0;
    private ListView mLvClient;
    /**
     * Holds the latest parsed response.
     */
    private ArrayList<ClientListBean> mClientList;
    private ClientListAdapter mClientListAdapter;
    /**
     * The list the adapter holds. It is cleared and refilled in place so the adapter sees new
     * data. onItemClick reads its items by list position.
     */
    private ArrayList<ClientListBean> mClientAllList;

    @Override
    public int getContentId() {
        return R.layout.fragment_client_list;
    }

    @Override
    public void initView(View view) {
        mLvClient= (ListView) findView(view,R.id.lv_client);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_client);
    }

    @Override
    protected void loadDatas() {
        // onSuccess and onItemClick both use this list directly, so it has to exist before any
        // response arrives.
        mClientAllList = new ArrayList<>();
    }

    @Override
    public void requestDatas() {
        httpPost("router/api?method=unifi.listGuests&version=1.0.0", null, GET_CLIENT_LIST, false, null);
    }

    @Override
    public String setEmptyMsg() {
        return mActivity.getString(R.string.res_no_client);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what){
            case GET_CLIENT_LIST:
                try {
                    if (commonClass!=null && "0".equals(commonClass.getCode())){
                        // fastjson parses the data array into beans, and the result is cast to
                        // ArrayList. A null data field or a parse failure throws, and the catch
                        // below only logs it.
                        mClientList=(ArrayList<ClientListBean>) JSON.parseArray(commonClass.getData().toString(),ClientListBean.class);
                        if (mClientList!=null && mClientList.size()>0){
                            // Clearing and refilling in place keeps the same instance the adapter
                            // was built on, so notifyDataSetChanged is enough to show new rows.
                            mClientAllList.clear();
                            mClientAllList.addAll(mClientList);
                            // The adapter is created on the first non-empty result only. Later
                            // loads reuse it and just notify.
                            if (mClientListAdapter==null){
                                mClientListAdapter=new ClientListAdapter(mActivity,mClientAllList);
                                mLvClient.setAdapter(mClientListAdapter);
                            }else {
                                mClientListAdapter.notifyDataSetChanged();
                            }
                            mLvClient.setOnItemClickListener(this);
                        }else {
                            // For an empty result, the old rows are cleared and the adapter
                            // notified before the empty view is shown over the list.
                            mClientAllList.clear();
                            if (mClientListAdapter!=null){
                                mClientListAdapter.notifyDataSetChanged();
                            }
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.res_no_client),false);
                        }
                    }else if (commonClass!=null && !TextUtils.isEmpty(commonClass.getMsg())){
                        toast(commonClass.getMsg());
                    }
                }catch (Exception e){
                    LogUtils.showLog(e.toString());
                }

                break;
        }
    }

    @Override
    protected void onFail(String msg, int what) {
        // Keeps the base class failure handling and also toasts the message.
        super.onFail(msg, what);
        toast(msg);
    }

    /**
     * EventBus calls this method on the main thread because of its name. It receives the event
     * ClientDetailFragment posts after a successful action and sends a fresh listGuests request.
     */
    public void onEventMainThread(RefreshClientListEvent event){
        httpPost("router/api?method=unifi.listGuests&version=1.0.0", null, GET_CLIENT_LIST, true, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        // The position indexes mClientAllList directly, which matches the rows because the adapter
        // was built over this same list.
        bundle.putSerializable("ClientListBean",mClientAllList.get(position));
        ClientDetailFragment fragment=new ClientDetailFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment,true);
    }
}
