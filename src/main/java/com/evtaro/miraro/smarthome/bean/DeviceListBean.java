/*
 * Models a message that lists devices as a tree of Serializable beans. The outer object carries
 * message fields and a list of DevicesBean; each DevicesBean holds one ServicesBean, which groups
 * six small holder beans. Every class only stores values behind getters and setters, so
 * serializing the outer object walks the whole tree. Each nested class is static, so none holds a
 * hidden reference to its enclosing instance.
 */
package com.evtaro.miraro.smarthome.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceListBean implements Serializable {

    /**
     * Each class in the tree pins its own serialVersionUID, so each can change separately; a field
     * missing from an older stream reads back as null or 0.
     */
    private static final long serialVersionUID = -3927204932113458972L;
    private String device_id;
    private int device_type;
    private long msg_id;
    private String msg_type;
    /**
     * ssid and ssid_pwd are plain strings and, like every other non-static field, are written into
     * the serialized form.
     */
    private String ssid;
    private String ssid_pwd;
    /**
     * Java serialization writes this list through its runtime class, so the list given to
     * setDevices must itself be Serializable (ArrayList is, for example), or writing throws
     * NotSerializableException; null and empty lists serialize without error.
     */
    private List<DevicesBean> devices;

    public String getDevice_id() {
        return device_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsid_pwd() {
        return ssid_pwd;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean.
     */
    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsid_pwd(String ssid_pwd) {
        this.ssid_pwd = ssid_pwd;
    }

    /**
     * Keeps the reference it is given without copying, so a later change to the caller's list also
     * changes this bean.
     */
    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    /**
     * One device entry; because the class is static it can be serialized on its own without
     * pulling in the enclosing list object.
     */
    public static class DevicesBean implements Serializable {

        private static final long serialVersionUID = 6219374448879330094L;
        private int product_id;
        private int product_capability;
        private String device_id;
        private int device_type;
        /**
         * Stays null until setServices is called, so a chain such as getServices().getStorage()
         * throws NullPointerException on an entry that has no services.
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
         * Groups the per-device holder objects; nothing here creates them, so each of the six
         * references can be null independently of the others.
         */
        public static class ServicesBean implements Serializable {

            private static final long serialVersionUID = 6431521502088199362L;
            private AlarmSwitchBean alarm_switch;
            private AutoAlarmTimeBean auto_alarm_time;
            private StorageBean storage;
            private DeviceInfoBean device_info;
            private DeviceVersionBean device_version;
            private OperationStatusBean operation_status;

            public AlarmSwitchBean getAlarm_switch() {
                return alarm_switch;
            }

            public AutoAlarmTimeBean getAuto_alarm_time() {
                return auto_alarm_time;
            }

            public StorageBean getStorage() {
                return storage;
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

            public void setAlarm_switch(AlarmSwitchBean alarm_switch) {
                this.alarm_switch = alarm_switch;
            }

            public void setAuto_alarm_time(AutoAlarmTimeBean auto_alarm_time) {
                this.auto_alarm_time = auto_alarm_time;
            }

            public void setStorage(StorageBean storage) {
                this.storage = storage;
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

            /**
             * Holds one int value that defaults to 0; nothing here limits it to particular values.
             */
            public static class AlarmSwitchBean implements Serializable {

                private static final long serialVersionUID = 1242138637614891314L;
                private int on_off;

                public int getOn_off() {
                    return on_off;
                }

                public void setOn_off(int on_off) {
                    this.on_off = on_off;
                }
            }

            /**
             * Start and stop times are kept as separate hour and minute ints without range checks,
             * so a start_hour of 25 is stored as given; day and enable are free-form strings.
             */
            public static class AutoAlarmTimeBean implements Serializable {

                private static final long serialVersionUID = -6777802737202147020L;
                private int start_hour;
                private int start_minute;
                private int stop_hour;
                private int stop_minute;
                private String day;
                private String enable;

                public String getDay() {
                    return day;
                }

                public String getEnable() {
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

                public void setEnable(String enable) {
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

            /**
             * total_storage and used_storage are strings, so any arithmetic on them, such as
             * dividing used by total, needs parsing first, and that fails when they are not
             * numeric text; storage_staue is an int returned as stored.
             */
            public static class StorageBean implements Serializable {

                private static final long serialVersionUID = -1480127141264082272L;
                private String total_storage;
                private String used_storage;
                private int storage_staue;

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

            /**
             * The address fields are unvalidated strings stored exactly as set.
             */
            public static class DeviceInfoBean implements Serializable {

                private static final long serialVersionUID = 2048768082074461178L;
                private String ip;
                private String mac;
                private String router_ip;

                public String getIp() {
                    return ip;
                }

                public String getMac() {
                    return mac;
                }

                public String getRouter_ip() {
                    return router_ip;
                }

                public void setIp(String ip) {
                    this.ip = ip;
                }

                public void setMac(String mac) {
                    this.mac = mac;
                }

                public void setRouter_ip(String router_ip) {
                    this.router_ip = router_ip;
                }
            }

            /**
             * Inside ServicesBean this nested class shadows the top-level DeviceVersionBean of the
             * same package, so the device_version field and its accessors use this type and not
             * that one; nothing here compares the two version strings.
             */
            public static class DeviceVersionBean implements Serializable {

                private static final long serialVersionUID = -5724522653324232658L;
                private String g_version;
                private String h_version;
                private int edition;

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

            /**
             * Holds a single int status that reads 0 when never set.
             */
            public static class OperationStatusBean implements Serializable {

                private static final long serialVersionUID = 3201541065976605856L;
                private int status;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
