/*
 * Registers the client database with the app's service registry and supplies the Room migrations
 * that raise schemas 1, 2 and 3 by one version each. register wraps this module in a
 * ComponentProvider filed under ClientDatabase's class name, so ComponentRegistry.get calls that
 * provider on the first request and keeps what it returns.
 */
package app.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rendarix.janu_status.data.dbs.ClientDatabase;

import app.functional.ComponentHost;
import app.registry.ComponentRegistry;

public class DatabaseModule {
   /**
    * The steps from older schemas to version 4. Their own changes are not known, so each step
    * builds the drafts table of version 4 anew (older drafts are dropped).
    */
   public static final Migration MIGRATION_1 = new DraftsMigration(1);
   public static final Migration MIGRATION_2 = new DraftsMigration(2);
   public static final Migration MIGRATION_3 = new DraftsMigration(3);

   public final Context context;

   public DatabaseModule(Context context) {
      this.context = context;
   }

   public void register(ComponentHost host) {
      ComponentProvider provider = new ComponentProvider(this);
      // The cast requires the host to be a ComponentRegistry; any other ComponentHost throws
      // ClassCastException here.
      ComponentRegistry registry = (ComponentRegistry) host;
      // A later put under the same name replaces this provider and discards any database already
      // built from it.
      registry.providers.put(ClientDatabase.class.getName(), provider);
   }

   private static final class DraftsMigration extends Migration {
      DraftsMigration(int from) {
         // Each step moves exactly one version: from 1 gives 1 to 2, from 3 gives 3 to 4.
         super(from, from + 1);
      }

      @Override
      public void migrate(@NonNull SupportSQLiteDatabase db) {
         // Dropping first makes the CREATE below always produce the version-4 columns, since IF
         // NOT EXISTS would otherwise keep an older drafts table as it was.
         db.execSQL("DROP TABLE IF EXISTS `drafts`");
         db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video` TEXT, `screenshot` TEXT, `preview` TEXT, `description` TEXT, `language` TEXT, `is_private` INTEGER NOT NULL, `has_comments` INTEGER NOT NULL, `allow_duet` INTEGER NOT NULL, `cta_label` TEXT, `cta_link` TEXT, `location` TEXT, `latitude` REAL, `longitude` REAL, `song_id` INTEGER)");
      }
   }
}
