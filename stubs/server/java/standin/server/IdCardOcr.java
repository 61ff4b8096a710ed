/*
 * Stand-in for an outside service: ID-card OCR (rest/160601/ocr/ocr_idcard.json), answered inside the stand-in for
 * the app's training server. It reads no picture: it answers the ID data the stand-in holds for the user whose
 * token comes with the request (AuthorizationCode header, or the Authorization header as "APPCODE <token>" or the
 * bare token): the verified ID, else the card an unverified user holds (private cardName/cardNo). Reply keys
 * follow the app's IdCardInfo readers (name, num) plus the usual sex/birth/nationality/
 * address for the face side and issue/start_date/end_date for the back side ("side":"back" in the body).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** 身份证识别替身：返回令牌所属学员的证件信息。 */
final class IdCardOcr {
    private IdCardOcr() {
    }

    static JsonObject recognise(Store s, StandInServer.Req r) {
        Store.User u = s.tokens.get(r.header("AuthorizationCode"));
        if (u == null) {
            String auth = r.header("Authorization");
            u = s.tokens.get(auth.toUpperCase().startsWith("APPCODE ") ? auth.substring(8).trim() : auth);
        }
        if (u == null) return Api.err(401, "授权无效");
        String body = r.body == null ? "" : new String(r.body, StandardCharsets.UTF_8);
        if (!body.contains("image")) return Api.err(1, "未上传证件图片");
        String id = u.s("IDCardNo");
        String name = u.s("realName");
        if (id.isEmpty() && u.priv.has("cardNo")) {
            id = u.priv.get("cardNo").getAsString();
            name = u.priv.get("cardName").getAsString();
        }
        if (id.length() != 18) return Api.err(1, "未识别到身份证");
        JsonObject o = Api.ok("");
        o.addProperty("success", true);
        o.addProperty("request_id", Integer.toHexString(s.serial++));
        if (body.replace(" ", "").contains("\\\"side\\\":\\\"back") || body.replace(" ", "").contains("\"side\":\"back")) {
            String[] valid = u.priv.get("idValid").getAsString().split("-");
            o.addProperty("issue", u.priv.get("idIssue").getAsString());
            o.addProperty("start_date", valid[0]);
            o.addProperty("end_date", valid.length > 1 ? valid[1] : "长期");
        } else {
            o.addProperty("name", name);
            o.addProperty("num", id);
            o.addProperty("sex", (id.charAt(16) - '0') % 2 == 1 ? "男" : "女");
            o.addProperty("birth", id.substring(6, 14));
            o.addProperty("nationality", u.priv.get("nation").getAsString());
            o.addProperty("address", u.s("FamilyAddress"));
        }
        return o;
    }
}
