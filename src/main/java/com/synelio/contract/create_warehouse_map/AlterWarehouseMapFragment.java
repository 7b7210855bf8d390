/*
 * Lets the user edit an existing warehouse map's floor count and scale, then saves it and opens
 * the warehouse-map import task. init fills the views from the list bean passed in the arguments
 * and wires a custom on-screen keyboard in place of the system one. It then requests the maximum
 * floor count (request code 1), and that response rebuilds floorList, which feeds the floor
 * picker. The confirm button posts a temporary save (request code 2). On success, onSuccess posts
 * a back-stack clear event and pushes PcImportUnifyFragment with a task bean. The floor label is
 * the picker prefix, the number and the suffix; the picker selection and the saved num both
 * recover the number by cutting off the label's first and last character.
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
import com.synelio.contract.bean.ListCreateWarehouseMapBean;
import com.synelio.contract.bean.MaxFloorValueBean;
import com.synelio.contract.contract.TheParentFragment;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlterWarehouseMapFragment extends TheParentFragment implements View.OnClickListener {
    private TextView mNameTv;
    private TextView mFloorTv;//楼层数
    private ClearEditText mConversionEdt;//Edit换算
    private Button mConfirmBtn;
    private LinearLayout mFloorLayout;
    private VirtualKeyboardView mKeyBoard;
    private String mWarehouseUkid;//仓库ukid
    private String mWarehouseName;//仓库名字
    private String mBusinessId;//事业部ukid

    /**
     * Options for the floor picker. They start as "1" to "10" and are replaced by "1" to maxFloor
     * when the max-floor request returns code "0".
     */
    private List<String> floorList = new ArrayList<>();

    @Override
    protected int getContentId() {
        return R.layout.create_warehouse_map_fragment;
    }

    @Override
    protected void init(View view) {

        //初始变动楼层默认是10
        for (int i = 1; i < 11; i++) {
            floorList.add(i + "");
        }

        mNameTv = (TextView) view.findViewById(R.id.warehouse_tv);
        mConversionEdt = (ClearEditText) view.findViewById(R.id.conversion_edt);
        mKeyBoard = (VirtualKeyboardView) view.findViewById(R.id.keyboard);
        mFloorTv = (TextView) view.findViewById(R.id.floor_tv);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mFloorLayout = (LinearLayout) view.findViewById(R.id.floor_layout);
        mFloorLayout.setOnClickListener(this);
        // Keeps the system keyboard from appearing, so that only the VirtualKeyboardView types
        // into the scale field.
        hideSystemKeyboard(mConversionEdt);
        mConfirmBtn.setOnClickListener(this);

        //填入仓库地图信息
        if (getArguments() != null && getArguments().getSerializable("key_alter_warehouse_map_bean") != null) {
            ListCreateWarehouseMapBean.ListBean bean = (ListCreateWarehouseMapBean.ListBean) getArguments().getSerializable("key_alter_warehouse_map_bean");

            if (bean != null) {
                if (StringUtils.isNoneNullString(bean.getName())) {
                    mWarehouseName = bean.getName();
                    mNameTv.setText(StringUtils.getResourceStr(mActivity, R.string.warehouse_name_title, bean.getName()));
                }
                if (StringUtils.isNoneNullString(bean.getNum())) {
                    mFloorTv.setText(StringUtils.getResourceStr(mActivity, R.string.floor_num_tv, bean.getNum()));
                } else {
                    // With no stored floor count, the label shows 1 floor.
                    mFloorTv.setText(StringUtils.getResourceStr(mActivity, R.string.floor_num_tv, 1));
                }
                if (StringUtils.isNoneNullString(bean.getScale())) {
                    mConversionEdt.setText(bean.getScale());
                }
                if (StringUtils.isNoneNullString(bean.getUkid())) {
                    mWarehouseUkid = bean.getUkid();
                }
            }
        }

        //获取事业部ukid
        if (getArguments() != null && getArguments().getString("key_contract_businessid") != null) {
            mBusinessId = getArguments().getString("key_contract_businessid");
        }

        // Sets the same enabled state that afterTextChanged applies, so a prefilled scale enables
        // the confirm button at once.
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
        // This runs on losing focus as well as on gaining it, and in both cases it binds the
        // keyboard to the field and shows it.
        mConversionEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mKeyBoard.setEditText((EditText) v);
                if (mKeyBoard.getVisibility() != View.VISIBLE) {
                    mKeyBoard.setVisibility(View.VISIBLE);
                }
            }
        });
        mConversionEdt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping an already focused field fires no focus change, so the click handler
                // also binds the keyboard and shows it.
                mKeyBoard.setFocusable(true);
                mKeyBoard.setFocusableInTouchMode(true);
                mKeyBoard.setEditText((EditText) v);
                if (mKeyBoard.getVisibility() != View.VISIBLE) {
                    mKeyBoard.setVisibility(View.VISIBLE);
                }
            }
        });
        mConversionEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Truncates to two decimals: for "1.234" the dot is at 1, 5-1-1 = 3 > 2, so the
                // text becomes "1.23". Calling setText from inside the watcher fires the watcher
                // again on the new text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mConversionEdt.setText(s);
                        mConversionEdt.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only a lone "." and
                // turns it into "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mConversionEdt.setText(s);
                    mConversionEdt.setSelection(2);
                }

                // A leading zero must be followed by a dot, so "05" is cut back to "0". The early
                // return skips nothing else, because this is the last step.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mConversionEdt.setText(s.subSequence(0, 1));
                        mConversionEdt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Caps the length first, then enables confirm only when the field is non-empty.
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

        Map<String, Object> map = new HashMap<>();
        // Request code 1 routes the answer to the floor-list branch of onSuccess.
        httpPost("router/api?method=importMap.getMaxFloor&version=1.0.0", map, 1, true, "");
    }

    @Override
    public void requestDatas() {
    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is the one on top.
        if (peekFragment() instanceof AlterWarehouseMapFragment) {
            mActivity.setTitle(R.string.contract_string_modify_warehouse_map_title);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 1) {
            if (!"0".equals(commonClass.getCode())) {
                return;
            }
            // The list is cleared before parsing, so a code-"0" response with a null bean or
            // maxFloor <= 0 leaves the picker with no options.
            floorList.clear();
            MaxFloorValueBean bean = JSON.parseObject(commonClass.getData().toString(), MaxFloorValueBean.class);
            if (bean != null) {
                long building = bean.getMaxFloor();
                if (building > 0) {
                    // For maxFloor 3 this adds "1", "2" and "3".
                    for (int i = 1; i < building + 1; i++) {
                        floorList.add(i + "");
                    }
                }
            }
        } else if (what == 2) {
            if (commonClass.getCode().equals("0")) {
                CreateMapBean bean = JSON.parseObject(commonClass.getData().toString(), CreateMapBean.class);
                if (bean != null) {
                    //弹出当前fragment及以上的所有的fragment
                    EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
                    Bundle bundle = new Bundle();
                    // The task carries the business id, type IMPORT_STOCK_MAP and the operation
                    // ukid from the save response. The next fragment reads it under
                    // key_card_desk_task_details.
                    CardDeskTaskResponseBean.TaskBean task = new CardDeskTaskResponseBean.TaskBean();
                    task.setBelongBusiness(mBusinessId);
                    task.setTaskType("IMPORT_STOCK_MAP");
                    task.setCardUkid(String.valueOf(bean.getOperationUkid()));
                    task.setCardName(mActivity.getResources().getString(R.string.contract_string_import_warehouse_map));
                    bundle.putSerializable("key_card_desk_task_details", task);
                    PcImportUnifyFragment pcImportUnifyFragment = new PcImportUnifyFragment();
                    pcImportUnifyFragment.setArguments(bundle);
                    pushFragment(pcImportUnifyFragment, true);
                }
            } else {
                // A save rejected by the server only shows its message and stays on this screen.
                toast(commonClass.getMsg());
            }
        }
    }

    @Override
    public void onReLoad(int requestCode) {
    }

    /**
     * On API level 10 or lower, input type TYPE_NULL stops the system keyboard. Otherwise the
     * window's soft input is set to always hidden, and setShowSoftInputOnFocus(false) is called
     * through reflection, then setSoftInputShownOnFocus(false). Each failing call is printed and
     * ignored, so whichever of the two methods exists takes effect.
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        for (int i = 0; i < mNumber.length; i++) {
            if (Build.VERSION.SDK_INT <= 10) {
                mNumber[i].setInputType(InputType.TYPE_NULL);
            } else {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                Class<EditText> cls = EditText.class;
                try {
                    Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(mNumber[i], false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        Method method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                        method.setAccessible(true);
                        method.invoke(mNumber[i], false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        //选项楼层数
        if (clickId == R.id.floor_layout) {
            if (mKeyBoard.getVisibility() == View.VISIBLE) {
                mKeyBoard.setVisibility(View.GONE);
            }
            // The label's first and last characters are cut off to preselect the current number.
            // For a label "X12Y" this gives "12", which holds only when the prefix and suffix are
            // one character each.
            String floor = mFloorTv.getText().toString();

            BothSidesWithTextPickerDialog.Builder build = new BothSidesWithTextPickerDialog.Builder(mActivity)
                    .setData(floorList)
                    .setLeftTitle(mActivity.getResources().getString(R.string.contract_string_total_text))
                    .setSelection(floor.substring(1, floor.length() - 1))
                    .setTitle(mActivity.getResources().getString(R.string.contract_string_choose_numbers_of_floors))
                    .setRightTitle(mActivity.getResources().getString(R.string.contract_string_floor_text))
                    .setOnDataSelectedListener(new BothSidesWithTextPickerDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(String text, int position) {
                            // Rebuilds the label with the same prefix and suffix that the
                            // selection code and the save payload cut off.
                            mFloorTv.setText(mActivity.getResources().getString(R.string.contract_string_total_text)
                                    + text + mActivity.getResources().getString(R.string.contract_string_floor_text));

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
            build.create().show();
        } else if (clickId == R.id.confirm_btn) {
            // The payload is businessUnitId, userId from preferences and a nested warehouse map.
            // That map holds name, the floor number cut from the label, the trimmed scale and the
            // ukid from the arguments.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("businessUnitId", mBusinessId);
            hashMap.put("userId", sp.getValue("sp_user_id"));
            Map<String, Object> hashSmallMap = new HashMap<>();
            hashSmallMap.put("name", mWarehouseName);
            hashSmallMap.put("num", mFloorTv.getText().toString().substring(1, mFloorTv.getText().toString().length() - 1));
            hashSmallMap.put("scale", mConversionEdt.getText().toString().trim());
            hashSmallMap.put("ukid", mWarehouseUkid);
            hashMap.put("warehouse", hashSmallMap);

            // Request code 2 routes the answer to the save branch of onSuccess, and the last
            // argument is the message shown while saving.
            httpPost("router/api?method=importMap.tempSaveWarehouse&version=1.0.0", hashMap, 2, true, mActivity.getResources().getString(R.string.contract_string_is_to_save));
        }
    }

    /*限制输入两位小数*/
    public void judgeNumber(Editable edt) {
        // posDot <= 0 covers both no dot and a dot at index 0. Whole numbers are capped at five
        // characters by deleting the sixth, so "123456" becomes "12345". With a dot, "12.345" has
        // posDot 2 and 6-2-1 = 3 > 2, so the character at 5 is deleted, giving "12.34". Each call
        // deletes one character, and the deletion fires the watcher again.
        String temp = edt.toString();
        int posDot = temp.indexOf(".");
        //判断"."是否存在
        if (posDot <= 0) {
            //不存在
            if (temp.length() > 5) {
                edt.delete(5, 6);
            }
            return;
        }
        //如果"."后面的位数超过2
        if (temp.length() - posDot - 1 > 2) {
            edt.delete(posDot + 3, posDot + 4);
        }
    }
}
