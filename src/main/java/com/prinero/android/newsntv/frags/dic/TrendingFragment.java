/*
 * Shows a list of trending words fetched from a web service, and opens a dictionary search for a
 * tapped word. onCreateView wires the views through setReferenceControls, then sets up the retry
 * button, then starts the fetch only when NetworkDetection reports a connection. The fetch
 * callback refills getTrendingList, which is the same list object the TrendAdapter was built on,
 * so notifyDataSetChanged is enough to redraw. Retrying swaps in a new instance of this fragment,
 * which repeats the whole sequence.
 */
package com.prinero.android.newsntv.frags.dic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.dic.TrendAdapter;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.dic.GetTrending;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TrendingFragment extends Fragment {

    Activity activity;
    String Link = "http://app.newsportal.example/trending.aspx";
    ArrayList<GetTrending> getTrendingList;
    TrendAdapter adapter;
    NetworkDetection nc;
    private Button retry;

    private ListView lv;
    private TextView error_tv, trending_heading;
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.trending_fragment_dic, container, false);
        setReferenceControls(v);
        retrybtn();
        if (nc.isConnectingToInternet())
            webCallFetchTrending();
        else
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
        return v;
    }

    /**
     * Must run before retrybtn and webCallFetchTrending, because it assigns retry, nc, pd and
     * adapter, which they use.
     */
    private void setReferenceControls(View v) {
        activity = getActivity();

        // Created before the adapter and never replaced, so the adapter and the fetch callback
        // share one list.
        getTrendingList = new ArrayList<GetTrending>();

        nc = new NetworkDetection(activity);
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);

        pd = Global.getProgessDialog(activity, "Loading...");

        lv = (ListView) v.findViewById(R.id.trendinglist);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The word is read from the row's trending_row TextView, not from getTrendingList,
                // so it is whatever the adapter drew at that position.
                String word = ((TextView) view.findViewById(R.id.trending_row)).getText().toString();
                // getActivity() returns null once the fragment is detached, and in that case the
                // tap does nothing.
                if (getActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("word", word);
                    Fragment fragment = new SearchResultDictionaryFragment();
                    Global.moveFromOneFragmentToAnother(getActivity(), fragment, bundle);
                }
            }
        });
        retry = (Button) v.findViewById(R.id.retry);
        error_tv = (TextView) v.findViewById(R.id.trending_error);
        trending_heading = (TextView) v.findViewById(R.id.trending);
        Typeface TBold = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans_bold.ttf");
        trending_heading.setTypeface(TBold);
        Typeface TReg = Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        adapter = new TrendAdapter(activity, R.layout.trendingrow, getTrendingList, TReg);
        lv.setAdapter(adapter);
    }

    public TrendingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replacing content_frame with a fresh TrendingFragment reruns onCreateView, so a retry checks
     * connectivity and fetches again instead of reusing this instance's state.
     * getFragmentManager() is null when the fragment is not attached, and then the tap does
     * nothing.
     */
    public void retrybtn() {
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new TrendingFragment();
                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager != null)
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment)
                            .commit();
            }
        });
    }

    /**
     * Builds the response callback, sends a request with an empty JSON array body to Link, and
     * shows the progress dialog if it is not already showing.
     */
    private void webCallFetchTrending() {

        IResponseJArray responseJResult = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray mJsonResult) throws JSONException {
                // Clearing first keeps a repeated response from appending duplicate rows.
                if (getTrendingList.size() > 0)
                    getTrendingList.clear();
                try {
                    Gson gson = new Gson();

                    // The response is read as a JSON array of strings; for example, ["a","b"]
                    // becomes two GetTrending rows. An element Gson cannot read as a string, such
                    // as an object, throws and is routed to errorResponse with status 0.
                    String[] mData = gson.fromJson(mJsonResult.toString(), String[].class);
                    if (mData != null) {

                        for (int i = 0; i < mData.length; i++) {
                            getTrendingList.add(new GetTrending(mData[i]));
                        }
                    }
                    // The dialog and list are touched only while the activity is not finishing,
                    // since both belong to it.
                    if (!activity.isFinishing() && pd != null) {
                        pd.cancel();//remove Hour glass
                        if (getTrendingList != null && getTrendingList.size() > 0) {
                            adapter.notifyDataSetChanged();
                            populateLayouts();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int statusCode, String errorMsg) {
                // Returns early if the activity is finishing. The toast is shown only when pd
                // exists, and any exception here is swallowed.
                try {
                    if (activity.isFinishing())
                        return;
                    if (pd != null) {
                        pd.cancel();
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }

            }
        };

        //call WebService
        PostRequestJArray service = new PostRequestJArray(getActivity(), responseJResult, Link, "[]");
        service.postDataWithoutParameters(true);
        if (pd != null && !pd.isShowing())
            pd.show();

    }


    private void populateLayouts() {
    }
}
