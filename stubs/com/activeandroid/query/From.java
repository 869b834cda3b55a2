package com.activeandroid.query;

// Stand-in for ActiveAndroid's com.activeandroid.query.From (the library is not served by Maven
// Central): the table, an optional where clause with its arguments bound as parameters, and
// execute(), which runs the Select or the Delete.

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> table;
    private final boolean select;
    private String where;
    private Object[] args = new Object[0];

    From(Class<? extends Model> table, boolean select) {
        this.table = table;
        this.select = select;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    /** The selected rows as model objects; null for a Delete, as in the library. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String sql = (select ? "SELECT * FROM " : "DELETE FROM ") + Cache.getTableName(table)
                + (where == null ? "" : " WHERE " + where);
        if (!select) {
            Cache.openDatabase().execSQL(sql, args);
            return null;
        }
        String[] params = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = String.valueOf(args[i]);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql, params)) {
            while (cursor.moveToNext()) {
                T row = (T) table.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
