package z.media;

import android.media.AudioManager;
import android.util.Log;

public class ModeAudio {
    private AudioManager mAm = null;
    private int mIncallMode = 2;
    public static final int Ring = 1;
    public static final int Normal = 2;
    public static final int Incall = 3;
    public static final int IncallEx = 4;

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
        // Incall uses mIncallMode, which starts at 2 (MODE_IN_CALL); IncallEx always asks for
        // MODE_IN_CALL.
        int incallMode = this.mIncallMode;
        switch (wanted) {
            case Ring /* 1 */:
                new_mode = 1;
                break;
            case Normal /* 2 */:
                new_mode = 0;
                break;
            case Incall /* 3 */:
                new_mode = incallMode;
                break;
            case IncallEx /* 4 */:
                new_mode = 2;
                break;
            default:
                return;
        }
        _log("now=" + this.mAm.getMode() + ",new=" + new_mode);
        // setMode runs only when the mode would change; unknown wanted values have already
        // returned without touching it.
        if (this.mAm.getMode() != new_mode) {
            this.mAm.setMode(new_mode);
        }
    }

    /**
     * Returns 0, which is none of the constants, when init was not called or after release.
     */
    public int mode() {
        int md = 0;
        if (null == this.mAm) {
            return 0;
        }
        _log("now=" + this.mAm.getMode());
        // Map the AudioManager mode back onto this class's constants
        int current = this.mAm.getMode();
        switch (current) {
            case 0:
                md = 2;
                break;
            case 1:
                md = 1;
                break;
            case 2:
                md = 3;
                break;
            default:
                // Modes above 2, such as MODE_IN_COMMUNICATION, read back as Incall; negative
                // modes leave 0.
                if (current > 2) {
                    md = 3;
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
