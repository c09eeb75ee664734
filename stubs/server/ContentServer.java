// Stand-in for the app's content server (a game's server, not rebuilt): answers API paths from JSON files.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1 (port from the argument or -Dserver.port, default 80) for every host that
 * stubs/hosts points here. A request for /a/b.html?x=1 on any host is answered from
 * data/a/b.html when that file exists (downloads, raw bodies), else from data/a/b.html.json (the
 * envelope {"code":200,"msg":"...","result":...}), else, for a path that carries an id (BY_ID), from
 * the list that holds that id (FIELDS_BY_ID: some fields of its item, such as a resource's address for its download and
 * the check before it), else, for a path that carries a year (BY_YEAR), from the list's items of that year,
 * else, for a path that carries a span of time (BETWEEN), from the list's items of that span, else, for a count by id
 * (COUNTED), with the number of the list's items of that id,
 * else, for a paged list (PAGED), from its list file filtered or sorted by the path and cut to the page, else, for a view of a list held once in
 * a file (VIEWS), from that file's list kept, turned and cut as the path asks, else, for a lookup by ids (getMcResByIds?ids=1,2), from the resource
 * list (resourcesv2.json, which answers a detail by id) by those ids, else with code 404 in the same
 * envelope. A later page of a list of LATER_PAGES (such as the cards of propDetail) is answered as its first page, cut to that page.
 * A JSON answer to a search (a searchKey parameter) keeps, in its lists, the items whose
 * title holds the word; one to a path of BY_PARAMETER keeps the items that its parameters name; one to a resource
 * list's path that ends in a sort code has its items sorted by that code's field (SORTED_BY).
 * A profile update (PROFILE_UPDATES) is answered with the login's user's whole record (user/info.json) holding the values posted by every profile update in posts()
 * (an avatar sent, the address where it is served), a comment
 * check (comments/checkComment) with whether the resources' comments hold that comment, a post's reply check (tieba/tie/check) with
 * whether the post's pages hold that reply, a posted comment (COMMENT_POSTS) with the comment made of the posted values and the poster's
 * record, under a new id.
 * POST and PUT bodies are kept in posts() (a multipart one byte for byte), and a POST or PUT without a data file gets
 * {"code":200,"msg":"ok"}; img/posted/<n>/<name> serves the part of that name of the n-th body in posts() (a file sent).
 * The data folder is -Dserver.data, default stubs/server/data.
 * On port 443 it speaks TLS (the code's https hosts), with the certificate in -Dserver.keystore
 * (PKCS12, password "stand-in"), which the build makes in target/tls and the test JVM trusts.
 */
public class ContentServer {
    private static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Paths answered from a list in the data by the id that they carry: the path (group 1 is the id;
     * an empty one takes the whole list), the list file, and the field of the list's items that holds
     * the id ("a.b" is field b of field a, through any list on the way; "*" is any field); a path with more groups
     * names a field for each, and the answer is cut by each id in turn. Where the list file's result
     * is a list, or the field starts with a list of the result (servers.id of {"servers":[...]}), the
     * answer's result is its item of those ids; a file that is a bare list answers the item itself;
     * otherwise each list in the file keeps its items of that id. A path with a query (\\?) is
     * matched with the request's query.
     */
    private static final String[][] BY_ID = {
            {"api/m/mc/v6/resourcesv2/(\\d+)\\.html", "api/m/mc/v6/resourcesv2.json", "resources.id"},
            {"api/m/mc/v6/tieba/info-(\\d+)\\.html", "api/m/mc/v6/tieba/info.json", "id"},
            {"api/m/mc/v6/tieba/tie/listWithReplyTime-1-20-(\\d+)-\\.html", "api/m/mc/v6/tieba/tie/listWithReplyTime.json", "tieba.id"},
            {"api/m/mc/v6/commentsV3/1/view-(\\d+)-\\d+-20-1\\.html", "api/m/mc/v6/commentsV3/1/view.json", "objectId"},
            {"api/m/mc/v6/6/getMcResSortedByCondition-(\\d*)-(\\d*),?(\\d*)-20-1(?:-[\\d_]+)?\\.html", "api/m/mc/v6/6/getMcResSortedByCondition---20-1-3_2.html.json", "typeId", "wanfas.attributeId", "versions.attributeId"},
            {"api/m/mc/v6/6/getMcResRecommendByTime-(?:null)?(\\d*)-(\\d*)-1-\\.html", "api/m/mc/v6/6/getMcResRecommendByTime-null--1-.html.json", "typeId", "versions.attributeId"},
            {"api/m/mc/v6/2/getMcResSortedByCondition-(\\d*)--20-1-\\d+_\\d+\\.html", "api/m/mc/v6/2/getMcResSortedByCondition---20-1-3_2.html.json", "typeId"},
            {"api/m/mc/v6/1/getMcResSortedByCondition-(\\d*)--20-1(?:-\\d+_\\d+)?\\.html", "api/m/mc/v6/1/getMcResSortedByConditionV2---20-1.html.json", "typeId"},
            {"api/m/mc/v6/4/getMcResSortedByCondition-(\\d*)-(\\d*),?(\\d*)-20-1(?:-[\\d_]+)?\\.html", "api/m/mc/v6/4/getMcResSortedByCondition---20-1-3_2.html.json", "typeId", "*.attributeId", "*.attributeId"},
            {"api/m/mc/v6/4/getMcResRecommendByTime--(\\d*),?(\\d*)-1-\\.html", "api/m/mc/v6/4/getMcResRecommendByTime---1-.html.json", "*.attributeId", "*.attributeId"},
            {"api/m/mc/v6/8/getMcResRecommendByTime--(\\d*)-1-\\.html", "api/m/mc/v6/8/getMcResRecommendByTime---1-.html.json", "*.attributeId"},
            {"api/m/mc/v6/tieba/tie/topest-(\\d+)-\\.html", "api/m/mc/v6/tieba/tie/topest.json", "tieba.id"},
            {"api/m/mc/v6/tieba/group/listWithPublishTime-1-20-(\\d+)-\\.html", "api/m/mc/v6/tieba/group/listWithPublishTime-1-20-21-.html.json", "tieba.id"},
            {"api/m/mc/v6/tieba/group/topest-(\\d+)-_cache\\.html", "api/m/mc/v6/tieba/tie/topest.json", "tieba.id"},
            {"api/m/mc/v6/perw/list/owner-(\\d*)-1-\\d+\\.html", "api/m/mc/v6/perw/list/owner.json", "baseTypeId"},
            {"api/m/mc/v6/perw/list/user-(\\d*)-(\\d+)-1-\\d+_cache\\.html", "api/m/mc/v6/perw/list/owner.json", "baseTypeId", "authorUserId"},
            {"api/m/mc/v6/tieba/tie/listWithReplyTime-1-20-\\d*-(\\d+)\\.html", "api/m/mc/v6/tieba/tie/listWithReplyTime.json", "tieType.id"},
            {"api/m/mc/v6/msg/1/notifyCenter/indexByType-(\\d+)-\\d+-\\d+\\.html", "api/m/mc/v6/msg/1/notifyCenter/indexByType.json", "type"},
            {"api/m/mc/v6/stat/2/1/(\\d+)\\.html", "api/m/mc/v6/stat/2/1.json", "objectId"},
            {"api/m/mc/v6/tieba/tie/list/publish/(\\d+)-1-20-\\.html", "api/m/mc/v6/tieba/tie/listWithReplyTime.json", "user.userId"},
            {"api/m/mc/v6/tieba/tie/list/publishCmt/(\\d+)-1-20-\\.html", "api/m/mc/v6/tieba/tie/list/publishCmt.json", "user.userId"},
            {"api/server/(\\d+)", "api/server/list.json", "servers.id"},
            {"index\\.php\\?r=play/baseinfo&vid=(\\w+)", "play/baseinfo.json", "vid"},
            {"api/m/mc/v6/user/info/(\\d+)", "api/m/mc/v6/user/info.json", "userSimple.userId"},
            {"api/m/mc/v6/userRelaCount/1/(\\d+)", "api/m/mc/v6/user/info.json", "userSimple.userId"},
            {"api/m/mc/v6/userReleBetween/1/(\\d+)", "api/m/mc/v6/user/info.json", "userSimple.userId"},
            {"api/m/mc/v6/checkCanMsg/1/(\\d+)", "api/m/mc/v6/user/info.json", "userSimple.userId"},
            {"api/m/mc/v6/checkCanAttend/1/(\\d+)", "api/m/mc/v6/user/info.json", "userSimple.userId"},
            {"api/m/mc/v6/user/medal/list-(\\d+)_cache\\.html", "api/m/mc/v6/user/medal/list.json", "userId"},
            {"api/m/mc/v6/user/medal/reachAndUnreachList-(\\d+)_cache\\.html", "api/m/mc/v6/user/medal/reachAndUnreachList.json", "userId"},
            {"api/m/mc/v6/user/medal/detail/detail-(\\d+)-(\\d+)_cache\\.html", "api/m/mc/v6/user/medal/detail.json", "userId", "medal.id"},
            {"api/m/mc/v6/searchUser/1/(\\d+)", "api/m/mc/v6/searchUser/1/0.json", "user.authType"},
            {"api/m/mc/v6/hot_search_keyword/list/(\\d+)/list_cache\\.html", "api/m/mc/v6/hot_search_keyword/list.json", "typeId"},
    };

    /**
     * Paths answered with fields of a list's item of the id that they carry (group 1), as BY_ID finds it: the path, the
     * list file, the field that holds the id, then pairs of a name and the item's field whose value the answer's result
     * gives under that name.
     */
    private static final String[][] FIELDS_BY_ID = {
            {"api/m/mc/v6/userDl/download/(\\d+)-[01]\\.html", "api/m/mc/v6/resourcesv2.json", "resources.id", "address", "resources.address"},
    };

    /**
     * Paths answered from a list in the data by the year that they carry (group 1): the path, the list file, and the
     * field of the list's items that holds a time in milliseconds; each list keeps its items of that year.
     */
    private static final String[][] BY_YEAR = {
            {"api/m/mc/v6/pay/list/order-(\\d{4})-1-20\\.html", "api/m/mc/v6/pay/list/order-0-1-20.html.json", "orderTime"},
            {"api/m/mc/v6/pay/list/consume-(\\d{4})-1-20\\.html", "api/m/mc/v6/pay/list/consume-0-1-20.html.json", "orderTime"},
    };

    /**
     * Paths answered from a list in the data by the span of time that they carry (groups 1 and 2, in milliseconds): the
     * path, the list file, and the field of the list's items that holds a time; each list keeps its items from the first
     * time to the second. A further group names a field for each, whose items keep the group's value; where the span is
     * not the path's first groups, a lookahead takes it first.
     */
    private static final String[][] BETWEEN = {
            {"api/m/mc/v6/sign/activitySchedule/list-(\\d+)-(\\d+)_cache\\.html", "api/m/mc/v6/sign/activitySchedule/list.json", "startDate"},
            {"api/m/mc/v6/msg/1/notify/list-(\\d+)-(\\d+)\\.html", "api/m/mc/v6/msg/1/notify/list.json", "message.sendDate"},
            {"api/m/mc/v6/msg/1/system/list-(\\d+)-(\\d+)\\.html", "api/m/mc/v6/msg/1/system/list.json", "message.sendDate"},
            {"api/m/mc/v6/msg/1/biz/list-(?=\\d+-(\\d+)-(\\d+)\\.html)(\\d+)-\\d+-\\d+\\.html", "api/m/mc/v6/msg/1/biz/list.json", "message.sendDate", "subType"},
            {"api/m/mc/v6/msg/1/private/historyList-(\\d+)-(\\d+)\\.html", "api/m/mc/v6/msg/1/private/historyList.json", "message.sendDate"},
    };

    /**
     * Paths answered with the number of a list's items of the id that they carry (group 1), as {"code":200,"count":n}:
     * the path, the list file, and the field that holds the id, from the file's top ("a.b" is field b of field a,
     * through any list on the way).
     */
    private static final String[][] COUNTED = {
            {"api/m/mc/v6/perw/info/count-(\\d+)\\.html", "api/m/mc/v6/perw/list/owner.json", "result.items.dataItems.authorUserId"},
    };

    /**
     * Paths whose answer is cut by request parameters: the path, then pairs of a parameter and the
     * field of the list's items that it names; each list keeps its items whose field has the
     * parameter's value (an empty or absent parameter keeps them all).
     */
    private static final String[][] BY_PARAMETER = {
            {"api/m/mc/v6/userStore/listV2", "ot", "userStore.objectType", "sot", "userStore.subObjectType", "uid", "userStore.userId"},
            {"api/m/mc/v6/userDl/list", "ot", "userDl.objectType", "sot", "userDl.subObjectType", "uid", "userDl.userId"},
            {"api/m/mc/v6/userRela/1/\\d+", "queryUserId", "queryUserId"},
            {"api/m/mc/v6/msg/1/private/historyList-\\d+-\\d+\\.html", "sendUserId", "sendUser.userId"},
    };

    /**
     * Lists answered a page (20 items of result.items) at a time: the path (group 1 is the page), the list file, then
     * a field for each further group; the items keep those whose field has the group's value (items without the field,
     * such as a day's works, keep those of their lists that have it; an empty value keeps them all), or, for a choice
     * of fields ("a|b|c", the group's value 1, 2 or 3 picks one), go highest first by it. Where the page is not the
     * path's first group, a lookahead takes it first.
     */
    private static final String[][] PAGED = {
            {"api/m/mc/v6/studio/hotList-(\\d+)-20-([123])\\.html", "api/m/mc/v6/studio/hotList.json", "dlCounts|statDl.monthCount|statDl.weekCount"},
            {"api/m/mc/v6/studio/resources/listWithPublishTime-(\\d+)-20-(\\d*)\\.html", "api/m/mc/v6/studio/resources/listWithPublishTime.json", "baseTypeId"},
            {"api/m/mc/v6/studio/resources/hotList-(\\d+)-20\\.html", "api/m/mc/v6/studio/resources/hotList.json"},
            {"api/m/mc/v6/studio/members/list-(?=\\d+-(\\d+)-)(\\d+)-\\d+-20\\.html", "api/m/mc/v6/studio/members/list.json", "studioId"},
            {"api/m/mc/v6/studio/notice/allList-(?=\\d+-(\\d+)-)(\\d+)-\\d+-20\\.html", "api/m/mc/v6/studio/notice/allList.json", "studioId"},
            {"api/m/mc/v6/studio/subscribeList-(?=\\d+-(\\d+)-)(\\d+)-\\d+-20\\.html", "api/m/mc/v6/studio/subscribeList.json", "subscriberId"},
            {"api/m/mc/v6/studio/resources/list-(?=\\d*-\\d+-(\\d+)-)(\\d*)-(\\d+)-\\d+-\\d+\\.html", "api/m/mc/v6/studio/resources/list.json", "baseTypeId", "studioId"},
            {"api/m/mc/v6/tieba/tie/list/store/(?=\\d+-(\\d+)-)(\\d+)-\\d+-20\\.html", "api/m/mc/v6/tieba/tie/list/store.json", "storeUserId"},
            {"api/m/mc/v6/perw/info/list-(\\d+)-20\\.html", "api/m/mc/v6/perw/info/list.json"},
            {"api/m/mc/v6/tieba/topic/tieba/topics-(?=\\d*-(\\d+)-)(\\d*)-\\d+-20\\.html", "api/m/mc/v6/tieba/topic/list-1-1-20.html.json", "tiebaId"},
    };

    /**
     * Views of a list held once in a file (a post's page with its floors, a topic's first page, the board list): the
     * path, the file (its $1, $2 ... are the path's groups), the list in it ("a.b" is list b of a), then what each of the
     * path's groups does: "" only names the file; "page" takes that page of the list (20 items a page, or as many as
     * the "size" group says); "order" puts the list last item first for 1 (the request's parameter sort where the path
     * has no such group); "at:a.b" takes the page that holds the item whose field a.b has the group's value; any other
     * field keeps the items whose field has the group's value (an empty value keeps them all). A page past the list's
     * end is empty, and the answer's page (where it has one) tells the page taken.
     */
    private static final String[][] VIEWS = {
            {"api/m/mc/v6/tieba/tie/view-(\\d+)-(\\d+)-20--([01])(?:-(\\d+))?\\.html", "api/m/mc/v6/tieba/tie/view-$1-1-20--0.html.json", "result.tieComments", "", "page", "order", "at:commentId"},
            {"api/m/mc/v6/tieba/tie/viewByUser-(\\d+)-(\\d+)-(\\d+)-20\\.html", "api/m/mc/v6/tieba/tie/view-$1-1-20--0.html.json", "result.tieComments", "", "user.userId", "page"},
            {"api/m/mc/v6/tieba/tie/viewTie-(\\d+)\\.html", "api/m/mc/v6/tieba/tie/view-$1-1-20--0.html.json", "result.tieComments", ""},
            {"api/m/mc/v6/tieba/topic/detail-(\\d+)-(\\d+)-(\\d+)-20\\.html", "api/m/mc/v6/tieba/topic/detail-$1-$2-1-20.html.json", "result.tiebaTopicItems", "", "", "page"},
            {"api/m/mc/v6/tieba/list-(\\d+)-(\\d+)\\.html", "api/m/mc/v6/tieba/list-1-20.html.json", "result.items", "page", "size"},
    };

    /**
     * Lists whose later pages, where the data has no file of their own, are answered as their first page (by the rules
     * here), cut to that page (20 items a page): the path (group 1 is the page) and the field that holds the list; a page
     * past the list's end has none.
     */
    private static final String[][] LATER_PAGES = {
            {"api/m/mc/v6/pay/ticket/propDetail-\\d+-\\d+-\\d+-\\d+-(\\d+)-20\\.html", "result.items"},
            {"api/m/mc/v6/\\d+/getMcResRecommendByTime-[^-]*-[\\d,]*-(\\d+)-\\.html", "allData"},
            {"api/m/mc/v6/pay/rank/(?:week/list-\\d*|total/list)-(\\d+)-20\\.html", "result.items"},
    };

    /**
     * The field that a resource list's sort code (the path's last part, 3_3 in getMcResSortedByCondition---20-1-3_3.html
     * and in -3_3_2.html, as a list sorted by a choice asks again) orders its items by, highest first: downloads of the
     * week, month and all time, rating, times stored, raters.
     */
    private static final String[][] SORTED_BY = {
            {"3_2", "statDl.weekCount"}, {"3_3", "statDl.monthCount"}, {"3_4", "statDl.totalCount"},
            {"100_1", "ratingScore"}, {"5_4", "statStore.totalCount"}, {"100_2", "ratingCount"},
    };

    /**
     * Profile updates, answered with the signed-in user's whole record (the login's user in user/info.json), holding the values posted
     * by each of them so far (posts(), oldest first):
     * the path, then pairs of a posted parameter and the record's field that takes it (a date, yyyy-MM-dd, as its
     * milliseconds; a file, the multipart part of that name, as its address img/posted/<the post's place in posts()>/<the
     * part's name> on the image host, which serves that part).
     */
    private static final String[][] PROFILE_UPDATES = {
            {"api/m/mc/v7/user/updateBirthday", "birthday", "birthday"},
            {"api/m/mc/v7/user/updateExtInfo", "adress", "address", "school", "school", "grade", "grade"},
            {"api/m/mc/v7/user/updateSignature", "signature", "signature"},
            {"api/m/mc/v7/user/updateNickName", "nickName", "nickName"},
            {"api/m/mc/v7/user/updateSex", "sex", "sex"},
            {"api/m/mc/v7/user/updateFace", "faceFile", "avatarUrl"},
    };

    /**
     * Comments posted, answered with the comment that they make (result.comment, as the resources' comments hold one): the
     * path, then pairs of a posted parameter and the comment's field that takes it. The comment has an id past the
     * resources' comments and the comments posted before it, the time now, the next floor of its object, no lights or
     * replies, the poster's record (userSimple in user/info.json of the posted userId, else of the login's user), and, where
     * the resources' comments hold the comment that it answers (beCmtId), that comment and its user.
     */
    private static final String[][] COMMENT_POSTS = {
            {"api/m/mc/v6/comments/addComment", "objectId", "objectId", "beCmtId", "beCmtId", "content", "content"},
            {"api/m/mc/v6/comments/rateComment", "objectId", "objectId", "content", "content", "ratingScore", "ratingScore"},
    };

    private static final AtomicLong commentsPosted = new AtomicLong();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 80);
        start(port);
        System.out.println("content server stand-in on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        final Path data = Paths.get(System.getProperty("server.data", "stubs/server/data")).toAbsolutePath().normalize();
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        HttpServer server = port == 443 ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
        if (port == 443) {
            ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.setExecutor(Executors.newCachedThreadPool());
        }
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    private static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("server.keystore", "target/tls/server.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            // the provider's first engine readies it while the provider list is as now: Robolectric
            // later puts Conscrypt first, whose EC parameters the JDK's own TLS cannot start with
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** "METHOD path body" of every POST and PUT received, oldest first. */
    public static List<String> posts() {
        return posts;
    }

    private static void handle(HttpExchange exchange, Path data) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod()) || "PUT".equals(exchange.getRequestMethod());
            // a multipart body keeps its bytes (one char each), so that its files can be served back
            String body = post ? new String(readAll(exchange.getRequestBody()), String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8) : "";
            if (post) {
                posts.add(exchange.getRequestMethod() + " " + path + " " + body);
            }
            String name = path.replaceFirst("^/+", "");
            String[] later = null;
            int laterPage = 1;
            for (String[] list : LATER_PAGES) {
                Matcher page = Pattern.compile(list[0]).matcher(name);
                if (page.matches() && !page.group(1).equals("1") && !Files.isRegularFile(data.resolve(name + ".json").normalize())) {
                    later = list;
                    laterPage = Integer.parseInt(page.group(1));
                    name = name.substring(0, page.start(1)) + "1" + name.substring(page.end(1));
                }
            }
            Matcher posted = Pattern.compile("img/posted/(\\d+)/(\\w+)").matcher(name);
            String upload = posted.matches() && Integer.parseInt(posted.group(1)) < posts.size() ? part(posts.get(Integer.parseInt(posted.group(1))), posted.group(2)) : null;
            if (upload != null) {
                send(exchange, 200, "application/octet-stream", upload.getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            Path file = data.resolve(name).normalize();
            Path json = Paths.get(file + ".json");
            byte[] answer = null;
            if (file.startsWith(data) && Files.isRegularFile(file)) {
                if (!file.toString().endsWith(".json")) {
                    if (name.endsWith("img_validate/code")) {
                        // the captcha's session, which the app sends back with the code read from it
                        exchange.getResponseHeaders().add("Set-Cookie", "UDBSESSIONID=" + UUID.randomUUID());
                    }
                    send(exchange, 200, file.toString().endsWith(".html") ? "text/html" : "application/octet-stream", Files.readAllBytes(file));
                    return;
                }
                answer = Files.readAllBytes(file);
            } else if (json.startsWith(data) && Files.isRegularFile(json)) {
                answer = Files.readAllBytes(json);
            } else {
                for (String[] list : BY_ID) {
                    Matcher id = Pattern.compile(list[0]).matcher(list[0].contains("\\?") ? name + "?" + exchange.getRequestURI().getRawQuery() : name);
                    if (id.matches()) {
                        answer = Files.readAllBytes(data.resolve(list[1]));
                        for (int group = 1; answer != null && group <= id.groupCount(); group++) {
                            answer = byId(answer, list[group + 1], id.group(group), group == id.groupCount());
                        }
                    }
                }
                for (String[] list : FIELDS_BY_ID) {
                    Matcher id = Pattern.compile(list[0]).matcher(name);
                    byte[] found = id.matches() ? byId(Files.readAllBytes(data.resolve(list[1])), list[2], id.group(1), true) : null;
                    if (found != null) {
                        JsonObject item = JsonParser.parseString(new String(found, StandardCharsets.UTF_8)).getAsJsonObject();
                        JsonObject fields = new JsonObject();
                        for (int i = 3; i + 1 < list.length; i += 2) {
                            for (String value : values(item.get("result"), list[i + 1])) {
                                fields.addProperty(list[i], value);
                            }
                        }
                        item.add("result", fields);
                        answer = item.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
                for (String[] list : BY_YEAR) {
                    Matcher year = Pattern.compile(list[0]).matcher(name);
                    if (year.matches()) {
                        JsonElement found = JsonParser.parseString(new String(Files.readAllBytes(data.resolve(list[1])), StandardCharsets.UTF_8));
                        keep(found, list[2], time -> Instant.ofEpochMilli(Long.parseLong(time)).atZone(ZoneId.systemDefault()).getYear() == Integer.parseInt(year.group(1)));
                        answer = found.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
                for (String[] list : BETWEEN) {
                    Matcher span = Pattern.compile(list[0]).matcher(name);
                    if (span.matches()) {
                        JsonElement found = JsonParser.parseString(new String(Files.readAllBytes(data.resolve(list[1])), StandardCharsets.UTF_8));
                        keep(found, list[2], time -> Long.parseLong(time) >= Long.parseLong(span.group(1)) && Long.parseLong(time) <= Long.parseLong(span.group(2)));
                        for (int group = 3; group <= span.groupCount(); group++) {
                            keep(found, list[group], span.group(group)::equals);
                        }
                        answer = found.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
                for (String[] list : COUNTED) {
                    Matcher counted = Pattern.compile(list[0]).matcher(name);
                    if (counted.matches()) {
                        List<String> ids = values(JsonParser.parseString(new String(Files.readAllBytes(data.resolve(list[1])), StandardCharsets.UTF_8)), list[2]);
                        answer = ("{\"code\":200,\"msg\":\"ok\",\"count\":" + Collections.frequency(ids, counted.group(1)) + "}").getBytes(StandardCharsets.UTF_8);
                    }
                }
                for (String[] list : PAGED) {
                    Matcher paged = Pattern.compile(list[0]).matcher(name);
                    if (paged.matches()) {
                        JsonObject found = JsonParser.parseString(new String(Files.readAllBytes(data.resolve(list[1])), StandardCharsets.UTF_8)).getAsJsonObject();
                        List<JsonElement> items = new ArrayList<JsonElement>();
                        found.getAsJsonObject("result").getAsJsonArray("items").forEach(items::add);
                        for (int group = 2; group <= paged.groupCount(); group++) {
                            String value = paged.group(group);
                            String field = list[group].contains("|") ? list[group].split("\\|")[Integer.parseInt(value) - 1] : list[group];
                            if (list[group].contains("|")) {
                                items.sort(Comparator.comparingLong((JsonElement item) -> Long.parseLong(values(item, field).get(0))).reversed());
                            } else if (!value.isEmpty()) {
                                JsonArray kept = new JsonArray();
                                items.forEach(kept::add);
                                keep(kept, field, value::equals);
                                items.clear();
                                kept.forEach(items::add);
                            }
                        }
                        int from = Math.min(items.size(), (Integer.parseInt(paged.group(1)) - 1) * 20);
                        JsonArray cut = new JsonArray();
                        items.subList(from, Math.min(items.size(), from + 20)).forEach(cut::add);
                        found.getAsJsonObject("result").add("items", cut);
                        answer = found.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
                for (String[] view : VIEWS) {
                    Matcher asked = Pattern.compile(view[0]).matcher(name);
                    Path held = asked.matches() ? data.resolve(asked.replaceFirst(view[1])).normalize() : null;
                    if (held != null && held.startsWith(data) && Files.isRegularFile(held)) {
                        answer = view(Files.readAllBytes(held), view, asked, parameter(exchange.getRequestURI().getRawQuery(), "sort"));
                    }
                }
                Matcher privilege = Pattern.compile("api/m/mc/v6/tieba/(tie|group)/userPrivilege-(\\d+)-(\\d+)(?:_cache)?\\.html").matcher(name);
                if (privilege.matches()) {
                    answer = privilege(data, privilege.group(1).equals("tie"), privilege.group(2), privilege.group(3));
                }
                if (name.matches("api/m/mc/v6/\\d+/getMcResByIds\\.html")) {
                    answer = byIds(data.resolve("api/m/mc/v6/resourcesv2.json"), parameter(exchange.getRequestURI().getRawQuery(), "ids"));
                }
                if (name.equals("api/m/mc/v6/comments/checkComment")) {
                    answer = commentCheck(data, parameter(exchange.getRequestURI().getRawQuery(), "commentId"));
                }
                if (name.equals("api/m/mc/v6/tieba/tie/check")) {
                    String query = exchange.getRequestURI().getRawQuery();
                    answer = replyCheck(data, parameter(query, "tieId"), parameter(query, "tieCmtId"));
                }
                for (String[] posting : COMMENT_POSTS) {
                    if (post && name.equals(posting[0])) {
                        answer = comment(data, body, posting);
                    }
                }
                for (String[] update : PROFILE_UPDATES) {
                    if (post && name.equals(update[0])) {
                        answer = profile(data);
                    }
                }
            }
            for (String[] rule : BY_PARAMETER) {
                for (int i = 1; answer != null && name.matches(rule[0]) && i < rule.length; i += 2) {
                    String value = parameter(exchange.getRequestURI().getRawQuery(), rule[i]);
                    if (value != null && !value.isEmpty()) {
                        JsonElement found = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8));
                        keep(found, rule[i + 1], value::equals);
                        answer = found.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            Matcher sort = Pattern.compile("api/m/mc/v6/\\d+/getMcResSortedByCondition-.*-(\\d+_\\d+)(?:_\\d+)?\\.html").matcher(name);
            for (String[] order : SORTED_BY) {
                if (answer != null && sort.matches() && sort.group(1).equals(order[0])) {
                    JsonObject found = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
                    List<JsonElement> items = new ArrayList<JsonElement>();
                    found.getAsJsonArray("dataItems").forEach(items::add);
                    items.sort(Comparator.comparingDouble((JsonElement item) -> Double.parseDouble(values(item, order[1]).get(0))).reversed());
                    JsonArray sorted = new JsonArray();
                    items.forEach(sorted::add);
                    found.add("dataItems", sorted);
                    answer = found.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            String word = parameter(exchange.getRequestURI().getRawQuery(), "searchKey");
            if (answer != null && word != null) {
                JsonElement found = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8));
                keep(found, "title", title -> title.toLowerCase().contains(word.toLowerCase()));
                answer = found.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (answer != null && later != null) {
                JsonObject found = JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject holder = found;
                String[] steps = later[1].split("\\.");
                for (int i = 0; i < steps.length - 1; i++) {
                    holder = holder.getAsJsonObject(steps[i]);
                }
                JsonArray items = holder.getAsJsonArray(steps[steps.length - 1]);
                JsonArray cut = new JsonArray();
                for (int i = (laterPage - 1) * 20; i < Math.min(items.size(), laterPage * 20); i++) {
                    cut.add(items.get(i));
                }
                holder.add(steps[steps.length - 1], cut);
                answer = found.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (answer != null) {
                send(exchange, 200, "application/json", answer);
            } else if (post) {
                send(exchange, 200, "application/json", "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The list answer for the id: its item of that id (null when it has none), or its lists cut to the items of that id;
     * a list result is only cut while further ids follow (last false).
     */
    private static byte[] byId(byte[] list, String field, String id, boolean last) {
        JsonElement parsed = JsonParser.parseString(new String(list, StandardCharsets.UTF_8));
        // a bare list (no envelope) is answered bare
        JsonObject answer = parsed.isJsonArray() ? new JsonObject() : parsed.getAsJsonObject();
        if (parsed.isJsonArray()) {
            answer.add("result", parsed);
        }
        JsonElement result = answer.has("result") ? answer.get("result") : answer;
        // a field that starts with a list of the result (servers.id) takes that list's item
        String[] steps = field.split("\\.", 2);
        if (steps.length == 2 && result.isJsonObject() && result.getAsJsonObject().get(steps[0]) instanceof JsonArray) {
            result = result.getAsJsonObject().get(steps[0]);
            field = steps[1];
        }
        if (result.isJsonArray() && !id.isEmpty() && last) {
            JsonElement item = null;
            for (JsonElement each : result.getAsJsonArray()) {
                if (item == null && values(each, field).contains(id)) {
                    item = each;
                }
            }
            if (item == null) {
                return null;
            }
            answer.add("result", item);
        } else if (!id.isEmpty()) {
            keep(result, field, id::equals);
        }
        return (parsed.isJsonArray() ? answer.get("result") : answer).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The held answer with its list (view[2]) kept, turned and cut as the path's groups ask (VIEWS); sort is the request's parameter. */
    private static byte[] view(byte[] held, String[] view, Matcher asked, String sort) {
        JsonObject answer = JsonParser.parseString(new String(held, StandardCharsets.UTF_8)).getAsJsonObject();
        String[] steps = view[2].split("\\.");
        JsonObject owner = answer;
        for (int i = 0; i < steps.length - 1; i++) {
            owner = owner.getAsJsonObject(steps[i]);
        }
        List<JsonElement> items = new ArrayList<JsonElement>();
        owner.getAsJsonArray(steps[steps.length - 1]).forEach(items::add);
        int page = 1;
        int size = 20;
        String order = sort;
        String[] at = null;
        for (int group = 1; group <= asked.groupCount(); group++) {
            String role = view[group + 2];
            String value = asked.group(group);
            if (value == null || value.isEmpty() || role.isEmpty()) {
                continue;
            }
            if (role.equals("page")) {
                page = Integer.parseInt(value);
            } else if (role.equals("size")) {
                size = Integer.parseInt(value);
            } else if (role.equals("order")) {
                order = value;
            } else if (role.startsWith("at:")) {
                at = new String[] {role.substring(3), value};
            } else {
                items.removeIf(item -> !values(item, role).contains(value));
            }
        }
        if ("1".equals(order)) {
            Collections.reverse(items);
        }
        for (int i = 0; at != null && i < items.size(); i++) {
            if (values(items.get(i), at[0]).contains(at[1])) {
                page = i / size + 1;
                break;
            }
        }
        int from = Math.min(items.size(), (page - 1) * size);
        JsonArray cut = new JsonArray();
        items.subList(from, Math.min(items.size(), from + size)).forEach(cut::add);
        owner.add(steps[steps.length - 1], cut);
        if (answer.has("page")) {
            answer.getAsJsonObject("page").addProperty("pageIndex", page);
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The rights of a board's owner (tie/userPrivilege.json) for a user among the owners of the board
     * (its owners list in the board list) or of the fan circle (its master and managers); none for others.
     */
    private static byte[] privilege(Path data, boolean board, String user, String id) throws IOException {
        Path list = data.resolve(board ? "api/m/mc/v6/tieba/info.json" : "api/m/mc/v6/tieba/group/members/all-" + id + ".html.json");
        byte[] found = !Files.isRegularFile(list) ? null : board ? byId(Files.readAllBytes(list), "id", id, true) : Files.readAllBytes(list);
        JsonElement owners = found == null ? new JsonObject() : JsonParser.parseString(new String(found, StandardCharsets.UTF_8));
        List<String> ids = values(owners, board ? "result.apiTiebaRoleUserList.userList.userId" : "result.master.userId");
        ids.addAll(board ? Collections.<String>emptyList() : values(owners, "result.manager.userId"));
        JsonElement rights = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("api/m/mc/v6/tieba/tie/userPrivilege.json")), StandardCharsets.UTF_8));
        if (!ids.contains(user)) {
            keep(rights, "operationCode", code -> false);
        }
        return rights.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** {"dataItems":[...]}: the resources of the resource list's entries whose id is one of the comma-separated ids. */
    private static byte[] byIds(Path list, String ids) throws IOException {
        List<String> wanted = Arrays.asList(String.valueOf(ids).split(","));
        JsonArray items = new JsonArray();
        for (JsonElement each : JsonParser.parseString(new String(Files.readAllBytes(list), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("result")) {
            if (wanted.contains(values(each, "resources.id").get(0))) {
                items.add(each.getAsJsonObject().get("resources"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("dataItems", items);
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A comment's check: 1 (it stands, and may be replied to) when the resources' comments hold it, else 0. */
    private static byte[] commentCheck(Path data, String comment) throws IOException {
        JsonElement comments = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("api/m/mc/v6/commentsV3/1/view.json")), StandardCharsets.UTF_8));
        boolean held = values(comments, "result.topCommentList.commentId").contains(comment) || values(comments, "result.commonCommentList.commentId").contains(comment);
        return ("{\"code\":200,\"msg\":\"ok\",\"result\":{\"checkComment\":" + (held ? 1 : 0) + "}}").getBytes(StandardCharsets.UTF_8);
    }

    /** A post's reply's check: 1 (it stands) when the post's pages (tieba/tie/view-<post>-...) hold that reply, else 0. */
    private static byte[] replyCheck(Path data, String post, String reply) throws IOException {
        boolean held = false;
        try (DirectoryStream<Path> pages = Files.newDirectoryStream(data.resolve("api/m/mc/v6/tieba/tie"), "view-" + post + "-*.json")) {
            for (Path page : pages) {
                held |= values(JsonParser.parseString(new String(Files.readAllBytes(page), StandardCharsets.UTF_8)), "result.tieComments.commentId").contains(reply);
            }
        }
        return ("{\"code\":200,\"msg\":\"ok\",\"result\":{\"checkComment\":" + (held ? 1 : 0) + "}}").getBytes(StandardCharsets.UTF_8);
    }

    /** The comment that the posted form makes (COMMENT_POSTS), as {"code":200,"msg":"ok","result":{"comment":{...}}}. */
    private static byte[] comment(Path data, String form, String[] posting) throws IOException {
        JsonArray held = new JsonArray();
        JsonParser.parseString(new String(Files.readAllBytes(data.resolve("api/m/mc/v6/commentsV3/1/view.json")), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("result").entrySet().forEach(list -> held.addAll(list.getValue().getAsJsonArray()));
        JsonObject comment = new JsonObject();
        for (int i = 1; i < posting.length; i += 2) {
            String value = parameter(form, posting[i]);
            if (value != null) {
                comment.addProperty(posting[i + 1], value);
            }
        }
        comment.addProperty("commentId", values(held, "commentId").stream().mapToLong(Long::parseLong).max().orElse(0) + commentsPosted.incrementAndGet());
        comment.addProperty("createTime", System.currentTimeMillis());
        comment.addProperty("floorCount", Collections.frequency(values(held, "objectId"), parameter(form, "objectId")) + 1);
        comment.addProperty("lightCounts", 0);
        comment.addProperty("replyCounts", 0);
        String user = parameter(form, "userId") != null ? parameter(form, "userId")
                : values(JsonParser.parseString(new String(Files.readAllBytes(data.resolve("api/m/mc/v7/user/login.json")), StandardCharsets.UTF_8)), "result.userSimple.userId").get(0);
        byte[] record = byId(Files.readAllBytes(data.resolve("api/m/mc/v6/user/info.json")), "userSimple.userId", user, true);
        if (record != null) {
            JsonObject poster = JsonParser.parseString(new String(record, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("userSimple");
            comment.add("userSimple", poster);
            comment.add("nickname", poster.get("nickName"));
        }
        for (JsonElement answered : held) {
            if (values(answered, "commentId").contains(parameter(form, "beCmtId"))) {
                comment.add("beComment", answered);
                comment.add("beUser", answered.getAsJsonObject().get("userSimple"));
                comment.add("beUserId", answered.getAsJsonObject().getAsJsonObject("userSimple").get("userId"));
            }
        }
        return ("{\"code\":200,\"msg\":\"ok\",\"result\":{\"comment\":" + comment + "}}").getBytes(StandardCharsets.UTF_8);
    }

    /** The login's user's whole record (user/info.json) with the posted values of the update's parameters put in it. */
    private static byte[] profile(Path data) throws IOException {
        String id = values(JsonParser.parseString(new String(Files.readAllBytes(data.resolve("api/m/mc/v7/user/login.json")), StandardCharsets.UTF_8)), "result.userSimple.userId").get(0);
        JsonObject answer = JsonParser.parseString(new String(byId(Files.readAllBytes(data.resolve("api/m/mc/v6/user/info.json")), "userSimple.userId", id, true), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject user = answer.getAsJsonObject("result").getAsJsonObject("userSimple");
        List<String> received;
        synchronized (posts) {
            received = new ArrayList<String>(posts);
        }
        for (int n = 0; n < received.size(); n++) {
            String[] parts = received.get(n).split(" ", 3);
            for (String[] update : PROFILE_UPDATES) {
                for (int i = 1; parts[1].replaceFirst("^/+", "").equals(update[0]) && i < update.length; i += 2) {
                    String value = part(parts[2], update[i]) != null ? "http://img.example/img/posted/" + n + "/" + update[i] : parameter(parts[2], update[i]);
                    if (value != null && value.matches("\\d{4}-\\d{2}-\\d{2}")) {
                        user.addProperty(update[i + 1], LocalDate.parse(value).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                    } else if (value != null) {
                        user.addProperty(update[i + 1], value);
                    }
                }
            }
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Keeps, in every list under the element, the objects whose field has a value that passes; in a
     * list where no object has the field, the objects stay and the lists in them are cut in turn.
     */
    private static void keep(JsonElement element, String field, Predicate<String> passes) {
        if (element.isJsonArray()) {
            boolean hasField = !values(element, field).isEmpty();
            for (Iterator<JsonElement> items = element.getAsJsonArray().iterator(); items.hasNext(); ) {
                JsonElement item = items.next();
                List<String> values = values(item, field);
                if (!hasField) {
                    keep(item, field, passes);
                } else if (values.stream().noneMatch(passes)) {
                    items.remove();
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                keep(member.getValue(), field, passes);
            }
        }
    }

    /** The values of the field ("a.b": b of a) in an object, through the lists on the way. */
    private static List<String> values(JsonElement element, String field) {
        List<String> out = new ArrayList<String>();
        if (element.isJsonArray()) {
            for (JsonElement each : element.getAsJsonArray()) {
                out.addAll(values(each, field));
            }
        } else if (element.isJsonObject()) {
            String[] steps = field.split("\\.", 2);
            JsonElement value = element.getAsJsonObject().get(steps[0]);
            if (steps[0].equals("*")) {
                // any field: the values under each of the object's fields
                JsonArray each = new JsonArray();
                element.getAsJsonObject().entrySet().forEach(member -> each.add(member.getValue()));
                value = each;
            }
            if (value != null && steps.length == 2) {
                out.addAll(values(value, steps[1]));
            } else if (value != null && value.isJsonPrimitive()) {
                out.add(value.getAsString());
            }
        }
        return out;
    }

    /** The content of the multipart body's part of that name, or null. */
    private static String part(String body, String name) {
        Matcher part = Pattern.compile("name=\"" + name + "\"[^\r\n]*\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(body);
        return part.find() ? part.group(1) : null;
    }

    /** The decoded value of the query's parameter, or null. */
    private static String parameter(String query, String name) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.endsWith("json") || type.endsWith("html") ? "; charset=utf-8" : ""));
        // each answer closes its connection: the app builds a client per request, which would keep every one open
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
