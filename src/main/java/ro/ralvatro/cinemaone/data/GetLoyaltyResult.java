/*
 * Carries the loyalty card list, or an error message, from getLoyalty.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

import ro.ralvatro.cinemaone.database.models.LoyaltyCard;

public class GetLoyaltyResult {

    private String error;
    private List<LoyaltyCard> cards;

    public String getError() {
        return error;
    }

    public List<LoyaltyCard> getCards() {
        return cards;
    }
}
