/*
 * Stand-in for the app's web API server (index.php), for local runs and tries. It is not part of
 * the app and not the real server: state lives in memory only and is lost on exit.
 *
 * Start from the repository root, with no build step (JDK 17, no libraries):
 *
 *     java stubs/server/MerchantApiServer.java <port> [arrays.xml] [seed.txt]
 *
 *   port        the port to listen on; only 127.0.0.1 is bound.
 *   arrays.xml  where the unit and category names are read from (string-arrays products_unit and
 *               products_category; item 0 is the prompt, the others' indexes are the ids).
 *               Default: src/main/res/values/arrays.xml
 *   seed.txt    the seed data, format described at its top. Default: stubs/server/seed.txt
 *
 * Every request is a POST to a path ending in index.php; the "operation" field picks the action,
 * as in ApiWebservice/Webservice.java and Operation.java. Bodies are form-urlencoded, except
 * addProduct which is multipart/form-data. Uploaded images are saved under
 * <java.io.tmpdir>/merchant-api-uploads. Password reset codes are "sent" by printing them here.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class MerchantApiServer {

    static final String TEXT = "text/plain; charset=utf-8";
    static final String JSON = "application/json; charset=utf-8";
    static final String FAILURE = "{\"state\":\"failure\"}";

    /** Order status names; the index is the status id. */
    static final String[] STATUS_NAMES = {"", "غير مؤكدة", "مؤكدة", "انتظار الدفع", "انتظار التسليم", "مستلمة", "ملغية"};

    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    static final DateTimeFormatter COMMENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static class Merchant {
        int id;
        String firstName, lastName, email, phone, city, password;
    }

    /** A new Product stands for "no such product": every text field is empty. */
    static class Product {
        int id, merchantId, unitId, categoryId;
        String name = "", price = "", quantity = "", minimumQuantity = "", description = "", deliveryLocation = "", date = "";
        List<String> images = new ArrayList<>();
    }

    static class Comment {
        int productId;
        String commenterName, text, dateTime;
    }

    /** Keeps a copy of its product's name, price, first image and merchant from when it was made. */
    static class Order {
        int id, productId, merchantId, statusId;
        String orderNo, quantity, date, message, productName, price, imagePath;
    }

    record Upload(String fileName, byte[] bytes) {}

    record Reply(int status, String type, String body) {}

    final List<String> units, categories;
    final Path uploadDir;
    final Map<Integer, Merchant> merchants = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    /** Pending reset code by merchant id. */
    final Map<Integer, String> resetCodes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int nextMerchantId = 1, nextProductId = 1;

    MerchantApiServer(List<String> units, List<String> categories, Path uploadDir) {
        this.units = units;
        this.categories = categories;
        this.uploadDir = uploadDir;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/MerchantApiServer.java <port> [arrays.xml] [seed.txt]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path arrays = Path.of(args.length > 1 ? args[1] : "src/main/res/values/arrays.xml");
        Path seed = Path.of(args.length > 2 ? args[2] : "stubs/server/seed.txt");
        Path uploads = Files.createDirectories(Path.of(System.getProperty("java.io.tmpdir"), "merchant-api-uploads"));

        MerchantApiServer api = new MerchantApiServer(readArray(arrays, "products_unit"),
                readArray(arrays, "products_category"), uploads);
        api.loadSeed(seed);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", api::handle);
        server.start();
        System.out.println("listening on http://127.0.0.1:" + port + "/");
    }

    // <<< --------------------------------- Startup ---------------------------------->>> //

    /** Reads the items of one string-array from an Android values file. */
    static List<String> readArray(Path xml, String name) throws Exception {
        NodeList arrays = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(xml.toFile()).getElementsByTagName("string-array");
        for (int i = 0; i < arrays.getLength(); i++) {
            Element array = (Element) arrays.item(i);
            if (name.equals(array.getAttribute("name"))) {
                List<String> items = new ArrayList<>();
                NodeList nodes = array.getElementsByTagName("item");
                for (int j = 0; j < nodes.getLength(); j++) items.add(nodes.item(j).getTextContent().trim());
                return items;
            }
        }
        throw new IllegalStateException("no string-array " + name + " in " + xml);
    }

    void loadSeed(Path file) throws IOException {
        for (String line : Files.readAllLines(file, UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.split("\\|", -1);
            switch (c[0]) {
                case "merchant" -> {
                    Merchant m = new Merchant();
                    m.id = Integer.parseInt(c[1]);
                    m.firstName = c[2]; m.lastName = c[3]; m.email = c[4];
                    m.phone = c[5]; m.city = c[6]; m.password = c[7];
                    merchants.put(m.id, m);
                    nextMerchantId = Math.max(nextMerchantId, m.id + 1);
                }
                case "product" -> {
                    Product p = new Product();
                    p.id = Integer.parseInt(c[1]);
                    p.merchantId = Integer.parseInt(c[2]);
                    p.name = c[3]; p.price = c[4]; p.quantity = c[5]; p.minimumQuantity = c[6];
                    p.unitId = Integer.parseInt(c[7]);
                    p.categoryId = Integer.parseInt(c[8]);
                    p.description = c[9]; p.deliveryLocation = c[10]; p.date = c[11];
                    if (!c[12].isEmpty()) p.images.addAll(Arrays.asList(c[12].split(",")));
                    products.put(p.id, p);
                    nextProductId = Math.max(nextProductId, p.id + 1);
                }
                case "comment" -> {
                    Comment k = new Comment();
                    k.productId = Integer.parseInt(c[1]);
                    k.commenterName = c[2]; k.text = c[3]; k.dateTime = c[4];
                    comments.add(k);
                }
                case "order" -> {
                    Order o = new Order();
                    o.id = Integer.parseInt(c[1]);
                    o.orderNo = c[2];
                    o.productId = Integer.parseInt(c[3]);
                    o.quantity = c[4];
                    o.statusId = Integer.parseInt(c[5]);
                    o.date = c[6]; o.message = c[7];
                    Product p = products.get(o.productId);
                    if (p == null) throw new IllegalStateException("seed: order before its product: " + line);
                    o.merchantId = p.merchantId; o.productName = p.name; o.price = p.price; o.imagePath = firstImage(p);
                    orders.put(o.id, o);
                }
                default -> throw new IllegalStateException("seed: unknown record: " + line);
            }
        }
    }

    // <<< --------------------------------- HTTP ---------------------------------->>> //

    void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            if (!ex.getRequestURI().getPath().endsWith("index.php")) {
                reply = new Reply(404, TEXT, "not found");
            } else if (!"POST".equals(ex.getRequestMethod())) {
                reply = new Reply(405, TEXT, "POST only");
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> fields;
                Map<Integer, Upload> files = new TreeMap<>();
                try {
                    fields = type != null && type.toLowerCase().startsWith("multipart/form-data")
                            ? parseMultipart(body, type, files) : parseForm(new String(body, UTF_8));
                    reply = answer(fields, files);
                } catch (IllegalArgumentException e) {
                    reply = new Reply(400, TEXT, "bad request: " + e.getMessage());
                }
            }
            send(ex, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Reply(500, TEXT, "server error"));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] bytes = reply.body().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return fields;
    }

    /**
     * Splits a multipart body by its boundary. Text parts go into the returned map; parts named
     * ProductImage<n> with a file name go into files by n. The body is searched as ISO-8859-1,
     * which maps each byte to one char, so offsets are byte offsets and file bytes stay intact.
     */
    static Map<String, String> parseMultipart(byte[] body, String contentType, Map<Integer, Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) throw new IllegalArgumentException("no multipart boundary");
        String delimiter = "--" + b.group(1);
        String text = new String(body, ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int headerStart = text.indexOf("\r\n", pos) + 2;
            int headerEnd = text.indexOf("\r\n\r\n", headerStart);
            int next = headerEnd < 0 ? -1 : text.indexOf("\r\n" + delimiter, headerEnd + 4);
            if (headerStart < 2 || next < 0) throw new IllegalArgumentException("broken multipart body");
            String headers = new String(body, headerStart, headerEnd - headerStart, UTF_8);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            if (fileName == null && name != null) {
                fields.put(name, new String(content, UTF_8));
            } else if (name != null && name.matches("ProductImage\\d{1,6}") && !fileName.isEmpty()) {
                files.put(Integer.parseInt(name.substring("ProductImage".length())), new Upload(fileName, content));
            }
            pos = next + 2;
        }
        return fields;
    }

    static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile(";\\s*" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // <<< --------------------------------- Operations ---------------------------------->>> //

    synchronized Reply answer(Map<String, String> f, Map<Integer, Upload> files) throws IOException {
        String operation = f.getOrDefault("operation", "");
        return switch (operation) {
            case "regsterUser" -> text(register(f));
            case "login" -> json(login(f));
            case "checkPhoneNumber" -> text(checkPhoneNumber(f));
            case "resPassReq" -> text(passwordResetRequest(f));
            case "resPass" -> text(passwordReset(f));
            case "getUserProduct" -> json(getUserProducts(f));
            case "addProduct" -> json(addProduct(f, files));
            case "getProductDetails" -> json(getProductDetails(f));
            case "updateProduct" -> text(updateProduct(f));
            case "deleteProduct" -> text(deleteProduct(f));
            case "getProductComments" -> json(getProductComments(f));
            case "addComment" -> json(addComment(f));
            case "getAllOrders" -> json(getOrders(f, false));
            case "getOrdersByStatusID" -> json(getOrders(f, true));
            case "getOrderDetails" -> json(getOrderDetails(f));
            case "UpdateOrderStatus" -> text(updateOrderStatus(f));
            default -> new Reply(400, TEXT, "unknown operation: " + operation);
        };
    }

    String register(Map<String, String> f) {
        String email = value(f, "email");
        if (!EMAIL.matcher(email).matches()) return "-1";
        if (merchantByEmail(email) != null) return "0";
        Merchant m = new Merchant();
        m.id = nextMerchantId++;
        m.firstName = value(f, "first_name");
        m.lastName = value(f, "last_name");
        m.email = email;
        m.phone = value(f, "phone_number");
        m.city = value(f, "city");
        m.password = f.getOrDefault("password", "");
        merchants.put(m.id, m);
        return String.valueOf(m.id);
    }

    String login(Map<String, String> f) {
        Merchant m = merchantByEmail(value(f, "Email"));
        if (m == null || !m.password.equals(f.getOrDefault("Password", ""))) return FAILURE;
        return obj("state", "success", "id", m.id, "FristName", m.firstName, "Email", m.email, "PhoneNumber", m.phone);
    }

    String checkPhoneNumber(Map<String, String> f) {
        String digits = digits(value(f, "phoneNumber"));
        if (digits.isEmpty()) return "0";
        for (Merchant m : merchants.values()) if (digits(m.phone).equals(digits)) return "1";
        return "0";
    }

    String passwordResetRequest(Map<String, String> f) {
        Merchant m = merchantByEmail(value(f, "email"));
        if (m == null) return "-1";
        String code = String.format("%06d", random.nextInt(1_000_000));
        resetCodes.put(m.id, code);
        System.out.println("reset code for " + m.email + ": " + code);
        return "1";
    }

    String passwordReset(Map<String, String> f) {
        Merchant m = merchantByEmail(value(f, "email"));
        if (m == null || !value(f, "code").equals(resetCodes.get(m.id))) return "0";
        resetCodes.remove(m.id);
        m.password = f.getOrDefault("password", "");
        return "1";
    }

    String getUserProducts(Map<String, String> f) {
        Merchant m = owner(f);
        StringJoiner list = new StringJoiner(",", "[", "]");
        if (m == null) return list.toString();
        for (Product p : products.values()) {
            if (p.merchantId != m.id) continue;
            list.add(obj("prodectID", p.id, "productName", p.name, "price", p.price, "quantity", p.quantity,
                    "unit_name", listName(units, p.unitId), "imagePath", firstImage(p)));
        }
        return list.toString();
    }

    String addProduct(Map<String, String> f, Map<Integer, Upload> files) throws IOException {
        Merchant m = owner(f);
        Product p = new Product();
        p.unitId = toInt(f.get("ProductUnitID"));
        p.categoryId = toInt(f.get("CategoryID"));
        if (m == null || !setProductFields(p, f, "ProdcutName")
                || p.unitId < 1 || p.unitId >= units.size() || p.categoryId < 1 || p.categoryId >= categories.size()) {
            return FAILURE;
        }
        for (Upload upload : files.values()) {
            Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(upload.fileName());
            String name = "product-" + UUID.randomUUID() + (ext.find() ? "." + ext.group(1).toLowerCase() : "");
            Files.write(uploadDir.resolve(name), upload.bytes());
            p.images.add(name);
        }
        p.id = nextProductId++;
        p.merchantId = m.id;
        p.date = LocalDate.now().toString();
        products.put(p.id, p);
        return "{\"state\":\"success\"}";
    }

    String getProductDetails(Map<String, String> f) {
        Product p = products.getOrDefault(toInt(f.get("ProductID")), new Product());
        return obj("productName", p.name, "price", p.price, "quantity", p.quantity, "minimum_quantity", p.minimumQuantity,
                "unit_name", listName(units, p.unitId), "category", listName(categories, p.categoryId),
                "description", p.description, "deliveryLocation", p.deliveryLocation, "productDate", p.date,
                "images", String.join(",", p.images));
    }

    String updateProduct(Map<String, String> f) {
        Merchant m = owner(f);
        Product p = m == null ? null : products.get(toInt(f.get("ProductID")));
        if (p == null || p.merchantId != m.id) return "0";
        Product changed = new Product();
        if (!setProductFields(changed, f, "ProductName")) return "0";
        p.name = changed.name; p.price = changed.price; p.quantity = changed.quantity;
        p.minimumQuantity = changed.minimumQuantity;
        p.description = changed.description; p.deliveryLocation = changed.deliveryLocation;
        return "1";
    }

    String deleteProduct(Map<String, String> f) {
        Merchant m = owner(f);
        Product p = m == null ? null : products.get(toInt(f.get("ProductID")));
        if (p == null || p.merchantId != m.id) return "0";
        products.remove(p.id);
        comments.removeIf(c -> c.productId == p.id);
        return "1";
    }

    String getProductComments(Map<String, String> f) {
        int productId = toInt(f.get("ProductID"));
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (Comment c : comments) if (c.productId == productId) list.add(commentJson(c));
        return list.toString();
    }

    String addComment(Map<String, String> f) {
        Merchant m = owner(f);
        Product p = products.get(toInt(f.get("ProductID")));
        String text = value(f, "Comment");
        if (m == null || p == null || text.isEmpty()) return FAILURE;
        Comment c = new Comment();
        c.productId = p.id;
        c.commenterName = (m.firstName + " " + m.lastName).trim();
        c.text = text;
        c.dateTime = LocalDateTime.now().format(COMMENT_TIME);
        comments.add(c);
        return "{\"state\":\"success\",\"comment\":" + commentJson(c) + "}";
    }

    String getOrders(Map<String, String> f, boolean byStatus) {
        Merchant m = owner(f);
        int statusId = byStatus ? toInt(f.get("StatusID")) : 0;
        StringJoiner list = new StringJoiner(",", "[", "]");
        if (m == null) return list.toString();
        for (Order o : orders.values()) {
            if (o.merchantId != m.id || (byStatus && o.statusId != statusId)) continue;
            list.add(obj("orderID", o.id, "orderNo", o.orderNo, "orderStatus", STATUS_NAMES[o.statusId],
                    "orderDate", o.date, "quantity", o.quantity, "totalPrice", totalPrice(o)));
        }
        return list.toString();
    }

    String getOrderDetails(Map<String, String> f) {
        Order o = ownedOrder(f, "OrderID");
        if (o == null) return "{}";
        Integer productId = products.containsKey(o.productId) ? o.productId : null;
        return obj("orderNo", o.orderNo, "statusID", o.statusId, "statusName", STATUS_NAMES[o.statusId],
                "orderDate", o.date, "optionalMessage", o.message, "prodectID", productId,
                "productName", o.productName, "price", o.price, "imagePath", o.imagePath,
                "productQuantity", o.quantity, "totalPrice", totalPrice(o));
    }

    String updateOrderStatus(Map<String, String> f) {
        Order o = ownedOrder(f, "orderID");
        int statusId = toInt(f.get("newStatusID"));
        if (o == null || statusId < 1 || statusId >= STATUS_NAMES.length) return "0";
        o.statusId = statusId;
        return "1";
    }

    // <<< --------------------------------- Helpers ---------------------------------->>> //

    /** The merchant named by UserID and UserEmail together, or null. */
    Merchant owner(Map<String, String> f) {
        Merchant m = merchants.get(toInt(f.get("UserID")));
        return m != null && m.email.equalsIgnoreCase(value(f, "UserEmail")) ? m : null;
    }

    Order ownedOrder(Map<String, String> f, String idField) {
        Merchant m = owner(f);
        Order o = orders.get(toInt(f.get(idField)));
        return m != null && o != null && o.merchantId == m.id ? o : null;
    }

    Merchant merchantByEmail(String email) {
        for (Merchant m : merchants.values()) if (m.email.equalsIgnoreCase(email)) return m;
        return null;
    }

    /** Copies the editable text fields into p; false when the name is empty or price/quantity not numbers. */
    static boolean setProductFields(Product p, Map<String, String> f, String nameField) {
        p.name = value(f, nameField);
        p.price = value(f, "Price");
        p.quantity = value(f, "Quantity");
        p.minimumQuantity = value(f, "MinimumQuantity");
        p.description = value(f, "Description");
        p.deliveryLocation = value(f, "DeliveryLocation");
        return !p.name.isEmpty() && NUMBER.matcher(p.price).matches() && NUMBER.matcher(p.quantity).matches();
    }

    static String value(Map<String, String> f, String key) {
        return f.getOrDefault(key, "").trim();
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    static String listName(List<String> list, int id) {
        return id >= 1 && id < list.size() ? list.get(id) : "";
    }

    static String firstImage(Product p) {
        return p.images.isEmpty() ? "" : p.images.get(0);
    }

    static String totalPrice(Order o) {
        try {
            return new BigDecimal(o.price).multiply(new BigDecimal(o.quantity)).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static String commentJson(Comment c) {
        return obj("commenterName", c.commenterName, "comment", c.text, "commentDateTime", c.dateTime);
    }

    static Reply text(String body) {
        return new Reply(200, TEXT, body);
    }

    static Reply json(String body) {
        return new Reply(200, JSON, body);
    }

    /** A JSON object from key, value pairs: strings are quoted, numbers and null written as they are. */
    static String obj(Object... keysAndValues) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            object.add(quote((String) keysAndValues[i]) + ":" + (v instanceof String s ? quote(s) : String.valueOf(v)));
        }
        return object.toString();
    }

    /** Quotes a JSON string, escaping quotes, backslash and control characters; other text is kept as is. */
    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"' -> out.append("\\\"");
                case '\\' -> out.append("\\\\");
                case '\n' -> out.append("\\n");
                case '\r' -> out.append("\\r");
                case '\t' -> out.append("\\t");
                default -> {
                    if (ch < 0x20) out.append(String.format("\\u%04x", (int) ch));
                    else out.append(ch);
                }
            }
        }
        return out.append('"').toString();
    }
}
