// Stand-in for a media-type key of a library that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package hj;

public enum MediaType {
    AUDIO, VIDEO
}
