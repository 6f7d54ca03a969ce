/*
 * Holds one version string as a compile-time constant in a class meant never to be instantiated.
 */
package com.teltedex.enderdragontweaks;

public class Tags {

    public static final String VERSION = "1.0.0";

    /**
     * The private constructor stops code outside the class from creating instances.
     */
    private Tags() {}

}
