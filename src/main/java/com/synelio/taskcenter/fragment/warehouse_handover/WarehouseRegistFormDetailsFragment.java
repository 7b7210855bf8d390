/*
 * Shows one registration form record read from the fragment arguments as a `ScanTempAreaBean`.
 * `onActivityCreated` binds the views and leaves a progress view up with the card hidden.
 * `requestDatas` then pulls the bean out of the arguments. `setData` turns each field into display
 * text and reveals the card, so the views must be bound before `setData` runs.
 */
package com.synelio.taskcenter.fragment.warehouse_handover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.EnterWareHandOver.ScanTempAreaBean;

/**
 * 功能描述：登记单Fragment
 */
public class WarehouseRegistFormDetailsFragment extends BaseFragment {
	/**
	 * Switches between the progress view and the content. The card stays hidden until `setData`
	 * finishes, so a half-filled form is never visible.
	 */
	private StateLayout mStateLayout;
	private LinearLayout mLlCardItem;

	/**
	 * Every text view below stays null until `onActivityCreated` binds it, and `setData` writes
	 * into each of them.
	 */
	private TextView mTvResponsible;
	private TextView mTvStateStatus;
	private TextView mTvTime;
	private TextView mTvType;
	private TextView mTvOrderNum;
	private TextView mTvCarNum;
	private TextView mTvDriver;
	private TextView mTvPhone;
	private TextView mTvGoodsNum;
	private TextView mTvShopName;

	public WarehouseRegistFormDetailsFragment() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_warehouse_regist_form, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mStateLayout = (StateLayout) $(R.id.state_layout);
		mLlCardItem = (LinearLayout) $(R.id.card_item);
		mTvResponsible = (TextView) $(R.id.tv_regist_form_responsible);
		mTvStateStatus = (TextView) $(R.id.tv_regist_form_status);
		mTvTime = (TextView) $(R.id.tv_regist_form_time);
		mTvType = (TextView) $(R.id.tv_regist_form_type);
		mTvOrderNum = (TextView) $(R.id.tv_regist_form_orders_number);
		mTvCarNum = (TextView) $(R.id.tv_regist_form_car_number);
		mTvDriver = (TextView) $(R.id.tv_regist_form_driver);
		mTvPhone = (TextView) $(R.id.tv_regist_form_phone);
		mTvGoodsNum = (TextView) $(R.id.tv_regist_form_goods_num);
		mTvShopName = (TextView) $(R.id.tv_regist_form_shop_name);

		// If the arguments never supply a bean, this loading state is what the user keeps seeing.
		mStateLayout.showProgressView(true);
		mLlCardItem.setVisibility(View.GONE);
	}

	@Override
	public void setTitle() {
		// The title is set only when `peekFragment()` returns this fragment type, so a fragment
		// stacked above keeps its own title.
		if (peekFragment() instanceof WarehouseRegistFormDetailsFragment) {
			mActivity.setTitle(R.string.whouse_regist_form);
		}
	}

	@Override
	public void requestDatas() {
		// The key must match the one the caller used when storing the bean. A missing bundle or a
		// missing bean leaves the progress view showing.
		Bundle bundle = getArguments();
		if (bundle != null) {
			ScanTempAreaBean formBean = (ScanTempAreaBean) bundle.getSerializable("warehouse_regist_form_details_KEY");
			if (formBean != null) {
				setData(formBean);
			}
		}
	}

	/**
	 * Null text fields become "" and most are then inserted into a labelled string resource
	 * through `StringUtils.getResourceStr`. It must run after `onActivityCreated`, or the view
	 * fields are still null.
	 */
	public void setData(ScanTempAreaBean formBean) {
		String ownerNameStr = formBean.getOwnerName();
		ownerNameStr = ownerNameStr == null ? "" : ownerNameStr;
		mTvResponsible.setText(ownerNameStr);

		String registTimeStr = formBean.getRegistTime();
		registTimeStr = registTimeStr == null ? "" : registTimeStr;
		mTvTime.setText(StringUtils.getResourceStr(mActivity, R.string.whouse_time, registTimeStr));

		String billTypeStr = formBean.getBillType();
		// Known bill type codes map to localized labels and anything else shows as blank. For
		// example, "ORDER_NO" becomes the `order_no` string, while null or "XYZ" becomes "".
		if (billTypeStr == null) {
			billTypeStr = "";
		} else if (billTypeStr.equals("DELIVERY_NO")) {
			billTypeStr = getString(R.string.delivery_no);
		} else if (billTypeStr.equals("ORDER_NO")) {
			billTypeStr = getString(R.string.order_no);
		} else if (billTypeStr.equals("WAYBILL_NO")) {
			billTypeStr = getString(R.string.waybill_no);
		} else {
			billTypeStr = "";
		}
		mTvType.setText(StringUtils.getResourceStr(mActivity, R.string.whouse_type, billTypeStr));

		String status = formBean.getStatus();
		// Status codes "10" to "40" each map to their own string resource, and other values show
		// blank. Unlike the other fields, the result is set directly with no label template.
		if (status == null) {
			status = "";
		} else if (status.equals("10")) {
			status = getString(R.string.is_10);
		} else if (status.equals("20")) {
			status = getString(R.string.is_20);
		} else if (status.equals("30")) {
			status = getString(R.string.is_30);
		} else if (status.equals("40")) {
			status = getString(R.string.is_40);
		} else {
			status = "";
		}
		mTvStateStatus.setText(status);

		String businessNoStr = formBean.getBusinessNo();
		businessNoStr = businessNoStr == null ? "" : businessNoStr;
		mTvOrderNum.setText(StringUtils.getResourceStr(mActivity, R.string.whouse_order_num, businessNoStr));

		String carNoStr = formBean.getCarNo();
		carNoStr = carNoStr == null ? "" : carNoStr;
		mTvCarNum.setText(StringUtils.getResourceStr(mActivity, R.string.whouse_car_num, carNoStr));

		String contactNameStr = formBean.getContactName();
		contactNameStr = contactNameStr == null ? "" : contactNameStr;
		mTvDriver.setText(StringUtils.getResourceStr(mActivity, R.string.whouse_driver, contactNameStr));

		String contactPhoneStr = formBean.getContactPhone();
		contactPhoneStr = contactPhoneStr == null ? "" : contactPhoneStr;
		mTvPhone.setText(StringUtils.getResourceStr(mActivity, R.string.whouse_phone, contactPhoneStr));

		String qtyStr = formBean.getQty();
		// A missing quantity shows as "0" rather than blank. The unit is appended with no
		// separator, so qty null and unit "box" gives "0box".
		qtyStr = qtyStr == null ? "0" : qtyStr;
		String unitNameStr = formBean.getUnitName();
		String goodsStr = qtyStr + (unitNameStr == null ? "" : unitNameStr);
		mTvGoodsNum.setText(StringUtils.getResourceStr(mActivity, R.string.whouse_goods_num, goodsStr));

		String expressBrandNameStr = formBean.getExpressBrandName();
		expressBrandNameStr = expressBrandNameStr == null ? "" : expressBrandNameStr;
		mTvShopName.setText(StringUtils.getResourceStr(mActivity, R.string.whouse_shop_name, expressBrandNameStr));

		// Only now does the card replace the progress view.
		mStateLayout.showContentView();
		mLlCardItem.setVisibility(View.VISIBLE);
	}
}
