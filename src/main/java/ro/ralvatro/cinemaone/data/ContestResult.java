/*
 * Parses the getContest reply into a contest list. The nested Message type is the separate reply
 * of validatecontestcode and holds only an error.
 */
package ro.ralvatro.cinemaone.data;

import java.util.List;

public class ContestResult {

    private List<Contest> contests;

    public List<Contest> getContests() {
        return contests;
    }

    /**
     * This Contest has a name, a description and image_url, unlike ContestsResult.Contest.
     */
    public static class Contest {

        private String name;
        private String description;
        private String image_url;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage_url() {
            return image_url;
        }
    }

    public static class Message {

        private String error;

        public String getError() {
            return error;
        }
    }
}
