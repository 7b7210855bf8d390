/*
 * Shows one page of task-allocation rules. It takes the query body and mode flag from its
 * arguments, overwrites the page and size with the "pos" and "num" values, and posts the rule
 * query at once. A successful reply replaces the row list and installs a fresh adapter. Rows are
 * sized to an eighth of the list height. Tapping a row sends a HideTitleBean event, hides the
 * search UI and pushes one of two edit fragments chosen by isFunction, passing the rule id, its
 * business id and the applied store ids.
 */
package com.synelio.resource_center.fragment.rules;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.SerializableMap;
import com.synelio.resource_center.bean.rules.RuleDesk;
import com.synelio.resource_center.eventbus_event.Event;
import com.synelio.resource_center.eventbus_event.HideTitleBean;
import com.synelio.resource_center.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配置任务规则列表
 */
public class EditTaskRuleListFragment extends ResourceCenterParentFragment {

    /**
     * Only separates replies within this fragment; it matches the parent's value but is checked
     * only in this class's onSuccess.
     */
    private static final int SEARCH_TASK_ALLOCATION_RULE_DESKTOP = 1;


    private List<RuleDesk.ListBean> desksList;
    private RuleListAdaper mAdapter;
    private ListView lvlist;
    private Map<String, Object> map;
    private ArrayList<String> applyBusinessList;
    /**
     * Page number taken from the "pos" argument; num is the page size from "num".
     */
    private int pos;
    private int num;
    private boolean isFunction;

    @Override
    protected int getContentId() {
        return R.layout.fragment_rule_edit_task_list;
    }

    @Override
    protected void init(View view) {
        lvlist = (ListView) view.findViewById(R.id.lv_list);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Expects the "map" key set by the parent; the SerializableMap holds the rule-query
            // body.
            SerializableMap myMap = (SerializableMap) bundle.getSerializable("map");
            map = myMap.getMap();
            // The nested baseQuery map is changed in place, so the same body, with this page's
            // values, is resent by onReLoad.
            Map<String, Object> mapQuery = (Map<String, Object>) map.get("baseQuery");
            // Store ids forwarded unchanged to the edit fragment when a row is tapped.
            applyBusinessList = (ArrayList<String>) map.get("applyBusinessList");
            //获取page和size；
            pos = bundle.getInt("pos");
            num = bundle.getInt("num");

            isFunction = bundle.getBoolean("isFunction");
            mapQuery.put("page", pos);
            mapQuery.put("size", num);
            // The query goes out as soon as the arguments are read; without arguments no request
            // is made.
            httpPost("router/api?method=taskAllocate.searchTaskAllocationRuleDesktop&version=1.0.0", map,
                    SEARCH_TASK_ALLOCATION_RULE_DESKTOP, false, null);
        }

    }

    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }


    @Override
    public void onSuccess(CommonClass commonClass, int status) {
        switch (status) {
            case SEARCH_TASK_ALLOCATION_RULE_DESKTOP:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Each reply replaces both the list and the adapter, so the rows always
                    // reflect the last successful reply.
                    RuleDesk desks = JSON.parseObject(commonClass.getData().toString(), RuleDesk.class);
                    desksList = desks.getList();
                    mAdapter = new RuleListAdaper();
                    lvlist.setAdapter(mAdapter);
                }

                break;
        }
    }


    /**
     * Holder for one row's text views, stored as the row view's tag so recycled rows skip
     * findViewById.
     */
    class ViewHodler {
        TextView mFullName;
        TextView mRuleName;
        TextView mTime;

    }

    private class RuleListAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            // Before the first reply the list is null, so the adapter reports zero rows.
            return desksList != null ? desksList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return desksList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler = null;
            // The layout listener and holder are set up only for newly inflated rows; recycled
            // rows keep the height already set.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.edit_rule_list_item, parent, false);
                //当页面布局全部显示完成时，lvlist的高度才会有值，从而口视图的左右高度也才有值；在此处测量item条目的方法才有效。
                ViewTreeObserver vto = lvlist.getViewTreeObserver();
                final View finalConvertView = convertView;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = lvlist.getViewTreeObserver();
                        // The listener removes itself on its first call, so each inflated row is
                        // resized once, after the list has a measured height.
                        obs.removeGlobalOnLayoutListener(this);
                        /*
                         * 设置ITEM高度=屏幕可见高度除以item数量
                         */
                        int mItemHeight = lvlist.getHeight() / 8;

                        LogUtils.showInfoLog("lvlist.getHeight():" + lvlist.getHeight());
                        ViewGroup.LayoutParams params = finalConvertView.getLayoutParams();
                        params.height = mItemHeight;
                        finalConvertView.setLayoutParams(params);
                    }

                });
                viewHodler.mFullName = (TextView) convertView.findViewById(R.id.full_name);
                viewHodler.mRuleName = (TextView) convertView.findViewById(R.id.rule_name);
                viewHodler.mTime = (TextView) convertView.findViewById(R.id.rule_time);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            viewHodler.mRuleName.setText(desksList.get(position).getRuleName());
            viewHodler.mFullName.setText(desksList.get(position).getModifierName());
            // Keeps the first ten characters of the update time text; a shorter string makes
            // substring throw.
            viewHodler.mTime.setText(desksList.get(position).getUpdateTime().substring(0, 10));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 1118481 with a HideTitleBean is what the parent fragment checks to set
                    // isShow back to true.
                    Event<HideTitleBean> event = new Event<HideTitleBean>(1118481, new HideTitleBean());
                    EventBusUtil.sendEvent(event);
                    ((BaseCardDeskActivity) mActivity).hideSearchInput();
                    ((BaseCardDeskActivity) mActivity).hideSearchTitle();
                    // Function mode opens EditSetRulesFragment, otherwise
                    // EditInformationSetRulesFragment; both receive the same four arguments.
                    if (isFunction) {
                        EditSetRulesFragment setRulesFragment = new EditSetRulesFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("taskAllocationUkid", desksList.get(position).getTaskAllocationUkid());
                        bundle.putString("businessId", desksList.get(position).getBelongBusinessUkid());
                        bundle.putStringArrayList("applyBusinessId", applyBusinessList);
                        bundle.putBoolean("isFunction", isFunction);
                        setRulesFragment.setArguments(bundle);
                        pushFragment(setRulesFragment);
                    } else {
                        EditInformationSetRulesFragment setRulesFragment = new EditInformationSetRulesFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("taskAllocationUkid", desksList.get(position).getTaskAllocationUkid());
                        bundle.putString("businessId", desksList.get(position).getBelongBusinessUkid());
                        bundle.putStringArrayList("applyBusinessId", applyBusinessList);
                        bundle.putBoolean("isFunction", isFunction);
                        setRulesFragment.setArguments(bundle);
                        pushFragment(setRulesFragment);
                    }
                }
            });
            return convertView;
        }
    }


    /**
     * Resends the stored body, which already holds this page's page and size.
     */
    @Override
    public void onReLoad(int status) {
        httpPost("router/api?method=taskAllocate.searchTaskAllocationRuleDesktop&version=1.0.0", map,
                SEARCH_TASK_ALLOCATION_RULE_DESKTOP, false, null);
    }

}
