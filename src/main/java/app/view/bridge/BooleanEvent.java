/*
 * Holds a boolean and a kind, and hands the boolean to a StateListener: kind 1 calls
 * onStateChanged, and any other kind calls onFlagChanged. tryLatch uses the same flag as a
 * one-shot latch.
 */
package app.view.bridge;

import ads.bridge.ListenerAction;
import ads.bridge.StateListener;

public class BooleanEvent implements ListenerAction {
    public final int kind;
    public boolean flag;

    public BooleanEvent(boolean flag, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: this.flag = flag;
            break;
            default: this.flag = flag;
        }
    }

    /**
     * Leaves flag false, so the first tryLatch succeeds.
     */
    public BooleanEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void apply(Object listener) {
        switch (this.kind) {
            case 1:
                boolean current = this.flag;
                ((StateListener) listener).onStateChanged(current);
                break;
            default:
                boolean value = this.flag;
                ((StateListener) listener).onFlagChanged(value);
        }
    }

    /**
     * Returns true only for the first caller that finds flag false. That caller sets it and wakes
     * threads waiting on this object; later calls return false.
     */
    public synchronized boolean tryLatch() {
        if (this.flag) {
            return false;
        }
        this.flag = true;
        notifyAll();
        return true;
    }
}
