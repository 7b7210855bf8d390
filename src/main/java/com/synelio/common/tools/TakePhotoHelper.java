/*
 * Starts the camera app on behalf of a Fragment and keeps the file the photo should be written to.
 * capture creates a file named by timestamp in the app's image folder and builds a URI for it. On
 * Android 7.0 and up that URI comes from FileProvider, otherwise it is a file URI. capture then
 * starts the camera for a result. Once the Fragment receives the result under the same request
 * code, getPhotoFile gives the file to read.
 */
package com.synelio.common.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.synelio.common.BuildConfig;

import java.io.File;

/**
 * 拍照：调起相机把照片存到应用图片目录，结果以 requestCode 回到 Fragment 的 onActivityResult
 */
public class TakePhotoHelper {
    private final Fragment mFragment;
    private final int mRequestCode;
    private File mPhotoFile;

    public TakePhotoHelper(Fragment fragment, int requestCode) {
        mFragment = fragment;
        mRequestCode = requestCode;
    }

    public void capture() {
        if (mFragment.getActivity() == null) {
            return;
        }
        // A millisecond timestamp in the name keeps successive shots from overwriting one another.
        // A null file stops the capture with a toast, and mPhotoFile is then null.
        mPhotoFile = new FileUtils().getImagesFile("IMG_" + System.currentTimeMillis() + ".jpg");
        if (mPhotoFile == null) {
            ToastUtils.showToast("无法创建图片文件");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mFragment.getActivity(),
                    BuildConfig.APPLICATION_ID + BuildConfig.ProviderSuffix, mPhotoFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Started from the Fragment, so the result comes back to that Fragment's onActivityResult
        // with mRequestCode.
        mFragment.startActivityForResult(intent, mRequestCode);
    }

    /**
     * 最近一次拍照的目标文件，未拍照时为 null
     */
    public File getPhotoFile() {
        return mPhotoFile;
    }
}
