/*
 * Runs one delayed callback on the Android main thread through an RxJava timer. It keeps the
 * latest subscription so the timer can be cancelled before it fires.
 */
package com.valrifen.utils;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DelayedTimer {
    /**
     * Set in onSubscribe, and null until the first schedule call, which dispose() tolerates.
     */
    private Disposable disposable;

    public void dispose() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * Fires the callback once, after delay milliseconds, on the AndroidSchedulers.mainThread() scheduler. dispose()
     * reaches only the most recently subscribed timer.
     */
    public void schedule(long delay, final TimerCallback callback) {
        // Observable.timer emits the single value 0 after the delay and then completes. So onTick
        // always receives 0, and onComplete then releases the subscription.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long t) {
                        // A null callback still lets the timer run and complete; it just delivers
                        // nothing.
                        if (callback != null)
                            callback.onTick(t);
                    }
                });

    }


    public interface TimerCallback {
        void onTick(long diff);
    }
}
