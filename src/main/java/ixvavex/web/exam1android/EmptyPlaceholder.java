/*
 * Declares a final class with no members, holding no state or behavior.
 */
package ixvavex.web.exam1android;

public final class EmptyPlaceholder {

}
