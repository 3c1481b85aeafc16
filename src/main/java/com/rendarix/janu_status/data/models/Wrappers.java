package com.rendarix.janu_status.data.models;

import java.util.List;

/**
 * Envelopes the server puts around its answers: {"data": ...}.
 */
public class Wrappers {

    public static class Single<T> {
        public T data;
    }

    public static class Collection<T> {
        public List<T> data;
    }

    public static class Paginated<T> extends Collection<T> {
    }
}
