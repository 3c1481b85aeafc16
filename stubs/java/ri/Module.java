// Stand-in for a library module type that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package ri;

public class Module {
}
