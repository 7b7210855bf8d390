/*
 * Loads the users whose rights on a card can be taken back, shows them as pages in a view pager,
 * tracks which ones are selected, and, after a confirmation dialog, opens a success screen with
 * their ids. requestDatas posts the request. onSucceed keeps the response list in mOriginalList,
 * copies it into mDataList, sorts it newest first and calls setData, which wraps mDataList into
 * PRSelectPagerContentFragment pages. Each page reports clicks to onButtonClicked, which rebuilds
 * mSelectList from the isSelected flags and updates the title and button. Search and sort rewrite
 * mDataList and rebuild the pages through divideGroup. requestDatas must run after onViewCreated,
 * because it uses the views and creates mSelectList, which the button and refreshButtonState read.
 */
package com.synelio.usercenter.fragment.permission_recycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.time_pick.DateUtil;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.SelectPermissionPagerAdapter;
import com.synelio.usercenter.bean.authoritydistribute.BatchAuthBean;
import com.synelio.usercenter.bean.authoritydistribute.PRSelectButtonBean;
import com.synelio.usercenter.bean.response.RetrieveUsersBean;
import com.synelio.usercenter.fragment.permissiondistribute.SetAuthorityTimeDialogFragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PRSelectPagerFragment extends BaseFragment implements ElasticScrollView.OnPullListener,
        CustomViewPagerInternal.OnPageChangeListener,PRSelectPagerContentFragment.OnButtonClickedListener{



    /**
     * Request code passed to loadData and handed back as what; onSucceed only acts on this code.
     */
    private static final int PAGE=1;
    /**
     * Threshold at which setData and divideGroup cut a page from the pending list.
     */
    private static final int SIZE=9;
    private String mPRName;

    /**
     * Last chosen sort option: 2 means newest createTime first (sortAsc), 3 means oldest first
     * (sortDesc); a search reapplies it.
     */
    private int mPos = 2;
    private StateLayout mStateLayout;
    private CustomViewPagerInternal mCustomPager;
    private CirclePageIndicator mCirclePager;
    /**
     * What the pager shows: the loaded users after any search filter and sort.
     */
    private List<RetrieveUsersBean.ListBean> mDataList;
    /**
     * The list from the last successful response; searches filter from it, not from mDataList, so
     * an earlier filter never narrows a later one.
     */
    private List<RetrieveUsersBean.ListBean> mOriginalList = new ArrayList<>();
    /**
     * Selected items in mDataList order, rebuilt by refreshButtonState; it is created in
     * requestDatas, so it is null before that call.
     */
    private ArrayList<RetrieveUsersBean.ListBean> mSelectList;
    private RetrieveUsersBean mOriginalData;
    private Button mDistributeBtn;
    private String mSortUpDateTime = "update_time";
    private String mSortUpDateTimeDesc = "update_time desc";
    private String mSelectChooseSort = mSortUpDateTimeDesc;

    private String mUserId;

    private String mCardId;
    private String mBusinessId;
    private ElasticScrollView mCustomScrollView;
    private RelativeLayout mRlNoData;
    private List<Fragment> mFragmentList;
    private SelectPermissionPagerAdapter mViewPagerAdapter;
    private BatchAuthBean mDataBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments=getArguments();
        if (arguments!=null){

            mPRName=arguments.getString("cardName");
            mCardId=arguments.getString("cardId");
            mBusinessId=arguments.getString("businessId");
        }

        // Sent as userId with each request.
        mUserId=sp.getValue("sp_user_id");
        mDataList=new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_distribution_pager_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStateLayout = $(R.id.state_layout);
        mCustomPager = $(R.id.custom_pager);
        mCirclePager = $(R.id.pager_indicator);
        mDistributeBtn = $(R.id.btn_distribute);
        mCustomScrollView = $(R.id.esv_view);
        mRlNoData=$(R.id.rl_no_data);
        // Stays invisible until setData has pages to show, and so stays hidden when the response
        // list is empty.
        mCustomScrollView.setVisibility(View.INVISIBLE);
        mDistributeBtn.setText(getResources().getString(R.string.user_pr_recycling));
        mDistributeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SetAuthorityTimeDialogFragment dialogFragment=SetAuthorityTimeDialogFragment.newInstance();
                String msg;
                // Two or more selected: the message uses the first name, the count and the card
                // name; one selected: the name and the card name. get(0) needs a non-empty
                // mSelectList, which holds because the button is made visible only when
                // refreshButtonState or checkSelect finds a selected item.
                if (mSelectList.size()>1){
                    msg=String.format(getResources().getString(R.string.user_pr_recycling_msg_more)
                            ,mSelectList.get(0).inviteeName
                            ,mSelectList.size()
                            ,mPRName
                    );
                }else {
                    msg=String.format(getResources().getString(R.string.user_pr_recycling_msg)
                            ,mSelectList.get(0).inviteeName
                            ,mPRName
                    );
                }

                dialogFragment.setTitle(getResources().getString(R.string.user_pr_sure))
                        .setMessage(msg)
                        .setCancelText(getResources().getString(R.string.user_pr_consider))
                        .setConfirmText(getResources().getString(R.string.user_pr_sure_recycling))
                        .setOnCancelClickListener(new SetAuthorityTimeDialogFragment.onCancelClickListener() {
                            @Override
                            public void onCancelClick(View view, DialogFragment sweetAlertDialogFragment) {
                                dialogFragment.dismiss();
                            }
                        })
                        .setOnConfirmClickListener(new SetAuthorityTimeDialogFragment.OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View view) {
                                dialogFragment.dismiss();

                                Bundle bundle=new Bundle();
                                // The success fragment receives the inviteeIds of the selected
                                // users together with the card and business ids.
                                ArrayList<String > list= getBeUseIds();
                                bundle.putStringArrayList("beUseIds",list);
                                bundle.putString("cardId",mCardId);
                                bundle.putString("businessId",mBusinessId);
                                PRSuccessFragment adtf=new PRSuccessFragment();
                                adtf.setArguments(bundle);
                                // This fragment is popped before the success fragment is pushed.
                                popFragment();
                                pushFragment(adtf);
                            }
                        });
                dialogFragment.show(getFragmentManager(),"");
            }
        });

    }
    /**
     * Returns the inviteeId of each entry in mSelectList, in the same order.
     */
    private ArrayList<String > getBeUseIds(){

        ArrayList<String > list=new ArrayList<>();
        for (RetrieveUsersBean.ListBean lb:mSelectList
             ) {
            list.add(lb.inviteeId);
        }
        return  list;
    }


    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof PRSelectPagerFragment){
            mActivity.setTitle(getResources().getString(R.string.user_pr_select_recycling));
        }
    }

    @Override
    public void requestDatas() {
        // Created here rather than in onCreate; the distribute button's handler and
        // refreshButtonState depend on it.
        mSelectList=new ArrayList<>();
        Bundle arguments=getArguments();
        if (arguments != null) {
            mDataBean= arguments.getParcelable("key_batch_auth");
        }
        // Hidden until a selection exists; refreshButtonState later toggles it between VISIBLE and
        // INVISIBLE.
        mDistributeBtn.setVisibility(View.GONE);
        mCustomScrollView.setOnPullListener(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mStateLayout.showProgressView(true);
        mFragmentList=new ArrayList<>();
        requestParams(mSortUpDateTimeDesc,"");

        // Retrying from either the empty view or the system view sends the same request again.
        mStateLayout.setEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestParams(mSortUpDateTimeDesc,"");
            }
        });

        mStateLayout.setSystemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestParams(mSortUpDateTimeDesc,"");
            }
        });
    }

    /**
     * sort and inviteName do not reach the body; the request carries only businessId, cardId and
     * userId.
     */
    public void requestParams(String sort,String inviteName){

        Map<String, Object> bodyMap = new HashMap<>();
        List<Map<String, ArrayList<String>>> orderBy = new ArrayList<>();
        bodyMap.put("businessId", mBusinessId);
        bodyMap.put("cardId", mCardId);
        bodyMap.put("userId", mUserId);
        loadData("router/api?method=cardAuth.getRetrieveUseres&version=1.0.0&w_appid=wh_iphone_1.0", bodyMap, PAGE);
    }
    /**
     * what is passed to NoHttpUtils and handed back to each callback, so one listener can tell
     * requests apart.
     */
    public void loadData(String url, Map map, final int what) {
        NoHttpUtils.httpPost(url, map, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass data, int what) {
                // Responses with any other request code are ignored.
                switch (what){
                    case PAGE:
                        // Any other code, or a missing data payload, switches to the system view.
                        if ("0".equals(data.getCode())){
                            if (data.getData()!=null){
                                mRlNoData.setVisibility(View.GONE);
                                mOriginalData=JSON.parseObject(data.getData().toString(),RetrieveUsersBean.class);
                                // On an empty list only the no-data layout is shown. The scroll
                                // view stays INVISIBLE from onViewCreated, and the state layout
                                // switches to its content view.
                                if (mOriginalData.list==null||mOriginalData.list.size()==0){
                                    mRlNoData.setVisibility(View.VISIBLE);
                                    mStateLayout.showContentView();
                                }else {
                                    // mOriginalList is replaced, while mDataList is appended to
                                    // rather than cleared.
                                    mOriginalList=mOriginalData.list;
                                    mDataList.addAll(mOriginalList);
                                    // Sorting newest first matches the default mPos of 2.
                                    sortAsc();
                                    setData();
                                }
                            }else {
                                mStateLayout.showSystemView(data.getMsg(),false);
                            }
                        }else {
                            mStateLayout.showSystemView(data.getMsg(),false);
                        }
                        break;

                  default:
                      break;
                }
            }

            @Override
            public void onFailed(String result, int what) {
                // A failed request shows the returned text in the system view, which offers a
                // retry through setSystemListener.
                mStateLayout.showSystemView(result,false);
            }

            @Override
            public void onFinish(int what) {
                // The progress dialog is dismissed only for request code PAGE or 3.
                if (PAGE == what || 3 == what) {
                    dismissProgressDialog();
                }
            }
        }, what);
    }
    /**
     * Rebuilds the pages from mDataList in the same way as setData, but it also clears the pager's
     * views and recomputes the selection. Five items make one page, cut at i=4 by the last-index
     * check. An empty mDataList gives an adapter with no pages and an empty selection.
     */
    private void divideGroup(){

        List<RetrieveUsersBean.ListBean> fragmentList=new ArrayList<>();
        mFragmentList.clear();
        for (int i = 0; i < mDataList.size(); i++) {
            //每SIZE条添加一次到viewpager里
            fragmentList.add(mDataList.get(i));

            if (fragmentList.size()==SIZE||i==mDataList.size()-1){

                // Each page gets a list of its own, filled from the pending list at the moment the
                // page is cut.
                List<RetrieveUsersBean.ListBean> shortList=new ArrayList<>();
                shortList.addAll(fragmentList);

                PRSelectPagerContentFragment sacf=new PRSelectPagerContentFragment();
                Bundle bundle=new Bundle();
                bundle.putSerializable("key_serializable", (Serializable) shortList);
                sacf.setArguments(bundle);
                sacf.setOnButtonClickedListener(this);
                mFragmentList.add(sacf);
            }
        }
        // Old page views are removed before a new adapter is set, so pages from the previous list
        // are not left behind.
        mCustomPager.removeAllViews();
        mViewPagerAdapter=new SelectPermissionPagerAdapter(getChildFragmentManager(),
                mFragmentList
        );
        mCustomPager.setAdapter(mViewPagerAdapter);
        mCirclePager.setViewPager(mCustomPager);
        mCustomPager.setOffscreenPageLimit(5);
        mCirclePager.requestLayout();
        mViewPagerAdapter.notifyDataSetChanged();
        // The selection is recomputed from the new mDataList, so selected users hidden by a search
        // drop out of mSelectList and the title count.
        refreshButtonState();
    }

    /**
     * Used after a load. Pages are always built, but the views are only touched while the fragment
     * is attached, because the response can arrive after it has been detached. Unlike divideGroup,
     * it does not refresh the selection, since nothing can be selected yet.
     */
    private void setData() {

        mFragmentList.clear();
        if (mOriginalData != null) {
            List<RetrieveUsersBean.ListBean> fList=new ArrayList<>();
            for (int i = 0; i < mDataList.size(); i++) {
                //每SIZE条添加一次到viewpager里
                fList.add(mDataList.get(i));
                if (fList.size()==SIZE||i==mDataList.size()-1){

                    List<RetrieveUsersBean.ListBean> shortList=new ArrayList<>();
                    shortList.addAll(fList);

                    PRSelectPagerContentFragment sacf=new PRSelectPagerContentFragment();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("key_serializable", (Serializable) shortList);
                    sacf.setArguments(bundle);
                    sacf.setOnButtonClickedListener(this);
                    mFragmentList.add(sacf);
                }
            }
            // Showing content and making the scroll view visible happen only here, once pages
            // exist.
            if (isAdded()){
                mViewPagerAdapter=new SelectPermissionPagerAdapter(getChildFragmentManager(), mFragmentList);
                mCustomPager.setAdapter(mViewPagerAdapter);
                mCirclePager.setViewPager(mCustomPager);
                mCustomPager.setOffscreenPageLimit(5);
                mStateLayout.showContentView();
                mCustomScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void searchNoRealTimeClick(String inputData) {
        if (peekFragment() instanceof PRSelectPagerFragment) {

            List<RetrieveUsersBean.ListBean> tempList=new ArrayList<>();
            // This filters the full list, so each search starts from every loaded user.
            // inviteeName must be non-null, and the match is case-sensitive.
            for (RetrieveUsersBean.ListBean lb:mOriginalList
                    ) {
                if (lb.inviteeName.contains(inputData)){
                    tempList.add(lb);
                }
            }
            // mDataList is cleared in place, because the same list object is what the sort methods
            // and divideGroup read.
            mDataList.clear();
            mDataList.addAll(tempList);
            // Any mPos other than 2 or 3 keeps the filtered users in the order of mOriginalList.
            if (mPos == 3) {
                sortDesc();
            } else if (mPos == 2) {
                sortAsc();
            }
            divideGroup();
        }
    }

    /**
     * Only empty input is handled: it restores every loaded user, in the order of mOriginalList,
     * with no sort applied. Non-empty input changes nothing until searchNoRealTimeClick runs.
     */
    @Override
    public void searchOnRealTimeClick(String inputData) {
        if (peekFragment() instanceof PRSelectPagerFragment) {
            if (TextUtils.isEmpty(inputData)){
                mDataList.clear();
                mDataList.addAll(mOriginalList);
                divideGroup();
            }
        }
    }

    @Override
    public void sortClick(View v) {
        if (peekFragment() instanceof PRSelectPagerFragment){
        }
    }

    /**
     * Option 2 sorts newest first and option 3 oldest first, each followed by a page rebuild. Any
     * other pos is still saved in mPos, so a later search skips sorting.
     */
    public void showPopupWindow(View v,int pos) {
        PopUpUtils.showBubbleInviteSort(mActivity,v,pos, new PopUpUtils.OnChoiceListener() {
            @Override
            public void onChoice(int pos) {
                mPos = pos;
                switch (pos) {
                    case 2:
                        sortAsc();
                        divideGroup();
                        break;
                    case 3:
                        sortDesc();
                        divideGroup();
                        break;
                    default:
                        break;
                }
            }
        },null, getString(R.string.sort_type_receive_time_asc),
                getString(R.string.sort_type_receive_time_desc));
    }

    /**
     * Despite the name, a later createTime sorts first: the comparator returns -1 when o1 is after
     * o2. Collections.sort is stable, so equal times keep their relative order. Each comparison
     * parses both strings again.
     */
    private void sortAsc() {
        Collections.sort(mDataList, new Comparator<RetrieveUsersBean.ListBean>() {
            @Override
            public int compare(RetrieveUsersBean.ListBean o1, RetrieveUsersBean.ListBean o2) {
                Date date1= DateUtil.formatDateStr(o1.createTime,"yyyy-MM-dd HH:mm:ss");
                Date date2= DateUtil.formatDateStr(o2.createTime,"yyyy-MM-dd HH:mm:ss");
                if (date1.after(date2)) {
                    return -1;
                }else if (date1.before(date2)) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * A mirror of sortAsc with the signs swapped: an earlier createTime sorts first.
     */
    private void sortDesc() {
        Collections.sort(mDataList, new Comparator<RetrieveUsersBean.ListBean>() {
            @Override
            public int compare(RetrieveUsersBean.ListBean o1, RetrieveUsersBean.ListBean o2) {
                Date date1 = DateUtil.formatDateStr(o1.createTime, "yyyy-MM-dd HH:mm:ss");
                Date date2 = DateUtil.formatDateStr(o2.createTime, "yyyy-MM-dd HH:mm:ss");
                if (date1.after(date2)) {
                    return 1;
                }else if (date1.before(date2)) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name; it is
     * delivered only between requestDatas and onDestroy.
     */
    public void onEventMainThread(PRSelectButtonBean dbb) {
        if (dbb.getType().equals("isSelect")){
            if (peekFragment() instanceof PRSelectPagerFragment){


            }
        }
    }
    /**
     * Casts mActivity, so the hosting activity must be a BaseCardDeskActivity.
     */
    @Override
    public void onDownPull() {
        ((BaseCardDeskActivity)mActivity).downPull_4();
        ((BaseCardDeskActivity)mActivity).hideFilterBt();
    }

    @Override
    public void onUpPull() {
    }

    /**
     * Unregisters what requestDatas registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Counts the entries of mSelectList that are still flagged isSelected and shows the button
     * when there is at least one; unlike refreshButtonState, it hides the button with GONE.
     */
    public void checkSelect() {
        int noSelect=0;
        for (RetrieveUsersBean.ListBean lb:mSelectList
                ) {
            if (lb.isSelected){
                noSelect++;
            }
        }
        if (noSelect!=0){
            mDistributeBtn.setVisibility(View.VISIBLE);
        }else {
            mDistributeBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Called by every content page after an item click.
     */
    @Override
    public void onButtonClicked() {
        refreshButtonState();
    }
    /**
     * Scans mDataList rather than mOriginalList, so only users on the current pages can be
     * selected. For example, with 3 selected, the title is user_pr_select_recycling_count
     * formatted with 3; with none, it falls back to the plain title.
     */
    private void refreshButtonState(){
        mSelectList.clear();
        for (RetrieveUsersBean.ListBean lb:mDataList){
            if (lb.isSelected){
                mSelectList.add(lb);
            }
        }
        if (mSelectList.size()>0){
            mActivity.setTitle(String.format(getString(R.string.user_pr_select_recycling_count)
                    , mSelectList.size()));
        }else {
            mActivity.setTitle(getString(R.string.user_pr_select_recycling));
        }
        // INVISIBLE keeps the button's space in the layout, unlike the GONE set in requestDatas.
        mDistributeBtn.setVisibility(mSelectList.size()>0? View.VISIBLE:View.INVISIBLE);
    }

}
