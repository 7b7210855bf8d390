/*
 * Shows one level of a category tree as a multi-select list and hands the choices back up the
 * chain of pages. requestDatas loads the children of the passed category through
 * listChildCategory. onSuccess then merges the selections already stored in the passed bean into
 * those rows and builds the adapter. A right click pushes another instance of this fragment for
 * that row and remembers the row index in position. When a deeper page finishes, it posts a
 * MultipleChoiceEvent tagged with its level, and onEventMainThread writes that result into the
 * remembered row. Finishing at level 1 instead posts a MultipleEvent carrying the chosen rows and
 * their collected leaf ukids.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.adapter.category.MultiSelectNewAdapter;
import com.synelio.common.bean.CategoryBean;
import com.synelio.common.bean.SerializableMap;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.MultipleChoiceEvent;
import com.synelio.common.eventbus_event.MultipleEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryMultiSelectionNewFagment extends BaseTitleFragment implements MultiSelectNewAdapter.OnItemclickListener{
    /**
     * Request code passed to httpPost so that onSuccess can tell which response it is handling.
     */
    public static final int SELECT_CATEGORY = 0;
    private RecyclerView mRvContent;
    MultiSelectNewAdapter mAdapter;

    private LinearLayout mLlComplete;
    private Button mBtnComplete;

    private String categoryUkid;
    private String parentMetaCategoryUkid;
    private String categoryTreeId;
    private CategoryBean.EmptyIdentifierBean emptyIdentifierBean;
    private String ownerUkid;

    private List<CategoryBean.EmptyIdentifierBean> tagBeanList = new ArrayList<>();
    private List<CategoryBean.EmptyIdentifierBean> selectList = new ArrayList<>();
    private ArrayList<String> mDataList = new ArrayList<>();

    private String title;
    /**
     * Level of the rows on this page, read from the first row returned by the server. It decides
     * which completion event is posted and which child events are accepted.
     */
    private int level = 0;
    /**
     * Index of the row whose child page was opened last; onEventMainThread writes the child's
     * result into this row.
     */
    private int position = -1;
    /**
     * Value read from the arguments, handed to the adapter and forwarded unchanged to every child
     * page.
     */
    private int number = -1;
    private String levelName;

    public CategoryMultiSelectionNewFagment() {
        parentMetaCategoryUkid = null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_any_level_parent;
    }


    @Override
    public void initView(View rootView) {
        mRvContent = (RecyclerView) findView(rootView, R.id.rv_content);
        mLlComplete = (LinearLayout) findView(rootView, R.id.ll_btn_complete);
        mBtnComplete = (Button) findView(rootView, R.id.btn_complete);
        mLlComplete.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        emptyIdentifierBean = (CategoryBean.EmptyIdentifierBean) bundle.getSerializable("bean");
        // Rebuilds the bean from its JSON form, so later changes touch this copy and not the
        // object held in the arguments.
        String strData = JSON.toJSONString(emptyIdentifierBean);
        emptyIdentifierBean = JSON.parseObject(strData, CategoryBean.EmptyIdentifierBean.class);
        ownerUkid = bundle.getString("ownerUkid");
        SerializableMap map = (SerializableMap)bundle.getSerializable("map");
        number = bundle.getInt("number");
        levelName = bundle.getString("levelName");
        // Saves the received level name under the key "levelName" in sp.
        sp.putValue("levelName", levelName);

        if (emptyIdentifierBean != null) {
            parentMetaCategoryUkid = emptyIdentifierBean.getMetaCategoryUkid();
            categoryUkid = emptyIdentifierBean.getCategoryUkid();
            categoryTreeId = emptyIdentifierBean.getCategoryTreeUkid();
            // Uses the category's name as the title, falling back to the generic choose-category
            // text when no name is given.
            title = TextUtils.isEmpty(emptyIdentifierBean.getName())?getString(R.string.choose_goods_category):emptyIdentifierBean.getName();
        } else {
            title = getString(R.string.choose_goods_category);
        }
        mTitleText.setText(title);

        mBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectList.clear();
                // A row counts as chosen when its count is zero or more, when it holds a non-empty
                // list of chosen sub-categories, or when its status is "YES".
                for (int i = 0; i < tagBeanList.size(); i++) {
                    if (tagBeanList.get(i).getCount() >= 0 || ((tagBeanList.get(i).getEmptyIdentifierBean() != null
                            && tagBeanList.get(i).getEmptyIdentifierBean().size() > 0))
                            || tagBeanList.get(i).getStatus().equals("YES")) {
                        selectList.add(tagBeanList.get(i));
                    }
                }
                // Level 1 is the top of the chain, so it reports the final result. Deeper pages
                // report to their parent with their own level and an overall status: "YES" only
                // when no row is marked "NO".
                if (level == 1) {
                    MultipleEvent event = new MultipleEvent(selectList, getSelectData(selectList));
                    EventBus.getDefault().post(event);
                } else {
                    EventBus.getDefault().post(new MultipleChoiceEvent(selectList, level, changeStatus()? "YES" : "NO"));
                }
                popFragment();
            }
        });
    }

    /**
     * @description:  全选状态改变
     */
    private boolean changeStatus() {
        // Starts true, so an empty list counts as fully selected. Example: statuses [YES, YES]
        // give true, while [YES, NO] stop at the second row and give false.
        boolean bool = true;
        for (int i = 0; i < tagBeanList.size(); i++) {
            if (tagBeanList.get(i).getStatus().equals("NO")) {
                bool = false;
                break;
            }
        }
        return bool;
    }


    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        popFragment();
    }


    @Override
    public void requestDatas() {
        // Uses the String overload, which lists the children of categoryUkid.
        httpPost(categoryUkid);
    }


    /**
     * @description:  处理子类目多选的标记
     * @param :  [event]
     * @return :  void
     */
    public void onEventMainThread(MultipleChoiceEvent event) {
        // Works on a fresh copy of the child's selection, built from its JSON form.
        String strData = JSON.toJSONString(event.getIdentifierBeen());
        List<CategoryBean.EmptyIdentifierBean> identifierBeen
                = JSON.parseArray(strData, CategoryBean.EmptyIdentifierBean.class);
        // Accepts only results from a page exactly one level deeper. Example: on a level 2 page,
        // only events with index 3 update the row at position.
        if (event.getIndex() == level + 1) {
            CategoryBean.EmptyIdentifierBean emptyIdentifierBean = tagBeanList.get(position);
            if (identifierBeen != null && identifierBeen.size() > 0) {
                boolean flag = false;
                // flag ends true as soon as any returned item carries its own sub-list. Only when
                // none do does the child's status decide the row's state.
                for (int i = 0; i < identifierBeen.size(); i++) {
                    if (identifierBeen.get(i).getEmptyIdentifierBean() != null) {
                        flag = true;
                        break;
                    } else {
                        flag = false;
                    }
                }
                if (flag) {
                    // The selection is nested deeper, so the whole list is kept as the row's
                    // sub-selection and the row's status is left as it was.
                    emptyIdentifierBean.setEmptyIdentifierBean(identifierBeen);
                } else {
                    if (event.getStatus().equals("YES")) {
                        // The child reported every item chosen, so the row is marked "YES" as a
                        // whole and no sub-list is kept.
                        emptyIdentifierBean.setEmptyIdentifierBean(null);
                        emptyIdentifierBean.setStatus("YES");
                    } else {
                        emptyIdentifierBean.setEmptyIdentifierBean(identifierBeen);
                        emptyIdentifierBean.setStatus("NO");
                    }
                }
            } else {
                // Nothing was chosen below this row, so any earlier sub-selection is cleared.
                emptyIdentifierBean.setEmptyIdentifierBean(null);
                emptyIdentifierBean.setStatus("NO");
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSuccess(CommonClass info, int requestCode) {
        switch (requestCode) {
            case SELECT_CATEGORY:
                // A code of "0" marks a successful response; any other code shows the server's
                // message.
                if (TextUtils.equals("0", info.getCode())) {
                    tagBeanList = JSON.parseArray(info.getData().toString(), CategoryBean.EmptyIdentifierBean.class);
                    if (tagBeanList == null) {
                    } else if (tagBeanList.size() == 0) {
                        // A category with no children closes this page.
                        popFragment();
                    } else {
                        level = tagBeanList.get(0).getLevel();
                        if (emptyIdentifierBean != null) {
                            List<CategoryBean.EmptyIdentifierBean> list = emptyIdentifierBean.getEmptyIdentifierBean();
                            // Restores earlier choices by categoryUkid. Example: a stored list [A
                            // with no sub-list, B with [x]] marks row A "YES" and gives row B the
                            // sub-list [x].
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getEmptyIdentifierBean() == null) {
                                        for (int j = 0; j < tagBeanList.size(); j++) {
                                            if (tagBeanList.get(j).getCategoryUkid().equals(list.get(i).getCategoryUkid())) {
                                                tagBeanList.get(j).setStatus("YES");
                                            }
                                        }
                                    } else {
                                        for (int j = 0; j < tagBeanList.size(); j++) {
                                            if (tagBeanList.get(j).getCategoryUkid().equals(list.get(i).getCategoryUkid())) {
                                                tagBeanList.get(j).setEmptyIdentifierBean(list.get(i).getEmptyIdentifierBean());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // No stored sub-list, but the parent itself was marked "YES", so
                                // every child row starts as selected.
                                if (emptyIdentifierBean.getStatus().equals("YES")) {
                                    for (int i = 0; i < tagBeanList.size(); i++) {
                                        tagBeanList.get(i).setStatus("YES");
                                    }
                                }
                            }
                        }
                        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
                        mAdapter = new MultiSelectNewAdapter(mActivity, tagBeanList, number);
                        mRvContent.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(this);
                    }
                } else {
                    toast(info.getMsg());
                }
                break;
        }
    }


    /**
     * Builds a category.selectCategory request. The parent meta-category and tree id are sent only
     * when a parent meta-category is known.
     */
    private void httpPost(int method) {
        Map<String, Object> apibody = new HashMap<>();
        apibody.put("businessId", ownerUkid);
        apibody.put("categoryTreeType", "1");
        if (parentMetaCategoryUkid != null) {
            apibody.put("parentMetaCategoryUkid", parentMetaCategoryUkid);
            apibody.put("categoryTreeId", categoryTreeId);
        }
        String URL = "router/api?method=category.selectCategory&version=1.0.0";
        httpPost(URL, apibody, method, false, "");
    }


    /**
     * Lists the child categories of categoryUkid for this owner. It uses request code
     * SELECT_CATEGORY, so the reply goes through onSuccess.
     */
    private void httpPost(String categoryUkid) {
        Map<String, Object> apibody = new HashMap<>();
        apibody.put("ownerUkid", ownerUkid);
        apibody.put("treeRelationType", "1");
        apibody.put("categoryUkid", categoryUkid);
        String URL = "router/api?method=category.listChildCategory&version=1.0.0";
        httpPost(URL, apibody, SELECT_CATEGORY, false, "");
    }


    @Override
    public void onLeftClick(int position) {
        // Only redraws the list after a left-side click on a row.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRightClick(int position) {
        // Stored so that the result posted by the child page can be written back into this row.
        this.position = position;
        CategoryMultiSelectionNewFagment chooseCategoryFagment = new CategoryMultiSelectionNewFagment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", tagBeanList.get(position));
        bundle.putString("ownerUkid", ownerUkid);

        // The child page receives the tapped row's name as its levelName, and this page's
        // levelName field is overwritten with it.
        levelName = tagBeanList.get(position).getName();
        bundle.putString("levelName", levelName);
        bundle.putInt("number", number);
        chooseCategoryFagment.setArguments(bundle);
        pushFragment(chooseCategoryFagment, true);
    }

    /**
     * @description:  递归收集所选末级类目的 categoryUkid
     * @param :  [list]
     */
    public ArrayList<String> getSelectData(List<CategoryBean.EmptyIdentifierBean> list) {
        // Walks the tree depth first: a row with a non-empty sub-list is replaced by its
        // descendants, and any other row adds its own categoryUkid. Results are appended to the
        // mDataList field, and that same list is returned. Example: [A with [A1, A2], B] adds A1,
        // A2, B.
        for (int i = 0; i < list.size(); i++) {
            List<CategoryBean.EmptyIdentifierBean> identifierBean = list.get(i).getEmptyIdentifierBean();
            if (identifierBean != null && !identifierBean.isEmpty()) {
                getSelectData(identifierBean);
            } else {
                mDataList.add(list.get(i).getCategoryUkid());
            }
        }
        return mDataList;
    }
}
