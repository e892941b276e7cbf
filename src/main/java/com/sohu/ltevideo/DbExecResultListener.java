/*
 * Starts the download data migration with the application context once a database operation
 * reports success; a false result does nothing, so migration runs only after a successful
 * execution.
 */
package com.sohu.ltevideo;

import com.sohu.app.database.helper.DBExecListener;
import com.sohu.ltevideo.download3.DownloadMigration;

/**
 * Biz: DBExecListener implementation in SohuApplication.
 * 1. Start upgrade download system.
 */
final class DbExecResultListener implements DBExecListener
{
    private SohuApplication application;

    DbExecResultListener(SohuApplication application)
    {
        this.application = application;
    }

    @Override
    public void onResult(boolean status)
    {
        if (status)
        {
            DownloadMigration.startMigration(application.getApplicationContext());
        }
    }
}
