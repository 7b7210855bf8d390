/*
 * Collects a map name and three numeric values (ew, sn and height), and enables the bottom bar's
 * first button only when all four are valid. The name is typed into its field and checked on every
 * edit by MyTextWatcher. Tapping a numeric field opens a number-keyboard dialog, and the value is
 * checked when the dialog is confirmed. Each check sets the field's TextInputLayout state and one
 * of the four flags. After each check, isBtClickable reads the four flags to enable or disable the
 * button.
 */
package com.synelio.warehouse.fragment.warehousemap;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.warehouse.R;

/**
 * 仓库配置 - 创建地图
 */

public class CreateMapFragment extends BaseTitleFragment implements View.OnClickListener {
    private TextView mTvChoose;
    private TextInputLayout mTilMapName;
    private ClearEditText mCetMapName;
    private TextInputLayout mTilMapEw;
    private ClearEditText mCetMapEw;
    private TextInputLayout mTilMapSn;
    private ClearEditText mCetMapSn;
    private TextInputLayout mTilMapHeight;
    private ClearEditText mCetMapHeight;
    /**
     * All four flags start false, so the button stays disabled until each field has passed its own
     * check at least once.
     */
    private boolean isNameOk;
    private boolean isEwOk;
    private boolean isSnOk;
    private boolean isHeightOk;
    /**
     * Holds the most recent keyboard dialog so the confirm callback can dismiss it; it is assigned
     * before show() is called, so the field is set by the time the callback runs.
     */
    private Dialog mDialog;

    @Override
    public int getContentId() {
        return R.layout.fragment_create_map;
    }

    @Override
    public void initView(View view) {
        mTvChoose = (TextView) findView(view, R.id.tv_choose);
        mTilMapName = (TextInputLayout) findView(view, R.id.til_map_name);
        mCetMapName = (ClearEditText) findView(view, R.id.cet_map_name);
        mTilMapEw = (TextInputLayout) findView(view, R.id.til_map_ew);
        mCetMapEw = (ClearEditText) findView(view, R.id.cet_map_ew);
        mTilMapSn = (TextInputLayout) findView(view, R.id.til_map_sn);
        mCetMapSn = (ClearEditText) findView(view, R.id.cet_map_sn);
        mTilMapHeight = (TextInputLayout) findView(view, R.id.til_map_height);
        mCetMapHeight = (ClearEditText) findView(view, R.id.cet_map_height);

        mTvChoose.setOnClickListener(this);
        // Tapping any of these three fields opens the number keyboard, seeded with the field's
        // current trimmed text.
        mCetMapEw.setOnClickListener(this);
        mCetMapSn.setOnClickListener(this);
        mCetMapHeight.setOnClickListener(this);

        // Every field gets a watcher tagged with its id, but only the name id is acted on. When
        // the keyboard callback calls setText on a numeric field, its watcher fires and does
        // nothing.
        mCetMapName.addTextChangedListener(new MyTextWatcher(R.id.cet_map_name));
        mCetMapEw.addTextChangedListener(new MyTextWatcher(R.id.cet_map_ew));
        mCetMapSn.addTextChangedListener(new MyTextWatcher(R.id.cet_map_sn));
        mCetMapHeight.addTextChangedListener(new MyTextWatcher(R.id.cet_map_height));

        // The bar is set up with a single label; isBtClickable toggles that button at position 0.
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int clickBtnPosition) {
            }

            @Override
            public void clickListener(int id, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.warehouse_create_pc));
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_create_map);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cet_map_ew) {
            // The second argument (0, 1 or 2) tells the confirm callback which field and flag to
            // update.
            showKeyboard(mCetMapEw.getText().toString().trim(), 0);
        } else if (id == R.id.cet_map_sn) {
            showKeyboard(mCetMapSn.getText().toString().trim(), 1);
        } else if (id == R.id.cet_map_height) {
            showKeyboard(mCetMapHeight.getText().toString().trim(), 2);
        }
    }

    /**
     * Builds a number-type keyboard dialog with a content bar showing the given text. On confirm,
     * it normalises the input and validates it for the field chosen by pos.
     */
    private void showKeyboard(String content, final int pos) {
        mDialog = new KeyboardTools.Builder(mActivity)
                .initKeyboardType(VirtualKeyBoardView.NUMBER)
                .isTouchHide(true)
                .isShowDeleteIcon(false)
                .setText(content)
                .isShowContentBar(true)
                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                    @Override
                    public void onConfirm(String s) {
                        mDialog.dismiss();
                        if (!TextUtils.isEmpty(s)) {
                            // Worked example: "00123" gives "123", while "000" strips to "" and so
                            // becomes "0".
                            String num;
                            // strip leading zeros, keeping a single "0" for all-zero input
                            if (TextUtils.isEmpty(s.replaceAll("^(0+)", ""))) {
                                num = "0";
                            } else {
                                num = s.replaceAll("^(0+)", "");
                            }
                            if (pos == 0) {
                                // The length is checked after leading zeros are removed, so ew
                                // must be 2 to 5 digits. For example, "007" becomes "7" and fails,
                                // while "0012" becomes "12" and passes. On failure the field keeps
                                // its old text but the flag becomes false.
                                if (num.length() >= 2 && num.length() <= 5) {
                                    mTilMapEw.setStateNormal();
                                    mCetMapEw.setText(num);
                                    isEwOk = true;
                                } else {
                                    mTilMapEw.setStateWrong(mActivity.getString(R.string.warehouse_map_wrong));
                                    isEwOk = false;
                                }
                            } else if (pos == 1) {
                                // sn uses the same 2-to-5-digit rule as ew, applied to the
                                // zero-stripped value.
                                if (num.length() >= 2 && num.length() <= 5) {
                                    mTilMapSn.setStateNormal();
                                    mCetMapSn.setText(num);
                                    isSnOk = true;
                                } else {
                                    mTilMapSn.setStateWrong(mActivity.getString(R.string.warehouse_map_wrong));
                                    isSnOk = false;
                                }
                            } else if (pos == 2) {
                                // Height accepts 1 or 2 digits after stripping, so "0" and "99"
                                // pass and "100" fails.
                                if (num.length() >= 1 && num.length() <= 2) {
                                    mTilMapHeight.setStateNormal();
                                    mCetMapHeight.setText(num);
                                    isHeightOk = true;
                                } else {
                                    mTilMapHeight.setStateWrong(mActivity.getString(R.string.warehouse_map_wrong));
                                    isHeightOk = false;
                                }
                            }
                        } else {
                            // Confirming with nothing entered clears the field and shows no error.
                            // The flag still turns false, so an empty field blocks the button
                            // without being marked wrong.
                            if (pos == 0) {
                                mCetMapEw.setText("");
                                mTilMapEw.setStateNormal();
                                isEwOk = false;
                            } else if (pos == 1) {
                                mCetMapSn.setText("");
                                mTilMapSn.setStateNormal();
                                isSnOk = false;
                            } else if (pos == 2) {
                                mCetMapHeight.setText("");
                                mTilMapHeight.setStateNormal();
                                isHeightOk = false;
                            }
                        }
                        // The button state is recomputed after every confirm, whichever branch
                        // ran.
                        isBtClickable();
                    }
                })
                .create();
        mDialog.show();
    }

    /**
     * A single watcher class is shared by all four fields and tells them apart by the view id it
     * was built with.
     */
    private class MyTextWatcher implements TextWatcher {
        private int mId;

        MyTextWatcher(int id) {
            mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (mId == R.id.cet_map_name) {
                // An empty name resets the error display but leaves the flag false. A
                // whitespace-only name is not empty here, trims to length 0, and is shown as
                // wrong.
                if (!TextUtils.isEmpty(charSequence)) {
                    // The name must be 2 to 15 characters after trimming. For example, " ab "
                    // trims to "ab" (length 2) and passes.
                    if (charSequence.toString().trim().length() >= 2 && charSequence.toString().trim().length() <= 15) {
                        mTilMapName.setStateNormal();
                        isNameOk = true;
                    } else {
                        mTilMapName.setStateWrong(mActivity.getString(R.string.warehouse_name_wrong));
                        isNameOk = false;
                    }
                } else {
                    mTilMapName.setStateNormal();
                    isNameOk = false;
                }
                isBtClickable();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * The first bar button is enabled only when all four flags are true; any single false flag
     * disables it.
     */
    private void isBtClickable() {
        if (isNameOk && isEwOk && isSnOk && isHeightOk) {
            mBaseBottomActionBar.getBtn(0).setEnabled(true);
        } else {
            mBaseBottomActionBar.getBtn(0).setEnabled(false);
        }
    }
}
