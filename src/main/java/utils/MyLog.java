/*
 * Static e accepts a class and a message and returns without acting.
 */
package utils;

public class MyLog {

    public static void e(Class obj, String msg) {
    }
}
