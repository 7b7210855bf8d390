/*
 * Lists the business units passed in under the "data" argument without checkboxes, supports
 * deleting one by long-pressing its row and tapping a popup, and reports what remains over
 * EventBus. mCheckedMap is the selection; mData is refilled from it after each change for the
 * adapter to draw. Confirm calls popFragment(2) and posts a BackRefreshServerCountEvent. The back
 * key calls popFragment() and posts a SelectedServerEvent; both carry the same map. The
 * empty-state path in initView relies on mLoadingView, which onCreateView assigns.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.optimize_logic.ChooseServerAdapter;
import com.synelio.taskcenter.bean.optimize_logic.ChooseServerBean;
import com.synelio.taskcenter.eventbus_event.BackRefreshServerCountEvent;
import com.synelio.taskcenter.eventbus_event.SelectedServerEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectedServerFragment extends BaseTitleFragment implements AdapterView.OnItemLongClickListener{
    //布局View
    private BottomActionBar mBottomActionBar;
    private ListView mLv;
    private  ChooseServerAdapter mServerAdapter;
    /**
     * Latest delete popup, kept so onBackPressed can dismiss it; replaced on each long press.
     */
    private PopupWindow popupWindow;
    //选中的项目集合
    private Map<String,ChooseServerBean.Servers> mCheckedMap=new HashMap<String,ChooseServerBean.Servers>();
    /**
     * Refilled in place rather than reassigned, so the adapter built in initView keeps seeing
     * updates.
     */
    private List<ChooseServerBean.Servers> mData=new ArrayList<ChooseServerBean.Servers>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Creates a shell with a state view and a content frame; getContentId's layout is inflated
        // unattached and added to the frame.
        View mBaseView = inflater.inflate(R.layout.common_fragment_my_new_base_with_bottom_action, container, false);
        this.mLoadingView = (StateLayout)mBaseView.findViewById(R.id.loading);
        this.mContentLayout = (FrameLayout)mBaseView.findViewById(R.id.content);
        this.mLoadingView.setVisibility(isShowProgress() ? View.VISIBLE : View.GONE);
        this.mLoadingView.showProgressView(false);
        mContentLayout.addView(inflater.inflate(getContentId(), container, false));
        return mBaseView;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_selected_server_fragment;
    }

    @Override
    public void initView(View view) {
        mBottomActionBar = (BottomActionBar) view.findViewById(R.id.bottom_action);
        mBottomActionBar.setVisibility(View.VISIBLE);
        mBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                popFragment(2);
                // Sent after popFragment(2), carrying mCheckedMap with any deletions made here.
                EventBus.getDefault().post(new BackRefreshServerCountEvent(mCheckedMap));
            }

            @Override
            public void clickListener(int position, Dialog mdialog, View mView) {

            }
        }, "确定");
        //接收参数
        if (getArguments() != null && getArguments().getSerializable("data") != null) {
            // Clearing first means the argument replaces the selection rather than merging with
            // it.
            mCheckedMap.clear();
            // The "data" map is expected to be keyed by each entry's business unit id, since
            // deletion removes entries by that id.
            mCheckedMap.putAll((Map<String, ChooseServerBean.Servers>) getArguments().getSerializable("data"));
            // No entries: the empty view appears, confirm is disabled and the method returns
            // before the adapter and list are built, so mLv and mServerAdapter stay null and no
            // long-click listener exists. If "data" is missing, this branch is skipped and the
            // code below uses whatever the map contains.
            if (mCheckedMap.isEmpty()) {
                //切换到无数据状态页面
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.showEmptyView(false);
                mBottomActionBar.getBtn(0).setEnabled(false);
                return;
            }
        }
        mBottomActionBar.getBtn(0).setEnabled(true);
        mData.clear();
        // For example, four entries give four rows, in HashMap iteration order rather than in the
        // order they were chosen.
        mData.addAll(convertMapToList(mCheckedMap));
        //初始化数据
        mServerAdapter=new ChooseServerAdapter(mData,mActivity);
        mServerAdapter.setCheckVisibile(false);//隐藏checkbox
        mLv = (ListView) view.findViewById(R.id.lv);
        View headView= mActivity.getLayoutInflater().inflate(R.layout.item_listview_line_head_view_layout,null);
        // The header sits at ListView position 0, offsetting every entry by one; onItemLongClick
        // subtracts 1.
        mLv.addHeaderView(headView);
        mLv.setAdapter(mServerAdapter);
        mLv.setOnItemLongClickListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_string_selected_servers_title);
    }

    @Override
    public void onSuccess(CommonClass mClass, int flag) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header, so a long press on it is ignored but still consumed.
        if(position-1>=0){
            // The list rebuilt from the unchanged map has mData's order, so index position - 1 is
            // the pressed row; position 4 maps to index 3. Its business unit id is the key to
            // delete.
            shwoPopupWindow(view,convertMapToList(mCheckedMap).get(position - 1).getBusinessUnitId());
        }
        // Returning true stops an ordinary item click from following the long press.
        return true;
    }
    //在长按的item上显示删除弹窗
    private void shwoPopupWindow(View view, final String position) {
        // Gets the row's window coordinates; the popup, sized to the row and placed there with
        // LEFT|TOP gravity, covers exactly that row.
        int[] location = new int[2];
        // 获取item的位置
        view.getLocationInWindow(location);
        // 加载popupwindow布局
        final View popupView = View.inflate(mActivity, R.layout.task_center_popupwindow_delete_layout, null);
        //popupwindow高度为当前点击的item高度
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // Color 0 is fully transparent, so the popup background is invisible.
        final Drawable drawable = new ColorDrawable(0);
        //点击删除的方法
        FrameLayout mDefaultLayout = (FrameLayout)popupView.findViewById(R.id.delete_layout);
        // The parameter named position is the map key. Removing it, refilling mData and notifying
        // the adapter keeps all three in step; an unknown key changes nothing, but the list is
        // still refreshed.
        mDefaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckedMap.remove(position);
                mData.clear();
                mData.addAll(convertMapToList(mCheckedMap));
                mServerAdapter.notifyDataSetChanged();
                //判断当前的数据是否为空,如果是则显示无数据的页面
                if(mCheckedMap.isEmpty()){
                    // Deleting the last entry leads to the same state initView sets for an empty
                    // argument.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                    mBottomActionBar.getBtn(0).setEnabled(false);
                }
                popupWindow.dismiss();
            }
        });
        // 必须给背景图片或者环境颜色，否则点击消失，不起作用
        popupWindow.setBackgroundDrawable(drawable);
        // Touching outside the popup closes it without deleting.
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        // 显示
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }

    //map转换为List
    private List<ChooseServerBean.Servers> convertMapToList(Map<String,ChooseServerBean.Servers> mHMap){
        // Gathers values by walking the key set, in HashMap iteration order; an empty map gives an
        // empty list.
        List<ChooseServerBean.Servers> mList=new ArrayList<ChooseServerBean.Servers>();
        for(Iterator it=mHMap.keySet().iterator();it.hasNext();){
            String key=it.next().toString();
            mList.add(mHMap.get(key));
        }
        return mList;
    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }
    @Override
    protected void onBackPressed() {
        // Calls popFragment() where confirm calls popFragment(2), then posts the map so the
        // earlier screen sees deletions.
        popFragment();
        //向上一个fragment传递选中的数据
        EventBus.getDefault().post(new SelectedServerEvent(mCheckedMap));
        // Null until the first long press.
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

}
