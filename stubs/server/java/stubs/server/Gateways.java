package stubs.server;

/*
 * The outside payment gateways as the stand-in for the charging network's backend (see StandInServer) knows them: the
 * service provider's gateway settings, for the gateway its operator picks (INTERNAL_BILLING_SERVER
 * internalBillingPaymentGateway), and the clearingHouse/ endpoints with which the app starts adding a card there:
 * Adyen's payment methods for its drop-in, a Stripe setup intent's client secret, a Braintree client token, a Moneris
 * Checkout ticket, and for a clearing house (ELAVON, PELECARD, EVERY_PAY) the page that posts to the gateway's hosted
 * payment page and the token the app polls with. The keys, secrets, tickets and tokens are the stand-in's own making.
 * The gateways themselves are payment services that are not rebuilt: nothing here reaches them, and none of these
 * endpoints ever reports a card or a payment as made.
 */

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import stubs.server.StandInServer.Fail;
import stubs.server.StandInServer.Req;

import static stubs.server.Backend.MIN;
import static stubs.server.Backend.arr;
import static stubs.server.Backend.now;
import static stubs.server.Backend.o;
import static stubs.server.StandInServer.JSON;

final class Gateways {

    static final String SETTINGS = "INTERNAL_BILLING_SERVER";
    /** The clearing houses' hosted payment pages (sandbox), which the page served here posts to. */
    static final Map<String, String> HOSTED_PAGES = Map.of(
            "ELAVON", "https://api.demo.convergepay.com/hosted-payments",
            "PELECARD", "https://gateway20.pelecard.biz/PaymentGW/init",
            "EVERY_PAY", "https://igw-demo.every-pay.com/lp");
    /** How long a clearing house's page may take before the token is given up (the page then offers to try again). */
    static final long TOKEN_LIFETIME = 15 * MIN;

    final Backend b;
    final StandInServer srv;
    /** What the gateways issued to the provider's account, made once a server. */
    final String adyenClientKey, stripeKey, merchantId;
    /** Each secret, ticket or token handed out: gateway, entity type, currency, customer, when. */
    final Map<String, ObjectNode> issued = new HashMap<>();

    Gateways(Backend b) {
        this.b = b;
        this.srv = b.srv;
        adyenClientKey = "test_" + alnum(32).toUpperCase();
        stripeKey = "pk_test_" + alnum(24);
        merchantId = alnum(16).toLowerCase();
    }

    void register() {
        srv.on("POST", "clearingHouse/{gateway}/paymentMethods", this::paymentMethods);
        srv.on("POST", "clearingHouse/{gateway}/checkResponseToken", this::checkResponseToken);
        srv.on("GET", "clearingHouseIFrame", this::hostedPage);
    }

    /** The gateway the operator picked. */
    String gateway() {
        String g = operatorSetting("internalBillingPaymentGateway");
        return g != null ? g : "DUMMY";
    }

    /** The operator's change of that setting of the section; null when none. */
    private String operatorSetting(String key) {
        return srv.operatorSetting(SETTINGS, key);
    }

    /** The provider's settings for that gateway: its sandbox, the key its SDK starts with, its checkout script, its page. */
    List<String[]> settings() {
        String g = gateway();
        List<String[]> out = new ArrayList<>();
        out.add(new String[] {SETTINGS, "clearingHouseIsSandbox", "true"});
        out.add(new String[] {SETTINGS, "clearingHouseMerchantId", merchantId});
        if (g.equals("ADYEN")) out.add(new String[] {SETTINGS, "clearingHouseServerApiKey", adyenClientKey});
        if (g.equals("STRIPE")) out.add(new String[] {SETTINGS, "clearingHouseServerApiKey", stripeKey});
        if (g.equals("MONERIS")) out.add(new String[] {SETTINGS, "clearingHouseApiScriptUrl", "https://gatewayt.moneris.com/chkt/js/chkt_v1.00.js"});
        if (HOSTED_PAGES.containsKey(g)) out.add(new String[] {SETTINGS, "clearingHouseUrl", HOSTED_PAGES.get(g)});
        return out;
    }

    String setting(String key) {
        String v = operatorSetting(key);
        for (String[] s : settings()) if (v == null && s[1].equals(key)) v = s[2];
        return v;
    }

    /** What the gateway's app code starts with (a JSON string, not the envelope): for a card of a customer or a guest (OTP). */
    Object paymentMethods(Req r) throws Exception {
        String g = r.p("gateway");
        if (!g.equals(gateway())) throw new Fail("INVALID_REQUEST_DATA", "paymentGatewayType", 200);
        String entityType = r.s("entityType");
        if (!Set.of("CUSTOMER", "OTP").contains(String.valueOf(entityType))) throw new Fail("INVALID_REQUEST_DATA", "entityType", 200);
        if (!b.sp.get("currency").asText().equals(r.s("currency"))) throw new Fail("INVALID_REQUEST_DATA", "currency", 200);
        String country = r.s("countryIso2Code", b.sp.get("iso2").asText()).toUpperCase();
        String answer = switch (g) {
            // Adyen's /paymentMethods answer: cards (what can be kept for later payments), of the brands taken in the country
            case "ADYEN" -> {
                List<String> brands = new ArrayList<>(List.of("visa", "mc", "amex", "maestro"));
                if (country.equals("BE")) brands.add("bcmc");
                if (country.equals("FR")) brands.add("cartebancaire");
                yield JSON.writeValueAsString(o("paymentMethods", JSON.createArrayNode().add(o("name", "Credit Card", "type", "scheme", "brands", arr(brands)))));
            }
            // a setup intent's client secret (the card is confirmed on it with the publishable key)
            case "STRIPE" -> "seti_" + alnum(24) + "_secret_" + alnum(25);
            // a client token: the merchant's configuration address and an authorization fingerprint for this customer
            case "BRAIN_TREE" -> {
                String clientApi = "https://api.sandbox.braintreegateway.com:443/merchants/" + merchantId + "/client_api";
                String fingerprint = sha256(merchantId + now() + alnum(8)) + "|created_at=" + java.time.Instant.now() + "&merchant_id=" + merchantId
                        + "&public_key=" + alnum(16).toLowerCase() + (r.customerId == null ? "" : "&customer_id=" + r.customerId);
                yield Base64.getEncoder().encodeToString(JSON.writeValueAsBytes(o("version", 2, "authorizationFingerprint", fingerprint,
                        "configUrl", clientApi + "/v1/configuration", "clientApiUrl", clientApi, "environment", "sandbox", "merchantId", merchantId)));
            }
            // a Moneris Checkout ticket, which its script opens the checkout with
            case "MONERIS" -> (now() / 1000) + alnum(30);
            default -> throw new Fail("INVALID_REQUEST_DATA", "paymentGatewayType", 200);
        };
        issue(answer, g, r);
        return StandInServer.bytes("application/json", JSON.writeValueAsBytes(answer));
    }

    /** The page a clearing house's card form loads in: it posts to the gateway's hosted page, which answers to the backend with the token. */
    Object hostedPage(Req r) throws Exception {
        String g = gateway(), page = setting("clearingHouseUrl");
        if (!HOSTED_PAGES.containsKey(g) || page == null) throw new Fail("INVALID_REQUEST_DATA", "paymentGatewayType", 200);
        if (r.s("uid") == null || r.s("currency") == null || r.s("entityType") == null) throw new Fail("INVALID_REQUEST_DATA", "uid", 200);
        String token = UUID.randomUUID().toString();
        issue(token, g, r);
        StringBuilder form = new StringBuilder();
        Map<String, String> fields = new TreeMap<>(r.form);
        fields.remove("uid");
        fields.put("merchantId", setting("clearingHouseMerchantId"));
        fields.put("orderId", token);
        fields.put("amount", "0.00");
        fields.put("transactionType", "CARD_VERIFICATION");
        for (Map.Entry<String, String> f : fields.entrySet())
            form.append("<input type=\"hidden\" name=\"").append(html(f.getKey())).append("\" value=\"").append(html(f.getValue())).append("\" />");
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>Card details</title></head><body>"
                + "<form id=\"externalPaymentForm\" method=\"post\" action=\"" + html(page) + "\" target=\"externalPaymentIFrame\">" + form + "</form>"
                + "<input type=\"hidden\" id=\"tokenUid\" value=\"" + token + "\" />"
                + "<iframe id=\"externalPaymentIFrame\" name=\"externalPaymentIFrame\" style=\"width:100%;height:520px;border:0\"></iframe></body></html>";
        return StandInServer.bytes("text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Whether the gateway has answered for the page's token with a card: it never does here, so a token is pending (not a
     * success: the app asks again) until it expires (a success without a card: the app offers to try again).
     */
    Object checkResponseToken(Req r) {
        ObjectNode t = issued.get(String.valueOf(r.s("guid")));
        if (t == null || !t.get("gateway").asText().equals(r.p("gateway")) || !HOSTED_PAGES.containsKey(r.p("gateway")))
            throw new Fail("INVALID_REQUEST_DATA", "guid", 200);
        if (now() - t.get("issuedOn").asLong() < TOKEN_LIFETIME) throw new Fail("CARD_NOT_FOUND", "guid", 200);
        return null;
    }

    private void issue(String key, String gateway, Req r) {
        issued.put(key, o("gateway", gateway, "entityType", r.s("entityType"), "currency", r.s("currency"), "customerId", r.customerId, "issuedOn", now()));
    }

    private String alnum(int n) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(chars.charAt(b.random.nextInt(chars.length())));
        return sb.toString();
    }

    private static String sha256(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
