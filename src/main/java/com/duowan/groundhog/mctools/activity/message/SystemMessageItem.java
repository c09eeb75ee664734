/*
 * Row model for one system message. SystemMessageAdapter reads it field by field, and selected is
 * flipped through the activity's toggleSelection.
 */
package com.duowan.groundhog.mctools.activity.message;

class SystemMessageItem {
	final SystemMessageActivity activity;

	public String avatarUrl;

	public String content;

	public String nickName;

	public String title;

	public boolean highlighted;

	public boolean selected;

	/**
	 * When non-empty, the title is drawn through renderLinks instead of plain text.
	 */
	public String linksJson;

	public long timeMillis;

	public int messageType;

	public long createTime;

	SystemMessageItem(SystemMessageActivity activity) {
		this.activity = activity;
	}
}
