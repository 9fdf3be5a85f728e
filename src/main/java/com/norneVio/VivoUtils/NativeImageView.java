/*
 * An ImageView that downloads its picture from a URL on a new thread and shows it on the thread
 * that built the view. setImageURL makes a GET request and, on HTTP 200, decodes the body into a
 * Bitmap and hands it to handler, whose handleMessage sets it; the callback hears success or
 * failure straight from the worker thread.
 */
package com.norneVio.VivoUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NativeImageView extends ImageView { 
  
    public static final int GET_DATA_SUCCESS = 1;  
    //联网失败  
    public static final int NETWORK_ERROR = 2;  
    //服务器错误  
    public static final int SERVER_ERROR = 3; 
    
    public NativeImageView(Context context) { 
        super(context); 
    } 
  
    public NativeImageView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
    } 
  
    public NativeImageView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
    } 
  
    /**
     * Each call starts its own thread, so after two calls the view shows whichever image's message
     * arrives last.
     */
    public void setImageURL(final String url, final SetImgCallBack callBack) { 
        new Thread() { 
            @SuppressWarnings("deprecation")
			public void run() { 
                try { 
                    URL Url = new URL(url); 
                    HttpURLConnection connection = (HttpURLConnection) Url 
                            .openConnection(); 
  
                    connection.setRequestMethod("GET"); 
                    // Only the connect is limited to 5 s; no read timeout is set here.
                    connection.setConnectTimeout(5000); 
                    //200代表请求成功
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) { 
                        InputStream inputStream = connection.getInputStream(); 
                        //处理服务器返回来的二进制字节流，创建Bitmap  
                        Bitmap mBitmap = BitmapFactory.decodeStream(inputStream); 
  
                        Message message = Message.obtain(); 
                        message.obj = mBitmap; 
                        message.what = GET_DATA_SUCCESS; 
                        inputStream.close(); 
  
                        handler.sendMessage(message); 
                        // Runs on the worker thread, so a callback must post to the UI thread
                        // before touching views; success comes right after the message is queued.
                        callBack.success();   
                    } else { 
                        // Any status other than 200 reports failed and leaves the current image in
                        // place.
                        callBack.failed();  
                    } 
                    connection.disconnect();
  
                } catch (IOException e) { 
                    e.printStackTrace(); 
                    // A malformed URL or a network error ends here, since both are IOExceptions.
                    callBack.failed();  
                } 
            } 
        }.start(); 

    } 
  
    public interface SetImgCallBack{
    	public void success();
    	public void failed();
    }
     
    @SuppressLint("HandlerLeak")
	Handler handler=new Handler(){ 
         public void handleMessage(Message msg) { 
             if(msg.what == GET_DATA_SUCCESS) { 
                 Bitmap mBitmap = (Bitmap) msg.obj; 
                 setImageBitmap(mBitmap);
             } 
          }; 
    };
}
