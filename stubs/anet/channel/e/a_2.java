// Stand-in for the network library's QUIC detection state: the last network status and the key the detection results are filed under.
package anet.channel.e;

import anet.channel.status.NetworkStatusHelper;

public class a_2 {

    private static volatile NetworkStatusHelper.NetworkStatus status = NetworkStatusHelper.NetworkStatus.NONE;

    // Network status change (from anet/channel/e/e).
    public static void a(NetworkStatusHelper.NetworkStatus networkStatus) {
        status = networkStatus != null ? networkStatus : NetworkStatusHelper.NetworkStatus.NONE;
    }

    // Results are filed per network: the key is the current network status.
    public static String d() {
        return status.name();
    }
}
