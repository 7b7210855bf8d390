/*
 * Collects a scale value and a floor count for the warehouse named by the passed task, then saves
 * them and moves on to PcImportUnifyFragment. init seeds the floor list with 1–10, reads the task
 * bean from the arguments, binds the custom numeric keyboard to the scale field and fires the
 * max-floor request (what 1), whose reply replaces the floor list. The floor picker and the text
 * watchers shape the two inputs. The confirm button posts them (what 2); a successful reply posts
 * a back-stack clearing event and pushes the next fragment with the same task bean, retyped to
 * IMPORT_STOCK_MAP and given the returned operation id.
 */
package com.synelio.contract.create_warehouse_map;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.keyboard.VirtualKeyboardView;
import com.synelio.common.custom_widget.time_pick.BothSidesWithTextPickerDialog;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.common.fragment.PcImportUnifyFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.CreateMapBean;
import com.synelio.contract.bean.MaxFloorValueBean;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建仓库地图
 */
@Route(path = "/contract/CreateWarehouseMapFragment")
public class CreateWarehouseMapFragment extends TheParentFragment implements View.OnClickListener {
    private ClearEditText mConversionEdt;
    private TextView mWarehouseNameTv;
    private VirtualKeyboardView mKeyBoard;
    private TextView mFloorTv;
    private Button mConfirmBtn;
    private LinearLayout mFloorLayout;
    /**
     * Values offered by the floor picker, as strings "1" to "n". It holds ten defaults from init
     * until a successful max-floor reply replaces them.
     */
    private List<String> floorList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.create_warehouse_map_fragment;
    }

    @Override
    protected void init(View view) {
        // i runs from 1 to 10, giving "1".."10". These stay in place when the max-floor reply
        // carries a non-"0" code, because that branch returns before clearing the list.
        for (int i = 1; i < 11; i++) {
            floorList.add(i + "");
        }
        mConversionEdt = (ClearEditText) view.findViewById(R.id.conversion_edt);
        mWarehouseNameTv = (TextView) view.findViewById(R.id.warehouse_tv);
        mKeyBoard = (VirtualKeyboardView) view.findViewById(R.id.keyboard);
        mKeyBoard.isShowContentBar(false);
        mFloorTv = (TextView) view.findViewById(R.id.floor_tv);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mFloorLayout = (LinearLayout) view.findViewById(R.id.floor_layout);
        // 获取传递过来的仓库名称
        if (getArguments() != null && getArguments().getSerializable("key_card_desk_task_details") != null) {
            // taskBean is assigned only here. The confirm click sends nothing while it is null,
            // and the what-2 success path mutates and forwards this same object.
            taskBean = (CardDeskTaskResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_task_details");
            if (taskBean != null && StringUtils.isNoneNullString(taskBean.getCardExplain())) {
                mWarehouseNameTv.setText(StringUtils.getResourceStr(mActivity, R.string.warehouse_name_title, taskBean.getCardExplain()));
            }
        }
        //选取楼层
        mFloorLayout.setOnClickListener(this);
        // Suppresses the system soft keyboard so that the field is only typed into through
        // mKeyBoard.
        hideSystemKeyboard(mConversionEdt);
        mConfirmBtn.setOnClickListener(this);
        // 判断保存按钮是否可用
        if (TextUtils.isEmpty(mConversionEdt.getText().toString())) {
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
        } else {
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
        }
        mKeyBoard.setOnConfirmListener(new VirtualKeyboardView.OnConfirmListener() {
            @Override
            public void confirm() {
                if (mKeyBoard.getVisibility() == View.VISIBLE) {
                    mKeyBoard.setVisibility(View.GONE);
                }
            }
        });
        // The focus flag is ignored, so the custom keyboard is attached and shown on losing focus
        // as well as on gaining it.
        mConversionEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mKeyBoard.setEditText((EditText) view);
                if (mKeyBoard.getVisibility() != View.VISIBLE) {
                    mKeyBoard.setVisibility(View.VISIBLE);
                }
            }
        });

        mConversionEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获得焦点，显示键盘
                mKeyBoard.setFocusable(true);
                mKeyBoard.setFocusableInTouchMode(true);
                mKeyBoard.setEditText((EditText) view);
                if (mKeyBoard.getVisibility() != View.VISIBLE) {
                    mKeyBoard.setVisibility(View.VISIBLE);
                }
            }
        });

        mConversionEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除"."后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // This keeps at most two digits after the dot. For "1.234", 5 - 1 - 1 = 3 > 2,
                    // so the text is cut to "1.23". The setText call re-runs this watcher on the
                    // shortened text, which then passes unchanged.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mConversionEdt.setText(s);
                        mConversionEdt.setSelection(s.length());
                    }
                }
                //如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mConversionEdt.setText(s);
                    mConversionEdt.setSelection(2);
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mConversionEdt.setText(s.subSequence(0, 1));
                        mConversionEdt.setSelection(1);
                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
                // judgeNumber edits the Editable in place first, so the emptiness check below sees
                // the length-limited text.
                judgeNumber(s);
                if (TextUtils.isEmpty(mConversionEdt.getText().toString())) {
                    mConfirmBtn.setEnabled(false);
                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
                } else {
                    mConfirmBtn.setEnabled(true);
                    mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
                }
            }
        });
        // This is the what-1 request with empty params, handled in onSuccess to rebuild floorList.
        silentHttpPost("router/api?method=importMap.getMaxFloor&version=1.0.0", new HashMap<String,Object>(), 1, true);
    }


    @Override
    public void setTitle() {
        if (peekFragment() instanceof CreateWarehouseMapFragment) {
            mActivity.setTitle(R.string.create_warehouse_map_title);
        }
    }

    @Override
    public void requestDatas() {

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // A non-"0" code leaves the ten defaults. Otherwise the list is cleared and refilled from
        // 1 to maxFloor; for example, a maxFloor of 3 gives "1", "2", "3". A missing bean or a
        // maxFloor of zero or less leaves the picker empty.
        if (what == 1) {
            if (!"0".equals(commonClass.getCode())) {
                return;
            }
            floorList.clear();
            MaxFloorValueBean maxFloorValueBean = JSON.parseObject(commonClass.getData().toString(), MaxFloorValueBean.class);
            if (null != maxFloorValueBean) {
                long maxValue = maxFloorValueBean.getMaxFloor();
                if (maxValue > 0) {
                    for (int i = 1; i < 1 + maxValue; i++) {
                        floorList.add(i + "");
                    }
                }
            }
        } else if (what == 2) {
            if (commonClass.getCode().equals("0")) {
                CreateMapBean createMapBean = JSON.parseObject(commonClass.getData().toString(), CreateMapBean.class);
                if (null != createMapBean) {
                    // 发消息清除回退栈
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    Bundle bundle = new Bundle();
                    // The task bean is changed in place. Its type becomes IMPORT_STOCK_MAP and its
                    // card id is overwritten with the operation id returned by the save, before
                    // the bean is handed to the next fragment.
                    taskBean.setTaskType("IMPORT_STOCK_MAP");
                    taskBean.setCardUkid(String.valueOf(createMapBean.getOperationUkid()));
                    bundle.putSerializable("key_card_desk_task_details", taskBean);
                    PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                    pcImportUnifyFragment.setArguments(bundle);
                    pushFragment(pcImportUnifyFragment, true);
                }
            } else {
                // On a non-"0" code the server message is shown and the user stays on this screen.
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onReLoad(int what) {

    }

    /**
     * 设置键盘不弹出
     *
     * @param mNumber
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        // On API 10 and below each field gets TYPE_NULL. On newer levels the window's soft input
        // is set to always hidden, and both focus methods are invoked reflectively with false.
        // Each call has its own try, so if one method is absent the other is still attempted.
        for (int i = 0; i < mNumber.length; i++) {
            if (android.os.Build.VERSION.SDK_INT <= 10) {
                mNumber[i].setInputType(InputType.TYPE_NULL);
            } else {
                mActivity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> clazz = EditText.class;
                try {
                    Method setShowSoftInputOnFocus = clazz.getMethod(
                            "setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(mNumber[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Method setSoftInputShownOnFocus = clazz.getMethod(
                            "setSoftInputShownOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(mNumber[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.floor_layout) {
            if (mKeyBoard.getVisibility() == View.VISIBLE) {
                mKeyBoard.setVisibility(View.GONE);
            }
            // The floor label is built in onSelected as the total text, the number and the floor
            // text. substring(1, length - 1) recovers that number only when each label string is
            // exactly one character, and it needs a label of at least two characters.
            String floor = mFloorTv.getText().toString();
            new BothSidesWithTextPickerDialog.Builder(mActivity).setData(floorList)
                    .setLeftTitle(mActivity.getResources().getString(R.string.contract_string_total_text))
                    .setSelection(floor.substring(1, floor.length() - 1))
                    .setTitle(mActivity.getResources().getString(R.string.contract_string_choose_numbers_of_floors))
                    .setRightTitle(mActivity.getResources().getString(R.string.contract_string_floor_text))
                    .setOnDataSelectedListener(new BothSidesWithTextPickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String s, int i) {
                            // This rebuilds the label in the same wrapped format that the click
                            // handler and the save request strip again.
                            mFloorTv.setText(mActivity.getResources().getString(R.string.contract_string_total_text) + s + mActivity.getResources().getString(R.string.contract_string_floor_text));
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .create().show();
        } else if (clickId == R.id.confirm_btn) {
            // Without a task bean from the arguments, the click sends no request.
            if (null != taskBean) {
                Map<String, Object> params = new HashMap<>();
                params.put("businessUnitId", taskBean.getBelongBusiness());
                params.put("operationUkid", taskBean.getCardUkid());
                params.put("userId", sp.getValue("sp_user_id"));

                Map<String, Object> warehouseMap = new HashMap<>();
                warehouseMap.put("name", taskBean.getCardExplain());
                // "num" uses the same one-character stripping of the floor label as the picker
                // preselection. "scale" is the trimmed field text, already limited by the watcher
                // and judgeNumber.
                warehouseMap.put("num", mFloorTv.getText().toString().substring(1, mFloorTv.getText().toString().length() - 1));
                warehouseMap.put("scale", mConversionEdt.getText().toString().trim());
                params.put("warehouse", warehouseMap);

                // The what-2 save request shows a progress message, unlike the silent max-floor
                // request. Its reply drives the navigation in onSuccess.
                httpPost("router/api?method=importMap.tempSaveWarehouse&version=1.0.0", params, 2, true,
                        mActivity.getResources().getString(R.string.contract_string_is_to_save));
            }
        }
    }

    /**
     * 限定输入长度:不含小数点时最多五位,含小数点时最多两位小数,超出部分自动删除
     *
     * @param edt
     */
    public void judgeNumber(Editable edt) {
        // With a dot, the limit falls only on the decimals and the integer part is not capped
        // here. For "12.345", posDot is 2 and 6 - 2 - 1 = 3 > 2, so delete(5, 6) leaves "12.34".
        String temp = edt.toString();
        int posDot = temp.indexOf(".");

        //如果不包含小数点
        if (posDot <= 0) {
            if (temp.length() <= 5) return;
            if (temp.length() > 5) {
                edt.delete(5,
                        6);
                return;
            }
        }

        //如果包含小数
        if (temp.length() - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4);
        }
    }

    /**
     * This is the task received through the arguments. It supplies the warehouse name, business
     * unit, card id and user context for the save, and it is forwarded after success.
     */
    private CardDeskTaskResponseBean.TaskBean taskBean;

}
