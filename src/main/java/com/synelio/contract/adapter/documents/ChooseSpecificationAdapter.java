/*
 * Shows one editable row per product spec, with a name, a quantity field, a price field, a unit
 * and a stock line, plus a header on row 0 whose batch fields write one value to every spec at
 * once. Each field is an EditText whose system keyboard is blocked; a touch instead opens a
 * KeyboardTools dialog, and its confirm callback validates the input and updates the spec beans.
 * Every accepted or cleared value sets the bean's add and modify flags, clears its right flag, and
 * posts a CountResultEvent. The adapter then redraws the affected rows. The list is shared with
 * the caller, so those changes are what the caller reads back.
 */
package com.synelio.contract.adapter.documents;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.custom_widget.KeyboardTools;
import com.synelio.common.custom_widget.VirtualKeyBoardView;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.documents.SkuInfoBean;
import com.synelio.contract.event.documents.CountResultEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Every position uses one view type and one holder; the header lives inside each row's layout and
 * is only made visible on position 0.
 */
public class ChooseSpecificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied, so the caller sees the qty, price and flag changes this
     * adapter makes on the beans.
     */
    private List<SkuInfoBean.ProductAttrsBean.ProductSpecsBean> mList;
    /**
     * Last confirmed batch price, already formatted, used to prefill the batch price dialog the
     * next time it opens.
     */
    private String batchPrice="";
    /**
     * Compared with "10" on every bind, so it must not be null; when it equals "10" the stock line
     * of each row is hidden.
     */
    private String type;
    /**
     * Last confirmed batch quantity; it is reset to "" when the batch quantity is cleared and
     * prefills the next batch quantity dialog.
     */
    private String batchQty="";
    /**
     * Static, so the 400 ms gate is shared by every field, every row and every instance of this
     * adapter, not just one EditText.
     */
    private static long lastClickTime=0l;

    /**
     * The context must be a BaseCardDeskActivity, because each holder casts it to that type in
     * hideSystemKeyboard to reach its window.
     */
    public ChooseSpecificationAdapter(Context context,List<SkuInfoBean.ProductAttrsBean.ProductSpecsBean> urlsList,String type) {
        mContext=context;
        mList=urlsList;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_choose_specifition, parent, false);
        return new ViewHolderContent(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only row 0 gets the batch listeners; on other rows the header is GONE, so listeners left
        // on a recycled holder's batch fields cannot be touched.
        if(position==0){
            ((ViewHolderContent)holder).mHeader.setVisibility(View.VISIBLE);
            ((ViewHolderContent)holder).mBatchCount.setOnTouchListener(new View.OnTouchListener() {

                private Dialog dialog;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // onTouch fires for DOWN, MOVE and UP of the same gesture; only the DOWN opens
                    // a keyboard dialog, and the 400 ms gate drops quick repeats.
                    if(event.getAction()==MotionEvent.ACTION_DOWN&&isNotFastClick()){
                        // A new builder and dialog are made on each accepted touch, prefilled with
                        // the last batch quantity.
                        KeyboardTools.Builder builder=new KeyboardTools.Builder(mContext);
                        builder.initKeyboardType(VirtualKeyBoardView.NUMBER)
                                .isTouchHide(true)
                                .setText(batchQty)
                                .isShowContentBar(true)
                                .isShowDeleteIcon(true)
                                .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                    @Override
                                    public void onConfirm(String s) {
                                        // An empty confirm is a valid way to clear the batch
                                        // quantity; it resets every spec's quantity to "" in the
                                        // else branch below.
                                        if(!TextUtils.isEmpty(s)){
                                            try{
                                                // Non-digit text, or a value beyond int range such
                                                // as "99999999999", throws NumberFormatException and
                                                // lands in the catch, which shows the same range
                                                // toast.
                                                int count=Integer.parseInt(s);
                                                // Accepts 1 through 9999999, at most seven digits;
                                                // "0" or "12345678" shows the toast and keeps the
                                                // dialog open for another try.
                                                if(count>0&&count<=9999999){
                                                    batchQty=count+"";
                                                    // Writes the same quantity into every spec,
                                                    // overwriting any per-row quantity entered earlier.
                                                    for(int i=0;i<mList.size();i++){
                                                        mList.get(i).setAdd(true);
                                                        mList.get(i).setQtyRight(false);
                                                        mList.get(i).setQty(count+"");
                                                        mList.get(i).setModify(true);
                                                    }
                                                    ((ViewHolderContent)holder).mBatchCount.setText(count+"");
                                                    // The event is posted after all beans are updated,
                                                    // so any subscriber that totals the list sees every
                                                    // row's new value.
                                                    EventBus.getDefault().post(new CountResultEvent());
                                                    // A full refresh is needed because the loop changed
                                                    // every row, not just the header row.
                                                    notifyDataSetChanged();
                                                    // Refers to the listener's dialog field, which was
                                                    // set by builder.create() before show(), so it is
                                                    // non-null by the time a confirm can arrive.
                                                    dialog.dismiss();
                                                }else{
                                                    ToastUtils.showToast("数量必须为1-7位正整数");
                                                }
                                            }catch (Exception e){
                                                ToastUtils.showToast("数量必须为1-7位正整数");
                                            }
                                        }else{
                                            ((ViewHolderContent)holder).mBatchCount.setText("");
                                            // Clearing also drops the remembered value, so the
                                            // next batch dialog opens empty.
                                            batchQty="";
                                            for(int i=0;i<mList.size();i++){
                                                mList.get(i).setAdd(true);
                                                mList.get(i).setQtyRight(false);
                                                mList.get(i).setQty("");
                                                mList.get(i).setModify(true);
                                            }
                                            EventBus.getDefault().post(new CountResultEvent());
                                            notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    }
                                });
                        // Storing the dialog in the listener's field lets the confirm callback
                        // close it; each new touch replaces the previous reference.
                        dialog=builder.create();
                        dialog.show();
                    }
                    // Returning false leaves the touch unconsumed, so the EditText still handles
                    // it normally, such as taking focus.
                    return false;
                }
            });
            ((ViewHolderContent)holder).mBatchPrice.setOnTouchListener(new View.OnTouchListener() {

                private Dialog dialog;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same gate and flow as the batch quantity field, but with a decimal keyboard
                    // and a two-decimal limit on typing.
                    if(event.getAction()==MotionEvent.ACTION_DOWN&&isNotFastClick()){
                        KeyboardTools.Builder builder=new KeyboardTools.Builder(mContext);
                        builder.initKeyboardType(VirtualKeyBoardView.FLOATNUMBER)
                                .isTouchHide(true)
                                .isShowContentBar(true)
                                .setText(batchPrice)
                                .isShowDeleteIcon(true)
                                .setTextWatchListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Trims input to at most two decimals: for "12.345" the
                                        // dot is at 2, and 6 - 2 - 1 = 3 > 2, so the character at
                                        // index 5 is deleted, leaving "12.34".
                                        String temp = s.toString();
                                        int posDot = temp.indexOf(".");
                                        // Returns early when there is no dot (-1) or the dot is
                                        // the first character (0), so text such as ".123" is not
                                        // trimmed here.
                                        if (posDot <= 0) return;
                                        if (temp.length() - posDot - 1 > 2)
                                        {
                                            // Only one character is removed per call, but editing
                                            // the Editable inside afterTextChanged calls the
                                            // watcher again, so longer tails are cut one step at a
                                            // time.
                                            s.delete(posDot + 3, posDot + 4);
                                        }
                                    }
                                }).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                            @Override
                            public void onConfirm(String s) {
                                if(!TextUtils.isEmpty(s)){
                                    try{
                                        // Parse errors are caught below and show the same range
                                        // toast as an out-of-range value.
                                        double price=Double.parseDouble(s);
                                        // Accepts 0 up to but not including 10000000, so 0 is a
                                        // valid price while 10000000 is rejected.
                                        if (price<0 || price>=10000000){
                                            ToastUtils.showToast("价格必须为0-10000000之间");
                                        }else{
                                            // "0.##" drops trailing zeros and rounds to two
                                            // places: 3.0 becomes "3", 12.50 becomes "12.5", and
                                            // 1.239 becomes "1.24".
                                            DecimalFormat df=new DecimalFormat("0.##");
                                            // The rounded string is what gets stored, so the next
                                            // batch dialog shows "12.5" rather than what was
                                            // typed.
                                            batchPrice=df.format(price);
                                            for(int i=0;i<mList.size();i++){
                                                mList.get(i).setAdd(true);
                                                mList.get(i).setPirceRight(false);
                                                mList.get(i).setPrice(df.format(price));
                                                mList.get(i).setModify(true);
                                            }
                                            ((ViewHolderContent)holder).mBatchPrice.setText(df.format(price));
                                            EventBus.getDefault().post(new CountResultEvent());
                                            notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    }catch (Exception e){
                                        ToastUtils.showToast("价格必须为0-10000000之间");
                                    }
                                }else{
                                    ((ViewHolderContent)holder).mBatchPrice.setText("");
                                    // An empty batch price clears every spec's price; batchPrice
                                    // itself is left as it was.
                                    for(int i=0;i<mList.size();i++){
                                        mList.get(i).setAdd(true);
                                        mList.get(i).setPirceRight(false);
                                        mList.get(i).setPrice("");
                                        mList.get(i).setModify(true);
                                    }
                                    EventBus.getDefault().post(new CountResultEvent());
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog=builder.create();
                        dialog.show();
                    }
                    return false;
                }
            });
        }else{
            ((ViewHolderContent)holder).mHeader.setVisibility(View.GONE);
        }
        ((ViewHolderContent)holder).mPrice.setSelected(mList.get(position).isPirceRight());
        ((ViewHolderContent)holder).mCount.setSelected(mList.get(position).isQtyRight());
        ((ViewHolderContent)holder).mQty.setVisibility(type.equals("10")?View.GONE:View.VISIBLE);
        ((ViewHolderContent)holder).mQty.setText("库存:  "+mList.get(position).getInventoryQty()+mList.get(position).getUnit());
        ((ViewHolderContent)holder).mAttributeName.setText(mList.get(position).getAttr());
        // A null quantity is shown as empty text, so a recycled row does not keep the previous
        // item's value.
        if(mList.get(position).getQty()!=null){
            ((ViewHolderContent)holder).mCount.setText(mList.get(position).getQty());
        }else{
            ((ViewHolderContent)holder).mCount.setText("");
        }
        // A null price is likewise shown as empty, for the same reason as the quantity above.
        if(mList.get(position).getPrice()!=null){
            ((ViewHolderContent)holder).mPrice.setText(mList.get(position).getPrice());
        }else{
            ((ViewHolderContent)holder).mPrice.setText("");
        }
        ((ViewHolderContent)holder).mPrice.setOnTouchListener(new View.OnTouchListener() {

            private Dialog dialog;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This per-row listener is replaced on every bind, so the position it captured
                // always matches the row it is attached to.
                if(event.getAction()==MotionEvent.ACTION_DOWN&&isNotFastClick()){
                    KeyboardTools.Builder builder=new KeyboardTools.Builder(mContext);
                    builder.initKeyboardType(VirtualKeyBoardView.FLOATNUMBER)
                            .isTouchHide(true)
                            .isShowContentBar(true)
                            .isShowDeleteIcon(true)
                            .setText(mList.get(position).getPrice())
                            .setTextWatchListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    String temp = s.toString();
                                    int posDot = temp.indexOf(".");
                                    if (posDot <= 0) return;
                                    if (temp.length() - posDot - 1 > 2)
                                    {
                                        s.delete(posDot + 3, posDot + 4);
                                    }
                                }
                            }).setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                        @Override
                        public void onConfirm(String s) {
                            if(!TextUtils.isEmpty(s)){
                                try{
                                    // Same validation as the batch price, but only the bean at
                                    // this position is changed.
                                    double price=Double.parseDouble(s);
                                    if (price<0 || price>=10000000){
                                        ToastUtils.showToast("价格必须为0-10000000之间");
                                    }else{
                                        // Uses the same "0.##" rounding as the batch price, so
                                        // 7.005 and similar values are stored with at most two
                                        // decimals.
                                        DecimalFormat df=new DecimalFormat("0.##");
                                        // Only this row's flags are set here; other rows and the
                                        // batch fields stay unchanged.
                                        mList.get(position).setAdd(true);
                                        mList.get(position).setModify(true);
                                        mList.get(position).setPrice(df.format(price));
                                        mList.get(position).setPirceRight(false);
                                        // In the row paths the event is posted before the view and
                                        // adapter updates, unlike the batch paths.
                                        EventBus.getDefault().post(new CountResultEvent());
                                        ((ViewHolderContent) holder).mPrice.setText(df.format(price));
                                        ((ViewHolderContent)holder).mPrice.setSelection(((ViewHolderContent)holder).mPrice.getText().toString().length());
                                        // Rebinding this position redraws the selected state from
                                        // the now-cleared right flag.
                                        notifyItemChanged(position);
                                        dialog.dismiss();
                                    }
                                }catch (Exception e){
                                    ToastUtils.showToast("价格必须为0-10000000之间");
                                }
                            }else{
                                ((ViewHolderContent) holder).mPrice.setText("");
                                mList.get(position).setAdd(true);
                                mList.get(position).setModify(true);
                                mList.get(position).setPrice("");
                                mList.get(position).setPirceRight(false);
                                EventBus.getDefault().post(new CountResultEvent());
                                ((ViewHolderContent)holder).mPrice.setText("");
                                ((ViewHolderContent)holder).mPrice.setSelection(((ViewHolderContent)holder).mPrice.getText().toString().length());
                                notifyItemChanged(position);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog=builder.create();
                    dialog.show();
                }
                return false;
            }
        });

        ((ViewHolderContent)holder).mCount.setOnTouchListener(new View.OnTouchListener() {

            private Dialog dialog;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN&&isNotFastClick()){
                    KeyboardTools.Builder builder=new KeyboardTools.Builder(mContext);
                    builder.initKeyboardType(VirtualKeyBoardView.NUMBER)
                            .isTouchHide(true)
                            .isShowContentBar(true)
                            .setText(mList.get(position).getQty())
                            .isShowDeleteIcon(true)
                            .setOnContentDataConfirmListener(new VirtualKeyBoardView.OnContentDataConfirmListener() {
                                @Override
                                public void onConfirm(String s) {
                                    if(!TextUtils.isEmpty(s)){
                                        try{
                                            // Parse failures, including int overflow, fall to the
                                            // catch and show the quantity toast.
                                            int count=Integer.parseInt(s);
                                            // Same 1 to 9999999 rule as the batch quantity,
                                            // applied to this row only.
                                            if(count>0&&count<=9999999){
                                                mList.get(position).setAdd(true);
                                                mList.get(position).setModify(true);
                                                mList.get(position).setQty(count+"");
                                                mList.get(position).setQtyRight(false);
                                                EventBus.getDefault().post(new CountResultEvent());
                                                ((ViewHolderContent)holder).mCount.setSelection(((ViewHolderContent)holder).mCount.getText().toString().length());
                                                ((ViewHolderContent)holder).mCount.setText(count+"");
                                                // A single-item refresh is enough, since only this
                                                // bean changed.
                                                notifyItemChanged(position);
                                                dialog.dismiss();
                                            }else{
                                                ToastUtils.showToast("数量必须为1-7位正整数");
                                            }
                                        }catch (Exception e){
                                            ToastUtils.showToast("数量必须为1-7位正整数");
                                        }
                                    }else{
                                        ((ViewHolderContent) holder).mCount.setText("");
                                        mList.get(position).setAdd(true);
                                        mList.get(position).setModify(true);
                                        mList.get(position).setQty("");
                                        mList.get(position).setQtyRight(false);
                                        EventBus.getDefault().post(new CountResultEvent());
                                        notifyItemChanged(position);
                                        dialog.dismiss();
                                    }
                                }
                            });
                    dialog=builder.create();
                    dialog.show();
                }
                return false;
            }
        });
        ((ViewHolderContent)holder).mUnitPercent.setText(mList.get(position).getUnit());
    }
    /**
     * Counts one row per spec with no extra header row, because the header is built into row 0.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 屏蔽快速点击
     */
    private static boolean isNotFastClick() {
        // Uses wall-clock time; touches less than 400 ms after the last accepted one are refused.
        long currentTime = System.currentTimeMillis();
        boolean isNotClick;
        // At 1000 and then 1300 the second touch is refused, with 300 < 400; at 1000 and then 1400
        // it passes, and 1400 becomes the new reference time.
        if (currentTime - lastClickTime >= 400l) {
            lastClickTime = currentTime;
            isNotClick = true;
        } else {
            isNotClick = false;
        }

        return isNotClick;
    }
    /**
     * Inner, non-static class because its constructor calls the adapter's hideSystemKeyboard,
     * which reads mContext.
     */
    public class ViewHolderContent extends RecyclerView.ViewHolder{

        private TextView mAttributeName;
        private EditText mCount;
        private EditText mPrice;
        private EditText mBatchPrice;
        private EditText mBatchCount;
        private TextView mUnitPercent;
        private TextView mQty;
        private RelativeLayout mHeader;

        public ViewHolderContent(View itemView) {
            super(itemView);
            mAttributeName= (TextView) itemView.findViewById(R.id.tv_attribute_name);
            mCount= (EditText) itemView.findViewById(R.id.tv_count);
            mPrice= (EditText) itemView.findViewById(R.id.tv_price);
            mBatchPrice= (EditText) itemView.findViewById(R.id.tv_batch_price);
            mBatchCount= (EditText) itemView.findViewById(R.id.tv_batch_count);
            mUnitPercent= (TextView) itemView.findViewById(R.id.tv_unit_percent);
            mQty= (TextView) itemView.findViewById(R.id.tv_qty);
            mHeader= (RelativeLayout) itemView.findViewById(R.id.rel_header);

            // Runs once per created holder, not per bind, so recycled rows keep the system
            // keyboard blocked.
            hideSystemKeyboard(mPrice,mCount,mBatchPrice,mBatchCount);
        }

    }
    /**
     * Stops the system soft keyboard from opening on each given field, leaving input to the custom
     * keyboard dialogs.
     */
    private void hideSystemKeyboard(EditText... mNumber){
        // The window mode is set again on each pass of the loop; repeating it has the same effect
        // as setting it once.
        for (EditText aMNumber : mNumber) {
            ((BaseCardDeskActivity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // 通过反射关闭获得焦点时弹出系统键盘
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // Either method name may be missing on a given platform; a failure is only
                // printed, and the loop goes on to the next attempt and field.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(aMNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Reuses the same Method variable for a second name, so at least one of the two
                // calls can take effect when the other is missing.
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(aMNumber, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
