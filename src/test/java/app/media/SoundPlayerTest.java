/*
 * Checks that a SoundPlayer given a freshly built SoundPool throws IllegalArgumentException when
 * asked to play or unload a name it holds no sound for, while enabled is still true.
 */
package app.media;

import static org.junit.Assert.assertThrows;

import android.media.AudioAttributes;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    private final SoundPlayer player = new SoundPlayer(new SoundPool.Builder()
            .setAudioAttributes(new AudioAttributes.Builder().build()).build());

    @Test
    public void unknownNamesThrowOnlyWhileEnabled() {
        assertThrows(IllegalArgumentException.class, () -> player.play("click"));
        assertThrows(IllegalArgumentException.class, () -> player.unload("click"));
        player.enabled = false;
        // Once enabled is false the same unknown name is accepted; the test passes only if this
        // call returns without throwing.
        player.play("click");
    }
}
