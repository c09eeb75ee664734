/*
 * Lets callers fetch a host's pay controller and buy listener without knowing the host's concrete
 * type.
 */
package com.duowan.groundhog.mctools.activity.wallet;

public interface BuyableHost {
    ResourcePayController getManager();

    BuyListener getBuyListener();
}
