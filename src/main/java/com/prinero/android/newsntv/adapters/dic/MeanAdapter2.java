/*
 * Fills dictionary result rows: each row shows the English word, an optional romanized form in
 * parentheses, and the Urdu meaning in an Urdu typeface, with speaker buttons that play
 * pronunciation audio from the item's URLs. getView builds a new row on every call and creates one
 * MediaPlayer for each voice URL. Each player is prepared on a background thread, and its
 * speaker's click handler is attached only in that player's prepared callback. The players are
 * kept in the row's tag, so when the list passes that row back as convertView they are released
 * before the replacement row is inflated.
 */
package com.prinero.android.newsntv.adapters.dic;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.models.dic.GetMeaning2;
import com.prinero.android.newsntv.utils.UrduFontAlvi;

import java.io.IOException;
import java.util.List;

public class MeanAdapter2 extends ArrayAdapter<GetMeaning2>
{
    /**
     * Layout resource inflated for every row; it comes from the constructor rather than being
     * fixed in this class.
     */
    private int resource;
    Typeface tf;
    Context context;

    public MeanAdapter2(Context context, int resource, List<GetMeaning2> objects, Typeface mtypeface)
    {
        super(context, resource, objects);
        this.tf = mtypeface;
        this.resource = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent)
    {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh row in place of convertView, so each row gets its own
        // MediaPlayer instances and listeners; the players of the row it replaces are released.
        if (convertView != null && convertView.getTag() instanceof MediaPlayer[]) {
            for (MediaPlayer player : (MediaPlayer[]) convertView.getTag()) {
                player.release();
            }
        }
        // Inflating against parent without attaching gives the row the parent's layout params; the
        // list attaches the returned view itself.
        convertView = inflater.inflate(resource, parent, false);

        final TextView englishText = convertView.findViewById(R.id.english1);//english
        final TextView urduText = convertView.findViewById(R.id.urdu1);//urdu
        final TextView romanText = convertView.findViewById(R.id.roman);//roman text

        // The Urdu meaning uses the typeface from UrduFontAlvi, looked up again on each getView
        // call.
        Typeface typeface = UrduFontAlvi.getTypeFaceUrdu(context);

        final ImageButton englishSpeaker = convertView.findViewById(R.id.engSpeaker);//eng speaker
        final ImageButton urduSpeaker = convertView.findViewById(R.id.urduSpeaker);//urdu speaker

        final GetMeaning2 UserRowData = getItem(position);
        // Voice holds the English pronunciation URL and UrduVoice the Urdu one; both are read
        // straight from the row's item.
        final String engURL = UserRowData.Voice;

        final String urduURL = UserRowData.UrduVoice;
        final MediaPlayer engPlayer = new MediaPlayer();
        // At this point the tag holds only the English player; if an Urdu URL exists it is
        // overwritten below with an array of both, so the release loop above frees every player
        // the row created.
        convertView.setTag(new MediaPlayer[]{engPlayer});

        // Prepare the pronunciation audio off the UI thread; the speaker becomes clickable once ready
        new Thread(new Runnable() {
            public void run() {
                try {
                    engPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    engPlayer.setDataSource(engURL);
                    engPlayer.prepare();
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Until this callback runs, the English speaker has no click handler, so tapping it before
        // the audio is ready does nothing.
        engPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                englishSpeaker.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                engPlayer.start();
                            }
                        }
                );
            }
        });

        // An empty Urdu URL hides the Urdu speaker and creates no second player, leaving the tag
        // with only the English player.
        if(urduURL.equalsIgnoreCase(""))
        {
            urduSpeaker.setVisibility(View.GONE);
        }
        else
            {

            final MediaPlayer urduPlayer = new MediaPlayer();
            convertView.setTag(new MediaPlayer[]{engPlayer, urduPlayer});

            new Thread(new Runnable() {
                public void run() {
                    try {
                        urduPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        urduPlayer.setDataSource(urduURL);
                        urduPlayer.prepare();
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            urduPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    urduSpeaker.setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    urduPlayer.start();
                                }
                            }
                    );
                }
            });
        }

        englishText.setText(UserRowData.English);
        // When Roman is null the romanized text view keeps whatever text the freshly inflated
        // layout gives it. For example, Roman "kitab" is shown as "(kitab)".
        if(UserRowData.Roman != null)
            romanText.setText("(" + UserRowData.Roman + ")");
        urduText.setTypeface(typeface);
        urduText.setText(UserRowData.Urdu);

        return convertView;
    }
}
