/*
 * Shows one existing inventory definition for editing: it loads the definition's detail by name
 * and business unit, shows its choices on toggle buttons, two area pickers and a checkbox, and
 * posts the edited definition back. requestDatas builds the request map and picker lists, then
 * starts load request 0. Its response fills the source fields and calls changeView, which sets the
 * boolean flags and button colours. User clicks and text changes flip the same flags, and each
 * ends in isEnable, which decides whether the finish button is enabled. defineFinish turns flags
 * and texts into a DefineOkBean for request 1; a "0" reply pops the fragment and posts a
 * DefineEvent, and the shared listener tells the two requests apart by the what value 0 or 1.
 */
package com.synelio.resource_center.fragment.defindeobjectstore;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.defindeobjectstore.DefineOkBean;
import com.synelio.resource_center.bean.defindeobjectstore.DefinedDetailBean;
import com.synelio.resource_center.bean.defindeobjectstore.DefinedObjectStoreBean;
import com.synelio.resource_center.eventbus_event.DefineEvent;
import com.synelio.resource_center.utils.ByteUnits;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自有已使用详情
 */
public class DefinedSelfDetailFinishedFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    private TextInputLayout mTextInputLayout;              //输入框布局
    private ClearEditText mClearEditText;                  //输入框
    private StateButton mDefinedDealSystemManageBtn1;      //经营权按钮1
    private StateButton mDefinedDealSystemManageBtn2;      //经营权按钮2
    private StateButton mDefinedDealSystemManageBtn3;      //经营权按钮3
    private TextView mDefinedDealSystemStoreinTxt;         //入庫区域文本
    private LinearLayout mDefinedDealSystemStoreinLin;     //入庫区域布局
    private TextView mDefinedDealSystemStoreoutTxt;        //出庫区域文本
    private LinearLayout mDefinedDealSystemStoreoutLin;    //出庫区域布局
    private StateButton mDefinedDealSystemStoreqaulityBtn1;//入庫质量按钮1
    private StateButton mDefinedDealSystemStoreqaulityBtn2;//入庫质量按钮2
    private StateButton mDefinedDealSystemStoreqaulityBtn3;//入庫质量按钮3
    private StateButton mDefinedDealSystemStoreprivaledgeBtn1;//存储权按钮1
    private StateButton mDefinedDealSystemStoreprivaledgeBtn2;//存储权按钮2
    private ImageView mDefinedDealSystemCountnomesImg;     //库存不可知图片
    private LinearLayout mDefinedDealSystemCountnomesLin;  //库存不可知布局
    private StateButton mDefinedDealSystemDefinedokBtn;    //完成按钮
    private StateLayout mDefinedDealSystemStatelayout;     //页面加载框架布局

    private TextView mDefinedDealSystemTitletxt;           //页面标题文本
    private LinearLayout mLlElse;

    /**
     * Holds the detail-request parameters built in requestDatas. It is kept as a field so the
     * retry set up in onFailed resends the same businessUnitUkid, name and recoveryDefault;
     * defineFinish builds its own local map of the same name, so a submit never overwrites this
     * one.
     */
    private Map<String, Object> mMap;  //请求数据
    private String mName1;             //名称
    private long mBusinessUnitUkid;    //公司id

    /**
     * This field and the source fields after it are filled only by the detail response. changeView
     * reads them once to set the initial state, after which the is* flags, not these lists, are
     * what defineFinish submits. mCountUnknowInventory is the exception: onClick also rewrites it
     * and defineFinish sends it as it stands.
     */
    private List<String> mInventoryProxy;       //经营权
    private String mInTheStock;                 //入库区域
    private String mOutsideTheStock;            //出库区域
    private List<String> mQuality;              //质量
    private List<String> mInventoryPropertyRight;//存储权
    private String mCountUnknowInventory;       //可知可不知
    private long mInventoryDefinitionUkid;      //定义id
    private long mOwnerUkid;                    //货主ukid

    private String mName;                       //已有名称

    /**
     * These three lists are rebuilt from the flags on every submit and cleared first, so repeated
     * taps on the finish button never carry entries over from an earlier attempt.
     */
    private List<String> mInventoryProxyMy;     //经营权由用户选择时的决定值
    private List<String> mQualityMy;            //质量由用户选择时的决定值
    private List<String> mInventoryPropertyRightMy;   //自有使用时，由用户选择的存储值

    //是否选中
    private boolean isManage1;
    private boolean isManage2;
    private boolean isManage3;
    private boolean isQaulity1;
    private boolean isQaulity2;
    private boolean isQaulity3;
    private boolean isPower1;
    private boolean isPower2;
    /**
     * Mirrors whether mCountUnknowInventory is "1"; changeView and the checkbox branch of onClick
     * always change the two together.
     */
    private boolean isSelected;

    /**
     * Picker items for the two area fields. The in-list has three entries starting with "--"; the
     * out-list has four with the on_way string first. Picking "--" in showEndPop restores the
     * placeholder text instead of writing "--".
     */
    private ArrayList<String> mInWarePlaceList;
    private ArrayList<String> mOutWarePlaceList;



    @Override
    public void setTitle() {
        // The title is set only when peekFragment returns an instance of this class, so a fragment
        // stacked above keeps its own title.
        if (peekFragment() instanceof DefinedSelfDetailFinishedFragment) {
            mActivity.setTitle(getString(R.string.defined_object_store_title) + "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_defined_self_deal, container, false);
        // initView must run before initEvent, because initEvent registers listeners on the view
        // fields that initView assigns.
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void requestDatas() {
        //初始化参数
        mMap = new HashMap<>();

        //入库下拉
        mInWarePlaceList = new ArrayList<>();
        mInWarePlaceList.add("--");
        mInWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        mInWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_defined_any));

        //出库下拉
        mOutWarePlaceList = new ArrayList<>();
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.on_way));
        mOutWarePlaceList.add("--");
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        mOutWarePlaceList.add(mActivity.getResources().getString(R.string.defined_object_defined_any));


        // Without a "listBean" argument the map stays empty, and the detail request below is still
        // sent with no parameters.
        if (getArguments() != null && getArguments().getParcelable("listBean") != null) {
            DefinedObjectStoreBean.ListBean listBean = getArguments().getParcelable("listBean");
            mBusinessUnitUkid = getArguments().getLong("businessUnitUkid");
            mName1 = listBean.getName();

            mMap.put("businessUnitUkid", mBusinessUnitUkid);
            mMap.put("name", mName1);
            mMap.put("recoveryDefault", "0");
        }

        // The load starts before the *My lists exist; only defineFinish needs them, and it runs on
        // a later click.
        getDetailMsg();

        //清空用户所选的多选按钮的值
        mInventoryProxyMy = new ArrayList<>();
        mQualityMy = new ArrayList<>();
        mInventoryPropertyRightMy = new ArrayList<>();
    }

    //获取原始数据
    private void getDetailMsg() {
        // The what value 0 routes the reply to the detail branch of mOnResponseListener and to the
        // load-state handling in onFailed and onFinish.
        NoHttpUtils.httpPost("router/api?method=inventoryDefinition.getInventoryDefinition&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    //操作数据源
    private void changeView() {
        //经营权
        if (mInventoryProxy != null && mInventoryProxy.size() > 0) {
            // Each entry is matched against the three manage strings. The first two are tested as
            // exclusive alternatives and the third separately, so an entry equal to none of them
            // changes nothing. Flags are only set true here, never cleared. Example: a list
            // holding the defined_object_store_bu and defined_object_goods_bu strings lights
            // buttons 1 and 3 and leaves isManage2 false.
            for (int i = 0; i < mInventoryProxy.size(); i++) {
                if (mActivity.getResources().getString(R.string.defined_object_store_bu).equals(mInventoryProxy.get(i))) {
                    setBntSelected(mDefinedDealSystemManageBtn1);
                    isManage1 = true;
                } else if (mActivity.getResources().getString(R.string.defined_object_translate_bu).equals(mInventoryProxy.get(i))) {
                    setBntSelected(mDefinedDealSystemManageBtn2);
                    isManage2 = true;
                }

                if (mActivity.getResources().getString(R.string.defined_object_goods_bu).equals(mInventoryProxy.get(i))) {
                    setBntSelected(mDefinedDealSystemManageBtn3);
                    isManage3 = true;
                }
            }
        }

        //入库区域
        if (TextUtils.isEmpty(mInTheStock)) {
            mDefinedDealSystemStoreinTxt.setText(mActivity.getResources().getString(R.string.select_in));
        } else
            mDefinedDealSystemStoreinTxt.setText(mInTheStock);


        //出库区域
        if (TextUtils.isEmpty(mOutsideTheStock)) {
            mDefinedDealSystemStoreoutTxt.setText(mActivity.getResources().getString(R.string.select_out));
        } else
            mDefinedDealSystemStoreoutTxt.setText(mOutsideTheStock);

        //质量
        if (mQuality != null && mQuality.size() > 0) {
            // Same matching as the manage loop, against the three quality strings; entries that
            // match none are ignored.
            for (int i = 0; i < mQuality.size(); i++) {
                if (mActivity.getResources().getString(R.string.defined_object_store_qaulity_good).equals(mQuality.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreqaulityBtn1);
                    isQaulity1 = true;
                } else if (mActivity.getResources().getString(R.string.defined_object_store_qaulity_bad).equals(mQuality.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreqaulityBtn2);
                    isQaulity2 = true;
                }

                if (mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow).equals(mQuality.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreqaulityBtn3);
                    isQaulity3 = true;
                }
            }
        }

        //权利
        if (mInventoryPropertyRight != null && mInventoryPropertyRight.size() > 0) {
            // Only the two storage-right strings are recognised; any other entry is ignored.
            for (int i = 0; i < mInventoryPropertyRight.size(); i++) {
                if (mActivity.getResources().getString(R.string.defined_object_store_right_rent).equals(mInventoryPropertyRight.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreprivaledgeBtn1);
                    isPower1 = true;
                } else if (mActivity.getResources().getString(R.string.defined_object_store_rent_change).equals(mInventoryPropertyRight.get(i))) {
                    setBntSelected(mDefinedDealSystemStoreprivaledgeBtn2);
                    isPower2 = true;
                }
            }
        }

        //库存可知
        if ("1".equals(mCountUnknowInventory)) {
            mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.checkbox);
            isSelected = true;
        } else {
            mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.icon_defined_object_selectno);
            isSelected = false;
        }
        // Recomputes the finish button once every flag is set. The setText calls above already
        // triggered isEnable through the text watcher, but at that point the quality flags were
        // not yet updated.
        isEnable();
    }


    @Override
    public void onClick(View v) {
        int i1 = v.getId();  //用于判断是否为编辑文本
        // Every click except one on the name field hides the keyboard. Clicks on mLlElse match no
        // branch below, so they only hide the keyboard and re-run isEnable.
        if (i1 != R.id.cet_define_name) {
            hideSoftKeyBoard(mClearEditText);
        }
        //三个经营权按钮的状态变化
        if (i1 == R.id.defined_deal_system_manage_btn1) {
            // Each toggle sets the colour from the old flag value and then flips the flag, so the
            // colour and the flag stay in step.
            if (!isManage1) {
                setBntSelected(mDefinedDealSystemManageBtn1);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn1);
            }
            isManage1 = !isManage1;

        } else if (i1 == R.id.defined_deal_system_manage_btn2) {
            if (!isManage2) {
                setBntSelected(mDefinedDealSystemManageBtn2);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn2);
            }
            isManage2 = !isManage2;

        } else if (i1 == R.id.defined_deal_system_manage_btn3) {
            if (!isManage3) {
                setBntSelected(mDefinedDealSystemManageBtn3);
            } else {
                setBntNormal(mDefinedDealSystemManageBtn3);
            }
            isManage3 = !isManage3;

        }
        //入庫区域下拉
        else if (i1 == R.id.defined_deal_system_storein_lin) {
            // The picker writes the choice into the TextView itself; the text watcher then re-runs
            // isEnable, after the call at the end of this method.
            showEndPop(mActivity.getResources().getString(R.string.defined_object_store_place), mInWarePlaceList, mDefinedDealSystemStoreinTxt);
        }
        //出庫区域下拉
        else if (i1 == R.id.defined_deal_system_storeout_lin) {
            showEndPop(mActivity.getResources().getString(R.string.defined_object_store_out_place), mOutWarePlaceList, mDefinedDealSystemStoreoutTxt);
        }

        //三个质量按钮的状态变化
        else if (i1 == R.id.defined_deal_system_storeqaulity_btn1) {
            if (!isQaulity1) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn1);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn1);
            }
            isQaulity1 = !isQaulity1;

        } else if (i1 == R.id.defined_deal_system_storeqaulity_btn2) {
            if (!isQaulity2) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn2);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn2);
            }
            isQaulity2 = !isQaulity2;

        } else if (i1 == R.id.defined_deal_system_storeqaulity_btn3) {
            if (!isQaulity3) {
                setBntSelected(mDefinedDealSystemStoreqaulityBtn3);
            } else {
                setBntNormal(mDefinedDealSystemStoreqaulityBtn3);
            }
            isQaulity3 = !isQaulity3;

        }
        //存储权两个按钮的状态变化
        else if (i1 == R.id.defined_deal_system_storeprivaledge_btn1) {
            if (!isPower1) {
                setBntSelected(mDefinedDealSystemStoreprivaledgeBtn1);
            } else {
                setBntNormal(mDefinedDealSystemStoreprivaledgeBtn1);
            }
            isPower1 = !isPower1;

        } else if (i1 == R.id.defined_deal_system_storeprivaledge_btn2) {
            if (!isPower2) {
                setBntSelected(mDefinedDealSystemStoreprivaledgeBtn2);
            } else {
                setBntNormal(mDefinedDealSystemStoreprivaledgeBtn2);
            }
            isPower2 = !isPower2;

        }
        //库存不可知选项
        else if (i1 == R.id.defined_deal_system_countnomes_img) {
            // mCountUnknowInventory is written here as "1" or "0", and defineFinish submits that
            // value directly.
            if (!isSelected) {
                mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.checkbox);
                mCountUnknowInventory = "1";

            } else {
                mDefinedDealSystemCountnomesImg.setImageResource(R.drawable.icon_defined_object_selectno);
                mCountUnknowInventory = "0";
            }
            isSelected = !isSelected;

        }
        //完成按钮
        else if (i1 == R.id.defined_deal_system_definedok_btn) {
            // This only sends the request; the result arrives later in onSucceed case 1, and the
            // progress dialog closes in onFinish case 1.
            defineFinish();
        }

        // Runs after every click, whichever branch matched, so the finish button always reflects
        // the current flags and texts.
        isEnable();
    }

    private void defineFinish() {
        // A local map that hides the field of the same name, so the detail-request parameters stay
        // intact for a retry of the load.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("businessUnitUkid", mBusinessUnitUkid);
        DefineOkBean mBean = new DefineOkBean();
        mBean.setCountUnknowInventory(mCountUnknowInventory);
        // The placeholder text is sent as "" so the prompt itself never reaches the server; any
        // other text, including "--", is sent exactly as shown.
        if ((mActivity.getResources().getString(R.string.select_in)).equals(mDefinedDealSystemStoreinTxt.getText().toString().trim())) {
            mBean.setInTheStock("");
        } else {
            mBean.setInTheStock(mDefinedDealSystemStoreinTxt.getText().toString().trim());
        }

        // Both ukids come from the detail response; if that response never arrived they are still
        // 0 here.
        mBean.setInventoryDefinitionUkid(mInventoryDefinitionUkid);
        //每次提交前清空上次的选择结果
        mInventoryProxyMy.clear();
        mInventoryPropertyRightMy.clear();
        mQualityMy.clear();
        if (isManage1) {
            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_store_bu));
        }
        if (isManage2) {
            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_translate_bu));
        }
        if (isManage3) {
            mInventoryProxyMy.add(mActivity.getResources().getString(R.string.defined_object_goods_bu));
        }
        mBean.setInventoryProxy(mInventoryProxyMy);
        if (isPower1) {
            mInventoryPropertyRightMy.add(mActivity.getResources().getString(R.string.defined_object_store_right_rent));
        }
        if (isPower2) {
            mInventoryPropertyRightMy.add(mActivity.getResources().getString(R.string.defined_object_store_rent_change));
        }
        mBean.setInventoryPropertyRight(mInventoryPropertyRightMy);

        // The name is taken from the edit field, trimmed, not from the loaded mName.
        mBean.setName(mClearEditText.getText().toString().trim());

        if ((mActivity.getResources().getString(R.string.select_out)).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim())) {
            mBean.setOutsideTheStock("");
        } else {
            mBean.setOutsideTheStock(mDefinedDealSystemStoreoutTxt.getText().toString().trim());
        }

        mBean.setOwnerUkid(mOwnerUkid);
        if (isQaulity1) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_good));
        }
        if (isQaulity2) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_bad));
        }
        if (isQaulity3) {
            mQualityMy.add(mActivity.getResources().getString(R.string.defined_object_store_qaulity_dontknow));
        }
        mBean.setQuality(mQualityMy);

        // The whole bean goes under the single key "param", beside businessUnitUkid.
        mMap.put("param", mBean);
        // This progress dialog is closed by dismissProgressDialog in onFinish case 1.
        showProgressDialog();
        NoHttpUtils.httpPost("router/api?method=inventoryDefinition.updateOrSaveInventoryDefinition&version=1.0.0", mMap, mOnResponseListener, 1);
    }

    /**
     * The title also acts as a selector in onSelected: it is compared with the two area-title
     * strings to decide which placeholder to restore. A caller that passes any other title and
     * picks "--" leaves the text unchanged.
     */
    private void showEndPop(final String title, final ArrayList<String> list, final TextView textView) {
        new ChoosePickerDialog.Builder(mActivity)
                .setData(list)
                .setTitle(title)
                .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String item, int position) {
                        // The check reads the list by position, so "--" clears the field back to
                        // its prompt rather than appearing as text.
                        if ("--".equals(list.get(position))) {
                            if (mActivity.getResources().getString(R.string.defined_object_store_place).equals(title)) {
                                textView.setText(mActivity.getResources().getString(R.string.select_in));
                            } else if (mActivity.getResources().getString(R.string.defined_object_store_out_place).equals(title)) {
                                textView.setText(mActivity.getResources().getString(R.string.select_out));
                            }
                        } else
                            textView.setText(list.get(position));
                    }

                    // Cancelling leaves the text as it was, so isEnable is not triggered.
                    @Override
                    public void onCancel() {

                    }
                }).create()
                .show();
    }

    //未选中按钮的状态
    private void setBntNormal(StateButton mStateButton) {
        // Only the colours change. Whether a button counts as selected lives in the is* flags,
        // which callers must flip alongside this call.
        mStateButton.setNormalTextColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        mStateButton.setNormalStrokeColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        mStateButton.setPressedTextColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
        mStateButton.setPressedStrokeColor(mActivity.getResources().getColor(R.color.common_color_c8_d5d7dc));
    }

    //选中按钮的状态
    private void setBntSelected(StateButton mStateButton) {
        mStateButton.setNormalTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mStateButton.setNormalStrokeColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mStateButton.setPressedTextColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
        mStateButton.setPressedStrokeColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
    }

    //判断按钮是否可点击
    private void isEnable() {
        // The button is disabled when no manage button is on, no quality button is on, both areas
        // are unset, the name is empty, or the name counts over 20 by ByteUnits.getCharacterNum.
        // An area counts as unset when it shows "--" or its placeholder, and all four pairings of
        // these are checked. The storage-right buttons and the checkbox play no part. Example:
        // manage1 on, quality3 on, in showing the placeholder, out showing the on_way string, name
        // "A1" gives enabled; setting out back to its placeholder gives disabled.
        if (((!isManage1) && (!isManage2) && (!isManage3)) || ((!isQaulity1) && (!isQaulity2) && (!isQaulity3))
                || ((("--").equals(mDefinedDealSystemStoreinTxt.getText().toString().trim()))
                && (("--").equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim())))
                || (((mActivity.getResources().getString(R.string.select_in)).equals(mDefinedDealSystemStoreinTxt.getText().toString().trim()))
                && ((mActivity.getResources().getString(R.string.select_out)).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim())))
                || (TextUtils.isEmpty(mClearEditText.getText().toString().trim()))
                || (ByteUnits.getCharacterNum(mClearEditText.getText().toString().trim()) > 20)
                || (((("--").equals(mDefinedDealSystemStoreinTxt.getText().toString().trim())))
                && ((mActivity.getResources().getString(R.string.select_out)).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim())))
                || (((mActivity.getResources().getString(R.string.select_in)).equals(mDefinedDealSystemStoreinTxt.getText().toString().trim())
                && (("--")).equals(mDefinedDealSystemStoreoutTxt.getText().toString().trim())))) {
            mDefinedDealSystemDefinedokBtn.setEnabled(false);
        } else {
            mDefinedDealSystemDefinedokBtn.setEnabled(true);
        }
    }

    /**
     * 查找控件
     */
    private void initView(View view) {
        mLlElse = (LinearLayout) view.findViewById(R.id.ll_else);
        // mLlElse and the name field get their click listeners here rather than in initEvent.
        mLlElse.setOnClickListener(this);

        mTextInputLayout = (TextInputLayout) view.findViewById(R.id.til_define_self);
        mClearEditText = (ClearEditText) view.findViewById(R.id.cet_define_name);
        mClearEditText.setOnClickListener(this);
        // The same TextWatcher is added to the name field and to both area text views, so any of
        // them changing re-runs isEnable.
        mClearEditText.addTextChangedListener(this);

        mDefinedDealSystemManageBtn1 = (StateButton) view.findViewById(R.id.defined_deal_system_manage_btn1);
        mDefinedDealSystemManageBtn2 = (StateButton) view.findViewById(R.id.defined_deal_system_manage_btn2);
        mDefinedDealSystemManageBtn3 = (StateButton) view.findViewById(R.id.defined_deal_system_manage_btn3);
        mDefinedDealSystemStoreinTxt = (TextView) view.findViewById(R.id.defined_deal_system_storein_txt);
        mDefinedDealSystemStoreinTxt.addTextChangedListener(this);
        mDefinedDealSystemStoreinLin = (LinearLayout) view.findViewById(R.id.defined_deal_system_storein_lin);
        mDefinedDealSystemStoreoutTxt = (TextView) view.findViewById(R.id.defined_deal_system_storeout_txt);
        mDefinedDealSystemStoreoutTxt.addTextChangedListener(this);
        mDefinedDealSystemStoreoutLin = (LinearLayout) view.findViewById(R.id.defined_deal_system_storeout_lin);
        mDefinedDealSystemStoreqaulityBtn1 = (StateButton) view.findViewById(R.id.defined_deal_system_storeqaulity_btn1);
        mDefinedDealSystemStoreqaulityBtn2 = (StateButton) view.findViewById(R.id.defined_deal_system_storeqaulity_btn2);
        mDefinedDealSystemStoreqaulityBtn3 = (StateButton) view.findViewById(R.id.defined_deal_system_storeqaulity_btn3);
        mDefinedDealSystemStoreprivaledgeBtn1 = (StateButton) view.findViewById(R.id.defined_deal_system_storeprivaledge_btn1);
        mDefinedDealSystemStoreprivaledgeBtn2 = (StateButton) view.findViewById(R.id.defined_deal_system_storeprivaledge_btn2);
        mDefinedDealSystemCountnomesImg = (ImageView) view.findViewById(R.id.defined_deal_system_countnomes_img);
        mDefinedDealSystemCountnomesLin = (LinearLayout) view.findViewById(R.id.defined_deal_system_countnomes_lin);
        mDefinedDealSystemDefinedokBtn = (StateButton) view.findViewById(R.id.defined_deal_system_definedok_btn);
        mDefinedDealSystemStatelayout = (StateLayout) view.findViewById(R.id.defined_deal_system_statelayout);
        // The progress view stays up until onFinish for request 0 replaces it with the content
        // view, or until onFailed shows the system view.
        mDefinedDealSystemStatelayout.showProgressView(true);
    }

    /**
     * 监听
     */
    private void initEvent() {
        // Only the buttons, the two area rows and the checkbox are registered here; the finish
        // button's click leads to defineFinish through onClick.
        mDefinedDealSystemManageBtn1.setOnClickListener(this);
        mDefinedDealSystemManageBtn2.setOnClickListener(this);
        mDefinedDealSystemManageBtn3.setOnClickListener(this);
        mDefinedDealSystemStoreinLin.setOnClickListener(this);
        mDefinedDealSystemStoreoutLin.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn1.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn2.setOnClickListener(this);
        mDefinedDealSystemStoreqaulityBtn3.setOnClickListener(this);
        mDefinedDealSystemStoreprivaledgeBtn1.setOnClickListener(this);
        mDefinedDealSystemStoreprivaledgeBtn2.setOnClickListener(this);
        mDefinedDealSystemCountnomesImg.setOnClickListener(this);
        mDefinedDealSystemDefinedokBtn.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isEnable();
        // This listener also serves the two area text views, because isEnable above must re-run
        // whenever the picker or changeView sets their text. The comparison limits the 20-count
        // hint to changes that match the name field.
        if (s.toString().equals(mClearEditText.getText().toString())) {

            // Above 20 the layout shows rule_define as an error state; isEnable applies the same
            // limit to disable the finish button, so both stay consistent.
            if ((ByteUnits.getCharacterNum(mClearEditText.getText().toString().trim()) > 20)) {
                mTextInputLayout.setStateWrong(mActivity.getResources().getString(R.string.rule_define));         //输入框提示语
            } else {
                mTextInputLayout.setStateNormal();
            }

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Set by onFailed for request 0 and read, then reset, in onFinish, so each retry starts
        // with the flag cleared.
        private boolean mLoadFailed;

        @Override
        public void onSucceed(CommonClass result, int what) {
            // Any exception in either branch is caught and only logged, leaving the screen in
            // whatever state it had reached.
            try {
                switch (what) {
                    case 0:         //获取已使用的结束信息
                        // A non-"0" code or null data leaves every field untouched and skips
                        // changeView, so the buttons stay in their initial state.
                        if ("0".equals(result.getCode())) {
                            if (result.getData() != null) {
                                DefinedDetailBean mDefinedDetailBean = JSON.parseObject(result.getData().toString(), DefinedDetailBean.class);
                                //获取名称
                                if (mDefinedDetailBean != null && !TextUtils.isEmpty(mDefinedDetailBean.getName()) && mDefinedDetailBean.getInventoryProxy() != null && mDefinedDetailBean.getQuality() != null) {
                                    mName = mDefinedDetailBean.getName();
                                    // setText fires onTextChanged, so isEnable and the 20-count
                                    // check run for the loaded name; updateLabelState then
                                    // refreshes the input layout's label for the filled text.
                                    mClearEditText.setText(mDefinedDetailBean.getName());
                                    mTextInputLayout.updateLabelState();

                                    //经营权
                                    mInventoryProxy = mDefinedDetailBean.getInventoryProxy();
                                    //入库区域
                                    mInTheStock = mDefinedDetailBean.getInTheStock();
                                    //出库区域
                                    mOutsideTheStock = mDefinedDetailBean.getOutsideTheStock();
                                    //质量
                                    mQuality = mDefinedDetailBean.getQuality();
                                    //权利
                                    mInventoryPropertyRight = mDefinedDetailBean.getInventoryPropertyRight();
                                    //库存可知
                                    mCountUnknowInventory = mDefinedDetailBean.getCountUnknowInventory();
                                }
                                mInventoryDefinitionUkid = mDefinedDetailBean.getInventoryDefinitionUkid();
                                mOwnerUkid = mDefinedDetailBean.getOwnerUkid();

                                changeView();//设置数据
                            }
                        }
                        break;
                    case 1:      //完成点击
                        if ("0".equals(result.getCode())) {
                            // The fragment is popped before the event is posted on the default
                            // EventBus with finish set to true.
                            popFragment();

                            DefineEvent mDefineEvent = new DefineEvent();
                            mDefineEvent.setFinish(true);
                            EventBus.getDefault().post(mDefineEvent);      //成功后回到主页面并刷新
                        } else if ("700048".equals(result.getCode())) {
                            DialogTools.getInstance().showCustomWarning(mActivity, mActivity.getResources().getString(R.string.dialog_1_title), mActivity.getResources().getString(R.string.no_invite), false, new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View v, String text) {
                                    dialog.dismiss();
                                }
                            });
                        } else if ("700050".equals(result.getCode())) {
                            DialogTools.getInstance().showCustomWarning(mActivity, mActivity.getResources().getString(R.string.dialog_1_title), mActivity.getResources().getString(R.string.no_change), false, new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View v, String text) {
                                    dialog.dismiss();
                                }
                            });
                        } else if ("700052".equals(result.getCode()) || ("700053").equals(result.getCode())) {
                            DialogTools.getInstance().showCustomWarning(mActivity, mActivity.getResources().getString(R.string.dialog_1_title), mActivity.getResources().getString(R.string.have_used), false, new DialogTools.ConfirmListener() {
                                @Override
                                public void setConfirmListener(Dialog dialog, View v, String text) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        break;
                }
            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String error, int what) {
            // Only request 0 has failure handling. The retry listener shows the progress view
            // again and resends with the mMap field built in requestDatas.
            switch (what) {
                case 0:      //获取初始信息
                    mLoadFailed = true;
                    mDefinedDealSystemStatelayout.showSystemView(true);
                    mDefinedDealSystemStatelayout.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDefinedDealSystemStatelayout.showProgressView(true);
                            getDetailMsg();
                        }
                    });
                    break;
            }

        }

        @Override
        public void onFinish(int what) {
            switch (what) {
                case 0:      //获取初始信息结束
                    // The progress view shown in initView stays up until the detail request
                    // finishes. After a failure the system view with its retry stays instead.
                    if (!mLoadFailed) {
                        mDefinedDealSystemStatelayout.showContentView();
                    }
                    mLoadFailed = false;
                    break;
                case 1:      //完成点击结束
                    // Closes the dialog opened in defineFinish whether the submit succeeded or
                    // failed.
                    dismissProgressDialog();
                    break;
            }
        }
    };
}
