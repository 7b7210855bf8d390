/*
 * Lets the operator attach pictures through a CustomUploadLayout and then report completion with
 * them. Each upload result replaces the collected paths in mAbnormalImageList, so the list always
 * mirrors the latest result. A confirm tap posts that list to completeRePort under
 * REQUEST_FINISH_ABNORMAL, and onSuccess shows the server message for any code other than "0".
 * While the view is set up, the menu popup is disabled, the confirm state is shown and a spoken
 * prompt is played.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.view.View;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.warehouse.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传图片
 */

public class UnloadingPointsUploadingPicturesFragment extends BaseHorScreenFragment {

    private CustomUploadLayout mCustomUploadLayout;

    /**
     * Request codes tag each post so onSuccess can tell replies apart; only
     * REQUEST_FINISH_ABNORMAL is sent from this class.
     */
    private static final int REQUEST_FINISH_ABNORMAL = 0x110;

    private static final int REQUEST_ABORT_ABNORMAL = 0x111;

    private List<String> mAbnormalImageList;

    @Override
    public int getContentId() {
        return R.layout.warehouse_unloading_points_uploading_pictfragment;
    }

    @Override
    public void initView(View view) {
        mCustomUploadLayout = (CustomUploadLayout) findView(view, R.id.cul_upload);
        mCustomUploadLayout.setPlusBackgroundColor(R.color.common_color_c3_ffffff);
        // Holds the full path of every uploaded file, one entry per returned item. Each upload
        // result carries the layout's whole list, so the paths are rebuilt from it.
        mAbnormalImageList = new ArrayList<>();
        setMunePopIsEnable(false);
        showConfirmState();
        XunfeiSpeekUtils.getInstance().init(mActivity).speak(mActivity.getString(R.string.warehouse_upload_imperfections_picture_voice));

        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirmListener() {
                // The report is posted only when Common.isNotFastClick() returns true; otherwise
                // the tap does nothing.
                if(Common.getInstance().isNotFastClick()){
                    finishAbnormalGoods();
                }
            }
        });

        mCustomUploadLayout.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                List<FileUploadBean.DataBean> dataList = fileUploadBean.getData();
                // Clearing first stops paths from earlier results from piling up next to the new
                // ones.
                mAbnormalImageList.clear();
                // A result with no data list leaves no collected paths.
                if (dataList != null) {
                    for (FileUploadBean.DataBean dataBean:dataList) {
                        mAbnormalImageList.add(dataBean.getFullPath());
                    }
                }
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        // Both codes are handled alike: a reply code other than "0" toasts the server message, and
        // a "0" reply causes no visible change here.
        switch (what) {
            case REQUEST_FINISH_ABNORMAL:
                if (!"0".equals(result.getCode())) {
                    toast(result.getMsg());
                }
                break;
            case REQUEST_ABORT_ABNORMAL:
                if (!"0".equals(result.getCode())) {
                    toast(result.getMsg());
                }
                break;
        }
    }

    private void finishAbnormalGoods() {
        Map<String, Object> map = new HashMap<>();
        // Sends every picture uploaded so far, which may be none.
        map.put("pictureUrls", mAbnormalImageList);
        // REQUEST_FINISH_ABNORMAL routes the reply to the first case in onSuccess.
        httpPost("router/api?method=reCheckService.completeRePort&version=1.0.0", map, REQUEST_FINISH_ABNORMAL, true, null);
    }
}
