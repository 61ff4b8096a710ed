/*
 * Stand-in for an outside service: payment (pay/*.do), answered inside the stand-in for the app's training server.
 * It lists the seeded VIP prices and products, and never takes a payment: savePaymentOrder is always refused
 * (the app would report "paid" on errorcode 0), so every user stays unpaid.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** 支付替身：只报价，不收款，订单一律未支付。 */
final class Billing {
    private Billing() {
    }

    private static JsonArray byGrade(Store s, String key, int grade) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.content.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.remove("vipGrade").getAsInt() == grade) out.add(o);
        }
        return out;
    }

    /** pay/getPaymentInfo.do：vipGrade, userId → 价格列表；未付费用户没有到期时间。 */
    static JsonObject paymentInfo(Store s, StandInServer.Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("expiryDate", "未开通");
        d.add("paymentInfo", byGrade(s, "vipPrices", r.i("vipGrade", 0)));
        d.add("paymentProduct", byGrade(s, "vipProducts", r.i("vipGrade", 0)));
        return Api.ok(d, "");
    }

    /** pay/getPaymentProduct.do：vipGrade, discountPrice → 产品列表。 */
    static JsonObject products(Store s, StandInServer.Req r) {
        return Api.ok(byGrade(s, "vipProducts", r.i("vipGrade", 0)), "");
    }

    /** pay/savePaymentOrder.do：priceId, userId, vipGrade, paymentType → 一律未支付。 */
    static JsonObject saveOrder(Store s, StandInServer.Req r) {
        boolean known = false;
        for (JsonElement e : s.content.getAsJsonArray("vipPrices")) {
            known |= e.getAsJsonObject().get("id").getAsString().equals(r.p("priceId"));
        }
        return Api.err(1, known ? "支付未完成，订单未支付" : "价格不存在");
    }
}
