/*
 * Shows one page of goods attributes as "name: value" rows in a ListView, with each row stretched
 * so that a full page fills the list's height. `loadDatas` reads the complete attribute list plus
 * a page number and page size from the fragment arguments and copies just that page's slice into
 * `list`. The inner adapter renders from `list`. Each newly inflated row registers a one-shot
 * layout listener that resizes it once the list's height is known. The shared `num` field drives
 * both the slice size and the row-height division.
 */
package com.synelio.resource_center.fragment.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;

public class InfomationShowAttributesListChildFragment extends ResourceCenterParentFragment {

    ListView lvlist;
    InfomationListAdaper listAdaper;
    /**
     * Page size: overwritten from the "num" argument in `loadDatas`, and used both to slice the
     * data and to divide the list height into rows.
     */
    int num=10;
    ArrayList<GoodsAttributesBean.ListBean> list = new ArrayList<>();
    /**
     * Zero-based page index, derived from the 1-based "pos" argument.
     */
    int pos;
    /**
     * Last computed row height in pixels, written by each row's layout listener.
     */
    int mItemHeight;
    @Override
    protected int getContentId() {
        return R.layout.fragment_infomation_list;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    protected void init(View view) {
        lvlist =findView(view,R.id.lv_list);
    }

    @Override
    protected void loadDatas() {

        Bundle b=getArguments();
        ArrayList<GoodsAttributesBean.ListBean> lists =b.getParcelableArrayList("data");
        pos =b.getInt("pos")-1;
        num =b.getInt("num");
        // Clearing first means a repeated `loadDatas` call does not append a second copy of the
        // page.
        list.clear();
        // Covers indices pos*num to pos*num+num-1. For example, pos argument 2 and num 10 give
        // indices 10 to 19, and with 14 attributes only 10 to 13 are added. The bounds check skips
        // indices past the end or below zero.
        for (int i = pos* num; i<pos* num +num; i++) {
            if (i<lists.size()&&i>=0){
                list.add(lists.get(i));
            }
        }

        // The adapter reads `list` directly, so it must be created after the slice has been
        // filled.
        listAdaper =new InfomationListAdaper();
        lvlist.setAdapter(listAdaper);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    class ViewHodler{
        TextView mName;
    }
    private class InfomationListAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            // The height listener is attached only to freshly inflated rows, because recycled
            // views already carry their adjusted layout params.
            if (convertView ==null){
                viewHodler =new ViewHodler();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_infomation_attribute,parent,false);
                final View finalConvertView = convertView;
                // Size each row so that one page of items fills the list height
                lvlist.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The listener removes itself on the first layout pass, so each row is
                        // resized only once.
                        lvlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LogUtils.showInfoLog("num:" + num);
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        // Integer division truncates: a 805 px list with num 10 gives 80 px rows,
                        // leaving 5 px unused.
                        mItemHeight =lvlist.getHeight()/ num;
                        layoutParams.height =mItemHeight;

                        LogUtils.showInfoLog("mItemHeight:" + mItemHeight);
                        finalConvertView.setLayoutParams(layoutParams);

                        LogUtils.showInfoLog("getHeight:" + lvlist.getHeight()+"mItemHeight:" + mItemHeight);

                    }
                });
                viewHodler.mName =(TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHodler);
            }else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            // Each row shows the attribute name and value joined by ": ".
            viewHodler.mName.setText(list.get(position).getAttributeName()+": "+list.get(position).getAttributeValue());
            return convertView;
        }
    };
}
