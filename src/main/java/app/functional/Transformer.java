package app.functional;

public interface Transformer<T> {
    /**
     * Builds a T from the given Supplier. With one method, a lambda can implement it.
     */
    T transform(Supplier supplier);
}
