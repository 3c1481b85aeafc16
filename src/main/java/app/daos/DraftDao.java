package app.daos;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.rendarix.janu_status.data.entities.Draft;

import java.util.List;

/**
 * The drafts, newest first, paged by id.
 */
@Dao
public interface DraftDao {
    @Query("SELECT * FROM drafts WHERE id < :beforeId ORDER BY id DESC LIMIT :count")
    List<Draft> getPage(Integer beforeId, int count);

    @Query("SELECT * FROM drafts ORDER BY id DESC LIMIT :count")
    List<Draft> getPageAfter(int count);

    /** Saves a new draft; returns its id. */
    @Insert
    long insert(Draft draft);

    @Delete
    void delete(Draft draft);

    @Query("DELETE FROM drafts")
    void deleteAll();
}
