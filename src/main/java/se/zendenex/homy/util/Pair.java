package se.zendenex.homy.util;

/**
 * Two values of one type, such as a placeholder and the text that replaces it.
 */
public class Pair<T> {

    private final T e1;
    private final T e2;

    public Pair(T e1, T e2) {
        this.e1 = e1;
        this.e2 = e2;
    }

    public T getE1() {
        return e1;
    }

    public T getE2() {
        return e2;
    }
}
