/*
 * Loads the brands linked to an owner, lets the user tick brands, and on confirm posts a
 * BrandReleaseEvent with the tick count and names before closing itself. requestDatas reads the
 * "names" and "ownerId" arguments, seeds nameList and the confirm button state, then sends the
 * brand request. onSuccess turns the returned string array into beans, and setData pre-ticks beans
 * whose value equals a passed name. Each adapter click recounts ticked beans through
 * getSelectCount, which also rebuilds the nameList that confirm sends.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.adapter.selectbrand.SelectBrandAdapter;
import com.synelio.contract.bean.brandrelease.BrandReleaseEvent;
import com.synelio.contract.bean.brandrelease.SelectBrandBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBrandFragment extends BaseTitleFragment implements SelectBrandAdapter.ItemClickListener {

    private ListView mLvContent;
    private BottomActionBar mBottonActionBar;
    private List<SelectBrandBean> mBeanList;
    private List<SelectBrandBean> mDataList;
    private int mCount;
    private ArrayList<String> mNamesList;
    private Button mBtnConfirm;
    /**
     * Holds the names that confirm posts; it starts as a copy of the passed names and is rebuilt
     * by getSelectCount on every click.
     */
    private ArrayList<String> nameList = new ArrayList<>();

    private final int LOAD_BRAND = 0x01;

    @Override
    public int getContentId() {
        return R.layout.fragment_release_batches_select_brand;
    }

    @Override
    public void initView(View view) {

        mBeanList = new ArrayList<>();
        mLvContent = (ListView) $(R.id.lv_content);
        mBottonActionBar = (BottomActionBar) $(R.id.botton_action_bar);


        mBottonActionBar.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int action, Dialog dialog, View v) {
            }

            @Override
            public void onPositionClick(int position) {
                // Before any click, mCount and nameList still hold the values seeded from the
                // passed names in requestDatas and setData.
                EventBus.getDefault().post(new BrandReleaseEvent("SelectBrandFragment", mCount, nameList));
                SelectBrandFragment.this.popFragment();
            }
        }, getString(R.string.confirm));
        mBottonActionBar.setImgStyle(2);

        // The confirm button is the bar's first button; requestDatas and click toggle it, so
        // initView must have run before them.
        mBtnConfirm = mBottonActionBar.getBtn(0);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Arguments are required here, since b is read without a null check.
        Bundle b = getArguments();
        mNamesList = b.getStringArrayList("names");
        String ukid = b.getString("ownerId");

        // Confirm starts enabled only when at least one name was passed in.
        if (mNamesList != null && mNamesList.size() != 0) {
            nameList.addAll(mNamesList);
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkid", ukid);
        // The reply comes back in onSuccess under LOAD_BRAND.
        httpPost("router/api?method=relation.getBrands&version=1.0.0", map, LOAD_BRAND, false, null);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_batches_goods_select_brand);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {
            case LOAD_BRAND:
                mBeanList.clear();

                // The data is parsed as a JSON array of strings; entries that fail
                // StringUtils.isNoneNullString are skipped rather than turned into beans.
                String data = commonClass.getData().toString();
                List<String> list = JSON.parseArray(data, String.class);
                for (String s : list) {
                    if (!StringUtils.isNoneNullString(s)) {
                        continue;
                    }
                    SelectBrandBean bean = new SelectBrandBean(s, false);
                    mBeanList.add(bean);
                }

                // mBeanList is never null at this point, so only an empty list reaches the empty
                // view.
                if (mBeanList == null || mBeanList.size() == 0) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(null, false);
                } else {
                    setData(mBeanList);
                }

                break;
        }


    }

    /**
     * Every bean whose attribute value equals a passed name is ticked, so duplicate values are all
     * ticked; mCount is set to the number of passed names, not the number of matches.
     */
    private void setData(List<SelectBrandBean> bean) {
        mDataList = bean;
        if (mNamesList != null) {
            for (String name : mNamesList) {
                for (SelectBrandBean selectBrandBean : mDataList) {
                    if (selectBrandBean.getAttributeValue().equals(name)) {
                        selectBrandBean.setSelect(true);
                    }
                }
            }
            mCount = mNamesList.size();
            mBottonActionBar.setCount(mCount);
        }

        SelectBrandAdapter mAdapter = new SelectBrandAdapter(mDataList, mActivity);
        mAdapter.setmInterface(this);
        mLvContent.setAdapter(mAdapter);
    }

    @Override
    public void click(SelectBrandBean info, int pos) {
        // The count is recomputed from the beans each time rather than adjusted by one.
        mCount = getSelectCount();
        if (mCount > 0) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
        mBottonActionBar.setCount(mCount);
    }

    /**
     * Clears and refills nameList in list order as a side effect and needs mDataList set by
     * setData; for example, three beans with the first and third ticked return 2 and leave those
     * two values in nameList.
     */
    public int getSelectCount() {
        int i = 0;
        nameList.clear();
        for (SelectBrandBean item : mDataList) {
            if (item.isSelect()) {
                i++;
                String name = item.getAttributeValue();
                nameList.add(name);
            }
        }
        return i;

    }

}
