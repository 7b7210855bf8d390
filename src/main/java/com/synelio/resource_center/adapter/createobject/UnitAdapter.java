/*
 * Shows a grid of units as square tiles and reports a tapped unit through the default EventBus as
 * a ChooseUnitEvent. The unit id given to the constructor decides which tile is drawn selected,
 * and the adapter never changes that id. Tile size comes from the width passed in, not from
 * measuring the RecyclerView. Binding sets every piece of tile state on each call, because holders
 * are reused across positions.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.SelectionUnitBean;
import com.synelio.resource_center.eventbus_event.ChooseUnitEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder> {
    private Context mContext=null;
    private int mHeight=0;
    private int mWidth=0;
    private List<SelectionUnitBean.EmptyIdentifierBean> tagList=new ArrayList<>();
    private List<SelectionUnitBean.EmptyIdentifierBean> selectList;
    private boolean isSelected=false;
    private int SIX=6;
    private String unitUkid;

    /**
     * The list is kept as given, not copied, so the caller's later changes show up after a notify.
     * Width is the space in pixels that is split into quarter-width tiles.
     */
    public UnitAdapter(Context context, List<SelectionUnitBean.EmptyIdentifierBean> list, int height, int Width,String unitUkid){
        mContext=context;
        mHeight=height;
        mWidth=Width;
        tagList=list;
        this.unitUkid=unitUkid;
        selectList=new ArrayList<>();

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_unit_adapter, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams l= (RelativeLayout.LayoutParams) holder.ll.getLayoutParams();
        // Each tile is a square a quarter of the width left after 70dp is taken off. For a 1080px
        // width where 70dp converts to 210px, (1080 - 210) / 4 = 217px on both sides.
        l.width=(mWidth-ConvertUtils.dip2px(mContext,70))/4;
       l.height=l.width;
        holder.ll.setLayoutParams(l);

        try {
            holder.unit_name.setText(tagList.get(position).getUnitName());
            // The unit character is shown in parentheses only when it is non-empty. Otherwise it
            // is hidden, so a recycled tile does not keep the previous unit's text.
            if(!TextUtils.isEmpty(tagList.get(position).getUnitCharacter())){
                holder.unit_character.setVisibility(View.VISIBLE);
                holder.unit_character.setText("("+tagList.get(position).getUnitCharacter()+")");
            }else {
                holder.unit_character.setVisibility(View.GONE);
            }

            holder.itemView.setTag(tagList.get(position));
            // A null unitUkid leaves every tile unselected. Both branches set all three views, so
            // a reused holder never keeps an earlier selection.
            if (unitUkid!=null&&unitUkid.equals(tagList.get(position).getUnitUkid())) {
                holder.ll.setSelected(true);
                holder.unit_name.setSelected(true);
                holder.unit_character.setSelected(true);
            }else{
                holder.ll.setSelected(false);
                holder.unit_name.setSelected(false);
                holder.unit_character.setSelected(false);
            }
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index captured at bind time, so the posted bean is whatever
                    // the list holds at that index when the tap happens.
                    SelectionUnitBean.EmptyIdentifierBean mBean= tagList.get(position);
                    EventBus.getDefault().post(new ChooseUnitEvent(mBean));
                }
            });

        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        TextView unit_name;
        TextView unit_character;

        public ViewHolder(View itemView) {
            super(itemView);
            unit_name=(TextView)itemView.findViewById(R.id.unit_name);
            unit_character=(TextView)itemView.findViewById(R.id.unit_character) ;
            ll=(LinearLayout)itemView.findViewById(R.id.ll);
        }
    }
}
