/*
 * Shows one page of category or resource entries in a list whose rows share its height equally.
 * The page number and size come from the fragment's arguments. loadDatas reads the arguments and
 * calls reques. onSuccess replaces the list and sets a fresh InfomationListAdaper, which binds
 * each entry's name, type name and picture and, on tap, opens a detail fragment chosen by the
 * entry's type code. The adapter reads the list field and num directly, so both must be set before
 * it lays out rows.
 */
package com.synelio.resource_center.fragment.information;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.PaginationItemOrResourceBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息对战列表
 */

public class GoodsInfomationListFragment extends ResourceCenterParentFragment {
    /**
     * Page number, page size and type come from the arguments. If reading them throws, num keeps 7
     * and pos stays 0.
     */
    int pos;
    int num = 7;
    int count;
    int mItemHeight;
    String type;
    ListView lvlist;
    List<PaginationItemOrResourceBean.ListBean> list;
    InfomationListAdaper listAdaper;
    /**
     * Request code for this page's query, separate from the code 1 used by
     * GoodsInfomationCreateItemFragment.
     */
    public static final int PAGINATION_ITEMORRESOURCE = 2;

    @Override
    protected int getContentId() {
        return R.layout.fragment_infomation_list;
    }

    /**
     * 去掉动画效果
     *
     * @param transit
     * @param enter
     * @param nextAnim
     * @return
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null means no custom animation runs when this fragment enters or leaves.
        return null;
    }

    @Override
    protected void init(View view) {
        lvlist = (ListView) findView(view, R.id.lv_list);
    }

    @Override
    protected void loadDatas() {
        list = new ArrayList<>();
        // A missing argument bundle throws here and is caught, so the request still goes out with
        // the field defaults.
        try {
            Bundle b = getArguments();
            pos = b.getInt("pos");
            num = b.getInt("num");
            type = b.getString("type");
            count = b.getInt("count");
        } catch (Exception e) {
            e.printStackTrace();
        }
        reques();
    }

    private void reques() {
        // Same query as the count request in GoodsInfomationCreateItemFragment, but for page pos
        // with size num.
        Map paramsMap = new HashMap();
        Map<String, Object> query = new HashMap<String, Object>();

        paramsMap.put("itemType", "");
        paramsMap.put("name", "");
        paramsMap.put("type", type);
        query.put("page", pos);
        query.put("size", num);
        query.put("sort", "");
        paramsMap.put("query", query);
        httpPost("router/api?method=resource.paginationItemOrResource&version=1.0.0", paramsMap, PAGINATION_ITEMORRESOURCE, false, "");
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case PAGINATION_ITEMORRESOURCE:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    PaginationItemOrResourceBean goodsSelectLabelBean = JSON.parseObject(commonClass.getData().toString(), PaginationItemOrResourceBean.class);
                    // Each reply replaces the list and installs a new adapter instead of
                    // appending.
                    list = goodsSelectLabelBean.getList();
                    listAdaper = new InfomationListAdaper();
                    lvlist.setAdapter(listAdaper);
                }
                break;
        }
    }

    @Override
    public void onReLoad(int code) {
        reques();
    }

    private class InfomationListAdaper extends BaseAdapter {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //加载布局
            final ViewHodler viewHodler;
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_goods_infomation, parent, false);

                // Row height is only known after the list has been laid out. So each new row view
                // waits for the next global layout, removes the listener so it runs once, and sets
                // its height to the list height divided by num, for example 700 px / 7 = 100 px.
                ViewTreeObserver vto = lvlist.getViewTreeObserver();
                final View finalConvertView = convertView;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //按列表高度平均分配每行高度
                        lvlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LogUtils.showInfoLog("num:" + num);
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        mItemHeight = lvlist.getHeight() / num;
                        layoutParams.height = mItemHeight;
                        LogUtils.showInfoLog("mItemHeight:" + mItemHeight);
                        finalConvertView.setLayoutParams(layoutParams);
                        LogUtils.showInfoLog("getHeight:" + lvlist.getHeight() + "mItemHeight:" + mItemHeight);
                    }
                });
                //定义子v
                viewHodler.mName = (TextView) convertView.findViewById(R.id.goods_name);//名字
                viewHodler.typeName = (TextView) convertView.findViewById(R.id.goods_category);//类目
                viewHodler.aLineName = (TextView) convertView.findViewById(R.id.a_line_goods_name);//名字
                viewHodler.aLine = (LinearLayout) convertView.findViewById(R.id.a_line);
                viewHodler.twoLine = (LinearLayout) convertView.findViewById(R.id.two_line);
                viewHodler.mImg = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }

            // Every row uses the two-line layout and hides the single-line one.
            viewHodler.twoLine.setVisibility(View.VISIBLE);
            viewHodler.aLine.setVisibility(View.GONE);

            viewHodler.mName.setText(list.get(position).getName());
            viewHodler.typeName.setText(list.get(position).getTypeName());
            // With no picture URL, the placeholder is shown as the background and any image left
            // from a reused row is cleared. Otherwise the background is cleared and the URL is
            // loaded, falling back to the placeholder if loading fails.
            if (TextUtils.isEmpty(list.get(position).getPicUrl())) {
                viewHodler.mImg.setBackgroundResource(R.drawable.picture_no);
                viewHodler.mImg.setImageDrawable(null);

            } else {
                viewHodler.mImg.setBackground(null);
                ImageLoader.getInstance().displayImage(list.get(position).getPicUrl(), viewHodler.mImg, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        viewHodler.mImg.setBackgroundResource(R.drawable.picture_no);
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }

            // The click listener is set again on every bind, so a reused row opens the entry now
            // at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = null;
                    // type_flag is "1" for goods, shop, warehouse and tools entries. It is "0" for
                    // the listed service codes and for any unknown code, all of which open
                    // InfomationResourcesFragment.
                    String type_flag = "1";
                    switch (list.get(position).getTypeCode()) {
                        case "H_GOODS":
                            fragment = new InfomationGoodsFragment();
                            break;
                        case "H_SHOP":
                            fragment = new InfomationShopFragment();
                            break;
                        case "H_STOCK":
                            fragment = new InfomationWarehouseFragment();
                            break;
                        case "H_SALE":
                        case "H_STORE":
                        case "H_LABOUR":
                        case "H_PROCESS":
                        case "H_SELL":
                        case "H_TRANSPORT":
                            type_flag = "0";
                            fragment = new InfomationResourcesFragment();
                            break;
                        case "H_TOOLS":
                            fragment = new InfomationToolsFragment();
                            break;
                        default:
                            type_flag = "0";
                            fragment = new InfomationResourcesFragment();
                            break;
                    }
                    // The detail screen receives the entry's type code, its ukid, the flag as
                    // type, and its type name.
                    Bundle bundle = new Bundle();
                    bundle.putString("itemType", list.get(position).getTypeCode());
                    bundle.putLong("ukid", list.get(position).getUkid());
                    bundle.putString("type", type_flag);  //类型
                    bundle.putString("typeName", list.get(position).getTypeName());  //类型
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            // Sized by the list assigned in onSuccess; the adapter is only created after that
            // assignment.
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
    }

    /**
     * Keeps the row's subviews in the view tag so reused rows skip findViewById.
     */
    class ViewHodler {
        TextView mName, typeName, aLineName;

        ImageView mImg;
        LinearLayout aLine, twoLine;
    }
}
