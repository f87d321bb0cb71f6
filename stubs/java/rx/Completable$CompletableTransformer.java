/*
 * Stand-in for RxJava 1.1's rx.Completable.CompletableTransformer, which RxJava 1.3.8 (the version served beside
 * Retrofit's RxJava 1 adapter) no longer has. rxlifecycle 0.6.1's LifecycleTransformer names it, so without it no
 * lifecycle binding (RxHttp's bindUntilEvent) loads. Declared under the nested class's binary name.
 */
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
