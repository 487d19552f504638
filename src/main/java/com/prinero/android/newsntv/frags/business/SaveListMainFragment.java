/*
 * Lets the logged-in user pick a prize bond denomination, list the bond numbers saved under it,
 * and delete single numbers, through three server requests. onCreateView creates the lists, binds
 * them to a spinner adapter and a RecyclerView adapter, then requests the denominations. The list
 * button requests saved numbers for the chosen denomination. The adapter's delete callback posts a
 * delete by PID and, when a status message comes back, lists the numbers again. All three requests
 * share one progress dialog and change the lists in place before notifying the adapters. Two tab
 * labels swap this fragment for a fresh copy of itself or for SavedCheckNumbersFragment.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.adapters.business.PrizeBondSavedListNumbersAdapter;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.business.SavePrizeBondList;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class SaveListMainFragment extends Fragment {
    TextView tvSavedList,tvCheckNumbers;
    AppCompatSpinner spPrice;
    RecyclerView rvListAll;
    PrizeBondSavedListNumbersAdapter prizeBondSavedListNumbersAdapter;
    /**
     * Backs adapterAmount; after a completed load, index 0 holds the prompt entry and the real
     * denominations follow it.
     */
    List<SavePrizeBondPrice> savePrizeBondAmountList;
    /**
     * The same list object the RecyclerView adapter was built over; it is cleared and refilled in
     * place and never reassigned after setDeclaration.
     */
    List<SavePrizeBondList> savePrizeBondLists;
    /**
     * Filled from the delete reply; only its first message is ever shown.
     */
    List<StatusMessage> statusMessageList;
    /**
     * One dialog for all three requests, so a request started while it is showing does not show it
     * again.
     */
    ProgressDialog pd;
    ArrayAdapter adapterAmount;

    public SaveListMainFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_saved_prize_bond, container, false);
        // setDeclaration must run first because setReferenceControls builds both adapters over
        // these lists, and the request comes last so its reply has an adapter to notify.
        setDeclaration();
        setReferenceControls(view);

        webCallGetPrizeBondAmount();
        return view;
    }

    private void setDeclaration() {


        // These instances are handed to the adapters; assigning new lists later would leave the
        // adapters showing the old ones.
        savePrizeBondAmountList=new ArrayList<>();
        savePrizeBondLists=new ArrayList<>();
        statusMessageList=new ArrayList<>();
    }

    private void setReferenceControls(View view) {
        Global.showInterstitialAds(getActivity());
        pd = Global.getProgessDialog(getActivity(), "Loading...");

        Typeface tfRegular = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/droid_sans.ttf");
        Typeface tfBold = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/droid_sans_bold.ttf");


        // ArrayAdapter renders each SavePrizeBondPrice with its toString(), using the row layout
        // for the closed spinner and the platform layout for the drop-down.
        adapterAmount= new ArrayAdapter<SavePrizeBondPrice>(getActivity(),
                R.layout.item_row_spinner, savePrizeBondAmountList);
        adapterAmount.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spPrice =  view.findViewById(R.id.spPrice);
        spPrice.setAdapter(adapterAmount);

        rvListAll =  view.findViewById(R.id.rvListAll);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvListAll.setLayoutManager(llm);
        prizeBondSavedListNumbersAdapter = new PrizeBondSavedListNumbersAdapter(getActivity(),
                savePrizeBondLists, tfRegular, iItemClickedPositionDeletePrizeBondNumber);
        rvListAll.setAdapter(prizeBondSavedListNumbersAdapter);

        Button btnListAll =  view.findViewById(R.id.btnListAll);
        btnListAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the prompt entry, so it counts as no choice; with the list
                // [prompt, A, B], choosing B is position 2 and starts the request.
                if(spPrice.getSelectedItemPosition()==0){
                    Toast.makeText(getActivity(),"Please select denomination",Toast.LENGTH_SHORT).show();
                }else{
                    webCallGetSavedListNumber();
                }
            }
        });

        tvSavedList =  view.findViewById(R.id.tvSavedList);
        tvSavedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Highlights this tab, then replaces the screen with a new instance of this
                // fragment, which loads the denominations from the server again.
                tvCheckNumbers.setBackgroundColor(Color.parseColor("#595858"));
                tvSavedList.setBackgroundColor(Color.parseColor("#000000"));

                Bundle bu=new Bundle();
                Fragment fragment = new SaveListMainFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), fragment, bu);

            }
        });

        tvCheckNumbers =  view.findViewById(R.id.tvCheckNumbers);
        tvCheckNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same tab swap in the other direction: the highlight moves to this label and
                // SavedCheckNumbersFragment replaces the screen.
                tvSavedList.setBackgroundColor(Color.parseColor("#595858"));
                tvCheckNumbers.setBackgroundColor(Color.parseColor("#000000"));

                Bundle bu=new Bundle();
                Fragment fragment = new SavedCheckNumbersFragment();
                Global.moveFromOneFragmentToAnother(getActivity(), fragment, bu);
            }
        });
    }


    /**
     * Requests the denominations for the stored user id and fills the spinner, with the prompt
     * entry placed first.
     */
    private void webCallGetPrizeBondAmount() {


        IItemClickedPosition iItemClickedPositionTryAgainGetPrizeBondAmount = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {

                webCallGetPrizeBondAmount();
            }
        };
        IItemClickedPosition iItemClickedPositionTryLaterGetPrizeBondAmount = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {


            }
        };

        IResponseJArray iResponseListenerGetPrizeBondAmount = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                // Clearing before refilling keeps a repeated load from duplicating denominations
                // or prompt entries.
                if (savePrizeBondAmountList.size() > 0) {
                    savePrizeBondAmountList.clear();
                }
                try {

                    SavePrizeBondPrice[] savePrizeBondPriceArray = (new Gson()).fromJson(response.toString(),
                            SavePrizeBondPrice[].class);

                    if (savePrizeBondPriceArray != null) {
                        savePrizeBondAmountList.addAll(Arrays.asList(savePrizeBondPriceArray));
                    }

                    if (!getActivity().isFinishing()) {
                        if (pd != null && savePrizeBondAmountList!=null) {


                            // The prompt entry is inserted after parsing and before the notify;
                            // for example, three prices from the server leave four rows, with the
                            // prompt at position 0.
                            pd.cancel();
                            SavePrizeBondPrice spp=new SavePrizeBondPrice();
                            spp.setBondPrice("--Select Denomination--");
                            savePrizeBondAmountList.add(0,spp);
                            adapterAmount.notifyDataSetChanged();
                        }
                    }

                    // With the prompt inserted, a size of 1 means the server returned no
                    // denominations, so the user is told to save numbers first.
                    if (savePrizeBondAmountList!=null && savePrizeBondAmountList.size() == 1) {
                        Toast.makeText(getActivity(), "Please Add Prize Bond Save Numbers", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Parse and UI failures go through the same path as request errors: the dialog
                    // is closed and a generic retry-later message is shown.
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int errorCode, String message) {

                // Exceptions here are swallowed, so a failure while reporting an error raises
                // nothing further.
                try{

                    if (!getActivity().isFinishing()) {
                        if (pd != null) {
                            pd.cancel();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                        }
                    }

                }catch (Exception e){

                }

            }
        };

        String url = "";
        String mydata = "[]";

        // The URL is the endpoint constant followed directly by the stored integer user id, and
        // the body is an empty JSON array.
        url = Constants.GET_PRIZE_BOND_AMOUNT +
                Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN));


        PostRequestJArray jsonRequest = new PostRequestJArray(getActivity(),
                iResponseListenerGetPrizeBondAmount, url, mydata);

        jsonRequest.postDataWithoutParameters(false);

        if (pd != null) {
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }


    /**
     * Requests the saved numbers for the selected denomination and refreshes the RecyclerView with
     * them; the delete flow also calls it to reload the list.
     */
    private void webCallGetSavedListNumber() {


        IItemClickedPosition iItemClickedPositionTryAgainWebCallGetSavedListNumber = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {

                webCallGetSavedListNumber();
            }
        };
        IItemClickedPosition iItemClickedPositionTryLaterWebCallGetSavedListNumber = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {


            }
        };

        IResponseJArray iResponseListenerWebCallGetSavedListNumber =
                new IResponseJArray() {
                    @Override
                    public void jsonResponse(JSONArray response) throws JSONException {
                        // Notifying right after the clear means that if parsing then throws, the
                        // RecyclerView shows an empty list and never holds positions that no
                        // longer exist.
                        if (savePrizeBondLists.size() > 0) {
                            savePrizeBondLists.clear();
                            prizeBondSavedListNumbersAdapter.notifyDataSetChanged();
                        }
                        try {

                            SavePrizeBondList[] savePrizeBondListsArray =
                                    (new Gson()).fromJson(response.toString(), SavePrizeBondList[].class);

                            if (savePrizeBondListsArray != null) {
                                savePrizeBondLists.addAll(Arrays.asList(savePrizeBondListsArray));
                            }

                            if (!getActivity().isFinishing()) {
                                if (pd != null) {


                                    pd.cancel();
                                    prizeBondSavedListNumbersAdapter.notifyDataSetChanged();
                                }
                            }

                        } catch (Exception e) {
                            errorResponse(0, e.toString());
                        }
                    }

                    @Override
                    public void errorResponse(int errorCode, String message) {

                        try{

                            if (!getActivity().isFinishing()) {
                                if (pd != null) {
                                    pd.cancel();
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                                }
                            }

                        }catch (Exception e){

                        }

                    }
                };

        String url = "";
        String mydata = "[]";

        // The prompt entry also has a bond price, so this guard does not exclude it; only the
        // button's position-0 check does.
        SavePrizeBondPrice spp = (SavePrizeBondPrice) spPrice.getSelectedItem();
        if(spp!=null && spp.getBondPrice() != null) {
            // The query is built as the endpoint constant, then the user id, then "&bondprice="
            // with the selected entry's bondPrice value.
            url = Constants.GET_PRIZE_SAVED_LIST +
                    Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN)) +
                    "&bondprice=" +spp.getBondPrice();

            PostRequestJArray jsonRequest = new PostRequestJArray(getActivity(),
                    iResponseListenerWebCallGetSavedListNumber, url, mydata);

            jsonRequest.postDataWithoutParameters(false);

            if (pd != null) {
                if (!pd.isShowing()) {

                    pd.show();
                }
            }
        }else{
            Toast.makeText(getActivity(),"Please select denomination",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Handed to the RecyclerView adapter; the position it receives indexes savePrizeBondLists, and
     * the PID of that row names the number to delete.
     */
    IItemClickedPosition iItemClickedPositionDeletePrizeBondNumber = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {


            if(savePrizeBondLists!=null && savePrizeBondLists.size()>0){
                int iPid=savePrizeBondLists.get(position).getPID();
                webCallDeletePrizeBondNumber(iPid);
            }
        }
    };


    /**
     * Posts a delete for one saved number by its PID; when a status message comes back, it shows
     * the message and reloads the list.
     */
    private void webCallDeletePrizeBondNumber(int iPid) {


        IItemClickedPosition iItemClickedPositionTryAgainWebCallDeletePrizeBondNumber = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {


            }
        };
        IItemClickedPosition iItemClickedPositionTryLaterWebCallDeletePrizeBondNumber = new IItemClickedPosition() {
            @Override
            public void performAction(int position) {


            }
        };

        IResponseJArray iResponseListenerWebCallDeletePrizeBondNumber
                = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray response) throws JSONException {
                // Cleared before each reply so the message shown is always the first one from this
                // response.
                if (statusMessageList.size() > 0) {
                    statusMessageList.clear();
                }
                try {

                    StatusMessage[] statusMessageArray = (new Gson()).fromJson(response.toString(),
                            StatusMessage[].class);

                    if (statusMessageArray != null) {
                        statusMessageList.addAll(Arrays.asList(statusMessageArray));
                    }

                    if (!getActivity().isFinishing()) {
                        // With a status message, the dialog stays open: the reload below skips
                        // show() because the dialog is already showing, and the reload's own reply
                        // cancels it, so one dialog covers both requests.
                        if (pd != null && statusMessageList!=null && statusMessageList.size()>0) {

                            Toast.makeText(getActivity(),statusMessageList.get(0).getMsg(),Toast.LENGTH_LONG).show();
                            webCallGetSavedListNumber();
                        } else if (pd != null) {
                            pd.cancel();
                        }
                    }

                } catch (Exception e) {
                    errorResponse(0, e.toString());
                }
            }

            @Override
            public void errorResponse(int errorCode, String message) {

                try{

                if (!getActivity().isFinishing()) {
                    if (pd != null) {
                        pd.cancel();
                        Toast.makeText(getActivity(),getActivity().getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                    }
                }
                }catch (Exception e){

                }

            }
        };

        String url = "";
        String mydata = "[]";

            // The delete URL is the endpoint constant, the user id, then "&PID=" with the row's
            // id; for example, PID 42 ends the URL with "&PID=42".
            url = Constants.DELETE_PRIZE_BOND_NUMBER +
                    Global.getStoredIntegerValue(getActivity(), getActivity().getString(R.string.KEY_USER_LOGIN)) +
                    "&PID=" +iPid;

            PostRequestJArray jsonRequest = new PostRequestJArray(getActivity(),
                    iResponseListenerWebCallDeletePrizeBondNumber, url, mydata);

            jsonRequest.postDataWithoutParameters(false);

            // The dialog is shown after the request is posted, so the failure and reply handlers
            // above may find it showing or not.
            if (pd != null) {
                if (!pd.isShowing()) {

                    pd.show();
                }
            }

    }

}
