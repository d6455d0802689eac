package be.dratara.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Static connectivity checks on ConnectivityManager. It has no instances.
 */
public final class NetworkUtil {

    private enum ConnectionType {
        Wifi,
        Mobile,
        NotConnected
    }

    private NetworkUtil() {}

    /**
     * Returns NotConnected when the service is missing, when there is no active network, or when
     * the active network is neither Wi-Fi nor mobile.
     */
    public static ConnectionType getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (null != activeNetwork) {
                if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                    return ConnectionType.Wifi;

                if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                    return ConnectionType.Mobile;
            }
        }
        return ConnectionType.NotConnected;
    }

    @SuppressWarnings("unused")
    public static String getConnectivityStatusString(Context context) {
        final String ret;
        String connectionStatus = null;

        final ConnectionType conn = getConnectivityStatus(context);
        // Every ConnectionType is mapped, so the returned string is never null.
        if (conn == ConnectionType.Wifi)
            connectionStatus = "Wifi";

        else if (conn == ConnectionType.Mobile)
            connectionStatus = "Mobile data";

        else if (conn == ConnectionType.NotConnected)
            connectionStatus = "Not connected to Internet";

        ret = connectionStatus;
        return ret;
    }

    /**
     * Checkt of het toestel verbonden is via Wi-FI of mobiel netwerk?
     *
     * @see #checkInternet(Context, boolean)
     * @return  {@code true} als er een internetverbinding is
     */
    public static boolean checkInternet(Context context) {
        return checkInternet(context, false);
    }

    /**
     * Checkt of het toestel verbonden is via Wi-FI of mobiel netwerk?
     *
     * @param   context an applications context.
     * @param   wifiOnly  wordt niet gebruikt
     * @return  {@code true} als er een internetverbinding is via Wi-FI of mobiele data.
     */
    public static boolean checkInternet(Context context, boolean wifiOnly) {

        // wifiOnly is ignored. The result is true if either the Wi-Fi or the mobile network is
        // connected.
        boolean result = false;
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //WIFI
        final NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        //MOBILE
        final NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        //WIFI-MOBILE
        if (wifi != null || mobile != null) {
            // getNetworkInfo gives null for a network type the device lacks, so only the other
            // type decides.
            if (wifi == null) {
                //WIFI not available so use mobile
                result = mobile.isConnected();
            } else if (mobile == null) {
                //Mobile not available so use wifi
                result = wifi.isConnected();
            } else if (wifi.isConnected() || mobile.isConnected()) {
                result = true;
            } else {
                result = false;
            }
        } else {
            // The device has neither Wi-Fi nor mobile networking, so it counts as offline.
            result = false;
        }
        return result;
    }
}
