/*
 * Builds a tool record from a form whose rows each open a child fragment through pushFragment; the
 * child reports its value back over EventBus, and onEventMainThread stores it in a field, redraws
 * the row and usually pops the child. Pulling the scroll view down or up toggles a title
 * "complete" button, enabled only when verification passes, or a PC-import button. Completing
 * uploads a chosen local picture first, and the resulting UploadSuccessEvent calls request, which
 * assembles labels, barcode, category, attributes, media and unit into one object and posts it.
 * Responses return to onSuccess keyed by the what code: 0 for saving and 1 for import. The
 * EventBus registration made in init is undone in onDestroy.
 */
package com.synelio.resource_center.fragment.createobject.createtools;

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
import com.synelio.resource_center.bean.ImAbstractObjectBean;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.bean.goods.RequestBean;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.CategoryEvent;
import com.synelio.resource_center.eventbus_event.ChooseUnitEvent;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.eventbus_event.ImagePathEvent;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.eventbus_event.StringEvent;
import com.synelio.resource_center.eventbus_event.ToolTagEvent;
import com.synelio.resource_center.fragment.createobject.creategoods.ChooseUnitFragment;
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

@Route(path = "/ResourceCenter/CreateToolsFragment")
public class CreateToolsFragment extends ResourceCenterParentFragment implements View.OnClickListener {

    public TextView mName;
    public TextView mDes, img_descrip;
    public TextView mTag;

    public FlexboxLayout mLaber;
    public FlexboxLayout mAttr;
    public TextView mCategory;
    public ImageView mPic;
    public TextView mUnit;
    public RelativeLayout mToolsName;
    public AutoClickButton mToPCImport;
    public ElasticScrollView elasticScrollView;
    /**
     * True means the next down pull shows the complete button; each down pull flips it, so pulls
     * alternate between showing and hiding.
     */
    public boolean isShowFinish = true;
    /**
     * Same toggle for up pulls: true means the next up pull shows the PC-import button.
     */
    public boolean isShowToImport = true;
    public RelativeLayout mToolsCategory;
    public RelativeLayout mToolsAttribute;
    public RelativeLayout mToolsLabel;
    private RelativeLayout mToolsTag;
    private RelativeLayout mRelUnit;
    public RelativeLayout mToolsPicture;
    public LinearLayout mToolsDescribe;

    public LinearLayout mLLLaber;
    public LinearLayout mLLPicture;
    public ImageView img_name;
    public ImageView no_pic;
    public ImageView mImageAttribute;
    public TextView mTextAttribute;

    /**
     * Attributes received with RulesEvent code 4. Reset to null whenever a new category arrives,
     * because the attribute choices are fetched per categoryUkid.
     */
    public ArrayList<GoodsAttributesBean.ListBean> listBeen;
    /**
     * Labels received with GoodsEvent code 5; also handed back to the label picker so it can show
     * the current selection.
     */
    public ArrayList<GoodsSelectLabelBean.ListBean> data;
    /**
     * Business id read from the fragment arguments. It is sent as businessUnitId for import, as
     * ownerUkid in the saved object and as businessId to the label and attribute pickers.
     */
    public String ownerUkid;
    public String operationUkid; // 操作单ID
    public String abstractObjectUkid; // 商品ID
    /**
     * 分类ukid
     */
    public String categoryUkid;

    public String toolName;
    public String toolDes;
    /**
     * File paired with path from the ImagePathEvent; both are passed to the uploader.
     */
    public File mFile;

    /**
     * Set on the first row tap. Afterwards a back event asks for confirmation instead of popping
     * at once.
     */
    private boolean isClick = false;

    /**
     * Picture path from ImagePathEvent. When it is non-empty, completing goes through the upload
     * first instead of saving directly.
     */
    public String path;
    /**
     * Upload result. Its first entry supplies the media name and URL for the request and the
     * preview path for the picture picker.
     */
    public FileUploadBean fileUploadBean;
    public String IMPORT_TOOL; // pc导入
    /**
     * Sent as templateType in the import request.
     */
    public String templateType;
    /**
     * Sent back with GoodsEvent code 8 after a successful save.
     */
    public int pos;
    /**
     * Unit character wrapped in full-width parentheses. It is set only when the chosen unit has a
     * non-empty character.
     */
    protected String mUnitCharacter = "";
    public String unitUkid;
    /**
     * Barcode text from ToolTagEvent; passed back to the tag editor as "barcode".
     */
    public String mTagMsg;

    /**
     * Layout inflated by the parent fragment.
     */
    @Override
    protected int getContentId() {
        return R.layout.fragment_create_tools_c;
    }


    /**
     * Sets the title only when this fragment is on top of the stack, so a pushed child's title is
     * not overwritten.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof CreateToolsFragment) {
            mActivity.setTitle(R.string.create_tools);
        }
    }

    /**
     * Binds the views, registers for events, reads the owner and operation ids from the arguments
     * and wires the row and pull listeners.
     */
    @Override
    protected void init(View view) {
        mToolsName = (RelativeLayout) view.findViewById(R.id.rel_name);
        mToolsPicture = (RelativeLayout) view.findViewById(R.id.rel_picture);
        mLLPicture = (LinearLayout) view.findViewById(R.id.ll_pic);
        mToolsCategory = (RelativeLayout) view.findViewById(R.id.rel_category);
        mToolsDescribe = (LinearLayout) view.findViewById(R.id.rel_describe);
        mToolsLabel = (RelativeLayout) view.findViewById(R.id.rel_label);
        mToolsAttribute = (RelativeLayout) view.findViewById(R.id.rel_attribute);
        // The tag row and unit row are null-checked before listeners are attached, so a layout
        // without them still works.
        mToolsTag = (RelativeLayout) findView(view, R.id.rel_tag);
        mTag = (TextView) view.findViewById(R.id.tv_tag);
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.goods_scroll);
        mToPCImport = (AutoClickButton) view.findViewById(R.id.import_to_pc_btn);
        mToPCImport.setTextColor(Color.parseColor("#FFFFFF"));
        mLLLaber = (LinearLayout) view.findViewById(R.id.ll_laber);
        mLaber = (FlexboxLayout) view.findViewById(R.id.fl_laber);
        mAttr = (FlexboxLayout) view.findViewById(R.id.fl_attr);
        mLLLaber.setVisibility(View.VISIBLE);
        img_name = (ImageView) findView(view, R.id.img_name);
        mPic = (ImageView) view.findViewById(R.id.iv_pic);
        no_pic = (ImageView) findView(view, R.id.no_pic);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mCategory = (TextView) view.findViewById(R.id.tv_category);
        mDes = (TextView) view.findViewById(R.id.tv_des);
        img_descrip = (TextView) findView(view, R.id.img_descrip);

        mRelUnit = (RelativeLayout) view.findViewById(R.id.rel_unit);
        mUnit = (TextView) view.findViewById(R.id.tv_unit);
        IMPORT_TOOL = getString(R.string.import_tool);
        templateType = getString(R.string.resouce_tools);
        // Registration must come before any child can post a result; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mImageAttribute = (ImageView) view.findViewById(R.id.iv_att);
        mTextAttribute = (TextView) view.findViewById(R.id.tv_att);
        // The attribute row, its icon and text start unselected. With no listener attached below,
        // the row stays inert until a CategoryEvent selects it and attaches this fragment as its
        // listener.
        mToolsAttribute.setSelected(false);
        mImageAttribute.setSelected(false);
        mTextAttribute.setSelected(false);
        mToolsPicture.setSelected(false);

        // A task bean supplies both the owner and operation ids. The function bean is read only
        // when no task bean is present, and it supplies just the owner id, so operationUkid stays
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskTaskResponseBean.TaskBean taskBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            if (taskBean != null) {
                ownerUkid = taskBean.getBelongBusiness();
                operationUkid = taskBean.getCardUkid();
            } else {
                CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
                if (mBean != null) {
                    ownerUkid = mBean.getBusinessId();
                }
            }
        }


        mToolsName.setOnClickListener(this);
        mToolsPicture.setOnClickListener(this);
        mToolsCategory.setOnClickListener(this);
        mToolsDescribe.setOnClickListener(this);
        mToolsLabel.setOnClickListener(this);
        if (mToolsTag != null)
            mToolsTag.setOnClickListener(this);
        if (mRelUnit != null) {
            mRelUnit.setOnClickListener(this);
        }
        mToolsAttribute.setOnClickListener(null);

        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            // Each down pull hides the import button. It then either shows a complete button,
            // enabled only if verification passes at that moment, or hides the title button,
            // depending on the toggle.
            public void onDownPull() {
                mToPCImport.setVisibility(View.GONE);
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
                // For example, the first down pull shows the button and sets the toggle false, the
                // second hides it and sets it true again.
                isShowFinish = !isShowFinish;
            }

            // Each up pull hides the title button, then shows or hides the import button by its
            // own toggle.
            public void onUpPull() {
                ((BaseCardDeskActivity) mActivity).hideTitleBt();
                if (isShowToImport) {
                    mToPCImport.setVisibility(View.VISIBLE);
                    mToPCImport.setEnabled(true);
                    // The listener is replaced every time the button is shown. It posts the
                    // business id, template type and, when present, the previous operation id.
                    mToPCImport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("businessUnitId", ownerUkid);
                            map.put("templateType", templateType);
                            if (operationUkid != null && !operationUkid.isEmpty()) {
                                map.put("previousOperationUkid", operationUkid);
                            }
                            // what = 1 routes the response to the import branch of onSuccess.
                            httpPost("router/api?method=importTool.gotoImportToolIndexNew&version=1.0.0", map, 1, true, "");
                        }
                    });
                } else {
                    mToPCImport.setVisibility(View.GONE);
                }
                isShowToImport = !isShowToImport;
            }
        });


    }

    /**
     * With a picture path, the tap only starts the upload; saving continues from the
     * UploadSuccessEvent handler. Without one, it posts the save method directly with no card
     * type.
     */
    @Override
    public void titleBt1Click() {
        if (peekFragment() instanceof CreateToolsFragment) {
            if (path != null && !path.isEmpty()) {
                showProgressDialog(getString(R.string.upload_pic));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            } else {
                request("router/api?method=item.saveAbstractObject&version=1.0.0", "");
            }
        }
    }

    /**
     * Assembles the whole tool object from fields and view text and posts it with what = 0. Any
     * exception while building it is swallowed, and then nothing is posted.
     */
    public void request(String url, String cardType) {
        try {
            Map<String, Object> map = new HashMap<>();
            List<RequestBean> labelList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                RequestBean labelBean = new RequestBean();
                // Appending "" turns the label id into a String for the request bean.
                labelBean.setLabelUkid(data.get(i).getLabelUkid() + "");
                labelList.add(labelBean);
            }
            // 识别码列表，目前只放条码
            List<RequestBean> identifyList = new ArrayList<>();
            RequestBean barCodeBean = new RequestBean();
            barCodeBean.setIdentifyCode(mTag.getText().toString().trim());
            // Identify type "0" marks the entry as a barcode; the list always holds exactly this
            // one entry.
            barCodeBean.setIdentifyType("0");
            identifyList.add(barCodeBean);

            // The category list always holds one entry, built from categoryUkid.
            List<RequestBean> categoryList = new ArrayList<>();
            RequestBean categoryCodeBean = new RequestBean();
            categoryCodeBean.setCategoryUkid(categoryUkid);
            categoryList.add(categoryCodeBean);

            List<RequestBean> attributeList = new ArrayList<>();
            for (int i = 0; i < listBeen.size(); i++) {
                RequestBean attributeBean = new RequestBean();
                attributeBean.setAttributeUkid(listBeen.get(i).getAttributeUkid() + "");
                attributeBean.setAttributeValue(listBeen.get(i).getAttributeValue());
                attributeList.add(attributeBean);
            }
            ImAbstractObjectBean imAbstractObjectBean = new ImAbstractObjectBean();
            // Media is attached only when an upload produced data, and only its first file is
            // used. An empty data list throws inside the inner try, so the list is left unset.
            if (fileUploadBean != null && fileUploadBean.getData() != null) {
                List<RequestBean> mediaList = new ArrayList<>();
                RequestBean mediaBean = new RequestBean();
                try {
                    mediaBean.setMediaName(fileUploadBean.getData().get(0).getName());
                    mediaBean.setMediaType("0");
                    mediaBean.setRelatedUrl(fileUploadBean.getData().get(0).getPath());
                    mediaList.add(mediaBean);
                    //照片列表
                    imAbstractObjectBean.setMediaList(mediaList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The id is set only when non-empty, so an empty id is not sent.
            if (!TextUtils.isEmpty(abstractObjectUkid))
                imAbstractObjectBean.setAbstractObjectUkid(abstractObjectUkid);
            // Type constant sent with every tool object built here.
            imAbstractObjectBean.setType("CREATE_H_TOOLS");
            imAbstractObjectBean.setName(mName.getText().toString().trim());
            imAbstractObjectBean.setLabelList(labelList);
            imAbstractObjectBean.setIntroduction(mDes.getText().toString().trim());
            imAbstractObjectBean.setCategoryList(categoryList);
            imAbstractObjectBean.setIdentifyList(identifyList);
            imAbstractObjectBean.setOwnerUkid(ownerUkid);
            imAbstractObjectBean.setAttributeList(attributeList);
            // The unit is included only if one was chosen through ChooseUnitEvent.
            if (unitUkid != null && !unitUkid.isEmpty()) {
                imAbstractObjectBean.setUnitUkid(unitUkid);
            }
            // cardType is added only when non-empty. The update path passes "UPDATE_H_TOOLS" and
            // the save path passes "".
            if (!TextUtils.isEmpty(cardType))
                map.put("cardType", cardType);
            map.put("imAbstractObject", imAbstractObjectBean);
            if (operationUkid != null && !operationUkid.isEmpty()) {
                map.put("operationUkid", operationUkid);
            }
            httpPost(url, map, 0, true, "");
        } catch (Exception e1) {
        }
    }

    /**
     * Returns true only when name, category, description and barcode are non-empty, at least one
     * label and one attribute exist, and none of the three text rows still shows its placeholder
     * string. For example, a name equal to the tool_name string counts as not filled in. Picture
     * and unit are not checked, and any exception yields false.
     */
    boolean verification() {
        boolean b = false;
        try {
            String name = mName.getText().toString();
            String category = mCategory.getText().toString();
            String des = mDes.getText().toString();
            String barcode = mTag.getText().toString();
            if (name.isEmpty() || category.isEmpty() || des.isEmpty() || barcode.isEmpty() || data == null || data.isEmpty() || listBeen == null || listBeen.isEmpty()) {
                b = false;
            } else {
                b = true;
            }
            if (getString(R.string.tool_name).equals(name)) {
                b = false;
            }
            if (getString(R.string.goods_describe).equals(des)) {
                b = false;
            }
            if (getString(R.string.goods_category).equals(category)) {
                b = false;
            }
        } catch (Exception e) {
            return false;
        }
        return b;
    }

    /**
     * Nothing is loaded up front; every value comes from child fragments.
     */
    @Override
    public void requestDatas() {

    }


    /**
     * For what 0, code "0" means saved. It posts GoodsEvent code 8 with pos and asks the activity
     * to clear the back stack; any other code shows the server message. For what 1, the data is
     * parsed into an import index bean, this fragment is popped and an import task fragment is
     * pushed.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    EventBus.getDefault().post(new GoodsEvent(8, pos));
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                if (commonClass != null && commonClass.getData() != null) {
                    GetImportToolIndexBean bean = JSON.parseObject(commonClass.getData().toString(), GetImportToolIndexBean.class);
                    if (bean != null) {
                        popFragment();
                        Bundle bundle = new Bundle();
                        // The task bean built here uses the IMPORT_TOOL task type, the returned
                        // operation id and the import_tool string as its card name.
                        CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                        taskBean.setBelongBusiness(ownerUkid);
                        taskBean.setTaskType("IMPORT_TOOL");
                        taskBean.setCardUkid(String.valueOf(bean.getOperationUkid()));
                        taskBean.setCardName(IMPORT_TOOL);
                        bundle.putSerializable("key_card_desk_task_details", taskBean);
                        PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                        pcImportUnifyFragment.setArguments(bundle);
                        pushFragment(pcImportUnifyFragment, true);
                    }
                }
            }
        } catch (Exception e1) {
        }
    }

    /**
     * No reload action.
     */
    @Override
    public void onReLoad(int code) {
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread. With an Object parameter,
     * this method receives every posted event and dispatches by type; several events are
     * additionally filtered by a source tag or code.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof CategoryEvent) {
            // A new category clears the attribute views, restores the attribute placeholder,
            // enables the attribute row and drops the old attributes, since they belong to the
            // previous category.
            mAttr.removeAllViews();
            mTextAttribute.setVisibility(View.VISIBLE);
            mCategory.setText(((CategoryEvent) event).getMsg().getName());
            categoryUkid = ((CategoryEvent) event).getMsg().getCategoryUkid();
            mToolsAttribute.setSelected(true);
            mImageAttribute.setSelected(true);
            mTextAttribute.setSelected(true);
            mToolsAttribute.setOnClickListener(this);
            listBeen = null;
            popFragment();
        } else if (event instanceof StringEvent && "create_tools_name".equals(((StringEvent) event).getFrom())) {
            toolName = ((StringEvent) event).getMsg();
            mName.setText(toolName);
            popFragment();
        } else if (event instanceof ImagePathEvent) {
            // Unlike the other results, this branch does not pop the picker.
            path = ((ImagePathEvent) event).getMsg();
            mFile = ((ImagePathEvent) event).getmFile();
            mLLPicture.setVisibility(View.GONE);
            mPic.setVisibility(View.VISIBLE);
            mToolsPicture.setSelected(true);
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, mPic);
        } else if (event instanceof StringEvent && "descrip".equals(((StringEvent) event).getFrom())) {
            toolDes = ((StringEvent) event).getMsg();
            mDes.setText(toolDes);
            popFragment();
        } else if (event instanceof GoodsEvent && ((GoodsEvent) event).getCode() == 5) {
            try {
                // Replaces the labels with a fresh copy of the received list, then redraws them. A
                // cast or null failure is ignored and leaves data as a new empty list.
                data = new ArrayList<>();
                ArrayList<GoodsSelectLabelBean.ListBean> dataList = (ArrayList<GoodsSelectLabelBean.ListBean>) ((GoodsEvent) event).getData();
                data.addAll(dataList);
                setLaber(data);
            } catch (Exception e) {
            }
        } else if (event instanceof RulesEvent && 4 == ((RulesEvent) event).getCode()) {// 获得属性列表
            try {
                listBeen = (ArrayList<GoodsAttributesBean.ListBean>) ((RulesEvent) event).getData();
                setAttributes(listBeen);
            } catch (Exception e) {
            }
        } else if (event instanceof UploadFailEvent) {
            dismissProgressDialog();
            toast(R.string.upload_pic_fail);
        } else if (event instanceof UploadSuccessEvent) {
            dismissProgressDialog();
            fileUploadBean = ((UploadSuccessEvent) event).getFileUploadBean();
            if (!TextUtils.isEmpty(abstractObjectUkid))
                request("router/api?method=item.updateAbstractObject&version=1.0.0", "UPDATE_H_TOOLS");
            else
                request("router/api?method=item.saveAbstractObject&version=1.0.0", "");
        } else if (event instanceof BackListenerEvent) {
            if (isClick) {
                if ("CreateToolsFragment".equals(((BackListenerEvent) event).getMsg())) {
                    DialogTools.getInstance().showTCDialog(getContext(),
                            getString(R.string.resource_center_tips),
                            getString(R.string.resource_unit_confirm_return),
                            getString(R.string.resource_center_return),
                            getString(R.string.resource_center_back), null, new DialogTools.DismissListener() {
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
            //选单位的回调
            if (!TextUtils.isEmpty(((ChooseUnitEvent) event).getMsg().getUnitCharacter())) {
                // For example, unit name "box" with character "bx" displays as "box（bx）"; an empty
                // character displays the name alone.
                mUnitCharacter = "（" + ((ChooseUnitEvent) event).getMsg().getUnitCharacter() + "）";
            }
            if (!TextUtils.isEmpty(((ChooseUnitEvent) event).getMsg().getUnitCharacter())) {
                mUnit.setText(((ChooseUnitEvent) event).getMsg().getUnitName() + "（" + ((ChooseUnitEvent) event).getMsg().getUnitCharacter() + "）");
            } else {
                mUnit.setText(((ChooseUnitEvent) event).getMsg().getUnitName());
            }
            unitUkid = ((ChooseUnitEvent) event).getMsg().getUnitUkid();
            popFragment();
        } else if (event instanceof ToolTagEvent) {
            mTagMsg = ((ToolTagEvent) event).getMsg();
            mTag.setText(mTagMsg);
            popFragment();
        }
    }


    /**
     * Shows at most four attributes as "name: value" chips and hides the placeholder text. With
     * four or more, only the first four are drawn, with a 10dp top margin; for example, six
     * attributes give four chips. Fewer are all drawn with an 8dp top margin, and an empty list
     * draws nothing.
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

    /**
     * Always fills exactly three slots. With fewer than three labels, the labels are drawn
     * selected, followed by blank unselected slots; for example, one label gives one labeled slot
     * and two blanks, and none gives three blanks. With three or more, the first two labels are
     * shown and the third slot holds an ellipsis.
     */
    public void setLaber(ArrayList<GoodsSelectLabelBean.ListBean> data) {
        mLLLaber.setVisibility(View.GONE);
        mLaber.removeAllViews();
        if (data.size() < 3) {
            for (int i = 0; i < data.size(); i++) {
                TextView textView = getTextView();
                textView.setTextColor(Color.parseColor("#337CFF"));
                textView.setText(data.get(i).getLabelName());
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setSelected(true);
                mLaber.addView(textView);
            }
            for (int i = 0; i < 3 - data.size(); i++) {
                TextView textView = getTextView();
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setSelected(false);
                mLaber.addView(textView);
            }
        } else if (data.size() >= 3) {
            for (int i = 0; i <= 2; i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(ConvertUtils.dip2px(getContext(), 100));
                textView.setHeight(ConvertUtils.dip2px(getContext(), 27));
                textView.setBackgroundResource(R.drawable.laber_bg_selector);
                textView.setTextColor(Color.parseColor("#337CFF"));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if (i == 2) {
                    textView.setText(R.string.ellipsis);
                } else {
                    textView.setText(data.get(i).getLabelName());
                }
                textView.setSelected(true);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 6), ConvertUtils.dip2px(getContext(), 8), 0, 0);
                textView.setLayoutParams(layoutParams);
                mLaber.addView(textView);
            }
        }
    }


    /**
     * Shared 100x27dp single-line chip style, with a 6dp left and 8dp top margin, used for the
     * label slots when there are fewer than three labels.
     */
    @NonNull
    public TextView getTextView() {
        TextView textView = new TextView(getContext());
        textView.setWidth(ConvertUtils.dip2px(getContext(), 100));
        textView.setHeight(ConvertUtils.dip2px(getContext(), 27));
        textView.setBackgroundResource(R.drawable.laber_bg_selector);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ConvertUtils.dip2px(getContext(), 6), ConvertUtils.dip2px(getContext(), 8), 0, 0);
        textView.setLayoutParams(layoutParams);
        return textView;
    }


    /**
     * Every tap marks the form as touched and resets the title and import buttons before pushing
     * the child. The shared bundle carries ownerUkid plus each row's current value, so the editor
     * opens prefilled.
     */
    @Override
    public void onClick(View v) {
        isClick = true;
        Bundle b = new Bundle();
        b.putString("ownerUkid", ownerUkid);
        int id = v.getId();
        initState();
        if (id == R.id.rel_name) {
            ToolsAddNameFragment toolsAddNameFragment = new ToolsAddNameFragment();
            b.putString("name", toolName);
            toolsAddNameFragment.setArguments(b);
            pushFragment(toolsAddNameFragment);
        } else if (id == R.id.rel_picture) {
            UploadPicFragment uploadPicFragment = new UploadPicFragment();
            Bundle bundle = new Bundle();
            // Prefers the server path of an uploaded picture over the local path. If the upload
            // data is empty, the exception is logged and no path is passed.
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
        } else if (id == R.id.rel_category) {
            ToolCategoryFragment toolCategoryFragment = new ToolCategoryFragment();
            toolCategoryFragment.setArguments(b);
            pushFragment(toolCategoryFragment);
        } else if (id == R.id.rel_describe) {
            ToolsDescripFragment toolsDescripFragment = new ToolsDescripFragment();
            b.putString("des", toolDes);
            toolsDescripFragment.setArguments(b);
            pushFragment(toolsDescripFragment);
        } else if (id == R.id.rel_label) {
            // The label picker receives the business id through shared preferences as well as the
            // bundle.
            sp.putValue("businessId", ownerUkid);
            GoodsSelectTheLabelParentFragment fragment = new GoodsSelectTheLabelParentFragment();
            b.putParcelableArrayList("LabelList", data);
            fragment.setArguments(b);
            pushFragment(fragment);
        } else if (id == R.id.rel_attribute) {
            // The attribute editor gets its own bundle with the category id, because its choices
            // depend on the selected category.
            GoodsAttributesProtectFragment goodsAttributesSelectParentFragment = new GoodsAttributesProtectFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("categoryUkid", categoryUkid);
            bundle2.putString("businessId", ownerUkid);
            bundle2.putParcelableArrayList("AttributeList", listBeen);
            goodsAttributesSelectParentFragment.setArguments(bundle2);
            pushFragment(goodsAttributesSelectParentFragment);
        } else if (id == R.id.rel_unit) {
            ChooseUnitFragment chooseUnitFragment = new ChooseUnitFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("ownerUkid", ownerUkid);
            bundle3.putString("unitUkid", unitUkid);
            chooseUnitFragment.setArguments(bundle3);
            pushFragment(chooseUnitFragment);
        } else if (id == R.id.rel_tag) {
            ToolsTagFragment toolsTagFragment = new ToolsTagFragment();
            b.putString("barcode", mTagMsg);
            toolsTagFragment.setArguments(b);
            pushFragment(toolsTagFragment);
        }
    }

    /**
     * Hides both buttons and sets both toggles back to true, so the next down or up pull shows its
     * button again.
     */
    void initState() {
        ((BaseCardDeskActivity) mActivity).hideTitleBt();
        mToPCImport.setVisibility(View.GONE);
        isShowFinish = true;
        isShowToImport = true;
    }

    /**
     * Resets the activity's title button, then unregisters, so events are no longer delivered to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        initState();
        EventBus.getDefault().unregister(this);
    }


}
