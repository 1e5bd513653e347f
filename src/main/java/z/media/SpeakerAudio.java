/*
 * Wraps an AudioManager to turn the speakerphone on or off and read its state. init must store the
 * manager first. Before that, and after release, the setter does nothing and the getter returns
 * false.
 */
package z.media;

import android.media.AudioManager;
import android.util.Log;

public class SpeakerAudio {
    private AudioManager mAm = null;

    public SpeakerAudio init(AudioManager am) {
        this.mAm = am;
        return this;
    }

    private void _log(String s) {
        Log.e("SpeakerAudio", s);
    }

    public final void enable(boolean spk_enable) {
        if (null == this.mAm) {
            return;
        }
        _log("now=" + this.mAm.isSpeakerphoneOn() + ",new=" + spk_enable);
        // Returning when the state already matches avoids a redundant setSpeakerphoneOn call.
        if (spk_enable == this.mAm.isSpeakerphoneOn()) {
            return;
        }
        this.mAm.setSpeakerphoneOn(spk_enable);
    }

    public final boolean enable() {
        if (null == this.mAm) {
            return false;
        }
        _log("now=" + this.mAm.isSpeakerphoneOn());
        return this.mAm.isSpeakerphoneOn();
    }

    public final void release() {
        _log("release");
        this.mAm = null;
    }
}
