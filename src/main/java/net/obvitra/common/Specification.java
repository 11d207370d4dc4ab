/*
 * Pairs a symbol string with a map of named parameters.
 */
package net.obvitra.common;

import java.util.Map;

public interface Specification {

    String getSymbol();

    Map<String, Object> getParams();
}
