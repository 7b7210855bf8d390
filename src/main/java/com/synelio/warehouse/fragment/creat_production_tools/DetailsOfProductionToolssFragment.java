/*
 * Shows a read-only detail page for one tool: a header with image, name, type, unit and quantity,
 * followed by rows of attribute keys and values. initView reads the fragment arguments, inflates
 * the header into a MergeAdapter and sends a POST request. onSuccess parses the reply into
 * mediaListBean, and setData fills the header and appends an attribute adapter when there are
 * attributes. Only after that is the merged adapter attached to the ListView. The quantity comes
 * from the arguments, not from the reply, and the bottom bar's button just pops the fragment.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.app.Dialog;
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
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsOfProductionToolssFragment extends BaseTitleFragment {

    private TextView mUnitTxt;
    private ImageView mIconImg;
    private MergeAdapter mMergeAdapter;
    private TextView mDescriptionTxt;
    private int mQuantity;
    private String mEtaCategoryCode;
    private String mBusinessId;
    private String mAbstractObjectUkid;
    private ArrayList<NewModifyAttributesListBean.AttributeListEntity> mAttributeList;
    private TextView mNameTxt;
    private TextView mNumberTxt;
    private TextView mTypeTxt;
    private String mStockId;
    private String mStockName;
    private ListView mListView;
    /**
     * This request code is passed to httpPost and matched in onSuccess to route the reply.
     */
    private final int SELECT_OUT_BOUND = 1;
    private String abstractObjectUkid;
    private List<String> ownerUkid;
    private int productionRealityQty;
    private String ownerUkidonly;
    private NewModifyAttributesListBean mediaListBean;
    private String medianame;

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    public DetailsOfProductionToolssFragment() {
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_input_generation_tools;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_content);
        // The arguments must carry abstractObjectUkid, a serializable String list under ownerUkid
        // and an int productionRealityQty; getInt gives 0 when the key is absent.
        abstractObjectUkid = getArguments().getString("abstractObjectUkid");
        ownerUkid = (List<String>) getArguments().getSerializable("ownerUkid");
        productionRealityQty = getArguments().getInt("productionRealityQty");
        mMergeAdapter = new MergeAdapter();
        View headView = View.inflate(mActivity, R.layout.item_adapter_transfer_details, null);
        mUnitTxt = findView(headView, R.id.tv_unit);
        mIconImg = findView(headView, R.id.iv_icon);
        mNameTxt = findView(headView, R.id.tv_name);
        mTypeTxt = findView(headView, R.id.tv_type);
        mNumberTxt = findView(headView, R.id.tv_number);
        mDescriptionTxt = findView(headView, R.id.tv_description);
        // The header goes in first, so it stays above any attribute rows that setData adds later.
        mMergeAdapter.addView(headView);
        // The request is sent before the ListView has an adapter; the list stays empty until a
        // successful reply reaches setData.
        httpdate();
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // The confirm button only closes this page; nothing is submitted.
                popFragment();
            }

            @Override
            public void clickListener(int position, Dialog mCustomDialog, View v) {

            }
        }, mActivity.getString(R.string.warehouse_company_sure));
        mBaseBottomActionBar.getBtn(0).setEnabled(true);


    }

    private void httpdate() {
        // Only the first owner id is sent, so the ownerUkid list must hold at least one entry.
        ownerUkidonly = ownerUkid.get(0);
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkid", ownerUkidonly);
        map.put("abstractObjectUkid", abstractObjectUkid);
        String url = "router/api?method=imAbstractObject.selectItemDetailForEdit&version=1.0.0";
        httpPost(url, map, SELECT_OUT_BOUND, false, null);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_check_device_details);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int requestType) {
        switch (requestType) {
            case SELECT_OUT_BOUND:
                // Only the code "0" counts as success; any other code leaves the ListView without
                // an adapter, so even the header is not shown.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    mediaListBean = JSON.parseObject(commonClass.getData().toString(), NewModifyAttributesListBean.class);
                    if (mediaListBean != null) {
                        setData();
                    }

                }
                break;
        }

    }

    private void setData() {
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // An image is loaded at 120 by 120 only when there is exactly one media entry; with none
        // or several, the icon keeps its layout default.
        if (null != mediaListBean.getMediaList() && mediaListBean.getMediaList().size() == 1) {

            ImageloaderUtils.displayImg(mediaListBean.getMediaList().get(0).getRelatedUrl(), mIconImg, 120, 120, true);
        }
        // An empty category name still fills the type line, using an empty value in the format.
        if (!mediaListBean.getCategory().getName().equals("")) {
            medianame = mediaListBean.getCategory().getName() + "";
            mTypeTxt.setText(String.format(mActivity.getString(R.string.resource_tool_type), medianame + ""));
        } else {
            mTypeTxt.setText(String.format(mActivity.getString(R.string.resource_tool_type), ""));
        }
        if (null != mediaListBean.getUnitName()) {
            mUnitTxt.setText(String.format(mActivity.getString(R.string.warehouse_tool_unit), mediaListBean.getUnitName()));
        } else {
            mUnitTxt.setText(String.format(mActivity.getString(R.string.warehouse_tool_unit), ""));
        }


        mNameTxt.setText(mediaListBean.getName());
        // For example, a productionRealityQty of 5 from the arguments becomes "5" in the
        // resource_tool_number format, whatever the reply says.
        mNumberTxt.setText(String.format(mActivity.getString(R.string.resource_tool_number), productionRealityQty + ""));
        mAttributeList = (ArrayList<NewModifyAttributesListBean.AttributeListEntity>) mediaListBean.getAttributeList();
        // Attribute rows are added only when the list exists and has entries; otherwise the page
        // shows just the header.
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
                    // Each call reads the entity fresh by position, so recycled rows always show
                    // the current attribute.
                    NewModifyAttributesListBean.AttributeListEntity attributeListBean = mAttributeList.get(position);
                    String attributename;
                    String attuntiname;
                    if (convertView == null) {
                        convertView = View.inflate(mActivity, R.layout.item_handed_imgview_posttion_adapter, null);
                        holder = new ViewHolder();
                        holder.keyTxt = findView(convertView, R.id.tv_key);
                        holder.valueTxt = findView(convertView, R.id.tv_value);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    // A null name or unit is replaced by "", so the formatted key never shows the
                    // word "null".
                    if (null != attributeListBean.getAttributeName()) {
                        attributename = attributeListBean.getAttributeName();
                    } else {
                        attributename = "";
                    }

                    if (null != attributeListBean.getUnitName()) {
                        attuntiname = attributeListBean.getUnitName();
                    } else {
                        attuntiname = "";
                    }
                    // The check runs on the raw unit from the entity. When it passes, the key is
                    // built from both name and unit through resource_tool_key; otherwise the key
                    // is the bare attribute name.
                    if (StringUtils.isNoneNullString(attributeListBean.getUnitName())) {
                        holder.keyTxt.setText(String.format(mActivity.getString(R.string.resource_tool_key), attributename, attuntiname));
                    } else {
                        holder.keyTxt.setText(attributename);
                    }

                    // The alias is preferred over the raw value when non-empty. A missing alias
                    // shows the raw value.
                    if (!TextUtils.isEmpty(attributeListBean.getAttributeValueAlias())) {
                        holder.valueTxt.setText(attributeListBean.getAttributeValueAlias());
                    } else {
                        holder.valueTxt.setText(attributeListBean.getAttributeValue());
                    }

                    return convertView;
                }

                // This holder is local to the anonymous adapter and caches the two text views of
                // one attribute row.
                class ViewHolder {
                    TextView keyTxt;
                    TextView valueTxt;
                }
            });
        }
        // The merged adapter is attached even without attributes, so the header always shows.
        mListView.setAdapter(mMergeAdapter);


    }

}
