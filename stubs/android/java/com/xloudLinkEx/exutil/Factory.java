package com.xloudLinkEx.exutil;

import com.xloudLinkEx.gateway.BaseGateWay;

/**
 * Stand-in for the XCloud extension SDK's factory: makes a new instance of the given gateway
 * class with its no-argument constructor.
 */
public class Factory {

    public static BaseGateWay createGateWay(Class<?> clazz) throws Exception {
        return (BaseGateWay) clazz.getDeclaredConstructor().newInstance();
    }
}
