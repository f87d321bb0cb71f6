/*
 * One shared RxHttp instance configures and starts a request: with(context) stores a weak
 * reference to the context and turns lifecycle binding back on. The setters adjust the shared
 * instance, and subscriber() hands context and dialog flag to the ApiSubscriber. It then
 * subscribes on the io scheduler with results delivered on the Android main thread. The
 * wait-dialog flag and the observable are not reset by with(), so they carry over to later
 * requests until set again. The two static helpers turn image paths or files into multipart parts.
 */
package com.example.administrator.hangzhoudongzhan.net;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxHttp {
  /**
   * Weak, so the activity can still be collected; get() then returns null.
   */
  private static WeakReference<Context> mContext;
  public static RxHttp instance = new RxHttp();
  private Observable observable;
  private boolean isShowWaitingDialog = false;
  private static boolean isBindActivityLife = true;

  public static RxHttp with(Context context) {
    mContext = new WeakReference<>(context);
    isBindActivityLife = true;
    return instance;
  }


  public RxHttp setShowWaitingDialog(boolean showWaitingDialog) {
    isShowWaitingDialog = showWaitingDialog;
    return instance;
  }

  /**
   * Call after with(), which sets binding back to true.
   */
  public RxHttp setBindActivityLife(boolean bindActivityLife) {
    isBindActivityLife = bindActivityLife;
    return instance;
  }



  public RxHttp setObservable(Observable mObservable) {
    this.observable = mObservable;
    return instance;
  }

  /**
   * 订阅请求，按设置显示等待框并绑定页面生命周期
   */
  public RxHttp subscriber(ApiSubscriber subscriber) {
    //提前调用,用于等待框的显示
    subscriber.setmCtx(mContext.get());
    subscriber.setShowWaitDialog(isShowWaitingDialog);
    // Binding casts the context to RxAppCompatActivity and unsubscribes when the activity reaches
    // STOP; turn binding off for any other context.
    if (isBindActivityLife) {
      observable.subscribeOn(Schedulers.io())
          .compose(((RxAppCompatActivity) mContext.get()).bindUntilEvent(ActivityEvent.STOP))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subscriber);
    } else {
      observable.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subscriber);
    }
    return instance;
  }


  /**
   * 根据路径生成表单
   *
   * @param paths 单张 List.size 1 多张 >1
   * @return 多图传入的map
   */
  public static Map<String, RequestBody> pathsToMultipartBody(List<String> paths) {
    // Insertion order is kept, so parts follow the list order.
    Map<String, RequestBody> multipartBodyMap = new LinkedHashMap<>();
    // A null or empty list gives an empty map.
    if (paths == null || paths.size() == 0) return multipartBodyMap;
    for (int i = 0; i < paths.size(); i++) {
      File file = new File(paths.get(i));
      // Every part is labelled image/jpeg, whatever the file's extension.
      RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
      // Index 0 with file a.jpg gives the key 0";filename="a.jpg, which inside a quoted part name
      // yields name 0 and filename a.jpg.
      String key = i + "\";filename=\"" + file.getName();
      multipartBodyMap.put(key, requestBody);
    }
    return multipartBodyMap;
  }

  /**
   * @param files 图片文件列表
   * @return 多图传入的map
   */
  public static Map<String, RequestBody> filesToMultipartBody(List<File> files) {
    Map<String, RequestBody> multipartBodyMap = new LinkedHashMap<>();
    if (files == null || files.size() == 0) return multipartBodyMap;
    for (int i = 0; i < files.size(); i++) {
      RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), files.get(i));
      // Same key form as pathsToMultipartBody, built from the file's own name.
      String key = i + "\";filename=\"" + files.get(i).getName();
      multipartBodyMap.put(key, requestBody);
    }
    return multipartBodyMap;
  }
}
