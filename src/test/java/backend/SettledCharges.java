package backend;

/** Test-only: an account's unpaid charges settled on the backend replacement, as by a payment made outside the app. */
public final class SettledCharges {
    private SettledCharges() {
    }

    public static void settle(BackendServer server, String accountNum) {
        synchronized (server) {
            for (BackendServer.Account a : server.byToken.values())
                if (a.num.equals(accountNum)) {
                    a.debt = 0;
                    a.debtLevel = 0;
                }
        }
    }
}
