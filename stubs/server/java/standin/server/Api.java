/*
 * Stand-in for the app's training server (not part of the app): the endpoints under /jpyyServiceGJJP/ that the
 * app calls (ServerApi and the hard-coded OkHttp posts). Every answer is HTTP 200 with a JSON object holding
 * errorcode (0 = success, 401 = unknown token, other = refusal with a short Chinese message) and message.
 * The user is the one named by userId / studentId, else the one whose token comes in the AuthorizationCode header.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import standin.server.StandInServer.Req;
import standin.server.Store.User;

/** 接口实现：路径 → 处理方法。 */
final class Api {
    static final String PACKAGE = "com.yc.drvingtrain.ydj.sjz";
    static final String[] SUBJECT_NAMES = {"", "科目一", "科目二", "科目三", "科目四"};
    static final String[] BANK_NAMES = {"", "trolley", "freightTrain", "passengerCar", "motorcycle"};
    private static final Random RANDOM = new SecureRandom();

    interface Handler {
        JsonObject handle(Store s, Req r) throws Exception;
    }

    /** 拒绝：以 errorcode/message 作答。 */
    static final class Refuse extends RuntimeException {
        final int code;

        Refuse(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private final StandInServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    Api(StandInServer server) {
        this.server = server;
        // A 账号（不需要登录的标 open）
        open("userregister/UserLogin.do", Api::login);
        open("userregister/getSmsCode.do", Api::smsCode);
        open("userregister/forgetPassWord.do", Api::forgetPassword);
        open("userregister/UserRegisterInfo.do", Api::activate);
        route("student/updateStudentPwd.do", Api::changePassword);
        route("student/getMyInformation.do", (s, r) -> ok(need(s, r).info.deepCopy(), ""));
        route("userregister/UserBind.do", Api::bind);
        route("userregister/VerifiedUserInfo.do", Api::verify);
        route("userregister/getVerifiedInfo.do", Api::verifiedInfo);
        route("uploadinfo/uploadPicture.do", (s, r) -> ok(s.files + "upload/" + upload(s, "pic", base64(r.p("image64Base"))), "上传成功"));
        route("student/updatePersonalInformation.do", Api::updateInfo);
        // B 首页内容、版本
        open("appVersion/getTheLatestVersion.do", Api::version);
        open("questionlist/getParameterConfig.do", (s, r) -> ok("CTIYAREA".equals(r.p("firstMark")) ? s.content.get("cities") : new JsonArray(), ""));
        open("problem/getTop.do", (s, r) -> ok(problems(s, true), ""));
        open("problem/getAll.do", (s, r) -> ok(problems(s, false), ""));
        open("problem/detail.do", Api::problem);
        open("admin/getAppIndustryList.do", Api::industry);
        open("admin/getAppStudetnNews.do", Api::news);
        open("student/processInformation.do", (s, r) -> ok(s.content.get("process"), ""));
        route("ThirdPartyVideo/queryUserStudyTime.do", Api::userStudyTime);
        // C 题库与练习
        open("questionlist/getQuestionChangeAndUrl.do", Api::bankUrls);
        open("student/getSpecialSecondConfig.do", Api::specialConfig);
        open("student/getSpecialTypeQuestion.do", Api::specialQuestions);
        open("questionlist/GetquestionListInfo.do", Api::questionListInfo);
        open("questionlist/getSecondConfigInfo.do", Api::secondConfig);
        open("questionlist/getDifficultQuestions.do", Api::difficult);
        route("question/addQuestionCollect.do", Api::collect);
        route("question/addQuestionInfo.do", Api::answer);
        route("questionlist/getCollectionQuestions.do", (s, r) -> ok(s.questionList(group(r), subject14(r), need(s, r).collect, need(s, r)), ""));
        route("questionlist/getWrongQuestions.do", (s, r) -> ok(s.questionList(group(r), subject14(r), need(s, r).wrong.keySet(), need(s, r)), ""));
        route("questionlist/getQuestionsErrors.do", Api::errorCounts);
        route("questionlist/deleteWrongQuestions.do", Api::deleteWrong);
        // D 模拟考试
        open("questionlist/getSimulateInfo.do", Api::simulateInfo);
        open("questionlist/getSimulateQuestions.do", Api::simulateQuestions);
        route("question/addExamRecord.do", Api::addExam);
        route("student/getExamRecordList.do", (s, r) -> ok(Store.GSON.toJsonTree(need(s, r).exams), ""));
        route("uploadPhoto/addStudyPhoto.do", (s, r) -> {
            student(s, r);
            upload(s, "study", base64(r.p("image64Base")));
            return ok(new JsonArray(), "上传成功");
        });
        // E 视频学时
        route("student/getTimingParam.do", Api::timing);
        route("ThirdPartyVideo/getCourseInfoList.do", Api::chapters);
        route("student/getNeedAppendOnlineClassHours.do", Api::appendHours);
        route("ThirdPartyVideo/queryCourseWaresByChapterId.do", Api::coursewares);
        route("student/currentLearningVideos.do", Api::currentVideo);
        route("student/collegeRegistration.do", Api::collegeRegistration);
        route("student/startLearning.do", Api::startLearning);
        route("ThirdPartyVideo/checkCode/code.do", Api::playCode);
        route("face_compare.do", this::faceCompare);
        route("student/addStudyRecordNew.do", Api::addStudyRecord);
        route("student/getVideoRecordListV2.do", Api::studyRecords);
        route("student/videoEvaluate.do", Api::evaluate);
        // F 我的
        route("classHourPush/onlineEducationTraininfo.do", Api::trainInfo);
        route("student/addFeedBack.do", Api::addFeedback);
        route("student/getFeedbackList.do", Api::feedbackList);
        route("student/getFeedbackDetail.do", Api::feedbackDetail);
        // G 签名、合同、签到
        route("protocol/pdfSign.do", Api::pdfSign);
        route("classHourPush/contractSignature.do", Api::contractSignature);
        route("protocol/signFileList.do", Api::signFiles);
        route("terminalRedis/selectSignRecord.do", (s, r) -> ok(s.signIns.containsKey(r.p("pattern")) ? "今日已签到" : ""));
        route("facecheck/SigninConfirm.do", Api::signIn);
        // 外部服务替身
        route("pay/getPaymentInfo.do", Billing::paymentInfo);
        route("pay/getPaymentProduct.do", Billing::products);
        route("pay/savePaymentOrder.do", Billing::saveOrder);
        open("rest/160601/ocr/ocr_idcard.json", IdCardOcr::recognise);
    }

    private void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void open(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    /** 处理一个接口请求；未知路径返回 null。 */
    JsonObject call(Store s, String path, Req r) throws Exception {
        Handler h = routes.get(path);
        if (h == null) return null;
        String token = r.header("AuthorizationCode");
        r.tokenUser = s.tokens.get(token);
        if (!token.isEmpty() && r.tokenUser == null && !open.contains(path)) return err(401, "登录已失效，请重新登录");
        try {
            return h.handle(s, r);
        } catch (Refuse e) {
            return err(e.code, e.getMessage());
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", 0);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(Object data, String message) {
        JsonObject o = ok(message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data));
        return o;
    }

    static JsonObject err(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorcode", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : Store.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static User user(Store s, Req r) {
        User u = s.userById(r.i("userId", 0));
        if (u == null) u = s.userByStudentId(r.i("studentId", 0));
        return u != null ? u : r.tokenUser;
    }

    static User need(Store s, Req r) {
        User u = user(s, r);
        if (u == null) throw new Refuse(1, "请先登录");
        return u;
    }

    static User student(Store s, Req r) {
        User u = need(s, r);
        if (u.studentId() == 0) throw new Refuse(1, "尚未绑定培训机构");
        return u;
    }

    static int subject(Req r, String key) {
        int v = r.i(key, 0);
        if (v < 1 || v > 4) throw new Refuse(1, "科目参数错误");
        return v;
    }

    /** 题库只有科目一、科目四。 */
    static int subject14(Req r) {
        int v = subject(r, "subjectId");
        if (v != 1 && v != 4) throw new Refuse(1, "该科目没有理论题库");
        return v;
    }

    static int group(Req r) {
        String t = r.p("driverType").isEmpty() ? r.p("driveType") : r.p("driverType");
        return Store.group(t.isEmpty() ? r.p("TrainTypeName") : t);
    }

    static int questionId(Store s, Req r) {
        int id = r.i("questionId", 0);
        if (!s.questions.containsKey(id)) throw new Refuse(1, "题目不存在");
        return id;
    }

    static boolean goodPassword(String p) {
        return p.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,12}");
    }

    static byte[] base64(String v) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(v.replace(' ', '+'));
            if (b.length > 0) return b;
        } catch (IllegalArgumentException ignored) {
            // 下面统一拒绝
        }
        throw new Refuse(1, "图片数据有误");
    }

    /** 保存上传的图片，返回 /files/upload/ 下的文件名。 */
    static String upload(Store s, String prefix, byte[] data) {
        if (data == null || data.length == 0) throw new Refuse(1, "图片为空");
        boolean png = data.length > 4 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
        String name = s.nextName(prefix, png ? "png" : "jpg");
        s.uploads.put(name, data);
        return name;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(1, page) - 1) * (size > 0 ? size : 10);
        for (int i = from; i < all.size() && i < from + (size > 0 ? size : 10); i++) out.add(all.get(i));
        return out;
    }

    // ---------------------------------------------------------------- A 账号

    static JsonObject login(Store s, Req r) {
        String name = r.p("userName");
        String pwd = r.params.containsKey("passWord") ? r.params.get("passWord") : "";
        if (name.isEmpty() || pwd.isEmpty()) return err(1, "账号和密码不能为空");
        User u = s.userBy("userName", name);
        if (u == null) u = s.userBy("mobilephone", name);
        if (u == null) u = s.userBy("Account", name);
        if (u == null || !u.password.equals(pwd)) return err(1, "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u);
        u.info.addProperty("AuthorizationCode", token);
        JsonArray data = new JsonArray();
        data.add(u.info.deepCopy());
        return ok(data, "登录成功");
    }

    static JsonObject smsCode(Store s, Req r) {
        String phone = r.p("mobilephone");
        // 已登录用户换绑手机（BindMobileActivity）时新号码尚未注册
        if (r.tokenUser == null && s.userBy("mobilephone", phone) == null && s.rosterBy("mobilephone", phone) == null) return err(1, "该手机号未注册");
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        s.sms.put(phone, code);
        return ok(code, "验证码已发送");
    }

    static JsonObject forgetPassword(Store s, Req r) {
        String phone = r.p("mobilePhone");
        User u = s.userBy("mobilephone", phone);
        if (u == null) return err(1, "该手机号未注册");
        String code = s.sms.get(phone);
        if (code == null || !code.equals(r.p("code"))) return err(1, "验证码错误");
        if (!goodPassword(r.p("newsPwd"))) return err(1, "密码须为6-12位字母与数字组合");
        u.password = r.p("newsPwd");
        u.info.addProperty("firstLogin", 1);
        s.sms.remove(phone);
        return ok("密码重置成功，请重新登录");
    }

    /** 学员激活：报名名单中的学员凭手机验证码、姓名和身份证号开通账号，初始密码为身份证号后六位。 */
    static JsonObject activate(Store s, Req r) {
        String phone = r.p("mobilePhone");
        String code = s.sms.get(phone);
        if (code == null || !code.equals(r.p("code"))) return err(1, "验证码错误");
        if (s.userBy("mobilephone", phone) != null) return err(1, "该手机号已激活，请直接登录");
        JsonObject o = s.rosterBy("idcardno", r.p("idcardno"));
        if (o == null || !phone.equals(o.has("mobilephone") ? o.get("mobilephone").getAsString() : "")
                || !r.p("realName").equals(o.get("studenName").getAsString())) {
            return err(1, "未查询到该学员的报名信息");
        }
        User u = new User();
        u.info = s.defaults.deepCopy();
        for (String k : Store.PRIVATE_KEYS) u.info.remove(k);
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            if (!f.getKey().equals("idcardno")) u.info.add(f.getKey(), f.getValue());
        }
        int id = Collections.max(s.users.keySet()) + 1;
        u.info.addProperty("userId", id);
        u.info.addProperty("Account", "" + id);
        u.info.addProperty("userName", phone);
        u.info.addProperty("realName", r.p("realName"));
        u.info.addProperty("IDCardNo", o.get("idcardno").getAsString());
        u.info.addProperty("userPic", s.files + "pic/avatar-" + id + ".png");
        u.info.addProperty("studentPic", s.files + "face/" + id + ".png");
        u.password = u.s("IDCardNo").substring(12);
        s.users.put(id, u);
        s.sms.remove(phone);
        return ok(obj("ID", id, "username", phone, "password", u.password, "pic", u.s("userPic"), "createtime", now()),
                "激活成功，初始密码为身份证号后六位");
    }

    static JsonObject changePassword(Store s, Req r) {
        User u = r.tokenUser != null ? r.tokenUser : s.userBy("mobilephone", r.p("mobilePhone"));
        if (u == null) return err(1, "请先登录");
        if (!u.password.equals(r.p("oldPwd"))) return err(1, "原密码错误");
        if (!goodPassword(r.p("newsPwd"))) return err(1, "密码须为6-12位字母与数字组合");
        u.password = r.p("newsPwd");
        return ok("密码修改成功");
    }

    private static User byPhoneOrToken(Store s, Req r) {
        User u = r.tokenUser != null ? r.tokenUser : s.userBy("mobilephone", r.p("username"));
        if (u == null) throw new Refuse(1, "请先登录");
        return u;
    }

    static JsonObject bind(Store s, Req r) {
        User u = byPhoneOrToken(s, r);
        if (u.studentId() != 0) return err(1, "账号已绑定培训机构");
        for (JsonElement e : s.roster) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("idcardno").getAsString().equalsIgnoreCase(r.p("idcardno"))) {
                for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                    if (!f.getKey().equals("idcardno")) u.info.add(f.getKey(), f.getValue());
                }
                u.info.addProperty("IDCardNo", r.p("idcardno"));
                if (!r.p("driveTypeName").isEmpty()) u.info.addProperty("DriveTypeName", r.p("driveTypeName"));
                return ok("绑定成功");
            }
        }
        return err(1, "未查询到该身份证的报名信息");
    }

    static JsonObject verify(Store s, Req r) {
        User u = byPhoneOrToken(s, r);
        if (r.p("idcardno").length() != 18 || r.p("realName").isEmpty()) return err(1, "身份证号码或姓名有误");
        u.verified = obj("realName", r.p("realName"), "idcardno", r.p("idcardno"), "avatar", r.p("avatar"),
                "idCardFront", r.p("idCardFront"), "idCardReverseSide", r.p("idCardReverseSide"));
        u.info.addProperty("realName", r.p("realName"));
        u.info.addProperty("IDCardNo", r.p("idcardno"));
        return ok(u.verified.deepCopy(), "实名认证已提交");
    }

    static JsonObject verifiedInfo(Store s, Req r) {
        User u = byPhoneOrToken(s, r);
        return ok(u.verified != null ? u.verified.deepCopy() : obj("realName", u.s("realName"), "idcardno", u.s("IDCardNo"),
                "avatar", "", "idCardFront", "", "idCardReverseSide", ""), "");
    }

    static JsonObject updateInfo(Store s, Req r) {
        User u = need(s, r);
        if (r.p("name").isEmpty() || r.p("mobilePhone").isEmpty()) return err(1, "姓名和手机号不能为空");
        u.info.addProperty("realName", r.p("name"));
        u.info.addProperty("mobilephone", r.p("mobilePhone"));
        u.info.addProperty("userSex", r.i("sex", 0) + 1); // 入参 0 男 1 女（BindMobileActivity），userSex 1 男 2 女
        if (!r.p("driverTypeName").isEmpty()) {
            u.info.addProperty("userDriveTypeName", r.p("driverTypeName"));
            if (u.studentId() == 0) u.info.addProperty("DriveTypeName", r.p("driverTypeName"));
        }
        return ok("修改成功");
    }

    // ---------------------------------------------------------------- B 首页内容、版本

    static JsonObject version(Store s, Req r) {
        if (!r.p("packageName").isEmpty() && !PACKAGE.equals(r.p("packageName"))) return err(1, "未找到该应用");
        JsonObject v = s.content.getAsJsonObject("version").deepCopy();
        v.addProperty("downloadAddress", s.files + "app/ydj-" + v.get("sequenceNumber").getAsInt() + ".apk");
        return ok(v, "");
    }

    static JsonArray problems(Store s, boolean topOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.content.getAsJsonArray("problems")) {
            JsonObject o = e.getAsJsonObject();
            if (!topOnly || o.get("top").getAsBoolean()) out.add(obj("id", o.get("id"), "title", o.get("title")));
        }
        return out;
    }

    static JsonObject problem(Store s, Req r) {
        for (JsonElement e : s.content.getAsJsonArray("problems")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsInt() == r.i("id", -1)) return ok(obj("id", o.get("id"), "title", o.get("title"), "content", o.get("content")), "");
        }
        return err(1, "问题不存在");
    }

    static JsonObject industry(Store s, Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.content.getAsJsonArray("industry")) {
            JsonObject o = e.getAsJsonObject();
            all.add(obj("id", o.get("id"), "ntitle", o.get("ntitle"), "nattachment", o.get("nattachment"), "releaseDate", o.get("releaseDate"),
                    "clicks", o.get("clicks"), "imagePath", s.files + "pic/" + o.get("image").getAsString(),
                    "pathUrl", s.files + "industry/" + o.get("id").getAsInt() + ".html"));
        }
        return ok(obj("list", page(all, r.i("page", 1), r.i("size", 10)), "total", all.size()), "");
    }

    static JsonObject news(Store s, Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.content.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("driveSchoolId").getAsInt() != r.i("driveSchoolId", -1)) continue;
            all.add(obj("id", o.get("id"), "ntitle", o.get("ntitle"), "cdate", o.get("cdate"), "readSize", o.get("readSize"),
                    "pathUrl", s.files + "news/" + o.get("id").getAsInt() + ".html"));
        }
        return ok(obj("list", page(all, r.i("page", 1), r.i("size", 10)), "total", all.size()), "");
    }

    static double percent(int done, int required) {
        return required <= 0 ? 0 : Math.min(100.0, Math.round(done * 1000.0 / required) / 10.0);
    }

    static JsonObject userStudyTime(Store s, Req r) {
        User u = student(s, r);
        int subject = subject(r, "subject");
        int total = u.total(subject);
        int required = s.requiredSeconds(subject);
        int today = u.today(subject);
        return ok(obj("auditStatus", required > 0 && total >= required ? 1 : 0, "studyPercent", percent(total, required),
                "toDayStudyInfo", obj("hour", today / 3600, "minute", today % 3600 / 60)), "");
    }

    // ---------------------------------------------------------------- C 题库与练习

    static JsonObject bankUrls(Store s, Req r) {
        JsonObject d = new JsonObject();
        for (int g = 1; g <= 4; g++) {
            String n = BANK_NAMES[g];
            d.addProperty(n + "1", s.files + "bank/" + g + "1.txt");
            d.addProperty(n + "4", s.files + "bank/" + g + "4.txt");
            double mb = (s.bankFiles.get(g + "1").length + s.bankFiles.get(g + "4").length) / 1048576.0;
            d.addProperty(n + "FileSize", String.format(Locale.ROOT, "%.2f", Math.max(0.01, mb)));
            d.addProperty(g == 3 ? "passengerCarQuestionsChange" : n + "QuestionsIsChange", s.bankVersion(g));
        }
        return ok(d, "");
    }

    /** 组别与科目下各知识点（SecondMark）的题数，按分类顺序。 */
    static Map<String, Integer> marks(Store s, int g, int subject) {
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject q : s.questions.values()) {
            if (q.get("g").getAsInt() != g || q.get("s").getAsInt() != subject) continue;
            for (String k : q.get("k").getAsString().split(",")) counts.merge(k.trim(), 1, Integer::sum);
        }
        Map<String, Integer> out = new LinkedHashMap<>();
        for (JsonElement e : s.categories) {
            String mark = e.getAsJsonObject().get("SecondMark").getAsString();
            if (counts.containsKey(mark)) out.put(mark, counts.get(mark));
        }
        return out;
    }

    static String categoryName(Store s, String mark) {
        for (JsonElement e : s.categories) {
            if (e.getAsJsonObject().get("SecondMark").getAsString().equals(mark)) return e.getAsJsonObject().get("secondname").getAsString();
        }
        return "";
    }

    static JsonObject specialConfig(Store s, Req r) {
        int g = group(r);
        int subject = subject14(r);
        int[] files = new int[4];
        int[] types = new int[4];
        for (JsonObject q : s.questions.values()) {
            if (q.get("g").getAsInt() != g || q.get("s").getAsInt() != subject) continue;
            files[q.get("f").getAsInt()]++;
            types[q.get("t").getAsInt()]++;
        }
        JsonArray cats = new JsonArray();
        for (Map.Entry<String, Integer> m : marks(s, g, subject).entrySet()) {
            cats.add(obj("secondname", categoryName(s, m.getKey()), "SecondMark", m.getKey(), "counts", m.getValue()));
        }
        return ok(obj("typeQuesCounts", obj("textCount", files[1], "picCount", files[2], "animateCount", files[3]),
                "contentQuesCounts", obj("judgeCount", types[1], "singleCount", types[2], "multiCount", types[3]),
                "quesType", cats), "");
    }

    /** 与 App 专项练习相同的筛选：1 题型、2 文件类型、3 知识点。 */
    static JsonObject specialQuestions(Store s, Req r) {
        String special = r.p("specialType");
        String value = r.p("questionType");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.questionList(group(r), subject14(r), null, user(s, r))) {
            JsonObject q = e.getAsJsonObject();
            boolean hit = special.equals("1") ? q.get("QuesType").getAsString().equals(value)
                    : special.equals("2") ? q.get("FileType").getAsString().equals(value)
                    : special.equals("3") && ("," + q.get("KnowledgeType").getAsString() + ",").contains("," + value + ",");
            if (hit) out.add(q);
        }
        return ok(counted(out, out.size()), "");
    }

    /** 章节练习（studyType 2，parmType = 章节 curId）与随机练习（studyType 3），按 PageNum/PageSize 分页。 */
    static JsonObject questionListInfo(Store s, Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.questionList(group(r), subject14(r), null, user(s, r))) {
            JsonObject q = e.getAsJsonObject();
            if (!r.p("studyType").equals("2") || ("," + q.get("KnowledgeType").getAsString() + ",").contains("," + r.p("parmType") + ",")) all.add(q);
        }
        if (r.p("studyType").equals("3")) Collections.shuffle(all, RANDOM);
        return ok(counted(page(all, r.i("PageNum", 1), r.i("PageSize", 20)), all.size()), "");
    }

    /** 练习列表的每一项带 counts：题目总数（字符串），页面取首项的值作题数。 */
    static JsonArray counted(JsonArray list, int total) {
        for (JsonElement e : list) e.getAsJsonObject().addProperty("counts", "" + total);
        return list;
    }

    static JsonObject secondConfig(Store s, Req r) {
        JsonArray out = new JsonArray();
        for (String mark : marks(s, group(r), subject14(r)).keySet()) out.add(obj("curId", Integer.parseInt(mark), "Curriculum", categoryName(s, mark)));
        return ok(out, "");
    }

    /** 难题：所有学员答错次数合计最多的题。 */
    static JsonObject difficult(Store s, Req r) {
        final Map<Integer, Integer> totals = new LinkedHashMap<>();
        for (User u : s.users.values()) for (Map.Entry<Integer, Integer> e : u.wrong.entrySet()) totals.merge(e.getKey(), e.getValue(), Integer::sum);
        List<Integer> ids = new ArrayList<>(totals.keySet());
        ids.sort((a, b) -> totals.get(b) - totals.get(a));
        JsonArray list = s.questionList(group(r), subject14(r), ids, user(s, r));
        return ok(counted(list, list.size()), "");
    }

    static JsonObject collect(Store s, Req r) {
        User u = need(s, r);
        int id = questionId(s, r);
        if ("1".equals(r.p("isCollect"))) {
            u.collect.add(id);
            return ok("收藏成功");
        }
        u.collect.remove(id);
        return ok("取消收藏成功");
    }

    static JsonObject answer(Store s, Req r) {
        User u = need(s, r);
        int id = questionId(s, r);
        if ("1".equals(r.p("isError"))) {
            u.wrong.merge(id, 1, Integer::sum);
        } else if (!"0".equals(r.p("isError"))) {
            return err(1, "参数错误");
        }
        return ok("");
    }

    static JsonObject errorCounts(Store s, Req r) {
        User u = need(s, r);
        int g = group(r);
        int subject = subject14(r);
        return ok(obj("wrongQuestion", s.questionList(g, subject, u.wrong.keySet(), u).size(),
                "collectionTopic", s.questionList(g, subject, u.collect, u).size()), "");
    }

    static JsonObject deleteWrong(Store s, Req r) {
        need(s, r).wrong.remove(questionId(s, r));
        return ok("删除成功");
    }

    // ---------------------------------------------------------------- D 模拟考试

    static JsonObject simulateInfo(Store s, Req r) {
        JsonElement rule = s.content.getAsJsonObject("exam").get("" + subject14(r));
        return ok(rule, "");
    }

    /** 该车型该科目的全部题目；首题的 counts 为题数，score 为每题分值（满分 100）。 */
    static JsonObject simulateQuestions(Store s, Req r) {
        JsonArray list = s.questionList(group(r), subject14(r), null, user(s, r));
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("counts", "" + list.size());
            e.getAsJsonObject().addProperty("score", 100 / list.size());
        }
        return ok(list, "");
    }

    static JsonObject addExam(Store s, Req r) {
        User u = need(s, r);
        int subject = subject14(r);
        int score = r.i("score", -1);
        if (score < 0 || score > 100) return err(1, "成绩有误");
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(r.p("examTime")).getTime();
        } catch (ParseException e) {
            time = System.currentTimeMillis();
        }
        u.exams.add(0, obj("Id", s.serial++, "UserId", u.id(), "Subject", subject, "Score", score,
                "TrainType", r.p("driverType").isEmpty() ? u.s("DriveTypeName") : r.p("driverType"), "ExamTime", time));
        return ok("交卷成功");
    }

    // ---------------------------------------------------------------- E 视频学时

    static JsonObject timing(Store s, Req r) {
        User u = student(s, r);
        JsonObject d = s.content.getAsJsonObject("timing").deepCopy();
        d.addProperty("RemainingHours", s.remainingToday(u));
        return ok(d, "");
    }

    static int[] progress(User u, int wareId) {
        int[] p = u.progress.get(wareId);
        return p == null ? new int[3] : p;
    }

    static int status(User u, int wareId) {
        int[] p = u.progress.get(wareId);
        return p == null ? -1 : p[1] == 1 ? 1 : 0;
    }

    static JsonObject chapters(Store s, Req r) {
        User u = student(s, r);
        int subject = subject(r, "subject");
        JsonArray out = new JsonArray();
        if (!r.p("parentId").isEmpty()) return ok(out, "");  // 章节下没有子目录
        for (JsonElement e : s.content.getAsJsonArray("chapters")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("subject").getAsInt() != subject) continue;
            int wares = 0, done = 0, started = 0, seconds = 0, last = -1;
            String lastName = "";
            for (JsonObject w : s.coursewares(subject)) {
                if (w.get("chapterId").getAsInt() != c.get("id").getAsInt()) continue;
                int id = w.get("id").getAsInt();
                wares++;
                seconds += w.get("seconds").getAsInt();
                if (status(u, id) == 1) done++;
                if (status(u, id) >= 0) {
                    started++;
                    if (progress(u, id)[2] > last) {
                        last = progress(u, id)[2];
                        lastName = w.get("name").getAsString();
                    }
                }
            }
            out.add(obj("id", c.get("id"), "directoryName", c.get("name"), "imagePath", s.files + "pic/" + c.get("image").getAsString(),
                    "studyWareSize", done, "wareSize", wares, "statusCode", started == 0 ? -1 : done == wares ? 1 : 0,
                    "lastStudyWareName", lastName, "allTime", "" + seconds));
        }
        return ok(out, "");
    }

    static JsonObject appendHours(Store s, Req r) {
        User u = student(s, r);
        int subject = subject(r, "subject");
        JsonObject extra = u.priv.has("appendHours") ? u.priv.getAsJsonObject("appendHours") : new JsonObject();
        int hours = extra.has("" + subject) ? extra.get("" + subject).getAsInt() : 0;
        int missing = s.requiredSeconds(subject) + hours * s.classHour() - u.total(subject);
        if (hours <= 0 || missing <= 0) return ok("", "");
        int left = (missing + s.classHour() - 1) / s.classHour();
        return ok("您的" + SUBJECT_NAMES[subject] + "培训已延期，需补学网络理论" + left + "学时", "");
    }

    static String hms(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    static JsonObject coursewares(Store s, Req r) {
        User u = student(s, r);
        JsonObject chapter = s.find("chapters", r.i("chapterId", 0));
        if (chapter == null) return err(1, "章节不存在");
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonObject w : s.coursewares(chapter.get("subject").getAsInt())) {
            if (w.get("chapterId").getAsInt() != chapter.get("id").getAsInt()) continue;
            int id = w.get("id").getAsInt();
            int status = status(u, id);
            out.add(obj("id", id, "CoursePath", w.get("coursePath"), "Courseware", w.get("name"), "CoursewareCode", w.get("code"),
                    "CoursewarePlatform", u.s("CoursewarePlatform"), "ImagePath", s.files + "pic/ware-" + id + ".png",
                    "IntCourseware", w.get("intro"), "courseid", w.get("courseId"), "dataduration", hms(w.get("seconds").getAsInt()),
                    "orde", ++order, "playPoint", progress(u, id)[0], "playTime", w.get("seconds").getAsLong(), "statusCode", status,
                    "statusName", status == 1 ? "已学完" : status == 0 ? "学习中" : "未学习", "videosource", 1,
                    "allTime", w.get("seconds").getAsString()));
        }
        return ok(out, "");
    }

    /** 科目下未学完的课件（学习顺序）。 */
    static List<JsonObject> unfinished(Store s, User u, int subject) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : s.coursewares(subject)) {
            int id = w.get("id").getAsInt();
            if (status(u, id) != 1) {
                out.add(obj("id", id, "chapterId", w.get("chapterId"), "courseId", w.get("courseId"), "coursePath", w.get("coursePath"),
                        "courseware", w.get("name"), "playTime", w.get("seconds"), "playPoint", progress(u, id)[0]));
            }
        }
        return out;
    }

    static JsonObject currentVideo(Store s, Req r) {
        List<JsonObject> left = unfinished(s, student(s, r), subject(r, "subject"));
        return left.isEmpty() ? ok("课件已全部学完") : ok(left.get(0), "");
    }

    static JsonObject startLearning(Store s, Req r) {
        List<JsonObject> left = unfinished(s, student(s, r), subject(r, "subject"));
        return ok(Store.GSON.toJsonTree(left), left.isEmpty() ? "课件已全部学完" : "");
    }

    static JsonObject collegeRegistration(Store s, Req r) {
        User u = s.userBy("stuNum", r.p("stunum"));
        if (u == null || u.studentId() == 0) return err(1, "未查询到学员报名信息");
        if (!u.s("IDCardNo").equalsIgnoreCase(r.p("idcard")) || !u.s("studenName").equals(r.p("name")) || !u.s("mobilephone").equals(r.p("phone"))) {
            return err(1, "学员信息与培训机构登记不一致");
        }
        return ok("注册成功");
    }

    static JsonObject playCode(Store s, Req r) {
        User u = s.userBy("IDCardNo", r.p("idcard"));
        if (u == null) u = need(s, r);
        if (u.studentId() == 0) return err(1, "尚未绑定培训机构");
        for (JsonElement e : s.content.getAsJsonArray("coursewares")) {
            if (e.getAsJsonObject().get("coursePath").getAsString().equals(r.p("wareId"))) {
                return ok(obj("siteid", s.content.getAsJsonObject("vod").get("siteid"),
                        "token", UUID.randomUUID().toString().replace("-", "")), "");
            }
        }
        return err(1, "课件不存在");
    }

    /** face_compare.do：见 FaceCompare（外部服务替身）。 */
    JsonObject faceCompare(Store s, Req r) throws Exception {
        User u = r.tokenUser != null ? r.tokenUser : s.userBy("studentPic", r.p("img_url"));
        if (u == null) return err(1, "请先登录");
        byte[] photo = r.firstFile();
        if (photo == null || photo.length == 0) return err(1, "未收到照片");
        String ref = u.s("studentPic");
        byte[] reference = ref.startsWith(s.files) ? server.file(s, ref.substring(s.files.length())) : null;
        if (reference == null) return err(1, "未找到学员参考照片");
        double similarity = FaceCompare.similarity(photo, reference);
        if (similarity < 0) return err(1, "照片无法识别");
        if (!FaceCompare.matches(similarity, r.i("threshold", 0))) return err(1, "人脸比对不通过");
        String url = s.files + "upload/" + upload(s, "face-" + u.id(), photo);
        return ok(obj("path", obj("uploadurl", url, "allurl", url)), "人脸比对成功");
    }

    static String[] list(String v) {
        return v.isEmpty() ? new String[0] : v.split(",");
    }

    static JsonObject addStudyRecord(Store s, Req r) {
        User u = student(s, r);
        int subject = subject(r, "subjectId");
        String[] ids = list(r.p("videoId"));
        String[] finish = list(r.p("isFinish"));
        String[] points = list(r.p("playPoint"));
        int studyTime = r.i("studyTime", -1);
        if (studyTime < 0) return err(1, "学习时长有误");
        if (ids.length == 0 || finish.length != ids.length || points.length != ids.length) return err(1, "学习课件参数有误");
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            JsonObject w = id.trim().matches("\\d+") ? s.find("coursewares", Integer.parseInt(id.trim())) : null;
            if (w == null) return err(1, "课件不存在");
            names.add(w.get("name").getAsString());
        }
        for (int i = 0; i < ids.length; i++) {
            int[] p = u.progress.get(Integer.parseInt(ids[i].trim()));
            if (p == null) u.progress.put(Integer.parseInt(ids[i].trim()), p = new int[3]);
            p[0] = points[i].trim().matches("\\d+") ? Integer.parseInt(points[i].trim()) : p[0];
            p[1] = p[1] == 1 || "1".equals(finish[i].trim()) ? 1 : 0;
            p[2] = s.serial++;
        }
        int credited = Math.min(studyTime, s.remainingToday(u));
        u.addSeconds(subject, credited);
        u.studyLog.add(0, obj("courseware", String.join("、", names), "subject", subject,
                "trainType", r.p("driverType").isEmpty() ? u.s("DriveTypeName") : r.p("driverType"),
                "playTime", r.p("beginTime").isEmpty() ? now() : r.p("beginTime"), "playbackDuration", credited));
        return ok(credited < studyTime ? "今日学时已达上限，超出部分不计入" : "学时上传成功");
    }

    static JsonObject studyRecords(Store s, Req r) {
        User u = student(s, r);
        JsonArray out = new JsonArray();
        for (int subject = 1; subject <= 4; subject++) {
            JsonArray value = new JsonArray();
            for (JsonObject o : u.studyLog) if (o.get("subject").getAsInt() == subject) value.add(o);
            if (value.size() > 0) out.add(obj("name", SUBJECT_NAMES[subject], "value", value));
        }
        return ok(out, "");
    }

    static JsonObject evaluate(Store s, Req r) {
        User u = need(s, r);
        if (s.find("coursewares", r.i("videoId", 0)) == null) return err(1, "课件不存在");
        int overall = r.i("overall", 0);
        if (overall < 1 || overall > 5) return err(1, "请选择评分");
        u.evaluations.add(obj("videoId", r.i("videoId", 0), "overall", overall, "subjectId", r.p("subjectId"), "content", r.p("content"), "time", now()));
        return ok("评价成功");
    }

    // ---------------------------------------------------------------- F 我的

    static JsonObject trainInfo(Store s, Req r) {
        User u = student(s, r);
        JsonArray out = new JsonArray();
        for (int subject = 1; subject <= 4; subject++) {
            int total = u.total(subject);
            int required = s.requiredSeconds(subject);
            out.add(obj("subjectId", subject, "percentage", percent(total, required), "creditHours", total / s.classHour(),
                    "minute", total % s.classHour() / 60, "auditStatus", required > 0 && total >= required ? 1 : 0));
        }
        return ok(out, "");
    }

    static JsonObject addFeedback(Store s, Req r) {
        User u = need(s, r);
        if (r.p("title").isEmpty() || r.p("content").isEmpty()) return err(1, "请填写反馈标题和内容");
        s.feedback.add(0, obj("id", s.serial++, "userId", u.id(), "title", r.p("title"), "content", r.p("content"), "contact", r.p("contact"),
                "dateTime", now(), "state", 0, "replyContent", "", "replyDateTime", ""));
        return ok("提交成功，感谢您的反馈");
    }

    static JsonObject feedbackList(Store s, Req r) {
        User u = need(s, r);
        JsonArray out = new JsonArray();
        for (JsonObject f : s.feedback) {
            if (f.get("userId").getAsInt() == u.id()) out.add(obj("id", f.get("id"), "title", f.get("title"), "state", f.get("state"),
                    "dateTime", f.get("dateTime"), "content", f.get("content")));
        }
        return ok(out, "");
    }

    static JsonObject feedbackDetail(Store s, Req r) {
        User u = need(s, r);
        for (JsonObject f : s.feedback) {
            if (f.get("id").getAsInt() == r.i("id", -1) && f.get("userId").getAsInt() == u.id()) {
                JsonObject d = f.deepCopy();
                d.remove("userId");
                return ok(d, "");
            }
        }
        return err(1, "反馈不存在");
    }

    // ---------------------------------------------------------------- G 签名、合同、签到

    /** 协议签名：multipart（id, protocolName, type, 文件 file）或查询参数 + JSON {image64Base}。 */
    static JsonObject pdfSign(Store s, Req r) {
        User u = s.userById(r.i("id", 0));
        if (u == null) u = need(s, r);
        String type = r.p("type");
        if (!type.equals("1") && !type.equals("2")) return err(1, "协议类型错误");
        byte[] image = r.firstFile();
        if (image == null && !r.p("image64Base").isEmpty()) image = base64(r.p("image64Base"));
        if (image == null || image.length == 0) return err(1, "签名图片为空");
        String picture = s.files + "upload/" + upload(s, "sign-" + u.id(), image);
        JsonArray signatures = u.info.getAsJsonArray("signature");
        for (int i = signatures.size() - 1; i >= 0; i--) {
            if (type.equals(signatures.get(i).getAsJsonObject().get("type").getAsString())) signatures.remove(i);
        }
        signatures.add(obj("signature", picture, "type", type,
                "url", s.files + "pdf/" + (type.equals("2") ? "user-agreement-" : "vip-agreement-") + u.id() + ".pdf"));
        return ok("签署成功");
    }

    /** 培训合同签名：multipart（customstunum, 文件 photo）→ contractSignStatus 2。 */
    static JsonObject contractSignature(Store s, Req r) {
        User u = r.tokenUser != null ? r.tokenUser : s.userBy("customstunum", r.p("customstunum"));
        if (u == null) return err(1, "请先登录");
        if (!u.s("customstunum").equals(r.p("customstunum"))) return err(1, "学员编号不一致");
        byte[] image = r.firstFile();
        if (image == null || image.length == 0) return err(1, "签名图片为空");
        u.priv.addProperty("contractSignature", s.files + "upload/" + upload(s, "contract-" + u.id(), image));
        u.info.addProperty("contractSignStatus", 2);
        return ok("合同签署成功");
    }

    static JsonObject signFiles(Store s, Req r) {
        User u = s.userById(r.i("id", 0));
        if (u == null) u = need(s, r);
        JsonArray out = new JsonArray();
        for (JsonElement e : u.info.getAsJsonArray("signature")) {
            JsonObject o = e.getAsJsonObject();
            out.add(obj("fileName", "2".equals(o.get("type").getAsString()) ? "用户使用协议" : "VIP会员协议", "pdfPath", o.get("url")));
        }
        if (u.info.get("contractSignStatus").getAsInt() == 2 && !u.s("h5Url").isEmpty()) out.add(obj("fileName", "培训合同", "pdfPath", u.s("h5Url")));
        return ok(out, "");
    }

    static JsonObject signIn(Store s, Req r) {
        if (s.userBy("stuNum", r.p("ObjectNum")) == null) return err(1, "未查询到学员");
        if (r.p("Devnum").isEmpty()) return err(1, "设备编号为空");
        s.signIns.put(r.p("ObjectNum"), now());
        return ok("签到成功");
    }
}
