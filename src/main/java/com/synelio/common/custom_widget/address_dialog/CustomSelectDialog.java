/*
 * Fills in LevelSelectDialog for CustomSelectBean. Its overrides give the base class an adapter
 * per level, name and id accessors, checked flags, data loading and the final result. The Builder
 * gathers the settings. The private constructor passes the depth and two titles to the base class
 * and registers the echo beans for levels 1 and 2; create calls start only after that. load asks
 * the DataProvider for a level, and showLevel runs whenever the provider calls back.
 */
package com.synelio.common.custom_widget.address_dialog;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Picks one CustomSelectBean per level over up to four levels (setDeep). Each level's entries come
 * from the DataProvider; the echo beans mark earlier picks. The listener gets the bean picked on
 * each level, null for levels not reached.
 */
public class CustomSelectDialog extends LevelSelectDialog<CustomSelectBean> {

    public interface SelectionListener {
        void setSelection(CustomSelectBean oneBean, CustomSelectBean twoBean, CustomSelectBean threeBean, CustomSelectBean fourBean);
    }

    private final DataProvider mProvider;
    private final SelectionListener mListener;

    private CustomSelectDialog(Builder b) {
        // Only two titles are passed on, whatever the depth.
        super(b.mContext, b.mDeep, new String[]{b.mTitleOne, b.mTitleTwo});
        mProvider = b.mProvider;
        mListener = b.mListener;
        echo(1, b.mEchoFirst);
        echo(2, b.mEchoSecond);
    }

    @Override
    BaseAdapter createAdapter(List<CustomSelectBean> data) {
        return new CustomSelectAdapter(getContext(), data);
    }

    @Override
    String nameOf(CustomSelectBean item) {
        return item.getName();
    }

    @Override
    String idOf(CustomSelectBean item) {
        return item.getId();
    }

    @Override
    void setChecked(CustomSelectBean item, boolean checked) {
        item.setChecked(checked);
    }

    @Override
    void load(final int level, CustomSelectBean parent) {
        // Without a provider, the level is shown with null data.
        if (mProvider == null) {
            showLevel(level, null);
            return;
        }
        // The parent's id, null for the top level, tells the provider which children to send.
        // showLevel waits for send, which may come later.
        mProvider.provideData(level, parent == null ? null : parent.getId(), new DataProvider.DataReceiver() {
            @Override
            public void send(List<CustomSelectBean> data) {
                showLevel(level, data);
            }
        });
    }

    @Override
    void onFinish(Object[] chosen) {
        if (mListener != null) {
            // Reads chosen[0] to chosen[3], so the array must hold four entries.
            mListener.setSelection((CustomSelectBean) chosen[0], (CustomSelectBean) chosen[1],
                    (CustomSelectBean) chosen[2], (CustomSelectBean) chosen[3]);
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * The depth defaults to one level.
         */
        private int mDeep = 1;
        private CustomSelectBean mEchoFirst;
        private CustomSelectBean mEchoSecond;
        private String mTitleOne;
        private String mTitleTwo;
        private DataProvider mProvider;
        private SelectionListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        /** Number of levels (1 to 4). */
        public Builder setDeep(int deep) {
            mDeep = deep;
            return this;
        }

        public Builder setEchoFirstBean(CustomSelectBean bean) {
            mEchoFirst = bean;
            return this;
        }

        public Builder setEchoSecondBean(CustomSelectBean bean) {
            mEchoSecond = bean;
            return this;
        }

        public Builder setTitleOne(String title) {
            mTitleOne = title;
            return this;
        }

        public Builder setTitleTwo(String title) {
            mTitleTwo = title;
            return this;
        }

        public Builder setDataProvider(DataProvider provider) {
            mProvider = provider;
            return this;
        }

        public Builder setSelectListener(SelectionListener listener) {
            mListener = listener;
            return this;
        }

        /** Builds the dialog and asks the provider for the first level. */
        public CustomSelectDialog create() {
            CustomSelectDialog dialog = new CustomSelectDialog(this);
            // start runs here, after the constructor has set the echo beans.
            dialog.start();
            return dialog;
        }
    }
}
