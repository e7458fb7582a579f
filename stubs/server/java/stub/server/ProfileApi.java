// Stand-in backend: the user's loyalty card, promo code, stars campaign, contests, terms and
// partner benefits.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static stub.server.StubServer.answer;

/**
 * "loyalty_cards" holds one card per email and cinema (visits_no counts the visits that set the
 * benefits level); "campaign_points" the stars of an email in a cinema's campaign; a contest's
 * "codes" are the valid participation codes and "participations" those already sent. Calls whose
 * screens log out on 403 need a session.
 */
public class ProfileApi {

    private static final String[] CARD = {"id_cinema", "has_card", "points_gained", "points_consumed",
            "points_expired", "points_available", "card_code"};

    public static void register(StubServer server) {
        server.handle("getLoyalty", ProfileApi::getLoyalty);
        server.handle("promoCode", ProfileApi::promoCode);
        server.handle("campaignDetailsByEmail", ProfileApi::campaignDetailsByEmail);
        server.handle("getContests", ProfileApi::getContests);
        server.handle("getContest", ProfileApi::getContest);
        server.handle("validatecontestcode", ProfileApi::validatecontestcode);
        server.handle("getTerms", ProfileApi::getTerms);
        server.handle("getBenefits", ProfileApi::getBenefits);
    }

    static Object getLoyalty(StubServer.Call call) {
        JsonArray cards = new JsonArray();
        for (JsonObject card : call.store().where("loyalty_cards", "email", Store.str(call.user(), "email"))) {
            cards.add(Store.pick(card, CARD));
        }
        return answer("cards", cards);
    }

    static Object promoCode(StubServer.Call call) {
        String promoCode = "";
        for (JsonObject promo : call.store().where("promo_codes", "email", call.get("email"))) {
            if (Store.num(promo, "id_cinema") == call.getInt("id_cinema")) {
                promoCode = Store.str(promo, "promo_code");
            }
        }
        return answer("promo_code", promoCode);
    }

    /** The cinema's campaign while it runs (start to validation limit), with the email's stars. */
    static Object campaignDetailsByEmail(StubServer.Call call) {
        Store store = call.store();
        int idCinema = call.getInt("id_cinema");
        JsonObject campaign = store.find("campaigns", "id_cinema", idCinema);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (campaign == null || now.compareTo(Store.str(campaign, "start_date")) < 0
                || now.compareTo(Store.str(campaign, "validation_limit_date")) > 0) {
            return answer();
        }
        String email = call.get("email") == null ? "" : call.get("email").trim();
        JsonObject points = null;
        for (JsonObject candidate : store.where("campaign_points", "id_cinema", idCinema)) {
            if (email.equalsIgnoreCase(Store.str(candidate, "email"))) {
                points = candidate;
            }
        }
        if (points == null) {
            points = new JsonObject();
            points.addProperty("current_points", 0);
            points.addProperty("is_benefit_validated", 0);
            points.addProperty("benefit_code", "");
        }
        boolean reached = points.get("current_points").getAsDouble()
                >= campaign.get("points_for_benefit_limit").getAsDouble();
        if (reached && !hasCode(points)) {
            int given = 0;
            for (JsonObject other : store.list("campaign_points")) {
                given += hasCode(other) ? 1 : 0;
            }
            points.addProperty("benefit_code", "STEA-" + idCinema + "-" + (1001 + given));
        }
        JsonObject details = Store.pick(campaign, "name", "poster", "start_date", "end_date",
                "validation_limit_date", "rules_url", "points_for_benefit_limit");
        for (String key : new String[]{"current_points", "is_benefit_validated", "benefit_code"}) {
            details.add(key, points.get(key));
        }
        return answer("campaign_details", details);
    }

    static Object getContests(StubServer.Call call) {
        return contests(call, "description", "description_url", "image");
    }

    static Object getContest(StubServer.Call call) {
        return contests(call, "name", "description", "image_url");
    }

    /** The cinema's contests for a signed-in user, each with the fields the calling screen shows. */
    private static Object contests(StubServer.Call call, String... fields) {
        call.user();
        JsonArray contests = new JsonArray();
        for (JsonObject contest : call.store().list("contests", call.getInt("id_cinema"))) {
            contests.add(Store.pick(contest, fields));
        }
        return answer("contests", contests);
    }

    /** The answer's text is in "error" whatever the outcome: the app shows it as the result. */
    static Object validatecontestcode(StubServer.Call call) {
        List<JsonObject> contests = call.store().list("contests", call.getInt("id_cinema"));
        if (contests.isEmpty()) {
            return answer("error", "Nu există niciun concurs activ.");
        }
        String code = call.get("contest_code") == null ? "" : call.get("contest_code").trim();
        JsonObject contest = contests.get(0);
        for (int i = 0; i < contest.getAsJsonArray("participations").size(); i++) {
            JsonObject participation = contest.getAsJsonArray("participations").get(i).getAsJsonObject();
            if (code.equalsIgnoreCase(Store.str(participation, "contest_code"))) {
                return answer("error", "Codul " + code + " a fost deja folosit.");
            }
        }
        boolean valid = false;
        for (int i = 0; i < contest.getAsJsonArray("codes").size(); i++) {
            valid |= contest.getAsJsonArray("codes").get(i).getAsString().equalsIgnoreCase(code);
        }
        if (!valid) {
            return answer("error", "Codul " + code + " nu este valid.");
        }
        JsonObject participation = new JsonObject();
        for (String key : new String[]{"first_name", "last_name", "email", "phone", "address"}) {
            participation.addProperty(key, call.get(key));
        }
        participation.addProperty("contest_code", code);
        contest.getAsJsonArray("participations").add(participation);
        return answer("error", "Codul " + code + " a fost înregistrat. Mult succes!");
    }

    static Object getTerms(StubServer.Call call) {
        JsonObject cinema = call.store().cinema(call.getInt("id_cinema"));
        return answer("description", cinema == null ? "" : Store.str(cinema, "terms"));
    }

    /**
     * The cinema's partner benefits ordered by level, each with the user's visits at that cinema
     * and the name of the highest level those visits reach ("-" below the first).
     */
    static Object getBenefits(StubServer.Call call) {
        String email = Store.str(call.user(), "email");
        int idCinema = call.getInt("id_cinema");
        int visits = 0;
        for (JsonObject card : call.store().where("loyalty_cards", "email", email)) {
            if (Store.num(card, "id_cinema") == idCinema) {
                visits = Store.num(card, "visits_no");
            }
        }
        List<JsonObject> benefits = call.store().list("benefits", idCinema);
        benefits.sort((a, b) -> Integer.compare(Store.num(a, "level"), Store.num(b, "level")));
        String levelName = "-";
        for (JsonObject benefit : benefits) {
            if (visits >= Store.num(benefit, "level_visits_no")) {
                levelName = Store.str(benefit, "level_name");
            }
        }
        JsonArray entries = new JsonArray();
        for (JsonObject benefit : benefits) {
            JsonObject entry = Store.pick(benefit, "level", "level_visits_no", "partner_name", "partner_logo", "promo_name");
            entry.addProperty("current_level_name", levelName);
            entry.addProperty("current_visit_no", String.valueOf(visits));
            entries.add(entry);
        }
        return answer("benefits", entries);
    }

    private static boolean hasCode(JsonObject points) {
        String code = Store.str(points, "benefit_code");
        return code != null && !code.isEmpty();
    }
}
