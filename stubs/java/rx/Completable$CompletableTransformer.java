/*
 * Stands in for RxJava 1.1's rx.Completable.CompletableTransformer, which RxJava 1.3.8 no longer has but rxlifecycle 0.6.1
 * (RxHttp's bindUntilEvent) still names in its transformers; without it no request bound to an activity can start.
 * Declared top-level under the nested type's binary name.
 */
package rx;

import rx.functions.Func1;

public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
