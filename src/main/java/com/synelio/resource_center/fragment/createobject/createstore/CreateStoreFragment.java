/*
 * Builds the create-store screen: a scrollable form whose rows open child fragments for name,
 * picture, description, address, labels and attributes. Those screens report back through EventBus
 * events handled in onEventMainThread, which stores each value in a field and updates the matching
 * view. verification decides, from those views and lists, whether the title button may submit.
 * Submitting goes straight to request, or, when a picture path is set, through UploadPicUtil
 * first, with UploadSuccessEvent then calling request. The fragment registers on the default
 * EventBus in init and unregisters in onDestroy.
 */
package com.synelio.resource_center.fragment.createobject.createstore;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.UploadFailEvent;
import com.synelio.common.eventbus_event.UploadSuccessEvent;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.ImAbstractObjectBean;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.bean.goods.RequestBean;
import com.synelio.resource_center.eventbus_event.AddressEvent;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.ImagePathEvent;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.eventbus_event.StringEvent;
import com.synelio.resource_center.fragment.createobject.creategoods.GoodsAttributesProtectFragment;
import com.synelio.resource_center.fragment.createobject.creategoods.GoodsSelectTheLabelParentFragment;
import com.synelio.resource_center.fragment.createobject.creategoods.UploadPicFragment;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;
import com.synelio.resource_center.utils.UploadPicUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：创建店铺
 */

@Route(path = "/ResourceCenter/CreateStoreFragment")
public class CreateStoreFragment extends ResourceCenterParentFragment implements View.OnClickListener {
    /**
     * storeName and storeDes hold the last values received by event and are handed back to the
     * editing screens. path and mFile are the chosen picture before upload. ownerUkid and
     * operationUkid come from the arguments read in init.
     */
    public String storeName, path, country, ownerUkid, operationUkid, abstractObjectUkid, storeDes;
    /**
     * Flipped by each downward pull. True means the next pull shows the title button, and false
     * means it hides it. initState sets it back to true.
     */
    public boolean isShowFinish = true;
    public TextView mName, mAddress, mDes, mTvAttr, img_descrip;
    public ImageView mIvPic, mIvAttr, no_pic, img_name;

    public LinearLayout mLLLaber, mLLPic;
    public FlexboxLayout mLaber, mAttr;
    /**
     * Set only by an AddressEvent; request reads the address parts and map offsets from it.
     */
    public NearAddressBean nearAddressBean;
    /**
     * Labels chosen on the label screen, replaced on each GoodsEvent with code 5; verification
     * needs it non-empty.
     */
    public ArrayList<GoodsSelectLabelBean.ListBean> data;
    /**
     * Attributes from a RulesEvent with code 4; each becomes an attribute UKID and value pair in
     * request.
     */
    public ArrayList<GoodsAttributesBean.ListBean> listBeen;
    public File mFile;
    /**
     * Result of a finished upload. When set, request adds its first entry as media, and onClick
     * opens the picture screen on its path.
     */
    public FileUploadBean fileUploadBean;
    public int pos;
    public ElasticScrollView elasticScrollView;
    /**
     * Becomes true after any row is clicked; from then on a back event for this screen asks for
     * confirmation instead of popping at once.
     */
    private boolean isClick = false;
    protected RelativeLayout mStoreName, mStorePicture, mStoreDescribe, mStoreAddress, mStoreAttribute, mStoreLable;

    @Override
    protected int getContentId() {
        return R.layout.fragment_create_store;
    }


    @Override
    protected void init(View view) {
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.goods_scroll);
        mStoreName = (RelativeLayout) view.findViewById(R.id.rel_name);
        mStorePicture = (RelativeLayout) view.findViewById(R.id.rel_picture);
        mStoreDescribe = (RelativeLayout) view.findViewById(R.id.rel_describe);
        mStoreAddress = (RelativeLayout) view.findViewById(R.id.rel_address);
        mStoreAttribute = (RelativeLayout) view.findViewById(R.id.rel_attribute);
        mStoreLable = (RelativeLayout) view.findViewById(R.id.rel_label);
        mLLLaber = (LinearLayout) view.findViewById(R.id.ll_laber);
        mLLPic = (LinearLayout) view.findViewById(R.id.ll_pic);
        mLaber = (FlexboxLayout) view.findViewById(R.id.fl_laber);
        mAttr = (FlexboxLayout) view.findViewById(R.id.fl_attr);
        img_descrip = (TextView) findView(view, R.id.img_descrip);
        mIvAttr = (ImageView) view.findViewById(R.id.iv_attr);
        mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
        mTvAttr = (TextView) view.findViewById(R.id.tv_attr);
        no_pic = (ImageView) findView(view, R.id.no_pic);
        img_name = (ImageView) findView(view, R.id.img_name);
        // The country sent in the address is always this string resource; nearAddressBean supplies
        // only the lower levels.
        country = getString(R.string.china);
        Bundle bundle = getArguments();
        // Arguments may carry a task bean or a function bean. A null bundle or a failed cast
        // throws and is swallowed, leaving both ids null.
        try{
                // A task bean supplies both the owner and the operation id. A non-empty
                // operationUkid later makes requestDatas skip the authority check and makes
                // request send it.
                CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                if (taskBean != null) {
                    ownerUkid = taskBean.getBelongBusiness();
                    operationUkid = taskBean.getCardUkid();
                } else {
                    // Without a task bean only the owner id is known, and the loading view is
                    // shown.
                    CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                     if(mBean!= null) {
                         ownerUkid = mBean.getBusinessId();
                         mLoadingView.setVisibility(View.VISIBLE);
                         mLoadingView.showProgressView(true);
                     }
                }
            }catch (Exception e){}
        // The attribute row starts selected and the picture row unselected; the picture row turns
        // selected once an ImagePathEvent arrives.
        mIvAttr.setSelected(true);
        mTvAttr.setSelected(true);
        mStoreAttribute.setSelected(true);
        mStorePicture.setSelected(false);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mAddress = (TextView) view.findViewById(R.id.tv_store_address);
        mDes = (TextView) view.findViewById(R.id.tv_des);
        // The label and picture placeholders stay visible until setLaber hides the label one and
        // an image event swaps the picture one for mIvPic.
        mLLLaber.setVisibility(View.VISIBLE);
        mLLPic.setVisibility(View.VISIBLE);
        mIvPic.setVisibility(View.GONE);
        // Registered here so onEventMainThread receives the child screens' results; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mStoreName.setOnClickListener(this);
        mStorePicture.setOnClickListener(this);
        mStoreDescribe.setOnClickListener(this);
        mStoreAddress.setOnClickListener(this);
        mStoreAttribute.setOnClickListener(this);
        mStoreLable.setOnClickListener(this);

        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onUpPull() {

            }

            @Override
            public void onDownPull() {
                // When showing, the button's text is set and it is enabled only if verification
                // passes, so the check runs again on every showing pull.
                if (isShowFinish) {
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Text(R.string.complete);
                    boolean verification = verification();
                    if (verification) {
                        ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
                    } else {
                        ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(false);
                    }
                } else {
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                // Flipped after acting so the next pull does the opposite: true shows the button
                // and becomes false, so the following pull hides it.
                isShowFinish = !isShowFinish;

            }
        });

    }

    @Override
    public void titleBt1Click() {
        // Acts only when this fragment is on top of the stack, since the button belongs to the
        // activity.
        if (peekFragment() instanceof CreateStoreFragment) {
            // With no picture, the object is saved at once with no media and an empty cardType.
            // With a picture, it is uploaded first, and the UploadSuccessEvent or UploadFailEvent
            // handler either continues or dismisses the dialog.
            if (path == null || path.isEmpty()) {
                request("router/api?method=item.saveAbstractObject&version=1.0.0","");
            } else {
                showProgressDialog(getString(R.string.upload_pic));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            }
        }

    }

    /**
     * Builds the imAbstractObject payload from the form and posts it to url with what 0, so
     * onSuccess handles the reply. cardType is added only when non-empty. Any exception, such as
     * from a null data, listBeen or nearAddressBean, is caught and nothing is posted.
     */
    public void request(String url,String cardType){
        try {
            Map<String, Object> map = new HashMap<>();
            List<RequestBean> labelList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                RequestBean labelBean = new RequestBean();
                // The empty-string prefix turns each id into a String whatever its type.
                labelBean.setLabelUkid("" + data.get(i).getLabelUkid());
                labelList.add(labelBean);
            }
            List<RequestBean> attributeList = new ArrayList<>();
            for (int i = 0; i < listBeen.size(); i++) {
                RequestBean attributeBean = new RequestBean();
                attributeBean.setAttributeUkid("" + listBeen.get(i).getAttributeUkid());
                attributeBean.setAttributeValue(listBeen.get(i).getAttributeValue());
                attributeList.add(attributeBean);
            }
            // The county from nearAddressBean goes into the district field.
            RequestBean cmAddressBean = new RequestBean();
            cmAddressBean.setAddress(nearAddressBean.getAddress());
            cmAddressBean.setCity(nearAddressBean.getCity());
            cmAddressBean.setCountry(country);
            cmAddressBean.setDistrict(nearAddressBean.getCounty());
            cmAddressBean.setProvince(nearAddressBean.getProvince());

            // The map point takes its x and y offsets from the address; z is always "0".
            RequestBean gsMapPointBean = new RequestBean();
            gsMapPointBean.setX(nearAddressBean.getxOffset());
            gsMapPointBean.setY(nearAddressBean.getyOffset());
            gsMapPointBean.setZ("0");

            ImAbstractObjectBean imAbstractObjectBean = new ImAbstractObjectBean();
            // Only the first uploaded file is sent, as media type 0. An empty data list makes
            // get(0) throw, which is caught, so the object goes without media.
            if (fileUploadBean != null && fileUploadBean.getData() != null) {
                List<RequestBean> mediaList = new ArrayList<>();
                RequestBean mediaBean = new RequestBean();
                try {
                    mediaBean.setMediaName(fileUploadBean.getData().get(0).getName());
                    mediaBean.setMediaType("0");                      //图片 为 0
                    mediaBean.setRelatedUrl(fileUploadBean.getData().get(0).getPath());
                    mediaList.add(mediaBean);
                    imAbstractObjectBean.setMediaList(mediaList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The id is set only when present; the same test makes the upload path call update
            // instead of save.
            if(!TextUtils.isEmpty(abstractObjectUkid)){
                imAbstractObjectBean.setAbstractObjectUkid(abstractObjectUkid);
            }
            imAbstractObjectBean.setType("CREATE_H_SHOP");
            // Name and introduction are read from the views and trimmed, not taken from storeName
            // and storeDes.
            imAbstractObjectBean.setName(mName.getText().toString().trim());
            imAbstractObjectBean.setLabelList(labelList);
            imAbstractObjectBean.setIntroduction(mDes.getText().toString().trim());
            imAbstractObjectBean.setAttributeList(attributeList);
            imAbstractObjectBean.setOwnerUkid(ownerUkid);
            imAbstractObjectBean.setCmAddress(cmAddressBean);
            imAbstractObjectBean.setGsMapPoint(gsMapPointBean);
            map.put("imAbstractObject", imAbstractObjectBean);
            if (operationUkid != null && !operationUkid.isEmpty()) {
                map.put("operationUkid", operationUkid);
            }
            if(!TextUtils.isEmpty(cardType))
                map.put("cardType",cardType);
            httpPost(url, map, 0, true, "");
        }catch (Exception e){}
    }

    /**
     * Returns true only when the name, description and address texts are non-empty and both the
     * label and attribute lists hold at least one entry. A name or description equal to the
     * store_name or goods_describe string resource counts as unfilled. Any exception yields false.
     */
    boolean verification(){
        boolean b = false;
        try {
              String name = mName.getText().toString();
              String des = mDes.getText().toString();
              String address = mAddress.getText().toString();
               if (!name.isEmpty() && !des.isEmpty()
                   &&data!=null &&!data.isEmpty() &&listBeen!=null &&!listBeen.isEmpty()
                   &&!address.isEmpty()) {
                      b = true;
                  }
              if(getString(R.string.store_name).equals(name)){
                  b = false;
              }
              if(getString(R.string.goods_describe).equals(des)){
                  b = false;
              }
           }catch (Exception e) {
              b = false;
        }
       return b;
    }

    /**
     * Called on the main thread by EventBus for each posted event. The chain picks a case by event
     * class and, for StringEvent, by its from tag, so a StringEvent with another tag is ignored.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof StringEvent && "create_store_name".equals(((StringEvent) event).getFrom())) {
            storeName = ((StringEvent) event).getMsg();
            mName.setText(((StringEvent) event).getMsg());
            // Name, address and description events also pop the top fragment, closing the editing
            // screen; image, label and attribute events do not.
            popFragment();
        } else if (event instanceof ImagePathEvent) {
            path = ((ImagePathEvent) event).getMsg();
            mFile = ((ImagePathEvent) event).getmFile();
            mLLPic.setVisibility(View.GONE);
            mIvPic.setVisibility(View.VISIBLE);
            mStorePicture.setSelected(true);
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, mIvPic);
        } else if (event instanceof AddressEvent) {
            nearAddressBean = ((AddressEvent) event).getNearAddressBean();
            // The shown address is province, city, county and address joined with no separator.
            mAddress.setText(nearAddressBean.getProvince() + nearAddressBean.getCity() + nearAddressBean.getCounty() + nearAddressBean.getAddress());
            popFragment();
        } else if (event instanceof StringEvent && "descrip".equals(((StringEvent) event).getFrom())) {
            storeDes = ((StringEvent) event).getMsg();
            mDes.setText(((StringEvent) event).getMsg());
            popFragment();
        }else if (event instanceof GoodsEvent && 5 == ((GoodsEvent) event).getCode()) {
            try{
                // data is replaced by a new empty list before the cast, so a payload that is not
                // an ArrayList throws, is swallowed, and leaves data empty.
                data = new ArrayList<>();
                ArrayList<GoodsSelectLabelBean.ListBean> dataList = (ArrayList<GoodsSelectLabelBean.ListBean>) ((GoodsEvent) event).getData();
                data.addAll(dataList);
                setLaber(data);
            }catch (Exception e){}
        }else if (event instanceof RulesEvent && 4 == ((RulesEvent) event).getCode()) {
            try{
                // The event's list is kept by reference, not copied.
                listBeen = (ArrayList<GoodsAttributesBean.ListBean>) ((RulesEvent) event).getData();
                setAttributes(listBeen);
            }catch (Exception e){}
        }else if (event instanceof UploadFailEvent) {
            dismissProgressDialog();
            toast(R.string.upload_pic_fail);
        }else if (event instanceof UploadSuccessEvent) {
            dismissProgressDialog();
            fileUploadBean = ((UploadSuccessEvent) event).getFileUploadBean();
            // After upload, an existing object id means update with card type UPDATE_H_SHOP;
            // otherwise the object is saved with no card type.
            if (!TextUtils.isEmpty(abstractObjectUkid)) {
                request("router/api?method=item.updateAbstractObject&version=1.0.0","UPDATE_H_SHOP");
            } else {
                request( "router/api?method=item.saveAbstractObject&version=1.0.0","");
            }
        }else if(event instanceof BackListenerEvent){
            // Before any row click, back pops at once. After one, only a back event whose message
            // is this class name shows the dialog, and the dialog's listener dismisses it and
            // pops.
            if(!isClick){
                popFragment();
            }else {
                if ("CreateStoreFragment".equals(((BackListenerEvent) event).getMsg())) {
                    DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_center_tips), getString(R.string.resource_unit_confirm_return), getString(R.string.resource_center_return), getString(R.string.resource_center_back),null, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View view) {
                            dialog.dismiss();
                            popFragment();
                        }
                    });
                }
            }
            }
    }

    /**
     * Clears earlier views and hides the hint, then shows at most the first four attributes as
     * name: value lines; seven attributes give four views, three give three. Both branches build
     * identical views and differ only in the count.
     */
    public void setAttributes(ArrayList<GoodsAttributesBean.ListBean> listBeen) {
        mAttr.removeAllViews();
        mTvAttr.setVisibility(View.GONE);
        if(listBeen.size()>=4){
            for(int i = 0;i<4;i++){
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(),100));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, ConvertUtils.dip2px(getContext(),10), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(listBeen.get(i).getAttributeName() +": " +listBeen.get(i).getAttributeValue());
                mAttr.addView(textView);
            }
        }else{
            for(int i = 0;i<listBeen.size();i++){
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(),100));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, ConvertUtils.dip2px(getContext(),10), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(listBeen.get(i).getAttributeName() +": " +listBeen.get(i).getAttributeValue());
                mAttr.addView(textView);
            }
        }
    }

    /**
     * Always fills six cells, after clearing old ones and hiding the placeholder. With up to six
     * labels, each label gets a selected cell and unselected empty cells pad to six, so 4 labels
     * give 4 + 2 and none give 6 empty cells. With more than six, the first five labels are shown
     * and a sixth cell holds the ellipsis string, so 9 labels show labels 0 to 4 and then the
     * ellipsis.
     */
    public void setLaber(ArrayList<GoodsSelectLabelBean.ListBean> data) {
        mLaber.removeAllViews();
        mLLLaber.setVisibility(View.GONE);
        if (data.size() <= 6) {
            for (int i = 0; i < data.size(); i++) {
                TextView textView = getTextView();
                textView.setTextColor(Color.parseColor("#337CFF"));
                textView.setText(data.get(i).getLabelName());
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setSelected(true);
                mLaber.addView(textView);
            }
            for (int i = 0; i < 6 - data.size(); i++) {
                TextView textView = getTextView();
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setSelected(false);
                mLaber.addView(textView);
            }
        } else if (data.size() > 6) {
            // These cells are built inline at 80 by 24 dp with size 11 text, slightly smaller than
            // getTextView's 82 by 26 dp.
            for (int i = 0; i <= 5; i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(), 80));
                textView.setHeight(ConvertUtils.dip2px(getContext(), 24));
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setTextColor(Color.parseColor("#337CFF"));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if (i == 5) {
                    textView.setText(R.string.ellipsis);
                }else{
                    textView.setText(data.get(i).getLabelName());
                }
                textView.setSelected(true);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10), ConvertUtils.dip2px(getContext(), 8), 0, 0);
                textView.setLayoutParams(layoutParams);
                mLaber.addView(textView);
            }
        }
    }

    @NonNull
    TextView getTextView() {
        TextView textView = new TextView(getContext());
        textView.setWidth(ConvertUtils.dip2px(getContext(), 82));
        textView.setHeight(ConvertUtils.dip2px(getContext(), 26));
        textView.setBackgroundResource(R.drawable.laber_bg_selector);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10), ConvertUtils.dip2px(getContext(), 8), 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void setTitle() {
        // Sets the title only when this fragment is on top.
        if (peekFragment() instanceof CreateStoreFragment) {
            mActivity.setTitle(R.string.create_store);
        }
    }

    @Override
    public void requestDatas() {
        // Without an operation id, posts an authority check for the owner with card type C and
        // what 10. onSuccess acts only on what 0, so this reply is not handled there.
        if (TextUtils.isEmpty(operationUkid)) {
            Map map = new HashMap();
            map.put("businessId", ownerUkid);
            map.put("cardType", "C");
            map.put("operationType", "CREATE_H_SHOP");
            httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, 10, false, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try{
            if (what == 0) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    EventBus.getDefault().post(new GoodsEvent(8, pos));
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                  toast(commonClass.getMsg());
                }
            }
        }catch (Exception e){}

    }

    @Override
    public void onReLoad(int code) {
    }


    @Override
    public void onClick(View v) {
        // Any row click marks the form as touched for the back handling.
        isClick = true;
         int i = v.getId();
        // Each branch first calls initState to hide the title button, then passes the current
        // value so the child screen opens prefilled.
        if (i == R.id.rel_name) {
            initState();
            StoreAddNameFragment storeAddNameFragment = new StoreAddNameFragment();
            Bundle name = new Bundle();
            name.putString("name",storeName);
            storeAddNameFragment.setArguments(name);
            pushFragment(storeAddNameFragment);

        } else if (i == R.id.rel_picture) {
            initState();
            UploadPicFragment uploadPicFragment = new UploadPicFragment();
            Bundle bundle = new Bundle();
            // Prefers the uploaded file's server path over the local one. If the upload result has
            // no entries, the caught exception leaves path unset in the bundle.
            if(fileUploadBean != null){
                try{
                    bundle.putString("path",fileUploadBean.getData().get(0).getPath());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                bundle.putString("path",path);
            }
            uploadPicFragment.setArguments(bundle);
            pushFragment(uploadPicFragment);

        } else if (i == R.id.rel_address) {
            initState();
            StoreAddressFragment storeAddressFragment = new StoreAddressFragment();
            // Address arguments are set only when an address was chosen; otherwise the screen gets
            // no bundle.
            if (nearAddressBean != null) {
                Bundle b = new Bundle();
                b.putSerializable("address", nearAddressBean);
                storeAddressFragment.setArguments(b);
            }
            pushFragment(storeAddressFragment);
        } else if (i == R.id.rel_describe) {
            initState();
            StoreDescripFragment storeDescripFragment = new StoreDescripFragment();
            Bundle b = new Bundle();
            b.putString("des", storeDes);
            storeDescripFragment.setArguments(b);
            pushFragment(storeDescripFragment);
        } else if (i == R.id.rel_label) {
            initState();
            // businessId is stored in sp before the label screen opens, unlike the other rows,
            // which use only the bundle.
            sp.putValue("businessId", ownerUkid);
            GoodsSelectTheLabelParentFragment fragment = new GoodsSelectTheLabelParentFragment();
            Bundle b = new Bundle();
            b.putParcelableArrayList("LabelList", data);
            fragment.setArguments(b);
            pushFragment(fragment);

        } else if (i == R.id.rel_attribute) {
            initState();

            GoodsAttributesProtectFragment goodsAttributesSelectParentFragment = new GoodsAttributesProtectFragment();
            Bundle bundle = new Bundle();
            // The category id is sent empty, and the current attribute list, possibly null, is
            // passed for prefilling.
            bundle.putString("categoryUkid", "");
            bundle.putParcelableArrayList("AttributeList", listBeen);
            goodsAttributesSelectParentFragment.setArguments(bundle);
            pushFragment(goodsAttributesSelectParentFragment);

        }
    }

    /**
     * Hides the title button and resets the pull toggle so the next pull shows the button again.
     */
    void initState(){
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        isShowFinish = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the title button, then unregisters so no further events reach this instance.
        initState();
        EventBus.getDefault().unregister(this);
    }
}
