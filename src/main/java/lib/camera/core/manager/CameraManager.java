/*
 * Runs the device camera for scanning, in a fixed order: openDriver opens the camera, binds the
 * preview to the surface and picks a preview size, startPreview starts frames, and each
 * requestPreviewFrame arms a one-shot callback that posts a single frame to the given handler. The
 * pending handler and message code are shared between requestPreviewFrame and the callback, which
 * clears the handler after one send, so a caller must ask again for every frame. With no open
 * camera or no running preview, the later calls do nothing.
 */
package lib.camera.core.manager;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Back camera of the QR scan screen: shows its preview on a surface, hands single preview frames
 * to a handler, and switches the torch.
 */
public class CameraManager {

    /**
     * Largest preview width that is chosen; larger frames only slow decoding down.
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;

    private Camera camera;
    /**
     * Preview size in the camera's own (landscape) orientation: x is the width, y the height.
     */
    private Point cameraResolution;
    /**
     * True between startPreview and stopPreview; it keeps the preview from being started twice and
     * frame requests from being armed while stopped.
     */
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    /**
     * Sends the frame (what = previewMessage, arg1/arg2 = width/height, obj = NV21 bytes) to the
     * handler of the last requestPreviewFrame, once.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Read once into a local so that the null check and the send see the same handler,
            // even if stopPreview clears the field meanwhile.
            Handler handler = previewHandler;
            if (handler != null && cameraResolution != null) {
                handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                // Cleared after one send so that a stray later frame is not delivered; the next
                // frame needs another requestPreviewFrame.
                previewHandler = null;
            }
        }
    };

    /**
     * The camera is opened by openDriver; the context (the application) is not needed for it.
     */
    public CameraManager(Context context) {
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // Camera.open returns null when there is no back-facing camera, and that case is raised as
        // an IOException. A second openDriver on an open camera only rebinds the surface and
        // applies the parameters again.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("Camera.open() failed");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        // The current size is the first candidate and is kept when the supported list is null. A
        // listed size replaces it only if it is at most MAX_PREVIEW_WIDTH wide and has more
        // pixels. Example: with 1280x720 current and 1920x1080 and 2560x1440 listed, 1920x1080
        // (2073600 pixels) wins, and 2560x1440 is skipped for its width.
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width <= MAX_PREVIEW_WIDTH && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is set only when the camera lists it; otherwise the camera's default
        // focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // The screen is portrait, the sensor landscape.
        camera.setDisplayOrientation(90);
        // Set after setParameters, so getCameraResolution and the frame messages carry the chosen
        // landscape size, not the rotated display size.
        cameraResolution = new Point(best.width, best.height);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stopping first also drops any armed one-shot callback and pending handler before the
            // camera is released; openDriver can then open it again.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback is removed before stopping, so no frame arrives after the
            // stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        // Cleared in every case, so no handler stays referenced after a stop.
        previewHandler = null;
    }

    /**
     * Asks for the next preview frame; it arrives at handler as message what.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        // Ignored without a running preview, so a request made before startPreview never yields a
        // frame.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Null until openDriver has succeeded. Unlike the other accessors it is not synchronized.
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public synchronized void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void closeLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * A mode the camera does not list is silently ignored, and so is any mode when the list is
     * null. The torch calls need an open camera.
     */
    private void setFlashMode(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
