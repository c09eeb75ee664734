package com.squareup.okhttp.internal.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Sink;
import okio.Source;

public abstract interface a_2
{
  /**
   * Shared instance backed by b_2, which works directly on java.io.File.
   */
  public static final a_2 a = new b_2();

  // Deletes the file, failing only if it still exists afterwards.
  public abstract void d(File file)
    throws IOException;

  // Recursively deletes everything inside the directory.
  public abstract void g(File file)
    throws IOException;

  public abstract boolean e(File file);

  /**
   * Implementations may create missing parent directories before giving up with
   * FileNotFoundException.
   */
  public abstract Sink b(File file)
    throws FileNotFoundException;

  public abstract Sink c(File file)
      throws FileNotFoundException;

  // Renames the first file to the second, replacing any existing target.
  public abstract void a(File from, File to)
    throws IOException;

  public abstract Source a(File file)
    throws FileNotFoundException;

  // Length of the file in bytes.
  public abstract long f(File file);
}
