/*
 * Shows a goods item's attributes as a vertical stack of editable rows whose heights are fitted to
 * the container. loadDatas reads the attribute list, the page index pos and the row count num from
 * the arguments, and shows the header only on page 0. It then waits for the first layout pass of
 * ll to inflate one row per attribute, each row sized to an equal share of the space. A
 * CallBackListener set by the host is told when the header is clicked and receives each row's edit
 * text. RuleListAdaper and ViewHodler render the same rows through a ListView instead.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.customView.FilterDecimalEdittext;
import com.synelio.resource_center.customView.FilterEdittext;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;

/**
 * 商品属性列表
 */
public class GoodsAttributeProtectListFragment extends ResourceCenterParentFragment {
    private ArrayList<GoodsAttributesBean.ListBean> mAllData;
    private ListView lvlist;
    private RuleListAdaper mAdapter;
    private LinearLayout ll;
    private RelativeLayout rl;
    private View inflate;
    CallBackListener callBackListener;
    private int pos;
    private int num;

    /**
     * Must be set before the layout pass in loadDatas runs, since rows built earlier are never
     * handed to a listener added later.
     */
    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_attribute_list;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom animation for this fragment's transitions.
        return null;
    }

    @Override
    protected void init(View view) {
        ll = (LinearLayout) findView(view, R.id.ll);

        rl = (RelativeLayout) findView(view, R.id.rl);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on the header do nothing unless a listener has been set.
                if (callBackListener != null) {
                    callBackListener.setOnClickListener();
                }
            }
        });
    }

    @Override
    protected void loadDatas() {
        // The arguments must be present and carry the "data" list, pos and num; they are read
        // directly.
        Bundle bundle = getArguments();
        mAllData = bundle.getParcelableArrayList("data");
        pos = bundle.getInt("pos");
        num = bundle.getInt("num");

        // Only the first page (pos 0) shows the rl header; later pages hide it with GONE, which
        // frees its space.
        if (pos == 0) {
            rl.setVisibility(View.VISIBLE);
        } else {
            rl.setVisibility(View.GONE);
        }

        ViewTreeObserver vto = ll.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself first, so rows are added once and not again on every later
                // layout.
                ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Subtracts 70dp from ll's height and splits the rest evenly over num rows, so num
                // must be nonzero. For example, ll at 1000 px with 70dp equal to 140 px leaves 860
                // px, and num 4 gives 215 px per row.
                int mHeight = ll.getHeight() - ConvertUtils.dip2px(mActivity, 70);
                int mItemHeight = mHeight / num;
                LogUtils.showInfoLog("ll.getHeight():" + ll.getHeight());
                for (int i = 0; i < mAllData.size(); i++) {
                    // The row is inflated without a parent, so it only gets LinearLayout params
                    // once addView attaches it to ll; that is why the params are read after
                    // addView.
                    inflate = LayoutInflater.from(mActivity).inflate(R.layout.adapter_goods_attribute, null);
                    ll.addView(inflate);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                    layoutParams.height = mItemHeight;
                    inflate.setLayoutParams(layoutParams);
                    TextInputLayout til = (TextInputLayout) inflate.findViewById(R.id.til);
                    FilterDecimalEdittext attributeEdit = (FilterDecimalEdittext) inflate.findViewById(R.id.goods_attribute);
                    attributeEdit.setHint(mAllData.get(i).getAttributeName());
                    if (callBackListener != null) {
                        // The edit text is handed to the listener before its value is set, so the
                        // prefill lands in a field that is already bound.
                        callBackListener.bindEditText(attributeEdit);
                    }
                    attributeEdit.setText(mAllData.get(i).getAttributeValue());
                    // Refreshes the TextInputLayout so its hint reflects the hint and text just
                    // set.
                    til.updateHint();
                }
            }
        });
    }



    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }


    @Override
    public void setTitle() {
        if(peekFragment() instanceof GoodsAttributeProtectListFragment){
            mActivity.setTitle(getString(R.string.attribute_protect));
        }
    }

    /**
     * Implemented by the host: setOnClickListener is called for header clicks, and bindEditText
     * once per attribute row.
     */
    public interface CallBackListener {
        void setOnClickListener();

        void bindEditText(EditText edittext);
    }

    /**
     * Adapter over mAllData that recycles rows through a ViewHodler stored in each row's tag.
     */
    private class RuleListAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            return mAllData.size();
        }

        @Override
        public Object getItem(int position) {
            return mAllData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            if (convertView == null) {
                viewHodler = new ViewHodler();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_goods_attribute, parent, false);
                // A newly inflated row is resized once, after lvlist's next layout, by the same
                // rule as the stack in loadDatas: height minus 70dp, divided by num.
                ViewTreeObserver vto = lvlist.getViewTreeObserver();
                final View finalConvertView = convertView;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        lvlist.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int mHeight = lvlist.getHeight() - ConvertUtils.dip2px(mActivity, 70);
                        int mItemHeight = mHeight / num;
                        LogUtils.showInfoLog("lvlist.getHeight():" + lvlist.getHeight());
                        ViewGroup.LayoutParams layoutParams = finalConvertView.getLayoutParams();
                        layoutParams.height = mItemHeight;
                        finalConvertView.setLayoutParams(layoutParams);
                    }
                });
                viewHodler.mAttribute = (FilterEdittext) convertView.findViewById(R.id.goods_attribute);
                viewHodler.til = (TextInputLayout) convertView.findViewById(R.id.til);
                convertView.setTag(viewHodler);
            } else {
                // A recycled row reuses its cached views; only the hint is rebound for the new
                // position.
                viewHodler = (ViewHodler) convertView.getTag();
            }
            viewHodler.mAttribute.setHint(mAllData.get(position).getAttributeName());
            viewHodler.til.updateHint();

            // Attaching a click listener makes the row clickable, even though the handler does
            // nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    class ViewHodler {
        FilterEdittext mAttribute;
        TextInputLayout til;
    }
}
