/*
 * Lets the user edit up to three reward or penalty rows for a storage contract, each holding a
 * minimum score, a maximum score, an award-or-punish choice and a service percentage. The three
 * rows are fixed in the layout; the isFirstShow, isSecondShow and isThreeShow flags and the
 * leftNum counter track which rows are visible, and onClick, the popup's delete handler and
 * initView keep them in step. Saved rows live in SaveKpiBean's reward money list: initView reloads
 * them into the rows. On confirm, onClick checks the visible rows, then saveRewardMoneys rebuilds
 * that list, posts a SetKpiEvent on EventBus and pops the fragment. Removing a row goes through a
 * popup laid over it, and the isXToRemove flags record which row that popup acts on.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.tools.NumberLimitRuleUtils;
import com.synelio.contract.bean.storage_contract_bean.MoneyValueBean;
import com.synelio.contract.bean.storage_contract_bean.PropMoneyValueBean;
import com.synelio.contract.bean.storage_contract_bean.SaveKpiBean;
import com.synelio.contract.event.SetKpiEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Function:设置仓储合同奖罚金额
 * SetAwardPunishMoneyFragment
 */
public class SetAwardPunishMoneyFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every child view through it.
     */
    private View mView;
    /**
     * mRlElse is the background area whose tap hides the soft keyboard; mRlAdd is the add control,
     * hidden while all three rows are shown and shown again after a delete.
     */
    private RelativeLayout mRlElse,mRlAdd;
    /**
     * Containers for rows 1 to 3; a long press on any of them opens the remove popup for that row.
     */
    private RelativeLayout mRlAwardPunish1,mRlAwardPunish2,mRlAwardPunish3;
    /**
     * Remove icons; each opens the remove popup for its own row, the same as a long press on the
     * row.
     */
    private ImageView mIvRemove1,mIvRemove2,mIvRemove3;
    /**
     * Row 1 fields: 11 holds the minimum score, 12 the maximum score and 13 the service
     * percentage, going by how saveRewardMoneys reads them; rows 2 and 3 use the same digit
     * scheme.
     */
    private EditText mEtAwardPunish11,mEtAwardPunish12,mEtAwardPunish13;
    private EditText mEtAwardPunish21,mEtAwardPunish22,mEtAwardPunish23;
    private EditText mEtAwardPunish31,mEtAwardPunish32,mEtAwardPunish33;
    private StateButton mBtAwardPunishConfirm;
    /**
     * Each row has an award and a punish button; the chosen one is disabled and the other enabled,
     * so the disabled button marks the current selection.
     */
    private StateButton mBtAward1,mBtAward2,mBtAward3;
    private StateButton mBtPunish1,mBtPunish2,mBtPunish3;
    /**
     * Visibility flags for rows 2 and 3. Both start false because only row 1 starts shown; the
     * confirm branch in onClick and saveRewardMoneys read them to decide which rows to check and
     * save.
     */
    private boolean isSecondShow;
    private boolean isThreeShow;
    /**
     * Per-row choice written into each saved entry's rewandType: 0 for award, 1 for punish. It
     * starts at 0.
     */
    private int awardType1 = 0;
    private int awardType2 = 0;
    private int awardType3 = 0;
    /**
     * Most recently created remove popup; each shwoPopupWindow call replaces it, and onDestroy
     * dismisses it if it is still showing.
     */
    private PopupWindow mPopupWindow;
    /**
     * Exactly one of the three ToRemove flags is set each time a remove popup is opened, naming
     * the row the popup's delete text will hide; isFirstShow is row 1's visibility flag and starts
     * true.
     */
    private boolean isFirstToRemove, isSecondToRemove, isThreeToRemove, isFirstShow = true;
    /**
     * Counts the rows that are shown. It starts at 1 because row 1 starts shown. Adding a row
     * raises it, restoring a removed row raises it, and removing a row lowers it. The remove step
     * uses it to keep at least one row, and it decides whether the add control is shown again.
     */
    private int leftNum = 1;
    /**
     * Event posted once the rows are saved. It is created in requestDatas, so saveRewardMoneys
     * depends on requestDatas having run first.
     */
    private SetKpiEvent mSetKpiEvent;
    /**
     * List taken from SaveKpiBean's reward money list in requestDatas, or a new list handed to the
     * singleton there; saveRewardMoneys clears and refills it, then hands it to the singleton
     * again.
     */
    private ArrayList<MoneyValueBean> mMoneyValueList;
    /**
     * Reference to the saved list, used only by initView and the setAwardPunish methods to refill
     * the rows.
     */
    private ArrayList<MoneyValueBean> mRewardMoneysList;
    /**
     * Inflates the layout and wires every view through initView before returning it, so all view
     * fields are set once the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_set_award_punish_money_fragment, container, false);
        initView();
        return mView;
    }

    /**
     * Sets the activity title only when peekFragment returns an instance of this class, so a
     * different fragment on top keeps its own title.
     */
    @Override
    public void setTitle() {
        if (peekFragment() instanceof SetAwardPunishMoneyFragment) {
            mActivity.setTitle(R.string.contract_set_award_punish_money1);
        }
    }

    /**
     * Prepares the event and binds mMoneyValueList to the singleton's reward money list. When the
     * singleton has none, it creates an empty list and hands it over, so a later save always has a
     * list to fill.
     */
    @Override
    public void requestDatas() {
        mSetKpiEvent = new SetKpiEvent();
        if (SaveKpiBean.getInstance().getRewardMoneys() == null) {
            mMoneyValueList = new ArrayList<>();
            SaveKpiBean.getInstance().setRewardMoneys(mMoneyValueList);
        } else {
            mMoneyValueList = SaveKpiBean.getInstance().getRewardMoneys();
        }
    }

    /**
     * Dispatches by view id: award and punish buttons switch a row's choice, rl_add reveals a
     * hidden row, the confirm button validates and saves, rl_else hides the keyboard, and the
     * remove icons open the remove popup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Choosing award disables the award button, enables punish and records 0 for the row.
        if (id == R.id.bt_award1) {
            mBtAward1.setEnabled(false);
            mBtPunish1.setEnabled(true);
            awardType1 = 0;
        } else if (id == R.id.bt_award2) {
            mBtAward2.setEnabled(false);
            mBtPunish2.setEnabled(true);
            awardType2 = 0;
        } else if (id == R.id.bt_award3) {
            mBtAward3.setEnabled(false);
            mBtPunish3.setEnabled(true);
            awardType3 = 0;
        } else if (id == R.id.bt_punish1) {
            mBtAward1.setEnabled(true);
            mBtPunish1.setEnabled(false);
            awardType1 = 1;
        } else if (id == R.id.bt_punish2) {
            mBtAward2.setEnabled(true);
            mBtPunish2.setEnabled(false);
            awardType2 = 1;
        } else if (id == R.id.bt_punish3) {
            mBtAward3.setEnabled(true);
            mBtPunish3.setEnabled(false);
            awardType3 = 1;
        } else if (id == R.id.rl_add) {
            if (!isSecondShow) {
                mRlAwardPunish2.setVisibility(View.VISIBLE);
                isSecondShow = true;
                leftNum++;
            } else if (isSecondShow && !isThreeShow) {
                mRlAwardPunish3.setVisibility(View.VISIBLE);
                isThreeShow = true;
                leftNum++;
            } else if (!isFirstShow) {
                mRlAwardPunish1.setVisibility(View.VISIBLE);
                isFirstShow = true;
                leftNum++;
            }
            // Once all three rows are shown there is nothing left to add, so the add control is
            // hidden until the popup's delete handler shows it again.
            if (isFirstShow && isSecondShow && isThreeShow) {
                mRlAdd.setVisibility(View.GONE);
            }
        } else if (id == R.id.bt_award_punish_confirm) {
            if (isFirstShow && isSecondShow && isThreeShow) {
                if (TextUtils.isEmpty(mEtAwardPunish11.getText()) || TextUtils.isEmpty(mEtAwardPunish12.getText()) || TextUtils.isEmpty(mEtAwardPunish13.getText())
                        || TextUtils.isEmpty(mEtAwardPunish21.getText()) || TextUtils.isEmpty(mEtAwardPunish22.getText()) || TextUtils.isEmpty(mEtAwardPunish23.getText())
                        || TextUtils.isEmpty(mEtAwardPunish31.getText()) || TextUtils.isEmpty(mEtAwardPunish32.getText()) || TextUtils.isEmpty(mEtAwardPunish33.getText())) {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                } else {
                    // Example: row 1 with minimum 10 and maximum 5 makes compareFirstNum return
                    // false, so the range toast appears and nothing is saved.
                    if (compareFirstNum() && compareSecond() && compareThird()) {
                        saveRewardMoneys();
                    } else {
                        toast(mActivity.getResources().getString(R.string.contract_right_bigger_left));
                    }
                }
            } else if (isFirstShow && isSecondShow) {
                if (TextUtils.isEmpty(mEtAwardPunish11.getText()) || TextUtils.isEmpty(mEtAwardPunish12.getText()) || TextUtils.isEmpty(mEtAwardPunish13.getText())
                        || TextUtils.isEmpty(mEtAwardPunish21.getText()) || TextUtils.isEmpty(mEtAwardPunish22.getText()) || TextUtils.isEmpty(mEtAwardPunish23.getText())) {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                } else {
                    if (compareFirstNum() && compareSecond()) {
                        saveRewardMoneys();
                    } else {
                        toast(mActivity.getResources().getString(R.string.contract_right_bigger_left));
                    }
                }
            } else if (isFirstShow && isThreeShow) {
                if (TextUtils.isEmpty(mEtAwardPunish11.getText()) || TextUtils.isEmpty(mEtAwardPunish12.getText()) || TextUtils.isEmpty(mEtAwardPunish13.getText())
                        || TextUtils.isEmpty(mEtAwardPunish31.getText()) || TextUtils.isEmpty(mEtAwardPunish32.getText()) || TextUtils.isEmpty(mEtAwardPunish33.getText())) {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                } else {
                    if (compareFirstNum() && compareThird()) {
                        saveRewardMoneys();
                    } else {
                        toast(mActivity.getResources().getString(R.string.contract_right_bigger_left));
                    }
                }
            } else if (isSecondShow && isThreeShow) {
                if (TextUtils.isEmpty(mEtAwardPunish21.getText()) || TextUtils.isEmpty(mEtAwardPunish22.getText()) || TextUtils.isEmpty(mEtAwardPunish23.getText())
                        || TextUtils.isEmpty(mEtAwardPunish31.getText()) || TextUtils.isEmpty(mEtAwardPunish32.getText()) || TextUtils.isEmpty(mEtAwardPunish33.getText())) {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                } else {
                    if (compareSecond() && compareThird()) {
                        saveRewardMoneys();
                    } else {
                        toast(mActivity.getResources().getString(R.string.contract_right_bigger_left));
                    }
                }
            } else if (isFirstShow) {
                if (TextUtils.isEmpty(mEtAwardPunish11.getText()) || TextUtils.isEmpty(mEtAwardPunish12.getText()) || TextUtils.isEmpty(mEtAwardPunish13.getText())) {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                } else {
                    if (compareFirstNum()) {
                        saveRewardMoneys();
                    } else {
                        toast(mActivity.getResources().getString(R.string.contract_right_bigger_left));
                    }
                }
            } else if (isSecondShow) {
                if (TextUtils.isEmpty(mEtAwardPunish21.getText()) || TextUtils.isEmpty(mEtAwardPunish22.getText()) || TextUtils.isEmpty(mEtAwardPunish23.getText())) {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                } else {
                    if (compareSecond()) {
                        saveRewardMoneys();
                    } else {
                        toast(mActivity.getResources().getString(R.string.contract_right_bigger_left));
                    }
                }
            } else if (isThreeShow) {
                if (TextUtils.isEmpty(mEtAwardPunish31.getText()) || TextUtils.isEmpty(mEtAwardPunish32.getText()) || TextUtils.isEmpty(mEtAwardPunish33.getText())) {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                } else {
                    if (compareThird()) {
                        saveRewardMoneys();
                    } else {
                        toast(mActivity.getResources().getString(R.string.contract_right_bigger_left));
                    }
                }
            }
        } else if (id == R.id.rl_else) {
            // Tapping the background area hides the soft keyboard.
            hideSoftKeyBoard(v);
        } else if (id == R.id.iv_remove1) {
            shwoPopupWindow(mRlAwardPunish1, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = true;
            isSecondToRemove = false;
            isThreeToRemove = false;
        } else if (id == R.id.iv_remove2) {
            shwoPopupWindow(mRlAwardPunish2, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = true;
            isThreeToRemove = false;
        } else if (id == R.id.iv_remove3) {
            shwoPopupWindow(mRlAwardPunish3, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = false;
            isThreeToRemove = true;
        }
    }

    /**
     * Rebuilds the list from scratch: after clearing it, one MoneyValueBean tagged REWARD_MONEY is
     * added for each visible row, in row order 1, 2, 3. Each bean wraps a PropMoneyValueBean
     * holding the trimmed minimum, maximum and percentage text and the row's award type. Example:
     * with rows 1 and 3 shown, the list gets two entries and the second comes from row 3.
     */
    private void saveRewardMoneys() {
        // Clearing first means the list holds only the rows visible at this confirm, not those
        // from an earlier save.
        mMoneyValueList.clear();
        PropMoneyValueBean propMoneyValueBean1 = new PropMoneyValueBean();
        PropMoneyValueBean propMoneyValueBean2 = new PropMoneyValueBean();
        PropMoneyValueBean propMoneyValueBean3 = new PropMoneyValueBean();
        MoneyValueBean moneyValueBean1 = new MoneyValueBean();
        MoneyValueBean moneyValueBean2 = new MoneyValueBean();
        MoneyValueBean moneyValueBean3 = new MoneyValueBean();
        // The branch conditions mirror the confirm branches in onClick, so the rows saved are the
        // same rows that were just validated.
        if (isFirstShow && isSecondShow && isThreeShow) {
            propMoneyValueBean1.setMinScore(mEtAwardPunish11.getText().toString().trim());
            propMoneyValueBean1.setMaxScore(mEtAwardPunish12.getText().toString().trim());
            propMoneyValueBean1.setRewandType(awardType1);
            propMoneyValueBean1.setServicePercent(mEtAwardPunish13.getText().toString().trim());
            moneyValueBean1.setTypeFirst("REWARD_MONEY");
            moneyValueBean1.setPropValue(propMoneyValueBean1);
            mMoneyValueList.add(moneyValueBean1);
            propMoneyValueBean2.setMinScore(mEtAwardPunish21.getText().toString().trim());
            propMoneyValueBean2.setMaxScore(mEtAwardPunish22.getText().toString().trim());
            propMoneyValueBean2.setRewandType(awardType2);
            propMoneyValueBean2.setServicePercent(mEtAwardPunish23.getText().toString().trim());
            moneyValueBean2.setTypeFirst("REWARD_MONEY");
            moneyValueBean2.setPropValue(propMoneyValueBean2);
            mMoneyValueList.add(moneyValueBean2);
            propMoneyValueBean3.setMinScore(mEtAwardPunish31.getText().toString().trim());
            propMoneyValueBean3.setMaxScore(mEtAwardPunish32.getText().toString().trim());
            propMoneyValueBean3.setRewandType(awardType3);
            propMoneyValueBean3.setServicePercent(mEtAwardPunish33.getText().toString().trim());
            moneyValueBean3.setTypeFirst("REWARD_MONEY");
            moneyValueBean3.setPropValue(propMoneyValueBean3);
            mMoneyValueList.add(moneyValueBean3);
        } else if (isFirstShow && isSecondShow) {
            propMoneyValueBean1.setMinScore(mEtAwardPunish11.getText().toString().trim());
            propMoneyValueBean1.setMaxScore(mEtAwardPunish12.getText().toString().trim());
            propMoneyValueBean1.setRewandType(awardType1);
            propMoneyValueBean1.setServicePercent(mEtAwardPunish13.getText().toString().trim());
            moneyValueBean1.setTypeFirst("REWARD_MONEY");
            moneyValueBean1.setPropValue(propMoneyValueBean1);
            mMoneyValueList.add(moneyValueBean1);
            propMoneyValueBean2.setMinScore(mEtAwardPunish21.getText().toString().trim());
            propMoneyValueBean2.setMaxScore(mEtAwardPunish22.getText().toString().trim());
            propMoneyValueBean2.setRewandType(awardType2);
            propMoneyValueBean2.setServicePercent(mEtAwardPunish23.getText().toString().trim());
            moneyValueBean2.setTypeFirst("REWARD_MONEY");
            moneyValueBean2.setPropValue(propMoneyValueBean2);
            mMoneyValueList.add(moneyValueBean2);
        } else if (isFirstShow && isThreeShow) {
            propMoneyValueBean1.setMinScore(mEtAwardPunish11.getText().toString().trim());
            propMoneyValueBean1.setMaxScore(mEtAwardPunish12.getText().toString().trim());
            propMoneyValueBean1.setRewandType(awardType1);
            propMoneyValueBean1.setServicePercent(mEtAwardPunish13.getText().toString().trim());
            moneyValueBean1.setTypeFirst("REWARD_MONEY");
            moneyValueBean1.setPropValue(propMoneyValueBean1);
            mMoneyValueList.add(moneyValueBean1);
            propMoneyValueBean3.setMinScore(mEtAwardPunish31.getText().toString().trim());
            propMoneyValueBean3.setMaxScore(mEtAwardPunish32.getText().toString().trim());
            propMoneyValueBean3.setRewandType(awardType3);
            propMoneyValueBean3.setServicePercent(mEtAwardPunish33.getText().toString().trim());
            moneyValueBean3.setTypeFirst("REWARD_MONEY");
            moneyValueBean3.setPropValue(propMoneyValueBean3);
            mMoneyValueList.add(moneyValueBean3);
        } else if (isSecondShow && isThreeShow) {
            propMoneyValueBean2.setMinScore(mEtAwardPunish21.getText().toString().trim());
            propMoneyValueBean2.setMaxScore(mEtAwardPunish22.getText().toString().trim());
            propMoneyValueBean2.setRewandType(awardType2);
            propMoneyValueBean2.setServicePercent(mEtAwardPunish23.getText().toString().trim());
            moneyValueBean2.setTypeFirst("REWARD_MONEY");
            moneyValueBean2.setPropValue(propMoneyValueBean2);
            mMoneyValueList.add(moneyValueBean2);
            propMoneyValueBean3.setMinScore(mEtAwardPunish31.getText().toString().trim());
            propMoneyValueBean3.setMaxScore(mEtAwardPunish32.getText().toString().trim());
            propMoneyValueBean3.setRewandType(awardType3);
            propMoneyValueBean3.setServicePercent(mEtAwardPunish33.getText().toString().trim());
            moneyValueBean3.setTypeFirst("REWARD_MONEY");
            moneyValueBean3.setPropValue(propMoneyValueBean3);
            mMoneyValueList.add(moneyValueBean3);
        } else if (isFirstShow) {
            propMoneyValueBean1.setMinScore(mEtAwardPunish11.getText().toString().trim());
            propMoneyValueBean1.setMaxScore(mEtAwardPunish12.getText().toString().trim());
            propMoneyValueBean1.setRewandType(awardType1);
            propMoneyValueBean1.setServicePercent(mEtAwardPunish13.getText().toString().trim());
            moneyValueBean1.setTypeFirst("REWARD_MONEY");
            moneyValueBean1.setPropValue(propMoneyValueBean1);
            mMoneyValueList.add(moneyValueBean1);
        } else if (isSecondShow) {
            propMoneyValueBean2.setMinScore(mEtAwardPunish21.getText().toString().trim());
            propMoneyValueBean2.setMaxScore(mEtAwardPunish22.getText().toString().trim());
            propMoneyValueBean2.setRewandType(awardType2);
            propMoneyValueBean2.setServicePercent(mEtAwardPunish23.getText().toString().trim());
            moneyValueBean2.setTypeFirst("REWARD_MONEY");
            moneyValueBean2.setPropValue(propMoneyValueBean2);
            mMoneyValueList.add(moneyValueBean2);
        } else if (isThreeShow) {
            propMoneyValueBean3.setMinScore(mEtAwardPunish31.getText().toString().trim());
            propMoneyValueBean3.setMaxScore(mEtAwardPunish32.getText().toString().trim());
            propMoneyValueBean3.setRewandType(awardType3);
            propMoneyValueBean3.setServicePercent(mEtAwardPunish33.getText().toString().trim());
            moneyValueBean3.setTypeFirst("REWARD_MONEY");
            moneyValueBean3.setPropValue(propMoneyValueBean3);
            mMoneyValueList.add(moneyValueBean3);
        }
        SaveKpiBean.getInstance().setRewardMoneys(mMoneyValueList);
        // The flag marks the award/punish money step as set for whoever receives SetKpiEvent; the
        // fragment then pops itself off the stack.
        mSetKpiEvent.setSetAwardPunishMoney(true);
        EventBus.getDefault().post(mSetKpiEvent);
        popFragment();
    }

    /**
     * A long press on a row container does the same as that row's remove icon. Returns false, so
     * the long click is reported as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_award_punish1) {
            shwoPopupWindow(mRlAwardPunish1, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = true;
            isSecondToRemove = false;
            isThreeToRemove = false;
        } else if (id == R.id.rl_award_punish2) {
            shwoPopupWindow(mRlAwardPunish2, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = true;
            isThreeToRemove = false;
        } else if (id == R.id.rl_award_punish3) {
            shwoPopupWindow(mRlAwardPunish3, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = false;
            isThreeToRemove = true;
        }
        return false;
    }

    //    判断输入的是否为正整数
    private boolean edittextRule(String str) {
        // The pattern must match the whole string, so text with a leading zero, a sign, a space or
        // a decimal point fails, as does empty text. For example "0" and "05" fail while "12"
        // passes.
        String regex = "[1-9]\\d*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    //判断第一个区间
    private boolean compareFirstNum() {
        // Returns false only when both scores are positive integers and the minimum is not below
        // the maximum. Empty or non-matching text passes here, so the caller's emptiness check
        // must come first. Example: "5" and "10" pass, "10" and "10" fail, and "0" and "3" pass
        // because "0" does not match the pattern.
        return TextUtils.isEmpty(mEtAwardPunish11.getText()) || TextUtils.isEmpty(mEtAwardPunish12.getText()) || !edittextRule(mEtAwardPunish11.getText().toString()) || !edittextRule(mEtAwardPunish12.getText().toString()) || Integer.parseInt(mEtAwardPunish11.getText().toString().trim()) < Integer.parseInt(mEtAwardPunish12.getText().toString().trim());
    }

    /**
     * Same rule as compareFirstNum, applied to row 2's minimum and maximum fields.
     */
    private boolean compareSecond() {
        return TextUtils.isEmpty(mEtAwardPunish21.getText()) || TextUtils.isEmpty(mEtAwardPunish22.getText()) || !edittextRule(mEtAwardPunish21.getText().toString()) || !edittextRule(mEtAwardPunish22.getText().toString()) || Integer.parseInt(mEtAwardPunish21.getText().toString().trim()) < Integer.parseInt(mEtAwardPunish22.getText().toString().trim());
    }

    /**
     * Same rule as compareFirstNum, applied to row 3's minimum and maximum fields.
     */
    private boolean compareThird() {
        return TextUtils.isEmpty(mEtAwardPunish31.getText()) || TextUtils.isEmpty(mEtAwardPunish32.getText()) || !edittextRule(mEtAwardPunish31.getText().toString()) || !edittextRule(mEtAwardPunish32.getText().toString()) || Integer.parseInt(mEtAwardPunish31.getText().toString().trim()) < Integer.parseInt(mEtAwardPunish32.getText().toString().trim());
    }

    /**
     * Builds a new popup whose delete text shows content, sized to the anchor row's width and 20
     * pixels less than its height. It is shown at the row's top-left window coordinates, so it
     * lies over that row.
     */
    private void shwoPopupWindow(View view, String content) {
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        View popupView = View.inflate(mActivity, R.layout.contract_remove_pop, null);
        mPopupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight() - 20);
        // A transparent background is set together with setOutsideTouchable(true) so that a touch
        // outside the popup closes it.
        Drawable dw = new ColorDrawable(0);
        TextView mTvDelete = (TextView) popupView.findViewById(R.id.tv_delete);
        mTvDelete.setText(content);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one row must stay: with leftNum at 1 the delete is refused with a
                // toast. Otherwise the flagged row is hidden, its show flag cleared and leftNum
                // lowered by one. The flags are checked in the order row 3, row 2, row 1, and only
                // one is set, so one row goes.
                if (leftNum > 1) {
                    if (isThreeToRemove) {
                        mRlAwardPunish3.setVisibility(View.GONE);
                        isThreeShow = false;
                        leftNum = leftNum - 1;
                    } else if (isSecondToRemove) {
                        mRlAwardPunish2.setVisibility(View.GONE);
                        isSecondShow = false;
                        leftNum = leftNum - 1;
                    } else if (isFirstToRemove) {
                        mRlAwardPunish1.setVisibility(View.GONE);
                        isFirstShow = false;
                        leftNum = leftNum - 1;
                    }
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_least_one));
                }
                // Any count below 3 means a row can be added again, so the add control is shown,
                // even when the delete was refused.
                if (leftNum < 3) {
                    mRlAdd.setVisibility(View.VISIBLE);
                }
                // The popup closes whether or not a row was removed.
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        // Window coordinates filled in by getLocationInWindow above, used as the popup's top-left
        // offset.
        int x = location[0];
        int y = location[1];
        //设置popupwindow显示的位置
        mPopupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }

    /**
     * Looks up all views, sets the keyboard types, attaches text watchers and click listeners,
     * then restores rows from the singleton's saved list when it has entries.
     */
    private void initView() {
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        mRlAwardPunish1 = (RelativeLayout) findView(mView, R.id.rl_award_punish1);
        mRlAwardPunish2 = (RelativeLayout) findView(mView, R.id.rl_award_punish2);
        mRlAwardPunish3 = (RelativeLayout) findView(mView, R.id.rl_award_punish3);
        mIvRemove1 = (ImageView) findView(mView, R.id.iv_remove1);
        mIvRemove2 = (ImageView) findView(mView, R.id.iv_remove2);
        mIvRemove3 = (ImageView) findView(mView, R.id.iv_remove3);
        mEtAwardPunish11 = (EditText) findView(mView, R.id.et_award_punish11);
        mEtAwardPunish12 = (EditText) findView(mView, R.id.et_award_punish12);
        mEtAwardPunish13 = (EditText) findView(mView, R.id.et_award_punish13);
        mEtAwardPunish21 = (EditText) findView(mView, R.id.et_award_punish21);
        mEtAwardPunish22 = (EditText) findView(mView, R.id.et_award_punish22);
        mEtAwardPunish23 = (EditText) findView(mView, R.id.et_award_punish23);
        mEtAwardPunish31 = (EditText) findView(mView, R.id.et_award_punish31);
        mEtAwardPunish32 = (EditText) findView(mView, R.id.et_award_punish32);
        mEtAwardPunish33 = (EditText) findView(mView, R.id.et_award_punish33);
        mBtAward1 = (StateButton) findView(mView, R.id.bt_award1);
        mBtAward2 = (StateButton) findView(mView, R.id.bt_award2);
        mBtAward3 = (StateButton) findView(mView, R.id.bt_award3);
        mBtPunish1 = (StateButton) findView(mView, R.id.bt_punish1);
        mBtPunish2 = (StateButton) findView(mView, R.id.bt_punish2);
        mBtPunish3 = (StateButton) findView(mView, R.id.bt_punish3);
        mRlAdd = (RelativeLayout) findView(mView, R.id.rl_add);
        mBtAwardPunishConfirm = (StateButton) findView(mView, R.id.bt_award_punish_confirm);

        // Score fields get the number input class; percentage fields get the phone input class.
        mEtAwardPunish11.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtAwardPunish12.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtAwardPunish13.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtAwardPunish21.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtAwardPunish22.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtAwardPunish23.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtAwardPunish31.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtAwardPunish32.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtAwardPunish33.setInputType(InputType.TYPE_CLASS_PHONE);

        // Each field gets its own watcher carrying that field's id, so the one watcher class can
        // apply the right input rule to each field.
        mEtAwardPunish11.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish11));
        mEtAwardPunish12.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish12));
        mEtAwardPunish13.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish13));
        mEtAwardPunish21.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish21));
        mEtAwardPunish22.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish22));
        mEtAwardPunish23.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish23));
        mEtAwardPunish31.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish31));
        mEtAwardPunish32.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish32));
        mEtAwardPunish33.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish33));

        mRlElse.setOnClickListener(this);
        mRlAdd.setOnClickListener(this);
        mBtAwardPunishConfirm.setOnClickListener(this);
        mBtAward1.setOnClickListener(this);
        mBtAward2.setOnClickListener(this);
        mBtAward3.setOnClickListener(this);
        mBtPunish1.setOnClickListener(this);
        mBtPunish2.setOnClickListener(this);
        mBtPunish3.setOnClickListener(this);
        mIvRemove1.setOnClickListener(this);
        mIvRemove2.setOnClickListener(this);
        mIvRemove3.setOnClickListener(this);
        mRlAwardPunish1.setOnLongClickListener(this);
        mRlAwardPunish2.setOnLongClickListener(this);
        mRlAwardPunish3.setOnLongClickListener(this);
        // Restores rows by list size: entries 0, 1 and 2 fill rows 1, 2 and 3 in order, whatever
        // rows they were saved from. Example: a save from rows 1 and 3 gives two entries, which
        // reload into rows 1 and 2. A size above 3 matches no branch and leaves the single empty
        // first row.
        if (SaveKpiBean.getInstance().getRewardMoneys() != null && SaveKpiBean.getInstance().getRewardMoneys().size() > 0) {
            mRewardMoneysList = SaveKpiBean.getInstance().getRewardMoneys();
            if (mRewardMoneysList.size() == 3) {
                mRlAwardPunish2.setVisibility(View.VISIBLE);
                isSecondShow = true;
                mRlAwardPunish3.setVisibility(View.VISIBLE);
                isThreeShow = true;
                // Three restored rows fill every slot, so the add control is hidden; leftNum
                // reaches 3 through setAwardPunish2 and setAwardPunish3.
                mRlAdd.setVisibility(View.GONE);

                setAwardPunish1();
                setAwardPunish2();
                setAwardPunish3();

            } else if (mRewardMoneysList.size() == 2) {
                mRlAwardPunish2.setVisibility(View.VISIBLE);
                isSecondShow = true;
                setAwardPunish1();
                setAwardPunish2();
            } else if (mRewardMoneysList.size() == 1) {
                setAwardPunish1();
                // Row 1 is already flagged as shown; leftNum stays at 1 because setAwardPunish1
                // does not change it.
                isFirstShow = true;
            }
        }
    }

    /**
     * Text watcher tied to one field id; only afterTextChanged does any work.
     */
    private class MultiTextWatcher implements TextWatcher {
        private int mId;

        MultiTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Score fields go through NumberPositiveIntegerRule with the argument 3, and
            // percentage fields through NumberPointRule with 2 and 2. Both act on the Editable
            // after each change.
            if (mId == R.id.et_award_punish11 || mId == R.id.et_award_punish12 || mId == R.id.et_award_punish21 || mId == R.id.et_award_punish22 || mId == R.id.et_award_punish31 || mId == R.id.et_award_punish32) {
                NumberLimitRuleUtils.NumberPositiveIntegerRule(s, 3);
            }
            if (mId == R.id.et_award_punish13 || mId == R.id.et_award_punish23 || mId == R.id.et_award_punish33) {
                NumberLimitRuleUtils.NumberPointRule(s, 2, 2);
            }
            if (mId == R.id.et_award_punish11) {

            } else if (mId == R.id.et_award_punish12) {

            }
            if (mId == R.id.et_award_punish21) {

            } else if (mId == R.id.et_award_punish22) {

            }
            if (mId == R.id.et_award_punish31) {

            } else if (mId == R.id.et_award_punish32) {

            }
        }
    }

    /**
     * Fills row 1 from entry 0. A rewandType of 0 selects award and 1 selects punish, setting the
     * buttons and awardType1 the same way onClick does; any other value leaves them as they were.
     * leftNum is not changed, since row 1 is counted from the start.
     */
    private void setAwardPunish1() {
        mEtAwardPunish11.setText(mRewardMoneysList.get(0).getPropValue().getMinScore());
        mEtAwardPunish12.setText(mRewardMoneysList.get(0).getPropValue().getMaxScore());
        if (mRewardMoneysList.get(0).getPropValue().getRewandType() == 0) {
            mBtAward1.setEnabled(false);
            mBtPunish1.setEnabled(true);
            awardType1 = 0;
        } else if (1 == mRewardMoneysList.get(0).getPropValue().getRewandType()) {
            mBtAward1.setEnabled(true);
            mBtPunish1.setEnabled(false);
            awardType1 = 1;
        }
        mEtAwardPunish13.setText(mRewardMoneysList.get(0).getPropValue().getServicePercent());
    }

    /**
     * Fills row 2 from entry 1 and counts the row in leftNum; the caller must show row 2 and set
     * isSecondShow itself, as initView does.
     */
    private void setAwardPunish2() {
        leftNum++;
        mEtAwardPunish21.setText(mRewardMoneysList.get(1).getPropValue().getMinScore());
        mEtAwardPunish22.setText(mRewardMoneysList.get(1).getPropValue().getMaxScore());
        if (mRewardMoneysList.get(1).getPropValue().getRewandType() == 0) {
            mBtAward2.setEnabled(false);
            mBtPunish2.setEnabled(true);
            awardType2 = 0;
        } else if (1 == mRewardMoneysList.get(1).getPropValue().getRewandType()) {
            mBtAward2.setEnabled(true);
            mBtPunish2.setEnabled(false);
            awardType2 = 1;
        }
        mEtAwardPunish23.setText(mRewardMoneysList.get(1).getPropValue().getServicePercent());
    }

    /**
     * Fills row 3 from entry 2 and counts the row in leftNum; initView calls it only when the list
     * has three entries.
     */
    private void setAwardPunish3() {
        leftNum++;
        mEtAwardPunish31.setText(mRewardMoneysList.get(2).getPropValue().getMinScore());
        mEtAwardPunish32.setText(mRewardMoneysList.get(2).getPropValue().getMaxScore());
        if (mRewardMoneysList.get(2).getPropValue().getRewandType() == 0) {
            mBtAward3.setEnabled(false);
            mBtPunish3.setEnabled(true);
            awardType3 = 0;
        } else if (1 == mRewardMoneysList.get(2).getPropValue().getRewandType()) {
            mBtAward3.setEnabled(true);
            mBtPunish3.setEnabled(false);
            awardType3 = 1;
        }
        mEtAwardPunish33.setText(mRewardMoneysList.get(2).getPropValue().getServicePercent());
    }

    /**
     * Dismisses a remove popup that is still showing so it is not left open after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
