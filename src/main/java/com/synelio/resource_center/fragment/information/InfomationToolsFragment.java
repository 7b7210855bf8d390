/*
 * Shows a read-only detail view of one tool by reusing the create-tools form from the parent
 * class. requestDatas reads itemType, type and ukid from the arguments and posts them to
 * resource.queryItemOrResourceDetail. onSuccess parses the JSON reply into an InfomationBean,
 * fills the name, category, picture, description, labels and attributes, and keeps those values in
 * fields. onClick later reads the same fields to open an image preview or push a child fragment,
 * so until a reply has arrived most rows do nothing when tapped. loadDatas restyles the inherited
 * views for display rather than editing.
 */
package com.synelio.resource_center.fragment.information;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.synelio.resource_center.fragment.createobject.createtools.CreateToolsFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @class describe 信息中心工具类详情
 */
@Route(path = "/ResourceCenter/InfomationToolsFragment")
public class InfomationToolsFragment extends CreateToolsFragment {

    /**
     * Request code passed to httpPost and matched in onSuccess; onReLoad ignores its own argument
     * and always repeats this one query.
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 1;

    private String introduction;
    /**
     * Labels copied from the reply; null until the first successful reply, then a list that may be
     * empty, handed to the label child fragment on click.
     */
    private ArrayList<GoodsSelectLabelBean.ListBean> laberData;
    /**
     * Attributes copied from the reply; same null-until-reply rule as laberData, passed to the
     * attribute child fragment.
     */
    private ArrayList<GoodsAttributesBean.ListBean> attrData;
    /**
     * type, itemType and ukid are read once in requestDatas and kept so onReLoad can resend the
     * same query.
     */
    private String type;
    /**
     * First media URL from the reply, or null when the reply has none; the picture click does
     * nothing while it is null.
     */
    private String url;
    private String name;
    /**
     * Category name from the reply; shown in mCategory and passed to the category fragment, whose
     * click is ignored while this is null.
     */
    private String type1;
    private String itemType;
    /**
     * Bundle.getLong returns 0 for a missing key, so a missing ukid is sent as 0.
     */
    private long ukid;


    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
       // Only the fragment on top of the stack sets the activity title, so a child fragment pushed
       // over this one keeps its own title.
       if(peekFragment() instanceof InfomationToolsFragment){
            mActivity.setTitle(getString(R.string.tools_details));
        }
    }


    @Override
    protected int getContentId() {
        // Reuses the parent's create-tools layout; loadDatas then adapts those views for display.
        return R.layout.fragment_create_tools;
    }

    @Override
    protected void loadDatas() {
        // Turns the inherited edit form into a display: white name background, name icon hidden,
        // pull handling on the scroll view cleared, and the attribute and picture rows marked
        // selected.
        mToolsName.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        img_name.setVisibility(View.GONE);
        elasticScrollView.setOnPullListener(null);
        mToolsAttribute.setSelected(true);
        mToolsAttribute.setOnClickListener(this);
        mLLPicture.setVisibility(View.GONE);
        mPic.setVisibility(View.VISIBLE);
        mToolsPicture.setSelected(true);
        mName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
        // The cast requires mName to sit in a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParams.topMargin = 0;
        mName.setLayoutParams(layoutParams);
    }

    @Override
    public void requestDatas() {
        // Without arguments, itemType and type stay null and ukid stays 0, and the query is still
        // sent with those values.
        Bundle bundle = getArguments();
        if(bundle != null){
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
        }
        queryItemOrResourceDetail(itemType,type,ukid);
    }

    private void queryItemOrResourceDetail(String itemType,String type, long ukid){
        // The three values go out under the keys itemType, type and ukid.
        Map<String,Object> params = new HashMap<>();
        params.put("itemType",itemType);
        params.put("type",type);
        params.put("ukid",ukid);
        String url = "router/api?method=resource.queryItemOrResourceDetail&version=1.0.0";
        // The reply comes back through onSuccess with QUERY_ITEMORRESOURCE_DETAIL as its request
        // code.
        httpPost(url,params,QUERY_ITEMORRESOURCE_DETAIL,true,getString(R.string.resource_center_loading));
    }

    @Override
    public void onReLoad(int requestCode) {
        // Resends with the values saved by requestDatas, so it depends on requestDatas having run
        // first.
        queryItemOrResourceDetail(itemType,type,ukid);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // 查询信息成功
        if(requestCode == QUERY_ITEMORRESOURCE_DETAIL){
            // Only code "0" counts as success; any other code shows the server message as a toast.
            if (TextUtils.equals("0", commonClass.getCode())) {
                // A parse failure or a null data field throws into the outer catch, which stops
                // filling at that point and leaves the views already set as they are.
                try{
                    InfomationBean bean = JSON.parseObject(commonClass.getData().toString()
                            ,InfomationBean.class);
                    name = bean.getName();
                    type1 = bean.getCategoryName();
                    mName.setText(name);
                    // A null or empty media list throws here. Catching it locally lets the name,
                    // category, labels and attributes still fill in. url is reset first, so a
                    // response without media shows the no-picture placeholder.
                    url = null;
                    try{
                        url = bean.getMediaList().get(0).getUrl();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    introduction = bean.getIntroduction();
                    mCategory.setText(type1);
                    // A null or empty URL shows the placeholder box with the no-picture text;
                    // otherwise the image is loaded asynchronously into mPic.
                    if(TextUtils.isEmpty(url)){
                        mLLPicture.setVisibility(View.VISIBLE);
                        img_descrip.setText(R.string.no_picture);
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                    }else{
                        mLLPicture.setVisibility(View.GONE);
                        mPic.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(url, mPic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // On a failed load the same placeholder box appears, with the
                                // loading-failure text instead of the no-picture text.
                                mLLPicture.setVisibility(View.VISIBLE);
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
                    // A null or empty introduction leaves mDes with whatever text it already had.
                    if(!TextUtils.isEmpty(introduction)){
                        mDes.setText(introduction);
                    }
                    //到这里右边描述部分，标签，属性信息
                    laberData = new ArrayList<>();
                    // Each label name is copied into the bean type the label views and child
                    // fragment use; setLaberc runs only when at least one label exists.
                    List<InfomationBean.LabelListBean> list = bean.getLabelList();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            GoodsSelectLabelBean.ListBean bean1 = new GoodsSelectLabelBean.ListBean();
                            bean1.setLabelName(list.get(i).getName());
                            laberData.add(bean1);
                        }
                        setLaberc(laberData);
                    }
                    attrData = new ArrayList<>();
                    // Name and value pairs are copied the same way; the parent's setAttributes
                    // runs only for a non-empty list.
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
                // The toast is wrapped so an error while showing the message cannot escape
                // onSuccess.
                try{
                    toast(commonClass.getMsg());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * 为标签列表赋值
     *
     * @param data
     */
    public void setLaberc(ArrayList<GoodsSelectLabelBean.ListBean> data) {
        // Clears the flex box, hides mLLLaber and always adds exactly six chips. With six or fewer
        // labels, each label gets a selected blue chip and the rest are unselected blank chips;
        // for example 2 labels give 2 named chips and 4 blank ones. With more than six, the first
        // five names appear and the sixth chip shows the ellipsis string; for example 9 labels
        // give 5 names then an ellipsis.
        mLaber.removeAllViews();
        mLLLaber.setVisibility(View.GONE);
        if (data.size() <= 6) {
            for (int i = 0; i < data.size(); i++) {
                TextView text = getTextView();
                text.setBackgroundResource(R.drawable.laber_bg_selector);
                text.setTextColor(Color.parseColor("#337CFF"));
                text.setText(data.get(i).getLabelName());
                text.setSelected(true);

                mLaber.addView(text);
            }
            for (int i = 0; i < 6 - data.size(); i++) {
                TextView text = getTextView();
                text.setBackgroundResource(R.drawable.laber_bg_selector);
                text.setSelected(false);

                mLaber.addView(text);
            }
        } else if (data.size() > 6) {
            for (int i = 0; i <= 5; i++) {
                // Builds each chip inline with the same size and margins as getTextView, but with
                // 11sp text instead of 12sp.
                TextView textView = new TextView(getContext());
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
                textView.setWidth(ConvertUtils.dip2px(getContext(), 82));
                textView.setHeight(ConvertUtils.dip2px(getContext(), 26));
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setTextColor(Color.parseColor("#337CFF"));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if (i == 5) {
                    textView.setText(R.string.ellipsis);
                } else {
                    textView.setText(data.get(i).getLabelName());
                }
                textView.setSelected(true);

                lp.setMargins(ConvertUtils.dip2px(getContext(), 8), ConvertUtils.dip2px(getContext(), 8), 0, 0);
                textView.setLayoutParams(lp);

                mLaber.addView(textView);
            }
        }

    }

    /**
     * 高度为26dp，宽度为82dp
     */
    @Override
    public  TextView getTextView() {

        // Creates one single-line chip 82 dp wide and 26 dp high, ellipsized at the end, with 8 dp
        // left and top margins for the FlexboxLayout; dip2px turns the dp values into pixels. Text
        // colour is left to the caller.
        TextView textView = new TextView(getContext());
        textView.setWidth(ConvertUtils.dip2px(getContext(), 82));
        textView.setHeight(ConvertUtils.dip2px(getContext(), 26));
        textView.setBackgroundResource(R.drawable.laber_bg_selector);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ConvertUtils.dip2px(getContext(), 8), ConvertUtils.dip2px(getContext(), 8), 0, 0);
        textView.setLayoutParams(lp);
        return textView;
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
            // The preview list holds the loaded URL first and an entry with an empty path second,
            // with "http" passed under key_photo_view_prefix.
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
        } else if (id == R.id.rel_category) {//商品类别
            // Ignored until a reply has supplied the category name.
            if(type1 == null) return;
            InfomationCategoryNameFragment categoryNameFragment = new InfomationCategoryNameFragment();
            Bundle bundle = new Bundle();
            bundle.putString("CategoryName",type1);
            bundle.putString("title",getString(R.string.category_name));
            categoryNameFragment.setArguments(bundle);
            pushFragment(categoryNameFragment);
        } else if (id == R.id.rel_describe) {//描述
            // introduction is passed even when null, so this screen opens before a reply too; the
            // type key is set to good_descrip.
            InfomationDescripFragment descripFragment = new InfomationDescripFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data",introduction);
            bundle.putString("type","good_descrip");
            bundle.putString("title",getString(R.string.tools_des));
            descripFragment.setArguments(bundle);
            pushFragment(descripFragment);
        } else if (id == R.id.rel_label) {//物品标签
            // Ignored before a reply; after one, an empty list still opens the label screen.
            if(laberData == null) return;
            InfomationShowLabelParentFragment fragment = new InfomationShowLabelParentFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("laberData",laberData);
            bundle.putString("title",getString(R.string.toos_label));
            fragment.setArguments(bundle);
            pushFragment(fragment);
        } else if (id == R.id.rel_attribute) {
            //属性点击后的事件
            if(attrData == null) return;
            // Ignored before a reply; after one, an empty list still opens the attribute screen.
            InfomationShowAttributesParentFragment showAttributesParentFragment = new InfomationShowAttributesParentFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("attrData",attrData);
            bundle.putString("title",getString(R.string.tools_attr));
            showAttributesParentFragment.setArguments(bundle);
            pushFragment(showAttributesParentFragment);
        }
    }

}
