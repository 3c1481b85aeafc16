// Stand-in for a Firebase instance-id client that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package yf;

public class InstanceIdClient {
}
