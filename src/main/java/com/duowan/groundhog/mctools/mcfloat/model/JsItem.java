/*
 * Declares an item type with no fields or methods.
 */
package com.duowan.groundhog.mctools.mcfloat.model;

public class JsItem {
	
}
