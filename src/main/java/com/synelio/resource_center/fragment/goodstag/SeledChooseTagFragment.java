/*
 * Shows the tags picked so far as toggleable labels and, on confirm, sends one request that links
 * those tags to the chosen goods, then opens the result page. initView reads seledMap (tag id to
 * name), cacheDataMap (goods id to goods bean) and ownerUkid from the arguments. showflow draws
 * the tags and keeps seledMap and the confirm button in step as labels are toggled. saveLabelRel
 * turns both maps into the request body, and onSuccess matches the reply by request code and
 * pushes TagAndGoodsSucFragment. Going back pops this page and posts a refresh event for the page
 * below.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.lable.DynamicStateLableBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.lable.FlowLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;
import com.synelio.resource_center.bean.pastetag.TagGoodsRelBean;
import com.synelio.resource_center.eventbus_event.pastetag.CreateTagRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SeledChooseTagFragment extends BaseTitleFragment {
    //已选标签列表
    private FlowLayout idSeledChooseTagFl;
    //提示语
    private RelativeLayout idSeledChooseTagNoContentRl;
    //已选数据
    private LinkedHashMap<Long, String> seledMap;
    /**
     * Owner id taken from the arguments and sent unchanged in the save request.
     */
    private String ownerUkid;
    /**
     * Goods picked earlier, keyed by goods id; this page only reads it, to build the relations
     * list.
     */
    private LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean> cacheDataMap;
    /**
     * Confirm button kept here so the label click handler can enable or disable it.
     */
    private Button conButton;

    @Override
    public void initView(View currentView) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            seledMap = (LinkedHashMap<Long, String>) bundle.getSerializable("seledMap");
            ownerUkid = bundle.getString("ownerUkid");
            cacheDataMap = (LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean>) bundle.getSerializable("cacheDataMap");
        }
        // Missing arguments leave both maps null; empty maps stop the later loops and size checks
        // from throwing.
        if (seledMap == null) {
            seledMap = new LinkedHashMap<>();
        }
        if (cacheDataMap == null) {
            cacheDataMap = new LinkedHashMap<>();
        }
        idSeledChooseTagFl = (FlowLayout) $(R.id.idSeledChooseTagFl);
        idSeledChooseTagNoContentRl = (RelativeLayout) $(R.id.idSeledChooseTagNoContentRl);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // Only onPositionClick does any work: tapping the single confirm button saves the tag
        // relations.
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int position, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int source) {
                saveLabelRel();
            }
        }, getString(R.string.res_center_browse_confirm));
        conButton = mBaseBottomActionBar.getBtn(0);
        // With no tags there is nothing to confirm, so the hint shows and confirm is disabled.
        // showflow is skipped, so no label listener is ever set.
        if (seledMap.size() > 0) {
            showflow();
        } else {
            idSeledChooseTagNoContentRl.setVisibility(View.VISIBLE);
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }

    /**
     * Sent with the save request and checked in onSuccess to recognise its reply.
     */
    private static final int CREATE_TAG_AND_GOODS_REL_REQUEST_CODE = 71;

    private void saveLabelRel() {
        //关系
        List<Map<String, Object>> relations = new ArrayList<>();
        for (Long key : cacheDataMap.keySet()) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("id", key);
            // An entry whose bean is null is dropped entirely, id included, because the map is
            // added to the list only inside this check.
            if (cacheDataMap.get(key) != null) {
                maps.put("name", cacheDataMap.get(key).getSpuName());
                relations.add(maps);
            }
        }
        //标签
        List<Map<String, Object>> tag = new ArrayList<>();
        // Example: seledMap {7→"Red"} and cacheDataMap {101→goods named "Mug"} give tags
        // [{id:7,name:"Red"}] and relations [{id:101,name:"Mug"}]. A null tag name drops that tag
        // in the same way.
        for (Long key : seledMap.keySet()) {
            Map<String, Object> maps = new HashMap<>();
            maps.put("id", key);
            if (seledMap.get(key) != null) {
                maps.put("name", seledMap.get(key));
                tag.add(maps);
            }
        }
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("ownerUkid", ownerUkid);
        parameter.put("relations", relations);
        parameter.put("tags", tag);
        // The user id comes from stored preferences, not from the arguments.
        parameter.put("userId", sp.getValue("sp_user_id"));
        //调用建立标签与商品关系接口
        httpPost("router/api?method=label.saveLabelRelation&version=1.0.0",
                parameter,
                CREATE_TAG_AND_GOODS_REL_REQUEST_CODE);
    }

    private void showflow() {
        final ArrayList<DynamicStateLableBean> mDatas = new ArrayList<>();
        for (Long i : seledMap.keySet()) {
            DynamicStateLableBean dynamicStateLableBean = new DynamicStateLableBean(seledMap.get(i), 1,
                    true, false, true);
            // The tag id rides on the label so the click handler can map it back to a seledMap
            // key.
            dynamicStateLableBean.setObject(i);
            mDatas.add(dynamicStateLableBean);
        }

        idSeledChooseTagFl.setLableData(mDatas, 2);
        idSeledChooseTagFl.setOnLableItemClickLister(new FlowLayout.OnLableItemClickLister() {
            @Override
            public void onLableItemClick(DynamicStateLableBean lable, int position) {
                // 做的是选择的时候 map 添加对象 否则移除map中 此对象

                if (lable.isSelect()) {
                    // Reselecting puts the id back. After a removal, LinkedHashMap re-inserts it
                    // at the end, so the order of tags in the request can change.
                    seledMap.put((Long) lable.getObject(), lable.getLableName());
                } else {
                    if (seledMap.containsKey(lable.getObject())) {
                        seledMap.remove(lable.getObject());
                    }
                }
                // Confirm stays enabled only while at least one tag remains selected.
                if (seledMap == null || seledMap.size() <= 0) {
                    conButton.setEnabled(false);
                } else {
                    conButton.setEnabled(true);
                }
            }
        });

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }


    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_seled_choose_tag_title);
    }


    @Override
    public int getContentId() {
        return R.layout.res_center_seled_choose_tag_fragment;
    }

    @Override
    public void onSuccess(final CommonClass commonClass, int what) {
        // Replies with no body, no data or an empty code are ignored without any message.
        if (commonClass == null || commonClass.getData() == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        // Code "0" means success; any other code shows the server message, if there is one.
        if ("0".equals(commonClass.getCode())) {
            if (what == CREATE_TAG_AND_GOODS_REL_REQUEST_CODE) {
                // The data is turned back into text and parsed as TagGoodsRelBean. The key
                // "tagGoodsRelBean" is the one the result page reads.
                TagGoodsRelBean rel = JSON.parseObject(commonClass.getData().toString(), TagGoodsRelBean.class);
                if (rel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tagGoodsRelBean", rel);

                    Fragment fragment = new TagAndGoodsSucFragment();
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                }
            }
        } else {
            if (!StringUtils.isNullString(commonClass.getMsg())) {
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    protected void onBackPressed() {
        // The event is posted after the pop to tell the previous page to refresh; its
        // "noHttpRefresh" value is passed through as is.
        popFragment();
        //通知上一页面刷新
        EventBus.getDefault().post(new CreateTagRefreshEvent("noHttpRefresh"));
    }
}
