/*
 * Receives the choice a sheet button reports, such as an item index.
 */
package com.selbezo.app.widget.actionsheet;

public interface ResultCallback<T1> {
    void onSelect(T1 selection);

}
