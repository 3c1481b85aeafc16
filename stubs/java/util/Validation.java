// Stand-in for an SDK-internal argument check (not served); only the member this project calls.
package util;

public final class Validation {
    public static String checkString(String value) {
        return value;
    }
}
