/*
 * Shows the main storage template screen: an input field, content, KPI, payment and pay-deadline
 * rows, and a save button, all looked up from the layout in init. On each change, the typed text
 * is run through CheckUtils.stringFilter2. Taps on the content or KPI rows push a new fragment
 * onto the fragment stack. The title is set only while this fragment is on top of that stack. The
 * view fields are filled only in init, so they are null before it runs.
 */
package com.synelio.contract.fragment.build_storage_templet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.CheckUtils;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class BuildStorageServiceDeleteShowTempletMainFragment extends TheParentFragment implements View.OnClickListener {
    private ClearEditText mContractBuildStorageInputlayoutEdittext;
    private TextInputLayout mContractBuildStorageInputlayout;
    private TextView mContractBuildStorageContentTxt;
    private RelativeLayout mContractBuildStorageContentRel;
    private TextView mContractBuildStorageKpiText;
    private RelativeLayout mContractBuildStorageKpiRel;
    private TextView mContractBuildStoragePaymentText;
    private RelativeLayout mContractBuildStoragePaymentRel;
    private TextView mContractBuildStoragePaydeadlineText;
    private RelativeLayout mContractBuildStoragePaydeadlineRel;
    private StateButton mContractBuildStorageSavebtn;
    private List<String> floorList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_contact_delete_showbuildstorage_templet_main;
    }

    @Override
    protected void init(View view) {

        mContractBuildStorageInputlayoutEdittext = (ClearEditText) view.findViewById(R.id.contract_build_storage_inputlayout_edittext);
        mContractBuildStorageInputlayout = (TextInputLayout) view.findViewById(R.id.contract_build_storage_inputlayout);
        mContractBuildStorageContentTxt = (TextView) view.findViewById(R.id.contract_build_storage_content_txt);
        mContractBuildStorageContentRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_content_rel);
        mContractBuildStorageKpiText = (TextView) view.findViewById(R.id.contract_build_storage_kpi_text);
        mContractBuildStorageKpiRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_kpi_rel);
        mContractBuildStoragePaymentText = (TextView) view.findViewById(R.id.contract_build_storage_payment_text);
        mContractBuildStoragePaymentRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_payment_rel);
        mContractBuildStoragePaydeadlineText = (TextView) view.findViewById(R.id.contract_build_storage_paydeadline_text);
        mContractBuildStoragePaydeadlineRel = (RelativeLayout) view.findViewById(R.id.contract_build_storage_paydeadline_rel);
        mContractBuildStorageSavebtn = (StateButton) view.findViewById(R.id.contract_build_storage_savebtn);
        // All four rows send their taps to onClick below, which tells them apart by view id.
        mContractBuildStorageContentRel.setOnClickListener(this);
        mContractBuildStorageKpiRel.setOnClickListener(this);
        mContractBuildStoragePaymentRel.setOnClickListener(this);
        mContractBuildStoragePaydeadlineRel.setOnClickListener(this);
        mContractBuildStorageInputlayoutEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The whole current text is filtered on every change, not just the inserted
                // characters. So pasted text is handled the same way as typed text.
                String str = CheckUtils.stringFilter2(mContractBuildStorageInputlayoutEdittext.getText().toString());
                // The text is replaced only when the filter changed something. setText fires this
                // watcher again, but that second pass stops here as long as filtering
                // already-filtered text gives the same string.
                if (!mContractBuildStorageInputlayoutEdittext.getText().toString().equals(str)) {
                    mContractBuildStorageInputlayoutEdittext.setText(str);
                    // Put the cursor after the last character of the filtered text so typing
                    // continues at the end.
                    mContractBuildStorageInputlayoutEdittext.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }

    public void judgeValue() {

    }

    public void judgeCanfinish() {

    }

    @Override
    public void setTitle() {
        // peekFragment is checked first, so a call made while another fragment is on top leaves
        // that fragment's title alone.
        if (peekFragment() instanceof BuildStorageServiceDeleteShowTempletMainFragment) {
            mActivity.setTitle(getString(R.string.contract_build_storage_templet_maintitle));
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by resource id. A row that matches no branch does nothing on tap.
        int id = v.getId();
        if (id == R.id.contract_build_storage_content_rel) {
            pushFragment(new BuildStorageServicecontentPagerFragment());
        } else if (id == R.id.contract_build_storage_kpi_rel) {
            pushFragment(new BuildStorageServiceKPISelectFragment());
        } else if (id == R.id.contract_build_storage_payment_rel) {
        }
    }
}
