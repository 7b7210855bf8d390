/*
 * Lets the user pick tags for a set of goods passed in through the arguments, then saves the link
 * between those goods and the chosen tags. initView reads ownerUkid, the goods map cacheDataMap
 * and tagType, then sets up the bottom bar. requestDatas loads the owner's tags, and onSuccess
 * draws them as selectable chips through showflow. The chip click listener keeps seledMap (tag
 * ukid to name) in step with the bar's counter and the confirm button. Confirm sends both maps in
 * saveLabelRel, and onSuccess routes the reply to TagAndGoodsSucFragment; child screens come back
 * through CreateTagRefreshEvent to force either a reload or a redraw from the cached resultBean.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.lable.DynamicStateLableBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.lable.FlowLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.ChooseTagBean;
import com.synelio.resource_center.bean.pastetag.PasteTagGoodsBean;
import com.synelio.resource_center.bean.pastetag.TagGoodsRelBean;
import com.synelio.resource_center.eventbus_event.pastetag.CreateTagRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChooseTagFragment extends BaseTitleFragment implements View.OnClickListener {
    /**
     * Request codes let onSuccess tell the tag list reply (69) from the save-relation reply (70),
     * so the two must stay distinct.
     */
    private static final int CHOOSE_TAG_REQUEST_CODE = 69;
    private static final int CREATE_TAG_AND_GOODS_REL_REQUEST_CODE = 70;
    private TextView idChooseTagCreateTv;
    private FlowLayout idChooseTagFl;
    private RelativeLayout idPasteNoContentRl;
    private String ownerUkid;
    private String tagType;
    /**
     * Tags ticked so far, tag ukid to tag name, kept in the order they were picked; it is sent as
     * "tags" on save and handed to the search and selected-tags screens.
     */
    private LinkedHashMap<Long, String> seledMap;
    /**
     * Goods to be tagged, keyed by id, taken from the "cacheDataMap" argument; initView guarantees
     * it is non-null, so saveLabelRel can iterate it directly.
     */
    private LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean> cacheDataMap;
    /**
     * Last non-empty tag list from the server, kept so a "noHttpRefresh" event can redraw chips
     * without another request; it stays null until such a list arrives.
     */
    private ChooseTagBean resultBean;
    /**
     * Confirm button (bar position 1); it is enabled only while seledMap holds at least one tag.
     */
    private Button conButton;
    private ScrollView idChooseTagSv;
    private RelativeLayout idChooseTagFlowRl;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_choose_tag_title);
    }

    @Override
    public int getContentId() {
        return R.layout.res_center_choose_tag_fragment;
    }

    @Override
    public void initView(View mFragmentView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ownerUkid = bundle.getString("ownerUkid");
            // Unchecked cast: the sender must have stored a LinkedHashMap of Long to TagGoodsBean
            // under this key.
            cacheDataMap = (LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean>) bundle.getSerializable("cacheDataMap");
            tagType = bundle.getString("tagType");
        }
        if (cacheDataMap == null) {
            cacheDataMap = new LinkedHashMap<Long, PasteTagGoodsBean.TagGoodsBean>();
        }
        // A missing or empty tagType falls back to "2", the same type CreateTagFragment writes for
        // new tags.
        if (StringUtils.isNullString(tagType)) {
            tagType = "2";
        }

        idChooseTagCreateTv = $(R.id.idChooseTagCreateTv);
        idChooseTagFl = $(R.id.idChooseTagFl);
        idPasteNoContentRl = $(R.id.idPasteNoContentRl);
        idChooseTagSv = $(R.id.idChooseTagSv);
        idChooseTagFlowRl = $(R.id.idChooseTagFlowRl);
        // The selection starts empty on every initView, so chips come up unticked until the user
        // picks them.
        seledMap = new LinkedHashMap<Long, String>();

        idChooseTagCreateTv.setOnClickListener(this);

        showSearch();

        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The two labels map to positions: 0 is the manage-tags button, and any other position
        // (the confirm button) saves.
        mBaseBottomActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int id) {
                switch (id) {
                    case 0: {
                        // TagManagerFragment receives the owner as a TaskBean's businessId under
                        // "key_card_desk_function_details" rather than as a plain string argument.
                        CardDeskFunctionResponseBean.TaskBean taskBean = new CardDeskFunctionResponseBean.TaskBean();
                        taskBean.setBusinessId(ownerUkid);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_card_desk_function_details", taskBean);
                        Fragment mFragment = new TagManagerFragment();
                        mFragment.setArguments(bundle);
                        pushFragment(mFragment, true);
                        break;
                    }
                    default: {
                        saveLabelRel();
                        break;
                    }
                }

            }

            @Override
            public void clickListener(int id, Dialog mDialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_manager_goods_tag), mActivity.getString(R.string.res_center_browse_confirm));
        // The counter on the left button mirrors seledMap's size and is capped at 99.
        mBaseBottomActionBar.setMaxCount(99);
        mBaseBottomActionBar.setImgStyle(1);
        conButton = mBaseBottomActionBar.getBtn(1);
        conButton.setEnabled(false);
        Button btn = mBaseBottomActionBar.getBtn(0);
        btn.setBackground(getResources().getDrawable(R.drawable.new_btn_white_bg_black_selector));
        // Arguments are in the order normal, pressed, focused, disabled; createColorStateList
        // decides which state gets which colour.
        btn.setTextColor(createColorStateList(0xff45494e, 0xff121417, 0xff121417, 0xffd5d7dc));
        mBaseBottomActionBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the selected-tags review only when the counter, which tracks seledMap's
                // size, is non-zero.
                if (mBaseBottomActionBar.getCount() != 0) {
                    Fragment mFragment = new SeledChooseTagFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("seledMap", seledMap);
                    bundle.putString("ownerUkid", ownerUkid);
                    bundle.putSerializable("cacheDataMap", cacheDataMap);
                    mFragment.setArguments(bundle);
                    pushFragment(mFragment, true);
                }
            }
        });


    }

    /**
     * Builds the save body. relations holds one {id, name} map per goods entry, using its spu
     * name, and tags holds one {id, name} map per ticked tag; entries whose value is null are left
     * out of both lists. With two goods and one tag, the body carries ownerUkid, a two-item
     * relations list, a one-item tags list and the stored user id, and the reply comes back under
     * CREATE_TAG_AND_GOODS_REL_REQUEST_CODE.
     */
    private void saveLabelRel() {
        //构造商品标签关系
        List<Map<String, Object>> relations = new ArrayList<Map<String, Object>>();
        for (Long id : cacheDataMap.keySet()) {
            Map<String, Object> goodsMap = new HashMap<>();
            goodsMap.put("id", id);
            if (cacheDataMap.get(id) != null) {
                goodsMap.put("name", cacheDataMap.get(id).getSpuName());
                relations.add(goodsMap);
            }
        }
        //构造标签关系
        List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
        for (Long id : seledMap.keySet()) {
            Map<String, Object> tagMap = new HashMap<>();
            tagMap.put("id", id);
            if (seledMap.get(id) != null) {
                tagMap.put("name", seledMap.get(id));
                tags.add(tagMap);
            }
        }
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("ownerUkid", ownerUkid);
        queryMap.put("relations", relations);
        queryMap.put("tags", tags);
        queryMap.put("userId", sp.getValue("sp_user_id"));
        httpPost("router/api?method=label.saveLabelRelation&version=1.0.0", queryMap, CREATE_TAG_AND_GOODS_REL_REQUEST_CODE);
    }


    /**
     * Loads the owner's tag list; the reply reaches onSuccess under CHOOSE_TAG_REQUEST_CODE, and a
     * "refresh" event runs this request again.
     */
    @Override
    public void requestDatas() {
        httpPost("router/api?method=label.quzzyQueryTagAndGoodsCountByName&version=1.0.0", getRequestMap(), CHOOSE_TAG_REQUEST_CODE, false, null);
    }

    /**
     * The body holds ownerUkid, tagType and a query fixed at page 1 with size -1; no name filter
     * is included.
     */
    private Map<String, Object> getRequestMap() {
        Map<String, Object> paramas = new HashMap<>();
        paramas.put("ownerUkid", ownerUkid);
        paramas.put("tagType", tagType);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("page", 1);
        queryMap.put("size", -1);
        paramas.put("query", queryMap);
        return paramas;
    }

    @Override
    public void onSuccess(CommonClass bean, int requestCode) {
        // A reply without a code is dropped silently, with no toast.
        if (bean == null || StringUtils.isNullString(bean.getCode())) {
            return;
        }

        if ("0".equals(bean.getCode())) {
            if (requestCode == CHOOSE_TAG_REQUEST_CODE) {
                if (bean.getData() != null) {
                    // The data is turned back into a string and parsed by fastjson into
                    // ChooseTagBean.
                    ChooseTagBean result = JSON.parseObject(bean.getData().toString(), ChooseTagBean.class);
                    // An empty list hides the chip layout and its container but keeps the bottom
                    // bar, so tag management stays reachable; resultBean keeps whatever it held
                    // before.
                    if (result.getList() == null || result.getList().isEmpty()) {
                        //请求完毕没有标签--隐藏标签部分
                        idChooseTagFl.setVisibility(View.GONE);
                        mBaseBottomActionBar.setVisibility(View.VISIBLE);
                        idPasteNoContentRl.setVisibility(View.GONE);
                        idChooseTagFlowRl.setVisibility(View.GONE);

                    } else {
                        //请求完毕有标签--加载筛选部分--隐藏空布局
                        idChooseTagFl.setVisibility(View.VISIBLE);
                        mBaseBottomActionBar.setVisibility(View.VISIBLE);
                        idPasteNoContentRl.setVisibility(View.GONE);
                        idChooseTagFlowRl.setVisibility(View.VISIBLE);

                        // The list is cached only when it is non-empty, and a later noHttpRefresh
                        // redraws from it.
                        resultBean = result;
                        showflow(result);
                    }
                }
            } else if (requestCode == CREATE_TAG_AND_GOODS_REL_REQUEST_CODE) {
                if (bean.getData() != null) {
                    // A parsed relation result is handed whole to the success screen under
                    // "tagGoodsRelBean".
                    TagGoodsRelBean result = JSON.parseObject(bean.getData().toString(), TagGoodsRelBean.class);
                    if (result != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tagGoodsRelBean", result);
                        Fragment mFragment = new TagAndGoodsSucFragment();
                        mFragment.setArguments(bundle);
                        pushFragment(mFragment, true);
                    }
                }
            }
        } else if ("5010351".equals(bean.getCode())) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", bean.getMsg());
            Fragment mFragment = new TagAndGoodsSucFragment();
            mFragment.setArguments(bundle);
            pushFragment(mFragment, true);
        } else if ("5010358".equals(bean.getCode())) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", bean.getMsg());
            Fragment mFragment = new TagAndGoodsSucFragment();
            mFragment.setArguments(bundle);
            pushFragment(mFragment, true);
        } else {
            // Any other code shows the server message as a toast, if the message is present.
            if (!StringUtils.isNullString(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    /**
     * Turns the tag list into chips, one for each index from 0 up to getTotal(). Each chip carries
     * its tagUkid as its object, which lets the click listener cast it to the Long keys of
     * seledMap, and is pre-ticked when that ukid is already selected, so a redraw keeps earlier
     * picks. The listener is set anew on each call and reads isSelect() as the chip's state after
     * the tap: true stores ukid to name, false removes the entry.
     */
    private void showflow(ChooseTagBean result) {
        ArrayList<DynamicStateLableBean> mDatas = new ArrayList<>();

        for (int i = 0; i < result.getTotal(); i++) {
            DynamicStateLableBean stateLableBean = new DynamicStateLableBean(result.getList().get(i).getTagName(), 1, true, false, false);
            stateLableBean.setObject(result.getList().get(i).getTagUkid());
            if (seledMap != null && seledMap.containsKey(result.getList().get(i).getTagUkid())) {
                stateLableBean.setSelect(true);
            }
            mDatas.add(stateLableBean);
        }
        idChooseTagFl.setLableData(mDatas, 2);
        idChooseTagFl.setOnLableItemClickLister(new FlowLayout.OnLableItemClickLister() {
            @Override
            public void onLableItemClick(DynamicStateLableBean dynamicStateLableBean, int position) {
                //标签筛选逻辑
                if (dynamicStateLableBean.isSelect()) {
                    //保存到已筛选--
                    seledMap.put((Long) dynamicStateLableBean.getObject(), dynamicStateLableBean.getLableName());
                } else {
                    //如果包含--删除--
                    if (seledMap.containsKey(dynamicStateLableBean.getObject())) {
                        seledMap.remove(dynamicStateLableBean.getObject());
                    }
                }

                // Counter and confirm state are recomputed after every tap; for example, ticking
                // two tags and then unticking one leaves the count at 1 with confirm enabled.
                mBaseBottomActionBar.setCount(seledMap.size());
                if (seledMap.size() > 0) {
                    conButton.setEnabled(true);
                } else {
                    conButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Builds text colours from six state sets that are checked in order, with the first match
     * winning. Pressed plus enabled gives pressed, enabled plus focused gives focused, enabled
     * alone gives normal, focused alone gives focused, window-focused gives unable, and the empty
     * set catches the rest with normal. So a disabled button in a focused window shows the unable
     * colour, while a disabled one in an unfocused window falls through to normal.
     */
    private ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        int[] colors = new int[]{pressed, focused,
                normal, focused,
                unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.idChooseTagCreateTv) {
            // Records this fragment as the target so CreateTagSucFragment can pop straight back
            // here and trigger a reload after a tag is created.
            Common.getInstance().setTargetFragment(this);
            Fragment mFragment = new CreateTagFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ownerUkid", ownerUkid);
            mFragment.setArguments(bundle);
            pushFragment(mFragment, true);
        }
    }

    /**
     * Passes ownerUkid and the current seledMap to the search screen, but not the goods map.
     */
    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putSerializable("seledMap", seledMap);
        Fragment mFragment = new SearchTagFragment();
        mFragment.setArguments(bundle);
        pushFragment(mFragment, true);
    }

    /**
     * EventBus delivers to this method name on the main thread. "refresh", as posted by
     * CreateTagSucFragment, reloads the tag list from the server. "noHttpRefresh" only redraws
     * chips from resultBean against seledMap's current contents and then resyncs the counter and
     * confirm button, which happens even before any list has loaded. Other events and messages are
     * ignored.
     */
    public void onEventMainThread(Object event) {
        if (event == null)
            return;
        if (event instanceof CreateTagRefreshEvent) {
            if ("refresh".equals(((CreateTagRefreshEvent) event).getMsg())) {
                requestDatas();
            } else if ("noHttpRefresh".equals(((CreateTagRefreshEvent) event).getMsg())) {
                if (resultBean != null) {
                    showflow(resultBean);
                }
                mBaseBottomActionBar.setCount(seledMap.size());
                if (seledMap.size() > 0) {
                    conButton.setEnabled(true);
                } else {
                    conButton.setEnabled(false);
                }
            }
        }
    }
}
