// Stand-in for the joke API (mobile_app_data_api.php, picked by "r") and its image host: every answer comes from the stores the routes change.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

final class JokeApiStub {

	static final int PAGE_SIZE = 20;
	static final String PIC_PATH = "pic/";
	static final String LOGIN_NEEDED = "256";

	static final class Joke {
		int id;
		String content;
		int uid;
		long time;
		int anonymous;
		int appid;
		String picName;
		int picWidth;
		int picHeight;
		int topic;
		int good;
		int bad;
		int root;
		final Map<String, Integer> votes = new HashMap<>();
	}

	static final class Comment {
		int id;
		int jid;
		int uid;
		int rid;
		int ruid;
		String content;
		long time;
		final Set<String> lights = new HashSet<>();
	}

	static final class Topic {
		int id;
		String content;
		int recommend;
		int hot;
		int update;
		final Set<Integer> followers = new LinkedHashSet<>();
	}

	static final class Message {
		int id;
		int uid;
		String content;
		long time;
		int status;
		int urlLeft;
		int urlRight;
		int jokeId;
	}

	private final SignInStub signIn;
	private final Gson gson = new GsonBuilder().serializeNulls().create();

	private final Map<Integer, Joke> jokes = new LinkedHashMap<>();
	private final Map<Integer, Comment> comments = new LinkedHashMap<>();
	private final Map<Integer, Topic> topics = new LinkedHashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final Map<Integer, List<Integer>> favourites = new HashMap<>();
	private final Map<Integer, List<Integer>> follows = new HashMap<>();
	private final Map<Integer, Integer> commentsRead = new HashMap<>();
	private final List<Message> messages = new ArrayList<>();
	private final List<Map<String, String>> reports = new ArrayList<>();
	private final List<Map<String, String>> suggestions = new ArrayList<>();
	private final List<Map<String, String>> requests = new ArrayList<>();
	private int lastId;
	private int eventsVersion;

	JokeApiStub(SignInStub signIn) {
		this.signIn = signIn;
	}

	void reset() {
		jokes.clear();
		comments.clear();
		topics.clear();
		images.clear();
		favourites.clear();
		follows.clear();
		commentsRead.clear();
		messages.clear();
		reports.clear();
		suggestions.clear();
		requests.clear();
		lastId = 0;
		eventsVersion = 0;
	}

	/** Topics from the editors' side: a JSON array of {id?, content, recommend?, hot?, update?}. */
	void loadTopics(String json) {
		for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
			JsonObject item = element.getAsJsonObject();
			Topic topic = new Topic();
			topic.id = item.has("id") ? item.get("id").getAsInt() : nextId();
			lastId = Math.max(lastId, topic.id);
			topic.content = item.get("content").getAsString();
			topic.recommend = flag(item, "recommend");
			topic.hot = flag(item, "hot");
			topic.update = flag(item, "update");
			topics.put(topic.id, topic);
		}
	}

	void quote(int jokeId, int rootId) {
		jokes.get(jokeId).root = rootId;
	}

	/** The version of the events page (活动专区), raised by the editors' side when it puts up new events. */
	void eventsVersion(int version) {
		eventsVersion = version;
	}

	String dump(String store) {
		switch (store) {
		case "jokes":
			JsonArray all = new JsonArray();
			for (Joke joke : jokes.values()) {
				all.add(jokeJson(joke, null));
			}
			return all.toString();
		case "comments":
			JsonArray list = new JsonArray();
			for (Comment comment : comments.values()) {
				list.add(commentJson(comment));
			}
			return list.toString();
		case "topics":
			JsonArray topicList = new JsonArray();
			for (Topic topic : topics.values()) {
				topicList.add(topicJson(topic, null));
			}
			return topicList.toString();
		case "reports":
			return gson.toJson(reports);
		case "suggestions":
			return gson.toJson(suggestions);
		case "favourites":
			return gson.toJson(favourites);
		case "follows":
			return gson.toJson(follows);
		case "requests":
			return gson.toJson(requests);
		case "messages":
			JsonArray messageList = new JsonArray();
			for (Message message : messages) {
				messageList.add(messageJson(message));
			}
			return messageList.toString();
		default:
			return signIn.dump(store);
		}
	}

	byte[] image(String path) {
		String[] parts = path.split("/");
		if (parts.length < 2 || !path.startsWith("/" + PIC_PATH)) {
			return null;
		}
		return images.get(parts[parts.length - 1]);
	}

	static String imageType(String path) {
		String lower = path.toLowerCase();
		if (lower.endsWith(".gif")) {
			return "image/gif";
		}
		if (lower.endsWith(".png")) {
			return "image/png";
		}
		return "image/jpeg";
	}

	String handle(Request request) {
		requests.add(new LinkedHashMap<>(request.params));
		SignInStub.Account user = signIn.byToken(request.params.get("login_info"));
		switch (request.param("r")) {
		case "joke_list":
			return jokeList(request, user);
		case "joke_one":
			return jokeOne(request, user);
		case "last_joke":
			return lastJoke();
		case "comment_list":
			return commentList(request);
		case "insert_comment":
			return insertComment(request, user);
		case "del_comment":
			return deleteComment(request, user);
		case "light":
			return light(request, user);
		case "vote":
			return vote(request, user);
		case "upload_image":
			return uploadImage(request);
		case "insert_joke":
			return insertJoke(request, user);
		case "del_joke":
			return deleteJoke(request, user);
		case "insert_report":
			return report(request, user);
		case "add_fav":
			return addFavourite(request, user);
		case "del_fav":
			return deleteFavourite(request, user);
		case "topic":
			return topicList(request, user);
		case "my_attention":
			return myAttention(request, user);
		case "add_attention":
			return follow(request, user, true);
		case "del_attention":
			return follow(request, user, false);
		case "check_attention":
			return checkAttention(request, user);
		case "similar_topic":
			return similarTopics(request);
		case "content_to_topic":
			return contentToTopic(request, user);
		case "my_comment":
			return myComments(request, user);
		case "hot_comment":
			return hotComments(request, user);
		case "message_list":
			return messageList(request, user);
		case "notice":
			return notice(user);
		case "user_info":
			return userInfo(user);
		case "add_suggest":
			return suggest(request, user);
		default:
			return "";
		}
	}

	// ---- jokes

	private String jokeList(Request request, SignInStub.Account user) {
		String type = request.param("type");
		int size = request.intParam("offset", PAGE_SIZE);
		if (size <= 0) {
			size = PAGE_SIZE;
		}
		List<Joke> list = new ArrayList<>();
		if (type.equals("my") || type.equals("fav")) {
			if (user != null && type.equals("my")) {
				for (Joke joke : newestFirst()) {
					if (joke.uid == user.uid) {
						list.add(joke);
					}
				}
			} else if (user != null) {
				List<Integer> ids = new ArrayList<>(favourites.getOrDefault(user.uid, new ArrayList<>()));
				Collections.reverse(ids);
				for (int id : ids) {
					if (jokes.containsKey(id)) {
						list.add(jokes.get(id));
					}
				}
			}
		} else if (type.equals("good")) {
			list = best(newestFirst());
			Set<String> read = new HashSet<>();
			for (String id : request.param("read").split(",")) {
				read.add(id.trim());
			}
			int pages = (list.size() + size - 1) / size;
			for (int page = 1; page <= pages; page++) {
				if (!read.contains(String.valueOf(page))) {
					return jokePage(page, slice(list, page, size), request, user);
				}
			}
			return "end";
		} else if (type.equals("web_good")) {
			long since = System.currentTimeMillis() - ("week".equals(request.param("range")) ? 7L : 1L) * 24 * 3600 * 1000;
			for (Joke joke : newestFirst()) {
				if (joke.time >= since) {
					list.add(joke);
				}
			}
			list = best(list);
		} else {
			int topic = request.intParam("id", -1);
			for (Joke joke : newestFirst()) {
				if (type.equals("new") || (type.equals("text") && joke.picName == null)
						|| (type.equals("pic") && joke.picName != null) || (type.equals("topic") && joke.topic == topic)) {
					list.add(joke);
				}
			}
		}
		int page = Math.max(1, request.intParam("page", 1));
		List<Joke> slice = slice(list, page, size);
		return slice.isEmpty() ? "end" : jokePage(page, slice, request, user);
	}

	private String jokePage(int page, List<Joke> list, Request request, SignInStub.Account user) {
		String voter = voter(request, user);
		JsonArray array = new JsonArray();
		for (Joke joke : list) {
			array.add(jokeJson(joke, voter));
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("page", String.valueOf(page));
		reply.add("joke", array);
		return reply.toString();
	}

	private String jokeOne(Request request, SignInStub.Account user) {
		Joke joke = jokes.get(request.intParam("jid", -1));
		if (joke == null) {
			return "0";
		}
		JsonArray array = new JsonArray();
		array.add(jokeJson(joke, voter(request, user)));
		return array.toString();
	}

	private String lastJoke() {
		int text = 0;
		int pic = 0;
		for (Joke joke : jokes.values()) {
			if (joke.picName == null) {
				text = Math.max(text, joke.id);
			} else {
				pic = Math.max(pic, joke.id);
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("t", text);
		reply.addProperty("p", pic);
		reply.addProperty("v", Math.max(text, pic));
		return reply.toString();
	}

	private String uploadImage(Request request) {
		byte[] data = request.files.get("Filedata");
		if (data == null || data.length == 0) {
			return "false";
		}
		String original = request.fileNames.getOrDefault("Filedata", "");
		int dot = original.lastIndexOf('.');
		String extension = dot < 0 ? ".jpg" : original.substring(dot).toLowerCase();
		String name = "img" + nextId() + extension;
		images.put(name, data);
		return name;
	}

	private String insertJoke(Request request, SignInStub.Account user) {
		if (user == null) {
			return "0";
		}
		String content = request.param("content");
		if (content.length() > 800) {
			return "-4";
		}
		for (Joke joke : jokes.values()) {
			if (joke.uid == user.uid && joke.content.equals(content)) {
				return "-7";
			}
		}
		String fileName = request.param("file_name");
		Joke joke = new Joke();
		if (!fileName.isEmpty()) {
			byte[] data = images.get(fileName);
			if (data == null) {
				return "-2";
			}
			joke.picName = fileName;
			try {
				BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
				if (image != null) {
					joke.picWidth = image.getWidth();
					joke.picHeight = image.getHeight();
				}
			} catch (java.io.IOException e) {
				return "-2";
			}
		}
		joke.id = nextId();
		joke.content = content;
		joke.uid = user.uid;
		joke.time = System.currentTimeMillis();
		joke.anonymous = "true".equals(request.param("anonymous")) ? 1 : 0;
		joke.appid = request.intParam("device_plat", 0);
		Topic topic = topicNamed(request.param("joke_topic"));
		joke.topic = topic == null ? 0 : topic.id;
		jokes.put(joke.id, joke);
		String excerpt = content.length() > 20 ? content.substring(0, 20) : content;
		String head = "你的段子已发布：";
		tell(user.uid, head + excerpt, head.length(), head.length() + excerpt.length() - 1, joke.id);
		return String.valueOf(joke.id);
	}

	private String deleteJoke(Request request, SignInStub.Account user) {
		Joke joke = jokes.get(request.intParam("jid", -1));
		if (joke == null) {
			return "0";
		}
		if (user == null || joke.uid != user.uid) {
			return "2";
		}
		jokes.remove(joke.id);
		comments.values().removeIf(comment -> comment.jid == joke.id);
		for (List<Integer> ids : favourites.values()) {
			ids.remove(Integer.valueOf(joke.id));
		}
		return "1";
	}

	private String vote(Request request, SignInStub.Account user) {
		Joke joke = jokes.get(request.intParam("jid", -1));
		if (joke == null) {
			return "0";
		}
		String v = request.param("v");
		String voter = voter(request, user);
		if (voter == null || !(v.equals("good") || v.equals("bad"))) {
			return "-1";
		}
		if (joke.votes.containsKey(voter)) {
			return "2";
		}
		if (v.equals("good")) {
			joke.votes.put(voter, 1);
			joke.good++;
		} else {
			joke.votes.put(voter, 0);
			joke.bad++;
		}
		return "1";
	}

	private String report(Request request, SignInStub.Account user) {
		Map<String, String> report = new LinkedHashMap<>();
		report.put("type", request.param("type"));
		report.put("id", request.param("id"));
		report.put("number", request.param("number"));
		report.put("uid", user == null ? "" : String.valueOf(user.uid));
		report.put("drive_info", request.param("drive_info"));
		reports.add(report);
		return "1";
	}

	private String addFavourite(Request request, SignInStub.Account user) {
		if (user == null) {
			return "0";
		}
		int jid = request.intParam("jid", -1);
		if (!jokes.containsKey(jid)) {
			return "-3";
		}
		List<Integer> ids = favourites.computeIfAbsent(user.uid, uid -> new ArrayList<>());
		if (ids.contains(jid)) {
			return "-2";
		}
		ids.add(jid);
		return "1";
	}

	private String deleteFavourite(Request request, SignInStub.Account user) {
		if (user == null) {
			return "0";
		}
		List<Integer> ids = favourites.get(user.uid);
		return ids != null && ids.remove(Integer.valueOf(request.intParam("jid", -1))) ? "1" : "-1";
	}

	// ---- comments

	private String commentList(Request request) {
		Joke joke = jokes.get(request.intParam("jid", -1));
		if (joke == null) {
			return "0";
		}
		List<Comment> list = new ArrayList<>();
		for (Comment comment : comments.values()) {
			if (comment.jid == joke.id) {
				list.add(0, comment);
			}
		}
		int size = request.intParam("offset", 10);
		List<Comment> page = slice(list, Math.max(1, request.intParam("page", 1)), size <= 0 ? 10 : size);
		if (page.isEmpty()) {
			return "0";
		}
		JsonArray groups = new JsonArray();
		for (Comment comment : page) {
			JsonArray group = new JsonArray();
			for (Comment at = comment; at != null; at = comments.get(at.rid)) {
				group.add(commentJson(at));
				if (group.size() > comments.size()) {
					break;
				}
			}
			groups.add(group);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("count", list.size());
		reply.add("comments", groups);
		return reply.toString();
	}

	private String insertComment(Request request, SignInStub.Account user) {
		if (user == null) {
			return "3";
		}
		Joke joke = jokes.get(request.intParam("jid", -1));
		if (joke == null) {
			return "6";
		}
		String content = request.param("content").trim();
		if (content.isEmpty()) {
			return "2";
		}
		int rid = request.intParam("rid", 0);
		if (rid != 0 && !comments.containsKey(rid)) {
			return "0";
		}
		for (Comment comment : comments.values()) {
			if (comment.jid == joke.id && comment.uid == user.uid && comment.content.equals(content)) {
				return "7";
			}
		}
		Comment comment = new Comment();
		comment.id = nextId();
		comment.jid = joke.id;
		comment.uid = user.uid;
		comment.rid = rid;
		comment.ruid = rid != 0 ? comments.get(rid).uid : joke.uid;
		comment.content = content;
		comment.time = System.currentTimeMillis();
		comments.put(comment.id, comment);
		return "1";
	}

	private String deleteComment(Request request, SignInStub.Account user) {
		Comment comment = comments.get(request.intParam("cid", -1));
		if (comment == null) {
			return "0";
		}
		if (user == null || comment.uid != user.uid) {
			return "2";
		}
		comments.remove(comment.id);
		return "1";
	}

	private String light(Request request, SignInStub.Account user) {
		Comment comment = comments.get(request.intParam("cid", -1));
		if (comment == null) {
			return "0";
		}
		String voter = voter(request, user);
		if (voter == null || request.intParam("jid", comment.jid) != comment.jid) {
			return "-1";
		}
		if (!comment.lights.add(voter)) {
			return "2";
		}
		return "1";
	}

	private String myComments(Request request, SignInStub.Account user) {
		if (user == null) {
			return LOGIN_NEEDED;
		}
		boolean sent = "send".equals(request.param("type"));
		List<Comment> list = new ArrayList<>();
		int newest = 0;
		for (Comment comment : comments.values()) {
			if (sent ? comment.uid == user.uid : comment.ruid == user.uid && comment.uid != user.uid) {
				list.add(0, comment);
				newest = Math.max(newest, comment.id);
			}
		}
		if (!sent) {
			commentsRead.put(user.uid, Math.max(newest, commentsRead.getOrDefault(user.uid, 0)));
		}
		return myCommentPage(list, request, voter(request, user));
	}

	private String hotComments(Request request, SignInStub.Account user) {
		List<Comment> list = new ArrayList<>();
		for (Comment comment : comments.values()) {
			if (!comment.lights.isEmpty()) {
				list.add(comment);
			}
		}
		list.sort(Comparator.comparingInt((Comment comment) -> comment.lights.size()).reversed()
				.thenComparing(Comparator.comparingInt((Comment comment) -> comment.id).reversed()));
		return myCommentPage(list, request, voter(request, user));
	}

	private String myCommentPage(List<Comment> list, Request request, String voter) {
		int page = Math.max(1, request.intParam("page", 1));
		if (list.isEmpty() && page == 1) {
			return "";
		}
		JsonArray array = new JsonArray();
		for (Comment comment : slice(list, page, PAGE_SIZE)) {
			array.add(myCommentJson(comment, voter));
		}
		return array.toString();
	}

	// ---- topics

	private String topicList(Request request, SignInStub.Account user) {
		List<Topic> list = new ArrayList<>();
		if ("recommend".equals(request.param("type"))) {
			for (Topic topic : topics.values()) {
				if (topic.recommend == 1) {
					list.add(topic);
				}
			}
		} else {
			list.addAll(topics.values());
			list.sort(Comparator.comparingInt((Topic topic) -> newestJokeIn(topic)).reversed());
		}
		List<Topic> page = slice(list, Math.max(1, request.intParam("page", 1)), PAGE_SIZE);
		return page.isEmpty() ? "end" : topicArray(page, user);
	}

	private String myAttention(Request request, SignInStub.Account user) {
		if (user == null) {
			return LOGIN_NEEDED;
		}
		List<Topic> list = new ArrayList<>();
		List<Integer> ids = new ArrayList<>(follows.getOrDefault(user.uid, new ArrayList<>()));
		Collections.reverse(ids);
		for (int id : ids) {
			if (topics.containsKey(id)) {
				list.add(topics.get(id));
			}
		}
		int page = Math.max(1, request.intParam("page", 1));
		if (list.isEmpty() && page == 1) {
			return "";
		}
		List<Topic> slice = slice(list, page, PAGE_SIZE);
		return slice.isEmpty() ? "end" : topicArray(slice, user);
	}

	private String follow(Request request, SignInStub.Account user, boolean add) {
		if (user == null) {
			return LOGIN_NEEDED;
		}
		Topic topic = topics.get(request.intParam("id", -1));
		if (topic == null) {
			return "0";
		}
		List<Integer> ids = follows.computeIfAbsent(user.uid, uid -> new ArrayList<>());
		if (add == ids.contains(topic.id)) {
			return "0";
		}
		if (add) {
			ids.add(topic.id);
			topic.followers.add(user.uid);
		} else {
			ids.remove(Integer.valueOf(topic.id));
			topic.followers.remove(user.uid);
		}
		return "1";
	}

	private String checkAttention(Request request, SignInStub.Account user) {
		if (user == null) {
			return LOGIN_NEEDED;
		}
		Topic topic = topics.get(request.intParam("id", -1));
		return topic != null && topic.followers.contains(user.uid) ? "1" : "0";
	}

	private String similarTopics(Request request) {
		String text = request.param("text").trim().toLowerCase();
		JsonArray names = new JsonArray();
		if (!text.isEmpty()) {
			for (Topic topic : topics.values()) {
				if (topic.content.toLowerCase().contains(text)) {
					names.add(topic.content);
				}
			}
		}
		return names.toString();
	}

	private String contentToTopic(Request request, SignInStub.Account user) {
		if (user == null) {
			return LOGIN_NEEDED;
		}
		String text = request.param("text").toLowerCase();
		JsonArray names = new JsonArray();
		for (Topic topic : topics.values()) {
			if (!topic.content.isEmpty() && text.contains(topic.content.toLowerCase())) {
				names.add(topic.content);
			}
		}
		return names.toString();
	}

	// ---- messages, notices, user, suggestions

	private String messageList(Request request, SignInStub.Account user) {
		if (user == null) {
			return LOGIN_NEEDED;
		}
		List<Message> list = new ArrayList<>();
		for (Message message : messages) {
			if (message.uid == user.uid) {
				list.add(0, message);
			}
		}
		int page = Math.max(1, request.intParam("page", 1));
		if (list.isEmpty() && page == 1) {
			return "";
		}
		JsonArray array = new JsonArray();
		for (Message message : slice(list, page, PAGE_SIZE)) {
			array.add(messageJson(message));
			message.status = 1;
		}
		return array.toString();
	}

	private String notice(SignInStub.Account user) {
		if (user == null) {
			return "";
		}
		int unreadMessages = 0;
		for (Message message : messages) {
			if (message.uid == user.uid && message.status == 0) {
				unreadMessages++;
			}
		}
		int read = commentsRead.getOrDefault(user.uid, 0);
		int unreadComments = 0;
		for (Comment comment : comments.values()) {
			if (comment.ruid == user.uid && comment.uid != user.uid && comment.id > read) {
				unreadComments++;
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("message", unreadMessages);
		reply.addProperty("comment", unreadComments);
		reply.addProperty("activity", eventsVersion);
		return reply.toString();
	}

	private String userInfo(SignInStub.Account user) {
		if (user == null) {
			return "";
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("id", user.uid);
		reply.addProperty("uid", user.uid);
		reply.addProperty("name", user.nickname);
		reply.addProperty("avatar", user.avatar);
		reply.addProperty("level", user.grade);
		reply.addProperty("score", user.point);
		return reply.toString();
	}

	private String suggest(Request request, SignInStub.Account user) {
		if (request.param("content").trim().isEmpty()) {
			return "-1";
		}
		Map<String, String> suggestion = new LinkedHashMap<>();
		suggestion.put("content", request.param("content"));
		suggestion.put("type", request.param("type"));
		suggestion.put("email", request.param("email"));
		suggestion.put("user_agent", request.param("user_agent"));
		suggestion.put("uid", user == null ? "" : String.valueOf(user.uid));
		suggestions.add(suggestion);
		return "1";
	}

	private void tell(int uid, String content, int left, int right, int jokeId) {
		Message message = new Message();
		message.id = nextId();
		message.uid = uid;
		message.content = content;
		message.time = System.currentTimeMillis();
		message.urlLeft = left;
		message.urlRight = right;
		message.jokeId = jokeId;
		messages.add(message);
	}

	// ---- JSON shaped as the app's beans

	private JsonObject jokeJson(Joke joke, String voter) {
		SignInStub.Account author = signIn.byUid(joke.uid);
		Topic topic = topics.get(joke.topic);
		JsonObject json = new JsonObject();
		json.addProperty("id", joke.id);
		json.addProperty("content", joke.content);
		json.addProperty("uid", joke.uid);
		json.addProperty("time", date(joke.time));
		json.addProperty("good", joke.good);
		json.addProperty("bad", joke.bad);
		json.addProperty("vote", voter != null && joke.votes.containsKey(voter) ? joke.votes.get(voter) : -1);
		json.addProperty("comment_num", commentsOn(joke.id));
		json.addProperty("anonymous", joke.anonymous);
		json.addProperty("appid", joke.appid);
		if (joke.picName != null) {
			JsonObject pic = new JsonObject();
			pic.addProperty("path", PIC_PATH);
			pic.addProperty("name", joke.picName);
			pic.addProperty("width", joke.picWidth);
			pic.addProperty("height", joke.picHeight);
			pic.addProperty("animated", joke.picName.endsWith(".gif") ? 1 : 0);
			json.add("pic", pic);
		}
		json.addProperty("user_name", author == null ? "" : author.nickname);
		json.addProperty("user_pic", author == null ? "" : author.avatar);
		json.addProperty("status", 1);
		json.addProperty("topic", topic == null ? 0 : topic.id);
		json.addProperty("topic_content", topic == null ? "" : topic.content);
		json.addProperty("top", 0);
		if (jokes.containsKey(joke.root)) {
			json.add("root", jokeJson(jokes.get(joke.root), voter));
		}
		return json;
	}

	private JsonObject commentJson(Comment comment) {
		SignInStub.Account author = signIn.byUid(comment.uid);
		JsonObject json = new JsonObject();
		json.addProperty("id", comment.id);
		json.addProperty("content", comment.content);
		json.addProperty("user_id", comment.uid);
		json.addProperty("user_name", author == null ? "" : author.nickname);
		json.addProperty("user_pic", author == null ? "" : author.avatar);
		json.addProperty("time", date(comment.time));
		json.addProperty("light", comment.lights.size());
		json.addProperty("able", 1);
		return json;
	}

	/** "good" counts the lights; "light" is 1 while this voter may still light the comment. */
	private JsonObject myCommentJson(Comment comment, String voter) {
		Joke joke = jokes.get(comment.jid);
		Comment reply = comments.get(comment.rid);
		SignInStub.Account author = signIn.byUid(comment.uid);
		SignInStub.Account jokeAuthor = signIn.byUid(joke.uid);
		SignInStub.Account replied = signIn.byUid(comment.ruid);
		JsonObject json = new JsonObject();
		json.addProperty("id", comment.id);
		json.addProperty("content", comment.content);
		json.addProperty("create_time", date(comment.time));
		json.addProperty("uid", comment.uid);
		json.addProperty("joke_id", joke.id);
		json.addProperty("reply_id", comment.rid);
		json.addProperty("joke_uid", joke.uid);
		json.addProperty("reply_uid", comment.ruid);
		json.addProperty("status", 1);
		json.addProperty("good", comment.lights.size());
		json.addProperty("reply_content", reply == null ? "" : reply.content);
		json.addProperty("anonymous", joke.anonymous);
		json.addProperty("joke_type", joke.picName == null ? 0 : 1);
		json.addProperty("joke_time", date(joke.time));
		json.addProperty("joke_pic_path", joke.picName == null ? "" : PIC_PATH);
		json.addProperty("joke_pic_file", joke.picName == null ? "" : joke.picName);
		json.addProperty("joke_pic_width", joke.picWidth);
		json.addProperty("joke_pic_height", joke.picHeight);
		json.addProperty("reply_user_name", replied == null ? "" : replied.nickname);
		json.addProperty("reply_user_pic", replied == null ? "" : replied.avatar);
		json.addProperty("joke_good", joke.good);
		json.addProperty("joke_bad", joke.bad);
		json.addProperty("joke_comment_num", commentsOn(joke.id));
		json.addProperty("joke_content", joke.content);
		json.addProperty("light", voter != null && comment.lights.contains(voter) ? 0 : 1);
		json.addProperty("user_name", author == null ? "" : author.nickname);
		json.addProperty("user_pic", author == null ? "" : author.avatar);
		json.addProperty("joke_user_name", jokeAuthor == null ? "" : jokeAuthor.nickname);
		json.addProperty("joke_user_pic", jokeAuthor == null ? "" : jokeAuthor.avatar);
		return json;
	}

	private JsonObject topicJson(Topic topic, SignInStub.Account user) {
		int number = 0;
		for (Joke joke : jokes.values()) {
			if (joke.topic == topic.id) {
				number++;
			}
		}
		JsonObject json = new JsonObject();
		json.addProperty("id", topic.id);
		json.addProperty("content", topic.content);
		json.addProperty("number", number);
		json.addProperty("follower", topic.followers.size());
		json.addProperty("att", user != null && topic.followers.contains(user.uid) ? 1 : 0);
		json.addProperty("recommend", topic.recommend);
		json.addProperty("hot", topic.hot);
		json.addProperty("update", topic.update);
		return json;
	}

	private JsonObject messageJson(Message message) {
		JsonObject json = new JsonObject();
		json.addProperty("id", message.id);
		json.addProperty("status", message.status);
		json.addProperty("create_time", date(message.time));
		json.addProperty("content", message.content);
		json.addProperty("url_l", message.urlLeft);
		json.addProperty("url_r", message.urlRight);
		json.addProperty("joke_id", message.jokeId);
		return json;
	}

	private String topicArray(List<Topic> list, SignInStub.Account user) {
		JsonArray array = new JsonArray();
		for (Topic topic : list) {
			array.add(topicJson(topic, user));
		}
		return array.toString();
	}

	// ---- helpers

	private List<Joke> newestFirst() {
		List<Joke> list = new ArrayList<>(jokes.values());
		Collections.reverse(list);
		return list;
	}

	private static List<Joke> best(List<Joke> list) {
		List<Joke> sorted = new ArrayList<>(list);
		sorted.sort(Comparator.comparingInt((Joke joke) -> joke.good - joke.bad).reversed());
		return sorted;
	}

	private int newestJokeIn(Topic topic) {
		int newest = 0;
		for (Joke joke : jokes.values()) {
			if (joke.topic == topic.id) {
				newest = Math.max(newest, joke.id);
			}
		}
		return newest;
	}

	private Topic topicNamed(String name) {
		for (Topic topic : topics.values()) {
			if (topic.content.equals(name)) {
				return topic;
			}
		}
		return null;
	}

	private int commentsOn(int jid) {
		int count = 0;
		for (Comment comment : comments.values()) {
			if (comment.jid == jid) {
				count++;
			}
		}
		return count;
	}


	/** Who votes or lights: the signed-in user, else the device. */
	private static String voter(Request request, SignInStub.Account user) {
		if (user != null) {
			return "u" + user.uid;
		}
		String device = request.param("drive_info");
		return device.isEmpty() ? null : "d" + device;
	}

	private static <T> List<T> slice(List<T> list, int page, int size) {
		int from = (page - 1) * size;
		if (from >= list.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}

	private static int flag(JsonObject item, String name) {
		return item.has(name) ? item.get(name).getAsInt() : 0;
	}

	private int nextId() {
		return ++lastId;
	}

	private static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
}
