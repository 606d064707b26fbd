package com.xloudLinkEx.exutil;

/**
 * Stand-in for the XCloud extension SDK's device type keys, as the device_type text of a
 * method-less gateway message: the gateway itself and a socket child (the app's type codes 39
 * and 14).
 */
public class CapacityKey {

    public static final String gateway_type = "39";
    public static final String socket_type = "14";
}
