/*
 * Has no fields or methods, so its instances carry no data.
 */
package app.shared;

public final class ParserArgs {
}
