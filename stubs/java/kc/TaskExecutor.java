// Stand-in for an SDK task executor that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package kc;

import java.util.concurrent.Executor;

public class TaskExecutor {
    public Executor executor;
}
