/*
 * Singleton ListSynchronizer for play history. query reads the history table ordered by ascending
 * watch time, and buildListByCursor2 turns the cursor into PlayHistory objects. onSynchronize2
 * then sends one upload per entry, each with its own AddPlayHistoryListener that reports back to
 * this instance. The handler and context come only from the first getInstance call, and the
 * context is held through a weak reference. After a successful round, the play ids of the uploaded
 * entries are passed to the inherited delete.
 */
package com.sohu.ltevideo.synchronizer;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.SohuUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PlayHistorySynchronizer extends ListSynchronizer<PlayHistory> {
    private WeakReference<Context> contextRef = null;
    
    private PlayHistorySynchronizer(Handler handler, Context ctx) {
        super(handler);
        this.contextRef = new WeakReference<Context>(ctx);
    }

    private static PlayHistorySynchronizer instance = null;
    private static Object LOCK = new Object();
    /**
     * Once the instance exists, the handler and context arguments have no effect.
     */
    public static PlayHistorySynchronizer getInstance(Handler handler, Context ctx) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PlayHistorySynchronizer(handler, ctx);
                }
            }
        }
        
        return instance;
    }

    @Override
    public final void query(DBQueryListener listener) {
        super.query(listener);
        // In a sync round the listener is a ListQueryListener, which builds the list and forwards
        // it to onSynchronize2.
        PlayHistoryAccess.getCursorFromHistoryTableByWatchTimeASC("-1", listener);
    }

    @Override
    protected final List<PlayHistory> buildListByCursor2(Cursor c) {
        List<PlayHistory> list = new ArrayList<PlayHistory>();
        list.addAll(PlayHistoryAccess.getHistoryListByCursor(c));
        return list;
    }

    @Override
    public final void onSynchronize2(List<PlayHistory> list) {
        super.onSynchronize2(list);
        
        // A null list (such as after a failed query) or an empty one ends the run at once, so the
        // handler still gets the finish message.
        if (list == null || list.size() <= 0) {
            onSynchronizeFinished();
            return;
        }
        
        SohuUser user = UserConstants.getInstance().getUser();
        // Without a logged-in user nothing is uploaded and the run ends.
        if (user == null) {
            onSynchronizeFinished();
            return;
        }
        
        String passport = user.getPassport();
        int size = list.size();
        // The full count is set before any request goes out, so an early callback cannot reach
        // zero too soon. Example: with 3 entries of which one is null, the count starts at 3, the
        // null entry drops it to 2, and the two callbacks bring it to 0.
        setCountOfSynchronizing(size);
        for (int i = 0; i < size; i++) {
            PlayHistory bean = list.get(i);
            if (bean == null) {
                decreaseCountOfSynchronizing();
                continue;
            }
            // contextRef.get() may return null once the context has been garbage-collected.
            AddPlayHistoryListener listener = new AddPlayHistoryListener(handler, bean, contextRef.get());
            String uploadURL = URLFactory.getAddPlayHistoryURL(passport, bean.getPlayId(), 
                    bean.getPlayedTime(), Synchronizer.timeStamp, bean.getCategoryId());
            DataProvider.getInstance().getUserCenterDataWithContext(contextRef.get(), uploadURL, listener, 
                    new PlayHistoryResponseType().getType(), false);
        }
    }

    @Override
    public final void onSynchronizeFailed(List<PlayHistory> list) {
        super.onSynchronizeFailed(list);
    }

    @Override
    public final void delete(List<String> list, DBExecListener listener) {
        super.delete(list, listener);
    }

    @Override
    public final void insert(List<PlayHistory> list, DBExecListener listener) {
        super.insert(list, listener);
    }

    /**
     * Null entries and blank play ids are skipped. Example: play ids "a", " " and null yield only
     * ["a"].
     */
    @Override
    public final void onSynchronizeSuccessed(List<PlayHistory> list) {
        super.onSynchronizeSuccessed(list);
        if (list == null || list.size() <= 0) {
            return;
        }
        
        List<String> playIds = new ArrayList<String>();
        for (PlayHistory history : list) {
            if (history == null) {
                continue;
            }
            String playId = history.getPlayId();
            boolean isPlayIdInvalid = playId == null || ("".equals(playId.trim()));
            if (!isPlayIdInvalid) {
                playIds.add(history.getPlayId());
            }
            
        }
        // A null listener is passed, so no completion callback is registered.
        super.delete(playIds, null);
    }
    
}
