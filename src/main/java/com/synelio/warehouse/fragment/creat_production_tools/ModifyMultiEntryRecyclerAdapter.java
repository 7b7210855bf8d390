/*
 * Builds RecyclerView rows for a list of attribute entries, picking each row's view from the
 * entry's constraint of type "4" and marking it required from its constraint of type "1".
 * getItemViewType chooses the type, onCreateViewHolder inflates the matching layout into one of
 * five holders, and onBindViewHolder fills in names, units and stored values. Editing, rolling and
 * selecting are not done here: each row hands its views and position to OnItemclickListener or
 * OnMultipleItemclickListener. A listener that is still null when a row binds or is clicked is
 * simply skipped.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.warehouse.R;

import java.util.Arrays;
import java.util.List;

public class ModifyMultiEntryRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * These are the values getItemViewType returns and onCreateViewHolder branches on.
     * TYPE_INPUT_BOX, which is 0, is also the fallback for rows with no matching constraint.
     */
    public static final int TYPE_INPUT_BOX = 0;
    public static final int TYPE_BOTTOM_ROLLER = 1;
    public static final int TYPE_SPREAD_LINKAGE = 2;
    public static final int TYPE_MULTIPLE_LINKAGE = 3;
    public static final int TYPE_NUMERIC_KEYBOARD = 4;
    Context mContext = null;
    /**
     * The constructor stores the caller's list reference itself. RecyclerView positions index
     * straight into this list in every method below.
     */
    List<NewModifyAttributesListBean.AttributeListEntity> mData;

    public ModifyMultiEntryRecyclerAdapter(List<NewModifyAttributesListBean.AttributeListEntity> modifyAllTypeCommodityBeanslist, Context mContext) {
        this.mData = modifyAllTypeCommodityBeanslist;
        this.mContext = mContext;
    }

    //条目类型
    @Override
    public int getItemViewType(int position) {
        // 根据约束类型"4"的约束值决定条目类型
        NewModifyAttributesListBean.AttributeListEntity moreTypeBean = mData.get(position);
        // Only a constraint whose type is "4" decides the view type. Its value maps "1" to input
        // box, "2" to bottom roller, "4" to multiple linkage and "5" to numeric keyboard.
        List<NewModifyAttributesListBean.AttributeListEntity.ConstraintConditionsEntity> constraintConditions = moreTypeBean.getConstraintConditions();
        if (constraintConditions != null && constraintConditions.size() > 0) {
            for (int i = 0; i < constraintConditions.size(); i++) {
                if (constraintConditions.get(i).getConstraintType().equals("4")) {
                    String constraintValue = constraintConditions.get(i).getConstraintValue();
                    // A value with no case, such as "3", leaves the switch without returning, so
                    // the loop goes on to later constraints of the entry.
                    switch (constraintValue) {
                        case "1":
                            return TYPE_INPUT_BOX;
                        case "2":
                            if (mData != null && mData.size() > 0) {
                                return TYPE_BOTTOM_ROLLER;
                            }
                            return TYPE_SPREAD_LINKAGE;
                        case "4":
                            return TYPE_MULTIPLE_LINKAGE;
                        case "5":
                            return TYPE_NUMERIC_KEYBOARD;
                    }
                }
            }
        }
        // An entry with no constraint list, no type-"4" constraint, or only unhandled values is
        // shown as an input box.
        return 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each branch inflates with no parent. Because of that, the input-box and numeric-keyboard
        // holders set their own layout params.
        if (viewType == TYPE_INPUT_BOX) {
            View view = View.inflate(parent.getContext(), R.layout.modify_type_input_box, null);
            holder = new InputBoxHolder(view);
        } else if (viewType == TYPE_BOTTOM_ROLLER) {
            View bottomRollerView = View.inflate(parent.getContext(), R.layout.modify_type_bottom_roller, null);
            holder = new BottomRollerHolder(bottomRollerView);
        } else if (viewType == TYPE_MULTIPLE_LINKAGE) {
            View multipleView = View.inflate(parent.getContext(), R.layout.modify_type_multiple_linkage, null);
            holder = new MultipleHolder(multipleView);
        } else if (viewType == TYPE_NUMERIC_KEYBOARD) {
            // The numeric-keyboard row reuses the input-box layout. It differs only in which
            // listener callback binds it.
            View numericKeyboardView = View.inflate(parent.getContext(), R.layout.modify_type_input_box, null);
            holder = new NumericKeyboardHolder(numericKeyboardView);
        } else {
            // Every type without its own branch, TYPE_SPREAD_LINKAGE included, gets the
            // spread-linkage layout in a LinkageHolder.
            View view = View.inflate(parent.getContext(), R.layout.modify_type_spread_linkage, null);
            holder = new LinkageHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        // Whether the row is required is read once per bind. It decides whether "*" is appended to
        // the label or hint.
        boolean required=isRequired(position);
        String  attributename = mData.get(position).getAttributeName();
        final String  attributValue= mData.get(position).getAttributeValue();
         //输入框
        // 判断子条目的类型
        if (holder instanceof InputBoxHolder) {
            String unitName = mData.get(position).getUnitName();
            // With no unit the hint is the bare name, e.g. "Weight*" when required. With unit "kg"
            // it becomes "Weight(kg)*", or "Weight(kg)" when optional.
            if (TextUtils.isEmpty(unitName)) {
                ((InputBoxHolder) holder).mEdtext.setHint(required?attributename+"*":attributename);
                 //默认值回填
                ((InputBoxHolder) holder).mEdtext.setText(attributValue);
            } else {
                if(unitName==null){
                    ((InputBoxHolder) holder).mEdtext.setHint(required?attributename+"*":attributename);
                    ((InputBoxHolder) holder).mEdtext.setText(attributValue);

                }else {
                    ((InputBoxHolder) holder).mEdtext.setHint(required?attributename + "(" + unitName + ")*"
                            : attributename + "(" + unitName + ")");
                    ((InputBoxHolder) holder).mEdtext.setText(attributValue);

                }

            }
            ((InputBoxHolder) holder).mTilayout.setStateNormal(((InputBoxHolder) holder).mEdtext.getHint());
            ((InputBoxHolder) holder).mTilayout.updateHint();
            // This runs on every bind, so the listener receives a recycled TextInputLayout and
            // EditText together with the new position.
            if (onItemclickListener != null) {
                onItemclickListener.bindEditText( ((InputBoxHolder) holder).mTilayout, ((InputBoxHolder) holder).mEdtext, position);
            }
        } else if (holder instanceof NumericKeyboardHolder) {
            //数字键盘
            String unitName = mData.get(position).getUnitName();
            // Like the input box, this branch writes the stored value back into the field.
            ((NumericKeyboardHolder) holder).mEdtext.setText(attributValue);
            // The stored value is written before the hint here. The hint then follows the same
            // name, unit and "*" rules as the input box.
            if (TextUtils.isEmpty(unitName)) {
                ((NumericKeyboardHolder) holder).mEdtext.setHint(required?attributename+"*":attributename);

            } else {
                 ((NumericKeyboardHolder) holder).mEdtext.setHint(required?attributename + "(" + unitName + ")*"
                            : attributename + "(" + unitName + ")");
              }
            ((NumericKeyboardHolder) holder).mTilayout.setStateNormal(((NumericKeyboardHolder) holder).mEdtext.getHint());
            ((NumericKeyboardHolder) holder).mTilayout.updateHint();
            // This hands the same two views to bindEditTextKeyboardInput rather than bindEditText,
            // which lets the listener treat numeric rows differently.
            if (onItemclickListener != null) {
                onItemclickListener.bindEditTextKeyboardInput(((NumericKeyboardHolder) holder).mTilayout, ((NumericKeyboardHolder) holder).mEdtext, position);
            }
        } else if (holder instanceof BottomRollerHolder) {
            ((BottomRollerHolder) holder).tvRollerName.setText(required?attributename+"*":attributename);
            ((BottomRollerHolder) holder).tvRollerValue.setText(attributValue);
            //底部滚轮的监听
            if (onItemclickListener != null) {
                // onRollerCallback fires during binding and gets the value TextView. This lets the
                // listener prepare or update that row's displayed value.
                onItemclickListener.onRollerCallback( ((BottomRollerHolder) holder).tvRollerValue, position);
            }
            // The click handler captures the position from bind time. It passes the value TextView
            // to onRollerClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemclickListener != null) {
                        onItemclickListener.onRollerClick(((BottomRollerHolder) holder).tvRollerValue, position);

                    }
                }
            });

         } else if (holder instanceof MultipleHolder) {
            // When the attribute name is null, the label becomes "已选" for a required row.
            // Otherwise it is the total number of entries in the list followed by "项".
            if(attributename!=null){
                ((MultipleHolder) holder).mMultipleName.setText(required?attributename+"*":attributename);
            }else {
                ((MultipleHolder) holder).mMultipleName.setText(required?"已选":mData.size()+"项");

            }
            if(attributValue!=null){
                // A value that is not one character long is counted as ";"-separated items. For
                // example, "a;b;c" splits into 3 and shows "已选3项". A one-character value shows the
                // entry's alias instead.
                if(attributValue.length()!=1){
                    List<String> stringList =Arrays.asList(attributValue.split(";"));
                    ((MultipleHolder) holder).mMultipleValue.setText("已选"+stringList.size()+"项");
                }else {
                    ((MultipleHolder) holder).mMultipleValue.setText(required?mData.get(position).getAttributeValueAlias():mData.get(position).getAttributeValueAlias());
                }
                // A row that has a value reports clicks to the multiple-selection listener, not to
                // onItemclickListener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMultipleItemclickListener != null) {
                            onMultipleItemclickListener.onMultipleClick(((MultipleHolder) holder).mMultipleValue, position);

                        }
                    }
                });
            }else {
                // A row with a null value takes this path. Its name label is set again, and its
                // clicks go to onSpreadClick on onItemclickListener.
                NewModifyAttributesListBean.AttributeListEntity attributesListBean=mData.get(position);
                String  attributename1=  attributesListBean.getAttributeName();
                try {
                    if(attributename1!=null&&attributename1.equals("")){
                        attributename=attributename+"/"+attributename1;
                     }
                }catch(Exception e){
                    e.printStackTrace();
                }
                ((MultipleHolder) holder).mMultipleName.setText(required?attributename+"*":attributename);

                // In this branch the value TextView is passed to onSpreadClick as it is. Nothing
                // in this branch writes text into that view.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemclickListener != null) {
                            onItemclickListener.onSpreadClick(((MultipleHolder) holder).mMultipleValue, position);
                        }
                    }
                });
             }
        }
    }

    /**
     * 下拉菜单
     */
    public class LinkageHolder extends RecyclerView.ViewHolder {
        TextView mlinkageName;
        TextView mlinkageValue;

        public LinkageHolder(View view) {
            super(view);
            mlinkageName = (TextView) view.findViewById(R.id.category_of_goods);
            mlinkageValue = (TextView) view.findViewById(R.id.text_category);
        }
    }

    /**
     * Looks only at the first constraint of type "1". It returns true only when that constraint's
     * value is exactly "1".
     */
    public boolean  isRequired(final int position){
        //必填项
        List<NewModifyAttributesListBean.AttributeListEntity.ConstraintConditionsEntity> constraintConditions =mData.get(position).getConstraintConditions();
        if(constraintConditions!=null&&constraintConditions.size()>0){
            for(int i=0;i<constraintConditions.size();i++){
                if(constraintConditions.get(i).getConstraintType().equals("1")){
                    // A value of "0", or any value other than "1", marks the row optional. Later
                    // type-"1" constraints are never examined.
                    if(constraintConditions.get(i).getConstraintValue().equals("0")){

                        return false;
                    }
                    return constraintConditions.get(i).getConstraintValue().equals("1");
                }
            }
        }
        // An entry with no constraints, or with no type-"1" constraint, is treated as optional.
        return false;
    }


    /**
     * 输入框条目
     */
    public class InputBoxHolder extends RecyclerView.ViewHolder {
        TextInputLayout mTilayout;
        EditText mEdtext;

        public InputBoxHolder(View view) {
            super(view);
            mTilayout = (TextInputLayout) view.findViewById(R.id.goods_name_new);
            mEdtext = (EditText) view.findViewById(R.id.edt_good_name);
            // Because the view was inflated without a parent it has no RecyclerView layout params.
            // This gives it full width and content height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 底部滚轮条目
     */
    public class BottomRollerHolder extends RecyclerView.ViewHolder {
        TextView tvRollerName;
        TextView tvRollerValue;

        public BottomRollerHolder(View view) {
            super(view);
            tvRollerName = (TextView) view.findViewById(R.id.tv_bottom_roller);
            tvRollerValue = (TextView) view.findViewById(R.id.text_tv_bottom_roller);

        }
    }

    /**
     * 数字键盘输入框条目
     */
    public class NumericKeyboardHolder extends RecyclerView.ViewHolder {
        TextInputLayout mTilayout;
        EditText mEdtext;

        public NumericKeyboardHolder(View view) {
            super(view);
            mTilayout = (TextInputLayout) view.findViewById(R.id.goods_name_new);
            mEdtext = (EditText) view.findViewById(R.id.edt_good_name);
            // This sets the same full-width, wrap-content params as InputBoxHolder, since the view
            // comes from the same parentless inflate.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 多项选择框
     */
    public class MultipleHolder extends RecyclerView.ViewHolder {
        TextView mMultipleName;
        TextView mMultipleValue;

        public MultipleHolder(View view) {
            super(view);
            mMultipleName = (TextView) view.findViewById(R.id.tv_purpose_name);
            mMultipleValue = (TextView) view.findViewById(R.id.tv_purpose_value);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no binding happens until a list is supplied.
        return mData != null ? mData.size() : 0;
    }

    public void setOnItemClickListener(OnItemclickListener onItemClickListener) {
        this.onItemclickListener = onItemClickListener;
    }

    public void setOnMultipleItemClickListener(OnMultipleItemclickListener onMultipleItemclickListener) {
        this.onMultipleItemclickListener = onMultipleItemclickListener;
    }

    /**
     * This field is public, so it can be set directly or through setOnItemClickListener. Every
     * call site checks it for null first.
     */
    public OnItemclickListener onItemclickListener;

    /**
     * onSpreadClick serves multiple rows without a value. The two bind methods serve the input-box
     * and numeric rows, and the two roller methods serve bottom-roller binding and clicks.
     */
    public interface OnItemclickListener {

        void onSpreadClick(View v, int position);
        void bindEditText(TextInputLayout layout, EditText editText, int position);

        void bindEditTextKeyboardInput(TextInputLayout layout, EditText editText, int position);

        void onRollerCallback(View v, int position);

        void onRollerClick(View v, int position);



    }

    /**
     * onMultipleClick is called only from multiple rows whose value is non-null. Like the other
     * listener, it is skipped while null.
     */
    public OnMultipleItemclickListener onMultipleItemclickListener;

    public interface OnMultipleItemclickListener {
        void onMultipleClick(View v, int position);

    }
}
