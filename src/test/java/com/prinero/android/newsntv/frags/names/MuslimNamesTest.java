/*
 * Drives the names tab of the running app through real clicks and checks what each screen shows.
 * The @Before step opens the names home screen, so every test starts there. Small helpers wait for
 * a fragment to reach the content frame, read a TextView, type a word and fire the search action,
 * and collect the English names of a list's rows once they are laid out. Tests move from home to
 * results or lists to a detail screen. The favourite tests read a DataBaseHelper opened on the
 * same activity, so the screen and the stored rows are compared directly.
 */
package com.prinero.android.newsntv.frags.names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.models.names.Favorite;
import com.prinero.android.newsntv.utils.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Muslim names tab against the server replacement and the names database shipped in assets.
 */
@RunWith(RobolectricTestRunner.class)
public class MuslimNamesTest extends AppTest {

    /**
     * Set by openNamesTab before each test; every helper looks up its views through this activity,
     * so none may run before it is assigned.
     */
    MainActivity act;

    /**
     * Runs before every test; shown fails the test if the names home fragment does not reach the
     * content frame within 5000 ms.
     */
    @Before
    public void openNamesTab() throws Exception {
        act = (MainActivity) startApp();
        act.findViewById(R.id.babyTab).performClick();
        shown(HomeFragmentMuslimName.class);
    }

    /**
     * Waits up to 5000 ms for the fragment in content_frame to be an instance of c, and uses the
     * class's simple name as the assertion message so a failure names the screen that never
     * appeared.
     */
    void shown(Class<?> c) {
        assertTrue(c.getSimpleName(), idleUntil(() -> c.isInstance(
                act.getSupportFragmentManager().findFragmentById(R.id.content_frame)), 5000));
    }

    /**
     * Searches the whole activity, so it finds the id in whichever fragment holds it; a missing
     * view or a view that is not a TextView throws instead of returning empty text.
     */
    String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Fires the search IME action directly after setting the text, as the keyboard's search key
     * would, so the search runs with no soft keyboard.
     */
    void search(String word) {
        AutoCompleteTextView box = (AutoCompleteTextView) act.findViewById(R.id.wordSearch);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The wait for all adapter items to be laid out is not asserted; if it times out, the list
     * holds fewer names and the caller's equality check fails. Names are read in child order, top
     * to bottom.
     */
    List<String> rowNames(int listId) {
        RecyclerView rv = (RecyclerView) act.findViewById(listId);
        idleUntil(() -> rv.getChildCount() == rv.getAdapter().getItemCount(), 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.englishName)).getText().toString());
        }
        return names;
    }

    /**
     * The detail is filled after the fragment appears, so this waits up to 10 s for engName to
     * match; the null check keeps text() from throwing before the view is inflated.
     */
    void detailLoaded(String name) {
        shown(DefinitionFragment.class);
        assertTrue(idleUntil(() -> act.findViewById(R.id.engName) != null
                && name.equals(text(R.id.engName)), 10000));
    }

    @Test
    public void namesOfTheDayOpenTheirDetail() {
        // The names of the day load asynchronously; once the boy name has text, the girl fields
        // are read without waiting again.
        assertTrue(idleUntil(() -> text(R.id.boyEngName).length() > 0, 10000));
        String girl = text(R.id.girlEngName);
        assertFalse(girl.isEmpty());
        assertFalse(text(R.id.girlUrduName).isEmpty());
        act.findViewById(R.id.llGirl).performClick();
        detailLoaded(girl);
        assertEquals("girl", text(R.id.engGender));
    }

    @Test
    public void suggestionsSearchAndAResultsDetail() {
        // Setting the text alone runs the autocomplete filter, and "abdul r" must match exactly
        // one suggestion.
        AutoCompleteTextView box = (AutoCompleteTextView) act.findViewById(R.id.wordSearch);
        box.setText("abdul r");
        assertEquals(1, box.getAdapter().getCount());
        assertEquals("Abdul Rahman", box.getAdapter().getItem(0));

        // A first search that finds nothing, then one that does, on the results screen.
        search("Xyz");
        // A search with no match still moves to the results screen, and reports the empty result
        // in a toast.
        shown(SearchResultFragment.class);
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        search("ha");
        // A second search from the results screen replaces the rows; the three names are expected
        // in alphabetical order.
        assertEquals(Arrays.asList("Hafsa", "Hamza", "Hassan"), rowNames(R.id.rvNames));

        ((RecyclerView) act.findViewById(R.id.rvNames)).getChildAt(1).performClick();
        // The click above was on index 1, which is Hamza in the list just asserted.
        detailLoaded("Hamza");
        assertEquals("Arabic", text(R.id.engOrigin));
        assertEquals("boy", text(R.id.engGender));
        assertEquals("Strong, steadfast", text(R.id.engMeaning));
        assertEquals("4", text(R.id.engLucky));
        assertEquals("حمزہ", text(R.id.urduName));
        // Similar names: boys starting with "Ha" only.
        assertEquals(Arrays.asList("Hamza", "Hassan"), rowNames(R.id.rvNames));
    }

    @Test
    public void detailFavouriteAndShare() {
        search("Hamza");
        shown(SearchResultFragment.class);
        // The names are read only to wait until the rows are laid out, so that getChildAt(0) is
        // not null when clicked.
        rowNames(R.id.rvNames);
        ((RecyclerView) act.findViewById(R.id.rvNames)).getChildAt(0).performClick();
        detailLoaded("Hamza");
        // Opened on the same activity, so check() shows whether the detail's favourite button
        // wrote or removed the name's row.
        DataBaseHelper db = new DataBaseHelper(act);
        View fav = act.findViewById(R.id.fav_btn);

        // The first tap adds Hamza, shows a toast and switches the button background to the gold
        // drawable.
        fav.performClick();
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(db.check("Hamza"));
        assertEquals(R.drawable.gold, shadowOf(fav.getBackground()).getCreatedFromResId());

        // The similar name Hassan is not a favourite: its icon is gray, and a tap adds it.
        ((RecyclerView) act.findViewById(R.id.rvNames)).getChildAt(1).performClick();
        assertTrue(idleUntil(() -> "Hassan".equals(text(R.id.engName)), 10000));
        // The fav reference taken on Hamza's detail is reused here, so the detail must refresh
        // that same button when another name opens.
        assertEquals(R.drawable.gray, shadowOf(fav.getBackground()).getCreatedFromResId());
        fav.performClick();
        assertTrue(db.check("Hassan"));
        // A second tap on a name that is already a favourite removes it, so the button toggles.
        fav.performClick();
        assertEquals("Removed From Favorites", ShadowToast.getTextOfLatestToast());
        assertFalse(db.check("Hassan"));

        act.findViewById(R.id.share_btn).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT holds the share intent; its subject is the
        // name and its text ends with the name's detail page link.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hassan", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("namedetail.aspx?id=110"));
    }

    @Test
    public void favouritesListOpensDeletesAndClears() {
        // The three favourites are written straight into the database before the favourites screen
        // opens, so the list shows exactly these three.
        DataBaseHelper db = new DataBaseHelper(act);
        for (String name : new String[]{"Ali", "Sara", "Zain"}) {
            db.addFavorite(new Favorite(name));
        }
        act.findViewById(R.id.favlayout).performClick();
        shown(FavoriteFragment.class);
        ListView list = (ListView) act.findViewById(R.id.editfavoritelist);
        // populateItems makes the ListView create its child views; without it getChildAt returns
        // null here.
        shadowOf(list).populateItems();
        assertEquals(3, list.getCount());

        // Ticks the check box of the middle row, Sara, and the delete button then removes the
        // ticked rows.
        list.getChildAt(1).findViewById(R.id.cb1).performClick();
        act.findViewById(R.id.deletebtn).performClick();
        // The list is looked up again on each poll, because the delete may rebuild the screen; the
        // wait ends when two rows remain.
        assertTrue(idleUntil(() -> ((ListView) act.findViewById(R.id.editfavoritelist)).getCount() == 2, 5000));
        assertFalse(db.check("Sara"));

        // The list is fetched and populated again because the old children may be stale; item 1 is
        // now Zain, and tapping it searches that name, whose results include Zainab.
        list = (ListView) act.findViewById(R.id.editfavoritelist);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        shown(SearchResultFragment.class);
        assertEquals(Arrays.asList("Zain", "Zainab"), rowNames(R.id.rvNames));

        // Back returns from the results to the favourites screen, where the clear button empties
        // both the list and the database.
        act.onBackPressed();
        shown(FavoriteFragment.class);
        act.findViewById(R.id.clearbtn).performClick();
        assertTrue(idleUntil(() -> ((ListView) act.findViewById(R.id.editfavoritelist)).getCount() == 0, 5000));
        assertTrue(db.GetAllFavorites().isEmpty());
    }

    /**
     * Reads rows added straight into a LinearLayout and does not wait, so callers poll for a
     * non-empty result first.
     */
    List<String> popularRows() {
        LinearLayout container = (LinearLayout) act.findViewById(R.id.container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            names.add(((TextView) container.getChildAt(i).findViewById(R.id.englishName)).getText().toString());
        }
        return names;
    }

    @Test
    public void popularBoysThenPopularGirls() {
        act.findViewById(R.id.popBoys).performClick();
        shown(TrendingFragment.class);
        assertTrue(idleUntil(() -> popularRows().size() > 0, 10000));
        // The expected order is the order the popular list is served in, not alphabetical.
        assertEquals(Arrays.asList("Ahmed", "Ali", "Hamza", "Bilal"), popularRows());
        // Retry reloads from the cache without adding the rows twice.
        act.findViewById(R.id.retry).performClick();
        // Read right after the click with no wait; four rows means the retry replaced the rows
        // instead of adding them again.
        assertEquals(4, popularRows().size());

        // Back goes to the names home screen, and the girls button opens the same TrendingFragment
        // class.
        act.onBackPressed();
        shown(HomeFragmentMuslimName.class);
        act.findViewById(R.id.popGirls).performClick();
        shown(TrendingFragment.class);
        assertTrue(idleUntil(() -> popularRows().size() > 0, 10000));
        assertEquals(Arrays.asList("Ayesha", "Fatima", "Maryam", "Hira"), popularRows());

        ((LinearLayout) act.findViewById(R.id.container)).getChildAt(2).performClick();
        // The click above was on index 2, which is Maryam in the girls list.
        detailLoaded("Maryam");
    }

    @Test
    public void allBoysByLetter() {
        act.findViewById(R.id.btnAllBoys).performClick();
        shown(TrendingForAllFragment.class);
        // The heading names the gender, and the first page lists the names that start with A.
        assertEquals("All Boy Names", text(R.id.trending));
        assertEquals(Arrays.asList("Abdul Rahman", "Abdullah", "Ahmed", "Ahsan", "Ali", "Altaf"), rowNames(R.id.rvNames));

        RecyclerView letters = (RecyclerView) act.findViewById(R.id.rvAlphabet);
        // Position 25 is the letter whose names are only Zain. It is scrolled into view and its
        // view holder is waited for, because an off-screen position has no holder to click.
        letters.scrollToPosition(25);
        idleUntil(() -> letters.findViewHolderForAdapterPosition(25) != null, 2000);
        letters.findViewHolderForAdapterPosition(25).itemView.performClick();
        assertEquals(Arrays.asList("Zain"), rowNames(R.id.rvNames));

        ((RecyclerView) act.findViewById(R.id.rvNames)).getChildAt(0).performClick();
        detailLoaded("Zain");
    }
}
