/*
 * Shows where one item's stock sits, as a scrolling list built from one server reply. initView
 * reads the itemId and ownerUkid arguments, sets up the two-button bottom bar and puts a header
 * view into a MergeAdapter. requestDatas then posts the location query, and onSuccess parses the
 * reply, fills the header with the image, name and sale attributes, and appends one inflated row
 * per map, point, sub item and quality block. Picking an entry in the sort popup sets mSort and
 * repeats the same query, so every re-sort is a full reload rather than a local reorder.
 */
package com.synelio.warehouse.fragment.stocks_check;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.stock_check.StockCheckGoodsDetailAdapter;
import com.synelio.warehouse.bean.stock_check.StockCheckGoodsDetailBean;
import com.synelio.warehouse.eventbus_event.rulescenter.EditEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailFragment extends BaseTitleFragment {
    private ListView stockCheckDetailListView;
    private ImageView mDetailImgStock;
    private TextView mDetailTitleStock, mDetailTagStyleStock, mDetailTagSpecStock;
    private StockCheckGoodsDetailBean stockCheckGoodsDetailBean;
    /**
     * Map level of the latest reply. initView sets it to an empty list so the first onSuccess
     * takes the rebuild branch. After that it is replaced by the parsed bean's list, which may be
     * null.
     */
    private List<StockCheckGoodsDetailBean.MapDataListBean> mapDataList;
    /**
     * Scratch references for the nested loops in onSuccess: each holds the list of the current
     * parent entry and is overwritten on every pass.
     */
    private ArrayList<StockCheckGoodsDetailBean.MapDataListBean.PointDataListBean> poitDataList;
    private ArrayList<StockCheckGoodsDetailBean.MapDataListBean.PointDataListBean.SubItemDataListBean> subItemDataList;
    private ArrayList<StockCheckGoodsDetailBean.MapDataListBean.PointDataListBean.SubItemDataListBean.QualityDataListBean> qualityDataList;
    /**
     * Holds the header and all row views in the order they were added, so the on-screen row order
     * is exactly the order of the addView calls in onSuccess.
     */
    private MergeAdapter mMergeAdapter;
    private StockCheckGoodsDetailAdapter stockCheckGoodsDetailAdapter = null;
    private String ownerUkid, itemId;
    /**
     * Index of the sort option last picked, handed back to the popup as its current selection. The
     * starting value 1 matches the starting mSort value of false.
     */
    private int mPosition = 1;
    /**
     * When true, each map's point list is reversed before its rows are built. Only the sort popup
     * sets it.
     */
    private boolean mSort=false;

    @Override
    public int getContentId() {
        return R.layout.warehouse_stock_check_detail;
    }

    @Override
    public void initView(View view) {
        showSort();
        Bundle bundle = getArguments();
        // Without arguments, both ids stay null and are put into the request map as null values.
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
            itemId = bundle.getString("itemId");
        }
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // All button handling lives in onPositionClick; the clickListener callback is left empty.
        mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int item, Dialog dialog, View view) {

            }

            @Override
            public void onPositionClick(int position) {
                // Position 0 pairs with the first label passed below (res_finish) and posts a
                // request to clear the back stack. Position 1 pairs with res_goon_check: it posts
                // a refresh event and pops back to StockCheckFragment.
                if (position == 0) {
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                }else if (1==position){
                    EventBus.getDefault().post(new EditEvent("refresh"));
                    popFragmentTo("StockCheckFragment");
                }
            }
        }, mActivity.getString(R.string.res_finish), mActivity.getString(R.string.res_goon_check));
        mBaseBottomActionBar.getBtn(0).setEnabled(true);
        mBaseBottomActionBar.getBtn(1).setEnabled(true);
        // Starts non-null so that the first reply passes the rebuild check in onSuccess.
        mapDataList = new ArrayList<>();
        stockCheckDetailListView = (ListView) view.findViewById(R.id.stock_check_detail_lv);
        mMergeAdapter = new MergeAdapter();
        // Inflated without a parent, so the header belongs only to the adapter. onSuccess inflates
        // a fresh header each time it rebuilds.
        View linHeadView = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_stock_check_detail_head_view, null);
        mDetailImgStock = (ImageView) findView(linHeadView, R.id.stock_detail_img);
        mDetailTitleStock = (TextView) findView(linHeadView, R.id.stock_detail_title);
        mDetailTagStyleStock = (TextView) findView(linHeadView, R.id.stock_detail_tag_style);
        mDetailTagSpecStock = (TextView) findView(linHeadView, R.id.stock_detail_tag_spec);
        mMergeAdapter.addView(linHeadView);
        stockCheckDetailListView.setAdapter(mMergeAdapter);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_goods_detail_title);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        getGoodsDetail();

    }


    /**
     * Builds the query from the two ids read in initView. It is also the reload path after a sort
     * pick.
     */
    private void getGoodsDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("ownerUkid", ownerUkid);
        // Flag 0 is the value onSuccess switches on to handle this reply.
        httpPost("router/api?method=imConsumeReality.queryLocationStock&version=1.0.0", map, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass successObject, int flag) {
        // Only flag 0 is handled; a reply with any other flag falls through the switch with no
        // effect.
        switch (flag) {
            case 0:
                // A code other than "0" only toasts the server message, and the rows already on
                // screen stay as they are.
                if ("0".equals(successObject.getCode())) {
                    if (successObject.getData() != null) {
                        // The data object is turned back into JSON text and parsed into the bean,
                        // so every reply yields a fresh object graph.
                        stockCheckGoodsDetailBean = JSON.parseObject(successObject.getData().toString(),
                                StockCheckGoodsDetailBean.class);

                        // The rebuild runs only while mapDataList is non-null. That holds on the
                        // first reply and on any later reply whose previous reply carried a map
                        // list. It swaps in a new adapter and a new header, so rows from the prior
                        // reply are not kept.
                        if (null != mapDataList) {
                            mapDataList.clear();
                            mMergeAdapter = null;  //TODO MergeAdapter无法adapter.clear() ，只能=null,解决listview添加多个view问题
                            mMergeAdapter = new MergeAdapter();
                            View linHeadView = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_stock_check_detail_head_view, null);
                            mDetailImgStock = (ImageView) findView(linHeadView, R.id.stock_detail_img);
                            mDetailTitleStock = (TextView) findView(linHeadView, R.id.stock_detail_title);
                            mDetailTagStyleStock = (TextView) findView(linHeadView, R.id.stock_detail_tag_style);
                            mDetailTagSpecStock = (TextView) findView(linHeadView, R.id.stock_detail_tag_spec);
                            mMergeAdapter.addView(linHeadView);
                            stockCheckDetailListView.setAdapter(mMergeAdapter);
                        }
                        if (stockCheckGoodsDetailBean != null) {
                            // May be null when the reply has no map list. The loop below is then
                            // skipped and the screen shows the header only.
                            mapDataList = stockCheckGoodsDetailBean.getMapDataList();
                            if (!TextUtils.isEmpty(stockCheckGoodsDetailBean.getImageUrl())) {
                                // The image is loaded at the 120dp dimension for both width and
                                // height. Without a URL, the default picture is shown instead.
                                float specImgsize = mActivity.getResources().getDimension(R.dimen.common_dimen_dp120);
                                ImageloaderUtils.displayImg(stockCheckGoodsDetailBean.getImageUrl(), mDetailImgStock, specImgsize, specImgsize, true);
                            } else {
                                mDetailImgStock.setImageResource(R.drawable.resource_lib_default_picture_display_imgview);
                            }
                            if (TextUtils.isEmpty(stockCheckGoodsDetailBean.getItemName())) {
                                mDetailTitleStock.setText("");
                            } else {
                                mDetailTitleStock.setText(stockCheckGoodsDetailBean.getItemName());
                            }

                            // Sale attributes fill the two tag views in order. Two or more entries
                            // use the first two, one entry fills only the style tag, and a null or
                            // empty list clears both. For example, a list of three entries a, b, c
                            // shows a and b and ignores c.
                            if (stockCheckGoodsDetailBean.getSellAtt() != null && stockCheckGoodsDetailBean.getSellAtt().size() >= 2) {
                                mDetailTagStyleStock.setText(stockCheckGoodsDetailBean.getSellAtt().get(0).toString());
                                mDetailTagSpecStock.setText(stockCheckGoodsDetailBean.getSellAtt().get(1).toString());
                            } else if (stockCheckGoodsDetailBean.getSellAtt() != null && stockCheckGoodsDetailBean.getSellAtt().size() == 1) {
                                mDetailTagStyleStock.setText(stockCheckGoodsDetailBean.getSellAtt().get(0).toString());
                                mDetailTagSpecStock.setText("");
                            } else {
                                mDetailTagStyleStock.setText("");
                                mDetailTagSpecStock.setText("");
                            }


                            // A null or empty map list skips both the rows and the final
                            // setAdapter call.
                            if (mapDataList != null && mapDataList.size() > 0) {

                                // Rows are appended in tree order: map header, then for each point
                                // its header, its sub item row and its quality row. Null entries and
                                // missing lists at any level are skipped.
                                for (int i = 0; i < mapDataList.size(); i++) {
                                    // A null map entry produces no rows at all, including none for
                                    // its points.
                                    if (mapDataList.get(i) != null) {
                                        // Each map gets a floor row with its name and capped
                                        // quantity, followed by the rows of all its points.
                                        View floorView = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_stock_check_floor, null);
                                        TextView floorName = (TextView) floorView.findViewById(R.id.stockdetail_list_item_floor_name);
                                        TextView floorNum = (TextView) floorView.findViewById(R.id.stockdetail_list_item_floor_num);
                                        floorName.setText(mapDataList.get(i).getMapName());
                                        // Quantities are parsed as int only to cap the label:
                                        // "1000" or more shows "999+", while "999" shows as is. A
                                        // qty that is null or not a decimal integer makes parseInt
                                        // throw NumberFormatException.
                                        if (1000 <= Integer.parseInt(mapDataList.get(i).getQty())) {
                                            floorNum.setText("999+");
                                        } else {
                                            floorNum.setText(mapDataList.get(i).getQty());
                                        }

                                        mMergeAdapter.addView(floorView);

                                        // Each reply is parsed afresh, so the reverse below is
                                        // applied once per load and is never undone by a later
                                        // load.
                                        poitDataList = (ArrayList<StockCheckGoodsDetailBean.MapDataListBean.PointDataListBean>) mapDataList.get(i).getPointDataList();

                                        // mSort is true after choosing the first popup option, so
                                        // that option shows points in the reverse of the server's
                                        // order; the other options keep the server's order.
                                        if (mSort && poitDataList != null) {
                                            Collections.reverse(poitDataList); //升序
                                        }
                                        // The null check sits in the loop condition, so a map
                                        // whose point list is null adds only its floor row.
                                        for (int j = 0; poitDataList != null && j < poitDataList.size(); j++) {
                                            if (poitDataList.get(j) != null) {
                                                View areaView = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_stock_check_area, null);
                                                TextView areaName = (TextView) areaView.findViewById(R.id.stockdetail_list_item_area_name);
                                                TextView areaNum = (TextView) areaView.findViewById(R.id.stockdetail_list_item_area_num);
                                                areaName.setText(poitDataList.get(j).getPointName());
                                                // Same 999+ cap as the floor row, applied to each
                                                // point's quantity.
                                                if (1000 <= Integer.parseInt(poitDataList.get(j).getQty())) {
                                                    areaNum.setText("999+");
                                                } else {
                                                    areaNum.setText(poitDataList.get(j).getQty());
                                                }
                                                mMergeAdapter.addView(areaView);
                                                subItemDataList = (ArrayList<StockCheckGoodsDetailBean.MapDataListBean.PointDataListBean.SubItemDataListBean>) mapDataList.get(i).getPointDataList().get(j).getSubItemDataList();


                                                // Sub items follow their point's row. A null sub
                                                // item list leaves the point row with nothing under
                                                // it.
                                                for (int m = 0; subItemDataList != null && m < subItemDataList.size(); m++) {
                                                    if (subItemDataList.get(m) != null) {
                                                        View subView = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_stock_check_sub, null);
                                                        TextView subNum = (TextView) subView.findViewById(R.id.stockdetail_list_item_num);
                                                        TextView subTime = (TextView) subView.findViewById(R.id.stockdetail_list_item_create_time);
                                                        // The batch text shows only when it is non-empty and
                                                        // not the literal "unknown"; otherwise the view is
                                                        // GONE and takes no space.
                                                        if (!TextUtils.isEmpty(subItemDataList.get(m).getProductionBatch())
                                                                && !"unknown".equals(subItemDataList.get(m).getProductionBatch())
                                                                && !"".equals(subItemDataList.get(m).getProductionBatch())) {
                                                            subNum.setVisibility(View.VISIBLE);
                                                            subNum.setText(mActivity.getString(R.string.res_stock_goods_list_item_batch)
                                                                    + subItemDataList.get(m).getProductionBatch());

                                                        } else {
                                                            subNum.setVisibility(View.GONE);
                                                        }
                                                        // The date follows the same rule as the batch, with
                                                        // its own label prefix.
                                                        if (!TextUtils.isEmpty(subItemDataList.get(m).getProductionDate())
                                                                && !"unknown".equals(subItemDataList.get(m).getProductionDate())
                                                                && !"".equals(subItemDataList.get(m).getProductionDate())) {
                                                            subTime.setVisibility(View.VISIBLE);
                                                            subTime.setText(mActivity.getString(R.string.res_stock_goods_list_item_date)
                                                                    + subItemDataList.get(m).getProductionDate());
                                                        } else {
                                                            subTime.setVisibility(View.GONE);

                                                        }
                                                        // The add test compares only with the empty string.
                                                        // A null or "unknown" batch or date still adds the
                                                        // row even when both of its text views are GONE;
                                                        // both values must be exactly "" for the row to be
                                                        // left out.
                                                        if (!"".equals(subItemDataList.get(m).getProductionBatch())
                                                                || !"".equals(subItemDataList.get(m).getProductionDate())) { //批次和日期不全为空时才添加
                                                            mMergeAdapter.addView(subView);
                                                        }

                                                        // Reset for every sub item, so one item's quality
                                                        // text never carries into the next.
                                                        String num0 = "", num1 = "", num2 = "", num3 = "", qualityList = "";

                                                        qualityDataList = (ArrayList<StockCheckGoodsDetailBean.MapDataListBean.PointDataListBean.SubItemDataListBean.QualityDataListBean>) mapDataList.get(i).getPointDataList().get(j).getSubItemDataList().get(m).getQualityDataList();
                                                        // A null quality list adds no quality row. The sub
                                                        // item row above does not depend on this list.
                                                        if (qualityDataList != null) {
                                                            View qualityView = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_stock_check_quality, null);
                                                            TextView qualityGood = (TextView) qualityView.findViewById(R.id.stockdetail_list_item_good_goods);

                                                            // Only lists of one to four entries produce text,
                                                            // one line per entry as name:qty, with qty capped at
                                                            // 999+. For example, two entries n0 with qty "5" and
                                                            // n1 with qty "1500" give "n0:5\nn1:999+".
                                                            if (qualityDataList.size() == 1) {

                                                                if (1000 <= Integer.parseInt(qualityDataList.get(0).getQty())) {
                                                                    num0 = "999+";
                                                                } else {
                                                                    num0 = qualityDataList.get(0).getQty();
                                                                }
                                                                qualityList += qualityDataList.get(0).getName() + ":" + num0;
                                                            }

                                                            if (qualityDataList.size() == 2) {

                                                                if (1000 <= Integer.parseInt(qualityDataList.get(0).getQty())) {
                                                                    num0 = "999+";
                                                                } else {
                                                                    num0 = qualityDataList.get(0).getQty();
                                                                }

                                                                if (1000 <= Integer.parseInt(qualityDataList.get(1).getQty())) {
                                                                    num1 = "999+";
                                                                } else {
                                                                    num1 = qualityDataList.get(1).getQty();
                                                                }

                                                                qualityList += qualityDataList.get(0).getName() + ":" + num0 + "\n" +
                                                                        qualityDataList.get(1).getName() + ":" + num1;

                                                            }
                                                            if (qualityDataList.size() == 3) {
                                                                if (1000 <= Integer.parseInt(qualityDataList.get(0).getQty())) {
                                                                    num0 = "999+";
                                                                } else {
                                                                    num0 = qualityDataList.get(0).getQty();
                                                                }
                                                                if (1000 <= Integer.parseInt(qualityDataList.get(1).getQty())) {
                                                                    num1 = "999+";
                                                                } else {
                                                                    num1 = qualityDataList.get(1).getQty();
                                                                }
                                                                if (1000 <= Integer.parseInt(qualityDataList.get(2).getQty())) {
                                                                    num2 = "999+";
                                                                } else {
                                                                    num2 = qualityDataList.get(2).getQty();
                                                                }

                                                                qualityList += qualityDataList.get(0).getName() + ":" + num0 + "\n" +
                                                                        qualityDataList.get(1).getName() + ":" + num1 + "\n" +
                                                                        qualityDataList.get(2).getName() + ":" + num2;
                                                            }


                                                            // Four is the largest size handled. A list of zero
                                                            // or five or more entries builds no text at all, not
                                                            // a truncated list.
                                                            if (qualityDataList.size() == 4) {
                                                                if (1000 <= Integer.parseInt(qualityDataList.get(0).getQty())) {
                                                                    num0 = "999+";
                                                                } else {
                                                                    num0 = qualityDataList.get(0).getQty();
                                                                }
                                                                if (1000 <= Integer.parseInt(qualityDataList.get(1).getQty())) {
                                                                    num1 = "999+";
                                                                } else {
                                                                    num1 = qualityDataList.get(1).getQty();
                                                                }
                                                                if (1000 <= Integer.parseInt(qualityDataList.get(2).getQty())) {
                                                                    num2 = "999+";
                                                                } else {
                                                                    num2 = qualityDataList.get(2).getQty();
                                                                }
                                                                if (1000 <= Integer.parseInt(qualityDataList.get(3).getQty())) {
                                                                    num3 = "999+";
                                                                } else {
                                                                    num3 = qualityDataList.get(3).getQty();
                                                                }
                                                                qualityList += qualityDataList.get(0).getName() + ":" + num0 + "\n" +
                                                                        qualityDataList.get(1).getName() + ":" + num1 + "\n" +
                                                                        qualityDataList.get(2).getName() + ":" + num2 + "\n" +
                                                                        qualityDataList.get(3).getName() + ":" + num3;

                                                            }

                                                            // The quality row is added only when text was built.
                                                            // In the other branch the view is made invisible but
                                                            // is never added to the adapter.
                                                            if (!TextUtils.isEmpty(qualityList)) {
                                                                qualityGood.setVisibility(View.VISIBLE);
                                                                qualityGood.setText(qualityList);
                                                                mMergeAdapter.addView(qualityView);
                                                            } else {//qualityList为空时隐藏，保留占位
                                                                qualityGood.setVisibility(View.INVISIBLE);
                                                            }

                                                        }
                                                    }

                                                }


                                            }
                                        }
                                    }

                                }

                                // Setting the adapter again after all rows are added makes the
                                // list read the full row set; notifyDataSetChanged then refreshes
                                // the views already drawn.
                                stockCheckDetailListView.setAdapter(mMergeAdapter);
                                mMergeAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                } else {
                    toast(successObject.getMsg());
                }
                break;
        }
    }

    @Override
    public void sortClick(View v) {
        super.sortClick(v);
        // The popup opens only when peekFragment returns a GoodsDetailFragment; otherwise the
        // click does nothing beyond the base handling.
        if (peekFragment() instanceof GoodsDetailFragment){
        showSortPopWindow(v);}
    }

    /**
     * 排序弹窗
     *
     * @param v
     */
    public void showSortPopWindow(View v) {
        // Option order matters: index 0 is the small-to-big label and sets mSort, while index 1 is
        // the big-to-small label and clears it.
        ArrayList<String> sortDataList = new ArrayList<>();
        sortDataList.add(getString(R.string.res_small_to_big));
        sortDataList.add(getString(R.string.res_big_to_small));
        PopListXYUtils.showUpRightListPop(v, getActivity(), sortDataList, mPosition, true,
                130, 0, 4, -5,
                new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Any index other than 0 clears mSort. Every pick, even of the option
                        // already selected, reloads the data from the server.
                        mPosition = position;
                        switch (position) {
                            case 0:
                                mSort=true;
                                break;
                            case 1:
                                mSort=false;
                                break;
                            default:
                                mSort=false;
                                break;
                        }
                        // The sort is applied while rows are built, so a fresh request is how the
                        // new order reaches the screen.
                        getGoodsDetail();
                    }
                });


    }
}
