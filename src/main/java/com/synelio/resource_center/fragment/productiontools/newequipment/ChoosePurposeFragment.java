/*
 * Lets the user pick one or more purpose values and returns the choice to the screen that opened
 * it. initView reads the owner and relation IDs, the earlier picks and a position from the
 * arguments, wires an adapter over mData and disables the confirm button. requestDatas fetches the
 * options, onSuccess appends them, and setData pre-checks the options whose value matches an
 * earlier pick. onChecked toggles rows and keeps the button enabled while any row is checked. The
 * confirm tap gathers the checked rows, pops this screen and posts them with the position in a
 * ChoosePurposeEvent.
 */
package com.synelio.resource_center.fragment.productiontools.newequipment;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.ChoosePurposeBean;
import com.synelio.common.bean.ChoosePurposeEvent;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.productiontools.ChoosePurposeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *盘点已有生产工具-新装备扫码-选择替换功能
 */
@Route(path = "/ResourceCenter/ChoosePurposeFragment")
public class ChoosePurposeFragment extends BaseTitleFragment implements ChoosePurposeAdapter.onCheckedListener {
    private String ownerUkid;
    private ListView mListView;
    private BottomActionBar mBotAcBar;
    private List<ChoosePurposeBean> mData;
    /**
     * Checked rows gathered on confirm; these are the same bean objects held in mData, not copies.
     */
    private List<ChoosePurposeBean> mFilterData;
    private ChoosePurposeAdapter mChooseConversionAdapter;

    private String relationUkid;
    /**
     * Earlier picks passed in under "data", used only for matching by value in setData.
     */
    private List<ChoosePurposeBean> mPurposeData;
    /**
     * Read from the arguments and returned unchanged in the result event.
     */
    private int mPosition;


    @Override
    public int getContentId() {
        return R.layout.fragment_choose_purpose_fragment;
    }


    @Override
    public void initView(View view) {
        mBotAcBar=(BottomActionBar)view.findViewById(R.id.bottom_action);
        mListView=(ListView)view.findViewById(R.id.lv);
        mFilterData=new ArrayList<>();
        mData=new ArrayList<>();

        // The header is added before setAdapter is called.
        View headView = mActivity.getLayoutInflater().inflate(R.layout.item_listview_line_head_view_layout, null);
        mListView.addHeaderView(headView);
        if(getArguments()!=null){

            ownerUkid = getArguments().getString("ownerUkid");
            relationUkid = getArguments().getString("relationUkid");
            mPurposeData= (List<ChoosePurposeBean>) getArguments().getSerializable("data");
            mPosition=getArguments().getInt("position");

        }
        // A new view gets a new adapter. The adapter wraps mData itself, so the later addAll needs
        // only notifyDataSetChanged.
        mChooseConversionAdapter = new ChoosePurposeAdapter(mData, mActivity);
        mListView.setAdapter(mChooseConversionAdapter);
        mChooseConversionAdapter.setOnCheckedListener(this);
        mBotAcBar.initializeActionBar(getActivity(), new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (Common.getInstance().isNotFastClick()){
                // The filtered list is cleared and rebuilt on each confirm, so repeated confirms
                // never pile up entries.
                mFilterData.clear();
                for (ChoosePurposeBean purposeBean:mData){
                    if (purposeBean.isChecked()){
                        mFilterData.add(purposeBean);
                    }
                }
                    // The screen is popped first and the event posted after, so the result is sent
                    // once this fragment has been removed.
                    popFragment();
                    //传送数据
                    EventBus.getDefault().post(new ChoosePurposeEvent(mPosition,mFilterData));
                }

            }

            @Override
            public void clickListener(int position, Dialog dialog, View clickView) {

            }
        }, getString(R.string.res_center_select_ok));
        // Stays disabled until setData finds an earlier pick or a row is checked.
        mBotAcBar.getBtn(0).setEnabled(false);

    }

    //根据选择赋值
    public void setData(){
        // Example: options A, B, C with earlier picks [B]. For A the inner loop meets B, finds no
        // match and unchecks A. B matches at once, is checked, and the loop breaks. C is
        // unchecked. equals is called on the option's value.
        if (mPurposeData!=null &&mPurposeData.size()>0){
            mBotAcBar.getBtn(0).setEnabled(true);
            for (int i=0;i< mData.size();i++){
                for (int j=0;j<mPurposeData.size();j++){
                    if (mData.get(i).getValue().equals(mPurposeData.get(j).getValue())){
                        mData.get(i).setChecked(true);
                        break;
                    }else {
                        mData.get(i).setChecked(false);
                    }
                }
            }

        }else {
            mBotAcBar.getBtn(0).setEnabled(false);
        }


    }


    @Override
    public CharSequence getTitle() {
       return getString(R.string.res_center_use_alternative);
    }

    @Override
    public void requestDatas() {
        requestRegionHttp();
    }

    private void requestRegionHttp() {
        Map<String,Object> mMaps = new HashMap<String, Object>();
        mMaps.put("ownerUkid", ownerUkid);
        mMaps.put("relationUkid", relationUkid);
        // Request code 0 matches the single case handled in onSuccess.
        httpPost("router/api?method=special.get&version=1.0.0", mMaps, 0,false,"");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData()!=null) {
                        List<ChoosePurposeBean> purposeBeen = JSON.parseArray(commonClass.getData().toString(), ChoosePurposeBean.class);
                        mData.addAll(purposeBeen);
                        // An empty result shows the base class empty view instead of filling the
                        // list.
                        if (mData==null||mData.size()<=0){
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        }else {
                            mChooseConversionAdapter.notifyDataSetChanged();
                            setData();
                        }
                    }

                } else {
                    // Any code other than "0" shows the server message as a toast.
                    toast(commonClass.getMsg());
                }
                break;

        }
    }


    @Override
    public void onChecked(int position) {
    // Flips the row, refreshes the list, then scans it. The first checked row enables the button
    // and stops the scan, and each unchecked row before it disables the button. Example: [off, on,
    // off] gives disabled, then enabled at the second row, then the scan stops. With no checked
    // rows the button ends disabled.
    mData.get(position).setChecked(!mData.get(position).isChecked());
        mChooseConversionAdapter.notifyDataSetChanged();
        for (ChoosePurposeBean purposeBean:mData){
            if (purposeBean.isChecked()){
                mBotAcBar.getBtn(0).setEnabled(true);
                break;
            }else {
                mBotAcBar.getBtn(0).setEnabled(false);
            }
        }

    }
}
