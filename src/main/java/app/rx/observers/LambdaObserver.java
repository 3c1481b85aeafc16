/*
 * Adapts four RxJava callbacks into an Observer, using its own AtomicReference value as the
 * subscription. onSubscribe stores the upstream once. Each terminal event swaps in DISPOSED before
 * calling the user's callback, so later events are dropped or sent to RxJavaPlugins. If onNext or
 * onSubscribe throws, the upstream is disposed and the error goes to onError. If onError or
 * onComplete throws, the error goes to the global handler.
 */
package app.rx.observers;

import io.reactivex.exceptions.Exceptions;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;

public final class LambdaObserver<T> extends AtomicReference<io.reactivex.disposables.Disposable> implements Observer<T>, io.reactivex.disposables.Disposable {

    private static final long serialVersionUID = -7251123623727029452L;
    public final io.reactivex.functions.Consumer<? super T> onNext;
    public final io.reactivex.functions.Consumer<? super Throwable> onError;
    public final io.reactivex.functions.Action onComplete;
    public final io.reactivex.functions.Consumer<? super io.reactivex.disposables.Disposable> onSubscribe;

    public LambdaObserver(io.reactivex.functions.Consumer<? super T> onNext, io.reactivex.functions.Consumer<? super Throwable> onError, io.reactivex.functions.Action onComplete, io.reactivex.functions.Consumer<? super io.reactivex.disposables.Disposable> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void onError(Throwable t) {
        // An error that arrives after disposal or termination cannot reach the onError callback
        // again, so it goes to the global handler instead.
        if (!isDisposed()) {
            // Marking the observer disposed before the callback runs means any re-entrant or later
            // event sees it as finished.
            lazySet(io.reactivex.internal.disposables.DisposableHelper.DISPOSED);
            try {
                onError.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Both the original error and the one thrown by the handler are kept together.
                io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.CompositeException(Arrays.asList(t, e)));
            }
        } else {
            io.reactivex.plugins.RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(io.reactivex.internal.disposables.DisposableHelper.DISPOSED);
            try {
                onComplete.run();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                io.reactivex.plugins.RxJavaPlugins.onError(t);
            }
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // setOnce refuses a second Disposable; it disposes that one and reports the problem to
        // RxJavaPlugins.
        if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, d)) {
            try {
                onSubscribe.accept(this);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // d is disposed here directly, because this observer's own reference still holds
                // it until onError swaps in DISPOSED.
                d.dispose();
                onError(e);
            }
        }
    }

    @Override
    public void dispose() {
        io.reactivex.internal.disposables.DisposableHelper.dispose(this);
    }

    @Override
    public void onNext(T item) {
        if (!isDisposed()) {
            try {
                onNext.accept(item);
            } catch (Throwable e) {
                // Only fatal errors are rethrown; any other throwable disposes the upstream and
                // ends the stream through onError.
                Exceptions.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // True after dispose or after any terminal event, because both store DISPOSED.
        return get() == io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
    }
}
