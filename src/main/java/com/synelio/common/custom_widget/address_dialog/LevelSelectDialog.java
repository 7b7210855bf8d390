/*
 * Drives a stepwise pick through up to four levels. openLevel resets the picks from that level
 * down, redraws the tabs and asks the subclass's load for the entries under the entry picked one
 * level up. load answers through showLevel, possibly later, and a row tap goes to onPicked, which
 * either opens the next level or finishes. mChosen holds the current path and mEcho the last pick
 * per level, so rows are marked again when a level is revisited. The list adapter is built over
 * mData, which is cleared and refilled in place before each notifyDataSetChanged.
 */
package com.synelio.common.custom_widget.address_dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog that picks one entry per level, level after level (e.g. province, city,
 * district). A row of tabs shows what was picked on each level; tapping one goes back to it.
 * Picking on the last level, or reaching a level with no entries, finishes the selection.
 */
abstract class LevelSelectDialog<T> extends android.app.Dialog {

    /**
     * Number of levels, clamped to 1..4 to fit the four-slot arrays; e.g. deep 6 gives 4 and deep
     * 0 gives 1.
     */
    private final int mDeep;
    private final String[] mTitles;
    /**
     * Entry picked on each level along the current path, at index level - 1; openLevel clears the
     * slots from the reopened level on.
     */
    private final Object[] mChosen = new Object[4];
    /**
     * Last entry picked or echoed per level; unlike mChosen it is not cleared on going back, so
     * showLevel can mark it as checked again.
     */
    private final Object[] mEcho = new Object[4];
    private final LinearLayout mTabs;
    private final TextView mEmpty;
    private final ListView mListView;
    private final List<T> mData = new ArrayList<>();
    /**
     * Level now shown, 1-based; showLevel compares against it.
     */
    private int mLevel;

    LevelSelectDialog(Context context, int deep, String[] titles) {
        super(context);
        mDeep = Math.max(1, Math.min(deep, 4));
        mTitles = titles;
        Context ctx = getContext();
        int pad = Math.round(12 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTabs = new LinearLayout(ctx);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        mTabs.setPadding(pad, pad, pad, pad);
        root.addView(mTabs);
        mEmpty = new TextView(ctx);
        mEmpty.setText(R.string.widgets2_state_empty);
        mEmpty.setGravity(Gravity.CENTER);
        mEmpty.setPadding(pad, pad, pad, pad);
        root.addView(mEmpty);
        mListView = new ListView(ctx);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(300 * ctx.getResources().getDisplayMetrics().density)));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        // The adapter is created over mData itself, and a tapped row is read from mData by its
        // position.
        mListView.setAdapter(createAdapter(mData));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPicked(mData.get(position));
            }
        });
    }

    abstract BaseAdapter createAdapter(List<T> data);

    abstract String nameOf(T item);

    abstract String idOf(T item);

    abstract void setChecked(T item, boolean checked);

    /** Loads the entries of level (1-based) below parent (null for level 1); answer with showLevel. */
    abstract void load(int level, T parent);

    /** Called with the entry picked on each level (null where none was picked). */
    abstract void onFinish(Object[] chosen);

    /** Starts at level 1. */
    void start() {
        openLevel(1);
    }

    @SuppressWarnings("unchecked")
    private void openLevel(int level) {
        mLevel = level;
        // Going back clears this level and every level below; e.g. reopening level 2 after picking
        // province, city and district leaves only the province.
        for (int i = level - 1; i < mChosen.length; i++) {
            mChosen[i] = null;
        }
        updateTabs();
        // Old rows are cleared before load runs, so a slow load never shows the previous level's
        // entries under the new tab.
        mData.clear();
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        // Level 1 has no parent; level n gets the entry picked on level n - 1.
        load(level, level > 1 ? (T) mChosen[level - 2] : null);
    }

    /** The entries of level; ignored when the dialog has moved to another level meanwhile. */
    @SuppressWarnings("unchecked")
    void showLevel(int level, List<T> data) {
        if (level != mLevel) {
            return;
        }
        // No entries below a picked one ends the selection with the picks so far, e.g. a city
        // without districts finishes with province and city; an empty level 1 instead shows the
        // empty text.
        if ((data == null || data.isEmpty()) && level > 1) {
            finish();
            return;
        }
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        T chosen = (T) mEcho[level - 1];
        for (T item : mData) {
            // Matched by id rather than by object, so a fresh entry from a new load still shows as
            // checked.
            setChecked(item, chosen != null && idOf(chosen) != null && idOf(chosen).equals(idOf(item)));
        }
        mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
    }

    /** Marks an entry as already picked on level (before the levels open). */
    void echo(int level, T item) {
        mEcho[level - 1] = item;
    }

    private void onPicked(T item) {
        mChosen[mLevel - 1] = item;
        mEcho[mLevel - 1] = item;
        // On the last configured level, e.g. level 2 when deep is 2, the pick finishes; otherwise
        // the next level opens with this entry as its parent.
        if (mLevel >= mDeep) {
            finish();
        } else {
            openLevel(mLevel + 1);
        }
    }

    private void finish() {
        // The listener gets a copy of the picks, taken before dismiss runs.
        Object[] result = mChosen.clone();
        dismiss();
        onFinish(result);
    }

    @SuppressWarnings("unchecked")
    private void updateTabs() {
        mTabs.removeAllViews();
        Context ctx = getContext();
        // One tab per level up to the current one; e.g. on level 3, tabs 1 and 2 show the picked
        // names and tab 3 shows its title.
        for (int i = 0; i < mLevel; i++) {
            final int level = i + 1;
            TextView tab = new TextView(ctx);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            T chosen = (T) mChosen[i];
            // The current tab takes its title from mTitles, falling back to the
            // widgets2_select_please string when mTitles is null, too short or holds null there.
            String text = i < mLevel - 1 && chosen != null ? nameOf(chosen)
                    : (mTitles != null && i < mTitles.length && mTitles[i] != null ? mTitles[i]
                    : ctx.getString(R.string.widgets2_select_please));
            tab.setText(text);
            tab.setTextColor(i == mLevel - 1 ? Color.parseColor("#405EC1") : Color.parseColor("#45494E"));
            tab.setPadding(0, 0, Math.round(16 * ctx.getResources().getDisplayMetrics().density), 0);
            // Only earlier levels can be tapped; openLevel then reopens that level.
            if (i < mLevel - 1) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLevel(level);
                    }
                });
            }
            mTabs.addView(tab);
        }
    }
}
