package com.microembed.sccodec;

/**
 * Stand-in for the frame pacing of the camera SDK ({@code com.microembed.sccodec}). The decoding
 * thread calls it after each frame with the frame interval the camera stamped on it (ms) and the
 * number of frames still queued; it sleeps for about one interval, less the longer the queue, the
 * same rule as XLinkHelper's own pacing: below 3 queued frames the full interval, then one more
 * step shorter per second of backlog, no wait at 4 seconds or more. Intervals outside 1..999 ms
 * count as 66 ms (15 frames a second).
 */
public class VideoSleep {

    public static void opeartion(int interval, int queueSize) {
        double fps, step, frameDelay;
        if (interval > 0 && interval < 1000) {
            fps = 1000 / interval;
            step = interval / fps;
            frameDelay = interval;
        } else {
            fps = 15;
            step = 5;
            frameDelay = 66;
        }
        double delay;
        if (queueSize < 3) {
            delay = frameDelay;
        } else if (queueSize < fps * 4) {
            delay = frameDelay - step * (1 + (int) (queueSize / fps));
        } else {
            delay = 0;
        }
        if (delay <= 0) {
            return;
        }
        try {
            Thread.sleep((long) delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
