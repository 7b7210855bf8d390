/*
 * Shows one page of a package's tracking detail: a four-stage progress bar, the sender and
 * receiver addresses, and up to four track entries. onActivityCreated binds the views.
 * onCreateAnimation then calls initData, which reads the Bundle built by ExpressDetailFragment
 * plus an int "page". initData colors the progress stage from trackStatusCode, splits trackList
 * into groups of PAGE_SIZE with Guava's Lists.partition, and hands the current page's group to
 * setValue2View. initData relies on the view fields bound in onActivityCreated.
 */
package com.synelio.contract.query_express;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ExpressDetailBean;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ExpressDetailItemFragment extends BaseFragment {

    private TextView mDetailTitle;
    private TextView mDetailDelivered;
    private CircleImageView mExpDetailPro1Img;
    private RelativeLayout mItem1Rl;
    private TextView mItem1Desc;
    private TextView mItem1Time;
    private TextView mDetailTransport;
    private CircleImageView mExpDetailPro2Img;
    private RelativeLayout mItem2Rl;
    private TextView mItem2Desc;
    private TextView mItem2Time;
    private TextView mDetailSending;
    private CircleImageView mExpDetailPro3Img;
    private RelativeLayout mItem3Rl;
    private TextView mItem3Desc;
    private TextView mItem3Time;
    private TextView mDetailSendTo;
    private CircleImageView mExpDetailPro4Img;
    private RelativeLayout mItem4Rl;
    private TextView mItem4Desc;
    private TextView mItem4Time;
    private TextView mExpDetailSendAddress;
    private TextView mExpDetailRecAddress;
    private boolean isItem1=false;

    /**
     * Values of trackStatusCode. initData sorts them into four progress stages, and any other
     * value leaves the progress views as the layout defines them.
     */
    private static final int DETAIL_DELIVERED = 1055;
    private static final int DETAIL_TAKING_EXPRESS = 1060;
    private static final int DETAIL_TRANSPORT = 1065;
    private static final int DETAIL_SENDING = 1080;
    private static final int DETAIL_SEND_FAILED = 1085;
    private static final int DETAIL_SIGN_IN = 1090;
    private static final int DETAIL_REJECTED = 1095;

    /**
     * One-based number of the first page; initData uses page - 1 to index the partitioned groups.
     */
    private static final int START_PAGE = 1;
    /**
     * Number of track entries per page, one for each of the four item rows. It must stay positive,
     * because Lists.partition rejects a size below one.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * Compared with the size of a page's group to choose how many rows setValue2View fills.
     */
    private static final int FIRST_ITEM = 1;
    private static final int SEC_ITEM = 2;
    private static final int THIRD_ITEM = 3;
    private static final int FOURTH_ITEM = 4;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.express_detail_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every view field is bound here and read later by initData and setValue2View.
        mDetailTitle = (TextView) $(R.id.detailTitle);
        mDetailDelivered = (TextView) $(R.id.detailDelivered);
        mExpDetailPro1Img = (CircleImageView) $(R.id.expDetailPro1Img);
        mDetailTransport = (TextView) $(R.id.detailTransport);
        mExpDetailPro2Img = (CircleImageView) $(R.id.expDetailPro2Img);
        mDetailSending = (TextView) $(R.id.detailSending);
        mExpDetailPro3Img = (CircleImageView) $(R.id.expDetailPro3Img);
        mDetailSendTo = (TextView) $(R.id.detailSendTo);
        mExpDetailPro4Img = (CircleImageView) $(R.id.expDetailPro4Img);
        mItem1Rl = (RelativeLayout) $(R.id.item1Rl);
        mItem1Desc = (TextView) $(R.id.item1Desc);
        mItem1Time = (TextView) $(R.id.item1Time);
        mItem2Rl = (RelativeLayout) $(R.id.item2Rl);
        mItem2Desc = (TextView) $(R.id.item2Desc);
        mItem2Time = (TextView) $(R.id.item2Time);
        mItem3Rl = (RelativeLayout) $(R.id.item3Rl);
        mItem3Desc = (TextView) $(R.id.item3Desc);
        mItem3Time = (TextView) $(R.id.item3Time);
        mItem4Rl = (RelativeLayout) $(R.id.item4Rl);
        mItem4Desc = (TextView) $(R.id.item4Desc);
        mItem4Time = (TextView) $(R.id.item4Time);
        mExpDetailSendAddress = (TextView) $(R.id.expDetailSendAddress);
        mExpDetailRecAddress = (TextView) $(R.id.expDetailRecAddress);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ExpressDetailItemFragment) {
            mActivity.setTitle(getString(R.string.query_express_detail));
        }
    }

    /**
     * Nothing is requested here; all data arrives in the fragment arguments.
     */
    @Override
    public void requestDatas() {

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The display is filled each time the transition animation is created. Returning null
        // supplies no custom animation from this method and leaves the choice to the framework.
        initData();
        return null;
    }

    public void initData(){
        Bundle bundle = getArguments();
        // Without arguments nothing is filled, and all views keep their layout state.
        if(bundle != null){
            String expressName = bundle.getString("expressName");
            String expressNo = bundle.getString("expressNo");
            int trackStatusCode = bundle.getInt("trackStatusCode");
            String receiveAddress = bundle.getString("receiveAddress");
            String sendAddress = bundle.getString("sendAddress");
            List<ExpressDetailBean.TrackListBean> trackList = bundle.getParcelableArrayList("trackList");
            // Joins the name and number with a full-width colon and blanks either one when it is
            // null or empty. With no name and number X1, the title reads "：X1".
            mDetailTitle.setText((StringUtils.isNullString(expressName)?"":expressName)+"："+(StringUtils.isNullString(expressNo)?"":expressNo));
            mExpDetailSendAddress.setText(StringUtils.isNullString(sendAddress)?"":sendAddress);
            mExpDetailRecAddress.setText(StringUtils.isNullString(receiveAddress)?"":receiveAddress);

            //设置进度
            if(trackStatusCode==DETAIL_DELIVERED) {
                // Each stage gives its own label the shaped background and white text, paints its
                // circle in the c1 color and paints the other three circles in c8.
                // DETAIL_DELIVERED lights the first stage; DETAIL_TAKING_EXPRESS or
                // DETAIL_TRANSPORT lights the second; DETAIL_SENDING, DETAIL_SEND_FAILED or
                // DETAIL_REJECTED lights the third; DETAIL_SIGN_IN lights the fourth.
                mDetailDelivered.setBackgroundResource(R.drawable.express_detail_proback_shape);
                mDetailDelivered.setTextColor(getResources().getColor(R.color.white));
                mExpDetailPro1Img.setImageResource(R.color.common_color_c1_405ec1);
                mExpDetailPro2Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro3Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro4Img.setImageResource(R.color.common_color_c8_d5d7dc);
            }else if(trackStatusCode==DETAIL_TAKING_EXPRESS||trackStatusCode==DETAIL_TRANSPORT) {
                mDetailTransport.setBackgroundResource(R.drawable.express_detail_proback_shape);
                mDetailTransport.setTextColor(getResources().getColor(R.color.white));
                mExpDetailPro1Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro2Img.setImageResource(R.color.common_color_c1_405ec1);
                mExpDetailPro3Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro4Img.setImageResource(R.color.common_color_c8_d5d7dc);
            }else if(trackStatusCode==DETAIL_SENDING||trackStatusCode==DETAIL_SEND_FAILED||trackStatusCode==DETAIL_REJECTED) {
                mDetailSending.setBackgroundResource(R.drawable.express_detail_proback_shape);
                mDetailSending.setTextColor(getResources().getColor(R.color.white));
                mExpDetailPro1Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro2Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro3Img.setImageResource(R.color.common_color_c1_405ec1);
                mExpDetailPro4Img.setImageResource(R.color.common_color_c8_d5d7dc);
            }else if(trackStatusCode==DETAIL_SIGN_IN) {
                mDetailSendTo.setBackgroundResource(R.drawable.express_detail_proback_shape);
                mDetailSendTo.setTextColor(getResources().getColor(R.color.white));
                mExpDetailPro1Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro2Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro3Img.setImageResource(R.color.common_color_c8_d5d7dc);
                mExpDetailPro4Img.setImageResource(R.color.common_color_c1_405ec1);
            }

            //设置Items展示的数据
            int page = bundle.getInt("page");
            // Partition yields consecutive groups of four, with a shorter last group. Ten entries
            // give groups of 4, 4 and 2, so page 3 shows two rows and page 4 shows none.
            List<List<ExpressDetailBean.TrackListBean>> lists = Lists.partition(trackList, PAGE_SIZE);
            // A page past the last group hides all four rows. This includes page 1 when trackList
            // is empty, since the partition then has no groups.
            if (page > lists.size()) {
                mItem1Rl.setVisibility(View.INVISIBLE);
                mItem2Rl.setVisibility(View.INVISIBLE);
                mItem3Rl.setVisibility(View.INVISIBLE);
                mItem4Rl.setVisibility(View.INVISIBLE);
            } else {
                // Only the first page colors its first row's description in the c1 color; other
                // pages keep the layout's text color.
                if(page == START_PAGE && !lists.get(page-1).isEmpty())
                    mItem1Desc.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                setValue2View(lists.get(page - 1));
            }
        }
    }

    /**
     * Fills rows in order from one group made by Lists.partition, so the group holds one to four
     * entries and the final branch handles exactly four. Rows beyond the group's size become
     * INVISIBLE, which keeps their space in the layout.
     */
    private void setValue2View(List<ExpressDetailBean.TrackListBean> result){
        if(result.size()==FIRST_ITEM) {
            mItem1Desc.setText(result.get(0).getTrackDesc());
            mItem1Time.setText(result.get(0).getTrackTime());
            mItem1Rl.setVisibility(View.VISIBLE);
            mItem2Rl.setVisibility(View.INVISIBLE);
            mItem3Rl.setVisibility(View.INVISIBLE);
            mItem4Rl.setVisibility(View.INVISIBLE);
        }else if(result.size()==SEC_ITEM) {
            mItem1Desc.setText(result.get(0).getTrackDesc());
            mItem1Time.setText(result.get(0).getTrackTime());
            mItem2Desc.setText(result.get(1).getTrackDesc());
            mItem2Time.setText(result.get(1).getTrackTime());
            mItem1Rl.setVisibility(View.VISIBLE);
            mItem2Rl.setVisibility(View.VISIBLE);
            mItem3Rl.setVisibility(View.INVISIBLE);
            mItem4Rl.setVisibility(View.INVISIBLE);
        }else if(result.size()==THIRD_ITEM) {
            mItem1Desc.setText(result.get(0).getTrackDesc());
            mItem1Time.setText(result.get(0).getTrackTime());
            mItem2Desc.setText(result.get(1).getTrackDesc());
            mItem2Time.setText(result.get(1).getTrackTime());
            mItem3Desc.setText(result.get(2).getTrackDesc());
            mItem3Time.setText(result.get(2).getTrackTime());
            mItem1Rl.setVisibility(View.VISIBLE);
            mItem2Rl.setVisibility(View.VISIBLE);
            mItem3Rl.setVisibility(View.VISIBLE);
            mItem4Rl.setVisibility(View.INVISIBLE);
        }else{
            mItem1Desc.setText(result.get(0).getTrackDesc());
            mItem1Time.setText(result.get(0).getTrackTime());
            mItem2Desc.setText(result.get(1).getTrackDesc());
            mItem2Time.setText(result.get(1).getTrackTime());
            mItem3Desc.setText(result.get(2).getTrackDesc());
            mItem3Time.setText(result.get(2).getTrackTime());
            mItem4Desc.setText(result.get(3).getTrackDesc());
            mItem4Time.setText(result.get(3).getTrackTime());

            mItem1Rl.setVisibility(View.VISIBLE);
            mItem2Rl.setVisibility(View.VISIBLE);
            mItem3Rl.setVisibility(View.VISIBLE);
            mItem4Rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus only when it is registered, since nothing in this
        // class registers it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
