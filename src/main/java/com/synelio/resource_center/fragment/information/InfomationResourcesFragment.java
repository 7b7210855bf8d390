/*
 * Shows a read-only detail page for one resource item, reusing the widgets of CreateResFragment.
 * requestDatas reads itemType, type and ukid from the fragment arguments and posts them to the
 * detail endpoint. onSuccess parses the reply into an InfomationBean and fills the name, picture,
 * category, description, labels and attributes. The parsed values stay in fields so that onClick
 * can pass them to the image preview or to sub-pages pushed on the same fragment stack. onReLoad
 * repeats the request with the stored keys, so requestDatas must run first.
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
import com.synelio.resource_center.fragment.createres.CreateResFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/ResourceCenter/InfomationResourcesFragment")
public class InfomationResourcesFragment extends CreateResFragment {

    /**
     * 查询物品详细信息
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 0x01;
    /**
     * Request keys read from the arguments in requestDatas; with no arguments they stay null and
     * 0, and the request is still sent with those values.
     */
    private String itemType;
    private String type;
    private long ukid;
    private String name;
    /**
     * Display name of the service kind, picked from the response type in onSuccess; it starts
     * empty and keeps its last value when the type matches no case. It prefixes the titles of the
     * description, label and attribute sub-pages.
     */
    private String type1 = "";
    /**
     * Set from the reply; it is null until a reply arrives and is passed as it is to the
     * description sub-page.
     */
    private String introduction;
    /**
     * URL of the first media entry, or null when there is none; onClick opens the preview only
     * when it is set.
     */
    private String url;
    /**
     * 标签dada
     */
    private ArrayList<GoodsSelectLabelBean.ListBean> laberData;
    /**
     * 属性data
     */
    private ArrayList<GoodsAttributesBean.ListBean> attrData;
    /**
     * 分类名称
     */
    private String categoryName;
    /**
     * title
     */
    private String typeName;

    /**
     * Acts only when this fragment is on top of the stack and typeName is non-empty. A typeName
     * equal to the fixed literal is used alone; any other value gets the service details suffix
     * appended, so "X" becomes "X" followed by that suffix.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof InfomationResourcesFragment && !TextUtils.isEmpty(typeName)) {
            if (TextUtils.equals(typeName, "商品详细信息")) {
                mActivity.setTitle(typeName);
            }else {
                mActivity.setTitle(typeName + getString(R.string.service_Details));
            }

        }
    }

    /**
     * Turns the editable create-resource layout into a display: it hides the name icon, disables
     * pull on the scroll view, hides mLLPicture and shows mPic, removes the name's top margin and
     * greys its text. The cast of the layout params means the name view must sit in a
     * LinearLayout.
     */
    @Override
    protected void loadDatas() {

        mResName.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        img_name.setVisibility(View.GONE);
        elasticScrollView.setOnPullListener(null);
        mResAttribute.setSelected(true);
        mResAttribute.setOnClickListener(this);
        mLLPicture.setVisibility(View.GONE);
        mPic.setVisibility(View.VISIBLE);
        mResPicture.setSelected(true);
        LinearLayout.LayoutParams layoutParamsls = (LinearLayout.LayoutParams) mName.getLayoutParams();

        layoutParamsls.topMargin = 0;
        mName.setLayoutParams(layoutParamsls);

        mName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));

    }

    @Override
    public void requestDatas() {
        // The title is set here from typeName before the reply arrives, by the same rule as
        // setTitle; onSuccess may replace it once the type is known.
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
            typeName = bundle.getString("typeName");
            if (!TextUtils.isEmpty(typeName)) {
                if (TextUtils.equals(typeName, "商品详细信息")) {
                    mActivity.setTitle(typeName);
                }else {
                    mActivity.setTitle(typeName + getString(R.string.service_Details));
                }
            }
        }
        queryItemOrResourceDetail(itemType, type, ukid);
    }

    /**
     * 查询物品详细信息
     */
    private void queryItemOrResourceDetail(String itemType, String type, long ukid) {
        // The three keys go out as a map under these names; the reply comes back to onSuccess
        // tagged with QUERY_ITEMORRESOURCE_DETAIL.
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put("itemType", itemType);
        bizMap.put("type", type);
        bizMap.put("ukid", ukid);
        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", bizMap, QUERY_ITEMORRESOURCE_DETAIL,
                true, getString(R.string.resource_center_loading));
    }

    @Override
    public void onReLoad(int commonType) {
        // Reuses the keys stored by requestDatas rather than reading the arguments again.
        queryItemOrResourceDetail(itemType, type, ukid);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int commontype) {
        if (commontype == QUERY_ITEMORRESOURCE_DETAIL) {
            // Only code "0" counts as success; any other code shows the server message as a toast
            // and leaves the page unchanged.
            if (TextUtils.equals("0", commonClass.getCode())) {
                try {
                    // An exception from here on, such as null data or a null type reaching the
                    // switch below, is caught by the outer catch, and filling the page stops at
                    // that point.
                    InfomationBean bean = JSON.parseObject(commonClass.getData().toString(), InfomationBean.class);
                    name = bean.getName();
                    String type = bean.getType();
                    // Maps the response type to a display string. Only H_SALE also takes a
                    // category name; for other types categoryName keeps whatever it held.
                    switch (type) {
                        case "H_SALE":
                            type1 = getResources().getString(R.string.resource_center_supply_commodity);
                            categoryName = bean.getCategoryName();
                            break;
                        case "H_SELL":
                            type1 = getResources().getString(R.string.resource_center_sale);
                            break;
                        case "H_STORE":
                            type1 = getResources().getString(R.string.resource_center_storage);
                            break;
                        case "H_LABOUR":
                            type1 = getResources().getString(R.string.resource_center_labour_services);
                            break;
                        case "H_PROCESS":
                            type1 = getResources().getString(R.string.resource_center_machining);
                            break;
                        case "H_TRANSPORT":
                            type1 = getResources().getString(R.string.resource_center_transport);
                            break;
                    }
                    // Unlike setTitle, this compares typeName with a string resource. When it
                    // differs, the title becomes type1 plus the service details suffix, so
                    // H_TRANSPORT gives the transport string followed by that suffix.
                    if (TextUtils.equals(typeName, getString(R.string.detailed_information_on_goods))) {
                        mActivity.setTitle(typeName);
                    }else {
                        mActivity.setTitle(type1 + getString(R.string.service_Details));
                    }
                    mName.setText(name);
                    try {
                        List<InfomationBean.MediaListBean> mediaList = bean.getMediaList();
                        // Only the first media entry is shown. A null or empty list throws here,
                        // and the inner catch lets the rest of the page fill. url is then cleared.
                        url = mediaList.get(0).getUrl();
                    } catch (Exception e) {
                        url = null;
                        e.printStackTrace();
                    }
                    // With no URL, the empty-picture block replaces mPic and shows the no-picture
                    // text. Otherwise the image is loaded into mPic, and the block comes back only
                    // if loading fails.
                    if (url == null) {
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        mLLPicture.setVisibility(View.VISIBLE);
                        mPic.setVisibility(View.GONE);
                        img_descrip.setText(R.string.no_pic);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                    } else {
                        mLLPicture.setVisibility(View.GONE);
                        mPic.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(url, mPic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // On a failed load mPic stays visible, and the block is shown
                                // above it with the failure text.
                                mLLPicture.setSelected(true);
                                mLLPicture.setVisibility(View.VISIBLE);
                                img_descrip.setText(R.string.pic_fail);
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
                    //分类
                    if (TextUtils.equals(type, "H_SALE")) {
                        // H_SALE items show the category name from the reply and all other types
                        // show type1; an empty value leaves the category text as it was.
                        if (!TextUtils.isEmpty(categoryName)) {
                            mCategory.setText(categoryName);
                        }
                    } else  {
                        if (!TextUtils.isEmpty(type1)) {
                            mCategory.setText(type1);
                        }
                    }

                    if (!TextUtils.isEmpty(introduction)) {
                        mDes.setText(introduction);
                    }

                    //设置标签
                    laberData = new ArrayList<>();
                    // laberData has just been recreated, even if this reply has no labels, so
                    // onClick's null check passes after any parsed reply. setLaber runs only for a
                    // non-empty list, and each label name is copied into a new
                    // GoodsSelectLabelBean.ListBean.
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
                    // Built like the labels: each attribute's name and value are copied, the list
                    // is replaced on every reply, and setAttributes runs only when there is at
                    // least one entry.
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
        // A back event pops this fragment off the stack; other events are ignored.
        if (event instanceof BackListenerEvent) {
            popFragment();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rel_picture) {
            if (url != null) {
                // The preview list holds two entries, the picture URL first and then one with an
                // empty path, and "http" is passed under key_photo_view_prefix.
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
        } else if (id == R.id.rel_category) { //分类
            // Passes categoryName when it is non-empty and type1 otherwise, so non-sale items show
            // their type name as the category.
            if (type1 != null) {
                InfomationCategoryNameFragment nameFragment = new InfomationCategoryNameFragment();
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(categoryName)) {
                    bundle.putString("CategoryName", categoryName);
                }else {
                    bundle.putString("CategoryName", type1);
                }

                bundle.putString("title", getString(R.string.category_name));
                nameFragment.setArguments(bundle);
                pushFragment(nameFragment);
            }
        } else if (id == R.id.rel_describe) { // 描述
            // This sub-page opens even before a reply has arrived; introduction is then null and
            // the title is just type1 plus the description suffix.
            InfomationDescripFragment fragment = new InfomationDescripFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", introduction);
            bundle.putString("title", type1 + getString(R.string.res_des));
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else if (id == R.id.rel_label) { // 标签
            // The list is null only before the first successful reply; after that it may be empty
            // and the sub-page still opens.
            if (laberData != null) {
                InfomationShowLabelParentFragment parentFragment = new InfomationShowLabelParentFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("laberData", laberData);
                bundle1.putString("title", type1 + getString(R.string.res_label));
                parentFragment.setArguments(bundle1);
                pushFragment(parentFragment);
            }
        } else if (id == R.id.rel_attribute) { // 属性
            if (attrData != null) {
                InfomationShowAttributesParentFragment showAttributesParentFragment = new InfomationShowAttributesParentFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putParcelableArrayList("attrData", attrData);
                bundle3.putString("title", type1 + getString(R.string.res_attr));
                showAttributesParentFragment.setArguments(bundle3);
                pushFragment(showAttributesParentFragment);
            }
        }
    }
}
