/*
 * Binds business units to a RecyclerView grid, showing each unit's name, its first other salesman
 * and a check mark when it is selected. The adapter never changes a unit's selection itself: a tap
 * posts an event on the default EventBus, and the row's look only changes once isSelect changes
 * and the row is rebound. getSelectData gathers the units currently marked selected.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.bean.ReleaseObjectBean.BusinessListBean;
import com.synelio.contract.event.SelectEvent;
import com.synelio.contract.event.VerifyIsPublishEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectObjAdapter extends RecyclerView.Adapter<SelectObjAdapter.ViewHolder> {

    private Context mContext = null;
    private int mHeight = 0;
    private int mWidth = 0;
    private OnItemClickListener mListener = null;
    private ArrayList<BusinessListBean> tagList = new ArrayList<>();
    private ArrayList<BusinessListBean> selectList;
    /**
     * Number of equal shares the height is split into for each item; it is the divisor in the
     * height formula, so it must not be zero.
     */
    private int numOfPage;
    /**
     * Passed unchanged in every posted event, so receivers can tell which adapter the tapped item
     * came from.
     */
    private int pos;

    public SelectObjAdapter(Context context, ArrayList<BusinessListBean> list, int height,
                            int Width, int numOfPage, int pos) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = Width;
        this.numOfPage = numOfPage;
        this.tagList = list;
        this.pos = pos;
        selectList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contract_select_obj_adapter, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The cast requires the RecyclerView to use a GridLayoutManager. With numOfPage 4, the
        // height loses dip2px(70) and dip2px(50); if those return 140 and 100 and mHeight is 1000,
        // each item is (1000 - 240) / 4 = 190 px.
        GridLayoutManager.LayoutParams layoutparams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutparams.height = (mHeight - ConvertUtils.dip2px(mContext, (numOfPage+1) *14) - ConvertUtils.dip2px(mContext, 50)) / numOfPage;
        holder.itemView.setLayoutParams(layoutparams);

        holder.mCorporateName.setText(tagList.get(position).getBuName());
        // A missing or empty salesman list is swallowed here and clears mName.
        try{
            holder.mName.setText(tagList.get(position).getOtherSalesMans().get(0).getSalesManName());
        }catch (Exception e){
            holder.mName.setText("");
        }
        // The tag holds the bound unit, so code holding the item view can read the unit back.
        holder.itemView.setTag(tagList.get(position));

        if (tagList.get(position).isSelect() == true) {
            holder.mCorporateName.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            holder.mImgCheck.setVisibility(View.VISIBLE);
        }else{
            holder.mCorporateName.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
            holder.mImgCheck.setVisibility(View.GONE);
        }

        // A selected unit posts a SelectEvent with its buId, pos and position. An unselected one
        // posts a VerifyIsPublishEvent that also carries its name and current select flag.
        // position is fixed at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagList.get(position).isSelect() == true) {
                    EventBus.getDefault().post(new SelectEvent(tagList.get(position).getBuId(), pos, position));
                }else{
                    EventBus.getDefault().post(new VerifyIsPublishEvent(tagList.get(position).getBuId(), pos, position, tagList.get(position).getBuName(), tagList.get(position).isSelect()));
                }

            }
        });

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return tagList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mCorporateName;
        public TextView mName;
        public ImageView mImgCheck;

        public ViewHolder(View view) {
            super(view);
            mCorporateName = (TextView) view.findViewById(R.id.corporate_name);
            mName = (TextView) view.findViewById(R.id.name);
            mImgCheck = (ImageView) view.findViewById(R.id.img_check);
        }
    }

    /**
     * Refills and returns the same selectList instance on each call, so a list returned earlier is
     * cleared and rebuilt by the next call; units keep their tagList order.
     */
    public ArrayList<BusinessListBean> getSelectData(){
        selectList.clear();
        for (int i = 0 ; i < tagList.size(); i++){
            if (tagList.get(i).isSelect()){
                selectList.add(tagList.get(i));
            }
        }
        return selectList;
    }

    public interface OnItemClickListener {
        void ItemClickListener(ArrayList<BusinessListBean> data);
    }
}
