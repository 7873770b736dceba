// Stands in for the company's web service (the .asmx/.svc endpoints behind ExtraClass.url, URL, urlCall and
// urlCallForFileLoading): a small HTTP server on 127.0.0.1 that answers from stubs/data and keeps what the app sends.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebService {
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy"), DASHED = DateTimeFormatter.ofPattern("MM-dd-yyyy"),
            SLASHED = DateTimeFormatter.ofPattern("MM/dd/yyyy"), HMS = DateTimeFormatter.ofPattern("H:mm:ss"),
            AMPM = DateTimeFormatter.ofPattern("h:mm:ss a", Locale.US);
    final HttpServer server;
    final Path files;
    final Map<String, Object> data;
    final List<Map<String, Object>> emps, doctors, plans = new ArrayList<>(), calls = new ArrayList<>(), attendance = new ArrayList<>(),
            resets = new ArrayList<>(), newDoctors = new ArrayList<>(), surveys = new ArrayList<>();
    final Map<String, List<String>> received = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    int nextPlan = 9001;

    WebService(int port, Path dataFile) throws IOException {
        data = M(parse(Files.readString(dataFile), new int[1]));
        files = dataFile.toAbsolutePath().getParent().resolve("files");
        emps = L(data.get("employees"));
        doctors = L(data.get("doctors"));
        for (Map<String, Object> p : L(data.get("plans"))) {
            Map<String, Object> q = new LinkedHashMap<>(p);
            q.put("date", LocalDate.now().plusDays(((Number) p.get("day")).intValue()));
            q.put("executed", Boolean.TRUE.equals(p.get("executed")));
            plans.add(q);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WebService start(int port, Path dataFile) throws IOException { return new WebService(port, dataFile); }

    public static void main(String[] args) throws IOException {
        WebService w = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/data/webservice.json"));
        System.out.println("Web service stand-in listening on " + w.baseUrl());
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** What arrived for one endpoint or SOAP method (e.g. "UploadCallsData", "setAttendance"): bodies, SOAP parameters as JSON, or paths. */
    public synchronized List<String> received(String kind) { return new ArrayList<>(received.getOrDefault(kind, List.of())); }

    public synchronized byte[] image(String fileName) { return images.get(fileName); }

    synchronized void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath(), type = "text/plain; charset=utf-8", kind = null, note = null;
        String[] s = p.split("/");
        byte[] in = x.getRequestBody().readAllBytes();
        String body = new String(in, StandardCharsets.UTF_8);
        Object out = null;
        int code = 200;
        try {
            if (p.startsWith("/MobileServiceNEW/MobileService.svc/DownloadFileFor") && s.length == 7) {
                kind = s[3];
                note = s[4] + "/" + s[5] + "/" + s[6];
                out = download(kind.endsWith("FLM"), s[4], s[5]);
                type = "application/xml; charset=utf-8";
            } else if (p.matches("/MobileServiceNEW/SchdulerDayView.asmx/GetSchedulerDayView(ZSM)?")) {
                kind = s[3];
                out = dayView(M(parse(body, new int[1])), kind.endsWith("ZSM"));
                type = "application/json; charset=utf-8";
            } else if (p.equals("/MobileServiceNEW/SchdulerDayView.asmx") || p.equals("/CRMNEW/Webservice/app_login.asmx")) {
                out = soap(body, p.endsWith("app_login.asmx"));
                type = "text/xml; charset=utf-8";
            } else if (p.matches("/CRMNEW/Webservice/MobileService.svc/Upload(CallsData|CallsDataZSM|SurveyData)/[^/]+")) {
                kind = s[4];
                Map<String, Object> c = M(L(parse(body, new int[1])).get(0));
                boolean survey = kind.equals("UploadSurveyData");
                String msg = survey ? survey(c) : call(c, kind.endsWith("ZSM"));
                out = json(json(List.of(survey ? map("isInsertedSuccessfully", msg.equals("DataSaved"), "ResponseMessage", msg)
                        : map("isExecutedSuccessfully", msg.equals("CallSaved"), "CallResponseMessage", msg))));
                type = "application/json; charset=utf-8";
            } else if (p.startsWith("/CRMNEW/Webservice/MobileService.svc/UploadImage/") && s.length == 8) {
                kind = s[4];
                note = s[5] + "/" + s[6] + "/" + s[7];
                out = emp(s[5]) == null ? "NotSaved" : "ImageSaved";
                if (emp(s[5]) != null) images.put(s[7], in);
            } else if (x.getRequestMethod().equals("GET") && p.startsWith("/CRMNEW/")) {
                String rest = p.substring(8);
                for (Map<String, Object> f : concat(data.get("pdfs"), data.get("videos")))
                    if (S(f, "FilePath").equals(rest)) {
                        kind = "file";
                        note = rest;
                        out = Files.readAllBytes(files.resolve(S(f, "file")));
                        type = rest.endsWith(".pdf") ? "application/pdf" : "video/mp4";
                    }
            }
        } catch (Exception e) {
            code = 500;
            out = e.toString();
        }
        if (kind != null) received.computeIfAbsent(kind, k -> new ArrayList<>()).add(note != null ? note : body);
        byte[] b = out == null ? "Not found".getBytes() : out instanceof byte[] ? (byte[]) out : out.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(out == null ? 404 : code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    // ---- download (Splash.LoadFile) ----

    String download(boolean flm, String empid, String login) {
        Map<String, Object> e = emp(empid);
        if (e == null || !S(e, "loginId").equalsIgnoreCase(login) || !S(e, "status").equals("active")) return null;
        LocalDate today = LocalDate.now();
        Map<String, Object> el = new LinkedHashMap<>();
        List<Object> docs = new ArrayList<>(), spo = new ArrayList<>(), products = new ArrayList<>(), gifts = new ArrayList<>();
        for (Map<String, Object> d : doctors) {
            String owner = S(d, "empid"), id = S(d, "id");
            if (!owner.equals(empid) && !(flm && S(emp(owner), "managerId").equals(empid))) continue;
            Map<String, Object> dd = map("FirstName", id + "-" + S(d, "name") + "-" + S(d, "class"), "DoctorId", id,
                    "Address1", S(d, "address"), "CustomerType", S(d, "type"), "BrickId", S(d, "brick"));
            if (flm) dd.putAll(map("EmployeeId", owner, "EmpType", owner.equals(empid) ? "ZSM" : "MIO"));
            List<Object> visits = new ArrayList<>();
            for (Map<String, Object> q : plans)
                if (S(q, "doctor").equals(id) && (Boolean) q.get("executed") && !today.isBefore((LocalDate) q.get("date")))
                    visits.add(map("Data", String.join(" - ", id, S(d, "address"), S(act(S(q, "act")), "CPA_Name"),
                            q.containsKey("unplanned") ? "Unplanned" : "Planned", ((LocalDate) q.get("date")).format(MDY) + " " + S(q, "start"),
                            S(emp(S(q, "empid")), "hrchy"))));
            docs.add(map("DocData", json(List.of(dd)), "VisitData", visits.isEmpty() ? "" : json(visits)));
        }
        el.put(flm ? "GetAllDoctorsZSM" : "GetAllDoctors", docs);
        for (Map<String, Object> r : emps)
            if (flm && S(r, "managerId").equals(empid))
                spo.add(map("EmployeeId", S(r, "empid"), "Gender", S(r, "gender"), "Designation", S(r, "designation"), "Phone Number", S(r, "phone"),
                        "Email", S(r, "email"), "Login Id", S(r, "loginId"), "City", S(r, "city"), "Name", S(r, "username"), "Zone", S(r, "zone"),
                        "Territory", S(r, "hrchy")));
        if (flm) el.put("GetSPODetails", spo);
        for (Map<String, Object> pr : L(data.get("products"))) {
            List<Object> skus = new ArrayList<>();
            for (Map<String, Object> k : L(pr.get("skus"))) skus.add(map("Data", S(k, "id") + "-" + S(k, "name")));
            products.add(map("Data", S(pr, "id") + "-" + S(pr, "name"), "SkuData", json(skus)));
        }
        el.put(flm ? "GetAllProductsZSM" : "GetAllProducts", products);
        for (Map<String, Object> g : L(data.get("gifts"))) gifts.add(map("Data", S(g, "id") + "-" + S(g, "name")));
        el.put("GetAllGifts", gifts);
        Map<String, Integer> used = new HashMap<>(), perDoctor = new LinkedHashMap<>();
        for (String[] g : given())
            if (g[0].equals(empid)) {
                used.merge(g[2], Integer.parseInt(g[3]), Integer::sum);
                perDoctor.merge(g[1] + "~" + g[2], Integer.parseInt(g[3]), Integer::sum);
            }
        List<Object> stock = new ArrayList<>(), sampleQty = new ArrayList<>(), giftQty = new ArrayList<>();
        String now = today.format(DASHED);
        M(e.get("stock")).forEach((id, n) -> stock.add(map("IssueQty", n.toString(), "opening", "0", "balance", String.valueOf(used.getOrDefault(id, 0)),
                "SkuId", id, "SkuCode", item(id), "currentDate", now, "RecType", gift(id) ? "G" : "S")));
        perDoctor.forEach((k, n) -> {
            String[] dk = k.split("~");
            (gift(dk[1]) ? giftQty : sampleQty).add(map("DoctorCode", dk[0], "DoctorName", S(find(doctors, "id", dk[0]), "name"),
                    "currentDate", now, "qty", n.toString(), "ProductSkuId", dk[1], "SkuName", item(dk[1])));
        });
        el.put("getSampleQty", stock);
        el.put("getDoctorWithSampleQty", sampleQty);
        el.put("getDoctorWithGiftQty", giftQty);
        for (String k : List.of("pdfs", "videos")) {
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> f : L(data.get(k))) {
                Map<String, Object> m = new LinkedHashMap<>(f);
                m.keySet().removeAll(List.of("start", "end", "file"));
                m.put("startDate", day(f, "start").format(SLASHED));
                m.put("endDate", day(f, "end").format(SLASHED));
                l.add(m);
            }
            el.put(k.equals("pdfs") ? "getPDFDetails" : "getVideoDetails", l);
        }
        List<Object> forms = new ArrayList<>(), questions = new ArrayList<>();
        for (Map<String, Object> f : L(data.get("surveys"))) {
            forms.add(map("ID", S(f, "ID"), "FormName", S(f, "FormName"), "NoOfQuestions", String.valueOf(L(f.get("questions")).size()),
                    "StartDate", day(f, "start").format(SLASHED), "EndDate", day(f, "end").format(SLASHED)));
            for (Map<String, Object> q : L(f.get("questions")))
                questions.add(map("MFormId", S(f, "ID"), "QuestionId", S(q, "QuestionId"), "Question", S(q, "Question"), "Answer", json(q.get("Answer"))));
        }
        el.put("GetAllQuizForm", forms);
        el.put("GetAllQuizData", questions);
        el.putAll(M(data.get("lists")));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Data>\n");
        el.forEach((k, v) -> b.append('<').append(k).append('>').append(xml(json(v))).append("</").append(k).append(">\n"));
        return b.append("</Data>").toString();
    }

    /** Samples and gifts handed out this month: [empid, doctor code, sku or gift id, qty], from the data's "given" and the uploaded calls. */
    List<String[]> given() {
        List<String[]> l = new ArrayList<>();
        for (Map<String, Object> g : L(data.get("given"))) l.add(new String[]{S(g, "empid"), S(g, "doc"), S(g, "id"), S(g, "qty")});
        for (Map<String, Object> c : calls) {
            if (!((LocalDate) c.get("_date")).withDayOfMonth(1).equals(LocalDate.now().withDayOfMonth(1))) continue;
            String doc = codes(S(c, "docDetail")).get(0);
            for (String[] k : new String[][]{{"sample1", "sampleQty1"}, {"sample2", "sampleQty2"}, {"sample3", "sampleQty3"}, {"sample4", "sampleQty4"}, {"gift", "giftQty"}})
                if (!S(c, k[0]).matches("|-1|null") && S(c, k[1]).matches("[1-9][0-9]*"))
                    l.add(new String[]{S(c, "employeeId"), doc, S(c, k[0]), S(c, k[1])});
        }
        return l;
    }

    // ---- day view (DayViewActivity / DayViewActivityManager.setListData) ----

    String dayView(Map<String, Object> req, boolean zsm) {
        LocalDate d = LocalDate.parse(S(req, "dateTime"), MDY);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> q : plans) {
            if (!S(q, "empid").equals(S(req, "employeeId")) || !q.get("date").equals(d)) continue;
            Map<String, Object> doc = find(doctors, "id", S(q, "doctor")), a = act(S(q, "act")), r = map("ActName", S(a, "CPA_Name"),
                    "DocCode", S(doc, "id"), "DoctorName", S(doc, "name"), "Speciality", S(doc, "spec"), "Class", S(doc, "class"),
                    "DoctorID", doc == null ? "0" : S(doc, "id"));
            if (zsm) r.putAll(map("MioPlannerID", q.containsKey("mioPlan") ? S(q, "mioPlan") : S(q, "id"), "ZsmPlannerID", S(q, "id"),
                    "MioId", q.containsKey("mio") ? S(q, "mio") : "0", "MioName", S(emp(S(q, "mio")), "username")));
            else r.put("plannerID", S(q, "id"));
            r.putAll(map("startdate", d.format(MDY) + " " + S(q, "start"), "enddate", d.format(MDY) + " " + S(q, "end"),
                    "IsExecuted", (Boolean) q.get("executed") ? "Executed" : "unExecutedPlan", "MioDescription", S(q, "desc"),
                    "DoctorBrick", S(find(L(M(data.get("lists")).get("GetDoctorBrick")), "Brickid", S(doc, "brick")), "Brick"),
                    "ActBColor", S(a, "CPA_BackgroundColor"), "pk_CPA_CallPlannerActivityID", S(q, "act"), "ComplainStatus", S(q, "complain")));
            rows.add(r);
        }
        return json(map("d", rows.isEmpty() ? "noplans" : json(rows)));
    }

    // ---- uploads ----

    String call(Map<String, Object> c, boolean zsm) {
        Map<String, Object> e = emp(S(c, "employeeId")), plan = null;
        LocalDate d = LocalDate.parse(S(c, "date"), MDY), today = LocalDate.now();
        if (e == null || !S(e, "status").equals("active") || d.isAfter(today)) return "Not Allowed";
        if (d.isBefore(today.minusDays(Integer.parseInt(S(L(M(data.get("lists")).get("predays")).get(0), "pree_days"))))) return "PreeDays";
        String pid = S(c, zsm ? "isPlannedZSM" : "isPlanned"), act = S(c, "activity");
        List<String> docs = codes(S(c, "docDetail"));
        if (!pid.matches("|No|null")) {
            for (Map<String, Object> q : plans) if (S(q, "id").equals(pid) && S(q, "empid").equals(S(e, "empid"))) plan = q;
            if (plan == null) return "Not Allowed";
            if ((Boolean) plan.get("executed")) return "Already Executed";
            plan.put("executed", true);
        } else {
            for (Map<String, Object> q : plans)
                if (S(q, "empid").equals(S(e, "empid")) && q.get("date").equals(d)) {
                    if (S(act(S(q, "act")), "CPA_Name").equals("Leave")) return "Meetingandleave";
                    if (docs.contains(S(q, "doctor")) && !(Boolean) q.get("executed")) return "Planned";
                    if (docs.contains(S(q, "doctor")) && S(q, "act").equals(act)) return "Already Executed";
                }
            for (Map<String, Object> a : attendance)
                if (S(a, "empid").equals(S(e, "empid")) && a.get("date").equals(d) && S(a, "name").equals("Leave")) return "Meetingandleave";
            for (String doc : docs)
                plans.add(map("id", String.valueOf(nextPlan++), "empid", S(e, "empid"), "date", d, "doctor", doc, "act", act,
                        "start", LocalTime.parse(S(c, "startTime"), HMS).format(AMPM), "end", LocalTime.parse(S(c, "endTime"), HMS).format(AMPM),
                        "desc", S(c, "callNotes"), "complain", "", "executed", true, "unplanned", true));
        }
        c.put("_date", d);
        calls.add(c);
        return "CallSaved";
    }

    String survey(Map<String, Object> c) {
        Map<String, Object> f = find(L(data.get("surveys")), "ID", S(c, "formid"));
        LocalDate today = LocalDate.now();
        if (f == null || emp(S(c, "EmpId")) == null || today.isBefore(day(f, "start")) || !today.isBefore(day(f, "end"))) return "Not Allowed";
        for (Map<String, Object> o : surveys)
            if (S(o, "EmpId").equals(S(c, "EmpId")) && S(o, "CustId").equals(S(c, "CustId")) && S(o, "formid").equals(S(c, "formid")))
                return "Already Executed";
        surveys.add(c);
        return "DataSaved";
    }

    // ---- SOAP (ksoap2 SOAP 1.1 envelopes) ----

    String soap(String body, boolean login) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element m = first(body(f.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement()));
        Map<String, Object> a = new LinkedHashMap<>();
        for (Node n = m.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) a.put(n.getLocalName(), n.getTextContent());
        String method = m.getLocalName();
        received.computeIfAbsent(method, k -> new ArrayList<>()).add(json(a));
        String r = login != method.equals("AllowLoginForFLM") ? null : switch (method) {
            case "AllowLoginForFLM" -> login(S(a, "userName"), S(a, "Password"));
            case "setAttendance" -> attendance(a);
            case "PostResetLocation" -> resetLocation(a);
            case "InsertNewDoctor" -> newDoctor(a);
            default -> null;
        };
        if (r == null) return null;
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + method + "Response xmlns=\"" + m.getNamespaceURI() + "\"><" + method + "Result>" + xml(r) + "</" + method + "Result></" + method
                + "Response></soap:Body></soap:Envelope>";
    }

    String login(String user, String password) {
        Map<String, Object> e = find(emps, "loginId", user.trim().toLowerCase());
        if (e == null || !S(e, "password").equals(password)) return "NotAllowed";
        if (!S(e, "status").equals("active")) return "notactive";
        if (!S(e, "lvlid").matches("rl5|rl6")) return "onlyrole5and6allowed";
        return String.join("~", S(e, "empid"), S(e, "lvlid"), S(e, "hrchy"), S(e, "username"));
    }

    String attendance(Map<String, Object> a) {
        Map<String, Object> t = find(L(M(data.get("lists")).get("GetAttendancetype")), "ID", S(a, "ID"));
        if (t == null || S(t, "Active").equals("false") || emp(S(a, "empid")) == null) return "Not Active";
        LocalDate d = LocalDate.parse(S(a, "Datetime").split(" ")[0], SLASHED);
        for (Map<String, Object> o : attendance)
            if (S(o, "empid").equals(S(a, "empid")) && o.get("date").equals(d)) {
                if (S(o, "name").equals("Leave")) return "Leave";
                if (S(o, "ID").equals(S(a, "ID"))) return S(t, "Name").equals("Meeting Start") ? "AlreadyMeetingStart" : "NotAllow";
            }
        a.put("date", d);
        a.put("name", S(t, "Name"));
        attendance.add(a);
        return "Successfully";
    }

    String resetLocation(Map<String, Object> a) {
        if (emp(S(a, "empId")) == null || find(doctors, "id", S(a, "docId")) == null) return "NotAllow";
        for (Map<String, Object> o : resets) if (S(o, "empId").equals(S(a, "empId")) && S(o, "docId").equals(S(a, "docId"))) return "Already";
        resets.add(a);
        return "Successfully";
    }

    String newDoctor(Map<String, Object> a) {
        if (emp(S(a, "EmployeeId")) == null || S(a, "DoctorName").isBlank()) return "Error";
        for (Map<String, Object> o : newDoctors)
            if (S(o, "DoctorName").equalsIgnoreCase(S(a, "DoctorName")) && S(o, "MobileNumber1").equals(S(a, "MobileNumber1"))) return "Already";
        newDoctors.add(a);
        return "OK";
    }

    // ---- helpers ----

    Map<String, Object> emp(String empid) { return find(emps, "empid", empid); }

    Map<String, Object> act(String id) { return find(L(M(data.get("lists")).get("GetAllActivities")), "pk_CPA_CallPlannerActivityID", id); }

    boolean gift(String id) { return find(L(data.get("gifts")), "id", id) != null; }

    String item(String id) {
        for (Map<String, Object> pr : L(data.get("products"))) if (find(L(pr.get("skus")), "id", id) != null) return S(find(L(pr.get("skus")), "id", id), "name");
        return S(find(L(data.get("gifts")), "id", id), "name");
    }

    static LocalDate day(Map<String, Object> m, String k) { return LocalDate.now().plusDays(((Number) m.get(k)).intValue()); }

    static List<String> codes(String docDetail) {
        List<String> l = new ArrayList<>();
        for (String c : docDetail.split(",")) l.add(c.split("-")[0].trim());
        return l;
    }

    static Element body(Element envelope) {
        Node n = envelope.getFirstChild();
        while (!(n instanceof Element) || !n.getLocalName().equals("Body")) n = n.getNextSibling();
        return (Element) n;
    }

    static Element first(Element e) {
        Node n = e.getFirstChild();
        while (!(n instanceof Element)) n = n.getNextSibling();
        return (Element) n;
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String k, String v) {
        for (Map<String, Object> m : l) if (S(m, k).equalsIgnoreCase(v)) return m;
        return null;
    }

    static List<Map<String, Object>> concat(Object a, Object b) {
        List<Map<String, Object>> l = new ArrayList<>(L(a));
        l.addAll(L(b));
        return l;
    }

    static String S(Map<String, ?> m, String k) { return m == null || m.get(k) == null ? "" : m.get(k).toString(); }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> L(Object o) { return (List<Map<String, Object>>) o; }

    @SuppressWarnings("unchecked")
    static Map<String, Object> M(Object o) { return (Map<String, Object>) o; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String xml(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringJoiner j;
        if (o instanceof Map) {
            j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
        } else if (o instanceof List) {
            j = new StringJoiner(",", "[", "]");
            for (Object e : (List<?>) o) j.add(json(e));
        } else {
            StringBuilder b = new StringBuilder("\"");
            for (char c : o.toString().toCharArray())
                b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return b.append('"').toString();
        }
        return j.toString();
    }

    static Object parse(String s, int[] i) {
        while (Character.isWhitespace(s.charAt(i[0]))) i[0]++;
        char c = s.charAt(i[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            i[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(i[0])) || s.charAt(i[0]) == ',') i[0]++;
                if (s.charAt(i[0]) == '}' || s.charAt(i[0]) == ']') break;
                if (c == '[') l.add(parse(s, i));
                else {
                    String k = (String) parse(s, i);
                    while (s.charAt(i[0]) != ':') i[0]++;
                    i[0]++;
                    m.put(k, parse(s, i));
                }
            }
            i[0]++;
            return c == '{' ? m : l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (i[0]++; (c = s.charAt(i[0]++)) != '"'; b.append(c))
                if (c == '\\') {
                    c = s.charAt(i[0]++);
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16);
                        i[0] += 4;
                    }
                }
            return b.toString();
        }
        int st = i[0];
        while (i[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(i[0])) < 0) i[0]++;
        String t = s.substring(st, i[0]);
        return t.equals("null") ? null : t.equals("true") || t.equals("false") ? (Object) Boolean.valueOf(t) : new BigDecimal(t);
    }
}
