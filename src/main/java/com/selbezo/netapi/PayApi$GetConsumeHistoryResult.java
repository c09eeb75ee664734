/*
 * One page of consume history. pageIndex and queryType are not read from the body;
 * PayApi$ConsumeHistoryTask fills them from its request.
 */
package com.selbezo.netapi;

public class PayApi$GetConsumeHistoryResult
        implements PayApi$PayApiResult
{
    public PayApi$GetConsumeHistoryResult$Items items;
    public int pageIndex;
    public int queryType;

    /**
     * Returns true for a page shorter than 20 records, for example 19. A null items or list
     * returns false.
     */
    public boolean noMoreData()
    {
        return (this.items != null) && (this.items.list != null) && (this.items.list.size() < 20);
    }

    @Override
    public String toString()
    {
        return "GetConsumeHistoryResult {"
                + " queryType:" + this.queryType
                + ", pageIndex:" + this.pageIndex
                + ", items total:" + (this.items == null ? 0 : this.items.total)
                + ", items list size:" + (this.items != null && this.items.list != null ? this.items.list.size() : 0)
                + " }";
    }
}
