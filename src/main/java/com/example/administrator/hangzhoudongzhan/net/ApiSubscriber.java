/*
 * Handles the ResponseEntity from a request stream and routes it by its error code. Code 0 hands
 * the data to the next-listener, -110 sends the user to the login screen, and any other code
 * passes the response's message to the error listener. A failed request is logged, reduced to one
 * message and passed to the error listener. When the wait dialog is enabled, onStart shows a
 * LoadingWaitDialog and onCompleted or onError dismisses it. setmCtx and setShowWaitDialog must be
 * called before subscribing, since onStart reads both.
 */
package com.example.administrator.hangzhoudongzhan.net;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.example.administrator.hangzhoudongzhan.R;
import com.example.administrator.hangzhoudongzhan.activity.LoginActivity;
import com.example.administrator.hangzhoudongzhan.base.BaseActivity;
import com.example.administrator.hangzhoudongzhan.view.LoadingWaitDialog;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ApiSubscriber<T> extends Subscriber<ResponseEntity<T>> {


  /**
   * Used for the wait dialog, the login redirect and the failure text; it stays null until setmCtx
   * is called.
   */
  private Context mCtx;
  private SubscriberOnNextListener mNextListener;
  private SubscriberOnErrorListener mErrorListenr;
  public ApiSubscriber(SubscriberOnNextListener mNextListener,
                       SubscriberOnErrorListener mErrorListenr) {
    this.mNextListener = mNextListener;
    this.mErrorListenr = mErrorListenr;
  }

  /**
   * This constructor leaves the error listener null, so non-zero codes other than -110, and
   * request failures, reach no callback.
   */
  public ApiSubscriber(SubscriberOnNextListener mNextListener) {
    this.mNextListener = mNextListener;
  }

  //是否显示等待框
  private boolean isShowWaitDialog;

  public void setShowWaitDialog(boolean showWaitDialog) {
    isShowWaitDialog = showWaitDialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The dialog is built from mCtx here, so mCtx must already be set or the dialog gets a null
    // context.
    if (isShowWaitDialog) {
      showWaitDialog();
    }
  }

  public void setmCtx(Context mCtx) {
    this.mCtx = mCtx;
  }

  @Override
  public void onCompleted() {
    if (isShowWaitDialog) {
      dismissDialog();
    }
  }

  @Override
  public void onNext(ResponseEntity<T> tResponseEntity) {
    // Assumes getError() is present on every response; the code picks the branch, for example 0
    // delivers data and -110 forces a new login.
    switch (tResponseEntity.getError().getCode()) {
      case 0:
        mNextListener.onNext(tResponseEntity.getData());
        // dismissDialog checks isShowing, so any further onCompleted call finds nothing to close.
        onCompleted();
        break;
      case -110:
        // -110 closes every other activity, opens LoginActivity and then closes this one; a
        // context that is not a BaseActivity skips all of this.
        if (mCtx instanceof BaseActivity) {
          ((BaseActivity) (mCtx)).finishAllExceptCurrentActivity();
          mCtx.startActivity(new Intent(mCtx,LoginActivity.class));
          ((BaseActivity) (mCtx)).finish();
        }
        break;
      default:
        if (mErrorListenr != null) {
          mErrorListenr.onError(tResponseEntity.getError().getMsg());
        }
        break;
    }
  }


  @Override
  public void onError(Throwable throwable) {
    Log.e("tyxError", throwable.toString());
    if (isShowWaitDialog) {
      dismissDialog();
    }
    // Walks the cause chain, keeping the last throwable that still has a cause
    Throwable tempThrow = throwable;
    while (throwable.getCause() != null) {
      tempThrow = throwable;
      throwable = throwable.getCause();
    }

    // The error listener hears of every failed request: an HTTP error by its message, any other
    // failure (no connection, timeout, unreadable answer) as the network failure text.
    String message = mCtx == null ? null : mCtx.getString(R.string.NETWORKSUCCESS);
    // For an HTTP error, its message replaces the default text only when non-empty; an empty
    // message keeps the default.
    if (tempThrow instanceof HttpException) {
      HttpException httpException = (HttpException) tempThrow;
      if(!TextUtils.isEmpty(httpException.getMessage())){
        message = httpException.getMessage();
      }

    } else if (tempThrow instanceof JsonParseException || tempThrow instanceof JSONException
        || tempThrow instanceof ParseException || tempThrow instanceof UnknownHostException
        || tempThrow instanceof SocketTimeoutException) {

    } else {
      // Parse, unknown-host and timeout failures keep the default text silently; only failures
      // outside those types also get a stack trace.
      tempThrow.printStackTrace();
    }
    if (mErrorListenr != null) {
      mErrorListenr.onError(message);
    }
  }


  private LoadingWaitDialog waitingDialog;

  private void dismissDialog() {
    if (waitingDialog != null && waitingDialog.isShowing()) {
      waitingDialog.dismiss();
    }
  }

  /**
   * Builds the dialog once and reuses it on later starts; because it ignores back presses and
   * outside touches, only dismissDialog closes it.
   */
  private void showWaitDialog() {
    if (waitingDialog == null) {
      waitingDialog = new LoadingWaitDialog(mCtx);
      waitingDialog.setCanceledOnTouchOutside(false);
      waitingDialog.setCancelable(false);
    }
    waitingDialog.show();
  }

}
