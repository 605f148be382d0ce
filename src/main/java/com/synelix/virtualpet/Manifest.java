/*
 * Holds one constant naming the app's C2D_MESSAGE permission string.
 */
package com.synelix.virtualpet;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.synelix.virtualpet.permission.C2D_MESSAGE";
    }
}
