/*
 * Shows a three-column grid of user card authority items passed in through the fragment arguments,
 * and lets the user toggle each item. onCreate reads the list and creates one shared
 * TeamSelectPowerEvent. The adapter is built in onViewCreated, but only after the first layout
 * pass, because it needs the measured RecyclerView height. Each button tap first notifies the
 * optional OnButtonClickedListener. It then flips the item's selected flag and posts the shared
 * event on the default EventBus, with its show flag set to the new state.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;

import com.synelio.carddesk.R;
import com.synelio.carddesk.adapter.teamadapter.TeamPRUserCardAuthorityAdapter;
import com.synelio.carddesk.bean.teambean.TeamAuthorizedOutItensBean;
import com.synelio.carddesk.eventbus_event.TeamSelectPowerEvent;
import com.synelio.common.activity.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeamPRListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private List<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> mDataList;
    private TeamPRUserCardAuthorityAdapter mRvAdapter;
    private String mBusinessUnitId;
    private TeamSelectPowerEvent mTeamSelectPowerEvent;

    public interface OnButtonClickedListener {
        void onButtonClicked();
    }

    private OnButtonClickedListener mButtonClickedListener;

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        this.mButtonClickedListener = onButtonClickedListener;
    }

    /**
     * Builds the fragment with its arguments; the two keys used here must match the ones read back
     * in onCreate.
     */
    public static TeamPRListFragment newInstance(ArrayList<TeamAuthorizedOutItensBean.UserCardAuthoritiesBean> data, String businessUnitId) {
        TeamPRListFragment fragment = new TeamPRListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_AUTHORITY_RECYCLE_ITEM_BEAN", data);
        bundle.putString("businessId", businessUnitId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribute_authority_team, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) $(R.id.rv);
        // Lays the items out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter is created here rather than directly because the RecyclerView has no height
        // until it has been laid out; this callback fires after layout, when getHeight() returns
        // the real size.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Hands the adapter the same mDataList the click handler indexes into, plus the
                // measured height.
                mRvAdapter = new TeamPRUserCardAuthorityAdapter(mDataList, mRecyclerView.getHeight());
                mRvAdapter.setOnItemClickListener(new TeamPRUserCardAuthorityAdapter.OnItemClickListener() {
                    @Override
                    public void onButtonClicked(int position, Button button) {
                        // The position reported by the adapter indexes straight into mDataList, so
                        // both must refer to the same list.
                        TeamAuthorizedOutItensBean.UserCardAuthoritiesBean userCardAuthoritiesBean = mDataList.get(position);

                        //回调，通知点击了
                        if (mButtonClickedListener != null) {
                            // Fires on every tap, before the selection changes, whether the item
                            // is being selected or deselected.
                            mButtonClickedListener.onButtonClicked();
                        }

                        // Button state and bean flag are changed together so the view and the data
                        // agree. The one event instance is reused with show set to the new state.
                        // Example: an unselected item is tapped, the button becomes selected, the
                        // bean flag becomes true, and the event is posted with show=true.
                        if (userCardAuthoritiesBean.isSelecter()) {
                            //取消选中
                            button.setSelected(false);
                            userCardAuthoritiesBean.setSelecter(false);
                            mTeamSelectPowerEvent.setShow(false);
                            EventBus.getDefault().post(mTeamSelectPowerEvent);
                        } else {
                            //选中
                            button.setSelected(true);
                            userCardAuthoritiesBean.setSelecter(true);
                            mTeamSelectPowerEvent.setShow(true);
                            EventBus.getDefault().post(mTeamSelectPowerEvent);
                        }
                    }
                });
                mRecyclerView.setAdapter(mRvAdapter);
                // Removes this listener after the first run; otherwise every later layout pass
                // would build and set a new adapter.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void requestDatas() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mDataList stays null.
        if (null != bundle) {
            mDataList = bundle.getParcelableArrayList("KEY_AUTHORITY_RECYCLE_ITEM_BEAN");
            mBusinessUnitId = bundle.getString("businessId");
        }
        // Created once per onCreate and reused by every click, starting with show=false.
        mTeamSelectPowerEvent = new TeamSelectPowerEvent(false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null leaves fragment transitions without a custom animation.
        return null;
    }
}
