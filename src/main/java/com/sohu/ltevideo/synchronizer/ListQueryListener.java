/*
 * Connects a database query back to a ListSynchronizer. On success with a cursor it builds the
 * list, then closes the cursor. It then passes the list to onSynchronize2, which gets null if the
 * query failed or no cursor arrived.
 */
package com.sohu.ltevideo.synchronizer;

import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;

import java.util.List;

final class ListQueryListener implements DBQueryListener {
    private ListSynchronizer synchronizer;
    
    ListQueryListener(ListSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }
    
    @Override
    public final void onResult(Cursor cursor, boolean success) {
        List list = null;
        if (success && cursor != null) {
            list = synchronizer.buildListByCursor2(cursor);
        }
        
        // The cursor is closed only after buildListByCursor2 has read it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        synchronizer.onSynchronize2(list);
    }
}
