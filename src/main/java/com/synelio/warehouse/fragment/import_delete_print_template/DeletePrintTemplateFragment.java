/*
 * Search form for print templates: the user picks a template type and a supplier in chooser
 * fragments, types a template name, and taps Find to open FindResultFragment with those filters.
 * The choosers post id and name events, and onEventMainThread stores the ids and shows the names.
 * This fragment sends no requests of its own, so its onSuccess does nothing. The Find button is
 * enabled by typing a name or by picking either choice.
 */
package com.synelio.warehouse.fragment.import_delete_print_template;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.import_delete_print_template.BackBossIdEvent;
import com.synelio.warehouse.eventbus_event.import_delete_print_template.BackBossNameEvent;
import com.synelio.warehouse.eventbus_event.import_delete_print_template.BackTemplateIdEvent;
import com.synelio.warehouse.eventbus_event.import_delete_print_template.BackTemplateNameEvent;

/**
 * Route path under which this fragment can be opened by its path string, in the same way other
 * screens open the Bluetooth fragment by path.
 */
@Route(path = "/WarehouseCenter/DeletePrintTemplateFragment")
public class DeletePrintTemplateFragment extends BaseTitleFragment implements View.OnClickListener {
    private TextInputLayout mNameInputLayoutTemplate;
    private EditText mNameInputEdtTemplate;
    private Button mBtnFind;
    private TextView mTemplateNameDelete;
    private TextView mBossNameHouse;
    private RelativeLayout templateRl;
    private RelativeLayout houseBossRl;
    private String bussinessId;
    /**
     * Empty until a chooser returns a value; empty ids are left out of the Find arguments.
     */
    private String templateId = "";
    private String bossId = "";

    @Override
    public int getContentId() {
        return R.layout.warehouse_delete_print_template;
    }

    @Override
    public void initView(View contentView) {
        Bundle bundle = getArguments();
        // Every view lookup and listener sits inside this check, so without arguments none of the
        // view fields are set.
        if (bundle != null) {
            // The task passed in from the card desk supplies the business id.
            CardDeskFunctionResponseBean.TaskBean job = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            bussinessId = job.getBusinessId();
            mTemplateNameDelete = (TextView) contentView.findViewById(R.id.delete_template_name);
            mBossNameHouse = (TextView) contentView.findViewById(R.id.house_boss_name);
            templateRl = (RelativeLayout) contentView.findViewById(R.id.template_rl);
            houseBossRl = (RelativeLayout) contentView.findViewById(R.id.house_boss_rl);
            //设置模板名称点击监听事件
            mTemplateNameDelete.setOnClickListener(this);
            //为货主点击设置监听事件
            mBossNameHouse.setOnClickListener(this);
            // The whole row and its text open the same chooser, so a tap anywhere on the row
            // works.
            templateRl.setOnClickListener(this);
            houseBossRl.setOnClickListener(this);
            mNameInputEdtTemplate = (EditText) contentView.findViewById(R.id.template_name_input_edt);
            mNameInputLayoutTemplate = (TextInputLayout) contentView.findViewById(R.id.template_name_input_layout);
            mBtnFind = (Button) contentView.findViewById(R.id.template_find_btn);
            mBtnFind.setOnClickListener(this);
            //设置搜索框变化监听事件
            mNameInputEdtTemplate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing a name enables Find and clearing it disables Find again, even after a
                    // template or supplier has been chosen.
                    if (!TextUtils.isEmpty(mNameInputEdtTemplate.getText())) {
                        mBtnFind.setEnabled(true);
                    } else {
                        mBtnFind.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_delete_print_template);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_template_name || v.getId() == R.id.template_rl) {
            //跳转ChooseTemplateFragment
            ChooseTemplateFragment chooseTemplateFragment = new ChooseTemplateFragment();
            Bundle bundle = new Bundle();
            // Passes the currently chosen template id, which is "" before any choice is made.
            bundle.putString("templateTypeId", templateId);
            chooseTemplateFragment.setArguments(bundle);
            pushFragment(chooseTemplateFragment, true);
        } else if (v.getId() == R.id.house_boss_name || v.getId() == R.id.house_boss_rl) {
            //跳转ChooseHouseBossFragment
            ChooseHouseBossFragment chooseHouseBossFragment = new ChooseHouseBossFragment();
            Bundle bundle = new Bundle();
            // The supplier id goes under the "bussinessId" key, which ChooseHouseBossFragment
            // reads.
            bundle.putString("bussinessId", bossId);
            chooseHouseBossFragment.setArguments(bundle);
            pushFragment(chooseHouseBossFragment, true);
        } else if (v.getId() == R.id.template_find_btn) {
            //跳转FindResultFragment
            FindResultFragment findResultFragment = new FindResultFragment();
            Bundle bundle = new Bundle();
            // Ids are added only once chosen, but "condition" is always added, as "" when the name
            // box is empty.
            if (!TextUtils.isEmpty(bossId)) {
                bundle.putString("bussinessId", bossId);
            }
            if (!TextUtils.isEmpty(templateId)) {
                bundle.putString("templateTypeId", templateId);
            }
            bundle.putString("condition", String.valueOf(mNameInputEdtTemplate.getText()));
            findResultFragment.setArguments(bundle);
            pushFragment(findResultFragment, true);
        }
    }

    /**
     * EventBus entry point for main-thread delivery that takes any posted object and acts only on
     * the four chooser event types. Values that StringUtils.isNullString rejects are ignored, so
     * an earlier choice is kept.
     */
    public void onEventMainThread(Object o) {
        if (o != null) {
            if (o instanceof BackTemplateIdEvent) {
                if (!StringUtils.isNullString(((BackTemplateIdEvent) o).getMsg())) {
                    templateId = ((BackTemplateIdEvent) o).getMsg();
                }
            }
            // The name events update the labels and enable Find, while the id events only store
            // the value used later by onClick.
            if (o instanceof BackTemplateNameEvent) {
                if (!StringUtils.isNullString(((BackTemplateNameEvent) o).getMsg())) {
                    mTemplateNameDelete.setText(((BackTemplateNameEvent) o).getMsg());
                    mBtnFind.setEnabled(true);
                }
            }
            if (o instanceof BackBossIdEvent) {
                if (!StringUtils.isNullString(((BackBossIdEvent) o).getMsg())) {
                    bossId = ((BackBossIdEvent) o).getMsg();
                }
            }
            if (o instanceof BackBossNameEvent) {
                if (!StringUtils.isNullString(((BackBossNameEvent) o).getMsg())) {
                    mBossNameHouse.setText(((BackBossNameEvent) o).getMsg());
                    mBtnFind.setEnabled(true);
                }
            }
        }
    }
}
