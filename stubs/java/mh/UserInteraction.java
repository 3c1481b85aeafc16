// Stand-in for an ad-measurement (OM SDK) internal that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package mh;

public enum UserInteraction {
    CLICK
}
