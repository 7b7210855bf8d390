/*
 * Runs the first screen of a warehouse registration flow, collecting a date-time, a type picked
 * from a server-supplied code list, a number typed or received from a Bluetooth scan event, and
 * three photos. All values live in contentMap under the POSITION_* keys; a photo slot holds its
 * local file path until its upload succeeds and then holds the first FileUploadBean.DataBean from
 * the response. A background ScanRunnable polls contentMap and enables the Next button once all
 * six entries are filled. Next either pushes WhouseRegSecFragment with every value in a Bundle, or
 * re-uploads the slots that still hold paths and lets checkAllUploadSuc push the screen when the
 * last upload succeeds. initView, called from onActivityCreated, creates the maps and must run
 * before any handler that reads them.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.activity.media.SelectImageActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.custom_widget.time_pick.KeyBoardEditText;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.FileUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.ThreadUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.BillBean;
import com.yolanda.nohttp.Binary;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this route path so the screen can be looked up by path; the class is its own
 * click listener, permission callback and text watcher for the number field.
 */
@Route(path = "/taskCenter/WhouseRegFirstFragment")
public class WhouseRegFirstFragment extends BaseFragment implements View.OnClickListener,
        PermissionUtils.PermissionCallbacks,TextWatcher {

    private RelativeLayout idWareRegTimeRl;
    private ImageView idWareRegTimeIv;
    private TextView idWareRegTimeTv;
    private RelativeLayout idWareRegTypeRl;
    private ImageView idWareRegTypeIv;
    private TextView idWareRegTypeTv;
    private KeyBoardEditText idWareRegEt;
    /**
     * Each of the three photo slots has a container, an upload icon, a preview image and a
     * progress bar; slot n of these views pairs with the POSITION_ONE to POSITION_THREE key of the
     * same number.
     */
    private RelativeLayout idWareRl1, idWareRl2, idWareRl3;
    private ImageView idWareUploadIv1, idWareUploadIv2, idWareUploadIv3;
    private ImageView idWareRegImg1, idWareRegImg2, idWareRegImg3;
    private ProgressBar idWarePro1, idWarePro2, idWarePro3;
    /**
     * Popup that offers camera, gallery or cancel; showPop builds a new one each time a slot is
     * tapped.
     */
    private EasyPopupWindow mEasyPopupWindow;
    /**
     * Slot (1 to 3) that the next picked or captured image belongs to; showPop sets it and
     * onActivityResult reads it, and it survives recreation through the saved instance state.
     */
    private int currentItem;
    /**
     * Request code for the camera intent; onActivityResult tells camera and gallery results apart
     * by this and GALLERY.
     */
    private static final int REQUEST_UPLOAD_IMAGE_CAMERA = 0;
    private static final int GALLERY = 99;
    /**
     * Progress value at which an upload's bookkeeping in fileMap and binaryMap is dropped.
     */
    private static final int PROGRESS_COMPLETE = 100;
    /**
     * Keys into contentMap: 1 to 3 are the photo slots, 4 the date-time text, 5 the picked
     * BillBean and 6 the number text; the poller needs all six before Next is enabled.
     */
    private static final int POSITION_ONE = 1;
    private static final int POSITION_TWO = 2;
    private static final int POSITION_THREE = 3;
    private static final int POSITION_UNIT = 5;
    private static final int POSITION_DATE_TIME = 4;
    private static final int POSITION_NUM = 6;
    private TextView idWareRegNextTv;
    /**
     * Output file handed to the camera; its path becomes the slot's image when the capture
     * returns.
     */
    private File mFile;
    /**
     * Names shown by the type picker, built from billBeanList in the same order so a picker
     * position also indexes billBeanList.
     */
    private List<String> unitContent;
    /**
     * REQUEST_UNIT_CODE is the quiet fetch made in initView; REQUEST_UNIT_TWICE_CODE is the fetch
     * made when the picker is opened with no names, which reopens the picker on success and toasts
     * on failure.
     */
    private static final int REQUEST_UNIT_CODE = 20;
    private static final int REQUEST_UNIT_TWICE_CODE = 21;
    /**
     * Response code that the code-list callbacks treat as success.
     */
    private static final String REQUEST_SUCCESS_CODE = "0";
    /**
     * Request parameters for the code-list fetch, shared by both fetches.
     */
    private Map<String, Object> getUnitMap;
    /**
     * Holds every collected value; photo slots hold a String path or a DataBean, which is how Next
     * tells uploaded slots from pending ones.
     */
    private Map<Object, Object> contentMap;
    /**
     * In-flight upload per slot, kept so replacing a slot's image can cancel its earlier upload;
     * entries are removed when progress reaches 100.
     */
    private Map<Integer, Binary> binaryMap;
    /**
     * Parsed code list from the latest successful fetch; the picker's selected position indexes
     * it.
     */
    private List<BillBean> billBeanList;
    private FileUtils mFileUtils;
    /**
     * List returned by the most recent upload request; only its first element is kept, in
     * binaryMap.
     */
    private List<Binary> binaries;
    /**
     * Path of the image most recently picked or captured, filled in onActivityResult before it is
     * shown and uploaded.
     */
    private String path;
    /**
     * Reused map for uploads started from onActivityResult; it is cleared before each one, so it
     * carries a single slot's path.
     */
    private Map<Integer, String> fileMap;
    /**
     * This marks slots whose upload was cancelled here, so that upload's failure callback stays
     * silent. That callback clears the mark.
     */
    private Map<Integer, Boolean> posIsActCancel;
    /**
     * Both ids come from the arguments in requestDatas; jobPointUkid is passed on to the next
     * screen.
     */
    private String jobPointUkid;
    private String businessId;
    /**
     * Loop flag for ScanRunnable: false keeps it polling and onDestroy sets it true to end the
     * loop.
     */
    private boolean isReady = false;
    /**
     * Poller started in initView and dropped in onDestroy.
     */
    private Runnable scanRunnable;
    /**
     * True once the poller has enabled Next, so later passes do not post again; cleared whenever a
     * photo is replaced or the number is emptied so the poller can re-enable Next.
     */
    private boolean isComplete = false;
    /**
     * This is set once Next is pressed with uploads still pending. It stays set, so any later
     * successful upload can move to the next screen while this screen is still added.
     */
    private boolean isNextBtClick = false;


    /**
     * Only inflates the layout; views are looked up and wired in initView once the activity
     * exists.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_center_warehouse_reg_firststep, container, false);
    }

    /**
     * Restores the camera output file and target slot before initView, so a capture result that
     * arrives after recreation can still be placed in the right slot.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            String filePath = savedInstanceState.getString("camera_file_path");
            if (filePath != null) {
                mFile = new File(filePath);
            }
            currentItem = savedInstanceState.getInt("current_item");
        }
        initView();
    }

    /**
     * Saves the camera file path only when one was created; currentItem is always saved and
     * defaults to 0, which matches no slot, when absent.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("camera_file_path", mFile.getAbsolutePath());
        }
        outState.putInt("current_item", currentItem);
    }

    /**
     * Reads the two ids from the arguments; with no arguments both stay null and the next screen
     * receives a null job id.
     */
    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessUkid");
            jobPointUkid = bundle.getString("jobPointUkid");
        }

    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Guarded so a second initView on the same instance does not register twice; registration
        // lets onEventMainThread receive scan results.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reset so the poller started below keeps running after a previous onDestroy set it.
        isReady = false;
        idWareRegTimeRl = (RelativeLayout) $(R.id.idWareRegTimeRl);
        idWareRegTimeIv = (ImageView) $(R.id.idWareRegTimeIv);
        idWareRegTimeTv = (TextView) $(R.id.idWareRegTimeTv);
        idWareRegTypeRl = (RelativeLayout) $(R.id.idWareRegTypeRl);
        idWareRegTypeIv = (ImageView) $(R.id.idWareRegTypeIv);
        idWareRegTypeTv = (TextView) $(R.id.idWareRegTypeTv);
        idWareRegEt = (KeyBoardEditText) $(R.id.idWareRegEt);
        idWareRl1 = (RelativeLayout) $(R.id.idWareRl1);
        idWareUploadIv1 = (ImageView) $(R.id.idWareUploadIv1);
        idWareRegImg1 = (ImageView) $(R.id.idWareRegImg1);
        idWarePro1 = (ProgressBar) $(R.id.idWarePro1);
        idWareRl2 = (RelativeLayout) $(R.id.idWareRl2);
        idWareUploadIv2 = (ImageView) $(R.id.idWareUploadIv2);
        idWareRegImg2 = (ImageView) $(R.id.idWareRegImg2);
        idWarePro2 = (ProgressBar) $(R.id.idWarePro2);
        idWareRl3 = (RelativeLayout) $(R.id.idWareRl3);
        idWareUploadIv3 = (ImageView) $(R.id.idWareUploadIv3);
        idWareRegImg3 = (ImageView) $(R.id.idWareRegImg3);
        idWarePro3 = (ProgressBar) $(R.id.idWarePro3);
        idWareRegNextTv = (TextView) $(R.id.idWareRegNextTv);


        // 设置当前的时间
        idWareRegTimeTv.setText(DateUtils.formatByType("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        // One listener, onClick, serves the time row, type row, Next button and the three photo
        // slots.
        idWareRegTimeRl.setOnClickListener(this);
        idWareRegTypeRl.setOnClickListener(this);
        idWareRegNextTv.setOnClickListener(this);
        idWareRl1.setOnClickListener(this);
        idWareRl2.setOnClickListener(this);
        idWareRl3.setOnClickListener(this);
        // Next starts disabled; only the poller enables it, and removePosData, onCancel and
        // clearNextBt disable it again.
        idWareRegNextTv.setClickable(false);

        // All maps are created fresh here, so any values collected before a rerun of initView are
        // dropped.
        unitContent = new ArrayList<>();
        mFileUtils = new FileUtils();
        fileMap = new LinkedHashMap<>(6);
        binaryMap = new HashMap<>(6);
        posIsActCancel = new HashMap<>(6);
        getUnitMap = new HashMap<>(4);
        contentMap = new HashMap<>();
        // Seeds the date-time entry with the minute-precision text shown on screen; Next later
        // appends ":00" to give seconds.
        contentMap.put(POSITION_DATE_TIME, idWareRegTimeTv.getText().toString().trim());
        // The poller is handed to ThreadUtils.newThread; its loop ends only when onDestroy sets
        // isReady.
        scanRunnable = new ScanRunnable();
        ThreadUtils.newThread(scanRunnable);

        // 请求单据类型
        getUnitMap.put("codeType", "STORAGE_BILL_TYPE");
        // Quiet prefetch of the code list; a failure here shows no toast, and opening the picker
        // later fetches again with the other code.
        requestData(REQUEST_UNIT_CODE, "router/api?method=usercenter.getDefinedCode&version=1.0.0", getUnitMap);
        // Attached after the maps exist because afterTextChanged writes into contentMap.
        idWareRegEt.addTextChangedListener(this);
    }

    /**
     * 获取单据类型
     *
     * @param what
     * @param url
     * @param map
     */
    private void requestData(final int what, String url, Map<String, Object> map) {
        // Without a network the method toasts and returns, so neither the picker nor any callback
        // runs.
        try {
            if (!NetUtils.isHttpConnected(mActivity)) {
                toast(R.string.warehouse_reg_no_network);
                return;
            }

            // The what code is echoed back in the callbacks and decides whether the result only
            // fills the list or also opens the picker.
            NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
                @Override
                public void onSucceed(CommonClass result, final int what) {
                    try {
                        // A null result or null data is ignored silently for both codes, leaving
                        // the earlier list as it was.
                        if (result != null && result.getData() != null) {
                            if (REQUEST_UNIT_CODE == what) {
                                if (REQUEST_SUCCESS_CODE.equals(result.getCode())) {
                                    // The data is parsed as a JSON array of BillBean; a parse
                                    // error lands in the catch below and changes nothing shown.
                                    billBeanList = JSONObject.parseArray(result.getData().toString(),
                                            BillBean.class);
                                    // The picker's request may have filled the names already.
                                    unitContent.clear();
                                    if (billBeanList != null && !billBeanList.isEmpty()) {
                                        for (BillBean bill : billBeanList) {
                                            // A null or empty name becomes an empty entry rather
                                            // than being skipped, so positions stay aligned with
                                            // billBeanList.
                                            unitContent.add(StringUtils.isNullString(bill.getName()) ? "" : bill.getName());
                                        }
                                    }
                                }
                            } else if (REQUEST_UNIT_TWICE_CODE == what) {
                                if (REQUEST_SUCCESS_CODE.equals(result.getCode())) {
                                    billBeanList = JSONObject.parseArray(result.getData().toString(),
                                            BillBean.class);
                                    // The first request may have filled the names already.
                                    unitContent.clear();
                                    if (billBeanList != null && !billBeanList.isEmpty()) {
                                        for (BillBean bill : billBeanList) {
                                            unitContent.add(StringUtils.isNullString(bill.getName()) ? "" : bill.getName());
                                        }
                                        // Safe to reopen the picker here because the list is now
                                        // non-empty, so showPickUnitDialog shows it instead of
                                        // fetching again.
                                        showPickUnitDialog();
                                    } else {
                                        // An empty list from the server gives a toast instead of
                                        // an empty picker.
                                        toast(getString(R.string.warehouse_reg_getunit_error));
                                    }
                                } else {
                                    toast(getString(R.string.warehouse_reg_getunit_error));
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors while handling the response are only printed; no toast is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String error, int what) {
                    // Failures are reported only for the picker-triggered fetch and only when an
                    // error text is present.
                    if (!StringUtils.isNullString(error)) {
                        if (REQUEST_UNIT_TWICE_CODE == what) {
                            toast(mActivity.getString(R.string.warehouse_reg_getunit_error));
                        }
                    }
                }

                @Override
                public void onFinish(int what) {

                }
            }, what);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the activity title only while this fragment is the top one reported by peekFragment.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof WhouseRegFirstFragment) {
            mActivity.setTitle(getString(R.string.warehouse_reg_title));
        }
    }

    @Override
    public void onClick(View v) {
        // Handles both the screen's own views and the three popup buttons, whose listeners are set
        // in showPop.
        if (v.getId() == R.id.idWareRegTimeRl) {
            showPickDateAndTime();

        } else if (v.getId() == R.id.idWareRegTypeRl) {
            // Hides the keyboard left open by the number field before the picker appears.
            hideInput(v);
            // 设置单据类型
            showPickUnitDialog();

        } else if (v.getId() == R.id.idWareRl1) {
            // Each slot opens the same popup with its own index, which becomes currentItem.
            showPop(POSITION_ONE);
        } else if (v.getId() == R.id.idWareRl2) {
            showPop(POSITION_TWO);
        } else if (v.getId() == R.id.idWareRl3) {
            showPop(POSITION_THREE);
        } else if (v.getId() == R.id.btn_take_photo) {
            // 拍照上传
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            // Dismissing the popup does not reset currentItem, so the result is still placed in
            // the tapped slot.
            hidePop();
        } else if (v.getId() == R.id.btn_gallery) {
            // 从相册中获取
            startActivityForResult(new Intent(getActivity(), SelectImageActivity.class), GALLERY);
            hidePop();
        } else if (v.getId() == R.id.btn_cancel) {
            // 取消popwindow的显示
            hidePop();
        } else if (v.getId() == R.id.idWareRegNextTv) {
            // 三张图片都已上传成功则进入下一步，否则重新上传未成功的图片
            if (contentMap.get(POSITION_ONE) instanceof FileUploadBean.DataBean
                    && contentMap.get(POSITION_TWO) instanceof FileUploadBean.DataBean &&
                    contentMap.get(POSITION_THREE) instanceof FileUploadBean.DataBean) {
                // Reached only when all three slots already hold DataBean values; the Bundle keys
                // are string resources, so the next screen must read the same resources.
                Fragment sec = new WhouseRegSecFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(getString(R.string.whouse_reg_img1), (FileUploadBean.DataBean) contentMap.get(POSITION_ONE));
                bundle.putSerializable(getString(R.string.whouse_reg_img2), (FileUploadBean.DataBean) contentMap.get(POSITION_TWO));
                bundle.putSerializable(getString(R.string.whouse_reg_img3), (FileUploadBean.DataBean) contentMap.get(POSITION_THREE));
                // The type is the BillBean stored by the picker; with none picked this puts null.
                bundle.putParcelable(getString(R.string.whouse_reg_billUnit), (BillBean) contentMap.get(POSITION_UNIT));
                // The stored date-time has minute precision, so appending ":00" gives a value with
                // seconds.
                bundle.putString(getString(R.string.whouse_reg_dateTime), contentMap.get(POSITION_DATE_TIME) + ":00");
                bundle.putString(getString(R.string.whouse_reg_billNum), (String) contentMap.get(POSITION_NUM));
                bundle.putString(getString(R.string.whouser_reg_jobukid), jobPointUkid);
                sec.setArguments(bundle);
                pushFragment(sec);
            } else {
                // Shown before the uploads, so that one failing at once can dismiss it.
                showProgressDialog();
                // A slot that still holds its local path is uploaded again with its own one-entry
                // map, separate from the fileMap field reused by onActivityResult.
                if (!(contentMap.get(POSITION_ONE) instanceof FileUploadBean.DataBean)) {
                    Map<Integer, String> map = new HashMap<>(2);
                    map.put(POSITION_ONE, contentMap.get(POSITION_ONE).toString());
                    uploadPhoto(map, POSITION_ONE);
                }
                if (!(contentMap.get(POSITION_TWO) instanceof FileUploadBean.DataBean)) {
                    Map<Integer, String> map = new HashMap<>(2);
                    map.put(POSITION_TWO, contentMap.get(POSITION_TWO).toString());
                    uploadPhoto(map, POSITION_TWO);
                }
                if (!(contentMap.get(POSITION_THREE) instanceof FileUploadBean.DataBean)) {
                    Map<Integer, String> map = new HashMap<>(2);
                    map.put(POSITION_THREE, contentMap.get(POSITION_THREE).toString());
                    uploadPhoto(map, POSITION_THREE);
                }
                // From now on, each successful upload calls checkAllUploadSuc while this screen is
                // still added. That call pushes the next screen once all three slots hold DataBean
                // values.
                isNextBtClick = true;
            }


        }
    }

    /**
     * 弹出时间选择框
     */
    private void showPickDateAndTime() {

        // The selected text replaces both the label and the contentMap entry; cancelling keeps the
        // previous value.
        new DateAndTimePickerDialog.Builder(getActivity())
                .setData(null)
                .setTitle(getString(R.string.warehouse_reg_timepick_title))
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String dateTime) {
                        idWareRegTimeTv.setText(dateTime);
                        contentMap.put(POSITION_DATE_TIME, dateTime);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create()
                .show();
    }

    /**
     * 隐藏输入法软键盘
     */
    private void hideInput(View v) {
        // Uses the tapped view's window token, so this only works while that view is attached.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 底部弹出的单据类型
     */
    private void showPickUnitDialog() {
        // With no names yet, the list is fetched with the picker code, whose success callback
        // calls this method again; returning here avoids an empty picker.
        if (unitContent == null || unitContent.isEmpty()) {
            requestData(REQUEST_UNIT_TWICE_CODE, "router/api?method=usercenter.getDefinedCode&version=1.0.0", getUnitMap);
            return;
        }
        new ChoosePickerDialog.Builder(mActivity)
                .setData(unitContent)
                .setTitle(getString(R.string.warehouse_reg_pick_bill))
                .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String data, int position) {
                        idWareRegTypeTv.setText(data);
                        // The picker position indexes billBeanList directly because unitContent
                        // was built from it in the same order.
                        contentMap.put(POSITION_UNIT, billBeanList.get(position));
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create()
                .show();
    }

    /**
     * 隐藏正在显示的popwindow
     */
    private void hidePop() {
        // Safe to call when no popup was ever shown or it is already closed.
        if (mEasyPopupWindow != null && mEasyPopupWindow.isShowing()) {
            mEasyPopupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the current time before handling the result.
        LogUtils.showErrLog(System.currentTimeMillis() + "");

        // The gallery screen returns the chosen path as a string extra; the camera path comes from
        // mFile.
        if (requestCode == GALLERY && resultCode == Activity.RESULT_OK) {
            path = data.getStringExtra("key_select_image_path");
        } else if (requestCode == REQUEST_UPLOAD_IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {
            // mFile is the output file handed to the camera in onPermissionsGranted. It must be
            // set before the capture result arrives; onSaveInstanceState keeps it, with
            // currentItem, when the screen is recreated while the camera is open.
            path = mFile.getAbsolutePath();
        }

        // Closes the popup whatever the result, including cancel.
        if (mEasyPopupWindow != null && mEasyPopupWindow.isShowing()) {
            mEasyPopupWindow.dismiss();
        }

        // 未选择图片时保留已有的图片
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The reused map is emptied so this upload sends only the newly chosen image.
        fileMap.clear();
        // Cleared so the poller can re-enable Next after removePosData disables it below.
        isComplete = false;

        if (POSITION_ONE == currentItem) {
            idWareRegImg1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + path, idWareRegImg1);
            // Cancelling first makes that upload's onCancel mark the slot in posIsActCancel, so
            // its failure callback shows no toast.
            if (binaryMap.containsKey(POSITION_ONE) && binaryMap.get(POSITION_ONE) != null) {
                binaryMap.get(POSITION_ONE).cancel();
            }
            // Removing the old value disables Next until the poller sees the new path.
            removePosData(POSITION_ONE);
            contentMap.put(POSITION_ONE, path);
            fileMap.put(POSITION_ONE, path);
            uploadPhoto(fileMap, POSITION_ONE);
        } else if (POSITION_TWO == currentItem) {
            idWareRegImg2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + path, idWareRegImg2);
            if (binaryMap.containsKey(POSITION_TWO) && binaryMap.get(POSITION_TWO) != null) {
                binaryMap.get(POSITION_TWO).cancel();
            }
            removePosData(POSITION_TWO);
            contentMap.put(POSITION_TWO, path);
            fileMap.put(POSITION_TWO, path);
            uploadPhoto(fileMap, POSITION_TWO);
        } else if (POSITION_THREE == currentItem) {
            idWareRegImg3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + path, idWareRegImg3);
            if (binaryMap.containsKey(POSITION_THREE) && binaryMap.get(POSITION_THREE) != null) {
                binaryMap.get(POSITION_THREE).cancel();
            }
            removePosData(POSITION_THREE);
            contentMap.put(POSITION_THREE, path);
            fileMap.put(POSITION_THREE, path);
            uploadPhoto(fileMap, POSITION_THREE);
        }
    }

    /**
     * 上传照片
     *
     * @param fileMap
     * @param what
     */
    private void uploadPhoto(final Map<Integer, String> fileMap, final int what) {
        // Without a network the method toasts and also dismisses the progress dialog that Next may
        // have opened, so the screen does not stay blocked.
        if (!NetUtils.isHttpConnected(mActivity)) {
            toast(getString(R.string.warehouse_reg_no_network));
            dismissProgressDialog();
            return;
        }

        // The slot number is passed as what and comes back in every callback to choose the
        // progress bar, message and contentMap key.
        binaries = NoHttpUtils.httpUploadImgRequest(what,
                "uploads?type=avatar&version=1.0.0",
                fileMap, new NoHttpUtils.OnFileUploadListener() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onCancel(int what) {
                        // The flag for this slot stays set until the cancelled upload's onFailed.
                        posIsActCancel.put(what, true);
                        // Dropping the slot's value disables Next, and Next's check will not treat
                        // the slot as uploaded.
                        if (contentMap.containsKey(what) && contentMap.get(what) != null) {
                            contentMap.remove(what);
                            idWareRegNextTv.setClickable(false);
                            idWareRegNextTv.setBackground(mActivity.getResources().getDrawable(R.drawable.task_center_nextbt_background));
                        }
                    }

                    @Override
                    public void onProgress(int what, int progress) {
                        // At 100 percent the entry leaves the passed map and binaryMap, so
                        // replacing the image later no longer cancels a finished upload.
                        if (progress == PROGRESS_COMPLETE) {
                            fileMap.remove(what);
                            binaryMap.remove(what);
                        }
                        // Each slot shows its own bar and receives only its own progress.
                        if (what == POSITION_ONE) {
                            idWarePro1.setVisibility(View.VISIBLE);
                            idWarePro1.setProgress(progress);
                        } else if (what == POSITION_TWO) {
                            idWarePro2.setVisibility(View.VISIBLE);
                            idWarePro2.setProgress(progress);
                        } else if (what == POSITION_THREE) {
                            idWarePro3.setVisibility(View.VISIBLE);
                            idWarePro3.setProgress(progress);
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                    }

                    @Override
                    public void onError(int what, Exception e) {
                    }
                }, new NoHttpUtils.OnFileUploadResultListener() {
                    @Override
                    public void onSucceed(int what, FileUploadBean uploadBean) {
                        // The slot's bar is hidden as soon as any success response arrives, even
                        // an empty one.
                        if (what == POSITION_ONE) {
                            idWarePro1.setVisibility(View.INVISIBLE);
                        } else if (what == POSITION_TWO) {
                            idWarePro2.setVisibility(View.INVISIBLE);
                        } else if (what == POSITION_THREE) {
                            idWarePro3.setVisibility(View.INVISIBLE);
                        }

                        // A response with no data counts as a failure: the toast names the slot,
                        // and the slot keeps its local path so pressing Next retries it.
                        if (uploadBean == null || uploadBean.getData() == null || uploadBean.getData().isEmpty()) {
                            String posName = "";
                            if (what == POSITION_ONE) {
                                posName = mActivity.getString(R.string.whouse_reg_billimg);
                            } else if (what == POSITION_TWO){
                                posName = mActivity.getString(R.string.whouse_reg_carimg);
                            }else if (what == POSITION_THREE){
                                posName = mActivity.getString(R.string.whouse_reg_cargoodsimg);
                            }
                            toast(posName + mActivity.getString(R.string.whouse_reg_upload_failed_deafult));
                            dismissProgressDialog();
                            return;
                        }
                        // The first returned DataBean replaces the path, which is what the
                        // instanceof checks in Next and checkAllUploadSuc look for.
                        contentMap.put(what, uploadBean.getData().get(0));
                        // The push is attempted only after Next was pressed and while the fragment
                        // is still added, so a late upload cannot push a screen from a detached
                        // fragment.
                        if (isNextBtClick && isAdded()) {
                            checkAllUploadSuc();
                        }
                    }

                    @Override
                    public void onFailed(int what, FileUploadBean uploadBean) {
                        // 主动取消的上传不提示失败
                        if (posIsActCancel.containsKey(what) && posIsActCancel.get(what) != null && posIsActCancel.get(what)) {
                            posIsActCancel.remove(what);
                        } else {
                            if (what == POSITION_ONE) {
                                idWarePro1.setVisibility(View.INVISIBLE);
                                toast(mActivity.getString(R.string.warehouse_reg_pos1img_uploadfailed));
                            } else if (what == POSITION_TWO) {
                                idWarePro2.setVisibility(View.INVISIBLE);
                                toast(mActivity.getString(R.string.warehouse_reg_pos2img_uploadfailed));
                            } else if (what == POSITION_THREE) {
                                idWarePro3.setVisibility(View.INVISIBLE);
                                toast(mActivity.getString(R.string.warehouse_reg_pos3img_uploadfailed));
                            }
                            dismissProgressDialog();
                        }
                    }

                }
        );
        // The first Binary of the returned list is kept as the handle that onActivityResult
        // cancels when the slot is replaced.
        if (binaries != null && binaries.size() > 0) {
            binaryMap.put(what, binaries.get(0));
        }
    }

    /**
     * 若点击了下一步按钮，则需要判断是否上传图片成功
     */
    private void checkAllUploadSuc() {
        // Does nothing until all three slots hold DataBean values; each later success calls it
        // again, so the push happens on the last one.
        if (contentMap.get(POSITION_ONE) instanceof FileUploadBean.DataBean
                && contentMap.get(POSITION_TWO) instanceof FileUploadBean.DataBean &&
                contentMap.get(POSITION_THREE) instanceof FileUploadBean.DataBean) {
            // The progress dialog opened by Next is closed before the same Bundle as in onClick is
            // built and pushed.
            dismissProgressDialog();
            Fragment sec = new WhouseRegSecFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string.whouse_reg_img1), (FileUploadBean.DataBean) contentMap.get(POSITION_ONE));
            bundle.putSerializable(getString(R.string.whouse_reg_img2), (FileUploadBean.DataBean) contentMap.get(POSITION_TWO));
            bundle.putSerializable(getString(R.string.whouse_reg_img3), (FileUploadBean.DataBean) contentMap.get(POSITION_THREE));
            bundle.putParcelable(getString(R.string.whouse_reg_billUnit), (BillBean) contentMap.get(POSITION_UNIT));
            bundle.putString(getString(R.string.whouse_reg_dateTime), contentMap.get(POSITION_DATE_TIME) + ":00");
            bundle.putString(getString(R.string.whouse_reg_billNum), (String) contentMap.get(POSITION_NUM));
            bundle.putString(getString(R.string.whouser_reg_jobukid), jobPointUkid);
            sec.setArguments(bundle);
            pushFragment(sec);
        }
    }

    /**
     * 显示Pop
     *
     * @param index
     */
    private void showPop(int index) {
        // The slot index is stored as a tag on the popup view under whouse_imgpic and read back
        // when the child views are bound.
        View itemView = View.inflate(mActivity, R.layout.upload_image_popupwindow, null);
        itemView.setTag(R.id.whouse_imgpic, index);
        mEasyPopupWindow = new EasyPopupWindow.Builder(mActivity)
                .setView(itemView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundAlpha(0.7f)
                .setAnim(R.style.anim_menu_bottom_bar)
                .setAnim(com.synelio.common.R.style.anim_menu_bottom_bar)
                .setOutsideTouchHide(true)
                .setOnChildClickListener(new EasyPopupWindow.ChildClickListener() {
                    @Override
                    public void getChildView(int layoutResId, View itemView) {
                        // currentItem is set here, when the popup is built, not when a button is
                        // pressed.
                        int item = (Integer) itemView.getTag(R.id.whouse_imgpic);
                        currentItem = item;
                        Button btTakePhoto = (Button) itemView.findViewById(R.id.btn_take_photo);
                        Button btGallery = (Button) itemView.findViewById(R.id.btn_gallery);
                        Button btCancel = (Button) itemView.findViewById(R.id.btn_cancel);
                        // The popup buttons share onClick, which tells them apart by id.
                        btTakePhoto.setOnClickListener(WhouseRegFirstFragment.this);
                        btGallery.setOnClickListener(WhouseRegFirstFragment.this);
                        btCancel.setOnClickListener(WhouseRegFirstFragment.this);
                    }
                }).create();
        // Anchored to the activity's content view at the bottom edge, spanning the full width.
        mEasyPopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 移除已上传图片
     *
     * @param index
     */
    private void removePosData(int index) {
        // Disables Next only when the slot held a value; an empty slot is left alone.
        if (contentMap.containsKey(index) && contentMap.get(index) != null) {
            contentMap.remove(index);
            idWareRegNextTv.setClickable(false);
            idWareRegNextTv.setBackground(getResources().getDrawable(R.drawable.task_center_nextbt_background));
        }
    }

    /**
     * 蓝牙扫描结果
     *
     * @param event
     */
    public void onEventMainThread(BluetoothScanResultEvent event) {
        // greenrobot EventBus calls onEventMainThread methods on the main thread, so the field can
        // be set directly; empty messages are ignored.
        if (event != null && !StringUtils.isNullString(event.getMsg())) {
            // Setting the text also fires afterTextChanged, which stores the same number; the
            // explicit put keeps the value either way.
            idWareRegEt.setText(event.getMsg());
            contentMap.put(POSITION_NUM, event.getMsg());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils decides the outcome and calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera starts only for request code 1 with both permissions granted; a partial grant
        // starts nothing.
        if (requestCode == 1 && perms.size() == 2) {
            Intent intent = new Intent();
            // 指定开启系统相机的Action
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

            // 根据文件地址创建文件
            mFile = mFileUtils.getImagesFile("IMG_" + DateUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".jpg");
            Uri uri;

            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(getContext(), "com.synelio.common.fileProvider1", mFile);
            } else {
                uri = Uri.fromFile(mFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_UPLOAD_IMAGE_CAMERA);
        }
    }

    /**
     * 拒绝权限
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Names only the first denied permission in the toast, then shows the permission dialog
        // for the whole list.
        ToastUtils.showToast("拒绝了权限" + perms.get(0));
        PermissionUtils.permissionDialog(getActivity(), perms, null);

    }

    @Override
    public void onDestroy() {
        // Unregistering stops further scan events; setting isReady ends the poller loop, while
        // nulling the field alone would not stop it.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        isReady = true;
        if (scanRunnable != null) {
            scanRunnable = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit is stored, including an empty string, so the poller's non-empty check sees
        // deletions.
        contentMap.put(POSITION_NUM, editable.toString());
        // An empty field disables Next at once; a non-empty field leaves enabling to the poller.
        if (StringUtils.isNullString(editable.toString())) {
            clearNextBt();
        }
    }

    /**
     * Resets isComplete as well as the button, so the poller can enable Next again once the field
     * is refilled.
     */
    private void clearNextBt(){
        isComplete = false;
        idWareRegNextTv.setClickable(false);
        idWareRegNextTv.setBackground(getResources().getDrawable(R.drawable.task_center_nextbt_background));
    }

    /**
     * 轮询所有字段，全部填写后启用下一步按钮
     */
    class ScanRunnable implements Runnable {

        @Override
        public void run() {
            // Keeps checking on each pass until onDestroy sets isReady.
            while (!isReady) {
                // Photo slots count as filled whether they hold a path or a DataBean, so Next can
                // be enabled while uploads are still pending; that is why pressing Next retries
                // unfinished uploads.
                if (contentMap.containsKey(POSITION_ONE) && contentMap.get(POSITION_ONE) != null &&
                        contentMap.containsKey(POSITION_TWO) && contentMap.get(POSITION_TWO) != null &&
                        contentMap.containsKey(POSITION_THREE) && contentMap.get(POSITION_THREE) != null &&
                        contentMap.containsKey(POSITION_DATE_TIME) && !StringUtils.isNullString((String)contentMap.get(POSITION_DATE_TIME)) &&
                        contentMap.containsKey(POSITION_UNIT) && contentMap.get(POSITION_UNIT) != null &&
                        contentMap.containsKey(POSITION_NUM) && !StringUtils.isNullString((String)contentMap.get(POSITION_NUM)) && !isComplete) {
                    // Button changes and the isComplete flag are applied on the UI thread through
                    // runOnUiThread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            idWareRegNextTv.setClickable(true);
                            idWareRegNextTv.setBackground(mActivity.getResources().getDrawable(R.drawable.task_center_nextbt_background_blue));
                            isComplete = true;
                        }
                    });
                }

            }
        }
    }
}
