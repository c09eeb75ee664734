/*
 * One page of paid resources. baseTypeId and pageIndex are set by PayApi$ResourceHistoryTask from
 * its own request.
 */
package com.selbezo.netapi;

import java.util.List;

public class PayApi$GetResourceHistoryResult
        implements PayApi$PayApiResult
{
    public int baseTypeId;
    public int pageIndex;
    public List<PayApi$PaidResource> items;

    /**
     * Returns false when items is null, and true for a page shorter than 20.
     */
    public boolean noMoreData()
    {
        return (this.items != null) && (this.items.size() < 20);
    }

    @Override
    public String toString()
    {
        return "GetResourceHistoryResult {"
                + " item size:" + (this.items == null ? 0 : this.items.size())
                + ", pageIndex:" + this.pageIndex
                + ", baseTypeId:" + this.baseTypeId
                + " }";
    }
}
