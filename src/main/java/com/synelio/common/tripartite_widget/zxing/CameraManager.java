package com.synelio.common.tripartite_widget.zxing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for code scanning (one per app). initFullFrame sets it up so that the whole
 * preview frame is decoded; openDriver opens the camera on a preview surface and closeDriver
 * releases it. Without a camera openDriver throws IOException and the light calls do nothing.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static CameraManager sCameraManager;

    private final boolean mFullFrame;
    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private boolean mPreviewing;

    private CameraManager(boolean fullFrame) {
        mFullFrame = fullFrame;
    }

    /** Sets up the camera manager to decode the whole preview frame. */
    public static synchronized void initFullFrame(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(true);
        }
    }

    public static synchronized CameraManager get() {
        return sCameraManager;
    }

    /** Opens the camera (once) and shows its preview on holder. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (mCamera == null) {
            Camera camera;
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera in use or unavailable", e);
            }
            if (camera == null) {
                throw new IOException("no back camera");
            }
            mCamera = camera;
            configure();
        }
        mCamera.setPreviewDisplay(holder);
    }

    private void configure() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                // The largest size up to 1920 wide keeps decoding quick enough.
                for (Camera.Size size : sizes) {
                    if (size.width <= 1920 && (best == null || size.width * size.height > best.width * best.height)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(90);
            mPreviewSize = mCamera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            // A camera that refuses the settings still previews with its defaults.
        }
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
            mPreviewSize = null;
        }
    }

    /** Releases the camera and forgets this set-up; initFullFrame starts a new one. */
    public void destroy() {
        synchronized (CameraManager.class) {
            closeDriver();
            if (sCameraManager == this) {
                sCameraManager = null;
            }
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message what: obj is the YUV data, arg1 and arg2
     * the frame's width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing || handler == null) {
            return;
        }
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = mPreviewSize != null ? mPreviewSize : camera.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /** The luminance of a preview frame, whole (full frame) for decoding. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (mFullFrame) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        int side = Math.min(width, height) * 3 / 4;
        return new PlanarYUVLuminanceSource(data, width, height, (width - side) / 2, (height - side) / 2, side, side, false);
    }

    public synchronized void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void offLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) {
            return;
        }
        parameters.setFlashMode(mode);
        mCamera.setParameters(parameters);
    }
}
