/*
 * Lists the handed-over location records received as a Serializable list under "dataalllist",
 * reusing the layout of the transfer details screen. initView binds the views and takes the list
 * from the arguments. It then either attaches an OutGoingTransferDetailsAdapter over the list or,
 * when the list is absent, shows an empty-state image and text. onSuccess repeats the shared
 * server-code handling of the other fragments.
 */
package com.synelio.warehouse.fragment.outtransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.transfer.OutGoingTransferDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class OutgoingHandedOverToTheGoodsFragment extends BaseHorScreenFragment {
    private ListView mLvContent;
    private OutGoingTransferDetailsAdapter mAdapter;
    private String curCode;
    private RelativeLayout relativelayout;
    private ImageView backview;
    private TextView dateshow;
    private List<ListAllOutStorgeBean> beanList = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_details;
    }

    @Override
    public void initView(View view) {
        backview = (ImageView) findView(view, R.id.imgiew_backview);
        dateshow = (TextView) findView(view, R.id.the_in_date);
        mLvContent = (ListView) $(R.id.lv_content);
        // Clearing empties only the field's initial list; the next line points the field at the
        // list stored in the arguments instead.
        beanList.clear();
        // The cast is unchecked, so the element type is not verified here.
        beanList = (List<ListAllOutStorgeBean>) getArguments().getSerializable("dataalllist");
        relativelayout = (RelativeLayout) findView(view, R.id.view_show_relativelayout);
        // A missing key yields null and the empty state; an empty list still shows the list
        // container with no rows.
        if (beanList != null) {
            backview.setVisibility(View.GONE);
            relativelayout.setVisibility(View.VISIBLE);
            dateshow.setVisibility(View.GONE);
            mAdapter = new OutGoingTransferDetailsAdapter(mActivity, beanList);
            mLvContent.setAdapter(mAdapter);
        } else {
            backview.setVisibility(View.VISIBLE);
            dateshow.setVisibility(View.VISIBLE);
            relativelayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
    }


    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_handed_over_the_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Returns early on a null response or a blank code. Code "0" only plays the success sound,
        // while the three listed error codes play the error sound and show the message with
        // curCode.
        if (commonClass == null || StringUtils.isNullString(commonClass.getCode())) {
            return;
        }
        switch (commonClass.getCode()) {
            case "0":
                playRightAudio();
                if (StringUtils.isNullString(commonClass.getData().toString())) {
                }
                break;
            case "4010110":
            case "4020015":
            case "4020016":
                playWrongAudio();
                showErrorState(commonClass.getMsg(), curCode);
                break;
            default:
                break;
        }
    }

}
