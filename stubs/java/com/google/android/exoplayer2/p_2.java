// Stand-in for ExoPlayer's Player under its machine-made name (c_2 = EventListener, d_2 = Events); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.exoplayer2;

public interface p_2 {
    interface c_2 {
        default void v(m_2 metadata) {
        }

        default void B(p_2 player, d_2 events) {
        }
    }

    final class b_2 {
    }

    final class d_2 {
        public final app.events.EventFlags flags;

        public d_2(app.events.EventFlags flags) {
            this.flags = flags;
        }
    }
}
