/*
 * Renders one row per entry in tagList. Each row shows a name from attributeOne, an image slot fed
 * from skuUrl, and one barcode field per AttributesListBean in that row's list. The lists are
 * shared by index: row p reads attributeOne, skuUrl and tagList at p. The upload and remove
 * callbacks write the new path, or an empty string, back into skuUrl at p, so the caller holding
 * the same list sees the change. Fields, add clicks and long presses are passed to the
 * OnItemclickListener; the adapter itself only binds data and marks codes listed in
 * failIdentifyCodes as wrong.
 */
package com.synelio.resource_center.adapter.createobject;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.custom_widget.KeyBoardDisableEditText;
import com.synelio.common.custom_widget.lable.CustomLableView;
import com.synelio.common.custom_widget.media.CustomUploadLayout;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.AttributesListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModifyAddBarCodeAdapter extends RecyclerView.Adapter<ModifyAddBarCodeAdapter.ViewHolder> {
    private OnItemclickListener onItemclickListener;
    /**
     * Map supplied by the caller and filled in onBindViewHolder with the holder last bound at each
     * position; entries are added or replaced but never removed here.
     */
    private Map<Integer, ViewHolder> holderMap;
    private Context mContext = null;
    /**
     * One list of attribute entries per row; its size sets the row count, so attributeOne, which
     * is read without a guard, must have at least as many entries.
     */
    private List<List<AttributesListBean>> tagList = new ArrayList<>();
    private ArrayList<String> attributeOne;
    private ArrayList<String> skuUrl;
    /**
     * Codes whose barcode fields are drawn in the wrong state; the constructor replaces this
     * default list with the caller's.
     */
    private List<String> failIdentifyCodes = new ArrayList<>();

    /**
     * Stores the caller's lists by reference, so later changes made on either side are shared.
     */
    public ModifyAddBarCodeAdapter(Activity mActivity, Map<Integer, ViewHolder> holderMap, List<List<AttributesListBean>> lists, ArrayList<String> attributeOne, ArrayList<String> skuUrlList, List<String> failIdentifyCodes) {
        this.holderMap = holderMap;
        mContext = mActivity;
        this.tagList = lists;
        this.attributeOne = attributeOne;
        this.skuUrl = skuUrlList;
        this.failIdentifyCodes = failIdentifyCodes;
    }

    @Override
    public ModifyAddBarCodeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 给ViewHolder设置布局文件
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_modify_add_bar_code, parent, false);
        ModifyAddBarCodeAdapter.ViewHolder vh = new ModifyAddBarCodeAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ModifyAddBarCodeAdapter.ViewHolder holder, final int position) {
        // 缓存当前绑定的ViewHolder
        holderMap.put(position, holder);
        // The listeners below read tags from this holder, so every callback goes through the
        // view bound now.
        //设置上面显示的类型名
        holder.mTextName.setText(attributeOne.get(position));
        // If skuUrl has no entry for this position, the exception is logged and the upload layout
        // keeps whatever a recycled holder last showed.
        try {
            if (!TextUtils.isEmpty(skuUrl.get(position))) {
                // A non-empty path is wrapped as a one-item upload result so the layout shows the
                // existing image, while an empty path clears the layout.
                FileUploadBean uploadBean = new FileUploadBean();
                List<FileUploadBean.DataBean> data = new ArrayList<>();
                FileUploadBean.DataBean dataBean = new FileUploadBean.DataBean();
                dataBean.setFullPath(skuUrl.get(position));
                data.add(dataBean);
                uploadBean.setData(data);
                holder.mUploadLayout.setFileUploadBean(uploadBean);
            } else {
                holder.mUploadLayout.setFileUploadBean(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mUploadLayout.setTag(R.id.clannad_test_pos1, position);

        // 添加上传成功监听
        holder.mUploadLayout.setOnUploadResultListener(new CustomUploadLayout.OnUploadResultListener() {
            @Override
            public void onUploadResult(FileUploadBean fileUploadBean) {
                if (fileUploadBean != null && fileUploadBean.getData() != null) {
                    List<FileUploadBean.DataBean> data = fileUploadBean.getData();
                    if (data != null) {
                        String fullPath = data.get(0).getFullPath();
                        int pos = (int) holder.mUploadLayout.getTag(R.id.clannad_test_pos1);
                        // Only the first item's path is kept, and the listener is told afterwards
                        // even when no path was stored.
                        skuUrl.set(pos, fullPath);
                    }
                }
                if (null != onItemclickListener)
                    onItemclickListener.onUploadResult();
            }
        });

        holder.mUploadLayout.setOnItemRemoveListener(new CustomUploadLayout.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int pos) {
                int pos1 = (int) holder.mUploadLayout.getTag(R.id.clannad_test_pos1);
                // Removing the image stores an empty string rather than dropping the entry, so
                // skuUrl stays aligned with tagList.
                skuUrl.set(pos1, "");
                if (null != onItemclickListener)
                    onItemclickListener.onItemRemove();
            }
        });


        final List<AttributesListBean> skuRsDefinedsBeen = tagList.get(position);
        // A row with 10 or more entries hides its add label, so 9 entries still show it and a 10th
        // hides it.
        if (skuRsDefinedsBeen != null && skuRsDefinedsBeen.size() >= 10) {
            holder.mClvAdd.setVisibility(View.GONE);
        } else {
            holder.mClvAdd.setVisibility(View.VISIBLE);
        }
        try {
            // The label names the first entry's attribute. An empty list throws here, which is
            // logged, and the label falls back to text without an attribute name.
            holder.mClvAdd.setLableText("增加" + skuRsDefinedsBeen.get(0).getAttributeName());
        } catch (Exception e) {
            e.printStackTrace();
            holder.mClvAdd.setLableText("增加");
        }
        // Unlike the upload and remove listeners, the add click reports the position captured when
        // the row was bound.
        holder.mClvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemclickListener)
                    onItemclickListener.onAddClickListener(position);
            }
        });
        // Field views are rebuilt on every bind, so a recycled holder drops the fields of its
        // previous row before the loop adds one per entry.
        holder.mllContent.removeAllViews();
        for (int i = 0; skuRsDefinedsBeen != null && i < skuRsDefinedsBeen.size(); i++) {
            // Inflating with a null root leaves out the root layout attributes from the XML, and
            // addView then applies the LinearLayout's default parameters.
            final View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods_code_bar, null);
            holder.mllContent.addView(inflate);
            TextInputLayout til = (TextInputLayout) inflate.findViewById(R.id.til);
            KeyBoardDisableEditText byId = (KeyBoardDisableEditText) inflate.findViewById(R.id.goods_attribute);
            through:  {
                // The label, custom text and hint all show the entry's value followed by the
                // barcode suffix, while the field text is the entry's code.
                til.setStateNormal(skuRsDefinedsBeen.get(i).getAttributeValue() + "条码");
                til.setmCustomText(skuRsDefinedsBeen.get(i).getAttributeValue() + "条码");
                byId.setHint(skuRsDefinedsBeen.get(i).getAttributeValue() + "条码");
                byId.setText(skuRsDefinedsBeen.get(i).getAttributeCode());
                til.updateHint();
                byId.disableShowSoftInput();
                // 如果有识别失败的条码，则红字显示
                for(int j = 0; j < failIdentifyCodes.size(); j++) {
                    if(skuRsDefinedsBeen.get(i).getAttributeCode().equals(failIdentifyCodes.get(j))) {
                        til.setStateWrong(skuRsDefinedsBeen.get(i).getAttributeValue() + "条码");
                    }
                }

                // The listener receives the field and its layout with the row position and entry
                // index, and attaches its own input handling there.
                if (null != onItemclickListener)
                    onItemclickListener.onBindEditText(til, byId, position, i);
            }
            // Row and entry index are tagged on the field view so the long-press handler reads
            // them from the view it receives.
            inflate.setTag(R.id.clannad_test_pos1, position);
            inflate.setTag(R.id.clannad_test_pos2, i);
            inflate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = (int) v.getTag(R.id.clannad_test_pos1);
                    int pos2 = (int) v.getTag(R.id.clannad_test_pos2);
                    if (null != onItemclickListener)
                        onItemclickListener.onItemClickListener(inflate, pos, pos2);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id changes when rows before it are inserted or
        // removed.
        return i;
    }

    public void setOnItemClickListener(OnItemclickListener onItemClickListener) {
        this.onItemclickListener = onItemClickListener;
    }

    // 定义接口
    public interface OnItemclickListener {
        void onUploadResult();

        void onItemRemove();

        void onAddClickListener(int pos);

        /**
         * pos is the row and pos2 the entry index within that row's list, as tagged in
         * onBindViewHolder.
         */
        void onItemClickListener(View view, int pos, int pos2);

        void onBindEditText(TextInputLayout mTextInputLayout, EditText mEditText, int pos, int pos2);
    }

    /**
     * 自定义的Viewholder，持有每个Item的的所有界面元素
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        LinearLayout mllContent;
        CustomUploadLayout mUploadLayout;
        CustomLableView mClvAdd;

        public ViewHolder(View view) {
            super(view);
            mTextName = (TextView) view.findViewById(R.id.name);
            mllContent = (LinearLayout) view.findViewById(R.id.ll_content_list);
            mUploadLayout = (CustomUploadLayout) view.findViewById(R.id.custom_upload_layout);
            mClvAdd = (CustomLableView) view.findViewById(R.id.clv_add);
        }
    }

}
