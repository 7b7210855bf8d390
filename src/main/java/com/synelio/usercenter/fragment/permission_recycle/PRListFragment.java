/*
 * Shows one page of permission items in a three-column grid, and when an item's button is tapped
 * it pushes PRSelectPagerFragment for that card. newInstance packs the page's items and the
 * business id into the arguments, and onCreate reads them back. onViewCreated waits for the first
 * layout pass, so the grid has a height before the adapter is built.
 */
package com.synelio.usercenter.fragment.permission_recycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.usercenter.R;
import com.synelio.usercenter.adapter.PRUserCardAuthorityAdapter;
import com.synelio.usercenter.bean.permission_recycle.AuthorizedOutItensBean;

import java.util.ArrayList;
import java.util.List;

public class PRListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private PRUserCardAuthorityAdapter mRvAdapter;
    private List<AuthorizedOutItensBean.UserCardAuthoritiesBean> mDataList;
    private String mBusinessUnitId;

    /**
     * Set by PRFragment for each page; it may be null, so it is checked before each call.
     */
    private OnButtonClickedListener mButtonClickedListener;


    public interface OnButtonClickedListener {
        void onButtonClicked();
    }

    public void setOnButtonClickedListener(OnButtonClickedListener buttonClickedListener) {
        mButtonClickedListener = buttonClickedListener;
    }

    public static PRListFragment newInstance(ArrayList<AuthorizedOutItensBean.UserCardAuthoritiesBean> dataList, String businessUnitId) {
        PRListFragment fragment = new PRListFragment();
        Bundle args = new Bundle();
        // The items travel as a Parcelable list, so each page carries its own copy of its slice
        // through the arguments.
        args.putParcelableArrayList("KEY_AUTHORITY_RECYCLE_ITEM_BEAN", dataList);
        args.putString("businessId", businessUnitId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDataList = bundle.getParcelableArrayList("KEY_AUTHORITY_RECYCLE_ITEM_BEAN");
            mBusinessUnitId = bundle.getString("businessId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_distribute_authority, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //recyclerview
        mRecyclerView = (RecyclerView) $(R.id.rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter needs the measured height of the RecyclerView, which is known only after
        // layout, so it is created in this callback.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRvAdapter = new PRUserCardAuthorityAdapter(mDataList, mRecyclerView.getHeight());
                mRvAdapter.setOnItemClickListener(new PRUserCardAuthorityAdapter.OnItemClickListener() {
                    @Override
                    public void onButtonClicked(int position) {
                        // The position indexes mDataList, the same list the adapter was built
                        // with.
                        AuthorizedOutItensBean.UserCardAuthoritiesBean bean = mDataList.get(position);
                        if (mButtonClickedListener != null) {
                            // The parent is notified before the detail page is pushed.
                            mButtonClickedListener.onButtonClicked();
                        }
                        PRSelectPagerFragment fragment = new PRSelectPagerFragment();
                        Bundle bundle = new Bundle();
                        // The card id is passed as a string built by concatenation, like the other
                        // two arguments.
                        bundle.putString("cardId", "" + bean.getCardId());
                        bundle.putString("businessId", mBusinessUnitId);
                        bundle.putString("cardName", bean.getCardName());
                        fragment.setArguments(bundle);
                        pushFragment(fragment);
                    }
                });
                mRecyclerView.setAdapter(mRvAdapter);
                // Removing the listener ensures the adapter is created and attached once, not on
                // every later layout pass.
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
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null gives this fragment's transitions no custom animation.
        return null;
    }
}
