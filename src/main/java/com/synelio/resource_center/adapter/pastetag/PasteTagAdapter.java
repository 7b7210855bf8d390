/*
 * Binds goods rows that each show a name, an image, an item code and a selection icon, and lets a
 * tap on a row add that goods to a caller-supplied map keyed by goods id, or remove it. The map is
 * shared with the caller, so selections made here are seen by whoever holds it. On a tap the
 * adapter swaps only that goods' icon through selIvMap, without a full refresh, and then calls the
 * optional listener. getView fills selIvMap and attaches the tap handler, so each handler works
 * from the views bound most recently.
 */
package com.synelio.resource_center.adapter.pastetag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PasteTagAdapter extends BaseAdapter {
    private Activity mContext;
    private List<PasteTagGoodsBean.TagGoodsBean> mDatas;
    private PasteTagHolder holder;
    /**
     * Goods id to the selection icon view last bound for it; getView keeps it current and the
     * click handler uses it to redraw one icon.
     */
    private Map<Long,ImageView> selIvMap;
    /**
     * The selected goods keyed by id, as given by the caller; adding or removing here changes the
     * caller's map, and a row's icon depends only on whether its id is a key.
     */
    private LinkedHashMap<Long,PasteTagGoodsBean.TagGoodsBean> cacheDataMap;

    public PasteTagAdapter(Activity mContext, List<PasteTagGoodsBean.TagGoodsBean> mDatas, LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean> cacheDataMap) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.cacheDataMap = cacheDataMap;

        //记录每个商品对应的选中图标
        selIvMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a row only when no recycled view is offered; otherwise the holder in the view's
        // tag supplies the child views without looking them up again.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_paste_tag, null);
            holder = new PasteTagHolder(view);
            view.setTag(holder);
        } else {
            holder = (PasteTagHolder) view.getTag();
        }

        PasteTagGoodsBean.TagGoodsBean tagEntityBean = mDatas.get(i);

        //标题
        holder.idPasteItemTitleTv.setText(StringUtils.isNullString(tagEntityBean.getSpuName()) ? "" : tagEntityBean.getSpuName());

        //第一个条目
        if (i == 0) {
            // Only the first row shows the top divider; the else branch is needed because a
            // recycled view may still have it visible.
            holder.idPasteItemTopDivider.setVisibility(View.VISIBLE);
        } else {
            holder.idPasteItemTopDivider.setVisibility(View.GONE);
        }

        //图片显示
        if (StringUtils.isNullString(tagEntityBean.getSpuPriUrl())) {
            // Goods with no image address get the placeholder drawable, which also replaces an
            // image left in a recycled view.
            holder.idPasteItemIv.setImageResource(R.drawable.picture_bg);
        } else {
            ImageloaderUtils.dislayImgByScale(tagEntityBean.getSpuPriUrl(), holder.idPasteItemIv, 1.0f, true);
        }

        //商品描述
        holder.idPasteItemDesTv.setText(StringUtils.getResourceStr(mContext,R.string.res_center_paste_tag_item_huohao,StringUtils.isNullString(tagEntityBean.getIdentifyCode()) ? "" : tagEntityBean.getIdentifyCode()));

        // Overwrites any earlier icon for this id, because a recycled row can now show a different
        // goods.
        selIvMap.put(tagEntityBean.getSpuUkid(),holder.idPasteSelIv);

        //设置选中
        if(cacheDataMap.containsKey(tagEntityBean.getSpuUkid())){
            // The icon is set on every bind, in both branches, because a recycled row keeps the
            // previous row's icon.
            holder.idPasteSelIv.setImageResource(R.drawable.icon_defined_object_select);
        }else {
            holder.idPasteSelIv.setImageResource(R.drawable.icon_defined_object_selectno);
        }

        // The position goes in the tag so the click handler reads the row this view was last bound
        // to.
        holder.idPasteItemRl.setTag(i);
        holder.idPasteItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                PasteTagGoodsBean.TagGoodsBean tagEntityBean1 = mDatas.get(pos);
                // Goods with a null or zero id are ignored. For id 7 absent from the map, a tap
                // stores (7, goods) and shows the selected icon; a second tap removes the entry
                // and shows the unselected icon.
                if(tagEntityBean1 != null && tagEntityBean1.getSpuUkid() != null && tagEntityBean1.getSpuUkid() != 0){
                    if(cacheDataMap.containsKey(tagEntityBean1.getSpuUkid())){
                        cacheDataMap.remove(tagEntityBean1.getSpuUkid());
                        selIvMap.get(tagEntityBean1.getSpuUkid()).setImageResource(R.drawable.icon_defined_object_selectno);
                    }else{
                        cacheDataMap.put(tagEntityBean1.getSpuUkid(),tagEntityBean1);
                        selIvMap.get(tagEntityBean1.getSpuUkid()).setImageResource(R.drawable.icon_defined_object_select);
                    }
                    // Fires only after the map has changed, so the listener sees the new
                    // selection.
                    if(selNumChangedListener != null){
                        selNumChangedListener.onSelNumChanged();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    class PasteTagHolder {

        View idPasteItemTopDivider;
        RelativeLayout idPasteItemRl;
        ImageView idPasteSelIv;
        ImageView idPasteItemIv;
        TextView idPasteItemTitleTv;
        TextView idPasteItemDesTv;

        public PasteTagHolder(View view) {
            idPasteItemTopDivider = view.findViewById(R.id.idPasteItemTopDivider);
            idPasteItemRl = (RelativeLayout) view.findViewById(R.id.idPasteItemRl);
            idPasteSelIv = (ImageView) view.findViewById(R.id.idPasteSelIv);
            idPasteItemIv = (ImageView) view.findViewById(R.id.idPasteItemIv);
            idPasteItemTitleTv = (TextView) view.findViewById(R.id.idPasteItemTitleTv);
            idPasteItemDesTv = (TextView) view.findViewById(R.id.idPasteItemDesTv);
        }
    }

    private SelNumChangedListener selNumChangedListener;
    /**
     * Optional; with no listener the selection still changes, but nobody is told.
     */
    public void setSelNumChangedListener(SelNumChangedListener selNumChangedListener){
        this.selNumChangedListener = selNumChangedListener;
    }
    public interface SelNumChangedListener{
        void onSelNumChanged();
    }

}
