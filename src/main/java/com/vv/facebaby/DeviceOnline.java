/*
 * Reports whether the active network is connected, and returns false when there is no active
 * network or when any exception is thrown.
 */
package com.vv.facebaby;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class DeviceOnline {


    public static final String TAG = "DeviceOnlineTAG";

    public static boolean isDeviceOnline(Context context) {
        try{
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A null active network means no default network, which is reported as offline.
            if (connMgr.getActiveNetworkInfo() != null ) {
                Log.d(TAG, "isDeviceOnlineInSplash: <-- Network Type --> "+connMgr.getActiveNetworkInfo().getType());
                return connMgr.getActiveNetworkInfo().isConnected();

            }else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
