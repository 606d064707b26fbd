package com.xloudLinkEx.exutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the XCloud extension SDK's parsed gateway message: the sending device's id and
 * type, and per child device its id, type and services (service name to the service's value as
 * JSON text).
 */
public class CommonBean {

    public String device_id;
    public String device_type;
    public List<Device> devices = new ArrayList<>();

    public static class Device {
        public String device_id;
        public String device_type;
        public Services services = new Services();
    }

    public static class Services {
        public HashMap<String, String> map = new HashMap<>();
    }
}
