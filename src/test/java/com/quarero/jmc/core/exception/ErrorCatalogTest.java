/*
 * Checks that ErrorCatalog.findMessage returns the text for a listed code, and an empty string
 * rather than an exception for an unknown or null code.
 */
package com.quarero.jmc.core.exception;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ErrorCatalogTest {

    @Test
    public void aCodeListedTwiceFindsItsFirstTextAndAnUnknownOrMissingCodeFindsNothing() {
        assertEquals("服务器内部错误", ErrorCatalog.findMessage("sys.0000"));
        assertEquals("", ErrorCatalog.findMessage("push-server.0017"));
        assertEquals("", ErrorCatalog.findMessage(null));
    }
}
