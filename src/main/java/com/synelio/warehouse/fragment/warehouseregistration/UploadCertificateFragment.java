/*
 * Lets the user attach three groups of photos to a storage registration (invoice and order
 * vouchers, vehicle, goods), saves each group's image list to the server and then submits the
 * registration. The arguments supply the registration bean, bill type and delivery list, and
 * requestDatas loads images already saved, which pictrueReload shows again. Each group keeps two
 * index-aligned lists: display entries with image paths, and server records whose mediaUkid is
 * used when an image is deleted. onSuccess routes responses by request code: 999, 888 and 777 for
 * image saves, 1 for finish, 2 for reload. checkUploadIsFail and the item-start listeners together
 * decide whether the finish button is enabled.
 */
package com.synelio.warehouse.fragment.warehouseregistration;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.RegisttrationTaskBean;
import com.synelio.warehouse.bean.warehouseregistration.SavaBean;
import com.synelio.warehouse.bean.warehouseregistration.StorageEnregisterFinishBean;
import com.synelio.warehouse.bean.warehouseregistration.UploadPicBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.DeliveryErrorEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 上传凭证Fragment
 */

public class UploadCertificateFragment extends BaseTitleFragment {

    /**
     * One upload widget per image group. Each has its own start, result and remove listeners,
     * which update that group's lists only.
     */
    private CustomUploadLayout mInvoice, mCarNumber, mCargo;

    private BottomActionBar mConfirm;

    /**
     * Server records per group, parsed from a save response or rebuilt on reload. Entry i belongs
     * to entry i of the matching data list, so removal takes the mediaUkid from the same index.
     */
    private List<UploadPicBean> mInvoiceList, mCarNumberList, mCargoList;

    /**
     * Read from the "savaBean" argument. Its storageRegistrationUkid keys every request here, so
     * it must be set before upLoadPic or requestDatas runs, because both read it without a check.
     */
    private SavaBean savaBean;

    private String billType;

    /**
     * Taken from the arguments and sent unchanged in the finish request.
     */
    private ArrayList<Map<String, Object>> deliveryList;


    /**
     * Display entries per group, taken from the upload result or built on reload. A null entry
     * counts as a failed upload in checkUploadIsFail.
     */
    private List<FileUploadBean.DataBean> invoiceData, carNumberData, cargoData;

    //判断图片上传后是成功还是失败
    private boolean mCarNumberUp = true, mCargoUp = true, mInvoiceUp = true;

    /**
     * The argument bundle is kept so the finish step can add its result and hand the same bundle
     * to the next fragment.
     */
    private Bundle bundle;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_upload_certificate;
    }


    @Override
    public void initView(View pContentView) {
        //上传发票及订单凭证
        mInvoice = (CustomUploadLayout) pContentView.findViewById(R.id.custom_upload_layout_invoice);
        //上传车厢照片
        mCarNumber = (CustomUploadLayout) pContentView.findViewById(R.id.custom_upload_layout_car_number);
        //上传货物照片
        mCargo = (CustomUploadLayout) pContentView.findViewById(R.id.custom_upload_layout_cargo);
        //底部操作栏
        mConfirm = (BottomActionBar) pContentView.findViewById(R.id.confirm_btn);


        //上传发票图片的点击回调（并获取返回图片的地址）
        mInvoice.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean pParamT) {
                mInvoiceUp = true;
                // The whole result of this upload is sent as the group's image list under code
                // 999. upLoadPic reads pParamT directly, so the request does not depend on
                // invoiceData being assigned first.
                upLoadPic("ENREGISTER_BILL_IMAGE", pParamT, 999);
                invoiceData = pParamT.getData();
            }
        });

        mInvoice.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int pParamT) {
                // Starting an upload disables finish. Only onSuccess, or a removal that leaves no
                // null entries, enables it again.
                mInvoiceUp = false;
                mConfirm.getBtn(0).setEnabled(false);
            }
        });

        mCarNumber.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int pParamT) {
                mCarNumberUp = false;
                mConfirm.getBtn(0).setEnabled(false);
            }
        });

        mCargo.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int pParamT) {
                mCargoUp = false;
                mConfirm.getBtn(0).setEnabled(false);
            }
        });

        //上传车牌号图片的点击回调（并获取返回图片的地址）
        mCarNumber.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean pParamT) {
                mCarNumberUp = true;
                upLoadPic("ENREGISTER_CAR_IMAGE", pParamT, 888);
                carNumberData = pParamT.getData();
            }
        });


        //上传货物图片的点击回调（并获取返回图片的地址）
        mCargo.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean pParamT) {
                mCargoUp = true;
                upLoadPic("ENREGISTER_GOODS_IMAGE", pParamT, 777);
                cargoData = pParamT.getData();
            }
        });

        //删除发票及订单凭证图片
        mInvoice.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int pParamT) {
                // The server record at the removed index is dropped and a delete is sent with its
                // mediaUkid. Code 3 has no branch in onSuccess, so that response is not handled.
                if (mInvoiceList != null && !mInvoiceList.isEmpty()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mediaUkid", mInvoiceList.remove(pParamT).getMediaUkid());
                    httpPost("router/api?method=cmMediaService.deleteMediaByUkid&version=1.0.0", map, 3, true, "");
                }
                // The size check keeps remove(index) within range, so the display list stays
                // aligned with the record list.
                if (invoiceData != null && invoiceData.size() > pParamT && invoiceData.size() > 0) {
                    invoiceData.remove(pParamT);
                }
                // Recomputed after each removal. For example, if [a, null] becomes [a] once the
                // null entry is removed, the check returns false and finish is enabled.
                mConfirm.getBtn(0).setEnabled(!(checkUploadIsFail()));

            }
        });

        //删除车牌号图片
        mCarNumber.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int pParamT) {

                // Same removal as the invoice group: delete the record at this index on the
                // server, then trim the display list.
                if (mCarNumberList != null && !mCarNumberList.isEmpty()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mediaUkid", mCarNumberList.remove(pParamT).getMediaUkid());
                    httpPost("router/api?method=cmMediaService.deleteMediaByUkid&version=1.0.0", map, 3, true, "");
                }
                if (carNumberData != null && carNumberData.size() > pParamT && carNumberData.size() > 0) {
                    carNumberData.remove(pParamT);
                }
                mConfirm.getBtn(0).setEnabled(!(checkUploadIsFail()));
            }
        });


        //删除货物图片
        mCargo.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int pParamT) {

                // Same removal flow for the goods group.
                if (mCargoList != null && !mCargoList.isEmpty()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mediaUkid", mCargoList.remove(pParamT).getMediaUkid());
                    httpPost("router/api?method=cmMediaService.deleteMediaByUkid&version=1.0.0", map, 3, true, "");
                }
                if (cargoData != null && cargoData.size() > pParamT && cargoData.size() > 0) {
                    cargoData.remove(pParamT);
                }
                mConfirm.getBtn(0).setEnabled(!(checkUploadIsFail()));
            }
        });

        //确定按钮的点击事件
        mConfirm.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int pParamT) {
                // Without a savaBean from the arguments, a click does nothing.
                if (savaBean != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("storageRegistrationUkid", savaBean.getStorageRegistrationUkid());
                    map.put("operationUkid", savaBean.getOperationUkid());
                    map.put("billType", billType);
                    map.put("deliveryList", deliveryList);
                    // The response comes back as code 1 and, on success, leads to the result
                    // fragment.
                    httpPost("router/api?method=swStorageEnregisterService.finish&version=1.0.0", map, 1, true, "");
                }
            }

            @Override
            public void clickListener(int pParamT, Dialog pDialog, View pButton) {

            }
        }, getString(R.string.warehouse_finish));

        // Finish starts enabled, so it can be pressed before any image is attached.
        mConfirm.getBtn(0).setEnabled(true);

        // The arguments are read after the listeners are set. The listeners only use these fields
        // when their callbacks fire later.
        bundle = getArguments();
        if (bundle != null) {
            savaBean = (SavaBean) bundle.getSerializable("savaBean");
            billType = bundle.getString("billType");
            deliveryList = (ArrayList<Map<String, Object>>) bundle.getSerializable("deliveryList");
        }
    }

    /**
     * EventBus main-thread handler that shows or hides the base class's no-Wi-Fi layout depending
     * on the event type.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof HasWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.GONE);
        } else if (event instanceof NoWifiMatchEvent) {
            mNoWifiMatchLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Rebuilds both lists for each group from the saved task and hands the display data to the
     * widget. A group whose image list is null or empty keeps its current state.
     */
    private void pictrueReload(RegisttrationTaskBean registtrationTaskBean) {
        if (registtrationTaskBean != null) {
            // Paths and mediaUkids are added in the same loop step, so index i in invoiceData and
            // in mInvoiceList refer to the same image.
            if (registtrationTaskBean.getEnregisterBillImage() != null && !registtrationTaskBean.getEnregisterBillImage().isEmpty()) {
                FileUploadBean uploadBean = new FileUploadBean();
                invoiceData = new ArrayList<>();
                mInvoiceList = new ArrayList<>();
                for (int i = 0; i < registtrationTaskBean.getEnregisterBillImage().size(); i++) {
                    UploadPicBean uploadPicBean = new UploadPicBean();
                    FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                    dataBean.setFullPath(registtrationTaskBean.getEnregisterBillImage().get(i).getRelatedUrl());
                    invoiceData.add(dataBean);
                    uploadPicBean.setMediaUkid(registtrationTaskBean.getEnregisterBillImage().get(i).getMediaUkid());
                    mInvoiceList.add(uploadPicBean);
                    uploadBean.setData(invoiceData);
                }
                mInvoice.setFileUploadBean(uploadBean);
            }
            if (registtrationTaskBean.getEnregisterCarImage() != null && !registtrationTaskBean.getEnregisterCarImage().isEmpty()) {
                FileUploadBean uploadBean = new FileUploadBean();
                carNumberData = new ArrayList<>();
                mCarNumberList = new ArrayList<>();
                for (int i = 0; i < registtrationTaskBean.getEnregisterCarImage().size(); i++) {
                    UploadPicBean uploadPicBean = new UploadPicBean();
                    FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                    dataBean.setFullPath(registtrationTaskBean.getEnregisterCarImage().get(i).getRelatedUrl());
                    uploadPicBean.setMediaUkid(registtrationTaskBean.getEnregisterCarImage().get(i).getMediaUkid());
                    mCarNumberList.add(uploadPicBean);
                    carNumberData.add(dataBean);
                    uploadBean.setData(carNumberData);
                }
                mCarNumber.setFileUploadBean(uploadBean);
            }
            if (registtrationTaskBean.getEnregisterGoodsImage() != null && !registtrationTaskBean.getEnregisterGoodsImage().isEmpty()) {
                FileUploadBean uploadBean = new FileUploadBean();
                cargoData = new ArrayList<>();
                mCargoList = new ArrayList<>();
                for (int i = 0; i < registtrationTaskBean.getEnregisterGoodsImage().size(); i++) {
                    UploadPicBean uploadPicBean = new UploadPicBean();
                    FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                    dataBean.setFullPath(registtrationTaskBean.getEnregisterGoodsImage().get(i).getRelatedUrl());
                    uploadPicBean.setMediaUkid(registtrationTaskBean.getEnregisterGoodsImage().get(i).getMediaUkid());
                    mCargoList.add(uploadPicBean);
                    cargoData.add(dataBean);
                    uploadBean.setData(cargoData);
                }
                mCargo.setFileUploadBean(uploadBean);
            }
            // Finish is enabled whenever a task came back, even if some groups had no images.
            mConfirm.getBtn(0).setEnabled(true);
        }
    }

    /**
     * 图片上传接口
     *
     * @param relationType   图片类型
     * @param fileUploadBean 图片信息
     * @param code           请求码
     */
    private void upLoadPic(String relationType, FileUploadBean fileUploadBean, int code) {
        // Sends the group's full current image list, not just the newest image. With two images,
        // mediaList holds two maps, each with mediaName and relatedUrl. A null bean or null data
        // sends an empty mediaList.
        Map<String, Object> map = new HashMap<>();
        map.put("storageRegistrationUkid", savaBean.getStorageRegistrationUkid());
        map.put("relationType", relationType);
        List<Map<String, String>> imageMediaList = new ArrayList<>();
        if (fileUploadBean != null && fileUploadBean.getData() != null) {
            for (int i = 0; i < fileUploadBean.getData().size(); i++) {
                Map<String, String> bean = new HashMap<>();
                bean.put("mediaName", fileUploadBean.getData().get(i).getName());
                bean.put("relatedUrl", fileUploadBean.getData().get(i).getFullPath());
                imageMediaList.add(bean);
            }
        }
        map.put("mediaList", imageMediaList);
        httpPost("router/api?method=swStorageEnregisterService.saveImage&version=1.0.0", map, code);
    }

    /**
     * Asks for the saved registration under code 2. onSuccess passes the result to pictrueReload.
     */
    @Override
    public void requestDatas() {
        Map<String, String> map = new HashMap<>();
        map.put("storageRegistrationUkid", savaBean.getStorageRegistrationUkid());
        httpPost("router/api?method=swStorageEnregisterService.getByKey&version=1.0.0", map, 2, true, "");
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_uploadcertificate);
    }

    @Override
    public void onSuccess(CommonClass pParamT, int pRequestCode) {
        // Any exception while handling a response, such as null data or a parse failure, is
        // swallowed by the empty catch, and the screen stays as it was.
        try {
            if (pRequestCode == 999) { // 保存发票图片的地址
                if (TextUtils.equals("0", pParamT.getCode())) {
                    // The server's reply replaces the whole list and becomes the source of
                    // mediaUkids for later deletions.
                    mInvoiceList = JSON.parseArray(pParamT.getData().toString(), UploadPicBean.class);
                    // This only enables the button. When a failure remains, checkUploadIsFail has
                    // already disabled it.
                    if (!checkUploadIsFail()) {
                        mConfirm.getBtn(0).setEnabled(true);
                    }
                } else {
                    toast(pParamT.getMsg());
                }

            } else if (pRequestCode == 888) { // 保存车牌号图片的地址
                if (TextUtils.equals("0", pParamT.getCode())) {
                    mCarNumberList = JSON.parseArray(pParamT.getData().toString(), UploadPicBean.class);
                    if (!checkUploadIsFail()) {
                        mConfirm.getBtn(0).setEnabled(true);
                    }
                } else {
                    toast(pParamT.getMsg());
                }

            } else if (pRequestCode == 777) { // 保存货物图片的地址
                if (TextUtils.equals("0", pParamT.getCode())) {
                    mCargoList = JSON.parseArray(pParamT.getData().toString(), UploadPicBean.class);
                    if (!checkUploadIsFail()) {
                        mConfirm.getBtn(0).setEnabled(true);
                    }
                } else {
                    toast(pParamT.getMsg());
                }

            } else if (pRequestCode == 1) { //完成
                if (TextUtils.equals("0", pParamT.getCode())) {
                    StorageEnregisterFinishBean storageEnregisterFinishBean = JSON.parseObject(pParamT.getData().toString(), StorageEnregisterFinishBean.class);
                    // The result is added to the incoming bundle, so the next fragment also
                    // receives savaBean, billType and deliveryList.
                    bundle.putSerializable("storageEnregisterFinishBean", storageEnregisterFinishBean);
                    WarehouseRegistrationSuccessFragment warehouseRegistrationSuccessFragment = new WarehouseRegistrationSuccessFragment();
                    warehouseRegistrationSuccessFragment.setArguments(bundle);
                    pushFragment(warehouseRegistrationSuccessFragment, true);
                } else if (TextUtils.equals("4020021", pParamT.getCode()) || TextUtils.equals("4020020", pParamT.getCode())) {
                    toast(pParamT.getMsg());
                    EventBus.getDefault().post(new DeliveryErrorEvent());
                } else {
                    toast(pParamT.getMsg());
                }

            } else if (pRequestCode == 2) {// 回显上传的凭证

                if (TextUtils.equals("0", pParamT.getCode())) {
                    // A successful reply is parsed into the saved task, whose image lists restore
                    // all three groups.
                    RegisttrationTaskBean registtrationTaskBean = JSON.parseObject(pParamT.getData().toString(), RegisttrationTaskBean.class);
                    pictrueReload(registtrationTaskBean);
                } else {
                    toast(pParamT.getMsg());
                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * 判断是否有图片上传是失败的
     *
     * @return true 失败的 ，false 是都成功的
     */
    private boolean checkUploadIsFail() {
        // Scans all three display lists. Any null entry disables finish and makes the result true,
        // while null or empty lists count as success. For example, cargoData [x, null, y] gives
        // true.
        boolean isRetrun = false;
        if (invoiceData != null && !invoiceData.isEmpty()) {
            for (int i = 0; i < invoiceData.size(); i++) {
                if (invoiceData.get(i) == null) {
                    mConfirm.getBtn(0).setEnabled(false);
                    isRetrun = true;
                }
            }
        }
        if (carNumberData != null && !carNumberData.isEmpty()) {
            for (int i = 0; i < carNumberData.size(); i++) {
                if (carNumberData.get(i) == null) {
                    mConfirm.getBtn(0).setEnabled(false);
                    isRetrun = true;
                }
            }
        }
        if (cargoData != null && !cargoData.isEmpty()) {
            for (int i = 0; i < cargoData.size(); i++) {
                if (cargoData.get(i) == null) {
                    mConfirm.getBtn(0).setEnabled(false);
                    isRetrun = true;
                }
            }
        }
        return isRetrun;
    }

}
