/*
 * Shows one feedback record with its reply thread and lets the user cancel it, finish it or open a
 * follow-up screen. feedbackNo, read from the arguments in initView, is the key sent with every
 * request. refreshToRequest loads the details. onSuccess then builds a new MergeAdapter with the
 * header view topView first and the replies after it, and sets the cancel and answered areas from
 * showStatus and from the last reply. Cancel and finish each pass through a confirm dialog to
 * requestByType; a successful cancel pops the fragment, while a successful finish or a "refresh"
 * event reloads the details.
 */
package com.synelio.usercenter.fragment.feedback;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.http.NetUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.FeedBackDetailAdapter;
import com.synelio.usercenter.bean.feedback.FeedBackDetail;
import com.synelio.usercenter.eventbus_event.FeedBackDetailRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈详情
 */

public class FeedBackDetailFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * These two values are sent as "feedbackType" by requestByType, one per confirm dialog.
     */
    private static final int CANCEL_TYPE = 8;
    private static final int FINISH_TYPE = 4;
    /**
     * These request codes route each reply to its branch in onSuccess: detail load, cancel and
     * finish.
     */
    private static final int FEED_BACK_DETAIL_REQUEST_CODE = 68;
    private static final int CANCEL_FEED_BACK_REQUEST_CODE = 69;
    private static final int FINISH_FEED_BACK_REQUEST_CODE = 70;
    private ListView idDetailListLv;
    private TextView idDetailCancelTv;
    private RelativeLayout idDetailAnsweredRl;
    private RelativeLayout idDetailNoContentRl;
    private TextView idDetailFinishTv;
    private TextView idDetailConAskTv;
    private TextView idDetailFinishTimeTv;
    private TextView idDetailFinishTsTv;
    private TextView idDetailTopTitle;
    private TextView idDetailTopType;
    private TextView idDetailDescTv;
    private CustomUploadLayout idDetailUpload;
    private TextView idDetailTopTime;
    private String feedbackNo;
    /**
     * The header is inflated once and reused as the first item of every new MergeAdapter.
     */
    private View topView;
    private MergeAdapter mergeAdapter;
    private FeedBackDetailAdapter adapter;

    @Override
    public int getContentId() {
        return R.layout.fragment_feedback_detail;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is missing, feedbackNo stays null and is sent as null in each request.
            feedbackNo = (String) bundle.get("feedbackNo");
        }
        idDetailListLv = $(R.id.idDetailListLv);
        idDetailNoContentRl = $(R.id.idDetailNoContentRl);
        idDetailAnsweredRl = $(R.id.idDetailAnsweredRl);
        idDetailFinishTimeTv = $(R.id.idDetailFinishTimeTv);
        idDetailFinishTsTv = $(R.id.idDetailFinishTsTv);
        idDetailConAskTv = $(R.id.idDetailConAskTv);
        idDetailFinishTv = $(R.id.idDetailFinishTv);
        idDetailCancelTv = $(R.id.idDetailCancelTv);

        // The header is inflated apart from the fragment layout, so it scrolls with the list as
        // the MergeAdapter's first view.
        topView = View.inflate(getActivity(), R.layout.item_feedback_top, null);
        idDetailTopTitle = topView.findViewById(R.id.idDetailTopTitle);
        idDetailTopType = topView.findViewById(R.id.idDetailTopType);
        idDetailDescTv = topView.findViewById(R.id.idDetailDescTv);
        idDetailUpload = topView.findViewById(R.id.idDetailUpload);
        idDetailTopTime = topView.findViewById(R.id.idDetailTopTime);
        idDetailCancelTv.setOnClickListener(this);
        idDetailConAskTv.setOnClickListener(this);
        idDetailFinishTv.setOnClickListener(this);
    }

    @Override
    public void requestDatas() {
        // refreshToRequest checks the network again, because it is also called from the finish
        // reply and from the refresh event.
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
        } else {
            refreshToRequest();
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.user_center_qus_detail);
    }

    @Override
    public void onSuccess(CommonClass responseBean, int requestCode) {
        // A null response or an empty code is ignored silently. A non-"0" code shows the message
        // instead.
        if (null != responseBean && !StringUtils.isNullString(responseBean.getCode())) {
            if ("0".equals(responseBean.getCode())) {
                switch (requestCode) {
                    case FEED_BACK_DETAIL_REQUEST_CODE:
                        // With no data, the no-content layout is shown and the list keeps its
                        // previous adapter.
                        if (responseBean.getData() == null) {
                            idDetailNoContentRl.setVisibility(View.VISIBLE);
                            return;
                        }
                        FeedBackDetail bean = JSON.parseObject(responseBean.getData().toString(), FeedBackDetail.class);
                        if (null != bean) {
                            // A fresh adapter is built on each load, so a reload after finish or
                            // refresh does not add topView twice.
                            mergeAdapter = new MergeAdapter();
                            mergeAdapter.addView(topView);
                            idDetailNoContentRl.setVisibility(View.GONE);
                            // Status 0 shows only cancel, status 2 shows only the answered area,
                            // and 3 and 4 hide both. Any other value hides both and keeps the type
                            // text color unchanged.
                            switch (bean.getShowStatus()) {
                                case 0: {
                                    idDetailTopType.setTextColor(Color.parseColor("#F7A82F"));
                                    idDetailCancelTv.setVisibility(View.VISIBLE);
                                    idDetailAnsweredRl.setVisibility(View.GONE);
                                }
                                break;
                                case 2: {
                                    idDetailTopType.setTextColor(Color.parseColor("#337CFF"));
                                    idDetailCancelTv.setVisibility(View.GONE);
                                    idDetailAnsweredRl.setVisibility(View.VISIBLE);
                                }
                                break;
                                case 3: {
                                    idDetailTopType.setTextColor(Color.parseColor("#96999E"));
                                    idDetailCancelTv.setVisibility(View.GONE);
                                    idDetailAnsweredRl.setVisibility(View.GONE);
                                }
                                break;
                                case 4: {
                                    idDetailTopType.setTextColor(Color.parseColor("#96999E"));
                                    idDetailCancelTv.setVisibility(View.GONE);
                                    idDetailAnsweredRl.setVisibility(View.GONE);
                                }
                                break;
                                default: {
                                    idDetailCancelTv.setVisibility(View.GONE);
                                    idDetailAnsweredRl.setVisibility(View.GONE);
                                }
                                break;

                            }
                            // Each header text falls back to "" when its field is null or empty;
                            // otherwise it is formatted through a string resource.
                            idDetailTopTitle.setText(StringUtils.isNullString(bean.getFeedbackNo()) ? "" :
                                    StringUtils.getResourceStr(getActivity(), R.string.feedback_detail_ques_num, bean.getFeedbackNo()));
                            idDetailTopType.setText(StringUtils.isNullString(bean.getStatusDesc()) ? "" : bean.getStatusDesc());
                            idDetailDescTv.setText(StringUtils.isNullString(bean.getFeedbackSubject()) ? "" :
                                    StringUtils.getResourceStr(getActivity(), R.string.feedback_list_item_title, bean.getFeedbackSubject()));

                            // The grid is cleared first, so reloads do not append images. Its
                            // capacity equals the URL count, so 7 URLs fill one row of 5 and one
                            // of 2, each wrapped as a DataBean with fullPath set.
                            if (null == bean.getImgList() || bean.getImgList().isEmpty()) {
                                idDetailUpload.setVisibility(View.GONE);
                            } else {
                                idDetailUpload.clearAllData();
                                idDetailUpload.setMaxCount(bean.getImgList().size());
                                idDetailUpload.setNumColumns(5);
                                FileUploadBean fileUploadBean = new FileUploadBean();
                                List<FileUploadBean.DataBean> list = new ArrayList<>();
                                for (String url : bean.getImgList()) {
                                    FileUploadBean.DataBean data = new FileUploadBean.DataBean();
                                    data.setFullPath(url);
                                    list.add(data);
                                }
                                fileUploadBean.setData(list);
                                idDetailUpload.setFileUploadBean(fileUploadBean);
                            }
                            idDetailTopTime.setText(StringUtils.isNullString(bean.getCreateTime()) ? "" :
                                    StringUtils.getResourceStr(getActivity(), R.string.feedback_list_item_time, bean.getCreateTime()));
                            // With no replies only the header is listed, and the answered area
                            // keeps what the showStatus switch chose.
                            if(bean.getFeedbackDetails()==null||bean.getFeedbackDetails().isEmpty()){
                                idDetailListLv.setAdapter(mergeAdapter);
                            }else {
                                // last reply answered and feedback not yet finished
                                if (bean.getFeedbackDetails().get(bean.getFeedbackDetails().size() - 1).getDetailsStatus() == 2
                                        && bean.getShowStatus() != 4) {
                                    // This overrides the switch above. For example, showStatus 0
                                    // with a last reply of status 2 shows the answered area and
                                    // the last reply time, while showStatus 2 with any other
                                    // last-reply status hides it.
                                    idDetailAnsweredRl.setVisibility(View.VISIBLE);
                                    idDetailFinishTimeTv.setText(bean.getLastReplayTime());
                                } else {
                                    idDetailAnsweredRl.setVisibility(View.GONE);
                                }
                                // The replies are appended after the header, so the header stays
                                // at position 0.
                                adapter = new FeedBackDetailAdapter(getActivity(), bean.getFeedbackDetails());
                                mergeAdapter.addAdapter(adapter);
                                idDetailListLv.setAdapter(mergeAdapter);
                            }
                        }
                        break;
                    case CANCEL_FEED_BACK_REQUEST_CODE:
                        // A successful cancel leaves the screen rather than reloading it.
                        popFragment();
                        break;
                    case FINISH_FEED_BACK_REQUEST_CODE:
                        // After a successful finish the details are reloaded, so the status,
                        // buttons and answered area reflect the server state.
                        refreshToRequest();
                        break;

                }
            } else {
                // A null or empty message gives an empty toast.
                toast(StringUtils.isNullString(responseBean.getMsg()) ? "" : responseBean.getMsg());
            }

        }
    }

    private void refreshToRequest() {
        if (!NetUtils.isHttpConnected(getActivity())) {
            toast(getActivity().getString(R.string.feed_back_no_network));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("feedbackNo", feedbackNo);
            // Code 68 routes the reply to the detail branch of onSuccess.
            httpPost("router/api?method=feedback.getUserFeedbackDetails&version=1.0.1", params, FEED_BACK_DETAIL_REQUEST_CODE, false, null);
        }
    }

    @Override
    protected void onFail(String errorMsg, int requestCode) {

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity, not by id, against the three bound views.
        if (v == idDetailCancelTv) {
            new CustomDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.detail_con_cancel))
                    .setContent(getActivity().getString(R.string.detail_cancel_content))
                    .setConfirmBtnText(R.string.detail_cancel_con)
                    .setCancelBtnText(R.string.detail_cancel_cancle)
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(final CustomDialog dialog, View v) {
                            dialog.dismiss();
                            // The dialog closes before the request, and the outcome comes back to
                            // onSuccess under code 69.
                            requestByType(CANCEL_TYPE, CANCEL_FEED_BACK_REQUEST_CODE);
                        }
                    })
                    .create()
                    .show();

        } else if (v == idDetailConAskTv) {
            Bundle bundle = new Bundle();
            bundle.putString("feedbackNo", feedbackNo);
            // The follow-up fragment receives the same feedbackNo under the same key.
            Fragment fragment = new PumpFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        } else if (v == idDetailFinishTv) {
            new CustomDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.detail_con_finish_title))
                    .setContent(getActivity().getString(R.string.detail_confinish_content))
                    .setConfirmBtnText(R.string.detail_con_finish)
                    .setCancelBtnText(R.string.detail_cancel_finish)
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(final CustomDialog dialog, View v) {
                            dialog.dismiss();
                            requestByType(FINISH_TYPE, FINISH_FEED_BACK_REQUEST_CODE);
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void requestByType(int type, int reuestCode) {
        // Only two entries are put, so the initial capacity of 6 is never exceeded.
        Map<String, Object> params = new HashMap<>(6);
        params.put("feedbackNo", feedbackNo);
        params.put("feedbackType", type);
        // The request code passed in decides which onSuccess branch runs, 69 for cancel and 70 for
        // finish.
        httpPost("router/api?method=feedback.addFeedback&version=1.0.1", params, reuestCode);
    }

    /**
     * The name follows greenrobot EventBus's main-thread delivery convention. Only the message
     * "refresh" reloads; a null event or any other message is ignored.
     */
    public void onEventMainThread(FeedBackDetailRefreshEvent event) {
        if (null != event && "refresh".equals(event.getMsg())) {
            refreshToRequest();
        }
    }
}
