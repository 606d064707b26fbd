package com.microembed.displaymodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the display module of the camera SDK ({@code com.microembed.displaymodule}): the view
 * a camera screen shows its decoded video in. The frames go to the pane that {@link #currentDisplay()}
 * returns; the app always asks for one exclusive pane, which fills the view. A frame is planar
 * YUV 4:2:0 (I420: the Y plane, then the U and V planes at half width and height), as the video
 * decoder hands it out; the pane turns it into a bitmap and draws it stretched to its bounds.
 */
public class DisplayManagerView extends FrameLayout {

    private final Display display;
    private int displayNum = 1;
    private int layout = 1;
    private boolean exclusive;

    public DisplayManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        display = new Display(context);
        addView(display, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Number of panes the screen wants; only one pane is drawn here. */
    public void setDisplayNum(int num) {
        this.displayNum = num;
    }

    /** Pane arrangement; with one pane there is nothing to arrange. */
    public void setLayout(int layout) {
        this.layout = layout;
    }

    /** Whether the current pane takes the whole view. */
    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public Display currentDisplay() {
        return display;
    }

    /**
     * One display pane. {@link #displayVideo} may be called from the decoding thread: the frame is
     * converted there (the caller reuses its buffer) and the bitmap is handed to the UI thread.
     */
    public static class Display extends View {

        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Rect bounds = new Rect();
        private volatile Bitmap frame;
        private int[] pixels;

        public Display(Context context) {
            super(context);
        }

        /**
         * Shows one I420 frame of width x height; flag is 0 in every call of the app. A frame
         * shorter than width * height * 3 / 2 bytes is skipped.
         */
        public void displayVideo(byte[] data, int width, int height, int flag) {
            if (data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
                return;
            }
            if (pixels == null || pixels.length != width * height) {
                pixels = new int[width * height];
            }
            int uStart = width * height;
            int vStart = uStart + uStart / 4;
            int chromaWidth = width / 2;
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int y = (data[row * width + col] & 0xff) - 16;
                    int chroma = (row / 2) * chromaWidth + col / 2;
                    int u = (data[uStart + chroma] & 0xff) - 128;
                    int v = (data[vStart + chroma] & 0xff) - 128;
                    if (y < 0) {
                        y = 0;
                    }
                    // BT.601 in fixed point (scaled by 1024)
                    int r = (1192 * y + 1634 * v) >> 10;
                    int g = (1192 * y - 833 * v - 400 * u) >> 10;
                    int b = (1192 * y + 2066 * u) >> 10;
                    pixels[row * width + col] = 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
                }
            }
            final Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            post(new Runnable() {
                @Override
                public void run() {
                    frame = bitmap;
                    invalidate();
                }
            });
        }

        private static int clamp(int value) {
            return value < 0 ? 0 : (value > 255 ? 255 : value);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Bitmap bitmap = frame;
            if (bitmap != null) {
                bounds.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
        }
    }
}
