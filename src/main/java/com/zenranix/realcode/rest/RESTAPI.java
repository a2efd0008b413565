/*
 * Holds a single private constant: a relative request path carrying a query parameter.
 */
package com.zenranix.realcode.rest;

public final class RESTAPI {

    private static final String REALCODE_CHECK   = "scanner/?v=2";
}
