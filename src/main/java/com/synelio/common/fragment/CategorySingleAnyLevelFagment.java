/*
 * Lets the user browse a category tree one level per page and pick a single category. Each page
 * lists the children of its parent bean, fetched through selectCategory with the parent's
 * meta-category and tree id, using SingleAdapter. onNextLevel pushes a new instance for the tapped
 * row and passes along the path of names built so far in levelName. onFinish posts a
 * CategorySingleEvent with the full path, name and ukid of a chosen row, then pops pages. The
 * bottom action bar lets a page below the top choose its own parent category in the same way.
 */
package com.synelio.common.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.adapter.category.SingleAdapter;
import com.synelio.common.bean.CategoryBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.eventbus_event.CategorySingleEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorySingleAnyLevelFagment extends BaseTitleFragment implements SingleAdapter.OnItemclickListener{
    /**
     * Request code passed to httpPost so that onSuccess can tell which response it is handling.
     */
    public static final int SELECT_CATEGORY = 0;
    private RecyclerView mRvContent;
    SingleAdapter mAdapter;

    private RelativeLayout mRlCategory;
    private TextView mName;

    /**
     * Name of the parent category this page lists; it is used as the last part of the path passed
     * to deeper pages.
     */
    private String name;
    private String parentMetaCategoryUkid;
    private String categoryTreeId;
    private String ownerUkid;
    private String title;
    private CategoryBean.EmptyIdentifierBean emptyIdentifierBean;
    private List<CategoryBean.EmptyIdentifierBean> tagBeanList = new ArrayList<>();
    private List<CategoryBean.EmptyIdentifierBean> selectList = new ArrayList<>();
    private ArrayList<String> mDataList = new ArrayList<>();

    private int level = 0;
    private int position = -1;
    private String levelName;

    public CategorySingleAnyLevelFagment() {
        parentMetaCategoryUkid = null;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.choose_goods_category);
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_any_level_parent;
    }

    /**
     * Html.fromHtml with a mode flag exists only from API 24, which this annotation declares for
     * the method.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View rootView) {
        mRvContent = (RecyclerView) findView(rootView, R.id.rv_content);
        mRlCategory = (RelativeLayout) findView(rootView, R.id.rl_category);
        mName = (TextView) findView(rootView, R.id.category_name);

        Bundle bundle = getArguments();
        emptyIdentifierBean = (CategoryBean.EmptyIdentifierBean) bundle.getSerializable("bean");
        // Rebuilds the bean from its JSON form, so later changes touch this copy and not the
        // object held in the arguments.
        String strData = JSON.toJSONString(emptyIdentifierBean);
        emptyIdentifierBean = JSON.parseObject(strData, CategoryBean.EmptyIdentifierBean.class);
        ownerUkid = bundle.getString("ownerUkid");

        if (emptyIdentifierBean != null) {
            // The selected-category bar and the bottom action bar appear only for a parent whose
            // level is above 0.
            mRlCategory.setVisibility(emptyIdentifierBean.getLevel() > 0 ?
                    View.VISIBLE : View.GONE);
            mBaseBottomActionBar.setVisibility(emptyIdentifierBean.getLevel() > 0 ? View.VISIBLE : View.GONE);
            levelName = bundle.getString("levelName");
            name = emptyIdentifierBean.getName();
            //当levelName为空 展示最后一个子级 不需要在第二个颜色标记后添加"/"
            if (TextUtils.isEmpty(levelName)) {
                mName.setText(Html.fromHtml("<font color='#45494E'>已选类目：</font><font color='#587CF3'>"
                        + name + "</font>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                //当levelName不为空 有上级路径需要展示  第二个颜色标记后需要添加"/"
                mName.setText(Html.fromHtml("<font color='#45494E'>已选类目：</font><font color='#45494E'>" + levelName + "/</font><font color='#587CF3'>"
                        + name + "</font>", Html.FROM_HTML_MODE_LEGACY));
            }
            parentMetaCategoryUkid = emptyIdentifierBean.getMetaCategoryUkid();
            categoryTreeId = emptyIdentifierBean.getCategoryTreeUkid();
            title = TextUtils.isEmpty(emptyIdentifierBean.getName())?getString(R.string.choose_goods_category):emptyIdentifierBean.getName();
        } else {
            title = getString(R.string.choose_goods_category);
            parentMetaCategoryUkid = null;
        }

        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int index) {
                // Chooses the page's own parent category. Example: levelName "A" and name "B" post
                // the path "A/B"; with no levelName the path is just "B".
                String name = emptyIdentifierBean.getName();
                String categoryUkid = emptyIdentifierBean.getCategoryUkid();
                EventBus.getDefault().post(new CategorySingleEvent(TextUtils.isEmpty(levelName) ? name : levelName + "/" + name,
                        name, categoryUkid));
                // Passes the parent's level plus one to popFragment, to leave the chain of
                // selection pages.
                popFragment(emptyIdentifierBean.getLevel()+1);
            }

            @Override
            public void clickListener(int index, Dialog dialog, View v) {
            }
        }, mActivity.getString(R.string.timepicker_finish));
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
        // Uses the int overload, which asks selectCategory for children of parentMetaCategoryUkid.
        // The top page has none, so it sends only the owner and tree type.
        httpPost(SELECT_CATEGORY);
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
                        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity));
                        mAdapter = new SingleAdapter(mActivity, tagBeanList);
                        mRvContent.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(this);
                    }
                } else {
                    toast(info.getMsg());
                }
                break;
        }
    }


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
     * @description:  递归收集所选末级类目的 categoryUkid
     * @param :  [list]
     */
    public ArrayList<String> getSelectData(List<CategoryBean.EmptyIdentifierBean> list) {
        // Walks the tree depth first: a row with a non-empty sub-list is replaced by its
        // descendants, and any other row adds its own categoryUkid. Results are appended to the
        // mDataList field, and that same list is returned.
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


    @Override
    public void onFinish(int position) {
        String name = tagBeanList.get(position).getName();
        String categoryUkid = tagBeanList.get(position).getCategoryUkid();
        // Builds the full path of the chosen leaf. Example: levelName "A", parent "B", item "C"
        // gives "A/B/C". With no levelName the path is "B/C", or "C" when no parent bean was passed.
        if (!TextUtils.isEmpty(levelName)) {
            // Overwrites the levelName field with the full path, which is then posted as is.
            levelName = levelName + "/"
                    + emptyIdentifierBean.getName() + "/"
                    + name;
        }
        EventBus.getDefault().post(new CategorySingleEvent(TextUtils.isEmpty(levelName) ?
                (emptyIdentifierBean == null ? name : emptyIdentifierBean.getName() + "/" + name) : levelName, name, categoryUkid));
        // The chosen row's level decides how many pages popFragment is asked to close.
        popFragment(tagBeanList.get(position).getLevel());
    }


    @Override
    public void onNextLevel(int position) {
        // Remembers the tapped row.
        this.position = position;
        CategorySingleAnyLevelFagment chooseCategoryFagment = new CategorySingleAnyLevelFagment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", tagBeanList.get(position));
        bundle.putString("ownerUkid", ownerUkid);
        // The child's path ends with this page's parent name. Example: the top page passes an
        // empty name, page B passes "B", and a page below it with levelName "B" and name "C"
        // passes "B/C".
        if (!TextUtils.isEmpty(levelName)) {
            bundle.putString("levelName", levelName + "/" + name);
        } else {
            bundle.putString("levelName", name);
        }
        chooseCategoryFagment.setArguments(bundle);
        pushFragment(chooseCategoryFagment, true);
    }


}
