/*
 * Exposes the app's custom C2D_MESSAGE permission string as a constant.
 */
package com.normenix.sudafarmsmerchants;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.normenix.sudafarmsmerchants.permission.C2D_MESSAGE";
    }
}
