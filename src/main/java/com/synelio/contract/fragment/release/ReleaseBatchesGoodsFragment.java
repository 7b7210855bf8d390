/*
 * Drives a batch-release form in which the user picks brands or goods, a base price type, a price
 * adjustment and a stock adjustment, then submits them in one request. requestDatas reads the
 * arguments and posts the price-type request. In onSuccess, that response stores the base price
 * names and posts the adjust-way template request. The template response fills default price and
 * stock choices through setReleasePlace and setReleaseStock, attaches the input watchers and
 * snapshots the form for the back-press check. Each picker, watcher and event updates shared
 * codes, check lists and legality flags, then recomputes checkIsConfirm to enable or disable
 * submit; a successful submit pops this page and pushes the loading page.
 */
package com.synelio.contract.fragment.release;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyboardUtil;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.time_pick.ChoosePickerDialog;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.brandrelease.BrandReleaseEvent;
import com.synelio.contract.bean.brandrelease.GetBasicPriceBean;
import com.synelio.contract.bean.brandrelease.SelectAdjustWayBean;
import com.synelio.contract.bean.brandrelease.SelectGoodsBean;

import contract.synelio.com.contract.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量发布
 */

public class ReleaseBatchesGoodsFragment extends BaseTitleFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Request code for the adjust-way template. It is posted only from the LOAD_PRICE_WAY branch
     * of onSuccess, so it always follows the price-type response, and its own response runs
     * setReleasePlace and then setReleaseStock.
     */
    private final int LOAD_RELEASE_PRICE = 100;

    /**
     * Request code for the base price types. This is the first request, posted from requestDatas;
     * its branch in onSuccess chains the LOAD_RELEASE_PRICE request.
     */
    private final int LOAD_PRICE_WAY = 300;

    /**
     * Request code for the batch submit posted from the confirm button; onSuccess treats response
     * code "0" as success for it.
     */
    private final int SUBMIT_DATA = 400;

    /**
     * 货主id
     */
    private String mOwnerId;

    /**
     * 货品类型
     */
    private RelativeLayout mRlSelectGoodsType;

    /**
     * 货品类型文本
     */
    private TextView mTvSelectGoodsTypeValue;

    /**
     * 货品内容:品牌指定 完善
     */
    private RelativeLayout mRlSelectGoodsContent;

    /**
     * 货品内容选择
     */
    private TextView mTvSelectGoodsContentTitle;

    /**
     * 货品内容说明
     */
    private TextView mTvSelectGoodsContentValue;

    /**
     * 基准价格 完善
     */
    private RelativeLayout mRlSelectGoodsPrice;

    /**
     * 基准价格选择
     */
    private TextView mTvSelectGoodsPriceValue;

    /**
     * 调价方式 完善
     */
    private RelativeLayout mRlSelectGoodsAdjustType;

    /**
     * 调价方式选择
     */
    private TextView mTvSelectGoodsAdjustTypeValue;

    /**
     * 按比例A,按金额A
     */
    private TextView mTvSelectGoodsPriceType;

    /**
     * 调价输入提示语
     */
    private TextView mTvSelectGoodsPriceTypeTitle;

    /**
     * 数字百分比单位
     */
    private TextView mTvSelectGoodsPriceUnit;

    /**
     * 百分比，金额输入
     */
    private EditText mEtSelectGoodsPriceTypeTitle;

    /**
     * 调量方式
     */
    private RelativeLayout mRlSelectGoodsStockType;

    /**
     * 金额，百分比
     */
    private TextView mTvSelectGoodsStockTypeValue;

    /**
     * 调量方向
     */
    private TextView mTvSelectGoodsStockPriceType;

    /**
     * 调量数字输入
     */
    private EditText mEtSelectGoodsStockPriceType;

    /**
     * 调量输入提示语
     */
    private TextView mTvSelectGoodsStockPriceTypeTitle;

    /**
     * 数字单位
     */
    private TextView mTvSelectGoodsStockUnit;

    /**
     * 百分比输入框
     */
    private RelativeLayout mRlSelectGoodsPercent;

    /**
     * 数字输入框
     */
    private LinearLayout mllSelectGoodsNumber;

    /**
     * 百分比 数字
     */
    private TextView mTvStockPercentUnit;

    /**
     * 基准库存
     */
    private TextView mTvBasicStock;

    /**
     * 发布
     */
    private Button mConfirmBtn;

    /**
     * 查询全路径id(用于跳转后再回来更新数据)
     */
    private String mPbUkid;

    /**
     * 基准库存点击
     */
    private RelativeLayout mRlReleaseStock;

    /**
     * 百分比输入框
     */
    private EditText mEtPercentStock;

    /**
     * 提示框
     */
    private Dialog mDialog;

    /**
     * 修改 or 新增
     */
    private boolean isModify;

    /**
     * 要跳转的类型
     */
    private String mType;

    /**
     * 跳转到添加更多
     */
    private boolean toAdd;
    /**
     * 基准库存文本String
     */
    private String mBasicStockType;

    /**
     * 从任务过来的
     */
    private boolean isTask;

    /**
     * 基准价格code
     */
    private String mBasicPriceCode;

    /**
     * 百分比title
     */
    private TextView mTvPercentTitle;

    /**
     * 来自品牌选择界面的品牌名称
     */
    private ArrayList<String> mBrandsNameList;

    /**
     * 传过来的搜索数据
     */
    private String mSearch;

    /**
     * 选择货品界面传过来的货品列表
     */
    private ArrayList<SelectGoodsBean.ListBean> mSelectList;

    /**
     * 有无基准价格
     */
    private boolean isBasicPrice;

    /**
     * 基准价格
     */
    private List<GetBasicPriceBean> mBasicPriceList;

    /**
     * 基准库存
     */
    private List<SelectAdjustWayBean.PublishQtyBean> mReleaseStockList;

    /**
     * 调价选项
     */
    private List<SelectAdjustWayBean.PublishPriceBean> mReleasePriceList;

    /**
     * 基准价格名称
     */
    private List<String> mBasicPriceNameList;

    /**
     * 调价检验条件
     */
    private List<SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX.CheckBeanXX> mCheckPriceList;

    /**
     * 调量，调价正则判断
     */
    private boolean mCheckPriceLegal = false;

    /**
     * Legality of the fixed-value stock input, set by its text watcher and by the stock direction
     * picker. checkIsConfirm reads it only while the number layout is visible.
     */
    private boolean mCheckStockLegal = false;

    /**
     * Legality of the percent or "nothing" stock input, set only by its text watcher.
     * checkIsConfirm reads it whenever the number layout is not visible.
     */
    private boolean mCheckStockPercentLegal = false;

    /**
     * 判断页面选择是否改变，用于提示用户回退时保存
     */
    private ArrayList<TextView> mViews;
    /**
     * 选择之前的数据
     */
    private ArrayList<String> mBeforeValues;

    /**
     * Text of the tracked views taken at back-press time, compared index by index with
     * mBeforeValues in contrastValues.
     */
    private ArrayList<String> mAfterValues;

    /**
     * 对象查询条件
     */
    private ArrayList<Integer> mPbObjectSelect = null;

    /**
     * 调价方式集合
     */
    private List<SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX> mReleasePriceWayList;

    /**
     * 调量方式
     */
    private List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean> mReleaseStockWayList;

    /**
     * 固定值检验条件
     */
    private List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean.CheckBean> mCheckStockList;

    /**
     * 百分比检验
     */
    private List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean.CheckBean> mPercentStockList;

    /**
     * 无量方式检验
     */
    private List<SelectAdjustWayBean.PublishQtyBean.FunctionBeanX.CheckBeanX> mNothingStockCheckList;

    /**
     * 调量方式
     */
    private String mQtyAdjustWay;

    /**
     * 调量方向
     */
    private String mQtyAdjustDirection;

    /**
     * 调价方向
     */
    private String mPriceAdjustDirection;

    /**
     * 调价方式
     */
    private String mPriceAdjustWay;

    /**
     * 百分比调价基准价列表label
     */
    private List<String> mSelectPriceTypeList;

    /**
     * 百分比调价基准价方式
     */
    private List<String> mSelectPriceValueList;

    /**
     * 百分比调量基准列表label
     */
    private List<String> mSelectStockTypeList;

    /**
     * 百分比调量基准方式
     */
    private List<String> mSelectStockValueList;

    /**
     * 基准库存列表名称（可用量、实际量）
     */
    private List<String> mSelectBasicStockList;

    /**
     * 货品类型（品牌&货品）列表
     */
    private List<String> selectList;

    /**
     * 保存相关价格
     */
    private String mPriceValue;

    /**
     * The base fragment inflates this layout; initView then looks up every view by id.
     */
    @Override
    public int getContentId() {
        return R.layout.fragment_release_batches_goods;
    }

    /**
     * Runs before requestDatas, so every view field used there and in the response handlers is
     * already bound.
     */
    @Override
    public void initView(View view) {
        mRlSelectGoodsType = (RelativeLayout) $(R.id.rl_select_goods_type);
        mTvSelectGoodsTypeValue = (TextView) $(R.id.tv_select_goods_type_value);
        mRlSelectGoodsContent = (RelativeLayout) $(R.id.rl_select_goods_content);
        mTvSelectGoodsContentTitle = (TextView) $(R.id.tv_select_goods_content_title);
        mTvSelectGoodsContentValue = (TextView) $(R.id.tv_select_goods_content_value);

        mRlSelectGoodsPrice = (RelativeLayout) $(R.id.rl_select_goods_price);
        mTvSelectGoodsPriceValue = (TextView) $(R.id.tv_select_goods_price_value);

        mRlSelectGoodsAdjustType = (RelativeLayout) $(R.id.rl_select_goods_adjust_type);
        mTvSelectGoodsAdjustTypeValue = (TextView) $(R.id.tv_select_goods_adjust_type_value);

        mTvSelectGoodsPriceType = (TextView) $(R.id.tv_select_goods_price_type);
        mTvSelectGoodsPriceTypeTitle = (TextView) $(R.id.tv_select_goods_price_type_title);
        mEtSelectGoodsPriceTypeTitle = (EditText) $(R.id.et_select_goods_price_type);
        mTvSelectGoodsPriceUnit = (TextView) $(R.id.tv_select_goods_price_unit);

        mRlSelectGoodsStockType = (RelativeLayout) $(R.id.rl_select_goods_stock_type);
        mTvSelectGoodsStockTypeValue = (TextView) $(R.id.tv_select_goods_stock_type_value);

        mTvSelectGoodsStockPriceType = (TextView) $(R.id.tv_select_goods_stock_price);
        mEtSelectGoodsStockPriceType = (EditText) $(R.id.et_select_goods_stock_price);
        mTvSelectGoodsStockPriceTypeTitle = (TextView) $(R.id.tv_select_goods_stock_price_title);
        mTvSelectGoodsStockUnit = (TextView) $(R.id.tv_select_goods_stock_unit);

        mRlSelectGoodsPercent = (RelativeLayout) $(R.id.rl_select_goods_stock_price_percent);
        mllSelectGoodsNumber = (LinearLayout) $(R.id.ll_select_goods_stock_price_number);
        mTvStockPercentUnit = (TextView) $(R.id.tv_stock_percent_unit);
        mTvBasicStock = (TextView) $(R.id.tv_stocks);
        mConfirmBtn = (Button) $(R.id.btn_confirm);
        mRlReleaseStock = (RelativeLayout) $(R.id.rl_release_stock);
        mEtPercentStock = (EditText) $(R.id.et_stock_percent);
        mTvPercentTitle = (TextView) $(R.id.tv_stock_percent_title);

        // The content row stays disabled until a goods type is picked, because the type picker's
        // onSelected enables it. Submit stays disabled until checkIsConfirm first returns true.
        mRlSelectGoodsContent.setEnabled(false);
        mConfirmBtn.setEnabled(false);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Sets up lists and arguments, wires listeners, and starts the request chain: price types
     * first, then the adjust-way template from inside onSuccess.
     */
    @Override
    public void requestDatas() {
        super.requestDatas();

        // These lists must exist before any response arrives, because setBasicPriceBean,
        // setReleasePlace and setReleaseStock only append to them or clear them and never create
        // them.
        mSelectPriceTypeList = new ArrayList<>();
        mSelectPriceValueList = new ArrayList<>();
        mSelectStockTypeList = new ArrayList<>();
        mSelectStockValueList = new ArrayList<>();
        mBasicPriceNameList = new ArrayList<>();
        mSelectBasicStockList = new ArrayList<>();
        // Starting the percent and "nothing" rule lists empty rather than null lets the percent
        // watcher's null guards pass; with no rules, any non-empty input counts as legal until the
        // template replaces these lists.
        mPercentStockList = new ArrayList<>();
        mNothingStockCheckList = new ArrayList<>();

        // Two options in fixed order: brand, then goods. The type picker, the content row and the
        // submit map all compare the displayed text against these same strings to learn which mode
        // is active.
        selectList = new ArrayList<>();
        selectList.add(getString(R.string.release_batches_goods_select_for_brand));
        selectList.add(getString(R.string.release_batches_goods_select_for_goods));

        // The code expects arguments to be set; a missing bundle would throw here, before any
        // listener is wired.
        Bundle bundle = getArguments();
        mOwnerId = bundle.getString("ownerId");

        mPbUkid = bundle.getString("pbUkid");
        mType = bundle.getString("type");
        isModify = bundle.getBoolean("isModify");
        toAdd = bundle.getBoolean("toAdd");
        isTask = bundle.getBoolean("isTask");
        // Kept only so it can be sent back unchanged as pbObjectSelect in the submit map.
        mPbObjectSelect = bundle.getIntegerArrayList("pbObjectSelect");

        // All clickable rows and selectors route to the single onClick, which branches on the view
        // id.
        mRlSelectGoodsType.setOnClickListener(this);
        mRlSelectGoodsContent.setOnClickListener(this);
        mRlSelectGoodsPrice.setOnClickListener(this);
        mRlSelectGoodsAdjustType.setOnClickListener(this);
        mTvSelectGoodsPriceType.setOnClickListener(this);
        mRlSelectGoodsStockType.setOnClickListener(this);
        mTvSelectGoodsStockPriceType.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mRlReleaseStock.setOnClickListener(this);

        // The three numeric inputs open the custom keyboard from onTouch instead of the system
        // keyboard.
        mEtSelectGoodsPriceTypeTitle.setOnTouchListener(this);
        mEtSelectGoodsStockPriceType.setOnTouchListener(this);
        mEtPercentStock.setOnTouchListener(this);

        //基准价格
        Map<String, Object> priceMap = new HashMap<>();
        priceMap.put("ownerUkid", mOwnerId);
        // The response arrives in onSuccess under LOAD_PRICE_WAY, which then requests the
        // adjust-way template, so the two loads never overlap.
        httpPost("router/api?method=rs.getPriceType&version=1.0.0", priceMap, LOAD_PRICE_WAY);
        //隐藏系统键盘
        hideSystemKeyboard(mEtSelectGoodsPriceTypeTitle, mEtSelectGoodsStockPriceType, mEtPercentStock);
    }

    /**
     * 调价输入验收
     */
    public void setSelectGoodsPriceInput() {
        // setReleasePlace calls this after it assigns mCheckPriceList, so the loop below has rules
        // from the template's first price way and first direction.
        mEtSelectGoodsPriceTypeTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String input = s.toString().trim();
                    // The flag starts true and only the empty check or a failing rule clears it,
                    // so a non-empty input with no rules is legal.
                    mCheckPriceLegal = true;
                    //为空时隐藏提示语
                    if (TextUtils.isEmpty(input)) {
                        // Empty input is never legal. The rule loop below still runs, so a failing
                        // rule can change the hint text while the hint stays hidden.
                        mCheckPriceLegal = false;
                        mTvSelectGoodsPriceTypeTitle.setVisibility(View.GONE);
                    } else { //不为空默认数字类型
                        // A non-empty value first shows the neutral hint in blue; a failing rule
                        // below overwrites it with that rule's own message in red.
                        mTvSelectGoodsPriceTypeTitle.setText(getString(R.string.release_batches_goods_number_title));
                        mTvSelectGoodsPriceTypeTitle.setVisibility(View.VISIBLE);
                        mTvSelectGoodsPriceTypeTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                    }
                    //循环判断输入
                    for (SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX.CheckBeanXX bean : mCheckPriceList) {
                        // String.matches must match the whole input, so a rule of "\\d+" rejects
                        // "12a" even though it starts with digits. Only the first failing rule's
                        // message is shown, because of the break.
                        if (!input.matches(bean.getRegular())) {
                            mTvSelectGoodsPriceTypeTitle.setText(bean.getMsg());
                            mTvSelectGoodsPriceTypeTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                            mCheckPriceLegal = false;
                            break;
                        }
                    }
                    // Every edit re-evaluates the whole form, so the button tracks both this field
                    // and the other selections.
                    mConfirmBtn.setEnabled(checkIsConfirm());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调量数字输入验收
     */
    public void setSelectStockPriceInput() {
        // Attached by setReleaseStock after the defaults are applied. mCheckStockList is filled
        // only when a fixed_value way is in effect, either at load or from a picker.
        mEtSelectGoodsStockPriceType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String input = s.toString().trim();
                    // Same pattern as the price watcher: start legal, and clear the flag on empty
                    // input or on the first failing rule.
                    mCheckStockLegal = true;
                    if (TextUtils.isEmpty(input)) {
                        mCheckStockLegal = false;
                        mTvSelectGoodsStockPriceTypeTitle.setVisibility(View.GONE);
                    } else {
                        mTvSelectGoodsStockPriceTypeTitle.setText(getString(R.string.release_batches_goods_number_title));
                        mTvSelectGoodsStockPriceTypeTitle.setVisibility(View.VISIBLE);
                        mTvSelectGoodsStockPriceTypeTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                    }

                    // Until a fixed_value way has supplied rules, this list is null. The flag is
                    // then set from emptiness alone, and the button is not recomputed from this
                    // watcher.
                    if (mCheckStockList != null) {
                        for (SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean.CheckBean bean : mCheckStockList) {
                            if (!input.matches(bean.getRegular())) {
                                mTvSelectGoodsStockPriceTypeTitle.setText(bean.getMsg());
                                mTvSelectGoodsStockPriceTypeTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                                mCheckStockLegal = false;
                                break;
                            }
                        }
                        mConfirmBtn.setEnabled(checkIsConfirm());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调量百分比输入验收
     */
    public void setSelectStockPercentInput() {
        // Validates the single input shared by the percent and "nothing" stock modes.
        // mBasicStockType selects which rule list applies.
        mEtPercentStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String input = s.toString().trim();
                    // Start legal and let emptiness or a failing rule clear it, as in the other
                    // two watchers.
                    mCheckStockPercentLegal = true;
                    if (TextUtils.isEmpty(input)) {
                        mCheckStockPercentLegal = false;
                        mTvPercentTitle.setVisibility(View.GONE);
                    } else {
                        mTvPercentTitle.setText(getString(R.string.release_batches_goods_number_title));
                        mTvPercentTitle.setVisibility(View.VISIBLE);
                        mTvPercentTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                    }

                    // If no base stock type was ever set, no rules run and the button is not
                    // refreshed from this watcher.
                    if (!TextUtils.isEmpty(mBasicStockType)) {
                        // Under actual_qty, this field is visible only in percent mode, so the
                        // rules come from the percent function's check list.
                        if ("actual_qty".equals(mBasicStockType)) {
                            // The list was initialised in requestDatas and is null only if a
                            // template function had no check list. The early return also skips the
                            // button refresh.
                            if (mPercentStockList == null) {
                                return;
                            }
                            for (SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean.CheckBean bean : mPercentStockList) {
                                if (!input.matches(bean.getRegular())) {
                                    mTvPercentTitle.setText(bean.getMsg());
                                    mTvPercentTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                                    mCheckStockPercentLegal = false;
                                    break;
                                }
                            }
                        } else if ("nothing".equals(mBasicStockType)) {
                            if (mNothingStockCheckList == null) {
                                return;
                            }
                            for (SelectAdjustWayBean.PublishQtyBean.FunctionBeanX.CheckBeanX beanX : mNothingStockCheckList) {
                                if (!input.matches(beanX.getRegular())) {
                                    mTvPercentTitle.setText(beanX.getMsg());
                                    mTvPercentTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                                    mCheckStockPercentLegal = false;
                                    break;
                                }
                            }
                        }
                        // Any other base type code falls through with no rules, so a non-empty
                        // input stays legal.
                        mConfirmBtn.setEnabled(checkIsConfirm());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_select_batches_goods);
    }

    /**
     * Dispatches on the request code given to httpPost. Parsing failures in each branch are caught
     * and printed, which leaves the form's current state as it was.
     */
    @Override
    public void onSuccess(CommonClass response, int mRequestCode) {
        Map<String, Object> map;
        switch (mRequestCode) {
            case LOAD_RELEASE_PRICE:
                try {
                    // Parses the data payload with fastjson into the template bean that holds both
                    // the price and the stock adjustment trees.
                    SelectAdjustWayBean mSelectBean = JSON.parseObject(response.getData().toString(), SelectAdjustWayBean.class);
                    //发布价格设置
                    setReleasePlace(mSelectBean);
                    //发布库存设置
                    setReleaseStock(mSelectBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //获取公共的价格
            case LOAD_PRICE_WAY:
                // The template request is sent before the data is checked, so the adjust-way
                // choices still load when the owner has no base prices.
                try {
                    //获取调价
                    map = new HashMap<>();
                    map.put("type", "publish");
                    httpPost("router/api?method=templateInstance.getAdjustWayByPriceAndQty&version=1.0.0", map, LOAD_RELEASE_PRICE, false, null);

                    // With no data, isBasicPrice stays false, so tapping the base price row later
                    // shows the "no price" message instead of a picker.
                    if (response.getData() == null) {
                        isBasicPrice = false;
                        return;
                    }
                    // Parses the data as a list of price types; setBasicPriceBean turns it into
                    // the picker's names and its name-to-code lookup.
                    List<GetBasicPriceBean> list = JSON.parseArray(response.getData().toString(), GetBasicPriceBean.class);
                    //基准价格choice设置
                    setBasicPriceBean(list);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SUBMIT_DATA:
                try {
                    // Only code "0" counts as success. Any other code does nothing here, so the
                    // user stays on the form.
                    if ("0".equals(response.getCode())) {
                        // The data is stored as its plain string value, so a string id is kept
                        // as is.
                        mPbUkid = String.valueOf(response.getData());
                        //提交成功后再去请求数据，如果成功，删除栈内数据
                        popFragment();
                        //如果是回到marketFragment，再回退一个
                        if (toAdd) {
                            popFragment();
                        }
                        //跳转
                        ReleaseBatchesLoaddingFragment releaseBatchesLoaddingFragment = new ReleaseBatchesLoaddingFragment();
                        // The loading page gets the new pbUkid, the owner id under the key "buId",
                        // and the flags this page received, so it can carry on with the same
                        // context.
                        Bundle bundle = new Bundle();
                        bundle.putString("pbUkid", mPbUkid);
                        bundle.putString("buId", mOwnerId);
                        bundle.putString("type", mType);
                        bundle.putBoolean("isModify", isModify);
                        bundle.putBoolean("isTask", isTask);
                        releaseBatchesLoaddingFragment.setArguments(bundle);
                        // Pushed after the pops, so the loading page replaces this form and, when
                        // toAdd is set, the page beneath it as well.
                        pushFragment(releaseBatchesLoaddingFragment, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 基准价格设置
     */
    public void setBasicPriceBean(List<GetBasicPriceBean> list) {
        // Names are appended in list order, so mBasicPriceNameList lines up with mBasicPriceList.
        // An empty list still sets isBasicPrice to true, so the picker opens with no entries.
        mBasicPriceList = list;
        isBasicPrice = true;
        for (GetBasicPriceBean bean : list) {
            mBasicPriceNameList.add(bean.getPriceTypeName());
        }
    }

    /**
     * 设置调价
     */
    public void setReleasePlace(SelectAdjustWayBean mSelectBean) {
        // Uses the template's first price way and that way's first direction as defaults, then
        // attaches the price input watcher with the default direction's rules.
        try {
            List<SelectAdjustWayBean.PublishPriceBean> priceList = mSelectBean.getPublishPrice();
            mReleasePriceList = priceList;
            for (SelectAdjustWayBean.PublishPriceBean priceBean : priceList) {
                mSelectPriceTypeList.add(priceBean.getName());
            }
            // With no price ways, the method returns before the watcher is attached, so typing a
            // price never sets mCheckPriceLegal and submit stays disabled.
            if (mSelectPriceTypeList.size() == 0 || priceList.size() == 0) {
                return;
            }
            SelectAdjustWayBean.PublishPriceBean summarizeBean = priceList.get(0);
            List<SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX> functionList = summarizeBean.getFunction();
            // This takes the first function without checking that the list is non-empty; an empty
            // or missing list throws and is caught below, leaving the defaults unset.
            SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX functionBean = functionList.get(0);
            //调价方式
            mTvSelectGoodsAdjustTypeValue.setText(summarizeBean.getName());
            mTvSelectGoodsAdjustTypeValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
            mTvSelectGoodsPriceUnit.setText(summarizeBean.getUnit());

            //调价按钮
            mTvSelectGoodsPriceType.setText(functionBean.getName());
            //设置调价加减
            mPriceAdjustDirection = functionBean.getCode();
            // These two codes, with mPriceAdjustDirection, are what the submit map sends as
            // priceAdjustWay and priceAdjustDirection.
            mPriceAdjustWay = summarizeBean.getCode();
            mTvSelectGoodsPriceType.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));

            //设置调价提示语验收
            mCheckPriceList = functionBean.getCheck();
            // Attached only after mCheckPriceList is set, because the watcher loops over it on
            // each edit.
            setSelectGoodsPriceInput();
            //功能方式
            setReleasePriceFunctionData(functionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置调量
     */
    public void setReleaseStock(SelectAdjustWayBean mSelectBean) {
        // Applies the template's first stock base type as the default and configures the stock
        // rows for it. It then attaches both stock watchers and takes the form snapshot.
        try {
            List<SelectAdjustWayBean.PublishQtyBean> qtyList = mSelectBean.getPublishQty();
            mReleaseStockList = qtyList;
            // With no stock types, the method returns before the watchers and getBeforeValues run.
            // mViews stays null, so contrastValues reports no change and back pops without asking.
            if (qtyList.size() == 0) {
                return;
            }
            for (SelectAdjustWayBean.PublishQtyBean qtyBean : qtyList) {
                mSelectBasicStockList.add(qtyBean.getName());
            }
            //基准库存总方式
            SelectAdjustWayBean.PublishQtyBean qtyBean = qtyList.get(0);
            String code = qtyBean.getCode();
            // The percent watcher reads this to pick its rule list. The base stock picker updates
            // it only when the chosen type is actual_qty or nothing.
            mBasicStockType = qtyBean.getCode();
            switch (code) {
                //无
                case "nothing":
                    mQtyAdjustWay = qtyBean.getCode();
                    //百分比和无用的单位
                    mTvStockPercentUnit.setText(qtyBean.getUnit());
                    List<SelectAdjustWayBean.PublishQtyBean.FunctionBeanX> functionXList = qtyBean.getFunction();
                    // This return leaves setReleaseStock entirely, not just the switch, so no
                    // stock watchers are attached and no snapshot is taken when the "nothing" type
                    // has no functions.
                    if (functionXList == null || functionXList.size() == 0) return;
                    // The "nothing" type has no inner adjustment choice, so the stock-type row is
                    // hidden and only the value input with its unit remains.
                    mRlSelectGoodsStockType.setVisibility(View.GONE);
                    SelectAdjustWayBean.PublishQtyBean.FunctionBeanX functionXBean = functionXList.get(0);
                    mNothingStockCheckList = functionXBean.getCheck();
                    break;
                //实际量
                case "actual_qty":
                    // For the actual_qty base type, the inner list offers the adjustment modes
                    // (percent or fixed_value), and its names fill the stock-type picker.
                    mRlSelectGoodsStockType.setVisibility(View.VISIBLE);
                    //获取内部数据
                    List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean> actualQtyList = qtyBean.getActualQty();
                    for (SelectAdjustWayBean.PublishQtyBean.ActualQtyBean qtyBeanX : actualQtyList) {
                        mSelectStockTypeList.add(qtyBeanX.getName());
                    }
                    //内部实际量方式
                    SelectAdjustWayBean.PublishQtyBean.ActualQtyBean qtyBeanX = actualQtyList.get(0);
                    List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean> functionBeanList = qtyBeanX.getFunction();
                    //内部实际量功能
                    SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean functionBeanXX = functionBeanList.get(0);
                    String qtyCode = qtyBeanX.getCode();
                    mTvSelectGoodsStockTypeValue.setText(qtyBeanX.getName());
                    mTvSelectGoodsStockUnit.setText(qtyBeanX.getUnit());
                    mTvSelectGoodsStockTypeValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                    switch (qtyCode) {
                        //百分比
                        case "percent":
                            // Percent mode takes its rules from the first function. It carries no
                            // direction, and submit sends a null qtyAdjustDirection whenever the
                            // percent layout is showing.
                            mQtyAdjustWay = qtyCode;
                            mPercentStockList = functionBeanXX.getCheck();
                            //百分比，和无的单位可能是一样的
                            mllSelectGoodsNumber.setVisibility(View.GONE);
                            mRlSelectGoodsPercent.setVisibility(View.VISIBLE);
                            break;
                        //固定值
                        case "fixed_value":
                            mQtyAdjustWay = qtyCode;
                            //内部实际量加减
                            mQtyAdjustDirection = functionBeanXX.getCode();
                            mCheckStockList = functionBeanXX.getCheck();
                            mTvSelectGoodsStockPriceType.setText(functionBeanXX.getName());
                            mTvSelectGoodsStockPriceType.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                            //设置具体功能
                            setReleaseStockFunctionData(functionBeanList);
                            break;
                    }
                    break;
            }
            // Both watchers are attached after the defaults, so the defaults set here do not
            // trigger validation; only later edits do.
            setSelectStockPriceInput();
            setSelectStockPercentInput();
            // Taken last, so the defaults just applied are part of the baseline and do not count
            // as unsaved changes on back-press.
            getBeforeValues();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置发布价格功能
     */
    public void setReleasePriceFunctionData(List<SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX> priceXList) {
        // Clears before refilling, so choosing another price way replaces the direction options
        // instead of adding to them. The stored list is what the direction picker searches for
        // codes and rules.
        mReleasePriceWayList = priceXList;
        try {
            mSelectPriceValueList.clear();
            for (SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX functionBeanX : priceXList) {
                mSelectPriceValueList.add(functionBeanX.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置发布库存方式
     */
    public void setReleaseStockFunctionData(List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean> stockList) {
        // Same as for price: clears and refills the stock direction options, and keeps the list
        // for the stock direction picker's lookup.
        mReleaseStockWayList = stockList;
        try {
            mSelectStockValueList.clear();
            for (SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean functionBean : stockList) {
                mSelectStockValueList.add(functionBean.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives results from the brand and goods selection pages and dispatches on the event's msg
     * string; an unrecognised msg changes nothing but still refreshes the button.
     */
    public void onEventMainThread(BrandReleaseEvent event) {
        try {
            String msg = event.getMsg();
            switch (msg) {
                case "SelectBrandFragment":
                    // The brand names are kept so they can preselect brands when the brand page is
                    // reopened, and they are sent as brandIdList on submit. The label shows the
                    // event's count.
                    mBrandsNameList = event.getBrandNameList();
                    //数据
                    mTvSelectGoodsContentValue.setText(StringUtils.getResourceStr(mActivity, R.string.release_batches_goods_items, event.getCount()));
                    mTvSelectGoodsContentValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                    break;
                case "SelectGoodsSearchFragment":
                    mSelectList = event.getSelectGoodsList();
                    // An empty goods selection resets the label to the placeholder and returns
                    // before the button refresh. The placeholder then makes checkIsConfirm fail on
                    // its next call.
                    if (mSelectList.size() == 0) {
                        mTvSelectGoodsContentValue.setText(getString(R.string.release_batches_goods_select_title));
                        mTvSelectGoodsContentValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c5_45494e));
                        return;
                    } else {
                        mTvSelectGoodsContentValue.setText(StringUtils.getResourceStr(mActivity, R.string.release_batches_goods_items, mSelectList.size()));
                        mTvSelectGoodsContentValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                    }
                    break;
                //第一次搜索回来，第二次搜索暂时无用
                case "search":
                    // Only the search text is kept, so it can be handed back to the goods search
                    // page when that page is reopened.
                    mSearch = event.getSearch();
                    break;
            }
            mConfirmBtn.setEnabled(this.checkIsConfirm());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler for every clickable view, branching on id. Each picker callback ends by
     * recomputing checkIsConfirm, except on the early-return paths noted inside.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.rl_select_goods_type) {
                //选择货品选择
                String value = mTvSelectGoodsTypeValue.getText().toString().trim();
                new ChoosePickerDialog.Builder(getActivity())
                        .setData(selectList)
                        .setTitle(getString(R.string.release_batches_goods_type))
                        .setSelection(value)
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selectedData, int selectedIndex) {
                                // Changing the mode resets the content label to the placeholder,
                                // which fails checkIsConfirm until new content is chosen. Choosing
                                // brand clears the brand names, and choosing goods clears the
                                // goods selection and the search.
                                if (!selectedData.equals(value) && getString(R.string.release_batches_goods_select_for_brand).equals(selectedData)) {
                                    mTvSelectGoodsContentValue.setText(getString(R.string.release_batches_goods_select_title));
                                    mTvSelectGoodsContentValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c5_45494e));
                                    mBrandsNameList = null;
                                }
                                if (!selectedData.equals(value) && getString(R.string.release_batches_goods_select_for_goods).equals(selectedData)) {
                                    mTvSelectGoodsContentValue.setText(getString(R.string.release_batches_goods_select_title));
                                    mTvSelectGoodsContentValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c5_45494e));
                                    mSelectList = null;
                                    mSearch = null;
                                }
                                //修改可以填写区域
                                mTvSelectGoodsTypeValue.setText(selectedData);
                                mTvSelectGoodsTypeValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                // Picking any type enables the content row that initView disabled.
                                mTvSelectGoodsContentTitle.setEnabled(true);
                                mTvSelectGoodsContentValue.setEnabled(true);
                                mRlSelectGoodsContent.setEnabled(true);
                                mConfirmBtn.setEnabled(checkIsConfirm());
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create().show();
            } else if (view.getId() == R.id.rl_select_goods_content) {//货品内容选择说明
                //品牌或商品选择
                String content = mTvSelectGoodsTypeValue.getText().toString().trim();
                // The mode comes from the displayed type text: brand opens the brand page with the
                // current names, and anything else opens the goods search page with the current
                // selection and search text.
                if (getString(R.string.release_batches_goods_select_for_brand).equals(content)) {
                    SelectBrandFragment selectBrandFragment = new SelectBrandFragment();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("names", mBrandsNameList);
                    bundle.putString("ownerId", mOwnerId);
                    selectBrandFragment.setArguments(bundle);
                    pushFragment(selectBrandFragment, true);
                } else {
                    SelectGoodsSearchFragment selectGoodsSearchFragment = new SelectGoodsSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("buId", mOwnerId);
                    //查询条件id
                    bundle.putString("pbUkid", mPbUkid);
                    //商品选择（判断那个已经选择过）
                    bundle.putSerializable("select", mSelectList);
                    //搜索条件(string)
                    bundle.putSerializable("search", mSearch);
                    selectGoodsSearchFragment.setArguments(bundle);
                    pushFragment(selectGoodsSearchFragment, true);
                }
                // Runs when the page is pushed, before any selection comes back; the event handler
                // recomputes the state again when results arrive.
                mConfirmBtn.setEnabled(checkIsConfirm());
            } else if (view.getId() == R.id.rl_select_goods_price) {
                //基准价格选择
                if (!isBasicPrice) {
                    mTvSelectGoodsPriceValue.setText(getString(R.string.contract_basic_price_null));
                    mTvSelectGoodsPriceValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                } else {
                    String value = mTvSelectGoodsPriceValue.getText().toString().trim();
                    new ChoosePickerDialog.Builder(getActivity())
                            .setData(mBasicPriceNameList)
                            .setTitle(getString(R.string.release_batches_goods_basic_price))
                            .setSelection(value)
                            .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(String selectedData, int selectedIndex) {
                                    //获取基准价格CODE
                                    for (GetBasicPriceBean bean : mBasicPriceList) {
                                        if (selectedData.equals(bean.getPriceTypeName())) {
                                            mBasicPriceCode = bean.getPriceTypeCode();
                                            break;
                                        }
                                    }
                                    //insertData
                                    mTvSelectGoodsPriceValue.setText(selectedData);
                                    mTvSelectGoodsPriceValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                    //刷新数据状态
                                    mConfirmBtn.setEnabled(checkIsConfirm());
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .create().show();
                }
            } else if (view.getId() == R.id.rl_select_goods_adjust_type) {
                // Both the current way and the current direction name are captured; the direction
                // name is used below to carry its rules over into the new way.
                String value = mTvSelectGoodsAdjustTypeValue.getText().toString();
                mPriceValue = mTvSelectGoodsPriceType.getText().toString().trim();
                //调价选项
                new ChoosePickerDialog.Builder(getActivity())
                        .setData(mSelectPriceTypeList)
                        .setSelection(value)
                        .setTitle(getString(R.string.release_batches_goods_adjust_type))
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selectedData, int selectedIndex) {
                                // A different way clears the price input, and the watcher then
                                // marks it illegal, so the user must re-enter a value that fits
                                // the new way.
                                if (!value.equals(selectedData)) {
                                    mEtSelectGoodsPriceTypeTitle.setText("");
                                }
                                //赋值
                                mTvSelectGoodsAdjustTypeValue.setText(selectedData);
                                mTvSelectGoodsAdjustTypeValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                List<SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX> updateBeanList = null;
                                // Finds the way with the chosen name, then updates its code, unit
                                // and direction options. With duplicate names, the last match
                                // wins.
                                for (SelectAdjustWayBean.PublishPriceBean priceBeanX : mReleasePriceList) {
                                    String function = priceBeanX.getName();
                                    if (selectedData.equals(function)) {
                                        //调价方式code
                                        mPriceAdjustWay = priceBeanX.getCode();
                                        //调价方式list
                                        updateBeanList = priceBeanX.getFunction();
                                        //百分比和无用的单位
                                        mTvSelectGoodsPriceUnit.setText(priceBeanX.getUnit());
                                        //调价方式,加减
                                        setReleasePriceFunctionData(updateBeanList);
                                    }
                                }
                                mConfirmBtn.setEnabled(checkIsConfirm());
                                // Keeps the current direction if the new way has one with the same
                                // name, by loading that direction's rules. Otherwise
                                // mCheckPriceList and mPriceAdjustDirection keep their earlier
                                // values.
                                if (updateBeanList != null) {
                                    for (SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX beanXX : updateBeanList) {
                                        if (mPriceValue.equals(beanXX.getName())) {
                                            mCheckPriceList = beanXX.getCheck();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create().show();
            } else if (view.getId() == R.id.tv_select_goods_price_type) {
                //调价方式
                mPriceValue = mTvSelectGoodsPriceType.getText().toString().trim();
                // The input is read when the picker opens and is checked against the new
                // direction's rules in onSelected; it is not read again.
                final String input = mEtSelectGoodsPriceTypeTitle.getText().toString();
                new ChoosePickerDialog.Builder(getActivity())
                        .setData(mSelectPriceValueList)
                        .setSelection(mPriceValue)
                        .setTitle(getString(R.string.release_batches_goods_adjust_type_a))
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selectedData, int selectedIndex) {
                                mTvSelectGoodsPriceType.setText(selectedData);
                                mTvSelectGoodsPriceType.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                // Looks up the direction by name in the current way's list and
                                // stores its code and its rules; with duplicate names, the last
                                // match wins.
                                for (SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX priceBeanXX : mReleasePriceWayList) {
                                    if (selectedData.equals(priceBeanXX.getName())) {
                                        mPriceAdjustDirection = priceBeanXX.getCode();
                                        mCheckPriceList = priceBeanXX.getCheck();
                                    }
                                }
                                mConfirmBtn.setEnabled(checkIsConfirm());
                                // As in the watcher, the first failing rule sets the hint and the
                                // flag and stops the loop.
                                for (SelectAdjustWayBean.PublishPriceBean.FunctionBeanXX.CheckBeanXX bean : mCheckPriceList) {
                                    if (!input.matches(bean.getRegular())) {
                                        mTvSelectGoodsPriceTypeTitle.setText(bean.getMsg());
                                        mTvSelectGoodsPriceTypeTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                                        mCheckPriceLegal = false;
                                        break;
                                    } else {
                                        mTvSelectGoodsPriceTypeTitle.setText(getString(R.string.release_batches_goods_number_title));
                                        mTvSelectGoodsPriceTypeTitle.setVisibility(View.VISIBLE);
                                        mTvSelectGoodsPriceTypeTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                        mCheckPriceLegal = true;
                                    }
                                }
                                mConfirmBtn.setEnabled(checkIsConfirm());
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create().show();
            } else if (view.getId() == R.id.rl_select_goods_stock_type) {
                // The stock-type picker switches between the percent and fixed_value modes inside
                // the actual_qty base type.
                final String value = mTvSelectGoodsStockTypeValue.getText().toString();
                //调量方式
                new ChoosePickerDialog.Builder(getActivity())
                        .setData(mSelectStockTypeList)
                        .setSelection(value)
                        .setTitle(getString(R.string.release_batches_goods_adjust_type))
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selectedData, int selectedIndex) {
                                //如果修改后清空重新输入
                                if (!selectedData.equals(value)) {
                                    // A changed choice clears both stock inputs; their watchers
                                    // then mark the inputs illegal until new values are entered.
                                    mEtSelectGoodsStockPriceType.setText("");
                                    mEtPercentStock.setText("");
                                }
                                //选择基准后刷新重新获取选项
                                mTvSelectGoodsStockTypeValue.setText(selectedData);
                                mTvSelectGoodsStockTypeValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                //获取库存方式
                                List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean> stockList = null;
                                // The options always come from the actual_qty entry, whatever base
                                // type is currently displayed.
                                for (SelectAdjustWayBean.PublishQtyBean qtyBean : mReleaseStockList) {
                                    if (qtyBean.getCode().equals("actual_qty")) {
                                        stockList = qtyBean.getActualQty();
                                        break;
                                    }
                                }
                                // Re-picking the same entry, or a template without actual_qty,
                                // returns here without changing the layout or refreshing the
                                // button.
                                if (stockList == null || selectedData.equals(value)) return;

                                //既是选择单位
                                for (SelectAdjustWayBean.PublishQtyBean.ActualQtyBean qtyBeanX : stockList) {
                                    String code = qtyBeanX.getCode();
                                    String units = qtyBeanX.getUnit();
                                    List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean> qtyBeanList = null;
                                    // Percent mode takes its rules and unit from the first
                                    // function and shows the percent layout. No direction options
                                    // are set, because percent carries no direction.
                                    if (code.equals("percent") && selectedData.equals(qtyBeanX.getName())) {
                                        qtyBeanList = qtyBeanX.getFunction();
                                        // An empty function list returns from onSelected itself,
                                        // leaving the inputs cleared but the layout and codes
                                        // unchanged.
                                        if (qtyBeanList == null || qtyBeanList.size() == 0) return;
                                        //方式取代码
                                        mPercentStockList = qtyBeanList.get(0).getCheck();
                                        mTvStockPercentUnit.setText(units);
                                        mllSelectGoodsNumber.setVisibility(View.GONE);
                                        mRlSelectGoodsPercent.setVisibility(View.VISIBLE);
                                        mQtyAdjustWay = qtyBeanX.getCode();
                                    } else if (code.equals("fixed_value") && selectedData.equals(qtyBeanX.getName())) {
                                        mQtyAdjustWay = qtyBeanX.getCode();
                                        mTvSelectGoodsStockUnit.setText(units);
                                        mllSelectGoodsNumber.setVisibility(View.VISIBLE);
                                        mRlSelectGoodsPercent.setVisibility(View.GONE);
                                        qtyBeanList = qtyBeanX.getFunction();
                                        if (qtyBeanList == null || qtyBeanList.size() == 0) return;
                                        //选择的第一条方式认为是首选的
                                        SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean functionBean = qtyBeanList.get(0);
                                        mQtyAdjustDirection = functionBean.getCode();
                                        mTvSelectGoodsStockPriceType.setText(functionBean.getName());
                                        mTvSelectGoodsStockPriceType.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                        mTvSelectGoodsStockUnit.setText(qtyBeanX.getUnit());
                                        //设置调量方式
                                        setReleaseStockFunctionData(qtyBeanList);
                                        //设置调量条件
                                        mCheckStockList = functionBean.getCheck();
                                    }
                                }
                                mConfirmBtn.setEnabled(checkIsConfirm());
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create().show();
            } else if (view.getId() == R.id.tv_select_goods_stock_price) {
                // The stock direction picker for fixed_value mode; the current input is captured
                // when it opens, for re-checking after the pick.
                String mStockValue = mTvSelectGoodsStockPriceType.getText().toString().trim();
                final String inputStock = mEtSelectGoodsStockPriceType.getText().toString().trim();
                //调量方式
                new ChoosePickerDialog.Builder(getActivity())
                        .setData(mSelectStockValueList)
                        .setSelection(mStockValue)
                        .setTitle(getString(R.string.release_batches_goods_adjust_type_a))
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selectedData, int selectedIndex) {
                                //刷新数据状态
                                mTvSelectGoodsStockPriceType.setText(selectedData);
                                mTvSelectGoodsStockPriceType.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                //选择方式，赋值
                                for (SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean qtyBeanX : mReleaseStockWayList) {
                                    if (selectedData.equals(qtyBeanX.getName())) {
                                        mQtyAdjustDirection = qtyBeanX.getCode();
                                        mCheckStockList = qtyBeanX.getCheck();
                                    }
                                }
                                mConfirmBtn.setEnabled(checkIsConfirm());
                                // Re-validates the captured input. The flag ends true only if
                                // every rule passes, and an empty rule list leaves both the flag
                                // and the hint unchanged.
                                for (SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean.CheckBean bean : mCheckStockList) {
                                    if (!inputStock.matches(bean.getRegular())) {
                                        mTvSelectGoodsStockPriceTypeTitle.setText(bean.getMsg());
                                        mTvSelectGoodsStockPriceTypeTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c11_fe502e));
                                        mCheckStockLegal = false;
                                        break;
                                    } else {
                                        mTvSelectGoodsStockPriceTypeTitle.setText(getString(R.string.release_batches_goods_number_title));
                                        mTvSelectGoodsStockPriceTypeTitle.setVisibility(View.VISIBLE);
                                        mTvSelectGoodsStockPriceTypeTitle.setTextColor(ActivityCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                        mCheckStockLegal = true;
                                    }
                                }
                                mConfirmBtn.setEnabled(checkIsConfirm());
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create().show();
            } else if (R.id.rl_release_stock == view.getId()) {
                //基准库存
                final String select = mTvBasicStock.getText().toString().trim();
                new ChoosePickerDialog.Builder(getActivity())
                        .setData(mSelectBasicStockList)
                        .setSelection(select)
                        .setTitle(getString(R.string.release_batches_goods_adjust_type))
                        .setOnDataSelectedListener(new ChoosePickerDialog.OnSelectedListener() {
                            @Override
                            public void onSelected(String selectedData, int selectedIndex) {
                                if (!select.equals(selectedData)) {
                                    //如果修改后清空重新输入
                                    mEtSelectGoodsStockPriceType.setText("");
                                    mEtPercentStock.setText("");
                                    //选择基准后刷新重新获取选项
                                    mTvBasicStock.setText(selectedData);
                                    mTvBasicStock.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));
                                    for (SelectAdjustWayBean.PublishQtyBean releaseBean : mReleaseStockList) {
                                        // Matching needs both the name and the code, so a type
                                        // whose code is neither actual_qty nor nothing updates the
                                        // label but leaves the layout and codes as they were.
                                        if (releaseBean.getName().equals(selectedData) && releaseBean.getCode().equals("actual_qty")) {
                                            //基准库存方式
                                            mBasicStockType = releaseBean.getCode();
                                            //赋值单位
                                            mRlSelectGoodsStockType.setVisibility(View.VISIBLE);
                                            // The number layout is shown first; the percent branch
                                            // below swaps it back if the first inner mode is
                                            // percent.
                                            mllSelectGoodsNumber.setVisibility(View.VISIBLE);
                                            mRlSelectGoodsPercent.setVisibility(View.GONE);
                                            //获取内部实际量筛选，数字化
                                            List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean> qtyBeanXList = releaseBean.getActualQty();
                                            // With no inner modes, onSelected returns after
                                            // clearing the inputs and updating the label, without
                                            // refreshing the button.
                                            if (qtyBeanXList == null || qtyBeanXList.size() == 0)
                                                return;
                                            SelectAdjustWayBean.PublishQtyBean.ActualQtyBean actualBeanX = qtyBeanXList.get(0);
                                            //获取方式，百分比或者数字
                                            String value = actualBeanX.getCode();
                                            //获取单位
                                            String unit = actualBeanX.getUnit();
                                            //获取方式
                                            String des = actualBeanX.getName();
                                            //获取内部实际量
                                            List<SelectAdjustWayBean.PublishQtyBean.ActualQtyBean.FunctionBean> functionListX = actualBeanX.getFunction();
                                            //赋值调量方式
                                            mTvSelectGoodsStockTypeValue.setText(des);
                                            mTvSelectGoodsStockTypeValue.setTextColor(ContextCompat.getColor(mActivity, R.color.common_color_c1_405ec1));

                                            // The mode label is set before this check, so an empty
                                            // function list still leaves the new label showing,
                                            // while the codes and rules keep their earlier values.
                                            if (functionListX == null || functionListX.size() == 0) return;
                                            // Applies the first inner mode as the default, using
                                            // the same rules as the actual_qty default in
                                            // setReleaseStock.
                                            switch (value) {
                                                //如果是百分比，取百分比数据，并且初始化样式
                                                case "percent":
                                                    mQtyAdjustWay = value;
                                                    mPercentStockList = functionListX.get(0).getCheck();
                                                    //赋值单位
                                                    mTvStockPercentUnit.setText(unit);
                                                    mllSelectGoodsNumber.setVisibility(View.GONE);
                                                    mRlSelectGoodsPercent.setVisibility(View.VISIBLE);
                                                    break;
                                                //如果是数字，取固定值数据，并且初始化样式
                                                case "fixed_value":
                                                    mQtyAdjustWay = value;
                                                    //选择的第一条方式认为是首选的
                                                    mQtyAdjustDirection = functionListX.get(0).getCode();
                                                    mTvSelectGoodsStockUnit.setText(unit);
                                                    mllSelectGoodsNumber.setVisibility(View.VISIBLE);
                                                    mRlSelectGoodsPercent.setVisibility(View.GONE);
                                                    //设置调量方式
                                                    setReleaseStockFunctionData(functionListX);
                                                    //设置调量范围
                                                    mCheckStockList = functionListX.get(0).getCheck();
                                                    break;
                                            }
                                        } else if (releaseBean.getName().equals(selectedData) && releaseBean.getCode().equals("nothing")) {
                                            mQtyAdjustWay = releaseBean.getCode();
                                            mBasicStockType = releaseBean.getCode();
                                            //百分比和无用的单位
                                            mTvStockPercentUnit.setText(releaseBean.getUnit());
                                            //隐藏库存调量方式
                                            mRlSelectGoodsStockType.setVisibility(View.GONE);
                                            mllSelectGoodsNumber.setVisibility(View.GONE);
                                            mRlSelectGoodsPercent.setVisibility(View.VISIBLE);
                                            List<SelectAdjustWayBean.PublishQtyBean.FunctionBeanX> functionBeanXList = releaseBean.getFunction();
                                            // With no functions, this returns before the rules are
                                            // set and before the button refresh;
                                            // mNothingStockCheckList keeps its earlier list.
                                            if (functionBeanXList == null || functionBeanXList.size() == 0) return;
                                            SelectAdjustWayBean.PublishQtyBean.FunctionBeanX beanXX = functionBeanXList.get(0);
                                            mNothingStockCheckList = beanXX.getCheck();
                                        }
                                    }
                                    mConfirmBtn.setEnabled(checkIsConfirm());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .create().show();
            } else if (R.id.btn_confirm == view.getId()) {
                //提交
                Map<String, Object> map = new HashMap<>();
                List<String> idList = new ArrayList<>();
                // In brand mode, mSelectList is normally null after the mode switch, so itemIdList
                // is sent as an empty list.
                if (mSelectList != null) {
                    for (SelectGoodsBean.ListBean listBean : mSelectList) {
                        idList.add(listBean.getProductUkid());
                    }
                }
                String goodsType = mTvSelectGoodsTypeValue.getText().toString().trim();
                String qtityNumber = mEtSelectGoodsPriceTypeTitle.getText().toString().trim();
                String qtityNumbers = null;
                //数字
                if (mllSelectGoodsNumber.getVisibility() == View.VISIBLE) {
                    qtityNumbers = mEtSelectGoodsStockPriceType.getText().toString().trim();
                } else if (mRlSelectGoodsPercent.getVisibility() == View.VISIBLE) {//百分比
                    qtityNumbers = mEtPercentStock.getText().toString().trim();
                    mQtyAdjustDirection = null;
                }

                // Null when no base price was picked, including when the owner has none.
                map.put("basePriceType", mBasicPriceCode);
                //货品 = 2, 品牌 = 1
                map.put("selectProductWay", (goodsType.equals(getString(R.string.release_batches_goods_select_for_goods))) ? "2" : "1");
                // The brand list sent is the names list taken from the brand page event, and it is
                // null after switching to goods mode or when no brands were chosen.
                map.put("brandIdList", mBrandsNameList);
                map.put("itemIdList", idList);
                map.put("pbUkid", mPbUkid);
                map.put("priceAdjustDirection", mPriceAdjustDirection);
                map.put("priceAdjustValue", qtityNumber);
                map.put("priceAdjustWay", mPriceAdjustWay);
                map.put("qtyAdjustDirection", mQtyAdjustDirection);
                map.put("qtyAdjustValue", qtityNumbers);
                map.put("qtyAdjustWay", mQtyAdjustWay);
                map.put("supplierBusinessId", mOwnerId);
                //默认发布为3
                map.put("type", "3");
                // Sent exactly as received in the arguments, possibly null.
                map.put("pbObjectSelect", mPbObjectSelect);
                // The button is enabled only after checkIsConfirm passes, but this handler does
                // not re-check, so the map holds whatever is stored at tap time.
                httpPost("router/api?method=pbResource.batchSubmit&version=1.0.0", map, SUBMIT_DATA, true, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重写返回，
     * 在系统返回的情况下，判断是否修改
     * 1，无修改，正常返回
     * 2，有修改，弹窗提示。点击返回，不保存。点击取消则不返回。
     */
    @Override
    protected boolean isBackReturn() {
        return true;
    }

    @Override
    protected void onBackPressed() {
        // The base handling runs first. contrastValues returns true when nothing has changed, so
        // an unchanged form pops immediately.
        super.onBackPressed();
        boolean isModifyData = contrastValues();
        if (isModifyData) {
            popFragment();
        } else {
            // On changes, the dialog asks first. Its confirm action pops without saving, and its
            // cancel action only dismisses, so the user stays on the form.
            new CustomDialog.Builder(mActivity)
                    .setTitleTextId(R.string.contract_string_confirm_cancel_text)
                    .setContentTextId(R.string.release_batches_back_tips)
                    .setConfirmBtnText(R.string.contract_string_cancel_text)
                    .setCancelBtnText(R.string.release_object_dont_back)
                    .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnConfirmListener(new CustomDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(CustomDialog dialog, View view) {
                            popFragment();
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An OnTouchListener receives every event of a gesture (down, move, up), so the numeric
        // keyboard is opened only on the up. Returning false lets the EditText still take the
        // touch for focus and cursor.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The dialog is kept in a field so its confirm callback can dismiss it. Each touch release
        // opens a new one and replaces the reference.
        mDialog = KeyboardUtil.showKeyboard(mActivity, VirtualKeyBoardView.FLOATNUMBER, true, new VirtualKeyBoardView.OnConfirmListener() {
            @Override
            public void confirm() {
                mDialog.dismiss();
            }
        });
        return false;
    }

    /**
     * Sets the window's soft input mode to always hidden, once per view with the same effect each
     * time. It then tries two focus-keyboard methods by reflection; each try has its own catch, so
     * a method missing on the running platform does not stop the other attempt.
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        for (EditText aMNumber : mNumber) {
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            try {
                // getMethod finds only public methods, so this works only where the platform
                // exposes setShowSoftInputOnFocus publicly.
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(aMNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(aMNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取之前的值
     */
    private void getBeforeValues() {
        // Order matters: contrastValues compares by index, so the view list must be the same when
        // the baseline is taken and when it is compared. Twelve views are tracked, the inputs
        // included.
        mViews = new ArrayList<>();
        mBeforeValues = new ArrayList<>();
        mAfterValues = new ArrayList<>();
        mViews.add(mTvSelectGoodsTypeValue);
        mViews.add(mTvSelectGoodsContentTitle);
        mViews.add(mTvSelectGoodsContentValue);
        mViews.add(mTvSelectGoodsPriceValue);
        mViews.add(mTvSelectGoodsAdjustTypeValue);
        mViews.add(mTvSelectGoodsPriceType);
        mViews.add(mEtSelectGoodsPriceTypeTitle);
        mViews.add(mTvSelectGoodsStockTypeValue);
        mViews.add(mTvSelectGoodsStockPriceType);
        mViews.add(mEtSelectGoodsStockPriceType);
        mViews.add(mTvBasicStock);
        mViews.add(mEtPercentStock);
        // Called once at the end of setReleaseStock, so the baseline holds the defaults from the
        // template.
        mBeforeValues = getTextValues(mViews);
    }

    /**
     * 获取要对比的值
     */
    private ArrayList<String> getTextValues(ArrayList<TextView> views) {
        // Text is trimmed, so adding or removing only surrounding spaces never counts as a change.
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            String value = views.get(i).getText().toString().trim();
            values.add(value);
        }
        return values;
    }

    /**
     * 判断view是否改变
     */
    public boolean contrastValues() {
        // No baseline means setReleaseStock never reached getBeforeValues, and the form is treated
        // as unchanged.
        if (mViews == null) {
            return true;
        }
        mAfterValues = getTextValues(mViews);
        // Returns false at the first index whose text differs. For example, if only the price
        // input went from "" to "5", index 6 differs and back then asks before leaving.
        for (int i = 0; i < mBeforeValues.size(); i++) {
            if (!mBeforeValues.get(i).equals(mAfterValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按钮状态检验
     */
    public boolean checkIsConfirm() {
        // A row still showing the select placeholder, or a direction still showing the type
        // placeholder, disables submit. The legality flags then decide for the inputs.
        final String selectText = getString(R.string.release_batches_goods_select_title);
        final String selectTypeText = getString(R.string.release_batches_goods_number_type);
        String goodsTypeValue = mTvSelectGoodsTypeValue.getText().toString().trim();
        String goodsContentValue = mTvSelectGoodsContentValue.getText().toString().trim();
        String goodsPriceValue = mTvSelectGoodsPriceValue.getText().toString().trim();
        String goodsAdjustTypeValue = mTvSelectGoodsAdjustTypeValue.getText().toString().trim();
        String goodsStockTypeValue = mTvSelectGoodsStockTypeValue.getText().toString().trim();
        String goodsSelectType = mTvSelectGoodsPriceType.getText().toString().trim();
        String stockSelectType = mTvSelectGoodsStockPriceType.getText().toString().trim();
        // The visible stock layout decides which stock input counts. The number layout needs a
        // chosen stock direction and mCheckStockLegal, while the percent layout needs only
        // mCheckStockPercentLegal.
        if (mllSelectGoodsNumber.getVisibility() == View.VISIBLE) {
            return !(goodsTypeValue.equals(selectText)
                    || goodsContentValue.equals(selectText)
                    || goodsPriceValue.equals(selectText)
                    || goodsAdjustTypeValue.equals(selectText)
                    || goodsStockTypeValue.equals(selectText)
                    || goodsSelectType.equals(selectTypeText)
                    || stockSelectType.equals(selectTypeText))
                    && mCheckPriceLegal
                    && mCheckStockLegal;
        } else {
            // Percent and "nothing" modes skip the stock direction check, because those modes show
            // no direction choice and submit sends a null direction for them.
            return !(goodsTypeValue.equals(selectText)
                    || goodsContentValue.equals(selectText)
                    || goodsPriceValue.equals(selectText)
                    || goodsAdjustTypeValue.equals(selectText)
                    || goodsStockTypeValue.equals(selectText)
                    || goodsSelectType.equals(selectTypeText))
                    && mCheckPriceLegal
                    && mCheckStockPercentLegal;
        }
    }
}
