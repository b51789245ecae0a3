// Stand-in for the network library's QUIC detection statistic.
package anet.channel.statist;

import anet.channel.strategy.IConnStrategy;

public class QuicDetectStat extends StatObject {

    public final String host;
    public final IConnStrategy strategy;
    public int ret;

    public QuicDetectStat(String host, IConnStrategy strategy) {
        this.host = host;
        this.strategy = strategy;
    }
}
