/*
 * Lists casual laborers' attendance punches from one server request and lets the user narrow the
 * list by labor service company through a side drawer. requestDatas posts the list call, and
 * onSuccess parses the JSON array into listBeans, collects the distinct company names into
 * laborName, builds the drawer through setData and hands the rows to the adapter, whose convert
 * method fills each row. The drawer's complete callback filters listBeans by the selected names
 * and swaps the adapter data, while filterClick only opens the drawer. The host activity must be a
 * BaseCardDeskActivity, because both setData and filterClick cast mActivity to it.
 */
package com.synelio.usercenter.fragment.temporary_attendance;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomLoadMoreView;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.casual_check.TeamCasualListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/UserCenter/TeamTemporaryListFragment")
public class TeamTemporaryListFragment extends BaseTitleFragment {


    /**
     * Request tag passed to httpPost and handed back as what in onSuccess, which uses it to pick
     * the branch for this response.
     */
    private static final int TEAM_CASUAL_LIST = 0x01;

    private RecyclerView mRecyclerView;

    /**
     * Shows how many rows the adapter currently holds, set again after every data swap, including
     * after filtering.
     */
    private TextView mTextView;
    /**
     * Empty-state layout, made visible only when a successful reply holds no rows.
     */
    private LinearLayout ll_only_empty;

    /**
     * Series handed to the drawer fragment; setData adds one company series to it on each call.
     */
    private List<SeriesBean> mFilterList = new ArrayList<>();
    /**
     * Drawer options, one unselected FilterBean for each name in laborName.
     */
    private List<FilterBean> companyName = new ArrayList<>();

    private List<String> mBusinessIdList = new ArrayList<>();


    /**
     * Full, unfiltered rows, replaced on each successful reply; the drawer filter always reads
     * from this list, so a filter with no matches brings back every row.
     */
    List<TeamCasualListBean> listBeans = new ArrayList<>();

    private BaseQuickAdapter<TeamCasualListBean, BaseViewHolder> adapter;

    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> tasksBeanBuidNames;
    /**
     * Company names from the rows, kept distinct and in first-seen order, filled in onSuccess and
     * read by setData.
     */
    private List<String> laborName = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_team_temporary_list;
    }


    @Override
    public void initView(View view) {

        if (getArguments() != null) {
            // Any arguments bundle must carry a TasksBean under "data", since its getters are
            // called without a null check.
            CardDeskMessageStableCardBean.TasksBean tasksBean = getArguments().getParcelable("data");
            mBusinessIdList = (ArrayList) tasksBean.getBusinessIds();
            tasksBeanBuidNames = tasksBean.getTasksBeanBuidNames();
        }
        hideTheTitleBar();
        showTheTransTitleBar();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mTextView = (TextView) view.findViewById(R.id.tv_num);
        ll_only_empty = (LinearLayout) view.findViewById(R.id.ll_only_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row binds image, name, masked phone, punch time, in/out tag and company; missing
        // values clear the view so a recycled row keeps no stale content.
        adapter = new BaseQuickAdapter<TeamCasualListBean, BaseViewHolder>(R.layout.item_team_temporary_list) {
            @Override
            protected void convert(BaseViewHolder helper, TeamCasualListBean item) {

                // Without an image URL the placeholder drawable is set, which also replaces an
                // image left from a recycled row.
                if (item.getImg() != null && !TextUtils.isEmpty(item.getImg())) {
                    ImageloaderUtils.displayCircleImage(item.getImg(), (ImageView) helper.getView(R.id.iv));
                } else {
                    ImageView iv = helper.getView(R.id.iv);
                    iv.setImageResource(R.drawable.picture_no);
                }

                if (item.getUserName() != null && !TextUtils.isEmpty(item.getUserName())) {
                    helper.setText(R.id.tv_name, item.getUserName());
                } else {
                    helper.setText(R.id.tv_name, "");
                }

                if (item.getMobile() != null && !TextUtils.isEmpty(item.getMobile())) {
                    // Masks the middle four digits, e.g. "13812345678" becomes "138****5678". A
                    // value shorter than 11 characters is shown as it is.
                    String aa = item.getMobile().length() >= 11 ? item.getMobile().substring(0, 3) + "****" + item.getMobile().substring(7, 11) : item.getMobile();
                    helper.setText(R.id.tv_phone, aa);
                } else {
                    helper.setText(R.id.tv_phone, "");
                }

                TextView tv_type = helper.getView(R.id.tv_type);
                // The in/out tag is visible only when a punch time exists; the check text is the
                // localized prefix followed by the raw time string.
                if (item.getPunchTime() != null && !TextUtils.isEmpty(item.getPunchTime())) {
                    helper.setText(R.id.tv_check, getString(R.string.res_casual_check_time) + item.getPunchTime());
                    tv_type.setVisibility(View.VISIBLE);
                }else{
                    tv_type.setVisibility(View.GONE);
                    helper.setText(R.id.tv_check, "");
                }
                // Any other value, compared without case and including null, is shown as out with
                // the second colour.
                if ("IN".equalsIgnoreCase(item.getTurnOver())) {
                    helper.setText(R.id.tv_type, getString(R.string.res_temporary_in));
                    tv_type.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
                } else {
                    helper.setText(R.id.tv_type, getString(R.string.res_temporary_out));
                    tv_type.setBackgroundColor(getResources().getColor(R.color.common_color_c2_f7a82f));
                }

                if (item.getLabourCompanyName() != null && !TextUtils.isEmpty(item.getLabourCompanyName())) {
                    helper.setText(R.id.tv_company, item.getLabourCompanyName());
                } else {
                    helper.setText(R.id.tv_company, "");
                }

            }
        };
        adapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.res_team_temporary);
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case TEAM_CASUAL_LIST:
                // A code of "0" marks success; non-null data is parsed as a JSON array of rows,
                // while null data only shows the server message as a toast. Any other code is
                // ignored.
                if ("0".equalsIgnoreCase(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        if (commonClass.getData() != null) {
                            listBeans = JSON.parseArray(commonClass.getData().toString(), TeamCasualListBean.class);
                            if (listBeans != null && listBeans.size() > 0) {
                                // With at least one row the filter entry is shown, the company
                                // names are collected, the drawer is rebuilt and the rows replace
                                // the adapter data.
                                showTransFilter();

                                // The placeholder entry gives the inner loop at least one pass
                                // when laborName starts empty; it is removed once the names are
                                // collected. For rows with companies A, B, A, laborName ends as
                                // [A, B].
                                laborName.add("zzm");
                                for (int i = 0; i < listBeans.size(); i++) {
                                    for (int i1 = 0; i1 < laborName.size(); i1++) {
                                        // The contains() check keeps the names distinct, in
                                        // first-seen order. Rows without a company name are
                                        // skipped.
                                        if (listBeans.get(i).getLabourCompanyName() != null && !listBeans.get(i).getLabourCompanyName().equalsIgnoreCase(laborName.get(i1)) && !laborName.contains(listBeans.get(i).getLabourCompanyName()) ) {
                                            laborName.add(listBeans.get(i).getLabourCompanyName());
                                        }
                                    }

                                }
                                laborName.remove("zzm");
                                setData();
                                adapter.setNewData(listBeans);
                                mTextView.setText(adapter.getData().size() + "");
                                ll_only_empty.setVisibility(View.GONE);
                            } else {
                                ll_only_empty.setVisibility(View.VISIBLE);
                                mTextView.setText("0");
                                adapter.setNewData(null);
                            }
                        } else {
                            mTextView.setText("0");
                        }
                    } else {
                        toast(commonClass.getMsg());
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Opens the activity's drawer, whose content setData installed after the last non-empty reply.
     */
    @Override
    public void filterClick() {
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    @Override
    public void requestDatas() {
        // The request carries no parameters; the reply arrives in onSuccess tagged
        // TEAM_CASUAL_LIST.
        Map<String, Object> map = new HashMap<>();
        httpPost("router/api?method=cmLabourSignService.getCasualLaborerList&version=1.0.0", map, TEAM_CASUAL_LIST, false, "");
    }


    /**
     * Builds one multi-select series titled with the company label from laborName, wraps
     * mFilterList in a new drawer fragment, installs it on the activity and registers the listener
     * that filters the list. Called from onSuccess once laborName is filled.
     */
    public void setData() {
        SeriesBean seriesBean0 = new SeriesBean();
        seriesBean0.setTitle(getString(R.string.res_team_casual_labor_service_company));
        seriesBean0.setCount(1);
        seriesBean0.setSingle(false);
        for (int i = 0; i < laborName.size(); i++) {
            companyName.add(new FilterBean(false, laborName.get(i)));
        }
        seriesBean0.setList(companyName);
        mFilterList.add(seriesBean0);
        final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
        deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
            // Reset leaves the displayed rows as they are.
            @Override
            public void resetClick() {
            }

            @Override
            public void completeClick(List<SeriesBean> seriesList) {
                // Reads the first series, the company series that setData adds, and collects the
                // text of each selected option.
                List<FilterBean> list = seriesList.get(0).getList();
                List<String> textList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        String text = list.get(i).getText();
                        textList.add(text);
                    }
                }
                // Keeps rows whose company equals a selected name, ignoring case, in listBeans
                // order. With A and B selected and rows A, C, b, the result is A, b.
                List<TeamCasualListBean> newList = new ArrayList<>();
                for (int i = 0; i < listBeans.size(); i++) {
                    for (int i1 = 0; i1 < textList.size(); i1++) {
                        if (textList.get(i1).equalsIgnoreCase(listBeans.get(i).getLabourCompanyName())) {
                            newList.add(listBeans.get(i));
                        }


                    }
                }


                // No match, which includes no selection, falls back to the full list; the empty
                // layout stays hidden either way.
                if (newList.size() > 0) {
                    adapter.setNewData(newList);
                    mTextView.setText(adapter.getData().size() + "");
                    ll_only_empty.setVisibility(View.GONE);
                } else {
                    adapter.setNewData(listBeans);
                    mTextView.setText(adapter.getData().size() + "");
                    ll_only_empty.setVisibility(View.GONE);
                }
            }
        });

    }



}
