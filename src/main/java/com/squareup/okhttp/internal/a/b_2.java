package com.squareup.okhttp.internal.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.p;
import okio.y;
import okio.z;

final class b_2
  implements a_2
{
  public z a(File file) throws FileNotFoundException {
    return p.a(file);
  }

  /**
   * The target is deleted first because renameTo need not replace an existing file. If the target
   * cannot be deleted and still exists, the method fails before renaming.
   */
  public void a(File from, File to) throws IOException {
    d(to);
    if (!from.renameTo(to)) {
      throw new IOException("failed to rename " + from + " to " + to);
    }
  }

  public y b(File file) throws FileNotFoundException {
    try {
      return p.b(file);
    } catch (FileNotFoundException e) {
      // Parent directory may be missing; create it and retry once.
      file.getParentFile().mkdirs();
    }

    // A second FileNotFoundException reaches the caller.
    return p.b(file);
  }

  public y c(File file)
          throws FileNotFoundException {
    try {
      return p.c(file);
    } catch (FileNotFoundException e) {
      // Parent directory may be missing; create it and retry once.
      file.getParentFile().mkdirs();
    }

    return p.c(file);
  }

  public void d(File file) throws IOException {
    // A false delete result is accepted when the file is already gone, so deleting a missing file
    // succeeds.
    if ((!file.delete()) && (file.exists()))
      throw new IOException("failed to delete " + file);
  }

  public boolean e(File file)
  {
    return file.exists();
  }

  public long f(File file)
  {
    return file.length();
  }

  /**
   * Only the contents are removed and the directory itself stays. Subdirectories are emptied
   * before their own delete, and the first failure stops the walk with earlier deletions kept.
   */
  public void g(File file) throws IOException {
    File[] files = file.listFiles();
    if (files == null) {
      throw new IOException("not a readable directory: " + file);
    }
    int i = 0;

    int count = files.length;
    while (i < count) {
      File child = files[i];
      if (child.isDirectory())
        g(child);
      if (!child.delete()) {
        throw new IOException("failed to delete " + child);
      }
      i++;
    }
  }
}
