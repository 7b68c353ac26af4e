/*
 * Stand-in for the publisher's LMS REST API (the calls of MacmillanOneAPI) and its content CDN,
 * which this project can't reach. Runs with the JDK alone and keeps its state in DATA_DIR:
 *
 *     java stubs/LmsServer.java PORT DATA_DIR
 *
 * GET  .../api/v1/assignment/gethomework[?assignmentId=ID]  homework from DATA_DIR/homework.json
 *                                                          ({"homework": [...]}, filled by a user)
 * POST .../api/v1/rcf/setanswerforactivityset               stores the answer in DATA_DIR/answers.json
 * POST .../api/v1/rcf/getanswerforactivityset               with an activitySetId: the "answers" of
 *      the stored answer picked by previousAttempt (first, last, in-progress), as a JSON string;
 *      without one: the stored answers (of the student, when one is given) as a list
 * POST .../api/v1/filemanager/audiofileupload               saves the uploaded audio part in
 *                                                          DATA_DIR/uploads/<strFilename>
 * POST .../api/users                                        stores the posted object in
 *                                                          DATA_DIR/users.json and answers with it
 * GET  any other path                                       the file at that path in DATA_DIR (the CDN)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LmsServer {
    private final Path dataDir;

    LmsServer(Path dataDir) {
        this.dataDir = dataDir.toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/LmsServer.java PORT DATA_DIR");
            System.exit(2);
        }
        LmsServer lms = new LmsServer(Paths.get(args[1]));
        Files.createDirectories(lms.dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", lms::handle);
        server.start();
        System.out.println("LMS stand-in on http://localhost:" + server.getAddress().getPort() + "/ACEApi/ serving " + lms.dataDir);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (method.equals("GET") && path.endsWith("/api/v1/assignment/gethomework")) {
                send(exchange, 200, Json.write(homework(query(exchange, "assignmentId"))));
            } else if (method.equals("POST") && path.endsWith("/api/v1/rcf/setanswerforactivityset")) {
                send(exchange, 200, Json.write(store("answers.json", body)));
            } else if (method.equals("POST") && path.endsWith("/api/v1/rcf/getanswerforactivityset")) {
                send(exchange, 200, Json.write(answers(asMap(Json.parse(new String(body, StandardCharsets.UTF_8))))));
            } else if (method.equals("POST") && path.endsWith("/api/v1/filemanager/audiofileupload")) {
                Map<String, byte[]> parts = Multipart.parse(body, exchange.getRequestHeaders().getFirst("Content-Type"));
                String fileName = new String(parts.get("strFilename"), StandardCharsets.UTF_8);
                Path upload = inside(Paths.get("uploads", fileName).toString());
                Files.createDirectories(upload.getParent());
                Files.write(upload, parts.get("byteBase64AudioString"));
                send(exchange, 200, Json.write(fileName));
            } else if (method.equals("POST") && path.endsWith("/api/users")) {
                send(exchange, 201, Json.write(store("users.json", body)));
            } else if (method.equals("GET")) {
                Path file = inside(URLDecoder.decode(path, StandardCharsets.UTF_8));
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The homework file, only the entry with that homeworkId when one is asked for. */
    private Map<String, Object> homework(String assignmentId) throws IOException {
        Path file = dataDir.resolve("homework.json");
        List<Object> homework = new ArrayList<>();
        if (Files.exists(file)) {
            homework.addAll(asList(asMap(Json.parse(Files.readString(file))).get("homework")));
        }
        if (assignmentId != null) {
            homework.removeIf(entry -> !assignmentId.equals(asMap(entry).get("homeworkId")));
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("homework", homework);
        return response;
    }

    /** What getanswerforactivityset answers for this request. */
    private Object answers(Map<String, Object> request) throws IOException {
        List<Object> answers = readList("answers.json");
        for (String key : new String[]{"student", "activitySetId", "contentUnitId"}) {
            Object wanted = request.get(key);
            if (wanted != null) {
                answers.removeIf(answer -> !wanted.equals(asMap(answer).get(key)));
            }
        }
        if (request.get("activitySetId") == null) {
            return answers;
        }
        Object picked = null;
        String previousAttempt = String.valueOf(request.get("previousAttempt"));
        for (Object answer : answers) {
            if (previousAttempt.equalsIgnoreCase("first")) {
                picked = answer;
                break;
            }
            if (previousAttempt.equalsIgnoreCase("last")
                    || (previousAttempt.equalsIgnoreCase("in-progress") && Double.valueOf(-1).equals(asMap(answer).get("userScore")))) {
                picked = answer;
            }
        }
        return picked == null ? null : asMap(picked).get("answers");
    }

    private String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue[0].equals(name) && keyValue.length == 2) {
                    return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** A path inside DATA_DIR; one that would lead outside it is refused. */
    private Path inside(String relative) {
        Path path = dataDir.resolve(relative.replaceFirst("^/+", "")).normalize();
        if (!path.startsWith(dataDir)) {
            throw new IllegalArgumentException("path outside the data folder");
        }
        return path;
    }

    private List<Object> readList(String name) throws IOException {
        Path file = dataDir.resolve(name);
        return Files.exists(file) ? asList(Json.parse(Files.readString(file))) : new ArrayList<>();
    }

    /** Adds the posted JSON value to the list kept in that file, and gives it back. */
    private Object store(String name, byte[] body) throws IOException {
        Object value = Json.parse(new String(body, StandardCharsets.UTF_8));
        List<Object> values = readList(name);
        values.add(value);
        Files.write(dataDir.resolve(name), Json.write(values));
        return value;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("a JSON object was expected");
        }
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object value) {
        if (!(value instanceof List)) {
            throw new IllegalArgumentException("a JSON array was expected");
        }
        return new ArrayList<>((List<Object>) value);
    }

    /** JSON to and from maps, lists, strings, doubles, booleans and null. */
    static final class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.at != text.length()) {
                throw new IllegalArgumentException("trailing text in JSON");
            }
            return value;
        }

        static byte[] write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString().getBytes(StandardCharsets.UTF_8);
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                String comma = "";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(comma);
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                    comma = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String comma = "";
                for (Object item : (List<?>) value) {
                    out.append(comma);
                    write(item, out);
                    comma = ",";
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
                out.append(((Double) value).longValue());
            } else {
                out.append(value);
            }
        }

        private Object value() {
            space();
            if (at >= text.length()) {
                throw new IllegalArgumentException("unexpected end of JSON");
            }
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                space();
                if (peek('}')) {
                    return map;
                }
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                space();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            try {
                return Double.valueOf(text.substring(start, at));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad JSON at " + start);
            }
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                if (at >= text.length()) {
                    throw new IllegalArgumentException("unterminated JSON string");
                }
                char c = text.charAt(at++);
                if (c == '"') {
                    return out.toString();
                }
                if (c == '\\') {
                    char escaped = text.charAt(at++);
                    switch (escaped) {
                        case 'n': out.append('\n'); break;
                        case 't': out.append('\t'); break;
                        case 'r': out.append('\r'); break;
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'u': out.append((char) Integer.parseInt(text.substring(at, at + 4), 16)); at += 4; break;
                        default: out.append(escaped);
                    }
                } else {
                    out.append(c);
                }
            }
        }

        private void space() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        private boolean peek(char c) {
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw new IllegalArgumentException("'" + c + "' expected in JSON at " + at);
            }
        }
    }

    /** The parts of a multipart/form-data body, by name. */
    static final class Multipart {
        static Map<String, byte[]> parse(byte[] body, String contentType) {
            if (contentType == null || !contentType.contains("boundary=")) {
                throw new IllegalArgumentException("multipart boundary expected");
            }
            byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                    .getBytes(StandardCharsets.ISO_8859_1);
            Map<String, byte[]> parts = new LinkedHashMap<>();
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int next = indexOf(body, boundary, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                int nameAt = headers.indexOf("name=\"") + 6;
                String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
                parts.put(name, content.toByteArray());
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
