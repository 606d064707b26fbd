/*
 * Converts objects to byte arrays with Java serialization and back; each method logs any exception
 * and returns null, so null means either a failed write or a blob that cannot be read back.
 */
package com.miraro.smarthome.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from byte[]; the device and scene cache stores the beans as blobs.
 * A failure is logged and gives null.
 */
public class SerializeUtil {

    /**
     * Every object reachable from object must be Serializable, or writeObject throws and the
     * result is null.
     */
    public static byte[] serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the stream's buffered data; without it toByteArray could miss the
            // tail of the blob.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            Log.e("SerializeUtil", "serialize: " + e);
            return null;
        }
    }

    public static Object deserialize(byte[] data) {
        try {
            // A null array also fails here and ends in null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            Log.e("SerializeUtil", "deserialize: " + e);
            return null;
        }
    }
}
