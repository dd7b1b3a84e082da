package app.rank.ui;

/**
 * Holds a single int value.
 */
public final class IntValueHolder {
    /**
     * Set once in the constructor and never changed afterwards.
     */
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
