/*
 * Reuses the goods creation form from CreateGoodsFragment to edit one existing goods item.
 * loadDatas adjusts the form and reads itemType, type, ukid, ownerUkid and pos from the arguments.
 * requestDatas posts those values to the detail query, and onSuccess with
 * QUERY_ITEMORRESOURCE_DETAIL copies the name, description, unit, category, image, identifying
 * codes, labels and attributes into the inherited fields and views. titleBt1Click sends the update
 * request directly when no picture path is set, and otherwise starts a picture upload. onSuccess
 * also handles request codes 0 and 1: code 0 success posts GoodsEvent 8 with pos and closes the
 * screen, and code 1 replaces this screen with a PcImportUnifyFragment.
 */
package com.synelio.resource_center.fragment.createobject.modifydelete;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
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
import com.synelio.resource_center.fragment.createobject.creategoods.CreateGoodsFragment;
import com.synelio.resource_center.utils.UploadPicUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyGoodsFragment extends CreateGoodsFragment {

    /**
     * Request code for the detail query; it is distinct from the codes 0 and 1 also handled in
     * onSuccess.
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 5;
    private String itemType;
    private String type;
    /**
     * Identifier of the goods item to edit, read from the "ukid" argument and sent unchanged in
     * requestDatas.
     */
    private long ukid;
    private InfomationBean bean;
    private String mImgUrl;
    private List<InfomationBean.IdentifyListBean> identifyList;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ModifyGoodsFragment) {
            mActivity.setTitle(getString(R.string.modify_goods));
        }
    }

    /**
     * The attribute tab starts selected and the label row is hidden. The name field loses its top
     * margin because the label row above it is gone.
     */
    @Override
    protected void loadDatas() {
        mGoodsAttribute.setSelected(true);
        mGoodsAttribute.setOnClickListener(this);
        mLLLaber.setVisibility(View.GONE);
        mGoodsPicture.setSelected(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParams.topMargin = 0;
        mName.setLayoutParams(layoutParams);
        Bundle bundle = getArguments();
        if (null != bundle) {
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
            ownerUkid = bundle.getString("ownerUkid");
            // pos is the item's position in the list, returned in the GoodsEvent posted after a
            // successful code 0 response.
            pos = bundle.getInt("pos");//坐标
        }
    }

    /**
     * The detail query is keyed by itemType, type and ukid from the arguments; loadDatas must have
     * run first or all three are unset.
     */
    @Override
    public void requestDatas() {
        Map<String, Object> conditionsmap = new HashMap<>();
        conditionsmap.put("itemType", itemType);
        conditionsmap.put("type", type);
        conditionsmap.put("ukid", ukid);
        String url = "router/api?method=resource.queryItemOrResourceDetail&version=1.0.0";
        httpPost(url, conditionsmap, QUERY_ITEMORRESOURCE_DETAIL, true, "加载中…");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            // On code "0", GoodsEvent 8 carries pos back and the screen is popped. Otherwise the
            // server message is shown only if it is non-empty.
            case 0:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    EventBus.getDefault().post(new GoodsEvent<>(8, Integer.valueOf(pos)));
                    popFragment();
                } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                    toast(commonClass.getMsg());
                }
                break;
            // Any exception while parsing or building the import task is caught and printed, so a
            // malformed response leaves the screen as it is.
            case 1:
                try {
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            GetImportToolIndexBean importToolIndexBean = JSON.parseObject(commonClass.getData().toString(), GetImportToolIndexBean.class);
                            if (importToolIndexBean != null) {
                                // This screen is popped before the import screen is pushed, so
                                // back navigation skips the edit form.
                                popFragment();
                                Bundle bundle = new Bundle();
                                CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                                taskBean.setBelongBusiness(ownerUkid);
                                taskBean.setTaskType("IMPORT_GOODS");
                                // The import task's card id is the operationUkid from the
                                // response, turned into a string.
                                taskBean.setCardUkid(String.valueOf(importToolIndexBean.getOperationUkid()));
                                taskBean.setCardName(IMPORT_GOODS);
                                bundle.putSerializable("key_card_desk_task_details", taskBean);
                                PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                                pcImportUnifyFragment.setArguments(bundle);
                                pushFragment(pcImportUnifyFragment, true);
                            }
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case QUERY_ITEMORRESOURCE_DETAIL:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    bean = JSON.parseObject(commonClass.getData().toString(), InfomationBean.class);
                    // The detail is copied into the inherited form fields (definedUkid, goodsName,
                    // goodsDes, unitUkid and others) as well as the views, so a later save sends
                    // the loaded values unless the user changes them.
                    definedUkid = bean.getUkid();
                    goodsName = bean.getName();
                    mName.setText(bean.getName());
                    goodsDes = bean.getIntroduction();
                    mDes.setText(goodsDes);
                    // The unit character is wrapped in full-width parentheses, so unit name "box"
                    // with character "pcs" displays "box（pcs）". When the character is empty,
                    // mUnitCharacter keeps its previous value.
                    if (!TextUtils.isEmpty(bean.getUnitCharacter())) {
                        mUnitCharacter = "（" + bean.getUnitCharacter() + "）";
                    }
                    mUnit.setText(bean.getUnitName() + mUnitCharacter);
                    unitUkid = bean.getUnitUkid();
                    try {
                        categoryUkid = bean.getCategoryUkid();
                        if (!TextUtils.isEmpty(bean.getCategoryName())) {
                            mCategory.setText(bean.getCategoryName());
                        }

                        metaCategoryUkid = bean.getMetaCategoryUkid();

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    try {
                        // Only the first media entry is used. A null or empty media list throws,
                        // is caught, and leaves mImgUrl unset, which leads to the no-picture
                        // placeholder below.
                        mImgUrl = bean.getMediaList().get(0).getUrl();//图片地址

                        // The existing image's name and URL are stored in fileUploadBean in the
                        // same shape the form uses for an uploaded file.
                        fileUploadBean = new FileUploadBean();
                        List<FileUploadBean.DataBean> dataBeen = new ArrayList<>();
                        FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                        dataBean.setName(bean.getMediaList().get(0).getName());
                        dataBean.setPath(bean.getMediaList().get(0).getUrl());

                        dataBeen.add(dataBean);
                        fileUploadBean.setData(dataBeen);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // The same placeholder setup appears here, in onLoadingFailed and in the error
                    // branch, so a missing image, a failed load and a failed query all look alike.
                    if (TextUtils.isEmpty(mImgUrl)) {
                        mGoodsPicture.setSelected(false);
                        mLLPic.setVisibility(View.VISIBLE);
                        img_descrip.setText(R.string.no_picture);
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                    } else {
                        mLLPic.setVisibility(View.GONE);
                        mIvPic.setVisibility(View.VISIBLE);
                        // Only a load failure changes the view; the start, completion and
                        // cancellation callbacks do nothing.
                        ImageLoader.getInstance().displayImage(mImgUrl, mIvPic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                mGoodsPicture.setSelected(false);
                                mLLPic.setVisibility(View.VISIBLE);
                                img_descrip.setText(R.string.no_picture);
                                no_pic.setBackgroundResource(R.drawable.picture_no);
                                img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }

                    try {
                        // When codes exist, the tag view is replaced by the code bar; entries of
                        // type "0" fill the bar code and entries of type "4" fill the sequence
                        // code. Calling getType on an entry with a null type throws, which is
                        // caught below.
                        identifyList = bean.getIdentifyList();
                        if (identifyList != null && identifyList.size() > 0) {
                            mTag.setVisibility(View.GONE);
                            mLLBar.setVisibility(View.VISIBLE);
                            for (int i = 0; i < identifyList.size(); i++) {
                                if (identifyList.get(i).getType().equals("0")) {
                                    mBarCode.setText(identifyList.get(i).getValue());
                                }
                                if (identifyList.get(i).getType().equals("4")) {
                                    mSequenceCode.setText(identifyList.get(i).getValue());
                                }
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // data is reset even when the label list is empty, so labels from an earlier
                    // load do not carry over; setLaber is called only when there is at least one
                    // label.
                    data = new ArrayList<>();
                    List<InfomationBean.LabelListBean> labelList = bean.getLabelList();
                    if (labelList != null && labelList.size() > 0) {
                        for (int i = 0; i < labelList.size(); i++) {
                            GoodsSelectLabelBean.ListBean listBean = new GoodsSelectLabelBean.ListBean();
                            listBean.setLabelName(labelList.get(i).getName());
                            listBean.setLabelUkid(labelList.get(i).getLabelUkid());
                            // Every label loaded from the detail counts as already chosen for this
                            // goods item.
                            listBean.setSelect(true);
                            data.add(listBean);
                        }
                        setLaber(data);
                    }


                    // Attributes are shown only when a category is set. The JSON round trip
                    // converts InfomationBean attribute entries into the
                    // GoodsAttributesBean.ListBean type that setAttributes accepts.
                    if (!TextUtils.isEmpty(categoryUkid)) {
                        List<InfomationBean.AttributeListBean> attributeList = bean.getAttributeList();
                        listBeen = (ArrayList<GoodsAttributesBean.ListBean>) JSON.parseArray(JSON.toJSONString(attributeList), GoodsAttributesBean.ListBean.class);
                        setAttributes(listBeen);
                    }

                } else {
                    // A failed detail query shows the no-picture state and the server message if
                    // there is one; the other form fields keep their current contents.
                    mGoodsPicture.setSelected(false);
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
     * Runs only while this fragment is on top. Without a picture path the update request is sent
     * at once; with a path a progress dialog is shown and the upload of path and mFile is started
     * instead.
     */
    @Override
    public void titleBt1Click() {
        if (peekFragment() instanceof ModifyGoodsFragment) {
            if (path == null || path.isEmpty()) {
                request("router/api?method=resource.updateReDefinedAndRelations&version=1.0.0");
            } else {
                showProgressDialog(getString(R.string.picture_uploading));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            }
        }
    }



}
