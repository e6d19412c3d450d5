/* Part of the backend stand-in (StubServer): the envelopes its answers come in. */
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import javax.imageio.ImageIO;

public final class Reply {

    private Reply() {
    }

    /** Main API and the older version's API: {ret_code:"0", ret_msg, result}. */
    public static Map<String, Object> ok(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret_code", "0");
        m.put("ret_msg", "ok");
        m.put("result", result);
        return m;
    }

    /** As ok(result), with msg for ret_msg (the text the screen shows). */
    public static Map<String, Object> ok(Object result, String msg) {
        Map<String, Object> m = ok(result);
        m.put("ret_msg", msg);
        return m;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret_code", code);
        m.put("ret_msg", msg);
        m.put("result", false);
        return m;
    }

    /** A page of rows in result_list, by page_num (from 0 or 1, as the caller counts) and page_size. */
    public static Map<String, Object> list(List<?> rows, StubServer.Req req, int firstPage) {
        int size = req.getInt("page_size", 10);
        int page = req.getInt("page_num", firstPage) - firstPage;
        int from = Math.min(rows.size(), Math.max(0, page) * size);
        int to = Math.min(rows.size(), from + size);
        Map<String, Object> m = ok(true);
        m.put("result_list", new ArrayList<>(rows.subList(from, to)));
        m.put("total_count", rows.size());
        m.put("page_num", req.getInt("page_num", firstPage));
        m.put("page_size", size);
        return m;
    }

    /** {ret_code:"0", ret_msg, result:true, result_list} with all rows (no paging). */
    public static Map<String, Object> listOf(List<?> rows) {
        Map<String, Object> m = ok(true);
        m.put("result_list", rows);
        return m;
    }

    /** {ret_code:"0", ret_msg, result:true, result_list} with all rows (no paging), and total_count. */
    public static Map<String, Object> all(List<?> rows) {
        Map<String, Object> m = ok(true);
        m.put("result_list", rows);
        m.put("total_count", rows.size());
        return m;
    }

    /**
     * The answer with the pictures stored as paths ("/img/..") given this server's address (base):
     * a text that is such a path, and inside other texts each path right after mark (none if null).
     */
    public static Object withHost(Object answer, String base, String mark) {
        return eachValue(answer, v -> {
            if (!(v instanceof String)) return v;
            String text = (String) v;
            if (text.startsWith("/img/")) return base + text;
            return mark == null ? text : text.replace(mark + "/img/", mark + base + "/img/");
        });
    }

    /** A copy of the answer's maps and lists, each other value in them as change gives it. */
    @SuppressWarnings("unchecked")
    public static Object eachValue(Object answer, UnaryOperator<Object> change) {
        if (answer instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) answer).entrySet()) out.put(e.getKey(), eachValue(e.getValue(), change));
            return out;
        }
        if (answer instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object v : (List<Object>) answer) out.add(eachValue(v, change));
            return out;
        }
        return change.apply(answer);
    }

    /** A picture: the image as PNG. */
    public static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The live SDK's API: {errno:0, errmsg:"", data}. */
    public static Map<String, Object> sdk(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errno", 0);
        m.put("errmsg", "");
        m.put("time", System.currentTimeMillis() / 1000);
        m.put("consume", 0);
        m.put("md5", "");
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> sdkFail(int errno, String msg) {
        Map<String, Object> m = sdk(null);
        m.put("errno", errno);
        m.put("errmsg", msg);
        return m;
    }
}
