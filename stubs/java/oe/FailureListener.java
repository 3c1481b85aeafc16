// Stand-in for a Google Play services Tasks listener copy that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package oe;

public interface FailureListener {
    void onFailure(Exception error);
}
