/*
 * Fills a ListView with contacts grouped under letter headers taken from each contact's first
 * pinyin. initData maps each first character to the index where it first appears, and
 * getStartPositionOfSection reads that map. The constructor and updataAdapter rebuild the map, so
 * its indexes mark section starts only when the list is sorted by pinyin. getView chooses the
 * layout from mType alone: type 3 uses the selectable layout, with a check mark toggled on the
 * bean and a top block on the first row, while other types use the plain layout. A letter header
 * shows only when its letter differs from the previous row's and search mode is off, and taps go
 * to optional listeners.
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

/**
 * 企业员工adapter
 */
public class EmployeeAdapter extends BaseAdapter {

    /**
     * ListView keeps one pool of reusable views per type, and getItemViewType must return a value
     * below this count.
     */
    private final static int ITEM_TYPE_COUNT = 2;
    private final static int HEAD = 0;
    private final static int NO_HEAD = 1;
    /**
     * When true, letter headers and the top block are hidden; setIsSearch does not refresh, so the
     * change shows on the next redraw.
     */
    private boolean mIsSearch = false;
    private List<ContactsBean> mDataList;
    private Context mContext;
    private Map<String, Integer> mDataMap;
    /**
     * The value 3 picks the selectable layout for every row; any other value picks the plain one.
     */
    private int mType;
    private OnItemClickListener mListener;
    private OnItemLongClickListener mLongListener;

    public EmployeeAdapter(List<ContactsBean> beanList, Context context, int type) {
        mDataList = beanList;
        mContext = context;
        this.mType = type;
        // beanList must not be null, because initData and getCount call size on it.
        initData();
    }

    public void setIsSearch(boolean isSearch) {
        mIsSearch = isSearch;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongListener = listener;
    }

    private void initData() {
        mDataMap = new HashMap<>();
        String alpha1;
        for (int i = 0; i < mDataList.size(); i++) {
            ContactsBean bean = mDataList.get(i);
            //按首拼的首字母记录每个字母第一次出现的位置
            if (!TextUtils.isEmpty(bean.getFirstPinyin())) {
                // Keys are the raw first character of the pinyin and are not passed through
                // getAlpha; with pinyins an, bai, bo the map holds a→0 and b→1.
                alpha1 = bean.getFirstPinyin().substring(0, 1);
                //false 则：这个字母 在 map中不存在
                if (!mDataMap.containsKey(alpha1)) {
                    mDataMap.put(alpha1, i);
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
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type because it depends only on mType, not on position.
        return mType == 3 ? HEAD : NO_HEAD;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactsBean contactsBean = mDataList.get(position);
        //获得该data item对象的值，并 判断 是否为空，
        // 显示的字符是该对象的值的 首字母大写，没有的话 则显示 "#"
        String sign = contactsBean.getFirstPinyin();
        String alpha = getAlpha(sign);
        // 上一个字母相关
        String nextAlpha;
        // With pinyins li, liu, ma, row 1 matches its previous letter L and hides its header,
        // while rows 0 and 2 show L and M.
        int prePosition = position - 1;
        if (prePosition >= 0) { //position为0时没有上一项，避免角标为 -1 而崩溃
            String nextSign = mDataList.get(prePosition).getFirstPinyin();
            nextAlpha = getAlpha(nextSign);
        } else {
            // A space never equals a getAlpha result, which is always # or one uppercase letter,
            // so row 0 shows its header whenever search is off.
            nextAlpha = " ";
        }

        View view = convertView;
        HeadViewHolder mHeadHolder;
        NoHeadViewHolder mHolder;
        switch (getItemViewType(position)) {
            case NO_HEAD:
                if (view == null) {
                    view = View.inflate(mContext, R.layout.adapter_contacts, null);
                    mHolder = new NoHeadViewHolder(view);
                    view.setTag(mHolder);
                } else {
                    mHolder = (NoHeadViewHolder) view.getTag();
                }
                // The placeholder is set first so a recycled view does not show the previous
                // contact's face while the new image loads.
                mHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);
                if (TextUtils.isEmpty(contactsBean.getFaceUrl())) {
                    mHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);
                } else {
                    ImageloaderUtils.displayImg(contactsBean.getFaceUrl(), mHolder.mCivContactsImg);
                }
                mHolder.mTvContactsName.setText(contactsBean.getPersonName());
                mHolder.mTvContactsNum.setText(contactsBean.getMobile());
                mHolder.mTvContactsIndex.setText(alpha);
                mHolder.mTvContactsIndex.setVisibility((mIsSearch) ? View.GONE : (alpha.equals(nextAlpha) ? View.GONE : View.VISIBLE));
                // Returning false leaves the long press unconsumed, so on release the click
                // listener below also fires.
                mHolder.mRlItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mLongListener != null) {
                            // position and contactsBean are captured at bind time; the listeners
                            // are replaced on each getView, so they follow the row the view now
                            // shows.
                            mLongListener.itemLongClick(position, v, contactsBean);
                        }
                        return false;
                    }
                });
                mHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.itemClick(position, v, contactsBean);
                        }
                    }
                });
                break;

            case HEAD:
                if (view == null) {
                    //inflate是根据xml文件创建view的实例
                    view = View.inflate(mContext, R.layout.adapter_contacts_select, null);
                    mHeadHolder = new HeadViewHolder(view);
                    view.setTag(mHeadHolder);
                } else {
                    mHeadHolder = (HeadViewHolder) view.getTag();
                }
                // The top block appears only on the first row and only outside search.
                mHeadHolder.mllHead.setVisibility((position == 0 && !mIsSearch) ? View.VISIBLE : View.GONE);
                mHeadHolder.mImgSelect.setVisibility((mType == 3) ? View.VISIBLE : View.GONE);

                // The check mark mirrors the bean's flag, so the selection lives on the beans and
                // survives view reuse.
                mHeadHolder.mImgSelect.setSelected(contactsBean.isSelect());
                mHeadHolder.mTvContactsName.setText(contactsBean.getPersonName());
                mHeadHolder.mTvContactsNum.setText(contactsBean.getMobile());
                mHeadHolder.mTvContactsIndex.setText(alpha);
                mHeadHolder.mTvContactsIndex.setVisibility((mIsSearch) ? View.GONE : (alpha.equals(nextAlpha) ? View.GONE : View.VISIBLE));
                mHeadHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);
                if (TextUtils.isEmpty(contactsBean.getFaceUrl())) {
                    mHeadHolder.mCivContactsImg.setImageResource(R.drawable.picture_bg);
                } else {
                    ImageloaderUtils.displayImg(contactsBean.getFaceUrl(), mHeadHolder.mCivContactsImg);
                }
                mHeadHolder.mllItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mType == 3) {
                            // Flips the flag on the bean and redraws the list, so the check mark
                            // changes through the bind above rather than directly.
                            contactsBean.setSelect(!contactsBean.isSelect());
                            notifyDataSetChanged();
                        }
                        if (mListener != null) {
                            mListener.itemClick(position, v, contactsBean);
                        }
                    }
                });

                mHeadHolder.mTvAddContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddFriendsFragment fragment = new AddFriendsFragment();
                        // mContext must be a BaseCardDeskActivity, or this cast throws
                        // ClassCastException.
                        BaseCardDeskActivity activity = (BaseCardDeskActivity) mContext;
                        activity.pushFragment(fragment, true);
                    }
                });
                break;
        }
        return view;
    }

    /**
     * 功能 给定一个字符串，则 获得对应的 首字母字符串
     * 判断一个字符的 首字母如果是小写，则 我们规定 给它转成大写，
     * 非英文字母的字符 则 转成 "#"
     */
    public static String getAlpha(String str) {
        // Examples: zhang gives Z, " wang" is trimmed and gives W, 1abc gives #, and null or blank
        // input gives #; only ASCII letters count.
        String alpha;
        //s空或者长度为0,则 字母返回 "#"
        if (str == null) {
            alpha = "#";
        } else if (str.trim().length() == 0) {
            alpha = "#";
        } else {
            //获得 str 首字母的 字符
            char c = str.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c + "").matches()) {
                alpha = (c + "").toUpperCase();
            } else {
                alpha = "#";
            }

        }
        return alpha;
    }

    /**
     * 提供 字母 给定一个字母，则 返回改字母角标在 mDataList 中的 起始位置
     * 给定的字母是 mDataList数据 按照首拼排序过的 总的字母，不存在则返回 -1
     */
    public int getStartPositionOfSection(String section) {
        // -1 means the letter has no entry; keys must use the same case as the stored pinyin's
        // first character, so Z does not find z.
        int position = -1;
        if (mDataMap.containsKey(section)){
            position=mDataMap.get(section);
        }
        return position;
    }

    /**
     * Caches the row's views once per inflated view; getView stores it as the view's tag and reads
     * it back when the view is recycled.
     */
    private class NoHeadViewHolder {
        TextView mTvContactsIndex;
        TextView mTvContactsName;
        TextView mTvContactsNum;
        CircleImageView mCivContactsImg;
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
     * Same caching for the selectable layout used when mType is 3.
     */
    private class HeadViewHolder {
        TextView mTvAddContacts;
        TextView mTvContactsIndex;
        TextView mTvContactsName;
        TextView mTvContactsNum;
        CircleImageView mCivContactsImg;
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

    public interface OnItemClickListener {
        void itemClick(int position, View v, ContactsBean contactsBean);
    }

    public interface OnItemLongClickListener {
        void itemLongClick(int position, View v, ContactsBean contactsBean);
    }

    /**
     * 刷新 dataList集合 的数据的 方法
     */
    public void updataAdapter(List<ContactsBean> list) {
        // The new list replaces the old one by reference; with null, the letter map keeps its
        // previous entries.
        mDataList = list;
        //同步更新字母索引的起始位置
        if (list != null) {
            initData();
        }
        // Redraws every visible row, which recomputes headers and selection from the new data.
        notifyDataSetChanged();
    }
}
