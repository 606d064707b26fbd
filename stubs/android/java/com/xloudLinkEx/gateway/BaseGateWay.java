package com.xloudLinkEx.gateway;

/**
 * Stand-in for the XCloud extension SDK's gateway interface: a class that handles one
 * method-less gateway message (the JSON text of an XCloud 119 message).
 */
public interface BaseGateWay {

    void dealAction(String jsonString);
}
