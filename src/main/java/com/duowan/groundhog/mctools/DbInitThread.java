/*
 * Runs two resource-database calls on a background thread, deleteFinished before resetStatus; an
 * exception from either ends run() and is discarded.
 */
package com.duowan.groundhog.mctools;

import com.selbezo.persistence.McResourcesDao;

class DbInitThread extends Thread {
    final MyApplication app;
    final McResourcesDao resourceDao;

    DbInitThread(MyApplication a, McResourcesDao rd) {
        app = a;
        resourceDao = rd;
    }

    public void run() {
        try {
            resourceDao.deleteFinished();
            resourceDao.resetStatus();
        } catch (Exception e) {
        }
    }
}
