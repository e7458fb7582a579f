// Stand-in backend: accounts, sessions and devices (login, Google sign-in, register, passwords,
// profile, the device's push token).
package stub.server;

import com.google.gson.JsonObject;

import static stub.server.StubServer.answer;

/**
 * An account in "accounts" is {email, password, user_info: {the UserInfo keys}, consents}; a
 * Google account has password null. "devices" holds one entry per device_code with what the
 * device last sent.
 */
public class AccountApi {

    private static final String[] USER_INFO = {"last_name", "first_name", "phone", "email", "cnp", "address",
            "receive_marketing_email", "receive_marketing_sms", "receive_marketing_telefon",
            "receive_marketing_social_media", "data_nastere"};
    private static final String[] PROFILE = {"last_name", "first_name", "phone", "cnp", "address",
            "receive_marketing_email", "receive_marketing_sms", "receive_marketing_telefon",
            "receive_marketing_social_media"};

    public static void register(StubServer server) {
        server.handle("login", AccountApi::login);
        server.handle("loginGoogle", AccountApi::loginGoogle);
        server.handle("register", AccountApi::registerAccount);
        server.handle("forgotPassword", AccountApi::forgotPassword);
        server.handle("changePassword", AccountApi::changePassword);
        server.handle("updateProfile", AccountApi::updateProfile);
        server.handle("registerGcm", AccountApi::registerGcm);
    }

    static Object login(StubServer.Call call) {
        JsonObject account = call.store().account(call.get("email"));
        String password = account == null ? null : Store.str(account, "password");
        if (password == null || !password.equals(call.get("password"))) {
            return answer("error", "Email sau parolă greșită");
        }
        return session(call, account);
    }

    /** The Google ID token stands for the account's email; an unknown email gets a new account. */
    static Object loginGoogle(StubServer.Call call) {
        String email = call.get("google_id_token");
        if (email == null || email.trim().isEmpty()) {
            return answer("error", "Autentificarea Google a eșuat");
        }
        JsonObject account = call.store().account(email);
        if (account == null) {
            account = newAccount(call.store(), email.trim(), null);
        }
        return session(call, account);
    }

    static Object registerAccount(StubServer.Call call) {
        Store store = call.store();
        String email = call.get("email");
        if (store.account(email) != null) {
            return answer("error", "Există deja un cont cu adresa " + email);
        }
        JsonObject account = newAccount(store, email.trim(), call.get("password"));
        JsonObject userInfo = account.getAsJsonObject("user_info");
        for (String key : new String[]{"last_name", "first_name", "phone", "data_nastere",
                "receive_marketing_email", "receive_marketing_sms", "receive_marketing_telefon",
                "receive_marketing_social_media"}) {
            if (call.get(key) != null) {
                userInfo.addProperty(key, call.get(key));
            }
        }
        JsonObject consents = new JsonObject();
        consents.addProperty("over_16", call.getBool("over_16"));
        consents.addProperty("terms_accepted", call.getBool("terms_accepted"));
        consents.addProperty("marketing_data_accord", call.getBool("marketing_data_accord"));
        consents.addProperty("accord_choice", call.get("accord_choice"));
        account.add("consents", consents);
        saveDevice(call, account);
        return answer("token", store.login(account), "user_info", account.get("user_info"));
    }

    static Object forgotPassword(StubServer.Call call) {
        if (call.store().account(call.get("email")) == null) {
            return answer("result", 0, "error", "Nu există niciun cont cu adresa " + call.get("email"));
        }
        return answer("result", 1);
    }

    static Object changePassword(StubServer.Call call) {
        JsonObject account = call.user();
        String password = Store.str(account, "password");
        if (password == null || !password.equals(call.get("current_password"))) {
            return answer("result", 0, "error", "Parola curentă nu este corectă");
        }
        account.addProperty("password", call.get("new_password"));
        return answer("result", 1, "user_info", account.get("user_info"));
    }

    /** Changes the profile fields the call sends; those it leaves out stay. */
    static Object updateProfile(StubServer.Call call) {
        JsonObject account = call.user();
        JsonObject userInfo = account.getAsJsonObject("user_info");
        for (String key : PROFILE) {
            if (call.get(key) != null) {
                userInfo.addProperty(key, call.get(key));
            }
        }
        return answer("result", 1, "user_info", userInfo);
    }

    static Object registerGcm(StubServer.Call call) {
        saveDevice(call, call.user());
        return answer("result", 1);
    }

    /** A token, the UserInfo, the loyalty card flag and the promo code for the call's cinema. */
    private static Object session(StubServer.Call call, JsonObject account) {
        Store store = call.store();
        String email = Store.str(account, "email");
        int idCinema = call.getInt("id_cinema");
        int hasCard = 0;
        for (JsonObject card : store.where("loyalty_cards", "email", email)) {
            if (Store.num(card, "id_cinema") == idCinema && Store.num(card, "has_card") == 1) {
                hasCard = 1;
            }
        }
        String promoCode = "";
        for (JsonObject promo : store.where("promo_codes", "email", email)) {
            if (Store.num(promo, "id_cinema") == idCinema) {
                promoCode = Store.str(promo, "promo_code");
            }
        }
        saveDevice(call, account);
        return answer("token", store.login(account), "user_info", account.get("user_info"),
                "has_card", hasCard, "promo_code", promoCode);
    }

    private static JsonObject newAccount(Store store, String email, String password) {
        JsonObject userInfo = new JsonObject();
        for (String key : USER_INFO) {
            userInfo.addProperty(key, key.startsWith("receive_marketing") ? "false" : "");
        }
        userInfo.addProperty("email", email);
        JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.add("user_info", userInfo);
        store.array("accounts").add(account);
        return account;
    }

    /** Records the device the call comes from, with its push token when the call has one. */
    private static void saveDevice(StubServer.Call call, JsonObject account) {
        String code = call.get("device_code");
        if (code == null) {
            return;
        }
        JsonObject device = call.store().find("devices", "device_code", code);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("device_code", code);
            call.store().array("devices").add(device);
        }
        device.addProperty("email", Store.str(account, "email"));
        for (String key : new String[]{"fcm_token", "id_phone_type", "os_version", "make", "model"}) {
            if (call.get(key) != null) {
                device.addProperty(key, call.get(key));
            }
        }
    }
}
