/*
 * Shows a ranking of inviters by successful registrations for one day, week, month or year,
 * limited to the user's business units. The flow starts when requestDatas fetches the user's
 * business units. On success it fills the drawer filter and requests the current week's ranking,
 * whose rows setRank draws into eight fixed slots. The period tabs, the left and right arrows and
 * the drawer's completion event each recompute the date range in shared fields and post a new
 * ranking request through the same response listener. Request code 0 means business units and 1
 * means ranking, and the row and "more" clicks hand the current filters and range to the next
 * screen.
 */
package com.synelio.taskcenter.fragment.invite_business_information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.DrawerMultipleCompleteEvent;
import com.synelio.common.eventbus_event.DrawerMultipleResetEvent;
import com.synelio.common.fragment.DeskDrawerMultipleFragment;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.BussUnitsByUserBean;
import com.synelio.taskcenter.bean.InviteRankFilterBean;
import com.synelio.taskcenter.bean.InviteRankOrderBean;
import com.synelio.taskcenter.bean.InviteRankPageBean;
import com.synelio.taskcenter.bean.InviterRankBean;
import com.synelio.taskcenter.custom_view.HorizontalNumView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Registered as an ARouter route so the host can push it by path, the same way this fragment
 * pushes its detail screens.
 */
@Route(path = "/taskCenter/InviteRankingFragment")
public class InviteRankingFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private List<FilterBean> mFilterList;
    /**
     * Business unit ids as strings, in drawer order; their count is the number of units in the
     * current filter, and every ranking request sends them as the values of the "in" filter on
     * business_unit_id.
     */
    private List<String> mBussUnitValueList;
    /**
     * Units returned by the server; index j here matches drawer entry j in mFilterList, so
     * selected drawer positions can be turned back into ids.
     */
    private ArrayList<BussUnitsByUserBean> mBussUnitsList;
    /**
     * Formats a range start for the query; its pattern comes from a string resource, and the same
     * formatter is also used for the day end so that a day range runs from one start to the next.
     */
    private SimpleDateFormat mDataFormatDate;
    /**
     * Formats a range end for week, month and year queries.
     */
    private SimpleDateFormat mDataFormatDateEnd;
    /**
     * Display format for the header text in mTvData, kept apart from the query formats.
     */
    private SimpleDateFormat mDateFormater;
    private SimpleDateFormat mSdfMonth;
    private SimpleDateFormat mSdfMonthDate;
    private SimpleDateFormat mSdfYear;
    private SimpleDateFormat mSdfYearDate;
    private Date mBeginDate;
    /**
     * One calendar reused for every week computation; each use first resets it to the current
     * time, so earlier shifts never pile up.
     */
    private Calendar mCalendarWeek;
    private Calendar mCalendarDay;
    private Calendar mCalendarDay1;
    private Calendar mCalendarDay2;
    private Calendar mCalendarMonth;
    private Calendar mCalendarMonth1;
    private Calendar mCalendarMonth2;
    private Calendar mCalendarYear;
    private Calendar mCalendarYear1;
    private Calendar mCalendarYear2;
    private Calendar mCalendar1;
    /**
     * Week bounds: the *Date fields go into the query and into bundles, and mStartWeek and
     * mEndWeek are only shown in the header.
     */
    private String mStartWeekDate;
    private String mEndWeekDate;
    private String mStartWeek;
    private String mEndWeek;
    private String mYear;
    private String mYearDate;
    private String mStartYearData;
    private String mEndYearData;
    private String mMonth;
    private String mMonthDate;
    private String mStartMonthData;
    private String mEndMonthData;
    private String mDay;
    private String mDayDate;
    private String mEndDayData;
    /**
     * Period flags: after any tab click exactly one is true, and every if-chain checks them in the
     * order day, week, month, year; week is the default before any tab is tapped.
     */
    private boolean isDay;
    private boolean isWeek = true;
    private boolean isMonth;
    private boolean isYear;
    /**
     * Offsets from the current date for the arrow buttons; day, month and year count whole units,
     * while week counts days in steps of 7.
     */
    private int day = 0;
    private int week = 0;
    private int month = 0;
    private int year = 0;

    /**
     * Filter beans rebuilt on each request: 1 is business units, 2 is day, 3 and 4 are week start
     * and end, 5 is month and 6 is year.
     */
    private InviteRankFilterBean mInviteRankFilterBean1;
    private InviteRankFilterBean mInviteRankFilterBean2;
    private InviteRankFilterBean mInviteRankFilterBean3;
    private InviteRankFilterBean mInviteRankFilterBean4;
    private InviteRankFilterBean mInviteRankFilterBean5;
    private InviteRankFilterBean mInviteRankFilterBean6;
    private List<InviteRankFilterBean> mInviteRankFilterList;
    private InviteRankOrderBean mInviteRankOrderBean;
    private InviteRankPageBean mInviteRankPageBean;
    private List<InviteRankOrderBean> mOrderList;
    private List<String> mSumsList;
    private List<String> mSelectsList;
    /**
     * Request body reused by all four period queries; each query overwrites every key it sends.
     */
    private Map mInviteRankingMap;
    /**
     * Rows of the last ranking response, at most eight because the request asks for page 1 with
     * size 8; row clicks index into it.
     */
    private List<InviterRankBean.ListBean> mDataList;

    private ElasticScrollView mEsv;
    private ImageView mFilterBtInSearchTitle;
    private TextView mTvDay;
    private TextView mTvWeek;
    private TextView mTvMonth;
    private TextView mTvYear;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvData;
    private CircleImageView mCiv1;
    private CircleImageView mCiv2;
    private CircleImageView mCiv3;
    private CircleImageView mCiv4;
    private CircleImageView mCiv5;
    private CircleImageView mCiv6;
    private CircleImageView mCiv7;
    private CircleImageView mCiv8;
    private ImageView mNo1;
    private ImageView mNo2;
    private ImageView mNo3;
    private HorizontalNumView mHnv1;
    private HorizontalNumView mHnv2;
    private HorizontalNumView mHnv3;
    private HorizontalNumView mHnv4;
    private HorizontalNumView mHnv5;
    private HorizontalNumView mHnv6;
    private HorizontalNumView mHnv7;
    private HorizontalNumView mHnv8;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private TextView mTv6;
    private TextView mTv7;
    private TextView mTv8;
    private LinearLayout mLlNoData;
    private LinearLayout mLlData;
    private TextView mTvTotalNum;
    private TextView mTvMore;
    private StateLayout mStateLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        mView = inflater.inflate(R.layout.fragment_invite_ranking, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData sets the pull listener and the
        // progress view on views that initView looks up.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Builds the fixed order and select lists and the empty shared collections that the first
     * business unit response fills, then computes the current week; the progress view stays up
     * until the first response finishes.
     */
    private void initData() {
        getInviteRankOrderBean();//初始化排序
        getSelectsList();//初始化查询字段
        mFilterList = new ArrayList<>();
        mBussUnitValueList = new ArrayList<>();
        mInviteRankingMap = new HashMap();
        mInviteRankFilterList = new ArrayList<>();

        // Pulling down hands the toolbar back to the host activity: the filter button is shown and
        // the sort button and search icon are hidden.
        mEsv.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {
                ((BaseCardDeskActivity) mActivity).downPull_4();
                ((BaseCardDeskActivity) mActivity).showFilterBt();
                ((BaseCardDeskActivity) mActivity).hideSortBt();
                ((BaseCardDeskActivity) mActivity).hideSearchImgV();
            }

            @Override
            public void onUpPull() {

            }
        });
        // Needs mTvData from initView, and creates the formatters that every period method after
        // it depends on.
        getCurData();//初始化时间
        mStateLayout.showProgressView(true);
    }

    /**
     * Opens the drawer only if this fragment is on top, so a click meant for another fragment in
     * the stack is ignored here.
     */
    @Override
    public void filterClick() {
        if (peekFragment() instanceof InviteRankingFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof InviteRankingFragment) {
            mActivity.setTitle(R.string.inviter_rank);
        }
    }

    /**
     * Entry point of the load chain: the week ranking is only requested after the business unit
     * response succeeds with at least one unit.
     */
    @Override
    public void requestDatas() {
        getBussUnits();
        LogUtils.showLog("requestDatas    devuser");
    }

    private void getBussUnits() {
        // Empty body; the server picks the units from the session user, and request code 0 routes
        // the answer to case 0 of mOnResponseListener.
        Map map = new HashMap();
        NoHttpUtils.httpPost("router/api?method=businessUnits.getBusinessUnitsByUserId&version=1.0.0", map, mOnResponseListener, 0);
    }

    /**
     * Shared by both requests; the int passed to each callback is the request code given to
     * httpPost, 0 for business units and 1 for ranking.
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set on failure or on an empty unit list so that onFinish leaves the error or empty view
        // in place; onFinish clears it again after every request.
        private boolean mLoadError;

        @Override
        public void onSucceed(CommonClass data, int i) {
            switch (i) {
                case 0:
                    try {
                        // A code of "0" is the only one treated as success; other codes and a null
                        // payload leave the screen as it was.
                        if ("0".equals(data.getCode())) {
                            if (data.getData() != null) {
                                mBussUnitsList = (ArrayList<BussUnitsByUserBean>) JSON.parseArray(data.getData().toString(), BussUnitsByUserBean.class);
                                // Both lists are cleared and refilled together so that drawer
                                // entry j and unit id j stay aligned; every entry starts
                                // unselected and every id is in the filter, so the first query
                                // covers all units.
                                if(mBussUnitsList.size()>0){
                                    mFilterList.clear();
                                    mBussUnitValueList.clear();
                                    for (int j = 0; j < mBussUnitsList.size(); j++) {
                                        mFilterList.add(new FilterBean(false, mBussUnitsList.get(j).getBuName()));
                                        mBussUnitValueList.add(mBussUnitsList.get(j).getBuId()+"");
                                    }
                                    DeskDrawerMultipleFragment deskDrawerMultipleFragment = DeskDrawerMultipleFragment.newInstance(getString(R.string.business_unit), mFilterList, 1);
                                    ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                                    // Week is the default period, matching isWeek being true at
                                    // start and the week range set by getCurData.
                                    getWeekRank();//设置周数据
                                }else{
                                    // No units means nothing to rank; the empty view stays up and
                                    // tapping it repeats the unit request.
                                    mLoadError = true;
                                    mStateLayout.showEmptyView(true);
                                    mStateLayout.setEmptyListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getBussUnits();
                                        }
                                    });

                                }

                            }
                        }

                    } catch (Exception e) {
                        // Parse or cast errors are only logged, so a bad payload leaves the
                        // previous screen state.
                        LogUtils.showLog(e.toString());
                    }
                    break;
                case 1:
                    try {
                        InviterRankBean inviterRankBean;
                        if ("0".equals(data.getCode())) {
                            if (data.getData() != null) {
                                inviterRankBean = JSON.parseObject(data.getData().toString(), InviterRankBean.class);
                                // Reset first so that a response without a list takes the no-data
                                // branch instead of redrawing the previous rows.
                                mDataList = null;
                                if (inviterRankBean != null) {
                                    if (inviterRankBean.getList() != null) {
                                        mDataList = inviterRankBean.getList();
                                        // The total is only updated when the response carries a
                                        // list.
                                        mTvTotalNum.setText(inviterRankBean.getSumList().getRegisterQty());
                                    }
                                }
                                if(mDataList!=null&&mDataList.size()>0){
                                    // All slots are hidden before drawing, because setRank only
                                    // shows slots and a shorter list would otherwise leave earlier
                                    // rows visible.
                                    setAllInvisible();
                                    setRank();
                                }else{
                                    // INVISIBLE rather than GONE keeps the data area's space while
                                    // the no-data view shows.
                                    mLlNoData.setVisibility(View.VISIBLE);
                                    mLlData.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                    } catch (Exception e) {
                        LogUtils.showLog(e.toString());
                    }

            }

        }

        @Override
        public void onFailed(String error, int what) {
            // The click handler retries whichever request failed: code 0 repeats the unit fetch
            // and code 1 repeats the ranking for the active period, with its current range fields
            // and offset.
            mLoadError = true;
            mStateLayout.showNetworkView(true);
            mStateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (what){
                        case 0:
                            // Only the unit retry brings back the progress view; the ranking
                            // methods show their own progress dialog.
                            mStateLayout.showProgressView(true);
                            getBussUnits();
                            break;
                        case 1:
                            if (isDay) {
                                getDayRank();//设置天数据
                            } else if (isWeek) {
                                getWeekRank();//设置周数据
                            } else if (isMonth) {
                                getMonthRank();//设置月数据
                            } else if (isYear) {
                                getYearRank();//设置年数据
                            }
                            break;

                    }
                }
            });
        }

        @Override
        public void onFinish(int i) {
            // Content is shown only if neither a failure nor an empty unit list happened during
            // this request.
            if (!mLoadError) {
                mStateLayout.showContentView();
            }
            mLoadError = false;
            dismissProgressDialog();
        }
    };

    @Override
    public void onClick(View v) {
        // The day tab resets to today: the range starts at today and ends at the same point one
        // day later, both formatted with the start pattern, so on the 10th the query runs from the
        // 10th to the 11th.
        if (v.getId() == R.id.tv_day) {
            mDayDate = mDataFormatDate.format(new Date());
            mDay = mDateFormater.format(new Date());
            mCalendarDay2 = Calendar.getInstance(Locale.CHINA);
            mCalendarDay2.add(Calendar.DATE, 1);
            mEndDayData = mDataFormatDate.format(mCalendarDay2.getTime());
            LogUtils.showLog("R.id.tv_day    " + mDayDate + "      " + mEndDayData);
            day = 0;

            // setEveryTvNormal clears all four flags, so it has to run before isDay is set; in the
            // other order no period would be active.
            setEveryTvNormal();

            mTvDay.setBackground(mActivity.getResources().getDrawable(R.drawable.left_circle_c1_bg_shape));
            mTvDay.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));

            mTvData.setText(mDay);


            isDay = true;
            getDayRank();//设置天数据
        } else if (v.getId() == R.id.tv_week) {
            week = 0;

            setEveryTvNormal();
            mTvWeek.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_c1_bg_shape));
            mTvWeek.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));

            // With Monday as the first day, setting DAY_OF_WEEK to MONDAY and then SUNDAY stays
            // inside the current Monday to Sunday week; on a Wednesday the 12th this gives Monday
            // the 10th and Sunday the 16th.
            mCalendarWeek.setFirstDayOfWeek(Calendar.MONDAY);
            mCalendarWeek.setTimeInMillis(System.currentTimeMillis());
            // 设置周一为一周的第一天
            mCalendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            LogUtils.showLog(mDateFormater.format(mCalendarWeek.getTime()));
            mStartWeek = mDateFormater.format(mCalendarWeek.getTime());
            mStartWeekDate = mDataFormatDate.format(mCalendarWeek.getTime());
            mCalendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            mEndWeekDate = mDataFormatDateEnd.format(mCalendarWeek.getTime());
            mEndWeek = mDateFormater.format(mCalendarWeek.getTime());

            mTvData.setText(mStartWeek + "-" + mEndWeek);

            isWeek = true;
            getWeekRank();//设置周数据
        } else if (v.getId() == R.id.tv_month) {
            // The month formatters are created only here, and getLessMonth and getMoreMonth use
            // them; those run only while isMonth is set, which only this branch does.
            mSdfMonth = new SimpleDateFormat(mActivity.getResources().getString(R.string.task_year_month));
            mSdfMonthDate = new SimpleDateFormat(mActivity.getResources().getString(R.string.task_year_month_only));
            mMonthDate = mSdfMonthDate.format(new Date());
            mMonth = mSdfMonth.format(new Date());
            mCalendarMonth2 = Calendar.getInstance(Locale.CHINA);
            // The last day is found before moving to day 1, because getActualMaximum reads the
            // month the calendar is in; for a 29-day February the end is the 29th and the start
            // the 1st.
            mCalendarMonth2.set(Calendar.DATE, mCalendarMonth2.getActualMaximum(Calendar.DATE));
            mEndMonthData = mDataFormatDateEnd.format(mCalendarMonth2.getTime());
            mCalendarMonth2.set(Calendar.DATE, 1);
            mStartMonthData = mDataFormatDate.format(mCalendarMonth2.getTime());
            LogUtils.showLog("R.id.tv_month    " + mStartMonthData + "      " + mEndMonthData);
            month = 0;

            setEveryTvNormal();

            mTvMonth.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_c1_bg_shape));
            mTvMonth.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));

            mTvData.setText(mMonth);

            isMonth = true;
            getMonthRank();//设置月数据
        } else if (v.getId() == R.id.tv_year) {
            // The year formatters are created only here, and getLessYear and getMoreYear rely on
            // them for the same reason as the month ones.
            mSdfYear = new SimpleDateFormat(mActivity.getResources().getString(R.string.task_year));
            mSdfYearDate = new SimpleDateFormat(mActivity.getResources().getString(R.string.task_year_only));
            mYearDate = mSdfYearDate.format(new Date());
            mYear = mSdfYear.format(new Date());
            mCalendarYear2 = Calendar.getInstance(Locale.CHINA);
            // DAY_OF_YEAR's maximum is 365 or 366, so the end lands on the year's last day before
            // the calendar moves back to day 1 for the start.
            mCalendarYear2.set(Calendar.DAY_OF_YEAR, mCalendarYear2.getActualMaximum(Calendar.DAY_OF_YEAR));
            mEndYearData = mDataFormatDateEnd.format(mCalendarYear2.getTime());
            mCalendarYear2.set(Calendar.DAY_OF_YEAR, 1);
            mStartYearData = mDataFormatDate.format(mCalendarYear2.getTime());
            LogUtils.showLog("R.id.tv_year    " + mStartYearData + "      " + mEndYearData);
            year = 0;

            setEveryTvNormal();

            mTvYear.setBackground(mActivity.getResources().getDrawable(R.drawable.right_circle_c1_bg_shape));
            mTvYear.setTextColor(mActivity.getResources().getColor(R.color.common_color_c3_ffffff));

            mTvData.setText(mYear);

            isYear = true;
            getYearRank();//设置年数据
        } else if (v.getId() == R.id.iv_left) {
            if (isDay) {
                day--;
                getLessDay(day);//设置天数据
            } else if (isWeek) {
                week = week - 7;
                getLessWeek(week);//设置周数据
            } else if (isMonth) {
                month--;
                getLessMonth(month);//设置月数据
            } else if (isYear) {
                year--;
                getLessYear(year);//设置年数据
            }
        } else if (v.getId() == R.id.iv_right) {
            if (isDay) {
                day++;
                getMoreDay(day);//设置天数据
            } else if (isWeek) {
                week = week + 7;
                getMoreWeek(week);//设置周数据
            } else if (isMonth) {
                month++;
                getMoreMonth(month);//设置月数据
            } else if (isYear) {
                year++;
                getMoreYear(year);//设置年数据
            }
        } else if (v.getId() == R.id.tv_more) {
            // Passes the filter beans built by the most recent request of the active period along
            // with its range, so the full list covers the same units and dates as the top eight.
            Bundle moreBundle = new Bundle();
            if (isDay) {
                moreBundle.putSerializable("mInviteRankFilterBean1", mInviteRankFilterBean1);
                moreBundle.putSerializable("mInviteRankFilterBean2", mInviteRankFilterBean2);
                moreBundle.putString("startTime", mDayDate);
                moreBundle.putString("endTime", mEndDayData);
                pushFragment("/taskCenter/SelectInviterFragment", moreBundle);
            } else if (isWeek) {
                moreBundle.putSerializable("mInviteRankFilterBean1", mInviteRankFilterBean1);
                moreBundle.putSerializable("mInviteRankFilterBean3", mInviteRankFilterBean3);
                moreBundle.putSerializable("mInviteRankFilterBean4", mInviteRankFilterBean4);
                moreBundle.putString("startTime", mStartWeekDate);
                moreBundle.putString("endTime", mEndWeekDate);
                pushFragment("/taskCenter/SelectInviterFragment", moreBundle);
            } else if (isMonth) {
                moreBundle.putSerializable("mInviteRankFilterBean1", mInviteRankFilterBean1);
                moreBundle.putSerializable("mInviteRankFilterBean5", mInviteRankFilterBean5);
                moreBundle.putString("startTime", mStartMonthData);
                moreBundle.putString("endTime", mEndMonthData);
                pushFragment("/taskCenter/SelectInviterFragment", moreBundle);
            } else if (isYear) {
                moreBundle.putSerializable("mInviteRankFilterBean1", mInviteRankFilterBean1);
                moreBundle.putSerializable("mInviteRankFilterBean6", mInviteRankFilterBean6);
                moreBundle.putString("startTime", mStartYearData);
                moreBundle.putString("endTime", mEndYearData);
                pushFragment("/taskCenter/SelectInviterFragment", moreBundle);
            }

        } else if (v.getId() == R.id.ll1) {
            toInviteSuccessFragment(0);
        } else if (v.getId() == R.id.ll2) {
            toInviteSuccessFragment(1);
        } else if (v.getId() == R.id.ll3) {
            toInviteSuccessFragment(2);
        } else if (v.getId() == R.id.ll4) {
            toInviteSuccessFragment(3);
        } else if (v.getId() == R.id.ll5) {
            toInviteSuccessFragment(4);
        } else if (v.getId() == R.id.ll6) {
            toInviteSuccessFragment(5);
        } else if (v.getId() == R.id.ll7) {
            toInviteSuccessFragment(6);
        } else if (v.getId() == R.id.ll8) {
            toInviteSuccessFragment(7);
        }
    }

    /**
     * pos is the row index 0 to 7; a row at or past mDataList.size() does nothing. Along with the inviter, this
     * passes the same filter beans and time range as the current period, so the next screen works
     * on the same slice.
     */
    private void toInviteSuccessFragment(int pos) {
        if (mDataList == null || pos >= mDataList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("inviterId", mDataList.get(pos).getInviterId());
        bundle.putString("InviterName", mDataList.get(pos).getInviterName());
        if (isDay) {
            bundle.putSerializable("mInviteRankFilterBean1", mInviteRankFilterBean1);
            bundle.putSerializable("mInviteRankFilterBean2", mInviteRankFilterBean2);
            bundle.putString("startTime", mDayDate);
            bundle.putString("endTime", mEndDayData);
        } else if (isWeek) {
            bundle.putSerializable("mInviteRankFilterBean1", mInviteRankFilterBean1);
            bundle.putSerializable("mInviteRankFilterBean3", mInviteRankFilterBean3);
            bundle.putSerializable("mInviteRankFilterBean4", mInviteRankFilterBean4);
            bundle.putString("startTime", mStartWeekDate);
            bundle.putString("endTime", mEndWeekDate);
        } else if (isMonth) {
            bundle.putSerializable("mInviteRankFilterBean1", mInviteRankFilterBean1);
            bundle.putSerializable("mInviteRankFilterBean5", mInviteRankFilterBean5);
            bundle.putString("startTime", mStartMonthData);
            bundle.putString("endTime", mEndMonthData);
        } else if (isYear) {
            bundle.putSerializable("mInviteRankFilterBean1", mInviteRankFilterBean1);
            bundle.putSerializable("mInviteRankFilterBean6", mInviteRankFilterBean6);
            bundle.putString("startTime", mStartYearData);
            bundle.putString("endTime", mEndYearData);
        }

        pushFragment("/taskCenter/InviteSuccessFragment", bundle);

    }

    /**
     * EventBus calls this on the main thread when the drawer's multi-select is confirmed; each
     * selected position indexes mBussUnitsList, which is in the same order as the drawer entries.
     */
    public void onEventMainThread(DrawerMultipleCompleteEvent event) {
        if (event != null) {
            if (event.getSelectedPositionSet() != null) {
                Set<Integer> selectedPositionSet = event.getSelectedPositionSet();
                if (!selectedPositionSet.isEmpty()) {
                    mBussUnitValueList.clear();
                    for (Integer i : selectedPositionSet) {
                        mBussUnitValueList.add(mBussUnitsList.get(i).getBuId() + "");
                    }
                } else {//对应的反选情况
                    mBussUnitValueList.clear();
                    for (int i = 0; i < mBussUnitsList.size(); i++) {
                        mBussUnitValueList.add(mBussUnitsList.get(i).getBuId() + "");
                    }
                }
                // The active period is re-queried with its current range and offset, so only the
                // unit filter changes.
                if (isDay) {
                    getDayRank();
                } else if (isWeek) {
                    getWeekRank();
                } else if (isMonth) {
                    getMonthRank();
                } else if (isYear) {
                    getYearRank();
                }
            }
        }
    }

    /**
     * Only clears the ids and sends no request; the next completion event refills the list, with
     * all units if nothing is selected.
     */
    public void onEventMainThread(DrawerMultipleResetEvent event) {
        mBussUnitValueList.clear();
    }

    //取某一天的    地区    邀请人及邀请成功的人数   排名
    private void getDayRank() {
        // The unit bean is rebuilt first so it carries the latest mBussUnitValueList; the filter
        // list is cleared so beans from another period are not sent along.
        getUnitIdList1();
        getDayList2();
        mInviteRankFilterList.clear();
        mInviteRankFilterList.add(mInviteRankFilterBean1);
        mInviteRankFilterList.add(mInviteRankFilterBean2);
        mInviteRankingMap.put("dataSet", "inviter_day");
        mInviteRankingMap.put("filters", mInviteRankFilterList);
        mInviteRankingMap.put("ifCount", "true");
        mInviteRankingMap.put("ifDistinct", "true");
        // Page 1 with size 8 matches the eight display slots; ordering and selected columns come
        // from the lists made in initData.
        mInviteRankingMap.put("page", 1);
        mInviteRankingMap.put("size", 8);
        mInviteRankingMap.put("orders", mOrderList);
        mInviteRankingMap.put("selects", mSelectsList);
        // A new sums list is built on each call, so the "sums" entry always holds just
        // register_qty.
        getSumsList();
        mInviteRankingMap.put("sums", mSumsList);
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=bi.getData&version=1.0.0", mInviteRankingMap, mOnResponseListener, 1);

    }

    //取某一周的    地区   邀请人及邀请成功的人数   排名
    private void getWeekRank() {
        // A week is matched on two columns, its start day and its end day, both from the bounds
        // last computed for the week.
        getUnitIdList1();
        getWeekStartList3();
        getWeekEndList4();
        mInviteRankFilterList.clear();
        mInviteRankFilterList.add(mInviteRankFilterBean1);
        mInviteRankFilterList.add(mInviteRankFilterBean3);
        mInviteRankFilterList.add(mInviteRankFilterBean4);
        mInviteRankingMap.put("dataSet", "inviter_week");
        mInviteRankingMap.put("filters", mInviteRankFilterList);
        mInviteRankingMap.put("ifCount", "true");
        mInviteRankingMap.put("ifDistinct", "true");
        mInviteRankingMap.put("page", 1);
        mInviteRankingMap.put("size", 8);
        mInviteRankingMap.put("orders", mOrderList);
        mInviteRankingMap.put("selects", mSelectsList);
        getSumsList();
        mInviteRankingMap.put("sums", mSumsList);
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=bi.getData&version=1.0.0", mInviteRankingMap, mOnResponseListener, 1);

    }

    //取某一月的 地区   邀请人及邀请成功的人数   排名
    private void getMonthRank() {
        // The month is sent as the single value mMonthDate, not as a start and end range; the
        // range fields are only used in bundles.
        getUnitIdList1();
        getMonthList5();
        mInviteRankFilterList.clear();
        mInviteRankFilterList.add(mInviteRankFilterBean1);
        mInviteRankFilterList.add(mInviteRankFilterBean5);
        mInviteRankingMap.put("dataSet", "inviter_month");
        mInviteRankingMap.put("filters", mInviteRankFilterList);
        mInviteRankingMap.put("ifCount", "true");
        mInviteRankingMap.put("ifDistinct", "true");
        mInviteRankingMap.put("page", 1);
        mInviteRankingMap.put("size", 8);
        mInviteRankingMap.put("orders", mOrderList);
        mInviteRankingMap.put("selects", mSelectsList);
        getSumsList();
        mInviteRankingMap.put("sums", mSumsList);
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=bi.getData&version=1.0.0", mInviteRankingMap, mOnResponseListener, 1);

    }

    //取某一年的   地区    邀请人及邀请成功的人数   排名
    private void getYearRank() {
        // Like the month, the year goes into the query as a single mYearDate value.
        getUnitIdList1();
        getYearList6();
        mInviteRankFilterList.clear();
        mInviteRankFilterList.add(mInviteRankFilterBean1);
        mInviteRankFilterList.add(mInviteRankFilterBean6);
        mInviteRankingMap.put("dataSet", "inviter_year");
        mInviteRankingMap.put("filters", mInviteRankFilterList);
        mInviteRankingMap.put("ifCount", "true");
        mInviteRankingMap.put("ifDistinct", "true");
        mInviteRankingMap.put("page", 1);
        mInviteRankingMap.put("size", 8);
        mInviteRankingMap.put("orders", mOrderList);
        mInviteRankingMap.put("selects", mSelectsList);
        getSumsList();
        mInviteRankingMap.put("sums", mSumsList);
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=bi.getData&version=1.0.0", mInviteRankingMap, mOnResponseListener, 1);

    }

    /**
     * Matches rows whose business_unit_id is in the current id list; with the drawer's defaults
     * this is every unit the user has.
     */
    private void getUnitIdList1() {
        mInviteRankFilterBean1 = new InviteRankFilterBean();
        mInviteRankFilterBean1.setColumn("business_unit_id");
        mInviteRankFilterBean1.setType("in");
        mInviteRankFilterBean1.setValues(mBussUnitValueList);
    }

    /**
     * Each period bean holds a one-element value list under type "in", so it is an equality match
     * on that column.
     */
    private void getDayList2() {
        mInviteRankFilterBean2 = new InviteRankFilterBean();
        mInviteRankFilterBean2.setColumn("inviter_day");
        mInviteRankFilterBean2.setType("in");
        List<String> dayValueList = new ArrayList<>();
        dayValueList.clear();
        dayValueList.add(mDayDate);
        mInviteRankFilterBean2.setValues(dayValueList);
    }

    private void getWeekStartList3() {
        mInviteRankFilterBean3 = new InviteRankFilterBean();
        mInviteRankFilterBean3.setColumn("week_startday");
        mInviteRankFilterBean3.setType("in");
        List<String> weekStartValueList = new ArrayList<>();
        weekStartValueList.clear();
        weekStartValueList.add(mStartWeekDate);
        mInviteRankFilterBean3.setValues(weekStartValueList);
    }

    private void getWeekEndList4() {
        mInviteRankFilterBean4 = new InviteRankFilterBean();
        mInviteRankFilterBean4.setColumn("week_endday");
        mInviteRankFilterBean4.setType("in");
        List<String> weekEndValueList = new ArrayList<>();
        weekEndValueList.clear();
        weekEndValueList.add(mEndWeekDate);
        mInviteRankFilterBean4.setValues(weekEndValueList);
    }

    private void getMonthList5() {
        mInviteRankFilterBean5 = new InviteRankFilterBean();
        mInviteRankFilterBean5.setColumn("inviter_month");
        mInviteRankFilterBean5.setType("in");
        List<String> monthValueList = new ArrayList<>();
        monthValueList.add(mMonthDate);
        mInviteRankFilterBean5.setValues(monthValueList);
    }

    private void getYearList6() {
        mInviteRankFilterBean6 = new InviteRankFilterBean();
        mInviteRankFilterBean6.setColumn("inviter_year");
        mInviteRankFilterBean6.setType("in");
        List<String> yearVlaueList = new ArrayList<>();
        yearVlaueList.clear();
        yearVlaueList.add(mYearDate);
        mInviteRankFilterBean6.setValues(yearVlaueList);
    }

    /**
     * Sorting by invite_ranking ascending puts the leader at index 0, which setRank uses as the
     * scale for every bar.
     */
    private void getInviteRankOrderBean() {
        mOrderList = new ArrayList<>();
        mInviteRankOrderBean = new InviteRankOrderBean();
        mInviteRankOrderBean.setColumn("invite_ranking");
        mInviteRankOrderBean.setType("asc");
        mOrderList.add(mInviteRankOrderBean);
    }

    /**
     * The columns requested for each row; the server's answer is read into
     * InviterRankBean.ListBean fields such as inviter id, name, register count and image URL.
     */
    private void getSelectsList() {
        mSelectsList = new ArrayList<>();
        mSelectsList.add("inviter_id");
        mSelectsList.add("inviter_name");
        mSelectsList.add("register_qty");
        mSelectsList.add("inviter_url");
        mSelectsList.add("invite_ranking");
    }

    private void getSumsList() {
        mSumsList = new ArrayList<>();
        mSumsList.add("register_qty");
    }


    /**
     * i is the offset in days from today: the start is today + i and the end is today + i + 1, so
     * i = -2 on the 10th gives the 8th to the 9th. getMoreDay does the same, and the sign of i
     * alone sets the direction.
     */
    private void getLessDay(int i) {
        mCalendarDay1 = Calendar.getInstance(Locale.CHINA);
        mCalendarDay1.add(Calendar.DATE, i + 1);
        mEndDayData = mDataFormatDate.format(mCalendarDay1.getTime());
        mCalendarDay = Calendar.getInstance(Locale.CHINA);
        mCalendarDay.add(Calendar.DATE, i);
        mTvData.setText(mDateFormater.format(mCalendarDay.getTime()));
        mDayDate = mDataFormatDate.format(mCalendarDay.getTime());
        LogUtils.showLog("getLessDay       " + mDayDate + "        " + mEndDayData);
        getDayRank();//设置天数据

    }

    /**
     * Same computation as getLessDay; the caller has already raised the offset.
     */
    private void getMoreDay(int i) {
        mCalendarDay1 = Calendar.getInstance(Locale.CHINA);
        mCalendarDay1.add(Calendar.DATE, i + 1);
        mEndDayData = mDataFormatDate.format(mCalendarDay1.getTime());
        mCalendarDay = Calendar.getInstance(Locale.CHINA);
        mCalendarDay.add(Calendar.DATE, i);
        mTvData.setText(mDateFormater.format(mCalendarDay.getTime()));
        mDayDate = mDataFormatDate.format(mCalendarDay.getTime());
        LogUtils.showLog("getMoreDay       " + mDayDate + "        " + mEndDayData);
        getDayRank();//设置天数据

    }

    /**
     * i is the offset in months: the month is shifted, its end set to its last day, then its start
     * to day 1. Calendar clamps the day when shifting, so from the 31st a shift into a 30-day
     * month lands on the 30th, and the range still covers that whole month.
     */
    private void getLessMonth(int i) {
        mCalendarMonth1 = Calendar.getInstance(Locale.CHINA);
        mCalendarMonth1.add(Calendar.MONTH, i);
        mCalendarMonth1.set(Calendar.DATE, mCalendarMonth1.getActualMaximum(Calendar.DATE));
        mEndMonthData = mDataFormatDateEnd.format(mCalendarMonth1.getTime());
        mCalendarMonth1.set(Calendar.DATE, 1);
        mStartMonthData = mDataFormatDate.format(mCalendarMonth1.getTime());
        // A fresh calendar shifted by the same i supplies the header text and the single month
        // value sent by getMonthRank.
        mCalendarMonth = Calendar.getInstance(Locale.CHINA);
        mCalendarMonth.add(Calendar.MONTH, i);
        mTvData.setText(mSdfMonth.format(mCalendarMonth.getTime()));
        mMonthDate = mSdfMonthDate.format(mCalendarMonth.getTime());
        LogUtils.showLog("getLessMonth    " + mStartMonthData + "      " + mEndMonthData);
        getMonthRank();//设置月数据
    }

    /**
     * Same computation as getLessMonth; only the caller's offset direction differs.
     */
    private void getMoreMonth(int i) {
        mCalendarMonth1 = Calendar.getInstance(Locale.CHINA);
        mCalendarMonth1.add(Calendar.MONTH, i);
        mCalendarMonth1.set(Calendar.DATE, mCalendarMonth1.getActualMaximum(Calendar.DATE));
        mEndMonthData = mDataFormatDateEnd.format(mCalendarMonth1.getTime());
        mCalendarMonth1.set(Calendar.DATE, 1);
        mStartMonthData = mDataFormatDate.format(mCalendarMonth1.getTime());
        mCalendarMonth = Calendar.getInstance(Locale.CHINA);
        mCalendarMonth.add(Calendar.MONTH, i);
        mTvData.setText(mSdfMonth.format(mCalendarMonth.getTime()));
        mMonthDate = mSdfMonthDate.format(mCalendarMonth.getTime());
        LogUtils.showLog("getMoreMonth    " + mStartMonthData + "      " + mEndMonthData);
        getMonthRank();//设置月数据
    }

    /**
     * i is the offset in years: the end is the last day of the shifted year (day 365 or 366), the
     * start is day 1, and a separate calendar gives the header and the year value for the query.
     */
    private void getLessYear(int i) {
        mCalendarYear1 = Calendar.getInstance(Locale.CHINA);
        mCalendarYear1.add(Calendar.YEAR, i);
        mCalendarYear1.set(Calendar.DAY_OF_YEAR, mCalendarYear1.getActualMaximum(Calendar.DAY_OF_YEAR));
        mEndYearData = mDataFormatDateEnd.format(mCalendarYear1.getTime());
        mCalendarYear1.set(Calendar.DAY_OF_YEAR, 1);
        mStartYearData = mDataFormatDate.format(mCalendarYear1.getTime());
        mCalendarYear = Calendar.getInstance(Locale.CHINA);
        mCalendarYear.add(Calendar.YEAR, i);
        mTvData.setText(mSdfYear.format(mCalendarYear.getTime()));
        mYearDate = mSdfYearDate.format(mCalendarYear.getTime());
        LogUtils.showLog("getMoreYear    " + mStartYearData + "      " + mEndYearData);
        getYearRank();//设置年数据
    }

    /**
     * Same computation as getLessYear for a raised offset.
     */
    private void getMoreYear(int i) {
        mCalendarYear1 = Calendar.getInstance(Locale.CHINA);
        mCalendarYear1.add(Calendar.YEAR, i);
        mCalendarYear1.set(Calendar.DAY_OF_YEAR, mCalendarYear1.getActualMaximum(Calendar.DAY_OF_YEAR));
        mEndYearData = mDataFormatDateEnd.format(mCalendarYear1.getTime());
        mCalendarYear1.set(Calendar.DAY_OF_YEAR, 1);
        mStartYearData = mDataFormatDate.format(mCalendarYear1.getTime());
        mCalendarYear = Calendar.getInstance(Locale.CHINA);
        mCalendarYear.add(Calendar.YEAR, i);
        mTvData.setText(mSdfYear.format(mCalendarYear.getTime()));
        mYearDate = mSdfYearDate.format(mCalendarYear.getTime());
        LogUtils.showLog("getMoreYear    " + mStartYearData + "      " + mEndYearData);
        getYearRank();//设置年数据
    }

    /**
     * Starts from now, goes to this week's Monday, then adds i days; with i a multiple of 7 the
     * result is another Monday, and setting SUNDAY then lands on the end of that shifted week. For
     * i = -7 the range is last Monday through last Sunday.
     */
    private void getLessWeek(int i) {
        mCalendarWeek.setFirstDayOfWeek(Calendar.MONDAY);
        mCalendarWeek.setTimeInMillis(System.currentTimeMillis());
        // 设置周一为一周的第一天
        mCalendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // The shift comes after the Monday is set, so the start is always a Monday whatever
        // weekday today is.
        mCalendarWeek.add(Calendar.DAY_OF_WEEK, i);
        LogUtils.showLog(mDateFormater.format(mCalendarWeek.getTime()));
        mStartWeek = mDateFormater.format(mCalendarWeek.getTime());
        mStartWeekDate = mDataFormatDate.format(mCalendarWeek.getTime());
        mCalendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        mEndWeek = mDateFormater.format(mCalendarWeek.getTime());
        mEndWeekDate = mDataFormatDateEnd.format(mCalendarWeek.getTime());

        mTvData.setText(mStartWeek + "-" + mEndWeek);

        getWeekRank();//设置周数据
    }

    /**
     * Same computation as getLessWeek; the caller passes a larger offset.
     */
    private void getMoreWeek(int i) {
        mCalendarWeek.setFirstDayOfWeek(Calendar.MONDAY);
        mCalendarWeek.setTimeInMillis(System.currentTimeMillis());
        // 设置周一为一周的第一天
        mCalendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        mCalendarWeek.add(Calendar.DAY_OF_WEEK, i);
        LogUtils.showLog(mDateFormater.format(mCalendarWeek.getTime()));
        mStartWeek = mDateFormater.format(mCalendarWeek.getTime());
        mStartWeekDate = mDataFormatDate.format(mCalendarWeek.getTime());
        mCalendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        mEndWeek = mDateFormater.format(mCalendarWeek.getTime());
        mEndWeekDate = mDataFormatDateEnd.format(mCalendarWeek.getTime());

        mTvData.setText(mStartWeek + "-" + mEndWeek);

        getWeekRank();//设置周数据
    }

    /**
     * Creates the shared day formatters and the current week range; it must run before any period
     * method, because they all format with these fields, and it sets the week shown while the
     * first requests run.
     */
    private void getCurData() {
        mCalendarWeek = Calendar.getInstance(Locale.CHINA);
        mBeginDate = new Date();
        mDateFormater = new SimpleDateFormat(mActivity.getResources().getString(R.string.task_year_month_day));
        mDataFormatDate = new SimpleDateFormat(mActivity.getResources().getString(R.string.task_year_month_day_time_start));
        mDataFormatDateEnd = new SimpleDateFormat(mActivity.getResources().getString(R.string.task_year_month_day_time_end));
        mCalendarWeek.setFirstDayOfWeek(Calendar.MONDAY);
        mCalendarWeek.setTimeInMillis(System.currentTimeMillis());
        // 设置周一为一周的第一天
        mCalendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        LogUtils.showLog(mDateFormater.format(mCalendarWeek.getTime()));
        mStartWeek = mDateFormater.format(mCalendarWeek.getTime());
        mStartWeekDate = mDataFormatDate.format(mCalendarWeek.getTime());
        mCalendarWeek.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        mEndWeekDate = mDataFormatDateEnd.format(mCalendarWeek.getTime());
        mEndWeek = mDateFormater.format(mCalendarWeek.getTime());

        mTvData.setText(mStartWeek + "-" + mEndWeek);

    }


    //设置排名
    private void setRank() {
        // If the previous response had no rows, the no-data view is swapped back for the data
        // area.
        if (mLlNoData.getVisibility() == View.VISIBLE) {
            mLlNoData.setVisibility(View.INVISIBLE);
            mLlData.setVisibility(View.VISIBLE);
        }
        if (mDataList.size() > 0) {
            // A slot is shown only when its count is above zero. Each bar gets its own count plus
            // the leader's count at index 0, so with counts 20 and 10 the second bar gets 10 and
            // 20. The first three slots have their own colours and medal icons.
            if (mDataList.get(0).getRegisterQty() > 0) {
                mHnv1.setVisibility(View.VISIBLE);
                mCiv1.setVisibility(View.VISIBLE);
                mTv1.setVisibility(View.VISIBLE);
                BaseApplication.getApplicationInstance().displayImg(mDataList.get(0).getInviterUrl(), mCiv1);
                mTv1.setText(mDataList.get(0).getInviterName());
                mHnv1.setData(mDataList.get(0).getRegisterQty(), mDataList.get(0).getRegisterQty(), getResources().getColor(R.color.common_color_80_ff1f1f));
                mNo1.setVisibility(View.VISIBLE);
            }
        }
        if (mDataList.size() > 1) {
            if (mDataList.get(1).getRegisterQty() > 0) {
                mHnv2.setVisibility(View.VISIBLE);
                mCiv2.setVisibility(View.VISIBLE);
                mTv2.setVisibility(View.VISIBLE);
                BaseApplication.getApplicationInstance().displayImg(mDataList.get(1).getInviterUrl(), mCiv2);
                mTv2.setText(mDataList.get(1).getInviterName());
                mHnv2.setData(mDataList.get(1).getRegisterQty(), mDataList.get(0).getRegisterQty(), getResources().getColor(R.color.common_color_80_f7a82f));
                mNo2.setVisibility(View.VISIBLE);
            }
        }
        if (mDataList.size() > 2) {
            if (mDataList.get(2).getRegisterQty() > 0) {
                mHnv3.setVisibility(View.VISIBLE);
                mCiv3.setVisibility(View.VISIBLE);
                mTv3.setVisibility(View.VISIBLE);
                BaseApplication.getApplicationInstance().displayImg(mDataList.get(2).getInviterUrl(), mCiv3);
                mTv3.setText(mDataList.get(2).getInviterName());
                mHnv3.setData(mDataList.get(2).getRegisterQty(), mDataList.get(0).getRegisterQty(), getResources().getColor(R.color.blue_cc337cff));
                mNo3.setVisibility(View.VISIBLE);
            }

        }
        // Slots four to eight share one colour and have no medal icon.
        if (mDataList.size() > 3) {
            if (mDataList.get(3).getRegisterQty() > 0) {
                mHnv4.setVisibility(View.VISIBLE);
                mCiv4.setVisibility(View.VISIBLE);
                mTv4.setVisibility(View.VISIBLE);
                BaseApplication.getApplicationInstance().displayImg(mDataList.get(3).getInviterUrl(), mCiv4);
                mTv4.setText(mDataList.get(3).getInviterName());
                mHnv4.setData(mDataList.get(3).getRegisterQty(), mDataList.get(0).getRegisterQty(), getResources().getColor(R.color.blue_55_337cff));
            }

        }

        if (mDataList.size() > 4) {
            if (mDataList.get(4).getRegisterQty() > 0) {
                mHnv5.setVisibility(View.VISIBLE);
                mCiv5.setVisibility(View.VISIBLE);
                mTv5.setVisibility(View.VISIBLE);
                BaseApplication.getApplicationInstance().displayImg(mDataList.get(4).getInviterUrl(), mCiv5);
                mTv5.setText(mDataList.get(4).getInviterName());
                mHnv5.setData(mDataList.get(4).getRegisterQty(), mDataList.get(0).getRegisterQty(), getResources().getColor(R.color.blue_55_337cff));
            }

        }

        if (mDataList.size() > 5) {
            if (mDataList.get(5).getRegisterQty() > 0) {
                mHnv6.setVisibility(View.VISIBLE);
                mCiv6.setVisibility(View.VISIBLE);
                mTv6.setVisibility(View.VISIBLE);
                BaseApplication.getApplicationInstance().displayImg(mDataList.get(5).getInviterUrl(), mCiv6);
                mTv6.setText(mDataList.get(5).getInviterName());
                mHnv6.setData(mDataList.get(5).getRegisterQty(), mDataList.get(0).getRegisterQty(), getResources().getColor(R.color.blue_55_337cff));
            }

        }

        if (mDataList.size() > 6) {
            if (mDataList.get(6).getRegisterQty() > 0) {
                mHnv7.setVisibility(View.VISIBLE);
                mCiv7.setVisibility(View.VISIBLE);
                mTv7.setVisibility(View.VISIBLE);
                BaseApplication.getApplicationInstance().displayImg(mDataList.get(6).getInviterUrl(), mCiv7);
                mTv7.setText(mDataList.get(6).getInviterName());
                mHnv7.setData(mDataList.get(6).getRegisterQty(), mDataList.get(0).getRegisterQty(), getResources().getColor(R.color.blue_55_337cff));
            }
        }
        if (mDataList.size() > 7) {
            if (mDataList.get(7).getRegisterQty() > 0) {
                mHnv8.setVisibility(View.VISIBLE);
                mCiv8.setVisibility(View.VISIBLE);
                mTv8.setVisibility(View.VISIBLE);
                BaseApplication.getApplicationInstance().displayImg(mDataList.get(7).getInviterUrl(), mCiv8);
                mTv8.setText(mDataList.get(7).getInviterName());
                mHnv8.setData(mDataList.get(7).getRegisterQty(), mDataList.get(0).getRegisterQty(), getResources().getColor(R.color.blue_55_337cff));
            }
        }

    }

    /**
     * Hides every slot element, including the three medal icons, so setRank can show just the rows
     * that qualify; INVISIBLE keeps each slot's space in the layout.
     */
    private void setAllInvisible() {
        mNo1.setVisibility(View.INVISIBLE);
        mNo2.setVisibility(View.INVISIBLE);
        mNo3.setVisibility(View.INVISIBLE);
        mHnv1.setVisibility(View.INVISIBLE);
        mHnv2.setVisibility(View.INVISIBLE);
        mHnv3.setVisibility(View.INVISIBLE);
        mHnv4.setVisibility(View.INVISIBLE);
        mHnv5.setVisibility(View.INVISIBLE);
        mHnv6.setVisibility(View.INVISIBLE);
        mHnv7.setVisibility(View.INVISIBLE);
        mHnv8.setVisibility(View.INVISIBLE);
        mCiv1.setVisibility(View.INVISIBLE);
        mCiv2.setVisibility(View.INVISIBLE);
        mCiv3.setVisibility(View.INVISIBLE);
        mCiv4.setVisibility(View.INVISIBLE);
        mCiv5.setVisibility(View.INVISIBLE);
        mCiv6.setVisibility(View.INVISIBLE);
        mCiv7.setVisibility(View.INVISIBLE);
        mCiv8.setVisibility(View.INVISIBLE);
        mTv1.setVisibility(View.INVISIBLE);
        mTv2.setVisibility(View.INVISIBLE);
        mTv3.setVisibility(View.INVISIBLE);
        mTv4.setVisibility(View.INVISIBLE);
        mTv5.setVisibility(View.INVISIBLE);
        mTv6.setVisibility(View.INVISIBLE);
        mTv7.setVisibility(View.INVISIBLE);
        mTv8.setVisibility(View.INVISIBLE);

    }

    /**
     * Clears all period flags and gives all four tabs the outline style; callers then highlight
     * one tab and set its flag.
     */
    private void setEveryTvNormal() {
        isDay = false;
        isWeek = false;
        isMonth = false;
        isYear = false;

        mTvDay.setBackground(mActivity.getResources().getDrawable(R.drawable.left_circle_c1_line_shape));
        mTvDay.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mTvWeek.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_c1_line_shape));
        mTvWeek.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mTvMonth.setBackground(mActivity.getResources().getDrawable(R.drawable.rect_c1_line_shape));
        mTvMonth.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mTvYear.setBackground(mActivity.getResources().getDrawable(R.drawable.right_circle_c1_line_shape));
        mTvYear.setTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));

    }

    /**
     * The eight row containers are only kept as locals, because after a click onClick tells them
     * apart by id alone.
     */
    private void initView() {
        mStateLayout = (StateLayout) findView(mView,R.id.sl_layout);
        mLlNoData = (LinearLayout) findView(mView, R.id.ll_no_data);
        mLlData = (LinearLayout) findView(mView, R.id.ll_data);
        mEsv = (ElasticScrollView) findView(mView, R.id.esv_elastic);
        mTvDay = (TextView) findView(mView, R.id.tv_day);
        mTvWeek = (TextView) findView(mView, R.id.tv_week);
        mTvMonth = (TextView) findView(mView, R.id.tv_month);
        mTvYear = (TextView) findView(mView, R.id.tv_year);
        mIvLeft = (ImageView) findView(mView, R.id.iv_left);
        mIvRight = (ImageView) findView(mView, R.id.iv_right);
        mTvData = (TextView) findView(mView, R.id.tv_data);
        // Rows ll1 to ll8 each get this fragment as click listener, and onClick maps them to
        // indexes 0 to 7.
        LinearLayout ll1 = (LinearLayout) findView(mView, R.id.ll1);
        LinearLayout ll2 = (LinearLayout) findView(mView, R.id.ll2);
        LinearLayout ll3 = (LinearLayout) findView(mView, R.id.ll3);
        LinearLayout ll4 = (LinearLayout) findView(mView, R.id.ll4);
        LinearLayout ll5 = (LinearLayout) findView(mView, R.id.ll5);
        LinearLayout ll6 = (LinearLayout) findView(mView, R.id.ll6);
        LinearLayout ll7 = (LinearLayout) findView(mView, R.id.ll7);
        LinearLayout ll8 = (LinearLayout) findView(mView, R.id.ll8);

        mCiv1 = (CircleImageView) findView(mView, R.id.civ1);
        mNo1 = (ImageView) findView(mView, R.id.no1);
        mCiv2 = (CircleImageView) findView(mView, R.id.civ2);
        mNo2 = (ImageView) findView(mView, R.id.no2);
        mCiv3 = (CircleImageView) findView(mView, R.id.civ3);
        mNo3 = (ImageView) findView(mView, R.id.no3);
        mCiv4 = (CircleImageView) findView(mView, R.id.civ4);
        mCiv5= (CircleImageView) findView(mView, R.id.civ5);
        mCiv6= (CircleImageView) findView(mView, R.id.civ6);
        mCiv7= (CircleImageView) findView(mView, R.id.civ7);
        mCiv8= (CircleImageView) findView(mView, R.id.civ8);

        mTv1= (TextView)findView(mView, R.id.tv1);
        mTv2= (TextView)findView(mView, R.id.tv2);
        mTv3= (TextView)findView(mView, R.id.tv3);
        mTv4= (TextView)findView(mView, R.id.tv4);
        mTv5= (TextView)findView(mView, R.id.tv5);
        mTv6= (TextView)findView(mView, R.id.tv6);
        mTv7= (TextView)findView(mView, R.id.tv7);
        mTv8= (TextView)findView(mView, R.id.tv8);

        mHnv1 = (HorizontalNumView) findView(mView, R.id.hnv1);
        mHnv2 = (HorizontalNumView) findView(mView, R.id.hnv2);
        mHnv3 = (HorizontalNumView) findView(mView, R.id.hnv3);
        mHnv4 = (HorizontalNumView) findView(mView, R.id.hnv4);
        mHnv5 = (HorizontalNumView) findView(mView, R.id.hnv5);
        mHnv6 = (HorizontalNumView) findView(mView, R.id.hnv6);
        mHnv7 = (HorizontalNumView) findView(mView, R.id.hnv7);
        mHnv8 = (HorizontalNumView) findView(mView, R.id.hnv8);
        mTvTotalNum=(TextView)findView(mView, R.id.tv_total_num);
        mTvMore=(TextView)findView(mView, R.id.tv_more);

        mTvDay.setOnClickListener(this);
        mTvWeek.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mTvYear.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        ll7.setOnClickListener(this);
        ll8.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the drawer events reach this
        // fragment for its whole lifetime and stop once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
