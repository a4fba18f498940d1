// Stand-in for LitePal 2.x (org.litepal): the SQLite side of the stand-in, used by LitePal,
// FluentQuery and LitePalSupport (not a LitePal class itself).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tables are made on first use, named after the model's simple class name: an "id" INTEGER PRIMARY KEY
 * AUTOINCREMENT column and one column per stored field (see LitePalSupport); columns for fields added
 * to a model later are added to its table.
 */
public final class ModelStore {

    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> readyTables = new HashSet<>();

    private ModelStore() {
    }

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (database == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(context) has not been called");
            }
            // The file name is fixed to litepal.db here, whereas LitePal itself takes the database
            // name, version and mapped classes from assets/litepal.xml.
            database = appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        // Each model class gets its table on its first use in this process, and fields added later
        // become new columns with no version change; LitePal instead creates the tables of the
        // classes listed in litepal.xml and alters them only when that file's version is raised.
        if (readyTables.add(modelClass)) {
            createTable(modelClass);
        }
        return database;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields: non-static, non-transient fields of a stored type, "id" excluded. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || ID.equalsIgnoreCase(field.getName()) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == long.class || type == short.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void createTable(Class<?> modelClass) {
        List<Field> fields = columns(modelClass);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        database.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + table(modelClass) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                database.execSQL("ALTER TABLE " + table(modelClass) + " ADD COLUMN " + field.getName() + ' '
                        + sqlType(field.getType()));
            }
        }
    }

    private static ContentValues values(Object model, boolean skipNulls) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) {
                    if (!skipNulls) {
                        values.putNull(name);
                    }
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Inserts model; returns the new row id, or -1 on failure. */
    static long insert(Object model) {
        long id = db(model.getClass()).insert(table(model.getClass()), null, values(model, false));
        if (id > 0) {
            assignId(model, id);
        }
        return id;
    }

    /** Writes model's non-null fields into row id; returns the number of rows changed. */
    static int update(Object model, long id) {
        // Every non-null field is written, so a primitive holding 0 or false overwrites the stored
        // value, whereas LitePal's update skips fields left at their type's default unless
        // setToDefault names them.
        ContentValues values = values(model, true);
        if (values.size() == 0) {
            return 0;
        }
        return db(model.getClass()).update(table(model.getClass()), values, ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /** Rows of modelClass matching where/args, in id order, at most limit rows (null: all). */
    public static <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> result = new ArrayList<>();
        SQLiteDatabase db = db(modelClass);
        List<Field> fields = columns(modelClass);
        try (Cursor cursor = db.query(table(modelClass), null, where, args, null, null, ID, limit)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                assignId(model, cursor.getLong(cursor.getColumnIndex(ID)));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modelClass.getName(), e);
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    /** Sets the base object id and a long/int field named "id", if the model has one. */
    private static void assignId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        for (Class<?> c = model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!ID.equalsIgnoreCase(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.getType() == long.class || field.getType() == Long.class) {
                        field.set(model, id);
                    } else if (field.getType() == int.class || field.getType() == Integer.class) {
                        field.set(model, (int) id);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
