/*
 * Lists names that match a search word passed in the arguments under "word", and lets the user
 * search again from a suggestion box. onCreate reads the word, and onCreateView loads the matches
 * from DataBaseHelper into resultList, binds them to a RecyclerView adapter and then wires the
 * listeners. Picking a suggestion or pressing the search key refills nameList and resultList in
 * place and notifies the adapter, so the adapter keeps the same list instance throughout. Tapping
 * a row opens DefinitionFragment with the name, a gender flag and a detail link built from the
 * name's ID.
 */
package com.prinero.android.newsntv.frags.names;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.names.AllNamesReadMoreAdapter;
import com.prinero.android.newsntv.adapters.names.AutoSuggestAdapter;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.names.GenericName;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends Fragment
{

    /**
     * Set in setDeclaredCollection and used afterwards by the listeners for the keyboard, the
     * toast and the suggestion adapter.
     */
    Activity activity;
    RecyclerView rvNames;
    AllNamesReadMoreAdapter allNamesAdapter;
    /**
     * resultList is handed to the results adapter and read by the item-click callback. Later
     * searches clear and refill it in place and never assign a new list. nameList is filled first
     * and then copied into resultList.
     */
    List<GenericName> nameList,resultList;
    DataBaseHelper dbNew;
    boolean flag=false;
    String query;
    Switch tg;
    List<String> stringList;
    /**
     * Becomes true on the first click of the box. Until then, new suggestions are loaded without
     * opening the dropdown.
     */
    boolean wordSearchTapped=false;
    AutoCompleteTextView wordSearch;
    /**
     * Replaced by a new AutoSuggestAdapter on every suggestion lookup, with stringList as its
     * backing list.
     */
    AutoSuggestAdapter adapter;
    boolean isBoy;
    /**
     * position indexes resultList. The guard skips the click when the fragment is detached or the
     * list is empty.
     */
    IItemClickedPosition iItemClickedPosition=new IItemClickedPosition()
    {
        @Override
        public void performAction(int position)
        {
            if (getActivity()!=null && resultList!=null && resultList.size()>0)
            {
                String name=resultList.get(position).getName();
                Bundle b = new Bundle();
                // Gender is compared with "boy" ignoring case, so any other value, including
                // "girl", gives false.
                b.putBoolean("isBoy", resultList.get(position).getGender().equalsIgnoreCase("boy"));
                // The detail link ends with the selected name's ID.
                b.putString("link","http://app.namesdirectory.example/namedetail.aspx?id="+resultList.get(position).getNameID());
                b.putString("word",name);
                DefinitionFragment fragment = new DefinitionFragment();
                Global.moveFromOneFragmentToAnother(getActivity(),fragment,b);
            }
        }
    };

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public SearchResultFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // If there are no arguments or no "word" key, query stays null, and that null is passed to
        // the first database lookup and to setText.
        if (getArguments()!=null)
        {
            if(getArguments().containsKey("word"))
            {
                query=getArguments().getString("word");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v=inflater.inflate(R.layout.search_result_activity,container,false);
        // setDeclaredCollection must run first, because setReferenceControls reads activity and
        // resultList. onClickHandler must run last, because it uses wordSearch and tg, which are
        // found in setReferenceControls.
        setDeclaredCollection();
        setReferenceControls(v);
        onClickHandler();

        return v;
    }

    private void setReferenceControls(View v)
    {
        MainActivity.TAGBACK=getString(R.string.KEY_BACK_ALLOW);
        // The header TextView belongs to the host activity's layout, not to v, so it is looked up
        // through activity.
        final TextView tvHead=(TextView) activity.findViewById(R.id.HeadText);
        tvHead.setText("SEARCH RESULT");
        Typeface font=Typeface.createFromAsset(activity.getAssets(), "fonts/droid_sans.ttf");
        wordSearch=(AutoCompleteTextView) v.findViewById(R.id.wordSearch);
        // The dropdown starts filtering at three characters, which matches the s.length()>2 check
        // in the text watcher.
        wordSearch.setThreshold(3);
        wordSearch.setPadding(15,0,15,0);
        wordSearch.setTypeface(font);
        tg=(Switch) v.findViewById(R.id.urduONOFF);
        // The text is set before onClickHandler adds the text watcher, so putting the initial word
        // in the box does not start a suggestion lookup.
        wordSearch.setText(query);
        wordSearch.dismissDropDown();
        rvNames=(RecyclerView) v.findViewById(R.id.rvNames);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvNames.setLayoutManager(llm);
        // The adapter is set even when the first query returns no rows, so later searches show.
        allNamesAdapter=new AllNamesReadMoreAdapter(rvNames,resultList,getActivity(),iItemClickedPosition,font);
        rvNames.setAdapter(allNamesAdapter);
        // The toast also shows when the initial lookup threw, because the catch leaves resultList
        // empty.
        if (resultList.size()==0)
        {
            Toast.makeText(activity, "No record found",Toast.LENGTH_LONG).show();
        }
    }

    private void setDeclaredCollection()
    {
        activity=getActivity();
        dbNew=new DataBaseHelper(activity);

        // resultList and nameList are created before the database call, so if the call throws,
        // both remain empty lists rather than null.
        try
        {
            resultList = new ArrayList<>();
            nameList = new ArrayList<>();
            nameList.addAll(dbNew.getAllDataName(query));
            resultList.addAll(nameList );
        }
        catch (Exception e)
        {

        }
    }

    private void onClickHandler()
    {
        wordSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Text that changes because a suggestion was picked is handled by the item-click
                // listener, so no new lookup is started here.
                if (wordSearch.isPerformingCompletion())
                {
                    return;
                }
                // Only letters and spaces pass. For example, "Ali" continues and "Ali2" returns
                // without a lookup.
                if(!s.toString().matches("[a-zA-Z ]+"))
                {
                    return;
                }

                if (s.length()>2)
                {
                    try
                    {
                        if (stringList!=null && adapter!= null && stringList.size()==0)
                        {
                            stringList.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            adapter.notifyDataSetInvalidated();
                        }

                        // spaces are stored as underscores in the suggestion search
                        String query=s.toString();
                        if (query.contains(" "))
                        {
                            query=query.replace(" ","_");
                        }

                        // Each qualifying keystroke builds a new list and adapter, and setAdapter
                        // replaces the previous one on the box.
                        stringList=new ArrayList<>();
                        stringList.addAll(dbNew.getSuggestionSearch(query));
                        adapter=new AutoSuggestAdapter(activity, android.R.layout.simple_list_item_1,stringList);
                        wordSearch.setAdapter(adapter);

                        if (wordSearchTapped)
                        {
                            wordSearch.showDropDown();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                else if (s.length()==0)
                {
                    if (stringList!=null && adapter!= null)
                    {
                        stringList.clear();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        adapter.notifyDataSetInvalidated();

                        wordSearch.clearListSelection();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
        });

        wordSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                wordSearchTapped=true;
                // Opens the dropdown at once with whatever suggestions are loaded, and later
                // lookups will open it too.
                wordSearch.showDropDown();
            }
        });

        wordSearch.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The keyboard is hidden only while the host activity is still alive.
                if (activity!=null && !activity.isFinishing())
                {
                    Global.hideKeyboardFragment(activity);
                }

                String name = (String) parent.getItemAtPosition(position);
                // Apostrophes are removed before the lookup, so "a'b" is searched as "ab".
                name=name.replace("'","");

                try
                {
                    // Both lists are emptied before the lookup. The adapter is notified only when
                    // the lookup returns a list.
                    nameList.clear();
                    resultList.clear();

                    if (dbNew.getAllDataName(name)!=null)
                    {
                        nameList.addAll(dbNew.getAllDataName(name));
                        resultList.addAll(nameList);
                        allNamesAdapter.notifyDataSetChanged();
                    }
                }
                catch (NullPointerException e)
                {

                }
            }
        });

        tg.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Unchecked gives left-aligned text that is cut at the start, with an English
                // hint. Checked gives right-aligned text that is cut at the end, with the hint in
                // the escaped Unicode string below.
                if(!isChecked)
                {
                    wordSearch.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.START);
                    wordSearch.setPadding(15,0,15,0);
                    wordSearch.setHint("Search Names");
                }
                else
                {
                    wordSearch.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    wordSearch.setEllipsize(TextUtils.TruncateAt.END);
                    wordSearch.setPadding(15,0,15,0);
                    wordSearch.setHint("\u0646\u0627\u0645 \u062A\u0644\u0627\u0634 \u06A9\u0631\u06CC\u06BA");
                }
            }
        });

        // Puts the cursor after the initial search word.
        wordSearch.setSelection(wordSearch.getText().length());

        wordSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v,int actionId,KeyEvent event)
            {
                // Only the search action is handled and consumed. Any other action returns false
                // so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String name =v.getText().toString();
                    name=name.replace("'","");

                    // Text that is empty after removing apostrophes starts no lookup, but the
                    // action is still consumed.
                    if (name.length()>0)
                    {
                        if (activity!=null && !activity.isFinishing())
                        {
                            Global.hideKeyboardFragment(activity);
                        }
                        nameList.clear();
                        resultList.clear();

                        try
                        {
                            if (dbNew.getAllDataName(name)!=null)
                            {
                                nameList.addAll(dbNew.getAllDataName(name));
                                resultList.addAll(nameList);
                                allNamesAdapter.notifyDataSetChanged();
                            }
                        }
                        catch (NullPointerException e)
                        {

                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
