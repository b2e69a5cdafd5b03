/*
 * Adapts a plain Observer so it can receive Maybe signals. create wraps the Observer in
 * BridgeObserver, which forwards a success as one value followed by completion, an empty
 * completion as completion, and an error as an error. The enclosing Observable only hosts the
 * factory.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public final class MaybeObserverBridge<T> extends Observable<T> {
    public static <T> MaybeObserver<T> create(Observer<? super T> t) {
        return new BridgeObserver<>(t);
    }

    public MaybeObserverBridge() {
    }

    @Override
    protected void subscribeActual(Observer<? super T> po) {
        throw new AbstractMethodError();
    }

    static final class BridgeObserver<T> extends DeferredScalarDisposable<T> implements MaybeObserver<T> {
        private static final long serialVersionUID = 7603343402964826922L;

        Disposable upstream;

        BridgeObserver(Observer<? super T> t){
            super(t);
        }

        @Override
        public void onComplete() {
            complete();
        }

        @Override
        public void onError(Throwable t) {
            error(t);
        }

        @Override
        public void onSuccess(T t) {
            // Emits the value and completes the downstream in one step.
            complete(t);
        }

        @Override
        public void dispose() {
            super.dispose();
            // Disposing also cancels the upstream subscription stored in onSubscribe.
            upstream.dispose();
        }

        @Override
        public void onSubscribe(Disposable s) {
            // upstream is stored and the downstream notified only when DisposableHelper.validate accepts s.
            if (DisposableHelper.validate(upstream, s)) {
                upstream = s;

                // Downstream receives this bridge as its Disposable.
                downstream.onSubscribe(this);
            }
        }
    }
}
