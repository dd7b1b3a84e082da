// The local stand-in for every server the app calls (see README, "Stubs"): ONE HTTPS server on a loopback address, port 443
// (-Dstub.port) that answers for every host of stubs/hosts, with the certificate tools/gen-tls.sh makes
// (-Dstub.keystore), and hands each request to the handler of its Host header. The JVM reaches it by settings only:
// -Djdk.net.hosts.file=stubs/hosts and the stub CA in -Djavax.net.ssl.trustStore (surefire's argLine in pom.xml).
// Tests call StubServers.start() (once per JVM) and reset() between tests; `main` runs it on its own.
package stubs.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    /** The server of one or more hosts. */
    public interface Handler {
        void handle(Exchange ex) throws IOException;
    }

    /** Host name to handler; a handler file of a later part registers its hosts in start(). */
    static final Map<String, Handler> HOSTS = new ConcurrentHashMap<>();
    /** Hosts whose next request fails with 503, as a server that is briefly down. */
    private static final java.util.Set<String> DOWN = ConcurrentHashMap.newKeySet();
    private static HttpsServer server;

    private StubServers() {}

    /**
     * Starts the server once per JVM. Robolectric loads test classes again in each of its sandboxes, so every copy
     * of this class hands on to the one the JVM's own class loader holds, which owns the port and the state.
     */
    public static synchronized void start() throws Exception {
        if (!owner()) {
            delegate("start");
            return;
        }
        if (server != null) return;
        Store.reset();
        Handler connect = new Connect();
        for (String host : new String[] {"connect.zenterel.com", "connect.example", "connect.jobs.example"}) HOSTS.put(host, connect);
        HOSTS.put("www.zenterel.com", new MobileSession());
        HOSTS.put("apigw.zenterel.com", new Apigw());
        Apigw.register();
        Profile.register();
        Confirmation.register();
        Rollouts.register();
        HOSTS.put("autocomplete.clearbit.com", new Profile());
        Home.register();
        Search.register();
        JobDetail.register();
        HOSTS.put(Events.PAGE_HOST, new Events());
        Events.register();
        HOSTS.put(Unleash.HOST, new Unleash());
        HOSTS.put("notify.bugsnag.com", new Bugsnag());
        HOSTS.put("sessions.bugsnag.com", HOSTS.get("notify.bugsnag.com"));
        HOSTS.put(Tracking.HOST, new Tracking());
        HOSTS.put(Algolia.SEARCH, new Algolia());
        HOSTS.put(Algolia.INSIGHTS, HOSTS.get(Algolia.SEARCH));
        PushTokens.register();
        SignUp.register();
        Consent.register();
        Settings.register();
        for (String host : CareerTests.HOSTS) HOSTS.put(host, new CareerTests());
        CareerTests.register();

        char[] password = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("stub.keystore", "target/tls/server.p12")))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
        factory.init(keys, password);
        // No provider named: inside Robolectric (Conscrypt first) the JDK's own TLS can't start; see routing.md.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        int port = Integer.getInteger("stub.port", 443);
        // the loopback address the app's names resolve to (tools/gen-tls.sh gives each checkout its own)
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("apigw.zenterel.com"), port);
        HttpsServer https = null;
        // Another test run on this machine holds the port until its JVM ends: wait for it, up to five minutes.
        for (long deadline = System.currentTimeMillis() + 300_000; https == null; ) {
            try {
                https = HttpsServer.create(address, 64);
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) throw e;
                Thread.sleep(1000);
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", http -> {
            Exchange ex = new Exchange(http);
            try {
                Handler handler = HOSTS.get(ex.host);
                if (handler == null) ex.error(404, "no stub serves " + ex.host);
                else if (DOWN.remove(ex.host)) ex.error(503, "unavailable");
                else handler.handle(ex);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                try {
                    ex.error(500, "stub failure: " + e);
                } catch (IOException | RuntimeException ignored) {
                    // the answer had begun already
                }
            } finally {
                http.close();
            }
        });
        https.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        https.start();
        server = https;
    }

    /** Back to the catalogue's state: users as seeded, no code, token or session, nothing delivered. */
    public static synchronized void reset() throws Exception {
        if (!owner()) {
            delegate("reset");
            return;
        }
        Store.reset();
        Bugsnag.payloads.clear();
        Tracking.events.clear();
        Algolia.events.clear();
        DOWN.clear();
    }

    /** The host's next request fails with 503. */
    public static void failNext(String host) throws Exception {
        if (owner()) DOWN.add(host);
        else delegate("failNext", host);
    }

    /** Switches a feature flag of the Unleash proxy on ("true") or off for everyone, until the next reset. */
    public static void toggle(String name, String enabled) throws Exception {
        if (!owner()) {
            delegate("toggle", name, enabled);
            return;
        }
        for (com.google.gson.JsonElement toggle : Store.config().getAsJsonArray("toggles")) {
            if (toggle.getAsJsonObject().get("name").getAsString().equals(name)) toggle.getAsJsonObject().addProperty("enabled", Boolean.parseBoolean(enabled));
        }
    }

    /** What reached the tracking host (its events), Algolia's insights host (its events) or Bugsnag's hosts (the payloads) since the last reset, as JSON. */
    public static String delivered(String host) throws Exception {
        if (!owner()) return (String) delegate("delivered", host);
        return new com.google.gson.Gson().toJson(host.equals(Tracking.HOST) ? Tracking.events : host.equals(Algolia.INSIGHTS) ? Algolia.events : Bugsnag.payloads);
    }

    /** The stored record of the user with this e-mail, as JSON. */
    public static String user(String email) throws Exception {
        if (!owner()) return (String) delegate("user", email);
        while (true) {
            try {
                return Store.userByEmail(email).toString();
            } catch (java.util.ConcurrentModificationException e) {
                // a handler's thread is writing this user: read it again
            }
        }
    }

    /** Ends the access tokens and sessions of the user with this e-mail, as time would (the refresh token stays). */
    public static void expire(String email) throws Exception {
        if (owner()) Store.expire(email);
        else delegate("expire", email);
    }

    /** The user opens the link of the confirmation mail: the account's e-mail is confirmed. */
    public static void confirmEmail(String email) throws Exception {
        if (owner()) Confirmation.confirm(email);
        else delegate("confirmEmail", email);
    }

    private static boolean owner() {
        return StubServers.class.getClassLoader() == ClassLoader.getSystemClassLoader();
    }

    private static Object delegate(String method, String... args) throws Exception {
        Class<?> owner = Class.forName(StubServers.class.getName(), true, ClassLoader.getSystemClassLoader());
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        try {
            return owner.getMethod(method, types).invoke(null, (Object[]) args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception cause ? cause : e;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub servers on " + server.getAddress() + " (port " + Integer.getInteger("stub.port", 443) + ") for " + HOSTS.keySet());
        Thread.currentThread().join();
    }
}
