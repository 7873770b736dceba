/*
 * Keeps a shared date anchored to a supplied value, advancing it by monotonic elapsed time on each
 * read so it ignores device clock changes.
 */
package com.application.bmc.nawanlab.ConnectivityAndDate;

import android.os.SystemClock;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SecuredDate {

    private Date mServerDate;
    private long mElapsedRealtime;
    private static final SecuredDate INSTANCE = new SecuredDate();

    public static SecuredDate getInstance() {
        return INSTANCE;
    }

    public Date getDate() {
        // Before initServerDate, falls back to device wall-clock time.
        if (mServerDate == null) {
            return Calendar.getInstance(Locale.ENGLISH).getTime();
        }
        long now = SystemClock.elapsedRealtime();
        long diff = now - mElapsedRealtime;
        // E.g. 3000 ms since the last read adds 3000 ms to the stored Date, which is mutated in
        // place.
        mServerDate.setTime(mServerDate.getTime() + diff);
        // the stored date now includes the elapsed time up to this moment
        mElapsedRealtime = now;
        return mServerDate;
    }

    public boolean isSyncDate() {
        return mServerDate != null;
    }

    public void initServerDate(Date date) {
        mElapsedRealtime = SystemClock.elapsedRealtime();
        mServerDate = date;
    }

}
