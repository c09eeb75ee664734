/*
 * Deletes cached data on a background thread: each entry in the mctools/user folder of external
 * storage, except names starting with contribute_, and then expired rows through
 * McReadResourcesDao.
 */
package com.selbezo.app.task;

import android.os.Environment;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.persistence.McReadResourcesDao;

import java.io.File;

public class UserCacheCleanThread  extends Thread {

    private McReadResourcesDao cacheStore;

    @Override
    public void run() {
        try {
            File cacheFiles=new File(Environment.getExternalStorageDirectory(),"mctools/user");
            if(cacheFiles.exists()){
                // Keep contribution files, delete the rest
                for(File f:cacheFiles.listFiles()){
                    // A failure on one file is printed and the loop goes on with the next.
                    try{
                        if(!f.getName().startsWith("contribute_"))
                            f.delete();
                    }catch(Exception er){
                        er.printStackTrace();
                    }
                }
            }
            cacheStore=new McReadResourcesDao(MyApplication.getInstance());
            cacheStore.deleteExpired();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
