package stubs.server;

/*
 * In-memory state of the stand-in for the charging network's backend (see StandInServer): the
 * service provider, plans, sites, stations and sockets from SeedData, and everything the app
 * creates - customers, sessions' charges, reservations, queue entries, billing. Station commands
 * (start, stop, reserve) answer PENDING and complete a moment later, as a station would, and the
 * changes go out on the web socket. Routes are registered in Routes.
 */

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static stubs.server.StandInServer.JSON;

final class Backend {

    static final ZoneId ZONE = ZoneId.of("Europe/Amsterdam");
    static final long MIN = 60_000L, HOUR = 3_600_000L, DAY = 86_400_000L;
    /** Delay between a station command and the station's reported result. */
    static final long STATION_DELAY_MS = 1500;

    final StandInServer srv;
    final JsonNode seed, sp;
    final Random random = new Random();
    long seq = 1000;

    final Map<Long, JsonNode> plans = new LinkedHashMap<>();
    final Map<Long, Site> sites = new LinkedHashMap<>();
    final Map<Long, Station> stations = new LinkedHashMap<>();
    final Map<Long, Sock> sockets = new LinkedHashMap<>();
    final Map<Long, Customer> customers = new LinkedHashMap<>();
    final Map<String, JsonNode> coupons = new HashMap<>();
    final Map<String, Integer> couponRedeemed = new HashMap<>();
    final Map<String, Long> resetTokens = new HashMap<>(), invitations = new HashMap<>();
    final Map<Long, byte[]> pictures = new HashMap<>();
    final List<Charge> charges = new ArrayList<>();
    final List<QueueEntry> queue = new ArrayList<>();
    final Table cars = new Table(), cards = new Table(), billingCards = new Table(), landmarks = new Table(),
            contracts = new Table(), issues = new Table(), events = new Table(), transactions = new Table(),
            reservations = new Table();
    final Map<Long, List<ObjectNode>> lineItems = new HashMap<>();
    private ScheduledExecutorService clock;
    final Gateways gateways;

    // ---- model ----------------------------------------------------------------------------------

    static final class Site {
        long id; String name, address, zip, access; double lat, lng; boolean queues;   // access: PUBLIC or PRIVATE
        JsonNode plans;           // the billing plans the site takes; none listed: every plan
        final List<Station> stations = new ArrayList<>();
    }

    static final class Station {
        long id; Site site; String caption, key, model, location; long owner;
        Long propertyId;          // the property (a venue with its own external coupons) the station stands at, if any
        JsonNode openingTimes;    // its opening hours, as the app reads them (StationTimeRangeDto); none listed: an empty list
        final List<Sock> sockets = new ArrayList<>();
        final List<int[]> ratings = new ArrayList<>();
        final Set<Long> notify = new HashSet<>();
    }

    static final class Sock {
        long id; int index; Station st; String type, status = "AVAILABLE"; double kw;
        Charge charge;
        ObjectNode reservation;   // the active reservation holding the socket
        Long heldFor;             // a queue match holding the socket
        final Set<String> pending = new LinkedHashSet<>();
        String key() { return st.key + "-" + index; }
    }

    final class Customer {
        final long id; final ObjectNode d; final ObjectNode wallet;
        String password, code;
        ObjectNode prefs;
        BigDecimal discountRate = BigDecimal.ZERO;
        Customer(long id, ObjectNode d) {
            this.id = id; this.d = d;
            this.wallet = o("id", next(), "accountBalance", money(0), "accountNumber", (int) (100000 + id), "anniversaryDay", 1,
                    "autoCharge", false, "autoChargeThreshold", money(5), "autoChargeValue", money(20), "billingSpCurrencyId", 1,
                    "currency", "EUR", "customerDetailId", id, "monthlyCreditLimit", money(100), "usedMonthlyCreditLimit", money(0),
                    "serviceProviderId", sp.get("id").asLong(), "lastCalculatedBalanceType", "POST_PAID", "createdOn", now());
        }
        String status() { return d.path("userUserStateUserStatus").asText(); }
        long payer() { return d.hasNonNull("payingCustomerId") ? d.get("payingCustomerId").asLong() : id; }
        String email() { return d.path("email").asText(""); }
        String name() { return (d.path("firstName").asText("") + " " + d.path("lastName").asText("")).trim(); }
    }

    /** A charging session; energy follows the power, which smart charging halves until boosted. */
    final class Charge {
        long id = next(), start, stop, mark; Sock sock; Long customerId, payerId, carId, billingTxId;
        String uuid = UUID.randomUUID().toString(), card, planName, planCode, device;   // device: a guest's app (its push token)
        double power, energy, rate, fee, discount; boolean boost;
        ObjectNode prefs;
        final List<double[]> segments = new ArrayList<>();   // {from, kW}

        double energyAt(long t) { return energy + power * Math.max(0, t - mark) / HOUR; }
        long end() { return stop > 0 ? stop : now(); }
        void setPower(double kw, long t) { energy = energyAt(t); mark = t; power = kw; segments.add(new double[]{t, kw}); }
        BigDecimal cost(long t) { return money((fee + energyAt(t) * rate) * (1 - discount / 100)); }
        String who() { return customerId != null ? customerId.toString() : uuid; }
        double soc(long t) {
            double battery = 50;
            if (carId != null && cars.rows.containsKey(carId)) battery = batteryOf(cars.rows.get(carId).path("carModelId").asLong());
            double startSoc = prefs != null ? batteryLevel(prefs.path("startBatteryLevel").asText()) + 12 : 20;
            return Math.min(100, startSoc + energyAt(t) / battery * 100);
        }
    }

    static final class QueueEntry {
        long id, customerId, siteId, joined, matchedAt; String type, status = "ENQUEUED"; Sock matched;
    }

    /** Rows of one kind, each owned by a customer (the paying customer for shared things). */
    final class Table {
        final Map<Long, ObjectNode> rows = new LinkedHashMap<>();
        final Map<Long, Long> owners = new HashMap<>();

        ObjectNode add(long owner, ObjectNode row) {
            long id = row.path("id").asLong(0);
            if (id == 0) { id = next(); row.put("id", id); }
            rows.put(id, row); owners.put(id, owner);
            return row;
        }
        List<ObjectNode> of(long owner) {
            List<ObjectNode> out = new ArrayList<>();
            rows.forEach((id, row) -> { if (Objects.equals(owners.get(id), owner)) out.add(row); });
            return out;
        }
        ObjectNode get(long owner, Long id, String error) {
            ObjectNode row = id == null ? null : rows.get(id);
            if (row == null || !Objects.equals(owners.get(id), owner)) throw new StandInServer.Fail(error);
            return row;
        }
        void remove(long id) { rows.remove(id); owners.remove(id); }
    }

    // ---- set-up ---------------------------------------------------------------------------------

    Backend(StandInServer srv) {
        this.srv = srv;
        try { seed = JSON.readTree(SeedData.JSON); } catch (Exception e) { throw new IllegalStateException(e); }
        sp = seed.get("provider");
        for (JsonNode p : seed.get("plans")) plans.put(p.get("id").asLong(), p);
        for (JsonNode s : seed.get("sites")) {
            Site site = new Site();
            site.id = s.get("id").asLong(); site.name = s.get("name").asText(); site.address = s.get("address").asText();
            site.zip = s.get("zip").asText(); site.lat = s.get("lat").asDouble(); site.lng = s.get("lng").asDouble();
            site.queues = s.path("queues").asBoolean(); site.access = s.path("access").asText("PUBLIC");
            site.plans = s.get("plans");
            sites.put(site.id, site);
        }
        for (JsonNode s : seed.get("stations")) {
            Station st = new Station();
            st.id = s.get("id").asLong(); st.site = sites.get(s.get("site").asLong()); st.caption = s.get("caption").asText();
            st.key = s.get("key").asText(); st.model = s.get("model").asText(); st.location = s.get("location").asText();
            st.owner = s.get("owner").asLong();
            if (s.has("propertyId")) st.propertyId = s.get("propertyId").asLong();
            st.openingTimes = s.has("openingTimes") ? s.get("openingTimes") : JSON.createArrayNode();
            st.site.stations.add(st);
            stations.put(st.id, st);
            for (JsonNode k : s.get("sockets")) {
                Sock sock = new Sock();
                sock.id = k.get("id").asLong(); sock.st = st; sock.index = st.sockets.size() + 1; sock.type = k.get("type").asText();
                sock.kw = k.get("kw").asDouble(); sock.status = k.path("status").asText("AVAILABLE");
                st.sockets.add(sock);
                sockets.put(sock.id, sock);
                if (k.has("guestCharge")) { // another driver (a guest) charging there since half an hour
                    openCharge(sock, null, now() - 30 * MIN).uuid = k.get("guestCharge").asText();
                    sock.status = "CHARGING";
                }
            }
        }
        for (JsonNode c : seed.get("coupons")) coupons.put(c.get("code").asText().toUpperCase(), c);
        for (JsonNode a : seed.get("accounts")) seedAccount(a);
        new Routes(this).register();
        (gateways = new Gateways(this)).register();
    }

    /** A seeded account gets, through the same paths the app uses, a plan, a card, a car and some charging history. */
    private void seedAccount(JsonNode a) {
        Customer c = newCustomer(o("email", a.get("email").asText(), "firstName", a.get("firstName").asText(),
                "lastName", a.get("lastName").asText(), "mobilePhone", a.get("phone").asText()), a.get("password").asText());
        c.d.put("userUserStateUserStatus", "ACTIVE");
        if (a.path("consentsPending").asBoolean()) {
            c.d.put("userAcceptedTermsAndConditionsRequired", true).put("userAcceptedTermsAndConditionsExpired", true);
            c.d.putArray("needToReApproveConsentTypes").add("TERMS_AND_CONDITIONS_AND_PRIVACY_POLICY");
            return;
        }
        long t = now();
        addContract(c, plans.keySet().iterator().next(), null, null, t - 60 * DAY);
        saveBillingCard(c, o("cardNumber", "4242424242424242", "nameOnCard", c.name(), "expiryMonth", 12,
                "expiryYear", LocalDate.now().getYear() + 3, "token", UUID.randomUUID().toString()));
        topUp(c, money(50), t - 50 * DAY);
        ObjectNode car = saveCar(c, o("carModelId", 411L, "licensePlateNumber", "ZD-123-X", "isMine", true, "carColor", "BLUE", "year", "2022"));
        cards.add(c.id, o("cardNumber", "04A1B2C3D4E5F6", "visibleNumber", visibleCardNumber(), "formFactor", "WALLET_SIZE",
                "cardType", "RFID", "cardStatus", "ACTIVE", "customerDetailId", c.id, "customerDetailFirstName", c.d.path("firstName").asText(),
                "customerDetailLastName", c.d.path("lastName").asText(), "serviceProviderId", sp.get("id").asLong(),
                "serviceProviderName", sp.get("name").asText(), "createdOn", t - 50 * DAY, "provisionOn", t - 48 * DAY));
        long[][] past = {{35, 18, 52}, {9, 8, 95}, {2, 19, 40}};   // days ago, start hour, minutes
        Sock[] where = {sockets.get(301L), sockets.get(305L), sockets.get(307L)};
        for (int i = 0; i < past.length; i++) {
            long start = LocalDate.now(ZONE).minusDays(past[i][0]).atStartOfDay(ZONE).toInstant().toEpochMilli() + past[i][1] * HOUR;
            Charge ch = openCharge(where[i], c, start);
            ch.carId = car.get("id").asLong();
            BigDecimal wallet = c.wallet.get("accountBalance").decimalValue();
            finishCharge(ch, start + past[i][2] * MIN, false);
            ObjectNode tx = transactions.rows.get(ch.billingTxId);
            if (a.has("cardDeclines") && wallet.compareTo(tx.get("amount").decimalValue()) < 0) // the wallet fell short and the card's issuer declined
                tx.put("billingPaymentStatus", "FAILED").put("paymentGatewayBillingErrorCode", a.get("cardDeclines").asText());
        }
    }

    void startClock() {
        clock = Executors.newSingleThreadScheduledExecutor(r -> StandInServer.daemon(r, "stand-in-clock"));
        clock.scheduleAtFixedRate(() -> { synchronized (this) { try { tick(); } catch (RuntimeException e) { e.printStackTrace(); } } },
                5, 5, TimeUnit.SECONDS);
    }

    void stopClock() { if (clock != null) clock.shutdownNow(); }

    /** What a station does a moment after a command. */
    void later(Runnable r) {
        if (clock == null) { r.run(); return; }
        clock.schedule(() -> { synchronized (this) { try { r.run(); } catch (RuntimeException e) { e.printStackTrace(); } } },
                STATION_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /** Time-driven changes: reservations start and expire, queues move, charging customers and guests get estimations. */
    void tick() {
        long t = now();
        for (ObjectNode r : new ArrayList<>(reservations.rows.values())) {
            String status = r.path("reservationStatus").asText();
            Sock s = sockets.get(r.path("stationSocketId").asLong());
            if (status.equals("FUTURE") && r.path("endOn").asLong() <= t) {
                r.put("previousReservationStatus", "FUTURE").put("reservationStatus", "EXPIRED");
            } else if (status.equals("FUTURE") && r.path("startOn").asLong() <= t) {
                if (s.status.equals("AVAILABLE") && s.pending.isEmpty()) { r.put("reservationStatus", "ACTIVE"); hold(s, r); }
            } else if (status.equals("ACTIVE") && r.path("endOn").asLong() <= t) {
                r.put("previousReservationStatus", "ACTIVE").put("reservationStatus", "EXPIRED");
                Customer c = customers.get(r.path("customerDetailId").asLong());
                BigDecimal fee = decimal(r, "reservationNowTermHistoryNoShowFee", decimal(r, "futureReservationNoShowFee", BigDecimal.ZERO));
                if (c != null && fee.signum() > 0) bill(c, "RESERVATION_PENALTY_FEE", "PENALTIES", fee, t, null);
                release(s, r, false);
            }
        }
        for (QueueEntry e : new ArrayList<>(queue)) {
            long limit = e.status.equals("ACCEPTED") ? 10 * MIN : 5 * MIN;
            if (e.matched != null && t - e.matchedAt > limit) {
                queue.remove(e);
                unholdQueue(e);
                pushQueue(e.customerId, e, "TIME_OUT");
            }
        }
        matchQueues();
        for (Charge ch : charges) {
            if (ch.stop == 0 && ch.customerId != null) {
                srv.push(ch.customerId, "BillingChargingEstimationMessageImp", estimation(ch));
            } else if (ch.stop == 0 && ch.device != null) {
                srv.pushToDevice(ch.device, "BillingChargingEstimationMessageImp", estimation(ch));
            }
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    long next() { return ++seq; }
    static long now() { return System.currentTimeMillis(); }
    static BigDecimal money(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP); }
    static BigDecimal dec(double v) { return BigDecimal.valueOf(v).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros(); }
    static BigDecimal decimal(JsonNode n, String k, BigDecimal dflt) { return n.hasNonNull(k) ? n.get(k).decimalValue() : dflt; }

    static ObjectNode o(Object... kv) {
        ObjectNode n = JSON.createObjectNode();
        for (int i = 0; i < kv.length; i += 2) put(n, (String) kv[i], kv[i + 1]);
        return n;
    }

    static void put(ObjectNode n, String k, Object v) {
        if (v == null) return;
        if (v instanceof JsonNode j) n.set(k, j);
        else if (v instanceof String s) n.put(k, s);
        else if (v instanceof Integer x) n.put(k, x);
        else if (v instanceof Long x) n.put(k, x);
        else if (v instanceof Double x) n.put(k, x);
        else if (v instanceof Float x) n.put(k, x);
        else if (v instanceof BigDecimal x) n.put(k, x);
        else if (v instanceof Boolean x) n.put(k, x);
        else n.set(k, JSON.valueToTree(v));
    }

    static ArrayNode arr(Collection<?> items) {
        ArrayNode a = JSON.createArrayNode();
        for (Object i : items) a.add(i instanceof JsonNode j ? j : JSON.valueToTree(i));
        return a;
    }

    /** Copies the fields the app sent, except the ones only the server sets. */
    static void copy(JsonNode from, ObjectNode to, String... keep) {
        Set<String> protectedKeys = Set.of(keep);
        from.fields().forEachRemaining(e -> { if (!protectedKeys.contains(e.getKey())) to.set(e.getKey(), e.getValue()); });
    }

    static String duration(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A long field of a request body, under the first of the names that is present. */
    static Long longOf(JsonNode n, String... names) {
        for (String k : names) if (n.hasNonNull(k)) {
            JsonNode v = n.get(k);
            if (v.isNumber()) return v.asLong();
            if (v.isTextual()) return v.asText().matches("-?\\d+") ? Long.valueOf(v.asText()) : java.time.Instant.parse(v.asText()).toEpochMilli();
        }
        return null;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String speed(double kw) { return kw <= 7.4 ? "SLOW" : kw <= 22 ? "SEMI_FAST" : kw <= 50 ? "FAST" : "ULTRA_FAST"; }

    static int batteryLevel(String level) {
        return switch (level) { case "LEVEL_26_50" -> 25; case "LEVEL_51_75" -> 50; case "LEVEL_76_100" -> 75; default -> 0; };
    }

    static String batteryLevel(int value) {
        return value >= 75 ? "LEVEL_76_100" : value >= 50 ? "LEVEL_51_75" : value >= 25 ? "LEVEL_26_50" : "LEVEL_0_25";
    }

    double batteryOf(long carModelId) {
        for (JsonNode m : seed.get("makers")) for (JsonNode model : m.get("models"))
            if (model.get("id").asLong() == carModelId) return model.get("battery").asDouble();
        return 50;
    }

    Customer customer(long id) {
        Customer c = customers.get(id);
        if (c == null) throw new StandInServer.Fail("USER_IS_NOT_REGISTERED");
        return c;
    }

    Customer byEmail(String email) {
        if (email == null) return null;
        for (Customer c : customers.values())
            if (c.email().equalsIgnoreCase(email.trim()) && !c.status().equals("DELETED")) return c;
        return null;
    }

    Station station(Long id) {
        Station s = id == null ? null : stations.get(id);
        if (s == null) throw new StandInServer.Fail("STATION_NOT_FOUND");
        return s;
    }

    Sock sock(Long id) {
        Sock s = id == null ? null : sockets.get(id);
        if (s == null) throw new StandInServer.Fail("STATION_NOT_FOUND");
        return s;
    }

    String visibleCardNumber() { return sp.get("iso2").asText() + "-" + sp.get("code").asText() + "-" + (100000 + next()); }

    // ---- customers ------------------------------------------------------------------------------

    Customer newCustomer(ObjectNode detail, String password) {
        long id = next();
        ObjectNode d = o("id", id, "memberId", id, "currency", sp.get("currency").asText(), "billingSpCurrencyId", 1,
                "userLocale", "en", "gender", "NOT_SPECIFIED", "memberRole", "PRIMARY_MEMBER", "emailInvitationStatus", "NOT_INVITED",
                "userUserStateUserStatus", "REGISTERED", "guid", UUID.randomUUID().toString(), "b2bAccountType", false,
                "subscribeToEmailUpdates", false, "userAcceptedProfiling", false, "shippingAddressSameAsBillingAddress", true,
                "billingAddressCountryId", sp.get("countryId").asLong(), "billingAddressCountryIso2Code", sp.get("iso2").asText(),
                "billingAddressCity", sp.get("city").asText());
        copy(detail, d, "id", "memberId", "userPassword", "guid", "userUserStateUserStatus", "payingCustomerId", "cards", "customerCars");
        Customer c = new Customer(id, d);
        c.password = password;
        customers.put(id, c);
        return c;
    }

    /** The customer as the app reads it, with cards and cars. */
    ObjectNode detail(Customer c) {
        ObjectNode d = c.d.deepCopy();
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode card : cards.of(c.payer())) if (card.path("customerDetailId").asLong() == c.id) mine.add(card);
        d.set("cards", arr(mine));
        d.set("customerCars", arr(cars.of(c.id)));
        return d;
    }

    ObjectNode simpleUser(Customer c) { return o("id", c.id, "name", c.email(), "businessModelDto", detail(c)); }

    String newCode() { return String.format("%06d", random.nextInt(1_000_000)); }

    /** What the real server would e-mail (codes, tokens): printed, and kept per address for tests. */
    final Map<String, List<String>> outbox = new HashMap<>();

    void mail(String to, String what) {
        outbox.computeIfAbsent(to.toLowerCase(java.util.Locale.ROOT), k -> new ArrayList<>()).add(what);
        System.out.println("[stand-in] mail to " + to + ": " + what);
    }

    // ---- plans, contracts, payment --------------------------------------------------------------

    JsonNode plan(Long id) {
        JsonNode p = id == null ? null : plans.get(id);
        if (p == null) throw new StandInServer.Fail("NO_PLAN_WAS_FOUND");
        return p;
    }

    JsonNode planByCode(String code) {
        for (JsonNode p : plans.values()) if (p.get("planCode").asText().equalsIgnoreCase(code)) return p;
        return plans.values().iterator().next();
    }

    /** The plan a caller's prices follow: the one asked for, else the payer's newest active contract, else the default plan. */
    JsonNode planFor(Long customerId, Long askedPlanId) {
        if (askedPlanId != null && plans.containsKey(askedPlanId)) return plans.get(askedPlanId);
        if (customerId != null && customers.containsKey(customerId)) {
            List<ObjectNode> own = activeContracts(customers.get(customerId).payer());
            if (!own.isEmpty()) return plans.get(own.get(own.size() - 1).get("billingPlanId").asLong());
        }
        return plans.values().iterator().next();
    }

    List<ObjectNode> activeContracts(long payer) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode k : contracts.of(payer)) if (k.path("contractStatus").asText().equals("ACTIVE")) out.add(k);
        return out;
    }

    static double kwhRate(JsonNode plan, String speed) {
        return plan.get(switch (speed) { case "FAST" -> "dc"; case "ULTRA_FAST" -> "hpc"; default -> "ac"; }).asDouble();
    }

    String balanceType(JsonNode plan) { return plan.get("monthlyFee").asDouble() > 0 ? "PRE_PAID" : "POST_PAID"; }

    ObjectNode planDto(JsonNode p) {
        long id = p.get("id").asLong();
        ArrayNode products = JSON.createArrayNode();
        products.add(o("id", id * 10 + 1, "billingPlanId", id, "billingPlanName", p.get("name").asText(), "billingProductType", "SUBSCRIPTION_FEE",
                "billingProductCategoryType", "SUBSCRIPTION_FEES", "price", money(p.get("monthlyFee").asDouble()), "billingPlanBillingSpCurrencyId", 1));
        products.add(o("id", id * 10 + 2, "billingPlanId", id, "billingPlanName", p.get("name").asText(), "billingProductType", "RFID_CARD_PURCHASE",
                "billingProductCategoryType", "CARDS", "price", money(p.get("cardPrice").asDouble()), "billingPlanBillingSpCurrencyId", 1));
        products.add(o("id", id * 10 + 3, "billingPlanId", id, "billingPlanName", p.get("name").asText(), "billingProductType", "ENERGY_FEE",
                "billingProductCategoryType", "CHARGING_FEES", "price", money(p.get("ac").asDouble()), "billingPlanBillingSpCurrencyId", 1));
        return o("id", id, "name", p.get("name").asText(), "planCode", p.get("planCode").asText(), "displayCode", p.get("displayCode").asText(),
                "filterDisplayCode", p.get("displayCode").asText(), "description", p.get("description").asText(), "mobileDesc", p.get("description").asText(),
                "billingPlanType", "CUSTOMER", "balanceType", balanceType(p), "currency", sp.get("currency").asText(), "billingSpCurrencyId", 1,
                "fixedInitialPaymentAmount", balanceType(p).equals("PRE_PAID") ? money(20) : null, "billingPlanProducts", products,
                "active", true, "hiddenFromDriver", false, "displayOnly", false, "showOnRegistration", true, "showInFilterList", true,
                "allowSelectionWithoutPaymentMethod", false, "requiresVin", false, "showVinInputToDriver", false, "supportsEligibility", false,
                "termsAgreementText", "I agree to the " + p.get("name").asText() + " plan terms.");
    }

    ObjectNode tariffs(JsonNode p) {
        ObjectNode map = JSON.createObjectNode();
        Set<String> seen = new HashSet<>();
        for (Sock s : sockets.values()) {
            String sp = speed(s.kw), key = "{\"chargingSpeed\":\"" + sp + "\",\"socketType\":\"" + s.type + "\"}";
            if (seen.add(key)) map.set(key, JSON.createArrayNode().add(o("billingPlanProductId", p.get("id").asLong() * 10 + 3,
                    "billingTariffName", p.get("name").asText() + " " + sp, "billingTariffCurrency", "EUR", "chargingSpeed", sp, "socketType", s.type,
                    "billingTariffFirstLevelPeriodKWHRate", money(kwhRate(p, sp)), "billingTariffTransactionFee", money(p.get("sessionFee").asDouble()))));
        }
        return map;
    }

    ObjectNode addContract(Customer c, long planId, String vin, String coupon, long at) {
        JsonNode p = plan(planId);
        for (ObjectNode k : activeContracts(c.payer()))
            if (k.get("billingPlanId").asLong() == planId) throw new StandInServer.Fail("INVALID_REQUEST_DATA", "billingPlanId", 200);
        double fee = p.get("monthlyFee").asDouble();
        ArrayNode productList = JSON.createArrayNode();
        productList.add(o("billingPlanProductBillingPlanId", planId, "billingPlanProductId", planId * 10 + 3,
                "billingPlanProductBillingProductType", "ENERGY_FEE", "billingPlanProductPaymentTerm", "EVERY_USAGE",
                "billingPlanProductPrice", money(p.get("ac").asDouble()), "billingPlanProductTariffDtosMap", tariffs(p), "customerId", c.payer()));
        productList.add(o("billingPlanProductBillingPlanId", planId, "billingPlanProductId", planId * 10 + 1,
                "billingPlanProductBillingProductType", "SUBSCRIPTION_FEE", "billingPlanProductPaymentTerm", "MONTHLY",
                "billingPlanProductPrice", money(fee), "customerId", c.payer(), "nextBillingDate", at + 30 * DAY));
        productList.add(o("billingPlanProductBillingPlanId", planId, "billingPlanProductId", planId * 10 + 2,
                "billingPlanProductBillingProductType", "RFID_CARD_PURCHASE", "billingPlanProductPaymentTerm", "ONE_TIME",
                "billingPlanProductPrice", money(p.get("cardPrice").asDouble()), "customerId", c.payer()));
        ObjectNode k = contracts.add(c.payer(), o("activationDate", at, "createdOn", at, "billingCustomerContractProductDtos", productList,
                "billingPlanAllowSelectionWithoutPaymentMethod", false, "billingPlanBalanceType", balanceType(p),
                "billingPlanDisplayCode", p.get("displayCode").asText(), "billingPlanId", planId, "contractStatus", "ACTIVE",
                "couponCode", coupon, "customerDetailId", c.payer(), "inherited", false, "vinVin", vin,
                "minimumTermEndDate", fee > 0 ? Instant.ofEpochMilli(at).atZone(ZONE).plusMonths(12).toInstant().toEpochMilli() : null));
        k.put("contractId", "C-" + k.get("id").asLong());
        k.put("billingPlanExitFromPlanPenaltyAmount", etf(k));
        c.wallet.put("lastCalculatedBalanceType", balanceType(p));
        if (fee > 0) bill(c, "SUBSCRIPTION_FEE", "SUBSCRIPTION_FEES", money(fee), at, p.get("displayCode").asText());
        return k;
    }

    /** Early termination fee: the monthly fee for each calendar month left of the minimum term (a month begun counts). */
    BigDecimal etf(ObjectNode contract) {
        long end = contract.path("minimumTermEndDate").asLong(0);
        if (end <= now()) return money(0);
        double fee = plan(contract.get("billingPlanId").asLong()).get("monthlyFee").asDouble();
        ZonedDateTime from = Instant.ofEpochMilli(now()).atZone(ZONE), to = Instant.ofEpochMilli(end).atZone(ZONE);
        long months = ChronoUnit.MONTHS.between(from, to);
        return money((from.plusMonths(months).isBefore(to) ? months + 1 : months) * fee);
    }

    /** Closes a contract; within its minimum term the early termination fee is billed. */
    BigDecimal closeContract(Customer c, ObjectNode k, String status) {
        BigDecimal etf = etf(k);
        k.put("contractStatus", status).put("endDate", now());
        if (etf.signum() > 0) bill(c, "EARLY_TERMINATION_FEE", "PENALTIES", etf, now(), null);
        return etf;
    }

    boolean hasValidCard(long payer) {
        for (ObjectNode b : billingCards.of(payer)) if (!b.path("isExpired").asBoolean()) return true;
        return false;
    }

    ObjectNode saveBillingCard(Customer c, JsonNode sent) {
        ObjectNode card = sent.hasNonNull("id") ? billingCards.get(c.payer(), sent.get("id").asLong(), "CARD_NOT_FOUND") : JSON.createObjectNode();
        copy(sent, card, "id", "isDefault", "isExpired", "cardNumber");
        String number = sent.path("cardNumber").asText("").replaceAll("\\D", "");
        if (number.length() >= 12) {
            if (!luhn(number)) throw new StandInServer.Fail("CREDIT_CARD_IS_NOT_VALID", "cardNumber", 200);
            card.put("cardNumber", "************" + number.substring(number.length() - 4));
            if (!card.hasNonNull("cardType")) card.put("cardType", switch (number.charAt(0)) {
                case '4' -> "VISA"; case '5', '2' -> "MASTERCARD"; case '3' -> "AMERICAN_EXPRESS"; case '6' -> "DISCOVER"; default -> "BANKCARD"; });
        } else if (!card.hasNonNull("cardNumber")) {
            card.put("cardNumber", sent.path("cardNumber").asText("****"));
        }
        YearMonth expiry = YearMonth.of(card.path("expiryYear").asInt(2099), Math.max(1, Math.min(12, card.path("expiryMonth").asInt(12))));
        if (expiry.isBefore(YearMonth.now(ZONE))) throw new StandInServer.Fail("CREDIT_CARD_IS_EXPIRED", "expiryMonth", 200);
        card.put("isExpired", false).put("paymentMethodType", "CREDIT_CARD").put("currency", "EUR").put("managedByExternalGateway", false);
        card.put("customerDetailFirstName", c.d.path("firstName").asText()).put("customerDetailLastName", c.d.path("lastName").asText())
                .put("customerDetailEmail", c.email());
        if (!card.has("id")) {
            card.put("isDefault", billingCards.of(c.payer()).isEmpty());
            billingCards.add(c.payer(), card);
        }
        return card;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Books an amount to the payer: a debit (positive) is taken from the wallet, or from the card on file. */
    ObjectNode bill(Customer c, String product, String category, BigDecimal amount, long at, String planCode) {
        Customer payer = customer(c.payer());
        BigDecimal balance = payer.wallet.get("accountBalance").decimalValue();
        String status;
        if (amount.signum() <= 0 || balance.compareTo(amount) >= 0) {
            balance = balance.subtract(amount); status = "PAID";
        } else if (hasValidCard(payer.id)) {
            status = "PAID";
        } else {
            balance = balance.subtract(amount); status = "NOT_PAID";
        }
        payer.wallet.put("accountBalance", balance);
        if (c.id != payer.id) {
            ObjectNode memberWallet = memberWallet(c);
            memberWallet.put("usedMonthlyCreditLimit", memberWallet.get("usedMonthlyCreditLimit").decimalValue().add(amount.max(BigDecimal.ZERO)));
        }
        ObjectNode tx = transactions.add(payer.id, o("firstLineItemBillingProductType", product, "balance", balance,
                "billingPaymentStatus", status, "amount", amount, "currency", "EUR", "provider", sp.get("name").asText(), "createdOn", at,
                "paymentDate", status.equals("PAID") ? at : null, "billingPlanDisplayCode", planCode, "billingProductCategoryType", category,
                "multiInvoicePayment", false, "paymentGatewayBillingErrorCode", "NO_ERROR"));
        tx.put("invoiceId", tx.get("id").asLong()).put("invoiceNumber", 20_000 + tx.get("id").asLong()).put("invoiceDueDate", at + 14 * DAY);
        lineItems.put(tx.get("id").asLong(), new ArrayList<>(List.of(lineItem(product, BigDecimal.ONE, amount, amount))));
        return tx;
    }

    ObjectNode lineItem(String product, BigDecimal quantity, BigDecimal unitPrice, BigDecimal price) {
        return o("id", next(), "billingProductType", product, "billingTransactionCurrency", "EUR", "productQuantity", quantity,
                "grossUnitPrice", unitPrice, "discountRate", money(0), "totalTaxAmount", tax(price), "price", price);
    }

    /** The VAT (21%) contained in a gross amount. */
    static BigDecimal tax(BigDecimal gross) { return gross.multiply(BigDecimal.valueOf(21)).divide(BigDecimal.valueOf(121), 2, RoundingMode.HALF_UP); }

    BigDecimal topUp(Customer c, BigDecimal amount, long at) {
        Customer payer = customer(c.payer());
        ObjectNode tx = bill(payer, "PAYMENT_RECEIVED", "PAYMENTS_AND_REFUNDS", amount.negate(), at, null);
        return tx.get("balance").decimalValue();
    }

    ObjectNode memberWallet(Customer member) {
        ObjectNode w = member.wallet;
        w.put("customerDetailFirstName", member.d.path("firstName").asText()).put("customerDetailLastName", member.d.path("lastName").asText())
                .put("customerDetailMobilePhone", member.d.path("mobilePhone").asText());
        return w;
    }

    ObjectNode wallet(Customer c) {
        Customer payer = customer(c.payer());
        ObjectNode w = memberWallet(payer).deepCopy();
        w.put("haveActiveMonthlyUsageContract", !activeContracts(payer.id).isEmpty());
        BigDecimal credit = BigDecimal.ZERO;
        for (Customer m : customers.values())
            if (m.payer() == payer.id && m.id != payer.id) credit = credit.add(m.wallet.get("monthlyCreditLimit").decimalValue());
        w.put("currentCreditOnAllAccount", credit);
        return w;
    }

    // ---- cars -----------------------------------------------------------------------------------

    ObjectNode saveCar(Customer c, JsonNode sent) {
        ObjectNode car = sent.hasNonNull("id") ? cars.get(c.id, sent.get("id").asLong(), "INVALID_REQUEST_DATA") : JSON.createObjectNode();
        copy(sent, car, "id", "owners");
        long modelId = car.path("carModelId").asLong();
        for (JsonNode m : seed.get("makers")) for (JsonNode model : m.get("models")) if (model.get("id").asLong() == modelId) {
            car.put("carModelName", model.get("name").asText()).put("carModelManufacturerId", m.get("id").asLong())
                    .put("carModelManufacturerName", m.get("name").asText()).set("carModelSocketTypes", model.get("sockets"));
        }
        car.put("customerDetailId", c.id).put("memberId", c.id).put("memberServiceProviderId", sp.get("id").asLong())
                .put("customerDetailFirstName", c.d.path("firstName").asText()).put("customerDetailLastName", c.d.path("lastName").asText());
        if (!car.has("id")) cars.add(c.id, car);
        return car;
    }

    // ---- stations as the app reads them ---------------------------------------------------------

    static String stationStatus(Collection<Sock> socks) {
        boolean charging = false, reserved = false, faulted = true;
        for (Sock s : socks) {
            if (s.status.equals("AVAILABLE") && s.pending.isEmpty()) return "AVAILABLE";
            charging |= s.status.equals("CHARGING") || !s.pending.isEmpty();
            reserved |= s.status.equals("RESERVED");
            faulted &= s.status.equals("FAULTED");
        }
        return charging ? "OCCUPIED" : reserved ? "RESERVED" : faulted ? "FAULTED" : "UNAVAILABLE";
    }

    static List<Sock> socksOf(Site site) {
        List<Sock> all = new ArrayList<>();
        for (Station st : site.stations) all.addAll(st.sockets);
        return all;
    }

    static String maxSpeed(Collection<Sock> socks) {
        double kw = 0;
        for (Sock s : socks) kw = Math.max(kw, s.kw);
        return speed(kw);
    }

    JsonNode owner(long id) {
        for (JsonNode o : seed.get("owners")) if (o.get("id").asLong() == id) return o;
        return JSON.createObjectNode();
    }

    Float average(List<int[]> ratings, int which) {
        int n = 0, sum = 0;
        for (int[] r : ratings) if (r[which] > 0) { n++; sum += r[which]; }
        return n == 0 ? null : (float) sum / n;
    }

    ObjectNode price(Sock s, JsonNode plan) {
        String sp = speed(s.kw);
        return o("id", s.id * 100 + plan.get("id").asLong(), "billingPlanId", plan.get("id").asLong(), "billingSpCurrencyId", 1,
                "billingSpCurrencyCurrency", "EUR", "billingSpCurrencyCountryId", this.sp.get("countryId").asLong(),
                "billingSpCurrencyCountryIso3Code", this.sp.get("iso3").asText(), "chargingSpeed", sp, "currency", "EUR",
                "displayDescription", tariffText(s, plan), "kwhPrice", money(kwhRate(plan, sp)),
                "transactionFee", money(plan.get("sessionFee").asDouble()), "futureReservationFee", money(plan.get("reservePerMinute").asDouble() * 30),
                "firstPeriodFreeTime", 0, "socketType", s.type, "stationId", s.st.id, "stationSocketId", s.id);
    }

    String tariffText(Sock s, JsonNode plan) {
        String text = String.format("€%.2f/kWh", kwhRate(plan, speed(s.kw)));
        double fee = plan.get("sessionFee").asDouble();
        return fee > 0 ? text + String.format(" + €%.2f per session", fee) : text;
    }

    ObjectNode socketDto(Sock s, Long customerId, JsonNode plan) {
        Station st = s.st;
        boolean ac = s.kw <= 22;
        Long reservedFor = s.reservation != null ? Long.valueOf(s.reservation.get("customerDetailId").asLong()) : s.heldFor;
        return o("id", s.id, "stationId", st.id, "socketPrices", JSON.createArrayNode().add(price(s, plan)), "socketTariff", tariffText(s, plan),
                "stationInMaintenance", false, "inMaintenance", false, "name", "Connector " + s.index, "identityKey", s.key(),
                "customerIdentifier", s.charge != null ? s.charge.who() : null, "reservable", true, "reserveNow", true,
                "showExternalCoupons", st.propertyId != null, "socketStatusId", s.status, "stationIdentityKey", st.key, "stationOwnerId", st.owner,
                "stationDisabled", false, "siteDisplayName", st.site.name, "stationCaption", st.caption, "stationDescription", st.model,
                "qrCode", s.key(), "stationAddressCity", sp.get("city").asText(), "stationAddressAddress1", st.site.address,
                "stationLatitude", dec(st.site.lat), "stationLongitude", dec(st.site.lng), "stationLocationTypeId", st.location,
                "stationStationAccessLevelId", st.site.access, "stationStationStatusId", stationStatus(st.sockets), "stationOffline", false,
                "stationIsManaged", true, "adHocReservation", true, "futureReservation", true, "reservedCustomerDetailId", reservedFor,
                "reserved", reservedFor != null, "stationModelSocketId", s.id, "chargingSpeedId", speed(s.kw), "calculatedChargingSpeed", speed(s.kw),
                "maxCurrent", BigDecimal.valueOf(ac ? Math.round(s.kw * 1000 / 400 / Math.sqrt(3)) : Math.round(s.kw * 1000 / 500)),
                "stationModelSocketMaximumPower", (float) s.kw, "maximumPower", (float) s.kw, "stationModelSocketSocketTypeId", s.type,
                "stationModelSocketPlacement", s.index == 1 ? "LEFT" : "RIGHT", "stationModelSocketChargingMode", ac ? "MODE3" : "MODE4",
                "hasTeslaAdapter", false, "chargeTransactionStartTime", s.charge != null ? s.charge.start : null);
    }

    ObjectNode stationDto(Station st, Long customerId, JsonNode plan) {
        ArrayNode socks = JSON.createArrayNode(), reserved = JSON.createArrayNode();
        for (Sock s : st.sockets) {
            socks.add(socketDto(s, customerId, plan));
            if (s.reservation != null && customerId != null && s.reservation.get("customerDetailId").asLong() == customerId) reserved.add(s.reservation);
        }
        String status = stationStatus(st.sockets);
        JsonNode owner = owner(st.owner);
        return o("id", st.id, "createdOn", now() - 400 * DAY, "accessDoorStatusId", "UNKNOWN", "caption", st.caption,
                "description", st.model + " at " + st.site.name, "latitude", dec(st.site.lat), "longitude", dec(st.site.lng),
                "locationTypeId", st.location, "isManaged", true, "stationStatusId", status, "stationAccessLevelId", st.site.access,
                "identityKey", st.key, "offline", false, "qrCode", st.key, "addressCountryName", sp.get("country").asText(),
                "addressCountryId", sp.get("countryId").asLong(), "addressCountryIso3Code", sp.get("iso3").asText(),
                "addressCountryIso2Code", sp.get("iso2").asText(), "addressAddress1", st.site.address, "addressCity", sp.get("city").asText(),
                "addressZipCode", st.site.zip, "addressCityIsMandatory", true, "stationDoesNotCommunicate", false, "stationModelName", st.model,
                "chargingSpeedId", maxSpeed(st.sockets), "stationSockets", socks, "openingTimes", st.openingTimes,
                "stationReservations", reserved, "inMaintenance", false, "siteId", st.site.id, "siteName", st.site.name,
                "siteDisplayName", st.site.name, "siteStationAccessLevel", st.site.access, "siteHasGate", false,
                "canRegisterForNotifyWhenAvailable", !status.equals("AVAILABLE"),
                "subscribedForNotifyWhenAvailable", customerId != null && st.notify.contains(customerId), "markForReplacement", false,
                "chargerAverageRating", average(st.ratings, 0), "chargerVoteCount", st.ratings.size(), "stationOwnerId", st.owner, "propertyId", st.propertyId,
                "stationOwnerName", owner.path("companyName").asText(null), "stationOwnerDefaultDriverPlanId", plans.keySet().iterator().next());
    }

    ArrayNode socketTypeData(Site site, JsonNode plan) {
        Map<String, List<Sock>> byType = new LinkedHashMap<>();
        for (Sock s : socksOf(site)) byType.computeIfAbsent(s.type, k -> new ArrayList<>()).add(s);
        ArrayNode out = JSON.createArrayNode();
        byType.forEach((type, socks) -> {
            Sock first = socks.get(0);
            long free = socks.stream().filter(s -> s.status.equals("AVAILABLE") && s.pending.isEmpty()).count();
            String sp = speed(first.kw);
            out.add(o("id", site.id * 100 + out.size(), "kp", money(kwhRate(plan, sp)),
                    "cur", "EUR", "im", true, "frf", money(plan.get("reservePerMinute").asDouble() * 30),
                    "imn", false, "st", type, "ss", free > 0 ? "AVAILABLE" : "CHARGING", "hta", false,
                    "irn", socks.stream().anyMatch(s -> s.reservation != null), "sts", socks.size(), "asts", (int) free, "mfr", false,
                    "sid", site.id, "fpft", 0, "tf", money(plan.get("sessionFee").asDouble()), "isn", false, "smdid", site.id));
        });
        return out;
    }

    ObjectNode siteList(Site site, Long customerId, JsonNode plan) {
        ArrayNode siteStations = JSON.createArrayNode();
        List<int[]> ratings = new ArrayList<>();
        for (Station st : site.stations) { siteStations.add(stationDto(st, customerId, plan)); ratings.addAll(st.ratings); }
        List<Sock> socks = socksOf(site);
        return o("id", site.id, "siteId", site.id, "dn", site.name, "hg", false, "la", dec(site.lat), "lo", dec(site.lng),
                "ss", stationStatus(socks), "ns", site.stations.size(), "adr1", site.address, "adrc", sp.get("city").asText(),
                "adrcin", sp.get("country").asText(), "smstdlst", socketTypeData(site, plan), "im", true, "imn", false,
                "irn", socks.stream().anyMatch(s -> s.reservation != null), "siteStations", siteStations,
                "sar", average(ratings, 1), "svc", (int) ratings.stream().filter(r -> r[1] > 0).count(), "saq", site.queues);
    }

    ObjectNode siteMap(Site site) {
        List<Sock> socks = socksOf(site);
        String speed = maxSpeed(socks);
        return o("id", site.id, "siteId", site.id, "dn", site.name, "isc", false, "latitude", dec(site.lat), "longitude", dec(site.lng),
                "ss", stationStatus(socks), "scs", speed, "q", site.stations.size(), "currency", "EUR", "haq", site.queues,
                "isf", speed.equals("FAST") || speed.equals("ULTRA_FAST"), "sal", site.access, "mfr", false, "hg", false, "im", true,
                "imn", false, "irn", socks.stream().anyMatch(s -> s.reservation != null), "ns", site.stations.size(), "isn", false,
                "stationCaption", site.stations.get(0).caption);
    }

    /** Whether a station passes the map filters the app sends (bounds, connector types, speeds, statuses, plans, access levels). */
    static boolean inFilter(JsonNode q, Collection<Sock> socks, double lat, double lng) {
        JsonNode b = q.path("filterByBounds");
        if (b.hasNonNull("northEastLat") && (lat > b.get("northEastLat").asDouble() || lat < b.get("southWestLat").asDouble()
                || lng > b.get("northEastLng").asDouble() || lng < b.get("southWestLng").asDouble())) return false;
        if (!anyIn(q.path("filterBySocketTypes"), socks, s -> s.type)) return false;
        if (!anyIn(q.path("filterByChargingSpeeds"), socks, s -> speed(s.kw))) return false;
        JsonNode plans = socks.isEmpty() ? null : socks.iterator().next().st.site.plans, wantedPlans = q.path("filterByBillingPlanIds");
        if (!socks.isEmpty() && !Routes.listed(q.path("filterBySiteAccessLevels"), socks.iterator().next().st.site.access, true)) return false;
        if (plans != null && wantedPlans.isArray() && wantedPlans.size() > 0) {
            boolean hit = false;
            for (JsonNode w : wantedPlans) for (JsonNode p : plans) hit |= w.asLong() == p.asLong();
            if (!hit) return false;
        }
        JsonNode statuses = q.has("filterByStationStatuses") ? q.get("filterByStationStatuses") : q.path("filterBySiteStatuses");
        if (statuses.isArray() && statuses.size() > 0) {
            String st = stationStatus(socks);
            boolean hit = false;
            for (JsonNode s : statuses) hit |= s.asText().equals(st);
            if (!hit) return false;
        }
        return !q.path("filterByIsManaged").isBoolean() || q.get("filterByIsManaged").asBoolean();
    }

    private static boolean anyIn(JsonNode wanted, Collection<Sock> socks, java.util.function.Function<Sock, String> f) {
        if (!wanted.isArray() || wanted.size() == 0) return true;
        for (JsonNode w : wanted) for (Sock s : socks) if (w.asText().equals(f.apply(s))) return true;
        return false;
    }

    // ---- the socket as a station reports it -----------------------------------------------------

    ObjectNode socketStatus(Sock s, String status) {
        return o("socketStatus", status, "startChargeCardNumber", s.charge != null ? s.charge.card : null,
                "reservationId", s.reservation != null ? s.reservation.get("id").asLong() : null, "statusEventDate", now(),
                "statusChangedOn", now(), "inMaintenance", false, "isStatusAffectedByBlocksCharging", false, "pendingOperations", s.pending);
    }

    /** Tells every app the socket's state: the station summary, and the refreshed site for the map. */
    void publish(Sock s, String oldStatus) {
        Station st = s.st;
        ObjectNode statuses = JSON.createObjectNode(), keys = JSON.createObjectNode(), charging = JSON.createObjectNode();
        int free = 0;
        for (Sock x : st.sockets) {
            statuses.set(String.valueOf(x.id), socketStatus(x, x.status));
            keys.put(String.valueOf(x.id), x.key());
            if (x.charge != null) charging.put(String.valueOf(x.id), x.charge.who());
            if (x.status.equals("AVAILABLE") && x.pending.isEmpty()) free++;
        }
        String stStatus = stationStatus(st.sockets);
        srv.push(null, "StationStatusSummaryDtoImp", o("id", next(), "stationId", st.id, "serviceProviderId", sp.get("id").asLong(),
                "siteId", st.site.id, "stationSocketId", s.id, "stationChargeTransactionId", s.charge != null ? s.charge.id : null,
                "stationEffectiveProvision", true, "stationIdentityKey", st.key, "stationSocketIdentityKey", s.key(), "numberOfFreeSockets", free,
                "stationIsHidden", false, "stationIsManaged", true, "stationExcluded", false,
                "stationStatusDto", o("isConnectionAvailable", true, "stationStatus", stStatus, "pendingOperations", JSON.createArrayNode(),
                        "inMaintenance", false, "disabled", false),
                "stationSocketStatusDto", socketStatus(s, s.status), "oldStationSocketStatusDto", socketStatus(s, oldStatus),
                "socketStatuses", statuses, "statusEventDate", now(), "changedOn", now(), "stationAccessLevel", st.site.access,
                "socketIdToIdentityKey", keys, "chargingCustomerIdentifiers", charging));
        srv.push(null, "RefreshSiteMapDataDtoMessageImp", o("siteListDataDto", siteList(st.site, null, plans.values().iterator().next())));
        if (oldStatus != null && !oldStatus.equals("AVAILABLE") && s.status.equals("AVAILABLE")) {
            for (Long who : st.notify) if (customers.containsKey(who)) mail(customers.get(who).email(), st.caption + " at " + st.site.name + " is available");
            st.notify.clear();
        }
    }

    void setStatus(Sock s, String status) {
        String old = s.status;
        s.status = status;
        publish(s, old);
    }

    /** What the caller may do on the station's sockets now. */
    ObjectNode capabilities(Station st, Long customerId, String anonymousUuid) {
        Set<String> stationOps = new LinkedHashSet<>(), stationServerOps = new LinkedHashSet<>();
        ObjectNode allowed = JSON.createObjectNode(), pending = JSON.createObjectNode(), serverOps = JSON.createObjectNode();
        for (Sock s : st.sockets) {
            Set<String> ops = new LinkedHashSet<>(), srvOps = new LinkedHashSet<>();
            boolean mineReserved = customerId != null && ((s.reservation != null && s.reservation.get("customerDetailId").asLong() == customerId)
                    || customerId.equals(s.heldFor));
            boolean mineCharging = s.charge != null && (customerId != null ? customerId.equals(s.charge.customerId) : s.charge.uuid.equals(anonymousUuid));
            if (s.pending.isEmpty()) {
                if (s.status.equals("AVAILABLE") || (s.status.equals("RESERVED") && mineReserved)) {
                    ops.add("START_CHARGE_FROM_SERVER");
                    if (customerId != null) { ops.add("AUTO_CHARGE_ENROLLMENT"); ops.add("CARD_ENROLLMENT"); }
                }
                if (s.status.equals("CHARGING") && mineCharging) { ops.add("STOP_CHARGE_FROM_SERVER"); ops.add("CHARGE_FULL_SPEED"); ops.add("START_CHARGE_NOW"); }
            }
            if (customerId != null) {
                if (s.status.equals("AVAILABLE")) { srvOps.add("RESERVE_SOCKET_NOW"); srvOps.add("RESERVE_SOCKET_BY_DATE"); }
                if (mineReserved && s.reservation != null) srvOps.add("CANCEL_SOCKET_RESERVATION");
                if (!s.status.equals("AVAILABLE")) srvOps.add("NOTIFY_ME_WHEN_STATION_AVAILABLE");
            }
            allowed.set(String.valueOf(s.id), arr(ops));
            pending.set(String.valueOf(s.id), arr(s.pending));
            serverOps.set(String.valueOf(s.id), arr(srvOps));
            stationOps.addAll(ops);
            stationServerOps.addAll(srvOps);
        }
        return o("allowedStationOperations", arr(stationOps), "allowedSocketOperations", allowed, "pendingStationOperations", JSON.createArrayNode(),
                "pendingSocketOperations", pending, "allowedStationServerStationOperations", arr(stationServerOps),
                "allowedStationServerSocketOperations", serverOps);
    }

    // ---- charging -------------------------------------------------------------------------------

    /** Checks a start on the socket for the customer (null: a guest with a one-time payment). */
    void checkStart(Sock s, Customer c) {
        if (s.charge != null || !s.pending.isEmpty() || s.status.equals("FAULTED") || s.status.equals("UNAVAILABLE"))
            throw new StandInServer.Fail("STATION_RESERVED_TO_OTHER_CUSTOMER");
        boolean mine = c != null && ((s.reservation != null && s.reservation.get("customerDetailId").asLong() == c.id) || Long.valueOf(c.id).equals(s.heldFor));
        if (s.status.equals("RESERVED") && !mine) throw new StandInServer.Fail("STATION_RESERVED_TO_OTHER_CUSTOMER");
        if (c != null && !c.status().equals("ACTIVE")) throw new StandInServer.Fail("USER_IS_NOT_ACTIVE");
    }

    ObjectNode pendingOp(Sock s, String op) {
        s.pending.add(op);
        publish(s, s.status);
        return o("operationStatus", "PENDING");
    }

    Charge openCharge(Sock s, Customer c, long at) {
        Charge ch = new Charge();
        ch.sock = s; ch.start = at; ch.mark = at;
        JsonNode plan = planFor(c != null ? c.id : null, null);
        ch.rate = kwhRate(plan, speed(s.kw)); ch.fee = plan.get("sessionFee").asDouble();
        ch.planName = plan.get("name").asText(); ch.planCode = plan.get("displayCode").asText();
        if (c != null) {
            ch.customerId = c.id; ch.payerId = c.payer(); ch.discount = c.discountRate.doubleValue();
            ch.prefs = c.prefs != null ? c.prefs.deepCopy() : null;
            for (ObjectNode card : cards.of(c.payer()))
                if (card.path("customerDetailId").asLong() == c.id && card.path("cardStatus").asText().equals("ACTIVE")) ch.card = card.path("visibleNumber").asText();
            if (ch.prefs != null && ch.prefs.path("customerCarId").asLong() > 0) ch.carId = ch.prefs.get("customerCarId").asLong();
            else if (!cars.of(c.id).isEmpty()) ch.carId = cars.of(c.id).get(0).get("id").asLong();
        }
        ch.setPower(ch.prefs != null && !ch.prefs.path("boostCharging").asBoolean() ? s.kw / 2 : s.kw, at);
        s.charge = ch;
        charges.add(ch);
        return ch;
    }

    /** The station starts charging: the socket reports CHARGING and the customer hears of it. */
    void startCharging(Sock s, Customer c, String uuid, String card, BigDecimal discount, String device) {
        s.pending.remove("START_CHARGE_FROM_SERVER");
        if (s.charge != null || s.status.equals("FAULTED")) { publish(s, s.status); return; }
        Charge ch = openCharge(s, c, now());
        if (uuid != null) { ch.uuid = uuid; ch.card = card; ch.discount = discount.doubleValue(); ch.device = device; }
        if (s.reservation != null) {
            s.reservation.put("previousReservationStatus", "ACTIVE").put("reservationStatus", "FULLFIED").put("stationChargeTransactionId", ch.id);
            unreserved(s.reservation);
            s.reservation = null;
        }
        if (s.heldFor != null) { // the queue entry is used: the driver's app drops its queue and the hold
            for (QueueEntry e : new ArrayList<>(queue)) if (e.matched == s) {
                queue.remove(e);
                pushQueue(e.customerId, e, "FULFILLED");
                unreserved(reservationDto(s, customer(e.customerId), "FULLFIED", e.matchedAt, now()).put("id", e.id)
                        .put("previousReservationStatus", "ACTIVE").put("stationChargeTransactionId", ch.id));
            }
            s.heldFor = null;
        }
        setStatus(s, "CHARGING");
        if (c != null) srv.push(c.id, "CustomerDetailChargeEventDtoImp", o("customerDetailId", c.id, "serviceProviderId", sp.get("id").asLong(),
                "customerCurrentlyCharging", true));
    }

    /** The charge ends: the energy and cost are booked and the socket is free again. */
    ObjectNode finishCharge(Charge ch, long at, boolean tell) {
        Sock s = ch.sock;
        ch.setPower(0, at);
        ch.stop = at;
        s.pending.remove("STOP_CHARGE_FROM_SERVER");
        if (s.charge == ch) s.charge = null;
        BigDecimal cost = ch.cost(at);
        Long payer = ch.payerId;
        ObjectNode tx = null;
        if (payer != null) {
            tx = bill(customer(ch.customerId), "ENERGY_FEE", "CHARGING_FEES", cost, at, ch.planCode);
            List<ObjectNode> items = lineItems.get(tx.get("id").asLong());
            items.clear();
            BigDecimal energy = BigDecimal.valueOf(ch.energy).setScale(3, RoundingMode.HALF_UP);
            items.add(lineItem("ENERGY_FEE", energy, money(ch.rate), money(ch.energy * ch.rate)).put("discountRate", money(ch.discount)));
            if (ch.fee > 0) items.add(lineItem("TRANSACTION_FEE", BigDecimal.ONE, money(ch.fee), money(ch.fee)));
            ch.billingTxId = tx.get("id").asLong();
        }
        ObjectNode stop = o("id", ch.billingTxId != null ? ch.billingTxId : ch.id, "billingPlanName", ch.planName, "chargeAmount", cost,
                "createdOn", at, "currency", "EUR", "customerDetailId", ch.customerId, "duration", duration(at - ch.start),
                "overtimePenalty", money(0), "payingCustomerDetailId", payer, "serviceProviderId", sp.get("id").asLong(), "startOn", ch.start,
                "stationId", s.st.id, "stationSocketId", s.id, "stoppedOn", at, "totalEnergy", BigDecimal.valueOf(ch.energy).setScale(3, RoundingMode.HALF_UP),
                "transactionId", ch.id);
        if (tell) {
            if (s.status.equals("CHARGING")) { // a driver queued at the site gets the socket at once, else it is free
                s.status = "AVAILABLE";
                matchQueues();
                if (s.heldFor == null) publish(s, "CHARGING");
            } else publish(s, s.status);
            if (ch.customerId != null) {
                Customer p = customer(payer);
                srv.push(ch.customerId, "DriverBillingStopChargeDtoMessageImp", stop.deepCopy().put("entityId", ch.id)
                        .put("smartChargingSavings", savings(ch)).put("accountBalance", p.wallet.get("accountBalance").decimalValue())
                        .put("usedMonthlyCreditLimit", customer(ch.customerId).wallet.get("usedMonthlyCreditLimit").decimalValue()));
                srv.push(ch.customerId, "CustomerDetailChargeEventDtoImp", o("customerDetailId", ch.customerId,
                        "serviceProviderId", sp.get("id").asLong(), "customerCurrentlyCharging", false));
            } else {
                srv.push(StandInServer.GUESTS, "OtpBillingStopChargeDtoMessageImp", stop); // to the guests, not to logged-in drivers
            }
            matchQueues();
        }
        return stop;
    }

    BigDecimal savings(Charge ch) {
        double eco = 0;
        for (ObjectNode p : energyPoints(ch)) if (p.get("energyMgmtPowerMode").asText().equals("ECO")) eco += p.get("suppliedEnergy").asDouble() / 1000;
        return money(eco * 0.08);
    }

    Charge chargeOf(Customer c, Long socketId) {
        for (Charge ch : charges)
            if (ch.stop == 0 && Objects.equals(ch.customerId, c.id) && (socketId == null || ch.sock.id == socketId)) return ch;
        return null;
    }

    Charge chargeByUuid(String uuid) {
        for (Charge ch : charges) if (ch.uuid.equals(uuid)) return ch;
        throw new StandInServer.Fail("INVALID_REQUEST_DATA", "uuid", 200);
    }

    ObjectNode estimation(Charge ch) {
        long t = ch.end();
        return o("billingPlanDisplayCode", ch.planCode, "cost", ch.cost(t), "currency", "EUR", "customerDetailId", ch.customerId,
                "duration", t - ch.start, "rateEstimation", (float) (ch.stop > 0 ? 0 : ch.power), "reportedSoc", (float) ch.soc(t),
                "stationChargeTransactionId", ch.id, "stationSocketId", ch.sock.id, "totalKw", (float) ch.energyAt(t),
                "payingCustomerDetailId", ch.payerId, "serviceProviderId", sp.get("id").asLong(), "locale", "en", "receiveMemberNotification", false);
    }

    /** The charge's smart charging as the socket page shows it: the mode it runs in (half power: savings) and the departure. */
    ObjectNode durationInfo(Charge ch) {
        ObjectNode prefs = (ch.prefs != null ? ch.prefs : defaultPrefs()).deepCopy().put("boostCharging", ch.power >= ch.sock.kw);
        return o("txToken", ch.uuid, "txDuration", ch.end() - ch.start, "boostEnabled", true,
                "chargingPreferencesDto", prefs, "transactionId", ch.id);
    }

    static ObjectNode defaultPrefs() {
        return o("departureHour", 7, "departureMinute", 0, "customerCarId", 0L, "startBatteryLevel", "LEVEL_0_25", "boostCharging", false);
    }

    /** Five-minute steps of the charge: the energy supplied (Wh) and whether smart charging held it back. */
    List<ObjectNode> energyPoints(Charge ch) {
        List<ObjectNode> out = new ArrayList<>();
        long end = ch.end();
        for (long t = ch.start; t < end; t += 5 * MIN) {
            long to = Math.min(end, t + 5 * MIN);
            double kwh = 0, lowest = ch.sock.kw;
            for (int i = 0; i < ch.segments.size(); i++) {
                double from = Math.max(t, ch.segments.get(i)[0]);
                double until = Math.min(to, i + 1 < ch.segments.size() ? ch.segments.get(i + 1)[0] : end);
                if (until > from) {
                    kwh += ch.segments.get(i)[1] * (until - from) / HOUR;
                    lowest = Math.min(lowest, ch.segments.get(i)[1]);
                }
            }
            out.add(o("timestamp", t, "energyMgmtPowerMode", lowest < ch.sock.kw ? "ECO" : "FULL_POWER", "suppliedEnergy", (float) (kwh * 1000)));
        }
        return out;
    }

    ObjectNode historyRow(Charge ch) {
        Station st = ch.sock.st;
        Customer c = ch.customerId != null ? customers.get(ch.customerId) : null;
        return o("id", ch.id, "startOn", ch.start, "stoppedOn", ch.stop > 0 ? ch.stop : null, "duration", duration(ch.end() - ch.start),
                "startInitiator", "MOBILE", "stationId", st.id, "caption", st.caption, "siteName", st.site.name, "socketType", ch.sock.type,
                "addressAddress1", st.site.address, "addressCity", sp.get("city").asText(), "addressCountryName", sp.get("country").asText(),
                "startCardCardType", ch.card != null ? "RFID" : "VIRTUAL", "startCardVisibleCardNumber", ch.card,
                "startCardLastNameFirstName", c != null ? c.d.path("lastName").asText() + " " + c.d.path("firstName").asText() : null,
                "billingPlanDisplayCode", ch.planCode, "totalEnergy", BigDecimal.valueOf(ch.energyAt(ch.end()) * 1000).setScale(0, RoundingMode.HALF_UP), // Wh
                "cost", ch.cost(ch.end()), "totalTachometerPrice", ch.cost(ch.end()), "currency", "EUR");
    }

    // ---- reservations ---------------------------------------------------------------------------

    ObjectNode reservationDto(Sock s, Customer c, String status, long start, long end) {
        Station st = s.st;
        return o("customerDetailId", c.id, "reservationStatus", status, "startOn", start, "endOn", end, "stationId", st.id,
                "stationCaption", st.caption, "stationSiteDisplayName", st.site.name, "stationSocketId", s.id, "stationSocketName", "Connector " + s.index,
                "stationAddressAddress1", st.site.address, "stationAddressCity", sp.get("city").asText(),
                "stationAddressCountryName", sp.get("country").asText(), "reservationNowTermBillingTariffCurrency", "EUR");
    }

    void hold(Sock s, ObjectNode reservation) {
        s.reservation = reservation;
        setStatus(s, "RESERVED");
        srv.push(reservation.get("customerDetailId").asLong(), "SocketReservationDtoMessageImp",
                o("serviceProviderId", sp.get("id").asLong(), "stationReservationDto", reservation));
    }

    /** Tells the holder's app that the reservation no longer holds the socket (the app's socket page reads its reserved flag first). */
    void unreserved(ObjectNode reservation) {
        srv.push(reservation.get("customerDetailId").asLong(), "SocketReservationCanceledDtoMessageImp",
                o("serviceProviderId", sp.get("id").asLong(), "stationReservationDto", reservation, "applyCancellationFee", false));
    }

    void release(Sock s, ObjectNode reservation, boolean feeApplied) {
        if (s.reservation == reservation) {
            s.reservation = null;
            if (s.status.equals("RESERVED")) setStatus(s, s.heldFor != null ? "RESERVED" : "AVAILABLE");
        }
        srv.push(reservation.get("customerDetailId").asLong(), "SocketReservationCanceledDtoMessageImp",
                o("serviceProviderId", sp.get("id").asLong(), "stationReservationDto", reservation,
                        "applyCancellationFee", feeApplied));
        matchQueues();
    }

    // ---- site queues ----------------------------------------------------------------------------

    /** The first driver queued for a connector type gets the next free socket of that type. */
    void matchQueues() {
        for (QueueEntry e : queue) {
            if (e.matched != null) continue;
            for (Sock s : socksOf(sites.get(e.siteId))) {
                if (s.type.equals(e.type) && s.status.equals("AVAILABLE") && s.pending.isEmpty() && s.heldFor == null && firstWaiting(e)) {
                    e.matched = s; e.matchedAt = now(); e.status = "IN_PROGRESS";
                    s.heldFor = e.customerId;
                    setStatus(s, "RESERVED");
                    break;
                }
            }
        }
        for (QueueEntry e : queue) pushQueue(e.customerId, e, e.status);
    }

    private boolean firstWaiting(QueueEntry e) {
        for (QueueEntry other : queue) {
            if (other == e) return true;
            if (other.matched == null && other.siteId == e.siteId && other.type.equals(e.type)) return false;
        }
        return true;
    }

    int position(QueueEntry e) {
        if (e.matched != null) return 0;
        int p = 1;
        for (QueueEntry other : queue) {
            if (other == e) break;
            if (other.matched == null && other.siteId == e.siteId && other.type.equals(e.type)) p++;
        }
        return p;
    }

    ObjectNode queueDto(QueueEntry e, String status) {
        Site site = sites.get(e.siteId);
        long stationsWithType = site.stations.stream().filter(st -> st.sockets.stream().anyMatch(s -> s.type.equals(e.type))).count();
        return o("numberOfStations", (int) stationsWithType, "position", position(e), "positionInQueue", position(e),
                "matchedStation", e.matched != null ? stationDto(e.matched.st, e.customerId, planFor(e.customerId, null)) : null,
                "matchedSocketId", e.matched != null ? e.matched.id : null, "driverQueueStatus", status, "maxChargeTime", 120,
                "maxTimeToRespond", 5, "reserveTimeToStartCharge", 10, "siteId", site.id, "siteName", site.name,
                "stationsInQueue", (int) queue.stream().filter(x -> x.siteId == e.siteId).count());
    }

    void pushQueue(long customerId, QueueEntry e, String status) {
        boolean queued = queue.contains(e);
        srv.push(customerId, "SiteChargingQueueUpdateMessage", o("customerDetailId", customerId,
                "siteChargingQueue", queueDto(e, status), "hasSiteChargingQueue", queued));
    }

    QueueEntry queueOf(long customerId) {
        for (QueueEntry e : queue) if (e.customerId == customerId) return e;
        return null;
    }

    void unholdQueue(QueueEntry e) {
        if (e.matched != null && Long.valueOf(e.customerId).equals(e.matched.heldFor)) {
            e.matched.heldFor = null;
            if (e.matched.status.equals("RESERVED") && e.matched.reservation == null) setStatus(e.matched, "AVAILABLE");
        }
    }

    // ---- statements -----------------------------------------------------------------------------

    static YearMonth month(long t) { return YearMonth.from(java.time.Instant.ofEpochMilli(t).atZone(ZONE)); }

    ObjectNode statement(Customer c, YearMonth m) {
        long from = m.atDay(1).atStartOfDay(ZONE).toInstant().toEpochMilli(), to = m.plusMonths(1).atDay(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
        Map<String, BigDecimal> byCategory = new LinkedHashMap<>();
        BigDecimal startBalance = null, endBalance = BigDecimal.ZERO, usage = BigDecimal.ZERO;
        List<Long> affected = new ArrayList<>();
        for (ObjectNode tx : transactions.of(c.payer())) {
            long at = tx.get("createdOn").asLong();
            BigDecimal amount = tx.get("amount").decimalValue(), balance = tx.get("balance").decimalValue();
            if (at < from) { endBalance = balance; continue; }
            if (at >= to) continue;
            if (startBalance == null) startBalance = balance.add(amount);
            endBalance = balance;
            affected.add(tx.get("id").asLong());
            byCategory.merge(tx.get("billingProductCategoryType").asText(), amount, BigDecimal::add);
            if (amount.signum() > 0) usage = usage.add(amount);
        }
        if (startBalance == null) startBalance = endBalance;
        double kwh = 0, hours = 0;
        int sessions = 0;
        Set<Long> stationIds = new HashSet<>();
        for (Charge ch : charges) {
            if (!Objects.equals(ch.payerId, c.payer()) || ch.stop == 0 || ch.stop < from || ch.stop >= to) continue;
            kwh += ch.energy; hours += (ch.stop - ch.start) / (double) HOUR; sessions++; stationIds.add(ch.sock.st.id);
        }
        long id = m.getYear() * 100L + m.getMonthValue();
        ArrayNode cats = JSON.createArrayNode();
        int order = 0;
        for (Map.Entry<String, BigDecimal> e : byCategory.entrySet()) {
            BigDecimal tax = tax(e.getValue());
            cats.add(o("billingTransactionMonthlyStatementId", id, "billingProductCategoryType", e.getKey(), "amount", e.getValue().subtract(tax),
                    "totalTaxAmount", tax, "totalAmount", e.getValue(), "billingProductCategoryIsAccountActivity", true,
                    "billingProductCategoryOrderBy", order++, "billingProductCategoryRemoveFromStmtIfEmpty", false));
        }
        Customer payer = customer(c.payer());
        return o("id", id, "totalChargeTime", money(hours), "totalUsage", usage,
                "totalTaxDue", tax(usage),
                "month", m.getMonthValue(), "year", m.getYear(), "customerDetailId", payer.id, "startDate", from, "endDate", to - 1,
                "kWh", (float) kwh, "startBalance", startBalance, "endBalance", endBalance, "targetInvoiceDate", to,
                "billingStatementType", "MONTHLY_STATEMENTS", "invoiceNumber", 30_000 + id % 10_000, "chargeSessionsStatistics", sessions,
                "billingTransProductCatMonthlyStmts", cats, "affectedBillingTransactions", arr(affected), "stationsStatistics", stationIds.size(),
                "isInvoiced", to <= now(),
                "billingPlanNames", arr(activeContracts(payer.id).stream().map(k -> plan(k.get("billingPlanId").asLong()).get("name").asText()).toList()),
                "paymentBalance", endBalance, "currency", "EUR", "createdOn", from, "accountNumber", payer.wallet.get("accountNumber").asInt(),
                "walletId", payer.wallet.get("id").asLong(), "countryName", sp.get("country").asText(), "countryIso2Code", sp.get("iso2").asText(),
                "serviceProviderId", sp.get("id").asLong(), "customerDetailFirstName", payer.d.path("firstName").asText(),
                "customerDetailLastName", payer.d.path("lastName").asText(), "accountType", "PRIVATE",
                "city", payer.d.path("billingAddressCity").asText(null), "address1", payer.d.path("billingAddressAddress1").asText(null),
                "zipCode", payer.d.path("billingAddressZipCode").asText(null));
    }

    /** A page of a list, as the QueryInfo asks (pageSize 0: everything). */
    static <T> List<T> page(List<T> all, JsonNode q) {
        int size = q.path("pageSize").asInt(0), index = q.path("pageIndex").asInt(-1);
        int offset = q.path("firstResultOffset").asInt(-1);
        if (size <= 0) return all;
        int from = offset >= 0 ? offset : Math.max(0, index) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    static <T> void newestFirst(List<T> list, java.util.function.ToLongFunction<T> key) {
        list.sort(Comparator.comparingLong(key).reversed());
    }
}
