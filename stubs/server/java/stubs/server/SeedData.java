package stubs.server;

/*
 * Seed data of the stand-in for the charging network's backend (see StandInServer): the service provider,
 * its plans and prices, a few sites and stations around Amsterdam with their sockets, place names for the
 * place search, car makers, station hosts, coupons and two demo accounts. Everything the stand-in answers is
 * computed from this and from what the app sends.
 */
final class SeedData {
    private SeedData() {}

    static final String JSON = """
    {
      "provider": {"id": 1, "name": "Zalvadex Demo Network", "code": "ZDN", "email": "support@example.com",
                   "phone": "+31 20 555 0100", "country": "Netherlands", "iso2": "NL", "iso3": "NLD", "countryId": 150,
                   "callingCode": "+31", "locale": "nl_NL", "currency": "EUR", "currencyId": 1,
                   "city": "Amsterdam", "lat": 52.3676, "lng": 4.9041},
      "plans": [
        {"id": 11, "name": "Pay as you go", "planCode": "PAYG", "displayCode": "PAYG", "description": "No monthly fee, pay per charge",
         "monthlyFee": 0, "ac": 0.39, "dc": 0.59, "hpc": 0.69, "sessionFee": 0.35, "reservePerMinute": 0.05},
        {"id": 12, "name": "Member", "planCode": "MEMBER", "displayCode": "MBR", "description": "Monthly subscription with lower prices",
         "monthlyFee": 4.99, "ac": 0.29, "dc": 0.49, "hpc": 0.59, "sessionFee": 0, "reservePerMinute": 0.03}
      ],
      "sites": [
        {"id": 101, "name": "Centraal Parking", "address": "Stationsplein 10", "zip": "1012 AB", "lat": 52.3786, "lng": 4.9003, "queues": true},
        {"id": 102, "name": "Museumplein", "address": "Museumplein 6", "zip": "1071 DJ", "lat": 52.3580, "lng": 4.8810, "queues": false},
        {"id": 103, "name": "Zuidas Office Park", "address": "Gustav Mahlerlaan 300", "zip": "1082 ME", "lat": 52.3380, "lng": 4.8730, "queues": true},
        {"id": 104, "name": "Arena Fast Hub", "address": "Johan Cruijff Boulevard 1", "zip": "1101 AX", "lat": 52.3144, "lng": 4.9419, "queues": true},
        {"id": 105, "name": "Noord Ferry Lot", "address": "Buiksloterweg 5", "zip": "1031 CC", "lat": 52.3840, "lng": 4.9020, "queues": false}
      ],
      "stations": [
        {"id": 201, "site": 101, "caption": "CP-01", "key": "ZDN-CP01", "model": "AC Wallbox 22", "location": "PARKING_LOT", "owner": 501,
         "sockets": [{"id": 301, "type": "TYPE_2_MENNEKES", "kw": 22}, {"id": 302, "type": "TYPE_2_MENNEKES", "kw": 22}]},
        {"id": 202, "site": 101, "caption": "CP-02", "key": "ZDN-CP02", "model": "AC Wallbox 22", "location": "PARKING_LOT", "owner": 501,
         "sockets": [{"id": 303, "type": "TYPE_2_MENNEKES", "kw": 22}, {"id": 304, "type": "TYPE_2_MENNEKES", "kw": 22}]},
        {"id": 203, "site": 102, "caption": "MP-DC1", "key": "ZDN-MP01", "model": "DC Charger 50", "location": "PUBLIC_PARKING", "owner": 502,
         "sockets": [{"id": 305, "type": "TYPE_COMBO_GERMANY", "kw": 50}, {"id": 306, "type": "TYPE_4_CHADEMO", "kw": 50}]},
        {"id": 204, "site": 103, "caption": "ZA-01", "key": "ZDN-ZA01", "model": "AC Wallbox 11", "location": "WORK", "owner": 502,
         "sockets": [{"id": 307, "type": "TYPE_2_MENNEKES", "kw": 11}, {"id": 308, "type": "TYPE_2_MENNEKES", "kw": 11}]},
        {"id": 205, "site": 104, "caption": "AH-HPC1", "key": "ZDN-AH01", "model": "HPC 150", "location": "HIGHWAY", "owner": 501,
         "sockets": [{"id": 309, "type": "TYPE_COMBO_GERMANY", "kw": 150}, {"id": 310, "type": "TYPE_COMBO_GERMANY", "kw": 150}]},
        {"id": 206, "site": 105, "caption": "NF-01", "key": "ZDN-NF01", "model": "AC Post 7", "location": "PUBLIC_PARKING", "owner": 502,
         "sockets": [{"id": 311, "type": "TYPE_2_MENNEKES", "kw": 7.4}, {"id": 312, "type": "TYPE_2_MENNEKES", "kw": 7.4, "status": "FAULTED"}]}
      ],
      "owners": [
        {"id": 501, "companyName": "Centraal Parking BV", "registrationNumber": "HOST-1001", "firstName": "Hanna", "lastName": "Host"},
        {"id": 502, "companyName": "Groen Laden BV", "registrationNumber": "HOST-1002", "firstName": "Gerrit", "lastName": "Groen"}
      ],
      "places": [
        {"id": "place-dam", "name": "Dam Square, Amsterdam", "lat": 52.3731, "lng": 4.8926},
        {"id": "place-schiphol", "name": "Schiphol Airport", "lat": 52.3105, "lng": 4.7683},
        {"id": "place-vondelpark", "name": "Vondelpark, Amsterdam", "lat": 52.3580, "lng": 4.8686},
        {"id": "place-rai", "name": "RAI Convention Centre, Amsterdam", "lat": 52.3418, "lng": 4.8891},
        {"id": "place-haarlem", "name": "Haarlem Centrum", "lat": 52.3812, "lng": 4.6366}
      ],
      "states": [
        {"id": 1, "code": "NH", "name": "Noord-Holland"}, {"id": 2, "code": "ZH", "name": "Zuid-Holland"},
        {"id": 3, "code": "UT", "name": "Utrecht"}, {"id": 4, "code": "FL", "name": "Flevoland"}
      ],
      "makers": [
        {"id": 401, "name": "Volkswagen", "models": [
          {"id": 411, "name": "ID.3", "sockets": ["TYPE_2_MENNEKES", "TYPE_COMBO_GERMANY"], "battery": 58},
          {"id": 412, "name": "e-Golf", "sockets": ["TYPE_2_MENNEKES", "TYPE_COMBO_GERMANY"], "battery": 35.8}]},
        {"id": 402, "name": "Nissan", "models": [
          {"id": 421, "name": "Leaf", "sockets": ["TYPE_2_MENNEKES", "TYPE_4_CHADEMO"], "battery": 40}]},
        {"id": 403, "name": "Renault", "models": [
          {"id": 431, "name": "Zoe", "sockets": ["TYPE_2_MENNEKES", "TYPE_COMBO_GERMANY"], "battery": 52}]}
      ],
      "coupons": [
        {"id": 601, "code": "WELCOME5", "name": "Welcome bonus", "type": "REGISTRATION", "discountType": "AMOUNT", "discount": 5, "maxUsage": 100, "days": 365},
        {"id": 602, "code": "CHARGE10", "name": "10% off charging", "type": "CHARGING", "discountType": "RATE", "discount": 10, "maxUsage": 50, "days": 90},
        {"id": 603, "code": "PLAN3", "name": "Three euro off a plan", "type": "NEW_CONTRACT", "discountType": "AMOUNT", "discount": 3, "maxUsage": 20, "days": 60},
        {"id": 604, "code": "SPRING21", "name": "Spring offer", "type": "CHARGING", "discountType": "AMOUNT", "discount": 2, "maxUsage": 10, "days": -30}
      ],
      "accounts": [
        {"email": "driver@example.com", "password": "Password1", "firstName": "Dana", "lastName": "Driver", "phone": "+31612345678"},
        {"email": "consent@example.com", "password": "Password1", "firstName": "Casey", "lastName": "Consent", "phone": "+31687654321",
         "consentsPending": true}
      ]
    }
    """;
}
