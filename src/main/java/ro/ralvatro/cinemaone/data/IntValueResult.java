/*
 * Holds the single integer that configValue returns for a key.
 */
package ro.ralvatro.cinemaone.data;

public class IntValueResult {

    private int value;

    public int getValue() {
        return value;
    }
}
