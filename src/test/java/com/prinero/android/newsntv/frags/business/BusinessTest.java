/*
 * Drives the business tab end to end. Each test starts the app, taps the business tab and waits
 * for HomeFragmentPakBiz, then works one area (home tiles, PSX, forex, gold, prize bonds, login)
 * and checks the shown texts against fixed values. Asynchronous answers are awaited with waitFor,
 * which idles the main looper for up to ten seconds and fails the test otherwise. screen and view
 * read the fragment currently in content_frame on every call, so they follow navigation, while a
 * View taken earlier keeps pointing at its old screen. The saved-numbers test deletes what it
 * saves; logout resets the stored user id.
 */
package com.prinero.android.newsntv.frags.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.business.LoginActivity;
import com.prinero.android.newsntv.activities.business.RegisterActivity;
import com.prinero.android.newsntv.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Business part from the launcher and the business tab, against the server replacement's data
 * (stubs/server/data: finance.json, news.json category 6, prizebonds.json, users.json).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    /**
     * Title of the first finance news item: the home row shows it followed by its time, and the
     * detail screen shows it alone.
     */
    private static final String FIRST_NEWS = "اسٹاک مارکیٹ میں تیزی، انڈیکس نئی بلندی پر";
    /**
     * Set anew before each test by startApp; its support fragment manager is what screen() reads.
     */
    private FragmentActivity main;

    @Before
    public void openBusiness() throws Exception {
        main = (FragmentActivity) AppTest.startApp();
        main.findViewById(R.id.businessTab).performClick();
        // The tab switch may only take effect on a later looper pass, so the fragment is awaited
        // rather than read at once.
        waitFor(() -> screen() instanceof HomeFragmentPakBiz);
    }

    @Test
    public void homeTilesNewsAndDetail() {
        RecyclerView news = find(R.id.rvFinanceNews);
        // The four finance news rows load asynchronously, so their count is awaited before reading
        // row 0.
        waitFor(() -> news.getAdapter().getItemCount() == 4);
        View first = row(news, 0);
        // Title and time are joined with a space so one assertion covers both fields of the row.
        assertEquals(FIRST_NEWS + " 9:30 AM", text(first, R.id.title) + " " + text(first, R.id.tvTime));
        first.findViewById(R.id.rlFinanceNews).performClick();
        // The detail fragment appears before its text arrives, so both the screen type and part of
        // the description are awaited.
        waitFor(() -> screen() instanceof FinanceNewsDetailFragment && text(view(), R.id.tvDesc).contains("آٹھ سو پوائنٹس"));
        assertEquals(FIRST_NEWS, text(view(), R.id.tvTitle));
        // A related row opens its own detail, with its title.
        row(find(R.id.rvFinanceNews), 1).findViewById(R.id.rlFinanceNews).performClick();
        // Row 1 of the detail screen's own list is the second news item; its title replacing the
        // first shows a new detail was loaded.
        waitFor(() -> text(view(), R.id.tvTitle).equals("زرمبادلہ کے ذخائر میں اضافہ") && text(view(), R.id.tvDesc).contains("پچاس کروڑ"));

        // opened[i] is the fragment that tile tiles[i] must open; the two arrays are paired by
        // index.
        Class<?>[] opened = {PSXIndexFragment.class, GoldFragment.class, ForexFragment.class, PrizeBondFragment.class};
        int[] tiles = {R.id.llPSX, R.id.llGold, R.id.llForex, R.id.llPrizeBond};
        for (int i = 0; i < tiles.length; i++) {
            // Popping until the home fragment is on top undoes however many screens the previous
            // step pushed, whatever that count is.
            while (!(screen() instanceof HomeFragmentPakBiz)) {
                main.getSupportFragmentManager().popBackStackImmediate();
            }
            view().findViewById(tiles[i]).performClick();
            // The lambda cannot capture i, which changes, so the wanted class is copied into a
            // local first.
            Class<?> want = opened[i];
            waitFor(() -> want.isInstance(screen()));
        }
    }

    @Test
    public void psxShowsMarketSummaryPage() {
        main.findViewById(R.id.tabPSX).performClick();
        waitFor(() -> screen() instanceof PSXIndexFragment);
        WebView page = find(R.id.wbPSXINDEX);
        // Robolectric's WebView only records the URL it was asked to load, so this checks the
        // address, not page content.
        assertEquals("http://newsportal.example/finance/psxmarketsummary.aspx", shadowOf(page).getLastLoadedUrl());
        // The user leaves while the page still loads: the loading dialog goes with the screen.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        // onPageStarted is called on the WebViewClient by hand; that is what opens the loading
        // dialog here.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        main.finish();
        // finish only marks the activity, so onDestroy is driven through the instrumentation; the
        // dialog must have been dismissed by then.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forexShowsLatestRates() {
        main.findViewById(R.id.tabFOREX).performClick();
        waitFor(() -> screen() instanceof ForexFragment);
        RecyclerView rates = find(R.id.rvForex);
        // Six rates once the forex data has loaded; the header text is read only after that.
        waitFor(() -> rates.getAdapter().getItemCount() == 6);
        assertEquals("Last Updated: 17 Dec 2026 09:00 AM", text(view(), R.id.tvLastUpdatedDate));
        View usd = row(rates, 0);
        // Fields are joined in display order (name, code, buying, selling), so one string checks
        // the whole row.
        assertEquals("US Dollar USD 280.1 281.6", text(usd, R.id.tvCurrency) + " " + text(usd, R.id.tvSymbol)
                + " " + text(usd, R.id.tvBuying) + " " + text(usd, R.id.tvSelling));
    }

    @Test
    public void goldShowsInternationalPakistanAndCities() {
        main.findViewById(R.id.tabGOLD).performClick();
        waitFor(() -> screen() instanceof GoldFragment);
        RecyclerView cities = find(R.id.rvGoldCitys);
        // The four city rows are the sign that the gold data has arrived before the rate texts are
        // read.
        waitFor(() -> cities.getAdapter().getItemCount() == 4);
        // Tracing the tola figure: 281500 / 24.0 = 11729.17, cast to 11729, then times 22 gives
        // 258038.
        View v = view();
        // Karachi at Rs. 281500 a tola: 10 g 241345, 22K 10 g 221232, 22K tola (int) (281500 / 24.0) * 22.
        assertEquals("$ 2650.5 Rs. 281500 Rs. 241345 Rs. 221232 Rs. 258038 Rs. 2950",
                text(v, R.id.tvItRateOunce) + " " + text(v, R.id.tvPkTolaRate) + " " + text(v, R.id.tvPkTenGramRate) + " "
                        + text(v, R.id.tvPkTTwentyKTenGramRate) + " " + text(v, R.id.tvPkTTwentyTolaRate) + " " + text(v, R.id.tvPkSilverRate));
        // Row 1 is Lahore; the city rows write "RS." in capitals, unlike the headline rates.
        assertEquals("Lahore RS. 281700", text(row(cities, 1), R.id.tvCity) + " " + text(row(cities, 1), R.id.tvTwentyFourKPerTola));
    }

    @Test
    public void prizeBondCheckWithoutLogin() {
        View v = openPrizeBond();
        chooseAmount(v, 3); // Rs. 750/-: draws #102 and #101
        // A range goes in as one entry of the from and to lists.
        addRange(v, "482910", "482920");
        addSingle(v, "100250");
        // 999999 is added only to be removed again below.
        addSingle(v, "999999");
        ListView from = v.findViewById(R.id.lvFrom);
        // Position 2 is the third entry, 999999; clicking it selects the entry that Remove then
        // acts on.
        from.performItemClick(null, 2, 2);
        v.findViewById(R.id.btnRemove).performClick();
        // Two entries remain: the range and 100250.
        assertEquals(2, from.getAdapter().getCount());

        v.findViewById(R.id.btnCheck).performClick();
        RecyclerView result = v.findViewById(R.id.rvResult);
        // Three winning rows come back for the two entries across the draws of this amount.
        waitFor(() -> result.getAdapter().getItemCount() == 3);
        assertEquals("Results: Prize Bond of Rs. 750", text(v, R.id.tvPrizeBondRupee));
        View win = row(result, 0);
        // Row 0 is 482915 with prize 1, worth 1500000.
        assertEquals("482915 1 1500000", text(win, R.id.tvBondNumber) + " " + text(win, R.id.tvPrize) + " " + text(win, R.id.tvPrizeValue));

        v.findViewById(R.id.btnClear).performClick();
        // Clear empties the entry lists; the result list is checked again after the next check.
        assertEquals(0, from.getAdapter().getCount());
        addSingle(v, "111111");
        v.findViewById(R.id.btnCheck).performClick();
        // A number that wins nothing empties the result list and puts sorry_no_win where the
        // heading was.
        waitFor(() -> result.getAdapter().getItemCount() == 0 && text(v, R.id.tvPrizeBondRupee).equals(main.getString(R.string.sorry_no_win)));
        // The progress dialog of the check is gone again once the answer has been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void numberEntryRules() {
        View v = openPrizeBond();
        // Five digits are refused with a toast and nothing is added.
        addRange(v, "12345", "");
        assertEquals(main.getString(R.string.please_enter_six_digits), ShadowToast.getTextOfLatestToast());
        // A range whose start is above its end is refused.
        addRange(v, "482920", "482910");
        assertEquals(main.getString(R.string.please_enter_valid_range), ShadowToast.getTextOfLatestToast());
        // An empty "to" makes a single number: 482910 is stored as both ends. It is the only entry
        // because the two refused tries added none.
        addRange(v, "482910", "");
        assertEquals(1, ((ListView) v.findViewById(R.id.lvFrom)).getAdapter().getCount());
        assertEquals("482910", ((ListView) v.findViewById(R.id.lvTo)).getAdapter().getItem(0));
        // No amount was chosen in this test, so Check stops at the amount rule.
        v.findViewById(R.id.btnCheck).performClick();
        assertEquals(main.getString(R.string.please_select_amount), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLoginForgotAndLogout() {
        View v = openPrizeBond();
        // Nobody is logged in at the start, so the login link is shown.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvLogin).getVisibility());
        v.findViewById(R.id.tvLogin).performClick();
        // next reads the intent the tap started and builds the LoginActivity from it.
        LoginActivity firstLogin = next(LoginActivity.class);
        firstLogin.findViewById(R.id.btnLinkToRegisterScreen).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // nanoTime makes the address differ on every run, so each run registers an address not
        // used before.
        String email = "user" + System.nanoTime() + "@mail.example";
        type(register, R.id.etName, "Test User");
        type(register, R.id.etEmail, email);
        type(register, R.id.etMobile, "03001112223");
        type(register, R.id.etPassword, "pass123");
        register.findViewById(R.id.btnRegister).performClick();
        // A successful registration finishes RegisterActivity; the toast is checked after that.
        waitFor(register::isFinishing);
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());

        // Registration started a LoginActivity, taken next from the started-activity queue.
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        // userId 0 means no user is stored: the wrong password logged nobody in, and the screen
        // stays open.
        assertEquals(0, userId());
        assertFalse(login.isFinishing());

        login.findViewById(R.id.tvForgotPassword).performClick();
        // The forgot-password dialog's input box is the first child of the AlertDialog's custom
        // frame.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast names the address, which shows the dialog sent the typed email.
        waitFor(() -> ("Your login information has been sent to " + email).equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.etPassword, "pass123");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        // The stored id is now the new account's, above 2, the id the saved-numbers test uses for
        // an existing user.
        assertTrue(userId() > 2);
        // Back from the login screen: MainActivity and the prize bond screen resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> v.findViewById(R.id.tvLogin).getVisibility() == View.GONE);

        v.findViewById(R.id.btnLogout).performClick();
        // Logout resets the stored id to 0 at once, with no request to await.
        assertEquals(0, userId());
        assertEquals("User Logout", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvLogin).getVisibility());
    }

    @Test
    public void savedNumbersSaveListDeleteCheck() {
        // Sana (user 2) has no saved numbers in the store; what is saved here is deleted again.
        Global.storeIntegerValue(main, main.getString(R.string.KEY_USER_LOGIN), 2);
        // The id is stored before the screen opens, so it starts logged in without the login
        // screen.
        View v = openPrizeBond();
        chooseAmount(v, 3);
        addRange(v, "482910", "482920");
        addSingle(v, "100250");
        v.findViewById(R.id.btnSave).performClick();
        // The range and the single number count as two saved numbers.
        waitFor(() -> "2 prize bond number(s) saved".equals(ShadowToast.getTextOfLatestToast()));

        v.findViewById(R.id.btnSaveList).performClick();
        // listAll picks the saved denomination and taps List All; the rows are awaited next.
        RecyclerView saved = listAll();
        waitFor(() -> saved.getAdapter().getItemCount() == 2);
        View second = row(saved, 1);
        // Row 1 is the single number; row 0 is the range.
        assertEquals("100250", text(second, R.id.tvStartNumber));
        second.findViewById(R.id.ivDeletePrizeBondNumber).performClick();
        // Both the shorter list and the toast are awaited, since the delete answers
        // asynchronously.
        waitFor(() -> saved.getAdapter().getItemCount() == 1 && "Prize bond number deleted".equals(ShadowToast.getTextOfLatestToast()));

        // The saved list screen links to a check screen that uses the saved numbers.
        view().findViewById(R.id.tvCheckNumbers).performClick();
        waitFor(() -> screen() instanceof SavedCheckNumbersFragment);
        View check = view();
        // chooseAmount also waits until that amount's two draws have loaded.
        chooseAmount(check, 1);
        check.findViewById(R.id.btnCheck).performClick();
        RecyclerView result = check.findViewById(R.id.rvResult);
        // 482910-482920 in draw #102: 482915 (first prize) and 482916 (third prize).
        waitFor(() -> result.getAdapter().getItemCount() == 2);
        // Row 1 is 482916; 100250 was deleted, so only the range was checked.
        assertEquals("482916", text(row(result, 1), R.id.tvBondNumber));

        // Back to the saved list to delete the range, which leaves user 2 with no saved numbers,
        // as at the start.
        check.findViewById(R.id.tvSavedList).performClick();
        RecyclerView left = listAll();
        waitFor(() -> left.getAdapter().getItemCount() == 1);
        row(left, 0).findViewById(R.id.ivDeletePrizeBondNumber).performClick();
        waitFor(() -> left.getAdapter().getItemCount() == 0);
    }

    // ---- helpers

    /** On the saved list screen: chooses the only denomination and lists its numbers. */
    private RecyclerView listAll() {
        // Two spinner entries mean the denominations have loaded; position 1 is then chosen.
        waitFor(() -> screen() instanceof SaveListMainFragment && ((Spinner) view().findViewById(R.id.spPrice)).getCount() == 2);
        ((Spinner) view().findViewById(R.id.spPrice)).setSelection(1);
        view().findViewById(R.id.btnListAll).performClick();
        return find(R.id.rvListAll);
    }

    private View openPrizeBond() {
        main.findViewById(R.id.tabPRIZE).performClick();
        waitFor(() -> screen() instanceof PrizeBondFragment);
        return view();
    }

    /**
     * Both spinners fill asynchronously. The amount list must hold the position before it can be
     * chosen, and two entries in the draw list show that amount's draws have loaded.
     */
    private void chooseAmount(View v, int position) {
        Spinner prices = v.findViewById(R.id.spPrice);
        waitFor(() -> prices.getCount() > position);
        prices.setSelection(position);
        Spinner draws = v.findViewById(R.id.spDraw);
        waitFor(() -> draws.getCount() == 2);
    }

    /**
     * Fills both boxes and taps Add; the screen itself checks the input and shows any refusal as a
     * toast.
     */
    private static void addRange(View v, String from, String to) {
        ((EditText) v.findViewById(R.id.etFrom)).setText(from);
        ((EditText) v.findViewById(R.id.etTo)).setText(to);
        v.findViewById(R.id.btnAdd).performClick();
    }

    private static void addSingle(View v, String number) {
        ((EditText) v.findViewById(R.id.etSingle)).setText(number);
        v.findViewById(R.id.btnAddSingle).performClick();
    }

    /**
     * A false result fails the test at this call rather than later at a confusing assertion.
     */
    private static void waitFor(BooleanSupplier done) {
        assertTrue(AppTest.idleUntil(done, 10000));
    }

    /**
     * Looked up on each call, so it follows navigation; it returns null while no fragment is in
     * content_frame.
     */
    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private View view() {
        // Throws NullPointerException when no fragment is shown.
        return screen().getView();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        // An unchecked cast to whatever the caller assigns; a wrong type fails with
        // ClassCastException at the caller.
        return (T) view().findViewById(id);
    }

    private int userId() {
        // The tests read 0 as nobody logged in.
        return Global.getStoredIntegerValue(main, main.getString(R.string.KEY_USER_LOGIN));
    }

    private <T extends Activity> T next(Class<T> type) {
        // Takes the oldest started intent from the application's queue, so calls must follow the
        // order in which the screens were started.
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, as a real launch would.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Row position of a list, made and bound by the list's own adapter. */
    private static View row(RecyclerView rv, int position) {
        // Calling the adapter directly needs no layout pass or scrolling. Each call makes a fresh
        // view detached from rv, and clicks on it run the listeners that bind set.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
