/*
 * A fragment where up to four rows of three fields are entered, then saved as a list of
 * ExtraMoneyValueBean into the SaveKpiBean singleton. The rows hold continue-month, score and
 * service percent. Four show flags and leftNum track which rows are visible. The add control
 * reveals rows, while a remove icon or a long press opens a popup over a row whose delete action
 * hides it, keeping at least one row. initView wires listeners and restores a saved list into rows
 * 1 onward, and requestDatas prepares the list and event that confirm later fills. On confirm,
 * every field of each shown row must be non-empty; the rows are then stored in row order, a
 * SetKpiEvent is posted on EventBus, and the fragment pops itself.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.graphics.drawable.ColorDrawable;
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
import com.synelio.contract.bean.storage_contract_bean.ExtraMoneyValueBean;
import com.synelio.contract.bean.storage_contract_bean.PropExtraMoneyValueBean;
import com.synelio.contract.bean.storage_contract_bean.SaveKpiBean;
import com.synelio.contract.event.SetKpiEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 设置额度（激励、处罚）
 */
public class SetExtraAwardPunishMoneyFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    private View mView;
    /**
     * Row r, column c is mEtExtraAwardPunish{r}{c}. Column 1 feeds setContinueMonth, column 2
     * setScore and column 3 setServicePercent when saving. The same columns are filled back from
     * saved beans by setExtraAwardMoney1 to setExtraAwardMoney4.
     */
    private EditText mEtExtraAwardPunish11;
    private EditText mEtExtraAwardPunish12;
    private EditText mEtExtraAwardPunish13;
    private EditText mEtExtraAwardPunish21;
    private EditText mEtExtraAwardPunish22;
    private EditText mEtExtraAwardPunish23;
    private EditText mEtExtraAwardPunish31;
    private EditText mEtExtraAwardPunish32;
    private EditText mEtExtraAwardPunish33;
    private EditText mEtExtraAwardPunish41;
    private EditText mEtExtraAwardPunish42;
    private EditText mEtExtraAwardPunish43;
    private RelativeLayout mRlAdd;
    private RelativeLayout mRlElse;
    private StateButton mBtExtraAwardPunishConfirm;
    /**
     * Visibility flags for rows 1 to 4, kept in step with each row's setVisibility calls. Row 1
     * starts shown, so only isFirstShow begins true; the add control or a restored list turns the
     * others on. The confirm and save branches read these flags to decide which rows count.
     */
    private boolean isFirstShow = true;
    private boolean isSecondShow;
    private boolean isThreeShow;
    private boolean isFourShow;
    private RelativeLayout mLlExtraAwardPunish1;
    private RelativeLayout mLlExtraAwardPunish2;
    private RelativeLayout mLlExtraAwardPunish3;
    private RelativeLayout mLlExtraAwardPunish4;
    private ImageView mIvRemove1;
    private ImageView mIvRemove2;
    private ImageView mIvRemove3;
    private ImageView mIvRemove4;
    /**
     * Number of rows currently shown, starting at 1 for row 1. Each reveal and each restored row
     * after the first adds one, and each delete subtracts one. Deleting is refused while it is 1,
     * and the add control reappears whenever it is below 4.
     */
    private int leftNum = 1;
    private PopupWindow mPopupWindow;
    /**
     * Marks which row the open delete popup targets. Each opening sets exactly one of these four
     * true and the rest false, and the popup's delete action reads them to pick the row to hide.
     */
    private boolean isFirstToRemove;
    private boolean isSecondToRemove;
    private boolean isThreeToRemove;
    private boolean isFourToRemove;
    /**
     * List passed to SaveKpiBean.setRewardExtras in requestDatas. saveExtraRewardMoneys clears and
     * refills it, so requestDatas must have set it before confirm is tapped.
     */
    private ArrayList<ExtraMoneyValueBean> mExtraMoneyValueList;
    private SetKpiEvent mSetKpiEvent;
    /**
     * These per-row beans are replaced with new instances on every save, so entries stored by an
     * earlier save are not changed by a later one.
     */
    private PropExtraMoneyValueBean mPropExtraMoneyValueBean1;
    private ExtraMoneyValueBean mExtraMoneyValueBean1;
    private PropExtraMoneyValueBean mPropExtraMoneyValueBean2;
    private ExtraMoneyValueBean mExtraMoneyValueBean2;
    private PropExtraMoneyValueBean mPropExtraMoneyValueBean3;
    private ExtraMoneyValueBean mExtraMoneyValueBean3;
    private PropExtraMoneyValueBean mPropExtraMoneyValueBean4;
    private ExtraMoneyValueBean mExtraMoneyValueBean4;
    /**
     * Saved list read from SaveKpiBean in initView; entries 0 to 3 are copied into rows 1 to 4 by
     * setExtraAwardMoney1 to setExtraAwardMoney4.
     */
    private ArrayList<ExtraMoneyValueBean> mRewardExtrasMoneyList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating first and then calling initView means the views exist before listeners are
        // attached and saved values are restored.
        mView = inflater.inflate(R.layout.fragment_set_extra_award_punish_money, container, false);
        initView();
        return mView;
    }

    @Override
    public void setTitle() {
        // The title is set only when peekFragment() returns an instance of this fragment, so a
        // different fragment on top keeps its own title.
        if (peekFragment() instanceof SetExtraAwardPunishMoneyFragment)
            mActivity.setTitle(R.string.contract_set_extra_award_punish_money);
    }

    @Override
    public void requestDatas() {
        // Creates the event posted after a save and binds mExtraMoneyValueList to the saved
        // reward-extras list. When none exists yet, a new empty list is stored in SaveKpiBean
        // first.
        mSetKpiEvent = new SetKpiEvent();
        if (SaveKpiBean.getInstance().getRewardExtras() == null) {
            mExtraMoneyValueList = new ArrayList<>();
            SaveKpiBean.getInstance().setRewardExtras(mExtraMoneyValueList);
        } else {
            mExtraMoneyValueList = SaveKpiBean.getInstance().getRewardExtras();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reveals the first hidden row in the order 1, 2, 3, 4, one row per tap. Each reveal adds
        // one to leftNum.
        if (id == R.id.rl_add) {
            if (!isFirstShow) {
                mLlExtraAwardPunish1.setVisibility(View.VISIBLE);
                isFirstShow = true;
                leftNum++;
            } else if (!isSecondShow) {
                mLlExtraAwardPunish2.setVisibility(View.VISIBLE);
                isSecondShow = true;
                leftNum++;
            } else if (isSecondShow && !isThreeShow) {
                mLlExtraAwardPunish3.setVisibility(View.VISIBLE);
                isThreeShow = true;
                leftNum++;
            } else if (isSecondShow && isThreeShow && !isFourShow) {
                mLlExtraAwardPunish4.setVisibility(View.VISIBLE);
                isFourShow = true;
                leftNum++;
            }
            // With all four rows shown nothing is left to reveal, so the add control is hidden;
            // the delete handler shows it again once leftNum falls below 4.
            if (isFirstShow && isSecondShow && isThreeShow && isFourShow) {
                mRlAdd.setVisibility(View.GONE);
            }
        } else if (id == R.id.bt_extra_award_punish_confirm) {
            if (isFirstShow && isSecondShow && isThreeShow && isFourShow) {
                // TextUtils.isEmpty tests only for zero length. A field holding just spaces passes
                // here and is stored as an empty string after the trim in the save helpers.
                if (!TextUtils.isEmpty(mEtExtraAwardPunish11.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish12.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish13.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish21.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish22.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish23.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish31.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish32.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish33.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish41.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish42.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish43.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isFirstShow && isSecondShow && isThreeShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish11.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish12.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish13.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish21.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish22.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish23.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish31.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish32.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish33.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isFirstShow && isSecondShow && isFourShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish11.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish12.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish13.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish21.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish22.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish23.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish41.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish42.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish43.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isFirstShow && isThreeShow && isFourShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish11.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish12.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish13.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish31.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish32.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish33.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish41.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish42.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish43.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isSecondShow && isThreeShow && isFourShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish21.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish22.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish23.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish31.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish32.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish33.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish41.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish42.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish43.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isFirstShow && isSecondShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish11.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish12.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish13.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish21.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish22.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish23.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isFirstShow && isThreeShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish11.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish12.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish13.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish31.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish32.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish33.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isFirstShow && isFourShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish11.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish12.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish13.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish41.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish42.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish43.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isSecondShow && isThreeShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish21.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish22.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish23.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish31.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish32.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish33.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isSecondShow && isFourShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish21.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish22.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish23.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish41.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish42.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish43.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isThreeShow && isFourShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish31.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish32.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish33.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish41.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish42.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish43.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isFirstShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish11.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish12.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish13.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isSecondShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish21.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish22.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish23.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isThreeShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish31.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish32.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish33.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            } else if (isFourShow) {
                if (!TextUtils.isEmpty(mEtExtraAwardPunish41.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish42.getText()) && !TextUtils.isEmpty(mEtExtraAwardPunish43.getText())) {
                    saveExtraRewardMoneys();
                } else {
                    toast(mActivity.getResources().getString(R.string.contract_not_finish));
                }
            }
        } else if (id == R.id.rl_else) {
            // Tapping this area hides the soft keyboard, passing the tapped view to
            // hideSoftKeyBoard.
            hideSoftKeyBoard(v);
        } else if (id == R.id.iv_remove1) {
            // The popup is shown over row 1 and the remove flags are set right after. Its delete
            // action can only run once the popup is visible, by which time the flags name row 1.
            shwoPopupWindow(mLlExtraAwardPunish1, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = true;
            isSecondToRemove = false;
            isThreeToRemove = false;
            isFourToRemove = false;
        } else if (id == R.id.iv_remove2) {
            shwoPopupWindow(mLlExtraAwardPunish2, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = true;
            isThreeToRemove = false;
            isFourToRemove = false;
        } else if (id == R.id.iv_remove3) {
            shwoPopupWindow(mLlExtraAwardPunish3, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = false;
            isThreeToRemove = true;
            isFourToRemove = false;
        } else if (id == R.id.iv_remove4) {
            shwoPopupWindow(mLlExtraAwardPunish4, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = false;
            isThreeToRemove = false;
            isFourToRemove = true;
        }
    }

    /**
     * Rebuilds the saved list from scratch: clear it, create fresh beans, then append one entry
     * per shown row.
     */
    private void saveExtraRewardMoneys() {
        // mExtraMoneyValueList and mSetKpiEvent both come from requestDatas, so this path relies
        // on requestDatas having run.
        mExtraMoneyValueList.clear();
        mPropExtraMoneyValueBean1 = new PropExtraMoneyValueBean();
        mPropExtraMoneyValueBean2 = new PropExtraMoneyValueBean();
        mPropExtraMoneyValueBean3 = new PropExtraMoneyValueBean();
        mPropExtraMoneyValueBean4 = new PropExtraMoneyValueBean();
        mExtraMoneyValueBean1 = new ExtraMoneyValueBean();
        mExtraMoneyValueBean2 = new ExtraMoneyValueBean();
        mExtraMoneyValueBean3 = new ExtraMoneyValueBean();
        mExtraMoneyValueBean4 = new ExtraMoneyValueBean();
        // Rows are appended in ascending order and hidden rows are skipped, so the list holds only
        // shown rows with no gaps. Example: with rows 1 and 3 shown, the list is [row 1, row 3].
        // When the screen is reopened, initView puts these two entries into rows 1 and 2.
        if (isFirstShow && isSecondShow && isThreeShow && isFourShow) {
            saveExtraRewardMoneys1();
            saveExtraRewardMoneys2();
            saveExtraRewardMoneys3();
            saveExtraRewardMoneys4();
        } else if (isFirstShow && isSecondShow && isThreeShow) {
            saveExtraRewardMoneys1();
            saveExtraRewardMoneys2();
            saveExtraRewardMoneys3();
        } else if (isFirstShow && isSecondShow && isFourShow) {
            saveExtraRewardMoneys1();
            saveExtraRewardMoneys2();
            saveExtraRewardMoneys4();
        } else if (isFirstShow && isThreeShow && isFourShow) {
            saveExtraRewardMoneys1();
            saveExtraRewardMoneys3();
            saveExtraRewardMoneys4();
        } else if (isSecondShow && isThreeShow && isFourShow) {
            saveExtraRewardMoneys2();
            saveExtraRewardMoneys3();
            saveExtraRewardMoneys4();
        } else if (isFirstShow && isSecondShow) {
            saveExtraRewardMoneys1();
            saveExtraRewardMoneys2();
        } else if (isFirstShow && isThreeShow) {
            saveExtraRewardMoneys1();
            saveExtraRewardMoneys3();
        } else if (isFirstShow && isFourShow) {
            saveExtraRewardMoneys1();
            saveExtraRewardMoneys4();
        } else if (isSecondShow && isThreeShow) {
            saveExtraRewardMoneys2();
            saveExtraRewardMoneys3();
        } else if (isSecondShow && isFourShow) {
            saveExtraRewardMoneys2();
            saveExtraRewardMoneys4();
        } else if (isThreeShow && isFourShow) {
            saveExtraRewardMoneys3();
            saveExtraRewardMoneys4();
        } else if (isFirstShow) {
            saveExtraRewardMoneys1();
        } else if (isSecondShow) {
            saveExtraRewardMoneys2();
        } else if (isThreeShow) {
            saveExtraRewardMoneys3();
        } else if (isFourShow) {
            saveExtraRewardMoneys4();
        }
        // Stores the list back and sets the event flag. The event is posted on the default
        // EventBus for its subscribers, then this fragment is popped.
        SaveKpiBean.getInstance().setRewardExtras(mExtraMoneyValueList);
        mSetKpiEvent.setSetExtraAwardPunishNum(true);
        EventBus.getDefault().post(mSetKpiEvent);
        popFragment();
    }

    /**
     * Copies row 1's trimmed texts into its prop bean, fixes reward type 1 and type
     * "REWARD_EXTRA", and appends the entry. It must run after saveExtraRewardMoneys has created
     * mPropExtraMoneyValueBean1 and mExtraMoneyValueBean1. The call order there sets the position
     * in the list.
     */
    private void saveExtraRewardMoneys1() {
        mPropExtraMoneyValueBean1.setContinueMonth(mEtExtraAwardPunish11.getText().toString().trim());
        mPropExtraMoneyValueBean1.setScore(mEtExtraAwardPunish12.getText().toString().trim());
        mPropExtraMoneyValueBean1.setRewandType(1);
        mPropExtraMoneyValueBean1.setServicePercent(mEtExtraAwardPunish13.getText().toString().trim());
        mExtraMoneyValueBean1.setPropValue(mPropExtraMoneyValueBean1);
        mExtraMoneyValueBean1.setTypeFirst("REWARD_EXTRA");
        mExtraMoneyValueList.add(mExtraMoneyValueBean1);
    }

    /**
     * Same steps as row 1, using row 2's fields and beans.
     */
    private void saveExtraRewardMoneys2() {
        mPropExtraMoneyValueBean2.setContinueMonth(mEtExtraAwardPunish21.getText().toString().trim());
        mPropExtraMoneyValueBean2.setScore(mEtExtraAwardPunish22.getText().toString().trim());
        mPropExtraMoneyValueBean2.setRewandType(1);
        mPropExtraMoneyValueBean2.setServicePercent(mEtExtraAwardPunish23.getText().toString().trim());
        mExtraMoneyValueBean2.setPropValue(mPropExtraMoneyValueBean2);
        mExtraMoneyValueBean2.setTypeFirst("REWARD_EXTRA");
        mExtraMoneyValueList.add(mExtraMoneyValueBean2);
    }

    /**
     * Same steps as row 1, using row 3's fields and beans.
     */
    private void saveExtraRewardMoneys3() {
        mPropExtraMoneyValueBean3.setContinueMonth(mEtExtraAwardPunish31.getText().toString().trim());
        mPropExtraMoneyValueBean3.setScore(mEtExtraAwardPunish32.getText().toString().trim());
        mPropExtraMoneyValueBean3.setRewandType(1);
        mPropExtraMoneyValueBean3.setServicePercent(mEtExtraAwardPunish33.getText().toString().trim());
        mExtraMoneyValueBean3.setPropValue(mPropExtraMoneyValueBean3);
        mExtraMoneyValueBean3.setTypeFirst("REWARD_EXTRA");
        mExtraMoneyValueList.add(mExtraMoneyValueBean3);
    }

    /**
     * Same steps as row 1, using row 4's fields and beans.
     */
    private void saveExtraRewardMoneys4() {
        mPropExtraMoneyValueBean4.setContinueMonth(mEtExtraAwardPunish41.getText().toString().trim());
        mPropExtraMoneyValueBean4.setScore(mEtExtraAwardPunish42.getText().toString().trim());
        mPropExtraMoneyValueBean4.setRewandType(1);
        mPropExtraMoneyValueBean4.setServicePercent(mEtExtraAwardPunish43.getText().toString().trim());
        mExtraMoneyValueBean4.setPropValue(mPropExtraMoneyValueBean4);
        mExtraMoneyValueBean4.setTypeFirst("REWARD_EXTRA");
        mExtraMoneyValueList.add(mExtraMoneyValueBean4);
    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_extra_award_punish1) {
            shwoPopupWindow(mLlExtraAwardPunish1, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = true;
            isSecondToRemove = false;
            isThreeToRemove = false;
            isFourToRemove = false;
        } else if (id == R.id.rl_extra_award_punish2) {
            shwoPopupWindow(mLlExtraAwardPunish2, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = true;
            isThreeToRemove = false;
            isFourToRemove = false;
        } else if (id == R.id.rl_extra_award_punish3) {
            shwoPopupWindow(mLlExtraAwardPunish3, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = false;
            isThreeToRemove = true;
            isFourToRemove = false;
        } else if (id == R.id.rl_extra_award_punish4) {
            shwoPopupWindow(mLlExtraAwardPunish4, mActivity.getResources().getString(R.string.contract_remove));
            isFirstToRemove = false;
            isSecondToRemove = false;
            isThreeToRemove = false;
            isFourToRemove = true;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * Builds a new PopupWindow on every call, as wide as the anchor row and 20 pixels shorter, and
     * places it at the row's top-left window position so it covers the row. mPopupWindow is
     * replaced by the new instance, which onDestroy dismisses if it is still showing.
     */
    private void shwoPopupWindow(View view, String text) {
        final int[] location = new int[2];
        // getLocationInWindow fills location with the row's x and y in the window; they are later
        // passed to showAtLocation with TOP | LEFT gravity.
        view.getLocationInWindow(location);
        View contentView = View.inflate(mActivity, R.layout.contract_remove_pop, null);
        mPopupWindow = new PopupWindow(contentView, view.getWidth(), view.getHeight() - 20);
        // A transparent background, together with setOutsideTouchable(true), lets a tap outside
        // the popup close it.
        ColorDrawable dw = new ColorDrawable(0);
        TextView mTvDelete = (TextView) contentView.findViewById(R.id.tv_delete);
        mTvDelete.setText(text);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting works only while more than one row is shown, and at most one row is
                // hidden since one remove flag is true. Example: with rows 1, 2 and 3 shown
                // (leftNum 3), deleting row 2 hides it, clears isSecondShow, sets leftNum to 2 and
                // shows add. The next add tap then reveals row 2 again as the first hidden row.
                if (leftNum > 1) {
                    if (isFourToRemove) {
                        mLlExtraAwardPunish4.setVisibility(View.GONE);
                        isFourShow = false;
                        leftNum = leftNum - 1;
                    } else if (isThreeToRemove) {
                        mLlExtraAwardPunish3.setVisibility(View.GONE);
                        isThreeShow = false;
                        leftNum = leftNum - 1;
                    } else if (isSecondToRemove) {
                        mLlExtraAwardPunish2.setVisibility(View.GONE);
                        isSecondShow = false;
                        leftNum = leftNum - 1;
                    } else if (isFirstToRemove) {
                        mLlExtraAwardPunish1.setVisibility(View.GONE);
                        isFirstShow = false;
                        leftNum = leftNum - 1;
                    }
                    if (leftNum < 4) {
                        mRlAdd.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With one row left, that row stays and the least-one toast shows; the popup
                    // is dismissed in both cases.
                    toast(mActivity.getResources().getString(R.string.contract_least_one));
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * Looks up the views, sets keyboard types and attaches listeners, then restores any saved
     * list.
     */
    private void initView() {
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        mLlExtraAwardPunish1 = (RelativeLayout) findView(mView, R.id.rl_extra_award_punish1);
        mLlExtraAwardPunish2 = (RelativeLayout) findView(mView, R.id.rl_extra_award_punish2);
        mLlExtraAwardPunish3 = (RelativeLayout) findView(mView, R.id.rl_extra_award_punish3);
        mLlExtraAwardPunish4 = (RelativeLayout) findView(mView, R.id.rl_extra_award_punish4);
        mIvRemove1 = (ImageView) findView(mView, R.id.iv_remove1);
        mIvRemove2 = (ImageView) findView(mView, R.id.iv_remove2);
        mIvRemove3 = (ImageView) findView(mView, R.id.iv_remove3);
        mIvRemove4 = (ImageView) findView(mView, R.id.iv_remove4);
        mEtExtraAwardPunish11 = (EditText) findView(mView, R.id.et_extra_award_punish11);
        mEtExtraAwardPunish12 = (EditText) findView(mView, R.id.et_extra_award_punish12);
        mEtExtraAwardPunish13 = (EditText) findView(mView, R.id.et_extra_award_punish13);
        mEtExtraAwardPunish21 = (EditText) findView(mView, R.id.et_extra_award_punish21);
        mEtExtraAwardPunish22 = (EditText) findView(mView, R.id.et_extra_award_punish22);
        mEtExtraAwardPunish23 = (EditText) findView(mView, R.id.et_extra_award_punish23);
        mEtExtraAwardPunish31 = (EditText) findView(mView, R.id.et_extra_award_punish31);
        mEtExtraAwardPunish32 = (EditText) findView(mView, R.id.et_extra_award_punish32);
        mEtExtraAwardPunish33 = (EditText) findView(mView, R.id.et_extra_award_punish33);
        mEtExtraAwardPunish41 = (EditText) findView(mView, R.id.et_extra_award_punish41);
        mEtExtraAwardPunish42 = (EditText) findView(mView, R.id.et_extra_award_punish42);
        mEtExtraAwardPunish43 = (EditText) findView(mView, R.id.et_extra_award_punish43);
        mRlAdd = (RelativeLayout) findView(mView, R.id.rl_add);
        mBtExtraAwardPunishConfirm = (StateButton) findView(mView, R.id.bt_extra_award_punish_confirm);

        // TYPE_CLASS_NUMBER gives digit entry for columns 1 and 2. Column 3 uses the phone
        // keyboard class, and its text goes through NumberPointRule in the watcher.
        mEtExtraAwardPunish11.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtExtraAwardPunish12.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtExtraAwardPunish13.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtExtraAwardPunish21.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtExtraAwardPunish22.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtExtraAwardPunish23.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtExtraAwardPunish31.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtExtraAwardPunish32.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtExtraAwardPunish33.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtExtraAwardPunish41.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtExtraAwardPunish42.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtExtraAwardPunish43.setInputType(InputType.TYPE_CLASS_PHONE);

        mRlAdd.setOnClickListener(this);
        mBtExtraAwardPunishConfirm.setOnClickListener(this);
        mRlElse.setOnClickListener(this);
        // Each watcher gets a key used only to choose a rule in afterTextChanged; the keys are
        // R.id values of et_award_punish fields, not of these EditTexts. Row 4 reuses row 1's
        // keys, so column 1, 2 and 3 of every row get the same rule.
        mEtExtraAwardPunish11.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish11));
        mEtExtraAwardPunish21.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish21));
        mEtExtraAwardPunish31.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish31));
        mEtExtraAwardPunish41.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish11));
        mEtExtraAwardPunish12.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish12));
        mEtExtraAwardPunish22.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish22));
        mEtExtraAwardPunish32.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish32));
        mEtExtraAwardPunish42.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish12));
        mEtExtraAwardPunish13.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish13));
        mEtExtraAwardPunish23.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish23));
        mEtExtraAwardPunish33.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish33));
        mEtExtraAwardPunish43.addTextChangedListener(new MultiTextWatcher(R.id.et_award_punish13));

        mIvRemove1.setOnClickListener(this);
        mIvRemove2.setOnClickListener(this);
        mIvRemove3.setOnClickListener(this);
        mIvRemove4.setOnClickListener(this);
        mLlExtraAwardPunish1.setOnLongClickListener(this);
        mLlExtraAwardPunish2.setOnLongClickListener(this);
        mLlExtraAwardPunish3.setOnLongClickListener(this);
        mLlExtraAwardPunish4.setOnLongClickListener(this);

        // Restoring runs after the watchers are attached, so setText passes the saved texts
        // through the same afterTextChanged rules. A list of n entries, from 1 to 4, fills rows 1
        // to n from entries 0 to n-1, whatever rows they came from. An empty list, or one longer
        // than 4, restores nothing.
        if (SaveKpiBean.getInstance().getRewardExtras() != null && SaveKpiBean.getInstance().getRewardExtras().size() > 0) {
            mRewardExtrasMoneyList = SaveKpiBean.getInstance().getRewardExtras();
            // Four entries fill all rows and hide add, since nothing remains to reveal; with three
            // or two entries add stays visible.
            if (mRewardExtrasMoneyList.size() == 4) {
                mLlExtraAwardPunish2.setVisibility(View.VISIBLE);
                isSecondShow = true;
                mLlExtraAwardPunish3.setVisibility(View.VISIBLE);
                isThreeShow = true;
                mLlExtraAwardPunish4.setVisibility(View.VISIBLE);
                isFourShow = true;
                mRlAdd.setVisibility(View.GONE);
                setExtraAwardMoney1();
                setExtraAwardMoney2();
                setExtraAwardMoney3();
                setExtraAwardMoney4();
            } else if (mRewardExtrasMoneyList.size() == 3) {
                mLlExtraAwardPunish2.setVisibility(View.VISIBLE);
                isSecondShow = true;
                mLlExtraAwardPunish3.setVisibility(View.VISIBLE);
                isThreeShow = true;
                setExtraAwardMoney1();
                setExtraAwardMoney2();
                setExtraAwardMoney3();
            } else if (mRewardExtrasMoneyList.size() == 2) {
                mLlExtraAwardPunish2.setVisibility(View.VISIBLE);
                isSecondShow = true;
                setExtraAwardMoney1();
                setExtraAwardMoney2();
            } else if (mRewardExtrasMoneyList.size() == 1) {
                setExtraAwardMoney1();
                // Row 1 already starts shown, so a single entry only needs its fields filled, and
                // leftNum stays 1.
                isFirstShow = true;
            }
        }
    }

    /**
     * Row 1 is filled whenever the saved list has between one and four entries, and it leaves
     * leftNum alone because the starting 1 already counts row 1.
     */
    private void setExtraAwardMoney1() {
        mEtExtraAwardPunish11.setText(mRewardExtrasMoneyList.get(0).getPropValue().getContinueMonth());
        mEtExtraAwardPunish12.setText(mRewardExtrasMoneyList.get(0).getPropValue().getScore());
        mEtExtraAwardPunish13.setText(mRewardExtrasMoneyList.get(0).getPropValue().getServicePercent());
    }

    /**
     * Rows 2 to 4 each raise leftNum by one as they are restored, so after n entries leftNum
     * equals n. Example: three entries give 1 + 1 + 1 = 3.
     */
    private void setExtraAwardMoney2() {
        leftNum++;
        mEtExtraAwardPunish21.setText(mRewardExtrasMoneyList.get(1).getPropValue().getContinueMonth());
        mEtExtraAwardPunish22.setText(mRewardExtrasMoneyList.get(1).getPropValue().getScore());
        mEtExtraAwardPunish23.setText(mRewardExtrasMoneyList.get(1).getPropValue().getServicePercent());
    }

    private void setExtraAwardMoney3() {
        leftNum++;
        mEtExtraAwardPunish31.setText(mRewardExtrasMoneyList.get(2).getPropValue().getContinueMonth());
        mEtExtraAwardPunish32.setText(mRewardExtrasMoneyList.get(2).getPropValue().getScore());
        mEtExtraAwardPunish33.setText(mRewardExtrasMoneyList.get(2).getPropValue().getServicePercent());
    }

    /**
     * Entry index 3 fills row 4; only the four-entry branch calls this.
     */
    private void setExtraAwardMoney4() {
        leftNum++;
        mEtExtraAwardPunish41.setText(mRewardExtrasMoneyList.get(3).getPropValue().getContinueMonth());
        mEtExtraAwardPunish42.setText(mRewardExtrasMoneyList.get(3).getPropValue().getScore());
        mEtExtraAwardPunish43.setText(mRewardExtrasMoneyList.get(3).getPropValue().getServicePercent());

    }

    @Override
    public void onDestroy() {
        // Dismisses a still-visible delete popup so it is not left on screen after the fragment is
        // destroyed.
        super.onDestroy();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * TextWatcher whose only work is in afterTextChanged, where the key passed to the constructor
     * selects a NumberLimitRuleUtils rule.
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
            // Column 1 keys call NumberPositiveIntegerRule with 2, column 2 keys call it with 3,
            // and column 3 keys call NumberPointRule with 2, 2. The helpers receive the live
            // Editable, so any change they make applies directly to the field.
            if (mId == R.id.et_award_punish11 || mId == R.id.et_award_punish21 || mId == R.id.et_award_punish31) {
                NumberLimitRuleUtils.NumberPositiveIntegerRule(s, 2);
            }
            if (mId == R.id.et_award_punish12 || mId == R.id.et_award_punish22 || mId == R.id.et_award_punish32) {
                NumberLimitRuleUtils.NumberPositiveIntegerRule(s, 3);
            }
            if (mId == R.id.et_award_punish13 || mId == R.id.et_award_punish23 || mId == R.id.et_award_punish33) {
                NumberLimitRuleUtils.NumberPointRule(s, 2, 2);
            }
        }
    }


}
