/*
 * Collects an organization name and a responsible person, then submits them to create the
 * organization before moving on to the warehouse-creation screen. Two text watchers keep a flag
 * per field and enable the single bottom button only when both fields are valid. The button calls
 * createOrg, which posts with request code 0; onSuccess stores the returned org id and pushes
 * NewCreateWarehouseFragment. When a CreateWareBackEvent arrives while this fragment is on top,
 * the current field values are snapshotted. From then on, an unchanged form skips the create
 * request on next-step and skips the confirm dialog on back.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.createwarehouseorganization.CreateOrganizationBean;
import com.synelio.resource_center.eventbus_event.createorgnization.CreateWareBackEvent;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectWareRulerContractsEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/ResourceCenter/NewCreateOrganizationFragment")
public class NewCreateOrganizationFragment extends BaseTitleFragment implements View.OnClickListener {
    private TextInputLayout mTilOrgName;//组织名称
    private RelativeLayout mRlOrgRuler;//负责人
    private TextView mTvOrgRuler;
    private ContactsBean mContactsBean;
    private ClearEditText mCetOrgName;
    private BottomActionBar mBac;//底部下一步
    /**
     * Null until a create request succeeds; it is then sent as orgId on every later create request
     * and handed to the warehouse screen.
     */
    private String mOrgId;
    /**
     * Set in one of two ways: the "choose self" option copies the user id from shared preferences,
     * and a contact selection event copies the friend id.
     */
    private String mOrgPrincipal;//组织负责人ID
    private String mBusinessId;
    /**
     * Only the task-details argument sets this; when it is non-empty, requestDatas sends no
     * authority check.
     */
    private String mCardUkid;

    //输入框状态
    private boolean isOrgNameOk, isOrgRulerOk;
    /**
     * Set by CreateWareBackEvent and never cleared here; it guards every contrastValues call, so
     * the snapshot lists exist whenever they are compared.
     */
    private boolean isCreateWareBack; //判断是否从创建仓库回来

    //利用集合判断输入框是否改变
    ArrayList<String> mBeforeValues;  //修改前输入框内的数据
    /**
     * Filled by contrastValues on each comparison; its entries line up index by index with
     * mBeforeValues.
     */
    ArrayList<String> mAfterValues;  //修改后输入框内的数据
    /**
     * Holds the name field first and the person field second, so index 0 of both value lists is
     * the name and index 1 is the person.
     */
    ArrayList<TextView> mViews; //存放指定输入框控件的集合

    @Override
    public int getContentId() {
        return R.layout.fragment_new_create_organization;
    }

    @Override
    public void initView(View contentView) {
        mTilOrgName = (TextInputLayout) findView(contentView,R.id.til_org_name);
        mCetOrgName = (ClearEditText) findView(contentView,R.id.cet_org_name);
        mRlOrgRuler = (RelativeLayout) findView(contentView,R.id.rl_org_ruler);
        mTvOrgRuler = (TextView) findView(contentView,R.id.tv_org_ruler);
        mBac = (BottomActionBar) findView(contentView,R.id.bac);
        // The bar has a single button, so the click position is ignored and every click goes
        // through createOrg's validation.
        mBac.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                createOrg();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View popupWindow) {

            }
        }, mActivity.getString(R.string.resource_next_step));
        //action底部按钮不可点击
        mBac.getBtn(0).setEnabled(false);
        //添加监听
        mCetOrgName.addTextChangedListener(new MyTextWatcher(R.id.cet_org_name));
        // Watching the TextView means programmatic setText, from the dialog or the contact event,
        // also updates isOrgRulerOk and the button state.
        mTvOrgRuler.addTextChangedListener(new MyTextWatcher(R.id.tv_org_ruler));
        //点击事件
        mRlOrgRuler.setOnClickListener(this);

        // Arguments are checked in order: function details, then task details, then a plain
        // businessUnitUkid string. Only the first one present is used.
        if(getArguments() != null){
            if(getArguments().getSerializable("key_card_desk_function_details")!=null){
                CardDeskFunctionResponseBean.TaskBean mFunctionTaskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
                // An empty business id in the function task leaves mBusinessId null, and null is
                // then sent in the requests.
                if(!TextUtils.isEmpty(mFunctionTaskBean.getBusinessId())){
                    mBusinessId = mFunctionTaskBean.getBusinessId();
                }
            }else if(getArguments().getSerializable("key_card_desk_task_details")!=null){
                CardDeskTaskResponseBean.TaskBean mTaskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
                mBusinessId = mTaskBean.getBelongBusiness();
                mCardUkid = mTaskBean.getCardUkid();
                // The loading view is hidden here because, with a card ukid present, requestDatas
                // sends no request that would finish the loading state.
                mLoadingView.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(getArguments().getString("businessUnitUkid"))){
                mBusinessId = getArguments().getString("businessUnitUkid");
            }
        }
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
        // The authority check uses card type C and operation CREATE_H_STOCK for the current
        // business id, and it is posted with request code 1.
        if(TextUtils.isEmpty(mCardUkid)) {
            Map<String, String> testMap = new HashMap<>();
            testMap.put("cardType", "C");
            testMap.put("operationType", "CREATE_H_STOCK");
            testMap.put("businessId", mBusinessId);
            httpPost("router/api?method=auth.checkAuthority&version=1.0.0", testMap, 1, false, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_org_ruler) {
                BottomDialogTools.showBottomDialogText(mActivity,
                        true, new BottomDialogTools.BottomDialogAdapter.OnPopupClickListener() {
                    @Override
                    public void onClick(int position, Dialog dialog) {
                        // Positions follow the dialog items in order: 0 is choose self, 1 is pick
                        // from contacts, 2 is dismiss.
                        switch (position) {
                            case 0:
                                dialog.dismiss();
                                // The name and user id come from shared preferences; setText fires
                                // the ruler watcher, which may enable the button.
                                String name = sp.getValue("sp_person_name");
                                mOrgPrincipal = sp.getValue("sp_user_id");

                                mTvOrgRuler.setText(name);
                                break;
                            case 1:
                                dialog.dismiss();
                                // The pick is delivered back through SelectWareRulerContractsEvent
                                // rather than a return value.
                                pushFragment(new SelectWareRulerContactsFragment(), true);
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, new BottomDialogBean<String>(mActivity.getString(R.string.resource_choose_self)),
                        new BottomDialogBean<String>(mActivity.getString(R.string.resource_pass_tel)),
                        new BottomDialogBean<String>(mActivity.getString(R.string.resource_dismiss)));
        }
    }

    /**
     * 创建组织接口
     */
    private void createOrg() {
        // This check trims the text, but the watcher counts raw length. A name of three spaces
        // therefore enables the button, and is rejected here with an error.
        if (!TextUtils.isEmpty(mCetOrgName.getText().toString().trim())) {
            //从创建仓库返回的，且输入框内的值未改变
            if(isCreateWareBack && contrastValues()) {
                gotoCreateWarehouse();
            } else{
                Map<String,Object> createMap = new HashMap<>();
                createMap.put("businessUnitId", mBusinessId);
                // Null on the first submission; after a success it carries the org id returned by
                // the server.
                createMap.put("orgId", mOrgId);
                createMap.put("orgName",mCetOrgName.getText().toString().trim());
                createMap.put("orgPrincipal",mOrgPrincipal);
                createMap.put("orgType","STORE");
                // Request code 0 routes the response to onSuccess; the true flag is passed through
                // to httpPost.
                httpPost("router/api?method=createStock.updateOrInsert&version=1.0.0",
                        createMap, 0,true,null);
            }
        } else {
            mTilOrgName.setStateWrong(mActivity.getString(R.string.resource_org_name_not_empty));
        }
    }

    /**
     * 跳转到创建仓库页面
     */
    private void gotoCreateWarehouse(){
        // The org id, principal and card ukid must already be set, because they are copied into
        // the bundle at push time.
        NewCreateWarehouseFragment createWarehouseFragment = new NewCreateWarehouseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessUnitUkid", mBusinessId);
        bundle.putString("orgId", mOrgId);
        bundle.putString("orgPrincipal", mOrgPrincipal);
        bundle.putString("cardUkid",mCardUkid);
        createWarehouseFragment.setArguments(bundle);
        pushFragment(createWarehouseFragment, true);
    }


    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode) {
            case 0:
                try {
                    // Code "0" means success; any other code shows the server message as a toast
                    // if it has one.
                    if ("0".equals(result.getCode())) {
                        if(result.getData()!= null){
                            CreateOrganizationBean createOrganizationBean = JSON
                                    .parseObject(result.getData().toString(), CreateOrganizationBean.class);
                            // mOrgId is assigned before gotoCreateWarehouse because that method
                            // reads it into the new fragment's arguments.
                            mOrgId = createOrganizationBean.getOrgId();
                            //跳转到创建仓库页面
                            gotoCreateWarehouse();
                            // The trimmed name is saved under NEW_CREATE_ORG_NAME only after a
                            // successful create that returned data.
                            sp.putValue("NEW_CREATE_ORG_NAME"
                                    ,mCetOrgName.getText().toString().trim());
                        }
                    } else {
                        if(!TextUtils.isEmpty(result.getMsg())){
                            toast(result.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // A JSON parse or cast failure is only logged, so the user stays on this
                    // screen with no message.
                    LogUtils.showLog(e.toString());
                }

                break;
        }
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        //输入框未修改或为空时直接返回，否则弹出确认对话框
        if(isCreateWareBack && contrastValues()){
            popFragment();
        } else if(TextUtils.isEmpty(mCetOrgName.getText().toString())
                && TextUtils.isEmpty(mTvOrgRuler.getText().toString())){
            popFragment();
        }else {
            DialogTools.getInstance().showCustomDialogPrompt(mActivity,
                    mActivity.getString(R.string.resource_igt_return_confirm),
                    mActivity.getString(R.string.resource_back_not_save_date),
                    false, new DialogTools.ConfirmListener() {
                        @Override
                        public void setConfirmListener(Dialog dialog, View popupWindow, String content) {
                            dialog.dismiss();

                            popFragment();
                        }
                    }, mActivity.getString(R.string.resource_return),
                    mActivity.getString(R.string.resource_return_wait));
        }
    }

    public void onEventMainThread(final CreateWareBackEvent event) {
       // The event is posted by NewCreateWarehouseListFragment after it pops itself, so this check
       // only passes once this fragment is back on top.
       if(peekFragment() instanceof NewCreateOrganizationFragment){
           isCreateWareBack = true;
           //从创建仓库返回，获取输入框的值
           getBeforeValues();
       }
    }

    //TextWatcher
    private class MyTextWatcher implements TextWatcher {

        /**
         * The id of the view being watched, which selects which flag onTextChanged updates.
         */
        private int mId;

        MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mId == R.id.cet_org_name) {
                    // Example: 21 characters sets the error state; 1 to 20 characters clears it
                    // and marks the name valid; 0 characters is invalid but shows no error.
                    if (mCetOrgName.getText().toString().length() > 20) {
                        isOrgNameOk = false;
                        mTilOrgName.setStateWrong(mActivity.getResources().getString(R.string.resource_org_name_not));
                    } else if (mCetOrgName.getText().toString().length() > 0 &&
                            mCetOrgName.getText().toString().length() <= 20) {
                        isOrgNameOk = true;
                        mTilOrgName.setStateNormal();
                    } else {
                        isOrgNameOk = false;
                        mTilOrgName.setStateNormal();
                    }
            } else if (mId == R.id.tv_org_ruler) {
                    if (!TextUtils.isEmpty(mTvOrgRuler.getText().toString())) {
                        isOrgRulerOk = true;
                    } else {
                        isOrgRulerOk = false;
                    }
            }
            // Each watcher updates only its own flag, then recomputes the button from both flags,
            // so either field can turn the button off.
            if (isOrgNameOk && isOrgRulerOk) {
                mBac.getBtn(0).setEnabled(true);
            } else {
                mBac.getBtn(0).setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //负责人
    public void onEventMainThread(final SelectWareRulerContractsEvent event) {
        // setText triggers the ruler watcher; the friend id becomes the principal sent with the
        // create request.
        mContactsBean = event.getContactsBean();
        mTvOrgRuler.setText(mContactsBean.getPersonName());
        mOrgPrincipal = mContactsBean.getFriendId();
    }

    private void getBeforeValues() {
        // New lists are built on every return event, so the snapshot always holds the values from
        // the latest return.
        mViews = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();

        mViews.add(mCetOrgName); //组织名称
        mViews.add(mTvOrgRuler); //负责人
        mBeforeValues = getTextValues(mViews);
    }

    /**
     * 获得值
     */
    private ArrayList<String> getTextValues(ArrayList<TextView> views) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            // Values are trimmed, so adding only leading or trailing spaces still counts as
            // unchanged.
            String value = views.get(i).getText().toString().trim(); //获得输入框内的数据并以String形式取出
            list.add(value); //加入集合中
        }
        return list;
    }

    /**
     * 对比值
     * @return:值未修改返回true，值修改后返回false
     */
    public boolean contrastValues() {
        // Both lists are built from the same two views, so they always have two entries and the
        // index loop stays in bounds.
        boolean isUnchange = true;
        mAfterValues = getTextValues(mViews);

        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                isUnchange = false;
                break;
            }
        }
        return isUnchange;
    }
}
