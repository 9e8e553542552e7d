// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.extension.style.expressions.generated:
// a style expression kept as operator and arguments (literals are values).
package com.mapbox.maps.extension.style.expressions.generated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Expression {
    private final String operator;
    private final List<Object> arguments;
    private final Object literal;

    protected Expression(String operator, List<Object> arguments, Object literal) {
        this.operator = operator;
        this.arguments = arguments;
        this.literal = literal;
    }

    private static Expression op(String operator, Object... arguments) {
        return new Expression(operator, new ArrayList<>(Arrays.asList(arguments)), null);
    }

    public static Expression get(String key) { return op("get", literal(key)); }

    public static Expression literal(String value) { return new Expression(null, Collections.emptyList(), value); }
    public static Expression literal(double value) { return new Expression(null, Collections.emptyList(), value); }
    public static Expression literal(long value) { return new Expression(null, Collections.emptyList(), value); }

    public static Expression eq(Expression a, Expression b) { return op("==", a, b); }
    public static Expression gt(Expression a, Expression b) { return op(">", a, b); }
    public static Expression gte(Expression a, Expression b) { return op(">=", a, b); }
    public static Expression lt(Expression a, Expression b) { return op("<", a, b); }
    public static Expression lte(Expression a, Expression b) { return op("<=", a, b); }
    public static Expression all(Expression... conditions) { return op("all", (Object[]) conditions); }
    public static Expression rgb(double red, double green, double blue) { return op("rgb", literal(red), literal(green), literal(blue)); }

    /** The style-spec JSON form, e.g. [">",["get","price"],0]. */
    public String toJson() {
        if (operator == null) return literal instanceof String ? "\"" + literal + "\"" : String.valueOf(literal);
        StringBuilder json = new StringBuilder("[\"").append(operator).append('"');
        for (Object argument : arguments) json.append(',').append(((Expression) argument).toJson());
        return json.append(']').toString();
    }

    @Override
    public String toString() { return toJson(); }
}
