/*
 * Declares an empty public class with no fields or methods.
 */
package local.adx.cross;

public class Main {
}
