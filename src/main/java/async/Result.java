/*
 * Wraps Observable.fromCallable so that a callable runs once per subscription, with success and
 * failure as helpers for writing the callable's body.
 */
package async;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.exceptions.Exceptions;

/**
 * An rx Observable of the outcome of one callable, run when subscribed: success(value) emits the
 * value, failure(error) ends the stream with that error.
 */
public class Result<T> extends Observable<T> {

    private Result(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> Result<T> fromCallable(Callable<? extends T> callable) {
        Observable<T> source = Observable.fromCallable(callable);
        // unsafeSubscribe hands the subscriber straight to the source without rx's safe-subscriber
        // wrapper.
        return new Result<>(subscriber -> source.unsafeSubscribe(subscriber));
    }

    public static <T> T success(T value) {
        return value;
    }

    public static <T> T failure(Throwable error) {
        // The generic return type lets a callable write return failure(e), but the throw means it
        // never returns; a checked error reaches the subscriber wrapped in a RuntimeException.
        throw Exceptions.propagate(error);
    }
}
