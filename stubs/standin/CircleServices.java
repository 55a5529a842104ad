// Stand-in for the app's backend server: the business circle (生意圈 / 小牛圈): posts, comments, likes, hot topic keys. See README.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import standin.BackendServer.Call;
import standin.BackendServer.Refusal;

import static standin.Services.str;
import static standin.Services.wrap;
import static standin.Services.now;

/**
 * Table "topics": posts and their comments, each row {topicID, userID, parentTopicID (null for a post),
 * replyTopicID, isAnonymous, content, arrImageID (comma list of uploaded file ids), createTime, likes (user ids)}.
 * Answers TopicInfo rows as the circle screens read them.
 */
class CircleServices {

    static void register(BackendServer s) {
        s.on("topic/list", false, c -> wrap("arrTopicInfo", HomeServices.page(c, list(c).stream().map(t -> info(c, t)).collect(Collectors.toList()))));
        s.on("topic/post", false, CircleServices::post);
        s.on("topic/like", false, c -> {
            JsonArray likes = topic(c, c.str("topicID")).getAsJsonArray("likes");
            if (!likes.remove(c.user.get("userID"))) {
                likes.add(c.user.get("userID"));
            }
            return null;
        });
        s.on("topic/delete", false, c -> {
            JsonObject t = topic(c, c.str("topicID"));
            if (!t.get("userID").equals(c.user.get("userID"))) {
                throw new Refusal(-1, "只能删除自己的话题");
            }
            c.store.table("topics").removeIf(o -> o == t || t.get("topicID").getAsString().equals(str(o, "parentTopicID")));
            return null;
        });
        s.on("topic/hotKeys", false, CircleServices::hotKeys);
    }

    /** A post (no parentTopicID) or a comment on one, replying to the post itself or to one of its comments. */
    private static JsonObject post(Call c) {
        String parent = c.str("parentTopicID");
        String images = c.str("arrImageID") == null || c.str("arrImageID").isEmpty() ? null : c.str("arrImageID");
        if ((c.str("content") == null || c.str("content").trim().isEmpty()) && images == null) {
            throw new Refusal(-1, "说点什么吧!");
        }
        if (parent != null) {
            JsonObject p = topic(c, parent);
            JsonObject reply = topic(c, c.str("replyTopicID") == null ? parent : c.str("replyTopicID"));
            if (str(p, "parentTopicID") != null || reply != p && !parent.equals(str(reply, "parentTopicID"))) {
                throw new Refusal(-1, "话题不存在");
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("topicID", c.store.newId());
        t.add("userID", c.user.get("userID"));
        t.addProperty("parentTopicID", parent);
        t.addProperty("replyTopicID", parent == null ? null : c.str("replyTopicID"));
        t.addProperty("isAnonymous", Boolean.parseBoolean(c.str("isAnonymous")));
        t.addProperty("content", c.str("content"));
        t.addProperty("arrImageID", images);
        t.addProperty("createTime", now());
        t.add("likes", new JsonArray());
        c.store.table("topics").add(t);
        return wrap("topicID", t.get("topicID"));
    }

    /**
     * A post's comments, oldest first; or the posts, newest first, of a user (another's anonymous ones left out) and
     * with a topic key. beforeTime (the first load) keeps later posts from shifting the pages of history. afterTime
     * (the last refresh) is no filter: the list screens replace their rows with a refresh's answer, so a refresh
     * answers the newest page.
     */
    private static List<JsonObject> list(Call c) {
        String parent = c.str("parentTopicID");
        String user = c.str("userID");
        String key = c.str("topicKey");
        String before = c.str("beforeTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : c.store.table("topics")) {
            if ((parent == null ? str(t, "parentTopicID") == null : parent.equals(str(t, "parentTopicID")))
                    && (user == null || user.equals(str(t, "userID")) && (!t.get("isAnonymous").getAsBoolean() || user.equals(str(c.user, "userID"))))
                    && (key == null || String.valueOf(str(t, "content")).contains(key))
                    && (before == null || str(t, "createTime").compareTo(before) <= 0)) {
                out.add(t);
            }
        }
        if (parent == null) {
            Collections.reverse(out);
        }
        return out;
    }

    /** The row as TopicInfo: its author (left out of another's anonymous post), images, likes and, for a post, its comments. */
    private static JsonObject info(Call c, JsonObject t) {
        JsonObject i = new JsonObject();
        for (String key : new String[]{"topicID", "content", "createTime", "isAnonymous"}) {
            i.add(key, t.get(key));
        }
        if (!t.get("isAnonymous").getAsBoolean() || t.get("userID").equals(c.user.get("userID"))) {
            i.add("userSimpleInfo", simple(c, str(t, "userID")));
        }
        JsonObject replied = str(t, "replyTopicID") == null ? null : c.store.find("topics", "topicID", str(t, "replyTopicID"));
        if (replied != null && str(replied, "parentTopicID") != null) {
            i.add("replyUserSimpleInfo", simple(c, str(replied, "userID")));
        }
        if (str(t, "arrImageID") != null) {
            i.addProperty("arrImageURL", Arrays.stream(str(t, "arrImageID").split(",")).map(id -> c.store.base + "files/" + id).collect(Collectors.joining(",")));
        }
        JsonArray likes = new JsonArray();
        for (JsonElement u : t.getAsJsonArray("likes")) {
            JsonObject like = new JsonObject();
            like.add("topicID", t.get("topicID"));
            like.add("userSimpleInfo", simple(c, u.getAsString()));
            likes.add(like);
        }
        i.add("arrTopicLikeInfo", likes);
        i.addProperty("topicLikeCount", likes.size());
        if (str(t, "parentTopicID") == null) {
            JsonArray replies = new JsonArray();
            for (JsonObject r : c.store.table("topics")) {
                if (t.get("topicID").getAsString().equals(str(r, "parentTopicID"))) {
                    replies.add(info(c, r));
                }
            }
            i.add("arrTopicInfo", replies);
            i.addProperty("topicInfoCount", replies.size());
        }
        return i;
    }

    /** The hot topic keys: the #key#s of the posts, the most used first, as one comma list. */
    private static JsonObject hotKeys(Call c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject t : list(c)) {
            Matcher m = Pattern.compile("#(.*?)#").matcher(String.valueOf(str(t, "content")));
            while (m.find()) {
                counts.merge(m.group(), 1, Integer::sum);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("topicKeys", counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
                .map(Map.Entry::getKey).collect(Collectors.joining(",")));
        return content;
    }

    private static JsonObject topic(Call c, String id) {
        JsonObject t = c.store.find("topics", "topicID", id);
        if (t == null) {
            throw new Refusal(-1, "话题不存在");
        }
        return t;
    }

    /** The user as a topic shows its author (UserSimpleInfo). */
    private static JsonObject simple(Call c, String userID) {
        for (JsonObject u : c.store.users()) {
            if (u.get("userID").getAsString().equals(userID)) {
                JsonObject s = LegacyServices.abstractOf(u);
                s.add("companyID", Services.company(u).get("companyID"));
                s.add("companyName", Services.company(u).get("companyName"));
                return s;
            }
        }
        return null;
    }
}
