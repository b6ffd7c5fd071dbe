/*
 * Loads six sound resources into a SoundPool when constructed and plays one on request at a fixed
 * volume, rate and priority.
 */
package app.checklist.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zaldanor.xiaoqingdan.R;

import java.util.HashMap;

public class SoundPlayer {
    public Context context;
    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundIds;

    public SoundPlayer(Context context) {
        this.context = context;
        SoundPool.Builder builder = new SoundPool.Builder();
        // At most four sounds can overlap at once.
        builder.setMaxStreams(4);
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        // Playing as the music stream ties loudness to the device's media volume.
        attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        builder.setAudioAttributes(attrBuilder.build());
        this.soundPool = builder.build();
        this.soundIds = new HashMap<Integer, Integer>();
        // load returns at once and decodes in the background, so a play issued right after
        // construction may make no sound.
        this.soundIds.put(1, this.soundPool.load(this.context, R.raw.ddone, 1));
        this.soundIds.put(2, this.soundPool.load(this.context, R.raw.nnotdone, 1));
        this.soundIds.put(3, this.soundPool.load(this.context, R.raw.ddel, 1));
        this.soundIds.put(4, this.soundPool.load(this.context, R.raw.a, 1));
        this.soundIds.put(5, this.soundPool.load(this.context, R.raw.in, 1));
        this.soundIds.put(6, this.soundPool.load(this.context, R.raw.out, 1));
    }

    public void play(int soundType) {
        // soundType goes straight to SoundPool as its sound ID, without a lookup in soundIds; both
        // channels play at 0.8, priority 1, no loop, normal rate.
        this.soundPool.play(soundType, 0.8F, 0.8F, 1, 0, 1.0F);
    }
}
