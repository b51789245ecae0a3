// Stand-in for the network library's connection protocol description.
package anet.channel.strategy;

public class ConnProtocol {

    public final String protocol;

    public ConnProtocol(String protocol) {
        this.protocol = protocol;
    }
}
