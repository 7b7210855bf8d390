/*
 * Loads one page of charging records and lists them, sizing each row so that a fixed number of
 * rows fill the list height. loadDatas reads a request map from the arguments, adds page and size,
 * and posts to one of two endpoints depending on whether a bill id is present. onSuccess matches
 * the request code, parses the reply into mList and attaches a fresh adapter. The adapter binds
 * each record to a row, greys the row or hides its status button according to the record status,
 * and on tap opens ChargingRecordDetailsFragment with that record and the business id.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.billingrecords;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.LogUtils;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bill.ChargingRecordBean;
import com.synelio.financialcenter.bean.bill.SerializableMap;
import com.synelio.financialcenter.eventbus.Event;
import com.synelio.financialcenter.eventbus.EventHideTitle;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;
import com.synelio.financialcenter.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargingRecordChildFragment extends FinancialCenterParentFragment {

    /**
     * Request codes passed to httpPost and returned as onSuccess's what, so the matching reply
     * shape is parsed.
     */
    private static final int GET_LIST_CHARGE_RECORD = 1;
    private static final int GET_LIST_CHARGE_RECORD_BY_BILL_ID = 2;
    ListView lvlist;
    List<ChargingRecordBean.ListBean> mList;

    int pos;
    InfomationListAdaper listAdaper;
    private String businessId;
    private String billId;
    /**
     * The num argument overwrites this in loadDatas, and the adapter divides the list height by it
     * to size each row.
     */
    int num = 7;//每一页的数量
    String type;
    int count;
    int mItemHeight;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_fragment_list;
    }


    /**
     * Returning null gives fragment transitions no custom animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    protected void init(View view) {
        lvlist = (ListView) findView(view, R.id.lv_list);
    }

    @Override
    protected void loadDatas() {
        try {
            Bundle bundle = getArguments();
            // The arguments must hold a SerializableMap under "map". A missing bundle or map
            // throws, the catch below swallows the exception, and no request is sent.
            SerializableMap encryptionMap = (SerializableMap) bundle.getSerializable("map");
            Map<String, Object> map = encryptionMap.getMap();
            businessId = (String) map.get("businessId");
            billId = (String) map.get("billId");
            pos = bundle.getInt("pos");
            num = bundle.getInt("num");
            mList = new ArrayList<>();
            if (bundle != null) {
                int pos = bundle.getInt("pos");
                int num = bundle.getInt("num");

                // page and size come from the pos and num arguments; a missing key reads as 0.
                map.put("page", pos);
                map.put("size", num);

                // With no bill id the general record list is requested; with one, the per-bill
                // list. The two replies differ in shape, and the two request codes keep them
                // apart.
                if (TextUtils.isEmpty(billId)) {
                    httpPost("router/api?method=acBill.listChargeRecord&version=1.0.0", map, GET_LIST_CHARGE_RECORD, true, null);
                } else {
                    httpPost("router/api?method=acBill.listChargeRecordByBillId&version=1.0.1", map, GET_LIST_CHARGE_RECORD_BY_BILL_ID, true, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        switch (what) {
            case GET_LIST_CHARGE_RECORD:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // This endpoint returns an object whose list holds the records. Any code other
                    // than "0" leaves mList unchanged.
                    ChargingRecordBean recordBean = JSON.parseObject(commonClass.getData().toString(), ChargingRecordBean.class);
                    mList = recordBean.getList();
                    // A new adapter is set on each reply, and it reads mList directly.
                    listAdaper = new InfomationListAdaper();
                    lvlist.setAdapter(listAdaper);
                }
                break;
            case GET_LIST_CHARGE_RECORD_BY_BILL_ID:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // This endpoint returns the records as a bare JSON array.
                    List<ChargingRecordBean.ListBean> recordList = JSON.parseArray(commonClass.getData().toString(), ChargingRecordBean.ListBean.class);

                    mList = recordList;
                    listAdaper = new InfomationListAdaper();
                    lvlist.setAdapter(listAdaper);
                }
                break;
        }
    }

    @Override
    public void onReLoad(int code) {

    }

    private class InfomationListAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            // Only newly inflated rows register the layout listener; recycled rows keep the height
            // set when they were first inflated.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.financial_center_adapter_charging_record, parent, false);

                ViewTreeObserver vto = lvlist.getViewTreeObserver();
                final View finalConvertView = convertView;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the height is set once
                        // per inflated row. For example, a list 700 px tall with num 7 gives rows
                        // 100 px high.
                        lvlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        mItemHeight = lvlist.getHeight() / num;
                        layoutParams.height = mItemHeight;

                        LogUtils.showInfoLog("mItemHeight:" + mItemHeight);

                        finalConvertView.setLayoutParams(layoutParams);

                        LogUtils.showInfoLog("getHeight:" + lvlist.getHeight() + "mItemHeight:" + mItemHeight);
                    }
                });


                viewHodler.mName = (TextView) convertView.findViewById(R.id.goods_name);
                viewHodler.mModeButton = (StateButton) convertView.findViewById(R.id.mode_button);
                viewHodler.mBrand = (TextView) convertView.findViewById(R.id.brand);
                viewHodler.mMoney = (TextView) convertView.findViewById(R.id.tv_money);
                viewHodler.mTime = (TextView) convertView.findViewById(R.id.goods_time);
                viewHodler.mImg = (ImageView) convertView.findViewById(R.id.img);
                // The inflated text colours are saved so that a recycled row can be reset after it
                // has been greyed.
                viewHodler.mNameColor = viewHodler.mName.getTextColors();
                viewHodler.mMoneyColor = viewHodler.mMoney.getTextColors();
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            String whichSide = mList.get(position).getWhichSide();
            viewHodler.mName.setText(mList.get(position).getChargeTypeDesc());
            viewHodler.mTime.setText(mList.get(position).getChargeGeneratedTime());
            // Records on the supply side show the sell icon, and every other side shows the buy
            // icon. whichSide must be non-null, since equals is called on it.
            viewHodler.mImg.setImageResource(whichSide.equals("supply") ? R.drawable.financial_center_sell : R.drawable.financial_center_buy_blue);

            String otherSideName = mList.get(position).getOtherSideName();
            // Names over 9 characters are cut to the first 9 plus "..."; a 12-character name shows
            // 9 characters and the ellipsis.
            if (otherSideName.length() > 9) {
                otherSideName = otherSideName.substring(0, 9) + "...";
            }
            viewHodler.mBrand.setText(otherSideName);
            viewHodler.mMoney.setText(mList.get(position).getRecordAmount());

            String recordStatusDesc = mList.get(position).getRecordStatusDesc();
            viewHodler.mModeButton.setText(recordStatusDesc);

            final String recordStatus = mList.get(position).getRecordStatus();

            // Status "2" greys the icon, name, amount and status button. Status "1" hides the
            // status button. The inflated colours and a visible button are restored first.
            viewHodler.mName.setTextColor(viewHodler.mNameColor);
            viewHodler.mMoney.setTextColor(viewHodler.mMoneyColor);
            viewHodler.mModeButton.setTextColor(Color.WHITE);
            viewHodler.mModeButton.setVisibility(View.VISIBLE);
            if (TextUtils.equals(recordStatus, "2")) {
                viewHodler.mImg.setImageResource(whichSide.equals("supply") ? R.drawable.financial_center_sell_gray : R.drawable.financial_center_buy_gray);
                viewHodler.mName.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                viewHodler.mMoney.setTextColor(getResources().getColor(R.color.common_color_c7_96999e));
                viewHodler.mModeButton.setTextColor(Color.parseColor("#FEFEFE"));
                viewHodler.mModeButton.setUnableBackgroundColor(getResources().getColor(R.color.common_color_c8_d5d7dc));
            } else if (TextUtils.equals(recordStatus, "1")) {
                viewHodler.mModeButton.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled row opens the record at its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An EventHideTitle is posted through the event bus before the details screen
                    // is pushed.
                    EventBusUtil.sendEvent(new Event<>(1118481, new EventHideTitle()));
                    ChargingRecordDetailsFragment fragment = new ChargingRecordDetailsFragment();
                    Bundle bundle = new Bundle();
                    // The record travels as a Parcelable under "data".
                    // ChargingRecordDetailsFragment reads it in loadDatas and fills its screen
                    // without a request.
                    bundle.putParcelable("data", mList.get(position));
                    bundle.putString("businessId", businessId);
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                }
            });
            return convertView;
        }

        class ViewHodler {
            TextView mName;
            TextView mBrand;
            StateButton mModeButton;
            TextView mMoney;
            TextView mTime;
            ImageView mImg;
            ColorStateList mNameColor;
            ColorStateList mMoneyColor;
        }

    }


}
