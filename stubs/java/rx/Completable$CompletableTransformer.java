/*
 * Stand-in for RxJava 1.1's rx.Completable.CompletableTransformer (binary name rx.Completable$CompletableTransformer),
 * which rxlifecycle 0.6.1's transformers implement; RxJava 1.3 renamed it Completable.Transformer, so without it the
 * JVM refuses to load rxlifecycle's bindUntilEvent transformer. The app uses no Completable.
 */
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
