/*
 * Loads a pending friend request for one card-desk task and lets the user accept or decline it.
 * requestDatas takes the task from the arguments, keeps its card id as taskId and posts
 * getfriendInfo with request code 0. onSuccess case 0 then parses the reply into bean and fills in
 * the avatar, name and phone. Either button sets applyResult (1 to accept, 0 to decline) and posts
 * agreeFriendRequest with request code 1, sending the same taskId together with the bean's friend
 * id and name. When that call returns a success code, the fragment pushes
 * CheckFrendsApplyStatusFragment with the result and the person's name.
 */
package com.synelio.usercenter.fragment.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.CheckFriendsBean;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/UserCenter/CheckFriendsApplyFragment")
public class CheckFriendsApplyFragment extends BaseTitleFragment implements View.OnClickListener {

    private CircleImageView mImgView;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private Button mTurnDownBtn;
    private Button mSureBtn;

    /**
     * Card id of the task, set in requestDatas; both requests send it as "taskId".
     */
    private String taskId;
    /**
     * Stays null until the friend info reply succeeds; agreeFriendRequest does nothing while it is
     * null.
     */
    private CheckFriendsBean bean;
    /**
     * Set in onClick just before agreeFriendRequest and read again when the reply arrives in
     * onSuccess, so it always holds the choice from the latest tap.
     */
    private int applyResult;

    @Override
    public int getContentId() {
        return R.layout.fragment_check_friends_apply;
    }

    @Override
    public void initView(View view) {
        mImgView = (CircleImageView) view.findViewById(R.id.img_view);
        mNameTv = (TextView) view.findViewById(R.id.name_tv);
        mPhoneTv = (TextView) view.findViewById(R.id.phone_tv);
        mTurnDownBtn = (Button) view.findViewById(R.id.turn_down_btn);
        mSureBtn = (Button) view.findViewById(R.id.sure_btn);

        mSureBtn.setOnClickListener(this);
        mTurnDownBtn.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.check_friends_apply);
    }


    private void getfriendInfo() {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("taskId", taskId);
        // The last argument is the request code that comes back to onSuccess as "what"; here it
        // selects case 0.
        httpPost("router/api?method=cmPersonFriend.getfriendInfo&version=1.0.0", maps, 0);
    }

    private void agreeFriendRequest() {
        // A tap made before the friend info has loaded sends no request and shows no feedback.
        if (bean == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("applyResult", applyResult);
        maps.put("friendId", bean.getFriendId());
        maps.put("personName", bean.getPersonName());
        maps.put("taskId", taskId);
        httpPost("router/api?method=cmPersonFriend.agreeFriendRequest&version=1.0.0", maps, 1);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                // Only server code "0" is treated as success; any other code leaves the views
                // empty without a message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    bean = JSONObject.parseObject(commonClass.getData().toString(), CheckFriendsBean.class);
                    if (bean != null) {
                        // The remote avatar is loaded only when the URL is non-empty and does not
                        // contain "temp"; otherwise the local picture_bg placeholder is shown.
                        if (StringUtils.isNoneNullString(bean.getFaceUrl()) && !bean.getFaceUrl().contains("temp")) {
                            url2Drawable(bean.getFaceUrl(), mImgView);
                        } else {
                            mImgView.setImageResource(R.drawable.picture_bg);
                        }
                        mNameTv.setText(bean.getPersonName());
                        mPhoneTv.setText(bean.getMobile());
                    }
                }
                break;
            case 1:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    CheckFrendsApplyStatusFragment checkFrendsApplyStatusFragment = new CheckFrendsApplyStatusFragment();
                    Bundle bundle = new Bundle();
                    // Passing the same applyResult that was sent lets the status screen show the
                    // panel that matches the button pressed: 1 shows success, 0 shows the error
                    // panel.
                    bundle.putInt("applyResult",applyResult);
                    bundle.putString("name",bean.getPersonName());
                    checkFrendsApplyStatusFragment.setArguments(bundle);
                    pushFragment(checkFrendsApplyStatusFragment,true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sure_btn) {
            if (Common.getInstance().isNotFastClick()) {
                applyResult=1;
                agreeFriendRequest();
            }
        } else if (id == R.id.turn_down_btn) {
            if (Common.getInstance().isNotFastClick()) {
                applyResult=0;
                agreeFriendRequest();
            }
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The argument "key_card_desk_task_details" must hold a TaskBean; its card id is what the
        // server uses to identify the request.
        CardDeskTaskResponseBean.TaskBean task = (CardDeskTaskResponseBean.TaskBean) getArguments()
                .getSerializable("key_card_desk_task_details");
        taskId=task.getCardUkid();
        getfriendInfo();
    }

    /**
     * Image loading is delegated to the application's shared displayImg.
     */
    private void url2Drawable(String urlPath, ImageView mImageView) {
        BaseApplication.getApplicationInstance().displayImg(urlPath, mImageView);
    }
}
