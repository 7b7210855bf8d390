/*
 * Builds a one-wheel dialog from either a ChoosePickBean list or a text list, and the beans win
 * when both are set. create() turns the beans into their names, or copies the texts, then builds
 * the wheel with createWheel. It passes the confirm and cancel actions to
 * PickerBuilder.setUpDialog. Both listeners may be set, and each one that applies gets the same
 * index on confirm.
 */
package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.synelio.common.bean.ChoosePickBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-wheel picker over a list of texts (setData) or of ChoosePickBean shown by name
 * (setDataBean). Confirm delivers the picked text or bean with its index.
 */
public class ChoosePickerDialog extends Dialog {

    public interface OnSelectedListener {
        void onSelected(String itemValue, int position);

        void onCancel();
    }

    public interface OnBeanSelectedListener {
        void onSelected(ChoosePickBean itemValue, int position);

        void onCancel();
    }

    /**
     * Private, so a dialog can only be made through Builder.create().
     */
    private ChoosePickerDialog(Context context) {
        super(context);
    }

    /** A wheel over the given texts, starting on selection when it is one of them. */
    static NumberPicker createWheel(Context context, List<String> data, String selection) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus stops the picker's inner text field from taking focus. The
        // value therefore changes only by scrolling, not by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With null or empty data no range or displayed values are set, so the picker keeps its
        // defaults. Callers must not treat its value as a list index in that case.
        if (data != null && !data.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(data.size() - 1);
            picker.setDisplayedValues(data.toArray(new String[0]));
            // Without wrapping, the wheel stops at the first and last text instead of cycling
            // round.
            picker.setWrapSelectorWheel(false);
            // indexOf matches with equals and returns the first hit. A null selection, or one not
            // in the list (-1), falls back to index 0. For example, ["A","B","B"] with "B" starts
            // on 1.
            int index = selection == null ? -1 : data.indexOf(selection);
            picker.setValue(Math.max(index, 0));
        }
        return picker;
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private List<String> mData;
        private List<ChoosePickBean> mDataBean;
        private String mSelection;
        private OnSelectedListener mListener;
        private OnBeanSelectedListener mBeanListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setData(List<String> data) {
            mData = data;
            return this;
        }

        public Builder setDataBean(List<ChoosePickBean> data) {
            mDataBean = data;
            return this;
        }

        /** The text the wheel starts on. */
        public Builder setSelection(String selection) {
            mSelection = selection;
            return this;
        }

        public Builder setOnDataSelectedListener(OnSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setOnBeanSelectedListener(OnBeanSelectedListener listener) {
            mBeanListener = listener;
            return this;
        }

        public ChoosePickerDialog create() {
            ChoosePickerDialog dialog = new ChoosePickerDialog(mContext);
            // The texts are built once here and read by the confirm action, so the wheel and the
            // delivered text always come from the same list.
            final List<String> texts = new ArrayList<>();
            if (mDataBean != null) {
                for (ChoosePickBean bean : mDataBean) {
                    // A null bean or a null name becomes "" rather than being skipped. This keeps
                    // each text at the same index as its bean, so confirm's index picks the
                    // matching bean.
                    texts.add(bean == null || bean.getName() == null ? "" : bean.getName());
                }
            } else if (mData != null) {
                texts.addAll(mData);
            }
            final NumberPicker wheel = createWheel(dialog.getContext(), texts, mSelection);
            PickerBuilder.setUpDialog(dialog, mTitle, wheel, new Runnable() {
                @Override
                public void run() {
                    // With no texts the wheel value is not an index, so nothing is delivered.
                    if (texts.isEmpty()) return;
                    int index = wheel.getValue();
                    if (mListener != null) mListener.onSelected(texts.get(index), index);
                    // The bean listener is only called on confirm when the wheel was built from
                    // beans. After setData it gets no onSelected call, though it still gets
                    // onCancel.
                    if (mBeanListener != null && mDataBean != null) {
                        mBeanListener.onSelected(mDataBean.get(index), index);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onCancel();
                    if (mBeanListener != null) mBeanListener.onCancel();
                }
            }, true);
            return dialog;
        }
    }
}
