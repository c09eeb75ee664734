/*
 * Contract for reading a texture pack's title, keeping a name list, and listing zip entries.
 */
package com.duowan.groundhog.mctools.activity.texture;

import java.io.File;
import java.util.List;

public interface TextureFileHelper {

	public String readTitle(File tex);

	public List<String> getNames();

	public void setNames(List<String> names);
	public String[] listEntries(File zipFile,boolean containsName);
	

}
