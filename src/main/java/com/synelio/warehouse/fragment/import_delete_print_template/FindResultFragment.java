/*
 * Shows a paged list of print templates that match a search condition, and lets the user preview
 * or delete one. Arguments read in initView fill the request that getRequestMap builds.
 * requestDatas, onRefresh and onLoad post that request, and onSuccess routes each response by its
 * request code: first-page results replace the shared list, load-more results append to it, and a
 * successful delete reloads page one. mPage is the shared paging cursor; it is reset to 1 before
 * first-page requests made after the initial load, and it advances only when a page comes back
 * non-empty. Item click and long-click handlers are attached to the adapter each time a first page
 * is parsed.
 */
package com.synelio.warehouse.fragment.import_delete_print_template;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.activity.media.CustomPreviewImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.import_delete_print_template.FindResultAdapter;
import com.synelio.warehouse.bean.import_delete_print_template.FindResultBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的模板——查询结果页
 */
public class FindResultFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /**
     * ListView显示
     */
    private ListView mResultLvFind;

    /**
     * 下拉刷新上拉加载控件
     */
    private CustomSwipeRefreshLayout mResultSwipeRefreshLayoutFind;

    /**
     * 请求接口，获取结果列表页数
     */
    private int mPage = 1;

    /**
     * 分页请求状态码
     */
    private static final int REQUEST_GET_RESULTLIST = 0;
    /**
     * Response code for pages appended by onLoad; onSuccess keeps these apart from first-page
     * reloads, which replace the list instead.
     */
    private static final int REQUEST_GET_RESULTLIST_LOAD_MORE = 1;

    /**
     * Response code for the delete request; when it succeeds, the list is reloaded from page one.
     */
    private static final int TEMPLATE_DELETE = 3;

    /**
     * 搜索框传进的查询关键字
     */
    private String condition;

    /**
     * 网络请求每页展示的条目
     */
    private static final int ENTRY_LIST_SIZE = 20;
    /**
     * Page number used only by requestDatas for the initial load; every later list request uses
     * mPage.
     */
    private static final int ENTRY_LIST_PAGE = 1;

    /**
     * fragment传递来的参数
     */
    private String bussinessId;
    /**
     * Both ids are optional filters: getRequestMap sends each one only when it is non-empty.
     */
    private String templateTypeId;

    /**
     * 接口接收的列表实体
     */
    private FindResultBean findResultBean;
    /**
     * 接口接收的列表实体中的列表
     */
    private List<FindResultBean.ResultBean> resultBeanList;
    /**
     * 列表适配器
     */
    private FindResultAdapter findResultAdapter;

    /**
     * 弹出菜单
     */
    private MenuPopupWindow mMenuPopupWindow;

    @Override
    public int getContentId() {
        return R.layout.warehouse_find_result;
    }

    @Override
    public void initView(View contentView) {
        // Without arguments all three stay null, so condition is sent as null and both ids are
        // left out of the request.
        if (getArguments() != null) {
            bussinessId = getArguments().getString("bussinessId");
            condition = getArguments().getString("condition");
            templateTypeId = getArguments().getString("templateTypeId");
        }

        resultBeanList = new ArrayList<FindResultBean.ResultBean>();

        mResultLvFind = (ListView) contentView.findViewById(R.id.find_result_lv);
        mResultSwipeRefreshLayoutFind = (CustomSwipeRefreshLayout) contentView.findViewById(R.id.find_result_swipe_refresh_layout);
        // The adapter is built on resultBeanList itself, so onSuccess changes that list in place
        // and then calls notifyDataSetChanged instead of creating a new adapter.
        findResultAdapter = new FindResultAdapter(mActivity, resultBeanList);
        mResultLvFind.setAdapter(findResultAdapter);

        // This fragment handles both gestures: pull-down calls onRefresh and pull-up calls onLoad.
        mResultSwipeRefreshLayoutFind.setOnPullRefreshListener(this);
        mResultSwipeRefreshLayoutFind.setOnLoadListener(this);

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_delete_print_template);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // The first load always asks for page 1 under the first-page code, so its result replaces
        // the list; on success mPage goes from 1 to 2 for the next onLoad.
        httpPost("router/api?method=printTemplate.getPrintTemplateList&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, ENTRY_LIST_PAGE), REQUEST_GET_RESULTLIST, false, "");

    }

    // 查询打印模板列表的请求参数
    private Map getRequestMap(int size, int page) {
        // condition, page and size are always present; for example, with bussinessId "B" and an
        // empty templateTypeId the map holds condition, page, size and bussinessId only.
        Map<String, Object> map = new HashMap<>();
        map.put("condition", condition);
        map.put("page", page);
        map.put("size", size);
        if (!TextUtils.isEmpty(bussinessId)) {
            map.put("bussinessId", bussinessId);
        }
        if (!TextUtils.isEmpty(templateTypeId)) {
            map.put("templateTypeId", templateTypeId);
        }

        return map;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_RESULTLIST:
                // Only a code of "0" counts as success here; any other code shows the server
                // message and leaves the list unchanged.
                if ("0".equals(commonClass.getCode())) {
                    //两个必调函数，设置可以加载更多的数据，设置下拉刷新完成
                    mResultSwipeRefreshLayoutFind.setHaveMoreData();
                    mResultSwipeRefreshLayoutFind.onRefreshComplete();
                    if (commonClass.getData() != null) {
                        // Old rows are cleared only once data is present, so a null data payload
                        // keeps the previous list on screen.
                        if(resultBeanList != null) {
                            resultBeanList.clear();
                        }
                        findResultBean = JSON.parseObject(commonClass.getData()
                                .toString(), FindResultBean.class);
                        if (findResultBean.getList() != null){
                            resultBeanList.addAll(findResultBean.getList());
                        }
                        //判断是否还有更多的数据
                        if (findResultBean.getList() != null && findResultBean.getList().size() > 0) {
                            findResultAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            findResultAdapter.notifyDataSetChanged();
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.res_result_no), false);
                        }
                        //点击列表调取预览图片方法
                        findResultAdapter.setOnItemClickListener(new FindResultAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View mView) {
                                // The preview gets a one-item list that holds only the tapped
                                // template's image URL.
                                List<UploadType> urlList = new ArrayList<UploadType>();
                                if(urlList != null) {
                                    urlList.clear();
                                }
                                UploadType uploadType = new UploadType();
                                uploadType.setUrl(resultBeanList.get(position).getImageUrl());
                                urlList.add(uploadType);
                                Intent it = new Intent(mActivity, CustomPreviewImageActivity.class);
                                it.putExtra("key_preview_image_list",
                                        (Serializable) urlList);
                                it.putExtra("key_preview_start_position", 1);
                                it.putExtra("key_preview_show_main_view", false);
                                startActivity(it);
                            }
                        });

                        //长按效果
                        findResultAdapter.setOnLongItemClickListener(new FindResultAdapter.OnLongItemClickListener() {
                            @Override
                            public void onLongItemClick(int position, View mView) {
                                //弹出删除菜单，确认后删除
                                mMenuPopupWindow = new MenuPopupWindow.Builder(mActivity)
                                        .setIsDelete(true)
                                        .setView(mView)
                                        .setPaddingVertical(ConvertUtils.dip2px(mActivity, 17))
                                        .setOnDeleteClickListener(new MenuPopupWindow.DeleteClickListener() {
                                            @Override
                                            public void onDelete(View mView) {
                                                // Deleting needs a second confirmation: the popup's
                                                // delete action only opens this dialog, and the
                                                // request is sent from its confirm button.
                                                new CustomDialog.Builder(mActivity)
                                                        .setTitle(mActivity.getString(R.string.res_delete_sure))
                                                        .setContent(mActivity.getString(R.string.res_delete_content))
                                                        .setCancelBtnText(mActivity.getString(R.string.res_delete_no))
                                                        .setConfirmBtnText(mActivity.getString(R.string.res_delete_yes))
                                                        .setOnlyTouchHide(false)
                                                        .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                                            @Override
                                                            public void onCancelClick(CustomDialog mDialog, View mView) {
                                                                mDialog.dismiss();
                                                            }
                                                        })
                                                        .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                                                            @Override
                                                            public void onConfirmClick(CustomDialog mDialog, View mView) {
                                                                mDialog.dismiss();
                                                                // The id is looked up by the long-pressed position
                                                                // when confirm is tapped, in whatever resultBeanList
                                                                // holds at that moment.
                                                                String templateId = resultBeanList.get(position).getTemplateId();
                                                                Map<String, Object> map = new HashMap<String, Object>();
                                                                map.put("templateId", templateId);
                                                                httpPost("router/api?method=printTemplate.deletePrintTemplate&version=1.0.0", map, TEMPLATE_DELETE, false, "");
                                                                // The list reload is sent right after the delete
                                                                // request, without waiting for its response; the
                                                                // TEMPLATE_DELETE success branch then asks for page
                                                                // one again.
                                                                mPage = 1;
                                                                httpPost("router/api?method=printTemplate.getPrintTemplateList&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, mPage), REQUEST_GET_RESULTLIST, false, "");

                                                            }
                                                        })
                                                        .create().show();
                                            }
                                        })
                                        .create();
                            }
                        });
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case REQUEST_GET_RESULTLIST_LOAD_MORE:
                // Loading ends before the payload is checked, so the spinner stops even when data
                // is null. This branch goes by data alone and does not look at the response code.
                mResultSwipeRefreshLayoutFind.onRefreshComplete();
                if (commonClass.getData() != null) {
                    findResultBean = JSON.parseObject(commonClass.getData()
                            .toString(), FindResultBean.class);
                    // Worked example: with mPage at 2, a page of 20 rows is appended and mPage
                    // becomes 3. An empty page calls setNoMoreData and keeps mPage at 2; only a
                    // successful first page calls setHaveMoreData again.
                    if (findResultBean.getList() != null && !findResultBean.getList().isEmpty()) {
                        resultBeanList.addAll(findResultBean.getList());
                        findResultAdapter.notifyDataSetChanged();
                        mPage++;
                    } else {
                        mResultSwipeRefreshLayoutFind.setNoMoreData();
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            case TEMPLATE_DELETE:
                if ("0".equals(commonClass.getCode())) {
                    // A successful delete resets the cursor and reloads page one, so the removed
                    // template drops out of the list.
                    mPage = 1;
                    httpPost("router/api?method=printTemplate.getPrintTemplateList&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, mPage), REQUEST_GET_RESULTLIST, false, "");

                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down always starts over at page 1 under the first-page code, which clears and
        // replaces the list on success.
        mPage = 1;
        httpPost("router/api?method=printTemplate.getPrintTemplateList&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, mPage), REQUEST_GET_RESULTLIST, false, "");
    }

    @Override
    public void onLoad() {
        // Uses the current mPage, which each non-empty page has already advanced; this is the
        // shorter httpPost form, without the flag and string that the other requests pass.
        httpPost("router/api?method=printTemplate.getPrintTemplateList&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, mPage), REQUEST_GET_RESULTLIST_LOAD_MORE);
    }
}
