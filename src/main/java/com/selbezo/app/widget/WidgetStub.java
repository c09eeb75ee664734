/*
 * Empty package-private class with no fields, constructors or methods.
 */
package com.selbezo.app.widget;

class WidgetStub{
}
