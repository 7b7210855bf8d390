/*
 * Shows the goods for the current picking step (image, code, quality, up to two attributes, batch
 * and date), speaks the step's voice prompt, and checks a scanned or typed code against the
 * expected item code or the step's accepted codes. A matching code either opens a quantity screen,
 * when more than one unit is required, or posts a submission whose endpoint and request code
 * depend on the step code. onSuccess then reads the next step from the response and pushes the
 * matching fragment, or rebinds this one. mStepInfoAllBean and mStepInfo are replaced by
 * arguments, StepInfoAllBeanEvent and server responses, and each replacement is followed by
 * reFreshUi. The request map is created in requestDatas, so submissions rely on that call having
 * run first.
 */
package com.synelio.warehouse.fragment.warehousepicking;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.eventbus_event.BluetoothScanResultEvent;
import com.synelio.common.eventbus_event.CardDeskRefreshEvent;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.common.tools.CheckUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.XunfeiSpeekUtils;
import com.synelio.common.tools.dialog.CustomDialog;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousepick.StepInfoAllBean;
import com.synelio.warehouse.eventbus_event.warehousepick.StepInfoAllBeanEvent;
import com.synelio.warehouse.fragment.warehouseunloading.WarehouseBlueFragment;
import com.synelio.warehouse.utils.WareHouseStringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:扫描商品
 */
public class ScanGoodFragmentNew extends BaseHorScreenFragment implements BaseHorScreenFragment.OnMenuPopListener, BaseHorScreenFragment.OnKeyBoardConfirmListener, View.OnClickListener {
    /**
     * Request codes passed to httpPost and returned as `what` to onSuccess. The two FROM_COLLECT
     * codes are used for sow submissions and are handled by one shared branch.
     */
    private static final int PICK_GOOD_MSG = 0;
    private static final int SPLIT_GOOD_MSG = 1;
    private static final int SPLIT_GOOD_MSG_FROM_COLLECT = 2;
    private static final int PICK_GOOD_MSG_FROM_COLLECT = 3;

    private ImageView mIvIcon;
    private LinearLayout mLlScanGood1, mLlAttri, mLlAttri1, mLlAttri2, mLlDateBatch, mLlDate, mLlBatch;
    private TextView mTvAttributeDate, mTvAttributeBatch, mTvAttribute1, mTvAttribute2; //属性栏目，生产日期和批次编号
    /**
     * mCode holds the step's item code after a refresh and the submitted code after ScanGoodCode.
     * It is the code shown beside server error messages. mCardUkid and mCombinationUkid come only
     * from the arguments.
     */
    private String mCardUkid, mCombinationUkid, mName, mCode, mItemName;
    /**
     * Set by ScanGoodCode. When true, the last submission was a no-good report sent with an empty
     * code, so error states show the step's item code instead of mCode.
     */
    private boolean mIsNoGood;
    private StepInfoAllBean mStepInfoAllBean;
    private StepInfoAllBean.StepInfoBean mStepInfo;
    /**
     * Request body for every submission. It is created once per requestDatas call, and
     * ScanGoodCode only adds or overwrites keys in it.
     */
    private Map<String, Object> mScanGoodMap;
    private List<StepInfoAllBean.StepInfoBean.StoragePropertyBean> mStoragePropertyList;
    private ImageView mIvIconUp, mIvGoodDis;
    /**
     * Holds the last four characters of the combination or storage area code. It is appended after
     * a space to the voice text, so reFreshUi can split the prompt on that space.
     */
    private String mSubCode = "";
    /**
     * Pixel size read from resources and used as both the width and the height when loading the
     * item image.
     */
    private float mDimension;
    private TextView mTvGoodName, mTvGoodCode, mTvGoodQuality, mTvGoodDis;
    /**
     * Codes from the step that are accepted in addition to the item code shown in mTvGoodCode.
     */
    private List<String> mAcceptCodes;

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_scan_good_new;
    }

    @Override
    public void initView(View view) {
        mIvIcon = (ImageView) findView(view, R.id.iv_icon);
        mIvIconUp = findView(view, R.id.iv_icon_up);
        mTvGoodName = findView(view, R.id.tv_good_name);
        mTvGoodCode = findView(view, R.id.tv_good_code);
        mTvGoodQuality = findView(view, R.id.tv_good_quality);
        mTvGoodDis = findView(view, R.id.tv_good_dis);
        mIvGoodDis = findView(view, R.id.iv_good_dis);
        mLlScanGood1 = findView(view, R.id.ll_scan_good1);
        mLlAttri = findView(view, R.id.ll_attribute);
        mLlAttri1 = findView(view, R.id.ll_attribute1);
        mLlAttri2 = findView(view, R.id.ll_attribute2);
        mTvAttribute1 = findView(view, R.id.tv_attribute1);
        mTvAttribute2 = findView(view, R.id.tv_attribute2);

        mLlDateBatch = findView(view, R.id.ll_date_batch);
        mLlDate = findView(view, R.id.ll_date);
        mLlBatch = findView(view, R.id.ll_batch);
        mTvAttributeBatch = findView(view, R.id.tv_attribute_batch);
        mTvAttributeDate = findView(view, R.id.tv_attribute_date);
        // Registers this fragment for description-icon clicks, the base class's menu button and
        // the on-screen keyboard's confirm callback.
        mIvGoodDis.setOnClickListener(this);
        setOnMenuPopListener(this);
        setOnKeyBoardConfirmListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    protected void loadDatas() {
        // Read before reFreshUi, because image loading in the refresh uses this size.
        mDimension = mHorScreenActivity.getResources().getDimension(R.dimen.common_dimen_dp260);
        // Arguments supply cardUkid, combinationUkid and the serialized step bean. Without the
        // bean nothing is bound until a StepInfoAllBeanEvent arrives.
        if (getArguments() != null) {
            mCardUkid = getArguments().getString("cardUkid");
            mCombinationUkid = getArguments().getString("combinationUkid");
            mStepInfoAllBean = (StepInfoAllBean) getArguments().getSerializable("stepInfoAllBean");
            if (mStepInfoAllBean != null) {
                mStepInfo = mStepInfoAllBean.getStepInfo();
                reFreshUi();
            }
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // A fresh map is created on each requestDatas call, replacing any fields left from earlier
        // submissions.
        mScanGoodMap = new HashMap<String, Object>();
    }

    /**
     * Dispatches server replies by request code. Code "0" with data means a next step follows.
     * Code "0" without data means picking is finished and PickFinishFragment is pushed. Any other
     * code shows the message as an error. Any exception thrown while handling is caught and
     * logged, and the screen is left as it was.
     */
    @Override
    public void onSuccess(CommonClass result, int what) {
        try {
            switch (what) {
                case PICK_GOOD_MSG://拣选
                    if (result != null && "0".equals(result.getCode())) {
                        if (result.getData() != null) {
                            // The response data replaces the current step bean. The bundle for the
                            // next fragment carries cardUkid and the new bean but not
                            // combinationUkid.
                            mStepInfoAllBean = JSON.parseObject(result.getData().toString(), StepInfoAllBean.class);
                            if (mStepInfoAllBean != null) {
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                Bundle bundle = new Bundle();
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                playRightAudio();
                                // The next step code picks the destination: CONTAINER goes to
                                // put-container, GOODS_SHELVES to shelf scan, WORK_AREA to the
                                // collect position, COMBINATION_ALL_PICK to the all-take screen,
                                // SHOP or CONVERT_SHOP stays here, and the sow codes go to
                                // combination or collect position. Other codes only play the
                                // success sound.
                                if ("CONTAINER".equals(mStepInfoAllBean.getStepCode())) {//容器
                                    PutContainerFragmentNew putFragmentNew = new PutContainerFragmentNew();
                                    putFragmentNew.setArguments(bundle);
                                    pushFragment(putFragmentNew);
                                    EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                                } else if ("GOODS_SHELVES".equals(mStepInfoAllBean.getStepCode())) {//货架
                                    ScanGoodShelfFragment scanGoodFragment = new ScanGoodShelfFragment();
                                    scanGoodFragment.setArguments(bundle);
                                    pushFragment(scanGoodFragment);
                                    EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                                } else if ("WORK_AREA".equals(mStepInfoAllBean.getStepCode())) {//采集区
                                    goToCollectFg(bundle);
                                } else if ("COMBINATION_ALL_PICK".equals(mStepInfoAllBean.getStepCode())) {//商品全部放入集合
                                    AllTakeFragment allTakeFragment = new AllTakeFragment();
                                    allTakeFragment.setArguments(bundle);
                                    pushFragment(allTakeFragment);
                                } else if ("SHOP".equals(mStepInfoAllBean.getStepCode()) || "CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {//商品只放入集合
                                    // The next step is another goods scan, so the fragment stays
                                    // and reFreshUi rebinds the views and speaks the new prompt.
                                    reFreshUi();
                                } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {//商品只放入集合(播种)
                                    // Sow routing: when neither the global target serial in Common
                                    // nor the step's serial is set, equal non-empty storage area
                                    // ukids lead to combination scan, and anything else to the
                                    // collect position. When a serial is set, equal serials lead
                                    // to combination. Example: global "S2" and step "S2" go to
                                    // combination, while "S2" and "S3" go to collect.
                                    if (null != mStepInfo) {
                                        if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                            if (!TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) && !TextUtils.isEmpty(mStepInfo.getStorageAreaUkid()) && Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                // The voice is written into the step bean before
                                                // navigating, so it names the combination or collect
                                                // position that the next screen expects.
                                                setCombVoice();
                                                goToCombFg(bundle);
                                            } else {
                                                setCollectVoice();
                                                goToCollectFg(bundle);
                                            }
                                        } else if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                            setCombVoice();
                                            goToCombFg(bundle);
                                        } else {
                                            setCollectVoice();
                                            goToCollectFg(bundle);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A success reply with no data means there is nothing left to pick, so
                            // the finish screen is shown.
                            playRightAudio();
                            PickFinishFragment leftDeskMakingFragment = new PickFinishFragment();
                            pushFragment(leftDeskMakingFragment);
                        }
                    } else {
                        // A no-good report was sent with an empty code, so the error is shown with
                        // the step's item code in that case and with the scanned code otherwise.
                        if (!TextUtils.isEmpty(result.getMsg())) {
                            if (mIsNoGood) {
                                showErrorState(result.getMsg(), mStepInfo.getItemCode());
                            } else {
                                showErrorState(result.getMsg(), mCode);
                            }
                        }
                    }
                    break;
                // Split submissions handle only SHOP, CONVERT_SHOP and CONTAINER as next steps.
                // Any other step code plays the success sound and leaves this screen as it is.
                case SPLIT_GOOD_MSG:
                    //拆零
                    if (result != null && "0".equals(result.getCode())) {
                        if (result.getData() != null) {
                            mStepInfoAllBean = JSON.parseObject(result.getData().toString(), StepInfoAllBean.class);
                            if (mStepInfoAllBean != null) {
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                Bundle bundle = new Bundle();
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                playRightAudio();
                                if ("SHOP".equals(mStepInfoAllBean.getStepCode()) || "CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {//商品只放入集合  //刷新页面
                                    reFreshUi();
                                } else if ("CONTAINER".equals(mStepInfoAllBean.getStepCode())) {//容器
                                    PutContainerFragmentNew putContainerFragmentNew = new PutContainerFragmentNew();
                                    putContainerFragmentNew.setArguments(bundle);
                                    pushFragment(putContainerFragmentNew);
                                    EventBus.getDefault().post(new CardDeskRefreshEvent(""));
                                }
                            }
                        } else {
                            playRightAudio();
                            PickFinishFragment leftDeskMakingFragment = new PickFinishFragment();
                            pushFragment(leftDeskMakingFragment);
                        }
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                            showErrorState(result.getMsg(), mCode);
                        }
                    }
                    break;
                // Sow submissions share this branch. Only WORK_AREA and the two sow step codes
                // navigate; other codes only play the success sound.
                case SPLIT_GOOD_MSG_FROM_COLLECT:
                case PICK_GOOD_MSG_FROM_COLLECT:
                    //播种提交结果
                    if (result != null && "0".equals(result.getCode())) {
                        if (result.getData() != null) {
                            mStepInfoAllBean = JSON.parseObject(result.getData().toString(), StepInfoAllBean.class);
                            if (mStepInfoAllBean != null) {
                                mStepInfo = mStepInfoAllBean.getStepInfo();
                                Bundle bundle = new Bundle();
                                bundle.putString("cardUkid", mCardUkid);
                                bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);
                                playRightAudio();
                                if ("WORK_AREA".equals(mStepInfoAllBean.getStepCode())) {//采集区
                                    goToCollectFg(bundle);
                                } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {//商品只放入集合(播种)
                                    if (null != mStepInfo) {
                                        if (TextUtils.isEmpty(Common.getInstance().getTargetSerialNumber()) && TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                                            if (!TextUtils.isEmpty(Common.getInstance().getStorageAreaUkid()) && !TextUtils.isEmpty(mStepInfo.getStorageAreaUkid()) && Common.getInstance().getStorageAreaUkid().equals(mStepInfo.getStorageAreaUkid())) {
                                                setCombVoice();
                                                goToCombFg(bundle);
                                            } else {
                                                setCollectVoice();
                                                goToCollectFg(bundle);
                                            }
                                        } else if (Common.getInstance().getTargetSerialNumber().equals(mStepInfo.getTargetSerialNumber())) {
                                            setCombVoice();
                                            goToCombFg(bundle);
                                        } else {
                                            setCollectVoice();
                                            goToCollectFg(bundle);
                                        }
                                    }
                                }
                            }
                        } else {
                            playRightAudio();
                            PickFinishFragment leftDeskMakingFragment = new PickFinishFragment();
                            pushFragment(leftDeskMakingFragment);
                        }
                    } else {
                        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                            if (mIsNoGood) {
                                showErrorState(result.getMsg(), mStepInfo.getItemCode());
                            } else {
                                showErrorState(result.getMsg(), mCode);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Parse failures or other runtime errors end up here. They are logged only, with no
            // message to the user.
            LogUtils.showErrLog(e.toString());
        }
    }

    /**
     * 跳转到采集位
     */
    private void goToCollectFg(Bundle bundle) {
        // Pushes the collect-position screen with the given bundle and posts CardDeskRefreshEvent
        // so the card desk reloads.
        PutCollectPositionFragment collectPositionFragment = new PutCollectPositionFragment();
        collectPositionFragment.setArguments(bundle);
        pushFragment(collectPositionFragment);
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * 跳转到集合
     */
    private void goToCombFg(Bundle bundle) {
        // Pushes the combination scan screen with the given bundle and posts the same card desk
        // refresh event.
        ScanCombFragment scanGoodFragment = new ScanCombFragment();
        scanGoodFragment.setArguments(bundle);
        pushFragment(scanGoodFragment);
        EventBus.getDefault().post(new CardDeskRefreshEvent(""));
    }

    /**
     * 集合语音
     */
    private void setCombVoice() {
        // Builds the voice as name, space, then the last four characters of the combination code.
        // Example: "C000123" gives "0123", and a three-character code is used whole. With an empty
        // combination code, mSubCode keeps its earlier value.
        if (!TextUtils.isEmpty(mStepInfo.getCombinationCode())) {
            if (mStepInfo.getCombinationCode().length() >= 4) {
                mSubCode = mStepInfo.getCombinationCode().substring(mStepInfo.getCombinationCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getCombinationCode();
            }
        }
        if (!TextUtils.isEmpty(mStepInfo.getName())) {
            mStepInfoAllBean.setVoice(mStepInfo.getName() + " " + mSubCode);
        } else {
            // Without a name, a fixed container label string is spoken before the code suffix.
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_storage_container_code_without) + " " + mSubCode);
        }
    }

    /**
     * 采集位语音
     */
    private void setCollectVoice() {
        // Uses the last four characters of the storage area code after a fixed collect-position
        // label. Example: "A-1029" gives "1029". With no area code, a generic any-position prompt
        // with no suffix is used.
        if (!TextUtils.isEmpty(mStepInfo.getStorageAreaCode())) {
            if (mStepInfo.getStorageAreaCode().length() >= 4) {
                mSubCode = mStepInfo.getStorageAreaCode().substring(mStepInfo.getStorageAreaCode().length() - 4);
            } else {
                mSubCode = mStepInfo.getStorageAreaCode();
            }
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_collect_position_code_without) + " " + mSubCode);
        } else {
            mStepInfoAllBean.setVoice(mHorScreenActivity.getString(R.string.warehouse_any_collect_position));
        }
    }

    /**
     * 页面显示内容
     */
    private void reFreshUi() {
        // Clears the inherited mTvCode text so the previous scan does not stay on screen for the
        // new step.
        mTvCode.setText("");
        if (!TextUtils.isEmpty(mStepInfoAllBean.getVoice())) {
            // The voice is split on spaces. The first part goes through
            // WareHouseStringUtils.XunfeiSplitString and the second part is appended unchanged;
            // any further parts are not spoken. Example: "Box 0123" speaks the converted "Box"
            // followed by "0123". Nothing is spoken when isNotFastClick returns false.
            String[] strings = mStepInfoAllBean.getVoice().split(" ");
            if (Common.getInstance().isNotFastClick()) {
                if (strings != null) {
                    if (strings.length >= 2) {
                        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(WareHouseStringUtils.XunfeiSplitString(strings[0]) + strings[1]);
                    } else {
                        XunfeiSpeekUtils.getInstance().init(mHorScreenActivity).speak(WareHouseStringUtils.XunfeiSplitString(strings[0]));
                    }
                }
            }
        }
        if (mStepInfo != null) {
            // Accept codes are refreshed for every step, so the code checks in pushOrHttpByNum use
            // the current step's list.
            mAcceptCodes = mStepInfo.getAcceptCodes();

            // A remote image is cropped to fill the square. The placeholder is kept whole with
            // CENTER_INSIDE.
            if (!TextUtils.isEmpty(mStepInfo.getItemImgUrl())) {
                ImageloaderUtils.displayImg(mStepInfo.getItemImgUrl(), mIvIcon, mDimension, mDimension, false);
                mIvIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                mIvIcon.setImageResource(R.drawable.picture_no);
                mIvIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            mStoragePropertyList = mStepInfo.getStorageProperty();
            mName = mStepInfo.getName();
            mCode = mStepInfo.getItemCode();
            // Sow steps always show the generic goods-code prompt. Other steps name the item in
            // the prompt and label when a name is present.
            if (!("SOW_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode()))) {
                if (!TextUtils.isEmpty(mName)) {
                    setNormalText(mHorScreenActivity.getString(R.string.warehouse_scan_or_input) + mName);
                    mTvGoodName.setText(mName + "：");
                } else {
                    setNormalText(mHorScreenActivity.getString(R.string.warehouse_good_cede));
                    mTvGoodName.setText(mHorScreenActivity.getString(R.string.warehouse_good_code));
                }
            } else {
                setNormalText(mHorScreenActivity.getString(R.string.warehouse_good_cede));
                mTvGoodName.setText(mHorScreenActivity.getString(R.string.warehouse_good_code));
            }

            mTvGoodCode.setText(mCode);
            // Quality ukid "1" gets the blue text and good-goods shape. Any other value, null
            // included, gets the orange text and bad-goods shape.
            if ("1".equals(mStepInfo.getQualityUkid())) {
                mTvGoodQuality.setTextColor(mHorScreenActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                mTvGoodQuality.setBackground(mHorScreenActivity.getResources().getDrawable(R.drawable.choose_rule_good_goods_shape));
            } else {
                mTvGoodQuality.setTextColor(mHorScreenActivity.getResources().getColor(R.color.common_color_c2_f7a82f));
                mTvGoodQuality.setBackground(mHorScreenActivity.getResources().getDrawable(R.drawable.choose_rule_bad_goods_shape));
            }
            mTvGoodQuality.setText(mStepInfo.getQualityName());
            mItemName = mStepInfo.getItemName();
            mTvGoodDis.setText(mItemName);
            List<StepInfoAllBean.StepInfoBean.AttributeBean> attributeList = mStepInfo.getAttribute();
            //属性值的显示，最多可显示两个
            if (attributeList != null && attributeList.size() > 0) {
                mLlAttri.setVisibility(View.VISIBLE);
                if (attributeList.size() == 1) {
                    if (attributeList.get(0) != null) {
                        mTvAttribute1.setText(attributeList.get(0).getAttributeValue());
                    }
                    mLlAttri2.setVisibility(View.GONE);
                } else {
                    if (attributeList.get(0) != null && attributeList.get(1) != null) {
                        mTvAttribute1.setText(attributeList.get(0).getAttributeValue());
                        mTvAttribute2.setText(attributeList.get(1).getAttributeValue());
                    }
                    mLlAttri2.setVisibility(View.VISIBLE);
                }
            } else {
                mLlAttri.setVisibility(View.GONE);
            }

            //批次编号和生产日期
            if (TextUtils.isEmpty(mStepInfo.getProductionBatch()) && TextUtils.isEmpty(mStepInfo.getProductionDate())) {
                mLlDateBatch.setVisibility(View.GONE);
            } else {
                mLlDateBatch.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mStepInfo.getProductionBatch()) && TextUtils.isEmpty(mStepInfo.getProductionDate())) {
                    mLlBatch.setVisibility(View.VISIBLE);
                    mLlDate.setVisibility(View.GONE);
                    mTvAttributeBatch.setText(mHorScreenActivity.getString(R.string.warehouse_batch_show) + mStepInfo.getProductionBatch());
                } else if (TextUtils.isEmpty(mStepInfo.getProductionBatch()) && !TextUtils.isEmpty(mStepInfo.getProductionDate())) {
                    mLlBatch.setVisibility(View.VISIBLE);
                    mLlDate.setVisibility(View.GONE);
                    mTvAttributeBatch.setText(mHorScreenActivity.getString(R.string.warehouse_creation_date) + mStepInfo.getProductionDate());
                } else if (!TextUtils.isEmpty(mStepInfo.getProductionBatch()) && !TextUtils.isEmpty(mStepInfo.getProductionDate())) {
                    mLlBatch.setVisibility(View.VISIBLE);
                    mLlDate.setVisibility(View.VISIBLE);
                    mTvAttributeBatch.setText(mHorScreenActivity.getString(R.string.warehouse_batch_show) + mStepInfo.getProductionBatch());
                    mTvAttributeDate.setText(mHorScreenActivity.getString(R.string.warehouse_creation_date) + mStepInfo.getProductionDate());
                }
            }
        }
        // The corner icon is hidden first on each refresh. Goods steps show it only when a storage
        // property equals the warehouse_muslim string, and split steps always show the split icon.
        mIvIconUp.setVisibility(View.GONE);
        if ("SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_SHOP".equals(mStepInfoAllBean.getStepCode())) {
            if (mStoragePropertyList != null) {
                for (int i = 0; i < mStoragePropertyList.size(); i++) {
                    if (mHorScreenActivity.getString(R.string.warehouse_muslim).equals(mStoragePropertyList.get(i).getStoragePropertyValue())) {
                        mIvIconUp.setVisibility(View.VISIBLE);
                        mIvIconUp.setImageResource(R.drawable.warehouse_muslim);
                        break;
                    } else {
                        mIvIconUp.setVisibility(View.GONE);
                    }
                }
            }
        } else if ("CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode()) || "SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
            mIvIconUp.setVisibility(View.VISIBLE);
            mIvIconUp.setImageResource(R.drawable.warehouse_split);
        }
    }


    /**
     * EventBus calls this on the main thread. A null bean is ignored and the current step is kept;
     * otherwise the step is replaced and the screen rebound.
     */
    public void onEventMainThread(StepInfoAllBeanEvent stepInfoAllBean) {
        mStepInfoAllBean = stepInfoAllBean.getStepInfoAllBean();
        if (mStepInfoAllBean != null) {
            mStepInfo = mStepInfoAllBean.getStepInfo();
            reFreshUi();
        }
    }


    @Override
    protected void onBlueEventBack(BluetoothScanResultEvent scanResultEvent) {
        // Bluetooth scans are trimmed and then follow the same path as keyboard entry.
        String msg = scanResultEvent.getMsg();
        String deviceCode = msg.trim();
        pushOrHttpByNum(deviceCode);
    }

    @Override
    public void confirmClickLitener(String keyBoardNum) {
        pushOrHttpByNum(keyBoardNum);
    }

    private void pushOrHttpByNum(String keyBoardNum) {
        // Clears any error first, ignores empty input and removes every space. Input that fails
        // CheckUtils.checkCode, or that matches neither the displayed code nor an accept code,
        // shows an error naming the item if it has a name. Example: displayed "6901234" and input
        // "690 1234" match.
        showNormalState();
        if (!TextUtils.isEmpty(keyBoardNum)) {
            String deviceCode = keyBoardNum.replaceAll(" ", "");
            if (CheckUtils.checkCode(deviceCode)) {
                // Matches against the code text on screen, which reFreshUi sets from the step's
                // item code, rather than against mCode.
                if (!deviceCode.equals(mTvGoodCode.getText().toString().trim()) && (mAcceptCodes == null || !mAcceptCodes.contains(deviceCode))) {
                    if (!TextUtils.isEmpty(mName)) {
                        showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), deviceCode);
                    } else {
                        showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_good_code), deviceCode);
                    }
                } else {
                    if (null != mStepInfo) {
                        // More than one unit opens the quantity screen, which also receives
                        // combinationUkid. One unit or fewer submits straight away with the
                        // scanned code.
                        if (mStepInfo.getItemNumber() > 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("cardUkid", mCardUkid);//卡片ukid
                            bundle.putString("combinationUkid", mCombinationUkid);//集合ukid
                            bundle.putSerializable("stepInfoAllBean", mStepInfoAllBean);//右侧信息
                            playRightAudio();
                            ScanGoodMoreFragmentNew scanGoodMoreFragmentNew = new ScanGoodMoreFragmentNew();
                            scanGoodMoreFragmentNew.setArguments(bundle);
                            pushFragment(scanGoodMoreFragmentNew);
                        } else {
                            ScanGoodCode(deviceCode, false);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mName)) {
                    showErrorState(mName + mHorScreenActivity.getString(R.string.warehouse_wrong), deviceCode);
                } else {
                    showErrorState(mHorScreenActivity.getString(R.string.warehouse_wrong_good_code), deviceCode);
                }
            }
        }
    }

    /**
     * 扫描商品
     *
     * @param deviceCode 货品唯一编码
     * @param isNoGood   true 时按当前商品编码提交，数量为0
     */
    private void ScanGoodCode(String deviceCode, boolean isNoGood) {
        // Each submission sends cardUkid and the item and sub-item ukids. The step code then picks
        // the extra fields, endpoint and request code: SHOP, CONVERT_SHOP, SOW_SHOP or
        // SOW_CONVERT_SHOP. Any other step code sends nothing.
        showNormalState();
        mCode = deviceCode;
        mIsNoGood = isNoGood;
        mScanGoodMap.put("cardUkid", mCardUkid);
        mScanGoodMap.put("itemUkid", mStepInfo.getItemUkid());
        mScanGoodMap.put("subItemUkid", mStepInfo.getSubItemUkid());

        if (null != mStepInfoAllBean && null != mStepInfo) {
            if ("SHOP".equals(mStepInfoAllBean.getStepCode())) {//商品只放入集合
                mScanGoodMap.put("isAll", false);
                // A no-good report sends the step's item code and the quantity as the string "0".
                // A normal scan sends the scanned code and the step's item number.
                if (isNoGood) {
                    mScanGoodMap.put("itemCode", mStepInfo.getItemCode());
                    mScanGoodMap.put("itemNumber", "0");

                } else {
                    mScanGoodMap.put("itemCode", deviceCode);
                    mScanGoodMap.put("itemNumber", mStepInfo.getItemNumber());
                }
                mScanGoodMap.put("itemUnitUkid", mStepInfo.getItemUnitUkid());
                mScanGoodMap.put("takeContainer", false);
                httpPost("router/api?method=pickUpGoods.submitShop&version=1.0.0", mScanGoodMap, PICK_GOOD_MSG, true, null);
            } else if ("CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {//商品只放入集合拆零
                // Split steps send the quantity under splitNumber instead of itemNumber, with the
                // same no-good rule.
                if (isNoGood) {
                    mScanGoodMap.put("itemCode", mStepInfo.getItemCode());
                    mScanGoodMap.put("splitNumber", "0");
                } else {
                    mScanGoodMap.put("itemCode", deviceCode);
                    mScanGoodMap.put("splitNumber", mStepInfo.getItemNumber());
                }
                httpPost("router/api?method=pickUpGoods.submitProcessingShop&version=1.0.0", mScanGoodMap, SPLIT_GOOD_MSG, true, null);
            } else if ("SOW_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                // Sow steps also identify the combination by code and by the ukid taken from the
                // arguments, plus the pick demand.
                mScanGoodMap.put("combinationCode", mStepInfo.getCombinationCode());
                mScanGoodMap.put("combinationUkid", mCombinationUkid);
                if (isNoGood) {
                    mScanGoodMap.put("itemCode", mStepInfo.getItemCode());
                    mScanGoodMap.put("itemNumber", "0");
                } else {
                    mScanGoodMap.put("itemCode", deviceCode);
                    mScanGoodMap.put("itemNumber", mStepInfo.getItemNumber());
                }
                mScanGoodMap.put("pickDemandUkid", mStepInfo.getPickDemandUkid());
                // The target serial is sent only when the step has one, so the server receives no
                // empty serial.
                if (!TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                    mScanGoodMap.put("targetSerialNumber", mStepInfo.getTargetSerialNumber());
                }
                httpPost("router/api?method=pickUpGoods.submitSowShop&version=1.0.0", mScanGoodMap, PICK_GOOD_MSG_FROM_COLLECT, true, null);
            } else if ("SOW_CONVERT_SHOP".equals(mStepInfoAllBean.getStepCode())) {
                mScanGoodMap.put("combinationCode", mStepInfo.getCombinationCode());
                mScanGoodMap.put("combinationUkid", mCombinationUkid);
                if (isNoGood) {
                    mScanGoodMap.put("itemCode", mStepInfo.getItemCode());
                    mScanGoodMap.put("splitNumber", "0");
                } else {
                    mScanGoodMap.put("itemCode", deviceCode);
                    mScanGoodMap.put("splitNumber", mStepInfo.getItemNumber());
                }
                mScanGoodMap.put("pickDemandUkid", mStepInfo.getPickDemandUkid());
                if (!TextUtils.isEmpty(mStepInfo.getTargetSerialNumber())) {
                    mScanGoodMap.put("targetSerialNumber", mStepInfo.getTargetSerialNumber());
                }
                httpPost("router/api?method=pickUpGoods.sowConvterShopSubmit&version=1.0.0", mScanGoodMap, SPLIT_GOOD_MSG_FROM_COLLECT, true, null);
            }
        }
    }

    @Override
    public void menuPopListener() {
        // Menu position 0 opens the Bluetooth ring management screen. Position 1 submits a no-good
        // report for the current item with an empty code. The dialog is dismissed after either
        // choice.
        BottomDialogTools.showHorMenuDialogView(mActivity, true, new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
            @Override
            public void clickListener(int pos, Dialog dialog, View view) {
                if (pos == 0) {
                    pushBlueFragment();
                } else if (pos == 1) {
                    ScanGoodCode("", true);
                }
                dialog.dismiss();
            }
        }, new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_management_ring), R.drawable.warehouse_set_blue),
                new BottomDialogViewBean<>(mHorScreenActivity.getString(R.string.warehouse_no_good_title), R.drawable.warehouse_no_good));
    }

    private void pushBlueFragment() {
        WarehouseBlueFragment blueFragment = new WarehouseBlueFragment();
        pushFragment(blueFragment);
    }

    @Override
    public boolean isDataExchange() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Tapping the description icon shows the full item name in a dialog with only a confirm
        // button, which closes it.
        if (v.getId() == R.id.iv_good_dis) {
            new CustomDialog.Builder(mHorScreenActivity).setOnlyTouchHide(true)
                    .setOnlyConfirmTitleText(mItemName)
                    .setOnlyConfirmClickListener(new CustomDialog.OnOnlyConfirmClickListener() {
                        @Override
                        public void onOnlyConfirmClick(CustomDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).createOnlyConfirms().show();
        }
    }
}
