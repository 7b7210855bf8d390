/*
 * Shows the details of one network client, which arrives as a serialized ClientListBean under the
 * "ClientListBean" argument, and offers two bottom-bar actions: block or unblock, and reconnect.
 * initView reads the bean once, fills every view from it and wires the action bar. Either action
 * posts to the router's blockClient method with the client's MAC and an operateType. When the
 * reply code is "0", onSuccess pops this screen and posts RefreshClientListEvent, which
 * ClientListFragment handles in onEventMainThread to reload its list.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.ClientListBean;
import com.synelio.warehouse.eventbus_event.internetmanage.RefreshClientListEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :客户详情
 */

public class ClientDetailFragment extends BaseTitleFragment {

    /**
     * Request code passed to httpPost and returned as `what`. onSuccess does not check it because
     * this screen sends only this one request.
     */
    private static final int BLOCK_CLIENT=0;
    private ImageView mIvState;
    private TextView mTvClientName;
    private TextView mTvNetName;
    private ImageView mIvMsgStroke;
    private TextView mTvMsgRoute;
    private TextView mTvOnline;
    private TextView mTvIpAddress;
    private TextView mTvMacAddress;
    private TextView mTvConnectClient;
    private ClientListBean mClientListBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_client_detail;
    }

    @Override
    public void initView(View view) {
        mIvState= (ImageView) findView(view,R.id.iv_state);
        mTvClientName= (TextView) findView(view, R.id.tv_client_name);
        mTvNetName= (TextView) findView(view,R.id.tv_net_name);
        mIvMsgStroke= (ImageView) findView(view,R.id.iv_msg_stroke);
        mTvMsgRoute= (TextView) findView(view,R.id.tv_net_route);
        mTvOnline= (TextView) findView(view,R.id.tv_online);
        mTvIpAddress= (TextView) findView(view,R.id.tv_ip_address);
        mTvMacAddress= (TextView) findView(view,R.id.tv_mac_address);
        mTvConnectClient= (TextView) findView(view,R.id.tv_connect_client);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // With no arguments or a null bean, the bar is made visible but never initialized, and
        // every field keeps its layout default.
        if (getArguments()!=null){
            mClientListBean = (ClientListBean) getArguments().getSerializable("ClientListBean");
            if (mClientListBean!=null){
                // Button 0 blocks or unblocks and button 1 reconnects. Button 0 is labelled
                // res_close only when blocked is "0"; any other value gives res_unclose.
                mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
                    @Override
                    public void onPositionClick(int position) {
                        Map<String,String> map=new HashMap<>();
                        if (mClientListBean!=null){
                            map.put("mac", mClientListBean.getMac());
                            // Blocked "1" sends "unblock" and any other value, null included,
                            // sends "block". A position other than 0 or 1 sends the MAC with no
                            // operateType.
                            if (position==0){
                                if ("1".equals(mClientListBean.getBlocked())){
                                    map.put("operateType", "unblock");
                                }else {
                                    map.put("operateType","block");
                                }
                            }else if (position==1){
                                map.put("operateType","connect");
                            }
                        }
                        // Both buttons use the same blockClient endpoint, so operateType alone
                        // tells the router which action to take.
                        httpPost("router/api?method=unifi.blockClient&version=1.0.0", map, BLOCK_CLIENT, true, null);
                    }

                    @Override
                    public void clickListener(int position, Dialog dialog, View v) {
                    }
                },"0".equals(mClientListBean.getBlocked()) ? mActivity.getString(R.string.res_close):mActivity.getString(R.string.res_unclose),mActivity.getString(R.string.res_reconnect));
                // Reconnect is enabled only for an unblocked client, meaning blocked is exactly
                // "0". Any other value shows the closed icon and disables button 1.
                if ("0".equals(mClientListBean.getBlocked())){
                    mIvState.setImageResource(R.drawable.net_normal);
                    mBaseBottomActionBar.getBtn(1).setEnabled(true);
                }else {
                    mIvState.setImageResource(R.drawable.net_close);
                    mBaseBottomActionBar.getBtn(1).setEnabled(false);
                }
                // Clients with no host name are listed by MAC instead, so this row is never left
                // blank.
                if (!TextUtils.isEmpty(mClientListBean.getHostName())){
                    mTvClientName.setText(mClientListBean.getHostName());
                }else {
                    mTvClientName.setText(mClientListBean.getMac());
                }
                mTvNetName.setText(mClientListBean.getEssid());
                // Signal 0 shows no bars. Otherwise the value falls into one of four bands split
                // at -80, -70 and -60. For example, -85 gives net1, -75 gives net2, -65 gives
                // net3, and -60 or higher, including any positive value, gives net4.
                if (mClientListBean.getSignal()==0){
                    mIvMsgStroke.setImageBitmap(null);
                }else if (mClientListBean.getSignal()<-80){
                    mIvMsgStroke.setImageResource(R.drawable.net1);
                }else if (mClientListBean.getSignal()>=-80 && mClientListBean.getSignal()<-70){
                    mIvMsgStroke.setImageResource(R.drawable.net2);
                }else if (mClientListBean.getSignal()>=-70 && mClientListBean.getSignal()<-60){
                    mIvMsgStroke.setImageResource(R.drawable.net3);
                }else if (mClientListBean.getSignal()>=-60){
                    mIvMsgStroke.setImageResource(R.drawable.net4);
                }
                // Radio "ng" is shown as 2.4G and "na" as 5G. Any other value, null included,
                // clears the text.
                if ("ng".equals(mClientListBean.getRadio())){
                    mTvMsgRoute.setText("2.4G");
                }else if ("na".equals(mClientListBean.getRadio())){
                    mTvMsgRoute.setText("5G");
                }else {
                    mTvMsgRoute.setText("");
                }
                // DateUtils.secondFormatTime turns the raw upTime number into display text.
                mTvOnline.setText(DateUtils.secondFormatTime(mClientListBean.getUpTime()));
                mTvIpAddress.setText(mClientListBean.getIp());
                mTvMacAddress.setText(mClientListBean.getMac());
                mTvConnectClient.setText(mClientListBean.getApMac());
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_detail);
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            // Only code "0" counts as success. For any other code, the server message is toasted
            // if it is non-empty; otherwise nothing is shown.
            if (commonClass!=null && "0".equals(commonClass.getCode())){
                // Pop first, then post the event, so the list screen that was underneath is the
                // one that reloads.
                popFragment();
                EventBus.getDefault().post(new RefreshClientListEvent());
            }else if (commonClass!=null && !TextUtils.isEmpty(commonClass.getMsg())){
                toast(commonClass.getMsg());
            }
        }catch (Exception e){
            // Any exception thrown while handling the reply is only logged, and the screen stays
            // as it is.
            LogUtils.showLog(e.toString());
        }
    }
}
