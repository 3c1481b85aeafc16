// Stand-in for the ad-measurement (OM SDK) obstruction purpose AdColony uses (not served); only the
// member this project calls.
package tracking;

public enum Type {
    OTHER
}
