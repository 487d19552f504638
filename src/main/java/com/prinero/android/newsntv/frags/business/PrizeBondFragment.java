/*
 * Screen where a user picks a prize bond amount, builds a list of bond numbers or number ranges,
 * and then either checks them against a chosen draw or saves them to their account. onCreateView
 * allocates the backing lists and then wires every view, spinner and button. Choosing an amount
 * loads that amount's draws into the draw spinner. The check and save buttons turn the number list
 * into a string and send it, with the amount, through PostRequestJArray. Two index-aligned string
 * lists hold the start and end of each range, one progress dialog is shared by all three requests,
 * and the stored integer under KEY_USER_LOGIN serves as the login state, where 0 means logged out.
 */
package com.prinero.android.newsntv.frags.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.business.LoginActivity;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.business.PrizeBondResultAdapter;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.business.PBDraws;
import com.prinero.android.newsntv.models.business.PrizeBondResult;
import com.prinero.android.newsntv.models.business.StatusMessage;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PrizeBondFragment extends Fragment {

    /**
     * Host activity, captured in setReferenceControls and used for the stored-flag check and the
     * interstitial call made during setup.
     */
    Activity activity;
    TextView tvLogin, tvPrizeBondRupee;
    EditText etFrom, etTo, etSingle;
    ListView lvFrom, lvTo;
    AppCompatSpinner spDraw;
    RecyclerView rvResult;
    LinearLayout llResult;
    /**
     * Index of the row last tapped in either number list, or -1 when nothing is selected. Both
     * list views share it because row i of the from list and row i of the to list form one range,
     * so Remove deletes index i from both.
     */
    int removePosition = -1;
    /**
     * True only when the fragment's arguments contain a "notify" key; onCreate resets it to false
     * first, so a recreated fragment without that key goes back to false.
     */
    boolean notify = false;

    /**
     * Draws for the amount currently chosen, refilled by webCallGetCurrentPBPrize. The draw
     * spinner shows this list, and the spinner's selected position indexes into it to pick the
     * draw ID sent with a check.
     */
    List<PBDraws> pbDrawsList;
    /**
     * Start numbers of the entered ranges, kept the same length and order as prizeBondListTo by
     * every add, clear and remove. A single number is stored as a range whose start and end are
     * equal.
     */
    List<String> prizeBondListFrom;
    List<String> prizeBondListTo;
    List<String> listPrice;
    /**
     * Winning entries returned by the last check request, shown in rvResult through
     * prizeBondResultAdapter.
     */
    List<PrizeBondResult> prizeBondResultList;
    /**
     * Messages returned by the save request; only the first one's text is shown to the user.
     */
    List<StatusMessage> statusMessageList;

    ArrayAdapter<String> adapterFrom, adapterTo;
    /**
     * Raw ArrayAdapter over PBDraws objects, so each spinner row shows the text of that object's
     * toString.
     */
    ArrayAdapter adapterDrawer;
    PrizeBondResultAdapter prizeBondResultAdapter;
    /**
     * Single loading dialog shared by all three requests: each call shows it after sending, and
     * its callbacks cancel it.
     */
    ProgressDialog pd;

    public PrizeBondFragment() {
        // Required empty public constructor
    }

    /**
     * Records whether the "notify" argument is present; the presence of the key alone sets the
     * flag, and its value is never read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notify = false;
        if (getArguments() != null && getArguments().containsKey("notify")) {
            notify = true;
        }
    }

    /**
     * Inflates the layout, creates the lists, then binds views. The lists must exist before
     * setReferenceControls because the adapters it builds are bound to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_prize_bond, container, false);

        setDeclaration();
        setReferenceControls(rootView);
        return rootView;
    }

    /**
     * Allocates fresh empty lists each time the view is created, so a rebuilt view starts with no
     * entered numbers, draws or results.
     */
    private void setDeclaration() {
        pbDrawsList = new ArrayList<>();
        prizeBondListFrom = new ArrayList<>();
        prizeBondListTo = new ArrayList<>();
        prizeBondResultList = new ArrayList<>();
        statusMessageList = new ArrayList<>();
    }

    /**
     * Finds and styles every view, binds the adapters and attaches all listeners. It calls
     * getActivity() for assets and preferences without a null check, so it relies on being run
     * from onCreateView while the fragment is attached.
     */
    private void setReferenceControls(View rootView) {
        activity = getActivity();

        // A set "new_topic_notify" flag is consumed here and reset to false, and in that case the
        // back tag and the interstitial are skipped. Otherwise the back tag is set and an
        // interstitial is attempted.
        if (Global.getStoredBooleanValue(activity, "new_topic_notify")) {
            Global.storeBooleanValue(activity, "new_topic_notify", false);
        } else {
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            try {
                // Any failure while showing the interstitial is ignored so that the rest of the
                // screen still gets set up.
                Global.showInterstitialAds(activity);
            } catch (Exception ex) {
            }
        }

        // HeadText lives in the host activity's layout rather than this fragment's, so it is
        // looked up through the activity.
        if (getActivity() != null)
            ((TextView) getActivity().findViewById(R.id.HeadText)).setText("PRIZE BOND");

        PublisherAdView adView = (PublisherAdView) rootView.findViewById(R.id.publisherAdView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Created once per view here; the web-call methods only show or cancel it when it is not
        // null.
        pd = Global.getProgessDialog(getActivity(), "Loading...");

        Typeface typefaceDroidReg = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface typefaceDroidBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans_bold.ttf");

        tvLogin = (TextView) rootView.findViewById(R.id.tvLogin);
        tvLogin.setTypeface(typefaceDroidReg);
        tvLogin.setVisibility(View.GONE);
        // The login prompt is visible only while the stored login value is 0.
        if (Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN)) == 0) {
            tvLogin.setVisibility(View.VISIBLE);
        }

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read again on click because it may have changed since the
                // prompt was shown.
                if (Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN)) == 0) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                }
            }
        });

        // The flag-taking form of Html.fromHtml exists only from API level N, so older devices use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvLogin.setText(Html.fromHtml("Please <b>LOGIN</b>" + "  to Add Prize Bond Numbers to Your Saved List.", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvLogin.setText(Html.fromHtml("Please <b>LOGIN</b>" + "  to Add Prize Bond Numbers to Your Saved List."));
        }

        tvPrizeBondRupee = (TextView) rootView.findViewById(R.id.tvPrizeBondRupee);
        tvPrizeBondRupee.setTypeface(typefaceDroidReg);
        // The results header and the results block stay hidden until a check response arrives.
        tvPrizeBondRupee.setVisibility(View.GONE);

        llResult = (LinearLayout) rootView.findViewById(R.id.llResult);
        llResult.setVisibility(View.GONE);

        TextView tvHeading = (TextView) rootView.findViewById(R.id.tvHeadingPrizeWinningNumber);
        tvHeading.setTypeface(typefaceDroidBold);

        AppCompatSpinner spPrice = (AppCompatSpinner) rootView.findViewById(R.id.spPrice);
        spDraw = (AppCompatSpinner) rootView.findViewById(R.id.spDraw);
        // Index 0 is a placeholder that every handler treats as no amount chosen. The other labels
        // are reduced to plain numbers by removing spaces, "Rs." and "/-".
        listPrice = new ArrayList<>(Arrays.asList("--Select Amount--", "Rs. 100/-", "Rs. 200/-", "Rs. 750/-", "Rs. 1500/-", "Rs. 7500/-", "Rs. 15000/-", "Rs. 25000/-", "Rs. 40000/-"));
        ArrayAdapter anAdapter = new ArrayAdapter(getActivity(), R.layout.item_row_spinner, listPrice);
        anAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPrice.setAdapter(anAdapter);

        // Starts empty; webCallGetCurrentPBPrize fills pbDrawsList and notifies this adapter.
        adapterDrawer = new ArrayAdapter(getActivity(), R.layout.item_row_spinner, pbDrawsList);
        adapterDrawer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDraw.setAdapter(adapterDrawer);

        Button btnAdd = (Button) rootView.findViewById(R.id.btnAdd);
        btnAdd.setTypeface(typefaceDroidReg);

        Button btnAddSingle = (Button) rootView.findViewById(R.id.btnAddSingle);
        btnAddSingle.setTypeface(typefaceDroidReg);

        Button btnClear = (Button) rootView.findViewById(R.id.btnClear);
        btnClear.setTypeface(typefaceDroidReg);

        Button btnRemove = (Button) rootView.findViewById(R.id.btnRemove);
        btnRemove.setTypeface(typefaceDroidReg);

        Button btnCheck = (Button) rootView.findViewById(R.id.btnCheck);
        btnCheck.setTypeface(typefaceDroidReg);

        Button btnSavePrizeBondList = (Button) rootView.findViewById(R.id.btnSaveList);
        btnSavePrizeBondList.setTypeface(typefaceDroidReg);

        Button btnSavePrizeBondNumber = (Button) rootView.findViewById(R.id.btnSave);
        btnSavePrizeBondNumber.setTypeface(typefaceDroidReg);

        lvFrom = (ListView) rootView.findViewById(R.id.lvFrom);
        lvFrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only remembers the tapped index; the actual removal happens when Remove is
                // pressed.
                removePosition = position;
            }
        });
        lvTo = (ListView) rootView.findViewById(R.id.lvTo);
        lvTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                removePosition = position;
            }
        });

        etFrom = (EditText) rootView.findViewById(R.id.etFrom);
        etTo = (EditText) rootView.findViewById(R.id.etTo);
        etSingle = (EditText) rootView.findViewById(R.id.etSingle);

        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder at position 0 only shows a hint. Any other choice is stripped to
                // digits, for example "Rs. 7500/-" becomes "Rs.7500/-", then "7500/-", then
                // "7500", and the draws for that amount are requested.
                if (position > 0) {
                    String strPrice = ((String) parent.getItemAtPosition(position)).replace(" ", "").replace("Rs.", "").replace("/-", "");
                    webCallGetCurrentPBPrize(strPrice);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_select_amount), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSavePrizeBondList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the saved lists needs a logged-in user; otherwise the login screen is
                // started instead.
                if (Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN)) > 0) {
                    SaveListMainFragment saveListMainFragment = new SaveListMainFragment();
                    Bundle bundle = new Bundle();
                    Global.moveFromOneFragmentToAnother(getActivity(), saveListMainFragment, bundle);
                } else {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                }
            }
        });

        btnSavePrizeBondNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN)) > 0) {
                    try {
                        // Saving needs a real amount and at least one entered number. Any index
                        // error thrown while building the request is caught and ignored.
                        if (spPrice.getSelectedItemPosition() == 0) {
                            Toast.makeText(getActivity(), getString(R.string.please_select_amount), Toast.LENGTH_SHORT).show();
                        } else if (prizeBondListFrom.size() == 0) {
                            Toast.makeText(getActivity(), getString(R.string.add_all), Toast.LENGTH_SHORT).show();
                        } else {
                            // Reads the label from listPrice at the spinner's position and strips
                            // it the same way as the spinner listener, for example "Rs. 200/-"
                            // gives "200".
                            String strPrice = listPrice.get(spPrice.getSelectedItemPosition()).replace(" ", "").replace("Rs.", "").replace("/-", "");
                            String strPrizeBondList = "";

                            for (int index = 0; index < prizeBondListFrom.size(); index++) {
                                // Each range becomes "start,end|". For example, starts [123456,
                                // 200000] and ends [123460, 200000] give
                                // "123456,123460|200000,200000|", with a trailing bar.
                                strPrizeBondList += prizeBondListFrom.get(index) + "," + prizeBondListTo.get(index) + "|";
                            }

                            webCallSavePrizeBondNumber(strPrice, strPrizeBondList);
                        }
                    } catch (IndexOutOfBoundsException iob) {

                    }
                } else {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                }
            }
        });

        TextView tvLogout = (TextView) rootView.findViewById(R.id.btnLogout);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out only writes 0 to the stored login value and shows the prompt again.
                // When no one is logged in, the login screen is opened instead.
                Activity activity = getActivity();
                if (activity != null
                        && Global.getStoredIntegerValue(activity, activity.getString(R.string.KEY_USER_LOGIN)) > 0) {
                    Global.storeIntegerValue(activity, activity.getString(R.string.KEY_USER_LOGIN), 0);
                    tvLogin.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "User Logout", Toast.LENGTH_SHORT).show();
                } else {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    startActivity(i);
                }
            }
        });

        btnAddSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ends are read from the single-number field, so any accepted entry is stored
                // as a one-number range, such as 123456 to 123456.
                String strFrom = etSingle.getText().toString();
                String strTo = etSingle.getText().toString();

                if (strFrom.isEmpty()) {
                    Toast.makeText(getActivity(), "Please enter value", Toast.LENGTH_SHORT).show();
                } else if (strFrom.length() < 6) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_six_digits), Toast.LENGTH_SHORT).show();
                } else if (strTo.isEmpty()) {
                    prizeBondListFrom.add(strFrom);
                    prizeBondListTo.add(strFrom);

                    adapterFrom.notifyDataSetChanged();
                    adapterTo.notifyDataSetChanged();
                } else if (Integer.parseInt(strFrom) > Integer.parseInt(strTo)) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_valid_range), Toast.LENGTH_SHORT).show();
                } else {
                    prizeBondListFrom.add(strFrom);
                    prizeBondListTo.add(strTo);

                    adapterFrom.notifyDataSetChanged();
                    adapterTo.notifyDataSetChanged();
                }

                Global.keyboardDismiss(getActivity());
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Range entry: the start is required, and an empty end turns the start into a
                // one-number range.
                String strFrom = etFrom.getText().toString();
                String strTo = etTo.getText().toString();

                if (strFrom.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_from_value), Toast.LENGTH_SHORT).show();
                } else if (strFrom.length() < 6) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_six_digits), Toast.LENGTH_SHORT).show();
                } else if (strTo.isEmpty()) {
                    prizeBondListFrom.add(strFrom);
                    prizeBondListTo.add(strFrom);

                    adapterFrom.notifyDataSetChanged();
                    adapterTo.notifyDataSetChanged();
                } else if (Integer.parseInt(strFrom) > Integer.parseInt(strTo)) {
                    Toast.makeText(getActivity(), getString(R.string.please_enter_valid_range), Toast.LENGTH_SHORT).show();
                } else {
                    prizeBondListFrom.add(strFrom);
                    prizeBondListTo.add(strTo);

                    adapterFrom.notifyDataSetChanged();
                    adapterTo.notifyDataSetChanged();
                }

                // The keyboard is dismissed whatever the outcome, including after a rejected
                // entry.
                Global.keyboardDismiss(getActivity());
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clears both lists together to keep them the same length.
                    prizeBondListFrom.clear();
                    prizeBondListTo.clear();

                    adapterFrom.notifyDataSetChanged();
                    adapterTo.notifyDataSetChanged();
                } catch (IndexOutOfBoundsException iob) {

                }
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Needs a selected row and a non-empty list. The same index is removed from
                    // both lists so their pairing stays aligned.
                    if (removePosition != -1 && prizeBondListFrom.size() != 0) {
                        prizeBondListFrom.remove(removePosition);
                        prizeBondListTo.remove(removePosition);

                        adapterFrom.notifyDataSetChanged();
                        adapterTo.notifyDataSetChanged();
                        // Cleared so a second press of Remove does nothing until another row is
                        // tapped.
                        removePosition = -1;
                    }
                } catch (IndexOutOfBoundsException iob) {

                }
            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checking needs a real amount and at least one entered number, the same
                    // preconditions as saving.
                    if (spPrice.getSelectedItemPosition() == 0) {
                        Toast.makeText(getActivity(), getString(R.string.please_select_amount), Toast.LENGTH_SHORT).show();
                    } else if (prizeBondListFrom.size() == 0) {
                        Toast.makeText(getActivity(), getString(R.string.add_all), Toast.LENGTH_SHORT).show();
                    } else {
                        String strPrice = listPrice.get(spPrice.getSelectedItemPosition()).replace(" ", "").replace("Rs.", "").replace("/-", "");

                        // The header is set before the request is sent; an empty result later
                        // replaces it with the no-win message.
                        tvPrizeBondRupee.setText("Results: Prize Bond of Rs. " + strPrice);

                        // If no draws have been loaded for the amount, nothing is sent and no
                        // message is shown.
                        if (pbDrawsList != null && pbDrawsList.size() > 0) {
                            // The draw spinner position indexes pbDrawsList directly, since the
                            // spinner's adapter is bound to that list.
                            int drawID = pbDrawsList.get(spDraw.getSelectedItemPosition()).getDrawID();
                            String strPrizeBondList = "";

                            for (int index = 0; index < prizeBondListFrom.size(); index++) {
                                strPrizeBondList += prizeBondListFrom.get(index) + "," + prizeBondListTo.get(index) + "|";
                            }

                            webCallCheckPrizeBondResult(strPrice, drawID, strPrizeBondList);
                        }
                    }
                } catch (IndexOutOfBoundsException iob) {

                }
            }
        });

        // The number adapters are created after the click listeners above. Those listeners only
        // reach them when clicked, by which time this method has finished.
        adapterFrom = new ArrayAdapter<>(getActivity(), R.layout.item_row_prize_bond_number, prizeBondListFrom);
        lvFrom.setAdapter(adapterFrom);

        adapterTo = new ArrayAdapter<>(getActivity(), R.layout.item_row_prize_bond_number, prizeBondListTo);
        lvTo.setAdapter(adapterTo);

        rvResult = (RecyclerView) rootView.findViewById(R.id.rvResult);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvResult.setLayoutManager(llm);
        // Nested scrolling is turned off so the results list does not handle scrolling on its own
        // inside the page.
        rvResult.setNestedScrollingEnabled(false);

        prizeBondResultAdapter = new PrizeBondResultAdapter(getActivity(), prizeBondResultList, typefaceDroidReg);
        rvResult.setAdapter(prizeBondResultAdapter);
    }

    /**
     * Requests the draws for one amount. The callback replaces pbDrawsList, refreshes the draw
     * spinner and selects the first draw, while errors cancel the dialog and show a try-later
     * message.
     */
    private void webCallGetCurrentPBPrize(String amount) {
        // Create response listener
        IResponseJArray responseListener = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                // Old draws are cleared before parsing, so a failed parse leaves the spinner empty
                // rather than showing draws from the previous amount.
                if (pbDrawsList.size() > 0) {
                    pbDrawsList.clear();
                    adapterDrawer.notifyDataSetChanged();
                }
                PBDraws[] pbDraws;
                try {
                    Gson gson = new Gson();
                    // Gson maps each element of the JSON array to a PBDraws. The null check below
                    // covers a null result before the list is extended.
                    pbDraws = gson.fromJson(response.toString(), PBDraws[].class);

                    if (pbDraws != null)
                        pbDrawsList.addAll(Arrays.asList(pbDraws));
                    Activity activity = getActivity();
                    // UI updates happen only while the activity is alive. The spinner refresh also
                    // sits inside the dialog check, so a null dialog would leave the adapter
                    // unnotified.
                    if (activity != null && !activity.isFinishing()) {
                        if (pd != null) {
                            pd.cancel();
                            adapterDrawer.notifyDataSetChanged();
                            spDraw.setSelection(0);
                        }
                    }

                } catch (Exception e) {
                    // Parse or UI failures go through the same error path as network errors, so
                    // the dialog is always cancelled.
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int errCode, String errMsg) {
                try {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (pd != null) {
                            pd.cancel();

//                           Toast for error message
                            Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        // Create post request
        PostRequestJArray postRequest = new PostRequestJArray(getActivity(), responseListener, Constants.GET_PB_DRAWS + amount, "[]");
        // Execute post request
        postRequest.postDataWithoutParameters(false);
        // The shared dialog is shown only if it is not already visible, so overlapping calls do
        // not show it twice.
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Sends the amount, draw ID and serialized ranges. The callback fills prizeBondResultList,
     * reveals the results area, and shows the no-win text when the list comes back empty.
     */
    private void webCallCheckPrizeBondResult(String amount, int drawID, String strPrizeBondList) {
        // Create response listener
        IResponseJArray responseListener = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                // Previous results are cleared and the adapter notified first, so stale rows never
                // appear next to a new response.
                if (prizeBondResultList.size() > 0) {
                    prizeBondResultList.clear();
                    prizeBondResultAdapter.notifyDataSetChanged();
                }
                PrizeBondResult[] prizeBondResults;
                try {
                    Gson gson = new Gson();
                    prizeBondResults = gson.fromJson(response.toString(), PrizeBondResult[].class);

                    if (prizeBondResults != null)
                        prizeBondResultList.addAll(Arrays.asList(prizeBondResults));

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (pd != null) {
                            pd.cancel();
                        }
                    }

                    // An empty response replaces the "Results: Prize Bond of Rs." header with the
                    // no-win message, and the results area is still shown.
                    if (prizeBondResultList.size() == 0) {
                        tvPrizeBondRupee.setText(getString(R.string.sorry_no_win));
                    }

                    // The results block and header are revealed only here, after the first
                    // successful check.
                    llResult.setVisibility(View.VISIBLE);
                    tvPrizeBondRupee.setVisibility(View.VISIBLE);
                    prizeBondResultAdapter.notifyDataSetChanged();

                    rvResult.requestFocus();
                } catch (Exception e) {
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int errCode, String errMsg) {
                try {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (pd != null) {
                            pd.cancel();

//                           Toast for error message
                            Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        // Create post request
        PostRequestJArray postRequest = new PostRequestJArray(getActivity(), responseListener, Constants.GET_PRIZE_BOND_RESULT + amount + "&DrawID=" + drawID + "&sRange=" + strPrizeBondList, "[]");
        // Execute post request
        postRequest.postDataWithoutParameters(false);
        // Same shared dialog as the other calls; their callbacks all cancel the same instance.
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Saves the ranges for the logged-in user. The stored login integer is sent as the UserID, and
     * the first returned status message is shown as a toast.
     */
    private void webCallSavePrizeBondNumber(String strPrice, String strPrizeBondList) {
        // Create response listener
        IResponseJArray responseListener = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                // Messages from an earlier save are cleared so that only this response's first
                // message can be shown.
                if (statusMessageList.size() > 0) {
                    statusMessageList.clear();
                }
                StatusMessage[] statusMessages;
                try {
                    Gson gson = new Gson();
                    statusMessages = gson.fromJson(response.toString(), StatusMessage[].class);

                    if (statusMessages != null)
                        statusMessageList.addAll(Arrays.asList(statusMessages));

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (pd != null) {
                            pd.cancel();
                            if (statusMessageList != null && statusMessageList.size() > 0) {
                                // Only the first status message is shown, and only when the dialog
                                // exists and the activity is alive.
                                Toast.makeText(getActivity(), statusMessageList.get(0).getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // Moves focus to the results list after the save response.
                    rvResult.requestFocus();
                } catch (Exception e) {
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int errCode, String errMsg) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (pd != null) {
                            pd.cancel();

//                           Toast for error message
                            Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        // Create post request
        PostRequestJArray postRequest = new PostRequestJArray(getActivity(), responseListener, Constants.SAVE_PRIZE_BOND_NUMBERS + strPrice + "&UserID=" + Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN)) + "&sRange=" + strPrizeBondList, "[]");
        // Execute post request
        postRequest.postDataWithoutParameters(false);
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    // ----------------------
    // END API
    // ----------------------

    @Override
    public void onResume() {
        // Re-evaluates the login prompt on each resume, so it reflects the stored login state when
        // the user returns, for example from LoginActivity started by this screen.
        super.onResume();
        tvLogin.setVisibility(View.GONE);
        if (Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN)) == 0) {
            tvLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
