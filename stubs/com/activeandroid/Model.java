package com.activeandroid;

// Stand-in for ActiveAndroid's com.activeandroid.Model (the library is not served by Maven
// Central): a row of the table named by the subclass's @Table, one column per @Column field.

import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.List;

public abstract class Model {
    private Long mId;

    /** Inserts the row, or replaces it when this object was saved or loaded before. */
    public final void save() {
        List<Field> fields = Cache.columns(getClass());
        StringBuilder names = new StringBuilder("Id");
        StringBuilder marks = new StringBuilder("?");
        Object[] args = new Object[fields.size() + 1];
        args[0] = mId;
        try {
            for (int i = 0; i < fields.size(); i++) {
                names.append(", ").append(fields.get(i).getAnnotation(Column.class).name());
                marks.append(", ?");
                args[i + 1] = fields.get(i).get(this);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Cache.openDatabase().execSQL("INSERT OR REPLACE INTO " + Cache.getTableName(getClass())
                + " (" + names + ") VALUES (" + marks + ")", args);
        try (Cursor cursor = Cache.openDatabase().rawQuery("SELECT last_insert_rowid()", null)) {
            cursor.moveToFirst();
            mId = cursor.getLong(0);
        }
    }

    /** Fills this object from the current row of a "SELECT *" cursor. */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : Cache.columns(getClass())) {
            int i = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
            Class<?> type = field.getType();
            if (cursor.isNull(i) && !type.isPrimitive()) {
                field.set(this, null);
            } else if (type == int.class || type == Integer.class) {
                field.set(this, cursor.getInt(i));
            } else if (type == long.class || type == Long.class) {
                field.set(this, cursor.getLong(i));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(this, cursor.getInt(i) != 0);
            } else if (type == double.class || type == Double.class) {
                field.set(this, cursor.getDouble(i));
            } else if (type == float.class || type == Float.class) {
                field.set(this, cursor.getFloat(i));
            } else {
                field.set(this, cursor.getString(i));
            }
        }
    }
}
