/*
 * Runs the feedback form: the user types a trimmed text of 10 to 150 characters, may attach images
 * through the upload layout, confirms in a dialog, and the text and image paths are posted. The
 * upload layout reports when an upload starts, when it returns and when an item is removed, and
 * the fragment mirrors this in fileList, in the "n/max" counter and in the submit button state.
 * When the arguments carry a screenshot path, that file is uploaded as soon as the view is set up.
 * After a successful post, such a screen closes; a plain form is cleared for another entry.
 */
package com.synelio.usercenter.fragment.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.http.NetUtils;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/UserCenter/FeedBackFragment")
public class FeedBackFragment extends BaseTitleFragment implements View.OnClickListener{

    private CountTextLayout idFbCtl;
    private EditText idFbContentEt;
    /**
     * Tags the submit request so onSuccess can tell its response apart.
     */
    private static final int ADD_FEED_BACK_REQUEST_CODE = 0x44;
    private CustomUploadLayout idFbIvUpload;
    private TextView idFbTsTV, idFbQusTv, idFbComTv;
    /**
     * Uploaded file records as last reported by the upload layout: replaced whole on each upload
     * result, shrunk by position on removal, and read on submit to build the image list.
     */
    private List<FileUploadBean.DataBean> fileList;
    /**
     * From the "jumpToFeedBack" argument; when true, leaving the screen finishes the host activity
     * instead of popping this fragment.
     */
    private boolean isFromHor;
    private String shotPath;
    /**
     * Relative endpoint passed to NoHttpUtils for the screenshot upload in uploadFile.
     */
    private String mUploadUrl = "uploads?type=item&version=1.0.0";


    @Override
    public int getContentId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromHor = bundle.getBoolean("jumpToFeedBack");
            shotPath = bundle.getString("shotPath");
        }
        fileList = new ArrayList<>();
        idFbCtl = (CountTextLayout) $(R.id.idFbCtl);
        idFbContentEt = (EditText) $(R.id.idFbContentEt);
        idFbIvUpload = (CustomUploadLayout) $(R.id.idFbIvUpload);
        idFbTsTV = (TextView) $(R.id.idFbTsTV);
        idFbQusTv = (TextView) $(R.id.idFbQusTv);
        idFbComTv = (TextView) $(R.id.idFbComTv);
        idFbQusTv.setOnClickListener(this);
        idFbComTv.setOnClickListener(this);
        // A screenshot path is uploaded at the end of initView, so the counter already counts it;
        // with a max of 3 it reads "1/3", otherwise "0/3".
        if (StringUtils.isNoneNullString(shotPath)){
            idFbTsTV.setText("1/" + idFbIvUpload.getMaxCount());
        }else{
            idFbTsTV.setText("0/" + idFbIvUpload.getMaxCount());
        }
        // The text starts empty, so submitting is disabled until checkEnable sees a valid length.
        setEnableState(false);

        idFbContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lengths are measured after trimming, so "   abc   " counts as 3 and shows the
                // too-short warning; 151 or more shows the too-long warning, and 10 to 150 clears
                // it.
                if (s.toString().trim().length() < 10) {
                    idFbCtl.setTextWarnings(getString(R.string.user_center_feedback_limit));
                } else if (s.toString().trim().length() > 150) {
                    idFbCtl.setTextWarnings(getString(R.string.user_center_feedback_more_count));
                } else {
                    idFbCtl.setTextWarnings("");
                }

                // Applies the same bounds to the button, so the warning and the button state
                // agree.
                checkEnable();
            }
        });

        idFbIvUpload.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int position) {
                // Submitting is blocked while an upload runs, since its file path is not known
                // yet.
                setEnableState(false);
            }
        });

        idFbIvUpload.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                setEnableState(true);
                // The layout's result carries the full uploaded list, so it replaces fileList
                // rather than adding to it, and the counter is taken from its size.
                fileList = fileUploadBean.getData();
                idFbTsTV.setText(fileList.size() + "/" + idFbIvUpload.getMaxCount());
            }
        });

        idFbIvUpload.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // Out-of-range positions leave the list alone, but the counter is still redrawn
                // from the current size.
                if (fileList != null && position >= 0 && position < fileList.size()) {
                    fileList.remove(position);
                }
                idFbTsTV.setText(fileList.size() + "/" + idFbIvUpload.getMaxCount());
            }
        });

        // The screenshot goes through uploadFile; its success result is handed to the upload
        // layout.
        if (!StringUtils.isNullString(shotPath)){
            List<String> imgList = new ArrayList<>();
            imgList.add(shotPath);
            uploadFile(imgList);
        }

    }

    /**
     * Enables submitting only for a trimmed length of 10 to 150 inclusive: 9 characters disables
     * it, 150 enables it, 151 disables it.
     */
    private void checkEnable() {
        String content = idFbContentEt.getText().toString().trim();
        if (StringUtils.isNullString(content) || content.length() > 150 || content.length() < 10) {
            setEnableState(false);
            return;
        }
        setEnableState(true);
    }


    @Override
    public CharSequence getTitle() {
        return getActivity().getString(R.string.user_center_fragment_feedback_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Only the submit response is handled here; code "0" means success, and any other code
        // shows the server's message.
        if (what == ADD_FEED_BACK_REQUEST_CODE) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                toast(getString(R.string.add_feed_back_success));
                // A screenshot-driven screen is left the same way as on back press; a plain form
                // is reset: text, attached images and the counter back to "0/max".
                if (StringUtils.isNoneNullString(shotPath)){
                    if (isFromHor){
                        getActivity().finish();
                    }else{
                        popFragment();
                    }
                }else{
                    idFbContentEt.setText("");
                    idFbIvUpload.clearAllData();
                    idFbTsTV.setText("0/"+idFbIvUpload.getMaxCount());
                }

            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {

        String content = idFbContentEt.getText().toString().trim();
        // Leaves at once when nothing has been entered (empty trimmed text and no uploaded files);
        // otherwise asks first, because leaving discards the draft. Relies on initView having
        // created fileList.
        if (StringUtils.isNullString(content) && fileList.size() == 0) {
            if (isFromHor){
                getActivity().finish();
            }else{
                popFragment();
            }

        } else {
            new CustomDialog.Builder(getActivity()).setTitle(getString(R.string.user_center_feedback_backtitle))
                    .setContent(getString(R.string.user_center_feedback_backcontent))
                    .setConfirmBtnText(R.string.user_center_feedback_back)
                    .setCancelBtnText(R.string.user_center_feedback_back_cancel)
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog customDialog, View v) {
                            customDialog.dismiss();
                        }
                    }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(CustomDialog customDialog, View v) {
                    // Confirming discards the draft and leaves the same way as after a successful
                    // submit.
                    customDialog.dismiss();
                    if (isFromHor){
                        getActivity().finish();
                    }else{
                        popFragment();
                    }
                }
            }).create().show();
        }
    }

    @Override
    public void onClick(View v) {
        // The questions label opens the list of earlier feedback; the commit label asks for
        // confirmation before posting.
        if (v.getId() == R.id.idFbQusTv) {
            pushFragment(new FeedBackListFragment(), true);
        } else if(v.getId() == R.id.idFbComTv){
            showCommitDialog();
        }

    }

    private void showCommitDialog() {
        new CustomDialog.Builder(getActivity()).setTitle(getString(R.string.user_center_feedback_confirm_commit_title))
                .setContent(getString(R.string.user_center_feedback_commit_content))
                .setConfirmBtnText(R.string.user_center_feedback_commit_con)
                .setCancelBtnText(R.string.user_center_feedback_cancel)
                .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick(CustomDialog customDialog, View v) {
                customDialog.dismiss();
            }
        }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog customDialog, View v) {
                commitFeedBack();

                customDialog.dismiss();
            }
        }).create().show();

    }

    private void commitFeedBack() {
        // With no connection only a toast is shown, and no request is sent.
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
            return;
        }
        String content = idFbContentEt.getText().toString().trim();

        // Checks the same 10–150 range again and returns without a message when it fails.
        if (content.length() < 10 || content.length() > 150) {
            return;
        }
        List<String> imgList = new ArrayList<>();
        if (fileList != null && fileList.size() > 0) {
            for (FileUploadBean.DataBean dataBean : fileList) {
                imgList.add(dataBean.getFullPath());
            }
        }

        // With no uploaded file, a single item selected in the upload layout still supplies its
        // URL; with none or several selected, the image list is sent empty.
        if(imgList.isEmpty()){
            List<UploadType> uploadTypeList = idFbIvUpload.getSelectedUploadTypeList();
            if(uploadTypeList != null && uploadTypeList.size() == 1){
                imgList.add(uploadTypeList.get(0).getUrl());
            }
        }

        // The body holds the trimmed text, type 0 and the image paths; the answer comes back to
        // onSuccess under ADD_FEED_BACK_REQUEST_CODE.
        Map<String, Object> paramMap = new HashMap<>(6);
        paramMap.put("feedbackSubject", content);
        paramMap.put("feedbackType", 0);
        paramMap.put("imgList", imgList);
        httpPost("router/api?method=feedback.addFeedback&version=1.0.1", paramMap, ADD_FEED_BACK_REQUEST_CODE);

    }


    /**
     * Changes both the look (blue when enabled, grey when disabled) and whether the commit label
     * takes clicks.
     */
    private void setEnableState(boolean state) {

        if (state) {
            idFbComTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_all));
        } else {
            idFbComTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_grey_all));
        }
        idFbComTv.setClickable(state);
    }

    /**
     * 上传单个文件或多个文件
     *
     * @param selectedImageList
     */
    private void uploadFile(List<String> selectedImageList) {
        // A null or empty list uploads nothing.
        if (selectedImageList == null || selectedImageList.size() == 0) {
            return;
        }
        // Of all the callbacks, only onSucceed acts; start, progress, cancel, finish, error and
        // failure do nothing.
        NoHttpUtils.httpUploadImgRequest(mUploadUrl, selectedImageList,
                new NoHttpUtils.OnFileUploadListener() {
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

                    }

                    @Override
                    public void onError(int what, Exception exception) {

                    }

                }, new NoHttpUtils.OnFileUploadResultListener() {
                    @Override
                    public void onSucceed(int what, FileUploadBean response) {
                        // A missing or empty data list is ignored; otherwise the response goes to
                        // the upload layout to show the uploaded file.
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            return;
                        }
                        idFbIvUpload.setFileUploadBean(response);

                    }

                    @Override
                    public void onFailed(int what, FileUploadBean response) {

                    }
                });
    }
}
