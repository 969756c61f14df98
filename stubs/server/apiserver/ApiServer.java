// Stands in for the app maker's "yg-api" server: a small HTTP server on loopback.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves canned answers from a JSON data file that is loaded once at construction. Each /yg-api/
 * route gets HTTP 200 with a JSON body of code, message and data, so failures show only in the
 * code (401, 404 or 500) and the message. Handlers run on a four-thread pool, which is why every
 * read or change of the shared data object is synchronized on it. save() rewrites the whole file
 * after feedback is stored or a session is removed. OCR routes pass uploads to the tesseract
 * command. Routes that make a file write it under a random name in the files folder and return its
 * URL, which the /files/ branch then serves. The system picks the loopback port, so baseUrl() is
 * the only public way to learn it.
 */
public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final File dataFile;
    private final File filesDir;
    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private interface Output {
        void write(OutputStream os) throws IOException;
    }

    private ApiServer(File dataFile) throws IOException {
        this.dataFile = dataFile.getAbsoluteFile();
        // Generated files live in "files" beside the data file.
        filesDir = new File(this.dataFile.getParentFile(), "files");
        filesDir.mkdirs();
        data = dataFile.exists()
                ? JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), UTF_8)).getAsJsonObject()
                : new JsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static ApiServer start(File dataFile) throws IOException {
        ApiServer apiServer = new ApiServer(dataFile);
        apiServer.server.start();
        return apiServer;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(filesDir, new File(path).getName());
            if (!file.isFile()) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(200, file.length());
            try (OutputStream os = ex.getResponseBody()) {
                Files.copy(file.toPath(), os);
            }
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        int code = 200;
        String message = "success";
        JsonElement out = JsonNull.INSTANCE;
        try {
            switch (path.replaceFirst("^/yg-api/", "")) {
                case "app/package/getPromote": {
                    int appVersion = 0;
                    for (String kv : ex.getRequestURI().getRawQuery().split("&")) {
                        String[] p = kv.split("=", 2);
                        if (p[0].equals("appVersion")) appVersion = Integer.parseInt(URLDecoder.decode(p[1], UTF_8));
                    }
                    synchronized (data) {
                        // Without a version in the data file the current one counts as 1: no update.
                        JsonObject version = data.getAsJsonObject("version");
                        if (version != null && version.get("versionCode").getAsInt() > appVersion) out = version.deepCopy();
                    }
                    break;
                }
                case "validate/app/submitFeedback": {
                    JsonObject feedback = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
                    synchronized (data) {
                        JsonArray stored = data.getAsJsonArray("feedback");
                        if (stored == null) data.add("feedback", stored = new JsonArray());
                        stored.add(feedback);
                        save();
                    }
                    break;
                }
                case "wechatApp/userLogout":
                case "wechatApp/deleteUser": {
                    String token = ex.getRequestHeaders().getFirst("token");
                    synchronized (data) {
                        JsonObject sessions = data.getAsJsonObject("sessions");
                        if (token == null || sessions == null || sessions.remove(token) == null) {
                            code = 401;
                            message = "登录已失效";
                        } else {
                            save();
                        }
                    }
                    break;
                }
                case "pay/getUserVipStatus": {
                    // Billing stand-in: never paid.
                    JsonObject vip = new JsonObject();
                    vip.add("endTime", JsonNull.INSTANCE);
                    out = vip;
                    break;
                }
                case "baidu/ocr/picture":
                    out = GSON.toJsonTree(ocr(files(ex, body).get(0)));
                    break;
                case "baidu/picture/translate":
                    // Translation stand-in: the recognised text comes back unchanged.
                    message = String.join("\n", ocr(files(ex, body).get(0)));
                    break;
                case "baidu/ocr/picture/excel":
                    try (XSSFWorkbook workbook = new XSSFWorkbook()) {
                        Sheet sheet = workbook.createSheet();
                        int row = 0;
                        for (byte[] image : files(ex, body)) {
                            for (String line : ocr(image)) sheet.createRow(row++).createCell(0).setCellValue(line);
                        }
                        message = store(".xlsx", workbook::write);
                    }
                    break;
                case "baidu/ocr/picture/qrCodeMulti":
                    try (XWPFDocument document = new XWPFDocument()) {
                        for (byte[] image : files(ex, body)) {
                            for (String line : ocr(image)) document.createParagraph().createRun().setText(line);
                        }
                        message = store(".docx", document::write);
                    }
                    break;
                case "baidu/ocr/picture/woedToPdf":
                    try (PDDocument document = new PDDocument()) {
                        for (byte[] bytes : files(ex, body)) {
                            PDImageXObject image = PDImageXObject.createFromByteArray(document, bytes, "image");
                            PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                            document.addPage(page);
                            try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                                stream.drawImage(image, 0, 0);
                            }
                        }
                        message = store(".pdf", document::save);
                    }
                    break;
                case "baidu/removeHandwriting":
                case "baidu/picture/portrait": {
                    // Image-work stand-in: the upload comes back unchanged, as a PNG.
                    BufferedImage image = ImageIO.read(new ByteArrayInputStream(files(ex, body).get(0)));
                    if (image == null) throw new IOException("不是图片");
                    message = store(".png", os -> ImageIO.write(image, "png", os));
                    break;
                }
                default:
                    code = 404;
                    message = "not found";
            }
        } catch (Exception e) {
            code = 500;
            message = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", out);
        byte[] bytes = GSON.toJson(result).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void save() throws IOException {
        Files.write(dataFile.toPath(), GSON.toJson(data).getBytes(UTF_8));
    }

    private String store(String extension, Output output) throws IOException {
        String name = UUID.randomUUID() + extension;
        try (OutputStream os = new FileOutputStream(new File(filesDir, name))) {
            output.write(os);
        }
        return baseUrl() + "/files/" + name;
    }

    /** The contents of the multipart/form-data parts that carry a file, in order. */
    private static List<byte[]> files(HttpExchange ex, byte[] body) throws IOException {
        List<byte[]> files = new ArrayList<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
            byte[] all = new byte[body.length + 2];
            all[0] = '\r';
            all[1] = '\n';
            System.arraycopy(body, 0, all, 2, body.length);
            int pos = indexOf(all, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                int next = indexOf(all, delimiter, start);
                if (next < 0) break;
                int headersEnd = indexOf(all, "\r\n\r\n".getBytes(ISO_8859_1), start);
                if (headersEnd >= 0 && headersEnd < next
                        && new String(all, start, headersEnd - start, UTF_8).contains("filename=")) {
                    files.add(Arrays.copyOfRange(all, headersEnd + 4, next));
                }
                pos = next;
            }
        }
        if (files.isEmpty()) throw new IOException("没有上传文件");
        return files;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The non-empty, trimmed lines tesseract recognises in the image. */
    private static List<String> ocr(byte[] image) throws IOException, InterruptedException {
        Path file = Files.createTempFile("ocr", ".img");
        try {
            Files.write(file, image);
            Process process = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "eng+chi_sim")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), UTF_8);
            if (process.waitFor() != 0) throw new IOException("识别失败");
            List<String> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
            return lines;
        } finally {
            Files.delete(file);
        }
    }
}
