/*
 * Strategy filter that accepts a connection strategy only when its protocol name is exactly "quic"
 * or "quicplain".
 */
package anet.channel.e;

import anet.channel.strategy.IConnStrategy;
import anet.channel.strategy.IStrategyFilter;

public final class b_2 implements IStrategyFilter{
    @Override
    public final boolean accept(IConnStrategy connStrategy) {
        String s = connStrategy.getProtocol().protocol;
        return "quic".equals(s) || "quicplain".equals(s);
    }
}
