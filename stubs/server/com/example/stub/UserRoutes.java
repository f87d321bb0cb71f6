/*
 * Stand-in routes of the my tab and of the service feedback: head image upload, the about text in the request's lang,
 * complaints/suggestions (replies) and service evaluations (comments, listed with the replies too) kept with their uploaded images, and the mall's
 * plain pages (ApiConstants.MALL_WEB / WEB_SEARCH, pointed here by the station.mall setting) that call the JS bridge.
 */
package com.example.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps complaints and evaluations only in two in-memory lists for the life of the process. Each
 * entry stays at status 0, 待处理, and never gets a reply. The mall pages are generated on each
 * request from the goods in the user data file.
 */
public class UserRoutes {
    private final List<Map<String, Object>> replies = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();

    public UserRoutes(Backend b) {
        JsonObject data = b.data("user").getAsJsonObject();
        System.setProperty("station.mall", b.url() + "mall");
        b.route("/api/user/setinfo", req -> {
            String account = b.account(req);
            if (req.files.isEmpty()) {
                throw new Backend.ApiError(1, "请选择图片");
            }
            String key = req.files.keySet().iterator().next();
            String url = b.saveUpload(req.fileNames.get(key), req.files.get(key));
            AccountRoutes.instance.accounts.get(account).head = url;
            return url;
        });
        b.route("/api/serve/about", req -> {
            JsonObject about = data.getAsJsonObject("about");
            return (about.has(req.lang()) ? about.get(req.lang()) : about.get("zh")).getAsString();
        });
        b.route("/api/serve/reply", req -> mine(replies, b.account(req)));
        b.route("/api/serve/reply/add", req -> add(b, req, "投诉建议", replies));
        b.route("/api/serve/comment", req -> mine(comments, b.account(req)));
        // what is posted here shows in the reply list too: the screens that open UserEvaluateActivity read either list
        b.route("/api/serve/comment/add", req -> add(b, req, "服务评价", comments, replies));
        b.route("/mall/Web/view/", req -> new Backend.Raw("text/html; charset=utf-8", page(data, req)));
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> entries, String account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            if (account.equals(entry.get("account"))) {
                // Inserting at the front lists the account's newest entries first.
                list.add(0, entry);
            }
        }
        return list;
    }

    @SafeVarargs
    private static String add(Backend b, Backend.Req req, String genre, List<Map<String, Object>>... lists) {
        String account = b.account(req);
        String detail = req.param("detail");
        if (detail == null || detail.trim().isEmpty()) {
            throw new Backend.ApiError(1, "请输入内容");
        }
        List<String> imgs = new ArrayList<>();
        for (String key : req.files.keySet()) {
            imgs.add(b.saveUpload(req.fileNames.get(key), req.files.get(key)));
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("account", account);
        entry.put("serveId", req.param("serveId"));
        entry.put("genreName", genre);
        entry.put("detail", detail);
        entry.put("status", 0);
        entry.put("statusName", "待处理");
        entry.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        entry.put("imgs", imgs);
        for (List<Map<String, Object>> entries : lists) {
            entries.add(entry);
        }
        return "提交成功";
    }

    /** index.html lists the goods, search.html?keyword= those whose name or shop holds the keyword, goods.html?id= one. */
    private static String page(JsonObject data, Backend.Req req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        StringBuilder body = new StringBuilder();
        String title = "东站商城";
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            String goodsName = goods.get("name").getAsString();
            String shop = goods.get("shop").getAsString();
            if (name.equals("goods.html") && goods.get("id").getAsString().equals(req.param("id"))) {
                title = goodsName;
                body.append("<p>").append(goodsName).append(" ￥").append(goods.get("price").getAsString()).append(" ")
                        .append(shop).append("</p><p id=\"state\"></p><textarea id=\"comment\"></textarea>")
                        .append("<button onclick=\"bridge('AndroidTurnMap',{searchName:'").append(shop)
                        .append("'})\">到店</button>");
            } else if (!name.equals("goods.html") && (goodsName.contains(keyword) || shop.contains(keyword))) {
                body.append("<li><a href=\"#\" onclick=\"bridge('testObjcCallback',{url:location.href.replace(/[^/]*$/,'')")
                        .append("+'goods.html?id=").append(goods.get("id").getAsString()).append("'})\">").append(goodsName)
                        .append("</a> ￥").append(goods.get("price").getAsString()).append("</li>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h3>" + title + "</h3><ul>" + body + "</ul><script>"
                + "function bridge(name,data,cb){WebViewJavascriptBridge.callHandler(name,data,cb);}"
                + "function ready(){var B=WebViewJavascriptBridge,state=document.getElementById('state');if(!state)return;"
                + "B.callHandler('AndroidGetToken','',function(r){state.innerText=JSON.parse(r).token?'已登录':'未登录';});"
                + "B.callHandler('AndroidButton',{name:'提交'});"
                + "B.registerHandler('AndoirdSubmitComment',function(d,cb){state.innerText='已提交：'"
                + "+document.getElementById('comment').value;cb('ok');});}"
                + "if(window.WebViewJavascriptBridge)ready();else document.addEventListener('WebViewJavascriptBridgeReady',ready);"
                + "</script></body></html>";
    }
}
