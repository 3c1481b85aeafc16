// Stand-in for a custom-tabs session internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package tabs;

public interface TabsService {
}
