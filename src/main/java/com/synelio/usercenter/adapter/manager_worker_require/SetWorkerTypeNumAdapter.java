/*
 * Shows one row per worker type with its name and a quantity, and lets the screen react when the
 * quantity is tapped. An rsQty of -1 shows a prompt string in smaller, normal-weight text in a
 * lighter colour. Any other value shows the number itself, larger and bold. The adapter never
 * changes the beans; it only hands the tapped view and row position to the registered listener,
 * which can update the data and then call notifyDataSetChanged.
 */
package com.synelio.usercenter.adapter.manager_worker_require;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.manage_worker_require.SetWorkerTypeNumBean;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class SetWorkerTypeNumAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stored as given, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged; getCount reads its size directly, so it must not be null.
     */
    private ArrayList<SetWorkerTypeNumBean.ListBean> mList;
    /**
     * Optional; while it is unset, taps on the number do nothing.
     */
    private SetWorkerTypeNumAdapter.OnInputNumClickListener mOnInputNumClickListener;

    public SetWorkerTypeNumAdapter(Context context, ArrayList<SetWorkerTypeNumBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SetWorkerTypeNumHolder holder;
        // Rows are recycled: a new view is inflated and its children looked up once, the holder is
        // kept in the view's tag, and a reused view gets its holder back from that tag.
        if (convertView == null) {
            holder = new SetWorkerTypeNumHolder();
            convertView = View.inflate(mContext, R.layout.item_set_worker_type_num, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rlEt = (RelativeLayout) convertView.findViewById(R.id.rl_et);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (SetWorkerTypeNumHolder) convertView.getTag();
        }
        holder.tvName.setText(mList.get(position).getDefinedName());

        // Both branches set size, typeface, text and colour, because a recycled view keeps
        // whatever the previous row set. Example: rsQty -1 gives the prompt at size 20, normal
        // weight; rsQty 5 gives "5" at size 30, bold.
        if (mList.get(position).getRsQty() == -1) {
            holder.tvNum.setTextSize(20);
            holder.tvNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tvNum.setText(mContext.getResources().getString(R.string.res_input_num));
            holder.tvNum.setTextColor(mContext.getResources().getColor(R.color.common_color_c8_d5d7dc));

        } else {
            holder.tvNum.setTextSize(30);
            holder.tvNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Concatenating with "" turns the number into text; passing a bare int to setText
            // would be read as a string resource id.
            holder.tvNum.setText("" + mList.get(position).getRsQty());
            holder.tvNum.setTextColor(mContext.getResources().getColor(R.color.common_color_c5_45494e));
        }
        // A fresh listener is attached on every bind so the captured position matches the row now
        // shown, replacing the one left by the recycled row.
        holder.tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after the rows were drawn still
                // receives taps.
                if (mOnInputNumClickListener != null) {
                    mOnInputNumClickListener.inputNumClickListener(holder.tvNum, position);
                }
            }
        });
        return convertView;
    }

    public void setOnInputNumClickListener(SetWorkerTypeNumAdapter.OnInputNumClickListener onInputNumClickListener) {
        mOnInputNumClickListener = onInputNumClickListener;
    }

    class SetWorkerTypeNumHolder {
        private TextView tvName;
        private RelativeLayout rlEt;
        private TextView tvNum;
    }

    /**
     * 编辑框获取焦点，隐藏系统键盘
     */
    private void hideSystemKeyboard(EditText... mNumber) {
        for (EditText editText : mNumber) {
            ((BaseCardDeskActivity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives the tapped number view, so the caller can change its text directly, and the row
     * position for finding the matching bean.
     */
    public interface OnInputNumClickListener {
        void inputNumClickListener(TextView tv, int position);
    }
}
