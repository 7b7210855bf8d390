/*
 * Main-thread Handler that drives a scan loop with a private decode thread. It asks the camera for
 * a preview frame delivered to that thread, decodes it there, and posts success or failure back to
 * itself. On failure it requests the next frame while mRunning is true. On success it clears
 * mRunning and passes the result to the fragment, which must call restartPreviewAndDecode to scan
 * again. quitSynchronously stops the thread and drops queued replies.
 */
package com.synelio.usercenter.fragment.labors_sign_in;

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
import com.synelio.common.tripartite_widget.zxing.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 人员签到扫码的解码处理：在后台线程解码相机预览帧，解出二维码后在主线程交给
 * LaborsSignInCaptureFragment.handleDecode，未解出则继续取下一帧。
 */
public final class SignInCaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final LaborsSignInCaptureFragment mFragment;
    private final MultiFormatReader mReader;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    /**
     * Gates whether a failed frame leads to another frame request. It is set by
     * restartPreviewAndDecode and cleared on success and on quit.
     */
    private boolean mRunning;

    public SignInCaptureActivityHandler(LaborsSignInCaptureFragment fragment, Vector<BarcodeFormat> decodeFormats,
                                        String characterSet) {
        // Bound to the main looper, so replies reach the fragment on the UI thread whichever
        // thread builds the handler.
        super(Looper.getMainLooper());
        mFragment = fragment;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list adds no hint, so the reader tries every format it supports
        // by default.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        mReader = new MultiFormatReader();
        mReader.setHints(hints);
        mDecodeThread = new HandlerThread("SignInDecodeThread");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    // decode treats arg1 as the width and arg2 as the height of the frame bytes in
                    // obj.
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    /**
     * 解码一帧（在解码线程上运行），结果发回主线程
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
            // decodeWithState reuses the hints set once in the constructor instead of passing them
            // for every frame.
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | RuntimeException e) {
            // 本帧没有可识别的码
        } finally {
            // Resets after every attempt, success or failure, so state from one frame does not
            // carry over to the next.
            mReader.reset();
        }
        // Exactly one reply is sent per frame, so the loop continues until a success or a stop.
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DECODE_SUCCEEDED:
                // 暂停取帧，由页面在处理完结果后调用 restartPreviewAndDecode
                mRunning = false;
                mFragment.handleDecode((Result) msg.obj, null);
                break;
            case DECODE_FAILED:
                // A failure that arrives after a success or a quit is dropped here, so no new
                // frame is requested.
                if (mRunning && CameraManager.get() != null) {
                    CameraManager.get().requestPreviewFrame(mDecodeHandler, DECODE);
                }
                break;
        }
    }

    /**
     * 重新开始取帧解码
     */
    public void restartPreviewAndDecode() {
        mRunning = true;
        if (CameraManager.get() != null) {
            CameraManager.get().requestPreviewFrame(mDecodeHandler, DECODE);
        }
        mFragment.drawViewfinder();
    }

    /**
     * 停止预览和解码线程，返回时不再有结果送达
     */
    public void quitSynchronously() {
        mRunning = false;
        if (CameraManager.get() != null) {
            CameraManager.get().stopPreview();
        }
        // quit stops the decode looper, and join waits up to 500 ms for the thread to end. If the
        // wait is interrupted, the interrupt flag is restored rather than lost.
        mDecodeThread.quit();
        try {
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Removes replies already queued on the main thread, so no handleDecode call follows a
        // stop.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
