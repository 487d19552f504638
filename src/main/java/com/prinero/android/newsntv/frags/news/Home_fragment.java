/*
 * Builds the home news screen: a headline story, fixed-size category sections, a horizontal strip
 * of feature banners and a horizontal strip of live TV channels. Each of the three data sets
 * follows one pattern: an offline loader checks a stored timestamp with Global.checkTiming and
 * either parses the cached JSON from preferences or calls a web method that posts to a Linker
 * endpoint. On success the web method stores the raw JSON and a new timestamp, refills a shared
 * list in place and redraws. The lists are created before the adapters that read them, and every
 * refresh clears and refills those same instances. Taps open Detail activities with intent extras,
 * or swap content_frame to a category fragment through redirectMoreNews, which first sets
 * MainActivity.TAG and this fragment's TAG.
 */
package com.prinero.android.newsntv.frags.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.Detail;
import com.prinero.android.newsntv.activities.news.DetailFeatureArticle;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.adapters.news.FeatureBannerAdapter;
import com.prinero.android.newsntv.adapters.news.TVChannelAdapter;
import com.prinero.android.newsntv.frags.women.WomenDetailFragment;
import com.prinero.android.newsntv.interfaces.IItemClickedPosition;
import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.models.news.Home;
import com.prinero.android.newsntv.models.news.LiveTV;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;
import com.prinero.android.newsntv.utils.UrduFontAlvi;
import com.prinero.android.newsntv.utils.UrduFontNafees;
import com.prinero.android.newsntv.webservices.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_fragment extends Fragment {

    ImageView ivHeadlineMain;
    TextView tvHeadlineMain, tvHeadlineMoreNews, tvCopyRight;
    /**
     * Host activity captured in setDeclaredCollections; most methods test it for null before
     * touching preferences, views or intents.
     */
    Activity activity;

    /**
     * Scroll container from the host activity's layout, not this fragment's view; redirectMoreNews
     * scrolls it to the top before switching fragments.
     */
    NestedScrollView nestedScrollMain;


    /**
     * Section containers that populateLatestLayout fills with inflated rows; they are emptied
     * before each full rebuild so rows are replaced, not appended.
     */
    LinearLayout llLatest, llWorld, llSport, llEntertainment, llTechnology, llEducation, llWomenCorner;
    /**
     * resultList is the one flat home feed: index 0 is the headline and fixed index windows feed
     * each section. bannerList is the same object FeatureBannerAdapter reads, so it is only ever
     * cleared and refilled, never reassigned after setup.
     */
    List<Home.Result> resultList, bannerList;
    /**
     * Shared with TVChannelAdapter in the same way as bannerList, so it is refilled in place and
     * then the adapter is notified.
     */
    List<LiveTV.Result> liveTVList;

    FeatureBannerAdapter featureBannerAdapter;
    TVChannelAdapter tvChannelAdapter;

    DataBaseHelper dataBaseHelper;
    /**
     * Transaction tag for the next fragment swap; redirectMoreNews sets it in each case, mirroring
     * MainActivity.TAG, and passes it to replace().
     */
    String TAG = "";
    Typeface fontTitle, fontHeading;

    /**
     * ID of the channel last tapped in the TV strip. When not empty, redirectMoreNews(89) hands it
     * to LiveTvFragment as the "id" argument. It stays set after a tap, so a later tap on the TV
     * heading passes the same ID until a new view resets it.
     */
    String detail_id_notification = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container adds the returned view itself.
        View v = inflater.inflate(R.layout.home_fragment, container, false);

        // Must run before setReferenceControls, because the adapters built there keep these list
        // objects and every later refresh clears and refills the same instances.
        setDeclaredCollections();
        setReferenceControls(v);

        // Each loader either draws from cached JSON at once or starts a request whose callback
        // draws later, so the view is returned before network data arrives.
        offlineWebCallNews();
        // banners and featured ads
        offlineShowBannerFeaturedAds();

        offlineWebCallGetTvLiveLinks();

        return v;
    }

    /**
     * Resets per-view state each time a view is created: clears the pending channel ID, captures
     * the activity and gives each list a fresh empty instance.
     */
    private void setDeclaredCollections() {
        detail_id_notification = "";
        activity = getActivity();
        resultList = new ArrayList<>();
        bannerList = new ArrayList<>();
        liveTVList = new ArrayList<>();
    }

    /**
     * Binds views and fonts, builds both horizontal adapters and wires every click target,
     * including the refresh button that lives in the host activity's toolbar.
     */
    private void setReferenceControls(View v) {

        TextView TopBarText;

        // HeadText and nestedScrollMain belong to the host activity's layout, so they are looked
        // up through getActivity(); when detached both lookups are skipped and nestedScrollMain
        // keeps its earlier value.
        if (getActivity() != null) {
            TopBarText = getActivity().findViewById(R.id.HeadText);
            nestedScrollMain = getActivity().findViewById(R.id.nestedScrollMain);
            TopBarText.setText("ہوم");
        }

        // Marks the screen as home; each navigation click below sets TAGBACK to KEY_BACK_ALLOW
        // before it leaves.
        MainActivity.TAGBACK = "Home";

        // load urdu font
        fontTitle = UrduFontAlvi.getTypeFaceUrdu(activity);
        // fontTitle goes to titles, the headline and both adapters; fontHeading goes only to
        // section headings.
        fontHeading = UrduFontNafees.getTypeFaceUrdu(activity);


        // population the main item

        ivHeadlineMain = v.findViewById(R.id.ivHeadlineMain);
        tvHeadlineMain = v.findViewById(R.id.tvHeadlineMain);
        tvHeadlineMoreNews = v.findViewById(R.id.tvHeadlineMoreNews);
        tvCopyRight = v.findViewById(R.id.tvCopyRight);

        TextView tvHeadlineMoreTVChannel = v.findViewById(R.id.tvHeadlineMoreTVChannel);
        // The TV "more" heading is a local view, not a field, because only its click listener
        // below refers to it again.
        tvHeadlineMoreTVChannel.setTypeface(fontTitle);

        tvHeadlineMain.setTypeface(fontTitle);
        tvHeadlineMoreNews.setTypeface(fontTitle);
        tvCopyRight.setTypeface(fontTitle);
        // set typeface heading
        ((TextView) v.findViewById(R.id.tvHeadingWorld)).setTypeface(fontHeading);

        ((TextView) v.findViewById(R.id.tvHeadingPlay)).setTypeface(fontHeading);
        ((TextView) v.findViewById(R.id.tvHeadingEntertain)).setTypeface(fontHeading);
        ((TextView) v.findViewById(R.id.tvHeadingTechnology)).setTypeface(fontHeading);


        ((TextView) v.findViewById(R.id.tvHeadingLiveTv)).setTypeface(fontHeading);
        TextView tvMoreFeatureNews = v.findViewById(R.id.tvMoreFeatureNews);
        tvMoreFeatureNews.setTypeface(fontTitle);


        ((TextView) v.findViewById(R.id.tvHeadingEducation)).setTypeface(fontHeading);
        ((TextView) v.findViewById(R.id.tvHeadingFeatureArticle)).setTypeface(fontHeading);
        ((TextView) v.findViewById(R.id.tvHeadingWomen)).setTypeface(fontHeading);

        llLatest = v.findViewById(R.id.llLatest);
        llTechnology = v.findViewById(R.id.llTechnology);
        llEducation = v.findViewById(R.id.llEducation);
        llWomenCorner = v.findViewById(R.id.llWomenCorner);
        llEntertainment = v.findViewById(R.id.llEntertainment);
        llSport = v.findViewById(R.id.llSport);
        llWorld = v.findViewById(R.id.llWorld);


        // banner features News

        RecyclerView rvFeatureBanner = v.findViewById(R.id.rvFeatureBanner);
        // Horizontal, not reversed, so the banner strip scrolls sideways inside the vertical page.
        rvFeatureBanner.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // iItemClickedPositionFeatureBanner is a field initializer, so it is already assigned when
        // the view is created; the adapter keeps bannerList by reference.
        featureBannerAdapter = new FeatureBannerAdapter(activity, bannerList, iItemClickedPositionFeatureBanner, fontTitle);
        rvFeatureBanner.setAdapter(featureBannerAdapter);


        // tv channels

        RecyclerView rvTVChannelLink = v.findViewById(R.id.rvTVChannelLink);
        rvTVChannelLink.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Same wiring as the banner strip, with liveTVList and the TV click callback.
        tvChannelAdapter = new TVChannelAdapter(activity, liveTVList, iItemClickedPositionTVChannel, fontTitle);
        rvTVChannelLink.setAdapter(tvChannelAdapter);
        // on click listener of heading of Home news
        tvHeadlineMoreNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                // 88, 89 and 90 are switch codes in redirectMoreNews; codes 1 to 5 come from the
                // "more" rows that addMoreOptionEnd adds.
                redirectMoreNews(88); //latest
            }
        });
        tvHeadlineMoreTVChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                redirectMoreNews(89); //live tv
            }
        });
        tvMoreFeatureNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                redirectMoreNews(90); //feature articles
            }
        });


        // on click listener of up main or headline main

        ivHeadlineMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    if (resultList != null && resultList.size() > 0) {
                        Intent intent = new Intent(activity, Detail.class);
                        intent.putExtra("link", resultList.get(0).link);
                        intent.putExtra("heading", resultList.get(0).title);
                        intent.putExtra("time", resultList.get(0).Time);
                        intent.putExtra("tag", "تازہ ترین خبریں");
                        intent.putExtra("obj", "");
                        intent.putExtra("flag", false);
                        startActivity(intent);
                    }
                }
            }
        });
        // Same handler as the headline image, so tapping the picture or the title opens the same
        // story.
        tvHeadlineMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    if (resultList != null && resultList.size() > 0) {
                        Intent intent = new Intent(activity, Detail.class);
                        intent.putExtra("link", resultList.get(0).link);
                        intent.putExtra("heading", resultList.get(0).title);
                        intent.putExtra("time", resultList.get(0).Time);
                        intent.putExtra("tag", "تازہ ترین خبریں");
                        intent.putExtra("obj", "");
                        intent.putExtra("flag", false);
                        startActivity(intent);
                    }
                }
            }
        });
        // The refresh button lives in the activity's layout; setOnClickListener replaces any
        // earlier listener, so only the latest home view reacts to it.
        if (activity != null) {
            ImageView refresh=(ImageView)activity.findViewById(R.id.refresh);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // News always goes to the network on refresh. Banners and channels go through
                    // their offline loaders, so they refetch only when their cache timing check
                    // fails.
                    webCallNews();
                    offlineShowBannerFeaturedAds();
                    offlineWebCallGetTvLiveLinks();
                }
            });
        }


    }

// latest news

    private void webCallNews() {
        // Fetches the home feed, saves it with the current time and rebuilds the headline and
        // sections. Error responses are swallowed, so nothing on screen changes.
        IResponse iResponse = new IResponse() {
            // Runs with the reply body; an exception from parsing or drawing lands in the catch
            // below and stops the rest of this update.
            @Override
            public void jsonResponse(JSONObject obj) throws JSONException {

                // The list and the rows that read it by index are emptied before parsing, so neither
                // a response that fails to parse (headline clicks then do nothing) nor a short feed
                // leaves a row pointing past the list.
                if (resultList.size() > 0) {
                    resultList.clear();
                    llLatest.removeAllViews();
                    llWorld.removeAllViews();
                    llSport.removeAllViews();
                    llEntertainment.removeAllViews();
                    llEducation.removeAllViews();
                    llWomenCorner.removeAllViews();
                    llTechnology.removeAllViews();
                }
                try {
                    // Re-serialises the JSONObject to a string and maps it onto the Home model
                    // with Gson.
                    Home home = new Gson().fromJson(obj.toString(), Home.class);
                    // A finishing activity gets neither a cache write nor a redraw.
                    if (!activity.isFinishing() && home != null) {

                        // The body is stored before drawing, and the time after it, so the next
                        // view created inside the Global.NEWS_MINUTE window parses this same body
                        // instead of fetching.
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_HOME_NEWS), obj.toString());
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_HOME_NEWS_TIME), Global.currentDateTimeOnly());

                        // A missing results array makes addAll throw a NullPointerException, which
                        // the catch absorbs, leaving the list empty.
                        resultList.addAll(home.results);
                        if (resultList != null && resultList.size() > 0) {

                            // live tv banner switch
                            Global.storeStringValue(activity, activity.getString(R.string.KEY_TV_BANNER_SWITCH), home.results.get(0).TvBannerSwitch);
                            // Redraw runs only on a fresh fetch with at least one item, so an
                            // empty results array leaves the sections as they were after the
                            // clear.
                            populateLatestLayout();
                        }
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void errorResponse(int code, String error) {
            }
        };
        // Posts the literal body "[]" to the home endpoint; the banner and channel calls use the
        // same request shape.
        PostRequest postRequest = new PostRequest(activity, iResponse, Linker.HOME_NEWS, "[]");
        postRequest.postDataWithoutParameters();
    }


    /**
     * Decides between cache and network for the home feed. When Global.checkTiming accepts the
     * stored time against Global.NEWS_MINUTE, the stored body is parsed and drawn with no request;
     * otherwise webCallNews fetches. Nothing is written back on the cache path.
     */
    private void offlineWebCallNews() {
        if (activity != null) {
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_NEWS_TIME)), Global.NEWS_MINUTE)) {
                if (resultList.size() > 0) {
                    resultList.clear();
                }
                try {
                    // Gson returns null for a null string, so a missing cache makes home.results
                    // throw. The catch swallows it, nothing is drawn and no request is made on
                    // this path.
                    Home home = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_NEWS)), Home.class);
                    resultList.addAll(home.results);
                    if (resultList != null && resultList.size() > 0) {
                        populateLatestLayout();
                    }
                } catch (Exception ex) {
                }

            } else {
                webCallNews();
            }
        }
    }

    /**
     * Draws the headline from index 0, then picks a layout by list size. With more than 34 items
     * it fills all seven sections from fixed index windows and adds "more" rows. With 3 to 34
     * items only llLatest gets indices 1 and 2. With 1 or 2 items only the headline is shown.
     */
    private void populateLatestLayout() {

        if (activity != null) {

            // Global.proVersion is refreshed from the first item on every draw, cached or fresh.
            Global.proVersion = resultList.get(0).Pro;
            // The headline image gets no transform, unlike the row thumbnails, which get rounded
            // corners.
            Glide.with(activity).load(resultList.get(0).image).into(ivHeadlineMain);
            tvHeadlineMain.setText(resultList.get(0).title);


            // population of latest

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView newsHead, newsDesc, time, tvSource;
            ImageView newsthumb;

            if (inflater != null) {

                // More than 34 items guarantees indices 0 to 34 exist, 34 being the highest read,
                // in the women loop. For example, 35 items fill every section, while 34 items drop
                // to the short-feed branch.
                if (resultList.size() > 34) {

                    // Clearing here as well means this branch replaces rows even when called on a
                    // view that already has them.
                    llLatest.removeAllViews();
                    llWorld.removeAllViews();
                    llSport.removeAllViews();
                    llEntertainment.removeAllViews();
                    llEducation.removeAllViews();
                    llWomenCorner.removeAllViews();
                    llTechnology.removeAllViews();

                    // latest 4 News
                    for (int i = 1; i < 5; i++) {

                        // Inflated with no parent; the layout params are supplied later in
                        // addView.
                        @SuppressLint("InflateParams")
                        View view = inflater.inflate(R.layout.item_row_latest, null, false);


                        newsHead = view.findViewById(R.id.NewsHead);
                        newsHead.setText(resultList.get(i).title);
                        newsHead.setTypeface(fontTitle);
                        newsDesc = view.findViewById(R.id.NewsDesc);

                        newsDesc.setText(resultList.get(i).desc);


                        time = view.findViewById(R.id.time);

                        // Expects at least three space-separated tokens, the second holding a
                        // colon clock. For example "d 10:25:00 PM" splits to
                        // ["d","10:25:00","PM"], the clock to ["10","25","00"], and the row shows
                        // "10:25 PM  |  ". Fewer tokens throw ArrayIndexOutOfBoundsException,
                        // which ends the build at that row; sections already built stay on screen.
                        String[] splitSpace = resultList.get(i).Time.split(" ");
                        String[] splitClock = splitSpace[1].split(":");

                        String timeMsg = splitClock[0] + ":" + splitClock[1] + " " + splitSpace[2];
                        // The trailing separator sits before the source text, which is set below
                        // with a leading space so the two read as one line.
                        time.setText(timeMsg + "  |  ");


                        newsthumb = view.findViewById(R.id.newsthumb);
                        // A failure to start the image load leaves the layout's default thumbnail
                        // and does not stop the loop.
                        try {
                            Glide.with(activity)
                                    .load(resultList.get(i).image)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                                    .into(newsthumb);
                        } catch (Exception ex) {
                        }

                        RelativeLayout rlNews = view.findViewById(R.id.rlNews);
                        // The list index is stored on the row so the click handler can find its
                        // story. The lookup happens at click time, so after a refresh the same
                        // index points into the refilled list.
                        rlNews.setTag(i);


                        tvSource = view.findViewById(R.id.tvSource);
                        tvSource.setTypeface(fontTitle);
                        tvSource.setText(" " + resultList.get(i).source);


                        // set margins
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llLatest.getLayoutParams());
                        if (i == 4) {
                            params.setMargins(0, 0, 0, 2);

                        } else {
                            params.setMargins(0, 0, 0, 12);
                        }

                        // Rows are added in index order, so list order is display order.
                        llLatest.addView(view, params);


                        rlNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag was boxed to Integer by setTag; the cast unboxes it back
                                // to the list index.
                                int tag = (int) rlNews.getTag();

                                Intent intent = new Intent(activity, Detail.class);
                                intent.putExtra("link", resultList.get(tag).link);
                                intent.putExtra("heading", resultList.get(tag).title);
                                intent.putExtra("time", resultList.get(tag).Time);
                                // The "tag" extra carries the section label to Detail; each
                                // section's handler sends its own label.
                                intent.putExtra("tag", "تازہ ترین خبریں");
                                intent.putExtra("obj", "");
                                intent.putExtra("flag", false);
                                startActivity(intent);
                            }
                        });
                    }

                    // world news, 5 to 10
                    for (int i = 5; i < 10; i++) {

                        @SuppressLint("InflateParams")
                        View view = inflater.inflate(R.layout.item_row_latest, null, false);


                        newsHead = view.findViewById(R.id.NewsHead);
                        newsHead.setTypeface(fontTitle);
                        newsHead.setText(resultList.get(i).title);
                        newsDesc = view.findViewById(R.id.NewsDesc);
                        newsDesc.setText(resultList.get(i).desc);

                        time = view.findViewById(R.id.time);

                        String[] splitSpace = resultList.get(i).Time.split(" ");
                        String[] splitClock = splitSpace[1].split(":");

                        String timeMsg = splitClock[0] + ":" + splitClock[1] + " " + splitSpace[2];
                        time.setText(timeMsg + "  |  ");


                        newsthumb = view.findViewById(R.id.newsthumb);
                        try {
                            Glide.with(activity)
                                    .load(resultList.get(i).image)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                                    .into(newsthumb);
                        } catch (Exception ex) {
                        }

                        RelativeLayout rlNews = view.findViewById(R.id.rlNews);
                        rlNews.setTag(i);

                        tvSource = view.findViewById(R.id.tvSource);
                        tvSource.setTypeface(fontTitle);
                        tvSource.setText(" " + resultList.get(i).source);

                        // set margins
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llWorld.getLayoutParams());
                        // Index 9 is the last world row, so it gets the small bottom margin.
                        if (i == 9) {
                            params.setMargins(0, 0, 0, 2);
                        } else {
                            params.setMargins(0, 0, 0, 12);
                        }

                        llWorld.addView(view, params);

                        rlNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) rlNews.getTag();

                                Intent intent = new Intent(activity, Detail.class);
                                intent.putExtra("link", resultList.get(tag).link);
                                intent.putExtra("heading", resultList.get(tag).title);
                                intent.putExtra("time", resultList.get(tag).Time);
                                intent.putExtra("tag", "عالمی خبریں");
                                intent.putExtra("obj", "");
                                intent.putExtra("flag", false);
                                startActivity(intent);
                            }
                        });
                    }
                    // sports, 10 to 15
                    for (int i = 10; i < 15; i++) {

                        @SuppressLint("InflateParams")
                        View view = inflater.inflate(R.layout.item_row_latest, null, false);


                        newsHead = view.findViewById(R.id.NewsHead);
                        newsHead.setTypeface(fontTitle);
                        newsHead.setText(resultList.get(i).title);
                        newsDesc = view.findViewById(R.id.NewsDesc);
                        newsDesc.setText(resultList.get(i).desc);

                        time = view.findViewById(R.id.time);

                        String[] splitSpace = resultList.get(i).Time.split(" ");
                        String[] splitClock = splitSpace[1].split(":");

                        String timeMsg = splitClock[0] + ":" + splitClock[1] + " " + splitSpace[2];
                        time.setText(timeMsg + "  |  ");


                        newsthumb = view.findViewById(R.id.newsthumb);
                        try {
                            Glide.with(activity)
                                    .load(resultList.get(i).image)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                                    .into(newsthumb);
                        } catch (Exception ex) {
                        }

                        RelativeLayout rlNews = view.findViewById(R.id.rlNews);
                        rlNews.setTag(i);

                        tvSource = view.findViewById(R.id.tvSource);
                        tvSource.setTypeface(fontTitle);
                        tvSource.setText(" " + resultList.get(i).source);

                        // set margins
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llSport.getLayoutParams());
                        // Index 14 is the last sports row.
                        if (i == 14) {
                            params.setMargins(0, 0, 0, 2);
                        } else {
                            params.setMargins(0, 0, 0, 12);
                        }

                        llSport.addView(view, params);

                        rlNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) rlNews.getTag();

                                Intent intent = new Intent(activity, Detail.class);
                                intent.putExtra("link", resultList.get(tag).link);
                                intent.putExtra("heading", resultList.get(tag).title);
                                intent.putExtra("time", resultList.get(tag).Time);
                                intent.putExtra("tag", "کھیلوں کی خبریں");
                                intent.putExtra("obj", "");
                                intent.putExtra("flag", false);
                                startActivity(intent);
                            }
                        });
                    }

                    // arts, 15 to 20
                    for (int i = 15; i < 20; i++) {

                        @SuppressLint("InflateParams")
                        View view = inflater.inflate(R.layout.item_row_latest, null, false);


                        newsHead = view.findViewById(R.id.NewsHead);
                        newsHead.setTypeface(fontTitle);
                        newsHead.setText(resultList.get(i).title);
                        newsDesc = view.findViewById(R.id.NewsDesc);
                        newsDesc.setText(resultList.get(i).desc);

                        time = view.findViewById(R.id.time);

                        String[] splitSpace = resultList.get(i).Time.split(" ");
                        String[] splitClock = splitSpace[1].split(":");

                        String timeMsg = splitClock[0] + ":" + splitClock[1] + " " + splitSpace[2];
                        time.setText(timeMsg + "  |  ");


                        newsthumb = view.findViewById(R.id.newsthumb);
                        try {
                            Glide.with(activity)
                                    .load(resultList.get(i).image)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                                    .into(newsthumb);
                        } catch (Exception ex) {
                        }

                        RelativeLayout rlNews = view.findViewById(R.id.rlNews);
                        rlNews.setTag(i);

                        tvSource = view.findViewById(R.id.tvSource);
                        tvSource.setTypeface(fontTitle);
                        tvSource.setText(" " + resultList.get(i).source);

                        // set margins
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llEntertainment.getLayoutParams());
                        // Index 19 is the last entertainment row.
                        if (i == 19) {
                            params.setMargins(0, 0, 0, 2);
                        } else {
                            params.setMargins(0, 0, 0, 12);
                        }

                        llEntertainment.addView(view, params);

                        rlNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) rlNews.getTag();

                                Intent intent = new Intent(activity, Detail.class);
                                intent.putExtra("link", resultList.get(tag).link);
                                intent.putExtra("heading", resultList.get(tag).title);
                                intent.putExtra("time", resultList.get(tag).Time);
                                intent.putExtra("tag", "انٹرٹینمنٹ");
                                intent.putExtra("obj", "");
                                intent.putExtra("flag", false);
                                startActivity(intent);
                            }
                        });
                    }

                    // education, 20 to 25
                    for (int i = 20; i < 25; i++) {

                        @SuppressLint("InflateParams")
                        View view = inflater.inflate(R.layout.item_row_latest, null, false);


                        newsHead = view.findViewById(R.id.NewsHead);
                        newsHead.setTypeface(fontTitle);
                        newsHead.setText(resultList.get(i).title);
                        newsDesc = view.findViewById(R.id.NewsDesc);
                        newsDesc.setText(resultList.get(i).desc);

                        time = view.findViewById(R.id.time);

                        String[] splitSpace = resultList.get(i).Time.split(" ");
                        String[] splitClock = splitSpace[1].split(":");

                        String timeMsg = splitClock[0] + ":" + splitClock[1] + " " + splitSpace[2];
                        time.setText(timeMsg + "  |  ");


                        newsthumb = view.findViewById(R.id.newsthumb);
                        try {
                            Glide.with(activity)
                                    .load(resultList.get(i).image)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                                    .into(newsthumb);
                        } catch (Exception ex) {
                        }

                        RelativeLayout rlNews = view.findViewById(R.id.rlNews);
                        rlNews.setTag(i);

                        tvSource = view.findViewById(R.id.tvSource);
                        tvSource.setTypeface(fontTitle);
                        tvSource.setText(" " + resultList.get(i).source);

                        // set margins
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llEducation.getLayoutParams());
                        // Index 24 is the last education row.
                        if (i == 24) {
                            params.setMargins(0, 0, 0, 2);
                        } else {
                            params.setMargins(0, 0, 0, 12);
                        }

                        llEducation.addView(view, params);

                        rlNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) rlNews.getTag();

                                Intent intent = new Intent(activity, Detail.class);
                                intent.putExtra("link", resultList.get(tag).link);
                                intent.putExtra("heading", resultList.get(tag).title);
                                intent.putExtra("time", resultList.get(tag).Time);
                                intent.putExtra("tag", "تعلیمی خبریں");
                                intent.putExtra("obj", "");
                                intent.putExtra("flag", false);
                                startActivity(intent);
                            }
                        });
                    }

                    // technology, 25 to 30
                    for (int i = 25; i < 30; i++) {

                        @SuppressLint("InflateParams")
                        View view = inflater.inflate(R.layout.item_row_latest, null, false);


                        newsHead = view.findViewById(R.id.NewsHead);
                        newsHead.setTypeface(fontTitle);
                        newsHead.setText(resultList.get(i).title);
                        newsDesc = view.findViewById(R.id.NewsDesc);
                        newsDesc.setText(resultList.get(i).desc);

                        time = view.findViewById(R.id.time);

                        String[] splitSpace = resultList.get(i).Time.split(" ");
                        String[] splitClock = splitSpace[1].split(":");

                        String timeMsg = splitClock[0] + ":" + splitClock[1] + " " + splitSpace[2];
                        time.setText(timeMsg + "  |  ");


                        newsthumb = view.findViewById(R.id.newsthumb);
                        try {
                            Glide.with(activity)
                                    .load(resultList.get(i).image)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                                    .into(newsthumb);
                        } catch (Exception ex) {
                        }

                        RelativeLayout rlNews = view.findViewById(R.id.rlNews);
                        rlNews.setTag(i);

                        tvSource = view.findViewById(R.id.tvSource);
                        tvSource.setTypeface(fontTitle);
                        tvSource.setText(" " + resultList.get(i).source);

                        // set margins
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llTechnology.getLayoutParams());
                        // Index 29 is the last technology row.
                        if (i == 29) {
                            params.setMargins(0, 0, 0, 2);
                        } else {
                            params.setMargins(0, 0, 0, 12);
                        }

                        llTechnology.addView(view, params);

                        rlNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) rlNews.getTag();

                                Intent intent = new Intent(activity, Detail.class);
                                intent.putExtra("link", resultList.get(tag).link);
                                intent.putExtra("heading", resultList.get(tag).title);
                                intent.putExtra("time", resultList.get(tag).Time);
                                intent.putExtra("tag", "ٹیکنالوجی");
                                intent.putExtra("obj", "");
                                intent.putExtra("flag", false);
                                startActivity(intent);
                            }
                        });
                    }


                    // woman, 30 to 35
                    for (int i = 30; i < 35; i++) {

                        @SuppressLint("InflateParams")
                        View view = inflater.inflate(R.layout.item_row_latest, null, false);


                        newsHead = view.findViewById(R.id.NewsHead);
                        newsHead.setTypeface(fontTitle);
                        newsHead.setText(resultList.get(i).title);
                        newsDesc = view.findViewById(R.id.NewsDesc);
                        newsDesc.setText(resultList.get(i).desc);

                        time = view.findViewById(R.id.time);
                        // Cleared to empty text rather than hidden, so the row keeps its layout.
                        time.setText("");


                        newsthumb = view.findViewById(R.id.newsthumb);
                        try {
                            Glide.with(activity)
                                    .load(resultList.get(i).image)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                                    .into(newsthumb);
                        } catch (Exception ex) {
                        }

                        RelativeLayout rlNews = view.findViewById(R.id.rlNews);
                        rlNews.setTag(i);

                        tvSource = view.findViewById(R.id.tvSource);
                        tvSource.setTypeface(fontTitle);
                        tvSource.setText("");

                        // set margins
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llWomenCorner.getLayoutParams());
                        if (i == 34) {
                            params.setMargins(0, 0, 0, 2);
                        } else {
                            params.setMargins(0, 0, 0, 12);
                        }

                        llWomenCorner.addView(view, params);

                        rlNews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A tap can arrive after the fragment is detached; the null check
                                // and the catch keep it from crashing, since getString throws
                                // IllegalStateException when detached.
                                if (getActivity() != null) {
                                    try {
                                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                                        int tag = (int) rlNews.getTag();

                                        WomenDetailFragment womenDetailFragment = new WomenDetailFragment();
                                        Bundle bundle = new Bundle();
                                        // The item's link field is passed under the key "id" to
                                        // WomenDetailFragment.
                                        bundle.putString("id", resultList.get(tag).link);
                                        Global.moveFromOneFragmentToAnother(getActivity(), womenDetailFragment, bundle);
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        });
                    }


                    // Adds a "more" row under five sections, each tagged with its switch code:
                    // world 1, sports 2, entertainment 3, technology 4, education 5. Latest uses
                    // the heading link with code 88 instead, and the women section gets none.
                    addMoreOptionEnd(llWorld, "مزید " + getString(R.string.international) + "...", 1);
                    addMoreOptionEnd(llSport, "مزید " + getString(R.string.sportnews_new) + "...", 2);
                    addMoreOptionEnd(llEntertainment, "مزید " + getString(R.string.artsnews_new) + "...", 3);
                    addMoreOptionEnd(llTechnology, "مزید " + getString(R.string.technology_new) + "...", 4);
                    addMoreOptionEnd(llEducation, "مزید " + getString(R.string.education) + "...", 5);

                } else {

                    // Short-feed fallback: only llLatest is filled. It comes on a fresh view or
                    // after webCallNews has emptied every section.
                    if (resultList != null && resultList.size() > 2) {

                        // Draws rows 1 and 2 only; the size > 2 check guarantees index 2 exists.
                        // For example, a 3-item feed gives the headline plus two rows, and a
                        // 2-item feed gives the headline alone.
                        for (int i = 1; i < 3; i++) {

                            @SuppressLint("InflateParams")
                            View view = inflater.inflate(R.layout.item_row_latest, null, false);

                            newsHead = view.findViewById(R.id.NewsHead);
                            newsHead.setTypeface(fontTitle);
                            newsHead.setText(resultList.get(i).title);
                            newsDesc = view.findViewById(R.id.NewsDesc);
                            newsDesc.setText(resultList.get(i).desc);

                            time = view.findViewById(R.id.time);

                            String[] splitSpace = resultList.get(i).Time.split(" ");
                            String[] splitClock = splitSpace[1].split(":");

                            String timeMsg = splitClock[0] + ":" + splitClock[1] + " " + splitSpace[2];
                            // Unlike the full branch, the time has no trailing separator; the
                            // separator is put in front of the source instead, and the source
                            // keeps its layout font.
                            time.setText(timeMsg);


                            newsthumb = view.findViewById(R.id.newsthumb);
                            try {
                                Glide.with(activity)
                                        .load(resultList.get(i).image)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)))
                                        .into(newsthumb);
                            } catch (Exception ex) {
                            }

                            RelativeLayout rlNews = view.findViewById(R.id.rlNews);
                            rlNews.setTag(i);

                            tvSource = view.findViewById(R.id.tvSource);
                            tvSource.setText("  |  " + resultList.get(i).source);


                            // set margins
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(llLatest.getLayoutParams());
                            // Index 2 is the last row in this branch, so it gets the small bottom
                            // margin.
                            if (i == 2) {
                                params.setMargins(0, 0, 0, 2);

                            } else {
                                params.setMargins(0, 0, 0, 12);
                            }

                            llLatest.addView(view, params);


                            rlNews.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int tag = (int) rlNews.getTag();

                                    Intent intent = new Intent(activity, Detail.class);
                                    intent.putExtra("link", resultList.get(tag).link);
                                    intent.putExtra("heading", resultList.get(tag).title);
                                    intent.putExtra("time", resultList.get(tag).Time);
                                    intent.putExtra("tag", "تازہ ترین خبریں");
                                    intent.putExtra("obj", "");
                                    intent.putExtra("flag", false);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one tappable "more" row to a section. The row carries its switch code as a tag, and
     * a tap reads it back and calls redirectMoreNews. With no inflater nothing is added.
     */
    private void addMoreOptionEnd(LinearLayout layout, String msg, final int which) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // action more
        if (inflater != null) {
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.item_row_more, null, false);
            // The code is kept on the view, not only in the captured parameter; the click reads it
            // back from the tag.
            view.setTag(which);

            TextView tvMoreNew = view.findViewById(R.id.tvMoreNew);
            tvMoreNew.setTypeface(fontTitle);
            tvMoreNew.setText(msg);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getString throws IllegalStateException once the fragment is detached;
                        // the catch turns such a late tap into a no-op.
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        int pos = (int) view.getTag();
                        redirectMoreNews(pos);
                    } catch (IllegalStateException ignored) {
                    }
                }
            });
            // Added without params, so the row gets the container's default layout params and no
            // bottom margin.
            layout.addView(view);
        }
    }


    /**
     * Opens a full list screen for a switch code. It resets the home scroll, builds the matching
     * fragment and sets both title tags, then replaces content_frame and pushes the swap onto the
     * back stack. A code not in the switch leaves fragment null and nothing happens.
     */
    private void redirectMoreNews(int which) {
        try {
            // nestedScrollMain may never have been found; the catch absorbs the null.
            nestedScrollMain.scrollTo(0, 0);
        } catch (Exception ex) {
        }

        Fragment fragment = null;
        try {
            switch (which) {
                case 88:
                    fragment = new LatestFragment();
                    MainActivity.TAG = "تازہ ترین";
                    TAG = "تازہ ترین";
                    break;
                case 89:
                    fragment = new LiveTvFragment();
                    // Passes the last tapped channel ID on, so LiveTvFragment gets an "id"
                    // argument only after a channel tap.
                    if (!detail_id_notification.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", detail_id_notification);
                        fragment.setArguments(bundle);
                    }
                    MainActivity.TAG = "لائیو ٹی وی";
                    TAG = "لائیو ٹی وی";
                    break;
                case 90:
                    fragment = new FeatureArticlesNewsFragment();
                    MainActivity.TAG = "فیچرڈ";
                    TAG = "فیچرڈ";
                    break;
                case 5:
                    fragment = new EducationNewsFragment();
                    MainActivity.TAG = "تعلیمی خبریں";
                    TAG = "تعلیمی خبریں";
                    break;
                case 4:
                    fragment = new ScienceNewsFragment();
                    MainActivity.TAG = "ٹیکنالوجی";
                    TAG = "ٹیکنالوجی";
                    break;
                case 3:
                    fragment = new ArtnEntertainmentNewsFragment();
                    MainActivity.TAG = "انٹرٹینمنٹ";
                    TAG = "انٹرٹینمنٹ";
                    break;
                case 2:
                    fragment = new SportsNewsFragment();
                    MainActivity.TAG = "کھیلوں کی خبریں";
                    TAG = "کھیلوں کی خبریں";
                    break;
                case 1:
                    fragment = new InternationalNewsFragment();
                    MainActivity.TAG = "عالمی خبریں";
                    TAG = "عالمی خبریں";
                    break;
                case 6:
                    fragment = new PoliticsNewsFragment();
                    MainActivity.TAG = getString(R.string.politics);
                    TAG = getString(R.string.politics);
                    break;
            }

            if (fragment != null) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    // replace() tags the new fragment with the title just set, and addToBackStack
                    // lets back return to home. commit() throws IllegalStateException after the
                    // state is saved, and the outer catch absorbs that.
                    fm.beginTransaction().replace(R.id.content_frame, fragment, TAG).addToBackStack("Tag").commit();
                }
            }

        } catch (Exception ignored) {
        }
    }


    // show banners and featured ads

    private void showBannerFeaturedAds() {
        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject obj) throws JSONException {

                // Cleared before parsing so the refill does not duplicate entries.
                if (bannerList.size() > 0) {
                    bannerList.clear();
                }
                try {
                    Home home = new Gson().fromJson(obj.toString(), Home.class);
                    if (!activity.isFinishing() && home != null) {

                        // Body first, then time, under the banner keys that
                        // offlineShowBannerFeaturedAds reads with Global.FEATURE_MINUTE.
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_HOME_BANNERS), obj.toString());
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_HOME_BANNERS_TIME), Global.currentDateTimeOnly());


                        // Fills the same list object the adapter holds, so only a notify is needed
                        // afterwards.
                        bannerList.addAll(home.results);
                        if (bannerList != null && bannerList.size() > 0) {
                            populateFeatureBannerLayout();
                        }
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void errorResponse(int code, String error) {
            }
        };
        // Same "[]" request shape as the news call, sent to the banner endpoint.
        PostRequest postRequest = new PostRequest(activity, iResponse, Linker.GET_TOP_BANNERS, "[]");
        postRequest.postDataWithoutParameters();
    }


    /**
     * Cache-or-network choice for banners, using Global.FEATURE_MINUTE. A missing or unparsable
     * cached body ends in the catch with an empty strip and no request.
     */
    private void offlineShowBannerFeaturedAds() {
        if (activity != null) {
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_BANNERS_TIME)), Global.FEATURE_MINUTE)) {
                if (bannerList.size() > 0) {
                    bannerList.clear();
                }
                try {
                    Home home = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_BANNERS)), Home.class);
                    bannerList.addAll(home.results);
                    if (bannerList != null && bannerList.size() > 0) {
                        populateFeatureBannerLayout();
                    }
                } catch (Exception ex) {
                }

            } else {
                showBannerFeaturedAds();
            }
        }
    }


    /**
     * notifyDataSetChanged rebinds every item, since the adapter reads bannerList directly.
     */
    private void populateFeatureBannerLayout() {

        // update the list
        featureBannerAdapter.notifyDataSetChanged();
    }

    // banner features News, item clicked listener

    IItemClickedPosition iItemClickedPositionFeatureBanner = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    if (bannerList != null && bannerList.size() > 0) {

                        Intent intent = new Intent(activity, DetailFeatureArticle.class);
                        // The index is read at tap time, so it reflects the list as last refilled.
                        intent.putExtra("link", bannerList.get(position).link);
                        intent.putExtra("heading", bannerList.get(position).title);
                        intent.putExtra("time", bannerList.get(position).Time);
                        intent.putExtra("source", bannerList.get(position).source);
                        intent.putExtra("tag", "فیچرڈ");
                        intent.putExtra("obj", "");
                        intent.putExtra("title", "فیچرڈ");
                        intent.putExtra("path", 1);
                        intent.putExtra("flag", false);
                        startActivity(intent);

                    }
                }
            }
        }
    };


    // web call get tv live links


    private void webCallGetTvLiveLinks() {
        IResponse iResponse = new IResponse() {
            @Override
            public void jsonResponse(JSONObject obj) throws JSONException {

                if (liveTVList.size() > 0) {
                    liveTVList.clear();
                }
                try {
                    // The LiveTV model, not Home, maps this reply.
                    LiveTV liveTV = new Gson().fromJson(obj.toString(), LiveTV.class);
                    if (!activity.isFinishing() && liveTV != null) {

                        Global.storeStringValue(activity, activity.getString(R.string.PREF_HOME_LIVE_CHANNELS), obj.toString());
                        Global.storeStringValue(activity, activity.getString(R.string.PREF_HOME_LIVE_CHANNELS_TIME), Global.currentDateTimeOnly());


                        // Refills the list TVChannelAdapter holds; the notify in
                        // populateTVChannels then redraws the strip.
                        liveTVList.addAll(liveTV.results);
                        if (liveTVList != null && liveTVList.size() > 0) {
                            populateTVChannels();
                        }
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void errorResponse(int code, String error) {
            }
        };
        // "[]" body to the TV channel endpoint.
        PostRequest postRequest = new PostRequest(activity, iResponse, Linker.TV_CHANNELS, "[]");
        postRequest.postDataWithoutParameters();
    }

    /**
     * Cache-or-network choice for channels, using Global.TV_MINUTE; a missing or unparsable cached
     * body leaves the strip empty and makes no request.
     */
    private void offlineWebCallGetTvLiveLinks() {
        if (activity != null) {
            if (Global.checkTiming(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_LIVE_CHANNELS_TIME)), Global.TV_MINUTE)) {
                if (liveTVList.size() > 0) {
                    liveTVList.clear();
                }
                try {
                    LiveTV liveTV = new Gson().fromJson(Global.getStoredStringValue(activity, activity.getString(R.string.PREF_HOME_LIVE_CHANNELS)), LiveTV.class);
                    liveTVList.addAll(liveTV.results);
                    if (liveTVList != null && liveTVList.size() > 0) {
                        populateTVChannels();
                    }
                } catch (Exception ex) {
                }

            } else {
                webCallGetTvLiveLinks();
            }
        }
    }


    /**
     * Redraws the whole channel strip from liveTVList.
     */
    private void populateTVChannels() {
        // update the list
        tvChannelAdapter.notifyDataSetChanged();
    }

    // return values of Tv channels


    IItemClickedPosition iItemClickedPositionTVChannel = new IItemClickedPosition() {
        @Override
        public void performAction(int position) {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    if (liveTVList != null && liveTVList.size() > 0) {

                        // Must be set before redirectMoreNews(89), because that case reads it to
                        // build the fragment's arguments.
                        detail_id_notification = liveTVList.get(position).ID;
                        // Marks back navigation as allowed before leaving home, as every other
                        // navigation handler here does.
                        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
                        redirectMoreNews(89); //live tv
                    }
                }
            }
        }
    };


}
