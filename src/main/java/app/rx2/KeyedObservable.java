package app.rx2;

import io.reactivex.annotations.Nullable;
import io.reactivex.Observable;

/**
 * An Observable object devoted to a particular key.
 *
 * @param <K> the key type
 * @param <T> the value type
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {
    /**
     * The key ， final ：final表示该属性不能被改变，一般final和static结合来创建常量
     */
    final K key;

    /**
     * Constructs a KeyedObservable with the given key.
     *
     * @param key the key
     */
    protected KeyedObservable(@Nullable K key) {
        // The key may be null. It is fixed at construction and readable only inside app.rx2.
        this.key = key;
    }
}
