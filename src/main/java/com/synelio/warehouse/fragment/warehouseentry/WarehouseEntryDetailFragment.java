/*
 * Shows a read-only detail screen for one warehouse entry registration, identified by a key passed
 * in the fragment arguments. initView reads that key, inflates two section layouts and stacks them
 * under a spacer as rows of a MergeAdapter-backed ListView. requestDatas posts the key to the
 * getByKey service with request code 0, and onSuccess parses the reply into a WarehouseDetailBean,
 * fills the text fields and builds a row of thumbnails for each of three image lists (bill, car
 * and goods). Tapping a thumbnail opens a preview of every image in that same list, starting at
 * the tapped one. onSuccess writes into the views that initView looks up, so initView must have
 * run before a response is handled.
 */
package com.synelio.warehouse.fragment.warehouseentry;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.activity.media.CustomPreviewImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseentrys.WarehouseDetailBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both sections are rows of a ListView fed by a MergeAdapter, not children of a scroll view, so
 * the screen scrolls by list rows.
 */
public class WarehouseEntryDetailFragment extends BaseTitleFragment {
    /**
     * Holds the spacer row and the two inflated sections, shown as list rows in the order they
     * were added.
     */
    private MergeAdapter mergeAdapter = null;
    private ListView detalListView = null;
    private TextView ownerUkid;
    private TextView jobPointName;
    private TextView goodsArea;
    private TextView expressBrandName;
    private TextView carNo;
    private TextView qty;
    private TextView entryTime;
    private TextView driver;
    private TextView phone;
    /**
     * For each image list there is a container that thumbnails are added to and a separate "no
     * image" view; onSuccess shows the container when the list has items and the placeholder when
     * it is empty.
     */
    private LinearLayout menuPicLayout;
    private LinearLayout carPicLayout;
    private LinearLayout menuImgNo;
    private LinearLayout carImgNo;
    private LinearLayout goodsImgNO;
    private TextView storageNo;
    /**
     * Registration key read from the arguments; it stays null when no arguments were given, and
     * requestDatas then sends null as the value.
     */
    private String storageUkid;
    private ArrayList<FileUploadBean.DataBean> mUrlListBill;
    private ArrayList<FileUploadBean.DataBean> mUrlListCar;
    private ArrayList<FileUploadBean.DataBean> mUrlListGoods;
    private LinearLayout goodsLayout;
    private RelativeLayout rlCarrier;
    private RelativeLayout rlDriver;
    private RelativeLayout rlPhone;

    @Override
    public int getContentId() {
        return R.layout.warehouse_entry_detail;
    }

    @Override
    public void initView(View view) {
        // getArguments may return null when the fragment was created without a bundle, so the key
        // is read only when one exists.
        Bundle bundle = getArguments();
        if (bundle != null) {
            storageUkid = bundle.getString("storageRegistrationUkid");
        }
        detalListView = findView(view, R.id.detail_ls);
        mergeAdapter = new MergeAdapter();
        // Spacer row that sits first in the list, above both sections.
        LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
        mergeAdapter.addView(listview_head);
        // Inflated with a null parent, so any layout_* attributes on each layout's root are not
        // applied; the ListView gives the rows their own layout params.
        View linOne = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_entry_detail_one, null);
        View linTwo = LayoutInflater.from(mActivity).inflate(R.layout.warehouse_entry_detail_two, null);
        ownerUkid = findView(linOne, R.id.detail_boss);
        jobPointName = findView(linOne, R.id.detail_enter_house);
        storageNo = findView(linOne, R.id.detail_menu_num);
        goodsArea = findView(linOne, R.id.detail_goods_area);
        expressBrandName = findView(linOne, R.id.detail_carrier);
        carNo = findView(linOne, R.id.detail_car_num);
        qty = findView(linOne, R.id.detail_goods_num);
        entryTime = findView(linOne, R.id.detail_entry_time);
        driver = findView(linOne, R.id.detail_driver);
        phone = findView(linOne, R.id.detail_phone);
        rlCarrier = findView(linOne,R.id.rl_carrier);
        rlDriver = findView(linOne,R.id.rl_driver);
        rlPhone = findView(linOne,R.id.rl_phone);
        mUrlListBill = new ArrayList<>();
        mUrlListCar = new ArrayList<>();
        mUrlListGoods = new ArrayList<>();
        // The bill image container and its placeholder are in the first section, while the car and
        // goods ones below come from the second section.
        menuPicLayout = findView(linOne, R.id.danju_layout);
        menuImgNo = findView(linOne, R.id.danjv_img_no);
        carPicLayout = findView(linTwo, R.id.car_img_layout);
        carImgNo = findView(linTwo, R.id.car_img_no);
        goodsLayout = findView(linTwo, R.id.goods_img_layout);
        goodsImgNO = findView(linTwo, R.id.goods_img_no);
        // Order of addView sets the row order: spacer, first section, second section; the adapter
        // is attached only after all three rows are in it.
        mergeAdapter.addView(linOne);
        mergeAdapter.addView(linTwo);
        detalListView.setAdapter(mergeAdapter);
    }


    @Override
    public CharSequence getTitle() {

        return getString(R.string.warehouse_entry_list_detail_title);
    }


    @Override
    public void requestDatas() {
        // The base class handling runs first, then the detail request is built.
        super.requestDatas();
        Map<String, String> map = new HashMap<>();
        // The key is sent under the same name it was read from in the arguments.
        map.put("storageRegistrationUkid", storageUkid);
        // Request code 0 is the value onSuccess switches on to recognise this reply.
        httpPost("router/api?method=swStorageEnregisterService.getByKey&version=1.0.0", map, 0, false, null);
    }

    /**
     * Kept as a field so the thumbnail click listeners read the image lists from the latest parsed
     * bean when clicked, rather than from a copy captured at creation.
     */
    private WarehouseDetailBean warehouseDetailBean;

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Only request code 0 is handled; replies for any other code are ignored.
        switch (what) {
            case 0:
                // A code of "0" is treated as success; any other code shows the server message as
                // a toast. A success with null data, or data that parses to null, changes nothing
                // and shows no message.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // The data object is turned back into JSON text with toString and parsed
                        // into the bean.
                        warehouseDetailBean = JSON.parseObject(commonClass.getData().toString(), WarehouseDetailBean.class);
                        if (warehouseDetailBean != null) {
                            ownerUkid.setText(warehouseDetailBean.getOwnerName());
                            storageNo.setText(warehouseDetailBean.getOutOrderNo());
                            goodsArea.setText(warehouseDetailBean.getGoodsIdentify());
                            jobPointName.setText(warehouseDetailBean.getJobPointName());
                            expressBrandName.setText(warehouseDetailBean.getExpressBrandName());
                            // The plate is shown as the province shorthand followed directly by
                            // the car number, with no separator.
                            carNo.setText(warehouseDetailBean.getProvinceShorthand() + warehouseDetailBean.getCarNo());
                            // Quantity and unit are joined with no space, so 12 and "box" show as
                            // "12box".
                            qty.setText(warehouseDetailBean.getQty() + warehouseDetailBean.getUnit());
                            entryTime.setText(warehouseDetailBean.getCreateTime());
                            driver.setText(warehouseDetailBean.getDriverName());
                            phone.setText(warehouseDetailBean.getDriverPhone());
                            // Dimension resource resolved to pixels and passed to the image loader
                            // as the target width and height; the ImageView itself is sized
                            // separately in getImageView.
                            float dp_100 = mActivity.getResources().getDimension(R.dimen.common_dimen_dp100);
                            // A null list leaves both container and placeholder at their layout
                            // visibility; an empty list shows the placeholder; a non-empty list
                            // shows the container. Thumbnails are appended without clearing the
                            // container first, so a second successful reply adds a second set.
                            if (warehouseDetailBean.getEnregisterBillImage() != null) {
                                if (warehouseDetailBean.getEnregisterBillImage().size() > 0) {
                                    menuPicLayout.setVisibility(View.VISIBLE);
                                    // Each thumbnail gets its list index as a tag now and its URL
                                    // as a tag after loading starts; the listener reads both tags
                                    // when tapped.
                                    for (int i = 0; i < warehouseDetailBean.getEnregisterBillImage().size(); i++) {
                                        ImageView imgV = getImageView();
                                        imgV.setTag(R.id.warehouse_img_position, i);
                                        imgV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The index comes from the view's tag, so one
                                                // listener class serves every thumbnail.
                                                int position = (int) v.getTag(R.id.warehouse_img_position);
                                                String imgUrlThumb = (String) v.getTag(R.id.warehouse_img_url);
                                                List<UploadType> urlList = new ArrayList<>();
                                                // The preview list is rebuilt from the bean at tap
                                                // time and holds every bill image, not only the
                                                // tapped one.
                                                for (int j = 0; j < warehouseDetailBean.getEnregisterBillImage().size(); j++) {
                                                    UploadType uploadType = new UploadType();
                                                    uploadType.setUrl(warehouseDetailBean.getEnregisterBillImage().get(j).getRelatedUrl());
                                                    urlList.add(uploadType);
                                                }
                                                Intent it = new Intent(mActivity, CustomPreviewImageActivity.class);
                                                // The list is an ArrayList, which implements
                                                // Serializable, so the cast holds.
                                                it.putExtra("key_preview_image_list", (Serializable) urlList);
                                                // The start position is the index plus one: tapping
                                                // the third bill thumbnail (index 2) sends 3.
                                                it.putExtra("key_preview_start_position", position + 1);
                                                it.putExtra("key_preview_show_main_view", false);
                                                // The tapped image's own URL is also passed, taken
                                                // from the view's URL tag.
                                                it.putExtra("key_preview_image_thumb_url", imgUrlThumb);
                                                startActivity(it);
                                            }
                                        });
                                        // Thumbnails are added in list order, so their order on
                                        // screen matches the order of the preview list.
                                        menuPicLayout.addView(imgV);
                                        ImageloaderUtils.displayImg(warehouseDetailBean.getEnregisterBillImage().get(i).getRelatedUrl(), imgV,
                                                dp_100, dp_100, false);
                                        imgV.setTag(R.id.warehouse_img_url,warehouseDetailBean.getEnregisterBillImage().get(i).getRelatedUrl());
                                    }
                                } else {
                                    menuImgNo.setVisibility(View.VISIBLE);
                                }
                            }
                            // Same steps as the bill images, applied to the car image list, its
                            // container and its placeholder.
                            if (warehouseDetailBean.getEnregisterCarImage() != null) {
                                if (warehouseDetailBean.getEnregisterCarImage().size() > 0) {
                                    carPicLayout.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < warehouseDetailBean.getEnregisterCarImage().size(); i++) {
                                        ImageView imgV = getImageView();
                                        imgV.setTag(R.id.warehouse_img_position, i);
                                        imgV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Index and URL come from this view's tags; the
                                                // preview list is built from the car images only.
                                                int position = (int) v.getTag(R.id.warehouse_img_position);
                                                String imgUrlThumb = (String) v.getTag(R.id.warehouse_img_url);
                                                List<UploadType> urlList = new ArrayList<>();
                                                for (int j = 0; j < warehouseDetailBean.getEnregisterCarImage().size(); j++) {
                                                    UploadType uploadType = new UploadType();
                                                    uploadType.setUrl(warehouseDetailBean.getEnregisterCarImage().get(j).getRelatedUrl());
                                                    urlList.add(uploadType);
                                                }
                                                Intent it = new Intent(mActivity, CustomPreviewImageActivity.class);
                                                it.putExtra("key_preview_image_list", (Serializable) urlList);
                                                // Index plus one again, so the first car thumbnail
                                                // sends 1.
                                                it.putExtra("key_preview_start_position", position + 1);
                                                it.putExtra("key_preview_show_main_view", false);
                                                it.putExtra("key_preview_image_thumb_url", imgUrlThumb);
                                                startActivity(it);
                                            }
                                        });
                                        carPicLayout.addView(imgV);
                                        ImageloaderUtils.displayImg(warehouseDetailBean.getEnregisterCarImage().get(i).getRelatedUrl(), imgV,
                                                dp_100, dp_100, false);
                                        imgV.setTag(R.id.warehouse_img_url,warehouseDetailBean.getEnregisterCarImage().get(i).getRelatedUrl());
                                    }
                                } else {
                                    carImgNo.setVisibility(View.VISIBLE);
                                }
                            }
                            // Same steps again for the goods image list, which lives in the second
                            // section.
                            if (warehouseDetailBean.getEnregisterGoodsImage() != null) {
                                if (warehouseDetailBean.getEnregisterGoodsImage().size() > 0) {
                                    goodsLayout.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < warehouseDetailBean.getEnregisterGoodsImage().size(); i++) {
                                        ImageView imgV = getImageView();
                                        imgV.setTag(R.id.warehouse_img_position, i);
                                        imgV.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Index and URL come from this view's tags; the
                                                // preview list holds only the goods images.
                                                int position = (int) v.getTag(R.id.warehouse_img_position);
                                                String imgUrlThumb = (String) v.getTag(R.id.warehouse_img_url);
                                                List<UploadType> urlList = new ArrayList<>();
                                                for (int j = 0; j < warehouseDetailBean.getEnregisterGoodsImage().size(); j++) {
                                                    UploadType uploadType = new UploadType();
                                                    uploadType.setUrl(warehouseDetailBean.getEnregisterGoodsImage().get(j).getRelatedUrl());
                                                    urlList.add(uploadType);
                                                }
                                                Intent it = new Intent(mActivity, CustomPreviewImageActivity.class);
                                                it.putExtra("key_preview_image_list", (Serializable) urlList);
                                                // Index plus one, matching the other two lists.
                                                it.putExtra("key_preview_start_position", position + 1);
                                                it.putExtra("key_preview_show_main_view", false);
                                                it.putExtra("key_preview_image_thumb_url", imgUrlThumb);
                                                startActivity(it);
                                            }
                                        });
                                        goodsLayout.addView(imgV);
                                        ImageloaderUtils.displayImg(warehouseDetailBean.getEnregisterGoodsImage().get(i).getRelatedUrl(), imgV,
                                                dp_100, dp_100, false);
                                        imgV.setTag(R.id.warehouse_img_url,warehouseDetailBean.getEnregisterGoodsImage().get(i).getRelatedUrl());
                                    }
                                } else {
                                    goodsImgNO.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } else {
                    // Server message shown for any non-"0" reply code; the fields keep whatever
                    // they showed before.
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    /**
     * 图片设置
     */
    private ImageView getImageView() {
        // Builds one fresh thumbnail view per image: a 100dp square, centre-cropped, centred in
        // its row, with a 15dp gap on its right so that neighbouring thumbnails do not touch.
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int dp100 = ConvertUtils.dip2px(mActivity, 100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp100, dp100);
        params.rightMargin = ConvertUtils.dip2px(mActivity, 15);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        return imageView;
    }


}
