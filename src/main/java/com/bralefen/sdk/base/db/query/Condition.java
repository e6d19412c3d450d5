package com.bralefen.sdk.base.db.query;

import java.util.ArrayList;
import java.util.List;

/**
 * A where clause of column tests joined by AND, with its values as parameters.
 */
public class Condition {
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private Condition() {
    }

    /**
     * op: one of =, !=, &lt;, &lt;=, &gt;, &gt;=, like.
     */
    public static Condition of(String column, String op, Object value) {
        return new Condition().and(column, op, value);
    }

    public Condition and(String column, String op, Object value) {
        if (!column.matches("\\w+") || !op.matches("=|!=|<|<=|>|>=|like")) {
            throw new IllegalArgumentException(column + " " + op);
        }
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(column).append("\" ").append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }

    public String getWhere() {
        return where.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
