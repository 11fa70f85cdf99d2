/*
 * Single-instance enum; INSTANCE is its only constant and carries no state.
 */
package keysets;

public enum EmptyKeyset { INSTANCE }
