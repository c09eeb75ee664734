package com.duowan.groundhog.mctools.cache;

/**
 * Empty type. CacheManager only holds and clears a static reference to it.
 */
public class CacheSlot {
    public CacheSlot(){}
}
