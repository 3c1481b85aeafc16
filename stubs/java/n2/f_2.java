// Stand-in for Play Billing's ConsumeParams (not served), under the machine-made name the recovered code
// uses: a = the purchase token.
package n2;

public class f_2 {
    public String a;
}
