// Stand-in for AudioWife (nl.changer:audiowife, not served), under the machine-made names the recovered song
// preview uses: a small controller that plays a sound with Android's MediaPlayer and keeps a play view, a
// pause view, a seek bar and two time labels up to date. m = the instance, n = the sound, a() = the
// instance, b() = pause, c() = shows the stopped state, d() = release, e(ms) = shows the time played.
// Fields: a = handler, b = player, c = seek bar, d/e = play/pause views, f/g = time played / total time,
// i/j = what a play / pause click also runs, l = what the end of the sound does.
package gn;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class a_2 {
    public static a_2 m;
    public static Uri n;

    public Handler a;
    public MediaPlayer b;
    public SeekBar c;
    public View d;
    public View e;
    public TextView f;
    public TextView g;
    public final List<View.OnClickListener> i = new ArrayList<>();
    public final List<View.OnClickListener> j = new ArrayList<>();
    public final MediaPlayer.OnCompletionListener l = player -> {
        stopUpdates();
        showPlay(true);
        if (c != null) {
            c.setProgress(0);
        }
        e(0);
    };

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            if (b != null && b.isPlaying()) {
                int position = b.getCurrentPosition();
                if (c != null) {
                    c.setProgress(position);
                }
                e(position);
                a.postDelayed(this, 100);
            }
        }
    };

    public static a_2 a() {
        if (m == null) {
            m = new a_2();
        }
        return m;
    }

    void play() {
        if (b == null) {
            return;
        }
        b.start();
        if (a != null) {
            a.removeCallbacks(update);
            a.post(update);
        }
    }

    public void b() {
        if (b != null && b.isPlaying()) {
            b.pause();
        }
        stopUpdates();
    }

    public void c() {
        showPlay(true);
    }

    public void d() {
        stopUpdates();
        if (b != null) {
            b.release();
            b = null;
        }
        i.clear();
        j.clear();
        m = null;
    }

    public void e(int positionMillis) {
        if (f != null) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(positionMillis);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(positionMillis) - TimeUnit.MINUTES.toSeconds(minutes);
            f.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }
    }

    void showPlay(boolean stopped) {
        if (d != null) {
            d.setVisibility(stopped ? View.VISIBLE : View.GONE);
        }
        if (e != null) {
            e.setVisibility(stopped ? View.GONE : View.VISIBLE);
        }
    }

    private void stopUpdates() {
        if (a != null) {
            a.removeCallbacks(update);
        }
    }
}
