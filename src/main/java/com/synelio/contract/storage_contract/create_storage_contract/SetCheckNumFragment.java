/*
 * Edits up to five rows of examine values and writes them into the list held by the SaveKpiBean
 * singleton. Each row has a title and three fields for a warn value, a standard value and a
 * challenge value. onCreateView inflates the layout, and initView wires the listeners and refills
 * the rows from whatever that singleton already holds. requestDatas reshapes the rows from a
 * "mKpiList" argument when one is given. Five boolean flags record how many rows are in use, and
 * the input check, the refill and the save all branch on them. Tapping a row title opens a web
 * fragment for that row's KPI id; the confirm button rebuilds the saved list, posts a SetKpiEvent
 * on the default EventBus and pops this fragment.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.NumberLimitRuleUtils;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.bean.storage_contract_bean.ExamineValuesBean;
import com.synelio.contract.bean.storage_contract_bean.PropExamineValueBean;
import com.synelio.contract.bean.storage_contract_bean.SaveKpiBean;
import com.synelio.contract.core.ContractConstant;
import com.synelio.contract.event.SetKpiEvent;
import com.synelio.contract.fragment.build_storage_templet.BuildStorageWebFragmnent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the five title rows, the confirm button and the rl_else view.
 * It is also the single TextWatcher for all fifteen value fields, so every keystroke in any field
 * re-runs the same whole-form check rather than a per-field one.
 */
public class SetCheckNumFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    /**
     * Root view inflated in onCreateView. initView finds every child through it, so it must be
     * assigned before initView runs.
     */
    private View mView;
    private RelativeLayout mRlElse;
    /**
     * KPI entries read from the "mKpiList" argument. It stays null when the argument is absent;
     * requestDatas then leaves the flags set by initView alone, and saveExamineValues takes each
     * row's typeSecond from the saved list instead of from a KPI id.
     */
    private ArrayList<ContractTemplateDetailBean.PbWhKpisBean> mKpiList;
    /**
     * Outer container of each row, numbered 1 to 5. These are the views set INVISIBLE when fewer
     * rows are in use, so hidden rows keep their place in the layout.
     */
    private LinearLayout mLlSetCheck1,mLlSetCheck2,mLlSetCheck3,mLlSetCheck4,mLlSetCheck5;
    /**
     * Clickable title area of each row. Its view id decides in onClick which web id, and which
     * index of the saved list, is used to pick the page.
     */
    private RelativeLayout mRlSetCheck1,mRlSetCheck2,mRlSetCheck3,mRlSetCheck4,mRlSetCheck5;
    /**
     * Row titles. They are filled either from KPI names in requestDatas or from getRealTypeName in
     * initView, depending on where the row data came from.
     */
    private TextView  mTvSetCheck1,mTvSetCheck2,mTvSetCheck3,mTvSetCheck4,mTvSetCheck5;
    /**
     * Value fields are named by row and then column. Column 1 holds the warn value, column 2 the
     * standard value and column 3 the challenge value, matching the setters used in
     * saveExamineValues. For example, mCetSetCheck32 is the standard value of row 3.
     */
    private ClearEditText mCetSetCheck11,mCetSetCheck12,mCetSetCheck13,mCetSetCheck21,mCetSetCheck22,mCetSetCheck23,
            mCetSetCheck31,mCetSetCheck32,mCetSetCheck33,mCetSetCheck41,mCetSetCheck42,mCetSetCheck43,
            mCetSetCheck51,mCetSetCheck52,mCetSetCheck53;
    /**
     * Confirm button. onTextChanged and initView enable it when every field of every row in use
     * holds text.
     */
    private StateButton mBtSetCheckNum;
    /**
     * Working list of saved rows. requestDatas binds it to the singleton's own list when one
     * exists, so the clear and add calls in saveExamineValues change the singleton's data
     * directly. When the singleton has none, a new list is created and stored there first, so both
     * always point at one object after requestDatas.
     */
    private ArrayList<ExamineValuesBean> mExamineValuesList;
    /**
     * Row-in-use flags. Every branch that raises them raises a prefix, so whenever isThreeShow is
     * true, isFirstShow and isSecondShow are true as well. This is why onTextChanged and
     * saveExamineValues can take the highest raised flag as the row count.
     */
    private boolean isFirstShow;
    private boolean isSecondShow;
    private boolean isThreeShow;
    private boolean isFourShow;
    private boolean isFiveShow;
    /**
     * KPI ids of rows 1 to 5, copied from mKpiList and used as keys into ContractConstant.urlMap
     * when a title row is clicked. They are set only when every id in the list is non-empty.
     * Otherwise they stay null, and onClick falls back to the saved list's typeSecond for that
     * row.
     */
    private String firstWeb,secondWeb,threeWeb,fourWeb,fiveWeb;
    /**
     * Event posted after a save. It is created in requestDatas, so saveExamineValues needs
     * requestDatas to have run before the confirm button is pressed.
     */
    private SetKpiEvent mKpiEvent;

    /**
     * Inflates without attaching to the container, since the fragment framework attaches the
     * returned view itself. initView runs before returning, so all views, listeners and refilled
     * values exist by the time the view is shown.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_set_check_num, container, false);
        // initView reads mView, which is why the inflate must come first.
        initView();
        return mView;
    }

    /**
     * Sets the activity title only while this fragment is the one peekFragment returns. A call
     * made while another fragment sits above this one leaves that fragment's title in place.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof SetCheckNumFragment) {
            mActivity.setTitle(R.string.contract_set_check_num1);
        }
    }

    /**
     * Binds mExamineValuesList to the singleton, creates the event posted on save and, when a
     * "mKpiList" argument exists, replaces the row layout chosen by initView with one sized to
     * that list. Titles and the five web ids are each written all-or-nothing: a single empty name,
     * or a single empty id, skips that whole group, and the row keeps the title initView gave it.
     */
    @Override
    public void requestDatas() {
        // Storing the new list in the singleton right away keeps this fragment and the singleton
        // on the same list object. The clear and refill in saveExamineValues therefore edit the
        // singleton's data in place.
        if (SaveKpiBean.getInstance().getExamineValues() == null) {
            mExamineValuesList = new ArrayList<>();
            SaveKpiBean.getInstance().setExamineValues(mExamineValuesList);
        } else {
            mExamineValuesList = SaveKpiBean.getInstance().getExamineValues();
        }
        mKpiEvent = new SetKpiEvent();
        // The list is assigned only when both the bundle and the list inside it exist. Otherwise
        // mKpiList keeps its previous value, which is null on a fresh fragment.
        if (this.getArguments() != null && this.getArguments().getParcelableArrayList("mKpiList") != null) {
            mKpiList = this.getArguments().getParcelableArrayList("mKpiList");
        }
        if (mKpiList != null) {
            // The row count follows the size of the argument list. Unused rows are made INVISIBLE
            // rather than GONE, so they keep their space in the layout. Sizes above five match no
            // branch. Flags are cleared first, then raised for the shown rows.
            isFirstShow = isSecondShow = isThreeShow = isFourShow = isFiveShow = false;
            // Example: a list of three KPIs takes the size == 3 branch, which raises the first
            // three flags, hides rows 4 and 5, and takes titles and web ids from entries 0 to 2.
            int size = mKpiList.size();
            if (size == 5) {
                isFirstShow = true;
                isSecondShow = true;
                isThreeShow = true;
                isFourShow = true;
                isFiveShow = true;
                // All five names must be non-empty before any title is set. If one name is blank,
                // every row keeps its previous text.
                if (!TextUtils.isEmpty(mKpiList.get(0).getName()) && !TextUtils.isEmpty(mKpiList.get(1).getName()) && !TextUtils.isEmpty(mKpiList.get(2).getName()) && !TextUtils.isEmpty(mKpiList.get(3).getName()) && !TextUtils.isEmpty(mKpiList.get(4).getName())) {
                    mTvSetCheck1.setText(mKpiList.get(0).getName());
                    mTvSetCheck2.setText(mKpiList.get(1).getName());
                    mTvSetCheck3.setText(mKpiList.get(2).getName());
                    mTvSetCheck4.setText(mKpiList.get(3).getName());
                    mTvSetCheck5.setText(mKpiList.get(4).getName());
                }
                // Same all-or-nothing rule for the ids. If one id is empty, all five web fields
                // keep their old values and onClick uses the saved typeSecond instead.
                if(!TextUtils.isEmpty(mKpiList.get(0).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(1).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(2).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(3).getKpiId())&& !TextUtils.isEmpty(mKpiList.get(4).getKpiId())){
                    firstWeb = mKpiList.get(0).getKpiId();
                    secondWeb = mKpiList.get(1).getKpiId();
                    threeWeb = mKpiList.get(2).getKpiId();
                    fourWeb = mKpiList.get(3).getKpiId();
                    fiveWeb = mKpiList.get(4).getKpiId();
                }
            } else if (size == 4) {
                isFirstShow = true;
                isSecondShow = true;
                isThreeShow = true;
                isFourShow = true;
                mLlSetCheck5.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(mKpiList.get(0).getName()) && !TextUtils.isEmpty(mKpiList.get(1).getName()) && !TextUtils.isEmpty(mKpiList.get(2).getName()) && !TextUtils.isEmpty(mKpiList.get(3).getName())) {
                    mTvSetCheck1.setText(mKpiList.get(0).getName());
                    mTvSetCheck2.setText(mKpiList.get(1).getName());
                    mTvSetCheck3.setText(mKpiList.get(2).getName());
                    mTvSetCheck4.setText(mKpiList.get(3).getName());
                }
                if(!TextUtils.isEmpty(mKpiList.get(0).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(1).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(2).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(3).getKpiId())){
                    firstWeb = mKpiList.get(0).getKpiId();
                    secondWeb = mKpiList.get(1).getKpiId();
                    threeWeb = mKpiList.get(2).getKpiId();
                    fourWeb = mKpiList.get(3).getKpiId();
                }
            }else if (size == 3) {
                isFirstShow = true;
                isSecondShow = true;
                isThreeShow = true;
                mLlSetCheck4.setVisibility(View.INVISIBLE);
                mLlSetCheck5.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(mKpiList.get(0).getName()) && !TextUtils.isEmpty(mKpiList.get(1).getName()) && !TextUtils.isEmpty(mKpiList.get(2).getName())) {
                    mTvSetCheck1.setText(mKpiList.get(0).getName());
                    mTvSetCheck2.setText(mKpiList.get(1).getName());
                    mTvSetCheck3.setText(mKpiList.get(2).getName());
                }
                if(!TextUtils.isEmpty(mKpiList.get(0).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(1).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(2).getKpiId())){
                    firstWeb = mKpiList.get(0).getKpiId();
                    secondWeb = mKpiList.get(1).getKpiId();
                    threeWeb = mKpiList.get(2).getKpiId();
                }
            }else if (size == 2) {
                isFirstShow = true;
                isSecondShow = true;
                mLlSetCheck3.setVisibility(View.INVISIBLE);
                mLlSetCheck4.setVisibility(View.INVISIBLE);
                mLlSetCheck5.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(mKpiList.get(0).getName()) && !TextUtils.isEmpty(mKpiList.get(1).getName()) ) {
                    mTvSetCheck1.setText(mKpiList.get(0).getName());
                    mTvSetCheck2.setText(mKpiList.get(1).getName());
                }
                if(!TextUtils.isEmpty(mKpiList.get(0).getKpiId()) && !TextUtils.isEmpty(mKpiList.get(1).getKpiId()) ){
                    firstWeb = mKpiList.get(0).getKpiId();
                    secondWeb = mKpiList.get(1).getKpiId();
                }
            }else if(size == 1){
                isFirstShow = true;
                mLlSetCheck2.setVisibility(View.INVISIBLE);
                mLlSetCheck3.setVisibility(View.INVISIBLE);
                mLlSetCheck4.setVisibility(View.INVISIBLE);
                mLlSetCheck5.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(mKpiList.get(0).getName()) ) {
                    mTvSetCheck1.setText(mKpiList.get(0).getName());
                }
                if(!TextUtils.isEmpty(mKpiList.get(0).getKpiId())){
                    firstWeb = mKpiList.get(0).getKpiId();
                }
            }else if(size == 0){
                mLlSetCheck1.setVisibility(View.INVISIBLE);
                mLlSetCheck2.setVisibility(View.INVISIBLE);
                mLlSetCheck3.setVisibility(View.INVISIBLE);
                mLlSetCheck4.setVisibility(View.INVISIBLE);
                mLlSetCheck5.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each title row creates a new BuildStorageWebFragmnent whose "url" argument is
     * ContractConstant.urlMap's entry for that row's KPI id. When that id is empty, the entry for
     * the typeSecond saved at the same index is used instead. If neither is available, the bundle
     * gets no "url" key, but the fragment is pushed anyway.
     */
    @Override
    public void onClick(View v) {
        // Title rows open the matching web page, the confirm button saves, and the view with id
        // rl_else hides the soft keyboard.
        int id = v.getId();
        if (id == R.id.rl_set_check1) {
            BuildStorageWebFragmnent fragmnent = new BuildStorageWebFragmnent();
            Bundle bundle = new Bundle();
            if(!TextUtils.isEmpty(firstWeb)){
                bundle.putString("url",ContractConstant.urlMap.get(firstWeb));
            }else {
                // Fallback for when no KPI id was recorded for row 1. The size and null checks
                // guard index 0, which needs a saved list of at least one entry with a non-empty
                // typeSecond.
                if(SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size() > 0 && SaveKpiBean.getInstance().getExamineValues().get(0) != null && !TextUtils.isEmpty(SaveKpiBean.getInstance().getExamineValues().get(0).getTypeSecond())) {
                    bundle.putString("url", ContractConstant.urlMap.get(SaveKpiBean.getInstance().getExamineValues().get(0).getTypeSecond()));
                }
            }
            fragmnent.setArguments(bundle);
            pushFragment(fragmnent);
        } else if (id == R.id.rl_set_check2) {
            BuildStorageWebFragmnent fragmnent1 = new BuildStorageWebFragmnent();
            Bundle bundle1 = new Bundle();
            if(!TextUtils.isEmpty(secondWeb)){
                bundle1.putString("url",ContractConstant.urlMap.get(secondWeb));
            }else {
                // Index 1 needs at least two saved rows. Each later row raises the bound by one,
                // up to size greater than 4 for row 5.
                if(SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size()>1 && SaveKpiBean.getInstance().getExamineValues().get(1) != null && !TextUtils.isEmpty(SaveKpiBean.getInstance().getExamineValues().get(1).getTypeSecond())){
                    bundle1.putString("url",ContractConstant.urlMap.get(SaveKpiBean.getInstance().getExamineValues().get(1).getTypeSecond()));
                }
            }
            fragmnent1.setArguments(bundle1);
            pushFragment(fragmnent1);
        } else if (id == R.id.rl_set_check3) {
            BuildStorageWebFragmnent fragmnent2 = new BuildStorageWebFragmnent();
            Bundle bundle2 = new Bundle();
            if(!TextUtils.isEmpty(threeWeb)){
                bundle2.putString("url",ContractConstant.urlMap.get(threeWeb));
            }else {
                if(SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size() >2 && SaveKpiBean.getInstance().getExamineValues().get(2) != null && !TextUtils.isEmpty(SaveKpiBean.getInstance().getExamineValues().get(2).getTypeSecond())){
                    bundle2.putString("url",ContractConstant.urlMap.get(SaveKpiBean.getInstance().getExamineValues().get(2).getTypeSecond()));
                }
            }
            fragmnent2.setArguments(bundle2);
            pushFragment(fragmnent2);
        } else if (id == R.id.rl_set_check4) {
            BuildStorageWebFragmnent fragmnent3 = new BuildStorageWebFragmnent();
            Bundle bundle3 = new Bundle();
            if(!TextUtils.isEmpty(fourWeb)){
                bundle3.putString("url",ContractConstant.urlMap.get(fourWeb));
            }else {
                if(SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size()>3 && SaveKpiBean.getInstance().getExamineValues().get(3) != null && !TextUtils.isEmpty(SaveKpiBean.getInstance().getExamineValues().get(3).getTypeSecond())){
                    bundle3.putString("url",ContractConstant.urlMap.get(SaveKpiBean.getInstance().getExamineValues().get(3).getTypeSecond()));
                }
            }
            fragmnent3.setArguments(bundle3);
            pushFragment(fragmnent3);
        } else if (id == R.id.rl_set_check5) {
            BuildStorageWebFragmnent fragmnent4 = new BuildStorageWebFragmnent();
            Bundle bundle4 = new Bundle();
            if(!TextUtils.isEmpty(fiveWeb)){
                bundle4.putString("url",ContractConstant.urlMap.get(fiveWeb));
            }else {
                if(SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size()>4 && SaveKpiBean.getInstance().getExamineValues().get(4) != null && !TextUtils.isEmpty(SaveKpiBean.getInstance().getExamineValues().get(4).getTypeSecond())){
                    bundle4.putString("url",ContractConstant.urlMap.get(SaveKpiBean.getInstance().getExamineValues().get(4).getTypeSecond()));
                }
            }
            fragmnent4.setArguments(bundle4);
            pushFragment(fragmnent4);
        } else if (id == R.id.bt_set_check_confirm) {
            // Saving also posts the event and pops this fragment, so the screen closes on confirm.
            saveExamineValues();
        } else if (id == R.id.rl_else) {
            hideSoftKeyBoard(v);
        }
    }

    /**
     * 保存数据
     */
    private void saveExamineValues() {
        // Builds one ExamineValuesBean per row in use, choosing the branch by the longest run of
        // raised flags. Each bean takes the trimmed text of its row's three fields and typeFirst
        // "EXAMINE_VALUE". Its typeSecond comes from the row's KPI id, or from the typeSecond
        // already saved at the same index when the id is empty or mKpiList is null. Every bean is
        // built before the list is cleared, because that fallback reads the old entries of this
        // very list.
        if (isFirstShow && isSecondShow && isThreeShow && isFourShow && isFiveShow) {
            // Example: if row 1's fields hold " 90 ", "95" and "98", bean 1 gets warn "90",
            // standard "95" and challenge "98", and is stored at index 0.
            PropExamineValueBean propExamineValueBean1 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean2 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean3 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean4 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean5 = new PropExamineValueBean();
            ExamineValuesBean examineValuesBean1 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean2 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean3 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean4 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean5 = new ExamineValuesBean();
            // Trimming means a field holding only spaces is saved as an empty string, even though
            // onTextChanged counted it as filled.
            propExamineValueBean1.setWarnValue(mCetSetCheck11.getText().toString().trim());
            propExamineValueBean1.setStandardValue(mCetSetCheck12.getText().toString().trim());
            propExamineValueBean1.setChallengeValue(mCetSetCheck13.getText().toString().trim());
            examineValuesBean1.setPropValue(propExamineValueBean1);
            examineValuesBean1.setTypeFirst("EXAMINE_VALUE");
            // When mKpiList is non-null, requestDatas sized the flags from it, so in this five-row
            // branch indexes 0 to 4 exist.
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(0).getKpiId())) {
                examineValuesBean1.setTypeSecond(mKpiList.get(0).getKpiId());
            } else {
                // The fallback reads the list before the clear further down. The size check
                // protects the index when fewer rows were saved than are now shown; in that case
                // typeSecond is left unset.
                if (mExamineValuesList != null && mExamineValuesList.size() > 0) {
                    examineValuesBean1.setTypeSecond(mExamineValuesList.get(0).getTypeSecond());
                }
            }

            // Row 2 reads fields 21 to 23 and takes its typeSecond from index 1, first of mKpiList
            // and then of the saved list.
            propExamineValueBean2.setWarnValue(mCetSetCheck21.getText().toString().trim());
            propExamineValueBean2.setStandardValue(mCetSetCheck22.getText().toString().trim());
            propExamineValueBean2.setChallengeValue(mCetSetCheck23.getText().toString().trim());
            examineValuesBean2.setPropValue(propExamineValueBean2);
            examineValuesBean2.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(1).getKpiId())) {
                examineValuesBean2.setTypeSecond(mKpiList.get(1).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 1) {
                    examineValuesBean2.setTypeSecond(mExamineValuesList.get(1).getTypeSecond());
                }
            }

            // Row 3 uses fields 31 to 33 and index 2.
            propExamineValueBean3.setWarnValue(mCetSetCheck31.getText().toString().trim());
            propExamineValueBean3.setStandardValue(mCetSetCheck32.getText().toString().trim());
            propExamineValueBean3.setChallengeValue(mCetSetCheck33.getText().toString().trim());
            examineValuesBean3.setPropValue(propExamineValueBean3);
            examineValuesBean3.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(2).getKpiId())) {
                examineValuesBean3.setTypeSecond(mKpiList.get(2).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 2) {
                    examineValuesBean3.setTypeSecond(mExamineValuesList.get(2).getTypeSecond());
                }
            }

            // Row 4 uses fields 41 to 43 and index 3.
            propExamineValueBean4.setWarnValue(mCetSetCheck41.getText().toString().trim());
            propExamineValueBean4.setStandardValue(mCetSetCheck42.getText().toString().trim());
            propExamineValueBean4.setChallengeValue(mCetSetCheck43.getText().toString().trim());
            examineValuesBean4.setPropValue(propExamineValueBean4);
            examineValuesBean4.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(3).getKpiId())) {
                examineValuesBean4.setTypeSecond(mKpiList.get(3).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 3) {
                    examineValuesBean4.setTypeSecond(mExamineValuesList.get(3).getTypeSecond());
                }
            }

            // Row 5 uses fields 51 to 53 and index 4.
            propExamineValueBean5.setWarnValue(mCetSetCheck51.getText().toString().trim());
            propExamineValueBean5.setStandardValue(mCetSetCheck52.getText().toString().trim());
            propExamineValueBean5.setChallengeValue(mCetSetCheck53.getText().toString().trim());
            examineValuesBean5.setPropValue(propExamineValueBean5);
            examineValuesBean5.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(4).getKpiId())) {
                examineValuesBean5.setTypeSecond(mKpiList.get(4).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 4) {
                    examineValuesBean5.setTypeSecond(mExamineValuesList.get(4).getTypeSecond());
                }
            }

            // Clearing and refilling keeps the same list object that the singleton holds, and the
            // setter then stores it again. Saved rows beyond the rows now in use are dropped.
            mExamineValuesList.clear();
            mExamineValuesList.add(examineValuesBean1);
            mExamineValuesList.add(examineValuesBean2);
            mExamineValuesList.add(examineValuesBean3);
            mExamineValuesList.add(examineValuesBean4);
            mExamineValuesList.add(examineValuesBean5);
            SaveKpiBean.getInstance().setExamineValues(mExamineValuesList);
        }else if(isFirstShow && isSecondShow && isThreeShow && isFourShow){
            PropExamineValueBean propExamineValueBean1 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean2 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean3 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean4 = new PropExamineValueBean();
            ExamineValuesBean examineValuesBean1 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean2 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean3 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean4 = new ExamineValuesBean();
            propExamineValueBean1.setWarnValue(mCetSetCheck11.getText().toString().trim());
            propExamineValueBean1.setStandardValue(mCetSetCheck12.getText().toString().trim());
            propExamineValueBean1.setChallengeValue(mCetSetCheck13.getText().toString().trim());
            examineValuesBean1.setPropValue(propExamineValueBean1);
            examineValuesBean1.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(0).getKpiId())) {
                examineValuesBean1.setTypeSecond(mKpiList.get(0).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 0) {
                    examineValuesBean1.setTypeSecond(mExamineValuesList.get( 0).getTypeSecond());
                }
            }

            propExamineValueBean2.setWarnValue(mCetSetCheck21.getText().toString().trim());
            propExamineValueBean2.setStandardValue(mCetSetCheck22.getText().toString().trim());
            propExamineValueBean2.setChallengeValue(mCetSetCheck23.getText().toString().trim());
            examineValuesBean2.setPropValue(propExamineValueBean2);
            examineValuesBean2.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(1).getKpiId())) {
                examineValuesBean2.setTypeSecond(mKpiList.get(1).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 1) {
                    examineValuesBean2.setTypeSecond(mExamineValuesList.get( 1).getTypeSecond());
                }
            }

            propExamineValueBean3.setWarnValue(mCetSetCheck31.getText().toString().trim());
            propExamineValueBean3.setStandardValue(mCetSetCheck32.getText().toString().trim());
            propExamineValueBean3.setChallengeValue(mCetSetCheck33.getText().toString().trim());
            examineValuesBean3.setPropValue(propExamineValueBean3);
            examineValuesBean3.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(2).getKpiId())) {
                examineValuesBean3.setTypeSecond(mKpiList.get(2).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 2) {
                    examineValuesBean3.setTypeSecond(mExamineValuesList.get( 2).getTypeSecond());
                }
            }

            propExamineValueBean4.setWarnValue(mCetSetCheck41.getText().toString().trim());
            propExamineValueBean4.setStandardValue(mCetSetCheck42.getText().toString().trim());
            propExamineValueBean4.setChallengeValue(mCetSetCheck43.getText().toString().trim());
            examineValuesBean4.setPropValue(propExamineValueBean4);
            examineValuesBean4.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(3).getKpiId())) {
                examineValuesBean4.setTypeSecond(mKpiList.get(3).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 3) {
                    examineValuesBean4.setTypeSecond(mExamineValuesList.get(3).getTypeSecond());
                }
            }
            // Afterwards the saved list holds exactly four entries in row order, so a later
            // initView takes its size == 4 branch and hides row 5.
            mExamineValuesList.clear();
            mExamineValuesList.add(examineValuesBean1);
            mExamineValuesList.add(examineValuesBean2);
            mExamineValuesList.add(examineValuesBean3);
            mExamineValuesList.add(examineValuesBean4);
            SaveKpiBean.getInstance().setExamineValues(mExamineValuesList);
        }else if(isFirstShow && isSecondShow && isThreeShow){
            PropExamineValueBean propExamineValueBean1 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean2 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean3 = new PropExamineValueBean();
            ExamineValuesBean examineValuesBean1 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean2 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean3 = new ExamineValuesBean();
            propExamineValueBean1.setWarnValue(mCetSetCheck11.getText().toString().trim());
            propExamineValueBean1.setStandardValue(mCetSetCheck12.getText().toString().trim());
            propExamineValueBean1.setChallengeValue(mCetSetCheck13.getText().toString().trim());
            examineValuesBean1.setPropValue(propExamineValueBean1);
            examineValuesBean1.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(0).getKpiId())) {
                examineValuesBean1.setTypeSecond(mKpiList.get(0).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 0) {
                    examineValuesBean1.setTypeSecond(mExamineValuesList.get( 0).getTypeSecond());
                }
            }

            propExamineValueBean2.setWarnValue(mCetSetCheck21.getText().toString().trim());
            propExamineValueBean2.setStandardValue(mCetSetCheck22.getText().toString().trim());
            propExamineValueBean2.setChallengeValue(mCetSetCheck23.getText().toString().trim());
            examineValuesBean2.setPropValue(propExamineValueBean2);
            examineValuesBean2.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(1).getKpiId())) {
                examineValuesBean2.setTypeSecond(mKpiList.get(1).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 1) {
                    examineValuesBean2.setTypeSecond(mExamineValuesList.get( 1).getTypeSecond());
                }
            }

            propExamineValueBean3.setWarnValue(mCetSetCheck31.getText().toString().trim());
            propExamineValueBean3.setStandardValue(mCetSetCheck32.getText().toString().trim());
            propExamineValueBean3.setChallengeValue(mCetSetCheck33.getText().toString().trim());
            examineValuesBean3.setPropValue(propExamineValueBean3);
            examineValuesBean3.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(2).getKpiId())) {
                examineValuesBean3.setTypeSecond(mKpiList.get(2).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 2) {
                    examineValuesBean3.setTypeSecond(mExamineValuesList.get( 2).getTypeSecond());
                }
            }
            // Leaves three entries, which a later initView turns back into three visible rows with
            // rows 4 and 5 hidden.
            mExamineValuesList.clear();
            mExamineValuesList.add(examineValuesBean1);
            mExamineValuesList.add(examineValuesBean2);
            mExamineValuesList.add(examineValuesBean3);
            SaveKpiBean.getInstance().setExamineValues(mExamineValuesList);
        }else if(isFirstShow && isSecondShow){
            PropExamineValueBean propExamineValueBean1 = new PropExamineValueBean();
            PropExamineValueBean propExamineValueBean2 = new PropExamineValueBean();
            ExamineValuesBean examineValuesBean1 = new ExamineValuesBean();
            ExamineValuesBean examineValuesBean2 = new ExamineValuesBean();
            propExamineValueBean1.setWarnValue(mCetSetCheck11.getText().toString().trim());
            propExamineValueBean1.setStandardValue(mCetSetCheck12.getText().toString().trim());
            propExamineValueBean1.setChallengeValue(mCetSetCheck13.getText().toString().trim());
            examineValuesBean1.setPropValue(propExamineValueBean1);
            examineValuesBean1.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(0).getKpiId())) {
                examineValuesBean1.setTypeSecond(mKpiList.get(0).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 0) {
                    examineValuesBean1.setTypeSecond(mExamineValuesList.get( 0).getTypeSecond());
                }
            }

            propExamineValueBean2.setWarnValue(mCetSetCheck21.getText().toString().trim());
            propExamineValueBean2.setStandardValue(mCetSetCheck22.getText().toString().trim());
            propExamineValueBean2.setChallengeValue(mCetSetCheck23.getText().toString().trim());
            examineValuesBean2.setPropValue(propExamineValueBean2);
            examineValuesBean2.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(1).getKpiId())) {
                examineValuesBean2.setTypeSecond(mKpiList.get(1).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 1) {
                    examineValuesBean2.setTypeSecond(mExamineValuesList.get(1).getTypeSecond());
                }
            }
            // Leaves two saved entries. Any third to fifth entries from an earlier save are gone
            // after this clear.
            mExamineValuesList.clear();
            mExamineValuesList.add(examineValuesBean1);
            mExamineValuesList.add(examineValuesBean2);
            SaveKpiBean.getInstance().setExamineValues(mExamineValuesList);
        }else if(isFirstShow){
            PropExamineValueBean propExamineValueBean1 = new PropExamineValueBean();
            ExamineValuesBean examineValuesBean1 = new ExamineValuesBean();
            propExamineValueBean1.setWarnValue(mCetSetCheck11.getText().toString().trim());
            propExamineValueBean1.setStandardValue(mCetSetCheck12.getText().toString().trim());
            propExamineValueBean1.setChallengeValue(mCetSetCheck13.getText().toString().trim());
            examineValuesBean1.setPropValue(propExamineValueBean1);
            examineValuesBean1.setTypeFirst("EXAMINE_VALUE");
            if (mKpiList != null && !TextUtils.isEmpty(mKpiList.get(0).getKpiId())) {
                examineValuesBean1.setTypeSecond(mKpiList.get(0).getKpiId());
            } else {
                if (mExamineValuesList != null && mExamineValuesList.size() > 0) {
                    examineValuesBean1.setTypeSecond(mExamineValuesList.get(0).getTypeSecond());
                }
            }
            // The saved list now holds only row 1's bean.
            mExamineValuesList.clear();
            mExamineValuesList.add(examineValuesBean1);
            SaveKpiBean.getInstance().setExamineValues(mExamineValuesList);
        }
        // Runs even when no flag is raised and nothing was saved, so subscribers always receive
        // setCheckNum true after a confirm.
        mKpiEvent.setSetCheckNum(true);
        EventBus.getDefault().post(mKpiEvent);
        // Closes this screen. The saved rows stay in the singleton, where initView finds them the
        // next time this fragment is created.
        popFragment();
    }

    /**
     * Required by TextWatcher; no work is needed before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Recomputes the button state on every edit of any field, no matter which field changed.
     * Starting from the largest row count in use, it enables the button only when all three fields
     * of every used row are non-empty, and disables it otherwise. Example: with three rows in use,
     * clearing mCetSetCheck22 disables the button even though rows 1 and 3 are complete. Fields of
     * unused rows never count.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Testing isFiveShow first works because the flags form a prefix, so the highest raised
        // flag gives the row count.
        if (isFiveShow){
            if (!TextUtils.isEmpty(mCetSetCheck11.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck12.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck13.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck21.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck22.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck23.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck31.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck32.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck33.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck41.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck42.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck43.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck51.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck52.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck53.getText().toString()) ) {
                mBtSetCheckNum.setEnabled(true);
            } else {
                mBtSetCheckNum.setEnabled(false);
            }
        }else if(isFourShow){
            if (!TextUtils.isEmpty(mCetSetCheck11.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck12.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck13.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck21.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck22.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck23.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck31.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck32.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck33.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck41.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck42.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck43.getText().toString()) ) {
                mBtSetCheckNum.setEnabled(true);
            } else {
                mBtSetCheckNum.setEnabled(false);
            }
        }else if(isThreeShow){
            if (!TextUtils.isEmpty(mCetSetCheck11.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck12.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck13.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck21.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck22.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck23.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck31.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck32.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck33.getText().toString()) ) {
                mBtSetCheckNum.setEnabled(true);
            } else {
                mBtSetCheckNum.setEnabled(false);
            }
        }else if(isSecondShow){
            if (!TextUtils.isEmpty(mCetSetCheck11.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck12.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck13.getText().toString())
                    && !TextUtils.isEmpty(mCetSetCheck21.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck22.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck23.getText().toString()) ) {
                mBtSetCheckNum.setEnabled(true);
            } else {
                mBtSetCheckNum.setEnabled(false);
            }
        }else if(isFirstShow){
            if (!TextUtils.isEmpty(mCetSetCheck11.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck12.getText().toString()) && !TextUtils.isEmpty(mCetSetCheck13.getText().toString())) {
                mBtSetCheckNum.setEnabled(true);
            } else {
                mBtSetCheckNum.setEnabled(false);
            }
        }

    }

    /**
     * Runs after each edit of any of the fifteen fields. It passes the edited text to
     * NumberLimitRuleUtils.NumberPointRule with arguments 2 and 2; the meaning of those limits is
     * set in that helper.
     */
    @Override
    public void afterTextChanged(Editable s) {
        NumberLimitRuleUtils.NumberPointRule(s,2,2);
    }

    /**
     * Looks up every view, registers this class as click and text listener, gives all fifteen
     * fields the phone input type, then refills the rows from the singleton's saved list. The
     * listeners are attached before the refill, so each setText below also runs onTextChanged and
     * afterTextChanged. The flags are raised before those setText calls, so that check already
     * sees the right row count.
     */
    private void initView() {
        mRlElse = (RelativeLayout) findView(mView,R.id.rl_else);
        mLlSetCheck1 = (LinearLayout) findView(mView,R.id.ll_set_check1);
        mLlSetCheck2 = (LinearLayout) findView(mView,R.id.ll_set_check2);
        mLlSetCheck3 = (LinearLayout) findView(mView,R.id.ll_set_check3);
        mLlSetCheck4 = (LinearLayout) findView(mView,R.id.ll_set_check4);
        mLlSetCheck5 = (LinearLayout) findView(mView,R.id.ll_set_check5);

        mRlSetCheck1 = (RelativeLayout) findView(mView,R.id.rl_set_check1);
        mRlSetCheck2 = (RelativeLayout) findView(mView,R.id.rl_set_check2);
        mRlSetCheck3 = (RelativeLayout) findView(mView,R.id.rl_set_check3);
        mRlSetCheck4 = (RelativeLayout) findView(mView,R.id.rl_set_check4);
        mRlSetCheck5 = (RelativeLayout) findView(mView,R.id.rl_set_check5);

        mTvSetCheck1 = (TextView) findView(mView,R.id.tv_set_check1);
        mTvSetCheck2 = (TextView) findView(mView,R.id.tv_set_check2);
        mTvSetCheck3 = (TextView) findView(mView,R.id.tv_set_check3);
        mTvSetCheck4 = (TextView) findView(mView,R.id.tv_set_check4);
        mTvSetCheck5 = (TextView) findView(mView,R.id.tv_set_check5);

        mCetSetCheck11 = (ClearEditText) findView(mView,R.id.cet_set_check1_1);
        mCetSetCheck12 = (ClearEditText) findView(mView,R.id.cet_set_check1_2);
        mCetSetCheck13 = (ClearEditText) findView(mView,R.id.cet_set_check1_3);
        mCetSetCheck21 = (ClearEditText) findView(mView,R.id.cet_set_check2_1);
        mCetSetCheck22 = (ClearEditText) findView(mView,R.id.cet_set_check2_2);
        mCetSetCheck23 = (ClearEditText) findView(mView,R.id.cet_set_check2_3);
        mCetSetCheck31 = (ClearEditText) findView(mView,R.id.cet_set_check3_1);
        mCetSetCheck32 = (ClearEditText) findView(mView,R.id.cet_set_check3_2);
        mCetSetCheck33 = (ClearEditText) findView(mView,R.id.cet_set_check3_3);
        mCetSetCheck41 = (ClearEditText) findView(mView,R.id.cet_set_check4_1);
        mCetSetCheck42 = (ClearEditText) findView(mView,R.id.cet_set_check4_2);
        mCetSetCheck43 = (ClearEditText) findView(mView,R.id.cet_set_check4_3);
        mCetSetCheck51 = (ClearEditText) findView(mView,R.id.cet_set_check5_1);
        mCetSetCheck52 = (ClearEditText) findView(mView,R.id.cet_set_check5_2);
        mCetSetCheck53 = (ClearEditText) findView(mView,R.id.cet_set_check5_3);

        mBtSetCheckNum = (StateButton) findView(mView,R.id.bt_set_check_confirm);
        // Each clickable view gets the same listener; onClick tells them apart by view id.
        mRlElse.setOnClickListener(this);
        mRlSetCheck1.setOnClickListener(this);
        mRlSetCheck2.setOnClickListener(this);
        mRlSetCheck3.setOnClickListener(this);
        mRlSetCheck4.setOnClickListener(this);
        mRlSetCheck5.setOnClickListener(this);
        mBtSetCheckNum.setOnClickListener(this);
        // Every field shares one watcher, so any edit re-checks the whole form.
        mCetSetCheck11.addTextChangedListener(this);
        mCetSetCheck12.addTextChangedListener(this);
        mCetSetCheck13.addTextChangedListener(this);
        mCetSetCheck21.addTextChangedListener(this);
        mCetSetCheck22.addTextChangedListener(this);
        mCetSetCheck23.addTextChangedListener(this);
        mCetSetCheck31.addTextChangedListener(this);
        mCetSetCheck32.addTextChangedListener(this);
        mCetSetCheck33.addTextChangedListener(this);
        mCetSetCheck41.addTextChangedListener(this);
        mCetSetCheck42.addTextChangedListener(this);
        mCetSetCheck43.addTextChangedListener(this);
        mCetSetCheck51.addTextChangedListener(this);
        mCetSetCheck52.addTextChangedListener(this);
        mCetSetCheck53.addTextChangedListener(this);
        // TYPE_CLASS_PHONE shows the phone keypad, which offers digits and a few symbols rather
        // than a full keyboard.
        mCetSetCheck11.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck12.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck13.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck21.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck22.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck23.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck31.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck32.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck33.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck41.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck42.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck43.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck51.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck52.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetSetCheck53.setInputType(InputType.TYPE_CLASS_PHONE);
        // Nothing is refilled when the singleton holds no saved list or an empty one. In that case
        // the flags all stay false here and the rows keep their layout state.
        if (SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size() > 0) {
            ArrayList<ExamineValuesBean> examineValuesList = SaveKpiBean.getInstance().getExamineValues();
            int size = SaveKpiBean.getInstance().getExamineValues().size();
            // Example: after a save with three rows the list has size 3. The rows 4 and 5 are
            // hidden, titles 1 to 3 are looked up by typeSecond, and the fields are refilled from
            // each prop value.
            if (size == 5) {
                isFirstShow = true;
                isSecondShow = true;
                isThreeShow = true;
                isFourShow = true;
                isFiveShow = true;
                // In this five-row branch, titles and values are both written only when all five
                // entries carry a prop value. If any one is null, none of the five rows is
                // refilled.
                if (examineValuesList.get(0).getPropValue() != null && examineValuesList.get(1).getPropValue() != null && examineValuesList.get(2).getPropValue() != null && examineValuesList.get(3).getPropValue() != null && examineValuesList.get(4).getPropValue() != null) {
                    PropExamineValueBean propExamineValueBean1 = examineValuesList.get(0).getPropValue();
                    PropExamineValueBean propExamineValueBean2 = examineValuesList.get(1).getPropValue();
                    PropExamineValueBean propExamineValueBean3 = examineValuesList.get(2).getPropValue();
                    PropExamineValueBean propExamineValueBean4 = examineValuesList.get(3).getPropValue();
                    PropExamineValueBean propExamineValueBean5 = examineValuesList.get(4).getPropValue();

                    // A title is replaced only when the saved code maps to a name in
                    // getRealTypeName; an unknown code leaves the existing text. getRealTypeName
                    // is called twice, once for the check and once for the text.
                    if (!TextUtils.isEmpty(examineValuesList.get(0).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(0).getTypeSecond()))){
                        mTvSetCheck1.setText(getRealTypeName(examineValuesList.get(0).getTypeSecond()));
                    }
                    if (!TextUtils.isEmpty(examineValuesList.get(1).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(1).getTypeSecond()))){
                        mTvSetCheck2.setText(getRealTypeName(examineValuesList.get(1).getTypeSecond()));
                    }
                    if (!TextUtils.isEmpty(examineValuesList.get(2).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(2).getTypeSecond()))){
                        mTvSetCheck3.setText(getRealTypeName(examineValuesList.get(2).getTypeSecond()));
                    }
                    if (!TextUtils.isEmpty(examineValuesList.get(3).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(3).getTypeSecond()))){
                        mTvSetCheck4.setText(getRealTypeName(examineValuesList.get(3).getTypeSecond()));
                    }
                    if (!TextUtils.isEmpty(examineValuesList.get(4).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(4).getTypeSecond()))){
                        mTvSetCheck5.setText(getRealTypeName(examineValuesList.get(4).getTypeSecond()));
                    }
                    // A row's fields are filled only when all three saved values are non-empty, so
                    // a partly saved row is shown fully blank.
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue())) {
                        mCetSetCheck11.setText(propExamineValueBean1.getWarnValue());
                        mCetSetCheck12.setText(propExamineValueBean1.getStandardValue());
                        mCetSetCheck13.setText(propExamineValueBean1.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean2.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean2.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean2.getChallengeValue())) {
                        mCetSetCheck21.setText(propExamineValueBean2.getWarnValue());
                        mCetSetCheck22.setText(propExamineValueBean2.getStandardValue());
                        mCetSetCheck23.setText(propExamineValueBean2.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean3.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean3.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean3.getChallengeValue())) {
                        mCetSetCheck31.setText(propExamineValueBean3.getWarnValue());
                        mCetSetCheck32.setText(propExamineValueBean3.getStandardValue());
                        mCetSetCheck33.setText(propExamineValueBean3.getChallengeValue());
                    }

                    if (!TextUtils.isEmpty(propExamineValueBean4.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean4.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean4.getChallengeValue())) {
                        mCetSetCheck41.setText(propExamineValueBean4.getWarnValue());
                        mCetSetCheck42.setText(propExamineValueBean4.getStandardValue());
                        mCetSetCheck43.setText(propExamineValueBean4.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean5.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean5.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean5.getChallengeValue())) {
                        mCetSetCheck51.setText(propExamineValueBean5.getWarnValue());
                        mCetSetCheck52.setText(propExamineValueBean5.getStandardValue());
                        mCetSetCheck53.setText(propExamineValueBean5.getChallengeValue());
                    }
                    // This branch only ever enables the button, never disables it. If any row is
                    // incomplete, the button keeps its prior state.
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean2.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean2.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean2.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean3.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean3.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean3.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean4.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean4.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean4.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean5.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean5.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean5.getChallengeValue()) ) {
                        mBtSetCheckNum.setEnabled(true);
                    }
                }
            } else if (size == 4) {
                // Four saved rows: row 5 is hidden. Unlike the five-row branch, the titles here
                // are written before, and independently of, the prop value check.
                isFirstShow = true;
                isSecondShow = true;
                isThreeShow = true;
                isFourShow = true;
                mLlSetCheck5.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(examineValuesList.get(0).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(0).getTypeSecond()))){
                    mTvSetCheck1.setText(getRealTypeName(examineValuesList.get(0).getTypeSecond()));
                }
                if (!TextUtils.isEmpty(examineValuesList.get(1).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(1).getTypeSecond()))){
                    mTvSetCheck2.setText(getRealTypeName(examineValuesList.get(1).getTypeSecond()));
                }
                if (!TextUtils.isEmpty(examineValuesList.get(2).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(2).getTypeSecond()))){
                    mTvSetCheck3.setText(getRealTypeName(examineValuesList.get(2).getTypeSecond()));
                }
                if (!TextUtils.isEmpty(examineValuesList.get(3).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(3).getTypeSecond()))){
                    mTvSetCheck4.setText(getRealTypeName(examineValuesList.get(3).getTypeSecond()));
                }
                // All four entries need a prop value before any field is refilled or the button is
                // considered.
                if (examineValuesList.get(0).getPropValue() != null && examineValuesList.get(1).getPropValue() != null && examineValuesList.get(2).getPropValue() != null && examineValuesList.get(3).getPropValue() != null) {
                    PropExamineValueBean propExamineValueBean1 = examineValuesList.get(0).getPropValue();
                    PropExamineValueBean propExamineValueBean2 = examineValuesList.get(1).getPropValue();
                    PropExamineValueBean propExamineValueBean3 = examineValuesList.get(2).getPropValue();
                    PropExamineValueBean propExamineValueBean4 = examineValuesList.get(3).getPropValue();
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue())) {
                        mCetSetCheck11.setText(propExamineValueBean1.getWarnValue());
                        mCetSetCheck12.setText(propExamineValueBean1.getStandardValue());
                        mCetSetCheck13.setText(propExamineValueBean1.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean2.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean2.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean2.getChallengeValue())) {
                        mCetSetCheck21.setText(propExamineValueBean2.getWarnValue());
                        mCetSetCheck22.setText(propExamineValueBean2.getStandardValue());
                        mCetSetCheck23.setText(propExamineValueBean2.getChallengeValue());
                    }

                    if (!TextUtils.isEmpty(propExamineValueBean3.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean3.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean3.getChallengeValue())) {
                        mCetSetCheck31.setText(propExamineValueBean3.getWarnValue());
                        mCetSetCheck32.setText(propExamineValueBean3.getStandardValue());
                        mCetSetCheck33.setText(propExamineValueBean3.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean4.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean4.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean4.getChallengeValue())) {
                        mCetSetCheck41.setText(propExamineValueBean4.getWarnValue());
                        mCetSetCheck42.setText(propExamineValueBean4.getStandardValue());
                        mCetSetCheck43.setText(propExamineValueBean4.getChallengeValue());
                    }
                    // Enables the button when the four refilled rows are all complete; the same
                    // rule as the four-row case of onTextChanged.
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean2.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean2.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean2.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean3.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean3.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean3.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean4.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean4.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean4.getChallengeValue()) ) {
                        mBtSetCheckNum.setEnabled(true);
                    }
                }
            } else if (size == 3) {
                // Three saved rows: rows 4 and 5 are hidden, and titles 1 to 3 are set whenever
                // their codes are known.
                isFirstShow = true;
                isSecondShow = true;
                isThreeShow = true;
                mLlSetCheck4.setVisibility(View.INVISIBLE);
                mLlSetCheck5.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(examineValuesList.get(0).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(0).getTypeSecond()))){
                    mTvSetCheck1.setText(getRealTypeName(examineValuesList.get(0).getTypeSecond()));
                }
                if (!TextUtils.isEmpty(examineValuesList.get(1).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(1).getTypeSecond()))){
                    mTvSetCheck2.setText(getRealTypeName(examineValuesList.get(1).getTypeSecond()));
                }
                if (!TextUtils.isEmpty(examineValuesList.get(2).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(2).getTypeSecond()))){
                    mTvSetCheck3.setText(getRealTypeName(examineValuesList.get(2).getTypeSecond()));
                }
                // Fields and button state depend on all three prop values being present.
                if (examineValuesList.get(0).getPropValue() != null && examineValuesList.get(1).getPropValue() != null && examineValuesList.get(2).getPropValue() != null) {
                    PropExamineValueBean propExamineValueBean1 = examineValuesList.get(0).getPropValue();
                    PropExamineValueBean propExamineValueBean2 = examineValuesList.get(1).getPropValue();
                    PropExamineValueBean propExamineValueBean3 = examineValuesList.get(2).getPropValue();
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue())) {
                        mCetSetCheck11.setText(propExamineValueBean1.getWarnValue());
                        mCetSetCheck12.setText(propExamineValueBean1.getStandardValue());
                        mCetSetCheck13.setText(propExamineValueBean1.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean2.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean2.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean2.getChallengeValue())) {
                        mCetSetCheck21.setText(propExamineValueBean2.getWarnValue());
                        mCetSetCheck22.setText(propExamineValueBean2.getStandardValue());
                        mCetSetCheck23.setText(propExamineValueBean2.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean3.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean3.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean3.getChallengeValue())) {
                        mCetSetCheck31.setText(propExamineValueBean3.getWarnValue());
                        mCetSetCheck32.setText(propExamineValueBean3.getStandardValue());
                        mCetSetCheck33.setText(propExamineValueBean3.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean2.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean2.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean2.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean3.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean3.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean3.getChallengeValue())) {
                        mBtSetCheckNum.setEnabled(true);
                    }
                }
            } else if (size == 2) {
                // Two saved rows: titles first, then rows 3 to 5 are hidden. The two steps touch
                // different views, so their order does not change the result.
                isFirstShow = true;
                isSecondShow = true;
                if (!TextUtils.isEmpty(examineValuesList.get(0).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(0).getTypeSecond()))){
                    mTvSetCheck1.setText(getRealTypeName(examineValuesList.get(0).getTypeSecond()));
                }
                if (!TextUtils.isEmpty(examineValuesList.get(1).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(1).getTypeSecond()))){
                    mTvSetCheck2.setText(getRealTypeName(examineValuesList.get(1).getTypeSecond()));
                }
                mLlSetCheck3.setVisibility(View.INVISIBLE);
                mLlSetCheck4.setVisibility(View.INVISIBLE);
                mLlSetCheck5.setVisibility(View.INVISIBLE);
                // Both prop values must be present before either row is refilled.
                if (examineValuesList.get(0).getPropValue() != null && examineValuesList.get(1).getPropValue() != null) {
                    PropExamineValueBean propExamineValueBean1 = examineValuesList.get(0).getPropValue();
                    PropExamineValueBean propExamineValueBean2 = examineValuesList.get(1).getPropValue();
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue())) {
                        mCetSetCheck11.setText(propExamineValueBean1.getWarnValue());
                        mCetSetCheck12.setText(propExamineValueBean1.getStandardValue());
                        mCetSetCheck13.setText(propExamineValueBean1.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean2.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean2.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean2.getChallengeValue())) {
                        mCetSetCheck21.setText(propExamineValueBean2.getWarnValue());
                        mCetSetCheck22.setText(propExamineValueBean2.getStandardValue());
                        mCetSetCheck23.setText(propExamineValueBean2.getChallengeValue());
                    }
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue()) &&
                            !TextUtils.isEmpty(propExamineValueBean2.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean2.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean2.getChallengeValue())) {
                        mBtSetCheckNum.setEnabled(true);
                    }
                }
            }else if(size == 1){
                // One saved row: only the first title and fields are restored, and rows 2 to 5 are
                // hidden.
                isFirstShow = true;
                if (!TextUtils.isEmpty(examineValuesList.get(0).getTypeSecond()) && !TextUtils.isEmpty(getRealTypeName(examineValuesList.get(0).getTypeSecond()))){
                    mTvSetCheck1.setText(getRealTypeName(examineValuesList.get(0).getTypeSecond()));
                }
                mLlSetCheck2.setVisibility(View.INVISIBLE);
                mLlSetCheck3.setVisibility(View.INVISIBLE);
                mLlSetCheck4.setVisibility(View.INVISIBLE);
                mLlSetCheck5.setVisibility(View.INVISIBLE);
                if(examineValuesList.get(0).getPropValue() != null){
                    PropExamineValueBean propExamineValueBean1 = examineValuesList.get(0).getPropValue();
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue())) {
                        mCetSetCheck11.setText(propExamineValueBean1.getWarnValue());
                        mCetSetCheck12.setText(propExamineValueBean1.getStandardValue());
                        mCetSetCheck13.setText(propExamineValueBean1.getChallengeValue());
                    }
                    // Same test as the fill just above, so the button is enabled exactly when row
                    // 1 was refilled.
                    if (!TextUtils.isEmpty(propExamineValueBean1.getWarnValue()) && !TextUtils.isEmpty(propExamineValueBean1.getStandardValue()) && !TextUtils.isEmpty(propExamineValueBean1.getChallengeValue())) {
                        mBtSetCheckNum.setEnabled(true);
                    }
                }
            }else if(size == 0){
                mLlSetCheck1.setVisibility(View.INVISIBLE);
                mLlSetCheck2.setVisibility(View.INVISIBLE);
                mLlSetCheck3.setVisibility(View.INVISIBLE);
                mLlSetCheck4.setVisibility(View.INVISIBLE);
                mLlSetCheck5.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     *根据typeSecond判断该获得哪个名称
     */
    private String getRealTypeName(String typeSecond){
        // Maps the five known typeSecond codes to localized title strings through the activity's
        // resources. Any other code, including null, returns null, which callers read through
        // TextUtils.isEmpty as keeping the current title. Example: "RETURN_RATE" yields the
        // contract_back_good_right_rate string.
        String name = null;
        // Calling equals on the constant keeps a null argument from throwing; a null code simply
        // falls through every branch.
        if ("TIMELY_RATE_OF_WH".equals(typeSecond)){
            name = mActivity.getResources().getString(R.string.contract_enter_warehouse_on_time_rate);
        }else if("OD_HANDLE_TIME_RATE".equals(typeSecond)){
            name = mActivity.getResources().getString(R.string.contract_order_on_time_rate);
        }else if ("ACCURACY_OF_DELIVERY".equals(typeSecond)){
            name = mActivity.getResources().getString(R.string.contract_send_good_on_time_rate);
        }else if ("RETURN_RATE".equals(typeSecond)){
            name = mActivity.getResources().getString(R.string.contract_back_good_right_rate);
        }else if ("INVENTORY_ACCURACY".equals(typeSecond)){
            name = mActivity.getResources().getString(R.string.contract_warehouse_right_rate);
        }
        return name;
    }
}
