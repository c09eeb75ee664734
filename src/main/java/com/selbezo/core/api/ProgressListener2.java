/*
 * Receives upload progress from ProgressOutputStream as a running byte total, not as a per-write
 * increment.
 */
package com.selbezo.core.api;

public interface ProgressListener2 {
	public void reportProgress(long partialSize);
}
