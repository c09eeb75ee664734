package com.selbezo.app.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows each item as text in a TextView and offers filtering through a lazily created
 * ArrayFilter.
 */
public class TextArrayAdapter<T> extends BaseAdapter implements Filterable {
    /**
     * Contains the list of objects that represent the data of this
     * ArrayAdapter. The content of this list is referred to as "the array" in
     * the documentation.
     */
    List<T> items;

    /**
     * Lock object for the content of {@link #items}.
     */
    final Object lock = new Object();

    /**
     * The resource indicating what views to inflate to display the content of
     * this array adapter.
     */
    private int resource;

    /**
     * The resource indicating what views to inflate to display the content of
     * this array adapter in a drop down widget.
     */
    private int dropDownResource;

    /**
     * Layout inflater used to inflate views.
     */
    private LayoutInflater inflater;

    /**
     * If the inflated resource is not a TextView, {@link #textViewId}
     * is used to specify the TextView to use.
     */
    private int textViewId = 0;

    private boolean notifyOnChange = true;

    /** Context. */
    private Context context;

    ArrayList<T> originalItems;

    private ArrayFilter filter;

    /**
     * The given id is used as the layout for both normal and drop-down rows, and textViewId stays
     * 0, so the inflated root itself must be a TextView.
     */
    public TextArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
        init(context, textViewResourceId, 0, objects);
    }

    /**
     * Inflates a view and sets the text in the TextView inside that
     * layout. If the view is not a TextView, a
     * {@link IllegalStateException} is thrown.
     *
     * @param position
     *            The position to get the text for
     * @param convertView
     *            The view to inflate, usually called "convertView" by other
     *            Adapter methods.
     * @param parent
     *            The parent to inflate
     * @param resource
     *            The layout id to use for inflation
     * @return The view
     */
    private View createViewFromResource(int position, View convertView, ViewGroup parent,
                                        int resource) {
        View view;
        TextView text;

        // A recycled row is reused as is. New rows inflate with attachToRoot false because the
        // list adds the view itself.
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            // An id of 0 casts the root view, otherwise the child with that id is looked up. A
            // non-TextView result is rethrown as IllegalStateException.
            if (textViewId == 0) {
                text = (TextView) view;
            } else {
                text = (TextView) view.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        // CharSequence items keep their spans. Any other item goes through toString, so items must
        // not be null.
        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence) item);
        } else {
            text.setText(item.toString());
        }

        return view;
    }

    private void init(Context context, int resource, int textViewResourceId, List<T> objects) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The drop-down layout matches the row layout until setDropDownViewResource changes it.
        dropDownResource = resource;
        this.resource =  resource;
        items = objects;
        textViewId = textViewResourceId;
    }


    /**
     * <p>
     * Sets the layout resource to create the drop down views.
     * </p>
     *
     * @param resource
     *            the layout resource defining the drop down views
     * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    public void setDropDownViewResource(int resource) {
        this.dropDownResource = resource;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResource);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Filter getFilter() {
        // The filter is built on first request and the same instance is returned afterwards.
        if (filter == null) {
            filter = new ArrayFilter(this);
        }
        return filter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, resource);
    }

    /**
     * notifyOnChange is set back to true after listeners have been told.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }
}
