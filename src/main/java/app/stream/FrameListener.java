/*
 * Callback for each frame: a ByteBuffer region with its channel, timestamp and id.
 */
package app.stream;

import java.nio.ByteBuffer;

public interface FrameListener {
  void onFrame(String channel,ByteBuffer frame,int offset, int size, int timestamp,int frame_id);
}
