/*
 * mItems drives everything: refresh rebuilds the whole grid from it after each change. Picking
 * runs from pickPicture to the retained, headless PickFragment, then to onActivityResult and
 * onPicked. onPicked adds an item holding a local path and starts the upload. The upload callbacks
 * then either fill item.data or drop the item, both through finishUpload. Callbacks keep the Item
 * object itself, so an item removed meanwhile is skipped. Instance-state saving re-points the
 * fragment at the layout in a recreated activity, and release silences later picks and upload
 * reports.
 */
package com.synelio.common.custom_widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.media.SelectImageActivity;
import com.synelio.common.bean.media.UploadType;
import com.synelio.common.bean.upload.FileUploadBean;
import com.synelio.common.constant.Constant;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of uploaded pictures with a "+" cell while fewer than the max count are shown. "+" picks
 * a picture from the album (SelectImageActivity), shows it, tells the start listener and uploads
 * it to the gateway; when the upload ends the result listener gets all uploaded files, in grid
 * order (a failed picture is dropped from the grid first). Each picture's "×" removes it and tells
 * the remove listener its position.
 */
public class CustomUploadLayout extends LinearLayout {

    public interface OnUploadResultListener {
        void onUploadResult(FileUploadBean fileUploadBean);
    }

    public interface OnItemRemoveListener {
        void onItemRemove(int position);
    }

    public interface OnItemStartListener {
        void onItemStart(int position);
    }

    /**
     * The tag lets each activity keep and find a single pick fragment.
     */
    private static final String PICK_FRAGMENT_TAG = "CustomUploadLayout.pick";
    private static final String STATE_SUPER = "super";
    private static final String STATE_PICKING = "picking";

    /** One picture: its local path while uploading, its stored file once uploaded. */
    private static class Item {
        String path;
        FileUploadBean.DataBean data;
    }

    private final List<Item> mItems = new ArrayList<>();
    private int mMaxCount = 5;
    private int mNumColumns = 4;
    private int mPlusBackgroundColor = Color.parseColor("#F2F3F5");
    /**
     * Once set by release, nothing clears it.
     */
    private boolean mReleased;
    private OnUploadResultListener mUploadResultListener;
    private OnItemRemoveListener mItemRemoveListener;
    private OnItemStartListener mItemStartListener;

    public CustomUploadLayout(Context context) {
        this(context, null);
    }

    public CustomUploadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomUploadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        refresh();
    }

    public void setOnUploadResultListener(OnUploadResultListener listener) {
        mUploadResultListener = listener;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        mItemRemoveListener = listener;
    }

    public void setOnItemStartListener(OnItemStartListener listener) {
        mItemStartListener = listener;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * Lowering the max does not remove items; the "+" cell simply stays hidden while the item
     * count is at or above it.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        refresh();
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = Math.max(1, numColumns);
        refresh();
    }

    /** Background colour (a colour resource) of the "+" cell. */
    public void setPlusBackgroundColor(int colorRes) {
        mPlusBackgroundColor = getResources().getColor(colorRes);
        refresh();
    }

    /** Shows the files of the bean as already uploaded pictures; null shows none. */
    public void setFileUploadBean(FileUploadBean bean) {
        // This also replaces items still uploading, so their later callbacks find no item and are
        // skipped in finishUpload.
        mItems.clear();
        if (bean != null && bean.getData() != null) {
            for (FileUploadBean.DataBean data : bean.getData()) {
                Item item = new Item();
                item.data = data;
                mItems.add(item);
            }
        }
        refresh();
    }

    public void clearAllData() {
        mItems.clear();
        refresh();
    }

    /** Ends the layout's work: uploads still running are no longer reported. */
    public void release() {
        mReleased = true;
    }

    /** The uploaded files, in grid order (a new list). */
    public List<FileUploadBean.DataBean> getTotalDataFileUploadList() {
        // Items still uploading (data null) are left out.
        List<FileUploadBean.DataBean> list = new ArrayList<>();
        for (Item item : mItems) {
            if (item.data != null) {
                list.add(item.data);
            }
        }
        return list;
    }

    /** Every picture shown: url of the stored file and local path, where known. */
    public List<UploadType> getSelectedUploadTypeList() {
        List<UploadType> list = new ArrayList<>();
        for (Item item : mItems) {
            UploadType type = new UploadType();
            // url is null while a picture uploads, and path is null for files given through
            // setFileUploadBean.
            type.setUrl(item.data == null ? null : item.data.getFullPath());
            type.setPath(item.path);
            list.add(type);
        }
        return list;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void refresh() {
        removeAllViews();
        // One extra cell is added for "+" while there is room. For example, 3 items with max 5
        // give 4 cells, while 5 items give 5 cells and no "+".
        int cells = mItems.size() + (mItems.size() < mMaxCount ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            // A new horizontal row starts every mNumColumns cells.
            if (i % mNumColumns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View cell = i < mItems.size() ? createPictureCell(i) : createPlusCell();
            // A width of 0 with weight 1 makes cells share a row's width equally, at a fixed 80dp
            // height.
            LayoutParams lp = new LayoutParams(0, dp(80), 1);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(cell, lp);
        }
        if (row != null) {
            // Pads the last row with empty weighted views so its cells keep the width of a full
            // row. For example, 6 cells in 4 columns leave 2, so i runs 2 and 3 and adds two
            // fillers. A full last row adds none, and with no cells row stays null.
            for (int i = cells % mNumColumns; i > 0 && i < mNumColumns; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            }
        }
    }

    private View createPlusCell() {
        TextView plus = new TextView(getContext());
        plus.setText("+");
        plus.setGravity(Gravity.CENTER);
        plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        plus.setTextColor(Color.parseColor("#96999E"));
        plus.setBackgroundColor(mPlusBackgroundColor);
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPicture();
            }
        });
        return plus;
    }

    private View createPictureCell(final int position) {
        final Item item = mItems.get(position);
        FrameLayout cell = new FrameLayout(getContext());
        cell.setBackgroundColor(Color.parseColor("#F2F3F5"));
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The local file is preferred, so a picture shows before its upload ends. It is loaded
        // only when the ImageLoader has been initialised.
        String uri = item.path != null ? "file://" + item.path : item.data == null ? null : item.data.getFullPath();
        if (uri != null && ImageLoader.getInstance().isInited()) {
            ImageloaderUtils.displayImg(uri, image);
        }
        // Only items without uploaded data get the waiting overlay.
        if (item.data == null) {
            TextView uploading = new TextView(getContext());
            uploading.setText("…");
            uploading.setTextColor(Color.parseColor("#96999E"));
            uploading.setGravity(Gravity.CENTER);
            cell.addView(uploading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.parseColor("#99000000"));
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up from the item at click time, and an item no longer in the
                // list is ignored.
                int index = mItems.indexOf(item);
                if (index < 0) return;
                mItems.remove(index);
                refresh();
                // The grid is rebuilt before the listener runs, so the listener sees the item
                // already gone.
                if (mItemRemoveListener != null) mItemRemoveListener.onItemRemove(index);
            }
        });
        cell.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        return cell;
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks wrapper contexts, such as theme wrappers around an activity, down to the first
        // FragmentActivity. It returns null if there is none.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Opens the album through a headless fragment that gets the picked path back. */
    private void pickPicture() {
        FragmentActivity activity = findActivity(getContext());
        if (activity == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        PickFragment fragment = (PickFragment) fm.findFragmentByTag(PICK_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            // Committing now attaches the fragment at once, so pick can start the album in the
            // same call.
            fm.beginTransaction().add(fragment, PICK_FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.pick(this);
    }

    /** The album's headless fragment in this layout's activity, or null. */
    private PickFragment findPickFragment() {
        FragmentActivity activity = findActivity(getContext());
        return activity == null ? null : (PickFragment) activity.getSupportFragmentManager().findFragmentByTag(PICK_FRAGMENT_TAG);
    }

    /** Marks the layout that waits for the album, so that its copy in a recreated activity takes the path. */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        PickFragment fragment = findPickFragment();
        // True only for the layout the fragment is waiting on, so with several layouts only that
        // one re-attaches.
        state.putBoolean(STATE_PICKING, fragment != null && fragment.mTarget == this);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        PickFragment fragment = findPickFragment();
        // The retained fragment outlives the activity and had its target cleared in onDetach; this
        // layout becomes the target again.
        if (bundle.getBoolean(STATE_PICKING) && fragment != null) {
            fragment.mTarget = this;
        }
    }

    private void onPicked(String path) {
        // Returns without a change after release, when no path came back, or when the grid is
        // already full.
        if (mReleased || path == null || mItems.size() >= mMaxCount) return;
        final Item item = new Item();
        item.path = path;
        mItems.add(item);
        refresh();
        // The new item is last, so its position is size - 1.
        if (mItemStartListener != null) mItemStartListener.onItemStart(mItems.size() - 1);
        List<String> paths = new ArrayList<>();
        paths.add(path);
        NoHttpUtils.httpUploadImgRequest(Constant.URL_UPLOADS_ITEM, paths, null, new NoHttpUtils.OnFileUploadResultListener() {
            @Override
            public void onSucceed(int what, FileUploadBean fileUploadBean) {
                // Success needs code "0" and at least one file, and only the first file is kept.
                if ("0".equals(fileUploadBean.getCode()) && fileUploadBean.getData() != null
                        && !fileUploadBean.getData().isEmpty()) {
                    item.data = fileUploadBean.getData().get(0);
                    finishUpload(item, true);
                } else {
                    finishUpload(item, false);
                }
            }

            @Override
            public void onFailed(int what, FileUploadBean fileUploadBean) {
                finishUpload(item, false);
            }
        });
    }

    private void finishUpload(Item item, boolean ok) {
        // Ignores results for items removed meanwhile (via "×", setFileUploadBean or
        // clearAllData), and any result after release.
        if (mReleased || !mItems.contains(item)) return;
        if (!ok) {
            mItems.remove(item);
        }
        refresh();
        if (mUploadResultListener != null) {
            FileUploadBean result = new FileUploadBean();
            // The code reflects this upload only, while data lists every uploaded file in the
            // grid.
            result.setCode(ok ? "0" : "-1");
            result.setData(getTotalDataFileUploadList());
            mUploadResultListener.onUploadResult(result);
        }
    }

    /** Starts the album and hands the picked path to the layout that asked. */
    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x5A1;
        private CustomUploadLayout mTarget;

        void pick(CustomUploadLayout target) {
            mTarget = target;
            // Because the fragment starts the album, the result comes back to its own
            // onActivityResult.
            startActivityForResult(new Intent(getActivity(), SelectImageActivity.class), REQUEST_PICK);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment is retained so it outlives activity recreation while the album is open.
            setRetainInstance(true);
        }

        /** The layout went with its activity; a recreated one takes its place in onRestoreInstanceState. */
        @Override
        public void onDetach() {
            super.onDetach();
            mTarget = null;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null && mTarget != null) {
                mTarget.onPicked(data.getStringExtra(SelectImageActivity.KEY_SELECT_IMAGE_PATH));
            }
            // Cleared after any result, so each pick feeds one layout once.
            mTarget = null;
        }
    }
}
