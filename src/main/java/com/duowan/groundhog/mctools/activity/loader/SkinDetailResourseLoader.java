/*
 * Declares an empty class in the loader package, with no fields, methods or superclass.
 */
package com.duowan.groundhog.mctools.activity.loader;

public class SkinDetailResourseLoader {}
