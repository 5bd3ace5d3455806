/*
 * Process-wide singleton that registers itself as a ConnectivityManager network callback when the
 * first listener is added, then fans availability changes out to its listeners. onAvailable and
 * onLost notify every non-null listener with available or unavailable. Separately, validated
 * capability changes classify the transport as WIFI, DATA or OTHER, and both they and onLost
 * refresh the connected flag from the active network.
 */
package com.fenvanor.ui.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络状态
 */
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    private final static String TAG = NetworkMonitor.class.getSimpleName();

    private ConnectivityManager connectivityManager;
    /**
     * Lock for registration and notification; listener callbacks run while it is held.
     */
    private final List<NetworkListener> listeners = new ArrayList<>();

    /**
     * Updated by validated capability changes and by onLost, not by onAvailable, so it can lag
     * behind the listener callbacks.
     */
    private boolean connected;
    private FenvanorNetworkType networkType;

    // 更新网络类型
    private void updateNetworkType(FenvanorNetworkType type) {
        // Repeated reports of the same type are dropped without logging.
        if (type == networkType) return;
        Log.d(TAG, "updateNetworkType() type = " + type);
        networkType = type;
    }

    public boolean isConnected() {
        return connected;
    }

    // 更新网络变化
    public void notifyListeners(boolean available) {
        synchronized (listeners) {
            if (listeners.isEmpty()) return;
            for (NetworkListener listener : listeners) {
                if (null != listener) {
                    if (available) {
                        listener.onNetworkAvailable();
                    } else {
                        listener.onNetworkUnavailable();
                    }
                }
            }
        }
    }

    /**
     * 注册监听
     */
    @SuppressLint("MissingPermission")
    public void registerListener(Context context, NetworkListener listener) {
        if (context == null) return;
        if (listener == null) return;
        synchronized (listeners) {
            // Duplicates are rejected by equals, so a listener registered twice is notified once.
            if (listeners.contains(listener)) {
                return;
            }
            // The system callback is registered only once, with the first non-null context and a
            // request built with no added options; later contexts are ignored.
            if (null == connectivityManager) {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null != connectivityManager) {
                    connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), this);
                }
            }
            listeners.add(listener);
        }
    }

    public interface NetworkListener {

        /**
         * 网络连接丢失
         */
        void onNetworkUnavailable();

        /**
         * 网络连接可用
         */
        void onNetworkAvailable();
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        // Fires for each matching network that comes up, so listeners can be told available
        // several times in a row.
        notifyListeners(true);
    }

    @Override
    public void onLost(@NonNull Network network) {
        // Any single loss notifies unavailable, even when the active network read here is still
        // connected; isConnected reflects the active network instead.
        connected = isActiveNetworkConnected();
        notifyListeners(false);
    }

    /**
     * Connection state is read from the active network, not from the network given to a callback.
     */
    private boolean isActiveNetworkConnected() {
        NetworkInfo networkInfo = null != connectivityManager ? connectivityManager.getActiveNetworkInfo() : null;
        return null != networkInfo && networkInfo.isConnected();
    }

    /**
     * @see ConnectivityManager.NetworkCallback#onCapabilitiesChanged(Network, NetworkCapabilities)
     */
    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
        // Unvalidated updates change neither the type nor the connected flag.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                updateNetworkType(FenvanorNetworkType.WIFI);
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                updateNetworkType(FenvanorNetworkType.DATA);
            } else {
                updateNetworkType(FenvanorNetworkType.OTHER);
            }
            // 是否有网络
            connected = isActiveNetworkConnected();
        }
    }

    private static final class SingletonHolder {
        /**
         * Created once, on the first getInstance call, by the JVM's class initialisation of this
         * holder.
         */
        private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    }

    public static NetworkMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to obtain the monitor.
     */
    private NetworkMonitor() {
    }

}
