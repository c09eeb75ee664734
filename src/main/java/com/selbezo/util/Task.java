/*
 * Declares a callback with one method that takes any number of untyped arguments.
 */
package com.selbezo.util;

public interface Task {
	public void execute(Object... args);
}
