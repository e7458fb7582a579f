/*
 * Carries the benefits list or an error. BenefitsActivity checks for a non-null error before it
 * reads the list.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

import ro.ralvatro.cinemaone.database.models.Benefit;

public class GetBenefitsResult {

    private List<Benefit> benefits;
    private String error;

    public List<Benefit> getBenefits() {
        return benefits;
    }

    public String getError() {
        return error;
    }
}
