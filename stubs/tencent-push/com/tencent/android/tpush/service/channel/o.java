// Stand-in for the Tencent XG push SDK's obfuscated channel.o, the callback a packet (channel.n) carries for its reply.
package com.tencent.android.tpush.service.channel;

/**
 * Callback held by a packet. Nothing in this project calls it, so it declares no methods.
 */
public interface o {
}
