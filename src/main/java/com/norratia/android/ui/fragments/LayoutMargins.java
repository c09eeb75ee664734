package com.norratia.android.ui.fragments;

/** A grid's side margins and row spacing, kept to be put back later. */
final class LayoutMargins {
    int leftMargin;
    int rightMargin;
    int verticalSpacing;

    LayoutMargins(byte unused) {
    }
}
