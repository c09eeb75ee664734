package com.norratia.android;

/** Order of search results; NorratiaActivity carries it as its ordinal. */
public enum NorratiaSortModel {
    RECENT, POPULAR, MOST_LIKED
}
