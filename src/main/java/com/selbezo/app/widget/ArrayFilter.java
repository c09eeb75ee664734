package com.selbezo.app.widget;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a TextArrayAdapter's items by prefix: an item stays when its text, or any word of it,
 * starts with the typed prefix (case-insensitive). An empty prefix brings back all items.
 */
class ArrayFilter extends Filter {
    final TextArrayAdapter adapter;

    ArrayFilter(TextArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        if (adapter.originalItems == null) {
            synchronized (adapter.lock) {
                adapter.originalItems = new ArrayList(adapter.items);
            }
        }
        ArrayList values;
        synchronized (adapter.lock) {
            values = new ArrayList(adapter.originalItems);
        }
        if (prefix == null || prefix.length() == 0) {
            results.values = values;
            results.count = values.size();
            return results;
        }
        String prefixString = prefix.toString().toLowerCase();
        ArrayList newValues = new ArrayList();
        for (Object value : values) {
            String text = value.toString().toLowerCase();
            if (text.startsWith(prefixString)) {
                newValues.add(value);
            } else {
                for (String word : text.split(" ")) {
                    if (word.startsWith(prefixString)) {
                        newValues.add(value);
                        break;
                    }
                }
            }
        }
        results.values = newValues;
        results.count = newValues.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items = (List) results.values;
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
