/*
 * Shows a read-only detail page for one goods item or resource, reusing the layout and view fields
 * inherited from the create-goods screen. requestDatas reads the arguments into fields, starts a
 * one-time measurement of the label container and posts the detail query, and onReLoad later
 * repeats that query from the same stored fields. onSuccess parses the reply into InfomationBean
 * and fills the name, category, description, first image, code fields, label chips and attribute
 * rows. The url, introduction, identifyList, laberData and attrData it stores are what onClick
 * later hands to the image preview or to the pushed child fragments.
 */
package com.synelio.resource_center.fragment.information;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synelio.common.activity.media.PreviewImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.bean.goods.InfomationBean;
import com.synelio.resource_center.fragment.createobject.creategoods.CreateGoodsFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：查看资源详情
 */
@Route(path = "/ResourceCenter/InfomationGoodsFragment")
public class InfomationGoodsFragment extends CreateGoodsFragment {

    private String itemType;                            //true为查询品项详情，false为查询资源详情
    private String type;                                //0全部 1已上架 2待上架
    /**
     * Bundle.getLong yields 0 when the key is absent, so a missing argument sends ukid 0 to the
     * server.
     */
    private long ukid;                                  //已上架资源的ukid，待上架为包含品数据ukid
    /**
     * Request tag passed to httpPost and matched in onSuccess so the reply is routed to the
     * detail-parsing branch.
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 0x0001;

    /**
     * Stays null until a successful reply; onClick ignores the label row while it is null, and
     * after any successful reply it is at least an empty list.
     */
    public ArrayList<GoodsSelectLabelBean.ListBean> laberData;
    public ArrayList<GoodsAttributesBean.ListBean> attrData;
    private List<InfomationBean.LabelListBean> labelList;
    private List<InfomationBean.AttributeListBean> attributeList;
    /**
     * Null when the reply has no usable first image; onClick opens the preview only when it is
     * non-null.
     */
    public String url;                                  //图片首地址
    private String introduction;//商品描述
    private List<InfomationBean.IdentifyListBean> identifyList;
    /**
     * Filled by the one-shot layout listener in requestDatas with the label container's measured
     * size in pixels.
     */
    private int width, height;

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a call made while a
        // pushed child is showing leaves the child's title alone.
        if (peekFragment() instanceof InfomationGoodsFragment) {
            mActivity.setTitle(getString(R.string.Product_details));
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_create_goods;
    }

    @Override
    protected void loadDatas() {

        // Turns the inherited create form into a display form: the name image, category row and
        // pull listener are switched off, and the attribute and picture rows are marked selected.
        mGoodsName.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        img_name.setVisibility(View.GONE);
        category_item.setVisibility(View.GONE);
        mGoodsCategory.setVisibility(View.GONE);
        elasticScrollView.setOnPullListener(null);
        mGoodsAttribute.setSelected(true);
        mGoodsAttribute.setOnClickListener(this);
        mGoodsPicture.setSelected(true);
        // The name row loses its top margin and gets the secondary text colour, since it is only
        // displayed here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParams.topMargin = 0;
        mName.setLayoutParams(layoutParams);
        mName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        // Without arguments the three fields keep null, null and 0, and the query is still sent
        // with those values.
        if (bundle != null) {
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
        }

        final ViewTreeObserver observer = mLaber.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the size is captured once
                // and later relayouts do not overwrite it.
                observer.removeGlobalOnLayoutListener(this);
                height = mLaber.getHeight();
                width = mLaber.getWidth();
                Log.d("observer", height + "===" + width);
            }
        });
        // Sent right away rather than after measurement; the request and the layout callback do
        // not wait for each other.
        queryItemOrResourceDetail(itemType, type, ukid);
    }

    /**
     * 查询品项/资源详情
     *
     * @param itemType 是否是查询品项详情
     * @param type     0全部 1已上架 2待上架
     * @param ukid     ukid
     */
    private void queryItemOrResourceDetail(String itemType, String type, long ukid) {
        Map<String, Object> mHttpParams = new HashMap<>();
        mHttpParams.put("itemType", itemType);
        mHttpParams.put("type", type);
        mHttpParams.put("ukid", ukid);
        // The tag makes onSuccess handle this reply, and the last argument is the text shown while
        // loading.
        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", mHttpParams, QUERY_ITEMORRESOURCE_DETAIL, true, "加载中……");
    }

    @Override
    public void onSuccess(CommonClass result, int tag) {
        InfomationBean infomationBean;
        switch (tag) {
            case QUERY_ITEMORRESOURCE_DETAIL:
                // Only code "0" is parsed; any other code only shows the server message as a
                // toast.
                if (TextUtils.equals("0", result.getCode())) {
                    try {
                        // Everything from parsing to building the attribute rows sits in this try,
                        // so a failure part way leaves the fields set before it and skips the
                        // rest.
                        infomationBean = JSON.parseObject(result.getData().toString(), InfomationBean.class);
                        mName.setText(infomationBean.getName());
                        mCategory.setText(infomationBean.getCategoryName());
                        labelList = infomationBean.getLabelList();
                        attributeList = infomationBean.getAttributeList();
                        introduction = infomationBean.getIntroduction();
                        //商品描述
                        if (!TextUtils.isEmpty(introduction)) {
                            mDes.setText(introduction);
                        }
                        mTag.setVisibility(View.GONE);
                        mLLBar.setVisibility(View.VISIBLE);
                        //图片
                        try {
                            // A null or empty media list throws here and is swallowed. url is
                            // then cleared, so no earlier image is kept.
                            url = infomationBean.getMediaList().get(0).getUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                            url = null;
                        }
                        // Two paths show the same placeholder with different captions: no URL in
                        // the reply gives one message here, and a failed download gives another in
                        // onLoadingFailed.
                        if (TextUtils.isEmpty(url)) {
                            mGoodsPicture.setSelected(true);
                            mLLPic.setVisibility(View.VISIBLE);
                            img_descrip.setText("暂无图片");
                            no_pic.setBackgroundResource(R.drawable.picture_no);
                            img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                        } else {
                            mLLPic.setVisibility(View.GONE);
                            mIvPic.setVisibility(View.VISIBLE);
                            // Only the failure callback does work; on success the loader itself
                            // puts the bitmap into mIvPic.
                            ImageLoader.getInstance().displayImage(url, mIvPic, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    mGoodsPicture.setSelected(true);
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
                        // Has its own try so a bad code entry does not stop the label and
                        // attribute rows from being built.
                        try {
                            identifyList = infomationBean.getIdentifyList();
                            if (identifyList != null && identifyList.size() > 0) {
                                for (int i = 0; i < identifyList.size(); i++) {
                                    // Entries of type "0" go to mBarCode and type "4" to
                                    // mSequenceCode; if several share a type, the last one wins,
                                    // and a null type throws and ends the loop.
                                    if (identifyList.get(i).getType().equals("0")) {
                                        mBarCode.setText(identifyList.get(i).getValue());
                                    }
                                    if (identifyList.get(i).getType().equals("4")) {
                                        mSequenceCode.setText(identifyList.get(i).getValue());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Rebuilt on each successful reply from the label names only; setLaberc
                        // runs only when at least one label exists, so an empty reply leaves
                        // earlier chips in the container.
                        laberData = new ArrayList<>();
                        if (labelList != null && labelList.size() > 0) {
                            for (int i = 0; i < labelList.size(); i++) {
                                GoodsSelectLabelBean.ListBean listBean = new GoodsSelectLabelBean.ListBean();
                                listBean.setLabelName(infomationBean.getLabelList().get(i).getName());
                                laberData.add(listBean);
                            }
                            setLaberc(laberData);
                        }
                        // Copies only name and value of each attribute into the bean type that the
                        // inherited setAttributes and the attribute child fragment take.
                        attrData = new ArrayList<>();
                        if (attributeList != null && attributeList.size() > 0) {
                            for (int i = 0; i < infomationBean.getAttributeList().size(); i++) {
                                GoodsAttributesBean.ListBean listBean = new GoodsAttributesBean.ListBean();
                                listBean.setAttributeName(infomationBean.getAttributeList().get(i).getAttributeName());
                                listBean.setAttributeValue(infomationBean.getAttributeList().get(i).getAttributeValue());
                                attrData.add(listBean);
                            }
                            setAttributes(attrData);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        toast(result.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof BackListenerEvent) {
            popFragment();
        }
    }

    /**
     * Always fills the container with exactly six chips: 4 labels give 4 selected chips with text
     * plus 2 blank unselected ones, while 8 labels give the first five names and a sixth chip
     * holding the ellipsis string.
     */
    public void setLaberc(ArrayList<GoodsSelectLabelBean.ListBean> data) {
        mLaber.removeAllViews();
        // The wrapper row is hidden even while chips are added; the code here never shows it
        // again.
        mLLLaber.setVisibility(View.GONE);
        // An empty list lands here too and yields six blank unselected chips.
        if (data.size() <= 6) {
            for (int i = 0; i < data.size(); i++) {
                TextView tvLaber = getTextView();
                tvLaber.setBackgroundResource(R.drawable.laber_bg_selector);
                tvLaber.setTextColor(Color.parseColor("#337CFF"));
                tvLaber.setText(data.get(i).getLabelName());
                tvLaber.setSelected(true);
                mLaber.addView(tvLaber);
            }
            for (int i = 0; i < 6 - data.size(); i++) {
                TextView tvLaber = getTextView();
                tvLaber.setBackgroundResource(R.drawable.laber_bg_selector);
                //数据显示为灰色
                tvLaber.setSelected(false);
                mLaber.addView(tvLaber);
            }
        } else if (data.size() > 6) {
            for (int i = 0; i <= 5; i++) {
                // Builds the chip inline instead of via getTextView, with text size 11 instead of
                // 12 and the same 82×26 dp size and 8 dp margins.
                TextView tvLaber = new TextView(getContext());
                tvLaber.setWidth(ConvertUtils.dip2px(getContext(), 82));
                tvLaber.setHeight(ConvertUtils.dip2px(getContext(), 26));
                tvLaber.setBackgroundResource(R.drawable.laber_bg_selector);
                tvLaber.setTextColor(Color.parseColor("#337CFF"));
                tvLaber.setTextSize(11);
                tvLaber.setGravity(Gravity.CENTER);
                tvLaber.setMaxLines(1);
                tvLaber.setEllipsize(TextUtils.TruncateAt.END);
                // Index 5 is the sixth and last slot, so it holds the ellipsis in place of a name;
                // the remaining labels are reachable only through the label child page.
                if (i == 5) {
                    tvLaber.setText(R.string.ellipsis);
                } else {
                    tvLaber.setText(data.get(i).getLabelName());
                }
                tvLaber.setSelected(true);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(ConvertUtils.dip2px(getContext(), 8), ConvertUtils.dip2px(getContext(), 8), 0, 0);
                tvLaber.setLayoutParams(params);
                mLaber.addView(tvLaber);
            }

        }
    }

    @Override
    public TextView getTextView() {
        TextView textView = new TextView(getContext());
        textView.setWidth(ConvertUtils.dip2px(getContext(), 82));
        textView.setHeight(ConvertUtils.dip2px(getContext(), 26));
        textView.setBackgroundResource(R.drawable.laber_bg_selector);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ConvertUtils.dip2px(getContext(), 8), ConvertUtils.dip2px(getContext(), 8), 0, 0);
        textView.setLayoutParams(params);
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Taps on the name row are dropped, so the inherited edit action never starts.
        if (R.id.rel_name == v.getId()) {
            return;
        }
        if (R.id.rel_picture == v.getId()) {
            // The preview list holds two entries: the image URL first, then an entry whose path is
            // empty, passed along with the "http" prefix key.
            if (url != null) {
                List<UploadType> imageState = new ArrayList<>();
                UploadType emptyUploadType = new UploadType();
                emptyUploadType.setPath("");
                UploadType uploadType = new UploadType();
                uploadType.setPath(url);
                imageState.add(uploadType);
                imageState.add(emptyUploadType);
                Bundle bundle = new Bundle();
                bundle.putString("key_photo_view_prefix", "http");
                bundle.putSerializable("key_upload_list", (Serializable) imageState);
                startActivity(PreviewImageActivity.class, bundle, false);
            }

        } else if (R.id.rel_describe == v.getId()) {
            // The description may be null here if the reply had none; it is passed as is.
            InfomationDescripFragment infomationDescripFragment = new InfomationDescripFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", introduction);
            bundle.putString("type", "good_descrip");
            bundle.putString("title", getResources().getString(R.string.good_descrip_text));
            infomationDescripFragment.setArguments(bundle);
            pushFragment(infomationDescripFragment);
        } else if (R.id.rel_label == v.getId()) {
            // Each child page opens only after its data field has been set by a successful reply.
            if (laberData == null) {
                return;
            }
            InfomationShowLabelParentFragment goodsAddLabelParentFragment = new InfomationShowLabelParentFragment();
            Bundle data = new Bundle();
            data.putParcelableArrayList("laberData", laberData);
            data.putString("title", getString(R.string.goods_label_name));
            goodsAddLabelParentFragment.setArguments(data);
            pushFragment(goodsAddLabelParentFragment);
        } else if (R.id.rel_tag == v.getId()) {
            if (identifyList == null) {
                return;
            }
            InfomationShowLogoBarcodeListChildFragment goodsLogoBarcodeListChildFragment = new InfomationShowLogoBarcodeListChildFragment();
            Bundle data = new Bundle();
            // The identify list is sent under the key "Barcode", cast to a parcelable ArrayList.
            data.putParcelableArrayList("Barcode", (ArrayList<? extends Parcelable>) identifyList);
            goodsLogoBarcodeListChildFragment.setArguments(data);
            pushFragment(goodsLogoBarcodeListChildFragment);
        } else if (R.id.rel_attribute == v.getId()) {
            if (attrData == null) {
                return;
            }
            InfomationShowAttributesParentFragment infomationShowAttributesParentFragment = new InfomationShowAttributesParentFragment();
            Bundle data = new Bundle();
            data.putParcelableArrayList("attrData", attrData);
            data.putString("title", getString(R.string.goods_attr));
            infomationShowAttributesParentFragment.setArguments(data);
            pushFragment(infomationShowAttributesParentFragment);
        }
    }

    @Override
    public void onReLoad(int num) {
        queryItemOrResourceDetail(itemType, type, ukid);
    }
}
