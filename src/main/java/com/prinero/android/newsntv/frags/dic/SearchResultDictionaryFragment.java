/*
 * Looks up one word, passed in the "word" argument, and shows its meanings and synonyms in two
 * tabs. When the view is built, chooseLink picks an English or Urdu meanings URL from the word's
 * characters, webCallFetchMeanings fetches it, and populateLayoutMeanings appends one row per
 * result, each with streamed pronunciation players. The synonyms tab fetches and renders its
 * content only when first opened, turning each synonym into a link. Choosing a suggestion,
 * submitting a search or tapping a synonym link replaces this fragment with a new instance for the
 * new word. The progress dialog is shared by both fetches, and players are collected as rows are
 * built and released when the view is destroyed.
 */
package com.prinero.android.newsntv.frags.dic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.names.AutoSuggestAdapter;
import com.prinero.android.newsntv.helper.DatabaseHandler;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.dic.GetMeaning2;
import com.prinero.android.newsntv.models.dic.Synonyms;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.utils.UrduFontAlvi;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Silences deprecation warnings from the older APIs used here, such as ProgressDialog and
 * setAudioStreamType, along with constant-condition inspection warnings.
 */
@SuppressWarnings({"ConstantConditions", "deprecation"})
public class SearchResultDictionaryFragment extends Fragment
{
    // Vars
    DatabaseHandler db;
    Typeface font;
    AdView adView;
    Activity activity;
    ProgressDialog pd;
    // The word being looked up; it stays empty when no "word" argument is given. Underscores in it
    // are shown as spaces in the search box.
    String query= "";
    // wordSearchTapped is set by a tap on the search box and is never reset here; until then,
    // suggestions load into the adapter without opening the drop-down.
    boolean flag = false,wordSearchTapped = false;
    TextView error;
    // Refilled from each meanings response, and cleared first so that a repeated response does not
    // duplicate entries.
    ArrayList<GetMeaning2> meaningList = new ArrayList<>();
    List<Synonyms> synonymsList;
    // Tab bodies: container holds the meaning rows and synonymsContainer holds the synonym rows;
    // rows are only ever appended to them.
    LinearLayout container, synonymsContainer;
    // AutoCompleteTextView
    AutoCompleteTextView wordSearch;
    AutoSuggestAdapter adapter;
    List<String> stringList;
    // Holds only the most recently started suggestion task; earlier tasks are not cancelled and
    // still run to completion.
    AsyncTask<Void,Void,String> newSync;
    // Urdu
    boolean isEnglish;
    // The meanings URL built by chooseLink; webCallFetchMeanings reads it, so it must be set
    // before the fetch starts.
    String Link = "";
    Switch tg;
    ListView lv;
    NetworkDetection nc;
    // The players of the meanings shown, released with the view.
    List<MediaPlayer> players = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The word is read before any view is built, so onCreateView can display it and look it
        // up.
        if(getArguments() != null){
            if(getArguments().containsKey("word")){
                query = getArguments().getString("word");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.search_result_activity_dic, container, false);
        // Order matters: setDeclaredCollections sets activity and nc, which setReferenceControls
        // and the connectivity check below dereference, and chooseLink must run before the fetch
        // because the fetch reads Link.
        setDeclaredCollections();
        setReferenceControls(rootView);
        chooseLink(query);
        // Without a connection the meanings tab stays empty and no retry is scheduled; a new
        // search creates a new fragment, which checks the connection again.
        if(nc.isConnectingToInternet()){
            webCallFetchMeanings();
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view fetches the meanings again, with new players.
        for (MediaPlayer player : players) {
            player.release();
        }
        // Clearing the list keeps the released players from being released a second time by a
        // later destroy.
        players.clear();
    }

    // Runs first in onCreateView: it captures the host activity and creates the helpers that the
    // later steps use.
    private void setDeclaredCollections(){
        activity = getActivity();
        synonymsList = new ArrayList<>();
        db = new DatabaseHandler(activity);
        nc = new NetworkDetection(activity);
        // HeadText is looked up in the activity's layout, not the fragment's, so the host activity
        // must provide that view.
        TextView headText = (TextView) activity.findViewById(R.id.HeadText);
        // This single dialog is shared by the meanings and synonyms fetches, and whichever
        // callback runs cancels it.
        pd = Global.getProgessDialog(activity, "Loading...");
        headText.setText("SEARCH RESULT");
    }

    // Wires every widget of the fragment view: the language switch, the suggesting search box, the
    // two tabs, the heading word and the ad banner.
    private void setReferenceControls(View v){
        //main back
        MainActivity.TAGBACK = this.getString(R.string.KEY_BACK_ALLOW);
        // Urdu or English
        tg = (Switch) v.findViewById(R.id.urduONOFF);
        // Meanings
        lv = (ListView) v.findViewById(R.id.listview1);
        error = (TextView) v.findViewById(R.id.error);
        // The listener reads wordSearch, which is assigned only further down. This works because
        // the listener runs only when the switch is toggled, after this method has finished.
        tg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Gravity constants are separate bits, so adding them gives the same result as
                    // OR-ing them. The checked state right-aligns the text and truncates at the
                    // end; unchecked left-aligns it and truncates at the start.
                    wordSearch.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.END);
                    wordSearch.setPadding(15, 0, 15, 0);
                    wordSearch.setHint("\u0644\u063a\u062a \u0645\u06cc\u06ba \u062a\u0644\u0627\u0634 \u06a9\u0631\u06cc\u06ba");
                } else {
                    wordSearch.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.START);
                    wordSearch.setPadding(15, 0, 15, 0);
                    wordSearch.setHint("Search Dictionary");
                }
            }
        });
        // auto suggest
        wordSearch = (AutoCompleteTextView) v.findViewById(R.id.wordSearch);
        // set the number of letters required
        // to start auto suggest
        wordSearch.setThreshold(3);
        // Underscores are displayed as spaces, e.g. "ice_cream" appears as "ice cream".
        if (query.contains("_")) {
            wordSearch.setText(query.replace("_", " "));
        } else {
            wordSearch.setText(query);
        }
        // Tab containers
        container = (LinearLayout) v.findViewById(R.id.listContainer);
        synonymsContainer = (LinearLayout) v.findViewById(R.id.synonymsContainer);
        wordSearch.setPadding(15, 0, 15, 0);
        wordSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Text filled in from a chosen suggestion must not start another suggestion fetch.
                if (wordSearch.isPerformingCompletion()) {
                    return;
                }

                // Only Latin letters and spaces trigger suggestions, so input in any other script
                // gets none. One or two letters do nothing, which matches the threshold of 3.
                if (s.toString().matches("[a-zA-Z ]+")) {
                    if (s.length() > 2) {

                        // Each qualifying keystroke starts a fresh task, and each task swaps in
                        // its own adapter when it finishes, so the list shown comes from whichever
                        // response finishes last.
                        newSync = new AsyncTask<Void, Void, String>() {

                            @Override
                            protected String doInBackground(Void... params) {
                                // An IOException leaves the text empty. Parsing an empty string in
                                // onPostExecute then throws a JSONException, which is caught
                                // there, so the current suggestions stay unchanged.
                                String responseText = "";
                                try {
                                    String query = s.toString();
                                    HttpClient client = HttpClientBuilder.create().build();
                                    // Spaces go into the request as underscores, e.g. "ice cr"
                                    // becomes "ice_cr".
                                    if (query.contains(" ")) {
                                        query = query.replace(" ", "_");
                                    }
                                    HttpPost post = new HttpPost("http://app.dictionary.example/dic_ac.aspx?word=" + query);
                                    HttpResponse response = client.execute(post);
                                    responseText = EntityUtils.toString(response.getEntity());

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return responseText;
                            }

                            @Override
                            protected void onPostExecute(String s) {
                                super.onPostExecute(s);
                                try {
                                    // Remove old instances of array list and adapter
                                    if (null != stringList && null != adapter && stringList.size() == 0) {
                                        stringList.clear();
                                        adapter.clear();
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyDataSetInvalidated();
                                    }
                                    // A new list and a new adapter are built for each response
                                    // instead of updating the old adapter in place.
                                    stringList = new ArrayList<String>();
                                    JSONArray array = new JSONArray(s);
                                    for (int i = 0; i < array.length(); i++) {
                                        //Add the server response to the list.
                                        stringList.add(array.getString(i));
                                    }
                                    //Populate the adapter and attach it to the text view.
                                    adapter = new AutoSuggestAdapter(activity, android.R.layout.simple_list_item_1, stringList);
                                    wordSearch.setAdapter(adapter);
                                    // The drop-down is opened explicitly only when
                                    // wordSearchTapped is true.
                                    if (wordSearchTapped) {
                                        wordSearch.showDropDown();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        newSync.execute();
                    } else if (s.length() == 0) {
                        // Clear old List and adapter
                        if (null != stringList && null != adapter) {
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
        wordSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wordSearchTapped = true;
            }
        });
        wordSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens a new instance of this fragment for the chosen word in the activity's
                // content frame; the transaction is not added to the back stack.
                String searchWord = (String) parent.getItemAtPosition(position);
                SearchResultDictionaryFragment fragment = new SearchResultDictionaryFragment();
                Bundle args = new Bundle();
                args.putString("word",searchWord);
                fragment.setArguments(args);

                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
                }

            }
        });
        wordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the keyboard's search action is handled, and an empty box is consumed
                // without any action. Other actions return false so that default handling
                // proceeds.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchedWord = v.getText().toString();
                    if (searchedWord.length() > 0) {
                        SearchResultDictionaryFragment fragment = new SearchResultDictionaryFragment();
                        Bundle args = new Bundle();
                        args.putString("word",searchedWord);
                        fragment.setArguments(args);

                        // The typed text is passed as is, spaces included, whereas the suggestion
                        // request converts spaces to underscores.
                        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
                    }
                    return true;
                }
                return false;
            }
        });

        TabHost host = (TabHost) v.findViewById(R.id.tabHost);
        // setup() must precede addTab when the TabHost comes from a layout rather than from a
        // TabActivity.
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec("Tab One");
        spec.setContent(R.id.listContainer);
        spec.setIndicator("MEANING");
        host.addTab(spec);

        //Tab 2
        spec = host.newTabSpec("Tab Two");
        spec.setContent(R.id.synonymsContainer);
        spec.setIndicator("SYNONYMS");
        host.addTab(spec);

        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equalsIgnoreCase("Tab Two")) {
                    // Synonyms load lazily, once per view: a child count of zero means nothing has
                    // been added yet, so an empty result is fetched again on the next switch to
                    // this tab.
                    if (synonymsContainer.getChildCount() == 0) {
                        if (nc.isConnectingToInternet()) {
                            webCallFetchSynonyms();
                        } else {
                            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        TextView text = (TextView) v.findViewById(R.id.meaning);
        // The heading shows the raw word with underscores included, unlike the search box.
        text.setText(query);
        text.setTypeface(Typeface.createFromAsset(activity.getAssets(),"fonts/droid_sans.ttf"));
        // Display ads
        adView = (AdView)v.findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The ad request carries no options, and both ad callbacks do nothing, so the banner loads
        // independently of the dictionary fetches.
        adView.loadAd(adRequest);
        font = Typeface.createFromAsset(activity.getAssets(),"fonts/droid_sans.ttf");
    }

    // Starts the meanings request for Link and shows the shared progress dialog. Results arrive
    // through the callback, which cancels the dialog and either builds the rows or shows the
    // no-results text.
    private void webCallFetchMeanings() {
        IResponseJArray iResponse = new IResponseJArray() {

            @Override
            public void jsonResponse(JSONArray arr) throws JSONException
            {
                // meaningList is refilled from each response rather than appended to.
                if(meaningList.size() > 0){
                    meaningList.clear();
                }
                try {
                    // Json to ArrayList
                    GetMeaning2[] array = new Gson().fromJson(arr.toString(), GetMeaning2[].class);
                    // A null array leaves the list empty, which leads to the no-results message
                    // below.
                    if (null != array) {
                        meaningList.addAll(Arrays.asList(array));
                    }
                    // Only touch the UI while the activity is alive
                    if(!activity.isFinishing() && null != pd){
                        pd.cancel();
                        if(meaningList != null && meaningList.size()> 0 ){
                            error.setText("");
                            // populateLayoutMeanings appends rows, so a second response in the
                            // same view would add a second set of rows after the first.
                            populateLayoutMeanings();
                        } else {
                            error.setText("No Results were Found!");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while parsing or building rows is routed to errorResponse with
                    // status 0, which cancels the dialog and shows the message as a toast.
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int statusCode, String errorMsg)
            {
                // Exceptions here are swallowed, so a failure while showing the toast cannot
                // escape the response path.
                try{
                    if(!activity.isFinishing() && null != pd){
                        pd.cancel();
                        Toast.makeText(activity,errorMsg, Toast.LENGTH_LONG).show();
                    }
                } catch(Exception ex){}
            }

        };

        // The request reads Link, which is why chooseLink must have run first.
        PostRequestJArray postRJA = new PostRequestJArray(getActivity(),iResponse,Link,"[]");
        postRJA.postDataWithoutParameters(true);
        if(pd != null && !pd.isShowing())
            // Display Dialoge
            pd.show();

    }

    // English is chosen only when every character lies in the Basic Latin block. For example,
    // "cat" gives the English URL, while "café" gives the Urdu one because é lies outside that
    // block. The check uses word, but the URL encodes query; onCreateView passes query, so the two
    // agree there.
    public void chooseLink(String word) {
        // Pick the English or Urdu lookup depending on the characters of the word
        char[] chars = word.toCharArray();

        for (char c : chars) {
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                isEnglish = false;
                break;
            }
            // Set again on every Latin character. The first non-Latin character clears it and
            // stops the loop, so the final value reflects all the characters.
            isEnglish = true;
        }
        if (isEnglish) {
            // Uri.encode percent-escapes spaces and non-ASCII characters, so "ice cream" is sent
            // as "ice%20cream".
            Link = Linker.GET_ALL_WORDS_ENGLISH + Uri.encode(query) + "&v=1&uv=1";

        } else {
            Link = Linker.GET_ALL_WORDS_URDU + Uri.encode(query) + "&v=1&uv=1";
        }
    }

    // Appends one inflated row per entry in meaningList to container. Existing rows are not
    // removed.
    private void populateLayoutMeanings() {
        // Each row gets its own players, and each player is added to players so that onDestroyView
        // can release it.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Typeface

        try {
            Typeface urduFont = UrduFontAlvi.getTypeFaceUrdu(activity);
            // One row per meaning. The texts are filled in directly, while each voice URL gets a
            // MediaPlayer prepared on its own thread, because prepare() blocks while the stream is
            // buffered.
            for (int i = 0; i < meaningList.size(); i++) {
                View v = inflater.inflate(R.layout.custom, null);
                TextView english = (TextView) v.findViewById(R.id.english1);
                TextView urdu = (TextView) v.findViewById(R.id.urdu1);
                TextView roman = (TextView) v.findViewById(R.id.roman);
                final ImageButton speakerEngbtn = (ImageButton) v.findViewById(R.id.engSpeaker);
                final ImageButton speakerUrdubtn = (ImageButton) v.findViewById(R.id.urduSpeaker);
                GetMeaning2 meaningCurrent = meaningList.get(i);

                final String engURL = meaningCurrent.Voice;
                final String urduURL = meaningCurrent.UrduVoice;
                final MediaPlayer engPlayer = new MediaPlayer();
                // The player is registered before preparation starts, so it is released with the
                // view even if preparation never finishes.
                players.add(engPlayer);
                // Enable buffering
                Thread engThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            engPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            engPlayer.setDataSource(engURL);
                            engPlayer.prepare();
                        } catch (IOException | IllegalStateException e) {
                            // IllegalStateException: onDestroyView released the player first
                            e.printStackTrace();
                        }
                    }
                });
                engThread.start();
                // The player is created on the UI thread, so this callback is delivered there,
                // where it may set the click listener. The listener is attached only after
                // preparation succeeds; before that, or if preparation fails, tapping the speaker
                // does nothing.
                engPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer engPlayer) {
                        // Enable the button for click here.
                        speakerEngbtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                engPlayer.start();
                            }
                        });
                    }
                });

                // An empty Urdu voice URL hides that speaker and creates no player for it.
                if (urduURL.equalsIgnoreCase("")) {

                    speakerUrdubtn.setVisibility(View.GONE);
                } else {

                    final MediaPlayer urduPlayer = new MediaPlayer();
                    players.add(urduPlayer);
                    // Enable buffering
                    Thread urduThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                urduPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                urduPlayer.setDataSource(urduURL);
                                urduPlayer.prepare();
                            } catch (IOException | IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    urduThread.start();
                    urduPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer urduPlayer) {
                            // Enable the button for click here.
                            speakerUrdubtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    urduPlayer.start();
                                }
                            });
                        }
                    });
                }

                english.setTextColor(Color.BLUE);
                english.setText(meaningCurrent.English);
                // Without a Roman spelling, the roman view keeps its layout text.
                if (meaningCurrent.Roman != null) {
                    roman.setText("(" + meaningCurrent.Roman + ")");
                }
                // The Urdu text uses the typeface from UrduFontAlvi, loaded once before the loop
                // for all rows.
                urdu.setTypeface(urduFont);
                urdu.setText(meaningCurrent.Urdu);
                // An empty listener still makes the row clickable, so taps on it are consumed
                // without any action.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                container.addView(v);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // Works like webCallFetchMeanings, but for the synonyms of query; an empty result adds nothing
    // and shows no message.
    private void webCallFetchSynonyms() {
        IResponseJArray iResponse = new IResponseJArray() {

            @Override
            public void jsonResponse(JSONArray arr) throws JSONException
            {
                if(synonymsList.size() > 0){
                    synonymsList.clear();
                }
                try {
                    // Json to ArrayList
                    Synonyms[] array = new Gson().fromJson(arr.toString(), Synonyms[].class);
                    if (null != array) {
                        synonymsList.addAll(Arrays.asList(array));
                    }
                    // Only touch the UI while the activity is alive
                    if(!activity.isFinishing() && null != pd){
                        pd.cancel();
                        if(synonymsList != null && synonymsList.size()> 0 ){
                            populateLayoutSynonyms();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int statusCode, String errorMsg)
            {
                try{
                    if(!activity.isFinishing() && null != pd){
                        pd.cancel();
                        Toast.makeText(activity,errorMsg, Toast.LENGTH_LONG).show();

                    }
                } catch(Exception ex){}
            }

        };

        // Uses the encoded query rather than Link, so this request does not depend on the English
        // or Urdu choice.
        PostRequestJArray postRJA = new PostRequestJArray(getActivity(),iResponse,Linker.GET_SYNONYMS+Uri.encode(query),"[]");
        postRJA.postDataWithoutParameters(true);
        if(pd != null && !pd.isShowing())
            // Display Dialoge
            pd.show();

    }

    // Builds one row per Synonyms entry, showing the headword, the synonyms as tappable links and
    // the definitions one per line.
    @SuppressWarnings("deprecation")
    private void populateLayoutSynonyms() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < synonymsList.size(); i++) {
            View v = inflater.inflate(R.layout.synoyms_layout, null);
            TextView word = (TextView) v.findViewById(R.id.word);
            TextView synsH = (TextView) v.findViewById(R.id.textView1);
            TextView synonyms = (TextView) v.findViewById(R.id.synonyms);
            TextView dh = (TextView) v.findViewById(R.id.textView3);
            TextView definitions = (TextView) v.findViewById(R.id.definitions);
            synsH.setText("Synonyms");
            dh.setText("Definition");
            // The headword is taken from the first element of getWord().
            word.setText(synonymsList.get(i).getWord().get(0));
            String syns = "";
            // Synonyms are joined with commas and then split again: ["big","large"] becomes
            // "big,large" and then two links. A synonym that itself contains a comma is split into
            // separate links.
            for (int j = 0; j < synonymsList.get(i).getSynonyms().size(); j++) {
                if (j == (synonymsList.get(i).getSynonyms().size() - 1)) {
                    syns = syns + synonymsList.get(i).getSynonyms().get(j);
                } else {
                    syns = syns + synonymsList.get(i).getSynonyms().get(j) + ",";
                }
            }
            String[] sSyns = syns.split(",");
            // Each link is followed by " , ", the last one included, so the example shows "big ,
            // large , ". With no synonyms, the split yields one empty string, so only the
            // separator appears.
            for (int j = 0; j < sSyns.length; j++) {
                SpannableString s = new SpannableString(sSyns[j]);
                s.setSpan(new MyClickableSpan(sSyns[j]), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                synonyms.append(s);
                synonyms.append(" , ");
            }
            // LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
            // respond.
            synonyms.setMovementMethod(LinkMovementMethod.getInstance());
            String defl = "";
            // Definitions are joined with a space and a newline, e.g. ["a","b"] becomes "a \nb".
            for (int j = 0; j < synonymsList.get(i).getDefinition().size(); j++) {
                if (j == (synonymsList.get(i).getDefinition().size() - 1)) {
                    defl = defl + synonymsList.get(i).getDefinition().get(j);
                } else {
                    defl = defl + synonymsList.get(i).getDefinition().get(j) + " \n";
                }
            }
            definitions.setText(defl);
            synonymsContainer.addView(v);

        }

    }

    // A synonym link. word holds the text of the span it was created for.
    class MyClickableSpan extends ClickableSpan
    {

        String word;

        /**
         * The class is inner, not static, so onClick can reach the enclosing fragment's
         * getFragmentManager.
         */
        public MyClickableSpan(String string)
        {
            word = string;
        }

        @Override
        public void onClick(View widget)
        {
            // A tapped synonym opens a new instance of this fragment for that word, replacing this
            // one without a back-stack entry.
            SearchResultDictionaryFragment fragment = new SearchResultDictionaryFragment();
            Bundle args = new Bundle();
            args.putString("word",word);
            fragment.setArguments(args);

            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }

        @Override
        public void updateDrawState(TextPaint ds)
        {
            // Draws the link in blue on a white background with an underline, in place of the
            // default link colours.
            ds.setColor(Color.BLUE);// set text color
            ds.bgColor = Color.WHITE;

            ds.setUnderlineText(true);// set to false to remove underline
        }
    }


}
