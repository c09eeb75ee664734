package com.duowan.groundhog.mctools.cache;

import android.content.Context;

import com.selbezo.model.enums.McResourceBaseTypeEnums;

import java.io.File;
import java.util.List;

/**
 * Type codes: 1 means world records, 2 means skin packs. Other codes are ignored or yield null.
 */
public class CacheManager {

    public static CacheManager instance;

    public static Context context;

    public static WorldRecordCache worldRecordCache;

    public static SkinPackCache skinPackCache;

    public static CacheSlot placeholder;

    /**
     * Writes the shared static context that both lazily built caches are created with.
     */
    public CacheManager(Context context){
        this.context = context;
    }

    /**
     * Built on first call with whatever context is set then, and keeps that context afterwards.
     */
    public static WorldRecordCache getWorldRecordCache() {
        if (worldRecordCache == null) {
            worldRecordCache = new WorldRecordCache(context);
        }
        return worldRecordCache;
    }

    public static SkinPackCache getSkinPackCache() {
        if (skinPackCache == null) {
            skinPackCache = new SkinPackCache(context);
        }
        return skinPackCache;
    }

    /**
     * Only the first call creates the instance. Later contexts are ignored until reset.
     */
    public static CacheManager getInstance(Context context) {
        if(instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public String getCacheRoot(int type){
        String root = null;
        if(type == 1) {
            root = getWorldRecordCache().getRootDir();
        } else if(type == 2) {
            root = getSkinPackCache().getSkinPackDir();
        }
        return root;
    }

    public void removeEntry(int type, File entry, Long entryId){
        if(type == 1) {
            getWorldRecordCache().deleteRecord(entry);
        } else if(type == 2) {
            // entryId must be non-null for skins.
            getSkinPackCache().deleteSkin(entryId.toString());
        }
    }

    public void importEntry(int type, File entry, String name) {
        if(type == 1) {
            getWorldRecordCache().importRecord(entry, name);
        } else if(type == 2) {
            getSkinPackCache().importSkin(entry, name);
        }
    }

    public void saveEntry(int type, String entryName, String name){
        // Also accepts the seed resource type code and saves it as a world record.
        if(type == 1 || type == McResourceBaseTypeEnums.Seed.getCode()) {
            getWorldRecordCache().saveRecord(entryName, name);
        }
    }

    public List<String> getEntryNames(int type){
        if(type == 1){
            return null;
        } else if(type == 2){
            return getSkinPackCache().listSkinNames();
        }
        return null;
    }

    public void cleanOrphans(){
        getWorldRecordCache().removeStaleRecords();
    }

    /**
     * Drops all shared state, so the next getInstance call starts fresh with its own context.
     */
    public void reset(){
        worldRecordCache = null;
        skinPackCache = null;
        placeholder = null;
        instance = null;
        context = null;
    }
}
