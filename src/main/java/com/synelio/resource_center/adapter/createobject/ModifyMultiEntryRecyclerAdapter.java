/*
 * Overrides the parent's binding for the modify screen and chooses what to show by holder type:
 * text input, numeric input, a bottom roller picker, a multiple-choice item, and a linked
 * parent/child item for every other holder. Each branch labels the row with the entry's
 * attributeName, adds "*" when isRequired(position) is true, and shows the stored attributeValue
 * or a placeholder. The views are handed to the listeners inherited from the parent, which attach
 * input handling or answer clicks with the bound position. Nothing here writes values back into
 * mData.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.AttributesListBean;

import java.util.Arrays;
import java.util.List;

/**
 * 修改商品录入页
 * **/
public class ModifyMultiEntryRecyclerAdapter extends MultiEntryRecyclerAdapter{
    public ModifyMultiEntryRecyclerAdapter(List<AttributesListBean> mData, Context mContext) {
        super(mData, mContext);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        boolean required = isRequired(position);
        String attributeName = mData.get(position).getAttributeName();
        if (holder instanceof InputBoxHolder) {
            // The unit goes in brackets before the required mark: name "Weight" with unit "kg"
            // gives "Weight(kg)*" when required, and "Weight*" with no unit.
            String unitCharacter = mData.get(position).getUnitName();
            if (TextUtils.isEmpty(unitCharacter)) {
                ((InputBoxHolder) holder).mEdtext.setHint(required ? attributeName + "*" : attributeName);
            } else {
                ((InputBoxHolder) holder).mEdtext.setHint(required ? attributeName + "(" + unitCharacter + ")*" : attributeName + "(" + unitCharacter + ")");
            }
            ((InputBoxHolder) holder).mEdtext.setText(mData.get(position).getAttributeValue());
            // The layout's normal-state text is taken from the hint built just above, so this
            // block must run after setHint.
            through:
            {
                ((InputBoxHolder) holder).mTilayout.setStateNormal(((InputBoxHolder) holder).mEdtext.getHint());
                ((InputBoxHolder) holder).mTilayout.updateHint();
            }
            if (null != onItemclickListener) {
                // bindEditText receives the layout and the field so the listener can attach its
                // own input handling for this position.
                onItemclickListener.bindEditText(((InputBoxHolder) holder).mTilayout, ((InputBoxHolder) holder).mEdtext, position);
            }
        }
        else if (holder instanceof NumericKeyboardHolder) {
            // Same hint rule as the text input branch; only the listener method differs.
            String unitCharacter = mData.get(position).getUnitName();
            if (TextUtils.isEmpty(unitCharacter)) {
                ((NumericKeyboardHolder) holder).mEdtext.setHint(required ? attributeName + "*" : attributeName);
            } else {
                ((NumericKeyboardHolder) holder).mEdtext.setHint(required ? attributeName + "(" + unitCharacter + ")*" : attributeName + "(" + unitCharacter + ")");
            }
            ((NumericKeyboardHolder) holder).mEdtext.setText(mData.get(position).getAttributeValue());
            through:
            {
                ((NumericKeyboardHolder) holder).mTilayout.setStateNormal(((NumericKeyboardHolder) holder).mEdtext.getHint());
                ((NumericKeyboardHolder) holder).mTilayout.updateHint();
            }
            if (null != onItemclickListener) {
                onItemclickListener.bindEditTextKeyboardInput(((NumericKeyboardHolder) holder).mTilayout, ((NumericKeyboardHolder) holder).mEdtext, position);
            }
        } else if (holder instanceof BottomRollerHolder) {
            ((BottomRollerHolder) holder).tvRollerName.setText(required ? attributeName + "*" : attributeName);
            ((BottomRollerHolder) holder).tvRollerValue.setText(TextUtils.isEmpty(mData.get(position).getAttributeValue()) ? "请选择" : mData.get(position).getAttributeValue());
            if (null != onItemclickListener) {
                // onRollerCallback runs on every bind with the value view, while onRollerClick
                // below runs only when the row is tapped.
                onItemclickListener.onRollerCallback(((BottomRollerHolder) holder).tvRollerValue, position);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemclickListener) {
                        onItemclickListener.onRollerClick(((BottomRollerHolder) holder).tvRollerValue, position);
                    }
                }
            });
        } else if (holder instanceof MultipleHolder) {
            ((MultipleHolder) holder).mMultipleName.setText(required ? attributeName + "*" : attributeName);
            String attributeValue = mData.get(position).getAttributeValue();
            if (TextUtils.isEmpty(attributeValue)) {
                ((MultipleHolder) holder).mMultipleValue.setText("请选择");
            } else {
                // Values are stored joined by ";". For example, "red;blue;green" splits into 3
                // items and shows the selected-count string, 3, then the item string; a single
                // value is shown as stored.
                List<String> strings = Arrays.asList(attributeValue.split(";"));
                if (strings != null && strings.size() > 0) {
                    if (strings.size() > 1) {
                        ((MultipleHolder) holder).mMultipleValue.setText(mContext.getString(R.string.action_bar_selected) + strings.size() + mContext.getString(R.string.item_item));
                    } else {
                        ((MultipleHolder) holder).mMultipleValue.setText(attributeValue);
                    }
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Multiple-choice clicks go to onMultipleItemclickListener, a listener
                    // separate from the one the other branches use.
                    if (null != onMultipleItemclickListener) {
                        onMultipleItemclickListener.onMultipleClick(((MultipleHolder) holder).mMultipleValue, position);
                    }
                }
            });
        } else {
            // Any holder not matched above is cast to LinkageHolder, which shows the parent joined
            // to its first child with "/".
            AttributesListBean attributesListBean = mData.get(position);
            String attributeValue = mData.get(position).getAttributeValue();
            List<AttributesListBean> children = attributesListBean.getChildren();

            // Only the first child is used: a name "Province" with first child "City" is shown as
            // "Province/City", and values are combined the same way; with no children, both keep
            // the parent's own text.
            if (children != null) {
                try {
                    if (children.size() > 0) {
                        attributeName = attributeName + "/" + children.get(0).getAttributeName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (children != null && children.size() > 0) {
                    attributeValue = attributeValue + "/" + children.get(0).getAttributeValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((LinkageHolder) holder).mlinkageName.setText(required ? attributeName + "*" : attributeName);
            ((LinkageHolder) holder).mlinkageValue.setText(attributeValue);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onItemclickListener) {
                        onItemclickListener.onSpreadClick(((LinkageHolder) holder).mlinkageValue, position);
                    }
                }
            });
        }
    }
}
