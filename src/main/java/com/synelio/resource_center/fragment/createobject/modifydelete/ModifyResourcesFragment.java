/*
 * Edits an existing resource by reusing the create-resource screen and its inherited fields.
 * loadDatas reads the arguments into fields, and requestDatas sends three of them to the detail
 * query, so the arguments must be read first. onSuccess routes each response by its request code.
 * The detail response fills the name, description, category, labels, attributes and picture. Code
 * 0 handles a save result and code 1 opens an import screen. titleBt1Click saves, uploading a
 * newly picked picture first if there is one.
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
import com.synelio.resource_center.fragment.createres.CreateResFragment;
import com.synelio.resource_center.utils.UploadPicUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改资源(修改的资源类型为：进销存、加工、运输、仓储、劳务)
 */

public class ModifyResourcesFragment extends CreateResFragment {

    /**
     * Sent as "type" in the detail query; read from the arguments.
     */
    private String type;

    /**
     * Also copied into definedCode when the detail arrives, where it picks the category label.
     */
    private String itemType; //资源分类（H_SALE H_STORE H_PROCESS H_TRANSPORT H_LABOUR H_SELL）

    /**
     * Read with Bundle.getLong, so a missing key leaves 0.
     */
    private long ukid; //UKID

    /**
     * Detail parsed from the last successful query; only set when the response code is "0".
     */
    private InfomationBean bean;

    /**
     * Request code that routes the detail response in onSuccess; it must differ from the codes 0
     * and 1 handled in the same switch.
     */
    public static final int QUERY_ITEMORRESOURCE_DETAIL = 0x02;

    /**
     * Stays null when the media list is null or empty, because the read throws before assignment;
     * null selects the no-picture placeholder.
     */
    private String mImgUrl;//获取图片的URL

    /**
     * Sets the title only while this fragment is on top of the stack, so a fragment pushed above
     * it keeps its own title.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof ModifyResourcesFragment) {
            mActivity.setTitle(getString(R.string.modify_res));
        }
    }

    /**
     * Opens on the attribute tab and shows the image view with the placeholder hidden until the
     * detail arrives; with no arguments the fields keep null and 0.
     */
    @Override
    protected void loadDatas() {
        mResAttribute.setSelected(true);
        mResAttribute.setOnClickListener(this);
        mLLPicture.setVisibility(View.GONE);
        mPic.setVisibility(View.VISIBLE);
        mResPicture.setSelected(false);

        // The cast requires mName to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mName.getLayoutParams();
        layoutParams.topMargin = 0;
        mName.setLayoutParams(layoutParams);

        Bundle bundle = getArguments();
        if (bundle != null) {
            itemType = bundle.getString("itemType");
            type = bundle.getString("type");
            ukid = bundle.getLong("ukid");
            // Stored as definerId, which later becomes the import task's owning business.
            definerId = bundle.getString("ownerUkid");
            // Echoed back in the GoodsEvent posted after a successful save; getInt gives 0 if
            // absent.
            pos = bundle.getInt("pos");
        }
    }

    /**
     * The response comes back through onSuccess with what equal to QUERY_ITEMORRESOURCE_DETAIL.
     */
    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("itemType", itemType);
        map.put("type", type);
        map.put("ukid", ukid);
        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", map, QUERY_ITEMORRESOURCE_DETAIL, true, "加载中…");
    }

    /**
     * A case runs only for the code in what; any other code does nothing.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // Success is the code string "0"; a null code does not match and falls to the
                // message toast.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Posts event kind 8 with the list position, then leaves this screen.
                    EventBus.getDefault().post(new GoodsEvent<>(8, Integer.valueOf(pos)));
                    popFragment();
                } else {
                    if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
                break;
            // Parses the import index and, when parsing yields a bean, replaces this screen with
            // the import screen. Any exception here is only printed.
            case 1:
                try {
                    if (commonClass != null && commonClass.getData() != null) {
                        GetImportToolIndexBean importBean = JSON.parseObject(commonClass.getData().toString(), GetImportToolIndexBean.class);
                        if (importBean != null) {
                            // This fragment is popped before the import fragment is pushed, so
                            // back navigation skips it.
                            popFragment();
                            Bundle bundle = new Bundle();
                            CardDeskTaskResponseBean.TaskBean taskBean = new CardDeskTaskResponseBean.TaskBean();
                            // importType() runs before IMPORT_TYPE is read for the task type and
                            // card name; keep that order.
                            importType();
                            taskBean.setBelongBusiness(definerId);
                            taskBean.setTaskType(IMPORT_TYPE);
                            // The operation ukid is stored as text, for example 42 becomes "42".
                            taskBean.setCardUkid(String.valueOf(importBean.getOperationUkid()));
                            taskBean.setCardName(getZhString(IMPORT_TYPE));
                            bundle.putSerializable("key_card_desk_task_details", taskBean);
                            PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                            pcImportUnifyFragment.setArguments(bundle);
                            pushFragment(pcImportUnifyFragment, true);
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case QUERY_ITEMORRESOURCE_DETAIL:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // On the detail response, the inherited form fields are filled from the parsed
                    // bean.
                    bean = JSON.parseObject(commonClass.getData().toString(), InfomationBean.class);

                    resName = bean.getName();
                    mName.setText(resName);

                    resDes = bean.getIntroduction();
                    mDes.setText(resDes);

                    definedUkid = bean.getUkid();
                    // The category comes from the itemType argument, not from the response.
                    definedCode = itemType;

                    // A code outside these six leaves the category text unchanged.
                    switch (definedCode) {
                        //供应商品
                        case "H_SALE":
                            mCategory.setText(R.string.resource_center_supply_commodity);
                            break;
                        case "H_SELL":
                            mCategory.setText(R.string.resource_center_sale);
                            break;
                        case "H_STORE":
                            mCategory.setText(R.string.resource_center_storage);
                            break;
                        case "H_LABOUR":
                            mCategory.setText(R.string.resource_center_labour_services);
                            break;
                        case "H_PROCESS":
                            mCategory.setText(R.string.resource_center_machining);
                            break;
                        case "H_TRANSPORT":
                            mCategory.setText(R.string.resource_center_transport);
                            break;
                    }

                    /**
                     * 标签
                     */
                    try {
                        // Rebuilt on each detail load. Every current label is marked selected.
                        // setLaber runs only for a non-empty list, so with no labels the label
                        // view stays as it was.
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
                    try {
                        List<InfomationBean.AttributeListBean> attributeList = bean.getAttributeList();
                        // Converts attributes by writing them to JSON and parsing them back as
                        // GoodsAttributesBean.ListBean, so fields carry over by matching JSON
                        // names.
                        listBeen = (ArrayList) JSONObject.parseArray(JSON.toJSONString(attributeList), GoodsAttributesBean.ListBean.class);
                        setAttributes(listBeen);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    /**
                     * 图片
                     */
                    try {
                        // Only the first media item is used. It is also wrapped in fileUploadBean
                        // as the current picture, with its URL as the path.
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

                    // With no picture URL, the placeholder layout replaces the image view.
                    if (mImgUrl == null) {
                        no_pic.setBackgroundResource(R.drawable.picture_no);
                        mLLPicture.setVisibility(View.VISIBLE);
                        mPic.setVisibility(View.GONE);
                        img_descrip.setText(R.string.no_pic);
                        img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));
                    } else {
                        mLLPicture.setVisibility(View.GONE);
                        mPic.setVisibility(View.VISIBLE);
                        // The listener acts only on failure, showing the no-picture placeholder;
                        // start, completion and cancel do nothing.
                        ImageLoader.getInstance().displayImage(
                                mImgUrl,
                                mPic,
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        mLLPicture.setSelected(true);
                                        mLLPicture.setVisibility(View.VISIBLE);
                                        img_descrip.setText(R.string.no_pic);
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
                    // On a failed detail query, shows the no-picture placeholder and the server
                    // message when there is one.
                    no_pic.setBackgroundResource(R.drawable.picture_no);
                    mLLPicture.setVisibility(View.VISIBLE);
                    mPic.setVisibility(View.GONE);
                    img_descrip.setText(R.string.no_pic);
                    img_descrip.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));

                    if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                }
                break;
        }
    }

    /**
     * A non-empty path means a new picture was picked. That branch only starts the upload under a
     * progress dialog and sends no update request from here. Otherwise the update is sent
     * directly.
     */
    @Override
    public void titleBt1Click() {
        //修改资源(修改的资源类型为：进销存、加工、运输、仓储、劳务)
        if (peekFragment() instanceof ModifyResourcesFragment) {
            if (path != null && !path.isEmpty()) {
                showProgressDialog(getString(R.string.picture_uploading));
                UploadPicUtil.getInstance().uploadPic(path, mFile, getActivity());
            } else {
                request("router/api?method=resource.updateReDefinedAndRelations&version=1.0.0");
            }
        }
    }
}
