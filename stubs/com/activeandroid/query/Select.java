package com.activeandroid.query;

// Stand-in for ActiveAndroid's com.activeandroid.query.Select (the library is not served by Maven
// Central): new Select().from(C) starts "SELECT * FROM" the table of C.

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
