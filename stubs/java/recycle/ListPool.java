// Stand-in for an array-map/pool type of a copied androidx library internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package recycle;

public interface ListPool {
    Object acquire();

    boolean release(Object instance);
}
