package com.rendarix.janu_status.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.data.dbs.ClientDatabase;
import com.rendarix.janu_status.data.entities.Draft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.daos.DraftDao;

/** The drafts database the app registers, through DraftDao. */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {
    @Test
    public void draftsAreReadBackNewestFirstPageByPageAndDeleted() {
        ClientDatabase database = MainApplication.services.get(ClientDatabase.class);
        // No caller saves a draft yet (the DAO has no insert), so the rows go in through the database's own SQL.
        SupportSQLiteDatabase sql = database.getOpenHelper().getWritableDatabase();
        for (String video : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            sql.execSQL("INSERT INTO drafts (video, description, is_private, has_comments, allow_duet, latitude, song_id)"
                    + " VALUES (?, ?, 0, 1, 0, ?, ?)", new Object[] {video, "About " + video, 1.5, 7});
        }
        DraftDao drafts = database.draftDao();
        List<Draft> first = drafts.getPageAfter(2);
        Draft newest = first.get(0);
        assertEquals("c.mp4 About c.mp4 false true false 1.5 null 7", newest.video + " " + newest.description + " "
                + newest.isPrivate + " " + newest.commentsEnabled + " " + newest.duetEnabled + " " + newest.latitude + " "
                + newest.longitude + " " + newest.songId);
        assertEquals("b.mp4", first.get(1).video);
        List<Draft> next = drafts.getPage(first.get(1).id, 2);
        assertEquals(1, next.size());
        assertEquals("a.mp4", next.get(0).video);

        drafts.delete(newest);
        assertEquals("b.mp4", drafts.getPageAfter(5).get(0).video);
        drafts.deleteAll();
        assertTrue(drafts.getPageAfter(5).isEmpty());
    }
}
