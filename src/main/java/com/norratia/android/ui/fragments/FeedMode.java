/*
 * Two display states: the video feed grid or the recommended-users list.
 */
package com.norratia.android.ui.fragments;

enum FeedMode {
	VIDEOS, RECOMMENDED
}
