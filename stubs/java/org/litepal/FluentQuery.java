// Stand-in for LitePal 2.x (org.litepal): a query started with LitePal.where(...).
package org.litepal;

import org.litepal.crud.ModelStore;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private final String where;
    private final String[] args;

    FluentQuery(String[] conditions) {
        where = conditions == null || conditions.length == 0 ? null : conditions[0];
        args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** Every stored modelClass row that matches, oldest first; empty if none. */
    public <T> List<T> find(Class<T> modelClass) {
        return ModelStore.query(modelClass, where, args, null);
    }

    /** The oldest matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = ModelStore.query(modelClass, where, args, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
