// Stand-in for the network library's connection strategy.
package anet.channel.strategy;

public interface IConnStrategy {
    ConnProtocol getProtocol();
}
