// Stand-in for the network library's strategy filter.
package anet.channel.strategy;

public interface IStrategyFilter {
    boolean accept(IConnStrategy connStrategy);
}
