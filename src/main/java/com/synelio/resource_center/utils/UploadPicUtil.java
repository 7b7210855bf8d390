/*
 * Uploads a single image path through NoHttpUtils and reports the outcome on the default EventBus,
 * as an UploadSuccessEvent carrying the returned FileUploadBean or as an UploadFailEvent. When the
 * upload's onFinish arrives, a separate file is copied into the system image store, announced with
 * a media-scan broadcast and then deleted, away from the callback. One shared instance is created
 * on first use.
 */
package com.synelio.resource_center.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.eventbus_event.UploadFailEvent;
import com.synelio.common.eventbus_event.UploadSuccessEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ThreadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UploadPicUtil {
    private static UploadPicUtil instance;

    //构造函数
    private UploadPicUtil() {
    }

    /**
     * Synchronized so two first calls cannot each create an instance.
     */
    public synchronized static UploadPicUtil getInstance() {
        if (instance == null) {
            instance = new UploadPicUtil();
        }
        return instance;
    }

    /**
     * path is what gets uploaded, while mFile is used only for the image-store step; a null mFile
     * skips that step.
     */
    public void uploadPic(final String path, final File mFile, final Activity mActivity) {
        List<String> selectedImageList = new ArrayList<>();
        selectedImageList.add(path);

        String uri = "uploads?type=item&version=1.0.0";
        NoHttpUtils.httpUploadFileRequest(uri, selectedImageList, new NoHttpUtils.OnFileUploadListener() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onCancel(int what) {

            }

            @Override
            public void onProgress(int what, int progress) {

            }

            @Override
            public void onFinish(int what) {
                // The image-store insert, broadcast and delete are handed to ThreadUtils.newThread
                // instead of running in the callback.
                ThreadUtils.newThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mFile) {
                            // 其次把文件插入到系统图库
                            try {
                                // A FileNotFoundException is only printed; the scan broadcast and
                                // delete still run.
                                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                                        mFile.getAbsolutePath(), mFile.getName(), null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // 最后通知图库更新
                            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + mFile.getAbsolutePath())));
                            // Deleted after the insert, so the copy in the image store remains.
                            mFile.delete();
                        }
                    }
                });
            }

            @Override
            public void onError(int what, Exception e) {

            }
        }, new NoHttpUtils.OnFileUploadResultListener() {
            @Override
            public void onSucceed(int what, FileUploadBean fileBean) {
                // Success reaches subscribers of UploadSuccessEvent along with the server's file
                // bean.
                EventBus.getDefault().post(new UploadSuccessEvent(fileBean));
            }

            @Override
            public void onFailed(int what, FileUploadBean failBean) {
                // Callers wait behind a progress dialog, so a failure is posted to them as well.
                EventBus.getDefault().post(new UploadFailEvent());
            }
        });
    }
}
