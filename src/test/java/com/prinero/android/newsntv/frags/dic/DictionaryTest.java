/*
 * Tests the dictionary tab: word of the day with audio, suggestions, keyboard search, meanings and
 * synonyms, and trending words. Before each test, the media player shadow is given a fixed length
 * for any source, the app is started and the dictionary tab opened. search, result and shown are
 * the shared path. search types a word and fires the keyboard's search action. result waits for
 * the result screen, checks that it shows that word, then waits until meanings or an error text
 * arrive.
 */
package com.prinero.android.newsntv.frags.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dictionary tab against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest extends AppTest {

    /**
     * Started fresh for each test; current() reads the fragment in its content frame.
     */
    MainActivity act;

    @Before
    public void openDictionaryTab() throws Exception {
        // The sound files stream from the server; Robolectric's player takes them as one second long.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        act = (MainActivity) startApp();
        act.findViewById(R.id.dicTab).performClick();
        shown(HomeFragmentDictionary.class);
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T shown(final Class<T> c) {
        // The class name is the failure message, so a timeout says which screen never came.
        assertTrue(c.getSimpleName(), idleUntil(() -> c.isInstance(current()), 5000));
        return (T) current();
    }

    Fragment current() {
        return act.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The result screen for word, once its meanings or its error have come. */
    SearchResultDictionaryFragment result(String word) {
        SearchResultDictionaryFragment result = shown(SearchResultDictionaryFragment.class);
        // The word is read from the activity's content view, where R.id.meaning holds the searched
        // word.
        assertEquals(word, text(act.findViewById(android.R.id.content), R.id.meaning));
        // Either outcome ends the wait: meaning rows in listContainer or a non-empty error text. A
        // word with no results takes the second.
        assertTrue(idleUntil(() -> ((LinearLayout) act.findViewById(R.id.listContainer)).getChildCount() > 0
                || !text(act.findViewById(android.R.id.content), R.id.error).isEmpty(), 10000));
        return result;
    }

    void search(int boxId, String word) {
        AutoCompleteTextView box = (AutoCompleteTextView) act.findViewById(boxId);
        box.setText(word);
        // Acts like pressing search on the keyboard: the box's editor action listener runs.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void wordOfTheDayWithPronunciation() {
        HomeFragmentDictionary home = (HomeFragmentDictionary) current();
        TextView wod = (TextView) act.findViewById(R.id.wod);
        LinearLayout urdu = (LinearLayout) act.findViewById(R.id.urduLayout);
        // The word and its Urdu rows arrive asynchronously, and both must be filled before reading
        // them.
        assertTrue(idleUntil(() -> wod.getText().length() > 0 && urdu.getChildCount() > 0, 10000));
        assertFalse(text(urdu.getChildAt(0), R.id.wodmean).isEmpty());

        View engVoice = act.findViewById(R.id.engVoice);
        View urduVoice = urdu.getChildAt(0).findViewById(R.id.urduVoice);
        // The speakers get their listeners later than the text, so they are awaited before
        // clicking.
        assertTrue(idleUntil(() -> engVoice.hasOnClickListeners() && urduVoice.hasOnClickListeners(), 5000));
        engVoice.performClick();
        // engPlayer is the fragment's own field; with the one-second media info, it plays after
        // the click.
        assertTrue(home.engPlayer.isPlaying());

        wod.performClick();
        result(wod.getText().toString());
        // Leaving for the result screen released the home player, which is what the END state
        // shows.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.engPlayer).getState());
    }

    @Test
    public void suggestionsThenKeyboardSearchOnTheResult() throws Exception {
        AutoCompleteTextView box = (AutoCompleteTextView) act.findViewById(R.id.wordSearchHome);
        box.setText("boo");
        // Two suggestions for "boo": book and bookmark.
        assertTrue(idleUntil(() -> box.getAdapter() != null && box.getAdapter().getCount() == 2, 10000));
        ListAdapter suggestions = box.getAdapter();
        assertEquals(Arrays.asList("book", "bookmark"), Arrays.asList(suggestions.getItem(0), suggestions.getItem(1)));
        // Typing on: the next filtering pass runs before the results of the one before are shown.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        Method publish = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, perform.getReturnType());
        perform.setAccessible(true);
        publish.setAccessible(true);
        Filter filter = ((Filterable) suggestions).getFilter();
        Object bookResults = perform.invoke(filter, "book");
        perform.invoke(filter, "mark");
        publish.invoke(filter, "book", bookResults);
        // Still two: what is published is the results object passed in, not what the later "mark"
        // pass produced.
        assertEquals(2, suggestions.getCount());
        // A throwaway ListView carries the adapter, so the click listener can read the chosen item
        // through its parent.
        ListView list = new ListView(act);
        list.setAdapter(suggestions);
        box.getOnItemClickListener().onItemClick(list, null, 1, 1);
        result("bookmark");

        // wordSearch is the result screen's own box, so searching from it opens a new result.
        search(R.id.wordSearch, "peace");
        result("peace");
    }

    @Test
    public void englishAndUrduMeaningsAndSynonyms() {
        search(R.id.wordSearchHome, "book");
        // A copy keeps the book screen's players, so they can be checked after navigating away.
        List<MediaPlayer> players = new ArrayList<>(result("book").players);
        assertEquals(4, players.size());
        LinearLayout meanings = (LinearLayout) act.findViewById(R.id.listContainer);
        // Two meaning rows; the first has the Urdu "kitaab" meaning with its speaker shown.
        assertEquals(2, meanings.getChildCount());
        View first = meanings.getChildAt(0);
        assertEquals("book", text(first, R.id.english1));
        assertEquals("(kitaab)", text(first, R.id.roman));
        assertEquals("کتاب", text(first, R.id.urdu1));
        assertEquals(View.VISIBLE, first.findViewById(R.id.urduSpeaker).getVisibility());

        ((TabHost) act.findViewById(R.id.tabHost)).setCurrentTab(1);
        // Tab 1 is the synonyms tab, and its rows are awaited after switching to it.
        LinearLayout synonyms = (LinearLayout) act.findViewById(R.id.synonymsContainer);
        assertTrue(idleUntil(() -> synonyms.getChildCount() == 1, 10000));
        View entry = synonyms.getChildAt(0);
        assertEquals("book", text(entry, R.id.word));
        assertTrue(text(entry, R.id.definitions).startsWith("A written work published"));
        TextView links = (TextView) entry.findViewById(R.id.synonyms);
        Spanned spanned = (Spanned) links.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Each synonym is a ClickableSpan; the third one leads to "reserve".
        assertEquals(3, spans.length);
        spans[2].onClick(links);
        result("reserve");
        // "reserve" gives no results, so the error text is shown instead of meanings.
        assertEquals("No Results were Found!", text(act.findViewById(android.R.id.content), R.id.error));
        // The players of the screen left are released.
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }

        // Urdu input searches the other way and gives English meanings.
        search(R.id.wordSearch, "دوست");
        result("دوست");
        assertEquals("friend", text(((LinearLayout) act.findViewById(R.id.listContainer)).getChildAt(0), R.id.english1));
    }

    @Test
    public void everyTrendingWordOpensItsResult() {
        act.findViewById(R.id.trendlayout).performClick();
        shown(TrendingFragment.class);
        ListView list = (ListView) act.findViewById(R.id.trendinglist);
        assertTrue(idleUntil(() -> list.getCount() > 0, 10000));
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView builds each row directly, so the words can be read without laying the list
            // out.
            words.add(text(list.getAdapter().getView(i, null, list), R.id.trending_row));
        }
        assertEquals(Arrays.asList("book", "beautiful", "knowledge", "bold", "courage", "peace"), words);
        // populateItems creates the child views that performItemClick needs.
        shadowOf(list).populateItems();
        // Position 5 is the sixth word, peace.
        shadowOf(list).performItemClick(5);
        result("peace");
    }
}
