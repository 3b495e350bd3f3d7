// Stand-in for LitePal's DataSupport (org.litepal.crud): models extend it; each model class is a table named
// after the class, with an "id" key and a column per instance field (String, numbers, boolean), made the first
// time the class is used. Values go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    private long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts this object (or updates its row once saved); true when the row is written. */
    public boolean save() {
        try {
            SQLiteDatabase db = table(getClass());
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                if (!field.getName().equalsIgnoreCase("id")) {
                    put(values, field.getName(), field.get(this));
                }
            }
            String table = getClass().getSimpleName();
            if (baseObjId > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) == 1;
            }
            long rowId = db.insert(table, null, values);
            if (rowId == -1) {
                return false;
            }
            setId(this, rowId);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /** The last saved row of modelClass, or null when there is none. */
    public static <T> T findLast(Class<T> modelClass) {
        SQLiteDatabase db = table(modelClass);
        try (Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : fields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index != -1 && !cursor.isNull(index)) {
                    field.set(model, read(cursor, index, field.getType()));
                }
            }
            setId(model, cursor.getLong(cursor.getColumnIndex("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build " + modelClass.getName(), e);
        }
    }

    /** Deletes the rows matching conditions (a where clause, then its arguments), all when none; the count. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.delete(modelClass.getSimpleName(), where, args);
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + modelClass.getSimpleName()
                + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            if (!field.getName().equalsIgnoreCase("id")) {
                sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
            }
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** The instance fields kept as columns, from the model class up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
            values.put(key, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).doubleValue());
        } else {
            values.put(key, value.toString());
        }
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

    /** Keeps the row id, also in the model's own int or long "id" field when it has one. */
    private static void setId(Object model, long rowId) throws IllegalAccessException {
        ((DataSupport) model).baseObjId = rowId;
        for (Field field : fields(model.getClass())) {
            if (field.getName().equalsIgnoreCase("id")) {
                if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(model, (int) rowId);
                } else if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(model, rowId);
                }
            }
        }
    }
}
