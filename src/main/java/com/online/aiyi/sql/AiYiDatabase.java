/*
 * Defines the Room database over UserBean and DownloadBean at schema version 10 and hands out one
 * shared instance of it. getInstance builds the database on its first call through create, which
 * registers the upgrade steps from version 4 up to 10 in sequence; later calls return that same
 * object. Each Migration runs raw SQL that moves the stored schema one version forward. The last
 * one removes the MegicBean and CoursePart tables that earlier steps created, so only the two
 * entity tables remain.
 */
package com.online.aiyi.sql;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.online.aiyi.bean.v1.UserBean;
import com.online.aiyi.net.download.DownloadBean;

@Database(entities = {UserBean.class, DownloadBean.class},version = 10,exportSchema = false)
public abstract class AiYiDatabase extends RoomDatabase{

    // Holds the single database and is written only inside the synchronized getInstance.
    private static volatile AiYiDatabase instance;
    private static final String DB_NAME = "AiYi.db";


    // The lock on the class makes concurrent first calls build one database. The Context from the
    // first call is the one used, and Context arguments on later calls are ignored.
    public static synchronized AiYiDatabase getInstance(Context context){
        if(instance==null){
            instance= create(context);
        }
        return instance;
    }

    private static AiYiDatabase create(Context context){
        // Only databases at version 4 or later have a chain of steps up to 10, because no
        // migration starts lower. allowMainThreadQueries lets DAO calls run on the UI thread.
        return Room.databaseBuilder(context, AiYiDatabase.class,DB_NAME)
                .addMigrations(MIGRATION_4_5,MIGRATION_5_6,MIGRATION_6_7,MIGRATION_7_8,MIGRATION_8_9,MIGRATION_9).allowMainThreadQueries().build();
    }
    public abstract UserDao getUserDao();
    public abstract DownloadDao getDownloadDao();

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE UserBean ADD COLUMN  citycode TEXT");
            database.execSQL("ALTER TABLE UserBean ADD COLUMN  years TEXT");

        }
    };
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE 'MegicBean' ('date2String' TEXT,'id' INTEGER NOT NULL,'data' INTEGER NOT NULL,'userId' TEXT ,'totalTime' INTEGER NOT NULL,  'token' TEXT, PRIMARY KEY('id') ) ");
            database.execSQL("CREATE UNIQUE INDEX  'index_MegicBean_userId'  ON 'MegicBean'('userId')  ");
        }
    };
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE UserBean ADD COLUMN  ucid TEXT");
        }
    };
    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE 'CoursePart' ('title' TEXT,'courseId' TEXT NOT NULL,'data' TEXT ,PRIMARY KEY('courseId') ) ");
            database.execSQL("ALTER TABLE DownloadBean ADD COLUMN  videoName TEXT");
            database.execSQL("ALTER TABLE DownloadBean ADD COLUMN  courseCover TEXT");
        }
    };
    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE UserBean ADD COLUMN  isteacher TEXT");
        }
    };
// Removes the tables added in steps 5 to 6 and 7 to 8, which are not entities of this database, so
// the file holds only the tables the version-10 schema describes.
static final Migration MIGRATION_9 = new Migration(9, 10) {
    //这个地方需要版本提升才会执行这个逻辑
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("DELETE FROM MegicBean");
        database.execSQL("DELETE FROM CoursePart");
        database.execSQL("DROP TABLE MegicBean");
        database.execSQL("DROP TABLE CoursePart");
    }
};

}
