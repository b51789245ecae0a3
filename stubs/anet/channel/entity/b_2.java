// Stand-in for the network library's session event entity (no members are used).
package anet.channel.entity;

public class b_2 {
}
