/*
 * Holds a four-part version number, builds it from a dotted string and orders two versions with
 * isNewer. fromVersionString splits on dots and passes each of the first four parts to
 * parseVersionComponent, leaving any missing part at 0; for example, "1.2.3.b4" gives 1,2,3,4 and
 * "1.2" gives 1,2,0,0.
 */
package com.duowan.groundhog.mctools.entity;

public class McVersion {
	
	private Integer major = 0;
	
	private Integer minor = 0;
	
	private Integer patch = 0;
	
	private Integer beta = 0;
	
	public McVersion() {
		
	}
	
	public McVersion(Integer major,Integer minor,Integer patch,Integer beta){
		this.major = major;
		this.minor = minor;
		this.patch = patch;
		this.beta = beta;
	}
	
	// Parses one dotted component, dropping a leading "b"; falls back to 0.
	private static Integer parseVersionComponent(String src){
		// Any parse failure leaves 0, whether the text is not a number like "x", is a bare "b"
		// that leaves an empty string, or is too large for an int.
		Integer result = 0;
		try{
			result =  Integer.parseInt(src.startsWith("b")?src.substring(1):src);
		}catch(Exception e){}
		return result;
	}
	
	public static McVersion fromVersionString(String src){
		if(src==null || src.length()==0){
			return new McVersion();
		}
		McVersion v = new McVersion();
		// Parts past the fourth are ignored, so 1.2.3.4.5 gives the same value as 1.2.3.4.
		String[] com = src.split("[.]");
		if(com.length>0){
			v.setMajor(parseVersionComponent(com[0]));
		}
		if(com.length>1){
			v.setMinor(parseVersionComponent(com[1]));
		}
		if(com.length>2){
			v.setPatch(parseVersionComponent(com[2]));
		}
		if(com.length>3){
			v.setBeta(parseVersionComponent(com[3]));
		}
		return v;
	}

	public Integer getBeta() {
		return beta;
	}

	public Integer getMajor() {
		return major;
	}

	public Integer getMinor() {
		return minor;
	}

	public Integer getPatch() {
		return patch;
	}

	public void setBeta(Integer beta) {
		this.beta = beta;
	}

	public void setMajor(Integer major) {
		this.major = major;
	}

	public void setMinor(Integer minor) {
		this.minor = minor;
	}

	public void setPatch(Integer patch) {
		this.patch = patch;
	}

	// True when this version is later than other, comparing major, minor, patch, then beta.
	public boolean isNewer(McVersion other){
		int[] a = {major, minor, patch, beta};
		int[] b = {other.major, other.minor, other.patch, other.beta};
		for(int i = 0; i < a.length; i++){
			if(a[i] != b[i]){
				return a[i] > b[i];
			}
		}
		return false;
	}

	
	

}
