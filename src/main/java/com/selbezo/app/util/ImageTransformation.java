/*
 * Empty alias of Picasso's Transformation. CropCircleTransform, SquareTransform and ImageLoader's
 * transformed loads use this type.
 */
package com.selbezo.app.util;

import com.squareup.picasso.Transformation;

public interface ImageTransformation extends Transformation {

}
