/*
 * Collects a resource's name, picture, category, description, labels and attributes, then sends
 * them to the router API to save or update the resource. init reads either a function-card bean or
 * a task bean from the arguments and wires the row click listeners; each listener pushes a child
 * editor fragment. The child fragments post EventBus events, and onEventMainThread uses them to
 * fill fields and pop back. Pulling the scroll view down toggles a Complete title button, which is
 * enabled by verification(). Pulling up toggles a PC import button, whose response (what 1) opens
 * PcImportUnifyFragment. Complete uploads a chosen picture first, and the UploadSuccessEvent then
 * fires the save or update request.
 */
package com.synelio.resource_center.fragment.createres;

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
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.bean.goods.RequestBean;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.ImagePathEvent;
import com.synelio.resource_center.eventbus_event.ResCategoryEvent;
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
 * Registers the fragment with ARouter under this path so other modules can build it by path
 * string.
 */
@Route(path = "/ResourceCenter/CreateResFragment")
public class CreateResFragment extends ResourceCenterParentFragment implements View.OnClickListener {

    /**
     * Clickable rows. Name, picture, description and label rows always get this fragment as their
     * listener. Category and attribute rows get it only in the mode chosen in init, or after a
     * category event.
     */
    public RelativeLayout mResName;
    public RelativeLayout mResPicture;
    public RelativeLayout mResCategory;
    public RelativeLayout mResDescribe;
    //标签
    public RelativeLayout mResLabel;
    public RelativeLayout mResAttribute;


    /**
     * mName, mCategory and mDes start with placeholder strings, and verification() treats those
     * placeholders as not yet filled.
     */
    public TextView mName, mType, mCategory, mDes;
    public ImageView mPic;

    //上传图片的地址
    public String path;
    //是否显示完成按钮和导入按钮
    public boolean isShowFinish = true;
    /**
     * Together with isShowFinish above, this flag flips on each matching pull, so alternate pulls
     * show and then hide the button. initState resets both flags to true so the next pull after
     * returning shows the button again.
     */
    public boolean isShowToImport = true;
    public LinearLayout mLLPicture;
    public LinearLayout mLLCategory;
    public ImageView no_pic;
    public TextView img_descrip;
    public ImageView img_name;
    public AutoClickButton mToPCImport;
    public ImageView mImageAttribute;
    public TextView mTextAttribute;
    public ElasticScrollView elasticScrollView;
    public ImageView mIVCate;
    //首页属性
    public CardDeskTaskResponseBean.TaskBean taskBean;
    /**
     * Set only when the fragment is opened from a function card for a new resource. A non-null
     * value selects the create flow in setTitle and requestDatas; otherwise taskBean drives the
     * task flow.
     */
    public CardDeskFunctionResponseBean.TaskBean functionBean;
    /**
     * Taken from functionBean.getBusinessId or taskBean.getBelongBusiness. It is sent as
     * businessUnitId for import, definerId for save and businessId for the category picker and the
     * authority check.
     */
    public String definerId;//业务id
    /**
     * Only read here. When non-empty, request adds it to the payload and the upload-success path
     * calls the update endpoint instead of save.
     */
    public String definedUkid;//资源ukid
    /**
     * Filled from the task bean's card ukid. It is sent as operationUkid on save and as
     * previousOperationUkid on import, and only when non-empty.
     */
    public String operationUkid;//首页tokenukid
    /**
     * Flex row of six label chip slots that setLaber rebuilds.
     */
    public FlexboxLayout mLaber;

    //标签 则显示，必填选项
    public LinearLayout mLLLaber;

    /**
     * Flex row of attribute lines that setAttributes rebuilds; it is emptied whenever a new
     * category arrives.
     */
    public FlexboxLayout mAttr;

    /**
     * resName and resDes keep the last values from the editor events, so reopening an editor
     * passes them back in to prefill it.
     */
    public String resName;
    public String resDes;
    /**
     * Category code from ResCategoryEvent, sent as definedType. The new-flow import button refuses
     * to proceed while it is empty.
     */
    public String definedCode;
    public File mFile;
    /**
     * Result of the picture upload. request uses only its first data entry as the single media
     * item.
     */
    public FileUploadBean fileUploadBean;
    /**
     * Sent in the GoodsEvent posted after a successful save.
     */
    public int pos;
    /**
     * Non-empty only in task mode. It fixes the category, so the category row is locked and the
     * import rules depend on it.
     */
    public String taskType;
    /**
     * Selected labels. Each label GoodsEvent replaces this with a fresh copy of the list.
     */
    public ArrayList<GoodsSelectLabelBean.ListBean> data;
    /**
     * Attributes from RulesEvent code 4. It is set to null when the category changes, so a new
     * category needs its attributes chosen again.
     */
    public ArrayList<GoodsAttributesBean.ListBean> listBeen;

    /**
     * Written only by importType. It stays at its previous value (null at first) when the category
     * matches none of the four import kinds, and then no import page opens.
     */
    public String IMPORT_TYPE;//导入类型


    @Override
    protected int getContentId() {
        return R.layout.fragment_create_res;
    }

    /**
     * Acts only while this fragment is on top of the stack. Function mode shows create_res, task
     * mode shows the card name, and with neither bean the title is left unchanged.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof CreateResFragment) {
            if (functionBean != null) {
                //新建资源
                mActivity.setTitle(R.string.create_res);
            } else if (taskBean != null) {
                //填写任务中
                mActivity.setTitle(taskBean.getCardName());
            }
        }
    }

    @Override
    protected void init(View view) {
        Bundle bundle = getArguments();
        // Arguments carry the function bean under one key or the task bean under another. The
        // catch swallows any failure, such as a missing bundle, leaving fields not yet assigned as
        // null.
        try {
            functionBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (functionBean != null) {
                //首页数据
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showProgressView(true);
                definerId = functionBean.getBusinessId();
            } else {
                taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
                definerId = taskBean.getBelongBusiness();
                operationUkid = taskBean.getCardUkid();
                taskType = taskBean.getTaskType();
            }
        } catch (Exception e) {
        }
        img_descrip = findView(view, R.id.img_descrip);
        mResName = (RelativeLayout) view.findViewById(R.id.rel_name);
        mResPicture = (RelativeLayout) view.findViewById(R.id.rel_picture);
        mResCategory = (RelativeLayout) view.findViewById(R.id.rel_category);
        mResDescribe = (RelativeLayout) view.findViewById(R.id.rel_describe);

        mResLabel = (RelativeLayout) view.findViewById(R.id.rel_label);
        mResAttribute = (RelativeLayout) view.findViewById(R.id.rel_attribute);
        mLLCategory = (LinearLayout) view.findViewById(R.id.ll_category);

        no_pic = findView(view, R.id.no_pic);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mType = (TextView) view.findViewById(R.id.tv_type);
        mCategory = (TextView) view.findViewById(R.id.tv_category);
        mDes = (TextView) view.findViewById(R.id.tv_des);
        mIVCate = (ImageView) view.findViewById(R.id.iv_cate);
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.goods_scroll);
        mToPCImport = (AutoClickButton) view.findViewById(R.id.import_to_pc_btn);
        mToPCImport.setTextColor(Color.parseColor("#FFFFFF"));
        mPic = (ImageView) view.findViewById(R.id.iv_pic);
        mLLPicture = (LinearLayout) view.findViewById(R.id.ll_pic);
        img_name = findView(view, R.id.img_name);

        // Starts with the res_name placeholder, which verification rejects as a name.
        mName.setText(R.string.res_name);
        //资源标签
        mLLLaber = (LinearLayout) view.findViewById(R.id.ll_laber);
        mLaber = (FlexboxLayout) view.findViewById(R.id.fl_laber);
        //资源属性
        mAttr = (FlexboxLayout) view.findViewById(R.id.fl_attr);
        // The label hint stays visible until setLaber receives labels and hides it.
        mLLLaber.setVisibility(View.VISIBLE);
        mImageAttribute = (ImageView) view.findViewById(R.id.iv_att);
        mTextAttribute = (TextView) view.findViewById(R.id.tv_att);
        // The picture row stays unselected until an ImagePathEvent delivers a picture.
        mResPicture.setSelected(false);
        // In task mode the category comes from taskType, so the category row is disabled and the
        // attribute row is active at once. In new mode it is the reverse: attributes unlock only
        // after ResCategoryEvent arrives.
        if (taskType != null && !taskType.isEmpty()) {
            //选中状态
            mResAttribute.setSelected(true);
            mImageAttribute.setSelected(true);
            mTextAttribute.setSelected(true);
            mResAttribute.setOnClickListener(this);
            //不可点击状态
            mResCategory.setSelected(false);
            mIVCate.setSelected(false);
            mCategory.setSelected(false);
            mResCategory.setOnClickListener(null);
            //配置分类
            if ("CREATE_H_SALE".equals(taskType)) {
                mCategory.setText(R.string.resource_sale);
                mActivity.setTitle(getString(R.string.resouce_sale_infomation));
            } else if ("CREATE_H_STORE".equals(taskType)) {
                mCategory.setText(R.string.resource_store);
                mActivity.setTitle(getString(R.string.resource_store_infomation));
            } else if ("CREATE_H_LABOUR".equals(taskType)) {
                mCategory.setText(R.string.resource_labour);
                mActivity.setTitle(getString(R.string.resource_labour_infomation));
            } else if ("CREATE_H_PROCESS".equals(taskType)) {
                mCategory.setText(R.string.resource_process);
                mActivity.setTitle(getString(R.string.resource_process_infomation));
            } else if ("CREATE_H_SELL".equals(taskType)) {
                mCategory.setText(R.string.rescouce_sell);
                mActivity.setTitle(getString(R.string.resouce_sell_infomation));
            } else if ("CREATE_H_TRANSPORT".equals(taskType)) {
                mCategory.setText(R.string.resouce_transport);
                mActivity.setTitle(getString(R.string.resource_transport_infomation));
            }
        } else {
            //分类点击事件
            mResCategory.setOnClickListener(this);
            mResAttribute.setSelected(false);
            mImageAttribute.setSelected(false);
            mTextAttribute.setSelected(false);
            mResAttribute.setOnClickListener(null);
            mResCategory.setSelected(true);
            mIVCate.setSelected(true);
            mCategory.setSelected(true);
        }

        // Registered here and unregistered in onDestroy; the child editors' results arrive only
        // while registered.
        EventBus.getDefault().register(this);

        mResName.setOnClickListener(this);
        mResPicture.setOnClickListener(this);
        mResDescribe.setOnClickListener(this);
        //标签与属性 事件
        mResLabel.setOnClickListener(this);

        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                //下拉切换完成按钮的显示
                mToPCImport.setVisibility(View.GONE);
                // Trace from the start: the flag is true, so the Complete button shows and is
                // enabled only if verification() passes, then the flag becomes false. The next
                // down pull hides the title buttons and sets the flag back to true.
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
                isShowFinish = !isShowFinish;
            }

            @Override
            public void onUpPull() {
                //添加任务首页判断
                ((BaseCardDeskActivity) mActivity).hideTitleBt();
                // Task mode: sell and process tasks never show the import button. The other task
                // types alternate between showing and hiding on each up pull.
                if (taskType != null && !taskType.isEmpty()) {
                    //添加任务
                    if ("CREATE_H_SELL".equals(taskType) || "CREATE_H_PROCESS".equals(taskType)) {
                        //销售隐藏
                        mToPCImport.setVisibility(View.GONE);
                    } else {
                        if (isShowToImport) {
                            //每次加载时重置状态
                            mToPCImport.setVisibility(View.VISIBLE);
                            mToPCImport.setEnabled(true);
                            // A new listener replaces the old one each time the button is shown.
                            // templateType is the displayed category text plus the
                            // resource_resource suffix.
                            mToPCImport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //上滑跳转pc导入
                                    Map<String, Object> map = new HashMap();
                                    map.put("businessUnitId", definerId);
                                    map.put("templateType", mCategory.getText().toString() + getString(R.string.resource_resource));
                                    if (operationUkid != null && !operationUkid.isEmpty()) {
                                        //创建资源时的ukid
                                        map.put("previousOperationUkid", operationUkid);
                                    }
                                    // Request code 1 routes the response to the import branch of
                                    // onSuccess.
                                    httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, 1, true, "");
                                }
                            });
                        } else {
                            //第一次隐藏按钮
                            mToPCImport.setVisibility(View.GONE);
                        }
                        isShowToImport = !isShowToImport;
                    }
                } else {
                    //新建
                    if (getString(R.string.resource_sale).equals(mCategory.getText().toString())
                            || getString(R.string.resource_process).equals(mCategory.getText().toString())
                            || getString(R.string.rescouce_sell).equals(mCategory.getText().toString())) {
                        mToPCImport.setVisibility(View.GONE);
                    } else {
                        if (isShowToImport) {
                            //每次加载时重置状态
                            mToPCImport.setVisibility(View.VISIBLE);
                            mToPCImport.setEnabled(true);
                            mToPCImport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unlike task mode, here the category is chosen by the user,
                                    // so a category code must exist before import.
                                    if (definedCode == null || definedCode.isEmpty()) {
                                        toast(getString(R.string.resource_category_tips));
                                        return;
                                    }
                                    //上滑跳转pc导入
                                    Map<String, Object> map = new HashMap();
                                    map.put("businessUnitId", definerId);
                                    map.put("templateType", mCategory.getText().toString() + getString(R.string.resource_resource));
                                    if (operationUkid != null && !operationUkid.isEmpty()) {
                                        //创建资源时的ukid
                                        map.put("previousOperationUkid", operationUkid);
                                    }
                                    httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, 1, true, "");
                                }
                            });
                        } else {
                            //第一次隐藏按钮
                            mToPCImport.setVisibility(View.GONE);
                        }
                        // Same alternate show and hide toggle as in task mode.
                        isShowToImport = isShowToImport ? false : true;
                    }
                }

            }
        });

    }


    /**
     * Does nothing unless this fragment is on top. With a picture chosen, it uploads first and the
     * result comes back as UploadSuccessEvent or UploadFailEvent. Without a picture, it calls the
     * save endpoint directly.
     */
    @Override
    public void titleBt1Click() {
        if (peekFragment() instanceof CreateResFragment) {
            if (path != null && !path.isEmpty()) {
                showProgressDialog(getString(R.string.upload_pic));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            } else {
                //保存资源
                request("router/api?method=resource.saveResource&version=1.0.0");
            }
        }
    }

    /**
     * Builds the resource map once. The save URL wraps it under rsDefined with an optional
     * operationUkid; any other URL receives the map itself. Both are posted with request code 0.
     */
    public void request(String url) {
        try {
            Map map = new HashMap();
            Map updateMap = new HashMap();
            List<RequestBean> mediaList = new ArrayList<RequestBean>();
            // mediaList is added only when upload data exists, and only the first uploaded file is
            // sent.
            if (fileUploadBean != null && fileUploadBean.getData() != null) {
                RequestBean mediaBean = new RequestBean();
                try {
                    mediaBean.setMediaName(fileUploadBean.getData().get(0).getName());//多媒体名称
                    mediaBean.setMediaType("0");//多媒体类型，0是图片
                    mediaBean.setRelatedUrl(fileUploadBean.getData().get(0).getPath());//相关地址
                    mediaList.add(mediaBean);
                    updateMap.put("mediaList", mediaList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //发送属性
            ArrayList attributelist = new ArrayList();
            // Each attribute becomes an attributeUkid/attributeValue pair and each label a
            // labelUkid entry. Both listBeen and data must be non-null here; otherwise the outer
            // catch ends the method without sending.
            for (int i = 0; i < listBeen.size(); i++) {
                Map<String, Object> attributeMap = new HashMap<String, Object>();
                attributeMap.put("attributeUkid", listBeen.get(i).getAttributeUkid());
                attributeMap.put("attributeValue", listBeen.get(i).getAttributeValue());
                attributelist.add(attributeMap);
            }
            updateMap.put("attributeList", attributelist);
            // Name and description are sent trimmed.
            updateMap.put("definedName", mName.getText().toString().trim());
            updateMap.put("definedType", definedCode);
            if (!TextUtils.isEmpty(definedUkid)) {
                updateMap.put("definedUkid", definedUkid);
            }
            updateMap.put("definerId", definerId);
            updateMap.put("introduction", mDes.getText().toString().trim());

            ArrayList labelList = new ArrayList();
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> labelMap = new HashMap<>();
                labelMap.put("labelUkid", data.get(i).getLabelUkid());
                labelList.add(labelMap);
            }
            updateMap.put("labelList", labelList);

            map.put("rsDefined", updateMap);
            if (operationUkid != null && !operationUkid.isEmpty()) {
                map.put("operationUkid", operationUkid);
            }
            if (url.equals("router/api?method=resource.saveResource&version=1.0.0")) {
                //保存资源
                httpPost(url, map, 0, true, "");
            } else {
                //更新资源
                httpPost(url, updateMap, 0, true, "");
            }
        } catch (Exception e) {

        }

    }

    //验证资源名称、类型、属性
    public boolean verification() {
        // Returns true only when name, category and description are non-empty, at least one label
        // and one attribute exist, and none of the three texts still equals its placeholder.
        // Example: name "Truck" with category still reading goods_category gives false.
        boolean isShow = false;
        try {
            String name = mName.getText().toString();
            String category = mCategory.getText().toString();
            String des = mDes.getText().toString();
            if (!name.isEmpty() && !category.isEmpty() && !des.isEmpty() && data != null && !data.isEmpty() && listBeen != null && !listBeen.isEmpty()) {
                isShow = true;
            }
            if (getString(R.string.res_name).equals(name)) {
                isShow = false;
            }
            if (getString(R.string.goods_describe).equals(des)) {
                isShow = false;
            }
            if (getString(R.string.goods_category).equals(category)) {
                isShow = false;
            }
        } catch (Exception e) {
            // Any exception, such as getString on a detached fragment, counts as invalid.
            isShow = false;
        }
        return isShow;
    }

    @Override
    public void requestDatas() {
        // Only function mode checks authority, for the CREATE_RESOURCES operation on card type C.
        // Its request code 10 matches neither branch of onSuccess.
        if (functionBean != null) {
            Map map = new HashMap();
            map.put("businessId", definerId);
            map.put("cardType", "C");
            map.put("operationType", "CREATE_RESOURCES");//创建资源
            httpPost("router/api?method=auth.checkAuthority&version=1.0.0", map, 10, false, "");
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            // Code 0 covers both save and update. Server code "0" posts GoodsEvent 8 so the task
            // list refreshes, then clears the back stack; any other code shows the server message.
            if (what == 0) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    //关闭当前页面，弹出操作结果弹框
                    //通知任务列表刷新数据
                    EventBus.getDefault().post(new GoodsEvent(8, pos));
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    toast(commonClass.getMsg());
                }
            }  else if(what == 1){
                    if (commonClass != null && commonClass.getData()!=null) {
                        //跳转pc导入
                        GetImportToolIndexBean bean = JSON.parseObject(commonClass.getData().toString(), GetImportToolIndexBean.class);
                        // This must run before the page pops and the task bean is filled in,
                        // because it sets IMPORT_TYPE, which is read on the next lines.
                        importType();
                        // Navigation needs both a parsed bean and a resolved import type; sell and
                        // process categories map to no type.
                        if (bean != null && IMPORT_TYPE != null) {
                            //弹栈，跳转
                            popFragment();
                            Bundle bundle = new Bundle();
                            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                            taskBean.setBelongBusiness(definerId);
                            taskBean.setTaskType(IMPORT_TYPE);
                            taskBean.setCardUkid(String.valueOf(bean.getOperationUkid()));
                            taskBean.setCardName(getZhString(IMPORT_TYPE));
                            bundle.putSerializable("key_card_desk_task_details", taskBean);
                            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                            pcImportUnifyFragment.setArguments(bundle);
                            pushFragment(pcImportUnifyFragment,true);
                        }
                    }
                }
        }catch (Exception e){}

    }

    /**
     * Maps import type codes to localized names, and any other code gives an empty string.
     * importType here produces only the four IMPORT_RS_ codes.
     */
    public String getZhString(String eng){
        return eng.equals("IMPORT_TOOL") ? getString(R.string.resource_import_tool) :
                eng.equals("IMPORT_GOODS") ?  getString(R.string.resource_import_goods) :
                eng.equals("IMPORT_RS_STORE") ? getString(R.string.resource_import_store) :
                eng.equals("IMPORT_RS_LABOUR") ? getString(R.string.resource_import_labour) :
                eng.equals("IMPORT_RS_SALE") ? getString(R.string.resource_import_sale) :
                        eng.equals("IMPORT_RS_TRANSPORT") ? getString(R.string.resource_import_transpot) : "";
    }

    /**
     * The first match wins, in the order store, labour, sale, transport, matching either the
     * displayed category or the task type. With no match, IMPORT_TYPE keeps whatever it held
     * before.
     */
    public void importType() {
        //正常流程
        if (mCategory.getText().equals(getString(R.string.resource_store)) || "CREATE_H_STORE".equals(taskType)) {
            //仓储
            IMPORT_TYPE = "IMPORT_RS_STORE";
        } else if (mCategory.getText().equals(getString(R.string.resource_labour)) || "CREATE_H_LABOUR".equals(taskType)) {
            //劳务
            IMPORT_TYPE = "IMPORT_RS_LABOUR";
        } else if (mCategory.getText().equals(getString(R.string.resource_sale)) || "CREATE_H_SALE".equals(taskType)) {

            IMPORT_TYPE = "IMPORT_RS_SALE";
        } else if(mCategory.getText().equals(getString(R.string.resouce_transport))|| "CREATE_H_TRANSPORT".equals(taskType)) {
            //运输
            IMPORT_TYPE = "IMPORT_RS_TRANSPORT";
        }
    }

    /**
     * Single EventBus handler for every event type, dispatched with instanceof checks; greenrobot
     * delivers onEventMainThread on the UI thread.
     */
    @SuppressWarnings("rawtypes")
    public void onEventMainThread(Object event) {
        if (event instanceof ResCategoryEvent) {
            // A new category re-enables the attribute row and drops the old attributes and their
            // views, because attributes belong to the category. It then pops the category picker.
            mCategory.setText((((ResCategoryEvent) event).getDataBean()).getDefinedName());
            definedCode = ((ResCategoryEvent) event).getDataBean().getDefinedCode();
            //重新生成属性，重新赋值属性
            mResAttribute.setSelected(true);
            mImageAttribute.setSelected(true);
            mTextAttribute.setSelected(true);
            mResAttribute.setOnClickListener(this);
            listBeen = null;
            mTextAttribute.setVisibility(View.VISIBLE);
            if (mAttr.getChildCount() != 0) {
                mAttr.removeAllViews();
            }
            popFragment();
        } else if(event instanceof StringEvent && "create_res_name".equals(((StringEvent) event).getFrom())
                ){
            // Name editor result, matched by its create_res_name source tag, then the editor is
            // popped.
            resName = ((StringEvent) event).getMsg();
            mName.setText(resName);
            popFragment();
        }else if (event instanceof ImagePathEvent) {
            path = ((ImagePathEvent) event).getMsg();
            mFile = ((ImagePathEvent) event).getmFile();
            mLLPicture.setVisibility(View.GONE);
            mPic.setVisibility(View.VISIBLE);
            mResPicture.setSelected(true);
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, mPic);
        } else if (event instanceof StringEvent && "descrip".equals(((StringEvent) event).getFrom())
                ) {
            // Description editor result, matched by the descrip source tag.
            resDes = ((StringEvent) event).getMsg();
            mDes.setText(resDes);
            popFragment();
        } else if(event instanceof GoodsEvent && ((GoodsEvent) event).getCode() == 5){
            try {
                // Label results (GoodsEvent code 5) are copied into a new list before drawing.
                data = new ArrayList<GoodsSelectLabelBean.ListBean>();
                ArrayList<GoodsSelectLabelBean.ListBean> dataList = (ArrayList<GoodsSelectLabelBean.ListBean>) ((GoodsEvent) event).getData();
                data.addAll(dataList);
                setLaber(data);
            }catch (Exception e){ }
        }else if (event instanceof RulesEvent && 4 == ((RulesEvent) event).getCode()) {
            try {
                // Attribute results (RulesEvent code 4) replace listBeen and are redrawn.
                listBeen = (ArrayList<GoodsAttributesBean.ListBean>) (((RulesEvent) event).getData());
                setAttributes(listBeen);
            }catch (Exception e){ }
        } else if (event instanceof UploadFailEvent) {
            dismissProgressDialog();
            toast(R.string.upload_pic_fail);
        } else if (event instanceof UploadSuccessEvent) {
            dismissProgressDialog();
            fileUploadBean = ((UploadSuccessEvent) event).getFileUploadBean();
            // An existing definedUkid selects the update endpoint; otherwise a new resource is
            // saved.
            if (!TextUtils.isEmpty(definedUkid)) {
                request("router/api?method=resource.updateReDefinedAndRelations&version=1.0.0");
            } else {
                request("router/api?method=resource.saveResource&version=1.0.0");
            }
        } else if (event instanceof BackListenerEvent) {
            // isClick becomes true once any row is clicked. After that, a back event named
            // CreateResFragment asks for confirmation before popping. Before any click, back pops
            // at once.
            if(isClick) {
                if ("CreateResFragment".equals(((BackListenerEvent) event).getMsg())) {
                    DialogTools.getInstance().showTCDialog(getContext(), getString(R.string.resource_center_tips), getString(R.string.resource_unit_confirm_return), getString(R.string.resource_center_return), getString(R.string.resource_center_back), null, new DialogTools.DismissListener() {
                        @Override
                        public void setDismissListener(Dialog dialog, View v) {
                            dialog.dismiss();
                            if (peekFragment() instanceof CreateResFragment) {
                                popFragment();
                            }
                        }
                    });
                }
            }else{
                popFragment();
            }
        }
    }

    /**
     * Shows at most four attributes as "name: value" lines, each 130dp wide with ellipsis. The top
     * margin is 10dp when there are four or more and 8dp otherwise. Example: six attributes show
     * the first four.
     */
    public void setAttributes(ArrayList<GoodsAttributesBean.ListBean> listBeen) {

        mAttr.removeAllViews();
        mTextAttribute.setVisibility(View.GONE);
        if (listBeen.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(), 130));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10), ConvertUtils.dip2px(getContext(), 10), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(listBeen.get(i).getAttributeName() + ": " + listBeen.get(i).getAttributeValue());
                mAttr.addView(textView);
            }
        } else {
            for (int i = 0; i < listBeen.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(), 130));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(12);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10), ConvertUtils.dip2px(getContext(), 8), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(listBeen.get(i).getAttributeName() + ": " + listBeen.get(i).getAttributeValue());
                mAttr.addView(textView);
            }
        }
    }


    public void setLaber(ArrayList<GoodsSelectLabelBean.ListBean> data) {
        // Hides the required hint once labels arrive. Both branches always leave exactly six chips
        // in the row.
        mLLLaber.setVisibility(View.GONE);
        mLaber.removeAllViews();
        // Example: two labels give two selected blue chips plus four blank unselected slots; an
        // empty list gives six blank slots.
        if (data.size() <= 6) {
            for (int i = 0; i < data.size(); i++) {
                TextView textView = getTextView();
                textView.setTextColor(Color.parseColor("#337CFF"));

                textView.setText(data.get(i).getLabelName());
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setSelected(true);
                mLaber.addView(textView);
            }
            for (int i = 0; i < (6 - data.size()); i++) {
                TextView textView = getTextView();
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setSelected(false);
                mLaber.addView(textView);
            }

        } else if (data.size() > 6) {
            // More than six labels: the first five names, then a sixth chip showing the ellipsis
            // string.
            for (int i = 0; i <= 5; i++) {
                TextView textView = new TextView(getContext());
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
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10), ConvertUtils.dip2px(getContext(), 10), 0, 0);
                textView.setLayoutParams(layoutParams);
                mLaber.addView(textView);
            }
        }

    }

    /**
     * Shared chip look: 82x26dp, centered single line, 10dp left and top margins; the caller sets
     * the text, colour and selection.
     */
    @NonNull
    public TextView getTextView() {
        TextView textView = new TextView(getContext());
        textView.setWidth(ConvertUtils.dip2px(getContext(), 82));
        textView.setHeight(ConvertUtils.dip2px(getContext(), 26));
        textView.setBackgroundResource(R.drawable.laber_bg_selector);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 10), ConvertUtils.dip2px(getContext(), 10), 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Decides in onEventMainThread whether back needs a confirmation dialog.
     */
    private boolean isClick = false;
    @Override
    public void onClick(View v) {
        isClick = true;
        int i = v.getId();
        // Resets the title buttons and both pull toggles before leaving, so returning starts them
        // fresh.
        initState();
        if (i == R.id.rel_name) {
            ResAddNameFragment resAddNameFragment = new ResAddNameFragment();
            Bundle b = new Bundle();
            // Passes the current value so the editor opens prefilled.
            b.putString("name",resName);
            resAddNameFragment.setArguments(b);
            pushFragment(resAddNameFragment);
        } else if (i == R.id.rel_picture) {
            UploadPicFragment uploadPicFragment = new UploadPicFragment();
            Bundle bundle = new Bundle();
            // Prefers the uploaded server path over the local path when an upload result exists.
            if (fileUploadBean != null) {

                try {
                    bundle.putString("path", fileUploadBean.getData().get(0).getPath());
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                bundle.putString("path", path);
            }
            uploadPicFragment.setArguments(bundle);
            pushFragment(uploadPicFragment);
        } else if (i == R.id.rel_category) {
            ResCategoryFragment resCategoryFragment = new ResCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessId",definerId);
            resCategoryFragment.setArguments(bundle);
            pushFragment(resCategoryFragment);
        } else if (i == R.id.rel_describe) {
            ResDescripFragment resDescripFragment = new ResDescripFragment();
            Bundle b = new Bundle();
            b.putString("des",resDes);
            resDescripFragment.setArguments(b);
            pushFragment(resDescripFragment);
        } else if (i == R.id.rel_label) {
            // The label picker gets the business id through shared preferences rather than its
            // arguments.
            sp.putValue("businessId",definerId);
            GoodsSelectTheLabelParentFragment fragment = new GoodsSelectTheLabelParentFragment();
            Bundle b = new Bundle();
            b.putParcelableArrayList("LabelList",data);
            fragment.setArguments(b);
            pushFragment(fragment);
        } else if (i == R.id.rel_attribute) {
            GoodsAttributesProtectFragment goodsAttributesSelectParentFragment = new GoodsAttributesProtectFragment();
            Bundle bundle = new Bundle();
            // The attribute editor gets an empty category ukid and the currently chosen
            // attributes.
            bundle.putString("categoryUkid", "");
            bundle.putParcelableArrayList("AttributeList",listBeen);
            goodsAttributesSelectParentFragment.setArguments(bundle);
            pushFragment(goodsAttributesSelectParentFragment);
        }
    }

    /**
     * Hides the title buttons and the import button and sets both toggles back to true.
     */
    public void initState() {
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        mToPCImport.setVisibility(View.GONE);
        isShowFinish = true;
        isShowToImport = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initState();
        // Pairs with the registration in init so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
