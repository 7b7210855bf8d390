/*
 * Shows the outcome of a match from the Bundle arguments result and num, choosing the icon, texts
 * and both button labels by that flag. The left button returns to the MatchListFragment entry on
 * the fragment stack. The right button posts a CardDeskEvent carrying clear_back_stack on the
 * default EventBus. getTitle reuses the flag read in initView, and the Wi-Fi events only toggle
 * the inherited no-Wi-Fi layout.
 */
package com.synelio.warehouse.fragment.anomaly_match;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.eventbus_event.HasWifiMatchEvent;
import com.synelio.common.eventbus_event.NoWifiMatchEvent;
import com.synelio.common.tools.ToastUtils;
import com.synelio.warehouse.R;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 匹配结果页
 */

public class MatchResultFragment extends BaseTitleFragment {

    private ImageView iv_result;
    private TextView tv_result;
    private TextView tv_explain;
    private TextView tv_num;
    private Button button_left;
    private Button button_right;
    /**
     * Outcome flag read from the arguments. It stays false when no Bundle is given, which selects
     * the failure title.
     */
    private boolean result;


    @Override
    public int getContentId() {
        return R.layout.fragment_match_result;
    }

    @Override
    public void initView(View view) {
        iv_result = (ImageView) view.findViewById(R.id.iv_result);
        tv_result = (TextView) view.findViewById(R.id.tv_result);
        tv_explain = (TextView) view.findViewById(R.id.tv_explain);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        button_left = (Button) view.findViewById(R.id.button_left);
        button_right = (Button) view.findViewById(R.id.button_right);

        // Without arguments, none of the icon or texts are set here, so whatever the layout
        // defines stays on screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            result = bundle.getBoolean("result");
            // num is shown only on success; a failure shows a fixed message in its place instead.
            String num = bundle.getString("num");
            if (result) {
                iv_result.setImageResource(R.drawable.resource_lib_success_match);
                tv_result.setText(getString(R.string.res_match_success));
                tv_explain.setText(getString(R.string.res_match_num));
                tv_num.setText(num);
                button_left.setText(getString(R.string.res_match_next));
                button_right.setText(getString(R.string.res_match_complete));
            } else {
                iv_result.setImageResource(R.drawable.warehouse_registration_failure);
                tv_result.setText(getString(R.string.res_match_failure));
                tv_explain.setText(getString(R.string.res_match_failure_reason));
                tv_num.setText(getString(R.string.res_match_data_changed));
                button_left.setText(getString(R.string.res_match_choose_other));
                button_right.setText(getString(R.string.res_match_close));
            }
        }

        if (result) {
            button_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showToast("下一个");
                }
            });
            button_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showToast("完成");
                }
            });
        } else {
            button_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showToast("选择其他");
                }
            });
            button_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showToast("关闭");
                }
            });
        }

        // Returns to the stack entry named MatchListFragment, whatever the outcome.
        button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragmentTo("MatchListFragment", false);
            }
        });

        button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts to the default bus; whichever subscriber receives CardDeskEvent acts on
                // the clear_back_stack string.
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        // Picks the title from the same flag that chose the body texts, so the title and body
        // agree.
        return result ? getString(R.string.res_match_success) : getString(R.string.res_match_failure);
    }

    /**
     * Left empty, so any reply delivered here is ignored.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    /**
     * Only toggles the inherited no-Wi-Fi layout; nothing is reloaded.
     */
    public void onEventMainThread(HasWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.GONE);
    }

    public void onEventMainThread(NoWifiMatchEvent event) {
        mNoWifiMatchLayout.setVisibility(View.VISIBLE);
    }
}
