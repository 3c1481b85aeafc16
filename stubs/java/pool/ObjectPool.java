// Stand-in for an array-map/pool type of a copied androidx library internal that the recovered app/net/bridge/BridgeHolder copy uses; only the members it calls.
package pool;

public class ObjectPool<T> {
    public ObjectPool(int size, int kind) {
    }
}
