/*
 * Final class with no members, holding no state or behaviour.
 */
package channels;

public final class ChannelHandlerSpec {
}
