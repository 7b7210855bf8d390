/*
 * Lists contacts by pinyin, putting a letter header above the first contact of each letter group
 * and reporting taps to listeners. The constructor and updataAdapter build mDataMap, which maps
 * each first pinyin character to the index of its first contact, so getStartPositionOfSection can
 * jump a list to a letter. getView picks one of two row layouts from mType. Type 3 uses the
 * selectable layout, whose taps toggle the bean's select flag; any other type uses the plain
 * layout with click and long-click callbacks. setIsSearch hides all letter headers.
 */
package com.synelio.usercenter.adapter;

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
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.ContactsBean;
import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.fragment.AddFriendsFragment;
import com.synelio.common.tools.ImageloaderUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class OwnerAdapter extends BaseAdapter {


    /**
     * View types returned by getItemViewType. ITEM_TYPE_COUNT must match their number so ListView
     * keeps separate recycling pools and a recycled row's tag casts to the right holder.
     */
    private static final int HEAD = 0;
    private static final int NO_HEAD = 1;
    private static final int ITEM_TYPE_COUNT = 2;

    private Context mContext;
    private List<ContactsBean> mDataList;
    private Map<String, Integer> mDataMap;
    /**
     * When true, getView hides every letter header, whatever the previous row's letter is.
     */
    private boolean mIsSearch = false;
    /**
     * The value 3 selects the head layout with selection marks; any other value selects the plain
     * layout.
     */
    private int mType;
    private OnItemClickListener mListener;
    private OnItemLongClickListener mLongListener;

    public OwnerAdapter(List<ContactsBean> list, Context context,int type) {
        this.mDataList = list;
        this.mContext = context;
        this.mType=type;
        initData();
    }

    /**
     * Does not notify the adapter, so visible rows change only on the next redraw.
     */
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
     * dataList的数据中根据索引值分组
     */
    private void initData() {
        // Rebuilt from scratch on each call so that letters from a previous list do not remain.
        mDataMap = new HashMap<String, Integer>();

        for (int i = 0; i < mDataList.size(); i++) {
            ContactsBean bean = mDataList.get(i);

            // Contacts with a null or empty pinyin get no entry in the map.
            if (TextUtils.isEmpty(bean.getFirstPinyin())) continue;

            // Only the first occurrence is kept: for pinyins an, bo, bai the map becomes a→0 and
            // b→1. The key is the raw first character, not the uppercased letter that getAlpha
            // returns.
            if (!mDataMap.containsKey(bean.getFirstPinyin().substring(0, 1))) {
                mDataMap.put(bean.getFirstPinyin().substring(0, 1), i);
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
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on mType, so every row in one adapter has the same view type.
        if (mType == 3) {
            return HEAD;
        } else {
            return NO_HEAD;
        }

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ContactsBean contactsBean = mDataList.get(i);
        // The letters of this row and of the previous row decide whether this row opens a new
        // group.
        String sortLetter = getAlpha(contactsBean.getFirstPinyin());

        String previewStr = null;
        if (i - 1 >= 0) {
            previewStr = getAlpha(mDataList.get(i - 1).getFirstPinyin());
        } else {
            // A space never equals a getAlpha result, which is always a letter or #, so the first
            // row shows its header unless searching.
            previewStr = " ";
        }

        switch (getItemViewType(i)) {
            case HEAD:
                final HeadViewHolder mHeadHolder;
                //复用
                if (view == null) {
                    view = View.inflate(mContext, R.layout.adapter_contacts_select, null);
                    mHeadHolder = new HeadViewHolder(view);
                    view.setTag(mHeadHolder);
                } else {
                    mHeadHolder = (HeadViewHolder) view.getTag();
                }
                // The head block of this layout is always hidden.
                mHeadHolder.mllHead.setVisibility(View.GONE);
                mHeadHolder.mImgSelect.setVisibility(mType == 3 ? View.VISIBLE : View.GONE);
                mHeadHolder.mImgSelect.setSelected(contactsBean.isSelect());
                mHeadHolder.mTvContactsName.setText(contactsBean.getPersonName());
                mHeadHolder.mTvContactsNum.setText(contactsBean.getMobile());
                mHeadHolder.mTvContactsIndex.setText(sortLetter);
                // The header shows only when not searching and when the letter differs from the
                // previous row's letter; for rows Bai and Bo, B appears only above Bai.
                mHeadHolder.mTvContactsIndex.setVisibility(mIsSearch ? View.GONE : sortLetter.equals(previewStr) ? View.GONE : View.VISIBLE);
                // Reset to the placeholder first so that a recycled row does not keep another
                // contact's picture.
                mHeadHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);

                if (TextUtils.isEmpty(contactsBean.getFaceUrl())) {
                    mHeadHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);
                } else {
                    ImageloaderUtils.displayImg(contactsBean.getFaceUrl(), mHeadHolder.mCivContactsImg);
                }

                mHeadHolder.mllItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In select mode the tap flips the bean's flag and redraws before the
                        // listener runs, so the listener sees the new state.
                        if (mType == 3) {
                            contactsBean.setSelect(!contactsBean.isSelect());
                            notifyDataSetChanged();
                        }
                        if (mListener != null) {
                            mListener.itemClick(i, v, contactsBean);
                        }
                    }
                });
                //添加联系人跳转
                mHeadHolder.mTvAddContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast of mContext below requires the adapter to be built with a
                        // BaseCardDeskActivity; any other context throws ClassCastException on
                        // this tap.
                        AddFriendsFragment fragment = new AddFriendsFragment();
                        ((BaseCardDeskActivity) mContext).pushFragment(fragment, true);
                    }
                });
                break;
            case NO_HEAD:
                final NoHeadViewHolder mHolder;
                if (view == null) {
                    view = View.inflate(mContext, R.layout.adapter_contacts, null);
                    mHolder = new NoHeadViewHolder(view);
                    view.setTag(mHolder);
                } else {
                    mHolder = (NoHeadViewHolder) view.getTag();
                }
                mHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);

                if (TextUtils.isEmpty(contactsBean.getFaceUrl())) {
                    mHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);
                } else {
                    ImageloaderUtils.displayImg(contactsBean.getFaceUrl(), mHolder.mCivContactsImg);
                }
                mHolder.mTvContactsName.setText(contactsBean.getPersonName() );
                mHolder.mTvContactsNum.setText(contactsBean.getMobile());
                mHolder.mTvContactsIndex.setText(sortLetter);
                mHolder.mTvContactsIndex.setVisibility(mIsSearch ? View.GONE : sortLetter.equals(previewStr) ? View.GONE : View.VISIBLE);
                mHolder.mRlItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mLongListener != null) {
                            mLongListener.itemLongClick(i, v, contactsBean);
                        }
                        // Returning false leaves the long press unconsumed, so a normal click can
                        // still follow on release.
                        return false;
                    }
                });
                mHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.itemClick(i, v, contactsBean);
                        }
                    }
                });

                break;
        }

        return view;
    }

    /**
     * ViewHolder
     */
    private class NoHeadViewHolder {
        TextView mTvContactsIndex;
        CircleImageView mCivContactsImg;
        TextView mTvContactsName;
        TextView mTvContactsNum;
        TextView mTvLine;
        RelativeLayout mRlItem;

        NoHeadViewHolder(View view) {
            mTvContactsIndex = (TextView) view.findViewById(R.id.tv_head_index);
            mTvContactsName = (TextView) view.findViewById(R.id.tv_contacts_name);
            mTvContactsNum = (TextView) view.findViewById(R.id.tv_contacts_num);
            mCivContactsImg = (CircleImageView) view.findViewById(R.id.civ_contacts);
            mTvLine = (TextView) view.findViewById(R.id.tv_line);
            mRlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    /**
     * ViewHolder
     */
    private class HeadViewHolder {
        TextView mTvAddContacts;
        TextView mTvContactsIndex;
        CircleImageView mCivContactsImg;
        TextView mTvContactsName;
        TextView mTvContactsNum;
        TextView mTvLine;
        LinearLayout mllHead;

        ImageView mImgSelect;
        LinearLayout mllItem;

        HeadViewHolder(View view) {
            mTvAddContacts = (TextView) view.findViewById(R.id.tv_add_contacts);
            mTvContactsIndex = (TextView) view.findViewById(R.id.tv_head_index);
            mTvContactsName = (TextView) view.findViewById(R.id.tv_contacts_name);
            mTvContactsNum = (TextView) view.findViewById(R.id.tv_contacts_num);
            mCivContactsImg = (CircleImageView) view.findViewById(R.id.civ_contacts);
            mTvLine = (TextView) view.findViewById(R.id.tv_line);
            mllHead = (LinearLayout) view.findViewById(R.id.ll_head);
            mImgSelect = (ImageView) view.findViewById(R.id.iv_img_select);
            mllItem = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }

    /**
     * 获取所在position首字母
     */
    public static String getAlpha(String fname) {
        // Returns the uppercase first letter of the trimmed name, or # for a null name, a blank
        // name or a non-letter start. For example, "  zhang" gives Z, "3ab" gives #, and null
        // gives #.
        String tmpStr = " ";
        if (fname == null) {
            return "#";
        } else if (fname.trim().length() == 0) {
            return "#";
        } else {
            tmpStr = fname.trim().substring(0, 1);
        }
        char c = tmpStr.charAt(0);
        // Only ASCII letters match, so a first character such as a Chinese character yields #.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else
            return "#";
    }


    /**
     * 判断是否有这个首字母
     *
     * @param s 首字母
     */
    public int getStartPositionOfSection(String s) {
        // Returns the index of the first row for s, or -1 when no pinyin starts with s. The lookup
        // is case-sensitive against the raw keys built by initData.
        if (mDataMap.containsKey(s)) {
            return mDataMap.get(s);
        }
        return -1;
    }

    /**
     * 刷新数据
     */
    public void updataAdapter(List<ContactsBean> list) {
        // The letter index is rebuilt before notifying, so section lookups already match the new
        // rows when they redraw.
        mDataList = list;
        initData();
        notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * Called on a row tap with the row position, the tapped view and that row's contact.
         */
        void itemClick(int position, View v, ContactsBean bean);
    }


    public interface OnItemLongClickListener {
        void itemLongClick(int position, View v, ContactsBean bean);
    }


}
