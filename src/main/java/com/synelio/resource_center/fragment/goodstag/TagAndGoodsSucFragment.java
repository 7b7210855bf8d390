/*
 * Shows the outcome of linking tags to goods and offers to continue tagging or finish. initView
 * reads a TagGoodsRelBean and an optional error message from the arguments and picks one of three
 * layouts: failure when a message is present, full success when no goods failed, and partial
 * success when some failed and some succeeded. Both exits go through EventBus: finishing posts a
 * back-stack clear event, and continuing pops to the fragment registered as "pasteTagKey" and
 * posts a refresh event.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.TagGoodsRelBean;
import com.synelio.resource_center.eventbus_event.pastetag.PasteTagRefreshEvent;

import de.greenrobot.event.EventBus;

public class TagAndGoodsSucFragment extends BaseTitleFragment implements View.OnClickListener{
    //成功图标
    private ImageView idTagGoodsSucTitleIv;
    //成功提示标题
    private TextView idTagGoodsSucTsTv;
    //成功提示描述
    private TextView idTagGoodsSucDescTv;

    /**
     * Row showing the failed goods count; it is visible only on partial success.
     */
    private RelativeLayout idTagGoodsSucMidRl;
    //失败商品数量
    private TextView idTagGoodsSucTagName;
    //继续打标签
    private TextView idTagGoodsSucContinueTv;
    //完成
    private TextView idTagGoodsSucConTv;

    /**
     * Result counts and tag names from the save reply.
     */
    private TagGoodsRelBean tagGoodsRelBean;
    //失败描述信息
    private String errorMsg;

    @Override
    public void initView(View currentView) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            tagGoodsRelBean = (TagGoodsRelBean) bundle.getSerializable("tagGoodsRelBean");
            errorMsg = bundle.getString("msg");
        }
        hideBackBt();
        idTagGoodsSucTitleIv = (ImageView) $(R.id.idTagGoodsSucTitleIv);
        idTagGoodsSucTsTv = (TextView) $(R.id.idTagGoodsSucTsTv);
        idTagGoodsSucDescTv = (TextView) $(R.id.idTagGoodsSucDescTv);
        idTagGoodsSucMidRl = (RelativeLayout) $(R.id.idTagGoodsSucMidRl);
        idTagGoodsSucTagName = (TextView) $(R.id.idTagGoodsSucTagName);
        idTagGoodsSucContinueTv = (TextView) $(R.id.idTagGoodsSucContinueTv);
        idTagGoodsSucConTv = (TextView) $(R.id.idTagGoodsSucConTv);
        idTagGoodsSucContinueTv.setOnClickListener(this);
        idTagGoodsSucConTv.setOnClickListener(this);
        //失败
        if (!StringUtils.isNullString(errorMsg)) {
            // On failure the activity title is replaced, overriding the one from getTitle.
            mActivity.setTitle(mActivity.getString(R.string.res_center_create_tag_fail_title));
            idTagGoodsSucTsTv.setText(R.string.res_center_tag_and_goods_fail_ts);
            idTagGoodsSucTitleIv.setImageResource(R.drawable.icon_failure);
            idTagGoodsSucDescTv.setText(errorMsg);
            idTagGoodsSucContinueTv.setText(R.string.res_center_tag_and_goods_repaste);
            idTagGoodsSucContinueTv.setVisibility(View.VISIBLE);
            idTagGoodsSucMidRl.setVisibility(View.GONE);
        } else if (tagGoodsRelBean != null) {
            // No failed goods means full success, so the failed-count row is hidden.
            if (tagGoodsRelBean.getErrorGoodsCount() == 0) {
                idTagGoodsSucMidRl.setVisibility(View.GONE);
                idTagGoodsSucTsTv.setText(R.string.res_center_tag_and_goods_suc_ts);
                String desc = "";
                if (tagGoodsRelBean.getTagNames() != null) {
                    // With more than two tags, the text gets the first two names joined by a list
                    // separator plus the total count. For example, tags [a,b,c,d] and 12 goods
                    // pass "12", "a、b" and "4". Two tags use the shorter one_ts text with both
                    // names, one tag uses it with that single name, and an empty list leaves desc
                    // empty.
                    if (tagGoodsRelBean.getTagNames().size() > 2) {
                        desc = StringUtils.getResourceStr(mActivity, R.string.res_center_tag_and_goods_ts,
                                tagGoodsRelBean.getSuccessGoodsCount().toString(),
                                tagGoodsRelBean.getTagNames().get(0) + "、" +
                                        tagGoodsRelBean.getTagNames().get(1), tagGoodsRelBean.getTagNames().size() + "");
                    } else if (tagGoodsRelBean.getTagNames().size() == 2) {
                        desc = StringUtils.getResourceStr(mActivity, R.string.res_center_tag_and_goods_one_ts,
                                tagGoodsRelBean.getSuccessGoodsCount().toString(), tagGoodsRelBean.getTagNames().get(0) +
                                        "、" + tagGoodsRelBean.getTagNames().get(1));
                    } else if (tagGoodsRelBean.getTagNames().size() == 1) {
                        desc = StringUtils.getResourceStr(mActivity, R.string.res_center_tag_and_goods_one_ts,
                                tagGoodsRelBean.getSuccessGoodsCount().toString(), tagGoodsRelBean.getTagNames().get(0));
                    }
                }
                idTagGoodsSucDescTv.setText(desc);
            } else if (tagGoodsRelBean.getSuccessGoodsCount() > 0) {
                idTagGoodsSucMidRl.setVisibility(View.VISIBLE);
                idTagGoodsSucTsTv.setText(R.string.res_center_tag_and_goods_bfsuc_ts);
                // The failed count goes into the middle row; the description below is built the
                // same way as for full success.
                idTagGoodsSucTagName.setText(StringUtils.getResourceStr(mActivity, R.string.res_center_tag_and_goods_suc_count,
                        tagGoodsRelBean.getErrorGoodsCount()));
                String desc = "";
                if (tagGoodsRelBean.getTagNames() != null) {
                    if (tagGoodsRelBean.getTagNames().size() > 2) {
                        desc = StringUtils.getResourceStr(mActivity, R.string.res_center_tag_and_goods_ts,
                                tagGoodsRelBean.getSuccessGoodsCount().toString(),
                                tagGoodsRelBean.getTagNames().get(0) + "、" +
                                        tagGoodsRelBean.getTagNames().get(1), tagGoodsRelBean.getTagNames().size() + "");
                    } else if (tagGoodsRelBean.getTagNames().size() == 2) {
                        desc = StringUtils.getResourceStr(mActivity, R.string.res_center_tag_and_goods_one_ts,
                                tagGoodsRelBean.getSuccessGoodsCount().toString(), tagGoodsRelBean.getTagNames().get(0) +
                                        "、" + tagGoodsRelBean.getTagNames().get(1));
                    } else if (tagGoodsRelBean.getTagNames().size() == 1) {
                        desc = StringUtils.getResourceStr(mActivity, R.string.res_center_tag_and_goods_one_ts,
                                tagGoodsRelBean.getSuccessGoodsCount().toString(), tagGoodsRelBean.getTagNames().get(0));
                    }
                }
                idTagGoodsSucDescTv.setText(desc);
            }
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Back and the Done button both post a back-stack clear event instead of popping only this
        // page.
        EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_create_tag_suc_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.idTagGoodsSucContinueTv) {
            //继续打标签
            Common.getInstance().popToTargetFragment((BaseCardDeskActivity) mActivity, "pasteTagKey");
            EventBus.getDefault().post(new PasteTagRefreshEvent("sucRefresh"));
        } else if (v.getId() == R.id.idTagGoodsSucConTv) {
            //完成
            onBackPressed();
        }
    }

    @Override
    public void onSuccess(final CommonClass commonClass, int what) {

    }

    @Override
    public int getContentId() {
        return R.layout.res_center_create_tag_and_goods_rel_suc_fragment;
    }
}
