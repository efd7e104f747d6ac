/*
 * Call getInstace(context).getDevOpenHelper(name) before getSession, which returns null until
 * then. The chained calls return the same shared instance.
 */
package com.elvafen.audioclip.dbhelp;

import android.content.Context;

import com.smkj.audioclip.greendao.DaoMaster;
import com.smkj.audioclip.greendao.DaoSession;

/**
 * Keeps one greenDAO session per app: getDevOpenHelper opens (once) the named database, and
 * getSession hands out its session.
 */
public class MyDBManager {
    private static MyDBManager sMyDBManager;
    private Context context;
    private DaoSession daoSession;

    private MyDBManager(Context context) {
        // Keeps the application context rather than the caller's, since the singleton outlives any
        // single screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized MyDBManager getInstace(Context context) {
        if (sMyDBManager == null) {
            sMyDBManager = new MyDBManager(context);
        }
        return sMyDBManager;
    }

    public synchronized MyDBManager getDevOpenHelper(String dbName) {
        // Only the first call opens a database. Later names are ignored and the existing session
        // is kept.
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, dbName);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return this;
    }

    public DaoSession getSession() {
        return daoSession;
    }
}
