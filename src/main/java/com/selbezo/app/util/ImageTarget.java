/*
 * Empty alias of Picasso's Target. ImageLoader.loadTarget accepts it to deliver the loaded bitmap
 * somewhere other than an ImageView.
 */
package com.selbezo.app.util;

import com.squareup.picasso.Target;

public interface ImageTarget extends Target {

}
