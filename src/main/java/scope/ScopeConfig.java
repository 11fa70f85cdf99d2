/*
 * Enum with just the DEFAULT constant and no other members.
 */
package scope;

public enum ScopeConfig { DEFAULT }
