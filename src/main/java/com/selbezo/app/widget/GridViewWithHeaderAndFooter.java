package com.selbezo.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView with header views, each spanning a full row above the items. Item click listeners get
 * positions counted from the first item, not from the headers.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final ArrayList<View> headerViews = new ArrayList<View>();
    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    private GridItemClickDispatcher clickDispatcher;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        GridHeaderPaddingLayout layout = new GridHeaderPaddingLayout(this, getContext());
        layout.addView(view);
        headerViews.add(layout);
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getNumColumnsCompatible() {
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(headerViews.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        super.setOnItemClickListener(getClickDispatcher());
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        super.setOnItemLongClickListener(getClickDispatcher());
    }

    private GridItemClickDispatcher getClickDispatcher() {
        if (clickDispatcher == null) {
            clickDispatcher = new GridItemClickDispatcher(this);
        }
        return clickDispatcher;
    }

    /**
     * Puts each header in the first cell of its own row and fills the rest of that row with empty
     * cells of the header's height.
     */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        private int headerCells() {
            return headerViews.size() * getNumColumnsCompatible();
        }

        @Override
        public int getCount() {
            return headerCells() + (adapter == null ? 0 : adapter.getCount());
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return adapter == null ? 1 : adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                final View header = headerViews.get(position / getNumColumnsCompatible());
                if (position % getNumColumnsCompatible() == 0) {
                    return header;
                }
                View filler = new View(parent.getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
                    }
                };
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            return adapter.getView(position - headerCells(), convertView, parent);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (adapter != null) {
                adapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (adapter != null) {
                adapter.unregisterDataSetObserver(observer);
            }
        }
    }
}
