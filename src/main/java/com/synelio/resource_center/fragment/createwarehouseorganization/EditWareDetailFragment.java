/*
 * Shows and edits one stock's detail. It posts a query with the stock and business unit ids from
 * the arguments and fills the name, address, one input row per qualifying custom attribute,
 * labels, pictures and remark from the reply. When the bottom bar button is pressed it posts an
 * update built from the edited state. Both requests return through onSuccess, which tells them
 * apart by request code: 0 for the query and 1 for the update. The finish button's enabled state
 * is recomputed by getButtonIsOk whenever the invalid attribute set, the remark length flag or the
 * upload flag changes. After a successful load the label and remark texts are snapshotted, so a
 * back press can compare them, together with edit and picture flags, and ask before discarding
 * changes.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.app.Dialog;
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
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.createwarehouseorganization.EditWareDetailBean;
import com.synelio.resource_center.bean.createwarehouseorganization.SelectLabelBean;
import com.synelio.resource_center.bean.createwarehouseorganization.WareEditSubBean;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectSignBackEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：编辑仓库详情fragment
 * 项目名称：resource_center
 */

public class EditWareDetailFragment extends BaseTitleFragment implements View.OnClickListener {

    private TextView mTvWareName;
    private LinearLayout mLlContainer;
    private TextView mTvWareAddress;
    private RelativeLayout mRlWareSign;
    private TextView mTvWareSign;
    private CustomUploadLayout mUploadLayout;
    private BottomActionBar mBac;
    private TextInputLayout mTilAdd;
    private ClearEditText mCetAdd;
    private EditText mEtWareDis;
    /**
     * Label names joined with "、" for display. Loading the detail appends to it, and a selection
     * event rebuilds it from empty.
     */
    private String signName = "";
    //仓库编号
    private String mUkid;
    /**
     * Owner id. It is sent with the query, set as the owner on update and passed to the label
     * selector.
     */
    private String mBusinessUnitUkid;
    /**
     * Only checked for emptiness: when empty, a back press pops without asking about unsaved
     * changes.
     */
    private String mFrom;
    /**
     * Trimmed label and remark texts captured right after the detail loads, compared index by
     * index with mAfterValues on back press.
     */
    private ArrayList<String> mBeforeValues;
    /**
     * The views that are snapshotted, label text first and remark second. While null, a back press
     * pops directly.
     */
    private ArrayList<TextView> mViews;
    private ArrayList<String> mAfterValues;
    //判断是否编辑
    private boolean isAddEdChange = false, isPicOK = true, isWareDis = true;
    //标签的bean类
    private SelectLabelBean.ListBean mListBean;
    /**
     * Current label selection: built from the loaded labels, replaced by selection events, sent on
     * update and handed to the selector.
     */
    private ArrayList<SelectLabelBean.ListBean> mSelectSignList;
    /**
     * Pictures from the last upload result. It stays null until an upload finishes; once set, it
     * replaces mUrlList as the media sent on update.
     */
    private List<FileUploadBean.DataBean> mPicList;
    /**
     * Pictures loaded with the detail, primary first. It shrinks as items are removed in the
     * upload layout and is sent only while no upload result has arrived.
     */
    private ArrayList<FileUploadBean.DataBean> mUrlList;
    /**
     * Passed through from the arguments into the update request, as is mOrgPrincipal below.
     */
    private String mOrgId;
    private String mOrgPrincipal;
    /**
     * Set when a loaded picture is removed, so a back press asks for confirmation even if nothing
     * else changed.
     */
    private boolean isBeforePicListChange;
    //校验未通过的属性输入框
    private Set<View> mInvalidAttrViews = new HashSet<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_edit_ware_detail;
    }

    @Override
    public void initView(View view) {
        // The remark watcher is attached here, before the detail arrives, so the later setText of
        // the loaded remark also runs it and sets the length flag.
        mTvWareName = (TextView) findView(view, R.id.tv_ware_name);
        mLlContainer = (LinearLayout) findView(view, R.id.ll_container);
        mTvWareAddress = (TextView) findView(view, R.id.tv_ware_address);
        mRlWareSign = (RelativeLayout) findView(view, R.id.rl_ware_sign);
        mRlWareSign.setOnClickListener(this);
        mTvWareSign = (TextView) findView(view, R.id.tv_ware_sign);
        mUploadLayout = (CustomUploadLayout) findView(view, R.id.upload_layout);
        mEtWareDis = (EditText) findView(view, R.id.et_ware_dis);
        //EditText的监听器
        mEtWareDis.addTextChangedListener(new MyTextWatcher(R.id.et_ware_dis));
        mBac = (BottomActionBar) findView(view, R.id.bac);
        // The button's click builds the update payload from mEditWareDetailBean and the edited
        // state and posts it with request code 1.
        mBac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Without a loaded detail there is nothing to send; an update built from it would
                // clear the stock's attributes and pictures.
                if (null == mEditWareDetailBean) {
                    return;
                }
                //发送请求，编辑完成
                Map<String, Object> map = new HashMap<>();
                // Attribute values are read from the detail bean rather than from the input views,
                // because each row's watcher writes its trimmed text back into the bean.
                WareEditSubBean wareEditSubBean = new WareEditSubBean();
                wareEditSubBean.setAbstractObjectUkid(mUkid);
                //自定义属性
                ArrayList<WareEditSubBean.AttributeBean> attriList = new ArrayList<>();
                if (null != mEditWareDetailBean.getAttributeList()) {
                    for (int i = 0; i < mEditWareDetailBean.getAttributeList().size(); i++) {
                        WareEditSubBean.AttributeBean attributeBean = new WareEditSubBean.AttributeBean();
                        attributeBean.setAttributeUkid(mEditWareDetailBean.getAttributeList().get(i).getAttributeUkid());
                        attributeBean.setAttributeValue(mEditWareDetailBean.getAttributeList().get(i).getAttributeValue());
                        attriList.add(attributeBean);
                    }
                }
                wareEditSubBean.setAttributeList(attriList);
                //备注
                if (!TextUtils.isEmpty(mEtWareDis.getText().toString().trim())) {
                    wareEditSubBean.setIntroduction(mEtWareDis.getText().toString().trim());
                }
                //标签
                ArrayList<WareEditSubBean.laberListBean> laberList = new ArrayList<>();
                // Falls back to the loaded labels only when mSelectSignList is null. requestDatas
                // sets it to a new list and nothing resets it to null, so after that the current
                // selection is used, even when it is empty.
                if (null == mSelectSignList && mEditWareDetailBean.getLabelList() != null) {
                    for (int i = 0; i < mEditWareDetailBean.getLabelList().size(); i++) {
                        WareEditSubBean.laberListBean laberListBean1 = new WareEditSubBean.laberListBean();
                        laberListBean1.setLabelUkid(mEditWareDetailBean.getLabelList().get(i).getLabelUkid());
                        laberList.add(laberListBean1);
                    }
                } else if (mSelectSignList != null) {
                    for (int i = 0; i < mSelectSignList.size(); i++) {
                        WareEditSubBean.laberListBean laberListBean1 = new WareEditSubBean.laberListBean();
                        laberListBean1.setLabelUkid(mSelectSignList.get(i).getLabelUkid());
                        laberList.add(laberListBean1);
                    }
                }
                // An empty selection leaves labelList unset on the payload.
                if (null != laberList && laberList.size() > 0) {
                    wareEditSubBean.setLabelList(laberList);
                }
                //媒体
                ArrayList<WareEditSubBean.MediaListBean> mediaList = new ArrayList<>();
                // Until an upload result arrives, mPicList is null and the remaining loaded
                // pictures are sent; after it, the upload layout's list is sent. Either way index
                // 0 is marked primary "1" and the rest "0", so [B, A, C] gives B=1, A=0, C=0.
                if (null == mPicList && null != mUrlList) {
                    for (int i = 0; i < mUrlList.size(); i++) {
                        WareEditSubBean.MediaListBean mediaBean = new WareEditSubBean.MediaListBean();
                        mediaBean.setMediaName(mUrlList.get(i).getName());
                        mediaBean.setMediaType("0");
                        if (i == 0) {
                            mediaBean.setPrimaryValue("1");
                        } else {
                            mediaBean.setPrimaryValue("0");
                        }
                        mediaBean.setRelatedUrl(mUrlList.get(i).getFullPath());
                        mediaList.add(mediaBean);
                    }
                } else if (null != mPicList) {
                    for (int i = 0; i < mPicList.size(); i++) {
                        WareEditSubBean.MediaListBean mediaBean = new WareEditSubBean.MediaListBean();
                        mediaBean.setMediaName(mPicList.get(i).getName());
                        mediaBean.setMediaType("0");
                        if (i == 0) {
                            mediaBean.setPrimaryValue("1");
                        } else {
                            mediaBean.setPrimaryValue("0");
                        }
                        mediaBean.setRelatedUrl(mPicList.get(i).getFullPath());
                        mediaList.add(mediaBean);
                    }
                }
                wareEditSubBean.setMediaList(mediaList);
                wareEditSubBean.setOwnerUkid(mBusinessUnitUkid);
                // The payload goes under imAbstractObject next to the org id and principal.
                // Request code 1 routes the reply to onSuccess case 1.
                map.put("imAbstractObject", wareEditSubBean);
                map.put("orgId", mOrgId);
                map.put("orgPrincipal", mOrgPrincipal);
                httpPost("router/api?method=createStock.updateStock&version=1.0.0", map, 1, true, null);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.resource_finish));
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_edit_org);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Both lists are created before the query, so the reply handler and the picture listeners
        // can add to them without null checks.
        mSelectSignList = new ArrayList<>();
        mUrlList = new ArrayList<>();
        //接收ukid
        if (null != getArguments() && !TextUtils.isEmpty(getArguments().getString("ukid"))) {
            mUkid = getArguments().getString("ukid");
            mFrom = getArguments().getString("from");
            mBusinessUnitUkid = getArguments().getString("businessUnitUkid");
            mOrgId = getArguments().getString("orgId");
            mOrgPrincipal = getArguments().getString("orgPrincipal");
        }
        //发送请求
        Map<String, String> map = new HashMap<>();
        map.put("businessUnitUkid", mBusinessUnitUkid);
        map.put("stockUkid", mUkid);
        // Request code 0 routes the reply to onSuccess case 0.
        httpPost("router/api?method=createStock.queryStockDetail&version=1.0.0", map, 0, false, null);
        mUploadLayout.setMaxCount(6);
        mUploadLayout.setOnItemStartListener(new CustomUploadLayout.OnItemStartListener() {
            @Override
            public void onItemStart(int position) {
                // Disables the finish button while an upload runs, so no update is sent before
                // mPicList holds the result.
                isPicOK = false;
                getButtonIsOk();
            }
        });
        mUploadLayout.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // The layout position is used as an index into mUrlList, the list the layout was
                // filled with. Positions at or past its end are ignored and leave the flag unset.
                if (null != mUrlList && mUrlList.size() > position) {
                    mUrlList.remove(position);
                    isBeforePicListChange = true;
                }
            }
        });
        mUploadLayout.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                // The upload result replaces mPicList as a whole and re-enables the finish button
                // if nothing else blocks it.
                mPicList = fileUploadBean.getData();
                isPicOK = true;
                getButtonIsOk();
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any exception while parsing or filling views is only logged and the rest of that branch
        // is skipped. In case 0 getBeforeValues is then not reached, so a back press will not
        // prompt.
        try {
            switch (what) {
                case 0:
                    //接受信息
                    if ("0".equals(commonClass.getCode())) {
                        if (null != commonClass.getData()) {
                            mEditWareDetailBean = JSON.parseObject(commonClass.getData().toString(), EditWareDetailBean.class);
                            //仓库名称
                            if (!TextUtils.isEmpty(mEditWareDetailBean.getName())) {
                                mTvWareName.setText(String.format(mActivity.getString(R.string.resource_ware_names), mEditWareDetailBean.getName()));
                            }
                            //仓库地址
                            if (null != mEditWareDetailBean.getAddress()) {
                                // The address is shown only when all four parts are non-empty, and
                                // the parts are joined without separators.
                                if (!TextUtils.isEmpty(mEditWareDetailBean.getAddress().getProvince()) &&
                                        !TextUtils.isEmpty(mEditWareDetailBean.getAddress().getCity()) &&
                                        !TextUtils.isEmpty(mEditWareDetailBean.getAddress().getDistinct()) &&
                                        !TextUtils.isEmpty(mEditWareDetailBean.getAddress().getAddress())) {
                                    mTvWareAddress.setText(String.format(mActivity.getString(R.string.resource_ware_addresses),
                                            mEditWareDetailBean.getAddress().getProvince() + mEditWareDetailBean.getAddress().getCity() +
                                                    mEditWareDetailBean.getAddress().getDistinct() + mEditWareDetailBean.getAddress().getAddress()));
                                }
                            }

                            // An input row is added for each constraint condition of type "4" on
                            // an attribute. Attributes without a relation get no row but are still
                            // submitted with their loaded values.
                            if (mEditWareDetailBean.getAttributeList() != null) {
                                for (int i = 0; i < mEditWareDetailBean.getAttributeList().size(); i++) {
                                    if (mEditWareDetailBean.getAttributeList().get(i).getCmAttributeRelation() != null) {
                                        for (int j = 0; j < mEditWareDetailBean.getAttributeList().get(i).getCmAttributeRelation().getConstraintConditions().size(); j++) {
                                            if ("4".equals(mEditWareDetailBean.getAttributeList().get(i).getCmAttributeRelation().getConstraintConditions().get(j).getConstraintType())) {
                                                //添加自定义布局
                                                View view = getAddedView(mEditWareDetailBean.getAttributeList().get(i), i);
                                                mLlContainer.addView(view);
                                            }
                                        }
                                    }
                                }
                            }

                            //设置标签
                            if (mEditWareDetailBean.getLabelList() != null) {
                                // The selection is rebuilt from the loaded labels, each marked
                                // selected. Every name but the last is followed by "、", so X, Y, Z
                                // give "X、Y、Z".
                                mSelectSignList.clear();
                                for (int i = 0; i < mEditWareDetailBean.getLabelList().size(); i++) {
                                    if (i < mEditWareDetailBean.getLabelList().size() - 1) {
                                        signName = signName + mEditWareDetailBean.getLabelList().get(i).getName() + "、";
                                    } else {
                                        signName = signName + mEditWareDetailBean.getLabelList().get(i).getName();
                                    }
                                    //把名字和Ukid传给selectFragment
                                    mListBean = new SelectLabelBean.ListBean();
                                    mListBean.setLabelUkid(mEditWareDetailBean.getLabelList().get(i).getLabelUkid());
                                    mListBean.setLabelName(mEditWareDetailBean.getLabelList().get(i).getName());
                                    mListBean.setSelected(true);
                                    mSelectSignList.add(mListBean);
                                }
                                mTvWareSign.setText(signName);
                            }
                            //设置图片
                            if (mEditWareDetailBean.getMediaList() != null) {
                                // Null entries are skipped. A picture with primary value "1" is
                                // inserted at the front and the rest are appended, so A(0), B(1),
                                // C(0) becomes [B, A, C] and B is marked primary again on submit.
                                for (int i = 0; i < mEditWareDetailBean.getMediaList().size(); i++) {
                                    if (mEditWareDetailBean.getMediaList().get(i) != null) {
                                        FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                                        dataBean.setName(mEditWareDetailBean.getMediaList().get(i).getName());
                                        dataBean.setFullPath(mEditWareDetailBean.getMediaList().get(i).getUrl());
                                        if ("1".equals(mEditWareDetailBean.getMediaList().get(i).getPrimaryValue())) {
                                            mUrlList.add(0, dataBean);
                                        } else {
                                            mUrlList.add(dataBean);
                                        }
                                    }
                                }
                            }
                            // The loaded pictures are handed to the upload layout wrapped in a
                            // FileUploadBean, even when the list is empty.
                            FileUploadBean fileUploadBean = new FileUploadBean();
                            fileUploadBean.setData(mUrlList);
                            mUploadLayout.setFileUploadBean(fileUploadBean);
                            //设置备注
                            if (!TextUtils.isEmpty(mEditWareDetailBean.getIntroduction())) {
                                // This setText runs the remark watcher, which rechecks the
                                // 255-character limit for the loaded text.
                                mEtWareDis.setText(mEditWareDetailBean.getIntroduction());
                            }
                        }
                        // The snapshot is taken after the label and remark are filled, so loaded
                        // values count as unchanged. It also runs when the reply has no data.
                        getBeforeValues();
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }
                    break;
                case 1:
                    // On code "0" the fragment closes. Otherwise the server message, if any, is
                    // shown and the page stays open.
                    if ("0".equals(commonClass.getCode())) {
                        //返回上一页
                        popFragment();
                    } else {
                        if (!TextUtils.isEmpty(commonClass.getMsg())) {
                            toast(commonClass.getMsg());
                        }
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
    }


    /**
     * 拿到获得的属性列表返回显示
     *
     * @param attributeListBean
     * @param i
     * @return
     */
    private View getAddedView(final EditWareDetailBean.AttributeListBean attributeListBean, int i) {
        // Inflated without a parent; the caller adds the row to mLlContainer.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.added_create_warehouse, null);
        mTilAdd = (TextInputLayout) view.findViewById(R.id.til_add);
        mCetAdd = (ClearEditText) view.findViewById(R.id.cet_add);
        // mTilAdd and mCetAdd are overwritten for every row, so the watcher captures these finals
        // and always acts on its own row's views.
        final TextInputLayout tilAdd = mTilAdd;
        final ClearEditText cetAdd = mCetAdd;
        //hint的更改
        for (int j = 0; j < attributeListBean.getCmAttributeRelation().getConstraintConditions().size(); j++) {
            if ("1".equals(attributeListBean.getCmAttributeRelation().getConstraintConditions().get(j).getConstraintValue())) {
                if (!TextUtils.isEmpty(attributeListBean.getCmAttributeRelation().getUnitName())) {
                    mCetAdd.setHint(attributeListBean.getAttributeName() + "(" + attributeListBean.getCmAttributeRelation().getUnitName() + ")" + "*");
                } else {
                    mCetAdd.setHint(attributeListBean.getAttributeName() + "*");
                }
            } else {
                if (!TextUtils.isEmpty(attributeListBean.getCmAttributeRelation().getUnitName())) {
                    mCetAdd.setHint(attributeListBean.getAttributeName() + "(" + attributeListBean.getCmAttributeRelation().getUnitName() + ")");
                } else {
                    mCetAdd.setHint(attributeListBean.getAttributeName());
                }
            }
        }
        mTilAdd.updateHint();
        // The loaded value is set before the watcher is attached, so filling it neither marks the
        // page edited nor runs validation.
        mCetAdd.setText(attributeListBean.getAttributeValue());
        mCetAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change in an attribute row marks the page edited, so a back press asks
                // before leaving even if the text is typed back.
                isAddEdChange = true;
                //输入的内容变化的监听
                if (!TextUtils.isEmpty(s)) {
                    // Only the first validate rule is checked. If it has no formula, any non-empty
                    // input leaves the field's validity unchanged.
                    if (attributeListBean.getCmAttributeRelation() != null && attributeListBean.getCmAttributeRelation().getValidateRules() != null
                            && attributeListBean.getCmAttributeRelation().getValidateRules().size() > 0 && !TextUtils.isEmpty(attributeListBean.getCmAttributeRelation().getValidateRules().get(0).getRuleFormula())) {
                        //封装正则表达式
                        Pattern pattern = Pattern.compile(attributeListBean.getCmAttributeRelation().getValidateRules().get(0).getRuleFormula());
                        // The formula is compiled on every change and must match the whole input.
                        // A match clears the error and removes the row from the invalid set.
                        Matcher matcher = pattern.matcher(s);
                        if (!TextUtils.isEmpty(s)) {
                            if (matcher.matches()) {
                                tilAdd.setStateNormal();
                                mInvalidAttrViews.remove(cetAdd);
                            } else {
                                // A mismatch marks the row invalid only when the rule has a
                                // failure hint. Without one, the row keeps its previous state.
                                if (attributeListBean.getCmAttributeRelation() != null && attributeListBean.getCmAttributeRelation().getValidateRules() != null
                                        && attributeListBean.getCmAttributeRelation().getValidateRules().size() > 0 && !TextUtils.isEmpty(attributeListBean.getCmAttributeRelation().getValidateRules().get(0).getFailedHints())) {
                                    tilAdd.setStateWrong(attributeListBean.getCmAttributeRelation().getValidateRules().get(0).getFailedHints());
                                    mInvalidAttrViews.add(cetAdd);
                                }
                            }
                        }
                    }
                } else {
                    // Empty input clears the error display but still counts as invalid, so
                    // emptying any attribute row disables the finish button.
                    tilAdd.setStateNormal();
                    //不能为空
                    mInvalidAttrViews.add(cetAdd);
                }
                // The button is rechecked before the trimmed text is written back into the bean,
                // which is what the update sends.
                getButtonIsOk();
                attributeListBean.setAttributeValue(cetAdd.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Enables the finish button only when mInvalidAttrViews is empty, the remark is at most 255
     * characters (isWareDis) and no upload is pending (isPicOK). All three start in the passing
     * state.
     */
    private void getButtonIsOk() {
        if (mInvalidAttrViews.isEmpty() && isWareDis && isPicOK) {
            mBac.getBtn(0).setEnabled(true);
        } else {
            mBac.getBtn(0).setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_ware_sign) {
            //选择标签
            SelectSignFragment selectSignFragment = new SelectSignFragment();
            // The current selection is passed so the selector starts from it; the result comes
            // back through onEventMainThread.
            Bundle bundle = new Bundle();
            bundle.putString("businessUnitUkid", mBusinessUnitUkid);
            if (mSelectSignList != null) {
                bundle.putSerializable("mSelectSignList", mSelectSignList);
            }
            selectSignFragment.setArguments(bundle);
            pushFragment(selectSignFragment, true);
        }
    }

    /**
     * Replaces the selection in place and rebuilds the joined names from empty. An empty result
     * clears the text and shows the select hint, and the back press compares this text with the
     * snapshot.
     */
    public void onEventMainThread(SelectSignBackEvent selectSignBackEvent) {
        mSelectSignList.clear();
        mSelectSignList.addAll(selectSignBackEvent.getBeanArrayList());
        signName = "";
        if (mSelectSignList.size() > 0) {
            for (int i = 0; i < mSelectSignList.size(); i++) {
                if (i < mSelectSignList.size() - 1) {
                    signName = signName + mSelectSignList.get(i).getLabelName() + "、";
                } else {
                    signName = signName + mSelectSignList.get(i).getLabelName();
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
        // super.onBackPressed runs first. The unsaved-change check only applies when the fragment
        // was opened with a non-empty from argument and the snapshot exists.
        if (!TextUtils.isEmpty(mFrom) && null != mViews) {
            // Asks when an attribute was edited, the label or remark text differs from the
            // snapshot, an upload returned pictures, or a loaded picture was removed. Only the
            // confirm choice pops here.
            if (isAddEdChange || !contrastValues() || (null != mPicList && mPicList.size() > 0) || isBeforePicListChange) {
                DialogTools.getInstance().showCustomDialogPrompt(mActivity, mActivity.getString(R.string.resource_igt_return_confirm), mActivity.getString(R.string.resource_back_not_save_date), false,
                        new DialogTools.ConfirmListener() {
                            @Override
                            public void setConfirmListener(Dialog dialog, View view, String string) {
                                dialog.dismiss();
                                popFragment();
                            }
                        }, mActivity.getString(R.string.resource_return), mActivity.getString(R.string.resource_return_wait));
            } else {
                popFragment();
            }
        } else {
            popFragment();
        }
    }

    private void getBeforeValues() {
        // All three lists are recreated, so each successful load resets the baseline.
        mViews = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();
        //标签
        mViews.add(mTvWareSign);
        //备注
        mViews.add(mEtWareDis);
        mBeforeValues = getTextValues(mViews);
    }

    /**
     * Returns the trimmed texts in the same order as views; an empty list gives an empty result.
     */
    private ArrayList<String> getTextValues(ArrayList<TextView> views) {
        ArrayList<String> valuesList = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            String string = views.get(i).getText().toString().trim();
            valuesList.add(string);
        }
        return valuesList;
    }

    /**
     * Returns true only when every snapshot entry equals the current text at the same index; for
     * example, a label text changed from "A、B" to "A" gives false. Both lists come from mViews, so
     * their lengths match.
     */
    public boolean contrastValues() {
        mAfterValues = getTextValues(mViews);
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUploadLayout.release();
    }

    /**
     * The loaded detail. The attribute row watchers write edited values straight into its
     * attribute list, and the update reads them back from here.
     */
    private EditWareDetailBean mEditWareDetailBean;

    /**
     * Shared watcher keyed by view id. Only the remark id is handled, and every change rechecks
     * the finish button.
     */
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
            if (mId == R.id.et_ware_dis) {
                // The limit applies to the untrimmed length: 255 characters pass, while 256 set
                // isWareDis false and disable the finish button.
                if (mEtWareDis.getText().toString().length() <= 255) {
                    isWareDis = true;
                } else {
                    isWareDis = false;
                }
            }
            getButtonIsOk();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
