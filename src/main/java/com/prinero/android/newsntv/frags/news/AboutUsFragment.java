/*
 * Builds the about screen by inflating a layout, writing the fragment's tag into the host
 * activity's header, and filling the description and link texts with fixed copy in two fonts
 * loaded from assets. Web addresses in the link text become tappable. All of this runs in
 * onCreateView and only while the fragment is attached to an activity; otherwise the bare inflated
 * layout is returned.
 */
package com.prinero.android.newsntv.frags.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinero.android.newsntv.R;

public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.about_us_fragment, container,
                false);

        // getActivity() returns null when the fragment is not attached, and both the header lookup
        // and the asset fonts need it, so the whole setup is skipped in that case.
        if (getActivity() != null) {
            String title = getTag();
            // HeadText lives in the host activity's layout, not in this fragment's view, so it is
            // looked up on the activity.
            TextView title_tv = (TextView) getActivity().findViewById(R.id.HeadText);
            title_tv.setText(title);

            TextView tvAbout, tvLink, tvAppName;
            tvAbout = (TextView) view.findViewById(R.id.textView1);
            tvLink = (TextView) view.findViewById(R.id.link);

            tvAppName = (TextView) view.findViewById(R.id.favor);

            // Both typefaces are read from the assets folder every time the view is created; a
            // missing font file makes createFromAsset throw.
            Typeface fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans_bold.ttf");
            Typeface fontRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");
            tvAbout.setText("Stay up-to-date with breaking news from around the globe with " +
                    "NewsHub's Urdu News App.\n" +
                    "\n" +
                    "NewsHub’s Urdu News – Largest Urdu News aggregator that Provides seamless access to over " +
                    "15 local and international Urdu News sources. " +
                    "\n" +
                    "\n" +
                    "Now NewsHub’s Urdu News also provides Live Streaming of the Largest News Channels in " +
                    "Pakistan including Samaa TV, Dunya News, Ary News and other leading Urdu news channels.\n");


            tvAbout.setTypeface(fontRegular);
            tvLink.setTypeface(fontRegular);
            tvLink
                    .setText("Please visit http://newshub.example for web based news reading and other TV Channels.\n");

            // Only the app-name view gets the bold face; its text comes from the layout itself.
            tvAppName.setTypeface(fontBold);

            // Linkify turns the text already set into link spans. A later setText on tvLink
            // would drop them, so this call stays last.
            Linkify.addLinks(tvLink, Linkify.ALL);

        }
        return view;

    }

}
