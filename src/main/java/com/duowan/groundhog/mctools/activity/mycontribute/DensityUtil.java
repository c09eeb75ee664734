package com.duowan.groundhog.mctools.activity.mycontribute;

/**
 * The dp and screen size helpers under the name some screens import them by; they are those of
 * com.selbezo.util.DensityUtil.
 */
public class DensityUtil extends com.selbezo.util.DensityUtil {
}
