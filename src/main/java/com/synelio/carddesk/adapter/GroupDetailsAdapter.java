/*
 * Binds a list of team-member beans to grid rows that show online state, name, a delay marker, a
 * ranking badge, a role label and one or two avatars. The constructor fixes the row height from
 * the screen size and builds the role-name map, and getView relies on both. Each getView either
 * inflates a row and caches its child views in a ViewHolder, or reuses a cached row. It then
 * resets every state-dependent view, so recycled rows carry nothing over from their previous item.
 * Taps on a row are forwarded with that row's bean to an optional GridviewClicklistener.
 */
package com.synelio.carddesk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.carddesk.bean.CardDeskGroupGetGroupBean;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：该类用于实现团队界面关注人/被关注人的回显
 **/
public class GroupDetailsAdapter extends BaseAdapter {
    private static final String DOWN = "down";
    private static final String UP = "up";
    //用1标示是登录，0为否。
    private final int isLogined=1;
    private final int isLoginNo=0;
    private Context mContext;
    private int mItemWidth;
    /**
     * Optional and package-visible; it is read only when a row is tapped, so it may be set or
     * replaced after rows are bound.
     */
    GridviewClicklistener gridviewClicklistener;
    private List<CardDeskGroupGetGroupBean.ListBean> mCardDeskFunctionList;
    /**
     * Pixel height given to every inflated row; it is set once in the constructor, so later screen
     * changes do not affect it.
     */
    private int mItemHeight;
    /**
     * Maps card manager types to the label shown in actorTxt; initRoleMap fills it and getRoleName
     * reads it.
     */
    private Map<String,String>map;
    private static final String CREATOR="creator";
    private static final String SUPERVISO="supervisor";
    private static final String REGULATOR="regulator";
    public GroupDetailsAdapter(Context context, List<CardDeskGroupGetGroupBean.ListBean> cardDeskFunctionList) {
        mContext = context;
        mCardDeskFunctionList = cardDeskFunctionList;
        // Both steps use mContext, so it must be assigned first; initRoleMap also has to run
        // before any getView, because getView calls getRoleName.
        caculateItemHeight();
        initRoleMap();
    }

    /**
     * Splits the screen height, minus the status bar and a fixed 128dp, into five equal rows; for
     * example, a 1920px screen with a 72px status bar at density 3 gives (1920 - 72 - 384) / 5 =
     * 1464 / 5 = 292px, with integer division dropping the remainder.
     */
    private void caculateItemHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        ScreenUtils.getScreenWidth(mContext);
        int statusHeight = ScreenUtils.getStatusHeight(mContext);
        mItemHeight = (screenHeight - statusHeight - ConvertUtils.dip2px(mContext,128))/5;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getItem or getView for a
        // position.
        return mCardDeskFunctionList == null ? 0 : mCardDeskFunctionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardDeskFunctionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The bean is final so the click listener created below can capture it.
        final CardDeskGroupGetGroupBean.ListBean infoCardsBean = mCardDeskFunctionList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_details, null);
            viewHolder = new ViewHolder();
            viewHolder.allLin = (LinearLayout) convertView.findViewById(R.id.desk_group_gridview_lin);
            // Captured once at inflation so the offline branch can restore the layout's own
            // background after a recycled row was painted with the online shape.
            viewHolder.defaultBg = viewHolder.allLin.getBackground();
            viewHolder.deskGroupCircle = (CircleImageView) convertView.findViewById(R.id.desk_group_circleimage);
            viewHolder.twoCircleImage1= (CircleImageView) convertView.findViewById(R.id.desk_group_circleimage_1);
            viewHolder.twoCircleImage2= (CircleImageView) convertView.findViewById(R.id.desk_group_circleimage_2);
            viewHolder.loginTxt= (TextView) convertView.findViewById(R.id.desk_group_main_adapter_logintxt);
            viewHolder.nameTxt= (TextView) convertView.findViewById(R.id.desk_group_main_adapter_nametxt);
            viewHolder.rankBtn= (StateButton) convertView.findViewById(R.id.desk_group_main_adapter_rankingbtn);
            viewHolder.actorTxt= (TextView) convertView.findViewById(R.id.desk_group_main_adapter_idtxt);
            viewHolder.circleimageRel=(RelativeLayout)convertView.findViewById(R.id.desk_group_circleimage_rel);
            viewHolder.delayBtn=(StateButton)convertView.findViewById(R.id.desk_group_main_delaybtn);
            viewHolder.delayBtn.setRadius(new float[]{0,0,0,0,ConvertUtils.dip2px(mContext,3),ConvertUtils.dip2px(mContext,3),ConvertUtils.dip2px(mContext,3),ConvertUtils.dip2px(mContext,3)});
            // MATCH_PARENT width with the computed height gives every grid cell the same size.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            params.height = mItemHeight;
            convertView.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebound on every call, not only at inflation, so a recycled row reports its current bean
        // rather than the one it showed before.
        viewHolder.allLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gridviewClicklistener!=null){
                    gridviewClicklistener.click(infoCardsBean);
                }
            }
        });

        // Only a login value of 1 gets the online colour, label and background shape; every other
        // value is treated as offline.
        if(isLogined==infoCardsBean.getIsLogin()){
            viewHolder.loginTxt.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            viewHolder.loginTxt.setText(""+mContext.getString(R.string.teamdesk_group_inline));
            viewHolder.allLin.setBackgroundResource(R.drawable.shape_group_online_bg);
        }else{
            viewHolder.loginTxt.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            viewHolder.loginTxt.setText(""+mContext.getString(R.string.teamdesk_group_offline));
            viewHolder.allLin.setBackgroundDrawable(viewHolder.defaultBg);
        }
        viewHolder.nameTxt.setText(infoCardsBean.getPersonName());
        // A null or zero delay flag hides the delay button; any other value shows it.
        if((infoCardsBean.getIsDelayed()==null)||infoCardsBean.getIsDelayed()==0){
            viewHolder.delayBtn.setVisibility(View.GONE);
        }else{
            viewHolder.delayBtn.setVisibility(View.VISIBLE);
        }

            //这里是处理排名的显示
            if(CREATOR.equals(infoCardsBean.getBuIdManagerType())&&CREATOR.equals(infoCardsBean.getCardManagerType())){
                // Members whose business-unit and card manager types are both creator never show a
                // ranking, whatever their ranking value.
                viewHolder.rankBtn.setVisibility(View.GONE);
            }else{
                // A null or zero ranking also hides the badge.
                if((infoCardsBean.getRanking()==null)||(infoCardsBean.getRanking()==0)){
                    viewHolder.rankBtn.setVisibility(View.GONE);
                }else{
                    viewHolder.rankBtn.setVisibility(View.VISIBLE);
                    // Each $ in the ranking string resource is replaced by the number, so a
                    // ranking of 3 shows the resource text with 3 in place of $.
                    viewHolder.rankBtn.setText(""+ mContext.getString(R.string.teamdesk_group_adapter_ranktxt).replace("$",""+infoCardsBean.getRanking()));
                }
            }

        // For the up type, the paired avatar layout shows this member's face beside the face URL
        // stored under sp_face_url in BaseApplication.sp; every other type shows a single avatar.
        // Both visibilities are set on each bind because the row may be recycled.
        if(UP.equals(infoCardsBean.getCardManagerType())){
            viewHolder.circleimageRel.setVisibility(View.VISIBLE);
            viewHolder.deskGroupCircle.setVisibility(View.GONE);
            BaseApplication.getApplicationInstance().displayImg(infoCardsBean.getFaceUrl(), viewHolder.twoCircleImage1);
            BaseApplication.getApplicationInstance().displayImg(BaseApplication.sp.getValue("sp_face_url"), viewHolder.twoCircleImage2);
        }else{
            viewHolder.circleimageRel.setVisibility(View.GONE);
            viewHolder.deskGroupCircle.setVisibility(View.VISIBLE);
            BaseApplication.getApplicationInstance().displayImg(infoCardsBean.getFaceUrl(), viewHolder.deskGroupCircle);
        }
        // The role label comes from the map, so up, down and unknown types show empty text.
        viewHolder.actorTxt.setText(getRoleName(infoCardsBean));
        return convertView;
    }

    /**
     * 给集合里面的岗位赋值
     */
    public String getRoleName(CardDeskGroupGetGroupBean.ListBean itemBean){
        // The switch needs a non-null card manager type, since switching on a null String throws
        // NullPointerException; any type outside the five constants gives an empty string.
        String rolename="";
        switch (itemBean.getCardManagerType()){
            case UP:
                rolename=map.get(UP);
                break;
            case DOWN:
                rolename=map.get(DOWN);
                break;
            case CREATOR:
                rolename=map.get(CREATOR);
                break;
            case SUPERVISO:
                rolename=map.get(SUPERVISO);
                break;
            case REGULATOR:
                rolename=map.get(REGULATOR);
                break;
            default:
                rolename="";
                break;
        }
        return rolename;
    }

    /**
     * 初始化map集合
     */
    public void initRoleMap(){
        // Up and down map to empty strings, so only creator, supervisor and regulator produce
        // visible role text; the labels are read from string resources once, at construction.
        map=new HashMap<String, String>();
        map.put(UP,"");
        map.put(DOWN,"");
        map.put(CREATOR,""+mContext.getString(R.string.teamdesk_group_adapter_creator));
        map.put(SUPERVISO,""+mContext.getString(R.string.teamdesk_group_adapter_supervisor));
        map.put(REGULATOR,""+mContext.getString(R.string.teamdesk_group_adapter_manager));
    }

    /**
     * Holds the row's child views, stored on the row with setTag so recycled rows skip
     * findViewById; defaultBg keeps the background the layout was inflated with.
     */
    private class ViewHolder {
        private LinearLayout allLin;
        private Drawable defaultBg;
        private CircleImageView deskGroupCircle;//主要用于单图片显示
        private CircleImageView twoCircleImage1;//适用于双图片显示
        private CircleImageView twoCircleImage2;//适用于双图片显示
        private TextView loginTxt;
        private TextView nameTxt;
        private StateButton rankBtn;
        private TextView actorTxt;
        private RelativeLayout circleimageRel;
        private StateButton delayBtn;
    }

    /**
     * 回调
     */
    public interface GridviewClicklistener {
        /**
         * Receives the bean bound to the tapped row, as captured when that row was last bound.
         */
        void click(CardDeskGroupGetGroupBean.ListBean bean);
    }

    /**
     * 用于set时调用
     */
    public void setGridviewClicklistener(GridviewClicklistener gridviewClicklistener) {
        // Replaces any previous listener; passing null stops tap callbacks.
        this.gridviewClicklistener = gridviewClicklistener;
    }
}
