/*
 * Shows a read-only detail page for a shop, reusing the widgets of CreateStoreFragment.
 * requestDatas takes itemType, type and ukid from the arguments and posts them to the same detail
 * endpoint used for items. onSuccess parses the reply into an InfomationBean and fills the name,
 * picture, address, description, labels and attributes. The parsed values stay in fields so that
 * onClick can pass them to the preview activity or to sub-pages pushed on the fragment stack.
 * onReLoad repeats the request with the stored keys, so requestDatas has to run first.
 */
package com.synelio.resource_center.fragment.information;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synelio.common.activity.media.PreviewImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.bean.goods.InfomationBean;
import com.synelio.resource_center.fragment.createobject.createstore.CreateStoreFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/ResourceCenter/InfomationShopFragment")
public class InfomationShopFragment extends CreateStoreFragment {

    /**
     * 查询物品详细信息
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 0x01;
    /**
     * Request keys taken from the arguments; with no arguments they stay null and 0, and the
     * request is still sent.
     */
    private String itemType;
    private String type;
    private long ukid;
    private String name;
    private String introduction;
    /**
     * First media URL, or null when the reply has none; the picture click opens a preview only
     * when it is set.
     */
    private String url;
    /**
     * Address part of the last reply; it is null when the reply carries none.
     */
    private InfomationBean.AddressBean addressBean;
    /**
     * Address text built in onSuccess; it is empty when the reply has no address.
     */
    private StringBuilder sAdress;
    /**
     * 标签dada
     */
    private ArrayList<GoodsSelectLabelBean.ListBean> laberData;
    /**
     * 属性data
     */
    private ArrayList<GoodsAttributesBean.ListBean> attrData;


    @Override
    public void setTitle() {
        // The fixed shop title is set only when this fragment is on top of the stack, so nothing
        // changes while a sub-page is above it.
        if (peekFragment() instanceof InfomationShopFragment) {
            mActivity.setTitle(getString(R.string.shop_details));
        }
    }

    /**
     * Switches the create-store layout to display mode: the name loses its icon and top margin and
     * turns grey, pull is disabled on the scroll view, and mIvPic is shown while mLLPic is hidden.
     * The cast of the layout params means the name view must sit in a LinearLayout.
     */
    @Override
    protected void loadDatas() {

        mStoreName.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        img_name.setVisibility(View.GONE);
        elasticScrollView.setOnPullListener(null);
        mLLPic.setVisibility(View.GONE);
        mIvPic.setVisibility(View.VISIBLE);
        mStorePicture.setSelected(true);
        LinearLayout.LayoutParams layoutParamsls = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParamsls.topMargin = 0;
        mName.setLayoutParams(layoutParamsls);
        mName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));

    }

    @Override
    public void requestDatas() {
        // Unlike the item page, no title is read from the arguments here; setTitle supplies the
        // fixed shop title.
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
        }
        queryItemOrResourceDetail(itemType, type, ukid);
    }

    /**
     * 查询物品详细信息
     */
    private void queryItemOrResourceDetail(String itemType, String type, long ukid) {
        // Same endpoint and keys as the item page; the reply comes back to onSuccess tagged with
        // QUERY_ITEMORRESOURCE_DETAIL.
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put("itemType", itemType);
        bizMap.put("type", type);
        bizMap.put("ukid", ukid);
        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", bizMap, QUERY_ITEMORRESOURCE_DETAIL,
                true, getString(R.string.resource_center_loading));
    }

    @Override
    public void onReLoad(int commonType) {
        // Uses the stored keys, not the arguments.
        queryItemOrResourceDetail(itemType, type, ukid);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int commontype) {
        if (commontype == QUERY_ITEMORRESOURCE_DETAIL) {
            // Only code "0" fills the page; any other code shows the server message as a toast.
            if (TextUtils.equals("0", commonClass.getCode())) {
                try {
                    // An exception anywhere after this point, such as null data, is caught by the
                    // outer catch and leaves the rest of the page unfilled.
                    InfomationBean bean = JSON.parseObject(commonClass.getData().toString(), InfomationBean.class);
                    name = bean.getName();
                    mName.setText(name);
                    try {
                        List<InfomationBean.MediaListBean> mediaList = bean.getMediaList();
                        // Only the first media entry is used. A null or empty list is caught here,
                        // and url is cleared.
                        url = mediaList.get(0).getUrl();
                    } catch (Exception e) {
                        url = null;
                        e.printStackTrace();
                    }

                    // With no URL, the empty-picture block is shown with a fixed no-picture text.
                    // Otherwise mIvPic loads the image, and the block comes back with a failure
                    // text only if loading fails.
                    if (url == null) {
                        mLLPic.setVisibility(View.VISIBLE);
                        img_descrip.setText("暂无图片");
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                    } else {
                        mLLPic.setVisibility(View.GONE);
                        mIvPic.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(url, mIvPic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                mLLPic.setVisibility(View.VISIBLE);
                                img_descrip.setText("图片加载失败");
                                no_pic.setBackgroundResource(R.drawable.picture_no);
                                img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });

                    }


                    introduction = bean.getIntroduction();
                    addressBean = bean.getAddress();
                    // A new builder is made on every reply, so a reload does not append to the
                    // previous address. With no address in the reply it stays empty, and mAddress
                    // keeps its old text.
                    sAdress = new StringBuilder("");

                    if (addressBean != null) {
                        // 获取地址信息
                        sAdress.append(addressBean.getProvince() == null ? "" : addressBean.getProvince())
                                .append(addressBean.getCity() == null ? "" : addressBean.getCity())
                                .append(addressBean.getDistinct() == null ? "" : addressBean.getDistinct())
                                .append(addressBean.getAddress() == null ? "" : addressBean.getAddress());
                        // Parts are joined in the order province, city, district, address with no
                        // separator; a null part is left out. For example, "P", "C", "D" and
                        // "12 X Rd" give "PCD12 X Rd".
                        mAddress.setText(sAdress.toString());
                    }

                    //描述
                    if (!TextUtils.isEmpty(introduction)) {
                        // An empty introduction leaves the description text unchanged.
                        mDes.setText(introduction);
                    }

                    //设置标签
                    laberData = new ArrayList<>();
                    // laberData was just replaced, even if this reply has no labels, so the label
                    // click works after any parsed reply. setLaber is called only for at least one
                    // label, and each name is copied into a new GoodsSelectLabelBean.ListBean.
                    List<InfomationBean.LabelListBean> labelList = bean.getLabelList();

                    if (labelList != null && labelList.size() > 0) {
                        for (int i = 0; i < labelList.size(); i++) {
                            GoodsSelectLabelBean.ListBean goodsLabelBean = new GoodsSelectLabelBean.ListBean();
                            goodsLabelBean.setLabelName(labelList.get(i).getName());
                            laberData.add(goodsLabelBean);
                        }
                        setLaber(laberData);
                    }

                    //设置属性
                    attrData = new ArrayList<>();
                    // Attributes follow the same pattern: name and value are copied per entry, the
                    // list is always replaced, and setAttributes runs only for a non-empty list.
                    List<InfomationBean.AttributeListBean> attributeList = bean.getAttributeList();
                    if (attributeList != null && attributeList.size() > 0) {
                        for (int i = 0; i < attributeList.size(); i++) {
                            GoodsAttributesBean.ListBean goodsAttributesBean = new GoodsAttributesBean.ListBean();
                            goodsAttributesBean.setAttributeName(attributeList.get(i).getAttributeName());
                            goodsAttributesBean.setAttributeValue(attributeList.get(i).getAttributeValue());
                            attrData.add(goodsAttributesBean);
                        }
                        setAttributes(attrData);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    toast(commonClass.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onEventMainThread(Object event) {
        // A back event pops this fragment; other events are ignored.
        if (event instanceof BackListenerEvent) {
            popFragment();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_picture) {
            if (url != null) {
                // Two preview entries are passed, the picture URL first and then one with an empty
                // path, with "http" as key_photo_view_prefix.
                List<UploadType> datas = new ArrayList<>();
                UploadType Type = new UploadType();
                Type.setPath("");
                UploadType Type1 = new UploadType();
                Type1.setPath(url);
                datas.add(Type1);
                datas.add(Type);
                Bundle args = new Bundle();
                args.putString("key_photo_view_prefix", "http");
                args.putSerializable("key_upload_list", (Serializable) datas);
                startActivity(PreviewImageActivity.class, args, false);
            }
        } else if (id == R.id.rel_address) { //地址
            // sAdress stays null until the detail request succeeds
            if (sAdress != null && !TextUtils.isEmpty(sAdress.toString())) {
                // Opens only when the built address is non-empty, and shows it as plain text under
                // the shop address title.
                InfomationDescripFragment fragmentAdress = new InfomationDescripFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("data", sAdress.toString());
                bundle2.putString("title", getString(R.string.shop_address));
                fragmentAdress.setArguments(bundle2);
                pushFragment(fragmentAdress);
            }
        } else if (id == R.id.rel_describe) { // 描述
            // This sub-page opens even before a reply has arrived, in which case introduction is
            // null.
            InfomationDescripFragment fragment = new InfomationDescripFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", introduction);
            bundle.putString("title", getString(R.string.shop_des));
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else if (id == R.id.rel_label) { // 标签
            // The list is null only before the first successful reply; afterwards an empty list
            // still opens the sub-page.
            if (laberData != null) {
                InfomationShowLabelParentFragment parentFragment = new InfomationShowLabelParentFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("laberData", laberData);
                bundle1.putString("title", getString(R.string.shop_label));
                parentFragment.setArguments(bundle1);
                pushFragment(parentFragment);
            }
        } else if (id == R.id.rel_attribute) { // 属性
            if (attrData != null) {
                InfomationShowAttributesParentFragment showAttributesParentFragment = new InfomationShowAttributesParentFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putParcelableArrayList("attrData", attrData);
                bundle3.putString("title", getString(R.string.shop_attr));
                showAttributesParentFragment.setArguments(bundle3);
                pushFragment(showAttributesParentFragment);
            }
        }
    }
}
