/*
 * Test form that gathers the inputs for an abnormal report and hands them to a landscape screen.
 * Four text fields supply the business id, operation id, job point and container code. Three
 * picker dialogs set the abnormal type and the confirm and photo flags. Pressing report reads the
 * fields, packs everything into one Bundle with the route
 * "/WarehouseCenter/ScanSourceContainerFragment", and starts HorScreenActivity. No request is made
 * here, so onSuccess is empty.
 */
package com.synelio.carddesk.fragment.mytabfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.carddesk.R;
import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试上报异常
 */

public class MyMessageTestAbnormalReportFragment extends BaseTitleFragment implements View.OnClickListener {
    private RelativeLayout mTypeLayout;
    private RelativeLayout mConfirmLayout;
    private RelativeLayout mPhotoLayout;
    private TextView mTypeTxt;
    private TextView mConfirmTxt;
    private TextView mPhotoTxt;
    private EditText mBusinessEdt;
    private EditText mContainerEdt;
    private EditText mJobPointEdt;
    private EditText mOperationEdt;
    private Button mReportBtn;
    /**
     * These four strings are filled from the text fields only when report is pressed, so they hold
     * nothing before then.
     */
    private String mBusinessId;
    private String mJobPointUkid;
    private String mContainerCode;
    /**
     * Holds "quality" or "material" from the type picker. It stays null until a choice is made and
     * is sent as null if none was.
     */
    private String mAbnormalType;
    /**
     * Both flags default to false and are sent as false if their picker is never used.
     */
    private boolean mAbnormalConfirm;
    private boolean mAbnormalPhoto;
    private String mOperationUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_desk_my_message_test_abnormal_report;
    }

    @Override
    public void initView(View view) {
        // Only finds views. Click listeners are attached in loadDatas, which relies on these
        // fields already being assigned.
        mBusinessEdt = findView(view, R.id.et_business);
        mTypeLayout = findView(view, R.id.rl_abnormal_type);
        mConfirmLayout = findView(view, R.id.rl_abnormal_confirm);
        mPhotoLayout = findView(view, R.id.rl_abnormal_photo);
        mTypeTxt = findView(view, R.id.tv_type);
        mConfirmTxt = findView(view, R.id.tv_confirm);
        mPhotoTxt = findView(view, R.id.tv_photo);
        mContainerEdt = findView(view, R.id.et_container);
        mJobPointEdt = findView(view, R.id.et_job_point);
        mOperationEdt = findView(view, R.id.et_operation);
        mReportBtn = findView(view, R.id.btn_report);
    }

    @Override
    protected void loadDatas() {
        mTypeLayout.setOnClickListener(this);
        mConfirmLayout.setOnClickListener(this);
        mPhotoLayout.setOnClickListener(this);
        mReportBtn.setOnClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.taskdesk_my_test_choose_parm);
    }

    @Override
    public void onSuccess(CommonClass json, int flag) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_abnormal_type) {
            //选择上报异常类别
            List<String> list_type = new ArrayList<>();
            list_type.add(mActivity.getString(R.string.taskdesk_my_test_abnormal_quality_report));
            list_type.add(mActivity.getString(R.string.taskdesk_my_test_abnormal_material_report));

            // The list order fixes the mapping in onSelected: position 0 is the quality entry and
            // position 1 is the material entry.
            ChoosePickerDialog dialogType = new ChoosePickerDialog.Builder(mActivity).setData(list_type)
                    .setTitle(mActivity.getString(R.string.taskdesk_my_test_choose_abnormal_type))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String value, int position) {
                            mTypeTxt.setText(value);
                            // The first entry sets "quality" and the second sets "material". Any
                            // other position changes only the label and keeps the previous code.
                            if (position == 0) {
                                mAbnormalType = "quality";
                            } else if (position == 1) {
                                mAbnormalType = "material";
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create();
            dialogType.show();
        } else if (id == R.id.rl_abnormal_confirm) {
            //选择异常是否确认
            List<String> list_confirm = new ArrayList<>();
            list_confirm.add(mActivity.getString(R.string.taskdesk_my_test_abnormal_report_confirm));
            list_confirm.add(mActivity.getString(R.string.taskdesk_my_test_abnormal_report_cancel));

            // The confirm and photo pickers use the same two labels, where position 0 means yes
            // and position 1 means no.
            ChoosePickerDialog dialogConfirm = new ChoosePickerDialog.Builder(mActivity).setData(list_confirm)
                    .setTitle(mActivity.getString(R.string.taskdesk_my_test_choose_abnormal_confirm))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String value, int position) {
                            mConfirmTxt.setText(value);
                            if (position == 0) {
                                mAbnormalConfirm = true;
                            } else if (position == 1) {
                                mAbnormalConfirm = false;
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create();
            dialogConfirm.show();
        } else if (id == R.id.rl_abnormal_photo) {
            //选择是否拍照
            List<String> list_photo = new ArrayList<>();
            list_photo.add(mActivity.getString(R.string.taskdesk_my_test_abnormal_report_confirm));
            list_photo.add(mActivity.getString(R.string.taskdesk_my_test_abnormal_report_cancel));

            ChoosePickerDialog dialogPhoto = new ChoosePickerDialog.Builder(mActivity).setData(list_photo)
                    .setTitle(mActivity.getString(R.string.taskdesk_my_test_choose_abnormal_photo))
                    .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String value, int position) {
                            mPhotoTxt.setText(value);
                            if (position == 0) {
                                mAbnormalPhoto = true;
                            } else if (position == 1) {
                                mAbnormalPhoto = false;
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .create();
            dialogPhoto.show();
        } else if (id == R.id.btn_report) {
            // Values are trimmed, so whitespace-only input is sent as an empty string. Nothing
            // here rejects empty fields.
            mBusinessId = mBusinessEdt.getText().toString().trim();
            mOperationUkid = mOperationEdt.getText().toString().trim();
            mJobPointUkid = mJobPointEdt.getText().toString().trim();
            mContainerCode = mContainerEdt.getText().toString().trim();

            Bundle bundle = new Bundle();
            // The business id and the operation input travel inside a TaskBean under the key
            // "key_card_desk_function_details", with the operation text stored as the task type
            // ukid.
            CardDeskFunctionResponseBean.TaskBean cardDeskFunctionBean = new CardDeskFunctionResponseBean.TaskBean();
            cardDeskFunctionBean.setBusinessId(mBusinessId);
            cardDeskFunctionBean.setTaskTypeUkid(mOperationUkid);
            bundle.putSerializable("key_card_desk_function_details", cardDeskFunctionBean);
            bundle.putString("jobPointUkid", mJobPointUkid);
            bundle.putString("abnormalType", mAbnormalType);//异常类别(quality:质量;material:物料)
            bundle.putString("containerCode", mContainerCode);
            bundle.putBoolean("abnormalConfirm", mAbnormalConfirm);
            bundle.putBoolean("abnormalPhoto", mAbnormalPhoto);
            Intent intent = new Intent(mActivity, HorScreenActivity.class);
            // The route is added before putExtras, which copies the Bundle's entries into the
            // intent at that moment. Anything put into the Bundle afterwards would not reach
            // HorScreenActivity.
            bundle.putString("horScreenAroute", "/WarehouseCenter/ScanSourceContainerFragment");
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }
}
