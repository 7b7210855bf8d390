/*
 * Shows the stored detail of an existing tool and, for most categories, lets the user go on to
 * register it as new equipment. loadDatas copies the navigation arguments into fields and sets the
 * bottom bar to either a close button or a next-step button, depending on the category code.
 * requestDatas asks for the detail by abstract object ukid, onSuccess parses it into
 * mInfomationBean, and setData fills the header and attribute rows of one ListView. The next-step
 * handler reads mInfomationBean and mAttributeList, which are only set after the detail request
 * succeeds.
 */
package com.synelio.resource_center.fragment.productiontools.usedequipment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.InfomationBean;
import com.synelio.resource_center.bean.productiontools.SaveItemBean;
import com.synelio.resource_center.fragment.productiontools.newequipment.NewEquipmentFragment;
import com.synelio.resource_center.fragment.productiontools.newequipment.NewInputAccessControlCodeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * function:已有设备
 */

public class OldInputGenerationToolV2Fragment extends BaseTitleFragment{
    /**
     * Detail parsed in onSuccess; setData and the next-step handler both read it, and it stays
     * null until the detail request succeeds.
     */
    private InfomationBean mInfomationBean;
    /**
     * Attribute rows of the loaded detail; the list adapter shows them, and the next-step handler
     * copies them into the SaveItemBean.
     */
    private ArrayList<InfomationBean.AttributeListBean> mAttributeList;
    /**
     * Chains the header view added in initView with the attribute adapter added in setData, so
     * both scroll as one list.
     */
    private MergeAdapter mMergeAdapter;
    private String mStockName;
    private String mStockId;
    /**
     * Category code from the "metaCategoryCode" argument; it picks the bottom-bar mode and which
     * fragment the next step opens.
     */
    private String mEtaCategoryCode;
    private String mAbstractObjectUkid;
    private String mBusinessId;
    private int mQuantity;
    /**
     * Reassigned for each attribute in the next-step loop, so it ends up holding the last bean
     * built.
     */
    private SaveItemBean.AttributeBean mAttributeBean;
    private ListView mListView;
    private ImageView mIconImg;
    private TextView mNameTxt;
    private TextView mTypeTxt;
    private TextView mUnitTxt;
    private TextView mNumberTxt;
    private TextView mDescriptionTxt;
    private View mLineView;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_old_input_generation_tool_v2;
    }

    @Override
    public void initView(View view) {
        // Builds the header from its own layout and registers it as the first section of the merge
        // adapter, before any attribute adapter, so it stays on top.
        mListView = (ListView) findView(view, R.id.lv_content);
        mMergeAdapter = new MergeAdapter();
        View headView = View.inflate(mActivity, R.layout.input_generation_tool_head_view, null);
        mIconImg = (ImageView) findView(headView, R.id.iv_icon);
        mNameTxt = (TextView) findView(headView, R.id.tv_name);
        mTypeTxt = (TextView) findView(headView, R.id.tv_type);
        mUnitTxt = (TextView) findView(headView, R.id.tv_unit);
        mNumberTxt = (TextView) findView(headView, R.id.tv_number);
        mDescriptionTxt = (TextView) findView(headView, R.id.tv_description);
        mLineView = findView(headView, R.id.v_line);
        mMergeAdapter.addView(headView);
    }

    @Override
    protected void loadDatas() {
        // Without arguments every field keeps its default; a missing "quantity" key reads as 0
        // through Bundle.getInt.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBusinessId = bundle.getString("businessId");
            mEtaCategoryCode = bundle.getString("metaCategoryCode");
            mAbstractObjectUkid = bundle.getString("abstractObjectUkid");
            mStockName = bundle.getString("stockName");
            mQuantity = bundle.getInt("quantity");
            mStockId = bundle.getString("stockId");
        }

        // Shelves, heaps and workbenches get a view-only mode: description shown, divider hidden,
        // and one close button that pops this fragment. Every other code gets the divider and a
        // next-step button.
        if ("LT_SHELVES".equals(mEtaCategoryCode) || "PT_HEAP".equals(mEtaCategoryCode) || "PT_WORKBENCH".equals(mEtaCategoryCode)) {
            mDescriptionTxt.setVisibility(View.VISIBLE);
            mLineView.setVisibility(View.GONE);
            mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    // The fast-click guard drops a repeated tap, so a double tap cannot pop or
                    // push twice.
                    if (Common.getInstance().isNotFastClick()) {
                        popFragment();
                    }
                }

                @Override
                public void clickListener(int skipType, Dialog dialog, View view) {
                }
            }, getString(R.string.resource_close));
        } else {
            mDescriptionTxt.setVisibility(View.GONE);
            mLineView.setVisibility(View.VISIBLE);
            mBaseBottomActionBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
                @Override
                public void onPositionClick(int position) {
                    if (Common.getInstance().isNotFastClick()) {
                        SaveItemBean saveItemBean = new SaveItemBean();
                        // The ukid is copied only when non-empty; otherwise the SaveItemBean keeps
                        // its own default.
                        if (!TextUtils.isEmpty(mAbstractObjectUkid)) {
                            saveItemBean.setAbstractObjectUkid(mAbstractObjectUkid);
                        }
                        // Name, unit and category come from the loaded detail, while owner and
                        // stock come from the arguments, and the type is fixed to the same
                        // "H_TOOLS" used in the detail request.
                        saveItemBean.setName(mInfomationBean.getName());
                        saveItemBean.setOwnerUkid(mBusinessId);
                        saveItemBean.setStockId(mStockId);
                        saveItemBean.setType("H_TOOLS");
                        saveItemBean.setUnitUkid(mInfomationBean.getUnitUkid());
                        ArrayList<SaveItemBean.AttributeBean> attributeBeanArrayList = new ArrayList<>();
                        // Each loaded attribute becomes one AttributeBean; the empty-string
                        // concatenation turns the ukid into text, so 42 becomes "42". With no
                        // attributes an empty list is still set.
                        if (null != mAttributeList && mAttributeList.size() > 0) {
                            for (int i = 0; i < mAttributeList.size(); i++) {
                                mAttributeBean = new SaveItemBean.AttributeBean();
                                mAttributeBean.setAttributeUkid("" + mAttributeList.get(i).getAttributeUkid());
                                mAttributeBean.setAttributeValue(mAttributeList.get(i).getAttributeValue());
                                attributeBeanArrayList.add(mAttributeBean);
                            }
                        }
                        saveItemBean.setAttributeList(attributeBeanArrayList);
                        // The category list always holds exactly one entry, the category ukid of
                        // the loaded detail.
                        ArrayList<SaveItemBean.CategoryBean> categoryBeanArrayList = new ArrayList<>();
                        SaveItemBean.CategoryBean categoryBean = new SaveItemBean.CategoryBean();
                        categoryBean.setCategoryUkid(mInfomationBean.getCategoryUkid());
                        categoryBeanArrayList.add(categoryBean);
                        saveItemBean.setCategoryList(categoryBeanArrayList);
                        // "NT_ACS" items go to the access-control code screen; all others go to
                        // the equipment screen, which also receives the category code and the unit
                        // name.
                        if ("NT_ACS".equals(mEtaCategoryCode)) {
                            NewInputAccessControlCodeFragment newInputAccessControlCodeFragment = new NewInputAccessControlCodeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("imAbstractObject", saveItemBean);
                            bundle.putString("businessId", mBusinessId);
                            bundle.putString("categoryname", mInfomationBean.getCategoryName());
                            newInputAccessControlCodeFragment.setArguments(bundle);
                            pushFragment(newInputAccessControlCodeFragment, true);
                        } else {
                            NewEquipmentFragment newEquipmentFragment = new NewEquipmentFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("imAbstractObject", saveItemBean);
                            bundle.putString("businessId", mBusinessId);
                            bundle.putString("categoryname", mInfomationBean.getCategoryName());
                            bundle.putString("code", mEtaCategoryCode);
                            bundle.putString("unit", mInfomationBean.getUnitName());
                            newEquipmentFragment.setArguments(bundle);
                            pushFragment(newEquipmentFragment, true);
                        }
                    }
                }

                @Override
                public void clickListener(int skipType, Dialog dialog, View view) {
                }
            }, getString(R.string.res_center_next_step));
        }

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_input_generation_tool_name);
    }

    @Override
    public void requestDatas() {
        // Request code 0 matches the only case handled in onSuccess; the ukid comes from the
        // arguments read in loadDatas.
        Map<String, String> params = new HashMap<>();
        params.put("itemType", "H_TOOLS");
        params.put("type", "1");
        params.put("ukid", mAbstractObjectUkid);
        httpPost("router/api?method=resource.queryItemOrResourceDetail&version=1.0.0", params, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A non-"0" code shows the server message; null data, or data that parses to null, leaves
        // the screen as it is.
        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        mInfomationBean = JSON.parseObject(commonClass.getData().toString(), InfomationBean.class);
                        if (mInfomationBean != null) {
                            setData();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    private void setData() {
        // The bottom bar is shown only once a detail has loaded.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // The icon is loaded only when the media list has exactly one entry; none or several leave
        // the image view untouched.
        if (null != mInfomationBean.getMediaList() && 1 == mInfomationBean.getMediaList().size()) {
            ImageloaderUtils.displayImg(mInfomationBean.getMediaList().get(0).getUrl(), mIconImg, 120.0F,
                    120.0F, true);
        }
        mNameTxt.setText(mInfomationBean.getName());
        mTypeTxt.setText(String.format(mActivity.getString(R.string.resource_tool_type), mInfomationBean.getCategoryName()));
        // A null unit name is formatted as an empty string.
        mUnitTxt.setText(String.format(mActivity.getString(R.string.resource_tool_unit), StringUtils.isNullString(mInfomationBean.getUnitName()) ? "" : mInfomationBean.getUnitName()));
        // The quantity shown comes from the arguments, not from the detail response.
        mNumberTxt.setText(String.format(mActivity.getString(R.string.resource_tool_number), mQuantity + ""));
        mAttributeList = (ArrayList<InfomationBean.AttributeListBean>) mInfomationBean.getAttributeList();
        // Attribute rows are added as a second section only when the list is non-empty.
        if (mAttributeList != null && mAttributeList.size() > 0) {
            mMergeAdapter.addAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return mAttributeList.size();
                }

                @Override
                public Object getItem(int position) {
                    return mAttributeList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    InfomationBean.AttributeListBean attributeListBean = mAttributeList.get(position);
                    if (null == convertView) {
                        convertView = View.inflate(mActivity, R.layout.item_tool_attribute, null);
                        holder = new ViewHolder();
                        holder.keyTxt = (TextView) findView(convertView, R.id.tv_key);
                        holder.valueTxt = (TextView) findView(convertView, R.id.tv_value);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    if (null != attributeListBean) {
                        if (StringUtils.isNoneNullString(attributeListBean.getUnitName())) {
                            holder.keyTxt.setText(String.format(mActivity.getString(R.string.resource_tool_key), attributeListBean.getAttributeName(), attributeListBean.getUnitName()));
                        } else {
                            holder.keyTxt.setText(attributeListBean.getAttributeName());
                        }
                        if (StringUtils.isNoneNullString(attributeListBean.getAttributeValueAlias())) {
                            holder.valueTxt.setText(attributeListBean.getAttributeValueAlias());
                        } else {
                            holder.valueTxt.setText(attributeListBean.getAttributeValue());
                        }
                    }
                    return convertView;
                }

                // Caches the key and value text views of one recycled row.
                class ViewHolder {
                    TextView keyTxt;
                    TextView valueTxt;
                }
            });
        }
        // the head view lives in the merge adapter, so it is set even without attributes
        mListView.setAdapter(mMergeAdapter);
    }
}
