/*
 * Exercises three paging data sources against the server replacement. Each test calls a source's
 * load method directly, with a hand-built callback that collects what it delivers.
 * TestServer.await then runs the main looper until the source's state value or the collected
 * results show the answer arrived, since network answers come back on other threads. Comments are
 * paged by page number, clips by the key of the last clip loaded, and a request without a session
 * must end in ERROR with nothing delivered.
 */
package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;
import androidx.paging.PageKeyedDataSource;

import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Comment;
import com.rendarix.janu_status.data.models.Notification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Paging sources against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PagingSourcesTest {
    private Server server;

    /**
     * Starting and stopping around every test gives each test its own server instance.
     */
    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void commentsLoadByPageNumber() throws Exception {
        TestServer.signIn("commenter");
        Clip clip = TestServer.postClip("talked about");
        // Seventeen comments with a page size of 15 split as 15 + 2, so the test sees one full
        // page and one short last page.
        for (int i = 1; i <= 17; i++) {
            TestServer.api().addClipComment(clip.id, "comment " + i).execute();
        }
        CommentDataSource source = new CommentDataSource(clip.id);
        List<Comment> first = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        // Requests 15 items with placeholders off.
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(15, false),
                new PageKeyedDataSource.LoadInitialCallback<Integer, Comment>() {
                    // The five-argument form forwards to the three-argument one, so the items and
                    // the next key are recorded whichever form the source calls.
                    @Override
                    public void onResult(@NonNull List<Comment> data, int position, int totalCount, Integer previous, Integer next) {
                        onResult(data, previous, next);
                    }

                    @Override
                    public void onResult(@NonNull List<Comment> data, Integer previous, Integer next) {
                        first.addAll(data);
                        keys.add(next);
                    }
                });
        TestServer.await(() -> source.state.getValue() == LoadState.LOADED);
        assertEquals(15, first.size());
        // After page 1 the source hands back 2 as the key of the next page.
        assertEquals(Integer.valueOf(2), keys.get(0));

        List<Comment> second = new ArrayList<>();
        // Loads the page for key 2 with the same page size of 15.
        source.loadAfter(new PageKeyedDataSource.LoadParams<>(2, 15), new PageKeyedDataSource.LoadCallback<Integer, Comment>() {
            @Override
            public void onResult(@NonNull List<Comment> data, Integer adjacent) {
                second.addAll(data);
                keys.add(adjacent);
            }
        });
        // Awaiting the second key matters: the state may still read LOADED from the first page, so
        // checking the state alone could pass before the second answer arrives.
        TestServer.await(() -> keys.size() == 2 && source.state.getValue() == LoadState.LOADED);
        assertEquals(2, second.size());
        // The short page still yields the key 3, one past the page just loaded.
        assertEquals(Integer.valueOf(3), keys.get(1));
        List<String> texts = new ArrayList<>();
        for (Comment comment : first) texts.add(comment.text);
        for (Comment comment : second) texts.add(comment.text);
        // Seventeen distinct texts show the two pages do not overlap and together hold every
        // posted comment.
        assertEquals(17, new java.util.HashSet<>(texts).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void clipsLoadAfterTheLastClipsId() throws Exception {
        // Clips are posted oldest first, so the expected order below is the reverse of posting.
        TestServer.signIn("poster");
        Clip oldest = TestServer.postClip("one");
        Clip middle = TestServer.postClip("two");
        Clip newest = TestServer.postClip("three");
        // The source takes its settings from a Bundle; with count 2, the first load is expected to
        // hold two clips.
        Bundle args = new Bundle();
        args.putBoolean("mine", true);
        args.putInt("count", 2);
        ClipKeyedSource source = new ClipKeyedSource(args);
        List<Clip> first = new ArrayList<>();
        // A null initial key with a size of 2; the raw callback types are why unchecked warnings
        // are suppressed.
        source.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(null, 2, false),
                new ItemKeyedDataSource.LoadInitialCallback() {
                    @Override
                    public void onResult(@NonNull List data, int position, int totalCount) {
                        first.addAll(data);
                    }

                    @Override
                    public void onResult(@NonNull List data) {
                        first.addAll(data);
                    }
                });
        TestServer.await(() -> source.loadState.getValue() == LoadState.LOADED);
        // The newest clip comes first.
        assertEquals(newest.id, first.get(0).id);
        assertEquals(middle.id, first.get(1).id);

        List<Clip> next = new ArrayList<>();
        // The key of the second clip loaded, the middle one, asks for what comes after it, which
        // leaves only the oldest.
        source.loadAfter(new ItemKeyedDataSource.LoadParams<>(source.getKey(first.get(1)), 2),
                new ItemKeyedDataSource.LoadCallback() {
                    @Override
                    public void onResult(@NonNull List data) {
                        next.addAll(data);
                    }
                });
        // Waits on the collected list rather than on the state, which may already read LOADED.
        TestServer.await(() -> !next.isEmpty());
        assertEquals(1, next.size());
        assertEquals(oldest.id, next.get(0).id);
    }

    @Test
    public void anErrorAnswerSetsErrorWithoutCallingBack() throws Exception {
        // With the stored token removed, the request goes out without a session, and the server is
        // expected to answer with an error.
        Prefs.remove("server_token");
        NotificationDataSource source = new NotificationDataSource();
        List<Notification> delivered = new ArrayList<>();
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(15, false),
                new PageKeyedDataSource.LoadInitialCallback<Integer, Notification>() {
                    @Override
                    public void onResult(@NonNull List<Notification> data, int position, int totalCount, Integer previous, Integer next) {
                        delivered.addAll(data);
                    }

                    @Override
                    public void onResult(@NonNull List<Notification> data, Integer previous, Integer next) {
                        delivered.addAll(data);
                    }
                });
        TestServer.await(() -> source.state.getValue() == LoadState.ERROR);
        // ERROR is reached without the callback receiving any item.
        assertFalse(delivered.size() > 0);
    }
}
