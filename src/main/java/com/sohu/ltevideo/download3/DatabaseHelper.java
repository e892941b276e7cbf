/*
 * Opens the local database file sohuvideo.db at schema version 10 through SQLiteOpenHelper, which
 * calls onCreate for a new file and onUpgrade when the stored version is lower. onCreate builds
 * all nine tables. onUpgrade drops and recreates only the tables whose layout changed before
 * certain versions, so their rows are lost. VERCHAR is not a SQLite keyword, but it still gets
 * TEXT affinity because it contains CHAR.
 */
package com.sohu.ltevideo.download3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(final Context context) {
        // Raising the version number makes the next open run onUpgrade. Opening a file with a
        // higher stored version makes SQLiteOpenHelper throw, because onDowngrade is not
        // overridden.
        super(context, "sohuvideo.db", null, 10);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // IF NOT EXISTS keeps each statement harmless if the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS appPartner(_id INTEGER PRIMARY KEY,partnerNo VERCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sohuNews(_id INTEGER PRIMARY KEY,id INTEGER,title VERCHAR,pubDate VERCHAR,playNum INTEGER,valueCount INTEGER,smallPic VERCHAR,mp4Url VERCHAR,upTime VERCHAR,pic VERCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sohuCollect(_id INTEGER PRIMARY KEY,id INTEGER,title VERCHAR,collectDate VERCHAR,pubDate VERCHAR,playNum INTEGER,valueCount INTEGER,smallPic VERCHAR,mp4Url VERCHAR,upTime VERCHAR,typeName VERCHAR,director VERCHAR,mainActor VERCHAR,tvYear INTEGER,vcount INTEGER,total INTEGER,des VERCHAR,videoType INTEGER,pic VERCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sohuHistory(_id INTEGER PRIMARY KEY,id INTEGER,title VERCHAR,historyDate VERCHAR,pubDate VERCHAR,playNum INTEGER,valueCount INTEGER,smallPic VERCHAR,mp4Url VERCHAR,upTime VERCHAR,typeName VERCHAR,director VERCHAR,mainActor VERCHAR,tvYear INTEGER,vcount INTEGER,total INTEGER,des VERCHAR,videoType INTEGER,pic VERCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS PlayHistory(_id INTEGER PRIMARY KEY,tvVideoId INTEGER,playOrder INTEGER,playId INTEGER,currentIndex INTEGER,currentPostion INTEGER,oldDuration INTEGER,oldMili INTEGER,isover INTEGER, play_title VERCHAR, playMp4 VERCHAR, ZongJiShu INTEGER,subjectId VERCHAR)");
        // PreloadStore reads this table by column position (1 loadPlayId, 2 loadPlayTitle, 4
        // loadSumDuration, 5 loadCurrentByte, 6 loadSumByte, 7 loadUrl, 8 loadLocalPath, 9
        // loadFinish, 10 loading, 11 newPostion), so the columns must keep this order.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbPreLoad(_id INTEGER PRIMARY KEY,loadPlayId INTEGER,loadPlayTitle VERCHAR,loadCurrentDuration INTEGER,loadSumDuration INTEGER,loadCurrentByte INTEGER,loadSumByte INTEGER,loadUrl VERCHAR,loadLocalPath VERCHAR,loadFinish INTEGER,loading INTEGER,newPostion INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbSmallPreLoad(_id INTEGER PRIMARY KEY,loadPlayId INTEGER,loadPlayTitle VERCHAR,loadCurrentDuration INTEGER,loadSumDuration INTEGER,loadCurrentByte INTEGER,loadSumByte INTEGER,loadUrl VERCHAR,loadLocalPath VERCHAR,loadFinish INTEGER,loading INTEGER,loadingUrlOrder INTEGER,splitTimeLength VERCHAR,newPostion INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbUrlSmallPreLoad(_id INTEGER PRIMARY KEY,loadPlayId INTEGER,loadPlayTitle VERCHAR,loadCurrentDuration INTEGER,loadSumDuration INTEGER,loadCurrentByte INTEGER,loadSumByte INTEGER,loadUrl VERCHAR,loadLocalPath VERCHAR,loadFinish INTEGER,loading INTEGER,urlOrder INTEGER)");
        // Unlike the other tables, the key here is id with AUTOINCREMENT rather than _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if (newVersion > oldVersion) {// 判断是否需要更新
            // The three checks are separate ifs, not else-if, so each applies on its own. From
            // version 5 all three run, from 8 the PlayHistory and preload groups run, and from 9
            // only PlayHistory is rebuilt.
            if (oldVersion < 10) {
                // Dropping first throws away stored play positions, and the CREATE then builds the
                // current layout.
                db.execSQL("DROP TABLE IF EXISTS PlayHistory");
                db.execSQL("CREATE TABLE IF NOT EXISTS PlayHistory(_id INTEGER PRIMARY KEY,tvVideoId INTEGER,playOrder INTEGER,playId INTEGER,currentIndex INTEGER,currentPostion INTEGER,oldDuration INTEGER,oldMili INTEGER,isover INTEGER, play_title VERCHAR, playMp4 VERCHAR, ZongJiShu INTEGER,subjectId VERCHAR)");
            }
            if (oldVersion < 6) {
                db.execSQL("DROP TABLE IF EXISTS appPartner");
                db.execSQL("CREATE TABLE IF NOT EXISTS appPartner(_id INTEGER PRIMARY KEY,partnerNo VERCHAR)");
            }
            if (oldVersion < 9) {
                // tbPreLoad is the table MigrationTask copies from. PreloadStore's open triggers
                // this upgrade before its query runs, so a file coming from a version below 9
                // yields no rows to migrate.
                db.execSQL("DROP TABLE IF EXISTS tbPreLoad");
                db.execSQL("CREATE TABLE IF NOT EXISTS tbPreLoad(_id INTEGER PRIMARY KEY,loadPlayId INTEGER,loadPlayTitle VERCHAR,loadCurrentDuration INTEGER,loadSumDuration INTEGER,loadCurrentByte INTEGER,loadSumByte INTEGER,loadUrl VERCHAR,loadLocalPath VERCHAR,loadFinish INTEGER,loading INTEGER,newPostion INTEGER)");
                db.execSQL("DROP TABLE IF EXISTS tbSmallPreLoad");
                db.execSQL("CREATE TABLE IF NOT EXISTS tbSmallPreLoad(_id INTEGER PRIMARY KEY,loadPlayId INTEGER,loadPlayTitle VERCHAR,loadCurrentDuration INTEGER,loadSumDuration INTEGER,loadCurrentByte INTEGER,loadSumByte INTEGER,loadUrl VERCHAR,loadLocalPath VERCHAR,loadFinish INTEGER,loading INTEGER,loadingUrlOrder INTEGER,splitTimeLength VERCHAR,newPostion INTEGER)");
                db.execSQL("DROP TABLE IF EXISTS tbUrlSmallPreLoad");
                db.execSQL("CREATE TABLE IF NOT EXISTS tbUrlSmallPreLoad(_id INTEGER PRIMARY KEY,loadPlayId INTEGER,loadPlayTitle VERCHAR,loadCurrentDuration INTEGER,loadSumDuration INTEGER,loadCurrentByte INTEGER,loadSumByte INTEGER,loadUrl VERCHAR,loadLocalPath VERCHAR,loadFinish INTEGER,loading INTEGER,urlOrder INTEGER)");
                db.execSQL("DROP TABLE IF EXISTS filedownlog");
                db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
            }
        }
    }
}
