/*
 * Marker type for each result that can be passed to observers.
 */
package com.selbezo.netapi;

public interface PayApi$PayApiResult {}
