package com.synelio.common.tripartite_widget.mergeadapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One ListView adapter made of pieces shown one after another: whole adapters and single views
 * (headers, separators, empty hints). Positions run through the pieces in the order they were
 * added. A single view is not clickable as a list item and is never recycled; a change in an added
 * adapter refreshes the whole list.
 */
public class MergeAdapter extends BaseAdapter {

    /** Each piece is a ListAdapter or a View. */
    private final List<Object> pieces = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };
    /** View type count last reported to the list; types past it are not recycled. */
    private int reportedTypeCount = -1;

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    public void addView(View view) {
        pieces.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Object piece : pieces) {
            count += piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
        }
        return count;
    }

    /** The piece holding position, and position within it (in offset[0]). */
    private Object pieceAt(int position, int[] offset) {
        for (Object piece : pieces) {
            int size = piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
            if (position < size) {
                offset[0] = position;
                return piece;
            }
            position -= size;
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        int[] offset = new int[1];
        Object piece = pieceAt(position, offset);
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getItem(offset[0]) : piece;
    }

    @Override
    public long getItemId(int position) {
        int[] offset = new int[1];
        Object piece = pieceAt(position, offset);
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getItemId(offset[0]) : position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (Object piece : pieces) {
            if (piece instanceof ListAdapter) {
                count += ((ListAdapter) piece).getViewTypeCount();
            }
        }
        reportedTypeCount = Math.max(1, count);
        return reportedTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (Object piece : pieces) {
            if (piece instanceof ListAdapter) {
                ListAdapter adapter = (ListAdapter) piece;
                if (position < adapter.getCount()) {
                    int type = adapter.getItemViewType(position);
                    if (type < 0 || typeOffset + type >= reportedTypeCount) {
                        // An adapter added after the list asked for the type count.
                        return IGNORE_ITEM_VIEW_TYPE;
                    }
                    return typeOffset + type;
                }
                position -= adapter.getCount();
                typeOffset += adapter.getViewTypeCount();
            } else {
                if (position == 0) {
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                position--;
            }
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] offset = new int[1];
        Object piece = pieceAt(position, offset);
        return piece instanceof ListAdapter && ((ListAdapter) piece).isEnabled(offset[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] offset = new int[1];
        Object piece = pieceAt(position, offset);
        if (piece instanceof ListAdapter) {
            return ((ListAdapter) piece).getView(offset[0], convertView, parent);
        }
        return (View) piece;
    }
}
