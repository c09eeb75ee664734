/*
 * Applies the rebuilt worldIds on the UI thread. It sets the string as the search key on
 * mapAdapter and as the separator on resourceAdapter, then redraws each list. Either adapter may
 * still be null, so each is checked.
 */
package com.duowan.groundhog.mctools.activity.map;

class WorldListRefresher implements Runnable
{
    final WorldIdLoader owner;
    WorldListRefresher(WorldIdLoader loader)
    {
        super();
        owner = loader;
    }

    public void run()
    {
        if(owner.owner.mapAdapter != null)
        {
            owner.owner.mapAdapter.setSearchKey(owner.owner.worldIds);
            owner.owner.mapAdapter.notifyDataSetChanged();
        }
        if(owner.owner.resourceAdapter != null)
        {
            owner.owner.resourceAdapter.setSeparator(owner.owner.worldIds);
            owner.owner.resourceAdapter.notifyDataSetChanged();
        }
    }
}
