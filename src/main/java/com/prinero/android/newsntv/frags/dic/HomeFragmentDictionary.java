/*
 * Shows the dictionary home screen: when the view is created it fetches a list of words of the day
 * from a web service, then builds one row per entry with its Urdu meaning. Entries that have an
 * Urdu voice get a media player, prepared on a background thread, whose button plays it. Typing
 * letters into the search box starts a background request for suggestions, and each response
 * replaces the dropdown adapter. Picking a suggestion, pressing search or tapping the word of the
 * day opens SearchResultDictionaryFragment with the word in a bundle. Every player made for a view
 * is collected in players and released in onDestroyView.
 */
package com.prinero.android.newsntv.frags.dic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.names.AutoSuggestAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.dic.WordofTheDay;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import cz.msebera.android.httpclient.HttpEntity;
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
 * Implements View.OnClickListener only for the English voice button, which is registered as a
 * listener once its player has been prepared.
 */
public class HomeFragmentDictionary extends Fragment implements View.OnClickListener {

    Switch tg;
    Activity activity;
    AutoSuggestAdapter adapter;
    NetworkDetection nc;
    ProgressDialog pd;
    /**
     * Filled from each word-of-the-day response and cleared at the start of the next one;
     * populateLayouts reads it by index.
     */
    List<WordofTheDay> wordofTheDayList;
    /**
     * Suggestion strings behind adapter; both are replaced as a whole by every suggestion
     * response.
     */
    List<String> stringList;
    AutoCompleteTextView wordSearchHome;
    TextView wod, date, mean, definitiontv, defheading;
    TextView favorite, recent, trending;
    TextView help;
    RelativeLayout defhead;
    RelativeLayout favlayout;
    RelativeLayout reclayout;
    RelativeLayout trendlayout;
    ImageButton engVoice;
    /**
     * Voice address of the first word of the day, set in populateLayouts before the background
     * task reads it for engPlayer.
     */
    String voice = "";
    Boolean test;
    LinearLayout urduLay;
    LayoutInflater inflator;
    /**
     * Player for the English voice of the first word; onClick starts it, and that is reachable
     * only after onPrepared has attached the listener.
     */
    MediaPlayer engPlayer;
    // The players of the words of the day shown, released with the view.
    List<MediaPlayer> players = new ArrayList<>();
    String urVoice;
    boolean check = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_dic,
                container, false);
        // Must run before setReferenceControls, which builds NetworkDetection and the dialog from
        // activity.
        setDeclaredCollections();
        setReferenceControls(rootView);

        // The connectivity check only gates the fetch; the view is returned either way, just
        // without any words of the day.
        if (nc.isConnectingToInternet()) {
            webCallFetchWordOfTheDay();
        } else {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view fetches the words of the day again, with new players.
        for (MediaPlayer player : players) {
            player.release();
        }
        players.clear();
    }

    @Override
    public void onClick(View v) {
        // Only the English voice button is routed here, and only after its player has reported
        // prepared.
        if (v.getId() == R.id.engVoice) {
            engPlayer.start();
        }
    }

    private void setDeclaredCollections() {
        // Captured once; the response callbacks and item handlers later check this reference
        // rather than calling getActivity again.
        activity = getActivity();
        wordofTheDayList = new ArrayList<>();
    }

    private void webCallFetchWordOfTheDay() {
        IResponseJArray iResponseJArray = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                // Clearing first makes a repeated response replace the list instead of appending
                // to it.
                if (wordofTheDayList.size() > 0) wordofTheDayList.clear();

                try {
                    Gson gson = new Gson();

                    // Gson maps the JSON array text onto WordofTheDay objects by matching field
                    // names such as English, Voice, Urdu and UrduVoice.
                    WordofTheDay[] lst = gson.fromJson(response.toString(),
                            WordofTheDay[].class);
                    if (lst != null) wordofTheDayList.addAll(Arrays.asList(lst));
                    // Rows are built only while the activity is alive and the dialog exists; if
                    // the user leaves during loading, the list is still filled but nothing is
                    // inflated.
                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();
                        if (wordofTheDayList != null && wordofTheDayList.size() > 0) {
                            populateLayouts();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or layout failure goes through errorResponse, so the dialog is
                    // dismissed and the exception text is shown as a toast.
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int errorCode, String message) {
                try {
                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();
                        Toast.makeText(activity, message,Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {

                }
            }
        };

        // Posts the body "[]" to the word-of-the-day endpoint; the outcome arrives through
        // iResponseJArray.
        PostRequestJArray objectCallingWebService = new PostRequestJArray(getActivity(), iResponseJArray, Linker.GET_WORD_OF_THE_DAY, "[]");
        objectCallingWebService.postDataWithoutParameters(true);
        // The dialog is shown after the request has started; both callbacks cancel it.
        if (pd != null && pd.isShowing() == false) {
            pd.show();
        }
    }

    private void setReferenceControls(View rootView) {
        nc = new NetworkDetection(activity);
        // HeadText belongs to the host activity's layout, not rootView, so it is looked up through
        // the activity.
        TextView headText = (TextView) activity
                .findViewById(R.id.HeadText);
        // Creating pd here is what lets the response callbacks pass their pd != null checks.
        pd = Global.getProgessDialog(activity, "Loading...");
        headText.setText("DICTIONARY");
        Typeface droidsans = Typeface.createFromAsset(activity.getAssets(),
                "fonts/droid_sans.ttf");
        TextView wodhead = (TextView) rootView.findViewById(R.id.wodhead);
        wod = (TextView) rootView.findViewById(R.id.wod);
        date = (TextView) rootView.findViewById(R.id.date);
        TextView errormsg = (TextView) rootView.findViewById(R.id.errormsg);
        definitiontv = (TextView) rootView.findViewById(R.id.definitions);
        defheading = (TextView) rootView.findViewById(R.id.Defheading);
        favorite = (TextView) rootView.findViewById(R.id.favorite);
        recent = (TextView) rootView.findViewById(R.id.recent);
        trending = (TextView) rootView.findViewById(R.id.trending);
        help = (TextView) rootView.findViewById(R.id.help);
        defhead = (RelativeLayout) rootView.findViewById(R.id.definitionlayout);
        favlayout = (RelativeLayout) rootView.findViewById(R.id.favlayout);
        reclayout = (RelativeLayout) rootView.findViewById(R.id.reclayout);
        trendlayout = (RelativeLayout) rootView.findViewById(R.id.trendlayout);
        wordSearchHome = (AutoCompleteTextView) rootView.findViewById(R.id.wordSearchHome);
        wordSearchHome.setText("");
        // A threshold of three matches the length > 2 check in the text watcher, so suggestions
        // start with the third letter.
        wordSearchHome.setThreshold(3);
        tg = (Switch) rootView.findViewById(R.id.urduONOFF);

        tg.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means Urdu input: right gravity, the Urdu hint and truncation at the
                // end; unchecked restores left gravity, truncation at the start and the English
                // hint.
                if (isChecked) {
                    wordSearchHome.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    wordSearchHome.setEllipsize(TextUtils.TruncateAt.END);
                    wordSearchHome.setPadding(15, 0, 15, 0);
                    wordSearchHome.setHint("لغت میں تلاش کریں");


                } else {
                    wordSearchHome.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    wordSearchHome.setEllipsize(TextUtils.TruncateAt.START);
                    wordSearchHome.setPadding(15, 0, 15, 0);
                    wordSearchHome.setHint("Search Dictionary");

                }
            }
        });

        wordSearchHome.setTypeface(droidsans);
        engVoice = (ImageButton) rootView.findViewById(R.id.engVoice);
        urduLay = (LinearLayout) rootView.findViewById(R.id.urduLayout);

        inflator = LayoutInflater.from(activity);
        wod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the word view currently shows; before the response arrives that
                // is the layout's own text.
                String word = wod.getText().toString();

                if (getActivity() != null) {
                    Bundle b = new Bundle();
                    b.putString("word", word);
                    wordSearchHome.setText("");
                    SearchResultDictionaryFragment searchFragment = new SearchResultDictionaryFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), searchFragment, b);
                }
            }
        });

        favlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        reclayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        trendlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getActivity check stops navigation while the fragment is detached.
                if (getActivity() != null) {
                    Bundle b = new Bundle();
                    TrendingFragment trendingFragment = new TrendingFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), trendingFragment, b);
                }
            }
        });
        favorite.setTypeface(droidsans);
        recent.setTypeface(droidsans);
        trending.setTypeface(droidsans);
        wod.setTypeface(droidsans);
        date.setTypeface(droidsans);
        // The date shows the current day from Global, not a value from the response.
        date.setText(Global.currentDateMonthOnly());
        wodhead.setTypeface(droidsans);
        wordSearchHome.setPadding(15, 0, 15, 0);
        wordSearchHome.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                if (wordSearchHome.isPerformingCompletion()) {
                    // An item has been selected from the list. Ignore.
                    return;
                }
                // Only pure ASCII letters start a lookup: "cat" fetches, "ca" does nothing, and
                // "cat1" or Urdu text is ignored altogether.
                if (s.toString().matches("[a-zA-Z]+")) {
                    // Every qualifying keystroke starts its own task, so several requests can be
                    // in flight and whichever finishes last sets the adapter.
                    if (s.length() > 2)
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... params) {
                                try {
                                    String search_param = s.toString();
                                    // A new client is built for each request and lives only for
                                    // this call.
                                    HttpClient httpClient = HttpClientBuilder.create().build();

                                    String finalSearch = search_param;
                                    if (search_param.contains(" "))
                                        finalSearch = search_param.replace(" ", "_");
                                    String url = "http://app.dictionary.example/dic_ac.aspx?word=" + finalSearch;
                                    HttpPost request = new HttpPost(url);
                                    HttpResponse response = httpClient.execute(request);
                                    HttpEntity respEntity = response.getEntity();
                                    // Returns the raw body; after an IOException the empty string
                                    // below makes new JSONArray throw in onPostExecute, and that
                                    // exception is caught there, so no new adapter is set.
                                    return EntityUtils.toString(respEntity);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return "";
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                super.onPostExecute(result);
                                try {


                                    // Clears the old adapter only when the previous suggestion
                                    // list was empty, before a new list is built.
                                    if (stringList != null && adapter != null && stringList.size() == 0) {
                                        stringList.clear();
                                        adapter.clear();
                                        adapter.notifyDataSetChanged();
                                        adapter.notifyDataSetInvalidated();
                                    }
                                    // server response received so we can create new list now
                                    stringList = new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray(result);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        stringList.add(jsonArray.getString(i));
                                    }
                                    // A new adapter wraps the fresh list each time, and
                                    // showDropDown opens it without waiting for further typing.
                                    adapter = new AutoSuggestAdapter(getActivity(),
                                            android.R.layout.simple_list_item_1,
                                            stringList);
                                    wordSearchHome.setAdapter(adapter);
                                    wordSearchHome.showDropDown();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.execute();
                    else if (s.length() == 0) {
                        if (stringList != null && adapter != null) {
                            stringList.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataSetInvalidated();
                            wordSearchHome.clearListSelection();
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        wordSearchHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked suggestion's text becomes the word passed to the result screen.
                String word = (String) parent.getItemAtPosition(position);
                if (getActivity() != null) {
                    if (activity!=null && !activity.isFinishing()) {
                        Global.hideKeyboardFragment(activity);
                    }
                    Bundle b = new Bundle();
                    b.putString("word", word);
                    // Emptying the box fires onTextChanged with empty text, which fails the letter
                    // pattern, so no lookup is started.
                    wordSearchHome.setText("");
                    SearchResultDictionaryFragment searchFragment = new SearchResultDictionaryFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), searchFragment, b);
                }

            }
        });

        wordSearchHome.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; it returns true even for an empty query,
                // consuming the event, while other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String word = v.getText().toString();
                    // An empty query is consumed without navigating.
                    if (word.length() > 0) {
                        if (getActivity() != null) {
                            if (activity!=null && !activity.isFinishing()) {
                                Global.hideKeyboardFragment(activity);
                            }
                            Bundle b = new Bundle();
                            b.putString("word", word);
                            wordSearchHome.setText("");
                            SearchResultDictionaryFragment searchFragment = new SearchResultDictionaryFragment();
                            Global.moveFromOneFragmentToAnother(getActivity(), searchFragment, b);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

    }

    private void populateLayouts() {
        for (int i = 0; i < wordofTheDayList.size(); i++) {
            // One row per entry is appended to urduLay; inflating with a null root means the row's
            // own layout parameters are not applied against a parent.
            View row = inflator.inflate(R.layout.urdu_layout, null);
            final ImageButton urduVoice = (ImageButton) row.findViewById(R.id.urduVoice);
            // mean is overwritten on every pass, so it ends up pointing at the last row's meaning
            // view.
            mean = (TextView) row.findViewById(R.id.wodmean);
            // Entries with an empty Urdu voice get no player, and their button is hidden.
            if (wordofTheDayList.get(i).UrduVoice.isEmpty()) {
                urduVoice.setVisibility(View.GONE);
            } else {
                final MediaPlayer urduPlayer = new MediaPlayer();
                // Added before the thread starts so that onDestroyView can release the player even
                // while it is still preparing.
                players.add(urduPlayer);
                // The index is copied to a final local so the thread reads this row's entry.
                final int position = i;
                // prepare() blocks while it loads the audio, so it runs off the main thread; the
                // row's button has no listener, and does nothing, until onPrepared runs.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            urduPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            urduPlayer.setDataSource(wordofTheDayList.get(position).UrduVoice);
                            urduPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {

                                    urduVoice.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            urduPlayer.start();
                                        }
                                    });

                                }
                            });
                            // The listener is set first, so the prepared event of this call reaches it.
                            urduPlayer.prepare();
                        } catch (IOException | IllegalStateException e) {
                            // IllegalStateException: onDestroyView released the player first
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            // The meaning text is set whether or not the entry has a voice.
            mean.setText(wordofTheDayList.get(i).Urdu);
            urduLay.addView(row);
        }

        // populateLayouts runs only for a non-empty list, so index 0 exists; the first entry
        // supplies both the English word and its voice.
        wod.setText(wordofTheDayList.get(0).English);
        voice = wordofTheDayList.get(0).Voice;
        // A new player is made on every call and tracked in players, so a rebuilt view does not
        // leak the old one.
        engPlayer = new MediaPlayer();
        players.add(engPlayer);

        // AsyncTask.execute runs the blocking prepare on the shared serial background executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    engPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    engPlayer.setDataSource(voice);
                    engPlayer.prepare();

                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }

            }
        });
        // The English button stays inert until this callback attaches the fragment as its
        // listener.
        engPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                // Routes clicks to onClick above, which starts engPlayer.
                engVoice.setOnClickListener(HomeFragmentDictionary.this);
            }
        });
    }
}
