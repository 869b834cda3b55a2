package com.activeandroid.query;

// Stand-in for ActiveAndroid's com.activeandroid.query.Delete (the library is not served by Maven
// Central): new Delete().from(C) starts "DELETE FROM" the table of C.

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
