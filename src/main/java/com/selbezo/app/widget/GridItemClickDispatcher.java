package com.selbezo.app.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * Wraps the grid's item listeners so that positions the adapter counts for header rows are
 * stripped before the caller sees them. With 2 header views and 3 columns, position 6 is reported
 * as index 0, and positions 0 to 5 are dropped.
 */
class GridItemClickDispatcher implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    final GridViewWithHeaderAndFooter grid;

    GridItemClickDispatcher(GridViewWithHeaderAndFooter grid)
    {
        this.grid = grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (grid.itemClickListener != null)
        {
            // Skip the cells taken by header rows
            int index = position - (grid.getHeaderViewCount() * grid.getNumColumnsCompatible());

            if (index >= 0)
                grid.itemClickListener.onItemClick(parent, view, index, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (grid.itemLongClickListener != null)
        {
            int index = position - (grid.getHeaderViewCount() * grid.getNumColumnsCompatible());

            if (index >= 0)
                grid.itemLongClickListener.onItemLongClick(parent, view, index, id);
        }

        // Always returns true, so the long press is consumed even when no listener is set or a
        // header cell was pressed.
        return true;
    }
}
