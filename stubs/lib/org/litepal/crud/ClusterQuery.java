// Stand-in for LitePal's ClusterQuery: a where/order query whose values go to SQLite as selection arguments.
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    private String where;
    private String[] whereArgs;
    private String orderBy;

    ClusterQuery() {
    }

    /** conditions[0] is the clause with ? placeholders, the rest are its arguments. */
    public ClusterQuery where(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        whereArgs = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, where, whereArgs, orderBy);
    }
}
