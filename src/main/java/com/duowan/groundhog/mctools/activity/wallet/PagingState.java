/*
 * Mutable paging and selection state shared by ResourceHistoryFragment and its refresh and
 * load-more listeners.
 */
package com.duowan.groundhog.mctools.activity.wallet;

public class PagingState {
    public boolean noMore;
    public int selectedIndex = -1;
    public int page = 1;
    public String typeName = "资源";
}
