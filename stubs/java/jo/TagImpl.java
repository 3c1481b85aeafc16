// Stand-in for an slf4j Android logger that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package jo;

import org.slf4j.helpers.NOPLogger;

/** A named logger that drops every message. */
public class TagImpl extends NOPLogger {
    public TagImpl(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
