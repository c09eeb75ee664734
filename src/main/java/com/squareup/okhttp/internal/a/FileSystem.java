package com.squareup.okhttp.internal.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Sink;
import okio.Source;

public abstract interface FileSystem
{
  /**
   * Shared instance backed by SystemFileSystem, which works directly on java.io.File.
   */
  public static final FileSystem SYSTEM = new SystemFileSystem();

  // Deletes the file, failing only if it still exists afterwards.
  public abstract void delete(File file)
    throws IOException;

  // Recursively deletes everything inside the directory.
  public abstract void deleteContents(File file)
    throws IOException;

  public abstract boolean exists(File file);

  /**
   * Implementations may create missing parent directories before giving up with
   * FileNotFoundException.
   */
  public abstract Sink sink(File file)
    throws FileNotFoundException;

  public abstract Sink appendingSink(File file)
      throws FileNotFoundException;

  // Renames the first file to the second, replacing any existing target.
  public abstract void rename(File from, File to)
    throws IOException;

  public abstract Source source(File file)
    throws FileNotFoundException;

  // Length of the file in bytes.
  public abstract long size(File file);
}
