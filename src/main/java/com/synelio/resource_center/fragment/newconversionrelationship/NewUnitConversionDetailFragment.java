/*
 * Lets the user attach up to five larger units to a base unit, each with a whole-number rate, and
 * then either saves a new unit group or updates an existing one. Rows are five fixed views
 * attached to or detached from a container, and row N is tied to index N−1 of the conversion-unit
 * list held in the shared ResourceCommon singleton, which the unit chooser screen and this screen
 * both read and write. Tapping an empty row's chooser pads that list with blank entries, plants a
 * placeholder whose unitUkid equals the row number, and pushes ChooseConversionAfterUnitFragment;
 * the picked unit returns through EventBus and replaces the placeholder. Text watchers keep
 * per-row flags that gate the finish button, and the finish tap sends a save request (tag 0) or an
 * update request (tag 1) whose listener moves to a success screen or puts the list back.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopBubbleUtils;
import com.synelio.common.tools.ScreenUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;
import com.synelio.resource_center.bean.newconversionrelationship.ConversionRelationAfterBean;
import com.synelio.resource_center.bean.newconversionrelationship.DefendUnitConversionBean;
import com.synelio.resource_center.bean.newconversionrelationship.UnitConversionBean;
import com.synelio.resource_center.common.ResourceCommon;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.ChooseConversionSingleEvent;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.NewUnitConversionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示绑定单位信息的页面
 */
public class NewUnitConversionDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; initView searches it for every other view, so it must be set
     * before initView runs.
     */
    private View mView;
    private TextView mTvConversionName;
    private ImageView mIvIntroduce;
    /**
     * Header label for the base unit name, filled in requestDatas from entry 0 of the shared
     * base-unit list.
     */
    private TextView mTvMinUnit;
    /**
     * Holds the attached rows; its child order follows the order in which rows were attached, not
     * their row number, because addView appends.
     */
    private LinearLayout mContainerLayout;
    /**
     * Five row views kept as fields; initView empties the container so add, delete and
     * requestDatas can attach and detach them, and row N pairs with entry N−1 of the shared
     * conversion-unit list.
     */
    private RelativeLayout mRlUnit1;
    private RelativeLayout mRlUnit2;
    private RelativeLayout mRlUnit3;
    private RelativeLayout mRlUnit4;
    private RelativeLayout mRlUnit5;
    /**
     * Add row; set GONE or INVISIBLE once all five rows are attached and made visible again by
     * isAddShow after a delete.
     */
    private RelativeLayout mRlAdd;
    /**
     * Tap targets that open the unit chooser for rows 1 to 5; each handler in onClick fixes which
     * shared entry the pick will fill.
     */
    private LinearLayout mLlChooseUnit1;
    private LinearLayout mLlChooseUnit2;
    private LinearLayout mLlChooseUnit3;
    private LinearLayout mLlChooseUnit4;
    private LinearLayout mLlChooseUnit5;
    /**
     * Unit name labels of rows 1 to 5; each carries a watcher that sets that row's Ok1 flag from
     * whether the trimmed label is empty.
     */
    private TextView mTvChooseUnit1;
    private TextView mTvChooseUnit2;
    private TextView mTvChooseUnit3;
    private TextView mTvChooseUnit4;
    private TextView mTvChooseUnit5;
    //TextInputLayout
    private TextInputLayout mTil_num1;
    private TextInputLayout mTil_num2;
    private TextInputLayout mTil_num3;
    private TextInputLayout mTil_num4;
    private TextInputLayout mTil_num5;
    //ClearEditText
    private ClearEditText mCetNum1;
    private ClearEditText mCetNum2;
    private ClearEditText mCetNum3;
    private ClearEditText mCetNum4;
    private ClearEditText mCetNum5;
    // 主单位
    private TextView mTvUnit1;
    private TextView mTvUnit2;
    private TextView mTvUnit3;
    private TextView mTvUnit4;
    private TextView mTvUnit5;

    /**
     * Delete icons that detach rows 1 to 5, mark matching shared entries deleted and clear the
     * row's label and rate.
     */
    private ImageView mIvDelete1;
    private ImageView mIvDelete2;
    private ImageView mIvDelete3;
    private ImageView mIvDelete4;
    private ImageView mIvDelete5;
    /**
     * Finish button whose enabled state getIsBtEnabel keeps in step with the shown rows; its tap
     * sends the save or update request.
     */
    private StateButton mBtFinish;

    //要添加的单位名称
    private String mInputunitName;
    /**
     * Show flags mirror whether row N is attached to mContainerLayout; getIsBtEnabel,
     * getReLationList and the finish handler read them to decide which rows count.
     */
    private boolean isFirstShow;//是否显示第一条数据
    private boolean isSecondShow;
    private boolean isThreeShow;
    private boolean isFourShow;
    private boolean isFiveShow;
    /**
     * Ok1 flags are set by the unit label watchers and Ok2 flags by editRule on the rate inputs; a
     * shown row is complete only when both of its flags are true.
     */
    private boolean isFirstOk1;//是否选择了第一条数据
    private boolean isFirstOk2;
    private boolean isSecondOk1;
    private boolean isSecondOk2;
    private boolean isThreeOk1;
    private boolean isThreeOk2;
    private boolean isFourOk1;
    private boolean isFourOk2;
    private boolean isFiveOk1;
    private boolean isFiveOk2;

    /**
     * Read from the cardDesk argument and forwarded unchanged to whichever success screen the
     * response listener opens.
     */
    private int mCardDesk;
    private int mCardDesk1;
    //拼接参数
    private Map<String, Object> mMap;
    //unitUkid关联
    private ArrayList<UnitConversionBean> mRelationList;
    /**
     * Owner ukid from the arguments; it goes into every request map and into the chooser and
     * success bundles.
     */
    private String mOwnerUkid;
    /**
     * The from argument; requestDatas and setTitle compare it with NewUnitConversionFragment to
     * pick the title and show the rule bubble.
     */
    private String mFrom;
    /**
     * Non-null selects edit mode: the finish tap sends the update request tagged 1, titles use the
     * modify string, and onDestroy discards the shared lists.
     */
    private DefendUnitConversionBean.ListBean mDefendBean;
    /**
     * One chooser instance created in requestDatas and reused; every choose tap replaces its
     * arguments before pushing it.
     */
    private ChooseConversionAfterUnitFragment mChooseConversionAfterUnitFragment;

    //每条条目的高度
    private int itemHeight;

    //点击条目的unitUkid
    private long clickUnitUkid;
    //选择单位时需排除的单位集合
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mRemoveUnitUkidList;
    //保存前的完整单位集合，保存失败时恢复
    private ArrayList<ChooseConversionClickAfterUnitBean.ListBean> mKeptConversionUnit;

    /**
     * Registers here and unregisters in onDestroy, so the chooser's ChooseConversionSingleEvent
     * and the back event still reach this fragment while the chooser sits above it in the stack.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container; initView then binds every field that requestDatas and the handlers use.
        mView = inflater.inflate(R.layout.fragment_new_unit_conversion_detail, container, false);
        initView();
        return mView;
    }

    /**
     * Registration ends here; create mode leaves the shared lists in place for the screens that
     * follow, and only edit mode sets them to null, which requestDatas handles by installing fresh
     * lists on a later edit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDefendBean != null) {//退出编辑单位换算界面时，将缓存的单位数据清空
            ResourceCommon.getInstance().setChoosedConversionUnit(null);
            ResourceCommon.getInstance().setChoosedMinUnit(null);
        }
    }

    /**
     * One handler for every clickable view, dispatched on view id: the introduce icon, the add
     * row, five choose areas, five delete icons and the finish button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_introduce) {
            // Anchors the rule bubble at the icon with offsets 0 and 10; requestDatas shows the
            // same bubble when the screen is opened from NewUnitConversionFragment.
            PopBubbleUtils.showRightUpPop(mIvIntroduce, mActivity, mActivity.getResources().getString(R.string.resource_introduce_rule), 0, 10);
        } else if (id == R.id.rl_add) {
            // Attaches the lowest-numbered detached row. Because addView appends, deleting row 1
            // while row 2 is shown and then tapping add puts row 1 below row 2 on screen, though
            // it still maps to index 0 of the shared list.
            if (!isFirstShow) {
                mContainerLayout.addView(mRlUnit1);
                isFirstShow = true;
            } else if (isFirstShow && !isSecondShow) {
                mContainerLayout.addView(mRlUnit2);
                isSecondShow = true;
            } else if (isFirstShow && isSecondShow && !isThreeShow) {
                mContainerLayout.addView(mRlUnit3);
                isThreeShow = true;
            } else if (isFirstShow && isSecondShow && isThreeShow && !isFourShow) {
                mContainerLayout.addView(mRlUnit4);
                isFourShow = true;
            } else if (isFirstShow && isSecondShow && isThreeShow && isFourShow && !isFiveShow) {
                mContainerLayout.addView(mRlUnit5);
                isFiveShow = true;
            }
            // With all five attached the add row is set GONE; a later delete makes it visible
            // again through isAddShow.
            if (isFirstShow && isSecondShow && isThreeShow && isFourShow && isFiveShow) {
                mRlAdd.setVisibility(View.GONE);
            }
            // A newly attached row has both Ok flags false, never set or reset by its delete, so
            // this call disables the finish button until the row is filled in.
            getIsBtEnabel();

            //选择单位
        } else if (id == R.id.ll_choose_unit1) {
            isFirstShow =false;
            Bundle bundle1 = new Bundle();
            bundle1.putString("from", "NewUnitConversionDetailFragment");
            bundle1.putString("ownerUkid", mOwnerUkid);
            // A row that already names a unit reuses that entry's real unitUkid as clickUnitUkid;
            // an empty row turns index 0 into a placeholder with unitUkid 1, either by resetting
            // an existing entry or by inserting a new one.
            if (!TextUtils.isEmpty(mTvChooseUnit1.getText())) {
                // Using the entry's current unitUkid lets the event handler find this entry and
                // overwrite it with the new pick, so changing a unit replaces it in place instead
                // of adding another entry.
                clickUnitUkid = ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid();
            } else {
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size() > 0) {//点击第一条条目
                    // Reusing an existing entry keeps its other fields such as the rate;
                    // setDelete(false) undoes the flag an earlier delete of this row may have
                    // left.
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(0).setUnitUkid(1);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(0).setDelete(false);
                } else {
                    ChooseConversionClickAfterUnitBean.ListBean hoodBean = new ChooseConversionClickAfterUnitBean.ListBean();
                    hoodBean.setUnitUkid(1);
                    ResourceCommon.getInstance().getChoosedConversionUnit().add(0, hoodBean);
                }
                // The event handler fills whichever entry carries this ukid, which here is the
                // placeholder just planted at index 0.
                clickUnitUkid = 1;
            }
            // Built after the placeholder exists, so the clicked entry is left out by ukid while
            // the base unit and every other live entry go to the chooser to be hidden from the
            // choices.
            getRemoveConversionUnitList();
            isFirstShow = true;
            bundle1.putParcelableArrayList("removeUnitUkids", mRemoveUnitUkidList);
            // The same chooser instance is reused; its arguments are replaced on each tap so it
            // always sees the current exclusion list and owner.
            mChooseConversionAfterUnitFragment.setArguments(bundle1);
            // The pick returns later through ChooseConversionSingleEvent; clickUnitUkid keeps its
            // value until then because only the choose handlers write it.
            pushFragment(mChooseConversionAfterUnitFragment);
        } else if (id == R.id.ll_choose_unit2) {
            isSecondShow =false;
            Bundle bundle2 = new Bundle();
            bundle2.putString("from", "NewUnitConversionDetailFragment");
            bundle2.putString("ownerUkid", mOwnerUkid);
            // Same steps as row 1, using index 1 and placeholder ukid 2.
            if (!TextUtils.isEmpty(mTvChooseUnit2.getText())) {
                clickUnitUkid = ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid();
            } else {
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size() > 1) {
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(1).setUnitUkid(2);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(1).setDelete(false);
                } else {
                    // Pads with a blank entry at index 0 when the list is empty so the placeholder
                    // lands at index 1; an empty list becomes [blank, ukid 2], while a one-entry
                    // list just gains the placeholder at index 1.
                    if(ResourceCommon.getInstance().getChoosedConversionUnit().size()<1){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean1 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(0, hoodBean1);
                    }
                    ChooseConversionClickAfterUnitBean.ListBean parentBean = new ChooseConversionClickAfterUnitBean.ListBean();
                    parentBean.setUnitUkid(2);
                    ResourceCommon.getInstance().getChoosedConversionUnit().add(1, parentBean);
                }
                clickUnitUkid = 2;
            }
            getRemoveConversionUnitList();
            isSecondShow = true;
            bundle2.putParcelableArrayList("removeUnitUkids", mRemoveUnitUkidList);
            mChooseConversionAfterUnitFragment.setArguments(bundle2);
            pushFragment(mChooseConversionAfterUnitFragment);
        } else if (id == R.id.ll_choose_unit3) {
            isThreeShow =false;
            Bundle bundle3 = new Bundle();
            bundle3.putString("from", "NewUnitConversionDetailFragment");
            bundle3.putString("ownerUkid", mOwnerUkid);
            // Same steps as row 1, using index 2 and placeholder ukid 3.
            if (!TextUtils.isEmpty(mTvChooseUnit3.getText())) {
                clickUnitUkid = ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid();
            } else {
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size() > 2) {
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(2).setUnitUkid(3);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(2).setDelete(false);
                } else {
                    // Pads the list to two entries before inserting the placeholder at index 2;
                    // for example a list holding one named unit becomes [unit, blank, ukid 3].
                    if(ResourceCommon.getInstance().getChoosedConversionUnit().size()== 0){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean1 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean2 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(0, hoodBean1);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(1, hoodBean2);
                    }else if(ResourceCommon.getInstance().getChoosedConversionUnit().size()==1){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean2 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(1, hoodBean2);
                    }
                    ChooseConversionClickAfterUnitBean.ListBean parentBean = new ChooseConversionClickAfterUnitBean.ListBean();
                    parentBean.setUnitUkid(3);
                    ResourceCommon.getInstance().getChoosedConversionUnit().add(2, parentBean);
                }
                clickUnitUkid = 3;
            }
            getRemoveConversionUnitList();
            isThreeShow =true;
            bundle3.putParcelableArrayList("removeUnitUkids", mRemoveUnitUkidList);
            mChooseConversionAfterUnitFragment.setArguments(bundle3);
            pushFragment(mChooseConversionAfterUnitFragment);
        } else if (id == R.id.ll_choose_unit4) {
            isFourShow =false;
            Bundle bundle4 = new Bundle();
            bundle4.putString("from", "NewUnitConversionDetailFragment");
            bundle4.putString("ownerUkid", mOwnerUkid);
            // Same steps as row 1, using index 3 and placeholder ukid 4.
            if (!TextUtils.isEmpty(mTvChooseUnit4.getText())) {
                clickUnitUkid = ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitUkid();
            } else {
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size() > 3) {
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(3).setUnitUkid(4);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(3).setDelete(false);
                } else {
                    // Same padding rule up to three entries: sizes 0, 1 and 2 receive three, two
                    // and one blank entries, so the placeholder with ukid 4 always goes in at
                    // index 3.
                    if(ResourceCommon.getInstance().getChoosedConversionUnit().size()== 0){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean1 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean2 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean3 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(0, hoodBean1);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(1, hoodBean2);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(2, hoodBean3);
                    }else if(ResourceCommon.getInstance().getChoosedConversionUnit().size()==1){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean2 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean3 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(1, hoodBean2);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(2, hoodBean3);
                    }else if(ResourceCommon.getInstance().getChoosedConversionUnit().size()==2){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean3 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(2, hoodBean3);
                    }
                    ChooseConversionClickAfterUnitBean.ListBean parentBean = new ChooseConversionClickAfterUnitBean.ListBean();
                    parentBean.setUnitUkid(4);
                    ResourceCommon.getInstance().getChoosedConversionUnit().add(3, parentBean);
                }
                clickUnitUkid = 4;
            }
            getRemoveConversionUnitList();
            isFourShow =true;
            bundle4.putParcelableArrayList("removeUnitUkids", mRemoveUnitUkidList);
            mChooseConversionAfterUnitFragment.setArguments(bundle4);
            pushFragment(mChooseConversionAfterUnitFragment);
        } else if (id == R.id.ll_choose_unit5) {
            isFiveShow =false;
            Bundle bundle5 = new Bundle();
            bundle5.putString("from", "NewUnitConversionDetailFragment");
            bundle5.putString("ownerUkid", mOwnerUkid);
            // Same steps as row 1, using index 4 and placeholder ukid 5.
            if (!TextUtils.isEmpty(mTvChooseUnit5.getText())) {
                clickUnitUkid = ResourceCommon.getInstance().getChoosedConversionUnit().get(4).getUnitUkid();
            } else {
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size() > 4) {
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(4).setUnitUkid(5);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(4).setDelete(false);
                } else {
                    // Pads to four entries: sizes 0 to 3 receive four down to one blank entry
                    // before the placeholder with ukid 5 takes index 4. Example: size 2 gains
                    // blanks at 2 and 3, then the placeholder at 4, ending at size 5.
                    if(ResourceCommon.getInstance().getChoosedConversionUnit().size()== 0){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean1 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean2 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean3 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean4 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(0, hoodBean1);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(1, hoodBean2);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(2, hoodBean3);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(3, hoodBean4);
                    }else if(ResourceCommon.getInstance().getChoosedConversionUnit().size()==1){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean2 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean3 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean4 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(1, hoodBean2);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(2, hoodBean3);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(3, hoodBean4);
                    }else if(ResourceCommon.getInstance().getChoosedConversionUnit().size()==2){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean3 = new ChooseConversionClickAfterUnitBean.ListBean();
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean4 =  new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(2, hoodBean3);
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(3, hoodBean4);
                    }else if(ResourceCommon.getInstance().getChoosedConversionUnit().size()==3){
                        ChooseConversionClickAfterUnitBean.ListBean hoodBean4 =  new ChooseConversionClickAfterUnitBean.ListBean();
                        ResourceCommon.getInstance().getChoosedConversionUnit().add(3, hoodBean4);
                    }

                    ChooseConversionClickAfterUnitBean.ListBean parentBean = new ChooseConversionClickAfterUnitBean.ListBean();
                    parentBean.setUnitUkid(5);
                    ResourceCommon.getInstance().getChoosedConversionUnit().add(4, parentBean);
                }
                clickUnitUkid = 5;
            }
            getRemoveConversionUnitList();
            isFiveShow =true;
            bundle5.putParcelableArrayList("removeUnitUkids", mRemoveUnitUkidList);
            mChooseConversionAfterUnitFragment.setArguments(bundle5);
            pushFragment(mChooseConversionAfterUnitFragment);
        } else if (id == R.id.iv_delete1) {
            // Detaching first and clearing the show flag before isAddShow runs means the add row
            // always reappears after a delete.
            mContainerLayout.removeView(mRlUnit1);
            isFirstShow = false;
            // Entries are matched by name, not by index: each entry whose name equals the trimmed
            // row label is flagged deleted and its name blanked, which edit mode later sends with
            // only its relation ukid. An empty label matches every entry whose name is the empty
            // string.
            for(int i=0;i<ResourceCommon.getInstance().getChoosedConversionUnit().size();i++){
                if(mTvChooseUnit1.getText().toString().trim().equals(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName())){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setDelete(true);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setUnitName("");
                }
            }
            // Clearing the label fires the row's watcher, setting isFirstOk1 false; clearing the
            // rate fires editRule on empty text and writes an empty rate into entry 0 when that
            // entry exists.
            mTvChooseUnit1.setText("");
            mTvChooseUnit1.setHint(mActivity.getResources().getString(R.string.choose_unit));
            mCetNum1.setText("");
            // Refreshes the floating hint now that the rate input is empty again.
            mTil_num1.updateHint();
            isAddShow();
            isFirstOk1 = false;
            isFirstOk2 = false;
            // Recomputed after detaching, so only the rows still shown decide whether finish is
            // enabled.
            getIsBtEnabel();
        } else if (id == R.id.iv_delete2) {
            // Same steps as the row 1 delete; the cleared rate is written into entry 1 when it
            // exists.
            mContainerLayout.removeView(mRlUnit2);
            isSecondShow = false;
            for(int i=0;i<ResourceCommon.getInstance().getChoosedConversionUnit().size();i++){
                if(mTvChooseUnit2.getText().toString().trim().equals(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName())){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setDelete(true);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setUnitName("");
                }
            }
            mTvChooseUnit2.setText("");
            mTvChooseUnit2.setHint(mActivity.getResources().getString(R.string.choose_unit));
            mCetNum2.setText("");
            mTil_num2.updateHint();
            isAddShow();
            isSecondOk1 = false;
            isSecondOk2 = false;
            getIsBtEnabel();
        } else if (id == R.id.iv_delete3) {
            // Same steps as the row 1 delete; the cleared rate is written into entry 2 when it
            // exists.
            mContainerLayout.removeView(mRlUnit3);
            isThreeShow = false;
            for(int i=0;i<ResourceCommon.getInstance().getChoosedConversionUnit().size();i++){
                if(mTvChooseUnit3.getText().toString().trim().equals(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName())){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setDelete(true);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setUnitName("");
                }
            }
            mTvChooseUnit3.setText("");
            mTvChooseUnit3.setHint(mActivity.getResources().getString(R.string.choose_unit));
            mCetNum3.setText("");
            mTil_num3.updateHint();
            isAddShow();
            isThreeOk1 = false;
            isThreeOk2 = false;
            getIsBtEnabel();
        } else if (id == R.id.iv_delete4) {
            // Same steps as the row 1 delete; the cleared rate is written into entry 3 when it
            // exists.
            mContainerLayout.removeView(mRlUnit4);
            isFourShow = false;
            for(int i=0;i<ResourceCommon.getInstance().getChoosedConversionUnit().size();i++){
                if(mTvChooseUnit4.getText().toString().trim().equals(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName())){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setDelete(true);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setUnitName("");
                }
            }
            mTvChooseUnit4.setText("");
            mTvChooseUnit4.setHint(mActivity.getResources().getString(R.string.choose_unit));
            mCetNum4.setText("");
            mTil_num4.updateHint();
            isAddShow();
            isFourOk1 = false;
            isFourOk2 = false;
            getIsBtEnabel();
        } else if (id == R.id.iv_delete5) {
            // Same steps as the row 1 delete; the cleared rate is written into entry 4 when it
            // exists.
            mContainerLayout.removeView(mRlUnit5);
            isFiveShow = false;
            for(int i=0;i<ResourceCommon.getInstance().getChoosedConversionUnit().size();i++){
                if(mTvChooseUnit5.getText().toString().trim().equals(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName())){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setDelete(true);
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setUnitName("");
                }
            }
            mTvChooseUnit5.setText("");
            mTvChooseUnit5.setHint(mActivity.getResources().getString(R.string.choose_unit));
            mCetNum5.setText("");
            mTil_num5.updateHint();
            isAddShow();
            isFiveOk1 = false;
            isFiveOk2 = false;
            getIsBtEnabel();
        } else if (id == R.id.bt_finish) {
            // Rapid repeat taps are ignored so a single request goes out; the progress dialog
            // shown next is closed by the listener's onFinish.
            if (!Common.getInstance().isNotFastClick()) {
                return;
            }
            showProgressDialog();
            // A fresh map per tap, so keys from an earlier attempt such as basicUnitUkid do not
            // carry over.
            mMap = new HashMap<>();
            // Edit mode: every shared entry becomes one ConversionRelationAfterBean in list order,
            // and the whole list is sent as an update tagged 1.
            if (mDefendBean != null) {
                ArrayList<ConversionRelationAfterBean> conversionRelationAfterList = new ArrayList<ConversionRelationAfterBean>();
                //修改单位换算关系
                mMap.put("ownerUkid", mOwnerUkid);
                mMap.put("unitGroupUkid", mDefendBean.getUnitGroupUkid());
                for (int i = 0; i < ResourceCommon.getInstance().getChoosedConversionUnit().size(); i++) {
                    ConversionRelationAfterBean conversionRelationAfterBean = new ConversionRelationAfterBean();
                    // Named entries carry rate and unitUkid, plus their relation ukid when it is
                    // non-zero; entries whose name a delete blanked carry only their relation
                    // ukid.
                    if (!TextUtils.isEmpty(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName())) {
                        conversionRelationAfterBean.setBasicUnitConversionRate(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getBasicUnitConversionRate());
                        if (ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitConversionRelationUkid() != 0) {
                            conversionRelationAfterBean.setUnitConversionRelationUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitConversionRelationUkid());
                        }
                        conversionRelationAfterBean.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitUkid());
                    } else {
                        conversionRelationAfterBean.setUnitConversionRelationUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitConversionRelationUkid());
                    }
                    conversionRelationAfterList.add(conversionRelationAfterBean);
                }
                mMap.put("unitConversionRelationAfter", conversionRelationAfterList);
                // Tag 1 routes the response to the update branch; the shared list is only read on
                // this path, so a failed update leaves nothing to restore.
                NoHttpUtils.httpPost("router/api?method=CmUnitConversion.update&version=1.0.0", mMap, mOnResponseListener, 1);
            } else {

                // Entries of hidden rows are flagged, then all flagged entries are dropped first,
                // so the remaining order matches the shown rows that getReLationList walks.
                // Without this step, rates would be paired with the wrong unitUkid. The full list
                // is kept so a failed save can put it back.
                boolean[] rowShown = {isFirstShow, isSecondShow, isThreeShow, isFourShow, isFiveShow};
                for (int i = 0; i < ResourceCommon.getInstance().getChoosedConversionUnit().size() && i < rowShown.length; i++) {
                    if (!rowShown[i]) {
                        ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setDelete(true);
                    }
                }
                // new ArrayList copies the references, not the beans, so restoreConversionUnit
                // brings back the same objects, still carrying the delete flags set just above.
                mKeptConversionUnit = new ArrayList<ChooseConversionClickAfterUnitBean.ListBean>(ResourceCommon.getInstance().getChoosedConversionUnit());
                for (Iterator<ChooseConversionClickAfterUnitBean.ListBean> it = ResourceCommon.getInstance().getChoosedConversionUnit().iterator(); it.hasNext(); ) {
                    ChooseConversionClickAfterUnitBean.ListBean hoodBean = it.next();
                    if (hoodBean.isDelete()) {
                        it.remove();
                    }
                }
                // basicUnitUkid is sent only when a base unit exists; with an empty base list the
                // key is left out of the request.
                if (ResourceCommon.getInstance().getChoosedMinUnit().size() > 0) {
                    mMap.put("basicUnitUkid", ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitUkid());
                }
                mMap.put("ownerUkid", mOwnerUkid);
                // mInputunitName came from the InputunitName argument in requestDatas and names
                // the new group.
                mMap.put("unitGroupName", mInputunitName);
                mRelationList = new ArrayList<UnitConversionBean>();
                // getReLationList pairs each shown row with the pruned list, stores the relations
                // in the map and sends the save request itself.
                getReLationList();

            }
        }
    }

    /**
     * 获取删除单位ukid集合
     */
    private void getRemoveConversionUnitList() {
        // Rebuilt on each choose tap. The base unit goes first, and get(0) needs the base list to
        // be non-empty; then each entry that is neither the clicked one nor flagged deleted.
        // Example: base unit B, entries [kg with ukid 7, placeholder with ukid 2] and
        // clickUnitUkid 2 give [B, kg].
        mRemoveUnitUkidList.clear();
        mRemoveUnitUkidList.add(ResourceCommon.getInstance().getChoosedMinUnit().get(0));
        for (int i = 0; i < ResourceCommon.getInstance().getChoosedConversionUnit().size(); i++) {
            if (clickUnitUkid != ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitUkid() && !ResourceCommon.getInstance().getChoosedConversionUnit().get(i).isDelete()) {
                mRemoveUnitUkidList.add(ResourceCommon.getInstance().getChoosedConversionUnit().get(i));
            }
        }
    }


    /**
     * Receives the chooser's pick on the main thread. The entry whose unitUkid equals
     * clickUnitUkid takes the picked name and ukid, and the row label at that index is set, which
     * fires the row's watcher. Example: after tapping empty row 2, entry 1 has ukid 2; picking box
     * with ukid 9 sets entry 1 to box, 9 and mTvChooseUnit2 to box.
     */
    public void onEventMainThread(ChooseConversionSingleEvent chooseConversionSingleEvent) {
        // A null bean means nothing was picked; the list, labels and title stay as they are.
        if (chooseConversionSingleEvent.getListBean() != null) {
            ChooseConversionClickAfterUnitBean.ListBean listBean = chooseConversionSingleEvent.getListBean();
            //从选择单位界面传参过来给点击条目的单位名称赋值
            for (int i = 0; i < ResourceCommon.getInstance().getChoosedConversionUnit().size(); i++) {
                if (clickUnitUkid == ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitUkid()) {
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setUnitName(listBean.getUnitName());
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(i).setUnitUkid(listBean.getUnitUkid());
                    // The index of the matched entry selects the label, following the rule that
                    // row N shows entry N−1.
                    if (0 == i) {
                        mTvChooseUnit1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName());
                    }
                    if (1 == i) {
                        mTvChooseUnit2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName());
                    }
                    if (2 == i) {
                        mTvChooseUnit3.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName());
                    }
                    if (3 == i) {
                        mTvChooseUnit4.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName());
                    }
                    if (4 == i) {
                        mTvChooseUnit5.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(i).getUnitName());
                    }
                }
            }
            // Restores this screen's title once the pick is applied: the modify title in edit
            // mode, the defend title otherwise.
            if (mDefendBean != null) {
                mActivity.setTitle(mActivity.getResources().getString(R.string.resource_modify_conversion));
            } else {
                mActivity.setTitle(mActivity.getResources().getString(R.string.resource_defend_conversion));
            }
        }
    }

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Acts only when this fragment is on top and the message names it, so back events meant
        // for the chooser or other screens pass through untouched.
        if (peekFragment() instanceof NewUnitConversionDetailFragment && "NewUnitConversionDetailFragment".equals(backListenerEvent.getMsg())) {
            //判断换算关系数组的所有子单位是否选择完毕，如果没有，则删除
            for (Iterator<ChooseConversionClickAfterUnitBean.ListBean> it = ResourceCommon.getInstance().getChoosedConversionUnit().iterator(); it.hasNext(); ) {
                ChooseConversionClickAfterUnitBean.ListBean hoodBean = it.next();
                if (TextUtils.isEmpty(hoodBean.getUnitName())) {
                    it.remove();
                }
            }
            // Posted after pruning, so a receiver reading the shared list sees only named entries;
            // this screen is then popped.
            NewUnitConversionEvent newUnitConversionEvent = new NewUnitConversionEvent();
            newUnitConversionEvent.setFrom("ChooseConversionAfterUnitFragment");
            EventBus.getDefault().post(newUnitConversionEvent);
            popFragment();
        }

    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top: the defend title when opened from
        // NewUnitConversionFragment, otherwise the modify title in edit mode; with neither, the
        // title is left as it is.
        if (peekFragment() instanceof NewUnitConversionDetailFragment) {
            if ("NewUnitConversionFragment".equals(mFrom)) {
                mActivity.setTitle(mActivity.getResources().getString(R.string.resource_defend_conversion));
            } else {
                if (mDefendBean != null) {
                    mActivity.setTitle(mActivity.getResources().getString(R.string.resource_modify_conversion));
                }
            }
        }
    }

    @Override
    public void requestDatas() {
        // Starts with no row attached; the show flags are set below only by the branch that
        // matches the current list size.
        mContainerLayout.removeAllViews();
        // A fresh chooser and exclusion list per load; onClick reuses both for every choose tap.
        mChooseConversionAfterUnitFragment = new ChooseConversionAfterUnitFragment();
        mRemoveUnitUkidList = new ArrayList<ChooseConversionClickAfterUnitBean.ListBean>();

        // Create mode needs all five arguments; the two unit lists must be present but are not
        // read here, since rows come from the shared ResourceCommon lists.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("InputunitName"))
                && !TextUtils.isEmpty(getArguments().getString("ownerUkid")) && !TextUtils.isEmpty(getArguments().getString("from"))
                && getArguments().getParcelableArrayList("minUnitList") != null
                && getArguments().getParcelableArrayList("conversionUnitList") != null) {
            mInputunitName = getArguments().getString("InputunitName");
            mOwnerUkid = getArguments().getString("ownerUkid");
            mFrom = getArguments().getString("from");
            // Opening from NewUnitConversionFragment shows the rule bubble at once, as the
            // introduce icon does when tapped.
            if ("NewUnitConversionFragment".equals(mFrom)) {
                PopBubbleUtils.showRightUpPop(mIvIntroduce, mActivity, mActivity.getResources().getString(R.string.resource_introduce_rule), 0, 10);
            }
            if (peekFragment() instanceof NewUnitConversionDetailFragment) {
                mActivity.setTitle(mActivity.getResources().getString(R.string.resource_defend_conversion));
            }
            // getInt yields 0 when the key is absent, so the success screens then receive 0.
            mCardDesk = getArguments().getInt("cardDesk");
        }
        /**
         * 修改时传递过来的参数
         */
        if (getArguments() != null && getArguments().getParcelable("defendBean") != null && !TextUtils.isEmpty(getArguments().getString("ownerUkid"))) {
            // Both argument checks run in turn; when this edit check also passes, its values
            // overwrite mCardDesk, mOwnerUkid and mInputunitName from the first block.
            if (peekFragment() instanceof NewUnitConversionDetailFragment) {
                mActivity.setTitle(mActivity.getResources().getString(R.string.resource_modify_conversion));
            }
            mCardDesk = getArguments().getInt("cardDesk");
            // Setting mDefendBean switches the finish tap to the update request and makes
            // onDestroy discard the shared lists.
            mDefendBean = getArguments().getParcelable("defendBean");
            mOwnerUkid = getArguments().getString("ownerUkid");
            ArrayList<ChooseConversionClickAfterUnitBean.ListBean> defendCommonList = new ArrayList<ChooseConversionClickAfterUnitBean.ListBean>();
            ArrayList<ChooseConversionClickAfterUnitBean.ListBean> defendMinCommonList = new ArrayList<ChooseConversionClickAfterUnitBean.ListBean>();

            // The shared lists are null after an earlier edit screen's onDestroy, so empty ones
            // are installed before being cleared and refilled.
            if (ResourceCommon.getInstance().getChoosedConversionUnit() == null) {
                ResourceCommon.getInstance().setChoosedConversionUnit(defendCommonList);
            }
            if (ResourceCommon.getInstance().getChoosedMinUnit() == null) {
                ResourceCommon.getInstance().setChoosedMinUnit(defendMinCommonList);
            }
            mInputunitName = mDefendBean.getUnitGroupName();
            // Both lists are cleared so the group loaded from the server replaces whatever an
            // earlier screen left behind.
            ResourceCommon.getInstance().getChoosedMinUnit().clear();
            ResourceCommon.getInstance().getChoosedConversionUnit().clear();

            // The base unit becomes the single entry of the base list; the row labels and
            // getRemoveConversionUnitList read it through get(0).
            ChooseConversionClickAfterUnitBean.ListBean listMinBean = new ChooseConversionClickAfterUnitBean.ListBean();
            listMinBean.setUnitName(mDefendBean.getBasicUnitName());
            listMinBean.setUnitUkid(mDefendBean.getBasicUnitUkid());
            ResourceCommon.getInstance().getChoosedMinUnit().add(listMinBean);
            // Each relation becomes one entry in server order, keeping its relation ukid and rate,
            // so the update request can refer back to it; row N then shows relation N−1.
            for (int i = 0; i < mDefendBean.getCmUnitConversionRelations().size(); i++) {
                ChooseConversionClickAfterUnitBean.ListBean listBean = new ChooseConversionClickAfterUnitBean.ListBean();
                listBean.setUnitName(mDefendBean.getCmUnitConversionRelations().get(i).getUnitName());
                listBean.setBasicUnitConversionRate(mDefendBean.getCmUnitConversionRelations().get(i).getBasicUnitConversionRate());
                listBean.setUnitConversionRelationUkid(mDefendBean.getCmUnitConversionRelations().get(i).getUnitConversionRelationUkid());
                listBean.setUnitUkid(mDefendBean.getCmUnitConversionRelations().get(i).getUnitUkid());
                ResourceCommon.getInstance().getChoosedConversionUnit().add(listBean);
            }
        }
        // In create mode this is the InputunitName argument; in edit mode it is the group name
        // from mDefendBean.
        mTvConversionName.setText(mInputunitName);

        // The base unit name labels the header and the unit suffix of all five rows; it is skipped
        // when the base list is empty or the name is empty. getChoosedMinUnit() must not be null
        // here.
        if (ResourceCommon.getInstance().getChoosedMinUnit().size() > 0 && !TextUtils.isEmpty(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName())) {
            mTvMinUnit.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
            mTvUnit1.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
            mTvUnit2.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
            mTvUnit3.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
            mTvUnit4.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
            mTvUnit5.setText(ResourceCommon.getInstance().getChoosedMinUnit().get(0).getUnitName());
        }

        // With no entries the button is enabled directly, since no row needs checking;
        // getIsBtEnabel gives the same answer for zero shown rows.
        if (ResourceCommon.getInstance().getChoosedConversionUnit().size() == 0) {
            mBtFinish.setEnabled(true);
        } else if (ResourceCommon.getInstance().getChoosedConversionUnit().size() == 1) {
            isFirstShow = true;
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(mRlUnit1);
            mTvChooseUnit1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitName());
            mCetNum1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getBasicUnitConversionRate());
        } else if (ResourceCommon.getInstance().getChoosedConversionUnit().size() == 2) {
            isFirstShow = true;
            isSecondShow = true;
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(mRlUnit1);
            mContainerLayout.addView(mRlUnit2);
            mTvChooseUnit1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitName());
            mTvChooseUnit2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitName());
            mCetNum1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getBasicUnitConversionRate());
            mCetNum2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getBasicUnitConversionRate());
        } else if (ResourceCommon.getInstance().getChoosedConversionUnit().size() == 3) {
            isFirstShow = true;
            isSecondShow = true;
            isThreeShow = true;
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(mRlUnit1);
            mContainerLayout.addView(mRlUnit2);
            mContainerLayout.addView(mRlUnit3);
            mTvChooseUnit1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitName());
            mTvChooseUnit2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitName());
            mTvChooseUnit3.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitName());
            mCetNum1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getBasicUnitConversionRate());
            mCetNum2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getBasicUnitConversionRate());
            mCetNum3.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getBasicUnitConversionRate());
        } else if (ResourceCommon.getInstance().getChoosedConversionUnit().size() == 4) {
            isFirstShow = true;
            isSecondShow = true;
            isThreeShow = true;
            isFourShow = true;
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(mRlUnit1);
            mContainerLayout.addView(mRlUnit2);
            mContainerLayout.addView(mRlUnit3);
            mContainerLayout.addView(mRlUnit4);
            mTvChooseUnit1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitName());
            mTvChooseUnit2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitName());
            mTvChooseUnit3.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitName());
            mTvChooseUnit4.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitName());
            mCetNum1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getBasicUnitConversionRate());
            mCetNum2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getBasicUnitConversionRate());
            mCetNum3.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getBasicUnitConversionRate());
            mCetNum4.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getBasicUnitConversionRate());
        } else if (ResourceCommon.getInstance().getChoosedConversionUnit().size() == 5) {
            isFirstShow = true;
            isSecondShow = true;
            isThreeShow = true;
            isFourShow = true;
            isFiveShow = true;
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(mRlUnit1);
            mContainerLayout.addView(mRlUnit2);
            mContainerLayout.addView(mRlUnit3);
            mContainerLayout.addView(mRlUnit4);
            mContainerLayout.addView(mRlUnit5);
            // INVISIBLE keeps the add row's space in the layout, unlike the GONE used by the add
            // handler.
            mRlAdd.setVisibility(View.INVISIBLE);
            mTvChooseUnit1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitName());
            mTvChooseUnit2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitName());
            mTvChooseUnit3.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitName());
            mTvChooseUnit4.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitName());
            mTvChooseUnit5.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(4).getUnitName());
            mCetNum1.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getBasicUnitConversionRate());
            mCetNum2.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getBasicUnitConversionRate());
            mCetNum3.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getBasicUnitConversionRate());
            mCetNum4.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getBasicUnitConversionRate());
            mCetNum5.setText(ResourceCommon.getInstance().getChoosedConversionUnit().get(4).getBasicUnitConversionRate());
        }
    }

    private void initView() {
        // Binds every view once; the watchers and click listener set below stay on the row views
        // while they are detached and attached again.
        mTvConversionName = (TextView) findView(mView, R.id.tv_conversion_name);
        mIvIntroduce = (ImageView) findView(mView, R.id.iv_introduce);
        mTvMinUnit = (TextView) findView(mView, R.id.tv_min_unit);
        mContainerLayout = (LinearLayout) findView(mView, R.id.container_layout);
        mRlUnit1 = (RelativeLayout) findView(mView, R.id.rl_unit1);
        mRlUnit2 = (RelativeLayout) findView(mView, R.id.rl_unit2);
        mRlUnit3 = (RelativeLayout) findView(mView, R.id.rl_unit3);
        mRlUnit4 = (RelativeLayout) findView(mView, R.id.rl_unit4);
        mRlUnit5 = (RelativeLayout) findView(mView, R.id.rl_unit5);
        mRlAdd = (RelativeLayout) findView(mView, R.id.rl_add);
        mLlChooseUnit1 = (LinearLayout) findView(mView, R.id.ll_choose_unit1);
        mLlChooseUnit2 = (LinearLayout) findView(mView, R.id.ll_choose_unit2);
        mLlChooseUnit3 = (LinearLayout) findView(mView, R.id.ll_choose_unit3);
        mLlChooseUnit4 = (LinearLayout) findView(mView, R.id.ll_choose_unit4);
        mLlChooseUnit5 = (LinearLayout) findView(mView, R.id.ll_choose_unit5);
        mTvChooseUnit1 = (TextView) findView(mView, R.id.tv_choose_unit1);
        mTvChooseUnit2 = (TextView) findView(mView, R.id.tv_choose_unit2);
        mTvChooseUnit3 = (TextView) findView(mView, R.id.tv_choose_unit3);
        mTvChooseUnit4 = (TextView) findView(mView, R.id.tv_choose_unit4);
        mTvChooseUnit5 = (TextView) findView(mView, R.id.tv_choose_unit5);
        //输入框的改变监听
        mTvChooseUnit1.addTextChangedListener(new MyTextWatcher(R.id.tv_choose_unit1));
        // Each watcher holds its view id so the single MyTextWatcher class knows which row's Ok1
        // flag to update.
        mTvChooseUnit2.addTextChangedListener(new MyTextWatcher(R.id.tv_choose_unit2));
        mTvChooseUnit3.addTextChangedListener(new MyTextWatcher(R.id.tv_choose_unit3));
        mTvChooseUnit4.addTextChangedListener(new MyTextWatcher(R.id.tv_choose_unit4));
        mTvChooseUnit5.addTextChangedListener(new MyTextWatcher(R.id.tv_choose_unit5));

        mTil_num1 = (TextInputLayout) findView(mView, R.id.til_num1);
        mTil_num2 = (TextInputLayout) findView(mView, R.id.til_num2);
        mTil_num3 = (TextInputLayout) findView(mView, R.id.til_num3);
        mTil_num4 = (TextInputLayout) findView(mView, R.id.til_num4);
        mTil_num5 = (TextInputLayout) findView(mView, R.id.til_num5);
        mCetNum1 = (ClearEditText) findView(mView, R.id.cet_num1);
        mCetNum2 = (ClearEditText) findView(mView, R.id.cet_num2);
        mCetNum3 = (ClearEditText) findView(mView, R.id.cet_num3);
        mCetNum4 = (ClearEditText) findView(mView, R.id.cet_num4);
        mCetNum5 = (ClearEditText) findView(mView, R.id.cet_num5);
        mTvUnit1 = (TextView) findView(mView, R.id.tv_unit1);
        mTvUnit2 = (TextView) findView(mView, R.id.tv_unit2);
        mTvUnit3 = (TextView) findView(mView, R.id.tv_unit3);
        mTvUnit4 = (TextView) findView(mView, R.id.tv_unit4);
        mTvUnit5 = (TextView) findView(mView, R.id.tv_unit5);
        mIvDelete1 = (ImageView) findView(mView, R.id.iv_delete1);
        mIvDelete2 = (ImageView) findView(mView, R.id.iv_delete2);
        mIvDelete3 = (ImageView) findView(mView, R.id.iv_delete3);
        mIvDelete4 = (ImageView) findView(mView, R.id.iv_delete4);
        mIvDelete5 = (ImageView) findView(mView, R.id.iv_delete5);
        mBtFinish = (StateButton) findView(mView, R.id.bt_finish);
        // TYPE_CLASS_PHONE opens a dialer-style keypad; editRule still checks that the text is
        // digits only.
        mCetNum1.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetNum2.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetNum3.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetNum4.setInputType(InputType.TYPE_CLASS_PHONE);
        mCetNum5.setInputType(InputType.TYPE_CLASS_PHONE);

        // Rate watchers validate through editRule into the Ok2 flags and copy the rate into the
        // shared entry for the row.
        mCetNum1.addTextChangedListener(new MyTextWatcher(R.id.cet_num1));
        mCetNum2.addTextChangedListener(new MyTextWatcher(R.id.cet_num2));
        mCetNum3.addTextChangedListener(new MyTextWatcher(R.id.cet_num3));
        mCetNum4.addTextChangedListener(new MyTextWatcher(R.id.cet_num4));
        mCetNum5.addTextChangedListener(new MyTextWatcher(R.id.cet_num5));

        mIvIntroduce.setOnClickListener(this);
        mRlAdd.setOnClickListener(this);
        mLlChooseUnit1.setOnClickListener(this);
        mLlChooseUnit2.setOnClickListener(this);
        mLlChooseUnit3.setOnClickListener(this);
        mLlChooseUnit4.setOnClickListener(this);
        mLlChooseUnit5.setOnClickListener(this);
        mIvDelete1.setOnClickListener(this);
        mIvDelete2.setOnClickListener(this);
        mIvDelete3.setOnClickListener(this);
        mIvDelete4.setOnClickListener(this);
        mIvDelete5.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
        // Empties the container so no row shows until the add button or requestDatas attaches one;
        // the row views live on in their fields.
        mContainerLayout.removeAllViews();
    }

    /**
     * 网络请求回调
     */
    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // A response code of "0" means success for both tags; any other code shows the server
        // message when it is non-empty.
        @Override
        public void onSucceed(CommonClass response, int tag) {
            try {
                switch (tag) {
                    case 0://关联单位
                        if ("0".equals(response.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("unitGroupName", mInputunitName);
                            bundle.putString("ownerUkid", mOwnerUkid);
                            bundle.putInt("cardDesk", mCardDesk);
                            NewUnitConversionSuccessFragment newUnitConversionSuccessFragment1 = new NewUnitConversionSuccessFragment();
                            newUnitConversionSuccessFragment1.setArguments(bundle);
                            // This screen is popped before the save success screen is pushed,
                            // unlike the update branch, which pushes its success screen without
                            // popping.
                            popFragment();
                            pushFragment(newUnitConversionSuccessFragment1);
                        } else {
                            // A rejected save puts back the full list the finish tap pruned, so
                            // the rows and shared entries line up again for another attempt.
                            restoreConversionUnit();
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                toast(response.getMsg());
                            }
                        }
                        break;
                    case 1://修改单位关系
                        if ("0".equals(response.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("unitGroupName", mInputunitName);
                            bundle.putString("ownerUkid", mOwnerUkid);
                            bundle.putInt("cardDesk", mCardDesk);
                            DefendUnitConversionSuccessFragment defendUnitConversionSuccessFragment = new DefendUnitConversionSuccessFragment();
                            defendUnitConversionSuccessFragment.setArguments(bundle);
                            // The bundle carries the group name, owner and cardDesk for the update
                            // success screen.
                            pushFragment(defendUnitConversionSuccessFragment);

                        } else {
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                toast(response.getMsg());
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // Exceptions while building or pushing the next screen are logged here and not
                // rethrown.
                LogUtils.showLog(e.toString());
            }
        }

        // The message is shown, and a failed save puts the full unit list back. The progress
        // dialog opened by the finish tap is closed in onFinish.
        @Override
        public void onFailed(String response, int tag) {
            if (tag == 0) {
                // Only the save path pruned the list, so only tag 0 restores it.
                restoreConversionUnit();
            }
            toast(response);
        }

        @Override
        public void onFinish(int tag) {
            // Closes the dialog opened by the finish tap, for either tag.
            dismissProgressDialog();
        }
    };

    /**
     * 单位关联请求参数
     */
    private void getReLationList() {
        // Builds one relation per shown row, in row order. Branches run from five shown rows down
        // to one, so a branch testing k flags is reached only after every larger set failed,
        // meaning its unlisted rows are hidden. The rate comes from the row's own input and the
        // unitUkid from the shared list at the row's rank among shown rows.
        UnitConversionBean unitConversionBean1;
        UnitConversionBean unitConversionBean2;
        UnitConversionBean unitConversionBean3;
        UnitConversionBean unitConversionBean4;
        UnitConversionBean unitConversionBean5;

        // All five rows shown: row N pairs with entry N−1 directly, since no entry was pruned.
        if (isFirstShow && isSecondShow && isThreeShow && isFourShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            unitConversionBean4 = new UnitConversionBean();
            unitConversionBean4.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean4.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitUkid());

            unitConversionBean5 = new UnitConversionBean();
            unitConversionBean5.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean5.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(4).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
            mRelationList.add(unitConversionBean4);
            mRelationList.add(unitConversionBean5);
        } else if (isFirstShow && isSecondShow && isThreeShow && isFourShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            unitConversionBean4 = new UnitConversionBean();
            unitConversionBean4.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean4.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
            mRelationList.add(unitConversionBean4);
        } else if (isFirstShow && isSecondShow && isThreeShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            unitConversionBean4 = new UnitConversionBean();
            // Row 4 is hidden here, so row 5's rate pairs with entry 3, the fourth entry left
            // after pruning.
            unitConversionBean4.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean4.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
            mRelationList.add(unitConversionBean4);
        } else if (isFirstShow && isSecondShow && isFourShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            // Row 3 is hidden, so rows 4 and 5 take entries 2 and 3.
            unitConversionBean3.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            unitConversionBean4 = new UnitConversionBean();
            unitConversionBean4.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean4.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
            mRelationList.add(unitConversionBean4);
        } else if (isFirstShow && isThreeShow && isFourShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            unitConversionBean4 = new UnitConversionBean();
            unitConversionBean4.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean4.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
            mRelationList.add(unitConversionBean4);
        } else if (isSecondShow && isThreeShow && isFourShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            // Row 1 is hidden, so row 2's rate pairs with entry 0 and each later row shifts down
            // by one.
            unitConversionBean1.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            unitConversionBean4 = new UnitConversionBean();
            unitConversionBean4.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean4.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(3).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
            mRelationList.add(unitConversionBean4);
        } else if (isFirstShow && isSecondShow && isThreeShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isFirstShow && isSecondShow && isFourShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isFirstShow && isSecondShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isFirstShow && isThreeShow && isFourShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isFirstShow && isThreeShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isFirstShow && isFourShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isSecondShow && isThreeShow && isFourShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isSecondShow && isThreeShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isSecondShow && isFourShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isThreeShow && isFourShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());

            unitConversionBean3 = new UnitConversionBean();
            unitConversionBean3.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean3.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(2).getUnitUkid());

            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
            mRelationList.add(unitConversionBean3);
        } else if (isFirstShow && isSecondShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isFirstShow && isThreeShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isFirstShow && isFourShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isFirstShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isSecondShow && isThreeShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isSecondShow && isFourShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isSecondShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isThreeShow && isFourShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isThreeShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isFourShow && isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());

            unitConversionBean2 = new UnitConversionBean();
            unitConversionBean2.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean2.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(1).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
            mRelationList.add(unitConversionBean2);
        } else if (isFirstShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
        } else if (isSecondShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
        } else if (isThreeShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
        } else if (isFourShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
        } else if (isFiveShow) {
            unitConversionBean1 = new UnitConversionBean();
            unitConversionBean1.setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
            unitConversionBean1.setUnitUkid(ResourceCommon.getInstance().getChoosedConversionUnit().get(0).getUnitUkid());
            mRelationList.clear();
            mRelationList.add(unitConversionBean1);
        }

        // With no row shown no branch runs and mRelationList goes out empty; tag 0 routes the
        // response to the branch that restores the list on failure.
        mMap.put("unitRelationList", mRelationList);
        NoHttpUtils.httpPost("router/api?method=CmUnitConversionRelation.save&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    /**
     * 保存失败时恢复完整单位集合
     */
    private void restoreConversionUnit() {
        // Replaces the pruned list with the copy taken at the finish tap; mKeptConversionUnit is
        // set only on the save path, the only path tagged 0.
        ResourceCommon.getInstance().getChoosedConversionUnit().clear();
        ResourceCommon.getInstance().getChoosedConversionUnit().addAll(mKeptConversionUnit);
    }

    private void isAddShow() {
        // Shows the add row whenever at least one row is detached; the delete handlers clear their
        // flag first, so after a delete this makes it visible.
        if (!(isFirstShow && isSecondShow && isThreeShow && isFourShow && isFiveShow)) {
            mRlAdd.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 判断按钮的状态
     */
    private void getIsBtEnabel() {
        //第一种情况，满条目
        if (isFirstShow && isSecondShow && isThreeShow && isFourShow && isFiveShow) {
            // Enabled only when every shown row has a chosen unit and a valid rate; hidden rows
            // are ignored. Branches run from five shown rows down to one in the same exact-set
            // order as getReLationList, and zero shown rows enables the button.
            if (isFirstOk1 && isFirstOk2 && isSecondOk1 && isSecondOk2 && isThreeOk1
                    && isThreeOk2 && isFourOk1 && isFourOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        }
        //第二种情况，少一条
        else if (isFirstShow && isSecondShow && isThreeShow && isFourShow) {
            // Example: rows 1 to 4 shown and row 5 hidden; a rate of 0 in row 3 makes isThreeOk2
            // false and disables the button even when everything else is filled in.
            if (isFirstOk1 && isFirstOk2 && isSecondOk1 && isSecondOk2 && isThreeOk1 && isThreeOk2 && isFourOk1 && isFourOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isSecondShow && isThreeShow && isFiveShow) {
            if (isFirstOk1 && isFirstOk2 && isSecondOk1 && isSecondOk2 && isThreeOk1 && isThreeOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isSecondShow && isFourShow && isFiveShow) {
            if (isFirstOk1 && isFirstOk2 && isSecondOk1 && isSecondOk2 && isFourOk1 && isFourOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isThreeShow && isFourShow && isFiveShow) {
            if (isFirstOk1 && isFirstOk2 && isThreeOk1 && isThreeOk2 && isFourOk1 && isFourOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isSecondShow && isThreeShow && isFourShow && isFiveShow) {
            if (isSecondOk1 && isSecondOk2 && isThreeOk1 && isThreeOk2 && isFourOk1 && isFourOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isSecondShow && isThreeShow) {
            if (isFirstOk1 && isFirstOk2 && isSecondOk1 && isSecondOk2 && isThreeOk1 && isThreeOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isSecondShow && isFourShow) {
            if (isFirstOk1 && isFirstOk2 && isSecondOk1 && isSecondOk2 && isFourOk1 && isFourOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isSecondShow && isFiveShow) {
            if (isFirstOk1 && isFirstOk2 && isSecondOk1 && isSecondOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isThreeShow && isFourShow) {
            if (isFirstOk1 && isFirstOk2 && isThreeOk1 && isThreeOk2 && isFourOk1 && isFourOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isThreeShow && isFiveShow) {
            if (isFirstOk1 && isFirstOk2 && isThreeOk1 && isThreeOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isFourShow && isFiveShow) {
            if (isFirstOk1 && isFirstOk2 && isFourOk1 && isFourOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isSecondShow && isThreeShow && isFourShow) {
            if (isSecondOk1 && isSecondOk2 && isThreeOk1 && isThreeOk2 && isFourOk1 && isFourOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isSecondShow && isThreeShow && isFiveShow) {
            if (isSecondOk1 && isSecondOk2 && isThreeOk1 && isThreeOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isSecondShow && isFourShow && isFiveShow) {
            if (isSecondOk1 && isSecondOk2 && isFourOk1 && isFourOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isThreeShow && isFourShow && isFiveShow) {
            if (isThreeOk1 && isThreeOk2 && isFourOk1 && isFourOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isSecondShow) {
            if (isFirstOk1 && isFirstOk2 && isSecondOk1 && isSecondOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isThreeShow) {
            if (isFirstOk1 && isFirstOk2 && isThreeOk1 && isThreeOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isFourShow) {
            if (isFirstOk1 && isFirstOk2 && isFourOk1 && isFourOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow && isFiveShow) {
            if (isFirstOk1 && isFirstOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isSecondShow && isThreeShow) {

            if (isSecondOk1 && isSecondOk2 && isThreeOk1 && isThreeOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isSecondShow && isFourShow) {

            if (isSecondOk1 && isSecondOk2 && isFourOk1 && isFourOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isSecondShow && isFiveShow) {
            if (isSecondOk1 && isSecondOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isThreeShow && isFourShow) {
            if (isThreeOk1 && isThreeOk2 && isFourOk1 && isFourOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isThreeShow && isFiveShow) {
            if (isThreeOk1 && isThreeOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFourShow && isFiveShow) {
            if (isFourOk1 && isFourOk2 && isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFirstShow) {
            // Single-row branches need only that row's two flags.
            if (isFirstOk1 && isFirstOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isSecondShow) {
            if (isSecondOk1 && isSecondOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isThreeShow) {
            if (isThreeOk1 && isThreeOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFourShow) {
            if (isFourOk1 && isFourOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        } else if (isFiveShow) {
            if (isFiveOk1 && isFiveOk2) {
                mBtFinish.setEnabled(true);
            } else {
                mBtFinish.setEnabled(false);
            }
        }
//      如果都没有显示
        else if (!isFirstShow && !isSecondShow && !isThreeShow && !isFourShow && !isFiveShow) {
            // Reached only with every show flag false, since any shown row matches an earlier
            // branch; with nothing to fill in, finishing is allowed.
            mBtFinish.setEnabled(true);
        }

    }

    /**
     * Shared watcher for the five unit labels and five rate inputs; the view id given at
     * construction selects which row's flag it updates, and every change ends by recomputing the
     * finish button.
     */
    private class MyTextWatcher implements TextWatcher {
        private int mId;

        MyTextWatcher(int id) {
            this.mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (mId == R.id.cet_num1) {
                // Row 1's rate validity goes to isFirstOk2, and the trimmed text is copied into
                // entry 0 when it exists, so the edit-mode update sends the typed rate. Example:
                // typing 12 sets isFirstOk2 true and entry 0's rate to "12".
                isFirstOk2 = editRule(mTil_num1, mCetNum1);
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size()>0){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(0).setBasicUnitConversionRate(mCetNum1.getText().toString().trim());
                }
            } else if (mId == R.id.cet_num2) {
                isSecondOk2 = editRule(mTil_num2, mCetNum2);
                // Rows 2 to 5 follow the same rule with indexes 1 to 4; the size check skips the
                // copy when the list has no entry for the row yet.
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size()>1){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(1).setBasicUnitConversionRate(mCetNum2.getText().toString().trim());
                }
            } else if (mId == R.id.cet_num3) {
                isThreeOk2 = editRule(mTil_num3, mCetNum3);
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size()>2){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(2).setBasicUnitConversionRate(mCetNum3.getText().toString().trim());
                }
            } else if (mId == R.id.cet_num4) {
                isFourOk2 = editRule(mTil_num4, mCetNum4);
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size()>3){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(3).setBasicUnitConversionRate(mCetNum4.getText().toString().trim());
                }
            } else if (mId == R.id.cet_num5) {
                isFiveOk2 = editRule(mTil_num5, mCetNum5);
                if (ResourceCommon.getInstance().getChoosedConversionUnit().size()>4){
                    ResourceCommon.getInstance().getChoosedConversionUnit().get(4).setBasicUnitConversionRate(mCetNum5.getText().toString().trim());
                }
            }
            // Label changes come from the chooser event, requestDatas and the delete handlers; a
            // non-empty trimmed label marks the row's unit as chosen.
            if (mId == R.id.tv_choose_unit1) {
                if (!TextUtils.isEmpty(mTvChooseUnit1.getText().toString().trim())) {
                    isFirstOk1 = true;
                } else {
                    isFirstOk1 = false;
                }
            } else if (mId == R.id.tv_choose_unit2) {
                if (!TextUtils.isEmpty(mTvChooseUnit2.getText().toString().trim())) {
                    isSecondOk1 = true;
                } else {
                    isSecondOk1 = false;
                }
            } else if (mId == R.id.tv_choose_unit3) {
                if (!TextUtils.isEmpty(mTvChooseUnit3.getText().toString().trim())) {
                    isThreeOk1 = true;
                } else {
                    isThreeOk1 = false;
                }
            } else if (mId == R.id.tv_choose_unit4) {
                if (!TextUtils.isEmpty(mTvChooseUnit4.getText().toString().trim())) {
                    isFourOk1 = true;
                } else {
                    isFourOk1 = false;
                }
            } else if (mId == R.id.tv_choose_unit5) {
                if (!TextUtils.isEmpty(mTvChooseUnit5.getText().toString().trim())) {
                    isFiveOk1 = true;
                } else {
                    isFiveOk1 = false;
                }
            }
            // Runs after every change, so the button tracks each keystroke and each label update.
            getIsBtEnabel();
        }
    }

    /**
     * 对editText校验规则
     */
    private boolean editRule(TextInputLayout til_num, ClearEditText cetNum) {
        // Returns true only for non-empty text of 1 to 9 digits not starting with 0; otherwise the
        // layout shows an error with a matching message. Examples: "12" gives true; "012" the
        // not-zero message; "1234567890" the too-long message; "1.5" or "a" the digits-only
        // message.
        boolean result = false;
        if (!TextUtils.isEmpty(cetNum.getText().toString().trim())) {
            //正则表达式，只包含数字
            String pattern = "[0-9]\\d*";
            Pattern compiledPattern = Pattern.compile(pattern);
            // matches() must cover the whole untrimmed text, so a leading or trailing space fails
            // here and gets the digits-only message even though the empty check trims.
            Matcher matcher = compiledPattern.matcher(cetNum.getText().toString());

            //检查单位换算输入是否合法的
            if (matcher.matches()) {
                //以小数点或者0开头
                if (".".equals(cetNum.getText().toString().trim().substring(0, 1))) {
                    til_num.setStateWrong(mActivity.getResources().getString(R.string.resource_only_num));
                } else if ("0".equals(cetNum.getText().toString().trim().substring(0, 1))) {
                    til_num.setStateWrong(mActivity.getResources().getString(R.string.resource_not_zero));
                } else if (cetNum.getText().toString().trim().contains(".")) {
                    til_num.setStateWrong(mActivity.getResources().getString(R.string.resource_not_xiaoshu));
                } else if (cetNum.getText().toString().trim().length() > 9) {
                    til_num.setStateWrong(mActivity.getResources().getString(R.string.resource_not_big_tweve));
                } else {
                    til_num.setStateNormal();
                    result = true;
                }
            } else {
                til_num.setStateWrong(mActivity.getResources().getString(R.string.resource_only_num));
            }
        } else {
            // Empty input shows no error but still returns false, so an empty rate keeps the
            // finish button disabled for a shown row.
            til_num.setStateNormal();
        }
        return result;
    }

    /**
     * 根据屏幕高度计算出条目的高度
     */
    private void caculateItemHeight() {
        // Splits the screen height, minus the status bar and a 240 dp offset converted to pixels,
        // into five equal parts stored in itemHeight. Example: a 1920 px screen, a 72 px status
        // bar and an offset of 720 px give (1920 − 72 − 720) / 5 = 225 after integer division.
        int screenHeight = ScreenUtils.getScreenHeight(mActivity);
        int barHeight = ScreenUtils.getStatusHeight(mActivity);
        itemHeight = (screenHeight - barHeight - ConvertUtils.dip2px(mActivity, 240)) / 5;
    }
}
