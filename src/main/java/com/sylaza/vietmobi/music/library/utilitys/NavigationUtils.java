/*
 * Opens the system audio-effects panel bound to the player's current audio session.
 */
package com.sylaza.vietmobi.music.library.utilitys;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.widget.Toast;

import com.sylaza.vietmobi.music.R;
import com.sylaza.vietmobi.music.library.MusicPlayer;

public class NavigationUtils {
    public static void navigateToEqualizer(Activity context) {
        Intent effects = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, MusicPlayer.getAudioSessionId())
                .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.getPackageName());
        // With no app able to handle the action, a toast is shown instead of starting the panel.
        if (effects.resolveActivity(context.getPackageManager()) != null) {
            context.startActivityForResult(effects, 0);
        } else {
            Toast.makeText(context, R.string.equalizer_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
