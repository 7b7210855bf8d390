/*
 * Edits an existing shop by reusing the create-store screen and its inherited fields. loadDatas
 * reads the arguments, and requestDatas sends itemType, type and ukid to the same detail query as
 * the resource editor. onSuccess routes the response by request code: 0 is a save result, and
 * QUERY_ITEMORRESOURCE_DETAIL fills name, address, description, labels, attributes and picture.
 * titleBt1Click uploads a newly picked picture, or else sends the update with the "UPDATE_H_SHOP"
 * tag.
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
import com.synelio.resource_center.fragment.createobject.createstore.CreateStoreFragment;
import com.synelio.resource_center.utils.UploadPicUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyShopFragment extends CreateStoreFragment {

    /**
     * Sent as "type" in the detail query.
     */
    private String type;

    private String itemType; //资源分类

    /**
     * Read with Bundle.getLong, so a missing key leaves 0.
     */
    private long ukid; //UKID

    /**
     * Detail from the last successful query; set only on code "0".
     */
    private InfomationBean bean;

    /**
     * Request code for the detail response; it must differ from 0, which this switch also handles.
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 0x03;

    /**
     * Stays null when the media list is null or empty, which selects the no-picture placeholder.
     */
    private String mImgUrl;//获取图片的URL

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof ModifyShopFragment) {
            mActivity.setTitle(getString(R.string.modify_shop));
        }
    }

    @Override
    protected void loadDatas() {
        // Shows the image view and hides the placeholder until the detail arrives.
        mLLPic.setVisibility(View.GONE);
        mIvPic.setVisibility(View.VISIBLE);
        mStorePicture.setSelected(false);

        // The cast requires mName to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParams.topMargin = 0;
        mName.setLayoutParams(layoutParams);

        Bundle bundle = getArguments();
        if (bundle != null) {
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
            // Written straight into the inherited ownerUkid field.
            ownerUkid = bundle.getString("ownerUkid");
            // Echoed back in the GoodsEvent after a successful save; getInt gives 0 if absent.
            pos = bundle.getInt("pos");
            ownerUkid = bundle.getString("ownerUkid");
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("itemType", itemType);
        map.put("type", type);
        map.put("ukid", ukid);
        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", map, QUERY_ITEMORRESOURCE_DETAIL, true, "加载中…");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A case runs only for a matching request code; others are ignored.
        switch (what) {
            case 0:
                // Code "0" means success: posts event kind 8 with the position, then pops this
                // screen.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    EventBus.getDefault().post(new GoodsEvent<>(8, Integer.valueOf(pos)));
                    popFragment();
                } else {
                    if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
                break;
            case QUERY_ITEMORRESOURCE_DETAIL:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    bean = JSON.parseObject(commonClass.getData().toString(), InfomationBean.class);

                    // The response's ukid becomes the inherited abstractObjectUkid.
                    abstractObjectUkid = bean.getUkid();
                    /**
                     * 仓库名称
                     */
                    storeName = bean.getName();
                    mName.setText(storeName);

                    /**
                     *获取地址信息
                     */
                    try {
                        // Copies the map point and address parts into the inherited
                        // nearAddressBean. An exception partway leaves it partly filled and the
                        // address text unchanged.
                        nearAddressBean = new NearAddressBean();
                        nearAddressBean.setxOffset(bean.getAddress().getGsMapPoint().getX());
                        nearAddressBean.setyOffset(bean.getAddress().getGsMapPoint().getY());
                        nearAddressBean.setAddress(bean.getAddress().getAddress());
                        nearAddressBean.setCity(bean.getAddress().getCity());
                        // The county is taken from the response's district field.
                        nearAddressBean.setCounty(bean.getAddress().getDistinct());
                        nearAddressBean.setProvince(bean.getAddress().getProvince());
                        // The format address joins province, city and district with no separator,
                        // for example "A"+"B"+"C" gives "ABC". The text shown below also appends
                        // the street address.
                        nearAddressBean.setFormatAddress(bean.getAddress().getProvince() + bean.getAddress().getCity() + bean.getAddress().getDistinct());
                        mAddress.setText(bean.getAddress().getProvince() + bean.getAddress().getCity()
                                + bean.getAddress().getDistinct() + bean.getAddress().getAddress());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    /**
                     * 仓库描述
                     */
                    storeDes = bean.getIntroduction();
                    mDes.setText(storeDes);

                    /**
                     * 标签
                     */
                    try {
                        // Rebuilt on each load with every current label marked selected; setLaber
                        // runs only when there is at least one label.
                        data = new ArrayList<>();
                        List<InfomationBean.LabelListBean> labelList = bean.getLabelList();
                        if (labelList != null && labelList.size() > 0) {
                            for (int i = 0; i < labelList.size(); i++) {
                                GoodsSelectLabelBean.ListBean listBean = new GoodsSelectLabelBean.ListBean();
                                listBean.setLabelName(labelList.get(i).getName());
                                listBean.setLabelUkid(labelList.get(i).getLabelUkid());
                                listBean.setSelect(true);
                                data.add(listBean);
                            }
                            setLaber(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    /**
                     * 属性
                     */
                    List<InfomationBean.AttributeListBean> attributeList = bean.getAttributeList();
                    // Round-trips through JSON so the fields map by matching names into
                    // GoodsAttributesBean.ListBean.
                    listBeen = (ArrayList) JSONObject.parseArray(JSON.toJSONString(attributeList), GoodsAttributesBean.ListBean.class);
                    setAttributes(listBeen);

                    /**
                     * 图片
                     */
                    try {
                        // Uses only the first media item and records it in fileUploadBean as the
                        // current picture.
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
                    // With no URL, only the placeholder layout is made visible; mIvPic keeps the
                    // visibility set in loadDatas.
                    if (mImgUrl == null) {
                        mLLPic.setVisibility(View.VISIBLE);
                        img_descrip.setText(R.string.no_picture);
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                    } else {
                        mLLPic.setVisibility(View.GONE);
                        mIvPic.setVisibility(View.VISIBLE);
                        // Only a load failure changes the view, showing the placeholder; the other
                        // callbacks do nothing.
                        ImageLoader.getInstance().displayImage(
                                mImgUrl,
                                mIvPic,
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        mLLPic.setVisibility(View.VISIBLE);
                                        img_descrip.setText(R.string.no_picture);
                                        no_pic.setBackgroundResource(R.drawable.picture_no);
                                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {
                                    }
                                }
                        );
                    }
                } else {
                    // On a failed detail query, shows the placeholder and the server message when
                    // present.
                    mLLPic.setVisibility(View.VISIBLE);
                    img_descrip.setText(R.string.no_picture);
                    no_pic.setBackgroundResource(R.drawable.picture_no);
                    img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));

                    if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * A non-empty path starts the picture upload under a progress dialog and sends no update from
     * here. Otherwise the update is sent at once with the "UPDATE_H_SHOP" tag.
     */
    @Override
    public void titleBt1Click() {
        if (peekFragment() instanceof ModifyShopFragment) {
            if (path != null && !path.isEmpty()) {
                showProgressDialog(getString(R.string.picture_uploading));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            } else {
                request("router/api?method=item.updateAbstractObject&version=1.0.0", "UPDATE_H_SHOP");
            }
        }
    }
}
