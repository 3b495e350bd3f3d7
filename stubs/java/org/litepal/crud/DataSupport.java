// Stand-in for LitePal's DataSupport (org.litepal.crud): models extend it; each model class is a table named
// after the class, with an "id" key and a TEXT column per String instance field (the app's beans hold only
// Strings), made the first time the class is used. Values go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    /** Inserts this object as a new row; true when the row is written. */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields(getClass())) {
                values.put(field.getName(), (String) field.get(this));
            }
            return table(getClass()).insert(getClass().getSimpleName(), null, values) != -1;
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
                field.set(model, cursor.getString(cursor.getColumnIndex(field.getName())));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot build " + modelClass.getName(), e);
        }
    }

    /** Deletes every row of modelClass; the count. */
    public static int deleteAll(Class<?> modelClass) {
        return table(modelClass).delete(modelClass.getSimpleName(), null, null);
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + modelClass.getSimpleName()
                + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", \"").append(field.getName()).append("\" TEXT");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    /** The String instance fields kept as columns, from the model class up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }
}
