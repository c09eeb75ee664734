/*
 * Converts one integer index into another integer index.
 */
package com.selbezo.app.widget;

public interface IndexMapper {
    public int mapIndex(int index);
}
