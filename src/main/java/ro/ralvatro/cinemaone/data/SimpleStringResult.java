/*
 * Holds the single string reply of the three code-check calls.
 */
package ro.ralvatro.cinemaone.data;

public class SimpleStringResult {

    private String result;

    public String getResult() {
        return result;
    }
}
