/*
 * Holds the addRefill reply: an error message and an integer result code.
 */
package ro.ralvatro.cinemaone.data;

public class RefillResult {

    private String error;
    private int result;

    public String getError() {
        return error;
    }

    public int getResult() {
        return result;
    }
}
