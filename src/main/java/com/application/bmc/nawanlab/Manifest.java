/*
 * Holds the string name of the app's custom map-receive permission.
 */
package com.application.bmc.nawanlab;

public final class Manifest
{

    public static final class permission
    {
        public static final String MAPS_RECEIVE="com.application.bmc.nawanlab.permission.MAPS_RECEIVE";
    }
}
