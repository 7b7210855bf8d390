/*
 * Lets the user pick a single image, by camera or through SelectImageActivity, previews it and
 * hands the result back over EventBus. Tapping the upload area or the preview opens a bottom popup
 * whose buttons getChildView wires back to onClick. The camera button goes through
 * PermissionUtils, whose grant callback starts the capture intent into a new file kept in mFile.
 * onActivityResult stores the chosen path, closes the popup and updates the preview and the
 * confirm button. Confirm posts an ImagePathEvent with path and mFile and pops this fragment, and
 * an incoming "path" argument preloads the preview for editing.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synelio.common.activity.media.SelectImageActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.constant.Constant;
import com.synelio.common.custom_widget.popupwindow.EasyPopupWindow;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.tools.FileUtils;
import com.synelio.common.tools.PermissionUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.ImagePathEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class UploadPicFragment extends ResourceCenterParentFragment implements PermissionUtils.PermissionCallbacks,View.OnClickListener,EasyPopupWindow.ChildClickListener {

    private AutoClickButton mConfirm;
    private ImageView mPic,mPicIcon;
    private LinearLayout mLLUpload,mLLShowPic;
    private EasyPopupWindow mEasyPopupWindow;
    private FileUtils mFileUtils;

    private File mFile;

    /**
     * Request code for SelectImageActivity, distinct from the camera's code 1 so onActivityResult
     * can tell the two results apart.
     */
    private static int GALLERY = 99;
    private static final int REQUEST_UPLOAD_IMAGE_CAMERA = 1;
    // 图片选择返回时的key。
    public static final String KEY_SELECT_IMAGE_PATH = "key_select_image_path";

    private String path;

    /**
     * 初始化标题
     */
    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the activity title.
        if (peekFragment() instanceof UploadPicFragment) {
            mActivity.setTitle(R.string.upload);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_upload_pic;
    }

    @Override
    protected void init(View rootView) {

        mLLUpload = (LinearLayout) rootView.findViewById(R.id.ll_upload);
        mLLShowPic = (LinearLayout) rootView.findViewById(R.id.ll_show_pic);
        mPicIcon = (ImageView) rootView.findViewById(R.id.iv_pic_icon);
        mPic = (ImageView) rootView.findViewById(R.id.iv_pic);
        mConfirm = (AutoClickButton) rootView.findViewById(R.id.confirm_btn);
        mFileUtils = new FileUtils();

        //编辑时进入该页面
        path = getArguments().getString("path");
        // Editing case: an existing path hides the upload area, shows the preview and enables
        // confirm right away.
        if (path != null && !path.isEmpty()){
            mLLUpload.setVisibility(View.GONE);
            mLLShowPic.setVisibility(View.VISIBLE);
            mPicIcon.setVisibility(View.GONE);

            if (path.startsWith("http")){
                ImageLoader.getInstance().displayImage(path,mPic);
            }else {
                ImageLoader.getInstance().displayImage("file://"+path,mPic);
            }

            mConfirm.setEnabled(true);
        }

        mLLUpload.setOnClickListener(this);
        mPic.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int what) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtils, which reports back through onPermissionsGranted
        // or onPermissionsDenied on this fragment.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera starts only when both requested permissions, camera and storage write, arrive
        // granted together in this callback.
        if (requestCode == REQUEST_UPLOAD_IMAGE_CAMERA && perms.size() == 2) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // Names the capture file from the current time in the pattern IMG_yyyyMMdd_HHmmss.jpg.
            String filename = "IMG_"
                    + DateUtil.formatDate(System.currentTimeMillis(),
                    "yyyyMMdd_HHmmss") + ".jpg";
            mFile = mFileUtils.getImagesFile(filename);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(), "com.synelio.common.fileProvider1", mFile);
            } else {
                uri = Uri.fromFile(mFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent,REQUEST_UPLOAD_IMAGE_CAMERA);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast names only the first denied permission, and PermissionUtils then shows its
        // dialog for the denied list.
        ToastUtils.showToast(getString(R.string.resource_center_permission_denied) + perms.get(0));
        PermissionUtils.permissionDialog(getActivity(), perms, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_upload) {
            // The popup is kept in mEasyPopupWindow so the cancel button and onActivityResult can
            // dismiss it; passing this as the listener routes its buttons through getChildView.
            mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.upload_image_popupwindow,getContext(),getActivity().findViewById(android.R.id.content),true,this);

        } else if (id == R.id.iv_pic) {
            mEasyPopupWindow = PopUpUtils.showPopUpBottom(R.layout.upload_image_popupwindow,getContext(),getActivity().findViewById(android.R.id.content),true,this);

        } else if (id == R.id.confirm_btn) {
            // mFile is set only when the camera flow starts, so it stays null when the image came
            // from the gallery or from the edit argument.
            EventBus.getDefault().post(new ImagePathEvent(path,mFile));
            popFragment();

        } else if (id == R.id.btn_take_photo) {
            // 照相机权限检测适配
            Constant.isTakePhotoFinished = false;
            // Both permissions are requested under the camera request code so the grant callback
            // can recognise this request.
            String[] permissions = new String[]{
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };
            PermissionUtils.requestPermissions(this, permissions, REQUEST_UPLOAD_IMAGE_CAMERA);

        } else if (id == R.id.btn_gallery) {
            Intent intent = new Intent(getActivity(), SelectImageActivity.class);
            startActivityForResult(intent, GALLERY);

        } else if (id == R.id.btn_cancel) {
            if (mEasyPopupWindow != null && mEasyPopupWindow.isShowing()){
                mEasyPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag that the take-photo branch clears before asking for permissions, so it
        // is true again whenever this fragment resumes, including on return from the camera.
        Constant.isTakePhotoFinished = true;
    }

    /**
     * EasyPopupWindow calls this with the inflated popup view; all three buttons share this
     * fragment's onClick.
     */
    @Override
    public void getChildView(int position, View view) {

        Button btnTakePhone = (Button) view.findViewById(R.id.btn_take_photo);
        Button btnGallery = (Button) view.findViewById(R.id.btn_gallery);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        btnTakePhone.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed result leaves path unchanged, so a previously chosen image stays
        // shown.
        if (requestCode == GALLERY && resultCode == Activity.RESULT_OK){
            path = data.getStringExtra(KEY_SELECT_IMAGE_PATH);//从图库中返回

        }else if (requestCode == REQUEST_UPLOAD_IMAGE_CAMERA && resultCode == Activity.RESULT_OK){
            // The camera wrote its image to mFile, the output file passed in onPermissionsGranted.
            path = mFile.getAbsolutePath();//拍照返回
        }

        // The popup closes after any result, including a cancelled one.
        if (mEasyPopupWindow != null && mEasyPopupWindow.isShowing()){
            mEasyPopupWindow.dismiss();
        }

        // Uses the same preview logic as init; with no path, the placeholder icon returns and
        // confirm is disabled.
        if (path != null && !path.isEmpty()){
            mLLUpload.setVisibility(View.GONE);
            mLLShowPic.setVisibility(View.VISIBLE);
            mPicIcon.setVisibility(View.GONE);

            if (path.startsWith("http")){
                ImageLoader.getInstance().displayImage(path,mPic);
            }else {
                ImageLoader.getInstance().displayImage("file://"+path,mPic);
            }

            mConfirm.setEnabled(true);
        }else {
            mPicIcon.setVisibility(View.VISIBLE);
            mConfirm.setEnabled(false);
        }
    }

}
