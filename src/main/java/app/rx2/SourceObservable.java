package app.rx2;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.SchedulerSupport;
import io.reactivex.Observable;

import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class SourceObservable<T> extends Observable<T> {

    /**
     * Subclasses must implement attach, which takes a callback over Disposable.
     */
    public abstract void attach(@NonNull Consumer<? super io.reactivex.disposables.Disposable> callback);

    @CheckReturnValue
    @SchedulerSupport(SchedulerSupport.NONE)
    @NonNull
    public Observable<T> hideSource() {
        // Returns a new ObservableHide wrapper passed through RxJavaPlugins.onAssembly, never this. Callers therefore get an
        // Observable, not a SourceObservable.
        return RxJavaPlugins.onAssembly(new ObservableHide<T>(this));
    }

}
