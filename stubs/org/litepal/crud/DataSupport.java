/*
 * Stand-in for LitePal, which no registry here serves: the model base class. A model's table is
 * named after its class, with a column per instance field and "id" as INTEGER PRIMARY KEY, and is
 * created on first use. Values always go as SQL parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    private static final String ID = "id";

    /** Row id of this model once it is stored, 0 before and after a delete. */
    private long baseObjId;

    /** Inserts a model not yet stored, setting its id, or updates the stored one. */
    public boolean save() {
        SQLiteDatabase db = database(getClass());
        if (baseObjId > 0) {
            return db.update(table(getClass()), values(), ID + " = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long rowId = db.insert(table(getClass()), null, values());
        if (rowId == -1)
            return false;
        baseObjId = rowId;
        try {
            Field id = field(getClass(), ID);
            if (id != null)
                id.setInt(this, (int) rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Removes the stored row; a later save() stores the model again as a new row. */
    public int delete() {
        if (baseObjId <= 0)
            return 0;
        // Removes only this row, while LitePal's delete also removes the model's associated rows.
        int rows = database(getClass()).delete(table(getClass()), ID + " = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Writes this model's fields, all but its id, to every row that the conditions match. */
    public int updateAll(String... conditions) {
        // Writes every field, zeros and nulls included, where LitePal's updateAll writes only
        // fields holding non-default values and needs setToDefault for the rest.
        return database(getClass()).update(table(getClass()), values(), whereClause(conditions), whereArgs(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /** The where clause with "?" for each value, then the values. */
    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String... conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> models = new ArrayList<T>();
            Cursor cursor = database(modelClass).query(table(modelClass), null, whereClause(conditions),
                    whereArgs(conditions), null, null, null);
            try {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : fields(modelClass)) {
                        int column = cursor.getColumnIndexOrThrow(field.getName());
                        // Only int, long and String fields are mapped here, where LitePal also
                        // maps types such as boolean, float, double and Date.
                        if (field.getType() == int.class)
                            field.setInt(model, cursor.getInt(column));
                        else if (field.getType() == long.class)
                            field.setLong(model, cursor.getLong(column));
                        else
                            field.set(model, cursor.getString(column));
                    }
                    ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                    models.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                cursor.close();
            }
            return models;
        }
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                if (field.getName().equals(ID))
                    continue;
                Object value = field.get(this);
                if (value instanceof Integer || value instanceof Long)
                    values.put(field.getName(), ((Number) value).longValue());
                else
                    values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String whereClause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The model's instance fields, from its class up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic())
                    continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field field(Class<?> modelClass, String name) {
        for (Field field : fields(modelClass)) {
            if (field.getName().equals(name))
                return field;
        }
        return null;
    }

    /** The database, with the model's table created on first use. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(table(modelClass)).append(" (").append(ID).append(" integer primary key");
        for (Field field : fields(modelClass)) {
            if (field.getName().equals(ID))
                continue;
            Class<?> type = field.getType();
            sql.append(", ").append(field.getName())
                    .append(type == int.class || type == long.class ? " integer" : " text");
        }
        SQLiteDatabase db = Connector.getDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
