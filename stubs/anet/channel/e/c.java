// Stand-in for the network library's QUIC detector that anet/channel/e/d reports to (no members are used).
package anet.channel.e;

public class c {
}
