/*
 * Shows a read-only detail view of one warehouse position by reusing the create-warehouse form
 * from the parent class. requestDatas reads itemType, type and ukid from the arguments and posts
 * them to resource.queryItemOrResourceDetail. onSuccess parses the JSON reply into an
 * InfomationBean and fills the name, picture, joined address, description, labels and attributes,
 * keeping them in fields. onClick reads those fields to open an image preview or push a child
 * fragment, so before a reply most rows do nothing.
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
import com.synelio.resource_center.fragment.createobject.createwarehouse.CreateWarehouseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class describe 信息中心仓位详情
 */
@Route(path = "/ResourceCenter/InfomationWarehouseFragment")
public class InfomationWarehouseFragment extends CreateWarehouseFragment {
    /**
     * Request code matched in onSuccess; onReLoad always repeats this one query whatever code it
     * receives.
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 1;

    /**
     * First media URL from the reply, or null when there is none; the picture click is ignored
     * while it is null.
     */
    private String url;
    private String introduction;
    /**
     * Labels and attributes below stay null until a successful reply, then hold lists that may be
     * empty.
     */
    private ArrayList<GoodsSelectLabelBean.ListBean> laberData;
    private ArrayList<GoodsAttributesBean.ListBean> attrData;
    /**
     * Address object from the reply; may be null, in which case mAddress is left untouched.
     */
    private InfomationBean.AddressBean addressBean;
    private String type;
    private String itemType;
    /**
     * Bundle.getLong returns 0 for a missing key, so a missing ukid is sent as 0.
     */
    private long ukid;
    private String name;
    /**
     * Joined address text; null before a reply and rebuilt on each reply, empty when the reply has
     * no address.
     */
    private StringBuilder sAdress;

    @Override
    public void setTitle() {
        // Only sets the title while this fragment is on top, so a pushed child keeps its own
        // title.
        if(peekFragment() instanceof InfomationWarehouseFragment){
            mActivity.setTitle(getString(R.string.warehouse_details));
        }
    }

    @Override
    protected void loadDatas() {
        // Adapts the inherited edit form for display: white name background, icon hidden, picture
        // row selected, pull handling cleared.
        mWarehouseName.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        img_name.setVisibility(View.GONE);
        mWarehousePicture.setSelected(true);
        elasticScrollView.setOnPullListener(null);
        mLLPic.setVisibility(View.GONE);
        mIvPic.setVisibility(View.VISIBLE);
        // The cast requires mName to sit in a LinearLayout, otherwise ClassCastException is
        // thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParams.topMargin = 0;
        mName.setLayoutParams(layoutParams);
        mName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));

    }

    @Override
    public void requestDatas() {
        // Without arguments the query still goes out with null itemType and type and ukid 0.
        Bundle bundle = getArguments();
        if(bundle != null){
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
        }
        queryItemOrResourceDetail(itemType,type,ukid);
    }

    private void queryItemOrResourceDetail(String itemType,String type, long ukid){
        Map<String,Object> params = new HashMap<>();
        params.put("itemType",itemType);
        params.put("type",type);
        params.put("ukid",ukid);
        String url = "router/api?method=resource.queryItemOrResourceDetail&version=1.0.0";
        // The reply arrives in onSuccess under QUERY_ITEMORRESOURCE_DETAIL.
        httpPost(url,params,QUERY_ITEMORRESOURCE_DETAIL,true,getResources().getString(R.string.resource_center_loading));
    }

    @Override
    public void onReLoad(int requestCode) {
        // Relies on the values saved by requestDatas.
        queryItemOrResourceDetail(itemType,type,ukid);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // 查询信息成功
        if(requestCode == QUERY_ITEMORRESOURCE_DETAIL){
            // Only code "0" counts as success; any other code shows the server message as a toast.
            if (TextUtils.equals("0", commonClass.getCode())) {
                try{
                    // A parse failure or null data throws into the outer catch, so filling stops
                    // there and views already set keep their values.
                    InfomationBean bean = JSON.parseObject(commonClass.getData().toString()
                            ,InfomationBean.class);
                    name = bean.getName();
                    mName.setText(name);
                    // A null or empty media list throws here and is caught locally so the rest
                    // still fills in. url is reset first, so a response without media shows the
                    // no-picture placeholder.
                    url = null;
                    try{
                        url = bean.getMediaList().get(0).getUrl();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // A null or empty URL shows the no-picture placeholder; otherwise the image
                    // loads asynchronously into mIvPic.
                    if (TextUtils.isEmpty(url)) {
                        mLLPic.setVisibility(View.VISIBLE);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        img_descrip.setText(R.string.no_picture);
                    } else {
                        mLLPic.setVisibility(View.GONE);
                        mIvPic.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(url, mIvPic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // A failed load shows the placeholder with the loading-failure
                                // text.
                                mLLPic.setVisibility(View.VISIBLE);
                                img_descrip.setText(R.string.resource_center_image_loading_failure);
                                no_pic.setBackgroundResource(R.drawable.picture_no);

                                img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));


                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });

                    }
                    introduction = bean.getIntroduction();
                    addressBean = bean.getAddress();
                    // Reset on every reply so an address from an earlier reply never lingers.
                    sAdress = new StringBuilder("");
                    if(addressBean != null){
                        // The parts are joined with no separator, so province A, city B, district
                        // C and street D read "ABCD". A null part is left out.
                        sAdress.append(addressBean.getProvince() == null ? "" : addressBean.getProvince())
                                .append(addressBean.getCity() == null ? "" : addressBean.getCity())
                                .append(addressBean.getDistinct() == null ? "" : addressBean.getDistinct())
                                .append(addressBean.getAddress() == null ? "" : addressBean.getAddress());
                        // Only written when an address object exists; if the joined text is empty
                        // the address click does nothing.
                        mAddress.setText(sAdress.toString());
                    }

                    // A null or empty introduction leaves mDes unchanged.
                    if(!TextUtils.isEmpty(introduction)){
                        mDes.setText(introduction);
                    }
                    //到这里右边描述部分，标签，属性信息
                    laberData = new ArrayList<>();
                    // Each label name is copied into the bean type the label screen uses; setLaber
                    // runs only when at least one label exists.
                    List<InfomationBean.LabelListBean> list = bean.getLabelList();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            GoodsSelectLabelBean.ListBean bean1 = new GoodsSelectLabelBean.ListBean();
                            bean1.setLabelName(list.get(i).getName());
                            laberData.add(bean1);
                        }
                        setLaber(laberData);
                    }
                    attrData = new ArrayList<>();
                    // Name and value pairs are copied the same way; setAttributes runs only for a
                    // non-empty list.
                    List<InfomationBean.AttributeListBean> list1 = bean.getAttributeList();
                    if(list1 != null && list1.size() > 0){
                        for (int i = 0;i < list1.size();i++){
                            GoodsAttributesBean.ListBean bean1 = new GoodsAttributesBean.ListBean();
                            bean1.setAttributeName(list1.get(i).getAttributeName());
                            bean1.setAttributeValue(list1.get(i).getAttributeValue());
                            attrData.add(bean1);
                        }
                        setAttributes(attrData);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                try{
                    // The toast is wrapped so a failure while showing it stays inside onSuccess.
                    toast(commonClass.getMsg());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onEventMainThread(Object o) {
        // A back event removes this fragment from the stack.
        if (o instanceof BackListenerEvent) {
            popFragment();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rel_picture) {//商品图片
            // No preview until a reply has set a URL.
            if(url == null) return;
            // The list holds the loaded URL first and an empty-path entry second, with "http"
            // under key_photo_view_prefix.
            List<UploadType> uploadTypes = new ArrayList<>();
            UploadType uploadType0 = new UploadType();
            uploadType0.setPath("");
            UploadType uploadType = new UploadType();
            uploadType.setPath(url);
            uploadTypes.add(uploadType);
            uploadTypes.add(uploadType0);
            Bundle bundle = new Bundle();
            bundle.putString("key_photo_view_prefix", "http");
            bundle.putSerializable("key_upload_list", (Serializable) uploadTypes);
            startActivity(PreviewImageActivity.class, bundle, false);
        } else if (id == R.id.rel_address) {
            // Opens only when the joined address is non-empty, so nothing happens before a reply
            // or when the reply had no address parts.
            if(sAdress == null || TextUtils.isEmpty(sAdress.toString())) return;
            InfomationDescripFragment descripFragment1 = new InfomationDescripFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("data",sAdress.toString());
            bundle1.putString("title",getString(R.string.ware_address));
            descripFragment1.setArguments(bundle1);
            pushFragment(descripFragment1);
        } else if (id == R.id.rel_describe) {//描述
            // introduction is passed even when null, so the description screen also opens before
            // any reply.
            InfomationDescripFragment descripFragment = new InfomationDescripFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data",introduction);
            bundle.putString("title",getString(R.string.warehouse_des));
            descripFragment.setArguments(bundle);
            pushFragment(descripFragment);
        } else if (id == R.id.rel_label) {//物品标签
            // Ignored before a reply; afterwards an empty list still opens the label screen.
            if(laberData == null) return;
            InfomationShowLabelParentFragment fragment = new InfomationShowLabelParentFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("laberData",laberData);
            bundle.putString("title",getString(R.string.warehouse_label));
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else if (id == R.id.rel_attribute) {
            //属性点击后的事件
            if(attrData == null) return;
            // Ignored before a reply; afterwards an empty list still opens the attribute screen.
            InfomationShowAttributesParentFragment showAttributesParentFragment= new InfomationShowAttributesParentFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("attrData",attrData);
            bundle.putString("title",getString(R.string.wwwhouse_attr));
            showAttributesParentFragment.setArguments(bundle);
            pushFragment(showAttributesParentFragment);
        }
    }

}
