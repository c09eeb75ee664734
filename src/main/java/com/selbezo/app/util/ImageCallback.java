/*
 * Empty alias of Picasso's Callback. ImageLoader's display methods accept it to report whether a
 * load succeeded or failed.
 */
package com.selbezo.app.util;

import com.squareup.picasso.Callback;

public interface ImageCallback extends Callback {

}
