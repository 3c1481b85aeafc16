// Stand-in for Play Billing's internal logger (not served): a = its log level.
package lc;

public final class a_2 {
    public static int a = 5;
}
