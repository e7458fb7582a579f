/*
 * Wraps the campaign details that campaignDetailsByEmail returns. Only the nested CampaignDetails
 * is Serializable, so it can be passed on as a serialized value by itself, without the wrapper.
 */
package ro.ralvatro.cinemaone.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class CampaignDetailsResult {

    private CampaignDetails campaign_details;

    public CampaignDetails getCampaign_details() {
        return campaign_details;
    }

    /**
     * Dates and the rules link are kept as the strings the server sends, and nothing here parses
     * them.
     */
    public static class CampaignDetails implements Serializable {

        private String name;
        private String poster;
        private String start_date;
        private String end_date;
        private String validation_limit_date;
        private String rules_url;
        /**
         * Points are BigDecimal, so decimal values are kept without the rounding a float or double
         * would add.
         */
        private BigDecimal current_points;
        private BigDecimal points_for_benefit_limit;
        /**
         * is_benefit_validated arrives as an int flag rather than a boolean, so callers compare it
         * as a number.
         */
        private int is_benefit_validated;
        private String benefit_code;

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getValidation_limit_date() {
            return validation_limit_date;
        }

        public String getRules_url() {
            return rules_url;
        }

        public BigDecimal getCurrent_points() {
            return current_points;
        }

        public BigDecimal getPoints_for_benefit_limit() {
            return points_for_benefit_limit;
        }

        public int getIs_benefit_validated() {
            return is_benefit_validated;
        }

        public String getBenefit_code() {
            return benefit_code;
        }
    }
}
