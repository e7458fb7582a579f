/*
 * Holds the newest version code the server reports for a phone type.
 */
package ro.ralvatro.cinemaone.data;

public class GetVersionResult {

    private int version_code;

    public int getVersionCode() {
        return version_code;
    }
}
