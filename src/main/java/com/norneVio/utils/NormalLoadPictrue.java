/*
 * Fetches an image over HTTP on a new thread for each request and decodes it to a Bitmap. The
 * outcome is posted to the main looper, so the listener always runs on the UI thread. A non-200
 * response, a timeout, any exception or a body that is not an image all end in onFail.
 */
package com.norneVio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture off the main thread and answers on the main thread.
 */
public class NormalLoadPictrue {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface PicLoadListener {
        void onLoaded(Bitmap bitmap);

        void onFail();
    }

    public NormalLoadPictrue() {
    }

    /**
     * The context is accepted but not stored.
     */
    public NormalLoadPictrue(Context context) {
    }

    public void getPicture(final String url, final PicLoadListener listener) {
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // A five-second limit each for connecting and reading stops a stalled server
                    // from holding the thread without end.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    if (connection.getResponseCode() == 200) {
                        InputStream in = connection.getInputStream();
                        // decodeStream returns null for data it cannot decode, and that null leads
                        // to onFail.
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the posted Runnable can only capture final
                // variables.
                final Bitmap result = bitmap;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onLoaded(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }.start();
    }
}
