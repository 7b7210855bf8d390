/*
 * Searches one owner's tags by name and shows each match as a selectable label, tracking the
 * chosen tags in seledMap. Each search-bar query sends one request for the whole result (page 1,
 * size -1) under SEARCH_TAG_REQUEST_CODE. A non-empty response redraws the FlowLayout through
 * showflow; an empty one shows the no-content view. seledMap comes from the arguments when
 * present, marks matching labels as selected when they are drawn, and is updated on every label
 * click. Leaving through back, cancel press or cancel click pops the fragment and posts a
 * CreateTagRefreshEvent tagged noHttpRefresh.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.lable.DynamicStateLableBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.lable.FlowLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.ChooseTagBean;
import com.synelio.resource_center.eventbus_event.pastetag.CreateTagRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SearchTagFragment extends BaseSearchFragment {

    private static final int SEARCH_TAG_REQUEST_CODE = 69;

    private FlowLayout idSearchTagFl;

    private RelativeLayout idSearchTagNoContentRl;

    private String ownerUkid;

    private String searchValue;

    private ChooseTagBean resultBean;

    /**
     * Maps tag id to tag name for chosen tags; it is never cleared between searches, so choices
     * carry over to a new query.
     */
    private LinkedHashMap<Long, String> seledMap;

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle!=null){
            ownerUkid = bundle.getString("ownerUkid");
            seledMap = (LinkedHashMap<Long, String>) bundle.getSerializable("seledMap");
        }
        // Without incoming selections an empty map is used, so label clicks can always store into
        // it.
        if (seledMap==null){
            seledMap = new LinkedHashMap<>();
        }
        setSearchHint(mActivity.getString(R.string.res_center_search_tag_search_ts));
        setSearchBarHint(mActivity.getString(R.string.res_center_search_tag_bar_hint));
        setSaveHis(true);
        idSearchTagFl = (FlowLayout) $(R.id.idSearchTagFl);
        idSearchTagNoContentRl = (RelativeLayout) $(R.id.idSearchTagNoContentRl);
    }

    private void refreshToRequest() {
        httpPost("router/api?method=label.quzzyQueryTagAndGoodsCountByName&version=1.0.0", getRequestMap(), SEARCH_TAG_REQUEST_CODE, false, null);
    }

    /**
     * tagType is fixed to 2, and tagName carries the text from the last onSearchKeyDown.
     */
    private Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkid", ownerUkid);
        map.put("tagType", "2");
        map.put("tagName", searchValue);
        Map<String, Object> query = new HashMap<>();
        query.put("page", 1);
        query.put("size", -1);
        map.put("query", query);
        return map;
    }

    @Override
    public void onSearchKeyDown(String value) {
        searchValue = value;
        refreshToRequest();
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        // Responses with no data or no code are dropped silently.
        if (commonClass == null || commonClass.getData() == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        if ("0".equals(commonClass.getCode())) {
            showBottomActionBar(true);
            if (requestCode == SEARCH_TAG_REQUEST_CODE) {
                ChooseTagBean chooseTagBean = JSON.parseObject(commonClass.getData().toString(), ChooseTagBean.class);
                if (chooseTagBean.getList() != null && !chooseTagBean.getList().isEmpty()) {
                    setBottomBtEnable(true);
                    idSearchTagFl.setVisibility(View.VISIBLE);
                    idSearchTagNoContentRl.setVisibility(View.GONE);
                    resultBean = chooseTagBean;
                    showflow(chooseTagBean);
                } else {
                    setBottomBtEnable(false);
                    idSearchTagFl.setVisibility(View.GONE);
                    idSearchTagNoContentRl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A non-zero code shows the server's message only when it is not empty.
            if (!StringUtils.isNullString(commonClass.getMsg())) {
                toast(commonClass.getMsg());
            }
        }
    }

    /**
     * Rebuilds all labels from scratch: each tag becomes a label whose object is its tagUkid, so
     * the click handler can key seledMap by that id.
     */
    private void showflow(ChooseTagBean chooseTagBean) {
        ArrayList<DynamicStateLableBean> mDatas = new ArrayList<>();
        for (int i = 0; i < chooseTagBean.getTotal(); i++) {
            DynamicStateLableBean dynamicStateBean = new DynamicStateLableBean(chooseTagBean.getList().get(i).getTagName(), 1, true, false, false);
            dynamicStateBean.setObject(chooseTagBean.getList().get(i).getTagUkid());
            if (seledMap!=null){
                // Tags already in seledMap, for example ones chosen during an earlier search, are
                // drawn as selected.
                if (seledMap.containsKey(chooseTagBean.getList().get(i).getTagUkid())){
                    dynamicStateBean.setSelect(true);
                }
            }
            mDatas.add(dynamicStateBean);
        }
        idSearchTagFl.setLableData(mDatas, 2);
        // The listener is replaced on each call. It reads the label's selection state after the
        // click and mirrors it into seledMap, adding id to name when selected and removing the id
        // otherwise.
        idSearchTagFl.setOnLableItemClickLister(new FlowLayout.OnLableItemClickLister() {
            @Override
            public void onLableItemClick(DynamicStateLableBean data, int index) {
                if (data.isSelect()) {
                    seledMap.put((Long) data.getObject(), data.getLableName());
                } else {
                    if (seledMap.containsKey(data.getObject())) {
                        seledMap.remove(data.getObject());
                    }
                }
            }
        });
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // Cancel click and cancel press route here too.
        popFragment();
        EventBus.getDefault().post(new CreateTagRefreshEvent("noHttpRefresh"));
    }

    @Override
    public void cancelClick() {
        onBackPressed();
    }

    @Override
    protected void onCancelPress() {
        onBackPressed();
    }

    @Override
    public View getSearchContentView() {
        return View.inflate(mActivity, R.layout.res_center_search_tag_fragment, null);
    }
}
