/*
 * Builds the Muslim-names home screen: a search box with suggestions from the local database, a
 * boy and a girl "name of the day", and buttons that swap in other fragments. onCreateView resets
 * nameOfTheDayList, then calls setReferenceControls, onclick and
 * offlineWebCallFetchPopularNameOfTheDay in that order, because the listeners and the loader
 * dereference the views, the activity and the helpers that the first call assigns. The names of
 * the day come either from a JSON string cached in preferences or from a web call whose response
 * is parsed, cached with a timestamp and shown. Both load paths treat list index 0 as the boy and
 * index 1 as the girl. They store each NameID as the tag of boyEngName or girlEngName, and the
 * llBoy and llGirl click handlers read that tag back to open the detail screen.
 */
package com.prinero.android.newsntv.frags.names;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.names.AutoSuggestAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.helper.PreferencesHandler;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.names.NameOfTheDay;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeFragmentMuslimName extends Fragment implements View.OnClickListener {

    Button btnAllBoys, btnAllGirls;
    TextView girlEngMeaning, girlEngName, girlUrduMeaning, girlUrduName, definitiontv, defheading, favorite, recent, help, boyEngMeaning, boyEngName, boyUrduMeaning, boyUrduName;
    AutoCompleteTextView wordSearch;
    ProgressBar pb;
    ProgressDialog pd;
    Switch tg;
    RelativeLayout defhead, favlayout, reclayout;

    //Popular Boy & Girl
    Button popBoy, popGirl;

    /**
     * Host activity captured in setReferenceControls; the helpers, the preference reads and writes
     * and the isFinishing checks all use this reference instead of calling getActivity() again.
     */
    Activity activity;
    PreferencesHandler ph;
    DataBaseHelper db;

    /**
     * Replaced by a new instance on every qualifying keystroke in the search box, together with
     * stringList.
     */
    AutoSuggestAdapter adapter;
    List<String> stringList;
    NetworkDetection nc;

    /**
     * Shared by both load paths, which clear and refill it; entry 0 is shown as the boy's name and
     * entry 1 as the girl's.
     */
    List<NameOfTheDay> nameOfTheDayList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        // A fresh list on each view creation, so the load call below starts empty even if the
        // fragment's view is rebuilt.
        nameOfTheDayList = new ArrayList<>();

        //setReferenceControls
        setReferenceControls(view);

        //Onclick
        onclick();

        //Load the name of the day, from cache or from the web service
        offlineWebCallFetchPopularNameOfTheDay();

        return view;
    }

    /**
     * Needs setReferenceControls to have run first, since every listener is attached to a field it
     * assigns; calling this earlier would throw a NullPointerException on popBoy.
     */
    public void onclick() {
        // Popular boys and popular girls open the same TrendingFragment class and differ only in
        // the transaction tag ("popular_boy" or "popular_girl"); addToBackStack lets Back return
        // to this screen, and the getActivity() check skips taps after the fragment is detached.
        popBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, new TrendingFragment(), "popular_boy")
                            .addToBackStack("Tag")
                            .commit();
                }
            }
        });
        popGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, new TrendingFragment(), "popular_girl")
                            .addToBackStack("Tag")
                            .commit();
                }
            }
        });
        // The all-boys and all-girls buttons follow the same pattern with TrendingForAllFragment,
        // tagged "all_boy" or "all_girl".
        btnAllBoys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, new TrendingForAllFragment(), "all_boy")
                            .addToBackStack("Tag")
                            .commit();
                }
            }
        });
        btnAllGirls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, new TrendingForAllFragment(), "all_girl")
                            .addToBackStack("Tag")
                            .commit();
                }
            }
        });
        favlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame, new FavoriteFragment(), "favorite")
                            .addToBackStack("Tag")
                            .commit();
                }
            }
        });
        // The Urdu switch listener sets the same 15-pixel side padding again each time it is
        // toggled.
        wordSearch.setPadding(15, 0, 15, 0);
        wordSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // True while the view writes a chosen suggestion into the box itself; returning
                // here stops that text from starting a new query and reopening the dropdown.
                if (wordSearch.isPerformingCompletion()) {
                    // An item has been selected from the list. Ignore.
                    return;
                }
                // Only letters and spaces start a lookup; input such as "ali2" or text in Urdu
                // script matches nothing here, so the last suggestion list stays as it was.
                if (s.toString().matches("[a-zA-Z ]+")) {
                    // Three or more characters, the same as the threshold of 3 set on the view.
                    if (s.length() > 2) {
                        try {
                            if (stringList != null && adapter != null) {
                                if (stringList.size() == 0) {
                                    stringList.clear();
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    adapter.notifyDataSetInvalidated();
                                }
                            }
                            // Spaces become underscores before the database query, so "abdul rah"
                            // is looked up as "abdul_rah".
                            String key = s.toString();
                            if (key.contains(" ")) {
                                key = key.replace(" ", "_");
                            }
                            // Each keystroke gets a new list and a new adapter from
                            // getSuggestionSearch instead of updating the old ones; showDropDown
                            // then opens the list at once.
                            stringList = new ArrayList<>();
                            stringList.addAll(db.getSuggestionSearch(key));
                            adapter = new AutoSuggestAdapter(getActivity(), android.R.layout.simple_list_item_1, stringList);
                            wordSearch.setAdapter(adapter);
                            wordSearch.showDropDown();

                        } catch (Exception e) {
                            // A failing database query or adapter setup is only printed, and the
                            // keystroke leaves no suggestions change.
                            e.printStackTrace();
                        }
                    } else if (s.length() == 0) {
                        if (stringList != null && adapter != null) {
                            stringList.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataSetInvalidated();
                            wordSearch.clearListSelection();
                        }
                    }
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Choosing a suggestion hides the keyboard while the activity is alive and hands the
        // chosen string as "word" to SearchResultFragment through
        // Global.moveFromOneFragmentToAnother.
        wordSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() != null) {

                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            Global.hideKeyboardFragment(activity);
                        }
                    }

                    // The cast holds because the adapter is built over stringList, a list of
                    // String.
                    String selection = (String) parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("word", selection);
                    SearchResultFragment fragment = new SearchResultFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                }

            }
        });

        // Handles the keyboard's search key: non-empty text opens SearchResultFragment with that
        // text as "word", the same bundle key as a picked suggestion.
        wordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString();
                    if (text.length() > 0) {
                        if (getActivity() != null) {

                            if (activity != null) {
                                if (!activity.isFinishing()) {
                                    Global.hideKeyboardFragment(activity);
                                }
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("word", text);
                            SearchResultFragment fragment = new SearchResultFragment();
                            Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                        }
                    }
                    // The search action is consumed even when the box is empty, so nothing happens
                    // then; any other action returns false and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }

    //setReferenceControls
    private void setReferenceControls(View view) {
        //Activity
        activity = getActivity();

        //PreferenceHandler
        ph = new PreferencesHandler(activity);

        //DataBase Helper
        db = new DataBaseHelper(activity);

        //Network Connection Class
        nc = new NetworkDetection(activity);

        // Looked up on the activity, not on the inflated view, so the heading belongs to the host
        // layout, which must contain this id or the setText below throws.
        TextView HeadText = (TextView) activity.findViewById(R.id.HeadText);

        //Progress Dialog
        pd = Global.getProgessDialog(activity, "Loading...");

        HeadText.setText("MUSLIM NAMES");

        //Font
        Typeface face = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");

        //TextViews
        girlEngMeaning = (TextView) view.findViewById(R.id.girlEngMeaning);
        girlEngName = (TextView) view.findViewById(R.id.girlEngName);
        girlUrduMeaning = (TextView) view.findViewById(R.id.girlUrduMeaning);
        girlUrduName = (TextView) view.findViewById(R.id.girlUrduName);

        boyEngMeaning = (TextView) view.findViewById(R.id.boyEngMeaning);
        boyEngName = (TextView) view.findViewById(R.id.boyEngName);
        boyUrduMeaning = (TextView) view.findViewById(R.id.boyUrduMeaning);
        boyUrduName = (TextView) view.findViewById(R.id.boyUrduName);

        //Buttons
        btnAllBoys = (Button) view.findViewById(R.id.btnAllBoys);
        btnAllGirls = (Button) view.findViewById(R.id.btnAllGirls);

        //ProgressBar
        pb = (ProgressBar) view.findViewById(R.id.progressbar);

        //TextViews
        definitiontv = (TextView) view.findViewById(R.id.definitions);
        defheading = (TextView) view.findViewById(R.id.Defheading);
        favorite = (TextView) view.findViewById(R.id.favorite);
        recent = (TextView) view.findViewById(R.id.recent);
        help = (TextView) view.findViewById(R.id.help);

        //Layouts and search box
        defhead = (RelativeLayout) view.findViewById(R.id.definitionlayout);
        favlayout = (RelativeLayout) view.findViewById(R.id.favlayout);
        reclayout = (RelativeLayout) view.findViewById(R.id.reclayout);
        wordSearch = (AutoCompleteTextView) view.findViewById(R.id.wordSearch);
        // Suggestions show from the third character, matching the length check in the text
        // watcher.
        wordSearch.setThreshold(3);

        //Urdu on/off switch
        tg = (Switch) view.findViewById(R.id.urduONOFF);
        // The switch only changes how the box looks: off gives left alignment, start ellipsis and
        // an English hint; on gives right alignment, end ellipsis and the Urdu hint below. The
        // query logic is unchanged.
        tg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    wordSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.START);
                    wordSearch.setPadding(15, 0, 15, 0);
                    wordSearch.setHint("Search Names");
                } else {
                    wordSearch.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.END);
                    wordSearch.setPadding(15, 0, 15, 0);
                    wordSearch.setHint("نام تلاش کریں");
                }
            }
        });

        //Buttons
        popBoy = (Button) view.findViewById(R.id.popBoys);
        popGirl = (Button) view.findViewById(R.id.popGirls);

        //Setting Font
        wordSearch.setTypeface(face);
        ((TextView) view.findViewById(R.id.tvEng)).setTypeface(face);
        ((TextView) view.findViewById(R.id.tvUr)).setTypeface(face);
        ((TextView) view.findViewById(R.id.tvHeadingNameOfTheDay)).setTypeface(face);
        girlEngName.setTypeface(face);
        girlUrduName.setTypeface(face);
        girlEngMeaning.setTypeface(face);
        girlUrduMeaning.setTypeface(face);
        popGirl.setTypeface(face);
        btnAllGirls.setTypeface(face);
        boyEngName.setTypeface(face);
        boyUrduName.setTypeface(face);
        boyEngMeaning.setTypeface(face);
        boyUrduMeaning.setTypeface(face);
        popBoy.setTypeface(face);
        btnAllBoys.setTypeface(face);
        favorite.setTypeface(face);
        recent.setTypeface(face);


        ((LinearLayout) view.findViewById(R.id.llGirl)).setOnClickListener(new View.OnClickListener() {
            // Opens DefinitionFragment for the girl's name with isBoy false, the displayed English
            // name as "word" and a detail link built from the tag. The tag stays null until a load
            // path sets it, so taps before that are ignored.
            @Override
            public void onClick(View v) {
                // The tag holds the name id and is only set once the name of the day is loaded
                if (getActivity() != null && girlEngName.getTag() != null) {
                    String word = girlEngName.getText().toString();
                    String id = girlEngName.getTag().toString();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBoy", false);
                    // The NameID stored as the tag is appended as the id query parameter of the
                    // detail link.
                    bundle.putString("link", "http://app.muslimnames.example/namedetail.aspx?id=" + id);
                    bundle.putString("word", word);
                    DefinitionFragment fragment = new DefinitionFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                }
            }
        });
        ((LinearLayout) view.findViewById(R.id.llBoy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the name id and is only set once the name of the day is loaded
                if (getActivity() != null && boyEngName.getTag() != null) {
                    // Same as the girl handler, but reads boyEngName and passes isBoy true.
                    String word = boyEngName.getText().toString();
                    String id = boyEngName.getTag().toString();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBoy", true);
                    bundle.putString("link", "http://app.muslimnames.example/namedetail.aspx?id=" + id);
                    bundle.putString("word", word);
                    DefinitionFragment fragment = new DefinitionFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    // Call WebServices for getting the names of the day
    private void webCallFetchPopularNameOfTheDay() {

        //Checked Network Connectivity
        if (nc.isConnectingToInternet()) {
            //CallBack Listener
            IResponseJArray iResponseListener = new IResponseJArray() {

                // On success it clears the list, parses the array with Gson, caches the raw JSON
                // with the current time, then dismisses the dialog and fills the boy and girl
                // views.
                @Override
                public void jsonResponse(JSONArray response) throws JSONException {

                    if (nameOfTheDayList.size() > 0) {
                        nameOfTheDayList.clear();
                    }

                    try {
                        Gson gson = new Gson();
                        // Gson fills each NameOfTheDay by matching JSON keys to its field names:
                        // Meaning, NameID, English, UrduMeaning and Urdu.
                        NameOfTheDay[] namesOfTheDay = gson.fromJson(response.toString(), NameOfTheDay[].class);
                        if (namesOfTheDay != null) {
                            // Arrays.asList gives a fixed-size view of the array; addAll copies
                            // its entries into the mutable shared list.
                            List<NameOfTheDay> list = Arrays.asList(namesOfTheDay);
                            // The cache and its timestamp are written only after a parse that
                            // returned an array; offlineWebCallFetchPopularNameOfTheDay reads both
                            // keys on the next visit.
                            nameOfTheDayList.addAll(list);
                            //Caching the response for offline use
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_MUSLIM_NAME_POPULAR), response.toString());
                            //Storing the time the response was cached
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_MUSLIM_NAME_POPULAR_TIME), Global.currentDateTimeOnly());
                        }
                        // Views are filled only while the activity is alive and the dialog
                        // reference exists; the dialog is cancelled before the views change.
                        if (!activity.isFinishing() && pd != null) {
                            pd.cancel();
                            if (nameOfTheDayList != null && nameOfTheDayList.size() > 0) {
                                // Index 0 feeds the boy views and index 1 the girl views, so the
                                // list needs two entries; otherwise get(1) throws and the catch
                                // below takes over. Each tag is set to the NameID that the llBoy
                                // and llGirl handlers read.
                                boyEngMeaning.setText("Meaning : " + nameOfTheDayList.get(0).Meaning);
                                boyEngName.setTag(nameOfTheDayList.get(0).NameID);
                                boyEngName.setText(nameOfTheDayList.get(0).English);
                                boyUrduMeaning.setText(nameOfTheDayList.get(0).UrduMeaning);
                                boyUrduName.setText(nameOfTheDayList.get(0).Urdu);
                                girlEngMeaning.setText("Meaning : " + nameOfTheDayList.get(1).Meaning);
                                girlEngName.setText(nameOfTheDayList.get(1).English);
                                girlEngName.setTag(nameOfTheDayList.get(1).NameID);
                                girlUrduMeaning.setText(nameOfTheDayList.get(1).UrduMeaning);
                                girlUrduName.setText(nameOfTheDayList.get(1).Urdu);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse or view errors go through errorResponse with code 0, so the
                        // progress dialog still closes.
                        errorResponse(0, e.toString());
                    }
                }

                // Only dismisses the dialog; the name views keep whatever they showed before and
                // no cache is written.
                @Override
                public void errorResponse(int voleyErrorCode, String voleyErrorMessage) {
                    // Any exception while closing the dialog is swallowed so a late callback
                    // cannot crash the screen.
                    try {
                        if (!activity.isFinishing()) {
                            if (pd != null) {
                                pd.cancel();
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            };

            // Sends a POST to Linker.GET_NAME_OF_THE_DAY with "[]" as its body; the result arrives
            // in iResponseListener above.
            PostRequestJArray postRequest = new PostRequestJArray(getActivity(), iResponseListener, Linker.GET_NAME_OF_THE_DAY, "[]");
            postRequest.postDataWithoutParameters(true);

            // The dialog is shown after the request starts, and only if it is not already showing;
            // either callback cancels it.
            if (pd != null) {
                if (!pd.isShowing()) {
                    pd.show();
                }
            }

        } else {
            // With no connection only a toast appears; the name views keep their layout contents
            // and the tags stay null, so taps on llBoy and llGirl do nothing.
            Toast.makeText(getActivity(), "No Internet Connection, Please Try again!", Toast.LENGTH_SHORT).show();
        }
    }

    //Retrieval of the cached names of the day, else a web call
    private void offlineWebCallFetchPopularNameOfTheDay() {

        // If setReferenceControls got no activity, nothing is loaded and no web call is made.
        if (activity != null) {
            String timeSaved = Global.getStoredStringValue(activity, activity.getString(R.string.PREF_MUSLIM_NAME_POPULAR_TIME));
            // When Global.checkTiming accepts the stored timestamp against Global.TV_MINUTE, the
            // names come from the cached JSON; otherwise webCallFetchPopularNameOfTheDay fetches
            // and caches them again.
            if (Global.checkTiming(timeSaved, Global.TV_MINUTE)) {
                // data retrieve
                if (nameOfTheDayList.size() > 0) {
                    nameOfTheDayList.clear();
                }

                // Any failure in this block, such as unreadable cached JSON or a list with fewer
                // than two entries, is ignored, leaving the views unfilled with no fallback to the
                // web call.
                try {
                    Gson gson = new Gson();
                    // Parses the same JSON string that jsonResponse stored under
                    // PREF_MUSLIM_NAME_POPULAR.
                    NameOfTheDay[] response = gson.fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_MUSLIM_NAME_POPULAR)), NameOfTheDay[].class);
                    if (response != null) {
                        List<NameOfTheDay> list = Arrays.asList(response);
                        nameOfTheDayList.addAll(list);
                    }

                    // Same mapping as the web path, with boy at index 0 and girl at index 1, but
                    // no progress dialog is involved here.
                    if (!activity.isFinishing()) {
                        if (nameOfTheDayList != null && nameOfTheDayList.size() > 0) {
                            boyEngMeaning.setText("Meaning : " + nameOfTheDayList.get(0).Meaning);
                            boyEngName.setTag(nameOfTheDayList.get(0).NameID);
                            boyEngName.setText(nameOfTheDayList.get(0).English);
                            boyUrduMeaning.setText(nameOfTheDayList.get(0).UrduMeaning);
                            boyUrduName.setText(nameOfTheDayList.get(0).Urdu);
                            girlEngMeaning.setText("Meaning : " + nameOfTheDayList.get(1).Meaning);
                            girlEngName.setText(nameOfTheDayList.get(1).English);
                            girlEngName.setTag(nameOfTheDayList.get(1).NameID);
                            girlUrduMeaning.setText(nameOfTheDayList.get(1).UrduMeaning);
                            girlUrduName.setText(nameOfTheDayList.get(1).Urdu);
                        }
                    }
                } catch (Exception ignored) {

                }
            } else {
                //WebCall
                webCallFetchPopularNameOfTheDay();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard as the view is torn down, for example when a search opens
        // another fragment, unless the activity is already finishing.
        super.onDestroyView();

        if (activity != null) {
            if (!activity.isFinishing()) {
                Global.hideKeyboardFragment(activity);
            }
        }
    }
}
