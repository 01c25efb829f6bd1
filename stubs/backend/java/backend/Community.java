// Stand-in for the trainer web service (replacement served on 127.0.0.1, test class path):
// the community: posts with media and hashtags, likes, comments, reports, follows, follower
// lists, the community search (posts, recipes, people) and the trainer ribbons.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes the community calls of this stub to handlers that read form fields from the Call, read
 * and write the Store's post, like, comment, report and follow tables, and answer through c.ok,
 * c.fail or c.missing. Posts are never dropped: removal sets is_deleted to "1", and every lookup,
 * list and search here skips such rows. bean builds the view of a post for the caller, counting
 * likes, comments and follows live from the tables each time, so these numbers stay current as
 * rows change. ribbon gives null for a user whose is_trainer is not "1". Otherwise it picks the
 * catalogue ribbon with the largest min_followers that is still at or below the trainer's follower
 * count. For example, with ribbons at 0, 10 and 50 and 12 followers, it picks the one at 10. The
 * feed leaves out posts the caller has reported. Search builds up to three sections (posts,
 * recipes through their recipe posts, and users), pages each section with the same page number,
 * and reports the largest page count among them.
 */
final class Community {
    static final int PER_PAGE = 10;

    private Community() {
    }

    static void register(Router r) {
        r.auth("posts/add", Community::addPost);
        r.auth("posts/post_details", Community::details);
        r.auth("posts/get_all_records", Community::feed);
        r.auth("posts/get_records", Community::userPosts);
        r.auth("posts/remove", Community::removePost);
        r.auth("post_likes/like_post", c -> like(c, true));
        r.auth("post_likes/un_like_post", c -> like(c, false));
        r.auth("post_comments/get_records", Community::comments);
        r.auth("post_comments/add", Community::addComment);
        r.auth("post_comments/remove", Community::removeComment);
        r.auth("post_report/report_post", Community::report);
        r.auth("user_followers/follow_user", c -> follow(c, true));
        r.auth("user_followers/unfollow_user", c -> follow(c, false));
        r.auth("user_followers/get_all_follows", Community::allFollows);
        r.auth("trainers/get_followers_list", c -> followList(c, true));
        r.auth("trainers/get_following_list", c -> followList(c, false));
        r.auth("posts/get_search_categories", Community::categories);
        r.auth("posts/get_redefine_all_records", Community::search);
        r.auth("trainers/ribbon_details", Community::ribbonDetails);
    }

    // ------------------------------------------------------------------ people

    static int followers(Store s, String userId) {
        return s.where(Store.FOLLOWS, "following_id", userId).size();
    }

    static int followings(Store s, String userId) {
        return s.where(Store.FOLLOWS, "follower_id", userId).size();
    }

    static boolean follows(Store s, String follower, String following) {
        for (Map<String, Object> f : s.where(Store.FOLLOWS, "follower_id", follower))
            if (following.equals(f.get("following_id"))) return true;
        return false;
    }

    /** The ribbon (badge picture) a trainer has earned by followers; "" for app users. */
    static Map<String, Object> ribbon(Store s, Map<String, Object> u) {
        if (u == null || !"1".equals(u.get("is_trainer"))) return null;
        int n = followers(s, Json.str(u.get("id")));
        Map<String, Object> best = null;
        for (Map<String, Object> r : s.catalogue("ribbons"))
            if (n >= Json.num(r.get("min_followers")) && (best == null || Json.num(r.get("min_followers")) > Json.num(best.get("min_followers"))))
                best = r;
        return best;
    }

    static String ribbonUrl(Call c, Map<String, Object> u) {
        Map<String, Object> r = ribbon(c.store, u);
        return r == null ? "" : c.url(r.get("image"));
    }

    // ------------------------------------------------------------------ posts

    private static Map<String, Object> post(Call c, String id) {
        Map<String, Object> p = c.store.row(Store.POSTS, id);
        return p == null || "1".equals(p.get("is_deleted")) ? null : p;
    }

    /** PostBean as the viewer (c.me) sees it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> bean(Call c, Map<String, Object> p) {
        String id = (String) p.get("id");
        String author = Json.str(p.get("created_by"));
        Map<String, Object> u = c.store.row(Store.USERS, author);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", id);
        b.put("user_id", author);
        b.put("created_by", author);
        b.put("post_type", Json.str(p.get("post_type")));
        b.put("recipe_id", Json.str(p.get("recipe_id")));
        Map<String, Object> recipe = p.get("recipe_id") == null ? null : Recipes.find(c.store, Json.str(p.get("recipe_id")));
        b.put("recipesummary", recipe == null ? "" : Recipes.bean(c, recipe).get("total_energy") + " kcal, "
                + Json.str(recipe.get("num_of_serving")) + " servings");
        b.put("post_title", Json.str(p.get("post_title")));
        b.put("description", Json.str(p.get("description")));
        b.put("full_name", Accounts.name(u));
        b.put("email_id", u == null ? "" : Json.str(u.get("email_id")));
        b.put("profile_image", Accounts.imageUrl(c, u));
        b.put("profile_image_url", Accounts.imageUrl(c, u));
        b.put("ribbon", ribbonUrl(c, u));
        b.put("member_since", u == null ? "" : Json.str(u.get("created_on")));
        b.put("total_followers", Json.str(followers(c.store, author)));
        b.put("total_followings", Json.str(followings(c.store, author)));
        b.put("total_likes", Json.str(c.store.where(Store.POST_LIKES, "post_id", id).size()));
        b.put("total_comment", Json.str(c.store.where(Store.POST_COMMENTS, "post_id", id).size()));
        b.put("created_on", Json.str(p.get("created_on")));
        boolean liked = false, commented = false;
        for (Map<String, Object> l : c.store.where(Store.POST_LIKES, "post_id", id)) liked |= c.myId().equals(l.get("user_id"));
        for (Map<String, Object> m : c.store.where(Store.POST_COMMENTS, "post_id", id)) commented |= c.myId().equals(m.get("user_id"));
        b.put("is_liked", liked ? "1" : "0");
        b.put("is_commented", commented ? "1" : "0");
        b.put("is_following", follows(c.store, c.myId(), author) ? "1" : "0");
        b.put("images", p.get("images") instanceof List ? p.get("images") : new ArrayList<>());
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String t : Json.ids(p.get("hashtags"))) tags.add(Recipes.hashtag(c.store, t));
        b.put("hashtags", tags);
        return b;
    }

    /**
     * Fields: post_title, description, post_type, hashtags (ids or names), recipe_id, post_images (ids
     * of images/upload answers or picture URLs, comma separated; also media/media_ids/file_ids/images),
     * youtube_url.
     */
    private static Reply addPost(Call c) {
        String title = c.f("post_title", c.f("title"));
        String text = c.f("description");
        List<Map<String, Object>> images = new ArrayList<>();
        for (String key : new String[]{"post_images", "media", "media_ids", "file_ids", "images", "image_ids"})
            for (String t : Json.ids(c.f(key))) {
                Map<String, Object> m = c.store.row(Store.MEDIA, t);
                if (m != null && c.myId().equals(m.get("user_id"))) {
                    m.put("used", "1");
                    images.add(Json.map("file_type", m.get("file_type"), "image_url", m.get("file_url"), "thumbnail_url", m.get("thumbnail_url")));
                } else if (t.startsWith("http")) {
                    images.add(Json.map("file_type", "image", "image_url", t, "thumbnail_url", t));
                }
            }
        String yt = c.f("youtube_url", c.f("video_url"));
        if (!yt.isEmpty()) {
            if (!Showcase.isYoutube(yt)) return c.fail(422, "Please enter a valid YouTube link.");
            images.add(Json.map("file_type", "youtube", "image_url", yt, "thumbnail_url", ""));
        }
        if (title.isEmpty() && text.isEmpty() && images.isEmpty()) return c.fail(422, "Please write something or add a picture.");
        List<String> tags = new ArrayList<>();
        for (String t : Json.ids(c.f("hashtags"))) tags.add(Json.str(Recipes.ensureHashtag(c, t).get("id")));
        // Hashtags written in the text count too.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([\\p{L}\\p{N}_]+)").matcher(title + " " + text);
        while (m.find()) {
            String id = Json.str(Recipes.ensureHashtag(c, m.group(1)).get("id"));
            if (!tags.contains(id)) tags.add(id);
        }
        String type = c.f("post_type", images.isEmpty() ? "text" : Json.str(images.get(0).get("file_type")));
        Map<String, Object> p = newPost(c, type, c.f("recipe_id"), title, text, images, Json.join(tags));
        return c.ok("Your post has been shared.", bean(c, p));
    }

    private static Map<String, Object> newPost(Call c, String type, String recipeId, String title, String text,
                                               List<Map<String, Object>> images, String tags) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("created_by", c.myId());
        p.put("post_type", type);
        p.put("recipe_id", recipeId);
        p.put("post_title", title);
        p.put("description", text);
        p.put("images", images);
        p.put("hashtags", tags);
        p.put("is_deleted", "0");
        c.store.insert(Store.POSTS, p);
        for (Map<String, Object> f : c.store.where(Store.FOLLOWS, "following_id", c.myId()))
            c.store.notify(Json.str(f.get("follower_id")), "PO", "New post", Accounts.name(c.me) + " shared a new post.",
                    (String) p.get("id"), Accounts.imageUrl(c, c.me));
        Money.award(c.store, c.myId(), "post", "Community post");
        return p;
    }

    /** A public recipe also appears in the community feed. */
    static void autoPost(Call c, String type, String recipeId, String title, String text, String image) {
        List<Map<String, Object>> images = new ArrayList<>();
        if (!image.isEmpty()) images.add(Json.map("file_type", "image", "image_url", image, "thumbnail_url", image));
        newPost(c, type, recipeId, title, text, images, "");
    }

    private static Reply details(Call c) {
        String id = c.f("id", c.f("post_id"));
        Map<String, Object> p = post(c, id);
        if (p == null) return c.missing("Post " + id);
        return c.ok("Post details.", bean(c, p));
    }

    private static Reply listOf(Call c, List<Map<String, Object>> posts) {
        posts.sort((a, b) -> Double.compare(Json.num(b.get("created_on")) * 1e6 + Json.num(b.get("id")),
                Json.num(a.get("created_on")) * 1e6 + Json.num(a.get("id"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Json.page(posts, c.i("page_no", 1), PER_PAGE)) out.add(bean(c, p));
        return c.ok(posts.isEmpty() ? "No posts yet." : "Posts.", Json.map("records", out,
                "total_pages", Json.str(Json.totalPages(posts.size(), PER_PAGE)), "total_records", Json.str(posts.size())));
    }

    private static Reply feed(Call c) {
        List<String> reported = new ArrayList<>();
        for (Map<String, Object> r : c.store.where(Store.POST_REPORTS, "user_id", c.myId())) reported.add(Json.str(r.get("post_id")));
        return listOf(c, c.store.rows(Store.POSTS, p -> !"1".equals(p.get("is_deleted")) && !reported.contains(p.get("id"))));
    }

    private static Reply userPosts(Call c) {
        String uid = c.f("id", c.f("user_id", c.myId()));
        if (c.store.row(Store.USERS, uid) == null) return c.missing("User " + uid);
        return listOf(c, c.store.rows(Store.POSTS, p -> !"1".equals(p.get("is_deleted")) && uid.equals(p.get("created_by"))));
    }

    private static Reply removePost(Call c) {
        String id = c.f("id", c.f("post_id"));
        Map<String, Object> p = post(c, id);
        if (p == null) return c.missing("Post " + id);
        if (!c.myId().equals(p.get("created_by"))) return c.fail(403, "You can only remove your own posts.");
        p.put("is_deleted", "1");
        return c.ok("Your post has been removed.", Json.map("id", id));
    }

    private static Reply like(Call c, boolean like) {
        Reply bad = c.require("post_id");
        if (bad != null) return bad;
        Map<String, Object> p = post(c, c.f("post_id"));
        if (p == null) return c.missing("Post " + c.f("post_id"));
        boolean had = c.store.deleteWhere(Store.POST_LIKES, l -> c.f("post_id").equals(l.get("post_id")) && c.myId().equals(l.get("user_id"))) > 0;
        if (like) {
            c.store.insert(Store.POST_LIKES, Json.map("post_id", c.f("post_id"), "user_id", c.myId()));
            String owner = Json.str(p.get("created_by"));
            if (!had && !owner.equals(c.myId()) && Profiles.wants(c.store, owner, "Someone_Likes_My_Post"))
                c.store.notify(owner, "LK", "New like", Accounts.name(c.me) + " likes your post.", c.f("post_id"), Accounts.imageUrl(c, c.me));
        }
        int n = c.store.where(Store.POST_LIKES, "post_id", c.f("post_id")).size();
        return c.ok(like ? "You like this post." : "You no longer like this post.", Json.map("post_id", c.f("post_id"), "total_likes", Json.str(n)));
    }

    private static Map<String, Object> commentBean(Call c, Map<String, Object> m) {
        Map<String, Object> u = c.store.row(Store.USERS, Json.str(m.get("user_id")));
        return Json.map("id", m.get("id"), "post_id", m.get("post_id"), "user_id", m.get("user_id"), "full_name", Accounts.name(u),
                "profile_image", Accounts.imageUrl(c, u), "post_comment", m.get("post_comment"), "created_on", m.get("created_on"));
    }

    private static Reply comments(Call c) {
        Reply bad = c.require("post_id");
        if (bad != null) return bad;
        if (post(c, c.f("post_id")) == null) return c.missing("Post " + c.f("post_id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.store.where(Store.POST_COMMENTS, "post_id", c.f("post_id"))) out.add(commentBean(c, m));
        return c.ok(out.isEmpty() ? "No comments yet." : "Comments.", Json.map("records", out, "total_records", Json.str(out.size())));
    }

    private static Reply addComment(Call c) {
        Reply bad = c.require("post_id", "post_comment");
        if (bad != null) return bad;
        Map<String, Object> p = post(c, c.f("post_id"));
        if (p == null) return c.missing("Post " + c.f("post_id"));
        Map<String, Object> m = c.store.insert(Store.POST_COMMENTS, Json.map("post_id", c.f("post_id"), "user_id", c.myId(),
                "post_comment", c.f("post_comment")));
        String owner = Json.str(p.get("created_by"));
        if (!owner.equals(c.myId()) && Profiles.wants(c.store, owner, "Comment_On_My_Post"))
            c.store.notify(owner, "CM", "New comment", Accounts.name(c.me) + " commented: " + c.f("post_comment"), c.f("post_id"), Accounts.imageUrl(c, c.me));
        return c.ok("Your comment has been posted.", commentBean(c, m));
    }

    private static Reply removeComment(Call c) {
        String id = c.f("id", c.f("comment_id"));
        Map<String, Object> m = c.store.row(Store.POST_COMMENTS, id);
        if (m == null) return c.missing("Comment " + id);
        Map<String, Object> p = c.store.row(Store.POSTS, Json.str(m.get("post_id")));
        if (!c.myId().equals(m.get("user_id")) && (p == null || !c.myId().equals(p.get("created_by"))))
            return c.fail(403, "You can only remove your comments or comments on your posts.");
        c.store.delete(Store.POST_COMMENTS, id);
        return c.ok("The comment has been removed.", Json.map("id", id));
    }

    private static Reply report(Call c) {
        Reply bad = c.require("post_id");
        if (bad != null) return bad;
        Map<String, Object> p = post(c, c.f("post_id"));
        if (p == null) return c.missing("Post " + c.f("post_id"));
        if (c.myId().equals(p.get("created_by"))) return c.fail(422, "You cannot report your own post.");
        c.store.deleteWhere(Store.POST_REPORTS, r -> c.f("post_id").equals(r.get("post_id")) && c.myId().equals(r.get("user_id")));
        c.store.insert(Store.POST_REPORTS, Json.map("post_id", c.f("post_id"), "user_id", c.myId(), "reason", c.f("reason")));
        return c.ok("Thank you. The post has been reported and hidden from your feed.", Json.map("post_id", c.f("post_id")));
    }

    // ------------------------------------------------------------------ follows

    private static Reply follow(Call c, boolean follow) {
        Reply bad = c.require("id");
        if (bad != null) return bad;
        Map<String, Object> u = c.store.row(Store.USERS, c.f("id"));
        if (u == null) return c.missing("User " + c.f("id"));
        if (c.f("id").equals(c.myId())) return c.fail(422, "You cannot follow yourself.");
        boolean had = c.store.deleteWhere(Store.FOLLOWS, f -> c.myId().equals(f.get("follower_id")) && c.f("id").equals(f.get("following_id"))) > 0;
        if (follow) {
            c.store.insert(Store.FOLLOWS, Json.map("follower_id", c.myId(), "following_id", c.f("id")));
            if (!had && Profiles.wants(c.store, c.f("id"), "Community"))
                c.store.notify(c.f("id"), "FL", "New follower", Accounts.name(c.me) + " started following you.", c.myId(), Accounts.imageUrl(c, c.me));
        }
        return c.ok(follow ? "You are now following " + Accounts.name(u) + "." : "You have unfollowed " + Accounts.name(u) + ".",
                Json.map("id", c.f("id"), "total_followers", Json.str(followers(c.store, c.f("id")))));
    }

    private static Reply allFollows(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : c.store.where(Store.FOLLOWS, "follower_id", c.myId())) {
            Map<String, Object> u = c.store.row(Store.USERS, Json.str(f.get("following_id")));
            if (u != null) out.add(Json.map("id", u.get("id"), "full_name", Accounts.name(u), "profile_image", Accounts.imageUrl(c, u),
                    "ribbon", ribbonUrl(c, u)));
        }
        return c.ok(out.isEmpty() ? "You are not following anyone yet." : "People you follow.", Json.map("records", out));
    }

    private static Reply followList(Call c, boolean followersOf) {
        String uid = c.f("id", c.myId());
        if (c.store.row(Store.USERS, uid) == null) return c.missing("User " + uid);
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> f : c.store.where(Store.FOLLOWS, followersOf ? "following_id" : "follower_id", uid)) {
            Map<String, Object> u = c.store.row(Store.USERS, Json.str(f.get(followersOf ? "follower_id" : "following_id")));
            if (u == null || !Json.contains(Accounts.name(u), c.f("search"))) continue;
            Map<String, Object> v = Accounts.view(c, u);
            v.put("trainer_code", Json.str(u.get("trainer_code")));
            v.put("secure_token", "");
            v.put("ribbon", ribbonUrl(c, u));
            v.put("is_following", follows(c.store, c.myId(), (String) u.get("id")) ? "1" : "0");
            people.add(v);
        }
        return c.ok(people.isEmpty() ? (followersOf ? "No followers yet." : "Not following anyone yet.") : "People.",
                Json.map("records", Json.page(people, c.i("page_no", 1), PER_PAGE),
                        "total_pages", Json.str(Json.totalPages(people.size(), PER_PAGE)), "total_records", Json.str(people.size())));
    }

    // ------------------------------------------------------------------ search

    private static Reply categories(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : c.store.catalogue("community_categories"))
            out.add(Json.map("name", m.get("name"), "display_name", m.get("display_name")));
        return c.ok("Categories.", Json.map("records", out));
    }

    private static Reply search(Call c) {
        String cat = c.f("category", "all").toLowerCase(Locale.ROOT);
        // "See all" of a section names it by its search type.
        if (cat.equals("community")) cat = "posts";
        if (cat.equals("recipe")) cat = "recipes";
        if (cat.equals("user")) cat = "users";
        String q = c.f("search");
        int page = Math.max(1, c.i("page_no", 1));
        Map<String, List<Map<String, Object>>> found = new LinkedHashMap<>();
        if (cat.equals("all") || cat.equals("posts")) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : c.store.rows(Store.POSTS, p -> !"1".equals(p.get("is_deleted")))) {
                StringBuilder tags = new StringBuilder();
                for (String t : Json.ids(p.get("hashtags"))) tags.append(" #").append(Recipes.hashtag(c.store, t).get("name"));
                if (!Json.contains(p.get("post_title") + " " + p.get("description") + tags, q)) continue;
                Map<String, Object> u = c.store.row(Store.USERS, Json.str(p.get("created_by")));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> imgs = p.get("images") instanceof List ? (List<Map<String, Object>>) p.get("images") : new ArrayList<>();
                l.add(Json.map("id", p.get("id"), "title", Json.str(p.get("post_title")).isEmpty() ? Accounts.name(u) : p.get("post_title"),
                        "description", Json.str(p.get("description")), "images", imgs.isEmpty() ? "" : Json.str(imgs.get(0).get("image_url")),
                        "ribbon", ribbonUrl(c, u), "created_by", p.get("created_by")));
            }
            found.put("posts", l);
        }
        if (cat.equals("all") || cat.equals("recipes")) {
            List<Map<String, Object>> l = new ArrayList<>();
            // A recipe is found through its community post, which the results open.
            for (Map<String, Object> p : c.store.rows(Store.POSTS, p -> !"1".equals(p.get("is_deleted")) && "recipe".equals(p.get("post_type")))) {
                Map<String, Object> r = Recipes.find(c.store, Json.str(p.get("recipe_id")));
                if (r != null && Json.contains(Json.str(r.get("recipe_name")), q))
                    l.add(Json.map("id", p.get("id"), "title", r.get("recipe_name"), "description", Json.str(r.get("description")),
                            "images", c.url(r.get("recipe_image")), "ribbon", ""));
            }
            found.put("recipes", l);
        }
        if (cat.equals("all") || cat.equals("users")) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> u : c.store.rows(Store.USERS))
                if (!c.myId().equals(u.get("id")) && Json.contains(Json.str(u.get("full_name")), q)
                        && ("1".equals(u.get("is_user")) || "1".equals(u.get("is_visible"))))
                    l.add(Json.map("id", u.get("id"), "title", Accounts.name(u), "description", "1".equals(u.get("is_trainer"))
                            ? "Trainer" : "Member", "images", Accounts.imageUrl(c, u), "ribbon", ribbonUrl(c, u)));
            found.put("users", l);
        }
        int total = 0, pages = 0;
        Map<String, Object> records = new LinkedHashMap<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : found.entrySet()) {
            total += e.getValue().size();
            pages = Math.max(pages, Json.totalPages(e.getValue().size(), PER_PAGE));
            List<Map<String, Object>> pg = Json.page(e.getValue(), page, PER_PAGE);
            if (!pg.isEmpty() || page == 1) records.put(e.getKey(), pg);
        }
        return c.ok(total == 0 ? "Nothing found." : "Results.", Json.map("records", records, "total_pages", Json.str(pages),
                "total_records", Json.str(total)));
    }

    private static Reply ribbonDetails(Call c) {
        String id = c.f("trainer_id", c.myId());
        Map<String, Object> t = c.store.row(Store.USERS, id);
        if (t == null) return c.missing("Trainer " + id);
        Map<String, Object> r = ribbon(c.store, t);
        int n = followers(c.store, id);
        StringBuilder html = new StringBuilder();
        html.append("<b>").append(Accounts.name(t)).append("</b><br/>");
        if (r != null) html.append("Ribbon: <b>").append(r.get("title")).append("</b> (").append(Json.str(r.get("min_followers")))
                .append("+ followers)<br/>");
        html.append(n).append(n == 1 ? " follower" : " followers").append(", ")
                .append(c.store.rows(Store.POSTS, p -> id.equals(p.get("created_by")) && !"1".equals(p.get("is_deleted"))).size()).append(" posts");
        if (!Json.empty(t.get("specialization"))) html.append("<br/>Specializations: ").append(t.get("specialization"));
        if (!Json.empty(t.get("experience"))) html.append("<br/>Experience: ").append(t.get("experience"));
        return c.ok("Ribbon details.", Json.map("description", html.toString(), "title", r == null ? "" : r.get("title"),
                "ribbon", r == null ? "" : c.url(r.get("image"))));
    }
}
