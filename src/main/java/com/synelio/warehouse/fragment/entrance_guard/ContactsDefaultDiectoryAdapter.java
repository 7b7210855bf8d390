/*
 * Feeds a ListView of contacts grouped by a letter header taken from each contact's firstPinyin.
 * initData builds a map from first character to first row index, which getStartPositionOfSection
 * serves to an index bar; updataAdapter rebuilds it for a new list. getView binds one of two
 * layouts chosen by mType. Types 2 and 3 use the head layout and report taps, and type 3 also
 * toggles and shows selection. Other types use the plain layout and report long presses. A row's
 * header letter appears only when it differs from the previous row's, so grouping relies on the
 * list being ordered by letter.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ContactsDefaultDiectoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContactsVonBean> mDataList;
    /**
     * Maps a first character of firstPinyin to the index of the first row carrying it; built by
     * initData.
     */
    private Map<String, Integer> mDataMap;
    /**
     * When true every row hides its letter header, whatever the neighbouring letters are.
     */
    private boolean mIsSearch = false;
    /**
     * 2 and 3 select the head layout with tap handling (3 also shows and toggles the select mark);
     * any other value selects the plain layout with long-press handling.
     */
    private int mType;

    private OnItemClickListener mListener;
    private OnItemLongClickListener mLongListener;
    /**
     * 条目类型的标记，注意按顺序从0开始
     */
    private static final int ITEM_TYPE_COUNT = 2;
    private static final int HEAD = 0;
    private static final int NO_HEAD = 1;


    public ContactsDefaultDiectoryAdapter(List<ContactsVonBean> data, Context context, int type) {
        this.mDataList = data;
        this.mContext = context;
        this.mType = type;
        initData();
    }

    public void setIsSearch(boolean isSearch) {
        this.mIsSearch = isSearch;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mLongListener = listener;
    }

    /**
     * Keys are the raw first character of firstPinyin, not the uppercased letter or "#" that
     * getAlpha shows, so lookups must match the data's case. Only the first index per key is kept:
     * "Li", "Liu", "Wang" give {L=0, W=2}. Rows with null or empty pinyin get no entry.
     */
    private void initData() {
        mDataMap = new HashMap<>();
        for (int i = 0; i < mDataList.size(); i++) {
            ContactsVonBean bean = mDataList.get(i);
            if (!TextUtils.isEmpty(bean.getFirstPinyin())) {
                // 首字母存在
                String fp = bean.getFirstPinyin();
                // 是否已包含
                if (!mDataMap.containsKey(fp.substring(0, 1))) {
                    mDataMap.put(fp.substring(0, 1), i);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        //有几条布局就传几
        return ITEM_TYPE_COUNT;
    }

    /**
     * 动态的指定某个item的布局样式
     */
    @Override
    public int getItemViewType(int position) {

        // Depends only on mType, so all rows of one adapter share a layout; the type count stays 2
        // so ListView keeps separate recycling pools.
        return (mType == 3 || mType == 2) ? HEAD : NO_HEAD;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactsVonBean contactsBean = mDataList.get(position);
        // 获取对应此时位置的字母
        String alpha = getAlpha(contactsBean.getFirstPinyin());
        // The first row compares with " ", which getAlpha never returns, so outside search mode it
        // always shows its header.
        String alphaBefore;
        if ((position - 1) >= 0) {
            alphaBefore = getAlpha(mDataList.get(position - 1).getFirstPinyin());
        } else {
            alphaBefore = " ";
        }

        //获取当前布局的样式
        int rowType = getItemViewType(position);
        switch (rowType) {
            case HEAD:
                //holder用于暂时存放findviewbyid赋值后的层级结构
                HeadViewHolder mHeadHolder = null;
                if (null == convertView) {
                    convertView = View.inflate(mContext, R.layout.adapter_contacts_dese_select, null);
                    mHeadHolder = new HeadViewHolder(convertView);
                    convertView.setTag(mHeadHolder);
                } else {
                    mHeadHolder = (HeadViewHolder) convertView.getTag();
                }
                mHeadHolder.mImgSelect.setVisibility(mType == 3 ? View.VISIBLE : View.GONE);
                //标记
                mHeadHolder.mImgSelect.setSelected(contactsBean.isSelect());

                mHeadHolder.mTvContactsName.setText(contactsBean.getPersonName());
                mHeadHolder.mTvContactsNum.setText(contactsBean.getMobile());
                mHeadHolder.mTvContactsIndex.setText(alpha);
                // In search mode the header is hidden; otherwise it is hidden when this row shares
                // the previous row's letter.
                mHeadHolder.mTvContactsIndex.setVisibility(mIsSearch ? mIsSearch ? View.GONE : View.VISIBLE : alpha.equals(alphaBefore) ? View.GONE : View.VISIBLE);
                // Reset to the default avatar before the face URL is checked, so a recycled view
                // starts from the placeholder.
                mHeadHolder.mCivContactsImg.setImageResource(R.drawable.img_head);
                if (TextUtils.isEmpty(contactsBean.getFaceUrl())) {
                    mHeadHolder.mCivContactsImg.setImageResource(R.drawable.img_head);
                } else {
                    ImageloaderUtils.displayImg(contactsBean.getFaceUrl(), mHeadHolder.mCivContactsImg);
                }
                mHeadHolder.mllItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type 3 toggles selection and redraws the list; the listener runs
                        // after the toggle and sees the new state.
                        if (mType == 3) {
                            contactsBean.setSelect(!contactsBean.isSelect());
                            ContactsDefaultDiectoryAdapter.this.notifyDataSetChanged();
                        }
                        if (mListener != null) {
                            mListener.itemClick(position, v, contactsBean);
                        }
                    }
                });
                break;

            case NO_HEAD:
                NoHeadViewHolder mHolder = null;
                if (null == convertView) {
                    convertView = View.inflate(mContext, R.layout.adapter_contacts, null);
                    mHolder = new NoHeadViewHolder(convertView);
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (NoHeadViewHolder) convertView.getTag();
                }
                // Same placeholder reset as the head layout, with the plain layout's own image.
                mHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);
                if (TextUtils.isEmpty(contactsBean.getFaceUrl())) {
                    mHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);
                } else {
                    ImageloaderUtils.displayImg(contactsBean.getFaceUrl(), mHolder.mCivContactsImg);
                }
                mHolder.mTvContactsName.setText(contactsBean.getPersonName());
                mHolder.mTvContactsNum.setText(contactsBean.getMobile());
                mHolder.mTvContactsIndex.setText(alpha);
                mHolder.mTvContactsIndex.setVisibility(mIsSearch ? View.GONE : alpha.equals(alphaBefore) ? View.GONE : View.VISIBLE);
                mHolder.mRlItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mLongListener != null) {
                            mLongListener.itemLongClick(position, v, contactsBean);
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                break;

        }
        return convertView;
    }

    /**
     * Returns the uppercased first non-blank character when it is an ASCII letter, otherwise "#":
     * " wang" gives "W", while "1abc", a Chinese character, null or blank text give "#".
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * 返回该首字母分组的起始位置，没有则返回-1
     */
    public int getStartPositionOfSection(String key) {
        // Returns -1 when no row starts with key.
        if (mDataMap.containsKey(key)) {
            return mDataMap.get(key);
        } else {
            return -1;
        }
    }

    /**
     * 刷新数据
     */
    public void updataAdapter(List<ContactsVonBean> mDataList) {
        // mDataMap is rebuilt here, so section starts follow the new list.
        this.mDataList = mDataList;
        initData();
        notifyDataSetChanged();
    }

    /**
     * Caches the head layout's views so recycled rows skip findViewById.
     */
    private class HeadViewHolder {
        TextView mTvContactsIndex;
        TextView mTvContactsName;
        TextView mTvContactsNum;
        CircleImageView mCivContactsImg;
        TextView mTvLine;
        ImageView mImgSelect;
        LinearLayout mllItem;

        HeadViewHolder(View mView) {
            mTvContactsIndex = (TextView) mView.findViewById(R.id.tv_head_index);
            mTvContactsName = (TextView) mView.findViewById(R.id.tv_contacts_name);
            mTvContactsNum = (TextView) mView.findViewById(R.id.tv_contacts_num);
            mCivContactsImg = (CircleImageView) mView.findViewById(R.id.civ_contacts);
            mTvLine = (TextView) mView.findViewById(R.id.tv_line);
            mImgSelect = (ImageView) mView.findViewById(R.id.iv_img_select);
            mllItem = (LinearLayout) mView.findViewById(R.id.ll_content);
        }
    }

    private class NoHeadViewHolder {
        TextView mTvContactsIndex;
        TextView mTvContactsName;
        TextView mTvContactsNum;
        CircleImageView mCivContactsImg;
        TextView mTvLine;
        RelativeLayout mRlItem;

        NoHeadViewHolder(View mView) {
            mTvContactsIndex = (TextView) mView.findViewById(R.id.tv_head_index);
            mTvContactsName = (TextView) mView.findViewById(R.id.tv_contacts_name);
            mTvContactsNum = (TextView) mView.findViewById(R.id.tv_contacts_num);
            mCivContactsImg = (CircleImageView) mView.findViewById(R.id.civ_contacts);
            mTvLine = (TextView) mView.findViewById(R.id.tv_line);
            mRlItem = (RelativeLayout) mView.findViewById(R.id.rl_item);
        }
    }

    /**
     * Receives taps from the head layout, used when mType is 2 or 3.
     */
    public interface OnItemClickListener {
        void itemClick(int position, View view, ContactsVonBean data);
    }

    /**
     * Receives long presses from the plain layout, used for every other mType.
     */
    public interface OnItemLongClickListener {
        void itemLongClick(int position, View view, ContactsVonBean data);
    }
}
