/*
 * Lets the user take a profile photo with the camera, upload it, and set it as the account's face
 * image before moving on to the next step of filling in information. Tapping the photo area asks
 * for camera and storage permissions; once all are granted, the camera writes into mFile through
 * uri. The result is shown in the preview and queued in selectedImageList. The button then uploads
 * that file, posts the returned full path as the face URL, and on success stores it in fullPath
 * and opens the next activity with it. EventBus delivers forced re-login events between onCreate
 * and onDestroy.
 */
package com.synelio.usercenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.eventbus_event.AgainLoginEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.FileUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.usercenter.R;
import com.synelio.usercenter.common.UserCenterCommon;
import com.synelio.usercenter.eventbus_event.PersonalEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

@Route(path = "/UserCenter/FillinTheBasicInformationActivity")
public class FillinTheBasicInformationActivity extends BaseActivity implements PermissionUtils.PermissionCallbacks {
    /**
     * Passed as the request code of the face-URL update post.
     */
    private static final int UPDATE_USER_FACE_URL = 0;
    private RelativeLayout mAnimOne;
    /**
     * Created once per activity instance; nothing in this class reads or writes it after
     * construction.
     */
    private PersonalEvent dataBean = new PersonalEvent();
    private CircleImageView mImg;
    /**
     * 照相
     */
    public static final int REQUEST_UPLOAD_IMAGE_CAMERA = 0;
    private FileUtils mFileUtils;
    /**
     * Becomes true after the first successful capture and switches a tap on the photo area from an
     * immediate permission request to the retake menu.
     */
    private boolean isPic;
    private TextView mImgPic;
    private Button mBtn;
    /**
     * Target file of the current capture, which the camera app writes into; saved and restored
     * across recreation so onActivityResult can still read its path.
     */
    private File mFile;
    /**
     * Holds at most the one path of the latest capture; null until a photo is taken.
     */
    private List<String> selectedImageList;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT and later shown in the preview; it points at mFile.
     */
    private Uri uri;
    private Handler mHandler;
    private List<FileUploadBean.DataBean> data;
    /**
     * Full path returned by the server after a successful face update; non-null means the current
     * photo is already uploaded.
     */
    private String fullPath;
    private IWXAPI mApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_the_information);
        EventBus.getDefault().register(this);
        mFileUtils = new FileUtils();
        // Restoring the capture target matters because the activity can be recreated while the
        // camera app is in front; without it, mFile would be null in onActivityResult and
        // getAbsolutePath would throw.
        if (savedInstanceState != null) {
            String filePath = savedInstanceState.getString("camera_file_path");
            if (filePath != null) {
                mFile = new File(filePath);
            }
            uri = savedInstanceState.getParcelable("camera_file_uri");
        }
        mImg = (CircleImageView) findView(R.id.img_picture);
        mImgPic = (TextView) findView(R.id.tv_picture_hint);
        mAnimOne = (RelativeLayout) findView(R.id.rl_anim_one);
        mBtn = (Button) findView(R.id.btn_begin);

        findView(R.id.base_fragment_back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAnimOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap goes straight to the permission request; once a photo exists, the
                // tap opens the retake menu instead.
                if (!isPic) {
                    // 18884 is the request code that onPermissionsGranted checks before opening
                    // the camera.
                    PermissionUtils.requestPermissions(FillinTheBasicInformationActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18884);
                } else {
                    takePicture();
                }
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips a second upload when this photo's path is already on the server; a new
                // capture resets fullPath to null, so the next press uploads again.
                if (!TextUtils.isEmpty(fullPath)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("puth", fullPath);
                    startActivity(FillinInformationMorePerFectActivity.class, bundle, false);
                } else {
                    showProgressDialog("正在上传...");
                    // Progress is dismissed on every upload exit path, including the empty-list
                    // early return.
                    uploadFile(selectedImageList);
                }
            }
        });
        mHandler = new Handler();
    }

    /**
     * Handles a forced re-login: drops the stored token and shows a single-button dialog;
     * confirming opens the login screen.
     */
    public void onEventMainThread(AgainLoginEvent agn) {
        sp.deleteValue(FillinTheBasicInformationActivity.this, "sp_token");
        new CustomDialog.Builder(FillinTheBasicInformationActivity.this).setOnlyConfirmTitleText(FillinTheBasicInformationActivity.this.getString(R.string.dialog_1_title)).setOnlyConfirmContentText(FillinTheBasicInformationActivity.this.getString(R.string.account_login_other_place_text)).setOnlyConfirmBtnText(FillinTheBasicInformationActivity.this.getString(R.string.account_login_other_place_ok)).setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
            @Override
            public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                dialog.dismiss();
                FillinTheBasicInformationActivity.this.startActivity("/UserCenter/LoginActivity", null, false);


                // Runs finishAllActivity 800 ms after the login screen was started rather than at
                // the same moment.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Common.getInstance().finishAllActivity();
                    }
                }, 800);

            }
        }).createOnlyConfirm().show();
    }

    public void showDefeatedDialog() {
        DialogTools.getInstance().showCustomWarning(this,
                getString(R.string.user_bind_failed),
                getString(R.string.binding_failure_description),
                getString(R.string.OK),
                false,
                null,
                null);

    }

    /**
     * Bottom menu with two rows: position 0 (retake) repeats the camera permission request, and
     * position 1 (cancel) only dismisses the dialog.
     */
    public void takePicture() {
        BottomDialogTools.showBottomDialogText(this, false, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
            @Override
            public void onClick(int position, Dialog dialog) {
                dialog.dismiss();
                switch (position) {
                    case 0:

                        PermissionUtils.requestPermissions(FillinTheBasicInformationActivity.this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18884);
                        break;
                    case 1:

                        break;
                }
            }
        }, new BottomDialogBean<>("重新拍摄个人头像"), new BottomDialogBean<>(
                getString(R.string.user_center_virtual_business_cancel_supplier)));

    }

    private void uploadFromCamera() {
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 存储图片的文件
        mFile = mFileUtils.getImagesFile("IMG_"
                + DateUtil.formatDate(System.currentTimeMillis(),
                "yyyyMMdd_HHmmss") + ".jpg");
        // Falls back to the public DCIM directory when FileUtils gives no file.
        if (mFile == null) {
            mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(),
                    "IMG_"
                            + DateUtil.formatDate(System.currentTimeMillis(),
                            "yyyyMMdd_HHmmss") + ".jpg");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(FillinTheBasicInformationActivity.this, "com.synelio.common" +
                    ".fileProvider1", mFile);
        } else {
            uri = Uri.fromFile(mFile);
        }
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_UPLOAD_IMAGE_CAMERA);
        overridePendingTransition(com.synelio.common.R.anim.comm_slide_in_from_right, com.synelio.common.R
                .anim.comm_scale_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtils with this activity as callbacks, which reports
        // grants and denials to the two methods below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the camera only when all three requested permissions were granted; e.g. granting
        // only CAMERA gives a list of size 1, and nothing happens.
        if (requestCode == 18884 && perms.size() == 3) {
            uploadFromCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionUtils.permissionDialog(this, perms, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled capture returns something other than RESULT_OK and leaves the previous photo
        // and state unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_UPLOAD_IMAGE_CAMERA) {
            selectedImageList = new ArrayList<>();
            selectedImageList.add(mFile.getAbsolutePath());
            // Clears any earlier uploaded path so the button uploads this new photo instead of
            // reusing the old one.
            fullPath = null;
            mImg.setImageURI(uri);
            mImgPic.setText("点击重拍");
            mBtn.setEnabled(true);
            isPic = true;
        }

    }

    /**
     * Two chained requests: the image upload, then on success a post that sets the returned path
     * as the face URL. A null or empty list (no photo yet) just hides the progress dialog.
     */
    private void uploadFile(List<String> selectedImageList) {
        if (selectedImageList == null || selectedImageList.size() == 0) {
            dismissProgress();
            return;
        }
        NoHttpUtils.httpUploadImgRequest("uploads?type=item&version=1.0.0", selectedImageList, new NoHttpUtils
                .OnFileUploadListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onCancel(int what) {
                dismissProgress();
            }

            @Override
            public void onProgress(int what, int progress) {

            }

            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onError(int what, Exception exception) {
                dismissProgress();

                toast("上传失败");
            }
        }, new NoHttpUtils.OnFileUploadResultListener() {
            @Override
            public void onSucceed(int what, FileUploadBean fileUploadBean) {
                // Progress is hidden as soon as the upload answers; the face-update post that
                // follows runs without it.
                dismissProgress();
                if (fileUploadBean == null || fileUploadBean.getData() == null) {
                    return;
                }
                try {

                    // Only the first returned entry is used; an empty data list makes get(0)
                    // throw, which the catch below prints without a toast.
                    data = fileUploadBean.getData();
                    HashMap<Object, Object> params = new HashMap<>();
                    params.put("faceUrl", data.get(0).getFullPath());

                    NoHttpUtils.httpPost("router/api?method=userInfoService.updateUserFaceUrl&version=1.0.0", params, new NoHttpUtils.OnResponseListener() {
                        @Override
                        public void onSucceed(CommonClass responseResult, int what) {
                            if (responseResult == null) {
                                toast("上传失败");
                            } else {
                                // Code "0" is the only success value; fullPath is set only here,
                                // so a failed update leaves the next button press to upload again.
                                if (TextUtils.equals("0", responseResult.getCode())) {
                                    fullPath = data.get(0).getFullPath();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("puth", fullPath);
                                    startActivity(FillinInformationMorePerFectActivity.class, bundle, false);

                                } else {
                                    toast("上传失败");
                                }
                            }

                        }

                        @Override
                        public void onFailed(String resultCode, int what) {
                            toast("上传失败");
                        }

                        @Override
                        public void onFinish(int what) {

                        }
                    }, UPDATE_USER_FACE_URL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int what, FileUploadBean fileUploadBean) {
                dismissProgress();
                toast("上传失败");
            }
        });
    }

    /**
     * Pattern.matches must match the whole string, e.g. str "abc" with regex "a" gives false and
     * "a.c" gives true; a bad regex throws PatternSyntaxException.
     */
    public boolean stringFilter(String str, String regex) throws Exception {
        return Pattern.matches(regex, str);
    }

    /**
     * 绑定微信
     */
    private void bindWechat() {
        // The API object is created once and reused on later calls.
        if (null == mApi) {
            mApi = WXAPIFactory.createWXAPI(this, BaseApplication.getApplicationInstance().getAPP_ID(), false);
        }
        if (!mApi.isWXAppInstalled()) {
            toast(R.string.wechat_not_installed);
        } else {
            mApi.registerApp(BaseApplication.getApplicationInstance().getAPP_ID());
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "weixin";
            mApi.sendReq(req);
            // Sets the shared flags to bind rather than register before the authorization reply
            // comes back.
            UserCenterCommon.getInstance().setWechatRegister(false);
            UserCenterCommon.getInstance().setWechatBind(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFile != null) {
            outState.putString("camera_file_path", mFile.getAbsolutePath());
        }
        // Saved even when null, so a restore reads back a null uri in that case.
        outState.putParcelable("camera_file_uri", uri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
