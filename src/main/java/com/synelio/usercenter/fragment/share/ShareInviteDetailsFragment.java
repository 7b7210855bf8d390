/*
 * Lets the user pick an invitee from the inherited grid, preview the shared content in a
 * confirmation dialog, and on confirm post that content to the chosen invitee over HTTP. onCreate
 * reads the ShareContent from the arguments. Each tap stores the invitee in mInviteDetailsBean,
 * which both showCustomDialogPrompt and sendInfo read. showCustomDialogPrompt also sets
 * currentSendType, and sendInfo sends that value as "type", so the dialog must run before
 * sendInfo. The response listener pops this fragment when the code is "0", toasts the message
 * otherwise, and dismisses the progress dialog in onFinish.
 */
package com.synelio.usercenter.fragment.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.share.ShareContent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.response.InviteInfoResponseBean;
import com.synelio.usercenter.fragment.invite.InviteDetailsFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/UserCenter/ShareInviteDetailsFragment")
public class ShareInviteDetailsFragment extends InviteDetailsFragment {
    /**
     * Request code passed as `what` to NoHttpUtils.httpPost and matched again in onSucceed and
     * onFailed, so those callbacks only react to this send request.
     */
    private final int SHARE_SEND = 1001;
    /**
     * 图文消息
     */
    private static final int TYPE_IMAGE = 10001;
    /**
     * 纯文本消息
     */
    private static final int TYPE_TEXT = 10002;
    /**
     * 全样式消息
     */
    private static final int TYPE_ALL = 10003;
    /**
     * 无标题分享
     */
    private static final int TYPE_ALLNOTITLE = 10004;
    private BaseApplication application;
    /**
     * Replaced on every showCustomDialogPrompt call; both button listeners dismiss whichever
     * dialog this field holds at click time.
     */
    private Dialog mDialog;

    /**
     * Stays null when the arguments carry no "content" entry, yet every dialog layout and sendInfo
     * read from it.
     */
    private ShareContent content;
    /**
     * 判断发送的消息类型
     */
    private int currentSendType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = BaseApplication.getApplicationInstance();
        // getArguments() must be non-null here, because the result is dereferenced without a
        // check.
        Bundle bundle = getArguments();
        // Assigns only when the parcelable is present, so an existing null is never overwritten.
        if (bundle.getParcelable("content") != null) {
            content = bundle.getParcelable("content");
        }
    }

    @Override
    public void adapterListener(final List<InviteInfoResponseBean.InviteDetailsBean> inviteDetailList) {
        // mGridView and mInviteDetailsBean come from InviteDetailsFragment; the listener replaces
        // whatever item click handling the parent set up.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stored in the shared field rather than a local, because the dialog binds the
                // avatar from it and confirm() sends whatever this field holds when pressed.
                mInviteDetailsBean = inviteDetailList.get(position);
                if (mInviteDetailsBean.getInviteeStatus().getInviteeStatusCode() == 0) {

                }
                // Always opens the text layout, so currentSendType is 1 for every send started
                // from this grid.
                showCustomDialogPrompt(getContext(), TYPE_TEXT, new ShareBtnListener() {

                    @Override
                    public void confirm() {
                        sendInfo(mInviteDetailsBean);
                    }

                    @Override
                    public void cancle() {

                    }
                });

            }
        });
    }

    /**
     * Callback for the two dialog buttons; each method runs before the dialog is dismissed.
     */
    public interface ShareBtnListener {
        void cancle();

        void confirm();
    }

    /**
     * 弹出对话框
     *
     * @param type    对话框类型
     */
    @SuppressWarnings("unused")
    public void showCustomDialogPrompt(Context context, int type, final ShareBtnListener listener) {

        Button btnConfirm = null;
        Button btnCancel = null;
        View view = null;
        // The four TYPE_ constants are the only handled values. Each case inflates its own layout,
        // binds the invitee's face URL and content.getShareDestname(), and sets the numeric
        // currentSendType later sent to the server. Any other value leaves view and both buttons
        // null.
        switch (type) {
            case TYPE_TEXT:
                // TYPE_TEXT sends 1; the other cases map TYPE_IMAGE to 4, TYPE_ALL to 3 and
                // TYPE_ALLNOTITLE to 2.
                currentSendType = 1;
                view = View.inflate(context, R.layout.share_bottom_dialog_text, null);
                ImageView mShareTextHeadimageId = (ImageView) view.findViewById(R.id.share_text_headimage_id);
                TextView mShareTextHeadnameId = (TextView) view.findViewById(R.id.share_text_headname_id);
                TextView mShareTextTextId = (TextView) view.findViewById(R.id.share_text_text_id);
                btnCancel = (Button) view.findViewById(R.id.share_text_btn_cancel);
                btnConfirm = (Button) view.findViewById(R.id.share_text_btn_confirm);
                application.displayImg(mInviteDetailsBean.getFaceUrl(),mShareTextHeadimageId);
                mShareTextHeadnameId.setText(content.getShareDestname());
                mShareTextTextId.setText(content.getContent());
                break;
            case TYPE_IMAGE:
                currentSendType = 4;
                view = View.inflate(context, R.layout.share_bottom_dialog_image, null);
                ImageView mShareImageHeadimageId = (ImageView) view.findViewById(R.id.share_image_headimage_id);
                TextView mShareImageHeadnameId = (TextView) view.findViewById(R.id.share_image_headname_id);
                ImageView mShareImageImageId = (ImageView) view.findViewById(R.id.share_image_image_id);
                btnCancel = (Button) view.findViewById(R.id.share_image_btn_cancel);
                btnConfirm = (Button) view.findViewById(R.id.share_image_btn_confirm);
                application.displayImg(content.getImageUrl(), mShareImageImageId);
                application.displayImg(mInviteDetailsBean.getFaceUrl(),mShareImageHeadimageId);
                mShareImageHeadnameId.setText(content.getShareDestname());
                break;
            case TYPE_ALL:
                currentSendType = 3;
                view = View.inflate(context, R.layout.share_bottom_dialog_alltype, null);
                ImageView mShareAlltypeHeadimageId = (ImageView) view.findViewById(R.id.share_alltype_headimage_id);
                ImageView shareAllImage = (ImageView) view.findViewById(R.id.share_alltype_image_id);
                TextView mShareAlltypeHeadnameId = (TextView) view.findViewById(R.id.share_alltype_headname_id);
                TextView title = (TextView) view.findViewById(R.id.share_alltype_title_id);
                TextView contentTxt = (TextView) view.findViewById(R.id.share_alltype_content_id);
                btnCancel = (Button) view.findViewById(R.id.share_alltype_btn_cancel);
                btnConfirm = (Button) view.findViewById(R.id.share_alltype_btn_confirm);
                application.displayImg(content.getImageUrl(), shareAllImage);
                application.displayImg(mInviteDetailsBean.getFaceUrl(), mShareAlltypeHeadimageId);
                title.setText(content.getTitle());
                contentTxt.setText(content.getContent());
                mShareAlltypeHeadnameId.setText(content.getShareDestname());
                break;
            case TYPE_ALLNOTITLE:
                currentSendType = 2;

                view = View.inflate(context, R.layout.share_bottom_dialog_alltypenotitle, null);
                ImageView mShareAlltypenotitleHeadimageId = (ImageView) view.findViewById(R.id.share_alltypenotitle_headimage_id);
                TextView mShareAlltypenotitleHeadnameId = (TextView) view.findViewById(R.id.share_alltypenotitle_headname_id);
                ImageView mShareAlltypenotitleImageId = (ImageView) view.findViewById(R.id.share_alltypenotitle_image_id);
                TextView mShareAlltypenotitleContentId = (TextView) view.findViewById(R.id.share_alltypenotitle_content_id);
                btnCancel = (Button) view.findViewById(R.id.share_alltypenotitle_btn_cancel);
                btnConfirm = (Button) view.findViewById(R.id.share_alltypenotitle_btn_confirm);
                application.displayImg(content.getImageUrl(), mShareAlltypenotitleImageId);
                application.displayImg(mInviteDetailsBean.getFaceUrl(), mShareAlltypenotitleHeadimageId);
                mShareAlltypenotitleHeadnameId.setText(content.getShareDestname());
                mShareAlltypenotitleContentId.setText(content.getContent());
                break;
        }

        // A new dialog is built on each call. Disabling outside touches leaves the two buttons as
        // the only way to close it.
        mDialog = new AlertDialog.Builder(context).setView(view).create();
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();

        }
        // Widens the shown dialog's window to five sixths of the screen width, in integer pixels:
        // on a 1080 px wide screen, 1080 * 5 / 6 = 900 px.
        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels * 5 / 6;


        mDialog.getWindow().setAttributes(wl);

        // A null listener is allowed; the dialog is still dismissed.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancle();
                }

                mDialog.dismiss();

            }
        });


        // confirm() runs first, so sendInfo has already shown its progress dialog and queued the
        // request by the time this dialog closes.
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.confirm();
                }
                mDialog.dismiss();

            }
        });

    }


    /**
     * Builds the request from the tapped invitee and the shared content. The invitee ID is sent as
     * a string, so ID 42 becomes "42". "type" is sent as the int set by the last dialog.
     */
    private void sendInfo(InviteInfoResponseBean.InviteDetailsBean bean) {
        showProgressDialog(getString(R.string.waiting));
        Map<String, Object> map = new HashMap<>();
        map.put("receiveUserId", bean.getInviteeId() + "");
        map.put("smallImgUrl", content.getImageUrl());
        map.put("srcUrl", content.getUrl());
        map.put("summary", content.getContent());
        map.put("title", content.getTitle());
        map.put("type", currentSendType);
        // The response comes back through mOnResponseListener with what = SHARE_SEND.
        NoHttpUtils.httpPost("router/api?method=cmShareInfo.sendShareInfo&version=1.0.0", map, mOnResponseListener, SHARE_SEND);
    }

    /**
     * Shared by every request this fragment posts; each callback switches on `what` to tell them
     * apart.
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {

        @Override
        public void onSucceed(CommonClass data, int what) {
            switch (what) {
                case SHARE_SEND:
                    // A null data payload produces neither a pop nor a toast; only the progress
                    // dialog is closed, in onFinish.
                    if (data.getData() != null) {
                        // The result code is compared as the string "0". Any other code shows the
                        // server message instead of leaving the page.
                        if ("0".equals(data.getCode())) {
                            // 发送成功弹出当前fg
                            ((BaseCardDeskActivity) getContext()).popFragment();
                        } else {
                            toast(data.getMsg());
                        }
                    }
                    break;

                default:
                    break;
            }
        }


        @Override
        public void onFailed(String data, int what) {
            // The failure string is shown as-is in a toast.
            if (what == SHARE_SEND) {
                toast(data);
            }
        }

        @Override
        public void onFinish(int what) {
            // Closes the progress dialog opened in sendInfo, whatever `what` is.
            dismissProgressDialog();
        }
    };
}
