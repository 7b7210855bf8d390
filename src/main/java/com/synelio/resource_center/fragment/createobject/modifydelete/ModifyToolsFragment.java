/*
 * Reuses the tool-creation form to edit an existing tool. Arguments read in loadDatas drive the
 * detail query in requestDatas. onSuccess then fills the inherited form state: name, description,
 * unit, first identifier, category, labels, attributes and picture. onSuccess also handles a tag-0
 * reply, which posts a GoodsEvent and leaves the screen, and a tag-1 import reply, which replaces
 * this screen with PcImportUnifyFragment. The title button saves either at once or after uploading
 * a newly chosen picture.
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
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.response.GetImportToolIndexBean;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.bean.goods.InfomationBean;
import com.synelio.resource_center.eventbus_event.GoodsEvent;
import com.synelio.resource_center.fragment.createobject.createtools.CreateToolsFragment;
import com.synelio.resource_center.utils.UploadPicUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改工具
 */

public class ModifyToolsFragment extends CreateToolsFragment {

    /**
     * Detail reply parsed in onSuccess; its values seed the inherited form fields sent by the
     * update.
     */
    private InfomationBean bean;
    /**
     * 成员资源类型
     */
    private String itemType;
    /**
     * 成员编码类型UKID
     */
    private long ukid;
    /**
     * 成员编码类型
     */
    private String type;
    /**
     * 详情
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 2;
    /**
     * 图片
     */
    private String mImgUrl;


    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof ModifyToolsFragment) {
            mActivity.setTitle(getString(R.string.modify_tool));
        }

    }

    @Override
    protected void loadDatas() {
        // The attribute section starts selected with this fragment as its click listener, and the
        // picture section starts in image mode with the placeholder hidden.
        mToolsAttribute.setSelected(true);
        mToolsAttribute.setOnClickListener(this);
        mLLPicture.setVisibility(View.GONE);
        mPic.setVisibility(View.VISIBLE);
        mToolsPicture.setSelected(false);
        // The cast requires the name view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParams.topMargin = 0;
        mName.setLayoutParams(layoutParams);
        Bundle bundle = getArguments();
        // Without arguments, itemType and type stay null and ukid stays 0 for the detail query;
        // ownerUkid and pos keep their inherited values.
        if (bundle != null) {
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
            ownerUkid = bundle.getString("ownerUkid");
            pos = bundle.getInt("pos");
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("itemType", itemType);
        params.put("type", type);
        params.put("ukid", ukid);
        // The reply returns to onSuccess with tag QUERY_ITEMORRESOURCE_DETAIL.
        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", params, QUERY_ITEMORRESOURCE_DETAIL, true, "加载中…");

    }

    @Override
    public void onSuccess(CommonClass response, int tag) {
        switch (tag) {
            case 0:
                // Code "0" posts GoodsEvent(8, pos) and pops this screen; other codes only show a
                // non-empty server message.
                if (TextUtils.equals("0", response.getCode())) {
                    EventBus.getDefault().post(new GoodsEvent(8, pos));
                    popFragment();
                } else {
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        toast(response.getMsg());
                    }
                }
                break;
            case 1:
                //导入工具
                if (response != null && response.getData() != null) {
                    // A null data field or parse result does nothing.
                    GetImportToolIndexBean getImportToolIndexBean = JSON.parseObject(response.getData().toString(),
                            GetImportToolIndexBean.class);
                    if (getImportToolIndexBean != null) {
                        // This screen is popped before the import screen is pushed, so the import
                        // screen replaces it rather than stacking above it. Its TaskBean has type
                        // "IMPORT_TOOL", ownerUkid as the business and the reply's operationUkid
                        // as a string card ukid.
                        popFragment();
                        Bundle bundle = new Bundle();
                        CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                        taskBean.setBelongBusiness(ownerUkid);
                        taskBean.setTaskType("IMPORT_TOOL");
                        taskBean.setCardUkid(String.valueOf(getImportToolIndexBean.getOperationUkid()));
                        taskBean.setCardName(IMPORT_TOOL);
                        bundle.putSerializable("key_card_desk_task_details", taskBean);
                        PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                        pcImportUnifyFragment.setArguments(bundle);
                        pushFragment(pcImportUnifyFragment, true);
                    }
                }
                break;
            case QUERY_ITEMORRESOURCE_DETAIL:
                // 详情返回

                if (TextUtils.equals("0", response.getCode())) {

                    // getData() is turned back into a JSON string and parsed into InfomationBean.
                    bean = JSON.parseObject(response.getData().toString(), InfomationBean.class);

                    abstractObjectUkid = bean.getUkid();
                    toolName = bean.getName();
                    mName.setText(toolName);


                    toolDes = bean.getIntroduction();
                    mDes.setText(toolDes);

                    if (!TextUtils.isEmpty(bean.getUnitCharacter())) {
                        // A unit character is wrapped in full-width parentheses and appended to
                        // the unit name. For example, name "box" with character "pcs" displays
                        // "box（pcs）".
                        mUnitCharacter = "（" + bean.getUnitCharacter() + "）";
                    }
                    mUnit.setText(bean.getUnitName() + mUnitCharacter);
                    unitUkid = bean.getUnitUkid();
                    // Only the first identifier is used. A null or empty list leaves the tag as it
                    // is; the category is set either way.
                    try {
                        if (bean.getIdentifyList() != null && bean.getIdentifyList().size() > 0) {
                            mTagMsg = bean.getIdentifyList().get(0).getValue();
                            mTag.setText(mTagMsg);
                        }
                        mCategory.setText(bean.getCategoryName());
                        categoryUkid = bean.getCategoryUkid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        // data is replaced even when there are no labels, but setLaber runs only
                        // for a non-empty list. Every label from the reply is marked selected.
                        data = new ArrayList<>();
                        List<InfomationBean.LabelListBean> labelList = bean.getLabelList();
                        if (labelList != null && labelList.size() > 0) {
                            for (int i = 0; i < labelList.size(); i++) {
                                GoodsSelectLabelBean.ListBean item = new GoodsSelectLabelBean.ListBean();
                                item.setLabelName(labelList.get(i).getName());
                                item.setLabelUkid(labelList.get(i).getLabelUkid());
                                item.setSelect(true);
                                data.add(item);
                            }
                            setLaber(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Attributes are applied only when a category ukid is present and the reply
                    // has an attribute list.
                    if (!TextUtils.isEmpty(categoryUkid) && bean.getAttributeList() != null) {
                        List<InfomationBean.AttributeListBean> attributeList = bean.getAttributeList();
                        listBeen = (ArrayList<GoodsAttributesBean.ListBean>) JSONObject.parseArray(JSON.toJSONString(attributeList), GoodsAttributesBean.ListBean.class);
                        setAttributes(listBeen);
                    }

                    try {
                        // Only the first media entry is used. A null or empty mediaList throws
                        // before fileUploadBean is replaced, so it and mImgUrl keep their earlier
                        // values.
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

                    // An empty URL shows the no-picture placeholder without loading.
                    if (TextUtils.isEmpty(mImgUrl)) {
                        mLLPicture.setVisibility(View.VISIBLE);
                        img_descrip.setText(R.string.no_picture);
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                    } else {
                        mLLPicture.setVisibility(View.GONE);
                        mPic.setVisibility(View.VISIBLE);
                        // A load failure shows the same placeholder as an empty URL; the other
                        // callbacks do nothing.
                        ImageLoader.getInstance().displayImage(mImgUrl, mPic, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {

                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                mLLPicture.setVisibility(View.VISIBLE);
                                img_descrip.setText(R.string.no_picture);
                                no_pic.setBackgroundResource(R.drawable.picture_no);
                                img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {

                            }
                        });
                    }

                } else {
                    // A failed detail reply shows the placeholder and, if present, the server
                    // message.
                    mLLPicture.setVisibility(View.VISIBLE);
                    img_descrip.setText(R.string.no_picture);
                    no_pic.setBackgroundResource(R.drawable.picture_no);
                    img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                    if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                        toast(response.getMsg());
                    }
                }

                break;
        }
    }


    @Override
    public void titleBt1Click() {
        if (peekFragment() instanceof ModifyToolsFragment) {
            // With no new local picture path, the update goes out directly with "UPDATE_H_TOOLS".
            // Otherwise a progress dialog is shown and the upload is handed to UploadPicUtil.
            if (path == null || path.isEmpty()) {
                request("router/api?method=item.updateAbstractObject&version=1.0.0", "UPDATE_H_TOOLS");
            } else {
                showProgressDialog(getString(R.string.picture_uploading));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            }
        }
    }

}
