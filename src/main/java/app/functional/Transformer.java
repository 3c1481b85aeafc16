package app.functional;

public interface Transformer<T> {
    /**
     * Builds a T from the given ComponentHost. With one method, a lambda can implement it.
     */
    T transform(ComponentHost host);
}
