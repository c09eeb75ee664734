/*
 * Paging state for one history period, shared by that list's listeners; pages start at 1.
 */
package com.duowan.groundhog.mctools.activity.wallet;

public class HistoryQuery {
	public String title;
	public int queryType;
	public int pageIndex;
	public boolean noMoreData;
	
	public HistoryQuery() {
		pageIndex = 1;
	}
}
