/*
 * Wraps an AudioManager so callers can switch the device audio mode using this class's integer
 * constants and read the current mode back as one of them. init must store the manager first.
 * Until then, and after release clears it, the setter does nothing and the getter returns 0. The
 * setter calls setMode only when the target differs from the current mode.
 */
package z.media;

import android.media.AudioManager;
import android.util.Log;

public class ModeAudio {
    private AudioManager mAm = null;
    private int mIncallMode = AudioManager.MODE_IN_CALL;
    public static final int Ring = 1;
    public static final int Normal = 2;
    public static final int Incall = 3;
    public static final int IncallEx = 4;
    public static final int Communication = 5;

    public ModeAudio init(AudioManager am) {
        this.mAm = am;
        return this;
    }

    private void _log(String s) {
        Log.e("ModeAudio", s);
    }

    public final void mode(int wanted) {
        int new_mode;
        if (null == this.mAm) {
            return;
        }
        int incallMode = this.mIncallMode;
        switch (wanted) {
            case Ring:
                new_mode = AudioManager.MODE_RINGTONE;
                break;
            case Normal:
                new_mode = AudioManager.MODE_NORMAL;
                break;
            case Incall:
                new_mode = incallMode;
                break;
            case IncallEx:
                new_mode = AudioManager.MODE_IN_CALL;
                break;
            case Communication:
                new_mode = AudioManager.MODE_IN_COMMUNICATION;
                break;
            // Unknown requests return before logging and leave the audio mode untouched.
            default:
                return;
        }
        _log("now=" + this.mAm.getMode() + ",new=" + new_mode);
        // Skipping setMode when the mode already matches means repeated requests for the same mode
        // make no extra calls.
        if (this.mAm.getMode() != new_mode) {
            this.mAm.setMode(new_mode);
        }
    }

    public int mode() {
        int md = 0;
        if (null == this.mAm) {
            return 0;
        }
        _log("now=" + this.mAm.getMode());
        // Map the AudioManager mode back onto this class's constants
        int current = this.mAm.getMode();
        switch (current) {
            case AudioManager.MODE_NORMAL:
                md = Normal;
                break;
            case AudioManager.MODE_RINGTONE:
                md = Ring;
                break;
            case AudioManager.MODE_IN_CALL:
                md = Incall;
                break;
            default:
                // Modes above MODE_IN_CALL report as Incall. So mode(Communication) sets
                // MODE_IN_COMMUNICATION, which reads back as 3 rather than 5. Other unmatched
                // values leave 0.
                if (current > AudioManager.MODE_IN_CALL) {
                    md = Incall;
                }
                break;
        }
        return md;
    }

    public final void release() {
        _log("release");
        this.mAm = null;
    }
}
