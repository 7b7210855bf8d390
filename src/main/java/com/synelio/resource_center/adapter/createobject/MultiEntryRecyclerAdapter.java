/*
 * Renders a dynamic attribute form in which each AttributesListBean becomes one row, and the row's
 * control comes from its constraint conditions. getItemViewType reads the type-"4" condition to
 * pick an input box, numeric keyboard, bottom roller, spread linkage or multiple-choice row.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder labels the row,
 * adding a trailing "*" when isRequired says so. Field values are not kept here: each row's input
 * or value view is handed to one of the two listener interfaces, on bind or on click, and the host
 * screen reads and writes it.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.AttributesListBean;

import java.util.List;

/**
 * The raw RecyclerView.Adapter type means onBindViewHolder receives the base ViewHolder and has to
 * branch on the concrete holder class with instanceof.
 */
public class MultiEntryRecyclerAdapter extends RecyclerView.Adapter {

    Context mContext = null;
    /**
     * Every callback reads this list by position; getItemCount treats null as zero rows, and the
     * other methods index it directly.
     */
    List<AttributesListBean> mData;

    /**
     * These are RecyclerView view-type codes, not the constraint values in the data:
     * getItemViewType maps constraint value "1" to 0, "2" to 1 or 2, "4" to 3 and "5" to 4.
     */
    public static final int TYPE_INPUT_BOX = 0;             //输入框控件
    public static final int TYPE_NUMERIC_KEYBOARD = 4;      //数字键盘控件
    public static final int TYPE_BOTTOM_ROLLER = 1;         //底部滚轮控件
    public static final int TYPE_SPREAD_LINKAGE = 2;        //展开联动控件
    public static final int TYPE_MULTIPLE_LINKAGE = 3;      //复选控件

    /**
     * Used by input box, numeric keyboard, roller and linkage rows; multiple-choice rows report
     * only through onMultipleItemclickListener.
     */
    public OnItemclickListener onItemclickListener;
    public OnMultipleItemclickListener onMultipleItemclickListener;

    public MultiEntryRecyclerAdapter(List<AttributesListBean> mData, Context context) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each view type gets its own holder class, and onBindViewHolder uses that class, not the
        // view type, to decide how to bind.
        if (viewType == TYPE_INPUT_BOX) {
            final View view = View.inflate(parent.getContext(), R.layout.type_input_box, null);
            holder = new InputBoxHolder(view);
        } else if (viewType == TYPE_BOTTOM_ROLLER) {
            View view = View.inflate(parent.getContext(), R.layout.type_bottom_roller, null);
            holder = new BottomRollerHolder(view);
        } else if (viewType == TYPE_MULTIPLE_LINKAGE) {
            final View view = View.inflate(parent.getContext(), R.layout.type_multiple_linkage, null);
            holder = new MultipleHolder(view);
        } else if (viewType == TYPE_NUMERIC_KEYBOARD) {
            // Reuses the plain input box layout; only the holder class differs, and that routes
            // binding to bindEditTextKeyboardInput instead of bindEditText.
            View view = View.inflate(parent.getContext(), R.layout.type_input_box, null);
            holder = new NumericKeyboardHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.type_spread_linkage, null);
            holder = new LinkageHolder(view);
        }
        return holder;
    }

    /**
     * 判断是否是必填项
     */
    public boolean isRequired(int position) {
        // Only the first condition whose type is "1" decides; any later type-"1" conditions are
        // never read.
        List<AttributesListBean.ConstraintConditionsBean> conditions
                = mData.get(position).getConstraintConditions();
        if (conditions != null && conditions.size() > 0) {
            for (int i = 0; i < conditions.size(); i++) {
                if (conditions.get(i).getConstraintType().equals("1")) {
                    // The two tests together reduce to value equals "1": a value of "1" gives
                    // true, and "0", "2" or any other value gives false.
                    return !conditions.get(i).getConstraintValue().equals("0") &&
                            conditions.get(i).getConstraintValue().equals("1");
                }
            }
        } else {
            return false;
        }
        // Reached when no condition has type "1", so such rows count as optional.
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Computed on every bind, so a change to the row's constraints shows once the row is
        // rebound.
        final boolean required = isRequired(position);
        final String attributeName = mData.get(position).getAttributeName();
        if (holder instanceof InputBoxHolder) {
            String unitCharacter = mData.get(position).getUnitName();
            // Hint example: name "Weight" with unit "kg" on a required row gives "Weight(kg)*";
            // with no unit it gives "Weight*", and an optional row drops the "*".
            if (TextUtils.isEmpty(unitCharacter)) {
                ((InputBoxHolder) holder).mEdtext.setHint(required ?
                        attributeName + "*"
                        : attributeName);
            } else {
                ((InputBoxHolder) holder).mEdtext.setHint(required ?
                        attributeName + "(" + unitCharacter + ")" + "*"
                        : attributeName + "(" + unitCharacter + ")");
            }
            ((InputBoxHolder) holder).mTilayout.setStateNormal(((InputBoxHolder) holder).mEdtext.getHint());
            ((InputBoxHolder) holder).mTilayout.updateHint();
            // Called on every bind, including when a recycled holder is rebound to another
            // position, so the listener can receive the same EditText again under a new position.
            if (onItemclickListener != null) {
                // 获取每个条目的edittextView
                onItemclickListener.bindEditText(((InputBoxHolder) holder).mTilayout, ((InputBoxHolder) holder).mEdtext,
                        position);
            }
        } else if (holder instanceof NumericKeyboardHolder) {
            // Same hint rules as the input box branch; only the callback differs.
            String unitCharacter = mData.get(position).getUnitName();
            if (TextUtils.isEmpty(unitCharacter)) {
                ((NumericKeyboardHolder) holder).mEdtext.setHint(required ?
                        attributeName + "*"
                        : attributeName);
            } else {
                ((NumericKeyboardHolder) holder).mEdtext.setHint(required ?
                        attributeName + "(" + unitCharacter + ")" + "*"
                        : attributeName + "(" + unitCharacter + ")");
            }
            ((NumericKeyboardHolder) holder).mTilayout.setStateNormal(((NumericKeyboardHolder) holder).mEdtext.getHint());
            ((NumericKeyboardHolder) holder).mTilayout.updateHint();
            if (onItemclickListener != null) {
                // 获取每个条目的edittextView
                onItemclickListener.bindEditTextKeyboardInput(((NumericKeyboardHolder) holder).mTilayout, ((NumericKeyboardHolder) holder).mEdtext,
                        position);
            }

        } else if (holder instanceof BottomRollerHolder) {
            ((BottomRollerHolder) holder).tvRollerName.setText(required ? attributeName + "*" : attributeName);
            // Hands over the value TextView at bind time, so the listener can show the current
            // selection before any tap.
            if (onItemclickListener != null) {
                // 获取每个条目的底部滚轮选中控件
                onItemclickListener.onRollerCallback(((BottomRollerHolder) holder).tvRollerValue, position);
            }
            // The click listener is replaced on each bind, so the captured position is the one
            // from the latest bind of this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemclickListener != null) {
                        // 滚轮类型的产生滚轮回调
                        onItemclickListener.onRollerClick(((BottomRollerHolder) holder).tvRollerValue, position);
                    }
                }
            });
        } else if (holder instanceof MultipleHolder) {
            ((MultipleHolder) holder).mMultipleName.setText(required ? attributeName + "*" : attributeName);
            // Only the multiple-choice listener is told about the tap; onItemclickListener is not
            // used for these rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击复选框
                    if (onMultipleItemclickListener != null) {
                        onMultipleItemclickListener.onMultipleClick(((MultipleHolder) holder).mMultipleValue, position);
                    }
                }
            });
        } else {
            // The label joins the row name with its first child's name; for example, "Category"
            // with a first child "Brand" gives "Category/Brand", plus "*" when required. With null
            // or empty children the plain name is kept.
            AttributesListBean attributesListBean = mData.get(position);
            List<AttributesListBean> listBeanList = attributesListBean.getChildren();
            String str = attributeName;
            if (listBeanList != null) {
                // Any exception while reading the first child is printed, and the label stays the
                // plain name.
                try {
                    if (listBeanList.size() > 0){
                        str = attributeName + "/" + listBeanList.get(0).getAttributeName();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            ((LinkageHolder) holder).mlinkageName.setText(required ? str + "*" : str);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemclickListener != null) {
                        // 向下展开内容的值
                        onItemclickListener.onSpreadClick(((LinkageHolder) holder).mlinkageValue, position);
                    }
                }
            });
        }
    }

    /**
     * 根据ConstraintType为4的类型，判断其ConstraintValue
     */
    @Override
    public int getItemViewType(int position) {
        // Conditions are scanned in order, and the first type-"4" condition with a known value
        // decides. An unknown value breaks only out of the switch, so the loop goes on to later
        // conditions.
        AttributesListBean moreTypeBean = mData.get(position);
        List<AttributesListBean.ConstraintConditionsBean> conditions = moreTypeBean.getConstraintConditions();
        if (conditions != null && conditions.size() > 0) {
            for (int i = 0; i < conditions.size(); i++) {
                // 条件类型为4时表示控件类型
                if (conditions.get(i).getConstraintType().equals("4")) {
                    //   类型约束: // 1：输入类型，2：下拉选项、4:联动下拉、5：数字键盘
                    switch (conditions.get(i).getConstraintValue()) {
                        case "1":
                            return TYPE_INPUT_BOX;
                        case "2":
                            // Value "2" splits on children: a row with at least one child becomes
                            // a spread linkage row, and a row without children becomes a bottom
                            // roller.
                            List<AttributesListBean> listBeanList = moreTypeBean.getChildren();
                            if (listBeanList != null && listBeanList.size() > 0) {
                                return TYPE_SPREAD_LINKAGE;
                            } else {
                                return TYPE_BOTTOM_ROLLER;
                            }
                        case "4":
                            return TYPE_MULTIPLE_LINKAGE;
                        case "5":
                            return TYPE_NUMERIC_KEYBOARD;
                        default:
                            break;
                    }
                }
            }
        } else {
            return TYPE_INPUT_BOX;
        }
        // Reached when no type-"4" condition has value 1, 2, 4 or 5, so such rows fall back to the
        // plain input box, the same as rows with no conditions.
        return TYPE_INPUT_BOX;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * 输入框样式
     */
    public class InputBoxHolder extends RecyclerView.ViewHolder {

        TextInputLayout mTilayout;
        EditText mEdtext;

        public InputBoxHolder(View view) {
            super(view);
            // Both input-style holders look up the same view ids because they share the
            // type_input_box layout.
            mTilayout = (TextInputLayout) view.findViewById(R.id.goods_name_new);
            mEdtext = (EditText) view.findViewById(R.id.edt_good_name);
            // The layout was inflated with no parent, so the row gets full list width and content
            // height here.
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 数字键盘样式
     */
    public class NumericKeyboardHolder extends RecyclerView.ViewHolder {

        TextInputLayout mTilayout;
        EditText mEdtext;

        public NumericKeyboardHolder(View view) {
            super(view);
            mTilayout = (TextInputLayout) view.findViewById(R.id.goods_name_new);
            mEdtext = (EditText) view.findViewById(R.id.edt_good_name);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 底部滚轮选择样式
     */
    public class BottomRollerHolder extends RecyclerView.ViewHolder {
        /**
         * The name view is labelled on bind, and tvRollerValue is the view passed to the listener
         * to show the chosen value.
         */
        TextView tvRollerName;
        TextView tvRollerValue;

        public BottomRollerHolder(View itemView) {
            super(itemView);
            tvRollerName = (TextView) itemView.findViewById(R.id.tv_bottom_roller);
            tvRollerValue = (TextView) itemView.findViewById(R.id.text_tv_bottom_roller);
        }
    }

    /**
     * 展开内容样式
     */
    public class LinkageHolder extends RecyclerView.ViewHolder {
        /**
         * mlinkageValue is the view passed to onSpreadClick, and mlinkageName carries the combined
         * parent/child label.
         */
        TextView mlinkageName;
        TextView mlinkageValue;

        public LinkageHolder(View itemView) {
            super(itemView);
            mlinkageName = (TextView) itemView.findViewById(R.id.category_of_goods);
            mlinkageValue = (TextView) itemView.findViewById(R.id.text_category);
        }
    }

    /**
     * 复选属性样式
     */
    public class MultipleHolder extends RecyclerView.ViewHolder {

        TextView mMultipleName;
        TextView mMultipleValue;

        public MultipleHolder(View itemView) {
            super(itemView);
            mMultipleName = (TextView) itemView.findViewById(R.id.tv_purpose_name);
            mMultipleValue = (TextView) itemView.findViewById(R.id.tv_purpose_value);
        }
    }

    /**
     * bindEditText and onRollerCallback fire only during binding, so a listener set after rows are
     * shown gets them only on the next rebind; click handlers read this field at tap time.
     */
    public void setOnItemClickListener(OnItemclickListener listener) {
        this.onItemclickListener = listener;
    }

    public void setOnMultipleItemClickListener(OnMultipleItemclickListener listener) {
        this.onMultipleItemclickListener = listener;
    }

    /**
     * Bind-time methods hand input or value views to the host, and click-time methods report taps
     * on a row position.
     */
    public interface OnItemclickListener {
        // 获取每一个条目包含的editText控件
        void bindEditText(TextInputLayout textInputLayout, EditText editText, int position);

        // 获取每个条目的底部滚轮选中控件
        void onRollerCallback(View view, int position);

        /**
         * Called when a roller row is tapped, with the same value TextView passed earlier to
         * onRollerCallback.
         */
        void onRollerClick(View view, int position);

        // 向下展开内容
        void onSpreadClick(View view, int position);

        // 获取每一个条目包含的editText控件
        void bindEditTextKeyboardInput(TextInputLayout textInputLayout, EditText editText, int position);
    }

    public interface OnMultipleItemclickListener {
        // 点击复选框
        void onMultipleClick(View view, int position);
    }

}
