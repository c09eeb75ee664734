/*
 * Implements FileSystem directly on java.io.File, with okio providing the stream wrappers. sink
 * and appendingSink retry once after creating missing parent directories. rename clears the target
 * first. deleteContents walks depth first, emptying each subdirectory before deleting it.
 */
package com.squareup.okhttp.internal.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Okio;
import okio.Sink;
import okio.Source;

final class SystemFileSystem
  implements FileSystem
{
  public Source source(File file) throws FileNotFoundException {
    return Okio.source(file);
  }

  public void rename(File from, File to) throws IOException {
    // The target is removed first so renameTo does not meet an existing destination. If the target
    // is already absent, delete returns quietly.
    delete(to);
    if (!from.renameTo(to)) {
      throw new IOException("failed to rename " + from + " to " + to);
    }
  }

  public Sink sink(File file) throws FileNotFoundException {
    try {
      return Okio.sink(file);
    } catch (FileNotFoundException e) {
      // Parent directory may be missing; create it and retry once.
      file.getParentFile().mkdirs();
    }

    // This second attempt is not caught, so a failure after mkdirs reaches the caller.
    return Okio.sink(file);
  }

  public Sink appendingSink(File file)
          throws FileNotFoundException {
    try {
      return Okio.appendingSink(file);
    } catch (FileNotFoundException e) {
      // Parent directory may be missing; create it and retry once.
      file.getParentFile().mkdirs();
    }

    return Okio.appendingSink(file);
  }

  public void delete(File file) throws IOException {
    // A failed delete counts as an error only if the file still exists, so deleting a missing file
    // does nothing.
    if ((!file.delete()) && (file.exists()))
      throw new IOException("failed to delete " + file);
  }

  public boolean exists(File file)
  {
    return file.exists();
  }

  public long size(File file)
  {
    return file.length();
  }

  public void deleteContents(File file) throws IOException {
    File[] files = file.listFiles();
    // listFiles gives null for a non-directory or an I/O error, and that case is reported rather
    // than treated as empty.
    if (files == null) {
      throw new IOException("not a readable directory: " + file);
    }
    int i = 0;

    int count = files.length;
    while (i < count) {
      File child = files[i];
      if (child.isDirectory())
        deleteContents(child);
      if (!child.delete()) {
        throw new IOException("failed to delete " + child);
      }
      i++;
    }
  }
}
