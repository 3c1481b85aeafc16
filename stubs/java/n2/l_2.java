// Stand-in for Play Billing's fixed results (not served), under the machine-made names the recovered code
// uses: j = SERVICE_DISCONNECTED, e = DEVELOPER_ERROR.
package n2;

public final class l_2 {
    public static final e_2 j = new e_2(-1);
    public static final e_2 e = new e_2(5);
}
