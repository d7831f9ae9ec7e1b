/*
 * Launches AppActivity, records one UMeng event, polls ua.db for it, then checks that the
 * destroyed activity can be collected; also tests getTestDeviceInfo with a context and with null.
 */
package org.cocos2dx.javascript;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {
    @Test
    public void startsWithTheGameAndRecordsEvents() throws Exception {
        var game = Robolectric.buildActivity(AppActivity.class).setup();
        UMeng.umevent("level_up", new JSONObject().put("level", 2).put("hero", "knight"));
        var db = game.pause().get().getDatabasePath("ua.db").getPath();
        long n = 0;
        // Retries up to 50 times, 100 ms apart, since the row may be written later; a failure to
        // open the file just leads to another try.
        for (int i = 0; i < 50 && n == 0; i++) {
            Thread.sleep(100);
            try (var d = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY)) {
                // Counts rows in table __et whose __e column equals level_up.
                n = DatabaseUtils.queryNumEntries(d, "__et", "__e = ?", new String[] {"level_up"});
            } catch (RuntimeException e) {
            }
        }
        assertEquals(1, n);
        // Once the strong reference is dropped, only this weak reference should still point at the
        // activity.
        var gone = new java.lang.ref.WeakReference<>(game.destroy().get());
        game = null;
        System.gc();
        assertNull(gone.get());
    }

    @Test
    public void readsTestDeviceInfoFromTheSdk() {
        String[] info = UMeng.getTestDeviceInfo(RuntimeEnvironment.getApplication());
        assertNotNull(info[0]);
        assertNotNull(info[1]);
        // Null gives two null entries instead of throwing.
        assertArrayEquals(new String[2], UMeng.getTestDeviceInfo(null));
    }
}
