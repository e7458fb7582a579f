/*
 * Holds the terms text returned for a cinema, read from description.
 */
package ro.ralvatro.cinemaone.data;

public class GetTermsResult {

    private String description;

    public String getDescription() {
        return description;
    }
}
