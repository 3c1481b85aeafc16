// Stand-in for a Tink elliptic-curve helper (not in the build); only the member this project calls.
package crypto;

import java.security.GeneralSecurityException;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public final class EcPoints {
    public static void checkOnCurve(ECPoint point, EllipticCurve curve) throws GeneralSecurityException {
    }
}
