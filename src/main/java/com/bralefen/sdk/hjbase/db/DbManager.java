/*
 * Maps bean classes to SQLite tables by reflection. Every read or write first calls createTable,
 * so a bean's table exists before it is touched. columns picks the mapped fields, values turns a
 * bean into ContentValues for insert and update, and query rebuilds new beans from cursor rows
 * through read. SQLite assigns the id on insert and setId copies it back into the bean, which lets
 * saveOrUpdate find that row later. Each database call runs under the single instance's lock,
 * findAll through query.
 */
package com.bralefen.sdk.hjbase.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bralefen.sdk.base.db.DbHelper;
import com.bralefen.sdk.base.db.query.Condition;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's local database: one table per bean class (named after it), one column per public
 * field of type String, int, long, boolean or double; the int field "id" is the row's key.
 */
public class DbManager {
    private static final String DB_NAME = "bralefen_sdk.db";
    private static final int DB_VERSION = 7;
    private static DbManager instance;

    private final DbHelper helper;
    /**
     * Classes whose CREATE statement already ran in this process; it only spares repeated
     * statements, as IF NOT EXISTS already leaves an existing table alone.
     */
    private final Set<Class<?>> created = new HashSet<Class<?>>();

    private DbManager() {
        helper = new DbHelper(AppConfig.getAppContext(), DB_NAME, DB_VERSION, new DbUpgradeListener(this));
    }

    /**
     * Synchronized on the class so two threads cannot each build a DbHelper.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public synchronized void createTable(Class<?> clazz) {
        if (created.contains(clazz)) {
            return;
        }
        // Example: a class User with public String name and public int age gives CREATE TABLE IF
        // NOT EXISTS "User" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name" TEXT, "age" INTEGER).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(clazz.getSimpleName()).append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(clazz)) {
            // The key column is always declared above, so a field named id is skipped here to
            // avoid a second id column; the key exists even for classes without an id field.
            if (!f.getName().equals("id")) {
                sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
        }
        helper.getWritableDatabase().execSQL(sql.append(')').toString());
        // Recorded only after execSQL returns, so a statement that throws is tried again on the
        // next call.
        created.add(clazz);
    }

    public synchronized void save(Object bean) {
        createTable(bean.getClass());
        // values leaves id out, so SQLite picks the next key; on failure insert returns -1, and
        // that is what setId then writes.
        long rowId = db().insert(table(bean.getClass()), null, values(bean));
        setId(bean, rowId);
    }

    public synchronized void saveAll(List<?> beans) {
        for (Object bean : beans) {
            save(bean);
        }
    }

    /**
     * Updates the bean's row when it has one (id above 0), else adds it.
     */
    public synchronized void saveOrUpdate(Object bean) {
        createTable(bean.getClass());
        long id = getId(bean);
        // An id above 0 whose update matches no row, for example because the row was deleted,
        // falls through to save, which inserts it under a new id rather than the old one.
        if (id > 0 && db().update(table(bean.getClass()), values(bean), "\"id\" = ?",
                new String[]{String.valueOf(id)}) > 0) {
            return;
        }
        save(bean);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, Condition condition) {
        return query(clazz, condition.getWhere(), condition.getArgs());
    }

    public synchronized long count(Class<?> clazz, Condition condition) {
        createTable(clazz);
        // The condition's where text goes after WHERE as it is, and its ? marks are bound to
        // getArgs in order.
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM \"" + table(clazz) + "\" WHERE " + condition.getWhere(),
                condition.getArgs());
        try {
            // COUNT(*) yields one row, so the 0 branch is only reached on an empty cursor.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public synchronized void delete(Class<?> clazz, Condition condition) {
        createTable(clazz);
        db().delete(table(clazz), condition.getWhere(), condition.getArgs());
    }

    public synchronized void deleteAll(List<?> beans) {
        for (Object bean : beans) {
            createTable(bean.getClass());
            // Deletes by id; a bean without an id field gives 0, which matches no row because
            // AUTOINCREMENT keys start at 1.
            db().delete(table(bean.getClass()), "\"id\" = ?", new String[]{String.valueOf(getId(bean))});
        }
    }

    private synchronized <T> List<T> query(Class<T> clazz, String where, String[] args) {
        createTable(clazz);
        List<T> list = new ArrayList<T>();
        // A null column list selects every column, and ordering by id returns rows in insertion
        // order.
        Cursor c = db().query(table(clazz), null, where, args, null, null, "\"id\"");
        try {
            List<Field> fields = columns(clazz);
            while (c.moveToNext()) {
                // Needs a public no-argument constructor; the catch is outside the loop, so an
                // exception here or in f.set ends the loop and the beans built so far are
                // returned.
                T bean = clazz.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    // A field with no column in the table, or with a NULL cell, keeps the value
                    // the constructor gave it.
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(bean, read(c, i, f.getType()));
                    }
                }
                list.add(bean);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            LogUtils.printStackTrace(e);
        } finally {
            c.close();
        }
        return list;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private static String table(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : clazz.getFields()) {
            int m = f.getModifiers();
            // getFields gives public fields, inherited ones too; only per-instance, non-final,
            // non-transient fields of a type sqlType knows become columns.
            if (!Modifier.isStatic(m) && !Modifier.isFinal(m) && !Modifier.isTransient(m) && sqlType(f.getType()) != null) {
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * A null result means the type has no column, and columns uses it to skip the field.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class) {
            return "REAL";
        }
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) {
            return c.getString(i);
        } else if (type == int.class) {
            return c.getInt(i);
        } else if (type == long.class) {
            return c.getLong(i);
        } else if (type == boolean.class) {
            // values stores booleans as 1 or 0, so any non-zero cell reads as true.
            return c.getInt(i) != 0;
        } else if (type == float.class) {
            return c.getFloat(i);
        }
        // The only mapped type left here is double.
        return c.getDouble(i);
    }

    private static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(bean.getClass())) {
                if (f.getName().equals("id")) {
                    continue;
                }
                Object v = f.get(bean);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    // Stored as 1 or 0 so that read's getInt(i) != 0 gives the value back.
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else {
                    // Other values go in as text, e.g. int 42 as "42"; SQLite's INTEGER and REAL
                    // column affinity turns such text back into a number.
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            LogUtils.printStackTrace(e);
        }
        return values;
    }

    private static long getId(Object bean) {
        try {
            // Reads an int or long id through Number; a class with no public id field gives 0,
            // which saveOrUpdate treats as having no row yet.
            return ((Number) bean.getClass().getField("id").get(bean)).longValue();
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    private static void setId(Object bean, long id) {
        try {
            // setInt narrows the row id to int.
            bean.getClass().getField("id").setInt(bean, (int) id);
        } catch (ReflectiveOperationException e) {
            // beans without an id field are only ever added
        }
    }
}
