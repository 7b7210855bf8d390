/*
 * Demonstrates the share popup. A tap on the share button builds a sample ShareContent and opens a
 * SharePopuwindow with eight items keyed by integer tags, then routes each tag to a share path.
 * Tags 1001 and 1007 push the invite-share and QR-code fragments with data in a Bundle, 1006 and
 * 1008 go through ShareUtils, and the rest call Common share methods. Item 1001 shows a loading
 * state for two seconds after the popup opens. The view is inflated in onCreateView and wired in
 * onActivityCreated, where mContext is taken from mActivity.
 */
package com.synelio.usercenter.fragment.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.share.ShareContent;
import com.synelio.common.custom_widget.share.ShareItem;
import com.synelio.common.custom_widget.share.SharePopuwindow;
import com.synelio.common.tools.ShareUtils;
import com.synelio.usercenter.R;

@Route(path = "/UserCenter/TestShareFragment")
public class TestShareFragment extends BaseFragment implements View.OnClickListener {

    private View mRootView;
    private Button mShareBtn;

    /**
     * Later cast to BaseCardDeskActivity for pushFragment, so the hosting activity must be one.
     */
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_test, container, false);
        mRootView.setBackgroundColor(getResources().getColor(R.color.common_color_c10_f5f5f5));
        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView(){
        // The button ID comes from the common module's R class, not the usercenter R that supplied
        // the layout.
        mShareBtn = (Button)mRootView.findViewById(com.synelio.common.R.id.share_btn);
        mContext = mActivity;
        mShareBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the share button is handled; clicks from any other view do nothing.
        if (i == com.synelio.common.R.id.share_btn) {
            // Declared final so the item listener can capture it. Each field feeds a different
            // item: phone number and message go to 1006, copy content to 1008, and the destination
            // name to the invite dialog.
            final ShareContent content = new ShareContent();
            content.setContent("我是分享的内容哦");
            content.setTitle("我是标题");
            content.setImageUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=350573396,473598857&fm=26&gp=0.jpg");
            content.setUrl("http://www.baidu.com");
            content.setPhoneNum("12345678");
            content.setMessage("我是短信内容");
            content.setCopyContent("我是拷贝的内容");
            content.setShareDestname("目的名字");
            // Kept in a field so the delayed Runnable below can reach the same popup instance.
            popuwindow = SharePopuwindow.getInstance(mActivity)
                    .setContent(content)
                    .addItem(com.synelio.common.R.drawable.share_pop_commit,"站内通讯",1001)
                    .addItem(com.synelio.common.R.drawable.share_pop_facetoface,"面对面",1007)
                    .addItem(com.synelio.common.R.drawable.share_pop_message,"短信",1006)
                    .addItem(com.synelio.common.R.drawable.share_pop_copy,"复制链接",1008)
                    .addItem(com.synelio.common.R.drawable.share_pop_wechat,"微信好友",1003)
                    .addItem(com.synelio.common.R.drawable.share_pop_circle,"朋友圈",1002)
                    .addItem(com.synelio.common.R.drawable.share_pop_qq,"QQ好友",1004)
                    .addItem(com.synelio.common.R.drawable.share_pop_qzone,"QQ空间",1005)
                    .setOnSheetItemClickListener(new SharePopuwindow.OnSheetItemClickListener() {
                        @Override
                        public void onClick(SharePopuwindow popwindow, Object tag) {
                            // Unboxes the tag, which must be one of the ints passed to addItem; a
                            // non-Integer tag throws ClassCastException.
                            switch ((Integer)tag){
                                case 1001:
                                    popwindow.hidePop();
                                    //下一级炫耀页面
                                    Bundle bundle = new Bundle();
                                    // The "content" key is the one
                                    // ShareShowInvitedFragment.onCreate reads and later forwards
                                    // to ShareInviteDetailsFragment.
                                    bundle.putParcelable("content", content);
                                    ((BaseCardDeskActivity) mContext).pushFragment("/UserCenter/ShareShowInvitedFragment", bundle);
                                    break;
                                case 1002:
                                    popwindow.hidePop();
                                    // The "" + prefix turns a null title into the text "null"
                                    // rather than passing null.
                                    Common.getInstance().shareWeixinMoment(mContext, "" + content.getTitle(),content.getContent() , content.getImageUrl(), content.getUrl());
                                    break;
                                case 1003:
                                    popwindow.hidePop();
                                    // Only this item rewrites the image URL, replacing each
                                    // "https" substring with "http".
                                    Common.getInstance().shareWeixinFriend(mContext, "" + content.getTitle(),content.getContent(), content.getImageUrl().replace("https","http") , content.getUrl());
                                    break;
                                case 1004:
                                    popwindow.hidePop();
                                    Common.getInstance().shareQQ(mContext, "" + content.getTitle(), content.getContent(), content.getImageUrl(), content.getUrl());
                                    break;
                                case 1005:
                                    popwindow.hidePop();
                                    Common.getInstance().shareQQZone(mContext, "" + content.getTitle(), content.getContent(), content.getImageUrl(), content.getUrl());
                                    break;
                                case 1006:
                                    popwindow.hidePop();
                                    // Uses the phone number and message fields, not the title,
                                    // body or URL.
                                    ShareUtils.sendMessage(mContext, content.getPhoneNum(), content.getMessage());
                                    break;
                                case 1007:
                                    popwindow.hidePop();
                                    //二维码 处理逻辑
                                    Bundle bundle1 = new Bundle();
                                    // The QR page encodes the content text, not the share URL.
                                    bundle1.putString("ShareMsg", content.getContent());
                                    ((BaseCardDeskActivity) mContext).pushFragment("/UserCenter/ShareQRcodeFragment", bundle1);
                                    break;
                                case 1008:
                                    //复制链接
                                    popwindow.hidePop();
                                    // Copies the separate copy-content field, not the URL.
                                    ShareUtils.copyContent(mContext, content.getCopyContent());

                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .showCancleBtn(true);
            // The popup is shown before item 1001 is switched to LOADING.
            popuwindow.showPop();
            popuwindow.changeShowType(1001,ShareItem.TypeState.LOADING);
            // The Handler is bound to the looper of the thread handling the click; 2000 ms later
            // item 1001 returns to CONTENT on the same popup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popuwindow.changeShowType(1001,ShareItem.TypeState.CONTENT);
                }
            },2000);

        }
    }

    /**
     * Assigned on each share button click; the delayed Runnable reads this field when it fires.
     */
    SharePopuwindow popuwindow;

    @Override
    public void requestDatas() {

    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof TestShareFragment) {
            mActivity.setTitle("test");
        }
    }
}
