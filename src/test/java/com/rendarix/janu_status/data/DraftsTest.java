/*
 * Inserts three drafts through the DraftDao of the app's registered ClientDatabase, then checks
 * that fields round-trip, that pages come back newest first, and that delete and deleteAll work.
 */
package com.rendarix.janu_status.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        DraftDao drafts = MainApplication.services.get(ClientDatabase.class).draftDao();
        for (String video : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            Draft draft = new Draft();
            draft.video = video;
            draft.description = "About " + video;
            draft.commentsEnabled = true;
            draft.latitude = 1.5;
            draft.songId = 7;
            drafts.insert(draft);
        }
        // getPageAfter(2) returns the two newest drafts, c then b.
        List<Draft> first = drafts.getPageAfter(2);
        Draft newest = first.get(0);
        // Fields that were never set come back as their defaults: isPrivate and duetEnabled are
        // false and longitude is null. The set fields keep their values.
        assertEquals("c.mp4 About c.mp4 false true false 1.5 null 7", newest.video + " " + newest.description + " "
                + newest.isPrivate + " " + newest.commentsEnabled + " " + newest.duetEnabled + " " + newest.latitude + " "
                + newest.longitude + " " + newest.songId);
        assertEquals("b.mp4", first.get(1).video);
        // getPage(id, 2) continues after draft b's id, and only a is older.
        List<Draft> next = drafts.getPage(first.get(1).id, 2);
        assertEquals(1, next.size());
        assertEquals("a.mp4", next.get(0).video);

        drafts.delete(newest);
        assertEquals("b.mp4", drafts.getPageAfter(5).get(0).video);
        drafts.deleteAll();
        assertTrue(drafts.getPageAfter(5).isEmpty());
    }
}
