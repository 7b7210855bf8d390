/*
 * Plays asset sounds one at a time on a single MediaPlayer, which is created on the first play and
 * reused after that. Each play resets the player, loads the asset's byte range and starts it,
 * preparing synchronously. The completion listener forwards to whichever callback is current when
 * a sound ends. After release the next play creates a new player, but the callback must be set
 * again because release clears it.
 */
package com.synelio.common.tripartite_widget.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.synelio.common.tools.LogUtils;

import java.io.IOException;

/**
 * Plays short sounds from the app's assets (scan right / wrong beeps) on one MediaPlayer. Each
 * play stops the sound before it; the completion listener hears every sound that plays to its end.
 */
public class Player {

    private final Context mContext;
    private MediaPlayer mMediaPlayer;
    private OnPlayComplete mOnPlayComplete;

    public Player(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Plays the asset file assetName; a missing or unreadable file plays nothing. */
    public void playFileDescriptor(String assetName) {
        AssetFileDescriptor afd = null;
        try {
            afd = mContext.getAssets().openFd(assetName);
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Reads the field when the sound ends, so a callback set or cleared after
                        // play started still takes effect.
                        if (mOnPlayComplete != null) {
                            mOnPlayComplete.onComplete();
                        }
                    }
                });
            }
            // Resetting first lets a new sound cut off one still playing, and returns the player
            // to a state where setDataSource is allowed.
            mMediaPlayer.reset();
            // The descriptor can cover a larger file that holds the asset, so the start offset and
            // length pick out just this asset's bytes.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.showLog("Player: cannot play " + assetName + ": " + e.getMessage());
        } finally {
            // The caller may close the descriptor as soon as setDataSource returns. Closing it in
            // finally also covers the failure paths.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void setOnPlayComplete(OnPlayComplete onPlayComplete) {
        mOnPlayComplete = onPlayComplete;
    }

    public void stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Nothing was playing.
            }
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mOnPlayComplete = null;
    }

    public interface OnPlayComplete {
        void onComplete();
    }
}
