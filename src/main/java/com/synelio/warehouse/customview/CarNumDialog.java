/*
 * Builds a title-less dialog pinned to the bottom of the screen at full width, showing a content
 * view that the caller supplies. create finds the key grid inside that view, fills it through
 * CarNumAdapter, and wires the cancel view if the layout has one. Tapping a key marks it in the
 * adapter, closes the dialog, then passes the key's name and position to the listener.
 * setContentView must come before create, because create looks up both views inside that content
 * view.
 */
package com.synelio.warehouse.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseregistration.CarNumAdapter;
import com.synelio.warehouse.bean.warehouseregistration.KeyBoardItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with the car-plate province keyboard. The content view (warehouse_carnum_keyboard
 * or view_carnum_keyboard) holds the key grid idCarNumKeyBoardGv and the cancel view
 * idCarNumCancelTv; tapping a key reports its text and position and closes the dialog.
 */
public class CarNumDialog extends Dialog {

    public interface OnSelectedListener {
        void onSelected(String selectedString, int selection);

        void onCancel();
    }

    /**
     * Private, so instances come only from Builder.create, which does all window and view setup.
     */
    private CarNumDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private View mContentView;
        private List<KeyBoardItemBean> mData = new ArrayList<>();
        private int mSelection = -1;
        private OnSelectedListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public Builder setData(List<KeyBoardItemBean> data) {
            // A null list is replaced by an empty one, so the adapter and the click handler's
            // mData.get never receive null.
            mData = data == null ? new ArrayList<KeyBoardItemBean>() : data;
            return this;
        }

        /** The key highlighted when the dialog opens; -1 highlights none. */
        public Builder setSelection(int selection) {
            mSelection = selection;
            return this;
        }

        public Builder setOnDataSelectedListener(OnSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public CarNumDialog create() {
            final CarNumDialog dialog = new CarNumDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(mContentView);
            // A touch outside closes the dialog, but nothing here calls onCancel for that path;
            // only the cancel view does.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            GridView grid = (GridView) mContentView.findViewById(R.id.idCarNumKeyBoardGv);
            final CarNumAdapter adapter = new CarNumAdapter(mContext, mData, mSelection);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The new selection is stored in the adapter before the dialog closes. The
                    // listener runs only after dismiss has been called.
                    adapter.setInitSelection(position);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    if (mListener != null) {
                        // The name is read from the same list the adapter shows, so position N is
                        // the Nth key; a null name is reported as "".
                        String name = mData.get(position).getName();
                        mListener.onSelected(name == null ? "" : name, position);
                    }
                }
            });
            View cancel = mContentView.findViewById(R.id.idCarNumCancelTv);
            // The cancel view is optional; a layout without idCarNumCancelTv simply gets no cancel
            // handler.
            if (cancel != null) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                });
            }
            return dialog;
        }
    }
}
