/*
 * Reuses the warehouse-creation form to edit an existing stock location. loadDatas puts the
 * picture area in image mode and copies itemType, type, ukid, ownerUkid and pos from the fragment
 * arguments. requestDatas posts the first three to the detail query, so it relies on loadDatas
 * having run first. onSuccess then fills the inherited form fields and views (name, address,
 * description, labels, attributes, picture) from the reply. The title button either sends the
 * update at once or first uploads a newly chosen picture, and a successful tag-0 reply posts a
 * GoodsEvent with pos and leaves the screen.
 */
package com.synelio.resource_center.fragment.createobject.modifydelete;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.bean.goods.InfomationBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.fragment.createobject.createwarehouse.CreateWarehouseFragment;
import com.synelio.resource_center.utils.UploadPicUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改库位
 */

public class ModifyStockFragment extends CreateWarehouseFragment  {
    /**
     * Detail reply parsed in onSuccess; its values seed the inherited form state that the update
     * later sends.
     */
    private InfomationBean bean;
    /**
     * 成员资源类型
     */
    private String itemType;
    /**
     * 成员编码类型UKID
     */
    private long ukid;
    /**
     * 成员编码类型
     */
    private String type;
    /**
     * 详情
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 2;

    /**
     * 图片
     */
    private String mImgUrl;


    @Override
    public void setTitle() {
        // The title is changed only while this fragment is on top of the stack, so the call does
        // nothing when another fragment is shown above it.
        if (peekFragment() instanceof ModifyStockFragment) {
            mActivity.setTitle(getString(R.string.modify_stock));
        }

    }

    @Override
    protected void loadDatas() {
        // Starts in image mode with the no-picture placeholder hidden; the detail reply later
        // decides whether the placeholder comes back.
        mWarehousePicture.setSelected(false);
        mLLPic.setVisibility(View.GONE);
        mIvPic.setVisibility(View.VISIBLE);

        // The cast requires the name view's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParams.topMargin = 0;
        mName.setLayoutParams(layoutParams);
        Bundle bundle = getArguments();
        // Without arguments, itemType and type stay null and ukid stays 0, so the detail query is
        // sent with those values; ownerUkid and pos keep their inherited values.
        if (bundle != null) {
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
            ownerUkid = bundle.getString("ownerUkid");
            pos = bundle.getInt("pos");
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("itemType", itemType);
        params.put("type", type);
        params.put("ukid", ukid);
        // The tag QUERY_ITEMORRESOURCE_DETAIL sends the reply to the matching case in onSuccess.
        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", params, QUERY_ITEMORRESOURCE_DETAIL, true, "加载中…");
    }

    @Override
    public void onSuccess(CommonClass response, int tag) {
        switch (tag) {
            // Code "0" counts as success: posts GoodsEvent(8, pos) with the list position from the
            // arguments and pops this screen; any other code only shows the server message when it
            // is non-empty.
            case 0:
                if (TextUtils.equals("0", response.getCode())) {
                    EventBus.getDefault().post(new GoodsEvent(8, pos));
                    popFragment();
                } else {
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        toast(response.getMsg());
                    }
                }
                break;
            case QUERY_ITEMORRESOURCE_DETAIL:
                // 详情返回

                if (TextUtils.equals("0", response.getCode())) {

                    // getData() is turned back into a JSON string and parsed into InfomationBean.
                    bean = JSON.parseObject(response.getData().toString(), InfomationBean.class);

                    abstractObjectUkid = bean.getUkid();
                    warehouseName = bean.getName();
                    mName.setText(warehouseName);


                    // A null anywhere in the address chain throws and is caught, leaving a new,
                    // partly filled nearAddressBean and the address text unchanged. For province
                    // "A", city "B" and district "C", the formatted address is "ABC", and the
                    // displayed text also appends the street address.
                    try {
                        nearAddressBean = new NearAddressBean();
                        nearAddressBean.setxOffset(bean.getAddress().getGsMapPoint().getX());
                        nearAddressBean.setyOffset(bean.getAddress().getGsMapPoint().getY());
                        nearAddressBean.setAddress(bean.getAddress().getAddress());
                        nearAddressBean.setCity(bean.getAddress().getCity());
                        nearAddressBean.setCounty(bean.getAddress().getDistinct());
                        nearAddressBean.setProvince(bean.getAddress().getProvince());
                        nearAddressBean.setFormatAddress(bean.getAddress().getProvince() + bean.getAddress().getCity() + bean.getAddress().getDistinct());
                        mAddress.setText(bean.getAddress().getProvince() + bean.getAddress().getCity() + bean.getAddress().getDistinct() + bean.getAddress().getAddress());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    warehouseDes = bean.getIntroduction();
                    mDes.setText(warehouseDes);


                    try {
                        // data is replaced even when the reply has no labels, but setLaber runs
                        // only for a non-empty list, so the label view is then left as it was.
                        // Every label from the reply is marked selected.
                        data = new ArrayList<>();
                        List<InfomationBean.LabelListBean> labelList = bean.getLabelList();
                        if (labelList != null && labelList.size() > 0) {
                            for (int i = 0; i < labelList.size(); i++) {
                                GoodsSelectLabelBean.ListBean item = new GoodsSelectLabelBean.ListBean();
                                item.setLabelName(labelList.get(i).getName());
                                item.setLabelUkid(labelList.get(i).getLabelUkid());
                                item.setSelect(true);
                                data.add(item);
                            }
                            setLaber(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    List<InfomationBean.AttributeListBean> attributeList = bean.getAttributeList();
                    // The attribute list is converted by a JSON round trip, so fields carry over
                    // by matching JSON names between the two bean types.
                    listBeen = (ArrayList<GoodsAttributesBean.ListBean>) JSONObject.parseArray(JSON.toJSONString(attributeList), GoodsAttributesBean.ListBean.class);
                    setAttributes(listBeen);

                    try {
                        // Only the first media entry is used. A null or empty mediaList throws
                        // before fileUploadBean is replaced, so both it and mImgUrl keep their
                        // earlier values.
                        mImgUrl = bean.getMediaList().get(0).getUrl();
                        fileUploadBean = new FileUploadBean();
                        List<FileUploadBean.DataBean> dataBeen = new ArrayList<>();
                        FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                        dataBean.setName(bean.getMediaList().get(0).getName());
                        dataBean.setPath(bean.getMediaList().get(0).getUrl());
                        dataBeen.add(dataBean);
                        fileUploadBean.setData(dataBeen);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty URL shows the no-picture placeholder instead of loading anything.
                    if (TextUtils.isEmpty(mImgUrl)) {
                        mLLPic.setVisibility(View.VISIBLE);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        img_descrip.setText(R.string.no_picture);
                    } else {
                        mLLPic.setVisibility(View.GONE);
                        mIvPic.setVisibility(View.VISIBLE);
                        // A load failure falls back to the same placeholder as an empty URL; the
                        // other callbacks do nothing.
                        ImageLoader.getInstance().displayImage(mImgUrl, mIvPic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {

                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                mLLPic.setVisibility(View.VISIBLE);
                                img_descrip.setText(R.string.no_picture);
                                no_pic.setBackgroundResource(R.drawable.picture_no);
                                img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {

                            }
                        });
                    }

                } else {
                    // A failed detail reply shows the placeholder and, if present, the server
                    // message.
                    mLLPic.setVisibility(View.VISIBLE);
                    img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                    no_pic.setBackgroundResource(R.drawable.picture_no);
                    img_descrip.setText(R.string.no_picture);
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        toast(response.getMsg());
                    }
                }

                break;
        }
    }

    @Override
    public void titleBt1Click() {
        if (peekFragment() instanceof ModifyStockFragment) {
            // With no new local picture path, the update is sent directly with "UPDATE_H_STOCK".
            // Otherwise a progress dialog is shown and path and mFile are passed to UploadPicUtil.
            if (path == null || path.isEmpty()) {
                request("router/api?method=item.updateAbstractObject&version=1.0.0", "UPDATE_H_STOCK");
            } else {
                showProgressDialog(getString(R.string.picture_uploading));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            }
        }
    }
}
