/*
 * Binds team-member beans to search-result rows that show one or two avatars, the member's name
 * and an online or offline label. Rows keep the height of their inflated layout, and no click
 * handling is registered here. Each getView inflates or reuses a row through a ViewHolder cached
 * with setTag. It then resets the avatar and online views, so a recycled row never keeps an
 * earlier member's state.
 */
package com.synelio.carddesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.CircleImageView;

import java.util.List;

/**
 * 描述：该类用于点击团队界面搜索按钮后界面的回显
 **/
public class GroupSearchDetailsAdapter extends BaseAdapter {

    private static final String DOWN = "down";
    private static final String UP = "up";

    private Context mContext;
    private List<CardDeskGroupGetGroupBean.ListBean> mGroupDetailsList;

    /**
     * The login value that means online, compared with each bean in getView.
     */
    private final int mIsLoginYes=1;
    private final int isLoginNo=0;

    private static final String CREATOR="creator";
    private static final String SUPERVISO="supervisor";
    private static final String REGULATOR="regulator";

    /**
     * The list is held as passed in; a null list gives an empty adapter through getCount.
     */
    public GroupSearchDetailsAdapter(Context context, List<CardDeskGroupGetGroupBean.ListBean> groupDetailsList) {
        mContext = context;
        mGroupDetailsList = groupDetailsList;
    }

    @Override
    public int getCount() {
        return mGroupDetailsList == null ? 0 : mGroupDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroupDetailsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The list view only requests positions below getCount, so this index stays in range.
        CardDeskGroupGetGroupBean.ListBean groupDetailsBean = mGroupDetailsList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_search_details, null);
            viewHolder = new ViewHolder();
            viewHolder.deskGroupCircle=(CircleImageView)convertView.findViewById(R.id.desk_group_circleimage);
            viewHolder.circleImageRel=(RelativeLayout)convertView.findViewById(R.id.desk_group_circleimage_rel);
            viewHolder.twoCircleImage1=(CircleImageView) convertView.findViewById(R.id.desk_group_circleimage_1);
            viewHolder.twoCircleImage2=(CircleImageView) convertView.findViewById(R.id.desk_group_circleimage_2);
            viewHolder.nameTxt=(TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.onlineTxt=(TextView)convertView.findViewById(R.id.tv_login);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For the up type, the avatar pair shows the member's face next to the face URL stored
        // under sp_face_url in BaseApplication.sp; other types, including null, use the single
        // avatar. Calling equals on the constant keeps a null type from throwing.
        if(UP.equals(groupDetailsBean.getCardManagerType())){
            viewHolder.circleImageRel.setVisibility(View.VISIBLE);
            viewHolder.deskGroupCircle.setVisibility(View.GONE);
            BaseApplication.getApplicationInstance().displayImg(groupDetailsBean.getFaceUrl(), viewHolder.twoCircleImage1);
            BaseApplication.getApplicationInstance().displayImg(BaseApplication.sp.getValue("sp_face_url"), viewHolder.twoCircleImage2);
        }else{
            viewHolder.circleImageRel.setVisibility(View.GONE);
            viewHolder.deskGroupCircle.setVisibility(View.VISIBLE);
            BaseApplication.getApplicationInstance().displayImg(groupDetailsBean.getFaceUrl(), viewHolder.deskGroupCircle);
        }
        viewHolder.nameTxt.setText(groupDetailsBean.getPersonName());
        // Only a login value of 1 counts as online; colour and text are both set on every bind
        // because the row may be reused.
        if(mIsLoginYes==groupDetailsBean.getIsLogin()){
            viewHolder.onlineTxt.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            viewHolder.onlineTxt.setText(""+mContext.getString(R.string.teamdesk_group_inline));
        } else{
            viewHolder.onlineTxt.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            viewHolder.onlineTxt.setText(""+mContext.getString(R.string.teamdesk_group_offline));
        }
        return convertView;
    }

    /**
     * Child views found once per inflated row and reused through the view's tag.
     */
    private class ViewHolder {
        private CircleImageView deskGroupCircle;//主要用于单图片显示
        private CircleImageView twoCircleImage1;//适用于双图片显示
        private CircleImageView twoCircleImage2;//适用于双图片显示
        private RelativeLayout circleImageRel;
        private TextView onlineTxt;
        private TextView nameTxt;
    }
}
