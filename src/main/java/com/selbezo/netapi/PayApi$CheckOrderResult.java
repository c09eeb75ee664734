package com.selbezo.netapi;

public class PayApi$CheckOrderResult
        implements PayApi$PayApiResult
{
    public PayApi$CheckOrderResult$Item item;

    /**
     * True only when an item is present and its status is 100. A missing item gives false.
     */
    public boolean isDone() {
        return (this.item != null) && (this.item.status == 100);
    }

    /**
     * True once the pay channel has recorded the deal (chDealTime set), even while the order is
     * not yet done.
     */
    public boolean isPaid() {
        return (this.item != null) && (this.item.chDealTime > 0L);
    }

    @Override
    public String toString() {
        // A missing item prints its fields as null.
        return "CheckOrderResult {"
                + " descn:" + (this.item == null ? null : this.item.descn)
                + ", orderId:" + (this.item == null ? null : this.item.businessOrderId)
                + ", status:" + (this.item != null ? Integer.valueOf(this.item.status) : null)
                + " }";
    }
}
