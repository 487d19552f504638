/*
 * Settings screen where the user picks one alert sound for prayer times and sets a Fajr-only azan
 * flag, with tap-to-preview audio for some of the sounds. onCreateView inflates the layout and
 * hands it to setReferenceControls, which binds the widgets, applies one font, restores the stored
 * choice and flag, and wires the preview icons and the save button. Each radio button stands for
 * an integer position from 0 to 16 stored through Global under KEY_AZAN_SOUND, and
 * setCheckedRadioButton and the save handler must use the same mapping. The preview icons share
 * the MediaPlayer fields: closePlayer stops whichever one is playing before another starts, and
 * onDetach releases them all. Saving writes both settings, shows a toast and restarts MainActivity
 * on the prayer screen.
 */
package com.prinero.android.newsntv.frags.islam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.PrayerTimeConstant;

public class SettingAlertFragment extends Fragment {

    RadioGroup rgAlert;
    /**
     * The order of these buttons fixes the stored position: rbAzan1 to rbAzan9 map to 0 to 8,
     * rbBeap1 to rbBeap3 to 9 to 11, and rbTk1 to rbTk5 to 12 to 16. For example, rbBeap2 is 10.
     */
    RadioButton rbAzan1, rbAzan2, rbAzan3, rbAzan4, rbAzan5, rbAzan6, rbAzan7, rbAzan8, rbAzan9, rbBeap1,
            rbBeap2, rbBeap3, rbTk1, rbTk2, rbTk3, rbTk4, rbTk5;
    /**
     * Preview icons, one beside each sound. Each one's image switches between icon_play and
     * icon_pause to show whether its player is running.
     */
    ImageView ivAzan1, ivAzan2, ivAzan3, ivAzan4, ivAzan5, ivAzan6, ivAzan7, ivAzan8, ivAzan9, ivBeap1,
            ivBeap2, ivBeap3, ivTk1, ivTk2, ivTk3, ivTk4, ivTk5, ivFajarAzanOnly;
    Button btnSave;
    TextView tvSelectPrayerTimeAlert;
    /**
     * Players stay null until created. This code pairs mPlayer1 to mPlayer3 with ivAzan1 to
     * ivAzan3, mPlayer9 to mPlayer11 with ivBeap1 to ivBeap3, and mPlayer15 with ivTk4. In
     * closePlayer, mPlayer17 pairs with ivAzan9 and mPlayer18 with ivFajarAzanOnly.
     */
    MediaPlayer mPlayer1, mPlayer2, mPlayer3, mPlayer4, mPlayer5, mPlayer6, mPlayer7, mPlayer8,
            mPlayer9, mPlayer10, mPlayer11, mPlayer12, mPlayer13, mPlayer14, mPlayer15, mPlayer16,
            mPlayer17, mPlayer18; // for playing audio
    /**
     * Set from getActivity() in onCreateView before setReferenceControls runs, so every
     * MediaPlayer.create call and listener in this fragment gets the hosting activity as its
     * context.
     */
    Context context;
    CheckBox cbFajarAzanOnly;

    /**
     * Builds the view for the fragment. If setup throws a NullPointerException partway through,
     * the layout is still returned, with the controls up to that point bound and the rest left
     * unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing the container still lets its layout parameters apply.
        View layout = inflater.inflate(R.layout.activity_change_alert, container, false);
        context = getActivity();
        // A NullPointerException from any lookup or call in setReferenceControls is caught here
        // and ignored. Steps after the failing line are then skipped, for example the save
        // listener or the checkbox restore.
        try {
            setReferenceControls(layout);
        } catch (NullPointerException nullPointerException) {

        }
        return layout;
    }

    // this method will set reference objects to the controls defined in layout (XML) file
    private void setReferenceControls(View view) {
        // Writes the KEY_BACK_ALLOW string into the static MainActivity.TAGBACK first, before any
        // view lookup, so the value is set even if a later step throws.
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);
        // Only looked up here. The save handler finds the choice by asking each button's
        // isChecked, not by asking this group.
        rgAlert = (RadioGroup) view.findViewById(R.id.rgAlert);

        // A single Typeface is loaded from the assets once and shared by the label, the save
        // button, every radio button and the checkbox, so the font file is read once per view
        // creation.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/droid_sans.ttf");

        // label - select prayer time alert
        tvSelectPrayerTimeAlert = (TextView) view.findViewById(R.id.tvSelectPrayerTimeAlert);
        tvSelectPrayerTimeAlert.setTypeface(typeface);

        // button control to save settings
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setTypeface(typeface);
        // set font type faces to radio buttons
        rbAzan1 = (RadioButton) view.findViewById(R.id.rbAzan1);
        rbAzan1.setTypeface(typeface);
        rbAzan2 = (RadioButton) view.findViewById(R.id.rbAzan2);
        rbAzan2.setTypeface(typeface);
        rbAzan3 = (RadioButton) view.findViewById(R.id.rbAzan3);
        rbAzan3.setTypeface(typeface);
        rbAzan4 = (RadioButton) view.findViewById(R.id.rbAzan4);
        rbAzan4.setTypeface(typeface);
        rbAzan5 = (RadioButton) view.findViewById(R.id.rbAzan5);
        rbAzan5.setTypeface(typeface);
        rbAzan6 = (RadioButton) view.findViewById(R.id.rbAzan6);
        rbAzan6.setTypeface(typeface);
        rbAzan7 = (RadioButton) view.findViewById(R.id.rbAzan7);
        rbAzan7.setTypeface(typeface);
        rbAzan8 = (RadioButton) view.findViewById(R.id.rbAzan8);
        rbAzan8.setTypeface(typeface);
        rbAzan9 = (RadioButton) view.findViewById(R.id.rbAzan9);
        rbAzan9.setTypeface(typeface);
        rbBeap1 = (RadioButton) view.findViewById(R.id.rbBeap1);
        rbBeap1.setTypeface(typeface);
        rbBeap2 = (RadioButton) view.findViewById(R.id.rbBeap2);
        rbBeap2.setTypeface(typeface);
        rbBeap3 = (RadioButton) view.findViewById(R.id.rbBeap3);
        rbBeap3.setTypeface(typeface);
        rbTk1 = (RadioButton) view.findViewById(R.id.rbTk1);
        rbTk1.setTypeface(typeface);
        rbTk2 = (RadioButton) view.findViewById(R.id.rbTk2);
        rbTk2.setTypeface(typeface);
        rbTk3 = (RadioButton) view.findViewById(R.id.rbTk3);
        rbTk3.setTypeface(typeface);
        rbTk4 = (RadioButton) view.findViewById(R.id.rbTk4);
        rbTk4.setTypeface(typeface);
        rbTk5 = (RadioButton) view.findViewById(R.id.rbTk5);
        rbTk5.setTypeface(typeface);
        cbFajarAzanOnly = (CheckBox) view.findViewById(R.id.cbFajarAzanOnly);
        cbFajarAzanOnly.setTypeface(typeface);

        // check the radio button of the stored azan sound
        setCheckedRadioButton(Global.getStoredIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND)));

        // The branches are tested in position order and the first checked button decides the
        // stored value. For example, if only rbTk2 is checked, 13 is stored. If no button is
        // checked, no branch runs and the earlier KEY_AZAN_SOUND value stays as it was.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rbAzan1.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 0);
                }
                else if (rbAzan2.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 1);
                }
                else if (rbAzan3.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 2);
                }
                else if (rbAzan4.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 3);
                }
                else if (rbAzan5.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 4);
                }
                else if (rbAzan6.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 5);
                }
                else if (rbAzan7.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 6);
                }
                else if (rbAzan8.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 7);
                }
                else if (rbAzan9.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 8);
                }
                else if (rbBeap1.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 9);
                }
                else if (rbBeap2.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 10);
                }
                else if (rbBeap3.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 11);
                }
                else if (rbTk1.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 12);
                }
                else if (rbTk2.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 13);
                }
                else if (rbTk3.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 14);
                }
                else if (rbTk4.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 15);
                }
                else if (rbTk5.isChecked()){
                    Global.storeIntegerValue(getActivity(), getString(R.string.KEY_AZAN_SOUND), 16);
                }

                // The flag is written on every save, true or false, apart from the sound choice.
                // So the stored value always matches the checkbox when the save finishes.
                if (cbFajarAzanOnly.isChecked()) {
                    Global.storeBooleanValue(getActivity(), getActivity().getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND), true);
                } else {
                    Global.storeBooleanValue(getActivity(), getActivity().getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND), false);
                }
                // The toast uses the activity context, so it shows at once and is not tied to this
                // fragment's view, which is torn down when MainActivity restarts.
                Toast.makeText(getActivity(), R.string.setting_saved, Toast.LENGTH_LONG).show();

                Intent intentMain = new Intent(getActivity(), MainActivity.class);
                // The screen_move extra carries the same prayer-screen constant that is also
                // stored under new_topic just below.
                intentMain.putExtra("screen_move", PrayerTimeConstant.PrayerScreen);
                // MainActivity opens the screen stored under "new_topic" (it reads no extra)
                Global.storeIntegerValue(getActivity(), "new_topic", PrayerTimeConstant.PrayerScreen);
                // With FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TASK clears the existing task,
                // so MainActivity starts fresh as its root and the screen holding this fragment is
                // finished. CLEAR_TASK takes effect only together with NEW_TASK.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentMain);
            }
        });

        // The icons are looked up after the save listener is set. Every icon must be bound before
        // closePlayer can run, because closePlayer may set the image on any of them.
        ivAzan1 = (ImageView) view.findViewById(R.id.ivAzan1);
        ivAzan2 = (ImageView) view.findViewById(R.id.ivAzan2);
        ivAzan3 = (ImageView) view.findViewById(R.id.ivAzan3);
        ivAzan4 = (ImageView) view.findViewById(R.id.ivAzan4);
        ivAzan5 = (ImageView) view.findViewById(R.id.ivAzan5);
        ivAzan6 = (ImageView) view.findViewById(R.id.ivAzan6);
        ivAzan7 = (ImageView) view.findViewById(R.id.ivAzan7);
        ivAzan8 = (ImageView) view.findViewById(R.id.ivAzan8);
        ivAzan9 = (ImageView) view.findViewById(R.id.ivAzan9);
        ivBeap1 = (ImageView) view.findViewById(R.id.ivBeap1);
        ivBeap2 = (ImageView) view.findViewById(R.id.ivBeap2);
        ivBeap3 = (ImageView) view.findViewById(R.id.ivBeap3);
        ivTk1 = (ImageView) view.findViewById(R.id.ivTk1);
        ivTk2 = (ImageView) view.findViewById(R.id.ivTk2);
        ivTk3 = (ImageView) view.findViewById(R.id.ivTk3);
        ivTk4 = (ImageView) view.findViewById(R.id.ivTk4);
        ivTk5 = (ImageView) view.findViewById(R.id.ivTk5);
        ivFajarAzanOnly = (ImageView) view.findViewById(R.id.ivFajarAzanOnly);

        // Players are created up front for the icons that preview. MediaPlayer.create returns a
        // prepared player, or null if it cannot load the resource. Before the first tap, these
        // instances are what the isPlaying checks and closePlayer see.
        mPlayer1 = MediaPlayer.create(context, R.raw.azan_from_makkah);
        mPlayer2 = MediaPlayer.create(context, R.raw.azan_from_madina);
        mPlayer3 = MediaPlayer.create(context, R.raw.azan_from_india);
        mPlayer9 = MediaPlayer.create(context, R.raw.beap1);
        mPlayer10 = MediaPlayer.create(context, R.raw.beap2);
        mPlayer11 = MediaPlayer.create(context, R.raw.beap3);
        mPlayer15 = MediaPlayer.create(context, R.raw.t4);
        mPlayer18 = MediaPlayer.create(context, R.raw.azan_makkah_fajar_only);

        ivAzan9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Preview toggle pattern used by every icon. If this player is playing, stop it and show
        // the play icon. Otherwise stop whichever other preview is playing, then release this
        // preview's old player and create a new one and start it. A new instance is needed
        // because a stopped MediaPlayer cannot be started again without being prepared first.
        ivAzan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying is false both before the first start and after a clip ends by itself,
                // so in either case a tap takes the else branch and starts the clip again from the
                // beginning.
                if (mPlayer1 != null && mPlayer1.isPlaying()) {
                    mPlayer1.stop();
                    ivAzan1.setImageResource(R.mipmap.icon_play);
                } else {
                    // closePlayer runs before this icon changes, so the icon of the preview being
                    // stopped goes back to play. mPlayer1 is not playing in this branch, so
                    // closePlayer stops some other player.
                    closePlayer();
                    ivAzan1.setImageResource(R.mipmap.icon_pause);
                    if (mPlayer1 != null) {
                        // Releasing the old instance frees its native resources before the field
                        // is replaced. Without it, each tap would leave the instance from setup or
                        // the last tap holding those resources.
                        mPlayer1.release();
                    }
                    mPlayer1 = MediaPlayer.create(context, R.raw.azan_from_makkah);
                    mPlayer1.start();
                }
            }
        });

        ivAzan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as ivAzan1, using mPlayer2 and the azan_from_madina clip.
                if (mPlayer2 != null && mPlayer2.isPlaying()) {
                    mPlayer2.stop();
                    ivAzan2.setImageResource(R.mipmap.icon_play);
                } else {
                    closePlayer();
                    ivAzan2.setImageResource(R.mipmap.icon_pause);
                    if (mPlayer2 != null) {
                        mPlayer2.release();
                    }
                    mPlayer2 = MediaPlayer.create(context, R.raw.azan_from_madina);
                    mPlayer2.start();
                }
            }
        });

        ivAzan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle, using mPlayer3 and the azan_from_india clip.
                if (mPlayer3 != null && mPlayer3.isPlaying()) {
                    mPlayer3.stop();
                    ivAzan3.setImageResource(R.mipmap.icon_play);
                } else {
                    closePlayer();
                    ivAzan3.setImageResource(R.mipmap.icon_pause);
                    if (mPlayer3 != null) {
                        mPlayer3.release();
                    }
                    mPlayer3 = MediaPlayer.create(context, R.raw.azan_from_india);
                    mPlayer3.start();
                }
            }
        });

        ivAzan4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivAzan5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivAzan6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivAzan7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivAzan8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivBeap1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle, but this branch also attaches a completion listener to each new
                // player, so the icon goes back to play when the clip finishes on its own.
                if (mPlayer9 != null && mPlayer9.isPlaying()) {
                    mPlayer9.stop();
                    ivBeap1.setImageResource(R.mipmap.icon_play);
                } else {
                    closePlayer();
                    ivBeap1.setImageResource(R.mipmap.icon_pause);
                    if (mPlayer9 != null) {
                        mPlayer9.release();
                    }
                    mPlayer9 = MediaPlayer.create(context, R.raw.beap1);
                    // The listener is attached before start(), so it is in place for the whole
                    // playback, even for a very short clip.
                    mPlayer9.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Only the image is reset here. The player is not released until the
                            // next tap or onDetach, and since isPlaying is now false, the next tap
                            // recreates it and starts it.
                            ivBeap1.setImageResource(R.mipmap.icon_play);
                        }
                    });
                    mPlayer9.start();
                }
            }
        });

        ivBeap2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle with a completion reset, using mPlayer10 and beap2.
                if (mPlayer10 != null && mPlayer10.isPlaying()) {
                    mPlayer10.stop();
                    ivBeap2.setImageResource(R.mipmap.icon_play);
                } else {
                    closePlayer();
                    ivBeap2.setImageResource(R.mipmap.icon_pause);
                    if (mPlayer10 != null) {
                        mPlayer10.release();
                    }
                    mPlayer10 = MediaPlayer.create(context, R.raw.beap2);
                    mPlayer10.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            ivBeap2.setImageResource(R.mipmap.icon_play);
                        }
                    });
                    mPlayer10.start();
                }
            }
        });

        ivBeap3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle with a completion reset, using mPlayer11 and beap3.
                if (mPlayer11 != null && mPlayer11.isPlaying()) {
                    mPlayer11.stop();
                    ivBeap3.setImageResource(R.mipmap.icon_play);
                } else {
                    closePlayer();
                    ivBeap3.setImageResource(R.mipmap.icon_pause);
                    if (mPlayer11 != null) {
                        mPlayer11.release();
                    }
                    mPlayer11 = MediaPlayer.create(context, R.raw.beap3);
                    mPlayer11.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            ivBeap3.setImageResource(R.mipmap.icon_play);
                        }
                    });
                    mPlayer11.start();
                }
            }
        });

        ivTk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivTk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivTk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivTk4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ivTk4 previews through mPlayer15. This matches the mPlayer15 to ivTk4 pair in
                // closePlayer, so starting another preview resets this icon.
                if (mPlayer15 != null && mPlayer15.isPlaying()) {
                    mPlayer15.stop();
                    ivTk4.setImageResource(R.mipmap.icon_play);
                } else {
                    closePlayer();
                    ivTk4.setImageResource(R.mipmap.icon_pause);
                    if (mPlayer15 != null) {
                        mPlayer15.release();
                    }
                    mPlayer15 = MediaPlayer.create(context, R.raw.t4);
                    mPlayer15.start();
                }
            }
        });

        ivTk5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivFajarAzanOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previewing here only plays the clip. It does not touch cbFajarAzanOnly or the
                // stored flag, which change only through the checkbox and the save button.
                if (mPlayer18 != null && mPlayer18.isPlaying()) {
                    mPlayer18.stop();
                    ivFajarAzanOnly.setImageResource(R.mipmap.icon_play);
                } else {
                    closePlayer();
                    ivFajarAzanOnly.setImageResource(R.mipmap.icon_pause);
                    if (mPlayer18 != null) {
                        mPlayer18.release();
                    }
                    mPlayer18 = MediaPlayer.create(context, R.raw.azan_makkah_fajar_only);
                    mPlayer18.start();
                }
            }
        });

        // The share icon comes from the inflated layout and is hidden. GONE also removes the space
        // it would take up.
        ImageView ivShare = (ImageView) view.findViewById(R.id.ivShare);
        ivShare.setVisibility(View.GONE);

        // The checkbox is restored last, after all listeners are wired, from the boolean stored
        // under KEY_FAJAR_ONLY_AZAN_SOUND. It is the same key the save handler writes.
        cbFajarAzanOnly.setChecked(Global.getStoredBooleanValue(getActivity(), getActivity().getString(R.string.KEY_FAJAR_ONLY_AZAN_SOUND)));
    }

    /**
     * Reverse of the save handler's mapping: a stored position selects its button. For example, 9
     * checks rbBeap1. A value outside 0 to 16 matches no branch, so the buttons keep whatever
     * state the layout gives them.
     */
    private void setCheckedRadioButton(int intAzanPosition) {
        if (intAzanPosition == 0) {
            rbAzan1.setChecked(true);
        } else if (intAzanPosition == 1) {
            rbAzan2.setChecked(true);
        } else if (intAzanPosition == 2) {
            rbAzan3.setChecked(true);
        } else if (intAzanPosition == 3) {
            rbAzan4.setChecked(true);
        } else if (intAzanPosition == 4) {
            rbAzan5.setChecked(true);
        } else if (intAzanPosition == 5) {
            rbAzan6.setChecked(true);
        } else if (intAzanPosition == 6) {
            rbAzan7.setChecked(true);
        } else if (intAzanPosition == 7) {
            rbAzan8.setChecked(true);
        }
        else if (intAzanPosition == 8) {
            rbAzan9.setChecked(true);
        }
        else if (intAzanPosition == 9) {
            rbBeap1.setChecked(true);
        }
        else if (intAzanPosition == 10) {
            rbBeap2.setChecked(true);
        }
        else if (intAzanPosition == 11) {
            rbBeap3.setChecked(true);
        }
        else if (intAzanPosition == 12) {
            rbTk1.setChecked(true);
        }
        else if (intAzanPosition == 13) {
            rbTk2.setChecked(true);
        }
        else if (intAzanPosition == 14) {
            rbTk3.setChecked(true);
        }
        else if (intAzanPosition == 15) {
            rbTk4.setChecked(true);
        }
        else if (intAzanPosition == 16) {
            rbTk5.setChecked(true);
        }
    }

    /**
     * Stops the first playing player, in field order, and sets its icon back to play, then returns
     * without checking the rest. Every preview calls this before it starts, so at most one player
     * runs at a time, and stopping one is enough. For example, if mPlayer9 is playing, ivBeap1 is
     * reset, mPlayer9 is stopped, and mPlayer10 to mPlayer18 are not checked.
     */
    private void closePlayer() {
        if (mPlayer1 != null && mPlayer1.isPlaying()) {
            // The icon is reset before stop(), so the play image shows even if stop() throws.
            ivAzan1.setImageResource(R.mipmap.icon_play);
            mPlayer1.stop();
        } else if (mPlayer2 != null && mPlayer2.isPlaying()) {
            ivAzan2.setImageResource(R.mipmap.icon_play);
            mPlayer2.stop();
        } else if (mPlayer3 != null && mPlayer3.isPlaying()) {
            ivAzan3.setImageResource(R.mipmap.icon_play);
            mPlayer3.stop();
        } else if (mPlayer4 != null && mPlayer4.isPlaying()) {
            ivAzan4.setImageResource(R.mipmap.icon_play);
            mPlayer4.stop();
        } else if (mPlayer5 != null && mPlayer5.isPlaying()) {
            ivAzan5.setImageResource(R.mipmap.icon_play);
            mPlayer5.stop();
        } else if (mPlayer6 != null && mPlayer6.isPlaying()) {
            ivAzan6.setImageResource(R.mipmap.icon_play);
            mPlayer6.stop();
        } else if (mPlayer7 != null && mPlayer7.isPlaying()) {
            ivAzan7.setImageResource(R.mipmap.icon_play);
            mPlayer7.stop();
        } else if (mPlayer8 != null && mPlayer8.isPlaying()) {
            ivAzan8.setImageResource(R.mipmap.icon_play);
            mPlayer8.stop();
        } else if (mPlayer9 != null && mPlayer9.isPlaying()) {
            ivBeap1.setImageResource(R.mipmap.icon_play);
            mPlayer9.stop();
        }  else if (mPlayer10 != null && mPlayer10.isPlaying()) {
            ivBeap2.setImageResource(R.mipmap.icon_play);
            mPlayer10.stop();
        } else if (mPlayer11 != null && mPlayer11.isPlaying()) {
            ivBeap3.setImageResource(R.mipmap.icon_play);
            mPlayer11.stop();
        } else if (mPlayer12 != null && mPlayer12.isPlaying()) {
            ivTk1.setImageResource(R.mipmap.icon_play);
            mPlayer12.stop();
        } else if (mPlayer13 != null && mPlayer13.isPlaying()) {
            ivTk2.setImageResource(R.mipmap.icon_play);
            mPlayer13.stop();
        } else if (mPlayer14 != null && mPlayer14.isPlaying()) {
            ivTk3.setImageResource(R.mipmap.icon_play);
            mPlayer14.stop();
        } else if (mPlayer15 != null && mPlayer15.isPlaying()) {
            ivTk4.setImageResource(R.mipmap.icon_play);
            mPlayer15.stop();
        } else if (mPlayer16 != null && mPlayer16.isPlaying()) {
            ivTk5.setImageResource(R.mipmap.icon_play);
            mPlayer16.stop();
        } else if (mPlayer17 != null && mPlayer17.isPlaying()) {
            // mPlayer17 is paired with ivAzan9 in this chain.
            ivAzan9.setImageResource(R.mipmap.icon_play);
            mPlayer17.stop();
        } else if (mPlayer18 != null && mPlayer18.isPlaying()) {
            ivFajarAzanOnly.setImageResource(R.mipmap.icon_play);
            mPlayer18.stop();
        }
    }

    /**
     * Stops any preview still playing when the fragment leaves its activity, so audio does not
     * continue after navigating away, and releases every player.
     */
    @Override
    public void onDetach() {
        closePlayer();
        // The array is built from the fields as they are when onDetach runs, so the instances
        // released are the ones current after any taps. Instances a tap already released and
        // replaced are not in it, and null fields are skipped.
        for (MediaPlayer player : new MediaPlayer[]{mPlayer1, mPlayer2, mPlayer3, mPlayer4, mPlayer5, mPlayer6,
                mPlayer7, mPlayer8, mPlayer9, mPlayer10, mPlayer11, mPlayer12, mPlayer13, mPlayer14, mPlayer15,
                mPlayer16, mPlayer17, mPlayer18}) {
            if (player != null) {
                player.release();
            }
        }
        // super.onDetach() is called after the players are released, so the fragment is still
        // attached while its audio resources are freed.
        super.onDetach();
    }
}
