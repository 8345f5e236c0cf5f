// Stand-in for LitePal 3.x (org.litepal), which no registry serves: a small table-per-class store
// over Android's SQLite. Each LitePalSupport subclass gets a table named after the class, with an
// "id" primary key and one column per declared non-static field of type int, long, float, double,
// boolean or String; a field named "id" holds the row id.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper helper;

    /**
     * Unlike LitePal, which reads its database name, version and model classes from litepal.xml
     * and creates their tables when the database opens, this stub always opens litepal.db at
     * version 1 with empty hooks, and a table appears only when getColumns first runs for its
     * class.
     */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = new SQLiteOpenHelper(app, "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return helper.getWritableDatabase();
    }

    /**
     * The persisted fields of modelClass ("id" excluded); creates its table when missing.
     */
    public static List<Field> getColumns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + modelClass.getSimpleName()
                + "\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String type = columnType(field);
                if (type == null || field.getName().equals("id")) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                sql.append(", \"").append(field.getName()).append("\" ").append(type);
            }
        }
        getDatabase().execSQL(sql.append(")").toString());
        return fields;
    }

    /**
     * LitePal also maps other field types, such as boxed numbers and Date; this stub maps only
     * these six and leaves every other field out of the table.
     */
    private static String columnType(Field field) {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
            return null;
        }
        Class<?> t = field.getType();
        if (t == int.class || t == long.class || t == boolean.class) {
            return "INTEGER";
        } else if (t == float.class || t == double.class) {
            return "REAL";
        } else if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        List<Field> fields = getColumns(modelClass);
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = getDatabase().query("\"" + modelClass.getSimpleName() + "\"", null, null, null, null, null, "id");
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        setField(row, field, cursor, index);
                    }
                }
                ((LitePalSupport) row).assignBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void setField(Object row, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == int.class) {
            field.setInt(row, cursor.getInt(index));
        } else if (t == long.class) {
            field.setLong(row, cursor.getLong(index));
        } else if (t == boolean.class) {
            field.setBoolean(row, cursor.getInt(index) != 0);
        } else if (t == float.class) {
            field.setFloat(row, cursor.getFloat(index));
        } else if (t == double.class) {
            field.setDouble(row, cursor.getDouble(index));
        } else {
            field.set(row, cursor.getString(index));
        }
    }
}
