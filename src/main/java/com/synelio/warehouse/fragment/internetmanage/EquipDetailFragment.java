/*
 * Shows the details of one network device passed in as a serialized EquipListBean and offers a
 * single bottom button that asks the router API to restart it. loadDatas fills the image,
 * connection badge, name, type, uptime, IP, MAC, version, memory usage and channel from the bean.
 * The restart request reads the MAC back from its text view. On a successful response, onSuccess
 * marks the badge as disconnected and closes the screen.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.EquipListBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class EquipDetailFragment extends BaseTitleFragment {
    /**
     * 重启设备
     */
    private static final int REST_DEVICE = 0;

    private ImageView mIvEquip;
    private TextView mTvState;
    private TextView mTvEquipName;
    private TextView mTvEquipType;
    private TextView mTvOnline;
    private TextView mTvIpAddress;
    private TextView mTvMacAddress;
    private TextView mTvVision;
    private TextView mTvUsedSave;
    private TextView mTvMsgRoute;
    /**
     * Width and height passed to the image loader, read from a dimension resource in initView.
     */
    private float mDimension;

    @Override
    public int getContentId() {
        return R.layout.fragment_equip_detail;
    }

    @Override
    public void initView(View view) {
        mIvEquip = (ImageView) findView(view, R.id.iv_equip);
        mTvState = (TextView) findView(view, R.id.tv_state);
        mTvEquipName = (TextView) findView(view, R.id.tv_equip_name);
        mTvEquipType = (TextView) findView(view, R.id.tv_equip_type);
        mTvOnline = (TextView) findView(view, R.id.tv_online);
        mTvIpAddress = (TextView) findView(view, R.id.tv_ip_address);
        mTvMacAddress = (TextView) findView(view, R.id.tv_mac_address);
        mTvVision = (TextView) findView(view, R.id.tv_version);
        mTvUsedSave = (TextView) findView(view, R.id.tv_used_save);
        mTvMsgRoute = (TextView) findView(view, R.id.tv_mag_route);


        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // The bar has a single button, so position is ignored. The MAC is taken from the
                // displayed text, so it is whatever loadDatas wrote there.
                Map<String, String> map = new HashMap<>();
                map.put("mac", mTvMacAddress.getText().toString().toString());
                // REST_DEVICE is the only request code sent from this screen, which is why
                // onSuccess does not check requestCode.
                httpPost("router/api?method=unifi.restDevice&version=1.0.0", map, REST_DEVICE, true, null);
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_reversion));

        mDimension = mActivity.getResources().getDimension(R.dimen.common_dimen_dp120);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_detail);
    }

    @Override
    protected void loadDatas() {
        if (getArguments() != null) {
            EquipListBean equipListBean = (EquipListBean) getArguments().getSerializable("EquipListBean");
            if (equipListBean != null) {
                ImageloaderUtils.displayImg(equipListBean.getPicUrl(), mIvEquip, mDimension, mDimension, false);
                // Only "1" counts as connected. Any other value, null included, shows the
                // disconnected text and gray background.
                if ("1".equals(equipListBean.getConStatus())) {
                    mTvState.setText(mActivity.getString(R.string.res_blue_booth_connect));
                    mTvState.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                } else {
                    mTvState.setText(mActivity.getString(R.string.res_have_broken));
                    mTvState.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                }
                mTvEquipName.setText(equipListBean.getDeviceName());
                mTvEquipType.setText(equipListBean.getDeviceType());
                mTvOnline.setText(DateUtils.secondFormatTime(equipListBean.getUpTime()));
                mTvIpAddress.setText(equipListBean.getIpAddr());
                mTvMacAddress.setText(equipListBean.getMac());
                mTvVision.setText(equipListBean.getDeviceVersion());
                // Skips the percentage when the total is 0 to avoid dividing by zero, and the text
                // view keeps what it showed before.
                if (equipListBean.getMemTotal() != 0) {
                    // Float division times 100 gives a percentage, which BigDecimal then rounds
                    // half up to a whole number.
                    float per = (float) equipListBean.getMemUsed() / (float) equipListBean.getMemTotal() * 100;
                    BigDecimal big = new BigDecimal(per);
                    // For example, 3 used of 8 total gives 37.5, which is shown as "38%".
                    float used = big.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                    mTvUsedSave.setText((int) used + "%");
                }
                mTvMsgRoute.setText(equipListBean.getChannel());
            }
        }
    }

    @Override
    public void onSuccess(CommonClass response, int requestCode) {
        try {
            // Code "0" is success; any other code toasts the server message only when it is
            // non-empty. Exceptions are logged and swallowed.
            if (response != null && "0".equals(response.getCode())) {
                mTvState.setText(mActivity.getString(R.string.res_have_broken));
                mTvState.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c7_96999e));
                popFragment();
            } else {
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    toast(response.getMsg());
                }
            }

        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
    }
}
