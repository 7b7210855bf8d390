/*
 * Detail page for one item in one storage: initView reads storageUkid and itemUkid from the
 * arguments and builds the views, and requestDatas posts both ids to the shop info endpoint.
 * onSuccess parses the response into the image, name, code, two attribute tags and total quantity,
 * then replaces the rows of the list below them. initView must run before the response arrives,
 * because onSuccess writes into the views and the list that initView creates.
 */
package com.synelio.warehouse.fragment.godownentryinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.godownentry.WarehouseDetailListAdapter;
import com.synelio.warehouse.bean.godownentry.WarehouseGodOwnDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在库数量列表详情页
 */

public class WarehouseListDetailFragment extends BaseTitleFragment {


    private ImageView mImgDetail;
    private TextView mTitleDetail,
            mCodeDetail,
            mTagStyleDetail,
            mTagSpecDetail,
            mTotalnumDetail;
    private RelativeLayout mDetailRl;
    private ListView mListDetail;
    /**
     * Holds the last parsed response; each success overwrites it.
     */
    private WarehouseGodOwnDetailBean warehouseGodOwnDetailBean;
    private String itemUkid, storageUkid;
    /**
     * Shared with warehouseDetailListAdapter, so it is filled in place and never reassigned.
     */
    private List<WarehouseGodOwnDetailBean.WarehouseDetailListBean> warehouseDetailListBeanList;
    private WarehouseDetailListAdapter warehouseDetailListAdapter = null;

    @Override
    public int getContentId() {
        return R.layout.warehouse_list_detail;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_goods_detail);
    }

    @Override
    public void initView(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            storageUkid = bundle.getString("storageUkid");
            itemUkid = bundle.getString("itemUkid");
        }

        mImgDetail = (ImageView) view.findViewById(R.id.detail_img);
        mTitleDetail = (TextView) view.findViewById(R.id.detail_title);
        mCodeDetail = (TextView) view.findViewById(R.id.detail_code);
        mTagStyleDetail = (TextView) view.findViewById(R.id.detail_tag_style);
        mTagSpecDetail = (TextView) view.findViewById(R.id.detail_tag_spec);
        mTotalnumDetail = (TextView) view.findViewById(R.id.detail_totalnum);
        mDetailRl = (RelativeLayout) view.findViewById(R.id.rl_detail);
        mListDetail = (ListView) view.findViewById(R.id.detail_list);

        // 加载列表数据
        warehouseDetailListBeanList = new ArrayList<>();
        warehouseDetailListAdapter = new WarehouseDetailListAdapter(mActivity, R.layout.warehouse_list_detail_item, warehouseDetailListBeanList);
        mListDetail.setAdapter(warehouseDetailListAdapter);

    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        String url = "router/api?method=storageInfo.getShopInfo&version=1.0.0";
        Map map = new HashMap<String, String>();
        // String.valueOf turns a missing id into the text "null" rather than leaving the key out.
        map.put("storageUkid", String.valueOf(storageUkid));
        map.put("itemUkid", String.valueOf(itemUkid));
        // Request code 0 matches the single case handled in onSuccess.
        httpPost(url, map, 0, false, null);
    }



    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        warehouseGodOwnDetailBean = JSON.parseObject(commonClass.getData().toString(), WarehouseGodOwnDetailBean.class);
                        if (warehouseGodOwnDetailBean != null) {

                            if (!TextUtils.isEmpty(warehouseGodOwnDetailBean.getItemImgUrl())) {
                                // getDimension returns the size in pixels, and the same value is
                                // used for both width and height of the image.
                                float detailImg = mActivity.getResources().getDimension(R.dimen.common_dimen_dp80);
                                ImageloaderUtils.displayImg(warehouseGodOwnDetailBean.getItemImgUrl(), mImgDetail, detailImg, detailImg, true);
                            } else {
                                // With no image URL, a placeholder drawable is shown, so an image
                                // from a previous response does not remain.
                                mImgDetail.setImageResource(R.drawable.picture_no);
                            }

                            if (TextUtils.isEmpty(warehouseGodOwnDetailBean.getItemName())) {
                                mTitleDetail.setText("");
                            } else {
                                mTitleDetail.setText(warehouseGodOwnDetailBean.getItemName());
                            }
                            // Only a null code is left blank; for example, code "123" shows as
                            // "条码:123".
                            if (warehouseGodOwnDetailBean.getItemCode() == null) {
                                mCodeDetail.setText("");
                            } else {
                                mCodeDetail.setText("条码:" + warehouseGodOwnDetailBean.getItemCode());
                            }

                            // The first attribute fills the style tag and the second fills the
                            // spec tag; with three attributes the third is not shown, with one
                            // attribute the spec is blanked, and with none both are blanked.
                            if (warehouseGodOwnDetailBean.getAttribute() != null && warehouseGodOwnDetailBean.getAttribute().size() >= 2) {
                                mTagStyleDetail.setText(warehouseGodOwnDetailBean.getAttribute().get(0).getAttributeValue());
                                mTagSpecDetail.setText(warehouseGodOwnDetailBean.getAttribute().get(1).getAttributeValue());
                            } else if (warehouseGodOwnDetailBean.getAttribute() != null && warehouseGodOwnDetailBean.getAttribute().size() == 1) {
                                mTagStyleDetail.setText(warehouseGodOwnDetailBean.getAttribute().get(0).getAttributeValue());
                                mTagSpecDetail.setText("");
                            } else {
                                mTagStyleDetail.setText("");
                                mTagSpecDetail.setText("");
                            }

                            // The quantity and the unit name are joined with no space, so 12 and a
                            // unit "件" show as "12件".
                            mTotalnumDetail.setText(warehouseGodOwnDetailBean.getSumGoodsNumber() + warehouseGodOwnDetailBean.getItemUnitName());
                            // The rows are replaced only when the response has a list; if it has
                            // none, the earlier rows stay on screen.
                            if (warehouseGodOwnDetailBean.getList() != null) {
                                if (warehouseDetailListBeanList != null) {
                                    warehouseDetailListBeanList.clear();
                                }
                                warehouseDetailListBeanList.addAll(warehouseGodOwnDetailBean.getList());
                                if (warehouseDetailListBeanList != null && warehouseDetailListBeanList.size() > 0) {
                                    warehouseDetailListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } else {
                    // Any code other than "0" shows the server's message, and the views keep their
                    // previous content.
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

}
