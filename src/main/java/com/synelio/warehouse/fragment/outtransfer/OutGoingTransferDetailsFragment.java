/*
 * Lists the goods lines of the OutGoingBean received under "outGoingBean", or shows an empty-state
 * image and text when the bean has no details list. All the work happens in initView, and
 * requestDatas only defers to the base class. onSuccess follows the shared pattern of playing
 * sounds and showing errors for a few server codes.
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
import com.synelio.warehouse.adapter.transfer.OutTransferDetailsAdapter;
import com.synelio.warehouse.adapter.transfer.TransferDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class OutGoingTransferDetailsFragment extends BaseHorScreenFragment implements TransferDetailsAdapter.ItemClickListener {
    private ListView mLvContent;
    private OutTransferDetailsAdapter mAdapter;
    /**
     * initView replaces this with the bean's own list, which may be null; the adapter is built
     * from the whole bean, not from this field.
     */
    private List<OutGoingBean.DetailsEntity> beanList = new ArrayList<>();
    private String curCode;
    private TextView dateshow;
    private ImageView backview;
    private RelativeLayout relativelayout;

    @Override
    public int getContentId() {
        return R.layout.fragment_transfer_details;
    }

    @Override
    public void initView(View view) {
        mLvContent = (ListView) $(R.id.lv_content);
        backview = (ImageView) $(R.id.imgiew_backview);
        dateshow = (TextView) $(R.id.the_in_date);
        relativelayout = (RelativeLayout) $(R.id.view_show_relativelayout);
        // The arguments must carry the bean; without it, getDetails() throws NullPointerException.
        OutGoingBean outGoingBean = (OutGoingBean) getArguments().getSerializable("outGoingBean");
        beanList = outGoingBean.getDetails();
        // Only null selects the empty state: a non-null empty list hides the placeholders and
        // shows an adapter with no rows.
        if (outGoingBean.getDetails() != null) {
            backview.setVisibility(View.GONE);
            relativelayout.setVisibility(View.VISIBLE);
            dateshow.setVisibility(View.GONE);
            mAdapter = new OutTransferDetailsAdapter(mActivity, outGoingBean);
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
        return getString(R.string.warehouse_transfer_details_title);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Returns early on a null response or a blank code. Code "0" plays the success sound, and
        // codes 4010110, 4020015 and 4020016 play the error sound and show the message.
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

    @Override
    public void click(int position, View view) {
    }

}
