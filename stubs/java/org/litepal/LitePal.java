// Stand-in for LitePal 2.x (org.litepal): an object store on SQLite. The app's Application must call
// LitePal.initialize(context) before the first query or save.
package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelStore;

public class LitePal {

    private LitePal() {
    }

    /** Gives LitePal the Context it opens its database (litepal.db) with. */
    public static void initialize(Context context) {
        ModelStore.initialize(context);
    }

    /**
     * Starts a query: conditions[0] is an SQL where clause on the model's field names with ? in
     * place of values, and the rest are the values, e.g. where("roomId = ?", roomId).
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
