/*
 * Forwards each refresh callback to the fragment's onRefreshUi, passing the buyManager the
 * fragment holds at call time.
 */
package com.duowan.groundhog.mctools.activity.wallet;

class FragmentRefreshListener implements RefreshListener {
    final MyWalletBuyableFragment fragment;

    FragmentRefreshListener(MyWalletBuyableFragment f) {
        this.fragment = f;
    }

    @Override
    public void onRefresh() {
        fragment.onRefreshUi(fragment.buyManager);
    }

}
