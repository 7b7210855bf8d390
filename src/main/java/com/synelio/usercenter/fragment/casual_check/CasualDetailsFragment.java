/*
 * Shows one casual worker's details taken from the serialized ListBean in the arguments, with no
 * request of its own. Each field falls back to an empty string when missing. Punch times,
 * attendance duration and shift hide their whole row when empty, while name, gender, ID card and
 * labor company keep their rows. The avatar loads as a circle from the url, or shows a
 * placeholder.
 */
package com.synelio.usercenter.fragment.casual_check;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.casual_check.CasualListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时工详情
 */

public class CasualDetailsFragment extends BaseTitleFragment {

    /**
     * Request code with an empty case in onSuccess; nothing here issues a request with it.
     */
    private static final int CASUAL_DETAILS = 1;
    private TextView tv_name;
    private TextView tv_gender;
    private TextView tv_cardId;
    private TextView tv_company;
    private TextView tv_classes;
    private TextView tv_earliest;
    private TextView tv_lastest;
    private TextView tv_attendanceduration;
    private RelativeLayout rl_classes;
    private RelativeLayout rl_earliest;
    private RelativeLayout rl_lastest;
    private RelativeLayout rl_attendanceduration;
    /**
     * Every displayed value is read from this bean, so initView requires it to be in the
     * arguments.
     */
    private CasualListBean.ListBean listBean;
    private ImageView iv_head;

    private String classes;
    private String businessUkid;
    private String stockUkid;

    private List<String> classesList = new ArrayList<>();
    private List<String> warehouseList = new ArrayList<>();
    private List<String> businessList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_casual_details;
    }


    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // SearchCasualFragment puts the tapped row's bean under this same "listBean" key.
            listBean = (CasualListBean.ListBean) bundle.getSerializable("listBean");

        }

        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_gender = (TextView) view.findViewById(R.id.tv_gender);
        tv_cardId = (TextView) view.findViewById(R.id.tv_cardId);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_classes = (TextView) view.findViewById(R.id.tv_classes);
        tv_earliest = (TextView) view.findViewById(R.id.tv_earliest);
        tv_lastest = (TextView) view.findViewById(R.id.tv_lastest);
        tv_attendanceduration = (TextView) view.findViewById(R.id.tv_attendanceduration);
        rl_classes = (RelativeLayout) view.findViewById(R.id.rl_classes);
        rl_earliest = (RelativeLayout) view.findViewById(R.id.rl_earliest);
        rl_lastest = (RelativeLayout) view.findViewById(R.id.rl_lastest);
        rl_attendanceduration = (RelativeLayout) view.findViewById(R.id.rl_attendanceduration);

        // TextUtils.isEmpty is already true for null, so each of these checks sends both null and
        // "" to the fallback branch.
        if (listBean.getUrl() != null && !TextUtils.isEmpty(listBean.getUrl())) {
            ImageloaderUtils.displayCircleImage(listBean.getUrl(), iv_head);
        } else {
            // With no url the placeholder is set explicitly, so the view never keeps an earlier
            // image.
            iv_head.setImageResource(R.drawable.picture_no);
        }

        if (listBean.getName() != null && !TextUtils.isEmpty(listBean.getName())) {
            tv_name.setText(listBean.getName());
        } else {
            tv_name.setText("");
        }
        if (listBean.getSex() != null && !TextUtils.isEmpty(listBean.getSex())) {
            tv_gender.setText(listBean.getSex());
        } else {
            tv_gender.setText("");
        }
        if (listBean.getIdCard() != null && !TextUtils.isEmpty(listBean.getIdCard())) {
            tv_cardId.setText(listBean.getIdCard());
        } else {
            tv_cardId.setText("");
        }
        // Optional rows: when the value is empty the whole RelativeLayout is set GONE, not just
        // cleared.
        if (listBean.getEarliestPunchTime() != null && !TextUtils.isEmpty(listBean.getEarliestPunchTime())) {
            tv_earliest.setText(listBean.getEarliestPunchTime());
            rl_earliest.setVisibility(View.VISIBLE);
        } else {
            tv_earliest.setText("");
            rl_earliest.setVisibility(View.GONE);
        }
        if (listBean.getLastestPunchTime() != null && !TextUtils.isEmpty(listBean.getLastestPunchTime())) {
            tv_lastest.setText(listBean.getLastestPunchTime());
            rl_lastest.setVisibility(View.VISIBLE);
        } else {
            tv_lastest.setText("");
            rl_lastest.setVisibility(View.GONE);
        }
        if (listBean.getAttendanceDuration() != null && !TextUtils.isEmpty(listBean.getAttendanceDuration())) {
            tv_attendanceduration.setText(listBean.getAttendanceDuration());
            rl_attendanceduration.setVisibility(View.VISIBLE);
        } else {
            tv_attendanceduration.setText("");
            rl_attendanceduration.setVisibility(View.GONE);
        }
        // The shift row follows the same rule as the punch-time rows: it is hidden when there is
        // no value.
        if (listBean.getClasses() != null && !TextUtils.isEmpty(listBean.getClasses())) {
            tv_classes.setText(listBean.getClasses());
            rl_classes.setVisibility(View.VISIBLE);
        } else {
            tv_classes.setText("");
            rl_classes.setVisibility(View.GONE);
        }
        // Company, like name, gender and ID card, keeps its row visible and is only blanked when
        // missing.
        if (listBean.getLaborCompany() != null && !TextUtils.isEmpty(listBean.getLaborCompany())) {
            tv_company.setText(listBean.getLaborCompany());
        } else {
            tv_company.setText("");
        }


    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case CASUAL_DETAILS:

                break;
        }
    }


}
