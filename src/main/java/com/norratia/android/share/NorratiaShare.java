package com.norratia.android.share;

/** The SDK's own service as a share target: signing in to it is signing in to the user's account. */
public class NorratiaShare extends AccountShare {
}
