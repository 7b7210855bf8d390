/*
 * Builds the warehouse creation form, where each row opens an editor fragment. Edited values come
 * back as EventBus events, and onEventMainThread writes them into the views and into the fields
 * that request reads when the form is submitted. Pulling the scroll view down toggles a Complete
 * title button, which is enabled only when verification passes. Pressing Complete either uploads
 * the chosen picture first, with the resulting UploadSuccessEvent then calling request, or calls
 * request directly. The server reply comes back to onSuccess under request code 0. Events reach
 * this fragment only between the register call in init and the unregister call in onDestroy.
 */
package com.synelio.resource_center.fragment.createobject.createwarehouse;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.synelio.resource_center.customView.AutoClickButton;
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
 * description: 创建仓库
 */
@Route(path = "/ResourceCenter/CreateWarehouseFragment")
public class CreateWarehouseFragment extends ResourceCenterParentFragment implements View
        .OnClickListener {
    public ElasticScrollView elasticScrollView;
    public AutoClickButton mToPCImport;
    /**
     * Flipped by each downward pull: true means the next pull shows the Complete button, false
     * means it hides the title buttons. initState sets it back to true.
     */
    public boolean isShowFinish = true;
    public boolean isShowToImport = true;
    public RelativeLayout mWarehouseName;
    public RelativeLayout mWarehousePicture;
    public RelativeLayout mWarehouseDescribe;
    public RelativeLayout mWarehouseAddress;
    public RelativeLayout mWarehouseAttribute;
    public RelativeLayout mWarehouseLable;
    public LinearLayout mLLPic;
    public LinearLayout mLLLaber;
    public FlexboxLayout mLaber;
    public ImageView img_name;
    public TextView mName;
    public TextView mAddress;
    public TextView mDes;
    public ImageView no_pic;
    /**
     * Local or remote picture path from the last ImagePathEvent; a non-empty value makes
     * titleBt1Click upload the picture before submitting.
     */
    public String path;
    public String warehouseDes;
    public String warehouseName;
    public FlexboxLayout mAttr;
    public ImageView mIvAttr;
    public TextView mTvAttr;
    public TextView img_descrip;
    public ImageView mIvPic;
    /**
     * Set by AddressEvent; request reads its parts for both the postal address and the map point.
     */
    public NearAddressBean nearAddressBean;
    /**
     * Picture file handed to UploadPicUtil together with path.
     */
    public File mFile;
    public String ownerUkid;//所属企业UKID
    public String operationUkid;//操作UKID
    /**
     * Upload result. When set, request attaches its first entry as the object's only media item,
     * and the picture row reopens its editor with the server path.
     */
    public FileUploadBean fileUploadBean;
    /**
     * Labels chosen through a GoodsEvent with code 5; verification requires the list to be
     * non-null and non-empty.
     */
    public ArrayList<GoodsSelectLabelBean.ListBean> data;
    /**
     * Attributes chosen through a RulesEvent with code 4; sent as id/value pairs and shown as
     * name/value rows.
     */
    public ArrayList<GoodsAttributesBean.ListBean> listBeen;
    /**
     * When non-empty, request sends it as the object id, and the post-upload path calls the update
     * method instead of save.
     */
    public String abstractObjectUkid;//资源UKID
    public int pos;//回调加载第几个抽象对象
    /**
     * Set by any row click; once true, a back event naming this fragment asks for confirmation
     * before leaving.
     */
    private boolean isClick = false;


    @Override
    protected int getContentId() {
        return R.layout.fragment_create_warehouse;
    }

    @Override
    protected void init(View view) {
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.goods_scroll);
        mToPCImport = (AutoClickButton) view.findViewById(R.id.import_to_pc_btn);
        mWarehouseName = (RelativeLayout) view.findViewById(R.id.rel_name);
        mWarehousePicture = (RelativeLayout) view.findViewById(R.id.rel_picture);
        mWarehouseDescribe = (RelativeLayout) view.findViewById(R.id.rel_describe);
        mWarehouseAddress = (RelativeLayout) view.findViewById(R.id.rel_address);
        mWarehouseAttribute = (RelativeLayout) view.findViewById(R.id.rel_attribute);
        mWarehouseLable = (RelativeLayout) view.findViewById(R.id.rel_label);

        mLLPic = (LinearLayout) view.findViewById(R.id.ll_pic);
        mLLLaber = (LinearLayout) view.findViewById(R.id.ll_laber);

        mLaber = (FlexboxLayout) view.findViewById(R.id.fl_laber);

        img_name = findView(view, R.id.img_name);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mAddress = (TextView) view.findViewById(R.id.tv_store_address);
        mDes = (TextView) view.findViewById(R.id.tv_des);

        no_pic = findView(view, R.id.no_pic);
        mAttr = (FlexboxLayout) view.findViewById(R.id.fl_attr);
        img_descrip = findView(view, R.id.img_descrip);

        mIvAttr = (ImageView) view.findViewById(R.id.iv_attr);
        mTvAttr = (TextView) view.findViewById(R.id.tv_attr);
        mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
        // Either of two serialized task beans may carry the owner id. A missing bundle, or a bean
        // of another type, throws and lands in the catch, leaving ownerUkid and operationUkid
        // null.
        Bundle bundle = getArguments();
        try {
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean)
                    bundle.getSerializable("key_card_desk_task_details");
            // Launching from task details supplies both the owning business and the card id used
            // as operationUkid, so requestDatas skips its authority check.
            if (taskBean != null) {
                ownerUkid = taskBean.getBelongBusiness();
                operationUkid = taskBean.getCardUkid();
            } else {
                // Launching from function details supplies only the owner, so operationUkid stays
                // empty and requestDatas runs the authority check; the loading view is shown
                // meanwhile.
                CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean
                        .TaskBean) bundle.getSerializable("key_card_desk_function_details");
                if (mBean != null) {
                    ownerUkid = mBean.getBusinessId();
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showProgressView(true);
                }
            }
        } catch (Exception ignored) {

        }
        // The attribute row starts in its selected style. The picture row starts unselected with
        // the placeholder layout visible, and the image view stays hidden until an ImagePathEvent
        // arrives.
        mIvAttr.setSelected(true);
        mTvAttr.setSelected(true);
        mWarehouseAttribute.setSelected(true);
        mWarehousePicture.setSelected(false);
        mLLLaber.setVisibility(View.VISIBLE);
        mLLPic.setVisibility(View.VISIBLE);
        mIvPic.setVisibility(View.GONE);
        // This registration routes editor results into onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        //初始化事件
        mWarehouseName.setOnClickListener(this);
        mWarehousePicture.setOnClickListener(this);
        mWarehouseDescribe.setOnClickListener(this);
        mWarehouseAddress.setOnClickListener(this);
        mWarehouseAttribute.setOnClickListener(this);
        mWarehouseLable.setOnClickListener(this);
        //下拉事件
        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                // Each pull flips isShowFinish, so pulls alternate between showing Complete and
                // hiding all title buttons: the first pull shows it, the second hides it, the
                // third shows it again.
                mToPCImport.setVisibility(View.GONE);
                if (isShowFinish) {
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Text(R.string.complete);
                    // The enabled state is computed once per pull, so a field edited afterwards
                    // does not change it until the next pull.
                    boolean verification = verification();
                    if (verification) {
                        ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
                    } else {
                        ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(false);
                    }

                } else {
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                isShowFinish = !isShowFinish;
            }

            @Override
            public void onUpPull() {

            }
        });
    }

    @Override
    public void titleBt1Click() {
        // Acts only when this fragment is on top, since the title bar is shared with the fragments
        // pushed above it.
        if(peekFragment() instanceof CreateWarehouseFragment){
        // With a picture chosen, only the upload starts here, and UploadSuccessEvent later calls
        // request with save or update. Without a picture, save is called directly with no card
        // type.
        if(path!=null&&!path.isEmpty()){
            showProgressDialog(getString(R.string.upload_pic));
            UploadPicUtil.getInstance().uploadPic(path,mFile,getActivity());
        }else{
            request("router/api?method=item.saveAbstractObject&version=1.0.0","");
        }}
    }
    //提交仓库
    public void request(String url, String cardType){
        // Assembles the imAbstractObject map from fields and views and posts it with request code
        // 0, which the what == 0 branch of onSuccess handles. An exception at any step, for
        // example from a null data, listBeen or nearAddressBean, ends the method without posting.
        try {
            Map<String, Object> map = new HashMap<>();
            RequestBean labelBean;
            List<RequestBean> labelList = new ArrayList<>();
            int i;
            // Each label becomes a RequestBean that carries only its id; appending "" turns the id
            // into a string whatever its type.
            for (i = 0; i < data.size(); i++) {
                labelBean = new RequestBean();
                labelBean.setLabelUkid(data.get(i).getLabelUkid() + "");
                labelList.add(labelBean);
            }
            RequestBean attributeBean;
            List<RequestBean> attributeList = new ArrayList<>();
            // Attributes are sent as id/value pairs only; their names are used just for display in
            // setAttributes.
            for (i = 0; i < listBeen.size(); i++) {
                attributeBean = new RequestBean();
                attributeBean.setAttributeUkid(listBeen.get(i).getAttributeUkid() + "");
                attributeBean.setAttributeValue(listBeen.get(i).getAttributeValue());
                attributeList.add(attributeBean);
            }
            // Country is always the localized china string, and district takes the county of the
            // picked address.
            RequestBean cmAddressBean = new RequestBean();
            cmAddressBean.setAddress(nearAddressBean.getAddress());
            cmAddressBean.setCity(nearAddressBean.getCity());
            cmAddressBean.setCountry(getString(R.string.china));
            cmAddressBean.setDistrict(nearAddressBean.getCounty());
            cmAddressBean.setProvince(nearAddressBean.getProvince());
            // The map point takes the address x and y offsets, with z fixed at "0".
            RequestBean gsMapPointBean = new RequestBean();
            gsMapPointBean.setX(nearAddressBean.getxOffset());
            gsMapPointBean.setY(nearAddressBean.getyOffset());
            gsMapPointBean.setZ("0");
            ImAbstractObjectBean imAbstractObjectBean = new ImAbstractObjectBean();
            // Only the first uploaded file is attached, with media type "0". An empty data list
            // throws inside the inner try, and the object is then sent without media.
            if (fileUploadBean != null && fileUploadBean.getData() != null) {
                List<RequestBean> mediaList = new ArrayList<>();
                RequestBean mediaBean = new RequestBean();
                try {
                    mediaBean.setMediaName(fileUploadBean.getData().get(0).getName());
                    mediaBean.setMediaType("0");
                    mediaBean.setRelatedUrl(fileUploadBean.getData().get(0).getPath());
                    mediaList.add(mediaBean);
                    imAbstractObjectBean.setMediaList(mediaList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(abstractObjectUkid)){
                imAbstractObjectBean.setAbstractObjectUkid(abstractObjectUkid);
            }
            // Type stays CREATE_H_STOCK for both save and update; an update differs by the
            // UPDATE_H_STOCK card type and the object id.
            imAbstractObjectBean.setType("CREATE_H_STOCK");
            // Name and introduction are read from the views and trimmed, not taken from
            // warehouseName and warehouseDes.
            imAbstractObjectBean.setName(mName.getText().toString().trim());
            imAbstractObjectBean.setLabelList(labelList);
            imAbstractObjectBean.setIntroduction(mDes.getText().toString().trim());
            imAbstractObjectBean.setAttributeList(attributeList);
            imAbstractObjectBean.setOwnerUkid(ownerUkid);
            imAbstractObjectBean.setCmAddress(cmAddressBean);
            imAbstractObjectBean.setGsMapPoint(gsMapPointBean);
            map.put("imAbstractObject", imAbstractObjectBean);
            // operationUkid and cardType are added only when non-empty, so a plain save sends no
            // cardType key.
            if (operationUkid != null && !operationUkid.isEmpty())
                map.put("operationUkid", operationUkid);
            if (!TextUtils.isEmpty(cardType)) {
                map.put("cardType", cardType);
            }
            httpPost(url, map, 0, true, "");
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns true only when the name, description and address views are non-empty, at least one
     * label and one attribute are chosen, and neither the name nor the description still equals
     * its placeholder string. Any exception yields false.
     */
    boolean verification() {
        boolean b = false;
        try {
            String name = mName.getText().toString();
            String des = mDes.getText().toString();
            String address = mAddress.getText().toString();
            if (!name.isEmpty() && !des.isEmpty()) {
                if (data != null && !data.isEmpty() && listBeen != null && !listBeen.isEmpty())
                    if (!address.isEmpty()) {
                        b = true;
                    }
            }
            // The placeholder checks run after the main test, so they override a true result: a
            // name view still reading the warehouse_name string fails even though it is non-empty.
            if (getString(R.string.warehouse_name).equals(name)) {
                b = false;
            }
            if (getString(R.string.goods_describe).equals(des)) {
                b = false;
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * Single EventBus entry point on the main thread. The event type, together with its from tag
     * or code, decides which form field is updated, and most text results also pop the editor that
     * produced them.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof StringEvent && "create_warehouse_name".equals(((StringEvent) event).getFrom())) {
            warehouseName = ((StringEvent) event).getMsg();
            mName.setText(warehouseName);
            popFragment();
        } else if (event instanceof ImagePathEvent) {
            path = ((ImagePathEvent) event).getMsg();
            mFile = ((ImagePathEvent) event).getmFile();
            mLLPic.setVisibility(View.GONE);
            mIvPic.setVisibility(View.VISIBLE);
            mWarehousePicture.setSelected(true);
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, mIvPic);
        } else if (event instanceof AddressEvent) {
            nearAddressBean = ((AddressEvent) event).getNearAddressBean();
            // The display text joins province, city, county and street with no separator;
            // nearAddressBean itself is kept for request.
            mAddress.setText(nearAddressBean.getProvince() + nearAddressBean.getCity() +
                    nearAddressBean.getCounty() + nearAddressBean.getAddress());
            popFragment();
        } else if (event instanceof StringEvent && "descrip".equals(((StringEvent) event).getFrom
                ())) {//添加描述
            warehouseDes = ((StringEvent) event).getMsg();
            mDes.setText(warehouseDes);
            popFragment();
        } else if (event instanceof RulesEvent) {//设置属性
            // Only code 4 carries attributes; a payload that is not the expected list is dropped
            // by the catch.
            if (4 == ((RulesEvent) event).getCode())
                try {
                    listBeen = (ArrayList<GoodsAttributesBean.ListBean>) ((RulesEvent) event)
                            .getData();
                    setAttributes(listBeen);
                } catch (Exception e) {
                }


        } else if (event instanceof GoodsEvent) {
            // Code 5 carries labels. They are copied into a new list, so later changes to the
            // event's own list do not reach data.
            if (((GoodsEvent) event).getCode() == 5) {
                try {
                    data = new ArrayList<>();
                    ArrayList<GoodsSelectLabelBean.ListBean> dataList = (ArrayList<GoodsSelectLabelBean.ListBean>) ((GoodsEvent)
                            event).getData();
                    data.addAll(dataList);
                    setLaber(data);
                } catch (Exception e) {
                }


            }
        } else if (event instanceof UploadFailEvent) {
            // A failed upload only closes the progress dialog and shows a toast; no request is
            // sent.
            dismissProgressDialog();
            toast(R.string.upload_pic_fail);
        } else if (event instanceof UploadSuccessEvent) {
            dismissProgressDialog();
            fileUploadBean = ((UploadSuccessEvent) event).getFileUploadBean();
            // An existing object id selects the update method with UPDATE_H_STOCK; otherwise a
            // save is sent with no card type.
            if (!TextUtils.isEmpty(abstractObjectUkid)) {
                request("router/api?method=item.updateAbstractObject&version=1.0.0","UPDATE_H_STOCK");
            } else {
                request("router/api?method=item.saveAbstractObject&version=1.0.0","");
            }
        } else if (event instanceof BackListenerEvent) {
            // Before any row click, back pops immediately. After one, the confirmation dialog
            // appears only when the event names this fragment, and the pop then happens in the
            // dialog's listener.
            if (isClick) {
                if ("CreateWarehouseFragment".equals(((BackListenerEvent) event).getMsg())) {
                    DialogTools.getInstance().showTCDialog(getContext(), getString(R.string
                                    .resource_center_tips), getString(R.string
                                    .resource_unit_confirm_return), getString(R.string
                                    .resource_center_return), getString(R.string
                                    .resource_center_back), null, new DialogTools
                            .DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View view) {
                            dialog.dismiss();
                            popFragment();
                        }
                    });
                }
            } else {
                popFragment();
            }
        }
    }

    /**
     * Fills the label grid in one of two layouts. Up to six labels appear as selected chips,
     * padded with empty unselected chips to six slots; for example, two labels give two filled and
     * four blank. More than six labels show the first five and an ellipsis chip as the sixth. The
     * hint layout is hidden in both cases.
     */
    public void setLaber(ArrayList<GoodsSelectLabelBean.ListBean> data) {
        mLaber.removeAllViews();
        mLLLaber.setVisibility(View.GONE);
        int i;
        if (data.size() <= 6) {
            for (i = 0; i < data.size(); i++) {
                TextView textView = getTextView();
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setTextColor(Color.parseColor("#337CFF"));
                textView.setText(data.get(i).getLabelName());
                textView.setSelected(true);
                mLaber.addView(textView);
            }
            for (i = 0; i < 6 - data.size(); i++) {
                TextView textView = getTextView();
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setSelected(false);
                mLaber.addView(textView);
            }
        } else if (data.size() > 6) {
            // These chips are built inline at 80x24 dp and text size 11, slightly smaller than
            // getTextView's 82x26 dp at size 12.
            for (i = 0; i <= 5; i++) {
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
                } else {
                    textView.setText(data.get(i).getLabelName());
                }
                textView.setSelected(true);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams
                        (FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams
                                .WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10), ConvertUtils
                        .dip2px(getContext(), 6), 0, 0);
                textView.setLayoutParams(layoutParams);
                mLaber.addView(textView);
            }
        }
    }

    /**
     * Shows at most four attributes as "name: value" rows, each 100 dp wide with white text, so
     * six attributes show only the first four and three show all three. The hint text is hidden.
     */
    public void setAttributes(ArrayList<GoodsAttributesBean.ListBean> listBeen) {
        mAttr.removeAllViews();
        mTvAttr.setVisibility(View.GONE);
        int i;
        if (listBeen.size() >= 4) {
            for (i = 0; i < 4; i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(), 100));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams
                        (FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams
                                .WRAP_CONTENT);
                layoutParams.setMargins(0, ConvertUtils.dip2px(getContext(), 10), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(listBeen.get(i).getAttributeName() + ": " + listBeen.get(i)
                        .getAttributeValue());
                mAttr.addView(textView);
            }
        } else {
            for (i = 0; i < listBeen.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(), 100));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams
                        (FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams
                                .WRAP_CONTENT);
                layoutParams.setMargins(0, ConvertUtils.dip2px(getContext(), 10), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(listBeen.get(i).getAttributeName() + ": " + listBeen.get(i)
                        .getAttributeValue());
                mAttr.addView(textView);
            }
        }
    }

    /**
     * Creates one label chip, 82x26 dp, single-line with an end ellipsis and centred, with 10 dp
     * left and 6 dp top margins in the flexbox. Callers set its text, colour and selected state.
     */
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
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams (FlexboxLayout
                .LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10), ConvertUtils.dip2px
                (getContext(), 6), 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void setTitle() {
        // Only the top fragment sets the title, so this fragment does not overwrite a pushed
        // child's title.
        if(peekFragment() instanceof CreateWarehouseFragment){
        mActivity.setTitle(R.string.create_warehouse);}
    }

    @Override
    public void requestDatas() {
//操作UKID为空，权限校验
        if (TextUtils.isEmpty(operationUkid)) {
            // Asks the server whether the owner business may create a warehouse with card type C,
            // posted under request code 10.
            Map map = new HashMap();
            map.put("businessId", ownerUkid);
            map.put("cardType", "C");
            map.put("operationType", "CREATE_H_STOCK");
            httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, 10, false, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try{
        // Only request code 0, the submit reply, is handled. A code of "0" means success: it posts
        // GoodsEvent 8 carrying pos and asks the card desk to clear its back stack. Any other code
        // toasts the server message.
        if (what == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                EventBus.getDefault().post(new GoodsEvent<>(8,pos));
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
        // Marks the form as touched for the back confirmation, then initState hides the title
        // button and resets the pull toggle before another fragment is pushed.
        isClick = true;
        int i = v.getId();
        initState();

        if (i == R.id.rel_name) {
            WarehouseAddNameFragment warehouseAddNameFragment = new WarehouseAddNameFragment();
            Bundle b = new Bundle();
            // Each editor receives the current value so it can open prefilled; a value never set
            // is passed as null.
            b.putString("name", warehouseName);
            warehouseAddNameFragment.setArguments(b);
            pushFragment(warehouseAddNameFragment);
        } else if (i == R.id.rel_picture) {
            UploadPicFragment uploadPicFragment = new UploadPicFragment();
            Bundle bundle = new Bundle();
            // After an upload, the server path replaces the local one; a failure while reading it
            // leaves the bundle without a path.
            if (fileUploadBean != null) {
                try {
                    bundle.putString("path", fileUploadBean.getData().get(0).getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                bundle.putString("path", path);
            }
            uploadPicFragment.setArguments(bundle);
            pushFragment(uploadPicFragment);
        } else if (i == R.id.rel_address) {
            WarehouseAddressFragment warehouseAddressFragment = new WarehouseAddressFragment();
            // Arguments are set only when an address was picked earlier.
            if (nearAddressBean != null) {
                Bundle b = new Bundle();
                b.putSerializable("address", nearAddressBean);
                warehouseAddressFragment.setArguments(b);
            }
            pushFragment(warehouseAddressFragment);
        } else if (i == R.id.rel_describe) {
            WarehouseDescripFragment warehouseDescripFragment = new WarehouseDescripFragment();
            Bundle b = new Bundle();
            b.putString("des", warehouseDes);
            warehouseDescripFragment.setArguments(b);
            pushFragment(warehouseDescripFragment);
        } else if (i == R.id.rel_label) {
            // The owner id is written to sp under businessId before the label selector opens; the
            // current labels go in the bundle.
            sp.putValue("businessId", ownerUkid);
            GoodsSelectTheLabelParentFragment fragment = new GoodsSelectTheLabelParentFragment();
            Bundle b = new Bundle();
            b.putParcelableArrayList("LabelList", data);
            fragment.setArguments(b);
            pushFragment(fragment);
        } else if (i == R.id.rel_attribute) {
            GoodsAttributesProtectFragment goodsAttributesSelectParentFragment = new
                    GoodsAttributesProtectFragment();
            Bundle bundle = new Bundle();
            // The category id is passed as an empty string, and the current attributes go as a
            // parcelable list.
            bundle.putString("categoryUkid", "");
            bundle.putParcelableArrayList("AttributeList", listBeen);
            goodsAttributesSelectParentFragment.setArguments(bundle);
            pushFragment(goodsAttributesSelectParentFragment);
        }
    }

    /**
     * Hides the title buttons and the import button and resets both toggles, so the next pull
     * starts by showing Complete.
     */
    void initState() {
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        mToPCImport.setVisibility(View.GONE);
        isShowFinish = true;
        isShowToImport = true;
    }

    @Override
    public void onDestroy() {
        // After the superclass teardown, resets the shared title bar and unregisters from
        // EventBus, which ends event delivery to this fragment.
        super.onDestroy();
        initState();
        EventBus.getDefault().unregister(this);
    }
}
