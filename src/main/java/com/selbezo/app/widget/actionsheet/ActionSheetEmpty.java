/*
 * Declares a class with no fields, methods or constructors beyond the default one.
 */
package com.selbezo.app.widget.actionsheet;

public class ActionSheetEmpty {
}
