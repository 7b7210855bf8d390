/*
 * Shows the company's goods tags in a pull-to-refresh list with paging, and opens screens to
 * create a tag, rename a tag or edit its linked goods. requestDatas and refreshToRequest fetch
 * page 1 under request code 68, onLoad fetches the current page under code 69, and onSuccess tells
 * them apart by that code: it replaces the list for 68 and appends for 69. The shared page counter
 * goes up after every non-empty reply, so load-more asks for the page after the last one shown.
 * The owner id read in initView goes into every request and into the arguments of every pushed
 * screen. A CreateTagRefreshEvent delivered through EventBus reloads page 1.
 */
package com.synelio.resource_center.fragment.goodstag;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.pastetag.TagManagerAdapter;
import com.synelio.resource_center.bean.pastetag.ChooseTagBean;
import com.synelio.resource_center.eventbus_event.pastetag.CreateTagRefreshEvent;
import com.synelio.resource_center.eventbus_event.pastetag.PasteTagRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * desc:商品标签管理首页
 */

@Route(path = "/ResourceCenter/TagManagerFragment")
public class TagManagerFragment extends BaseTitleFragment implements TagManagerAdapter.OnChangeTagClickListener,
        CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /**
     * Key under which changeTagClick stores this fragment in the shared Common jump map.
     */
    public static final String TAG_MANAGER_KEY = "tagManagerKey";
    /**
     * Request codes passed to httpPost and handed back as what in onSuccess: 68 marks a fresh
     * first page that replaces the list, 69 marks an extra page to append.
     */
    private static final int MANAGE_TAG_REQUEST_CODE = 68;
    private static final int MANAGE_TAG_LOAD_MORE_REQUEST_CODE = 69;
    private static final int MANAGE_TAG_START_PAGE = 1;
    private static final int MANAGE_TAG_PAGE_SIZE = 15;
    /**
     * Next page to ask for on load-more. It is reset to 1 on refresh and incremented after each
     * non-empty page, so after the first 15 tags it is 2.
     */
    private int page = MANAGE_TAG_START_PAGE;

    private ListView idManagerLv;
    private CustomSwipeRefreshLayout idManagerRefresh;
    private RelativeLayout idManagerNoContentRl;
    private TagManagerAdapter adapter;
    private ArrayList<ChooseTagBean.TagBean> mDatas;
    /**
     * Business id of the card-desk task. It stays null when the fragment has no arguments and
     * becomes an empty string when the arguments hold no task.
     */
    private String ownerUkid;

    /**
     * Card type and operation code that initView writes into the shared Common state.
     */
    private String cardType = "C";
    private String operationType = "GOODS_TAG_MANAGE";

    @Override
    public int getContentId() {
        return R.layout.res_center_manager_tag_goods_fragment;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_center_manager_tag_title);
    }

    @Override
    public void initView(View contentView) {
        idManagerLv = (ListView) $(R.id.idManagerLv);
        idManagerNoContentRl = (RelativeLayout) $(R.id.idManagerNoContentRl);
        idManagerRefresh = (CustomSwipeRefreshLayout) $(R.id.idManagerRefresh);

        //注册刷新和加载事件
        idManagerRefresh.setOnLoadListener(this);
        idManagerRefresh.setOnPullRefreshListener(this);

        //创建数据源
        mDatas = new ArrayList<>();
        // Arguments are optional; the task bean stored under key_card_desk_function_details
        // supplies the owner id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments()
                    .getSerializable("key_card_desk_function_details");
            ownerUkid = taskBean != null ? taskBean.getBusinessId() : "";
        }

        //常用功能结构赋值
        Common.getInstance().setCardName(getTitle().toString());
        Common.getInstance().setCardType(cardType);
        Common.getInstance().setOperationType(operationType);
        Common.getInstance().setBusinessId(ownerUkid);

        // The bottom bar has one create-tag action. Tapping it registers this fragment as Common's
        // target fragment, then pushes CreateTagFragment with the owner id.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);

        mBaseBottomActionBar.initializeActionBar(
                mActivity,
                new BottomActionBar.OnClickListener() {

                    @Override
                    public void onPositionClick(int position) {
                        //跳转到创建标签界面，附带参数到下个界面
                        Common.getInstance().setTargetFragment(TagManagerFragment.this);
                        //添加传递的参数
                        Bundle bundle = new Bundle();
                        bundle.putString("ownerUkid", ownerUkid);
                        CreateTagFragment fragment = new CreateTagFragment();
                        fragment.setArguments(bundle);
                        pushFragment(fragment, true);
                    }

                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                    }
                }, getString(R.string.res_center_tag_create));
    }

    /**
     * desc:请求数据
     */
    @Override
    public void requestDatas() {
        //第一次查询默认
        httpPost("router/api?method=label.quzzyQueryTagAndGoodsCountByName&version=1.0.0", getRequestMap(MANAGE_TAG_START_PAGE, MANAGE_TAG_PAGE_SIZE), MANAGE_TAG_REQUEST_CODE, false, null);

    }

    /**
     * desc:刷新操作请求
     */
    @Override
    public void onRefresh() {
        //刷新操作请求服务器，数据源重新加载
        page = MANAGE_TAG_START_PAGE;
        // refreshToRequest resets page again itself, so it stays correct when it is called from
        // the event handler instead of here.
        refreshToRequest();
    }

    /**
     * Used by pull-to-refresh and by the EventBus handler. It always asks for page 1 with request
     * code 68, so the reply replaces the whole list instead of being appended.
     */
    private void refreshToRequest() {
        //查询服务器默认数品标签
        page = MANAGE_TAG_START_PAGE;
        httpPost("router/api?method=label.quzzyQueryTagAndGoodsCountByName&version=1.0.0", getRequestMap(MANAGE_TAG_START_PAGE, MANAGE_TAG_PAGE_SIZE), MANAGE_TAG_REQUEST_CODE);
    }

    /**
     * desc:加载更多操作请求服务器
     */
    @Override
    public void onLoad() {
        //加载更多操作，请求服务器后每页显示15数据（默认15）
        httpPost("router/api?method=label.quzzyQueryTagAndGoodsCountByName&version=1.0.0", getRequestMap(page, MANAGE_TAG_PAGE_SIZE)
                , MANAGE_TAG_LOAD_MORE_REQUEST_CODE);
    }

    /**
     * desc:传递请求服务器的参数到Map能封装
     *
     * @params pageStart,pageSize
     */
    private Map<String, Object> getRequestMap(int pageStart, int pageSize) {
        // Builds the request body. For page 2 it gives {ownerUkid, tagType "2", query {page 2,
        // size 15}}; tagType is always "2" here.
        Map<String, Object> hashMap = new HashMap<>();
        //公司UKID
        hashMap.put("ownerUkid", ownerUkid);
        //标签类型
        hashMap.put("tagType", "2");
        //分页参数传递
        Map<String, Object> query = new HashMap<>();
        query.put("page", pageStart);
        query.put("size", pageSize);
        hashMap.put("query", query);
        return hashMap;
    }

    /**
     * desc:成功回调
     *
     * @params CommonClass,what
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        //当前内容是否处于刷新状态,如果是那么重置状态
        if (idManagerRefresh.isRefreshing()) {
            // The spinner is stopped before any checks, so a reply with an error code or null data
            // still ends the refresh.
            idManagerRefresh.onRefreshComplete();
        }
        // Apart from stopping the spinner, replies are ignored when their data is null, their code
        // is empty, or their code is anything other than "0".
        if (commonClass != null && commonClass.getData() != null) {
            if (!StringUtils.isNullString(commonClass.getCode())) {
                if ("0".equals(commonClass.getCode())) {
                    //处理成功信息
                    if (what == MANAGE_TAG_REQUEST_CODE) {
                        //首次查询数据
                        ChooseTagBean queryTagByNameBean = JSON.parseObject(commonClass.getData().toString(), ChooseTagBean.class);
                        // A non-empty first page rebuilds the adapter over mDatas and shows the
                        // list. An empty one hides the list, shows the no-content view and leaves
                        // page unchanged.
                        if (queryTagByNameBean.getList() != null && !queryTagByNameBean.getList().isEmpty()) {
                            //列表有值
                            idManagerRefresh.setVisibility(View.VISIBLE);
                            mBaseBottomActionBar.setVisibility(View.VISIBLE);
                            idManagerNoContentRl.setVisibility(View.GONE);

                            //首次加载，数据显示之前，先清除原有数据源，防止数据重复的情况出现。
                            mDatas.clear();
                            //加载数据后刷新数据源
                            mDatas.addAll(queryTagByNameBean.getList());
                            adapter = new TagManagerAdapter(mActivity, mDatas);
                            adapter.setOnChangeTagClickListener(this);
                            idManagerLv.setAdapter(adapter);
                            //刷新数据后，判断数据源中的数据是否小于分页加载参数（15）。小于关闭加载更多功能
                            if (queryTagByNameBean.getList().size() < MANAGE_TAG_PAGE_SIZE) {
                                // A short page, for example 9 tags against a size of 15, means the
                                // server has nothing more, so load-more is switched off.
                                idManagerRefresh.setNoMoreData();
                            }
                            //加载更多，页数自增
                            page++;
                        } else {
                            //列表没有值
                            idManagerRefresh.setVisibility(View.GONE);
                            mBaseBottomActionBar.setVisibility(View.VISIBLE);
                            idManagerNoContentRl.setVisibility(View.VISIBLE);
                        }
                    } else if (what == MANAGE_TAG_LOAD_MORE_REQUEST_CODE) {
                        //加载更多查询数据
                        ChooseTagBean queryTagByNameBean = JSON.parseObject(commonClass.getData().toString(), ChooseTagBean.class);
                        // Appending keeps the earlier rows and only notifies the existing adapter,
                        // because mDatas is the same list that adapter was built on.
                        if (queryTagByNameBean.getList() != null && !queryTagByNameBean.getList().isEmpty()) {
                            //把服务器加载的更多数据整合到已有数据源的末尾，然后刷新
                            mDatas.addAll(queryTagByNameBean.getList());
                            adapter.notifyDataSetChanged();
                            idManagerRefresh.onRefreshComplete();
                            //刷新数据后，判断数据源中的数据是否小于分页加载参数（15）。小于关闭加载更多功能
                            if (queryTagByNameBean.getList().size() < MANAGE_TAG_PAGE_SIZE) {
                                idManagerRefresh.setNoMoreData();
                            }
                            //加载更多，页数自增
                            page++;
                        } else {
                            //服务器没有更多数据
                            idManagerRefresh.onRefreshComplete();
                            // An empty extra page ends paging without advancing page.
                            idManagerRefresh.setNoMoreData();
                        }
                    }
                }
            }
        }
    }

    /**
     * desc:返回方法
     */
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The screen is popped first, and only then is the PasteTagRefreshEvent posted.
        popFragment();
        //通知关联设置标签界面回调商品查询,更新标签
        EventBus.getDefault().post(new PasteTagRefreshEvent("refresh"));
    }

    /**
     * desc:编辑标签操作
     * @params  pos
     */
    @Override
    public void changeTagClick(int pos) {
        //进入编辑标签界面,标识用于返回界面
        Common.getInstance().setFragmentToJumpMap(TAG_MANAGER_KEY, this);
        // Passes the row's tag id, its linked-goods count (narrowed to int, then stored as a long)
        // and its current name to ChangeTagFragment. pos must be a valid index into mDatas.
        Fragment fragment = new ChangeTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putLong("tagUkid", mDatas.get(pos).getTagUkid());
        bundle.putLong("count", mDatas.get(pos).getRelationGoodsCount().intValue());
        bundle.putString("origTagName", mDatas.get(pos).getTagName());
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    /**
     * desc:编辑关联商品操作
     * @params  pos
     */
    @Override
    public void changeRelClick(int pos) {
        //进入编辑关联商品界面
        Bundle bundle = new Bundle();
        // Only the owner id and the tag id are passed; ChangeRelFragment gets no count or name.
        bundle.putString("ownerUkid", ownerUkid);
        bundle.putLong("tagUkid", mDatas.get(pos).getTagUkid());
        Fragment fragment = new ChangeRelFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    /**
     * desc:回调刷新操作
     */
    public void onEventMainThread(Object event) {
        // EventBus 2 calls methods named onEventMainThread on the main thread for registered
        // subscribers. The messages "refresh" and "changeTagToRefresh" trigger the same page-1
        // reload, and any other event or message is ignored.
        if (event != null && event instanceof CreateTagRefreshEvent) {
            if ("refresh".equals(((CreateTagRefreshEvent) event).getMsg())) {
                //执行刷新操作，重载数据源
                refreshToRequest();
            } else if ("changeTagToRefresh".equals(((CreateTagRefreshEvent) event).getMsg())) {
                //执行刷新操作，重载数据源
                refreshToRequest();
            }
        }
    }
}
