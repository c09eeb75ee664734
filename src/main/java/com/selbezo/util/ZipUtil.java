/*
 * Extracts zip archives into a directory and packs files or directory trees into archives.
 * Extraction first probes the file with the JDK zip reader, then reads entries with the Apache
 * reader in a charset the caller chooses. Each target path is checked with ensureInsideDir, and
 * extraction restarts in UTF-8 when an entry name looks wrong under the chosen charset.
 * unzipAndRename also renames the archive's top folder to a name not yet used in a fixed worlds
 * directory on external storage, and can leave a marker file there. Packing walks the tree
 * recursively through addToZip, can skip named children, and stores the charset name as the
 * archive comment.
 */
package com.selbezo.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

public class ZipUtil {

	/**
	 * Extracts every entry under outdir, decoding names with codeName, and returns the name of the
	 * last entry written, or null for an empty archive. The JDK ZipFile open is only a probe: any
	 * failure other than a duplicate-entry-name error is rethrown as a plain Exception carrying
	 * the message.
	 */
	public static String unzip(String zipFilePath, String outdir, String codeName)
			throws Exception {

		try {
			ZipFile zipfile = new ZipFile(zipFilePath);
			zipfile.close();
		} catch (Exception e) {
			if (e.getMessage().indexOf("Duplicate entry name") < 0) {
				throw new Exception(e.getMessage());
			}
		}
		
		
		
		org.apache.tools.zip.ZipFile m_ZipFile = new org.apache.tools.zip.ZipFile(
				zipFilePath, codeName);



		Enumeration enu = m_ZipFile.getEntries();
		String lastEntry = null;


		boolean hasDefaultCode = false;
		while (enu.hasMoreElements()) {
			ZipEntry zipE = (ZipEntry) enu.nextElement();


			String zipEntryName =zipE.getName();
			// This check runs before the charset test, so a name that escapes outdir aborts with
			// an IOException even when a UTF-8 retry would follow.
			ensureInsideDir(outdir, outdir + "/" + zipEntryName);

			// garbled entry names mean the archive was not written in this charset
			if (zipEntryName.indexOf("\ufffd")>-1 || zipEntryName.indexOf("ҵ") >-1 ) {
				// Breaking here leads to a full re-extraction in UTF-8, so entries already written
				// in this pass are written again. A UTF-8 pass never sets the flag, which limits
				// the recursion to one extra level.
				if (!codeName.equals("UTF-8")) {
					hasDefaultCode = true;
					break;
				}
			}
			
			

			String entryPath = outdir + "/" + zipEntryName;
			if (zipE.isDirectory()) {
				File f = new File(entryPath);
				if (!f.exists()) {
					f.mkdirs();
				}
			} else {
				// entryPath always holds the slash added after outdir, so a parent directory
				// exists to cut to even for top-level entries.
				String path = entryPath.substring(0, entryPath.lastIndexOf("/"));
				File pathFile = new File(path);
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}

				{
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(outdir + "/" + zipEntryName));
					BufferedInputStream bis = new BufferedInputStream(
							m_ZipFile.getInputStream(zipE));
					byte[] readContent = new byte[1024];
					// Copies in 1024-byte chunks until read returns -1.
					int readCount = bis.read(readContent);
					while (readCount != -1) {
						bos.write(readContent, 0, readCount);
						readCount = bis.read(readContent);
					}
					bos.close();
				}
			}
			lastEntry = zipE.getName();
		}
		m_ZipFile.close();

		// The retry's result replaces lastEntry, so the return value reflects the UTF-8 pass.
		if (hasDefaultCode) {
			lastEntry = unzip(zipFilePath, outdir, "UTF-8");
		}

		return lastEntry;
	}

	/**
	 * Works like unzip, except that the UTF-8 restart is triggered by any entry whose name lacks
	 * filterString, not by unreadable characters. The restart calls unzip, which extracts every
	 * entry with no filter. When codeName is UTF-8, non-matching entries are extracted as well.
	 */
	public static String unzipFiltered(String zipFilePath, String outdir,
			String codeName, String filterString)
			throws Exception {

		try {
			ZipFile zipfile = new ZipFile(zipFilePath);
			zipfile.close();
		} catch (Exception e) {
			if (e.getMessage().indexOf("Duplicate entry name") < 0) {
				throw new Exception(e.getMessage());
			}
		}

		org.apache.tools.zip.ZipFile m_ZipFile = new org.apache.tools.zip.ZipFile(
				zipFilePath, codeName);


		Enumeration enu = m_ZipFile.getEntries();
		String lastEntry = null;


		boolean hasDefaultCode = false;
		while (enu.hasMoreElements()) {
			ZipEntry zipE = (ZipEntry) enu.nextElement();


			String zipEntryName = zipE.getName();

			if (zipEntryName.indexOf(filterString) == -1) {
				if (!codeName.equals("UTF-8")) {
					hasDefaultCode = true;
					break;
				}
			}
			ensureInsideDir(outdir, outdir + "/" + zipEntryName);

			String entryPath = outdir + "/" + zipEntryName;
			if (zipE.isDirectory()) {
				File f = new File(entryPath);
				if (!f.exists()) {
					f.mkdirs();
				}
			} else {
				String path = entryPath.substring(0, entryPath.lastIndexOf("/"));
				File pathFile = new File(path);
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}

				{
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(outdir + "/" + zipEntryName));
					BufferedInputStream bis = new BufferedInputStream(
							m_ZipFile.getInputStream(zipE));
					byte[] readContent = new byte[1024];
					int readCount = bis.read(readContent);
					while (readCount != -1) {
						bos.write(readContent, 0, readCount);
						readCount = bis.read(readContent);
					}
					bos.close();
				}
			}
			lastEntry = zipE.getName();
		}
		m_ZipFile.close();

		if (hasDefaultCode) {
			lastEntry = unzip(zipFilePath, outdir, "UTF-8");
		}

		return lastEntry;
	}

	/**
	 * Extracts like unzip but replaces the first path segment of every entry with a folder name
	 * not already present in the worlds directory, and returns the last rewritten path. Every
	 * entry name must contain a slash, because a name without one makes the substring call throw.
	 * Unlike unzip, any failure of the JDK probe propagates unchanged.
	 */
	public static String unzipAndRename(String zipFilePath, String outdir,
			String codeName, boolean move, long saveId, long saveValue)
			throws IOException {
		new ZipFile(zipFilePath).close();
		org.apache.tools.zip.ZipFile m_ZipFile = new org.apache.tools.zip.ZipFile(
				zipFilePath, codeName);
		String newName = null;
		Enumeration enu = m_ZipFile.getEntries();
		String existUUid = null;
		boolean finish= false;
		boolean hasDefaultCode = false;

		while (enu.hasMoreElements()) {
			ZipEntry zipE = (ZipEntry) enu.nextElement();
			String zipEntryName = zipE.getName();

			if (zipEntryName.indexOf("\ufffd")>-1 || zipEntryName.indexOf("ҵ")>-1 ) {
				if (!codeName.equals("UTF-8")) {
					hasDefaultCode = true;
					break;
				}
			}
			// The new name is fixed by the first entry that gives a non-blank result and is reused
			// for every later entry. For example, world/db/x becomes world-1/db/x when a folder
			// named world already exists.
			if(!finish)
			{
				existUUid = uniqueFileName(listWorldFiles(), zipEntryName.substring(0, zipEntryName.indexOf("/")));
				if(!StringUtil.isBlank(existUUid)) finish = true;
			}
			if(!StringUtil.isBlank(existUUid))
				newName = String.format("%s%s", existUUid, zipEntryName.substring(zipEntryName.indexOf("/")));
			else newName = zipEntryName;

			String entryPath = outdir + "/" + newName;
			// The containment check uses the renamed path, since that is where the file is
			// written.
			ensureInsideDir(outdir, entryPath);
			if (zipE.isDirectory()) {
				File f = new File(entryPath);
				if (!f.exists()) {
					f.mkdirs();
				}
			} else {
				String path = entryPath.substring(0, entryPath.lastIndexOf("/"));
				File pathFile = new File(path);
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}

				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(outdir + "/" + newName));
				BufferedInputStream bis = new BufferedInputStream(
						m_ZipFile.getInputStream(zipE));
				byte[] readContent = new byte[1024];
				int readCount = bis.read(readContent);
				while (readCount != -1) {
					bos.write(readContent, 0, readCount);
					readCount = bis.read(readContent);
				}
				bos.close();
			}
		}
		m_ZipFile.close();
		// The marker is written only by a pass that did not fall back; on fallback the UTF-8 call
		// receives move and writes the marker itself.
		if (hasDefaultCode) {
			newName = unzipAndRename(zipFilePath, outdir, "UTF-8", move,
					saveId, saveValue);
		} else {
			if (move) {
				if (!StringUtil.isBlank(existUUid)) {
					writeSaveMarker(existUUid, saveId, saveValue);
				}
			}
		}
		return newName;
	}

	// appends "-1" until the name no longer clashes with an existing file
	private static String uniqueFileName(File[] files, String name) {
		// Example: with world and world-1 present, world recurses to world-1, which recurses to
		// world-1-1. That name finds no clash in a full scan and is returned, and the outer scan
		// goes on with it. A null or empty file list returns name unchanged.
		String result;
		if (files != null && files.length >= 1 && name != null) {
			int length = files.length;
			result = name;
			for (int i = 0; i < length; i++) {
				if (files[i].getName().equals(result)) {
					result = uniqueFileName(files, result + "-1");
				}
			}
		} else {
			result = name;
		}
		return result;
	}

	/**
	 * Packs sourePath into the archive file sourePathAndFileName through a 1 MB buffer, with
	 * sourePath's own name as the first path segment, then writes charSet as the archive comment
	 * before closing.
	 */
	public static void zipFile(File sourePath, File sourePathAndFileName,
			String charSet) throws IOException {
		ZipOutputStream ZipOutputStream = new ZipOutputStream(
				new BufferedOutputStream(new FileOutputStream(
						sourePathAndFileName), 1024 * 1024));
		addToZip(sourePath, ZipOutputStream, "");
		ZipOutputStream.setComment(charSet);
		ZipOutputStream.close();

	}

	/**
	 * names lists the file names to leave out; null or empty falls back to the plain walk.
	 */
	public static void zipFileExcluding(File sourePath,
			File sourePathAndFileName, String charSet, String... names)
			throws IOException {
		ZipOutputStream ZipOutputStream = new ZipOutputStream(
				new BufferedOutputStream(new FileOutputStream(
						sourePathAndFileName), 1024 * 1024));
		if (names == null || names.length == 0)
			addToZip(sourePath, ZipOutputStream, "");
		else
			addToZipExcluding(sourePath, ZipOutputStream, "", names);
		ZipOutputStream.setComment(charSet);
		ZipOutputStream.close();
	}

	private static void addToZip(File sourePath,
			ZipOutputStream ZipOutputStream, String parent) throws IOException {
		// Joins parent, a separator and this file's name, with no separator at the root. A root
		// directory docs holding a.txt gives docs/a.txt where / is the separator. Only files
		// become entries, so empty directories are left out of the archive.
		String fileName = parent
				+ (parent.trim().length() == 0 ? "" : File.separator)
				+ sourePath.getName();
		if (!sourePath.isDirectory()) {
			int DEFAULT_BUFFER_SIZE = 1024 * 1024;
			byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
			BufferedInputStream origin = new BufferedInputStream(
					new FileInputStream(sourePath), DEFAULT_BUFFER_SIZE);
			ZipEntry zipEntry = new ZipEntry(fileName);
			ZipOutputStream.putNextEntry(zipEntry);
			ZipOutputStream.setEncoding("GBK");
			int count;
			while ((count = origin.read(buf)) != -1) {
				ZipOutputStream.write(buf, 0, count);
			}
			origin.close();
			ZipOutputStream.flush();
			ZipOutputStream.closeEntry();
		} else {
			File[] sourePathFiles = sourePath.listFiles();
			for (File file : sourePathFiles) {
				addToZip(file, ZipOutputStream, fileName);
			}
		}
	}

	/**
	 * Exclusion applies to the root when it is a file and to the direct children of a root
	 * directory. Those children are packed through addToZip, so deeper files with excluded names
	 * are still included.
	 */
	private static void addToZipExcluding(File sourePath,
			ZipOutputStream ZipOutputStream, String parent, String[] names)
			throws IOException {
		String fileName = parent
				+ (parent.trim().length() == 0 ? "" : File.separator)
				+ sourePath.getName();
		int DEFAULT_BUFFER_SIZE = 1024 * 1024;
		if (sourePath.isDirectory()) {
			for (File f : sourePath.listFiles()) {
				if (!isExcluded(f, names))
					addToZip(f, ZipOutputStream, fileName);
			}

		} else {
			if (isExcluded(sourePath, names))
				return;

			byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
			BufferedInputStream origin = new BufferedInputStream(
					new FileInputStream(sourePath), DEFAULT_BUFFER_SIZE);
			ZipEntry zipEntry = new ZipEntry(fileName);
			ZipOutputStream.putNextEntry(zipEntry);
			ZipOutputStream.setEncoding("GBK");
			int count;
			while ((count = origin.read(buf)) != -1) {
				ZipOutputStream.write(buf, 0, count);
			}
			origin.close();
			ZipOutputStream.flush();
			ZipOutputStream.closeEntry();
		}
	}

	/**
	 * Acts only when the renamed folder exists in the worlds directory. It deletes every file
	 * there whose path contains .yydat, then creates saveId.yydat and passes saveValue as decimal
	 * text to FileUtil.writeFile. A failed createNewFile is only printed.
	 */
	private static void writeSaveMarker(String existUUid, long saveId, long saveValue){
		File worldsFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
		worldsFile = new File(worldsFile.getPath(), existUUid);

		List<File> fileList = new ArrayList<File>();
		if (worldsFile.exists()) {
			File[] files = worldsFile.listFiles();
			for (File f : files) {
				if (f.getPath().contains(".yydat")) {
					fileList.add(f);
				}
			}
			for (File mdeleteFile : fileList) {
				mdeleteFile.delete();
			}
			File hideFile = new File(worldsFile, saveId + ".yydat");
			try {
				hideFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileUtil.writeFile(hideFile, String.valueOf(saveValue), false);
		}
	}

	// entries must resolve to a location below the output directory
	private static void ensureInsideDir(String outdir, String entryPath)
			throws IOException {
		// Both paths are made canonical and given a trailing separator. This stops outdir
		// /data/out from accepting /data/outside, and lets an entry equal to outdir itself pass.
		// For example, entry ../x resolves to /data/x/, fails the prefix test and throws.
		String base = new File(outdir + "/").getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		String target = new File(entryPath).getCanonicalPath();
		if (!target.endsWith(File.separator)) {
			target += File.separator;
		}
		if (!target.startsWith(base)) {
			throw new IOException("Zip entry is outside of the target dir: "
					+ entryPath);
		}
	}

	/**
	 * Matches by exact file name only, not by path.
	 */
	private static boolean isExcluded(File file, String[] excludedNames) {
		boolean isfind = false;
		for (String name : excludedNames) {
			if (file.getName().equals(name)) {
				isfind = true;
				break;
			}
		}
		return isfind;
	}

	/**
	 * Returns the worlds directory's children, or null when it does not exist; uniqueFileName
	 * treats null as no clashes.
	 */
	public static File[] listWorldFiles() {
		File worldsFile = new File(Environment.getExternalStorageDirectory(),
				"games/com.mojang/minecraftWorlds");
		return worldsFile.listFiles();
	}
}
