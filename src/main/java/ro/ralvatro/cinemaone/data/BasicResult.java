/*
 * Holds a reply made of an integer result code and an error message.
 */
package ro.ralvatro.cinemaone.data;

public class BasicResult {

    private int result;
    private String error;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
