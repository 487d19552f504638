package com.prinero.android.newsntv.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHandlerTest {

    @Test
    public void favouritesAreAddedListedDeletedAndCleared() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertTrue(db.addFavorite(new Favorite("First", 11, "1/1/2026 9:00:00 AM", "src", "detail")));
        assertFalse(db.addFavorite(new Favorite("Again", 11, "t", "s", "detail")));
        assertTrue(db.addFavorite(new Favorite("Second", 12, "t", "s", "article")));
        assertTrue(db.addFavorite(new Favorite("Third", 13, "t", "s", "detail")));

        List<Favorite> all = db.GetAllFavorites();
        assertEquals(3, all.size());
        assertEquals("First", all.get(0).getFAV());
        assertEquals("detail", all.get(0).getPage());

        db.DeleteMultiFavorite(new Integer[]{11, 13});
        all = db.GetAllFavorites();
        assertEquals(1, all.size());
        assertEquals(12, all.get(0).getNID());

        db.DeleteAll("favorites");
        assertTrue(db.GetAllFavorites().isEmpty());
    }
}
