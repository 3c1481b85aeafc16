/*
 * Base for RxJava operators that sit between an upstream source and a downstream observer. It
 * subscribes the downstream to itself and passes disposal upstream. Subclasses supply onNext,
 * onError, onComplete and the queue methods.
 */
package app.rx.observers;

import io.reactivex.Observer;

public abstract class DownstreamObserver<T, R> implements Observer<T>, io.reactivex.internal.fuseable.QueueDisposable<R> {
    public final Observer<? super R> downstream;
    public boolean done;
    public io.reactivex.disposables.Disposable upstream;
    public io.reactivex.internal.fuseable.QueueDisposable<T> queue;

    public DownstreamObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable upstream) {
        // validate rejects a second subscription, so the first upstream stays in place.
        if (io.reactivex.internal.disposables.DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            // A fusable upstream is also kept as queue, so a subclass can pull items from it
            // directly.
            if (upstream instanceof io.reactivex.internal.fuseable.QueueDisposable) {
                this.queue = (io.reactivex.internal.fuseable.QueueDisposable) upstream;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }
}
