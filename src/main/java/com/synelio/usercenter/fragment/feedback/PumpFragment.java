/*
 * Lets the user write a 10 to 150 character text and attach uploaded images for the feedback entry
 * named by the "feedbackNo" argument, then submits them. The text watcher updates the length
 * warning and calls checkEnable, which turns the submit button on or off. The upload layout's
 * callbacks keep fileList and the "n/max" counter in step. Tapping submit opens a confirmation
 * dialog whose confirm button calls commitFeedBack to send the request. onSuccess closes the
 * fragment and posts a refresh event when the server answers code "0". The back action asks for
 * confirmation whenever text or files have been entered.
 */
package com.synelio.usercenter.fragment.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.eventbus_event.FeedBackDetailRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PumpFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * Tags the submit request so onSuccess only reacts to its own response.
     */
    private static final int PUMP_REQUEST_CODE = 68;
    private EditText idPumpContentEt;
    private CountTextLayout idPumpCtl;
    private CustomUploadLayout idPumpIvUpload;
    private TextView idPumpTsTV;
    private TextView idPumpComTv;
    /**
     * Holds the uploaded files. It is replaced on each upload result, shrunk on removal, and read
     * by onBackPressed and commitFeedBack.
     */
    private List<FileUploadBean.DataBean> fileList;
    /**
     * Stays null when the fragment has no arguments, and is then sent as null in the request.
     */
    private String feedbackNo;

    @Override
    public int getContentId() {
        return R.layout.fragment_pump;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null)
            feedbackNo = (String) bundle.get("feedbackNo");
        // Created before the upload callbacks are registered, so onBackPressed can call size()
        // even if nothing was ever uploaded.
        fileList = new ArrayList<>();
        idPumpCtl = (CountTextLayout) $(R.id.idPumpCtl);
        idPumpContentEt = (EditText) $(R.id.idPumpContentEt);
        idPumpIvUpload = (CustomUploadLayout) $(R.id.idPumpIvUpload);
        idPumpTsTV = (TextView) $(R.id.idPumpTsTV);
        idPumpComTv = (TextView) $(R.id.idPumpComTv);
        idPumpComTv.setOnClickListener(this);
        idPumpTsTV.setText("0/" + idPumpIvUpload.getMaxCount());
        // Starts disabled because empty text fails the 10-character minimum.
        setEnableState(false);
        idPumpContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The warning uses the untrimmed length, while checkEnable trims first. For
                // example, 12 characters that include 4 spaces show no warning, but the button
                // stays disabled because the trimmed length is 8.
                if (s.toString().length() < 10) {
                    idPumpCtl.setTextWarnings(getString(R.string.user_center_feedback_limit));
                } else if (s.toString().length() > 150) {
                    idPumpCtl.setTextWarnings(getString(R.string.user_center_feedback_more_count));
                } else {
                    idPumpCtl.setTextWarnings("");
                }
                checkEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        idPumpIvUpload.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                // Replaces fileList with the list in the upload result instead of appending to it,
                // so the counter shows that list's size.
                fileList = fileUploadBean.getData();
                idPumpTsTV.setText(fileList.size() + "/" + idPumpIvUpload.getMaxCount());
            }
        });
        idPumpIvUpload.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // The bounds check skips positions that fileList does not hold, so remove cannot
                // throw.
                if (fileList != null && position >= 0 && position < fileList.size()) {
                    fileList.remove(position);
                }
                idPumpTsTV.setText(fileList.size() + "/" + idPumpIvUpload.getMaxCount());
            }
        });
    }

    //判断输入的标题是否符合标准，如果符合标准，则改变提交按钮的状态
    private void checkEnable() {
        String content = idPumpContentEt.getText().toString().trim();
        // Enables the button only when the trimmed length is between 10 and 150 inclusive. For
        // example, 9 characters disable it and 150 enable it.
        if (StringUtils.isNullString(content) || content.length() > 150 || content.length() < 10) {
            setEnableState(false);
        } else {
            setEnableState(true);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getActivity().getString(R.string.user_center_fragment_feedback_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == PUMP_REQUEST_CODE) {
            // Code "0" means success. The fragment is then popped and a FeedBackDetailRefreshEvent
            // is posted on the default EventBus for its subscribers. Any other code only shows the
            // server message.
            if (TextUtils.equals("0", commonClass.getCode())) {
                popFragment();
                EventBus.getDefault().post(new FeedBackDetailRefreshEvent("refresh"));
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }
    //判断是否需要弹窗提醒，用户
    @Override
    protected void onBackPressed() {
        String content = idPumpContentEt.getText().toString().trim();
        // Leaves without asking only when the trimmed text is empty and no file is attached.
        if (StringUtils.isNullString(content) && fileList.size() == 0) {
            popFragment();
        } else {
            new CustomDialog.Builder(getActivity()).setTitle(getString(R.string.user_center_feedback_backtitle))
                    .setContent(getString(R.string.user_center_feedback_backcontent))
                    .setConfirmBtnText(R.string.user_center_feedback_back)
                    .setCancelBtnText(R.string.user_center_feedback_back_cancel)
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(CustomDialog dialog, View view) {
                    dialog.dismiss();
                    popFragment();
                }
            }).create().show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.idPumpComTv) {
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
                    public void onCancelClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog, View view) {
                // commitFeedBack checks the length again and silently does nothing if it is out of
                // range; the dialog is closed either way.
                commitFeedBack();
                dialog.dismiss();
            }
        }).create().show();
    }

    private void commitFeedBack() {
        String content = idPumpContentEt.getText().toString().trim();
        // Same 10 to 150 trimmed-length rule as checkEnable.
        if (content.length() < 10 || content.length() > 150) {
            //不满足要求，不进行添加
            return;
        }
        List<String> imgList = new ArrayList<>();

        // With no files, an empty imgList is still sent.
        if(fileList!=null&&fileList.size()>0) {
            for (FileUploadBean.DataBean bean : fileList) {
                imgList.add(bean.getFullPath());
            }
        }
        Map<String, Object> paramMap = new HashMap<>(6);
        paramMap.put("feedbackNo", feedbackNo);
        paramMap.put("feedbackSubject", content);
        // The type is a fixed value for every submission from this form.
        paramMap.put("feedbackType", 3);
        paramMap.put("imgList", imgList);

        httpPost("router/api?method=feedback.addFeedback&version=1.0.1", paramMap, PUMP_REQUEST_CODE);
    }
    //设置按钮的点击事件和背景
    private void setEnableState(boolean enable) {
        if (enable) {
            idPumpComTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_all));
        } else {
            idPumpComTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_grey_all));
        }
        // setClickable(false) keeps onClick from firing; the grey or blue background only shows
        // the state.
        idPumpComTv.setClickable(enable);
    }

}
