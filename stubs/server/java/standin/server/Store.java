/*
 * Stand-in for the app's training server (not part of the app): the in-memory state the stand-in keeps for its
 * life, loaded from the seed files in stubs/server/data (users.json, questions.json, content.json).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** 种子数据与运行时状态（用户、令牌、验证码、题库、学习进度、上传文件）。调用方持有本对象的锁后再读写。 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] GROUP_TYPES = {"", "C1,C2,C3", "A2,B2,C6", "A1,A3,B1", "D,E,F"};
    static final String[] PRIVATE_KEYS = {"passWord", "nation", "idIssue", "idValid", "appendHours", "cardName", "cardNo"};

    /** 一个账号：info 为发给 App 的 UserInfo，其余为服务端私有状态。 */
    static final class User {
        JsonObject info;
        String password;
        final JsonObject priv = new JsonObject();
        final LinkedHashSet<Integer> collect = new LinkedHashSet<>();
        final LinkedHashMap<Integer, Integer> wrong = new LinkedHashMap<>();
        final List<JsonObject> exams = new ArrayList<>();
        final List<JsonObject> studyLog = new ArrayList<>();
        final List<JsonObject> evaluations = new ArrayList<>();
        /** 课件 id → {playPoint, isFinish, 最近学习序号} */
        final Map<Integer, int[]> progress = new HashMap<>();
        /** 科目 → 累计秒数；"日期|科目" → 当日秒数 */
        final Map<String, Integer> seconds = new HashMap<>();
        JsonObject verified;

        int id() { return info.get("userId").getAsInt(); }
        int studentId() { return info.get("studentId").getAsInt(); }
        String s(String key) { JsonElement e = info.get(key); return e == null || e.isJsonNull() ? "" : e.getAsString(); }

        int total(int subject) { Integer v = seconds.get("" + subject); return v == null ? 0 : v; }
        int today(int subject) { Integer v = seconds.get(LocalDate.now() + "|" + subject); return v == null ? 0 : v; }
        void addSeconds(int subject, int secs) {
            seconds.merge("" + subject, secs, Integer::sum);
            seconds.merge(LocalDate.now() + "|" + subject, secs, Integer::sum);
        }
    }

    final File dir;
    final String files;
    JsonObject content;
    JsonArray categories;
    final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    JsonArray roster;
    JsonObject defaults;
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, String> signIns = new HashMap<>();
    final Map<String, byte[]> bankFiles = new HashMap<>();
    int serial = 1;

    Store(File dir, String files) throws IOException {
        this.dir = dir;
        this.files = files;
        content = read("content.json");
        JsonObject q = read("questions.json");
        categories = q.getAsJsonArray("categories");
        for (JsonElement e : q.getAsJsonArray("questions")) {
            JsonObject o = e.getAsJsonObject();
            if (questions.put(o.get("id").getAsInt(), o) != null) throw new IOException("duplicate QuestionId " + o.get("id"));
        }
        for (int g = 1; g <= 4; g++) {
            for (int s : new int[]{1, 4}) {
                JsonObject bank = new JsonObject();
                bank.addProperty("errorcode", 0);
                bank.addProperty("message", "");
                bank.add("data", questionList(g, s, null, null));
                bankFiles.put("" + g + s, GSON.toJson(bank).getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject u = read("users.json");
        defaults = u.getAsJsonObject("defaults");
        for (JsonElement e : u.getAsJsonArray("users")) {
            User user = new User();
            user.info = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) user.info.add(f.getKey(), f.getValue());
            for (String k : PRIVATE_KEYS) {
                JsonElement v = user.info.remove(k);
                if (v != null) user.priv.add(k, v);
            }
            user.password = user.priv.get("passWord").getAsString();
            users.put(user.id(), user);
        }
        roster = u.getAsJsonArray("roster");
    }

    private JsonObject read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("@files/", files)).getAsJsonObject();
    }

    String nextName(String prefix, String ext) { return prefix + "-" + (serial++) + "." + ext; }

    /** 车型 → 题库组别 1..4（按 App 的 UtilsTools 分组；未知车型按小车）。 */
    static int group(String driveType) {
        for (int g = 4; g >= 1; g--) {
            if (Arrays.asList(GROUP_TYPES[g].split(",")).contains(driveType.trim().toUpperCase())) return g;
        }
        return 1;
    }

    User userById(int id) { return id == 0 ? null : users.get(id); }

    User userByStudentId(int studentId) {
        if (studentId == 0) return null;
        for (User u : users.values()) if (u.studentId() == studentId) return u;
        return null;
    }

    /** 报名名单中 key 为 value 的学员；没有时为 null。 */
    JsonObject rosterBy(String key, String value) {
        for (JsonElement e : roster) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    User userBy(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (User u : users.values()) if (value.equals(u.s(key))) return u;
        return null;
    }

    /** App 题目对象（ShunXuLianxiBean.DataBean 的键）。 */
    JsonObject question(JsonObject raw, User user) {
        int id = raw.get("id").getAsInt();
        JsonObject q = new JsonObject();
        q.addProperty("QuestionId", id);
        q.addProperty("QuesType", raw.get("t").getAsInt());
        q.addProperty("QuesTitle", raw.get("q").getAsString());
        JsonArray items = new JsonArray();
        JsonArray opts = raw.has("o") ? raw.getAsJsonArray("o") : GSON.toJsonTree(new String[]{"正确", "错误"}).getAsJsonArray();
        String answer = raw.get("a").getAsString();
        for (int i = 0; i < opts.size(); i++) {
            JsonObject it = new JsonObject();
            it.addProperty("id", id * 10 + i + 1);
            it.addProperty("QuestionItem", opts.get(i).getAsString());
            it.addProperty("IsCorrect", answer.indexOf('A' + i) >= 0 ? 1 : 0);
            it.addProperty("QuestionId", id);
            items.add(it);
        }
        q.add("questionitems", items);
        q.addProperty("QuestionAnalysis", raw.has("x") ? raw.get("x").getAsString() : "");
        String media = raw.has("m") ? raw.get("m").getAsString() : "";
        q.addProperty("ImagePath", media);
        q.addProperty("imgUrl", media.isEmpty() ? "" : files + "pic/" + media);
        q.addProperty("VideoPath", "");
        q.addProperty("FileType", raw.get("f").getAsInt());
        q.addProperty("KnowledgeType", raw.get("k").getAsString());
        q.addProperty("CurriculumId", raw.has("c") ? raw.get("c").getAsInt() : 0);
        Integer wrongCount = user == null ? null : user.wrong.get(id);
        q.addProperty("errorCount", wrongCount == null ? "" : "" + wrongCount);
        q.addProperty("isCollect", user != null && user.collect.contains(id) ? 1 : 0);
        return q;
    }

    /** 组别与科目下的题目；ids 不为 null 时只取其中的题（按 ids 的顺序）。 */
    JsonArray questionList(int group, int subject, Iterable<Integer> ids, User user) {
        JsonArray out = new JsonArray();
        for (JsonObject raw : ids == null ? questions.values() : pick(ids)) {
            if (raw.get("g").getAsInt() == group && raw.get("s").getAsInt() == subject) out.add(question(raw, user));
        }
        return out;
    }

    private List<JsonObject> pick(Iterable<Integer> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (Integer id : ids) if (questions.containsKey(id)) list.add(questions.get(id));
        return list;
    }

    /** 题库版本：组别两科题库内容的散列，题目变了版本就变。 */
    String bankVersion(int group) {
        return Integer.toHexString(Arrays.hashCode(bankFiles.get(group + "1")) * 31 + Arrays.hashCode(bankFiles.get(group + "4")));
    }

    /** content 中某个数组里 id 相同的对象。 */
    JsonObject find(String array, int id) {
        for (JsonElement e : content.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** 科目下按顺序排列的课件。 */
    List<JsonObject> coursewares(int subject) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("coursewares")) {
            JsonObject c = find("chapters", e.getAsJsonObject().get("chapterId").getAsInt());
            if (c != null && c.get("subject").getAsInt() == subject) list.add(e.getAsJsonObject());
        }
        return list;
    }

    int classHour() { return content.get("classHourSeconds").getAsInt(); }

    int requiredSeconds(int subject) {
        JsonElement h = content.getAsJsonObject("requiredHours").get("" + subject);
        return h == null ? 0 : h.getAsInt() * classHour();
    }

    /** 今日还可计入的学习秒数（每日上限 MaxStudyTimeOneFour 学时，各科合计）。 */
    int remainingToday(User u) {
        int max = content.getAsJsonObject("timing").get("MaxStudyTimeOneFour").getAsInt() * classHour();
        return Math.max(0, max - u.today(1) - u.today(2) - u.today(3) - u.today(4));
    }
}
