/*
 * Shows the details of one name fetched from a web service, with a search box that suggests names
 * from the local database, a favourite toggle, a share button and a list of related names.
 * onCreate reads the arguments into query, isBoy and Link. onCreateView then runs setDeclaration,
 * setReferencesControls and onClickHandler in that order, because each step needs the fields the
 * one before it set. If the device is online it then calls webCallNameDetails, whose callback
 * parses the JSON into nameDetailList and has populateNameDetails inflate the detail card into
 * details. Tapping a related name changes Link and query and runs the request again.
 */
package com.prinero.android.newsntv.frags.names;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.names.AllNamesAdapter;
import com.prinero.android.newsntv.adapters.names.AutoSuggestAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.names.Favorite;
import com.prinero.android.newsntv.models.names.GenericName;
import com.prinero.android.newsntv.models.names.NameOfTheDay;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DefinitionFragment extends Fragment
{
    /**
     * Address the detail request is posted to. It comes from the "link" argument or is rebuilt
     * from a related name's ID when that name is tapped.
     */
    String Link = "";
    /**
     * Progress dialog for the detail request. It is shown when the request starts and cancelled by
     * whichever response callback runs.
     */
    ProgressDialog pd;
    AutoCompleteTextView wordSearch;
    RecyclerView rvNames;
    ImageButton share, fav;
    DataBaseHelper db;
    /**
     * Suggestions for the current search text. The text watcher replaces this list and the adapter
     * on each lookup.
     */
    List<String> stringList;
    Activity activity;
    AutoSuggestAdapter adapter;
    AsyncTask<Void, Void, String> newSync;
    AllNamesAdapter allNamesAdapter;
    /**
     * Parsed detail response. Only element 0 is ever displayed or shared.
     */
    List<NameOfTheDay> nameDetailList;
    /**
     * Related names shown in rvNames. setDeclaration fills it before setReferencesControls hands
     * this same list to the adapter.
     */
    List<GenericName> nameList;
    LinearLayout details;
    NestedScrollView nestedScrollViewDefination;
    /**
     * Set by textstyle and read later by populateNameDetails, so textstyle must have run before
     * any response arrives.
     */
    Typeface font;
    /**
     * wordSearchTapped starts false and is set only by a tap on the search field.
     */
    boolean check = false, wordSearchTapped = false;
    /**
     * Current name. It drives the favourite state, the related-name lookup and the search box
     * text.
     */
    String query="";
    /**
     * Chooses the header colours and the gender passed to the related-name query. The detail card
     * colours instead follow the Gender field of the response.
     */
    boolean isBoy = false;
    NetworkDetection networkDetection;
    ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("word"))
            {
                query = getArguments().getString("word");
            }
            if (getArguments().containsKey("isBoy"))
            {
                isBoy = getArguments().getBoolean("isBoy");
            }
            if (getArguments().containsKey("link"))
            {
                Link = getArguments().getString("link");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.activity_definition, container, false);
        activity = getActivity();
        setDeclaration();
        setReferencesControls(view);
        onClickHandler();

        if (!networkDetection.isConnectingToInternet()) {
            Toast.makeText(activity, "No Internet Connection, Please Try again!", Toast.LENGTH_SHORT).show();
        } else {
           webCallNameDetails();
        }

        return view;
    }

    /**
     * Applies the bundled font to the header text views and stores it in font, which
     * populateNameDetails reuses for the detail card.
     */
    public void textstyle(View root) {
        TextView txt1 =(TextView)root.findViewById(R.id.textView1);
        TextView txt2 =(TextView)root.findViewById(R.id.synonyms);
        TextView txt3 =(TextView)root.findViewById(R.id.textView3);
        TextView txt4 =(TextView)root.findViewById(R.id.definitions);
        TextView txt5= (TextView) root.findViewById(R.id.word);

        font = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        txt5.setTypeface(font);
        txt1.setTypeface(font);
        txt2.setTypeface(font);
        txt3.setTypeface(font);
        txt4.setTypeface(font);
    }

    /**
     * Creates the detail and related-name lists and the database helper, then fills nameList from
     * the database.
     */
    private void setDeclaration()
    {
        nameDetailList = new ArrayList<>();
        nameList = new ArrayList<>();
        // The favourite button and the suggestions use db, so it is opened for any query.
        db = new DataBaseHelper(activity);
        // A null or empty query skips the name lookup, and the related-names list starts empty.
        if((query != null) && !query.isEmpty())
        {
            // The prefix is the first two characters of query, so "Ali" looks up names starting
            // with "Al". A one-character query makes substring throw, and the catch leaves
            // nameList empty, as it does for any database error.
            try {
                // The lookup runs once here to test for null and again on the next line to add its
                // results.
                if (db.getAllBoyAndGirlRelevantNames(isBoy,query.substring(0,2)) != null) {
                    nameList.addAll(db.getAllBoyAndGirlRelevantNames(isBoy,query.substring(0,2)));
                }
            } catch (Exception ignored) {}

        }
    }

    /**
     * Attaches every listener. It also fills the search box with query, which fires the text
     * watcher once it is attached.
     */
    private void onClickHandler()
    {
        fav.setOnClickListener(new View.OnClickListener()
        {
            // A true result from addFavorite turns the button gold. Otherwise the favourite for
            // query is deleted and the button turns gray. An SQLiteException leaves the button as
            // it was.
            @Override
            public void onClick(View view)
            {
                try {
                    if (db.addFavorite(new Favorite(query)))
                    {
                        db.addFavorite((new Favorite(query)));
                        fav.setBackgroundResource(R.drawable.gold);
                        Toast.makeText(activity, "Added to Favorites", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        db.DeleteFavorite(new Favorite(query));
                        fav.setBackgroundResource(R.drawable.gray);
                        Toast.makeText(activity, "Removed From Favorites", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (SQLiteException ignored)
                {

                }
            }
        });


        wordSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                if (wordSearch.isPerformingCompletion()) {
                    // An item has been selected from the list. Ignore.
                    return;
                }

                // Only letters and spaces trigger a lookup, so text with digits or punctuation
                // leaves the previous suggestions in place.
                if (s.toString().matches("[a-zA-Z ]+")) {
                    // More than two characters is needed, matching the threshold of 3 set on
                    // wordSearch, so one or two letters never query the database.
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

                            // Spaces become underscores before the lookup, so "Ali Raza" is
                            // searched as "Ali_Raza".
                            String key = s.toString();
                            if (key.contains(" ")) {
                                key = key.replace(" ", "_");
                            }

                            // A new list and adapter are built for every lookup, so the dropdown
                            // holds only results for the current key.
                            stringList = new ArrayList<>();
                            stringList.addAll(db.getSuggestionSearch(key));

                            adapter = new AutoSuggestAdapter(activity, android.R.layout.simple_list_item_1, stringList);
                            wordSearch.setAdapter(adapter);
                            // wordSearchTapped only becomes true after the user taps the field.
                            // Text typed or set before that loads suggestions without popping the
                            // dropdown.
                            if (wordSearchTapped) {
                                try {
                                    wordSearch.showDropDown();
                                } catch (Exception ignored) {

                                }

                            }
                        } catch (Exception e) {
                            // Any failure in the lookup is only logged. The field keeps whatever
                            // adapter it had before.
                            e.printStackTrace();
                        }

                    } else if (s.length() == 0) {
                        if (stringList != null) {
                            if (adapter != null) {
                                stringList.clear();
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                adapter.notifyDataSetInvalidated();
                                wordSearch.clearListSelection();
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A tap marks the field as touched, so later keystrokes may open the dropdown. It also
        // opens the dropdown now.
        wordSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                wordSearchTapped = true;
                try {
                    if (!activity.isFinishing()) {
                        // Posting the call queues it on the view's message queue, so the dropdown
                        // opens after the click has been handled. The finishing check avoids
                        // posting to a closing screen.
                        wordSearch.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    wordSearch.showDropDown();
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });

        wordSearch.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if(getActivity()!= null)
                {
                    if (activity != null && !activity.isFinishing()) {
                        Global.hideKeyboardFragment(activity);
                    }
                    String selectedWord = (String) (parent.getItemAtPosition(position));
                    Bundle b = new Bundle();
                    b.putString("word", selectedWord);
                    SearchResultFragment searchFragment = new SearchResultFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), searchFragment, b);
                }
            }
        });

        // The text watcher is already attached, so this setText runs onTextChanged once.
        // wordSearchTapped is still false here, so suggestions are loaded but the dropdown is not
        // opened until the field is tapped.
        wordSearch.setText(query);
        // Puts the cursor after the preset text so typing continues at the end.
        wordSearch.setSelection(wordSearch.getText().length());

        wordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String string = v.getText().toString();
                    if (string.length() > 0)
                    {
                        if (getActivity() != null) {
                            if (activity != null && !activity.isFinishing()) {
                                Global.hideKeyboardFragment(activity);
                            }
                            Bundle b = new Bundle();
                            b.putString("word", string);
                            SearchResultFragment searchFragment = new SearchResultFragment();
                            Global.moveFromOneFragmentToAnother(getActivity(), searchFragment, b);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Binds every view, sets the activity header, creates networkDetection and the progress
     * dialog, and applies fonts and colours. It ends by attaching the related-names adapter.
     */
    private void setReferencesControls(View view)
    {
        // To Allow Back on MainActivity
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
        TextView tvHead = (TextView) activity.findViewById(R.id.HeadText);
        tvHead.setText("MEANING");
        networkDetection = new NetworkDetection(activity);

        //progress dialog
        pd = Global.getProgessDialog(activity, "Loading...");
        // A second helper is used here only to read the starting favourite state of query.
        DataBaseHelper helper = new DataBaseHelper(activity);
        textstyle(view);
        wordSearch = (AutoCompleteTextView) view.findViewById(R.id.wordSearch);
        // With a threshold of 3, the dropdown does not filter on its own for shorter text, which
        // matches the length check in the text watcher.
        wordSearch.setThreshold(3);
        wordSearch.setPadding(15, 0, 15, 0);


        fav = (ImageButton) view.findViewById(R.id.fav_btn);

        try
        {
            // The favourite button starts gold when query is already stored and gray otherwise. A
            // database error leaves its layout default.
            if (helper.check(query))
            {
                fav.setBackgroundResource(R.drawable.gold);
            } else
            {
                fav.setBackgroundResource(R.drawable.gray);
            }
        }
        catch (SQLiteException ignored)
        {

        }
        share = (ImageButton) view.findViewById(R.id.share_btn);
        nestedScrollViewDefination = (NestedScrollView)view.findViewById(R.id.nestedScrollViewDefination);
        details = (LinearLayout) view.findViewById(R.id.details);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customLayout = inflater.inflate(R.layout.my_custom_view, null);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        wordSearch.setTypeface(typeface);
        TextView headEng = (TextView)view.findViewById(R.id.tvEnglish);
        headEng.setTypeface(typeface);
        TextView headUrdu = (TextView)view.findViewById(R.id.tvUrdu);
        headUrdu.setTypeface(typeface);
        TextView headSim = (TextView)view.findViewById(R.id.tvSimilar);
        headSim.setTypeface(typeface);
        TextView eng = (TextView)view.findViewById(R.id.tvEng);
        eng.setTypeface(typeface);
        TextView gen = (TextView)view.findViewById(R.id.tvGen);
        gen.setTypeface(typeface);
        TextView urd = (TextView)view.findViewById(R.id.tvUr);
        urd.setTypeface(typeface);
        LinearLayout linearCat = (LinearLayout)view.findViewById(R.id.headingList);
        // One text and background colour set for boys and another for girls. The backgrounds match
        // the ones populateNameDetails uses for each gender.
        if(isBoy)
        {
            eng.setTextColor(Color.parseColor("#31A5B5"));
            gen.setTextColor(Color.parseColor("#31A5B5"));
            urd.setTextColor(Color.parseColor("#31A5B5"));
            linearCat.setBackgroundColor(Color.rgb(226, 238, 240));
        }
        else
        {
            eng.setTextColor(Color.parseColor("#E94F84"));
            gen.setTextColor(Color.parseColor("#E94F84"));
            urd.setTextColor(Color.parseColor("#E94F84"));
            linearCat.setBackgroundColor(Color.rgb(252, 237, 244));
        }

        //Handle Urdu Switch ONOFF
        Switch switchUrdu = (Switch) view.findViewById(R.id.urduONOFF);
        switchUrdu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked == false) {
                    wordSearch.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.START);
                    wordSearch.setPadding(15, 0, 15, 0);
                    wordSearch.setHint("Search Names");

                } else {
                    wordSearch.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.END);
                    wordSearch.setPadding(15, 0, 15, 0);
                    wordSearch.setHint("نام تلاش کریں");
                }
            }
        });

        rvNames = (RecyclerView) view.findViewById(R.id.rvNames);
        // Nested scrolling is turned off so the list moves with the enclosing scroll view instead
        // of scrolling on its own.
        rvNames.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNames.setLayoutManager(layoutManager);

        // The adapter gets this fragment's nameList object and the click callback below, so a
        // tapped row reports its index into nameList.
        allNamesAdapter = new AllNamesAdapter(activity, nameList, iItemClickedPosition, typeface);
        rvNames.setAdapter(allNamesAdapter);

    }

    /**
     * Handles a tap on a related name. Offline, it shows a toast and changes nothing.
     */
    IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
        @Override
        public void performAction(int position)
        {
            if(networkDetection.isConnectingToInternet()) {
                if (nameList != null && nameList.size() > 0) {
                    // The detail address is rebuilt from the tapped name's ID, so a name with ID
                    // 42 yields a Link ending in "?id=42". The position is used directly as an
                    // index into nameList.
                    Link = "http://app.namesite.example/namedetail.aspx?id=" + nameList.get(position).getNameID();
                    query = nameList.get(position).getName();
                    // Refreshes the favourite button for the new query before the request, so the
                    // button matches the name being loaded.
                    fav.setBackgroundResource(db.check(query) ? R.drawable.gold : R.drawable.gray);
                    // Setting the text fires the text watcher. Once the field has been tapped,
                    // this can also open the suggestion dropdown.
                    wordSearch.setText(query);
                    wordSearch.setSelection(wordSearch.getText().length());
                    webCallNameDetails();
                }
            }
            else
            {
                Toast.makeText(activity, "No Internet Connection, Please Try again!", Toast.LENGTH_SHORT).show();
            }

        }
    };


    /**
     * Posts an empty JSON array to Link and shows the progress dialog. The callback below fills
     * nameDetailList and redraws the detail card.
     */
    private void webCallNameDetails()
    {
        IResponseJArray iResponseJArray = new IResponseJArray()
        {
            @Override
            public void jsonResponse(JSONArray result) throws JSONException
            {
                // The list is reused across requests, so it is emptied first to keep an earlier
                // name's data from mixing with the new result.
                if (nameDetailList.size() > 0)
                {
                    nameDetailList.clear();
                }
                try
                {
                    // Gson maps the response array onto NameOfTheDay objects. A malformed body
                    // throws and is passed to errorResponse with the exception text.
                    NameOfTheDay[] namesOfTheDays = new Gson().fromJson(result.toString(), NameOfTheDay[].class);

                    if (namesOfTheDays != null)
                    {
                        nameDetailList.addAll(Arrays.asList(namesOfTheDays));
                    }

                    // Nothing is touched once the activity is finishing. In that case the dialog
                    // is also left uncancelled.
                    if (!activity.isFinishing() && pd != null)
                    {
                        pd.cancel();

                        // An empty array only cancels the dialog. The old detail card stays on
                        // screen because removeAllViews runs only when there is data.
                        if (nameDetailList != null && nameDetailList.size() > 0)
                        {
                            details.removeAllViews();
                            populateNameDetails();
                            // The scroll reset is posted so it runs after the new card is laid
                            // out, which brings the view back to the top.
                            nestedScrollViewDefination.post(new Runnable() {
                                @Override
                                public void run() {

                                    nestedScrollViewDefination.scrollTo(0, 0);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing and display failures use the same path as network errors, so the
                    // user sees the exception text in a toast.
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int error, String msg) {
                try {
                    // Cancels the dialog and shows the error message, unless the activity is
                    // finishing. Any exception while doing so is ignored.
                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ignored) {

                }
            }
        };
        PostRequestJArray postDataJObject = new PostRequestJArray(getActivity(), iResponseJArray, Link, "[]");
        postDataJObject.postDataWithoutParameters(true);
        // The dialog is shown only if it is not already visible, so repeated requests do not stack
        // dialogs.
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }

    }

    /**
     * Inflates one detail card from element 0 of nameDetailList, applies the stored font, and
     * colours it by the response's Gender field. It then attaches the card and binds the share
     * button.
     */
    private void populateNameDetails()
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.name_detail, null);
        TextView engNmeHead = (TextView)view.findViewById(R.id.engNameHeading);
        engNmeHead.setTypeface(font);
        TextView engOrigHead = (TextView)view.findViewById(R.id.engOriginHeading);
        engOrigHead.setTypeface(font);
        TextView engGenHead = (TextView)view.findViewById(R.id.engGenderHeading);
        engGenHead.setTypeface(font);
        TextView engMeanHead = (TextView)view.findViewById(R.id.engMeaningHeading);
        engMeanHead.setTypeface(font);
        TextView engLuckHead = (TextView)view.findViewById(R.id.engLuckyHeading);
        engLuckHead.setTypeface(font);
        TextView urduNmeHead = (TextView)view.findViewById(R.id.urduNameHeading);
        urduNmeHead.setTypeface(font);
        TextView urduOrigHead = (TextView)view.findViewById(R.id.urduOriginHeading);
        urduOrigHead.setTypeface(font);
        TextView urduGenHead = (TextView)view.findViewById(R.id.urduGenderHeading);
        urduGenHead.setTypeface(font);
        TextView urduMeanHead = (TextView)view.findViewById(R.id.urduMeaningHeading);
        urduMeanHead.setTypeface(font);
        TextView urduLuckHead = (TextView)view.findViewById(R.id.urduLuckyHeading);
        urduLuckHead.setTypeface(font);
        TextView urduNme = (TextView)view.findViewById(R.id.urduName);
        urduNme.setTypeface(font);
        TextView urduOrig = (TextView)view.findViewById(R.id.urduOrigin);
        urduOrig.setTypeface(font);
        TextView urduGen = (TextView)view.findViewById(R.id.urduGender);
        urduGen.setTypeface(font);
        TextView urduMean = (TextView)view.findViewById(R.id.urduMeaning);
        urduMean.setTypeface(font);
        TextView urduLuck = (TextView)view.findViewById(R.id.urduLucky);
        urduLuck.setTypeface(font);
        TextView engNme = (TextView)view.findViewById(R.id.engName);
        engNme.setTypeface(font);
        TextView engOrig = (TextView)view.findViewById(R.id.engOrigin);
        engOrig.setTypeface(font);
        TextView engGen = (TextView)view.findViewById(R.id.engGender);
        engGen.setTypeface(font);
        TextView engMean = (TextView)view.findViewById(R.id.engMeaning);
        engMean.setTypeface(font);
        TextView engLuck = (TextView)view.findViewById(R.id.engLucky);
        engLuck.setTypeface(font);
        LinearLayout linearLayoutNameDetail = (LinearLayout) view.findViewById(R.id.nameLayout);
        // Only the first parsed entry is shown. The lucky number goes into both the English and
        // the Urdu fields.
        engNme.setText(nameDetailList.get(0).English);
        engOrig.setText(nameDetailList.get(0).Origin);
        engGen.setText(nameDetailList.get(0).Gender);
        engMean.setText(nameDetailList.get(0).Meaning);
        engLuck.setText(nameDetailList.get(0).LuckyNumber);
        urduNme.setText(nameDetailList.get(0).Urdu);
        urduOrig.setText(nameDetailList.get(0).OriginUrdu);
        urduGen.setText(nameDetailList.get(0).GenderUrdu);
        urduMean.setText(nameDetailList.get(0).UrduMeaning);
        urduLuck.setText(nameDetailList.get(0).LuckyNumber);
        // A Gender of "boy" or "girl" (any case) picks the colour set. Any other value keeps the
        // layout's default colours. A null Gender throws here, and because this runs inside
        // jsonResponse's try, the error callback shows it in a toast.
        if(nameDetailList.get(0).Gender.equalsIgnoreCase("boy")) {
            engNmeHead.setBackgroundColor(Color.rgb(84, 149, 160));
            engOrigHead.setBackgroundColor(Color.rgb(84, 149, 160));
            engGenHead.setBackgroundColor(Color.rgb(84, 149, 160));
            engLuckHead.setBackgroundColor(Color.rgb(84, 149, 160));
            engMeanHead.setBackgroundColor(Color.rgb(84, 149, 160));
            urduOrigHead.setBackgroundColor(Color.rgb(84, 149, 160));
            urduGenHead.setBackgroundColor(Color.rgb(84, 149, 160));
            urduMeanHead.setBackgroundColor(Color.rgb(84, 149, 160));
            urduLuckHead.setBackgroundColor(Color.rgb(84, 149, 160));
            urduNmeHead.setBackgroundColor(Color.rgb(84, 149, 160));
            engNme.setTextColor(Color.rgb(84, 149, 160));
            engOrig.setTextColor(Color.rgb(84, 149, 160));
            engGen.setTextColor(Color.rgb(84, 149, 160));
            engMean.setTextColor(Color.rgb(84, 149, 160));
            engLuck.setTextColor(Color.rgb(84, 149, 160));
            urduNme.setTextColor(Color.rgb(84, 149, 160));
            urduOrig.setTextColor(Color.rgb(84, 149, 160));
            urduGen.setTextColor(Color.rgb(84, 149, 160));
            urduMean.setTextColor(Color.rgb(84, 149, 160));
            urduLuck.setTextColor(Color.rgb(84, 149, 160));
            engNme.setBackgroundColor(Color.rgb(226, 238, 240));
            engOrig.setBackgroundColor(Color.rgb(226, 238, 240));
            engGen.setBackgroundColor(Color.rgb(226, 238, 240));
            engMean.setBackgroundColor(Color.rgb(226, 238, 240));
            engLuck.setBackgroundColor(Color.rgb(226, 238, 240));
            urduNme.setBackgroundColor(Color.rgb(226, 238, 240));
            urduOrig.setBackgroundColor(Color.rgb(226, 238, 240));
            urduGen.setBackgroundColor(Color.rgb(226, 238, 240));
            urduMean.setBackgroundColor(Color.rgb(226, 238, 240));
            urduLuck.setBackgroundColor(Color.rgb(226, 238, 240));
            linearLayoutNameDetail.setBackgroundColor(Color.rgb(226, 238, 240));
        }
        else if(nameDetailList.get(0).Gender.equalsIgnoreCase("girl")) {
            engNmeHead.setBackgroundColor(Color.rgb(228, 84, 133));
            engOrigHead.setBackgroundColor(Color.rgb(228, 84, 133));
            engGenHead.setBackgroundColor(Color.rgb(228, 84, 133));
            engLuckHead.setBackgroundColor(Color.rgb(228, 84, 133));
            engMeanHead.setBackgroundColor(Color.rgb(228, 84, 133));
            urduOrigHead.setBackgroundColor(Color.rgb(228, 84, 133));
            urduGenHead.setBackgroundColor(Color.rgb(228, 84, 133));
            urduMeanHead.setBackgroundColor(Color.rgb(228, 84, 133));
            urduLuckHead.setBackgroundColor(Color.rgb(228, 84, 133));
            urduNmeHead.setBackgroundColor(Color.rgb(228, 84, 133));
            engNme.setTextColor(Color.rgb(228, 84, 133));
            engOrig.setTextColor(Color.rgb(228, 84, 133));
            engGen.setTextColor(Color.rgb(228, 84, 133));
            engMean.setTextColor(Color.rgb(228, 84, 133));
            engLuck.setTextColor(Color.rgb(228, 84, 133));
            urduNme.setTextColor(Color.rgb(228, 84, 133));
            urduOrig.setTextColor(Color.rgb(228, 84, 133));
            urduGen.setTextColor(Color.rgb(228, 84, 133));
            urduMean.setTextColor(Color.rgb(228, 84, 133));
            urduLuck.setTextColor(Color.rgb(228, 84, 133));
            engNme.setBackgroundColor(Color.rgb(252, 237, 244));
            engOrig.setBackgroundColor(Color.rgb(252, 237, 244));
            engGen.setBackgroundColor(Color.rgb(252, 237, 244));
            engMean.setBackgroundColor(Color.rgb(252, 237, 244));
            engLuck.setBackgroundColor(Color.rgb(252, 237, 244));
            urduNme.setBackgroundColor(Color.rgb(252, 237, 244));
            urduOrig.setBackgroundColor(Color.rgb(252, 237, 244));
            urduGen.setBackgroundColor(Color.rgb(252, 237, 244));
            urduMean.setBackgroundColor(Color.rgb(252, 237, 244));
            urduLuck.setBackgroundColor(Color.rgb(252, 237, 244));
            linearLayoutNameDetail.setBackgroundColor(Color.rgb(252, 237, 244));
        }
        // The card is appended to details, which the caller emptied just before, so only one card
        // is shown at a time.
        details.addView(view);

        // The share listener is set on each successful response and replaces the previous one.
        // Before the first response, the button has no listener from this class.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                try
                {
                    // The English name goes in the subject and the entry's URL in the body. A
                    // failure here is logged and the chooser still opens with whatever extras were
                    // set.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, nameDetailList.get(0).English);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, nameDetailList.get(0).URL);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The chooser asks the user which app to share with each time.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
    }
}
