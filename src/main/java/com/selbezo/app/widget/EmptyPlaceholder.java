/*
 * No fields or methods; it declares only a package-private constructor.
 */
package com.selbezo.app.widget;

class EmptyPlaceholder {

    EmptyPlaceholder() {
    }
}
