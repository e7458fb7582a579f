/*
 * Parses the getContests reply into contests that each carry a description, a description link and
 * an image. It shares the field name with ContestResult, but its nested type differs.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

public class ContestsResult {

    private List<Contest> contests;

    public List<Contest> getContests() {
        return contests;
    }

    public static class Contest {

        private String description;
        private String description_url;
        private String image;

        public String getDescription() {
            return description;
        }

        public String getDescription_url() {
            return description_url;
        }

        public String getImage() {
            return image;
        }
    }
}
