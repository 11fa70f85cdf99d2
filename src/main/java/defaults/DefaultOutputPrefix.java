/*
 * Enum with the single constant DEFAULT and no other members.
 */
package defaults;

public enum DefaultOutputPrefix { DEFAULT }
