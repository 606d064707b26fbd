/*
 * Collects the numeric product ids, the home cache table names, the XCloud server list and the
 * app's login, and the reply codes that end a session; getNetworkResponse maps a reply's code onto
 * one of three outcomes.
 */
package com.velrovel.commom.constants;

import com.velrovel.commom.network.JSONMessage;

/**
 * Product ids of the gateways and cameras, the cache table names and the XCloud account of the app.
 */
public class DDSmartConstants {
    /** B-type (zigbee) gateway, protocol 1. */
    public static final Integer SMART_SHUNZHOU = 1001;
    /** A-type (433 MHz) gateway, protocol 2. */
    public static final Integer SMART_HUABAIAN = 1002;
    /** C-type gateway, protocol 3. */
    public static final Integer SMART_JIADE = 1003;
    /** R-type gateway, protocol 5. */
    public static final Integer SMART_GATEWAY_RUIYING = 1005;
    /** S-type gateway (first generation). */
    public static final Integer SMART_GATEWAY_FIRST_GENERATION = 1011;
    /** D-type gateway (Android based). */
    public static final Integer SMART_GATEWAY_FIRST_ANDROID = 1013;
    /**
     * Product ids with no protocol note; like the others they are boxed Integer objects, so
     * compare them with equals, because == on values above 127 tests identity.
     */
    public static final Integer SMART_MANAGER = 1020;
    public static final Integer SMART_SOCKET = 1021;

    public static final Integer CAMERARODUCT = 2001;
    public static final Integer CAMERAD02RODUCT = 2002;
    public static final Integer CAMERAIPCW05RODUCT = 2005;
    public static final Integer CAMERAIPCW06RODUCT = 2006;
    public static final Integer CAMERAD0SAFE = 2010;
    public static final Integer CAMERAA01RODUCT = 2011;
    public static final Integer CAMERALEDRODUCT = 2012;
    public static final Integer SWEEPPRODUCT = 2013;
    public static final Integer PETPRODUCT = 2014;
    public static final Integer LIVETELECASTCAMERAPRODUCT = 2015;
    public static final Integer CAMERAV200PRODUCT = 2016;
    /** Pan/tilt security camera. */
    public static final Integer SMART_ANFANG = 2020;

    /** SQLite tables of the home list cache. */
    public static final String INDEXDEVICE = "index_device";
    public static final String INDEXSCENE = "index_scene";

    /** XCloud servers, their ports and the protocol flags given with each. */
    public static final String[] array = {"xcloud.example"};
    /**
     * Read in step with array: the entries at index i of array, port and poto belong to the same
     * server.
     */
    public static final int[] port = {6000};
    public static final int[] poto = {1};
    /** The app's own XCloud account (not the user's). */
    public static final String xloudAccount = "smarthome-app";
    public static final String xloudPassword = "smarthome-app-key";

    /** Server codes that end a session: the token has expired, or the account logged in elsewhere. */
    public static final int CODE_TOKEN_EXPIRED = 4001;
    public static final int CODE_LOGGED_OUT = 4002;

    /**
     * 0 = the access token expired (refresh it), 1 = the session is over (log out), 2 = an ordinary reply.
     */
    public static int getNetworkResponse(JSONMessage message) {
        // No reply at all counts as ordinary (2), not as an ended session.
        if (message == null) {
            return 2;
        }
        // For example, code 4001 gives 0, code 4002 gives 1, and code 200 gives 2.
        if (message.getCode() == CODE_TOKEN_EXPIRED) {
            return 0;
        }
        if (message.getCode() == CODE_LOGGED_OUT) {
            return 1;
        }
        return 2;
    }
}
