/*
 * Stand-in server (see StandInServer): the portal, login, password and account calls.
 */
package standin.server;

import be.dratara.framework.client.enumerators.security.ResetPasswordModes;
import be.dratara.framework.client.model.SecurityResponse;
import be.dratara.framework.client.model.StringResponse;
import be.dratara.framework.client.model.log.LogMessage;
import be.dratara.framework.client.model.portal.CustomerSetting;
import be.dratara.framework.client.model.portal.PinCheck;
import be.dratara.framework.client.model.systemconfig.Language;
import be.dratara.framework.client.model.useraccount.AppLoginData;
import be.dratara.framework.client.model.useraccount.AppLoginResponse;
import be.dratara.framework.client.model.useraccount.ChangePasswordPayload;
import be.dratara.framework.client.model.useraccount.Crumble;
import be.dratara.framework.client.model.useraccount.LoginData;
import be.dratara.framework.client.model.useraccount.LoginResponse;
import be.dratara.framework.client.model.useraccount.ResetPasswordOptions;
import be.dratara.framework.client.model.useraccount.VersionResponse;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.server.StandInServer.HttpError;
import standin.server.StandInServer.Request;
import standin.server.Store.User;

/**
 * Registers the account-related HTTP routes on the given server, and each handler reads and
 * changes the server's shared Store, so the effects of one call (sessions, remember-me cookies,
 * passwords, favourites, pictures, reset codes) are seen by later calls. App login first compares
 * the client's API version with the store's and stops there when they differ. It then gives only
 * the login options when no login data is sent. Otherwise it authenticates by cookie, badge or
 * login ID and password, then stores a fresh session token and cookie. A user flagged to change
 * the password sees a menu of just the change-password entry until changePassword or resetPassword
 * clears the flag. Reset codes are six random digits kept per login ID and printed to standard
 * output.
 */
final class AccountRoutes {

    static final String CHANGE_PASSWORD = "startpage-useraccount-changepassword";

    private AccountRoutes() {
    }

    static void register(StandInServer server) {
        Store store = server.store;

        server.open("POST", StandInServer.PORTAL + "customers/serviceurl", request -> {
            PinCheck check = request.read(PinCheck.class);
            for (Store.Customer customer : store.customers) {
                if (customer.customerNR == check.getCustomerNR() && customer.pincode.equals(check.getPincode())) {
                    CustomerSetting setting = new CustomerSetting();
                    setting.setCustomerID(customer.customerID);
                    setting.setServiceUrl(server.url());
                    return setting;
                }
            }
            throw new HttpError(404, "Unknown customer number or PIN");
        });
        server.open("GET", StandInServer.PORTAL + "releases/{version}/appurl", request -> {
            String link = store.releases.get(request.part(1));
            if (link == null) {
                throw new HttpError(404, "No release for API version " + request.part(1));
            }
            return server.json.writeValueAsString(link);
        });

        server.open("POST", StandInServer.API + "applogin", request -> appLogin(store, request.read(AppLoginData.class), request.header("GPS-Culture")));
        server.open("GET", StandInServer.API + "login", request -> store.loginOptions);
        server.open("GET", StandInServer.API + "version", request -> store.apiVersion);
        server.open("POST", StandInServer.API + "useraccount/resetpassword", request -> resetPassword(store, request.read(ResetPasswordOptions.class), request.header("GPS-Culture")));

        server.get("crumbles", request -> menu(store, request.user()));
        server.get("useraccount/securitykeys", request -> {
            List<SecurityResponse> keys = new ArrayList<>();
            for (String key : request.query("keys").split(",")) {
                keys.add(store.securityKey(request.user(), key.trim()));
            }
            return keys;
        });
        server.post("useraccount/changepassword", request -> changePassword(store, request.user(), request.read(ChangePasswordPayload.class)));
        server.post("log", request -> {
            store.log.addAll(Arrays.asList(request.read(LogMessage[].class)));
            return null;
        });
        server.get("languages", request -> store.languages);
        server.post("useraccount/language", request -> {
            int languageID = Integer.parseInt(request.read(StringResponse.class).getString());
            for (Language language : store.languages) {
                if (language.getLanguageID() == languageID) {
                    request.user().culture = language.getCultureCD();
                    return null;
                }
            }
            throw new HttpError(400, "Unknown language " + languageID);
        });
        server.post("favorite/create/{token}", request -> favorite(store, request.user(), request.part(1), true));
        server.post("favorite/delete/{token}", request -> favorite(store, request.user(), request.part(1), false));
        server.post("employees/{id}/image", request -> {
            StandInServer.Part picture = request.parts().get("profilepicture");
            if (picture == null || picture.content.length == 0) {
                throw new HttpError(400, "No profilepicture part");
            }
            store.pictures.put(request.intPart(1), picture.content);
            return null;
        });
        server.open("GET", StandInServer.API + "employees/{id}/image", request -> {
            // Pictures are read with the session in the query, as an image loader can't send headers.
            if (store.sessions.get(String.valueOf(request.query("sessionid"))) == null) {
                throw new HttpError(401, "No valid session");
            }
            byte[] picture = store.pictures.get(request.intPart(1));
            if (picture == null) {
                throw new HttpError(404, "No picture");
            }
            return picture;
        });
    }

    /**
     * Checks the API version, then logs in by remember-me cookie, badge, or login ID and
     * password. Without login data it only gives the login options.
     */
    static AppLoginResponse appLogin(Store store, AppLoginData data, String culture) {
        AppLoginResponse answer = new AppLoginResponse();
        VersionResponse version = new VersionResponse();
        version.setApiVersion(store.apiVersion);
        version.setIsCompatible(String.valueOf(data.getApiVersion()).equals(store.apiVersion));
        answer.setVersionResponse(version);
        answer.setLoginOptions(store.loginOptions);
        if (!version.isCompatible()) {
            return answer;
        }

        LoginData login = data.getLoginData();
        LoginResponse response = new LoginResponse();
        answer.setLoginResponse(response);
        if (login == null) {
            return answer;
        }
        User user = null;
        if (login.getCookieData() != null) {
            String loginID = store.cookies.get(login.getCookieData());
            user = loginID == null ? null : store.user(loginID);
        } else if (login.isUseCard()) {
            for (User candidate : store.users) {
                if (candidate.badge != null && candidate.badge.equals(login.getBadge())) {
                    user = candidate;
                }
            }
        } else {
            User candidate = login.getLoginID() == null ? null : store.user(login.getLoginID());
            user = candidate != null && candidate.password.equals(login.getPassword()) ? candidate : null;
        }
        if (user == null) {
            response.setLastMessage(store.message(login.isUseCard() ? "unknownBadge" : "wrongLogin", culture == null ? "en" : culture));
            return answer;
        }

        Store.Session session = new Store.Session(UUID.randomUUID().toString(), user);
        store.sessions.put(session.token, session);
        String cookie = UUID.randomUUID().toString();
        store.cookies.put(cookie, user.loginID);

        response.setIsAuthenticated(true);
        response.setSessionID(session.token);
        response.setCookieData(cookie);
        response.setUserID(user.loginID);
        response.setUserName(user.loginID);
        response.setProfileID(user.employeeID);
        response.setProfileName(store.employee(user.employeeID).getEmployeeName());
        response.setCulture(user.culture);
        response.setHasPicture(store.pictures.containsKey(user.employeeID));
        response.setIsGeolocationRequired(user.geolocationRequired);
        response.setCrumbles(menu(store, user));
        if (user.mustChangePassword) {
            response.setLastMessage(store.message("passwordExpired", user.culture));
        }
        return answer;
    }

    /** The user's menu; a user who must change password gets only that screen. */
    static List<Crumble> menu(Store store, User user) {
        List<Crumble> crumbles = store.crumbles(user);
        if (user.mustChangePassword) {
            for (Crumble crumble : crumbles) {
                if (crumble.getHistoryToken().equals(CHANGE_PASSWORD)) {
                    crumble.setParentHistoryToken("");
                    return Collections.singletonList(crumble);
                }
            }
        }
        return crumbles;
    }

    /** Adds a menu entry to the user's favourites, or removes it; the entry as it now stands. */
    static Crumble favorite(Store store, User user, String token, boolean add) {
        for (Crumble crumble : store.crumbles(user)) {
            if (crumble.getHistoryToken().equalsIgnoreCase(token)) {
                user.favorites.remove(crumble.getHistoryToken());
                if (add) {
                    user.favorites.add(crumble.getHistoryToken());
                }
                crumble.setFavorite(user.favorites.indexOf(crumble.getHistoryToken()));
                return crumble;
            }
        }
        throw new HttpError(404, "No menu entry " + token);
    }

    /** "" when the change is made, else the reason. */
    static StringResponse changePassword(Store store, User user, ChangePasswordPayload payload) {
        String refusal = null;
        if (!user.password.equals(payload.getOldPassword())) {
            refusal = store.message("wrongPassword", user.culture);
        } else if (!acceptable(store, payload.getNewPassword())) {
            refusal = store.message("passwordRule", user.culture);
        } else {
            user.password = payload.getNewPassword();
            user.mustChangePassword = false;
        }
        return text(refusal == null ? "" : refusal);
    }

    /**
     * Request mode sends a code to the user found by login ID or e-mail address; apply mode sets
     * the new password when the code is the one sent. "" when done, else the reason.
     */
    static StringResponse resetPassword(Store store, ResetPasswordOptions options, String culture) {
        String language = culture == null ? "en" : culture;
        User user = null;
        for (User candidate : store.users) {
            boolean name = options.getUserName() != null && !options.getUserName().isEmpty() && candidate.loginID.equalsIgnoreCase(options.getUserName());
            boolean mail = options.getEmailAddress() != null && !options.getEmailAddress().isEmpty() && options.getEmailAddress().equalsIgnoreCase(candidate.email);
            if (name || mail) {
                user = candidate;
            }
        }
        if (user == null) {
            return text(store.message("unknownUser", language));
        }
        if (options.getResetPasswordModeEnum() == ResetPasswordModes.Request) {
            String code = String.format("%06d", new SecureRandom().nextInt(1000000));
            store.resetCodes.put(user.loginID, code);
            System.out.println("Stand-in mail to " + user.email + ": your verification code is " + code);
            return text("");
        }
        String code = store.resetCodes.get(user.loginID);
        if (code == null || !code.equals(options.getVerificationCode())) {
            return text(store.message("wrongCode", language));
        }
        if (!acceptable(store, options.getPassword())) {
            return text(store.message("passwordRule", language));
        }
        store.resetCodes.remove(user.loginID);
        user.password = options.getPassword();
        user.mustChangePassword = false;
        return text("");
    }

    private static boolean acceptable(Store store, String password) {
        return password != null && password.length() >= store.passwordMinLength && password.matches(".*[0-9].*");
    }

    static StringResponse text(String value) {
        StringResponse response = new StringResponse();
        response.setString(value);
        return response;
    }
}
