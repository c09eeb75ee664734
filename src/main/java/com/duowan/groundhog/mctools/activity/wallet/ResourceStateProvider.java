/*
 * Implemented by BuyableResourceFragment, whose getters return null before its activity is
 * created.
 */
package com.duowan.groundhog.mctools.activity.wallet;

/**
 * 提供资源购买辅助器及购买完成回调
 */
public interface ResourceStateProvider {
    WalletBuyController getHelper();

    WalletBuyController.BuyDoneListener getBuyCallback();
}
