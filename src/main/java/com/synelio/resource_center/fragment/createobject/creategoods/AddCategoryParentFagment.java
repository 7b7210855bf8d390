/*
 * Splits the category list passed under "addData" into pages of mNum (20) items and shows one
 * AddCategotyFragment per page in a view pager with a circle indicator. Every page gets the whole
 * list plus its page index and page size, and cuts out its own slice. The fragment registers with
 * EventBus in init and unregisters in onDestroy.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddCategoryParentFagment extends ResourceCenterParentFragment {
    ElasticScrollView elasticScrollView;
    CustomViewPagerInternal viewPager;
    MyFragmentPagerAdapter adapter;
    CirclePageIndicator pageIndicator;
    ArrayList<Fragment> fragmentList;
    private Button mConfirm;
    /**
     * Page size: each page takes the items from pos*num up to, but not including, pos*num+num.
     */
    int mNum = 20;//一页20跳数据

    @Override
    public void setTitle() {//设置标题
        // Sets the title only when this fragment is on top of the stack, so a fragment pushed
        // above it keeps its own title.
        if (peekFragment() instanceof AddCategoryParentFagment) {
            mActivity.setTitle(R.string.select);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_category_parent;
    }

    @Override
    protected void init(View view) {
        elasticScrollView = (ElasticScrollView) findView(view, R.id.elastic_scroll);
        viewPager = (CustomViewPagerInternal) findView(view, R.id.task_pager);
        pageIndicator = (CirclePageIndicator) findView(view, R.id.pager_indicator);
        mConfirm = (Button) findView(view, R.id.confirm);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<CategoryBean.EmptyIdentifierBean> caregotyBeen = bundle.getParcelableArrayList("addData");
            fragmentList = new ArrayList<>();
            int count = 0;
            // count is the number of pages after the first, which is ceil(size/mNum)-1. For 45
            // items: 25 % 20 = 5, so count = 25/20 + 1 = 2, giving three pages of 20, 20 and 5
            // items. For 40 items count = 1. For 20 or fewer items count stays 0, which gives one
            // page.
            if (caregotyBeen.size()>mNum){
                if ((caregotyBeen.size() - mNum) % mNum == 0) {
                    count = (caregotyBeen.size() - mNum) / mNum;
                } else {
                    count = (caregotyBeen.size() - mNum) / mNum + 1;
                }
            }
            // The bound is inclusive, so count+1 page fragments are created.
            for (int i = 0; i <= count; i++) {
                AddCategotyFragment categoryFragment = new AddCategotyFragment();
                Bundle b = new Bundle();
                // The full list goes to every page, and the "pos" and "num" values tell each page
                // which slice to keep.
                b.putParcelableArrayList("data", (ArrayList) caregotyBeen);
                b.putInt("pos", i);//说明第几页
                b.putInt("num", mNum);//说明每页的跳数
                categoryFragment.setArguments(b);
                fragmentList.add(categoryFragment);
            }
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            // The indicator starts on the first page.
            pageIndicator.setViewPager(viewPager, 0);
        }
    }

    @Override
    protected void loadDatas() {
    }

    public void onEventMainThread(Object event) {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
