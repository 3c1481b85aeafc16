// Stand-in for a WorkManager constraint-tracker internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package tasks;

public interface TaskRunner {
}
