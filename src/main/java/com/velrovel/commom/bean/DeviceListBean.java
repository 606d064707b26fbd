/*
 * Holds a device-list message as a plain mutable object tree. The top level carries a device id
 * and type, a message id and type, and a list of per-device entries. Each entry holds identity and
 * product numbers plus one services object, which groups eight small beans: alarm switch, alarm
 * schedule, communication, device info, versions, operation status, storage and a test switch. No
 * method does more than read or write one field, so nothing is validated, copied or computed.
 * Callers fill the tree through setters, or through a binder that uses them, and then walk it
 * through getters.
 */
package com.velrovel.commom.bean;

import java.util.List;

/**
 * Does not implement Serializable, unlike IndexDeviceBean in the same package, so writing an
 * instance through ObjectOutputStream fails with NotSerializableException. Property names come
 * from the accessors, for example getDevice_id gives "device_id", so renaming an accessor changes
 * the name any introspection-based binder sees.
 */
public class DeviceListBean {

    private String device_id;
    private int device_type;
    /**
     * This is the only long field in the tree, so ids beyond int range are kept whole; narrowing
     * it to int when copying into another bean would truncate them.
     */
    private long msg_id;
    private String msg_type;
    /**
     * This list stays null until it is set, so getDevices() returns null rather than an empty list
     * and must be null-checked before iterating.
     */
    private List<DevicesBean> devices;

    public String getDevice_id() {
        return device_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public List<DevicesBean> getDevices() {
        return devices;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show up here; passing null
     * clears it.
     */
    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * The class is static, so it can be created without a DeviceListBean instance, which
     * reflection-based instantiation needs. Its device_id is a String, while
     * IndexDeviceBean.ResultListBean stores device_id as an int, so matching entries across the
     * two needs a conversion.
     */
    public static class DevicesBean {

        private String device_id;
        private int device_type;
        /**
         * This field and product_id are plain ints that read 0 when never set, so 0 cannot be told
         * apart from a missing value.
         */
        private int product_capability;
        private int product_id;
        /**
         * This field is null until it is set, so a chain such as
         * getServices().getStorage().getTotal_storage() throws NullPointerException when any link
         * is missing.
         */
        private ServicesBean services;

        public String getDevice_id() {
            return device_id;
        }

        public int getDevice_type() {
            return device_type;
        }

        public int getProduct_capability() {
            return product_capability;
        }

        public int getProduct_id() {
            return product_id;
        }

        public ServicesBean getServices() {
            return services;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public void setProduct_capability(int product_capability) {
            this.product_capability = product_capability;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setServices(ServicesBean services) {
            this.services = services;
        }

        /**
         * Each section field is independent and defaults to null, so a message may fill some
         * sections and leave others empty; check each one before use.
         */
        public static class ServicesBean {

            private AlarmSwitchBean alarm_switch;
            private AutoAlarmTimeBean auto_alarm_time;
            private CommunicationBean communication;
            private DeviceInfoBean device_info;
            private DeviceVersionBean device_version;
            private OperationStatusBean operation_status;
            private StorageBean storage;
            private TestBean test;

            public AlarmSwitchBean getAlarm_switch() {
                return alarm_switch;
            }

            public AutoAlarmTimeBean getAuto_alarm_time() {
                return auto_alarm_time;
            }

            public CommunicationBean getCommunication() {
                return communication;
            }

            public DeviceInfoBean getDevice_info() {
                return device_info;
            }

            public DeviceVersionBean getDevice_version() {
                return device_version;
            }

            public OperationStatusBean getOperation_status() {
                return operation_status;
            }

            public StorageBean getStorage() {
                return storage;
            }

            public TestBean getTest() {
                return test;
            }

            public void setAlarm_switch(AlarmSwitchBean alarm_switch) {
                this.alarm_switch = alarm_switch;
            }

            public void setAuto_alarm_time(AutoAlarmTimeBean auto_alarm_time) {
                this.auto_alarm_time = auto_alarm_time;
            }

            public void setCommunication(CommunicationBean communication) {
                this.communication = communication;
            }

            public void setDevice_info(DeviceInfoBean device_info) {
                this.device_info = device_info;
            }

            public void setDevice_version(DeviceVersionBean device_version) {
                this.device_version = device_version;
            }

            public void setOperation_status(OperationStatusBean operation_status) {
                this.operation_status = operation_status;
            }

            public void setStorage(StorageBean storage) {
                this.storage = storage;
            }

            public void setTest(TestBean test) {
                this.test = test;
            }

            /**
             * AlarmSwitchBean and TestBean have the same single on_off field but are separate
             * types, so one cannot be passed where the other is expected.
             */
            public static class AlarmSwitchBean {

                private int on_off;

                public int getOn_off() {
                    return on_off;
                }

                public void setOn_off(int on_off) {
                    this.on_off = on_off;
                }
            }

            public static class AutoAlarmTimeBean {

                /**
                 * The day value is kept as free text; nothing here parses or checks it.
                 */
                private String day;
                /**
                 * The enable field is an int, not a boolean, so any number is stored unchanged and
                 * an unset value reads 0.
                 */
                private int enable;
                /**
                 * Start and stop times are split into hour and minute ints with no range check, so
                 * values such as 25 or -1 are stored as given. To compare times, combine them
                 * first: 7:30 becomes 7 * 60 + 30 = 450 minutes.
                 */
                private int start_hour;
                private int start_minute;
                private int stop_hour;
                private int stop_minute;

                public String getDay() {
                    return day;
                }

                public int getEnable() {
                    return enable;
                }

                public int getStart_hour() {
                    return start_hour;
                }

                public int getStart_minute() {
                    return start_minute;
                }

                public int getStop_hour() {
                    return stop_hour;
                }

                public int getStop_minute() {
                    return stop_minute;
                }

                public void setDay(String day) {
                    this.day = day;
                }

                public void setEnable(int enable) {
                    this.enable = enable;
                }

                public void setStart_hour(int start_hour) {
                    this.start_hour = start_hour;
                }

                public void setStart_minute(int start_minute) {
                    this.start_minute = start_minute;
                }

                public void setStop_hour(int stop_hour) {
                    this.stop_hour = stop_hour;
                }

                public void setStop_minute(int stop_minute) {
                    this.stop_minute = stop_minute;
                }
            }

            public static class CommunicationBean {

                /**
                 * The channel, power and rolling_code fields are stored as plain ints with no
                 * bounds, and each reads 0 when it was never set.
                 */
                private int channel;
                private int power;
                private int rolling_code;

                public int getChannel() {
                    return channel;
                }

                public int getPower() {
                    return power;
                }

                public int getRolling_code() {
                    return rolling_code;
                }

                public void setChannel(int channel) {
                    this.channel = channel;
                }

                public void setPower(int power) {
                    this.power = power;
                }

                public void setRolling_code(int rolling_code) {
                    this.rolling_code = rolling_code;
                }
            }

            public static class DeviceInfoBean {

                /**
                 * The addresses are kept as strings with no format check. The if_dhcp field is an
                 * int flag that reads 0 when absent.
                 */
                private String dns;
                private int if_dhcp;
                private String ip;
                private String mac;
                private String netmask;
                private String router_ip;

                public String getDns() {
                    return dns;
                }

                public int getIf_dhcp() {
                    return if_dhcp;
                }

                public String getIp() {
                    return ip;
                }

                public String getMac() {
                    return mac;
                }

                public String getNetmask() {
                    return netmask;
                }

                public String getRouter_ip() {
                    return router_ip;
                }

                public void setDns(String dns) {
                    this.dns = dns;
                }

                public void setIf_dhcp(int if_dhcp) {
                    this.if_dhcp = if_dhcp;
                }

                public void setIp(String ip) {
                    this.ip = ip;
                }

                public void setMac(String mac) {
                    this.mac = mac;
                }

                public void setNetmask(String netmask) {
                    this.netmask = netmask;
                }

                public void setRouter_ip(String router_ip) {
                    this.router_ip = router_ip;
                }
            }

            public static class DeviceVersionBean {

                /**
                 * The edition field is numeric while the two version fields are strings, so any
                 * ordering of versions has to be done by the caller.
                 */
                private int edition;
                private String g_version;
                private String h_version;

                public int getEdition() {
                    return edition;
                }

                public String getG_version() {
                    return g_version;
                }

                public String getH_version() {
                    return h_version;
                }

                public void setEdition(int edition) {
                    this.edition = edition;
                }

                public void setG_version(String g_version) {
                    this.g_version = g_version;
                }

                public void setH_version(String h_version) {
                    this.h_version = h_version;
                }
            }

            public static class OperationStatusBean {

                /**
                 * The status code is an int with no fixed set of values enforced here; unset it
                 * reads 0.
                 */
                private int status;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }

            public static class StorageBean {

                /**
                 * The storage sizes are strings, so any arithmetic, such as used divided by total,
                 * needs parsing first and must handle null or non-numeric text. The storage_staue
                 * field is an int that reads 0 when unset.
                 */
                private int storage_staue;
                private String total_storage;
                private String used_storage;

                public int getStorage_staue() {
                    return storage_staue;
                }

                public String getTotal_storage() {
                    return total_storage;
                }

                public String getUsed_storage() {
                    return used_storage;
                }

                public void setStorage_staue(int storage_staue) {
                    this.storage_staue = storage_staue;
                }

                public void setTotal_storage(String total_storage) {
                    this.total_storage = total_storage;
                }

                public void setUsed_storage(String used_storage) {
                    this.used_storage = used_storage;
                }
            }

            public static class TestBean {

                private int on_off;

                public int getOn_off() {
                    return on_off;
                }

                public void setOn_off(int on_off) {
                    this.on_off = on_off;
                }
            }
        }
    }
}
