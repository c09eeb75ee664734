/*
 * Receives the clicked view plus the data object attached to a span.
 */
package com.selbezo.app.widget;

import android.view.View;

public interface SpanClickCallback {
	void onClick(View v,Object data);
}
