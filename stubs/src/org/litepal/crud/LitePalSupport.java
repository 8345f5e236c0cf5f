// Stand-in for LitePal 3.x's LitePalSupport: an entity saved as one row of its class's table
// (see org.litepal.LitePal); values are bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePalSupport {

    /**
     * Row id once saved or loaded; 0 before.
     */
    private transient long baseObjId;

    /**
     * LitePal's save catches any failure and returns false. Here only a failed insert gives false,
     * while other failures, such as a failing update or table creation, are thrown to the caller.
     */
    public boolean save() {
        synchronized (LitePal.class) {
            List<Field> fields = LitePal.getColumns(getClass());
            SQLiteDatabase db = LitePal.getDatabase();
            String table = "\"" + getClass().getSimpleName() + "\"";
            if (baseObjId > 0) {
                return db.update(table, values(fields), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long rowId = db.insert(table, null, values(fields));
            if (rowId == -1) {
                return false;
            }
            assignBaseObjId(rowId);
            return true;
        }
    }

    /**
     * Updates every row matching conditions[0] (with "?" bound to the rest), or saves this one as a
     * new row when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        synchronized (LitePal.class) {
            List<Field> fields = LitePal.getColumns(getClass());
            SQLiteDatabase db = LitePal.getDatabase();
            String table = "\"" + getClass().getSimpleName() + "\"";
            List<Long> ids = new ArrayList<>();
            Cursor cursor = db.query(table, new String[]{"id"}, conditions[0],
                    Arrays.copyOfRange(conditions, 1, conditions.length), null, null, null);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            if (ids.isEmpty()) {
                return save();
            }
            for (long id : ids) {
                db.update(table, values(fields), "id = ?", new String[]{String.valueOf(id)});
                assignBaseObjId(id);
            }
            return true;
        }
    }

    private ContentValues values(List<Field> fields) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Records the row id, and copies it into the entity's own "id" field when it has one.
     */
    public void assignBaseObjId(long id) {
        baseObjId = id;
        for (Class<?> c = getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                if (field.getType() == long.class) {
                    field.setLong(this, id);
                } else if (field.getType() == int.class) {
                    field.setInt(this, (int) id);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
