/*
 * Lets the user edit one inventory definition for a business unit. It loads the current settings
 * from the server and shows them as toggle buttons, two picker-filled text fields and a checkbox,
 * then posts the edited settings back. requestDatas builds the request map from the fragment
 * arguments and sends request 0; the shared mOnResponseListener routes replies by request code (0
 * first load, 1 save, 2 restore defaults), and changeView turns the server lists into boolean
 * flags and button colours. Every click and every change to the two stock texts re-runs isEnable,
 * which gates the confirm button. defineFinish rebuilds the outgoing lists from the boolean flags,
 * so the flags, not the colours, decide what is saved.
 */
package com.synelio.resource_center.fragment.defindeobjectstore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.defindeobjectstore.DefineOkBean;
import com.synelio.resource_center.bean.defindeobjectstore.DefinedDetailBean;
import com.synelio.resource_center.bean.defindeobjectstore.DefinedObjectStoreBean;
import com.synelio.resource_center.eventbus_event.DefineEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path; the path string does not match the class name, so
 * navigation must use the string exactly as written here.
 */
@Route(path = "/ResourceObjec/DefinedObjectAllobjectFragment")
public class DefinedObjectDealFragment extends BaseFragment implements View.OnClickListener, TextWatcher {


    /**
     * Root view inflated in onCreateView and handed to initView.
     */
    private View v;
    private TextView mDefinedDealSystemTitletxt;
    private StateButton mDefinedDealSystemManageBtn1;
    private StateButton mDefinedDealSystemManageBtn2;
    private StateButton mDefinedDealSystemManageBtn3;
    private TextView mDefinedDealSystemStoreinTxt;
    private LinearLayout mDefinedDealSystemStoreinLin;
    private TextView mDefinedDealSystemStoreoutTxt;
    private LinearLayout mDefinedDealSystemStoreoutLin;
    private StateButton mDefinedDealSystemStoreqaulityBtn1;
    private StateButton mDefinedDealSystemStoreqaulityBtn2;
    private StateButton mDefinedDealSystemStoreqaulityBtn3;
    private StateButton mDefinedDealSystemStoreprivaledgeBtn1;
    private StateButton mDefinedDealSystemStoreprivaledgeBtn2;
    private ImageView mDefinedDealSystemCountnomesImg;
    private LinearLayout mDefinedDealSystemCountnomesLin;
    private StateButton mDefinedDealSystemRestoresysBtn;
    private StateButton mDefinedDealSystemDefinedokBtn;
    /**
     * Each manage flag mirrors whether its button shows the selected colour; defineFinish reads
     * only these flags, so every colour change must be paired with a flag change.
     */
    private boolean isManage1;
    private boolean isManage2;
    private boolean isManage3;
    /**
     * At least one quality flag and at least one manage flag must be true before isEnable will
     * enable the confirm button.
     */
    private boolean isQaulity1;
    private boolean isQaulity2;
    private boolean isQaulity3;

    /**
     * The property-right flags are saved but play no part in isEnable, so an empty property-right
     * list can still be submitted.
     */
    private boolean isPower1;
    private boolean isPower2;
    /**
     * Tracks the checkbox image; kept in step with mCountUnknowInventory, which holds the value
     * that is actually sent.
     */
    private boolean isSelected;
    /**
     * Picker choices for the two stock fields; the "--" entry is not written as text but restores
     * the field's placeholder in showEndPop.
     */
    private ArrayList<String> mInWarePlaceList;
    private ArrayList<String> mOutWarePlaceList;
    private StateLayout mDefinedDealSystemStatelayout;
    /**
     * Request parameters for the load and restore calls; created in requestDatas and reused by
     * resertAll, which only overwrites its entries.
     */
    private Map<String, Object> mMap;
    /**
     * Read from the arguments only when a listBean is present; otherwise it stays 0 and is still
     * sent on save.
     */
    private long mBusinessUnitUkid;
    /**
     * These three lists hold the server's values and are read only by changeView to preselect
     * buttons.
     */
    private List<String> mQuality;
    private List<String> mInventoryPropertyRight;
    private List<String> mInventoryProxy;
    /**
     * The "My" lists are the outgoing values, rebuilt from the flags on each save; they are
     * cleared first so repeated confirm taps do not append duplicates.
     */
    private List<String> mInventoryPropertyRightMy;
    private List<String> mInventoryProxyMy;
    private List<String> mQualityMy;
    /**
     * Server values for the two stock fields; null or empty makes changeView show the placeholder
     * text instead.
     */
    private String mInTheStock;
    private String mOutsideTheStock;
    /**
     * mName comes from the server reply and is sent on save; mName1 comes from the argument bean
     * and is the lookup key in mMap.
     */
    private String mName;
    private String mName1;
    /**
     * "1" means checked in changeView; onClick writes "1" or "0". If the server never supplied it,
     * it stays null and defineFinish passes it on unchanged.
     */
    private String mCountUnknowInventory;
    /**
     * Both ids are taken from each load or restore reply and echoed back in the save request.
     */
    private long mInventoryDefinitionUkid;
    private long mOwnerUkid;
    private String mDefaultInventory;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent dereferences the views that
        // initView looks up.
        v = inflater.inflate(R.layout.fragment_defined_object_dealpage, container, false);
        initView(v);
        initEvent();
        return v;
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns this fragment type.
        if (peekFragment() instanceof DefinedObjectDealFragment) {
            mActivity.setTitle("" + getString(R.string.defined_object_store_title));
        }
    }

    @Override
    public void requestDatas() {
        // Recreated on each call, so a second requestDatas starts from an empty parameter map.
        mMap = new HashMap<>();
        mInWarePlaceList = new ArrayList<>();
        // The in-place list has three entries and the out-place list four; each list starts its
        // "--" handling from the same string compare in showEndPop.
        mInWarePlaceList.add("--");
        mInWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        mInWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_defined_any));
        mOutWarePlaceList = new ArrayList<>();
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.on_way));
        mOutWarePlaceList.add("--");
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_defined_any));

        // The lookup fields are filled only when the arguments carry a listBean; without one,
        // getDetailMsg still posts, but with an empty map.
        if (getArguments() != null && getArguments().getParcelable("listBean") != null) {
            DefinedObjectStoreBean.ListBean listBean = getArguments().getParcelable("listBean");
            mBusinessUnitUkid = getArguments().getLong("businessUnitUkid");
            mName1 = listBean.getName();
            mMap.put("businessUnitUkid", mBusinessUnitUkid);
            mMap.put("name", mName1);
            // "0" asks for the stored definition; resertAll reuses this map with "1" and request
            // code 2.
            mMap.put("recoveryDefault", "0");

        }
        getDetailMsg();


        // These lists back the save request; resertAll and defineFinish clear them before use, so
        // they must exist before the first click can reach those methods.
        mInventoryProxyMy = new ArrayList<>();
        mQualityMy = new ArrayList<>();
        mInventoryPropertyRightMy = new ArrayList<>();


    }

    /**
     * Posts with request code 0, used by the first load and by the retry on the error view; the
     * listener's case 0 handles the reply.
     */
    private void getDetailMsg() {
        NoHttpUtils.httpPost("router/api?method=inventoryDefinition.getInventoryDefinition&version=1.0.0", mMap, mOnResponseListener, 0);

    }


    private void initView(View v) {
        mDefinedDealSystemTitletxt = (TextView) v.findViewById(R.id.defined_deal_system_titletxt);
        mDefinedDealSystemManageBtn1 = (StateButton) v.findViewById(R.id.defined_deal_system_manage_btn1);
        mDefinedDealSystemManageBtn2 = (StateButton) v.findViewById(R.id.defined_deal_system_manage_btn2);
        mDefinedDealSystemManageBtn3 = (StateButton) v.findViewById(R.id.defined_deal_system_manage_btn3);
        mDefinedDealSystemStoreinTxt = (TextView) v.findViewById(R.id.defined_deal_system_storein_txt);
        // The watcher makes isEnable re-run whenever a picker writes into this text, not only on
        // clicks.
        mDefinedDealSystemStoreinTxt.addTextChangedListener(this);
        mDefinedDealSystemStoreinLin = (LinearLayout) v.findViewById(R.id.defined_deal_system_storein_lin);
        mDefinedDealSystemStoreoutTxt = (TextView) v.findViewById(R.id.defined_deal_system_storeout_txt);
        mDefinedDealSystemStoreoutLin = (LinearLayout) v.findViewById(R.id.defined_deal_system_storeout_lin);
        mDefinedDealSystemStoreoutTxt.addTextChangedListener(this);
        mDefinedDealSystemStoreqaulityBtn1 = (StateButton) v.findViewById(R.id.defined_deal_system_storeqaulity_btn1);
        mDefinedDealSystemStoreqaulityBtn2 = (StateButton) v.findViewById(R.id.defined_deal_system_storeqaulity_btn2);
        mDefinedDealSystemStoreqaulityBtn3 = (StateButton) v.findViewById(R.id.defined_deal_system_storeqaulity_btn3);
        mDefinedDealSystemStoreprivaledgeBtn1 = (StateButton) v.findViewById(R.id.defined_deal_system_storeprivaledge_btn1);
        mDefinedDealSystemStoreprivaledgeBtn2 = (StateButton) v.findViewById(R.id.defined_deal_system_storeprivaledge_btn2);
        mDefinedDealSystemCountnomesImg = (ImageView) v.findViewById(R.id.defined_deal_system_countnomes_img);
        mDefinedDealSystemCountnomesLin = (LinearLayout) v.findViewById(R.id.defined_deal_system_countnomes_lin);
        mDefinedDealSystemRestoresysBtn = (StateButton) v.findViewById(R.id.defined_deal_system_restoresys_btn);
        mDefinedDealSystemDefinedokBtn = (StateButton) v.findViewById(R.id.defined_deal_system_definedok_btn);
        mDefinedDealSystemStatelayout = (StateLayout) v.findViewById(R.id.defined_deal_system_statelayout);
        // The progress view stays until onFinish for request 0 swaps in the content view, or
        // onFailed shows the error view.
        mDefinedDealSystemStatelayout.showProgressView(true);
    }

    /**
     * One listener handles every control, dispatched by view id in onClick; for the count option
     * the image, not its row, is clickable.
     */
    private void initEvent() {
        mDefinedDealSystemManageBtn1.setOnClickListener(this);
        mDefinedDealSystemManageBtn2.setOnClickListener(this);
        mDefinedDealSystemManageBtn3.setOnClickListener(this);
        mDefinedDealSystemStoreinLin.setOnClickListener(this);
        mDefinedDealSystemStoreoutLin.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn1.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn2.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn3.setOnClickListener(this);
        mDefinedDealSystemStoreprivaledgeBtn1.setOnClickListener(this);
        mDefinedDealSystemStoreprivaledgeBtn2.setOnClickListener(this);
        mDefinedDealSystemCountnomesImg.setOnClickListener(this);
        mDefinedDealSystemRestoresysBtn.setOnClickListener(this);
        mDefinedDealSystemDefinedokBtn.setOnClickListener(this);
    }

    /**
     * Only ever selects: it never resets a button or flag, so a restore relies on setAllNormal
     * having cleared everything first. For example, mInventoryProxy holding the store_bu and
     * goods_bu strings selects buttons 1 and 3, sets isManage1 and isManage3, and leaves isManage2
     * false.
     */
    private void changeView() {
        if (mInventoryProxy != null && mInventoryProxy.size() > 0) {
            for (int i = 0; i < mInventoryProxy.size(); i++) {
                if (mActivity.getResources().getString(R.string.defined_object_store_bu).equals(mInventoryProxy.get(i))) {
                    setBntSelected(mDefinedDealSystemManageBtn1);
                    isManage1 = true;
                } else if (mActivity.getResources().getString(R.string.defined_object_translate_bu).equals(mInventoryProxy.get(i))) {
                    setBntSelected(mDefinedDealSystemManageBtn2);
                    isManage2 = true;
                }
                if (mActivity.getResources().getString(R.string.defined_object_goods_bu).equals(mInventoryProxy.get(i))) {
                    setBntSelected(mDefinedDealSystemManageBtn3);
                    isManage3 = true;
                }

            }
        }

        // The placeholder text doubles as "no value": defineFinish sends it as an empty string,
        // and isEnable treats it as unset.
        if (TextUtils.isEmpty(mInTheStock)) {
            mDefinedDealSystemStoreinTxt.setText(mActivity.getResources().getString(R.string.select_in));
        } else {
            mDefinedDealSystemStoreinTxt.setText(mInTheStock);
        }

        if (TextUtils.isEmpty(mOutsideTheStock)) {
            mDefinedDealSystemStoreoutTxt.setText(mActivity.getResources().getString(R.string.select_out));
        } else {
            mDefinedDealSystemStoreoutTxt.setText(mOutsideTheStock);
        }

        // Same matching as the manage buttons: each server string is compared against the three
        // quality resource strings.
        if (mQuality != null && mQuality.size() > 0) {
            for (int i = 0; i < mQuality.size(); i++) {
                if (mActivity.getResources().getString(R.string.defined_object_store_qaulity_good).equals(mQuality.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreqaulityBtn1);
                    isQaulity1 = true;
                } else if (mActivity.getResources().getString(R.string.defined_object_store_qaulity_bad).equals(mQuality.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreqaulityBtn2);
                    isQaulity2 = true;
                }
                if (mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow).equals(mQuality.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreqaulityBtn3);
                    isQaulity3 = true;
                }

            }
        }

        // Only two property-right strings are matched; any other value selects nothing.
        if (mInventoryPropertyRight != null && mInventoryPropertyRight.size() > 0) {
            for (int i = 0; i < mInventoryPropertyRight.size(); i++) {
                if (mActivity.getResources().getString(R.string.defined_object_store_right_rent).equals(mInventoryPropertyRight.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreprivaledgeBtn1);
                    isPower1 = true;
                } else if (mActivity.getResources().getString(R.string.defined_object_store_rent_change).equals(mInventoryPropertyRight.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreprivaledgeBtn2);
                    isPower2 = true;
                }
            }
        }
        // Anything other than "1", including null, shows the unchecked image and clears
        // isSelected.
        if ("1".equals(mCountUnknowInventory)) {

            mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.checkbox);
            isSelected = true;
        } else {
            mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.icon_defined_object_selectno);
            isSelected = false;
        }

        // Recomputes the confirm button state from the flags and texts just loaded.
        isEnable();

    }

    /**
     * Each toggle first picks the colour from the old flag value and then flips the flag. For
     * example, isManage1 false selects button 1, then isManage1 becomes true; a second tap
     * reverses both.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.defined_deal_system_manage_btn1) {
            if (!isManage1) {
                setBntSelected(mDefinedDealSystemManageBtn1);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn1);
            }
            isManage1 = !isManage1;
        } else if (i == R.id.defined_deal_system_manage_btn2) {
            if (!isManage2) {
                setBntSelected(mDefinedDealSystemManageBtn2);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn2);
            }
            isManage2 = !isManage2;
        } else if (i == R.id.defined_deal_system_manage_btn3) {
            if (!isManage3) {
                setBntSelected(mDefinedDealSystemManageBtn3);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn3);
            }
            isManage3 = !isManage3;
        } else if (i == R.id.defined_deal_system_storein_lin) {
            // The picker writes into the text view, and the TextWatcher then re-runs isEnable.
            showEndPop(mActivity.getResources().getString(R.string.defined_object_store_place), mInWarePlaceList, mDefinedDealSystemStoreinTxt);
        } else if (i == R.id.defined_deal_system_storeout_lin) {
            showEndPop(mActivity.getResources().getString(R.string.defined_object_store_out_place), mOutWarePlaceList, mDefinedDealSystemStoreoutTxt);
        } else if (i == R.id.defined_deal_system_storeqaulity_btn1) {
            if (!isQaulity1) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn1);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn1);
            }
            isQaulity1 = !isQaulity1;
        } else if (i == R.id.defined_deal_system_storeqaulity_btn2) {
            if (!isQaulity2) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn2);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn2);
            }
            isQaulity2 = !isQaulity2;
        } else if (i == R.id.defined_deal_system_storeqaulity_btn3) {
            if (!isQaulity3) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn3);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn3);
            }
            isQaulity3 = !isQaulity3;
        } else if (i == R.id.defined_deal_system_storeprivaledge_btn1) {
            if (!isPower1) {
                setBntSelected(mDefinedDealSystemStoreprivaledgeBtn1);
            } else {
                setBntNormal(mDefinedDealSystemStoreprivaledgeBtn1);
            }
            isPower1 = !isPower1;
        } else if (i == R.id.defined_deal_system_storeprivaledge_btn2) {
            if (!isPower2) {
                setBntSelected(mDefinedDealSystemStoreprivaledgeBtn2);
            } else {
                setBntNormal(mDefinedDealSystemStoreprivaledgeBtn2);
            }
            isPower2 = !isPower2;
        } else if (i == R.id.defined_deal_system_countnomes_img) {
            // Writes the outgoing value directly, so the checkbox needs no extra bookkeeping in
            // defineFinish.
            if (!isSelected) {
                mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.checkbox);
                mCountUnknowInventory = "1";
            } else {
                mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.icon_defined_object_selectno);
                mCountUnknowInventory = "0";
            }
            isSelected = !isSelected;
        } else if (i == R.id.defined_deal_system_restoresys_btn) {

            // setAllNormal clears flags and disables confirm before resertAll fetches defaults;
            // the case 2 reply then reselects buttons through changeView.
            setAllNormal();
            resertAll();

        } else if (i == R.id.defined_deal_system_definedok_btn) {
            defineFinish();
        }

        // Runs after every click, including restore; right after setAllNormal all flags are false,
        // so confirm stays disabled until the reply arrives.
        isEnable();

    }

    /**
     * Without a listBean argument no request is sent, so the form stays cleared. The stock texts
     * are not reset here; only the case 2 reply replaces them.
     */
    private void resertAll() {
        if (getArguments() != null && getArguments().getParcelable("listBean") != null) {
            mMap.put("businessUnitUkid", mBusinessUnitUkid);
            mMap.put("name", mName1);
            mMap.put("recoveryDefault", "1");
            // Dismissed in onFinish under request code 2.
            showProgressDialog();
            NoHttpUtils.httpPost("router/api?method=inventoryDefinition.getInventoryDefinition&version=1.0.0", mMap, mOnResponseListener, 2);
        }
        mInventoryProxyMy.clear();
        mQualityMy.clear();
        mInventoryPropertyRightMy.clear();
    }


    /**
     * Builds the save payload from the current flags and texts. For example, isManage2 with
     * isQaulity1 and isQaulity3 set gives a proxy list holding the translate_bu string and a
     * quality list holding the good and dontknow strings.
     */
    private void defineFinish() {
        mInventoryProxyMy.clear();
        mQualityMy.clear();
        mInventoryPropertyRightMy.clear();
        Map<String, Object> defineFinishMap = new HashMap<>();
        defineFinishMap.put("businessUnitUkid", mBusinessUnitUkid);
        DefineOkBean defineOkBean = new DefineOkBean();

        defineOkBean.setCountUnknowInventory(mCountUnknowInventory);

        // Placeholder text becomes an empty string; any other text is sent trimmed, exactly as the
        // picker wrote it.
        if (mActivity.getResources().getString(R.string.select_in).equals(mDefinedDealSystemStoreinTxt.getText().toString().trim())) {
            defineOkBean.setInTheStock("");
        } else {
            defineOkBean.setInTheStock(mDefinedDealSystemStoreinTxt.getText().toString().trim());
        }

        defineOkBean.setInventoryDefinitionUkid(mInventoryDefinitionUkid);

        // List order follows button order, not the order in which the user tapped them.
        if (isManage1) {
            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_store_bu));
        }
        if (isManage2) {

            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_translate_bu));
        }
        if (isManage3) {

            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_goods_bu));
        }

        defineOkBean.setInventoryProxy(mInventoryProxyMy);

        if (isPower1) {
            mInventoryPropertyRightMy.add(mActivity.getResources().getString(R.string.defined_object_store_right_rent));
        }
        if (isPower2) {
            mInventoryPropertyRightMy.add(mActivity.getResources().getString(R.string.defined_object_store_rent_change));
        }

        defineOkBean.setInventoryPropertyRight(mInventoryPropertyRightMy);
        // The name is set only when a load or restore reply supplied one.
        if (!TextUtils.isEmpty(mName)) {
            defineOkBean.setName(mName);
        }
        // Same placeholder-to-empty rule as the in-stock field, with the out placeholder string.
        if (mActivity.getResources().getString(R.string.select_out).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim())) {
            defineOkBean.setOutsideTheStock("");
        } else {
            defineOkBean.setOutsideTheStock(mDefinedDealSystemStoreoutTxt.getText().toString().trim());
        }
        defineOkBean.setOwnerUkid(mOwnerUkid);

        if (isQaulity1) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_good));
        }
        if (isQaulity2) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_bad));
        }
        if (isQaulity3) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        }
        defineOkBean.setQuality(mQualityMy);
        // The whole bean goes under the "param" key, beside businessUnitUkid.
        defineFinishMap.put("param", defineOkBean);
        showProgressDialog();
        // Request code 1: on success, case 1 pops this fragment and posts a DefineEvent.
        NoHttpUtils.httpPost("router/api?method=inventoryDefinition.updateOrSaveInventoryDefinition&version=1.0.0", defineFinishMap, mOnResponseListener, 1);

    }

    /**
     * The title string s also decides which placeholder "--" restores. Choosing "--" in the dialog
     * titled with defined_object_store_place sets select_in. Any other item is written as is. If s
     * matches neither title, choosing "--" leaves the text unchanged.
     */
    private void showEndPop(final String s, final ArrayList<String> list, final TextView textView) {
        ChoosePickerDialog.Builder builder = new ChoosePickerDialog.Builder(mActivity);
        builder.setData(list)
                .setTitle(s)
                .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String itemValue, int position) {
                        // The check uses the entry from the list at the chosen position, not the
                        // itemValue the dialog passes.
                        if ("--".equals(list.get(position))) {
                            if (mActivity.getResources().getString(R.string.defined_object_store_place).equals(s)) {
                                textView.setText(mActivity.getResources().getString(R.string.select_in));
                            } else if (mActivity.getResources().getString(R.string.defined_object_store_out_place).equals(s)) {
                                textView.setText(mActivity.getResources().getString(R.string.select_out));
                            }

                        } else {
                            textView.setText(list.get(position));
                        }

                    }

                    // Cancelling leaves the current text and the confirm button state as they are.
                    @Override
                    public void onCancel() {
                    }
                })
                .create()
                .show();
    }

    /**
     * Resets every toggle and the checkbox image, but not mCountUnknowInventory or the two stock
     * texts; the restore reply overwrites those.
     */
    private void setAllNormal() {
        setBntNormal(mDefinedDealSystemManageBtn1);
        isManage1 = false;
        setBntNormal(mDefinedDealSystemManageBtn2);
        isManage2 = false;
        setBntNormal(mDefinedDealSystemManageBtn3);
        isManage3 = false;
        setBntNormal(mDefinedDealSystemStoreqaulityBtn1);
        isQaulity1 = false;
        setBntNormal(mDefinedDealSystemStoreqaulityBtn2);
        isQaulity2 = false;
        setBntNormal(mDefinedDealSystemStoreqaulityBtn3);
        isQaulity3 = false;
        setBntNormal(mDefinedDealSystemStoreprivaledgeBtn1);
        isPower1 = false;
        setBntNormal(mDefinedDealSystemStoreprivaledgeBtn2);
        isPower2 = false;
        mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.icon_defined_object_selectno);
        isSelected = false;
        // Disabled directly here, since at least one manage flag and one quality flag are required
        // and both groups are now empty.
        mDefinedDealSystemDefinedokBtn.setEnabled(false);
    }

    /**
     * Selection is shown only by colour: normal and pressed states get the same c8 colour, so
     * pressing gives no visual change.
     */
    private void setBntNormal(StateButton mDefinedDealSystemManageBtn) {
        mDefinedDealSystemManageBtn.setNormalTextColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        mDefinedDealSystemManageBtn.setNormalStrokeColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        mDefinedDealSystemManageBtn.setPressedTextColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        mDefinedDealSystemManageBtn.setPressedStrokeColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));

    }

    /**
     * Mirror of setBntNormal using the c1 colour on the same four properties.
     */
    private void setBntSelected(StateButton mDefinedDealSystemManageBtn) {
        mDefinedDealSystemManageBtn.setNormalTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mDefinedDealSystemManageBtn.setNormalStrokeColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mDefinedDealSystemManageBtn.setPressedTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mDefinedDealSystemManageBtn.setPressedStrokeColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));

    }

    //改变确定按钮状态

    private void isEnable() {
        // && binds tighter than ||, so the button is disabled when no manage flag is set or when
        // no quality flag is set. For example, isManage2 true with all quality flags false stays
        // disabled.
        if (!isManage1 && !isManage2 && !isManage3 || !isQaulity1 && !isQaulity2 && !isQaulity3) {
            mDefinedDealSystemDefinedokBtn.setEnabled(false);
        } else if (mActivity.getResources().getString(R.string.select_in).equals(mDefinedDealSystemStoreinTxt.getText().toString().trim())
                && mActivity.getResources().getString(R.string.select_out).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim())
                ) {
            mDefinedDealSystemDefinedokBtn.setEnabled(false);
        } else {
            mDefinedDealSystemDefinedokBtn.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The same watcher is attached to both stock text views, so either change reaches
        // isEnable.
        isEnable();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shared by all three requests; the what code passed at post time selects the branch in each
     * callback.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by onFailed and cleared by onFinish for request 0, so it relies on onFailed running
        // before onFinish for the same request.
        private boolean mLoadFailed;

        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            try {
                // Replies without data or with a code other than "0" are skipped silently;
                // onFinish still updates the state layout and dismisses dialogs.
                if (commonClass.getData() != null && "0".equals(commonClass.getCode())) {
                    switch (what) {
                        case 0:
                            DefinedDetailBean definedDetailBean = JSON.parseObject(commonClass.getData().toString(), DefinedDetailBean.class);
                            if (definedDetailBean != null && !TextUtils.isEmpty(definedDetailBean.getName())) {
                                mName = definedDetailBean.getName();
                                mDefinedDealSystemTitletxt.setText(String.format(mActivity.getResources().getString(R.string.invite_name), definedDetailBean.getName()));
                            }
                            // The server lists are copied only when both proxy and quality are
                            // non-null; otherwise the fields keep their earlier values, which are
                            // null on a first load, and changeView shows placeholders.
                            if (definedDetailBean != null && definedDetailBean.getInventoryProxy() != null && definedDetailBean.getQuality() != null) {
                                mInventoryProxy = definedDetailBean.getInventoryProxy();
                                mInTheStock = definedDetailBean.getInTheStock();
                                mOutsideTheStock = definedDetailBean.getOutsideTheStock();
                                mQuality = definedDetailBean.getQuality();
                                mInventoryPropertyRight = definedDetailBean.getInventoryPropertyRight();
                                mCountUnknowInventory = definedDetailBean.getCountUnknowInventory();
                            }
                            mInventoryDefinitionUkid = definedDetailBean.getInventoryDefinitionUkid();
                            mOwnerUkid = definedDetailBean.getOwnerUkid();
                            changeView();
                            break;
                        case 1:
                            // On a successful save the fragment closes and subscribers receive a
                            // DefineEvent with finish set to true.
                            popFragment();
                            DefineEvent defineEvent = new DefineEvent();
                            defineEvent.setFinish(true);
                            EventBus.getDefault().post(defineEvent);

                            break;
                        case 2:
                            // Same as case 0, except that the name is taken only when the list
                            // check passes and mDefaultInventory is also recorded.
                            DefinedDetailBean definedDetailBean1 = JSON.parseObject(commonClass.getData().toString(), DefinedDetailBean.class);
                            if (definedDetailBean1 != null && definedDetailBean1.getInventoryProxy() != null && definedDetailBean1.getQuality() != null) {
                                if (!TextUtils.isEmpty(definedDetailBean1.getName())) {
                                    mName = definedDetailBean1.getName();
                                    mDefinedDealSystemTitletxt.setText(String.format(mActivity.getResources().getString(R.string.invite_name), definedDetailBean1.getName()));
                                }
                                mInventoryProxy = definedDetailBean1.getInventoryProxy();
                                mInTheStock = definedDetailBean1.getInTheStock();
                                mOutsideTheStock = definedDetailBean1.getOutsideTheStock();
                                mQuality = definedDetailBean1.getQuality();
                                mInventoryPropertyRight = definedDetailBean1.getInventoryPropertyRight();
                                mCountUnknowInventory = definedDetailBean1.getCountUnknowInventory();
                                mDefaultInventory = definedDetailBean1.getDefaultInventory();

                            }
                            mInventoryDefinitionUkid = definedDetailBean1.getInventoryDefinitionUkid();
                            mOwnerUkid = definedDetailBean1.getOwnerUkid();
                            changeView();
                            break;
                    }

                }
            } catch (Exception e) {
                // Any exception thrown while parsing or updating views is only logged; the form
                // then keeps whatever state it had.
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String error, int what) {
            // Only the first load gets an error view; failed save or restore requests just have
            // their dialog dismissed in onFinish.
            switch (what) {
                case 0:
                    mLoadFailed = true;
                    mDefinedDealSystemStatelayout.showSystemView(true);
                    // Retry shows progress again and resends the same mMap under code 0, so the
                    // usual case 0 path then runs.
                    mDefinedDealSystemStatelayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDefinedDealSystemStatelayout.showProgressView(true);
                            getDetailMsg();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            switch (what) {
                case 0:
                    // After a failed first load the error view and its retry stay.
                    if (!mLoadFailed) {
                        mDefinedDealSystemStatelayout.showContentView();
                    }
                    // Cleared so that a later retry that succeeds shows the content view.
                    mLoadFailed = false;
                    break;
                case 1:
                    // Closes the dialog opened by defineFinish, whether the save succeeded or
                    // failed.
                    dismissProgressDialog();
                    break;
                case 2:
                    // Closes the dialog opened by resertAll.
                    dismissProgressDialog();
                    break;
            }
        }


    };


}
