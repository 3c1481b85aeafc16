package app.rx.observers;

import ol.e_2;

public abstract class DownstreamObserver<T, R> implements e_2<T>, ul.a_2<R> {
    public final e_2<? super R> downstream;
    public boolean done;
    public pl.b_2 upstream;
    public ul.a_2<T> queue;

    public DownstreamObserver(e_2<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void c(pl.b_2 upstream) {
        // Only one upstream is accepted. When validate fails, the rest is skipped.
        if (sl.a_2.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            if (upstream instanceof ul.a_2) {
                // The upstream is kept as a queue only when it also implements ul.a_2.
                this.queue = (ul.a_2) upstream;
            }
            // Called last, so upstream and queue are set before downstream sees this observer.
            downstream.c(this);
        }
    }

    @Override
    public void dispose() {
        // Requires c to have set upstream first.
        this.upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }
}
