/*
 * Lets the user choose automatic (batch) or manual (hand) counting for unloading, along with a
 * quantity ratio. The current choice is loaded from the server when the view is built and saved
 * when the user goes back. The radio group, the keypad callback and the server response all write
 * the shared fields operationType and operationRatio, which onBackPressed then posts to the save
 * call. The ratio can be typed only in automatic mode, and switching to manual resets it to 1. The
 * screen closes only after the save call answers with code 0.
 */
package com.synelio.warehouse.fragment.warehouseunloading;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseHorScreenFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.font_textview.FontTextView;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.tally.ParameterBean;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.LoadCountingBean;

import java.util.HashMap;

@Route(path = "/WarehouseCenter/WarehouseConfigurationItemFragment")
public class WarehouseConfigurationItemFragment extends BaseHorScreenFragment {
    private RadioGroup radioGroup;
    private RadioButton intact, lose;
    private FontTextView nuberedittext;
    private RelativeLayout bili;
    /**
     * Last value parsed from the keypad, held as a long so it can be compared against the limit of
     * 50 before being narrowed to an int.
     */
    private long aLong;
    /**
     * True in automatic mode; decides whether tapping the quantity field opens the keypad.
     */
    private boolean isbutton;
    /**
     * Keypad dialog currently shown, kept so the confirm callback can dismiss it.
     */
    private Dialog dialog;
    /**
     * Ratio sent on save; starts at 1, and a typed value above 50 is replaced by 50.
     */
    private int operationRatio = 1;
    /**
     * operationType is set by the two mode methods or copied from the server response, and stays
     * null until then; nuber keeps the last accepted keypad value.
     */
    private String operationType, nuber;

    @Override
    public int getContentId() {
        return R.layout.warehouse_configurtion_item_fragment;
    }

    @Override
    public void initView(View view) {
        // Requests the saved configuration; its listener sets the mode, the ratio and the field
        // text.
        joinjobhttp();
        radioGroup = view.findViewById(R.id.radio_shouview_rg);
        intact = view.findViewById(R.id.rb_intact);
        lose = view.findViewById(R.id.rb_lose);
        nuberedittext = view.findViewById(R.id.nuber_layout_edittext);
        bili = view.findViewById(R.id.warehouse_textview10);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position) {
                // Manual mode forces the ratio back to 1 and blocks the keypad, while automatic
                // mode only unblocks it and keeps the current ratio.
                if (position == R.id.rb_intact) {//自动
                    automaticCounting();
                    isbutton = true;
                } else if (position == R.id.rb_lose) {//手动
                    manualCounting();
                    operationRatio = 1;
                    nuberedittext.setText("1");
                    isbutton = false;
                }

            }
        });
        nuberedittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keypad only opens in automatic mode, on the tap's up event. Returning false
                // lets the touch reach the view's own handling.
                if (isbutton && event.getAction() == MotionEvent.ACTION_UP) {
                    dialog = new KeyboardTools.Builder(mActivity).
                            initKeyboardType(VirtualKeyBoardView.NUMBER).isTouchHide(true).
                            isShowDeleteIcon(false).
                            setText(nuberedittext.getText().toString()).isShowContentBar(true).
                            setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                @Override
                                public void onConfirm(String string) {
                                    // Confirm is enabled only for non-blank input.
                                    if (string.toString().trim().equals("")) {
                                        setConfirmEnable(false);
                                    } else {
                                        setConfirmEnable(true);
                                    }
                                    // Leading zeros are stripped, so "007" becomes "7", while an
                                    // all-zero entry such as "000" becomes empty and goes to the
                                    // else branch.
                                    String newStr = string.replaceFirst("^0*", "");
                                    //显示用户输入的数量
                                    if (!TextUtils.isEmpty(newStr)) {
                                        aLong = Long.parseLong(newStr);
                                        // Values over 50 are not accepted: the field and ratio
                                        // become 50, automatic mode stays checked, and
                                        // ParameterBean's quantity is not updated. For example,
                                        // typing 75 shows 50.
                                        if (aLong > 50) {
                                            toast("数量不能超过50");
                                            dialog.dismiss();
                                            nuberedittext.setText("50");
                                            operationRatio = 50;
                                            intact.setChecked(true);
                                            lose.setChecked(false);
                                            setConfirmEnable(false);
                                            return;
                                        } else {
                                            // An accepted value such as 12 is shared through the
                                            // ParameterBean singleton, shown, and parsed into
                                            // operationRatio. Because it is at most 50, the int
                                            // parse cannot overflow.
                                            ParameterBean.getsInstance().setQty(newStr);
                                            nuber = newStr;
                                            nuberedittext.setText(newStr);
                                            operationRatio = Integer.parseInt(newStr);
                                            automaticCounting();
                                        }
                                    } else {
                                        // Reached when the input was empty or only zeros; zeros
                                        // are rejected with a toast and the field is reset to show
                                        // 1.
                                        if (!TextUtils.isEmpty(string)){
                                            if (Long.parseLong(string) == 0) {
                                                toast("数量不能为0");
                                                dialog.dismiss();
                                                nuberedittext.setText("1");
                                                setConfirmEnable(false);
                                                return;
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                }
                return false;
            }

        });
        nuberedittext.requestFocus();//让数量输入框获取焦点


    }

    /**
     * Selects the manual button and marks hand counting, which keeps the keypad closed.
     */
    private void manualCounting() {
        intact.setChecked(false);
        lose.setChecked(true);
        operationType = "HAND_COUNTING";
        isbutton = false;
    }

    /**
     * Counterpart of manualCounting for batch counting; it also runs after each accepted keypad
     * value so the automatic button stays checked.
     */
    private void automaticCounting() {
        intact.setChecked(true);
        lose.setChecked(false);
        operationType = "BATCH_COUNTING";
        isbutton = true;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.release_operation_configuration);
    }

    @Override
    public void onSuccess(CommonClass result, int what) {

    }

    @Override
    protected boolean isBackReturn() {
        return true;
    }

    /**
     * Back does not leave at once: it sends the current mode and ratio to the save service, and
     * onOutGoingListener pops the fragment only when the reply code is 0.
     */
    @Override
    protected void onBackPressed() {
        HashMap<String, Object> pasen = new HashMap<>();
        pasen.put("operationRatio", operationRatio);
        pasen.put("operationType", operationType);
        NoHttpUtils.httpPost("router/api?method=unLoadCountingService.saveUserConfig&version=1.0.0", pasen, onOutGoingListener, 0);

    }

    private void joinjobhttp() {
        HashMap<String, Object> pasen = new HashMap<>();
        NoHttpUtils.httpPost("router/api?method=unLoadCountingService.getUserConfig&version=1.0.0", pasen, onUserconfigListener, 0);
    }

    /**
     * On code 0, picks the mode from operationType, where any value other than HAND_COUNTING means
     * automatic, and shows the ratio; any other code shows the server message.
     */
    private NoHttpUtils.OnResponseListener onUserconfigListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            LoadCountingBean loadCountingBean = JSON.parseObject(commonClass.getData().toString(), LoadCountingBean.class);
            if (TextUtils.equals("0", commonClass.getCode())) {
                if (loadCountingBean.getOperationType().equals("HAND_COUNTING")) {
                    manualCounting();
                } else {
                    automaticCounting();
                }
                // A stored ratio of 0 is displayed as 1.
                if (loadCountingBean.getOperationRatio() == 0) {
                    operationRatio = 1;
                } else {
                    operationRatio = loadCountingBean.getOperationRatio();
                }
                nuberedittext.setText(operationRatio + "");
                operationRatio = loadCountingBean.getOperationRatio();
                operationType = loadCountingBean.getOperationType();
            } else {
                toast(commonClass.getMsg() + "");
            }
        }

        @Override
        public void onFailed(String result, int what) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * A server error code or a transport failure is shown as a toast, and the user stays on this
     * screen.
     */
    private NoHttpUtils.OnResponseListener onOutGoingListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                popFragment();
            } else {
                toast(commonClass.getMsg() + "");
            }
        }

        @Override
        public void onFailed(String result, int what) {
            toast(result + "");
        }

        @Override
        public void onFinish(int what) {

        }
    };
}
