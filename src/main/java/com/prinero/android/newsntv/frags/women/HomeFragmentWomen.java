/*
 * Builds the women corner landing screen: category buttons and icons that open article-list or
 * video screens, plus a vertical list filled from cached home news. onCreateView inflates the
 * layout and creates the two empty lists. It then wires the controls and the adapter, then fills
 * the list from stored home news JSON. That order matters because the adapter is bound to al
 * before rows are added, and the refresh needs LNA to exist. Each category id comes from a
 * button's view tag and its title from the button text, and each icon reuses its button's tag and
 * text. No network call is made here, so the list stays empty unless the home news time key is
 * stored.
 */
package com.prinero.android.newsntv.frags.women;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.news.LatestNewsAdapter;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.models.news.GetLatestNews;
import com.prinero.android.newsntv.models.news.Home;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.UrduFontAlvi;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentWomen extends Fragment {

    /**
     * Captured in onCreateView and used as the context for view lookups, stored preferences, the
     * typeface and the adapter.
     */
    Activity activity;
    /**
     * Rows shown by LNA; the adapter keeps this same list instance, so it is cleared and refilled
     * in place rather than reassigned.
     */
    ArrayList<GetLatestNews> al;
    /**
     * Parsed results from the cached home news; only entries from index 30 onward are copied into
     * al.
     */
    List<Home.Result> resultList;
    LatestNewsAdapter LNA;
    RecyclerView lv;

    /**
     * Row taps arrive with an adapter position that indexes al, since al is the adapter's backing
     * list; the row's link is sent to WomenDetailFragment under "id". Any exception, such as an
     * out-of-range position, is caught and the tap does nothing.
     */
    IItemClickedPosition iItemClickedPositionLatestNewsClick = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (getActivity() != null) {
                if (al != null && al.size() > 0) {
                    try {
                        WomenDetailFragment wdf = new WomenDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("id", al.get(position).getLink());
                        Global.moveFromOneFragmentToAnother(getActivity(), wdf, bundle);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_women, container, false);
        // Must be set before setReferenceControls, which uses activity to find the heading and
        // build the adapter.
        activity = getActivity();

        // The lists must exist before setReferenceControls, because the adapter is constructed
        // with al.
        setDeclaredCollection();
        setReferenceControls(view);

        // Runs last so that LNA exists when notifyDataSetChanged is called.
        offlineWebCallNews();
        return view;
    }

    private void setReferenceControls(View view) {
        // The heading belongs to the host activity's layout, not to this fragment's view, so it is
        // looked up through activity.
        TextView headingOfPage = (TextView) activity.findViewById(R.id.HeadText);
        headingOfPage.setText("WOMEN CORNER");

        final TextView btnHealth = (TextView) view.findViewById(R.id.btnHealth);
        btnHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must hold an integer string; for example, a tag of "3" gives id 3, and a
                // missing or non-numeric tag makes parseInt throw.
                int id = Integer.parseInt(v.getTag().toString());
                String title = btnHealth.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });
        ImageView ivHealth = (ImageView) view.findViewById(R.id.ivHealth);
        ivHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon reads its tag and title from btnHealth, not from itself, so the icon
                // and the text button open the same category.
                int id = Integer.parseInt(btnHealth.getTag().toString());
                String title = btnHealth.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });

        final TextView btnNews = (TextView) view.findViewById(R.id.btnNews);
        btnNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                String title = btnNews.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });
        ImageView ivNews = (ImageView) view.findViewById(R.id.ivNews);
        ivNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(btnNews.getTag().toString());
                String title = btnNews.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });

        // Videos, Fashion and Kitchen open WomenVideoFragment instead of the article list, with
        // the same "id" and "title" bundle keys.
        final TextView btnVideos = (TextView) view.findViewById(R.id.btnVideos);
        btnVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                String title = btnVideos.getText().toString();
                if (getActivity() != null) {
                    // Sets the static MainActivity.TAGBACK to the back-allowed string before
                    // navigating, as moveToWomenArticleList does; getString needs an attached
                    // fragment, hence the activity check.
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    WomenVideoFragment wvf = new WomenVideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("title", title);
                    Global.moveFromOneFragmentToAnother(getActivity(), wvf, bundle);
                }
            }
        });
        ImageView ivVideo = (ImageView) view.findViewById(R.id.ivVideo);
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(btnVideos.getTag().toString());
                String title = btnVideos.getText().toString();
                if (getActivity() != null) {
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    WomenVideoFragment wvf = new WomenVideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("title", title);
                    Global.moveFromOneFragmentToAnother(getActivity(), wvf, bundle);
                }
            }
        });

        final TextView btnFashion = (TextView) view.findViewById(R.id.btnFashion);
        btnFashion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                String title = btnFashion.getText().toString();
                if (getActivity() != null) {
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    WomenVideoFragment wvf = new WomenVideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("title", title);
                    Global.moveFromOneFragmentToAnother(getActivity(), wvf, bundle);
                }
            }
        });
        ImageView ivStyle = (ImageView) view.findViewById(R.id.ivStyle);
        ivStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(btnFashion.getTag().toString());
                String title = btnFashion.getText().toString();
                if (getActivity() != null) {
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    WomenVideoFragment wvf = new WomenVideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("title", title);
                    Global.moveFromOneFragmentToAnother(getActivity(), wvf, bundle);
                }
            }
        });

        // This category has only the text button wired, with no matching icon listener.
        final TextView btnCloth = (TextView) view.findViewById(R.id.btnCloth);
        btnCloth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                String title = btnCloth.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });


        final TextView btnBeauty = (TextView) view.findViewById(R.id.btnBeauty);
        btnBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                String title = btnBeauty.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });
        ImageView ivBeauty = (ImageView) view.findViewById(R.id.ivBeauty);
        ivBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(btnBeauty.getTag().toString());
                String title = btnBeauty.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });

        final TextView btnKitchen = (TextView) view.findViewById(R.id.btnKitchen);
        btnKitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                String title = btnKitchen.getText().toString();
                if (getActivity() != null) {
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    WomenVideoFragment wvf = new WomenVideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("title", title);
                    Global.moveFromOneFragmentToAnother(getActivity(), wvf, bundle);
                }
            }
        });
        ImageView ivKitchen = (ImageView) view.findViewById(R.id.ivKitchen);
        ivKitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(btnKitchen.getTag().toString());
                String title = btnKitchen.getText().toString();
                if (getActivity() != null) {
                    MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                    WomenVideoFragment wvf = new WomenVideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("title", title);
                    Global.moveFromOneFragmentToAnother(getActivity(), wvf, bundle);
                }
            }
        });

        final TextView btnTips = (TextView) view.findViewById(R.id.btnTips);
        btnTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(v.getTag().toString());
                String title = btnTips.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });
        ImageView ivTips = (ImageView) view.findViewById(R.id.ivTips);
        ivTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = Integer.parseInt(btnTips.getTag().toString());
                String title = btnTips.getText().toString();
                moveToWomenArticleList(id, title);
            }
        });

        lv = (RecyclerView) view.findViewById(R.id.latestnews);
        // The list takes no part in nested scrolling, so it scrolls along with its parent rather
        // than on its own.
        lv.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // Tells the RecyclerView that content changes don't alter its own size.
        lv.setHasFixedSize(true);
        lv.setLayoutManager(mLayoutManager);

        Typeface tf = UrduFontAlvi.getTypeFaceUrdu(activity);

        // The adapter receives the al reference, so later additions to al appear after
        // notifyDataSetChanged.
        LNA = new LatestNewsAdapter(activity, R.layout.item_row_recipe, al, tf, iItemClickedPositionLatestNewsClick);
        lv.setAdapter(LNA);
    }

    /**
     * Called on every onCreateView, so each new view starts with empty lists and a new adapter
     * built on them.
     */
    private void setDeclaredCollection() {
        resultList = new ArrayList<Home.Result>();
        al = new ArrayList<GetLatestNews>();
    }

    /**
     * Shared navigation for the article categories: sets the back flag and passes the category id
     * and button title to WomenFragment. It does nothing when the fragment is detached.
     */
    private void moveToWomenArticleList(int id, String title) {
        if (getActivity() != null) {
            MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
            WomenFragment womenFragment = new WomenFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putString("title", title);
            Global.moveFromOneFragmentToAnother(getActivity(), womenFragment, bundle);
        }
    }

    /**
     * Reads the cached home news and builds list rows from it; nothing happens if the time key
     * isn't stored.
     */
    private void offlineWebCallNews() {

        if (activity != null) {
            // Only the time key's existence is checked; the data under PREF_HOME_NEWS is parsed
            // directly, and a parse failure or null model is caught and leaves the list unchanged.
            if (Global.storeKeyExist(activity, activity.getString(R.string.PREF_HOME_NEWS_TIME))) {
                if (resultList.size() > 0) resultList.clear();
                try {
                    Gson gson = new Gson();
                    Home model = gson.fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_NEWS)), Home.class);
                    // A null model or null results throws here, and the catch below swallows it.
                    resultList.addAll(model.results);

                    // entries from index 30 onward make up the women corner list
                    if (resultList != null && resultList.size() > 30) {
                        if (al.size() > 0) al.clear();
                        // For example, 45 results give indices 30 through 44, which is 15 rows;
                        // with 30 or fewer results the list is left as it was.
                        for (int i = 30; i < resultList.size(); i++) {
                            String image = resultList.get(i).image;
                            String title = resultList.get(i).title;
                            String desc;
                            // API 24 and up use the flags overload, with 0 for legacy mode;
                            // toString strips the HTML markup so the row gets plain text.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                desc = Html.fromHtml(resultList.get(i).desc, 0).toString();
                            } else {
                                desc = Html.fromHtml(resultList.get(i).desc).toString();
                            }
                            String url = resultList.get(i).link;

                            // The link goes in as the url, which the row click handler later sends
                            // as the detail "id"; the fourth and sixth arguments are empty
                            // strings.
                            GetLatestNews gln = new GetLatestNews(title, desc, image, "", url, "");
                            al.add(gln);
                        }

                        // A single refresh after the loop redraws all rows at once.
                        LNA.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
