/*
 * Stores ad exposure tracking records in a SQLite table named tracking and moves rows through
 * upload and failure flags. insertRecord turns a record's type and method enums into name strings,
 * using lazily built ordinal lookup tables, and writes one row. queryNotUploaded and queryFailed
 * read rows back and rebuild records by matching those strings. markUploaded, markFailed and
 * clearUploaded change or delete rows by id or flag. All instances share the static helper and the
 * static lock, so database work is serialized across instances, and every method opens the
 * database, runs one transaction and closes it before returning.
 */
package com.sohu.app.ads.sdk.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.ExposeRecord;
import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.model.emu.ExposeType;
import com.sohu.app.ads.sdk.util.StringUtils;

import java.util.ArrayList;

/**
 * Public methods are synchronized on the instance and also on the static lock. Two instances
 * therefore cannot touch the table at the same time, even though each instance has its own
 * monitor.
 */
public final class TrackingDatabase {
    /**
     * Shared by all instances and replaced by each constructor call, so every method uses the
     * helper from the most recently built instance. It is null until one instance has been
     * constructed.
     */
    private static DatabaseHelper dbHelper;
    /**
     * Indexed by ExposeType ordinal, each holding the case number that insertRecord switches on.
     * The array is null until the first insert builds it.
     */
    private static int[] exposeTypeIndexes;
    private static int[] exposeMethodIndexes;
    /**
     * Static so it guards the static helper and lookup tables for every instance, not only for the
     * one whose synchronized method is running.
     */
    private static Object lock = new Object();

    /**
     * Overwrites the static helper, so creating a second instance with another Context redirects
     * all existing instances to it.
     */
    public TrackingDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    // Lazily built table mapping ExposeType ordinals to switch case numbers
    private static int[] getExposeTypeIndexes ()
    {
    	int[] tmp;
	     // The table is only built from insertRecord, inside the lock, so two threads cannot race
	     // to build it. Once built, the same array is reused for the life of the class.
	     if ( (exposeTypeIndexes) == null )
	     {
	    	 tmp = new int[ExposeType.values().length];
	    	 // Each assignment has its own catch, so a constant missing from the runtime enum
	    	 // leaves only its slot at 0 and the rest of the table is still filled. A 0 slot falls
	    	 // to the default branch in insertRecord and is stored as "UNKNOWN".
	    	 try
		        {
	    		 tmp[ExposeType.ADMASTER.ordinal()] = 2;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.MIAOZHEN.ordinal()] = 1;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.SOHUSDK.ordinal()] = 3;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	// 13 has no case in insertRecord's switch, so UNKNOWN reaches the default
		        	// branch. That branch also writes "UNKNOWN", so the outcome is the same as a
		        	// dedicated case.
		        	tmp[ExposeType.UNKNOWN.ordinal()] = 13;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_CLICK.ordinal()] = 8;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_COMPLETE.ordinal()] = 11;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_CREATIVEVIEW.ordinal()] = 9;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_FIRSTQUARTILE.ordinal()] = 4;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_IMPRESSION.ordinal()] = 7;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_NULL.ordinal()] = 12;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_SECONDQUARTILE.ordinal()] = 5;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_START.ordinal()] = 10;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeType.VAST_THIRDQUARTILE.ordinal()] = 6;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        // The field is assigned only after every slot is set, so a reader never sees a
		        // half-filled table through the field.
		        exposeTypeIndexes = tmp;
	    }
	return exposeTypeIndexes;
	}

// Lazily built table mapping ExposeMethod ordinals to switch case numbers
private static int[] getExposeMethodIndexes ()
{
	// Built the same way as the type table: a slot is 0 if its constant is missing at runtime, and
	// insertRecord treats both 0 and 3 as "UNKNOWN".
	int[] tmp;
	     if ( (exposeMethodIndexes) == null )
	     {
	    	 tmp = new int[ExposeMethod.values().length];
	    	 try
		        {
	    		 tmp[ExposeMethod.EXPOSE_CLICK.ordinal()] = 2;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	tmp[ExposeMethod.EXPOSE_SHOW.ordinal()] = 1;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        try
		        {
		        	// Only 1 and 2 are tested in insertRecord, so this value 3 leads to the else
		        	// branch.
		        	tmp[ExposeMethod.UNKNOWN.ordinal()] = 3;
		        } catch ( NoSuchFieldError ex )
		        {
		        }
		        
		        exposeMethodIndexes = tmp;
	    }
	return exposeMethodIndexes;
	}
    /**
     * Deletes every row with isUpload=1, whatever its isFailure value is. A failing statement is
     * logged and rolled back, because setTransactionSuccessful is then skipped.
     */
    public final synchronized void clearUploaded() {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                db.execSQL("DELETE FROM tracking WHERE isUpload=1;");
                db.setTransactionSuccessful();
            }
            catch(Exception e) {
                YPLog.e(e.toString());
            }
            finally {
                // Ending the transaction in finally means it commits only if
                // setTransactionSuccessful ran. Otherwise it rolls back, and the database still
                // closes afterwards.
                db.endTransaction();
            }

            db.close();
        }
    }

    /**
     * Sets isUpload to 1 for the row whose id column equals the given value. An id with no match
     * changes nothing and raises no error.
     */
    public final synchronized void markUploaded(int id) {
        synchronized (lock) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    // The id is bound as a string argument, and SQLite compares it against the id
                    // column using that column's affinity.
                    db.execSQL("UPDATE tracking SET isUpload=1 WHERE id=?", new String[]{String.valueOf(id)});
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    YPLog.e(e.toString());
                } finally {
                    db.endTransaction();
                }

                db.close();
        }
    }

    /**
     * Writes one row for the record. Type and method become fixed name strings, so a later read
     * back needs only string comparisons, not stored ordinals. The record must have non-null type
     * and method; otherwise ordinal() throws, the exception is caught and logged, and no row is
     * written.
     */
    public final synchronized void insertRecord(ExposeRecord record) {
	String exposeMethod;
    synchronized(lock) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
            	String exposeType = "";
            	// Maps the enum through the lookup table rather than switching on it directly. For
            	// example, VAST_START's slot holds 10, which selects the "VAST_START" string.
            	switch (TrackingDatabase.getExposeTypeIndexes()[record.getType().ordinal()])
            	{
            	case 1://ExposeType.MIAOZHEN:
            		exposeType = "MIAOZHEN";
            		break;
            	case 2://ExposeType.ADMASTER:
            		exposeType = "ADMASTER";
            		break;
            	case 3://ExposeType.SOHUSDK:
            		exposeType = "SOHUSDK";
            		break;
            	case 4://ExposeType.VAST_FIRSTQUARTILE:
            		exposeType = "VAST_FIRSTQUARTILE";
            		break;
            	case 5://ExposeType.VAST_SECONDQUARTILE:
            		exposeType = "VAST_SECONDQUARTILE";
            		break;
            	case 6://ExposeType.VAST_THIRDQUARTILE:
            		exposeType = "VAST_THIRDQUARTILE";
            		break;
            	case 7://ExposeType.VAST_IMPRESSION:
            		exposeType = "VAST_IMPRESSION";
            		break;
            	case 8://ExposeType.VAST_CLICK:
            		exposeType = "VAST_CLICK";
            		break;
            	case 9://ExposeType.VAST_CREATIVEVIEW:
            		exposeType = "VAST_CREATIVEVIEW";
            		break;
            	case 10://ExposeType.VAST_START:
            		exposeType = "VAST_START";
            		break;
            	case 11://ExposeType.VAST_COMPLETE:
            		exposeType = "VAST_COMPLETE";
            		break;
            	case 12://ExposeType.VAST_NULL:
            		exposeType = "VAST_NULL";
            		break;
            	// Covers UNKNOWN (13) and any slot left at 0 because its constant was missing when
            	// the table was built.
            	default:
            		exposeType = "UNKNOWN";
            		break;
            	}
                // Same pattern for the method: slot 1 gives "EXPOSE_SHOW", slot 2 gives
                // "EXPOSE_CLICK", and 3 or 0 gives "UNKNOWN".
                if(TrackingDatabase.getExposeMethodIndexes()[record.getMethod().ordinal()] == 1) {
                    exposeMethod = "EXPOSE_SHOW";
                }
                else if(TrackingDatabase.getExposeMethodIndexes()[record.getMethod().ordinal()] == 2) {
                    exposeMethod = "EXPOSE_CLICK";
                }
                else {
                    exposeMethod = "UNKNOWN";
                }

                // Column values come from the getters in this order: url from getUrl, time from
                // getReportUrl, isUpload from getFailCount, isFailure from getCount. The two query
                // methods read them back into the matching setters, so a record survives a round
                // trip.
                db.execSQL("insert into tracking(url, time,exposeType,exposeMethod,isUpload,isFailure) values(?,?,?,?,?,?)", new Object[]{record.getUrl(), record.getReportUrl(), exposeType, exposeMethod, Integer.valueOf(record.getFailCount()), Integer.valueOf(record.getCount())});
                db.setTransactionSuccessful();
            }catch(Exception e) {
	        	YPLog.e(e.toString());
            }
            finally {
                db.endTransaction();
            }

            db.close();
    }
}

    /**
     * Returns rows where both isUpload and isFailure are 0, in the order SQLite yields them. If
     * any read throws, the error is logged and the list keeps the records built before the
     * failure; the result is never null.
     */
    public final synchronized ArrayList queryNotUploaded() {
    	ArrayList list;
        synchronized(lock) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        list = new ArrayList();
                db.beginTransaction();
                try {
                    // With the column mapping used by insertRecord, a record inserted with
                    // failCount 0 and count 0 matches this query until markUploaded or markFailed
                    // sets one of its flags to 1.
                    Cursor cursor = db.rawQuery("SELECT * FROM tracking WHERE isUpload=0" + " and isFailure=0", new String[0]);
                    while(cursor.moveToNext()) {
                        ExposeRecord record = new ExposeRecord();

                        // Reads the first column of the SELECT * result by position, not by name.
                        // It therefore depends on the table's column order.
                        record.setSendCount(cursor.getInt(0));
                        record.setUrl(cursor.getString(cursor.getColumnIndex("url")));

                        String exposeType = cursor.getString(cursor.getColumnIndex("exposeType"));
                        // The name is checked against each constant in turn, and any null, empty
                        // or unmatched string keeps UNKNOWN. For example, "VAST_NULL" matches only
                        // its own test and yields VAST_NULL.
                        ExposeType type = ExposeType.UNKNOWN;
                        if(StringUtils.isNotEmpty(exposeType)) {
                            if("ADMASTER".equals(exposeType)) {
                                type = ExposeType.ADMASTER;
                            }
                            if("MIAOZHEN".equals(exposeType)) {
                                type = ExposeType.MIAOZHEN;
                            }
                            if("SOHUSDK".equals(exposeType)) {
                                type = ExposeType.SOHUSDK;
                            }
                            if("VAST_CLICK".equals(exposeType)) {
                                type = ExposeType.VAST_CLICK;
                            }
                            if("VAST_COMPLETE".equals(exposeType)) {
                                type = ExposeType.VAST_COMPLETE;
                            }
                            if("VAST_CREATIVEVIEW".equals(exposeType)) {
                                type = ExposeType.VAST_CREATIVEVIEW;
                            }
                            if("VAST_FIRSTQUARTILE".equals(exposeType)) {
                                type = ExposeType.VAST_FIRSTQUARTILE;
                            }
                            if("VAST_IMPRESSION".equals(exposeType)) {
                                type = ExposeType.VAST_IMPRESSION;
                            }
                            if("VAST_NULL".equals(exposeType)) {
                                type = ExposeType.VAST_NULL;
                            }
                            if("VAST_SECONDQUARTILE".equals(exposeType)) {
                                type = ExposeType.VAST_SECONDQUARTILE;
                            }
                            if("VAST_START".equals(exposeType)) {
                                type = ExposeType.VAST_START;
                            }
                            if("VAST_THIRDQUARTILE".equals(exposeType)) {
                                type = ExposeType.VAST_THIRDQUARTILE;
                            }
                        }

                        record.setType(type);

                        String exposeMethod = cursor.getString(cursor.getColumnIndex("exposeMethod"));
                        // Only "EXPOSE_CLICK" and "EXPOSE_SHOW" are recognized, and every other
                        // stored value becomes UNKNOWN.
                        ExposeMethod method = ExposeMethod.UNKNOWN;
                        if(StringUtils.isNotEmpty(exposeMethod)) {
                            if("EXPOSE_CLICK".equals(exposeMethod)) {
                                method = ExposeMethod.EXPOSE_CLICK;
                            }
                            if("EXPOSE_SHOW".equals(exposeMethod)) {
                                method = ExposeMethod.EXPOSE_SHOW;
                            }
                        }

                        record.setMethod(method);
                        // These three reads mirror the column assignments in insertRecord, so
                        // reportUrl, failCount and count come back from time, isUpload and
                        // isFailure.
                        record.setReportUrl(cursor.getString(cursor.getColumnIndex("time")));
                        record.setFailCount(cursor.getInt(cursor.getColumnIndex("isUpload")));
                        record.setCount(cursor.getInt(cursor.getColumnIndex("isFailure")));
                        list.add(record);
                    }

                    cursor.close();
                    db.setTransactionSuccessful();
                }
                catch(Exception e) {
                    YPLog.e(e.toString());
                }
                finally {
                    db.endTransaction();
                }

                db.close();
        }
        
        return list;
    }

    /**
     * Sets isFailure to 1 for the row with the given id. queryNotUploaded then skips that row and
     * queryFailed returns it, until clearUploaded removes rows with isUpload=1.
     */
    public final synchronized void markFailed(int id) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                try {
                    db.execSQL("UPDATE tracking SET isFailure=1 WHERE id=?", new String[]{String.valueOf(id)});
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    YPLog.e(e.toString());
                } finally {
                    db.endTransaction();
                }

                db.close();
        }
    }

    /**
     * Returns rows whose isFailure equals exactly 1, the value markFailed sets. A row inserted
     * with a count other than 0 or 1 shows up in neither query.
     */
    public final synchronized ArrayList queryFailed() {
    	ArrayList list;
        synchronized(lock) {
            SQLiteDatabase db;
        
        db = dbHelper.getReadableDatabase();
        list = new ArrayList();
                db.beginTransaction();
                try {
                	// The value 1 is bound as a string parameter instead of written into the SQL,
                	// unlike the literal flags used in queryNotUploaded.
                	Cursor cursor = db.rawQuery("SELECT * FROM tracking WHERE isFailure=?", new String[]{String.valueOf(1)});
                    while(cursor.moveToNext()) {
                        ExposeRecord record = new ExposeRecord();

                        // Uses the same positional first-column read and name matching as
                        // queryNotUploaded, so both lists hold records of the same shape.
                        record.setSendCount(cursor.getInt(0));
                        record.setUrl(cursor.getString(cursor.getColumnIndex("url")));

                        String exposeType = cursor.getString(cursor.getColumnIndex("exposeType"));
                        ExposeType type = ExposeType.UNKNOWN;
                        if(StringUtils.isNotEmpty(exposeType)) {
                            if("ADMASTER".equals(exposeType)) {
                                type = ExposeType.ADMASTER;
                            }
                            if("MIAOZHEN".equals(exposeType)) {
                                type = ExposeType.MIAOZHEN;
                            }
                            if("SOHUSDK".equals(exposeType)) {
                                type = ExposeType.SOHUSDK;
                            }
                            if("VAST_CLICK".equals(exposeType)) {
                                type = ExposeType.VAST_CLICK;
                            }
                            if("VAST_COMPLETE".equals(exposeType)) {
                                type = ExposeType.VAST_COMPLETE;
                            }
                            if("VAST_CREATIVEVIEW".equals(exposeType)) {
                                type = ExposeType.VAST_CREATIVEVIEW;
                            }
                            if("VAST_FIRSTQUARTILE".equals(exposeType)) {
                                type = ExposeType.VAST_FIRSTQUARTILE;
                            }
                            if("VAST_IMPRESSION".equals(exposeType)) {
                                type = ExposeType.VAST_IMPRESSION;
                            }
                            if("VAST_NULL".equals(exposeType)) {
                                type = ExposeType.VAST_NULL;
                            }
                            if("VAST_SECONDQUARTILE".equals(exposeType)) {
                                type = ExposeType.VAST_SECONDQUARTILE;
                            }
                            if("VAST_START".equals(exposeType)) {
                                type = ExposeType.VAST_START;
                            }
                            if("VAST_THIRDQUARTILE".equals(exposeType)) {
                                type = ExposeType.VAST_THIRDQUARTILE;
                            }
                        }

                        record.setType(type);

                        String exposeMethod = cursor.getString(cursor.getColumnIndex("exposeMethod"));
                        ExposeMethod method = ExposeMethod.UNKNOWN;
                        if(StringUtils.isNotEmpty(exposeMethod)) {
                            if("EXPOSE_CLICK".equals(exposeMethod)) {
                                method = ExposeMethod.EXPOSE_CLICK;
                            }
                            if("EXPOSE_SHOW".equals(exposeMethod)) {
                                method = ExposeMethod.EXPOSE_SHOW;
                            }
                        }

                        record.setMethod(method);
                        record.setReportUrl(cursor.getString(cursor.getColumnIndex("time")));
                        record.setFailCount(cursor.getInt(cursor.getColumnIndex("isUpload")));
                        record.setCount(cursor.getInt(cursor.getColumnIndex("isFailure")));
                        list.add(record);
                    }

                    cursor.close();
                    db.setTransactionSuccessful();
                }
                catch(Exception e) {
                    YPLog.e(e.toString());
                }
                finally {
                    db.endTransaction();
                }

                db.close();
        }
        // Never null: after a logged error it returns the records added before the exception,
        // which may be none.
        return list;
    }

}
