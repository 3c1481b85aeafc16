// Stand-in for the Facebook SDK's FacebookException (not served), under the machine-made name the recovered
// login code uses.
package p4;

public class f_2 extends com.facebook.FacebookException {
    public f_2(String message) {
        super(message);
    }
}
