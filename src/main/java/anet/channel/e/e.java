/*
 * Network status listener that forwards each network status change to the static method a_2.a.
 */
package anet.channel.e;

import anet.channel.status.NetworkStatusHelper;

public final class e implements NetworkStatusHelper.INetworkStatusChangeListener {
    @Override
    public final void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus status) {
        a_2.a(status);
    }
}
