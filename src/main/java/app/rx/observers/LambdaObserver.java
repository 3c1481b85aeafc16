package app.rx.observers;

import com.kaopiz.kprogresshud.g_2;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import ol.e_2;

public final class LambdaObserver<T> extends AtomicReference<pl.b_2> implements e_2<T>, pl.b_2 {

    private static final long serialVersionUID = -7251123623727029452L;
    public final rl.b_2<? super T> onNext;
    public final rl.b_2<? super Throwable> onError;
    public final rl.a_2 onComplete;
    public final rl.b_2<? super pl.b_2> onSubscribe;

    public LambdaObserver(rl.b_2<? super T> onNext, rl.b_2<? super Throwable> onError, rl.a_2 onComplete, rl.b_2<? super pl.b_2> onSubscribe) {
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void a(Throwable t) {
        // Once disposed, errors go to am.a_2.a and never reach onError.
        if (!isDisposed()) {
            // Marked disposed before onError runs, so any later terminal or item call is ignored.
            lazySet(sl.a_2.DISPOSED);
            try {
                onError.a(t);
            } catch (Throwable e) {
                g_2.l(e);
                // When onError itself throws, the original error and the new one are passed on
                // together.
                am.a_2.a(new ql.a_2(Arrays.asList(t, e)));
            }
        } else {
            am.a_2.a(t);
        }
    }

    @Override
    public void b() {
        if (!isDisposed()) {
            lazySet(sl.a_2.DISPOSED);
            try {
                Objects.requireNonNull(onComplete);
            } catch (Throwable t) {
                g_2.l(t);
                am.a_2.a(t);
            }
        }
    }

    @Override
    public void c(pl.b_2 d) {
        // setOnce makes only the first upstream count. onSubscribe runs just for that one.
        if (sl.a_2.setOnce(this, d)) {
            try {
                onSubscribe.a(this);
            } catch (Throwable e) {
                g_2.l(e);
                // If onSubscribe throws, the upstream is disposed and the error goes through a.
                d.dispose();
                a(e);
            }
        }
    }

    @Override
    public void dispose() {
        sl.a_2.dispose(this);
    }

    @Override
    public void e(T item) {
        if (!isDisposed()) {
            try {
                onNext.a(item);
            } catch (Throwable e) {
                g_2.l(e);
                get().dispose();
                a(e);
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == sl.a_2.DISPOSED;
    }
}
