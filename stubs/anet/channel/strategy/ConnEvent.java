// Stand-in for the network library's connection result event.
package anet.channel.strategy;

public class ConnEvent {
    public boolean isSuccess;
}
