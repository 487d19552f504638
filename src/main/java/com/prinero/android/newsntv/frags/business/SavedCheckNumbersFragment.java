/*
 * Lets the signed-in user pick a prize bond denomination and then a draw, and shows which of their
 * saved numbers won in that draw. onCreateView creates the lists, binds the views and adapters to
 * them, and starts the denomination request. Choosing a real denomination fetches that price's
 * draws, and the Check button then requests the results for the stored user id, draw and price.
 * Each web callback clears and refills the list instances the adapters hold, and the three
 * requests share one progress dialog.
 */
package com.prinero.android.newsntv.frags.business;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.business.PrizeBondResultAdapter;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.business.PBDraws;
import com.prinero.android.newsntv.models.business.PrizeBondResult;
import com.prinero.android.newsntv.models.business.SavePrizeBondPrice;
import com.prinero.android.newsntv.models.business.StatusMessage;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SavedCheckNumbersFragment extends Fragment {

    TextView tvPrizeBondRupee;
    AppCompatSpinner spDraw;
    RecyclerView rvResult;

    //Layout
    LinearLayout llResult;

    //Adapter
    PrizeBondResultAdapter prizeBondResultAdapter;
    /**
     * adapterAmount shows savePrizeBondAmountList in the price spinner and adapterDrawer shows
     * pbDrawsList in spDraw; ArrayAdapter renders each model item through its toString.
     */
    ArrayAdapter adapterDrawer,adapterAmount;

    //Modal
    List<SavePrizeBondPrice> savePrizeBondAmountList;
    /**
     * setDeclaration creates these lists once and nothing reassigns them, so the adapters keep
     * pointing at the same instances. Callbacks must therefore clear and addAll in place rather
     * than swap in a new list.
     */
    List<PBDraws> pbDrawsList;
    List<PrizeBondResult> prizeBondResultList;
    List<StatusMessage> statusMessageList;

    /**
     * One dialog serves all three requests: each call shows it only if it is not already showing,
     * and whichever callback finishes first cancels it.
     */
    ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_check_numbers, container, false);

        // Must run before setReferenceControls, because the adapters built there take these list
        // instances as their backing data.
        setDeclaration();

        setReferenceControls(view);

        // Runs every time the view is created, so a recreated view fetches the denominations
        // again.
        webCallGetPrizeBondAmount();

        return view;
    }

    private void setDeclaration(){

        //Modal
        savePrizeBondAmountList = new ArrayList<>();
        pbDrawsList = new ArrayList<>();
        prizeBondResultList = new ArrayList<>();
        statusMessageList = new ArrayList<>();
    }

    private void setReferenceControls(View view){

        // Created before the first web call, which reads pd to decide whether to show it.
        pd = Global.getProgessDialog(getActivity(),"Loading...");

        Typeface typefaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans_bold.ttf");

        //Result Fields
        tvPrizeBondRupee = (TextView)view.findViewById(R.id.tvPrizeBondRupee);
        tvPrizeBondRupee.setTypeface(typefaceRegular);
        // The header and result block stay hidden until a results response arrives and makes them
        // visible.
        tvPrizeBondRupee.setVisibility(View.GONE);

        llResult = (LinearLayout)view.findViewById(R.id.llResult);
        llResult.setVisibility(View.GONE);

        TextView tvHeadingPrizeWinningNumber = (TextView)view.findViewById(R.id.tvHeadingPrizeWinningNumber);
        tvHeadingPrizeWinningNumber.setTypeface(typefaceBold);

        final AppCompatSpinner spPrice = (AppCompatSpinner)view.findViewById(R.id.spPrice);
        spDraw = (AppCompatSpinner)view.findViewById(R.id.spDraw);

        //Adapter--------------------------------------------------------------------------------------------------------
        //Prize Bond Amount
        adapterAmount = new ArrayAdapter(getActivity(),
                R.layout.item_row_spinner, savePrizeBondAmountList);
        adapterAmount.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spPrice.setAdapter(adapterAmount);

        //Prize Bond Draws
        adapterDrawer = new ArrayAdapter(getActivity(), R.layout.item_row_spinner,pbDrawsList);
        adapterDrawer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spDraw.setAdapter(adapterDrawer);
        //----------------------------------------------------------------------------------------------------------------

        //Button Check
        Button btnCheck = (Button)view.findViewById(R.id.btnCheck);
        btnCheck.setTypeface(typefaceRegular);

        spPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "--Select Denomination--" placeholder inserted by the
                // denomination callback, so only real prices fetch draws. Choosing the placeholder
                // shows a toast instead.
                if(position > 0){
                    SavePrizeBondPrice savePrizeBondPrice = (SavePrizeBondPrice) parent.getItemAtPosition(position);
                    webCallGetCurrentPBPrize(savePrizeBondPrice.getBondPrice());
                }
                else{
                    Toast.makeText(getActivity(),getString(R.string.please_select_amount), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The same placeholder guard applies here. If no draws have loaded, the click
                    // does nothing.
                    if(spPrice.getSelectedItemPosition() == 0){
                        Toast.makeText(getActivity(),getString(R.string.please_select_amount), Toast.LENGTH_SHORT).show();
                    }
                    else if (pbDrawsList != null && pbDrawsList.size() > 0){

                        // If spDraw has no selection it returns -1, and get(-1) throws an
                        // IndexOutOfBoundsException, which the catch below silently ignores.
                        // Spinner positions map straight onto list indexes because each list backs
                        // its spinner.
                        int drawnID =  pbDrawsList.get(spDraw.getSelectedItemPosition()).getDrawID();
                        SavePrizeBondPrice savePrizeBondPrice = savePrizeBondAmountList.get(spPrice.getSelectedItemPosition());

                        // Set before the request. The results callback replaces it with
                        // sorry_no_win when no rows come back.
                        tvPrizeBondRupee.setText("Results: Prize Bond of Rs. " + savePrizeBondPrice.getBondPrice());
                        webCallCheckPrizeBondResult(savePrizeBondPrice.getBondPrice(),drawnID);
                    }
                } catch (IndexOutOfBoundsException e) {
                }
            }
        });

        //Result
        rvResult = (RecyclerView)view.findViewById(R.id.rvResult);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvResult.setLayoutManager(layoutManager);
        // The RecyclerView does not take part in nested scrolling, so a scrolling parent handles
        // all the scrolling.
        rvResult.setNestedScrollingEnabled(false);
        prizeBondResultAdapter = new PrizeBondResultAdapter(getActivity(),prizeBondResultList, typefaceRegular);
        rvResult.setAdapter(prizeBondResultAdapter);


        final TextView tvSavedList = (TextView)view.findViewById(R.id.tvSavedList);
        final TextView tvCheckNumbers = (TextView)view.findViewById(R.id.tvCheckNumbers);

        tvSavedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped tab turns black and the other gray, then Global replaces the current
                // fragment with a new SaveListMainFragment.
                tvCheckNumbers.setBackgroundColor(Color.parseColor("#595858"));
                tvSavedList.setBackgroundColor(Color.parseColor("#000000"));

                Bundle bundle = new Bundle();
                Fragment fragment = new SaveListMainFragment();
                Global.moveFromOneFragmentToAnother(getActivity(),fragment,bundle);
            }
        });

        tvCheckNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fresh instance of this same fragment, which resets the spinners and
                // results and fetches the denominations again.
                tvSavedList.setBackgroundColor(Color.parseColor("#595858"));
                tvCheckNumbers.setBackgroundColor(Color.parseColor("#000000"));

                Bundle bundle = new Bundle();
                Fragment fragment = new SavedCheckNumbersFragment();
                Global.moveFromOneFragmentToAnother(getActivity(),fragment,bundle);
            }
        });
    }

    /**
     * Appends the chosen price string directly to GET_PB_DRAWS and sends "[]" as the body; the
     * response array becomes the draw spinner's items.
     */
    private void webCallGetCurrentPBPrize(String bondPrice) {
        //Web Callback
        IResponseJArray iWebResponse = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray jsonArrayResponse) throws JSONException {
                //Clear
                if(pbDrawsList.size() > 0){
                    pbDrawsList.clear();

                    adapterDrawer.notifyDataSetChanged();
                }
                try {
                    //Convert JsonTring to ModalClass
                    Gson gson = new Gson();
                    PBDraws[] pbDraws = gson.fromJson(jsonArrayResponse.toString(), PBDraws[].class);

                    if (pbDraws != null) {
                        //Adding values into List
                        pbDrawsList.addAll(Arrays.asList(pbDraws));
                    }

                    // The list is refilled either way, but the adapter is only notified and the
                    // selection reset while the activity is alive. Otherwise the list holds new
                    // data the spinner has not been told about.
                    if(getActivity() != null && !getActivity().isFinishing() && pd != null) {
                        //Cancel progress bar
                        pd.cancel();
                        adapterDrawer.notifyDataSetChanged();
                        // Selects the first draw so that the Check button has a valid draw index.
                        spDraw.setSelection(0);
                    }

                } catch (Exception e) {
                    // A parse failure takes the same path as a network error: the dialog is
                    // cancelled and a "try later" toast appears.
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int statusCode, String errorMsg) {
                try {
                    // The guard keeps Toast and the dialog from running once the fragment has lost
                    // its activity; any exception in here is swallowed.
                    if (getActivity() != null && !getActivity().isFinishing() && pd != null) {
                        //Cancel progress bar
                        pd.cancel();

                        Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                }
            }
        };

        //Web Call
        PostRequestJArray requestJArray = new PostRequestJArray(getActivity(), iWebResponse, Constants.GET_PB_DRAWS + bondPrice,"[]");
        requestJArray.postDataWithoutParameters(false);

        // Shown after the request starts, and skipped if another call already opened the dialog.
        if (pd != null && !pd.isShowing())
            pd.show();
    }

    /**
     * Requests the saved-number results for one denomination and draw, then fills
     * prizeBondResultList for the RecyclerView.
     */
    private void webCallCheckPrizeBondResult(String prizeBondAmount,int drawId) {

        //Web Callback
        IResponseJArray iWebResponse = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray jsonArrayResponse) throws JSONException {

                // Notified at once, so the old results go even if parsing below fails.
                if(prizeBondResultList.size() > 0){
                    prizeBondResultList.clear();
                    prizeBondResultAdapter.notifyDataSetChanged();
                }

                try {
                    //Gson
                    Gson gson = new Gson();
                    PrizeBondResult[] prizeBondResults = gson.fromJson(jsonArrayResponse.toString(), PrizeBondResult[].class);
                    if (prizeBondResults != null) {
                        //Adding values into List
                        prizeBondResultList.addAll(Arrays.asList(prizeBondResults));
                    }

                    // Only cancelling the dialog depends on the activity check. The views below
                    // are updated whenever parsing succeeds.
                    if(getActivity() != null && !getActivity().isFinishing() && pd != null) {
                        //Cancel progress bar
                        pd.cancel();
                    }

                    // An empty response array replaces the "Results: Prize Bond of Rs." header
                    // with the no-win message. The result block is still shown, with an empty
                    // list.
                    if(prizeBondResultList.size() == 0){
                        tvPrizeBondRupee.setText(getString(R.string.sorry_no_win));
                    }

                    llResult.setVisibility(View.VISIBLE);
                    tvPrizeBondRupee.setVisibility(View.VISIBLE);
                    prizeBondResultAdapter.notifyDataSetChanged();
                    // Moves focus to the result list once the rows are in place.
                    rvResult.requestFocus();

                } catch (Exception e) {
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int statusCode, String errorMsg) {
                try {
                    // Same guarded error handling as the draws request: cancel the dialog and show
                    // a toast only while the activity is alive.
                    if (getActivity() != null && !getActivity().isFinishing() && pd != null) {
                        //Cancel progress bar
                        pd.cancel();

                        Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                }
            }
        };

        //Web Call
        PostRequestJArray requestJArray = new PostRequestJArray(getActivity(), iWebResponse, Constants.GET_SAVE_PRIZE_BOND_RESULT + Global.getStoredIntegerValue(getActivity(),getActivity().getString(R.string.KEY_USER_LOGIN)) + "&DrawID=" + drawId + "&BondPrice=" + prizeBondAmount,"[]");
        // The query is the stored user login integer followed by the draw and price. For user 42,
        // draw 7 and price "750", the suffix reads 42&DrawID=7&BondPrice=750.
        requestJArray.postDataWithoutParameters(false);

        if (pd != null && !pd.isShowing())
            pd.show();
    }

    private void webCallGetPrizeBondAmount() {

        //Retry Action
        IItemClickedPosition iItemClickedPosition = new IItemClickedPosition() {
            public void performAction(int pos) {
                // Starts the denomination request again with a fresh set of callbacks.
                webCallGetPrizeBondAmount();
            }
        };

        //Cancel Action
        IItemClickedPosition iItemClickedPositionCancel = new IItemClickedPosition() {
            public void performAction(int pos) {

            }
        };

        //Web Callback
        IResponseJArray iWebResponse = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray jsonArrayResponse) throws JSONException {
                //Clear
                if(savePrizeBondAmountList.size() > 0){
                    savePrizeBondAmountList.clear();
                }
                try {
                    //Convert JsonTring to ModalClass
                    Gson gson = new Gson();
                    SavePrizeBondPrice[] savePrizeBondPrices = gson.fromJson(jsonArrayResponse.toString(), SavePrizeBondPrice[].class);

                    if (savePrizeBondPrices != null) {
                        //Adding values into List
                        savePrizeBondAmountList.addAll(Arrays.asList(savePrizeBondPrices));
                    }

                    // The placeholder and the notify both depend on the activity being alive. If
                    // the activity has gone, the list holds real prices only, and no position 0
                    // placeholder exists.
                    if(getActivity() != null && !getActivity().isFinishing() && pd != null) {
                        //Cancel progress bar
                        pd.cancel();

                        //Default Value
                        SavePrizeBondPrice savePrizeBondPrice = new SavePrizeBondPrice();
                        savePrizeBondPrice.setBondPrice("--Select Denomination--");
                        savePrizeBondAmountList.add(0,savePrizeBondPrice);

                        adapterAmount.notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    // A parse failure falls through to errorResponse and leaves the price spinner
                    // unchanged.
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int statusCode, String errorMsg) {
                try {
                    // Same guard as the other requests, so no toast or dialog call is made after
                    // the activity has finished.
                    if (getActivity() != null && !getActivity().isFinishing() && pd != null) {
                        //Cancel progress bar
                        pd.cancel();

                        Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {

                }
            }
        };

        //WebCall
        PostRequestJArray requestJArray = new PostRequestJArray(getActivity(), iWebResponse, Constants.GET_PRIZE_BOND_AMOUNT + Global.getStoredIntegerValue(getActivity(),getActivity().getString(R.string.KEY_USER_LOGIN)),"[]");
        // The URL is GET_PRIZE_BOND_AMOUNT followed by the stored user login integer, so the
        // denominations come back for that user.
        requestJArray.postDataWithoutParameters(false);

        // On first load this shows the shared dialog, which the callback above cancels on success
        // or error.
        if (pd != null && !pd.isShowing())
            pd.show();
    }
}
