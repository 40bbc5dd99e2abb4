package com.i2.explore.util;

import java.util.ListResourceBundle;

/**
 * French texts for the exceptions of AspectExceptionTest.
 */
public class ErrorMessages_fr extends ListResourceBundle {
    protected Object[][] getContents() {
        return new Object[][] { { AspectExceptionTest.Localized.class.getName(), "Valeur '{0}' invalide" } };
    }
}
