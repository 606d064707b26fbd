/*
 * Serializable holder that pairs a device id with a list of video records, each a nested
 * serializable holder of one name. There is no posting helper, so callers post or pass it
 * themselves.
 */
package com.miraro.smarthome.event;

import java.io.Serializable;
import java.util.List;

public class HistoryBus implements Serializable {

    private String device_id;
    /**
     * List does not extend Serializable, so serializing a HistoryBus succeeds only if the list
     * assigned here is a serializable implementation.
     */
    private List<VideoRecord> get_video_record;

    public String getDevice_id() {
        return device_id;
    }

    public List<VideoRecord> getGet_video_record() {
        return get_video_record;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setGet_video_record(List<VideoRecord> get_video_record) {
        this.get_video_record = get_video_record;
    }

    /**
     * Must stay Serializable so that records in the outer list can be written with it.
     */
    public static class VideoRecord implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
