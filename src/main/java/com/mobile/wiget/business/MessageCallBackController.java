/*
 * Moves message notifications onto the main thread and fans them out to two listeners.
 * MessageNotify packs the event code and text into a Message for a main-looper Handler. MyHandler
 * later calls the logon listener first and then the general listener, each only if it is set.
 */
package com.mobile.wiget.business;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class MessageCallBackController
{
  private static final int MESSAGE_CALLBACK = 1;
  private Handler handler = null;
  private static final String TAG = "MessageCallBackController";
  private MessageCallBackControllerListener mListener = null;
  private MessageCallBackControllerListener mListenerLogonController = null;
  
  @SuppressLint("HandlerLeak")
  private class MyHandler
    extends Handler
  {
    public MyHandler(Looper looper)
    {
      super(looper);
    }
    
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
      case MESSAGE_CALLBACK: 
        int event = msg.arg1;
        
        // messValue must be non-null because its length() is read. The length passed on is this
        // string's length, and the caller's length and uwResult are replaced by that value and 0.
        String messValue = (String)msg.obj;
        if (MessageCallBackController.this.mListenerLogonController != null) {
          MessageCallBackController.this.mListenerLogonController.MessageNotify(event, messValue, messValue.length(), 0);
        }
        if (MessageCallBackController.this.mListener != null) {
          MessageCallBackController.this.mListener.MessageNotify(event, messValue, messValue.length(), 0);
        }
      }
    }
  }
  
  /**
   * Can be called from any thread, since delivery happens on the main looper; only event and
   * messValue travel in the Message.
   */
  void MessageNotify(int event, String messValue, int length, int uwResult)
  {
    if (this.handler == null)
    {
      Log.e(TAG, "handler == null");
      return;
    }
    Message msg = new Message();
    msg.what = MESSAGE_CALLBACK;
    msg.arg1 = event;
    msg.obj = messValue;
    this.handler.sendMessage(msg);
  }
  
  public void setOnRefreshListener(MessageCallBackControllerListener listener)
  {
    this.mListener = listener;
  }
  
  public void setOnRefreshListenerFromLogonController(MessageCallBackControllerListener listener)
  {
    this.mListenerLogonController = listener;
  }
  
  public MessageCallBackController(MessageCallBackControllerListener listener)
  {
    this.mListener = listener;
    this.handler = new MyHandler(Looper.getMainLooper());
  }
  
  /**
   * Leaves the general listener unset until setOnRefreshListener is called.
   */
  public MessageCallBackController()
  {
    this.handler = new MyHandler(Looper.getMainLooper());
  }
  
  public static abstract interface MessageCallBackControllerListener
  {
    public abstract void MessageNotify(int event, String messValue, int length, int uwResult);
  }
}
