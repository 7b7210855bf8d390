/*
 * Adapts a list of entities into ListView rows, each showing the first two attribute values of its
 * entity. Recycled rows keep their ViewHolder in the view tag. A tap on a row's content area
 * reports the position and entity to the listener and hides that row's checkbox image.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.UnloadPointShopnuberBean;

import java.util.List;

public class ScavengAlldateAdapter extends BaseAdapter {
    /**
     * Held by reference: a caller that changes the list must call notifyDataSetChanged. A null
     * list yields a count of 0.
     */
    private List<UnloadPointShopnuberBean.ObjectInfoListEntity> mData;
    private Context mContext;



    /**
     * Reassigned on every getView call, so click handlers must use a local copy and not this
     * field.
     */
    private ViewHolder mHolder;
    private OnItemClickListener mListener = null;

    public ScavengAlldateAdapter(Context context, List<UnloadPointShopnuberBean.ObjectInfoListEntity> data){
        mData=data;
        mContext=context;

    }

    @Override
    public int getCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change when the list shifts.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_scavengall_area,viewGroup,false);
        mHolder = new ViewHolder(convertView);
        convertView.setTag(mHolder);
        }else {
            mHolder=(ViewHolder)convertView.getTag();
        }

        // Each entity needs at least two attributes: index 0 fills the name and index 1 the
        // attribute text. With fewer, get throws IndexOutOfBoundsException.
        mHolder.mAreaName.setText(mData.get(position).getAttributeList().get(0).getAttributeValue());

        mHolder.attribute.setText(mData.get(position).getAttributeList().get(1).getAttributeValue());

        // holder of this row, so the click acts on the row that was clicked
        final ViewHolder holder = mHolder;
        // The listener is replaced on each bind, so a recycled row reports its current position
        // and entity, not those of the row it held before.
        mHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.ItemClickListener(position,v,mData.get(position));
                    // Runs only when a listener is set, so without one the checkbox stays as it
                    // was.
                    holder.mCheckBox.setVisibility(View.INVISIBLE);
                }

            }
        });

        return convertView;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public interface OnItemClickListener {
        void ItemClickListener(int position, View v,UnloadPointShopnuberBean.ObjectInfoListEntity call);
    }
    class ViewHolder {
        private TextView mAreaName;
        private LinearLayout mLlContent;
        private ImageView mCheckBox;
        private  TextView attribute;

        public ViewHolder(View view) {
            mAreaName = (TextView) view.findViewById(R.id.tv_area_name);
            mCheckBox = (ImageView) view.findViewById(R.id.checkbox);
            mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
            attribute= (TextView) view.findViewById(R.id.tv_area_attribute);
        }
    }

}
