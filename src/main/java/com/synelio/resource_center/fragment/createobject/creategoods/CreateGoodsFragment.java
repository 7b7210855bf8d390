/*
 * Collects a new goods record through a chain of child pages. Each row click pushes a child
 * fragment, and that page's result comes back as an EventBus event. onEventMainThread stores the
 * result in the shared fields, redraws the row and usually pops the child. The scroll view's pull
 * callbacks toggle either the title Complete button, which is enabled only when verification()
 * passes, or the PC-import button. Complete runs titleBt1Click: if a picture is picked but not yet
 * uploaded, it uploads first and UploadSuccessEvent sends the save later; otherwise it saves at
 * once. Server replies come back to onSuccess keyed by the request code: 0 for a save, 1 for the
 * import-tool lookup.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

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

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.UploadFailEvent;
import com.synelio.common.eventbus_event.UploadSuccessEvent;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.ImAbstractObjectBean;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.bean.goods.RequestBean;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.BarCodeEvent;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.eventbus_event.ChooseUnitEvent;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.ImagePathEvent;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.eventbus_event.StringEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;
import com.synelio.resource_center.utils.UploadPicUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*创建货品*/
public class CreateGoodsFragment extends ResourceCenterParentFragment implements View.OnClickListener {

    /**
     * When non-empty, an upload success routes the save to the update endpoint, and request(url)
     * includes this value as definedUkid.
     */
    protected String definedUkid;
    /**
     * Filled from a string resource in init and used as the card name of the import task that
     * onSuccess builds.
     */
    public String IMPORT_GOODS;

    /**
     * Sent with the GoodsEvent of code 8 that is posted after a successful save.
     */
    public int pos;

    /**
     * Set when a category is picked outside import mode. While empty, the import button opens the
     * category chooser instead of calling the import lookup.
     */
    public String categoryUkid;

    /**
     * Set from ChooseUnitEvent; verification() refuses Complete while it is empty.
     */
    public String unitUkid;
    //单位特征码
    protected String mUnitCharacter = "";
    public ElasticScrollView elasticScrollView;
    /**
     * Becomes true on the first row click; from then on a back event asks for confirmation instead
     * of popping at once.
     */
    private boolean isClick = false;
    public RelativeLayout mGoodsName;
    public RelativeLayout mGoodsPicture;
    public RelativeLayout mGoodsCategory;
    public LinearLayout mGoodsDescribe;
    public RelativeLayout mGoodsLabel;
    public RelativeLayout mGoodsTagBarCode;
    public RelativeLayout mGoodsAttribute;
    public LinearLayout mLLBar;
    public LinearLayout mLLLaber;
    public FlexboxLayout mLaber;
    public FlexboxLayout mAttr;
    public ImageView category_item;
    public LinearLayout mLLPic;
    public ImageView mIvPic;
    public ImageView no_pic;
    public TextView mBarCode;
    public TextView mTag;
    public TextView mName;
    public TextView mUnit;
    public TextView mDes;
    public TextView mCategory;
    public ImageView mImageAttribute;
    public TextView mTextAttribute;

    /**
     * Last name and description returned by their pages; handed back to those pages as the
     * starting text when they are reopened.
     */
    public String goodsName, goodsDes;
    public ImageView img_name;
    public TextView img_descrip;
    public RelativeLayout mRelUnit;
    /**
     * Attributes returned by the attribute page. Reset to null whenever the category changes, and
     * must be non-empty before verification() enables Complete.
     */
    public ArrayList<GoodsAttributesBean.ListBean> listBeen;
    /**
     * Labels returned by the label page; replaced as a whole on each GoodsEvent with code 5.
     */
    public ArrayList<GoodsSelectLabelBean.ListBean> data;
    public TextView mSequenceCode;
    /**
     * Result of the last picture upload. Only its first entry is read, for the media name and the
     * related URL.
     */
    public FileUploadBean fileUploadBean;
    /**
     * Picture location from ImagePathEvent: either an http URL or a local file path.
     */
    public String path;
    /**
     * Business id read from the fragment arguments; sent as owner, definer or business unit in
     * every request.
     */
    public String ownerUkid;

    public String templateType;//模板类型
    public AutoClickButton mToPCImport;//去PC导入
    /**
     * Passed to the attribute page under the key categoryUkid, so the attribute choices follow the
     * picked category.
     */
    public String metaCategoryUkid;
    /**
     * Card ukid from a task argument. When non-empty, it is sent as operationUkid on saves and as
     * previousOperationUkid on import lookups.
     */
    public String operationUkid;

    /**
     * Sent only by the two-argument request, and only when non-empty.
     */
    public String abstractObjectUkid;
    public boolean isToPcImport;//是否去PC导入
    /**
     * File handed to the uploader together with path when Complete finds no previous upload.
     */
    public File mFile;


    /**
     * Layout inflated by the parent fragment for this page.
     */
    @Override
    protected int getContentId() {
        return R.layout.fragment_create_goods_c;
    }

    /**
     * Binds the rows and sets the start state. The barcode block is hidden and the label
     * placeholder shown. The attribute row stays unselected and has no click listener until a
     * category is chosen, because the attribute page needs metaCategoryUkid.
     */
    @Override
    protected void init(View view) {
        mGoodsName = (RelativeLayout) view.findViewById(R.id.rel_name);
        mGoodsPicture = (RelativeLayout) view.findViewById(R.id.rel_picture);
        mRelUnit = (RelativeLayout) view.findViewById(R.id.rel_unit);
        mGoodsCategory = (RelativeLayout) view.findViewById(R.id.rel_category);
        mGoodsDescribe = (LinearLayout) view.findViewById(R.id.rel_describe);
        mGoodsLabel = (RelativeLayout) view.findViewById(R.id.rel_label);
        mGoodsTagBarCode = (RelativeLayout) findView(view, R.id.rel_tag);
        mGoodsAttribute = (RelativeLayout) view.findViewById(R.id.rel_attribute);
        mLLBar = (LinearLayout) view.findViewById(R.id.ll_bar);
        mLLLaber = (LinearLayout) view.findViewById(R.id.ll_laber);
        mLaber = (FlexboxLayout) view.findViewById(R.id.fl_laber);
        mAttr = (FlexboxLayout) view.findViewById(R.id.fl_attr);
        category_item = (ImageView) findView(view, R.id.category_item);
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.goods_scroll);
        img_name = (ImageView) findView(view, R.id.img_name);
        mLLPic = (LinearLayout) view.findViewById(R.id.ll_pic);
        mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
        no_pic = (ImageView) findView(view, R.id.no_pic);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mUnit = (TextView) view.findViewById(R.id.tv_unit);
        mDes = (TextView) view.findViewById(R.id.tv_des);
        mTag = (TextView) view.findViewById(R.id.tv_tag);
        mBarCode = (TextView) view.findViewById(R.id.tv_barcode);
        mSequenceCode = (TextView) view.findViewById(R.id.tv_sequencecode);
        mCategory = (TextView) view.findViewById(R.id.tv_category);
        // Before any code is entered, the tag hint shows and the barcode and sequence lines stay
        // hidden; BarCodeEvent swaps them.
        mLLBar.setVisibility(View.GONE);
        mLLLaber.setVisibility(View.VISIBLE);

        img_descrip = (TextView) findView(view, R.id.img_descrip);
        mImageAttribute = (ImageView) view.findViewById(R.id.iv_att);
        mTextAttribute = (TextView) view.findViewById(R.id.tv_att);
        mToPCImport = (AutoClickButton) view.findViewById(R.id.import_to_pc_btn);
        mToPCImport.setTextColor(Color.parseColor("#FFFFFF"));
        mGoodsAttribute.setSelected(false);
        mImageAttribute.setSelected(false);
        mTextAttribute.setSelected(false);
        mGoodsPicture.setSelected(false);
        // The listener is attached later by the CategoryEvent branch, once a category exists.
        mGoodsAttribute.setOnClickListener(null);


        templateType = getString(R.string.resouce_goods);
        IMPORT_GOODS = getString(R.string.import_goods);//去PC导入

        // Registers before any child page can post a result; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mGoodsName.setOnClickListener(this);
        mGoodsPicture.setOnClickListener(this);
        mGoodsCategory.setOnClickListener(this);
        mGoodsDescribe.setOnClickListener(this);
        mGoodsTagBarCode.setOnClickListener(this);
        mGoodsLabel.setOnClickListener(this);
        // The unit row is checked for null because only this row is looked up conditionally.
        if (mRelUnit != null) {
            mRelUnit.setOnClickListener(this);
        }

        // A task-card argument takes priority; the function-slot argument is read only when the
        // task bean is absent. Any exception, such as a missing bundle, is swallowed and leaves
        // ownerUkid null.
        Bundle bundle = getArguments();
        try {
            //通过卡片获取参数
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            if (taskBean != null) {
                ownerUkid = taskBean.getBelongBusiness();
                operationUkid = taskBean.getCardUkid();
            } else {
                //通过功能位获取参数
                CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                if (mBean != null) {
                    ownerUkid = mBean.getBusinessId();
                }
            }
        } catch (Exception e) {

        }

        //上下拉显示按钮监听
        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            // Each pull down flips isShowFinish. The first pull shows Complete, enabled only if
            // verification() passes at that moment; the next pull hides it. The import button is
            // always hidden here.
            @Override
            public void onDownPull() {
                mToPCImport.setVisibility(View.GONE);
                // isShowFinish starts true, so the first pull after initState shows the Complete
                // button.
                if (isShowFinish) {
                    ((BaseCardDeskActivity) mActivity).showTitleBt1();
                    ((BaseCardDeskActivity) mActivity).setTitleBt1Text(R.string.complete);
                    if (verification()) {
                        ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(true);
                    } else {
                        ((BaseCardDeskActivity) mActivity).setTitleBt1Enable(false);
                    }
                } else {
                    ((BaseCardDeskActivity) mActivity).hideTitleBt();
                }
                // Flipped after use, so the next pull does the opposite; initState puts it back to
                // true.
                isShowFinish = !isShowFinish;
            }

            @Override
            public void onUpPull() {
                ((BaseCardDeskActivity) mActivity).hideTitleBt();
                if (isShowToImport) {
                    mToPCImport.setVisibility(View.VISIBLE);
                    mToPCImport.setEnabled(true);
                    // The listener is set again on each showing pull; only the newest one stays on
                    // the button.
                    mToPCImport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a category already chosen, the import-tool lookup is posted at
                            // once. Otherwise import mode is set and the category chooser opens,
                            // and its CategoryEvent posts the lookup instead.
                            if (!TextUtils.isEmpty(categoryUkid)) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("businessUnitId", ownerUkid);
                                map.put("templateType", templateType);
                                map.put("categoryUkid", categoryUkid);
                                if (operationUkid != null && !operationUkid.isEmpty()) {
                                    map.put("previousOperationUkid", operationUkid);
                                }
                                // Request code 1 sends the reply to the import branch of
                                // onSuccess.
                                httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, 1, true, "");
                            } else {
                                isToPcImport = true;
                                Bundle b = new Bundle();
                                b.putString("ownerUkid", ownerUkid);
                                ChooseCategoryFagment chooseCategoryFagment = new ChooseCategoryFagment();
                                chooseCategoryFagment.setArguments(b);
                                pushFragment(chooseCategoryFagment);
                            }
                        }
                    });
                } else {
                    mToPCImport.setVisibility(View.GONE);
                }
                isShowToImport = !isShowToImport;
            }
        });
    }

    @Override
    public void titleBt1Click() {
        if (peekFragment() instanceof CreateGoodsFragment) {
            if (fileUploadBean != null) {
                request("router/api?method=resource.saveResource&version=1.0.0");
            } else if (!TextUtils.isEmpty(path)) {
                // The progress dialog is closed by UploadSuccessEvent or UploadFailEvent in
                // onEventMainThread.
                showProgressDialog(getString(R.string.upload_pic));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            } else {
                request("router/api?method=resource.saveResource&version=1.0.0");
            }
        }
    }

    /**
     * Toggles read by the pull callbacks; both are reset to true by initState.
     */
    public boolean isShowFinish = true;
    public boolean isShowToImport = true;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof CreateGoodsFragment) {
            mActivity.setTitle(R.string.create_goods);
        }
    }

    @Override
    public void requestDatas() {

    }

    //接口回调
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                // The server reports success with the code string "0".
                if (TextUtils.equals("0", commonClass.getCode())) {
                    EventBus.getDefault().post(new GoodsEvent<>(8, pos));
                    // 保存成功
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        GetImportToolIndexBean bean = JSON.parseObject(commonClass.getData().toString(), GetImportToolIndexBean.class);
                        if (null != bean) {
                            // This page is popped before the import page is pushed, so the import
                            // page takes its place on the stack.
                            popFragment();
                            Bundle bundle = new Bundle();
                            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                            taskBean.setBelongBusiness(ownerUkid);
                            taskBean.setTaskType("IMPORT_GOODS");
                            // The operation ukid returned by the lookup becomes the card ukid of
                            // the new import task.
                            taskBean.setCardUkid(String.valueOf(bean.getOperationUkid()));
                            taskBean.setCardName(IMPORT_GOODS);
                            bundle.putSerializable("key_card_desk_task_details", taskBean);
                            PcImportUnifyFragment finalFragment = new PcImportUnifyFragment();
                            finalFragment.setArguments(bundle);
                            pushFragment(finalFragment, true);
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initState();
        EventBus.getDefault().unregister(this);
    }

    //创建货品
    public void request(String url, String cardType) {
        try {
            Map<String, Object> map = new HashMap<>();
            List<RequestBean> labelList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                RequestBean laberBean = new RequestBean();
                // Appending "" turns the label ukid into a string, whatever its type.
                laberBean.setLabelUkid(data.get(i).getLabelUkid() + "");
                labelList.add(laberBean);
            }
            List<RequestBean> identifyList = new ArrayList<>();
            RequestBean barBean = new RequestBean();
            // The barcode entry is always added, with type "0", even when its text is empty.
            barBean.setIdentifyCode(mBarCode.getText().toString().trim());
            barBean.setIdentifyType("0");
            identifyList.add(barBean);
            // The sequence code is added as type "4" only when its text is non-empty. For example,
            // barcode "123" with no sequence code gives a one-entry list.
            if (mSequenceCode.getText().length() > 0) {
                RequestBean sequenceCodeBean = new RequestBean();
                sequenceCodeBean.setIdentifyCode(mSequenceCode.getText().toString().trim());
                sequenceCodeBean.setIdentifyType("4");
                identifyList.add(sequenceCodeBean);
            }


            List<RequestBean> categoryList = new ArrayList<>();
            RequestBean categoryBean = new RequestBean();
            categoryBean.setCategoryUkid(categoryUkid);
            categoryList.add(categoryBean);

            List<RequestBean> attributeList = new ArrayList<>();
            for (int i = 0; i < listBeen.size(); i++) {
                RequestBean attributeBean = new RequestBean();
                attributeBean.setAttributeUkid(listBeen.get(i).getAttributeUkid() + "");
                attributeBean.setAttributeValue(listBeen.get(i).getAttributeValue());
                attributeList.add(attributeBean);
            }
            ImAbstractObjectBean request = new ImAbstractObjectBean();

            // Only the first uploaded file becomes the media entry. The inner catch keeps the rest
            // of the request when the upload data list is empty.
            if (fileUploadBean != null && fileUploadBean.getData() != null) {
                List<RequestBean> strPath = new ArrayList<>();
                RequestBean bean = new RequestBean();
                try {
                    bean.setMediaName(fileUploadBean.getData().get(0).getName());
                    bean.setMediaType("0");
                    bean.setRelatedUrl(fileUploadBean.getData().get(0).getPath());
                    strPath.add(bean);
                    request.setMediaList(strPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(abstractObjectUkid)) {
                request.setAbstractObjectUkid(abstractObjectUkid);
            }
            request.setType("CREATE_H_GOODS");
            request.setName(mName.getText().toString().trim());
            request.setLabelList(labelList);
            request.setIntroduction(mDes.getText().toString().trim());
            request.setIdentifyList(identifyList);
            request.setOwnerUkid(ownerUkid);
            request.setCategoryList(categoryList);
            request.setAttributeList(attributeList);
            if (unitUkid != null && !unitUkid.isEmpty()) {
                request.setUnitUkid(unitUkid);
            }
            if (operationUkid != null && !operationUkid.isEmpty()) {
                map.put("operationUkid", operationUkid);
            }
            map.put("imAbstractObject", request);
            if (!TextUtils.isEmpty(cardType)) {
                map.put("cardType", cardType);
            }
            String json = JSON.toJSONString(map);
            LogUtils.showLog(json);
            // Request code 0 sends the reply to the save branch of onSuccess.
            httpPost(url, map, 0, true, "");
        } catch (Exception e) {

        }
    }

    /**
     * Builds the rsDefined form of the save. All goods values go into updateMap, and definedType
     * is H_GOODS for saveResource and H_SALE for any other URL. For saveResource, updateMap is
     * wrapped under rsDefined together with operationUkid. For other URLs, updateMap is posted by
     * itself, so operationUkid is not sent. Unlike the two-argument request, attribute and label
     * ukids go in as plain map values without string conversion.
     */
    public void request(String url) {
        try {
            Map map = new HashMap<>();
            Map updateMap = new HashMap<>();

            List<RequestBean> strList = new ArrayList<>();
            // As in the other request, only the first uploaded file is used, and a failure there
            // drops only mediaList.
            if (fileUploadBean != null && fileUploadBean.getData() != null) {
                RequestBean bean = new RequestBean();
                try {
                    bean.setMediaName(fileUploadBean.getData().get(0).getName());
                    bean.setMediaType("0");
                    bean.setRelatedUrl(fileUploadBean.getData().get(0).getPath());
                    strList.add(bean);
                    updateMap.put("mediaList", strList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ArrayList categoryBean = new ArrayList();
            Map<String, Object> categoryMap = new HashMap<>();
            categoryMap.put("categoryUkid", categoryUkid);
            categoryBean.add(categoryMap);
            updateMap.put("categoryList", categoryBean);

            ArrayList attrBeen = new ArrayList();
            for (int i = 0; i < listBeen.size(); i++) {
                Map<String, Object> attributeMap = new HashMap<>();
                attributeMap.put("attributeUkid", listBeen.get(i).getAttributeUkid());
                attributeMap.put("attributeValue", listBeen.get(i).getAttributeValue());
                attrBeen.add(attributeMap);
            }

            List<RequestBean> strListBar = new ArrayList<>();
            RequestBean bean = new RequestBean();
            bean.setIdentifyCode(mBarCode.getText().toString().trim());
            bean.setIdentifyType("0");
            strListBar.add(bean);
            // The identifier rules match the other request: barcode type "0" always, sequence code
            // type "4" only when its text is non-empty.
            if (mSequenceCode.getText().length() > 0) {
                RequestBean sequenceCodeBean = new RequestBean();
                sequenceCodeBean.setIdentifyCode(mSequenceCode.getText().toString().trim());
                sequenceCodeBean.setIdentifyType("4");
                strListBar.add(sequenceCodeBean);
            }

            updateMap.put("attributeList", attrBeen);
            updateMap.put("identifyList", strListBar);
            updateMap.put("definedName", mName.getText().toString().trim());
            if (url.equals("router/api?method=resource.saveResource&version=1.0.0")) {
                updateMap.put("definedType", "H_GOODS");
            } else {
                updateMap.put("definedType", "H_SALE");
            }
            // The unit goes in even when null, unlike the other request, which skips an empty
            // unit.
            updateMap.put("unitUkid", unitUkid);
            updateMap.put("definerId", ownerUkid);
            if (!TextUtils.isEmpty(definedUkid)) {
                updateMap.put("definedUkid", definedUkid);
            }
            updateMap.put("introduction", mDes.getText().toString().trim());

            ArrayList laberBean = new ArrayList();
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> labelMap = new HashMap<>();
                labelMap.put("labelUkid", data.get(i).getLabelUkid());
                laberBean.add(labelMap);
            }
            updateMap.put("labelList", laberBean);
            map.put("rsDefined", updateMap);
            if (operationUkid != null && !operationUkid.isEmpty()) {
                map.put("operationUkid", operationUkid);
            }
            // The same URL test as for definedType picks between the wrapped map and the bare
            // updateMap.
            if (url.equals("router/api?method=resource.saveResource&version=1.0.0")) {
                httpPost(url, map, 0, true, "");
            } else {
                httpPost(url, updateMap, 0, true, "");
            }

        } catch (Exception e) {

        }
    }

    //验证是否可点击完成
    public boolean verification() {
        try {
            boolean isUnitDes = true;
            String name = mName.getText().toString();
            // Despite its name, this variable holds the category text, which is checked against
            // the goods_category placeholder below.
            String unit = mCategory.getText().toString();
            String des = mDes.getText().toString();
            String barCode = mBarCode.getText().toString();
            if (!(!TextUtils.isEmpty(unitUkid) &&
                    !TextUtils.isEmpty(name) &&
                    !TextUtils.isEmpty(unit) &&
                    !TextUtils.isEmpty(des) &&
                    !TextUtils.isEmpty(barCode) &&
                    data != null &&
                    !data.isEmpty() &&
                    listBeen != null &&
                    !listBeen.isEmpty())) {
                isUnitDes = false;
            }
            if (getString(R.string.goods_name).equals(name)) {
                isUnitDes = false;
            }
            if (getString(R.string.goods_describe).equals(des)) {
                isUnitDes = false;
            }
            if (getString(R.string.goods_category).equals(unit)) {
                isUnitDes = false;
            }
            return isUnitDes;
        } catch (Exception e) {

        }
        return false;
    }

    //各种返回处理
    public void onEventMainThread(Object event) {
        if (event instanceof StringEvent && "create_name".equals(((StringEvent) event).getFrom())) {
            goodsName = ((StringEvent) event).getMsg();
            mName.setText(((StringEvent) event).getMsg());
            popFragment();

        } else if (event instanceof CategoryEvent && "finish".equals(((CategoryEvent) event).getForm())) {
            // The category chooser stacks one page per level, so the level count gives the number
            // of pops. A level of "2" pops twice to return here.
            for (int j = 0; j < Integer.parseInt(((CategoryEvent) event).getMsg().getLevel()); j++) {
                popFragment();
            }
            // In import mode, the picked category feeds only the import lookup and is not stored
            // in the category fields.
            if (isToPcImport) {
                Map<String, Object> map = new HashMap<>();
                map.put("businessUnitId", ownerUkid);
                map.put("templateType", templateType);
                map.put("categoryUkid", ((CategoryEvent) event).getMsg().getCategoryUkid());
                if (operationUkid != null && !operationUkid.isEmpty()) {
                    map.put("previousOperationUkid", operationUkid);
                }
                httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, 1, true, "");
            } else {
                mCategory.setText(((CategoryEvent) event).getMsg().getName());
                categoryUkid = ((CategoryEvent) event).getMsg().getCategoryUkid();
                metaCategoryUkid = ((CategoryEvent) event).getMsg().getMetaCategoryUkid();
                mTextAttribute.setVisibility(View.VISIBLE);
                // A new category drops the chosen attributes and clears their chips, because
                // attribute choices depend on the category. It also makes the attribute row
                // clickable.
                listBeen = null;
                mGoodsAttribute.setSelected(true);
                mImageAttribute.setSelected(true);
                mTextAttribute.setSelected(true);
                mGoodsAttribute.setOnClickListener(this);
                if (mAttr.getChildCount() != 0) {
                    mAttr.removeAllViews();
                }
            }
        } else if (event instanceof ImagePathEvent) {
            path = ((ImagePathEvent) event).getMsg();
            // The picture page hands back the uploaded path when that picture is kept; any other
            // picture drops the earlier upload, so Complete uploads the new one.
            if (fileUploadBean != null && fileUploadBean.getData() != null && !fileUploadBean.getData().isEmpty()
                    && !TextUtils.equals(path, fileUploadBean.getData().get(0).getPath())) {
                fileUploadBean = null;
            }
            mFile = ((ImagePathEvent) event).getmFile();
            mLLPic.setVisibility(View.GONE);
            mIvPic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, mIvPic);
            mGoodsPicture.setSelected(true);
        } else if (event instanceof StringEvent && "create_des".equals(((StringEvent) event).getFrom())) {
            goodsDes = ((StringEvent) event).getMsg();
            mDes.setText(goodsDes);
            popFragment();
        } else if (event instanceof BarCodeEvent) {
            // After a code is entered, the hint is hidden and the barcode and sequence lines are
            // shown.
            mTag.setVisibility(View.GONE);
            mLLBar.setVisibility(View.VISIBLE);
            mBarCode.setText(((BarCodeEvent) event).getmBarCode());
            mSequenceCode.setText(((BarCodeEvent) event).getmSequenceCode());
            popFragment();
        } else if (event instanceof GoodsEvent && ((GoodsEvent) event).getCode() == 5) {
            try {
                // Copies the returned labels into a fresh list, so this page holds its own list.
                data = new ArrayList<>();
                ArrayList<GoodsSelectLabelBean.ListBean> datas = (ArrayList<GoodsSelectLabelBean.ListBean>) ((GoodsEvent) event).getData();
                data.addAll(datas);
                setLaber(data);
            } catch (Exception e) {

            }
        } else if (event instanceof RulesEvent && 4 == ((RulesEvent) event).getCode()) {
            try {
                // The returned attribute list is kept as is and redrawn as chips.
                listBeen = (ArrayList<GoodsAttributesBean.ListBean>) ((RulesEvent) event).getData();
                setAttributes(listBeen);
            } catch (Exception e) {

            }
        } else if (event instanceof UploadFailEvent) {
            // fileUploadBean stays unchanged, so the next Complete uploads again from path.
            dismissProgressDialog();
            toast(R.string.upload_pic_fail);
        } else if (event instanceof UploadSuccessEvent) {
            dismissProgressDialog();
            // The upload result is stored first, so the request that follows can read its first
            // entry for the media fields.
            fileUploadBean = ((UploadSuccessEvent) event).getFileUploadBean();
            if (!TextUtils.isEmpty(definedUkid)) {
                request("router/api?method=resource.updateReDefinedAndRelations&version=1.0.0");
            } else {
                request("router/api?method=resource.saveResource&version=1.0.0");
            }
        } else if (event instanceof BackListenerEvent) {
            // Before any row click, back pops directly. After one, a confirmation dialog opens,
            // but only for a back event addressed to this page. Other messages are ignored.
            if (isClick) {
                if ("CreateGoodsFragment".equals(((BackListenerEvent) event).getMsg())) {
                    DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_center_tips),
                            getString(R.string.resource_unit_confirm_return),
                            getString(R.string.resource_center_return),
                            getString(R.string.resource_center_back),
                            null, new DialogTools.DismissListener() {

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
        } else if (event instanceof ChooseUnitEvent) {
            // The unit page is popped before the row is updated. With a unit character, the text
            // becomes the name followed by the character in full-width brackets, so "box" with
            // "12" shows "box（12）".
            popFragment();
            if (!TextUtils.isEmpty(((ChooseUnitEvent) event).getMsg().getUnitCharacter())) {
                // mUnitCharacter changes only when a character is present; otherwise it keeps its
                // previous value.
                mUnitCharacter = "（" + ((ChooseUnitEvent) event).getMsg().getUnitCharacter() + "）";
            }
            if (!TextUtils.isEmpty(((ChooseUnitEvent) event).getMsg().getUnitCharacter())) {
                mUnit.setText(((ChooseUnitEvent) event).getMsg().getUnitName() + "（" + ((ChooseUnitEvent) event).getMsg().getUnitCharacter() + "）");
            } else {
                mUnit.setText(((ChooseUnitEvent) event).getMsg().getUnitName());
            }
            unitUkid = ((ChooseUnitEvent) event).getMsg().getUnitUkid();
        }
    }

    /**
     * Shows at most four attribute chips as "name: value". Four or more attributes show the first
     * four with a 10dp top margin; fewer show all with an 8dp margin. For example, six attributes
     * give four chips. The placeholder text is hidden in both cases.
     */
    public void setAttributes(ArrayList<GoodsAttributesBean.ListBean> listBeen) {
        mAttr.removeAllViews();
        mTextAttribute.setVisibility(View.GONE);
        // A null list throws here, and the RulesEvent branch that calls this method catches it.
        if (listBeen.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(), 130f));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10f), ConvertUtils.dip2px(getContext(), 10), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(listBeen.get(i).getAttributeName() + ": " + listBeen.get(i).getAttributeValue());
                mAttr.addView(textView);
            }
        } else {
            for (int i = 0; i < listBeen.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(), 130f));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10f), ConvertUtils.dip2px(getContext(), 8), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(listBeen.get(i).getAttributeName() + ": " + listBeen.get(i).getAttributeValue());
                mAttr.addView(textView);
            }
        }
    }

    /**
     * Always fills three label slots. With fewer than three labels, the real ones are drawn
     * selected and the rest as empty, unselected slots, so one label gives one filled and two
     * blank chips. With three or more, the first two names are shown and the third slot holds an
     * ellipsis string.
     */
    public void setLaber(ArrayList<GoodsSelectLabelBean.ListBean> data) {
        mLLLaber.setVisibility(View.GONE);
        mLaber.removeAllViews();
        if (data.size() < 3) {
            for (int i = 0; i < data.size(); i++) {
                TextView laber = getTextView();
                laber.setTextColor(Color.parseColor("#337CFF"));
                laber.setText(data.get(i).getLabelName());

                laber.setBackgroundResource(R.drawable.laber_bg_selector);

                laber.setSelected(true);

                mLaber.addView(laber);
            }
            // 3 - data.size() blank slots; an empty list gives three blank slots.
            for (int i = 0; i < 3 - data.size(); i++) {
                TextView laber = getTextView();

                laber.setBackgroundResource(R.drawable.laber_bg_selector);

                laber.setSelected(false);

                mLaber.addView(laber);
            }
        } else if (data.size() >= 3) {
            // Builds chips inline, with a text size of 11 rather than the 12 set by getTextView.
            for (int i = 0; i <= 2; i++) {
                TextView laber = new TextView(getContext());
                laber.setWidth(ConvertUtils.dip2px(getContext(), 100f));
                laber.setHeight(ConvertUtils.dip2px(getContext(), 27f));
                laber.setBackgroundResource(R.drawable.laber_bg_selector);
                laber.setTextColor(Color.parseColor("#337CFF"));
                laber.setTextSize(11);
                laber.setGravity(Gravity.CENTER);
                laber.setMaxLines(1);
                laber.setEllipsize(TextUtils.TruncateAt.END);
                if (i == 2) {
                    laber.setText(R.string.ellipsis);
                } else {
                    laber.setText(data.get(i).getLabelName());
                }

                laber.setSelected(true);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 6f), ConvertUtils.dip2px(getContext(), 8), 0, 0);
                laber.setLayoutParams(layoutParams);
                mLaber.addView(laber);
            }
        }
    }

    @NonNull
    public TextView getTextView() {
        TextView laber = new TextView(getContext());
        laber.setWidth(ConvertUtils.dip2px(getContext(), 100f));
        laber.setHeight(ConvertUtils.dip2px(getContext(), 27f));
        laber.setBackgroundResource(R.drawable.laber_bg_selector);
        laber.setMaxLines(1);
        laber.setEllipsize(TextUtils.TruncateAt.END);
        laber.setGravity(Gravity.CENTER);
        laber.setTextSize(12);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 6f), ConvertUtils.dip2px(getContext(), 8), 0, 0);
        laber.setLayoutParams(layoutParams);
        return laber;
    }


    @Override
    public void onClick(View v) {
        isClick = true;
        Bundle b = new Bundle();
        b.putString("ownerUkid", ownerUkid);
        int id = v.getId();
        initState();
        if (R.id.rel_name == id) {
            GoodsAddNameFragment goodsAddNameFragment = new GoodsAddNameFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", goodsName);
            goodsAddNameFragment.setArguments(bundle);
            pushFragment(goodsAddNameFragment);
        } else if (R.id.rel_picture == id) {
            UploadPicFragment uploadPicFragment = new UploadPicFragment();
            Bundle bundle = new Bundle();
            // Prefers the uploaded URL over the local path, so the picture page can hand it back
            // and ImagePathEvent keeps the existing upload.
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
        } else if (R.id.rel_category == id) {
            // Leaves import mode, so the resulting CategoryEvent fills the category row instead of
            // calling the import lookup.
            isToPcImport = false;
            ChooseCategoryFagment chooseCategoryFagment = new ChooseCategoryFagment();
            chooseCategoryFagment.setArguments(b);
            pushFragment(chooseCategoryFagment);
        } else if (R.id.rel_describe == id) {
            GoodsDescripFragment goodsDescripFragment = new GoodsDescripFragment();
            b.putString("des", goodsDes);
            goodsDescripFragment.setArguments(b);
            pushFragment(goodsDescripFragment);
        } else if (R.id.rel_label == id) {
            // The business id is also stored in the shared preferences helper for the label page.
            // The current labels are marked selected before they are handed over.
            sp.putValue("businessId", ownerUkid);
            GoodsSelectTheLabelParentFragment fragment = new GoodsSelectTheLabelParentFragment();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(true);
                }
            }
            b.putParcelableArrayList("LabelList", data);
            fragment.setArguments(b);
            pushFragment(fragment);

        } else if (R.id.rel_tag == id) {
            GoodsAddTheTagBarcodeFragment goodsAddTheTagBarcodeFragment = new GoodsAddTheTagBarcodeFragment();
            b.putString("barcode", mBarCode.getText().toString().trim());
            b.putString("sequencecode", mSequenceCode.getText().toString().trim());
            goodsAddTheTagBarcodeFragment.setArguments(b);
            pushFragment(goodsAddTheTagBarcodeFragment);
        } else if (R.id.rel_attribute == id) {
            GoodsAttributesProtectFragment goodsAttributesSelectParentFragment = new GoodsAttributesProtectFragment();
            Bundle bundle = new Bundle();
            // The key says categoryUkid, but the value is metaCategoryUkid.
            bundle.putString("categoryUkid", this.metaCategoryUkid);
            bundle.putString("businessId", this.ownerUkid);
            // The current attributes are marked selected before they are handed over, so the page
            // starts from the existing choice.
            if (listBeen != null && listBeen.size() > 0) {
                for (int i = 0; i < listBeen.size(); i++) {
                    listBeen.get(i).setSelect(true);
                }
            }
            bundle.putParcelableArrayList("AttributeList", listBeen);
            goodsAttributesSelectParentFragment.setArguments(bundle);
            pushFragment(goodsAttributesSelectParentFragment);
        } else if (R.id.rel_unit == id) {
            ChooseUnitFragment chooseUnitFragment = new ChooseUnitFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            bundle.putString("unitUkid", unitUkid);
            chooseUnitFragment.setArguments(bundle);
            pushFragment(chooseUnitFragment);
        }
    }

    /**
     * Hides the title button and the import button and resets both toggles. After this, the next
     * pull down shows Complete and the next pull up shows the import button.
     */
    public void initState() {
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        mToPCImport.setVisibility(View.GONE);
        isShowFinish = true;
        isShowToImport = true;
    }
}
