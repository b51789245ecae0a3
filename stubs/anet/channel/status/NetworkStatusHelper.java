// Stand-in for the network library's network status types: the status values and the change listener.
package anet.channel.status;

public class NetworkStatusHelper {

    public enum NetworkStatus {
        NONE, WIFI, MOBILE
    }

    public interface INetworkStatusChangeListener {
        void onNetworkStatusChanged(NetworkStatus status);
    }
}
