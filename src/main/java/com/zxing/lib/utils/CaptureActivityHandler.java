/*
 * Runs a scan loop between the main thread and a background HandlerThread. The camera delivers a
 * preview frame to decodeHandler, and decode rotates it, crops it to the activity's scan rect and
 * tries zxing. It then posts DECODE_SUCCEEDED or DECODE_FAILED back to this main-thread handler. A
 * failure asks for one more frame, so only one frame is in flight at a time, and a success ends
 * the loop. The preview and decode thread stay alive until quitSynchronously runs.
 */
package com.zxing.lib.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.lib.activity.AddGatewayByCaptureActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import lib.camera.core.manager.CameraManager;

/**
 * Decode loop of the scan screen: starts the preview, decodes one preview frame at a time on a
 * background thread (zxing), and hands the first code found to
 * AddGatewayByCaptureActivity.handleDecodeResult on the main thread.
 */
public class CaptureActivityHandler extends Handler {

    /**
     * Decode modes: bar codes, QR codes, or both (0x300).
     */
    private static final int BARCODE_MODE = 0x100;
    private static final int QRCODE_MODE = 0x200;

    /**
     * DECODE is handled on the decode thread; the other two are handled on the main thread.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final AddGatewayByCaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Cleared by a result or by quitSynchronously; while it is false, a failed frame asks for no
     * new one.
     */
    private boolean running;

    public CaptureActivityHandler(AddGatewayByCaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        // Bound to the main looper, so results reach the activity on the UI thread, whichever
        // thread creates the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;

        List<BarcodeFormat> formats = new ArrayList<>();
        // decodeMode is a bitmask: 0x100 adds the nine 1D formats, 0x200 adds QR, and 0x300 adds
        // all ten.
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    // arg1 and arg2 are read as the frame's width and height.
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };

        // running must be true before the first request, or a fast failure would not ask for the
        // next frame.
        running = true;
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DECODE_SUCCEEDED) {
            running = false;
            // The success message carries no Bundle, so peekData gives null.
            activity.handleDecodeResult((Result) msg.obj, msg.peekData());
        } else if (msg.what == DECODE_FAILED && running) {
            // Try the next frame.
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // The decode thread gets up to 500 ms to finish a frame in progress; an interrupt only
            // ends the wait.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results the decode thread posted before it stopped, so the activity receives none
        // after quitting.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * Runs on the decode thread. The landscape NV21 frame (width x height) is turned upright first,
     * since the scan rect of the activity is measured on the portrait screen.
     */
    private void decode(byte[] data, int width, int height) {
        // Only the luminance plane, the first width*height bytes, is copied, rotated 90 degrees
        // clockwise: pixel (x, y) goes to row x, column height-1-y. For a 4x2 frame, (0,0) lands
        // at index 1 and (0,1) at index 0.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int uprightWidth = height;
        int uprightHeight = width;

        Rect rect = activity.getScanRect();
        // A missing rect, or one reaching outside the upright frame, falls back to the whole
        // frame.
        if (rect == null || !new Rect(0, 0, uprightWidth, uprightHeight).contains(rect)) {
            rect = new Rect(0, 0, uprightWidth, uprightHeight);
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, uprightWidth, uprightHeight,
                rect.left, rect.top, rect.width(), rect.height(), false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset clears the state that decodeWithState keeps, so the next frame starts fresh.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }
}
