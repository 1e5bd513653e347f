/*
 * Counts down 60 seconds after a verification code request, writing the remaining seconds into a
 * shared TextView and disabling it until the count reaches zero. The start time is kept in
 * preferences under KEYID, so start() or resume() after the screen is rebuilt continues the same
 * countdown instead of restarting it. A background task polls the clock and publishes progress,
 * and stop() ends it and clears the saved time.
 */
package com.pelvorix.utils.control;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.pelvorix.utils.util.PreferencesUtils;
import com.pelvorix.utils.util.TimeUtils;

/**
 * 验证码获取计时
 */
public class RegisterCoderTimer {

    private Context context;
    /**
     * Static and replaced by every getInstance call, so a running countdown updates whichever
     * TextView was passed last.
     */
    private static TextView textView_get_code;
    private static RegisterCoderTimer timer;
    private final String KEYID = "getregistercoderstarttime";
    private RegisterCoderTimer(Context context) {
        this.context = context;
    }

    public static RegisterCoderTimer getInstance(TextView textView, Context context) {
        if (timer == null) {
            // The first caller's Context is kept for all later preference reads and writes.
            timer = new RegisterCoderTimer(context);
        }
        textView_get_code = textView;
        return timer;

    }

    /**
     * Set by the task when it begins and cleared when it publishes zero; start() and resume() do
     * nothing while it is true.
     */
    boolean isStart = false;

    /**
     * Loop-exit flag for the task: true after stop() or when the count runs out.
     */
    boolean isTime = false;

    public void stop() {
        isTime = true;
        // -1 is never later than now minus 60 s, so the next start() saves a fresh time.
        PreferencesUtils.putLong(context,KEYID,-1L);
    }

    public void resume(){
        long currentTime = TimeUtils.getCurrentTimeInLong();
        if (!isStart) {
            long savedStartMillis = PreferencesUtils.getLong(context, KEYID);
            // Resumes only a countdown started in the last 60 s; a start saved 20 s ago shows 40
            // and counts on.
            if (savedStartMillis > currentTime - 60 * 1000  && savedStartMillis < currentTime) {
                isTime = false;
                new UPTimeShowTask(savedStartMillis).execute();
            }
        }
    }

    public void start() {
        long startCurretTime = TimeUtils.getCurrentTimeInLong();
        if (!isStart) {
            long savedStartMillis = PreferencesUtils.getLong(context, KEYID);
            // A request less than 60 s old keeps its original start, so pressing again cannot
            // reset the count.
            if (savedStartMillis > startCurretTime - 60 * 1000) {
                startCurretTime = savedStartMillis;
            } else {
                PreferencesUtils.putLong(context, KEYID, startCurretTime);
            }
            isTime = false;
            new UPTimeShowTask(startCurretTime).execute();
        }
    }

    /**
     * 倒计时
     *
     */
    private class UPTimeShowTask extends AsyncTask<Void, Integer, Void> {

        private long startTime;
        private int time = 60;

        UPTimeShowTask(long startTime) {
            this.startTime = startTime;
        }

        @Override
        protected Void doInBackground(Void... params) {
            isStart = true;
            while (!isTime) {
                long actuallyTime = TimeUtils.getCurrentTimeInLong();
                long elapsedMillis = actuallyTime - startTime;
                // Elapsed time in whole seconds. Started 12.5 s ago: 12, so remainingSeconds =
                // 60 - 12 = 48.
                int elapsedSeconds = (int) (elapsedMillis / 1000);
                int remainingSeconds = time - elapsedSeconds;

                if (remainingSeconds > 0) {
                    publishProgress(remainingSeconds);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    isTime = true;
                    break;
                }
            }
            // Sent whether the loop ended by timeout or by stop(), so the view is re-enabled and
            // isStart cleared either way.
            publishProgress(0);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (0 < values[0]) {
                if (textView_get_code != null) {
                    textView_get_code.setText(values[0] + "");
                    textView_get_code.setTextColor(0xffb2b2b2);
                    textView_get_code.setEnabled(false);
                }
            } else {
                isStart = false;
                if (textView_get_code != null) {
                    textView_get_code.setText("重发验证码");
                    textView_get_code.setTextColor(0xff5c5c5c);
                    textView_get_code.setEnabled(true);
                }
            }
        }
    }
}
