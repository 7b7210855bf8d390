/*
 * Builds a create-warehouse form. It fetches the business unit's attribute definitions and adds an
 * input row for each type "4" constraint. It also collects the name, map address, detail address,
 * labels, description and uploaded pictures. Watchers on the fixed fields and on each added row
 * update validity flags and a set of invalid rows, and every change runs getButtonIsOk to switch
 * the single submit button. The address returns from MapActivity through onActivityResult, and the
 * labels return from SelectSignFragment as a SelectSignBackEvent. Submitting posts a createStock
 * request, and on success the page either returns with a CreateWareBackEvent or is replaced by
 * NewCreateWarehouseListFragment, depending on the from argument.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.activity.map.MapActivity;
import com.synelio.common.bean.map.NearAddressBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.CountTextLayout;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.createwarehouseorganization.SelectLabelBean;
import com.synelio.resource_center.bean.createwarehouseorganization.WareAttributeListBeran;
import com.synelio.resource_center.bean.createwarehouseorganization.WareSubmitBean;
import com.synelio.resource_center.eventbus_event.createorgnization.CreateWareBackEvent;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectSignBackEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新建仓库页面
 */

public class NewCreateWarehouseFragment extends BaseTitleFragment implements View.OnClickListener {

    private BottomActionBar mBac;
    private LinearLayout mLlContainer;
    private RelativeLayout mRlAddress;
    private RelativeLayout mRlWareSign;
    private TextInputLayout mTilWareName;
    private TextInputLayout mTilAdd;
    private ClearEditText mCetWareName;
    private TextView mTvAddress;
    private TextView mTvWareSign;
    private CountTextLayout mCtlAddressDetail;
    private EditText mEtAddressDetail;
    private CountTextLayout mCtlWareDis;
    private EditText mEtWareDis;
    private ClearEditText mCetAdd;

    /**
     * Labels last chosen in SelectSignFragment. This stays null until the first
     * SelectSignBackEvent arrives, so the submit payload carries no label list until then.
     */
    private ArrayList<SelectLabelBean.ListBean> mSelectSignList;

    /**
     * Attribute definitions parsed from the request-code 0 response. The added rows also write
     * their typed values back into these beans, and submit reads those values when it builds the
     * attribute list.
     */
    private List<WareAttributeListBeran> mWareAttributeList;

    private String mBusinessUnitUkid;
    private CustomUploadLayout mCustomUploadLayout;
    /**
     * Name of the page that opened this one. The request-code 1 success branch compares it against
     * two page names to decide between returning and replacing.
     */
    private String mFrom;

    /**
     * Set by any keystroke in an added attribute row, and never reset. Once a row has been typed
     * in and then cleared, onBackPressed still asks for confirmation.
     */
    private boolean isAddEdChange;
    private boolean isWareNameOk;
    private boolean isAddressOk;
    /**
     * Added row views whose current content blocks submit. A row enters the set when it is
     * required, fails its rule, or is emptied, and leaves it when its text matches its rule.
     */
    private final Set<View> mInvalidAddRows = new HashSet<>();
    /**
     * These three flags start true, so they do not block submit until one of their watchers or
     * upload callbacks sets them false.
     */
    private boolean isAddressDetailOk = true;
    private boolean isPicOK = true;
    private boolean isWareDis = true;


    /**
     * Map result from MapActivity. Submit reads province, city, county and the x and y offsets
     * from it.
     */
    private NearAddressBean mAddressBean;

    private String signName = "";
    private String mOrgId;
    private String mOrgPrincipal;
    private String mCardUkid;
    /**
     * Uploaded files as reported by the last upload result. Each upload replaces the whole list
     * rather than appending to it.
     */
    private List<FileUploadBean.DataBean> mPicList;


    @Override
    public int getContentId() {
        return R.layout.fragment_new_create_warehouse;
    }

    @Override
    public void initView(View view) {
        mTilWareName = (TextInputLayout) findView(view, R.id.til_warehouse_name);
        mCetWareName = (ClearEditText) findView(view, R.id.cet_warehouse_name);
        mLlContainer = (LinearLayout) findView(view, R.id.ll_container);
        mRlAddress = (RelativeLayout) findView(view, R.id.rl_address);
        mTvAddress = (TextView) findView(view, R.id.tv_address);
        mCtlAddressDetail = (CountTextLayout) findView(view, R.id.ctl_address_detail);
        mEtAddressDetail = (EditText) findView(view, R.id.et_address_detail);
        mRlWareSign = (RelativeLayout) findView(view, R.id.rl_ware_sign);
        mTvWareSign = (TextView) findView(view, R.id.tv_ware_sign);
        mCustomUploadLayout = (CustomUploadLayout) findView(view, R.id.upload_layout);
        mCtlWareDis = (CountTextLayout) findView(view, R.id.ctl_ware_dis);
        mEtWareDis = (EditText) findView(view, R.id.et_ware_dis);

        // One MyTextWatcher class serves all four fixed fields. The view id passed in selects
        // which validity flag the watcher updates.
        mCetWareName.addTextChangedListener(new MyTextWatcher(R.id.cet_warehouse_name));
        mTvAddress.addTextChangedListener(new MyTextWatcher(R.id.tv_address));
        mEtAddressDetail.addTextChangedListener(new MyTextWatcher(R.id.et_address_detail));
        mCtlAddressDetail.isCountOverFlow();
        mEtWareDis.addTextChangedListener(new MyTextWatcher(R.id.et_ware_dis));
        // Both rows open another screen, and onClick tells them apart by view id.
        mRlAddress.setOnClickListener(this);
        mRlWareSign.setOnClickListener(this);


        mBac = (BottomActionBar) findView(view, R.id.bac);
        // Builds a single finish button. position is not read, because the bar has only one
        // action.
        mBac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {

                // The name is checked trimmed here, while the watcher checks untrimmed length. For
                // example, three spaces give length 3, so isWareNameOk is true and the button is
                // enabled, but this branch shows the empty-name error instead of submitting.
                if (!TextUtils.isEmpty(mCetWareName.getText().toString().trim())) {
                    Map<String, Object> map = new HashMap<>();


                    map.put("buId", mBusinessUnitUkid);

                    WareSubmitBean wareSubmitBean = new WareSubmitBean();

                    //attributeList
                    ArrayList<WareSubmitBean.AttributeBean> attributeList = new ArrayList<>();
                    // The attribute list is always set, even when empty. Each value is the one the
                    // row's watcher stored for that index.
                    if (mWareAttributeList != null) {
                        for (int i = 0; i < mWareAttributeList.size(); i++) {
                            WareSubmitBean.AttributeBean attriBean = new WareSubmitBean.AttributeBean();
                            attriBean.setAttributeUkid(mWareAttributeList.get(i).getAttributeUkid());
                            attriBean.setAttributeValue(mWareAttributeList.get(i).getAttributeValue());
                            attributeList.add(attriBean);
                        }
                    }
                    wareSubmitBean.setAttributeList(attributeList);

                    //cmAddress
                    WareSubmitBean.AddressBean cmAddress = new WareSubmitBean.AddressBean();
                    cmAddress.setAddress(mEtAddressDetail.getText().toString().trim());
                    // The country comes from a string resource, and the district is filled from
                    // the map result's county.
                    cmAddress.setCountry(mActivity.getString(R.string.china));
                    cmAddress.setProvince(mAddressBean.getProvince());
                    cmAddress.setCity(mAddressBean.getCity());
                    cmAddress.setDistrict(mAddressBean.getCounty());
                    wareSubmitBean.setCmAddress(cmAddress);

                    //gsMapPoint
                    WareSubmitBean.MapPointBean gsMapPoint = new WareSubmitBean.MapPointBean();
                    gsMapPoint.setX(mAddressBean.getxOffset());
                    gsMapPoint.setY(mAddressBean.getyOffset());
                    // The map point has no height, so z is always sent as "0".
                    gsMapPoint.setZ("0");
                    wareSubmitBean.setGsMapPoint(gsMapPoint);

                    //introduction
                    wareSubmitBean.setIntroduction(mEtWareDis.getText().toString().trim());

                    //labelList
                    ArrayList<WareSubmitBean.laberListBean> labelList = new ArrayList<>();
                    // Labels and media are attached only once their lists exist. Otherwise those
                    // payload fields are left unset rather than sent empty.
                    if (mSelectSignList != null) {
                        for (int i = 0; i < mSelectSignList.size(); i++) {
                            WareSubmitBean.laberListBean laberListBean = new WareSubmitBean.laberListBean();
                            laberListBean.setLabelUkid(mSelectSignList.get(i).getLabelUkid());
                            labelList.add(laberListBean);
                        }
                        wareSubmitBean.setLabelList(labelList);
                    }
                    //mediaList
                    ArrayList<WareSubmitBean.MediaListBean> mediaList = new ArrayList<>();
                    if (mPicList != null) {
                        for (int i = 0; i < mPicList.size(); i++) {
                            WareSubmitBean.MediaListBean mediaListBean = new WareSubmitBean.MediaListBean();
                            mediaListBean.setMediaName(mPicList.get(i).getName());
                            mediaListBean.setMediaType("0");
                            // Only the first uploaded picture is marked primary. For example,
                            // three pictures get primary values "1", "0", "0", and all of them
                            // have media type "0".
                            if (i == 0) {
                                mediaListBean.setPrimaryValue("1");
                            } else {
                                mediaListBean.setPrimaryValue("0");
                            }
                            mediaListBean.setRelatedUrl(mPicList.get(i).getFullPath());
                            mediaList.add(mediaListBean);
                        }
                        wareSubmitBean.setMediaList(mediaList);
                    }
                    //name
                    wareSubmitBean.setName(mCetWareName.getText().toString().trim());
                    //ownerUkid
                    wareSubmitBean.setOwnerUkid(mBusinessUnitUkid);
                    //type
                    wareSubmitBean.setType("H_STOCK");

                    map.put("imAbstractObject", wareSubmitBean);
                    map.put("orgId", mOrgId);
                    // Request code 1 routes the response to the second case of onSuccess.
                    httpPost("router/api?method=createStock.createStock&version=1.0.0", map, 1, true, null);

                } else {
                    mTilWareName.setStateWrong(mActivity.getString(R.string.resource_name_not_empty));
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, mActivity.getString(R.string.resource_finish));

        // Submit starts disabled because isWareNameOk and isAddressOk start false. Only
        // getButtonIsOk turns it on later.
        mBac.getBtn(0).setEnabled(false);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_create_warehouse);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();

        //拿到传过来的业务上下文ukid，去请求接口
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("businessUnitUkid"))) {
            mBusinessUnitUkid = getArguments().getString("businessUnitUkid");
            mOrgId = getArguments().getString("orgId");
            mFrom = getArguments().getString("from");
            mOrgPrincipal = getArguments().getString("orgPrincipal");
            mCardUkid = getArguments().getString("cardUkid");
            Map<String, String> map = new HashMap<>();
            map.put("businessUnitUkid", mBusinessUnitUkid);
            httpPost("router/api?method=createStock.getAttributeList&version=1.0.0", map, 0, false, null);
        }

        // The picture area is configured whether or not the arguments were present. It accepts at
        // most six files.
        mCustomUploadLayout.setMaxCount(6);
        mCustomUploadLayout.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int position) {
                // Starting an upload disables submit until the matching result callback sets
                // isPicOK back to true.
                isPicOK = false;
                getButtonIsOk();
            }
        });

        mCustomUploadLayout.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                mPicList = fileUploadBean.getData();
                isPicOK = true;
                getButtonIsOk();
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                try {
                    // Any code other than "0" shows the server message when there is one and adds
                    // no rows.
                    if (!"0".equals(commonClass.getCode())) {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                        return;
                    }
                    if (commonClass.getData() != null) {
                        // A row is added for every condition whose type is "4". An attribute with
                        // two such conditions therefore gets two rows, both writing to the same
                        // index. An exception from parsing or iteration is logged, and the rows
                        // added before it stay in place.
                        mWareAttributeList = JSON.parseArray(commonClass.getData().toString(), WareAttributeListBeran.class);
                        for (int i = 0; i < mWareAttributeList.size(); i++) {
                            for (int j = 0; j < mWareAttributeList.get(i).getConstraintConditions().size(); j++) {
                                if ("4".equals(mWareAttributeList.get(i).getConstraintConditions().get(j).getConstraintType())) {
                                    View addedView = getAddedView(mWareAttributeList.get(i), i);
                                    mLlContainer.addView(addedView);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
            case 1:
                try {
                    // The page navigates only when the code is "0" and data is non-null. A "0"
                    // code with null data does nothing, and any other code shows the message as a
                    // toast.
                    if ("0".equals(commonClass.getCode())) {
                        if (commonClass.getData() != null) {
                            // Callers listed here get their list refreshed through
                            // CreateWareBackEvent. Every other caller gets this page replaced by
                            // the warehouse list, which receives the same four arguments this page
                            // got.
                            if ("NewCreateWarehouseListFragment".equals(mFrom)) {
                                popFragment();
                                EventBus.getDefault().post(new CreateWareBackEvent());
                            } else if ("EditOrganizationDetailFragment".equals(mFrom)) {
                                popFragment();
                                EventBus.getDefault().post(new CreateWareBackEvent());
                            } else {
                                popFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("businessUnitUkid", mBusinessUnitUkid);
                                bundle.putString("orgId", mOrgId);
                                bundle.putString("orgPrincipal", mOrgPrincipal);
                                bundle.putString("cardUkid", mCardUkid);
                                NewCreateWarehouseListFragment newCreateWarehouseListFragment = new NewCreateWarehouseListFragment();
                                newCreateWarehouseListFragment.setArguments(bundle);
                                pushFragment(newCreateWarehouseListFragment, true);
                            }
                        }
                    } else {
                        toast("" + commonClass.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }
    }

    private View getAddedView(final WareAttributeListBeran wareAttributeListBeran, final int position) {
        // Each call inflates a fresh row. mTilAdd and mCetAdd are overwritten, so after parsing
        // they refer to the last row added, while the watcher below keeps its own tilAdd and view.
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.added_create_warehouse, null);
        final TextInputLayout tilAdd = (TextInputLayout) view.findViewById(R.id.til_add);
        mTilAdd = tilAdd;
        mCetAdd = (ClearEditText) view.findViewById(R.id.cet_add);

        // Every constraint condition overwrites the hint and this row's validity, so the last
        // condition in the list decides. A constraint value of "1" adds a trailing "*" to the hint
        // and marks the row invalid, which keeps submit disabled until the row holds valid text.
        for (int i = 0; i < wareAttributeListBeran.getConstraintConditions().size(); i++) {
            if ("1".equals(wareAttributeListBeran.getConstraintConditions().get(i).getConstraintValue())) {
                mInvalidAddRows.add(view);
                if (!TextUtils.isEmpty(wareAttributeListBeran.getUnitName())) {
                    mCetAdd.setHint(wareAttributeListBeran.getAttributeName() + "(" + wareAttributeListBeran.getUnitName() + ")" + "*");
                } else {
                    mCetAdd.setHint(wareAttributeListBeran.getAttributeName() + "*");
                }
            } else {
                mInvalidAddRows.remove(view);
                if (!TextUtils.isEmpty(wareAttributeListBeran.getUnitName())) {
                    mCetAdd.setHint(wareAttributeListBeran.getAttributeName() + "(" + wareAttributeListBeran.getUnitName() + ")");
                } else {
                    mCetAdd.setHint(wareAttributeListBeran.getAttributeName());
                }
            }
        }

        // The hint text was replaced above, so the input layout is told to redraw it.
        mTilAdd.updateHint();

        mCetAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty value always marks the row invalid, whatever its constraint. A
                // non-empty value is judged only by the first validate rule, and a value with no
                // usable rule leaves the row's state unchanged.
                isAddEdChange = true;
                if (!TextUtils.isEmpty(s)) {
                    if (wareAttributeListBeran.getValidateRules() != null && wareAttributeListBeran.getValidateRules().size() > 0 && !TextUtils.isEmpty(wareAttributeListBeran.getValidateRules().get(0).getRuleFormula())) {
                        // The pattern is compiled on every keystroke and must match the whole
                        // text. For example, with rule \d+ the text "12a" fails, shows the rule's
                        // failed hint if one exists, and keeps the row in the invalid set.
                        Pattern r = Pattern.compile(wareAttributeListBeran.getValidateRules().get(0).getRuleFormula());
                        Matcher m = r.matcher(s);
                        if (!TextUtils.isEmpty(s)) {
                            if (m.matches()) {
                                tilAdd.setStateNormal();
                                mInvalidAddRows.remove(view);
                            } else {
                                if (wareAttributeListBeran.getValidateRules() != null && wareAttributeListBeran.getValidateRules().size() > 0 && !TextUtils.isEmpty(wareAttributeListBeran.getValidateRules().get(0).getFailedHints())) {
                                    tilAdd.setStateWrong(wareAttributeListBeran.getValidateRules().get(0).getFailedHints());
                                }
                                mInvalidAddRows.add(view);
                            }

                        }
                    }
                } else {
                    tilAdd.setStateNormal();
                    mInvalidAddRows.add(view);
                }
                getButtonIsOk();
                // store the text of the field that changed, not the last added one
                mWareAttributeList.get(position).setAttributeValue(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_address) {
            // Request code 0 is the only code onActivityResult handles. The chosen address comes
            // back as the "address_bean" extra.
            startActivityForResult(new Intent(getContext(), MapActivity.class), 0);
        } else if (id == R.id.rl_ware_sign) {
            SelectSignFragment selectSignFragment = new SelectSignFragment();
            Bundle bundle= new Bundle();
            bundle.putString("businessUnitUkid", mBusinessUnitUkid);
            // The current selection is passed along only when one exists. The chosen labels come
            // back as a SelectSignBackEvent, not as a fragment result.
            if (mSelectSignList != null) {
                bundle.putSerializable("mSelectSignList",  mSelectSignList);
            }
            selectSignFragment.setArguments(bundle);
            pushFragment(selectSignFragment, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled map picks leave the previous address unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    mAddressBean = (NearAddressBean) data.getSerializableExtra("address_bean");
                    // The region line is set only when province, city and county are all
                    // non-empty, and the three are joined with no separator. Setting it fires the
                    // tv_address watcher, which sets isAddressOk.
                    if (!TextUtils.isEmpty(mAddressBean.getCounty()) && !TextUtils.isEmpty(mAddressBean.getProvince()) && !TextUtils.isEmpty(mAddressBean.getCity())) {
                        mTvAddress.setText(mAddressBean.getProvince() + mAddressBean.getCity() + mAddressBean.getCounty());
                    }
                    if (!TextUtils.isEmpty(mAddressBean.getAddress())) {
                        // Setting the detail text fires the detail watcher, so its length rules
                        // apply to the map's address too.
                        mEtAddressDetail.setText("" + mAddressBean.getAddress());
                    }
                    break;
            }
        }
    }

    /**
     * EventBus invokes this on the main thread. Names are joined with "、" and no trailing
     * separator, so labels A, B and C show as "A、B、C". An empty selection clears the text and
     * restores the placeholder hint.
     */
    public void onEventMainThread(SelectSignBackEvent selectSignBackEvent) {
        mSelectSignList = selectSignBackEvent.getBeanArrayList();
        signName = "";
        if (mSelectSignList.size() > 0) {
            for( int i = 0; i < mSelectSignList.size(); i++){
                if(i<mSelectSignList.size()-1){
                    signName += mSelectSignList.get(i).getLabelName()+"、";
                }else{
                    signName += mSelectSignList.get(i).getLabelName();
                }
            }
            mTvWareSign.setText(signName);
        } else {
            mTvWareSign.setText("");
            mTvWareSign.setHint(mActivity.getString(R.string.resource_plase_select));
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // The page closes directly only when every input is untouched and no picture was uploaded.
        // Both exits post CreateWareBackEvent after popping.
        if (TextUtils.isEmpty(mCetWareName.getText())
                && !isAddEdChange
                && TextUtils.isEmpty(mTvAddress.getText())
                && TextUtils.isEmpty(mEtAddressDetail.getText())
                && TextUtils.isEmpty(mTvWareSign.getText())
                && TextUtils.isEmpty(mEtWareDis.getText())
                && (mPicList == null || mPicList.size() <= 0)) {
            popFragment();

            EventBus.getDefault().post(new CreateWareBackEvent());
        } else {
            DialogTools.getInstance().showCustomDialogPrompt(mActivity, mActivity.getString(R.string.resource_igt_return_confirm)
                    , mActivity.getString(R.string.resource_back_not_save_date), false
                    , new DialogTools.ConfirmListener() {
                @Override
                public void setConfirmListener(Dialog dialog, View view, String content) {
                    dialog.dismiss();
                    popFragment();
                    EventBus.getDefault().post(new CreateWareBackEvent());
                }
            }, mActivity.getString(R.string.resource_return), mActivity.getString(R.string.resource_return_wait));
        }
    }

    private class MyTextWatcher implements TextWatcher {

        private int mId;

        MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mId == R.id.cet_warehouse_name) {
                // The name is valid at 1 to 20 characters. At 21 characters the error is shown,
                // while an empty name is invalid but shows no error.
                if (mCetWareName.getText().toString().length() > 20) {
                    isWareNameOk = false;
                    mTilWareName.setStateWrong(mActivity.getResources().getString(R.string.resource_org_name_not));
                } else if (mCetWareName.getText().toString().length() > 0 && mCetWareName.getText().toString().length() <= 20) {
                    isWareNameOk = true;
                    mTilWareName.setStateNormal();
                } else {
                    isWareNameOk = false;
                    mTilWareName.setStateNormal();
                }
            } else if (mId == R.id.tv_address) {
                if (!TextUtils.isEmpty(mTvAddress.getText().toString())) {
                    isAddressOk = true;
                } else {
                    isAddressOk = false;
                }


            } else if (mId == R.id.et_address_detail) {
                // The detail must be non-blank after trimming and at most 100 characters
                // untrimmed. For example, a 101-character address from the map disables submit.
                if (mEtAddressDetail.getText().toString().trim().length() > 0 && mEtAddressDetail.getText().toString().length() <= 100) {

                    isAddressDetailOk = true;
                } else {

                    isAddressDetailOk = false;
                }
            } else if (mId == R.id.et_ware_dis) {
                // The description may be empty, and only lengths above 255 characters disable
                // submit.
                if (mEtWareDis.getText().toString().length() <= 255) {
                    isWareDis = true;
                } else {
                    isWareDis = false;
                }
            }

            // The button state is recomputed after every change to any watched field.
            getButtonIsOk();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Submit is enabled only when all five flags are true and no added row is invalid. Any single
     * failing condition disables it.
     */
    private void getButtonIsOk() {
        if (isWareNameOk && isAddressOk && isAddressDetailOk && mInvalidAddRows.isEmpty() && isPicOK && isWareDis) {
            mBac.getBtn(0).setEnabled(true);
        } else {
            mBac.getBtn(0).setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the upload layout's resources when the fragment is destroyed.
        mCustomUploadLayout.release();
    }
}
