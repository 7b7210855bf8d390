/*
 * Lists group members in a RecyclerView with a login-control button per row: avatar, name, a text
 * for the current login state and a button whose label and color follow that state. The
 * constructor computes one row height so that seven rows share the screen below the status bar and
 * a 120dp band, and onCreateViewHolder applies it to every new row. A button click passes the
 * person id, the opposite status and the name to the StateOnclickListener. The adapter never
 * changes a bean itself, so a row only changes once the caller updates the list and notifies the
 * adapter.
 */
package com.synelio.carddesk.adapter.functionlogincontrol;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupResponseBean;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionLoginControlAdapter extends RecyclerView.Adapter<FunctionLoginControlAdapter.AdapterViewholder> {
    private Context mContext;
    /**
     * May be null; clicks are then ignored.
     */
    StateOnclickListener listener;
    private int mItemHeight;
    private int mItemWidth;

    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount
     * treats null as zero rows.
     */
    List<CardDeskGroupResponseBean.ArrayListBean> list = new ArrayList<>();

    public FunctionLoginControlAdapter(Context context, StateOnclickListener mlistener, List<CardDeskGroupResponseBean.ArrayListBean> plist) {
        this.mContext = context;
        this.listener = mlistener;
        this.list = plist;
        caculateItemHeight();
    }

    private void caculateItemHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int barHeight = ScreenUtils.getStatusHeight(mContext);
        // Integer division, for example screen 1920, status bar 60 and 120dp at density 3 (360 px)
        // give (1920 - 60 - 360) / 7 = 214 px per row.
        mItemHeight = (screenHeight - barHeight - ConvertUtils.dip2px(mContext, 120)) / 7;
    }

    @Override
    public AdapterViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root layout params from the XML, so width and
        // height are set explicitly just below.
        View view = View.inflate(mContext, R.layout.item_group_logincontrol_adapter, null);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearParams.height = mItemHeight;
        view.setLayoutParams(linearParams);
        return new AdapterViewholder(view);
    }

    @Override
    public void onBindViewHolder(AdapterViewholder holder, int position) {
        final CardDeskGroupResponseBean.ArrayListBean bean = list.get(position);
        // A new listener is attached on every bind so that it captures the bean of the position
        // now shown, not that of an earlier item the recycled holder displayed.
        holder.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The status is turned into text before comparing, so only a value that prints
                    // as 1 counts as open and then asks for "0"; every other value asks for "1".
                    if ("1".equals("" + bean.getStatus())) {
                        listener.click(bean.getPersonId(), "0", bean.getPersonName());

                    } else {
                        listener.click(bean.getPersonId(), "1", bean.getPersonName());

                    }
                }
            }
        });


        // Loads the member's face image into the round avatar view.
        BaseApplication.getApplicationInstance().displayImg(bean.getFaceUrl(), holder.headview);
        // Same test as the click handler, so the label shown matches the status the button will
        // request: open shows the stop-login label in orange, otherwise the login label in blue.
        if ("1".equals("" + bean.getStatus())) {
            //开启登录
            holder.loginStateTxt.setText("" + mContext.getString(R.string.teamdesk_login_control_stoplogin_status_open));
            // Normal and pressed colors are set to the same value, so pressing gives no color
            // change.
            holder.loginBtn.setNormalBackgroundColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
            holder.loginBtn.setPressedBackgroundColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
            holder.loginBtn.setText("" + mContext.getString(R.string.teamdesk_login_control_stoplogin));
        } else {
            //暂停登录
            holder.loginStateTxt.setText("" + mContext.getString(R.string.teamdesk_login_control_stoplogin_status_close));
            holder.loginBtn.setText("" + mContext.getString(R.string.teamdesk_login_control_login));
            holder.loginBtn.setNormalBackgroundColor(mContext.getResources().getColor(R.color.blue_cc337cff));
            holder.loginBtn.setPressedBackgroundColor(mContext.getResources().getColor(R.color.blue_cc337cff));
        }


        holder.nameTxt.setText("" + bean.getPersonName());

    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class AdapterViewholder extends RecyclerView.ViewHolder {
        private TextView nameTxt, loginStateTxt;
        private CircleImageView headview;
        private StateButton loginBtn;

        public AdapterViewholder(View itemView) {
            super(itemView);
            headview = (CircleImageView) itemView.findViewById(R.id.group_adapter_imageview);
            nameTxt = (TextView) itemView.findViewById(R.id.group_adapter_nametxt);
            loginStateTxt = (TextView) itemView.findViewById(R.id.group_adapter_loginstatetxt);
            loginBtn = (StateButton) itemView.findViewById(R.id.group_adapter_statebutton);

        }

    }

    /*
     * 控制登陆的回调函数
     * */
    public interface StateOnclickListener {
        /**
         * status is the state being requested, the opposite of the bean's current status, not the
         * current one.
         */
        void click(String personid, String status, String personName);
    }
}
