package stubs.server;

/*
 * Seed data of the stand-in for the charging network's backend (see StandInServer), read from stubs/server/seed-data.json: the service provider,
 * its plans and prices, a few sites and stations around Amsterdam with their sockets, place names for the
 * place search, car makers, station hosts, coupons and two demo accounts. Everything the stand-in answers is
 * computed from this and from what the app sends.
 */
final class SeedData {
    private SeedData() {}

    /** The data file beside this program (the stand-in is run from the project directory). */
    static final String JSON = read();

    private static String read() {
        try {
            return java.nio.file.Files.readString(java.nio.file.Path.of(System.getProperty("standin.seed", "stubs/server/seed-data.json")));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in seed data not readable", e);
        }
    }
}
