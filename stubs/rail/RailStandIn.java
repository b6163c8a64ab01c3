/*
 * Rail stand-in: a local replacement for the rail information services that the app asks. It is
 * an HTTP proxy on 127.0.0.1 that answers every request itself, by its method, path and
 * parameters alone, computing each answer from timetable.txt beside it and the time of day; it
 * names no host. For https it answers CONNECT and serves TLS with a certificate for the asked host,
 * made with keytool and signed by its own CA. Run: java RailStandIn.java <port> <key dir> <timetable>;
 * the JVM that uses it trusts <key dir>/trust.p12 (password "standin"). standin.sh starts and stops it.
 */

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class RailStandIn {

    static final String PASSWORD = "standin";
    /** The texts the enquiry protocol (the app's EnquiryCipher) derives its AES key and IV from. */
    static final String AES_KEY = "<AES_KEY>", AES_IV = "<AES_IV>";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    record Stop(String code, String name, String arrive, String depart, int day, int km) {
        /** Minutes from midnight of the journey's first day, or null where there is no such time. */
        Integer at(String time) {
            return time.equals("-") ? null : (day - 1) * 1440 + Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
        }
    }

    record Train(String number, String name, String shortName, String type, String days, String classes, int delay, List<Stop> stops) {
        Stop stop(String code) {
            return stops.stream().filter(s -> s.code.equals(code)).findFirst().orElse(null);
        }

        boolean runsOn(LocalDate date) {
            return days.charAt(date.getDayOfWeek().getValue() - 1) == 'Y';
        }

        /** Both stops, when the train calls at the first before the second. */
        Stop[] between(String from, String to) {
            Stop a = stop(from), b = stop(to);
            return a != null && b != null && stops.indexOf(a) < stops.indexOf(b) ? new Stop[]{a, b} : null;
        }

        long fare(String code, Stop[] leg) {
            return Math.round((leg[1].km - leg[0].km) * Double.parseDouble(classMap().get(code)[1]));
        }

        Map<String, String[]> classMap() {
            Map<String, String[]> own = new LinkedHashMap<>();
            for (String code : classes.split(":")) own.put(code, CLASSES.get(code));
            return own;
        }
    }

    record Booking(String[] fields, List<String[]> passengers) {
    }

    static final Map<String, Train> TRAINS = new LinkedHashMap<>();
    static final Map<String, String[]> CLASSES = new LinkedHashMap<>();
    static final Map<String, Booking> BOOKINGS = new LinkedHashMap<>();
    static final Map<String, SSLContext> CONTEXTS = new HashMap<>();
    static double tatkal;
    static Path keys;

    public static void main(String[] args) throws Exception {
        List<Stop> stops = null;
        List<String[]> passengers = null;
        for (String line : Files.readAllLines(Path.of(args[2]))) {
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "train" -> TRAINS.put(f[1], new Train(f[1], f[2], f[3], f[4], f[5], f[6], Integer.parseInt(f[7]), stops = new ArrayList<>()));
                case "stop" -> stops.add(new Stop(f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), Integer.parseInt(f[6])));
                case "class" -> CLASSES.put(f[1], new String[]{f[2], f[3], f[4]});
                case "tatkal" -> tatkal = Double.parseDouble(f[1]);
                case "booking" -> BOOKINGS.put(f[1], new Booking(f, passengers = new ArrayList<>()));
                case "passenger" -> passengers.add(f);
                default -> { }
            }
        }
        keys = Path.of(args[1]);
        Files.createDirectories(keys);
        if (!Files.exists(keys.resolve("trust.p12"))) {
            keytool("-genkeypair", "-alias", "ca", "-dname", "CN=Rail stand-in CA", "-ext", "bc:c", "-keyalg", "RSA", "-validity", "3650", "-keystore", "ca.p12");
            keytool("-exportcert", "-rfc", "-alias", "ca", "-keystore", "ca.p12", "-file", "ca.crt");
            keytool("-importcert", "-noprompt", "-alias", "ca", "-file", "ca.crt", "-keystore", "trust.p12");
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("keytool", "-storepass", PASSWORD));
        command.addAll(List.of(args));
        if (new ProcessBuilder(command).directory(keys.toFile()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() != 0) {
            throw new IllegalStateException("keytool " + command);
        }
    }

    /** A TLS context whose certificate names host, made on first use. */
    static synchronized SSLContext context(String host) throws Exception {
        if (!CONTEXTS.containsKey(host)) {
            String store = host + ".p12";
            if (!Files.exists(keys.resolve(store))) {
                keytool("-genkeypair", "-alias", "host", "-dname", "CN=" + host, "-keyalg", "RSA", "-keystore", store + ".tmp");
                keytool("-certreq", "-alias", "host", "-keystore", store + ".tmp", "-file", host + ".csr");
                keytool("-gencert", "-rfc", "-alias", "ca", "-keystore", "ca.p12", "-infile", host + ".csr", "-outfile", host + ".crt", "-ext", "SAN=dns:" + host);
                Files.writeString(keys.resolve(host + ".crt"), Files.readString(keys.resolve("ca.crt")), java.nio.file.StandardOpenOption.APPEND);
                keytool("-importcert", "-noprompt", "-trustcacerts", "-alias", "host", "-file", host + ".crt", "-keystore", store + ".tmp");
                Files.move(keys.resolve(store + ".tmp"), keys.resolve(store));
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys.resolve(store))) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            CONTEXTS.put(host, context);
        }
        return CONTEXTS.get(host);
    }

    static void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String request = line(in);
            if (request.isEmpty()) return;
            Map<String, String> headers = headers(in);
            if (request.startsWith("CONNECT ")) {
                String host = request.split(" ")[1].split(":")[0];
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) context(host).getSocketFactory().createSocket(socket, host, socket.getPort(), true);
                tls.setUseClientMode(false);
                in = tls.getInputStream();
                out = tls.getOutputStream();
                request = line(in);
                headers = headers(in);
            }
            String[] parts = request.split(" ");
            URI uri = URI.create(parts[1]);
            Map<String, String> query = uri.getRawQuery() == null ? Map.of() : params(uri.getRawQuery());
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String answer = answer(parts[0], uri.getPath(), query, headers, new String(body, StandardCharsets.UTF_8));
            byte[] bytes = (answer == null ? "{\"message\":\"unknown request\"}" : answer).getBytes(StandardCharsets.UTF_8);
            // Each connection carries one request and one answer with Connection: close, instead
            // of the connection reuse HTTP/1.1 allows. A client must open a new connection, and
            // for https a new CONNECT tunnel, for every request.
            out.write(((answer == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The parameters of "name=value&..." text, their values decoded. */
    static Map<String, String> params(String pairs) {
        Map<String, String> params = new HashMap<>();
        for (String pair : pairs.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    static String line(InputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    static Map<String, String> headers(InputStream in) throws Exception {
        Map<String, String> headers = new HashMap<>();
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            String[] kv = header.split(":", 2);
            headers.put(kv[0].trim().toLowerCase(Locale.ROOT), kv[1].trim());
        }
        return headers;
    }

    /** The answer to one request, or null for a request that no service here knows. */
    static String answer(String method, String path, Map<String, String> query, Map<String, String> headers, String body) throws Exception {
        String last = path.substring(path.lastIndexOf('/') + 1);
        Matcher pnr = Pattern.compile(".*/pnr/status/(\\w+)").matcher(path);
        if (method.equals("POST") && body.contains("jsonIn")) return station(headers, body);
        if (pnr.matches()) return json(pnr(pnr.group(1)));
        if (path.contains("/TrainBetweenStation/")) return json(trainsBetween(segment(path, "From"), segment(path, "To")));
        if (path.contains("/TrainFare/")) return json(fares(segment(path, "TrainNumber"), segment(path, "From"), segment(path, "To"), segment(path, "Quota")));
        if (last.equals("tatwnstns")) return json(trainsBetween(query.get("fromStnCode"), query.get("destStnCode"), query.get("doj")));
        if (last.equals("livestatusall")) return json(running(query.get("trainno"), query.get("doj")));
        if (path.contains("/searchTrains/")) return json(search(query.get("trainno")));
        if (query.containsKey("travelClass")) return json(seats(query));
        if (query.containsKey("key") && last.matches("\\d+")) return json(route(last));
        return null;
    }

    static String segment(String path, String name) {
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if (parts[i].equals(name)) return parts[i + 1];
        }
        return "";
    }

    static Map<String, Object> route(String number) {
        Train train = TRAINS.get(number);
        if (train == null) return obj("message", "Train " + number + " not found");
        List<Object> schedule = new ArrayList<>();
        for (Stop s : train.stops) {
            Integer arrive = s.at(s.arrive), depart = s.at(s.depart);
            String halt = arrive == null || depart == null ? "00:00" : String.format("%02d:00", depart - arrive);
            schedule.add(obj("scode", s.code, "sname", s.name, "arrive", time(s.arrive), "depart", time(s.depart), "halt", halt, "distance", s.km, "day", s.day));
        }
        return obj("message", "OK", "routes", List.of(obj("train_code", train.number, "train_name", train.name, "short_name", train.shortName,
                "class", train.classes, "doo", train.days, "schedule", schedule)));
    }

    /** Trains calling at from and then to, on date (dd-MM-yyyy) or, without one, on any day. */
    static Map<String, Object> trainsBetween(String from, String to, String... date) {
        List<Object> found = new ArrayList<>();
        for (Train train : TRAINS.values()) {
            Stop[] leg = train.between(from, to);
            if (leg == null || date.length > 0 && !train.runsOn(LocalDate.parse(date[0], DateTimeFormatter.ofPattern("dd-MM-yyyy")))) continue;
            int minutes = leg[1].at(leg[1].arrive) - leg[0].at(leg[0].depart);
            String duration = String.format("%02d:%02d", minutes / 60, minutes % 60);
            found.add(date.length > 0
                    ? obj("trainNumber", train.number, "trainName", train.name, "fromStnCode", from, "toStnCode", to,
                    "departureTime", leg[0].depart, "arrivalTime", leg[1].arrive, "duration", duration)
                    : obj("TrainNo", train.number, "TrainName", train.name, "DepartureTime", leg[0].depart, "ArrivalTime", leg[1].arrive,
                    "TravelTime", duration, "TrainType", train.type));
        }
        if (date.length == 0) return obj("ResponseCode", "200", "TotalTrains", found.size(), "Trains", found);
        return obj("errorMessage", found.isEmpty() ? "No direct train found between " + from + " and " + to + " on " + date[0] : null,
                "trainBtwnStnsList", found);
    }

    static Map<String, Object> fares(String number, String from, String to, String quota) {
        Train train = TRAINS.get(number);
        Stop[] leg = train == null ? null : train.between(from, to);
        if (leg == null) return obj("ResponseCode", "404", "Message", "No fare for train " + number + " from " + from + " to " + to);
        List<Object> fares = new ArrayList<>();
        train.classMap().forEach((code, c) -> fares.add(obj("Name", c[0], "Code", code,
                "Fare", String.valueOf(Math.round(train.fare(code, leg) * (quota.equals("CK") ? tatkal : 1))))));
        return obj("ResponseCode", "200", "Fares", fares);
    }

    /** Seats for the asked day (yyyyMMdd) and the five after it: the class's seats less the passengers booked. */
    static Map<String, Object> seats(Map<String, String> query) {
        Train train = TRAINS.get(query.get("trainNo"));
        String code = query.get("travelClass");
        Stop[] leg = train == null ? null : train.between(query.get("fromStnCode"), query.get("destStnCode"));
        if (train == null) return obj("errorMessage", "Train " + query.get("trainNo") + " not found");
        if (!train.classMap().containsKey(code)) return obj("errorMessage", "Class " + code + " is not available in train " + train.number);
        if (leg == null) return obj("errorMessage", "Train " + train.number + " does not run between these stations");
        LocalDate first = LocalDate.parse(query.get("doj"), DateTimeFormatter.BASIC_ISO_DATE);
        List<Object> days = new ArrayList<>();
        for (LocalDate day = first; day.isBefore(first.plusDays(6)); day = day.plusDays(1)) {
            int free = Integer.parseInt(CLASSES.get(code)[2]);
            for (Booking b : BOOKINGS.values()) {
                String[] f = b.fields;
                if (f[2].equals(train.number) && f[6].equals(code) && LocalDate.now().plusDays(Integer.parseInt(f[3])).equals(day)) free -= b.passengers.size();
            }
            String status = !train.runsOn(day) ? "NOT-RUNNING" : free > 0 ? "AVAILABLE-" + free : "WL " + (1 - free);
            days.add(obj("availablityDate", day.format(DateTimeFormatter.ofPattern("d-M-yyyy")), "availablityStatus", status));
        }
        return obj("trainName", train.name, "totalFare", String.valueOf(train.fare(code, leg)), "avlDayList", days);
    }

    /**
     * Where the train that started on doj (dd-MMM-yyyy) is now, every time late by its delay. The origin's scheduled
     * arrival reads "Source", the terminus's scheduled departure "Destination".
     */
    static Map<String, Object> running(String number, String doj) {
        Train train = TRAINS.get(number);
        if (train == null) return obj("terminated", false, "Error", "Train " + number + " not found");
        LocalDateTime start = LocalDate.parse(doj, DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)).atStartOfDay();
        LocalDateTime now = LocalDateTime.now();
        List<Object> stations = new ArrayList<>();
        Stop current = train.stops.get(0);
        boolean departed = false, terminated = false;
        for (Stop s : train.stops) {
            Integer arrive = s.at(s.arrive), depart = s.at(s.depart);
            LocalDateTime reached = start.plusMinutes((arrive != null ? arrive : depart) + train.delay);
            boolean travelled = reached.isBefore(now), dep = depart != null && start.plusMinutes(depart + train.delay).isBefore(now);
            if (travelled) {
                current = s;
                departed = dep;
                terminated = depart == null;
            }
            stations.add(obj("stnCode", s.code, "stnCodeName", s.name, "schArrTime", arrive == null ? "Source" : hhmm(arrive, 0),
                    "schDepTime", depart == null ? "Destination" : hhmm(depart, 0),
                    "actArr", hhmm(arrive, train.delay), "actDep", hhmm(depart, train.delay), "delayArr", arrive == null ? 0 : train.delay,
                    "dayCnt", s.day - 1,
                    "distance", s.km, "dep", dep, "travelled", travelled));
        }
        return obj("terminated", terminated, "Error", null, "curStn", current.code, "departed", departed, "totalLateMins", train.delay,
                "cncldFrmStn", null, "cncldToStn", null, "stations", stations);
    }

    static List<Object> search(String number) {
        Train train = TRAINS.get(number);
        return train == null ? List.of() : List.of(obj("id", train.number, "display", train.number + " - " + train.name,
                "runson", train.days.replace('Y', '1').replace('N', '0')));
    }

    /** The enquiry protocol: the parameters and the answer both travel sealed, see seal and open. */
    static String station(Map<String, String> headers, String body) throws Exception {
        boolean signed = false;
        for (Map.Entry<String, String> h : headers.entrySet()) {
            signed |= h.getKey().startsWith("meta") && h.getValue().equals(Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(h.getKey().substring(4).getBytes(StandardCharsets.UTF_8))));
        }
        Matcher in = Pattern.compile("\"jsonIn\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        if (!signed || !in.find()) return null;
        Map<String, String> params = params(new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(in.group(1).replace("\\/", "/"))), StandardCharsets.UTF_8));
        String code = params.get("jStation"), hours = params.get("nHr");
        LocalDateTime now = LocalDateTime.now(), end = now.plusHours(Integer.parseInt(hours));
        List<Object[]> due = new ArrayList<>();
        for (Train train : TRAINS.values()) {
            Stop s = train.stop(code);
            if (s == null) continue;
            for (LocalDate day = now.toLocalDate().minusDays(3); !day.isAfter(now.toLocalDate().plusDays(1)); day = day.plusDays(1)) {
                Integer arrive = s.at(s.arrive), depart = s.at(s.depart);
                LocalDateTime eta = arrive == null ? null : day.atStartOfDay().plusMinutes(arrive + train.delay);
                LocalDateTime etd = depart == null ? null : day.atStartOfDay().plusMinutes(depart + train.delay);
                LocalDateTime when = within(eta, now, end) ? eta : within(etd, now, end) ? etd : null;
                if (!train.runsOn(day) || when == null) continue;
                due.add(new Object[]{when, obj("TrainNumber", train.number, "TrainName", train.name, "Source", train.stops.get(0).name,
                        "Destination", train.stops.get(train.stops.size() - 1).name, "STA", time(s.arrive, "--"), "STD", time(s.depart, "--"),
                        "ETA", eta == null ? "--" : eta.format(TIME), "ETD", etd == null ? "--" : etd.format(TIME))});
            }
        }
        due.sort((a, b) -> ((LocalDateTime) a[0]).compareTo((LocalDateTime) b[0]));
        List<Object> trains = new ArrayList<>();
        due.forEach(d -> trains.add(d[1]));
        String alert = TRAINS.values().stream().noneMatch(t -> t.stop(code) != null) ? "Station " + code + " not found"
                : trains.isEmpty() ? "No train due at " + code + " in next " + hours + " Hrs." : "";
        String answer = json(obj("AlertMsg", alert, "TotalTrains", trains.size(), "NextHr", hours, "TrainsAtStation", trains));
        String sealed = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, answer.getBytes(StandardCharsets.UTF_8)));
        return json(obj("jsonIn", Base64.getEncoder().encodeToString(sealed.getBytes(StandardCharsets.US_ASCII))));
    }

    static boolean within(LocalDateTime time, LocalDateTime from, LocalDateTime to) {
        return time != null && !time.isBefore(from) && time.isBefore(to);
    }

    static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(AES_KEY.getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(MessageDigest.getInstance("MD5").digest(AES_IV.getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(data);
    }

    static Map<String, Object> pnr(String number) {
        Booking booking = BOOKINGS.get(number);
        String now = LocalDateTime.now().withNano(0).toString();
        if (booking == null) return obj("Error", "PNR No. " + number + " is not valid", "CacheTime", now);
        String[] f = booking.fields;
        Train train = TRAINS.get(f[2]);
        Stop[] leg = train.between(f[4], f[5]);
        LocalDate start = LocalDate.now().plusDays(Integer.parseInt(f[3]));
        DateTimeFormatter date = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        List<Object> passengers = new ArrayList<>();
        for (String[] p : booking.passengers) {
            passengers.add(obj("Number", String.valueOf(passengers.size() + 1), "BookingStatus", p[1], "CurrentStatus", p[2]));
        }
        long fare = Math.round(train.fare(f[6], leg) * booking.passengers.size() * (f[7].equals("CK") ? tatkal : 1));
        return obj("Error", null, "CacheTime", now, "From", f[4], "To", f[5], "TrainNo", train.number, "TrainName", train.name,
                "ChartPrepared", f[8].equals("Y"), "Class", f[6], "TicketFare", String.valueOf(fare),
                "Doj", start.plusDays(leg[0].day - 1).format(date), "DestinationDoj", start.plusDays(leg[1].day - 1).format(date),
                "BoardingStationName", leg[0].name, "ReservationUptoName", leg[1].name, "DepartureTime", leg[0].depart,
                "ArrivalTime", leg[1].arrive, "Quota", f[7], "PassengerStatus", passengers);
    }

    /** A timetable time, with none where the timetable has "-". */
    static String time(String time, String... none) {
        return time.equals("-") ? (none.length > 0 ? none[0] : null) : time;
    }

    /** Minutes from the first midnight, late by delay, as HH:MM, or "00:00" where there is no time. */
    static String hhmm(Integer minutes, int delay) {
        return minutes == null ? "00:00" : String.format("%02d:%02d", (minutes + delay) / 60 % 24, (minutes + delay) % 60);
    }

    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static String json(Object value) {
        if (value instanceof Map<?, ?> map) {
            StringJoiner out = new StringJoiner(",", "{", "}");
            map.forEach((k, v) -> out.add(json(k) + ":" + json(v)));
            return out.toString();
        }
        if (value instanceof List<?> list) {
            StringJoiner out = new StringJoiner(",", "[", "]");
            list.forEach(v -> out.add(json(v)));
            return out.toString();
        }
        if (value instanceof String s) return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return String.valueOf(value);
    }
}
