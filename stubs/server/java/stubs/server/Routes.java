package stubs.server;

/*
 * The endpoints of the stand-in for the charging network's backend (see StandInServer): each one
 * reads what the app sends, changes or queries the in-memory state in Backend and answers the data
 * of the app's envelope. Paths are relative to /apiServer/; "secured/" ones need the session.
 */

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import stubs.server.Backend.Charge;
import stubs.server.Backend.Customer;
import stubs.server.Backend.QueueEntry;
import stubs.server.Backend.Site;
import stubs.server.Backend.Sock;
import stubs.server.Backend.Station;
import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

import static stubs.server.Backend.DAY;
import static stubs.server.Backend.MIN;
import static stubs.server.Backend.arr;
import static stubs.server.Backend.copy;
import static stubs.server.Backend.dec;
import static stubs.server.Backend.money;
import static stubs.server.Backend.now;
import static stubs.server.Backend.o;
import static stubs.server.StandInServer.JSON;

final class Routes {

    final Backend b;
    final StandInServer srv;

    Routes(Backend b) { this.b = b; this.srv = b.srv; }

    void register() {
        appData();
        accounts();
        members();
        places();
        stations();
        charging();
        reservations();
        queue();
        billing();
        things();
    }

    Customer me(Req r) { return b.customer(r.me()); }

    // ---- start-up data, pages -------------------------------------------------------------------

    void appData() {
        srv.on("POST", "public/getInitialServerData", r -> initialData(r));
        srv.on("POST", "public/findAllStates", r -> b.seed.get("states").deepCopy());
        srv.on("POST", "public/findAllCarModelManufacturers", r -> {
            ArrayNode out = JSON.createArrayNode();
            ArrayNode colors = arr(List.of("BLACK", "BLUE", "BROWN", "GREEN", "ORANGE", "PURPLE", "RED", "SILVER", "TAN", "TURQUOISE", "WHITE", "YELLOW", "OTHER"));
            int order = 0;
            for (JsonNode m : b.seed.get("makers")) {
                ArrayNode models = JSON.createArrayNode();
                for (JsonNode model : m.get("models"))
                    models.add(o("id", model.get("id").asLong(), "name", model.get("name").asText(), "socketTypes", model.get("sockets"),
                            "carModelManufacturerName", m.get("name").asText(), "carModelManufacturerId", m.get("id").asLong(),
                            "batteryCapacity", model.get("battery").floatValue(), "energyConsumptionPerKm", 0.17, "showForDriver", true,
                            "orderBy", models.size(), "serviceProviderId", b.sp.get("id").asLong()));
                out.add(o("id", m.get("id").asLong(), "name", m.get("name").asText(), "carModelDtos", models, "carColors", colors,
                        "orderBy", order++, "showForDriver", true, "serviceProviderId", b.sp.get("id").asLong()));
            }
            return out;
        });
        srv.on("POST", "public/findAvailableCurrencies", r -> JSON.createArrayNode().add(currency()));
        srv.on("GET", "public/pages/{page}", r -> {
            String title = switch (r.p("page")) {
                case "terms" -> "Terms and conditions";
                case "privacy" -> "Privacy policy";
                case "faq" -> "Questions and answers";
                default -> throw new Fail("INVALID_REQUEST_DATA");
            };
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                    + b.sp.get("name").asText() + ", " + b.sp.get("email").asText() + ", " + b.sp.get("phone").asText() + "</p></body></html>";
            return StandInServer.bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // The provider's external coupon service (plain JSON, no envelope) and its coupon page, per property.
        srv.on("GET", "public/externalCoupons/check", r -> StandInServer.bytes("application/json",
                JSON.writeValueAsBytes(o("couponCount", externalCoupons(r.l("property")).size()))));
        srv.on("GET", "public/externalCoupons/page", r -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Coupons</title></head><body><ul>");
            for (JsonNode c : externalCoupons(r.l("property"))) html.append("<li>").append(c.get("title").asText()).append(": ").append(c.get("code").asText()).append("</li>");
            return StandInServer.bytes("text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    List<JsonNode> externalCoupons(Long property) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode c : b.seed.get("externalCoupons")) if (property != null && c.get("property").asLong() == property) out.add(c);
        return out;
    }

    ObjectNode currency() {
        JsonNode sp = b.sp;
        return o("id", 1L, "currency", sp.get("currency").asText(), "displayCountryCode", sp.get("iso2").asText(), "countryId", sp.get("countryId").asLong(),
                "countryISO3Code", sp.get("iso3").asText(), "countryISO2Code", sp.get("iso2").asText());
    }

    Object initialData(Req r) {
        JsonNode sp = b.sp;
        long spId = sp.get("id").asLong();
        ArrayNode speeds = JSON.createArrayNode();
        double[][] ranges = {{0, 7.4}, {7.4, 22}, {22, 50}, {50, 400}};
        String[] names = {"SLOW", "SEMI_FAST", "FAST", "ULTRA_FAST"};
        for (int i = 0; i < names.length; i++)
            speeds.add(o("serviceProviderId", spId, "chargingSpeed", names[i], "calculatedChargingSpeed", names[i], "minKwh", ranges[i][0],
                    "maxKwh", ranges[i][1], "displayThirdParty", true));
        Set<String> types = new TreeSet<>();
        for (Sock s : b.sockets.values()) types.add(s.type);
        ArrayNode socketTypes = JSON.createArrayNode();
        for (String t : types) socketTypes.add(o("serviceProviderId", spId, "socketType", t));
        JsonNode defaultPlan = b.plans.values().iterator().next();
        ObjectNode prices = o("id", 1L, "automaticTopUpRecommended", true, "automaticTopUpSum", money(20), "automaticTopUpThreshold", money(5),
                "billingSpCurrencyCountryCallingCode", sp.get("callingCode").asText(), "billingSpCurrencyCountryId", sp.get("countryId").asLong(),
                "billingSpCurrencyCountryIso2Code", sp.get("iso2").asText(), "billingSpCurrencyCountryIso3Code", sp.get("iso3").asText(),
                "billingSpCurrencyCurrency", "EUR", "billingSpCurrencyId", 1L, "currency", "EUR", "defaultBillingDisplayCode", defaultPlan.get("displayCode").asText(),
                "defaultBillingPlanCode", defaultPlan.get("planCode").asText(), "defaultBillingPlanId", defaultPlan.get("id").asLong(),
                "defaultBillingPlanName", defaultPlan.get("name").asText(), "defaultPrice", true, "disconnectFee", money(0),
                "inDefaultBalanceThreshold", money(0), "initialPrePaidSum", money(20), "latePaymentFee", money(2.5), "monthlyCreditLimitDefault", 100f,
                "potentialAllocatedThresholdCharge", money(5), "serviceProviderId", spId, "serviceProviderName", sp.get("name").asText(), "walletBalanceIsRunningLowThreshold", money(5));
        ObjectNode country = o("id", sp.get("countryId").asLong(), "callingCode", sp.get("callingCode").asText(), "countryHasRegions", false,
                "defaultCurrency", "EUR", "defaultLocale", sp.get("locale").asText(), "iso2Code", sp.get("iso2").asText(), "iso3Code", sp.get("iso3").asText(),
                "isoNumericCode", 528, "name", sp.get("country").asText());
        ObjectNode provider = o("id", spId, "name", sp.get("name").asText(), "code", sp.get("code").asText(), "email", sp.get("email").asText(),
                "customerSupportCountry", sp.get("country").asText(), "customerSupportPhoneNumber", sp.get("phone").asText(),
                "customerSupportCountry2", sp.path("country2").asText(null), "customerSupportPhoneNumber2", sp.path("phone2").asText(null),
                "countryIso3Code", sp.get("iso3").asText(), "countryIso2Code", sp.get("iso2").asText(), "zipcodeIsRequired", true,
                "showMunicipalityInAddress", false, "allowShippingSameAsBillingAddress", true, "countryDtos", JSON.createArrayNode().add(country));
        long consentDate = LocalDate.of(2024, 1, 1).atStartOfDay(Backend.ZONE).toInstant().toEpochMilli();
        ArrayNode consents = JSON.createArrayNode()
                .add(o("serviceProviderId", spId, "consentType", "TERMS_AND_CONDITIONS_AND_PRIVACY_POLICY", "allowChargeIfNotAccepted", false,
                        "acceptanceRequired", true, "enableAcceptanceRequired", true, "enableChargeIfNotAccepted", false, "consentDate", consentDate))
                .add(o("serviceProviderId", spId, "consentType", "PROFILING", "allowChargeIfNotAccepted", true, "acceptanceRequired", false,
                        "enableAcceptanceRequired", true, "enableChargeIfNotAccepted", true, "consentDate", consentDate));
        ObjectNode data = o("serviceProviderDto", provider, "serviceProviderChargingSpeedDtos", speeds, "b2bTaxCountries", JSON.createArrayNode(),
                "serviceProviderLegalConsentDateDtos", consents, "serviceProviderSocketTypeDtos", socketTypes, "serverApiVersion", "1.0",
                "serverConfiguration", configuration(), "anonymousConfiguration", configuration(), "billingSPGlobalProductPrices", prices,
                "billingSPGlobalProductPricesList", JSON.createArrayNode().add(prices), "stationAccessLevels", arr(List.of("PUBLIC", "PRIVATE")),
                "requiredPaymentMethodOnLogin", false, "hasValidPaymentMethod", false, "hasSiteChargingQueue", false);
        if (r.customerId != null) {
            Customer c = me(r);
            List<ObjectNode> reservations = new ArrayList<>();
            for (ObjectNode res : b.reservations.of(c.id))
                if (OPEN.contains(res.path("reservationStatus").asText())) reservations.add(res);
            ArrayNode favourites = JSON.createArrayNode();
            JsonNode plan = b.planFor(c.id, r.l("billingPlanId"));
            for (ObjectNode lm : b.landmarks.of(c.id))
                if (lm.path("landmarkLandmarkType").asText().equals("STATION") && b.stations.containsKey(lm.path("stationId").asLong()))
                    favourites.add(b.stationDto(b.stations.get(lm.get("stationId").asLong()), c.id, plan));
            data.set("loggedInUser", b.simpleUser(c));
            data.set("customerDetail", b.detail(c));
            data.put("hasValidPaymentMethod", b.hasValidCard(c.payer()));
            data.set("reservationDtos", arr(reservations));
            data.set("walletDto", b.wallet(c));
            data.set("favoriteStations", favourites);
            data.put("hasSiteChargingQueue", b.queueOf(c.id) != null);
        }
        return data;
    }

    /** The service provider's settings, in the sections ConfigurationManager reads. */
    ObjectNode configuration() {
        String pages = srv.baseUrl() + "public/pages/";
        String[][] settings = {
                {"APP_SERVER", "minRequiredAppVersionAndroid", "1.0.0"},
                {"APP_SERVER", "enableBoostCharging", "true"}, {"APP_SERVER", "minPasswordLength", "8"}, {"APP_SERVER", "spAllowedLanguages", "en;nl"},
                {"APP_SERVER", "showFTUInApp", "true"}, {"APP_SERVER", "enableCardEnrollment", "true"}, {"APP_SERVER", "countryAutoSelection", "true"},
                {"APP_SERVER", "showRatingComments", "true"}, {"APP_SERVER", "showUserRating", "true"}, {"APP_SERVER", "showSafetyRating", "true"},
                {"APP_SERVER", "showRatingInMap", "true"}, {"APP_SERVER", "showDeletePiiOption", "true"}, {"APP_SERVER", "showAdHocCouponMenu", "true"},
                {"APP_SERVER", "shippingSameAsBillingByDefault", "true"}, {"APP_SERVER", "showInvoicesWithTransactions", "true"},
                {"APP_SERVER", "showDriverAddress", "true"}, {"APP_SERVER", "minCharactersInFirstLastName", "1"},
                {"APP_SERVER", "mobileActivationViaEmailInsteadOfSms", "true"},
                {"APP_SERVER", "defaultTermsAndConditionsMobileLink", pages + "terms"}, {"APP_SERVER", "defaultPrivacyPolicyMobileLink", pages + "privacy"},
                {"APP_SERVER", "showExternalFAQLink", "true"}, {"APP_SERVER", "externalFAQURL", pages + "faq"},
                {"APP_SERVER", "externalCouponCheckURL", srv.baseUrl() + "public/externalCoupons/check"},
                {"APP_SERVER", "externalCouponDataURL", srv.baseUrl() + "public/externalCoupons/page"},
                {"DRIVER_PORTAL", "mapDisplaySiteMode", "true"}, {"DRIVER_PORTAL", "showReservationsMenuItem", "true"},
                {"DRIVER_PORTAL", "offerCouponsToDrivers", "true"}, {"DRIVER_PORTAL", "showDriverChargeHistoryEnergy", "true"},
                {"DRIVER_PORTAL", "showSessionStartTimeToDrivers", "true"}, {"DRIVER_PORTAL", "allowDriverSwapPlan", "true"},
                {"DRIVER_PORTAL", "showQrCode", "true"}, {"DRIVER_PORTAL", "showQrCodeInHomePage", "true"}, {"DRIVER_PORTAL", "showMapLinkOnAppHomePage", "true"},
                {"DRIVER_PORTAL", "showDriverPowerFilter", "true"}, {"DRIVER_PORTAL", "showAccessLevelFilter", "true"},
                {"DRIVER_PORTAL", "showFullPriceDetailsButton", "true"}, {"DRIVER_PORTAL", "showPricesForUpperLevel", "true"}, {"DRIVER_PORTAL", "showDriverTransactionSummaryReport", "true"},
                {"DRIVER_PORTAL", "showTelephoneFieldForDriver", "true"}, {"DRIVER_PORTAL", "peakTime24H", "true"},
                {"DRIVER_PORTAL", "allowSaveOTPPersonalDetails", "true"}, {"DRIVER_PORTAL", "showOTPAddress", "true"}, {"DRIVER_PORTAL", "showCardsStatusesFilterDPandAPP", "true"},
                {"DRIVER_PORTAL", "defaultLowestCarModelYear", "2012"}, {"DRIVER_PORTAL", "visitOurWebsiteUrl", pages + "faq"},
                {"DRIVER_PORTAL", "serviceProviderDefaultMapLocationAddress", b.sp.get("city").asText()},
                {"DRIVER_PORTAL", "maxPhoneValidationLength", "15"}, {"DRIVER_PORTAL", "minPhoneValidationLength", "7"},
                {"OPERATOR_PORTAL", "serviceProviderDefaultLocationLatitude", b.sp.get("lat").asText()},
                {"OPERATOR_PORTAL", "serviceProviderDefaultLocationLongitude", b.sp.get("lng").asText()},
                {"OPERATOR_PORTAL", "enableReservationByDate", "true"}, {"OPERATOR_PORTAL", "weekStartsFromDay", "1"},
                {"INTERNAL_BILLING_SERVER", "internalBillingPaymentGateway", "DUMMY"},
                {"INTERNAL_BILLING_SERVER", "allowDriverSelfServiceAddPlan", "true"}, {"INTERNAL_BILLING_SERVER", "allowSelfServiceUnSubscribePlan", "true"},
                {"INTERNAL_BILLING_SERVER", "billingMinTopAmount", "10"}, {"INTERNAL_BILLING_SERVER", "billingMaxTopAmount", "200"},
                {"INTERNAL_BILLING_SERVER", "reservationCancellationAllowedMinutes", "5"}, {"INTERNAL_BILLING_SERVER", "showEmailInOTP", "true"},
                {"INTERNAL_BILLING_SERVER", "showNameInOTP", "true"}, {"INTERNAL_BILLING_SERVER", "requireEmailInOTP", "true"},
                {"STATION_SERVER", "enableSelfServiceAnonymousCustomerCharging", "true"},
                {"STATION_SERVER", "maxMinutesAllowedForReservationOnStandardSockets", "60"},
                {"STATION_SERVER", "maxMinutesAllowedForReservationOnFastSockets", "30"}, {"STATION_SERVER", "defaultMinuteReservationTimeRange", "30"},
                {"STATION_SERVER", "maximumLeadTimeBeforeReserveAllowed", "10080"}, {"STATION_SERVER", "autoCancelOnNoShowMinutes", "15"},
                {"NOTIFICATION_SERVER", "SendAppPushToDriver", "true"}, {"NOTIFICATION_SERVER", "SendEmailToDriver", "true"},
                {"NOTIFICATION_SERVER", "SendSMSToDriver", "true"}};
        ObjectNode properties = JSON.createObjectNode();
        List<String[]> changed = new ArrayList<>(List.of(settings));
        changed.addAll(b.gateways.settings()); // those of the gateway the operator picked
        changed.addAll(srv.settings); // the operator's changes come last and win
        for (String[] s : changed) {
            ObjectNode section = properties.has(s[0]) ? (ObjectNode) properties.get(s[0]) : properties.putObject(s[0]);
            section.set(s[1], o("value", s[2], "showToDriver", true));
        }
        return o("properties", properties);
    }

    // ---- log in, registration, profile ----------------------------------------------------------

    void accounts() {
        srv.on("POST", "j_spring_security_check_driver", r -> {
            Customer c = b.byEmail(r.s("j_username"));
            if (c == null || Set.of("PRE_REGISTERED", "CLOSED_CUSTOMER_REQUEST", "CLOSED").contains(c.status()))
                throw new Fail("USER_IS_NOT_REGISTERED");
            if (c.status().equals("INVITED")) throw new Fail("USER_CANNOT_LOGIN");
            if (!Objects.equals(c.password, r.s("j_password"))) throw new Fail("INCORRECT_PASSWORD", "j_password", 200);
            if (c.status().equals("SUSPENDED")) throw new Fail("USER_IS_SUSPENDED");
            if (c.status().equals("REGISTERED")) {
                throw new Fail("USER_IS_NOT_ACTIVE").with(o("name", c.email(), "businessModelDto", o("guid", c.d.get("guid").asText(), "email", c.email())));
            }
            return srv.login(c.id, "true".equals(r.s("_spring_security_remember_me")), b.simpleUser(c));
        });
        srv.on("POST", "j_spring_security_logout", r -> srv.logout(r));
        srv.on("POST", "secured/unregisterDeviceFromUser", r -> null);
        srv.on("POST", "public/sendForgotPasswordNotification", r -> {
            Customer c = b.byEmail(r.s("email"));
            if (c == null) throw new Fail("USER_IS_NOT_REGISTERED", "email", 200);
            String token = UUID.randomUUID().toString();
            b.resetTokens.put(token, c.id);
            b.mail(c.email(), "password reset link: esbdriver://driver?resetPassword=true&token=" + token);
            return null;
        });
        srv.on("POST", "public/setPasswordForUserWhichForgotPassword", r -> {
            Long id = b.resetTokens.remove(String.valueOf(r.s("token")));
            if (id == null) throw new Fail("INVALID_REQUEST_DATA", "token", 200);
            b.customer(id).password = password(r.s("newPassword"), "newPassword");
            return null;
        });
        srv.on("POST", "secured/getLoggedInCustomerDetailConsentData", r -> b.detail(me(r)));
        srv.on("POST", "secured/updatePendingConsent", r -> {
            Customer c = me(r);
            c.d.put("userAcceptedProfiling", r.b("userAcceptedProfiling"));
            if (r.b("userAcceptedTermsAndConditions")) {
                c.d.putArray("needToReApproveConsentTypes");
                c.d.put("userAcceptedTermsAndConditionsRequired", false).put("userAcceptedTermsAndConditionsExpired", false);
            }
            return b.detail(c);
        });
        srv.on("POST", "public/preRegisterCustomerDetail", r -> {
            JsonNode d = r.obj();
            Customer known = b.byEmail(d.path("email").asText(null));
            if (known != null && !known.status().equals("PRE_REGISTERED")) throw new Fail("EMAIL_ADDRESS_IS_ALREADY_BEING_USED", "email", 200);
            if (known != null) copy(d, known.d, "id", "memberId", "guid", "userUserStateUserStatus", "payingCustomerId");
            else b.newCustomer((ObjectNode) d, null).d.put("userUserStateUserStatus", "PRE_REGISTERED");
            return null;
        });
        srv.on("POST", "public/registerCustomer", r -> register(r.obj()));
        srv.on("POST", "public/activateCustomer", r -> {
            String code = String.valueOf(r.s("activationCode")).trim();
            for (Customer c : b.customers.values()) if (c.status().equals("REGISTERED") && code.equals(c.code)) {
                c.code = null;
                c.d.put("userUserStateUserStatus", "ACTIVE");
                return null;
            }
            throw new Fail("INVALID_REQUEST_DATA", "activationCode", 200);
        });
        srv.on("POST", "public/resendActivationKeyByGuid", r -> {
            for (Customer c : b.customers.values()) if (c.d.path("guid").asText().equals(r.s("guid")) && c.status().equals("REGISTERED")) {
                c.code = b.newCode();
                b.mail(c.email(), "activation code: " + c.code);
                return null;
            }
            throw new Fail("USER_IS_NOT_REGISTERED", "guid", 200);
        });
        srv.on("POST", "public/validatePlanEligibility", r -> { b.plan(r.l("billingPlanId")); return null; });
        srv.on("POST", "public/validateOemCardNumber", r -> {
            String number = r.obj().path("visibleCardNumber").asText("").trim();
            if (!number.matches("[A-Za-z0-9-]{6,30}")) throw new Fail("INVALID_CARD", "visibleCardNumber", 200);
            for (ObjectNode card : b.cards.rows.values())
                if (number.equalsIgnoreCase(card.path("visibleNumber").asText())) throw new Fail("CARD_DOES_NOT_BELONG_TO_USER", "visibleCardNumber", 200);
            return null;
        });
        srv.on("POST", "public/validateVINNumber", r -> {
            if (!String.valueOf(r.s("vinNumber")).toUpperCase(Locale.ROOT).matches("[A-HJ-NPR-Z0-9]{17}")) throw new Fail("INVALID_REQUEST_DATA", "vinNumber", 200);
            return null;
        });
        srv.on("POST", "public/findHostByRegistrationNumber", r -> {
            for (JsonNode h : b.seed.get("owners")) if (h.get("registrationNumber").asText().equalsIgnoreCase(String.valueOf(r.s("registrationNumber"))))
                return o("id", h.get("id").asLong(), "companyName", h.get("companyName").asText(), "stationOwnerName", h.get("companyName").asText(),
                        "personFirstName", h.get("firstName").asText(), "personLastName", h.get("lastName").asText(),
                        "billingAddressCountryName", b.sp.get("country").asText(), "billingAddressCity", b.sp.get("city").asText(),
                        "defaultDriverPlanId", b.plans.keySet().iterator().next());
            throw new Fail("EXTERNAL_REGISTRATION_ID_INVALID", "registrationNumber", 200);
        });
        srv.on("POST", "public/validateOtpPersonalDetails", r -> {
            JsonNode d = r.obj();
            if (!d.path("email").asText("").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("INVALID_REQUEST_DATA", "email", 200);
            return null;
        });
        srv.on("POST", "secured/findCustomerDetail", r -> b.detail(me(r)));
        srv.on("POST", "secured/updateProfile", r -> {
            Customer c = me(r);
            JsonNode form = r.obj(), d = form.path("customerDetailDto");
            String email = d.path("email").asText(null);
            if (email != null && !email.equalsIgnoreCase(c.email()) && b.byEmail(email) != null)
                throw new Fail("EMAIL_ADDRESS_IS_ALREADY_BEING_USED", "email", 200);
            String newPassword = form.path("newPassword").asText(null);
            if (newPassword != null && !newPassword.isEmpty()) {
                if (!Objects.equals(c.password, form.path("oldPassword").asText(null))) throw new Fail("INCORRECT_PASSWORD", "oldPassword", 200);
                if (form.hasNonNull("newPasswordConfirmation") && !newPassword.equals(form.get("newPasswordConfirmation").asText()))
                    throw new Fail("INVALID_REQUEST_DATA", "newPasswordConfirmation", 200);
                c.password = password(newPassword, "newPassword");
            }
            if (d.isObject()) copy(d, c.d, "id", "memberId", "userPassword", "guid", "userUserStateUserStatus", "payingCustomerId", "memberRole",
                    "cards", "customerCars", "needToReApproveConsentTypes", "profilePicture");
            return b.detail(c);
        });
        srv.on("POST", "secured/customer/profile-picture/upload/{memberId}/{customerDetailId}", r -> {
            Customer c = member(me(r), Long.valueOf(r.p("customerDetailId")));
            byte[] image = firstPart(r);
            b.pictures.put(c.id, image);
            String url = srv.baseUrl() + "public/customer/profile-picture/" + c.id + "?v=" + b.next();
            c.d.put("profilePicture", url);
            // Not in the envelope: the app reads a bare JSON string, a small HTML page around the picture's id (here its address).
            return StandInServer.text(fi.iki.elonen.NanoHTTPD.Response.Status.OK, JSON.getNodeFactory().textNode("<html><body>" + url + "</body></html>").toString());
        });
        srv.on("GET", "public/customer/profile-picture/{customerDetailId}", r -> {
            byte[] image = b.pictures.get(Long.valueOf(r.p("customerDetailId")));
            if (image == null) return StandInServer.text(fi.iki.elonen.NanoHTTPD.Response.Status.NOT_FOUND, "no picture");
            return StandInServer.bytes(image.length > 3 && image[1] == 'P' ? "image/png" : "image/jpeg", image);
        });
        srv.on("POST", "secured/deleteUserByCustomerRequest", r -> {
            Customer c = me(r);
            c.d.put("userUserStateUserStatus", "CLOSED_CUSTOMER_REQUEST");
            // The running session goes on (the app stays logged in until it logs out); no remember-me token logs the account in again.
            srv.rememberMe.values().removeIf(r.customerId::equals);
            return null;
        });
    }

    String password(String p, String field) {
        if (p == null || p.length() < 8) throw new Fail("INVALID_REQUEST_DATA", field, 200);
        return p;
    }

    Object register(ObjectNode form) {
        JsonNode d = form.path("customerDetailDto");
        String email = d.path("email").asText("").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("INVALID_REQUEST_DATA", "email", 200);
        Customer known = b.byEmail(email);
        if (known != null && !known.status().equals("PRE_REGISTERED")) throw new Fail("EMAIL_ADDRESS_IS_ALREADY_BEING_USED", "email", 200);
        String pw = password(d.path("userPassword").asText(null), "userPassword");
        JsonNode plan = b.planByCode(form.path("billingPlanCode").asText(""));
        String coupon = form.path("couponCode").asText(null);
        JsonNode couponRow = coupon == null || coupon.isBlank() ? null : validCoupon(coupon, null);
        if (known != null) b.customers.remove(known.id);
        Customer c = b.newCustomer((ObjectNode) d, pw);
        c.d.put("email", email);
        c.code = b.newCode();
        long t = now();
        b.addContract(c, plan.get("id").asLong(), form.path("vinNumber").asText(null), coupon, t);
        if (form.path("billingCardDto").isObject()) b.saveBillingCard(c, form.get("billingCardDto"));
        if (form.hasNonNull("topUpAmount") && form.get("topUpAmount").decimalValue().signum() > 0) b.topUp(c, form.get("topUpAmount").decimalValue(), t);
        if (couponRow != null) redeem(c, couponRow);
        for (JsonNode order : form.path("orderCardDtos"))
            for (int i = 0; i < Math.max(1, order.path("quantity").asInt(1)); i++) orderCard(c, c, order.path("formFactor").asText("WALLET_SIZE"), null);
        if (form.hasNonNull("visibleCardNumber"))
            b.cards.add(c.id, cardRow(c, "RFID", "ACTIVE", form.get("visibleCardNumber").asText(), "WALLET_SIZE"));
        b.mail(email, "activation code: " + c.code);
        ObjectNode reply = form.deepCopy();
        ObjectNode detail = b.detail(c);
        detail.remove("userPassword");
        reply.set("customerDetailDto", detail);
        reply.remove("billingCardDto");
        return reply;
    }

    byte[] firstPart(Req r) {
        byte[] raw = r.raw;
        String head = new String(raw, 0, Math.min(raw.length, 4096), java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = head.indexOf("\r\n\r\n");
        if (!r.contentType.contains("multipart") || start < 0) return raw;
        String boundary = "\r\n" + head.substring(0, head.indexOf("\r\n"));
        String all = new String(raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        int end = all.indexOf(boundary, start + 4);
        return java.util.Arrays.copyOfRange(raw, start + 4, end < 0 ? raw.length : end);
    }

    // ---- members --------------------------------------------------------------------------------

    Customer member(Customer me, Long id) {
        if (id == null || id == me.id) return me;
        Customer m = b.customers.get(id);
        if (m == null || m.payer() != me.id || m.status().equals("DELETED")) throw new Fail("INVALID_REQUEST_DATA", "customerDetailId", 200);
        return m;
    }

    void members() {
        srv.on("POST", "secured/findCustomerMembers", r -> {
            Customer c = me(r);
            ArrayNode out = JSON.createArrayNode();
            for (Customer m : b.customers.values()) if (m.payer() == c.payer() && !m.status().equals("DELETED")) out.add(b.detail(m));
            return out;
        });
        srv.on("POST", "secured/createCustomerMember", r -> {
            Customer c = me(r);
            JsonNode d = r.obj();
            if (b.byEmail(d.path("email").asText(null)) != null) throw new Fail("EMAIL_ADDRESS_IS_ALREADY_BEING_USED", "email", 200);
            Customer m = b.newCustomer((ObjectNode) d, null);
            m.d.put("payingCustomerId", c.id).put("memberRole", d.path("memberRole").asText("MEMBER")).put("emailInvitationStatus", "WAITING_FOR_APPROVAL")
                    .put("userUserStateUserStatus", "INVITED");
            invite(m);
            return b.detail(m);
        });
        srv.on("POST", "secured/updateCustomerMember", r -> {
            Customer m = member(me(r), r.obj().path("id").asLong());
            copy(r.obj(), m.d, "id", "memberId", "email", "userPassword", "guid", "userUserStateUserStatus", "payingCustomerId", "cards", "customerCars");
            return b.detail(m);
        });
        srv.on("POST", "secured/deleteCustomerMember", r -> {
            Customer c = me(r), m = member(c, r.need("customerDetailId"));
            if (m == c) throw new Fail("INVALID_REQUEST_DATA", "customerDetailId", 200);
            m.d.put("userUserStateUserStatus", "DELETED");
            for (ObjectNode card : b.cards.of(c.id)) if (card.path("customerDetailId").asLong() == m.id) card.put("customerDetailId", c.id);
            return null;
        });
        srv.on("POST", "secured/resendMemberInvitation", r -> {
            Customer m = member(me(r), r.need("customerDetailId"));
            if (!m.status().equals("INVITED")) throw new Fail("INVALID_REQUEST_DATA", "customerDetailId", 200);
            invite(m);
            return null;
        });
        srv.on("POST", "public/findInvitedMemberByToken", r -> b.detail(invited(r.s("token"))));
        srv.on("POST", "public/registerMemberWithToken", r -> {
            JsonNode req = r.obj();
            String token = req.hasNonNull("token") ? req.get("token").asText() : req.path("memberAuthorizationToken").asText(null);
            Customer m = invited(token);
            JsonNode d = req.path("customerDetailDto");
            copy(d, m.d, "id", "memberId", "email", "userPassword", "guid", "userUserStateUserStatus", "payingCustomerId", "memberRole", "cards", "customerCars");
            m.password = password(d.path("userPassword").asText(req.path("password").asText(null)), "userPassword");
            m.d.put("userUserStateUserStatus", "REGISTERED").put("emailInvitationStatus", "APPROVAL"); // activates with the mailed code, as a registration
            m.code = b.newCode();
            b.invitations.values().remove(m.id);
            b.mail(m.email(), "activation code: " + m.code);
            return b.detail(m);
        });
    }

    void invite(Customer m) {
        b.invitations.values().remove(m.id);
        String token = UUID.randomUUID().toString();
        b.invitations.put(token, m.id);
        b.mail(m.email(), "member invitation link: esbdriver://driver?activateInvitedUser=true&tokenid=" + token);
    }

    Customer invited(String token) {
        Long id = token == null ? null : b.invitations.get(token);
        if (id == null) throw new Fail("INVALID_REQUEST_DATA", "token", 200);
        return b.customer(id);
    }

    // ---- places, favourites, recents ------------------------------------------------------------

    void places() {
        srv.on("POST", "public/findPlacesByQuery", r -> {
            JsonNode q = r.obj();
            String text = q.path("filterByFreeText").asText("").trim().toLowerCase(Locale.ROOT);
            double lat = q.path("filterByLatitude").asDouble(b.sp.get("lat").asDouble()), lng = q.path("filterByLongitude").asDouble(b.sp.get("lng").asDouble());
            List<ObjectNode> out = new ArrayList<>();
            for (JsonNode p : b.seed.get("places")) if (p.get("name").asText().toLowerCase(Locale.ROOT).contains(text))
                out.add(o("placeId", p.get("id").asText(), "description", p.get("name").asText(), "latitude", dec(p.get("lat").asDouble()),
                        "longitude", dec(p.get("lng").asDouble())));
            for (Site s : b.sites.values()) if ((s.name + " " + s.address).toLowerCase(Locale.ROOT).contains(text))
                out.add(o("siteId", s.id, "siteListDataId", s.id, "description", s.name + ", " + s.address, "latitude", dec(s.lat), "longitude", dec(s.lng),
                        "siteHasGate", false, "siteAllowsQueues", s.queues));
            for (Station st : b.stations.values()) if ((st.caption + " " + st.key).toLowerCase(Locale.ROOT).contains(text))
                out.add(o("stationId", st.id, "description", st.caption + " - " + st.site.name, "latitude", dec(st.site.lat), "longitude", dec(st.site.lng)));
            out.sort(Comparator.comparingDouble(p -> Backend.distanceKm(lat, lng, p.get("latitude").asDouble(), p.get("longitude").asDouble())));
            return arr(out.subList(0, Math.min(out.size(), 20)));
        });
        srv.on("GET", "public/findPlaceDetails", r -> {
            for (JsonNode p : b.seed.get("places")) if (p.get("id").asText().equals(r.s("reference"))) {
                double lat = p.get("lat").asDouble(), lng = p.get("lng").asDouble();
                return o("placeId", p.get("id").asText(), "description", p.get("name").asText(), "latitude", dec(lat), "longitude", dec(lng),
                        "bounds", o("northEastLat", dec(lat + 0.01), "northEastLng", dec(lng + 0.015),
                                "southWestLat", dec(lat - 0.01), "southWestLng", dec(lng - 0.015)));
            }
            throw new Fail("INVALID_REQUEST_DATA", "reference", 200);
        });
        srv.on("POST", "secured/saveCustomerLandmark", r -> {
            Customer c = me(r);
            JsonNode sent = r.obj();
            String type = sent.path("landmarkLandmarkType").asText("CUSTOM");
            if (sent.hasNonNull("stationId"))
                for (ObjectNode lm : b.landmarks.of(c.id))
                    if (lm.path("landmarkLandmarkType").asText().equals(type) && lm.path("stationId").asLong() == sent.get("stationId").asLong()) return lm;
            ObjectNode lm = sent.hasNonNull("id") ? b.landmarks.get(c.id, sent.get("id").asLong(), "INVALID_REQUEST_DATA") : JSON.createObjectNode();
            copy(sent, lm, "id", "createdOn", "createdById");
            if (sent.hasNonNull("stationId")) {
                Station st = b.station(sent.get("stationId").asLong());
                lm.put("siteDisplayName", st.site.name).put("latitude", dec(st.site.lat)).put("longitude", dec(st.site.lng));
                if (!lm.hasNonNull("description")) lm.put("description", st.caption + " - " + st.site.name);
                if (!lm.hasNonNull("address")) lm.put("address", st.site.address);
            }
            lm.put("modifiedOn", now()).put("createdById", c.id).put("createdByName", c.name());
            if (!lm.has("id")) b.landmarks.add(c.id, lm.put("createdOn", now()));
            return lm;
        });
        srv.on("POST", "secured/findCustomerLandmarksByFilter", r -> {
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode lm : b.landmarks.of(r.me()))
                if (r.s("landmarkType") == null || lm.path("landmarkLandmarkType").asText().equals(r.s("landmarkType"))) out.add(lm);
            Backend.newestFirst(out, lm -> lm.path("modifiedOn").asLong());
            return arr(out);
        });
        srv.on("POST", "secured/deleteCustomerLandmark", r -> {
            b.landmarks.get(r.me(), r.need("customerLandmarkId"), "INVALID_REQUEST_DATA");
            b.landmarks.remove(r.need("customerLandmarkId"));
            return null;
        });
        srv.on("POST", "secured/deleteCustomerLandmarkStation", r -> {
            long stationId = r.need("stationId");
            for (ObjectNode lm : b.landmarks.of(r.me()))
                if (lm.path("landmarkLandmarkType").asText().equals("STATION") && lm.path("stationId").asLong() == stationId) b.landmarks.remove(lm.get("id").asLong());
            return null;
        });
        srv.on("POST", "secured/findStationsByStationLandmarkOfCustomer", r -> {
            ArrayNode out = JSON.createArrayNode();
            JsonNode plan = b.planFor(r.customerId, r.l("billingPlanId"));
            for (ObjectNode lm : b.landmarks.of(r.me()))
                if (lm.path("landmarkLandmarkType").asText().equals(String.valueOf(r.s("landmarkType"))) && b.stations.containsKey(lm.path("stationId").asLong()))
                    out.add(b.stationDto(b.stations.get(lm.get("stationId").asLong()), r.customerId, plan));
            return out;
        });
    }

    // ---- stations and sites ---------------------------------------------------------------------

    void stations() {
        srv.on("POST", "public/findStationsInBounds", r -> {
            JsonNode q = r.obj();
            ArrayNode out = JSON.createArrayNode();
            JsonNode plan = b.planFor(r.customerId, firstPlan(q));
            for (Station st : b.stations.values()) if (Backend.inFilter(q, st.sockets, st.site.lat, st.site.lng)) out.add(b.stationDto(st, r.customerId, plan));
            return out;
        });
        srv.on("POST", "public/findStationIdsInBounds", r -> {
            JsonNode q = r.obj();
            ArrayNode out = JSON.createArrayNode();
            for (Station st : b.stations.values()) if (Backend.inFilter(q, st.sockets, st.site.lat, st.site.lng)) out.add(st.id);
            return out;
        });
        srv.on("POST", "public/findStationsByIds", r -> {
            JsonNode q = r.obj();
            ArrayNode out = JSON.createArrayNode();
            JsonNode plan = b.planFor(r.customerId, firstPlan(q));
            for (JsonNode id : q.path("filterByIds")) if (b.stations.containsKey(id.asLong())) out.add(b.stationDto(b.stations.get(id.asLong()), r.customerId, plan));
            return out;
        });
        srv.on("POST", "public/findStationById", r -> b.stationDto(b.station(r.l("id")), r.customerId, b.planFor(r.customerId, r.l("billingPlanId"))));
        srv.on("POST", "public/findStationByIdentityKey", r -> {
            String key = String.valueOf(r.s("identityKey")).trim();
            for (Station st : b.stations.values()) {
                boolean hit = st.key.equalsIgnoreCase(key);
                for (Sock s : st.sockets) hit |= s.key().equalsIgnoreCase(key);
                if (hit) return b.stationDto(st, r.customerId, b.planFor(r.customerId, r.l("billingPlanId")));
            }
            throw new Fail("STATION_NOT_FOUND", "identityKey", 200);
        });
        srv.on("POST", "public/findStationByCaption", r -> {
            for (Station st : b.stations.values())
                if (st.caption.equalsIgnoreCase(r.s("caption", "").trim()))
                    return b.stationDto(st, r.customerId, b.planFor(r.customerId, r.l("billingPlanId")));
            throw new Fail("STATION_NOT_FOUND", "caption", 200);
        });
        srv.on("POST", "public/findNearestStation", r -> {
            JsonNode q = r.obj();
            double lat = q.path("filterByLatitude").asDouble(b.sp.get("lat").asDouble()), lng = q.path("filterByLongitude").asDouble(b.sp.get("lng").asDouble());
            Station best = b.stations.values().stream().min(Comparator.comparingDouble(st -> Backend.distanceKm(lat, lng, st.site.lat, st.site.lng))).orElseThrow();
            return b.stationDto(best, r.customerId, b.planFor(r.customerId, null));
        });
        srv.on("POST", "public/findNearestSite", r -> {
            JsonNode q = r.obj();
            double lat = q.path("filterByLatitude").asDouble(b.sp.get("lat").asDouble()), lng = q.path("filterByLongitude").asDouble(b.sp.get("lng").asDouble());
            Site best = b.sites.values().stream().filter(s -> Backend.inFilter(q, Backend.socksOf(s), s.lat, s.lng))
                    .min(Comparator.comparingDouble(s -> Backend.distanceKm(lat, lng, s.lat, s.lng))).orElseThrow(() -> new Fail("SITE_LIST_NOT_FOUND"));
            return b.siteList(best, r.customerId, b.planFor(r.customerId, firstPlan(q)));
        });
        srv.on("POST", "public/findSitesInBounds", r -> {
            JsonNode q = r.obj();
            ArrayNode out = JSON.createArrayNode();
            for (Site s : b.sites.values()) if (Backend.inFilter(q, Backend.socksOf(s), s.lat, s.lng)) out.add(b.siteMap(s));
            return out;
        });
        srv.on("POST", "public/findSiteListDataBySiteIds", r -> {
            JsonNode q = r.obj();
            ArrayNode out = JSON.createArrayNode();
            JsonNode plan = b.planFor(r.customerId, firstPlan(q));
            List<Long> ids = new ArrayList<>();
            for (JsonNode id : q.path("filterBySiteIds")) ids.add(id.asLong());
            if (q.hasNonNull("filterBySiteId")) ids.add(q.get("filterBySiteId").asLong());
            for (Long id : ids) if (b.sites.containsKey(id)) out.add(b.siteList(b.sites.get(id), r.customerId, plan));
            return out;
        });
        srv.on("POST", "public/findStationsBySiteId", r -> {
            JsonNode q = r.obj();
            Site s = b.sites.get(q.path("filterBySiteId").asLong());
            if (s == null) throw new Fail("SITE_LIST_NOT_FOUND");
            ArrayNode out = JSON.createArrayNode();
            for (Station st : s.stations) out.add(b.stationDto(st, r.customerId, b.planFor(r.customerId, firstPlan(q))));
            return out;
        });
        srv.on("POST", "public/getStationPeakTimeData", r -> {
            Station st = b.station(r.body != null ? r.body.asLong() : r.l("stationId"));
            double[] busy = new double[24];
            long since = now() - 30 * DAY;
            for (Charge ch : b.charges) {
                if (ch.sock.st != st || ch.end() < since) continue;
                for (long t = Math.max(ch.start, since); t < ch.end(); t += 5 * MIN)
                    busy[java.time.Instant.ofEpochMilli(t).atZone(Backend.ZONE).getHour()] += 5.0;
            }
            ObjectNode out = JSON.createObjectNode();
            for (int h = 0; h < 24; h++) out.put("h" + h, Math.round(Math.min(100, busy[h] / (30 * 60.0 * st.sockets.size()) * 100) * 10) / 10.0);
            return out;
        });
        srv.on("POST", "public/userRating/stations/{stationId}", r -> {
            Station st = b.station(Long.valueOf(r.p("stationId")));
            int charging = r.i("chargingRating", 0), safety = r.i("safetyRating", 0);
            if (charging < 0 || charging > 5 || safety < 0 || safety > 5) throw new Fail("INVALID_REQUEST_DATA", "chargingRating", 200);
            st.ratings.add(new int[]{charging, safety});
            return null;
        });
        srv.on("POST", "secured/notifyMeWhenStationIsAvailable", r -> { b.station(r.body.asLong()).notify.add(r.me()); return null; });
        srv.on("POST", "secured/unSubscribeFromNotifyMeWhenStationIsAvailable", r -> { b.station(r.body.asLong()).notify.remove(r.me()); return null; });
    }

    static Long firstPlan(JsonNode q) {
        JsonNode ids = q.path("filterByBillingPlanIds");
        return ids.isArray() && ids.size() > 0 ? ids.get(0).asLong() : null;
    }

    // ---- charging -------------------------------------------------------------------------------

    void charging() {
        srv.on("POST", "public/getStationCapabilitiesAndValidate", r -> {
            Sock s = r.l("stationSocketId") != null ? b.sock(r.l("stationSocketId")) : null;
            Station st = s != null ? s.st : b.station(r.l("stationId"));
            ObjectNode caps = b.capabilities(st, r.customerId, null);
            if (s != null && s.status.equals("FAULTED")) caps.put("errorType", "STATION_NOT_FOUND");
            return caps;
        });
        srv.on("POST", "secured/approveStartCharge", r -> {
            Customer c = me(r);
            Sock s = b.sock(r.l("stationSocketId"));
            b.checkStart(s, c);
            ObjectNode op = b.pendingOp(s, "START_CHARGE_FROM_SERVER");
            b.later(() -> b.startCharging(s, c, null, null, null, null));
            return op;
        });
        srv.on("POST", "secured/stopCharge", r -> {
            Customer c = me(r);
            Sock s = b.sock(r.l("stationSocketId"));
            Charge ch = b.chargeOf(c, s.id);
            if (ch == null || !s.pending.isEmpty())
                return o("operationStatus", "REJECTED", "errorType", "INVALID_REQUEST_DATA", "reason", "no charge of yours on this socket");
            ObjectNode op = b.pendingOp(s, "STOP_CHARGE_FROM_SERVER");
            b.later(() -> b.finishCharge(ch, now(), true));
            return op;
        });
        srv.on("POST", "secured/startChargeNow", r -> {
            Charge ch = activeCharge(r);
            ch.prefs = null;
            ch.setPower(ch.sock.kw, now());
            b.publish(ch.sock, ch.sock.status);
            return o("operationStatus", "PENDING");
        });
        srv.on("POST", "secured/chargeFullSpeed", r -> {
            Charge ch = activeCharge(r);
            ch.boost = true;
            ch.setPower(ch.sock.kw, now());
            return o("operationStatus", "SUCCESS");
        });
        srv.on("POST", "secured/autoChargeEnrollment", r -> enroll(r, "AUTO_CHARGE_ENROLLMENT", "VEHICLE_ID"));
        srv.on("POST", "startRfidCardEnrollment", r -> enroll(r, "CARD_ENROLLMENT", "RFID"));
        srv.on("POST", "secured/findCurrentTransactionStartTimeWithInfo", r -> {
            Charge ch = b.chargeOf(me(r), r.l("stationSocketId"));
            return ch == null ? null : b.durationInfo(ch);
        });
        srv.on("POST", "secured/findLastActiveChargeSocket", r -> {
            Charge ch = b.chargeOf(me(r), null);
            return ch == null ? null : b.socketDto(ch.sock, r.customerId, b.planFor(r.customerId, null));
        });
        srv.on("POST", "secured/findCurrentTransactionBillingChargingEstimation", r -> {
            Charge ch = b.chargeOf(me(r), r.l("stationSocketId"));
            return ch == null ? null : b.estimation(ch);
        });
        srv.on("POST", "public/findBillingPlanForOtpUser", r -> {
            b.station(r.l("stationId"));
            return b.planDto(b.plans.values().iterator().next());
        });
        srv.on("POST", "public/approveOneTimePaymentStartCharge", r -> oneTimeStart(r.obj()));
        srv.on("POST", "public/approveOneTimePaymentStartChargeWithUuid", r -> oneTimeStart(r.obj()));
        srv.on("POST", "public/findCurrentlyChargingSocketsForAnonymous", r -> {
            Charge ch = b.chargeByUuid(String.valueOf(r.s("uuid")));
            return ch.stop > 0 ? null : b.socketDto(ch.sock, null, b.planFor(null, null));
        });
        srv.on("POST", "public/findCurrentAnonymousUserTransactionStartTimeWithInfo", r -> {
            Charge ch = b.chargeByUuid(String.valueOf(r.s("uuid")));
            return ch.stop > 0 ? null : b.durationInfo(ch);
        });
        srv.on("POST", "public/findCurrentAnonymousUserTransactionBillingChargingEstimation", r -> b.estimation(b.chargeByUuid(String.valueOf(r.s("uuid")))));
        srv.on("POST", "public/oneTimePaymentStopCharge", r -> {
            Charge ch = b.chargeByUuid(String.valueOf(r.s("uuid")));
            if (ch.stop > 0 || !ch.sock.pending.isEmpty()) return o("operationStatus", "REJECTED", "errorType", "INVALID_REQUEST_DATA");
            ObjectNode op = b.pendingOp(ch.sock, "STOP_CHARGE_FROM_SERVER");
            b.later(() -> b.finishCharge(ch, now(), true));
            return op;
        });
        // smart charging
        srv.on("POST", "secured/findDefaultChargingPreferences", r -> { Customer c = me(r); return c.prefs != null ? c.prefs : Backend.defaultPrefs(); });
        srv.on("POST", "secured/saveDefaultChargingPreferences", r -> {
            Customer c = me(r);
            ObjectNode prefs = Backend.defaultPrefs();
            copy(r.obj(), prefs);
            if (prefs.path("customerCarId").asLong() > 0) b.cars.get(c.id, prefs.get("customerCarId").asLong(), "INVALID_REQUEST_DATA");
            c.prefs = prefs;
            return null;
        });
        srv.on("POST", "secured/findCarsForSmartCharging", r -> arr(b.cars.of(r.me())));
        srv.on("POST", "secured/setChargingPreferencesBySocket", r -> {
            Charge ch = b.chargeOf(me(r), r.l("socketId"));
            if (ch == null) throw new Fail("INVALID_REQUEST_DATA", "socketId", 200);
            ObjectNode prefs = o("departureHour", r.i("hours", 7), "departureMinute", r.i("minutes", 0),
                    "customerCarId", r.l("customerCarId") == null ? 0L : r.l("customerCarId"),
                    "startBatteryLevel", r.s("currentBatteryLevel", "LEVEL_0_25"), "boostCharging", r.b("boostCharging"));
            applyPrefs(ch, prefs);
            return null;
        });
        srv.on("POST", "public/setChargingPreferences", r -> {
            Charge ch = b.chargeByUuid(String.valueOf(r.s("token")));
            long departure = now() + (r.l("plannedDepartureTime") == null ? 10 * Backend.HOUR : r.l("plannedDepartureTime"));
            java.time.ZonedDateTime at = java.time.Instant.ofEpochMilli(departure).atZone(Backend.ZONE);
            applyPrefs(ch, o("departureHour", at.getHour(), "departureMinute", at.getMinute(), "customerCarId", ch.carId == null ? 0L : ch.carId,
                    "startBatteryLevel", Backend.batteryLevel(r.l("currentBatteryLevel") == null ? 0 : r.l("currentBatteryLevel").intValue()),
                    "boostCharging", r.b("boostCharging")));
            return null;
        });
        srv.on("POST", "public/setOtpChargingPreferences", r -> {
            Charge ch = b.chargeByUuid(String.valueOf(r.s("uuidToken") != null ? r.s("uuidToken") : r.s("token")));
            applyPrefs(ch, o("departureHour", r.i("hours", 7), "departureMinute", r.i("minutes", 0), "customerCarId", 0L,
                    "startBatteryLevel", r.s("currentBatteryLevel", "LEVEL_0_25"), "boostCharging", r.b("boostCharging")));
            return null;
        });
        srv.on("GET", "public/findOtpChargingPreferences", r -> {
            Charge ch = b.chargeByUuid(String.valueOf(r.s("uuidToken")));
            return ch.prefs != null ? ch.prefs : Backend.defaultPrefs();
        });
    }

    Charge activeCharge(Req r) {
        Charge ch = b.chargeOf(me(r), r.l("stationSocketId"));
        if (ch == null) throw new Fail("INVALID_REQUEST_DATA", "stationSocketId", 200);
        return ch;
    }

    void applyPrefs(Charge ch, ObjectNode prefs) {
        ch.prefs = prefs;
        ch.boost = prefs.path("boostCharging").asBoolean();
        if (prefs.path("customerCarId").asLong() > 0) ch.carId = prefs.get("customerCarId").asLong();
        ch.setPower(ch.boost ? ch.sock.kw : ch.sock.kw / 2, now());
    }

    /** The station reads the next card (RFID) or the car (auto-charge) and the server adds it to the customer's cards. */
    Object enroll(Req r, String op, String cardType) {
        Customer c = me(r);
        Sock s = b.sock(r.l("stationSocketId"));
        if (s.charge != null || !s.pending.isEmpty()) return o("operationStatus", "REJECTED", "errorType", "STATION_RESERVED_TO_OTHER_CUSTOMER");
        ObjectNode answer = b.pendingOp(s, op);
        b.later(() -> {
            s.pending.remove(op);
            b.cards.add(c.payer(), cardRow(c, cardType, "ACTIVE", b.visibleCardNumber(), cardType.equals("RFID") ? "WALLET_SIZE" : "NONE"));
            b.publish(s, s.status);
            srv.push(c.id, "AutoChargeEnrollmentMessage", o("customerDetailId", c.id, "stationSocketId", s.id));
        });
        return answer;
    }

    Object oneTimeStart(ObjectNode req) {
        Sock s = b.sock(Backend.longOf(req, "stationSocketId"));
        b.checkStart(s, null);
        JsonNode card = req.path("billingCardDto");
        String number = card.path("cardNumber").asText("").replaceAll("\\D", "");
        if (number.length() >= 12 && !Backend.luhn(number)) throw new Fail("CREDIT_CARD_IS_NOT_VALID", "cardNumber", 200);
        if (!card.isObject() || (number.isEmpty() && !card.hasNonNull("token"))) throw new Fail("REQUIRES_PAYMENT", "billingCardDto", 200);
        BigDecimal discount = BigDecimal.ZERO;
        String coupon = req.path("couponCode").asText(null);
        if (coupon != null && !coupon.isBlank()) {
            JsonNode row = validCoupon(coupon, "CHARGING");
            discount = row.get("discountType").asText().equals("RATE") ? row.get("discount").decimalValue() : BigDecimal.ZERO;
            b.couponRedeemed.merge(row.get("code").asText(), 1, Integer::sum);
        }
        String uuid = req.hasNonNull("uuid") ? req.get("uuid").asText() : UUID.randomUUID().toString();
        String masked = number.length() >= 4 ? "************" + number.substring(number.length() - 4) : card.path("cardNumber").asText(null);
        ObjectNode op = b.pendingOp(s, "START_CHARGE_FROM_SERVER");
        BigDecimal d = discount;
        String device = card.path("customerDetailUserDeviceToken").asText(null);
        b.later(() -> b.startCharging(s, null, uuid, masked, d, device));
        return o("uuid", uuid, "operationResponse", op, "cardNumber", masked, "transactionSessionId", s.id);
    }

    // ---- reservations ---------------------------------------------------------------------------

    static final int[] RESERVE_NOW_MINUTES = {15, 30};
    static final Set<String> OPEN = Set.of("ACTIVE", "FUTURE");

    void reservations() {
        srv.on("POST", "secured/findReserveNowTermsDtos", r -> {
            Customer c = me(r);
            Sock s = b.sock(r.l("stationSocketId"));
            ArrayNode out = JSON.createArrayNode();
            for (int minutes : RESERVE_NOW_MINUTES) if (minutes <= (s.kw > 22 ? 30 : 60)) out.add(reserveTerms(c, s, minutes, now()));
            return out;
        });
        srv.on("POST", "secured/reserveSocketNowNew", r -> {
            Customer c = me(r);
            Sock s = b.sock(r.l("stationSocketId"));
            long termsId = r.need("billingReservationTermsId");
            int minutes = (int) (termsId % 1000);
            if (termsId / 1000 != s.id || java.util.Arrays.stream(RESERVE_NOW_MINUTES).noneMatch(m -> m == minutes))
                throw new Fail("INVALID_REQUEST_DATA", "billingReservationTermsId", 200);
            for (ObjectNode res : b.reservations.of(c.id))
                if (res.path("reservationStatus").asText().equals("ACTIVE")) throw new Fail("EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER");
            if (!s.status.equals("AVAILABLE") || !s.pending.isEmpty()) throw new Fail("STATION_RESERVED_TO_OTHER_CUSTOMER");
            checkOverlap(s, now(), now() + minutes * MIN);
            ObjectNode terms = reserveTerms(c, s, minutes, now());
            ObjectNode res = b.reservations.add(c.id, b.reservationDto(s, c, "ACTIVE", now(), now() + minutes * MIN));
            res.put("reservationNowTermHistoryReservationFee", terms.get("reservationFee").decimalValue())
                    .put("reservationNowTermHistoryNoShowFee", terms.get("noShowFee").decimalValue())
                    .put("reservationNowTermBillingTariffCancellationFee", terms.get("cancellationFee").decimalValue());
            b.bill(c, "RESERVATION_FEE", "RESERVATION_FEES", terms.get("reservationFee").decimalValue(), now(), terms.get("billingPlanDisplayCode").asText());
            b.hold(s, res);
            return res;
        });
        srv.on("POST", "secured/findReserveFutureTermDto", r -> {
            Customer c = me(r);
            Sock s = b.sock(r.l("stationSocketId"));
            long from = r.need("startReservationOn"), to = r.need("stopReservationOn");
            if (to <= from) throw new Fail("INVALID_REQUEST_DATA", "stopReservationOn", 200);
            ObjectNode terms = reserveTerms(c, s, (int) ((to - from) / MIN), from);
            terms.put("allowReserveNow", false).put("endOn", to);
            return terms;
        });
        srv.on("POST", "secured/reserveSocket", r -> {
            Customer c = me(r);
            JsonNode req = r.obj();
            Sock s = b.sock(Backend.longOf(req, "stationSocketId", "socketId", "id"));
            Long from = Backend.longOf(req, "startReservationOn", "startOn", "startDate", "start", "from"),
                    to = Backend.longOf(req, "stopReservationOn", "endOn", "endDate", "end", "to", "stopOn");
            if (from == null || to == null || to <= from) throw new Fail("INVALID_REQUEST_DATA", "startOn", 200);
            // the operator's minimum lead time (minutes, none by default), less a minute's grace; the key holds it in ms
            String minutes = srv.operatorSetting("STATION_SERVER", "minimumLeadTimeBeforeReserveAllowed");
            long lead = minutes == null ? 0 : MIN * Long.parseLong(minutes);
            if (from < now() + lead - MIN) throw new Fail("INSUFFICIENT_LEAD_TIME_BEFORE_RESERVE").key(String.valueOf(lead));
            if (from > now() + 7 * DAY) throw new Fail("INVALID_DATE_OUT_OF_MAXIMUM_RANGE_FOR_RESERVATION");
            checkOverlap(s, from, to);
            JsonNode plan = b.planFor(c.id, null);
            BigDecimal fee = money(plan.get("reservePerMinute").asDouble() * (to - from) / MIN);
            ObjectNode res = b.reservations.add(c.id, b.reservationDto(s, c, "FUTURE", from, to));
            res.put("futureReservationFee", fee).put("futureReservationNoShowFee", money(2)).put("futureReservationCancellationFee", money(1));
            b.bill(c, "FUTURE_RESERVATION_FEE", "RESERVATION_FEES", fee, now(), plan.get("displayCode").asText());
            b.tick();
            return res;
        });
        srv.on("POST", "secured/findReservationsBySocketId", r -> {
            JsonNode req = r.obj();
            Sock s = b.sock(Backend.longOf(req, "stationSocketId", "socketId", "id"));
            Long from = Backend.longOf(req, "startReservationOn", "startOn", "startDate", "start", "from"),
                    to = Backend.longOf(req, "stopReservationOn", "endOn", "endDate", "end", "to", "stopOn");
            ArrayNode ranges = JSON.createArrayNode();
            for (ObjectNode res : b.reservations.rows.values()) {
                if (res.path("stationSocketId").asLong() != s.id || !OPEN.contains(res.path("reservationStatus").asText())) continue;
                if ((to != null && res.get("startOn").asLong() >= to) || (from != null && res.get("endOn").asLong() <= from)) continue;
                Customer who = b.customers.get(res.get("customerDetailId").asLong());
                ranges.add(o("id", res.get("id").asLong(), "customerDetailId", who.id, "customerFirstLastName", who.name(),
                        "startOn", res.get("startOn").asLong(), "endOn", res.get("endOn").asLong()));
            }
            return o("stationSocketReservations", JSON.createObjectNode().set(String.valueOf(s.id), o("stationSocketId", s.id,
                    "stationSocketIdentityKey", s.key(), "reservationCancellationFee", money(1), "createdOn", now(), "reservationDateRange", ranges,
                    "hasReservationNowTerm", true)));
        });
        srv.on("POST", "secured/cancelCustomerReservation", r -> cancel(me(r), b.reservations.get(r.me(), r.need("stationReservationId"), "INVALID_REQUEST_DATA")));
        srv.on("POST", "secured/cancelSocketReservation", r -> {
            Customer c = me(r);
            long socketId = r.need("stationSocketId");
            for (ObjectNode res : b.reservations.of(c.id))
                if (res.path("stationSocketId").asLong() == socketId && OPEN.contains(res.path("reservationStatus").asText())) return cancel(c, res);
            throw new Fail("INVALID_REQUEST_DATA", "stationSocketId", 200);
        });
        srv.on("POST", "secured/findCustomerReservations", r -> {
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode res : b.reservations.of(r.me())) if (OPEN.contains(res.path("reservationStatus").asText())) out.add(res);
            out.sort(Comparator.comparingLong(res -> res.get("startOn").asLong()));
            return arr(out);
        });
    }

    ObjectNode reserveTerms(Customer c, Sock s, int minutes, long start) {
        JsonNode plan = b.planFor(c.id, null);
        BigDecimal fee = money(plan.get("reservePerMinute").asDouble() * minutes);
        return o("billingReservationTermsId", s.id * 1000 + minutes, "billingReservationTermsHistoryId", s.id * 1000 + minutes,
                "accountNumber", c.wallet.get("accountNumber").asInt(), "allowReserveByDate", true, "allowReserveNow", true, "applicableAtStartTime", true,
                "billingPlanDisplayCode", plan.get("displayCode").asText(), "billingPlanId", plan.get("id").asLong(), "billingSpCurrencyId", 1L,
                "cancellationFee", money(1), "chargeReservationPerMinute", true, "createdOn", now(), "currency", "EUR", "customerDetailId", c.id,
                "driverCurrencySameAsStationCurrency", true, "duration", (float) minutes, "startOn", start, "endOn", start + minutes * MIN,
                "noShowFee", money(2), "reservationCancellationAllowedMinutes", 5, "reservationFee", fee, "reservationLength", (float) minutes,
                "stationId", s.st.id, "stationSocketId", s.id);
    }

    void checkOverlap(Sock s, long from, long to) {
        for (ObjectNode res : b.reservations.rows.values())
            if (res.path("stationSocketId").asLong() == s.id && OPEN.contains(res.path("reservationStatus").asText())
                    && res.get("startOn").asLong() < to && res.get("endOn").asLong() > from) throw new Fail("STATION_RESERVED_TO_OTHER_CUSTOMER");
    }

    ObjectNode cancel(Customer c, ObjectNode res) {
        String status = res.path("reservationStatus").asText();
        if (!OPEN.contains(status)) throw new Fail("INVALID_REQUEST_DATA", "stationReservationId", 200);
        boolean late = status.equals("ACTIVE") && now() - res.get("startOn").asLong() > 5 * MIN;
        res.put("previousReservationStatus", status).put("reservationStatus", "CANCELLED");
        if (late) b.bill(c, "RESERVATION_CANCELLATION_FEE", "PENALTIES", decimal(res, "reservationNowTermBillingTariffCancellationFee"), now(), null);
        else {
            BigDecimal refund = decimal(res, "reservationNowTermHistoryReservationFee").add(decimal(res, "futureReservationFee"));
            if (refund.signum() > 0) b.bill(c, "REFUND_PAID", "PAYMENTS_AND_REFUNDS", refund.negate(), now(), null);
        }
        b.release(b.sockets.get(res.get("stationSocketId").asLong()), res, late);
        return o("operationStatus", "SUCCESS");
    }

    static BigDecimal decimal(JsonNode n, String k) { return Backend.decimal(n, k, BigDecimal.ZERO); }

    // ---- site queue -----------------------------------------------------------------------------

    void queue() {
        srv.on("GET", "secured/validateJoinSiteChargingQueue/site/{siteId}", r -> { queueSite(r); return null; });
        srv.on("POST", "secured/joinQueue/site/{siteId}/connector-type/{connectorType}", r -> {
            Site site = queueSite(r);
            String type = r.p("connectorType");
            if (Backend.socksOf(site).stream().noneMatch(s -> s.type.equals(type))) throw new Fail("INVALID_REQUEST_DATA", "connectorType", 200);
            QueueEntry e = new QueueEntry();
            e.id = b.next(); e.customerId = r.me(); e.siteId = site.id; e.type = type; e.joined = now();
            b.queue.add(e);
            b.matchQueues();
            return o("numberOfStations", b.queueDto(e, e.status).get("numberOfStations").asInt(), "position", b.position(e));
        });
        srv.on("PATCH", "secured/leaveQueue", r -> {
            QueueEntry e = b.queueOf(r.me());
            if (e == null) throw new Fail("INVALID_REQUEST_DATA");
            b.queue.remove(e);
            b.unholdQueue(e);
            b.pushQueue(e.customerId, e, "LEFT_QUEUE");
            b.matchQueues();
            return null;
        });
        srv.on("GET", "secured/customerHasSiteChargingQueue/site/{siteId}", r -> {
            QueueEntry e = b.queueOf(r.me());
            return e != null && e.siteId == Long.parseLong(r.p("siteId"));
        });
        srv.on("GET", "secured/findSiteChargingQueue/site/{siteId}", r -> {
            QueueEntry e = b.queueOf(r.me());
            if (e == null) throw new Fail("INVALID_REQUEST_DATA", "siteId", 200);
            return b.queueDto(e, e.status);
        });
        srv.on("PATCH", "secured/acceptQueue", r -> {
            QueueEntry e = b.queueOf(r.me());
            if (e == null || e.matched == null) throw new Fail("INVALID_REQUEST_DATA");
            e.status = "ACCEPTED";
            e.matchedAt = now();
            b.pushQueue(e.customerId, e, e.status);
            return null;
        });
    }

    Site queueSite(Req r) {
        Site site = b.sites.get(Long.valueOf(r.p("siteId")));
        if (site == null) throw new Fail("SITE_LIST_NOT_FOUND");
        if (!site.queues) throw new Fail("INVALID_REQUEST_DATA", "siteId", 200);
        // a queue is for a full site: a free socket is there to charge at
        if (Backend.socksOf(site).stream().anyMatch(s -> s.status.equals("AVAILABLE") && s.pending.isEmpty() && s.heldFor == null))
            throw new Fail("INVALID_REQUEST_DATA", "siteId", 200);
        if (b.queueOf(r.me()) != null || b.chargeOf(me(r), null) != null) throw new Fail("INVALID_REQUEST_DATA", "customerDetailId", 200);
        return site;
    }

    // ---- plans, payment, wallets, statements, history -------------------------------------------

    /** A one-page PDF whose content stream is the given text. */
    static Object pdf(CharSequence text) {
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return StandInServer.bytes("application/pdf", pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    void billing() {
        srv.on("POST", "public/findBillingPlansByFilter", r -> plansDto(null));
        srv.on("POST", "public/findAnonymousBillingPlans", r -> plansDto(null));
        srv.on("POST", "public/findBillingPlansByFilterBillingSpCurrencyId", r ->
                r.l("billingSpCurrencyId") != null && r.l("billingSpCurrencyId") != 1 ? JSON.createArrayNode() : plansDto(null));
        srv.on("POST", "secured/findAvailableBillingPlans", r -> plansDto(me(r)));
        srv.on("POST", "public/getBillingDisplayTariffMessage", r -> b.tariffText(b.sock(r.l("stationSocketId")), b.plan(r.l("billingPlanId"))));
        srv.on("POST", "secured/findBillingCustomerContracts", r -> arr(b.activeContracts(me(r).payer())));
        srv.on("POST", "secured/applyPlanToCustomer", r -> {
            Customer c = me(r);
            String coupon = r.s("couponCode");
            JsonNode row = coupon == null ? null : validCoupon(coupon, "NEW_CONTRACT");
            ObjectNode k = b.addContract(c, r.need("billingPlanId"), r.s("vinNumber"), coupon, now());
            if (row != null) redeem(c, row);
            return k;
        });
        srv.on("POST", "secured/swapBillingCustomerContract", r -> {
            Customer c = me(r);
            ObjectNode old = b.contracts.get(c.payer(), r.need("oldContractId"), "NO_PLAN_WAS_FOUND");
            b.closeContract(c, old, "CLOSED_AUTOSWAP");
            return b.addContract(c, r.need("billingPlanId"), r.s("vinNumber"), r.s("couponCode"), now());
        });
        srv.on("POST", "secured/findEtfForContract", r -> b.etf(b.contracts.get(me(r).payer(), r.need("billingCustomerContractId"), "NO_PLAN_WAS_FOUND")));
        srv.on("POST", "secured/deleteBillingCustomerPlan", r -> {
            Customer c = me(r);
            return b.closeContract(c, b.contracts.get(c.payer(), r.need("billingCustomerContractId"), "NO_PLAN_WAS_FOUND"), "CLOSED_BY_CUSTOMER");
        });
        // payment methods
        srv.on("POST", "secured/findBillingCards", r -> arr(b.billingCards.of(me(r).payer())));
        srv.on("POST", "secured/updateBillingCard", r -> b.saveBillingCard(me(r), r.obj()));
        srv.on("POST", "secured/setBillingCardAsDefault", r -> {
            long payer = me(r).payer();
            b.billingCards.get(payer, r.need("billingCardId"), "CARD_NOT_FOUND");
            for (ObjectNode card : b.billingCards.of(payer)) card.put("isDefault", card.get("id").asLong() == r.need("billingCardId"));
            return true;
        });
        srv.on("POST", "secured/deleteBillingCard", r -> {
            long payer = me(r).payer();
            ObjectNode card = b.billingCards.get(payer, r.need("billingCardId"), "CARD_NOT_FOUND");
            b.billingCards.remove(card.get("id").asLong());
            List<ObjectNode> left = b.billingCards.of(payer);
            if (card.path("isDefault").asBoolean() && !left.isEmpty()) left.get(0).put("isDefault", true);
            return true;
        });
        // wallets
        srv.on("POST", "secured/findCustomerDetailWallet", r -> b.wallet(me(r)));
        srv.on("POST", "secured/findCustomerBillingAccountData", r -> {
            Customer c = me(r);
            return o("billingCustomerContracts", arr(b.activeContracts(c.payer())), "customerWallet", b.wallet(c), "hasValidPaymentMethod", b.hasValidCard(c.payer()));
        });
        srv.on("POST", "secured/findCustomerMembersWallets", r -> {
            Customer c = me(r);
            ArrayNode out = JSON.createArrayNode();
            for (Customer m : b.customers.values())
                if (m.payer() == c.payer() && m.id != m.payer() && !m.status().equals("DELETED")) out.add(b.memberWallet(m));
            return out;
        });
        srv.on("POST", "secured/updateCustomerDetailWallet", r -> {
            Customer payer = b.customer(me(r).payer());
            JsonNode w = r.obj();
            for (String k : List.of("autoCharge", "autoChargeThreshold", "autoChargeValue", "anniversaryDay", "newAnniversaryDay"))
                if (w.has(k)) payer.wallet.set(k, w.get(k));
            return b.wallet(payer);
        });
        srv.on("POST", "secured/updateCustomerMemberWallet", r -> {
            JsonNode w = r.obj();
            Customer m = member(me(r), w.path("customerDetailId").asLong());
            if (w.has("monthlyCreditLimit")) m.wallet.set("monthlyCreditLimit", w.get("monthlyCreditLimit"));
            return b.memberWallet(m);
        });
        srv.on("POST", "secured/topUpCustomerDetailWallet", r -> {
            Customer c = me(r);
            BigDecimal amount = r.dec("amount");
            if (amount == null || amount.compareTo(BigDecimal.TEN) < 0 || amount.compareTo(BigDecimal.valueOf(200)) > 0)
                throw new Fail("INVALID_REQUEST_DATA", "amount", 200);
            if (!b.hasValidCard(c.payer())) throw new Fail("REQUIRES_PAYMENT");
            return b.topUp(c, amount, now());
        });
        // billing transactions
        srv.on("POST", "secured/findBillingTransactionCustomerView", r -> {
            JsonNode q = r.obj();
            long from = q.path("filterByCreatedOnFrom").asLong(Long.MIN_VALUE), to = q.path("filterByCreatedOnTo").asLong(Long.MAX_VALUE);
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode tx : b.transactions.of(me(r).payer())) {
                long at = tx.get("createdOn").asLong();
                if (at >= from && at <= to && (!q.path("filterByHasInvoice").asBoolean(false) || tx.hasNonNull("invoiceId"))) out.add(tx);
            }
            Backend.newestFirst(out, tx -> tx.get("createdOn").asLong());
            return arr(Backend.page(out, q));
        });
        srv.on("POST", "secured/findBillingTransactionsLineItemByBillingTransactionId", r -> {
            ObjectNode tx = b.transactions.get(me(r).payer(), r.need("billingTransactionId"), "INVALID_REQUEST_DATA");
            return arr(b.lineItems.getOrDefault(tx.get("id").asLong(), List.of()));
        });
        srv.on("POST", "secured/calculateTransactionCostSavings", r -> b.savings(myCharge(r, r.need("transactionId"))));
        srv.on("GET", "secured/renderCustomerInvoicePdf/{invoiceId}", r -> { // the invoice of a transaction (invoiceId = its id), one PDF page
            ObjectNode tx = b.transactions.get(me(r).payer(), Long.valueOf(r.p("invoiceId")), "INVALID_REQUEST_DATA");
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL (Invoice " + tx.get("invoiceNumber").asText() + ") Tj");
            for (JsonNode li : b.lineItems.getOrDefault(tx.get("id").asLong(), List.of()))
                text.append(" T* (").append(li.get("billingProductType").asText()).append(' ').append(li.get("price").decimalValue()).append(" EUR) Tj");
            text.append(" T* (Total ").append(tx.get("amount").decimalValue()).append(" EUR) Tj ET");
            return pdf(text);
        });
        // statements
        srv.on("POST", "secured/findAvailableBillingMonthlyStatementList", r -> {
            Customer c = me(r);
            Set<YearMonth> months = new TreeSet<>(Comparator.reverseOrder());
            for (ObjectNode tx : b.transactions.of(c.payer())) months.add(Backend.month(tx.get("createdOn").asLong()));
            months.remove(YearMonth.now(Backend.ZONE));   // the app lists the running month itself ("Current month")
            ArrayNode out = JSON.createArrayNode();
            for (YearMonth m : months) out.add(o("billingStatementType", "MONTHLY_STATEMENTS",
                    "billingTransactionMonthlyStatementId", m.getYear() * 100L + m.getMonthValue(), "month", m.getMonthValue(), "year", m.getYear()));
            return out;
        });
        srv.on("POST", "secured/findBillingCustomerTransactionMonthlyStatement/{billingTransactionMonthlyStatementId}", r -> {
            long id = Long.parseLong(r.p("billingTransactionMonthlyStatementId"));
            if (id % 100 < 1 || id % 100 > 12) throw new Fail("INVALID_REQUEST_DATA", "billingTransactionMonthlyStatementId", 200);
            return b.statement(me(r), YearMonth.of((int) (id / 100), (int) (id % 100)));
        });
        srv.on("POST", "secured/findCurrentMonthBillingCustomerTransactionMonthlyStatement", r -> b.statement(me(r), YearMonth.now(Backend.ZONE)));
        srv.on("GET", "secured/renderDriverMonthlyStatementPdf/{statementId}", r -> { // a month's statement (its id: yyyymm), one PDF page
            long id = Long.parseLong(r.p("statementId"));
            if (id % 100 < 1 || id % 100 > 12) throw new Fail("INVALID_REQUEST_DATA", "statementId", 200);
            JsonNode st = b.statement(me(r), YearMonth.of((int) (id / 100), (int) (id % 100)));
            StringBuilder text = new StringBuilder(String.format("BT /F1 12 Tf 50 780 Td 16 TL (Statement %d-%02d) Tj", id / 100, id % 100));
            for (JsonNode cat : st.get("billingTransProductCatMonthlyStmts"))
                text.append(" T* (").append(cat.get("billingProductCategoryType").asText()).append(' ').append(cat.get("totalAmount").decimalValue()).append(" EUR) Tj");
            text.append(" T* (Closing balance ").append(st.get("endBalance").decimalValue()).append(" EUR) Tj ET");
            return pdf(text);
        });
        // charge history
        srv.on("POST", "secured/findDriverChargeTransactionLogByView", r -> {
            Customer c = me(r);
            JsonNode q = r.obj();
            Long member = q.hasNonNull("filterByMemberId") ? Long.valueOf(q.get("filterByMemberId").asLong())
                    : q.hasNonNull("filterByCustomerDetailId") ? Long.valueOf(q.get("filterByCustomerDetailId").asLong()) : null;
            long from = q.path("filterByStartedOnFrom").asLong(Long.MIN_VALUE), to = q.path("filterByStartedOnTo").asLong(Long.MAX_VALUE);
            if (to < from) throw new Fail("INVALID_DATE_RANGE_FOR_LIVE_LOG", "filterByStartedOnTo", 200);
            List<Charge> mine = new ArrayList<>();
            for (Charge ch : b.charges) {
                boolean visible = Objects.equals(ch.customerId, c.id) || (c.id == c.payer() && Objects.equals(ch.payerId, c.id));
                if (visible && (member == null || member.equals(ch.customerId)) && ch.start >= from && ch.start <= to) mine.add(ch);
            }
            Backend.newestFirst(mine, ch -> ch.start);
            ArrayNode out = JSON.createArrayNode();
            for (Charge ch : Backend.page(mine, q)) out.add(b.historyRow(ch));
            return out;
        });
        srv.on("GET", "secured/topologySite/transactions/{transactionId}/energy-statistics", r ->
                o("chargeTransactionEnergyStatistics", arr(b.energyPoints(myCharge(r, Long.valueOf(r.p("transactionId"))))), "timeFrameInMinutes", 5L));
        srv.on("GET", "secured/billing/transactions/{transactionId}/pricing-statistics", r -> {
            Charge ch = myCharge(r, Long.valueOf(r.p("transactionId")));
            ArrayNode points = JSON.createArrayNode();
            for (ObjectNode p : b.energyPoints(ch)) points.add(o("key", p.get("timestamp").asLong(), "value", ch.rate));
            return o("chargeTransactionPriceGraph", o("data", points), "currency", "EUR");
        });
    }

    Charge myCharge(Req r, long chargeId) {
        Customer c = me(r);
        for (Charge ch : b.charges)
            if (ch.id == chargeId && (Objects.equals(ch.customerId, c.id) || Objects.equals(ch.payerId, c.id))) return ch;
        throw new Fail("INVALID_REQUEST_DATA", "transactionId", 200);
    }

    ArrayNode plansDto(Customer c) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode p : b.plans.values()) {
            boolean taken = c != null && b.activeContracts(c.payer()).stream().anyMatch(k -> k.get("billingPlanId").asLong() == p.get("id").asLong());
            if (!taken) out.add(b.planDto(p));
        }
        return out;
    }

    // ---- cards, vehicles, coupons, issues, notifications ----------------------------------------

    ObjectNode cardRow(Customer holder, String type, String status, String visible, String formFactor) {
        return o("cardNumber", Long.toHexString(Double.doubleToLongBits(Math.random())).toUpperCase(Locale.ROOT).substring(0, 14), "visibleNumber", visible,
                "formFactor", formFactor, "cardType", type, "cardStatus", status, "customerDetailId", holder.id, "customerDetailMemberId", holder.id,
                "customerDetailFirstName", holder.d.path("firstName").asText(), "customerDetailLastName", holder.d.path("lastName").asText(),
                "serviceProviderId", b.sp.get("id").asLong(), "serviceProviderName", b.sp.get("name").asText(), "locale", "en", "system", false,
                "createdOn", now(), "provisionOn", status.equals("ACTIVE") ? now() : null);
    }

    /** Bills the card at the price of the contract's plan (its RFID_CARD_PURCHASE product) and sends it: its printed number goes by mail. */
    ObjectNode orderCard(Customer payer, Customer holder, String formFactor, Long contractId) {
        ObjectNode card = b.cards.add(payer.payer(), cardRow(holder, "RFID", "ORDERED", b.visibleCardNumber(), formFactor));
        card.put("billingContractId", contractId);
        JsonNode plan = contractId != null ? b.plan(b.contracts.get(payer.payer(), contractId, "NO_PLAN_WAS_FOUND").get("billingPlanId").asLong()) : b.planFor(payer.id, null);
        b.bill(payer, "RFID_CARD_PURCHASE", "CARDS", money(plan.get("cardPrice").asDouble()), now(), null);
        b.mail(payer.email(), "RFID card sent to " + holder.name() + ", printed number: " + card.get("visibleNumber").asText());
        return card;
    }

    ObjectNode myCard(Req r) { return b.cards.get(me(r).payer(), r.need("cardId"), "CARD_NOT_FOUND"); }

    JsonNode validCoupon(String code, String type) {
        JsonNode c = b.coupons.get(code.trim().toUpperCase(Locale.ROOT));
        if (c == null || (type != null && !c.get("type").asText().equals(type))) throw new Fail("COUPON_NOT_FOUND", "couponCode", 200);
        if (c.get("days").asInt() < 0) throw new Fail("COUPON_EXPIRED", "couponCode", 200);
        if (b.couponRedeemed.getOrDefault(c.get("code").asText(), 0) >= c.get("maxUsage").asInt()) throw new Fail("COUPON_EXCEED_MAX_USAGE", "couponCode", 200);
        return c;
    }

    void redeem(Customer c, JsonNode coupon) {
        b.couponRedeemed.merge(coupon.get("code").asText(), 1, Integer::sum);
        if (coupon.get("discountType").asText().equals("RATE")) c.discountRate = coupon.get("discount").decimalValue();
        else b.bill(c, "AD_HOC_USAGE_CREDIT", "CREDITS_AND_DEBITS", coupon.get("discount").decimalValue().negate(), now(), null);
    }

    void things() {
        // RFID cards
        srv.on("POST", "secured/findCardsWithQueryInfo", r -> {
            Customer c = me(r);
            JsonNode q = r.obj();
            Long holder = q.hasNonNull("filterByMemberId") ? Long.valueOf(q.get("filterByMemberId").asLong())
                    : q.hasNonNull("filterByCustomerDetailId") ? Long.valueOf(q.get("filterByCustomerDetailId").asLong()) : c.id == c.payer() ? null : c.id;
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode card : b.cards.of(c.payer())) {
                if (holder != null && card.path("customerDetailId").asLong() != holder) continue;
                if (!listed(q.path("filterByCardType"), card.path("cardType").asText(), true)) continue;
                if (!listed(q.path("filterByCardStatuses"), card.path("cardStatus").asText(), true)) continue;
                if (listed(q.path("filterByNotCardStatuses"), card.path("cardStatus").asText(), false)) continue;
                if (q.hasNonNull("filterByCardStatus") && !q.get("filterByCardStatus").asText().equals(card.path("cardStatus").asText())) continue;
                if (q.hasNonNull("filterByVisibleNumber") && !card.path("visibleNumber").asText().contains(q.get("filterByVisibleNumber").asText())) continue;
                out.add(card);
            }
            return arr(Backend.page(out, q));
        });
        srv.on("POST", "secured/orderCard", r -> {
            Customer c = me(r);
            Customer holder = member(c, r.l("customerDetailId"));
            return orderCard(c, holder, r.s("formFactor") == null ? "WALLET_SIZE" : r.s("formFactor"), r.l("billingCustomerContractId"));
        });
        srv.on("POST", "secured/activateCard", r -> {
            ObjectNode card = myCard(r);
            String visible = String.valueOf(r.s("visibleNumber")).trim();
            if (!Set.of("ORDERED", "SENT", "PENDING", "INACTIVE").contains(card.path("cardStatus").asText())) throw new Fail("INVALID_CARD", "cardId", 200);
            if (!visible.equalsIgnoreCase(card.path("visibleNumber").asText())) throw new Fail("CARD_DOES_NOT_BELONG_TO_USER", "visibleNumber", 200);
            return card.put("cardStatus", "ACTIVE").put("provisionOn", now());
        });
        srv.on("POST", "secured/reportCard", r -> {
            ObjectNode card = myCard(r);
            String status = r.s("cardStatus") == null ? "LOST" : r.s("cardStatus");
            return card.put("cardStatus", status).put("reportedInvalidOn", now());
        });
        srv.on("POST", "secured/putMemberCardInSuspendStatus", r -> myCard(r).put("cardStatus", "SUSPENDED"));
        srv.on("POST", "secured/reassignCard", r -> {
            Customer c = me(r);
            ObjectNode card = myCard(r);
            Customer to = member(c, r.need("newCustomerDetailId"));
            return card.put("reassignFromCustomerId", card.path("customerDetailId").asLong()).put("customerDetailId", to.id).put("customerDetailMemberId", to.id)
                    .put("customerDetailFirstName", to.d.path("firstName").asText()).put("customerDetailLastName", to.d.path("lastName").asText());
        });
        srv.on("POST", "secured/deleteByVehicleId", r -> {
            ObjectNode card = myCard(r);
            b.cards.remove(card.get("id").asLong());
            return null;
        });
        srv.on("POST", "secured/findCustomerHasActiveAutoChargeVehicleCards", r -> b.cards.of(me(r).payer()).stream()
                .anyMatch(card -> card.path("cardType").asText().equals("VEHICLE_ID") && card.path("cardStatus").asText().equals("ACTIVE")));
        // vehicles
        srv.on("POST", "secured/findCustomerCars", r -> arr(b.cars.of(r.me())));
        srv.on("POST", "secured/createCustomerCar", r -> { ObjectNode car = r.obj().deepCopy(); car.remove("id"); return b.saveCar(me(r), car); });
        srv.on("POST", "secured/updateCustomerCar", r -> b.saveCar(me(r), r.obj()));
        srv.on("POST", "secured/deleteCustomerCar", r -> {
            Customer c = me(r);
            b.cars.get(c.id, r.need("customerCarId"), "INVALID_REQUEST_DATA");
            b.cars.remove(r.need("customerCarId"));
            if (c.prefs != null && c.prefs.path("customerCarId").asLong() == r.need("customerCarId")) c.prefs.put("customerCarId", 0L);
            return null;
        });
        // coupons
        srv.on("GET", "public/coupon/validate/{code}/{couponType}/{billingSpCurrencyId}", r -> {
            JsonNode c = validCoupon(r.p("code"), r.p("couponType"));
            return o("name", c.get("name").asText(), "code", c.get("code").asText(), "discount", c.get("discount").decimalValue(),
                    "couponType", c.get("type").asText(), "couponScope", "ONE_TIME", "couponDiscountType", c.get("discountType").asText(),
                    "maxUsage", c.get("maxUsage").asInt(), "redeemCount", b.couponRedeemed.getOrDefault(c.get("code").asText(), 0), "singleUse", true,
                    "expirationDate", now() + c.get("days").asLong() * DAY, "billingSpCurrencyId", 1L, "billingSpCurrencyCurrency", "EUR",
                    "billingSpCurrencyIso3", b.sp.get("iso3").asText(), "serviceProviderId", b.sp.get("id").asLong());
        });
        srv.on("PUT", "secured/coupon/external/{couponCode}", r -> { redeem(me(r), validCoupon(r.p("couponCode"), null)); return true; });
        // issues
        srv.on("POST", "public/saveIssueDto", r -> {
            ObjectNode issue = r.obj().deepCopy();
            issue.remove("id");
            if (!issue.hasNonNull("title") && !issue.hasNonNull("description")) throw new Fail("INVALID_REQUEST_DATA", "description", 200);
            if (issue.hasNonNull("stationId")) b.station(issue.get("stationId").asLong());
            issue.put("issueStatus", "NEW").put("createdOn", now());
            if (!issue.hasNonNull("issuePriority")) issue.put("issuePriority", "MEDIUM");
            if (!issue.hasNonNull("issueType")) issue.put("issueType", issue.hasNonNull("stationId") ? "STATION" : "GENERAL");
            if (r.customerId != null) issue.put("customerDetailId", r.customerId).put("createdById", r.customerId).put("createdByName", me(r).name());
            return b.issues.add(r.customerId == null ? 0 : r.customerId, issue);
        });
        // notification preferences
        srv.on("POST", "secured/findUserRequestedEvents", r -> arr(notificationEvents(me(r))));
        srv.on("POST", "secured/saveUserRequestedEvent", r -> {
            Customer c = me(r);
            List<ObjectNode> mine = notificationEvents(c);
            for (JsonNode sent : r.obj().path("userRequestedEventDtos"))
                for (ObjectNode e : mine)
                    if (e.get("id").asLong() == sent.path("id").asLong() || e.get("stationEventType").asText().equals(sent.path("stationEventType").asText()))
                        for (String k : List.of("isCellApp", "isEmail", "isSms", "mobileNumber")) if (sent.has(k)) e.set(k, sent.get(k));
            return arr(mine);
        });
    }

    static boolean listed(JsonNode list, String value, boolean whenEmpty) {
        if (!list.isArray() || list.size() == 0) return whenEmpty;
        for (JsonNode v : list) if (v.asText().equals(value)) return true;
        return false;
    }

    List<ObjectNode> notificationEvents(Customer c) {
        List<ObjectNode> mine = b.events.of(c.id);
        if (mine.isEmpty()) for (String type : List.of("SEND_STATION_TO_DEVICE", "SMART_CHARGING_ACTIVATION_PROMPT"))
            mine.add(b.events.add(c.id, o("stationEventType", type, "isCellApp", true, "isEmail", false, "isSms", false, "isOperatorGui", false,
                    "mobileNumber", c.d.path("mobilePhone").asText(null), "userId", c.id, "userName", c.email(), "userLocale", c.d.path("userLocale").asText("en"),
                    "stationOwnerId", 0L)));
        return mine;
    }
}
