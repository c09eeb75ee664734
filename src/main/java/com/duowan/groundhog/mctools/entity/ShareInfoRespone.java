package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;

public class ShareInfoRespone implements Serializable{

	/**
	 * Package-private field holding the share details, null until set.
	 */
	WebEntity shareInfo;

	public WebEntity getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(WebEntity shareInfo) {
		this.shareInfo = shareInfo;
	}

	/**
	 * The page's video details, null when the page has no video to offer.
	 */
	Object videoInfo;

	public Object getVideoInfo() {
		return videoInfo;
	}

}
