// Stand-in for the network library's base of committed statistics.
package anet.channel.statist;

public class StatObject {
}
