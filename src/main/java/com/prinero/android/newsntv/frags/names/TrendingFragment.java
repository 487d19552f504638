/*
 * Shows popular boy or girl names, choosing which by the fragment's tag, either "popular_boy" or
 * "popular_girl". setReferenceControls takes the request link and heading colours from the tag and
 * then calls offlineWebCallFetchPopularNames. That method parses a cached JSON array from stored
 * values while its stored time passes Global.checkTiming, and otherwise webCallFetchPopularNames
 * posts to the link. A successful response is parsed with Gson into popularNameList and cached
 * with a timestamp under keys that end in the tag. Either path then calls populateLayouts, which
 * draws one clickable row per name, and a click opens DefinitionFragment.
 */
package com.prinero.android.newsntv.frags.names;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.names.NameOfTheDay;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TrendingFragment extends Fragment{
    /**
     * Keeps this initial value when the tag matches neither known tag.
     */
    String Link="http://app.namesdirectory.example/Pnames.aspx?g=1";
    LinearLayout containerList;
    ProgressDialog pd;
    /**
     * Created in onCreateView and shared by the cache path, the network callback and
     * populateLayouts. Each load clears it before refilling.
     */
    List<NameOfTheDay> popularNameList;
    Typeface font1;
    Activity activity;
    private TextView trending_heading, error_tv;
    private Button retry;
    NetworkDetection networkDetection ;
    /**
     * False unless the tag is "popular_boy". It selects the heading colours and is passed on by
     * every row click.
     */
    boolean isBoy;
    /**
     * Appended to both cache keys so the boy and girl lists are cached apart. If getTag() returns
     * null, string concatenation makes the suffix "null".
     */
    String tag="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v=inflater.inflate(R.layout.fragment_trending,container,false);
        // The list must exist before setReferenceControls, which can fill it straight away from
        // the cache.
        popularNameList=new ArrayList<>();

        setReferenceControls(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Retry goes through the cache check again, so a cache that is still fresh is used instead of
     * a new request.
     */
    public void retrybtn()
    {
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineWebCallFetchPopularNames();
            }
        });
    }

    private void setReferenceControls(View v)
    {
        activity=getActivity();
        MainActivity.TAGBACK=getString(R.string.KEY_BACK_ALLOW);

        networkDetection = new NetworkDetection(activity);
        // The dialog is only created here. It is shown once a request has been sent and cancelled
        // in either callback.
        pd=Global.getProgessDialog(activity,"Loading...");
        retry=(Button) v.findViewById(R.id.retry);
        error_tv=(TextView)v.findViewById(R.id.trending_error);
        trending_heading=(TextView)v.findViewById(R.id.trending);
        containerList=(LinearLayout) v.findViewById(R.id.container);
        font1=Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        trending_heading.setTypeface(font1);

        tag=this.getTag();

        if (tag!=null)
        {
            if (tag.equalsIgnoreCase("popular_boy"))
            {
                trending_heading.setText("Popular Boy Names");
                Link="http://app.namesdirectory.example/Pnames.aspx?g=1";

                isBoy=true;
            }
            else if (tag.equalsIgnoreCase("popular_girl"))
            {
                Link="http://app.namesdirectory.example/Pnames.aspx?g=2";
                trending_heading.setText("Popular Girl Names");

                isBoy=false;
            }
        }

        TextView English=(TextView) v.findViewById(R.id.tvEng);
        English.setTypeface(font1);
        TextView Gender=(TextView) v.findViewById(R.id.tvGen);
        Gender.setTypeface(font1);
        TextView Urdu=(TextView) v.findViewById(R.id.tvUr);
        Urdu.setTypeface(font1);

        LinearLayout headingList=(LinearLayout)v.findViewById(R.id.headingList);

        if (isBoy)
        {
            English.setTextColor(Color.parseColor("#31A5B5"));
            Gender.setTextColor(Color.parseColor("#31A5B5"));
            Urdu.setTextColor(Color.parseColor("#31A5B5"));
            headingList.setBackgroundColor(Color.rgb(226, 238, 240));
        }
        else
        {
            English.setTextColor(Color.parseColor("#E94F84"));
            Gender.setTextColor(Color.parseColor("#E94F84"));
            Urdu.setTextColor(Color.parseColor("#E94F84"));
            headingList.setBackgroundColor(Color.rgb(252, 237, 244));
        }

        // The retry listener is wired before the first load, so it works even when that load
        // fails.
        retrybtn();

        offlineWebCallFetchPopularNames();
    }

    private void webCallFetchPopularNames()
    {
        // Without a connection, only a toast is shown, and the list and rows stay as they were.
        if(networkDetection.isConnectingToInternet())
        {
            IResponseJArray iResponse = new IResponseJArray()
            {
                @Override
                public void jsonResponse(JSONArray response) throws JSONException
                {
                    if (popularNameList.size()>0)
                    {
                        popularNameList.clear();
                    }

                    try
                    {
                        // Gson maps each JSON object to a NameOfTheDay, giving an array in
                        // response order.
                        NameOfTheDay[] listsData = new Gson().fromJson(response.toString(), NameOfTheDay[].class);
                        if (listsData != null)
                        {
                            popularNameList.addAll(Arrays.asList(listsData));
                            // The raw response and the current time are stored only when parsing
                            // gives a non-null array. That time is later checked against
                            // Global.TV_MINUTE.
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_MUSLIM_NAME_TRENDING) +tag,response.toString());
                            Global.storeStringValue(activity, activity.getString(R.string.PREF_MUSLIM_NAME_TRENDING_TIME) + tag, Global.currentDateTimeOnly());
                        }

                        // Rows are drawn only while the activity is not finishing, because the
                        // dialog and the inflater belong to it.
                        if (!activity.isFinishing() && pd!=null)
                        {
                            pd.cancel();
                            if (popularNameList!=null && popularNameList.size()>0)
                            {
                                populateLayouts();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // A parse failure goes through errorResponse, so the dialog is closed and
                        // the exception text is shown as a toast.
                        errorResponse(0, e.toString());
                    }
                }

                @Override
                public void errorResponse(int errorCode, String message)
                {
                    try
                    {
                        if (!activity.isFinishing() && pd!=null)
                        {
                            pd.cancel();
                            Toast.makeText(activity, message,Toast.LENGTH_LONG).show();
                        }
                    }
                    catch(Exception e)
                    {

                    }
                }
            };

            // Sends "[]" as the body to the link chosen from the tag.
            PostRequestJArray sendJsonRequest = new PostRequestJArray(getActivity(),iResponse,Link,"[]");
            sendJsonRequest.postDataWithoutParameters(true);

            // The dialog is shown after the request has been started, and it is shown only if it
            // is not already up.
            if (pd!=null && !pd.isShowing())
            {
                pd.show();
            }
        }
        else
        {
            Toast.makeText(activity, "No Internet Connection, Please Try again!", Toast.LENGTH_SHORT).show();
        }
    }

    private void offlineWebCallFetchPopularNames()
    {
        // Nothing loads while activity is null.
        if (activity!=null)
        {
            // use the cached list while it is still fresh, otherwise fetch it again
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_MUSLIM_NAME_TRENDING_TIME) + tag),Global.TV_MINUTE) && Global.storeKeyExist(activity, activity.getString(R.string.PREF_MUSLIM_NAME_TRENDING) + tag))
            {
                if (popularNameList.size() > 0)
                {
                    popularNameList.clear();
                }

                // If the cached JSON does not parse, the exception is swallowed and no new rows
                // are drawn.
                try
                {
                    NameOfTheDay[] listsData = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_MUSLIM_NAME_TRENDING) + tag), NameOfTheDay[].class);
                    if (listsData != null)
                    {
                        popularNameList.addAll(Arrays.asList(listsData));
                    }

                    if (!activity.isFinishing() && popularNameList!=null && popularNameList.size()>0)
                    {
                        populateLayouts();
                    }
                }
                catch (Exception e)
                {

                }
            }
            else
            {
                webCallFetchPopularNames();
            }
        }
    }

    /**
     * Inflates one row per name into containerList, in place of the rows of an earlier load. Each
     * row's view ID is NameID parsed as an int, so NameID must be a decimal integer string. For
     * example, "1234" gives ID 1234 and the link namedetail.aspx?id=1234. A non-numeric ID throws,
     * the catch below swallows it, and no further rows are added.
     */
    private void populateLayouts()
    {
        try
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            containerList.removeAllViews();
            // alternates the row background colour
            int rowTgl=1;
            for(int i=0;i<popularNameList.size();i++)
            {
                // The row is inflated with no parent and is attached to containerList at the end
                // of the loop.
                View itemRow = inflater.inflate(R.layout.item_rows_names, null);

                itemRow.setId(Integer.parseInt(popularNameList.get(i).NameID));

                TextView etEnglish=(TextView)itemRow.findViewById(R.id.englishName);
                etEnglish.setText(popularNameList.get(i).English);
                etEnglish.setTypeface(font1);

                ImageView etGender=(ImageView) itemRow.findViewById(R.id.gender);
                TextView etOrigin = (TextView) itemRow.findViewById(R.id.origin);
                // A gender other than "boy" or "girl" keeps the layout's default icon, background
                // and text colours. A null gender throws and stops the loop.
                if (popularNameList.get(i).Gender.equalsIgnoreCase("boy"))
                {
                    etGender.setImageResource(R.drawable.boy);
                    etOrigin.setBackgroundResource(R.mipmap.icon_boy_2);
                }
                else if (popularNameList.get(i).Gender.equalsIgnoreCase("girl"))
                {
                    etGender.setImageResource(R.drawable.girl);
                    etOrigin.setBackgroundResource(R.mipmap.icon_girl_2);
                }

                TextView etUrdu= (TextView) itemRow.findViewById(R.id.urduName);
                etUrdu.setTypeface(font1);
                etUrdu.setText(popularNameList.get(i).Urdu);

                if (popularNameList.get(i).Gender.equalsIgnoreCase("boy"))
                {
                    etEnglish.setTextColor(Color.rgb(49, 165, 181));
                    etUrdu.setTextColor(Color.rgb(49, 165, 181));
                }
                else if (popularNameList.get(i).Gender.equalsIgnoreCase("girl"))
                {
                    etEnglish.setTextColor(Color.rgb(233, 79, 132));
                    etUrdu.setTextColor(Color.rgb(233, 79, 132));
                }

                // The first row gets the tinted background and the next one white, so rows 0, 2, 4
                // are tinted and rows 1, 3 are white.
                if (rowTgl!=0)
                {
                    itemRow.setBackgroundColor(Color.rgb(240, 240, 255));
                    rowTgl=0;
                }
                else
                {
                    itemRow.setBackgroundColor(Color.rgb(255, 255, 255));
                    rowTgl=1;
                }

                itemRow.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // The click reads the name back from the row's own TextView. v.getId() is
                        // the NameID that was parsed into the row's ID.
                        TextView nameS=(TextView)v.findViewById(R.id.englishName);
                        String name=nameS.getText().toString();

                        Bundle b = new Bundle();
                        // The flag passed on is the fragment's isBoy, not the gender of the row
                        // that was clicked.
                        b.putBoolean("isBoy", isBoy);
                        b.putString("link", "http://app.namesdirectory.example/namedetail.aspx?id=" + v.getId());
                        b.putString("word", name);

                        DefinitionFragment fragment = new DefinitionFragment();
                        Global.moveFromOneFragmentToAnother(getActivity(),fragment,b);
                    }
                });

                containerList.addView(itemRow);
            }
        }
        catch (Exception e)
        {

        }
    }
}
