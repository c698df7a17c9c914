/*
 * Stand-in for the app's HTTP server, which can't be had here. One endpoint, /api, takes form and
 * multipart posts whose "task" field picks the action, and answers JSON {code, desc, ...} from the
 * state it keeps: users, codes, tokens, PPTs and their pages, scores, favourites, reports and
 * subscriptions. Uploaded files are served under files/, a PPT made from photos under ppt/<id>.
 * Run it with its main; tests start it in-process.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD;

public class PPTServer extends NanoHTTPD {
    /** The port that the app's Constants.BASE_URL names. */
    public static final int PORT = 8089;
    /** The prefix that the app hashes with the mobile into the verify field. */
    private static final String VERIFY_PREFIX = "VERIFY_SALT_PLACEHOLDER";
    private static final int PAGE_SIZE = 10;
    private static final int NOT_SIGNED_IN = 3;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final File uploads;
    private final List<Map<String, Object>> industries;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, PPT> ppts = new LinkedHashMap<>();
    private int nextId = 1;

    static class User {
        String id, mobile, name, headImgUrl, token;
        Set<String> favourites = new LinkedHashSet<>();
        Set<String> subscriptions = new HashSet<>();
    }

    static class PPT {
        String id, ownerId, title, keywords, shares, url, imgUrl = "", createTime;
        long industryId;
        boolean published;
        List<String> pages = new ArrayList<>();
        Map<String, Integer> scores = new LinkedHashMap<>();
        Set<String> reports = new HashSet<>();
    }

    public PPTServer(int port) throws IOException {
        super("127.0.0.1", port);
        uploads = Files.createTempDirectory("ppt-server").toFile();
        try (InputStreamReader reader = new InputStreamReader(PPTServer.class.getResourceAsStream("industries.json"), StandardCharsets.UTF_8)) {
            industries = gson.fromJson(reader, new TypeToken<List<Map<String, Object>>>() { }.getType());
        }
    }

    public static void main(String[] args) throws IOException {
        PPTServer server = new PPTServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("PPT server stand-in on http://127.0.0.1:" + server.getListeningPort() + "/");
    }

    /** The code last sent to a mobile: what the SMS would carry. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/files/")) {
                File file = new File(uploads, uri.substring("/files/".length()).replace("/", ""));
                if (file.isFile()) {
                    return newFixedLengthResponse(Response.Status.OK, NanoHTTPD.getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
                }
            } else if (uri.startsWith("/ppt/")) {
                return pptPage(uri.substring("/ppt/".length()));
            } else if (uri.equals("/api") && session.getMethod() == Method.POST) {
                Map<String, String> files = new HashMap<>();
                session.parseBody(files);
                Map<String, String> params = new HashMap<>();
                for (Map.Entry<String, List<String>> param : session.getParameters().entrySet()) {
                    String value = param.getValue().get(0);
                    // nanohttpd keeps a multipart part that has a content type, text too, as a file;
                    // an empty part has an empty path
                    if (value == null && files.containsKey(param.getKey())) {
                        String part = files.remove(param.getKey());
                        value = part.isEmpty() ? "" : new String(Files.readAllBytes(new File(part).toPath()), StandardCharsets.UTF_8);
                    }
                    params.put(param.getKey(), value);
                }
                Map<String, Object> reply;
                synchronized (this) {
                    reply = handle(params, files);
                }
                return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(reply));
            }
        } catch (IOException | ResponseException e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    private synchronized Response pptPage(String id) {
        PPT ppt = ppts.get(id);
        if (ppt == null || !ppt.published) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(ppt.title)).append("</title></head><body>");
        for (String page : ppt.pages) {
            html.append("<img style=\"width:100%\" src=\"/").append(page).append("\"/>");
        }
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private Map<String, Object> handle(Map<String, String> params, Map<String, String> files) throws IOException {
        String task = String.valueOf(params.get("task"));
        String mobile = params.get("mobile");
        switch (task) {
            case "sendVerification":
                if (isEmpty(mobile) || !md5(VERIFY_PREFIX + mobile).equals(params.get("verify"))) {
                    return reply(1, "校验失败");
                }
                codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                System.out.println("[SMS] " + params.get("countryCode") + " " + mobile + ": " + codes.get(mobile));
                return reply(0, "验证码已发送");
            case "loginByCode": {
                if (isEmpty(mobile) || !String.valueOf(params.get("code")).equals(codes.get(mobile))) {
                    return reply(1, "验证码错误");
                }
                User user = userByMobile(mobile);
                if (user == null) {
                    return reply(2, "请完善个人信息");
                }
                codes.remove(mobile);
                return signedIn(user);
            }
            case "register": {
                if (isEmpty(mobile) || !String.valueOf(params.get("code")).equals(codes.get(mobile))) {
                    return reply(1, "验证码错误");
                }
                if (userByMobile(mobile) != null) {
                    return reply(1, "该手机号已注册");
                }
                if (isEmpty(params.get("userName")) || files.get("file") == null) {
                    return reply(1, "请填写用户名并选择头像");
                }
                User user = new User();
                user.id = nextId();
                user.mobile = mobile;
                user.name = params.get("userName");
                user.headImgUrl = save(files.get("file"), params.get("file"));
                users.put(user.id, user);
                codes.remove(mobile);
                return signedIn(user);
            }
            case "queryIndustryList":
                return reply(0, "").with("industryList", industries);
            default:
                break;
        }

        User user = users.get(params.get("userId"));
        if (user != null && (user.token == null || !user.token.equals(params.get("token")))) {
            user = null;
        }
        PPT ppt = ppts.get(params.get("pptId"));
        // browsing and opening a PPT need no sign-in
        if (task.equals("querPPTList")) {
            return reply(0, "").with("dataList", page(task, params, user));
        }
        if (task.equals("queryPPTDetail")) {
            return ppt == null || !ppt.published ? reply(1, "PPT不存在")
                    : reply(0, "").with("dataList", Collections.singletonList(entity(ppt, user)));
        }
        if (user == null) {
            return reply(NOT_SIGNED_IN, "请先登录");
        }
        switch (task) {
            case "modifyUserInfo":
                if (isEmpty(params.get("userName"))) {
                    return reply(1, "请输入用户名");
                }
                user.name = params.get("userName");
                if (files.get("file") != null) {
                    user.headImgUrl = save(files.get("file"), params.get("file"));
                }
                return reply(0, "修改成功");
            case "queryUserInfo":
                return reply(0, "").with("trueName", user.name).with("headImgUrl", user.headImgUrl);
            case "querMyPPTList":
            case "querFavPPTList":
                return reply(0, "").with("dataList", page(task, params, user));
            case "postPPTUrl": {
                String url = params.get("pptUrl");
                if (isEmpty(url)) {
                    return reply(1, "请输入PPT链接");
                }
                PPT created = newPPT(user, params);
                created.url = url;
                created.title = isEmpty(params.get("pptTitle")) ? url : params.get("pptTitle");
                created.published = true;
                return reply(0, "发布成功");
            }
            case "subscribePPTUser":
                if (!users.containsKey(params.get("toUserId")) || user.id.equals(params.get("toUserId"))) {
                    return reply(1, "无法关注该用户");
                }
                user.subscriptions.add(params.get("toUserId"));
                return reply(0, "关注成功");
            case "getImgPPTId":
                if (isEmpty(params.get("pptTitle"))) {
                    return reply(1, "请输入标题");
                }
                return reply(0, "").with("pptId", newPPT(user, params).id);
            default:
                break;
        }

        if (ppt == null || (!ppt.published && !task.equals("postPPTImg"))) {
            return reply(1, "PPT不存在");
        }
        switch (task) {
            case "likePPT": {
                int point = Integer.parseInt(params.get("point"));
                if (point < 1 || point > 5) {
                    return reply(1, "评分应为1到5");
                }
                if (ppt.scores.containsKey(user.id)) {
                    return reply(1, "已经评过分了");
                }
                ppt.scores.put(user.id, point);
                return reply(0, "评分成功").with("point", average(ppt));
            }
            case "favPPT":
                user.favourites.add(ppt.id);
                return reply(0, "收藏成功");
            case "disFavPPT":
                user.favourites.remove(ppt.id);
                return reply(0, "已取消收藏");
            case "jubaoPPT":
                ppt.reports.add(user.id);
                return reply(0, "举报成功");
            case "deletePPT":
                if (!ppt.ownerId.equals(user.id)) {
                    return reply(1, "只能删除自己的PPT");
                }
                ppts.remove(ppt.id);
                for (User each : users.values()) {
                    each.favourites.remove(ppt.id);
                }
                return reply(0, "删除成功");
            case "postPPTImg":
                if (!ppt.ownerId.equals(user.id) || ppt.published || files.get("file") == null) {
                    return reply(1, "上传失败");
                }
                ppt.pages.add(save(files.get("file"), params.get("file")));
                ppt.imgUrl = ppt.pages.get(0);
                if ("y".equals(params.get("isLast"))) {
                    ppt.url = "http://" + getHostname() + ":" + getListeningPort() + "/ppt/" + ppt.id;
                    ppt.createTime = now();
                    ppt.published = true;
                }
                return reply(0, "上传成功");
            default:
                return reply(1, "未知的任务: " + task);
        }
    }

    private List<Map<String, Object>> page(String task, Map<String, String> params, User user) {
        String keyWord = params.get("keyWord") == null ? "" : params.get("keyWord");
        List<PPT> found = new ArrayList<>();
        for (PPT ppt : ppts.values()) {
            boolean wanted = task.equals("querMyPPTList") ? ppt.ownerId.equals(user.id)
                    : task.equals("querFavPPTList") ? user.favourites.contains(ppt.id)
                    : ppt.title.contains(keyWord) || String.valueOf(ppt.keywords).contains(keyWord);
            if (ppt.published && wanted) {
                found.add(0, ppt);
            }
        }
        int pageNum = Math.max(1, Integer.parseInt(params.get("pageNum")));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(found.size(), pageNum * PAGE_SIZE); i++) {
            page.add(entity(found.get(i), user));
        }
        return page;
    }

    /** The PPT with its flags for the asking user; null for one who is signed out. */
    private Map<String, Object> entity(PPT ppt, User asker) {
        User owner = users.get(ppt.ownerId);
        Integer mine = asker == null ? null : ppt.scores.get(asker.id);
        Reply entity = new Reply();
        entity.with("pptId", ppt.id).with("pptTitle", ppt.title).with("pptUrl", ppt.url).with("pptImgUrl", ppt.imgUrl)
                .with("headImgUrl", owner.headImgUrl).with("fromUserId", owner.id).with("fromUserName", owner.name)
                .with("createTime", ppt.createTime).with("point", ppt.scores.isEmpty() ? "" : average(ppt))
                .with("myLikePoint", mine == null ? 0 : mine).with("likeAlready", yes(mine != null))
                .with("favAlready", yes(asker != null && asker.favourites.contains(ppt.id)))
                .with("subscribeUserAlready", yes(asker != null && asker.subscriptions.contains(owner.id)));
        return entity;
    }

    private PPT newPPT(User owner, Map<String, String> params) {
        PPT ppt = new PPT();
        ppt.id = nextId();
        ppt.ownerId = owner.id;
        ppt.title = params.get("pptTitle");
        ppt.keywords = params.get("pptKeyword");
        ppt.shares = params.get("shares");
        ppt.industryId = isEmpty(params.get("industryId")) ? 0 : Long.parseLong(params.get("industryId"));
        ppt.createTime = now();
        ppts.put(ppt.id, ppt);
        return ppt;
    }

    private Reply signedIn(User user) {
        user.token = new BigInteger(128, random).toString(16);
        return reply(0, user.token).with("userId", user.id);
    }

    private String save(String uploaded, String fileName) throws IOException {
        String name = nextId() + "_" + (isEmpty(fileName) ? "upload" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        Files.copy(new File(uploaded).toPath(), new File(uploads, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return "files/" + name;
    }

    private User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private String nextId() {
        return String.valueOf(nextId++);
    }

    private static String average(PPT ppt) {
        double sum = 0;
        for (int score : ppt.scores.values()) {
            sum += score;
        }
        return String.format(Locale.ROOT, "%.1f", sum / ppt.scores.size());
    }

    private static String yes(boolean flag) {
        return flag ? "y" : "n";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String value) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply reply(int code, String desc) {
        return new Reply().with("code", code).with("desc", desc);
    }

    static class Reply extends LinkedHashMap<String, Object> {
        Reply with(String key, Object value) {
            put(key, value);
            return this;
        }
    }
}
